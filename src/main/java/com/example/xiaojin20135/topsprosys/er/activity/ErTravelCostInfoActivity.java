/*
 * Screen for one travel or cost claim (chosen by the "code" extra) that shows its details in an
 * embedded fragment and lets the user pick photos, upload them, and then submit the claim for
 * approval. loadData turns the extras into the upload URL, submit URL, detail method name and
 * source type, which initFragment, uploadFile and the menu then read. Photos live in
 * selectedPhotos, shared with the grid adapter and replaced by the picker and browser callbacks.
 * Uploads run one photo at a time: uploadFile compresses and sends the photo at imageProgress, and
 * erMobileCommon_uploadFile either starts the next one or ends the chain.
 */
package com.example.xiaojin20135.topsprosys.er.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;

import com.example.xiaojin20135.basemodule.activity.BaseActivity;
import com.example.xiaojin20135.basemodule.activity.ToolBarActivity;
import com.example.xiaojin20135.basemodule.image.adapter.MyPhotoAdapter;
import com.example.xiaojin20135.basemodule.image.inter.ZhihuImagePicker;
import com.example.xiaojin20135.basemodule.image.listener.RecyclerItemClickListener;
import com.example.xiaojin20135.basemodule.retrofit.bean.ActionResult;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.basemodule.util.FileHelp;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.baseFragment.BaseViewPagerFragment;
import com.example.xiaojin20135.basemodule.util.MethodsUtils;
import com.example.xiaojin20135.topsprosys.hr.activity.HrLeaveApplyActivity;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;
import com.example.xiaojin20135.basemodule.image.view.ImageBrowseActivity;
import com.gengqiquan.result.Result;
import com.gengqiquan.result.RxActivityResult;
import com.qingmei2.rximagepicker.core.RxImagePicker;
import com.qingmei2.rximagepicker_extension.MimeType;
import com.qingmei2.rximagepicker_extension_wechat.WechatConfigrationBuilder;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.yanzhenjie.recyclerview.swipe.touch.OnItemMoveListener;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class ErTravelCostInfoActivity extends ToolBarActivity {
    /**
     * Request code from the intent; loadData maps it to one of two request sets and it is passed
     * on again when the screen relaunches itself after an upload.
     */
    private String code = "";
    /**
     * Index into selectedPhotos of the photo being uploaded; reset to 0 by the upload button and
     * advanced only by erMobileCommon_uploadFile, so both must agree on it.
     */
    private int imageProgress = 0;
    /**
     * Claim state from the intent, default 1; only 0 and 2 leave the upload area visible.
     */
    private int state;
    /**
     * Claim id, sent as "id" on submit, as "sourceId" with each upload and to the fragment and
     * progress screen.
     */
    private String id;
    @BindView(R.id.recycler_view)
    SwipeMenuRecyclerView recyclerView;
    @BindView(R.id.btn_submit)
    Button btn_submit;
    @BindView(R.id.btn_uploadFile)
    Button btn_uploadFile;
    @BindView(R.id.ll_image)
    LinearLayout ll_image;
    @BindView(R.id.ll_btn)
    LinearLayout ll_btn;
    private MyPhotoAdapter myPhotoAdapter;
    ZhihuImagePicker zhihuImagePicker;
    /**
     * Photo paths shown by myPhotoAdapter and uploaded in order; the gallery, camera and browser
     * callbacks replace the reference, so each one calls addAll to refresh the adapter.
     */
    private ArrayList<String> selectedPhotos= new ArrayList<>();
    public ProgressDialog progressDialogtxt;
    /**
     * These four are empty until loadData sets them; an unmatched code leaves them empty.
     */
    private String uploadPath = "";
    private String submitPath = "";
    private String methodName = "";
    private String sourceType = "";
    /**
     * Folder that receives the compressed copies made by Luban; initView creates it if missing.
     */
    String mSDCardPath = Environment.getExternalStorageDirectory() + "/tops/";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_er_upload_file;
    }

    @Override
    protected void loadData() {
        //参数初始化
        id = getIntent().getStringExtra("id");
        // With no "state" extra the claim is treated as state 1, which hides the upload area in
        // initView.
        state = getIntent().getIntExtra("state",1);
        code = getIntent().getStringExtra("code");
        int codeInt = -1;
        // The string code is first reduced to an index so that the three cost codes can share one
        // branch below; any other code keeps -1 and matches no case.
        switch (code) {
            case "indexErTravel":
                codeInt = 0;
                break;
            case "indexErCostNo":
                codeInt = 1;
                break;
            case "indexErCostYes":
                codeInt = 2;
                break;
            case "indexErCostPhone":
                codeInt = 3;
                break;
        }
        switch (codeInt){
            case 0:
                // Index 0 is the travel claim: the travel apply URL, travel detail method and
                // "ErTravel" source type.
                uploadPath = RetroUtil.ErUrl+RetroUtil.erMobileCommon_uploadFile;
                submitPath = RetroUtil.ErUrl+RetroUtil.erMobileCommon_apply;
                methodName = RetroUtil.erMobileTravel_loadJson;
                sourceType = "ErTravel";
                break;
            case 1:
            case 2:
            case 3:
                // Indexes 1 to 3 all use the cost apply URL, the cost detail method and "ErCost";
                // the upload URL is the same for both kinds.
                uploadPath = RetroUtil.ErUrl+RetroUtil.erMobileCommon_uploadFile;
                submitPath = RetroUtil.ErUrl+RetroUtil.erMobileCost_apply;
                methodName = RetroUtil.erMobileCost_loadJson;
                sourceType = "ErCost";
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(getString(R.string.bid_detail));

        // Created here, before any upload, because uploadFile and the upload callbacks show and
        // dismiss this dialog.
        progressDialogtxt = new ProgressDialog(this);
        // initFragment reads methodName and id, so those must already have been set by loadData
        // when this runs.
        initFragment();
    }

    /*
    初始化fragment
     */
    public void initFragment() {
        // The fragment gets the detail method and claim id, an empty approval opinion and a fixed
        // state of "1", whatever the activity's own state is.
        Bundle bd = new Bundle();
        bd.putString("methodName", methodName);
        bd.putString("sourceId", id);
        bd.putString("approvalOpinionInfo", "");
        bd.putString("state", "1");
        bd.putString("basePath", RetroUtil.ErUrl);
        BaseViewPagerFragment fragment = BaseViewPagerFragment.getInstance();
        fragment.setArguments(bd);
        // replace rather than add, so a second call swaps out any fragment already in the
        // container.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
    }

    @Override
    protected void initView() {
        // The picker from RxImagePicker is kept for zhihuGalleryOpen and zhihuCameraOpen.
        zhihuImagePicker = RxImagePicker.INSTANCE.create(ZhihuImagePicker.class);
        myPhotoAdapter = new MyPhotoAdapter(this, selectedPhotos);
        // Three-column grid of photo tiles, plus whatever tile of type TYPE_ADD the adapter
        // supplies for adding photos.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(myPhotoAdapter);
        recyclerView.setLongPressDragEnabled(true);
        recyclerView.setOnItemMoveListener(new OnItemMoveListener() {
            @Override
            public boolean onItemMove(android.support.v7.widget.RecyclerView.ViewHolder srcViewHolder, android.support.v7.widget.RecyclerView.ViewHolder targetViewHolder) {
                int srcHolder = srcViewHolder.getAdapterPosition(), targetHolder = targetViewHolder.getAdapterPosition();
                // A drag between tiles of different view types is refused, so a photo cannot
                // change places with the add tile.
                if (myPhotoAdapter.getItemViewType(srcHolder) != myPhotoAdapter.getItemViewType(targetHolder)) return false;

                // Shifting by adjacent swaps keeps the other photos in order: dragging from 0 to 2
                // swaps (0,1) then (1,2), so the dragged path ends at index 2 and the two it
                // passed move down one place.
                if (srcHolder < targetHolder) {
                    for (int i = srcHolder; i < targetHolder; i++)
                        Collections.swap(selectedPhotos, i, i + 1);
                } else {
                    for (int i = srcHolder; i > targetHolder; i--)
                        Collections.swap(selectedPhotos, i, i - 1);
                }
                // Only the backing list was changed above; this tells the adapter to animate the
                // same move.
                myPhotoAdapter.notifyItemMoved(srcHolder, targetHolder);
                return true;
            }

            @Override
            public void onItemDismiss(android.support.v7.widget.RecyclerView.ViewHolder srcViewHolder) {

            }
        });
        //根据状态隐藏上传区域
        if(state != 0 && 2 != state){
            ll_image.setVisibility(View.GONE);
            ll_btn.setVisibility(View.GONE);
        }
        // An "isback" extra of "0" also hides the upload area, whatever the state.
        if(getIntent().getStringExtra("isback").equals("0")){
            ll_image.setVisibility(View.GONE);
            ll_btn.setVisibility(View.GONE);
        }
        /*******create folder******/
        File dir = new File(mSDCardPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    @Override
    protected void initEvents() {
        //上传附件
        btn_uploadFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(ErTravelCostInfoActivity.this, R.style.BDAlertDialog);
                builder.setMessage(R.string.uploadfile_alert);
                builder.setCancelable(true);
                builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // The chain always starts at index 0, so pressing upload again resends
                        // every selected photo from the first.
                        if (selectedPhotos.size() > 0) {
                            imageProgress = 0;
                            progressDialogtxt.show();
                            uploadFile(imageProgress);
                        } else {
                            Toast.makeText(ErTravelCostInfoActivity.this, "请选择要上传的图片", Toast.LENGTH_SHORT).show();
                        }

                    }
                });
                builder.setNegativeButton(R.string.cancel, null);
                builder.show();
            }
        });
        //提交审批
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submitting is allowed only with no photos in the list; photos that are selected
                // but not yet uploaded block it, and after a successful upload the screen is
                // reopened with an empty list.
                if(selectedPhotos.size() ==0){
                    AlertDialog.Builder builder = new AlertDialog.Builder(ErTravelCostInfoActivity.this, R.style.BDAlertDialog);
                    builder.setMessage(R.string.submit_approval_alert);
                    builder.setCancelable(true);
                    builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            Map<String,String> map = new HashMap<>();
                            map.put("id",ErTravelCostInfoActivity.this.id);
                            // The name string matches the handler erMobileCommon_apply in this
                            // class, which reads the reply.
                            tryToGetData(submitPath, "erMobileCommon_apply", map, RequestType.INSERT);
                            // Disabled at once so the claim is not submitted twice;
                            // erMobileCommon_apply enables it again only when the reply is a
                            // failure.
                            btn_submit.setClickable(false);
                        }});
                    builder.setNegativeButton(R.string.cancel, null);
                    builder.show();
                }else{
                    Toast.makeText(ErTravelCostInfoActivity.this, "请先上传附件，再提交审批", Toast.LENGTH_SHORT).show();
                }
            }
        });
        //点击选择图片
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(final View view, final int position) {
                // Tapping the add tile asks for the source: the negative button opens the gallery
                // and the positive button opens the camera.
                if (myPhotoAdapter.getItemViewType(position) == MyPhotoAdapter.TYPE_ADD) {
                    android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(ErTravelCostInfoActivity.this, R.style.BDAlertDialog);
                    builder.setTitle("请选择上传方式");
                    builder.setCancelable(true);
                    builder.setNegativeButton("相册", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            zhihuGalleryOpen();
                        }
                    });
                    builder.setPositiveButton("拍照", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            zhihuCameraOpen();
                        }});
                    builder.show();
                }else {
                    // Tapping a photo opens the browser at that index with the whole list; the
                    // list it returns, which may have had photos removed, replaces selectedPhotos.
                    Bundle bd = new Bundle(  );
                    bd.putInt( "index",position );
                    bd.putStringArrayList( "imageList", selectedPhotos );
                    RxActivityResult.with(ErTravelCostInfoActivity.this)
                            .putAll(bd)
                            .startActivityWithResult(new Intent(ErTravelCostInfoActivity.this, ImageBrowseActivity.class))
                            .subscribe(new Consumer<Result>() {
                                @Override
                                public void accept(Result result) throws Exception {
                                    selectedPhotos =  result.data.getStringArrayListExtra( "imageList" );
                                    // A result with no list is taken as an empty list, not null,
                                    // so later size checks and addAll still work.
                                    if ( selectedPhotos == null) {
                                        selectedPhotos=  new ArrayList<>();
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

    public void erMobileCommon_apply(ResponseBean bean) {
        ActionResult actionResult = bean.getActionResult();
        // On success the upload area is hidden and RESULT_OK is returned to the caller before
        // closing.
        if (actionResult.getSuccess()) {
            Toast.makeText(this, "提交成功", Toast.LENGTH_SHORT).show();
            ll_image.setVisibility(View.GONE);
            ll_btn.setVisibility(View.GONE);
            setResult(RESULT_OK);
            finish();
        }else{
            // On failure the submit button, disabled when the request was sent, becomes usable
            // again and the server's message is shown.
            btn_submit.setClickable( true );
            Toast.makeText( this,bean.getActionResult().getMessage(),Toast.LENGTH_SHORT ).show();
        }
    }

    /**
     * 相册
     */
    private void zhihuGalleryOpen() {
        // Up to 100 images can be picked, with selection numbers shown, in a 3-column gallery.
        zhihuImagePicker.openGallery(this, new WechatConfigrationBuilder(MimeType.INSTANCE.ofImage(), false)
                .maxSelectable(100).countable( true )
                .spanCount(3)
                .build())
                .subscribe(new Consumer<com.qingmei2.rximagepicker.entity.Result>() {
                    @Override
                    public void accept(com.qingmei2.rximagepicker.entity.Result result) throws Exception {
                        // Each result is a content URI; it is turned into a file path and appended
                        // to the list through addNewItem.
                        selectedPhotos = MethodsUtils.METHODS_UTILS.addNewItem(selectedPhotos, FileHelp.FILE_HELP.getFilePath(ErTravelCostInfoActivity.this, result.getUri()));
                        myPhotoAdapter.addAll(selectedPhotos);
                    }
                });
    }
    /**
     * 相机
     */
    private void zhihuCameraOpen() {
        zhihuImagePicker.openCamera(this)
                .subscribe(new Consumer<com.qingmei2.rximagepicker.entity.Result>() {
                    @Override
                    public void accept(com.qingmei2.rximagepicker.entity.Result result) throws Exception {
                        selectedPhotos = MethodsUtils.METHODS_UTILS.addNewItem(selectedPhotos, FileHelp.FILE_HELP.getFilePath(ErTravelCostInfoActivity.this, result.getUri()));
                        myPhotoAdapter.addAll(selectedPhotos);
                    }
                });
    }
    //上传多个文件时
    public void uploadFile(final int count) {
        // The message counts from 1, so index 0 shows as photo 1.
        progressDialogtxt.setMessage("正在上传第" + (count + 1) + "张");

        // Only slot 0 of this array is filled, with the current photo, before it is sent.
        final MultipartBody.Part[] filePart = new MultipartBody.Part[selectedPhotos.size()];
        Log.d(TAG, "开始进入鲁班");
        // Photos under 150 KB are left as they are; the filter also skips empty paths and GIF
        // files, and compressed copies go to mSDCardPath.
        Luban.with(this)
                .load(selectedPhotos.get(count))
                .ignoreBy(150)
                .setTargetDir(mSDCardPath)
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                    }
                })
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        // 压缩开始前调用
                        Log.d(TAG, "压缩开始");
                    }

                    @Override
                    public void onSuccess(File file) {
                        // 压缩成功后调用，返回压缩后的图片文件
                        Log.d(TAG, "压缩成功");
                        // A result over 9485760 bytes stops the chain here: the dialog closes and
                        // neither this photo nor any later one is sent.
                        if (file.length() > 9485760L) {
                            Toast.makeText(ErTravelCostInfoActivity.this, "第" + (count + 1) + "张图片大于10M，无法上传", Toast.LENGTH_SHORT).show();
                            progressDialogtxt.dismiss();
                        } else {
                            String medieType = null;
                            try {
                                // The MIME type comes from the original path, not from the
                                // compressed copy; on IOException it stays null.
                                medieType = HrLeaveApplyActivity.getMimeType(selectedPhotos.get(count));
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            filePart[0] = MultipartBody.Part.createFormData(file.getName(), file.getName(), RequestBody.create(MediaType.parse(medieType), file));
                            // The claim id and source type go along as plain-text parts with every
                            // photo, so the server can link each file to the claim.
                            Map<String,RequestBody> map=new HashMap<>();
                            RequestBody requestBody = RequestBody.create(MediaType.parse("text/plain"),id);
                            map.put("sourceId",requestBody);
                            RequestBody requestBody2 = RequestBody.create(MediaType.parse("text/plain"),sourceType);
                            map.put("sourceType",requestBody2);
                            isShowProgressDialog = false;
                            // The reply is handled by erMobileCommon_uploadFile, which either
                            // calls this method again with the next index or ends the chain.
                            uploadFileWithTotalUrl(uploadPath, map, filePart);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // 当压缩过程出现问题时调用
                        Log.d(TAG, "压缩失败" + e.getMessage());
                        // A compression failure also ends the chain, so the photos after this one
                        // are not sent.
                        progressDialogtxt.dismiss();
                        BaseActivity.showToast(ErTravelCostInfoActivity.this, "压缩失败");
                    }
                }).launch();
    }
    //上传的回调
    public void erMobileCommon_uploadFile(ResponseBean bean) {
        ActionResult actionResult = bean.getActionResult();
        // Each successful reply starts the next photo until the last index is reached. A failure,
        // or the reply to the last photo, decides between the error dialog and the success dialog.
        if (actionResult.getSuccess() && imageProgress < selectedPhotos.size() - 1) {
            // With three photos, replies at index 0 and 1 start photos 2 and 3; the reply at index
            // 2, which equals size - 1, falls to the else branch.
            imageProgress++;
            uploadFile(imageProgress);
        } else {
            progressDialogtxt.dismiss();
            if (actionResult.getSuccess()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.BDAlertDialog);
                builder.setMessage("上传成功");
                builder.setCancelable(false);
                builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // After the dialog is confirmed the screen reopens itself with the same
                        // id, state, code and isback, which reloads the details with an empty
                        // photo list; the zero transition hides the swap.
                        Bundle bd = new Bundle(  );
                        bd.putString("id",ErTravelCostInfoActivity.this.id);
                        bd.putInt("state",ErTravelCostInfoActivity.this.state);
                        bd.putString("code",ErTravelCostInfoActivity.this.code);
                        bd.putString("isback",ErTravelCostInfoActivity.this.getIntent().getStringExtra("isback"));
                        canGo(ErTravelCostInfoActivity.class,bd);
                        finish();
                        overridePendingTransition(0,0);
                    }});
                builder.show();
            } else {
                // A failed reply stops the chain at the current photo and shows the server's
                // message; no later photos are sent.
                showAlertDialog(this, actionResult.getMessage());
            }
        }
    }

    //增加右上角的审批进程按钮
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The shared menu is reused and its first item is renamed to the approval-progress title.
        getMenuInflater().inflate(R.menu.common_menu_title, menu);
        menu.getItem(0).setTitle(R.string.crm_approval_progress);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //给菜单添加点击事件
        if (item.getItemId() == R.id.menu_item_common_title) {
            //审批进度弹窗
            Intent intent = new Intent(this, ErApprovalProgressActivity.class);
            // The progress screen gets the same id and source type that are used for the uploads.
            intent.putExtra("sourceId", id);
            intent.putExtra("sourceType",sourceType);
            startActivity(intent);
        }
        // The base class still receives every selection, including this one.
        return super.onOptionsItemSelected(item);
    }
}
