/*
 * Binds the term detail screen's views. The constructor looks up ten required views in the source
 * view and assigns each one to the matching target field, so loadData can fill them and hide rows.
 * unbind sets each field back to null and then drops the target, so it works only once per binding
 * object.
 */
package com.example.xiaojin20135.topsprosys.term.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.xiaojin20135.topsprosys.R;

public class QueryFeedDetailActivity_ViewBinding<T extends QueryFeedDetailActivity> implements Unbinder {
  protected T target;

  /**
   * Lookups run in field order, so the first missing or mistyped id throws and leaves every later
   * field unset.
   */
  public QueryFeedDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The description string appears in the exception message when this id is absent or is not a
    // TextView.
    target.tvTermZnName = Utils.findRequiredViewAsType(source, R.id.tv_term_zn_name, "field 'tvTermZnName'", TextView.class);
    target.tvEnName = Utils.findRequiredViewAsType(source, R.id.tv_en_name, "field 'tvEnName'", TextView.class);
    target.tvEnShortName = Utils.findRequiredViewAsType(source, R.id.tv_en_short_name, "field 'tvEnShortName'", TextView.class);
    target.tvTermInit = Utils.findRequiredViewAsType(source, R.id.tv_term_init, "field 'tvTermInit'", TextView.class);
    target.tvTermType = Utils.findRequiredViewAsType(source, R.id.tv_term_type, "field 'tvTermType'", TextView.class);
    target.tvTermRemark = Utils.findRequiredViewAsType(source, R.id.tv_term_remark, "field 'tvTermRemark'", TextView.class);
    target.body = Utils.findRequiredViewAsType(source, R.id.body, "field 'body'", LinearLayout.class);
    target.llEn = Utils.findRequiredViewAsType(source, R.id.ll_en, "field 'llEn'", LinearLayout.class);
    target.llEnShort = Utils.findRequiredViewAsType(source, R.id.ll_en_short, "field 'llEnShort'", LinearLayout.class);
    target.llRemark = Utils.findRequiredViewAsType(source, R.id.ll_remark, "field 'llRemark'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Stops a second unbind, because the first call leaves target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTermZnName = null;
    target.tvEnName = null;
    target.tvEnShortName = null;
    target.tvTermInit = null;
    target.tvTermType = null;
    target.tvTermRemark = null;
    target.body = null;
    target.llEn = null;
    target.llEnShort = null;
    target.llRemark = null;

    // Cleared last, after the fields, so that the null check above catches any later call.
    this.target = null;
  }
}
