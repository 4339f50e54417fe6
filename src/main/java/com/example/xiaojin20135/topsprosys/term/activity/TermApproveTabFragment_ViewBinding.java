/*
 * Binds the six TextView fields of TermApproveTabFragment to views found by id under a root view,
 * and nulls them on unbind.
 */
package com.example.xiaojin20135.topsprosys.term.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.xiaojin20135.topsprosys.R;

public class TermApproveTabFragment_ViewBinding<T extends TermApproveTabFragment> implements Unbinder {
  protected T target;

  public TermApproveTabFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required, so a layout missing any of the six ids, or using another view type,
    // fails here with the named field.
    target.tvTermZnName = Utils.findRequiredViewAsType(source, R.id.tv_term_zn_name, "field 'tvTermZnName'", TextView.class);
    target.tvEnName = Utils.findRequiredViewAsType(source, R.id.tv_en_name, "field 'tvEnName'", TextView.class);
    target.tvEnShortName = Utils.findRequiredViewAsType(source, R.id.tv_en_short_name, "field 'tvEnShortName'", TextView.class);
    target.tvTermInit = Utils.findRequiredViewAsType(source, R.id.tv_term_init, "field 'tvTermInit'", TextView.class);
    target.tvTermType = Utils.findRequiredViewAsType(source, R.id.tv_term_type, "field 'tvTermType'", TextView.class);
    target.tvTermRemark = Utils.findRequiredViewAsType(source, R.id.tv_term_remark, "field 'tvTermRemark'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTermZnName = null;
    target.tvEnName = null;
    target.tvEnShortName = null;
    target.tvTermInit = null;
    target.tvTermType = null;
    target.tvTermRemark = null;

    this.target = null;
  }
}
