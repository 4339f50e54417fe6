/*
 * Shows a pull-to-refresh list of HR approval documents in states 2, 3 and 8, fetched page by page
 * from the HR server. One shared map, paraMap, carries every request parameter. initParaMap
 * rewrites the paging, sort and user keys before each request, while the doc-type spinner and the
 * search dialog add filter keys that stay until they are overwritten. loadFirstData resets to page
 * 1 and empties the rows, loadMoreData advances the page, and both end in tryTo. The response
 * handler fills the list and stores the leave types that the search dialog later offers, and
 * tapping a row opens HrApproveActivity with that row's map.
 */
package com.example.xiaojin20135.topsprosys.hr.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.Spinner;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xiaojin20135.basemodule.activity.BaseActivity;
import com.example.xiaojin20135.basemodule.fragment.recycle.PullToRefreshFragment;
import com.example.xiaojin20135.basemodule.listener.DatePickListener;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.basemodule.view.DatePickDialog;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.activity.MyDialog;
import com.example.xiaojin20135.topsprosys.hr.activity.HrApproveActivity;
import com.example.xiaojin20135.topsprosys.hr.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.util.MyCache;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;
import com.example.xiaojin20135.topsprosys.util.TopConstantUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Rows are raw maps from the server response, bound to the item layout in MyHolder.
 */
public class HrUnapprovalListFragment extends PullToRefreshFragment<Map> {
    Unbinder unbinder;

    @BindView(R.id.spin_doc_type)
    Spinner spinDocType;
    /**
     * Holds the search dialog so its button listeners, attached before the dialog is created, can
     * dismiss it.
     */
    private android.support.v7.app.AlertDialog dialog;
    private AlertDialog.Builder builder;
    private EditText etDeptName, etUserName, etUserCode, etStartDate, etEndDate;
    /**
     * Request parameters reused for every call. Keys are only ever put, never removed, so filter
     * entries persist across reloads and pages until replaced.
     */
    private Map paraMap = new HashMap();
    private String docType = "";//某种单据类型
    private String leaveTypeCode = "";//请假类型
    private List<Map> list;
    /**
     * Stays false until the doc-type spinner's first selection callback, so that callback records
     * the type without repeating the load already started in onCreateView.
     */
    private boolean isLoad = false;
    private LinearLayout ll_spinner;
    private Spinner type_spinner;
    SimpleAdapter approveAdapter;
    String leaveName = "";
    @BindView(R.id.et_searchInfo)
    EditText etSearchInfo;
    private SharedPreferences sharedPreferences;
    private String userCode = "";
    /**
     * Leave types from the latest response, with a placeholder first entry whose code is -1. It is
     * empty until a response arrives, so a dialog opened earlier offers no leave types.
     */
    private List<Map<String, String>> leaveTypeList = new ArrayList<>();

    public HrUnapprovalListFragment() {
    }

    /**
     * Factory method.
     *
     * @param baseActivity Activity(Context) where the Fragment will be placed.
     * @return The fragment created.
     */
    public static HrUnapprovalListFragment getInstance(BaseActivity baseActivity) {
        HrUnapprovalListFragment appListFragment = new HrUnapprovalListFragment();
        appListFragment.setBaseActivity(baseActivity);
        return appListFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View view = inflater.inflate(R.layout.common_fragment_approve_list, container, false);

        unbinder = ButterKnife.bind(this, view);

        super.initView(view);

        super.initEvents(view);

        init();

        // The first page is requested right after the views are bound and the listeners are set,
        // before any qry_docType entry exists.
        loadFirstData();

        return view;
    }

    public void init() {
        sharedPreferences = getActivity().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        spinDocType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position is mapped to a document-type code and kept both in the request and
                // in docType, which popSerachInfo checks to decide whether to show the leave-type
                // picker.
                docType = CommonUtil.hrDocTypeToCode(position);
                paraMap.put("qry_docType", docType);
                if (isLoad) {
                    loadFirstData();
                }
                isLoad = true;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }

        });
        etSearchInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popSerachInfo();
            }
        });
    }

    @Override
    protected void initItemLayout() {
        setLayoutResId(R.layout.common_recycle_item_approval);
        //没有布局组件  所以 一行layout
        setListType(0, true, true);
    }

    @Override
    protected void MyHolder(BaseViewHolder helper, Map item) {
        // Transfer documents relabel the user and department titles, while the values below fill
        // the same views either way.
        if ("ToaHrAdjustDept".equals(com.example.xiaojin20135.topsprosys.crm.util.CommonUtil.getTrimString(item, "docType"))) {
            helper.setText(R.id.title_user, getString(R.string.tranfer_disp_user));
            helper.setText(R.id.title_dept, getString(R.string.transfer_out_dept));
        } else {
            helper.setText(R.id.title_user, getString(R.string.disp_user_id));
            helper.setText(R.id.title_dept, getString(R.string.dept_name));
        }
        String state = com.example.xiaojin20135.topsprosys.crm.util.CommonUtil.getTrimString(item, "state");
        // State can arrive as an integer string or in its floating form (2 as "2.0"), so each
        // branch accepts both. Any other state, including a missing one, gets the green icon and
        // the normal node colour.
        if ("1".equals(state) || "1.0".equals(state)) {
            helper.setImageDrawable(R.id.icon, getResources().getDrawable(R.mipmap.hrlist));//状态笑脸标志
            helper.setTextColor(R.id.tv_node_name, this.getResources().getColor(R.color.nodename));//节点名称
        } else if ("2".equals(state) || "2.0".equals(state)) {
            helper.setImageDrawable(R.id.icon, getResources().getDrawable(R.drawable.approval_state_green));//状态笑脸标志
            helper.setTextColor(R.id.tv_node_name, this.getResources().getColor(R.color.nodename));//节点名称
        } else if ("3".equals(state) || "3.0".equals(state)) {
            helper.setImageDrawable(R.id.icon, getResources().getDrawable(R.drawable.approval_state_red));//状态笑脸标志
            helper.setTextColor(R.id.tv_node_name, this.getResources().getColor(R.color.notapprovalcolor));//节点名称
        } else if ("8".equals(state) || "8.0".equals(state)) {
            helper.setImageDrawable(R.id.icon, getResources().getDrawable(R.drawable.approval_state_yellow));//状态笑脸标志
            helper.setTextColor(R.id.tv_node_name, this.getResources().getColor(R.color.opencolor));//节点名称
        } else {
            helper.setImageDrawable(R.id.icon, getResources().getDrawable(R.drawable.approval_state_green));//状态笑脸标志
            helper.setTextColor(R.id.tv_node_name, this.getResources().getColor(R.color.nodename));//节点名称
        }
        helper.setText(R.id.tv_disp_doc_type, com.example.xiaojin20135.topsprosys.crm.util.CommonUtil.isDataNull(item, "dispDocType"));//单据类型
        helper.setText(R.id.tv_disp_dept_id, com.example.xiaojin20135.topsprosys.crm.util.CommonUtil.isDataNull(item, "dispDeptId"));//部门
        helper.setText(R.id.tv_disp_user_id, com.example.xiaojin20135.topsprosys.crm.util.CommonUtil.isDataNull(item, "dispUserId"));//发起人
        helper.setText(R.id.tv_doc_date, com.example.xiaojin20135.topsprosys.crm.util.CommonUtil.isDateNull(item, "docDate"));//单据日期
        helper.setText(R.id.tv_node_name, com.example.xiaojin20135.topsprosys.crm.util.CommonUtil.isDataNull(item, "nodeName"));//当前审批节点
    }

    @Override
    protected void loadFirstData() {
        super.loadFirstData();
        // The page is reset before initParaMap writes it, so the request asks for page 1. The
        // adapter is emptied so the old rows are gone before the new response arrives.
        page = 1;
        initParaMap();
        rvAdapter.setNewData(new ArrayList<Map>());
        tryTo();
    }

    private void tryTo() {
        String url = RetroUtil.HRURL + RetroUtil.toaMobileHrListAction_myHrApprovalListByCode;
        // The second argument matches the name of the public handler method below, which receives
        // the response.
        tryToGetData(url, "toaMobileHrListAction_myHrApprovalList", paraMap);
    }

    public void toaMobileHrListAction_myHrApprovalList(ResponseBean response) {
        loadDataSuccess();
        // The leave-type list is replaced on every response. A placeholder is then prepended whose
        // code, -1, the search dialog treats as no leave-type filter.
        leaveTypeList = (List<Map<String, String>>) response.getDataMap().get("leaveTypes");
        Map<String, String> map = new HashMap<>();
        map.put("name", "请选择");
        map.put("code", "-1");
        leaveTypeList.add(0, map);
        List<Map> list = response.getListDataMap();
        showList(list);
        list.clear();
    }

    @Override
    protected void itemClick(int position) {
        Bundle bundle = new Bundle();
        bundle.putString("fromPage", "HrApproveHistoryListActivity");
        // The whole row map is passed, and the cast requires it to be Serializable.
        bundle.putSerializable("map", (Serializable) rvAdapter.getItem(position));
        canGo(HrApproveActivity.class, bundle);
    }

    private void initParaMap() {
        // Read on each request, so a change to the stored showUseStates value takes effect on the
        // next load.
        String useStates = sharedPreferences.getString("showUseStates", "");
        userCode = MyCache.getInstance().getString(TopConstantUtil.CODE);
        paraMap.put("page", page + "");
        // Only states 2, 3 and 8 are requested, sorted by approval date with the newest first.
        paraMap.put("state", "2,3,8");
        paraMap.put("rows", rows + "");
        paraMap.put("sord", "desc");
        paraMap.put("sidx", "tmpTable.approvalDate");
        paraMap.put("indexApp",useStates);
        paraMap.put("userCode",userCode);
    }

    @Override
    protected void loadMoreData() {
        // The page advances before initParaMap writes it, so the request fetches the next page
        // with the current filters.
        page++;
        initParaMap();
        tryTo();
    }

    @Override
    public void requestError(ResponseBean response) {
        super.requestError(response);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings, after which the bound views are null.
        unbinder.unbind();
    }

    private void popSerachInfo() {
        // A new dialog view is inflated each time, and the input fields are reassigned to it.
        View view = LayoutInflater.from(getActivity()).
                inflate(R.layout.common_dialog_hr_search, null);
        etDeptName = (EditText) view.findViewById(R.id.et_dept_name);
        ll_spinner = (LinearLayout) view.findViewById(R.id.ll_spinner);
        type_spinner = (Spinner) view.findViewById(R.id.spin_leave_type);
        etUserName = (EditText) view.findViewById(R.id.et_user_name);
        etUserCode = (EditText) view.findViewById(R.id.et_user_code);
        etStartDate = (EditText) view.findViewById(R.id.et_startDate);
        etEndDate = (EditText) view.findViewById(R.id.et_endDate);
        // Typing is disabled, so the start and end dates can only come from the date picker and
        // keep their format.
        etStartDate.setKeyListener(null);
        etEndDate.setKeyListener(null);
        etStartDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDate(true);
            }
        });
        etEndDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDate(false);
            }
        });
        // Cleared so that a leave type chosen in an earlier dialog is not reused when the picker
        // is hidden or left untouched.
        leaveTypeCode = "";
        leaveName = "";
        // The leave-type picker is wired only for leave documents. For other types leaveTypeCode
        // stays empty.
        if (docType.equals("ToaHrLeave")) { //请假
            ll_spinner.setVisibility(View.VISIBLE);
            approveAdapter = new SimpleAdapter(getActivity(), leaveTypeList, R.layout.toa_spinner_item, new String[]{"name"}, new int[]{R.id.spinner_item});
            type_spinner.setAdapter(approveAdapter);
            type_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Reads the code and name of the chosen entry. Choosing the placeholder gives
                    // code -1.
                    Map map = (Map) approveAdapter.getItem(position);
                    leaveTypeCode = com.example.xiaojin20135.topsprosys.crm.util.CommonUtil.isDataNull(map, "code");
                    leaveName = com.example.xiaojin20135.topsprosys.crm.util.CommonUtil.isDataNull(map, "name");
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        }
        MyDialog dialogbuilder = new MyDialog(getActivity());
        dialogbuilder.setTitle(getString(R.string.select));
        dialogbuilder.setView(view);
        dialogbuilder.setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialogbuilder.setPositiveButton(getString(R.string.ok), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty fields are still written, so an empty input overwrites any earlier filter
                // value with an empty string.
                paraMap.put("qry_dispDeptId", etDeptName.getText().toString());
                paraMap.put("qry_dispUserId", etUserName.getText().toString());
                paraMap.put("qry_userCode", etUserCode.getText().toString());
                paraMap.put("qry_startDocDate", etStartDate.getText().toString());
                paraMap.put("qry_endDocDate", etEndDate.getText().toString());
                // The leave type is sent only for a real choice, while an empty code or -1 clears
                // it. The summary text joins each field through isSearchInfoNull and appends the
                // leave name only in this branch.
                if (!leaveTypeCode.equals("") && !leaveTypeCode.equals("-1")) {
                    paraMap.put("leaveTypeCode", leaveTypeCode);
                    etSearchInfo.setText(com.example.xiaojin20135.topsprosys.crm.util.CommonUtil.isSearchInfoNull(etDeptName.getText().toString()) + com.example.xiaojin20135.topsprosys.crm.util.CommonUtil.isSearchInfoNull(etUserName.getText().toString()) + com.example.xiaojin20135.topsprosys.crm.util.CommonUtil.isSearchInfoNull(etUserCode.getText().toString()) + com.example.xiaojin20135.topsprosys.crm.util.CommonUtil.isSearchInfoNull(etStartDate.getText().toString()) + com.example.xiaojin20135.topsprosys.crm.util.CommonUtil.isSearchInfoNull(etEndDate.getText().toString()) + leaveName);
                } else {
                    paraMap.put("leaveTypeCode", "");
                    etSearchInfo.setText(com.example.xiaojin20135.topsprosys.crm.util.CommonUtil.isSearchInfoNull(etDeptName.getText().toString()) + com.example.xiaojin20135.topsprosys.crm.util.CommonUtil.isSearchInfoNull(etUserName.getText().toString()) + com.example.xiaojin20135.topsprosys.crm.util.CommonUtil.isSearchInfoNull(etUserCode.getText().toString()) + com.example.xiaojin20135.topsprosys.crm.util.CommonUtil.isSearchInfoNull(etStartDate.getText().toString()) + com.example.xiaojin20135.topsprosys.crm.util.CommonUtil.isSearchInfoNull(etEndDate.getText().toString()));
                }
                dialog.dismiss();
                // New filters always apply from page 1.
                loadFirstData();
            }
        });
        dialog = dialogbuilder.createDialog();
        dialog.show();
    }

    private void alertDate(final Boolean isStartDate) {
        new DatePickDialog(getActivity(), false).builder().setTitle("选择日期")
                .setPositiveButton("确认", new DatePickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dates are compared as strings, so their order matches date order only
                        // when both sides share one fixed-width, year-first format.
                        String date = getDateValue().toString();
                        String startDate = etStartDate.getText().toString();
                        String endDate = etEndDate.getText().toString();
                        // A date after today is refused with a toast, and neither field changes.
                        if (date.compareTo(com.example.xiaojin20135.topsprosys.crm.util.CommonUtil.getCurrentDate()) > 0) {
                            BaseActivity.showToast(getActivity(), "选择日期请不要超过当前日期");
                        } else {
                            if (isStartDate) {
                                // The start must not be later than an end that is already set.
                                // With no end, any date up to today is accepted, and equal dates
                                // pass.
                                if (!endDate.equals("") && date.compareTo(endDate) > 0) {
                                    BaseActivity.showToast(getActivity(), "请选择开始日期小于结束日期");
                                } else {
                                    etStartDate.setText(date);
                                }
                            } else {
                                // The end must not be earlier than a start that is already set.
                                // With no start, any date up to today is accepted, and equal dates
                                // pass.
                                if (!startDate.equals("") && startDate.compareTo(date) > 0) {
                                    BaseActivity.showToast(getActivity(), "请选择结束日期大于开始日期");
                                } else {
                                    etEndDate.setText(date);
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

}
