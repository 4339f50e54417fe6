/*
 * Binds the tab strip and view pager of a BaseLogisViewPagerFragment from its inflated layout,
 * after the parent binding has bound its own fields. unbind() clears these two fields again.
 */
package com.example.xiaojin20135.topsprosys.scrmf.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.internal.Utils;

import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.baseFragment.BaseApproveFrament_ViewBinding;

public class BaseLogisViewPagerFragment_ViewBinding<T extends BaseLogisViewPagerFragment> extends BaseApproveFrament_ViewBinding<T> {
    public BaseLogisViewPagerFragment_ViewBinding(T target, View source) {
        super(target, source);

        // findRequiredViewAsType throws if the id is absent or the view has another type, so a
        // layout without these ids fails here at bind time.
        target.base_tablayout = Utils.findRequiredViewAsType(source, R.id.base_tablayout, "field 'base_tablayout'", TabLayout.class);
        target.base_viewpager = Utils.findRequiredViewAsType(source, R.id.base_viewpager
                , "field 'base_viewpager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        // The target is read into a local before super.unbind() so these two fields are still
        // cleared even if the parent unbind resets this.target.
        T target = this.target;
        super.unbind();

        target.base_tablayout = null;
        target.base_viewpager = null;
    }
}
