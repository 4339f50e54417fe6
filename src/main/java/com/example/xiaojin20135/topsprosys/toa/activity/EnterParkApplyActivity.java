/*
 * Shows the current user's enter-park visitor applications as a paged pull-to-refresh list, in one
 * of two modes chosen by the "codeName" intent extra: handled history ("indexDealHistory") or the
 * user's own forms. onCreate binds the search views and calls isDealHistory for the title and
 * click handler, and loadData sets the mode fields before requests are made. Every fetch goes
 * through tryTo, which writes the page number and the current query fields into the shared
 * paraMap, and the reply is shown by toaEnterParkApply_list. The search dialog fills the query
 * fields and restarts from page one, and tapping a row opens the approval detail screen.
 */
package com.example.xiaojin20135.topsprosys.toa.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xiaojin20135.basemodule.activity.BaseActivity;
import com.example.xiaojin20135.basemodule.activity.recycle.PullToRefreshActivity;
import com.example.xiaojin20135.basemodule.listener.DatePickListener;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.basemodule.view.DatePickDialog;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.activity.MyDialog;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;
import com.example.xiaojin20135.topsprosys.util.SingleClick;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EnterParkApplyActivity extends
        PullToRefreshActivity<Map> {
    protected String[] spinArray = new String[] {};
    protected List<Map> docTypes ;
    private LinearLayout llSearch;
    private EditText etSearchInfo;
    private Spinner spinDocType;
    /**
     * Kept as a field so the dialog's own OK and Cancel handlers can dismiss it; it is replaced
     * each time the search dialog opens.
     */
    private android.support.v7.app.AlertDialog dialog;
    private SharedPreferences sharedPreferences;
    /**
     * Reused across requests; tryTo overwrites the same keys on every call rather than building a
     * new map.
     */
    private Map paraMap = new HashMap();
    private EditText etDeptName;
    private EditText etUserName;
    private EditText etUserCode;
    private EditText etStartDate;
    private EditText etEndDate;
    private Boolean isUnApproval = true;
    /**
     * In history mode this becomes "2,3,8" and otherwise "1"; tryTo does not copy it into the
     * request parameters.
     */
    private String state = "1";
    /**
     * Sort column sent as sidx; loadData switches it to "approvaldate" in history mode, and
     * otherwise it keeps this default.
     */
    private String sidx = "ToaEnterParkApply.docdate";
    private ViewGroup llSearchFather;
    private Menu optionMenu;
    private Boolean optionMenuOn = true;
    private boolean isLoad = false;

    //查询标准
    private AlertDialog.Builder builder;
    /**
     * Filter values stay empty strings until the search dialog's OK button copies the typed text
     * into them; tryTo sends each one with every page request, so a filter persists through paging
     * and refreshes.
     */
    private String docType = "";
    private String qry_dispdeptcode = "";
    private String qry_dispusercode = "";
    private String qry_usercode = "";
    private String qry_startdocdate = "";
    private String qry_enddocdate = "";

    @Override
    protected int getLayoutId() {
        return R.layout.common_activity_approve_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        llSearch = findViewById(R.id.ll_search);
        etSearchInfo =  findViewById(R.id.et_search_info);
        spinDocType = findViewById(R.id.spin_doc_type);
        llSearchFather = findViewById(R.id.ll_search_father);
        // The whole search bar starts hidden.
        llSearchFather.setVisibility(View.GONE);
        isDealHistory();
        builder = new AlertDialog.Builder(this, R.style.BDAlertDialog);
    }

    @Override
    protected void loadData() {
        sharedPreferences = getSharedPreferences("userInfo", Activity.MODE_PRIVATE);
        // Comparing from the constant side makes a missing extra count as not history, rather than
        // throwing.
        isUnApproval = "indexDealHistory".equals(getIntent().getStringExtra("codeName"));
        if (isUnApproval){
            state = "2,3,8";
            sidx = "approvaldate";
        }else {
            isUnApproval = true;
            state = "1";
            docType = "";
            qry_dispdeptcode = "";
            qry_dispusercode = "";
            qry_usercode = "";
            qry_startdocdate = "";
            qry_enddocdate = "";
        }
    }

    private void isDealHistory() {
        // Unlike loadData, this calls equals on the extra itself, so it expects "codeName" to be
        // present.
        isUnApproval = getIntent().getStringExtra("codeName").equals("indexDealHistory");
        if(isUnApproval){
            state = "2,3,8";
            setTitleText(R.string.deal_history);
            etSearchInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popSerachInfo();
                }
            });
        }else {
            isUnApproval = true;
            state = "1";
            docType = "";
            qry_dispdeptcode = "";
            qry_dispusercode = "";
            qry_usercode = "";
            qry_startdocdate = "";
            qry_enddocdate = "";
            setTitleText("我的来访单");
        }

        // Registered after the branch, so the search field opens the dialog in both modes; in
        // history mode it replaces the identical listener set above.
        etSearchInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popSerachInfo();
            }
        });
    }

    @Override
    protected void initItemLayout() {
        setLayoutResId(R.layout.enter_park_recycle_item_apply);
        setListType(0, true, true);
    }

    @Override
    protected void MyHolder(BaseViewHolder helper, Map map) {
        String state = CommonUtil.getTrimString(map, "visitorstate");
        TextView tvNodeName = helper.getView(R.id.tv_node_name);
        // The text colour as first inflated is cached in the view's tag. Recycled rows reset to it
        // before binding, so the nodename colour applied in the else branch below does not carry
        // over to later rows.
        if (tvNodeName.getTag(R.id.tv_node_name) == null) {
            tvNodeName.setTag(R.id.tv_node_name, tvNodeName.getTextColors());
        }
        tvNodeName.setTextColor((ColorStateList) tvNodeName.getTag(R.id.tv_node_name));
        // The state may arrive as integer text or as double text, so both forms are matched. For
        // example "2.0" gives the green icon; any value outside 0 to 3 also gets green and
        // switches the node name to the nodename colour.
        if ("0".equals(state) || "0.0".equals(state)) {
            helper.setImageDrawable(R.id.icon, this.getResources().getDrawable(R.drawable.approval_state_yellow));
        } else if ("1".equals(state) || "1.0".equals(state)) {
            helper.setImageDrawable(R.id.icon, this.getResources().getDrawable(R.drawable.approval_state_yellow));
        } else if ("2".equals(state) || "2.0".equals(state)) {
            helper.setImageDrawable(R.id.icon, this.getResources().getDrawable(R.drawable.approval_state_green));
        } else if ("3".equals(state) || "3.0".equals(state)) {
            helper.setImageDrawable(R.id.icon, this.getResources().getDrawable(R.drawable.approval_state_red));
        } else {
            helper.setImageDrawable(R.id.icon, this.getResources().getDrawable(R.drawable.approval_state_green));
            helper.setTextColor(R.id.tv_node_name, this.getResources().getColor(R.color.nodename));
        }

        helper.setText(R.id.tv_disp_doc_type, CommonUtil.isDataNull(map,"dispvisitorstate"));
        helper.setText(R.id.tv_disp_user_id, CommonUtil.isDataNull(map,"visitorname"));
        helper.setText(R.id.tv_disp_dept_id, CommonUtil.isDataNull(map,"visitorcompony"));
        // The helper receives the TextView as well as the map, so besides returning the text it
        // may also act on that view.
        helper.setText(R.id.tv_doc_date, CommonUtil.getDateAndview(map,"docdate",(TextView)helper.getView(R.id.tv_doc_date)));
        helper.setText(R.id.tv_enterParkLatestphase, CommonUtil.isDataNull(map,"latestphase"));
    }

    @Override
    protected void loadFirstData() {
        // Page is reset and the adapter emptied so a refresh or new search replaces the rows
        // instead of appending to them.
        super.loadFirstData();
        page = 1;
        rvAdapter.setNewData(new ArrayList<Map>());
        tryTo();
    }

    @Override
    @SingleClick
    protected void itemClick(int position) {
        Map map = rvAdapter.getItem(position);
        // The adapter's own row map is changed in place, and that same map is then serialized into
        // the bundle, so the added keys reach the detail screen.
        map.put("sourceid", map.get("id"));
        map.put("mobileform", "ToaEnterParkApply");
        map.put("mobiledataaction", "/toa/toaMobileEnterParkApply_mobileLoadPageInfo.json");
        map.put("visitorstate",map.get("visitorstate"));
        Bundle bundle = new Bundle();
        bundle.putSerializable("map", (Serializable) rvAdapter.getItem(position));
        // Started with request code 1 so the result comes back to this activity.
        canGoForResult(NewToaApproveDetailActivity.class,1,bundle);
    }

    @Override
    protected void loadMoreData() {
        // Each load-more asks for the next page of 20; after a first load and two load-mores, page
        // is 3.
        page++;
        tryTo();
    }

    private void tryTo() {
        /** 封装发请求的动作 */
        String useType = sharedPreferences.getString("showUseStates", "");
        paraMap.put("page", page + "");
        // Page size is fixed at 20, newest first by the sidx column.
        paraMap.put("rows", "20");
        paraMap.put("sidx", sidx);
        paraMap.put("sord", "desc");
        paraMap.put("qry_dispdeptcode", qry_dispdeptcode);
        paraMap.put("qry_dispusercode", qry_dispusercode);
        paraMap.put("qry_usercode", qry_usercode);
        paraMap.put("qry_startdocdate", qry_startdocdate);
        paraMap.put("qry_enddocdate", qry_enddocdate);

        // The label passed here is the same text as the name of the handler method below.
        tryToGetData(RetroUtil.toaUrl+ RetroUtil.toaEnterParkApply_list, "toaEnterParkApply_list", paraMap);
    }

    /**
     * Marks loading finished, then hands the list of row maps from the response to showList.
     */
    public void toaEnterParkApply_list(ResponseBean responseBean) {/** 封装请求回来的结果 */
        loadDataSuccess();
        showList(responseBean.getListDataMap());
    }

    private void popSerachInfo(){
        // A fresh view is inflated on each open, so earlier input is not shown again. The EditText
        // fields are rebound to it, and alertDate reads them, so dates can only be picked while
        // this dialog exists.
        View pickView = LayoutInflater.from(this).inflate(R.layout.common_dialog_doc_search, null);
        etDeptName = (EditText) pickView.findViewById(R.id.et_dept_name);
        etUserName = (EditText) pickView.findViewById(R.id.et_user_name);
        etUserCode = (EditText) pickView.findViewById(R.id.et_user_code);
        etStartDate = (EditText) pickView.findViewById(R.id.et_start_date);
        etEndDate = (EditText) pickView.findViewById(R.id.et_end_date);
        // With no key listeners, the dates can only be filled through the date picker.
        etStartDate.setKeyListener(null);
        etEndDate.setKeyListener(null);
        etStartDate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                alertDate(true);
            }
        });
        etEndDate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                alertDate(false);
            }
        });

        MyDialog dlg = new MyDialog(this);
        dlg.setView(pickView);
        dlg.setTitle(getString(R.string.select));
        dlg.setPositiveButton(getString(R.string.ok), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The department box feeds qry_dispdeptcode and the user-name box feeds
                // qry_dispusercode, while the code box feeds qry_usercode.
                qry_dispdeptcode = etDeptName.getText().toString();
                qry_dispusercode = etUserName.getText().toString();
                qry_startdocdate = etStartDate.getText().toString();
                qry_enddocdate = etEndDate.getText().toString();
                qry_usercode = etUserCode.getText().toString();
                // The summary line joins the five inputs, each first passed through
                // isSearchInfoNull, in the same order as the dialog fields.
                etSearchInfo.setText(
                        CommonUtil.isSearchInfoNull(etDeptName.getText().toString()) +//部门
                                CommonUtil.isSearchInfoNull(etUserName.getText().toString()) +//员工
                                CommonUtil.isSearchInfoNull(etUserCode.getText().toString()) +
                                CommonUtil.isSearchInfoNull(etStartDate.getText().toString()) +
                                CommonUtil.isSearchInfoNull(etEndDate.getText().toString())
                );
                dialog.dismiss();
                // Reloads from page one so the new filters apply to the whole list.
                loadFirstData();
            }
        });
        dlg.setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog=dlg.createDialog();
        dialog.show();
    }

    private void alertDate(final Boolean isStartDate){
        DatePickDialog d = new DatePickDialog(this, false);
        d.builder().setTitle("选择日期").setPositiveButton("确认", new DatePickListener() {
            @Override
            public void onClick(View v) {
                // The picked date, the bounds and today are all compared as text with compareTo,
                // character by character, so they must share the same fixed-width year-first
                // format to order correctly.
                String selectData = getDateValue().toString();
                String startDate = etStartDate.getText().toString();
                String endDate = etEndDate.getText().toString();
                // Dates after today are rejected for both ends.
                if (selectData.compareTo(CommonUtil.getCurrentDate()) > 0){
                    BaseActivity.showToast(EnterParkApplyActivity.this, "选择日期请不要超过当前日期");
                } else {
                    if (isStartDate){
                        // A start date is accepted when no end date is set yet, or when it is on
                        // or before the end date, so equal dates are allowed.
                        if (endDate.equals("") || selectData.compareTo(endDate) <= 0) {
                            etStartDate.setText(selectData);
                        } else {
                            BaseActivity.showToast(EnterParkApplyActivity.this, "请选择开始日期小于结束日期");
                        }
                    } else {
                        // An end date is accepted when no start date is set yet, or when it is on
                        // or after the start date; otherwise the field keeps its old value and a
                        // toast explains why.
                        if (startDate.equals("") || startDate.compareTo(selectData) <= 0) {
                            etEndDate.setText(selectData);
                        } else {
                            BaseActivity.showToast(EnterParkApplyActivity.this, "请选择结束日期大于开始日期");
                        }
                    }
                }
            }
        }).setNegativeButton("取消", new DatePickListener() {
            @Override
            public void onClick(View v) {
            }
        }).show();
    }

    @Override
    protected void onPause() {
        // Dismisses any loading dialog still showing so it does not stay on screen after the
        // activity leaves the foreground.
        if (progressDialog!=null){
            progressDialog.dismiss();
        }
        super.onPause();
    }
}
