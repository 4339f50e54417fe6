/*
 * Shows a paged, pull-to-refresh list of SD projects and lets the user narrow it through a filter
 * dialog. On creation it requests the project state and level code lists, which later fill the
 * state spinner and the multi-choice level picker. Every page request is built by tryTo from the
 * shared paraMap plus the filter fields saved when the filter dialog is confirmed, and each result
 * page is passed to showList. Confirming the filter resets to page 1, while loading more only
 * advances the page counter. Tapping a row opens SDApproveActivity with a copy of that row plus
 * routing keys.
 */
package com.example.xiaojin20135.topsprosys.sd;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import com.example.xiaojin20135.topsprosys.util.view.SpinnerView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The generic type is Map because each list row is one raw key/value record from the server
 * response, read through CommonUtil helpers.
 */
public class SDQueryListActivity extends PullToRefreshActivity<Map> {

    private android.support.v7.app.AlertDialog dialog;

    /**
     * One map is reused for every page request, so tryTo removes any filter key that is empty;
     * otherwise a cleared filter would still be sent.
     */
    private Map paraMap = new HashMap();

    /**
     * Sent as the sort expression on every request, together with a fixed sord of "desc".
     */
    private String sidx = "abnormalstate desc, sdproject.id";

    private String qry_dispdeptcode = "";

    private String qry_scname = "";

    private String qry_xmname = "";

    private String query_projectlevel = "";

    private String qry_pmname = "";

    private String qry_startdocdate = "";

    private String qry_enddocdate = "";

    private String projectstate = "";

    private String projectstatename = "";

    private String iswaibao = "";

    private String iswaibaoname = "";

    private String sponsor = "";

    private String owner = "";

    private String existLevelCods = "";

    /**
     * Display names of the project levels, filled by codeSucess in the same order as
     * mpmProjectLevelList, so index i in both lists is the same level.
     */
    private List<String> seletLeveltrs = new ArrayList<>();
    /**
     * Checked state per level, index-aligned with seletLeveltrs; it changes only when the level
     * dialog is confirmed, so cancelling keeps the last confirmed checks.
     */
    private List<Boolean> CheckBoxSeletLeveltrs = new ArrayList<>();
    /**
     * Level code to name for the boxes ticked in the open level dialog; it is rebuilt from
     * CheckBoxSeletLeveltrs each time the dialog opens.
     */
    private Map<String, String> selectcodes = new HashMap<>();

    private String existLevelNames,selectLevelCods,selectLevelNames;//已经选择的level字段

    private LinearLayout llSearch;

    private EditText etSearchInfo;

    private ViewGroup llSearchFather;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        llSearch = (LinearLayout) findViewById(R.id.ll_search);
        etSearchInfo = (EditText) findViewById(R.id.et_search_info);
        llSearchFather = (ViewGroup) findViewById(R.id.ll_search_father);
        // Page size sent as pageSize on each request.
        rows = 20;
        isDealHistory();
        // Starts the code list request; the state and level lists stay null until codeSucess runs,
        // and the filter dialog depends on them.
        getCodeList();
        builder=new AlertDialog.Builder(SDQueryListActivity.this);
    }

    private List<Map<String, String>> mpmStateList;

    private List<Map<String, String>> mpmProjectLevelList;

    @Override
    protected void loadData() {
        // Row colours keyed by abnormalstate value, passed in by the launching screen under
        // "dataColor"; MyHolder falls back to a random colour for keys not in this map.
        colormap = (Map<Integer, Integer>)getIntent().getExtras().getSerializable("dataColor");
    };

    private void isDealHistory() {
        String title = getIntent().getStringExtra("title");
        setTitleText(title);
        // The search box opens the filter dialog on tap, and its text is replaced with a summary
        // when the filter is confirmed.
        etSearchInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popSerachInfo();
            }
        });

    }

    public void getCodeList() {
        Map paraMap = new HashMap();
        // The second argument is the callback method name, so it has to match codeSucess exactly.
        HttpGetData(RetroUtil.SD + RetroUtil.sdDataCodeList, "codeSucess", paraMap);
    }

    public void codeSucess(ResponseBean bean) {
        mpmStateList = (List<Map<String, String>>) bean.getResult().get("stateList");
        mpmProjectLevelList = (List<Map<String, String>>) bean.getResult().get("projectlevelList");
        // Each level appends one name and one false flag, which keeps both lists the same length
        // as mpmProjectLevelList; a null or empty level list leaves both empty.
        if(mpmProjectLevelList!=null&&mpmProjectLevelList.size()>0){
            for (Map<String, String> pm:mpmProjectLevelList) {
                seletLeveltrs.add(pm.get("name"));
                CheckBoxSeletLeveltrs.add(false);
            }
        }
    }

    @Override
    protected void initItemLayout() {
        setLayoutResId(R.layout.item_sd_index_list);
        setListType(0, true, true);
    }

    @Override
    protected void MyHolder(BaseViewHolder holder, Map item) {
        View view1 = holder.getView(R.id.item_index_color);
        int pos = CommonUtil.getIntValue(item, "abnormalstate");
        int color;
        // A random colour is chosen first and then replaced if colormap has an entry for this
        // row's abnormalstate, e.g. abnormalstate 2 with a map entry for 2 uses that colour.
        color = Color.parseColor(IndexSDMenuActivity.getRandColor());
        if (colormap != null && colormap.containsKey(pos)) {
            color = colormap.get(pos);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // mutate() gives this row its own copy of the drawable state, so tinting it does not
            // recolour other views that share the same background resource.
            view1.getBackground().mutate().setTint(color);
        } else {
            view1.setBackgroundColor(color);
        }

        // The parent row is hidden rather than just the text, so the label next to the approval
        // time disappears too when the date is empty.
        if (!CommonUtil.isDateNull(item, "approvaltime").equals("")) {
            ((ViewGroup) holder.getView(R.id.item_index_approvaltime).getParent())
                    .setVisibility(View.VISIBLE);
        } else {
            ((ViewGroup) holder.getView(R.id.item_index_approvaltime).getParent())
                    .setVisibility(View.GONE);
        }


        holder.setText(R.id.item_index_title, CommonUtil.isDataNull(item, "projectname"));
        holder.setText(R.id.item_index_mpm_level, CommonUtil.isDataNull(item, "dispprojectlevel"));
        holder.setText(R.id.item_index_pm_name, CommonUtil.isDataNull(item, "projectmanager")
                + "[" + CommonUtil.isDataNull(item, "projectmanagercode") + "]");
        holder.setText(R.id.item_index_deptname, CommonUtil.isDataNull(item, "deptname"));
        holder.setText(R.id.item_index_pm_state, "[" + CommonUtil.isDataNull(item, "dispprojectstate") + "]");

        // The abnormal-state row appears only when the server sent a non-empty display value.
        if(!TextUtils.isEmpty(CommonUtil.isDataNull(item, "dispabnormalstate"))){
            ((ViewGroup) holder.getView(R.id.item_index_dispabnormalstate).getParent()).setVisibility(View.VISIBLE);
            holder.setText(R.id.item_index_dispabnormalstate, CommonUtil.isDataNull(item, "dispabnormalstate"));
        } else{
            ((ViewGroup) holder.getView(R.id.item_index_dispabnormalstate).getParent()).setVisibility(View.GONE);
        }

        holder.setText(R.id.item_index_pm_money, CommonUtil.isDataNull(item, "dispourprocductfund"));
        holder.setText(R.id.item_index_time, CommonUtil.isDataNull(item, "dispbidcycle"));
        holder.setText(R.id.item_index_endtime, CommonUtil.isDateNull(item, "planenddate"));
        holder.setText(R.id.item_index_owner, CommonUtil.isDataNull(item, "owner"));
        holder.setText(R.id.item_index_finishdate, CommonUtil.isDateNull(item, "finishdate"));
        // This helper also receives the TextView, so it can change the view as well as return the
        // text.
        holder.setText(R.id.item_index_supervise, CommonUtil.isDataNullAndView(item, "superviselist",
                (TextView) holder.getView(R.id.item_index_supervise)));
    }

    @Override
    protected void loadFirstData() {
        super.loadFirstData();
        // Resets to the first page and empties the adapter before the request, so the reply
        // replaces the old rows rather than adding to them.
        page = 1;
        rvAdapter.setNewData(new ArrayList<Map>());
        tryTo();
    }

    @SingleClick
    @Override
    protected void itemClick(int position) {
        // The row is copied into a new map so the keys added for the approval screen do not change
        // the adapter's data.
        Map item = rvAdapter.getItem(position);
        Bundle bundle = new Bundle();
        Map map = new HashMap();
        map.putAll(item);
        // The approval screen gets the row id as sourceid, along with a fixed source type, data
        // action and state and form flags.
        map.put("sourceid", item.get("id"));
        map.put("sourcetype", "SDProject");
        map.put("mobiledataaction", "sd/project/loadMobileTotalPageInfo");
        map.put("state", "2");
        map.put("mobileform", "2");
        map.put("projectcode", item.get("projectcode"));
        bundle.putSerializable("map", (Serializable) map);
        canGo(SDApproveActivity.class, bundle);
    }

    @Override
    protected void loadMoreData() {
        // Raises the page before the request; loadFirstData sets it back to 1.
        page++;
        tryTo();
    }

    private void tryTo() {
        // Page number and size go in as strings, as do all other values in this map.
        paraMap.put("currentPage", page + "");
        paraMap.put("pageSize", rows + "");
        paraMap.put("sidx", sidx);
        paraMap.put("sord", "desc");
        if (!TextUtils.isEmpty(qry_pmname)) {
            paraMap.put("projectname", qry_pmname);
        } else {
            paraMap.remove("projectname");
        }

        // The level filter needs both the visible level text and the joined codes from the level
        // dialog; if the text field was empty when the filter was confirmed, no level filter is
        // sent even if codes remain from an earlier pick.
        if (!TextUtils.isEmpty(query_projectlevel) && !TextUtils.isEmpty(existLevelCods)) {
            paraMap.put("query_projectlevel", existLevelCods);
        } else {
            paraMap.remove("query_projectlevel");
        }

        if (!TextUtils.isEmpty(qry_xmname)) {
            paraMap.put("projectmanager", qry_xmname);
        } else {
            paraMap.remove("projectmanager");
        }

        if (!TextUtils.isEmpty(qry_dispdeptcode)) {
            paraMap.put("deptname", qry_dispdeptcode);
        } else {
            paraMap.remove("deptname");
        }
        // The reply is delivered to sdProjectListForMobile, the method named by this string.
        HttpGetData(RetroUtil.SD + RetroUtil.sdProjectListForMobile, "sdProjectListForMobile", paraMap);
    }

    public void sdProjectListForMobile(ResponseBean bean) {
        // loadDataSuccess runs before showList, which receives the reply's dataList entry as the
        // page of rows.
        loadDataSuccess();
        showList((List) bean.getResult().get("dataList"));
    }

    @Override
    public void requestError(ResponseBean response) {
        super.requestError(response);
    }

    @Override
    public void requestError(String result) {
        super.requestError(result);
    }

    /**
     * 通知首页更新底部提醒标识和记录个数
     */
    public void sendUpdateBroadCast(int count) {
        Bundle b = new Bundle();
        b.putString("code", "indexPm");
        b.putInt("count", count);
        Intent in = new Intent();
        in.setAction("topscomm.topprosys.updateData");
        in.putExtras(b);
        // LocalBroadcastManager delivers only to receivers registered in this app's process.
        LocalBroadcastManager.getInstance(this).sendBroadcast(in);

        Bundle b2 = new Bundle();
        b2.putString("code", "indexPmApproval");
        b2.putInt("count", count);
        Intent in2 = new Intent();
        in2.setAction("topscomm.topprosys.updateData");
        in2.putExtras(b2);
        LocalBroadcastManager.getInstance(this).sendBroadcast(in2);
    }

    /**
     * These fields point into the most recently built filter dialog view; popSerachInfo reassigns
     * them on every open.
     */
    private EditText etDeptName,
            etxmUserName,
            etxsUserName, etpmName, etStartDate, etEndDate, etsponsorname,
            etownername, etLevel;
    private Map<Integer, Integer> colormap;

    private void popSerachInfo() {
        // The dialog view is inflated fresh on each open, so fields that are not restored here
        // start out empty.
        View dateDialog = LayoutInflater.from(SDQueryListActivity.this).inflate(R.layout.
                mpmquery_dialog_doc_search, null);
        etDeptName = (EditText) dateDialog.findViewById(R.id.et_dept_name);
        etxmUserName = (EditText) dateDialog.findViewById(R.id.et_pm_xm_name);
        etxsUserName = (EditText) dateDialog.findViewById(R.id.et_pm_xs_name);
        etpmName = (EditText) dateDialog.findViewById(R.id.et_pm_name);
        etStartDate = (EditText) dateDialog.findViewById(R.id.et_start_date);
        etEndDate = (EditText) dateDialog.findViewById(R.id.et_end_date);
        etsponsorname = (EditText) dateDialog.findViewById(R.id.et_sponsor_name);
        etownername = (EditText) dateDialog.findViewById(R.id.et_owner_name);
        SpinnerView mpm_state = (SpinnerView) dateDialog.findViewById(R.id.pm_state_spinner);

        etLevel = (EditText) dateDialog.findViewById(R.id.et_level);
        etLevel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertLevel();
            }
        });

        // The state spinner is filled only after codeSucess has stored the state list; before that
        // it has no data.
        if (mpmStateList != null) {
            mpm_state.setData(mpmStateList, new SpinnerView.SelectSpinerListener() {
                @Override
                public void getData(String value, String name) {
                    projectstate = value;
                    if(!name.equals("全部")){
                        // "全部" means all states, so it leaves the state name empty instead of
                        // storing it as a filter label.
                        projectstatename = name;
                    } else {
                        projectstatename = "";
                    }
                }
            });
        }

        // The dates can only be set through the picker, not typed.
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
        MyDialog localBuilder = new MyDialog(SDQueryListActivity.this);
        localBuilder.setView(dateDialog);
        localBuilder.setTitle(getString(R.string.select));
        localBuilder.setPositiveButton(getString(R.string.ok),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only these four fields are saved into the query fields that tryTo reads.
                        qry_dispdeptcode = etDeptName.getText().toString();
                        qry_xmname = etxmUserName.getText().toString();
                        query_projectlevel = etLevel.getText().toString();
                        qry_pmname = etpmName.getText().toString();
                        // The search box shows a summary built from project name, manager, level
                        // text and department, each passed through isSearchInfoNull.
                        etSearchInfo.setText(""+CommonUtil.isSearchInfoNull(etpmName.getText().toString())
                                +CommonUtil.isSearchInfoNull(etxmUserName.getText().toString())
                                +CommonUtil.isSearchInfoNull(etLevel.getText().toString())
                                +CommonUtil.isSearchInfoNull(etDeptName.getText().toString()));
                        // The dialog field is assigned by createDialog below, before either button
                        // can be tapped.
                        dialog.dismiss();
                        // Restarts from page 1 so results match the new filter.
                        loadFirstData();
                    }
                });
        localBuilder.setNegativeButton(getString(R.string.cancel),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

        dialog = localBuilder.createDialog();
        dialog.show();
    }


    private AlertDialog.Builder builder;
    /**
     * Opens a multi-choice list of project levels, with boxes ticked from the last confirmed
     * selection; on confirm it joins the chosen codes into existLevelCods and shows the joined
     * names in etLevel.
     */
    private void alertLevel() {
        selectLevelCods = "";
        selectLevelNames = "";
        // The array sizes come from mpmProjectLevelList, so this dialog can only be built after
        // codeSucess has stored the level list.
        final String[] arrayFruit = seletLeveltrs.toArray(new String[mpmProjectLevelList.size()]);
        final boolean[] arrayBoolean = new boolean[mpmProjectLevelList.size()];
        // Rebuilding from the confirmed checks throws away ticks from a cancelled dialog.
        selectcodes.clear();
        for (int i = 0; i < CheckBoxSeletLeveltrs.size(); i++) {
            arrayBoolean[i] = CheckBoxSeletLeveltrs.get(i);
            if(CheckBoxSeletLeveltrs.get(i)){
                selectcodes.put(mpmProjectLevelList.get(i).get("code"),mpmProjectLevelList.get(i).get("name"));
            }
        }
        new android.support.v7.app.AlertDialog.Builder(SDQueryListActivity.this,R.style.BDAlertDialog)
                .setTitle("请选择")
                .setMultiChoiceItems(arrayFruit,
                        arrayBoolean,
                        new DialogInterface.OnMultiChoiceClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                                if(isChecked){
                                    // Each tick adds and each untick removes the level by code, so
                                    // selectcodes always matches the boxes shown.
                                    selectcodes.put(mpmProjectLevelList.get(which).get("code").toString(),mpmProjectLevelList.get(which).get("name").toString());
                                }else{
                                    if(selectcodes.containsKey(mpmProjectLevelList.get(which).get("code").toString())){
                                        selectcodes.remove(mpmProjectLevelList.get(which).get("code").toString());
                                    }
                                }
                            }
                        })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        //拼接所有选中的值
                        etLevel.setText("");
                        existLevelCods = "";
                        if(selectcodes.size()!=0)
                        {
                            for(String code:selectcodes.keySet())
                            {
                                // Each code is added with a leading comma; for codes A and B this
                                // builds ",A,B", and the substring below removes the first comma
                                // to give "A,B". The order follows HashMap key order, not list
                                // order.
                                selectLevelCods=selectLevelCods+","+code;
                                selectLevelNames = selectLevelNames +","+selectcodes.get(code);
                            }
                        }

                        if (!selectLevelCods.equals("")) {
                            // Entered only when at least one level was chosen, so there is always
                            // a leading comma to strip.
                            existLevelCods = selectLevelCods.substring(1, selectLevelCods.length());
                            existLevelNames = selectLevelNames.substring(1, selectLevelNames.length());
                            etLevel.setText(existLevelNames);
                        } else {
                            etLevel.setText("");
                        }
                        // Saves the confirmed ticks so the next opening of the dialog shows them
                        // again.
                        for (int i = 0; i < CheckBoxSeletLeveltrs.size(); i++) {

                            if(selectcodes.containsKey(mpmProjectLevelList.get(i).get("code"))){
                                CheckBoxSeletLeveltrs.set(i,true);
                            } else{
                                CheckBoxSeletLeveltrs.set(i,false);
                            }
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
    /**
     * The flag selects which field the picked date goes into; a date is accepted only if it is not
     * after today and keeps start on or before end.
     */
    private void alertDate(final Boolean isSetStartDate) {
        new DatePickDialog(SDQueryListActivity.this, false).builder()
                .setTitle("选择日期")
                .setPositiveButton("确认", new DatePickListener() {
                    @Override
                    public void onClick(View v) {
                        String date = getDateValue().toString();
                        String startDate = etStartDate.getText().toString();
                        String endDate = etEndDate.getText().toString();
                        // Dates are compared as strings, which gives date order only when both
                        // strings use the same fixed-width, year-first format.
                        if (date.compareTo(CommonUtil.getCurrentDate()) > 0) {
                            showToast(SDQueryListActivity.this, "选择日期请不要超过当前日期");
                            return;
                        }
                        if (isSetStartDate) {// 如果设置开始日期
                            // An empty end date puts no limit on the start date; an equal start
                            // and end date is allowed.
                            if (endDate.equals("") || date.compareTo(endDate) <= 0) {// 没选结束日期或者开始日期<=结束日期
                                etStartDate.setText(date);
                            } else {// 开始日期>结束日期
                                showToast(SDQueryListActivity.this, "请选择开始日期小于结束日期");
                            }
                        } else {// 如果设置结束日期
                            // The same rule as for the start date, checked from the other side.
                            if (startDate.equals("") || startDate.compareTo(date) <= 0) {// 没选开始日期或者开始日期<=结束日期
                                etEndDate.setText(date);
                            } else {// 结束日期<开始日期
                                showToast(SDQueryListActivity.this, "请选择结束日期大于开始日期");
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
    protected int getLayoutId() {
        return R.layout.activity_epidemic_approve_list;
    }

    @Override
    protected void onPause() {
        // Closes any open progress dialog before the activity is paused so it does not stay
        // attached to a window that is going away.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onPause();
    }

}
