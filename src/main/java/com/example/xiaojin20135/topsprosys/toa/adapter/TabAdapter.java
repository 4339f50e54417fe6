/*
 * Feeds a FragmentPagerAdapter from two parallel lists: position n shows the nth fragment with the
 * nth title.
 */
package com.example.xiaojin20135.topsprosys.toa.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of a TabLayout: one fragment per title, in the same order.
 */
public class TabAdapter extends FragmentPagerAdapter {
    private List<? extends Fragment> fragments;
    private List<String> titles;

    public TabAdapter(FragmentManager fm, List<? extends Fragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // A null fragment list counts as no pages, so getItem is not asked for any position.
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A missing or shorter title list gives null titles for the extra pages rather than
        // failing.
        return titles == null || position >= titles.size() ? null : titles.get(position);
    }
}
