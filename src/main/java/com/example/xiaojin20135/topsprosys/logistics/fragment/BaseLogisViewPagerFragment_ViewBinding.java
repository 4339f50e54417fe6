/*
 * ButterKnife-style binder that looks up the tab strip and pager views of a
 * BaseLogisViewPagerFragment by resource id and stores them in its fields. The constructor runs
 * the parent binder first, then fills the two fields, and unbind releases both again.
 */
package com.example.xiaojin20135.topsprosys.logistics.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.internal.Utils;

import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.baseFragment.BaseApproveFrament_ViewBinding;

public class BaseLogisViewPagerFragment_ViewBinding<T extends BaseLogisViewPagerFragment> extends BaseApproveFrament_ViewBinding<T> {

    public BaseLogisViewPagerFragment_ViewBinding(T target, View source) {
        super(target, source);

        target.base_tablayout = Utils.findRequiredViewAsType(source, R.id.base_tablayout, "field 'base_tablayout'", TabLayout.class);
        target.base_viewpager = Utils.findRequiredViewAsType(source, R.id.base_viewpager, "field 'base_viewpager'", ViewPager.class);
    }


    @Override
    public void unbind() {
        // The target is read into a local before super.unbind() runs, so the fields can still be
        // cleared below without relying on this.target afterwards.
        T target = this.target;
        super.unbind();
        
        target.base_tablayout = null;
        target.base_viewpager = null;
    }
}
