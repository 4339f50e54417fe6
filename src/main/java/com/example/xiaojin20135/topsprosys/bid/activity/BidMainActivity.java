/*
 * Home screen of the bid module: it builds two menu entries and routes taps to the bid approval
 * list or the bid project list. loadData calls makeMenus, which reads the pending count from the
 * launching intent, has BidMenuHelp turn the entries into datas, and shows them in a four-column
 * MyMenuItemFragment. The click listener looks up the tapped entry's code in that same datas list.
 */
package com.example.xiaojin20135.topsprosys.bid.activity;

import android.os.Bundle;

import com.example.xiaojin20135.basemodule.menuitem.listener.IMemuItemClick;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.activity.MyMenuItemFragment;
import com.example.xiaojin20135.topsprosys.activity.MyToolBarActivity;
import com.example.xiaojin20135.topsprosys.bid.help.BidMenuHelp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BidMainActivity extends MyToolBarActivity {
    MyMenuItemFragment menuItemFragment;

    @Override
    protected void initView() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(R.string.indexBid);
    }

    @Override
    protected void loadData() {
        makeMenus();
    }

    @Override
    protected void initEvents() {

    }

    private IMemuItemClick iMemuItemClick = new IMemuItemClick() {
        @Override
        public void itemClick(int p) {
            // Looks up by position in datas, so it relies on the fragment showing datas in the
            // same order. A missing or null code becomes an empty string and matches no case, so
            // nothing opens.
            Map map = datas.get(p);
            String code = map.containsKey("code") && map.get("code") != null ? map.get("code").toString(): "";
            switch (code){
                case "indexBidApproval":
                    canGo(BidArroverListActivity.class);
                    break;

                case "indexBidProjectList":
                    canGo(BidProjectListActivity.class);

                    break;
            }
        }
    };



    private void makeMenus() {
        int count = 0;
        // Without intent extras the approval count stays 0; the project entry always gets the
        // string "0".
        Bundle bundle = getIntent().getExtras();
        if(bundle != null){
            count = bundle.getInt("count");
        }
        List<Map> extraList = new ArrayList<>();
        Map map;
        map = new HashMap();
        map.put("code", "indexBidApproval");
        map.put("count", count);
        extraList.add(map);
        map = new HashMap();
        map.put("code", "indexBidProjectList");
        map.put("count", "0");
        extraList.add(map);
        datas = BidMenuHelp.MENU_HELP.makeOtherMenus(extraList);
        menuItemFragment = MyMenuItemFragment.getInstance(this, datas, iMemuItemClick, null);
        menuItemFragment.setSpanCount(4);
        // replace rather than add, so calling makeMenus again swaps the fragment instead of
        // stacking a second one in the container.
        this.getSupportFragmentManager().beginTransaction().replace(R.id.fragment_bid_container, menuItemFragment).commit();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bid_main;
    }
}
