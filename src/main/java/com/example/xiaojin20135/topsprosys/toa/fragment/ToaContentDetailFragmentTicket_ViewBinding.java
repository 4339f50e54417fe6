/*
 * Connects the ticket detail fragment to its layout. The constructor looks up each view by
 * resource id, casts it to its declared type and stores it in the matching fragment field. unbind
 * later clears those fields and forgets the fragment. The two must run in that order, once each,
 * because unbinding twice throws.
 */
package com.example.xiaojin20135.topsprosys.toa.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.xiaojin20135.topsprosys.R;

/**
 * T is bounded by the fragment type so the same binder also serves subclasses of the fragment.
 */
public class ToaContentDetailFragmentTicket_ViewBinding<T extends ToaContentDetailFragmentTicket> implements Unbinder {
  /**
   * Holds the fragment while bindings are live. It is set to null by unbind, and that null is what
   * marks the bindings as cleared.
   */
  protected T target;

  /**
   * Runs once per inflated view. findRequiredViewAsType throws if an id is missing from source or
   * the view has the wrong class, and the quoted field name appears in that error. So layout and
   * fields must stay in step.
   */
  public ToaContentDetailFragmentTicket_ViewBinding(T target, View source) {
    this.target = target;

    target.tvApprovalOpinion = Utils.findRequiredViewAsType(source, R.id.tv_approval_opinion, "field 'tvApprovalOpinion'", TextView.class);
    target.llApprovalOpinion = Utils.findRequiredViewAsType(source, R.id.ll_approval_opinion, "field 'llApprovalOpinion'", LinearLayout.class);
    target.ticketApplyReason = Utils.findRequiredViewAsType(source, R.id.ticket_apply_reason, "field 'ticketApplyReason'", TextView.class);
    target.ticketApplyDocdate = Utils.findRequiredViewAsType(source, R.id.ticket_apply_docdate, "field 'ticketApplyDocdate'", TextView.class);
    target.ticketApplyUsername = Utils.findRequiredViewAsType(source, R.id.ticket_apply_username, "field 'ticketApplyUsername'", TextView.class);
    target.ticket_apply_dispdeptcode = Utils.findRequiredViewAsType(source, R.id.ticket_apply_dispdeptcode, "field 'ticket_apply_dispdeptcode'", TextView.class);
    target.ticketApplyDispstate = Utils.findRequiredViewAsType(source, R.id.ticket_apply_dispstate, "field 'ticketApplyDispstate'", TextView.class);
    target.ticketApplyStartday = Utils.findRequiredViewAsType(source, R.id.ticket_apply_startday, "field 'ticketApplyStartday'", TextView.class);
    target.ticketApplyEndday = Utils.findRequiredViewAsType(source, R.id.ticket_apply_endday, "field 'ticketApplyEndday'", TextView.class);
    target.ticketApplyAirline = Utils.findRequiredViewAsType(source, R.id.ticket_apply_airline, "field 'ticketApplyAirline'", TextView.class);
    target.ticketApplyFlightNumber = Utils.findRequiredViewAsType(source, R.id.ticket_apply_flight_number, "field 'ticketApplyFlightNumber'", TextView.class);
    target.ticketApplyChangeable = Utils.findRequiredViewAsType(source, R.id.ticket_apply_changeable, "field 'ticketApplyChangeable'", TextView.class);
    target.ticketApplyTelphone = Utils.findRequiredViewAsType(source, R.id.ticket_apply_telphone, "field 'ticketApplyTelphone'", TextView.class);
    target.ticketApplyDepartureplace = Utils.findRequiredViewAsType(source, R.id.ticket_apply_departureplace, "field 'ticketApplyDepartureplace'", TextView.class);
    target.ticketApplyArrivalplace = Utils.findRequiredViewAsType(source, R.id.ticket_apply_arrivalplace, "field 'ticketApplyArrivalplace'", TextView.class);
    target.ticketApplyPassengers = Utils.findRequiredViewAsType(source, R.id.ticket_apply_passengers, "field 'ticketApplyPassengers'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
    target.ticket_apply_mobile = Utils.findRequiredViewAsType(source, R.id.ticket_apply_mobile, "field 'ticket_apply_mobile'", TextView.class);
    // The ids must exist in the toa_fragment_detail_ticket layout that the fragment inflates.
    target.baseRvList = Utils.findRequiredViewAsType(source, R.id.base_rv_list, "field 'baseRvList'", RecyclerView.class);
    target.attachment_ll = Utils.findRequiredViewAsType(source, R.id.attachment_ll, "field 'attachment_ll'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    // The field name differs from its layout id: office_time is bound to office_consume_time.
    target.office_time = Utils.findRequiredViewAsType(source, R.id.office_consume_time, "field 'office_time'", TextView.class);
  }

  /**
   * Nulls every field set in the constructor, so views from the old hierarchy are not kept once
   * the fragment's view is gone.
   */
  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second call. After the first unbind, target is null and this throws rather
    // than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvApprovalOpinion = null;
    target.llApprovalOpinion = null;
    target.ticketApplyReason = null;
    target.ticketApplyDocdate = null;
    target.ticketApplyUsername = null;
    target.ticket_apply_dispdeptcode = null;
    target.ticketApplyDispstate = null;
    target.ticketApplyStartday = null;
    target.ticketApplyEndday = null;
    target.ticketApplyAirline = null;
    target.ticketApplyFlightNumber = null;
    target.ticketApplyChangeable = null;
    target.ticketApplyTelphone = null;
    target.ticketApplyDepartureplace = null;
    target.ticketApplyArrivalplace = null;
    target.ticketApplyPassengers = null;
    target.description = null;
    target.ticket_apply_mobile = null;
    target.baseRvList = null;
    target.attachment_ll = null;
    target.recyclerView = null;
    target.office_time = null;

    this.target = null;
  }
}
