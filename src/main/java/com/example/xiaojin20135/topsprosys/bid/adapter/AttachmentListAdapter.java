/*
 * Shows a list of attachment rows, each built from a raw Map that must hold the keys fileType,
 * fileSize, displayName and id. getView reuses recycled row views through a ViewHolder kept in the
 * view tag. It then chooses a download-state icon by looking up a stored value under "BIDFILE"
 * plus the normalized id. It chooses a file icon by substring matching on the lowercased file
 * type. Count and item come straight from the list, and the position doubles as the item id.
 */
package com.example.xiaojin20135.topsprosys.bid.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.util.SpUtils;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

public class AttachmentListAdapter extends BaseAdapter {
    /**
     * Held by reference, not copied, so the caller's edits to this list show once the adapter is
     * notified.
     */
    private List<Map> list;
    private Context context;

    public AttachmentListAdapter(Context context, List<Map> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position is used as the id, so ids are not stable when the list contents change.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // Inflation and the four findViewById lookups happen only for a fresh row; recycled rows
        // get their holder back from the tag.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_file, null);
            viewHolder = new ViewHolder();
            viewHolder.downIcon = (ImageView) view.findViewById(R.id.downIcon);
            viewHolder.fileIcon = (ImageView) view.findViewById(R.id.fileIcon);
            viewHolder.fileName = (TextView) view.findViewById(R.id.fileName);
            viewHolder.fileSize = (TextView) view.findViewById(R.id.fileSize);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        Map map = list.get(i);
        // Every one of these keys must be present, since toString on a missing value throws
        // NullPointerException.
        String fileType = map.get("fileType").toString();
        String fileSize = map.get("fileSize").toString();
        String displayName = map.get("displayName").toString();

        // BigDecimal turns the id into plain digits so the storage key stays consistent; for
        // example an id of 1.2345678E7 becomes "12345678", giving key "BIDFILE12345678". A
        // non-numeric id throws NumberFormatException.
        String id = new BigDecimal(map.get("id").toString()).toPlainString();
        // The default is an empty string, and both null and empty mean no stored entry, which
        // shows the not-downloaded icon.
        Object tempFile = SpUtils.get("BIDFILE" + id, "");
        if (tempFile == null || "".equals(tempFile)) {
            //未下载
            viewHolder.downIcon.setImageResource(R.mipmap.notdownload);
        } else {
            //已下载
            viewHolder.downIcon.setImageResource(R.mipmap.downloaded);
        }

        // Lowercasing lets ".PDF" match, and indexOf matches substrings, so ".docx" takes the doc
        // branch and ".xlsx" the excel branch. The first matching branch wins, and any unmatched
        // type falls back to the txt icon.
        fileType = fileType.toLowerCase();
        //根据扩展名称显示对应图标
        if (fileType.indexOf(".doc") != -1) {
            viewHolder.fileIcon.setImageResource(R.drawable.doc_icon);
        } else if (fileType.indexOf(".jpg") != -1 || fileType.indexOf(".png") != -1 || fileType.indexOf(".jpeg") != -1) {
            viewHolder.fileIcon.setImageResource(R.drawable.photo_icon);
        } else if (fileType.indexOf(".ppt") != -1) {
            viewHolder.fileIcon.setImageResource(R.drawable.ppt_icon);
        } else if (fileType.indexOf(".pdf") != -1) {
            viewHolder.fileIcon.setImageResource(R.drawable.pdf_icon);
        } else if (fileType.indexOf(".xls") != -1) {
            viewHolder.fileIcon.setImageResource(R.drawable.excel_icon);
        } else if (fileType.indexOf(".txt") != -1) {
            viewHolder.fileIcon.setImageResource(R.drawable.txt_icon);
        } else if (fileType.indexOf(".zip") != -1) {
            viewHolder.fileIcon.setImageResource(R.drawable.zip_icon);
        } else {
            viewHolder.fileIcon.setImageResource(R.drawable.txt_icon);
        }

        viewHolder.fileSize.setText(fileSize);
        viewHolder.fileName.setText(displayName);
        return view;
    }

    /**
     * Caches the four child views of one row so they are looked up once per inflated view.
     */
    class ViewHolder {
        private ImageView fileIcon;
        private TextView fileName;
        private TextView fileSize;
        private ImageView downIcon;
    }
}
