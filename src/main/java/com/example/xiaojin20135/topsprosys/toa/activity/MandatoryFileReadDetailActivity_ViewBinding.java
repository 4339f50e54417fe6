/*
 * Binds MandatoryFileReadDetailActivity's fields to views found under a root view, hooks two
 * clickable text views to the activity's click handler, and undoes this on unbind. Most fields are
 * resolved in one step with findRequiredViewAsType, which fails if the id is missing or the view
 * has another type. The comment and attachment views are first found as plain Views and kept in
 * private fields. They are then cast for the target field and given debouncing listeners that call
 * onViewClicked. unbind nulls all nineteen fields and both listeners once; a second call throws.
 */
package com.example.xiaojin20135.topsprosys.toa.activity;

import android.view.View;
import android.widget.Button;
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

public class MandatoryFileReadDetailActivity_ViewBinding<T extends MandatoryFileReadDetailActivity> implements Unbinder {
  protected T target;

  /**
   * Same view as target.file_deail_comment, held here so unbind can still remove its listener
   * after the target field is cleared.
   */
  private View file_deail_comment_clickView;

  private View fujian_clickView;

  public MandatoryFileReadDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    target.detail_parent = Utils.findRequiredViewAsType(source, R.id.detail_parent, "field 'detail_parent'", RelativeLayout.class);
    target.file_rl = Utils.findRequiredViewAsType(source, R.id.file_rl, "field 'file_rl'", RelativeLayout.class);
    target.file_deail_rl = Utils.findRequiredViewAsType(source, R.id.file_deail_rl, "field 'file_deail_rl'", RelativeLayout.class);
    target.fileDeailTitle = Utils.findRequiredViewAsType(source, R.id.file_deail_title, "field 'fileDeailTitle'", TextView.class);
    target.fileDeailDate = Utils.findRequiredViewAsType(source, R.id.file_deail_date, "field 'fileDeailDate'", TextView.class);
    View view;
    // The id ends in _click while the field is file_deail_comment; the description uses the field
    // name, so a failed lookup points at the Java field.
    view = Utils.findRequiredView(source, R.id.file_deail_comment_click, "field 'file_deail_comment' and method 'onViewClicked'");
    target.file_deail_comment = Utils.castView(view, R.id.file_deail_comment_click, "field 'file_deail_comment'", TextView.class);
    file_deail_comment_clickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.file_read_count = Utils.findRequiredViewAsType(source, R.id.file_read_count, "field 'file_read_count'", TextView.class);
    // Field and id names differ here (name from file_deail_name), as they do for fujian, imglove,
    // versionImg and progressRl below.
    target.name = Utils.findRequiredViewAsType(source, R.id.file_deail_name, "field 'name'", TextView.class);
    view = Utils.findRequiredView(source, R.id.file_deail_attach_click, "field 'fujian' and method 'onViewClicked'");
    target.fujian = Utils.castView(view, R.id.file_deail_attach_click, "field 'fujian'", TextView.class);
    fujian_clickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tag1 and tag2 are typed as plain View, so no cast is done.
    target.tag1 = Utils.findRequiredView(source, R.id.view_tag1, "field 'tag1'");
    target.tag2 = Utils.findRequiredView(source, R.id.view_tag2, "field 'tag2'");
    target.mSuperFileView = Utils.findRequiredViewAsType(source, R.id.mSuperFileView, "field 'mSuperFileView'", SuperFileView2.class);
    target.body = Utils.findRequiredViewAsType(source, R.id.body, "field 'body'", LinearLayout.class);
    target.imglove = Utils.findRequiredViewAsType(source, R.id.detail_love, "field 'imglove'", ImageView.class);
    target.versionImg = Utils.findRequiredViewAsType(source, R.id.detail_version, "field 'versionImg'", ImageView.class);
    target.progressRl = Utils.findRequiredViewAsType(source, R.id.spin_kit, "field 'progressRl'", RelativeLayout.class);
    // btNext is bound without a listener, so its clicks are not routed through this binding.
    target.btNext = Utils.findRequiredViewAsType(source, R.id.bt_next, "field 'btNext'", Button.class);
    target.tvPage = Utils.findRequiredViewAsType(source, R.id.tv_page, "field 'tvPage'", TextView.class);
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
    target.btNext = null;
    target.tvPage = null;

    // Detaching the listeners before dropping the saved views keeps the anonymous listeners, which
    // capture target, from holding on to the activity.
    file_deail_comment_clickView.setOnClickListener(null);
    file_deail_comment_clickView = null;
    fujian_clickView.setOnClickListener(null);
    fujian_clickView = null;

    this.target = null;
  }
}
