/*
 * Finds the attachment list and the empty-state layout by ID in the given root view, assigns them
 * to the activity, and unbind sets them back to null.
 */
package com.example.xiaojin20135.topsprosys.process.visit.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.xiaojin20135.topsprosys.R;

public class VisitFileListActivity_ViewBinding<T extends VisitFileListActivity> implements Unbinder {
  protected T target;

  public VisitFileListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.lvAttachment = Utils.findRequiredViewAsType(source, R.id.lvAttachment, "field 'lvAttachment'", ListView.class);
    target.ll_empty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'll_empty'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The target is cleared at the end of the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lvAttachment = null;
    target.ll_empty = null;

    this.target = null;
  }
}
