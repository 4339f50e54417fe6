/*
 * Shows the project-management home screen: a grid of menu entries, a ring chart of project counts
 * per abnormal state with a hand-built legend, and a paged list of projects under it. On first
 * load, getChartData resets paging, requests the chart data, and then calls getList;
 * sdMobilePieDataInfo and sdProjectListForMobile handle the two responses by name. The chart
 * response fills colormap and stateMap. Chart taps, legend rows, pull-to-refresh and scrolling all
 * change projectstate or page, then call getList again. colormap is also handed to the task and
 * search screens.
 */
package com.example.xiaojin20135.topsprosys.sd;

import android.content.Intent;
import android.graphics.Color;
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
import com.example.xiaojin20135.topsprosys.sd.activity.MySDToolBarAcitvity;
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

//项目管理模块的菜单
public class IndexSDMenuActivity extends MySDToolBarAcitvity{
    /**
     * Slice colors in the order they were read from the chart response; customizeLegend reads them
     * by the same index as mYVals.
     */
    private List<Integer> mColors;
    /**
     * Chart slices built from the response, excluding the entry whose code is "TotalProject".
     */
    private List<PieEntry> mYVals;
    private MyDialog myDialog;
    private View viewDialog;
    /**
     * Raw chart rows from the last response; customizeLegend takes the "全部" count from its last
     * element.
     */
    private List<Map> list;
    /**
     * Maps an abnormal-state code to its color; it is filled from the chart response and used to
     * tint list rows and passed on to sub-screens.
     */
    private Map<Integer, Integer> colormap = new HashMap<>();
    /**
     * Maps a slice label to its state code as a string, so a tapped slice can be turned back into
     * a list filter.
     */
    private Map<String, String> stateMap = new HashMap<>();
    LinearLayout pieBody;
    PieChart mPieChart;
    ImageView imgNotice;
    /**
     * Current abnormal-state filter for the list; the empty string means no filter, and getList
     * then asks for state 1 instead.
     */
    private String projectstate = "";
    private AlertDialog dialog;
    private int boxWidth = 14;
    NestedScrollView nestedScrollView;

    @Override
    protected int getLayoutId() {
        return R.layout.sd_activity_main;
    }
    @Override
    protected void loadData() {
    }
    @Override
    protected void loadMoreData() {
    }
    /**
     * Sort column sent with every list request; rows with a higher abnormalstate come first, then
     * rows are ordered by project id.
     */
    private String sidx = "abnormalstate desc, sdproject.id";
    protected MyOaMenuItemFragment menuItemFragment ;
    protected List<Map<String,Object>> datas ;
    //向碎片中加入菜单栏
    private void initMenu(){
        Bundle bundle = getIntent().getExtras();
        int count = 0;
        if (bundle != null) {
            count = bundle.getInt("count");
        }
        datas = SDHelp.SD_HELP.makeMenus(count,this);
        menuItemFragment = MyOaMenuItemFragment.getInstance(this,datas,iMemuItemClick);
        menuItemFragment.setSpanCount(4);
        getSupportFragmentManager().beginTransaction().replace(R.id.info_menu,menuItemFragment).commit();
    }

    /**
     * Sets the title from the "title" extra, builds the menu, and wires the refresh, scroll and
     * notice-icon listeners. The progress dialog is turned off so that the swipe spinner, started
     * here, shows loading instead.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent= getIntent();
        String str= intent.getStringExtra("title");
        setTitleText(str);
        // Page size used by getList for every request.
        rows=10;//每页显示条数
        initMenu();
        isShowProgressDialog=false;
        mYVals = new ArrayList<>();
        mColors = new ArrayList<>();
        swipeRefreshLayout.setRefreshing(true);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //清除图表的选中状态
                mPieChart.highlightValue(0f,0f,-1);
                mPieChart.invalidate();
                projectstate = "";
                getChartData();
            }
        });
        mPieChart.setNoDataText("暂无数据");
        //滚动到底部时加载更多
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                //内容总高度减去控件高度
                int meau = v.getChildAt(0).getMeasuredHeight()-v.getMeasuredHeight();
                if (scrollY == meau) {
                    loadmoreData();
                }
            }
        });
        // Opens a dialog that explains each state category shown in the chart legend.
        imgNotice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewDialog = LayoutInflater.from(IndexSDMenuActivity.this).inflate(R.layout.dialog_mpm_notice,null);
                TextView normal = viewDialog.findViewById(R.id.normal);
                normal.setText("正常：当前正在进行且无各类超期的项目数量");
                TextView taskoverdue = viewDialog.findViewById(R.id.taskoverdue);
                taskoverdue.setText("任务超期：当前有一个或多个任务超过计划完成日期的项目数量");
                TextView processoverdue = viewDialog.findViewById(R.id.processoverdue);
                processoverdue.setText("流程超期：当前有一个或多个审批流程超期（48小时）未结束的项目数量");
                TextView projectoverdue = viewDialog.findViewById(R.id.projectoverdue);
                projectoverdue.setText("项目超期：当前超过项目计划结束日期未结项的项目数量");
                TextView milepostoverdue = viewDialog.findViewById(R.id.milepostoverdue);
                milepostoverdue.setText("里程碑超期：当前有一个或多个里程碑超过计划完成日期的项目数量");
                TextView all = viewDialog.findViewById(R.id.all);
                all.setText("全部：当前正在进行的项目数量");
                myDialog = new MyDialog(IndexSDMenuActivity.this);
                myDialog.setTitle("提示信息");
                myDialog.setView(viewDialog);
                myDialog.setViewLine();
                myDialog.setNegativeButtonVisible(false);
                // The listener dismisses the dialog field, which is assigned just below; that
                // assignment happens before the button can be pressed.
                myDialog.setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                dialog = myDialog.createDialog();
                dialog.show();
            }
        });
    }
    /**
     * Routes a menu tap by the entry's "code". A missing or null code or title becomes "". Both
     * values are sent as the main and sub names. Codes not listed open nothing.
     */
    private IMemuItemClick iMemuItemClick = new IMemuItemClick() {
        @Override
        public void itemClick(int position) {

            Bundle bundle = new Bundle();
            Map map = datas.get(position);
            String code=map.containsKey("code")&&map.get("code")!=null?map.get("code").toString():"";
            String title=map.containsKey("title")&&map.get("title")!=null?map.get("title").toString():"";
            bundle.putString("codeName",code);
            bundle.putString("title",title);
            bundle.putString("subCodeName",code);
            bundle.putString("subTitle",title);
            switch (code){
                case "indexSDTask": {
                    // The task list gets the state-to-color map so its rows use the same colors as
                    // this chart.
                    bundle.putSerializable("dataColor", (Serializable) colormap);
                    canGo(SDMyTaskListActivity.class,bundle);
                }break;
                case "indexSDApproval": {
                    // The pending-approval screen gets the isApprove and state flags; the history
                    // entry opens the same screen without them.
                    bundle.putString("isApprove","1");
                    bundle.putString("state","1");
                    canGo(SDApproveListActivity.class,bundle);
                }break;
                case "indexSDApprovalHistory": {
                    canGo(SDApproveListActivity.class,bundle);
                }break;
                case "indexSDSearch": {
                    bundle.putSerializable("dataColor", (Serializable) colormap);
                    canGo(SDQueryListActivity.class,bundle);
                }break;
                default:

            }
        }
    };

    @Override
    protected void initItemLayout() {
        setLayoutResId(R.layout.item_sd_index_list);
        setListType(0, true, true);
    }
    @Override
    protected void MyHolder(BaseViewHolder helper, Map item) {
        View view = helper.getView(R.id.item_index_color);
        int state = CommonUtil.getIntValue(item, "abnormalstate");
        int color = Color.parseColor(getChartColor(state));
        if(colormap.containsKey(state)){
            color = colormap.get(state);
        }
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
            // mutate gives this row its own drawable, so tinting it does not recolor every other
            // view that shares the same background resource.
            view.getBackground().mutate().setTint(color);
        }else{
            view.setBackgroundColor(color);
        }

        //审批时间
        if(!CommonUtil.isDateNull(item, "approvaltime").equals("")){
            ViewGroup parent = (ViewGroup) helper.getView(R.id.item_index_approvaltime).getParent();
            parent.setVisibility(View.VISIBLE);
        }else{
            ViewGroup parent = (ViewGroup) helper.getView(R.id.item_index_approvaltime).getParent();
            parent.setVisibility(View.GONE);
        }
        helper.setText(R.id.item_index_title, CommonUtil.isDataNull(item, "projectname")  );
        helper.setText(R.id.item_index_mpm_level, CommonUtil.isDataNull(item, "dispprojectlevel") );
        helper.setText(R.id.item_index_pm_name, CommonUtil.isDataNull(item, "projectmanager")+"["+CommonUtil.isDataNull(item, "projectmanagercode")+"]" );
        helper.setText(R.id.item_index_deptname, CommonUtil.isDataNull(item, "deptname") );
        helper.setText(R.id.item_index_pm_state, "["+CommonUtil.isDataNull(item, "dispprojectstate")+"]" );
        // The abnormal-state row appears only when the item carries display text for it.
        if(!TextUtils.isEmpty(CommonUtil.isDataNull(item, "dispabnormalstate"))) {
            ViewGroup vpa= (ViewGroup) helper.getView(R.id.item_index_dispabnormalstate).getParent();
            vpa.setVisibility(View.VISIBLE);
            helper.setText(R.id.item_index_dispabnormalstate, CommonUtil.isDataNull(item, "dispabnormalstate") );}
        else{
            ViewGroup vpa= (ViewGroup) helper.getView(R.id.item_index_dispabnormalstate).getParent();
            vpa.setVisibility(View.GONE);
        }
        helper.setText(R.id.item_index_pm_money, CommonUtil.isDataNull(item, "dispourprocductfund") );
        helper.setText(R.id.item_index_mpm_bidcycle, CommonUtil.isDataNull(item, "dispbidcycle") );
        helper.setText(R.id.item_index_time, CommonUtil.isDataNull(item, "dispbidcycle") );
        helper.setText(R.id.item_index_endtime, CommonUtil.isDateNull(item, "planenddate") );
        helper.setText(R.id.item_index_owner, CommonUtil.isDataNull(item, "owner") );
        helper.setText(R.id.item_index_finishdate, CommonUtil.isDateNull(item, "finishdate") );
        TextView tvSupervise= helper.getView(R.id.item_index_supervise);
        // The supervise value is formatted with the target TextView passed in, unlike the plain
        // text fields above.
        helper.setText(R.id.item_index_supervise, CommonUtil.isDataNullAndView(item, "superviselist",tvSupervise) );
    }

    @Override
    protected void loadFirstData() {
        super.loadFirstData();
        getChartData();
    }
    @SingleClick
    @Override
    protected void itemClick(int position) {
        Map sdProject = rvAdapter.getItem(position);
        Bundle bundle = new Bundle();
        Map map1 = new HashMap();
        map1.putAll(sdProject);
        map1.put("sourceid",sdProject.get("id") );
        map1.put("sourcetype","SdProject");
        map1.put("mobiledataaction","sd/project/loadMobileTotalPageInfo");
        map1.put("state","2");
        map1.put("mobileform","2");
        map1.put("projectcode",sdProject.get("projectcode") );
        bundle.putSerializable("map",(Serializable) map1);
        canGo(SDApproveActivity.class,bundle);
    }

    /**
     * Advances one page and requests it with the current projectstate filter; it is called when
     * the scroll view reaches the bottom.
     */
    public void loadmoreData(){
        page++;
        getList();
    }

    @Override
    public void requestError(String error) {
        super.requestError(error);
        swipeRefreshLayout.setRefreshing(false);
    }
    //获取颜色图表数据
    public void getChartData(){
        page = 1;//请求第一组数据
        rvAdapter.setNewData(new ArrayList<Map>());//清空列表数据
        Map map = new HashMap<>();
        HttpGetData(RetroUtil.SD+RetroUtil.sdMobilePieDataInfo,"sdMobilePieDataInfo",map);
        getList();
    }
    /**
     * Rebuilds the chart from the response's "projectStatDataForMobile" list. All four collections
     * are cleared first, so a refresh does not add to old slices. Then it applies chart styling,
     * replaces the selection listener, and redraws the legend.
     */
    public void sdMobilePieDataInfo(ResponseBean responseBean){
        swipeRefreshLayout.setRefreshing(false);
        mYVals.clear();
        colormap.clear();
        mColors.clear();
        stateMap.clear();
        Map result = responseBean.getResult();
        list = (List<Map>) result.get("projectStatDataForMobile");
        for (Map map : list) {
            // Each row gives a slice whose size is "value" and whose label is "name".
            PieEntry pieEntry = new PieEntry(CommonUtil.getIntValue(map,"value"),CommonUtil.isDataNull(map,"name"));
            mYVals.add(pieEntry);
            int code = CommonUtil.getIntValue(map,"code");
            // The total row is only left out of the slices; the lines below still record its color
            // and label code.
            if(CommonUtil.isDataNull(map,"code").equals("TotalProject")){
                mYVals.remove(pieEntry);
            }
            int color = Color.parseColor(getChartColor(code));
            mColors.add(  color);
            colormap.put(code,color);
            // The code is stored as text because getList sends it as the abnormalstate filter
            // string. For example, a slice coded 20 sets projectstate to "20".
            stateMap.put(pieEntry.getLabel(),code+"");
        }
        PieDataSet pieDataSet = new PieDataSet(mYVals,"");
        //关闭值的绘制
        pieDataSet.setDrawValues(false);
        pieDataSet.setValueTextSize(0);
        pieDataSet.setSliceSpace(2);
        pieDataSet.setColors(mColors);
        PieData pieData = new PieData(pieDataSet);
        mPieChart.getDescription().setEnabled(false);
        mPieChart.getLegend().setEnabled(false);
        //设置空心圆
        mPieChart.setHoleRadius(70f);
        //关闭圆内文字
        mPieChart.setDrawEntryLabels(false);
        //圆内的文字
        mPieChart.setCenterText("项目状态");
        mPieChart.setCenterTextSize(20);
        mPieChart.setExtraOffsets(10, 10, 10, 10);
        mPieChart.setData(pieData);
        mPieChart.invalidate();
        mPieChart.animateXY(1000,1000);
        mPieChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                PieEntry pe = (PieEntry) e;
                projectstate = stateMap.get(pe.getLabel());
                swipeRefreshLayout.setRefreshing(true);
                page = 1;
                getList();
            }
            @Override
            public void onNothingSelected() {
                //取消选中时显示全部
                swipeRefreshLayout.setRefreshing(true);
                projectstate = "";
                page = 1;
                getList();
            }
        });
        // Must run after mYVals, mColors and list are filled, because it reads all three.
        customizeLegend();
    }

    //获取列表
    public void getList(){
        Map map = new HashMap();
        map.put("currentPage",""+page);
        map.put("pageSize",""+rows);
        map.put("sidx",sidx);
        map.put("sord","desc");
        map.put("projectstateflag","1");
        if(!projectstate.equals("")){
            map.put("abnormalstate",projectstate);
        }else{
            map.put("state","1");
        }
        HttpGetData(RetroUtil.SD+RetroUtil.sdProjectListForMobile,"sdProjectListForMobile",map);
    }
    /**
     * Marks loading as finished and hands the response's "dataList" to the inherited list for
     * display.
     */
    public void sdProjectListForMobile(ResponseBean responseBean){
        isShowProgressDialog=false;
        loadDataSuccess();
        showList((List<Map>)responseBean.getResult().get("dataList"));
    }
    //各个状态返回的颜色
    public String getChartColor(int state){
        Map<String,String> mapColor = new HashMap<>();
        switch (state){
            case 0:
                return "#07c05c";
            case 10:
                return "#FAD232";
            case 15:
                return "#0009F5";
            case 20:
                return "#FF8C2E";
            case 30:
                return "#D80A1E";
        }
        return "#FAF5DB";
    }
    /**
     * Builds a random "#RRGGBB" string. Each channel is taken from 0 to 255, written in upper-case
     * hex, and padded to two digits; for example, 10 becomes "A" and then "0A".
     */
    public static String getRandColor() {
        SecureRandom localRandom = new SecureRandom();
        String R, G, B;
        R = Integer.toHexString(localRandom.nextInt(256)).toUpperCase();
        G = Integer.toHexString(localRandom.nextInt(256)).toUpperCase();
        B = Integer.toHexString(localRandom.nextInt(256)).toUpperCase();
        R = R.length() == 1 ? "0" + R : R;
        G = G.length() == 1 ? "0" + G : G;
        B = B.length() == 1 ? "0" + B : B;
        return "#" + R + G + B;
    }
    /**
     * Rebuilds the legend under the chart: one row per slice, each with a colored square, the
     * label and the count, then a final "全部" row. All old rows are removed first, so repeated
     * refreshes do not stack legends.
     */
    private void customizeLegend(){
        pieBody.removeAllViews();
        for (int i = 0; i < mYVals.size(); i++) {
            int LinearWeight = 1;
            LinearLayout.LayoutParams layoutParamsLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParamsLayout.weight = LinearWeight;
            // Each row is spaced 14 dp below the previous one; dip2px converts dp to pixels for
            // this screen.
            layoutParamsLayout.setMargins(0,BitMapUtils.dip2px(14,this),0,0);
            LinearLayout maxLayout = new LinearLayout(this);
            maxLayout.setOrientation(LinearLayout.HORIZONTAL);
            maxLayout.setGravity(Gravity.LEFT);
            maxLayout.setGravity(Gravity.CENTER);
            maxLayout.setLayoutParams(layoutParamsLayout);//放层相关属性
            LinearLayout.LayoutParams layoutParamsBox = new LinearLayout.LayoutParams(BitMapUtils.dip2px(10,this), BitMapUtils.dip2px(10,this));
            layoutParamsBox.setMargins(0,0,BitMapUtils.dip2px(5,this),0);
            LinearLayout ParamsBoxLayout = new LinearLayout(this);
            ParamsBoxLayout.setLayoutParams(layoutParamsBox);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                ParamsBoxLayout.setBackgroundResource(R.drawable.pm_color_shape);
                // The shaped background is mutated before tinting, so each legend square keeps its
                // own color.
                ParamsBoxLayout.getBackground().mutate().setTint(mColors.get(i));
            } else {
                ParamsBoxLayout.setBackgroundColor(mColors.get(i));
            }
            maxLayout.addView(ParamsBoxLayout);
            LinearLayout.LayoutParams layoutParamsSecondLayout = new LinearLayout.LayoutParams(BitMapUtils.dip2px(80,this),LinearLayout.LayoutParams.WRAP_CONTENT);
            LinearLayout secondLayout = new LinearLayout(this);
            secondLayout.setLayoutParams(layoutParamsSecondLayout);
            TextView legenText = new TextView(this);
            legenText.setTextColor(getResources().getColor(R.color.black));
            legenText.setText(mYVals.get(i).getLabel());
            secondLayout.addView(legenText);
            maxLayout.addView(secondLayout);
            //第三个
            LinearLayout.LayoutParams layoutParamsThrid = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParamsThrid.setMargins(BitMapUtils.dip2px(40,this),0,0,0);
            TextView textCount = new TextView(this);
            textCount.setLayoutParams(layoutParamsThrid);
            textCount.setTextColor(getResources().getColor(R.color.black));
            // The slice value is a float and is cast to int for display; for example, 3.0 shows as
            // "3个".
            textCount.setText((int)mYVals.get(i).getValue()+"个");
            maxLayout.addView(textCount);
            // The row index and the slice's y value are captured so a click can highlight the
            // slice at that position.
            final float xvalue = i;
            final float yvalue = mYVals.get(i).getY();
            maxLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Data-set index 0 is the only data set in this chart.
                    mPieChart.highlightValue(xvalue,yvalue,0);
                    mPieChart.invalidate();
                }
            });
            pieBody.addView(maxLayout);
        }
        //填写全部
        int LinearWeight = 1;
        LinearLayout.LayoutParams layoutParamsLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParamsLayout.weight = LinearWeight;
        layoutParamsLayout.setMargins(0,BitMapUtils.dip2px(14,this),0,0);
        LinearLayout maxLayout = new LinearLayout(this);
        maxLayout.setOrientation(LinearLayout.HORIZONTAL);
        maxLayout.setGravity(Gravity.LEFT);
        maxLayout.setGravity(Gravity.CENTER);
        maxLayout.setLayoutParams(layoutParamsLayout);//放层相关属性
        LinearLayout.LayoutParams layoutParamsBox = new LinearLayout.LayoutParams(BitMapUtils.dip2px(10,this), BitMapUtils.dip2px(10,this));
        layoutParamsBox.setMargins(0,0,BitMapUtils.dip2px(5,this),0);
        LinearLayout ParamsBoxLayout = new LinearLayout(this);
        ParamsBoxLayout.setLayoutParams(layoutParamsBox);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ParamsBoxLayout.setBackgroundResource(R.drawable.pm_color_shape);
            ParamsBoxLayout.getBackground().mutate().setTint(Color.parseColor(getChartColor(-100)));
        } else {
            ParamsBoxLayout.setBackgroundColor(Color.parseColor(getChartColor(-100)));
        }
        maxLayout.addView(ParamsBoxLayout);
        LinearLayout.LayoutParams layoutParamsSecondLayout = new LinearLayout.LayoutParams(BitMapUtils.dip2px(80,this),LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout secondLayout = new LinearLayout(this);
        secondLayout.setLayoutParams(layoutParamsSecondLayout);
        TextView legenText = new TextView(this);
        legenText.setTextColor(getResources().getColor(R.color.black));
        legenText.setText("全部");
        secondLayout.addView(legenText);
        maxLayout.addView(secondLayout);
        //第三个
        LinearLayout.LayoutParams layoutParamsThrid = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParamsThrid.setMargins(BitMapUtils.dip2px(40,this),0,0,0);
        TextView textCount = new TextView(this);
        textCount.setLayoutParams(layoutParamsThrid);
        textCount.setTextColor(getResources().getColor(R.color.black));
        // The "全部" count comes from the last row of the server list, not from a sum of the slices.
        // An empty list would make list.get(-1) throw.
        textCount.setText(CommonUtil.getIntStringValue(list.get(list.size()-1),"value")+"个");
        maxLayout.addView(textCount);
        maxLayout.setOnClickListener((View v) -> {
            // Cancels pending requests so a slower filtered response cannot arrive after this
            // unfiltered reload. It then clears the highlight and the filter and reloads from page
            // 1.
            cancleRequest();
            //刷新正常页面
            swipeRefreshLayout.setRefreshing(true);
            mPieChart.highlightValue(0f,0f,-1);
            mPieChart.invalidate();
            projectstate = "";
            page = 1;
            getList();
        });
        pieBody.addView(maxLayout);

    }

    @Override
    public void updateMenusCount(String infoType, int count) {
        if(datas!=null){
            for(Map data:datas){
                if(infoType.trim().equals(data.get("code").toString().trim())){
                    data.put("count",count);
                    if(menuItemFragment!=null){
                        menuItemFragment.setDatas(datas);
                        menuItemFragment.updataInfo();
                    }
                    break;
                }
            }
        }
    }
}
