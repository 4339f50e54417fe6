/*
 * Fills the bound view fields of a BasePlmDetailFragment from an inflated view and clears them
 * again. The constructor looks up each id in source, casts the view to the field's type and
 * assigns it; ButterKnife's findRequiredViewAsType throws when a required view is missing. unbind
 * nulls the same six fields and drops the target.
 */
package com.example.xiaojin20135.topsprosys.plm.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.crm.attachment.AttachmentListView;

public class BasePlmDetailFragment_ViewBinding<T extends BasePlmDetailFragment> implements Unbinder {
  protected T target;

  public BasePlmDetailFragment_ViewBinding (T target, View source) {
    this.target = target;

    target.ll_approval_opinion = Utils.findRequiredViewAsType(source, R.id.ll_approval_opinion, "field 'll_approval_opinion'", LinearLayout.class);
    target.tv_approval_opinion = Utils.findRequiredViewAsType(source, R.id.tv_approval_opinion, "field 'tv_approval_opinion'", TextView.class);
    target.ll_parent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'll_parent'", LinearLayout.class);
    target.bill_details_rv_list = Utils.findRequiredViewAsType(source, R.id.base_rv_list, "field 'bill_details_rv_list'", RecyclerView.class);
    target.lv_attachment = Utils.findRequiredViewAsType(source, R.id.lv_attachment, "field 'lv_attachment'", AttachmentListView.class);
    target.ll_attachment = Utils.findRequiredViewAsType(source, R.id.ll_attachment, "field 'll_attachment'", LinearLayout.class);
  }

  @Override public void unbind () {
    T target = this.target;
    // target is cleared at the end of unbind, so a second call fails here rather than silently
    // doing nothing.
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
