/*
 * Binds every view field of InternshipLeaderFragment from the inflated layout and later releases
 * them. The constructor looks up each view by its resource id in the source view and assigns it,
 * with its type checked, to the matching field of the target. unbind sets all those fields back to
 * null and drops the target, so the fragment cannot touch stale views after onDestroyView. The
 * object serves as the Unbinder that the fragment's ButterKnife.bind call returns and that
 * onDestroyView later calls.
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

public class InternshipLeaderFragment_ViewBinding<T extends InternshipLeaderFragment> implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind uses a null value to detect a second call.
     */
    protected T target;

    /**
     * Every lookup is required: if an id is missing from source or the view has another class, the
     * lookup throws, and the quoted field name in the message identifies which binding failed. The
     * fragment reads these fields in init and showData, so they must all be set before then.
     */
    public InternshipLeaderFragment_ViewBinding(T target, View source) {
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
        // The fragment attaches an adapter and a selection listener to this spinner after the data
        // loads.
        target.spinTrialConclusion = Utils.findRequiredViewAsType(source, R.id.spin_trial_conclusion, "field 'spinTrialConclusion'", Spinner.class);
        target.etDelayTime = Utils.findRequiredViewAsType(source, R.id.et_delay_time, "field 'etDelayTime'", EditText.class);
        target.tvMonthCount = Utils.findRequiredViewAsType(source, R.id.tv_month_count, "field 'tvMonthCount'", TextView.class);
        // The fragment keeps this reference so that it can re-add the row with addView after the
        // row has been detached and findViewById no longer finds it under llDelayTimeInputFather.
        target.llDelayTimeInput = Utils.findRequiredViewAsType(source, R.id.ll_delay_time_input, "field 'llDelayTimeInput'", LinearLayout.class);
        // The parent container is bound separately because the row is removed from it and added
        // back, and in locked mode the parent itself may be handed to deleteView.
        target.llDelayTimeInputFather = Utils.findRequiredViewAsType(source, R.id.ll_delay_time_input_father, "field 'llDelayTimeInputFather'", LinearLayout.class);
        target.etOverallMerit = Utils.findRequiredViewAsType(source, R.id.et_overall_merit, "field 'etOverallMerit'", EditText.class);
        target.tvPersonalEvaluation = Utils.findRequiredViewAsType(source, R.id.tv_personal_evaluation, "field 'tvPersonalEvaluation'", TextView.class);
        target.llIntershipInfo = Utils.findRequiredViewAsType(source, R.id.ll_intership_info, "field 'llIntershipInfo'", LinearLayout.class);
        target.llDelayTime = Utils.findRequiredViewAsType(source, R.id.ll_delay_time, "field 'llDelayTime'", LinearLayout.class);
        target.titlePinglun = Utils.findRequiredViewAsType(source, R.id.title_pinglun, "field 'titlePinglun'", TextView.class);
        target.tvLevels = Utils.findRequiredViewAsType(source, R.id.tv_levels, "field 'tvLevels'", TextView.class);
        target.tvRegularLevels = Utils.findRequiredViewAsType(source, R.id.tv_regular_levels, "field 'tvRegularLevels'", TextView.class);
        target.levelsLl = Utils.findRequiredViewAsType(source, R.id.levels_ll, "field 'levelsLl'", LinearLayout.class);
        target.red1 = Utils.findRequiredViewAsType(source, R.id.red1, "field 'red1'", TextView.class);
        target.red2 = Utils.findRequiredViewAsType(source, R.id.red2, "field 'red2'", TextView.class);
        target.red3 = Utils.findRequiredViewAsType(source, R.id.red3, "field 'red3'", TextView.class);
    }

    @Override
    public void unbind() {
        // Reads the target once into a local so the null check and the field clearing work on the
        // same object.
        T target = this.target;
        // A second unbind call finds target already null and fails with this exception instead of
        // silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // The fields are cleared in the same order they were bound; every field bound in the
        // constructor must also be nulled here.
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
        target.spinTrialConclusion = null;
        target.etDelayTime = null;
        target.tvMonthCount = null;
        target.llDelayTimeInput = null;
        target.llDelayTimeInputFather = null;
        target.etOverallMerit = null;
        target.tvPersonalEvaluation = null;
        target.llIntershipInfo = null;
        target.llDelayTime = null;
        target.titlePinglun = null;
        target.tvLevels = null;
        target.tvRegularLevels = null;
        target.levelsLl = null;
        target.red1 = null;
        target.red2 = null;
        target.red3 = null;

        // Clearing the target last makes any further unbind call fail the check above.
        this.target = null;
    }
}
