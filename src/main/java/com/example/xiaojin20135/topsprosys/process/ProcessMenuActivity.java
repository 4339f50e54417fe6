/*
 * Shows the process-management menu grid and keeps its badge counts current. onCreate builds the
 * entry list through ProcessMenuHelp and hosts it in a MyOaMenuItemFragment. It then asks the
 * server for the running-visit count and, when the user's roles allow, the pending-approval count;
 * the named callbacks write each result into the matching entry through updateMenusCount. Counts
 * can also arrive as MenuCountMessage events on the main thread, and coming back from the
 * visit-application screen re-queries the visit count. The datas list is shared with
 * ProcessMenuItemClick, which looks up tapped entries by position.
 */
package com.example.xiaojin20135.topsprosys.process;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.example.xiaojin20135.basemodule.menuitem.listener.IMemuItemClick;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.activity.MyToolBarActivity;
import com.example.xiaojin20135.topsprosys.baseFragment.MyOaMenuItemFragment;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.process.ProcessMenuHelp.CodeName;
import com.example.xiaojin20135.topsprosys.util.MyCache;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;
import com.example.xiaojin20135.topsprosys.util.SpUtils;
import com.example.xiaojin20135.topsprosys.util.eventPojo.MenuCountMessage;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ProcessMenuActivity extends MyToolBarActivity {

    /**
     * Must equal the literal 100 that ProcessMenuItemClick passes when it opens VisitMainActivity
     * for a result; otherwise the visit count is not refreshed on return.
     */
    private static final int REQUESTCODE = 100;

    protected List<Map<String,Object>> datas;

    /**
     * Built with this activity so that click handling can read datas and indexApp and call the
     * navigation helpers.
     */
    private IMemuItemClick iMemuItemClick = new ProcessMenuItemClick(this);

    protected MyOaMenuItemFragment menuItemFragment;

    /**
     * Read from the userInfo preference showUseStates in initMenu; it is sent with the
     * approval-count query and appended to the MCR approval URLs on click.
     */
    String indexApp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        isShowProgressDialog = false;

        setTitleText(MyCache.getInstance().getString("indexFlowManage"));

        // Guarded because EventBus throws when an already-registered subscriber is registered
        // again.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }

        initMenu();

        checkProcessVisitCount();

        String roleModules = SpUtils.get("roleModules","");

        // This is a plain substring test on the raw role string, unlike the #code# match used when
        // entries are built; the pending count is fetched only when both names appear.
        if(roleModules.contains("indexFlowManage") && roleModules.contains("indexFlowApproval")){

            checkProcessCount();

        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.toa_activity_main;
    }

    private void initMenu(){

        SharedPreferences sp = getSharedPreferences("userInfo", Context.MODE_PRIVATE);

        indexApp = sp.getString("showUseStates","");

        int count = 0;

        Bundle bundle = getIntent().getExtras();
        if(bundle!=null){
            // Missing extras leave the approval badge at 0, and makeMenus also turns a negative
            // count into 0.
            count = bundle.getInt("count");
        }

        // The returned list is the singleton's own list, not a copy, so any later makeMenus or
        // makeFuncMenus call clears and refills the list this activity holds.
        datas = ProcessMenuHelp.MENU_HELP.makeMenus(count,this);

        menuItemFragment = MyOaMenuItemFragment.getInstance(this,datas,iMemuItemClick);

        //一行四格
        menuItemFragment.setSpanCount(4);

        getSupportFragmentManager().beginTransaction().replace(R.id.info_menu, menuItemFragment).commit();

    }

    private void checkProcessVisitCount(){
        Map<String, String> mapP = new HashMap<>();
        // The third argument names the method that receives the response, so it must stay in step
        // with onCountPcVisit.
        tryToGetData(RetroUtil.toaUrl + RetroUtil.flowReceptionActivity_queryActivityingCount, "onCountPcVisit", mapP);

    }

    public void onCountPcVisit(ResponseBean responseBean) {
        Map dataMap = responseBean.getDataMap();
        // The value is parsed through its string form as a double, so both 3 and 3.0 are read as
        // 3.
        double records = Double.valueOf(dataMap.get("count").toString());

        ProcessMenuHelp.RecordVisit = (int) records;

        // Any positive count is stored in the entry as -1, and zero or below is stored as is: a
        // count of 3 stores -1, and a count of 0 stores 0. The raw number stays in
        // ProcessMenuHelp.RecordVisit.
        updateMenusCount(CodeName.indexVisit, ProcessMenuHelp.RecordVisit>0?-1:ProcessMenuHelp.RecordVisit);

    }

    public void checkProcessCount(){
        Map<String, String> mapP = new HashMap<>();
        // Requests page 1 of up to 100 items in state 1, newest docdate first; only the total
        // records value of the response is used.
        mapP.put("page", "1");
        mapP.put("rows", "100");
        mapP.put("sidx", "docdate");
        mapP.put("sord", "desc");
        mapP.put("state", "1");
        mapP.put("indexApp",indexApp);

        HttpGetData(RetroUtil.toaUrl + RetroUtil.ProcessMyApprovalList, "onProcessCount", mapP);
    }

    public void onProcessCount(ResponseBean responseBean) {
        // The value is converted through Double and truncated to int, so 12.0 becomes 12.
        ProcessMenuHelp.RecordProcess = Double.valueOf(responseBean.getRecords()).intValue();
        updateMenusCount(CodeName.indexFlowApproval, ProcessMenuHelp.RecordProcess);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code triggers the refresh, including a cancelled return.
        if(requestCode ==REQUESTCODE){
            checkProcessVisitCount();
        }
    }

    @Override
    public void updateMenusCount(String key,int count) {

        if (datas != null) {
            for (Map<String, Object> map : datas) {
                // Both sides are trimmed before they are compared. Only the first matching entry
                // changes, and a key with no entry changes nothing; after a change the whole list
                // is handed back to the fragment to redraw.
                if (key.trim().equals(map.get("code").toString().trim())) {
                    map.put("count", count);

                    if(menuItemFragment!=null){
                        menuItemFragment.setDatas(datas);
                        menuItemFragment.updataInfo();
                    }
                    break;
                }
            }

        }
    }

    /**
     * Delivered on the main thread, so each update can touch the fragment directly. Each map in
     * the event supplies a code and a count, which are read through CommonUtil helpers.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetCountEvent(MenuCountMessage notice) {

        for (Map<String, Object> indexMap : notice.getDatas()) {
            updateMenusCount(CommonUtil.isDataNull(indexMap, "code"), CommonUtil.getIntValue(indexMap, "count"));
        }

    }

}
