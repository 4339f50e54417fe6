/*
 * Binds the transfer form's layout views to the activity's fields by id and clears them again on
 * unbind. The constructor fills all eleven fields, and unbind nulls the same fields along with its
 * own reference to the activity.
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

public class HrTransferApplyActivity_ViewBinding<T extends HrTransferApplyActivity> implements Unbinder {
  protected T target;

  /**
   * Each lookup requires a view with that id and type to exist; the quoted field name is used in
   * the error raised when it does not.
   */
  public HrTransferApplyActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.etTransferReason = Utils.findRequiredViewAsType(source, R.id.et_transfer_reason, "field 'etTransferReason'", EditText.class);
    target.et_transfer_apply_dep_detail = Utils.findRequiredViewAsType(source, R.id.et_transfer_apply_dep_detail, "field 'et_transfer_apply_dep_detail'", EditText.class);
    target.et_transfer_apply_dep_detail_new = Utils.findRequiredViewAsType(source, R.id.et_transfer_apply_dep_detail_new, "field 'et_transfer_apply_dep_detail_new'", EditText.class);
    target.spinApprovalFlow = Utils.findRequiredViewAsType(source, R.id.spin_approval_flow, "field 'spinApprovalFlow'", Spinner.class);
    target.etTransferApplyName = Utils.findRequiredViewAsType(source, R.id.et_transfer_apply_name, "field 'etTransferApplyName'", EditText.class);
    target.etTransferDate = Utils.findRequiredViewAsType(source, R.id.et_transfer_date, "field 'etTransferDate'", EditText.class);
    target.et_transfer_apply_dep = Utils.findRequiredViewAsType(source, R.id.et_transfer_apply_dep, "field 'et_transfer_apply_dep'", EditText.class);
    target.ivTransferDate = Utils.findRequiredViewAsType(source, R.id.iv_transfer_date, "field 'ivTransferDate'", ImageView.class);
    target.tvApplyer = Utils.findRequiredViewAsType(source, R.id.tv_applyer, "field 'tvApplyer'", TextView.class);
    target.tv_current_position = Utils.findRequiredViewAsType(source, R.id.tv_current_position, "field 'tv_current_position'", TextView.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a second call throws here instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields drops the activity's references to its views once the bindings are
    // released.
    target.etTransferReason = null;
    target.et_transfer_apply_dep_detail = null;
    target.et_transfer_apply_dep_detail_new = null;
    target.spinApprovalFlow = null;
    target.etTransferApplyName = null;
    target.etTransferDate = null;
    target.et_transfer_apply_dep = null;
    target.ivTransferDate = null;
    target.tvApplyer = null;
    target.tv_current_position = null;
    target.btnSubmit = null;

    this.target = null;
  }
}
