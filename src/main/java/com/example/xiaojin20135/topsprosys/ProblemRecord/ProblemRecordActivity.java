/*
 * Collects a problem report and uploads it. initView asks the server for the department, the
 * urgency levels and the approval flows for the category given in the intent. The reply fills the
 * department text, the level list behind chooseLevel and the flow spinner. Product line, product
 * and customer are chosen in EmergencyListActivity and come back through onActivityResult as row
 * maps. submit later reads ids from those rows and names and codes from the text fields. Photos
 * live in selectedPhotos, which both the picker and the browse screen update; submit sends each
 * photo as a file part and every other value as a plain-text part.
 */
package com.example.xiaojin20135.topsprosys.ProblemRecord;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.example.xiaojin20135.basemodule.activity.ToolBarActivity;
import com.example.xiaojin20135.basemodule.image.inter.ZhihuImagePicker;
import com.example.xiaojin20135.basemodule.image.listener.RecyclerItemClickListener;
import com.example.xiaojin20135.basemodule.image.view.ImageBrowseActivity;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.basemodule.util.FileHelp;
import com.example.xiaojin20135.basemodule.util.MethodsUtils;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.adapter.MyNewPhotoAdapter;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.toa.fragment.ToaContentFragmentTicketApply;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;
import com.qingmei2.rximagepicker.core.RxImagePicker;
import com.qingmei2.rximagepicker.entity.Result;
import com.qingmei2.rximagepicker_extension.MimeType;
import com.qingmei2.rximagepicker_extension_wechat.WechatConfigrationBuilder;

import java.io.File;
import java.io.IOException;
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

/**
 * 问题记录提交（category：1市场问题、2电话问题）：问题描述、图片、紧急程度、产品线/产品/客户参照、审批流程
 */
public class ProblemRecordActivity extends ToolBarActivity {
    /**
     * Request codes passed to goLinkList and checked in onActivityResult to decide which selection
     * the returned row fills.
     */
    private static final int REQUEST_PRODUCT_LINE = 1;
    private static final int REQUEST_PRODUCT = 2;
    private static final int REQUEST_CLIENT = 3;
    /**
     * Result code for ImageBrowseActivity; its reply carries the edited path list under
     * "imageList" instead of a "data" row.
     */
    private static final int REQUEST_IMAGE_BROWSE = 4;
    /**
     * Cap on photos: the picker is asked for at most MAX_PHOTO minus those already chosen (4 − 1 =
     * 3 more), and the counter shows "n/4".
     */
    private static final int MAX_PHOTO = 4;

    TextView feed_phone_number;
    TextView feed_edit_number;
    EditText feedEdit;
    RecyclerView recyclerView;
    Spinner sp_flow;
    EditText problemEmergencyLevel;
    EditText problemProductLine;
    TextView problemOwnershipDepartment;
    EditText problemProductName;
    EditText problemProductPic;
    EditText problemProductClient;
    EditText problemClientMobile;
    EditText problemClientAddress;

    /**
     * category is sent with both the initial load and the submit. flowid and emergencyLevel stay
     * empty until the spinner or the level dialog sets them, and submit refuses an empty
     * emergencyLevel.
     */
    private String category = "";
    private String flowid = "";
    private String emergencyLevel = "";
    /**
     * Rows returned by the reference pickers. They start as empty maps so the id lookups in
     * onViewClicked and submit have a map to read before anything is chosen.
     */
    private Map productLine = new HashMap();
    private Map product = new HashMap();
    private Map client = new HashMap();
    /**
     * Lists of maps from the load reply; each entry shows its "name" and supplies "id" (flows) or
     * "code" (levels) as the submitted value.
     */
    private List<Map<String, String>> flowList = new ArrayList<>();
    private List<Map<String, String>> levelList = new ArrayList<>();
    /**
     * Absolute file paths of the chosen photos; submit builds one multipart part per entry, in
     * this order.
     */
    private ArrayList<String> selectedPhotos = new ArrayList<>();
    private MyNewPhotoAdapter photoAdapter;
    private ZhihuImagePicker zhihuImagePicker;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_problem_record;
    }

    @Override
    protected void loadData() {
        // getStringExtra gives null when the caller sent no "category", which replaces the empty
        // default.
        category = getIntent().getStringExtra("category");
    }

    @Override
    protected void initView() {
        setTitleText(getIntent().getStringExtra("title"));
        zhihuImagePicker = RxImagePicker.INSTANCE.create(ZhihuImagePicker.class);
        photoAdapter = new MyNewPhotoAdapter(this, selectedPhotos);
        // Four-column grid for the thumbnails; the adapter is built on the same list object that
        // selectedPhotos holds at this point.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.setAdapter(photoAdapter);
        Map map = new HashMap();
        map.put("category", category);
        // The second argument matches the public callback smsMobileProblemDb_loadJson below, which
        // receives the reply.
        tryToGetData(RetroUtil.SMSURL + RetroUtil.smsMobileProblemDb_loadJson, "smsMobileProblemDb_loadJson", map);
    }

    @Override
    protected void initEvents() {
        feedEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the current length against 200, e.g. "37/200". The counter only displays
                // the length and does not stop longer input here.
                feed_edit_number.setText(String.format("%d/200", s.length()));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The add tile opens the picker. Any other tile opens the browser at that position
                // with the full list, and the edited list comes back under REQUEST_IMAGE_BROWSE.
                if (photoAdapter.getItemViewType(position) == MyNewPhotoAdapter.TYPE_ADD) {
                    pickImage();
                } else {
                    Intent intent = new Intent(ProblemRecordActivity.this, ImageBrowseActivity.class);
                    intent.putExtra("index", position);
                    intent.putStringArrayListExtra("imageList", selectedPhotos);
                    startActivityForResult(intent, REQUEST_IMAGE_BROWSE);
                }
            }
        }));
    }

    public void smsMobileProblemDb_loadJson(ResponseBean responseBean) {
        Map dataMap = responseBean.getDataMap();
        problemOwnershipDepartment.setText(CommonUtil.isDataNull(dataMap, "deptname"));
        // Absent keys keep the empty default lists, so the spinner and the level dialog simply
        // have no items.
        if (dataMap.get("levelList") != null) {
            levelList = (List<Map<String, String>>) dataMap.get("levelList");
        }
        if (dataMap.get("approvelList") != null) {
            flowList = (List<Map<String, String>>) dataMap.get("approvelList");
        }
        // Each flow shows its "name" in the spinner row; the listener maps the chosen position
        // back into the same list to read its "id".
        sp_flow.setAdapter(new SimpleAdapter(this, flowList, R.layout.spinner_item, new String[]{"name"}, new int[]{android.R.id.text1}));
        sp_flow.setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(android.widget.AdapterView<?> parent, View view, int position, long id) {
                // flowid is only set here, so it stays empty until the spinner reports a
                // selection.
                flowid = CommonUtil.isBigDecimalNull(flowList.get(position), "id");
            }

            @Override
            public void onNothingSelected(android.widget.AdapterView<?> parent) {
            }
        });
    }

    /**
     * Click handler for the form's fields and the submit button; the product name and product code
     * fields open the same product picker.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.problem_emergency_level:
                chooseLevel();
                break;
            case R.id.problem_product_line:
                goLinkList(RetroUtil.plmProductType_refList, "产品线", new HashMap(), REQUEST_PRODUCT_LINE);
                break;
            case R.id.problem_product_name:
            case R.id.problem_product_pic:
                Map param = new HashMap();
                // Products are filtered by the id of the chosen product line; with none chosen,
                // the lookup runs on the empty productLine map.
                param.put("qry_producttypeid", CommonUtil.isBigDecimalNull(productLine, "id"));
                goLinkList(RetroUtil.plmProduct_refList, "产品", param, REQUEST_PRODUCT);
                break;
            case R.id.problem_product_client:
                goLinkList(RetroUtil.crmCustomer_refList, "客户", new HashMap(), REQUEST_CLIENT);
                break;
            case R.id.feed_submit:
                submit();
                break;
            default:
                break;
        }
    }

    private void chooseLevel() {
        // Dialog items are each level's "name", and the tapped index maps back into levelList to
        // store its "code", so names and codes stay paired by position. With an empty levelList
        // the dialog has no items, emergencyLevel stays empty and submit is blocked.
        String[] names = new String[levelList.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = CommonUtil.isDataNull(levelList.get(i), "name");
        }
        new AlertDialog.Builder(this).setTitle("紧急程度").setItems(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                emergencyLevel = CommonUtil.isDataNull(levelList.get(which), "code");
                problemEmergencyLevel.setText(CommonUtil.isDataNull(levelList.get(which), "name"));
            }
        }).show();
    }

    private void goLinkList(String url, String title, Map param, int requestCode) {
        // Columns the picker shows, each field key mapped to its title; the LinkedHashMap keeps
        // name before code.
        Map<String, String> map = new LinkedHashMap<>();
        map.put("name", "名称");
        map.put("code", "编码");
        Bundle bundle = new Bundle();
        bundle.putSerializable("map", (Serializable) map);
        bundle.putSerializable("param", (Serializable) param);
        bundle.putString("url", url);
        bundle.putString("title", title);
        canGoForResult(EmergencyListActivity.class, requestCode, bundle);
    }

    private void pickImage() {
        // maxSelectable is what is left of MAX_PHOTO; for example, 2 chosen leaves room for 2
        // more.
        zhihuImagePicker.openGallery(this, new WechatConfigrationBuilder(MimeType.INSTANCE.ofImage(), false)
                .maxSelectable(MAX_PHOTO - selectedPhotos.size()).countable(true).spanCount(3).build())
                .subscribe(new Consumer<Result>() {
                    @Override
                    public void accept(Result result) throws Exception {
                        // Runs once per picked image. The path is resolved from the image URI and
                        // added, and the grid and counter refresh each time.
                        selectedPhotos = MethodsUtils.METHODS_UTILS.addNewItem(selectedPhotos,
                                FileHelp.FILE_HELP.getFilePath(ProblemRecordActivity.this, result.getUri()));
                        showPhotos();
                    }
                });
    }

    private void showPhotos() {
        // The counter uses the adapter's size rather than selectedPhotos, so it shows what the
        // grid holds.
        photoAdapter.addAll(selectedPhotos);
        feed_phone_number.setText(String.format("%d/%d", photoAdapter.getSize(), MAX_PHOTO));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled screen or an empty reply leaves the current selections untouched.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_IMAGE_BROWSE) {
            selectedPhotos = data.getStringArrayListExtra("imageList");
            // An absent list becomes an empty one, so submit and the counter keep working.
            if (selectedPhotos == null) {
                selectedPhotos = new ArrayList<>();
            }
            showPhotos();
            return;
        }
        // The reference pickers return the chosen row under "data". It replaces the whole previous
        // selection for that field, and the matching text fields are refreshed from it.
        Map map = (Map) data.getSerializableExtra("data");
        if (requestCode == REQUEST_PRODUCT_LINE) {
            productLine = map;
            problemProductLine.setText(CommonUtil.isDataNull(map, "name"));
        } else if (requestCode == REQUEST_PRODUCT) {
            product = map;
            problemProductName.setText(CommonUtil.isDataNull(map, "name"));
            problemProductPic.setText(CommonUtil.isDataNull(map, "code"));
        } else if (requestCode == REQUEST_CLIENT) {
            client = map;
            problemProductClient.setText(CommonUtil.isDataNull(map, "name"));
            problemClientMobile.setText(CommonUtil.isDataNull(map, "mobile"));
            problemClientAddress.setText(CommonUtil.isDataNull(map, "address"));
        }
    }

    private void submit() {
        // Only the description and the emergency level are required; product, customer, flow and
        // photos may all be empty.
        if (TextUtils.isEmpty(feedEdit.getText().toString().trim())) {
            showToast(this, "请填写问题描述");
            return;
        }
        if (TextUtils.isEmpty(emergencyLevel)) {
            showToast(this, "请选择紧急程度");
            return;
        }
        // One part per photo, each named after its file, so three photos give three parts.
        MultipartBody.Part[] parts = new MultipartBody.Part[selectedPhotos.size()];
        for (int i = 0; i < selectedPhotos.size(); i++) {
            File file = new File(selectedPhotos.get(i));
            String mediaType = null;
            // If any file's MIME type cannot be read, the whole submit stops with a toast and
            // nothing is uploaded.
            try {
                mediaType = ToaContentFragmentTicketApply.getMimeType(file.getAbsolutePath());
            } catch (IOException e) {
                e.printStackTrace();
                showToast(this, "图片读取失败");
                return;
            }
            parts[i] = MultipartBody.Part.createFormData(file.getName(), file.getName(), RequestBody.create(MediaType.parse(mediaType), file));
        }
        // Ids come from the picker rows, while names, product code and customer contact come from
        // the text fields as currently shown.
        Map<String, String> values = new HashMap<>();
        values.put("category", category);
        values.put("content", feedEdit.getText().toString().trim());
        values.put("flowid", flowid);
        values.put("emergencylevel", emergencyLevel);
        values.put("productlineid", CommonUtil.isBigDecimalNull(productLine, "id"));
        values.put("productlinename", problemProductLine.getText().toString());
        values.put("productid", CommonUtil.isBigDecimalNull(product, "id"));
        values.put("productname", problemProductName.getText().toString());
        values.put("productcode", problemProductPic.getText().toString());
        values.put("customerid", CommonUtil.isBigDecimalNull(client, "id"));
        values.put("customername", problemProductClient.getText().toString());
        values.put("customermobile", problemClientMobile.getText().toString());
        values.put("customeraddress", problemClientAddress.getText().toString());
        values.put("mobiletype", "Android");
        Map<String, RequestBody> paramaters = new HashMap<>();
        for (Map.Entry<String, String> entry : values.entrySet()) {
            // Every value is sent as its own text/plain part alongside the file parts.
            paramaters.put(entry.getKey(), RequestBody.create(MediaType.parse("text/plain"), entry.getValue()));
        }
        uploadFileWithTotalUrl(RetroUtil.SMSURL + RetroUtil.smsMobileProblemDb_apply, paramaters, parts, RequestType.INSERT);
    }

    /**
     * On success the screen closes. On failure the form stays filled and the server's message is
     * shown, so the user can resubmit.
     */
    public void smsMobileProblemDb_apply(ResponseBean bean) {
        if (bean.getActionResult().getSuccess()) {
            showToast(this, "提交成功");
            finish();
        } else {
            showAlertDialog(this, "提交失败：" + bean.getActionResult().getMessage());
        }
    }
}
