/*
 * Fetches the attachments of the record whose id arrives in the intent extras, lists them, and
 * opens a tapped file. tryTo sends that id, which loadData reads from the extras, so loadData has
 * to run before the request goes out. cboAttachment_list fills the list and collects download URLs
 * for .jpg, .jpeg and .png files into imagelist. A tap opens images in an image browser and other
 * files from a stored local path, downloading them first when no path is stored. A long press
 * deletes that local copy or offers to download it, and the SpUtils key "FILE"+id links both
 * handlers to downLoadFile.
 */
package com.example.xiaojin20135.topsprosys.process.visit.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;

import com.example.xiaojin20135.basemodule.activity.ToolBarActivity;
import com.example.xiaojin20135.basemodule.image.view.ImageBrowseActivity;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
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

public class VisitFileListActivity extends ToolBarActivity {

    @BindView(R.id.lvAttachment)
    ListView lvAttachment;
    @BindView(R.id.ll_empty)
    LinearLayout ll_empty;
    @Override
    protected int getLayoutId() {
        return R.layout.visit_activity_file_list;
    }

    protected String openFileId;
    private String id = "";
    protected int clickItem = 0;
    private List<Map> fileList = new ArrayList<>();
    private List<String> imagelist = new ArrayList<>();

    @Override
    protected void initEvents() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(getString(R.string.visit_file_list));
        tryTo();
    }

    private void tryTo() {
        Map paraMap = new HashMap();
        // One page of 1000000 rows brings back every attachment in a single response, sorted by
        // creation time ascending.
        paraMap.put("rows", "1000000");
        paraMap.put("page", "1");
        paraMap.put("sidx", "createon");
        paraMap.put("sord", "asc");
        paraMap.put("qry_sourceId", id);
        paraMap.put("qry_sourceType", "FlowReceptionApply");
        // The second argument is the name of the cboAttachment_list method below, which handles
        // this response.
        tryToGetData(RetroUtil.toaUrl + RetroUtil.cboAttachment_list, "cboAttachment_list",
                paraMap);
    }

    public void cboAttachment_list(ResponseBean bean) {
        if (bean.getActionResult().getSuccess()) {
            fileList = bean.getListDataMap();
            // An empty list returns here, so ll_empty stays visible and no adapter is set.
            if (fileList.size() != 0) {
                ll_empty.setVisibility(View.GONE);
                showFile(fileList);
                for (Map tempMap : fileList) {
                    String fileType = (String) tempMap.get("filetype");
                    // The match ignores case and uses contains, so a type of ".PNG" counts as an
                    // image; filetype has to be present in every row or toLowerCase throws.
                    if (fileType.toLowerCase().contains(".jpg") ||
                            fileType.toLowerCase().contains(".jpeg") ||
                            fileType.toLowerCase().contains(".png")) {
                        // Turns an id shown in scientific notation into plain digits, for example
                        // "1.23456789E8" becomes "123456789".
                        String tempId = new BigDecimal(tempMap.get("id").toString()).toPlainString();
                        // This URL must be built exactly as in the click handler and in
                        // downLoadFile, because the click handler finds an image's index by
                        // comparing these strings.
                        String url = RetroUtil.toaUrl + "cbo/cboAttachment_download.action?attachmentId=" + tempId;
                        imagelist.add(url);
                    }
                }
            }
        }
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void loadData() {

        id = getIntent().getExtras().getString("id", "");
    }

    /**
     * Makes the list visible, then hands the rows to the shared adapter and listener setup.
     */
    private void showFile(final List<Map> list) {
        lvAttachment.setVisibility(View.VISIBLE);
        setListViewAdapaterAndEvent(lvAttachment, list);

    }

    /**
     * Binds the rows to a ToaAttachmentListAdapter, then adds a tap handler that opens a file and
     * a long-press handler that manages its local copy.
     */
    protected void setListViewAdapaterAndEvent(ListView lv, final List<Map> list) {
        ToaAttachmentListAdapter toaAttachmentListAdapter = new ToaAttachmentListAdapter(VisitFileListActivity.this, list);
        lv.setAdapter(toaAttachmentListAdapter);


        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
                final Map map = list.get(position);
                String fileId = new BigDecimal(map.get("id").toString()).toPlainString();
                final String fileName = CommonUtil.isDataNull(map, "displayname");
                Map idMap = new HashMap();
                idMap.put("id", fileId);

                // Stored in fields because the download and dialogs read them after this handler
                // returns.
                openFileId = fileId;
                clickItem = position;

                String fileType = (String) map.get("filetype");

                if (fileType.toLowerCase().contains(".jpg") ||
                        fileType.toLowerCase().contains(".jpeg") ||
                        fileType.toLowerCase().contains(".png")) {
                    // 未在图片列表中找到时使用点击位置
                    int index = position;

                    // imagelist skips files that are not images, so its positions differ from list
                    // positions. For rows [doc, a.png, b.jpg], tapping b.jpg at position 2 matches
                    // index 1.
                    for (int i = 0; i < imagelist.size(); i++) {
                        String url = RetroUtil.toaUrl + "cbo/cboAttachment_download.action?attachmentId=" + fileId;
                        if (imagelist.get(i).equals(url)) {
                            index = i;
                            break;
                        }

                    }


                    // The browser gets the whole image list, starting at the tapped image.
                    showBigImage(true, index);
                } else {
                    // A non-empty value under "FILE"+id is the path downLoadFile saved earlier, so
                    // the file opens without a new download.
                    if(SpUtils.get("FILE"+openFileId,"")!=null&&!"".equals(SpUtils.get("FILE"+openFileId,""))){
                        String filePath = SpUtils.get("FILE" + openFileId, "");
                        OpenFileOAUtils.openFile(VisitFileListActivity.this, filePath);
                    }else{

                        downLoadFile(fileId,fileName);

                    }

                }

            }
        });

        // Long press deletes the local copy when one exists and offers a download otherwise.
        // Returning true consumes the press, so the click handler does not also run.
        lv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, final View view, final int position, long id) {
                final Map map = list.get(position);
                final String fileid = new BigDecimal(map.get("id").toString()).toPlainString();
                final String fileName = CommonUtil.isDataNull(map, "displayname");
                Map idMap = new HashMap();
                idMap.put("id", fileid);

                openFileId = fileid;
                clickItem = position;

                // The pressed row's icon is held here so the delete action can switch it back to
                // the not-downloaded image.
                final ImageView downIcon = view.findViewById(R.id.downIcon);
                if(SpUtils.get("FILE"+openFileId,"")!=null&&!"".equals(SpUtils.get("FILE"+openFileId,""))) {
                    new AlertDialog.Builder(VisitFileListActivity.this)
                            .setMessage("确定要删除本地附件吗？")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The local file and its SpUtils entry are removed here.
                                    new File(SpUtils.get("FILE"+openFileId, "")).delete();
                                    SpUtils.remove("FILE"+openFileId);
                                    downIcon.setImageResource(R.mipmap.notdownload);
                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            })
                            .create()
                            .show();
                }else{
                    new AlertDialog.Builder(VisitFileListActivity.this)
                            .setMessage("确定要下载附件吗？")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    // fileid is the final local copy, so the dialog uses the
                                    // pressed row even if openFileId changes before the button is
                                    // pressed.
                                    downLoadFile(fileid,fileName);
                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            })
                            .create()
                            .show();

                }
                return true;
            }
        });
    }

    /**
     * Downloads one attachment, marks its row as downloaded, remembers the saved path under
     * "FILE"+fileId and opens the file.
     */
    public void downLoadFile(String fileId,String fileName) {
        String fileUrl = RetroUtil.toaUrl + "cbo/cboAttachment_download.action?attachmentId=" + fileId;
        // The current time in milliseconds goes in front of the display name, so "a.pdf" saved at
        // 1234 becomes "1234a.pdf" and repeat downloads get different names.
        String savePath =System.currentTimeMillis()+ fileName;
        DownLoadFileUtils downLoadFileUtils = new DownLoadFileUtils();
        // clickItem is copied now because a later tap can overwrite the field before this download
        // finishes.
        final int downloadItem = clickItem;
        downLoadFileUtils.downloadFile(VisitFileListActivity.this, fileUrl, savePath, new DownLoadCallBack() {
            @Override
            public void downLoadFinish(String filePath) {
                // 子视图下标相对于第一个可见项
                View itemView = lvAttachment.getChildAt(downloadItem - lvAttachment.getFirstVisiblePosition());
                // Position 12 with first visible position 10 gives child 2. A row that has
                // scrolled off screen gives null, so only the icon update is skipped.
                if (itemView != null) {
                    final ImageView downIcon1=itemView.findViewById(R.id.downIcon);

                    downIcon1.setImageResource(R.mipmap.downloaded);
                }
                // The path is saved under the file id, which lets later taps open the file
                // directly and lets a long press delete it.
                SpUtils.save("FILE"+fileId,filePath);
                OpenFileOAUtils.openFile(VisitFileListActivity.this, filePath);
            }
        });
    }
    /**
     * 加载图片
     *
     * @param fromNet isurl
     * @param index   加载起始的位置
     */
    private void showBigImage(boolean fromNet, int index) {
        Bundle bundle = new Bundle();
        // The cast holds because imagelist is always created as an ArrayList.
        ArrayList<String> imglist = (ArrayList<String>) imagelist;
        bundle.putStringArrayList("imageList", imglist);
        bundle.putInt("index", index);
        // Only one flag is set: fromNet when the entries are URLs, otherwise long click is turned
        // off.
        if (fromNet) {
            bundle.putBoolean("fromNet", fromNet);
        } else {
            bundle.putBoolean("enableLongClick", false);
        }
        Intent intent = new Intent(this, ImageBrowseActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

}
