/*
 * Shows a leave summary for a date range: a header with today's date, department, expected
 * headcount, people on leave and attendance rate, plus a two-slice pie chart and a list of leave
 * records. Fetching goes through a fixed path: loadFirstData clears the list and calls tryTo,
 * which sends the two date fields to the HR endpoint. The reply is handled by bi_rqsQuery_list,
 * which fills the header, builds the chart through setData and hands the rows to showList. The
 * menu's filter dialog and the date pickers write qry_startdocdate and qry_enddocdate, which the
 * next tryTo sends.
 */
package com.example.xiaojin20135.topsprosys.toa.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xiaojin20135.basemodule.activity.BaseActivity;
import com.example.xiaojin20135.basemodule.activity.recycle.PullToRefreshActivity;
import com.example.xiaojin20135.basemodule.listener.DatePickListener;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.basemodule.view.DatePickDialog;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.activity.MyDialog;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.util.IntValueFormatter;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LeaveInquiryListActivity extends PullToRefreshActivity<Map> {


    /**
     * Header block; shown when no date filter is active and hidden when one is.
     */
    LinearLayout top;
    TextView leaveInquiryDate;
    TextView leaveInquiryDepart;
    TextView leaveInquiryShoud;
    TextView leaveInquiryLeave;
    TextView leaveInquiryAttendancePercent;
    PieChart pieChart;
    View dialog_search;
    private String qry_itemcode = "";
    private String qry_itemname = "";


    private EditText et_itemcode;
    private EditText et_itemname;

    private AlertDialog dialog;
    private String hintInfo = "";
    /**
     * Empty until the filter dialog is confirmed; sent as-is as "startdate" and "enddate" on every
     * request.
     */
    private String qry_startdocdate = "";//开始时间
    private String qry_enddocdate = "";//结束时间
    private EditText etStartDate;
    private EditText etEndDate;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_leave_inquiry;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the value is already in place while the base class sets up;
        // loadMoreData does nothing here, so one request has to fill the list.
        rows = 10000;
        super.onCreate(savedInstanceState);
        setTitleText("请假查询");
        dialog_search = getLayoutInflater().inflate(R.layout.dialog_product_price_search, null, false);
        // Kept hidden until setData fills it from the first reply, so an empty chart is never
        // shown.
        pieChart.setVisibility(View.GONE);
        pieChart.setUsePercentValues(false);
        pieChart.setDrawHoleEnabled(false);
        pieChart.getDescription().setEnabled(false);
        pieChart.getLegend().setEnabled(false);
        pieChart.setEntryLabelTextSize(10f);
        pieChart.setEntryLabelColor(Color.BLACK);
    }
    /**
     * The two entries keep their order: the first slice is leave and the second is attendance.
     * Colors are matched by position, so reordering the entries swaps the slice colors. Both value
     * labels use the same color.
     */
    private void setData(ArrayList<PieEntry> values) {

        PieDataSet dataSet = new PieDataSet(values, "请假");

        ArrayList<Integer> colors = new ArrayList<>();

        colors.add(getResources().getColor(R.color.leave_notnomarl));
        colors.add(getResources().getColor(R.color.leave_nomarl));

        ArrayList<Integer> color2 = new ArrayList<>();
        color2.add(getResources().getColor(R.color.leave_nomarl));
        color2.add(getResources().getColor(R.color.leave_nomarl));
        dataSet.setColors(colors);
        dataSet.setValueTextColors(color2);
        PieData data = new PieData(dataSet);
        data.setValueFormatter(new IntValueFormatter());
        data.setValueTextSize(11f);
        pieChart.setData(data);
        dataSet.setValueLineColor(Color.LTGRAY);// 设置折线颜色
        dataSet.setValueLinePart1OffsetPercentage(80.f);  //折线起点的位置
        dataSet.setValueLinePart1Length(0.7f);            //折线第一部分的长度
        dataSet.setValueLinePart2Length(0.3f);            //折线第二部分的长度
        dataSet.setSelectionShift(24f);                   //点击饼图块突出时的距离
        dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        dataSet.setXValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        // Clears any slice left highlighted from an earlier load before redrawing and animating.
        pieChart.highlightValues(null);
        pieChart.invalidate();
        pieChart.setVisibility(View.VISIBLE);
        pieChart.animateXY(1000,1000);
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void loadFirstData() {
        super.loadFirstData();
        page = 1;
        rvAdapter.setNewData(new ArrayList<Map>());
        tryTo();
    }

    private void tryTo() {
        Map<String, String> params = new HashMap<>();
        params.put("startdate", qry_startdocdate);
        params.put("enddate", qry_enddocdate);

        // The string argument names the public handler bi_rqsQuery_list below, so the two must
        // stay in step.
        tryToGetData(RetroUtil.HRURL + RetroUtil.toaMobileLeavePage_deptLeafsRecord, "bi_rqsQuery_list", params);
    }

    /**
     * The summary figures come from the reply's data map and the rows from its data list. Example:
     * records 3, staffrecords 20 and percentage "0.85" show "请假：3人" and "应到：20人". The rate becomes
     * 0.85 × 100 = 85.00, shown as "出勤率：85.0%". The chart slices are 3 and 20 − 3 = 17.
     */
    public void bi_rqsQuery_list(ResponseBean ref) {
        loadDataSuccess();
        List<Map> list = ref.getDataList();
        ArrayList<PieEntry> entries = new ArrayList<>();

        Map map = ref.getDataMap();

        String currentDate = new SimpleDateFormat("yyyy-MM-dd EEEE").format(new Date());

        int leave = CommonUtil.getIntValue(map, "records");
        int mast = CommonUtil.getIntValue(map, "staffrecords");

        leaveInquiryDate.setText(currentDate);//当前系统时间
        leaveInquiryDepart.setText(CommonUtil.isDataNull(map, "orgname"));//部门名称
        leaveInquiryShoud.setText("应到：" + mast + "人");//应到人数
        leaveInquiryLeave.setText("请假：" + leave + "人");//请假人数
        String percentage = CommonUtil.isDataNull(map, "percentage");
        // BigDecimal keeps the ×100 exact, so a value like 0.85 does not pick up binary rounding
        // digits before it is shown.
        BigDecimal bigDecimal = new BigDecimal(percentage);
        BigDecimal value = bigDecimal.multiply(new BigDecimal("100"));

        leaveInquiryAttendancePercent.setText("出勤率：" + value.doubleValue() + "%");//出勤率

        entries.add(new PieEntry(leave, "请假"));
        entries.add(new PieEntry(mast - leave, "出勤"));
        setData(entries);
        showList(list);
    }

    @Override
    public void setEmpty() {
        rvAdapter.setNewData(null);
        View view = getLayoutInflater().inflate(R.layout.empty_view, null);
        TextView emptyText = (TextView) view.findViewById(R.id.emptyText);
        emptyText.setText("暂无数据");
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        rvAdapter.setEmptyView(view);
    }

    @Override
    protected void initItemLayout() {
        setLayoutResId(R.layout.item_leave);
        setListType(0, true, true);
    }

    @Override
    protected void MyHolder(BaseViewHolder holder, Map item) {
        holder.setText(R.id.item_depart_name, CommonUtil.isDataNull(item, "dispDeptId"));//部门名称
        holder.setText(R.id.item_leave_user, CommonUtil.isDataNull(item, "dispUserId"));//用户名称
        holder.setText(R.id.item_leave_type, CommonUtil.isDataNull(item, "typeName"));//请假类型
        // Each display date is split at its first space: the part before it goes to the day field
        // and the part after it goes to the time field.
        holder.setText(R.id.item_start_time, CommonUtil.isDataNull(item, "dispExpectStartDate").split(" ")[0]);//请假时间
        holder.setText(R.id.item_start_detail, CommonUtil.isDataNull(item, "dispExpectStartDate").split(" ")[1]);//请假时间
        holder.setText(R.id.item_end_time, CommonUtil.isDataNull(item, "dispExpectEndDate").split(" ")[0]);//请假时间
        holder.setText(R.id.item_end_detail, CommonUtil.isDataNull(item, "dispExpectEndDate").split(" ")[1]);//请假时间
        holder.setText(R.id.item_time_total, CommonUtil.str2Doubule(item, "expectDays") + "天");//请假时间

    }

    @Override
    protected void itemClick(int position) {

    }

    @Override
    protected void loadMoreData() {

    }

    /**
     * 加载menu文件到当前的页面
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.common_menu_title, menu);
        // Only the first inflated item is retitled; it opens the filter dialog.
        menu.getItem(0).setTitle("筛选");
        return true;

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any menu item opens the filter dialog.
        popSerachInfo();
        return super.onOptionsItemSelected(item);

    }

    /**
     * A new dialog view is inflated on each open, and both fields are preset to today and today +
     * 7. Because key input is disabled, the fields change only through the date pickers.
     * Confirming copies the fields into the query dates and hides the header when either date is
     * set, then reloads. Cancel clears both dates, shows the header and reloads.
     */
    private void popSerachInfo() {
        LayoutInflater inflater = LayoutInflater.from(LeaveInquiryListActivity.this);
        @SuppressLint("InflateParams") View dialogView = inflater.inflate(R.layout.leaveinquery_dialog_doc_search, null);
        etStartDate = dialogView.findViewById(R.id.et_start_date);
        etEndDate = dialogView.findViewById(R.id.et_end_date);
        SimpleDateFormat simpledate = new SimpleDateFormat("yyyy-MM-dd");
        String currentDate = simpledate.format(new Date());
        etStartDate.setText(currentDate);
        etEndDate.setText(getFetureDate(7));
        etStartDate.setKeyListener(null);
        etEndDate.setKeyListener(null);
        etStartDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDate(true);
            }
        });
        etEndDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDate(false);
            }
        });
        MyDialog myDialog = new MyDialog(LeaveInquiryListActivity.this);
        myDialog.setView(dialogView);
                myDialog.setTitle(getString(R.string.select));
                myDialog.setPositiveButton(getString(R.string.ok), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        qry_startdocdate = etStartDate.getText().toString();
                        qry_enddocdate = etEndDate.getText().toString();

                        // The field dialog is assigned at the end of this method, before any
                        // button can be pressed, so it is set by the time a button runs.
                        dialog.dismiss();
                        if (qry_startdocdate.equals("") && qry_enddocdate.equals("")) {
                            top.setVisibility(View.VISIBLE);
                        } else {
                            top.setVisibility(View.GONE);
                        }
                        loadFirstData();
                    }
                });
                myDialog.setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        top.setVisibility(View.VISIBLE);
                        qry_startdocdate = "";
                        qry_enddocdate = "";
                        loadFirstData();
                        dialog.dismiss();

                    }
                });
        dialog = myDialog.createDialog();
        dialog.show();
    }

    /**
     * Adds days to the day-of-year and relies on Calendar's default leniency to carry into the
     * next year. Example: in a 365-day year, day 362 + 7 = 369, which becomes day 4 of the next
     * year. A negative value goes backwards.
     */
    public static String getFetureDate(int days) {
        Calendar calendar = Calendar.getInstance();//初始化为当前系统时间
        int day = calendar.get(Calendar.DAY_OF_YEAR);
        calendar.set(Calendar.DAY_OF_YEAR, day + days);//当前日期加上days天，如果需要减，传负数
        Date date = calendar.getTime();
        SimpleDateFormat simpledate = new SimpleDateFormat("yyyy-MM-dd");
        String currentDate = simpledate.format(date);
        Log.e(null, currentDate);
        return currentDate;
    }

    /**
     * Picked dates are compared as strings. With the yyyy-MM-dd text used in these fields, string
     * order matches date order. A start after the current end, or an end before the current start,
     * is refused with a toast and the field stays as it was. An empty opposite field skips the
     * check.
     */
    private void alertDate(final Boolean isStartDate) {

        new DatePickDialog(this, false).builder().setTitle("选择日期")
                .setPositiveButton("确认", new DatePickListener() {
                    @Override
                    public void onClick(View v) {
                        String date = getDateValue().toString();
                        String start = etStartDate.getText().toString();
                        String end = etEndDate.getText().toString();
                        if (isStartDate) {
                            if (!(end.equals("")) && date.compareTo(end) > 0) {
                                BaseActivity.showToast(LeaveInquiryListActivity.this, "请选择开始日期小于结束日期");
                            } else {
                                etStartDate.setText(date);
                            }
                        } else {
                            if (!start.equals("") && start.compareTo(date) > 0) {
                                BaseActivity.showToast(LeaveInquiryListActivity.this, "请选择结束日期大于开始日期");
                            } else {
                                etEndDate.setText(date);
                            }
                        }
                    }
                }).setNegativeButton("取消", new DatePickListener() {
            @Override
            public void onClick(View v) {

            }
        }).show();
    }

}
