/*
 * Drives a health-registration form: it fetches option lists and the user's last record, fills
 * spinners and multi-choice dialogs from them, checks the input and posts it. onCreate binds the
 * views and calls loadGson. The response arrives in getLoadGson, which builds the spinners,
 * attaches listeners and prefills the form from the "newest" record. Spinner listeners and the two
 * dialog confirm handlers store the chosen codes in fields and show or hide sections of the form.
 * beforSubmit and submit then read those same fields and visibilities, so a hidden section is
 * neither checked nor sent. epiMobileHealthReg_apply reports the result and closes the screen on
 * success.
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
import com.example.xiaojin20135.topsprosys.util.BookSpUtils;
import com.example.xiaojin20135.topsprosys.util.DateUtil;
import com.example.xiaojin20135.topsprosys.util.MyDatePickDialog;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class EpidemicApplyNewActivity extends ToolBarActivity {

    @BindView(R.id.epidemic_is_fugong_spinner)
    Spinner epidemicIsFugongSpinner;
    @BindView(R.id.epidemic_first_fugong_date_click)
    EditText epidemicFirstFugongDateClick;
    @BindView(R.id.epidemic_fugong_work_type_spinner)
    Spinner epidemicWorkTypeSpinner;
    @BindView(R.id.fugong_ll)
    LinearLayout fugongLl;
    @BindView(R.id.epidemic_yuji_fugong_date_click)
    EditText epidemicYujiFugongDateClick;
    @BindView(R.id.epidemic_dis_fugong_reason_spinner)
    Spinner epidemicDisFugongReasonSpinner;
    @BindView(R.id.dis_fugong_ll)
    LinearLayout disFugongLl;
    @BindView(R.id.epidemic_address)
    EditText epidemic_address;
    @BindView(R.id.epidemic_live_state_spinner)
    Spinner epidemicLiveStateSpinner;
    @BindView(R.id.epidemic_provinc_city)
    EditText epidemicProvincCity;
    @BindView(R.id.epidemic_phone)
    EditText epidemic_phone;

    @BindView(R.id.epidemic_body_state_spinner)
    Spinner epidemicBodyStateSpinner;
    @BindView(R.id.epidemic_body_state)
    EditText epidemicBodyState;
    @BindView(R.id.epidemic_yuqi_back_date_click)
    EditText epidemicYuqiBackDateClick;

    @BindView(R.id.epidemic_zhenduan_state_spinner)
    Spinner epidemicZhenduanStateSpinner;
    @BindView(R.id.epidemic_attendance_spinner)
    Spinner epidemicAttendanceSpinner;
    @BindView(R.id.epidemic_et_am_body_temperature)
    EditText epidemicEtAmBodyTemperature;
    @BindView(R.id.epidemic_et_pm_body_temperature)
    EditText epidemicEtPmBodyTemperature;
    @BindView(R.id.epidemic_huji_address)
    EditText epidemicHujiAddress;
    @BindView(R.id.epidemic_changzhu_address)
    EditText epidemicChangzhuAddress;
    @BindView(R.id.epidemic_et_newyear_address)
    EditText epidemicEtNewyearAddress;
    @BindView(R.id.epidemic_newyear_body_state_click)
    EditText epidemicNewyearBodyStateClick;
    @BindView(R.id.epidemic_et_newyear_to_address)
    EditText epidemicEtNewyearToAddress;
    @BindView(R.id.epidemic_back_trips)
    EditText epidemicBackTrips;
    @BindView(R.id.new_year_leave_ll)
    LinearLayout newYearLeaveLl;
    @BindView(R.id.back_ll)
    LinearLayout back_ll;
    /**
     * Isolation-situation options from the server, with a placeholder inserted at index 0 in
     * getLoadGson; the attendance spinner's positions index this list directly.
     */
    private List attendanceList;
    /**
     * Work-mode options with a placeholder at index 0, backing epidemicWorkTypeSpinner.
     */
    private List workstateList;

    /**
     * Return-to-work options; after getLoadGson this list has a placeholder at index 0, so spinner
     * position p maps to isFuGongList.get(p).
     */
    ArrayList<Map<String, String>> isFuGongList = new ArrayList<Map<String, String>>();
    /**
     * Code of the selected return-to-work option as plain decimal text, or "" while the
     * placeholder is selected; beforSubmit treats "" as not chosen.
     */
    private String epidemicIsFuGongCode = "";

    ArrayList<Map<String, String>> disFuGongList = new ArrayList<Map<String, String>>();
    private String epidemicdisFuGongCode = "";

    ArrayList<Map<String, String>> epidemicLiveStateList = new ArrayList<Map<String, String>>();
    private String epidemicLiveStateCode = "";

    ArrayList<Map<String, String>> epidemicZhenduanStateList = new ArrayList<Map<String, String>>();
    private String epidemicZhenduanStateCode = "";

    private String epidemicAttendanceCode = "";
    private String workTypeCode = "";

    /**
     * Body-situation options backing epidemicBodyStateSpinner; the selected code drives whether
     * notHealthLl is shown.
     */
    ArrayList<Map<String, String>> selectIsHaveList = new ArrayList<Map<String, String>>();
    SimpleAdapter epidemicIshaveAdapter;
    ArrayList<Map<String, String>> selectBodyStateList = new ArrayList<Map<String, String>>();
    ArrayList<Map<String, String>> newYearselectBodyStateList = new ArrayList<Map<String, String>>();

    private String existBodyStateNames;
    /**
     * Selected body-situation code. It is set only by the spinner listener and is read by both
     * beforSubmit and submit.
     */
    private String existIsHaveCodes;
    private String selectBodyStateNames;
    private String selectBodyStateCods;
    private String newYearexistBodyStateNames;
    private String newYearselectBodyStateNames;
    private String newYearselectBodyStateCods;
    /**
     * Symptom names in the same order as selectBodyStateList; these become the dialog items in
     * alertBodyStates.
     */
    private List<String> seletBodystrs = new ArrayList<String>();
    /**
     * Checked flags parallel to selectBodyStateList (same size, same index), which persist the
     * symptom selection between dialog openings.
     */
    private List<Boolean> bushiSeletBodystrs = new ArrayList<Boolean>();
    private List<String> newYearseletBodystrs = new ArrayList<String>();
    /**
     * Checked flags parallel to newYearselectBodyStateList, kept for alertNewYearStates and set
     * again from the saved record in getLoadGson.
     */
    private List<Boolean> isSeletBodystrs = new ArrayList<Boolean>();
    /**
     * Comma-joined symptom codes without a leading comma, for example "2,3"; sent as
     * unhealth_symptom.
     */
    private String existBodyStateCodes = "";
    /**
     * Comma-joined holiday-situation codes; besides being sent, it decides whether the trip
     * sections are visible.
     */
    private String newYearexistBodyStateCodes = "";
    SimpleAdapter epidemicLiveStateAdapter;
    SimpleAdapter epidemicIsFuGongAdapter;
    SimpleAdapter epidemicDisFuGongAdapter;

    SimpleAdapter epidemicZhenduanStateAdapter;
    SimpleAdapter attendanceAdapter;
    SimpleAdapter workstateAdapter;
    @BindView(R.id.epidemic_back_time_click)
    EditText epidemicBackTime;
    @BindView(R.id.epidemic_remark)
    EditText epidemicRemark;
    /**
     * Flow id taken from the first entry of the flow id list in getLoadGson and sent back with
     * each submission.
     */
    private String flowid = "";
    /**
     * Compared as a string with DateUtil.Now() after a successful submit; only when now sorts
     * after it (and isClear holds) is the EPIDEMICCLEAR preference written.
     */
    private String limitDate = "2020-05-04 00:00:00";
    @BindView(R.id.new_year_back_time_ll)
    LinearLayout newYearBackTimeLl;
    @BindView(R.id.back_time_ll)
    LinearLayout backTimeLl;
    @BindView(R.id.not_health_ll)
    LinearLayout notHealthLl;//身体健康情况
    /**
     * When true, getLoadGson skips restoring the holiday fields from the last record, and a
     * successful submit may store the EPIDEMICCLEAR flag.
     */
    private boolean isClear;

    /**
     * Left empty: data loading is started from onCreate through loadGson.
     */
    @Override
    protected void loadData() {


    }

    /**
     * Left empty: views are bound by ButterKnife in onCreate and the spinners are built only once
     * the option lists arrive in getLoadGson.
     */
    @Override
    protected void initView() {

    }
    /**
     * Opens a multi-choice dialog over the symptom list, starting from the flags in
     * bushiSeletBodystrs. On confirm it rebuilds the joined codes and names, shows the names in
     * epidemicBodyState and writes the flags back. Cancel leaves the flags and fields untouched,
     * so the working map is simply dropped.
     */
    public void alertBodyStates() {
        // Working selection keyed by code, so checking the same entry twice keeps a single entry.
        Map<String, String> selectcodes = new HashMap<String, String>();
        // Both accumulators are reset on each opening because the confirm handler appends to them;
        // without this, codes from earlier confirms would pile up.
        selectBodyStateCods = "";
        selectBodyStateNames = "";
        // The array length comes from the option list, which matches seletBodystrs because both
        // are filled in the same loop in getLoadGson.
        String[] items = seletBodystrs.toArray(new String[selectBodyStateList.size()]);
        boolean[] checked = new boolean[selectBodyStateList.size()];
        // Seeds the dialog's checkboxes and the working map from the saved flags, so reopening the
        // dialog shows the last confirmed choice.
        for (int i = 0; i < bushiSeletBodystrs.size(); i++) {
            checked[i] = bushiSeletBodystrs.get(i);
            if (bushiSeletBodystrs.get(i))
                selectcodes.put(selectBodyStateList.get(i).get("code"), selectBodyStateList.get(i).get("name"));
        }

        new AlertDialog.Builder(this, R.style.BDAlertDialog)
                .setTitle("请选择")
                .setMultiChoiceItems(items, checked, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which,
                                        boolean isChecked) {
                        // The listener keeps selectcodes in step with each checkbox toggle;
                        // unchecking removes the code only if it was present.
                        if (isChecked) {
                            selectcodes.put(selectBodyStateList.get(which).get("code").toString(), selectBodyStateList.get(which).get("name").toString());
                        } else if (selectcodes.containsKey(selectBodyStateList.get(which).get("code").toString())) {
                            selectcodes.remove(selectBodyStateList.get(which).get("code").toString());
                        }
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Cleared first so that, when nothing is selected, the submitted
                        // unhealth_symptom is "" and not the previous selection.
                        existBodyStateCodes = "";
                        if (selectcodes.size() != 0) {
                            // Iteration follows HashMap order, so the joined codes may not follow
                            // the list order; each key is prefixed with a comma.
                            Iterator<String> iter = selectcodes.keySet().iterator();
                            while (iter.hasNext()) {
                                String key = iter.next();
                                selectBodyStateCods = selectBodyStateCods + "," + key;
                                selectBodyStateNames = selectBodyStateNames + "," + selectcodes.get(key);
                            }
                        }
                        if (!selectBodyStateCods.equals("")) {
                            // Drops the leading comma: with codes 2 and 3 the string builds as
                            // ",2,3" and becomes "2,3".
                            existBodyStateCodes = selectBodyStateCods.substring(1, selectBodyStateCods.length());
                            existBodyStateNames = selectBodyStateNames.substring(1, selectBodyStateNames.length());
                            epidemicBodyState.setText(existBodyStateNames);
                        } else {
                            epidemicBodyState.setText("");
                        }
                        // Rebuilds the flags by text containment of the 1-based index: for codes
                        // "2,3", i=1 looks for "2" and i=2 looks for "3", so indexes 1 and 2
                        // become checked.
                        for (int i = 0; i < bushiSeletBodystrs.size(); i++) {
                            if (!existBodyStateCodes.equals("") && existBodyStateCodes.contains(i+1+ "")) {
                                bushiSeletBodystrs.set(i, true);
                            } else {
                                bushiSeletBodystrs.set(i, false);
                            }
                        }

                    }
                }).setNegativeButton("取消", null).show();
    }
    /**
     * Same multi-choice flow as alertBodyStates, applied to the holiday-situation list with
     * isSeletBodystrs as the saved flags. The confirm handler also switches the trip sections on
     * or off.
     */
    public void alertNewYearStates() {
        Map<String, String> selectcodes = new HashMap<String, String>();
        // Reset on each opening because the confirm handler appends to these accumulators.
        newYearselectBodyStateCods = "";
        newYearselectBodyStateNames = "";
        String[] items = newYearseletBodystrs.toArray(new String[newYearselectBodyStateList.size()]);
        boolean[] checked = new boolean[newYearselectBodyStateList.size()];
        for (int i = 0; i < isSeletBodystrs.size(); i++) {
            checked[i] = isSeletBodystrs.get(i);
            if (isSeletBodystrs.get(i))
                selectcodes.put(newYearselectBodyStateList.get(i).get("code"), newYearselectBodyStateList.get(i).get("name"));
        }

        new AlertDialog.Builder(this, R.style.BDAlertDialog)
                .setTitle("请选择")
                .setMultiChoiceItems(items, checked, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which,
                                        boolean isChecked) {
                        if (isChecked) {
                            selectcodes.put(newYearselectBodyStateList.get(which).get("code").toString(), newYearselectBodyStateList.get(which).get("name").toString());
                        } else if (selectcodes.containsKey(newYearselectBodyStateList.get(which).get("code").toString())) {
                            selectcodes.remove(newYearselectBodyStateList.get(which).get("code").toString());
                        }
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Cleared first so an empty confirm sends an empty
                        // spring_festival_situation.
                        newYearexistBodyStateCodes = "";
                        if (selectcodes.size() != 0) {
                            Iterator<String> iter = selectcodes.keySet().iterator();
                            while (iter.hasNext()) {
                                String key = iter.next();
                                newYearselectBodyStateCods = newYearselectBodyStateCods + "," + key;
                                newYearselectBodyStateNames = newYearselectBodyStateNames + "," + selectcodes.get(key);
                            }
                        }
                        if (!newYearselectBodyStateCods.equals("")) {
                            newYearexistBodyStateCodes = newYearselectBodyStateCods.substring(1, newYearselectBodyStateCods.length());
                            // The joined names are kept in existBodyStateNames, the field
                            // alertBodyStates also writes, and are shown in
                            // epidemicNewyearBodyStateClick.
                            existBodyStateNames = newYearselectBodyStateNames.substring(1, newYearselectBodyStateNames.length());
                            epidemicNewyearBodyStateClick.setText(existBodyStateNames);
                        } else {
                            epidemicNewyearBodyStateClick.setText("");
                        }
                        // All three sections are hidden first; the branch below then sets the
                        // final visibility, which beforSubmit and submit rely on to decide what to
                        // check and send.
                        newYearLeaveLl.setVisibility(View.GONE);
                        back_ll.setVisibility(View.GONE);
                        newYearBackTimeLl.setVisibility(View.GONE);
                        // trip details are only shown when code "0" is not selected
                        if (!newYearexistBodyStateCodes.contains("0")){
                            // Showing these sections makes the holiday destination and return
                            // transport required in beforSubmit and adds go_to_area, back_to_trans
                            // and back_to_time to the payload.
                            back_ll.setVisibility(View.VISIBLE);
                            newYearBackTimeLl.setVisibility(View.VISIBLE);
                            newYearLeaveLl.setVisibility(View.VISIBLE);
                        }else{
                            back_ll.setVisibility(View.GONE);
                            newYearBackTimeLl.setVisibility(View.GONE);
                            newYearLeaveLl.setVisibility(View.GONE);
                        }
                        // Here the codes are matched against the 0-based index: for codes "0,2",
                        // indexes 0 and 2 become checked.
                        for (int i = 0; i < isSeletBodystrs.size(); i++) {
                            if (!newYearexistBodyStateCodes.equals("") && newYearexistBodyStateCodes.contains(i + "")) {
                                isSeletBodystrs.set(i, true);
                            } else {
                                isSeletBodystrs.set(i, false);
                            }
                        }
                    }
                }).setNegativeButton("取消", null).show();
    }
    /**
     * Requests the form options and the last record; the label "getLoadGson" matches the name of
     * the response handler method below.
     */
    public void loadGson(){
        Map<String, String> params = new HashMap<String, String>();
        params.put("uiOperateState", "1");
        tryToGetData(RetroUtil.QUICKWINURL + RetroUtil.epiMobileHealthReg_loadJson,"getLoadGson",params);
    }
    /**
     * Accepts an address that names one of the listed municipalities or regions, or that contains
     * both the province and city characters. For example "山东省青岛市" passes while "青岛市" alone fails
     * because the province character is missing.
     */
    public boolean veryfyAddress(String address){
        if (address.contains("北京")||address.contains("天津")||address.contains("上海")||address.contains("重庆")
                ||address.contains("内蒙")||address.contains("新疆")||address.contains("广西")||address.contains("宁夏")||address.contains("西藏")){
            return true;
        }else if (address.contains("省")&&address.contains("市")){
            return true;
        } else{
            return false;
        }
    }
    /**
     * Treats a temperature as bad when it is not a number or falls outside the open range: 30.0
     * and 45.0 are rejected, 36.5 passes, and "abc" is rejected through the NumberFormatException
     * branch.
     */
    private boolean isBadTemperature(String text) {
        try {
            double t = Double.valueOf(text);
            return t <= 30.0 || t >= 45.0;
        } catch (NumberFormatException e) {
            return true;
        }
    }
    /**
     * Checks the form top to bottom and stops at the first problem, showing a toast and returning
     * false. Conditional sections are checked only while their layout is visible, and their
     * visibility is set by the spinner listeners and the holiday dialog.
     */
    public boolean beforSubmit() {
        if (epidemicIsFuGongCode.equals("")) {
            CommonUtil.alertToast(this, "请选择复工状态！");
            return false;
        }else{
            // fugongLl is visible only when return-to-work code "1" is selected, so the first
            // return date and work mode are required only then.
            if (fugongLl.getVisibility() == View.VISIBLE) {
                if (TextUtils.isEmpty(epidemicFirstFugongDateClick.getText())) {
                    CommonUtil.alertToast(this, "请选择首日复工日期！");
                    return false;
                }else if (workTypeCode.equals("")) {
                    CommonUtil.alertToast(this, "请选择工作状态！");
                    return false;
                }
            }
            // disFugongLl is shown for any other return-to-work code, so the predicted date and
            // the reason are required instead.
            if (disFugongLl.getVisibility() == View.VISIBLE) {
                if (TextUtils.isEmpty(epidemicYujiFugongDateClick.getText())) {
                    CommonUtil.alertToast(this, "请选择预计复工日期！");
                    return false;
                }else if (epidemicdisFuGongCode.equals("")) {
                    CommonUtil.alertToast(this, "请选择未复工原因！");
                    return false;
                }
            }
        }
        if (TextUtils.isEmpty(epidemic_address.getText())) {
            CommonUtil.alertToast(this, "请填写现居住地址！");
            return false;
        }else if (!veryfyAddress(epidemic_address.getText().toString())){
            CommonUtil.alertToast(this, "现居住地址请按XX省XX市格式填写完整！");
            return false;
        }
        if (epidemicLiveStateCode.equals("")) {
            CommonUtil.alertToast(this, "请选择居住地状况！");
            return false;
        }
        if (TextUtils.isEmpty(epidemic_phone.getText())) {
            CommonUtil.alertToast(this, "请填写手机号！");
            return false;
        }else if (epidemic_phone.getText().toString().length() != 11){
            CommonUtil.alertToast(this,"手机号格式错误！");
            return false;
        }
        // Relies on existIsHaveCodes having been set by the body-situation spinner listener, which
        // writes "" for the placeholder.
        if (existIsHaveCodes.equals("")) {
            CommonUtil.alertToast(this, "请选择身体状况！");
            return false;
        }
        // notHealthLl is shown for any body-situation code other than "1", and symptoms, isolation
        // and diagnosis are required only then.
        if (notHealthLl.getVisibility() == View.VISIBLE){
            if (TextUtils.isEmpty(epidemicBodyState.getText())) {
                CommonUtil.alertToast(this, "请选择不适症状！");
                return false;
            }else if (epidemicAttendanceCode.equals("")) {
                CommonUtil.alertToast(this, "请选择隔离情况！");
                return false;
            }else if (epidemicZhenduanStateCode.equals("")) {
                CommonUtil.alertToast(this, "请选择诊断情况！");
                return false;
            }
        }
        // Both temperatures must be present before either is range-checked, so an empty afternoon
        // field is reported before a bad morning value.
        if (TextUtils.isEmpty(epidemicEtAmBodyTemperature.getText())) {
            CommonUtil.alertToast(this, "请填写上午体温！");
            return false;
        }else if (TextUtils.isEmpty(epidemicEtPmBodyTemperature.getText())) {
            CommonUtil.alertToast(this, "请填写下午体温！");
            return false;
        }else if (isBadTemperature(epidemicEtAmBodyTemperature.getText().toString())){
            CommonUtil.alertToast(this, "请输入正确的体温，限制体温为30-45摄氏度！");
            return false;
        }else if (isBadTemperature(epidemicEtPmBodyTemperature.getText().toString())){
            CommonUtil.alertToast(this, "请输入正确的体温，限制体温为30-45摄氏度！");
            return false;
        }
        if (TextUtils.isEmpty(epidemicHujiAddress.getText())) {
            CommonUtil.alertToast(this, "请填写户籍地址！");
            return false;
        }else if (!veryfyAddress(epidemicHujiAddress.getText().toString())){
            CommonUtil.alertToast(this, "户籍地址请按XX省XX市格式填写完整！");
            return false;
        }
        if (TextUtils.isEmpty(epidemicChangzhuAddress.getText())) {
            CommonUtil.alertToast(this, "请填写常住地址！");
            return false;
        }else if (!veryfyAddress(epidemicChangzhuAddress.getText().toString())){
            CommonUtil.alertToast(this, "常住地址请按XX省XX市格式填写完整！");
            return false;
        }
        if (TextUtils.isEmpty(epidemicProvincCity.getText())) {
            CommonUtil.alertToast(this, "请填写工作省市！");
            return false;
        }else if (!veryfyAddress(epidemicProvincCity.getText().toString())){
            CommonUtil.alertToast(this, "工作省市请按XX省XX市格式填写完整！");
            return false;
        }
        // The holiday address is required whatever the holiday situation; only the destination and
        // transport depend on visible sections.
        if (TextUtils.isEmpty(epidemicEtNewyearAddress.getText())) {
            CommonUtil.alertToast(this, "请填写假期住址！");
            return false;
        }
        if (newYearLeaveLl.getVisibility()== View.VISIBLE)
        {
            if (TextUtils.isEmpty(epidemicEtNewyearToAddress.getText())) {
                CommonUtil.alertToast(this, "请填写假期去往地区！");
                return false;
            }
        }
        if (back_ll.getVisibility()==View.VISIBLE){
            if (TextUtils.isEmpty(epidemicBackTrips.getText())) {
                CommonUtil.alertToast(this, "请填写往返交通！");
                return false;
            }
        }
        return true;
    }

    /**
     * Builds the request map from the stored codes and field texts. Keys for conditional sections
     * are added only when their layout is visible, so the payload matches what beforSubmit
     * checked. Call it only after beforSubmit returns true.
     */
    public void submit() {
        Map<String, String> workPlan = new HashMap<String, String>();
        workPlan.put("return_work_type", epidemicIsFuGongCode);
        if (fugongLl.getVisibility() == View.VISIBLE) {
            workPlan.put("first_return_work_time", epidemicFirstFugongDateClick.getText().toString());
            workPlan.put("work_mode", workTypeCode);
        }
        if (disFugongLl.getVisibility() == View.VISIBLE) {
            workPlan.put("predict_return_work_time", epidemicYujiFugongDateClick.getText().toString());
            workPlan.put("no_return_work_reason",epidemicdisFuGongCode);
        }
        workPlan.put("addr", epidemic_address.getText().toString());
        workPlan.put("addr_type", epidemicLiveStateCode);
        workPlan.put("phone_number", epidemic_phone.getText().toString());
        // Sent as the plain code the body-situation spinner listener stored.
        workPlan.put("body_situation", existIsHaveCodes);
        if (notHealthLl.getVisibility() == View.VISIBLE) {
            workPlan.put("unhealth_symptom", existBodyStateCodes);
            workPlan.put("insulate_situation", epidemicAttendanceCode);
            workPlan.put("diagnose_situation", epidemicZhenduanStateCode);
        }
        workPlan.put("morning_temperature", epidemicEtAmBodyTemperature.getText().toString());
        workPlan.put("afternoon_temperature", epidemicEtPmBodyTemperature.getText().toString());

        workPlan.put("household_register_addr", epidemicHujiAddress.getText().toString());
        workPlan.put("resident_addr", epidemicChangzhuAddress.getText().toString());
        workPlan.put("work_province_city", epidemicProvincCity.getText().toString());
        workPlan.put("spring_festival_addr", epidemicEtNewyearAddress.getText().toString());
        // Always sent, even as "", since the holiday address and situation belong to the
        // unconditional part of the form.
        workPlan.put("spring_festival_situation", newYearexistBodyStateCodes);
        if (newYearLeaveLl.getVisibility()==View.VISIBLE){
            workPlan.put("go_to_area", epidemicEtNewyearToAddress.getText().toString());
        }
        if (back_ll.getVisibility()==View.VISIBLE){
            workPlan.put("back_to_trans", epidemicBackTrips.getText().toString());
        }
        if (newYearBackTimeLl.getVisibility()==View.VISIBLE){
            workPlan.put("back_to_time", epidemicBackTime.getText().toString());
        }
        workPlan.put("description", epidemicRemark.getText().toString());
        // Must come from getLoadGson; until that response arrives it is "".
        workPlan.put("flowid", flowid);
        // Sent as an INSERT request; the label matches the result handler
        // epiMobileHealthReg_apply.
        tryToGetData(RetroUtil.QUICKWINURL + RetroUtil.epiMobileHealthReg_apply, "epiMobileHealthReg_apply", workPlan, BaseActivity.RequestType.INSERT);

    }

    /**
     * Handles the submit response: on success it shows a confirmation and, once dismissed, returns
     * RESULT_OK to the caller and closes; on failure it only shows an alert, so the form stays
     * filled for another attempt.
     */
    public void epiMobileHealthReg_apply(ResponseBean data) {

        if (data.getActionResult().getSuccess()) {
            // The flag is stored only when isClear is set and the current time string sorts after
            // limitDate.
            if (isClear&&(DateUtil.Now().compareTo(limitDate) > 0))BookSpUtils.putString("EPIDEMICCLEAR","1");
            AlertDialog.Builder dialog = new AlertDialog.Builder(this,R.style.BDAlertDialog);
            dialog.setMessage("提交成功");
            dialog.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The result is set before finish so the caller receives RESULT_OK.
                    setResult(RESULT_OK);
                    finish();
                }
            });
            dialog.show();
        } else {
            showAlertDialog(this,"提交失败");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.attandance_sick_apply_new;
    }

    /**
     * Binding must precede the other steps because initView, the listeners and the response
     * handler all use the bound views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ButterKnife.bind(this);
        // The screen title comes from the launching intent and is forwarded to the history screen
        // from the menu.
        setTitleText(getIntent().getStringExtra("title"));
        initView();
        initEvents();
        // Started last, so the views are bound before the response handler fills them.
        loadGson();
    }

    @Override
    protected void initEvents() {
    }

    /**
     * Runs when the load request returns. It reads the option lists, builds the parallel name and
     * flag lists for the two dialogs, inserts a placeholder at position 0 of each spinner list and
     * wires the listeners. It then prefills the form from the "newest" record if there is one; on
     * failure it only shows an alert.
     */
    public void getLoadGson(ResponseBean responseBean) {
        if (responseBean.getActionResult().getSuccess()) {
            Map data = responseBean.getDataMap();
            List list = responseBean.getFlowidList();
            // Takes the id of the first flow entry; an empty list makes get(0) throw
            // IndexOutOfBoundsException.
            flowid = com.example.xiaojin20135.topsprosys.crm.util.CommonUtil.isBigDecimalNull((Map) list.get(0), "id");
            attendanceList = (ArrayList) data.get("insulate_situationList");
            workstateList = (ArrayList) data.get("work_modeList");
            selectBodyStateList = (ArrayList) data.get("unhealth_symptomList");
            selectIsHaveList = (ArrayList) data.get("body_situationList");
            newYearselectBodyStateList = (ArrayList) data.get("spring_festival_situationList");
            isFuGongList = (ArrayList) data.get("return_work_typeList");
            disFuGongList = (ArrayList) data.get("no_return_work_reasonList");
            epidemicLiveStateList = (ArrayList) data.get("addr_typeList");
            epidemicZhenduanStateList = (ArrayList) data.get("diagnose_situationList");

            // Names and false flags are added in list order, which keeps index i of the names,
            // flags and option list pointing at the same option, as both dialogs assume.
            for (Map m : selectBodyStateList) {
                ((List) seletBodystrs).add(m.get("name"));
                bushiSeletBodystrs.add(false);
            }
            for (Map m : newYearselectBodyStateList) {
                ((List) newYearseletBodystrs).add(m.get("name"));
                isSeletBodystrs.add(false);
            }
            // Each spinner list gets a placeholder with code "-1" at index 0; the listeners treat
            // position 0 as "nothing chosen" and store "". The two dialog lists get no
            // placeholder, since they index their options directly.
            Map<String, String> item = new HashMap<String, String>();
            item.put("name", "请选择隔离情况");
            item.put("code", "-1");
            attendanceList.add(0, item);

            Map<String, String> item2 = new HashMap<String, String>();
            item2.put("name", "请选择工作状态");
            item2.put("code", "-1");
            workstateList.add(0, item2);

            Map<String, String> item1 = new HashMap<String, String>();
            item1.put("name", "请选择身体状况");
            item1.put("code", "-1");
            selectIsHaveList.add(0, item1);
            epidemicIshaveAdapter = new SimpleAdapter(this, selectIsHaveList,
                    R.layout.toa_spinner_item_big, new String[]{"name"},
                    new int[]{R.id.spinner_item});
            epidemicBodyStateSpinner.setAdapter(epidemicIshaveAdapter);
            epidemicBodyStateSpinner
                    .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view,
                                                   int position, long id) {
                            // Position 0 is the placeholder, so both the stored code and the
                            // symptom section are cleared there.
                            if (position != 0) {
                                Map map = selectIsHaveList.get(position);
                                // The code is parsed as a BigDecimal, so a non-numeric code throws
                                // NumberFormatException; toPlainString writes it without exponent
                                // notation.
                                existIsHaveCodes = new BigDecimal(map.get("code").toString())
                                        .toPlainString();
                                // Code "1" hides the symptom section, which drops symptoms,
                                // isolation and diagnosis from both validation and payload; any
                                // other code shows it.
                                if (existIsHaveCodes.equals("1")){
                                    notHealthLl.setVisibility(View.GONE);
                                }else {
                                    notHealthLl.setVisibility(View.VISIBLE);
                                }
                            }else {
                                notHealthLl.setVisibility(View.GONE);
                                existIsHaveCodes = "";
                            }
                        }
                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {
                        }
                    });
            Map<String, String> isfugongitem2 = new HashMap<String, String>();
            isfugongitem2.put("name", "请选择复工状态");
            isfugongitem2.put("code", "-1");
            isFuGongList.add(0, isfugongitem2);
            epidemicIsFuGongAdapter = new SimpleAdapter(this, isFuGongList,
                    R.layout.toa_spinner_item_big, new String[]{"name"},
                    new int[]{R.id.spinner_item});
            epidemicIsFugongSpinner.setAdapter(epidemicIsFuGongAdapter);
            epidemicIsFugongSpinner
                    .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view,
                                                   int position, long id) {
                            if (position != 0) {
                                Map map = isFuGongList.get(position);
                                epidemicIsFuGongCode = new BigDecimal(map.get("code").toString()).toPlainString();

                                // Code "1" shows the first-return-date section; every other code
                                // shows the predicted-date section, so exactly one is visible once
                                // a real option is chosen.
                                if (epidemicIsFuGongCode.equals("1")){
                                    fugongLl.setVisibility(View.VISIBLE);
                                    disFugongLl.setVisibility(View.GONE);
                                }else {
                                    fugongLl.setVisibility(View.GONE);
                                    disFugongLl.setVisibility(View.VISIBLE);
                                }
                            }else {
                                // With the placeholder selected both sections are hidden, and
                                // beforSubmit then stops at the empty code.
                                epidemicIsFuGongCode = "";
                                disFugongLl.setVisibility(View.GONE);
                                fugongLl.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {
                        }
                    });
            Map<String, String> disfugongitem2 = new HashMap<String, String>();
            disfugongitem2.put("name", "请选择未复工原因");
            disfugongitem2.put("code", "-1");
            disFuGongList.add(0, disfugongitem2);
            epidemicDisFuGongAdapter = new SimpleAdapter(this, disFuGongList,
                    R.layout.toa_spinner_item_big, new String[]{"name"},
                    new int[]{R.id.spinner_item});
            epidemicDisFugongReasonSpinner.setAdapter(epidemicDisFuGongAdapter);
            epidemicDisFugongReasonSpinner
                    .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view,
                                                   int position, long id) {
                            // Stores the not-returned reason code, or "" for the placeholder.
                            if (position != 0) {
                                Map map = disFuGongList.get(position);
                                epidemicdisFuGongCode = new BigDecimal(map.get("code").toString()).toPlainString();

                            }else {
                                epidemicdisFuGongCode = "";
                            }
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {
                        }
                    });

            Map<String, String> EpidemicLiveStateitem2 = new HashMap<String, String>();
            EpidemicLiveStateitem2.put("name", "请选择居住地状况");
            EpidemicLiveStateitem2.put("code", "-1");
            epidemicLiveStateList.add(0, EpidemicLiveStateitem2);
            epidemicLiveStateAdapter = new SimpleAdapter(this, epidemicLiveStateList,
                    R.layout.toa_spinner_item_big, new String[]{"name"},
                    new int[]{R.id.spinner_item});
            epidemicLiveStateSpinner.setAdapter(epidemicLiveStateAdapter);
            epidemicLiveStateSpinner
                    .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view,
                                                   int position, long id) {
                            // Stores the living-situation code, or "" for the placeholder.
                            if (position != 0) {
                                Map map = epidemicLiveStateList.get(position);
                                epidemicLiveStateCode = new BigDecimal(map.get("code").toString()).toPlainString();

                            }else {
                                epidemicLiveStateCode = "";
                            }
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {
                        }
                    });

            Map<String, String> zhenduaitem2 = new HashMap<String, String>();
            zhenduaitem2.put("name", "请选择诊断情况");
            zhenduaitem2.put("code", "-1");
            epidemicZhenduanStateList.add(0, zhenduaitem2);
            epidemicZhenduanStateAdapter = new SimpleAdapter(this, epidemicZhenduanStateList,
                    R.layout.toa_spinner_item_big, new String[]{"name"},
                    new int[]{R.id.spinner_item});
            epidemicZhenduanStateSpinner.setAdapter(epidemicZhenduanStateAdapter);
            epidemicZhenduanStateSpinner
                    .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view,
                                                   int position, long id) {
                            // Stores the diagnosis code, or "" for the placeholder.
                            if (position != 0) {
                                Map map = epidemicZhenduanStateList.get(position);
                                epidemicZhenduanStateCode = new BigDecimal(map.get("code").toString()).toPlainString();

                            }else {
                                epidemicZhenduanStateCode = "";
                            }
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {
                        }
                    });


            attendanceAdapter = new SimpleAdapter(this, attendanceList,
                    R.layout.toa_spinner_item_big, new String[]{"name"},
                    new int[]{R.id.spinner_item});
            epidemicAttendanceSpinner.setAdapter(attendanceAdapter);
            epidemicAttendanceSpinner
                    .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view,
                                                   int position, long id) {
                            if (position != 0) {
                                // attendanceList is a raw List, so each element is cast to Map
                                // before its code is read.
                                Map map =(Map) attendanceList.get(position);
                                epidemicAttendanceCode = new BigDecimal(map.get("code").toString()).toPlainString();

                            }else {
                                epidemicAttendanceCode = "";
                            }
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {
                        }
                    });
            workstateAdapter = new SimpleAdapter(this, workstateList,
                    R.layout.toa_spinner_item_big, new String[]{"name"},
                    new int[]{R.id.spinner_item});
            epidemicWorkTypeSpinner.setAdapter(workstateAdapter);
            epidemicWorkTypeSpinner
                    .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view,
                                                   int position, long id) {
                            if (position != 0) {
                                // Stores the work-mode code, or "" for the placeholder; it is sent
                                // as work_mode only while fugongLl is visible.
                                Map map =(Map) workstateList.get(position);
                                workTypeCode = new BigDecimal(map.get("code").toString()).toPlainString();

                            }else {
                                workTypeCode = "";
                            }
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {
                        }
                    });

            // The phone number is prefilled from the response even when no earlier record exists.
            epidemic_phone.setText(com.example.xiaojin20135.topsprosys.crm.util.CommonUtil.isDataNull(data, "phonemobile"));

            // "newest" holds the user's last submission, which is used to prefill the form.
            if (data.containsKey("newest")) {
                Map map = (Map) data.get("newest");
                epidemicRemark.setText(com.example.xiaojin20135.topsprosys.crm.util.CommonUtil.isDataNull(map, "description"));
                epidemic_address.setText(com.example.xiaojin20135.topsprosys.crm.util.CommonUtil.isDataNull(map, "addr"));
                // Selects the spinner entry matching the saved return-work code; the layout
                // visibility follows from this spinner's listener.
                CommonUtil.setSpinnerItemSelectedByCode(epidemicIsFugongSpinner, com.example.xiaojin20135.topsprosys.crm.util.CommonUtil.isDataNull(map, "return_work_type"));
                Date d = new Date();
                SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
                // Today as yyyy-MM-dd; the comparisons below are string comparisons, which order
                // correctly only when both sides use this same zero-padded form.
                String now2 = sdf2.format(d);

                if (com.example.xiaojin20135.topsprosys.crm.util.CommonUtil.isDataNull(map, "return_work_type").equals("1")){
                    // A saved first return date is restored only if it lies between a fixed lower
                    // bound and today.
                    if (com.example.xiaojin20135.topsprosys.crm.util.CommonUtil.isDateNull(map, "first_return_work_time").compareTo("2020-02-10")>=0&&com.example.xiaojin20135.topsprosys.crm.util.CommonUtil.isDateNull(map, "first_return_work_time").compareTo(now2)<=0){
                        epidemicFirstFugongDateClick.setText(com.example.xiaojin20135.topsprosys.crm.util.CommonUtil.isDateNull(map, "first_return_work_time"));
                    }
                }else {if (now2.compareTo(com.example.xiaojin20135.topsprosys.crm.util.CommonUtil.isDateNull(map, "predict_return_work_time"))<=0) {
                    epidemicYujiFugongDateClick.setText(com.example.xiaojin20135.topsprosys.crm.util.CommonUtil.isDateNull(map, "predict_return_work_time"));}
                }
                epidemicHujiAddress.setText(com.example.xiaojin20135.topsprosys.crm.util.CommonUtil.isDataNull(map, "household_register_addr"));
                epidemicChangzhuAddress.setText(com.example.xiaojin20135.topsprosys.crm.util.CommonUtil.isDataNull(map, "resident_addr"));
                epidemicProvincCity.setText(com.example.xiaojin20135.topsprosys.crm.util.CommonUtil.isDataNull(map, "work_province_city"));
                // The holiday fields are restored only when isClear is false.
                if (!isClear){
                    epidemicEtNewyearAddress.setText(com.example.xiaojin20135.topsprosys.crm.util.CommonUtil.isDataNull(map, "spring_festival_addr"));
                    epidemicNewyearBodyStateClick.setText(com.example.xiaojin20135.topsprosys.crm.util.CommonUtil.isDataNull(map, "dispspring_festival_situation"));
                    newYearexistBodyStateCodes = com.example.xiaojin20135.topsprosys.crm.util.CommonUtil.isDataNull(map, "spring_festival_situation");
                    for (int i = 0; i < isSeletBodystrs.size(); i++) {
                        if (newYearexistBodyStateCodes.contains(i + "")) {
                            isSeletBodystrs.set(i, true);
                        }
                    }
                    // trip details are only shown when code "0" is not selected
                    if (!newYearexistBodyStateCodes.contains("0")){
                        back_ll.setVisibility(View.VISIBLE);
                        newYearLeaveLl.setVisibility(View.VISIBLE);
                        newYearBackTimeLl.setVisibility(View.VISIBLE);
                    }else{
                        back_ll.setVisibility(View.GONE);
                        newYearLeaveLl.setVisibility(View.GONE);
                        newYearBackTimeLl.setVisibility(View.GONE);
                    }
                    // Trip fields are filled only for visible sections, just set by the branch
                    // above from the saved codes.
                    if (newYearLeaveLl.getVisibility() == View.VISIBLE) {
                        epidemicEtNewyearToAddress.setText(com.example.xiaojin20135.topsprosys.crm.util.CommonUtil.isDataNull(map, "go_to_area"));

                    }
                    if (back_ll.getVisibility()==View.VISIBLE){
                        epidemicBackTrips.setText(com.example.xiaojin20135.topsprosys.crm.util.CommonUtil.isDataNull(map, "back_to_trans"));
                    }
                    if (newYearBackTimeLl.getVisibility()==View.VISIBLE){
                        epidemicBackTime.setText(com.example.xiaojin20135.topsprosys.crm.util.CommonUtil.isDateNull(map, "back_to_time"));
                    }
                }
           }
        } else {
            showAlertDialog(this,"获取信息失败");
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // 填充menu,将布局文件中定义的菜单条目放到工具栏中
        getMenuInflater().inflate(R.menu.common_menu_title, menu);
        // The first menu item is retitled to open the submission records.
        menu.getItem(0).setTitle("提交记录");
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menu) {
        switch (menu.getItemId()) {

            case R.id.menu_item_common_title:
                Bundle bundle = new Bundle();
                bundle.putString("title", getIntent().getStringExtra("title"));
                // Opens the history list, passing on the same title this screen was launched with.
                canGo(EpidemicHistoryListActivity.class, bundle);
                break;
        }
        return super.onOptionsItemSelected(menu);
    }

    /**
     * Shows a date picker starting at the given date and writes the confirmed value from
     * getDateValue into epidemicBackTime; cancel only dismisses the dialog.
     */
    private void alertDateAndTime(Date date) {
        final MyDatePickDialog myDatePickDialog = new MyDatePickDialog(
                this, false, date).builder().setCancelable(true).setTitle("选择日期");
        myDatePickDialog.setPositiveButton("确认", new DatePickListener() {
            @Override
            public void onClick(View v) {
                String s = getDateValue();
                epidemicBackTime.setText(s);
                myDatePickDialog.dismiss();
            }
        }).setNegativeButton("取消", new DatePickListener() {
            @Override
            public void onClick(View v) {
                myDatePickDialog.dismiss();
            }
        }).show();
    }
    /**
     * Same picker as alertDateAndTime, but the confirmed value goes to the EditText passed in, so
     * one helper can serve any date field.
     */
    private void alertDate(Date date,EditText e) {
        final MyDatePickDialog myDatePickDialog = new MyDatePickDialog(
                this, false, date).builder().setCancelable(true).setTitle("选择日期");
        myDatePickDialog.setPositiveButton("确认", new DatePickListener() {
            @Override
            public void onClick(View v) {
                String s = getDateValue();
                e.setText(s);
                myDatePickDialog.dismiss();
            }
        }).setNegativeButton("取消", new DatePickListener() {
            @Override
            public void onClick(View v) {
                myDatePickDialog.dismiss();
            }
        }).show();
    }

    /**
     * Routes clicks on the date fields, the two multi-choice fields and the submit button.
     */
    @OnClick({R.id.epidemic_back_time_click, R.id.epidemic_body_state,
            R.id.epidemic_newyear_body_state_click,R.id.epidemic_first_fugong_date_click
            ,R.id.epidemic_yuji_fugong_date_click,R.id.btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.epidemic_back_time_click:

                // The field's current text plus a midnight time is parsed, so the picker opens on
                // the date already shown.
                String dd = epidemicBackTime.getText().toString()+" 00:00:00";
                Date da = DateUtil.stringToDate(dd);
                alertDateAndTime(da);
                break;
            case R.id.epidemic_body_state:
                alertBodyStates();
                break;
            case R.id.epidemic_newyear_body_state_click:
                alertNewYearStates();
                break;
            case R.id.epidemic_first_fugong_date_click:
                String dat = epidemicFirstFugongDateClick.getText().toString()+" 00:00:00";
                Date d2 = DateUtil.stringToDate(dat);
                alertFirstDate(d2,epidemicFirstFugongDateClick);
                break;
            case R.id.epidemic_yuji_fugong_date_click:
                String dat1 = epidemicYujiFugongDateClick.getText().toString()+" 00:00:00";
                Date d21 = DateUtil.stringToDate(dat1);
                alertYUJIDate(d21,epidemicYujiFugongDateClick);
                break;
            case R.id.btn_submit:
                // submit runs only after every check in beforSubmit has passed; on failure the
                // toast shown there is the only feedback.
                if (beforSubmit()) {
                    submit();

                }
                break;
        }
    }
    /**
     * Picker for the first return-to-work date. Along with the initial date it passes a fixed
     * instant d2 and the current time to the dialog, and the confirmed value goes into the given
     * EditText.
     */
    private void alertFirstDate(Date date,EditText e) {
        Date d2=new Date();d2.setTime(1581264001000l);
        final MyDatePickDialog myDatePickDialog = new MyDatePickDialog(
                this, false, date,d2,new Date()).builder().setCancelable(true).setTitle("选择日期");
        myDatePickDialog.setPositiveButton("确认", new DatePickListener() {
            @Override
            public void onClick(View v) {
                String s = getDateValue();
                e.setText(s);
                myDatePickDialog.dismiss();
            }
        }).setNegativeButton("取消", new DatePickListener() {
            @Override
            public void onClick(View v) {
                myDatePickDialog.dismiss();
            }
        }).show();
    }
    /**
     * Picker for the predicted return date. Along with the initial date it passes the current time
     * and null to the dialog, and the confirmed value goes into the given EditText.
     */
    private void alertYUJIDate(Date date,EditText e) {

        final MyDatePickDialog myDatePickDialog = new MyDatePickDialog(
                this, false, date,new Date(),null).builder().setCancelable(true).setTitle("选择日期");
        myDatePickDialog.setPositiveButton("确认", new DatePickListener() {
            @Override
            public void onClick(View v) {
                String s = getDateValue();
                e.setText(s);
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
