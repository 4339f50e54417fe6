/*
 * Fills the activity's myimg and file_deail_rl fields from the source view by id, with a required
 * lookup that checks each view's type, and keeps the activity as target. unbind clears both fields
 * and the target.
 */
package com.example.xiaojin20135.topsprosys.activity;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.example.xiaojin20135.topsprosys.R;

public class CdmcDownloadActivity_ViewBinding<T extends CdmcDownloadActivity> implements Unbinder {
  protected T target;

  public CdmcDownloadActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.myimg = Utils.findRequiredViewAsType(source, R.id.myimg, "field 'myimg'", SubsamplingScaleImageView.class);
    target.file_deail_rl = Utils.findRequiredViewAsType(source, R.id.file_deail_rl, "field 'file_deail_rl'", RelativeLayout.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A second unbind call throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.myimg = null;
    target.file_deail_rl = null;

    this.target = null;
  }
}
