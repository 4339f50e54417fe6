/*
 * Connects MmsMenuActivity's view fields to views found by id under a source view, and later
 * clears them. The constructor does one required, type-checked lookup per field, and unbind
 * reverses it by setting each field to null. The bound fields are therefore usable only between
 * construction and unbind.
 */
package com.example.xiaojin20135.topsprosys.mms;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.xiaojin20135.topsprosys.R;

/**
 * Holds the activity whose fields are assigned; the reference is dropped on unbind, which also
 * marks this binding as used up.
 */
public class MmsMenuActivity_ViewBinding<T extends MmsMenuActivity> implements Unbinder {
  protected T target;

  /**
   * Each lookup passes a description naming its field for the error raised when the view is absent
   * or of the wrong type. A layout missing any of these ids therefore fails here instead of later
   * in initMenu.
   */
  @UiThread
  public MmsMenuActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mmsContent = Utils.findRequiredViewAsType(source, R.id.mms_content, "field 'mmsContent'", NestedScrollView.class);
    target.funcApproval = Utils.findRequiredViewAsType(source, R.id.func_approval, "field 'funcApproval'", TextView.class);
    target.funcApprovalLl = Utils.findRequiredViewAsType(source, R.id.func_approval_ll, "field 'funcApprovalLl'", LinearLayout.class);
    target.funcApprovalRecycle = Utils.findRequiredViewAsType(source, R.id.func_approval_recycle, "field 'funcApprovalRecycle'", RecyclerView.class);
    target.funcBoard = Utils.findRequiredViewAsType(source, R.id.func_board, "field 'funcBoard'", TextView.class);
    target.funcBoardLl = Utils.findRequiredViewAsType(source, R.id.func_board_ll, "field 'funcBoardLl'", LinearLayout.class);
    target.funcBoardRecycle = Utils.findRequiredViewAsType(source, R.id.func_board_recycle, "field 'funcBoardRecycle'", RecyclerView.class);
    target.funcLead = Utils.findRequiredViewAsType(source, R.id.func_lead, "field 'funcLead'", TextView.class);
    target.funcLeadLl = Utils.findRequiredViewAsType(source, R.id.func_lead_ll, "field 'funcLeadLl'", LinearLayout.class);
    target.funcLeadRecycle = Utils.findRequiredViewAsType(source, R.id.func_lead_recycle, "field 'funcLeadRecycle'", RecyclerView.class);
    target.funcVagueLead = Utils.findRequiredViewAsType(source, R.id.func_vagueLead, "field 'funcVagueLead'", TextView.class);
    target.funcVagueLeadLl = Utils.findRequiredViewAsType(source, R.id.func_vagueLead_ll, "field 'funcVagueLeadLl'", LinearLayout.class);
    target.funcVagueLeadRecycle = Utils.findRequiredViewAsType(source, R.id.func_vagueLead_recycle, "field 'funcVagueLeadRecycle'", RecyclerView.class);
    target.funcCustomer = Utils.findRequiredViewAsType(source, R.id.func_customer, "field 'funcCustomer'", TextView.class);
    target.funcCustomerLl = Utils.findRequiredViewAsType(source, R.id.func_customer_ll, "field 'funcCustomerLl'", LinearLayout.class);
    target.funcCustomerRecycle = Utils.findRequiredViewAsType(source, R.id.func_customer_recycle, "field 'funcCustomerRecycle'", RecyclerView.class);
    target.funcItr = Utils.findRequiredViewAsType(source, R.id.func_itr, "field 'funcItr'", TextView.class);
    target.funcItrLl = Utils.findRequiredViewAsType(source, R.id.func_itr_ll, "field 'funcItrLl'", LinearLayout.class);
    target.funcItrRecycle = Utils.findRequiredViewAsType(source, R.id.func_itr_recycle, "field 'funcItrRecycle'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every field stops the activity from referencing its views after teardown.
    target.mmsContent = null;
    target.funcApproval = null;
    target.funcApprovalLl = null;
    target.funcApprovalRecycle = null;
    target.funcBoard = null;
    target.funcBoardLl = null;
    target.funcBoardRecycle = null;
    target.funcLead = null;
    target.funcLeadLl = null;
    target.funcLeadRecycle = null;
    target.funcVagueLead = null;
    target.funcVagueLeadLl = null;
    target.funcVagueLeadRecycle = null;
    target.funcCustomer = null;
    target.funcCustomerLl = null;
    target.funcCustomerRecycle = null;
    target.funcItr = null;
    target.funcItrLl = null;
    target.funcItrRecycle = null;

    // Cleared last, so the null check above rejects any later call.
    this.target = null;
  }
}
