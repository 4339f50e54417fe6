/*
 * Shows a list of attachment records as rows, each with a file icon, name, size in parentheses and
 * download status. Callers pass in the records with setListItems, and each record is a map keyed
 * by "displayName", "fileSize", "downLoadStatus" and "fileType". getView inflates a row layout
 * only when it has no recycled row. It keeps the row's views in a ListItemView holder stored as
 * the view tag, so reused rows skip the findViewById lookups. The icon is picked by matching
 * substrings of the file type.
 */
package com.example.xiaojin20135.topsprosys.crm.attachment;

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
    private LayoutInflater layoutInflater;
    private List<Map> attachmentListItems;
    /**
     * Holder of the row most recently bound; getView reassigns it on every call, so it has no
     * meaning between calls.
     */
    private ListItemView myListItemView;

    public AttachmentAdapter(Context context) {
        layoutInflater = LayoutInflater.from(context);
    }

    public List<Map> getListItems() {
        return attachmentListItems;
    }

    /**
     * The list is stored, not copied; it must be non-null before the list view first asks for the
     * count.
     */
    public void setListItems(List<Map> values) {
        this.attachmentListItems = values;
    }

    @Override
    public int getCount() {
        return attachmentListItems.size();
    }

    @Override
    public Map getItem(int i) {
        return attachmentListItems.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            myListItemView = new ListItemView();
            // Inflating with a null parent means the row's root layout params from the XML are not
            // applied against the ListView.
            convertView = layoutInflater.inflate(R.layout.common_list_item_attachment, null);
            myListItemView.setFileIcon((ImageView) convertView.findViewById(R.id.iv_file_icon));
            myListItemView.setTvFileName((TextView) convertView.findViewById(R.id.tv_attachment_name));
            myListItemView.setTvFileSize((TextView) convertView.findViewById(R.id.tv_attachment_size));
            myListItemView.setTvFileStatus((TextView) convertView.findViewById(R.id.tv_attachment_download_status));
            convertView.setTag(myListItemView);
        } else {
            myListItemView = (ListItemView) convertView.getTag();
        }

        // displayName, downLoadStatus and fileType are read with toString, so a missing key
        // throws; fileSize goes through string concatenation, so a missing size shows as "(null)".
        myListItemView.getTvFileName().setText(attachmentListItems.get(position).get("displayName").toString());
        myListItemView.getTvFileSize().setText("(" + attachmentListItems.get(position).get("fileSize") + ")");
        myListItemView.getTvFileStatus().setText(attachmentListItems.get(position).get("downLoadStatus").toString());

        String fileType = attachmentListItems.get(position).get("fileType").toString();

        // Order matters: checks run top to bottom and the first match wins. For example, "a.docx"
        // hits ".doc" and "b.xlsx" hits ".x". The ".j" check covers jpg and jpeg, and ".t" covers
        // txt.
        if (fileType.contains(".doc")) {
            myListItemView.getFileIcon().setImageResource(R.drawable.doc_icon);
        } else if (fileType.contains(".j") || fileType.contains(".pn")) {
            myListItemView.getFileIcon().setImageResource(R.drawable.photo_icon);
        } else if (fileType.contains(".ppt")) {
            myListItemView.getFileIcon().setImageResource(R.drawable.ppt_icon);
        } else if (fileType.contains(".pdf")) {
            myListItemView.getFileIcon().setImageResource(R.drawable.pdf_icon);
        } else if (fileType.contains(".x")) {
            myListItemView.getFileIcon().setImageResource(R.drawable.excel_icon);
        } else if (fileType.contains(".t")) {
            myListItemView.getFileIcon().setImageResource(R.drawable.txt_icon);
        } else if (fileType.contains(".zip") || fileType.contains("rar")) {
            myListItemView.getFileIcon().setImageResource(R.drawable.zip_icon);
        } else {
            myListItemView.getFileIcon().setImageResource(R.drawable.txt_icon);
        }

        return convertView;
    }

    // 控制控件
    private class ListItemView {

        private ImageView fileIcon;
        private TextView tvFileName;
        private TextView tvFileSize;
        private TextView tvFileStatus;

        public ImageView getFileIcon() {
            return fileIcon;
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
            this.fileIcon = fileIcon;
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
