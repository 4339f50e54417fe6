/*
 * Wires six views from an inflated layout into fields of a PmBaseApproveFrament and clears them
 * again. The constructor looks up each view by id, casts it to the field's type and stores it on
 * the target. unbind nulls those same fields and drops the target, so it works only once per
 * binding.
 */
package com.example.xiaojin20135.topsprosys.projectManage.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.crm.attachment.AttachmentListView;

public class PmBaseApproveFrament_ViewBinding<T extends PmBaseApproveFrament> implements Unbinder {
  protected T target;

  public PmBaseApproveFrament_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or if the view is of another
    // class. The quoted text names the field in that error.
    target.ll_approval_opinion = Utils.findRequiredViewAsType(source, R.id.ll_approval_opinion, "field 'll_approval_opinion'", LinearLayout.class);
    target.tv_approval_opinion = Utils.findRequiredViewAsType(source, R.id.tv_approval_opinion, "field 'tv_approval_opinion'", TextView.class);
    target.ll_parent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'll_parent'", LinearLayout.class);
    // The field name and the id differ here: bill_details_rv_list is filled from
    // R.id.base_rv_list, so renaming either side must keep this pairing.
    target.bill_details_rv_list = Utils.findRequiredViewAsType(source, R.id.base_rv_list, "field 'bill_details_rv_list'", RecyclerView.class);
    target.lv_attachment = Utils.findRequiredViewAsType(source, R.id.lv_attachment, "field 'lv_attachment'", AttachmentListView.class);
    target.ll_attachment = Utils.findRequiredViewAsType(source, R.id.ll_attachment, "field 'll_attachment'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so a double release fails loudly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ll_approval_opinion = null;
    target.tv_approval_opinion = null;
    target.ll_parent = null;
    target.bill_details_rv_list = null;
    target.lv_attachment = null;
    target.ll_attachment = null;

    this.target = null;
  }
}
