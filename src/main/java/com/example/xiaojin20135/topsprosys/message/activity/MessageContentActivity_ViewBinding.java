/*
 * Attaches the four content views of MessageContentActivity. The constructor looks up each id
 * under source and writes the view into the target's field, and unbind later nulls those fields
 * and the target reference.
 */
package com.example.xiaojin20135.topsprosys.message.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.xiaojin20135.topsprosys.R;

public class MessageContentActivity_ViewBinding<T extends MessageContentActivity> implements Unbinder {
  protected T target;

  public MessageContentActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field if the id is absent or the view
    // is not of the given class.
    target.message_title = Utils.findRequiredViewAsType(source, R.id.message_title, "field 'message_title'", TextView.class);
    target.message_date = Utils.findRequiredViewAsType(source, R.id.message_date, "field 'message_date'", TextView.class);
    target.message_contents = Utils.findRequiredViewAsType(source, R.id.message_contents, "field 'message_contents'", TextView.class);
    target.message_webview = Utils.findRequiredViewAsType(source, R.id.message_webview, "field 'message_webview'", WebView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.message_title = null;
    target.message_date = null;
    target.message_contents = null;
    target.message_webview = null;

    this.target = null;
  }
}
