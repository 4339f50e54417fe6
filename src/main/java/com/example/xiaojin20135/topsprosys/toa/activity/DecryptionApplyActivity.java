/*
 * Shows a paged, pull-to-refresh list of decryption applications and lets the user filter it and
 * open one for approval details. The "codeName" intent extra picks the mode: handled history or
 * pending applications. onCreate and isDealHistory set the title and search box, and loadData sets
 * the sort field and opens the preferences. loadFirstData and loadMoreData both go through tryTo,
 * which fills the shared paraMap from the qry_ filter fields and requests a page, and
 * toaDecryptionApply_list hands the rows to the list. The filter dialog writes those fields and
 * restarts from page 1, with its date fields filled only through a validated date picker.
 */
package com.example.xiaojin20135.topsprosys.toa.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xiaojin20135.basemodule.activity.recycle.PullToRefreshActivity;
import com.example.xiaojin20135.basemodule.listener.DatePickListener;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.basemodule.view.DatePickDialog;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.activity.MyDialog;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;
import com.example.xiaojin20135.topsprosys.util.SingleClick;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Each list row is a raw Map taken from the response's list data, so item fields are read by key
 * string.
 */
public class DecryptionApplyActivity extends PullToRefreshActivity<Map> {

    /**
     * Holds the filter dialog so its buttons can dismiss it; it is assigned after the listeners
     * are attached, which works because they only read it when clicked.
     */
    private android.support.v7.app.AlertDialog dialog;
    //布局
    private LinearLayout llSearch;
    private ViewGroup llSearchFather;
    //输入框
    private EditText etSearchInfo,etStartDate,etEndDate,etDeptName,etUserName,etUserCode;
    //列表
    private Spinner spinDocType;
    //spinner数组
    protected List<Map> docTypes;
    protected String[] spinArray = {};
    //查询条件
    private SharedPreferences sharedPreferences;
    /**
     * Reused for every request; tryTo overwrites each of its keys on each call, so no stale filter
     * or page value survives.
     */
    private Map paraMap = new HashMap<>();
    private Boolean  isUnApproval = true,optionMenuOn = true;
    /**
     * These are the pending-mode defaults; history mode switches state to "2,3,8" and sorts by
     * "approvaldate".
     */
    private String state = "1" ,sidx = "ToaDecryptionApply.docdate";
    private boolean isLoad;
    /** searchInfo*/
    private  String qry_usercode = "";
    private  String qry_dispusercode  = "";
    private  String qry_dispdeptcode  = "";
    private String qry_startdocdate = "";
    private  String qry_enddocdate = "";
    private String docType = "";
    //menu
    private Menu optionMenu;
    private AlertDialog.Builder builder;

    @Override
    protected int getLayoutId() {
        return R.layout.common_activity_approve_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        llSearch = findViewById(R.id.ll_search);
        etSearchInfo = findViewById(R.id.et_search_info);
        spinDocType = findViewById(R.id.spin_doc_type);
        llSearchFather = findViewById(R.id.ll_search_father);
        llSearchFather.setVisibility(View.GONE);
        // Must follow the findViewById calls because it attaches a click listener to etSearchInfo.
        isDealHistory();
        builder = new AlertDialog.Builder(this,R.style.BDAlertDialog);
    }

    @Override
    protected void loadData() {
        // tryTo reads this field, so loadData has to run before the first request.
        sharedPreferences = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        Intent intent = getIntent();
        // getStringExtra returns null when the extra is absent, and calling equals on it would
        // then throw, so callers must always pass "codeName".
        isUnApproval = intent.getStringExtra("codeName").equals("indexDealHistory");
        if (isUnApproval){
            state = "2,3,8";
            sidx = "approvaldate";
        }else {
            isUnApproval = true;
            state = "1";
            qry_dispdeptcode  = "";
            qry_dispusercode  = "";
            qry_usercode = "";
            qry_startdocdate = "";
            qry_enddocdate = "";
            docType = "";
        }
    }

    private void isDealHistory() {
        Intent intent = getIntent();
        // Same mode test as in loadData; here it also chooses the title, using the deal-history
        // string resource or the fixed decryption-apply title.
        isUnApproval = intent.getStringExtra("codeName").equals("indexDealHistory");
        if (isUnApproval){
            state = "2,3,8";
            setTitleText(R.string.deal_history);
            etSearchInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popSerachInfo();
                }
            });
        }else {
            isUnApproval = true;
            state = "1";
            qry_dispdeptcode = "";
            qry_dispusercode = "";
            qry_usercode = "";
            qry_startdocdate = "";
            qry_enddocdate = "";
            docType = "";
            setTitleText("解密申请");
        }
        // Tapping the read-only search box opens the filter dialog in either mode.
        etSearchInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popSerachInfo();
            }
        });
    }

    @Override
    protected void initItemLayout() {
        setLayoutResId(R.layout.decryption_apply_recycle_item_apply);
        setListType(0,true,true);
    }

    @Override
    protected void MyHolder(BaseViewHolder helper, Map item) {
        // States may arrive as integer or decimal text, so each is matched in both forms; for
        // example "2.0" gives the green icon, "3" the red one, and any unknown value falls to the
        // last branch.
        String visitorState = CommonUtil.getTrimString(item,"visitorstate");
        TextView tvNodeName = helper.getView(R.id.tv_node_name);
        // Rows are recycled, so the label's original colours are cached in a tag on first bind and
        // restored on every bind; without this, the special colour set in the fallback branch
        // would leak into later rows that reuse the view.
        if (tvNodeName.getTag(R.id.tv_node_name) == null) {
            tvNodeName.setTag(R.id.tv_node_name, tvNodeName.getTextColors());
        }
        tvNodeName.setTextColor((ColorStateList) tvNodeName.getTag(R.id.tv_node_name));
        if ("0".equals(visitorState) || "0.0".equals(visitorState)){
            helper.setImageDrawable(R.id.icon, getResources().getDrawable(R.drawable.approval_state_yellow));
        }else if ("1".equals(visitorState) || "1.0".equals(visitorState)){
            helper.setImageDrawable(R.id.icon, getResources().getDrawable(R.drawable.approval_state_yellow));
        }else if ("2".equals(visitorState) || "2.0".equals(visitorState)){
            helper.setImageDrawable(R.id.icon, getResources().getDrawable(R.drawable.approval_state_green));
        }else if ("3".equals(visitorState) || "3.0".equals(visitorState)){
            helper.setImageDrawable(R.id.icon, getResources().getDrawable(R.drawable.approval_state_red));
        }else {
            helper.setImageDrawable(R.id.icon, getResources().getDrawable(R.drawable.approval_state_green));
            // Only the fallback state recolours the node-name label.
            helper.setTextColor(R.id.tv_node_name,getResources().getColor(R.color.nodename));
        }
        //单据类型
        helper.setText(R.id.tv_disp_doc_type, CommonUtil.isDataNull(item,"dispflowid"));
        //部门
        helper.setText(R.id.tv_disp_dept_id,CommonUtil.isDataNull(item,"dispdeptcode"));
        //申请人
        helper.setText(R.id.tv_disp_user_id,CommonUtil.isDataNull(item,"username")+"["+CommonUtil.isDataNull(item,"usercode")+"]");
        //申请时间
        helper.setText(R.id.tv_doc_date,CommonUtil.isDateNull(item,"docdate"));
        //节点状态
        helper.setText(R.id.tv_node_name,CommonUtil.isDataNull(item,"dispstate"));
    }

    @Override
    protected void loadFirstData() {
        super.loadFirstData();
        // Resets to page 1 and empties the adapter before requesting, so a new search or refresh
        // replaces the old rows instead of appending to them.
        page = 1;
        rvAdapter.setNewData(new ArrayList<Map>());
        tryTo();
    }

    @SingleClick
    @Override
    protected void itemClick(int position) {
        Map item = rvAdapter.getItem(position);
        // The adapter's own map is modified in place, so the detail screen gets the row data plus
        // these routing keys, and the row keeps them afterwards.
        item.put("sourceid",item.get("id"));
        item.put("mobileform","toaDecryptionApply");
        item.put("sourcetype","ToaDecryptionApply");
        item.put("mobiledataaction","/toa/toaDecryptionApply_loadInfo.json");
        //额外处理
        item.put("fromPage","decryptionApply");
        Bundle bundle = new Bundle();
        bundle.putSerializable("map",(java.io.Serializable) rvAdapter.getItem(position));
        // Opened for a result with request code 1.
        canGoForResult(ToaApproveDetailActivity.class,1,bundle);
    }

    @Override
    protected void loadMoreData() {
        // The page number is increased before the request, so tryTo asks for the next page.
        page++;
        tryTo();
    }

    private void tryTo() {
        // The "showUseStates" value read here is not used when building the request.
        String showUseState = sharedPreferences.getString("showUseStates","");
        // Fixed page size of 20, newest first by the current sort field.
        paraMap.put("page",""+page);
        paraMap.put("rows","20");
        paraMap.put("sidx",sidx);
        paraMap.put("sord","desc");
        paraMap.put("qry_usercode",qry_usercode);
        paraMap.put("qry_dispusercode",qry_dispusercode);
        paraMap.put("qry_dispdeptcode",qry_dispdeptcode);
        paraMap.put("qry_startdocdate",qry_startdocdate);
        paraMap.put("qry_enddocdate",qry_enddocdate);
        // The second argument names the handler method below; keep the two in step.
        tryToGetData(RetroUtil.toaUrl + "toa/toaDecryptionApply_list",
                "toaDecryptionApply_list",paraMap);
    }

    public void toaDecryptionApply_list(ResponseBean response) {
        // Ends the loading state before handing the page's rows to the list.
        loadDataSuccess();
        showList(response.getListDataMap());

    }


    private void popSerachInfo(){
        // A fresh dialog view is inflated each time, so its fields open empty rather than showing
        // the active filter.
        View view = LayoutInflater.from(DecryptionApplyActivity.this).
                inflate(R.layout.common_dialog_doc_search,null);
        etDeptName = view.findViewById(R.id.et_dept_name);
        etUserName = view.findViewById(R.id.et_user_name);
        etUserCode = view.findViewById(R.id.et_user_code);
        etStartDate = view.findViewById(R.id.et_start_date);
        etEndDate = view.findViewById(R.id.et_end_date);
        // Removing the key listeners means the dates can only be filled through the picker.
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
        myDialog.setPositiveButton(getString(R.string.ok), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Department and user-name inputs go into the display-code filters, and the
                // user-code input goes into qry_usercode.
                qry_dispdeptcode = etDeptName.getText().toString();
                qry_dispusercode = etUserName.getText().toString();
                qry_startdocdate = etStartDate.getText().toString();
                qry_enddocdate = etEndDate.getText().toString();
                qry_usercode = etUserCode.getText().toString();
                // The search box shows all non-empty filter values joined into one summary string.
                etSearchInfo.setText(
                                       CommonUtil.isSearchInfoNull(etDeptName.getText().toString())
                                       + CommonUtil.isSearchInfoNull(etUserName.getText().toString())
                                       + CommonUtil.isSearchInfoNull(etUserCode.getText().toString())
                                       + CommonUtil.isSearchInfoNull(etStartDate.getText().toString())
                                       + CommonUtil.isSearchInfoNull(etEndDate.getText().toString()));
                dialog.dismiss();
                // Reloads from page 1 so the results reflect the new filter.
                loadFirstData();

            }
        });
        myDialog.setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog = myDialog.createDialog();
        dialog.show();
    }

    /**
     * 提示选择日期
     *
     */
    private void alertDate(final Boolean isStartDate) {
        new DatePickDialog(this,false).builder()
                .setTitle("选择日期")
                .setPositiveButton("确认", new DatePickListener() {
                    @Override
                    public void onClick(View view) {
                        // Dates are compared as strings with compareTo, which matches date order
                        // only when every date uses the same fixed-width format.
                        String selectDate = getDateValue().toString();
                        String startDate = etStartDate.getText().toString();
                        String endDate = etEndDate.getText().toString();
                        String curDate = CommonUtil.getCurrentDate();
                        // Any date after today is rejected with a toast and nothing is filled.
                        if (selectDate.compareTo(curDate) > 0) {
                            showToast(DecryptionApplyActivity.this, "选择日期请不要超过当前日期");
                            return;
                        }
                        if (isStartDate){
                            // An empty end date skips this check; a start after the end date is
                            // refused, while an equal date is allowed.
                            if(!endDate.equals("") && selectDate.compareTo(endDate) > 0){
                                showToast(DecryptionApplyActivity.this, "请选择开始日期小于结束日期");
                                return ;
                            }
                            etStartDate.setText(selectDate);
                        }else{
                            // Mirror of the start check: the end date may equal the start date but
                            // not come before it.
                            if(!startDate.equals("") && startDate.compareTo(selectDate) > 0){
                                showToast(DecryptionApplyActivity.this, "请选择结束日期大于开始日期");
                                return ;
                            }
                            etEndDate.setText(selectDate);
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
        // Closes any visible progress dialog so it is not left showing while the screen is in the
        // background.
        if (progressDialog != null){
            progressDialog.dismiss();
        }
        super.onPause();
    }




}
