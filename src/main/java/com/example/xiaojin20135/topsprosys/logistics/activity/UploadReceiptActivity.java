/*
 * Lets the user attach photos to a receipt and upload them after scanning a QR code that
 * identifies the receipt. A scan goes through HMS Scan Kit and returns in onActivityResult. The
 * code's JSON supplies sourcetype and receiptId, which beforeUploadReceipt sends to the server for
 * a pre-check. loadDataSuccess then keeps or clears those two fields. Photos from the gallery or
 * camera collect in selectedPhotos, shown in a grid. On submit, submitBefore checks both fields
 * and the photo count, then uploadFile compresses photos one at a time with Luban and sends them
 * all in one multipart request.
 */
package com.example.xiaojin20135.topsprosys.logistics.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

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
import com.example.xiaojin20135.topsprosys.logistics.util.LogiHelp;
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
 * 描述: 上传回执
 */

public class UploadReceiptActivity extends ImagePickActivity {

    private Button receipt_upload_btn;
    //扫描
    private TextView scan_this_tv;
    /**
     * receiptId and sourcetype stay empty until a scanned code is accepted; submitBefore treats an
     * empty value as "not scanned", and every server rejection resets both to "" so a new scan is
     * required.
     */
    private String receiptId = "";
    private String sourcetype = "";
    //图片存放集合
    private ArrayList<String> selectedPhotos = new ArrayList<>();
    /**
     * Target directory where Luban writes the compressed copies; the originals in selectedPhotos
     * are left where they are.
     */
    private String mSDCardPath = Environment.getExternalStorageDirectory() + "/tops/";
    private RecyclerView image_recycler_view;
    private MyPhotoAdapter myPhotoAdapter;
    private ZhihuImagePicker zhihuImagePicker;

    /**
     * Built while selectedPhotos is still empty, so it starts with length zero; upload() replaces
     * it with an array sized to the photo count before any compression writes into it.
     */
    MultipartBody.Part[] filePart = new MultipartBody.Part[selectedPhotos.size()];
    /**
     * Static progress dialog, created in onCreate; uploadFile shows it while compressing and
     * dismisses it after the last photo or on the first failure.
     */
    public static ProgressDialog progressDialogtxt;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_upload_receipt;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        progressDialogtxt = new ProgressDialog(this);
        setTitleText(R.string.receiptSign);
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void showImage(Uri uri) {
        // Only records the file path of the picked image in the inherited imageSrc; a null uri
        // leaves the previous value untouched.
        if (uri != null) {
            imageSrc = FileHelp.FILE_HELP.getFilePath(getApplication(), uri);
        }
    }

    @Override
    public void singleDone(File file) {

    }

    @Override
    protected void initView() {
        receipt_upload_btn = findViewById(R.id.receipt_upload_btn);
        scan_this_tv = findViewById(R.id.scan_this_tv);


        // The picker instance is created from the ZhihuImagePicker interface and serves both the
        // gallery and the camera entry points below.
        zhihuImagePicker = RxImagePicker.INSTANCE.create(ZhihuImagePicker.class);
        //回执图片展示
        image_recycler_view = (RecyclerView) findViewById(R.id.image_recycler_view);
        // The adapter is built over the current list, and every later change is pushed to it
        // through addAll with the whole list.
        myPhotoAdapter = new MyPhotoAdapter(this, selectedPhotos);
        // Four columns in a vertical staggered grid.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(4, OrientationHelper.VERTICAL);
        image_recycler_view.setLayoutManager(layoutManager);
        image_recycler_view.setAdapter(myPhotoAdapter);
    }

    @Override
    protected void initEvents() {

        scan_this_tv.setOnClickListener(new ScanListener());
        receipt_upload_btn.setOnClickListener(new SubmitListener());

        image_recycler_view.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // 类型 1 为末尾的添加图片项
                if (myPhotoAdapter.getItemViewType(position) == MyPhotoAdapter.TYPE_ADD) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(UploadReceiptActivity.this);

                    builder.setTitle("请选择上传方式");

                    builder.setCancelable(true);

                    // The negative button opens the gallery and the positive button opens the
                    // camera, so the button roles are layout choices, not cancel or confirm.
                    builder.setNegativeButton("相册", new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int which) {
                            zhihuGalleryOpen();
                        }
                    });
                    builder.setPositiveButton("拍照", new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int which) {
                            zhihuCameraOpen();
                        }
                    });
                    builder.show();

                } else {
                    Bundle bundle = new Bundle();
                    // The browser gets the whole list under "imageList", and the list it returns
                    // replaces selectedPhotos.
                    bundle.putStringArrayList("imageList", selectedPhotos);
                    RxActivityResult.with(UploadReceiptActivity.this).putAll(bundle).startActivityWithResult(new Intent(UploadReceiptActivity.this, ImageBrowseActivity.class)).subscribe(new Consumer<Result>() {
                        @Override
                        public void accept(Result result) throws Exception {
                            selectedPhotos = result.data.getStringArrayListExtra("imageList");
                            // A null list from the browser becomes an empty list, so the later
                            // size() checks in submitBefore and upload never see null.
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

    public void scan() {

        // Only the camera permission is requested; the scanner starts from onFinish.
        List<PermissionItem> permissionItems = new ArrayList<PermissionItem>();

        permissionItems.add(new PermissionItem(Manifest.permission.CAMERA, "摄像头", R.drawable.permission_ic_camera));

        HiPermission.create(this).permissions(permissionItems).title("开启APP运行所需权限").checkMutiPermission(new PermissionCallback() {
            @Override
            public void onClose() {
            }

            @Override
            public void onFinish() {

                // The scan result comes back to onActivityResult under LogiHelp.REQUEST_SCAN_CODE.
                ScanUtil.startScan(UploadReceiptActivity.this, LogiHelp.REQUEST_SCAN_CODE, new HmsScanAnalyzerOptions.Creator().setViewType(1).create());
            }

            @Override
            public void onDeny(String permission, int position) {

            }

            @Override
            public void onGuarantee(String permission, int position) {

            }

        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Log.d(TAG, "requestCode = " + requestCode + " resultCode = " + resultCode);

        // Other request codes, such as picker results, are handled only by the superclass call
        // above.
        if (requestCode == LogiHelp.REQUEST_SCAN_CODE) {
            if (data != null) {
                Object objectCheckCode = data.getParcelableExtra("SCAN_RESULT");

                if (objectCheckCode != null) {
                    HmsScan hmsScan = (HmsScan) objectCheckCode;

                    String result = hmsScan.getOriginalValue();
                    // A cheap substring check rejects foreign codes before JSON parsing. For
                    // example, {"sourcetype":"A","receipt":"123"} passes and sets sourcetype to
                    // "A" and receiptId to "123", while plain text missing either word gets the
                    // "not supported" toast.
                    if (!result.contains("sourcetype") || !result.contains("receipt")) {
                        showToast(this, R.string.scan_not_support);
                        return;
                    }
                    //扫描成功后得到数据

                    try {
                        //转化JSON数据
                        JSONObject jsonArray = new JSONObject(result);
                        // getString throws when a key is absent or the text is not a JSON object,
                        // and the catch below turns that into the same "not supported" toast.
                        this.sourcetype = jsonArray.getString("sourcetype");
                        this.receiptId = jsonArray.getString("receipt");

                        // Fields are set before the server check; loadDataSuccess clears them
                        // again if the check fails.
                        beforeUploadReceipt();

                    } catch (Exception e) {
                        showToast(this, R.string.scan_not_support);
                    }
                } else {
                    Toast toast = Toast.makeText(this, R.string.scan_unrecognized, Toast.LENGTH_LONG);
                    toast.show();
                }
            }
        }
    }

    //点击提交Button
    class SubmitListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {

            upload();

        }
    }

    private void upload() {
        if (!submitBefore()) {
            return;
        }

        // A fresh array is made for each submit, sized to the current photo count. For example, 3
        // photos give slots 0 to 2, each filled by the compression callback for its index.
        filePart = new MultipartBody.Part[selectedPhotos.size()];
        //压缩
        uploadFile(0);

    }

    //扫描点击
    class ScanListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            scan();
        }
    }

    //提交数据检查
    private boolean submitBefore() {
        // Upload needs both scanned values and at least one photo; each failure shows its own
        // alert and stops the submit.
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

    private void beforeUploadReceipt() {
        Map<String, String> params = new HashMap<>();
        params.put("sourcetype", sourcetype);
        params.put("receipt", receiptId);
        // Asynchronous request; its reply reaches loadDataSuccess, which here only handles this
        // pre-check.
        tryToGetData(RetroUtil.LIURL + RetroUtil.liReceiptMobile_beforeUploadReceipt, params);

    }

    @Override
    public void loadDataSuccess(Object result) {
        // Decides whether the scanned receipt stays selected. A missing or failed result clears
        // the fields. Code "200" accepts the scan at once. Code "201" asks the user, and only "否"
        // clears the fields. Any other code clears them and shows the server message.
        super.loadDataSuccess(result);
        ActionResult aResult = ((ResponseBean) result).getActionResult();
        Log.d(TAG, "actionResult.getMessage() = " + (aResult == null ? null : aResult.getMessage()));
        if (aResult == null || !aResult.getSuccess()) {
            sourcetype = "";
            receiptId = "";
            showAlertDialog(this, "" + (aResult == null ? "" : aResult.getMessage()));
        } else {
            if (aResult.getCode().equals("200")) {
                scan_this_tv.setText("扫描成功");
            } else if (aResult.getCode().equals("201")) {
                android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
                builder.setMessage(aResult.getMessage());
                // Not cancelable, so the user must choose; dismissing without a choice would leave
                // the fields set without the "扫描成功" label.
                builder.setCancelable(false);
                builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        sourcetype = "";
                        receiptId = "";
                    }
                });

                builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        // "是" keeps the values already stored by onActivityResult and only updates
                        // the label.
                        scan_this_tv.setText("扫描成功");
                    }
                });
                builder.show();
            } else {
                sourcetype = "";
                receiptId = "";
                showAlertDialog(this, "" + aResult.getMessage());
            }
        }
    }

    /**
     * 逐张压缩图片，全部压缩完成后一起上传
     */
    public void uploadFile(final int i) {
        // Photos are compressed one after another: each successful callback calls uploadFile(i +
        // 1), and only the callback for the last index sends the request. With 3 photos the chain
        // runs 0, 1, 2 and uploads when i is 2.
        progressDialogtxt.show();
        progressDialogtxt.setMessage("正在压缩第" + (i + 1) + "张");
        Log.d(TAG, "正在压缩第" + (i + 1) + "张");
        // Luban leaves files under 150 KB uncompressed, and the filter excludes empty paths and
        // GIFs from compression.
        Luban.with(this).load(selectedPhotos.get(i)).ignoreBy(150)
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
                        Log.d(TAG, "压缩开始");
                    }

                    @Override
                    public void onSuccess(File file) {
                        Log.d(TAG, "压缩成功");

                        String fileType = null;
                        try {
                            // The MIME type comes from the original photo path, not from the
                            // compressed copy.
                            fileType = HrLeaveApplyActivity.getMimeType(selectedPhotos.get(i));
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        // Part slot i matches photo index i, so the parts stay in selection order;
                        // the compressed file's name serves as both the form field name and the
                        // filename.
                        filePart[i] = MultipartBody.Part
                                .createFormData(file.getName(), file.getName(),
                                        RequestBody.create(MediaType.parse(fileType), file));

                        isShowProgressDialog = false;
                        // Reaching the last index means every earlier slot was already filled,
                        // because each step starts only after the previous one succeeds.
                        if (i == selectedPhotos.size() - 1) {
                            progressDialogtxt.dismiss();
                            //上传
                            Map<String, RequestBody> params = new HashMap<>();
                            // Plain-text form fields sent next to the image parts: the platform
                            // tag plus the scanned sourcetype and receiptId.
                            params.put("mobiletype", RequestBody.create(MediaType.parse("text/plain"), "Android"));
                            params.put("sourcetype", RequestBody.create(MediaType.parse("text/plain"), sourcetype));
                            params.put("receipt", RequestBody.create(MediaType.parse("text/plain"), receiptId));

                            uploadFileWithTotalUrl(RetroUtil.LIURL + RetroUtil.liReceiptMobile_uploadReceipt, params, filePart);


                        } else {
                            uploadFile(i + 1);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure ends the chain at this index: later photos are not compressed
                        // and nothing is uploaded, so the user has to submit again.
                        Log.d(TAG, "压缩失败" + e.getMessage());
                        progressDialogtxt.dismiss();
                        showToast(UploadReceiptActivity.this, "压缩失败");
                    }
                }).launch();
    }

    /**
     * Handles the reply to the receipt upload. On success it returns RESULT_OK to the caller and
     * closes the screen. On failure it shows the server message and keeps the screen open for
     * another attempt.
     */
    public void liReceiptMobile_uploadReceipt(ResponseBean bean) {

        if (bean.getActionResult().getSuccess()) {
            showToast(this, "提交成功！");
            setResult(RESULT_OK);
            finish();
        } else {
            showAlertDialog(this, bean.getActionResult().getMessage());
        }
    }

    @Override
    public void requestError(String errorMessage) {
        // Delegates to the superclass only.
        super.requestError(errorMessage);
    }

    private void zhihuGalleryOpen() {
        // Images only, at most 9 per pick, shown in a 3-column picker. Each picked uri is turned
        // into a file path, appended through addNewItem, and the adapter is refreshed with the
        // whole list.
        zhihuImagePicker.openGallery(this, new WechatConfigrationBuilder(MimeType.INSTANCE.ofImage(),
                false).maxSelectable(9).countable(true).spanCount(3).build())
                .subscribe(new Consumer<com.qingmei2.rximagepicker.entity.Result>() {
                    @Override
                    public void accept(com.qingmei2.rximagepicker.entity.Result result) throws Exception {
                        selectedPhotos = MethodsUtils.METHODS_UTILS.addNewItem(selectedPhotos, FileHelp.FILE_HELP.getFilePath(UploadReceiptActivity.this, result.getUri()));
                        myPhotoAdapter.addAll(selectedPhotos);
                    }
                });
    }

    private void zhihuCameraOpen() {
        // The camera returns one photo per capture, appended the same way as gallery picks.
        zhihuImagePicker.openCamera(this)
                .subscribe(new Consumer<com.qingmei2.rximagepicker.entity.Result>() {
                    @Override
                    public void accept(com.qingmei2.rximagepicker.entity.Result result) throws Exception {
                        selectedPhotos = MethodsUtils.METHODS_UTILS.addNewItem(selectedPhotos, FileHelp.FILE_HELP.getFilePath(UploadReceiptActivity.this, result.getUri()));
                        myPhotoAdapter.addAll(selectedPhotos);
                    }
                });
    }
}
