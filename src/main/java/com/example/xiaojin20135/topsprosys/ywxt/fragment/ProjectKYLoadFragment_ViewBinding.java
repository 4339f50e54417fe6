/*
 * Binds a fragment's view fields to views in its inflated layout and later releases them, using
 * ButterKnife's Unbinder contract. The constructor looks up each id under the source view with
 * findRequiredViewAsType, which throws if a view is absent or has the wrong type. unbind nulls the
 * same fields and drops the target, so bindings must exist before unbind runs and a second unbind
 * fails.
 */
package com.example.xiaojin20135.topsprosys.ywxt.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.xiaojin20135.topsprosys.R;

public class ProjectKYLoadFragment_ViewBinding<T extends ProjectKYLoadFragment> implements Unbinder {
  /**
   * Holds the fragment until unbind; null afterwards marks the binding as cleared.
   */
  protected T target;

  public ProjectKYLoadFragment_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field description only appears in the exception message when a required view is
    // not found.
    target.projectPicTitle = Utils.findRequiredViewAsType(source, R.id.project_pic_title, "field 'projectPicTitle'", TextView.class);
    target.projectDetailnumberTitle = Utils.findRequiredViewAsType(source, R.id.project_detailnumber_title, "field 'projectDetailnumberTitle'", TextView.class);
    target.project_detail_address = Utils.findRequiredViewAsType(source, R.id.project_detail_address, "field 'project_detail_address'", TextView.class);
    target.recyclerSalary = Utils.findRequiredViewAsType(source, R.id.recycler_salary, "field 'recyclerSalary'", RecyclerView.class);
    target.budgetTv = Utils.findRequiredViewAsType(source, R.id.budget_tv, "field 'budgetTv'", TextView.class);
    target.profitTv = Utils.findRequiredViewAsType(source, R.id.profit_tv, "field 'profitTv'", TextView.class);
    target.profitrateTv = Utils.findRequiredViewAsType(source, R.id.profitrate_tv, "field 'profitrateTv'", TextView.class);
    target.llFeeBudget = Utils.findRequiredViewAsType(source, R.id.ll_fee_budget, "field 'llFeeBudget'", LinearLayout.class);
    target.llFeeProfit = Utils.findRequiredViewAsType(source, R.id.ll_fee_profit, "field 'llFeeProfit'", LinearLayout.class);
    target.llFeeProfitrate = Utils.findRequiredViewAsType(source, R.id.ll_fee_profitrate, "field 'llFeeProfitrate'", LinearLayout.class);
    // These two fields are bound as TextView despite their ll prefix, so the layout views with
    // these ids must be TextViews for the type check to pass.
    target.llFeeYsTag = Utils.findRequiredViewAsType(source, R.id.ll_fee_ys_tag, "field 'llFeeYsTag'", TextView.class);
    target.llFeeGzTag = Utils.findRequiredViewAsType(source, R.id.ll_fee_gz_tag, "field 'llFeeGzTag'", TextView.class);
    target.riskPointAnalysisTv = Utils.findRequiredViewAsType(source, R.id.riskPointAnalysis_tv, "field 'riskPointAnalysisTv'", TextView.class);
    target.copingStrategiesTv = Utils.findRequiredViewAsType(source, R.id.copingStrategies_tv, "field 'copingStrategiesTv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Makes unbind a one-shot call: after the first call target is null, so a repeat throws
    // instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.projectPicTitle = null;
    target.projectDetailnumberTitle = null;
    target.project_detail_address = null;
    target.recyclerSalary = null;
    target.budgetTv = null;
    target.profitTv = null;
    target.profitrateTv = null;
    target.llFeeBudget = null;
    target.llFeeProfit = null;
    target.llFeeProfitrate = null;
    target.llFeeYsTag = null;
    target.llFeeGzTag = null;
    target.riskPointAnalysisTv = null;
    target.copingStrategiesTv = null;

    // Cleared last, after every field is nulled, so a failure midway cannot leave the binding
    // looking released.
    this.target = null;
  }
}
