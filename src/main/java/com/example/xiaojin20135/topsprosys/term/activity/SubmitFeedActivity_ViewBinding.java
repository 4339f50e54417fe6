/*
 * Binds the feedback screen's two views: the input box and the character counter. unbind clears
 * both fields and then the target.
 */
package com.example.xiaojin20135.topsprosys.term.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.xiaojin20135.topsprosys.R;

public class SubmitFeedActivity_ViewBinding<T extends SubmitFeedActivity> implements Unbinder {
  protected T target;

  public SubmitFeedActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Throws with the field name in the message if commen_text is missing or is not an EditText.
    target.editText = Utils.findRequiredViewAsType(source, R.id.commen_text, "field 'editText'", EditText.class);
    target.feed_edit_number = Utils.findRequiredViewAsType(source, R.id.feed_edit_number, "field 'feed_edit_number'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Stops a second unbind after target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.editText = null;
    target.feed_edit_number = null;

    this.target = null;
  }
}
