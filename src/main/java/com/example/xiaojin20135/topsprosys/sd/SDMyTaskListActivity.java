/*
 * Shows a paged, pull-to-refresh list of the current user's SD project tasks and opens
 * SDApproveActivity for a tapped task. On creation it requests the task-state code list once, and
 * the reply fills the state names, tick flags and a state-to-color map that row binding and the
 * filter dialogs later read. Each page request goes through tryTo, which rebuilds the shared
 * paraMap from the page counter, the filter text and the comma-joined state codes; the reply is
 * handed to showList. The search box opens a filter dialog, whose state field opens a multi-choice
 * dialog, and confirming the filter restarts paging from page 1.
 */
package com.example.xiaojin20135.topsprosys.sd;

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

public class SDMyTaskListActivity extends PullToRefreshActivity<Map> {
    /**
     * One map reused for every list request; tryTo overwrites all of its keys on each call, so no
     * value from an earlier page or filter survives.
     */
    private Map paraMap = new HashMap();

    private String qry_dispdeptcode = "";
    private String qry_dispusercode = "";
    private String qry_usercode = "";
    private String qry_startdocdate = "";
    private String qry_enddocdate = "";
    private LinearLayout llSearch;
    private SharedPreferences sharedPreferences;
    private EditText etSearchInfo;
    private android.support.v7.app.AlertDialog dialog;
    private  EditText etProjectName, etTaskName, etTaskState, etMilepostName;
    /**
     * Task-state code to parsed color int, filled once the code list arrives; until then it is
     * empty and rows fall back to another color.
     */
    private Map<Integer, Integer> colormap = new HashMap<>();
    private String qry_projectname = "";
    private String qry_taskname = "";
    private String query_taskstate = "";
    private String qry_milepostname = "";
    /**
     * Code/name pairs for task states from the server, null until sdProjectTaskDataCodeList runs;
     * its order defines the index used by the two parallel lists below.
     */
    private List<Map<String, String>> mpmTaskStateList;

    /**
     * Comma-joined state codes sent as qry_taskstate, for example "0,1"; empty means tryTo sends
     * its default instead.
     */
    private String existTaskStateCods = "";
    private String existTaskStateNames;
    /**
     * Scratch strings built with a leading comma per entry, then trimmed into the exist* fields.
     */
    private String selectTaskStateCods;
    private String selectTaskStateNames;
    /**
     * Names and tick flags kept index-aligned with mpmTaskStateList, one entry per state, so index
     * i in each list describes the same state.
     */
    private List<String> seletTaskStatestrs = new ArrayList<>();
    private List<Boolean> CheckBoxSeletTaskStatestrs = new ArrayList<>();
    /**
     * Currently chosen state code to state name; being a HashMap, its key order, and so the joined
     * string order, need not follow the list order.
     */
    private Map<String, String> selectcodes = new HashMap<>();
    private AlertDialog.Builder builder;
    private ViewGroup llSearchFather;

    /**
     * Copies the tapped row into a new map with the routing keys SDApproveActivity needs, then
     * opens it for a result under request code 1.
     */
    @SingleClick
    @Override
    protected void itemClick(int i) {
        Map item = this.rvAdapter.getItem(i);
        Map map = new HashMap();
        // Entries are copied into a new map, so the extra keys below are not added to the row held
        // by the adapter.
        map.putAll(item);
        map.put("sourceid", item.get("id"));
        map.put("feedbackstate", item.get("feedbackstate"));
        // A task whose taskstate reads "0" gets the start form; any other value, including an
        // empty one, gets the feedback form plus an approval action.
        if (CommonUtil.isDataNull(item, "taskstate").equals("0")) {//开始任务
            map.put("mobileform", "sdProjectTaskStart");
            map.put("mobiledataaction", "sd/projectTask/loadMobilePageInfo");
        } else {
            map.put("mobileform", "sdProjectTaskFeedback");
            map.put("mobiledataaction", "sd/projectTask/loadMobilePageInfo");
            map.put("approvalaction", "sd/projectTaskFeedback/approval");
        }
            Bundle bundle = new Bundle();
            bundle.putSerializable("map", (Serializable) map);

        bundle.putString("type","task");
            canGoForResult(SDApproveActivity.class, 1, bundle);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // llSearchFather and llSearch are looked up here, but only etSearchInfo is used further
        // on.
        llSearchFather = findViewById(R.id.ll_child_list_container);
        llSearch =  findViewById(R.id.ll_search);
        etSearchInfo = findViewById(R.id.et_search_info);
        isDealHistory();
        // Page size, sent as pageSize by tryTo.
        rows = 20;
        // Fetched once per activity; the filter dialogs and row colors depend on its reply.
        getCodeList();
        builder = new AlertDialog.Builder(this);
    }

    private void isDealHistory() {
        // The title comes from the launching intent's "title" extra; the search box opens the
        // filter dialog on click instead of being typed into.
        setTitleText(getIntent().getStringExtra("title"));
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
        // first page request.
        sharedPreferences = getSharedPreferences("userInfo", MODE_PRIVATE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_epidemic_approve_list;
    }

    @Override
    protected void initItemLayout() {
        setLayoutResId(R.layout.item_sd_task_list);
        setListType(0, true, true);
    }

    private void getCodeList() {
        // The string argument matches the name of the reply method below, which receives the
        // result.
        HttpGetData(RetroUtil.SD + RetroUtil.sdProjectTaskDataCodeList, "sdProjectTaskDataCodeList", new HashMap());
    }

    public void sdProjectTaskDataCodeList(ResponseBean responseBean) {
        // The states are copied into the parallel name and tick lists with every tick off, so
        // nothing is preselected until popSerachInfo decides.
        mpmTaskStateList = (List<Map<String, String>>) responseBean.getResult().get("taskstateList");
        if (mpmTaskStateList != null && mpmTaskStateList.size() > 0) {
            for (Map<String, String> map : mpmTaskStateList) {
                seletTaskStatestrs.add(map.get("name"));
                CheckBoxSeletTaskStatestrs.add(false);
            }
        }
        // Each state code gets its color from getChartColor; a second state with the same code
        // would overwrite the first entry.
        for (Map map : (List<Map>) responseBean.getResult().get("taskstateList")) {
            Integer code = CommonUtil.getIntValue(map, "code");
            String chartColor = getChartColor(code);
            int color = Color.parseColor(chartColor);
            colormap.put(code, color);
        }
    }

    /**
     * Maps a task-state code to a hex color string for Color.parseColor; codes other than 0, -1
     * and 1 fall to the default, which is the same color as code 2.
     */
    public String getChartColor(int type) {
        String collordes;
        Map<String, String> stringMap = new HashMap<>();
        switch (type) {
            case 0:
                collordes = "#EB4B4B";
                break;
            case -1:
                collordes = "#7d7d7d";
                break;
            case 1:
                collordes = "#FACD91";
                break;
            case 2:
                collordes = "#07C05C";
                break;
            default:
                collordes = "#07c05c";
                break;
        }
        return collordes;
    }

    @Override
    protected void MyHolder(BaseViewHolder helper, final Map item) {
        // The color strip shows the row's task state; a state missing from colormap uses the color
        // from IndexSDMenuActivity.getRandColor instead.
        View view = helper.getView(R.id.item_index_color);
        int taskstate = CommonUtil.getIntValue(item, "taskstate");
        int randColor = Color.parseColor(IndexSDMenuActivity.getRandColor());
        if (colormap.containsKey(taskstate)) {
            randColor = colormap.get(taskstate);
        }
        // mutate() gives this row's background its own drawable state, so tinting one recycled row
        // does not recolor others sharing that drawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            view.getBackground().mutate().setTint(randColor);
        } else {
            view.setBackgroundColor(randColor);
        }
        String isDateNull = CommonUtil.isDateNull(item, "approvaltime");
        // Both branches set visibility because recycled holders keep the state left by the
        // previous item they showed.
        if (isDateNull.equals("")) {
            ((ViewGroup) helper.getView(R.id.item_index_approvaltime).getParent()).setVisibility(View.GONE);
        } else {

            ((ViewGroup) helper.getView(R.id.item_index_approvaltime).getParent()).setVisibility(View.VISIBLE);

        }
        helper.setText(R.id.item_index_title, CommonUtil.isDataNull(item, "disptaskstate"));
        helper.setText(R.id.item_index_pm_name, CommonUtil.isDataNull(item, "responsible") + "[" + CommonUtil.isDataNull(item, "responsiblecode") + "]");
        helper.setText(R.id.item_index_mpm_projectname, CommonUtil.isDataNull(item, "projectname"));
        helper.setText(R.id.item_index_mpm_taskname, CommonUtil.isDataNull(item, "taskname"));
        helper.setText(R.id.item_index_pm_isdelivery, CommonUtil.isDataNull(item, "dispisdelivery"));
        helper.setText(R.id.item_taskschedule, CommonUtil.isDataNull(item, "taskschedule") + "%");
        helper.setText(R.id.item_mpm_tasktype, CommonUtil.isDataNull(item, "disptasktype"));
        helper.setText(R.id.item_index_mpm_level, CommonUtil.isDataNull(item, "disptaskpriority"));
        helper.setText(R.id.item_index_time, CommonUtil.isDateNull(item, "planstartdate"));
        helper.setText(R.id.item_index_endtime, CommonUtil.isDateNull(item, "planenddate"));
        // For the actual start date the whole parent row is hidden, while for the actual end date
        // below only the value view is hidden.
        if (TextUtils.isEmpty(CommonUtil.isDateNull(item, "actualstartdate"))) {
           ( (ViewGroup)helper.getView(R.id.item_actualstartdate).getParent()).setVisibility(View.GONE);
        } else {
           ((ViewGroup)(helper.getView(R.id.item_actualstartdate).getParent())).setVisibility(View.VISIBLE);
            helper.setText(R.id.item_actualstartdate, CommonUtil.isDateNull(item, "actualstartdate"));
        }
        if (TextUtils.isEmpty(CommonUtil.isDateNull(item, "actualenddate"))) {
            helper.getView(R.id.item_actualenddate).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.item_actualenddate).setVisibility(View.VISIBLE);
            helper.setText(R.id.item_actualenddate, CommonUtil.isDateNull(item, "actualenddate"));
        }
        helper.setText(R.id.item_taskdistributedate, CommonUtil.isDateNull(item, "taskdistributedate"));
        helper.setText(R.id.item_milepostname, CommonUtil.isDataNull(item, "milepostname"));

    }

    @Override
    protected void loadFirstData() {
        // The page counter is reset and the adapter emptied before the request, so the reply
        // replaces the old list instead of being appended to it.
        super.loadFirstData();
        page = 1;
        rvAdapter.setNewData(new ArrayList<>());
        tryTo();
    }

    @Override
    protected void loadMoreData() {
        // The counter is advanced before the request, so a second page asks for currentPage "2".
        page++;
        tryTo();
    }

    private void tryTo() {

        // A missing "showUseStates" preference is sent as an empty indexApp value.
        String showUseStates = sharedPreferences.getString("showUseStates", "");
        paraMap.put("currentPage", "" + page);
        paraMap.put("pageSize", "" + rows);
        paraMap.put("sidx", "taskdistributedate");
        paraMap.put("sord", "asc");
        paraMap.put("indexApp", showUseStates);
        // With no state chosen the request defaults to codes "0,1"; otherwise the joined codes
        // from the filter are sent as they stand.
        if (TextUtils.isEmpty(existTaskStateCods)) {
            paraMap.put("qry_taskstate", "0,1");
        } else {
            paraMap.put("qry_taskstate", existTaskStateCods);
        }
        paraMap.put("qry_projectname", qry_projectname);
        paraMap.put("qry_taskname", qry_taskname);
        paraMap.put("qry_milepostname", qry_milepostname);
        // Tasks are limited to those whose responsible code equals the cached current user code.
        paraMap.put("qry_responsiblecode", MyCache.getInstance().getString(TopConstantUtil.CODE));
        paraMap.put("qry_state", "9");
        HttpGetData(RetroUtil.SD + RetroUtil.sdProjectTaskListForMobile, "sdProjectTaskListForMobile", paraMap);
    }

    public void sdProjectTaskListForMobile(ResponseBean responseBean) {
        // loadDataSuccess runs first, and then the "dataList" rows go to showList.
        loadDataSuccess();
        List<Map> list = (List<Map>) responseBean.getResult().get("dataList");
        showList(list);
    }

    private void popSerachInfo() {
        // A fresh layout is inflated on each opening, so the EditText fields always point at the
        // dialog on screen.
        View searchInfo = LayoutInflater.from(this).inflate(R.layout.task_dialog_doc_search, null);
        etProjectName = searchInfo.findViewById(R.id.et_project_name);
        etTaskName = searchInfo.findViewById(R.id.et_task_name);
        etMilepostName = searchInfo.findViewById(R.id.et_milepostname);
        etTaskState = searchInfo.findViewById(R.id.et_taskstate);
        // Preselection needs at least two states, because it reads indices 0 and 1.
        if (mpmTaskStateList != null && mpmTaskStateList.size() > 1) {
            // TextUtils.isEmpty treats the initial null the same as "", so an empty confirmed
            // selection also triggers this preselection again.
            if (TextUtils.isEmpty(existTaskStateNames)) {
                // nothing chosen yet: preselect the first two task states
                selectTaskStateCods = "";
                selectTaskStateNames = "";
                selectcodes.put(mpmTaskStateList.get(0).get("code").toString(), mpmTaskStateList.get(0).get("name").toString());
                selectcodes.put(mpmTaskStateList.get(1).get("code").toString(), mpmTaskStateList.get(1).get("name").toString());
                if (selectcodes.size() != 0) {
                    for (String key : selectcodes.keySet()) {
                        // With codes "0" and "1" this builds ",0,1" (in map order), and the
                        // substring below drops the leading comma to give "0,1".
                        selectTaskStateCods = selectTaskStateCods + "," + key;
                        selectTaskStateNames = selectTaskStateNames + "," + selectcodes.get(key);
                    }
                }
                if (!selectTaskStateCods.equals("")) {
                    existTaskStateCods = selectTaskStateCods.substring(1, selectTaskStateCods.length());
                    existTaskStateNames = selectTaskStateNames.substring(1, selectTaskStateNames.length());
                    etTaskState.setText(existTaskStateNames);
                } else {
                    etTaskState.setText("");
                }
                // The ticks must match selectcodes, because alertTaskState rebuilds selectcodes
                // from these flags when it opens.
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
        MyDialog myDialog = new MyDialog(this);
        myDialog.setView(searchInfo);
        myDialog.setTitle(getString(R.string.select));
        myDialog.setPositiveButton(getString(R.string.ok), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                qry_projectname = etProjectName.getText().toString();
                qry_taskname = etTaskName.getText().toString();
                // query_taskstate only copies the displayed names; the request reads the codes
                // from existTaskStateCods.
                query_taskstate = etTaskState.getText().toString();
                qry_milepostname = etMilepostName.getText().toString();
                etSearchInfo.setText("" + CommonUtil.isSearchInfoNull(etTaskName.getText().toString()) + CommonUtil.isSearchInfoNull(etTaskState.getText().toString())
                        + CommonUtil.isSearchInfoNull(etMilepostName.getText().toString())
                        + CommonUtil.isSearchInfoNull(etProjectName.getText().toString()));
                // dialog is the field set by createDialog below, read when the button is clicked
                // rather than when the listener is created.
                dialog.dismiss();
                // Any changed filter restarts from page 1 with a cleared list.
                loadFirstData();
            }
        });
        myDialog.setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel copies no text fields, but a state choice already confirmed in
                // alertTaskState stays in existTaskStateCods and applies to the next load.
                dialog.dismiss();
            }
        });
        dialog = myDialog.createDialog();
        dialog.show();
    }

    /**
     * The joined strings are rebuilt from scratch on every confirm, so they start empty here.
     * selectcodes is rebuilt from the ticks at each opening and holds the chosen code to name pairs.
     */
    private void alertTaskState() {
        selectTaskStateCods = "";
        selectTaskStateNames = "";
        // Before the code list arrives there are no states to offer, so the dialog is not shown.
        if (mpmTaskStateList == null) {
            return;
        }
        int size = mpmTaskStateList.size();
        // The array is sized from mpmTaskStateList, which matches seletTaskStatestrs because both
        // were filled from the same reply.
        String[] strAr = seletTaskStatestrs.toArray(new String[size]);
        boolean[] zhis = new boolean[size];
        // Clicks that were later cancelled changed selectcodes directly, so it is rebuilt from the
        // confirmed ticks on each opening to drop them.
        selectcodes.clear();
        for (int i = 0; i < CheckBoxSeletTaskStatestrs.size(); i++) {
            zhis[i] = CheckBoxSeletTaskStatestrs.get(i);
            if (CheckBoxSeletTaskStatestrs.get(i)) {
                selectcodes.put(mpmTaskStateList.get(i).get("code"), mpmTaskStateList.get(i).get("name"));
            }
        }
        // Each tick or untick updates selectcodes at once; only the positive button writes the
        // result back to the exist* fields and tick flags.
        new android.support.v7.app.AlertDialog.Builder(this, R.style.BDAlertDialog)
                .setTitle("请选择")
                .setMultiChoiceItems(strAr, zhis, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        if (isChecked) {
                            selectcodes.put(mpmTaskStateList.get(which).get("code").toString(), mpmTaskStateList.get(which).get("name").toString());
                        } else if (selectcodes.containsKey(mpmTaskStateList.get(which).get("code").toString())) {
                            selectcodes.remove(mpmTaskStateList.get(which).get("code").toString());
                        }
                    }
                }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                etTaskState.setText("");
                existTaskStateCods = "";
                existTaskStateNames = "";
                // Joins codes and names in selectcodes order with a leading comma each, as
                // popSerachInfo does.
                if (selectcodes.size() != 0) {
                    for (String key : selectcodes.keySet()) {
                        selectTaskStateCods = selectTaskStateCods + "," + key;
                        selectTaskStateNames = selectTaskStateNames + "," + selectcodes.get(key);
                    }
                }
                // Unticking everything leaves existTaskStateCods empty, so the next request falls
                // back to "0,1".
                if (!selectTaskStateCods.equals("")) {
                    existTaskStateCods = selectTaskStateCods.substring(1, selectTaskStateCods.length());
                    existTaskStateNames = selectTaskStateNames.substring(1, selectTaskStateNames.length());
                    etTaskState.setText(existTaskStateNames);

                } else {
                    etTaskState.setText("");
                }
                // Copies the confirmed choice back into the tick flags that seed the next opening.
                for (int i = 0; i < CheckBoxSeletTaskStatestrs.size(); i++) {
                    if (selectcodes.containsKey(mpmTaskStateList.get(i).get("code").toString())) {
                        CheckBoxSeletTaskStatestrs.set(i, true);
                    } else {
                        CheckBoxSeletTaskStatestrs.set(i, false);
                    }
                }
            }
        }).setNegativeButton("取消", null)
                .show();
    }

    /**
     * Both error overloads only pass on to the base class without extra handling here.
     */
    @Override
    public void requestError(ResponseBean bean) {
        super.requestError(bean);
    }

    @Override
    public void requestError(String className) {
        super.requestError(className);
    }
}
