/*
 * Shows a meeting attachment list and handles taps on it. A tap opens the local copy when SpUtils
 * holds a path under "MEETFILE" plus the attachment id, and downloads the file otherwise. A long
 * press offers to delete that local copy or to download the file. downLoadFile refuses names that
 * getFileName matches against the unsupported-extension list. Otherwise it downloads with the
 * MEETAuthorization token, stores the local path under the same key and opens the file. The
 * context is cast to Activity whenever a file is opened, so it must be an Activity.
 */
package com.example.xiaojin20135.topsprosys.util.download;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.util.BookSpUtils;
import com.example.xiaojin20135.topsprosys.util.DownLoadCallBack;
import com.example.xiaojin20135.topsprosys.util.DownLoadFileUtils;
import com.example.xiaojin20135.topsprosys.util.OpenFileOAUtils;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;
import com.example.xiaojin20135.topsprosys.util.SpUtils;

import java.io.File;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 公共附件列表
 */
public class AttachmentLiUtil {
    private Context context;
    /**
     * Overwritten on every tap and long press; the delete dialog reads it when confirmed, so it
     * names the most recently touched item.
     */
    protected String openFileId;
    /**
     * Position of the last tapped or long-pressed row.
     */
    protected int clickItem = 0;//点击、长按附件文件的item
    /**
     * Matched as substrings of the lower-cased name, so ".mp4" also matches "clip.mp4.pdf".
     */
    private String[] fileName = {// 不支持查看的文件扩展名数组
            ".mp3", ".wav", ".ogg", ".m4a", ".wma", ".flac", ".aiff",
            ".amr", ".aac", ".caf",
            ".ac3", ".ape",
            // /视频
            ".mp4", ".avi", ".mov", ".mkv", ".flv", ".mpg", ".wmv", ".webm",
            ".asf", ".3gp", ".ogv", ".m4v", ".rmvb", ".swf", ".h264",
            // / 压缩包
            ".zip", ".rar",
            // 应用
            ".apk", ".exe",
            // 脑图
            ".vsd",".xmind"};
    /**
     * Binds attachments to a ListView. A tap opens a downloaded file or starts a download. A long
     * press offers to delete the local copy or to download it.
     */
    public AttachmentLiUtil(Context context){
        this.context = context;
    }

    /**
     * 加载附件
     * @param list_view
     * @param list
     */
    public void setListViewAdapaterAndEvent(
            ListView list_view, final List<Map> list) {
        // 给listview设置适配器 添加数据源
        list_view.setAdapter(new MeetAttachmentListAdapter(context,
                list));
        list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The position indexes the same list that backs the adapter.
                Map map = list.get(position);//点击附件的参数备份
                final String fileid = CommonUtil.isBigDecimalNull(map, "id");
                final String fileName = CommonUtil.isDataNull(map, "displayname");
                HashMap<String, String> map_state = new HashMap<String, String>();
                map_state.put("id", fileid);//点击当前附件参数
                //打开附件，参数备份
                openFileId = fileid;
                clickItem = position;

                // 本地已下载则直接打开，否则下载
                if (SpUtils.get("MEETFILE" + openFileId, "") != null && !"".equals(SpUtils.get("MEETFILE" + openFileId, ""))) {
                    // Both a null and an empty stored path count as not downloaded.
                    String savePath = SpUtils.get("MEETFILE" + openFileId, "");
                    OpenFileOAUtils.openFile((Activity) context, savePath);
                } else {
                    // A tap on an item not yet downloaded starts the download at once, with no
                    // confirmation.
                    downLoadFile(fileid, fileName);
                }
            }
        });
        list_view.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                Map map = list.get(position);//点击附件的参数备份
                // The id is rebuilt through BigDecimal.toPlainString, so an exponent form such as
                // "1.2E+3" becomes "1200". The key must match the one the tap path and
                // downLoadFile use, or a downloaded file reads as missing. A missing "id" throws
                // NullPointerException here.
                final String fileid =new BigDecimal(map.get("id").toString()).toPlainString();
                final String fileName = CommonUtil.isDataNull(map, "displayname");
                HashMap<String, String> map_state = new HashMap<String, String>();
                map_state.put("id", fileid);//点击当前附件参数
                //打开附件，参数备份
                openFileId = fileid;
                clickItem = position;
                // The icon belongs to the long-pressed row, so a delete can update that row
                // directly.
                final ImageView downIcon = (ImageView) view.findViewById(R.id.downIcon);

                // A stored path means a local copy exists, so the delete dialog is offered;
                // otherwise the download dialog is offered.
                if (SpUtils.get("MEETFILE" + openFileId, "") != null && !"".equals(SpUtils.get("MEETFILE" + openFileId, ""))) {
                    new AlertDialog.Builder(context)
                            .setMessage("确定要删除本地附件吗？")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {

                                    // The local file and its stored path are removed, so afterwards
                                    // the item counts as not downloaded.
                                    new File(SpUtils.get("MEETFILE" + openFileId, "")).delete();
                                    SpUtils.remove("MEETFILE" + openFileId);
                                    // The row's icon switches to the not-downloaded image to match
                                    // the removed key.
                                    downIcon.setImageResource(R.mipmap.notdownload);


                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {


                                }
                            })
                            .create()
                            .show();
                } else {

                    new AlertDialog.Builder(context)
                            .setMessage("确定要下载附件吗？")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {

                                    // A confirmed download goes through the same path as a tap.
                                    downLoadFile(fileid, fileName);
                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {


                                }
                            })
                            .create()
                            .show();
                }

                // Returning true consumes the long press, so the click listener does not also
                // fire.
                return true;
            }
        });
    }

    /**
     * 附件下载
     * @param attachmentId
     * @param fileName
     */
   public void downLoadFile(String attachmentId, String fileName) {
        // The attachment id is passed as a query parameter on the RetroUtil.MEET base address.
        String url = RetroUtil.MEET + "cbo/attachment/download?attachmentId=" + attachmentId;
        //以当前时间，文件名区分下载的文件名
        String localFileName = (System.currentTimeMillis() + fileName);//当前时间戳+文件名
        // An empty name skips the extension check and downloads. A matched extension shows a
        // message and returns without downloading.
        if (!TextUtils.isEmpty(fileName) && getFileName(fileName)) {
            String fileNames = "";
            // Every list entry contains a dot, so a match guarantees lastIndexOf finds one. The
            // suffix comes from the last dot, so "a.zip.txt" is reported as ".TXT".
            String suffix = fileName.substring(fileName.lastIndexOf("."));
            fileNames = "暂不支持查看" + suffix.toUpperCase() + "类型的文件";
            // Not cancelable, so only the button closes the message.
            new android.support.v7.app.AlertDialog.Builder(context)
                    .setTitle("")
                    .setCancelable(false)
                    .setMessage(fileNames)
                    .setNegativeButton("好的", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {


                        }
                    }).show();
            return;

        }
        new DownLoadFileUtils().downloadFileWithToken
                (context, url, localFileName, BookSpUtils.get("MEETAuthorization", ""), new DownLoadCallBack() {
                    @Override
                    public void downLoadFinish(final String localPath) {

                        //打开文件
                        SpUtils.save("MEETFILE" + attachmentId,localPath);
                        // The path was stored above before opening, so later taps open this copy
                        // without downloading again.
                        OpenFileOAUtils.openFile((Activity) context, localPath);
                    }
                });
    }
    /**
     * 判定是否有打不开的后缀文件
     *
     * @param file_name :附件名称
     * @return
     */
    public Boolean getFileName(String file_name) {
        for (String str : fileName) {
            if (file_name.toLowerCase().contains(str)) {
                return true;
            }
        }
        return false;
    }
}
