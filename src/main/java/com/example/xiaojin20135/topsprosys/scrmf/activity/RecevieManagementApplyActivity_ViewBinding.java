/*
 * Generated ButterKnife binding for the apply screen. The constructor looks up each required view
 * in the source layout, assigns it to the matching field of the target, and routes clicks on the
 * match and submit buttons to onViewClicked. unbind reverses this, clearing the fields and the
 * listeners so the activity no longer holds views after teardown.
 */
package com.example.xiaojin20135.topsprosys.scrmf.activity;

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
   * Activity being bound; it is set to null by unbind, which is how a second unbind is detected.
   */
  protected T target;

  /**
   * Button views are kept only so that unbind can detach their listeners.
   */
  private View pipeiBtnView;

  private View submitBtnView;

  /**
   * findRequiredViewAsType throws an exception naming the field when an id is missing from the
   * layout or has a different view type. A layout edit that drops or retypes one of these ids
   * therefore breaks creation of the screen.
   */
  public RecevieManagementApplyActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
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
    view = Utils.findRequiredView(source, R.id.recevie_pipei_btn, "method 'onViewClicked'");
    pipeiBtnView = view;
    // DebouncingOnClickListener ignores clicks arriving in quick succession after a handled one,
    // so a double tap on submit posts once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onViewClicked'");
    submitBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    // A second call throws IllegalStateException, because target has already been cleared by the
    // first one.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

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

    // Listeners are cleared before the references are dropped, so the buttons no longer keep the
    // anonymous listeners that capture target.
    pipeiBtnView.setOnClickListener(null);
    pipeiBtnView = null;
    submitBtnView.setOnClickListener(null);
    submitBtnView = null;

    this.target = null;
  }
}
