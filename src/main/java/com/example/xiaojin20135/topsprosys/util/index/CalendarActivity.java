/*
 * Shows a month calendar with the list of schedule entries for the chosen day, and lets the user
 * open, add and mark those entries. Selecting a date stores it in strDate and requests that day's
 * list. The response is tagged, sorted and handed to RvAdapter, whose checkboxes send a new
 * markcode and reload the same day on success. A separate request fetches the days that have
 * entries and paints them as colored markers on the CalendarView. Each request names its result
 * handler by string, and onResume repeats both loads once a date has been chosen, so returning
 * from the add or edit screen refreshes the view.
 */
package com.example.xiaojin20135.topsprosys.util.index;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xiaojin20135.basemodule.activity.BaseActivity;
import com.example.xiaojin20135.basemodule.activity.ToolBarActivity;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.activity.AddScheduleActivity;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.util.BookSpUtils;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CalendarActivity extends ToolBarActivity implements
        CalendarView.OnCalendarSelectListener,
        CalendarView.OnCalendarLongClickListener,
        CalendarView.OnYearChangeListener,
        View.OnClickListener {
    RecyclerView mRecyclerView;
    TextView mTextMonthDay;

    TextView mTextYear;

    TextView mTextCurrentDay;
    CalendarView mCalendarView;
    RelativeLayout mRelativeTool;
    CalendarLayout mCalendarLayout;

    private RvAdapter adapter;
    /**
     * Year of the last selected date, or of today at start; the year-select layout opens on this
     * year.
     */
    private int mYear;
    RelativeLayout calendarRlClick;
    private String strDate = ""; //保存当前选中日期

    @Override
    protected int getLayoutId() {
        return R.layout.activity_index;
    }

    public static void show(Context context) {
        context.startActivity(new Intent(context, CalendarActivity.class));
    }

    protected void initData() {

    }

    @Override
    protected void initView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Starts empty; getListSuccess replaces the data on each successful day query, and the
        // empty view below fills the list area while there are no rows.
        adapter = new RvAdapter(new ArrayList());
        mRecyclerView.setAdapter(adapter);
        View view = getLayoutInflater().inflate(R.layout.calendar_empty_view, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        ));
        adapter.setEmptyView(view);
        mTextMonthDay = (TextView) findViewById(R.id.tv_month_day);
        mTextYear = (TextView) findViewById(R.id.tv_year);
        mRelativeTool = (RelativeLayout) findViewById(R.id.rl_tool);
        calendarRlClick = findViewById(R.id.calendar_rl_click);
        mCalendarView = (CalendarView) findViewById(R.id.calendarView);
        mTextCurrentDay = (TextView) findViewById(R.id.tv_current_day);
        // The first tap on the year header only expands a collapsed calendar, and a second tap
        // opens the year picker. mCalendarLayout is assigned further down, which is enough because
        // this listener runs only on a later click.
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
                // Header reads year then month with the 年 and 月 suffixes; onYearChange sets it to
                // the year alone while the year view is active.
                mTextYear.setText(String.valueOf(year) + "年" + String.valueOf(month) + "月");
            }
        });
        mCalendarView.setOnYearViewChangeListener(new CalendarView.OnYearViewChangeListener() {
            @Override
            public void onYearViewChange(boolean isClose) {
                if (isClose) {
                    if (mTextYear.getText().toString().length() < 7) {
                        mTextYear.setText(String.valueOf(mCalendarView.getCurYear()) + "年" + String.valueOf(mCalendarView.getCurMonth()) + "月");

                    }
                }
            }
        });
        mCalendarView.setOnCalendarLongClickListener(this, false);

        // Initial header and day labels come from the view's current date, before any selection
        // has happened.
        mTextYear.setText(String.valueOf(mCalendarView.getCurYear()) + "年" + String.valueOf(mCalendarView.getCurMonth()) + "月");
        mYear = mCalendarView.getCurYear();
        mCalendarView.getCurrentWeekCalendars();
        mTextMonthDay.setText(mCalendarView.getCurMonth() + "月" + mCalendarView.getCurDay() + "日");
        mTextCurrentDay.setText(String.valueOf(mCalendarView.getCurDay()));
        initData();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // Each row is a Map from the day-list response. Its fields are packed into the
                // extras that AddScheduleActivity reads in edit mode: "str" joins start and end
                // with "&", and "name" joins department and creator with a backslash.
                Map map = (Map) adapter.getData().get(position);

                bundle.putString("str", CommonUtil.getDateAndTime(map, "starttime") + "&"
                        + CommonUtil.getDateAndTime(map, "endtime"));
                bundle.putString("remind", CommonUtil.isDataNull(map, "remindtime"));
                bundle.putString("content", CommonUtil.isDataNull(map, "content"));
                bundle.putString("code", CommonUtil.getIntValue(map, "markcode") + "");
                bundle.putString("name", CommonUtil.isDataNull(map, "creatdept") + "\\" + CommonUtil.isDataNull(map, "createusername"));
                bundle.putBoolean("isNew", false);
                bundle.putString("id", CommonUtil.isBigDecimalNull(map, "id"));

                Intent intent = new Intent(CalendarActivity.this, AddScheduleActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        // The guide overlay appears only while the stored flag is still "1", which is also the
        // default when it is absent. Writing "0" straight after means it shows on one launch only;
        // calendar_kown hides it sooner.
        if (BookSpUtils.getString("CALENDERTIP", "1").equals("1")) {
            calendarRlClick.setVisibility(View.VISIBLE);
        }
        BookSpUtils.putString("CALENDERTIP", "0");
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initEvents() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    /**
     * Builds a marker-only Calendar for setSchemeDate; a color set here overrides the view's
     * default scheme color for that day.
     */
    private Calendar getSchemeCalendar(int year, int month, int day, int color, String text) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setSchemeColor(color);//如果单独标记颜色、则会使用这个颜色
        calendar.setScheme(text);
        return calendar;
    }


    @Override
    public void onCalendarOutOfRange(Calendar calendar) {

    }

    @Override
    public void onCalendarSelect(Calendar calendar, boolean isClick) {
        mTextYear.setVisibility(View.VISIBLE);
        mTextMonthDay.setText(calendar.getMonth() + "月" + calendar.getDay() + "日");
        mYear = calendar.getYear();
        strDate = calendar.getYear() + "-" + calendar.getMonth() + "-" + calendar.getDay();
        getNowCalender(strDate);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // strDate stays empty until a day is selected or onViewClicked fills it, so the first
        // resume does no reload. Later resumes reload the day's list and the markers with the
        // inherited isShowProgressDialog flag cleared, and getListSuccess sets it back to true.
        if (!strDate.equals("")) {
            isShowProgressDialog = false;
            getNowCalender(strDate);
            getAllCalender();
        }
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
        mTextMonthDay.setText(String.valueOf(year));
        mTextYear.setText(String.valueOf(year) + "年");
    }

    /**
     * Sends this action through LocalBroadcastManager, so only receivers in this app process get
     * it; it is sent after each successful day-list load.
     */
    public void sendBrodCast() {
        Intent mIntent = new Intent();
        mIntent.setAction("topscomm.topprosys.updateRefreshCalendarCountData");
        LocalBroadcastManager.getInstance(this).sendBroadcast(mIntent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        setTitleText(getIntent().getStringExtra("title"));

        // Jumps the calendar to today before the first marker load; getAllCalender runs here once,
        // and again from onResume after a date exists.
        mCalendarView.scrollToCurrent();

        getAllCalender();
    }

    /**
     * Opens AddScheduleActivity in create mode with the selected date, or today's date when
     * nothing has been selected yet; that fallback also sets strDate, so the next onResume
     * reloads.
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
        bundle.putString("id", "");

        Intent intent = new Intent(CalendarActivity.this, AddScheduleActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Always yields a zero-padded yyyy-MM-dd text for the given date.
     */
    public static String date2str(Date date) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /**
     * 获取指定日期的日程
     *
     * @param date
     */
    public void getNowCalender(String date) {
        // One request for the whole day: sorted by starttime ascending, first page only, at most
        // 1000 rows. The string "getListSuccess" names the method below that receives the
        // response.
        HashMap<String, String> hashMap = new HashMap<>();
        String url = RetroUtil.toaUrl + RetroUtil.toaWorkingCalendar_mobileList;
        hashMap.put("qry_date", date);

        hashMap.put("sidx", "starttime");
        hashMap.put("sord", "asc");
        hashMap.put("page", "1");
        hashMap.put("rows", "1000");
        tryToGetData(url, "getListSuccess", hashMap);
    }

    /**
     * 自动删除
     */
    public void deleteLocalCalender() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        // The range runs from one month before now to yesterday. Calendar.add clamps the day, so
        // adding -1 month on a 31st lands on the last day of a shorter month. Only the date part
        // before the space is sent.
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.setTime(new Date());
        c.add(java.util.Calendar.MONTH, -1);
        Date d1 = c.getTime();
        String startStr = sdf.format(d1);

        c = java.util.Calendar.getInstance();
        c.setTime(new Date());
        c.add(java.util.Calendar.DAY_OF_MONTH, -1);
        Date d2 = c.getTime();
        String endStr = sdf.format(d2);

        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("qry_startDate", startStr.split(" ")[0]);
        hashMap.put("qry_endDate", endStr.split(" ")[0]);
        hashMap.put("sord", "asc");
        hashMap.put("page", "1");
        hashMap.put("rows", "1000");
        String url = RetroUtil.toaUrl + RetroUtil.toaWorkingCalendar_mobileList;
        // The result goes to getDeleteSuccess.
        tryToGetData(url, "getDeleteSuccess", hashMap);
    }

    /**
     * 获取全部日程的日
     */
    public void getAllCalender() {
        // Sends no parameters; the response carries the lists of marked dates that getAllSuccess
        // turns into calendar markers.
        String url = RetroUtil.toaUrl + RetroUtil.toaWorkingCalendar_remindDate;
        HashMap<String, String> hashMap = new HashMap<>();
        tryToGetData(url, "getAllSuccess", hashMap);
    }

    public void getDeleteSuccess(ResponseBean responseBean) {
        responseBean.getActionResult().getSuccess().booleanValue();
    }

    public void getAllSuccess(ResponseBean responseBean) {
        // Each item's "date" must split on "-" into at least three numeric parts for year, month
        // and day; otherwise Integer.valueOf or the array index throws.
        if (responseBean.getActionResult().getSuccess()) {
            Map<String, Calendar> map = new HashMap<>();
            List onDateList = (List) responseBean.getDataMap().get("onDateList");
            List completeDataList = (List) responseBean.getDataMap().get("completeDataList");

            if (null != completeDataList) {
                for (Map item : (List<Map>) completeDataList) {
                    int year = Integer.valueOf(CommonUtil.isDataNull(item, "date").split("-")[0]);
                    int month = Integer.valueOf(CommonUtil.isDataNull(item, "date").split("-")[1]);
                    int day = Integer.valueOf(CommonUtil.isDataNull(item, "date").split("-")[2]);
                    // Entries from completeDataList get a gray marker. A marker's toString result
                    // is its key, so where two entries yield the same key, the later put replaces
                    // the earlier one.
                    map.put(getSchemeCalendar(year, month, day, 0xFF8C8C8C, "假").toString(),
                            getSchemeCalendar(year, month, day, 0xFF8C8C8C, "假"));
                }
            }

            // onDateList runs second, so its red markers replace any gray marker whose key
            // matches.
            if (null != onDateList) {
                for (Map item : (List<Map>) onDateList) {
                    int year = Integer.valueOf(CommonUtil.isDataNull(item, "date").split("-")[0]);
                    int month = Integer.valueOf(CommonUtil.isDataNull(item, "date").split("-")[1]);
                    int day = Integer.valueOf(CommonUtil.isDataNull(item, "date").split("-")[2]);
                    map.put(getSchemeCalendar(year, month, day, 0xFFF24040, "假").toString(),
                            getSchemeCalendar(year, month, day, 0xFFF24040, "假"));
                }
            }
            // All markers are passed in one call; a failed response leaves the existing markers
            // unchanged.
            mCalendarView.setSchemeDate(map);
        }
    }

    public void getListSuccess(ResponseBean responseBean) {
        if (responseBean.getActionResult().getSuccess()) {
            // isDown is "1" for any nonzero markcode and "0" for zero. RvAdapter compares this
            // flag between neighbouring rows to decide where the group label goes.
            for (Map map : responseBean.getListDataMap()) {
                if (CommonUtil.getIntValue(map, "markcode") != 0) {
                    map.put("isDown", "1");
                } else {
                    map.put("isDown", "0");
                }
            }

            // Ascending markcode puts unmarked rows (0) before marked ones such as 9, keeping each
            // group contiguous. Collections.sort is stable, so the server's starttime order holds
            // within a group.
            Collections.sort(responseBean.getListDataMap(), new Comparator<Map>() {
                @Override
                public int compare(Map o1, Map o2) {
                    return CommonUtil.getIntValue(o1, "markcode") - CommonUtil.getIntValue(o2, "markcode");
                }
            });
            adapter.setNewData(responseBean.getListDataMap());
            isShowProgressDialog = true;
            sendBrodCast();
        }
    }

    /**
     * Click handler for the tip dismiss button and the previous and next month arrows; scrolls are
     * animated.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.calendar_kown:
                calendarRlClick.setVisibility(View.GONE);
                break;
            case R.id.calendar_left:
                mCalendarView.scrollToPre(true);
                break;
            case R.id.calendar_right:
                mCalendarView.scrollToNext(true);
                break;
        }
    }

    /**
     * 设置跟进
     */
    public void setDown(String id, String markcode) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("id", id);
        hashMap.put("markcode", markcode);
        String url = RetroUtil.toaUrl + RetroUtil.toaWorkingCalendar_changeRemind;
        tryToGetData(url, "setDownSuccess", hashMap);
    }


    public void setDownSuccess(ResponseBean responseBean) {
        if (responseBean.getActionResult().getSuccess()) {
            showToast(this, "设置成功");
            // Reloading the same day re-sorts the list, so a changed row moves to its new group.
            getNowCalender(strDate);
        }
    }

    /**
     * Binds each day entry to item_list_article and drives the done checkbox, the notice icon and
     * the group label from markcode.
     */
    public class RvAdapter extends BaseQuickAdapter<Map, BaseViewHolder> {

        public RvAdapter(List<Map> data) {
            super(R.layout.item_list_article, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, final Map item) {

            // nowDate is captured at bind time, not at click time, so a row bound before its end
            // time passes still allows unchecking until it is rebound.
            final SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式
            final String nowDate = df.format(new Date());// new Date()为获取当前系统时间

            final String lastDate = CommonUtil.getDateAndHHmm(item, "endtime");

            final ImageView imageView = holder.getView(R.id.item_notice);
            // Markcodes 0 and 9 show only the content; any other markcode prefixes the title with
            // markname in parentheses.
            if (CommonUtil.getIntValue(item, "markcode") == 9 || CommonUtil.getIntValue(item, "markcode") == 0) {
                holder.setText(R.id.tv_title, CommonUtil.isDataNull(item, "content"));
            } else {
                holder.setText(R.id.tv_title, "(" + CommonUtil.isDataNull(item, "markname") + ")" + CommonUtil.isDataNull(item, "content"));
            }
            // Both times must contain a space followed by at least five characters (HH:mm), or
            // split or substring throws. A range from 00:00 to 23:59 is shown as 全天, meaning all
            // day.
            String time = CommonUtil.getDateAndTime(item, "starttime").split(" ")[1].substring(0, 5) + " - " + CommonUtil.getDateAndTime(item, "endtime").split(" ")[1].substring(0, 5);
            if (time.equals("00:00 - 23:59")) {
                holder.setText(R.id.tv_content, "全天");
            } else {
                holder.setText(R.id.tv_content, time);
            }

            //先移除监听，避免设置选中状态时触发回调
            final CheckBox checkBox = holder.getView(R.id.item_check);
            checkBox.setOnCheckedChangeListener(null);
            if (CommonUtil.getIntValue(item, "markcode") != 0) {
                checkBox.setChecked(true);
                imageView.setImageResource(R.mipmap.icon_notice);
            } else {
                checkBox.setChecked(false);
                imageView.setImageResource(R.mipmap.icon_unnotice);
            }
            // For the first row upType stays -1, which differs from both "0" and "1", so a marked
            // first row always shows its label. Example: markcodes 0,0,9,9 give isDown 0,0,1,1.
            // Row 2 sees 0 above it and shows the label, and row 3 sees 1 above it and hides it.
            int upType = -1;
            int downType = CommonUtil.getIntValue(item, "isDown");
            if (holder.getLayoutPosition() != 0) {
                upType = CommonUtil.getIntValue((Map) adapter.getItem(holder.getLayoutPosition() - 1), "isDown");
            }

            //已标记的日程显示分组标签
            if (CommonUtil.getIntValue(item, "markcode") != 0) {
                holder.setGone(R.id.item_isdown_tag, true);
            } else {
                holder.setGone(R.id.item_isdown_tag, false);
            }
            //与上一条属于同一组时隐藏分组标签
            if (CommonUtil.getIntValue(item, "markcode") != 0 && upType == downType) {
                holder.setGone(R.id.item_isdown_tag, false);
            }

            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Unchecking a marked entry whose end time is already past is refused. The
                    // string comparison follows time order only while both texts share the same
                    // zero-padded layout. The box is put back and a toast says past schedules
                    // cannot be set to unfinished.
                    if (CommonUtil.getIntValue(item, "markcode") != 0 && nowDate.compareTo(lastDate) > 0) {
                        checkBox.setChecked(!isChecked);
                        BaseActivity.showToast(CalendarActivity.this, "过去日程不可设为未完成");
                        return;
                    }
                    if (isChecked) {
                        //标记为已经完成
                        setDown(CommonUtil.isBigDecimalNull(item, "id"), "9");
                    } else {
                        setDown(CommonUtil.isBigDecimalNull(item, "id"), "0");
                    }
                }
            });
        }
    }
}
