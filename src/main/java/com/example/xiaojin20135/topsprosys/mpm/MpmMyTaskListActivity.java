/*
 * Shows the current user's project tasks as a paged, pull-to-refresh list, lets them filter it,
 * and opens a task for start or feedback. On creation it requests the task-state code list. That
 * reply fills the state names, the per-state checkbox flags and the state-to-color map used when
 * rows are bound. Each list request is built in tryTo from the page counter and the filter fields.
 * The search dialog and the state multi-choice dialog write those fields before loadFirstData
 * reloads from page 1.
 */
package com.example.xiaojin20135.topsprosys.mpm;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xiaojin20135.basemodule.activity.recycle.PullToRefreshActivity;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.activity.MyDialog;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.util.MyCache;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;
import com.example.xiaojin20135.topsprosys.util.SingleClick;
import com.example.xiaojin20135.topsprosys.util.TopConstantUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * description: 任务列表页面
 */
public class MpmMyTaskListActivity extends PullToRefreshActivity<Map> {
    /**
     * Request parameters reused for every list call; tryTo rewrites the same set of keys each
     * time.
     */
    private Map paraMap = new HashMap();
    private String qry_dispdeptcode = "";   //部门id(查询)
    private String qry_dispusercode = "";    //人员id(查询)

    private String qry_usercode = "";        //我的任务(查询)
    private String qry_startdocdate = ""; //开始日期
    private String qry_enddocdate = "";    //结束日期

    /**
     * Maps each task-state code to an ARGB color and is filled by mpmProjectTaskDataCodeList;
     * states missing here get the getRandColor color in MyHolder.
     */
    private Map<Integer, Integer> colormap = new HashMap<>();//任务状态码映射颜色
    private android.support.v7.app.AlertDialog dialog;

    private EditText etProjectName;
    private EditText etTaskName;
    private EditText etTaskState;
    private EditText etMilepostName;
    /**
     * State entries from the code-list reply, each with a code and a name; its index order is also
     * the index order of seletTaskStatestrs and CheckBoxSeletTaskStatestrs.
     */
    private List<Map<String, String>> mpmTaskStateList;//任务状态
    private List<Map<String, String>> mpmTaskFlowidList;
    private LinearLayout llSearch;
    private String qry_projectname = "";//项目名称
    private String qry_taskname = "";//任务名称
    private String query_taskstate = "";//任务状态
    private String qry_milepostname = "";//任务阶段
    /**
     * Comma-joined codes of the confirmed states, sent as qry_taskstate; when empty, the request
     * falls back to "0,1".
     */
    private String existTaskStateCods = "";//已选任务状态
    private List<String> seletTaskStatestrs = new ArrayList<String>();
    /**
     * Checked flag per state, parallel to seletTaskStatestrs; only confirmed choices are written
     * here, so this list decides which ticks the state dialog reopens with.
     */
    private List<Boolean> CheckBoxSeletTaskStatestrs = new ArrayList<Boolean>();
    private String selectTaskStateCods;
    private String selectTaskStateNames;
    private String existTaskStateNames;
    /**
     * Working set of selected state code to name while a dialog is open; as a HashMap, the joined
     * codes follow its iteration order rather than list order.
     */
    private Map<String, String> selectcodes = new HashMap<>();
    private AlertDialog.Builder builder;
    private ViewGroup llSearchFather;
    private EditText etSearchInfo;
    private SharedPreferences sharedPreferences;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_epidemic_approve_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        llSearchFather = findViewById(R.id.ll_search_father);
        llSearch = findViewById(R.id.ll_search);
        etSearchInfo = findViewById(R.id.et_search_info);
        isDealHistory();
        // Page size; tryTo sends it as pageSize, so each page asks for 20 rows.
        this.rows = 20;

        // The filter dialogs can preselect or offer states only after this reply arrives; until
        // then popSerachInfo skips preselection and alertTaskState returns at once.
        this.getCodeList();
        builder = new AlertDialog.Builder(this);
    }

    private void isDealHistory() {
        //有筛选
        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        setTitleText(title);
        // The search box does not filter by itself; tapping it opens the filter dialog, whose
        // confirm button writes a summary back into it.
        etSearchInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popSerachInfo();

            }
        });
    }

    @Override
    protected void loadData() {
        // tryTo reads showUseStates from this preferences object and sends it as indexApp, so this
        // must run before any list request.
        sharedPreferences = getSharedPreferences("userInfo", Context.MODE_PRIVATE);

    }
    @Override
    protected void initItemLayout() {
        this.setLayoutResId(R.layout.item_mpm_task_list);
        this.setListType(0, true, true);
    }

    private void getCodeList() {
        Map paramMap = new HashMap();
        // The name string matches the public method mpmProjectTaskDataCodeList below, which
        // handles this reply.
        HttpGetData(RetroUtil.MPM + RetroUtil.mpmProjectTaskDataCodeList, "mpmProjectTaskDataCodeList", paramMap);
    }
    /**
     * Feeds three consumers: the state names and unchecked flags used by the state picker, the
     * state colors used for rows, and the flow id list.
     */
    public void mpmProjectTaskDataCodeList(ResponseBean responseBody) {
        mpmTaskStateList = (List<Map<String, String>>) responseBody.getResult().get("taskstateList");

        // Adds one name and one false flag per state, keeping both lists the same length and order
        // as mpmTaskStateList.
        if (mpmTaskStateList != null && mpmTaskStateList.size() > 0) {
            for (Map mpmTaskState : mpmTaskStateList) {
                seletTaskStatestrs.add((String) mpmTaskState.get("name"));
                CheckBoxSeletTaskStatestrs.add(false);
            }
        }
        List<Map> taskstateList = (List<Map>) responseBody.getResult().get("taskstateList");
        // Each code is converted through getChartColor; for example, code 0 maps to
        // parseColor("#EB4B4B").
        for (Map t : taskstateList) {
            int taskstate = CommonUtil.getIntValue(t, "code");
            int color = Color.parseColor(getChartColor(taskstate));
            colormap.put(taskstate, color);
        }
        mpmTaskFlowidList = (List<Map<String, String>>) responseBody.getResult().get("flowidList");
    }

    /**
     * 返回颜色
     *
     * @param state
     * @return
     */
    public String getChartColor(int state) {
        // Default for any code other than -1, 0, 1 or 2; it is the same green as case 2, only
        // written in lower case.
        String color = "#07c05c";
        Map<Integer, String> colormap = new HashMap<>();
        switch (state) {
            case -1: //退回
                color = "#7d7d7d";
                break;
            case 0://未反馈
                color = "#EB4B4B";
                break;
            case 1://未完成
                color = "#FACD91";
                break;
            case 2://已完成
                color = "#07C05C";
                break;
            default:
                break;
        }
        return color;
    }
    @Override
    protected void MyHolder(final BaseViewHolder viewHolder, Map mapDate) {
        View item_status = viewHolder.getView(R.id.item_index_color);
        int status = CommonUtil.getIntValue(mapDate, "taskstate");
        // Fallback stripe color for a state with no entry in colormap, for example when the
        // code-list reply has not arrived yet.
        int color = Color.parseColor(IndexMpmMenuActivity.getRandColor());

        if (colormap.containsKey(status)) {
            color = colormap.get(status);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // mutate() gives this row its own drawable state, so tinting one row does not recolor
            // other views that share the same background drawable.
            item_status.getBackground().mutate().setTint(color);
        } else {
            // Before Lollipop, the background is replaced by a plain color instead of being
            // tinted.
            item_status.setBackgroundColor(color);
        }

        // Both visibility branches are set because recycled rows keep whatever the previous item
        // left; hiding the parent removes the label together with the value.
        if (CommonUtil.isDateNull(mapDate, "approvaltime").equals("")) {
            ((ViewGroup) viewHolder.getView(R.id.item_index_approvaltime).getParent()).setVisibility(View.GONE);
        } else {
            ((ViewGroup) viewHolder.getView(R.id.item_index_approvaltime).getParent()).setVisibility(View.VISIBLE);
        }
        viewHolder.setText(R.id.item_index_title, CommonUtil.isDataNull(mapDate, "disptaskstate"));
        viewHolder.setText(R.id.item_index_pm_name, CommonUtil.isDataNull(mapDate, "responsible") + "[" + CommonUtil.isDataNull(mapDate, "responsiblecode") + "]");
        viewHolder.setText(R.id.item_index_mpm_projectname, CommonUtil.isDataNull(mapDate, "projectname"));
        viewHolder.setText(R.id.item_index_mpm_taskname, CommonUtil.isDataNull(mapDate, "taskname"));
        // Shown as a percentage; for example, 40 becomes "40%".
        viewHolder.setText(R.id.item_taskschedule, CommonUtil.isDataNull(mapDate, "taskschedule")+"%");
        viewHolder.setText(R.id.item_mpm_tasktype, CommonUtil.isDataNull(mapDate, "disptasktype"));
        viewHolder.setText(R.id.item_index_mpm_level, CommonUtil.isDataNull(mapDate, "disptaskpriority"));
        viewHolder.setText(R.id.item_index_time, CommonUtil.isDateNull(mapDate, "planstartdate"));
        viewHolder.setText(R.id.item_index_endtime, CommonUtil.isDateNull(mapDate, "planenddate"));
        if (TextUtils.isEmpty(CommonUtil.isDateNull(mapDate, "actualstartdate")))
        {
            ((ViewGroup) viewHolder.getView(R.id.item_actualstartdate).getParent()).setVisibility(View.GONE);
        }else {
            ((ViewGroup) viewHolder.getView(R.id.item_actualstartdate).getParent()).setVisibility(View.VISIBLE);
            viewHolder.setText(R.id.item_actualstartdate, CommonUtil.isDateNull(mapDate, "actualstartdate"));
        }
        if (TextUtils.isEmpty(CommonUtil.isDateNull(mapDate, "actualenddate")))
        {
            // Unlike the start date, only the end-date view itself is hidden here, not its parent.
            viewHolder.getView(R.id.item_actualenddate).setVisibility(View.GONE);
        }else {
            viewHolder.getView(R.id.item_actualenddate).setVisibility(View.VISIBLE);
            viewHolder.setText(R.id.item_actualenddate, CommonUtil.isDateNull(mapDate, "actualenddate"));
        }
        viewHolder.setText(R.id.item_taskdistributedate, CommonUtil.isDateNull(mapDate, "taskdistributedate"));
        viewHolder.setText(R.id.item_milepostname, CommonUtil.isDataNull(mapDate, "milepostname"));

    }
    @Override
    protected void loadFirstData() {
        super.loadFirstData();
        // Resets to page 1 and empties the adapter, so the reply replaces the list instead of
        // extending it.
        page = 1;
        rvAdapter.setNewData(new ArrayList<Map>());
        tryTo();

    }

    @Override
    @SingleClick
    protected void itemClick(int position) {
        // Copies the row so that the extra keys for the approval screen do not change the
        // adapter's data.
        Map map = rvAdapter.getItem(position);
        Map<String, Object> newMap = new HashMap<>();
        newMap.putAll(map);
        newMap.put("sourceid", map.get("id"));
        // Keeps any sourcetype the row already has and only defaults it to mpm when it is blank.
        if (TextUtils.isEmpty(CommonUtil.isDataNull(map,"sourcetype"))){
            newMap.put("sourcetype", "mpm");
        }

        // State 0 opens the start form; every other state opens the feedback form, which also
        // needs an approval action.
        if (CommonUtil.isDataNull(map, "taskstate").equals("0")){
            newMap.put("mobileform", "mpmProjectTaskStart");
            newMap.put("mobiledataaction", "mpm/projectTask/loadMobilePageInfo");
        }else {
            newMap.put("mobileform", "mpmProjectTaskFeedback");
            newMap.put("mobiledataaction", "mpm/projectTask/loadMobilePageInfo");
            newMap.put("approvalaction", "mpm/projectTaskFeedback/approval");
        }

        Bundle bundle = new Bundle();
        bundle.putSerializable("map", (Serializable) newMap);
        bundle.putString("type", "task");
        canGoForResult(MpmApproveActivity.class, 1, bundle);
    }

    @Override
    protected void loadMoreData() {
        // Advances the page before the request; for example, after the first page this sends
        // currentPage "2".
        page++;
        tryTo();
    }

    private void tryTo() {
        String indexApp = sharedPreferences.getString("showUseStates", "");
        paraMap.put("currentPage", "" + page);
        paraMap.put("pageSize", "" + rows);
        // Results are ordered by planned end date, earliest first.
        paraMap.put("sidx", "planenddate");
        paraMap.put("sord", "asc");

        paraMap.put("indexApp", indexApp);
        // With no confirmed states, asks for codes 0 and 1, which getChartColor labels as not fed
        // back and not completed.
        if (TextUtils.isEmpty(existTaskStateCods)) {

            paraMap.put("qry_taskstate", "0,1");
        } else {
            paraMap.put("qry_taskstate", existTaskStateCods);
        }

        paraMap.put("qry_projectname", qry_projectname);//项目名称
        paraMap.put("qry_taskname", qry_taskname);//任务名称
        paraMap.put("qry_milepostname", qry_milepostname);//任务阶段
        // Sends the current user's cached code as the responsible-person filter.
        paraMap.put("qry_responsiblecode", MyCache.getInstance().getString(TopConstantUtil.CODE));
        paraMap.put("qry_submithundred", "1");
        paraMap.put("qry_state", "9");

        // The reply goes to mpmProjectTaskListForMobile, the method that matches this name string.
        HttpGetData(RetroUtil.MPM + RetroUtil.mpmProjectTaskListForMobile, "mpmProjectTaskListForMobile", paraMap);
    }

    /**
     * 显示任务列表
     */
    public void mpmProjectTaskListForMobile(ResponseBean responseBean) {
        loadDataSuccess();
        // dataList holds the rows of the requested page only; showList receives just those.
        List<Map> datas = (List<Map>) responseBean.getResult().get("dataList");
        showList(datas);
    }


    private void popSerachInfo() {

        // A fresh view is inflated on each opening and the edit-text fields are rebound to it, so
        // the confirm button reads the inputs of the dialog currently shown.
        View view = LayoutInflater.from(this).inflate(R.layout.task_dialog_doc_search, null);
        etProjectName = view.findViewById(R.id.et_project_name);
        etTaskName = view.findViewById(R.id.et_task_name);
        etMilepostName = view.findViewById(R.id.et_milepostname);
        TextView tvMilepostName = view.findViewById(R.id.tv_milepostname);
        etMilepostName.setHint(R.string.etMilepostName);
        tvMilepostName.setText(R.string.tvMilepostName);
        etTaskState = view.findViewById(R.id.et_taskstate);
        //        加载数据
        if (mpmTaskStateList != null && mpmTaskStateList.size() > 1) {
            // First opening only: preselects the first two entries of mpmTaskStateList, so this
            // needs at least two states. Later openings just show the saved names.
            if (TextUtils.isEmpty(existTaskStateNames)) {
                selectTaskStateCods = "";
                selectTaskStateNames = "";

                // Keys are converted with toString so they match the keys the multi-choice
                // listener stores.
                selectcodes.put(mpmTaskStateList.get(0).get("code").toString(), mpmTaskStateList.get(0).get("name").toString());
                selectcodes.put(mpmTaskStateList.get(1).get("code").toString(), mpmTaskStateList.get(1).get("name").toString());
                if (selectcodes.size() != 0) {
                    Iterator iter = selectcodes.keySet().iterator();
                    while (iter.hasNext()) {
                        String key = iter.next().toString();
                        selectTaskStateCods += "," + key;
                        selectTaskStateNames += "," + selectcodes.get(key);
                    }
                }
                if (!selectTaskStateCods.equals("")) {
                    // Every entry was prefixed with a comma, and substring(1) strips the first
                    // one; for example, codes 0 and 1 give ",0,1" and then "0,1".
                    existTaskStateCods = selectTaskStateCods.substring(1, selectTaskStateCods.length());
                    existTaskStateNames = selectTaskStateNames.substring(1, selectTaskStateNames.length());
                    etTaskState.setText(existTaskStateNames);
                } else {
                    etTaskState.setText("");
                }
                // Marks the two preselected states as checked, so alertTaskState opens with them
                // ticked.
                CheckBoxSeletTaskStatestrs.set(0, true);
                CheckBoxSeletTaskStatestrs.set(1, true);
            } else {
                // If the user later confirms no states, existTaskStateNames becomes empty again
                // and the next opening preselects the first two states once more.
                etTaskState.setText(existTaskStateNames);
            }
        }
        etTaskState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertTaskState();
            }
        });
        MyDialog builder = new MyDialog(MpmMyTaskListActivity.this);
        builder.setView(view);
        builder.setTitle(getString(R.string.select));
        builder.setPositiveButton(getString(R.string.ok), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                qry_projectname = etProjectName.getText().toString();
                qry_taskname = etTaskName.getText().toString();
                // query_taskstate keeps only the displayed names; the request takes its states
                // from existTaskStateCods, which alertTaskState sets.
                query_taskstate = etTaskState.getText().toString();
                qry_milepostname = etMilepostName.getText().toString();
                // Summary for the search box, built from the four inputs through isSearchInfoNull
                // in task, state, stage, project order.
                etSearchInfo.setText(CommonUtil.isSearchInfoNull(etTaskName.getText().toString()) +
                        CommonUtil.isSearchInfoNull(etTaskState.getText().toString())+
                        CommonUtil.isSearchInfoNull(etMilepostName.getText().toString())+
                        CommonUtil.isSearchInfoNull(etProjectName.getText().toString()));
                dialog.dismiss();
                // Restarts from page 1 so the new filters apply to the whole list.
                loadFirstData();
            }
        });
        builder.setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel keeps the previous text filters, but a state choice already confirmed in
                // alertTaskState stays in existTaskStateCods and applies to the next request.
                dialog.dismiss();
            }
        });
        dialog = builder.createDialog();
        dialog.show();
    }
    private void alertTaskState() {
        // Cleared here because the confirm handler appends to both strings.
        selectTaskStateCods = "";
        selectTaskStateNames = "";
        if (mpmTaskStateList == null) {
            return;
        }
        String[] values;
        // Item labels come from seletTaskStatestrs, one per state in list order.
        values = seletTaskStatestrs.toArray(new String[mpmTaskStateList.size()]);

        boolean[] checks = new boolean[mpmTaskStateList.size()];
        // selectcodes is rebuilt from the saved flags, so ticks changed in an earlier, cancelled
        // opening are dropped.
        selectcodes.clear();
        for (int i = 0; i < CheckBoxSeletTaskStatestrs.size(); i++) {
            checks[i] = CheckBoxSeletTaskStatestrs.get(i);
            if (CheckBoxSeletTaskStatestrs.get(i)) {
                selectcodes.put(mpmTaskStateList.get(i).get("code"), mpmTaskStateList.get(i).get("name"));
            }
        }

        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(MpmMyTaskListActivity.this, R.style.BDAlertDialog)
                .setTitle("请选择")
                .setMultiChoiceItems(values, checks, new DialogInterface.OnMultiChoiceClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {

                        // Updates selectcodes on every tick; nothing is saved to the flags or
                        // codes until the confirm button is pressed.
                        if (isChecked) {

                            selectcodes.put(mpmTaskStateList.get(which).get("code").toString(), mpmTaskStateList.get(which).get("name").toString());

                        } else {
                            if (selectcodes.containsKey(mpmTaskStateList.get(which).get("code").toString())) {
                                selectcodes.remove(mpmTaskStateList.get(which).get("code").toString());
                            }
                        }

                    }

                }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        etTaskState.setText("");
                        // Confirm rebuilds the codes and names from selectcodes; if nothing is
                        // ticked, both stay empty and tryTo falls back to "0,1".
                        existTaskStateCods = "";
                        existTaskStateNames = "";
                        if (selectcodes.size() != 0) {
                            for (String key : selectcodes.keySet()) {
                                selectTaskStateCods += "," + key;
                                selectTaskStateNames += "," + selectcodes.get(key);
                            }
                        }
                        if (!selectTaskStateCods.equals("")) {
                            existTaskStateCods = selectTaskStateCods.substring(1, selectTaskStateCods.length());
                            existTaskStateNames = selectTaskStateNames.substring(1, selectTaskStateNames.length());
                            etTaskState.setText(existTaskStateNames);
                        } else {
                            etTaskState.setText("");
                        }
                        // Saves the flags from selectcodes so the next opening of this dialog
                        // shows the confirmed ticks.
                        for (int i = 0; i < CheckBoxSeletTaskStatestrs.size(); i++) {
                            if (selectcodes.containsKey(mpmTaskStateList.get(i).get("code").toString())) {
                                CheckBoxSeletTaskStatestrs.set(i, true);
                            } else {
                                CheckBoxSeletTaskStatestrs.set(i, false);
                            }
                        }
                    }
                }).setNegativeButton("取消", null);
        builder.show();
    }

    /**
     * Both requestError overrides only delegate to PullToRefreshActivity.
     */
    @Override
    public void requestError(ResponseBean responseBody) {
        super.requestError(responseBody);
    }

    @Override
    public void requestError(String s) {
        super.requestError(s);
    }

}
