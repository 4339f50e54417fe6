package com.example.xiaojin20135.topsprosys.plm.adapter;

import android.support.v4.app.FragmentManager;

import com.example.xiaojin20135.basemodule.adapter.ViewPagerAdapter;

/**
 * 页签Fragment适配器（即基础库的ViewPagerAdapter）
 */
public class MyViewPagerAdapter extends ViewPagerAdapter {
    public MyViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }
}
