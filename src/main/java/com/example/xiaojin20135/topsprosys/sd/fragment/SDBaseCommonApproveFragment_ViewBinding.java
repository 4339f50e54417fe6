/*
 * Binds the same six views by id into the fields of an SDBaseCommonApproveFragment through
 * ButterKnife, mirroring SDBaseApproveFrament's binding. The constructor performs all the lookups
 * at once, and unbind clears every field and the target reference, so the binding can be released
 * only once.
 */
package com.example.xiaojin20135.topsprosys.sd.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.crm.attachment.AttachmentListView;

public class SDBaseCommonApproveFragment_ViewBinding<T extends SDBaseCommonApproveFragment> implements Unbinder {
  protected T target;

  /**
   * Each lookup requires the id to exist under source with the stated view type, or ButterKnife
   * throws; bill_details_rv_list is taken from base_rv_list.
   */
  public SDBaseCommonApproveFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.ll_approval_opinion = Utils.findRequiredViewAsType(source, R.id.ll_approval_opinion, "field 'll_approval_opinion'", LinearLayout.class);
    target.tv_approval_opinion = Utils.findRequiredViewAsType(source, R.id.tv_approval_opinion, "field 'tv_approval_opinion'", TextView.class);
    target.ll_parent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'll_parent'", LinearLayout.class);
    target.bill_details_rv_list = Utils.findRequiredViewAsType(source, R.id.base_rv_list, "field 'bill_details_rv_list'", RecyclerView.class);
    target.lv_attachment = Utils.findRequiredViewAsType(source, R.id.lv_attachment, "field 'lv_attachment'", AttachmentListView.class);
    target.ll_attachment = Utils.findRequiredViewAsType(source, R.id.ll_attachment, "field 'll_attachment'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, since the first one sets target to null.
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
