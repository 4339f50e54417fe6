/*
 * Lets a user attach photos to a receipt record found by scanning a QR code, then upload them as
 * one multipart request. A scan asks for camera permission and starts the HMS scanner.
 * `onActivityResult` reads `sourcetype` and `receipt` from the scanned JSON, and
 * `beforeUploadReceipt` sends them to the server. `loadDataSuccess` either keeps both values or
 * clears them. Photos from the gallery, the camera or the browse screen collect in
 * `selectedPhotos`, which backs the grid adapter. On submit, `uploadFile` compresses one photo at
 * a time into `filePart` and sends the request after the last one.
 */
package com.example.xiaojin20135.topsprosys.scrmf.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.example.xiaojin20135.basemodule.image.adapter.MyPhotoAdapter;
import com.example.xiaojin20135.basemodule.image.inter.ZhihuImagePicker;
import com.example.xiaojin20135.basemodule.image.listener.RecyclerItemClickListener;
import com.example.xiaojin20135.basemodule.retrofit.bean.ActionResult;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.basemodule.util.FileHelp;
import com.example.xiaojin20135.basemodule.util.MethodsUtils;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.er.activity.common.ImagePickActivity;
import com.example.xiaojin20135.topsprosys.hr.activity.HrLeaveApplyActivity;
import com.example.xiaojin20135.topsprosys.scrmf.util.ScrmfHelp;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;
import com.example.xiaojin20135.basemodule.image.view.ImageBrowseActivity;
import com.gengqiquan.result.Result;
import com.gengqiquan.result.RxActivityResult;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;
import com.qingmei2.rximagepicker.core.RxImagePicker;
import com.qingmei2.rximagepicker_extension.MimeType;
import com.qingmei2.rximagepicker_extension_wechat.WechatConfigrationBuilder;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.weyye.hipermission.HiPermission;
import me.weyye.hipermission.PermissionCallback;
import me.weyye.hipermission.PermissionItem;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONObject;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * @Description : 签单申请上传
 * @Class Name: UploadReceiptActivity
 */

public class UploadReceiptActivity extends ImagePickActivity {
    /**
     * Filled from a scanned code and reset to "" whenever the server check rejects it;
     * `submitBefore` refuses to upload while either one is empty.
     */
    private String receiptId = "";
    private String sourcetype = "";

    /**
     * View references below are bound in `initView`, which must run before `initEvents` attaches
     * listeners to them.
     */
    private Button receipt_upload_btn;
    private RecyclerView image_recycler_view;
    private MyPhotoAdapter myPhotoAdapter;
    private ZhihuImagePicker zhihuImagePicker;
    /**
     * Local file paths shown by `myPhotoAdapter` and uploaded in this order; callbacks replace
     * this reference, so the adapter is refilled after each change.
     */
    private ArrayList<String> selectedPhotos = new ArrayList<>();
    /**
     * Static, so it points to whichever instance ran `onCreate` last; `uploadFile` shows it and
     * the compression callbacks dismiss it.
     */
    public static ProgressDialog progressDialogtxt;
    /**
     * Directory where Luban writes the compressed copies.
     */
    private String mSDCardPath = Environment.getExternalStorageDirectory() + "/tops/";
    /**
     * `selectedPhotos` is still empty when fields are set up, so this starts with length 0;
     * `upload` replaces it with an array sized to the current photo count before any slot is
     * filled.
     */
    MultipartBody.Part[] filePart = new MultipartBody.Part[selectedPhotos.size()];
    private TextView scan_this_tv;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_upload_receipt;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dialog is created here rather than at declaration because it needs this activity as
        // its context and owner.
        progressDialogtxt = new ProgressDialog(this);
        progressDialogtxt.setOwnerActivity(this);
        setTitleText(R.string.receiptSign);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drop the shared reference only if it still belongs to this screen.
        if (progressDialogtxt != null && progressDialogtxt.getOwnerActivity() == this) progressDialogtxt = null;
    }

    @Override
    public void showImage(Uri mImageResult) {
        // Only a non-null picker result updates the inherited `imageSrc`; a null leaves the
        // previous path in place.
        if (mImageResult != null) {
            imageSrc = FileHelp.FILE_HELP.getFilePath(getApplication(), mImageResult);
        }
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initView() {
        receipt_upload_btn = (Button) findViewById(R.id.receipt_upload_btn);
        scan_this_tv = (TextView) findViewById(R.id.scan_this_tv);
        zhihuImagePicker = RxImagePicker.INSTANCE.create(ZhihuImagePicker.class);
        image_recycler_view = (RecyclerView) findViewById(R.id.image_recycler_view);
        myPhotoAdapter = new MyPhotoAdapter(this, selectedPhotos);
        // Four columns, filled vertically.
        image_recycler_view.setLayoutManager(
                new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL));
        image_recycler_view.setAdapter(myPhotoAdapter);
    }


    @Override
    protected void initEvents() {
        scan_this_tv.setOnClickListener(new ScanListener());
        receipt_upload_btn.setOnClickListener(new SubmitListener());
        image_recycler_view.addOnItemTouchListener(new RecyclerItemClickListener(this,
                new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // The adapter's add cell opens a choice between album and camera; any
                        // other cell opens the full list in the image browser instead.
                        if (myPhotoAdapter.getItemViewType(position) == MyPhotoAdapter.TYPE_ADD) {
                            AlertDialog.Builder dialog = new AlertDialog.Builder(
                                    UploadReceiptActivity.this);
                            dialog.setTitle("请选择上传方式");
                            dialog.setCancelable(true);
                            dialog.setNegativeButton("相册", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    zhihuGalleryOpen();
                                }
                            });
                            dialog.setPositiveButton("拍照", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    zhihuCameraOpen();
                                }
                            });
                            dialog.show();
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putStringArrayList("imageList", selectedPhotos);
                            RxActivityResult.with(UploadReceiptActivity.this)
                                    .putAll(bundle)
                                    .startActivityWithResult(new Intent(UploadReceiptActivity.this, ImageBrowseActivity.class))
                                    .subscribe(new Consumer<Result>() {
                                        @Override
                                        public void accept(Result result) throws Exception {
                                            // The browser may delete images, so its returned list
                                            // replaces the local one rather than being merged; a
                                            // missing extra becomes an empty list.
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
                })
        );

    }

    public void scan() {
        // Only the camera permission is requested, since the scanner is the only thing started
        // from here.
        List<PermissionItem> permissionItems = new ArrayList<PermissionItem>();
        permissionItems.add(new PermissionItem(Manifest.permission.CAMERA, "摄像头", R.drawable.permission_ic_camera));
        HiPermission.create(this)
                .permissions(permissionItems)
                .title("开启APP运行所需权限")
                .checkMutiPermission(new PermissionCallback() {
                    @Override
                    public void onClose() {

                    }

                    // The scan starts only from this callback; closing or denying does nothing, so
                    // without the permission no scan request is sent.
                    @Override
                    public void onFinish() {
                        // `REQUEST_SCAN_CODE` is the code `onActivityResult` matches to pick out
                        // the scan result.
                        ScanUtil.startScan(UploadReceiptActivity.this, ScrmfHelp.REQUEST_SCAN_CODE,
                                new HmsScanAnalyzerOptions.Creator()
                                        .setViewType(1)
                                        .create());
                    }

                    @Override
                    public void onDeny(String permission, int position) {
                    }

                    @Override
                    public void onGuarantee(String permission, int position) {
                    }
                });
    }

    class ScanListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            scan();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "requestCode = " + requestCode + " resultCode = " + resultCode);
        //接收扫码之后的回调
        if (requestCode == ScrmfHelp.REQUEST_SCAN_CODE && null != data) {
            HmsScan hmsScan = data.getParcelableExtra("SCAN_RESULT");
            if (hmsScan != null) {
                String response = hmsScan.getOriginalValue();
                // A cheap text check before parsing: a code lacking either key text is rejected at
                // once. Something like {"sourcetype":"a","receipt":"b"} passes and reaches the
                // server check.
                if (!response.contains("sourcetype") || !response.contains("receipt")) {
                    showToast(UploadReceiptActivity.this, R.string.scan_not_support);
                    return;
                }
                try {
                    // `getString` throws when a key is missing or the text is not a JSON object,
                    // which lands in the catch with the same toast.
                    JSONObject object = new JSONObject(response);
                    sourcetype = object.getString("sourcetype");
                    receiptId = object.getString("receipt");
                    beforeUploadReceipt();
                } catch (Exception e) {
                    showToast(UploadReceiptActivity.this, R.string.scan_not_support);
                }
            } else {
                showToast(UploadReceiptActivity.this, R.string.scan_unrecognized);
            }
        }
    }

    class SubmitListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            upload();
        }
    }

    private void upload() {
        if (!submitBefore())
            return;
        // A fresh array sized to the photo count means each compression callback can write its own
        // slot by index.
        filePart = new MultipartBody.Part[selectedPhotos.size()];
        // Compression is chained: each successful photo starts the next, so only one runs at a
        // time.
        uploadFile(0);
    }

    /**
     * Asks the server whether the scanned receipt can take an upload; the reply arrives in
     * `loadDataSuccess`.
     */
    private void beforeUploadReceipt() {
        Map<String, String> params = new HashMap<>();
        params.put("sourcetype", sourcetype);
        params.put("receipt", receiptId);
        tryToGetData(RetroUtil.SCRMF + RetroUtil.liReceiptMobile_beforeUploadReceipt, params);
    }

    @Override
    public void loadDataSuccess(Object data) {
        super.loadDataSuccess(data);
        ResponseBean responseBean = (ResponseBean) data;
        ActionResult actionResult = responseBean.getActionResult();
        Log.d(TAG, "actionResult.getMessage() = " + (actionResult == null ? null : actionResult.getMessage()));
        if (actionResult != null) {
            if (!actionResult.getSuccess()) {
                sourcetype = "";
                receiptId = "";
                showAlertDialog(this, "" + actionResult.getMessage());
            } else {
                if (actionResult.getCode().equals("200")) {
                    scan_this_tv.setText("扫描成功");
                } else if (actionResult.getCode().equals("201")) {
                    // Not cancelable, so the user must pick one button. "否" clears the ids, and
                    // "是" keeps them and marks the scan as done.
                    android.support.v7.app.AlertDialog.Builder ab = new android.support.v7.app.AlertDialog.Builder(this);
                    ab.setMessage(actionResult.getMessage());
                    ab.setCancelable(false);
                    ab.setNegativeButton("否", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface di, int i) {
                            sourcetype = "";
                            receiptId = "";
                        }
                    });
                    ab.setPositiveButton("是", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface di, int i) {
                            scan_this_tv.setText("扫描成功");
                        }
                    });
                    ab.show();
                } else {
                    sourcetype = "";
                    receiptId = "";
                    showAlertDialog(this, "" + actionResult.getMessage());
                }
            }
        } else {
            sourcetype = "";
            receiptId = "";
            showAlertDialog(this, "");
        }
    }

    /**
     * Compresses `selectedPhotos[count]`, stores the multipart part in `filePart[count]` and
     * recurses with `count + 1`. With three photos, calls 0 and 1 recurse; at count 2, which
     * equals size - 1, the request is sent. Must be called with 0 <= count < size, and only after
     * `upload` has sized `filePart`.
     */
    public void uploadFile(final int count) {
        progressDialogtxt.show();
        progressDialogtxt.setMessage("正在压缩第" + (count + 1) + "张");
        Log.d(TAG, "正在压缩第" + (count + 1) + "张");
        Luban.with(this)
                .load(selectedPhotos.get(count))
                .ignoreBy(150)
                .setTargetDir(mSDCardPath)
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        return !(TextUtils.isEmpty(path)
                                || path.toLowerCase().endsWith(".gif"));
                    }
                })
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        Log.d(TAG, "压缩开始");
                    }

                    @Override
                    public void onSuccess(File file) {
                        Log.d(TAG, "压缩成功");
                        String typeString = null;
                        try {
                            // The MIME type comes from the source path, not the compressed copy;
                            // if reading fails, `typeString` stays null.
                            typeString = HrLeaveApplyActivity.getMimeType(selectedPhotos.get(count));
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        RequestBody requestFile = RequestBody.create(MediaType.parse(typeString), file);
                        // The file name serves as both form field name and file name, so each
                        // photo goes in its own field.
                        MultipartBody.Part filePart0 = MultipartBody.Part.createFormData(file.getName(), file.getName(), requestFile);
                        UploadReceiptActivity.this.filePart[count] = filePart0;
                        isShowProgressDialog = false;
                        // Only the last photo triggers the send, which means every earlier slot of
                        // `filePart` is already filled by then.
                        if (count == selectedPhotos.size() - 1) {
                            if (progressDialogtxt != null) progressDialogtxt.dismiss();
                            Map<String, RequestBody> params = new HashMap<>();
                            // Text fields sent with the files: the platform name plus the two ids
                            // kept from the scan check.
                            params.put("mobiletype", RequestBody.create(MediaType.parse("text/plain"), "Android"));
                            params.put("sourcetype", RequestBody.create(MediaType.parse("text/plain"), sourcetype));
                            params.put("receipt", RequestBody.create(MediaType.parse("text/plain"), receiptId));
                            uploadFileWithTotalUrl(RetroUtil.SCRMF + RetroUtil.liReceiptMobile_uploadReceipt, params, filePart);
                        } else {
                            uploadFile(count + 1);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d(TAG, "压缩失败" + e.getMessage());
                        // A failed compression ends the chain: later photos are not processed and
                        // nothing is sent.
                        if (progressDialogtxt != null) progressDialogtxt.dismiss();
                        showToast(UploadReceiptActivity.this, "压缩失败");
                    }
                }).launch();
    }

    /**
     * Checks run in order: a scanned receipt first, then at least one photo. Each failure shows
     * its own message and stops `upload` before any compression.
     */
    private boolean submitBefore() {
        if (TextUtils.isEmpty(sourcetype) || TextUtils.isEmpty(receiptId)) {
            showAlertDialog(this, "请先扫描！");
            return false;
        }
        if (selectedPhotos.size() < 1) {
            showAlertDialog(this, "必须上传图片！");
            return false;
        }
        return true;
    }


    /**
     * 上传签单图片 liReceiptMobile/uploadReceipt
     */
    public void liReceiptMobile_uploadReceipt(ResponseBean actionResult) {
        // On success the screen returns `RESULT_OK` to its caller and closes; on failure it stays
        // open with the photos kept, so the user can submit again.
        if (actionResult.getActionResult().getSuccess()) {
            showToast(this, "提交成功！");
            setResult(RESULT_OK);
            finish();
        } else {
            showAlertDialog(this, actionResult.getActionResult().getMessage());
        }
    }

    @Override
    public void requestError(String errorMessage) {
        // Only delegates; the base class handles request errors.
        super.requestError(errorMessage);
    }

    private void zhihuGalleryOpen() {
        // Images only, up to nine per pick, shown with selection numbers in a three-column grid;
        // each emitted result adds one path through the same helper the camera uses.
        zhihuImagePicker.openGallery(this, new WechatConfigrationBuilder(MimeType.INSTANCE.ofImage(), false)
                .maxSelectable(9)
                .countable(true)
                .spanCount(3)
                .build())
                .subscribe(new Consumer<com.qingmei2.rximagepicker.entity.Result>() {
                    @Override
                    public void accept(com.qingmei2.rximagepicker.entity.Result result) throws Exception {
                        selectedPhotos = MethodsUtils.METHODS_UTILS.addNewItem(selectedPhotos, FileHelp.FILE_HELP.getFilePath(UploadReceiptActivity.this, result.getUri()));
                        myPhotoAdapter.addAll(selectedPhotos);
                    }
                });
    }

    private void zhihuCameraOpen() {
        zhihuImagePicker.openCamera(this)
                .subscribe(new Consumer<com.qingmei2.rximagepicker.entity.Result>() {
                    @Override
                    public void accept(com.qingmei2.rximagepicker.entity.Result result) throws Exception {
                        // The camera result is added to the list through MethodsUtils.addNewItem,
                        // and the adapter is refilled the same way.
                        selectedPhotos = MethodsUtils.METHODS_UTILS.addNewItem(selectedPhotos, FileHelp.FILE_HELP.getFilePath(UploadReceiptActivity.this, result.getUri()));
                        myPhotoAdapter.addAll(selectedPhotos);
                    }
                });
    }

    @Override
    public void singleDone(File file) {

    }
}
