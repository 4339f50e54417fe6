/*
 * Butter Knife binding for the ticket-application fragment. The constructor assigns fifteen view
 * fields from the inflated layout and unbind sets them back to null. Most lookups are optional,
 * but three are required: the flow container, the description field and the passenger list. A
 * layout missing any of those three ids fails at bind time, while other missing ids just leave
 * their fields null.
 */
package com.example.xiaojin20135.topsprosys.toa.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.toa.help.ListViewForScrollView;

/**
 * T is bounded by the fragment type so the generated code can assign its package-visible fields
 * directly.
 */
public class ToaContentFragmentTicketApply_ViewBinding<T extends ToaContentFragmentTicketApply> implements Unbinder {
  protected T target;

  public ToaContentFragmentTicketApply_ViewBinding(T target, View source) {
    this.target = target;

    // Optional lookup: without this id the spinner field stays null.
    target.ticket_apply_approval_flow = Utils.findOptionalViewAsType(source, R.id.ticket_apply_approval_flow, "field 'ticket_apply_approval_flow'", Spinner.class);
    // Required lookup: findRequiredViewAsType throws if ll_flow is not in the layout, so every
    // layout used with this fragment must contain it.
    target.ll_flow = Utils.findRequiredViewAsType(source, R.id.ll_flow, "field 'll_flow'", LinearLayout.class);
    target.ticket_apply_reason = Utils.findOptionalViewAsType(source, R.id.ticket_apply_reason, "field 'ticket_apply_reason'", EditText.class);
    target.ticket_apply_startday = Utils.findOptionalViewAsType(source, R.id.ticket_apply_startday, "field 'ticket_apply_startday'", EditText.class);
    target.ticket_apply_endday = Utils.findOptionalViewAsType(source, R.id.ticket_apply_endday, "field 'ticket_apply_endday'", EditText.class);
    target.ticket_apply_airline = Utils.findOptionalViewAsType(source, R.id.ticket_apply_airline, "field 'ticket_apply_airline'", EditText.class);
    // Also required, unlike the other text fields around it.
    target.ticket_apply_description = Utils.findRequiredViewAsType(source, R.id.ticket_apply_description, "field 'ticket_apply_description'", EditText.class);
    target.ticket_apply_flight_number = Utils.findOptionalViewAsType(source, R.id.ticket_apply_flight_number, "field 'ticket_apply_flight_number'", EditText.class);
    // The field name and layout id differ here (ticketApplyChangeable and
    // ticket_apply_changeable), so renaming either side needs a matching edit.
    target.ticketApplyChangeable = Utils.findOptionalViewAsType(source, R.id.ticket_apply_changeable, "field 'ticketApplyChangeable'", CheckBox.class);
    target.ticket_apply_departureplace = Utils.findOptionalViewAsType(source, R.id.ticket_apply_departureplace, "field 'ticket_apply_departureplace'", EditText.class);
    target.ticket_apply_arrivalplace = Utils.findOptionalViewAsType(source, R.id.ticket_apply_arrivalplace, "field 'ticket_apply_arrivalplace'", EditText.class);
    target.ticket_apply_user = Utils.findOptionalViewAsType(source, R.id.ticket_apply_user, "field 'ticket_apply_user'", EditText.class);
    // Required, and typed to the project's ListViewForScrollView; a view of another class under
    // this id fails the cast check.
    target.lv_passengers = Utils.findRequiredViewAsType(source, R.id.lv_passengers, "field 'lv_passengers'", ListViewForScrollView.class);
    // Bound from id recycler_view to the camel-case field recyclerView.
    target.recyclerView = Utils.findOptionalViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.btn_submit = Utils.findOptionalViewAsType(source, R.id.btn_submit, "field 'btn_submit'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws here, since target is cleared at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ticket_apply_approval_flow = null;
    target.ll_flow = null;
    target.ticket_apply_reason = null;
    target.ticket_apply_startday = null;
    target.ticket_apply_endday = null;
    target.ticket_apply_airline = null;
    target.ticket_apply_description = null;
    target.ticket_apply_flight_number = null;
    target.ticketApplyChangeable = null;
    target.ticket_apply_departureplace = null;
    target.ticket_apply_arrivalplace = null;
    target.ticket_apply_user = null;
    target.lv_passengers = null;
    target.recyclerView = null;
    target.btn_submit = null;

    // Clearing target releases the fragment, so the binding cannot be reused.
    this.target = null;
  }
}
