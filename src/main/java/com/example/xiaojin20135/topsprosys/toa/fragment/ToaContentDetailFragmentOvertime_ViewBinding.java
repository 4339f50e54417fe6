/*
 * Attaches views of the overtime detail layout to ten fields of ToaContentDetailFragmentOvertime
 * and detaches them on unbind. Description and reason are bound as TextView here, so this screen
 * only displays them. The approval opinion is bound twice: once as its text view and once as its
 * LinearLayout container. unbind clears every field the constructor set and then the target, so a
 * second call throws IllegalStateException.
 */
package com.example.xiaojin20135.topsprosys.toa.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.xiaojin20135.topsprosys.R;

public class ToaContentDetailFragmentOvertime_ViewBinding<T extends ToaContentDetailFragmentOvertime> implements Unbinder {
  protected T target;

  @UiThread
  public ToaContentDetailFragmentOvertime_ViewBinding(T target, View source) {
    this.target = target;

    target.tvApprovalOpinion = Utils.findRequiredViewAsType(source, R.id.tv_approval_opinion, "field 'tvApprovalOpinion'", TextView.class);
    target.llApprovalOpinion = Utils.findRequiredViewAsType(source, R.id.ll_approval_opinion, "field 'llApprovalOpinion'", LinearLayout.class);
    target.factoryOvertimeDispdeptcode = Utils.findRequiredViewAsType(source, R.id.factory_overtime_dispdeptcode, "field 'factoryOvertimeDispdeptcode'", TextView.class);
    target.factoryOvertimeTeamname = Utils.findRequiredViewAsType(source, R.id.factory_overtime_teamname, "field 'factoryOvertimeTeamname'", TextView.class);
    target.factoryOvertimeDocno = Utils.findRequiredViewAsType(source, R.id.factory_overtime_docno, "field 'factoryOvertimeDocno'", TextView.class);
    target.factoryOvertimeUsername = Utils.findRequiredViewAsType(source, R.id.factory_overtime_username, "field 'factoryOvertimeUsername'", TextView.class);
    target.factoryOvertimeDescription = Utils.findRequiredViewAsType(source, R.id.factory_overtime_description, "field 'factoryOvertimeDescription'", TextView.class);
    target.factoryOvertimeReason = Utils.findRequiredViewAsType(source, R.id.factory_overtime_reason, "field 'factoryOvertimeReason'", TextView.class);
    target.baseRvList = Utils.findRequiredViewAsType(source, R.id.base_rv_list, "field 'baseRvList'", RecyclerView.class);
    // office_time is bound to the layout id office_consume_time, so the field name and the view id
    // differ.
    target.office_time = Utils.findRequiredViewAsType(source,R.id.office_consume_time,"field 'office_time'",TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvApprovalOpinion = null;
    target.llApprovalOpinion = null;
    target.factoryOvertimeDispdeptcode = null;
    target.factoryOvertimeTeamname = null;
    target.factoryOvertimeDocno = null;
    target.factoryOvertimeUsername = null;
    target.factoryOvertimeDescription = null;
    target.factoryOvertimeReason = null;
    target.baseRvList = null;
    // Each field set in the constructor is cleared here. A field added to one list must be added
    // to the other as well.
    target.office_time = null;
    this.target = null;
  }
}
