/*
 * Shows one feedback record fetched by the "id" Intent extra and lists its attachments with tap
 * and long-press actions. onCreate binds the views and calls tryTo, whose response is handled by
 * feedSubmitback. feedSubmitback fills the text views, builds imagelist from the image attachments
 * and wires the list through setListViewAdapaterAndEvent. Non-image attachments are cached on the
 * device, with each local path stored under the key "FILE" plus the attachment id. The tap
 * handler, both long-press dialogs and downLoadFile read or write that key, and the handlers share
 * openFileId and clickItem to record the last row touched.
 */
package com.example.xiaojin20135.topsprosys.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.xiaojin20135.basemodule.activity.ToolBarActivity;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.crm.attachment.AttachmentListView;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.marketPlan.activity.ImageBrowseActivity;
import com.example.xiaojin20135.topsprosys.toa.adapter.ToaAttachmentListAdapter;
import com.example.xiaojin20135.topsprosys.util.DownLoadCallBack;
import com.example.xiaojin20135.topsprosys.util.DownLoadFileUtils;
import com.example.xiaojin20135.topsprosys.util.OpenFileOAUtils;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;
import com.example.xiaojin20135.topsprosys.util.SpUtils;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FeedBackDetailActivity extends ToolBarActivity {

    TextView feedDetailPerson;
    TextView feedDetailDate;
    TextView tvHanderName;
    TextView feedDetailContent;
    TextView feedDetailState;
    TextView feedDetailAnswer;

    AttachmentListView lv_attachment;
    LinearLayout ll_attachment;
    LinearLayout ll_content;


    /**
     * feedSubmitback replaces this with the server's attachment list, and
     * setListViewAdapaterAndEvent keeps its own reference to the list it is given.
     */
    public List<Map> fileList =new ArrayList<>();

    /**
     * Holds download URLs for image attachments only, in the same order as they appear in
     * fileList; the tap handler relies on that order to compute the browse index.
     */
    private List<String> imagelist = new ArrayList<>();

    //======================file download======================
    protected String openFileId;
    /**
     * openFileId and clickItem hold the last clicked attachment. downLoadFile reads clickItem
     * when the download starts, so a newer click does not change which entry it updates.
     */
    protected int clickItem = 0;


    /**
     * Requests the feedback detail for the "id" Intent extra; the string "feedSubmitback" matches
     * the name of the method below that reads the response.
     */
    private void tryTo() {
        Map params = new HashMap();
        String id = getIntent().getStringExtra("id");
        params.put("id", id);
        tryToGetData(RetroUtil.toaUrl + RetroUtil.feedSubmitbackdetail, "feedSubmitback", params);
    }

    /**
     * Fills the header views from the response's mainTable map and hides the reply section when
     * extendfield2 is empty. When attachmentList is non-empty, it also shows the attachment
     * section, collects image URLs and binds the list.
     */
    public void feedSubmitback(ResponseBean responseBean){
        Map datasMap = responseBean.getDataMap();

        Map mainTable = (Map) datasMap.get("mainTable");
        // Shows the submitter as the name followed by the code in brackets; for example, code 1001
        // appears as "name[1001]".
        feedDetailPerson.setText(CommonUtil.isDataNull(mainTable,"username") + "[" + CommonUtil.isDataNull(mainTable,"usercode") + "]");
        // Replaces the T separator in the timestamp with a space so the date and time read as two
        // parts.
        feedDetailDate.setText(CommonUtil.isDataNull(mainTable,"createon").replace("T", " "));
        feedDetailContent.setText(CommonUtil.isDataNull(mainTable,"content"));
        feedDetailState.setText(CommonUtil.isDataNull(mainTable,"advicestate"));

        // When there is no reply text the reply block is hidden; the text is still set below, so
        // that view just stays empty.
        if((CommonUtil.isDataNull(mainTable,"extendfield2")).equals("")){
            ll_content.setVisibility(View.GONE);
        }
        feedDetailAnswer.setText(CommonUtil.isDataNull(mainTable,"extendfield2"));


        fileList = (List<Map>) datasMap.get("attachmentList");
        // A missing or empty attachment list leaves ll_attachment in its layout state, and no
        // adapter or listeners are set.
        if (fileList != null && fileList.size() > 0) {
            ll_attachment.setVisibility(View.VISIBLE);

            for (Map file : fileList) {
                String filetype = (String) file.get("filetype");

                if(filetype.toLowerCase().contains(".jpg") || filetype.toLowerCase().contains(".jpeg") || filetype.toLowerCase().contains(".png")){
                    // BigDecimal turns an id whose string form uses exponent notation, such as
                    // "1.2E3", into plain digits ("1200"), so the URL carries a usable attachment
                    // id.
                    String fileId = new BigDecimal(file.get("id").toString()).toPlainString();
                    String imageUrl = RetroUtil.ErUrl + "cbo/cboAttachment_download.action?attachmentId=" + fileId;
                    imagelist.add(imageUrl);
                }
            }
            setListViewAdapaterAndEvent(lv_attachment, fileList);

        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feed_detail;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initEvents() {

    }

    /**
     * Views are bound before tryTo so that the response handler can write into them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        setTitleText("反馈详情");
        initView();
        initEvents();
        tryTo();
    }

    //=============================================file download=============================================
    //==============================文档附件点击=================================

    protected void setListViewAdapaterAndEvent(ListView listView, final List<Map> fileList) {
        listView.setAdapter(new ToaAttachmentListAdapter(this, fileList));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, final int position, long arg3) {
                Map fileMap = fileList.get(position);
                final String id = fileMap.get("id").toString();
                // Uses the same plain-digit conversion as feedSubmitback, so the id stored in
                // openFileId matches the one used in the download URL and the cache key.
                String fileid = new BigDecimal(id).toPlainString();
                final String displayname = CommonUtil.isDataNull(fileMap, "displayname");
                Map requestParams = new HashMap();
                requestParams.put("id", fileid);

                // Recorded for downLoadFile and the long-press dialog.
                openFileId = fileid;
                clickItem = position;

                //打开图片
                String filetype = (String) fileMap.get("filetype");
                if (filetype.toLowerCase().contains(".jpg") || filetype.toLowerCase().contains(".jpeg") || filetype.toLowerCase().contains(".png")) {
                    // 图片列表只含图片附件，按图片序号定位
                    int imageIndex = 0;
                    // Counts the image attachments before this row to map the list position to an
                    // index in imagelist. For example, with rows pdf, jpg, doc, png, tapping row 3
                    // counts only the jpg, so index 1 selects the png URL.
                    for (int j = 0; j < position; j++) {
                        String type = (String) fileList.get(j).get("filetype");
                        if (type != null && (type.toLowerCase().contains(".jpg") || type.toLowerCase().contains(".jpeg") || type.toLowerCase().contains(".png"))) {
                            imageIndex++;
                        }
                    }
                    Bundle b = new Bundle();
                    // The cast succeeds because imagelist is created as an ArrayList.
                    b.putStringArrayList("imageList", (ArrayList<String>) imagelist);
                    b.putInt("index", imageIndex);
                    Intent i = new Intent(FeedBackDetailActivity.this, ImageBrowseActivity.class);
                    i.putExtras(b);
                    startActivity(i);
                } else {

                    // An empty or missing stored path means the file is not on the device yet, so
                    // it is downloaded and opened when the download completes; otherwise the
                    // stored path is opened directly.
                    if (SpUtils.get("FILE" + openFileId, "") == null || "".equals(SpUtils.get("FILE" + openFileId, ""))) {
                        downLoadFile(fileid, displayname);
                    } else {

                        String savePath = SpUtils.get("FILE" + openFileId, "");

                        OpenFileOAUtils.openFile(FeedBackDetailActivity.this, savePath);

                    }
                }

            }
        });

        //长按下载或删除本地附件
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> arg0, View view, final int position, long arg3) {
                Map fileMap = fileList.get(position);
                final String fileid = new BigDecimal(fileMap.get("id").toString()).toPlainString();
                final String displayname = CommonUtil.isDataNull(fileMap, "displayname");
                Map requestParams = new HashMap();
                requestParams.put("id", fileid);

                openFileId = fileid;
                clickItem = position;

                // The row's icon is captured here so the delete action can switch it back to the
                // not-downloaded image.
                final ImageView downIcon = (ImageView) view.findViewById(R.id.downIcon);
                // Uses the same stored-path check as a tap: it offers a download when nothing is
                // stored and offers to delete the local copy otherwise.
                if (SpUtils.get("FILE" + openFileId, "") == null || "".equals(SpUtils.get("FILE" + openFileId, ""))) {
                    AlertDialog dialog = new AlertDialog.Builder(FeedBackDetailActivity.this)
                            .setMessage("确定要下载附件吗？")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    downLoadFile(fileid, displayname);
                                }
                            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {

                                }
                            }).create();
                    dialog.show();

                } else {
                    AlertDialog dialog = new AlertDialog.Builder(FeedBackDetailActivity.this)
                            .setMessage("确定要删除本地附件吗？")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // The local file and its stored path are removed here. The
                                    // next tap downloads again.
                                    new File(SpUtils.get("FILE" + openFileId, "")).delete();
                                    SpUtils.remove("FILE" + openFileId);
                                    downIcon.setImageResource(R.mipmap.notdownload);
                                }
                            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {

                                }
                            }).create();
                    dialog.show();
                }

                // Returning true consumes the long press, so the item click handler does not also
                // run.
                return true;
            }
        });
    }

    /**
     * Builds the download URL from the plain-digit id and hands it to DownLoadFileUtils. The
     * callback marks the row as downloaded, records the save path under "FILE" plus fileid and
     * opens the file.
     */
    public void downLoadFile(String fileid, final String displayname) {
        String url = RetroUtil.ErUrl + "cbo/cboAttachment_download.action?attachmentId=" + fileid;
        DownLoadFileUtils downFile = new DownLoadFileUtils();
        final int downloadItem = clickItem;
        downFile.downloadFile(this, url, displayname, new DownLoadCallBack() {
            @Override
            public void downLoadFinish(String savePath) {
                // ListView children are only the visible rows, so the position is offset by the
                // first visible one; for example, item 5 with first visible row 3 is child 2. A
                // row scrolled off screen gives null, and the icon update is skipped.
                View fileItemView = lv_attachment.getChildAt(downloadItem - lv_attachment.getFirstVisiblePosition());
                if (fileItemView != null) {
                    ImageView downIcon = (ImageView) fileItemView.findViewById(R.id.downIcon);
                    downIcon.setImageResource(R.mipmap.downloaded);
                }
                // Keyed by the fileid argument rather than openFileId, so a later click on another
                // row does not change where this path is stored.
                SpUtils.save("FILE" + fileid, savePath);
                OpenFileOAUtils.openFile(FeedBackDetailActivity.this, savePath);

            }
        });


    }
    //=============================================file download=============================================

}
