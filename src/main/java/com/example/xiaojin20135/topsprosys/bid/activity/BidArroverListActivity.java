/*
 * Lists bid documents awaiting the current user's approval and, after the menu toggle, the user's
 * approval history, paging through them with pull-to-refresh. onCreate reads the user id and app
 * index from the "userInfo" preferences, and loadData reads the user code from MyCache. tryTo
 * combines these with the page, the state filter and any search criteria in paraMap and requests
 * RetroUtil.crmMobileBidListActionByCode. crmMobileBidListAction_myBidApprovalListByCode takes a
 * ResponseBean, shows its data list and, in pending mode only, broadcasts the record count to the
 * home screen. The search dialog writes its criteria into the same paraMap, so they stay in force
 * across pages until the mode is toggled.
 */
package com.example.xiaojin20135.topsprosys.bid.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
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
import com.example.xiaojin20135.topsprosys.util.MyCache;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;
import com.example.xiaojin20135.topsprosys.util.TopConstantUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 投标签核单据
 */
public class BidArroverListActivity extends PullToRefreshActivity<Map> {

    /**
     * Request parameters shared by every page load. Search criteria and the paging and filter keys
     * written by tryTo all live here, and the map is cleared only when the pending/history mode is
     * toggled.
     */
    private Map paraMap = new HashMap();
    private AlertDialog dialog;
    private EditText etDeptName, etUserName, etStartDate, etEndDate;
    private LinearLayout ll_search;
    private EditText et_search_info;
    /**
     * True while pending documents are shown. It sets the state filter and the search bar
     * visibility, and decides whether the record count is broadcast.
     */
    private Boolean isUnApproval = true;// 是否是待审批
    /**
     * State filter sent with each request: "1" in pending mode, "2,3,4,8" in history mode,
     * switched in onOptionsItemSelected.
     */
    private String state = "1";// 状态码
    /**
     * Read in onCreate from the "userInfo" preferences key showUseStates and sent as indexApp; it
     * stays empty if nothing is stored.
     */
    private String indexApp = "";
    private String userId = "";
    /**
     * User code read from MyCache in loadData and sent as userCode; it stays empty until loadData
     * runs.
     */
    private String code = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_myywxt_approve_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(R.string.indexBid);
        SharedPreferences preferences = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        indexApp = preferences.getString("showUseStates", "");
        userId = preferences.getString("userId", "");
        // The search bar starts hidden because the screen opens in pending mode; it is shown only
        // in history mode.
        ll_search = (LinearLayout) findViewById(R.id.ll_search);
        ll_search.setVisibility(View.GONE);
        et_search_info = (EditText) findViewById(R.id.et_search_info);
        // Tapping the summary field opens the criteria dialog; after OK the field shows a summary
        // of the chosen criteria.
        et_search_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popSerachInfo();
            }
        });
    }

    /**
     * 搜索单据
     */
    private void popSerachInfo() {
        // LayoutInflater类是代码实现中获取布局文件的一种方式，对于每一个已经存在的Context对象都可以通过调用getLayoutInfalter()方法来获取LayoutInflater对象
        View view = LayoutInflater.from(this).inflate(R.layout.common_dialog_doc_search, null);
        // The dialog view is inflated anew on every call, so these fields point at the newest
        // dialog's views and values from an earlier dialog are not carried over.
        etDeptName = (EditText) view.findViewById(R.id.et_dept_name);
        etUserName = (EditText) view.findViewById(R.id.et_user_name);
        etStartDate = (EditText) view.findViewById(R.id.et_startdate);
        etEndDate = (EditText) view.findViewById(R.id.et_enddate);
        // Typing is blocked so the start and end dates can only come from the picker, which enforces the
        // range checks in alertDate.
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

        MyDialog myDialog = new MyDialog(this);
        myDialog.setView(view);
        myDialog.setTitle(getString(R.string.select));
        myDialog.setPositiveButton(getString(R.string.ok),
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Criteria go straight into paraMap, and blank fields are stored as empty
                        // strings; tryTo adds the paging and filter keys on top of them before the
                        // request.
                        paraMap.put("qry_dispDeptId", etDeptName.getText().toString());
                        paraMap.put("qry_dispUserId", etUserName.getText().toString());
                        paraMap.put("qry_startDocDate", etStartDate.getText().toString());
                        paraMap.put("qry_endDocDate", etEndDate.getText().toString());
                        // The summary joins the four values, each passed through
                        // CommonUtil.isSearchInfoNull, in the order department, user, start date,
                        // end date.
                        et_search_info.setText(CommonUtil.isSearchInfoNull(etDeptName.getText().toString()) + CommonUtil.isSearchInfoNull(etUserName.getText().toString()) + CommonUtil.isSearchInfoNull(etStartDate.getText().toString()) + CommonUtil.isSearchInfoNull(etEndDate.getText().toString()));
                        // The dialog is dismissed first; loadFirstData then restarts at page 1 so
                        // the new criteria apply from the first page.
                        dialog.dismiss();
                        loadFirstData();
                    }
                });
        myDialog.setNegativeButton(getString(R.string.cancel),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
        // The created dialog is kept in a field because both button listeners dismiss it through
        // that reference.
        dialog = myDialog.createDialog();
        dialog.show();
    }

    /**
     * 设置和修改日期
     */
    private void alertDate(final Boolean isStartDate) {
        // Checks a picked date before writing it. It may not be later than today, a start date may
        // not be after an already set end date, and an end date may not be before an already set
        // start date; a rejected pick shows a toast and leaves the field unchanged.
        new DatePickDialog(this, false).builder().setTitle("选择日期")
                .setPositiveButton("确认", new DatePickListener() {
                    @Override
                    public void onClick(View view) {
                        String dateStr = this.getDateValue().toString();
                        String startDateStr = etStartDate.getText().toString();
                        String endDateStr = etEndDate.getText().toString();
                        // Dates are compared as strings, which matches calendar order only while
                        // the picker and CommonUtil.getCurrentDate use the same zero-padded
                        // format. Picking today passes, because compareTo returns 0.
                        if (dateStr.compareTo(CommonUtil.getCurrentDate()) > 0) {
                            BaseActivity.showToast(BidArroverListActivity.this, "选择日期请不要超过当前日期");
                        } else {
                            if (isStartDate) {
                                // An empty end date skips the range check, so the start date can
                                // be set first; equal start and end dates are accepted.
                                if ((!endDateStr.equals("")) && (dateStr.compareTo(endDateStr) > 0)) {
                                    BaseActivity.showToast(BidArroverListActivity.this, "请选择开始日期小于结束日期");
                                } else {
                                    etStartDate.setText(dateStr);
                                }
                            } else {
                                // Mirror of the start-date check: an empty start date skips the
                                // test, and a start equal to the pick is allowed.
                                if ((!startDateStr.equals("")) && startDateStr.compareTo(dateStr) > 0) {
                                    BaseActivity.showToast(BidArroverListActivity.this, "请选择结束日期大于开始日期");
                                } else {
                                    etEndDate.setText(dateStr);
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
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.common_menu_title, menu);
        // Only the first item of common_menu_title is used; its title names the mode the toggle
        // switches to, starting with history.
        MenuItem item = menu.getItem(0);
        item.setTitle(R.string.crm_histroy);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Toggles between pending and history mode. The state filter, title, menu label and search
        // bar visibility change together, then the search criteria are cleared and the list
        // reloads from page 1.
        if (item.getItemId() == R.id.menu_item_common_title) {
            if (isUnApproval) {
                isUnApproval = false;
                // History mode requests states 2, 3, 4 and 8 in one comma-separated filter.
                state = "2,3,4,8";
                setTitleText(R.string.crm_histroy);
                item.setTitle(R.string.pendingforapproval);
                ll_search.setVisibility(View.VISIBLE);
            } else {
                isUnApproval = true;
                state = "1";
                item.setTitle(R.string.crm_histroy);
                setTitleText(R.string.indexBid);
                ll_search.setVisibility(View.GONE);
            }
            et_search_info.setText("");
            // Clearing paraMap drops the other mode's search criteria; tryTo puts every paging and
            // filter key again, so no required key is lost.
            paraMap.clear();
            loadFirstData();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void loadData() {
        // Only reads the user code. Requests are started by loadFirstData and loadMoreData through
        // tryTo, and they send whatever code holds at that moment.
        code = MyCache.getInstance().getString(TopConstantUtil.CODE);
    }


    @Override
    protected void initItemLayout() {
        setLayoutResId(R.layout.item_unapproval);
        setListType(0, true, true);
    }


    @Override
    protected void MyHolder(BaseViewHolder holder, Map item) {
        // The state is matched as text in both plain and ".0" form, so a value that arrives as "1"
        // or renders as 1.0 picks the same icon. Any other state, such as 4, falls to the green
        // default.
        String approval_state_type = item.get("state").toString();
        if ("1".equals(approval_state_type) || "1.0".equals(approval_state_type)) {
            holder.setImageDrawable(R.id.icon,
                    this.getResources().getDrawable(R.mipmap.bidlist));
            holder.setTextColor(R.id.tv_node_name, this
                    .getResources().getColor(R.color.nodename));
        } else if ("2".equals(approval_state_type) || "2.0".equals(approval_state_type)) {
            holder.setImageDrawable(R.id.icon,
                    this.getResources().getDrawable(R.drawable.approval_state_green));
            holder.setTextColor(R.id.tv_node_name, this
                    .getResources().getColor(R.color.nodename));
        } else if ("3".equals(approval_state_type) || "3.0".equals(approval_state_type)) {
            holder.setImageDrawable(R.id.icon,
                    this.getResources().getDrawable(R.drawable.approval_state_red));
            holder.setTextColor(R.id.tv_node_name, this
                    .getResources().getColor(R.color.notapprovalcolor));
        } else if ("8".equals(approval_state_type) || "8.0".equals(approval_state_type)) {
            holder.setImageDrawable(R.id.icon,
                    this.getResources().getDrawable(R.drawable.approval_state_yellow));
            holder.setTextColor(R.id.tv_node_name, this
                    .getResources().getColor(R.color.opencolor));
        } else {
            holder.setImageDrawable(R.id.icon,
                    this.getResources().getDrawable(R.drawable.approval_state_green));
            holder.setTextColor(R.id.tv_node_name, this
                    .getResources().getColor(R.color.nodename));
        }
        holder.setText(R.id.tv_disp_doc_type, item.get("dispDocType") == null ? "" : item.get("dispDocType").toString());
        holder.setText(R.id.tv_disp_dept_id, item.get("dispDeptId") == null ? "" : item.get("dispDeptId").toString());
        holder.setText(R.id.tv_disp_user_id, item.get("dispApplyUserId") == null ? "" : item.get("dispApplyUserId").toString());
        // Only the first ten characters of docDate are shown; for example, a value in the form
        // yyyy-MM-ddTHH:mm:ss displays as yyyy-MM-dd.
        holder.setText(R.id.tv_doc_date, item.get("docDate") == null ? "" : item.get("docDate").toString().substring(0, 10));
        holder.setText(R.id.tv_node_name, item.get("nodeName") == null ? "" : item.get("nodeName").toString());
    }

    @Override
    protected void loadFirstData() {
        super.loadFirstData();
        // Paging is reset and the adapter emptied before the request, so stale rows are gone while
        // page 1 loads.
        page = 1;
        rvAdapter.setNewData(new ArrayList<Map>());
        tryTo();
    }

    @Override
    protected void itemClick(int position) {
        Bundle bundle = new Bundle();
        Map item  =rvAdapter.getItem(position);
        // The whole row map goes to the detail screen; the cast needs the row map to be
        // Serializable.
        bundle.putSerializable("map", (java.io.Serializable) item);
        // Opened for a result with request code 1.
        canGoForResult(BidApproveDetailActivity.class, 1, bundle);
    }


    @Override
    protected void loadMoreData() {
        // Advances the page before requesting. paraMap keeps any search criteria, so later pages
        // stay filtered the same way.
        page++;

        tryTo();
    }

    private void tryTo() {


        // Every call rewrites the paging keys, the sort (DocDate descending), the document type
        // list, the state and the user keys. These therefore always match the current mode and
        // page, while the search keys persist.
        paraMap.put("page", "" + page);
        paraMap.put("rows", "" + rows);
        paraMap.put("sidx", "tmpTable.DocDate");
        paraMap.put("sord", "desc");
        paraMap.put("typeList", "CrmBidDocType");
        paraMap.put("state", state);
        paraMap.put("indexApp", indexApp);
        paraMap.put("approvalUserId", userId);
        paraMap.put("userCode", code);
        getDataWithMethod(RetroUtil.crmMobileBidListActionByCode, this.paraMap);
    }


    /**
     * 审批流列表
     */
    public void crmMobileBidListAction_myBidApprovalListByCode(ResponseBean responseBean) {
        loadDataSuccess();
        showList(responseBean.getDataList());
        if (isUnApproval) {
            // The count comes from getRecords parsed as an int and is broadcast only in pending
            // mode, so a history total never replaces the pending badge count.
            int count = Integer.parseInt(responseBean.getRecords());
            sendUpdateBroadcast(count);
        }
    }

    /**
     * 将待审批数量发到首页更新数量
     */
    public void sendUpdateBroadcast(int count) {

        //投标审批
        Bundle bundle = new Bundle();
        // The same count is sent twice as a local broadcast with action
        // topscomm.topprosys.updateData, once under code indexBidApproval and once under indexBid.
        // Receivers in this app keyed on either code get it; LocalBroadcastManager does not
        // deliver outside the process.
        bundle.putString("code", "indexBidApproval");
        bundle.putInt("count", count);
        Intent intent = new Intent();
        intent.setAction("topscomm.topprosys.updateData");
        intent.putExtras(bundle);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        //投标
        Bundle bundle1 = new Bundle();
        bundle1.putString("code", "indexBid");
        bundle1.putInt("count", count);
        Intent intent2 = new Intent();
        intent2.setAction("topscomm.topprosys.updateData");
        intent2.putExtras(bundle1);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent2);
    }
}
