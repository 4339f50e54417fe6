/*
 * Shows a paged, pull-to-refresh list of projects from the project-management backend, filtered
 * through a search dialog. On create it sets the title and sort field and fixes the page size at
 * 20, then requests the dropdown code lists; their handler prepends a placeholder entry to each
 * list and opens the search dialog. Confirming the dialog copies its inputs into the qry_* and
 * selection fields, writes a summary into the search box and calls loadFirstData. loadFirstData
 * resets to page 1 and empties the adapter before tryTo sends those fields. loadMoreData reuses
 * the same fields for the next page, and tapping a row opens PmApproveActivity with a copy of that
 * row.
 */
package com.example.xiaojin20135.topsprosys.projectManage;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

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
import com.example.xiaojin20135.topsprosys.util.view.SpinnerView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PmQueryListActivity extends PullToRefreshActivity<Map> {


    private SharedPreferences sharedPreferences;
    //用于连接后台的一些参数，主要用于翻页
    private Map paraMap = new HashMap();

    private String docType = "";


    private LinearLayout llSearch;
    private ViewGroup llSearchFather;

    private AlertDialog.Builder builder;

    private Boolean isUnApproval = true;// 判断是否是已处理还是带办理
    /**
     * Maps a projectstate code to a colour int; filled by loadData from the launching Intent's
     * "dataColor" extra and read in MyHolder for each row.
     */
    private Map<Integer, Integer> colormap;//颜色状态
    /**
     * Set to "approvaltime" in isDealHistory and sent as the sort field, always paired with sord
     * "desc".
     */
    private String sidx = "";//排序字段
    /**
     * The qry_* values change only when the search dialog's OK button is pressed. This one holds
     * the typed department text and is sent as qry_deptname.
     */
    private String qry_dispdeptcode = "";
    private String qry_scname = "";
    private String qry_xmname = "";
    private String qry_pmname = "";
    private String qry_usercode = "";
    private String qry_startdocdate = "";
    private String qry_enddocdate = "";

    //=================================getcode================================
    private List<Map<String, String>> pmWaibaoList;
    /**
     * projectstate and iswaibao hold the selected code ids sent to the server; the matching *name
     * fields are used only for the summary text.
     */
    private String projectstate = "";
    private String projectstatename = "";
    private List<Map<String, String>> pmStateList;
    private String iswaibao = "";
    private String iswaibaoname = "";

    //搜索框上的视图
    private EditText etDeptName, etxmUserName, etxsUserName, etpmName;
    private EditText etStartDate, etEndDate, etSearchInfo;

    private List<Map<String, String>> stateList;

    /**
     * Expects the launching Intent to carry a Serializable map under "dataColor".
     */
    protected void loadData() {
        colormap = (Map<Integer, Integer>) getIntent().getExtras().getSerializable("dataColor");
    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        llSearch = (LinearLayout) findViewById(R.id.ll_search);
        etSearchInfo = (EditText) findViewById(R.id.et_search_info);
        llSearchFather = (ViewGroup) findViewById(R.id.ll_search_father);
        isDealHistory();

        // Page size for every request, sent as pageSize; with page this sets which slice of rows
        // the server returns.
        rows = 20;


        // Its response handler, codeSucess, opens the search dialog, so the dialog appears once
        // the code lists arrive.
        getCodeList();
        builder = new AlertDialog.Builder(this);
    }

    /**
     * Sets the title from the "title" extra, sorts by approval time, and makes tapping the summary
     * field reopen the search dialog.
     */
    private void isDealHistory() {
            setTitleText(getIntent().getStringExtra("title"));
            sidx = "approvaltime";
            etSearchInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popSerachInfo();
                }
            });
    }

    /**
     * 获取下拉框的code
     */
    public void getCodeList() {
        Map param = new HashMap();
        // The string argument names codeSucess below, which receives the response.
        HttpGetData(RetroUtil.PROJECTMANAGE + RetroUtil.projectdataCodeList, "codeSucess", param);

    }

    /**
     * Both lists get the same placeholder map at index 0, with an empty code. Choosing it also
     * blanks the display name, so it adds nothing to the summary text.
     */
    public void codeSucess(ResponseBean r) {
        pmStateList = (List<Map<String, String>>) r.getResult().get("projectstateList");
        pmWaibaoList = (List<Map<String, String>>) r.getResult().get("isincludeproductsList");

        Map<String, String> pmstate = new HashMap<>();
        pmstate.put("name", "请选择");
        pmstate.put("code", "");
        pmStateList.add(0, pmstate);
        pmWaibaoList.add(0, pmstate);

        popSerachInfo();

    }

    @Override
    protected void initItemLayout() {
        setLayoutResId(R.layout.item_pm_index_list);
        setListType(0, true, true);
    }

    // 列表绑定
    protected void MyHolder(BaseViewHolder holder, Map item) {
        View v = holder.getView(R.id.item_index_color);
        int state = CommonUtil.getIntValue(item, "projectstate");
        int color = Color.parseColor(IndexPmMenuActivity.getRandColor());
        if (colormap.containsKey(state)) {
            color = colormap.get(state);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            v.getBackground().mutate().setTint(color);
        } else {
            v.setBackgroundColor(color);
        }

        // Hides the whole approval-time row, not just its text, when the row has no approval time.
        if (CommonUtil.isDateNull(item, "approvaltime").equals("")) {
            ((ViewGroup) holder.getView(R.id.item_index_approvaltime).getParent()).setVisibility(View.GONE);
        } else {
            ((ViewGroup) holder.getView(R.id.item_index_approvaltime).getParent()).setVisibility(View.VISIBLE);
        }

        holder.setText(R.id.item_index_approvaltime, CommonUtil.isDateNull(item, "approvaltime"));
        holder.setText(R.id.item_index_title, CommonUtil.isDataNull(item, "name"));
        holder.setText(R.id.item_index_level, CommonUtil.isDataNull(item, "dispprojectlevel"));
        holder.setText(R.id.item_index_pm_state, CommonUtil.isDataNull(item, "dispprojectstate"));
        holder.setText(R.id.item_index_pm_money, CommonUtil.isMoneyNull(item, "projectmoney"));
        // Managers are shown as name followed by code in brackets.
        holder.setText(R.id.item_index_pm_name, CommonUtil.isDataNull(item, "projectmanagername") + "[" + CommonUtil.isDataNull(item, "projectmanagercode") + "]");
        holder.setText(R.id.item_index_pm_sale_name, CommonUtil.isDataNull(item, "areamanagername") + "[" + CommonUtil.isDataNull(item, "areamanagercode") + "]");
        holder.setText(R.id.item_index_time, CommonUtil.isDateNull(item, "planstarttime"));
        holder.setText(R.id.item_index_endtime, CommonUtil.isDateNull(item, "planendtime"));
    }

    // 下拉刷新
    protected void loadFirstData() {
        // Resetting page and clearing the adapter before the request makes a new filter's results
        // replace the old rows instead of being appended after them.
        super.loadFirstData();
        page = 1;
        rvAdapter.setNewData(new ArrayList<Map>());
        tryTo();
    }


    /**
     * 浏览
     *
     * @param position
     */
    @SingleClick
    @Override
    protected void itemClick(int position) {
        // Copies the row into a new map, so the extra keys added below never touch the adapter's
        // own item. sourceid carries the row's id, and the fixed entries set how PmApproveActivity
        // loads the project.
        Map m = rvAdapter.getItem(position);
        Bundle b = new Bundle();
        Map map = new HashMap();
        map.putAll(m);
        map.put("sourceid", m.get("id"));
        map.put("mobiledataaction", "pm/project/loadProjectInfoForMobile");
        map.put("state", "2");
        map.put("mobileform", "-1");
        map.put("PROGRESS", "-1");
        b.putSerializable("map", (Serializable) map);
        canGo(com.example.xiaojin20135.topsprosys.projectManage.PmApproveActivity.class, b);
    }


    // 翻页加载
    protected void loadMoreData() {
        // page is incremented before the request, so the first call after loadFirstData asks for
        // page 2 with the same filters.
        page++;
        tryTo();
    }

    // 加载数据
    private void tryTo() {
        // page and rows are sent as strings.
        paraMap.put("currentPage", page + "");
        paraMap.put("pageSize", rows + "");
        paraMap.put("sidx", sidx);
        paraMap.put("qry_projectstate", projectstate);
        paraMap.put("qry_ispurchase", iswaibao);
        paraMap.put("sord", "desc");
        paraMap.put("qry_deptname", qry_dispdeptcode);
        paraMap.put("qry_projectmanagername", qry_pmname);
        paraMap.put("qry_areamanagername", qry_scname);
        paraMap.put("qry_name", qry_xmname);
        // The data-permission flag is fixed here and not set from the dialog.
        paraMap.put("qry_dataPermissionFlag", "inChargeMe");
        paraMap.put("qry_actualstarttimestart", qry_startdocdate);
        paraMap.put("qry_actualstarttimeend", qry_enddocdate);
        HttpGetData(RetroUtil.PROJECTMANAGE + RetroUtil.projectQueryListForMobile, "toaMobileOfficeList_myOffApprovalList", paraMap);
    }

    /**
     * The name of this method is the one passed to HttpGetData in tryTo. Rows come from the
     * result's "dataList".
     */
    public void toaMobileOfficeList_myOffApprovalList(ResponseBean r) {
        loadDataSuccess();
        showList((List<Map>) r.getResult().get("dataList"));
    }

    public void requestError(ResponseBean r) {
        super.requestError(r);
    }

    public void requestError(String r) {
        super.requestError(r);
    }


    /**
     * Sends two local broadcasts with the same action and count, one coded "indexPm" and one
     * "indexPmApproval", so receivers that filter on either code get the new count.
     */
    public void sendUpdateBroadCast(int count) {
        Bundle b = new Bundle();
        b.putString("code", "indexPm");// 审批数量更新
        b.putInt("count", count);

        Intent mIntent = new Intent();
        mIntent.setAction("topscomm.topprosys.updateData");
        mIntent.putExtras(b);
        LocalBroadcastManager.getInstance(this).sendBroadcast(mIntent);

        Bundle b2 = new Bundle();
        b2.putString("code", "indexPmApproval");// 审批数量更新
        b2.putInt("count", count);

        Intent mIntent2 = new Intent();
        mIntent2.setAction("topscomm.topprosys.updateData");
        mIntent2.putExtras(b2);
        LocalBroadcastManager.getInstance(this).sendBroadcast(mIntent2);
    }


    // =========================================搜索框==============================================

    /**
     * @desc 弹出搜索框
     */
    private void popSerachInfo() {
        // Each call inflates a fresh view and rebinds the EditText fields to it. The OK handler
        // and alertDate therefore read the dialog that is currently open.
        LayoutInflater factory = LayoutInflater.from(this);
        final View dialogInputFilter = factory.inflate(R.layout.pmquery_dialog_doc_search, null);
        etDeptName = (EditText) dialogInputFilter.findViewById(R.id.et_dept_name);
        etxmUserName = (EditText) dialogInputFilter.findViewById(R.id.et_pm_xm_name);
        etxsUserName = (EditText) dialogInputFilter.findViewById(R.id.et_pm_xs_name);
        etpmName = (EditText) dialogInputFilter.findViewById(R.id.et_pm_name);
        SpinnerView pmStateSpinner = (SpinnerView) dialogInputFilter.findViewById(R.id.pm_state_spinner);
        SpinnerView pmWaibaoSpinner = (SpinnerView) dialogInputFilter.findViewById(R.id.pm_waibao_spinner);
        SpinnerView pmstate = (SpinnerView) dialogInputFilter.findViewById(R.id.pm_state);
        // Working copy of the state and outsourcing picks as code/name pairs, seeded from the
        // committed values. The spinner callbacks write only here; OK copies it into the fields
        // and Cancel drops it.
        final String[] picked = {projectstate, projectstatename, iswaibao, iswaibaoname};
        // The spinners are filled only once codeSucess has loaded the lists; before that they stay
        // empty.
        if (pmStateList != null) {
            pmStateSpinner.setData(pmStateList, new SpinnerView.SelectSpinerListener() {
                @Override
                public void getData(String id, String value) {
                    picked[0] = id;
                    // "全部" and the "请选择" placeholder clear the display name so they are left out
                    // of the summary text. The code id is still kept.
                    if (!value.equals("全部") && !value.equals("请选择"))
                        picked[1] = value;
                    else picked[1] = "";
                }
            });
        }
        if (pmWaibaoList != null) {
            pmWaibaoSpinner.setData(pmWaibaoList, new SpinnerView.SelectSpinerListener() {
                @Override
                public void getData(String id, String value) {
                    picked[2] = id;
                    if (!value.equals("全部") && !value.equals("请选择"))
                        picked[3] = value;
                    else picked[3] = "";
                }
            });
        }

        etStartDate = (EditText) dialogInputFilter.findViewById(R.id.et_start_date);
        etEndDate = (EditText) dialogInputFilter.findViewById(R.id.et_end_date);
        // With no key listener the date fields can't be typed into, so dates only come from
        // alertDate and pass its checks.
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

        // 显示搜索框
        MyDialog dia = new MyDialog(this);
        dia.setView(dialogInputFilter);
        // createDialog is called before the buttons are wired, so both listeners below can dismiss
        // the dialog they belong to.
        dia.setTitle(getString(R.string.select));
        // Created before the buttons are wired (they live in the dialog's view), so each listener
        // below dismisses the dialog it belongs to.
        final android.support.v7.app.AlertDialog dialog = dia.createDialog();

        dia.setPositiveButton(getString(R.string.ok),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Field mapping for the request: etxmUserName goes to qry_xmname, sent as
                        // qry_name, and etpmName goes to qry_pmname, sent as
                        // qry_projectmanagername.
                        qry_dispdeptcode = etDeptName.getText().toString();
                        qry_scname = etxsUserName.getText().toString();
                        qry_startdocdate = etStartDate.getText().toString();
                        qry_enddocdate = etEndDate.getText().toString();
                        qry_xmname = etxmUserName.getText().toString();
                        qry_pmname = etpmName.getText().toString();
                        projectstate = picked[0];
                        projectstatename = picked[1];
                        iswaibao = picked[2];
                        iswaibaoname = picked[3];

                        // Summary order is state, outsourcing, department, etpmName, etxmUserName,
                        // etxsUserName, start date, end date; each value passes through
                        // CommonUtil.isSearchInfoNull first.
                        String infoall = CommonUtil.isSearchInfoNull(projectstatename) + CommonUtil.isSearchInfoNull(iswaibaoname) + CommonUtil.isSearchInfoNull(etDeptName.getText().toString())
                                + CommonUtil.isSearchInfoNull(etpmName.getText().toString()) + CommonUtil.isSearchInfoNull(etxmUserName.getText().toString()) + CommonUtil.isSearchInfoNull(etxsUserName.getText().toString())
                                + CommonUtil.isSearchInfoNull(etStartDate.getText().toString()) + CommonUtil.isSearchInfoNull(etEndDate.getText().toString());
                        etSearchInfo.setText(infoall);
                        // dialog is the one these buttons belong to, so it is dismissed before
                        // the list reloads.
                        dialog.dismiss();
                        loadFirstData();//搜索请求结束刷新页面
                    }
                });

        dia.setNegativeButton(getString(R.string.cancel),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Leaves every committed filter unchanged, since picked and the text
                        // fields are dropped with the dialog.
                        dialog.dismiss();

                    }
                });
        dialog.show();
    }

    /**
     * 打开选择日期框
     *
     * @param isStartDate 是否是开始日期的弹出框
     */
    private void alertDate(final Boolean isStartDate) {
        // Dates are compared with String.compareTo, so the order is correct only when the picked
        // value, the field texts and CommonUtil.getCurrentDate share one fixed-width, year-first
        // format.
        new DatePickDialog(this, false).builder().setTitle("选择日期").setPositiveButton("确认", new DatePickListener() {
            @Override
            public void onClick(View view) {
                String date = getDateValue().toString();
                String startDate = etStartDate.getText().toString();
                String endDate = etEndDate.getText().toString();
                // A date after today is rejected before the start/end check, and the field keeps
                // its old value.
                if (date.compareTo(CommonUtil.getCurrentDate()) > 0) {
                    BaseActivity.showToast(PmQueryListActivity.this, "选择日期请不要超过当前日期");
                    return;
                }
                if (isStartDate) {
                    // A start date is accepted when no end date is set yet or it is on or before
                    // the end date; equal dates pass. The end-date branch mirrors this.
                    if (endDate.equals("") || date.compareTo(endDate) <= 0)
                        etStartDate.setText(date);
                    else
                        BaseActivity.showToast(PmQueryListActivity.this, "请选择开始日期小于结束日期");
                } else {
                    if (startDate.equals("") || startDate.compareTo(date) <= 0)
                        etEndDate.setText(date);
                    else
                        BaseActivity.showToast(PmQueryListActivity.this, "请选择结束日期大于开始日期");
                }
            }
        }).setNegativeButton("取消", new DatePickListener() {
            @Override
            public void onClick(View view) {
            }
        }).show();
    }


    protected int getLayoutId() {
        return R.layout.activity_epidemic_approve_list;
    }

    protected void onPause() {
        // Dismisses any open progress dialog when the screen leaves the foreground, before the
        // superclass pause.
        if (progressDialog != null)
            progressDialog.dismiss();
        super.onPause();
    }
}
