/*
 * Shows a paged, pull-to-refresh list of SD approval documents in one of two modes, chosen once
 * from the "codeName" intent extra. The modes are pending items (state "1", sorted by docdate) and
 * processed history (states "2,3,8", sorted by approvaldate, with a search box). Both loading
 * paths, loadFirstData and loadMoreData, set page and call tryTo. tryTo fills paraMap from the
 * mode fields and the qry_ filters and posts it under a string that matches the name of
 * toaMobileOfficeList_myOffApprovalList, which shows the rows. In pending mode that handler also
 * broadcasts the server's record count. The history search dialog writes the qry_ filters and
 * restarts from page 1.
 */
package com.example.xiaojin20135.topsprosys.sd;

import android.app.AlertDialog;
import android.content.Context;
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
import com.example.xiaojin20135.topsprosys.activity.MyDialog;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;
import com.example.xiaojin20135.topsprosys.util.SingleClick;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Rows arrive as raw maps from the server response, so MyHolder and itemClick read every field by
 * key.
 */
public class SDApproveListActivity extends PullToRefreshActivity<Map> {

    private ViewGroup llSearchFather;


    /**
     * Reused for every request; tryTo rewrites every key it sends before each call, so no value
     * from an earlier query lingers.
     */
    private Map paraMap = new HashMap();
    private Boolean isUnApproval = true;
    /**
     * Comma-separated state codes sent to the server: "1" lists pending items and "2,3,8" the
     * history. The response handler tests this field for "1" to decide whether to broadcast a
     * count.
     */
    private String state = "1"; // 状态
    /**
     * Sort column sent as sidx; tryTo always pairs it with descending order, so the newest docdate
     * or approvaldate comes first.
     */
    private String sidx = "docdate";
    private SharedPreferences sharedPreferences;

    private String docType = "";
    /**
     * Search filters sent with every request; they stay empty unless the history dialog's OK
     * button fills them, and pending mode clears them.
     */
    private String qry_dispdeptcode = "";
    private String qry_dispusercode = "";
    private String qry_usercode = "";
    private String qry_startdocdate = "";
    private String qry_enddocdate = "";

    AlertDialog.Builder builder;
    android.support.v7.app.AlertDialog dialog;
    EditText etDeptName;
    EditText etUserName;
    EditText etUserCode;
    EditText etStartDate;
    EditText etEndDate;

    EditText etSearchInfo;
    LinearLayout llSearch;



    // 自定义布局
    @Override
    protected int getLayoutId() {
        return R.layout.activity_epidemic_approve_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These views are looked up before isDealHistory, which needs etSearchInfo for its click
        // listener and llSearch to remove the search bar in pending mode.
        llSearch = findViewById(R.id.ll_search);
        etSearchInfo = findViewById(R.id.et_search_info);
        llSearchFather = findViewById(R.id.ll_search_father);
        // Page size for every request; tryTo sends it as pageSize.
        rows=20;
        isDealHistory();
        builder = new AlertDialog.Builder(this);

    }

    // 其他数据的初始化
    @Override
    protected void loadData() {
        // tryTo reads "showUseStates" from this object, so the first request depends on loadData
        // having run.
        sharedPreferences=this.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        Intent intent =getIntent();
        String title = intent.getStringExtra("codeName");
    }

    /**
     * 是否是处理历史
     *
     */
    private void isDealHistory() {
        Intent intent =getIntent();
        String title = intent.getStringExtra("codeName");
        // The intent must carry "codeName". A missing extra leaves title null and this call
        // throws. Only "indexSDApprovalHistory" selects history mode.
        isUnApproval = title.equals("indexSDApprovalHistory");
        if (isUnApproval) {
            // History mode asks for states 2, 3 and 8 together and sorts by approval date; tapping
            // the search box opens the filter dialog.
            state = "2,3,8";
            setTitleText(R.string.deal_history);
            sidx = "approvaldate";
            etSearchInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 弹出dialog
                    popSerachInfo();
                }
            });
        } else {
            // Pending mode resets sort, state and every filter to their defaults and removes the
            // search bar, so the filters stay empty for all requests.
            isUnApproval = true;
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
        setListType(0,true,true);
    }


    @Override
    protected void MyHolder(BaseViewHolder helper, Map item) {
        /**
         *  item.get("state")的返回类型可能为字符串或者数字1.0,2.0,3.0
         */
        String doctype = CommonUtil.getTrimString(item, "doctype");
        // The dept label is reset on every bind because the ToaHrDeptChange branch overwrites it,
        // and a recycled item view would otherwise keep that text.
        helper.setText(R.id.title_dept,getString(R.string.dept_name));
        if ("ToaHrAbsenteeism".equals(doctype)) {
            helper.setText(R.id.title_user,getString(R.string.factory_absent_name));
        } else if ("ToaHrDeptChange".equals(doctype)) {
            helper.setText(R.id.title_user,getString(R.string.change_dept_user));
            helper.setText(R.id.title_dept,getString(R.string.change_dept_out));
        } else {
            helper.setText(R.id.title_user,getString(R.string.disp_user_id));
        }
        // The local state shadows the field and holds the row's own state. A numeric 2 from the
        // server reads as "2.0", so each case accepts both forms; for example, "3.0" picks the red
        // icon and the not-approved colour.
        String state = CommonUtil.getTrimString(item, "state");
        if ("1".equals(state) || "1.0".equals(state)) {
            // 待处理
            helper.setTextColor(R.id.tv_node_name, getResources().getColor(R.color.nodename));
        } else if ("2".equals(state) || "2.0".equals(state)) {
            helper.setImageDrawable(R.id.icon,getResources().getDrawable(R.drawable.approval_state_green));
            helper.setTextColor(R.id.tv_node_name, getResources().getColor(R.color.nodename));
        } else if ("3".equals(state) || "3.0".equals(state)) {
            helper.setImageDrawable(R.id.icon,getResources().getDrawable(R.drawable.approval_state_red));
            helper.setTextColor(R.id.tv_node_name, getResources().getColor(R.color.notapprovalcolor));
        }
        else if ("8".equals(state) || "8.0".equals(state)) {
            helper.setImageDrawable(R.id.icon,getResources().getDrawable(R.drawable.approval_state_yellow));
            helper.setTextColor(R.id.tv_node_name, getResources().getColor(R.color.opencolor));
        } else {
            // 其他状态
            helper.setImageDrawable(R.id.icon,getResources().getDrawable(R.drawable.approval_state_green));
            helper.setTextColor(R.id.tv_node_name, getResources().getColor(R.color.nodename));
        }
        // 单据类型
        helper.setText(R.id.tv_disp_doc_type, CommonUtil.isDataNull(item, "dispdoctype"));
        // 申请部门
        helper.setText(R.id.tv_disp_dept_id, CommonUtil.isDataNull(item, "dispdeptcode"));
        // 申请人
        helper.setText(R.id.tv_disp_user_id, CommonUtil.isDataNull(item, "username")+"["+CommonUtil.isDataNull(item,"usercode")+"]");
        // 日期
        helper.setText(R.id.tv_doc_date, CommonUtil.isDateNull(item, "docdate"));
        // 节点名称
        helper.setText(R.id.tv_node_name, CommonUtil.isDataNull(item, "extendfield2"));
    }

    @Override
    protected void loadFirstData() {
        super.loadFirstData();
        // Resetting page and clearing the adapter before the request keeps the first page from
        // being appended to rows already shown.
        page=1;
        rvAdapter.setNewData(new ArrayList<Map>());
        tryTo();
    }

    @Override
    @SingleClick
    protected void itemClick(int i) {
        // The whole row map goes to SDApproveActivity under "map". Rows whose mobileform equals
        // the value of SDConstant.sdProjectTaskFeedbackReturn open with request code 2 and type
        // "task"; all others open with request code 1.
        final Map map = rvAdapter.getItem(i);
        Bundle bundle = new Bundle();
        bundle.putSerializable("map", (Serializable) map);
        if (CommonUtil.isDataNull(map,"mobileform").equals("sdProjectTaskFeedbackReturn")) {
            bundle.putString("type","task");
            canGoForResult(SDApproveActivity.class, 2, bundle);
        } else {
            canGoForResult(SDApproveActivity.class, 1, bundle);
        }

    }

    @Override
    protected void loadMoreData() {
        // Advances to the next page before requesting it; with rows at 20, page 3 asks for records
        // 41 to 60.
        page++;
        tryTo();
    }

    // 获取列表
    private void tryTo() {
        // Every call sends the same fixed doctype, with page, sort, state and filters taken from
        // the fields, so a mode or filter change takes effect on the next request. indexApp falls
        // back to an empty string when "showUseStates" is not stored.
        String indexApp = sharedPreferences.getString("showUseStates","");
        paraMap.put("currentPage", "" + page);
        paraMap.put("pageSize", "" + rows);
        paraMap.put("sidx",sidx);
        paraMap.put("sord","desc"); // 排序规则（降序:desc 升序:asc）
        paraMap.put("state",state); // 业务的状态
        paraMap.put("indexApp",indexApp); // 列表显示的入口
        paraMap.put("doctype","sdMobileDocType"); // 单据类型
        paraMap.put("qry_dispdeptcode",qry_dispdeptcode); // 部门信息
        paraMap.put("qry_dispusercode",qry_dispusercode); // 申请人
        paraMap.put("qry_usercode",qry_usercode); // 申请人工号
        paraMap.put("qry_startdocdate",qry_startdocdate); // 开始日期
        paraMap.put("qry_enddocdate",qry_enddocdate); // 结束日期
        // The string argument matches the name of the response method below.
        HttpGetData(RetroUtil.SD+RetroUtil.sdMyApprovalList, "toaMobileOfficeList_myOffApprovalList", paraMap);


    }
    /**
     * Receives the server result; dataList holds the rows of the requested page.
     */
    public void toaMobileOfficeList_myOffApprovalList(ResponseBean data) {
        loadDataSuccess();
        List<Map> list = (List<Map>) data.getResult().get("dataList");
        showList(list);
        if ("1".equals(state) ) {
            Map dataMap = (Map)data.getResult().get("dataMap");
            // records may arrive as a decimal string such as "15.0", so it is parsed as a double
            // and truncated, giving 15. Only pending mode reads dataMap, because only the pending
            // count is broadcast.
            int count = Double.valueOf(dataMap.get("records").toString()).intValue();
            sendUpdateBroadCast(count);
        }
    }

    @Override
    public void requestError(ResponseBean data) {
        super.requestError(data);
    }

    @Override
    public void requestError(String errorMsg) {
        super.requestError(errorMsg);
    }

    /**
     * Sends two local broadcasts with the same action and count, one tagged with code "indexSd"
     * and one with "indexMpmApproval", each carrying the code and count as extras.
     */
    public void sendUpdateBroadCast(int count) {
        Bundle bundlePre = new Bundle();
        bundlePre.putString("code","indexSd");
        bundlePre.putInt("count",count);
        Intent intentPre = new Intent();
        intentPre.setAction("topscomm.topprosys.updateData");
        intentPre.putExtras(bundlePre);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intentPre);

        Bundle bundle = new Bundle();
        bundle.putString("code","indexMpmApproval");
        bundle.putInt("count",count);
        Intent intent = new Intent();
        intent.setAction("topscomm.topprosys.updateData");
        intent.putExtras(bundle);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    // 检索弹出框
    private void popSerachInfo() {
        LayoutInflater inflater = LayoutInflater.from(this);
        // A new view is inflated on each opening, so the fields start empty. The qry_ fields keep
        // the last applied values until OK is pressed again.
        View dialog_search_view = inflater.inflate(R.layout.common_dialog_doc_search, null);

        etDeptName = dialog_search_view.findViewById(R.id.et_dept_name);
        etUserName = dialog_search_view.findViewById(R.id.et_user_name);
        etUserCode = dialog_search_view.findViewById(R.id.et_user_code);
        etStartDate = dialog_search_view.findViewById(R.id.et_start_date);
        etEndDate = dialog_search_view.findViewById(R.id.et_end_date);

        // The dates cannot be typed, so only the date picker fills them.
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

        final MyDialog dialogBuild = new MyDialog(this);
        dialogBuild.setView(dialog_search_view);
        dialogBuild.setTitle(getString(R.string.select));
        dialogBuild.setPositiveButton(getString(R.string.ok),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // OK copies each field into its filter and builds the search-box summary
                        // from the five values. It then closes the dialog and reloads from page 1,
                        // so the filters apply to a fresh list.
                        qry_dispdeptcode = etDeptName.getText().toString();
                        qry_dispusercode = etUserName.getText().toString();
                        qry_startdocdate = etStartDate.getText().toString();
                        qry_enddocdate = etEndDate.getText().toString();
                        qry_usercode = etUserCode.getText().toString();
                        etSearchInfo.setText(CommonUtil.isSearchInfoNull(etDeptName.getText().toString())
                                +CommonUtil.isSearchInfoNull(etUserName.getText().toString())
                                +CommonUtil.isSearchInfoNull(etUserCode.getText().toString())
                                +CommonUtil.isSearchInfoNull(etStartDate.getText().toString())
                                +CommonUtil.isSearchInfoNull(etEndDate.getText().toString())
                        );

                        // dialog is assigned from createDialog before show, so it is set by the
                        // time either button can be pressed.
                        dialog.dismiss();
                        loadFirstData();
                    }
                });
        // Cancel closes the dialog without touching the filters or the list.
        dialogBuild.setNegativeButton(getString(R.string.cancel),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
        dialog = dialogBuild.createDialog();
        dialog.show();
    }

    // 选择日期
    private void alertDate(final Boolean isSetStartDate) {
        // The picked date is compared with today and with the other field as strings. This orders
        // them correctly only when all share one fixed-width, year-first format; an empty other
        // field skips its check.
        new DatePickDialog(SDApproveListActivity.this,
                false).builder().setTitle("选择日期")
                .setPositiveButton("确认", new DatePickListener() { // 监听选择的确定按钮事件
                    @Override
                    public void onClick(View view) {
                        String dateCur = getDateValue().toString();// 获取日期值对象
                        String startDate = etStartDate.getText().toString();
                        String endDate = etEndDate.getText().toString();
                        // A date after today is refused with a toast, and the field keeps its old
                        // value.
                        if (dateCur.compareTo(CommonUtil.getCurrentDate())>0) {
                            BaseActivity.showToast(SDApproveListActivity.this,"选择日期请不要超过当前日期");
                        } else {
                            if (isSetStartDate) {
                                // A start later than the chosen end, or an end earlier than the
                                // chosen start, is refused. Equal dates are accepted because only
                                // a strictly greater comparison rejects.
                                if (!endDate.equals("") && dateCur.compareTo(endDate)>0) {
                                    BaseActivity.showToast(SDApproveListActivity.this,"请选择开始日期小于结束日期");
                                } else {
                                    etStartDate.setText(dateCur);
                                }
                            } else {
                                if (!startDate.equals("") && startDate.compareTo(dateCur)>0) {
                                    BaseActivity.showToast(SDApproveListActivity.this,"请选择结束日期大于开始日期");
                                } else {
                                    etEndDate.setText(dateCur);
                                }
                            }
                        }

                    }
                }).setNegativeButton("取消", new DatePickListener() { // 监听选择的取消按钮事件

            @Override
            public void onClick(View view) {
            }
        }).show();
    }

    @Override
    protected void onPause() {
        // The progress dialog is dismissed on pause so that a request still in flight does not
        // leave it showing after the activity is paused.
        if (progressDialog!=null){
            progressDialog.dismiss();
        }
        super.onPause();
    }


}
