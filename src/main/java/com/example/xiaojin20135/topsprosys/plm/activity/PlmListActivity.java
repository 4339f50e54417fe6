/*
 * Lists product lines as tabs, one ProductListFragment per line; lines with a pending new or
 * modified marker are shown in red and placed first. onCreate reads the stored lastTime and
 * messageTime, registers a local receiver for "topscomm.topprosys.updatePlm" and requests the line
 * list. loadDataSuccess passes the rows to showData, which builds title maps and fragments and
 * hands them to showTap. The receiver recolors and refreshes the current tab. The "全读" menu item
 * calls SpUtils.clearAllExcludeUserInfo, broadcasts a zero count, then recolors and refreshes
 * every tab. onDestroy unregisters the receiver.
 */
package com.example.xiaojin20135.topsprosys.plm.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.plm.fragment.ProductListFragment;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;
import com.example.xiaojin20135.topsprosys.util.SpUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlmListActivity extends MyTabActivity  {
    /**
     * Separate from the base class field of the same name. showData fills this list, and showTap
     * stores the same object in the base field, so both refer to one list once the tabs exist.
     */
    private ArrayList<Fragment> fragments;
    private String oldTime = "";
    private String messageTime = "";
    /**
     * Sent as the role in the list request and passed on to each fragment.
     */
    private String role = "2";
    /**
     * Same pattern as fragments: it hides the base class field, and showTap points the base field
     * at this list.
     */
    List<Map> titlesArr = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isShowProgressDialog = false;
        setTitleText(R.string.indexPlmMobile);
        // A missing key leaves the time empty, so the request is sent with an empty oldTime or
        // messageTime.
        if (SpUtils.contains("lastTime")) {
            oldTime = SpUtils.getString("lastTime","");
        } else {
            oldTime = "";
        }
        if (SpUtils.contains("messageTime")) {
            messageTime = SpUtils.getString("messageTime","");
        } else {
            messageTime = "";
        }

        // 注册广播
        IntentFilter filter = new IntentFilter();
        filter.addAction("topscomm.topprosys.updatePlm");
        LocalBroadcastManager.getInstance(this)
                .registerReceiver(mRefreshBroadcastReceiver, filter);
        getPlmList();
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.common_menu_title, menu);
        // The common menu's first two items are reused as the filter and mark-all-read entries;
        // the second one is made visible here.
        menu.getItem(0).setTitle("筛选");
        menu.getItem(1).setTitle("全读");
        menu.getItem(1).setVisible(true);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        getLayoutInflater();
        if (item.getItemId() == R.id.menu_item_common_title) {
            canGo(PlmSearchActivity.class);
        }
        if(item.getItemId() == R.id.menu_item_common_title1){
            // The tab colors below are recomputed from SpUtils after this call, so they follow
            // whatever markers it leaves behind.
            SpUtils.clearAllExcludeUserInfo();
            Bundle bundle = new Bundle();
            // Tells listeners of "topscomm.topprosys.updateData" that the "indexPlm" entry now has
            // a count of 0.
            bundle.putString("code", "indexPlm");
            bundle.putInt("count",0);
            Intent intent = new Intent();
            intent.setAction("topscomm.topprosys.updateData");
            intent.putExtras(bundle);
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);

            // 注册广播
            IntentFilter filter = new IntentFilter();
            filter.addAction("topscomm.topprosys.updatePlm");
            LocalBroadcastManager.getInstance(this)
                    .registerReceiver(mRefreshBroadcastReceiver, filter);

            // fragments stays null until the list has loaded, so mark-all-read before that point
            // only clears and broadcasts.
            if (fragments != null) {
                for (int i=0;i<fragments.size();i++) {
                    // Tab i and fragment i line up because showData adds titles and fragments in
                    // the same order.
                    TextView textView = (TextView) base_tablayout.getTabAt(i).getCustomView().findViewById(R.id.tv);
                    Map map = titlesArr.get(i);
                    String id = new BigDecimal(map.get("Id").toString()).toPlainString();
                    if (SpUtils.get("newModifiedProductIds","").indexOf("PL"+id+".") > -1
                            || SpUtils.get("newCreateProIds","").indexOf("PL"+id+".") > -1) {
                        textView.setTextColor(getResources().getColor(R.color.red));
                    } else {
                        textView.setTextColor(getResources().getColor(R.color.black));
                    }
                    (((ProductListFragment)fragments.get(i))).updateList();
                }
            }
            showToast(this,"已设为全读");
        }
        return super.onOptionsItemSelected(item);
    }

    private void getPlmList() {
        Map<String, String> inMap = new HashMap<>();
        inMap.put("oldTime", oldTime);
        inMap.put("messageTime", messageTime);
        inMap.put("from", "1");
        inMap.put("to", "999");
        inMap.put("role", role);
        getDataWithCommonMethod(RetroUtil.productPlanAction_listProductLine,inMap);
    }
    @Override
    public void loadDataSuccess(Object data) {
        // The base handler runs first. Rows are shown only when the action result reports success,
        // and a successful but empty result shows a toast instead.
        super.loadDataSuccess(data);

        ResponseBean responseBean = (ResponseBean)data;
        if (responseBean != null && responseBean.getActionResult() != null &&
                responseBean.getActionResult().getSuccess()) {
            List<Map> pds = responseBean.getDataList();
            if (pds != null && pds.size() >0 ) {
                showData(pds);
            } else {
                Toast.makeText(this,"未查询到数据",Toast.LENGTH_LONG).show();
            }
        }
    }

    private void showData(List<Map> lines) {
        fragments = new ArrayList<>();
        List<Map> newArr = new ArrayList<>();
        List<Map> oldArr = new ArrayList<>();
        for (int i=0;i<lines.size();i++) {
            Map line = lines.get(i);
            // BigDecimal's plain form turns an id such as "1.5E3" into "1500", so the "PL<id>."
            // marker test works on digits rather than exponent notation.
            String id = new BigDecimal(line.get("Id").toString()).toPlainString();
            Map map = new HashMap();
            String title = CommonUtil.getTrimString(line,"Name");
            // Tab titles drop "产品线" from the line name.
            map.put("title",title.replace("产品线",""));
            map.put("Id",id);
            // Marked lines get the red color entry and go to newArr; all others go to oldArr with
            // no color, so showTap gives them black.
            if (SpUtils.get("newModifiedProductIds","").indexOf("PL"+id+".") > -1
                    || SpUtils.get("newCreateProIds","").indexOf("PL"+id+".") > -1) {
                map.put("color",R.color.red);
                newArr.add(map);
            } else {
                oldArr.add(map);
            }
        }
        // 红点的排在前面
        for (int i=0; i<newArr.size(); i++) {
            Map map = newArr.get(i);
            titlesArr.add(map);
            // Each fragment receives its line id and the role through arguments, and is added in
            // the same order as its title map.
            ProductListFragment plF = ProductListFragment.getInstance(this);
            Bundle bundles = new Bundle();
            bundles.putString("id",map.get("Id").toString());
            bundles.putString("role",role);
            plF.setArguments(bundles);
            fragments.add(plF);
        }
        // 不是红点的
        for (int i=0; i<oldArr.size(); i++) {
            Map map = oldArr.get(i);
            titlesArr.add(map);
            ProductListFragment plF = ProductListFragment.getInstance(this);
            Bundle bundles = new Bundle();
            bundles.putString("id",map.get("Id").toString());
            bundles.putString("role",role);
            plF.setArguments(bundles);
            fragments.add(plF);
        }
        // On the first load both lists get one entry per line, so showTap's size check passes.
        showTap(titlesArr, fragments);
    }

    /**
     * 广播刷新當前頁
     */
    private BroadcastReceiver mRefreshBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("topscomm.topprosys.updatePlm")) {
                // The try also covers the time before the tabs are built, when getTabAt returns
                // null; the error is printed and nothing changes.
                try {
                    // Only the page on screen is recolored and refreshed.
                    int index = base_viewpager.getCurrentItem();
                    TextView textView = (TextView) base_tablayout.getTabAt(index).getCustomView().findViewById(R.id.tv);
                    Map map = titlesArr.get(index);
                    String id = new BigDecimal(map.get("Id").toString()).toPlainString();
                    if (SpUtils.get("newModifiedProductIds","").indexOf("PL"+id+".") > -1
                            || SpUtils.get("newCreateProIds","").indexOf("PL"+id+".") > -1) {
                        textView.setTextColor(getResources().getColor(R.color.red));
                    } else {
                        textView.setTextColor(getResources().getColor(R.color.black));
                    }
                    (((ProductListFragment)fragments.get(base_viewpager.getCurrentItem()))).updateList();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate, so the receiver does not outlive the activity.
        LocalBroadcastManager.getInstance(this)
                .unregisterReceiver(mRefreshBroadcastReceiver);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_plm_list;
    }
}
