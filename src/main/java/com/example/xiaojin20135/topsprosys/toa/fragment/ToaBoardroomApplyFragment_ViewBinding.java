/*
 * Connects the view fields of ToaBoardroomApplyFragment to the views of an inflated layout, and
 * later detaches them. The constructor looks up seventeen ids under source and stores each view,
 * cast to its field type, straight into a field of the target. unbind then sets those same fields
 * to null and drops the target reference. It must therefore follow the constructor and may run
 * only once. Field names need not mirror ids: office_time is read from office_consume_time.
 */
package com.example.xiaojin20135.topsprosys.toa.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.xiaojin20135.topsprosys.R;

public class ToaBoardroomApplyFragment_ViewBinding<T extends ToaBoardroomApplyFragment> implements Unbinder {
  /**
   * Holds the fragment only between construction and unbind; null afterwards marks the bindings as
   * released.
   */
  protected T target;

  /**
   * Every lookup is required. Utils.findRequiredViewAsType throws when the id is absent under
   * source or the view is not of the given class, and the quoted field text is what that error
   * names. The layout passed as source must therefore contain all seventeen ids with views of the
   * listed types.
   */
  public ToaBoardroomApplyFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.tvApprovalOpinion = Utils.findRequiredViewAsType(source, R.id.tv_approval_opinion, "field 'tvApprovalOpinion'", TextView.class);
    target.llApprovalOpinion = Utils.findRequiredViewAsType(source, R.id.ll_approval_opinion, "field 'llApprovalOpinion'", LinearLayout.class);
    target.tvDocno = Utils.findRequiredViewAsType(source, R.id.tv_docno, "field 'tvDocno'", TextView.class);
    target.boardroomApplyDispdeptcode = Utils.findRequiredViewAsType(source, R.id.boardroom_apply_dispdeptcode, "field 'boardroomApplyDispdeptcode'", TextView.class);
    target.boardroomApplyUsername = Utils.findRequiredViewAsType(source, R.id.boardroom_apply_username, "field 'boardroomApplyUsername'", TextView.class);
    target.boardroomApplyDocdate = Utils.findRequiredViewAsType(source, R.id.boardroom_apply_docdate, "field 'boardroomApplyDocdate'", TextView.class);
    target.boardroomApplyName = Utils.findRequiredViewAsType(source, R.id.boardroom_apply_name, "field 'boardroomApplyName'", TextView.class);
    target.boardroomApplyDispairlinecompany = Utils.findRequiredViewAsType(source, R.id.boardroom_apply_dispairlinecompany, "field 'boardroomApplyDispairlinecompany'", TextView.class);
    target.boardroomApplyBegintime = Utils.findRequiredViewAsType(source, R.id.boardroom_apply_begintime, "field 'boardroomApplyBegintime'", TextView.class);
    target.boardroomApplyEndtime = Utils.findRequiredViewAsType(source, R.id.boardroom_apply_endtime, "field 'boardroomApplyEndtime'", TextView.class);
    target.boardroomApplyDispchanged = Utils.findRequiredViewAsType(source, R.id.boardroom_apply_dispchanged, "field 'boardroomApplyDispchanged'", TextView.class);
    target.boardroomApplyTelephone = Utils.findRequiredViewAsType(source, R.id.boardroom_apply_telephone, "field 'boardroomApplyTelephone'", TextView.class);
    target.boardroomApplyApplyreason = Utils.findRequiredViewAsType(source, R.id.boardroom_apply_applyreason, "field 'boardroomApplyApplyreason'", TextView.class);
    target.boardroomApplyPreparerequest = Utils.findRequiredViewAsType(source, R.id.boardroom_apply_preparerequest, "field 'boardroomApplyPreparerequest'", TextView.class);
    target.boardroomApplyDescription = Utils.findRequiredViewAsType(source, R.id.boardroom_apply_description, "field 'boardroomApplyDescription'", TextView.class);
    target.baseRvList = Utils.findRequiredViewAsType(source, R.id.base_rv_list, "field 'baseRvList'", RecyclerView.class);
    target.office_time = Utils.findRequiredViewAsType(source, R.id.office_consume_time, "field 'office_time'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call, or any call after the reference is cleared, fails here instead of touching
    // the target again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clears every field set in the constructor, so the fragment stops holding views of a
    // destroyed layout. When a binding is added to the constructor, its reset must be added here
    // as well.
    target.tvApprovalOpinion = null;
    target.llApprovalOpinion = null;
    target.tvDocno = null;
    target.boardroomApplyDispdeptcode = null;
    target.boardroomApplyUsername = null;
    target.boardroomApplyDocdate = null;
    target.boardroomApplyName = null;
    target.boardroomApplyDispairlinecompany = null;
    target.boardroomApplyBegintime = null;
    target.boardroomApplyEndtime = null;
    target.boardroomApplyDispchanged = null;
    target.boardroomApplyTelephone = null;
    target.boardroomApplyApplyreason = null;
    target.boardroomApplyPreparerequest = null;
    target.boardroomApplyDescription = null;
    target.baseRvList = null;
    target.office_time = null;

    this.target = null;
  }
}
