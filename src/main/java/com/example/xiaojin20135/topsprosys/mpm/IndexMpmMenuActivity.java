/*
 * Shows the project-management home screen: a grid of menu entries at the top, a ring chart of
 * project counts per abnormal state, a tappable legend under it, and a paged list of projects
 * below. Data reaches the screen over two requests, the chart request and the list request, each
 * named by a tag that matches the method handling its response. Chart slices and legend rows set
 * projectstate, which getList sends as the list filter, and page is reset to 1 whenever the filter
 * changes. The colors built from the chart response in colormap are reused to paint list rows and
 * are passed on to the screens opened from the menu.
 */
package com.example.xiaojin20135.topsprosys.mpm;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xiaojin20135.basemodule.menuitem.listener.IMemuItemClick;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.activity.MyDialog;
import com.example.xiaojin20135.topsprosys.baseFragment.MyOaMenuItemFragment;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.mpm.activity.MyMpmToolBarAcitvity;
import com.example.xiaojin20135.topsprosys.util.BitMapUtils;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;
import com.example.xiaojin20135.topsprosys.util.SingleClick;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.io.Serializable;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IndexMpmMenuActivity extends MyMpmToolBarAcitvity {

    /**
     * Maps each abnormal-state code from the chart response to its parsed color. List rows read
     * it, and three menu targets receive it. It is empty until the first chart response arrives.
     */
    private Map<Integer,Integer> colormap = new HashMap<>();
    /**
     * Maps each slice label to its state code as text, so a tapped slice can be turned back into
     * the value of the abnormalstate filter.
     */
    private Map<String,String> stateMap = new HashMap<>();
    /**
     * Current list filter. An empty string means no slice is selected, and getList then asks for
     * state=1 instead of a single abnormalstate.
     */
    private String projectstate = "";

    /**
     * Size in dp for the legend layout: the top margin of each legend row, and minus 4 the side of
     * each color box (10 dp).
     */
    private int boxWidth = 14;
    private MyDialog myDialog;
    private AlertDialog dialog;
    private View viewDialog;

    protected MyOaMenuItemFragment menuItemFragment;
    protected List<Map<String, Object>> datas;
    /**
     * Sort expression sent as sidx, so projects with a higher abnormal state come first and ties
     * are ordered by project id.
     */
    private String sidx = "abnormalstate desc, mpmproject.id";

    ImageView imgNotice;

    //饼图
    PieChart mPieChart;
    LinearLayout pieBody;
    NestedScrollView nestedScrollView;
    //业务数据集合
    private List<PieEntry> mYVals;
    //颜色
    private List<Integer> mColors;
    //返回饼图数据
    private List<Map> list;

    /**
     * Handles taps on the menu grid. The tapped position indexes datas, the same list the fragment
     * was built from, and each entry's code picks the screen to open.
     */
    private IMemuItemClick iMemuItemClick = new IMemuItemClick() {
        @Override
        public void itemClick(int position) {
            Bundle bundle = new Bundle();
            Map param = datas.get(position);
            // A missing or null code or title becomes "" instead of throwing. An empty code
            // matches no case below, so the tap does nothing.
            final String code = (param.containsKey("code") && param.get("code") != null) ?
                    param.get("code").toString() : "";
            final String title = (param.containsKey("title") && param.get("title") != null) ?
                    param.get("title").toString() : "";
            bundle.putString("codeName", code);
            bundle.putString("title", title);
            bundle.putString("subCodeName", code);
            bundle.putString("subTitle", title);

            // Codes not listed here are ignored, so a new menu entry needs its own case to open
            // anything.
            switch (code) {
                case "indexMpmApproval"://待我审批
                    bundle.putString("isApprove", "1");
                    bundle.putString("state", "1");
                    canGo(MpmApproveListActivity.class, bundle);
                    break;
                // History covers the states 2, 3 and 8 as one comma-separated value, with
                // isApprove "0" in contrast to the pending list's "1".
                case "indexMpmApprovalHistory"://历史审批
                    bundle.putString("state", "2,3,8");
                    bundle.putString("isApprove", "0");
                    canGo(MpmApproveListActivity.class, bundle);
                    break;
                case "indexMpmSearch"://项目查询
                    // colormap is a HashMap and can go into the Bundle as Serializable. If the
                    // chart has not loaded yet, it holds no entries.
                    bundle.putSerializable("dataColor", (Serializable) colormap);
                    canGo(MpmQueryListActivity.class,bundle);
                    break;
                case "indexMpmTask"://我的任务
                    bundle.putSerializable("dataColor", (Serializable) colormap);
                    canGo(MpmMyTaskListActivity.class,bundle);
                    break;
                case "indexMpmGapImprove"://差距改进
                    bundle.putSerializable("dataColor", (Serializable) colormap);
                    canGo(MpmGapImproveListActivity.class,bundle);
                    break;
            }

        }
    };

    /**
     * Left empty because menu taps go through iMemuItemClick, which initMenu passes to the
     * fragment.
     */
    @Override
    @SingleClick
    protected void itemClick(int position) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(getIntent().getStringExtra("title"));
        // Page size for getList, sent as pageSize.
        rows = 10;
        // The menu is built before the chart and list setup, straight from the intent extras.
        initMenu();

        // The swipe spinner shows loading on this screen, so the progress dialog is turned off.
        isShowProgressDialog = false;
        mYVals = new ArrayList<>();
        mColors = new ArrayList<>();

        swipeRefreshLayout.setRefreshing(true);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The highlighted slice is cleared without calling the listener, so the chart no
                // longer shows a filter once the list is reloaded unfiltered.
                mPieChart.highlightValues(null);
                mPieChart.invalidate();
                // The filter is cleared before getChartData, so the reloaded list is unfiltered
                // and matches the cleared highlight.
                projectstate = "";
                getChartData();
            }
        });
        mPieChart.setNoDataText("暂无数据");

        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Fires when the scroll reaches the very bottom of the content. For example, with
                // content 2400 px tall and a viewport of 1600 px, it fires at scrollY 800 and
                // loads the next page.
                if (v.getChildAt(0).getMeasuredHeight()-v.getMeasuredHeight()==scrollY){
                    loadmoreData();
                }
            }
        });

        // The info icon opens a dialog that explains each state shown in the chart.
        imgNotice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewDialog = LayoutInflater.from(IndexMpmMenuActivity.this).inflate(R.layout.dialog_mpm_notice,null);
                ((TextView)viewDialog.findViewById(R.id.normal)).setText("正常：当前正在进行且无各类超期的项目数量");
                ((TextView)viewDialog.findViewById(R.id.taskoverdue)).setText("任务超期：当前有一个或多个任务超过计划完成日期的项目数量");
                ((TextView)viewDialog.findViewById(R.id.processoverdue)).setText("流程超期：当前有一个或多个审批流程超期（48小时）未结束的项目数量");
                ((TextView)viewDialog.findViewById(R.id.projectoverdue)).setText("项目超期：当前超过项目计划结束日期未结项的项目数量");
                ((TextView)viewDialog.findViewById(R.id.milepostoverdue)).setText("里程碑及任务超期：当前有一个或多个里程碑超过计划完成日期的项目数量");
                ((TextView)viewDialog.findViewById(R.id.all)).setText("全部：当前正在进行的项目数量");
                myDialog = new MyDialog(IndexMpmMenuActivity.this);
                myDialog.setTitle("提示信息");
                myDialog.setView(viewDialog);
                myDialog.setViewLine();
                myDialog.setNegativeButtonVisible(false);
                myDialog.setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // dialog is the field assigned just below, so it already holds the shown
                        // dialog by the time this button can be pressed.
                        dialog.dismiss();
                    }
                });
                dialog = myDialog.createDialog();
                dialog.show();
            }
        });
    }

    @Override
    protected void initItemLayout() {
        setLayoutResId(R.layout.item_mpm_index_list);
        setListType(0,true,true);
    }

    @Override
    protected void MyHolder(BaseViewHolder holder, Map item) {
        View colorview = holder.getView(R.id.item_index_color);
        // The row's abnormal state picks the color of its side stripe. The fixed color from
        // getChartColor is the fallback, and an entry that the chart response put in colormap
        // replaces it.
        int code = CommonUtil.getIntValue(item,"abnormalstate");
        int color = Color.parseColor(getChartColor(code));
        if (colormap.containsKey(code)){
            color = colormap.get(code);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // mutate() gives this view its own copy of the drawable, so tinting one row does not
            // recolor other views that share the same background.
            colorview.getBackground().mutate().setTint(color);
        }else {
            colorview.setBackgroundColor(color);
        }
        // A row with no approval time hides the whole parent group of that field, including its
        // label, not just the value.
        if (CommonUtil.isDateNull(item, "approvaltime").equals("")) {
            ((ViewGroup) holder.getView(R.id.item_index_approvaltime).getParent()).setVisibility(View.GONE);
        } else {
            ((ViewGroup) holder.getView(R.id.item_index_approvaltime).getParent()).setVisibility(View.VISIBLE);
        }
        //项目名称
        holder.setText(R.id.item_index_title, CommonUtil.isDataNull(item, "projectname"));
        //项目等级
        holder.setText(R.id.item_index_mpm_level, CommonUtil.isDataNull(item, "dispprojectlevel"));
        holder.setText(R.id.item_index_mpm_code, CommonUtil.isDataNull(item, "projectcode"));
        //项目经理
        holder.setText(R.id.item_index_pm_name, CommonUtil.isDataNull(item, "dispprojectmanagercodeanddeptname"));
        //项目部门
        holder.setText(R.id.item_index_deptname, CommonUtil.isDataNull(item, "deptname"));
        //项目状态
        holder.setText(R.id.item_index_pm_state, "["+CommonUtil.isDataNull(item, "dispprojectstate")+"]");
        //异常状态
        if (!"0.0".equals(CommonUtil.isDataNull(item, "abnormalstate"))) {
            ((ViewGroup) holder.getView(R.id.item_index_dispabnormalstate).getParent()).setVisibility(View.VISIBLE);
            // Reached only when the abnormalstate value, as text, is not "0.0". A zero state
            // therefore hides the abnormal-state line.
            holder.setText(R.id.item_index_dispabnormalstate, CommonUtil.isDataNull(item, "dispabnormalstate"));
        } else {
            ((ViewGroup) holder.getView(R.id.item_index_dispabnormalstate).getParent()).setVisibility(View.GONE);
        }
        holder.setText(R.id.item_index_pm_money, CommonUtil.isMoneyNull(item,"dispparticipatemoney",false));
        holder.setText(R.id.item_index_mpm_bidcycle, CommonUtil.isDataNull(item,"bidcycle"));
        holder.setText(R.id.item_index_time,CommonUtil.isDataNull(item,"planstartdateandplanenddate"));
        holder.setText(R.id.item_index_endtime, CommonUtil.isDateNull(item, "planenddate"));
        holder.setText(R.id.item_index_owner, CommonUtil.isDataNull(item, "owner"));
        holder.setText(R.id.item_index_finishdate, CommonUtil.isDateNull(item, "finishdate"));
        holder.setText(R.id.item_index_supervise, CommonUtil.isDataNullAndView(item, "superviselist",(TextView) holder.getView(R.id.item_index_supervise)));
        // With no mobile number, the phone icon is hidden and the name area stops being clickable.
        // This also clears any listener left over from a recycled view.
        if (TextUtils.isEmpty(CommonUtil.isDataNull(item, "mobile"))){
            holder.getView(R.id.item_index_mpm_phone).setVisibility(View.GONE);
            holder.getView(R.id.item_index_ll_name).setOnClickListener(null);
            holder.getView(R.id.item_index_ll_name).setClickable(false);
        }else {
            holder.getView(R.id.item_index_mpm_phone).setVisibility(View.VISIBLE);
            holder.getView(R.id.item_index_ll_name).setOnClickListener(v -> {
                // The number is checked again when tapped, and the dial screen opens with a tel:
                // URI. The user still has to confirm the call.
                if (!TextUtils.isEmpty(CommonUtil.isDataNull(item, "mobile"))){
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + CommonUtil.isDataNull(item, "mobile")));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            });
        }
        // Opening a project passes a copy of the row plus the fields the detail screen reads:
        // source id and type, the data action path, and fixed state and form values of "2".
        holder.getView(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
            @SingleClick
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                Map<String, Object> data = new HashMap<>();
                // The row map is copied first, so the extra keys put below do not change the item
                // held by the adapter.
                data.putAll(item);
                data.put("sourceid", item.get("id"));
                data.put("sourcetype", "MpmProject");
                data.put("mobiledataaction", "mpm/project/loadMobileTotalPageInfo");
                data.put("state","2");
                data.put("mobileform","2");
                data.put("projectcode",item.get("projectcode"));
                bundle.putSerializable("map", (Serializable) data);
                canGo(MpmApproveActivity.class, bundle);
            }
        });
    }

    /**
     * Left empty because paging is handled by loadmoreData and getList.
     */
    @Override
    protected void loadData() {

    }

    @Override
    protected void loadMoreData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.mpm_activity_main;
    }

    @Override
    protected void loadFirstData() {
        super.loadFirstData();
        // A first load fetches both the chart and the first page of the list.
        getChartData();
    }

    /**
     * Called from the scroll listener. It advances page and keeps the current projectstate filter.
     */
    public void loadmoreData(){
        page++;
        getList();
    }

    @Override
    public void requestError(String url) {
        // The spinner is stopped on any failed request, so a failed chart or list call does not
        // leave it spinning.
        super.requestError(url);
        swipeRefreshLayout.setRefreshing(false);
    }

    //饼图数据
    public void getChartData(){
        // Resets paging and empties the adapter before fetching, so the first list page replaces
        // the old rows instead of being appended to them.
        page = 1;
        rvAdapter.setNewData(new ArrayList());
        HashMap<String, String > hashMap = new HashMap<>();
        // The chart request takes no parameters. Its response comes back in mpmMobilePieDataInfo.
        HttpGetData(RetroUtil.MPM+ RetroUtil.mpmMobilePieDataInfo, "mpmMobilePieDataInfo", hashMap);
        // The list request is sent right after the chart request without waiting for it, so the
        // two responses can arrive in either order.
        getList();
    }

    public void mpmMobilePieDataInfo(ResponseBean responseBean){
        // All four collections are cleared first, so a refresh rebuilds the chart instead of
        // adding to the old entries.
        swipeRefreshLayout.setRefreshing(false);
        mYVals.clear();
        colormap.clear();
        mColors.clear();
        stateMap.clear();
        // Each element carries a value (project count), a name (slice label) and a code (state).
        list = (List<Map>) responseBean.getResult().get("projectStatDataForMobile");
        for (Map l : list) {
            PieEntry pieEntry = new PieEntry(CommonUtil.getIntValue(l,"value"), CommonUtil.isDataNull(l,"name"));
            mYVals.add(pieEntry);
            int code = CommonUtil.getIntValue(l,"code");
            // The TotalProject element is taken out of the slices, but its color, its colormap
            // entry and its stateMap label are still recorded.
            if (CommonUtil.isDataNull(l,"code").equals("TotalProject")){
                mYVals.remove(pieEntry);
            }
            int color = Color.parseColor(getChartColor(code));
            mColors.add(color);
            colormap.put(code,color);
            // The label is the key used to find the code again, e.g. a slice with code 20 is
            // stored as "20" under its name. Two elements with the same name would keep only the
            // later code.
            stateMap.put(pieEntry.getLabel(),""+code);
        }
        //y轴数据集
        PieDataSet dataSet = new PieDataSet(mYVals, "");
        //隐藏数值
        dataSet.setDrawValues(false);
        // Values are hidden both by not drawing them and by a zero text size.
        dataSet.setValueTextSize(0f);
        //饼块间的间隔
        dataSet.setSliceSpace(2f);
        //饼块颜色
        dataSet.setColors(mColors);
        PieData pieData = new PieData(dataSet);
        mPieChart.getDescription().setEnabled(false);
        //隐藏图例
        mPieChart.getLegend().setEnabled(false);
        //设置圆环中间半径
        mPieChart.setHoleRadius(70f);
        mPieChart.setDrawEntryLabels(false);
        mPieChart.setCenterText("项目状态");
        mPieChart.setCenterTextSize(20);
        mPieChart.setExtraOffsets(10f, 10f, 10f, 10f);
        // The chart is drawn from the rebuilt data, then animated over one second on each axis.
        mPieChart.setData(pieData);
        //刷新显示
        mPieChart.invalidate();
        mPieChart.animateXY(1000,1000);

        // The listener is set again on every chart response. Each new one replaces the previous
        // one.
        mPieChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                PieEntry pieEntry = (PieEntry) e;
                // A tapped slice filters the list by its state code, and paging starts over at
                // page 1.
                projectstate = stateMap.get(pieEntry.getLabel());
                swipeRefreshLayout.setRefreshing(true);
                page = 1;
                getList();
            }
            @Override
            public void onNothingSelected() {
                // Deselecting a slice clears the filter and reloads page 1 of the unfiltered list.
                swipeRefreshLayout.setRefreshing(true);
                projectstate = "";
                page = 1;
                getList();
            }
        });

        //自定义饼图示例颜色
        customizeLegend();
    }

    //饼图示例颜色
    public String getChartColor(int code){
        // Returns a fixed color for the state codes 0, 10, 15, 20 and 30, and the default pale
        // color for any other code. For example, 20 gives "#FF8C2E", and the -100 used for the
        // "全部" legend row gives the default.
        String color = "#FAF5DB";
        Map<Integer,String> colormap = new HashMap<>();
        switch (code){
            case 0:
                color = "#07c05c";
                break;
            case 10:
                color = "#FAD232";
                break;
            case 15:
                color = "#0009F5";
                break;
            case 20:
                color = "#FF8C2E";
                break;
            case 30:
                color = "#D80A1E";
                break;
            default:
                color = "#FAF5DB";
                break;
        }
        return color;
    }

    //隨機獲取顏色
    public static String getRandColor() {
        // Builds a color from three random bytes in hex, padding single digits with a leading 0.
        // For example, 10, 200 and 255 give "#0AC8FF".
        SecureRandom rand = new SecureRandom();
        String r, g, b;
        r = Integer.toHexString(rand.nextInt(256)).toUpperCase();
        g = Integer.toHexString(rand.nextInt(256)).toUpperCase();
        b = Integer.toHexString(rand.nextInt(256)).toUpperCase();
        r = r.length() == 1 ? "0" + r : r;
        g = g.length() == 1 ? "0" + g : g;
        b = b.length() == 1 ? "0" + b : b;
        return "#" + r + g + b;
    }

    //颜色
    private void customizeLegend() {
        // The legend is rebuilt from scratch each time: one row per slice in mYVals, using the
        // color at the same index in mColors, then a final "全部" row.
        pieBody.removeAllViews();
        for (int i = 0; i<mYVals.size(); i++){
            // These values are copied into final locals so the click listener below can use them
            // for this row.
            final float yvalue = mYVals.get(i).getY();
            // The slice index is used as the x value, so the row's click highlights the matching
            // slice of the ring.
            final float xvalue = i;
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.weight=1;
            // Sizes go through dip2px, so the legend keeps the same proportions across screen
            // densities.
            layoutParams.setMargins(0, BitMapUtils.dip2px(boxWidth,this),0,0);
            LinearLayout linearLayout = new LinearLayout(this);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            linearLayout.setGravity(Gravity.LEFT);
            linearLayout.setGravity(Gravity.CENTER);
            linearLayout.setLayoutParams(layoutParams);

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(BitMapUtils.dip2px(boxWidth-4,this) , BitMapUtils.dip2px(boxWidth-4,this));
            lp.setMargins(0,0,BitMapUtils.dip2px(5,this),0);
            LinearLayout lp_top = new LinearLayout(this);
            lp_top.setLayoutParams(lp);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                lp_top.setBackgroundResource(R.drawable.pm_color_shape);
                lp_top.getBackground().mutate().setTint(mColors.get(i));
            }else {
                lp_top.setBackgroundColor(mColors.get(i));
            }
            linearLayout.addView(lp_top);

            LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(BitMapUtils.dip2px(80,this),ViewGroup.LayoutParams.WRAP_CONTENT);
            LinearLayout bodyN = new LinearLayout(this);
            bodyN.setLayoutParams(layoutParams2);
            TextView textView = new TextView(this);
            textView.setTextColor(getResources().getColor(R.color.black));
            textView.setText(mYVals.get(i).getLabel());
            bodyN.addView(textView);
            linearLayout.addView(bodyN);

            LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams3.setMargins(BitMapUtils.dip2px(40,this),0,0,0);
            TextView textView1 = new TextView(this);
            textView1.setLayoutParams(layoutParams3);
            textView1.setTextColor(getResources().getColor(R.color.black));
            // The count is cut to an int before it is shown, e.g. 12.0 is shown as "12个".
            textView1.setText((int) mYVals.get(i).getValue()+"个");
            linearLayout.addView(textView1);

            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPieChart.highlightValue(xvalue,yvalue,0);
                    mPieChart.invalidate();
                }
            });

            pieBody.addView(linearLayout);
        }

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.weight=1;
        layoutParams.setMargins(0, BitMapUtils.dip2px(boxWidth,this),0,0);
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setGravity(Gravity.LEFT);
        linearLayout.setGravity(Gravity.CENTER);
        linearLayout.setLayoutParams(layoutParams);

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(BitMapUtils.dip2px(boxWidth-4,this) , BitMapUtils.dip2px(boxWidth-4,this));
        lp.setMargins(0,0,BitMapUtils.dip2px(5,this),0);
        LinearLayout lp_top = new LinearLayout(this);
        lp_top.setLayoutParams(lp);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            lp_top.setBackgroundResource(R.drawable.pm_color_shape);
            // The "全部" row has no slice, so it uses the default color that getChartColor returns
            // for an unknown code.
            lp_top.getBackground().mutate().setTint(Color.parseColor(getChartColor(-100)));
        }else {
            lp_top.setBackgroundColor(Color.parseColor(getChartColor(-100)));
        }
        linearLayout.addView(lp_top);

        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(BitMapUtils.dip2px(80,this),ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout bodyN = new LinearLayout(this);
        bodyN.setLayoutParams(layoutParams2);
        TextView textView = new TextView(this);
        textView.setTextColor(getResources().getColor(R.color.black));
        textView.setText("全部");
        bodyN.addView(textView);
        linearLayout.addView(bodyN);

        LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams3.setMargins(BitMapUtils.dip2px(40,this),0,0,0);
        TextView textView1 = new TextView(this);
        textView1.setLayoutParams(layoutParams3);
        textView1.setTextColor(getResources().getColor(R.color.black));
        // The total count comes from the last element of the chart response list, not from summing
        // the slices.
        textView1.setText(CommonUtil.getIntStringValue(list.get(list.size()-1),"value")+"个");
        linearLayout.addView(textView1);
        linearLayout.setOnClickListener(v -> {
            // Any request still running is cancelled first, so an older filtered page cannot
            // arrive after this unfiltered reload.
            cancleRequest();
            swipeRefreshLayout.setRefreshing(true);
            mPieChart.highlightValues(null);
            mPieChart.invalidate();
            projectstate = "";
            page = 1;
            getList();
        });

        pieBody.addView(linearLayout);
    }

    public void getList(){
        // Builds the query for one list page from page, rows, the sort settings and the current
        // filter.
        Map<String, String > params = new HashMap<>();
        params.put("currentPage", page + "");
        params.put("pageSize", rows + "");
        params.put("sidx", sidx);
        params.put("sord", "desc");
        params.put("projectstateflag", "1");
        // With a slice selected, only projects in that abnormal state are requested. Otherwise
        // state=1 is sent, and abnormalstate is left out.
        if (!projectstate.equals("")){
            params.put("abnormalstate", projectstate);
        }else {
            params.put("state","1");
        }
        // The list response comes back in mpmProjectListForMobile.
        HttpGetData(RetroUtil.MPM+ RetroUtil.mpmProjectListForMobile, "mpmProjectListForMobile", params);
    }

    public void mpmProjectListForMobile(ResponseBean responseBean){
        isShowProgressDialog = false;
        // loadDataSuccess runs before showList, and showList adds the page's dataList to the
        // adapter.
        loadDataSuccess();
        showList((List<Map>) responseBean.getResult().get("dataList"));
    }

    private void initMenu() {
        Bundle bundle = getIntent().getExtras();
        // Falls back to 0 when the activity was started without extras. A missing "count" key also
        // gives 0.
        int hasmpm = 0;
        if (bundle != null) {
            hasmpm =  bundle.getInt("count");
        }


        // The menu list comes from MpmHelp using this count, and datas keeps that list for the
        // click handler and for count updates.
        datas = MpmHelp.MPM_HELP.makeMenus(hasmpm,this);
        menuItemFragment = MyOaMenuItemFragment.getInstance(this, datas, iMemuItemClick);
        // The menu is shown four items per row and replaces whatever is in R.id.info_menu.
        menuItemFragment.setSpanCount(4);
        getSupportFragmentManager().beginTransaction().replace(R.id.info_menu, menuItemFragment).commit();
    }

    /**
     * Sets the badge count on the first menu entry whose code matches menuCode, ignoring
     * surrounding spaces, then refreshes the grid. An unknown code changes nothing.
     */
    @Override
    public void updateMenusCount(String menuCode, int count) {
        if (datas != null) {
            for (Map<String, Object> map : datas) {
                if (menuCode.trim().equals(map.get("code").toString().trim())) {
                    map.put("count", count);
                    if (menuItemFragment != null) {
                        menuItemFragment.setDatas(datas);
                        menuItemFragment.updataInfo();
                    }
                    // Stops at the first match, so only one entry is updated per call.
                    return;
                }
            }
        }
    }
}
