/*
 * Wires views found under a root view into the fields of an MmsBaseApproveFrament, and releases
 * them again. The constructor looks up each id under source and assigns it to the matching target
 * field. Most lookups are required, but nurture_update_ll is optional and nurture_update_click
 * comes from a plain findViewById, so either can stay null. Call unbind once after the
 * constructor: it nulls every bound field, detaches the click listener and drops the target, and a
 * second call throws.
 */
package com.example.xiaojin20135.topsprosys.mms.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.crm.attachment.AttachmentListView;

public class MmsBaseApproveFrament_ViewBinding<T extends MmsBaseApproveFrament> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach the click listener later; it stays null when the layout has no
   * nurture_update_click view.
   */
  private View nurtureUpdateClickView;

  public MmsBaseApproveFrament_ViewBinding(final T target, View source) {
    this.target = target;

    target.ll_approval_opinion = Utils.findRequiredViewAsType(source, R.id.ll_approval_opinion, "field 'll_approval_opinion'", LinearLayout.class);
    target.tv_approval_opinion = Utils.findRequiredViewAsType(source, R.id.tv_approval_opinion, "field 'tv_approval_opinion'", TextView.class);
    target.ll_parent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'll_parent'", LinearLayout.class);
    // The field name and the view id differ here: bill_details_rv_list is filled from
    // base_rv_list, so renaming either side needs care.
    target.bill_details_rv_list = Utils.findRequiredViewAsType(source, R.id.base_rv_list, "field 'bill_details_rv_list'", RecyclerView.class);
    target.lv_attachment = Utils.findRequiredViewAsType(source, R.id.lv_attachment, "field 'lv_attachment'", AttachmentListView.class);
    target.ll_attachment = Utils.findRequiredViewAsType(source, R.id.ll_attachment, "field 'll_attachment'", LinearLayout.class);
    View view;
    view = source.findViewById(R.id.nurture_update_click);
    target.nurtureUpdateClick = Utils.castView(view, R.id.nurture_update_click, "field 'nurtureUpdateClick'", EditText.class);
    // The listener is attached only when findViewById actually found the view; without it, no
    // click handler is registered and onViewClicked can never fire.
    if (view != null) {
      nurtureUpdateClickView = view;
      // DebouncingOnClickListener ignores taps that follow the first one before it settles, so a
      // quick double tap runs onViewClicked once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked();
        }
      });
    }
    target.nurtureUpdateLl = Utils.findOptionalViewAsType(source, R.id.nurture_update_ll, "field 'nurtureUpdateLl'", LinearLayout.class);
    target.nurtureUpdateMobile = Utils.findRequiredViewAsType(source, R.id.nurture_update_mobile, "field 'nurtureUpdateMobile'", EditText.class);
    target.nurtureUpdateClickTitle = Utils.findRequiredViewAsType(source, R.id.nurture_update_click_title, "field 'nurtureUpdateClickTitle'", TextView.class);
    target.nurtureUpdateMobileTitle = Utils.findRequiredViewAsType(source, R.id.nurture_update_mobile_title, "field 'nurtureUpdateMobileTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a repeated unbind call stops here with an
    // exception instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.ll_approval_opinion = null;
    target.tv_approval_opinion = null;
    target.ll_parent = null;
    target.bill_details_rv_list = null;
    target.lv_attachment = null;
    target.ll_attachment = null;
    target.nurtureUpdateClick = null;
    target.nurtureUpdateLl = null;
    target.nurtureUpdateMobile = null;
    target.nurtureUpdateClickTitle = null;
    target.nurtureUpdateMobileTitle = null;

    // Removing the listener drops the anonymous class's hold on target, so the view no longer
    // keeps the bound object reachable after unbind.
    if (nurtureUpdateClickView != null) {
      nurtureUpdateClickView.setOnClickListener(null);
      nurtureUpdateClickView = null;
    }

    this.target = null;
  }
}
