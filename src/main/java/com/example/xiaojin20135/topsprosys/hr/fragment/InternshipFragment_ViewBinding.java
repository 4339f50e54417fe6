/*
 * Connects the fourteen annotated view fields of InternshipFragment to views in an inflated
 * layout, and clears them again. The constructor looks up each id under source and casts it to the
 * declared type; Butter Knife reports the quoted field name if a view is missing or has another
 * type. unbind nulls every field and then the target, so a second call throws
 * IllegalStateException.
 */
package com.example.xiaojin20135.topsprosys.hr.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.xiaojin20135.topsprosys.R;

/**
 * Generated class from Butter Knife. Do not modify!
 */
public class InternshipFragment_ViewBinding<T extends InternshipFragment> implements Unbinder {
  /**
   * The fragment being bound; set to null by unbind, which is how a repeated call is detected.
   */
  protected T target;

  /**
   * All lookups run against source. For InternshipFragment this is the freshly inflated root, so
   * every id must exist in hr_fragment_internship.
   */
  public InternshipFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.tvApprovalOpinion = Utils.findRequiredViewAsType(source, R.id.tv_approval_opinion, "field 'tvApprovalOpinion'", TextView.class);
    target.tvDispDeptId = Utils.findRequiredViewAsType(source, R.id.tv_disp_dept_id, "field 'tvDispDeptId'", TextView.class);
    target.tvTutor = Utils.findRequiredViewAsType(source, R.id.tv_tutor, "field 'tvTutor'", TextView.class);
    target.tvDispUserId = Utils.findRequiredViewAsType(source, R.id.tv_disp_user_id, "field 'tvDispUserId'", TextView.class);
    target.tvProbationaryPeriod = Utils.findRequiredViewAsType(source, R.id.tv_probationary_period, "field 'tvProbationaryPeriod'", TextView.class);
    target.tvDocDate = Utils.findRequiredViewAsType(source, R.id.tv_doc_date, "field 'tvDocDate'", TextView.class);
    target.etDelayTime = Utils.findRequiredViewAsType(source, R.id.et_delay_time, "field 'etDelayTime'", TextView.class);
    target.etTutorEvaluation = Utils.findRequiredViewAsType(source, R.id.et_tutor_evaluation, "field 'etTutorEvaluation'", TextView.class);
    target.tvPersonalEvaluation = Utils.findRequiredViewAsType(source, R.id.tv_personal_evaluation, "field 'tvPersonalEvaluation'", TextView.class);
    target.spinTutorAdvise = Utils.findRequiredViewAsType(source, R.id.spin_tutor_advise, "field 'spinTutorAdvise'", Spinner.class);
    // Found while still attached; the fragment later detaches and re-adds this same object.
    target.llDelayTime = Utils.findRequiredViewAsType(source, R.id.ll_delay_time, "field 'llDelayTime'", LinearLayout.class);
    target.llDelayTimeFather = Utils.findRequiredViewAsType(source, R.id.ll_delay_time_father, "field 'llDelayTimeFather'", LinearLayout.class);
    target.tvMonthCount = Utils.findRequiredViewAsType(source, R.id.tv_month_count, "field 'tvMonthCount'", TextView.class);
    target.llIntershipInfo = Utils.findRequiredViewAsType(source, R.id.ll_intership_info, "field 'llIntershipInfo'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // A local copy lets the field be checked once and then cleared at the end.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvApprovalOpinion = null;
    target.tvDispDeptId = null;
    target.tvTutor = null;
    target.tvDispUserId = null;
    target.tvProbationaryPeriod = null;
    target.tvDocDate = null;
    target.etDelayTime = null;
    target.etTutorEvaluation = null;
    target.tvPersonalEvaluation = null;
    target.spinTutorAdvise = null;
    target.llDelayTime = null;
    target.llDelayTimeFather = null;
    target.tvMonthCount = null;
    target.llIntershipInfo = null;

    // Clearing the target last marks this binding as spent.
    this.target = null;
  }
}
