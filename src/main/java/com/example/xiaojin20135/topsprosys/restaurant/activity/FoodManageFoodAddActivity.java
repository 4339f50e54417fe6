/*
 * Screen for adding a dish, or for viewing and editing an existing one, with one photo, a
 * category, price, unit, explanation and description. It reads the mode and the dish record from
 * the launching intent, then requests base data whose category list feeds the spinner. When that
 * reply succeeds, showPrepareData loads any stored attachment photo and either fills an empty form
 * (ADD) or shows a locked copy of the record. Every view decision reads the shared mode field
 * uiOperateState: DiffControl shows or hides submit, attaches listeners and locks the spinner, and
 * the options menu flips the mode between READ and MODIFY. Submitting validates the form,
 * compresses a newly picked photo, and then posts a multipart form; the reply either offers
 * another ADD or returns the screen to READ with the saved values.
 */
package com.example.xiaojin20135.topsprosys.restaurant.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.example.xiaojin20135.basemodule.adapter.BaseSpinnerAdapter;
import com.example.xiaojin20135.basemodule.listener.DatePickListener;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.basemodule.util.FileHelp;
import com.example.xiaojin20135.basemodule.view.DatePickDialog;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.er.activity.common.ImagePickActivity;
import com.example.xiaojin20135.topsprosys.marketPlan.activity.ImageBrowseActivity;
import com.example.xiaojin20135.topsprosys.toa.fragment.ToaContentFragmentTicketApply;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class FoodManageFoodAddActivity extends ImagePickActivity {

    /**
     * Intent extra key holding one of ADD, MODIFY or READ; loadData copies it into uiOperateState,
     * and later code calls equals on that field, so launchers must set it.
     */
    public static final String UIOPERATESTATE = "uiOperateState";

    public static final String ADD = "1";

    public static final String MODIFY = "2";

    public static final String READ = "3";

    /**
     * Current mode, ADD until loadData runs; the menu and successful saves later switch it between
     * READ and MODIFY. The title, submit visibility, listeners and spinner locking all derive from
     * it.
     */
    private String uiOperateState = ADD;


    @BindView(R.id.et_title)
    EditText et_title;
    @BindView(R.id.et_amount)
    EditText et_amount;
    @BindView(R.id.et_unit)
    EditText et_unit;
    @BindView(R.id.et_explain)
    EditText et_explain;
    @BindView(R.id.et_desc)
    EditText et_desc;

    /**
     * Data map from the load reply; showControl reads its foodcategorylist entry, so a successful
     * load must set it before that runs.
     */
    private Map initDataMap;

    /**
     * Set only when the edit/cancel menu is inflated; stays null in ADD mode or when the readOnly
     * extra is true.
     */
    private Menu mMenu;

    private String id = "";


    private Spinner sp_type;

    private ImageView upload_imageview, delete_imageview;
    private Spinner enumSpinner;

    private Button submit_btn;

    private ArrayList<Map> foodcategorylist = new ArrayList<>();
    private String foodCategory = "";
    private Map submitMap = new HashMap();

    private DiffControl diffControl = new DiffControl();

    /**
     * Path or URL of the photo to show full size: a local file path after picking, the attachment
     * download URL for a stored photo, or empty when there is none. An empty value is what makes a
     * tap open the picker rather than the viewer.
     */
    private String bigImageSrc = "";

    /**
     * Dish record passed in the intent's data extra; outside ADD it fills the form, and after a
     * successful edit it is overwritten with the submitted values so the redisplay shows them.
     */
    private Map foodMap = new HashMap();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads uiOperateState after super.onCreate, so the title follows whatever mode is set at
        // that point; prepareData then starts the request whose reply fills the form.
        if (ADD.equals(uiOperateState)) {
            setTitleText("新增菜品");
        } else {
            setTitleText("菜品详情");
        }

        prepareData();
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void loadData() {
        // getStringExtra returns null when the extra is absent, and getExtras() is null when the
        // intent has no extras at all, so the launching intent must carry both UIOPERATESTATE and
        // data.
        uiOperateState = getIntent().getStringExtra(UIOPERATESTATE);
        foodMap = (Map) getIntent().getExtras().get("data");


    }

    @Override
    protected void initView() {
        upload_imageview = (ImageView) findViewById(R.id.upload_imageview);
        delete_imageview = (ImageView) findViewById(R.id.delete_imageview);

        sp_type = (Spinner) findViewById(R.id.sp_type);
        submit_btn = (Button) findViewById(R.id.submit_btn);

        diffControl.submitControl();
    }

    @Override
    protected void initEvents() {
        upload_imageview.setOnClickListener(new UpLoadImageListener());
        diffControl.eventsControl();
    }

    /**
     * Groups the mode-dependent UI rules so that enableEdit and disEnableEdit can reapply them
     * after changing uiOperateState.
     */
    class DiffControl {

        /**
         * Decides what a tap on the photo does. In ADD or MODIFY, an empty bigImageSrc opens the
         * picker and a set one opens the full-size viewer, so replacing a photo means deleting it
         * first. In READ, an empty one only shows a no-picture alert.
         */
        void imageControl() {
            if (uiOperateState.equals(ADD) || uiOperateState.equals(MODIFY)) {
                if (bigImageSrc.equals("")) {
                    pickImage();
                } else {
                    showBigImage();
                }
            } else {
                if (bigImageSrc.equals("")) {
                    showAlertDialog(FoodManageFoodAddActivity.this, "没有图片！");
                } else {
                    showBigImage();
                }
            }
        }

        void submitControl() {
            if (uiOperateState.equals(READ)) {
                submit_btn.setVisibility(View.GONE);
            } else {
                submit_btn.setVisibility(View.VISIBLE);
            }
        }

        void eventsControl() {
            // Delete and submit listeners are attached only in editable modes.
            if (uiOperateState.equals(ADD) || uiOperateState.equals(MODIFY)) {
                delete_imageview.setOnClickListener(new DeleteThisImage());
                submit_btn.setOnClickListener(new SubmitOnListener());
            }
            // The category spinner is locked in every mode except ADD, so an existing dish keeps
            // its category unless the edit menu re-enables the spinner afterwards.
            if (!uiOperateState.equals(ADD)) {
                sp_type.setEnabled(false);
            }

        }

        void showControl() {
            if (uiOperateState.equals(ADD)) {
                if (initDataMap != null && initDataMap.get("foodcategorylist") != null) {
                    foodcategorylist = (ArrayList<Map>) initDataMap.get("foodcategorylist");

                    // Copies only name and code into fresh maps for the adapter; if the reply
                    // lacks the list, the spinner is left without entries.
                    ArrayList<Map> temp = new ArrayList<Map>();
                    for (int i = 0; i < foodcategorylist.size(); i++) {
                        Map map = new HashMap();
                        map.put("name", foodcategorylist.get(i).get("name"));
                        map.put("code", foodcategorylist.get(i).get("code"));
                        temp.add(map);
                    }
                    BaseSpinnerAdapter mAdapter = new
                            BaseSpinnerAdapter(FoodManageFoodAddActivity.this, temp);
                    sp_type.setAdapter(mAdapter);

                }
            } else {
                // In the non-ADD path the text fields are filled from foodMap and locked before
                // the category check, so they still show when the category list is missing.
                et_title.setText(CommonUtil.isDataNull(foodMap, "name"));
                et_amount.setText(CommonUtil.isDataNull(foodMap, "price"));
                et_unit.setText(CommonUtil.isDataNull(foodMap, "unit"));
                et_explain.setText(CommonUtil.isDataNull(foodMap, "explain"));
                et_desc.setText(CommonUtil.isDataNull(foodMap, "description"));
                editEnable(false);
                // Unlike the ADD branch, this does not check initDataMap for null, so it relies on
                // the load having succeeded.
                if (initDataMap.get("foodcategorylist") == null) {
                    showAlertDialog(FoodManageFoodAddActivity.this, "基础信息获取失败，加载失败！");
                    return;
                }
                foodCategory = CommonUtil.isDataNull(foodMap, "foodtypecode");
                foodcategorylist = (ArrayList<Map>) initDataMap.get("foodcategorylist");
                BaseSpinnerAdapter mAdapter = new BaseSpinnerAdapter(FoodManageFoodAddActivity.this, foodcategorylist);
                sp_type.setAdapter(mAdapter);

                // Selects the entry whose code equals the record's foodtypecode. With duplicate
                // codes the last match wins; with no match the spinner stays at its default entry.
                for (int i = 0; i < foodcategorylist.size(); i++) {
                    if (foodcategorylist.get(i).get("code").toString().equals(foodCategory)) {
                        sp_type.setSelection(i, true);
                    }
                }
                sp_type.setEnabled(false);

            }

        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.restaurant_activity_food_add;
    }

    /**
     * Asks for confirmation before clearing the photo; the actual reset happens in deleteCurrent.
     */
    class DeleteThisImage implements android.view.View.OnClickListener {

        @Override
        public void onClick(View v) {

            showDeleteAlert();
        }

    }

    class UpLoadImageListener implements android.view.View.OnClickListener {

        @Override
        public void onClick(View v) {
            diffControl.imageControl();
        }

    }

    class SubmitOnListener implements android.view.View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Validation runs first. A non-empty imageSrc means a newly picked local photo, which
            // is compressed and reaches submitInvoice through singleDone; an empty one submits the
            // form with no file part.
            if (submitBefore()) {

                if (!imageSrc.equals("")) {
                    Log.d(TAG, "imageSrc = " + imageSrc);
                    compressSingleIamge();

                } else {
                    submitInvoice(null);
                }

            }
        }
    }

    /**
     * Opens a date picker and hands the chosen date string to valueResult together with the key
     * given at construction, so one subclass can serve several date fields.
     */
    abstract class PickTimeListener implements View.OnClickListener {
        private String key;

        public PickTimeListener(String key) {
            super();
            this.key = key;
        }

        @Override
        public void onClick(View v) {

            new DatePickDialog(FoodManageFoodAddActivity.this, false).builder()
                    .setTitle("选择日期")
                    .setPositiveButton("确定", new DatePickListener() {

                        @Override
                        public void onClick(View view) {
                            super.onClick(view);
                            valueResult(key, getDateValue());
                        }

                    })

                    .setNegativeButton("取消", new DatePickListener() {

                    }).show();

        }

        public abstract void valueResult(String key, String timeValue);

    }

    /**
     * Asks the server for the form's base data; the request always sends the ADD mode, whatever
     * the screen's actual mode.
     */
    private void prepareData() {
        //数据预处理
        Map params = new HashMap();
        params.put("uiOperateState", FoodManageFoodAddActivity.ADD);

        // The second argument matches the name of the public handler below that receives the
        // reply.
        tryToGetData(RetroUtil.toaUrl + RetroUtil.toaRestaurantFood_loadJson,
                "toaRestaurantFood_loadJson", params);
    }

    /**
     * On success, stores the base data and renders the form; on failure only an alert is shown and
     * the form stays unfilled.
     */
    public void toaRestaurantFood_loadJson(ResponseBean responseBean) {
        if (responseBean.getActionResult().getSuccess()) {
            initDataMap = responseBean.getDataMap();

            Log.d(TAG, "initDataMap = " + initDataMap.toString());

            showPrepareData();

        } else {
            showAlertDialog(this, responseBean.getActionResult().getMessage());
        }
    }

    /**
     * Shared render step, called after loading and again from disEnableEdit, where re-reading
     * foodMap discards unsaved edits and reloads the stored photo.
     */
    private void showPrepareData() {
        showImage(null);
        diffControl.showControl();
    }

    @Override
    public void showImage(Uri mImageUri) {
        // A non-null uri comes from the picker; its file path becomes both imageSrc, the file to
        // upload, and bigImageSrc, the one to view.
        if (mImageUri != null) {
            imageSrc = FileHelp.FILE_HELP.getFilePath(getApplication(), mImageUri);
            bigImageSrc = imageSrc; //备份大图路径
            upload_imageview.setImageURI(mImageUri);
            delete_imageview.setVisibility(View.VISIBLE);

        } else {
            //取出附件若已经上传了
            if (foodMap != null && foodMap.get("attachmentlist") != null) {
                // A null uri means show the stored photo: only the first attachment is used, and
                // its id forms the download URL.
                List mList = (List) foodMap.get("attachmentlist");
                if (mList.size() > 0) {
                    Map mMap = (Map) mList.get(0);
                    if (mMap.get("id") != null) {
                        // BigDecimal turns the id text into plain digits; for example, an id
                        // parsed as 1.0E7 becomes 10000000 in the URL instead of exponent
                        // notation.
                        BigDecimal attachmentId = new BigDecimal(mMap.get("id").toString());
                        bigImageSrc = RetroUtil.toaUrl
                                + "cbo/cboAttachment_download.action?attachmentId=" + attachmentId.toPlainString();


                        // Glide shows a loading placeholder while fetching and an error image if
                        // the download fails.
                        RequestOptions requestOptions = new RequestOptions()
                                .placeholder(R.drawable.loading_01)

                                .error(R.drawable.image_error);

                        Glide.with(this)
                                .load(bigImageSrc)
                                .apply(requestOptions)
                                .into(upload_imageview);
                    }
                }
            }
        }
    }

    /**
     * Opens the image browser on a one-item list starting at index 0; bigImageSrc may be a local
     * path or the download URL.
     */
    private void showBigImage() {
        ArrayList<String> mList = new ArrayList<>();
        mList.add(bigImageSrc);
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("imageList", mList);
        bundle.putInt("index", 0);
        Intent intent = new Intent(this,
                ImageBrowseActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void singleDone(File outPutFile) {
        submitInvoice(outPutFile);
    }

    private void showDeleteAlert() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("确认删除当前菜品照片");
        builder.setCancelable(true);
        // Cancel does nothing beyond closing the dialog.
        builder.setNegativeButton(R.string.cancel,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {

                    }
                });

        builder.setPositiveButton(R.string.confirm,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {

                        deleteCurrent();
                    }
                });
        builder.show();
    }

    /**
     * Clears both paths, so submitBefore will demand a photo again and a tap on the upload view
     * opens the picker; the placeholder image replaces the old one.
     */
    private void deleteCurrent() {
        imageSrc = "";
        bigImageSrc = "";
        upload_imageview.setImageResource(R.mipmap.upload_food_img);

        delete_imageview.setVisibility(View.GONE);
    }

    /**
     * Requests up to 50 items of the ErExtral type from the first page, ordered by
     * erReimburseItem.code; the reply handler is named getDataEnum.
     */
    private void getEnum() {

        HashMap requestMap = new HashMap();
        requestMap.put("qry_applytype", "ErExtral");

        requestMap.put("rows", "50");
        requestMap.put("page", "1");
        requestMap.put("sidx", "erReimburseItem.code");
        requestMap.put("desc", "asc");

        tryToGetData(RetroUtil.toaUrl + RetroUtil.erReimburseItem_refList, "getDataEnum", requestMap);

    }

    /**
     * Fills enumSpinner from the reply's list data; a failed reply shows the server message after
     * a category-load error prefix.
     */
    public void getDataEnum(ResponseBean responseBean) {
        if (responseBean.getActionResult().getSuccess()) {


            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                    LinearLayout.LayoutParams.FILL_PARENT);

            List temp = responseBean.getListDataMap();


            BaseSpinnerAdapter mAdapter = new BaseSpinnerAdapter(this, temp);

            enumSpinner.setAdapter(mAdapter);


        } else {
            showAlertDialog(this,
                    "项目类别获取失败：" + responseBean.getActionResult().getMessage());
        }


    }

    private void submitInvoice(File file) {
        // One-slot array: it holds the file part when a file is given and stays null otherwise.
        MultipartBody.Part[] images = new MultipartBody.Part[1];
        if (file != null) {
            // If the MIME lookup throws, mediaType stays null and the stack trace is printed.
            String mediaType = null;
            try {
                mediaType = ToaContentFragmentTicketApply.getMimeType(file.getAbsolutePath());
            } catch (IOException e) {
                e.printStackTrace();
            }

            RequestBody requestFile = RequestBody.create(MediaType.parse(mediaType), file);
            // The file name is used both as the form field name and as the uploaded file name.
            MultipartBody.Part body = MultipartBody.Part.createFormData(file.getName(), file.getName(), requestFile);
            images[0] = body;
        }

        HashMap map1 = new HashMap<String, RequestBody>();

        // The spinner's selected item must be a map with a code entry; specs is always sent empty.
        map1.put("foodtypecode", RequestBody.create(MediaType.parse("text/plain"), ((Map) sp_type.getSelectedItem()).get("code").toString()));
        map1.put("explain", RequestBody.create(MediaType.parse("text/plain"), et_explain.getText().toString()));
        map1.put("specs", RequestBody.create(MediaType.parse("text/plain"), ""));
        map1.put("unit", RequestBody.create(MediaType.parse("text/plain"), et_unit.getText().toString()));
        map1.put("price", RequestBody.create(MediaType.parse("text/plain"), et_amount.getText().toString()));
        map1.put("description", RequestBody.create(MediaType.parse("text/plain"), et_desc.getText().toString()));
        map1.put("name", RequestBody.create(MediaType.parse("text/plain"), et_title.getText().toString()));
        // Only non-ADD submissions carry the record id, formatted as plain digits in the same way
        // as the attachment id.
        if (!uiOperateState.equals(ADD) && foodMap != null && foodMap.get("id") != null) {
            map1.put("id", RequestBody.create(MediaType.parse("text/plain"), new BigDecimal(foodMap.get("id").toString()).toPlainString()));
        }

        uploadFileWithTotalUrl(RetroUtil.toaUrl + RetroUtil.toaRestaurantFood_insertAndUpdate, map1, images);
    }

    /**
     * Checks in a fixed order and reports only the first problem. A photo (new or stored), price,
     * unit, name and explanation are required; the description may be empty.
     */
    private boolean submitBefore() {
        if(imageSrc.equals("") && bigImageSrc.equals("")){
            showAlertDialog(this, "必须上传图片！");
            return false;
        }else if(et_amount.getText().toString().equals("")){
            showAlertDialog(this, "请输入金额！");
            return false;
        }else if(et_unit.getText().toString().equals("")){
            showAlertDialog(this, "请输入菜品单位，如：份");
            return false;
        }else if(et_title.getText().toString().equals("")){
            showAlertDialog(this, "请输入菜品名称");
            return false;
        }else if(et_explain.getText().toString().equals("")){
            showAlertDialog(this, "请输入菜品描述");
            return false;
        }
        return true;
    }

    public void toaRestaurantFood_insertAndUpdate(ResponseBean responseBean) {
        Log.d(TAG, "responseBean = " + responseBean.toString());
        if (responseBean.getActionResult().getSuccess()) {
            // A new dish leads to the add-another prompt; an edited one drops back to READ.
            if (uiOperateState.equals(ADD)) {
                doneSuccess();
            } else {
                uiOperateState = READ;
                // Writes the submitted values into foodMap first, because disEnableEdit re-renders
                // from foodMap and would otherwise restore the old values.
                foodMap.put("name", et_title.getText().toString());
                foodMap.put("price", et_amount.getText().toString());
                foodMap.put("unit", et_unit.getText().toString());
                foodMap.put("explain", et_explain.getText().toString());
                foodMap.put("description", et_desc.getText().toString());
                foodMap.put("foodtypecode", ((Map) sp_type.getSelectedItem()).get("code").toString());
                disEnableEdit();
                // Restores the menu's pre-edit state: item 0 shown, item 1 hidden.
                if (mMenu != null) {
                    mMenu.getItem(1).setVisible(false);
                    mMenu.getItem(0).setVisible(true);
                }
            }
        } else {
            showAlertDialog(this, "提交失败：" + responseBean.getActionResult().getMessage());
        }
    }

    /**
     * Same READ transition as an edit save, but without copying the form into foodMap, so the
     * re-render shows foodMap's existing values.
     */
    public void erInvoice_updateInvoice(ResponseBean responseBean) {
        Log.d(TAG, "responseBean = " + responseBean.toString());
        if (responseBean.getActionResult().getSuccess()) {
            uiOperateState = READ;
            disEnableEdit();
        } else {
            showAlertDialog(this, "编辑失败：" + responseBean.getActionResult().getMessage());
        }
    }

    private void doneSuccess() {
        // Not cancelable, so the user must choose between adding another dish and leaving.
        new android.support.v7.app.AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("提交成功，继续新增？")
                .setCancelable(false)
                .setPositiveButton("继续新增",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {

                                doThisAgain();

                            }
                        })
                .setNegativeButton("返回",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                doneBack();

                            }
                        }).show();
    }

    private void doneBack() {
        // Reports RESULT_OK to the launching activity, then closes.
        FoodManageFoodAddActivity.this.setResult(RESULT_OK);
        finish();
    }

    /**
     * Resets the form for another new dish. It clears the photo and opens the picker at once, and
     * empties the text fields but keeps the chosen category. It also sets RESULT_OK, so leaving
     * later still reports the earlier save.
     */
    private void doThisAgain() {

        deleteCurrent();
        pickImage();

        et_title.setText("");
        et_amount.setText("");
        et_unit.setText("");
        et_desc.setText("");
        et_explain.setText("");

        setResult(RESULT_OK);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        if (!uiOperateState.equals(ADD) && !getIntent().getBooleanExtra("readOnly", false)) {
            // The edit/cancel menu appears only for an existing record and only when the readOnly
            // extra is not true; mMenu is set at the same moment.
            mMenu = menu;
            getMenuInflater().inflate(R.menu.er_note_edit, menu);
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.edit_note_item:
                enableEdit();
                // Must come after enableEdit, whose eventsControl call locks the spinner in every
                // mode but ADD; enableEdit itself switches to MODIFY.
                sp_type.setEnabled(true);


                // Hides item 0 and shows item 1 while editing; mMenu is non-null here because
                // these items exist only once er_note_edit has been inflated.
                mMenu.getItem(0).setVisible(false);
                mMenu.getItem(1).setVisible(true);
                break;

            case R.id.cancle_note_item:
                // Cancel re-renders from foodMap, discarding unsaved edits, then swaps the two
                // menu items back.
                disEnableEdit();

                mMenu.getItem(1).setVisible(false);
                mMenu.getItem(0).setVisible(true);

                break;


            default:

                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Locks or unlocks all five text fields together; the spinner and photo are handled
     * separately.
     */
    private void editEnable(Boolean flag){

        et_title.setEnabled(flag);
        et_amount.setEnabled(flag);
        et_unit.setEnabled(flag);
        et_explain.setEnabled(flag);
        et_desc.setEnabled(flag);
    }


    /**
     * Enters MODIFY and reapplies DiffControl, which shows submit and attaches the delete and
     * submit listeners.
     */
    private void enableEdit() {
        uiOperateState = MODIFY;

        delete_imageview.setVisibility(View.VISIBLE);

        editEnable(true);


        diffControl.submitControl();
        diffControl.eventsControl();
    }

    private void disEnableEdit() {
        // The mode is set before showPrepareData and DiffControl run, because both read
        // uiOperateState; in READ they lock the fields and spinner and hide submit.
        uiOperateState = READ;

        delete_imageview.setVisibility(View.GONE);

        showPrepareData();

        diffControl.submitControl();
        diffControl.eventsControl();
    }

}
