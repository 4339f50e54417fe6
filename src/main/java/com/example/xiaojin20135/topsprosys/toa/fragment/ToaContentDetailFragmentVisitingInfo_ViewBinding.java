/*
 * Connects the message detail fragment to its layout by looking up its five views by id,
 * type-checking them and storing them in the fragment's fields. unbind clears them and may run
 * only once.
 */
package com.example.xiaojin20135.topsprosys.toa.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.xiaojin20135.topsprosys.R;

public class ToaContentDetailFragmentVisitingInfo_ViewBinding<T extends ToaContentDetailFragmentVisitingInfo> implements Unbinder {
  protected T target;

  /**
   * Each lookup throws if the id is absent from source or the view is not of the given class.
   */
  public ToaContentDetailFragmentVisitingInfo_ViewBinding(T target, View source) {
    this.target = target;

    target.message_title = Utils.findRequiredViewAsType(source, R.id.message_title, "field 'message_title'", TextView.class);
    target.message_from = Utils.findRequiredViewAsType(source, R.id.message_from, "field 'message_from'", TextView.class);
    target.message_date = Utils.findRequiredViewAsType(source, R.id.message_date, "field 'message_date'", TextView.class);
    target.message_contents = Utils.findRequiredViewAsType(source, R.id.message_contents, "field 'message_contents'", TextView.class);
    target.contents_webview = Utils.findRequiredViewAsType(source, R.id.contents_webview, "field 'contents_webview'", WebView.class);
  }

  /**
   * Clears the five view fields and the target, and throws if called again after clearing.
   */
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.message_title = null;
    target.message_from = null;
    target.message_date = null;
    target.message_contents = null;
    target.contents_webview = null;

    this.target = null;
  }
}
