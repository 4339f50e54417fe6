/*
 * Binds StampFragment's view fields to the views of an inflated layout, and clears them again on
 * unbind. ButterKnife.bind in the fragment creates it, and the fragment keeps it as its Unbinder.
 */
package com.example.xiaojin20135.topsprosys.office.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.crm.attachment.AttachmentListView;

public class StampFragment_ViewBinding<T extends StampFragment> implements Unbinder
{
  /**
   * Held until unbind; a null value marks the bindings as cleared.
   */
  protected T target;
    public StampFragment_ViewBinding(T target, View source)
    {
        this.target = target;

        // Each lookup finds the view by id in source and casts it to the given class.
        // findRequiredViewAsType throws when the id is absent, naming the field from the
        // description string, so the layout must contain every id listed here.
        target.tvApprovalOpinion = Utils.findRequiredViewAsType(source, R.id.tv_approval_opinion, "field 'tvApprovalOpinion'", TextView.class);
        target.llApprovalOpinion = Utils.findRequiredViewAsType(source, R.id.ll_approval_opinion, "field 'llApprovalOpinion'", LinearLayout.class);

        target.tvDispUserId = Utils.findRequiredViewAsType(source, R.id.tv_disp_user_id, "field 'tvDispUserId'", TextView.class);
        target.tvApplyDept = Utils.findRequiredViewAsType(source, R.id.tv_apply_dept, "field 'tvApplyDept'", TextView.class);
        target.tvStampBigType = Utils.findRequiredViewAsType(source, R.id.tv_stamp_big_type, "field 'tvStampBigType'", TextView.class);
        target.tvStampSmallType = Utils.findRequiredViewAsType(source, R.id.tv_stamp_small_type, "field 'tvStampSmallType'", TextView.class);
        target.tvTransactor = Utils.findRequiredViewAsType(source, R.id.tv_transactor, "field 'tvTransactor'", TextView.class);
        target.tvStampReason = Utils.findRequiredViewAsType(source, R.id.tv_stamp_reason, "field 'tvStampReason'", TextView.class);
        target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
        target.lvAttachment = Utils.findRequiredViewAsType(source, R.id.lv_attachment, "field 'lvAttachment'", AttachmentListView.class);
        target.llAttachment = Utils.findRequiredViewAsType(source, R.id.ll_attachment, "field 'llAttachment'", LinearLayout.class);

    }

    @Override
    public void unbind()
    {
        T target = this.target;
        // A second unbind throws IllegalStateException instead of repeating the clearing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulls each field the constructor set, so the fragment keeps no references to the
        // destroyed views.
        target.tvApprovalOpinion = null;
        target.llApprovalOpinion = null;

        target.tvDispUserId = null;
        target.tvApplyDept = null;
        target.tvStampBigType = null;
        target.tvStampSmallType = null;
        target.tvTransactor = null;
        target.tvStampReason = null;
        target.tvComment = null;
        target.lvAttachment = null;
        target.llAttachment = null;

        this.target = null;
    }
}
