/*
 * Shows the term module's menu grid and sends each tapped entry to its screen. initMenu builds the
 * entries with TermHelp from the "count" extra and gives the same list to a four-column
 * MyOaMenuItemFragment. Because the fragment and this class share the list, itemClick can index
 * datas by position. updateMenusCount changes an entry's count in place and then pushes the list
 * back to the fragment.
 */
package com.example.xiaojin20135.topsprosys.term.activity;

import android.os.Bundle;

import com.example.xiaojin20135.basemodule.menuitem.listener.IMemuItemClick;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.activity.MyToolBarActivity;
import com.example.xiaojin20135.topsprosys.baseFragment.MyOaMenuItemFragment;
import com.example.xiaojin20135.topsprosys.term.TermHelp;

import java.util.List;
import java.util.Map;

public class TerMenuActivity extends MyToolBarActivity {

    protected MyOaMenuItemFragment menuItemFragment;
    /**
     * Shared with the fragment, and the positions passed to itemClick index into this list.
     */
    protected List<Map<String, Object>> datas;


    private IMemuItemClick iMemuItemClick = new IMemuItemClick() {
        @Override
        public void itemClick(int position) {
            Bundle bundle = new Bundle();
            // A missing or null code or title falls back to the empty string, and an empty or
            // unknown code matches no case, so that tap does nothing.
            String codeName = "";
            String title = "";
            Map<String, Object> data = datas.get(position);
            if (data.containsKey("code") && data.get("code") != null) {
                codeName = data.get("code").toString();
            }
            if (data.containsKey("title") && data.get("title") != null) {
                title = data.get("title").toString();
            }
            bundle.putString("codeName", codeName);
            bundle.putString("title", title);
            // The same code and title are sent both as the main values and as the sub values.
            bundle.putString("subCodeName", codeName);
            bundle.putString("subTitle", title);
            switch (codeName) {
                case "indexTermApprovalHistory":
                    //审批历史
                    bundle.putString("state", "2,3,8");
                    bundle.putString("isApprove", "0");
                    canGo(MyUnApproveListActivity.class, bundle);
                    break;
                case "indexTermApproval":
                    bundle.putString("isApprove", "1");
                    bundle.putString("state", "1");
                    canGo(MyUnApproveListActivity.class, bundle);
                    //我的待审批
                    break;
                case "indexTermFeedBack":
                    //我的反馈
                    canGo(MyFeedBackListActivity.class, bundle);
                    break;
                case "indexTermSearch":
                    canGo(TermQueryListActivity.class, bundle);
                    break;
            }

        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.toa_activity_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(getIntent().getStringExtra("title"));
        initMenu();
    }

    private void initMenu() {
        // Starts at 0 for launches without extras; getInt also returns 0 when the key is absent.
        int count = 0;
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            count = bundle.getInt("count");
        }
        // datas has to be set before the fragment is created, because the click listener and
        // updateMenusCount read this same list.
        datas = TermHelp.TERM_HELP.makeMenus(count, this);
        menuItemFragment = MyOaMenuItemFragment.getInstance(this, datas, iMemuItemClick);
        menuItemFragment.setSpanCount(4);
        getSupportFragmentManager().beginTransaction().replace(R.id.info_menu, menuItemFragment).commit();
    }

    @Override
    public void updateMenusCount(String currentCode, int count) {
        if (datas != null) {
            for (Map<String, Object> item : datas) {
                // Codes are compared after trimming both sides, and only the first match is
                // updated; an entry whose code is null throws here.
                if (currentCode.trim().equals(item.get("code").toString().trim())) {
                    item.put("count", count);
                    // The fragment is refreshed only after an entry matched, and then the loop
                    // stops.
                    if (menuItemFragment != null) {
                        menuItemFragment.setDatas(datas);
                        menuItemFragment.updataInfo();
                    }
                    break;
                }
            }
        }
    }
}
