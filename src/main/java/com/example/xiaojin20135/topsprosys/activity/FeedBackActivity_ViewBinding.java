/*
 * Connects the feedback layout to FeedBackActivity. The constructor finds eight required views by
 * id and stores each in the matching field of target, then attaches a debounced click listener to
 * the submit view that calls target.onViewClicked. unbind clears those fields, detaches the
 * listener and drops the target. A second unbind throws IllegalStateException.
 */
package com.example.xiaojin20135.topsprosys.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.xiaojin20135.topsprosys.R;

public class FeedBackActivity_ViewBinding<T extends FeedBackActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the click listener it attached to the submit view.
   */
  private View view2131297474;

  public FeedBackActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.feed_phone_number = Utils.findRequiredViewAsType(source, R.id.feed_phone_number, "field 'feed_phone_number'", TextView.class);
    target.call_phone = Utils.findRequiredViewAsType(source, R.id.call_phone, "field 'call_phone'", TextView.class);
    target.feed_edit_number = Utils.findRequiredViewAsType(source, R.id.feed_edit_number, "field 'feed_edit_number'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.feedEdit = Utils.findRequiredViewAsType(source, R.id.feed_edit, "field 'feedEdit'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.feedPhone = Utils.findRequiredViewAsType(source, R.id.feed_phone, "field 'feedPhone'", EditText.class);
    // The submit view is only looked up to attach the handler, so it is stored here and not in a
    // field of target.
    view2131297474 = Utils.findRequiredView(source, R.id.feed_submit, "method 'onViewClicked'");
    // The debouncing listener drops repeated clicks that arrive close together, so one press
    // starts onViewClicked, and therefore submit, only once.
    view2131297474.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.feed_phone_number = null;
    target.call_phone = null;
    target.feed_edit_number = null;
    target.toolbar = null;
    target.feedEdit = null;
    target.recyclerView = null;
    target.feedPhone = null;

    // Removing the listener releases its reference to target, which the anonymous class captured
    // in the constructor.
    view2131297474.setOnClickListener(null);
    view2131297474 = null;

    this.target = null;
  }
}
