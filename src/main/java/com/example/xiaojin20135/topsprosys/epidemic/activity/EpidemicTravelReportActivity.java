/*
 * Lets a user fill in a travel report (reason, optional start and end day, departure, destination,
 * remark) and post it to a server. On creation it binds the views, sets up a three-level
 * province/city/district picker and the button listeners, and requests a flow id and a reminder
 * text. The flow id from that response goes back with the submission. The bound submit button runs
 * the beforSubmit checks and then submit, and a successful response closes the screen with
 * RESULT_OK. The start and end day fields open a date dialog that rejects a start after the end.
 */
package com.example.xiaojin20135.topsprosys.epidemic.activity;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.xiaojin20135.basemodule.activity.BaseActivity;
import com.example.xiaojin20135.basemodule.activity.ToolBarActivity;
import com.example.xiaojin20135.basemodule.listener.DatePickListener;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.util.DateUtil;
import com.example.xiaojin20135.topsprosys.util.MyDatePickDialog;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;
import com.example.xiaojin20135.topsprosys.util.SpaceFilter;
import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;
import com.lljjcoder.style.citypickerview.CityPickerView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class EpidemicTravelReportActivity extends ToolBarActivity {

    EditText travelReportMatter;
    EditText epidemicTravelReportStarttimeClick;
    LinearLayout travelReportStarttimeLl;
    EditText epidemicTravelReportEndtimeClick;
    LinearLayout travelReportEndtimeLl;
    EditText epidemicTravelReportDeparture;
    EditText epidemicTravelReportDestination;
    Button btnSelectDeparture;
    Button btnSelectDestination;
    EditText epidemicRemark;
    TextView travelTips;

    /**
     * Filled from the first entry of the load response's flow id list. It stays empty, and is
     * still submitted, if that response failed or has not arrived.
     */
    private String flowid = "";
    /**
     * Holds the last day picked in alertDate's confirm handler. It is written there before the
     * range checks, so it changes even when the pick is rejected.
     */
    private String date;
    /**
     * These are the starting wheel positions for the picker, and initView assigns the same values
     * again before building cityConfig.
     */
    private String defaultProvinceName = "山东省";
    private String defaultCityName = "青岛市";
    private String defaultDistrict = "城阳区";
    private CityConfig.WheelType mWheelType = CityConfig.WheelType.PRO_CITY_DIS;

    /**
     * Built once in initView and applied to the shared picker before every show.
     */
    private CityConfig cityConfig;
    /**
     * 打开省市选择器
     */
    private CityPickerView mCityPickerView = new CityPickerView();


    @Override
    protected void initView() {
        // setFilters replaces any filters set in the layout, so SpaceFilter is the only input
        // filter on these two fields.
        epidemicTravelReportDeparture.setFilters(new InputFilter[]{new SpaceFilter()});
        epidemicTravelReportDestination.setFilters(new InputFilter[]{new SpaceFilter()});

        // The picker must be initialized with this activity before wheel and wheelDestination call
        // setConfig and showCityPicker on it.
        mCityPickerView.init(this);
        defaultProvinceName = "山东省";
        defaultCityName = "青岛市";
        defaultDistrict = "城阳区";
        mWheelType = CityConfig.WheelType.PRO_CITY_DIS;

        // Shows eight visible rows and three non-cyclic wheels that start at the default province,
        // city and district. Items are drawn with the item_city layout and its item_city_name_tv
        // TextView.
        cityConfig = new CityConfig.Builder().title("选择城市").visibleItemsCount(8)
                .province(defaultProvinceName)
                .city(defaultCityName)
                .district(defaultDistrict)
                .provinceCyclic(false).cityCyclic(false).districtCyclic(false)
                .setCityWheelType(mWheelType)
                .setCustomItemLayout(R.layout.item_city).setCustomItemTextViewId(R.id.item_city_name_tv).setShowGAT(true)
                .build();
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.epicdemic_travel_report;
    }

    /**
     * Both buttons reuse the single mCityPickerView, so the field that receives a selection
     * depends only on which listener was registered last.
     */
    @Override
    protected void initEvents() {
        btnSelectDeparture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                wheel();
            }
        });

        btnSelectDestination.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                wheelDestination();
            }
        });
    }

    /**
     * Re-applies the config and replaces the picker's listener before showing it, so the selection
     * lands in the destination field and not wherever the previous picker call pointed. The text
     * is the province, city and district names joined with no separator, and cancelling leaves the
     * field unchanged.
     */
    private void wheelDestination() {
        mCityPickerView.setConfig(cityConfig);
        mCityPickerView.setOnCityItemClickListener(new OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                epidemicTravelReportDestination.setText(province.getName() + city.getName() + district.getName());
            }

            @Override
            public void onCancel() {

            }
        });
        mCityPickerView.showCityPicker();
    }

    /**
     * Mirror of wheelDestination that writes into the departure field instead.
     */
    private void wheel() {
        mCityPickerView.setConfig(cityConfig);
        mCityPickerView.setOnCityItemClickListener(new OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                epidemicTravelReportDeparture.setText(province.getName() + city.getName() + district.getName());
            }

            @Override
            public void onCancel() {

            }
        });
        mCityPickerView.showCityPicker();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind has to run before initView and initEvents, because both dereference the
        // bound fields and would throw NullPointerException if they were still null.
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        setTitleText(getIntent().getStringExtra("title"));
        initView();
        initEvents();
        loadGson();
    }

    private void loadGson() {
        // uiOperateState "1" is the only parameter sent. The name string after the URL matches the
        // callback epiMobileTravelReport_loadJson below.
        Map<String, String> data = new HashMap<>();
        data.put("uiOperateState", "1");
        tryToGetData(RetroUtil.QUICKWINURL + RetroUtil.epiMobileTravelReport_loadJson, "epiMobileTravelReport_loadJson", data);
    }

    public void epiMobileTravelReport_loadJson(ResponseBean bean) {
        // On success the reminder text replaces the layout's text only when it is non-empty.
        // flowid is read from the "id" key of the first flow id entry, and on failure it stays "".
        if (bean.getActionResult().getSuccess()) {
            Map map = bean.getDataMap();
            if (!TextUtils.isEmpty(CommonUtil.isDataNull(map, "remindMessage"))) {
                travelTips.setText(CommonUtil.isDataNull(map, "remindMessage"));
            }
            flowid = CommonUtil.isBigDecimalNull((Map) bean.getFlowidList().get(0), "id");
        } else {
            showAlertDialog(this, "获取信息失败");
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.common_menu_title, menu);
        // Reuses the shared common_menu_title menu and only retitles its first item.
        menu.getItem(0).setTitle("提交记录");
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        if (item.getItemId() == R.id.menu_item_common_title) {
            // Opens the history list with the same title this screen was started with. super is
            // still called for every item.
            Bundle bundle = new Bundle();
            bundle.putString("title", getIntent().getStringExtra("title"));
            canGo(EpidemicTravelReportHistoryListActivity.class, bundle);
        }

        return super.onOptionsItemSelected(item);
    }

    /*
     * 省、市直辖
     * 地址不含“省”或不含“市”是错误的
     * */
    public boolean veryfyAddress(String address) {
        // An address containing any of the nine listed names passes regardless of its other
        // wording; otherwise it needs both 省 and 市. For example, text containing 北京 returns true
        // at once, while text with 省 but no 市 returns false.
        if (address.contains("北京") || address.contains("天津") || address.contains("上海") || address.contains("重庆") ||
                address.contains("内蒙") || address.contains("新疆") || address.contains("广西") || address.contains("宁夏") || address.contains("西藏")) {
            return true;
        } else {
            if (address.contains("省") && address.contains("市")) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Checks run in a fixed order and stop at the first empty field, showing one toast for that
     * field. The start and end days are required only while their rows are visible. The hr
     * CommonUtil is written out in full because the crm CommonUtil is the imported one.
     */
    public boolean beforSubmit() {
        if (TextUtils.isEmpty(travelReportMatter.getText())) {
            com.example.xiaojin20135.topsprosys.hr.util.CommonUtil.alertToast(this, "请填写行程事由！");
            return false;
        } else if (travelReportStarttimeLl.getVisibility() == View.VISIBLE && TextUtils.isEmpty(epidemicTravelReportStarttimeClick.getText())) {
            com.example.xiaojin20135.topsprosys.hr.util.CommonUtil.alertToast(this, "请选择开始时间！");
            return false;
        } else if (travelReportEndtimeLl.getVisibility() == View.VISIBLE && TextUtils.isEmpty(epidemicTravelReportEndtimeClick.getText())) {
            com.example.xiaojin20135.topsprosys.hr.util.CommonUtil.alertToast(this, "请选择结束时间！");
            return false;
        } else if (TextUtils.isEmpty(epidemicTravelReportDeparture.getText())) {
            com.example.xiaojin20135.topsprosys.hr.util.CommonUtil.alertToast(this, "请选择出发地！");
            return false;
        } else if (TextUtils.isEmpty(epidemicTravelReportDestination.getText())) {
            com.example.xiaojin20135.topsprosys.hr.util.CommonUtil.alertToast(this, "请选择目的地！");
            return false;
        } else {
            return true;
        }
    }


    public void submit() {
        Map<String, String> data = new HashMap<>();
        data.put("travel_reason",travelReportMatter.getText().toString());
        // A hidden time row leaves its key out of the map entirely instead of sending an empty
        // value.
        if (travelReportStarttimeLl.getVisibility() == View.VISIBLE) {
            data.put("travle_start_time",epidemicTravelReportStarttimeClick.getText().toString());
        }
        if (travelReportEndtimeLl.getVisibility() == View.VISIBLE) {
            data.put("travel_end_time",epidemicTravelReportEndtimeClick.getText().toString());
        }
        data.put("start_position",epidemicTravelReportDeparture.getText().toString());
        data.put("travel_addr",epidemicTravelReportDestination.getText().toString());
        data.put("description",epidemicRemark.getText().toString());
        data.put("flowid",flowid);
        // docdate is today's date from the device clock, formatted as yyyy-MM-dd. The name string
        // after the URL matches epiMobileTravelReport_apply below.
        data.put("docdate", new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis())));
        tryToGetData(RetroUtil.QUICKWINURL + RetroUtil.epiMobileTravelReport_apply, "epiMobileTravelReport_apply", data, BaseActivity.RequestType.INSERT);

    }

    public void epiMobileTravelReport_apply(ResponseBean bean) {
        // On success RESULT_OK tells the caller a report was added before this screen finishes. On
        // failure the form stays open with its input intact.
        if (bean.getActionResult().getSuccess()) {
            showAlertDialog(this, "提交成功");
            setResult(RESULT_OK);
            finish();

        } else {
            showAlertDialog(this, "提交失败");
        }
    }

    /**
     * Reached through the binding's debounced listeners for the two day fields and the submit
     * button; any other id falls through the switch.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.epidemic_travel_report_starttime_click:
                // Appends midnight to the stored yyyy-MM-dd text so the dialog opens on the day
                // currently shown.
                Date startdate = DateUtil.stringToDate(epidemicTravelReportStarttimeClick.getText().toString()+" 00:00:00");
                alertDate(true, startdate, epidemicTravelReportStarttimeClick);
                break;
            case R.id.epidemic_travel_report_endtime_click:
                Date enddate = DateUtil.stringToDate(epidemicTravelReportEndtimeClick.getText().toString()+" 00:00:00");
                alertDate(false, enddate, epidemicTravelReportEndtimeClick);
                break;
            case R.id.btn_submit:
                // The request is sent only when every required field passed beforSubmit.
                if (beforSubmit()) {
                    submit();
                }
                break;
        }
    }

    private void alertFirstDate(Date curData, EditText editText) {
        final MyDatePickDialog myDatePickDialog;
        Date limitData = new Date();
        limitData.setTime(1581264001000L);
        myDatePickDialog = new MyDatePickDialog(this, false, curData, limitData, new Date()).builder().setCancelable(true).setTitle("选择日期");
        myDatePickDialog.setPositiveButton("确认", new DatePickListener() {
            @Override
            public void onClick(View v) {
                String date = getDateValue();
                editText.setText(date);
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
     * AorL true sets the start field and false sets the end field. The checks are plain string
     * comparisons: stored days are yyyy-MM-dd while the pick is a day plus a time, so a bare day
     * sorts just below the same day with any time, which lets start and end fall on one day. The
     * dialog is dismissed whether or not the pick is accepted.
     */
    private void alertDate(Boolean AorL, Date curData, EditText editText) {
        final MyDatePickDialog myDatePickDialog;
        myDatePickDialog = new MyDatePickDialog(this, false, curData).builder().setCancelable(true).setTitle("选择日期");
        myDatePickDialog.setPositiveButton("确认", new DatePickListener() {
            @Override
            public void onClick(View v) {
                // The picked day is stored in the shared date field before any check runs.
                date = getDateValue();
                String date_time = getTimeValue();
                String starttime = epidemicTravelReportStarttimeClick.getText().toString();
                String endtime = epidemicTravelReportEndtimeClick.getText().toString();
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                String curtime = df.format(new Date(System.currentTimeMillis()));
                if (AorL) {
                    // Start case: a pick on the end day compares higher than the bare end day, but
                    // endtime equals date, so it is accepted. Only a pick on a later day than the
                    // end shows the toast and keeps the old value.
                    if (!endtime.equals("") && endtime.compareTo(date + " " + date_time) <= 0) {
                        if (!endtime.equals(date)) {
                            showToast(EpidemicTravelReportActivity.this, "请选择开始时间小于结束时间");
                        } else {
                            editText.setText(date);
                        }
                    } else {
                        editText.setText(date);
                    }
                } else {
                    // End case: because a bare start day sorts below that day with a time, this is
                    // true only for a day before the start day. That pick shows a toast and keeps
                    // the old value.
                    if (!starttime.equals("") && starttime.compareTo(date + " " + date_time) >= 0) {
                        showToast(EpidemicTravelReportActivity.this, "请选择结束时间大于开始时间");
                    } else {
                        editText.setText(date);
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
