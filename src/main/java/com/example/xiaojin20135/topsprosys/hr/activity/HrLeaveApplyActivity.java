/*
 * Lets an employee apply to resign. It fetches starting data from the HR server, fills the reason
 * and approval-flow spinners, validates the form, and sends it only after a QR code image has been
 * saved to the gallery. onCreate binds the views and requests the starting data with tryToInit.
 * The response arrives in toaMobileResignPage_initResgin, which stores dataMap and uuId;
 * tryToSubmit later reuses both. The submit button leads through beforeSubmit, a confirm dialog,
 * the QR popup and downLoadImage to tryToSubmit. A separate photo grid lets the user pick, reorder
 * and browse images, and uploadFile compresses and uploads them one at a time from selectedPhotos.
 */
package com.example.xiaojin20135.topsprosys.hr.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.example.xiaojin20135.basemodule.activity.ToolBarActivity;
import com.example.xiaojin20135.basemodule.image.adapter.MyPhotoAdapter;
import com.example.xiaojin20135.basemodule.image.inter.ZhihuImagePicker;
import com.example.xiaojin20135.basemodule.image.listener.RecyclerItemClickListener;
import com.example.xiaojin20135.basemodule.listener.DatePickListener;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.basemodule.util.FileHelp;
import com.example.xiaojin20135.basemodule.view.DatePickDialog;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.hr.help.SpinnerItem;
import com.example.xiaojin20135.basemodule.util.MethodsUtils;
import com.example.xiaojin20135.topsprosys.util.CustomPopWindow;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;
import com.example.xiaojin20135.basemodule.view.others.BaseToast;
import com.example.xiaojin20135.topsprosys.util.Valication;
import com.example.xiaojin20135.basemodule.download.util.DownloadUtils;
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
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class HrLeaveApplyActivity extends ToolBarActivity {

    /**
     * Grid of selected photos, three per row; it shows the same selectedPhotos list that
     * myPhotoAdapter holds.
     */
    SwipeMenuRecyclerView recyclerView;

    @BindView(R.id.et_leaveReason)
    EditText etLeaveReason;

    @BindView(R.id.spin_reason)
    Spinner spinApprovalReason;

    @BindView(R.id.et_workConnect)
    EditText etWorkConnect;

    @BindView(R.id.spin_approvalFlow)
    Spinner spinApprovalFlow;

    @BindView(R.id.iv_leaveDate)
    ImageView ivLeaveDate;

    @BindView(R.id.et_leaveDate)
    EditText etLeaveDate;

    @BindView(R.id.et_phoneNumber)
    EditText etPhoneNumber;

    @BindView(R.id.et_idNumber)
    EditText etIdNumber;

    @BindView(R.id.tv_applyer)
    TextView tvApplyer;

    @BindView(R.id.btn_submit)
    Button btnSubmit;

    @BindView(R.id.btn_uploadFile)
    Button btn_uploadFile;
    @BindView(R.id.tv_owedMoney)
    TextView tv_owedMoney;

    /**
     * Holds the whole starting response after toaMobileResignPage_initResgin, then tryToSubmit
     * edits this same map in place and sends it as the submit parameters.
     */
    private Map dataMap = new HashMap();
    /**
     * Reason code from the selected spinner entry; the reason spinner listener sets it, not
     * beforeSubmit.
     */
    private String leaveReason = "";
    /**
     * This and the following form values are copied from the views by beforeSubmit just before
     * validation, so they are only current after a submit attempt.
     */
    private String workConnect = "";
    private String approvalFlowId = "";
    private String leaveDate = "";
    private String phoneNumber = "";
    private String idNumber = "";
    private String applyer = "";

    private MyPhotoAdapter myPhotoAdapter;
    /**
     * Index into selectedPhotos of the image being compressed and uploaded; the upload button
     * resets it to 0 before calling uploadFile.
     */
    private int imageProgress = 0;
    /**
     * Local file paths of the chosen images; the picker callbacks and the image browser replace
     * this reference, then push the whole list to myPhotoAdapter with addAll.
     */
    private ArrayList<String> selectedPhotos = new ArrayList<String>();
    private String uploadPath = "";
    private String submitPath = "";
    public ProgressDialog progressDialogtxt;
    ZhihuImagePicker zhihuImagePicker;
    private String methodName = "";
    private String sourceType = "";
    /**
     * Directory on external storage where Luban writes the compressed copies before upload.
     */
    String mSDCardPath = Environment.getExternalStorageDirectory()
            + "/tops/";

    /**
     * The "resignReasons" maps from the starting response, in the same order as the reason
     * spinner, so a spinner position indexes straight into it.
     */
    private List reasonList;
    /**
     * Server-issued id from the starting response, appended as the uuid query value to build the
     * QR code URL used for both display and download.
     */
    private String uuId;

    @Override
    protected int getLayoutId() {
        return R.layout.hr_activity_leave_apply;
    }

    @Override
    protected void initView() {
        // Created once here and reused for every upload; uploadFile changes its message per image
        // and dismisses it on failure.
        progressDialogtxt = new ProgressDialog(this);
        zhihuImagePicker = RxImagePicker.INSTANCE.create(ZhihuImagePicker.class);
        myPhotoAdapter = new MyPhotoAdapter(this, selectedPhotos);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));    // 布局管理器。
        recyclerView.setAdapter(myPhotoAdapter);
        // Long-press dragging lets the user reorder photos, and the listener below keeps
        // selectedPhotos in the same order as the grid.
        recyclerView.setLongPressDragEnabled(true);
        recyclerView.setOnItemMoveListener(new OnItemMoveListener() {
            @Override
            public boolean onItemMove(android.support.v7.widget.RecyclerView.ViewHolder srcViewHolder, android.support.v7.widget.RecyclerView.ViewHolder targetViewHolder) {
                // Adapter positions of the dragged item and the item it is dropped over.
                int fromPosition = srcViewHolder.getAdapterPosition(), toPosition = targetViewHolder.getAdapterPosition();
                int fromViewType = myPhotoAdapter.getItemViewType(fromPosition);
                int toViewType = myPhotoAdapter.getItemViewType(toPosition);
                // Refuses a move between different view types, for example dragging a photo onto
                // the add tile, so only photos trade places.
                if (fromViewType != toViewType) {
                    return false;
                }
                // Shifts the item one step at a time with adjacent swaps, so everything between
                // slides by one; for [A,B,C] moved from 0 to 2, swap(0,1) gives B,A,C and
                // swap(1,2) gives B,C,A.
                if (fromPosition < toPosition) {
                    for (int i = fromPosition; i < toPosition; i++) {
                        //在这里进行想要的交换
                        Collections.swap(selectedPhotos, i, i + 1);
                    }
                } else {
                    for (int i = fromPosition; i > toPosition; i--) {
                        //在这里进行想要的交换
                        Collections.swap(selectedPhotos, i, i - 1);
                    }
                }
                // Only animates the move; the data list was already reordered above.
                myPhotoAdapter.notifyItemMoved(fromPosition, toPosition);
                return true;
            }

            @Override
            public void onItemDismiss(android.support.v7.widget.RecyclerView.ViewHolder srcViewHolder) {
            }
        });
    }


    @Override
    protected void initEvents() {
        // Reason selection only stores the code; nothing else happens until beforeSubmit checks
        // that leaveReason is not empty.
        spinApprovalReason.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Works because the spinner's SimpleAdapter is built from reasonList, so position
                // p here is reasonList item p.
                Map singleMap = (Map) reasonList.get(position);
                leaveReason = CommonUtil.isBigDecimalNull(singleMap,"code");
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Taps on the grid either add images, for the add tile, or open the tapped photo in
        // ImageBrowseActivity.
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            public void onItemClick(View view, final int position) {
                if (myPhotoAdapter.getItemViewType(position) == MyPhotoAdapter.TYPE_ADD) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(HrLeaveApplyActivity.this, R.style.BDAlertDialog);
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
                } else {
                    // The browser gets the tapped index and the current path list, and may return
                    // an edited list.
                    Bundle bundle = new Bundle();
                    bundle.putInt("index", position);
                    bundle.putStringArrayList("imageList", selectedPhotos);
                    RxActivityResult.with(HrLeaveApplyActivity.this)
                            .putAll(bundle)
                            .startActivityWithResult(new Intent(HrLeaveApplyActivity.this, ImageBrowseActivity.class))
                            .subscribe(new Consumer<Result>() {
                                @Override
                                public void accept(Result result) throws Exception {
                                    // The returned list replaces selectedPhotos completely; a null
                                    // result becomes an empty list so later size checks and addAll
                                    // still work.
                                    selectedPhotos = result.data.getStringArrayListExtra("imageList");
                                    if(selectedPhotos==null){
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

        // 按钮：上传图片
        btn_uploadFile.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The upload button asks for confirmation first, and an empty selection only
                // produces a toast.
                android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(HrLeaveApplyActivity.this, R.style.BDAlertDialog);
                builder.setMessage(R.string.uploadfile_alert);
                builder.setCancelable(true);
                builder.setPositiveButton(R.string.confirm,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                if (selectedPhotos.size() > 0) {
                                    // Restarts from the first image each time the user confirms.
                                    imageProgress = 0;
                                    progressDialogtxt.show();
                                    uploadFile(imageProgress);
                                } else {
                                    Toast.makeText(HrLeaveApplyActivity.this, "请选择要上传的图片",
                                            Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                builder.setNegativeButton(R.string.cancel, null);
                builder.show();
            }
        });
    }

    private void zhihuGalleryOpen() {
        // Opens the gallery for images only, with up to 100 selectable, numbered, and shown three
        // across.
        zhihuImagePicker.openGallery(this,
                new WechatConfigrationBuilder(MimeType.INSTANCE.ofImage(), false)
                        .maxSelectable(100) // 图片的最大选择数量，小于等于0时，无限制。
                        .countable(true) // true:选中后显示数字;false:选中后显示对号
                        .spanCount(3) // 配置横向图片的数量
                        .build()).subscribe(new Consumer<com.qingmei2.rximagepicker.entity.Result>() {
            @Override
            public void accept(com.qingmei2.rximagepicker.entity.Result result) throws Exception {
                // Picked or captured paths are merged into selectedPhotos through
                // MethodsUtils.addNewItem, and the adapter then gets the whole list again.
                selectedPhotos = MethodsUtils.METHODS_UTILS.addNewItem(selectedPhotos,
                        FileHelp.FILE_HELP.getFilePath(HrLeaveApplyActivity.this, result.getUri()));
                myPhotoAdapter.addAll(selectedPhotos);
            }
        });
    }

    private void zhihuCameraOpen() {
        // The camera returns one captured image, whose path is merged into selectedPhotos the same
        // way as gallery picks.
        zhihuImagePicker.openCamera(this).
                subscribe(new Consumer<com.qingmei2.rximagepicker.entity.Result>() {
                    @Override
                    public void accept(com.qingmei2.rximagepicker.entity.Result result) throws Exception {
                        selectedPhotos = MethodsUtils.METHODS_UTILS.addNewItem(selectedPhotos,
                                FileHelp.FILE_HELP.getFilePath(HrLeaveApplyActivity.this, result.getUri()));
                        myPhotoAdapter.addAll(selectedPhotos);
                    }
                });
    }

    //压缩并上传第i张图片
    public void uploadFile(final int i) {
        // The dialog text is 1-based, so i = 0 shows image 1.
        progressDialogtxt.setMessage("正在上传第" + (i + 1) + "张");
        // Sized to the photo count, although only slot 0 is filled below, so each call sends a
        // single file.
        final MultipartBody.Part[] filePart = new MultipartBody.Part[selectedPhotos.size()];

        Log.d(TAG, "开始进入鲁班");

        // Compresses the file at selectedPhotos[i]; files of 150 KB or less are left as they are,
        // and compressed output goes to mSDCardPath.
        Luban.with(HrLeaveApplyActivity.this)
                .load(selectedPhotos.get(i))// 传入要压缩的图片
                .ignoreBy(150)// 忽略不压缩图片的大小,150K以内不压缩
                .setTargetDir(mSDCardPath)// 设置压缩后文件存储位置
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        // Returning false skips compression, so empty paths and GIFs (any letter
                        // case, since the path is lower-cased) are sent uncompressed.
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

                        // A compressed file over 9,485,760 bytes gets a toast and is not sent. The
                        // method dismisses progressDialogtxt and returns here.
                        if ((file.length()) > 9485760L) {
                            Toast.makeText(HrLeaveApplyActivity.this, "第" + (i + 1) + "张图片大于10M，无法上传", Toast.LENGTH_SHORT).show();
                            progressDialogtxt.dismiss();
                            return;
                        }
                        String fileType = null;

                        // The MIME type is taken from the original path's extension, not the
                        // compressed file; if the lookup throws, fileType stays null.
                        try {
                            fileType = getMimeType(selectedPhotos.get(i));
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // The compressed file's name is used both as the form field name and as
                        // the file name.
                        filePart[0] = MultipartBody.Part.createFormData(file.getName(), file.getName(),
                                RequestBody.create(MediaType.parse(fileType), file));
                        Map<String, RequestBody> params = new HashMap<String, RequestBody>();
                        // Sent alongside the file as a plain-text part named sourceType.
                        params.put("sourceType", RequestBody.create(MediaType.parse("text/plain"), (sourceType)));
                        // This flag is cleared just before the upload call.
                        isShowProgressDialog=false;
                        uploadFileWithTotalUrl(uploadPath, params, filePart);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d(TAG, "压缩失败" + e.getMessage());
                        // A compression failure dismisses the dialog, and the remaining images are
                        // not attempted.
                        progressDialogtxt.dismiss();
                        showToast(HrLeaveApplyActivity.this, "压缩失败");
                    }
                }).launch();    //启动压缩
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(R.string.leave_apply);
        // Binding must come before tryToInit, because the response handler writes into the bound
        // views and spinners.
        ButterKnife.bind(this);
        tryToInit();
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validation runs first, and the confirm dialog quotes the date the user entered;
                // confirming opens the QR popup rather than sending the form directly.
                if (beforeSubmit()) {
                    new AlertDialog.Builder(HrLeaveApplyActivity.this, R.style.BDAlertDialog)
                            .setMessage("提交您的" + leaveDate + "的离职申请，提交后不可修改，是否提交？")
                            .setCancelable(false)
                            .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    //提交
                                    downLoadScanCodeImage();
                                }
                            })
                            .setNegativeButton(R.string.cancle, null).show();
                }
            }
        });
    }

    private void tryToInit() {
        // loadType 1 is sent as the only parameter of the starting request.
        Map<String, String> params = new HashMap<>();
        params.put("loadType", "1");
        String url = RetroUtil.HRURL + RetroUtil.toaMobileResignPage_initResgin;
        // The handler name passed here matches toaMobileResignPage_initResgin below, which
        // receives this request's response.
        tryToGetData(url, "toaMobileResignPage_initResgin", params);
    }

    private void tryToSubmit() {
        // Not a copy: this is the same map as dataMap, so the removals and puts change the stored
        // starting data too.
        Map paramsMap =dataMap;
        // Drops the two lists that were only used to fill the spinners, so they are not sent back
        // with the form.
        paramsMap.remove("listAuditFlow");
        paramsMap.remove("resignReasons");
        com.example.xiaojin20135.topsprosys.hr.util.CommonUtil.dealMapValue(paramsMap);
        paramsMap.put("mobileApproval","1");
        paramsMap.put("reason", leaveReason);
        paramsMap.put("workDescription", workConnect);
        paramsMap.put("resignDate", leaveDate);
        paramsMap.put("handleUserName", applyer);
        paramsMap.put("telephone", phoneNumber);
        paramsMap.put("idNumber", idNumber);
        // The flow id comes from the selected SpinnerItem and goes through numberConvert before it
        // is sent.
        paramsMap.put("auditFlowId", CommonUtil.numberConvert(approvalFlowId));

        String url = RetroUtil.HRURL + RetroUtil.toaMobileResignPage_insert;

        tryToGetData(url, "toaMobileResignPage_insert", paramsMap, RequestType.INSERT);
        // Disabled right after the request is issued to stop repeat submits; only the failure
        // branch of toaMobileResignPage_insert enables it again.
        btnSubmit.setClickable(false);
    }

    SimpleAdapter approveAdapter;
    private SpinnerItem spinnerItem;

    public void toaMobileResignPage_initResgin(ResponseBean data) {
        // Keeps the full map; tryToSubmit later strips and extends it as the submit body.
        dataMap = data.getDataMap();

        uuId=(String)dataMap.get("uuId");
        // Approval flows and resign reasons come as lists of maps inside the same response.
        List flowList = (List) dataMap.get("listAuditFlow");

        reasonList = (List) dataMap.get("resignReasons");
        // Each reason map's "name" value is shown in the spinner row's spinner_item view.
        approveAdapter = new SimpleAdapter(this, reasonList, R.layout.toa_spinner_item,
                new String[]{"name"},
                new int[]{R.id.spinner_item});
        spinApprovalReason.setAdapter(approveAdapter);
        showSpinInfo(flowList);
        showOther(dataMap);

        // The submit button only becomes visible once the starting data has arrived, so
        // beforeSubmit never runs before the spinners are filled.
        btnSubmit.setVisibility(View.VISIBLE);

        // Tells the user that the date entered is the attendance cut-off, which is also the
        // cut-off for salary and social insurance, and asks them to agree it with their direct
        // supervisor.
        showAlertDialog(HrLeaveApplyActivity.this,"考勤截止日期为薪资核算、五险一金截止日期，填写时请与直属领导做好沟通。");
    }

    public void toaMobileResignPage_insert(ResponseBean data) {

        // On success it shows a toast and closes the screen after 500 ms; on failure the button is
        // re-enabled and the server's message is shown.
        if(data.getActionResult().getSuccess()){
            com.example.xiaojin20135.topsprosys.hr.util.CommonUtil.alertToast(this,"提交成功,即将返回");
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    HrLeaveApplyActivity.this.finish();
                }
            }, 500);

        }else {
            btnSubmit.setClickable(true);
            com.example.xiaojin20135.topsprosys.hr.util.CommonUtil.alertToast(this,  data.getActionResult().getMessage());
        }
    }

    private void showSpinInfo(List<Map> flowList) {
        List<SpinnerItem> spinnerItemsList = new ArrayList<>();
        // Every flow map needs non-null "code", "name" and "description" values, because toString
        // is called on each of them.
        for (Map newmap : flowList) {
            spinnerItem = new SpinnerItem(newmap.get("code").toString(),
                    newmap.get("name").toString(), newmap.get("description").toString());
            spinnerItemsList.add(spinnerItem);
        }
        // ArrayAdapter shows each SpinnerItem through its toString.
        ArrayAdapter<SpinnerItem> spinnerItemArrayAdapter = new ArrayAdapter<SpinnerItem>(this,
                android.R.layout.simple_spinner_dropdown_item, spinnerItemsList);
        spinApprovalFlow.setAdapter(spinnerItemArrayAdapter);
    }

    private void showOther(Map dataMap) {
        // Applicant name, mobile number and owed amount are filled from the starting data; only
        // the phone field stays editable here.
        tvApplyer.setText(CommonUtil.getTrimString(dataMap, "handleUserName"));
        etPhoneNumber.setText(CommonUtil.getTrimString(dataMap, "mobile"));
        tv_owedMoney.setText(CommonUtil.getTrimString(dataMap, "owedMoney"));
        // The date field and its icon both open the same date picker.
        etLeaveDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDate();
            }
        });
        ivLeaveDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDate();
            }
        });
    }

    private Boolean beforeSubmit() {
        workConnect = etWorkConnect.getText().toString();
        // Checked before the cast on the next line, because an empty flow spinner has no selected
        // item.
        if (null == spinApprovalFlow.getSelectedItem()) {
            com.example.xiaojin20135.topsprosys.hr.util.CommonUtil.alertToast(this, "审批流程不能为空！");
            return false;
        }
        approvalFlowId = ((SpinnerItem) spinApprovalFlow.getSelectedItem()).getId();
        leaveDate = etLeaveDate.getText().toString();
        phoneNumber = etPhoneNumber.getText().toString();
        idNumber = etIdNumber.getText().toString();
        applyer = tvApplyer.getText().toString();
        // Any empty required value stops submission with one shared toast; the applicant name is
        // read but not checked here.
        if (leaveReason.equals("") || workConnect.equals("") ||
                approvalFlowId.equals("") || leaveDate.equals("") ||
                phoneNumber.equals("") || idNumber.equals("")) {
            com.example.xiaojin20135.topsprosys.hr.util.CommonUtil.alertToast(this, "请检查填写内容是否为空！");
            return false;
        }
        // Format checks only run after every field is known to be non-empty, with the phone number
        // first and then the ID number.
        if (!Valication.isMobileNO(phoneNumber)) {
            com.example.xiaojin20135.topsprosys.hr.util.CommonUtil.alertToast(this, "手机号格式错误，请检查！");
            return false;
        }

        if (!com.example.xiaojin20135.topsprosys.hr.util.CommonUtil.isIdNumber(idNumber)) {
            com.example.xiaojin20135.topsprosys.hr.util.CommonUtil.alertToast(this, "身份证号格式错误，请检查！");
            return false;
        }

        return true;
    }

    //生成弹框
    CustomPopWindow customPopWindow;
    private void downLoadScanCodeImage() {
        // Builds a popup with a QR code image and a save button; saving the image is the only path
        // to tryToSubmit.
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_hr_leave_layout, null, false);
        ImageView ivImage = (ImageView) contentView.findViewById(R.id.image);
        Button btnSave = (Button) contentView.findViewById(R.id.btn_save);
        //创建并显示popWindow
        customPopWindow = new CustomPopWindow.PopupWindowBuilder(HrLeaveApplyActivity.this)
                .setView(contentView)
                .setFocusable(true)//是否获取焦点，默认为ture
                .setOnDissmissListener(() -> {
                })
                .setBgDarkAlpha(0.5f)
                .enableBackgroundDark(true)//弹出popWindow时，背景是否变暗
                .enableOutsideTouchableDissmiss(true)//点击外部dissmiss
                .create()
                .showAtLocation(contentView, Gravity.CENTER, 0, 0)
                .showAsDropDown(contentView,100, 100);//显示PopWindow


        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.image_loading)
                .error(R.drawable.image_error);

        // The image comes from the HR base URL plus the QR code path, with uuId as the uuid query
        // value; a placeholder shows while it loads and an error drawable if it fails.
        Glide.with(this).load(RetroUtil.HRURL + RetroUtil.toaMobileResignPageDownloadQRCode+"?uuid="+uuId)
                .apply(options)
                .into(ivImage);
        btnSave.setOnClickListener(v -> {
            downLoadImage();
        });
    }


    public void downLoadImage() {

        // Downloads the same QR code URL into the gallery; the form is only submitted after the
        // save succeeds.
        DownloadUtils.saveImageUrlToGallery(HrLeaveApplyActivity.this,
                RetroUtil.HRURL + RetroUtil.toaMobileResignPageDownloadQRCode+"?uuid="+uuId, new DownloadUtils.OnListener() {
                    @Override
                    public void onSuccess() {
                        // Closes the popup, confirms the save, and then sends the form.
                        customPopWindow.dissmiss();
                        BaseToast.showNOrmalToast(getApplicationContext(), "下载成功,请到本地相册查看");
                        tryToSubmit();
                    }

                    @Override
                    public void onFail() {
                        // On a failed save the popup stays open and nothing is submitted, so the
                        // user can press save again.
                        showToast(getApplicationContext(), "下载失败");
                    }
                });
    }

    private void alertDate() {

        // Whatever the picker returns is written into the date field as text, and cancel leaves
        // the field unchanged.
        new DatePickDialog(HrLeaveApplyActivity.this, false)
                .builder()
                .setTitle("请选择考勤截止日期")
                .setPositiveButton("确认", new DatePickListener() {
                    @Override
                    public void onClick(View view) {
                        String value = getDateValue().toString();
                        etLeaveDate.setText(value);
                    }
                })
                .setNegativeButton("取消", new DatePickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                })
                .show();

    }

    /**
     * 根据文件后缀名获得对应的MIME类型。
     */

    public static String getMimeType(String filePath) throws IOException {
        // Looks the extension up in the JDK's file-name map, so a path ending in .jpg gives
        // image/jpeg; when the map has no entry the literal "default" is returned instead of null.
        String mime = URLConnection.getFileNameMap().getContentTypeFor(filePath);
        return mime != null ? mime : "default";
    }
}
