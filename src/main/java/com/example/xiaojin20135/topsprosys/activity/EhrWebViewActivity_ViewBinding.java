/*
 * Connects the web-view screen's layout to its activity. The constructor looks up six views in
 * source by id, casts each to the declared class and stores it in the matching field of target.
 * unbind later clears those same fields and drops the target reference. The constructor must
 * therefore run before unbind, and unbind works only once.
 */
package com.example.xiaojin20135.topsprosys.activity;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.util.AttachButton;
import com.example.xiaojin20135.topsprosys.util.dsbridge.DWebView;
import com.github.ybq.android.spinkit.SpinKitView;

import pl.droidsonroids.gif.GifImageView;

public class EhrWebViewActivity_ViewBinding<T extends EhrWebViewActivity> implements Unbinder {
  protected T target;

  public EhrWebViewActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required, so the layout passed as source must contain all six ids with views
    // of these classes, or binding fails here rather than later on a null field.
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    target.gifImageView = Utils.findRequiredViewAsType(source, R.id.gif_img, "field 'gifImageView'", GifImageView.class);
    target.progressback = Utils.findRequiredViewAsType(source, R.id.progress_back, "field 'progressback'", RelativeLayout.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.message_detail_web, "field 'webView'", DWebView.class);
    target.backbtn = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'backbtn'", AttachButton.class);
    target.spinKitView = Utils.findRequiredViewAsType(source, R.id.spin_kit, "field 'spinKitView'", SpinKitView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mProgressBar = null;
    target.gifImageView = null;
    target.progressback = null;
    target.webView = null;
    target.backbtn = null;
    target.spinKitView = null;

    // Dropping the reference last is what makes the null check above catch a repeated unbind.
    this.target = null;
  }
}
