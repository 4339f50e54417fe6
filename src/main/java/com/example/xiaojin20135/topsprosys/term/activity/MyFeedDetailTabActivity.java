/*
 * Shows one feedback record in two fixed tabs, submission details and term details, and offers a
 * menu entry that opens the record's approval progress. The row map arrives as the "map" intent
 * extra from the list screen. showData builds a title entry and a fragment for each tab and passes
 * both lists to showTap. Both fragments receive the same map, and the menu action uses its "id" as
 * the progress screen's source id.
 */
package com.example.xiaojin20135.topsprosys.term.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.Menu;
import android.view.MenuItem;

import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.plm.activity.MyTabActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyFeedDetailTabActivity extends MyTabActivity {
    private ArrayList<Fragment> fragments = new ArrayList<>();
    Map map;
    List<Map> titlesArr = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isShowProgressDialog = true;
        setTitleText("详细信息");
        setTabMode(TabLayout.MODE_FIXED);
        map = (Map) getIntent().getSerializableExtra("map");
        showData();
    }

    private void showData() {
        // Runs for i = 1 and 2 only. Titles and fragments are appended in the same order, so the
        // n-th title labels the n-th fragment.
        for (int i = 1; i < 3; i++) {
            // This local map shadows the field and only holds one tab's title entry, with an empty
            // Id.
            Map map = new HashMap();
            map.put("Id", "");
            if (i == 1) {
                map.put("title", "提交信息");
            } else if (i == 2) {
                map.put("title", "术语信息");
            }
            titlesArr.add(map);
            if (i == 1) {
                TermFeedDetailFragment myTabFragment = TermFeedDetailFragment.newInstance();
                Bundle bundle = new Bundle();
                bundle.putSerializable("map", getIntent().getSerializableExtra("map"));
                // The "gpo" flag is set to false for the submission tab only; the term tab's
                // bundle carries just the map.
                bundle.putBoolean("gpo", false);
                myTabFragment.setArguments(bundle);
                fragments.add(myTabFragment);
            } else {
                TermDetailFragment termCheckFragment = TermDetailFragment.newInstance();
                Bundle bundle = new Bundle();
                bundle.putSerializable("map", getIntent().getSerializableExtra("map"));
                termCheckFragment.setArguments(bundle);
                fragments.add(termCheckFragment);
            }
        }
        showTap(titlesArr, fragments);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.common_menu_title, menu);
        menu.getItem(0).setTitle("审批进度");
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_item_common_title) {
            Intent intent = new Intent(this, TermApprovalProgressActivity.class);
            // The source id comes from the row map's "id" field, and the source type is fixed to
            // the term workflow form.
            intent.putExtra("sourceId", CommonUtil.isBigDecimalNull((Map) getIntent().getSerializableExtra("map"), "id"));
            intent.putExtra("sourceType", "TERM_ENTRY_WF_FORM"); //for term
            startActivity(intent);
        }
        // Control still passes to the base handler after the progress screen is started.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_plm_list;
    }

    @Override
    public void requestError(String flag) {
        // Hides the progress dialog first, so it does not stay up after a failed request.
        dismissProgress();
        super.requestError(flag);
    }
}
