/*
 * Binds the views of the present use apply fragment's layout to fields of that fragment, then
 * releases them. The constructor resolves each id against the given root view, casts it to the
 * field's widget type and stores it on target. unbind sets the same twenty fields to null and
 * forgets target. Every field set in the constructor has a matching null assignment in unbind, so
 * a field added in one place has to be added in the other.
 */
package com.example.xiaojin20135.topsprosys.toa.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.xiaojin20135.topsprosys.R;

public class ToaContentDetailFragmentPresentUseApply_ViewBinding<T extends ToaContentDetailFragmentPresentUseApply> implements Unbinder {
  /**
   * Fragment receiving the views. unbind sets it to null, and that null marks the binding as
   * released.
   */
  protected T target;

  /**
   * Each lookup throws, naming the quoted field, when its id is absent from source or the found
   * view is not of the requested class. A layout edit that drops or retypes one of these ids
   * therefore fails here, at bind time.
   */
  public ToaContentDetailFragmentPresentUseApply_ViewBinding(T target, View source) {
    this.target = target;

    target.tv_deptcode = Utils.findRequiredViewAsType(source, R.id.tv_deptcode, "field 'tv_deptcode'", TextView.class);
    target.iv_selectdept = Utils.findRequiredViewAsType(source, R.id.iv_selectdept, "field 'iv_selectdept'", ImageView.class);
    target.tv_presentoutwh = Utils.findRequiredViewAsType(source, R.id.tv_presentoutwh, "field 'tv_presentoutwh'", TextView.class);
    target.iv_selectpresentoutwh = Utils.findRequiredViewAsType(source, R.id.iv_selectpresentoutwh, "field 'iv_selectpresentoutwh'", ImageView.class);
    target.sp_usetype = Utils.findRequiredViewAsType(source, R.id.sp_usetype, "field 'sp_usetype'", Spinner.class);
    target.et_receiveperson = Utils.findRequiredViewAsType(source, R.id.et_receiveperson, "field 'et_receiveperson'", EditText.class);
    target.et_usereason = Utils.findRequiredViewAsType(source, R.id.et_usereason, "field 'et_usereason'", EditText.class);
    target.sp_flow = Utils.findRequiredViewAsType(source, R.id.sp_flow, "field 'sp_flow'", Spinner.class);
    target.et_sendaddr = Utils.findRequiredViewAsType(source, R.id.et_sendaddr, "field 'et_sendaddr'", EditText.class);
    target.sp_mailtype = Utils.findRequiredViewAsType(source, R.id.sp_mailtype, "field 'sp_mailtype'", Spinner.class);
    target.et_specialask = Utils.findRequiredViewAsType(source, R.id.et_specialask, "field 'et_specialask'", EditText.class);
    target.et_description = Utils.findRequiredViewAsType(source, R.id.et_description, "field 'et_description'", EditText.class);
    target.applyPhone = Utils.findRequiredViewAsType(source, R.id.applyPhone, "field 'applyPhone'", EditText.class);
    target.present_add = Utils.findRequiredViewAsType(source, R.id.present_add, "field 'present_add'", TextView.class);
    // Several ids are not spelled like their fields: base_rv_list, sp_list and ll_sp fill
    // baseRvList, spList and llSp.
    target.baseRvList = Utils.findRequiredViewAsType(source, R.id.base_rv_list, "field 'baseRvList'", RecyclerView.class);
    target.ll_deptcode = Utils.findRequiredViewAsType(source, R.id.ll_deptcode, "field 'll_deptcode'", LinearLayout.class);
    target.ll_flow = Utils.findRequiredViewAsType(source, R.id.ll_flow, "field 'll_flow'", LinearLayout.class);
    target.spList = Utils.findRequiredViewAsType(source, R.id.sp_list, "field 'spList'", Spinner.class);
    target.llSp = Utils.findRequiredViewAsType(source, R.id.ll_sp, "field 'llSp'", LinearLayout.class);
    target.ll_address = Utils.findRequiredViewAsType(source, R.id.ll_address, "field 'll_address'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call to unbind reaches this check with target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_deptcode = null;
    target.iv_selectdept = null;
    target.tv_presentoutwh = null;
    target.iv_selectpresentoutwh = null;
    target.sp_usetype = null;
    target.et_receiveperson = null;
    target.et_usereason = null;
    target.sp_flow = null;
    target.et_sendaddr = null;
    target.sp_mailtype = null;
    target.et_specialask = null;
    target.et_description = null;
    target.applyPhone = null;
    target.present_add = null;
    target.baseRvList = null;
    target.ll_deptcode = null;
    target.ll_flow = null;
    target.spList = null;
    target.llSp = null;
    target.ll_address = null;

    // Clearing the reference makes any later unbind fail at the check above rather than touch the
    // fragment again.
    this.target = null;
  }
}
