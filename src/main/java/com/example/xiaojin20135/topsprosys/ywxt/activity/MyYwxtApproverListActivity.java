/*
 * Lists the user's business-system approval tasks, either pending ones (state "1") or handled ones
 * (state "'2','3'"). Each page holds ten tasks, newest beginDate first. The options menu switches
 * between the two modes, clearing any search and reloading from page one. Only history mode shows
 * the search field, whose dialog writes user and date filters into the shared paraMap. Each page
 * request goes through tryTo, and loadDataSuccess either appends rows, shows the empty view or
 * reports that no more rows exist. Tapping a row opens MyApproveDetailActivity for a result. In
 * pending mode every successful load broadcasts the total count locally.
 */
package com.example.xiaojin20135.topsprosys.ywxt.activity;

import android.content.Intent;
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
import com.example.xiaojin20135.topsprosys.util.RetroUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 待办的审批  营务系统
 */
public class MyYwxtApproverListActivity extends PullToRefreshActivity<Map> {


    @Override
    protected int getLayoutId() {
        return R.layout.activity_myywxt_approve_list;

    }

    /**
     * Nothing is fetched here. The list is requested by tryTo, which loadFirstData and
     * loadMoreData call.
     */
    @Override
    protected void loadData() {


    }

    private EditText et_search_info;
    private LinearLayout ll_search;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(R.string.indexModuleYw);
        ll_search = (LinearLayout) findViewById(R.id.ll_search);
        // The screen opens in pending mode, so the search bar stays hidden until history is chosen
        // from the menu.
        ll_search.setVisibility(View.GONE);
        et_search_info = (EditText) findViewById(R.id.et_search_info);
        // Tapping the search field opens the filter dialog rather than taking typed input.
        et_search_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popSerachInfo();
            }
        });
    }

    private EditText etDeptName;
    private EditText etUserName;
    private EditText etStartDate;
    private EditText etEndDate;
    /**
     * Request parameters shared by the search dialog and tryTo. tryTo overwrites only the paging,
     * sorting and state keys, so search filters stay in effect for later pages until a mode switch
     * clears the map.
     */
    private Map paraMap = new HashMap();
    private LinearLayout ll_dept;
    /**
     * Kept in a field so the dialog's button handlers can dismiss it. It is assigned before show,
     * so it is set by the time a button is pressed.
     */
    private AlertDialog dialog;

    private void popSerachInfo() {
        View contentView = LayoutInflater.from(this).inflate(
                R.layout.common_dialog_doc_search, null);
        etDeptName = (EditText) contentView.findViewById(R.id.et_dept_name);
        etUserName = (EditText) contentView.findViewById(R.id.et_user_name);
        etStartDate = (EditText) contentView.findViewById(R.id.et_start_date);
        etEndDate = (EditText) contentView.findViewById(R.id.et_end_date);
        ll_dept = (LinearLayout) contentView.findViewById(R.id.ll_dept);
        // With the department row hidden, no department filter is sent, though that field's text
        // still feeds the summary line.
        ll_dept.setVisibility(View.GONE);
        // The start and end dates can only be set through the picker.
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
        MyDialog builder = new MyDialog(this);
        builder.setView(contentView);
        builder.setTitle(getString(R.string.select));
        builder.setPositiveButton(getString(R.string.ok), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the user and the two dates become filters. The search field then shows a
                // summary of the entered values, and the list restarts from page one with them.
                paraMap.put("qry_dispUserId", etUserName.getText()
                        .toString());
                paraMap.put("qry_startDocDate", etStartDate.getText().toString());
                paraMap.put("qry_endDocDate", etEndDate.getText().toString());
                et_search_info.setText(CommonUtil.isSearchInfoNull(etDeptName.getText().toString())
                        + CommonUtil.isSearchInfoNull(etUserName.getText().toString())
                        + CommonUtil.isSearchInfoNull(etStartDate.getText().toString())
                        + CommonUtil.isSearchInfoNull(etEndDate.getText().toString()));
                dialog.dismiss();
                loadFirstData();
            }
        });
        builder.setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog = builder.createDialog();
        dialog.show();
    }

    /**
     * Dates are compared as strings. That gives date order only when the picker value and
     * CommonUtil.getCurrentDate share a fixed-width, year-first text format.
     */
    private void alertDate(final Boolean isStartDate) {
        new DatePickDialog(this, false).builder().setTitle("选择日期").setPositiveButton("确认", new DatePickListener() {
            @Override
            public void onClick(View v) {
                String date = getDateValue().toString();
                String startTime = etStartDate.getText().toString();
                String endTime = etEndDate.getText().toString();
                // A date after today is refused for either field, and the field keeps its old
                // value.
                if (date.compareTo(CommonUtil.getCurrentDate()) > 0) {
                    BaseActivity.showToast(MyYwxtApproverListActivity.this,
                            "选择日期请不要超过当前日期");
                } else {
                    // A start date is accepted when no end is set or it is not after the end. An
                    // end date is accepted when no start is set or it is not before the start.
                    // Equal dates pass, so a one-day range is allowed.
                    if (isStartDate) {
                        if (endTime.equals("") || date.compareTo(endTime) <= 0) {
                            etStartDate.setText(date);
                        } else {
                            BaseActivity.showToast(MyYwxtApproverListActivity.this,
                                    "请选择开始日期小于结束日期");
                        }
                    } else {
                        if (startTime.equals("") || startTime.compareTo(date) <= 0) {
                            etEndDate.setText(date);
                        } else {
                            BaseActivity.showToast(MyYwxtApproverListActivity.this,
                                    "请选择结束日期大于开始日期");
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
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.common_menu_title, menu);
        // The first menu item starts labelled as history because the screen opens on pending
        // tasks.
        menu.getItem(0).setTitle(R.string.crm_histroy);
        return true;
    }

    /**
     * isUnApproval is true in pending mode. state is the value sent as the state parameter: "1",
     * or the quoted list "'2','3'" for approved and rejected tasks.
     */
    private Boolean isUnApproval = true;
    private String state = "1";

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_item_common_title) {
            // Each press flips the mode and swaps the screen title with the item's label. The
            // search bar is shown only in history mode.
            if (isUnApproval) {
                isUnApproval = false;
                state = "'2','3'";
                setTitleText(R.string.crm_histroy);
                item.setTitle(R.string.pendingforapproval);
                ll_search.setVisibility(View.VISIBLE);
            } else {
                isUnApproval = true;
                state = "1";
                item.setTitle(R.string.crm_histroy);
                setTitleText(R.string.indexModuleYw);
                ll_search.setVisibility(View.GONE);
            }
            // The old search summary and all filters are dropped before page one reloads, so a
            // search never carries over between modes.
            et_search_info.setText("");
            paraMap.clear();
            loadFirstData();
        }
        return super.onOptionsItemSelected(item);
    }

    //recycleview定义
    @Override
    protected void initItemLayout() {
        setLayoutResId(R.layout.item_ywxtunapproval);
        setListType(0, true, true);
    }

    @Override
    protected void MyHolder(BaseViewHolder holder, Map itemData) {
        // State may arrive as "1" or as "1.0", so both forms are checked. 1 gets the operation
        // icon, 2 green, 3 red with its own node-name color, and 8 yellow with its own color. Any
        // other value falls back to green.
        String state = itemData.get("State").toString();
        if ("1".equals(state) || "1.0".equals(state)) {
            holder.setImageDrawable(R.id.icon,
                    getResources().getDrawable(R.mipmap.operation));
            holder.setTextColor(R.id.tv_node_name, getResources().getColor(R.color.nodename));
        } else if ("2".equals(state) || "2.0".equals(state)) {//审核通过
            holder.setImageDrawable(R.id.icon,
                    getResources().getDrawable(R.drawable.approval_state_green));
            holder.setTextColor(R.id.tv_node_name, getResources().getColor(R.color.nodename));
        } else if ("3".equals(state) || "3.0".equals(state)) {//驳回
            holder.setImageDrawable(R.id.icon,
                    getResources().getDrawable(R.drawable.approval_state_red));
            holder.setTextColor(R.id.tv_node_name, getResources().getColor(R.color.notapprovalcolor));
        } else if ("8".equals(state) || "8.0".equals(state)) {
            holder.setImageDrawable(R.id.icon,
                    getResources().getDrawable(R.drawable.approval_state_yellow));
            holder.setTextColor(R.id.tv_node_name, getResources().getColor(R.color.opencolor));
        } else {
            holder.setImageDrawable(R.id.icon,
                    getResources().getDrawable(R.drawable.approval_state_green));
            holder.setTextColor(R.id.tv_node_name, getResources().getColor(R.color.nodename));
        }
        holder.setText(R.id.tv_disp_doc_type, (itemData.get("dispDocType") == null) ? "" : itemData.get("dispDocType").toString());
        holder.setText(R.id.tv_disp_dept_id, (itemData.get("BMMC") == null ? "" : itemData.get("BMMC").toString()));//申请单位
        holder.setText(R.id.tv_disp_user_id, (itemData.get("CREATEOR") == null ? "" : itemData.get("CREATEOR").toString()));//申请人
        // Only the first ten characters of APPLYTIME are kept, so a date-time text shows just its
        // date. A value shorter than ten characters makes substring throw.
        holder.setText(R.id.tv_doc_date, (itemData.get("APPLYTIME") == null ? "" : itemData.get("APPLYTIME").toString().substring(0, 10)));//申请日期
        holder.setText(R.id.tv_node_name, (itemData.get("NodeName") == null ? "" : itemData.get("NodeName").toString()));//节点名称
    }

    @Override
    protected void loadFirstData() {
        // A restart resets the page to one and empties the adapter, so the new query's rows do not
        // follow the old ones.
        super.loadFirstData();
        page = 1;
        rvAdapter.setNewData(new ArrayList());
        tryTo();
    }

    @Override
    protected void itemClick(int pos) {
        Bundle arg = new Bundle();
        // The row map travels as the "map" extra, which MyApproveDetailActivity reads in loadData.
        // Request code 1 is used so that screen's RESULT_OK comes back here.
        arg.putSerializable("map", (java.io.Serializable) rvAdapter.getItem(pos));
        canGoForResult(MyApproveDetailActivity.class, 1, arg);
    }

    @Override
    protected void loadMoreData() {
        // The next page reuses paraMap, so the current mode and any filters still apply.
        page++;
        tryTo();
    }

    private void tryTo() {
        // Page numbers start at 1. Each request asks for ten rows sorted by beginDate, newest
        // first.
        paraMap.put("page", page+"");
        paraMap.put("rows", "10");
        paraMap.put("sidx", "beginDate");
        paraMap.put("sord", "desc");
        paraMap.put("state", state);
        tryToGetData("" + RetroUtil.BASEYWXTURL + RetroUtil.ywxt_listUnApproved, paraMap);
    }

    @Override
    public void loadDataSuccess(Object object) {
        loadDataSuccess();
        ResponseBean responseBean = (ResponseBean) object;
        List<Map> reData = responseBean.getDataList();
        // An empty result on page one shows the empty view. On a later page it only means the end
        // of the list was reached.
        if (reData != null && reData.size() > 0) {
            showList(reData);
        } else {
            if (page == 1) {
                setEmpty();
            } else {
                showToast(this, R.string.no_more);
            }
        }
        //只有加载待办任务数的时候才更新数据
        if (isUnApproval) {
            // The total from getRecords goes out as a local broadcast tagged with code
            // indexModuleYw, so a listener can update that module's pending count. getRecords must
            // be integer text, or parseInt throws.
            Bundle bundle = new Bundle();
            bundle.putString("code","indexModuleYw");
            bundle.putInt("count",Integer.parseInt(responseBean.getRecords()));
            Intent updateData = new Intent();
            updateData.setAction("topscomm.topprosys.updateData");
            updateData.putExtras(bundle);
            LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(this);
            localBroadcastManager.sendBroadcast(updateData);
        }
    }


}
