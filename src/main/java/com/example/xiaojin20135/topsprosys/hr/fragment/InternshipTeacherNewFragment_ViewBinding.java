/*
 * Connects each annotated view field of InternshipTeacherNewFragment to a view in its inflated
 * layout, and later clears those fields again. The constructor looks up every id in the source
 * view and assigns the result to the target. unbind sets all those fields back to null, then drops
 * the target so the fragment can be released. ButterKnife.bind in the fragment returns this as the
 * Unbinder that onDestroyView calls.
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

/**
 * Generic over the fragment type, so the same bindings also work for subclasses.
 */
public class InternshipTeacherNewFragment_ViewBinding<T extends InternshipTeacherNewFragment> implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind. A null value marks bindings that were already
   * released.
   */
  protected T target;

  /**
   * Each lookup is required: a missing id or a view of the wrong class throws at bind time, before
   * the fragment uses any field.
   */
  public InternshipTeacherNewFragment_ViewBinding(T target, View source) {
    this.target = target;

    // The string names the field in the error message when this lookup fails.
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
    // The delay row and its container are bound separately, so the fragment can detach the row and
    // still add it back later.
    target.llDelayTime = Utils.findRequiredViewAsType(source, R.id.ll_delay_time, "field 'llDelayTime'", LinearLayout.class);
    target.llDelayTimeFather = Utils.findRequiredViewAsType(source, R.id.ll_delay_time_father, "field 'llDelayTimeFather'", LinearLayout.class);
    target.tvMonthCount = Utils.findRequiredViewAsType(source, R.id.tv_month_count, "field 'tvMonthCount'", TextView.class);
    target.llIntershipInfo = Utils.findRequiredViewAsType(source, R.id.ll_intership_info, "field 'llIntershipInfo'", LinearLayout.class);
    target.spinOneMonth = Utils.findRequiredViewAsType(source, R.id.spin_one_month, "field 'spinOneMonth'", Spinner.class);
    target.spinTwoMonth = Utils.findRequiredViewAsType(source, R.id.spin_two_month, "field 'spinTwoMonth'", Spinner.class);
    target.spinThreeMonth = Utils.findRequiredViewAsType(source, R.id.spin_three_month, "field 'spinThreeMonth'", Spinner.class);
    target.spinYanqiOneMonth = Utils.findRequiredViewAsType(source, R.id.spin_yanqi_one_month, "field 'spinYanqiOneMonth'", Spinner.class);
    target.spinYanqiTwoMonth = Utils.findRequiredViewAsType(source, R.id.spin_yanqi_two_month, "field 'spinYanqiTwoMonth'", Spinner.class);
    target.spinYanqiThreeMonth = Utils.findRequiredViewAsType(source, R.id.spin_yanqi_three_month, "field 'spinYanqiThreeMonth'", Spinner.class);
    target.monthLl = Utils.findRequiredViewAsType(source, R.id.month_ll, "field 'monthLl'", LinearLayout.class);
    target.monthLlEdit = Utils.findRequiredViewAsType(source, R.id.month_ll_edit, "field 'monthLlEdit'", LinearLayout.class);
    // Only etLevels is bound as EditText. The other text fields use TextView, matching their
    // declared field types.
    target.etLevels = Utils.findRequiredViewAsType(source, R.id.et_levels, "field 'etLevels'", EditText.class);
    target.red1 = Utils.findRequiredViewAsType(source, R.id.red1, "field 'red1'", TextView.class);
    target.red2 = Utils.findRequiredViewAsType(source, R.id.red2, "field 'red2'", TextView.class);
    target.red3 = Utils.findRequiredViewAsType(source, R.id.red3, "field 'red3'", TextView.class);
  }

  /**
   * Releases every view reference bound in the constructor, so the views can be freed while the
   * fragment lives on.
   */
  @Override
  public void unbind() {
    T target = this.target;
    // A second call after the bindings were cleared throws instead of silently doing nothing.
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
    target.spinOneMonth = null;
    target.spinTwoMonth = null;
    target.spinThreeMonth = null;
    target.spinYanqiOneMonth = null;
    target.spinYanqiTwoMonth = null;
    target.spinYanqiThreeMonth = null;
    target.monthLl = null;
    target.monthLlEdit = null;
    target.etLevels = null;
    target.red1 = null;
    target.red2 = null;
    target.red3 = null;

    // Dropping the target here is what makes a later unbind call fail the check above.
    this.target = null;
  }
}
