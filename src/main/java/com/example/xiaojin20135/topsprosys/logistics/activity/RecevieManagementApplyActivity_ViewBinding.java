/*
 * Connects RecevieManagementApplyActivity's annotated fields and click handler to views inside a
 * given source view. The constructor looks up each required view by id, casts it to the field's
 * type, and wires the match and submit buttons to onViewClicked through DebouncingOnClickListener.
 * unbind reverses all of this: it nulls the fields, detaches both listeners and drops the target,
 * so a second call throws IllegalStateException.
 */
package com.example.xiaojin20135.topsprosys.logistics.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.xiaojin20135.topsprosys.R;

public class RecevieManagementApplyActivity_ViewBinding<T extends RecevieManagementApplyActivity> implements Unbinder {
  /**
   * The activity being bound. It becomes null after unbind, which is how a repeated unbind is
   * detected.
   */
  protected T target;

  /**
   * The button views are kept so that unbind can remove their listeners.
   */
  private View view2131298953;

  private View view2131296597;

  @UiThread
  public RecevieManagementApplyActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is missing from the source view or the view has
    // another type, and the quoted text names the field in that error.
    target.recevieDeliverySpinner = Utils.findRequiredViewAsType(source, R.id.recevie_delivery_spinner, "field 'recevieDeliverySpinner'", Spinner.class);
    target.recevieYunfeiMoney = Utils.findRequiredViewAsType(source, R.id.recevie_yunfei_money, "field 'recevieYunfeiMoney'", EditText.class);
    target.yunfeiLl = Utils.findRequiredViewAsType(source, R.id.yunfei_ll, "field 'yunfeiLl'", LinearLayout.class);
    target.receviePayTypeSpinner = Utils.findRequiredViewAsType(source, R.id.recevie_pay_type_spinner, "field 'receviePayTypeSpinner'", Spinner.class);
    target.recevieDeliveryNo = Utils.findRequiredViewAsType(source, R.id.recevie_delivery_no, "field 'recevieDeliveryNo'", EditText.class);
    target.recevieShoujianNumer = Utils.findRequiredViewAsType(source, R.id.recevie_shoujian_numer, "field 'recevieShoujianNumer'", EditText.class);
    target.recevieHuowuDetail = Utils.findRequiredViewAsType(source, R.id.recevie_huowu_detail, "field 'recevieHuowuDetail'", EditText.class);
    target.recevieJijianName = Utils.findRequiredViewAsType(source, R.id.recevie_jijian_name, "field 'recevieJijianName'", EditText.class);
    target.recevieJijianCode = Utils.findRequiredViewAsType(source, R.id.recevie_jijian_code, "field 'recevieJijianCode'", EditText.class);
    target.recevieJijianMobile = Utils.findRequiredViewAsType(source, R.id.recevie_jijian_mobile, "field 'recevieJijianMobile'", EditText.class);
    target.recevieJijianPhone = Utils.findRequiredViewAsType(source, R.id.recevie_jijian_phone, "field 'recevieJijianPhone'", EditText.class);
    target.recevieJijianAddress = Utils.findRequiredViewAsType(source, R.id.recevie_jijian_address, "field 'recevieJijianAddress'", EditText.class);
    target.recevieJijianCompany = Utils.findRequiredViewAsType(source, R.id.recevie_jijian_company, "field 'recevieJijianCompany'", EditText.class);
    target.recevieDeliveryRemark = Utils.findRequiredViewAsType(source, R.id.recevie_delivery_remark, "field 'recevieDeliveryRemark'", EditText.class);
    // Both buttons route to the same handler, which tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.recevie_pipei_btn, "method 'onViewClicked'");
    view2131298953 = view;
    // Debouncing drops clicks that come too soon after one already handled, so one tap cannot
    // start match or submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onViewClicked'");
    view2131296597 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields lets the activity release its views once bindings are removed.
    target.recevieDeliverySpinner = null;
    target.recevieYunfeiMoney = null;
    target.yunfeiLl = null;
    target.receviePayTypeSpinner = null;
    target.recevieDeliveryNo = null;
    target.recevieShoujianNumer = null;
    target.recevieHuowuDetail = null;
    target.recevieJijianName = null;
    target.recevieJijianCode = null;
    target.recevieJijianMobile = null;
    target.recevieJijianPhone = null;
    target.recevieJijianAddress = null;
    target.recevieJijianCompany = null;
    target.recevieDeliveryRemark = null;

    // Listeners are removed before the references are dropped, so the buttons no longer call into
    // the target.
    view2131298953.setOnClickListener(null);
    view2131298953 = null;
    view2131296597.setOnClickListener(null);
    view2131296597 = null;

    this.target = null;
  }
}
