/*
 * Shows a four-column grid of menu tiles for this process area and keeps the count badges on those
 * tiles current. onCreate registers with EventBus, builds the tile list through
 * ProcessMcrMenuHelp.makeMenus using a starting count from the intent extras, shows it in a
 * MyOaMenuItemFragment, and then asks the server for the pending-approval count. Each request
 * passes a string equal to the name of the public method here that reads its reply, and every
 * count update goes through updateMenusCount. The datas list is the helper's own list object, and
 * ProcessMcrMenuItemClick reads entries from it by tap position.
 */
package com.example.xiaojin20135.topsprosys.process;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.example.xiaojin20135.basemodule.menuitem.listener.IMemuItemClick;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.activity.MyToolBarActivity;
import com.example.xiaojin20135.topsprosys.baseFragment.MyOaMenuItemFragment;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.util.MyCache;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;
import com.example.xiaojin20135.topsprosys.util.eventPojo.MenuCountMessage;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ProcessMcrMenuActivity extends MyToolBarActivity {

    /**
     * Equals the 100 that ProcessMcrMenuItemClick passes to canGoForResult for the indexVisit
     * tile, so returning from that screen triggers a new count request.
     */
    private static final int REQUESTCODE = 100;
    protected List<Map<String, Object>> datas;
    protected MyOaMenuItemFragment menuItemFragment;
    String indexApp;
    /**
     * Created during field initialization with this activity, and reads datas and indexApp only
     * when a tile is tapped, so both hold their values from initMenu by then.
     */
    private IMemuItemClick iMemuItemClick = new ProcessMcrMenuItemClick(this);

    @Override
    protected int getLayoutId() {
        return R.layout.toa_activity_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isShowProgressDialog = false;
        setTitleText(MyCache.getInstance().getString("indexMcrFlow"));

        // EventBus throws if the same subscriber is registered twice, so registration only happens
        // when it is not already in place.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // initMenu must run first because getMcrCount sends indexApp, which initMenu reads from
        // preferences; in the reverse order the request would carry null.
        initMenu();
        getMcrCount();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initMenu() {
        SharedPreferences userInfo = getSharedPreferences("userInfo", MODE_PRIVATE);
        // Falls back to an empty string when the preference is missing; the value is sent with the
        // count request and appended to the approval-list URLs on click.
        indexApp = userInfo.getString("showUseStates", "");
        Bundle bundle;
        bundle = getIntent().getExtras();
        int count = 0;
        if (bundle != null) {
            // Bundle.getInt gives 0 when the key is absent; makeMenus turns a negative value into
            // 0.
            count = bundle.getInt("count");
        }
        // The returned list is the helper enum's field, so a later makeMenus or makeFuncMenus call
        // anywhere clears and refills this same list.
        datas = ProcessMcrMenuHelp.MENU_HELP.makeMenus(count,this);
        menuItemFragment = MyOaMenuItemFragment.getInstance(this, datas, iMemuItemClick);
        menuItemFragment.setSpanCount(4);
        getSupportFragmentManager().beginTransaction().replace(R.id.info_menu, menuItemFragment).commit();
    }

    private void checkProcessCount() {
        final Map<String, Object> body = new HashMap<>();
        final String url = RetroUtil.toaUrl + RetroUtil.flowReceptionActivity_queryActivityingCount;
        tryToGetData(url, "flowReceptionActivity_queryActivityingCount", body);
    }

    public void flowReceptionActivity_queryActivityingCount(ResponseBean responseBean) {
        Map<String, Object> dataMap = responseBean.getDataMap();

        // The value is parsed as a Double, so "3.0" becomes 3. Any positive result becomes -1
        // before being sent, and zero stays zero.
        int count = Double.valueOf(dataMap.get("count").toString()).intValue();
        if (count > 0) {
            count = -1;
        }
        updateMenusCount("indexAdmitFlow", count);


    }

    /**
     * The reply goes to mcrMobileOfficeList_myOffApprovalList, whose name matches the string
     * passed to HttpGetData.
     */
    public void getMcrCount() {
        Map<String, Object> param = new HashMap<>();
        param.put("count","count");
        param.put("state","1");
        param.put("indexApp",indexApp);
        param.put("doctype","mcrMobileFlowDocType");


        String url = RetroUtil.MMS + "app/appapproval/myApprovalList";
        HttpGetData(url, "mcrMobileOfficeList_myOffApprovalList", param);


    }

    public void mcrMobileOfficeList_myOffApprovalList(ResponseBean responseBean){
        Map<String, Object> dataMap = responseBean.getResult();
        Map<String, Object> map = (Map<String, Object>) dataMap.get("dataMap");
        // Reads result.dataMap.records, e.g. "12.0" becomes 12; a missing dataMap or records entry
        // throws NullPointerException.
        int count = Double.valueOf(map.get("records").toString()).intValue();
        updateMenusCount("indexMcrFlowApproval", count);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for REQUESTCODE refresh the count, whatever the resultCode is.
        if (requestCode == REQUESTCODE) {

            getMcrCount();
        }
    }

    /**
     * MAIN delivery lets the fragment be updated from here even when the event is posted on a
     * background thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetCountEvent(MenuCountMessage message) {
        for (Map<String, Object> item : message.getDatas()) {
            // Codes that match no tile are ignored by updateMenusCount.
            updateMenusCount(CommonUtil.isDataNull(item, "code"), CommonUtil.getIntValue(item, "count"));
        }
    }

    /**
     * 更新菜单数量
     *
     * @param code
     */
    @Override
    public void updateMenusCount(String code, int count) {
        // Before initMenu has run there are no tiles to update.
        if (datas == null) return;
        Iterator<Map<String, Object>> iterator = datas.iterator();

        while (iterator.hasNext()) {
            Map<String, Object> next = iterator.next();
            // Both sides are trimmed, so " indexMcrFlowApproval " matches a tile coded
            // "indexMcrFlowApproval". Only the first matching tile changes. When nothing matches,
            // the fragment is not touched.
            if (code.trim().equals(next.get("code").toString().trim())) {
                next.put("count", count);
                if (menuItemFragment != null) {
                    // The full list is handed back to the fragment before it redraws, so the new
                    // count in the matching map is shown.
                    menuItemFragment.setDatas(datas);
                    menuItemFragment.updataInfo();
                }
                return;
            }
        }
    }


}
