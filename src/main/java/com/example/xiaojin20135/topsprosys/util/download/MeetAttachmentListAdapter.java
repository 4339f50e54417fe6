/*
 * Fills attachment list rows from a list of maps. Each row shows a file-type icon, the display
 * name, and the creation value followed by the size in parentheses. Rows are inflated only when
 * Android passes no recycled view. Their child views are cached in a ViewHolder stored as the
 * view's tag, so a reused row skips findViewById. The icon is chosen by substring tests on the
 * lower-cased file type.
 */
package com.example.xiaojin20135.topsprosys.util.download;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

/**
 * 附件列表适配器
 */
public class MeetAttachmentListAdapter extends BaseAdapter {
    private Context context;
    /**
     * Each map is read by the keys filetype, filesize, displayname, createon and id.
     */
    private List<Map> list;
    /**
     * Stays empty when the two-argument constructor is used.
     */
    private String filePrefix = "";

    public MeetAttachmentListAdapter(Context context, List<Map> list) {
        this.context = context;
        this.list = list;
    }

    public MeetAttachmentListAdapter(Context context, List<Map> list, String filePrefix) {
        this.context = context;
        this.list = list;
        this.filePrefix = filePrefix;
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
        // The position is used as the id, so ids change whenever the list is reordered.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        ViewHolder viewHolder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_meet_file, null);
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
        // Lower-casing makes the tests case-insensitive, so ".PDF" matches ".pdf".
        final String fileType = CommonUtil.isDataNull(map, "filetype").toLowerCase();
        final String fileSize = CommonUtil.isDataNull(map, "filesize");
        final String fileName = CommonUtil.isDataNull(map, "displayname");
        final String fileDate = CommonUtil.isDataNull(map, "createon");
        final String fileId = CommonUtil.isDataNull(map, "id");
        new BigDecimal(fileId).toPlainString();

        // Hidden on every bind, so a recycled row cannot show it either.
        viewHolder.downIcon.setVisibility(View.GONE);

        // The tests run in order and the first match wins. Because they match substrings, ".docx"
        // gets the doc icon and ".xlsx" gets the excel icon.
        if (fileType.indexOf(".doc") != -1) {
            viewHolder.fileIcon.setImageResource(R.drawable.doc_icon);
        }
        else if (fileType.indexOf(".jpg") != -1 || fileType.indexOf(".png") != -1 || fileType.indexOf(".jpeg") != -1) {
            viewHolder.fileIcon.setImageResource(R.drawable.photo_icon);
        }
        else if (fileType.indexOf(".ppt") != -1) {
            viewHolder.fileIcon.setImageResource(R.drawable.ppt_icon);
        }
        else if (fileType.indexOf(".pdf") != -1) {
            viewHolder.fileIcon.setImageResource(R.drawable.pdf_icon);
        }
        else if (fileType.indexOf(".xls") != -1) {
            viewHolder.fileIcon.setImageResource(R.drawable.excel_icon);
        }
        else if (fileType.indexOf(".txt") != -1) {
            viewHolder.fileIcon.setImageResource(R.drawable.txt_icon);
        }
        else {
            // Every branch sets an icon, so a recycled row never keeps the previous row's icon.
            viewHolder.fileIcon.setImageResource(R.drawable.other_icon);
        }

        // With createon D and filesize 12KB, the size view shows "D (12KB)".
        viewHolder.fileSize.setText(fileDate + " (" + fileSize + ")");
        viewHolder.fileName.setText(fileName);


        return view;
    }

    /**
     * Holds the four child views looked up once when the row is inflated.
     */
    class ViewHolder {
        ImageView fileIcon;
        ImageView downIcon;
        TextView fileName;
        TextView fileSize;
    }
}
