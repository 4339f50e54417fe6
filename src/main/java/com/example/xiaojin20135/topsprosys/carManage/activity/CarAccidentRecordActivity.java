/*
 * Records a traffic accident for one car and submits it with photos for approval. loadData reads
 * the car id from the intent. loadBase then requests car details, option lists and approval flows,
 * and the response arrives in toaMobileCarAccidentRecord_loadJson, the method named by the string
 * passed to tryToGetData. Spinner listeners and the date dialog keep the chosen values in string
 * fields. On submit, submitBefore validates these values into submitMap, and uploadPicInfo later
 * sends that map as text parts beside the photo parts to the apply URL, whose result is handled by
 * toaMobileCarAccidentRecord_apply.
 */
package com.example.xiaojin20135.topsprosys.carManage.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.example.xiaojin20135.basemodule.activity.BaseActivity;
import com.example.xiaojin20135.basemodule.listener.DatePickListener;
import com.example.xiaojin20135.basemodule.retrofit.bean.ActionResult;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.basemodule.view.DatePickDialog;
import com.example.xiaojin20135.basemodule.view.normal.NormalEditText;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.carManage.activity.common.MultiPickActivity;
import com.example.xiaojin20135.topsprosys.carManage.help.CarDetailHelp;
import com.example.xiaojin20135.topsprosys.carManage.help.CarInfo;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.toa.activity.ToaContentActivity;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * @description：交通事故记录
 */

public class CarAccidentRecordActivity extends MultiPickActivity {

    //发生时间
    private NormalEditText datarq_record_edit;
    //事故性质
    private LinearLayout shxz_sp;
    //责任认定
    private LinearLayout dueto_sp;
    //是否走保险
    private LinearLayout isinsurance_sp;
    //事故地点
    private NormalEditText addr_record_edit;
    //事故描述
    private NormalEditText notes_record_edit;
    //事故图片说明
    private NormalEditText description_edit;
    //提交按钮
    private Button submit_btn;

    /**
     * Intent extra holding the row for this car; only its "id" entry is read.
     */
    private Map map = null;
    /**
     * Car id as a plain decimal string, set in loadData. loadBase, the menu and submitBefore all
     * pass it to new BigDecimal, so it must parse as a number; the initial empty string would
     * throw.
     */
    private String carid = "";
    private LinearLayout baseinfo_ll;
    /**
     * Keys passed with the loaded data and baseinfo_ll to CarDetailHelp in showData.
     */
    private String [] baseInfoArr = {"carno"};

    //发生时间
    private String datarq_record = "";
    //事故性质
    private String sgxz = "";
    //是否走保险
    private String isinsurance = "";
    //责任认定
    private String duto = "";

    /**
     * Id of the chosen approval flow. It is set directly when exactly one flow is returned, and
     * otherwise by the flow spinner. submitBefore refuses to submit while it is empty.
     */
    public String flowid = "";
    private LinearLayout flowlayout;
    private Spinner flowid_sp;


    //下拉框的列表
    private List<Map<String,String>> sgxzlist; //事故性质
    private List<Map<String,String>> dutolist; //责任认定
    private List<Map<String,String>> isinsurancelist; //是否走保险

    //下拉框的adapter
    private SimpleAdapter sgxzAdapter;
    private SimpleAdapter dutoAdapter;
    private SimpleAdapter isinsuranceAdapter;



    /**
     * Filled field by field in submitBefore and kept across submit attempts. Entries are
     * overwritten; only an emptied description is removed. Every value put here is a non-null String, so uploadPicInfo can
     * call toString on it.
     */
    private Map submitMap = new HashMap();
    @Override
    protected int getLayoutId() {
        return R.layout.activity_car_accident_record;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitleText(R.string.accident_record_car);
        // loadBase needs carid already set by loadData; with carid still empty, new BigDecimal("")
        // would throw NumberFormatException.
        loadBase();
    }

    @Override
    protected void initView() {

        baseinfo_ll = (LinearLayout) findViewById(R.id.baseinfo_ll);
        datarq_record_edit = (NormalEditText) findViewById(R.id.datarq_record_edit);
        // Each of these rows is a LinearLayout holding a spinner_title TextView and a data_sp
        // Spinner; later code looks the spinner up inside the row each time it is needed.
        shxz_sp = (LinearLayout) findViewById(R.id.shxz_sp);
        dueto_sp = (LinearLayout) findViewById(R.id.dueto_sp);
        isinsurance_sp = (LinearLayout) findViewById(R.id.isinsurance_sp);
        addr_record_edit = (NormalEditText) findViewById(R.id.addr_record_edit);
        notes_record_edit = (NormalEditText) findViewById(R.id.notes_record_edit);
        description_edit = (NormalEditText) findViewById(R.id.description_edit);
        submit_btn = (Button) findViewById(R.id.submit_btn);
        ((TextView) shxz_sp.findViewById(R.id.spinner_title)).setText(getString(R.string.dispsgxz));
        ((TextView) dueto_sp.findViewById(R.id.spinner_title)).setText(getString(R.string.dispdueto));
        ((TextView) isinsurance_sp.findViewById(R.id.spinner_title)).setText(getString(R.string.dispisinsurance));
        flowlayout = (LinearLayout) findViewById(R.id.flowlayout);
        flowid_sp = (Spinner) findViewById(R.id.flowid_sp);
    }

    @Override
    protected void initEvents() {



        //发生时间
        datarq_record_edit.mEt_value.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickDatarqRecordTime();
            }
        });
        //提交
        submit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // beginUpload is reached only after submitBefore has checked every field and
                // filled submitMap; any failed check leaves an alert and no upload.
                if (submitBefore()){
                    beginUpload();
                }
            }
        });
    }

    @Override
    protected void loadData() {
        map = (Map) getIntent().getSerializableExtra("map");
        // The "id" entry must be non-null and numeric. toPlainString keeps the scale, so an id of
        // "42.0" is stored as "42.0"; the later setScale(0) calls turn it into "42".
        String itemid = map.get("id").toString();
        carid = new BigDecimal(itemid).toPlainString();
    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        //添加menu
        menu.add(0, 1, 0, getString(R.string.my_apply_list)).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case 1: //我的申请记录
                Bundle bundle = new Bundle();
                bundle.putString("subTitle",getString(R.string.my_apply_list));
                bundle.putString("subCodeName","carAccidentApplyList");
                // setScale(0) drops a zero fraction, so "42.0" becomes "42". A non-zero fraction
                // such as "42.5" would throw ArithmeticException, since no rounding mode is given.
                bundle.putString("carid",new BigDecimal(carid).setScale(0).toPlainString());
                canGo(ToaContentActivity.class,bundle);
                break;
        }
        // Every item still goes on to the base handling, including item 1 after the list screen is
        // started.
        return super.onOptionsItemSelected(item);
    }

    private void loadBase() {
        Map dataMap = new HashMap<>();
        dataMap.put("uiOperateState", "1");
        // The car id is sent in the same integer form used on submit.
        dataMap.put("carid",new BigDecimal(carid).setScale(0).toPlainString());
        tryToGetData(RetroUtil.toaUrl + RetroUtil.toaMobileCarAccidentRecord_loadJson,
                "toaMobileCarAccidentRecord_loadJson", dataMap);
    }

    /**
     * Callback for the load request, found by the name passed to tryToGetData in loadBase.
     */
    public void toaMobileCarAccidentRecord_loadJson(ResponseBean responseBean){
        ActionResult actionResult = responseBean.getActionResult();
        // The five steps below read different keys of the same dataMap. A missing option list
        // leaves that spinner without an adapter, so its value stays empty and submitBefore stops
        // with that field's prompt.
        if (actionResult.getSuccess()){
            Map dataMap = responseBean.getDataMap();
            //显示用车信息
            showData(dataMap);
            //事故性质
            initSgxz(dataMap);
            //责任认定
            initDuto(dataMap);
            //是否走保险
            initIsinsurance(dataMap);
            // 初始化审批流程
            initApproveLsit(dataMap);
        }else{
            showAlertDialog(this,actionResult.getMessage());
        }
    }

    /**
     * 事故性质
     */
    private void initSgxz(Map dataMap){
        if (dataMap.get("sgxzList") != null){
            sgxzlist = (List<Map<String, String>>) dataMap.get("sgxzList");
            sgxzAdapter = new SimpleAdapter(this, sgxzlist,
                    R.layout.spinner_item, new String[] { "name" },
                    new int[] { android.R.id.text1});
            ((Spinner)shxz_sp.findViewById(R.id.data_sp)).setAdapter(sgxzAdapter);

            ((Spinner)shxz_sp.findViewById(R.id.data_sp)).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Android reports a spinner's initial selection to its listener as well, so
                    // sgxz normally holds the first entry's code before the user touches the
                    // spinner.
                    Map map = (Map) sgxzAdapter.getItem(position);
                    // The code is parsed as BigDecimal and printed plainly, so "1E+1" becomes "10"
                    // while "1.0" stays "1.0". A missing or non-numeric code throws.
                    BigDecimal code = new BigDecimal(map.get("code").toString()); //枚举code
                    sgxz = code.toPlainString();
                    Log.d(TAG,"sgxz = " + sgxz);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        }
    }
    /**
     * 责任认定
     */
    private void initDuto(Map dataMap){
        if (dataMap.get("duetoList") != null){
            dutolist = (List<Map<String, String>>) dataMap.get("duetoList");
            dutoAdapter = new SimpleAdapter(this, dutolist,
                    R.layout.spinner_item, new String[] { "name" },
                    new int[] { android.R.id.text1});
            ((Spinner)dueto_sp.findViewById(R.id.data_sp)).setAdapter(dutoAdapter);

            ((Spinner)dueto_sp.findViewById(R.id.data_sp)).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    Map map = (Map) dutoAdapter.getItem(position);
                    // Same conversion as for the accident nature; the result is submitted under
                    // the key "dueto".
                    BigDecimal code = new BigDecimal(map.get("code").toString()); //枚举code
                    duto = code.toPlainString();
                    Log.d(TAG,"duto = " + duto);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        }
    }
    /**
     * 是否走保险
     */
    private void initIsinsurance(Map dataMap){
        if (dataMap.get("isinsuranceList") != null){
            isinsurancelist = (List<Map<String, String>>) dataMap.get("isinsuranceList");
            isinsuranceAdapter = new SimpleAdapter(this, isinsurancelist,
                    R.layout.spinner_item, new String[] { "name" },
                    new int[] { android.R.id.text1});
            ((Spinner)isinsurance_sp.findViewById(R.id.data_sp)).setAdapter(isinsuranceAdapter);

            ((Spinner)isinsurance_sp.findViewById(R.id.data_sp)).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    Map map = (Map) isinsuranceAdapter.getItem(position);
                    // Same conversion again; the result becomes the "isinsurance" submit field.
                    BigDecimal code = new BigDecimal(map.get("code").toString()); //枚举code
                    isinsurance = code.toPlainString();
                    Log.d(TAG,"isinsurance = " + isinsurance);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        }
    }

    public List<Map<String, String>> approvelList;
    public SimpleAdapter approveAdapter;

    /**
     * 设置审批流程spinner
     * @param dataMap
     */
    private void initApproveLsit(Map dataMap){
        String key = "flowidList";
        if (dataMap.get(key) != null){
            approvelList = (List<Map<String, String>>) dataMap.get(key);
            // With more than one flow, the flow row is shown so the user can choose. Exactly one
            // flow is taken at once. An empty list leaves flowid empty, so submit stops with the
            // flow error.
            if (approvelList.size() > 1){
                flowlayout.setVisibility(View.VISIBLE);
            } else if (approvelList.size() == 1) {
                flowid = CommonUtil.isBigDecimalNull(approvelList.get(0),"id");
            }
            approveAdapter = new SimpleAdapter(this,approvelList,R.layout.spinner_item,new String[]{"name"},new int[]{android.R.id.text1});
            flowid_sp.setAdapter(approveAdapter);
            flowid_sp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    Map map = (Map) approveAdapter.getItem(position);
                    // Flows are identified by "id", whereas the option lists use "code".
                    BigDecimal code = new BigDecimal(map.get("id").toString());
                    flowid = code.toPlainString();
                    Log.d(TAG,"flowid = " + flowid);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        }else{
            // Without a flow list no adapter is set and flowid stays empty, so every submit stops
            // at the flow check.
            showAlertDialog(this,"审批流加载失败！");
        }

    }
    private void showData(Map dataMap){
        Log.e(TAG,"dataMap = " + dataMap.toString());
        new CarDetailHelp().setMap(CarInfo.accidentInfo).makeTextView(baseInfoArr,dataMap,baseinfo_ll, R.dimen.left_title_12);
    }

    private void pickDatarqRecordTime(){
        DatePickDialog datePickDialog = new DatePickDialog(this, false, datarq_record);
        datePickDialog = datePickDialog.builder()
                .setTitle("选择日期")
                .setPositiveButton("确定",
                        new DatePickListener(){
                            @Override
                            public void onClick(View view){
                                super.onClick(view);
                                // The picked date is kept in datarq_record, which submitBefore
                                // checks, and is also shown in the text field. The cancel button
                                // sets neither.
                                datarq_record = getDateValue();
                                datarq_record_edit.mEt_value.setText(datarq_record);
                            }
                        }
                )
                .setNegativeButton(
                        "取消", new DatePickListener(){}
                );
        datePickDialog.show();
    }

    /**
     * Checks the fields in a fixed order and stops at the first missing one with an alert and
     * false. Values put before the failure stay in submitMap and are overwritten on the next
     * attempt; for example, a run that fails on the address still leaves "datarq" stored.
     */
    private boolean submitBefore() {
        if (TextUtils.isEmpty(datarq_record)) {
            showAlertDialog(this,"请选择发生时间！");
            return false;
        }
        submitMap.put("datarq",datarq_record);

        if (TextUtils.isEmpty(addr_record_edit.mEt_value.getText())){
            showAlertDialog(this,"请输入事件地点！");
            return false;
        }
        submitMap.put("addr",addr_record_edit.mEt_value.getText().toString());

        if (TextUtils.isEmpty(notes_record_edit.mEt_value.getText()))
        {
            showAlertDialog(this,"请输入事件描述！");
            return false;
        }
        submitMap.put("notes",notes_record_edit.mEt_value.getText().toString());

        if (TextUtils.isEmpty(sgxz)){
            showAlertDialog(this,"请选择事故性质！");
            return false;
        }
        submitMap.put("sgxz",sgxz);

        if (TextUtils.isEmpty(duto)){
            showAlertDialog(this,"请选择责任认定！");
            return false;
        }
        submitMap.put("dueto",duto);

        if (TextUtils.isEmpty(isinsurance)){
            showAlertDialog(this,"请选择是否走保险！");
            return false;
        }
        submitMap.put("isinsurance",isinsurance);

        // Optional. An emptied description is removed, so no value put by an earlier attempt
        // remains.
        if (!TextUtils.isEmpty(description_edit.mEt_value.getText())){
            submitMap.put("description",description_edit.mEt_value.getText().toString());
        } else {
            submitMap.remove("description");
        }
        // The photo check comes after the description step, so the description is updated even
        // when no photo has been chosen. selectedPhotos is the inherited list of picked photos.
        if (selectedPhotos.size() < 1){
            showAlertDialog(this,"请选择图片！");
            return false;
        }
        if (TextUtils.isEmpty(flowid)){
            showAlertDialog(this,"审批流加载失败！");
            return false;
        }
        submitMap.put("flowid",flowid);
        // carid is sent in integer form, as in loadBase.
        submitMap.put("carid",new BigDecimal(carid).setScale(0).toPlainString());
        return true;
    }

    /**
     * Each submitMap entry becomes a text/plain part under its own key and is added to the params
     * that arrive with the photo parts. The request then goes to the apply URL with the INSERT
     * request type.
     */
    @Override
    public void uploadPicInfo(Map<String, RequestBody> params,MultipartBody.Part[] parts) {
        Iterator iterator = submitMap.keySet().iterator();
        while(iterator.hasNext()) {
            Object key = iterator.next();
            params.put(key.toString(), RequestBody.create(MediaType.parse("text/plain"), submitMap.get(key).toString()));
        }
        uploadFileWithTotalUrl(RetroUtil.toaUrl + RetroUtil.toaMobileCarAccidentRecord_apply,params,parts,BaseActivity.RequestType.INSERT);
    }

    public void toaMobileCarAccidentRecord_apply(ResponseBean responseBean){
        ActionResult actionResult = responseBean.getActionResult();
        // On success the user must confirm: the OK button hides the keyboard and closes the
        // screen, while dismissing the dialog another way leaves the screen open. On failure the
        // server message is shown and the form stays for another try.
        if (actionResult.getSuccess()){
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this,  R.style.BDAlertDialog);
            alertDialog.setMessage("提交成功");
            alertDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    hideSoftinput();
                    finish();
                }
            });
            alertDialog.show();
        }else{
            showAlertDialog(this,actionResult.getMessage());
        }
    }
}
