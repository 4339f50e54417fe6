/*
 * Adds the wView binding from webview_info_show on top of the base activity bindings, and clears
 * it on unbind.
 */
package com.example.xiaojin20135.topsprosys.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.internal.Utils;

import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.baseActivity.BaseWebViewActivity_ViewBinding;

public class ShowWebViewActivity_ViewBinding<T extends ShowWebViewActivity> extends BaseWebViewActivity_ViewBinding<T> {
  public ShowWebViewActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.wView = Utils.findRequiredViewAsType(source, R.id.webview_info_show, "field 'wView'", WebView.class);
  }

  @Override
  public void unbind() {
    // Target is read before super.unbind runs, so it is still at hand to null wView afterwards.
    T target = this.target;
    super.unbind();

    target.wView = null;
  }
}
