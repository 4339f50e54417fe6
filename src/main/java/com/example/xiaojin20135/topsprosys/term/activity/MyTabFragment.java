/*
 * Abstract base for fragments that show pages in a ViewPager with a linked TabLayout. initView
 * finds both views. A subclass then calls showTap with matching lists of titles and page
 * fragments, which builds a TabAdapter on the child fragment manager and links the tabs to the
 * pager. setTabMode and showTap use the views found in initView, so they only work after initView
 * has run.
 */
package com.example.xiaojin20135.topsprosys.term.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.example.xiaojin20135.basemodule.fragment.base.BaseFragment;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.toa.adapter.TabAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class MyTabFragment extends BaseFragment {
    protected TabLayout base_tablayout;
    protected ViewPager base_viewpager;
    protected TabAdapter viewPagerAdapter;
    protected List<Map> titlesArr;
    protected ArrayList<Fragment> fragments;

    protected boolean autoRefresh = true;

    @Override
    protected void initView(View view) {
        base_tablayout = (TabLayout) view.findViewById(R.id.base_tablayout);
        base_viewpager = (ViewPager) view.findViewById(R.id.base_viewpager);
        // Keeps up to three pages on each side of the current one alive, so small tab sets are not
        // rebuilt when swiping.
        base_viewpager.setOffscreenPageLimit(3);
    }

    @Override
    protected void initEvents(View view) {
    }

    protected String showTap(List<String> titles, ArrayList<Fragment> fragments) {
        // Uses the child fragment manager, so the pages belong to this fragment rather than to the
        // activity.
        viewPagerAdapter = new TabAdapter(getChildFragmentManager(), fragments, titles);
        // Returns a message string instead of throwing when either list is null or their sizes
        // differ. An empty string means the tabs were set up: two titles with two fragments bind,
        // but two titles with three fragments do not.
        if (titles == null || fragments == null || titles.size() != fragments.size()) {
            return "标题数组和页面数组不能为空并且必须相等！";
        }
        base_viewpager.setAdapter(viewPagerAdapter);
        base_tablayout.setupWithViewPager(base_viewpager);
        return "";
    }

    public void setTabMode(int mode) {
        base_tablayout.setTabMode(mode);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}
