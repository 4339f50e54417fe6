/*
 * Connects ToaPresentBuyFragment's view fields to the views in its inflated layout for
 * ButterKnife. The constructor looks up each view by id in source and assigns it to the matching
 * package-private field, which is why this class sits in the same package. unbind sets those
 * fields and the stored target back to null, so a fragment can use its views only while a binding
 * is live.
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

public class ToaPresentBuyFragment_ViewBinding<T extends ToaPresentBuyFragment> implements Unbinder {
    /**
     * This stays non-null until unbind runs; null means the bindings have already been released.
     */
    protected T target;

    /**
     * Every lookup is required, so if an id is missing from the layout or has the wrong view type,
     * binding fails with an exception that names the field through the quoted description.
     */
    @UiThread
    public ToaPresentBuyFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.tvApprovalOpinion = Utils.findRequiredViewAsType(source, R.id.tv_approval_opinion, "field 'tvApprovalOpinion'", TextView.class);
        target.llApprovalOpinion = Utils.findRequiredViewAsType(source, R.id.ll_approval_opinion, "field 'llApprovalOpinion'", LinearLayout.class);
        target.tvDispDeptId = Utils.findRequiredViewAsType(source, R.id.tv_disp_dept_id, "field 'tvDispDeptId'", TextView.class);
        target.tvDocno = Utils.findRequiredViewAsType(source, R.id.tv_docno, "field 'tvDocno'", TextView.class);
        target.tvPurchaser = Utils.findRequiredViewAsType(source, R.id.tv_purchaser, "field 'tvPurchaser'", TextView.class);
        target.tvHanderName = Utils.findRequiredViewAsType(source, R.id.tv_hander_name, "field 'tvHanderName'", TextView.class);
        target.tvPurchaseType = Utils.findRequiredViewAsType(source, R.id.tv_purchase_type, "field 'tvPurchaseType'", TextView.class);
        target.tvInWarehouse = Utils.findRequiredViewAsType(source, R.id.tv_in_warehouse, "field 'tvInWarehouse'", TextView.class);
        target.tvInWarehousePerson = Utils.findRequiredViewAsType(source, R.id.tv_in_warehouse_person, "field 'tvInWarehousePerson'", TextView.class);
        target.tvDocDate = Utils.findRequiredViewAsType(source, R.id.tv_doc_date, "field 'tvDocDate'", TextView.class);
        target.tvPurchaseReason = Utils.findRequiredViewAsType(source, R.id.tv_purchase_reason, "field 'tvPurchaseReason'", TextView.class);
        target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
        // Only the RecyclerView is bound here; the fragment's base class uses it through the
        // baseRvList field.
        target.baseRvList = Utils.findRequiredViewAsType(source, R.id.base_rv_list, "field 'baseRvList'", RecyclerView.class);
        // The field name office_time differs from its layout id office_consume_time, so a renamed
        // id must be updated here as well.
        target.office_time = Utils.findRequiredViewAsType(source, R.id.office_consume_time, "field 'office_time'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind call throws instead of silently doing nothing, because target is cleared
        // after the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Every field the constructor set is cleared, which lets the detached views be
        // garbage-collected even though the fragment lives on.
        target.tvApprovalOpinion = null;
        target.llApprovalOpinion = null;
        target.tvDispDeptId = null;
        target.tvDocno = null;
        target.tvPurchaser = null;
        target.tvHanderName = null;
        target.tvPurchaseType = null;
        target.tvInWarehouse = null;
        target.tvInWarehousePerson = null;
        target.tvDocDate = null;
        target.tvPurchaseReason = null;
        target.tvComment = null;
        target.baseRvList = null;
        target.office_time = null;

        // Clearing the target here is what makes the check at the top of unbind work.
        this.target = null;
    }
}
