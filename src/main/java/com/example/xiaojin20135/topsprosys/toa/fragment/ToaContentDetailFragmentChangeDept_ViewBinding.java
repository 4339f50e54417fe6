/*
 * Connects thirteen view fields of ToaContentDetailFragmentChangeDept to a layout: twelve
 * TextViews and one LinearLayout, each found by ID in source. Utils.findRequiredViewAsType throws
 * if any ID is absent or its view has another type, so the layout must hold all thirteen. unbind
 * sets every field and the target back to null, and it can run only once.
 */
package com.example.xiaojin20135.topsprosys.toa.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.xiaojin20135.topsprosys.R;

public class ToaContentDetailFragmentChangeDept_ViewBinding<T extends ToaContentDetailFragmentChangeDept> implements Unbinder {
  protected T target;

  public ToaContentDetailFragmentChangeDept_ViewBinding(T target, View source) {
    this.target = target;

    target.tvApprovalOpinion = Utils.findRequiredViewAsType(source, R.id.tv_approval_opinion, "field 'tvApprovalOpinion'", TextView.class);
    // llApprovalOpinion is the only container bound here; all the other fields are text views.
    target.llApprovalOpinion = Utils.findRequiredViewAsType(source, R.id.ll_approval_opinion, "field 'llApprovalOpinion'", LinearLayout.class);
    target.docno = Utils.findRequiredViewAsType(source, R.id.docno, "field 'docno'", TextView.class);
    // The outgoing and incoming sides each get org, dept and team views, bound in that order.
    target.change_org_out = Utils.findRequiredViewAsType(source, R.id.change_org_out, "field 'change_org_out'", TextView.class);
    target.change_dept_out = Utils.findRequiredViewAsType(source, R.id.change_dept_out, "field 'change_dept_out'", TextView.class);
    target.change_team_out = Utils.findRequiredViewAsType(source, R.id.change_team_out, "field 'change_team_out'", TextView.class);
    target.change_dept_user = Utils.findRequiredViewAsType(source, R.id.change_dept_user, "field 'change_dept_user'", TextView.class);
    target.change_org_in = Utils.findRequiredViewAsType(source, R.id.change_org_in, "field 'change_org_in'", TextView.class);
    target.change_dept_in = Utils.findRequiredViewAsType(source, R.id.change_dept_in, "field 'change_dept_in'", TextView.class);
    target.change_team_in = Utils.findRequiredViewAsType(source, R.id.change_team_in, "field 'change_team_in'", TextView.class);
    target.change_dept_reason = Utils.findRequiredViewAsType(source, R.id.change_dept_reason, "field 'change_dept_reason'", TextView.class);
    target.change_dept_description = Utils.findRequiredViewAsType(source, R.id.change_dept_description, "field 'change_dept_description'", TextView.class);
    // office_time takes its view from the office_consume_time ID; because the field and ID names
    // differ, renaming either one means changing this line too.
    target.office_time = Utils.findRequiredViewAsType(source, R.id.office_consume_time, "field 'office_time'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice: after the first call target is null, and any later call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvApprovalOpinion = null;
    target.llApprovalOpinion = null;
    target.docno = null;
    target.change_org_out = null;
    target.change_dept_out = null;
    target.change_team_out = null;
    target.change_dept_user = null;
    target.change_org_in = null;
    target.change_dept_in = null;
    target.change_team_in = null;
    target.change_dept_reason = null;
    target.change_dept_description = null;
    target.office_time = null;

    this.target = null;
  }
}
