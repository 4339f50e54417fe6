/*
 * Connects a SearchWebview instance to fourteen views of its inflated layout and later releases
 * them. The constructor looks up each id under the source view and casts it to the field's
 * declared type, and unbind nulls the same fields, so each binding is meant to be bound once and
 * unbound once.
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

/**
 * Holds the bound instance until unbind; a null here marks the binding as already released.
 */
public class SearchWebview_ViewBinding<T extends SearchWebview> implements Unbinder {
  protected T target;

  /**
   * Each Utils.findRequiredViewAsType call throws if the id is missing from source or the view
   * there has another type, so a layout without any of these fourteen ids fails here rather than
   * leaving a null field.
   */
  public SearchWebview_ViewBinding(T target, View source) {
    this.target = target;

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
    // A second unbind call ends here, because the first one set target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every view field lets the activity drop its references to the layout views once the
    // bindings are released.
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
