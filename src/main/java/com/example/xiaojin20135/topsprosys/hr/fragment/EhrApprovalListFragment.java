/*
 * Shows a paged, pull-to-refresh list of processed EHR approval documents, with search filters and
 * a document-type spinner. onCreateView inflates the layout, switches the query to handled states
 * sorted by approval date, and loads page 1. Each load goes through tryTo, which sends the filter
 * fields in paraMap; the response comes back to toaMobileOfficeList_myOffApprovalList, which fills
 * the spinner on the first response and then hands the rows to the base list. The search dialog
 * and the spinner write into shared filter fields and restart from page 1, and itemClick opens a
 * detail screen chosen by the row's mobileform.
 */
package com.example.xiaojin20135.topsprosys.hr.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xiaojin20135.basemodule.activity.BaseActivity;
import com.example.xiaojin20135.basemodule.fragment.recycle.PullToRefreshFragment;
import com.example.xiaojin20135.basemodule.listener.DatePickListener;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.basemodule.view.DatePickDialog;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.activity.EhrWebViewActivity;
import com.example.xiaojin20135.topsprosys.activity.MainActivity;
import com.example.xiaojin20135.topsprosys.activity.MyDialog;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.hr.activity.EhrApprovalWebViewActivity;
import com.example.xiaojin20135.topsprosys.hr.activity.EhrApproveActivity;
import com.example.xiaojin20135.topsprosys.hr.help.HrMenuHelp;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;
import com.example.xiaojin20135.topsprosys.util.SingleClick;
import com.example.xiaojin20135.topsprosys.util.view.SpinnerView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @FileName: EhrApprovalListFragment.
 */
public class EhrApprovalListFragment extends PullToRefreshFragment<Map> {

    Unbinder unbinder;
    /**
     * Reused by every request; tryTo overwrites all of its keys before each call, so no stale
     * filter from an earlier query is sent.
     */
    private Map paraMap = new HashMap();//入参
    private Boolean isUnApproval = true;//判断是否是待办查询
    private ViewGroup llSearchFather;
    private LinearLayout llSearch;
    private EditText etSearchInfo;
    private android.support.v7.app.AlertDialog dialog;
    private android.app.AlertDialog.Builder builder;
    /**
     * Comma-separated state codes sent as the state filter; isDealHistory replaces this default
     * before the first load.
     */
    private String state = "1";
    private String sidx = "docdate";
    private String docType = "";
    /**
     * The qry_ fields hold the values confirmed in the search dialog and are sent with every page,
     * including load-more pages, until the dialog is confirmed again.
     */
    private String qry_dispdeptcode = "";
    private String qry_dispusercode = "";
    private String qry_usercode = "";
    private String qry_startdocdate = "";
    private String qry_enddocdate = "";
    /**
     * Guards the one-time spinner setup in the response handler.
     */
    private boolean isFirstLoad = true;
    private EditText etDeptName;
    private EditText etUserName;
    private EditText etUserCode;
    private EditText etStartDate;
    private EditText etEndDate;
    private SpinnerView mSpinnerView;
    private SharedPreferences sharedPreferences;

    /**
     * The base activity is passed in through the setter rather than fragment arguments.
     */
    public static EhrApprovalListFragment getInstance(BaseActivity baseActivity) {
        EhrApprovalListFragment fragment = new EhrApprovalListFragment();
        fragment.setBaseActivity(baseActivity);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The returned view is this freshly inflated layout; initView and initEvents below wire
        // the base list onto it.
        view = inflater.inflate(R.layout.activity_ehr_approve_list, container, false);
        unbinder = ButterKnife.bind(this, view);
        llSearch = view.findViewById(R.id.ll_search);
        mSpinnerView = view.findViewById(R.id.ll_spinner);
        etSearchInfo = view.findViewById(R.id.et_search_info);
        llSearchFather = view.findViewById(R.id.ll_search_father);
        sharedPreferences = getActivity().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        rows = 20;
        //是否查询历史 如果这个时候需要切换字段和搜索界面
        isDealHistory();
        builder = new android.app.AlertDialog.Builder(getActivity());
        super.initView(view);
        super.initEvents(view);
        // Set again after the base setup so the first request asks for 20 rows whatever value the
        // base calls leave in rows.
        rows = 20;
        loadFirstData();
        return view;
    }

    /**
     * @MethodName : isDealHistory
     * @Params :
     * @Description :   是否是已办查询
     * @Return
     */
    private void isDealHistory() {
        // Handled documents are states 2, 3 and 8, which MyHolder draws as green, red and yellow;
        // the list is sorted by approval date, not document date.
        state = "2,3,8";
        sidx = "approvaldate";
        etSearchInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //弹出搜索
                popSerachInfo();
            }
        });
    }

    /**
     * 搜索条件对话框
     */
    private void popSerachInfo() {
        // A new dialog view is inflated on every open, so the fields start empty and earlier
        // filter values are not shown again.
        final View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.common_dialog_doc_search, null);
        etDeptName = dialogView.findViewById(R.id.et_dept_name);
        etUserName = dialogView.findViewById(R.id.et_user_name);
        etUserCode = dialogView.findViewById(R.id.et_user_code);
        etStartDate = dialogView.findViewById(R.id.et_start_date);
        etEndDate = dialogView.findViewById(R.id.et_end_date);

        // With the key listener removed, the start and end dates can only be set through the picker.
        etStartDate.setKeyListener(null);
        etEndDate.setKeyListener(null);
        etStartDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDate(true);
            }
        });

        etEndDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDate(false);
            }
        });

        // The button listeners use the dialog field, which is assigned from createDialog before
        // any button can be clicked.
        MyDialog myDialog = new MyDialog(getActivity());
        myDialog.setView(dialogView);
        myDialog.setTitle(getString(R.string.select));
        myDialog.setPositiveButton(getString(R.string.ok), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Raw field texts, empty ones included, become the query filters; an empty field
                // is sent as an empty string.
                qry_dispdeptcode = etDeptName.getText().toString();
                qry_dispusercode = etUserName.getText().toString();
                qry_startdocdate = etStartDate.getText().toString();
                qry_enddocdate = etEndDate.getText().toString();
                qry_usercode = etUserCode.getText().toString();

                // The summary shown in the search box joins what CommonUtil.isSearchInfoNull
                // returns for each of the five fields, in dialog order.
                String desc = CommonUtil.isSearchInfoNull(etDeptName.getText().toString()) +
                        CommonUtil.isSearchInfoNull(etUserName.getText().toString()) +
                        CommonUtil.isSearchInfoNull(etUserCode.getText().toString()) +
                        CommonUtil.isSearchInfoNull(etStartDate.getText().toString()) +
                        CommonUtil.isSearchInfoNull(etEndDate.getText().toString());

                etSearchInfo.setText(desc);
                dialog.dismiss();
                // A new filter set always restarts from page 1 with an empty list.
                loadFirstData();
            }
        });
        myDialog.setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel leaves the stored filters and the search box text unchanged.
                dialog.dismiss();
            }
        });
        dialog = myDialog.createDialog();
        dialog.show();

    }

    private void alertDate(final Boolean isStartDate) {
        DatePickDialog dialog = new DatePickDialog(getActivity(), false);
        dialog.builder().setTitle("选择日期").
                setPositiveButton("确认", new DatePickListener() {
                    @Override
                    public void onClick(View v) {
                        // Checks compare the date strings lexicographically, which orders them
                        // correctly only when both are in the same zero-padded, year-first format.
                        String selectDate = getDateValue().toString();
                        String start = etStartDate.getText().toString();
                        String end = etEndDate.getText().toString();
                        //不能超过当前日期
                        if (selectDate.compareTo(CommonUtil.getCurrentDate()) > 0) {
                            BaseActivity.showToast(getActivity(), "选择日期请不要超过当前日期");
                        }
                        //开始日期不能大于结束日期
                        else if (isStartDate) {
                            // An empty end date skips this check; an equal start and end date is
                            // accepted because only a strictly greater value is refused.
                            if (!end.equals("") && selectDate.compareTo(end) > 0) {
                                BaseActivity.showToast(getActivity(), "请选择开始日期小于结束日期");
                            } else {
                                etStartDate.setText(selectDate);
                            }
                        } else {
                            // Mirror of the start check: refused only when the existing start is
                            // strictly after the chosen end.
                            if (!start.equals("") && start.compareTo(selectDate) > 0) {
                                BaseActivity.showToast(getActivity(), "请选择结束日期大于开始日期");
                            } else {
                                etEndDate.setText(selectDate);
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
    public void setEmpty() {
        // Clears the rows first so the adapter shows the full-size empty view in their place.
        rvAdapter.setNewData(null);
        View emptyView = getLayoutInflater().inflate(R.layout.empty_view, null);
        TextView tv = emptyView.findViewById(R.id.empty_text);
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        rvAdapter.setEmptyView(emptyView);
    }

    @Override
    protected void initItemLayout() {
        //初始化显示layout
        setLayoutResId(R.layout.common_recycle_item_approval);
        //设置列表类型和分割线显示
        setListType(0, true, true);
    }

    @Override
    protected void MyHolder(BaseViewHolder helper, Map map) {
        // The document type only changes the field labels; the values below come from the same
        // keys for every type.
        String doctype = CommonUtil.getTrimString(map, "doctype");

        helper.setText(R.id.title_dept, getString(R.string.dept_name));

        if ("ToaHrAbsenteeism".equals(doctype)) {
            helper.setText(R.id.title_user, getString(R.string.factory_absent_name));
        } else if ("ToaHrDeptChange".equals(doctype)) {
            helper.setText(R.id.title_user, getString(R.string.change_dept_user));
            helper.setText(R.id.title_dept, getString(R.string.change_dept_out));
        } else {
            helper.setText(R.id.title_user, getString(R.string.disp_user_id));
        }

        String state = CommonUtil.getTrimString(map, "state");
        // Both integer and decimal spellings are matched, so a state that arrives as 2.0 still
        // gets the approved icon and colour.
        if ("1".equals(state) || "1.0".equals(state)) {//待批准
            helper.setTextColor(R.id.tv_node_name, getResources().getColor(R.color.nodename));
        } else if ("2".equals(state) || "2.0".equals(state)) {//审批通过
            helper.setImageDrawable(R.id.icon, getActivity().getResources().getDrawable(R.drawable.approval_state_green));
            helper.setTextColor(R.id.tv_node_name, getResources().getColor(R.color.nodename));
        } else if ("3".equals(state) || "3.0".equals(state)) {//驳回
            helper.setImageDrawable(R.id.icon, getActivity().getResources().getDrawable(R.drawable.approval_state_red));
            helper.setTextColor(R.id.tv_node_name, getResources().getColor(R.color.notapprovalcolor));
        } else if ("8".equals(state) || "8.0".equals(state)) {//待建档
            helper.setImageDrawable(R.id.icon, getActivity().getResources().getDrawable(R.drawable.approval_state_yellow));
            helper.setTextColor(R.id.tv_node_name, getResources().getColor(R.color.opencolor));
        } else {
            helper.setImageDrawable(R.id.icon, getActivity().getResources().getDrawable(R.drawable.approval_state_green));
            helper.setTextColor(R.id.tv_node_name, getResources().getColor(R.color.nodename));
        }

        helper.setText(R.id.tv_disp_doc_type, CommonUtil.isDataNull(map, "dispdoctype"));
        helper.setText(R.id.tv_disp_dept_id, CommonUtil.isDataNull(map, "dispdeptcode"));
        // Shown as name followed by the code in square brackets.
        helper.setText(R.id.tv_disp_user_id, CommonUtil.isDataNull(map, "username") + "[" + CommonUtil.isDataNull(map, "usercode") + "]");
        helper.setText(R.id.tv_doc_date, CommonUtil.isDateNull(map, "docdate"));
        helper.setText(R.id.tv_node_name, CommonUtil.isDataNull(map, "extendfield2"));

    }

    @Override
    protected void loadFirstData() {
        super.loadFirstData();
        // Resets paging and clears the adapter before the request, so a failed or skipped request
        // leaves an empty list.
        page = 1;
        rvAdapter.setNewData(new ArrayList());
        tryTo();
    }

    @Override
    @SingleClick
    protected void itemClick(int i) {
        // The whole row map is passed as the Serializable extra "map" to whichever screen opens;
        // every branch uses request code 1.
        Map detailMap = rvAdapter.getItem(i);
        Bundle bundle = new Bundle();
        bundle.putSerializable("map", (Serializable) detailMap);
        String mobileform = CommonUtil.isDataNull(detailMap, "mobileform");
        String nodeInstId = CommonUtil.isBigDecimalNull(detailMap, "id");
        // Built for every row but used only by the case-declaration branch; it points the web view
        // at the approval detail in read-only mode (isDetail=1) for this node instance.
        String url = HrMenuHelp.approveInfoUrl + "?caseId=" + CommonUtil.isBigDecimalNull(detailMap, "sourceid") +
                "&mobileForm=" + mobileform + "&isDetail=1&nodeinsid=" + nodeInstId;
        switch (mobileform) {
            case "CaseDeclareDept":
            case "CaseDeclareJudge":
                bundle.putString("url", url);
                canGoForResult(EhrApprovalWebViewActivity.class, 1, bundle);
                break;
            case "EhrResign":
            case "EhrAdjustDept":
                // needApprove is true only for a row in state 1; with the handled-state filter,
                // rows in states 2, 3 or 8 open the H5 page with needApprove=false.
                boolean needApprove = false;
                double state = CommonUtil.str2Doubule(detailMap, "state");
                if (state == 1) {
                    needApprove = true;
                }
                // The H5 page path comes from the row's mobiledataaction, with the row id and
                // source id as query parameters.
                bundle.putString("url", RetroUtil.H5app + "/" + CommonUtil.isDataNull(detailMap, "mobiledataaction") + "?id="
                        + CommonUtil.getBigDecimalNull(detailMap, "id") + "&sourceid=" + CommonUtil.getBigDecimalNull(detailMap, "sourceid")
                        + "&needApprove=" + needApprove);
                canGoForResult(EhrWebViewActivity.class, 1, bundle);
                break;
            default:
                // Any other form type opens the native approval screen, which reads the row from
                // the bundle.
                canGoForResult(EhrApproveActivity.class, 1, bundle);
                break;
        }
    }


    @Override
    protected void loadMoreData() {
        // The page is advanced before the request, so the next call asks for the following block
        // of rows under the same filters.
        page++;
        tryTo();
    }

    /**
     * @MethodName : tryTo
     * @Params :
     * @Description : 执行查询的方法
     * @Return
     */
    private void tryTo() {
        // Without an EHR login no request is sent at all, so the list stays as loadFirstData left
        // it.
        if (MainActivity.isLoginEHr) {
            // Defaults to an empty string when no preference has been stored.
            String indexApp = sharedPreferences.getString("showUseStates", "");
            paraMap.put("currentPage", page + "");
            paraMap.put("pageSize", rows + "");
            paraMap.put("sidx", sidx);
            // Always newest first on whichever column sidx names.
            paraMap.put("sord", "desc");
            paraMap.put("state", state);
            paraMap.put("indexApp", indexApp);
            // A fixed doctype key, while the spinner's choice travels separately as qry_doctype.
            paraMap.put("doctype", "ehrMobileDocType");
            paraMap.put("qry_dispdeptcode", qry_dispdeptcode);
            paraMap.put("qry_dispusercode", qry_dispusercode);
            paraMap.put("qry_usercode", qry_usercode);
            paraMap.put("qry_startdocdate", qry_startdocdate);
            paraMap.put("qry_enddocdate", qry_enddocdate);
            paraMap.put("qry_doctype", docType);

            // The second argument matches the name of the handler method below that receives the
            // response.
            getData(RetroUtil.EHR + RetroUtil.EHRapprovalList, "toaMobileOfficeList_myOffApprovalList", paraMap);
        }
    }

    public void toaMobileOfficeList_myOffApprovalList(ResponseBean bean) {
        // Only the first successful response fills the spinner; later pages and reloads leave its
        // items as they are.
        if (isFirstLoad) {
            isFirstLoad = false;
            // The document-type list is read from dataMap in the result, while the rows come from
            // dataList.
            Map map = (Map) bean.getResult().get("dataMap");
            List list = (List) map.get("docTypes");
            mSpinnerView.setData(list, new SpinnerView.SelectSpinerListener() {
                @Override
                public void getData(String value, String name) {
                    // Choosing a type stores it as the qry_doctype filter and reloads from page 1,
                    // keeping the other search filters.
                    docType = value;
                    loadFirstData();
                }
            });
        }
        // Ends the base refresh or load-more state before the rows are handed over, whether or not
        // any came back.
        loadDataSuccess();
        List tempList = (List) bean.getResult().get("dataList");
        showList(tempList);
    }


    @Override
    public void requestError(ResponseBean responseBean) {
        // No extra handling; the base class deals with the failure.
        super.requestError(responseBean);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings made in onCreateView once the view is gone.
        unbinder.unbind();
    }
}
