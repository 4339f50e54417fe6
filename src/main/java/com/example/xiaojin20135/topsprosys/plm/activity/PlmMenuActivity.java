/*
 * Shows the PLM platform's menu as a grid fragment built from the two entries PlmMenuHelp makes,
 * and routes taps to the approval list. onCreate sets the title and then makeMenus fills the
 * inherited datas list. It then installs a MyMenuItemFragment with the click listener and a badge
 * updater, and the updater writes the launch intent's count onto the to-deal entry. Both entries
 * open MyPlmApproveListActivity and differ only in the approve flag.
 */
package com.example.xiaojin20135.topsprosys.plm.activity;

import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.example.xiaojin20135.basemodule.menuitem.listener.IMemuItemClick;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.activity.IUpdateMenu;
import com.example.xiaojin20135.topsprosys.activity.MyMenuItemFragment;
import com.example.xiaojin20135.topsprosys.activity.MyToolBarActivity;
import com.example.xiaojin20135.topsprosys.util.MyCache;

import java.util.Map;

public class PlmMenuActivity extends MyToolBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("研发管理平台");
        makeMenus();
    }

    private void makeMenus() {
        // datas holds the map list shared with the fragment, and itemClick reads taps back by
        // position from this same list.
        datas = PlmMenuHelp.MENU_HR_HELP.makeMenus();
        menuItemFragment = MyMenuItemFragment.getInstance(this, datas, iMemuItemClick, new UpdateMenuCountClass());
        menuItemFragment.setSpanCount(4);
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container_hr, menuItemFragment).commit();
    }


    /**
     * 更新menu
     */
    private class UpdateMenuCountClass implements IUpdateMenu {
        @Override
        public void updateMenuCount() {

            // A missing "count" extra reads as 0 from Bundle.getInt, so the to-deal badge is then
            // set to zero.
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                int count = bundle.getInt("count");
                updateMenusCount(PlmMenuHelp.CodeName.indexPlmToDeal, count);
            }
        }
    }

    private IMemuItemClick iMemuItemClick = new IMemuItemClick() {
        @Override
        public void itemClick(int position) {
            Bundle bundle = new Bundle();
            Map item = datas.get(position);
            // Missing or null code and title fall back to empty strings, so the switch below never
            // sees null and an unrecognised item simply launches nothing.
            String codeName = "";
            if (item.containsKey("code")) {
                if (item.get("code") != null) {
                    codeName = item.get("code").toString();
                }
            }
            String title = "";
            if (item.containsKey("title")) {
                if (item.get("title") != null) {
                    title = item.get("title").toString();
                }
            }
            bundle.putString("codeName", codeName);
            bundle.putString("title", title);
            // The sub keys keep the tapped entry's own code and title, because both cases below
            // overwrite codeName and title.
            bundle.putString("subCodeName", codeName);
            bundle.putString("subTitle", title);

            switch (codeName) {
                case PlmMenuHelp.CodeName.indexPlmToDeal:
                    bundle.putBoolean("option", false);
                    bundle.putBoolean("approve", true);
                    // Both cases send the shared code indexPlmApproval and look the title up in
                    // MyCache under the tapped code. approve is true here and false for the
                    // history entry, which is what lets the list screen tell them apart.
                    bundle.putString("codeName", "indexPlmApproval");
                    bundle.putString("title", MyCache.getInstance().getString(codeName));
                    canGo(MyPlmApproveListActivity.class, bundle);
                    break;
                case PlmMenuHelp.CodeName.indexPlmDealHistory:
                    bundle.putBoolean("option", false);
                    bundle.putBoolean("approve", false);
                    bundle.putString("codeName", "indexPlmApproval");
                    bundle.putString("title", MyCache.getInstance().getString(codeName));
                    canGo(MyPlmApproveListActivity.class, bundle);
                    break;
            }
        }
    };


    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mRefreshBroadcastReceiver);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hr_activity_menu;
    }
}
