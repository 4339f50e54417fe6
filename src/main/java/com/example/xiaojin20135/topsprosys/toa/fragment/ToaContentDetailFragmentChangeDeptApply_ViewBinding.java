/*
 * Connects the seven view fields of ToaContentDetailFragmentChangeDeptApply to a layout: the
 * constructor looks each one up by ID in source and casts it, and unbind clears them.
 * Utils.findRequiredViewAsType throws if a view is missing or has the wrong type, so the layout
 * must contain all seven IDs.
 */
package com.example.xiaojin20135.topsprosys.toa.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.xiaojin20135.topsprosys.R;

public class ToaContentDetailFragmentChangeDeptApply_ViewBinding<T extends ToaContentDetailFragmentChangeDeptApply> implements Unbinder {
  protected T target;

  public ToaContentDetailFragmentChangeDeptApply_ViewBinding(T target, View source) {
    this.target = target;

    target.change_team_out = Utils.findRequiredViewAsType(source, R.id.change_team_out, "field 'change_team_out'", TextView.class);
    target.change_dept_user = Utils.findRequiredViewAsType(source, R.id.change_dept_user, "field 'change_dept_user'", TextView.class);
    target.change_team_in = Utils.findRequiredViewAsType(source, R.id.change_team_in, "field 'change_team_in'", TextView.class);
    target.change_dept_reason = Utils.findRequiredViewAsType(source, R.id.change_dept_reason, "field 'change_dept_reason'", TextView.class);
    target.change_dept_description = Utils.findRequiredViewAsType(source, R.id.change_dept_description, "field 'change_dept_description'", TextView.class);
    // The list field is looked up under the base_rv_list ID, whose name differs from the field
    // name baseRvList.
    target.baseRvList = Utils.findRequiredViewAsType(source, R.id.base_rv_list, "field 'baseRvList'", RecyclerView.class);
    target.btn_submit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btn_submit'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A binding can be undone only once; a second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.change_team_out = null;
    target.change_dept_user = null;
    target.change_team_in = null;
    target.change_dept_reason = null;
    target.change_dept_description = null;
    target.baseRvList = null;
    target.btn_submit = null;

    this.target = null;
  }
}
