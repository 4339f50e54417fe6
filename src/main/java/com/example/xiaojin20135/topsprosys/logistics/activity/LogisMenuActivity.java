/*
 * Shows the logistics menu as a four-column grid of entries built by LogiHelp from a count passed
 * in the launching intent. Taps go through iMemuItemClick, which reads the tapped entry's code and
 * title, copies them into a Bundle and opens the matching logistics screen. updateMenusCount
 * pushes a new approval count into the grid that is already shown. It writes into the same datas
 * list the fragment was built from and then refreshes the fragment.
 */
package com.example.xiaojin20135.topsprosys.logistics.activity;

import android.os.Bundle;

import com.example.xiaojin20135.basemodule.menuitem.listener.IMemuItemClick;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.activity.MyToolBarActivity;
import com.example.xiaojin20135.topsprosys.baseFragment.MyOaMenuItemFragment;
import com.example.xiaojin20135.topsprosys.logistics.util.LogiHelp;
import com.example.xiaojin20135.topsprosys.util.SingleClick;

import java.util.List;
import java.util.Map;

public class LogisMenuActivity extends MyToolBarActivity {
    /**
     * Menu entries, read by their "code" and "title" keys. Positions in this list are the grid
     * positions that itemClick receives.
     */
    protected List<Map<String,Object>> datas;
    protected MyOaMenuItemFragment menuItemFragment;
    @Override
    protected void initView() {

    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.toa_activity_main;
    }

    @Override
    protected void loadData() {


    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitleText(R.string.indexLogistcs);
        initMenu();
    }

    private void initMenu() {
        Bundle bundle = getIntent().getExtras();
        // With no extras the count stays 0.
        int counts =0;
        if (bundle!=null){
            counts =bundle.getInt("count");
        }

        datas = LogiHelp.LOGI_HELP.makeMenus(counts,this);
        menuItemFragment = MyOaMenuItemFragment.getInstance(this,datas,iMemuItemClick);
        menuItemFragment.setSpanCount(4);

        // replace puts this fragment into the info_menu container in place of whatever was there.
        getSupportFragmentManager().beginTransaction().replace(R.id.info_menu, menuItemFragment).commit();

    }

    @Override
    public void updateMenusCount(String y_index, int y_count) {
        if (datas != null){
            for (Map<String,Object> map: datas) {
                // Only the logistics index key changes anything. The loop stops at the first entry
                // whose code is indexLiApproval, sets its count, refreshes the fragment and
                // returns.
                if (y_index.equals("indexLogistcs")){
                    if ("indexLiApproval".equals(map.get("code").toString().trim())){
                        map.put("count",y_count);
                        if (menuItemFragment != null){
                            menuItemFragment.setDatas(datas);
                            menuItemFragment.updataInfo();
                        }
                        return;
                    }
                }

            }
        }
    }
    private IMemuItemClick iMemuItemClick = new IMemuItemClick() {
        @Override
        @SingleClick
        public void itemClick(int position) {
            Bundle bundle = new Bundle();
            Map<String, Object> item = datas.get(position);
            // A missing code or title becomes an empty string, which matches no case below, so
            // that tap opens nothing.
            String code = item.containsKey("code") ? item.get("code").toString() : "";
            String title = item.containsKey("title") ? item.get("title").toString() : "";
            bundle.putString("codeName", code);
            bundle.putString("title", title);
            bundle.putString("subCodeName", code);
            bundle.putString("subTitle", title);
            switch (code) {
                case "indexDeliver":
                        canGo(LogisticsActivity.class,bundle);
                        break;
                case "indexReceipt":
                    canGo(ReceiptActvity.class,bundle);
                    break;
                // Pending approvals and approval history share one list screen, and the
                // isUnApproval flag tells it which set to show.
                case "indexLiApproval":
                    bundle.putBoolean("isUnApproval",true);
                    canGo(LogisUnApproveListActivity.class,bundle);
                    break;
                case "indexLiApprovalHistory":
                    bundle.putBoolean("isUnApproval",false);
                    canGo(LogisUnApproveListActivity.class,bundle);
                    break;
                case "indexReceiveGoods":
                    canGo(RecevieManagementApplyActivity.class,bundle);
                    break;
            }
        }
    };


}
