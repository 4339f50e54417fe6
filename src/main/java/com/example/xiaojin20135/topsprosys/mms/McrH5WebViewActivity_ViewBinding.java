package com.example.xiaojin20135.topsprosys.mms;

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

/**
 * ButterKnife binding for McrH5WebViewActivity, written from its @BindView/@OnClick annotations (no binding was checked in).
 */
public class McrH5WebViewActivity_ViewBinding<T extends McrH5WebViewActivity> implements Unbinder {
  protected T target;

  public McrH5WebViewActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.backbtn = Utils.findRequiredViewAsType(source, R.id.common_toolbar, "field 'backbtn'", AttachButton.class);
    target.progressback = Utils.findRequiredViewAsType(source, R.id.progressback, "field 'progressback'", RelativeLayout.class);
    target.spinKitView = Utils.findRequiredViewAsType(source, R.id.dialog_progress, "field 'spinKitView'", SpinKitView.class);
    target.gifImageView = Utils.findRequiredViewAsType(source, R.id.dialog_gif, "field 'gifImageView'", GifImageView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.x5webview, "field 'webView'", DWebView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.pb, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backbtn = null;
    target.progressback = null;
    target.spinKitView = null;
    target.gifImageView = null;
    target.webView = null;
    target.mProgressBar = null;


    this.target = null;
  }
}
