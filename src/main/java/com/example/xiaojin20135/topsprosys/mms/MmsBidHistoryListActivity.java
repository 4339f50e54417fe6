/*
 * Shows a paged, pull-to-refresh list of bid application records fetched from the BID server, and
 * lets the user narrow it with a search dialog. At creation the activity requests the product-line
 * and state code lists, which later fill the dialog's two spinners. Every list load goes through
 * tryTo, which sends all current filter fields plus the page number and page size. The dialog
 * writes its inputs into the qry_ fields and restarts at page one, so the filters stay in force
 * across refreshes and paging until they are changed. Tapping a row opens that record in
 * MmsWebViewActivity with a copy of its data.
 */
package com.example.xiaojin20135.topsprosys.mms;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xiaojin20135.basemodule.activity.recycle.PullToRefreshActivity;
import com.example.xiaojin20135.basemodule.listener.DatePickListener;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.basemodule.view.DatePickDialog;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.activity.MmsWebViewActivity;
import com.example.xiaojin20135.topsprosys.activity.MyDialog;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;
import com.example.xiaojin20135.topsprosys.util.SingleClick;
import com.example.xiaojin20135.topsprosys.util.view.SpinnerView;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MmsBidHistoryListActivity extends PullToRefreshActivity<Map> {

    private LinearLayout llSearch;
    private ViewGroup llSearchFather;
    private EditText etSearchInfo;

    private String docType = "";            //单据种类
    private String qry_dispdeptcode = "";
    private String qry_dispusercode = "";   //搜索用户
    private String qry_usercode = "";
    private String qry_depename = "";
    private String qry_startdocdate = "";  //开始时间
    private String qry_enddocdate = "";    //结束时间
    private String productLineCode = "";

    private String qryStateCode = "";

    private AlertDialog.Builder builder;
    private EditText etDeptName;
    private EditText etUserName;    //提交人姓名
    private EditText etUserCode;    //提交人编号
    private EditText etUserDept;    //提交人部门
    private EditText etStartDate;   //开始时间
    private EditText etEndDate;     //结束时间
    private EditText etReceiptsCode;   //单据编号
    private SpinnerView etProductLineSpinner;   //产品线
    private SpinnerView etStateSpinner;   //状态

    /**
     * Code lists from the dataCodeList reply. They stay null until that reply arrives, and the
     * search dialog fills its spinners only once they are set.
     */
    private List<Map<String, String>> listProductDataMap;
    private List<Map<String, String>> listStateDataMap;

    private SharedPreferences sharedPreferences;

    /**
     * Holds the search dialog that is on screen so the button handlers can dismiss it. It is
     * replaced each time the dialog is opened.
     */
    private android.support.v7.app.AlertDialog dialog;

    private String qry_docno = "";

    @SingleClick
    @Override
    protected void itemClick(int i) {
        // Copies the row into a new map so the keys added below are not written into the adapter's
        // own row data. The row's id is passed again under sourceid.
        Map item = rvAdapter.getItem(i);

        Bundle bundle = new Bundle();
        Map map = new HashMap();
        map.putAll(item);
        map.put("sourceid", item.get("id"));

        // Overrides the row's own state value, which the list shows through its icon, with 2
        // before handing it on.
        map.put("state", "2");
        map.put("mobileform", "-1");

        bundle.putSerializable("map", (Serializable) map);
        bundle.putString("url", MmsHelp.bidSubHistory);
        // Passes on the subCodeName extra that this screen received from the submodule menu.
        bundle.putString("subCodeName", getIntent().getStringExtra("subCodeName"));
        bundle.putBoolean("isUnApproval", true);
        canGo(MmsWebViewActivity.class, bundle);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitleText(getIntent().getStringExtra("subTitle"));
        llSearch = (LinearLayout) findViewById(R.id.ll_search);
        etSearchInfo = (EditText) findViewById(R.id.et_search_info);
        llSearchFather = (ViewGroup) findViewById(R.id.ll_layout_search_info);
        // tryTo sends this value as pageSize in every list request.
        rows = 20; //加大单页面请求

        isDealHistory();
    }

    @Override
    protected void loadData() {
        // Only opens the userInfo preferences. The list itself is loaded through loadFirstData and
        // tryTo.
        sharedPreferences = getSharedPreferences("userInfo", MODE_PRIVATE);
    }

    private void loadDataCodeList() {
        HashMap<String, String> map = new HashMap<>();

        // The second argument names the public handler below that receives the reply. The request
        // carries no parameters.
        HttpGetData(RetroUtil.BID + "ltc/bidApply/dataCodeList", "bidMobileOfficeList_dataCodeList", map);

    }

    public void bidMobileOfficeList_dataCodeList(ResponseBean responseBean) {
        // Unchecked casts: the result must hold lists of maps under product_lineList and
        // stateList. A missing key leaves the field null, and the matching spinner then stays
        // empty.
        listProductDataMap = (List<Map<String, String>>) responseBean.getResult().get("product_lineList");
        listStateDataMap = (List<Map<String, String>>) responseBean.getResult().get("stateList");

    }

    private void isDealHistory() {

        // The code lists are requested once, at creation. The dialog reads whatever has arrived at
        // the moment it is opened.
        loadDataCodeList();

        getIntent().getStringExtra("codeName");
        // Tapping the search field opens the filter dialog. Afterwards the field shows a summary
        // of the chosen filters.
        etSearchInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popSerachInfo();
            }
        });
    }

    @Override
    protected void initItemLayout() {
        setLayoutResId(R.layout.epidemic_recycle_item_approval);
        setListType(0, true, true);
    }

    @Override
    protected void MyHolder(BaseViewHolder holder, Map map) {
        holder.setText(R.id.title_user, getString(R.string.disp_user_id));

        // State may arrive as integer text or as the text form of a double, so each branch accepts
        // both, for example 2 and 2.0. Any other value, including empty, gets the green icon.
        String state = CommonUtil.getTrimString(map, "state");
        if ("1".equals(state) || "1.0".equals(state)) {
            holder.setImageDrawable(R.id.icon, getResources().getDrawable(R.drawable.ic_stop_black_24dp));
            holder.setTextColor(R.id.tv_node_name, getResources().getColor(R.color.nodename));
        } else if ("2".equals(state) || "2.0".equals(state)) {
            holder.setImageDrawable(R.id.icon, getResources().getDrawable(R.drawable.approval_state_red));
            holder.setTextColor(R.id.tv_node_name, getResources().getColor(R.color.notapprovalcolor));
        } else if ("0".equals(state) || "0.0".equals(state)) {
            holder.setImageDrawable(R.id.icon, getResources().getDrawable(R.drawable.approval_state_yellow));
            holder.setTextColor(R.id.tv_node_name, getResources().getColor(R.color.opencolor));
        } else {
            holder.setImageDrawable(R.id.icon, getResources().getDrawable(R.drawable.approval_state_green));
            holder.setTextColor(R.id.tv_node_name, getResources().getColor(R.color.nodename));

        }
        holder.setText(R.id.tv_disp_doc_type, CommonUtil.isDataNull(map, "latestphase"));
        holder.setText(R.id.tv_disp_dept_id, CommonUtil.isDataNull(map, "dispstate"));
        // Shows the user name followed by the user code in brackets, for example name[code].
        holder.setText(R.id.tv_disp_user_id, CommonUtil.isDataNull(map, "username") + "[" + CommonUtil.isDataNull(map, "usercode") + "]");
        holder.setText(R.id.tv_doc_date, CommonUtil.isDateNull(map, "docdate"));
    }


    @Override
    protected void loadFirstData() {
        super.loadFirstData();
        // Restarts at page one so that a new search or a pull to refresh begins a fresh paging run
        // instead of continuing the old one.
        page = 1;
        tryTo();
    }


    @Override
    protected void loadMoreData() {
        // Advances the page before the request. After loadFirstData and two more loads,
        // currentPage is 3, still with pageSize 20.
        page++;
        tryTo();
    }

    private void tryTo() {

        // Every filter is sent on each request, empty strings included, so every page is fetched
        // with the same filter set.
        Map<String, String> params = new HashMap<>();
        params.put("qry_dispdeptcode", qry_dispdeptcode);
        params.put("qry_dispusercode", qry_dispusercode);
        params.put("qry_user", qry_usercode);
        params.put("qry_depename", qry_depename);
        params.put("qry_begindocdate", qry_startdocdate);
        params.put("qry_enddocdate", qry_enddocdate);
        params.put("qry_product_line", productLineCode);
        params.put("qry_state", qryStateCode);
        params.put("qry_docno", qry_docno);
        params.put("currentPage", page + "");
        params.put("pageSize", rows + "");
        params.put("sidx", "id");
        params.put("sord", "desc");

        HttpGetData(RetroUtil.BID + "ltc/bidApply/list", "bidMobileOfficeList_myOffApprovalList", params);
    }

    /**
     * Ends the loading state and passes the reply's dataList to showList.
     */
    public void bidMobileOfficeList_myOffApprovalList(ResponseBean responseBean) {
        loadDataSuccess();
        showList((List<Map>) responseBean.getResult().get("dataList"));
    }


    @Override
    public void requestError(String error) {
        super.requestError(error);
    }

    private void popSerachInfo() {
        // A new dialog view is inflated each time it opens, so the text fields start empty even
        // though the qry_ fields still hold the previous filter.
        View view = LayoutInflater.from(this).inflate(R.layout.bid_history_dialog_doc_search, null);
        etProductLineSpinner = (SpinnerView) view.findViewById(R.id.etProductLineSpinner);
        etStateSpinner = (SpinnerView) view.findViewById(R.id.et_state_spinner);


        if (listProductDataMap != null && etProductLineSpinner != null) {
            // A spinner choice stores its key immediately rather than on OK, so Cancel does not
            // undo a product-line or state selection.
            etProductLineSpinner.setData(listProductDataMap, new SpinnerView.SelectSpinerListener() {
                @Override
                public void getData(String key, String item) {
                    productLineCode = key;
                }
            });
        }

        if (listStateDataMap != null && etStateSpinner != null) {
            etStateSpinner.setData(listStateDataMap, new SpinnerView.SelectSpinerListener() {
                @Override
                public void getData(String key, String item) {
                    qryStateCode = key;
                }
            });
        }

        etUserName = (EditText) view.findViewById(R.id.et_user_name);
        etUserCode = (EditText) view.findViewById(R.id.et_user_code);
        etUserDept = (EditText) view.findViewById(R.id.et_user_dept);
        etStartDate = (EditText) view.findViewById(R.id.et_start_date);
        etEndDate = (EditText) view.findViewById(R.id.et_end_date);
        etReceiptsCode = (EditText) view.findViewById(R.id.et_receipts_code);

        // With no key listener the date fields cannot be typed into. Their values come only from
        // alertDate.
        etStartDate.setKeyListener(null);  //只能点击，不能输入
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

        // This local MyDialog only builds the dialog. The instance that is shown is stored in the
        // dialog field at the end of this method.
        MyDialog dialog = new MyDialog(this);
        dialog.setView(view);
        dialog.setTitle(getString(R.string.select));
        dialog.setPositiveButton(getString(R.string.ok), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The user-name box fills qry_dispusercode, which is sent under that same key. The
                // user-code box fills qry_usercode, which is sent as qry_user.
                qry_dispusercode = etUserName.getText().toString();
                qry_startdocdate = etStartDate.getText().toString();
                qry_enddocdate = etEndDate.getText().toString();
                qry_usercode = etUserCode.getText().toString();
                qry_depename = etUserDept.getText().toString();
                qry_docno = etReceiptsCode.getText().toString();

                // Rebuilds the summary in the search field from four inputs: user name, user code,
                // start date and document number.
                etSearchInfo.setText(CommonUtil.isSearchInfoNull(etUserName.getText().toString())
                        + CommonUtil.isSearchInfoNull(etUserCode.getText().toString())
                        + CommonUtil.isSearchInfoNull(etStartDate.getText().toString())
                        + CommonUtil.isSearchInfoNull(etReceiptsCode.getText().toString()));
                // The qualified field is needed because the local builder named dialog shadows it.
                // The field holds the dialog that is on screen.
                MmsBidHistoryListActivity.this.dialog.dismiss();
                loadFirstData();  //重新加载查询
            }
        });
        dialog.setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MmsBidHistoryListActivity.this.dialog.dismiss();
            }
        });
        this.dialog = dialog.createDialog();
        this.dialog.show();
    }


    private void alertDate(final Boolean isStartDate) {
        new DatePickDialog(this, false).builder().setTitle("选择日期")
                .setPositiveButton("确认", new DatePickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dates are compared as strings. This matches calendar order only when all
                        // values share one zero-padded format, such as year-month-day.
                        String date = getDateValue().toString();
                        String startDate = etStartDate.getText().toString();
                        String endDate = etEndDate.getText().toString();
                        // 选择日期不能大于当前日期
                        if (date.compareTo(CommonUtil.getCurrentDate()) > 0) {
                            showToast(MmsBidHistoryListActivity.this, "选择日期请不要超过当前日期");
                        } else {
                            if (isStartDate) {  // 开始日期
                                // An empty end date means there is no upper bound. Equal dates
                                // pass, so start and end may be the same day.
                                if (endDate.equals("") || date.compareTo(endDate) <= 0) {
                                    etStartDate.setText(date);
                                } else {
                                    showToast(MmsBidHistoryListActivity.this, "请选择开始日期小于结束日期");
                                }
                            } else {            // 结束日期
                                // An empty start date means there is no lower bound. An end date
                                // equal to the start date is accepted.
                                if (startDate.equals("") || startDate.compareTo(date) <= 0) {
                                    etEndDate.setText(date);
                                } else {
                                    showToast(MmsBidHistoryListActivity.this, "请选择结束日期大于开始日期");
                                }
                            }

                        }
                    }
                })
                .setNegativeButton("取消", new DatePickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                })
                .show();
    }

    @Override
    protected void onPause() {
        // Closes any loading dialog before the activity pauses, so it is not left showing while
        // the activity is off screen.
        if (null != progressDialog) {
            progressDialog.dismiss();
        }
        super.onPause();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_epidemic_approve_list;
    }
}
