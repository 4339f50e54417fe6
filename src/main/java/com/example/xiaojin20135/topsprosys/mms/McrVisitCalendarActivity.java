package com.example.xiaojin20135.topsprosys.mms;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xiaojin20135.basemodule.activity.ToolBarActivity;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * MCR到访日历：按月标记有到访的日期，选中某天列出当天到访
 */
public class McrVisitCalendarActivity extends ToolBarActivity implements CalendarView.OnCalendarSelectListener {
    private CalendarView mCalendarView;
    private TextView mTextYear;
    private TextView mTextMonthDay;
    private TextView mTextCurrentDay;
    private RvAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.visit_calendat_activity;
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void initView() {
        setTitleText("到访日历");
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RvAdapter(new ArrayList<Map>());
        recyclerView.setAdapter(adapter);
        mTextYear = findViewById(R.id.tv_year);
        mTextMonthDay = findViewById(R.id.tv_month_day);
        mTextCurrentDay = findViewById(R.id.tv_current_day);
        mCalendarView = findViewById(R.id.calendarView);
        mTextCurrentDay.setText(String.valueOf(mCalendarView.getCurDay()));
        showMonth(mCalendarView.getCurYear(), mCalendarView.getCurMonth());
    }

    @Override
    protected void initEvents() {
        mCalendarView.setOnCalendarSelectListener(this);
        mCalendarView.setOnMonthChangeListener(new CalendarView.OnMonthChangeListener() {
            @Override
            public void onMonthChange(int year, int month) {
                showMonth(year, month);
            }
        });
    }

    private void showMonth(int year, int month) {
        mTextYear.setText(year + "年" + month + "月");
        Map<String, String> params = new HashMap<>();
        params.put("qry_begindate", String.format("%d-%02d-01", year, month));
        params.put("qry_enddate", String.format("%d-%02d-31", year, month));
        HttpGetData(RetroUtil.MCR + RetroUtil.queryVisitCalendar, "queryVisitCalendar", params);
    }

    public void queryVisitCalendar(ResponseBean bean) {
        Map<String, Calendar> schemes = new HashMap<>();
        List<Map> dataList = (List<Map>) bean.getResult().get("dataList");
        if (dataList != null) {
            for (Map item : dataList) {
                String[] date = CommonUtil.isDateNull(item, "visitdate").split("-");
                if (date.length == 3) {
                    Calendar calendar = new Calendar();
                    calendar.setYear(Integer.parseInt(date[0]));
                    calendar.setMonth(Integer.parseInt(date[1]));
                    calendar.setDay(Integer.parseInt(date[2]));
                    calendar.setSchemeColor(0xFFF24040);
                    calendar.setScheme("访");
                    schemes.put(calendar.toString(), calendar);
                }
            }
        }
        mCalendarView.setSchemeDate(schemes);
    }

    @Override
    public void onCalendarOutOfRange(Calendar calendar) {
    }

    @Override
    public void onCalendarSelect(Calendar calendar, boolean isClick) {
        mTextMonthDay.setText(calendar.getMonth() + "月" + calendar.getDay() + "日");
        Map<String, String> params = new HashMap<>();
        params.put("qry_visitdate", String.format("%d-%02d-%02d", calendar.getYear(), calendar.getMonth(), calendar.getDay()));
        HttpGetData(RetroUtil.MCR + RetroUtil.queryVisitCalendarInOneDay, "queryVisitCalendarInOneDay", params);
    }

    public void queryVisitCalendarInOneDay(ResponseBean bean) {
        adapter.setNewData((List<Map>) bean.getResult().get("dataList"));
    }

    public class RvAdapter extends BaseQuickAdapter<Map, BaseViewHolder> {
        public RvAdapter(List<Map> itemList) {
            super(R.layout.visit_recycle_item, itemList);
        }

        @Override
        protected void convert(BaseViewHolder holder, Map map) {
            holder.setText(R.id.tv_disp_doc_type, CommonUtil.isDataNull(map, "customername"));
            holder.setText(R.id.tv_disp_dept_id, CommonUtil.isDataNull(map, "dispdeptcode"));
            holder.setText(R.id.tv_disp_user_id, CommonUtil.isDataNull(map, "username"));
            holder.setText(R.id.tv_visit_date, CommonUtil.isDateAndTimeNull(map, "visittime"));
            holder.setText(R.id.tv_node_name, CommonUtil.isDataNull(map, "dispstate"));
            holder.setGone(R.id.ll_topic, false);
            holder.setGone(R.id.ll_leave, false);
            holder.setGone(R.id.state_icon, false);
        }
    }
}
