/*
 * Holds the fragments shown by a ViewPager and the titles a TabLayout reads; the page count
 * follows the fragment list, not the titles.
 */
package com.example.xiaojin20135.basemodule.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of fragments with titles taken from an array (for a TabLayout).
 */
public class ViewPagerAdapter extends FragmentPagerAdapter {
    private String[] titlesArr = new String[0];
    private List<Fragment> fragments = new ArrayList<>();

    public ViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setTitlesArr(String[] titlesArr) {
        this.titlesArr = titlesArr;
    }

    public void addFragments(List<Fragment> fragments) {
        // Appends to the existing pages and notifies the pager, so calling it twice adds both
        // lists.
        this.fragments.addAll(fragments);
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Pages beyond the titles array get an empty title; for example, three fragments and two
        // titles leave the third tab blank.
        return position < titlesArr.length ? titlesArr[position] : "";
    }
}
