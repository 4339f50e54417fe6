/*
 * Fills a list with attachment rows, one per map in the caller's list, reusing recycled row views
 * through a holder stored in each view's tag. Each row reads the lowercase keys "filetype",
 * "filesize" and "displayname", chooses an icon by substring match on the lowercased type, shows
 * size and name as plain text, and hides the download icon.
 */
package com.example.xiaojin20135.topsprosys.toa.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;

import java.util.List;
import java.util.Map;

/**
 * toa附件列表
 *
 */
public class ToaAttachmentListAdapter extends BaseAdapter {
    private Context context;
    /**
     * The caller's list is read directly by getCount, getItem and getView, so it must not be null
     * and its current size decides the row count.
     */
    private List<Map> list;
    private String filePrefix = "";

    public ToaAttachmentListAdapter(Context context, List<Map> list, String filePrefix) {
        this.context = context;
        this.list = list;
        this.filePrefix = filePrefix;
    }

    public ToaAttachmentListAdapter(Context context, List<Map> list) {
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
        // The row id is the position itself, so ids change when rows are inserted or reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A row is inflated only when no recycled view is offered; its child views are looked up
        // once and kept in the tag for later binds.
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

        Map map = list.get(position);
        // Lowercasing makes the matching below case-insensitive: ".PDF" becomes ".pdf".
        String fileType = CommonUtil.isDataNull(map, "filetype").toLowerCase();
        String fileSize = CommonUtil.isDataNull(map, "filesize");
        String fileName = CommonUtil.isDataNull(map, "displayname");
        // INVISIBLE keeps the download icon's space, so every row keeps the same alignment.
        holder.downIcon.setVisibility(View.INVISIBLE);

        // The first substring hit wins, so ".docx" and ".xlsx" reach the doc and excel icons; any
        // type that matches nothing falls back to the text icon also used for ".txt".
        if (fileType.indexOf(".doc") != -1) {
            holder.fileIcon.setImageResource(R.drawable.doc_icon);
        } else if (fileType.indexOf(".jpg") != -1 || fileType.indexOf(".png") != -1 || fileType.indexOf(".jpeg") != -1) {
            holder.fileIcon.setImageResource(R.drawable.photo_icon);//此处可以显示图片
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


    /**
     * Caches the row's child views so a recycled row is rebound without another view lookup.
     */
    class ViewHolder {
        ImageView fileIcon;
        ImageView downIcon;
        TextView fileName;
        TextView fileSize;

    }


}
