/*
 * Attaches the views of a layout to fields of an SDBaseViewPagerFragment (or a subclass) and
 * detaches them again. The constructor looks up each view by resource id inside the given source
 * view, checks its type and stores it straight on the target. Only the save button also gets a
 * click listener, which forwards to the target's onViewClicked. unbind reverses all of this: it
 * nulls every field the constructor set, removes that listener and clears the target, and it
 * throws if called a second time.
 */
package com.example.xiaojin20135.topsprosys.sd.fragment;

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
 * The type parameter lets a subclass of the fragment be bound through this same class; because
 * fields are assigned directly on the target, each bound field must be visible from this package.
 */
public class SDBaseViewPagerFragment_ViewBinding<T extends SDBaseViewPagerFragment> implements Unbinder {
  /**
   * Set once in the constructor and nulled at the end of unbind, so its being null is what marks
   * this binding as already released.
   */
  protected T target;

  /**
   * Keeps the save button after binding so unbind can detach its listener without searching the
   * view tree again; no other view is retained here.
   */
  private View view2131298805;

  /**
   * Precondition: source must contain every id looked up below, each with the expected class.
   * Lookups run top to bottom, so if one fails by throwing, the fields assigned before it stay set
   * on the target.
   */
  public SDBaseViewPagerFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // The string is the description put into the exception message when the id is missing or the
    // cast fails, naming the field the view was meant for.
    target.base_tablayout = Utils.findRequiredViewAsType(source, R.id.base_tablayout, "field 'base_tablayout'", TabLayout.class);
    target.base_viewpager = Utils.findRequiredViewAsType(source, R.id.base_viewpager, "field 'base_viewpager'", ViewPager.class);
    target.mpmTaskTypeSpinner = Utils.findRequiredViewAsType(source, R.id.mpm_task_type_spinner, "field 'mpmTaskTypeSpinner'", SpinnerView.class);
    target.mpmTaskProcessEt = Utils.findRequiredViewAsType(source, R.id.mpm_task_process_et, "field 'mpmTaskProcessEt'", EditText.class);
    target.ll_mpm_task_actualenddate = Utils.findRequiredViewAsType(source, R.id.ll_mpm_task_actualenddate, "field 'll_mpm_task_actualenddate'", LinearLayout.class);
    target.mpmTaskActualenddate = Utils.findRequiredViewAsType(source, R.id.mpm_task_actualenddate, "field 'mpmTaskActualenddate'", EditText.class);
    target.sd_task_feedback_amount = Utils.findRequiredViewAsType(source, R.id.sd_task_feedback_amount, "field 'sd_task_feedback_amount'", LinearLayout.class);
    target.sd_task_feedback_fund = Utils.findRequiredViewAsType(source, R.id.sd_task_feedback_fund, "field 'sd_task_feedback_fund'", LinearLayout.class);
    target.sdTaskNewamount = Utils.findRequiredViewAsType(source, R.id.sd_task_newamount, "field 'sdTaskNewamount'", EditText.class);
    target.sdTaskNewfund = Utils.findRequiredViewAsType(source, R.id.sd_task_newfund, "field 'sdTaskNewfund'", EditText.class);
    target.mpmTaskProcessExplain = Utils.findRequiredViewAsType(source, R.id.mpm_task_process_explain, "field 'mpmTaskProcessExplain'", EditText.class);
    // The untyped lookup is used here because the same View object is needed three times: cast
    // into the field, remembered for unbind, and given the listener. The description names both
    // the field and the method, so a missing button reports both.
    View view = Utils.findRequiredView(source, R.id.pm_process_save_btn, "field 'pmProcessSaveBtn' and method 'onViewClicked'");
    // Checks that the already found view is a Button and throws otherwise, so a layout change to
    // another widget class fails at bind time instead of at first use.
    target.pmProcessSaveBtn = Utils.castView(view, R.id.pm_process_save_btn, "field 'pmProcessSaveBtn'", Button.class);
    // Without this reference unbind could not remove the listener below.
    view2131298805 = view;
    // The debouncing listener ignores further clicks until the main thread has handled the current
    // one, so a quick double tap on save reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Passes the clicked view so one handler can branch on its id. The target used here is the
        // captured constructor parameter, not the field, so it stays reachable through this
        // listener until unbind removes the listener.
        target.onViewClicked(clickedView);
      }
    });
    target.mpmTaskFeedbackLl = Utils.findRequiredViewAsType(source, R.id.mpm_task_feedback_ll, "field 'mpmTaskFeedbackLl'", LinearLayout.class);
    target.mpmApproveLl = Utils.findRequiredViewAsType(source, R.id.mpm_approve_ll, "field 'mpmApproveLl'", LinearLayout.class);
    target.mpmApproveTypeSpinner = Utils.findRequiredViewAsType(source, R.id.mpm_approve_type_spinner, "field 'mpmApproveTypeSpinner'", SpinnerView.class);
    target.mpm_approve_text = Utils.findRequiredViewAsType(source, R.id.mpm_approve_text, "field 'mpm_approve_text'", TextView.class);
    target.mpmProjectlevelLl = Utils.findRequiredViewAsType(source, R.id.mpm_projectlevel_ll, "field 'mpmProjectlevelLl'", LinearLayout.class);
    // Unlike the other spinners this one is cast to the platform Spinner, so the layout must
    // declare that class or a subclass of it.
    target.mpmProjectlevelTypeSpinner = Utils.findRequiredViewAsType(source, R.id.mpm_projectlevel_type_spinner, "field 'mpmProjectlevelTypeSpinner'", Spinner.class);
    // Bound like the rest; the fragment uses it only through the field, and nothing here sets a
    // title or scroll behaviour.
    target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar_layout, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.ll_approval_opinion = Utils.findRequiredViewAsType(source, R.id.ll_approval_opinion, "field 'll_approval_opinion'", LinearLayout.class);
    target.tv_approval_opinion = Utils.findRequiredViewAsType(source, R.id.tv_approval_opinion, "field 'tv_approval_opinion'", TextView.class);
    target.mpm_chosepeople_ll = Utils.findRequiredViewAsType(source, R.id.mpm_chosepeople_ll, "field 'mpm_chosepeople_ll'", LinearLayout.class);
    target.mpm_people_edit = Utils.findRequiredViewAsType(source, R.id.mpm_people_edit, "field 'mpm_people_edit'", EditText.class);
    target.mpm_confirm_ll = Utils.findRequiredViewAsType(source, R.id.mpm_confirm_ll, "field 'mpm_confirm_ll'", LinearLayout.class);
    target.mpm_confirm_edit = Utils.findRequiredViewAsType(source, R.id.mpm_confirm_edit, "field 'mpm_confirm_edit'", EditText.class);
    // The list is only located here; setting its adapter and layout manager is left to the
    // fragment.
    target.mpm_confirm_list = Utils.findRequiredViewAsType(source, R.id.mpm_confirm_list, "field 'mpm_confirm_list'", RecyclerView.class);
    target.mpm_changepeople_ll = Utils.findRequiredViewAsType(source, R.id.mpm_changepeople_ll, "field 'mpm_changepeople_ll'", LinearLayout.class);
    target.mpm_changepeople_edit = Utils.findRequiredViewAsType(source, R.id.mpm_changepeople_edit, "field 'mpm_changepeople_edit'", EditText.class);
    target.mpm_changepeople_opinion = Utils.findRequiredViewAsType(source, R.id.mpm_changepeople_opinion, "field 'mpm_changepeople_opinion'", EditText.class);
    target.mpm_headerInvitation_ll = Utils.findRequiredViewAsType(source, R.id.mpm_headerInvitation_ll, "field 'mpm_headerInvitation_ll'", LinearLayout.class);
    target.mpm_headerInvitation_edit = Utils.findRequiredViewAsType(source, R.id.mpm_headerInvitation_edit, "field 'mpm_headerInvitation_edit'", EditText.class);
    target.mpm_supervise_ll = Utils.findRequiredViewAsType(source, R.id.mpm_supervise_ll, "field 'mpm_supervise_ll'", LinearLayout.class);
    target.mpm_supervise_edit = Utils.findRequiredViewAsType(source, R.id.mpm_supervise_edit, "field 'mpm_supervise_edit'", EditText.class);
    target.mpm_problem_ll = Utils.findRequiredViewAsType(source, R.id.mpm_problem_ll, "field 'mpm_problem_ll'", LinearLayout.class);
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
    target.mpm_risk_edit_date = Utils.findRequiredViewAsType(source, R.id.mpm_risk_edit_date, "field 'mpm_risk_edit_date'", EditText.class);
    target.mpm_risk_edit = Utils.findRequiredViewAsType(source, R.id.mpm_risk_edit, "field 'mpm_risk_edit'", EditText.class);
    target.mpm_risk_feedback_ll = Utils.findRequiredViewAsType(source, R.id.mpm_risk_feedback_ll, "field 'mpm_risk_feedback_ll'", LinearLayout.class);
    target.mpm_risk_feedback_edit = Utils.findRequiredViewAsType(source, R.id.mpm_risk_feedback_edit, "field 'mpm_risk_feedback_edit'", EditText.class);
    target.mpm__risk_type_spinner = Utils.findRequiredViewAsType(source, R.id.mpm__risk_type_spinner, "field 'mpm__risk_type_spinner'", SpinnerView.class);
    target.mpm_risk_status_type_spinner = Utils.findRequiredViewAsType(source, R.id.mpm_risk_status_type_spinner, "field 'mpm_risk_status_type_spinner'", SpinnerView.class);
    // Last lookup; once it returns, every field listed in unbind has been assigned.
    target.tv_section = Utils.findRequiredViewAsType(source, R.id.tv_section, "field 'tv_section'", TextView.class);
  }

  @Override
  public void unbind() {
    // Reads the field into a local once so the null check and all the assignments below act on the
    // same object.
    T target = this.target;
    // A second unbind, or one after a constructor that threw before finishing, is not silently
    // ignored; the cleared target makes it fail fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every view field drops the fragment's references to the old view tree, so the views
    // can be collected even while the fragment instance lives on. Any code that reads these fields
    // afterwards will see null.
    target.base_tablayout = null;
    target.base_viewpager = null;
    target.mpmTaskTypeSpinner = null;
    target.mpmTaskProcessEt = null;
    target.ll_mpm_task_actualenddate = null;
    target.mpmTaskActualenddate = null;
    target.sd_task_feedback_amount = null;
    target.sd_task_feedback_fund = null;
    target.sdTaskNewamount = null;
    target.sdTaskNewfund = null;
    target.mpmTaskProcessExplain = null;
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
    target.mpm_risk_edit_date = null;
    target.mpm_risk_edit = null;
    target.mpm_risk_feedback_ll = null;
    target.mpm_risk_feedback_edit = null;
    target.mpm__risk_type_spinner = null;
    target.mpm_risk_status_type_spinner = null;
    target.tv_section = null;

    // Removing the listener breaks the link from the button back to the target held by the
    // anonymous listener; it must come before the button reference is cleared on the next line.
    view2131298805.setOnClickListener(null);
    view2131298805 = null;

    // Done last, so that if anything above threw, a retry would still find the target and not
    // report the bindings as cleared.
    this.target = null;
  }
}
