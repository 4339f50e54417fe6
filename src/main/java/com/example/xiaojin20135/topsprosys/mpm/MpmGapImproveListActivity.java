/*
 * Shows a paged, pull-to-refresh list of MPM project tasks for the current manager, and lets the
 * user filter it through a search dialog. On creation it requests the task-state code list. That
 * callback fills the state names, the parallel tick flags and a state-to-color map, which MyHolder
 * uses to tint each row. loadFirstData and loadMoreData both go through tryTo, which sends the
 * page number plus the stored filters, and the list callback hands the returned rows to showList.
 * The search dialog and its nested state picker write the qry_ fields and existTaskStateCods,
 * which tryTo reads on the next request.
 */
package com.example.xiaojin20135.topsprosys.mpm;

import android.app.AlertDialog;
import android.content.DialogInterface;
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
import java.util.List;
import java.util.Map;

/**
 * MPM差距改进列表
 */
public class MpmGapImproveListActivity extends PullToRefreshActivity<Map> {

    private EditText etMilepostName; // 里程碑名称
    private EditText etProjectName; //项目名称
    private EditText etTaskName; //任务名称
    private EditText etTaskState; //任务状态
    private AlertDialog.Builder builder;
    /**
     * The search dialog, kept so its OK and Cancel handlers can dismiss it.
     */
    private android.support.v7.app.AlertDialog dialog;

    private SharedPreferences sharedPreferences;
    /**
     * Reused for every list request; tryTo overwrites each key it sends on every call, so values
     * from an earlier page or filter do not linger.
     */
    private Map paraMap = new HashMap();

    private String qry_dispdeptcode = "";
    private String qry_dispusercode = "";
    private String qry_usercode = "";
    private String qry_startdocdate = "";
    private String qry_enddocdate = "";
    /**
     * Maps a task-state code to a parsed color int; filled by the code-list callback and read by
     * MyHolder for each row.
     */
    private Map<Integer, Integer> colormap = new HashMap<>();
    private String qry_projectname = "";
    private String qry_taskname = "";
    private String query_taskstate = "";
    private String qry_milepostname = "";
    private LinearLayout llSearch;
    private EditText etSearchInfo;
    /**
     * Comma-joined names shown in the task-state box; while null or empty, popSerachInfo applies
     * its default of the first two states.
     */
    private String existTaskStateNames;
    /**
     * Comma-joined state codes sent as qry_taskstate; when empty, tryTo sends "0,1" instead.
     */
    private String existTaskStateCods = "";
    /**
     * Scratch accumulators built as ",a,b" with a leading comma, which is stripped before the
     * result is copied into the exist* fields.
     */
    private String selectTaskStateNames;
    private String selectTaskStateCods;
    private List<Map<String, String>> mpmTaskStateList; // 任务状态列表
    private List<String> seletTaskStatestrs = new ArrayList(); // 任务状态名称列表
    /**
     * Kept parallel to mpmTaskStateList and seletTaskStatestrs: index i in all three refers to the
     * same state, and the picker dialog uses these flags as its initial ticks.
     */
    private List<Boolean> CheckBoxSeletTaskStatestrs = new ArrayList<Boolean>();  //  任务计划多选是否选中
    private List<Map<String, String>> mpmTaskFlowidList; // 流程Id列表

    /**
     * Code-to-name map of the currently ticked states; the comma strings are built by iterating
     * it, so their order follows HashMap iteration, not list order.
     */
    private Map<String, String> selectcodes = new HashMap();

    private ViewGroup llSearchFather;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        llSearchFather = findViewById(R.id.ll_search_father);
        llSearch = findViewById(R.id.ll_search);
        etSearchInfo = findViewById(R.id.et_search_info);
        isDealHistory();
        // Page size sent as pageSize with every list request.
        rows = 20;
        // The state list arrives asynchronously; until it does, alertTaskState returns at once and
        // popSerachInfo skips its default state choice.
        getCodeList();
        builder = new AlertDialog.Builder(this);
    }

    private void isDealHistory() {
        setTitleText(getIntent().getStringExtra("title")); // 标题
        etSearchInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popSerachInfo();
            }
        });
    }

    @Override
    protected void loadData() {
        // tryTo reads sharedPreferences, which is assigned only here, so this must run before the
        // first list request.
        sharedPreferences = getSharedPreferences("userInfo", MODE_PRIVATE);
    }

    @Override
    protected void initItemLayout() {
        setLayoutResId(R.layout.item_mpm_task_list);
        setListType(0, true, true);
    }

    private void getCodeList() {
        HashMap paramMap = new HashMap();
        HttpGetData(RetroUtil.MPM+ RetroUtil.mpmProjectTaskDataCodeList, "mpmProjectTaskDataCodeList", paramMap);
    }

    /**
     * Handles the code-list response: each state's name goes into seletTaskStatestrs with an
     * unticked flag, its code gets a color in colormap, and the flow-id list is stored.
     */
    public void mpmProjectTaskDataCodeList(ResponseBean mresponse) {
        mpmTaskStateList = (List<Map<String, String>>) mresponse.getResult().get("taskstateList"); // 任务相关状态列表
        if (mpmTaskStateList != null && mpmTaskStateList.size() > 0) {
            for (Map<String, String> map : mpmTaskStateList) {
                seletTaskStatestrs.add(map.get("name"));
                CheckBoxSeletTaskStatestrs.add(false); //把任务计划多选复选框都初始成false
            }
        }
        // The same taskstateList is walked again to build colors. For example, a state with code 5
        // falls to the default branch and gets the same color as code 2.
        for (Map<String, String> map : (List<Map<String, String>>) mresponse.getResult().get("taskstateList")) {
            int num = CommonUtil.getIntValue(map, "code");
            String color = getChartColor(num);
            int color2 = Color.parseColor(color);
            colormap.put(num, color2);
        }
        mpmTaskFlowidList = (List<Map<String, String>>) mresponse.getResult().get("flowidList"); // 流程Id列表
    }

    /**
     * Codes -1, 0, 1 and 2 each get a fixed hex color, and any other code gets the code-2 color;
     * Color.parseColor ignores the hex letter case.
     */
    public String getChartColor(int i) {
        String color = "";
        HashMap map = new HashMap();
        switch (i) {
            case -1:
                color = "#7d7d7d";
                break;
            case 0:
                color = "#EB4B4B";
                break;
            case 1:
                color = "#FACD91";
                break;
            case 2:
                color = "#07C05C";
                break;
            default:
                color = "#07c05c";
                break;
        }
        return color;
    }

    @Override
    protected void MyHolder(BaseViewHolder helper, Map item) {
        View v = helper.getView(R.id.item_index_color); // 颜色块
        int taskstate = CommonUtil.getIntValue(item, "taskstate");
        // Starts from a random color and replaces it only when the row's taskstate code is in
        // colormap, for example when codes have not loaded yet or a code is unknown.
        int color = Color.parseColor(IndexMpmMenuActivity.getRandColor());
        if (colormap.containsKey(taskstate)) {
            color = colormap.get(taskstate);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // mutate() gives this view its own drawable state, so tinting one row does not recolor
            // other views sharing the same background drawable.
            v.getBackground().mutate().setTint(color);
        } else {
            v.setBackgroundColor(color);
        }
        // 审批时间
        if (CommonUtil.isDateNull(item, "approvaltime").equals("")) {
            // The approval-time row is hidden as a whole by taking the field's parent layout,
            // label included.
            ViewGroup vgtParent = (ViewGroup) helper.getView(R.id.item_index_approvaltime).getParent();
            vgtParent.setVisibility(View.GONE);
        } else {
            ViewGroup vgtParent = (ViewGroup) helper.getView(R.id.item_index_approvaltime).getParent();
            vgtParent.setVisibility(View.VISIBLE);
        }
        helper.setText(R.id.item_index_title, CommonUtil.isDataNull(item, "disptaskstate")); // 任务状态
        helper.setText(R.id.item_index_pm_name, CommonUtil.isDataNull(item, "responsible") + "[" + CommonUtil.isDataNull(item, "responsiblecode") + "]"); // 责任人
        helper.setText(R.id.item_index_mpm_projectname, CommonUtil.isDataNull(item, "projectname"));  //项目名称
        helper.setText(R.id.item_index_mpm_taskname, CommonUtil.isDataNull(item, "taskname"));  // 【任务名称】
        helper.setText(R.id.item_taskschedule, CommonUtil.isDataNull(item, "taskschedule") + "%"); //完成百分比
        helper.setText(R.id.item_mpm_tasktype, CommonUtil.isDataNull(item, "disptasktype")); //【任务类型】
        helper.setText(R.id.item_index_mpm_level, CommonUtil.isDataNull(item, "disptaskpriority")); // 【优先级】
        helper.setText(R.id.item_index_time, CommonUtil.isDateNull(item, "planstartdate"));
        helper.setText(R.id.item_index_endtime, CommonUtil.isDateNull(item, "planenddate"));
        // 实际开始日期
        if (TextUtils.isEmpty(CommonUtil.isDateNull(item, "actualstartdate"))) {
            // A missing actual start date hides the whole parent row, while the actual end date
            // below hides only its own view.
            ViewGroup vgtParent = (ViewGroup) helper.getView(R.id.item_actualstartdate).getParent();
            vgtParent.setVisibility(View.GONE);
        } else {
            ViewGroup vgtParent = (ViewGroup) helper.getView(R.id.item_actualstartdate).getParent();
            vgtParent.setVisibility(View.VISIBLE);
            helper.setText(R.id.item_actualstartdate, CommonUtil.isDateNull(item, "actualstartdate")); // 实际开始时间
        }
        // 实际完成时间
        if (!TextUtils.isEmpty(CommonUtil.isDateNull(item, "actualenddate"))) {  // 如果不为空
            helper.getView(R.id.item_actualenddate).setVisibility(View.VISIBLE);
            helper.setText(R.id.item_actualenddate, CommonUtil.isDateNull(item, "actualenddate")); // 实际完成时间
        } else {
            helper.getView(R.id.item_actualenddate).setVisibility(View.GONE);
        }
        helper.setText(R.id.item_taskdistributedate, CommonUtil.isDateNull(item, "taskdistributedate")); //任务分配时间
        helper.setText(R.id.item_milepostname, CommonUtil.isDataNull(item, "milepostname")); //里程碑名称
    }

    @Override
    protected void loadFirstData() {
        super.loadFirstData();
        // Restarts at page 1 and clears the adapter, so a new filter never mixes with rows from
        // the previous query.
        page = 1;
        rvAdapter.setNewData(new ArrayList<>());
        tryTo();
    }

    @Override
    @SingleClick
    protected void itemClick(int position) {
        // The adapter's item is copied, so the keys added for the detail screen do not change the
        // list data.
        Map map = rvAdapter.getItem(position);
        Map map1 = new HashMap();
        map1.putAll(map);
        map1.put("sourceid", map.get("id"));

        // Keeps any sourcetype the row already has and falls back to "mpm" only when it is empty.
        if (TextUtils.isEmpty(CommonUtil.isDataNull(map, "sourcetype"))) {
            map1.put("sourcetype", "mpm");
        }
        map1.put("mobileform", "mpmProjectTaskManager"); // mobileform属性动态添加
        map1.put("mobiledataaction", "mpm/projectTask/loadMobilePageInfo");
        Bundle bundle = new Bundle();
        bundle.putSerializable("map", (Serializable) map1);
        bundle.putString("type", "taskManager");
        // Opens the task detail for a result with request code 1 and passes the enriched copy
        // under "map" and type "taskManager".
        canGoForResult(MpmApproveActivity.class, 1, bundle);
    }

    @Override
    protected void loadMoreData() {
        // Advances the page and reuses the current filters in paraMap and the qry_ fields.
        page += 1;
        tryTo();
    }

    private void tryTo() {
        // Reads the "showUseStates" preference and sends it as indexApp with each request.
        String showUseStates = sharedPreferences.getString("showUseStates", "");
        paraMap.put("currentPage", "" + page);
        paraMap.put("pageSize", "" + rows);
        paraMap.put("sidx", "planenddate");
        paraMap.put("sord", "asc");
        paraMap.put("indexApp", showUseStates);
        // With no state chosen, the request filters on codes "0,1"; otherwise it uses the codes
        // saved by the state picker.
        if (TextUtils.isEmpty(existTaskStateCods)) {
            paraMap.put("qry_taskstate", "0,1");
        } else {
            paraMap.put("qry_taskstate", existTaskStateCods);
        }
        paraMap.put("qry_projectname", qry_projectname);
        paraMap.put("qry_taskname", qry_taskname);
        paraMap.put("qry_milepostname", qry_milepostname);
        // The manager filter is always the current user's code from MyCache, and the search dialog
        // does not change it.
        paraMap.put("qry_managercode", MyCache.getInstance().getString(TopConstantUtil.CODE));
        paraMap.put("qry_state", "9"); // 状态固定传9
        HttpGetData(RetroUtil.MPM + RetroUtil.mpmProjectTaskListForMobile, "mpmProjectTaskListForMobile", paraMap);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_epidemic_approve_list;
    }

    /**
     * Handles each page of results: marks loading as done, then passes the "dataList" rows to
     * showList.
     */
    public void mpmProjectTaskListForMobile(ResponseBean mresponse) {
        loadDataSuccess();
        List<Map> rows = (List<Map>) mresponse.getResult().get("dataList");
        showList(rows);
    }

    private void popSerachInfo() {
        // A new dialog view is inflated on each open, so the project, task and milestone boxes are
        // not refilled from the earlier qry_ values; only the task-state box is restored.
        View dialogView = LayoutInflater.
                from(MpmGapImproveListActivity.this).
                inflate(R.layout.task_dialog_doc_search, null, false);
        etProjectName = dialogView.findViewById(R.id.et_project_name); //项目名称
        etTaskName = dialogView.findViewById(R.id.et_task_name); //任务名称
        etMilepostName = dialogView.findViewById(R.id.et_milepostname);  // 里程碑名称
        TextView tvMilepostName = dialogView.findViewById(R.id.tv_milepostname);
        etMilepostName.setHint(R.string.etMilepostName);
        tvMilepostName.setText(R.string.tvMilepostName);
        etTaskState = dialogView.findViewById(R.id.et_taskstate); // 任务状态
        // The default needs at least two states: with no earlier choice, the first two list
        // entries are ticked and saved at once into existTaskStateCods, so they apply to the next
        // request even if this dialog is cancelled.
        if (mpmTaskStateList != null && mpmTaskStateList.size() > 1) {
            if (TextUtils.isEmpty(existTaskStateNames)) {
                selectTaskStateCods = "";
                selectTaskStateNames = "";
                selectcodes.put(mpmTaskStateList.get(0).get("code").toString(), mpmTaskStateList.get(0).get("name").toString());
                selectcodes.put(mpmTaskStateList.get(1).get("code").toString(), mpmTaskStateList.get(1).get("name").toString());
                if (selectcodes.size() != 0) {
                    for (String key : selectcodes.keySet()) {
                        // With codes "0" and "1" ticked, this builds a string such as ",0,1", and
                        // substring(1) below turns it into "0,1".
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
                // Ticks flags 0 and 1 so that the state picker opens with the default states
                // checked.
                CheckBoxSeletTaskStatestrs.set(0, true);
                CheckBoxSeletTaskStatestrs.set(1, true);
            } else {
                etTaskState.setText(existTaskStateNames);
            }
        }
        etTaskState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertTaskState();
            }
        });

        MyDialog myDialog = new MyDialog(MpmGapImproveListActivity.this);
        myDialog.setView(dialogView);
        myDialog.setTitle(getString(R.string.select));
        myDialog.setPositiveButton(getString(R.string.ok), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On OK, copies the text boxes into the qry_ fields. The state filter actually
                // sent is existTaskStateCods set by the picker, not this box's text.
                qry_projectname = etProjectName.getText().toString();
                qry_taskname = etTaskName.getText().toString();
                query_taskstate = etTaskState.getText().toString(); // 获取任务状态
                qry_milepostname = etMilepostName.getText().toString(); // 获取里程碑名称
                // 获取搜索栏的信息
                etSearchInfo.setText(CommonUtil.isSearchInfoNull(etTaskName.getText().toString()) +
                        CommonUtil.isSearchInfoNull(etTaskState.getText().toString()) +
                        CommonUtil.isSearchInfoNull(etMilepostName.getText().toString()) +
                        CommonUtil.isSearchInfoNull(etProjectName.getText().toString()));

                dialog.dismiss();
                // Reloads from page 1 with the new filters.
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

    // 选择任务状态
    private void alertTaskState() {
        // Clears the accumulators so the join on OK starts fresh instead of appending to a
        // previous result.
        selectTaskStateCods = "";
        selectTaskStateNames = "";
        // Without a loaded state list there is nothing to show, so the picker does not open.
        if (mpmTaskStateList == null) {
            return;
        }
        // The arrays are sized by the state list; the names and flags are expected to hold one
        // entry per state.
        final String[] seletNames = seletTaskStatestrs.toArray(new String[mpmTaskStateList.size()]);
        boolean[] booleansOfSeletNames = new boolean[mpmTaskStateList.size()];
        // selectcodes is rebuilt from the saved flags, so it holds exactly the states the dialog
        // opens with ticked; picks left by a cancelled dialog are dropped.
        selectcodes.clear();
        for (int i = 0; i < CheckBoxSeletTaskStatestrs.size(); i++) {
            booleansOfSeletNames[i] = CheckBoxSeletTaskStatestrs.get(i);
            if (CheckBoxSeletTaskStatestrs.get(i)) {
                selectcodes.put(mpmTaskStateList.get(i).get("code"), mpmTaskStateList.get(i).get("name")); // 任务CODE是key，任务名称是value
            }
        }
        android.support.v7.app.AlertDialog.Builder taskStateAlert = new android.support.v7.app.AlertDialog.
                Builder(MpmGapImproveListActivity.this, R.style.BDAlertDialog).setTitle("请选择").
                setMultiChoiceItems(seletNames, booleansOfSeletNames, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        if (isChecked) {
                            selectcodes.put(mpmTaskStateList.get(which).get("code").toString(), mpmTaskStateList.get(which).get("name").toString());
                        } else {
                            if (selectcodes.containsKey(mpmTaskStateList.get(which).get("code").toString())) {
                                selectcodes.remove(mpmTaskStateList.get(which).get("code").toString());
                            }
                        }
                    }
                }).
                        setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Clears the saved codes and names first, so unticking everything
                                // leaves both empty, which makes tryTo fall back to "0,1" and
                                // popSerachInfo reapply its default next time.
                                etTaskState.setText("");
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
                                // 更新CheckBox选中状态
                                for (int i = 0; i < CheckBoxSeletTaskStatestrs.size(); i++) {
                                    if (selectcodes.containsKey(mpmTaskStateList.get(i).get("code").toString())) {
                                        CheckBoxSeletTaskStatestrs.set(i, true);
                                    } else {
                                        CheckBoxSeletTaskStatestrs.set(i, false);
                                    }
                                }
                            }
                        }).
                        setNegativeButton("取消", null);
        // Cancel has no listener, so the saved codes, names and flags stay as they were; only
        // selectcodes keeps the cancelled picks until the next open rebuilds it.
        taskStateAlert.show();
    }


}
