/*
 * Supplies ListView rows for a list of attachment maps, each showing a type icon, name, size and a
 * downloaded marker. getView reuses a recycled row and its holder from the view tag, then derives
 * both icons from the map's fileType and id. Positions double as item ids.
 */
package com.example.xiaojin20135.topsprosys.adapter;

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

public class CrmAttachmentListAdapter extends BaseAdapter {
    private Context context;
    private List<Map> list;

    public CrmAttachmentListAdapter(Context context, List<Map> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Only a freshly inflated row gets its holder built; recycled rows carry theirs in the
        // tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_file, null);
            holder = new ViewHolder();
            holder.downIcon = (ImageView) convertView.findViewById(R.id.downIcon);
            holder.fileIcon = (ImageView) convertView.findViewById(R.id.fileIcon);
            holder.fileName = (TextView) convertView.findViewById(R.id.fileName);
            holder.fileSize = (TextView) convertView.findViewById(R.id.fileSize);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // fileType, fileSize, displayName and id must all be present, since each is read with
        // toString.
        Map filmsEntity = list.get(position);
        String fileType = filmsEntity.get("fileType").toString().toLowerCase();
        String fileSize=filmsEntity.get("fileSize").toString();
        String fileName=filmsEntity.get("displayName").toString();
        // The id goes through BigDecimal so a number rendered in scientific form still yields a
        // plain digit key, e.g. 1.23456789E8 becomes 123456789.
        String fileId=new BigDecimal(filmsEntity.get("id").toString()).toPlainString();
        // A non-null, non-empty value from SpUtils under the key FILE plus that id selects the
        // downloaded icon; anything else shows the not-downloaded one.
        if (SpUtils.get("FILE"+fileId,"")!=null&&!"".equals(SpUtils.get("FILE"+fileId,""))){
            holder.downIcon.setImageResource(R.mipmap.downloaded);
        }else {
            holder.downIcon.setImageResource(R.mipmap.notdownload);
        }
        // The type is matched by substring in this order and the first hit wins, so .docx, .pptx
        // and .xlsx fall into the doc, ppt and excel branches; unmatched types use the text icon.
        if (fileType.indexOf(".doc") != -1) {
            holder.fileIcon.setImageResource(R.drawable.doc_icon);
        } else if (fileType.indexOf(".jpg") != -1 || fileType.indexOf(".png") != -1 || fileType.indexOf(".jpeg") != -1) {
            holder.fileIcon.setImageResource(R.drawable.photo_icon);
        } else if (fileType.indexOf(".ppt") != -1) {
            holder.fileIcon.setImageResource(R.drawable.ppt_icon);
        } else if (fileType.indexOf(".pdf") != -1) {
            holder.fileIcon.setImageResource(R.drawable.pdf_icon);
        } else if (fileType.indexOf(".xls") != -1) {
            holder.fileIcon.setImageResource(R.drawable.excel_icon);
        } else if (fileType.indexOf(".txt") != -1) {
            holder.fileIcon.setImageResource(R.drawable.txt_icon);
        } else {
            holder.fileIcon.setImageResource(R.drawable.txt_icon);
        }
        holder.fileSize.setText(fileSize);
        holder.fileName.setText(fileName);
        return convertView;
    }

    class ViewHolder {
        TextView fileName;
        TextView fileSize;
        ImageView fileIcon;

        ImageView downIcon;
    }

}
