/*
 * Binds each view field of InternshipSSCManagerFragment to its id in the inflated layout, and
 * later clears those fields. The constructor stores the fragment as target and looks up every
 * field with a required, type-checked lookup. unbind nulls the same fields and then target, so
 * each binding can be unbound only once. The fragment gets this object from ButterKnife.bind in
 * onCreateView and calls unbind in onDestroyView.
 */
package com.example.xiaojin20135.topsprosys.hr.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.xiaojin20135.topsprosys.R;

public class InternshipSSCManagerFragment_ViewBinding<T extends InternshipSSCManagerFragment> implements Unbinder {
  /**
   * Non-null from construction until unbind; null afterwards marks the binding as cleared.
   */
  protected T target;

  /**
   * Utils.findRequiredViewAsType throws IllegalStateException when an id is absent from source or
   * its view has another class, and the quoted description names the field in that message. A
   * layout change that drops any of these ids therefore fails at bind time rather than later in
   * showData.
   */
  public InternshipSSCManagerFragment_ViewBinding(T target, View source) {
    this.target = target;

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
    target.sscTitlePingjia = Utils.findRequiredViewAsType(source, R.id.ssc_title_pingjia, "field 'sscTitlePingjia'", TextView.class);
    target.sscTvTrialConclusion = Utils.findRequiredViewAsType(source, R.id.ssc_tv_trial_conclusion, "field 'sscTvTrialConclusion'", TextView.class);
    target.sscTvLeaderDelayTime = Utils.findRequiredViewAsType(source, R.id.ssc_tv_leader_delay_time, "field 'sscTvLeaderDelayTime'", TextView.class);
    target.sscLlLeaderDelayTime = Utils.findRequiredViewAsType(source, R.id.ssc_ll_leader_delay_time, "field 'sscLlLeaderDelayTime'", LinearLayout.class);
    // The id ssc_tv_overall_merit is bound to the field sscTvZONGHEPINGJIA, so renaming either
    // side must keep this pairing.
    target.sscTvZONGHEPINGJIA = Utils.findRequiredViewAsType(source, R.id.ssc_tv_overall_merit, "field 'sscTvZONGHEPINGJIA'", TextView.class);
  }

  /**
   * Clears every field set in the constructor, so the fragment holds no views after its view is
   * destroyed.
   */
  @Override public void unbind() {
    T target = this.target;
    // A repeat call reaches this check with target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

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
    target.sscTitlePingjia = null;
    target.sscTvTrialConclusion = null;
    target.sscTvLeaderDelayTime = null;
    target.sscLlLeaderDelayTime = null;
    target.sscTvZONGHEPINGJIA = null;

    // Cleared last, after the fields, so the check above catches any repeat call.
    this.target = null;
  }
}
