/*
 * Binds the views of the stamp fragment's layout to that fragment's fields. The constructor looks
 * up each view by resource id inside the inflated source view. Each view must be present and of
 * the declared type, or construction throws. The interested-party edit field also gets a click
 * listener that forwards to the fragment's onClick. unbind clears every bound field, detaches that
 * listener and drops the target, so the object is meant to be constructed once after inflation and
 * unbound once when the view is torn down.
 */
package com.example.xiaojin20135.topsprosys.toa.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.crm.attachment.AttachmentListView;

public class ToaStampFragment_ViewBinding<T extends ToaStampFragment> implements Unbinder {
  /**
   * Fragment whose fields are filled in; set to null by unbind, which is how a repeated unbind is
   * detected.
   */
  protected T target;

  /**
   * The one view that received a click listener, kept so unbind can detach it.
   */
  private View view2131297213;

  /**
   * The quoted text in each lookup names the field in the exception thrown when the id is absent
   * from source or the view has another type.
   */
  public ToaStampFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.tvApprovalOpinion = Utils.findRequiredViewAsType(source, R.id.tv_approval_opinion, "field 'tvApprovalOpinion'", TextView.class);
    target.llApprovalOpinion = Utils.findRequiredViewAsType(source, R.id.ll_approval_opinion, "field 'llApprovalOpinion'", LinearLayout.class);
    target.tvDocno = Utils.findRequiredViewAsType(source, R.id.tv_docno, "field 'tvDocno'", TextView.class);
    target.tvDispUserId = Utils.findRequiredViewAsType(source, R.id.tv_disp_user_id, "field 'tvDispUserId'", TextView.class);
    target.tvApplyDept = Utils.findRequiredViewAsType(source, R.id.tv_apply_dept, "field 'tvApplyDept'", TextView.class);
    target.tvStampBigType = Utils.findRequiredViewAsType(source, R.id.tv_stamp_big_type, "field 'tvStampBigType'", TextView.class);
    target.stamp_username = Utils.findRequiredViewAsType(source, R.id.stamp_username, "field 'stamp_username'", TextView.class);
    target.stamp_usermobile = Utils.findRequiredViewAsType(source, R.id.stamp_usermobile, "field 'stamp_usermobile'", TextView.class);
    target.tvStampSmallType = Utils.findRequiredViewAsType(source, R.id.tv_stamp_small_type, "field 'tvStampSmallType'", TextView.class);
    target.tvTransactor = Utils.findRequiredViewAsType(source, R.id.tv_transactor, "field 'tvTransactor'", TextView.class);
    target.tvStampReason = Utils.findRequiredViewAsType(source, R.id.tv_stamp_reason, "field 'tvStampReason'", TextView.class);
    target.tvStampUsertype = Utils.findRequiredViewAsType(source, R.id.tv_stamp_usertype, "field 'tvStampUsertype'", TextView.class);
    target.stamp_address = Utils.findRequiredViewAsType(source, R.id.stamp_address, "field 'stamp_address'", TextView.class);
    target.stamp_telephone = Utils.findRequiredViewAsType(source, R.id.stamp_telephone, "field 'stamp_telephone'", TextView.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
    target.docDate = Utils.findRequiredViewAsType(source, R.id.docDate, "field 'docDate'", TextView.class);
    target.lvAttachment = Utils.findRequiredViewAsType(source, R.id.lv_attachment, "field 'lvAttachment'", AttachmentListView.class);
    target.llAttachment = Utils.findRequiredViewAsType(source, R.id.ll_attachment, "field 'llAttachment'", LinearLayout.class);
    target.office_time = Utils.findRequiredViewAsType(source, R.id.office_consume_time, "field 'office_time'", TextView.class);
    target.tvProLine = Utils.findRequiredViewAsType(source, R.id.tv_pro_line_name, "field 'tvProLine'", TextView.class);
    target.tvStampCompany = Utils.findRequiredViewAsType(source, R.id.tv_stamp_company, "field 'tvStampCompany'", TextView.class);
    target.llInterested = Utils.findRequiredViewAsType(source, R.id.ll_approval_interested, "field 'llInterested'", LinearLayout.class);
    // Looked up untyped first because the same view is both a bound field and a click source;
    // castView then checks that it really is an EditText.
    View view = Utils.findRequiredView(source, R.id.et_approval_interested, "field 'etInterested' and method 'onClick'");
    target.etInterested = Utils.castView(view, R.id.et_approval_interested, "field 'etInterested'", EditText.class);
    // Stored only so unbind can remove the listener set just below.
    view2131297213 = view;
    // The debouncing listener filters rapid repeat taps, so one double tap does not run
    // target.onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Uses the captured constructor argument; after unbind the listener is removed, so this
        // stops firing.
        target.onClick(clicked);
      }
    });
    // Bound after the click listener is attached; the order of lookups does not matter as long as
    // every id exists in source.
    target.tvInterested = Utils.findRequiredViewAsType(source, R.id.tv_interested, "field 'tvInterested'", TextView.class);
  }

  /**
   * Must be called at most once per binding; a second call finds target null and throws.
   */
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvApprovalOpinion = null;
    target.llApprovalOpinion = null;
    target.tvDocno = null;
    target.tvDispUserId = null;
    target.tvApplyDept = null;
    target.tvStampBigType = null;
    target.stamp_username = null;
    target.stamp_usermobile = null;
    target.tvStampSmallType = null;
    target.tvTransactor = null;
    target.tvStampReason = null;
    target.tvStampUsertype = null;
    target.stamp_address = null;
    target.stamp_telephone = null;
    target.tvComment = null;
    target.docDate = null;
    target.lvAttachment = null;
    target.llAttachment = null;
    target.office_time = null;
    target.tvProLine = null;
    target.tvStampCompany = null;
    target.llInterested = null;
    target.etInterested = null;
    target.tvInterested = null;

    // The listener holds the fragment through the captured target, so it is detached before the
    // reference is dropped, letting the view stop referencing the fragment.
    view2131297213.setOnClickListener(null);
    view2131297213 = null;

    // Marks the bindings as cleared for the null check at the top.
    this.target = null;
  }
}
