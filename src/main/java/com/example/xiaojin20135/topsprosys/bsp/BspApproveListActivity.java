/*
 * Shows a paged, pull-to-refresh list of approval documents fetched from the server: pending
 * items, or already handled history, depending on the codeName extra read in onCreate. Each page
 * request in tryTo sends the current page, sort field, state and filter fields. The response
 * handler shows the rows and, for the pending list, broadcasts the total so the home screen counts
 * refresh. In history mode, tapping the search box opens a filter dialog whose date fields are set
 * through a picker; confirming copies the inputs into the qry_ fields and reloads from page one.
 * Tapping a row opens a web page for that document.
 */
package com.example.xiaojin20135.topsprosys.bsp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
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
import com.example.xiaojin20135.topsprosys.activity.H5WebViewActivity;
import com.example.xiaojin20135.topsprosys.activity.MyDialog;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;
import com.example.xiaojin20135.topsprosys.util.SingleClick;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Rows are raw maps from the server's dataList. page and rows are inherited paging fields, which
 * tryTo sends as currentPage and pageSize.
 */
public class BspApproveListActivity extends PullToRefreshActivity<Map> {

    private SharedPreferences sharedPreferences;

    /**
     * Reused for every request. tryTo overwrites all of its keys each time, so values from an
     * earlier request never linger under a different filter.
     */
    private Map paraMap = new HashMap<>();

    //判断是待处理还是已处理
    private Boolean isUnApproval = true;

    private String state = "1";//1 待审批  2,3,8 已处理
    /**
     * Sort column sent as sidx: docdate for the pending list, switched to approvaldate in history
     * mode.
     */
    private String sidx = "docdate";
    private String docType = "";

    private EditText etDeptName;
    private EditText etUserName;
    private EditText etUserCode;
    private EditText etStartDate;
    private EditText etEndDate;

    private EditText etSearchInfo;
    private android.support.v7.app.AlertDialog dialog;
    private AlertDialog.Builder builder;

    //筛选参数
    private String qry_dispdeptcode = "";
    /**
     * The qry_ fields hold the history filters. They start empty, are filled only when the filter
     * dialog is confirmed, and are sent empty in pending mode.
     */
    private String qry_dispusercode = "";
    private String qry_usercode = "";
    private String qry_startdocdate = "";
    private String qry_enddocdate = "";
    private LinearLayout llSearch;

    private ViewGroup llSearchFather;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_epidemic_approve_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        llSearch = (LinearLayout) findViewById(R.id.ll_search);
        etSearchInfo = (EditText) findViewById(R.id.et_search_info);
        llSearchFather = (ViewGroup) findViewById(R.id.ll_search_father);
        // Twenty rows per page, sent as pageSize; loadMoreData steps through the list in blocks of
        // this size.
        rows = 20;
        // Runs after etSearchInfo and llSearch are looked up, because it attaches a listener to
        // the first and may remove the second.
        isDealHistory();

        builder = new AlertDialog.Builder(this);

    }

    @Override
    protected void loadData() {
        // tryTo reads showUseStates from these preferences, so this must run before any page
        // request, or tryTo fails on a null field.
        sharedPreferences = getSharedPreferences("userInfo", Activity.MODE_PRIVATE);
    }

    private void isDealHistory() {

        // True only when the codeName extra is exactly indexBspApprovalHistory, and despite its
        // name the flag then marks history mode. The extra must be present, because equals is
        // called on it directly and a missing extra throws.
        isUnApproval = getIntent().getStringExtra("codeName").equals("indexBspApprovalHistory");
        if (isUnApproval) {
            // History shows handled documents in states 2, 3 and 8, newest first by approval date,
            // and the search box opens the filter dialog.
            state = "2,3,8";
            setTitleText(R.string.deal_history);
            sidx = "approvaldate";
            etSearchInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    popSerachInfo();
                }
            });
        } else {
            // Pending mode restores every default and removes the search bar, so no filter is sent
            // and the list shows state 1 sorted by document date.
            isUnApproval = true;
            //reset搜索参数
            sidx = "docdate";
            state = "1";
            qry_dispdeptcode = "";
            qry_dispusercode = "";
            qry_usercode = "";
            qry_startdocdate = "";
            qry_enddocdate = "";
            docType = "";
            CommonUtil.deleteView(llSearch);
            setTitleText(R.string.approval_list);
        }
    }

    @Override
    protected void initItemLayout() {
        setLayoutResId(R.layout.common_recycle_item_approval);
        setListType(0, true, true);
    }

    @Override
    protected void MyHolder(BaseViewHolder helper, Map map) {
        // Labels depend on document type: absence and department-change documents relabel the user
        // row, and department change also relabels the department row.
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
        // State may arrive as an integer string or as a double string such as 1.0, so each branch
        // accepts both forms. Pending (1) only colors the node name, 2, 3 and 8 get green, red and
        // yellow icons, and any other value falls back to green.
        if ("1".equals(state) || "1.0".equals(state)) {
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
        helper.setText(R.id.tv_disp_doc_type, CommonUtil.isDataNull(map, "dispdoctype"));
        helper.setText(R.id.tv_disp_dept_id, CommonUtil.isDataNull(map, "dispdeptcode"));
        // Shown as name[code]; for example, username A with usercode 1001 shows A[1001].
        helper.setText(R.id.tv_disp_user_id, CommonUtil.isDataNull(map, "username") + "[" + CommonUtil.isDataNull(map, "usercode") + "]");
        helper.setText(R.id.tv_doc_date, CommonUtil.isDateNull(map, "docdate"));
        helper.setText(R.id.tv_node_name, CommonUtil.isDataNull(map, "extendfield2"));
    }

    @Override
    protected void loadFirstData() {
        super.loadFirstData();
        // Resets paging to the first page and empties the adapter before requesting, so a refresh
        // or a new filter replaces the list instead of appending to it.
        page = 1;
        rvAdapter.setNewData(new ArrayList<>());
        tryTo();

    }

    @Override
    @SingleClick
    protected void itemClick(int i) {
        Map rowMap = rvAdapter.getItem(i);
        //跳转
        Bundle bundle = new Bundle();
        // True only when state is numerically 1, whether it came as 1 or 1.0. For example, id 12,
        // sourceid 5 and state 1 append ?id=12&sourceid=5&needApprove=true to the approval URL.
        boolean needApprove = CommonUtil.str2Doubule(rowMap, "state").doubleValue() == 1.0;
        bundle.putString("url", BspHelp.indexSugApprovalUrl + "?id="
                + CommonUtil.getBigDecimalNull(rowMap, "id") + "&sourceid=" + CommonUtil.getBigDecimalNull(rowMap, "sourceid") + "&needApprove=" + needApprove);
        // Opened for a result with request code 1.
        canGoForResult(H5WebViewActivity.class, 1, bundle);

    }

    @Override
    protected void loadMoreData() {
        // Advances the page before requesting, so with 20 rows, page 2 asks for rows 21 to 40.
        page += 1;
        tryTo();
    }

    private void tryTo() {
        // Empty string when the preference was never stored.
        String showUseStates = sharedPreferences.getString("showUseStates", "");
        paraMap.put("currentPage", page + "");
        paraMap.put("pageSize", rows + "");
        paraMap.put("sidx", sidx);
        paraMap.put("sord", "desc");
        paraMap.put("state", state);
        paraMap.put("indexApp", showUseStates);
        // The document type sent is always this fixed value; the docType field is not used in the
        // request.
        paraMap.put("doctype", "BspMobileDocType");
        paraMap.put("qry_dispdeptcode", qry_dispdeptcode);
        paraMap.put("qry_dispusercode", qry_dispusercode);
        paraMap.put("qry_usercode", qry_usercode);
        paraMap.put("qry_startdocdate", qry_startdocdate);
        paraMap.put("qry_enddocdate", qry_enddocdate);

        // The second argument names the success handler below as a string, so the two must stay
        // identical.
        HttpGetData(RetroUtil.BSP + "app/appapproval/myApprovalList", "bspMobileOfficeList_myOffApprovalList", paraMap);

    }

    public void bspMobileOfficeList_myOffApprovalList(ResponseBean retBean) {
        loadDataSuccess();
        showList((List<Map>) retBean.getResult().get("dataList"));
        // Only the pending list reports its total. records may come back as a double string such
        // as 37.0, so it is parsed as Double and truncated, giving 37 for the broadcast.
        if ("1".equals(state)) {
            Map dataMap = (Map) retBean.getResult().get("dataMap");
            int records = Double.valueOf(dataMap.get("records").toString()).intValue();
            sendUpdateBroadCast(records);
        }

    }

    @Override
    public void requestError(ResponseBean retBean) {
        super.requestError(retBean);
    }

    @Override
    public void requestError(String url) {
        super.requestError(url);

    }

    public void sendUpdateBroadCast(int records) {

        //传送广播通知,首页更新数据

        //首页也要更新数据
        Bundle bundle11 = new Bundle();
        bundle11.putString("code", "indexBsp");
        bundle11.putInt("count", records);
        Intent intent11 = new Intent();
        // Two broadcasts with the same action carry the same count, one keyed indexBsp and one
        // indexBspApproval, so both home entries show the pending total.
        intent11.setAction("topscomm.topprosys.updateData");
        intent11.putExtras(bundle11);
        // LocalBroadcastManager delivers only to receivers registered within this app's process.
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent11);
        Bundle bundle = new Bundle();
        bundle.putString("code", "indexBspApproval");
        bundle.putInt("count", records);
        Intent intent = new Intent();
        intent.setAction("topscomm.topprosys.updateData");
        intent.putExtras(bundle);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    private void popSerachInfo() {
        LayoutInflater inflater = LayoutInflater.from(this);
        // A new view is inflated on every open, so the dialog starts blank each time, while the
        // last filters remain in the qry_ fields and the search box summary.
        View inflate = inflater.inflate(R.layout.common_dialog_doc_search, null);
        etDeptName = inflate.findViewById(R.id.et_dept_name);
        etUserName = inflate.findViewById(R.id.et_user_name);
        etUserCode = inflate.findViewById(R.id.et_user_code);
        etStartDate = inflate.findViewById(R.id.et_start_date);
        etEndDate = inflate.findViewById(R.id.et_end_date);
        // Key input is disabled so the date fields can be set only through the picker in
        // alertDate.
        etStartDate.setKeyListener(null);
        etStartDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDate(true);
            }
        });
        etEndDate.setKeyListener(null);
        etEndDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDate(false);
            }
        });
        MyDialog builder = new MyDialog(BspApproveListActivity.this);
        builder.setView(inflate);
        builder.setTitle(getString(R.string.select));
        builder.setPositiveButton(getString(R.string.ok), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming copies every input, empty or not, into the filters and builds the
                // search box summary from each field. It then reloads from page one.
                qry_dispdeptcode = etDeptName.getText().toString();
                qry_dispusercode = etUserName.getText().toString();
                qry_startdocdate = etStartDate.getText().toString();
                qry_enddocdate = etEndDate.getText().toString();
                qry_usercode = etUserCode.getText().toString();
                etSearchInfo.setText(CommonUtil.isSearchInfoNull(etDeptName.getText().toString()) + CommonUtil.isSearchInfoNull(etUserName.getText().toString())
                        + CommonUtil.isSearchInfoNull(etUserCode.getText().toString())
                        + CommonUtil.isSearchInfoNull(etStartDate.getText().toString()) + CommonUtil.isSearchInfoNull(etEndDate.getText().toString()));
                dialog.dismiss();
                loadFirstData();
            }
        });
        builder.setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes without touching the filters, so the previous search stays in
                // effect.
                dialog.dismiss();
            }
        });
        // dialog is assigned here, before any button can be pressed, so the click handlers above
        // can dismiss it.
        dialog = builder.createDialog();
        dialog.show();
    }

    private void alertDate(Boolean isStart) {
        new DatePickDialog(BspApproveListActivity.this, false).builder().setTitle("选择日期").setPositiveButton("确认", new DatePickListener() {
            @Override
            public void onClick(View view) {
                // Dates are compared as strings, which follows calendar order only for
                // fixed-width, year-first text.
                String date = getDateValue().toString();
                String startDate = etStartDate.getText().toString();
                String endDate = etEndDate.getText().toString();
                // Rejects any date after today, then checks it against the other end of the range;
                // an empty other end skips that check.
                if (date.compareTo(CommonUtil.getCurrentDate()) > 0) {
                    BaseActivity.showToast(BspApproveListActivity.this, "选择日期请不要超过当前日期");
                } else {
                    if (isStart) {
                        // A start equal to the end is accepted, since only a strictly later start
                        // is rejected. A rejected pick leaves the field unchanged.
                        if (!endDate.equals("") && date.compareTo(endDate) > 0) {
                            BaseActivity.showToast(BspApproveListActivity.this, "请选择开始日期小于结束日期");
                        } else {
                            etStartDate.setText(date);
                        }
                    } else {
                        // Same rule for the end date: equal dates pass, and only an end earlier
                        // than the start is refused.
                        if (!startDate.equals("") && startDate.compareTo(date) > 0) {
                            BaseActivity.showToast(BspApproveListActivity.this, "请选择结束日期大于开始日期");
                        } else {
                            etEndDate.setText(date);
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
    protected void onPause() {
        // Closes any open loading dialog when the activity leaves the foreground, so it is not
        // left showing after the user moves away.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onPause();
    }
}
