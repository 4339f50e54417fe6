/*
 * Assigns and clears the view fields of MpmBaseCommonViewPagerFragment. The constructor looks up
 * each view by id in the inflated layout. unbind nulls each field so the fragment keeps no views
 * after onDestroyView.
 */
package com.example.xiaojin20135.topsprosys.mpm.fragment;

import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.util.AttachButton;

/**
 * MpmBaseCommonViewPagerFragment视图层绑定工具。
 *
 */

public class MpmBaseCommonViewPagerFragment_ViewBinding<T extends MpmBaseCommonViewPagerFragment>
        implements Unbinder {
    protected T target;

    /**
     * findRequiredViewAsType throws if an id is missing or the view has another type, so the
     * layout must hold all six ids.
     */
    public MpmBaseCommonViewPagerFragment_ViewBinding(T target, View source) {
        this.target = target;
        target.base_tablayout = Utils.findRequiredViewAsType(source, R.id.base_tablayout, "field 'base_tablayout'", TabLayout.class);
        target.base_viewpager = Utils.findRequiredViewAsType(source, R.id.base_viewpager, "field 'base_viewpager'", ViewPager.class);
        target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar_layout, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
        target.ll_approval_opinion = Utils.findRequiredViewAsType(source, R.id.ll_approval_opinion, "field 'll_approval_opinion'", LinearLayout.class);
        target.tv_approval_opinion = Utils.findRequiredViewAsType(source, R.id.tv_approval_opinion, "field 'tv_approval_opinion'", TextView.class);
        // The field is named backbtn but its id is back_btn. Target fields are package-private or
        // public, so this class must stay in the fragment's package.
        target.backbtn = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'backbtn'", AttachButton.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A cleared target marks the binding as used, so calling unbind twice throws instead of
        // failing silently.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.base_tablayout = null;
        target.base_viewpager = null;
        target.collapsingToolbarLayout = null;
        target.ll_approval_opinion = null;
        target.tv_approval_opinion = null;
        target.backbtn = null;

        // Dropping the target also releases the binding's reference to the fragment.
        this.target = null;
    }
}
