/*
 * Looks up the twenty-one views of the read-only stamp detail layout and assigns them to the
 * fields of a ToaContentDetailFragmentStamp. Most are TextViews; the rest are an
 * AttachmentListView and two LinearLayout containers. unbind reverses this by nulling every one of
 * those fields and detaching the fragment, and it may run only once per instance. The constructor
 * expects a source view in which every listed id is present with the stated type.
 */
package com.example.xiaojin20135.topsprosys.toa.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.crm.attachment.AttachmentListView;

public class ToaContentDetailFragmentStamp_ViewBinding<T extends ToaContentDetailFragmentStamp> implements Unbinder {
  /**
   * Fragment receiving the views; it is null after unbind, and that null state is what makes a
   * second unbind throw.
   */
  protected T target;

  public ToaContentDetailFragmentStamp_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails fast with IllegalStateException, quoting the field description,
    // when an id is missing or the view found is of another class. No lookup in this constructor
    // is optional.
    target.tvApprovalOpinion = Utils.findRequiredViewAsType(source, R.id.tv_approval_opinion, "field 'tvApprovalOpinion'", TextView.class);
    target.llApprovalOpinion = Utils.findRequiredViewAsType(source, R.id.ll_approval_opinion, "field 'llApprovalOpinion'", LinearLayout.class);
    target.tvDocno = Utils.findRequiredViewAsType(source, R.id.tv_docno, "field 'tvDocno'", TextView.class);
    target.tvDispUserId = Utils.findRequiredViewAsType(source, R.id.tv_disp_user_id, "field 'tvDispUserId'", TextView.class);
    target.tvApplyDept = Utils.findRequiredViewAsType(source, R.id.tv_apply_dept, "field 'tvApplyDept'", TextView.class);
    target.tvStampBigType = Utils.findRequiredViewAsType(source, R.id.tv_stamp_big_type, "field 'tvStampBigType'", TextView.class);
    target.tvStampSmallType = Utils.findRequiredViewAsType(source, R.id.tv_stamp_small_type, "field 'tvStampSmallType'", TextView.class);
    target.tvTransactor = Utils.findRequiredViewAsType(source, R.id.tv_transactor, "field 'tvTransactor'", TextView.class);
    target.tvStampReason = Utils.findRequiredViewAsType(source, R.id.tv_stamp_reason, "field 'tvStampReason'", TextView.class);
    // The id tv_stamp_company is bound here as a TextView, while the apply form's binder looks up
    // the same id as an EditText. Each binder resolves it only inside its own source view.
    target.tvStampCompany = Utils.findRequiredViewAsType(source, R.id.tv_stamp_company, "field 'tvStampCompany'", TextView.class);
    target.tvStampUsertype = Utils.findRequiredViewAsType(source, R.id.tv_stamp_usertype, "field 'tvStampUsertype'", TextView.class);
    target.stamp_address = Utils.findRequiredViewAsType(source, R.id.stamp_address, "field 'stamp_address'", TextView.class);
    target.stamp_username = Utils.findRequiredViewAsType(source, R.id.stamp_username, "field 'stamp_username'", TextView.class);
    target.stamp_usermobile = Utils.findRequiredViewAsType(source, R.id.stamp_usermobile, "field 'stamp_usermobile'", TextView.class);
    target.stamp_telephone = Utils.findRequiredViewAsType(source, R.id.stamp_telephone, "field 'stamp_telephone'", TextView.class);
    target.office_consume_time = Utils.findRequiredViewAsType(source, R.id.office_consume_time, "field 'office_consume_time'", TextView.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
    target.docDate = Utils.findRequiredViewAsType(source, R.id.docDate, "field 'docDate'", TextView.class);
    target.lvAttachment = Utils.findRequiredViewAsType(source, R.id.lv_attachment, "field 'lvAttachment'", AttachmentListView.class);
    target.llAttachment = Utils.findRequiredViewAsType(source, R.id.ll_attachment, "field 'llAttachment'", LinearLayout.class);
    // Field name and id differ here: tvProLine is taken from tv_pro_line_name.
    target.tvProLine = Utils.findRequiredViewAsType(source, R.id.tv_pro_line_name, "field 'tvProLine'", TextView.class);
  }

  @Override
  public void unbind() {
    // The local copy lets the member be cleared first, so the binder never keeps the fragment
    // reachable after this call, even while the fields below are still being reset.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvApprovalOpinion = null;
    target.llApprovalOpinion = null;
    target.tvDocno = null;
    target.tvDispUserId = null;
    target.tvApplyDept = null;
    target.tvStampBigType = null;
    target.tvStampSmallType = null;
    target.tvTransactor = null;
    target.tvStampReason = null;
    target.tvStampCompany = null;
    target.tvStampUsertype = null;
    target.stamp_address = null;
    target.stamp_username = null;
    target.stamp_usermobile = null;
    target.stamp_telephone = null;
    target.office_consume_time = null;
    target.tvComment = null;
    target.docDate = null;
    target.lvAttachment = null;
    target.llAttachment = null;
    target.tvProLine = null;
  }
}
