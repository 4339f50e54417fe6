// Stand-in for FlycoTabLayout OnTabSelectListener (com.flyco.tablayout): written from this app's callers; told when a tab is tapped.
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
