/*
 * Connects MyFeedBackDetailActivity's six term text views and its body layout to views looked up
 * by id under the given root. Each lookup requires the view to exist with the stated type. unbind
 * nulls all seven fields and then clears the target, so calling unbind a second time throws
 * IllegalStateException.
 */
package com.example.xiaojin20135.topsprosys.term.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.xiaojin20135.topsprosys.R;

public class MyFeedBackDetailActivity_ViewBinding<T extends MyFeedBackDetailActivity> implements Unbinder {
  protected T target;

  public MyFeedBackDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted labels are only used in the error raised when a view is missing or has the wrong
    // type.
    target.tvTermZnName = Utils.findRequiredViewAsType(source, R.id.tv_term_zn_name, "field 'tvTermZnName'", TextView.class);
    target.tvEnName = Utils.findRequiredViewAsType(source, R.id.tv_en_name, "field 'tvEnName'", TextView.class);
    target.tvEnShortName = Utils.findRequiredViewAsType(source, R.id.tv_en_short_name, "field 'tvEnShortName'", TextView.class);
    target.tvTermInit = Utils.findRequiredViewAsType(source, R.id.tv_term_init, "field 'tvTermInit'", TextView.class);
    target.tvTermType = Utils.findRequiredViewAsType(source, R.id.tv_term_type, "field 'tvTermType'", TextView.class);
    target.tvTermRemark = Utils.findRequiredViewAsType(source, R.id.tv_term_remark, "field 'tvTermRemark'", TextView.class);
    // body is the anchor the activity uses to place the feedback popup.
    target.body = Utils.findRequiredViewAsType(source, R.id.body, "field 'body'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a repeated unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTermZnName = null;
    target.tvEnName = null;
    target.tvEnShortName = null;
    target.tvTermInit = null;
    target.tvTermType = null;
    target.tvTermRemark = null;
    target.body = null;

    // Dropping the target ends this binding's hold on the activity.
    this.target = null;
  }
}
