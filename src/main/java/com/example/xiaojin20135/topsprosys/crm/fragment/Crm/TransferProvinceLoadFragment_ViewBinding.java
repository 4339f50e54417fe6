/*
 * Looks up each view the transfer fragment needs in the inflated layout and stores it in that
 * fragment's fields, then clears those fields again when unbind is called. The constructor does
 * all the lookups at once, and unbind undoes them. Each instance serves a single bind and unbind
 * cycle.
 */
package com.example.xiaojin20135.topsprosys.crm.fragment.Crm;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.xiaojin20135.topsprosys.R;

public class TransferProvinceLoadFragment_ViewBinding<T extends TransferProvinceLoadFragment> implements Unbinder {
    /**
     * The fragment whose fields are filled. It is set to null by unbind, which marks this binding
     * as used up.
     */
    protected T target;

    public TransferProvinceLoadFragment_ViewBinding(T target, View source) {
        this.target = target;

        // Utils.findRequiredViewAsType throws an IllegalStateException naming the field if the id
        // is missing from the layout or the view has another type, so a layout without any of
        // these ids fails here.
        target.tvDocno = Utils.findRequiredViewAsType(source, R.id.tv_docno, "field 'tvDocno'", TextView.class);
        target.dispUserId = Utils.findRequiredViewAsType(source, R.id.dispUserId, "field 'dispUserId'", TextView.class);
        target.dispDeptId = Utils.findRequiredViewAsType(source, R.id.dispDeptId, "field 'dispDeptId'", TextView.class);
        target.docDate = Utils.findRequiredViewAsType(source, R.id.docDate, "field 'docDate'", TextView.class);
        target.dispSourceDeptId = Utils.findRequiredViewAsType(source, R.id.dispSourceDeptId, "field 'dispSourceDeptId'", TextView.class);
        target.tvSumMoney = Utils.findRequiredViewAsType(source, R.id.tv_sum_money, "field 'tvSumMoney'", TextView.class);
        target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
        target.baseRvList = Utils.findRequiredViewAsType(source, R.id.base_rv_list, "field 'baseRvList'", RecyclerView.class);
        target.tvApprovalOpinion = Utils.findRequiredViewAsType(source, R.id.tv_approval_opinion, "field 'tvApprovalOpinion'", TextView.class);
        target.llApprovalOpinion = Utils.findRequiredViewAsType(source, R.id.ll_approval_opinion, "field 'llApprovalOpinion'", LinearLayout.class);
        target.docno = Utils.findRequiredViewAsType(source, R.id.docno, "field 'docno'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind call lands here and throws instead of silently nulling fields on a
        // fragment that may already be rebound.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the fields lets the destroyed view hierarchy be released even while the fragment
        // object lives on.
        target.tvDocno = null;
        target.dispUserId = null;
        target.dispDeptId = null;
        target.docDate = null;
        target.dispSourceDeptId = null;
        target.tvSumMoney = null;
        target.tvComment = null;
        target.baseRvList = null;
        target.tvApprovalOpinion = null;
        target.llApprovalOpinion = null;
        target.docno = null;

        this.target = null;
    }
}
