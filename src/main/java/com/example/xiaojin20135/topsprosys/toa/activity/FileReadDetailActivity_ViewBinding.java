/*
 * Connects FileReadDetailActivity's detail screen views to its fields and makes two of them, the
 * comment and attachment links, call the activity's onViewClicked. Those two views go into
 * activity fields and are also kept privately, so unbind can remove their listeners. unbind nulls
 * all eighteen activity fields, clears both listeners, then drops the target, so a repeated unbind
 * throws.
 */
package com.example.xiaojin20135.topsprosys.toa.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.util.SuperFileView2;

public class FileReadDetailActivity_ViewBinding<T extends FileReadDetailActivity> implements Unbinder {
  protected T target;

  /**
   * Each private view field is kept only for unbind, which needs the same view to detach its
   * listener.
   */
  private View view2131297482;

  private View view2131297481;

  public FileReadDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    target.detail_parent = Utils.findRequiredViewAsType(source, R.id.detail_parent, "field 'detail_parent'", RelativeLayout.class);
    target.file_rl = Utils.findRequiredViewAsType(source, R.id.file_rl, "field 'file_rl'", RelativeLayout.class);
    target.file_deail_rl = Utils.findRequiredViewAsType(source, R.id.file_deail_rl, "field 'file_deail_rl'", RelativeLayout.class);
    target.fileDeailTitle = Utils.findRequiredViewAsType(source, R.id.file_deail_title, "field 'fileDeailTitle'", TextView.class);
    target.fileDeailDate = Utils.findRequiredViewAsType(source, R.id.file_deail_date, "field 'fileDeailDate'", TextView.class);
    // The view is found once and used both as a field and as a click target. castView then checks
    // that it is a TextView, and the description names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.file_deail_comment_click, "field 'file_deail_comment' and method 'onViewClicked'");
    target.file_deail_comment = Utils.castView(view, R.id.file_deail_comment_click, "field 'file_deail_comment'", TextView.class);
    view2131297482 = view;
    // Debounced, so rapid repeated taps reach onViewClicked once. The handler is shared with the
    // attachment view, so it has to branch on the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.file_read_count = Utils.findRequiredViewAsType(source, R.id.file_read_count, "field 'file_read_count'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.file_deail_name, "field 'name'", TextView.class);
    view = Utils.findRequiredView(source, R.id.file_deail_attach_click, "field 'fujian' and method 'onViewClicked'");
    target.fujian = Utils.castView(view, R.id.file_deail_attach_click, "field 'fujian'", TextView.class);
    view2131297481 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Found as plain View, since these fields need no narrower type.
    target.tag1 = Utils.findRequiredView(source, R.id.view_tag1, "field 'tag1'");
    target.tag2 = Utils.findRequiredView(source, R.id.view_tag2, "field 'tag2'");
    target.mSuperFileView = Utils.findRequiredViewAsType(source, R.id.mSuperFileView, "field 'mSuperFileView'", SuperFileView2.class);
    target.body = Utils.findRequiredViewAsType(source, R.id.body, "field 'body'", LinearLayout.class);
    target.imglove = Utils.findRequiredViewAsType(source, R.id.detail_love, "field 'imglove'", ImageView.class);
    target.versionImg = Utils.findRequiredViewAsType(source, R.id.detail_version, "field 'versionImg'", ImageView.class);
    target.progressRl = Utils.findRequiredViewAsType(source, R.id.spin_kit, "field 'progressRl'", RelativeLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mProgressBar = null;
    target.detail_parent = null;
    target.file_rl = null;
    target.file_deail_rl = null;
    target.fileDeailTitle = null;
    target.fileDeailDate = null;
    target.file_deail_comment = null;
    target.file_read_count = null;
    target.name = null;
    target.fujian = null;
    target.tag1 = null;
    target.tag2 = null;
    target.mSuperFileView = null;
    target.body = null;
    target.imglove = null;
    target.versionImg = null;
    target.progressRl = null;
    target.toolbar = null;

    // Listeners are detached before the references are dropped, because the anonymous listeners
    // hold target and would keep the activity reachable.
    view2131297482.setOnClickListener(null);
    view2131297482 = null;
    view2131297481.setOnClickListener(null);
    view2131297481 = null;

    this.target = null;
  }
}
