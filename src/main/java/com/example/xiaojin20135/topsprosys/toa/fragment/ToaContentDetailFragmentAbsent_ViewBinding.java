/*
 * Connects the views of the read-only absence detail screen, ToaContentDetailFragmentAbsent, to
 * its fields by id. These are the approval opinion text and its row, the document number, team,
 * department code, dates, day count, employee, description, reason, a RecyclerView list and a time
 * text. A missing view or one of the wrong type fails at once. unbind clears every field and
 * throws if called twice.
 */
package com.example.xiaojin20135.topsprosys.toa.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.xiaojin20135.topsprosys.R;

public class ToaContentDetailFragmentAbsent_ViewBinding<T extends ToaContentDetailFragmentAbsent> implements Unbinder {
  protected T target;

  /**
   * Unlike the apply form, the dates and reason here are bound as plain TextViews, since this
   * screen only displays them.
   */
  public ToaContentDetailFragmentAbsent_ViewBinding(T target, View source) {
    this.target = target;

    target.tvApprovalOpinion = Utils.findRequiredViewAsType(source, R.id.tv_approval_opinion, "field 'tvApprovalOpinion'", TextView.class);
    target.llApprovalOpinion = Utils.findRequiredViewAsType(source, R.id.ll_approval_opinion, "field 'llApprovalOpinion'", LinearLayout.class);
    target.docno = Utils.findRequiredViewAsType(source, R.id.docno, "field 'docno'", TextView.class);
    target.factoryAbsentTeamname = Utils.findRequiredViewAsType(source, R.id.factory_absent_teamname, "field 'factoryAbsentTeamname'", TextView.class);
    target.dispdeptcode = Utils.findRequiredViewAsType(source, R.id.dispdeptcode, "field 'dispdeptcode'", TextView.class);
    target.factoryAbsentBegindate = Utils.findRequiredViewAsType(source, R.id.factory_absent_begindate, "field 'factoryAbsentBegindate'", TextView.class);
    target.factoryAbsentEnddate = Utils.findRequiredViewAsType(source, R.id.factory_absent_enddate, "field 'factoryAbsentEnddate'", TextView.class);
    target.factoryAbsentDays = Utils.findRequiredViewAsType(source, R.id.factory_absent_days, "field 'factoryAbsentDays'", TextView.class);
    target.factoryAbsentName = Utils.findRequiredViewAsType(source, R.id.factory_absent_name, "field 'factoryAbsentName'", TextView.class);
    target.changeDeptDescription = Utils.findRequiredViewAsType(source, R.id.change_dept_description, "field 'changeDeptDescription'", TextView.class);
    target.factoryAbsentReason = Utils.findRequiredViewAsType(source, R.id.factory_absent_reason, "field 'factoryAbsentReason'", TextView.class);
    target.baseRvList = Utils.findRequiredViewAsType(source, R.id.base_rv_list, "field 'baseRvList'", RecyclerView.class);
    // The field name office_time differs from its view id, office_consume_time; the quoted name in
    // the message is the field's.
    target.office_time = Utils.findRequiredViewAsType(source, R.id.office_consume_time, "field 'office_time'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target becomes null after the first unbind, so a repeated call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every field bound in the constructor is set back to null, so the fragment no longer holds
    // the old views.
    target.tvApprovalOpinion = null;
    target.llApprovalOpinion = null;
    target.docno = null;
    target.factoryAbsentTeamname = null;
    target.dispdeptcode = null;
    target.factoryAbsentBegindate = null;
    target.factoryAbsentEnddate = null;
    target.factoryAbsentDays = null;
    target.factoryAbsentName = null;
    target.changeDeptDescription = null;
    target.factoryAbsentReason = null;
    target.baseRvList = null;
    target.office_time = null;

    // Clearing target marks this binding as used up.
    this.target = null;
  }
}
