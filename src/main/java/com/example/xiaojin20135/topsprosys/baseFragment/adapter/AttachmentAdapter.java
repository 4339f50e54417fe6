/*
 * Fills rows of a ListView-style list with attachment details taken from maps keyed "displayname",
 * "filesize", "downLoadStatus" and "filetype". getView inflates a row only when no recycled view
 * is offered, and keeps the looked-up child views in a ListItemView stored as the view's tag, so
 * recycled rows skip findViewById. The file icon is chosen by substring tests on the filetype
 * value.
 */
package com.example.xiaojin20135.topsprosys.baseFragment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.xiaojin20135.topsprosys.R;

import java.util.List;
import java.util.Map;

public class AttachmentAdapter extends BaseAdapter {
    /**
     * Points at the holder of whichever row getView handled last; it carries no state between
     * calls.
     */
    private ListItemView myListItemView;  //自定义的组件
    private LayoutInflater layoutInflater;  //用于解析layout xml布局文件
    private List<Map> attachmentListItems;      //填入数据源

    public AttachmentAdapter(Context context) {
        this.layoutInflater = LayoutInflater.from(context);
    }

    public List<Map> getListItems() {
        return attachmentListItems;
    }

    /**
     * Stores the list by reference; it must be set before the adapter is used, because getCount
     * reads its size directly.
     */
    public void setListItems(List<Map> attachmentListItems) {
        this.attachmentListItems = attachmentListItems;
    }

    public int getCount() {
        return attachmentListItems.size();
    }

    public Map getItem(int position) {
        return attachmentListItems.get(position);
    }

    /**
     * Every row reports id 0, so ids cannot tell rows apart.
     */
    public long getItemId(int position) {
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            myListItemView = new ListItemView();

            //解析从xml文件
            convertView = layoutInflater.inflate(R.layout.common_list_item_attachment, null);
            myListItemView.setFileIcon((ImageView) convertView.findViewById(R.id.iv_file_icon));
            myListItemView.setTvFileName((TextView) convertView.findViewById(R.id.tv_attachment_name));
            myListItemView.setTvFileSize((TextView) convertView.findViewById(R.id.tv_attachment_size));
            myListItemView.setTvFileStatus((TextView) convertView.findViewById(R.id.tv_attachment_download_status));

            convertView.setTag(myListItemView);
        } else {
            myListItemView = (ListItemView) convertView.getTag();
        }

        //对数据源填入数据
        myListItemView.getTvFileName().setText(attachmentListItems.get(position).get("displayname").toString());
        myListItemView.getTvFileSize().setText("(" + attachmentListItems.get(position).get("filesize") + ")");
        myListItemView.getTvFileStatus().setText(attachmentListItems.get(position).get("downLoadStatus").toString());

        // The tests run in order and the first match wins: ".docx" gives doc_icon, ".png" matches
        // ".pn" for photo_icon, ".pptx" reaches ".ppt" before ".t", ".xlsx" matches ".x", ".txt"
        // matches ".t", and anything unmatched falls back to txt_icon.
        String filetype = attachmentListItems.get(position).get("filetype").toString();
        if(filetype.contains(".doc")){
            myListItemView.getFileIcon().setImageResource(R.drawable.doc_icon);
        }else if(filetype.contains(".j")||filetype.contains(".pn")){
            myListItemView.getFileIcon().setImageResource(R.drawable.photo_icon);
        }else if(filetype.contains(".ppt")){
            myListItemView.getFileIcon().setImageResource(R.drawable.ppt_icon);
        }else if(filetype.contains(".pdf")){
            myListItemView.getFileIcon().setImageResource(R.drawable.pdf_icon);
        }else if(filetype.contains(".x")){
            myListItemView.getFileIcon().setImageResource(R.drawable.excel_icon);
        }else if(filetype.contains(".t")){
            myListItemView.getFileIcon().setImageResource(R.drawable.txt_icon);
        }else if(filetype.contains(".zip")||filetype.contains("rar")){
            myListItemView.getFileIcon().setImageResource(R.drawable.zip_icon);
        }else{
            myListItemView.getFileIcon().setImageResource(R.drawable.txt_icon);
        }

        return convertView;
    }

    /**
     * Per-row cache of child views, attached to the row view with setTag and read back with
     * getTag.
     */
    private class ListItemView {
        /*自定义控件集合*/

        private ImageView FileIcon;
        private TextView tvFileName;
        private TextView tvFileSize;
        private TextView tvFileStatus;

        public ImageView getFileIcon() {
            return FileIcon;
        }

        public TextView getTvFileName() {
            return tvFileName;
        }

        public TextView getTvFileSize() {
            return tvFileSize;
        }

        public TextView getTvFileStatus() {
            return tvFileStatus;
        }

        public void setFileIcon(ImageView fileIcon) {
            FileIcon = fileIcon;
        }

        public void setTvFileName(TextView tvFileName) {
            this.tvFileName = tvFileName;
        }

        public void setTvFileSize(TextView tvFileSize) {
            this.tvFileSize = tvFileSize;
        }

        public void setTvFileStatus(TextView tvFileStatus) {
            this.tvFileStatus = tvFileStatus;
        }
    }
}
