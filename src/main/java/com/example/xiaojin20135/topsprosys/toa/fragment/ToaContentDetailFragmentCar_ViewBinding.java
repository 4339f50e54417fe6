/*
 * Puts sixteen views of a car request detail screen into a ToaContentDetailFragmentCar. The
 * constructor finds each view in source by id and stores it, cast to its type, in the target's
 * field. Most of them are TextViews that hold the request values and the approval opinion.
 * llApprovalOpinion is a LinearLayout container and baseRvList is a RecyclerView. unbind sets
 * every one of these fields to null and then clears the target, so unbind works once per binding.
 */
package com.example.xiaojin20135.topsprosys.toa.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.xiaojin20135.topsprosys.R;

public class ToaContentDetailFragmentCar_ViewBinding<T extends ToaContentDetailFragmentCar> implements Unbinder {
  /**
   * Set in the constructor and set to null by unbind; a null target means the fields were already
   * cleared.
   */
  protected T target;

  public ToaContentDetailFragmentCar_ViewBinding(T target, View source) {
    this.target = target;

    target.tvApprovalOpinion = Utils.findRequiredViewAsType(source, R.id.tv_approval_opinion, "field 'tvApprovalOpinion'", TextView.class);
    target.llApprovalOpinion = Utils.findRequiredViewAsType(source, R.id.ll_approval_opinion, "field 'llApprovalOpinion'", LinearLayout.class);
    target.tvDocno = Utils.findRequiredViewAsType(source, R.id.tv_docno, "field 'tvDocno'", TextView.class);
    target.carApplyDispdeptcode = Utils.findRequiredViewAsType(source, R.id.car_apply_dispdeptcode, "field 'carApplyDispdeptcode'", TextView.class);
    target.carApplyUsername = Utils.findRequiredViewAsType(source, R.id.car_apply_username, "field 'carApplyUsername'", TextView.class);
    target.carApplyDocdate = Utils.findRequiredViewAsType(source, R.id.car_apply_docdate, "field 'carApplyDocdate'", TextView.class);
    // The distance, requirement, times, reason and description are bound as TextView here, where
    // the apply form binds some of the same ids as Spinner or EditText. The class passed must
    // match the view in this screen's layout, or the lookup throws.
    target.carApplyCardistance = Utils.findRequiredViewAsType(source, R.id.car_apply_cardistance, "field 'carApplyCardistance'", TextView.class);
    target.carApplyRequirement = Utils.findRequiredViewAsType(source, R.id.car_apply_requirement, "field 'carApplyRequirement'", TextView.class);
    target.carApplyBegintime = Utils.findRequiredViewAsType(source, R.id.car_apply_begintime, "field 'carApplyBegintime'", TextView.class);
    target.carApplyEndtime = Utils.findRequiredViewAsType(source, R.id.car_apply_endtime, "field 'carApplyEndtime'", TextView.class);
    target.carApplyDisproomcount = Utils.findRequiredViewAsType(source, R.id.car_apply_disproomcount, "field 'carApplyDisproomcount'", TextView.class);
    target.carApplyTelephone = Utils.findRequiredViewAsType(source, R.id.car_apply_telephone, "field 'carApplyTelephone'", TextView.class);
    target.carApplyReason = Utils.findRequiredViewAsType(source, R.id.car_apply_reason, "field 'carApplyReason'", TextView.class);
    target.carApplyDescription = Utils.findRequiredViewAsType(source, R.id.car_apply_description, "field 'carApplyDescription'", TextView.class);
    target.baseRvList = Utils.findRequiredViewAsType(source, R.id.base_rv_list, "field 'baseRvList'", RecyclerView.class);
    // The field name and the id differ: office_time is filled from R.id.office_consume_time, so
    // renaming either one means changing this line.
    target.office_time = Utils.findRequiredViewAsType(source, R.id.office_consume_time, "field 'office_time'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws IllegalStateException, because the first call leaves target
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvApprovalOpinion = null;
    target.llApprovalOpinion = null;
    target.tvDocno = null;
    target.carApplyDispdeptcode = null;
    target.carApplyUsername = null;
    target.carApplyDocdate = null;
    target.carApplyCardistance = null;
    target.carApplyRequirement = null;
    target.carApplyBegintime = null;
    target.carApplyEndtime = null;
    target.carApplyDisproomcount = null;
    target.carApplyTelephone = null;
    target.carApplyReason = null;
    target.carApplyDescription = null;
    target.baseRvList = null;
    target.office_time = null;

    this.target = null;
  }
}
