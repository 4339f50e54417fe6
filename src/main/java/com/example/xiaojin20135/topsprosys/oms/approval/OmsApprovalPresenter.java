/*
 * Drives the OMS approval list in one of two modes chosen by the launching intent: pending
 * approvals, or handled history with a filter dialog. It keeps the mode's state and sort key plus
 * five filter values in fields, and loadDataList packs them with paging into a shared parameter
 * map for an HTTP GET whose reply the activity receives through its omsApprovalList method. The
 * filter dialog writes those fields and asks the view to reload from the first page; its date
 * fields accept only picker dates not in the future, keeping start no later than end. In pending
 * mode each reply's record count is broadcast locally for badges.
 */
package com.example.xiaojin20135.topsprosys.oms.approval;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.example.xiaojin20135.basemodule.activity.BaseActivity;
import com.example.xiaojin20135.basemodule.listener.DatePickListener;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.basemodule.view.DatePickDialog;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.activity.MyDialog;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;

import java.util.HashMap;
import java.util.Map;

class OmsApprovalPresenter implements OmsApprovalContract.Presenter {

  private OmsApprovalContract.View view;
  private BaseActivity activity;
  private SharedPreferences sharedPreferences;

  /**
   * Reused for every request; each key is overwritten on each call, so filter values carry over to
   * later pages until changed.
   */
  private Map paraMap = new HashMap();

  private String state = "1";
  private String sidx = "docdate";
  private String qry_dispdeptcode = "";
  private String qry_dispusercode = "";
  private String qry_usercode = "";
  private String qry_startdocdate = "";
  private String qry_enddocdate = "";

  private AlertDialog dialog;
  private EditText etDeptName, etUserName, etUserCode, etStartDate, etEndDate;
  private boolean isApproval = false;


  public OmsApprovalPresenter(OmsApprovalContract.View view, BaseActivity activity) {
    this.view = view;
    this.activity = activity;
    // Pending-approval mode only when the intent extra "isApprove" is exactly "1"; a missing extra
    // selects history mode.
    isApproval = "1".equals(activity.getIntent().getStringExtra("isApprove"));
    // The view gets this presenter before initParams calls back into it to set the title and
    // search bar.
    view.setPresenter(this);
    initParams();
    sharedPreferences = activity.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
  }

  private void initParams() {

    // Pending mode asks for state "1" sorted by document date with no search bar; history asks for
    // the comma list "2,3,8" sorted by approval date and shows the search bar.
    if (isApproval) {
      sidx = "docdate";
      state = "1";
      view.setTitle(activity.getString(R.string.approval_list));
    } else {
      state = "2,3,8";
      view.setTitle(activity.getString(R.string.deal_history));
      sidx = "approvaldate";
    }
    qry_dispdeptcode = "";
    qry_dispusercode = "";
    qry_usercode = "";
    qry_startdocdate = "";
    qry_enddocdate = "";

    view.setSearchViewEnable(!isApproval);
  }

  @Override
  public void start() {

  }

  @Override
  public void loadDataList(int page) {
    // Sent as indexApp; an empty string when the "showUseStates" preference is unset.
    String indexApp = sharedPreferences.getString("showUseStates", "");
    // Pages are requested 20 rows at a time, newest first on the sort key.
    paraMap.put("currentPage", page + "");
    paraMap.put("pageSize", "20");
    paraMap.put("sidx", sidx);
    paraMap.put("sord", "desc");
    paraMap.put("state", state);

    paraMap.put("indexApp", indexApp);
    paraMap.put("doctype", "OmsMobileDocType");
    paraMap.put("qry_dispdeptcode", qry_dispdeptcode);
    paraMap.put("qry_dispusercode", qry_dispusercode);
    paraMap.put("qry_usercode", qry_usercode);
    paraMap.put("qry_startdocdate", qry_startdocdate);
    paraMap.put("qry_enddocdate", qry_enddocdate);
    // The second argument names the activity method that receives the reply.
    activity.HttpGetData(RetroUtil.OMS + "app/appapproval/myApprovalList", "omsApprovalList", paraMap);
  }

  @SuppressLint("InflateParams")
  @Override
  public void showPopWindow() {
    View view = LayoutInflater.from(activity).inflate(R.layout.common_dialog_doc_search, null);

    etDeptName = view.findViewById(R.id.et_dept_name);
    etUserName = view.findViewById(R.id.et_user_name);
    etUserCode = view.findViewById(R.id.et_user_code);
    etStartDate = view.findViewById(R.id.et_start_doc_date);
    etEndDate = view.findViewById(R.id.et_end_doc_date);

    // The start and end dates can only be set through the date picker.
    etStartDate.setKeyListener(null);
    etEndDate.setKeyListener(null);
    // Tapping a date field opens the picker; true targets the start date, false the end date.
    etStartDate.setOnClickListener(v -> alertDate(true));
    etEndDate.setOnClickListener(v -> alertDate(false));
    MyDialog myDialog = new MyDialog(activity);
    myDialog.setView(view);
    myDialog.setTitle(activity.getString(R.string.select));
    myDialog.setPositiveButton(activity.getString(R.string.ok), v -> {
      // Department and user filters take the name fields, while qry_usercode takes the user code
      // field.
      qry_dispdeptcode = etDeptName.getText().toString();
      qry_dispusercode = etUserName.getText().toString();
      qry_startdocdate = etStartDate.getText().toString();
      qry_enddocdate = etEndDate.getText().toString();
      qry_usercode = etUserCode.getText().toString();

      // Summary text for the search box, built from the five inputs in dialog order.
      String searchInfo = CommonUtil.isSearchInfoNull(etDeptName.getText().toString()) +
          CommonUtil.isSearchInfoNull(etUserName.getText().toString()) +
          CommonUtil.isSearchInfoNull(etUserCode.getText().toString()) +
          CommonUtil.isSearchInfoNull(etStartDate.getText().toString()) +
          CommonUtil.isSearchInfoNull(etEndDate.getText().toString());
      this.view.doSearch(searchInfo);
      // dialog is assigned below before the dialog is shown, so it is set by the time any button
      // is pressed.
      dialog.dismiss();
    });
    myDialog.setNegativeButton(activity.getString(R.string.cancel), v -> dialog.dismiss());
    dialog = myDialog.createDialog();
    dialog.show();
  }

  private void alertDate(Boolean value) {
    new DatePickDialog(activity, false)
        .builder()
        .setTitle("选择日期")
        .setPositiveButton("确认", new DatePickListener() {
          @Override
          public void onClick(View view) {
            // Dates are compared as strings, so the order is chronological only while the picked
            // date, the current date and the field texts share one fixed-width, year-first format.
            String stringDate = getDateValue().toString();
            String startDocDate = etStartDate.getText().toString();
            String endDocDate = etEndDate.getText().toString();
            // A future date is rejected for either field.
            if (stringDate.compareTo(CommonUtil.getCurrentDate()) > 0) {
              OmsApprovalPresenter.this.view.showToast("选择日期请不要超过当前日期");
            } else {
              if (value) {
                // A start date after the set end date is rejected; an equal date, or an empty end
                // field, is accepted.
                if (!endDocDate.equals("") && stringDate.compareTo(endDocDate) > 0) {
                  OmsApprovalPresenter.this.view.showToast("请选择开始日期小于结束日期");
                } else {
                  etStartDate.setText(stringDate);
                }
              } else {
                // An end date before the set start date is rejected; an equal date, or an empty
                // start field, is accepted.
                if (!startDocDate.equals("") && startDocDate.compareTo(stringDate) > 0) {
                  OmsApprovalPresenter.this.view.showToast("请选择结束日期大于开始日期");
                } else {
                  etEndDate.setText(stringDate);
                }
              }
            }
          }
        }).setNegativeButton("取消", new DatePickListener() {
      @Override
      public void onClick(View view) {

      }
    }).show();
  }

  @Override
  public void updateBadge(ResponseBean responseBean) {
    //刷新首页
    if ("1".equals(state)) {
      Map map = (Map) responseBean.getResult().get("dataMap");
      // The record count may arrive as text like "12.0", so it goes through Double before
      // truncating to int.
      int count = Double.valueOf(map.get("records").toString()).intValue();

      // Two local broadcasts with the same action carry the same count, one tagged "indexOms" and
      // one "indexOmsApproval", so both listeners refresh.
      Bundle bdApp = new Bundle();
      bdApp.putString("code", "indexOms");
      bdApp.putInt("count", count);
      Intent objIntentApp = new Intent();
      objIntentApp.setAction("topscomm.topprosys.updateData");
      objIntentApp.putExtras(bdApp);
      LocalBroadcastManager.getInstance(activity).sendBroadcast(objIntentApp);


      Bundle bundle = new Bundle();
      bundle.putString("code", "indexOmsApproval");
      bundle.putInt("count", count);
      Intent objIntent = new Intent();
      objIntent.setAction("topscomm.topprosys.updateData");
      objIntent.putExtras(bundle);
      LocalBroadcastManager.getInstance(activity).sendBroadcast(objIntent);
    }


  }

  @Override
  public void handleUrl(Map<String, Object> dataMap) {
      // URL is the H5 base plus the row's mobiledataaction, with id, sourceid and needApprove
      // (true in pending mode) as query parameters; a missing key becomes the text "null".
      String currentUrl=RetroUtil.H5app+getValueFromDataList("mobiledataaction",dataMap);
      currentUrl += "?id="+getValueFromDataList("id",dataMap);
      currentUrl += "&sourceid="+getValueFromDataList("sourceid",dataMap);
      currentUrl += "&needApprove="+String.valueOf(isApproval);
      view.jumpPage(currentUrl);
  }

  private String getValueFromDataList(String index,Map<String, Object> dataMap){
       return String.valueOf(dataMap.get(index));
  }

}
