/*
 * Binds twelve views from an inflated layout onto fields of a ProjectLoadFragment, and releases
 * them again. The constructor looks up each view in the source view and stores it on the target.
 * unbind clears the same fields, so the two lists must stay in step whenever a field is added or
 * removed.
 */
package com.example.xiaojin20135.topsprosys.ywxt.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.xiaojin20135.topsprosys.R;

public class ProjectLoadFragment_ViewBinding<T extends ProjectLoadFragment> implements Unbinder {
    /**
     * This holds the fragment only until unbind runs; null afterwards marks the binding as
     * cleared.
     */
    protected T target;

    /**
     * This must run after the layout is inflated. Each Butter Knife lookup throws if an id is
     * missing or its view has a different class, and the quoted field text goes into that error
     * message.
     */
    public ProjectLoadFragment_ViewBinding(T target, View source) {
        this.target = target;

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
        // These two ids start with ll_ but are bound as TextView, so the layout must declare them
        // as text views or the lookup throws.
        target.llFeeYsTag = Utils.findRequiredViewAsType(source, R.id.ll_fee_ys_tag, "field 'llFeeYsTag'", TextView.class);
        target.llFeeGzTag = Utils.findRequiredViewAsType(source, R.id.ll_fee_gz_tag, "field 'llFeeGzTag'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second call throws, so callers must unbind exactly once.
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

        // Dropping the reference lets the fragment be garbage collected, and it makes any later
        // unbind call throw.
        this.target = null;
    }
}
