/*
 * Shows and submits a health self-registration form with dropdowns, a multi-select body-state
 * dialog, leave/return checkboxes and text fields. onCreate binds the views, wires the checkboxes
 * and calls loadGson; its response handler getLoadGson fills the dropdowns from server lists and
 * prefills fields from the latest saved record. Dropdown listeners and the body-state dialog write
 * code strings into fields, and beforSubmit and submit later read them. Each request passes
 * tryToGetData a name that matches one of the public handler methods here (getLoadGson,
 * epiMobileHealthReg_apply), so a rename must change both.
 */
package com.example.xiaojin20135.topsprosys.epidemic.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.Spinner;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.xiaojin20135.basemodule.activity.BaseActivity;
import com.example.xiaojin20135.basemodule.activity.ToolBarActivity;
import com.example.xiaojin20135.basemodule.listener.DatePickListener;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.hr.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.util.DateUtil;
import com.example.xiaojin20135.topsprosys.util.MyDatePickDialog;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EpidemicApplyActivity extends ToolBarActivity{
    @BindView(R.id.spinner_epidemic_ishave)
    Spinner epidemicIshaveSpinner;
    @BindView(R.id.epidemic_attendance)
    Spinner epidemicAttendanceSpinner;
    @BindView(R.id.epidemic_workstate)
    Spinner epidemicWorkstateSpinner;
    @BindView(R.id.epidemic_address)
    EditText epidemic_address;
    @BindView(R.id.epidemic_phone)
    EditText epidemic_phone;
    @BindView(R.id.epidemic_remark)
    EditText epidemicRemark;
    @BindView(R.id.epidemic_body_state)
    EditText epidemicBodyState;
    @BindView(R.id.epidemic_to_province)
    EditText epidemicToProvince;
    @BindView(R.id.epidemic_to_city)
    EditText epidemicToCity;
    @BindView(R.id.epidemic_isleave_checkbox)
    CheckBox epidemicIsleaveCheckbox;
    @BindView(R.id.epidemic_isback_checkbox)
    CheckBox epidemicIsbackCheckbox;
    @BindView(R.id.epidemic_back_time)
    EditText epidemicBackTime;
    @BindView(R.id.epidemic_back_trips)
    EditText epidemicBackTrips;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.leave_ll)
    LinearLayout leave_ll;
    @BindView(R.id.back_ll)
    LinearLayout back_ll;
    /**
     * Empty string means nothing chosen. The dropdown listener writes "" when the placeholder at
     * position 0 is picked, and beforSubmit rejects "".
     */
    private String epidemicAttendanceCode = "";//今日出勤状态可传参数
    private String workstateCode = "";//今日工作状态可传参数
    /**
     * Both lists are replaced by server lists in getLoadGson. selectIsHaveList then gets a
     * placeholder at index 0, so spinner position i equals list index i. selectBodyStateList gets
     * no placeholder, so dialog item index equals list index.
     */
    ArrayList<Map<String, String>> selectIsHaveList=new ArrayList<>();
    ArrayList<Map<String, String>> selectBodyStateList=new ArrayList<>();
    /**
     * Filled from the server lists before any placeholder is inserted. seletBodystrs therefore
     * lines up index-for-index with selectBodyStateList for the dialog.
     */
    private List<String> seletIsHavestrs=new ArrayList<>();
    private List<String> seletBodystrs=new ArrayList<>();
    /**
     * existIsHaveCodes is set by the overall-state dropdown. existBodyStateCodes holds the
     * comma-joined codes confirmed in the body-state dialog, and both are sent by submit.
     */
    private String existIsHaveNames;//已选择总体状态
    private String existIsHaveCodes;//已选择总体状态
    private String existBodyStateNames;//已选择身体状态
    private String existBodyStateCodes;//已选择身体状态
    /**
     * Scratch accumulators for the body-state dialog. They are reset to "" each time
     * alertBodyStates opens, then built with a leading comma on confirm.
     */
    private String selectIsHaveCods;//新选择总体状态
    private String selectIsHaveNames;//新选择总体状态
    private String selectBodyStateCods;//新选择身体状态
    private String selectBodyStateNames;//新选择身体状态
    SimpleAdapter epidemicIshaveAdapter,attendanceAdapter,workstateAdapter;
    private List attendanceList,workstateList;
    /**
     * Id taken from the first flowid entry of the load response and sent back unchanged as
     * "flowid" on submit.
     */
    private String flowid="";

    /**
     * "1"/"0" flags mirroring the two checkboxes, sent as away_from_workplace and
     * back_to_workplace.
     */
    private String isLeave="0";
    private String isBack="0";
    @Override
    protected void initView() {

    }

    @Override
    protected void initEvents() {
        // Toggling leave shows or hides leave_ll, and beforSubmit uses that visibility to decide
        // whether destination fields are required. setChecked calls this listener immediately when
        // the state changes, which lets getLoadGson read leave_ll's visibility right after setting
        // the box.
        epidemicIsleaveCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    isLeave="1";
                    leave_ll.setVisibility(View.VISIBLE);
                }else{
                    isLeave="0";
                    leave_ll.setVisibility(View.GONE);
                }
            }
        });
        // isBack only matters while leave is checked: beforSubmit tests back_ll inside the leave
        // branch, and submit sends back_to_workplace only when isLeave is "1".
        epidemicIsbackCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    isBack="1";
                    back_ll.setVisibility(View.VISIBLE);
                }else{
                    back_ll.setVisibility(View.GONE);
                    isBack="0";
                }
            }
        });
    }
    /**
     * One ButterKnife click handler serves the submit button, the body-state field and the
     * return-time field.
     */
    @OnClick({R.id.btn_submit,R.id.epidemic_body_state,R.id.epidemic_back_time})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                if(beforSubmit()){submit();}
                break;
            case R.id.epidemic_back_time:
                // The field holds "date time" without seconds (see alertDate), so ":00" is
                // appended before parsing to preset the picker.
                alertDate(DateUtil.stringToDate(epidemicBackTime.getText().toString() + ":00"));
                break;
            case R.id.epidemic_body_state:
                alertBodyStates();
                break;
        }
    }
    /**
     * Opens a multi-choice dialog built from seletBodystrs with nothing pre-checked, so each
     * opening starts blank and confirming replaces the earlier choice. Ticked items are kept in
     * selectcodes as code to name. On confirm the codes are joined with leading commas and the
     * first comma is cut off: ticking codes 2 and 5 gives ",2,5" and then "2,5". HashMap key
     * order, not tick order, decides the sequence.
     */
    public void alertBodyStates(){
        final Map<String,String> selectcodes = new HashMap<String,String>();
        final Map<String,String> selectedmsg = new HashMap<String,String>();
        selectBodyStateCods="";
        selectBodyStateNames="";
        // The target array is sized by selectBodyStateList, which has the same length as
        // seletBodystrs, so item index whichButton maps to selectBodyStateList.get(whichButton).
        String[] ss = seletBodystrs.toArray(new String[selectBodyStateList.size()]);
        AlertDialog dialog = new AlertDialog.Builder(this,R.style.BDAlertDialog).setTitle("请选择").setMultiChoiceItems(ss,
                null, new DialogInterface.OnMultiChoiceClickListener(){
                    public void onClick(DialogInterface dialog,int whichButton, boolean isChecked) {
                        if(isChecked){
                            // Keyed by code, so two items sharing a code collapse into one entry
                            // and unticking either removes it.
                            selectcodes.put(selectBodyStateList.get(whichButton).get("code").toString(), selectBodyStateList.get(whichButton).get("name").toString());
                            }else{
                                if(selectcodes.containsKey(selectBodyStateList.get(whichButton).get("code").toString())){
                                    selectcodes.remove(selectBodyStateList.get(whichButton).get("code").toString());
                                }
                            }
                        }})
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                // Confirming with no ticks clears existBodyStateCodes and empties
                                // the text field but leaves existBodyStateNames as it was.
                                // beforSubmit checks the text field, so the empty field blocks
                                // submission.
                                existBodyStateCodes="";
                                if(selectcodes.size()!=0){
                                    for(String key : selectcodes.keySet()){
                                        selectBodyStateCods=selectBodyStateCods+","+key;
                                        selectBodyStateNames=selectBodyStateNames+","+selectcodes.get(key);
                                    }
                                }
                                if(!selectBodyStateCods.equals("")){
                                    existBodyStateCodes=selectBodyStateCods.substring(1, selectBodyStateCods.length());
                                    existBodyStateNames=selectBodyStateNames.substring(1, selectBodyStateNames.length());
                                    epidemicBodyState.setText(existBodyStateNames);
                                }else{
                                    epidemicBodyState.setText("");
                                }
                                return;
                            }
                        })
                .setNegativeButton("取消",null).create();
        dialog.show();
    }

    /**
     * Requests the form metadata with uiOperateState "1"; the response is handled by getLoadGson.
     */
    public void loadGson() {
        Map<String, String> params = new HashMap<>();
        params.put("uiOperateState", "1");
        tryToGetData(RetroUtil.QUICKWINURL + RetroUtil.epiMobileHealthReg_loadJson,"getLoadGson",params);
    }
    /**
     * Checks run in the order shown, and the first failure shows a toast and returns false. Body
     * state is checked through epidemicBodyState's text, while the other choices are checked
     * through their code fields.
     */
    public boolean beforSubmit(){
        if(TextUtils.isEmpty(existIsHaveCodes)){
            CommonUtil.alertToast(EpidemicApplyActivity.this, "请选择总体状态！");
            return false;
        }
        if(TextUtils.isEmpty(epidemicBodyState.getText())){
            CommonUtil.alertToast(EpidemicApplyActivity.this, "请选择身体状况！");
            return false;
        }
        if(epidemicAttendanceCode.equals("")){
            CommonUtil.alertToast(EpidemicApplyActivity.this, "请选择今日出勤状态！");
            return false;
        }
        if(workstateCode.equals("")){
            CommonUtil.alertToast(EpidemicApplyActivity.this, "请选择工作状态！");
            return false;
        }
        if(TextUtils.isEmpty(epidemic_address.getText())){
            CommonUtil.alertToast(EpidemicApplyActivity.this, "请填写居住地址！");
            return false;
        }
        if(TextUtils.isEmpty(epidemic_phone.getText())){
            CommonUtil.alertToast(EpidemicApplyActivity.this, "请填写手机号！");
            return false;
        }
        // The phone number is validated only by length: it must be exactly 11 characters.
        if(epidemic_phone.getText().toString().length()!=11){
            CommonUtil.alertToast(EpidemicApplyActivity.this, "手机号格式错误！");
            return false;
        }
        // Destination fields are required only while leave_ll is shown, and return time and trip
        // only while back_ll is also shown.
        if(leave_ll.getVisibility()==View.VISIBLE)
        {
            if(TextUtils.isEmpty(epidemicToProvince.getText())){
                CommonUtil.alertToast(EpidemicApplyActivity.this, "请填写去往省分！");
                return false;
            }
            if(TextUtils.isEmpty(epidemicToCity.getText())){
                CommonUtil.alertToast(EpidemicApplyActivity.this, "请填写去往城市！");
                return false;
            }
            if(back_ll.getVisibility()==View.VISIBLE)
            {
                if(TextUtils.isEmpty(epidemicBackTime.getText())){
                    CommonUtil.alertToast(EpidemicApplyActivity.this, "请选择返回常驻地时间！");
                    return false;
                }
                if(TextUtils.isEmpty(epidemicBackTrips.getText())){
                    CommonUtil.alertToast(EpidemicApplyActivity.this, "请填写返程航班/车次！");
                    return false;
                }
            }
        }
        return true;
    }
    /**
     * Sends the form as flat string parameters. Destination keys are added only when isLeave is
     * "1", and return time and trip only when isBack is also "1", so hidden fields are never sent.
     * The response is routed to epiMobileHealthReg_apply.
     */
    public void submit() {
        Map<String, String> params = new HashMap<>();
        params.put("phone_number",epidemic_phone.getText().toString());
        params.put("addr",epidemic_address.getText().toString());
        params.put("contagion_type",existIsHaveCodes);
        params.put("health_type_list",existBodyStateCodes);
        params.put("away_from_workplace",isLeave);
        if(isLeave.equals("1")){
            params.put("back_to_workplace",isBack);
            if(isBack.equals("1")){
                params.put("back_to_workplace_time",epidemicBackTime.getText().toString());
                params.put("back_to_workplace_trans",epidemicBackTrips.getText().toString());
            }
            params.put("away_to_provinces",epidemicToProvince.getText().toString());
            params.put("away_to_citys",epidemicToCity.getText().toString());
        }
        params.put("attendance_type",epidemicAttendanceCode);
        params.put("work_type",workstateCode);
        params.put("description",epidemicRemark.getText().toString());
        params.put("flowid",flowid);
        tryToGetData(RetroUtil.QUICKWINURL + RetroUtil.epiMobileHealthReg_apply, "epiMobileHealthReg_apply", params,
                BaseActivity.RequestType.INSERT);
    }
    /**
     * On success a dialog is shown, and only tapping confirm sets RESULT_OK and closes the screen;
     * on failure the form stays open for another attempt.
     */
    public void epiMobileHealthReg_apply(ResponseBean bean) {
        if (bean.getActionResult().getSuccess() == true) {
            android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this,R.style.BDAlertDialog);
            builder.setMessage("提交成功");
            builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    setResult(RESULT_OK);
                    finish();
                }
            });
            builder.show();
        } else {
            showAlertDialog(this, "提交失败");
        }
    }

    @Override
    protected void loadData() {

    }

    /**
     * ButterKnife.bind must come before initEvents because the listeners are attached to bound
     * views. loadGson runs last so its handler can fill views that already exist.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        setTitleText(getIntent().getStringExtra("title"));
        initView();
        initEvents();
        loadGson();
    }
    /**
     * Casts the response lists without checks and reads flowid from index 0, so it expects a
     * non-empty flowid list. A placeholder with code "-1" is put at index 0 of three dropdown
     * lists, and their listeners treat position 0 as "no selection". The body-state list is left
     * without a placeholder because it feeds the dialog instead.
     */
    public void getLoadGson(ResponseBean bean) {
        if (bean.getActionResult().getSuccess() == true) {
            Map<String, Object> tmpdataMap = bean.getDataMap();
            flowid=com.example.xiaojin20135.topsprosys.crm.util.CommonUtil.isBigDecimalNull((Map) bean.getFlowidList().get(0),"id");

            attendanceList=(ArrayList<Map<String, Object>>)tmpdataMap.get("attendance_typeList");
            workstateList=(ArrayList<Map<String, Object>>)tmpdataMap.get("work_typeList");
            selectIsHaveList=(ArrayList<Map<String, String>>)tmpdataMap.get("contagion_typeList");
            selectBodyStateList=(ArrayList<Map<String, String>>)tmpdataMap.get("health_type_listList");
            for (Map<String, String> m : selectIsHaveList) {
                seletIsHavestrs.add(m.get("name"));
            }
            for (Map<String, String> m : selectBodyStateList) {
                seletBodystrs.add(m.get("name"));
            }

            Map<String, Object> attendanceTipsMap= new HashMap<>();
            attendanceTipsMap.put("name", "请选择今日出勤状态");
            attendanceTipsMap.put("code", "-1");
            attendanceList.add(0,attendanceTipsMap);

            Map<String, Object> workstateTipMap= new HashMap<>();
            workstateTipMap.put("name", "请选择今日工作状态");
            workstateTipMap.put("code", "-1");
            workstateList.add(0,workstateTipMap);

            Map<String,String > tipMap=new HashMap<>();
            tipMap.put("name","请选择当前总体状态");
            tipMap.put("code", "-1");
            selectIsHaveList.add(0,tipMap);

            epidemicIshaveAdapter=new SimpleAdapter(this,selectIsHaveList,R.layout.toa_spinner_item_big, new String[]{"name"}, new int[]{R.id.spinner_item});
            epidemicIshaveSpinner.setAdapter(epidemicIshaveAdapter);
            // Codes pass through BigDecimal.toPlainString so a numeric code never carries exponent
            // notation: "1E+1" becomes "10". A non-numeric code would throw NumberFormatException.
            epidemicIshaveSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                    if(i!=0) {
                        Map<String ,String> structManageAreaModel = selectIsHaveList.get(i);
                        existIsHaveCodes = new BigDecimal(structManageAreaModel.get("code").toString()).toPlainString();
                    }else{
                        existIsHaveCodes="";
                    }
                }
                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

            attendanceAdapter=new SimpleAdapter(this,attendanceList,R.layout.toa_spinner_item_big, new String[]{"name"}, new int[]{R.id.spinner_item});
            epidemicAttendanceSpinner.setAdapter(attendanceAdapter);
            epidemicAttendanceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                    if(i!=0) {
                        Map<String ,Object> structManageAreaModel = (Map<String, Object>) attendanceList.get(i);
                        epidemicAttendanceCode = new BigDecimal(structManageAreaModel.get("code").toString()).toPlainString();
                    }else{
                        epidemicAttendanceCode="";
                    }
                }
                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

            workstateAdapter=new SimpleAdapter(this,workstateList,R.layout.toa_spinner_item_big, new String[]{"name"}, new int[]{R.id.spinner_item});

            epidemicWorkstateSpinner.setAdapter(workstateAdapter);
            epidemicWorkstateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    if(i!=0){
                    Map<String ,Object> structManageAreaModel = (Map<String, Object>) workstateList.get(i);
                    workstateCode = new BigDecimal(structManageAreaModel.get("code").toString()).toPlainString();
                }else{
                    workstateCode="";
                    }
                }
                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
            // The phone is always prefilled from "phonemobile". The remaining fields are prefilled
            // only when a "newest" record is present.
            epidemic_phone.setText(com.example.xiaojin20135.topsprosys.crm.util.CommonUtil.isDataNull(tmpdataMap,"phonemobile"));
            if(tmpdataMap.containsKey("newest")){
                Map<String, Object> newestMap = (Map<String, Object>) tmpdataMap.get("newest");
                epidemicRemark.setText(com.example.xiaojin20135.topsprosys.crm.util.CommonUtil.isDataNull(newestMap,"description"));
                epidemic_address.setText(com.example.xiaojin20135.topsprosys.crm.util.CommonUtil.isDataNull(newestMap,"addr"));
                // A value of exactly 1 means the flag was set; any other value leaves the box
                // unchecked.
                if(com.example.xiaojin20135.topsprosys.crm.util.CommonUtil.str2Doubule(newestMap,"away_from_workplace").doubleValue()==1.0){
                    epidemicIsleaveCheckbox.setChecked(true);
                }else{
                    epidemicIsleaveCheckbox.setChecked(false);
                }
                // leave_ll's visibility was just updated by the checkbox listener, so return and
                // destination data are restored only when the saved record was away from the
                // workplace.
                if(leave_ll.getVisibility()==View.VISIBLE){
                    if(com.example.xiaojin20135.topsprosys.crm.util.CommonUtil.str2Doubule(newestMap,"back_to_workplace").doubleValue()==1.0){
                        epidemicIsbackCheckbox.setChecked(true);
                    }else{
                        epidemicIsbackCheckbox.setChecked(false);
                    }
                    epidemicToProvince.setText(com.example.xiaojin20135.topsprosys.crm.util.CommonUtil.isDataNull(newestMap,"away_to_provinces"));
                    epidemicToCity.setText(com.example.xiaojin20135.topsprosys.crm.util.CommonUtil.isDataNull(newestMap,"away_to_citys"));
                    epidemicBackTime.setText(com.example.xiaojin20135.topsprosys.crm.util.CommonUtil.getDateAndHHmm(newestMap,"back_to_workplace_time"));
                    epidemicBackTrips.setText(com.example.xiaojin20135.topsprosys.crm.util.CommonUtil.isDataNull(newestMap,"back_to_workplace_trans"));
                }
            }
        } else {
            showAlertDialog(this, "获取信息失败");
        }
    }
    /**
     * Layout inflated for this screen.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.attandance_sick_apply;
    }
    /**
     * Reuses a common one-item menu and retitles its first item as the submission history entry.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.common_menu_title, menu);
        MenuItem item = menu.getItem(0);
        item.setTitle("提交记录");
        return true;
    }

    /**
     * Opens EpidemicHistoryListActivity with the same title. Every item, handled or not, still
     * falls through to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Bundle bundle = new Bundle();
        switch (item.getItemId()) {
            case R.id.menu_item_common_title:
                bundle.putString("title", getIntent().getStringExtra("title"));
                canGo(EpidemicHistoryListActivity.class, bundle);
                break;
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * 弹出选择时间对话框
     */
    private void alertDate(Date date) {
        // Presets the picker to the given date. Confirm writes "date time" into the return-time
        // field in the format onViewClicked later extends with ":00".
        final MyDatePickDialog myDatePickDialog = new MyDatePickDialog(this,
                true, date).builder()
                .setCancelable(true).setTitle("选择日期");
        myDatePickDialog.setPositiveButton("确认", new DatePickListener() {
            @Override
            public void onClick(View v) {
                String date = getDateValue();
                String time = getTimeValue();
                    epidemicBackTime.setText(date + " " + time);
                    myDatePickDialog.dismiss();
            }
        }).setNegativeButton("取消", new DatePickListener() {
            @Override
            public void onClick(View v) {
                myDatePickDialog.dismiss();
            }
        }).show();
    }
}
