/*
 * Binds a project-management fragment's layout views to its fields and routes clicks on twelve of
 * those views to one handler. The constructor looks up each view by id inside the given root view,
 * casts it to the field's declared type and assigns it to the target. For each clickable view it
 * also keeps its own reference and attaches a listener that forwards to target.onViewClicked.
 * unbind() reverses this: it clears the target's fields, detaches and drops the twelve listener
 * views, then forgets the target, so it may run only once per binding.
 */
package com.example.xiaojin20135.topsprosys.projectManage.fragment;

import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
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
 * Holds one fragment instance between construction and unbind(); the type bound lets the
 * constructor write the fragment's view fields directly and call its onViewClicked method.
 */
public class PmBaseViewPagerFragment_ViewBinding<T extends PmBaseViewPagerFragment> implements Unbinder {
  /**
   * Non-null from construction until unbind() finishes. unbind() uses null here as its "already
   * unbound" marker, so nothing else should clear it.
   */
  protected T target;

  /**
   * Each of these twelve fields keeps one view that got a click listener in the constructor,
   * paired with the assignment just after its lookup. unbind() needs them to detach listeners
   * after the target's own fields are already null.
   */
  private View view2131298773;

  private View view2131298771;

  private View view2131296292;

  private View view2131296289;

  private View view2131298797;

  private View view2131298794;

  private View view2131298792;

  private View view2131298813;

  private View view2131298805;

  private View view2131298780;

  private View view2131298800;

  private View view2131298810;

  /**
   * Runs every lookup in order against source. A missing view or one of the wrong class throws
   * part-way through, leaving the fields assigned before it set and the rest untouched. source
   * must therefore be the inflated layout that holds every id listed here.
   */
  public PmBaseViewPagerFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused scratch variable for the views that need both a field and a listener; its value
    // matters only until it is copied into the matching stored field.
    View view;
    // Finds the view and checks its class in one call; the quoted text names the field in the
    // exception thrown when the view is absent or of the wrong type.
    target.base_tablayout = Utils.findRequiredViewAsType(source, R.id.base_tablayout, "field 'base_tablayout'", TabLayout.class);
    target.base_viewpager = Utils.findRequiredViewAsType(source, R.id.base_viewpager, "field 'base_viewpager'", ViewPager.class);
    target.pmContractSpinner = Utils.findRequiredViewAsType(source, R.id.pm_contract_spinner, "field 'pmContractSpinner'", Spinner.class);
    // Clickable views take two steps: the untyped lookup yields the plain View that gets the
    // listener, and castView then checks it for the typed field. The description also names
    // onViewClicked, so a failure message points at both bindings.
    view = Utils.findRequiredView(source, R.id.pmInterestedpartiesrun_time_click, "field 'pmInterestedpartiesrunTimeClick' and method 'onViewClicked'");
    target.pmInterestedpartiesrunTimeClick = Utils.castView(view, R.id.pmInterestedpartiesrun_time_click, "field 'pmInterestedpartiesrunTimeClick'", EditText.class);
    // Without this copy unbind() could not reach the view to remove its listener, because the
    // fragment's field is set to null first.
    view2131298773 = view;
    // The debouncing listener passes one click of a rapid burst on to doClick, so a double tap
    // opens at most one picker or fires one save.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All twelve listeners call this same method with the clicked view, so onViewClicked must
        // branch on that view, for example its id, to tell the date fields, the assignee field and
        // the two buttons apart.
        target.onViewClicked(p0);
      }
    });
    // Status fields beside the time fields get no listener; they are bound only for reading and
    // writing text.
    target.pmInterestedpartiesrunStatus = Utils.findRequiredViewAsType(source, R.id.pmInterestedpartiesrun_status, "field 'pmInterestedpartiesrunStatus'", EditText.class);
    // Container layouts such as this one are bound so the fragment can show or hide a whole
    // section as a unit.
    target.pmInterestedpartiesRunLl = Utils.findRequiredViewAsType(source, R.id.pmInterestedpartiesRun_ll, "field 'pmInterestedpartiesRunLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.pmInterestedpartiesconfirm_time_click, "field 'pmInterestedpartiesconfirmTimeClick' and method 'onViewClicked'");
    target.pmInterestedpartiesconfirmTimeClick = Utils.castView(view, R.id.pmInterestedpartiesconfirm_time_click, "field 'pmInterestedpartiesconfirmTimeClick'", EditText.class);
    view2131298771 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.pmInterestedpartiesconfirmResult = Utils.findRequiredViewAsType(source, R.id.pmInterestedpartiesconfirm_result, "field 'pmInterestedpartiesconfirmResult'", EditText.class);
    target.pmInterestedpartiesConfirmLl = Utils.findRequiredViewAsType(source, R.id.pmInterestedpartiesConfirm_ll, "field 'pmInterestedpartiesConfirmLl'", LinearLayout.class);
    // Ids in this group start with an upper-case word, while the listener view fields beside them
    // follow the same numbering pattern as the others.
    view = Utils.findRequiredView(source, R.id.Communicationmanagement_run_time_click, "field 'CommunicationmanagementRunTimeClick' and method 'onViewClicked'");
    target.CommunicationmanagementRunTimeClick = Utils.castView(view, R.id.Communicationmanagement_run_time_click, "field 'CommunicationmanagementRunTimeClick'", EditText.class);
    view2131296292 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.CommunicationmanagementRunStatus = Utils.findRequiredViewAsType(source, R.id.Communicationmanagement_run_status, "field 'CommunicationmanagementRunStatus'", EditText.class);
    target.CommunicationmanagementRunLl = Utils.findRequiredViewAsType(source, R.id.Communicationmanagement_run_ll, "field 'CommunicationmanagementRunLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.Communicationmanagement_Confirm_ll_time_click, "field 'CommunicationmanagementConfirmLlTimeClick' and method 'onViewClicked'");
    target.CommunicationmanagementConfirmLlTimeClick = Utils.castView(view, R.id.Communicationmanagement_Confirm_ll_time_click, "field 'CommunicationmanagementConfirmLlTimeClick'", EditText.class);
    view2131296289 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.CommunicationmanagementConfirmLlResult = Utils.findRequiredViewAsType(source, R.id.Communicationmanagement_Confirm_ll_result, "field 'CommunicationmanagementConfirmLlResult'", EditText.class);
    target.CommunicationmanagementConfirmLl = Utils.findRequiredViewAsType(source, R.id.Communicationmanagement_Confirm_ll, "field 'CommunicationmanagementConfirmLl'", LinearLayout.class);
    // The log section binds a status field and its container but no clickable date field, so it
    // adds no entry to the stored listener views.
    target.pmLogStatusEt = Utils.findRequiredViewAsType(source, R.id.pm_log_status_et, "field 'pmLogStatusEt'", EditText.class);
    target.pmLogLl = Utils.findRequiredViewAsType(source, R.id.pm_log_ll, "field 'pmLogLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.pm_problem_resolve_date_click, "field 'pmProblemResolveDateClick' and method 'onViewClicked'");
    target.pmProblemResolveDateClick = Utils.castView(view, R.id.pm_problem_resolve_date_click, "field 'pmProblemResolveDateClick'", EditText.class);
    view2131298797 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.pmProblemResolveStatusEt = Utils.findRequiredViewAsType(source, R.id.pm_problem_resolve_status_et, "field 'pmProblemResolveStatusEt'", EditText.class);
    target.pmProblemResolveLl = Utils.findRequiredViewAsType(source, R.id.pm_problem_resolve_ll, "field 'pmProblemResolveLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.pm_problem_close_date_click, "field 'pmProblemCloseDateClick' and method 'onViewClicked'");
    target.pmProblemCloseDateClick = Utils.castView(view, R.id.pm_problem_close_date_click, "field 'pmProblemCloseDateClick'", EditText.class);
    view2131298794 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.pmProblemCloseResultEt = Utils.findRequiredViewAsType(source, R.id.pm_problem_close_result_et, "field 'pmProblemCloseResultEt'", EditText.class);
    target.pmProblemLl = Utils.findRequiredViewAsType(source, R.id.pm_problem_ll, "field 'pmProblemLl'", LinearLayout.class);
    // The payment section binds only this clickable date field and its container below, with no
    // status or result text field of its own.
    view = Utils.findRequiredView(source, R.id.pm_pay_date_click, "field 'pmPayDateClick' and method 'onViewClicked'");
    target.pmPayDateClick = Utils.castView(view, R.id.pm_pay_date_click, "field 'pmPayDateClick'", EditText.class);
    view2131298792 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.pmPayLl = Utils.findRequiredViewAsType(source, R.id.pm_pay_ll, "field 'pmPayLl'", LinearLayout.class);
    // Unlike the other clickable text fields, this one is not a date or time field; its clicks
    // still go to the same onViewClicked handler.
    view = Utils.findRequiredView(source, R.id.pm_zxr_click, "field 'pmZxrClick' and method 'onViewClicked'");
    target.pmZxrClick = Utils.castView(view, R.id.pm_zxr_click, "field 'pmZxrClick'", EditText.class);
    view2131298813 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.pmChangeZxrLl = Utils.findRequiredViewAsType(source, R.id.pm_change_zxr_ll, "field 'pmChangeZxrLl'", LinearLayout.class);
    target.pmChangeZxStatusEt = Utils.findRequiredViewAsType(source, R.id.pm_change_zx_status_et, "field 'pmChangeZxStatusEt'", EditText.class);
    target.pmChangeZxLl = Utils.findRequiredViewAsType(source, R.id.pm_change_zx_ll, "field 'pmChangeZxLl'", LinearLayout.class);
    target.pmProcessEt = Utils.findRequiredViewAsType(source, R.id.pm_process_et, "field 'pmProcessEt'", EditText.class);
    target.pm_process_explain = Utils.findRequiredViewAsType(source, R.id.pm_process_explain, "field 'pm_process_explain'", EditText.class);
    // Cast to Button instead of EditText. castView throws if the layout declares a different class
    // under this id.
    view = Utils.findRequiredView(source, R.id.pm_process_save_btn, "field 'pmProcessSaveBtn' and method 'onViewClicked'");
    target.pmProcessSaveBtn = Utils.castView(view, R.id.pm_process_save_btn, "field 'pmProcessSaveBtn'", Button.class);
    view2131298805 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.pmProcessLl = Utils.findRequiredViewAsType(source, R.id.pm_process_ll, "field 'pmProcessLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.pm_change_confirm_time_click, "field 'pmChangeConfirmTimeClick' and method 'onViewClicked'");
    target.pmChangeConfirmTimeClick = Utils.castView(view, R.id.pm_change_confirm_time_click, "field 'pmChangeConfirmTimeClick'", EditText.class);
    view2131298780 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.pmChangeConfirmResult = Utils.findRequiredViewAsType(source, R.id.pm_change_confirm_result, "field 'pmChangeConfirmResult'", EditText.class);
    target.pmChangeConfirmLl = Utils.findRequiredViewAsType(source, R.id.pm_change_confirm_ll, "field 'pmChangeConfirmLl'", LinearLayout.class);
    // These four fields use the project's SpinnerView type, not the platform Spinner bound to
    // pmContractSpinner above, so the layout must declare that class for these ids.
    target.pmRiskRankSpinner = Utils.findRequiredViewAsType(source, R.id.pm_RiskRank_spinner, "field 'pmRiskRankSpinner'", SpinnerView.class);
    target.pmRiskStateSpinner = Utils.findRequiredViewAsType(source, R.id.pm_RiskState_spinner, "field 'pmRiskStateSpinner'", SpinnerView.class);
    target.pmRiskProbabilitySpinner = Utils.findRequiredViewAsType(source, R.id.pm_RiskProbability_spinner, "field 'pmRiskProbabilitySpinner'", SpinnerView.class);
    target.pmRiskInfluenceDegreeSpinner = Utils.findRequiredViewAsType(source, R.id.pm_RiskInfluenceDegree_spinner, "field 'pmRiskInfluenceDegreeSpinner'", SpinnerView.class);
    target.pmFengxianEt = Utils.findRequiredViewAsType(source, R.id.pm_fengxian_et, "field 'pmFengxianEt'", EditText.class);
    target.pmFengixanLl = Utils.findRequiredViewAsType(source, R.id.pm_fengixan_ll, "field 'pmFengixanLl'", LinearLayout.class);
    // The collapsing toolbar is looked up inside the same source as the form fields, so the root
    // view passed in must contain the toolbar area too.
    target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar_layout, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.pmTaskCancleEt = Utils.findRequiredViewAsType(source, R.id.pm_task_cancle_et, "field 'pmTaskCancleEt'", EditText.class);
    // Second Button with a listener. Both buttons share onViewClicked with the date fields, so
    // their ids are what separate save from cancel.
    view = Utils.findRequiredView(source, R.id.pm_process_cancle_btn, "field 'pmProcessCancleBtn' and method 'onViewClicked'");
    target.pmProcessCancleBtn = Utils.castView(view, R.id.pm_process_cancle_btn, "field 'pmProcessCancleBtn'", Button.class);
    view2131298800 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.pmTaskLl = Utils.findRequiredViewAsType(source, R.id.pm_task_ll, "field 'pmTaskLl'", LinearLayout.class);
    // The rate fields below have no listener and are bound for text only, like the status and
    // result fields.
    target.pmProcessRate = Utils.findRequiredViewAsType(source, R.id.pm_process_rate, "field 'pmProcessRate'", EditText.class);
    target.pmQualityRate = Utils.findRequiredViewAsType(source, R.id.pm_quality_rate, "field 'pmQualityRate'", EditText.class);
    target.taskPMRateLl = Utils.findRequiredViewAsType(source, R.id.taskPM_Rate_ll, "field 'taskPMRateLl'", LinearLayout.class);
    target.pmLogTimeRate = Utils.findRequiredViewAsType(source, R.id.pm_log_time_rate, "field 'pmLogTimeRate'", EditText.class);
    // Twelfth and last listener view; its stored reference matches the final pair detached in
    // unbind().
    view = Utils.findRequiredView(source, R.id.pm_task_et_date_click, "field 'pmTaskEtDateClick' and method 'onViewClicked'");
    target.pmTaskEtDateClick = Utils.castView(view, R.id.pm_task_et_date_click, "field 'pmTaskEtDateClick'", EditText.class);
    view2131298810 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.pmLogisNo = Utils.findRequiredViewAsType(source, R.id.pm_logis_no, "field 'pmLogisNo'", EditText.class);
    // The field name is shorter than its layout id, so searching the layout for
    // "projectcontractLl" will not find this view.
    target.projectcontractLl = Utils.findRequiredViewAsType(source, R.id.projectcontract_gyl_kaipiao_shouju_ll, "field 'projectcontractLl'", LinearLayout.class);
    target.ll_approval_opinion = Utils.findRequiredViewAsType(source, R.id.ll_approval_opinion, "field 'll_approval_opinion'", LinearLayout.class);
    target.tv_approval_opinion = Utils.findRequiredViewAsType(source, R.id.tv_approval_opinion, "field 'tv_approval_opinion'", TextView.class);
    // Last lookup; once it succeeds every field named in this constructor is set on the target.
    target.pmLogTypeSpinner = Utils.findRequiredViewAsType(source, R.id.pm_log_type_spinner, "field 'pmLogTypeSpinner'", SpinnerView.class);
  }

  /**
   * Call once, when the fragment's view is being destroyed, so the fragment stops holding views
   * that outlive their layout.
   */
  @Override
  public void unbind() {
    // A local copy keeps clearing the fragment's fields separate from clearing this.target, which
    // happens only as the very last step.
    T target = this.target;
    // A second call finds target already null and throws instead of running the listener removals
    // again, since the listener view fields are null by then too.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every bound field lets the fragment instance drop its references to the old view
    // hierarchy; code that reads these fields after unbind() gets null.
    target.base_tablayout = null;
    target.base_viewpager = null;
    target.pmContractSpinner = null;
    target.pmInterestedpartiesrunTimeClick = null;
    target.pmInterestedpartiesrunStatus = null;
    target.pmInterestedpartiesRunLl = null;
    target.pmInterestedpartiesconfirmTimeClick = null;
    target.pmInterestedpartiesconfirmResult = null;
    target.pmInterestedpartiesConfirmLl = null;
    target.CommunicationmanagementRunTimeClick = null;
    target.CommunicationmanagementRunStatus = null;
    target.CommunicationmanagementRunLl = null;
    target.CommunicationmanagementConfirmLlTimeClick = null;
    target.CommunicationmanagementConfirmLlResult = null;
    target.CommunicationmanagementConfirmLl = null;
    target.pmLogStatusEt = null;
    target.pmLogLl = null;
    target.pmProblemResolveDateClick = null;
    target.pmProblemResolveStatusEt = null;
    target.pmProblemResolveLl = null;
    target.pmProblemCloseDateClick = null;
    target.pmProblemCloseResultEt = null;
    target.pmProblemLl = null;
    target.pmPayDateClick = null;
    target.pmPayLl = null;
    target.pmZxrClick = null;
    target.pmChangeZxrLl = null;
    target.pmChangeZxStatusEt = null;
    target.pmChangeZxLl = null;
    target.pmProcessEt = null;
    target.pm_process_explain = null;
    target.pmProcessSaveBtn = null;
    target.pmProcessLl = null;
    target.pmChangeConfirmTimeClick = null;
    target.pmChangeConfirmResult = null;
    target.pmChangeConfirmLl = null;
    target.pmRiskRankSpinner = null;
    target.pmRiskStateSpinner = null;
    target.pmRiskProbabilitySpinner = null;
    target.pmRiskInfluenceDegreeSpinner = null;
    target.pmFengxianEt = null;
    target.pmFengixanLl = null;
    target.collapsingToolbarLayout = null;
    target.pmTaskCancleEt = null;
    target.pmProcessCancleBtn = null;
    target.pmTaskLl = null;
    target.pmProcessRate = null;
    target.pmQualityRate = null;
    target.taskPMRateLl = null;
    target.pmLogTimeRate = null;
    target.pmTaskEtDateClick = null;
    target.pmLogisNo = null;
    target.projectcontractLl = null;
    target.ll_approval_opinion = null;
    target.tv_approval_opinion = null;
    target.pmLogTypeSpinner = null;

    // Detaching each listener stops its anonymous class, which captured the target, from keeping
    // the fragment reachable through the view, and prevents later clicks from calling
    // onViewClicked on an unbound fragment.
    view2131298773.setOnClickListener(null);
    // Each stored view is cleared right after its listener is removed, so this binding object also
    // stops referencing the views.
    view2131298773 = null;
    view2131298771.setOnClickListener(null);
    view2131298771 = null;
    view2131296292.setOnClickListener(null);
    view2131296292 = null;
    view2131296289.setOnClickListener(null);
    view2131296289 = null;
    view2131298797.setOnClickListener(null);
    view2131298797 = null;
    view2131298794.setOnClickListener(null);
    view2131298794 = null;
    view2131298792.setOnClickListener(null);
    view2131298792 = null;
    view2131298813.setOnClickListener(null);
    view2131298813 = null;
    view2131298805.setOnClickListener(null);
    view2131298805 = null;
    view2131298780.setOnClickListener(null);
    view2131298780 = null;
    view2131298800.setOnClickListener(null);
    view2131298800 = null;
    view2131298810.setOnClickListener(null);
    view2131298810 = null;

    // Setting the target to null last marks the binding as spent; a later unbind() call fails the
    // check at the top of this method.
    this.target = null;
  }
}
