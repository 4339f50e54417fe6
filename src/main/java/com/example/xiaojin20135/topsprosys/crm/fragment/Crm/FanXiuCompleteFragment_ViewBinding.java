/*
 * Binds thirty view fields of a FanXiuCompleteFragment to views found by id under a root view, and
 * clears them again later. The constructor looks up each id in source through ButterKnife's Utils
 * and writes the result straight into the target's fields, so those fields cannot be private.
 * unbind sets the same fields to null and drops the target. The calls must run in order: construct
 * once, then unbind once, because a second unbind throws.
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

/**
 * T lets the fragment or any subclass of it be passed as target, and its fields are assigned
 * directly without casts.
 */
public class FanXiuCompleteFragment_ViewBinding<T extends FanXiuCompleteFragment> implements Unbinder {
  /**
   * Set in the constructor and set to null at the end of unbind; that null is how a repeated
   * unbind is detected.
   */
  protected T target;

  /**
   * source must be the root view that contains every id below. The fragment should not read these
   * fields before this constructor has run.
   */
  public FanXiuCompleteFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the description, e.g. "field 'baseRvList'",
    // if the id is missing from source or the view is not of the given class. Such a failure stops
    // binding partway, so fields after it stay unset.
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
    // The Spinner and the EditText lookups below follow the same rule: a layout that declares
    // these ids with another widget type fails here, not later when the fragment reads them.
    target.transferOutSpinner = Utils.findRequiredViewAsType(source, R.id.transfer_out_spinner, "field 'transferOutSpinner'", Spinner.class);
    target.transferOutNo = Utils.findRequiredViewAsType(source, R.id.transfer_out_no, "field 'transferOutNo'", EditText.class);
    target.delieverLl = Utils.findRequiredViewAsType(source, R.id.deliever_ll, "field 'delieverLl'", LinearLayout.class);
    target.hEtDateClick = Utils.findRequiredViewAsType(source, R.id.h_et_date_click, "field 'hEtDateClick'", EditText.class);
    target.fanxiuDateLl = Utils.findRequiredViewAsType(source, R.id.fanxiu_date_ll, "field 'fanxiuDateLl'", LinearLayout.class);
    target.titleLl = Utils.findRequiredViewAsType(source, R.id.title_ll, "field 'titleLl'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Read into a local so the guard and every reset below act on the same reference.
    T target = this.target;
    // A second unbind finds the target already cleared and throws, instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Setting each field to null means the fragment no longer holds the views once its layout is
    // torn down. The fields cleared here must be the same set the constructor assigns, or stale
    // views stay reachable.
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

    // Cleared last, after the fields, so the guard above rejects any later unbind on this binding.
    this.target = null;
  }
}
