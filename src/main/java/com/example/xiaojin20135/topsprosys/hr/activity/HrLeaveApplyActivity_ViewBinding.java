/*
 * Connects HrLeaveApplyActivity's view fields to the views of its inflated layout and later
 * releases them. The constructor looks up each field's view in source by resource id and casts it
 * to the field's type. unbind reverses this by nulling every field the constructor set, and it may
 * succeed only once per instance.
 */
package com.example.xiaojin20135.topsprosys.hr.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.xiaojin20135.topsprosys.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class HrLeaveApplyActivity_ViewBinding<T extends HrLeaveApplyActivity> implements Unbinder {
  /**
   * Holds the bound activity until unbind runs; it is null afterwards, which is how a repeated
   * unbind call is detected.
   */
  protected T target;

  public HrLeaveApplyActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required. If the layout lacks the id or the view has another type,
    // ButterKnife's Utils throws an exception naming the quoted field, so layout ids and these
    // lines must change together.
    target.etLeaveReason = Utils.findRequiredViewAsType(source, R.id.et_leave_reason, "field 'etLeaveReason'", EditText.class);
    target.etWorkConnect = Utils.findRequiredViewAsType(source, R.id.et_work_connect, "field 'etWorkConnect'", EditText.class);
    target.spinApprovalFlow = Utils.findRequiredViewAsType(source, R.id.spin_approval_flow, "field 'spinApprovalFlow'", Spinner.class);
    target.etLeaveDate = Utils.findRequiredViewAsType(source, R.id.et_leave_date, "field 'etLeaveDate'", EditText.class);
    target.etPhoneNumber = Utils.findRequiredViewAsType(source, R.id.et_phone_number, "field 'etPhoneNumber'", EditText.class);
    target.etIdNumber = Utils.findRequiredViewAsType(source, R.id.et_id_number, "field 'etIdNumber'", EditText.class);
    target.tvApplyer = Utils.findRequiredViewAsType(source, R.id.tv_applyer, "field 'tvApplyer'", TextView.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    target.ivLeaveDate = Utils.findRequiredViewAsType(source, R.id.iv_leave_date, "field 'ivLeaveDate'", ImageView.class);
    target.tv_owedMoney = Utils.findRequiredViewAsType(source, R.id.tv_owedMoney, "field 'tv_owedMoney'", TextView.class);
    target.spinApprovalReason = Utils.findRequiredViewAsType(source, R.id.spin_approval_reason, "field 'spinApprovalReason'", Spinner.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", SwipeMenuRecyclerView.class);
    target.btn_uploadFile = Utils.findRequiredViewAsType(source, R.id.btn_uploadFile, "field 'btn_uploadFile'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Reading and clearing target before nulling the fields makes a repeated unbind fail at once
    // instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views, so these fields no longer
    // keep the view tree alive after unbinding.
    target.etLeaveReason = null;
    target.etWorkConnect = null;
    target.spinApprovalFlow = null;
    target.etLeaveDate = null;
    target.etPhoneNumber = null;
    target.etIdNumber = null;
    target.tvApplyer = null;
    target.btnSubmit = null;
    target.ivLeaveDate = null;
    target.tv_owedMoney = null;
    target.spinApprovalReason = null;
    target.recyclerView = null;
    target.btn_uploadFile = null;
  }
}
