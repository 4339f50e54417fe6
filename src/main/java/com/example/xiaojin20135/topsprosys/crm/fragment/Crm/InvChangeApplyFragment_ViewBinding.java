/*
 * Implements ButterKnife's Unbinder for InvChangeApplyFragment. The constructor finds each view by
 * id in the inflated layout, checks its type and stores it in the fragment's field, and it routes
 * clicks on inv_change_no_click to onViewClicked. unbind nulls those fields, removes the click
 * listener and drops the fragment, so each instance can be unbound only once.
 */
package com.example.xiaojin20135.topsprosys.crm.fragment.Crm;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.xiaojin20135.topsprosys.R;

public class InvChangeApplyFragment_ViewBinding<T extends InvChangeApplyFragment> implements Unbinder {
  protected T target;

  /**
   * Kept separately so unbind can remove the listener even after the fragment's invChangeNoClick
   * field has been nulled.
   */
  private View invChangeNoClickView;

  public InvChangeApplyFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Throws IllegalStateException if the id is missing from source or the view is not of the
    // given class; the quoted text only names the field in that message.
    target.tvApprovalOpinion = Utils.findRequiredViewAsType(source, R.id.tv_approval_opinion, "field 'tvApprovalOpinion'", TextView.class);
    target.llApprovalOpinion = Utils.findRequiredViewAsType(source, R.id.ll_approval_opinion, "field 'llApprovalOpinion'", LinearLayout.class);
    target.invName = Utils.findRequiredViewAsType(source, R.id.inv_name, "field 'invName'", TextView.class);
    target.invDispDeptId = Utils.findRequiredViewAsType(source, R.id.inv_dispDeptId, "field 'invDispDeptId'", TextView.class);
    target.invDocdate = Utils.findRequiredViewAsType(source, R.id.inv_docdate, "field 'invDocdate'", TextView.class);
    target.invYewuCompany = Utils.findRequiredViewAsType(source, R.id.inv_yewu_company, "field 'invYewuCompany'", TextView.class);
    target.invShenqingCompany = Utils.findRequiredViewAsType(source, R.id.inv_shenqing_company, "field 'invShenqingCompany'", TextView.class);
    target.invChangeNo = Utils.findRequiredViewAsType(source, R.id.inv_change_no, "field 'invChangeNo'", TextView.class);
    View view;
    // The view is fetched untyped first so the same View object serves as the typed field, the
    // stored listener holder and the click source.
    view = Utils.findRequiredView(source, R.id.inv_change_no_click, "field 'invChangeNoClick' and method 'onViewClicked'");
    target.invChangeNoClick = Utils.castView(view, R.id.inv_change_no_click, "field 'invChangeNoClick'", TextView.class);
    invChangeNoClickView = view;
    // The debouncing listener drops a repeat click that arrives before the first one has been
    // handled, so onViewClicked does not open the approval screen twice for one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
    target.invLaiyuanType = Utils.findRequiredViewAsType(source, R.id.inv_laiyuan_type, "field 'invLaiyuanType'", TextView.class);
    target.invChangeContent = Utils.findRequiredViewAsType(source, R.id.inv_change_content, "field 'invChangeContent'", TextView.class);
    target.llIsContract = Utils.findRequiredViewAsType(source, R.id.ll_isContract, "field 'llIsContract'", LinearLayout.class);
    target.invState = Utils.findRequiredViewAsType(source, R.id.inv_state, "field 'invState'", TextView.class);
    target.invRemark = Utils.findRequiredViewAsType(source, R.id.inv_remark, "field 'invRemark'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A cleared target marks an already-used binding, so a second call fails here before touching
    // anything.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvApprovalOpinion = null;
    target.llApprovalOpinion = null;
    target.invName = null;
    target.invDispDeptId = null;
    target.invDocdate = null;
    target.invYewuCompany = null;
    target.invShenqingCompany = null;
    target.invChangeNo = null;
    target.invChangeNoClick = null;
    target.invLaiyuanType = null;
    target.invChangeContent = null;
    target.llIsContract = null;
    target.invState = null;
    target.invRemark = null;

    // Removing the listener ends the anonymous listener's hold on the fragment from the view.
    invChangeNoClickView.setOnClickListener(null);
    invChangeNoClickView = null;

    this.target = null;
  }
}
