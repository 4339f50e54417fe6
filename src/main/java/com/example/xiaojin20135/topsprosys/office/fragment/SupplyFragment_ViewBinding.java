/*
 * Binds SupplyFragment's view fields, including its line list, to the views of an inflated layout
 * and clears them on unbind. ButterKnife.bind in the fragment creates it, and the fragment keeps
 * it as its Unbinder.
 */
package com.example.xiaojin20135.topsprosys.office.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.xiaojin20135.topsprosys.R;

public class SupplyFragment_ViewBinding<T extends SupplyFragment> implements Unbinder
{
  /**
   * Held until unbind; a null value marks the bindings as cleared.
   */
  protected T target;
    public SupplyFragment_ViewBinding(T target, View source)
    {
        this.target = target;

        // Each lookup finds the view by id and casts it; a missing id makes findRequiredViewAsType
        // throw, naming the field from the description string.
        target.tvApprovalOpinion = Utils.findRequiredViewAsType(source, R.id.tv_approval_opinion, "field 'tvApprovalOpinion'", TextView.class);
        target.llApprovalOpinion = Utils.findRequiredViewAsType(source, R.id.ll_approval_opinion, "field 'llApprovalOpinion'", LinearLayout.class);

        target.tvDispUserId = Utils.findRequiredViewAsType(source, R.id.tv_disp_user_id, "field 'tvDispUserId'", TextView.class);
        target.tvApplyDept = Utils.findRequiredViewAsType(source, R.id.tv_apply_dept, "field 'tvApplyDept'", TextView.class);
        target.tvReceiveAddress = Utils.findRequiredViewAsType(source, R.id.tv_receive_address, "field 'tvReceiveAddress'", TextView.class);
        target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
        target.baseRvList = Utils.findRequiredViewAsType(source, R.id.base_rv_list, "field 'baseRvList'", RecyclerView.class);
    }

    @Override
    public void unbind()
    {
        T target = this.target;
        // A second unbind throws IllegalStateException instead of repeating the clearing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulls each field the constructor set, so the fragment keeps no references to the
        // destroyed views.
        target.tvApprovalOpinion = null;
        target.llApprovalOpinion = null;

        target.tvDispUserId = null;
        target.tvApplyDept = null;
        target.tvReceiveAddress = null;
        target.tvComment = null;
        target.baseRvList = null;

        this.target = null;
    }
}
