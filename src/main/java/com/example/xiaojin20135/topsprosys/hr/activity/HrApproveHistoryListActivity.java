/*
 * Lists HR approval records in states 2, 3 and 8 in a paged pull-to-refresh list, filtered by a
 * document-type spinner and a search dialog. All requests share one paraMap: the spinner, the
 * dialog's OK button and initParaMap each write keys into it, and loadFirstData or loadMoreData
 * sends it through tryTo. Filters therefore stay in force across pages until they are overwritten.
 * Responses arrive at toaMobileHrListAction_myHrApprovalList, which also refreshes the leave-type
 * choices offered by the dialog. Tapping a row opens HrApproveActivity with that row's map.
 */
package com.example.xiaojin20135.topsprosys.hr.activity;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.Spinner;

import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xiaojin20135.basemodule.activity.BaseActivity;
import com.example.xiaojin20135.basemodule.activity.recycle.PullToRefreshActivity;
import com.example.xiaojin20135.basemodule.listener.DatePickListener;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.basemodule.view.DatePickDialog;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.activity.MyDialog;
import com.example.xiaojin20135.topsprosys.hr.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.util.MyCache;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;
import com.example.xiaojin20135.topsprosys.util.TopConstantUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HrApproveHistoryListActivity extends PullToRefreshActivity<Map> {
    /**
     * Keys written here are never removed, so qry_docType, the qry_ date, dept and user filters
     * and leaveTypeCode keep applying to later requests until replaced.
     */
    private Map paraMap = new HashMap();
    private String docType = "";
    private String leaveTypeCode = "";
    /**
     * Android calls onItemSelected once when the spinner is first set up; this flag lets that
     * first call record the doc type without reloading the list.
     */
    private boolean isLoad = false;
    Spinner spinDocType;
    EditText etSearchInfo;
    SimpleAdapter approveAdapter;
    String leaveName = "";
    private LinearLayout ll_spinner;
    private Spinner type_spinner;
    private EditText etDeptName;
    private EditText etUserName;
    private EditText etStartDate;
    private EditText etEndDate;
    private android.support.v7.app.AlertDialog dialog;
    private AlertDialog.Builder builder;
    private SharedPreferences sharedPreferences;
    /**
     * Replaced by every list response, with a "请选择" placeholder of code "-1" put at index 0.
     */
    private List<Map<String, String>> leaveTypeList = new ArrayList<>();
    private String userCode="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(R.string.deal_history);
        // spinDocType and etSearchInfo must already be bound (see the ViewBinding class) when
        // these listeners are attached.
        spinDocType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position is turned into a type code, which popSerachInfo also reads to
                // decide whether to offer the leave-type filter.
                HrApproveHistoryListActivity.this.docType = CommonUtil.hrDocTypeToCode(position);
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
    protected void loadData() {
        // initParaMap reads both sharedPreferences and userCode, so this must run before any
        // request is built.
        sharedPreferences = getSharedPreferences("userInfo", MODE_PRIVATE);
        userCode = MyCache.getInstance().getString(TopConstantUtil.CODE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.common_activity_approve_list;
    }

    @Override
    protected void initItemLayout() {
        setLayoutResId(R.layout.common_recycle_item_approval);
        setListType(0, true, true);
    }

    @Override
    protected void MyHolder(BaseViewHolder helper, Map m) {
        // Transfer documents of type ToaHrAdjustDept relabel the user and department headers;
        // every other type uses the default labels.
        String docType = com.example.xiaojin20135.topsprosys.crm.util.CommonUtil.getTrimString(m, "docType");
        if ("ToaHrAdjustDept".equals(docType)) {//调动部门单据
            helper.setText(R.id.title_user, getString(R.string.tranfer_disp_user));
            helper.setText(R.id.title_dept, getString(R.string.transfer_out_dept));
        } else {
            helper.setText(R.id.title_user, getString(R.string.disp_user_id));
            helper.setText(R.id.title_dept, getString(R.string.dept_name));
        }

        String state = com.example.xiaojin20135.topsprosys.crm.util.CommonUtil.getTrimString(m, "state");
        // state may arrive as "1" or "1.0" and so on, so both forms are checked. 1 shows the
        // hrlist icon, 2 green, 3 red with the not-approved colour, 8 yellow with the open colour,
        // and any other value looks like 2.
        if ("1".equals(state) || "1.0".equals(state)) {
            helper.setImageDrawable(R.id.icon, getResources().getDrawable(R.mipmap.hrlist));
            helper.setTextColor(R.id.tv_node_name, getResources().getColor(R.color.nodename));
        } else if ("2".equals(state) || "2.0".equals(state)) {
            helper.setImageDrawable(R.id.icon, getResources().getDrawable(R.drawable.approval_state_green));
            helper.setTextColor(R.id.tv_node_name, getResources().getColor(R.color.nodename));
        } else if ("3".equals(state) || "3.0".equals(state)) {
            helper.setImageDrawable(R.id.icon, getResources().getDrawable(R.drawable.approval_state_red));
            helper.setTextColor(R.id.tv_node_name, getResources().getColor(R.color.notapprovalcolor));
        } else if ("8".equals(state) || "8.0".equals(state)) {
            helper.setImageDrawable(R.id.icon, getResources().getDrawable(R.drawable.approval_state_yellow));
            helper.setTextColor(R.id.tv_node_name, getResources().getColor(R.color.opencolor));
        } else {
            helper.setImageDrawable(R.id.icon, getResources().getDrawable(R.drawable.approval_state_green));
            helper.setTextColor(R.id.tv_node_name, getResources().getColor(R.color.nodename));
        }

        helper.setText(R.id.tv_disp_doc_type, com.example.xiaojin20135.topsprosys.crm.util.CommonUtil.isDataNull(m, "dispDocType"));
        helper.setText(R.id.tv_disp_dept_id, com.example.xiaojin20135.topsprosys.crm.util.CommonUtil.isDataNull(m, "dispDeptId"));
        helper.setText(R.id.tv_disp_user_id, com.example.xiaojin20135.topsprosys.crm.util.CommonUtil.isDataNull(m, "dispUserId"));
        // docDate goes through the date helper while the other fields use the plain text helper.
        helper.setText(R.id.tv_doc_date, com.example.xiaojin20135.topsprosys.crm.util.CommonUtil.isDateNull(m, "docDate"));
        helper.setText(R.id.tv_node_name, com.example.xiaojin20135.topsprosys.crm.util.CommonUtil.isDataNull(m, "nodeName"));
    }

    @Override
    protected void loadFirstData() {
        super.loadFirstData();
        // 加载第一页的时候，初始化页码。
        page = 1;
        // 加载数据前,初始化map框架数据
        initParaMap();
        // The list is emptied before the request so that page 1 replaces the old rows instead of
        // being appended.
        rvAdapter.setNewData(new ArrayList());
        tryTo();
    }

    @Override
    protected void itemClick(int position) {
        Bundle bundle = new Bundle();
        bundle.putString("fromPage", "HrApproveHistoryListActivity");
        // The row's map is passed as a Serializable; the cast throws at runtime if that map type
        // does not implement Serializable.
        bundle.putSerializable("map", (java.io.Serializable) rvAdapter.getItem(position));
        canGo(HrApproveActivity.class, bundle);
    }

    @Override
    protected void loadMoreData() {
        // page is increased before initParaMap copies it, so after page 1 the next request asks
        // for page 2 with the same filters.
        page++;
        initParaMap();
        // 每次加载数据,都会刷新框架数据的整体
        tryTo();
    }

    /**
     * 刷新数据、加载更多数据
     */
    private void tryTo() {
        // The handler name differs from the URL constant's name; this string must match the method
        // below, not the constant.
        tryToGetData(RetroUtil.HRURL + RetroUtil.toaMobileHrListAction_myHrApprovalListByCode, "toaMobileHrListAction_myHrApprovalList", paraMap);
    }

    /**
     * 刷新数据结果
     *
     * @param bean
     */
    public void toaMobileHrListAction_myHrApprovalList(ResponseBean bean) {
        loadDataSuccess();
        // The leave types are refreshed on each page. The placeholder at index 0 lets the dialog
        // spinner start on "请选择", whose code "-1" the OK button treats as no leave filter.
        leaveTypeList = (List<Map<String, String>>) bean.getDataMap().get("leaveTypes");
        Map<String, String> dataMap = new HashMap<>();
        dataMap.put("name", "请选择");
        dataMap.put("code", "-1");
        leaveTypeList.add(0, dataMap);

        List<Map> mapList = bean.getListDataMap();
        showList(mapList);
        mapList.clear();
    }


    /**
     * 构造paraMap框架数据
     */
    private void initParaMap() {
        // showUseStates falls back to "" when never saved and is sent as indexApp. state is fixed
        // to "2,3,8", and the rows are sorted by approval date, newest first.
        String showUseStates = sharedPreferences.getString("showUseStates", "");
        paraMap.put("page", page + "");
        paraMap.put("state", "2,3,8");
        paraMap.put("rows", rows + "");
        paraMap.put("sord", "desc");
        paraMap.put("sidx", "tmpTable.approvalDate");
        paraMap.put("indexApp", showUseStates);
        paraMap.put("userCode", userCode);
    }

    /**
     * A fresh dialog view is inflated each time, so its fields start empty while paraMap still
     * holds the previous filters until OK overwrites them.
     */
    private void popSerachInfo() {
        View view = LayoutInflater.from(this).inflate(R.layout.common_dialog_hr_search, null);
        etDeptName = (EditText) view.findViewById(R.id.et_dept_name);
        ll_spinner = (LinearLayout) view.findViewById(R.id.ll_spinner);
        type_spinner = (Spinner) view.findViewById(R.id.spin_leave_type);
        etUserName = (EditText) view.findViewById(R.id.et_user_name);
        etStartDate = (EditText) view.findViewById(R.id.et_start_date);
        etEndDate = (EditText) view.findViewById(R.id.et_end_date);
        // Without a key listener, the start and end dates can only be set through the date picker.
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

        // The leave choice is reset on each opening; the leave-type spinner is offered only when
        // the current doc type is ToaHrLeave.
        leaveTypeCode = "";
        leaveName = "";
        if (docType.equals("ToaHrLeave")) {
            ll_spinner.setVisibility(View.VISIBLE);
            approveAdapter = new SimpleAdapter(this, leaveTypeList, R.layout.toa_spinner_item, new String[]{"name"}, new int[]{R.id.spinner_item});
            type_spinner.setAdapter(approveAdapter);
            type_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    Map item = (Map) approveAdapter.getItem(position);
                    leaveTypeCode = com.example.xiaojin20135.topsprosys.crm.util.CommonUtil.isDataNull(item, "code");
                    leaveName = com.example.xiaojin20135.topsprosys.crm.util.CommonUtil.isDataNull(item, "name");
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        }
        // This local dialog is only a builder; the Cancel and OK handlers close the field
        // this.dialog, which createDialog sets below.
        MyDialog dialog = new MyDialog(this);
        dialog.setTitle(getString(R.string.select));
        dialog.setView(view);
        dialog.setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HrApproveHistoryListActivity.this.dialog.dismiss();
            }
        });
        dialog.setPositiveButton(getString(R.string.ok), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All four text filters are written even when empty, so clearing a field on OK
                // also clears that filter.
                paraMap.put("qry_dispDeptId", etDeptName.getText().toString());
                paraMap.put("qry_dispUserId", etUserName.getText().toString());
                paraMap.put("qry_startDocDate", etStartDate.getText().toString());
                paraMap.put("qry_endDocDate", etEndDate.getText().toString());
                // A leave filter is applied only for a real choice, not "" or the "-1"
                // placeholder; otherwise leaveTypeCode is set to "" so an earlier choice stops
                // applying. The search box shows the joined field summaries, plus the leave name
                // when one was chosen.
                if(!leaveTypeCode.equals("") && !leaveTypeCode.equals("-1")){
                    paraMap.put("leaveTypeCode", leaveTypeCode);
                    etSearchInfo.setText(com.example.xiaojin20135.topsprosys.crm.util.CommonUtil.isSearchInfoNull(etDeptName.getText().toString()) + com.example.xiaojin20135.topsprosys.crm.util.CommonUtil.isSearchInfoNull(etUserName.getText().toString()) +
                            com.example.xiaojin20135.topsprosys.crm.util.CommonUtil.isSearchInfoNull(etStartDate.getText().toString()) + com.example.xiaojin20135.topsprosys.crm.util.CommonUtil.isSearchInfoNull(etEndDate.getText().toString()) + leaveName);
                }else {
                    paraMap.put("leaveTypeCode","");
                    etSearchInfo.setText(com.example.xiaojin20135.topsprosys.crm.util.CommonUtil.isSearchInfoNull(etDeptName.getText().toString()) + com.example.xiaojin20135.topsprosys.crm.util.CommonUtil.isSearchInfoNull(etUserName.getText().toString()) +
                            com.example.xiaojin20135.topsprosys.crm.util.CommonUtil.isSearchInfoNull(etStartDate.getText().toString()) + com.example.xiaojin20135.topsprosys.crm.util.CommonUtil.isSearchInfoNull(etEndDate.getText().toString()));
                }
                HrApproveHistoryListActivity.this.dialog.dismiss();
                // loadFirstData resets the page to 1 and reloads with the new filters.
                loadFirstData();
            }
        });
        this.dialog = dialog.createDialog();
        this.dialog.show();
    }

    /**
     * Dates are compared as strings, which matches calendar order only when all three values share
     * the same zero-padded, year-first format.
     */
    private void alertDate(final Boolean isStartDate) {
        new DatePickDialog(this, false).builder().setTitle("选择日期")
                .setPositiveButton("确认", new DatePickListener() {
                    @Override
                    public void onClick(View view) {
                        String dateValue = getDateValue().toString();
                        String startDateValue = etStartDate.getText().toString();
                        String endDateValue = etEndDate.getText().toString();
                        /*不允许选择超过当前日期之后的时间*/
                        if (dateValue.compareTo(com.example.xiaojin20135.topsprosys.crm.util.CommonUtil.getCurrentDate()) > 0) {
                            BaseActivity.showToast(HrApproveHistoryListActivity.this, "选择日期请不要超过当前日期");
                        } else {
                            /*根据开始时间跟结束时间的日期情况赋值，如开始的时间大于结束时间不允许赋值*/
                            if (isStartDate) {
                                // A start date is refused only when it is later than a non-empty
                                // end date; equal dates pass because compareTo returns 0.
                                if (!endDateValue.equals("") && dateValue.compareTo(endDateValue) > 0) {
                                    BaseActivity.showToast(HrApproveHistoryListActivity.this, "请选择开始日期小于结束日期");
                                } else {
                                    etStartDate.setText(dateValue);
                                }
                            } else {
                                // An end date is refused only when a non-empty start date is later
                                // than it.
                                if (!startDateValue.equals("") && startDateValue.compareTo(dateValue) > 0) {
                                    BaseActivity.showToast(HrApproveHistoryListActivity.this, "请选择结束日期大于开始日期");
                                } else {
                                    etEndDate.setText(dateValue);
                                }
                            }
                        }
                    }
                })
                .setNegativeButton("取消", new DatePickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                }).show();
    }

}
