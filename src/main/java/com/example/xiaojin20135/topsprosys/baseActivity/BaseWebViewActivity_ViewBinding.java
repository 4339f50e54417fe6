/*
 * Looks up the two views of BaseWebViewActivity by id in the given source view, and clears them
 * again on unbind.
 */
package com.example.xiaojin20135.topsprosys.baseActivity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.xiaojin20135.topsprosys.R;

public class BaseWebViewActivity_ViewBinding<T extends BaseWebViewActivity> implements Unbinder {
  protected T target;

  public BaseWebViewActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Required lookup: a missing or wrongly typed view fails here, and the error names the field.
    target.wView = Utils.findRequiredViewAsType(source, R.id.webview_info_show, "field 'wView'", WebView.class);
    target.pb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'pb'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one nulls target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.wView = null;
    target.pb = null;

    this.target = null;
  }
}
