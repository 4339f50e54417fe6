/*
 * Fills ten view fields of a ToaContentDetailFragmentDormitory from an inflated layout and nulls
 * them again on unbind. It covers the approval opinion row, the header text views, the line list
 * and the time field. Construction and unbind form one pair: bind once against the fragment's root
 * view, then release once.
 */
package com.example.xiaojin20135.topsprosys.toa.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.xiaojin20135.topsprosys.R;

public class ToaContentDetailFragmentDormitory_ViewBinding<T extends ToaContentDetailFragmentDormitory> implements Unbinder {
  protected T target;

  public ToaContentDetailFragmentDormitory_ViewBinding(T target, View source) {
    this.target = target;

    // The lookups run in one pass over source. If any required id is absent or has the wrong view
    // type, the constructor throws before the remaining fields are set.
    target.tvApprovalOpinion = Utils.findRequiredViewAsType(source, R.id.tv_approval_opinion, "field 'tvApprovalOpinion'", TextView.class);
    target.llApprovalOpinion = Utils.findRequiredViewAsType(source, R.id.ll_approval_opinion, "field 'llApprovalOpinion'", LinearLayout.class);
    target.tvDocno = Utils.findRequiredViewAsType(source, R.id.tv_docno, "field 'tvDocno'", TextView.class);
    target.dispdeptcode = Utils.findRequiredViewAsType(source, R.id.dispdeptcode, "field 'dispdeptcode'", TextView.class);
    target.username = Utils.findRequiredViewAsType(source, R.id.username, "field 'username'", TextView.class);
    target.apply_reason = Utils.findRequiredViewAsType(source, R.id.apply_reason, "field 'apply_reason'", TextView.class);
    target.applyPhone = Utils.findRequiredViewAsType(source, R.id.applyPhone, "field 'applyPhone'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
    target.baseRvList = Utils.findRequiredViewAsType(source, R.id.base_rv_list, "field 'baseRvList'", RecyclerView.class);
    // The office_time field is filled from the office_consume_time id, not from an id spelled like
    // the field, so renaming either side must keep this pairing.
    target.office_time = Utils.findRequiredViewAsType(source, R.id.office_consume_time, "field 'office_time'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbind relies on target being non-null to tell whether it has already run, and throws on a
    // second call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvApprovalOpinion = null;
    target.llApprovalOpinion = null;
    target.tvDocno = null;
    target.dispdeptcode = null;
    target.username = null;
    target.apply_reason = null;
    target.applyPhone = null;
    target.description = null;
    target.baseRvList = null;
    target.office_time = null;

    // Once target is cleared, this binding keeps no reference to the fragment's views.
    this.target = null;
  }
}
