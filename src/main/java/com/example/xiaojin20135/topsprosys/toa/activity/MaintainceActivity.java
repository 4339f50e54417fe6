package com.example.xiaojin20135.topsprosys.toa.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.example.xiaojin20135.basemodule.activity.ToolBarActivity;
import com.example.xiaojin20135.basemodule.image.adapter.MyPhotoAdapter;
import com.example.xiaojin20135.basemodule.image.inter.ZhihuImagePicker;
import com.example.xiaojin20135.basemodule.image.listener.RecyclerItemClickListener;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.basemodule.util.FileHelp;
import com.example.xiaojin20135.basemodule.util.MethodsUtils;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.activity.CommonLinkListActivity;
import com.example.xiaojin20135.topsprosys.carManage.model.MapWrapper;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.util.Myconstant;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;
import com.example.xiaojin20135.topsprosys.util.Valication;
import com.example.xiaojin20135.topsprosys.util.view.LimitEditView;
import com.qingmei2.rximagepicker.core.RxImagePicker;
import com.qingmei2.rximagepicker.entity.Result;
import com.qingmei2.rximagepicker_extension.MimeType;
import com.qingmei2.rximagepicker_extension_wechat.WechatConfigrationBuilder;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.functions.Consumer;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 园区维修申请: the repair class (bigtype spinner), the repair item picked from the maintenance types (which brings
 * the serviceman, his phone and the scope), address, the applicant's mobile, the content and up to 9 photos.
 */
public class MaintainceActivity extends ToolBarActivity {
    private static final int REQUEST_DETAIL = 300;

    Spinner maintenanceTypeSpinner;
    EditText maintenanceDetailClick;
    TextView maintenanceFanweiText;
    TextView maintenanceName;
    TextView maintenancePhone;
    LinearLayout maintenanceLl;
    EditText maintenanceAddress;
    EditText maintenance_conntent;
    RecyclerView recyclerView;
    EditText maintenancePersonMobile;
    LimitEditView limitContent;

    private String bigtype = "";
    private String parkmaintenancetypeid = "";
    private String serviceman = "";
    private String servicemancode = "";
    private String servicemanphone = "";
    private ArrayList<String> selectedPhotos = new ArrayList<>();
    private MultipartBody.Part[] fileParts;
    private MyPhotoAdapter myPhotoAdapter;
    private ZhihuImagePicker zhihuImagePicker;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_maintaince;
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void initView() {
        setTitleText(getIntent().getStringExtra("subTitle") != null ? getIntent().getStringExtra("subTitle") : getIntent().getStringExtra("title"));
        maintenanceLl.setVisibility(View.GONE);
        maintenanceDetailClick.setKeyListener(null);
        zhihuImagePicker = RxImagePicker.INSTANCE.create(ZhihuImagePicker.class);
        myPhotoAdapter = new MyPhotoAdapter(this, selectedPhotos);
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.setAdapter(myPhotoAdapter);
        Map<String, String> map = new HashMap<>();
        map.put("uiOperateState", "1");
        tryToGetData(RetroUtil.toaUrl + RetroUtil.toaMobileParkMaintenance_mobileOpenJson, "loadjson", map);
    }

    @Override
    protected void initEvents() {
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (myPhotoAdapter.getItemViewType(position) == MyPhotoAdapter.TYPE_ADD) {
                    pickImage();
                } else {
                    new AlertDialog.Builder(MaintainceActivity.this).setMessage("删除该图片？")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    selectedPhotos.remove(position);
                                    myPhotoAdapter.addAll(selectedPhotos);
                                }
                            }).setNegativeButton("取消", null).show();
                }
            }
        }));
    }

    public void loadjson(ResponseBean responseBean) {
        if (responseBean.getActionResult() == null || !responseBean.getActionResult().getSuccess() || responseBean.getDataMap() == null) {
            return;
        }
        Map map = responseBean.getDataMap();
        maintenancePersonMobile.setText(CommonUtil.isDataNull(map, "mobile"));
        final List<Map<String, String>> types = (List<Map<String, String>>) map.get("bigtypeList");
        if (types == null) {
            return;
        }
        maintenanceTypeSpinner.setAdapter(new SimpleAdapter(this, types, R.layout.toa_spinner_item_big, new String[]{"name"}, new int[]{R.id.spinner_item}));
        maintenanceTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String code = CommonUtil.isDataNull(types.get(position), "code");
                if (!code.equals(bigtype)) {
                    bigtype = code;
                    parkmaintenancetypeid = "";
                    maintenanceDetailClick.setText("");
                    maintenanceLl.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.maintenance_detail_click:
                Bundle bundle = new Bundle();
                Map<String, String> columns = new LinkedHashMap<>();
                columns.put("serviceman,servicemancode", "维修人");
                columns.put("servicemanphone", "维修人电话");
                columns.put("scope", "维修范围");
                columns.put("details", "维修明细");
                MapWrapper wrapper = new MapWrapper();
                wrapper.setMap((HashMap) columns);
                Map params = new LinkedHashMap<>();
                params.put("sidx", "toaParkMaintenanceType.sortcode");
                params.put("bigtype", bigtype);
                bundle.putSerializable("map", wrapper);
                bundle.putSerializable("param", (Serializable) params);
                bundle.putString("url", RetroUtil.toaUrl + RetroUtil.toaParkMaintenanceType_refList);
                bundle.putString("title", "维修类别");
                canGoForResult(CommonLinkListActivity.class, REQUEST_DETAIL, bundle);
                break;
            case R.id.btn_submit:
                if (check()) {
                    fileParts = new MultipartBody.Part[selectedPhotos.size()];
                    compress(0);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_DETAIL && resultCode == RESULT_OK && data != null) {
            Map map = (Map) data.getSerializableExtra("data");
            if (map != null) {
                maintenanceDetailClick.setText(CommonUtil.isDataNull(map, "details"));
                parkmaintenancetypeid = CommonUtil.isBigDecimalNull(map, "id");
                serviceman = CommonUtil.isDataNull(map, "serviceman");
                servicemancode = CommonUtil.isDataNull(map, "servicemancode");
                servicemanphone = CommonUtil.isDataNull(map, "servicemanphone");
                maintenanceName.setText(serviceman);
                maintenancePhone.setText(servicemanphone);
                maintenanceFanweiText.setText(CommonUtil.isDataNull(map, "scope"));
                maintenanceLl.setVisibility(View.VISIBLE);
            }
        }
    }

    private boolean check() {
        if (TextUtils.isEmpty(bigtype)) {
            showToast(this, "请选择维修类别！");
            return false;
        }
        if (TextUtils.isEmpty(parkmaintenancetypeid)) {
            showToast(this, "请选择维修明细！");
            return false;
        }
        if (TextUtils.isEmpty(maintenanceAddress.getText())) {
            showToast(this, "请输入维修地点！");
            return false;
        }
        if (!Valication.isMobileNew(maintenancePersonMobile.getText().toString())) {
            showToast(this, "手机号格式错误！");
            return false;
        }
        if (TextUtils.isEmpty(limitContent.getEdittext().getText())) {
            showToast(this, "请输入维修内容！");
            return false;
        }
        return true;
    }

    /** Compresses photo count and goes on with the next; after the last (or with none) the form is sent. */
    private void compress(final int count) {
        if (count >= selectedPhotos.size()) {
            submit();
            return;
        }
        Luban.with(this).load(selectedPhotos.get(count)).ignoreBy(150).setTargetDir(Myconstant.mSDCardPath)
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), file);
                        fileParts[count] = MultipartBody.Part.createFormData(file.getName(), file.getName(), requestFile);
                        compress(count + 1);
                    }

                    @Override
                    public void onError(Throwable e) {
                        showToast(MaintainceActivity.this, "压缩失败");
                    }
                }).launch();
    }

    private void submit() {
        Map<String, RequestBody> params = new HashMap<>();
        params.put("bigtype", text(bigtype));
        params.put("parkmaintenancetypeid", text(parkmaintenancetypeid));
        params.put("details", text(maintenanceDetailClick.getText().toString()));
        params.put("serviceman", text(serviceman));
        params.put("servicemancode", text(servicemancode));
        params.put("servicemanphone", text(servicemanphone));
        params.put("scope", text(maintenanceFanweiText.getText().toString()));
        params.put("address", text(maintenanceAddress.getText().toString()));
        params.put("mobile", text(maintenancePersonMobile.getText().toString()));
        params.put("content", text(limitContent.getEdittext().getText().toString()));
        params.put("description", text(maintenance_conntent.getText().toString()));
        uploadFileWithTotalUrl(RetroUtil.toaUrl + RetroUtil.toaMobileParkMaintenance_mobileApply, params, fileParts, RequestType.INSERT);
    }

    private RequestBody text(String value) {
        return RequestBody.create(MediaType.parse("text/plain"), value == null ? "" : value);
    }

    public void toaMobileParkMaintenance_mobileApply(ResponseBean responseBean) {
        if (responseBean.getActionResult().getSuccess()) {
            new AlertDialog.Builder(this).setMessage("提交成功").setCancelable(false)
                    .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    }).show();
        } else {
            showAlertDialog(this, responseBean.getActionResult().getMessage());
        }
    }

    private void pickImage() {
        new AlertDialog.Builder(this).setTitle("请选择上传方式").setCancelable(true)
                .setNegativeButton("相册", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        zhihuImagePicker.openGallery(MaintainceActivity.this, new WechatConfigrationBuilder(MimeType.INSTANCE.ofImage(), false)
                                .maxSelectable(9).countable(true).spanCount(3).build()).subscribe(new PhotoConsumer());
                    }
                })
                .setPositiveButton("拍照", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        zhihuImagePicker.openCamera(MaintainceActivity.this).subscribe(new PhotoConsumer());
                    }
                }).show();
    }

    private class PhotoConsumer implements Consumer<Result> {
        @Override
        public void accept(Result result) throws Exception {
            selectedPhotos = MethodsUtils.METHODS_UTILS.addNewItem(selectedPhotos, FileHelp.FILE_HELP.getFilePath(MaintainceActivity.this, result.getUri()));
            myPhotoAdapter.addAll(selectedPhotos);
        }
    }
}
