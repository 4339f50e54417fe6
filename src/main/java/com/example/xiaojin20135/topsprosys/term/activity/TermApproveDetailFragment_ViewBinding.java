/*
 * Binds the eight view fields of TermApproveDetailFragment to views looked up by id under a root
 * view, and clears them again on unbind.
 */
package com.example.xiaojin20135.topsprosys.term.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.xiaojin20135.topsprosys.R;

public class TermApproveDetailFragment_ViewBinding<T extends TermApproveDetailFragment> implements Unbinder {
  protected T target;

  /**
   * findRequiredViewAsType fails with the quoted field name if a view with that id is absent or of
   * the wrong type, so the layout must contain all eight ids.
   */
  public TermApproveDetailFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.tvTermBack = Utils.findRequiredViewAsType(source, R.id.tv_term_back, "field 'tvTermBack'", TextView.class);
    target.tvTermBackName = Utils.findRequiredViewAsType(source, R.id.tv_term_back_name, "field 'tvTermBackName'", TextView.class);
    target.tvTermType = Utils.findRequiredViewAsType(source, R.id.tv_term_type, "field 'tvTermType'", TextView.class);
    target.tvTermYwType = Utils.findRequiredViewAsType(source, R.id.tv_term_yw_type, "field 'tvTermYwType'", TextView.class);
    target.tvTermDate = Utils.findRequiredViewAsType(source, R.id.tv_term_date, "field 'tvTermDate'", TextView.class);
    target.tvTermLatestphase = Utils.findRequiredViewAsType(source, R.id.tv_term_latestphase, "field 'tvTermLatestphase'", TextView.class);
    target.tvTermState = Utils.findRequiredViewAsType(source, R.id.tv_term_state, "field 'tvTermState'", TextView.class);
    target.llFankui = Utils.findRequiredViewAsType(source, R.id.ll_fankui, "field 'llFankui'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding twice is an error. The first call clears target, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTermBack = null;
    target.tvTermBackName = null;
    target.tvTermType = null;
    target.tvTermYwType = null;
    target.tvTermDate = null;
    target.tvTermLatestphase = null;
    target.tvTermState = null;
    target.llFankui = null;

    this.target = null;
  }
}
