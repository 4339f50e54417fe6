/*
 * Binds CarManageDetailActivity's view fields. The constructor finds each view by resource id in
 * source, checks its type and stores it in the matching package-visible field of target. unbind
 * sets every field back to null and drops the target. Field names, types and ids here must stay in
 * step with the activity's fields and the ids in its layout. ButterKnife.bind(this) in the
 * activity's onCreate is what creates this binder.
 */
package com.example.xiaojin20135.topsprosys.carManage.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.xiaojin20135.topsprosys.R;

/**
 * T lets the same binder serve subclasses of the activity.
 */
public class CarManageDetailActivity_ViewBinding<T extends CarManageDetailActivity> implements Unbinder {
  /**
   * Kept so unbind can reach the fields; it is null after unbind.
   */
  protected T target;

  /**
   * source is the view tree to search; for an activity bound with ButterKnife.bind(this) that is
   * the window's decor view.
   */
  public CarManageDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when the id is missing from source or
    // the view has the wrong type. The description string, e.g. "field 'carDetailNo'", is used
    // only in that message.
    target.carDetailNo = Utils.findRequiredViewAsType(source, R.id.car_detail_no, "field 'carDetailNo'", TextView.class);
    target.carDetailFrameNum = Utils.findRequiredViewAsType(source, R.id.car_detail_frame_num, "field 'carDetailFrameNum'", TextView.class);
    target.carDetailCartkind = Utils.findRequiredViewAsType(source, R.id.car_detail_cartkind, "field 'carDetailCartkind'", TextView.class);
    target.carDetailCarcolor = Utils.findRequiredViewAsType(source, R.id.car_detail_carcolor, "field 'carDetailCarcolor'", TextView.class);
    target.carDetailCarmodel = Utils.findRequiredViewAsType(source, R.id.car_detail_carmodel, "field 'carDetailCarmodel'", TextView.class);
    target.carDetailCarstate = Utils.findRequiredViewAsType(source, R.id.car_detail_carstate, "field 'carDetailCarstate'", TextView.class);
    target.carDetailCarsaletime = Utils.findRequiredViewAsType(source, R.id.car_detail_carsaletime, "field 'carDetailCarsaletime'", TextView.class);
    // The only LinearLayout among these fields; the activity hides it.
    target.carDetailSalell = Utils.findRequiredViewAsType(source, R.id.car_detail_salell, "field 'carDetailSalell'", LinearLayout.class);
    target.carDetailDep = Utils.findRequiredViewAsType(source, R.id.car_detail_dep, "field 'carDetailDep'", TextView.class);
    target.carDetailPolicyEndtime = Utils.findRequiredViewAsType(source, R.id.car_detail_policy_endtime, "field 'carDetailPolicyEndtime'", TextView.class);
    target.carDetailCompany = Utils.findRequiredViewAsType(source, R.id.car_detail_company, "field 'carDetailCompany'", TextView.class);
    target.carDetailBeautify = Utils.findRequiredViewAsType(source, R.id.car_detail_beautify, "field 'carDetailBeautify'", TextView.class);
    target.carDetailRemark = Utils.findRequiredViewAsType(source, R.id.car_detail_remark, "field 'carDetailRemark'", TextView.class);
    target.carDutyName = Utils.findRequiredViewAsType(source, R.id.car_duty_name, "field 'carDutyName'", TextView.class);
    target.carDutyCode = Utils.findRequiredViewAsType(source, R.id.car_duty_code, "field 'carDutyCode'", TextView.class);
    target.carDutyPhone = Utils.findRequiredViewAsType(source, R.id.car_duty_phone, "field 'carDutyPhone'", TextView.class);
    target.carSupervisor = Utils.findRequiredViewAsType(source, R.id.car_supervisor, "field 'carSupervisor'", TextView.class);
    target.carSupervisorCode = Utils.findRequiredViewAsType(source, R.id.car_supervisor_code, "field 'carSupervisorCode'", TextView.class);
    target.carSupervisorPhone = Utils.findRequiredViewAsType(source, R.id.car_supervisor_phone, "field 'carSupervisorPhone'", TextView.class);
    target.carRegistTime = Utils.findRequiredViewAsType(source, R.id.car_regist_time, "field 'carRegistTime'", TextView.class);
    target.carReviewCycle = Utils.findRequiredViewAsType(source, R.id.car_review_cycle, "field 'carReviewCycle'", TextView.class);
    target.carRemindKm = Utils.findRequiredViewAsType(source, R.id.car_remind_km, "field 'carRemindKm'", TextView.class);
    target.carOilcardNo = Utils.findRequiredViewAsType(source, R.id.car_oilcard_no, "field 'carOilcardNo'", TextView.class);
    target.carOilcardMoney = Utils.findRequiredViewAsType(source, R.id.car_oilcard_money, "field 'carOilcardMoney'", TextView.class);
    target.carOilcardRemind = Utils.findRequiredViewAsType(source, R.id.car_oilcard_remind, "field 'carOilcardRemind'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is cleared at the end of the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every bound field is reset so the activity holds no view references after unbinding, and any
    // later use fails with a NullPointerException.
    target.carDetailNo = null;
    target.carDetailFrameNum = null;
    target.carDetailCartkind = null;
    target.carDetailCarcolor = null;
    target.carDetailCarmodel = null;
    target.carDetailCarstate = null;
    target.carDetailCarsaletime = null;
    target.carDetailSalell = null;
    target.carDetailDep = null;
    target.carDetailPolicyEndtime = null;
    target.carDetailCompany = null;
    target.carDetailBeautify = null;
    target.carDetailRemark = null;
    target.carDutyName = null;
    target.carDutyCode = null;
    target.carDutyPhone = null;
    target.carSupervisor = null;
    target.carSupervisorCode = null;
    target.carSupervisorPhone = null;
    target.carRegistTime = null;
    target.carReviewCycle = null;
    target.carRemindKm = null;
    target.carOilcardNo = null;
    target.carOilcardMoney = null;
    target.carOilcardRemind = null;

    // Marks this binder as spent for the check at the top of unbind.
    this.target = null;
  }
}
