/*
 * Shows a paged, pull-to-refresh list of approval documents and lets the user open one, or switch
 * into a batch mode to approve or reject several at once. Each list request reuses the shared
 * paraMap: tryTo fills in the paging and state keys, and the search dialog adds filter keys that
 * stay for later pages. In batch mode, the header checkbox, each row's checkbox and row taps all
 * read and write an "isCheck" flag on the row maps. isShow and the isChange guard decide how those
 * checkbox listeners react. After a successful batch submit, the list reloads from page 1; when
 * state is "1", each page load also broadcasts the server's record count.
 */
package com.example.xiaojin20135.topsprosys.term.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xiaojin20135.basemodule.activity.recycle.PullToRefreshActivity;
import com.example.xiaojin20135.basemodule.listener.DatePickListener;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.basemodule.view.DatePickDialog;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.activity.MyDialog;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.util.DateUtil;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;
import com.example.xiaojin20135.topsprosys.util.SingleClick;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * 我的待审批列表子类
 */
public class MyUnApproveListActivity extends PullToRefreshActivity<Map> {

    /**
     * Holds the search dialog built in popSerachInfo, so that its OK and Cancel listeners can
     * dismiss it.
     */
    protected AlertDialog dialog;
    @BindView(R.id.checkboxAll)
    CheckBox checkboxAll;
    @BindView(R.id.multi_ll)
    CardView multiLl;
    @BindView(R.id.spinner)
    Spinner spinner;
    @BindView(R.id.ll_search_father)
    LinearLayout llSearchFather;
    @BindView(R.id.et_search_info)
    EditText et_search_info;
    /**
     * Reassigned each time the search dialog is built; alertDate reads both fields to compare the
     * picked date against the other bound.
     */
    private EditText etStartDate, etEndDate;
    /**
     * True while batch mode is on: MyHolder shows row checkboxes and tap-to-check, and itemClick
     * stops opening the detail screen.
     */
    private boolean isShow = false;
    private Menu mymenu;
    /**
     * Shared by every list request, so search filters written here apply to all later pages and
     * refreshes until the search dialog is confirmed again.
     */
    Map paraMap = new HashMap();
    /**
     * Guard for the header checkbox listener: while false, unchecking the header does not clear
     * every row. Code sets it false around programmatic setChecked(false) calls that must keep
     * existing row checks.
     */
    private boolean isChange = true;
    /**
     * Sent as the "state" request parameter; the value "1" also turns on the count broadcast after
     * each load.
     */
    private String state = "1";
    /**
     * "1" hides the search bar, "0" hides the batch menu item, and the value is passed to the
     * detail screen as "fromPage".
     */
    private String isApprove = "0";
    /**
     * The batch approval dialog, kept so the success handler can close it.
     */
    private Dialog approvalDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_un_approve_list;
    }

    /**
     * Intentionally empty; requests start from loadFirstData and loadMoreData.
     */
    @Override
    protected void loadData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The intent extras "isApprove", "state" and "title" configure the screen, so the caller
        // must supply them.
        isApprove = getIntent().getStringExtra("isApprove");
        if (isApprove.equals("1")) {
            llSearchFather.setVisibility(View.GONE);
        } else {
            llSearchFather.setVisibility(View.VISIBLE);
        }
        spinner.setVisibility(View.GONE);
        state = getIntent().getStringExtra("state");
        setTitleText(getIntent().getStringExtra("title"));
        et_search_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                popSerachInfo();
            }
        });
    }

    /**
     * 勾选框
     *
     * @param menu
     * @return
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The first menu item becomes the batch-mode toggle; mymenu is kept so
        // onOptionsItemSelected can change its title.
        getMenuInflater().inflate(R.menu.common_menu_title, menu);
        menu.getItem(0).setTitle("批量审批");
        mymenu = menu;
        if (isApprove.equals("0")) {
            mymenu.getItem(0).setVisible(false);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_item_common_title) {
            // Entering batch mode attaches the header listener; leaving batch mode detaches it
            // again.
            if (isShow == false) {
                //点击全选逻辑
                checkboxAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (rvAdapter.getData() != null && rvAdapter.getData().size() != 0) {
                            //影响下方子选框逻辑
                            if (isChecked) {
                                // Despite its name, this flag means "at least one batch-capable
                                // row was found". For example, on a page of three rows with no
                                // isbatch of 1, nothing is marked and the header is unchecked
                                // again under the isChange guard.
                                boolean allChecked = false;
                                for (Map map : rvAdapter.getData()) {
                                    if (CommonUtil.str2Doubule(map,"isbatch") == 1) {
                                        map.put("isCheck", "1");
                                        allChecked = true;
                                    }
                                }
                                if (allChecked == false) {
                                    isChange = false;
                                    checkboxAll.setChecked(false);
                                    isChange = true;
                                }
                            } else {
                                //如果是获取数据导致的全选取消不需要执行以下逻辑
                                if (isChange) {
                                    for (Map map : rvAdapter.getData()) {
                                        map.put("isCheck", "0");
                                    }
                                }
                            }
                            rvAdapter.notifyDataSetChanged();
                        }
                    }

                });
                multiLl.setVisibility(View.VISIBLE);
                isShow = true;
                // Rebinds every row so MyHolder shows the checkboxes and installs the tap
                // handlers.
                rvAdapter.notifyDataSetChanged();
                mymenu.getItem(0).setTitle("取消批量审批");
            } else {
                // Every row's isCheck is reset to "0" on leaving batch mode, whether or not the
                // header box was checked.
                checkboxAll.setChecked(false);
                // The box is unchecked before the listener is removed, so that listener runs once
                // more with isChange true and also clears the rows.
                checkboxAll.setOnCheckedChangeListener(null);
                for (Map map : rvAdapter.getData()) {
                    map.put("isCheck", "0");
                }
                multiLl.setVisibility(View.GONE);
                isShow = false;
                rvAdapter.notifyDataSetChanged();
                mymenu.getItem(0).setTitle(" 批量审批");
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void initItemLayout() {
        setLayoutResId(R.layout.term_item_approval);
        setListType(0, true, true);
    }

    @Override
    protected void MyHolder(BaseViewHolder helper, final Map map) {
        // The old listener is removed first because a recycled view still carries the previous
        // row's listener, and the setChecked calls below would otherwise write into that row's
        // map.
        CheckBox checkBox = ((CheckBox) helper.getView(R.id.item_check));
        checkBox.setOnCheckedChangeListener(null);
        // Only rows with isbatch equal to 1 can be checked; all other rows get a disabled,
        // unchecked box.
        if (CommonUtil.str2Doubule(map,"isbatch") == 1) {
            checkBox.setEnabled(true);
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (b) {
                        map.put("isCheck", "1");
                    } else {
                        // Unchecking any row also unchecks the header, with isChange false so the
                        // other rows keep their checks.
                        isChange = false;
                        checkboxAll.setChecked(false);
                        isChange = true;
                        map.put("isCheck", "0");
                    }
                    // After a check, the header is checked only when no row in the adapter still
                    // has isCheck "0". For example, rows A (batch) and B (not batch): checking A
                    // finds B at "0" and returns, so the header stays unchecked.
                    if ((rvAdapter.getData() != null) && (rvAdapter.getData().size() != 0)) {
                        if (b) {
                            for (Map itemMap : rvAdapter.getData()) {
                                if (CommonUtil.isDataNull(itemMap, "isCheck").equals("0")) {
                                    return;
                                }
                            }
                            checkboxAll.setChecked(true);
                        }
                    }
                }
            });
        } else {
            checkBox.setEnabled(false);
            checkBox.setChecked(false);
        }
        // In batch mode, a row tap toggles the checkbox instead of opening the document.
        if (isShow) {
            checkBox.setVisibility(View.VISIBLE);
            //item监听
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tap goes through checkBox.setChecked, so the listener above updates the
                    // map. Non-batch rows only show a toast.
                    if (CommonUtil.str2Doubule(map, "isCheck") == 0) {
                        if (CommonUtil.str2Doubule(map, "isbatch") == 1) {
                            checkBox.setChecked(true);
                        } else {
                            showToast(MyUnApproveListActivity.this, "此单据不可批量审批");
                        }
                    } else {
                        checkBox.setChecked(false);
                    }
                }
            });
            //进入多选状态选中
            if (CommonUtil.str2Doubule(map, "isbatch") == 1) {
                if (CommonUtil.isDataNull(map, "isCheck").equals("0")) {
                    checkBox.setChecked(false);
                } else {
                    checkBox.setChecked(true);
                }
            }
        } else {
            //item不监听
            helper.itemView.setOnClickListener(null);
            checkBox.setChecked(false);
            checkBox.setVisibility(View.GONE);
        }

        CommonUtil.getTrimString(map, "doctype");
        helper.setText(R.id.title_dept, getString(R.string.dept_name));

        // Both "1" and "1.0" style values are accepted. Any state other than 1, 2, 3 or 8 gets the
        // same green icon and colour as state 2.
        String state = CommonUtil.getTrimString(map, "state");
        if ("1".equals(state) || "1.0".equals(state)) {
            helper.setImageDrawable(R.id.icon, getResources().getDrawable(R.drawable.approval_state_in));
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
        // Displays the user as name[code].
        helper.setText(R.id.tv_disp_user_id, CommonUtil.isDataNull(map, "username") + "[" + CommonUtil.isDataNull(map, "usercode") + "]");
        helper.setText(R.id.tv_doc_date, CommonUtil.isDateNull(map, "docdate"));
        helper.setText(R.id.tv_node_name, CommonUtil.isDataNull(map, "nodename"));
    }

    @Override
    protected void loadFirstData() {
        super.loadFirstData();
        // page is reset so tryTo requests page 1; the response handler also uses page == 1 to
        // decide how to reset the header box.
        page = 1;
        tryTo();
    }

    @SingleClick
    @Override
    protected void itemClick(int position) {
        // In batch mode, taps are handled by the row listener, so the detail screen opens only
        // outside it, with request code 1, the row map and isApprove.
        if (!isShow) {
            Bundle bundle = new Bundle();
            Map map = rvAdapter.getItem(position);
            bundle.putSerializable("map", (Serializable) map);
            bundle.putString("fromPage", isApprove);
            canGoForResult(TermApproveActivity.class, 1, bundle);
        }
    }

    @Override
    protected void loadMoreData() {
        // The page number is advanced before the request is sent.
        page += 1;
        tryTo();
    }


    private void tryTo() {
        // Asks for 20 rows per page, sorted by id descending. The paging keys are overwritten on
        // every call, while the filter keys from the search dialog are left as they are.
        paraMap.put("page", "" + page);
        paraMap.put("rows", "20");
        paraMap.put("sidx", "id");
        paraMap.put("sord", "desc");
        paraMap.put("state", state);
        SharedPreferences prefs = getSharedPreferences("userInfo", MODE_PRIVATE);
        // Missing preference values are sent as an empty string.
        String indexApp = prefs.getString("showUseStates", "");
        paraMap.put("indexApp", indexApp);
        // The second argument is the name of the public response handler defined below.
        tryToGetData(RetroUtil.QUICKWINURL + RetroUtil.termMobileList_myOffApprovalList,
                "toaMobileOfficeList_myOffApprovalList", paraMap);
    }

    public void toaMobileOfficeList_myOffApprovalList(ResponseBean responseBean) {
        // Every new row starts with isCheck "0", so the checkbox logic always finds a value to
        // compare.
        loadDataSuccess();
        List<Map> list = responseBean.getListDataMap();
        for (Map map : list) {
            map.put("isCheck", "0");
        }
        // On page 1, unchecking the header with isChange true clears the old rows before showList.
        // On a later non-empty page, the guard keeps earlier checks, because the new unchecked
        // rows mean the list is no longer fully selected. An empty later page leaves the header as
        // it is.
        if (page == 1) {
            checkboxAll.setChecked(false);
        } else {
            if (list.size() != 0) {
                isChange = false;
                checkboxAll.setChecked(false);
                isChange = true;
            }
        }
        showList(list);
        if (state.equals("1")) {
            // "records" arrives as a number string turned into a Double and then truncated, so for
            // example "37.0" becomes 37.
            Double count = CommonUtil.str2Doubule(responseBean.getDataMap(), "records");
            sendUpdateBroadcast(count.intValue());
        }
    }

    /**
     * 更新主页待审批
     */
    public void sendUpdateBroadcast(int count) {
        // Sends two local broadcasts with the same action and count, one with code "indexTerm" and
        // one with "indexTermApproval".
        Bundle bundle = new Bundle();
        bundle.putString("code", "indexTerm");
        bundle.putInt("count", count);
        Intent intent = new Intent();
        intent.setAction("topscomm.topprosys.updateData");
        intent.putExtras(bundle);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        Bundle bundle2 = new Bundle();
        bundle2.putString("code", "indexTermApproval");
        bundle2.putInt("count", count);
        Intent intent2 = new Intent();
        intent2.setAction("topscomm.topprosys.updateData");
        intent2.putExtras(bundle2);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent2);
    }

    @Override
    protected void onPause() {
        // Closes any loading dialog still shown when the screen leaves the foreground.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onPause();
    }

    @OnClick({
            R.id.message_check_approve
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.message_check_approve: {
                //是否有选中项
                boolean itemSelected = false;
                // The dialog opens only if at least one row is flagged as checked.
                for (Map itemMap : rvAdapter.getData()) {
                    if (CommonUtil.str2Doubule(itemMap, "isCheck") == 1) {
                        itemSelected = true;
                    }
                }
                if (itemSelected) {
                    final View layout = getLayoutInflater().inflate(R.layout.approval_dialog, null);
                    final EditText approve_opition_ET = layout.findViewById(R.id.approve_opition_ET);
                    Button approve_btn = layout.findViewById(R.id.approve_btn);
                    Button un_approve_btn = layout.findViewById(R.id.un_approve_btn);
                    // The dialog is kept in approvalDialog for the success handler; its window
                    // background is made transparent so the layout's own background shows.
                    Dialog dialog = approvalDialog = new AlertDialog.Builder(this)
                            .setView(layout)
                            .show();
                    Window dialogWindow = dialog.getWindow();
                    dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    approve_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Builds ";id1;id2" from rows that are both checked and batch-capable.
                            // BigDecimal.toPlainString turns an id such as "1.2345E4" into
                            // "12345".
                            String tempListId = "";
                            for (Map temp : rvAdapter.getData()) {
                                if (temp.get("isCheck").equals("1") && (CommonUtil.str2Doubule(temp, "isbatch") == 1)) {
                                    String keyStr = new BigDecimal(CommonUtil.isDataNull(temp, "id")).toPlainString();
                                    tempListId += (";" + keyStr);
                                }
                            }
                            if (tempListId.equals("")) {
                                showAlertDialog(MyUnApproveListActivity.this, "请选择至少一条数据");
                            } else {
                                //同意批准
                                muiltApprove(tempListId, approve_opition_ET.getText().toString(), "1");
                            }
                        }
                    });

                    un_approve_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String tempListId = "";
                            for (Map temp : rvAdapter.getData()) {
                                if (temp.get("isCheck").equals("1") && (CommonUtil.str2Doubule(temp, "isbatch") == 1)) {
                                    String keyStr = new BigDecimal(CommonUtil.isDataNull(temp, "id")).toPlainString();
                                    tempListId += (";" + keyStr);
                                }
                            }
                            if (tempListId.equals("")) {
                                showAlertDialog(MyUnApproveListActivity.this, "请选择至少一条数据");
                            } else if (TextUtils.isEmpty(approve_opition_ET.getText())) {
                                MyUnApproveListActivity.this.showToast(MyUnApproveListActivity.this, "意见不能为空");
                            } else {
                                //拒绝批准
                                muiltApprove(tempListId, approve_opition_ET.getText().toString(), "2");
                            }

                        }
                    });
                } else {
                    showToast(MyUnApproveListActivity.this, "请至少选择一个单据");
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * @param tempListId
     * @param approvalOpinion
     * @param approvalType    审批动作（1-同意，2-拒绝）
     */
    private void muiltApprove(String tempListId, String approvalOpinion, String approvalType) {
        Map paraMap = new HashMap();
        // Drops the leading separator, for example ";12;15" becomes "12;15". Both callers pass a
        // non-empty string.
        paraMap.put("approvalNodeInstanceIds", tempListId.substring(1, tempListId.length()));
        // The approval time is the device's current time, formatted by DateUtil.
        paraMap.put("approvalDate", DateUtil.dateToString(new Date()));
        paraMap.put("approvalOpinion", approvalOpinion);
        paraMap.put("approvalType", approvalType);
        tryToGetData(RetroUtil.QUICKWINURL + RetroUtil.termEntryWfForm_batchApproval,
                "termEntryWfForm_batchApproval", paraMap);
    }

    public void termEntryWfForm_batchApproval(ResponseBean responseBean) {
        // Only on success are the toast shown, the dialog closed and the list reloaded from page
        // 1; on failure this handler does nothing.
        if (responseBean.getActionResult().getSuccess()) {
            //提交成功
            showToast(MyUnApproveListActivity.this, "审批成功");
            if (approvalDialog != null) {
                approvalDialog.dismiss();
            }
            loadFirstData();
        }
    }

    //弹出框搜索
    public void popSerachInfo() {
        LayoutInflater factory = LayoutInflater.from(this);
        final View layout = factory.inflate(R.layout.common_dialog_doc_search, null);

        final EditText et_dept_id = (EditText) layout.findViewById(R.id.et_dept_name);
        final EditText et_user_id = (EditText) layout.findViewById(R.id.et_user_name);
        etStartDate = (EditText) layout.findViewById(R.id.et_start_date);
        etEndDate = (EditText) layout.findViewById(R.id.et_end_date);
        // Removing the key listeners makes the date fields read-only, so dates can only come from
        // alertDate.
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
        MyDialog builder = new MyDialog(this);
        builder.setView(layout);
        builder.setTitle(getString(R.string.select));
        builder.setPositiveButton(getString(R.string.ok), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The filters go into the shared paraMap, so loadFirstData and every later page
                // use them; et_search_info shows a summary of the values.
                paraMap.put("qry_dispdeptcode", et_dept_id.getText().toString());
                paraMap.put("qry_dispusercode", et_user_id.getText().toString());
                paraMap.put("qry_startdocdate", etStartDate.getText().toString());
                paraMap.put("qry_enddocdate", etEndDate.getText().toString());
                et_search_info.setText(CommonUtil.isSearchInfoNull(et_dept_id.getText().toString()) +
                        CommonUtil.isSearchInfoNull(et_user_id.getText().toString()) +
                        CommonUtil.isSearchInfoNull(etStartDate.getText().toString()) +
                        CommonUtil.isSearchInfoNull(etEndDate.getText().toString()));
                // dialog refers to the dialog created at the end of this method, which exists by
                // the time a button is pressed.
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
     * Dates are compared as strings with compareTo, so the ordering relies on getDateValue and
     * getCurrentDate using the same fixed-width format. A date after today is rejected for either
     * field.
     */
    public void alertDate(final Boolean isStartDate) {
        new DatePickDialog(this, false).builder()
                .setTitle("选择日期")
                .setPositiveButton("确认", new DatePickListener() {
                    @Override
                    public void onClick(View v) {
                        String time = getDateValue().toString();
                        String startTime = etStartDate.getText().toString();
                        String endTime = etEndDate.getText().toString();
                        if (time.compareTo(CommonUtil.getCurrentDate()) > 0) {
                            showToast(MyUnApproveListActivity.this, "选择日期请不要超过当前日期");
                        } else {
                            if (isStartDate) {
                                // A start date is accepted when no end date is set or when it is
                                // not after the end date; equal dates are allowed.
                                if (endTime.equals("") || !(time.compareTo(endTime) > 0)) {
                                    etStartDate.setText(time);
                                } else {
                                    showToast(MyUnApproveListActivity.this, "请选择开始日期小于结束日期");
                                }
                            } else {
                                // An end date is accepted when no start date is set or when the
                                // start date is not after it.
                                if (startTime.equals("") || !(startTime.compareTo(time) > 0)) {
                                    etEndDate.setText(time);
                                } else {
                                    showToast(MyUnApproveListActivity.this, "请选择结束日期大于开始日期");
                                }
                            }
                        }

                    }
                }).setNegativeButton("取消", new DatePickListener() {
            // Cancel only closes the picker and leaves both fields unchanged.
            @Override
            public void onClick(View v) {

            }
        })

                .show();
    }
}
