/*
 * Menu screen for problem records. initMenu builds the item list from problemMenuHelp and shows it
 * in a four-column MyOaMenuItemFragment inside info_menu. A tap looks up the item by its position
 * in that same list and maps its code to a category. It then opens ProblemRecordActivity.
 */
package com.example.xiaojin20135.topsprosys.ProblemRecord;

import android.os.Bundle;

import com.example.xiaojin20135.basemodule.activity.ToolBarActivity;
import com.example.xiaojin20135.basemodule.menuitem.listener.IMemuItemClick;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.baseFragment.MyOaMenuItemFragment;

import java.util.List;
import java.util.Map;

public class ProblemMenuActivity extends ToolBarActivity {

    protected MyOaMenuItemFragment menuItemFragment;
    protected List<Map<String, Object>> datas;

    private IMemuItemClick iMemuItemClick = new IMemuItemClick() {
        @Override
        public void itemClick(int pos) {
            Bundle bundle = new Bundle();
            // datas is filled by initMenu in onCreate, and pos indexes the same list the fragment
            // displays.
            Map menuItem = datas.get(pos);
            // A missing or null code or title becomes "", because a switch on a null String throws
            // NullPointerException.
            String code = menuItem.containsKey("code") && menuItem.get("code") != null
                    ? menuItem.get("code").toString() : "";
            String title = menuItem.containsKey("title") && menuItem.get("title") != null
                    ? menuItem.get("title").toString() : "";
            bundle.putString("codeName", code);
            bundle.putString("title", title);

            // The sub keys repeat the top-level code and title.
            bundle.putString("subCodeName", code);
            bundle.putString("subTitle", title);

            // The phone code sends category "2" and the market code "1"; any other code does
            // nothing.
            switch (code) {
                case "indexProblemRecordPhone":
                    bundle.putString("category","2");
                    canGo(ProblemRecordActivity.class, bundle);
                    break;
                case "indexProblemRecordMarket":
                    bundle.putString("category","1");
                    canGo(ProblemRecordActivity.class, bundle);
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
        setTitleText(R.string.indexProblemRecord);
        initMenu();
    }


    @Override
    protected void initView() {

    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void loadData() {

    }

    private void initMenu() {
        Bundle bundle = getIntent().getExtras();
        // With no extras the count stays 0, and getInt also returns 0 when the key is absent.
        int count = 0;
        if (bundle != null) {
            count = bundle.getInt("count");
        }
        datas = problemMenuHelp.MENU_PROBLEM_HELP.makeMenus(count,
                this);
        menuItemFragment = MyOaMenuItemFragment.getInstance(this, datas, iMemuItemClick);
        menuItemFragment.setSpanCount(4);
        getSupportFragmentManager().beginTransaction().replace(R.id.info_menu, menuItemFragment).commit();
    }
}
