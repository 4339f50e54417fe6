/*
 * Connects SendHistoryDetailActivity's scan button: the constructor finds R.id.btn_scan in the
 * given root view, stores it in the activity's btnScan field, and sends debounced clicks to
 * onViewClicked. unbind clears the field and the listener, and a second call throws
 * IllegalStateException because target is already null.
 */
package com.example.xiaojin20135.topsprosys.toa.activity;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.xiaojin20135.topsprosys.R;

public class SendHistoryDetailActivity_ViewBinding<T extends SendHistoryDetailActivity> implements Unbinder {
  protected T target;

  private View btnScanView;

  public SendHistoryDetailActivity_ViewBinding(T t, View finder) {
    this.target = t;

    View view;
    // findRequiredView fails at once if the layout has no btn_scan view.
    view = Utils.findRequiredView(finder, R.id.btn_scan, "field 'btnScan' and method 'onViewClicked'");
    t.btnScan = Utils.castView(view, R.id.btn_scan, "field 'btnScan'", Button.class);
    btnScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        t.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnScan = null;

    btnScanView.setOnClickListener(null);
    btnScanView = null;

    this.target = null;
  }
}
