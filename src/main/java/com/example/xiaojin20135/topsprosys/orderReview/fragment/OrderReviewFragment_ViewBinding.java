/*
 * Connects OrderReviewFragment's four view fields to views found by id in the inflated layout, and
 * clears them again on unbind.
 */
package com.example.xiaojin20135.topsprosys.orderReview.fragment;

import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.xiaojin20135.topsprosys.R;

public class OrderReviewFragment_ViewBinding<T extends OrderReviewFragment> implements Unbinder {
  protected T target;

  @UiThread
  public OrderReviewFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has a different type, and the quoted
    // field name appears in that error.
    target.tvApprovalOpinion = Utils.findRequiredViewAsType(source, R.id.tv_approval_opinion, "field 'tvApprovalOpinion'", TextView.class);
    target.llApprovalOpinion = Utils.findRequiredViewAsType(source, R.id.ll_approval_opinion, "field 'llApprovalOpinion'", LinearLayout.class);
    target.base_tablayout = Utils.findRequiredViewAsType(source, R.id.base_tablayout, "field 'base_tablayout'", TabLayout.class);
    target.base_viewpager = Utils.findRequiredViewAsType(source, R.id.base_viewpager, "field 'base_viewpager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target doubles as the bound flag. Null means unbind already ran, so a second call fails;
    // clearing it releases the fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvApprovalOpinion = null;
    target.llApprovalOpinion = null;
    target.base_tablayout = null;
    target.base_viewpager = null;

    this.target = null;
  }
}
