/*
 * ButterKnife view binding for IscBaseViewPagerFragment: the superclass binds the inherited views
 * first, then the constructor looks up and casts the tab strip and pager by id. unbind releases
 * the superclass bindings and then nulls both fields.
 */
package com.example.xiaojin20135.topsprosys.isc.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.internal.Utils;

import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.isc.base.IscBaseApproveFrament_ViewBinding;

public class IscBaseViewPagerFragment_ViewBinding<T extends IscBaseViewPagerFragment> extends IscBaseApproveFrament_ViewBinding<T> {
    public IscBaseViewPagerFragment_ViewBinding(T target, View source) {
        super(target, source);

        target.base_tablayout = Utils.findRequiredViewAsType(source, R.id.base_tablayout, "field 'base_tablayout'", TabLayout.class);
        target.base_viewpager = Utils.findRequiredViewAsType(source, R.id.base_viewpager, "field 'base_viewpager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        T target = this.target;

        super.unbind();

        target.base_tablayout = null;
        target.base_viewpager = null;
    }
}
