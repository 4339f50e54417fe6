/*
 * Connects the views of ErLoanApplayActivity to its fields. The constructor looks up each of the
 * nine ids in the given root view and assigns it with a type check, and unbind clears the same
 * nine fields. Utils.findRequiredViewAsType fails when a view is missing or has the wrong class,
 * naming the field in its message. A field added to the activity must be added in both places.
 */
package com.example.xiaojin20135.topsprosys.er.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.xiaojin20135.topsprosys.R;

public class ErLoanApplayActivity_ViewBinding<T extends ErLoanApplayActivity> implements Unbinder{
  	protected T target;

    /**
     * Each lookup searches the supplied root view, so the activity's layout must contain all nine
     * ids.
     */
    public ErLoanApplayActivity_ViewBinding(T target, View view){
    	this.target = target;

    	target.et_loanmoney = Utils.findRequiredViewAsType(view, R.id.et_loanmoney, "field 'et_loanmoney'", EditText.class);
    	target.et_loanreason = Utils.findRequiredViewAsType(view, R.id.et_loanreason, "field 'et_loanreason'", EditText.class);
    	target.spin_approval_flow = Utils.findRequiredViewAsType(view, R.id.spin_approval_flow, "field 'spin_approval_flow'", Spinner.class);
    	target.et_description = Utils.findRequiredViewAsType(view, R.id.et_description, "field 'et_description'", EditText.class);
    	target.tv_loanname = Utils.findRequiredViewAsType(view, R.id.tv_loanname, "field 'tv_loanname'", TextView.class);
    	target.btn_submit = Utils.findRequiredViewAsType(view, R.id.btn_submit, "field 'btn_submit'", Button.class);
    	target.spin_costtype = Utils.findRequiredViewAsType(view, R.id.spin_costtype, "field 'spin_costtype'", Spinner.class);
    	target.ll_cost_type = Utils.findRequiredViewAsType(view, R.id.ll_cost_type, "field 'll_cost_type'", LinearLayout.class);
    	target.et_disp_loan_dept = Utils.findRequiredViewAsType(view, R.id.et_disp_loan_dept, "field 'et_disp_loan_dept'", EditText.class);
    }

    @Override
    public void unbind() {
    	T target = this.target;
    	// A second call to unbind finds target already null and throws, so each binding can be
    	// cleared only once.
    	if (target == null) 
    		throw new IllegalStateException("Bindings already cleared.");
    	

    	target.et_loanmoney = null;
    	target.et_loanreason = null;
    	target.spin_approval_flow = null;
    	target.et_description = null;
    	target.tv_loanname = null;
    	target.btn_submit = null;
    	target.spin_costtype = null;
    	target.ll_cost_type = null;
    	target.et_disp_loan_dept = null;

    	// Dropping the target ends this binding's reference to the activity and marks the binding
    	// as cleared for the check above.
    	this.target = null;
    }
}
