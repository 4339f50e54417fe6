/*
 * Wires each required view of the sale order layout into the matching field of a
 * SaleOrderFragment, and later releases them. The constructor looks up every view by id inside the
 * given source view and assigns it to the target; unbind() sets all those fields back to null and
 * drops the target. The two methods must be called in that order, and only once each: unbind() on
 * an already cleared binding throws. Each lookup fails with an exception that names the field if
 * the id is absent from the layout or the view found is of another type than requested.
 */
package com.example.xiaojin20135.topsprosys.crm.fragment.Crm;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.xiaojin20135.topsprosys.R;

/**
 * T may be SaleOrderFragment or any subclass; the fields are written directly from this class, so
 * they cannot be private in the fragment.
 */
public class SaleOrderFragment_ViewBinding<T extends SaleOrderFragment> implements Unbinder {
    /**
     * Holds the fragment between construction and unbind(); null means the bindings have already
     * been cleared.
     */
    protected T target;

    /**
     * source must be the inflated root that contains every id below; the first missing or mistyped
     * view aborts the constructor, leaving the views before it assigned and the rest untouched.
     */
    public SaleOrderFragment_ViewBinding(T target, View source) {
        this.target = target;

        // The quoted string is used only to describe the field in the exception message, so it
        // should stay in step with the field name.
        target.tvDocno = Utils.findRequiredViewAsType(source, R.id.tv_docno, "field 'tvDocno'", TextView.class);
        target.tvBillingType = Utils.findRequiredViewAsType(source, R.id.tv_billing_type, "field 'tvBillingType'", TextView.class);
        target.tvSaleCustomer = Utils.findRequiredViewAsType(source, R.id.tv_sale_customer, "field 'tvSaleCustomer'", TextView.class);
        target.tvBillingPice = Utils.findRequiredViewAsType(source, R.id.tv_billing_pice, "field 'tvBillingPice'", TextView.class);
        target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
        target.tvBillingCustomer = Utils.findRequiredViewAsType(source, R.id.tv_billing_customer, "field 'tvBillingCustomer'", TextView.class);
        target.tvBillingCustomerType = Utils.findRequiredViewAsType(source, R.id.tv_billing_customer_type, "field 'tvBillingCustomerType'", TextView.class);
        target.tv_guaranteeMoney = Utils.findRequiredViewAsType(source, R.id.tv_guaranteeMoney, "field 'tv_guaranteeMoney'", TextView.class);
        target.tv_guaranteeDeadlineDate = Utils.findRequiredViewAsType(source, R.id.tv_guaranteeDeadlineDate, "field 'tv_guaranteeDeadlineDate'", TextView.class);
        target.tv_winProject = Utils.findRequiredViewAsType(source, R.id.tv_winProject, "field 'tv_winProject'", TextView.class);
        target.tvAccountCustomer = Utils.findRequiredViewAsType(source, R.id.tv_account_customer, "field 'tvAccountCustomer'", TextView.class);
        target.tvAccountCustomerType = Utils.findRequiredViewAsType(source, R.id.tv_account_customer_type, "field 'tvAccountCustomerType'", TextView.class);
        target.tvDifferentReason = Utils.findRequiredViewAsType(source, R.id.tv_different_reason, "field 'tvDifferentReason'", TextView.class);
        target.llCustomerInfo = Utils.findRequiredViewAsType(source, R.id.ll_customer_info, "field 'llCustomerInfo'", LinearLayout.class);
        // baseRvList and bill_details_rv_list are two separate RecyclerViews from distinct ids;
        // swapping the ids would show each list's rows in the other.
        target.baseRvList = Utils.findRequiredViewAsType(source, R.id.base_rv_list, "field 'baseRvList'", RecyclerView.class);
        target.tvApprovalOpinion = Utils.findRequiredViewAsType(source, R.id.tv_approval_opinion, "field 'tvApprovalOpinion'", TextView.class);
        target.llApprovalOpinion = Utils.findRequiredViewAsType(source, R.id.ll_approval_opinion, "field 'llApprovalOpinion'", LinearLayout.class);
        target.ll_isContract = Utils.findRequiredViewAsType(source, R.id.ll_isContract, "field 'll_isContract'", LinearLayout.class);
        target.tv_isContract = Utils.findRequiredViewAsType(source, R.id.tv_isContract, "field 'tv_isContract'", TextView.class);
        target.tv_isContraceSend = Utils.findRequiredViewAsType(source, R.id.tv_isContraceSend, "field 'tv_isContraceSend'", TextView.class);
        target.ll_isContraceSend = Utils.findRequiredViewAsType(source, R.id.ll_isContraceSend, "field 'll_isContraceSend'", LinearLayout.class);
        target.tv_billDescription = Utils.findRequiredViewAsType(source, R.id.tv_billDescription, "field 'tv_billDescription'", TextView.class);
        target.ll_billDescription = Utils.findRequiredViewAsType(source, R.id.ll_billDescription, "field 'll_billDescription'", LinearLayout.class);
        target.tv_dispConvertInvoice = Utils.findRequiredViewAsType(source, R.id.tv_dispConvertInvoice, "field 'tv_dispConvertInvoice'", TextView.class);
        target.ll_dispConvertInvoice = Utils.findRequiredViewAsType(source, R.id.ll_dispConvertInvoice, "field 'll_dispConvertInvoice'", LinearLayout.class);
        target.tv_alert_message = Utils.findRequiredViewAsType(source, R.id.tv_alert_message, "field 'tv_alert_message'", TextView.class);
        target.ll_alert_message = Utils.findRequiredViewAsType(source, R.id.ll_alert_message, "field 'll_alert_message'", LinearLayout.class);
        target.tv_bill_details = Utils.findRequiredViewAsType(source, R.id.tv_bill_details, "field 'tv_bill_details'", TextView.class);
        target.bill_details_rv_list = Utils.findRequiredViewAsType(source, R.id.bill_details_rv_list, "field 'bill_details_rv_list'", RecyclerView.class);
        target.tv_dispUserId = Utils.findRequiredViewAsType(source, R.id.tv_dispUserId, "field 'tv_dispUserId'", TextView.class);
        target.tv_docDate = Utils.findRequiredViewAsType(source, R.id.tv_docDate, "field 'tv_docDate'", TextView.class);
        target.tv_dispDept = Utils.findRequiredViewAsType(source, R.id.tv_dispDept, "field 'tv_dispDept'", TextView.class);
        // The field chanceCode takes the view whose id is change_code, so renaming either side
        // must keep this pairing.
        target.chanceCode = Utils.findRequiredViewAsType(source, R.id.change_code, "field 'chanceCode'", TextView.class);
        // Added after the rest; it must also be cleared in unbind() so the fragment does not keep
        // this view after unbind.
        target.ll_guaranteeDeadlineDate = Utils.findRequiredViewAsType(source, R.id.ll_guaranteeDeadlineDate,"field 'll_guaranteeDeadlineDate'",LinearLayout.class);
    }

    @Override
    public void unbind() {
        // Reads the field into a local so the null check and all the clears act on the same
        // reference.
        T target = this.target;
        // A second unbind() on the same binding lands here, because the first call ends by nulling
        // this.target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling every bound field lets the fragment outlive its view hierarchy without holding
        // on to the old views; any field added to the constructor needs a matching line here.
        target.tvDocno = null;
        target.tvBillingType = null;
        target.tvSaleCustomer = null;
        target.tvBillingPice = null;
        target.tvComment = null;
        target.tvBillingCustomer = null;
        target.tvBillingCustomerType = null;
        target.tv_guaranteeMoney = null;
        target.tv_guaranteeDeadlineDate = null;
        target.tv_winProject = null;
        target.tvAccountCustomer = null;
        target.tvAccountCustomerType = null;
        target.tvDifferentReason = null;
        target.llCustomerInfo = null;
        target.baseRvList = null;
        target.tvApprovalOpinion = null;
        target.llApprovalOpinion = null;
        target.ll_isContract = null;
        target.tv_isContract = null;
        target.tv_isContraceSend = null;
        target.ll_isContraceSend = null;
        target.tv_billDescription = null;
        target.ll_billDescription = null;
        target.tv_dispConvertInvoice = null;
        target.ll_dispConvertInvoice = null;
        target.tv_alert_message = null;
        target.ll_alert_message = null;
        target.tv_bill_details = null;
        target.bill_details_rv_list = null;
        target.tv_dispUserId = null;
        target.tv_docDate = null;
        target.tv_dispDept = null;
        target.chanceCode = null;
        target.ll_guaranteeDeadlineDate = null;

        // Marks the binding as cleared, which makes any later unbind() throw above.
        this.target = null;
    }
}
