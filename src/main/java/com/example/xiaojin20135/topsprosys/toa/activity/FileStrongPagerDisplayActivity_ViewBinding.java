package com.example.xiaojin20135.topsprosys.toa.activity;

import android.view.View;
import android.widget.RelativeLayout;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.xiaojin20135.topsprosys.R;

public class FileStrongPagerDisplayActivity_ViewBinding<T extends FileStrongPagerDisplayActivity> implements Unbinder {
  protected T target;

  public FileStrongPagerDisplayActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.progressBack = Utils.findRequiredViewAsType(source, R.id.progress_back, "field 'progressBack'", RelativeLayout.class);
    target.myimg = Utils.findRequiredViewAsType(source, R.id.myimg, "field 'myimg'", SubsamplingScaleImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.progressBack = null;
    target.myimg = null;

    this.target = null;
  }
}
