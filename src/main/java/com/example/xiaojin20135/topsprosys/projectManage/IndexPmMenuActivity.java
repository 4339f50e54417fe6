/*
 * Shows the signed-in user's projects as a pie chart of project states, a hand-built legend, a
 * paged project list and a grid of menu shortcuts. getChartData requests the state counts and the
 * first page of the list, and the responses come back to overallProjectInfo and
 * projectListForMobile, whose names match the tags passed to HttpGetData. The fields page, rows
 * and projectstate are the shared paging and filter state. Picking a slice or a legend row sets
 * projectstate and reloads from page 1. Scrolling to the bottom appends the next page under the
 * same filter.
 */
package com.example.xiaojin20135.topsprosys.projectManage;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xiaojin20135.basemodule.menuitem.listener.IMemuItemClick;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.baseFragment.MyOaMenuItemFragment;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.projectManage.activity.MyPmToolBarActivity;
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

/**
 * Hosts the chart, legend, list and menu. State codes link them: colormap and stateMap are rebuilt
 * from each chart response and read later by list rows, slice selection and the search menu.
 */
public class IndexPmMenuActivity extends MyPmToolBarActivity {
    @BindView(R.id.mPieChart)
    PieChart mPieChart;
    /**
     * Slices drawn in the chart, one per state row except the TotalProject row.
     */
    private List<PieEntry> mYVals;
    /**
     * Colors in response order, including the TotalProject row, so index i matches slice i only
     * while that row comes after every state row.
     */
    private List<Integer> mColors;
    private List<Map> list;
    private Map mParaMap;
    /**
     * State code to the parsed color used for its slice, so list rows and the query screen show
     * the same color per state.
     */
    private Map<Integer,Integer> colormap=new HashMap<>();
    /**
     * Slice label to state code as a string; it turns a selected slice back into the
     * qry_projectstate filter, and if two rows share a name the later code wins.
     */
    private Map<String,String> stateMap=new HashMap<>();
    /**
     * An empty string means no state filter; getList leaves qry_projectstate out in that case.
     */
    private String projectstate="";
    /**
     * Legend swatches are drawn at boxWidth-4 dp, so 14 gives a 10dp square.
     */
    private int boxWidth=14;
    @BindView(R.id.pie_body)
    LinearLayout pieBody;
    @BindView(R.id.nest_scroll)
    NestedScrollView nestedScrollView;
    protected List<Map<String, Object>> datas;
    protected MyOaMenuItemFragment menuItemFragment;


    @Override
    @SingleClick
    protected void itemClick(int position) {
        // Copies the tapped row and adds the fixed keys the approval screen reads, with the row's
        // id passed on as sourceid.
        Map map=rvAdapter.getItem(position);
        Bundle b = new Bundle();
        Map mparam=new HashMap();
        mparam.putAll(map);
        mparam.put("sourceid",map.get("id"));
        mparam.put("mobiledataaction","pm/project/loadProjectInfoForMobile");
        mparam.put("state","2");
        mparam.put("mobileform","-1");
        mparam.put("PROGRESS","-1");
        b.putSerializable("map",(Serializable)mparam);
        canGo(PmApproveActivity.class,b);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pm_activity_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(getIntent().getStringExtra("title"));
        // Page size for every list request.
        rows=5;
        initMenu();
        isShowProgressDialog=false;
        mYVals=new ArrayList<>();
        mColors=new ArrayList<>();
        // Shows the spinner before the first load; overallProjectInfo and requestError turn it
        // off.
        swipeRefreshLayout.setRefreshing(true);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The highlighted slice is cleared without calling the listener before the
                // unfiltered reload.
                mPieChart.highlightValues(null);
                mPieChart.invalidate();
                // Resetting the filter here makes a pull-to-refresh always reload the unfiltered
                // list along with the chart.
                projectstate="";
                getChartData();
            }
        });
        mPieChart.setNoDataText("暂无数据");
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // True only when the scroll has reached the bottom of the content (child height
                // minus viewport height), which triggers the next page.
                if (scrollY == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()) {
                    loadmoreData();
                }
            }
        });
    }

    /**
     * Left empty: list paging runs through getList and loadmoreData instead of the base class's
     * load hooks.
     */
    @Override
    protected void loadData() {

    }

    @Override
    protected void loadFirstData() {
        super.loadFirstData();
        getChartData();
    }

    @Override
    protected void loadMoreData() {

    }

    /**
     * Resets to page 1 and sends both requests, the state counts and the first list page, under
     * the "inChargeMe" permission flag.
     */
    public void getChartData(){
        page=1;
        // This local map is separate from the mParaMap field that getList fills.
        Map mParaMap=new HashMap();
        mParaMap.put("dataPermissionFlag", "inChargeMe");
        HttpGetData(RetroUtil.PROJECTMANAGE+ RetroUtil.overallProjectInfo,"overallProjectInfo",mParaMap);
        getList();
    }

    /**
     * Builds one page request from the shared page, rows and projectstate, newest approvaltime
     * first; for example page 2 with rows 5 asks for items 6 to 10.
     */
    public void getList(){
        mParaMap=new HashMap();
        mParaMap.put("currentPage",""+page);
        if(!projectstate.equals("")){
            mParaMap.put("qry_projectstate",projectstate);
        }
        mParaMap.put("pageSize",""+rows);
        mParaMap.put("sidx","approvaltime");
        mParaMap.put("qry_dataPermissionFlag","inChargeMe");
        mParaMap.put("sord","desc");
        HttpGetData(RetroUtil.PROJECTMANAGE+ RetroUtil.projectListForMobile,"projectListForMobile",mParaMap);
    }

    /**
     * Hands the response's dataList to showList, which, by the page value, either starts or
     * extends the list.
     */
    public void projectListForMobile(ResponseBean responseBean){
        isShowProgressDialog=false;
        loadDataSuccess();
        Map result=responseBean.getResult();
        List<Map> listmap=(List<Map>) result.get("dataList");
        showList(listmap);
    }

    /**
     * Moves on a page without resetting projectstate, so extra pages keep the current slice
     * filter.
     */
    public void loadmoreData(){
        page++;
        getList();
    }

    /**
     * Rebuilds every slice, color and lookup map from scratch on each response, then redraws the
     * chart and the legend.
     */
    public void overallProjectInfo(ResponseBean responseBean){
        swipeRefreshLayout.setRefreshing(false);
        mYVals.clear();
        colormap.clear();
        mColors.clear();
        stateMap.clear();
        Map result=responseBean.getResult();
        list=(List<Map>) result.get("projectStatDataForMobile");
        for( Map m:list){
            PieEntry pe=new PieEntry(CommonUtil.getIntValue(m,"value"),CommonUtil.isDataNull(m,"name"));
            mYVals.add(pe);
            int code=CommonUtil.getIntValue(m,"code");
            // The TotalProject row is removed from the slices but still adds a color and a
            // stateMap entry; customizeLegend shows its value in the "全部" row.
            if(CommonUtil.isDataNull(m,"code").equals("TotalProject")){
                mYVals.remove(pe);
            }
            int colorhex= Color.parseColor(getChartColor(code));
            mColors.add(colorhex);
            colormap.put(code,colorhex);
            stateMap.put(pe.getLabel(),""+code);
        }

        PieDataSet set = new PieDataSet(mYVals, "");
        set.setDrawValues(false);
        set.setValueTextSize(0f);
        set.setSliceSpace(2f);
        set.setColors(mColors);
        PieData data = new PieData(set);
        mPieChart.getDescription().setEnabled(false);
        mPieChart.getLegend().setEnabled(false);
        mPieChart.setHoleRadius(70f);
        mPieChart.setDrawEntryLabels(false);
        mPieChart.setCenterText("项目状态");
        mPieChart.setCenterTextSize(20f);
        mPieChart.setExtraOffsets(10, 10, 10, 10);
        mPieChart.setData(data);
        mPieChart.invalidate();
        //显示加载数据时，动画
        mPieChart.animateXY(1000, 1000);
        // The listener is set again on every response and replaces the previous one; selecting a
        // slice filters the list by its state code, and deselecting clears the filter, both from
        // page 1.
        mPieChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                PieEntry pe=(PieEntry) e;
                projectstate=stateMap.get(pe.getLabel());
                swipeRefreshLayout.setRefreshing(true);
                page=1;
                getList();
                Log.e("1","1");
            }

            @Override
            public void onNothingSelected() {
                swipeRefreshLayout.setRefreshing(true);
                projectstate="";
                page=1;
                getList();
            }
        });
        customizeLegend();
    }

    /**
     * Maps a state code to a hex color, with a fallback for codes not in the table; for example 2
     * gives "#058bd6", and 7 gives "#5253C7". The code -100 is the color of the "全部" legend row.
     */
    public String getChartColor(int state){
        Map<Integer,String> colorm=new HashMap<>();
        colorm.put(-100,"#faf5db");
        colorm.put(20,"#07c05c");
        colorm.put(1,"#7d7d7d");
        colorm.put(2,"#058bd6");
        colorm.put(3,"#05cad6");
        colorm.put(4,"#f8251b");
        colorm.put(5,"#f49d2b");
        String restr="";
        if(colorm.containsKey(state)){
            restr=colorm.get(state);
        }else{
            restr="#5253C7";
        }
        return restr;

    }

    /**
     * Builds a "#RRGGBB" string with each channel drawn from 0 to 255.
     */
    public static String getRandColor(){
        String R,G,B;
        SecureRandom random = new SecureRandom();
        R = Integer.toHexString(random.nextInt(256)).toUpperCase();//计算生成颜色的R随机值的16进制，并转换成大写
        G = Integer.toHexString(random.nextInt(256)).toUpperCase();//计算生成颜色的G随机值的16进制，并转换成大写
        B = Integer.toHexString(random.nextInt(256)).toUpperCase();//计算生成颜色的B随机值的16进制，并转换成大写

        R = R.length() == 1 ? "0" + R : R;//判断R值的16进制值，如果只有一位，前面补0凑足两位
        G = G.length() == 1 ? "0" + G : G;//判断G值的16进制值，如果只有一位，前面补0凑足两位
        B = B.length() == 1 ? "0" + B : B;//判断B值的16进制值，如果只有一位，前面补0凑足两位

        return "#"+R+G+B;//将R、G、B三个16进制值拼装成结果
    }

    //自定义图例，最后一项为全部项目
    private void customizeLegend() {
        // The legend is rebuilt on each chart response, so the old rows are cleared first.
        pieBody.removeAllViews();
        for(int i=0;i<mYVals.size();i++){
            final float yvalue=mYVals.get(i).getY();
            // In a pie chart the x of a highlight is the slice index, so row i targets slice i.
            final float xvalue=i;
            LinearLayout.LayoutParams llbalayout=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            llbalayout.weight=1;
            llbalayout.setMargins(0, BitMapUtils.dip2px(14,this),0,0);
            LinearLayout la=new LinearLayout(this);
            la.setOrientation(LinearLayout.HORIZONTAL);
            la.setGravity(Gravity.LEFT);
            // Only this last gravity call takes effect, since it replaces the LEFT set just
            // before.
            la.setGravity(Gravity.CENTER);
            la.setLayoutParams(llbalayout);

            LinearLayout.LayoutParams llheadlayout=new LinearLayout.LayoutParams(BitMapUtils.dip2px(boxWidth-4,this), BitMapUtils.dip2px(boxWidth-4,this));
            llheadlayout.setMargins(0,0, BitMapUtils.dip2px(5,this),0);
            LinearLayout llh=new LinearLayout(this);
            llh.setLayoutParams(llheadlayout);
            // From Lollipop on, the shaped drawable is tinted; mutate keeps the tint from reaching
            // other views that share that drawable. Older versions fall back to a plain square of
            // color.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                llh.setBackgroundResource(R.drawable.pm_color_shape);
                llh.getBackground().mutate().setTint(mColors.get(i));
            }
            else{
                llh.setBackgroundColor(mColors.get(i));
            }
            la.addView(llh);

            LinearLayout.LayoutParams llbotlayout=new LinearLayout.LayoutParams(BitMapUtils.dip2px(80,this), LinearLayout.LayoutParams.WRAP_CONTENT);
            LinearLayout llb=new LinearLayout(this);
            llb.setLayoutParams(llbotlayout);
            TextView tv_sub= new TextView(this);
            tv_sub.setTextColor(getResources().getColor(R.color.black));
            tv_sub.setText(mYVals.get(i).getLabel());
            llb.addView(tv_sub);
            la.addView(llb);

            LinearLayout.LayoutParams lblayout=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lblayout.setMargins(BitMapUtils.dip2px(40,this),0,0,0);
            TextView tv_sub2= new TextView(this);
            tv_sub2.setLayoutParams(lblayout);
            tv_sub2.setTextColor(getResources().getColor(R.color.black));
            tv_sub2.setText((int)mYVals.get(i).getValue()+"个");
            la.addView(tv_sub2);
            la.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Highlights slice i of dataset 0; the chart then notifies the selection
                    // listener, so tapping a legend row filters the list the same way tapping the
                    // slice does.
                    mPieChart.highlightValue(xvalue, yvalue, 0);
                    mPieChart.invalidate();
                }
            });
            pieBody.addView(la);
        }
        //最后一个总项目
        LinearLayout.LayoutParams llbalayout=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        llbalayout.weight=1;
        llbalayout.setMargins(0, BitMapUtils.dip2px(14,this),0,0);
        LinearLayout la=new LinearLayout(this);
        la.setOrientation(LinearLayout.HORIZONTAL);
        la.setGravity(Gravity.LEFT);
        la.setGravity(Gravity.CENTER);
        la.setLayoutParams(llbalayout);

        LinearLayout.LayoutParams llheadlayout=new LinearLayout.LayoutParams(BitMapUtils.dip2px(boxWidth-4,this), BitMapUtils.dip2px(boxWidth-4,this));
        llheadlayout.setMargins(0,0, BitMapUtils.dip2px(5,this),0);
        LinearLayout llh=new LinearLayout(this);
        llh.setLayoutParams(llheadlayout);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            llh.setBackgroundResource(R.drawable.pm_color_shape);
            llh.getBackground().mutate().setTint(Color.parseColor(getChartColor(-100)));
        }
        else{
            llh.setBackgroundColor(Color.parseColor(getChartColor(-100)));
        }
        la.addView(llh);

        LinearLayout.LayoutParams llbotlayout=new LinearLayout.LayoutParams(BitMapUtils.dip2px(80,this), LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout llb=new LinearLayout(this);
        llb.setLayoutParams(llbotlayout);
        TextView tv_sub= new TextView(this);
        tv_sub.setTextColor(getResources().getColor(R.color.black));
        tv_sub.setText("全部");
        llb.addView(tv_sub);
        la.addView(llb);

        LinearLayout.LayoutParams lblayout=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lblayout.setMargins(BitMapUtils.dip2px(40,this),0,0,0);
        TextView tv_sub2= new TextView(this);
        tv_sub2.setLayoutParams(lblayout);
        tv_sub2.setTextColor(getResources().getColor(R.color.black));
        // Takes the total from the last row of the response, so it needs at least one row and
        // needs the TotalProject row last.
        tv_sub2.setText(CommonUtil.getIntStringValue(list.get(list.size()-1),"value")+"个");
        la.addView(tv_sub2);
        la.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancels any list request still pending so that a filtered page can't arrive
                // after this unfiltered reload.
                cancleRequest();
                swipeRefreshLayout.setRefreshing(true);
                // Passing null clears the highlight without calling the selection listener, so
                // only the getList below sends a request.
                mPieChart.highlightValues(null);
                mPieChart.invalidate();
                projectstate="";
                page=1;
                getList();
            }
        });
        pieBody.addView(la);

    }


    @Override
    protected void initItemLayout() {
        setLayoutResId(R.layout.item_pm_index_list);
        // Configures the list used by showList and rvAdapter with this row layout.
        setListType(0,true,true);
    }

    @Override
    protected void MyHolder(BaseViewHolder holder, Object data) {
        Map map=(Map)data;
        View vw=holder.getView(R.id.item_index_color);
        int state=CommonUtil.getIntValue(map,"projectstate");
        int colorhex= Color.parseColor(getChartColor(state));
        if(colormap.containsKey(state))
            colorhex=colormap.get(state);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            vw.getBackground().mutate().setTint(colorhex);
        else
            vw.setBackgroundColor(colorhex);
        // Hides the whole approval-time line, not only its text, when the row has no approval
        // time.
        if(CommonUtil.isDateNull(map,"approvaltime").equals(""))
            ((ViewGroup)holder.getView(R.id.item_index_approvaltime).getParent()).setVisibility(View.GONE);
        else
            ((ViewGroup)holder.getView(R.id.item_index_approvaltime).getParent()).setVisibility(View.VISIBLE);
        holder.setText(R.id.item_index_title,CommonUtil.isDataNull(map,"name"));
        holder.setText(R.id.item_index_approvaltime,CommonUtil.isDateNull(map,"approvaltime"));
        holder.setText(R.id.item_index_level,CommonUtil.isDataNull(map,"dispprojectlevel"));
        holder.setText(R.id.item_index_pm_state,CommonUtil.isDataNull(map,"dispprojectstate"));
        holder.setText(R.id.item_index_pm_money,CommonUtil.isMoneyNull(map,"projectmoney"));
        holder.setText(R.id.item_index_pm_name,CommonUtil.isDataNull(map,"projectmanagername")+"["+CommonUtil.isDataNull(map,"projectmanagercode")+"]");
        holder.setText(R.id.item_index_time,CommonUtil.isDateNull(map,"planstarttime"));
        holder.setText(R.id.item_index_endtime,CommonUtil.isDateNull(map,"planendtime"));
        holder.setText(R.id.item_index_pm_sale_name,CommonUtil.isDataNull(map,"areamanagername")+"["+CommonUtil.isDataNull(map,"areamanagercode")+"]");

    }

    @Override
    public void requestError(String msg) {
        // Stops the spinner so that a failed request doesn't leave it running.
        super.requestError(msg);
        swipeRefreshLayout.setRefreshing(false);
    }

    private void initMenu() {
        Bundle bundle = getIntent().getExtras();
        // Stays 0 when the activity was started without extras.
        int count = 0;
        if (bundle != null)
            count = bundle.getInt("count");
        datas= ProjectManageHelp.PM_HELP.makeMenus(count,this);
        menuItemFragment = MyOaMenuItemFragment.getInstance(this, datas, iMemuItemClick);
        menuItemFragment.setSpanCount(4);
        // Places the 4-column menu grid into the info_menu container, with a click handler built
        // from the same datas list.
        getSupportFragmentManager().beginTransaction().replace(R.id.info_menu, menuItemFragment).commit();

    }

    @Override
    public void updateMenusCount(String code, int count) {
        if (datas == null)
            return;
        for (Map<String, Object> map : datas) {
            if (code.trim().equals(map.get("code").toString().trim())) {
                map.put("count", count);
                if (menuItemFragment != null) {
                    menuItemFragment.setDatas(datas);
                    menuItemFragment.updataInfo();
                }
                return;
            }
        }
    }

    private IMemuItemClick iMemuItemClick = new IMemuItemClick() {
        @Override
        public void itemClick(int position) {
            Bundle mB = new Bundle();
            Map map=datas.get(position);
            String code = map.containsKey("code") && map.get("code") != null ? map.get("code").toString() : "";
            String title = map.containsKey("title") && map.get("title") != null ? map.get("title").toString() : "";
            mB.putString("codeName", code);
            mB.putString("title", title);
            mB.putString("subCodeName", code);
            mB.putString("subTitle", title);

            // Codes not listed here do nothing when tapped.
            switch (code){
                case "indexPmSearch":
                    // Passes the state-to-color map so the query list uses the chart's colors;
                    // before the first chart response it is empty.
                    mB.putSerializable("dataColor", (Serializable) colormap);
                    canGo(PmQueryListActivity.class, mB);
                    break;
                case "indexPmApproval":
                    mB.putString("isApprove", "1");
                    mB.putString("state", "1");
                    canGo(PmApproveListActivity.class, mB);
                    break;
                case "indexPmApprovalHistory":
                    // History covers several states at once, given as a comma-separated list.
                    mB.putString("state", "2,3,8");
                    mB.putString("isApprove", "0");
                    canGo(PmApproveListActivity.class, mB);
                    break;
            }
        }
    };
}
