/*
 * Shows a four-column grid of epidemic functions built by EpidemicHelp from the "count" extra. A
 * tap routes to a screen by the item's code, and updateMenusCount writes a new count into the
 * matching item and redraws the grid. The click handler and the count update both use the same
 * datas list that the fragment shows.
 */
package com.example.xiaojin20135.topsprosys.epidemic.activity;

import android.os.Bundle;

import com.example.xiaojin20135.basemodule.menuitem.listener.IMemuItemClick;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.activity.MyToolBarActivity;
import com.example.xiaojin20135.topsprosys.baseFragment.MyOaMenuItemFragment;
import com.example.xiaojin20135.topsprosys.epidemic.EpidemicHelp;

import java.util.List;
import java.util.Map;

public class EpidemicMenuActivity extends MyToolBarActivity {

    protected MyOaMenuItemFragment menuItemFragment;
    protected List<Map<String, Object>> datas;
    @Override
    protected int getLayoutId() {
        return R.layout.toa_activity_main;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(getIntent().getStringExtra("title"));
        initMenu();
    }

    private void initMenu() {
        final Bundle bundle = getIntent().getExtras();
        // Without extras the count stays 0.
        int count = 0;
        if (bundle != null) {
            count = bundle.getInt("count");
        }
        datas = EpidemicHelp.EPIDEMIC_HELP.makeMenus(count, this);
        menuItemFragment = MyOaMenuItemFragment.getInstance(this, datas, iMemuItemClick);
        menuItemFragment.setSpanCount(4);
        //添加或替换Fragment
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.info_menu, menuItemFragment)
                .commit();
    }

    /**
     * Code and title default to empty strings when absent or null; the same pair is sent both as
     * the main and the sub code and title.
     */
    private IMemuItemClick iMemuItemClick = new IMemuItemClick() {
        @Override
        public void itemClick(int position) {
            Bundle bundle = new Bundle();
            final Map data = datas.get(position);
            String codeSelect = "";
            String titleSelect = "";
            if (data.containsKey("code")) {
                if (data.get("code") != null) {
                    codeSelect = data.get("code").toString();
                }
            }
            if (data.containsKey("title")) {
                if (data.get("title") != null) {
                    titleSelect = data.get("title").toString();
                }
            }
            bundle.putString("codeName", codeSelect);
            bundle.putString("title", titleSelect);
            bundle.putString("subCodeName", codeSelect);
            bundle.putString("subTitle", titleSelect);
            switch (codeSelect) {
                // Pending approvals are listed with isApprove "1" and state "1". History uses
                // state "2,3,8" and isApprove "0". Unknown codes do nothing.
                case "indexEpidemicApproval":
                    bundle.putString("isApprove","1");
                    bundle.putString("state","1");
                    canGo(EpidemicApproveListActivity.class, bundle);
                    break;
                case "indexOutDuty":
                    canGo(EpidemicApplyNewActivity.class, bundle);
                    break;
                case "indexEpidemicTravelReport":
                    canGo(EpidemicTravelReportActivity.class, bundle);
                    break;
                case "indexEpidemicApprovalHistory":
                    bundle.putString("state","2,3,8");
                    bundle.putString("isApprove","0");
                    canGo(EpidemicApproveListActivity.class, bundle);
                    break;
                default:
                    break;
            }
        }
    };



    @Override
    public void updateMenusCount(final String code, final int count) {
        // Nothing happens before the menu exists. Codes are compared trimmed, and only the first
        // match is updated before the loop stops.
        if (datas != null) {
            for (final Map<String, Object> map : datas) {
                final String id = map.get("code").toString();
                if (code.trim().equals(id.trim())) {
                    map.put("count", count);
                    if (menuItemFragment != null) {
                        // The fragment gets the shared list again and redraws it, so the new count
                        // shows.
                        menuItemFragment.setDatas(datas);
                        menuItemFragment.updataInfo();
                    }
                    break;
                }
            }
        }
    }

}
