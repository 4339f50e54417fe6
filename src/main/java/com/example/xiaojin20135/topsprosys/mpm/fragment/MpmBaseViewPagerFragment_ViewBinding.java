/*
 * Binds the views of a fragment's layout to fields on that fragment and clears them again. The
 * constructor looks up each required view by id in the given root view, casts it to the field's
 * type and assigns it to the target. Only the save button also gets a click listener, which
 * forwards to the fragment's onViewClicked. unbind reverses the work: it nulls every field,
 * detaches that listener and drops the target. It is meant to be called once per binding, because
 * a second call throws.
 */
package com.example.xiaojin20135.topsprosys.mpm.fragment;

import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.util.view.SpinnerView;

/**
 * The type parameter lets the same binding serve MpmBaseViewPagerFragment or any subclass of it,
 * since every assignment goes through T. Each bound field must be visible to this package, because
 * the fields are written directly instead of through setters.
 */
public class MpmBaseViewPagerFragment_ViewBinding<T extends MpmBaseViewPagerFragment> implements Unbinder {
  /**
   * Holds the fragment between binding and unbind. A null value here is the only marker that
   * unbind has already run.
   */
  protected T target;

  /**
   * Keeps the raw button view apart from target.pmProcessSaveBtn. This lets unbind still reach the
   * view to remove its listener after it has nulled that field.
   */
  private View pmProcessSaveBtnView;

  /**
   * source is the root view that holds every id below. Each lookup is required, so ButterKnife
   * throws IllegalStateException if an id is missing or the view is not the requested class. The
   * quoted description goes into that message. A failure stops the constructor partway, leaving
   * the fields assigned so far in place and no click listener set.
   */
  public MpmBaseViewPagerFragment_ViewBinding(final T target, View source) {
    // Stored so unbind can reach the fragment later. The click listener below captures the final
    // parameter instead of this field.
    this.target = target;

    // The tab bar and the pager are only looked up here; nothing in this binding connects them.
    target.base_tablayout = Utils.findRequiredViewAsType(source, R.id.base_tablayout, "field 'base_tablayout'", TabLayout.class);
    target.base_viewpager = Utils.findRequiredViewAsType(source, R.id.base_viewpager, "field 'base_viewpager'", ViewPager.class);
    // SpinnerView is the project's own spinner type. Each field bound with it must be declared as
    // SpinnerView on the fragment, or the cast check fails at bind time.
    target.mpmTaskTypeSpinner = Utils.findRequiredViewAsType(source, R.id.mpm_task_type_spinner, "field 'mpmTaskTypeSpinner'", SpinnerView.class);
    target.mpmTaskTypeLl = Utils.findRequiredViewAsType(source, R.id.mpm_task_type_ll, "field 'mpmTaskTypeLl'", LinearLayout.class);
    target.mpmTaskProcessEt = Utils.findRequiredViewAsType(source, R.id.mpm_task_process_et, "field 'mpmTaskProcessEt'", EditText.class);
    target.ll_mpm_task_actualenddate = Utils.findRequiredViewAsType(source, R.id.ll_mpm_task_actualenddate, "field 'll_mpm_task_actualenddate'", LinearLayout.class);
    target.mpmTaskActualenddate = Utils.findRequiredViewAsType(source, R.id.mpm_task_actualenddate, "field 'mpmTaskActualenddate'", EditText.class);
    target.mpmTaskProcessExplain = Utils.findRequiredViewAsType(source, R.id.mpm_task_process_explain, "field 'mpmTaskProcessExplain'", EditText.class);
    target.mpmTaskRiskTypeSpinner = Utils.findRequiredViewAsType(source, R.id.mpm_task_risk_type_spinner, "field 'mpmTaskRiskTypeSpinner'", SpinnerView.class);
    target.mpmDecisionChainsSpinner = Utils.findRequiredViewAsType(source, R.id.mpm_decision_chains_spinner, "field 'mpmDecisionChainsSpinner'", SpinnerView.class);
    target.mpmDecisionChainsLl = Utils.findRequiredViewAsType(source, R.id.mpm_decision_chains_ll, "field 'mpmDecisionChainsLl'", LinearLayout.class);
    target.mpmDecisionChainsText = Utils.findRequiredViewAsType(source, R.id.mpm_decision_chains_text, "field 'mpmDecisionChainsText'", TextView.class);
    // Several rows from here on repeat one pattern: an Ll container, an Et edit field and a Text
    // label, bound in that order. The pattern covers run KPI score and rank, supplier position,
    // keep score and rank, and move score and rank. The panel decision and panel file rows have a
    // container with only a spinner or only an edit field.
    target.mpmRunKpiScoreLl = Utils.findRequiredViewAsType(source, R.id.mpm_run_kpi_score_ll, "field 'mpmRunKpiScoreLl'", LinearLayout.class);
    target.mpmRunKpiScoreEt = Utils.findRequiredViewAsType(source, R.id.mpm_run_kpi_score_et, "field 'mpmRunKpiScoreEt'", EditText.class);
    target.mpmRunKpiScoreText = Utils.findRequiredViewAsType(source, R.id.mpm_run_kpi_score_text, "field 'mpmRunKpiScoreText'", TextView.class);
    target.mpmRunKpiRankLl = Utils.findRequiredViewAsType(source, R.id.mpm_run_kpi_rank_ll, "field 'mpmRunKpiRankLl'", LinearLayout.class);
    target.mpmRunKpiRankEt = Utils.findRequiredViewAsType(source, R.id.mpm_run_kpi_rank_et, "field 'mpmRunKpiRankEt'", EditText.class);
    target.mpmRunKpiRankText = Utils.findRequiredViewAsType(source, R.id.mpm_run_kpi_rank_text, "field 'mpmRunKpiRankText'", TextView.class);
    target.mpmSupplierPositionLl = Utils.findRequiredViewAsType(source, R.id.mpm_supplier_position_ll, "field 'mpmSupplierPositionLl'", LinearLayout.class);
    target.mpmSupplierPositionEt = Utils.findRequiredViewAsType(source, R.id.mpm_supplier_position_et, "field 'mpmSupplierPositionEt'", EditText.class);
    target.mpmSupplierPositionText = Utils.findRequiredViewAsType(source, R.id.mpm_supplier_position_text, "field 'mpmSupplierPositionText'", TextView.class);
    target.mpmPanelDecisionLl = Utils.findRequiredViewAsType(source, R.id.mpm_panel_decision_ll, "field 'mpmPanelDecisionLl'", LinearLayout.class);
    target.mpmPanelDecisionSpinner = Utils.findRequiredViewAsType(source, R.id.mpm_panel_decision_spinner, "field 'mpmPanelDecisionSpinner'", SpinnerView.class);
    target.mpmPanelFileLl = Utils.findRequiredViewAsType(source, R.id.mpm_panel_file_ll, "field 'mpmPanelFileLl'", LinearLayout.class);
    target.mpmPanelFileEt = Utils.findRequiredViewAsType(source, R.id.mpm_panel_file_et, "field 'mpmPanelFileEt'", EditText.class);
    target.mpmKeepScoreLl = Utils.findRequiredViewAsType(source, R.id.mpm_keep_score_ll, "field 'mpmKeepScoreLl'", LinearLayout.class);
    target.mpmKeepScoreEt = Utils.findRequiredViewAsType(source, R.id.mpm_keep_score_et, "field 'mpmKeepScoreEt'", EditText.class);
    target.mpmKeepScoreText = Utils.findRequiredViewAsType(source, R.id.mpm_keep_score_text, "field 'mpmKeepScoreText'", TextView.class);
    target.mpmKeepRankLl = Utils.findRequiredViewAsType(source, R.id.mpm_keep_rank_ll, "field 'mpmKeepRankLl'", LinearLayout.class);
    target.mpmKeepRankEt = Utils.findRequiredViewAsType(source, R.id.mpm_keep_rank_et, "field 'mpmKeepRankEt'", EditText.class);
    target.mpmKeepRankText = Utils.findRequiredViewAsType(source, R.id.mpm_keep_rank_text, "field 'mpmKeepRankText'", TextView.class);
    target.mpmMoveScoreLl = Utils.findRequiredViewAsType(source, R.id.mpm_move_score_ll, "field 'mpmMoveScoreLl'", LinearLayout.class);
    target.mpmMoveScoreEt = Utils.findRequiredViewAsType(source, R.id.mpm_move_score_et, "field 'mpmMoveScoreEt'", EditText.class);
    target.mpmMoveScoreText = Utils.findRequiredViewAsType(source, R.id.mpm_move_score_text, "field 'mpmMoveScoreText'", TextView.class);
    target.mpmMoveRankLl = Utils.findRequiredViewAsType(source, R.id.mpm_move_rank_ll, "field 'mpmMoveRankLl'", LinearLayout.class);
    target.mpmMoveRankEt = Utils.findRequiredViewAsType(source, R.id.mpm_move_rank_et, "field 'mpmMoveRankEt'", EditText.class);
    target.mpmMoveRankText = Utils.findRequiredViewAsType(source, R.id.mpm_move_rank_text, "field 'mpmMoveRankText'", TextView.class);
        // The save button is found and cast in two steps rather than with findRequiredViewAsType.
        // The same View instance must be both stored on the fragment and given a listener. The
        // description names the field and the method, so a missing id reports both.
        View view = Utils.findRequiredView(source,
        R.id.pm_process_save_btn, "field 'pmProcessSaveBtn' and method 'onViewClicked'");
            // Throws IllegalStateException if the view with this id is not a Button.
            target.pmProcessSaveBtn = Utils.castView(view,
        R.id.pm_process_save_btn, "field 'pmProcessSaveBtn'", Button.class);
            // Saved before the listener is attached, so unbind later works on the very view that
            // got it.
            pmProcessSaveBtnView = view;
        // ButterKnife's debouncing listener drops rapid repeat clicks, so a fast double tap does
        // not run the save handler twice.
        pmProcessSaveBtnView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clickedView) {
                // Uses the captured constructor parameter, not this.target, so the call does not
                // depend on the field. The clicked view is passed so the handler can tell which
                // view fired.
                target.onViewClicked(clickedView);
                }
        });
    // The task feedback and approve containers and their children follow, in the same lookup style
    // as the rows above.
    target.mpmTaskFeedbackLl = Utils.findRequiredViewAsType(source, R.id.mpm_task_feedback_ll, "field 'mpmTaskFeedbackLl'", LinearLayout.class);
    target.mpmApproveLl = Utils.findRequiredViewAsType(source, R.id.mpm_approve_ll, "field 'mpmApproveLl'", LinearLayout.class);
    target.mpmApproveTypeSpinner = Utils.findRequiredViewAsType(source, R.id.mpm_approve_type_spinner, "field 'mpmApproveTypeSpinner'", SpinnerView.class);
    target.mpm_approve_text = Utils.findRequiredViewAsType(source, R.id.mpm_approve_text, "field 'mpm_approve_text'", TextView.class);
    target.mpmProjectlevelLl = Utils.findRequiredViewAsType(source, R.id.mpm_projectlevel_ll, "field 'mpmProjectlevelLl'", LinearLayout.class);
    // Unlike the other spinners, this one is bound as the platform Spinner. The fragment's field
    // and the layout view must both be that type.
    target.mpmProjectlevelTypeSpinner = Utils.findRequiredViewAsType(source, R.id.mpm_projectlevel_type_spinner, "field 'mpmProjectlevelTypeSpinner'", Spinner.class);
    // Holds the collapsing toolbar that wraps the header area of the layout.
    target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar_layout, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.ll_approval_opinion = Utils.findRequiredViewAsType(source, R.id.ll_approval_opinion, "field 'll_approval_opinion'", LinearLayout.class);
    target.tv_approval_opinion = Utils.findRequiredViewAsType(source, R.id.tv_approval_opinion, "field 'tv_approval_opinion'", TextView.class);
    target.mpm_chosepeople_ll = Utils.findRequiredViewAsType(source, R.id.mpm_chosepeople_ll, "field 'mpm_chosepeople_ll'", LinearLayout.class);
    target.mpm_people_edit = Utils.findRequiredViewAsType(source, R.id.mpm_people_edit, "field 'mpm_people_edit'", EditText.class);
    target.mpm_confirm_ll = Utils.findRequiredViewAsType(source, R.id.mpm_confirm_ll, "field 'mpm_confirm_ll'", LinearLayout.class);
    target.mpm_confirm_edit = Utils.findRequiredViewAsType(source, R.id.mpm_confirm_edit, "field 'mpm_confirm_edit'", EditText.class);
    // A RecyclerView bound next to the confirm container and edit field. Its adapter is not set
    // here.
    target.mpm_confirm_list = Utils.findRequiredViewAsType(source, R.id.mpm_confirm_list, "field 'mpm_confirm_list'", RecyclerView.class);
    target.mpm_task_feedbackmanager_ll = Utils.findRequiredViewAsType(source, R.id.mpm_task_feedbackmanager_ll, "field 'mpm_task_feedbackmanager_ll'", LinearLayout.class);
    // Both the gap and improve fields of the task-manager feedback block are plain EditText views.
    target.mpm_taskmanager_gap = Utils.findRequiredViewAsType(source, R.id.mpm_taskmanager_gap, "field 'mpm_taskmanager_gap'", EditText.class);
    target.mpm_taskmanager_improve = Utils.findRequiredViewAsType(source, R.id.mpm_taskmanager_improve, "field 'mpm_taskmanager_improve'", EditText.class);
    target.mpm_changepeople_ll = Utils.findRequiredViewAsType(source, R.id.mpm_changepeople_ll, "field 'mpm_changepeople_ll'", LinearLayout.class);
    target.mpm_changepeople_edit = Utils.findRequiredViewAsType(source, R.id.mpm_changepeople_edit, "field 'mpm_changepeople_edit'", EditText.class);
    target.mpm_changepeople_opinion = Utils.findRequiredViewAsType(source, R.id.mpm_changepeople_opinion, "field 'mpm_changepeople_opinion'", EditText.class);
    target.mpm_headerInvitation_ll = Utils.findRequiredViewAsType(source, R.id.mpm_headerInvitation_ll, "field 'mpm_headerInvitation_ll'", LinearLayout.class);
    target.mpm_headerInvitation_edit = Utils.findRequiredViewAsType(source, R.id.mpm_headerInvitation_edit, "field 'mpm_headerInvitation_edit'", EditText.class);
    target.mpm_supervise_ll = Utils.findRequiredViewAsType(source, R.id.mpm_supervise_ll, "field 'mpm_supervise_ll'", LinearLayout.class);
    target.mpm_supervise_edit = Utils.findRequiredViewAsType(source, R.id.mpm_supervise_edit, "field 'mpm_supervise_edit'", EditText.class);
    target.mpm_problem_ll = Utils.findRequiredViewAsType(source, R.id.mpm_problem_ll, "field 'mpm_problem_ll'", LinearLayout.class);
    // A date field bound as a plain EditText, the same as mpm_risk_plan_date below. This binding
    // does no date handling.
    target.mpm_problem_edit_date = Utils.findRequiredViewAsType(source, R.id.mpm_problem_edit_date, "field 'mpm_problem_edit_date'", EditText.class);
    target.mpm_problem_edit = Utils.findRequiredViewAsType(source, R.id.mpm_problem_edit, "field 'mpm_problem_edit'", EditText.class);
    target.mpm_problem_feedback_ll = Utils.findRequiredViewAsType(source, R.id.mpm_problem_feedback_ll, "field 'mpm_problem_feedback_ll'", LinearLayout.class);
    target.mpm_problem_feedback_edit = Utils.findRequiredViewAsType(source, R.id.mpm_problem_feedback_edit, "field 'mpm_problem_feedback_edit'", EditText.class);
    target.mpm_demand_chosepeople_ll = Utils.findRequiredViewAsType(source, R.id.mpm_demand_chosepeople_ll, "field 'mpm_demand_chosepeople_ll'", LinearLayout.class);
    target.mpm_demand_people_edit = Utils.findRequiredViewAsType(source, R.id.mpm_demand_people_edit, "field 'mpm_demand_people_edit'", EditText.class);
    target.mpm_demand_people_edit_name = Utils.findRequiredViewAsType(source, R.id.mpm_demand_people_edit_name, "field 'mpm_demand_people_edit_name'", EditText.class);
    target.mpm_universalchange_chosepeople_ll = Utils.findRequiredViewAsType(source, R.id.mpm_universalchange_chosepeople_ll, "field 'mpm_universalchange_chosepeople_ll'", LinearLayout.class);
    target.mpm_universalchange_people_edit = Utils.findRequiredViewAsType(source, R.id.mpm_universalchange_people_edit, "field 'mpm_universalchange_people_edit'", EditText.class);
    target.mpm_risk_ll = Utils.findRequiredViewAsType(source, R.id.mpm_risk_ll, "field 'mpm_risk_ll'", LinearLayout.class);
    target.mpm_risk_edit = Utils.findRequiredViewAsType(source, R.id.mpm_risk_edit, "field 'mpm_risk_edit'", EditText.class);
    target.mpm_risk_feedback_ll = Utils.findRequiredViewAsType(source, R.id.mpm_risk_feedback_ll, "field 'mpm_risk_feedback_ll'", LinearLayout.class);
    target.mpm_risk_response_plan = Utils.findRequiredViewAsType(source, R.id.mpm_risk_response_plan, "field 'mpm_risk_response_plan'", EditText.class);
    target.mpm_risk_plan_date = Utils.findRequiredViewAsType(source, R.id.mpm_risk_plan_date, "field 'mpm_risk_plan_date'", EditText.class);
    // The visit expert row combines the container, spinner, edit and text pattern in a single
    // group.
    target.mpmVisitExpertLl = Utils.findRequiredViewAsType(source, R.id.mpm_visit_expert_ll, "field 'mpmVisitExpertLl'", LinearLayout.class);
    target.mpmVisitExpertSpinner = Utils.findRequiredViewAsType(source, R.id.mpm_visit_expert_spinner, "field 'mpmVisitExpertSpinner'", SpinnerView.class);
    target.mpmVisitExpertEdit = Utils.findRequiredViewAsType(source, R.id.mpm_visit_expert_et, "field 'mpmVisitExpertEdit'", EditText.class);
    target.mpmVisitExpertText = Utils.findRequiredViewAsType(source, R.id.mpm_visit_expert_text, "field 'mpmVisitExpertText'", TextView.class);
    // Last lookup. If any earlier id is missing from the layout, the constructor throws before
    // reaching this line.
    target.tv_section = Utils.findRequiredViewAsType(source, R.id.tv_section, "field 'tv_section'", TextView.class);
  }

  @Override
  public void unbind() {
    // A local copy keeps the check and all the clearing below on one reference while this.target
    // is set to null at the end.
    T target = this.target;
    // Throws on a second call, because the last step of a successful unbind sets this.target to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing each reference lets the fragment stop holding views from a destroyed layout, so
    // they can be garbage collected.
    target.base_tablayout = null;
    target.base_viewpager = null;
    target.mpmTaskTypeSpinner = null;
    target.mpmTaskTypeLl = null;
    target.mpmTaskProcessEt = null;
    target.ll_mpm_task_actualenddate = null;
    target.mpmTaskActualenddate = null;
    target.mpmTaskProcessExplain = null;
    target.mpmTaskRiskTypeSpinner = null;
    target.mpmDecisionChainsSpinner = null;
    target.mpmDecisionChainsLl = null;
    target.mpmDecisionChainsText = null;
    target.mpmRunKpiScoreLl = null;
    target.mpmRunKpiScoreEt = null;
    target.mpmRunKpiScoreText = null;
    target.mpmRunKpiRankLl = null;
    target.mpmRunKpiRankEt = null;
    target.mpmRunKpiRankText = null;
    target.mpmSupplierPositionLl = null;
    target.mpmSupplierPositionEt = null;
    target.mpmSupplierPositionText = null;
    target.mpmPanelDecisionLl = null;
    target.mpmPanelDecisionSpinner = null;
    target.mpmPanelFileLl = null;
    target.mpmPanelFileEt = null;
    target.mpmKeepScoreLl = null;
    target.mpmKeepScoreEt = null;
    target.mpmKeepScoreText = null;
    target.mpmKeepRankLl = null;
    target.mpmKeepRankEt = null;
    target.mpmKeepRankText = null;
    target.mpmMoveScoreLl = null;
    target.mpmMoveScoreEt = null;
    target.mpmMoveScoreText = null;
    target.mpmMoveRankLl = null;
    target.mpmMoveRankEt = null;
    target.mpmMoveRankText = null;
    // Only the fragment's field is cleared here. The listener stays on the saved button view until
    // the step below.
    target.pmProcessSaveBtn = null;
    target.mpmTaskFeedbackLl = null;
    target.mpmApproveLl = null;
    target.mpmApproveTypeSpinner = null;
    target.mpm_approve_text = null;
    target.mpmProjectlevelLl = null;
    target.mpmProjectlevelTypeSpinner = null;
    target.collapsingToolbarLayout = null;
    target.ll_approval_opinion = null;
    target.tv_approval_opinion = null;
    target.mpm_chosepeople_ll = null;
    target.mpm_people_edit = null;
    target.mpm_confirm_ll = null;
    target.mpm_confirm_edit = null;
    target.mpm_confirm_list = null;
    target.mpm_task_feedbackmanager_ll = null;
    target.mpm_taskmanager_gap = null;
    target.mpm_taskmanager_improve = null;
    target.mpm_changepeople_ll = null;
    target.mpm_changepeople_edit = null;
    target.mpm_changepeople_opinion = null;
    target.mpm_headerInvitation_ll = null;
    target.mpm_headerInvitation_edit = null;
    target.mpm_supervise_ll = null;
    target.mpm_supervise_edit = null;
    target.mpm_problem_ll = null;
    target.mpm_problem_edit_date = null;
    target.mpm_problem_edit = null;
    target.mpm_problem_feedback_ll = null;
    target.mpm_problem_feedback_edit = null;
    target.mpm_demand_chosepeople_ll = null;
    target.mpm_demand_people_edit = null;
    target.mpm_demand_people_edit_name = null;
    target.mpm_universalchange_chosepeople_ll = null;
    target.mpm_universalchange_people_edit = null;
    target.mpm_risk_ll = null;
    target.mpm_risk_edit = null;
    target.mpm_risk_feedback_ll = null;
    target.mpm_risk_response_plan = null;
    target.mpm_risk_plan_date = null;
    target.mpmVisitExpertLl = null;
    target.mpmVisitExpertSpinner = null;
    target.mpmVisitExpertEdit = null;
    target.mpmVisitExpertText = null;
    target.tv_section = null;

    // Detaches the anonymous listener, which holds the fragment. Without this, the button view
    // would keep the fragment reachable and could still call onViewClicked.
    pmProcessSaveBtnView.setOnClickListener(null);
    // Releases this binding's own reference to the button view.
    pmProcessSaveBtnView = null;

    // Set last, so a call that throws midway does not mark the binding as cleared.
    this.target = null;
  }
}
