/*
 * Connects the views of the layout inflated by InternshipHrManagerFragment to its package-private
 * fields and releases them on unbind. The constructor looks up 30 ids under source with
 * Utils.findRequiredViewAsType, storing each on target; unbind nulls the same 30 fields and then
 * its own target reference. The first 21 match the display fields bound for
 * InternshipGeneralManagerFragment; the rest are the spinner, text inputs, rows and markers that
 * showData and showSpinInfo change. unbind may run only once after construction, since a second
 * call finds target null and throws.
 */
package com.example.xiaojin20135.topsprosys.hr.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.xiaojin20135.topsprosys.R;

public class InternshipHrManagerFragment_ViewBinding<T extends InternshipHrManagerFragment> implements Unbinder {
  /**
   * Non-null from construction until unbind finishes; null marks the bindings as released.
   */
  protected T target;

  public InternshipHrManagerFragment_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id or a view of another class makes the lookup throw, naming the quoted field in
    // its message, so the layout must hold all 30 views, including rows the fragment may later
    // hide or detach.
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
    // These must be a Spinner and EditTexts in the layout, matching the classes passed here, or
    // construction fails.
    target.spinTrialConclusion = Utils.findRequiredViewAsType(source, R.id.spin_trial_conclusion, "field 'spinTrialConclusion'", Spinner.class);
    target.etDelayTime = Utils.findRequiredViewAsType(source, R.id.et_delay_time, "field 'etDelayTime'", EditText.class);
    target.tvMonthCount = Utils.findRequiredViewAsType(source, R.id.tv_month_count, "field 'tvMonthCount'", TextView.class);
    // Found in the inflated tree at bind time; the fragment keeps this reference so it can re-add
    // the row with addView after detaching it.
    target.llDelayTimeInput = Utils.findRequiredViewAsType(source, R.id.ll_delay_time_input, "field 'llDelayTimeInput'", LinearLayout.class);
    target.llDelayTimeInputFather = Utils.findRequiredViewAsType(source, R.id.ll_delay_time_input_father, "field 'llDelayTimeInputFather'", LinearLayout.class);
    target.etOverallMerit = Utils.findRequiredViewAsType(source, R.id.et_overall_merit, "field 'etOverallMerit'", EditText.class);
    // Bound as TextViews; the fragment hides all three in read-only mode.
    target.red1 = Utils.findRequiredViewAsType(source, R.id.red1, "field 'red1'", TextView.class);
    target.red2 = Utils.findRequiredViewAsType(source, R.id.red2, "field 'red2'", TextView.class);
    target.red3 = Utils.findRequiredViewAsType(source, R.id.red3, "field 'red3'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Rejects any second unbind with IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Releases every view reference so the old view tree, including a detached llDelayTimeInput,
    // is not kept alive by the fragment.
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
    target.spinTrialConclusion = null;
    target.etDelayTime = null;
    target.tvMonthCount = null;
    target.llDelayTimeInput = null;
    target.llDelayTimeInputFather = null;
    target.etOverallMerit = null;
    target.red1 = null;
    target.red2 = null;
    target.red3 = null;

    // Cleared last so the guard above catches any later call.
    this.target = null;
  }
}
