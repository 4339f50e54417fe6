/*
 * Extends the parent fragment's binding with the tab bar and pager: the constructor lets the
 * superclass bind its views first, then binds base_tablayout and base_viewpager as required views,
 * and unbind clears all of them.
 */
package com.example.xiaojin20135.topsprosys.baseFragment;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.internal.Utils;

import com.example.xiaojin20135.topsprosys.R;

public class BaseViewPagerFragment_ViewBinding<T extends BaseViewPagerFragment> extends BaseApproveFrament_ViewBinding<T> {
    public BaseViewPagerFragment_ViewBinding(T target, View source) {
        super(target, source);
        target.base_tablayout = Utils.findRequiredViewAsType(source, R.id.base_tablayout, "field 'base_tablayout'", TabLayout.class);
        target.base_viewpager = Utils.findRequiredViewAsType(source, R.id.base_viewpager, "field 'base_viewpager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        // target is captured before super.unbind, which sets this.target to null.
        T target = (T) this.target;
        super.unbind();
        target.base_tablayout = null;
        target.base_viewpager = null;
    }
}
