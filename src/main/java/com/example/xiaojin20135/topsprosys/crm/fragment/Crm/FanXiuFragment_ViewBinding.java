/*
 * Connects FanXiuFragment's view fields to the views in its inflated layout and disconnects them
 * again. The constructor, reached through the ButterKnife.bind call in onCreateView, looks up each
 * id under the source view and assigns the field of the matching type. unbind, called from the
 * fragment's onDestroyView, sets every one of those fields to null and then drops the target, so a
 * second unbind throws IllegalStateException.
 */
package com.example.xiaojin20135.topsprosys.crm.fragment.Crm;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.xiaojin20135.topsprosys.R;

public class FanXiuFragment_ViewBinding<T extends FanXiuFragment> implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; unbind checks whether it is null to tell
     * whether the bindings are already cleared.
     */
    protected T target;

    /**
     * Every lookup is required: a missing id or a view of another type makes the lookup fail, with
     * the quoted field name in the message, so a layout change that drops one of these ids breaks
     * the fragment as soon as its view is created.
     */
    public FanXiuFragment_ViewBinding(T target, View source) {
        this.target = target;

        // The third argument is only a description of the field for the failure message; the id
        // and the class decide which view is assigned.
        target.baseRvList = Utils.findRequiredViewAsType(source, R.id.base_rv_list, "field 'baseRvList'", RecyclerView.class);
        target.tvApprovalOpinion = Utils.findRequiredViewAsType(source, R.id.tv_approval_opinion, "field 'tvApprovalOpinion'", TextView.class);
        target.llApprovalOpinion = Utils.findRequiredViewAsType(source, R.id.ll_approval_opinion, "field 'llApprovalOpinion'", LinearLayout.class);
        target.fanxiuJjrName = Utils.findRequiredViewAsType(source, R.id.fanxiu_jjr_name, "field 'fanxiuJjrName'", TextView.class);
        target.fanxiuJjrDept = Utils.findRequiredViewAsType(source, R.id.fanxiu_jjr_dept, "field 'fanxiuJjrDept'", TextView.class);
        target.fanxiuAccountManager = Utils.findRequiredViewAsType(source, R.id.fanxiu_account_manager, "field 'fanxiuAccountManager'", TextView.class);
        target.fanxiuJjrPhone = Utils.findRequiredViewAsType(source, R.id.fanxiu_jjr_phone, "field 'fanxiuJjrPhone'", TextView.class);
        target.fanxiuJjrMobile = Utils.findRequiredViewAsType(source, R.id.fanxiu_jjr_mobile, "field 'fanxiuJjrMobile'", TextView.class);
        target.fanxiuJijianAddress = Utils.findRequiredViewAsType(source, R.id.fanxiu_jijian_address, "field 'fanxiuJijianAddress'", TextView.class);
        target.fanxiuFahuoNo = Utils.findRequiredViewAsType(source, R.id.fanxiu_fahuo_no, "field 'fanxiuFahuoNo'", TextView.class);
        target.fanxiuFahuoKuaidi = Utils.findRequiredViewAsType(source, R.id.fanxiu_fahuo_kuaidi, "field 'fanxiuFahuoKuaidi'", TextView.class);
        target.fanxiuJijianCompany = Utils.findRequiredViewAsType(source, R.id.fanxiu_jijian_company, "field 'fanxiuJijianCompany'", TextView.class);
        target.fanxiuYewuCompany = Utils.findRequiredViewAsType(source, R.id.fanxiu_yewu_company, "field 'fanxiuYewuCompany'", TextView.class);
        target.fanxiuState = Utils.findRequiredViewAsType(source, R.id.fanxiu_state, "field 'fanxiuState'", TextView.class);
        target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
        target.fanxiuHuijiName = Utils.findRequiredViewAsType(source, R.id.fanxiu_huiji_name, "field 'fanxiuHuijiName'", TextView.class);
        target.tvShipAddress = Utils.findRequiredViewAsType(source, R.id.tv_ship_address, "field 'tvShipAddress'", TextView.class);
        target.fanxiuHuijiDate = Utils.findRequiredViewAsType(source, R.id.fanxiu_huiji_date, "field 'fanxiuHuijiDate'", TextView.class);
        target.fanxiuHuijiDay = Utils.findRequiredViewAsType(source, R.id.fanxiu_huiji_day, "field 'fanxiuHuijiDay'", TextView.class);
        target.fanxiuHuijiPhone = Utils.findRequiredViewAsType(source, R.id.fanxiu_huiji_phone, "field 'fanxiuHuijiPhone'", TextView.class);
        target.fanxiuHuijiMobile = Utils.findRequiredViewAsType(source, R.id.fanxiu_huiji_mobile, "field 'fanxiuHuijiMobile'", TextView.class);
        target.fanxiuHuijiAddress = Utils.findRequiredViewAsType(source, R.id.fanxiu_huiji_address, "field 'fanxiuHuijiAddress'", TextView.class);
        target.fanxiuHuijiCompany = Utils.findRequiredViewAsType(source, R.id.fanxiu_huiji_company, "field 'fanxiuHuijiCompany'", TextView.class);
        target.huijiLl = Utils.findRequiredViewAsType(source, R.id.huiji_ll, "field 'huijiLl'", LinearLayout.class);
        target.transferOutSpinner = Utils.findRequiredViewAsType(source, R.id.transfer_out_spinner, "field 'transferOutSpinner'", Spinner.class);
        target.transferOutNo = Utils.findRequiredViewAsType(source, R.id.transfer_out_no, "field 'transferOutNo'", EditText.class);
        target.delieverLl = Utils.findRequiredViewAsType(source, R.id.deliever_ll, "field 'delieverLl'", LinearLayout.class);
        // This is the EditText found in the fragment's own layout; MyHolder looks up the same id
        // separately inside each row view.
        target.hEtDateClick = Utils.findRequiredViewAsType(source, R.id.h_et_date_click, "field 'hEtDateClick'", EditText.class);
        // Fragment-level date container; each row layout has its own view with this id, which
        // MyHolder shows through the row's helper.
        target.fanxiuDateLl = Utils.findRequiredViewAsType(source, R.id.fanxiu_date_ll, "field 'fanxiuDateLl'", LinearLayout.class);
        target.titleLl = Utils.findRequiredViewAsType(source, R.id.title_ll, "field 'titleLl'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second call finds target null and throws, because the first call already cleared it.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.baseRvList = null;
        target.tvApprovalOpinion = null;
        target.llApprovalOpinion = null;
        target.fanxiuJjrName = null;
        target.fanxiuJjrDept = null;
        target.fanxiuAccountManager = null;
        target.fanxiuJjrPhone = null;
        target.fanxiuJjrMobile = null;
        target.fanxiuJijianAddress = null;
        target.fanxiuFahuoNo = null;
        target.fanxiuFahuoKuaidi = null;
        target.fanxiuJijianCompany = null;
        target.fanxiuYewuCompany = null;
        target.fanxiuState = null;
        target.tvComment = null;
        target.fanxiuHuijiName = null;
        target.tvShipAddress = null;
        target.fanxiuHuijiDate = null;
        target.fanxiuHuijiDay = null;
        target.fanxiuHuijiPhone = null;
        target.fanxiuHuijiMobile = null;
        target.fanxiuHuijiAddress = null;
        target.fanxiuHuijiCompany = null;
        target.huijiLl = null;
        target.transferOutSpinner = null;
        target.transferOutNo = null;
        target.delieverLl = null;
        target.hEtDateClick = null;
        target.fanxiuDateLl = null;
        target.titleLl = null;

        // Clearing the target marks this binding as used up; a new bind creates a new instance.
        this.target = null;
    }
}
