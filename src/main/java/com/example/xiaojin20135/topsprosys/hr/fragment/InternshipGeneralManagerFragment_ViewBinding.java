/*
 * Connects views of an inflated layout to the fields of InternshipGeneralManagerFragment and later
 * releases them. The constructor looks up each id under source with ButterKnife's
 * Utils.findRequiredViewAsType and stores the result on target. unbind nulls those same 21 fields
 * and then its own reference. The two calls must come in that order, and unbind may run only once,
 * since a second call finds target null and throws.
 */
package com.example.xiaojin20135.topsprosys.hr.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.xiaojin20135.topsprosys.R;

public class InternshipGeneralManagerFragment_ViewBinding<T extends InternshipGeneralManagerFragment> implements Unbinder {
  /**
   * Set by the constructor and cleared at the end of unbind; a null value is what marks the
   * bindings as already released.
   */
  protected T target;

  public InternshipGeneralManagerFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent under source or the view is not of the given class;
    // the quoted field name only feeds that error message.
    target.tvApprovalOpinion = Utils.findRequiredViewAsType(source, R.id.tv_approval_opinion, "field 'tvApprovalOpinion'", TextView.class);
    target.tvDispDeptId = Utils.findRequiredViewAsType(source, R.id.tv_disp_dept_id, "field 'tvDispDeptId'", TextView.class);
    target.tvDispUserId = Utils.findRequiredViewAsType(source, R.id.tv_disp_user_id, "field 'tvDispUserId'", TextView.class);
    target.tvProbationaryPeriod = Utils.findRequiredViewAsType(source, R.id.tv_probationary_period, "field 'tvProbationaryPeriod'", TextView.class);
    target.tvDocDate = Utils.findRequiredViewAsType(source, R.id.tv_doc_date, "field 'tvDocDate'", TextView.class);
    target.tvTutor = Utils.findRequiredViewAsType(source, R.id.tv_tutor, "field 'tvTutor'", TextView.class);
    target.tvEvaluationTime = Utils.findRequiredViewAsType(source, R.id.tv_evaluation_time, "field 'tvEvaluationTime'", TextView.class);
    target.tvTutorAdvise = Utils.findRequiredViewAsType(source, R.id.tv_tutor_advise, "field 'tvTutorAdvise'", TextView.class);
    target.tvDelayTime = Utils.findRequiredViewAsType(source, R.id.tv_delay_time, "field 'tvDelayTime'", TextView.class);
    target.tvTutorEvaluation = Utils.findRequiredViewAsType(source, R.id.tv_tutor_evaluation, "field 'tvTutorEvaluation'", TextView.class);
    target.tvPersonalEvaluation = Utils.findRequiredViewAsType(source, R.id.tv_personal_evaluation, "field 'tvPersonalEvaluation'", TextView.class);
    // The row containers are bound as LinearLayout, so the layout must declare these ids on
    // LinearLayout views or construction fails here.
    target.llDelayTime = Utils.findRequiredViewAsType(source, R.id.ll_delay_time, "field 'llDelayTime'", LinearLayout.class);
    target.tvLeaderName = Utils.findRequiredViewAsType(source, R.id.tv_leader_name, "field 'tvLeaderName'", TextView.class);
    target.tvTrialConclusion = Utils.findRequiredViewAsType(source, R.id.tv_trial_conclusion, "field 'tvTrialConclusion'", TextView.class);
    target.tvLeaderDelayTime = Utils.findRequiredViewAsType(source, R.id.tv_leader_delay_time, "field 'tvLeaderDelayTime'", TextView.class);
    target.llLeaderDelayTime = Utils.findRequiredViewAsType(source, R.id.ll_leader_delay_time, "field 'llLeaderDelayTime'", LinearLayout.class);
    target.tvOverallMerit = Utils.findRequiredViewAsType(source, R.id.tv_overall_merit, "field 'tvOverallMerit'", TextView.class);
    target.titlePingjia = Utils.findRequiredViewAsType(source, R.id.title_pingjia, "field 'titlePingjia'", TextView.class);
    target.tvLevels = Utils.findRequiredViewAsType(source, R.id.tv_levels, "field 'tvLevels'", TextView.class);
    target.tvRegularLevels = Utils.findRequiredViewAsType(source, R.id.tv_regular_levels, "field 'tvRegularLevels'", TextView.class);
    target.levelsLl = Utils.findRequiredViewAsType(source, R.id.levels_ll, "field 'levelsLl'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Turns a repeated unbind into an immediate error instead of a silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Dropping each view reference lets the destroyed view tree be garbage-collected while the
    // fragment object itself may still be held.
    target.tvApprovalOpinion = null;
    target.tvDispDeptId = null;
    target.tvDispUserId = null;
    target.tvProbationaryPeriod = null;
    target.tvDocDate = null;
    target.tvTutor = null;
    target.tvEvaluationTime = null;
    target.tvTutorAdvise = null;
    target.tvDelayTime = null;
    target.tvTutorEvaluation = null;
    target.tvPersonalEvaluation = null;
    target.llDelayTime = null;
    target.tvLeaderName = null;
    target.tvTrialConclusion = null;
    target.tvLeaderDelayTime = null;
    target.llLeaderDelayTime = null;
    target.tvOverallMerit = null;
    target.titlePingjia = null;
    target.tvLevels = null;
    target.tvRegularLevels = null;
    target.levelsLl = null;

    // Cleared last, so the null check above fires on any later call.
    this.target = null;
  }
}
