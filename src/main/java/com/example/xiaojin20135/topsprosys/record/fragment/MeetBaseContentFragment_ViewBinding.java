/*
 * Connects MeetBaseContentFragment's annotated view fields to the views with matching ids in the
 * inflated layout, and clears them on unbind. The constructor runs when the fragment binds in
 * onCreateView; unbind runs from onDestroyView.
 */
package com.example.xiaojin20135.topsprosys.record.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.crm.attachment.AttachmentListView;

/**
 * Holds the fragment only between binding and unbind.
 */
public class MeetBaseContentFragment_ViewBinding<T extends MeetBaseContentFragment> implements Unbinder {
  protected T target;

  @UiThread
  public MeetBaseContentFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if a view id is missing or has another type, so the layout
    // must contain all six views.
    target.ll_approval_opinion = Utils.findRequiredViewAsType(source, R.id.ll_approval_opinion, "field 'll_approval_opinion'", LinearLayout.class);
    target.tv_approval_opinion = Utils.findRequiredViewAsType(source, R.id.tv_approval_opinion, "field 'tv_approval_opinion'", TextView.class);
    target.ll_parent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'll_parent'", LinearLayout.class);
    target.bill_details_rv_list = Utils.findRequiredViewAsType(source, R.id.base_rv_list, "field 'bill_details_rv_list'", RecyclerView.class);
    target.lv_attachment = Utils.findRequiredViewAsType(source, R.id.lv_attachment, "field 'lv_attachment'", AttachmentListView.class);
    target.ll_attachment = Utils.findRequiredViewAsType(source, R.id.ll_attachment, "field 'll_attachment'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields keeps the fragment from holding destroyed views; code that runs
    // afterwards must check for null.
    target.ll_approval_opinion = null;
    target.tv_approval_opinion = null;
    target.ll_parent = null;
    target.bill_details_rv_list = null;
    target.lv_attachment = null;
    target.ll_attachment = null;

    this.target = null;
  }
}
