/*
 * Lets the user add, edit or delete one leg of a travel report through a form. Whether an existing
 * row arrives in the intent's "map" extra decides the mode: loadData fills the form and sets the
 * button labels, and from then on those labels act as the mode flag read by the load callback and
 * onViewClicked. initData asks the server for the transport-type list and default values, and
 * epiMobileTravelDetailLine_loadJson fills the spinner and fields. beforSubmit validates, then
 * submit or submitComplete posts to the insert endpoint, while deleteTravelReport posts to the
 * delete endpoint. Each response is handled by the public method whose name matches the string
 * passed as the request's second argument.
 */
package com.example.xiaojin20135.topsprosys.epidemic.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.xiaojin20135.basemodule.activity.BaseActivity;
import com.example.xiaojin20135.basemodule.activity.ToolBarActivity;
import com.example.xiaojin20135.basemodule.listener.DatePickListener;
import com.example.xiaojin20135.basemodule.retrofit.bean.ActionResult;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.util.DateUtil;
import com.example.xiaojin20135.topsprosys.util.MyDatePickDialog;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;
import com.example.xiaojin20135.topsprosys.util.SpaceFilter;
import com.example.xiaojin20135.basemodule.view.others.BaseToast;
import com.example.xiaojin20135.topsprosys.util.view.SpinnerView;
import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;
import com.lljjcoder.style.citypickerview.CityPickerView;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EpidemicTravelReportNewActivity extends ToolBarActivity {

    @BindView(R.id.epidemic_travel_report_starttime_click)
    EditText epidemicTravelReportStarttimeClick;
    @BindView(R.id.travel_report_starttime_ll)
    LinearLayout travelReportStarttimeLl;
    @BindView(R.id.epidemic_travel_report_endtime_click)
    EditText epidemicTravelReportEndtimeClick;
    @BindView(R.id.travel_report_endtime_ll)
    LinearLayout travelReportEndtimeLl;
    @BindView(R.id.epidemic_travel_report_destination)
    EditText epidemicTravelReportDestination;
    @BindView(R.id.epidemic_travel_report_region)
    EditText epidemicTravelReportRegion;
    @BindView(R.id.epidemic_traffic_spinner)
    SpinnerView epidemicTrafficSpinner;
    @BindView(R.id.epidemic_traffic_way)
    EditText epidemicTrafficWay;
    @BindView(R.id.epidemic_remark)
    EditText epidemicRemark;
    @BindView(R.id.btn_delete)
    Button btndelete;
    @BindView(R.id.btn_complete)
    Button btncomplete;
    /**
     * Transport types from the load response, each a code/name map handed to the spinner.
     */
    protected List<Map<String, String>> trafficListTypes;
    /**
     * Code of the chosen transport type; it is null until the spinner reports a selection, which
     * beforSubmit rejects. Code "1" also makes the vehicle number required.
     */
    private String trafficType;
    @BindView(R.id.tv_red)
    TextView tvred;
    /**
     * Row being edited, read from the intent in loadData and later replaced by the load response's
     * data map. A non-null value at initData time selects edit mode.
     */
    private Map dataMap;
    /**
     * Parent record id from the intent's "id" extra, sent as travel_id in both modes.
     */
    private String sourceId = "";
    /**
     * Id of the edited row, normalised in loadData; it stays empty in create mode.
     */
    private String id = "";
    /**
     * initView resets all three defaults to empty strings before they reach cityConfig, so these
     * initial values never reach the picker.
     */
    private String defaultProvinceName = "山东省";
    private String defaultCityName = "青岛市";
    private String defaultDistrict = "城阳区";
    private CityConfig.WheelType mWheelType = CityConfig.WheelType.PRO_CITY_DIS;
    private CityPickerView mCityPickerView = new CityPickerView();
    /**
     * Built once in initView and applied again on every wheel() call.
     */
    private CityConfig cityConfig;

    @BindView(R.id.btn_select_destination)
    Button btnSelectDestination;//所在地选择按钮




    @Override
    protected int getLayoutId() {
        return R.layout.dialog_travel_report;
    }

    @Override
    protected void initView() {
        epidemicTravelReportDestination.setFilters(new InputFilter[]{new SpaceFilter()});

        mCityPickerView.init(this);
        defaultProvinceName = "";
        defaultCityName = "";
        defaultDistrict = "";
        mWheelType = CityConfig.WheelType.PRO_CITY_DIS;
        // Province, city and district wheels with no wraparound and eight visible rows, drawn with
        // the app's own item layout.
        cityConfig = new CityConfig.Builder().title("选择城市").visibleItemsCount(8)
                .province(defaultProvinceName).city(defaultCityName).district(defaultDistrict).provinceCyclic(false)
                .cityCyclic(false).districtCyclic(false).setCityWheelType(mWheelType)
                .setCustomItemLayout(R.layout.item_city).setCustomItemTextViewId(R.id.item_city_name_tv)
                .setShowGAT(true).build();

    }

    @Override
    protected void initEvents() {
        // 所在地选择
        btnSelectDestination.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //所在地选择滚轮视图
                wheel();

            }
        });
    }

    //所在地滚轮视图
    private void wheel() {
        // Config and listener are set on each call, so a change to cityConfig takes effect the
        // next time the picker opens.
        mCityPickerView.setConfig(cityConfig);
        mCityPickerView.setOnCityItemClickListener(new OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                // The three names are joined with no separator and replace anything already typed
                // in the destination field.
                epidemicTravelReportDestination.setText(province.getName()+city.getName()+district.getName());
            }

            @Override
            public void onCancel() {
            }
        });
        mCityPickerView.showCityPicker();
    }


    @Override
    protected void loadData() {
        // Edit mode when the intent carries a serialized row under "map", otherwise create mode.
        dataMap = (Map) getIntent().getSerializableExtra("map");
        if (dataMap != null) {
            // The id may arrive as numeric text with a fraction: "120.0" gives 1.2E+2 after
            // stripTrailingZeros, and toPlainString prints "120", so the server receives a
            // whole-number id.
            id = new BigDecimal(dataMap.get("id").toString()).stripTrailingZeros().toPlainString();
            // Only the part before 'T' is kept, which drops the time of day; a value without 'T'
            // is kept whole.
            epidemicTravelReportStarttimeClick.setText(CommonUtil.isDataNull(dataMap, "start_time").split("T")[0]);
            epidemicTravelReportEndtimeClick.setText(CommonUtil.isDataNull(dataMap, "end_time").split("T")[0]);
            epidemicTravelReportDestination.setText(CommonUtil.isDataNull(dataMap, "end_position"));
            epidemicTravelReportRegion.setText(CommonUtil.isDataNull(dataMap, "areas"));
            epidemicTrafficWay.setText(CommonUtil.isDataNull(dataMap, "vehicle_number"));
            epidemicRemark.setText(CommonUtil.isDataNull(dataMap, "description"));
            // These labels are the mode flag read later by the load callback and onViewClicked, so
            // changing the text changes behaviour.
            btndelete.setText("删除");
            btncomplete.setText("修改");
        } else {
            btndelete.setText("取消");
            btncomplete.setText("确定");
        }
        // Read in both modes; submit and submitComplete send it as travel_id.
        sourceId = getIntent().getStringExtra("id");

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must come before initView and initEvents, which both use the bound
        // views.
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        setTitleText("行程信息");
        initView();
        initEvents();
        loadFirstData();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    private void loadFirstData() {
        initData();
    }

    /**
     * Relies on loadData having already set dataMap, id and sourceId. With dataMap set, it asks in
     * edit mode (uiOperateState "2") for the row by id; otherwise it asks in create mode ("1") by
     * travel_id.
     */
    private void initData() {
        Map map = new HashMap();
        if (dataMap != null) {
            map.put("uiOperateState", "2");
            map.put("id", id);
        } else {
            map.put("uiOperateState", "1");
            map.put("travel_id", sourceId);
        }
        tryToGetData(RetroUtil.QUICKWINURL + RetroUtil.epiMobileTravelDetailLine_loadJson, "epiMobileTravelDetailLine_loadJson", map);
    }

    /**
     * Fills the transport spinner and then, from the response's data map, the form fields. If the
     * list or the spinner is null, no field is touched.
     */
    public void epiMobileTravelDetailLine_loadJson(ResponseBean data) {
        ActionResult actionResult = data.getActionResult();
        if (actionResult.getSuccess()) {
            trafficListTypes = (List<Map<String, String>>) data.getDataMap().get("travel_typelist");
            if (trafficListTypes != null && epidemicTrafficSpinner != null) {
                epidemicTrafficSpinner.setData(trafficListTypes, new SpinnerView.SelectSpinerListener() {
                    @Override
                    public void getData(String code, String name) {
                        // Code "1" shows the red marker and makes beforSubmit require a vehicle
                        // number; any other code hides the marker.
                        trafficType = code;
                        if (trafficType.equals("1")) {
                            tvred.setVisibility(View.VISIBLE);
                        } else {
                            tvred.setVisibility(View.GONE);
                        }
                    }
                });
                // Replaces the intent row; id was already derived in loadData and is not affected.
                dataMap = data.getDataMap();
                if (dataMap != null) {
                    epidemicTravelReportDestination.setText(CommonUtil.isDataNull(dataMap, "end_position"));
                    epidemicTravelReportRegion.setText(CommonUtil.isDataNull(dataMap, "areas"));
                    // The stored travel_type is preselected in the spinner only in edit mode.
                    if (btncomplete.getText().equals("修改")) {
                        com.example.xiaojin20135.topsprosys.hr.util.CommonUtil.setSpinnerItemSelectedByCode(epidemicTrafficSpinner.getSpinner(), CommonUtil.isDataNull(dataMap, "travel_type"));
                    }
                    // In create mode the new leg's start date is prefilled from the response's
                    // end_time and the end field is left as it is; in edit mode both dates are
                    // reloaded.
                    if (btncomplete.getText().equals("确定")) {
                        epidemicTravelReportStarttimeClick.setText(CommonUtil.isDataNull(dataMap, "end_time").split("T")[0]);
                    } else {
                        epidemicTravelReportStarttimeClick.setText(CommonUtil.isDataNull(dataMap, "start_time").split("T")[0]);
                        epidemicTravelReportEndtimeClick.setText(CommonUtil.isDataNull(dataMap, "end_time").split("T")[0]);
                    }
                    epidemicRemark.setText(CommonUtil.isDataNull(dataMap, "description"));
                }
            }
        } else {
            Toast.makeText(this, actionResult.getMessage(), Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Checks run in order and stop at the first failure with a toast, so only one message shows at
     * a time. A date is required only while its row is visible, a transport type must be chosen,
     * and code "1" also needs a vehicle number.
     */
    public boolean beforSubmit() {
        if (travelReportStarttimeLl.getVisibility() == View.VISIBLE && TextUtils.isEmpty(epidemicTravelReportStarttimeClick.getText())) {
            com.example.xiaojin20135.topsprosys.hr.util.CommonUtil.alertToast(EpidemicTravelReportNewActivity.this, "请选择开始时间！");
            return false;
        }
        if (travelReportEndtimeLl.getVisibility() == View.VISIBLE && TextUtils.isEmpty(epidemicTravelReportEndtimeClick.getText())) {
            com.example.xiaojin20135.topsprosys.hr.util.CommonUtil.alertToast(EpidemicTravelReportNewActivity.this, "请选择结束时间！");
            return false;
        }
        if (TextUtils.isEmpty(epidemicTravelReportDestination.getText())) {
            com.example.xiaojin20135.topsprosys.hr.util.CommonUtil.alertToast(EpidemicTravelReportNewActivity.this, "请选择所在地！");
            return false;
        }
        if (TextUtils.isEmpty(epidemicTravelReportRegion.getText())) {
            com.example.xiaojin20135.topsprosys.hr.util.CommonUtil.alertToast(EpidemicTravelReportNewActivity.this, "请填写停留场所！");
            return false;
        }
        if (TextUtils.isEmpty(trafficType)) {
            com.example.xiaojin20135.topsprosys.hr.util.CommonUtil.alertToast(EpidemicTravelReportNewActivity.this, "请选择交通方式！");
            return false;
        }
        if (trafficType.equals("1") && TextUtils.isEmpty(epidemicTrafficWay.getText())) {
            com.example.xiaojin20135.topsprosys.hr.util.CommonUtil.alertToast(EpidemicTravelReportNewActivity.this, "请填写车次号/航班号！");
            return false;
        }
        return true;
    }

    /**
     * Edit-mode save. It sends the same fields as submitComplete plus the row id to the insert
     * endpoint, and includes dates only while their rows are visible.
     */
    public void submit() {
        Map map = new HashMap();
        if (travelReportStarttimeLl.getVisibility() == View.VISIBLE) {
            map.put("start_time", epidemicTravelReportStarttimeClick.getText().toString());
        }
        if (travelReportEndtimeLl.getVisibility() == View.VISIBLE) {
            map.put("end_time", epidemicTravelReportEndtimeClick.getText().toString());
        }
        map.put("end_position", epidemicTravelReportDestination.getText().toString());
        map.put("areas", epidemicTravelReportRegion.getText().toString());
        map.put("travel_type", trafficType);
        map.put("vehicle_number", epidemicTrafficWay.getText().toString());
        map.put("description", epidemicRemark.getText().toString());
        map.put("id", id);
        map.put("travel_id", sourceId);
        tryToGetData(RetroUtil.QUICKWINURL + RetroUtil.epiMobileTravelDetailLine_insert, "epiMobileTravelDetailLine_insert", map);
    }

    /**
     * On success RESULT_OK is set before finish so the caller receives it. On failure an alert
     * shows and the form stays open for another try.
     */
    public void epiMobileTravelDetailLine_insert(ResponseBean data) {
        ActionResult actionResult = data.getActionResult();
        if (actionResult.getSuccess()) {
            showAlertDialog(EpidemicTravelReportNewActivity.this, "操作成功");
            setResult(RESULT_OK);
            finish();
        } else {
            showAlertDialog(EpidemicTravelReportNewActivity.this, "操作失败");
        }
    }

    /**
     * Handles the two date fields and both buttons by view id; the button branches depend on the
     * labels set in loadData.
     */
    @OnClick({R.id.epidemic_travel_report_starttime_click, R.id.epidemic_travel_report_endtime_click,
            R.id.btn_delete, R.id.btn_complete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.epidemic_travel_report_starttime_click:
                // Midnight is appended so the date-only field text can be parsed; the result seeds
                // the picker's initial date.
                Date startDate = DateUtil.stringToDate(epidemicTravelReportStarttimeClick.getText().toString() + " 00:00:00");
                alertDate(true, startDate, epidemicTravelReportStarttimeClick);
                break;
            case R.id.epidemic_travel_report_endtime_click:
                Date endDate = DateUtil.stringToDate(epidemicTravelReportEndtimeClick.getText().toString() + " 00:00:00");
                alertDate(false, endDate, epidemicTravelReportEndtimeClick);
                break;
            case R.id.btn_delete:
                // Create mode: the left button just closes the screen without sending a request.
                if (btndelete.getText().equals("取消")) {
                    finish();
                } else {
                    // Edit mode: deletion runs only after the user confirms, and the negative
                    // button just dismisses the dialog.
                    new AlertDialog.Builder(EpidemicTravelReportNewActivity.this, R.style.BDAlertDialog)
                            .setTitle("提示")
                            .setMessage("确定删除吗？")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    deleteTravelReport();
                                }
                            })
                            .setNegativeButton("取消", null)
                            .show();
                }
                break;
            case R.id.btn_complete:
                // Validation gates both saves; the label then picks submit (with id) or
                // submitComplete (without id).
                if (beforSubmit()) {
                    if (btncomplete.getText().equals("修改")) {
                        submit();
                    } else {
                        submitComplete();
                    }

                }
                break;
            default:
                break;
        }
    }

    /**
     * Create-mode save. It is like submit but omits id, so the request names only the parent
     * record through travel_id.
     */
    private void submitComplete() {
        Map map = new HashMap();
        if (travelReportStarttimeLl.getVisibility() == View.VISIBLE) {
            map.put("start_time", epidemicTravelReportStarttimeClick.getText().toString());
        }
        if (travelReportEndtimeLl.getVisibility() == View.VISIBLE) {
            map.put("end_time", epidemicTravelReportEndtimeClick.getText().toString());
        }
        map.put("end_position", epidemicTravelReportDestination.getText().toString());
        map.put("areas", epidemicTravelReportRegion.getText().toString());
        map.put("travel_type", trafficType);
        map.put("vehicle_number", epidemicTrafficWay.getText().toString());
        map.put("description", epidemicRemark.getText().toString());
        map.put("travel_id", sourceId);
        tryToGetData(RetroUtil.QUICKWINURL + RetroUtil.epiMobileTravelDetailLine_insert, "epiMobileTravelDetailLine_insert", map);
    }

    /**
     * Sends the edited row's id under "ids"; the reply goes to epiMobileTravelDetailLine_delete.
     */
    private void deleteTravelReport() {
        Map map = new HashMap();
        map.put("ids", id);
        tryToGetData(RetroUtil.QUICKWINURL + RetroUtil.epiMobileTravelDetailLine_delete, "epiMobileTravelDetailLine_delete", map);
    }

    /**
     * On success it shows a toast, sets RESULT_OK and closes; on failure it shows an alert and
     * stays open.
     */
    public void epiMobileTravelDetailLine_delete(ResponseBean data) {
        ActionResult actionResult = data.getActionResult();
        if (actionResult.getSuccess()) {
            BaseToast.showNOrmalToast(EpidemicTravelReportNewActivity.this, "删除成功");
            setResult(RESULT_OK);
            finish();
        } else {
            showAlertDialog(EpidemicTravelReportNewActivity.this, "删除失败");
        }
    }

    /**
     * Opens a date picker seeded with startDate and writes the chosen day into editText only if
     * start stays before end. The dialog closes either way.
     */
    private void alertDate(final Boolean isStartDate, Date startDate, final EditText editText) {
        final MyDatePickDialog myDatePickDialog = new MyDatePickDialog(this, false, startDate).builder().setCancelable(true).setTitle("选择日期");
        myDatePickDialog.setPositiveButton("确认", new DatePickListener() {
            @Override
            public void onClick(View v) {
                String date = getDateValue();
                String time = getTimeValue();
                // Both fields are read at confirm time, so the check uses whatever the other field
                // holds at that moment.
                String startDate = epidemicTravelReportStarttimeClick.getText().toString();
                String endDate = epidemicTravelReportEndtimeClick.getText().toString();
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                String currentTime = simpleDateFormat.format(new Date(System.currentTimeMillis()));
                if (isStartDate) {
                    // This is a string comparison. The fields hold only yyyy-MM-dd, while the
                    // candidate is the day plus HH:mm. An end on a later day compares greater and
                    // passes. An end on the same day is a prefix of the candidate and compares
                    // less, so equals(date) is what admits it. An empty end always passes.
                    if (endDate.equals("") || endDate.compareTo(date + " " + time) > 0 || endDate.equals(date)) {
                        editText.setText(date);
                    } else {
                        BaseActivity.showToast(EpidemicTravelReportNewActivity.this, "请选择开始时间小于结束时间");
                    }
                } else {
                    // A start on an earlier day, or on the same day (a prefix of day plus HH:mm),
                    // compares less and passes. A later start is rejected with a toast.
                    if (startDate.equals("") || startDate.compareTo(date + " " + time) < 0) {
                        editText.setText(date);
                    } else {
                        BaseActivity.showToast(EpidemicTravelReportNewActivity.this, "请选择结束时间大于开始时间");
                    }
                }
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
