/*
 * Shows the signed-in user's schedules as a month calendar with coloured dots and a list of the
 * selected day's entries. Loading runs in two steps: getAllCalender requests every schedule in a
 * 45-day window around the displayed month, and getAllSuccess stores them in mOnList and paints
 * the dots. Selecting a day then filters mOnList in getNowCalender, or, while mOnList is null,
 * requests that single day and lets getCurrentDayScheduleSuccess fill the list. Dates are kept as
 * yyyy-MM-dd strings and compared as text, so every date fed into those comparisons must be
 * zero-padded. Month changes and onResume restart the whole cycle.
 */
package com.example.xiaojin20135.topsprosys.util.index;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xiaojin20135.basemodule.activity.ToolBarActivity;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.activity.AddScheduleActivity2;
import com.example.xiaojin20135.topsprosys.activity.H5WebViewActivity;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.util.BitMapUtils;
import com.example.xiaojin20135.topsprosys.util.ConvertUtil;
import com.example.xiaojin20135.topsprosys.util.DateUtil;
import com.example.xiaojin20135.topsprosys.util.MyCache;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;
import com.example.xiaojin20135.topsprosys.util.SpUtils;
import com.example.xiaojin20135.topsprosys.util.TopConstantUtil;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.jessyan.autosize.utils.AutoSizeUtils;

/**
 * Registers itself in initView as the calendar's select, long-click and year-change listener; the
 * view click and out-of-range callbacks do nothing.
 */
public class CalendarActivity2 extends ToolBarActivity implements CalendarView.OnCalendarSelectListener, CalendarView.OnCalendarLongClickListener, CalendarView.OnYearChangeListener, View.OnClickListener {
    CalendarView mCalendarView;
    CalendarLayout mCalendarLayout;
    RecyclerView mRecyclerView;
    RelativeLayout mRelativeTool;
    TextView mTextMonthDay;
    TextView mTextYear;
    TextView mTextCurrentDay;
    ImageView versionImg;
    TextView timeWeekObj;
    TextView viewMeetNumber;
    RelativeLayout calendarRlClick;
    private Button btn_duty;
    private int mYear;

    private WorkScheduleAdapter workScheduleAdapter;
    /**
     * Selected day as yyyy-MM-dd; onCreate sets it to today, and onResume and onViewClicked test
     * it for emptiness.
     */
    private String strDate = "";
    /**
     * First day of the displayed month as year-month-1 without zero padding; the 45-day window of
     * getAllCalender is counted from it.
     */
    private String nowMonthDay = "";
    /**
     * Weekday of the selected day from the calendar library, read through strWeekMap where 0 is
     * Sunday and 6 is Saturday.
     */
    private int strWeek;
    //日历显示范围内每天的标记数据，用于决定圆点颜色
    private List<Map<String, Object>> mAllDotList;
    /**
     * Every schedule returned for the current window; set to null at the start of getAllCalender,
     * so getNowCalender asks the server for a single day until getAllSuccess fills it again.
     */
    private List<Map> mOnList;
    /**
     * Week of the year of the selected day, counted with Monday as the first day; sent to the duty
     * page and decides whether the duty button shows.
     */
    private int weekNum;
    /**
     * Maps the weekday numbers 0 to 6 to the Chinese weekday characters shown in the list header.
     */
    private Map strWeekMap = new HashMap<>();
    /**
     * Number of schedules overlapping today and the following six days, recounted by each
     * getAllSuccess.
     */
    private int latestCount = 0;

    private ArrayList paraList;
    private PopupWindow popWindow;
    private int mWindowLayoutType = 1000;
    private View mView;

    /**
     * Starts the screen without a title extra, so onCreate passes null to setTitleText.
     */
    public static void show(Context ctx) {
        ctx.startActivity(new Intent(ctx, CalendarActivity2.class));
    }
    public Menu menu;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_index;
    }

    protected void initData() {

    }

    @Override
    protected void initView() {
        // Kept for showVersionTip, which posts the popup onto this view.
        mView = getWindow().getDecorView();
        mAllDotList = new ArrayList<>();
        strWeekMap.put(1, "一");
        strWeekMap.put(2, "二");
        strWeekMap.put(3, "三");
        strWeekMap.put(4, "四");
        strWeekMap.put(5, "五");
        strWeekMap.put(6, "六");
        strWeekMap.put(0, "日");
        mRecyclerView = findViewById(R.id.recyclerView);
        //设置布局管理器
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        workScheduleAdapter = new WorkScheduleAdapter(new ArrayList<>());
        // The list header holds the week label, the seven-day count line, the conflict help icon
        // and the duty button; those views are looked up from the header, not from the activity
        // layout.
        View header_v = LayoutInflater.from(this).inflate(R.layout.meet_activity_main2, null, false);
        timeWeekObj = header_v.findViewById(R.id.timeWeek);
        viewMeetNumber = header_v.findViewById(R.id.view_meet_number);
        ImageView imgObj = header_v.findViewById(R.id.view_meet_info);
        // The info icon explains that a red dot marks a day whose schedules conflict.
        imgObj.setOnClickListener((v) -> {
            showAlertDialog(this, "红点表示当前日程存在冲突");
        });
        workScheduleAdapter.setHeaderView(header_v);
        //设置适配器
        mRecyclerView.setAdapter(workScheduleAdapter);
        // With a header, data rows start at layout position 1, which convert relies on; this
        // setting also keeps the header shown above the empty view.
        workScheduleAdapter.setHeaderAndEmpty(true);
        View emptyView = getLayoutInflater().inflate(R.layout.calendar_empty_view, null);
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        workScheduleAdapter.setEmptyView(emptyView);
        mTextMonthDay = (TextView) findViewById(R.id.tv_month_day);
        mTextYear = (TextView) findViewById(R.id.tv_year);
        mRelativeTool = (RelativeLayout) findViewById(R.id.rl_tool);
        calendarRlClick = findViewById(R.id.calendar_rl_click);
        mCalendarView = (CalendarView) findViewById(R.id.calendarView);
        mTextCurrentDay = (TextView) findViewById(R.id.tv_current_day);
        btn_duty = header_v.findViewById(R.id.btn_duty);
        btn_duty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                // Opens the duty page for the selected day, passing strDate and weekNum as query
                // parameters; both are set by onCalendarSelect.
                bundle.putString("url", RetroUtil.H5app + "/meet/duty/index?date=" + strDate
                        + "&weekOfYear=" + weekNum);
                canGo(H5WebViewActivity.class, bundle);
            }
        });
        findViewById(R.id.fl_current).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCalendarView.scrollToCurrent();
            }
        });
        mCalendarLayout = (CalendarLayout) findViewById(R.id.calendarLayout);
        mCalendarView.setOnCalendarSelectListener(this);
        mCalendarView.setOnYearChangeListener(this);
        mCalendarView.setOnMonthChangeListener(new CalendarView.OnMonthChangeListener() {
            @Override
            public void onMonthChange(int year, int month) {
                mTextYear.setText(String.valueOf(year) + "年" + String.valueOf(month)+"月");
                // Each month change moves the window start to that month's first day and reloads
                // every schedule and dot.
                nowMonthDay = year + "-" + month + "-1";
                getAllCalender();
            }
        });
        mCalendarView.setOnYearViewChangeListener(new CalendarView.OnYearViewChangeListener() {
            @Override
            public void onYearViewChange(boolean isClose) {
                // onYearChange leaves a year-only label of four digits plus 年 (5 characters),
                // while year-plus-month labels have at least 7, so the length test restores the
                // month label only after the year view replaced it.
                if (isClose && mTextYear.getText().toString().length() < 7) {
                    mTextYear.setText(String.valueOf(mCalendarView.getCurYear()) + "年" + String.valueOf(mCalendarView.getCurMonth())+"月");
                }
            }
        });
        // Long clicks only log the date.
        mCalendarView.setOnCalendarLongClickListener(this, false);
        mTextYear.setText(String.valueOf(mCalendarView.getCurYear()) + "年" + String.valueOf(mCalendarView.getCurMonth())+"月");
        mYear = mCalendarView.getCurYear();
        mTextMonthDay.setText(mCalendarView.getCurMonth() + "月" + mCalendarView.getCurDay() + "日");
        mTextCurrentDay.setText(String.valueOf(mCalendarView.getCurDay()));
        initData();
        // 点击监听
        workScheduleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                Map dataBean = (Map) adapter.getData().get(position);
                // Begin and end are joined with & into one string under the key str.
                bundle.putString("str", CommonUtil.getDateAndTime(dataBean, "begintime") + "&" + CommonUtil.getDateAndTime(dataBean, "endtime"));
                bundle.putString("remind", CommonUtil.isDataNull(dataBean, "remindtime"));
                bundle.putString("content", CommonUtil.isDataNull(dataBean, "content"));
                bundle.putString("name", CommonUtil.isDataNull(dataBean, "name"));
                bundle.putBoolean("isNew", false);
                bundle.putString("id", CommonUtil.isBigDecimalNull(dataBean, "id"));
                bundle.putString("taskfrom", CommonUtil.isDataNull(dataBean, "taskfrom"));
                bundle.putString("value", CommonUtil.isDataNull(dataBean, "value"));
                // The opened schedule is editable only when its handling user code equals the
                // signed-in user's code from MyCache.
                if (CommonUtil.isDataNull(dataBean, "handleusercode")
                        .equals(MyCache.getInstance().getString(TopConstantUtil.CODE))) {
                    bundle.putBoolean("enable", true);
                } else {
                    bundle.putBoolean("enable", false);
                }
                Intent intent = new Intent(CalendarActivity2.this, AddScheduleActivity2.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        // The help overlay and the popup tip each show only while their flag still holds the
        // default 1; both flags are written to 0 right after, so each tip appears on the first
        // launch only.
        if (SpUtils.getString("CALENDERTIP", "1").equals("1")) {
            calendarRlClick.setVisibility(View.VISIBLE);
        }
        SpUtils.putString("CALENDERTIP", "0");
        if (SpUtils.getString("ISSHOWTIPCALENDARNOTICE", "1").equals("1"))
            showVersionTip(true);
        SpUtils.putString("ISSHOWTIPCALENDARNOTICE", "0");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The single menu item, titled "back to today" in onCreateOptionsMenu, scrolls the
        // calendar to the current date.
        if (item.getItemId() == R.id.menu_item_common_title) {
            mCalendarView.scrollToCurrent();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.common_menu_title, menu);
        menu.getItem(0).setTitle("回到今天");
        return true;
    }


    /**
     * Builds a library Calendar for one day with a dot colour and the scheme text 假; getAllSuccess
     * creates one for each marked day.
     */
    private Calendar getSchemeCalendar(int year, int month, int day, int color, String scheme) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setSchemeColor(color);//如果单独标记颜色、则会使用这个颜色
        calendar.setScheme(scheme);
        return calendar;
    }


    @Override
    protected void initEvents() {

    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onCalendarOutOfRange(Calendar calendar) {

    }

    @Override
    public void onCalendarSelect(Calendar calendar, boolean isClick) {
        mTextYear.setVisibility(View.VISIBLE);
        mTextMonthDay.setText(calendar.getMonth() + "月" + calendar.getDay() + "日");
        mYear = calendar.getYear();
        String dayStr = String.valueOf(calendar.getDay());
        // Month and day come unpadded, so the string is parsed by DateUtil and reformatted as
        // yyyy-MM-dd; unpadded, a day in month 3 would sort after one in month 12 in
        // getNowCalender's text comparisons, because '3' is greater than '1'.
        strDate = (calendar.getYear() + "-" + calendar.getMonth() + "-" + dayStr);
        strDate = DateUtil.dateToString(DateUtil.stringToDate(strDate), "yyyy-MM-dd");
        strWeek = calendar.getWeek();
        weekNum = displayDayOfWeek(DateUtil.stringToDate(strDate));
        // The duty button appears only on Saturdays (6) of even-numbered weeks: week 12 shows it,
        // week 13 hides it. While it shows, the seven-day count line is hidden.
        if (weekNum % 2 == 0 && strWeek == 6) {
            btn_duty.setVisibility(View.VISIBLE);
            viewMeetNumber.setVisibility(View.GONE);
        } else {
            btn_duty.setVisibility(View.GONE);
        }
        // strDate is already padded, so month and day keep their leading zeros in the header
        // label.
        String strInfo = strDate.split("-")[1] + "月" + strDate.split("-")[2] + "日" + " 第" + weekNum + "周" + "  周" + strWeekMap.get(strWeek);
        timeWeekObj.setText(strInfo);
        // Refreshes the list for the chosen day, from mOnList when it is loaded and from the
        // server otherwise.
        getNowCalender(strDate);
    }


    /**
     * 获取日期是一年中的第几周（周一为一周的第一天）<br>
     *
     * @param date
     * @return 一年中的第几周
     */
    public static int displayDayOfWeek(Date date) {
        // Only the first day of the week is forced to Monday; the minimal days of week 1 still
        // come from the default locale, so week numbers near the new year can differ between
        // locales.
        java.util.Calendar cal = java.util.Calendar.getInstance();
        cal.setFirstDayOfWeek(java.util.Calendar.MONDAY);
        cal.setTime(date);
        return cal.get(java.util.Calendar.WEEK_OF_YEAR);
    }


    /**
     * 显示或隐藏tips
     *
     * @param showOrHidden
     */
    public void showVersionTip(boolean showOrHidden) {
        if (showOrHidden) {
            // Posting defers the popup until the view is attached and queued layout has run, so
            // the anchor timeWeekObj in the list header can be used by showAsDropDown.
            mView.post(() -> {
                View contentView = LayoutInflater.from(this).inflate(R.layout.calendar_pop_layout, null);
                popWindow = new PopupWindow(contentView,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                // Placed 104dp left of the anchor's left edge; tapping the popup dismisses it.
                popWindow.showAsDropDown(timeWeekObj, BitMapUtils.dip2px(-104,this), 0);
                contentView.setOnClickListener((v) -> {
                    this.popWindow.dismiss();
                });

            });
        } else if (popWindow != null && popWindow.isShowing()) {
            // Hiding does nothing unless a popup was created and is still showing.
            popWindow.dismiss();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // strDate is set in onCreate, and onResume follows onCreate, so the first display also
        // reloads here. Each reload fetches dots and the day's list without the progress dialog.
        // Because getAllCalender nulls mOnList, getNowCalender always takes its server path here,
        // and getCurrentDayScheduleSuccess turns the dialog flag back on.
        if (!strDate.equals("")) {
            isShowProgressDialog = false;
            getAllCalender();
            getNowCalender(strDate);
        }
    }

    @Override
    protected void onDestroy() {
        // Dismisses any open tip popup before the activity's window goes away.
        showVersionTip(false);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onCalendarLongClickOutOfRange(Calendar calendar) {

    }

    @Override
    public void onCalendarLongClick(Calendar calendar) {
        Log.e("onDateLongClick", "  -- " + calendar.getDay() + "  --  " + calendar.getMonth());
    }

    @Override
    public void onYearChange(int year) {
        // Year-only labels while the year view is open; onYearViewChange restores the month label
        // when it closes.
        mTextMonthDay.setText(String.valueOf(year));
        mTextYear.setText(String.valueOf(year) + "年");
    }

    public void sendBrodCast() {
        Intent intent = new Intent();
        // A local broadcast stays inside the app process; receivers must register for this exact
        // action string.
        intent.setAction("topscomm.topprosys.updateRefreshCalendarCountData");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        setTitleText(getIntent().getStringExtra("title"));
        // Takes the date part of DateUtil.Now, so the first list reload targets today before any
        // day is selected.
        strDate = DateUtil.Now().split(" ")[0];
        mCalendarView.scrollToCurrent();//重置日历到今天日期
        // Start of the current month, unpadded, in the same form the month-change listener builds.
        nowMonthDay = mCalendarView.getCurYear() + "-" + mCalendarView.getCurMonth() + "-1";
        getAllCalender();
    }

    /**
     * Binds one schedule map per row as a timeline entry: start time, end time, name, type, MM-dd
     * date and an ownership tag.
     */
    public class WorkScheduleAdapter extends BaseQuickAdapter<Map<String, String>, BaseViewHolder> {

        public WorkScheduleAdapter(List<Map<String, String>> data) {
            super(R.layout.item_meet_calendar, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Map<String, String> item) {
            //第一项与其余项的时间轴样式不同，最后一项隐藏连接线
            int i = helper.getLayoutPosition();
            // Layout position 0 is the header, so position 1 is the first schedule and position
            // getData().size() is the last. With three schedules the rows sit at 1, 2 and 3, and
            // only row 3 hides its connecting line.
            if (i == 1) {
                // The first row uses a 14dp stub line kept invisible and shows the start icon
                // instead of the end icon; other rows use a 16dp visible line with the end icon.
                LinearLayout.LayoutParams params;
                params = new LinearLayout.LayoutParams(
                        AutoSizeUtils.dp2px(CalendarActivity2.this, 2), AutoSizeUtils.dp2px(CalendarActivity2.this, 14));
                params.setMargins(0, 0, 0, AutoSizeUtils.dp2px(CalendarActivity2.this, 2));
                params.gravity = Gravity.CENTER_HORIZONTAL;
                helper.getView(R.id.item_meet_line_start).setLayoutParams(params);
                helper.setVisible(R.id.item_meet_line_start, false);
                helper.setGone(R.id.item_meet_ic_end, false);
                helper.setVisible(R.id.item_meet_ic_start, true);
            } else {
                LinearLayout.LayoutParams params;
                params = new LinearLayout.LayoutParams(
                        AutoSizeUtils.dp2px(CalendarActivity2.this, 2), AutoSizeUtils.dp2px(CalendarActivity2.this, 16));
                params.setMargins(0, 0, 0, AutoSizeUtils.dp2px(CalendarActivity2.this, 2));
                params.gravity = Gravity.CENTER_HORIZONTAL;
                helper.getView(R.id.item_meet_line_start).setLayoutParams(params);
                helper.setVisible(R.id.item_meet_line_start, true);
                helper.setVisible(R.id.item_meet_ic_end, true);
                helper.setGone(R.id.item_meet_ic_start, false);
            }
            if (i == getData().size()) {
                helper.setGone(R.id.item_meet_line, false);
            } else {
                helper.setVisible(R.id.item_meet_line, true);
            }

            ImageView icStart = helper.getView(R.id.item_meet_ic_start);
            ImageView icEnd = helper.getView(R.id.item_meet_ic_end);
            // mutate gives this row's drawable its own state, so tinting one row red for a
            // conflict does not recolour other rows sharing the same drawable.
            if (CommonUtil.isDataBooleanNull(item, "conflictflag")) {
                DrawableCompat.setTint(icStart.getDrawable().mutate(), 0xFFFF0000);
                DrawableCompat.setTint(icEnd.getDrawable().mutate(), 0xFFFF0000);
            } else {
                DrawableCompat.setTint(icStart.getDrawable().mutate(), getResources().getColor(R.color.colorPrimary));
                DrawableCompat.setTint(icEnd.getDrawable().mutate(), getResources().getColor(R.color.colorPrimary));
            }
            helper.setText(R.id.item_meet_name, CommonUtil.isDataNull(item, "name"));
            // Keeps the first five characters of the time part after the space, the hours and
            // minutes.
            String statIime = CommonUtil.getDateAndTime(item, "begintime").split(" ")[1].substring(0, 5);
            String endTime = CommonUtil.isDateHmNull(item, "endtime") + "结束";
            helper.setText(R.id.item_meet_start_time, statIime);
            helper.setText(R.id.item_meet_end, endTime);
            helper.setText(R.id.item_meet_type, CommonUtil.isDataNull(item, "dispscheduletype"));
            helper.setText(R.id.item_meet_start_day_week,
                    DateUtil.dateToString(DateUtil.stringToDate(CommonUtil.isDataNull(item, "begintime")), "MM-dd"));
            TextView tag = helper.getView(R.id.item_meet_calendar_tag);
            // markcolor 9, 0 and 1 select the followed, created and joined tags; any other value
            // leaves the tag's text and style as last bound to this recycled view.
            if (CommonUtil.getIntValue(item, "markcolor") == 9) {
                helper.setText(R.id.item_meet_calendar_tag, "我关注的");
                tag.setBackgroundResource(R.drawable.text_calendar_follow_tag);
                tag.setTextColor(getResources().getColor(R.color.meet_red_tag));
            } else if (CommonUtil.getIntValue(item, "markcolor") == 0) {
                helper.setText(R.id.item_meet_calendar_tag, "我创建的");
                tag.setBackgroundResource(R.drawable.text_calendar_mine_tag);
                tag.setTextColor(getResources().getColor(R.color.meet_green_tag));
            } else if (CommonUtil.getIntValue(item, "markcolor") == 1) {
                helper.setText(R.id.item_meet_calendar_tag, "我参与的");
                tag.setBackgroundResource(R.drawable.text_calendar_join_tag);
                tag.setTextColor(getResources().getColor(R.color.colorPrimary));
            }
        }
    }


    /**
     * Opens the editor for a new, editable schedule on the selected day, falling back to today's
     * date when none is set.
     */
    public void onViewClicked() {
        Bundle bundle = new Bundle();
        if (strDate.equals("")) {
            try {
                strDate = date2str(new Date());
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        bundle.putString("str", strDate);
        bundle.putBoolean("isNew", true);
        bundle.putBoolean("enable", true);
        bundle.putString("id", "");
        Intent intent = new Intent(this, AddScheduleActivity2.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * 把date转换成string类型
     *
     * @return 返回String类型的日期对象
     * @throws ParseException 日期解析异常
     */
    public static String date2str(java.util.Date date) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /**
     * Sorts in place by begintime compared as text, so the order is chronological only while every
     * begintime uses the same zero-padded format.
     */
    public void sordMapList(List<Map<String, String>> data) {
        Collections.sort(data, (Map<String, String> o1, Map<String, String> o2) -> {
            return CommonUtil.isDataNull(o1, "begintime").compareTo(CommonUtil.isDataNull(o2, "begintime"));
        });
    }

    public void getNowCalender(String date) {
        if (mOnList != null) {
            List<Map<String, String>> mNowList = new ArrayList<>();
            for (Map item : mOnList) {
                // A schedule belongs to the day when its begin date is on or before it and its end
                // date on or after it; a schedule from the 3rd to the 5th is listed on the 3rd,
                // 4th and 5th.
                if ((CommonUtil.isDataNull(item, "begintime").split(" ")[0].compareTo(date) <= 0)
                        && CommonUtil.isDataNull(item, "endtime").split(" ")[0].compareTo(date) >= 0) {
                    mNowList.add(item);
                }
            }
            sordMapList(mNowList);
            workScheduleAdapter.setNewData(mNowList);
            // The no-schedule line is hidden for any day but today; for today it is shown only
            // when the list is empty and otherwise keeps its current visibility.
            if (!date.equals(DateUtil.Now().split(" ")[0])) {
                if(viewMeetNumber!=null) viewMeetNumber.setVisibility(View.GONE);
            } else {
                if(viewMeetNumber!=null) {
                    if (mNowList.size() == 0) {
                        viewMeetNumber.setVisibility(View.VISIBLE);
                    }
                }
            }
        } else {
            // Without mOnList, asks the server for the single day from 00:00:00 to 23:59:59; the
            // handler getCurrentDayScheduleSuccess is passed by name as a string.
            HashMap map = new HashMap();
            map.put("qry_usercode", MyCache.getInstance().getString(TopConstantUtil.CODE));
            map.put("qry_range", "1");
            map.put("qry_begintime", date + " 00:00:00");
            map.put("qry_endtime", date + " 23:59:59");
            HttpGetData(RetroUtil.MEET+RetroUtil.meetWorkingCalendar_mobileList, "getCurrentDayScheduleSuccess", map);
        }
    }

    /**
     * Applies the same sort and no-schedule rule as getNowCalender, but tests strDate rather than
     * the requested date; a failed reply changes nothing, not even the progress dialog flag.
     */
    public void getCurrentDayScheduleSuccess(ResponseBean responseBean) {
        if (responseBean.isSuccess()) {
            List ray = (List) responseBean.getResult().get("dataList");
            sordMapList(ray);
            workScheduleAdapter.setNewData(ray);
            if (!strDate.equals(DateUtil.Now().split(" ")[0])) {
                if(viewMeetNumber!=null) viewMeetNumber.setVisibility(View.GONE);
            } else {
                if(viewMeetNumber!=null) {
                    if (ray.size() == 0) {
                        viewMeetNumber.setVisibility(View.VISIBLE);
                    }
                }
            }
            isShowProgressDialog = true;
        }
    }

    public void getAllCalender() {
        // Dropping mOnList first makes a day selected before the reply arrives use a single-day
        // request instead of the previous window's data.
        if (mOnList != null) {
            mOnList.clear();
            mOnList = null;
        }
        mAllDotList.clear();
        // i runs from 0 to 44, giving days nowMonthDay-7 through nowMonthDay+37, the same 45 days
        // the request below covers; each starts unmarked and without conflict.
        for (int i = 0; i < 45; i++) {//刷新圆点-7调整开始的天数
            Map map = new HashMap();
            map.put("day", DateUtil.getDateAdd(nowMonthDay, -7 + i));
            map.put("mark", false);
            map.put("flict", false);
            mAllDotList.add(map);
        }

        HashMap map = new HashMap();
        map.put("qry_usercode", MyCache.getInstance().getString(TopConstantUtil.CODE));
        map.put("qry_range", "1");
        map.put("qry_begintime", DateUtil.getDateAdd(nowMonthDay, -7) + " 00:00:00");
        map.put("qry_endtime", DateUtil.getDateAdd(nowMonthDay, 37) + " 23:59:59");
        // The reply is handled by getAllSuccess, passed by name as a string.
        HttpGetData(RetroUtil.MEET+RetroUtil.meetWorkingCalendar_mobileList, "getAllSuccess", map);
    }


    public void getAllSuccess(ResponseBean responseBean) {
        // Rebuilds every dot from scratch; the map given to setSchemeDate at the end replaces the
        // previous set, so a reply without schedules clears all dots.
        if (responseBean.isSuccess()) {
            latestCount = 0;
            Map<String, Calendar> map = new HashMap<>();
            mOnList = (List<Map>) responseBean.getResult().get("dataList");
            List<String> datesConflictList = (List<String>) ((Map) responseBean.getResult().get("conflictInfo")).get("datesConflict");
            if (mOnList != null) {
                // Each schedule is tested against the entries of mAllDotList in ascending day
                // order.
                for (Map ss : mOnList) {
                    //统计今天起七天内的日程数
                    if (CommonUtil.isDateNull(ss, "endtime").split(" ")[0].compareTo(DateUtil.Now().split(" ")[0]) >= 0
                            && CommonUtil.isDateNull(ss, "begintime").split(" ")[0].compareTo(DateUtil.getDateAdd(6)) <= 0) {
                        latestCount++;
                    }
                    if (mAllDotList != null) {
                        for (int i = 0; i < mAllDotList.size(); i++) {
                            Map item = mAllDotList.get(i);
                            //日程覆盖该日期时标记
                            if (CommonUtil.isDataNull(ss, "endtime").split(" ")[0].compareTo(CommonUtil.isDataNull(item, "day")) >= 0
                                    && CommonUtil.isDataNull(ss, "begintime").split(" ")[0].compareTo(CommonUtil.isDataNull(item, "day")) <= 0) {
                                item.put("mark", true);
                            }
                            //当天循环的时间  >= 结束日期的时间、免得循环
                            if (CommonUtil.isDataNull(item, "day").compareTo(CommonUtil.isDataNull(ss, "endtime").split(" ")[0]) >= 0) {
                                // Days ascend, so once a day reaches the schedule's end date no
                                // later day can be covered; a schedule ending before the window
                                // stops at the first entry.
                                break;
                            }
                        }
                    }
                }
                // Conflict dates are matched as exact strings against the window days; each day
                // occurs once, so the first match ends the search, and dates outside the window
                // are ignored.
                for (String item : datesConflictList) {
                    for (int i = 0; i < mAllDotList.size(); i++) {
                        Map ss = mAllDotList.get(i);
                        if (CommonUtil.isDataNull(ss, "day").equals(item)) {
                            ss.put("flict", true);
                            break;
                        }
                    }
                }
                for (Map item : mAllDotList) {
                    if (ConvertUtil.convertToBoolean(item.get("mark"))) {
                        // Colour priority: marked days before today are grey even when they
                        // conflict, later marked conflict days are red, and other marked days are
                        // blue; unmarked days get no dot.
                        if (CommonUtil.isDataNull(item, "day").compareTo(DateUtil.Now().split(" ")[0]) < 0) {
                            Integer year = Integer.valueOf(CommonUtil.isDataNull(item, "day").split("-")[0]);
                            Integer month = Integer.valueOf(CommonUtil.isDataNull(item, "day").split("-")[1]);
                            Integer day = Integer.valueOf(CommonUtil.isDataNull(item, "day").split("-")[2]);
                            // The key is the Calendar's string form, and a second, identical
                            // Calendar is stored as the value.
                            map.put(getSchemeCalendar(year, month, day, 0xFFBBBBBB, "假").toString(), getSchemeCalendar(year, month, day, 0xFFBBBBBB, "假"));
                        } else if (ConvertUtil.convertToBoolean(item.get("flict"))) {
                            Integer year = Integer.valueOf(CommonUtil.isDataNull(item, "day").split("-")[0]);
                            Integer month = Integer.valueOf(CommonUtil.isDataNull(item, "day").split("-")[1]);
                            Integer day = Integer.valueOf(CommonUtil.isDataNull(item, "day").split("-")[2]);
                            map.put(getSchemeCalendar(year, month, day, 0xFFFF0000, "假").toString(), getSchemeCalendar(year, month, day, 0xFFFF0000, "假"));
                        } else {
                            Integer year = Integer.valueOf(CommonUtil.isDataNull(item, "day").split("-")[0]);
                            Integer month = Integer.valueOf(CommonUtil.isDataNull(item, "day").split("-")[1]);
                            Integer day = Integer.valueOf(CommonUtil.isDataNull(item, "day").split("-")[2]);
                            map.put(getSchemeCalendar(year, month, day, 0xFF058BD6, "假").toString(), getSchemeCalendar(year, month, day, 0xFF058BD6, "假"));
                        }
                    }

                }
            }
            if(viewMeetNumber!=null) {
                // Shows the count in the header when at least one schedule falls in the next seven
                // days; otherwise the line is cleared.
                if (latestCount > 0) {
                    viewMeetNumber.setText("您在七天内有" + latestCount + "个日程");
                } else {
                    viewMeetNumber.setText("");
                }
            }
            mCalendarView.setSchemeDate(map);
        }
    }


    /**
     * Handles the month arrows, which animate to the previous or next month, and the dismiss
     * button of the first-launch help overlay, which also hides the tip popup.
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
                showVersionTip(false);
                break;
        }
    }
}
