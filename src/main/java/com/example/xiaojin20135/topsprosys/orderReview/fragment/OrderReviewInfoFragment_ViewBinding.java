/*
 * Connects the twenty-two view fields of OrderReviewInfoFragment to views looked up by id in the
 * inflated layout, and sets them back to null on unbind. The constructor runs when the fragment
 * binds in onCreateView, and unbind runs from its onDestroyView. A field is therefore usable only
 * between those two calls.
 */
package com.example.xiaojin20135.topsprosys.orderReview.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.xiaojin20135.topsprosys.R;

public class OrderReviewInfoFragment_ViewBinding<T extends OrderReviewInfoFragment> implements Unbinder {
  protected T target;

  /**
   * Must run on the UI thread. Each lookup below throws if the id is missing from the view tree or
   * the view is not of the requested class, naming the field in the message. All twenty-two ids
   * must therefore exist in the layout the fragment inflates.
   */
  @UiThread
  public OrderReviewInfoFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.tvApprovalOpinion = Utils.findRequiredViewAsType(source, R.id.tv_approval_opinion, "field 'tvApprovalOpinion'", TextView.class);
    target.llApprovalOpinion = Utils.findRequiredViewAsType(source, R.id.ll_approval_opinion, "field 'llApprovalOpinion'", LinearLayout.class);
    // Most ids add a tv_ prefix to the field name. tvDispUserId and tvApplyDept use snake-case
    // ids, and ll_order_review keeps its own name as the id.
    target.tvDispUserId = Utils.findRequiredViewAsType(source, R.id.tv_disp_user_id, "field 'tvDispUserId'", TextView.class);
    target.tvApplyDept = Utils.findRequiredViewAsType(source, R.id.tv_apply_dept, "field 'tvApplyDept'", TextView.class);
    target.dispProductBigType = Utils.findRequiredViewAsType(source, R.id.tv_dispProductBigType, "field 'dispProductBigType'", TextView.class);
    target.dispProductMiddleType = Utils.findRequiredViewAsType(source, R.id.tv_dispProductMiddleType, "field 'dispProductMiddleType'", TextView.class);
    target.dispProductSmallType = Utils.findRequiredViewAsType(source, R.id.tv_dispProductSmallType, "field 'dispProductSmallType'", TextView.class);
    target.sourceDocNo = Utils.findRequiredViewAsType(source, R.id.tv_sourceDocNo, "field 'sourceDocNo'", TextView.class);
    target.dispSourceDocNoType = Utils.findRequiredViewAsType(source, R.id.tv_dispSourceDocNoType, "field 'dispSourceDocNoType'", TextView.class);
    target.sourceDocLineNo = Utils.findRequiredViewAsType(source, R.id.tv_sourceDocLineNo, "field 'sourceDocLineNo'", TextView.class);
    target.dispDocSource = Utils.findRequiredViewAsType(source, R.id.tv_dispDocSource, "field 'dispDocSource'", TextView.class);
    target.dispCustomerId = Utils.findRequiredViewAsType(source, R.id.tv_dispCustomerId, "field 'dispCustomerId'", TextView.class);
    target.sourceTemplateCode2 = Utils.findRequiredViewAsType(source, R.id.tv_sourceTemplateCode2, "field 'sourceTemplateCode2'", TextView.class);
    target.sourceTemplateName2 = Utils.findRequiredViewAsType(source, R.id.tv_sourceTemplateName2, "field 'sourceTemplateName2'", TextView.class);
    target.winProject = Utils.findRequiredViewAsType(source, R.id.tv_winProject, "field 'winProject'", TextView.class);
    target.customerAddress = Utils.findRequiredViewAsType(source, R.id.tv_customerAddress, "field 'customerAddress'", TextView.class);
    target.docDate = Utils.findRequiredViewAsType(source, R.id.tv_docDate, "field 'docDate'", TextView.class);
    target.ort_productDetail = Utils.findRequiredViewAsType(source, R.id.tv_ort_productDetail, "field 'ort_productDetail'", TextView.class);
    target.ort_description = Utils.findRequiredViewAsType(source, R.id.tv_ort_description, "field 'ort_description'", TextView.class);
    target.ll_order_review = Utils.findRequiredViewAsType(source, R.id.ll_order_review, "field 'll_order_review'", LinearLayout.class);
    target.tv_lastDate = Utils.findRequiredViewAsType(source, R.id.tv_lastDate, "field 'tv_lastDate'", TextView.class);
    target.tv_dateDemand = Utils.findRequiredViewAsType(source, R.id.tv_dateDemand, "field 'tv_dateDemand'", TextView.class);
  }

  @Override
  public void unbind() {
    // target is both the fragment and the bound flag. It is null only after an earlier unbind,
    // which makes a second call throw.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every field bound in the constructor is cleared here, so the fragment keeps no reference to
    // destroyed views; a field added above needs a matching line here.
    target.tvApprovalOpinion = null;
    target.llApprovalOpinion = null;
    target.tvDispUserId = null;
    target.tvApplyDept = null;
    target.dispProductBigType = null;
    target.dispProductMiddleType = null;
    target.dispProductSmallType = null;
    target.sourceDocNo = null;
    target.dispSourceDocNoType = null;
    target.sourceDocLineNo = null;
    target.dispDocSource = null;
    target.dispCustomerId = null;
    target.sourceTemplateCode2 = null;
    target.sourceTemplateName2 = null;
    target.winProject = null;
    target.customerAddress = null;
    target.docDate = null;
    target.ort_productDetail = null;
    target.ort_description = null;
    target.ll_order_review = null;
    target.tv_lastDate = null;
    target.tv_dateDemand = null;

    // Dropping the target releases the fragment and marks the binding as cleared.
    this.target = null;
  }
}
