/*
 * Shows a pull-to-refresh, paged list of approval documents: either the ones still waiting for
 * approval or the already handled history, depending on isUnApproval. Each load or refresh
 * rebuilds paraMap through initTitleAndParaMap. tryTo then sends that map to getBasePath() plus a
 * fixed list path and names loadDataResult as the method that receives the ResponseBean.
 * loadDataResult fills the list. On the first history page it also builds the document-type
 * spinner and the search box that opens a filter dialog. Spinner picks and dialog confirmations
 * write filter keys into the same paraMap and restart from page one, and the returned record count
 * is broadcast locally.
 */
package com.example.xiaojin20135.topsprosys.baseActivity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xiaojin20135.basemodule.activity.BaseActivity;
import com.example.xiaojin20135.basemodule.activity.recycle.PullToRefreshActivity;
import com.example.xiaojin20135.basemodule.listener.DatePickListener;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.basemodule.view.DatePickDialog;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.activity.MyDialog;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.util.LogUtils;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Subclasses supply getBasePath, which prefixes every list request. Each list row is one Map taken
 * from the server response.
 */
public abstract class BaseApproveListActivity extends PullToRefreshActivity<Map>  {


    /**
     * Read from the intent in loadData. MyHolder compares it with "indexEr" to choose a special
     * icon for pending rows.
     */
    protected String codeName = ""; //点击跳转辅助
    /**
     * Shared request parameters. Paging, sort and state keys are rewritten before every request,
     * while filter keys such as qry_doctype stay until they are overwritten.
     */
    protected Map paraMap = new HashMap(); //记录参数
    /**
     * True selects pending documents (state 1, sorted by document date). False selects history
     * (states 2,3,8, sorted by approval date) and enables the spinner and search box.
     */
    protected Boolean isUnApproval = true; //判断是否为未审批
    protected Boolean optionMenuOn = true; //开关右上角菜单按钮

    protected SharedPreferences  sharedPreferences;
    //搜索界面数据
    protected String docType = ""; //单据类型
    /**
     * Spinner labels: index 0 is a placeholder, and index i+1 holds the name of docTypes entry i.
     */
    protected String []spinArray = new String[]{}; //单据类型选择

    protected EditText etDeptName; //所属部门
    protected EditText etUserName; //所属人员
    protected EditText etUserCode;
    protected EditText etStartDate; //开始日期
    protected EditText etEndDate; //结束日期

    //初始化控件
    protected LinearLayout llSearch;
    protected EditText etSearchInfo; // 搜索条件
    protected Spinner spinDocType; //单据类型
    protected ViewGroup llSearchFather;
    protected List<Map> docTypes; //单据类型
    /**
     * Codes from the intent. Each code gets its own count broadcast in sendUpdateBroadCast.
     */
    protected  String[] updateDateCode; //跟新时的code字段

    protected Menu optionMenu;
    protected AlertDialog.Builder builder;
    protected android.support.v7.app.AlertDialog dialog;
    public ArrayAdapter<String> dataAdapter;
    protected String basePath = "";
    public abstract String getBasePath();

    /**
     * Stays false until the spinner's first onItemSelected callback, which setAdapter triggers
     * with index 0. That first callback only stores the filter, and later ones reload page one.
     * Once true, it also stops loadDataResult from rebuilding the spinner.
     */
    protected boolean isSelect = false;//由于第一页会把单据类型的选择事件触发  所以这里修改下


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Reset before super.onCreate so a new instance starts by ignoring the spinner's initial
        // callback.
        isSelect=false;
        super.onCreate(savedInstanceState);

        setTitleText(getIntent().getStringExtra("title"));
        // llSearchFather must already be bound by initView when super.onCreate returns. The search
        // area stays hidden until loadDataResult receives the first response.
        llSearchFather.setVisibility(View.GONE);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.base_common_activity_approve_list;
    }

    @Override
    protected void initView() {
        super.initView();
        llSearch = (LinearLayout) findViewById(R.id.ll_search);
        etSearchInfo = (EditText) findViewById(R.id.et_search_info);
        spinDocType = (Spinner) findViewById(R.id.spin_doc_type);
        llSearchFather = (ViewGroup) findViewById(R.id.ll_search_Father);
        sharedPreferences = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        builder = new AlertDialog.Builder(this);
    }


    /**
     * Does nothing until optionMenu is set. The first menu item is shown and enabled when
     * optionMenuOn is true, and hidden and disabled otherwise.
     */
    private void checkOptionMenu(){
        //设置右上角按钮是否显示
        if(optionMenu!=null){
            if(optionMenuOn){
                optionMenu.getItem(0).setVisible(true);
                optionMenu.getItem(0).setEnabled(true);
            }else{
                optionMenu.getItem(0).setVisible(false);
                optionMenu.getItem(0).setEnabled(false);
            }
        }
    }


    /**
     * 重载辅助初始化函数
     *
     */
    @Override
    protected void loadData() {
        // Both values come from the launching intent. A missing updateDateCode stays null, and no
        // count broadcasts are sent.
        codeName = getIntent().getStringExtra("codeName");
        updateDateCode = getIntent().getStringArrayExtra("updateDateCode");
    }


    @Override
    protected void initItemLayout() {
        setLayoutResId(R.layout.common_recycle_item_approval);
        setListType(0, true, true);
    }



    @Override
    protected void MyHolder(BaseViewHolder helper, Map item) {

        // State text is compared in both integer and decimal form, so a numeric 2 read as 2.0
        // still gets the green icon. State 1 changes the icon only when codeName is indexEr. State
        // 3 is red, 8 (closed) is yellow, and anything else falls back to green.
        String state = item.get("state").toString();
        if(("1").equals(state)||("1.0").equals(state)){
            if(codeName.equals("indexEr"))
            {
                helper.setImageDrawable(R.id.icon, getResources().getDrawable(R.mipmap.crmreim));
            }

            helper.setTextColor(R.id.tv_node_name, getResources().getColor(R.color.nodename));
        }
        else if(("2").equals(state)||("2.0").equals(state)){
            helper.setImageDrawable(R.id.icon, getResources().getDrawable(R.drawable.approval_state_green));
            helper.setTextColor(R.id.tv_node_name, getResources().getColor(R.color.nodename));
 
        }
        else if(("3").equals(state)||("3.0").equals(state)){
            helper.setImageDrawable(R.id.icon, getResources().getDrawable(R.drawable.approval_state_red));
            helper.setTextColor(R.id.tv_node_name, getResources().getColor(R.color.notapprovalcolor));
        }
        else if(("8").equals(state)||("8.0").equals(state)){//关闭
            helper.setImageDrawable(R.id.icon, getResources().getDrawable(R.drawable.approval_state_yellow));
            helper.setTextColor(R.id.tv_node_name, getResources().getColor(R.color.opencolor));
        }else
        {
            helper.setImageDrawable(R.id.icon, getResources().getDrawable(R.drawable.approval_state_green));
            helper.setTextColor(R.id.tv_node_name, getResources().getColor(R.color.nodename));
        }


        // Every field goes through CommonUtil.isDataNull, and the user line is built as
        // name[code].
        helper.setText(R.id.tv_disp_doc_type, CommonUtil.isDataNull(item, "dispdoctype"));
        helper.setText(R.id.tv_disp_dept_id, CommonUtil.isDataNull(item, "dispdeptcode"));
        helper.setText(R.id.tv_disp_user_id, CommonUtil.isDataNull(item, "username") + "[" +
                CommonUtil.isDataNull(item, "usercode") + "]");
        helper.setText(R.id.tv_doc_date, CommonUtil.isDateNull(item, "docdate"));
        helper.setText(R.id.tv_node_name, CommonUtil.isDataNull(item, "extendfield2"));
    }


    /**
     * 加载第一页数据，下拉刷新
     */
    @Override
    protected void loadFirstData() {
        // Resets page to 1 after the parent's refresh handling and rebuilds paraMap so it sends
        // page "1". It clears the adapter before requesting, so old rows do not mix with the new
        // first page.
        super.loadFirstData();
        page = 1;
        initTitleAndParaMap();

        rvAdapter.setNewData(new ArrayList<Map>());
        tryTo();
    }

    @Override
    protected void itemClick(int position) {
        Bundle bundle = new Bundle();
        // The whole row Map is passed to BaseApproveActivity with request code 1.
        bundle.putSerializable("map", (Serializable) rvAdapter.getItem(position));
        canGoForResult(BaseApproveActivity.class,1, bundle);
    }

    /**
     * 加载除第一页的其他页
     */
    @Override
    protected void loadMoreData() {
        // page is advanced before the map is rebuilt, so paraMap carries the new number: moving on
        // from page 2 sends page "3" with rows "10".
        page++;
        initTitleAndParaMap();

        tryTo();
    }

    public void tryTo() {
        LogUtils.e(BaseApproveActivity.class.getName()+"请求参数", paraMap.toString());
        // "loadDataResult" is the name of the method meant to receive the response, not a data
        // value.
        tryToGetData( getBasePath()+
                RetroUtil.erMobileList_myOffApprovalList, "loadDataResult", paraMap);
    }

    public void loadDataResult(ResponseBean response) {
        loadDataSuccess();
        showList(response.getListDataMap());
        llSearchFather.setVisibility(View.VISIBLE);

        // The spinner and search box are built only on the first history page, and only while
        // isSelect is false, that is, before the spinner has reported its first selection. Later
        // refreshes keep the existing adapter.
        if (page == 1 && !isUnApproval&&!isSelect) {
            Map resultMap = response.getDataMap();
            docTypes = (List<Map>) resultMap.get("docTypes");
            // One extra slot holds the placeholder, so three server types give a four-entry array.
            spinArray = new String[docTypes.size() + 1];
            spinArray[0] = "单据类型";


            for (int i = 0; i < docTypes.size(); i++) {
                String text = CommonUtil.getTrimString(docTypes.get(i), "name");
                spinArray[i + 1] = text;
            }
            // The widgets are wired only while ll_search is still a child of llSearchFather.
            if(llSearchFather.findViewById(R.id.ll_search)!=null) {
                dataAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, spinArray);
                spinDocType.setAdapter(dataAdapter);

            spinDocType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View v, int index,
                                           long id) {
                    String code = "";
                    // Index 0 is the placeholder and clears the type filter. Index n maps back to
                    // docTypes entry n-1, so picking index 2 sends the code of entry 1.
                    if (index == 0) {
                        code = "";
                    } else {
                        code = CommonUtil.getTrimString(docTypes.get(index - 1), "code");
                    }
                    paraMap.put("qry_doctype", code);
                    // The filter is stored even on the first callback, but a reload happens only
                    // from the second callback on.
                    if (isSelect) {
                        loadFirstData();
                    }
                   isSelect=true;
                }

                @Override
                public void onNothingSelected(AdapterView<?> arg0) {

                }
            });

            /**
             * 点击 "搜索信息" 出现搜索条件的界面
             */
            etSearchInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popSerachInfo();

                }
            });
        }

        }

            // Runs for every page in both views. A missing records value counts as 0, and text
            // such as "12.0" becomes 12 by going through Double and then int.
            Map dataMap = response.getDataMap();
            Object object  = dataMap.get("records");

             String transfer= object==null ?"0":object.toString();


            sendUpdateBroadCast(Double.valueOf(transfer).intValue()); //广播通知 更新应用界面 角标数据;
        }



    public void sendUpdateBroadCast(int count){
        // Nothing is sent for the history view or when no codes were passed. Otherwise each code
        // gets one local broadcast carrying the same count.
        if(isUnApproval&&updateDateCode!=null) {
            for(int i = 0; i < updateDateCode.length; i++) {
                Bundle bundle = new Bundle();
                bundle.putString("code", updateDateCode[i]);
                bundle.putInt("count", count);
                Intent intent = new Intent();
                intent.setAction("topscomm.topprosys.updateData");
                intent.putExtras(bundle);
                LocalBroadcastManager.getInstance(BaseApproveListActivity.this).sendBroadcast(intent);
            }

        }
    }

    public void initTitleAndParaMap(){
        initCommonParaMap();
        // Common keys are written first, then the view-specific sort and state keys overwrite the
        // earlier ones. The pending view hands llSearch to CommonUtil.deleteView, and the history
        // view retitles the screen.
        if (isUnApproval) {
            initUnApprovalParMap();
            CommonUtil.deleteView(llSearch);
        } else {
            setTitleText(R.string.crm_histroy);
            initApprovalParMap();
        }
    }

    public void initCommonParaMap(){
        String showUseStates = sharedPreferences.getString("showUseStates", "");
        // Page travels as text, and rows fixes the page size at 10.
        paraMap.put("page", page + "");
        paraMap.put("rows", "10");
        paraMap.put("sord", "desc");
        // indexApp comes from the userInfo preferences and defaults to an empty string.
        paraMap.put("indexApp", showUseStates);
    }


    public void initUnApprovalParMap(){
        paraMap.put("sidx", "tmpTable.DocDate");
        paraMap.put("state", "1");
    }

    public void initApprovalParMap(){
        paraMap.put("sidx", "tmpTable.approvalDate");
        // History requests several states at once as a comma-separated list.
        paraMap.put("state", "2,3,8");
    }

    /**
     * 弹出搜索条件窗口
     */
    public void popSerachInfo() {
        // A fresh layout is inflated each time the dialog opens, so its fields start empty even
        // though paraMap still holds the last filter values.
        View statusView = LayoutInflater.from(this).inflate(R.layout.common_dialog_doc_search, null);
        etDeptName = (EditText) statusView.findViewById(R.id.et_dept_name);
        etUserName = (EditText) statusView.findViewById(R.id.et_user_name);
        etStartDate = (EditText) statusView.findViewById(R.id.et_start_date);
        etEndDate = (EditText) statusView
                .findViewById(R.id.et_end_date);
        // The start and end dates can only be filled through the date picker.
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
        myDialog.setView(statusView);
        myDialog.setTitle(getString(R.string.select));
        myDialog.setPositiveButton(getString(R.string.ok),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // All four fields are written even when empty, so confirming with a blank
                        // field clears that filter. The summary then appears in etSearchInfo and
                        // the list restarts at page one.
                        paraMap.put("qry_dispdeptcode", etDeptName.getText().toString());
                        paraMap.put("qry_dispusercode", etUserName.getText().toString());
                        paraMap.put("qry_startdocdate", etStartDate.getText().toString());
                        paraMap.put("qry_enddocdate", etEndDate.getText().toString());

                        etSearchInfo.setText(CommonUtil.isSearchInfoNull(etDeptName.getText().toString()) +
                                CommonUtil.isSearchInfoNull(etUserName.getText().toString()) +
                                CommonUtil.isSearchInfoNull(etStartDate.getText().toString()) +
                                CommonUtil.isSearchInfoNull(etEndDate.getText().toString()));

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
        // The dialog is kept in a field so both button handlers can dismiss it.
        dialog = myDialog.createDialog();
        dialog.show();
    }

    /**
     * 弹出日期控件
     *
     * @param isStartDate
     */
    public void alertDate(Boolean isStartDate) {

        new DatePickDialog(BaseApproveListActivity.this,false)
                .builder().setTitle("选择日期")
                .setPositiveButton("确认", new DatePickListener() {
            @Override
            public void onClick(View view) {

                {
                    String dateStr = getDateValue().toString();
                    String st_date = etStartDate.getText().toString();
                    String ed_date = etEndDate.getText().toString();
                    // Dates are compared as strings, which matches calendar order only when the
                    // picker and CommonUtil.getCurrentDate share the same fixed-width, year-first
                    // layout. A date later than today is rejected.
                    if (dateStr.compareTo(CommonUtil.getCurrentDate()) > 0) {
                        showToast(BaseApproveListActivity.this,"选择日期请不要超过当前日期");
                    } else {
                        if (isStartDate) {
                            // A start date is accepted when no end date is set or when it is on or
                            // before the end date, so equal dates pass.
                            if (ed_date.equals("") || dateStr.compareTo(ed_date) <= 0) {
                                etStartDate.setText(dateStr);
                            } else {
                                showToast(BaseApproveListActivity.this,"请选择开始日期小于结束日期");
                            }
                        } else {
                            // The end date follows the matching rule: it is accepted when the
                            // start is empty or not later than the chosen date.
                            if (st_date.equals("") || st_date.compareTo(dateStr) <= 0) {
                                etEndDate.setText(dateStr);
                            } else {
                                showToast(BaseApproveListActivity.this, "请选择结束日期大于开始日期");
                            }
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


}
