/*
 * Connects AggrementDetailActivity's view fields to the views in its layout and later undoes that.
 * The constructor looks up each id in source, checks that the view exists and has the expected
 * type, and stores it on target. The sign button also gets a debouncing click listener that calls
 * onViewClicked. unbind clears every field and the button listener, and works only once.
 */
package com.example.xiaojin20135.topsprosys.toa.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.xiaojin20135.topsprosys.R;

public class AggrementDetailActivity_ViewBinding<T extends AggrementDetailActivity> implements Unbinder {
  /**
   * The activity whose fields are filled; null after unbind.
   */
  protected T target;

  /**
   * The sign button is kept so that unbind can remove its listener.
   */
  private View aggrementBtnView;

  public AggrementDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    target.aggrement_radio = Utils.findRequiredViewAsType(source, R.id.aggrement_radio, "field 'aggrement_radio'", RadioButton.class);
    target.aggrement_radio_ll = Utils.findRequiredViewAsType(source, R.id.aggrement_radio_ll, "field 'aggrement_radio_ll'", LinearLayout.class);
    target.agreement_issing_ll = Utils.findRequiredViewAsType(source, R.id.agreement_issing_ll, "field 'agreement_issing_ll'", RelativeLayout.class);
    // If this view is missing, binding stops with an error that names both the field and the click
    // method that need it.
    view = Utils.findRequiredView(source, R.id.aggrement_btn, "field 'aggrementBtn' and method 'onViewClicked'");
    target.aggrementBtn = Utils.castView(view, R.id.aggrement_btn, "field 'aggrementBtn'", Button.class);
    aggrementBtnView = view;
    // DebouncingOnClickListener ignores clicks that come too close together, so a double tap opens
    // one confirm dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.detail_parent = Utils.findRequiredViewAsType(source, R.id.detail_parent, "field 'detail_parent'", RelativeLayout.class);
    target.isgnName = Utils.findRequiredViewAsType(source, R.id.isgn_name, "field 'isgnName'", TextView.class);
    target.isgnIdNo = Utils.findRequiredViewAsType(source, R.id.isgn_idNo, "field 'isgnIdNo'", TextView.class);
    target.isgnUsercode = Utils.findRequiredViewAsType(source, R.id.isgn_usercode, "field 'isgnUsercode'", TextView.class);
    target.isgnDate = Utils.findRequiredViewAsType(source, R.id.isgn_date, "field 'isgnDate'", TextView.class);
    target.fileDeailTitle = Utils.findRequiredViewAsType(source, R.id.file_deail_title, "field 'fileDeailTitle'", TextView.class);
    target.fileDeailDate = Utils.findRequiredViewAsType(source, R.id.file_deail_date, "field 'fileDeailDate'", TextView.class);
    target.file_read_count = Utils.findRequiredViewAsType(source, R.id.file_read_count, "field 'file_read_count'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.file_deail_name, "field 'name'", TextView.class);
    target.agreementll = Utils.findRequiredViewAsType(source, R.id.aggrement_ll, "field 'agreementll'", LinearLayout.class);
    target.file_deail_rl = Utils.findRequiredViewAsType(source, R.id.file_deail_rl, "field 'file_deail_rl'", RelativeLayout.class);
    target.body = Utils.findRequiredViewAsType(source, R.id.body, "field 'body'", LinearLayout.class);
    target.imglove = Utils.findRequiredViewAsType(source, R.id.detail_love, "field 'imglove'", ImageView.class);
    target.progressRl = Utils.findRequiredViewAsType(source, R.id.spin_kit, "field 'progressRl'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mProgressBar = null;
    target.aggrement_radio = null;
    target.aggrement_radio_ll = null;
    target.agreement_issing_ll = null;
    target.aggrementBtn = null;
    target.detail_parent = null;
    target.isgnName = null;
    target.isgnIdNo = null;
    target.isgnUsercode = null;
    target.isgnDate = null;
    target.fileDeailTitle = null;
    target.fileDeailDate = null;
    target.file_read_count = null;
    target.name = null;
    target.agreementll = null;
    target.file_deail_rl = null;
    target.body = null;
    target.imglove = null;
    target.progressRl = null;

    // Removes the click listener so the button no longer calls into the activity.
    aggrementBtnView.setOnClickListener(null);
    aggrementBtnView = null;

    this.target = null;
  }
}
