/*
 * Shows the HR handling history as two fixed tabs, one for leave and regularization requests and
 * one for general HR business, each backed by its own list fragment.
 */
package com.example.xiaojin20135.topsprosys.hr.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;

import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.hr.fragment.EhrApprovalListFragment;
import com.example.xiaojin20135.topsprosys.hr.fragment.HrUnapprovalListFragment;
import com.example.xiaojin20135.topsprosys.plm.activity.MyTabActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HrHistoryTabActivity extends MyTabActivity {

    private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
    List<Map> titlesArr = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("办理历史");

        // Each tab title is a map with an empty Id and the display title. Titles and fragments are
        // added in the same order, first leave/regularization and then general HR business, so
        // each title lines up with its fragment.
        Map data = new HashMap();
        data.put("Id", "");
        data.put("title", "请假/转正");

        Map data1 = new HashMap();
        data1.put("Id", "");
        data1.put("title", "人资综合业务");
        titlesArr.add(data);
        titlesArr.add(data1);
        // Fixed mode shows both tabs at once instead of letting the tab strip scroll.
        setTabMode(TabLayout.MODE_FIXED);
        fragments.add(HrUnapprovalListFragment.getInstance(this));
        fragments.add(EhrApprovalListFragment.getInstance(this));
        showTap(titlesArr, fragments);
    }

    /**
     * Left empty because onCreate builds the tabs and fragments directly.
     */
    @Override
    protected void initEvents() {

    }

    @Override
    protected void loadData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hr_history_tab;
    }
}
