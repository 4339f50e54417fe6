/*
 * Binds DormitoryFragment's view fields to views in an inflated layout and clears them again. The
 * constructor looks up each field by resource id in the source view and casts it to TextView or
 * LinearLayout, failing if the view is absent or of another type; the string passed with each
 * lookup names the field in that error. unbind sets every field back to null and drops the target.
 * The calls must therefore come in order: the constructor first, then unbind exactly once.
 */
package com.example.xiaojin20135.topsprosys.office.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.xiaojin20135.topsprosys.R;

/**
 * The type parameter lets the same binder serve DormitoryFragment or a subclass.
 */
public class DormitoryFragment_ViewBinding<T extends DormitoryFragment> implements Unbinder {
    /**
     * Fragment being bound; it is null once unbind has run, which is how a repeated unbind is
     * detected.
     */
    protected T target;

    /**
     * Every lookup here is required, so the layout passed as source must contain all 26 ids;
     * fields are assigned directly because they are package-private in the same package.
     */
    public DormitoryFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.tvApprovalOpinion = Utils.findRequiredViewAsType(source, R.id.tv_approval_opinion, "field 'tvApprovalOpinion'", TextView.class);
        // The approval-opinion row is the only view bound as a LinearLayout; the fragment removes
        // it whole when the state is "1.0".
        target.llApprovalOpinion = Utils.findRequiredViewAsType(source, R.id.ll_approval_opinion, "field 'llApprovalOpinion'", LinearLayout.class);
        // The remaining ids map one to one onto the record fields that showMainTable fills.
        target.tvDispUserDormId = Utils.findRequiredViewAsType(source, R.id.tv_disp_user_dorm_id, "field 'tvDispUserDormId'", TextView.class);
        target.tvDispDeptDormId = Utils.findRequiredViewAsType(source, R.id.tv_disp_dept_dorm_id, "field 'tvDispDeptDormId'", TextView.class);
        target.tvDocDate = Utils.findRequiredViewAsType(source, R.id.tv_doc_date, "field 'tvDocDate'", TextView.class);
        target.tvDormKeep = Utils.findRequiredViewAsType(source, R.id.tv_dorm_keep, "field 'tvDormKeep'", TextView.class);
        target.tvOldDorm = Utils.findRequiredViewAsType(source, R.id.tv_old_dorm, "field 'tvOldDorm'", TextView.class);
        target.tvDormCity = Utils.findRequiredViewAsType(source, R.id.tv_dorm_city, "field 'tvDormCity'", TextView.class);
        target.tvDormDetail = Utils.findRequiredViewAsType(source, R.id.tv_dorm_detail, "field 'tvDormDetail'", TextView.class);
        target.tvDormNumber = Utils.findRequiredViewAsType(source, R.id.tv_dorm_number, "field 'tvDormNumber'", TextView.class);
        target.tvDormAcrege = Utils.findRequiredViewAsType(source, R.id.tv_dorm_acrege, "field 'tvDormAcrege'", TextView.class);
        target.tvDormStyle = Utils.findRequiredViewAsType(source, R.id.tv_dorm_style, "field 'tvDormStyle'", TextView.class);
        target.tvDormTime = Utils.findRequiredViewAsType(source, R.id.tv_dorm_time, "field 'tvDormTime'", TextView.class);
        target.tvDormInDate = Utils.findRequiredViewAsType(source, R.id.tv_dorm_in_date, "field 'tvDormInDate'", TextView.class);
        target.tvDueDate = Utils.findRequiredViewAsType(source, R.id.tv_due_date, "field 'tvDueDate'", TextView.class);
        target.tvDormReson = Utils.findRequiredViewAsType(source, R.id.tv_dorm_reson, "field 'tvDormReson'", TextView.class);
        target.tvTaxPoint = Utils.findRequiredViewAsType(source, R.id.tv_tax_point, "field 'tvTaxPoint'", TextView.class);
        target.tvIntermediaryfee = Utils.findRequiredViewAsType(source, R.id.tv_intermediaryfee, "field 'tvIntermediaryfee'", TextView.class);
        target.tvDeposit = Utils.findRequiredViewAsType(source, R.id.tv_deposit, "field 'tvDeposit'", TextView.class);
        target.tvMonthRent = Utils.findRequiredViewAsType(source, R.id.tv_month_rent, "field 'tvMonthRent'", TextView.class);
        target.tvYearRent = Utils.findRequiredViewAsType(source, R.id.tv_year_rent, "field 'tvYearRent'", TextView.class);
        target.tvTaxYearRent = Utils.findRequiredViewAsType(source, R.id.tv_tax_year_rent, "field 'tvTaxYearRent'", TextView.class);
        target.tvTaxSumMoney = Utils.findRequiredViewAsType(source, R.id.tv_tax_sum_money, "field 'tvTaxSumMoney'", TextView.class);
        target.tvSumMoney = Utils.findRequiredViewAsType(source, R.id.tv_sum_money, "field 'tvSumMoney'", TextView.class);
        target.tvFacilities = Utils.findRequiredViewAsType(source, R.id.tv_facilities, "field 'tvFacilities'", TextView.class);
        target.tvCommentDorm = Utils.findRequiredViewAsType(source, R.id.tv_comment_dorm, "field 'tvCommentDorm'", TextView.class);
    }

    @Override
    public void unbind() {
        // Reads target into a local so the null check and the clearing work on the same reference.
        T target = this.target;
        // A second call fails here instead of quietly doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling each field lets the destroyed view hierarchy be released while the fragment
        // instance itself stays alive.
        target.tvApprovalOpinion = null;
        target.llApprovalOpinion = null;
        target.tvDispUserDormId = null;
        target.tvDispDeptDormId = null;
        target.tvDocDate = null;
        target.tvDormKeep = null;
        target.tvOldDorm = null;
        target.tvDormCity = null;
        target.tvDormDetail = null;
        target.tvDormNumber = null;
        target.tvDormAcrege = null;
        target.tvDormStyle = null;
        target.tvDormTime = null;
        target.tvDormInDate = null;
        target.tvDueDate = null;
        target.tvDormReson = null;
        target.tvTaxPoint = null;
        target.tvIntermediaryfee = null;
        target.tvDeposit = null;
        target.tvMonthRent = null;
        target.tvYearRent = null;
        target.tvTaxYearRent = null;
        target.tvTaxSumMoney = null;
        target.tvSumMoney = null;
        target.tvFacilities = null;
        target.tvCommentDorm = null;

        // Dropping the target last marks this binder as spent for the check above.
        this.target = null;
    }
}
