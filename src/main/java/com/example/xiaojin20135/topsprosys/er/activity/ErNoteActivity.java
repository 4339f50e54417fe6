/*
 * Invoice register: two ErNoteListFragment pages in a ViewPager, each given a qry_state argument,
 * with a tab strip titled from TITLES. The options menu opens ErNoteAddActivity to add a new
 * invoice.
 */
package com.example.xiaojin20135.topsprosys.er.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;

import com.example.xiaojin20135.basemodule.activity.ToolBarActivity;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.er.fragment.ErNoteListFragment;
import com.example.xiaojin20135.topsprosys.plm.adapter.MyViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 发票登记簿：未报销/已报销两个页签（ErNoteListFragment，参数qry_state），菜单新增票据
 */
public class ErNoteActivity extends ToolBarActivity {
    /**
     * TITLES and STATES are parallel. The first fragment gets state "0" and the first title, and
     * the second gets "1" and the second title, so adding a tab means adding to both arrays in the
     * same position.
     */
    private static final String[] TITLES = {"未报销", "已报销"};
    private static final String[] STATES = {"0", "1"};

    @Override
    protected int getLayoutId() {
        return R.layout.activity_er_note;
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void initView() {
        setTitleText("发票登记簿");
        TabLayout tabLayout = findViewById(R.id.base_tablayout);
        ViewPager viewPager = findViewById(R.id.base_viewpager);
        List<Fragment> fragments = new ArrayList<>();
        for (String state : STATES) {
            // Each state gets its own fragment instance, so the pages query separately.
            ErNoteListFragment fragment = ErNoteListFragment.getInstance(this);
            Bundle args = new Bundle();
            args.putString("qry_state", state);
            fragment.setArguments(args);
            fragments.add(fragment);
        }
        MyViewPagerAdapter adapter = new MyViewPagerAdapter(getSupportFragmentManager());
        adapter.setTitlesArr(TITLES);
        adapter.addFragments(fragments);
        viewPager.setAdapter(adapter);
        // Runs after setAdapter, so the TabLayout builds its tabs from the adapter's page titles.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void initEvents() {
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.common_menu_title, menu);
        // Reuses the shared one-item title menu and relabels its first item.
        menu.getItem(0).setTitle("新增");
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_item_common_title) {
            Bundle bundle = new Bundle();
            bundle.putString("title", "新增票据");
            bundle.putString("uiOperateState", "1");
            canGo(ErNoteAddActivity.class, bundle);
        }
        // Calls super for every item, so selections other than the add item still get the base
        // handling.
        return super.onOptionsItemSelected(item);
    }
}
