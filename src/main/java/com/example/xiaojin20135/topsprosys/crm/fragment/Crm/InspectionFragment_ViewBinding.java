/*
 * Binds twenty views from the inspection layout into the package-private view fields of an
 * InspectionFragment and clears them again. ButterKnife.bind(this, view) in the fragment's
 * onCreateView creates this object, so every field is set before init() and the first request run.
 * The fragment keeps this object as the Unbinder it calls in onDestroyView.
 */
package com.example.xiaojin20135.topsprosys.crm.fragment.Crm;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.xiaojin20135.topsprosys.R;

public class InspectionFragment_ViewBinding<T extends InspectionFragment> implements Unbinder {
  protected T target;

  /**
   * Every lookup is required: a missing id, or a view of another class, makes Butter Knife's Utils
   * throw with the quoted field description, so a layout that drops tv_proto_num fails at bind
   * time instead of later in showData.
   */
  public InspectionFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.tvDocno = Utils.findRequiredViewAsType(source, R.id.tv_docno, "field 'tvDocno'", TextView.class);
    target.tvDispUserId = Utils.findRequiredViewAsType(source, R.id.tv_disp_user_id, "field 'tvDispUserId'", TextView.class);
    target.tvApplyDept = Utils.findRequiredViewAsType(source, R.id.tv_apply_dept, "field 'tvApplyDept'", TextView.class);
    target.tvDocDate = Utils.findRequiredViewAsType(source, R.id.tv_doc_date, "field 'tvDocDate'", TextView.class);
    target.tvProjectName = Utils.findRequiredViewAsType(source, R.id.tv_project_name, "field 'tvProjectName'", TextView.class);
    target.tvOldInform = Utils.findRequiredViewAsType(source, R.id.tv_old_inform, "field 'tvOldInform'", TextView.class);
    target.tvProductLineName = Utils.findRequiredViewAsType(source, R.id.tv_product_line_name, "field 'tvProductLineName'", TextView.class);
    target.tvInspectionProduct = Utils.findRequiredViewAsType(source, R.id.tv_inspection_product, "field 'tvInspectionProduct'", TextView.class);
    target.tvInspectionDate = Utils.findRequiredViewAsType(source, R.id.tv_inspection_date, "field 'tvInspectionDate'", TextView.class);
    target.tvCheckDate = Utils.findRequiredViewAsType(source, R.id.tv_check_date, "field 'tvCheckDate'", TextView.class);
    target.tvCheckResultDate = Utils.findRequiredViewAsType(source, R.id.tv_check_result_date, "field 'tvCheckResultDate'", TextView.class);
    target.tvProtoNum = Utils.findRequiredViewAsType(source, R.id.tv_proto_num, "field 'tvProtoNum'", TextView.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
    target.tvInspectionBackground = Utils.findRequiredViewAsType(source, R.id.tv_inspection_background, "field 'tvInspectionBackground'", TextView.class);
    target.tvQualificationRequire = Utils.findRequiredViewAsType(source, R.id.tv_qualification_require, "field 'tvQualificationRequire'", TextView.class);
    target.tvProjectAndRequire = Utils.findRequiredViewAsType(source, R.id.tv_project_and_require, "field 'tvProjectAndRequire'", TextView.class);
    // The approval and attachment containers are bound along with their contents, because the
    // fragment removes the whole container when there is nothing to show.
    target.tvApprovalOpinion = Utils.findRequiredViewAsType(source, R.id.tv_approval_opinion, "field 'tvApprovalOpinion'", TextView.class);
    target.llApprovalOpinion = Utils.findRequiredViewAsType(source, R.id.ll_approval_opinion, "field 'llApprovalOpinion'", LinearLayout.class);
    target.lvAttachment = Utils.findRequiredViewAsType(source, R.id.lv_attachment, "field 'lvAttachment'", ListView.class);
    target.llAttachment = Utils.findRequiredViewAsType(source, R.id.ll_attachment, "field 'llAttachment'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind() on the same binding throws, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvDocno = null;
    target.tvDispUserId = null;
    target.tvApplyDept = null;
    target.tvDocDate = null;
    target.tvProjectName = null;
    target.tvOldInform = null;
    target.tvProductLineName = null;
    target.tvInspectionProduct = null;
    target.tvInspectionDate = null;
    target.tvCheckDate = null;
    target.tvCheckResultDate = null;
    target.tvProtoNum = null;
    target.tvComment = null;
    target.tvInspectionBackground = null;
    target.tvQualificationRequire = null;
    target.tvProjectAndRequire = null;
    target.tvApprovalOpinion = null;
    target.llApprovalOpinion = null;
    target.lvAttachment = null;
    target.llAttachment = null;

    // From here the fragment's fields stay null until the next onCreateView creates a new binding.
    this.target = null;
  }
}
