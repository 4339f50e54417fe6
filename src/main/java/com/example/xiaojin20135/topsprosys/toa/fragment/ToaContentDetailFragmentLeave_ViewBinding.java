/*
 * Connects the leave-detail fragment's view fields to views found by id inside a given root view,
 * and later clears them. The constructor keeps the fragment as its target and fills 37 fields, one
 * lookup per field. Utils.findRequiredViewAsType fails at once if an id is absent or the view has
 * another class, so binding never leaves a field half-set. unbind must come after the constructor
 * and may run only once; it nulls the same 37 fields and then drops the target.
 */
package com.example.xiaojin20135.topsprosys.toa.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.crm.attachment.AttachmentListView;

public class ToaContentDetailFragmentLeave_ViewBinding<T extends ToaContentDetailFragmentLeave> implements Unbinder {
  /**
   * Fragment whose fields this object writes. It is non-null from construction until unbind, and
   * unbind treats null as the sign that the bindings were already cleared.
   */
  protected T target;

  /**
   * source is searched for every id below. Each lookup needs the id to be present and the view to
   * be an instance of the listed class. The quoted text only names the field in the error message.
   */
  public ToaContentDetailFragmentLeave_ViewBinding(T target, View source) {
    this.target = target;

    // Each result is assigned straight into a fragment field, so that field's declared type must
    // accept the class passed here.
    target.tvApprovalOpinion = Utils.findRequiredViewAsType(source, R.id.tv_approval_opinion, "field 'tvApprovalOpinion'", TextView.class);
    target.llApprovalOpinion = Utils.findRequiredViewAsType(source, R.id.ll_approval_opinion, "field 'llApprovalOpinion'", LinearLayout.class);
    target.jieduan_ll = Utils.findRequiredViewAsType(source, R.id.jieduan_ll, "field 'jieduan_ll'", LinearLayout.class);
    target.tvDocno = Utils.findRequiredViewAsType(source, R.id.tv_docno, "field 'tvDocno'", TextView.class);
    target.factoryLeaveDispdeptcode = Utils.findRequiredViewAsType(source, R.id.factory_leave_dispdeptcode, "field 'factoryLeaveDispdeptcode'", TextView.class);
    target.factoryLeaveUsername = Utils.findRequiredViewAsType(source, R.id.factory_leave_username, "field 'factoryLeaveUsername'", TextView.class);
    target.factoryLeaveTeamname = Utils.findRequiredViewAsType(source, R.id.factory_leave_teamname, "field 'factoryLeaveTeamname'", TextView.class);
    target.llLeaveTeam = Utils.findRequiredViewAsType(source, R.id.ll_leave_team, "field 'llLeaveTeam'", LinearLayout.class);
    target.factoryLeaveHandleusername = Utils.findRequiredViewAsType(source, R.id.factory_leave_handleusername, "field 'factoryLeaveHandleusername'", TextView.class);
    target.factoryLeaveExpectstartdate = Utils.findRequiredViewAsType(source, R.id.factory_leave_expectstartdate, "field 'factoryLeaveExpectstartdate'", TextView.class);
    target.factoryLeaveExpectenddate = Utils.findRequiredViewAsType(source, R.id.factory_leave_expectenddate, "field 'factoryLeaveExpectenddate'", TextView.class);
    target.factoryLeaveActualenddate = Utils.findRequiredViewAsType(source, R.id.factory_leave_actualenddate, "field 'factoryLeaveActualenddate'", TextView.class);
    target.factoryLeaveExpectdays = Utils.findRequiredViewAsType(source, R.id.factory_leave_expectdays, "field 'factoryLeaveExpectdays'", TextView.class);
    target.factoryLeaveActualdays = Utils.findRequiredViewAsType(source, R.id.factory_leave_actualdays, "field 'factoryLeaveActualdays'", TextView.class);
    target.factoryLeaveTypename = Utils.findRequiredViewAsType(source, R.id.factory_leave_typename, "field 'factoryLeaveTypename'", TextView.class);
    target.factoryLeaveTypeExplain = Utils.findRequiredViewAsType(source, R.id.factory_leave_type_explain, "field 'factoryLeaveTypeExplain'", TextView.class);
    target.factoryRemainVacationLl = Utils.findRequiredViewAsType(source, R.id.factory_remain_vacation_ll, "field 'factoryRemainVacationLl'", LinearLayout.class);
    target.factoryRemainVacationTitleTv = Utils.findRequiredViewAsType(source, R.id.factory_remain_vacation_title_tv, "field 'factoryRemainVacationTitleTv'", TextView.class);
    target.factoryRemainVacationTv = Utils.findRequiredViewAsType(source, R.id.factory_remain_vacation_tv, "field 'factoryRemainVacationTv'", TextView.class);
    target.factoryLeaveReason = Utils.findRequiredViewAsType(source, R.id.factory_leave_reason, "field 'factoryLeaveReason'", TextView.class);
    target.factoryLeaveDocdate = Utils.findRequiredViewAsType(source, R.id.factory_leave_docdate, "field 'factoryLeaveDocdate'", TextView.class);
    target.tvRestBackInfo = Utils.findRequiredViewAsType(source, R.id.tv_rest_back_info, "field 'tvRestBackInfo'", TextView.class);
    // Bound as an EditText, unlike the read-only rows around it, so code using this field gets the
    // editable view type.
    target.etActualEndTime = Utils.findRequiredViewAsType(source, R.id.et_actual_end_time, "field 'etActualEndTime'", EditText.class);
    target.ivActualEndTime = Utils.findRequiredViewAsType(source, R.id.iv_actual_end_time, "field 'ivActualEndTime'", ImageView.class);
    target.tvActualRestDaysGet = Utils.findRequiredViewAsType(source, R.id.tv_actual_rest_days_get, "field 'tvActualRestDaysGet'", TextView.class);
    target.factoryLeaveDescription = Utils.findRequiredViewAsType(source, R.id.factory_leave_description, "field 'factoryLeaveDescription'", TextView.class);
    // Bound as a TextView, so any view class at this id is accepted if it extends TextView.
    target.factoryLeaveDescriptionEt = Utils.findRequiredViewAsType(source, R.id.factory_leave_description_et, "field 'factoryLeaveDescriptionEt'", TextView.class);
    target.factoryLeaveNumber = Utils.findRequiredViewAsType(source, R.id.factory_leave_number, "field 'factoryLeaveNumber'", TextView.class);
    target.factoryLeaveUpdate = Utils.findRequiredViewAsType(source, R.id.factory_leave_update, "field 'factoryLeaveUpdate'", LinearLayout.class);
    target.factoryLeaveSubmit = Utils.findRequiredViewAsType(source, R.id.factory_leave_submit, "field 'factoryLeaveSubmit'", Button.class);
    target.factoryLeaveCancel = Utils.findRequiredViewAsType(source, R.id.factory_leave_cancel, "field 'factoryLeaveCancel'", Button.class);
    // The view at base_rv_list must be the support-library RecyclerView named in the imports, or a
    // subclass of it.
    target.baseRvList = Utils.findRequiredViewAsType(source, R.id.base_rv_list, "field 'baseRvList'", RecyclerView.class);
    // Field names need not match id names: here factoryRestNoticeLl reads ll_factory_rest_notice,
    // and the next line pairs factoryRestNoticeTv with tv_factory_rest_notice.
    target.factoryRestNoticeLl = Utils.findRequiredViewAsType(source, R.id.ll_factory_rest_notice, "field 'factoryRestNoticeLl'", LinearLayout.class);
    target.factoryRestNoticeTv = Utils.findRequiredViewAsType(source, R.id.tv_factory_rest_notice, "field 'factoryRestNoticeTv'", TextView.class);
    target.llAttachment = Utils.findRequiredViewAsType(source, R.id.ll_attachment, "field 'llAttachment'", LinearLayout.class);
    // AttachmentListView is the project's own view class, so the layout must declare that class at
    // lv_attachment.
    target.lvAttachment = Utils.findRequiredViewAsType(source, R.id.lv_attachment, "field 'lvAttachment'", AttachmentListView.class);
    target.tv_doc_jieduan = Utils.findRequiredViewAsType(source, R.id.tv_doc_jieduan, "field 'tv_doc_jieduan'", TextView.class);
  }

  /**
   * Nulls exactly the fields set in the constructor, so the fragment keeps no references to the
   * views after this call.
   */
  @Override
  public void unbind() {
    // The target is copied to a local first, and the null check on it is what makes a second call
    // fail.
    T target = this.target;
    // A second unbind, or one after the target was cleared, throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvApprovalOpinion = null;
    target.llApprovalOpinion = null;
    target.jieduan_ll = null;
    target.tvDocno = null;
    target.factoryLeaveDispdeptcode = null;
    target.factoryLeaveUsername = null;
    target.factoryLeaveTeamname = null;
    target.llLeaveTeam = null;
    target.factoryLeaveHandleusername = null;
    target.factoryLeaveExpectstartdate = null;
    target.factoryLeaveExpectenddate = null;
    target.factoryLeaveActualenddate = null;
    target.factoryLeaveExpectdays = null;
    target.factoryLeaveActualdays = null;
    target.factoryLeaveTypename = null;
    target.factoryLeaveTypeExplain = null;
    target.factoryRemainVacationLl = null;
    target.factoryRemainVacationTitleTv = null;
    target.factoryRemainVacationTv = null;
    target.factoryLeaveReason = null;
    target.factoryLeaveDocdate = null;
    target.tvRestBackInfo = null;
    target.etActualEndTime = null;
    target.ivActualEndTime = null;
    target.tvActualRestDaysGet = null;
    target.factoryLeaveDescription = null;
    target.factoryLeaveDescriptionEt = null;
    target.factoryLeaveNumber = null;
    target.factoryLeaveUpdate = null;
    target.factoryLeaveSubmit = null;
    target.factoryLeaveCancel = null;
    target.baseRvList = null;
    target.factoryRestNoticeLl = null;
    target.factoryRestNoticeTv = null;
    target.llAttachment = null;
    target.lvAttachment = null;
    target.tv_doc_jieduan = null;

    // Cleared last, after all fields, which marks this binding as spent.
    this.target = null;
  }
}
