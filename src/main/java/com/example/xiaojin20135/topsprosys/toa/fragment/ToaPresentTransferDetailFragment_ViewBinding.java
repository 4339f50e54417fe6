/*
 * Connects ToaPresentTransferDetailFragment's view fields to the views in its inflated layout for
 * ButterKnife. The constructor finds each view by id in source and stores it in the fragment's
 * package-private field, which requires this class to be in the same package. unbind sets every
 * one of those fields and the stored target back to null. The fragment's unbinder field keeps this
 * object from bind until onDestroyView.
 */
package com.example.xiaojin20135.topsprosys.toa.fragment;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.xiaojin20135.topsprosys.R;

public class ToaPresentTransferDetailFragment_ViewBinding<T extends ToaPresentTransferDetailFragment> implements Unbinder {
    /**
     * This is non-null while the bindings are live; unbind sets it to null so that a second unbind
     * can be detected.
     */
    protected T target;

    /**
     * Each lookup is required, so a missing id or a view of the wrong type stops binding with an
     * exception that names the field in the quoted text.
     */
    @UiThread
    public ToaPresentTransferDetailFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.tvApprovalOpinion = Utils.findRequiredViewAsType(source, R.id.tv_approval_opinion, "field 'tvApprovalOpinion'", TextView.class);
        target.llApprovalOpinion = Utils.findRequiredViewAsType(source, R.id.ll_approval_opinion, "field 'llApprovalOpinion'", LinearLayout.class);
        target.tvDocno = Utils.findRequiredViewAsType(source, R.id.tv_docno, "field 'tvDocno'", TextView.class);
        target.tvDispDeptId = Utils.findRequiredViewAsType(source, R.id.tv_disp_dept_id, "field 'tvDispDeptId'", TextView.class);
        // The applicant view uses its own id here, tv_disp_user_id, unlike the purchase screen,
        // which uses tv_purchaser.
        target.tvDispUserId = Utils.findRequiredViewAsType(source, R.id.tv_disp_user_id, "field 'tvDispUserId'", TextView.class);
        target.tvHanderName = Utils.findRequiredViewAsType(source, R.id.tv_hander_name, "field 'tvHanderName'", TextView.class);
        target.tvOutWarehouse = Utils.findRequiredViewAsType(source, R.id.tv_out_warehouse, "field 'tvOutWarehouse'", TextView.class);
        target.tvOutWarehouseAddress = Utils.findRequiredViewAsType(source, R.id.tv_out_warehouse_address, "field 'tvOutWarehouseAddress'", TextView.class);
        target.tvInWarehouseNumber = Utils.findRequiredViewAsType(source, R.id.tv_in_warehouse_number, "field 'tvInWarehouseNumber'", TextView.class);
        target.tvInWarehouseAddress = Utils.findRequiredViewAsType(source, R.id.tv_in_warehouse_address, "field 'tvInWarehouseAddress'", TextView.class);
        target.tvDocDate = Utils.findRequiredViewAsType(source, R.id.tv_doc_date, "field 'tvDocDate'", TextView.class);
        target.tvTransferReason = Utils.findRequiredViewAsType(source, R.id.tv_transfer_reason, "field 'tvTransferReason'", TextView.class);
        target.tvReceivePeople = Utils.findRequiredViewAsType(source, R.id.tv_receive_people, "field 'tvReceivePeople'", TextView.class);
        target.tvExpressSendAddress = Utils.findRequiredViewAsType(source, R.id.tv_express_send_address, "field 'tvExpressSendAddress'", TextView.class);
        // The fields for the tracking number, mail type and telephone keep their snake_case names
        // from the fragment, and the quoted descriptions use the same names.
        target.tv_pressno = Utils.findRequiredViewAsType(source, R.id.tv_pressno, "field 'tv_pressno'", TextView.class);
        target.tvSpecialAsk = Utils.findRequiredViewAsType(source, R.id.tv_special_ask, "field 'tvSpecialAsk'", TextView.class);
        target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
        // The list view must be bound so that the base class can show the rows that
        // loadDataSuccess passes to showList.
        target.baseRvList = Utils.findRequiredViewAsType(source, R.id.base_rv_list, "field 'baseRvList'", RecyclerView.class);
        target.tv_dispmailtype = Utils.findRequiredViewAsType(source, R.id.tv_dispmailtype, "field 'tv_dispmailtype'", TextView.class);
        target.tv_telephone = Utils.findRequiredViewAsType(source, R.id.tv_telephone, "field 'tv_telephone'", TextView.class);
        // office_time is looked up by the id office_consume_time, so renaming either one means
        // changing this line.
        target.office_time = Utils.findRequiredViewAsType(source, R.id.office_consume_time, "field 'office_time'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Calling unbind a second time throws, because the first call has already cleared the
        // target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing all 21 fields set by the constructor releases the view tree while the fragment
        // instance itself stays alive.
        target.tvApprovalOpinion = null;
        target.llApprovalOpinion = null;
        target.tvDocno = null;
        target.tvDispDeptId = null;
        target.tvDispUserId = null;
        target.tvHanderName = null;
        target.tvOutWarehouse = null;
        target.tvOutWarehouseAddress = null;
        target.tvInWarehouseNumber = null;
        target.tvInWarehouseAddress = null;
        target.tvDocDate = null;
        target.tvTransferReason = null;
        target.tvReceivePeople = null;
        target.tvExpressSendAddress = null;
        target.tv_pressno = null;
        target.tvSpecialAsk = null;
        target.tvComment = null;
        target.baseRvList = null;
        target.tv_dispmailtype = null;
        target.tv_telephone = null;
        target.office_time = null;

        // Setting target to null last marks the binding as released for the check at the start of
        // unbind.
        this.target = null;
    }
}
