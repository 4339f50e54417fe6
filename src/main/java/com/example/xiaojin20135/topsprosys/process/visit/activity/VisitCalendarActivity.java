/*
 * Shows a visit calendar: a month view whose days are marked from one request, and a list below it
 * that a second request fills for the chosen day. initView wires the calendar listeners, the list
 * adapter and the header texts. Month changes recompute lastMonth and nextMonth and reload the day
 * marks through getAllCalender. Date selection stores strDate and reloads the list through
 * getNowCalender. The shared filters qry_isself and qry_clienttype feed both requests; the menu
 * toggle and the search dialog change them and then rerun both requests.
 */
package com.example.xiaojin20135.topsprosys.process.visit.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xiaojin20135.basemodule.activity.BaseActivity;
import com.example.xiaojin20135.basemodule.activity.ToolBarActivity;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VisitCalendarActivity extends ToolBarActivity implements
        CalendarView.OnCalendarSelectListener,
        CalendarView.OnCalendarLongClickListener,CalendarView.OnYearChangeListener,
        View.OnClickListener {

    /**
     * Views found in initView; calendarRlClick is the one view assigned by the generated binding
     * instead.
     */
    RecyclerView mRecyclerView;
    private RvAdapter adapter;
    RelativeLayout mRelativeTool;
    TextView mTextMonthDay;
    TextView mTextYear;
    TextView mTextCurrentDay;
    CalendarView mCalendarView;
    CalendarLayout mCalendarLayout;
    RelativeLayout calendarRlClick;

    private int mYear;

    /**
     * Set on each date selection as year-month-day without zero padding, and sent as the list
     * query date; it starts empty.
     */
    private String strDate = "";
    /**
     * Both are "yyyy-MM" strings that set the range sent by getAllCalender; they are recomputed on
     * every month change.
     */
    private String lastMonth;
    private String nextMonth;

    /**
     * Kept so the toggle handler can show or hide the second item, which holds the search icon.
     */
    private Menu myMenu;

    private String qry_isself = "0";  //1是我的，0是全部
    /**
     * Client-type filter typed in the search dialog; switching back to all clears it.
     */
    private String qry_clienttype = "";

    public static void show(Context context) {
        context.startActivity(new Intent(context, VisitCalendarActivity.class));
    }

    @Override
    protected void initView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RvAdapter(new ArrayList<>());
        mRecyclerView.setAdapter(adapter);
        View emptyView = getLayoutInflater().inflate(R.layout.calendar_empty_view, null);

        TextView text = (TextView) emptyView.findViewById(R.id.no_data_text);
        text.setText("今日无参观安排");
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        adapter.setEmptyView(emptyView);

        mTextMonthDay = (TextView) findViewById(R.id.tv_month_day);
        mTextYear = (TextView) findViewById(R.id.tv_year);
        mRelativeTool = (RelativeLayout) findViewById(R.id.rl_tool);
        mCalendarView = (CalendarView) findViewById(R.id.calendarView);
        mTextCurrentDay = (TextView) findViewById(R.id.tv_current_day);
        // The first click only expands a collapsed calendar layout; a click while expanded opens
        // the year picker at mYear.
        mTextYear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mCalendarLayout.isExpand()) {
                    mCalendarLayout.expand();
                    return;
                }
                mCalendarView.showYearSelectLayout(mYear);
            }
        });
        findViewById(R.id.fl_current).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCalendarView.scrollToCurrent();
            }
        });
        mCalendarLayout = (CalendarLayout) findViewById(R.id.calendarLayout);
        mCalendarView.setOnCalendarSelectListener(this);
        mCalendarView.setOnYearChangeListener(this);
        mCalendarView.setOnMonthChangeListener(new CalendarView.OnMonthChangeListener() {
            @Override
            public void onMonthChange(int year, int month) {
                mTextYear.setText(String.valueOf(year) + "年" + String.valueOf(month) + "月");
                // Moving to another month recomputes both neighbour months and reloads the day
                // marks.
                lastMonth = getLastMonth(year, month);
                nextMonth = getNextMonth(year, month);
                getAllCalender();
                Log.d(TAG, "getAllCalende1111r: " + lastMonth + " ------------------------- " + nextMonth);
            }
        });
        //年视图切换监听
        mCalendarView.setOnYearViewChangeListener(new CalendarView.OnYearViewChangeListener() {
            @Override
            public void onYearViewChange(boolean isMonthView) {
                // A year-only label such as the one onYearChange writes ("year" plus one
                // character) is shorter than seven characters, so returning to month view restores
                // the year-and-month label, using the calendar's current year and month.
                if (isMonthView && mTextYear.getText().toString().length() < 7) {
                    mTextYear.setText(String.valueOf(mCalendarView.getCurYear()) + "年" + String.valueOf(mCalendarView.getCurMonth()) + "月");
                }
            }
        });
        mCalendarView.setOnCalendarLongClickListener(this, false);
        mTextYear.setText(String.valueOf(mCalendarView.getCurYear()) + "年" + String.valueOf(mCalendarView.getCurMonth()) + "月");
        // Seeds the range for the first getAllCalender call made in onCreate.
        lastMonth = getLastMonth(mCalendarView.getCurYear(), mCalendarView.getCurMonth());
        nextMonth = getNextMonth(mCalendarView.getCurYear(), mCalendarView.getCurMonth());
        Log.d(TAG, "getAllCalende1111r: " + lastMonth + " ------------------------- " + nextMonth);
        mYear = mCalendarView.getCurYear();
        mTextMonthDay.setText(mCalendarView.getCurMonth() + "月" + mCalendarView.getCurDay() + "日");
        mTextCurrentDay.setText(String.valueOf(mCalendarView.getCurDay()));

        initData();

        //item点击事件
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Details open only in the "mine" mode; the row's map goes to VisitMenuActivity
                // under the key "map".
                if ("1".equals(qry_isself)) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("map", (Serializable) adapter.getItem(position));
                    canGo(VisitMenuActivity.class, bundle);
                } else {
                    showToast(VisitCalendarActivity.this, "此页面不可点击查看详情");
                }
            }
        });
    }

    //获取上个月
    private String getLastMonth(int year, int month) {
        // Returns the month before (year, month), where month is 1-based, as "yyyy-MM"; for month
        // 1 of year Y, Calendar.MONTH becomes 0, minus one rolls back to December, giving
        // "(Y-1)-12".
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
        Calendar calendar = Calendar.getInstance();
        // The day is set to 1 first so a current day such as 31 cannot roll the date into a later
        // month once the shorter target month is set.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        calendar.add(Calendar.MONTH, -1);
        Date setDate = calendar.getTime();
        String date = format.format(setDate);
        return date;
    }

    //获取下个月
    private String getNextMonth(int year, int month) {
        // Mirror of getLastMonth going forward; for month 12 of year Y, MONTH 11 plus one gives
        // "(Y+1)-01".
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        calendar.add(Calendar.MONTH, 1);
        Date setDate = calendar.getTime();
        String date = format.format(setDate);
        return date;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    /**
     * Builds a library calendar day carrying a mark colour and text, used as a value in the map
     * passed to setSchemeDate.
     */
    private com.haibin.calendarview.Calendar getSchemeCalendar(int year, int month, int day, int color, String text) {
        com.haibin.calendarview.Calendar calendar = new com.haibin.calendarview.Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setSchemeColor(color);//如果单独标记颜色、则会使用这个颜色
        calendar.setScheme(text);
        return calendar;
    }

    @Override
    public void onCalendarOutOfRange(com.haibin.calendarview.Calendar calendar) {

    }

    @Override
    public void onCalendarSelect(com.haibin.calendarview.Calendar calendar, boolean isClick) {
        mTextYear.setVisibility(View.VISIBLE);
        mTextMonthDay.setText(calendar.getMonth() + "月" + calendar.getDay() + "日");
        mYear = calendar.getYear();

        // Month and day are not zero-padded, so the third of month five is sent as "Y-5-3".
        strDate = calendar.getYear() + "-" + calendar.getMonth() + "-" + calendar.getDay();

        //点击日期请求此参观的日历数据
        getNowCalender(strDate);
    }

    @Override
    public void onCalendarLongClick(com.haibin.calendarview.Calendar calendar) {
        Log.e("onDateLongClick", "  -- " + calendar.getDay() + "  --  " + calendar.getMonth());
    }

    @Override
    public void onCalendarLongClickOutOfRange(com.haibin.calendarview.Calendar calendar) {

    }

    @Override
    public void onYearChange(int year) {
        // In year view the day label shows only the year and the header shows the year plus one
        // character.
        mTextMonthDay.setText(String.valueOf(year));
        mTextYear.setText(String.valueOf(year) + "年");
    }

    @Override
    public void requestError(ResponseBean bean) {
        super.requestError(bean);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        setTitleText("参观日历");

        // mCalendarView must already be assigned by initView here; the next call loads the marks
        // for the current neighbour-month range.
        mCalendarView.scrollToCurrent();
        getAllCalender();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.visit_calendat_activity;
    }

    protected void initData() {

    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void loadData() {

    }


    //获取接待登记列表
    public void getNowCalender(String strDate) {

        // Fetches at most 1000 rows, first page, descending by sort code, for one reception date
        // with both filters applied.
        Map<String, Object> params = new HashMap<>();
        params.put("sord", "desc");
        params.put("page", "1");
        params.put("rows", "1000");
        params.put("qry_isself", qry_isself);
        params.put("qry_clienttype", qry_clienttype);
        params.put("qry_receptiontime", strDate);
        params.put("sidx", "FlowReceptionApply.sortcode");
        String curPath = RetroUtil.toaUrl + RetroUtil.flowReceptionActivity_mobileReceptionList;

        // The second argument names the success callback and must stay equal to the name of
        // getListSuccess.
        tryToGetData(curPath, "getListSuccess", params);


    }

    //获取日历列表
    public void getAllCalender() {

        // Requests the days that have receptions, from the 20th of the previous month to the 10th
        // of the next, a window wider than the shown month on both sides.
        Map<String, Object> params = new HashMap<>();
        params.put("qry_isself", qry_isself);
        params.put("qry_isactivitying", "0");
        params.put("qry_receptionbegintime", lastMonth + "-20");
        params.put("qry_receptionendtime", nextMonth + "-10");
        params.put("qry_clienttype", qry_clienttype);
        params.put("sidx", "id");
        Log.d(TAG, "getAllCalender: " + lastMonth + " ------------------------- " + nextMonth);
        String curPath = RetroUtil.toaUrl + RetroUtil.flowReceptionActivity_queryDayOfReception;

        // The callback name must stay equal to getAllSuccess.
        tryToGetData(curPath, "getAllSuccess", params);

    }

    /**
     * Turns each row with a non-empty arrivalTime into a marked calendar day and replaces all
     * marks at once; rows without it are skipped and a missing list marks nothing.
     */
    public void getAllSuccess(ResponseBean bean) {
        if (bean.getActionResult().getSuccess()) {
            Map<String, Object> dataMap = bean.getDataMap();
            Map<String, com.haibin.calendarview.Calendar> plateDateMap = new HashMap<>();
            List<Map<String, Object>> allData = new ArrayList<>();
            if (bean.getListDataMap() != null) {
                allData = (List) bean.getListDataMap();
            }

            com.haibin.calendarview.Calendar calendar;
            String arrivalTime = "";//已到

            String dayColor = "";
            for (Map<String, Object> item : allData) {
                // arrivalTime must start with three dash-separated integers (year, month, day),
                // because each part is parsed with Integer.valueOf.
                arrivalTime = CommonUtil.isDataNull(item, "arrivalTime");
                dayColor = CommonUtil.isDataNull(item, "state");
                if (!"".equals(arrivalTime)) {

                    // State "0" gets the first colour and any other state the second; rows that
                    // land on the same key overwrite earlier ones, so the last such row decides
                    // that day's colour.
                    if ("0".equals(dayColor)) {
                        calendar = getSchemeCalendar(Integer.valueOf(arrivalTime.split("-")[0]),
                                Integer.valueOf(arrivalTime.split("-")[1]),
                                Integer.valueOf(arrivalTime.split("-")[2]),
                                0xFFF24040, "假");//标记颜色
                        plateDateMap.put(calendar.toString(), calendar);
                    } else {
                        calendar = getSchemeCalendar(Integer.valueOf(arrivalTime.split("-")[0]),
                                Integer.valueOf(arrivalTime.split("-")[1]),
                                Integer.valueOf(arrivalTime.split("-")[2]),
                                0xFF8C8C8C, "假");//标记颜色
                        plateDateMap.put(calendar.toString(), calendar);
                    }

                }


            }

            // Passing the whole map replaces the marks from the previous request.
            mCalendarView.setSchemeDate(plateDateMap);

        }
    }

    //获取接待登记列表
    public void getListSuccess(ResponseBean bean) {
        if (bean.getActionResult().getSuccess()) {
            // Replaces the list contents; an empty result shows the empty view set in initView.
            adapter.setNewData(bean.getListDataMap());
            isShowProgressDialog = true;

        }
    }

    /**
     * Receives clicks routed by the generated binding: left and right page the calendar with
     * animation, and calendar_kown hides the calendarRlClick overlay.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.calendar_left:

                mCalendarView.scrollToPre(true);
                break;
            case R.id.calendar_right:
                mCalendarView.scrollToNext(true);
                break;
            case R.id.calendar_kown:
                calendarRlClick.setVisibility(View.GONE);
                break;
        }
    }

    //actionBar上添加菜单
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        myMenu = menu;
        getMenuInflater().inflate(R.menu.common_menus_title, menu);
        //0为查看全部，
        //1为查看我的
        if (qry_isself.equals("0")) {
            // In "all" mode the second (search) item is hidden and the first item offers switching
            // to "mine".
            myMenu.getItem(1).setVisible(false);
            menu.getItem(0).setTitle("切换我的");
        } else {
            menu.getItem(0).setTitle("切换全部");
        }
        myMenu.getItem(1).setIcon(R.mipmap.search);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Log.d(TAG, "qry_isall = " + qry_isself);
        //增加点击事件
        if (item.getItemId() == R.id.menu_item_common_title) {
            // Toggles between the modes; switching to all also clears the client-type filter and
            // hides search, and both the list and the day marks reload with the new filters.
            if (qry_isself.equals("0")) {
                qry_isself = "1";
                item.setTitle("切换全部");
                myMenu.getItem(1).setVisible(true);
            } else {
                qry_isself = "0";
                qry_clienttype = "";
                myMenu.getItem(1).setVisible(false);
                item.setTitle("切换我的");
            }
            //切换数据刷新
            getNowCalender(strDate);
            getAllCalender();

        } else {
            // Any other menu item, such as the search item, opens the client-type dialog.
            showEditDialog();
        }
        return true;
    }

    /**
     * 显示查询对话框
     */
    private void showEditDialog() {
        // The dialog starts with the current filter; only "submit" stores the typed text and
        // reloads both requests, and "cancel" leaves the filter unchanged.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.toa_dialog_visit_search, null);
        final EditText et_clienttype = (EditText) view.findViewById(R.id.qry_clienttype);
        builder.setView(view);
        et_clienttype.setText(qry_clienttype);
        builder.setPositiveButton("提交", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                qry_clienttype = et_clienttype.getText().toString();
                getNowCalender(strDate);
                getAllCalender();
            }
        });
        builder.setNegativeButton("取消", null);
        builder.show();
    }

    /**
     * Binds one reception row map per list item; values are read through CommonUtil helpers by
     * their keys.
     */
    public class RvAdapter extends BaseQuickAdapter<Map, BaseViewHolder> {

        public RvAdapter(List<Map> itemList) {
            super(R.layout.visit_recycle_item, itemList);
        }

        @Override
        protected void convert(BaseViewHolder holder, Map map) {

            holder.setText(R.id.tv_disp_doc_type, CommonUtil.isDataNull(map, "dispclientgrade"));
            holder.setText(R.id.tv_disp_dept_id, CommonUtil.isDataNull(map, "dispapplydeptid"));
            holder.setText(R.id.tv_disp_user_id, CommonUtil.isDataNull(map, "dispapplyuserid"));
            //接待时间（也就是参观时间）
            String tempVisitTime = CommonUtil.isDateAndTimeNull(map, "arrivalcompanytime");
            // Date-time values longer than 16 characters are cut to their first 16, for example a
            // value with seconds keeps date, hours and minutes; shorter values are shown as they
            // are.
            if (!"".equals(tempVisitTime) && tempVisitTime.length() > 16) {
                holder.setText(R.id.tv_visit_date, tempVisitTime.substring(0, 16));
            } else {
                holder.setText(R.id.tv_visit_date, tempVisitTime);
            }

            //离开接待单位时间
            String tempLeaveCompanyTime = CommonUtil.isDateAndTimeNull(map, "leavecompanytime");
            if (!"".equals(tempLeaveCompanyTime) && tempLeaveCompanyTime.length() > 16) {
                holder.setText(R.id.tv_leave_company_time, tempLeaveCompanyTime.substring(0, 16));
            } else {
                holder.setText(R.id.tv_leave_company_time, tempLeaveCompanyTime);
            }
            //申请日期
            String tempDocDate = CommonUtil.isDateAndTimeNull(map, "applytime");
            // Unlike the two times above, an apply time of 16 characters or fewer is shown blank.
            if (!"".equals(tempDocDate) && tempDocDate.length() > 16) {
                holder.setText(R.id.tv_doc_date, tempDocDate.substring(0, 16));
            } else {
                holder.setText(R.id.tv_doc_date, "");
            }
            //参观阶段
            holder.setText(R.id.tv_node_name, CommonUtil.isDataNull(map, "dispstate"));
            // In this adapter setGone hides the view when passed false and shows it when passed
            // true, so the topic row is hidden and the leave row shown.
            holder.setGone(R.id.ll_topic, false);
            holder.setGone(R.id.ll_leave, true);

            // The state icon is shown only when userstate equals 1.
            if (CommonUtil.getIntValue(map, "userstate") == 1) {
                holder.setVisible(R.id.state_icon, true);
            } else {
                holder.setGone(R.id.state_icon, false);
            }


            // Overwrites the text set at the top of convert: "mine" mode shows client type with
            // the grade in parentheses, "all" mode shows only the grade.
            if (qry_isself.equals("1")) {
                holder.setText(R.id.tv_disp_doc_type, CommonUtil.isDataNull(map, "clienttype") + "(" + CommonUtil.isDataNull(map, "dispclientgrade") + ")");
            } else {
                holder.setText(R.id.tv_disp_doc_type, CommonUtil.isDataNull(map, "dispclientgrade"));
            }

        }
    }


}
