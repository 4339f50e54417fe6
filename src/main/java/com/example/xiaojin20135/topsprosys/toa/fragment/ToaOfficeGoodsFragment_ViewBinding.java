/*
 * Connects a ToaOfficeGoodsFragment's view fields to views in an inflated layout, and later clears
 * them. The constructor finds each view by id in source and assigns it to its field; the quoted
 * field name describes that field in Utils.findRequiredViewAsType's error when a view is missing
 * or has another type. unbind sets to null every field the constructor set, so the fragment keeps
 * no views after its view is destroyed. A second call to unbind throws.
 */
package com.example.xiaojin20135.topsprosys.toa.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.crm.attachment.AttachmentListView;

public class ToaOfficeGoodsFragment_ViewBinding<T extends ToaOfficeGoodsFragment> implements Unbinder {
    /**
     * Holds the fragment until unbind. A null value marks the bindings as already cleared.
     */
    protected T target;

    /**
     * Every field the fragment reads is assigned here, so a layout without one of these ids fails
     * at binding time rather than later.
     */
    public ToaOfficeGoodsFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.tvApprovalOpinion = Utils.findRequiredViewAsType(source, R.id.tv_approval_opinion, "field 'tvApprovalOpinion'", TextView.class);
        target.llApprovalOpinion = Utils.findRequiredViewAsType(source, R.id.ll_approval_opinion, "field 'llApprovalOpinion'", LinearLayout.class);
        target.tvDocno = Utils.findRequiredViewAsType(source, R.id.tv_docno, "field 'tvDocno'", TextView.class);
        target.office_consume_dispdeptcode = Utils.findRequiredViewAsType(source, R.id.office_consume_dispdeptcode, "field 'office_consume_dispdeptcode'", TextView.class);
        target.office_consume_username = Utils.findRequiredViewAsType(source, R.id.office_consume_username, "field 'office_consume_username'", TextView.class);
        target.office_consume_address = Utils.findRequiredViewAsType(source, R.id.office_consume_address, "field 'office_consume_address'", TextView.class);
        target.office_consume_expressdocno = Utils.findRequiredViewAsType(source, R.id.office_consume_expressdocno, "field 'office_consume_expressdocno'", TextView.class);
        target.office_consume_senddate = Utils.findRequiredViewAsType(source, R.id.office_consume_senddate, "field 'office_consume_senddate'", TextView.class);
        target.office_consume_deliverydetail = Utils.findRequiredViewAsType(source, R.id.office_consume_deliverydetail, "field 'office_consume_deliverydetail'", TextView.class);
        target.office_consume_tel = Utils.findRequiredViewAsType(source, R.id.office_consume_tel, "field 'office_consume_tel'", TextView.class);
        target.office_consume_docdate = Utils.findRequiredViewAsType(source, R.id.office_consume_docdate, "field 'office_consume_docdate'", TextView.class);
        target.office_consume_description = Utils.findRequiredViewAsType(source, R.id.office_consume_description, "field 'office_consume_description'", TextView.class);
        target.baseRvList = Utils.findRequiredViewAsType(source, R.id.base_rv_list, "field 'baseRvList'", RecyclerView.class);
        target.officeConsumeSenddept = Utils.findRequiredViewAsType(source, R.id.office_consume_senddept, "field 'officeConsumeSenddept'", TextView.class);
        target.lvAttachment = Utils.findRequiredViewAsType(source, R.id.lv_attachment, "field 'lvAttachment'", AttachmentListView.class);
        target.llAttachment = Utils.findRequiredViewAsType(source, R.id.ll_attachment, "field 'llAttachment'", LinearLayout.class);

    }

    @Override
    public void unbind() {
        T target = this.target;
        // A repeated unbind throws instead of silently doing nothing.
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            target.tvApprovalOpinion = null;
            target.llApprovalOpinion = null;
            target.tvDocno = null;
            target.office_consume_dispdeptcode = null;
            target.office_consume_username = null;
            target.office_consume_address = null;
            target.office_consume_expressdocno = null;
            target.office_consume_senddate = null;
            target.office_consume_deliverydetail = null;
            target.office_consume_tel = null;
            target.office_consume_docdate = null;
            target.office_consume_description = null;
            target.baseRvList = null;
            target.officeConsumeSenddept = null;
            target.lvAttachment = null;
            target.llAttachment = null;

            // Dropping the target lets a repeated call be detected, and this object no longer
            // keeps the fragment alive.
            this.target = null;
        }
    }
}
