/*
 * A single screen creates, edits or displays one work-schedule entry: its title, content, start
 * and end, and a list of reminder rows. Intent extras pick the mode. "isNew" fills defaults
 * locally. Otherwise the entry detail is fetched into loadSuccess and its reminders into
 * getInfoSuccess, and "message" forces view-only. The "enable" extra decides, through isEnable()
 * and the adapter, whether anything can be changed. myStartdate and myEnddate hold "yyyy-MM-dd
 * HH:mm:ss" strings that the labels, date pickers and addCalender all share, and isShowTime,
 * driven by the switch, selects all-day mode. Submitting goes through addCalender, and deleting
 * goes through the menu confirmation and then deleteCalender.
 */
package com.example.xiaojin20135.topsprosys.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xiaojin20135.basemodule.activity.BaseActivity;
import com.example.xiaojin20135.basemodule.activity.BaseApplication;
import com.example.xiaojin20135.basemodule.activity.ToolBarActivity;
import com.example.xiaojin20135.basemodule.listener.DatePickListener;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.mms.McrH5WebViewActivity;
import com.example.xiaojin20135.topsprosys.process.ProcessMenuHelp;
import com.example.xiaojin20135.topsprosys.record.MeetDetailAndAudioRecordActivity;
import com.example.xiaojin20135.topsprosys.util.BitMapUtils;
import com.example.xiaojin20135.topsprosys.util.BookSpUtils;
import com.example.xiaojin20135.topsprosys.util.DateUtil;
import com.example.xiaojin20135.topsprosys.util.MyCache;
import com.example.xiaojin20135.topsprosys.util.MyDatePickDialog;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;
import com.example.xiaojin20135.basemodule.view.others.BaseToast;
import com.example.xiaojin20135.topsprosys.util.TopConstantUtil;
import com.example.xiaojin20135.topsprosys.util.view.LimitEditView;
import com.example.xiaojin20135.topsprosys.util.view.SpinnerView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * Screen flow runs through the base ToolBarActivity hooks (loadData, initView, initEvents) plus
 * onCreate, and every server reply is handled by a public method whose name is passed as a string
 * to HttpGetData or HttpPostData.
 */
public class AddScheduleActivity2 extends ToolBarActivity {


    @BindView(R.id.add_edit_limit)
    LimitEditView addEditLimit;
    /**
     * The all-day switch: checked hides both time labels and turns isShowTime off.
     */
    @BindView(R.id.add_switch)
    Switch addSwich;
    @BindView(R.id.add_start_time)
    TextView addStartTime;
    @BindView(R.id.add_start_date)
    TextView addStartDate;
    @BindView(R.id.add_start_click)
    LinearLayout addStartClick;
    @BindView(R.id.add_end_time)
    TextView addEndTime;
    @BindView(R.id.add_end_date)
    TextView addEndDate;
    @BindView(R.id.add_end_click)
    LinearLayout addEndClick;
    @BindView(R.id.add_edit_limit2)
    LimitEditView addEditLimit2;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.add_modify_down)
    Button addModifyDown;
    @BindView(R.id.add_ll)
    LinearLayout addLl;
    @BindView(R.id.add_edit)
    EditText addEdit;
    @BindView(R.id.meet_Click)
    Button meetClick;
    @BindView(R.id.send_place_name)
    TextView sendPlaceName;
    @BindView(R.id.send_place)
    LinearLayout sendPlace;
    @BindView(R.id.send_deptName)
    TextView sendDeptName;
    /**
     * Sender row, hidden for a new entry and shown whenever an existing entry is loaded.
     */
    @BindView(R.id.send_ll)
    LinearLayout sendLl;

    private int hourOfDay;
    private int minute;
    /**
     * Current end and start as "yyyy-MM-dd HH:mm:ss" text. The pickers, the labels and addCalender
     * all read and write these, so they must stay parseable by stringToDate.
     */
    private String myEnddate;
    private String myStartdate;
    /**
     * Adapter over the reminder rows. Each row is a raw Map whose keys "remindtype", "unit" and
     * "value" are edited in place and later posted as remindList.
     */
    RemindRecycleAdapter remindRecycleAdapter;
    List<Map> mMapList = new ArrayList<>();

    /**
     * From the "enable" extra, defaulting to false, so an intent without it opens read-only.
     */
    private boolean isEnable;
    private String id = "";
    /**
     * True when start and end times are shown and sent. False means all-day, where only the dates
     * count and the end is sent as 23:59.
     */
    private boolean isShowTime = true;

    /**
     * Defaults to true when the "isNew" extra is missing, so a bare intent opens the create mode.
     */
    private boolean isNew = false;

    /**
     * Set from the "message" extra. When true, the entry is always loaded and titled as view-only,
     * whatever "isNew" says.
     */
    private boolean isFromMessage = false;

    @Override
    protected void initEvents() {
        // Keeps isShowTime the inverse of the switch. Because loadSuccess checks the switch for
        // all-day entries, this listener also runs for loaded data.
        addSwich.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                isShowTime = !isChecked;
                if (isChecked) {
                    addStartTime.setVisibility(View.GONE);
                    addEndTime.setVisibility(View.GONE);

                } else {
                    addStartTime.setVisibility(View.VISIBLE);
                    addEndTime.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    @Override
    protected void loadData() {
        // Only reads the flag. isEnable() and the adapter use it later to lock or unlock the
        // controls.
        isEnable = getIntent().getBooleanExtra("enable", false);
    }

    @Override
    protected void initView() {
        // The adapter starts on the empty mMapList. getInfoSuccess later swaps in the server list
        // and btn_add appends rows to it.
        remindRecycleAdapter = new RemindRecycleAdapter(mMapList);
        recyclerView.setLayoutManager(new LinearLayoutManager(BaseApplication.getActivity()));
        recyclerView.setAdapter(remindRecycleAdapter);

        isEnable();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs after super.onCreate because getRemindInfo touches bound views and sets titles,
        // which need the layout to be in place.
        getRemindInfo();

    }

    /**
     * Chooses between create, edit/view and message-view from intent extras and either fills
     * default times or starts the two loads.
     */
    private void getRemindInfo() {
        id = getIntent().getStringExtra("id");
        isNew = getIntent().getBooleanExtra("isNew", true);
        isFromMessage = getIntent().getBooleanExtra("message", false);
        if (!isFromMessage) {


            // Create mode: no server call. The start is built from the "str" extra day plus the
            // current clock time.
            if (isNew) {
                sendLl.setVisibility(View.GONE);
                sendPlace.setVisibility(View.GONE);
                setTitleText("新建日程");

                // The content box gets a 100dp minimum height only when creating.
                addEditLimit2.getEdittext().setMinHeight(BitMapUtils.dip2px(100, this));
                try {
                    // Example: "str" is a yyyy-MM-dd day and the clock reads 14:05, so myStartdate
                    // becomes "<day> 14:05:00". The "str" extra must be in that date form or
                    // stringToDate throws and the labels stay empty.
                    myStartdate = getIntent().getStringExtra("str") + " " + date2Time(new Date()) + ":00";
                    // The end defaults to one hour after the start. At 23:30 the Calendar rollover
                    // gives 00:30 on the next day, which date2str then shows as the new day.
                    myEnddate = addDateMinut(myStartdate, 1);
                    addStartDate.setText(date2str(stringToDate(myStartdate)));
                    addStartTime.setText(date2Time(new Date()));
                    addEndDate.setText(date2str(stringToDate(myEnddate)));
                    addEndTime.setText(date2Time(stringToDate(myEnddate)));
                } catch (ParseException e) {
                    e.printStackTrace();
                }

            } else {
                sendLl.setVisibility(View.VISIBLE);
                if (isEnable) {
                    setTitleText("编辑日程");
                } else {
                    setTitleText("查看日程");
                }
                // The reminder list and the entry detail are requested separately. Their replies
                // fill the adapter and the form independently, in whatever order they arrive.
                getRemindList();

                Map<String, String> dataMap = new HashMap<>();
                sendLl.setVisibility(View.VISIBLE);
                dataMap.put("id", getIntent().getStringExtra("id"));

                HttpGetData(RetroUtil.MEET + RetroUtil.meetWorkingCalendar_info, "loadSuccess", dataMap);
            }
        } else
        {
            setTitleText("查看日程");
            Map<String, String> dataMap = new HashMap<>();
            sendLl.setVisibility(View.VISIBLE);
            dataMap.put("id", getIntent().getStringExtra("id"));
            HttpGetData(RetroUtil.MEET + RetroUtil.meetWorkingCalendar_info, "loadSuccess", dataMap);
            getRemindList();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_schedule2;
    }

    protected void initData() {
    }


    /**
     * Adapter binding each reminder Map to a row. Its two spinner lists come from RemindEnum, and
     * row edits write straight back into the Map.
     */
    public class RemindRecycleAdapter extends BaseQuickAdapter<Map, BaseViewHolder> {
        /**
         * Options for the reminder kind (before start vs fixed time). spinnerHourData holds the
         * unit options (day, hour, minute). Codes are only unique within each list.
         */
        private List<Map<String, String>> spinnerData = new ArrayList<>();
        private List<Map<String, String>> spinnerHourData = new ArrayList<>();


        public RemindRecycleAdapter(List<Map> data) {
            super(R.layout.item_mms_line2, data);
            spinnerData.clear();
            spinnerHourData.clear();
            Map<String, String> map0 = new HashMap<>();
            map0.put("name", RemindEnum.STARTADVANCE.name);
            map0.put("code", RemindEnum.STARTADVANCE.code);

            Map<String, String> map1 = new HashMap<>();
            map1.put("code", RemindEnum.STARTNOW.code);
            map1.put("name", RemindEnum.STARTNOW.name);

            spinnerData.add(map0);
            spinnerData.add(map1);

            //下拉列表的数据
            Map<String, String> dayMap = new HashMap<>();
            dayMap.put("code", RemindEnum.ADVANCEDAY.code);
            dayMap.put("name", RemindEnum.ADVANCEDAY.name);

            Map<String, String> hourMap = new HashMap<>();
            hourMap.put("code", RemindEnum.ADVANCEHOUR.code);
            hourMap.put("name", RemindEnum.ADVANCEHOUR.name);

            Map<String, String> minuteMap = new HashMap<>();
            minuteMap.put("code", RemindEnum.ADVANCETIME.code);
            minuteMap.put("name", RemindEnum.ADVANCETIME.name);

            spinnerHourData.add(dayMap);
            spinnerHourData.add(hourMap);
            spinnerHourData.add(minuteMap);

        }

        @Override
        protected void convert(BaseViewHolder holder, Map t) {
            SpinnerView spinner = (SpinnerView) holder.getView(R.id.item_remind_spinner);
            SpinnerView spinnerHour = (SpinnerView) holder.getView(R.id.item_remind_hour_spinner);
            LinearLayout dateLl = (LinearLayout) holder.getView(R.id.item_remind_time_ll);
            TextView dateTime = (TextView) holder.getView(R.id.item_remind_time);
            LinearLayout click = (LinearLayout) holder.getView(R.id.item_remind_click_ll);

            EditText editHour = (EditText) holder.getView(R.id.item_remind_hour);
            ImageView leftImg = (ImageView) holder.getView(R.id.item_meet_remind_clear);
            // Removes by the holder's current layout position and then redraws every row, so the
            // positions of the rows below stay valid.
            leftImg.setOnClickListener(v -> {
                getData().remove(holder.getLayoutPosition());
                notifyDataSetChanged();
            });

            // Kind "1" (before start) shows the item_remind_time_ll container and hides the
            // clickable row. Any other code, such as "2", shows the clickable row that opens
            // alertRemindTime.
            spinner.setData(spinnerData, (code, name) -> {
                t.put("remindtype", code);

                if (code.equals(RemindEnum.STARTADVANCE.code)) {
                    dateLl.setVisibility(View.VISIBLE);
                    click.setVisibility(View.GONE);
                } else {
                    dateLl.setVisibility(View.GONE);
                    click.setVisibility(View.VISIBLE);
                }
            });

            spinnerHour.setData(spinnerHourData, (code, name) -> {
                t.put("unit", code);
            });

            click.setOnClickListener(v -> {
                alertRemindTime(dateTime, t);
            });

            // Restores each spinner selection from the codes stored in the Map. This happens after
            // setData, so the selection listeners can also store the code back and set the row
            // visibility.
            com.example.xiaojin20135.topsprosys.hr.util.CommonUtil.setSpinnerItemSelectedByCode(spinner.getSpinner(), CommonUtil.isDataNull(t, "remindtype"));
            com.example.xiaojin20135.topsprosys.hr.util.CommonUtil.setSpinnerItemSelectedByCode(spinnerHour.getSpinner(), CommonUtil.isDataNull(t, "unit"));
            dateTime.setText(CommonUtil.isDataNull(t, "value"));

            TextWatcher textWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    t.put("value", s.toString());
                }
            };
            // Rows are recycled, so the watcher from the previous binding is removed first.
            // Otherwise the setText below would fire it and overwrite "value" in the Map of the
            // row this view showed before.
            if (editHour.getTag() != null && editHour.getTag() instanceof TextWatcher) {
                editHour.removeTextChangedListener((TextWatcher) editHour.getTag());
            }
            // The same "value" key feeds both this text box and the dateTime label, so either
            // input kind ends up in one field.
            editHour.setText(CommonUtil.isDataNull(t, "value"));
            editHour.addTextChangedListener(textWatcher);
            editHour.setTag(textWatcher);


            // Read-only mode hides the delete icon and disables every input of the row.
            leftImg.setVisibility(isEnable ? View.VISIBLE : View.GONE);

            spinner.getSpinner().setEnabled(isEnable);
            spinnerHour.getSpinner().setEnabled(isEnable);
            editHour.setEnabled(isEnable);
            click.setEnabled(isEnable);

        }

    }

    /**
     * Applies isEnable to the form: it locks or unlocks the text boxes, switch and date rows,
     * hides the submit button and add-row area, and clears the hints when read-only.
     */
    public void isEnable() {
        addEditLimit.getEdittext().setEnabled(isEnable);
        addEditLimit2.getEdittext().setEnabled(isEnable);
        if (!isEnable) {
            addEditLimit.setHintGone();
            addEditLimit2.setHintGone();
        }
        addSwich.setEnabled(isEnable);
        addModifyDown.setVisibility(isEnable ? View.VISIBLE : View.GONE);
        addLl.setVisibility(isEnable ? View.VISIBLE : View.GONE);
        addStartClick.setEnabled(isEnable);
        addEndClick.setEnabled(isEnable);


    }

    /**
     * Fills the form from the detail reply: title, content, place, sender, start/end and all-day
     * state. For meeting or Mcr sources it also shows a button that opens the linked record.
     */
    public void loadSuccess(ResponseBean responseBean) {
        Map result = responseBean.getResult();
        String sourcetype = CommonUtil.isDataNull(result, "sourcetype");

        // The button is only shown for "MeetManage" or any source type containing "Mcr". Mcr types
        // not listed in the switch below only act when they contain "McrVisitingApply", and
        // otherwise the click does nothing.
        if (sourcetype.equals("MeetManage") || sourcetype.contains("Mcr")) {
            meetClick.setVisibility(View.VISIBLE);

            meetClick.setOnClickListener(v -> {
                Bundle bundle = new Bundle();
                // Each case appends the "sourceid" value to a different detail URL prefix for the
                // web view. "MeetManage" instead passes the id in a serialized map to the native
                // meeting screen.
                switch (sourcetype) {
                    case "MeetManage":
                        Map<String, String> dataMap = new HashMap<>();
                        dataMap.put("id", CommonUtil.isBigDecimalNull(result, "sourceid"));
                        bundle.putSerializable("dataMap", (Serializable) dataMap);
                        canGo(MeetDetailAndAudioRecordActivity.class, bundle);
                        break;
                    case "McrCallHighApply_Meet":
                        bundle.putString("url", ProcessMenuHelp.indexMcrApprovalDetail + CommonUtil.isBigDecimalNull(result, "sourceid"));
                        canGo(McrH5WebViewActivity.class, bundle);
                        break;
                    case "McrCallHighApply_Preview":
                        bundle.putString("url", ProcessMenuHelp.indexMcrApprovalDetail + CommonUtil.isBigDecimalNull(result, "sourceid"));
                        canGo(McrH5WebViewActivity.class, bundle);
                        break;
                    case "McrExhibitionApply_exhibition":
                        bundle.putString("url", ProcessMenuHelp.indexExhibitionUrlDetail + CommonUtil.isBigDecimalNull(result, "sourceid"));
                        canGo(McrH5WebViewActivity.class, bundle);
                        break;
                    case "McrTechnologyExchangeApply_Meet":
                        bundle.putString("url", ProcessMenuHelp.indexMcrFlowTechnologyExchangeUrlDetail + CommonUtil.isBigDecimalNull(result, "sourceid"));
                        canGo(McrH5WebViewActivity.class, bundle);
                        break;
                    default:
                        if (sourcetype.contains("McrVisitingApply")) {
                            bundle.putString("url", ProcessMenuHelp.indexMcrVisitApplyUrlDetail + CommonUtil.isBigDecimalNull(result, "sourceid"));
                            canGo(McrH5WebViewActivity.class, bundle);
                        }
                        break;
                }
            });
        }
        // The place row stays hidden unless the reply holds a non-empty place.
        if (!CommonUtil.isDataNull(result, "place").equals("")) {
            sendPlace.setVisibility(View.VISIBLE);
            sendPlaceName.setText(CommonUtil.isDataNull(result, "place"));
        }
        addEditLimit2.getEdittext().setText(CommonUtil.isDataNull(result, "content"));
        addEditLimit.getEdittext().setText(CommonUtil.isDataNull(result, "name"));
        // A "taskfrom" extra takes precedence over the reply's handleusername as the sender text.
        if (getIntent().getStringExtra("taskfrom") != null) {
            sendDeptName.setText(getIntent().getStringExtra("taskfrom"));
        } else {
            sendDeptName.setText(CommonUtil.isDataNull(result, "handleusername"));
        }


        // The loaded values replace the shared start and end strings, so pickers and resubmission
        // start from the server's times.
        String start = CommonUtil.getDateAndTime(result, "begintime");
        String end = CommonUtil.getDateAndTime(result, "endtime");

        myStartdate = start;
        myEnddate = end;

        // Expects both values as "date time" with at least HH:mm after the space. An entry is
        // all-day only when it starts at 00:00 and ends at 23:59. For example, "… 00:00:00" with
        // "… 23:59:00" goes to the else branch, while "… 00:00:00" with "… 18:00:00" shows the
        // times.
        if (!start.split(" ")[1].substring(0, 5).equals("00:00")
                || !end.split(" ")[1].substring(0, 5).equals("23:59")) {
            isShowTime = true;
            try {
                addStartDate.setText(date2str(stringToDate(myStartdate)));
                addStartTime.setText(date2Time(stringToDate(myStartdate)));
                addEndDate.setText(date2str(stringToDate(myEnddate)));
                addEndTime.setText(date2Time(stringToDate(myEnddate)));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else {
            // All-day: the time labels are hidden but still set to 00:00 and 23:59, because
            // alertDate rebuilds the start string from that label text.
            isShowTime = false;
            try {
                addStartDate.setText(date2str(stringToDate(myStartdate)));
                addStartTime.setVisibility(View.GONE);
                addStartTime.setText("00:00");
                addEndDate.setText(date2str(stringToDate(myEnddate)));
                addEndTime.setVisibility(View.GONE);
                addEndTime.setText("23:59");

            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // Checking the switch also fires its listener, which keeps isShowTime false and hides the
        // time labels again.
        if (!isShowTime) {
            addSwich.setChecked(true);
        }


    }

    /**
     * Asks for the reminders attached to this entry, keyed by source type "workSchedule" and the
     * "id" extra. The reply goes to getInfoSuccess.
     */
    public void getRemindList() {
        Map<String, String> pageParams = new HashMap<>();
        pageParams.put("qry_sourcetype", "workSchedule");
        pageParams.put("qry_sourceid", getIntent().getStringExtra("id"));
        HttpGetData(RetroUtil.MEET + RetroUtil.meetWorkingCalendar_remindinfo, "getInfoSuccess", pageParams);
    }

    /**
     * On success, the "dataList" rows replace the adapter contents. A failed reply leaves the
     * current rows as they are.
     */
    public void getInfoSuccess(ResponseBean responseBean) {
        if (responseBean.isSuccess()) {
            List<Map> result = (List<Map>) responseBean.getResult().get("dataList");
            remindRecycleAdapter.setNewData(result);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.common_menu_title, menu);
        // delete is only offered when editing an existing schedule
        if (!getIntent().getBooleanExtra("isNew", true) && isEnable) {
            menu.getItem(0).setIcon(R.mipmap.delete_icon);
        } else {
            menu.getItem(0).setVisible(false);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Deletion always goes through a confirm dialog. Only the positive button calls
        // deleteCalender.
        if (item.getItemId() == R.id.menu_item_common_title) {
            new AlertDialog.Builder(this).setTitle("提示")
                    .setMessage("确定要删除吗？")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            deleteCalender();
                        }
                    }).setNegativeButton("取消", null).show();
        }
        return super.onOptionsItemSelected(item);
    }

    private void alertDate(Boolean isStartDate, Date date) {
        // The dialog opens at the current start or end date, and isShowTime decides whether it
        // also offers a time.
        MyDatePickDialog myDatePickDialog = new MyDatePickDialog(this, isShowTime, date).builder().setCancelable(true)
                .setTitle("选择日期");
        myDatePickDialog.setPositiveButton("确认", new DatePickListener() {
            private String startDate = "";
            private String endDate = "";

            @Override
            public void onClick(View view) {
                // The picked value is built in the same "yyyy-MM-dd HH:mm:ss" form as myStartdate,
                // so plain string comparison orders it correctly.
                String selected = getDateValue() + " " + getTimeValue() + ":00";
                // The current start is rebuilt from the labels: the date part of "yyyy-MM-dd EEEE"
                // plus the HH:mm label plus ":00".
                if (!TextUtils.isEmpty(addStartDate.getText())) {
                    startDate = addStartDate.getText().toString().split(" ")[0] + " "
                            + addStartTime.getText().toString() + ":00";
                }
                if (!TextUtils.isEmpty(addEndDate.getText())) {
                    endDate = addEndDate.getText().toString().split(" ")[0] + " "
                            + addEndTime.getText().toString() + ":00";
                }
                if (isStartDate) {
                    try {
                        myStartdate = selected;
                        Date selectedDate = stringToDate(selected);
                        addStartDate.setText(date2str(selectedDate));
                        addStartTime.setText(date2Time(selectedDate));
                        // end time follows the new start time
                        myEnddate = addDateMinut(myStartdate, 1);
                        addEndDate.setText(date2str(stringToDate(myEnddate)));
                        addEndTime.setText(date2Time(stringToDate(myEnddate)));
                        myDatePickDialog.dismiss();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                } else if (!startDate.equals("") && startDate.compareTo(selected) > 0) {
                    BaseActivity.showToast(AddScheduleActivity2.this, "请选择结束日期大于开始日期");
                } else {
                    try {
                        myEnddate = selected;
                        Date selectedDate = stringToDate(selected);
                        addEndDate.setText(date2str(selectedDate));
                        addEndTime.setText(date2Time(selectedDate));
                        myDatePickDialog.dismiss();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).setNegativeButton("取消", new DatePickListener() {
            @Override
            public void onClick(View view) {
            }
        }).show();
    }

    /**
     * Picks a fixed reminder time for one row. Only "HH:mm:00" is kept, written to both the row
     * label and the row Map's "value".
     */
    private void alertRemindTime(TextView textView, Map map) {
        MyDatePickDialog myDatePickDialog = new MyDatePickDialog(this, true, true).builder().setCancelable(true)
                .setTitle("选择时间");
        myDatePickDialog.setPositiveButton("确认", new DatePickListener() {
            @Override
            public void onClick(View view) {
                String dateTime = getDateValue() + " " + getTimeValue() + ":00";
                String time = getTimeValue() + ":00";
                textView.setText(time);
                map.put("value", time);
                myDatePickDialog.dismiss();
            }
        }).setNegativeButton("取消", new DatePickListener() {
            @Override
            public void onClick(View view) {
            }
        }).show();
    }

    /**
     * Parses the shared "yyyy-MM-dd HH:mm:ss" form and throws ParseException for anything else,
     * which callers catch and print.
     */
    public static Date stringToDate(String s) throws ParseException {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(s);
    }

    public static String date2str(Date date) throws ParseException {
        // Label form: the date followed by the full weekday name in the default locale. Callers
        // take split(" ")[0] to get the date back.
        return new SimpleDateFormat("yyyy-MM-dd EEEE").format(date);
    }

    public static String date2Time(Date date) throws ParseException {
        // Hour and minute only, as shown in the time labels and used to rebuild full strings.
        return new SimpleDateFormat("HH:mm").format(date);
    }

    @OnClick({R.id.add_end_click, R.id.add_modify_down, R.id.add_start_click, R.id.btn_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.add_end_click: {
                Date date = DateUtil.stringToDate(myEnddate);
                alertDate(false, date);
                break;
            }
            case R.id.add_modify_down:
                addCalender();
                break;
            case R.id.add_start_click: {
                Date date = DateUtil.stringToDate(myStartdate);
                alertDate(true, date);
                break;
            }
            // A new row starts with only noticetype "app". Its "value" is empty until it is filled
            // in, and addCalender refuses to submit until every row has one.
            case R.id.btn_add: {
                Map<String, String> remindMap = new HashMap<>();
                remindMap.put("noticetype", "app");
                remindRecycleAdapter.addData(remindMap);
                break;
            }
            default:
                break;
        }
    }

    // adds the given number of hours; returns "" when the date can't be parsed
    public static String addDateMinut(String day, int hour) {
        // Uses the same pattern as stringToDate, so its output can be fed back into it. An
        // unparseable input gives "", which stringToDate then rejects.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date;
        try {
            date = format.parse(day);
        } catch (Exception e) {
            e.printStackTrace();
            date = null;
        }
        if (date == null) {
            return "";
        }
        System.out.println("front:" + format.format(date));
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Adds whole hours and rolls the date over when needed. For example, "… 23:30:00" plus 1
        // becomes "… 00:30:00" on the next day.
        calendar.add(Calendar.HOUR, hour);
        Date time = calendar.getTime();
        System.out.println("after:" + format.format(time));
        return format.format(time);
    }

    /**
     * Validates and posts the whole entry. The order is a non-empty title first, then a non-empty
     * "value" on every reminder row, and only then is the request built.
     */
    public void addCalender() {
        if (TextUtils.isEmpty(addEditLimit.getEdittext().getText())) {
            showToast(this, "请输入日程主题");
            return;
        }
        List<Map> data = remindRecycleAdapter.getData();
        for (int i = 0; i < data.size(); i++) {
            if (CommonUtil.isDataNull(data.get(i), "value").equals("")) {
                showToast(this, "提醒时间不能为空");
                return;
            }
        }
        Map paramsMap = new HashMap<>();
        // All-day entries send only the start date and the end date with " 23:59", matching what
        // loadSuccess detects as all-day.
        if (isShowTime) {
            paramsMap.put("begintime", myStartdate);
            paramsMap.put("endtime", myEnddate);
        } else {
            paramsMap.put("begintime", myStartdate.split(" ")[0]);
            paramsMap.put("endtime", myEnddate.split(" ")[0] + " 23:59");
        }
        paramsMap.put("name", addEditLimit.getEdittext().getText().toString());
        paramsMap.put("content", addEditLimit2.getEdittext().getText().toString());
        // The adapter's row Maps are edited in place: the "enabled" and "state" keys are dropped
        // and CommonUtil.dealMapValue runs on each before the list is posted.
        for (Map remindMap : data) {
            remindMap.remove("enabled");
            remindMap.remove("state");
            com.example.xiaojin20135.topsprosys.hr.util.CommonUtil.dealMapValue(remindMap);
        }
        paramsMap.put("remindList", data);
        paramsMap.put("scheduletype", "work");
        Map userMap = new HashMap<>();
        // The entry is always assigned to the cached current user's code and name.
        userMap.put("usercodes", MyCache.getInstance().getString(TopConstantUtil.CODE));
        userMap.put("usernames", MyCache.getInstance().getString(TopConstantUtil.NAME));
        paramsMap.put("selectUsers", userMap);
        // An id is sent only when editing. Without it the same call creates a new entry.
        if (!isNew) {
            paramsMap.put("id", id);
        }
        // The reply goes to addSuccess, which shows a toast and closes the screen.
        HttpPostData(RetroUtil.MEET + RetroUtil.meetWorkingCalendar_addWork, "addSuccess", paramsMap,
                BaseActivity.RequestType.INSERT);
    }

    /**
     * Deletes this entry through OkGo instead of the base HTTP helpers. The request sends a JSON
     * body {"ids": id} with the stored MEET authorization header.
     */
    public void deleteCalender() {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("ids", id);
        OkGo.<String>delete(RetroUtil.MEET + RetroUtil.meetcheduleDelete)
                .upJson(JSON.toJSONString(paramsMap))
                .headers("Authorization", BookSpUtils.get("MEETAuthorization", ""))
                .tag(this).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // Only a reply whose parsed ResponseBean reports success shows the toast and
                // closes the screen. Other replies show nothing.
                if (JSON.parseObject(response.body(), ResponseBean.class).isSuccess()) {
                    BaseToast.showNOrmalToast(AddScheduleActivity2.this, "删除成功");
                    finish();
                }
            }
        });
    }

    /**
     * Called by name from the POST in addCalender and closes the screen without checking the
     * reply's success flag.
     */
    public void addSuccess(ResponseBean responseBean) {
        showToast(this, "提交成功");
        finish();
    }

    // difference in minutes
    public static int getDatePoor(Date endDate, Date nowDate) {
        // Subtracts the epoch milliseconds and divides by 60000, truncating toward zero. For
        // example, ends 90 minutes apart give 5,400,000 / 60000 = 90, and an end before nowDate
        // gives a negative result.
        return (int) ((endDate.getTime() - nowDate.getTime()) / 60000L);
    }

    /**
     * Pairs each option's display name with the code stored in the reminder Map.
     */
    public enum RemindEnum {
        /**
         * The first two values feed the kind spinner ("remindtype"), and the last three feed the
         * unit spinner ("unit").
         */
        STARTADVANCE("开始时间提前", "1"),
        STARTNOW("当前固定时间", "2"),
        /**
         * Codes "2" and "1" here repeat the kind codes above. That is harmless only because each
         * list goes into its own key and spinner.
         */
        ADVANCEDAY("天", "2"),
        ADVANCEHOUR("时", "1"),
        ADVANCETIME("分", "0");

        RemindEnum(String name, String code) {
            this.name = name;
            this.code = code;
        }

        final String name;
        final String code;
    }

}
