/*
 * Connects the message fragment's five view fields to views found by id in a given root, and
 * clears them on unbind. The constructor must run first, and unbind may run only once, since it
 * drops the target.
 */
package com.example.xiaojin20135.topsprosys.toa.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.xiaojin20135.topsprosys.R;

public class ToaContentDetailFragmentMessage_ViewBinding<T extends ToaContentDetailFragmentMessage> implements Unbinder {
  /**
   * Non-null until unbind, when it becomes null so that any later unbind throws.
   */
  protected T target;

  /**
   * Each id must exist under source with a view of the listed class, or the lookup fails at once.
   */
  public ToaContentDetailFragmentMessage_ViewBinding(T target, View source) {
    this.target = target;

    target.message_title = Utils.findRequiredViewAsType(source, R.id.message_title, "field 'message_title'", TextView.class);
    target.message_from = Utils.findRequiredViewAsType(source, R.id.message_from, "field 'message_from'", TextView.class);
    target.message_date = Utils.findRequiredViewAsType(source, R.id.message_date, "field 'message_date'", TextView.class);
    target.message_contents = Utils.findRequiredViewAsType(source, R.id.message_contents, "field 'message_contents'", TextView.class);
    target.contents_webview = Utils.findRequiredViewAsType(source, R.id.contents_webview, "field 'contents_webview'", WebView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Reaching this with a null target means unbind was already called.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.message_title = null;
    target.message_from = null;
    target.message_date = null;
    target.message_contents = null;
    target.contents_webview = null;

    this.target = null;
  }
}
