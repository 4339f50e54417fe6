/*
 * Connects ToaParkProductFragment's view fields to the views of an inflated layout and later
 * disconnects them. The constructor looks up each id in the source view and assigns the result to
 * the matching field of the target. unbind sets the same fields back to null and drops the target.
 * Each instance serves one bind and unbind cycle, and a second unbind fails.
 */
package com.example.xiaojin20135.topsprosys.toa.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.xiaojin20135.topsprosys.R;

public class ToaParkProductFragment_ViewBinding<T extends ToaParkProductFragment> implements Unbinder {
  /**
   * Stays non-null from construction until unbind, which uses null here to detect that it has
   * already run.
   */
  protected T target;

  public ToaParkProductFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the quoted field when the id is absent from
    // source or the view has another type. The layout must therefore contain every id listed here
    // with the matching view class.
    target.tvApprovalOpinion = Utils.findRequiredViewAsType(source, R.id.tv_approval_opinion, "field 'tvApprovalOpinion'", TextView.class);
    target.llApprovalOpinion = Utils.findRequiredViewAsType(source, R.id.ll_approval_opinion, "field 'llApprovalOpinion'", LinearLayout.class);
    target.parkIntoDispdeptcode = Utils.findRequiredViewAsType(source, R.id.park_into_dispdeptcode, "field 'parkIntoDispdeptcode'", TextView.class);
    target.parkIntoDirection = Utils.findRequiredViewAsType(source, R.id.park_into_direction, "field 'parkIntoDirection'", TextView.class);
    target.tvDocno = Utils.findRequiredViewAsType(source, R.id.tv_docno, "field 'tvDocno'", TextView.class);
    target.parkIntoUsername = Utils.findRequiredViewAsType(source, R.id.park_into_username, "field 'parkIntoUsername'", TextView.class);
    target.parkIntoVisitcompany = Utils.findRequiredViewAsType(source, R.id.park_into_visitcompany, "field 'parkIntoVisitcompany'", TextView.class);
    target.parkIntoVisitcarnumber = Utils.findRequiredViewAsType(source, R.id.park_into_visitcarnumber, "field 'parkIntoVisitcarnumber'", TextView.class);
    target.parkIntoTelphone = Utils.findRequiredViewAsType(source, R.id.park_into_telphone, "field 'parkIntoTelphone'", TextView.class);
    target.parkIntoDispdoctype = Utils.findRequiredViewAsType(source, R.id.park_into_dispdoctype, "field 'parkIntoDispdoctype'", TextView.class);
    target.parkIntoDocdate = Utils.findRequiredViewAsType(source, R.id.park_into_docdate, "field 'parkIntoDocdate'", TextView.class);
    target.parkIntoStartday = Utils.findRequiredViewAsType(source, R.id.park_into_startday, "field 'parkIntoStartday'", TextView.class);
    target.parkIntoEndday = Utils.findRequiredViewAsType(source, R.id.park_into_endday, "field 'parkIntoEndday'", TextView.class);
    target.parkIntoMultiple = Utils.findRequiredViewAsType(source, R.id.park_into_multiple, "field 'parkIntoMultiple'", TextView.class);
    target.parkIntoEntrancecodes = Utils.findRequiredViewAsType(source, R.id.park_into_entrancecodes, "field 'parkIntoEntrancecodes'", TextView.class);
    target.parkIntoExitcodes = Utils.findRequiredViewAsType(source, R.id.park_into_exitcodes, "field 'parkIntoExitcodes'", TextView.class);
    target.parkIntoVisitreason = Utils.findRequiredViewAsType(source, R.id.park_into_visitreason, "field 'parkIntoVisitreason'", TextView.class);
    target.parkIntoDescription = Utils.findRequiredViewAsType(source, R.id.park_into_description, "field 'parkIntoDescription'", TextView.class);
    target.baseRvList = Utils.findRequiredViewAsType(source, R.id.base_rv_list, "field 'baseRvList'", RecyclerView.class);
    // The field office_time is bound to the id office_consume_time. Field name and id do not
    // match, so renaming either one must keep this pairing.
    target.office_time = Utils.findRequiredViewAsType(source, R.id.office_consume_time, "field 'office_time'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind: once target is cleared, another call throws instead of doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every field drops the fragment's references to the destroyed views while the
    // fragment object itself may live on.
    target.tvApprovalOpinion = null;
    target.llApprovalOpinion = null;
    target.parkIntoDispdeptcode = null;
    target.parkIntoDirection = null;
    target.tvDocno = null;
    target.parkIntoUsername = null;
    target.parkIntoVisitcompany = null;
    target.parkIntoVisitcarnumber = null;
    target.parkIntoTelphone = null;
    target.parkIntoDispdoctype = null;
    target.parkIntoDocdate = null;
    target.parkIntoStartday = null;
    target.parkIntoEndday = null;
    target.parkIntoMultiple = null;
    target.parkIntoEntrancecodes = null;
    target.parkIntoExitcodes = null;
    target.parkIntoVisitreason = null;
    target.parkIntoDescription = null;
    target.baseRvList = null;
    target.office_time = null;

    // Clearing target last marks this binding as used up for the guard above.
    this.target = null;
  }
}
