/*
 * Connects the fourteen view fields of an IpgWebViewActivity to views found by id inside a given
 * root view, and later disconnects them. The constructor must run on a root that holds every id,
 * since each Utils.findRequiredViewAsType lookup throws when the id is absent or the view has
 * another type, naming the field in its message. unbind is the only way back: it nulls each field
 * and then its own target reference, so it can be called only once.
 */
package com.example.xiaojin20135.topsprosys.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.util.AttachButton;
import com.example.xiaojin20135.topsprosys.util.dsbridge.DWebView;
import com.github.ybq.android.spinkit.SpinKitView;

import pl.droidsonroids.gif.GifImageView;

public class IpgWebViewActivity_ViewBinding<T extends IpgWebViewActivity> implements Unbinder {
  /**
   * The activity whose fields were filled; kept so unbind clears the same object, and set to null
   * afterwards to mark the bindings as cleared.
   */
  protected T target;

  public IpgWebViewActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Lookups run in this order, so if an id is missing the fields assigned above it are already
    // set when the exception leaves the constructor.
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    target.gifImageView = Utils.findRequiredViewAsType(source, R.id.gif_img, "field 'gifImageView'", GifImageView.class);
    target.progressback = Utils.findRequiredViewAsType(source, R.id.progress_back, "field 'progressback'", RelativeLayout.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.message_detail_web, "field 'webView'", DWebView.class);
    target.mFrameLayout = Utils.findRequiredViewAsType(source, R.id.mFrameLayout, "field 'mFrameLayout'", FrameLayout.class);
    target.backbtn = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'backbtn'", AttachButton.class);
    target.spinKitView = Utils.findRequiredViewAsType(source, R.id.spin_kit, "field 'spinKitView'", SpinKitView.class);
    target.webviewEdit = Utils.findRequiredViewAsType(source, R.id.webview_edit, "field 'webviewEdit'", EditText.class);
    target.webviewText = Utils.findRequiredViewAsType(source, R.id.webview_text, "field 'webviewText'", TextView.class);
    target.webviewBtnPre = Utils.findRequiredViewAsType(source, R.id.webview_btn_pre, "field 'webviewBtnPre'", Button.class);
    target.webviewBtnNext = Utils.findRequiredViewAsType(source, R.id.webview_btn_next, "field 'webviewBtnNext'", Button.class);
    target.webviewLl = Utils.findRequiredViewAsType(source, R.id.webview_ll, "field 'webviewLl'", LinearLayout.class);
    target.include = Utils.findRequiredViewAsType(source, R.id.include, "field 'include'", LinearLayout.class);
    target.file_deail_rl = Utils.findRequiredViewAsType(source, R.id.file_deail_rl, "field 'file_deail_rl'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds target null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mProgressBar = null;
    target.gifImageView = null;
    target.progressback = null;
    target.webView = null;
    target.mFrameLayout = null;
    target.backbtn = null;
    target.spinKitView = null;
    target.webviewEdit = null;
    target.webviewText = null;
    target.webviewBtnPre = null;
    target.webviewBtnNext = null;
    target.webviewLl = null;
    target.include = null;
    target.file_deail_rl = null;

    this.target = null;
  }
}
