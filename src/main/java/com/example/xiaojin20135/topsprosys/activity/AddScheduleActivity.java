/*
 * Lets the user create or edit one schedule entry, keeping its start and end as "yyyy-MM-dd
 * HH:mm:ss" strings in myStartdate and myEnddate, while the text views only display them. initView
 * fills the screen from intent extras, and the two date dialogs update both the strings and the
 * views. The switch toggles whole-day mode through isShowTime. Saving posts a parameter map
 * through tryToGetData, and on success addSuccess or deleteSuccess rebuilds or removes the
 * matching system calendar event and closes the screen. onCreate must bind views before initView
 * and initEvents run, because both use the bound views.
 */
package com.example.xiaojin20135.topsprosys.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.xiaojin20135.basemodule.activity.BaseActivity;
import com.example.xiaojin20135.basemodule.activity.ToolBarActivity;
import com.example.xiaojin20135.basemodule.listener.DatePickListener;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.util.BitMapUtils;
import com.example.xiaojin20135.topsprosys.util.CalendarReminderUtils;
import com.example.xiaojin20135.topsprosys.util.DateUtil;
import com.example.xiaojin20135.topsprosys.util.MyDatePickDialog;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;
import com.example.xiaojin20135.topsprosys.util.view.LimitEditView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Screen for one schedule entry. isNew selects between creating and editing, and only edit mode
 * shows the delete menu item and the sender row.
 */
public class AddScheduleActivity extends ToolBarActivity {
    @BindView(R.id.add_edit)
    EditText addEdit;
    @BindView(R.id.add_start_date)
    TextView addStartDate;
    @BindView(R.id.add_start_time)
    TextView addStartTime;
    @BindView(R.id.add_end_date)
    TextView addEndDate;
    @BindView(R.id.add_end_time)
    TextView addEndTime;
    @BindView(R.id.add_start_click)
    LinearLayout addStartClick;
    @BindView(R.id.add_end_click)
    LinearLayout addEndClick;
    @BindView(R.id.add_modify_down)
    Button addModifyDown;
    @BindView(R.id.add_ll)
    LinearLayout addLl;
    @BindView(R.id.add_edit_limit)
    LimitEditView addEditLimit;
    @BindView(R.id.send_dept_name)
    TextView sendDeptName;
    @BindView(R.id.send_ll)
    LinearLayout sendLl;
    @BindView(R.id.add_clear)
    ImageView clear;
    @BindView(R.id.add_remind_txt)
    TextView addRemindTxt;
    @BindView(R.id.add_remind_click)
    RelativeLayout add_remind_click;

    /**
     * Record id from the "id" extra, sent as "id" when updating and as "ids" when deleting.
     */
    private String id = "";
    /**
     * True while start and end times are shown. False means whole-day mode, which matches the
     * switch being checked.
     */
    private boolean isShowTime = true;

    /**
     * Overwritten in initView from the "isNew" extra, which defaults to true when absent.
     */
    private boolean isNew = false;
    @BindView(R.id.add_switch)
    Switch addSwich;

    /**
     * Full timestamp in the pattern stringToDate parses. This, not the label text, is what gets
     * sent and written to the system calendar.
     */
    private String myStartdate;
    private String myEnddate;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_schedule;
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initView() {
        id = getIntent().getStringExtra("id");
        isNew = getIntent().getBooleanExtra("isNew", true);
        if (!isNew) {
            setTitleText("编辑日程");
        sendLl.setVisibility(View.VISIBLE);
            sendDeptName.setText(getIntent().getStringExtra("name"));
            addEditLimit.getEdittext().setText(getIntent().getStringExtra("content"));

            // Reminder arrives as "yyyy-MM-ddTHH:mm:ss..."; swapping T for a space and keeping 16
            // chars gives "yyyy-MM-dd HH:mm", the same form alertRemind writes.
            if(!getIntent().getStringExtra("remind").equals("")){
                addRemindTxt.setText(getIntent().getStringExtra("remind").replace("T"," ").substring(0,16));
            }

            // "str" holds "start&end", each part "date time". The time part's first five chars are
            // HH:mm.
            String dateRange = getIntent().getStringExtra("str");

            String startDate = dateRange.split("&")[0];
            String endDate = dateRange.split("&")[1];

            myStartdate = startDate;
            myEnddate = endDate;

            String startTime = startDate.split(" ")[1];
            startTime = startTime.substring(0, 5);

            String endTime = endDate.split(" ")[1];
            endTime = endTime.substring(0, 5);

            // A 00:00 to 23:59 span is read as a whole-day entry, so times are hidden and the
            // switch is turned on below.
            if (startTime.equals("00:00") && endTime.equals("23:59")) {
                //显示天
                isShowTime = false;
                try {


                    addStartDate.setText(date2str(stringToDate(myStartdate)));
                    addStartTime.setVisibility(View.GONE);
                    // Hidden time labels still get day-boundary values, because alertDate rebuilds
                    // the start timestamp from the date and time label text.
                    addStartTime.setText("00:00");

                    addEndDate.setText(date2str(stringToDate(myEnddate)));
                    addEndTime.setVisibility(View.GONE);
                    addEndTime.setText("23:59");
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            } else {
                //显示分钟
                isShowTime = true;
                try {
                    addStartDate.setText(date2str(stringToDate(myStartdate)));
                    addStartTime.setText(date2Time(stringToDate(myStartdate)));

                    addEndDate.setText(date2str(stringToDate(myEnddate)));
                    addEndTime.setText(date2Time(stringToDate(myEnddate)));
                } catch (ParseException e) {
                    e.printStackTrace();
                }


            }

            // setChecked runs before initEvents installs the listener, so it does not overwrite
            // the reminder loaded above.
            if (!isShowTime) {
                addSwich.setChecked(true);
            }

        } else {
            setTitleText("新建日程");
            addEditLimit.getEdittext().setMinHeight(BitMapUtils.dip2px(200, this));
        try {
            // In create mode "str" is a bare date, so the current HH:mm and ":00" are appended.
            // For example, a date plus 14:25 gives "... 14:25:00".
            myStartdate = getIntent().getStringExtra("str") + " " + date2Time(new Date()) + ":00";
            // Default end is one hour later, e.g. 14:25:00 becomes 15:25:00. A start of 23:30
            // rolls over to the next day.
            myEnddate = addDateMinut(myStartdate, 1);


            addStartDate.setText(date2str(stringToDate(myStartdate)));
            addStartTime.setText(date2Time(new Date()));

            addEndDate.setText(date2str(stringToDate(myEnddate)));
            addEndTime.setText(date2Time(stringToDate(myEnddate)));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        }
    }

    @Override
    protected void initEvents() {
        addSwich.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked means whole day. myStartdate keeps its time, and the whole-day trimming
                // happens only when the request map is built.
                isShowTime = !isChecked;

                if (isChecked) {
                    addStartTime.setVisibility(View.GONE);
                    addEndTime.setVisibility(View.GONE);

                    // Start label reads "yyyy-MM-dd weekday", so the first space-separated token
                    // is the date. The default reminder is 08:30 that day.
                    addRemindTxt.setText(addStartDate.getText().toString().split(" ")[0] + " 08:30");
                } else {
                    // Leaving whole-day mode drops the reminder, so the user has to choose it
                    // again with times shown.
                    addRemindTxt.setText("");
                    addStartTime.setVisibility(View.VISIBLE);
                    addEndTime.setVisibility(View.VISIBLE);

                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ButterKnife.bind(this);
        initView();
        initEvents();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.common_menu_title, menu);
        // In edit mode item 0 becomes delete. When creating it is hidden, and only the second item
        // remains.
        if (!getIntent().getBooleanExtra("isNew", true)) {
            menu.getItem(0).setIcon(R.mipmap.delete_icon);
        } else {
            menu.getItem(0).setVisible(false);

        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Menu item id; it shadows the record id field inside this method.
        int id = item.getItemId();
        if (id == R.id.menu_item_common_title) {
            if (isNew) {
                addCalender();
            } else {
                new AlertDialog.Builder(this)
                        .setTitle("提示")
                        .setMessage("确定要删除吗？")
                        .setPositiveButton(
                                "确定",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(
                                            DialogInterface dialog, int which) {
                                        deleteCalender();
                                    }
                                }).setNegativeButton("取消", null).show();
            }
        }

        if (id == R.id.menu_item_common_title1) {

            // Entries with "code" equal to "9" are first asked whether to mark them unfinished.
            // "Yes" sends markcode "0", "no" saves without markcode. The "code" extra must be
            // present here.
            if(getIntent().getStringExtra("code").equals("9")){
                new AlertDialog.Builder(this)
                        .setTitle("提示")
                        .setMessage("是否将日程设为未完成？")
                        .setPositiveButton(
                                "是",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(
                                            DialogInterface dialog, int which) {
                                        addCalender("0");
                                    }
                                }).setNegativeButton("否", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        addCalender();
                    }
                }).show();
            }else{
                addCalender();
            }

        }

        return super.onOptionsItemSelected(item);
    }

    private void alertDate(final Boolean isStartDate, final Date date) {
        // Time pickers appear only when isShowTime is true. The dialog starts at the given date.
        MyDatePickDialog myDatePickDialog = new MyDatePickDialog(this,isShowTime,date).builder().setCancelable(true).setTitle("选择日期");

        myDatePickDialog.setPositiveButton("确认", new DatePickListener() {
            private String startDate = "";
            private String endDate = "";

            @Override
            public void onClick(View view) {
                // Must match stringToDate's pattern. If parsing fails, the catch skips dismiss and
                // the dialog stays open.
                String selectDate = getDateValue() + " " + getTimeValue() + ":00";

                if (!TextUtils.isEmpty(addStartDate.getText())) {
                    // Rebuilds the current start from the labels (date token plus HH:mm). It stays
                    // empty when the start label is empty, which turns off the check below.
                    startDate = addStartDate.getText().toString().split(" ")[0] + " " + addStartTime.getText().toString() + ":00";
                }


                if (!TextUtils.isEmpty(addEndDate.getText())) {
                    endDate = addEndDate.getText().toString().split(" ")[0] + " " + addEndTime.getText().toString() + ":00";
                }


                // A new start always resets the reminder and moves the end to start plus one hour.
                // In whole-day mode the reminder is set to 08:30 on the picked day.
                if (isStartDate) {
                    try {
                        myStartdate = selectDate;
                        Date date = stringToDate(selectDate);
                        String str = date2str(date);

                        addStartDate.setText(str);
                        addStartTime.setText(date2Time(date));

                        addRemindTxt.setText("");

                        myEnddate = addDateMinut(myStartdate, 1);

                        addEndDate.setText(date2str(stringToDate(myEnddate)));
                        addEndTime.setText(date2Time(stringToDate(myEnddate)));

                        if (!isShowTime) {
                            addRemindTxt.setText(getDateValue() + " 08:30");
                        }
                        myDatePickDialog.dismiss();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                } else {

                    // Both strings share a fixed-width pattern, so comparing them as strings
                    // orders them by time. A start of "... 10:00:00" with a pick of "... 09:00:00"
                    // compares greater and is rejected; an equal end is accepted.
                    if (!startDate.equals("") && startDate.compareTo(selectDate) > 0) {
                        showToast(AddScheduleActivity.this, "请选择结束日期大于开始日期");
                    } else {
                        try {
                            myEnddate = selectDate;

                            Date date = stringToDate(selectDate);
                            String str = date2str(date);
                            addEndDate.setText(str);
                            addEndTime.setText(date2Time(date));
                            myDatePickDialog.dismiss();
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                }

            }
        }).setNegativeButton("取消", new DatePickListener() {
            @Override
            public void onClick(View view) {

            }
        }).show();
    }

    private void alertRemind() {
        MyDatePickDialog myDatePickDialog = new MyDatePickDialog(this,true,true).builder().setCancelable(true).setTitle("选择日期");

        myDatePickDialog.setPositiveButton("确认", new DatePickListener() {
            @Override
            public void onClick(View view) {
                String selectDate = getDateValue() + " " + getTimeValue() + ":00";
                // Shown and sent as remindtime without seconds. addSuccess appends ":00" before
                // parsing it.
                String selectTime = getDateValue() + " " + getTimeValue();



                try {
                    // Only in timed mode, a reminder after the start is rejected. Start 10:00 with
                    // reminder 10:30 gives -30 minutes, which is below 0, so a toast is shown. In
                    // whole-day mode any reminder is accepted.
                    if (isShowTime && !myStartdate.equals("") && (stringToDate(myStartdate).getTime() - stringToDate(selectDate).getTime() < 0)) {
                        showToast(AddScheduleActivity.this, "请选择提醒日期小于开始日期");

                    } else {
                        addRemindTxt.setText(selectTime);
                        myDatePickDialog.dismiss();
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }

            }
        }).setNegativeButton("取消", new DatePickListener() {
            @Override
            public void onClick(View view) {

            }
        }).show();
    }

    /**
     * Builds a new formatter on each call in the default locale. The input must be "yyyy-MM-dd
     * HH:mm:ss", or ParseException is thrown.
     */
    public static Date stringToDate(String str) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.parse(str);
    }

    public static String date2str(Date date) throws ParseException {
        // EEEE adds the weekday name in the default locale. Callers split on the first space to
        // get the date back.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd EEEE");
        return format.format(date);
    }

    public static String date2Time(Date date) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        return format.format(date);
    }

    @OnClick({R.id.add_start_click, R.id.add_end_click, R.id.add_modify_down,R.id.add_clear,R.id.add_remind_click})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.add_start_click: {
                // Opens the picker at the stored start, not at the label text.
                Date date = DateUtil.stringToDate(myStartdate);
                alertDate(true, date);
            }
            break;
            case R.id.add_end_click: {
                Date date = DateUtil.stringToDate(myEnddate);
                alertDate(false, date);
            }
            break;
            case R.id.add_modify_down: {
                if (isNew) {
                    addCalender();
                } else {
                    if (getIntent().getStringExtra("code").equals("9")) {
                        // Current time in the same pattern as myEnddate, so string order equals
                        // time order.
                        String current = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());

                        // Once now is at or past the end, the save goes ahead without asking.
                        // Before the end, a code "9" entry is asked whether to become unfinished.
                        if (current.compareTo(myEnddate) >= 0) {
                            addCalender();
                        } else {
                            new AlertDialog.Builder(this)
                                    .setTitle("提示")
                                    .setMessage("是否将日程设为未完成？")
                                    .setPositiveButton(
                                            "是",
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(
                                                        DialogInterface dialog, int which) {
                                                    addCalender("0");
                                                }
                                            }).setNegativeButton("否", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    addCalender();
                                }
                            }).show();
                        }
                    } else {
                        addCalender();
                    }
                }
            }
            break;
            case R.id.add_clear:{
                // Clearing the reminder makes addSuccess pass 0 reminder minutes.
                addRemindTxt.setText("");
            }break;
            case R.id.add_remind_click:{
                alertRemind();
            }break;
        }
    }

    /**
     * Despite its name, adds x hours (Calendar.HOUR), rolling over days as needed. Returns "" when
     * day does not parse.
     */
    public static String addDateMinut(String day, int x)// 返回的是字符串型的时间，输入的是String的时间,and
                                                        // int 型的 小时数
    {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");// 输入的日期格式
        Date date = null;
        try {
            date = format.parse(day);

        } catch (Exception e) {
            e.printStackTrace();
        }

        if (date == null)
            return "";
        System.out.println("front:" + format.format(date)); // 显示输入的日期
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.add(Calendar.HOUR, x);
        date = cal.getTime();
        System.out.println("after:" + format.format(date)); //显示更新后的日期
        return format.format(date);
    }

    /**
     * 添加或者修改工作日历
     * 参数说明：Id  日志ID
     *                 StartTime  开始时间
     *                 EndTime    结束时间
     *                 Content    内容，必须
     */
    public void addCalender(String markCode){
        // Content is required. Without it nothing is sent.
        if(TextUtils.isEmpty(addEditLimit.getEdittext().getText())){
            showToast(this,"请输入安排内容");
            return;
        }

        Map<String,String> map = new HashMap<>();

        // Timed mode sends full timestamps and the reminder. Whole-day mode sends the start date
        // only and the end date with " 23:59", and this overload sends no remindtime in that mode.
        if(isShowTime){
            map.put("starttime",myStartdate);
            map.put("endtime",myEnddate);
            map.put("remindtime",addRemindTxt.getText().toString());
        }else{
            map.put("starttime",myStartdate.split(" ")[0]);
            map.put("endtime",myEnddate.split(" ")[0]+" 23:59");
        }

        if(!isNew){
            map.put("id",id);
        }
        map.put("content",addEditLimit.getEdittext().getText().toString());
        // Sent only by this overload. The shown callers pass "0" when the user chooses to mark the
        // entry unfinished.
        map.put("markcode",markCode);
        // "addSuccess" matches the name of the success handler below.
        tryToGetData(RetroUtil.toaUrl+RetroUtil.toaWorkingCalendar_addOrChangeRemind, "addSuccess",map, BaseActivity.RequestType.INSERT);
    }

    /**
     * Same request as the overload above but without markcode. It also sends remindtime in
     * whole-day mode.
     */
    public void addCalender() {
        if(TextUtils.isEmpty(addEditLimit.getEdittext().getText())){
            showToast(this,"请输入安排内容");
            return;
        }
        Map<String, String> map = new HashMap<>();

        if (isShowTime) {
            map.put("starttime", myStartdate);
            map.put("endtime", myEnddate);
            map.put("remindtime",addRemindTxt.getText().toString());
        } else {
            map.put("starttime", myStartdate.split(" ")[0]);
            map.put("endtime", myEnddate.split(" ")[0]+" 23:59");
            map.put("remindtime",addRemindTxt.getText().toString());
        }

        if (!isNew) {
            map.put("id", id);
        }
        map.put("content", addEditLimit.getEdittext().getText().toString());

        tryToGetData(RetroUtil.toaUrl+RetroUtil.toaWorkingCalendar_addOrChangeRemind, "addSuccess",map, BaseActivity.RequestType.INSERT);
    }

    public void deleteCalender() {
        Map<String, String> map = new HashMap<>();

        // A single id is sent under the key "ids".
        map.put("ids", id);

        tryToGetData(RetroUtil.toaUrl+RetroUtil.toaWorkingCalendar_delete, "deleteSuccess", map);
    }

    public void addSuccess(ResponseBean responseBean) {
        // Nothing happens unless the server reports success, so a failed save leaves the screen
        // open.
        if (responseBean.getActionResult().getSuccess()) {
            //删除系统日历
            CalendarReminderUtils.deleteCalendarEvent(this, getIntent().getStringExtra("content"));

            //添加到系统日历
            try {
                // Event start and end come from the stored timestamps, so in whole-day mode they
                // keep their times while the all-day flag is set. Reminder minutes are start minus
                // reminder, e.g. 10:00 start with 09:30 reminder gives 30, or 0 with no reminder.
                // A ParseException skips the calendar write, but the toast and finish still run.
                CalendarReminderUtils.addCalendarEvent(this,addEditLimit.getEdittext().getText().toString(),addEditLimit.getEdittext().getText().toString(),
                        stringToDate(myStartdate).getTime(),stringToDate(myEnddate).getTime(),
                        Integer.valueOf(addRemindTxt.getText().toString().equals("") ? "0":""+getDatePoor(stringToDate(myStartdate),stringToDate(addRemindTxt.getText().toString()+":00"))),
                        !isShowTime);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            showToast(this, "保存成功");
            this.finish();
        }
    }

    public void deleteSuccess(ResponseBean responseBean) {
        if (responseBean.getActionResult().getSuccess()) {
            //删除系统日历
            CalendarReminderUtils.deleteCalendarEvent(this, getIntent().getStringExtra("content"));
            this.finish();
        }
    }

    /**
     * Minutes from d2 to d1, truncated toward zero and cast to int. For example, 90 seconds gives
     * 1, and d2 after d1 gives a negative value.
     */
    public static int getDatePoor( Date d1,Date d2) {
        long diff = d1.getTime() - d2.getTime();

        return (int) (diff / (1000 * 60));
    }
}
