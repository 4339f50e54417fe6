/*
 * Shows a table of bid projects that is loaded page by page from a server call and can be filtered
 * by region and department. loadFirstData resets the table to its header row and sets the page
 * counter back to one, and tryTo sends the current page and filters.
 * crmMobileBidListAction_listProcessRecord appends the returned rows to tableDatas and their ids
 * to tableDataIds in step, then passes the table to mLockTableView. On the first response it also
 * fills the region and department lists that the search dialog's spinners read. Pull to refresh
 * starts again at page one, loading more asks for the next page, and tapping a row opens a menu
 * that launches detail screens for that row's id.
 */
package com.example.xiaojin20135.topsprosys.bid.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.example.xiaojin20135.basemodule.activity.ToolBarActivity;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.activity.MyDialog;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;
import com.rmondjone.locktableview.DisplayUtil;
import com.rmondjone.locktableview.LockTableView;
import com.rmondjone.xrecyclerview.XRecyclerView;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BidProjectListActivity extends ToolBarActivity {

    //每行数据对应的Id
    private ArrayList<String> tableDataIds;

    //数据源
    private ArrayList<ArrayList<String>> tableDatas;

    /**
     * Built in initView. The response handler calls setTableDatas on it, so initView must have run
     * before the first response is handled.
     */
    private LockTableView mLockTableView;

    private LinearLayout mContentView;


    /**
     * Taken from the first refresh or load-more callback and null until then, so the end-of-list
     * flag is not set after the initial load.
     */
    private XRecyclerView xRecyclerView;

    /**
     * Header row. Column i here labels the value read with KeyArray[i], so both arrays must keep
     * the same length and order (13 entries each).
     */
    String[] titleArray = new String[]{"项目名称","大区","省份","开标时间","涉及产品",
            "标书购买","标书制作人","保证金递交","保证金递交截止时间剩余",
            "电子版标书","报价","投标负责人","中标结果"};

    /**
     * Keys read from each response row, in the same order as the table's columns.
     */
    String[] KeyArray = new String[]{"projectName",
            "managerName",
            "dispDeptIdFull",
            "startDate",
            "product",
            "bsgm",
            "dispLeadingId",
            "bzjdj",
            "depositEndDateDif",
            "dzbqr",
            "bjqr",
            "dispUserId",
            "bidResult"};

    /**
     * reginCode and reginName are parallel lists: index i in both describes the same region and
     * matches position i in the region spinner.
     */
    private List<String> reginCode = new ArrayList<>();
    private List<String> reginName = new ArrayList<>();
    /**
     * Department names for each region code. Each list starts with an empty string, so the
     * spinner's first entry means no department filter.
     */
    private Map<String,List<String>> deptMap = new HashMap<>(); //<reginCode,list>

    private Spinner sp_regin;
    private Spinner sp_dept;
    private ArrayAdapter sp_regin_adapter;
    private ArrayAdapter sp_dept_adapter;

    /**
     * Reused for every request; tryTo overwrites each key it sets on every call.
     */
    private Map paraMap = new HashMap();
    /**
     * 1-based page number sent to the server. loadFirstData and refresh reset it to 1, and
     * load-more increments it.
     */
    private int page = 1;
    private int pageSzie = 10;
    /**
     * Filters sent with every request, where an empty string means no filter. They are cleared
     * when the search dialog opens and set by its spinners.
     */
    private String qry_reginCode = "";
    private String qry_deptName = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bid_project_list;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setTitleText(R.string.indexBidProjectList);
        // Issues the first request with empty filters.
        loadFirstData();
    }

    @Override
    protected void initEvents() {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.bid_project_info_menu,menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == R.id.menu_bid_search){
            // Filters are cleared first, so only the choices made in this dialog apply to the next
            // reload.
            qry_deptName = "";
            qry_reginCode = "";
            View selectView = getSelectView();
            final MyDialog dialog = new MyDialog(this);
            dialog.setView(selectView);
            AlertDialog alertDialog = dialog.createDialog();
            dialog.setPositiveButton("确定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Confirm reloads from page one with whatever filters the spinners have set.
                    loadFirstData();
                    alertDialog.dismiss();
                }
            });
            dialog.setNegativeButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                }
            });
            alertDialog.show();
        }
        // Every item, including the search item after its dialog is shown, also goes on to the
        // base class.
        return super.onOptionsItemSelected(item);
    }

    private View getSelectView(){
        // Spinners are recreated each time the dialog opens and bound to the shared reginName list
        // and deptMap.
        View inflate = LayoutInflater.from(this).inflate(R.layout.menu_bid_select_project,null);

        sp_regin = (Spinner) inflate.findViewById(R.id.sp_regin);
        sp_dept = (Spinner) inflate.findViewById(R.id.sp_dept);

        sp_regin_adapter = new ArrayAdapter<String>(this,
                R.layout.support_simple_spinner_dropdown_item,reginName);
        sp_regin.setAdapter(sp_regin_adapter);
        sp_regin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The adapter shows reginName, so the same position indexes the parallel reginCode
                // list.
                qry_reginCode = reginCode.get(position);
                // Changing region drops any department chosen under the previous region. It then
                // swaps in that region's department list, or an empty list when the region has
                // none.
                qry_deptName = "";
                List<String> list = deptMap.get(qry_reginCode);
                if(list != null){
                    sp_dept_adapter = new ArrayAdapter<String>(BidProjectListActivity.this,
                            R.layout.support_simple_spinner_dropdown_item,list);
                    sp_dept.setAdapter(sp_dept_adapter);
                }else{
                    sp_dept_adapter = new ArrayAdapter<String>(BidProjectListActivity.this,
                            R.layout.support_simple_spinner_dropdown_item,new ArrayList<String>());
                    sp_dept.setAdapter(sp_dept_adapter);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        sp_dept.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Reads the same deptMap list that backs this adapter, so the position maps
                // directly to a name. Position 0 is the empty entry, which means no department
                // filter.
                List<String> list = deptMap.get(qry_reginCode);
                qry_deptName = list.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        return inflate;
    }

    @Override
    protected void initView() {

        mContentView = (LinearLayout) findViewById(R.id.contentView);
        // Screen metrics are stored in DisplayUtil before the LockTableView is constructed below.
        initDisplayOpinion();

        //设置表格头信息
        if (tableDatas == null) {
            tableDatas = new ArrayList<>();
        }

        if(tableDataIds == null){
            tableDataIds = new ArrayList<>();
        }

        //设置第一头列
        ArrayList<String> firstRow = new ArrayList<>();
        for (int i = 0; i < titleArray.length; i++) {
            firstRow.add(titleArray[i]);
        }

        // Row 0 of tableDatas is the header and data rows follow it, so table row indices run one
        // ahead of tableDataIds.
        tableDatas.add(firstRow);

        mLockTableView = new LockTableView(this, mContentView, tableDatas);
        mLockTableView.setLockFristColumn(true) //是否锁定第一列
                .setLockFristRow(true) //是否锁定第一行
                .setMaxColumnWidth(120) //列最大宽度
                .setMinColumnWidth(120)//列最小宽度
                .setColumnWidth(1, 30)//设置指定列宽
                .setColumnWidth(2, 20)
                .setMinRowHeight(20)//行最小高度
                .setMaxRowHeight(1000)//行最大高度
                .setTextViewSize(16) //单元格字体大小
                .setFristRowBackGroudColor(R.color.table_head)//表头背景色
                .setTableHeadTextColor(R.color.beijin) //表头字体颜色
                .setTableContentTextColor(R.color.border_color) //单元格字体颜色
                .setCellPadding(15)
                .setNullableString("/") //空值替换值
                .setTableViewListener(new LockTableView.OnTableViewListener() {
                    //滚动监听
                    @Override
                    public void onTableViewScrollChange(int x, int y) {
                    }
                })
                .setTableViewRangeListener(new LockTableView.OnTableViewRangeListener() {
                    //横向滚动边界监听
                    @Override
                    public void onLeft(HorizontalScrollView view) {
                        Log.e("滚动边界", "滚动到最左边");
                    }

                    @Override
                    public void onRight(HorizontalScrollView view) {
                        Log.e("滚动边界", "滚动到最右边");
                    }
                })
                .setOnLoadingListener(new LockTableView.OnLoadingListener() {
                    @Override
                    public void onRefresh(XRecyclerView mRecyclerView, ArrayList<ArrayList<String>> mData) {
                        // Adopts the list the table passes in, so the reset and the appended rows
                        // go into it. loadFirstData then cuts it back to the header and requests
                        // page one.
                        BidProjectListActivity.this.tableDatas = mData;
                        page = 1;
                        loadFirstData();
                        xRecyclerView = mRecyclerView;
                        // Completion is reported right after the request is issued, not when its
                        // response is handled.
                        xRecyclerView.refreshComplete();
                    }

                    @Override
                    public void onLoadMore(XRecyclerView mRecyclerView, ArrayList<ArrayList<String>> mData) {
                        BidProjectListActivity.this.tableDatas = mData;
                        // Asks for the next page; the response handler appends its rows instead of
                        // replacing the existing ones.
                        page ++;
                        tryTo();
                        xRecyclerView = mRecyclerView;
                        xRecyclerView.loadMoreComplete();
                    }
                })
                .setOnItemClickListenter(new LockTableView.OnItemClickListenter() {
                    @Override
                    public void onItemClick(View item, int position) {
                        showMenuDialog(position);
                    }
                })
                .setOnItemLongClickListenter(new LockTableView.OnItemLongClickListenter() {
                    @Override
                    public void onItemLongClick(View item, int position) {
                        showMenuDialog(position);
                    }
                })
                .setOnItemSeletor(R.color.dashline_color) //设置Item背景色
                .show(); //显示表格,此方法必须调用

        // Pull-to-refresh and load-more are switched on through the table's scroll view, which is
        // read after show().
        mLockTableView.getTableScrollView().setPullRefreshEnabled(true);
        mLockTableView.getTableScrollView().setLoadingMoreEnabled(true);
        mLockTableView.getTableScrollView().setRefreshProgressStyle(4);
    }

    /**
     * Shared by tap and long press, so both open the same menu for the row.
     */
    public void showMenuDialog(final int position){
        new android.app.AlertDialog.Builder(this)
                .setItems(R.array.bid_project_menu, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // position counts the header row, so position - 1 indexes tableDataIds.
                        // BigDecimal.toPlainString turns an id such as "1.2345E+4" into "12345"
                        // before it is passed on.
                        BigDecimal bigDecimal = new BigDecimal(tableDataIds.get(position-1));
                        // Item 0 opens the approval history for the bid flow. Items 1 and 2 open
                        // the same detail screen, with the bid result page and the deposit page
                        // respectively, and differ only in mobileForm.
                        if(which == 0){
                            Intent intent = new Intent(BidProjectListActivity.this,BidApproverHistoryActivity.class);
                            intent.putExtra("sourceId",bigDecimal.toPlainString());
                            intent.putExtra("sourceType","CrmBidFlow");
                            startActivity(intent);
                        }else if(which == 1){
                            Intent intent = new Intent(BidProjectListActivity.this,BidApproveDetailActivity.class);
                            Bundle bundle = new Bundle();
                            Map map = new HashMap();
                            map.put("mobileForm","bidResultInfoPage");
                            map.put("sourceId",bigDecimal.toPlainString());
                            map.put("mobileDataAction",RetroUtil.crmMobileBidDocAction_loadInfo);
                            map.put("state","2");
                            map.put("id","0");
                            map.put("approvalAction","");
                            map.put("sourceType","CrmBidDocType");
                            map.put("isShowMenu",false);
                            map.put("isHideOpionin",false);
                            bundle.putSerializable("map",(Serializable)map);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }else if(which == 2){
                            Intent intent = new Intent(BidProjectListActivity.this,BidApproveDetailActivity.class);
                            Bundle bundle = new Bundle();
                            Map map = new HashMap();
                            map.put("mobileForm","depositInfoPage");
                            map.put("sourceId",bigDecimal.toPlainString());
                            map.put("mobileDataAction",RetroUtil.crmMobileBidDocAction_loadInfo);
                            map.put("state","2");
                            map.put("id","0");
                            map.put("approvalAction","");
                            map.put("sourceType","CrmBidDocType");
                            map.put("isShowMenu",false);
                            map.put("isHideOpionin",false);
                            bundle.putSerializable("map",(Serializable)map);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    }
                })
                .show();
    }

    /*
    数据重新加载
     */
    private void loadFirstData(){
        if (tableDatas == null) {
            tableDatas = new ArrayList<>();
        }

        if(tableDataIds == null){
            tableDataIds = new ArrayList<>();
        }
        // Both lists are cleared together, which keeps row i+1 of tableDatas paired with
        // tableDataIds[i].
        tableDataIds.clear();
        tableDatas.clear();
        //设置第一头列
        ArrayList<String> firstRow = new ArrayList<>();
        for (int i = 0; i < titleArray.length; i++) {
            firstRow.add(titleArray[i]);
        }

        tableDatas.add(firstRow);
        page = 1;
        // Clears the end-of-list flag so that load-more works again after a filter change or a
        // refresh.
        if(xRecyclerView != null){
            xRecyclerView.setNoMore(false);
        }
        tryTo();
    }

    /*
     从服务器加载数据
     */
    private void tryTo(){
        // indexApp is read from the "userInfo" preferences on every request; if the key is absent,
        // an empty string is sent.
        SharedPreferences showJson = this.getSharedPreferences("userInfo",ToolBarActivity.MODE_PRIVATE);
        String showUseStates = showJson.getString("showUseStates", "");

        paraMap.put("page",""+page);
        paraMap.put("rows",""+pageSzie);
        // Fixed part of the query: newest first by creation time, only CrmBidDocType records, in
        // states 2, 3 and 8.
        paraMap.put("sidx","CrmBidFlow.CreateOn");
        paraMap.put("sord","desc");
        paraMap.put("typeList","CrmBidDocType");
        paraMap.put("state","2,3,8");
        paraMap.put("reginCode",qry_reginCode);
        paraMap.put("qry_deptName",qry_deptName);
        paraMap.put("indexApp",showUseStates);
        getDataWithMethod(RetroUtil.crmMobileBidProjectListAction,paraMap);
    }

    @Override
    protected void loadData() {

    }

    public void crmMobileBidListAction_listProcessRecord(ResponseBean responseBean){
        Map dataMap = responseBean.getDataMap();
        // The region and department lists are built once. Later pages and reloads skip this block
        // because reginCode is no longer empty.
        if(reginCode.size() == 0){
            if(dataMap.containsKey("reginString")){
                // Comma-separated code;name pairs: "A;East,B;West" gives reginCode [A, B] and
                // reginName [East, West].
                String reginString = dataMap.get("reginString").toString();
                String[] split = reginString.split(",");
                for(int i=0;i<split.length;i++){
                    String[] split1 = split[i].split(";");
                    reginCode.add(split1[0]);
                    reginName.add(split1[1]);
                }
            }

            if(dataMap.containsKey("deptLists")){
                List<Map> deptLists = (List<Map>) dataMap.get("deptLists");
                for(Map map : deptLists){
                    Map map1 = new HashMap();
                    if(map.get("name") != null && map.get("reginCode") != null){
                        String name = map.get("name").toString();
                        String reginCodetmp = map.get("reginCode").toString();
                        // Departments are grouped by region code: D1 and D2 both under A give
                        // deptMap A -> ["", D1, D2], with the empty entry added only when a
                        // region's list is first created.
                        List<String> list = deptMap.get(reginCodetmp);
                        if(list == null){
                            list = new ArrayList<String>();
                            list.add("");
                            list.add(name);
                        }else{
                            list.add(name);
                        }
                        deptMap.put(reginCodetmp,list);
                    }
                }
            }
        }
        List<Map> list = responseBean.getDataList();
        for(int i=0;i<list.size();i++){
            Map map = list.get(i);
            //获取每一行数据
            ArrayList<String> ids = new ArrayList<String>();
            // The id is added before its row so the two lists stay aligned; every row must carry
            // an id.
            tableDataIds.add(map.get("id").toString());
            for(int j=0;j<KeyArray.length;j++){
                String key = KeyArray[j];
                // A missing key becomes an empty string, so each data row always has one cell per
                // KeyArray entry.
                String value = map.get(key)==null?"":map.get(key).toString();

                if("dispDeptIdFull".equals(key)){
                    if(value!=null){
                        // The regex matches a single backslash, so only the last path segment is
                        // kept: "Root\East\Shanghai" yields "Shanghai".
                        String[] tmpDeptArray = value.split("\\\\");
                        value = tmpDeptArray[tmpDeptArray.length -1];
                    }
                }else if("startDate".equals(key)){
                    // Keeps only the first 10 characters, so "yyyy-MM-dd HH:mm:ss" becomes
                    // "yyyy-MM-dd". Shorter values are left unchanged.
                    if(value.length() > 10){
                        value = value.substring(0,10);
                    }
                }
                ids.add(value);
            }
            tableDatas.add(ids);
        }

        if(tableDatas != null && tableDatas.size() > 0){
            // After each page, the table receives the whole accumulated list, header included.
            mLockTableView.setTableDatas(tableDatas);
        }
        //如果收到的数据小于页面，就不能滚动到底部
        if(xRecyclerView != null && list.size()<pageSzie){
            xRecyclerView.setNoMore(true);
        }
    }

    private void initDisplayOpinion() {
        // Copies the density, the density DPI and the screen size in both pixels and dip into
        // DisplayUtil's static fields.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        DisplayUtil.density = dm.density;
        DisplayUtil.densityDPI = dm.densityDpi;
        DisplayUtil.screenWidthPx = dm.widthPixels;
        DisplayUtil.screenhightPx = dm.heightPixels;
        DisplayUtil.screenWidthDip = DisplayUtil.px2dip(getApplicationContext(), dm.widthPixels);
        DisplayUtil.screenHightDip = DisplayUtil.px2dip(getApplicationContext(), dm.heightPixels);
    }

}
