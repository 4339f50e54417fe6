/*
 * Wires the views of the present transfer apply fragment's layout into that fragment's fields,
 * then clears them again. The constructor looks up each id in the given root view and assigns it,
 * cast to the field's widget type, to the matching field of target. unbind later sets those same
 * fields to null and drops the reference to target. The constructor runs once per inflated view,
 * and unbind runs at most once after it.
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

public class ToaContentDetailFragmentPresentTransferApply_ViewBinding<T extends ToaContentDetailFragmentPresentTransferApply> implements Unbinder {
  /**
   * Fragment whose fields are filled. It becomes null once unbind has run, which is how a second
   * unbind is detected.
   */
  protected T target;

  /**
   * source is the inflated root. Each lookup throws an exception naming the quoted field if its id
   * is missing from that layout or the view has another type, so the layout and these fields must
   * change together.
   */
  public ToaContentDetailFragmentPresentTransferApply_ViewBinding(T target, View source) {
    this.target = target;

    target.tv_deptcode = Utils.findRequiredViewAsType(source, R.id.tv_deptcode, "field 'tv_deptcode'", TextView.class);
    target.iv_queryDept = Utils.findRequiredViewAsType(source, R.id.iv_queryDept, "field 'iv_queryDept'", ImageView.class);
    target.iv_outwhcode = Utils.findRequiredViewAsType(source, R.id.iv_outwhcode, "field 'iv_outwhcode'", ImageView.class);
    target.iv_inwhcode = Utils.findRequiredViewAsType(source, R.id.iv_inwhcode, "field 'iv_inwhcode'", ImageView.class);
    target.tv_outwhcode = Utils.findRequiredViewAsType(source, R.id.tv_outwhcode, "field 'tv_outwhcode'", TextView.class);
    target.tv_inwhcode = Utils.findRequiredViewAsType(source, R.id.tv_inwhcode, "field 'tv_inwhcode'", TextView.class);
    target.et_reason = Utils.findRequiredViewAsType(source, R.id.et_reason, "field 'et_reason'", EditText.class);
    target.et_receiveperson = Utils.findRequiredViewAsType(source, R.id.et_receiveperson, "field 'et_receiveperson'", EditText.class);
    target.et_sendaddr = Utils.findRequiredViewAsType(source, R.id.et_sendaddr, "field 'et_sendaddr'", EditText.class);
    target.sp_mailtype = Utils.findRequiredViewAsType(source, R.id.sp_mailtype, "field 'sp_mailtype'", Spinner.class);
    target.sp_flow = Utils.findRequiredViewAsType(source, R.id.sp_flow, "field 'sp_flow'", Spinner.class);
    target.ll_flow = Utils.findRequiredViewAsType(source, R.id.ll_flow, "field 'll_flow'", LinearLayout.class);
    target.et_description = Utils.findRequiredViewAsType(source, R.id.et_description, "field 'et_description'", EditText.class);
    target.et_specialask = Utils.findRequiredViewAsType(source, R.id.et_specialask, "field 'et_specialask'", EditText.class);
    target.present_add = Utils.findRequiredViewAsType(source, R.id.present_add, "field 'present_add'", TextView.class);
    // The id here is not spelled like the field: base_rv_list fills baseRvList.
    target.baseRvList = Utils.findRequiredViewAsType(source, R.id.base_rv_list, "field 'baseRvList'", RecyclerView.class);
    target.et_telephone = Utils.findRequiredViewAsType(source, R.id.et_telephone, "field 'et_telephone'", EditText.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws here instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every field the constructor set stops the fragment from holding views of a destroyed
    // layout.
    target.tv_deptcode = null;
    target.iv_queryDept = null;
    target.iv_outwhcode = null;
    target.iv_inwhcode = null;
    target.tv_outwhcode = null;
    target.tv_inwhcode = null;
    target.et_reason = null;
    target.et_receiveperson = null;
    target.et_sendaddr = null;
    target.sp_mailtype = null;
    target.sp_flow = null;
    target.ll_flow = null;
    target.et_description = null;
    target.et_specialask = null;
    target.present_add = null;
    target.baseRvList = null;
    target.et_telephone = null;

    this.target = null;
  }
}
