package com.example.xiaojin20135.topsprosys.orderReview.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.xiaojin20135.topsprosys.R;

/**
 * Binds the template page's WebView, which init() loads.
 */
public class OrderReviewTemplateFragment_ViewBinding<T extends OrderReviewTemplateFragment> implements Unbinder {
  protected T target;

  @UiThread
  public OrderReviewTemplateFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.template_webview = Utils.findRequiredViewAsType(source, R.id.template_webview, "field 'template_webview'", WebView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.template_webview = null;

    this.target = null;
  }
}
