/*
 * Shows one travel report's trip lines and attachments, and lets the user close the trip with an
 * actual end date and optional or required photos. onCreate reads the intent map in init(), then
 * loadFirstData fetches the trip-line list and the attachment settings. The completion dialog runs
 * a fixed chain. Local photos are compressed and uploaded one at a time through uploadFile and
 * epiMobileTravelReport_uploadFile. Then updateTravelEndTime posts the end date, tryDo submits the
 * approval, and approvalAction finishes the screen with RESULT_OK. Each tryToGetData call passes a
 * string equal to the name of the handler method that takes its ResponseBean, so renaming either
 * side breaks the chain.
 */
package com.example.xiaojin20135.topsprosys.epidemic.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xiaojin20135.basemodule.activity.BaseActivity;
import com.example.xiaojin20135.basemodule.activity.ToolBarActivity;
import com.example.xiaojin20135.basemodule.image.adapter.MyPhotoAdapter;
import com.example.xiaojin20135.basemodule.image.inter.ZhihuImagePicker;
import com.example.xiaojin20135.basemodule.image.listener.RecyclerItemClickListener;
import com.example.xiaojin20135.basemodule.listener.DatePickListener;
import com.example.xiaojin20135.basemodule.retrofit.bean.ActionResult;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.basemodule.util.FileHelp;
import com.example.xiaojin20135.basemodule.util.TimeMethods;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.activity.MyDialog;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.basemodule.util.MethodsUtils;
import com.example.xiaojin20135.topsprosys.hr.activity.HrLeaveApplyActivity;
import com.example.xiaojin20135.topsprosys.util.DateUtil;
import com.example.xiaojin20135.topsprosys.util.MyDatePickDialog;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;
import com.example.xiaojin20135.topsprosys.util.SingleClick;
import com.example.xiaojin20135.basemodule.image.view.ImageBrowseActivity;
import com.gengqiquan.result.Result;
import com.gengqiquan.result.RxActivityResult;
import com.qingmei2.rximagepicker.core.RxImagePicker;
import com.qingmei2.rximagepicker_extension.MimeType;
import com.qingmei2.rximagepicker_extension_wechat.WechatConfigrationBuilder;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 行程明细
 */

public class EpidemicTravelReportDetailActivity extends ToolBarActivity {
    /**
     * These dialogs belong to this instance of the screen.
     */
    public ProgressDialog progressDialog;
    /**
     * Separate from progressDialog: it shows the "uploading photo n" message while the photo chain
     * runs. It is created in loadData and dismissed when the chain ends or a photo fails.
     */
    public ProgressDialog progressDialogtxt;
    //1 业务接口
    protected String basePath = RetroUtil.QUICKWINURL;
    @BindView(R.id.recycler_travel_progress_list)
    RecyclerView recyclerTaskProgressList;
    @BindView(R.id.travel_tip)
    TextView travelTips;
    public String methodName = "";
    public String sourceId = "";
    public String approvalOpinionInfo = "";
    /**
     * Sent unchanged as the "state" filter of the trip-line list request; nothing in this class
     * assigns it, so it stays empty.
     */
    public String state = "";
    /**
     * Holds the last trip-line list from the server; the complete button refuses to open its
     * dialog while this is null or empty.
     */
    protected List<Map> travelReportList = new ArrayList<>();
    /**
     * Holds the approval endpoint path derived in init(); tryDo appends it to
     * RetroUtil.QUICKWINURL.
     */
    public String approvalAction = "";
    public String approvalNodeInstanceId = "";
    public String approvalDate = "";
    public String approvalOpinion = "";
    public String approvalType = "";
    /**
     * Map passed in the intent extra "map"; init() reads "sourceid", "id" and "approvalaction"
     * from it with toString, so each must be present.
     */
    private Map dataMap;
    private MyDialog myDialog;
    private View viewDialog;
    private RvAdapter rvAdapter;
    private RecyclerView.ItemDecoration listDivider;
    AlertDialog dialog;
    EditText epidemic_travel_endtime_click;
    /**
     * Index into selectedPhotos of the photo being uploaded; reset to 0 before each chain and
     * advanced by epiMobileTravelReport_uploadFile.
     */
    int imageProgress = 0;
    /**
     * Mixes local file paths picked by the user with download URLs of attachments already on the
     * server, which epiMobileTravelReport_loadAttachment adds. It survives between openings of the
     * completion dialog.
     */
    ArrayList<String> selectedPhotos = new ArrayList<>();
    SwipeMenuRecyclerView recyclerView;
    ZhihuImagePicker zhihuImagePicker;
    private MyPhotoAdapter myPhotoAdapter;
    /**
     * Server attachment maps from "attachmentList"; their "id" values rebuild the download URLs so
     * the confirm handler can drop already-uploaded photos.
     */
    public List<Map> fileList = new ArrayList<>();
    /**
     * Set only to true, from the attachment response, and never reset; when true, confirming needs
     * at least one photo.
     */
    boolean imageNecessary;
    private SharedPreferences sharedPreferences;
    /**
     * Filled in loadData; stays empty until that runs, and uploadFile posts to it.
     */
    private String uploadPath = "";
    /*路径操作*/
    String mSDCardPath = Environment.getExternalStorageDirectory() + "/tops/";//压缩图片默认目录

    @Override
    protected int getLayoutId() {
        return R.layout.epidemic_travel_report_detail_activity;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initEvents() {
    }

    /**
     * Dispatches the two bottom buttons. The add button opens the trip-line editor. The complete
     * button builds the end-of-trip dialog, which is rebuilt from a fresh layout on every tap.
     */
    @SingleClick
    @OnClick({R.id.btn_add, R.id.btn_complete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_add:
                Bundle bundle = new Bundle();
                bundle.putString("id", sourceId);
                // Request code 1 is what onActivityResult checks before reloading the trip-line
                // list.
                canGoForResult(EpidemicTravelReportNewActivity.class, 1, bundle);
                break;
            case R.id.btn_complete:
                if (travelReportList != null && travelReportList.size() > 0) {
                    viewDialog = LayoutInflater.from(EpidemicTravelReportDetailActivity.this).inflate(R.layout.dialog_travel_report_time, null);
                    epidemic_travel_endtime_click = (EditText) viewDialog.findViewById(R.id.epidemic_travel_endtime_click);
                    //请选择图片
                    recyclerView = (SwipeMenuRecyclerView) viewDialog.findViewById(R.id.recycler_view);
                    // Must run after recyclerView is taken from the new dialog layout, because it
                    // attaches the adapter and touch listener to that view.
                    initRecyclerPhoto();
                    myDialog = new MyDialog(EpidemicTravelReportDetailActivity.this);
                    myDialog.setView(viewDialog);
                    myDialog.setViewLine();
                    myDialog.setTitle("行程结束");
                    // Confirm validates in order: an end date first, then photos only when
                    // imageNecessary. Both photo branches then strip server URLs and either start
                    // the upload chain or go straight to updateTravelEndTime.
                    myDialog.setPositiveButton(getString(R.string.confirm), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //如果 拍照是必须的 则 上传接口 否则直接走 更新行程结束接口
                            if (TextUtils.isEmpty(epidemic_travel_endtime_click.getText().toString())) {
                                com.example.xiaojin20135.topsprosys.hr.util.CommonUtil.alertToast(EpidemicTravelReportDetailActivity.this, "请选择行程结束时间！");
                            } else if (imageNecessary) {
                                //需要检测结果图片
                                //检测到后的选择图片是空的 不能走上传接口
                                if (selectedPhotos == null || selectedPhotos.size() == 0) {
                                    com.example.xiaojin20135.topsprosys.hr.util.CommonUtil.alertToast(EpidemicTravelReportDetailActivity.this, "请上传检测结果图片！");
                                } else {
                                    // Removes from selectedPhotos every entry equal to a server
                                    // attachment URL, built exactly as in
                                    // epiMobileTravelReport_loadAttachment so the strings match.
                                    // Example: [URL for id 5, /tops/a.jpg] with fileList holding
                                    // id 5 leaves [/tops/a.jpg].
                                    if (selectedPhotos.size() > 0) {
                                        //如果selectedPhotos里存在从后台清单获取过来的照片 则需要去掉，因为已经在后台存在了
                                        for (int i = 0; i < selectedPhotos.size(); i++) {
                                            for (int j = 0; j < fileList.size(); j++) {
                                                BigDecimal imageId = new BigDecimal(fileList.get(j).get("id").toString());
                                                String imagePath = basePath + "cbo/cboAttachment_download.action?attachmentId=" + imageId.toPlainString();
                                                if (selectedPhotos.get(i).equals(imagePath)) {
                                                    selectedPhotos.remove(imagePath);
                                                    // remove(Object) deletes the first equal entry,
                                                    // which sits at or before i, so stepping i back
                                                    // re-checks the element that moved into that slot.
                                                    i--;
                                                    break;
                                                }
                                            }
                                        }
                                        // If anything local remains, the upload chain starts at
                                        // index 0 and ends in updateTravelEndTime; if only server
                                        // photos were selected, it skips straight to the update.
                                        if (selectedPhotos.size() > 0) {
                                            imageProgress = 0;
                                            progressDialogtxt.show();
                                            uploadFile(imageProgress);
                                        } else {
                                            updateTravelEndTime();
                                        }

                                    }
                                }
                            } else {
                                //不需要检测结果图片，但有照片进 给我上传
                                if (selectedPhotos == null || selectedPhotos.size() == 0) {
                                    updateTravelEndTime();
                                } else {
                                    // Same stripping and branching as the required-photo case,
                                    // reached when photos are optional but the user picked some.
                                    if (selectedPhotos.size() > 0) {
                                        //如果selectedPhotos里存在从后台清单获取过来的照片 则需要去掉，因为已经在后台存在了
                                        for (int i = 0; i < selectedPhotos.size(); i++) {
                                            for (int j = 0; j < fileList.size(); j++) {
                                                BigDecimal imageId = new BigDecimal(fileList.get(j).get("id").toString());
                                                String imagePath = basePath + "cbo/cboAttachment_download.action?attachmentId=" + imageId.toPlainString();
                                                if (selectedPhotos.get(i).equals(imagePath)) {
                                                    selectedPhotos.remove(imagePath);
                                                    i--;
                                                    break;
                                                }
                                            }
                                        }
                                        if (selectedPhotos.size() > 0) {
                                            imageProgress = 0;
                                            progressDialogtxt.show();
                                            uploadFile(imageProgress);
                                        } else {
                                            updateTravelEndTime();
                                        }

                                    }
                                }

                            }
                        }
                    });

                    // Dismisses the AlertDialog that createDialog returned, which is stored in the
                    // dialog field below.
                    myDialog.setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    epidemic_travel_endtime_click.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The field's current text plus midnight becomes the picker's starting
                            // date, so reopening the picker starts from the date chosen before.
                            Date defaultDate = DateUtil.stringToDate(epidemic_travel_endtime_click.getText().toString() + " 00:00:00");
                            alertDate(defaultDate, epidemic_travel_endtime_click);
                        }
                    });
                    // The created dialog is kept in a field so approvalAction can dismiss it after
                    // a successful submission.
                    dialog = myDialog.createDialog();
                    dialog.show();

                } else {
                    com.example.xiaojin20135.topsprosys.hr.util.CommonUtil.alertToast(this, "请增加行程信息！");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Binds a new MyPhotoAdapter over selectedPhotos in a two-column grid. Taps on the add tile
     * open a gallery or camera choice, and taps on a photo open the image browser. It also ensures
     * the compression output directory exists.
     */
    private void initRecyclerPhoto() {
        zhihuImagePicker = RxImagePicker.INSTANCE.create(ZhihuImagePicker.class);

        myPhotoAdapter = new MyPhotoAdapter(this, selectedPhotos);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.setAdapter(myPhotoAdapter);
        recyclerView.setLongPressDragEnabled(false);//拖拽排序
        /*路径操作*/
        File file = new File(mSDCardPath);
        // Luban writes compressed files into mSDCardPath, so the directory is created here before
        // any upload can run.
        if (!file.exists()) {
            file.mkdirs();
        }
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                int myViewType = myPhotoAdapter.getItemViewType(position);
                // The adapter's TYPE_ADD tile starts picking; any other position is an existing
                // photo.
                if (myViewType == MyPhotoAdapter.TYPE_ADD) {   //选择图片
                    android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(EpidemicTravelReportDetailActivity.this, R.style.BDAlertDialog);
                    builder.setTitle("请选择上传方式");
                    builder.setCancelable(true);
                    builder.setNegativeButton("相册", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            zhihuGalleryOpen();
                        }
                    });

                    builder.setPositiveButton("拍照", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            zhihuCameraOpen();
                        }
                    });
                    builder.show();
                } else {   //查看图片
                    // The browser receives the full list and the tapped index. Its returned
                    // "imageList" replaces selectedPhotos, so removals made there carry back.
                    Bundle bundle = new Bundle();
                    bundle.putInt("index", position);
                    bundle.putStringArrayList("imageList", selectedPhotos);
                    bundle.putString("travel", "travelReport");
                    RxActivityResult
                            .with(EpidemicTravelReportDetailActivity.this)
                            .putAll(bundle)
                            .startActivityWithResult(new Intent(EpidemicTravelReportDetailActivity.this, ImageBrowseActivity.class))
                            .subscribe(new Consumer<Result>() {

                                @Override
                                public void accept(Result result) throws Exception {
                                    // A missing list comes back as null and is replaced by an
                                    // empty list, so later size checks do not fail.
                                    selectedPhotos = result.data.getStringArrayListExtra("imageList");
                                    if (selectedPhotos == null) {
                                        selectedPhotos = new ArrayList<>();
                                    }
                                    myPhotoAdapter.addAll(selectedPhotos);
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    throwable.printStackTrace();
                                }
                            });

                }
            }
        }));
    }

    /**
     * Opens a gallery picker with up to 100 selectable images in three columns. Each emitted
     * result is turned into a file path and merged into selectedPhotos via addNewItem, and the
     * adapter is refreshed with the returned list.
     */
    private void zhihuGalleryOpen() {
        zhihuImagePicker.openGallery(this, new WechatConfigrationBuilder(MimeType.INSTANCE.ofImage(), false)
                .maxSelectable(100)
                .countable(true)
                .spanCount(3)
                .build()).subscribe(new Consumer<com.qingmei2.rximagepicker.entity.Result>() {
            @Override
            public void accept(com.qingmei2.rximagepicker.entity.Result mResult) {
                selectedPhotos = MethodsUtils.METHODS_UTILS.addNewItem(selectedPhotos, FileHelp.FILE_HELP.getFilePath(EpidemicTravelReportDetailActivity.this, mResult.getUri()));

                myPhotoAdapter.addAll(selectedPhotos);
            }
        });
    }

    /**
     * Same merge as the gallery path, for one camera shot.
     */
    private void zhihuCameraOpen() {
        zhihuImagePicker.openCamera(this).subscribe(new Consumer<com.qingmei2.rximagepicker.entity.Result>() {
            @Override
            public void accept(com.qingmei2.rximagepicker.entity.Result mResult) {
                selectedPhotos = MethodsUtils.METHODS_UTILS.addNewItem(selectedPhotos, FileHelp.FILE_HELP.getFilePath(EpidemicTravelReportDetailActivity.this, mResult.getUri()));
                myPhotoAdapter.addAll(selectedPhotos);
            }
        });
    }


    /**
     * Renders each trip line as date range, destination and areas. Tapping a row reopens the
     * editor with that row's map and request code 1, so a saved edit reloads the list.
     */
    public class RvAdapter extends BaseQuickAdapter<Map, BaseViewHolder> {
        public RvAdapter(List<Map> data) {
            super(R.layout.item_travel_report, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Map item) {
            // Only the text before "T" of each timestamp is shown, so a value shaped like
            // yyyy-MM-ddTHH:mm:ss displays as its date part joined by " 至 ".
            helper.setText(R.id.item_epidemic_travel_report_starttime_click, CommonUtil.isDataNull(item, "start_time").split("T")[0] + " 至 " + CommonUtil.isDataNull(item, "end_time").split("T")[0]);
            helper.setText(R.id.item_epidemic_travel_report_destination, CommonUtil.isDataNull(item, "end_position"));
            helper.setText(R.id.item_epidemic_travel_report_areas, CommonUtil.isDataNull(item, "areas"));
            helper.getView(R.id.ll_father).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("map", (Serializable) item);
                    bundle.putString("id", sourceId);
                    canGoForResult(EpidemicTravelReportNewActivity.class, 1, bundle);
                }
            });

        }
    }


    /**
     * Compresses the photo at position and uploads it with sourceId and sourceType as extra form
     * fields. The server reply goes to epiMobileTravelReport_uploadFile, which calls back here for
     * the next index. Any compression error or oversize file dismisses progressDialogtxt and stops
     * the chain, so later photos and the end-date update do not run.
     */
    public void uploadFile(final int position) {
        progressDialogtxt.setMessage("正在上传第" + (position + 1) + "张");
        // Sized to the whole list, but only slot 0 is filled: each request carries the single
        // current photo.
        final MultipartBody.Part[] filePart = new MultipartBody.Part[selectedPhotos.size()];
        // Luban leaves files under 150 KB uncompressed and writes output into mSDCardPath; the
        // result arrives asynchronously in onSuccess or onError.
        Luban.with(EpidemicTravelReportDetailActivity.this)
                .load(selectedPhotos.get(position))
                .ignoreBy(150)
                .setTargetDir(mSDCardPath)
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        // Empty paths and GIFs return false here, which keeps Luban from
                        // compressing them.
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                    }
                })
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        Log.d(BaseActivity.TAG, "压缩开始");
                    }

                    @Override
                    public void onSuccess(File file) {
                        Log.d(BaseActivity.TAG, "压缩成功");
                        // Compares the compressed file length in bytes with 9485760; a larger file
                        // shows a toast naming its 1-based position and ends the chain.
                        if (file.length() > 9485760) {
                            //如果大于10M则不能上传
                            Toast.makeText(EpidemicTravelReportDetailActivity.this, "第" + (position + 1) + "张图片大于10M，无法上传", Toast.LENGTH_SHORT).show();
                            progressDialogtxt.dismiss();
                        } else {
                            String mediaType = null;
                            try {
                                // The MIME type is read from the original selected path, not the
                                // compressed file; if the lookup throws, mediaType stays null.
                                mediaType = HrLeaveApplyActivity.getMimeType(selectedPhotos.get(position));//照片媒体类型
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            // Form field name and file name are both the compressed file's name.
                            filePart[0] = MultipartBody.Part.createFormData(file.getName(), file.getName(), RequestBody.create(MediaType.parse(mediaType), file));
                        /*除文件外的其它参数*/
                            Map<String, RequestBody> maps = new HashMap<>();
                            maps.put("sourceId", RequestBody.create(MediaType.parse("text/plain"), sourceId));
                            // dataMap must carry "sourcetype". It is read with toString, so a
                            // missing key throws here.
                            maps.put("sourceType", RequestBody.create(MediaType.parse("text/plain"), dataMap.get("sourcetype").toString()));
                            //请求服务器接口
                            isShowProgressDialog = false;
                            // isShowProgressDialog is cleared first so the base class does not add
                            // its own loader over progressDialogtxt.
                            uploadFileWithTotalUrl(uploadPath, maps, filePart);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Ends the chain the same way as an oversize file; remaining photos are
                        // not tried.
                        Log.d(BaseActivity.TAG, "压缩失败" + e.getMessage());
                        progressDialogtxt.dismiss();
                        BaseActivity.showToast(EpidemicTravelReportDetailActivity.this, "压缩失败");
                    }
                }).launch();
    }

    /**
     * Upload response handler. Intermediate replies only advance imageProgress and start the next
     * upload; the ActionResult decides the outcome only after the last photo.
     */
    public void epiMobileTravelReport_uploadFile(ResponseBean responseBean) {
        ActionResult actionResult = responseBean.getActionResult();
        // With 3 photos: after index 0 the check 0 < 2 moves to 1, after index 1 it moves to 2,
        // and after index 2 the check 2 < 2 fails, ending the chain.
        if (imageProgress < selectedPhotos.size() - 1) {
            imageProgress++;
            uploadFile(imageProgress);
        } else {
            progressDialogtxt.dismiss();
            if (actionResult.getSuccess()) {
                updateTravelEndTime();
            } else {
                showAlertDialog(this, actionResult.getMessage());
            }
        }
    }

    /**
     * 更新行程结束
     */
    final void updateTravelEndTime() {
        // Sends the trip id and the end date from the dialog field. Its reply goes to
        // epiMobileTravelReport_update, which continues to the approval step only on success.
        Map map = new HashMap();
        map.put("id", sourceId);
        map.put("travel_actual_end_time", epidemic_travel_endtime_click.getText().toString());
        //添加显示进度加载框
        showProgressDialog();
        // The progress dialog shown here stays up through tryDo and is dismissed by the approval
        // handler or by a failure branch.
        tryToGetData(RetroUtil.QUICKWINURL + RetroUtil.epiMobileTravelReport_update, "epiMobileTravelReport_update", map);
    }

    //传递参数  通过和服务器交互 来获取后台返回的数据  更新行程结束
    public void epiMobileTravelReport_update(ResponseBean responseBean) {
        // A successful end-date update immediately submits the approval; on failure the loader
        // closes and the server message is shown.
        ActionResult actionResult = responseBean.getActionResult();
        if (actionResult.getSuccess()) {
            //成功
            tryDo();
        } else {
            dismissProgressDialog();
            showAlertDialog(this, actionResult.getMessage());
        }
    }

    /**
     * Submits the approval for this node instance with approvaltype "1" and the current
     * approvalOpinion, which nothing in this class changes from empty.
     */
    private void tryDo() {
        approvalType = "1";
        Map map = new HashMap();
        // Recorded in the field only; the request map below does not include it.
        approvalDate = TimeMethods.TIME_METHODS.getFormatDateTime();
        //传递参数  通过和服务器交互 来获取后台返回的数据 审批
        map.put("nodeinsid", approvalNodeInstanceId);
        map.put("sourceid", sourceId);
        map.put("approvalopinion", approvalOpinion);
        map.put("approvaltype", approvalType);
        // The URL is RetroUtil.QUICKWINURL plus the path that init() cleaned, for example
        // "module/handler" from "../module/handler.action".
        tryToGetData(RetroUtil.QUICKWINURL + approvalAction, "approvalAction", map);
    }

    /**
     * The final step. Success closes both the loader and the completion dialog, then returns
     * RESULT_OK to the caller and finishes the screen.
     */
    public void approvalAction(ResponseBean responseBean) {
        ActionResult actionResult = responseBean.getActionResult();
        if (actionResult.getSuccess()) {
            dismissProgressDialog();
            dialog.dismiss();
            com.example.xiaojin20135.topsprosys.hr.util.CommonUtil.alertToast(this, "操作成功！");
            // The caller can use RESULT_OK to refresh its own list of pending reports.
            setResult(RESULT_OK);
            finish();
        } else {
            dismissProgressDialog();
            showAlertDialog(this, actionResult.getMessage());
        }
    }

    /**
     * Opens a date picker starting at defaultDate; confirming writes the picked value into the
     * given field and closes the picker.
     */
    final void alertDate(Date defaultDate, final EditText editText) {
        final MyDatePickDialog myDatePickDialog = new MyDatePickDialog(this, false, defaultDate).builder().setCancelable(true).setTitle("选择日期");
        myDatePickDialog.setPositiveButton("确认", new DatePickListener() {
            @Override
            public void onClick(View view) {
                String time = getDateValue();
                editText.setText(time);
                myDatePickDialog.dismiss();
            }
        }).setNegativeButton("取消", new DatePickListener() {
            @Override
            public void onClick(View view) {
                myDatePickDialog.dismiss();
            }
        }).show();
    }

    /**
     * Prepares the preference store, the upload URL and the upload progress dialog that the
     * trip-line request and uploadFile depend on.
     */
    @Override
    protected void loadData() {
        sharedPreferences = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        // uploadFile posts here, and its reply is handled by the method named after this endpoint.
        uploadPath = RetroUtil.QUICKWINURL + RetroUtil.epiMobileTravelReport_uploadFile;

        progressDialogtxt = new ProgressDialog(this);
    }

    /**
     * Derives the ids and the approval path from the intent map; it must run before any request,
     * since each request uses sourceId.
     */
    protected void init() {
        Intent intent = getIntent();
        dataMap = (Map) intent.getSerializableExtra("map");
        // BigDecimal normalizes numeric text: "123.0" becomes 123 after stripTrailingZeros, and
        // toPlainString keeps "100" instead of "1E+2".
        sourceId = new BigDecimal(dataMap.get("sourceid").toString()).stripTrailingZeros().toPlainString();
        approvalNodeInstanceId = new BigDecimal(dataMap.get("id").toString()).stripTrailingZeros().toPlainString();
        approvalAction = dataMap.get("approvalaction").toString();
        if (!TextUtils.isEmpty(approvalAction)) {
            // Relative prefixes are removed so the path can be appended to the base URL.
            approvalAction = approvalAction.replace("../", "");
        }
        // Cuts everything from the last dot, so "module/handler.action" becomes "module/handler";
        // a path with no dot, or one whose only dot is first, stays as is.
        int indexNum = approvalAction.lastIndexOf(".");
        if (indexNum > 0) {
            approvalAction = approvalAction.substring(0, indexNum);
        }
    }

    /**
     * Returns an empty string instead of null.
     */
    public String getBasePath() {
        return basePath == null ? "" : basePath;
    }

    private void wheel() {
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.common_menu_title, menu);
        // Renames the menu's first item to the approval-progress entry.
        menu.getItem(0).setTitle("审批进度");
        return true;
    }

    /**
     * Returns true for every item, but only the common-title item acts: it opens the approval
     * progress for this source id and type.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // 添加toolbar事件
        if (item.getItemId() == R.id.menu_item_common_title) {
            Intent intent = new Intent(EpidemicTravelReportDetailActivity.this, EpidemicApprovalProgressActivity.class);
            intent.putExtra("sourceId", sourceId);
            intent.putExtra("sourceType", CommonUtil.isDataNull(dataMap, "sourcetype"));
            startActivity(intent);
        }
        return true;
    }

    /**
     * Sends the list and attachment requests back to back; their replies arrive independently in
     * their own handlers.
     */
    private void loadFirstData() {
        loadTravelReportData();
        loadAttachment();
    }

    private void loadAttachment() {
        Map map = new HashMap();
        map.put("id", sourceId);
        // The endpoint constant doubles as the handler name, so the reply lands in
        // epiMobileTravelReport_loadAttachment.
        tryToGetData(basePath + RetroUtil.epiMobileTravelReport_loadAttachment, RetroUtil.epiMobileTravelReport_loadAttachment, map);
    }

    /**
     * Applies the attachment settings. It sets the reminder text, the photo requirement and the
     * server photos added to selectedPhotos; a missing response or failure only shows a toast.
     */
    public void epiMobileTravelReport_loadAttachment(ResponseBean responseBean) {
        ActionResult actionResult = null;
        Map map = null;
        if (responseBean != null) {
            actionResult = responseBean.getActionResult();
        }
        if (actionResult != null) {
            if (actionResult.getSuccess() != null && actionResult.getSuccess() && responseBean.getDataMap() != null) {
                map = responseBean.getDataMap();
                //上方提醒语
                if (!TextUtils.isEmpty(CommonUtil.isDataNull(map, "remindMessage"))) {
                    travelTips.setText(CommonUtil.isDataNull(map, "remindMessage"));
                }
                //拍照是否必须
                if (!TextUtils.isEmpty(CommonUtil.isDataNull(map, "imageNecessary")) && TextUtils.equals(CommonUtil.isDataNull(map, "imageNecessary"), "true")) {
                    // Only the exact string "true" turns the requirement on.
                    imageNecessary = true;
                }
                //拍照预览图
                fileList = (List<Map>) map.get("attachmentList");
                // A missing list becomes empty so the confirm handler's inner loop simply runs no
                // iterations.
                if (fileList == null) {
                    fileList = new ArrayList<>();
                }
                if (fileList != null && fileList.size() > 0) {
                    for (Map imageMap : fileList) {
                        String fileType = (String) imageMap.get("filetype");
                        // Only JPG, JPEG and PNG attachments become photo entries; other file
                        // types stay in fileList but are not shown.
                        if (fileType.toLowerCase().contains(".jpg") || fileType.toLowerCase().contains(".jpeg") || fileType.toLowerCase().contains(".png")) {
                            String imageId = new BigDecimal(imageMap.get("id").toString()).toPlainString();
                            // This URL form must match the one rebuilt in the confirm handler, or
                            // server photos would be uploaded again.
                            String imagePath = basePath + "cbo/cboAttachment_download.action?attachmentId=" + imageId;
                            selectedPhotos.add(imagePath);
                        }
                    }
                }
            } else {
                String errorMessage = actionResult.getMessage() == null ? getString(R.string.tips_operation_failed) : actionResult.getMessage();
                Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(this, this.getString(R.string.tips_operation_failed), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Requests page 1 with 20 rows, sorted by start_time ascending, for this report as parent;
     * indexApp comes from the "userInfo" preferences.
     */
    private void loadTravelReportData() {
        Map map = new HashMap();
        String indexApp = sharedPreferences.getString("showUseStates", "");
        map.put("page", "1");
        map.put("rows", "20");
        map.put("sidx", "start_time");
        map.put("sord", "asc");
        map.put("state", state);
        map.put("indexApp", indexApp);
        map.put("parentid", sourceId);
        tryToGetData(basePath + RetroUtil.epiMobileTravelDetailLine_list, RetroUtil.epiMobileTravelDetailLine_list, map);
    }


    /**
     * Rebuilds the trip-line list on every reply, including reloads after the editor returns. An
     * empty result switches to the empty view, which also makes the complete button refuse to
     * open.
     */
    public void epiMobileTravelDetailLine_list(ResponseBean responseBean) {
        ActionResult actionResult = null;
        if (responseBean != null) {
            actionResult = responseBean.getActionResult();
        }
        if (actionResult != null) {
            if (actionResult.getSuccess() != null && actionResult.getSuccess()) {
                if (responseBean.getResult() != null) {
                    responseBean.getResult();
                }
                // Replaces the list the complete button checks, so a reload after editing updates
                // that gate.
                travelReportList = responseBean.getListDataMap();
                if (travelReportList != null && travelReportList.size() > 0) {
                    rvAdapter = new RvAdapter(travelReportList);
                    recyclerTaskProgressList.setLayoutManager(new LinearLayoutManager(this, OrientationHelper.VERTICAL, false));
                    recyclerTaskProgressList.setAdapter(rvAdapter);
                    DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
                    Drawable drawable = ContextCompat.getDrawable(this, R.drawable.divider_view);
                    dividerItemDecoration.setDrawable(drawable);
                    // The old divider is removed before adding the new one, so repeated reloads do
                    // not stack dividers.
                    if (listDivider != null) {
                        recyclerTaskProgressList.removeItemDecoration(listDivider);
                    }
                    recyclerTaskProgressList.addItemDecoration(dividerItemDecoration);
                    listDivider = dividerItemDecoration;
                } else {
                    setEmpty();
                }

            } else {
                String errorMessage = actionResult.getMessage() == null ? getString(R.string.tips_operation_failed) : actionResult.getMessage();
                Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(this, this.getString(R.string.tips_operation_failed), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Shows the empty layout through the adapter and swaps in the empty-state divider, using the
     * same single-divider bookkeeping as the list path.
     */
    private void setEmpty() {
        rvAdapter = new RvAdapter(travelReportList);
        recyclerTaskProgressList.setLayoutManager(new LinearLayoutManager(this, OrientationHelper.VERTICAL, false));
        View emptyView = getLayoutInflater().inflate(R.layout.empty_view, null);
        ViewGroup.LayoutParams emptyLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        emptyView.setLayoutParams(emptyLayoutParams);
        rvAdapter.setEmptyView(emptyView);
        recyclerTaskProgressList.setAdapter(rvAdapter);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        Drawable drawable2 = ContextCompat.getDrawable(this, R.drawable.divider_view_empty);
        dividerItemDecoration.setDrawable(drawable2);
        if (listDivider != null) {
            recyclerTaskProgressList.removeItemDecoration(listDivider);
        }
        recyclerTaskProgressList.addItemDecoration(dividerItemDecoration);
        listDivider = dividerItemDecoration;

    }

    /**
     * Binds views before init() and the loads, because the response handlers write to the bound
     * list and tip views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        setTitleText("行程明细");
        init();
        initView();
        initEvents();
        loadFirstData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the editor, which uses request code 1, with RESULT_OK reload the list;
        // attachments are not reloaded.
        if (resultCode == RESULT_OK && requestCode == 1) {
            loadTravelReportData();
        }
    }

    // -------------------------------loading---------------------------------------
    public void showProgressDialog() {
        // A new dialog is created only when none exists or the current one is hidden, so repeated
        // calls while one is showing reuse it.
        if (progressDialog == null || !progressDialog.isShowing())
            progressDialog = new ProgressDialog(this, R.style.BDAlertDialog);
        progressDialog.show();
    }

    public void dismissProgressDialog() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Cleared in finally so the next show always starts from a new instance, even if
            // dismiss threw.
            progressDialog = null;
        }
    }

    @Override
    protected void onPause() {
        if (progressDialog != null) {
            // isDestroyed exists only from API 17, so older devices dismiss without the check; the
            // field is not cleared here.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (!isDestroyed()) {
                    progressDialog.dismiss();
                }
            } else {
                progressDialog.dismiss();
            }
        }
        super.onPause();
    }
}
