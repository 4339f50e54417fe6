/*
 * Turns a list of attachment maps into list-view rows, one item_file row per entry, and reuses
 * rows through a ViewHolder kept in each view's tag. Each row shows the display name and size
 * text. It picks a file-type icon by searching the lower-cased file type for known extensions. It
 * marks the attachment as downloaded or not by looking up a "FILE"+id key in SpUtils.
 */
package com.example.xiaojin20135.topsprosys.ywxt.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.util.SpUtils;

import java.util.List;
import java.util.Map;

public class AttachmentListAdapter extends BaseAdapter{
    private Context context;
    /**
     * Each map must hold filetype, filesize, displayname and id, because getView calls toString on
     * every one of these values.
     */
    private List<Map> list;

    public AttachmentListAdapter(Context context, List<Map> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        Log.e("getCount-----", "" + list.size());
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        Log.e("getItem-----", "" + i);
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        Log.e("getItemId-----", "" + i);
        // The position is returned as the id, so ids follow row order rather than the attachment.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        Log.e("getView-----", "" + i + view);

        ViewHolder holder;
        // A null view means there is no recycled row: inflate one, look up its children once and
        // cache them in the tag. Otherwise the cached holder is reused.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_file, null);
            holder = new ViewHolder();
            holder.downIcon = (ImageView) view.findViewById(R.id.downIcon);
            holder.fileIcon = (ImageView) view.findViewById(R.id.fileIcon);
            holder.fileName = (TextView) view.findViewById(R.id.fileName);
            holder.fileSize = (TextView) view.findViewById(R.id.fileSize);
            view.setTag(holder);
        } else {
             holder = (ViewHolder) view.getTag();
        }
        Map bean = list.get(i);
        String postfix = bean.get("filetype").toString().toLowerCase();
        String filesize = bean.get("filesize").toString().toUpperCase();
        String displayname = bean.get("displayname").toString();
        // The id is parsed as a double and then truncated, so an id of "12.0" becomes 12.0, then
        // 12, giving the key "FILE12".
        double db = Double.parseDouble(bean.get("id").toString());
        int id = Double.valueOf(db).intValue();
        String key = "FILE" + id;
        // Both a null and an empty stored value count as not downloaded; any other stored value
        // shows the downloaded icon.
        if(SpUtils.get(key, "") == null || "".equals(SpUtils.get(key, ""))){
            holder.downIcon.setImageResource(R.mipmap.notdownload);
        }else{
            holder.downIcon.setImageResource(R.mipmap.downloaded);
        }
        // The checks are substring matches and the first match wins. So ".docx" hits ".doc",
        // ".xlsx" hits ".xls" and ".pptx" hits ".ppt", and upper-case types match because postfix
        // was lower-cased.
        if (postfix.indexOf(".doc") != -1) {
            holder.fileIcon.setImageResource(R.drawable.doc_icon);
        } else if (postfix.indexOf(".jpg") != -1 || postfix.indexOf(".png") != -1 || postfix.indexOf(".jpeg") != -1) {
            holder.fileIcon.setImageResource(R.drawable.photo_icon);
        } else if (postfix.indexOf(".ppt") != -1) {
            holder.fileIcon.setImageResource(R.drawable.ppt_icon);
        } else if (postfix.indexOf(".pdf") != -1) {
            holder.fileIcon.setImageResource(R.drawable.pdf_icon);
        } else if (postfix.indexOf(".xls") != -1) {
            holder.fileIcon.setImageResource(R.drawable.excel_icon);
        } else if (postfix.indexOf(".txt") != -1) {
            holder.fileIcon.setImageResource(R.drawable.txt_icon);
        } else if (postfix.indexOf(".zip") != -1 || postfix.indexOf(".rar") != -1) {
            holder.fileIcon.setImageResource(R.drawable.zip_icon);
        } else {
            holder.fileIcon.setImageResource(R.drawable.txt_icon);
        }
        holder.fileSize.setText(filesize);
        holder.fileName.setText(displayname);

        return view;
    }

    /**
     * Caches the four child views of one row so recycled rows skip findViewById.
     */
    class ViewHolder {
        TextView fileName;
        TextView fileSize;
        ImageView downIcon;
        ImageView fileIcon;
    }
}
