/*
 * Shows a paged, pull-to-refresh list of MPM projects and lets the user filter it through a search
 * dialog. onCreate fetches the code lists for project state, level and attack once. codeSucess
 * turns the level and attack lists into name lists and parallel checkbox flags, which the
 * multi-choice dialogs read and update. Confirming the search dialog copies its fields into the
 * qry_ strings and calls loadFirstData, which resets to page 1; loadMoreData moves to the next
 * page, and both build their request in tryTo from the shared paraMap. Row taps pass through
 * itemClick and a SingleClickAspect debounce to itemClickBody, which opens MpmApproveActivity.
 */
package com.example.xiaojin20135.topsprosys.mpm;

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
import com.example.xiaojin20135.basemodule.activity.BaseActivity;
import com.example.xiaojin20135.basemodule.activity.recycle.PullToRefreshActivity;
import com.example.xiaojin20135.basemodule.listener.DatePickListener;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.basemodule.view.DatePickDialog;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.activity.MyDialog;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.util.ButtonUtils;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;
import com.example.xiaojin20135.topsprosys.util.SingleClick;
import com.example.xiaojin20135.topsprosys.util.SingleClickAspect;
import com.example.xiaojin20135.topsprosys.util.view.SpinnerView;

import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**   
 * 描述：MPM查询页面
 */
public class MpmQueryListActivity extends PullToRefreshActivity<Map> {

    private LinearLayout llSearch;
    private EditText etSearchInfo;
    private ViewGroup llSearchFather;

    /**
     * Request parameters reused for every page. tryTo puts or removes each filter key, so a filter
     * cleared in the dialog never lingers from an earlier search.
     */
    private Map paraMap = new HashMap();
    /**
     * Sort columns sent as sidx, always paired with sord "desc".
     */
    private String sidx = "abnormalstate desc, mpmproject.id";

    /**
     * Filter text copied from the search dialog when it is confirmed; tryTo sends each one only
     * while it is not empty.
     */
    private String qry_dispdeptcode = "";
    private String qry_scname = "";
    private String qry_xmname = "";
    private String query_projectlevel = "";
    private String qry_projectattack = "";
    private String qry_pmname = "";
    private String qry_startdocdate = "";
    private String qry_enddocdate = "";

    /**
     * Set by the state spinner in the search dialog; the name becomes empty when the chosen entry
     * is 全部.
     */
    private String projectstate = "";
    private String projectstatename = "";
    private String iswaibao = "";
    private String iswaibaoname = "";
    private String sponsor = "";
    private String owner = "";


    private EditText etDeptName;
    private EditText etxmUserName;
    private EditText etxsUserName;

    private EditText etLevel;
    private EditText etAttack;

    private EditText etpmName;
    private EditText etStartDate;
    private EditText etEndDate;
    private EditText etsponsorname;
    private EditText etownername;

    private android.support.v7.app.AlertDialog dialog;
    private AlertDialog.Builder builder;
    private String selectLevelCods;
    private String selectLevelNames;

    private String selectLevelCodsAttack;
    private String selectLevelNamesAttack;
    /**
     * Comma-joined level codes from the last confirmed level dialog, such as "A,B"; empty when
     * nothing was picked.
     */
    private String existLevelCods = "";
    private String existLevelCodsAttack = "";
    private String existLevelNames;
    private String existLevelNamesAttack;
    /**
     * Level names in the order of mpmProjectLevelList, filled by codeSucess. Index i here, in
     * CheckBoxSeletLeveltrs and in that list all refer to the same level.
     */
    private List<String> seletLeveltrs = new ArrayList<>();
    private List<String> seletLeveltrsAttack = new ArrayList<>();
    /**
     * Confirmed checked state per level. It is restored into each new level dialog and rewritten
     * only when that dialog is confirmed.
     */
    private List<Boolean> CheckBoxSeletLeveltrs = new ArrayList<>();
    private List<Boolean> CheckBoxSeletLeveltrsAttack = new ArrayList<>();
    /**
     * Working set of code to name for the open level dialog. Because it is keyed by code, checking
     * the same item again keeps a single entry.
     */
    private Map<String, String> selectcodes = new HashMap<String, String>();
    private Map<String, String> selectcodesAttack = new HashMap<String, String>();


    private List<Map<String, String>> mpmStateList;
    private List<Map<String, String>> mpmProjectLevelList;
    private List<Map<String, String>> mpmProjectLevelListAttack;

    /**
     * Maps an abnormalstate value to a color int; it is read from the launching intent in loadData
     * and used by MyHolder.
     */
    private Map<Integer, Integer> colormap;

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
        // Page size, sent as pageSize on every request.
        rows = 20;
        // The views must be looked up first, because isDealHistory attaches its click listener to
        // etSearchInfo.
        isDealHistory();
        // The code lists arrive later. Until then the level and attack dialogs return at once
        // because their lists are null, and the state spinner gets no data.
        getCodeList();
        builder = new AlertDialog.Builder(this);
    }

    @Override
    protected void loadData() {
        // A missing "dataColor" extra leaves colormap null, and MyHolder then falls back to a
        // random color for every row.
        colormap = (Map<Integer, Integer>) getIntent().getExtras().getSerializable("dataColor");
    }

    private void isDealHistory() {
        setTitleText(getIntent().getStringExtra("title"));
        etSearchInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popSerachInfo();
            }
        });
    }

    public void getCodeList() {
        // The tag is spelled exactly like the method codeSucess below, which reads the code lists
        // from the response; nothing else in this class calls that method.
        String TAG = "codeSucess";
        HttpGetData(RetroUtil.MPM + RetroUtil.mpmDataCodeList, TAG, new HashMap());
    }

    public void codeSucess(ResponseBean responseBean) {
        mpmStateList = (List<Map<String, String>>) responseBean.getResult().get("stateList");
        mpmProjectLevelList = (List<Map<String, String>>) responseBean.getResult().get("projectlevelList");
        mpmProjectLevelListAttack = (List<Map<String, String>>) responseBean.getResult().get("projectattackList");

        // When the response lacks a list, the null and size checks leave the matching name and
        // flag lists empty, and the dialog then shows no items.
        if (mpmProjectLevelList != null && mpmProjectLevelList.size() > 0) {
            for (Map<String, String> mapProjectLeve : mpmProjectLevelList) {
                seletLeveltrs.add(mapProjectLeve.get("name"));
                CheckBoxSeletLeveltrs.add(false);
            }
        }
        if (mpmProjectLevelListAttack != null && mpmProjectLevelListAttack.size() > 0) {
            for (Map<String, String> mapProjectLeve : mpmProjectLevelListAttack) {
                seletLeveltrsAttack.add(mapProjectLeve.get("name"));
                CheckBoxSeletLeveltrsAttack.add(false);
            }
        }
    }

    @Override
    protected void initItemLayout() {
        setLayoutResId(R.layout.item_mpm_index_list);
        setListType(0, true, true);
    }

    @Override
    protected void MyHolder(BaseViewHolder holder, Map item) {

        View color = holder.getView(R.id.item_index_color);

        int abnormalstate = CommonUtil.getIntValue(item, "abnormalstate");

        // Starts from a random color and replaces it with the colormap entry for this row's
        // abnormalstate. For example, abnormalstate 2 with colormap {2 → red} gives red, while a
        // state with no entry can get a different color on each bind.
        int colors = Color.parseColor(IndexMpmMenuActivity.getRandColor());

        if (colormap != null) {
            if (colormap.containsKey(abnormalstate)) colors = colormap.get(abnormalstate);
        }

        // mutate gives this row's background its own drawable state before tinting, so the tint
        // does not spread to other views sharing the drawable. Older releases get a plain
        // background color instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            color.getBackground().mutate().setTint(colors);
        } else color.setBackgroundColor(colors);

        // The whole approval-time row, the label's parent, is hidden when the date is empty and
        // shown otherwise. Both branches are needed because holders are reused for other rows.
        String approvaltime = CommonUtil.isDateNull(item, "approvaltime");
        if (approvaltime.equals("")) {
            ((ViewGroup) holder.getView(R.id.item_index_approvaltime).getParent()).setVisibility(View.GONE);
        } else
            ((ViewGroup) holder.getView(R.id.item_index_approvaltime).getParent()).setVisibility(View.VISIBLE);
        holder.setText(R.id.item_index_title, CommonUtil.isDataNull(item, "projectname"));
        holder.setText(R.id.item_index_mpm_level, CommonUtil.isDataNull(item, "dispprojectlevel"));
        holder.setText(R.id.item_index_mpm_code, CommonUtil.isDataNull(item, "projectcode"));
        holder.setText(R.id.item_index_pm_name, CommonUtil.isDataNull(item, "dispprojectmanagercodeanddeptname")); // 负责人
        holder.setText(R.id.item_index_deptname, CommonUtil.isDataNull(item, "deptname"));
        holder.setText(R.id.item_index_pm_state, "[" + CommonUtil.isDataNull(item, "dispprojectstate") + "]"); // 项目状态

        // The warning row follows the same show/hide rule, so a recycled holder never keeps the
        // previous row's warning.
        if (!TextUtils.isEmpty(CommonUtil.isDataNull(item, "dispabnormalstate"))) {
            ((ViewGroup) holder.getView(R.id.item_index_dispabnormalstate).getParent()).setVisibility(View.VISIBLE);
            holder.setText(R.id.item_index_dispabnormalstate, CommonUtil.isDataNull(item, "dispabnormalstate")); // 项目预警
        } else {
            ((ViewGroup) holder.getView(R.id.item_index_dispabnormalstate).getParent()).setVisibility(View.GONE);
        }

        holder.setText(R.id.item_index_pm_money, CommonUtil.isMoneyNull(item, "dispparticipatemoney", false));

        holder.setText(R.id.item_index_mpm_bidcycle, CommonUtil.isDataNull(item, "bidcycle")); // 招标/投标周期


        holder.setText(R.id.item_index_time, CommonUtil.isDataNull(item, "planstartdateandplanenddate"));
        holder.setText(R.id.item_index_endtime, CommonUtil.isDateNull(item, "planenddate"));
        holder.setText(R.id.item_index_owner, CommonUtil.isDataNull(item, "owner"));

        holder.setText(R.id.item_index_finishdate, CommonUtil.isDateNull(item, "finishdate"));



        TextView tvSupervise = holder.getView(R.id.item_index_supervise);
        holder.setText(R.id.item_index_supervise, CommonUtil.isDataNullAndView(item, "superviselist", tvSupervise));
    }


    @Override
    protected void loadFirstData() {
        super.loadFirstData();
        // Resets to the first page and empties the adapter before requesting, so the new result
        // replaces the old rows instead of extending them.
        page = 1;
        rvAdapter.setNewData(new ArrayList<Map>());
        tryTo();
    }

    private static void itemClickBody(MpmQueryListActivity activity, int position, JoinPoint joinPoint) {

        // The row map is copied, so the extra keys added for the next screen do not change the
        // adapter's own item.
        Map item = activity.rvAdapter.getItem(position);
        Bundle bundle = new Bundle();

        Map map = new HashMap();
        map.putAll(item);
        // The project id is sent as sourceid, together with fixed values giving MpmApproveActivity
        // the source type, the mobile action path, state and form.
        map.put("sourceid", item.get("id"));
        map.put("sourcetype", "MpmProject");
        map.put("mobiledataaction", "mpm/project/loadMobileTotalPageInfo");
        map.put("state", "2");
        map.put("mobileform", "2");
        map.put("projectcode", item.get("projectcode"));
        // The cast holds because HashMap implements Serializable.
        bundle.putSerializable("map", (Serializable) map);

        activity.canGo(MpmApproveActivity.class, bundle);
    }

    @Override
    protected void loadMoreData() {
        // page is raised before tryTo so the request asks for the next page; the filters already
        // in paraMap stay the same.
        page++;
        tryTo();
    }

    private void tryTo() {
        // Paging values are sent as strings; with rows 20 and page 3, the request asks for
        // currentPage "3" and pageSize "20".
        paraMap.put("currentPage", page + "");
        paraMap.put("pageSize", rows + "");
        paraMap.put("sidx", sidx);
        paraMap.put("sord", "desc");


        if (!TextUtils.isEmpty(qry_pmname)) {
            paraMap.put("projectname", qry_pmname);
        } else {
            paraMap.remove("projectname");
        }
        // The level filter needs both the dialog text and the confirmed codes, and it sends the
        // codes rather than the visible names.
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
        // Same rule for attack: the comma-joined attack codes go out under qry_projectattack.
        if (!TextUtils.isEmpty(qry_projectattack) && !TextUtils.isEmpty(existLevelCodsAttack)) {
            paraMap.put("qry_projectattack", existLevelCodsAttack);
        } else {
            paraMap.remove("qry_projectattack");
        }
        String TAG = "mpmProjectListForMobile";
        // The tag is spelled like the method mpmProjectListForMobile below, which hands dataList
        // to showList; nothing in this class calls that method directly.
        HttpGetData(RetroUtil.MPM + RetroUtil.mpmProjectListForMobile, TAG, paraMap);
    }

    public void mpmProjectListForMobile(ResponseBean responseBean) {
        loadDataSuccess();
        List<Map> dataList = (List) responseBean.getResult().get("dataList");
        showList(dataList);
    }

    @Override
    public void requestError(ResponseBean response) {
        super.requestError(response);
    }
    @Override
    public void requestError(String response) {
        super.requestError(response);
    }

    /**
     * Sends the same count twice on one local broadcast action, once under code indexPm and once
     * under indexPmApproval, so receivers keyed by either code see it. Nothing in this class calls
     * this method.
     */
    public void sendUpdateBroadCast(int count) {
        Bundle mBundle = new Bundle();
        mBundle.putString("code", "indexPm");
        mBundle.putInt("count", count);

        Intent mIntent = new Intent();
        mIntent.setAction("topscomm.topprosys.updateData");
        mIntent.putExtras(mBundle);
        LocalBroadcastManager.getInstance(this).sendBroadcast(mIntent);


        Bundle mBundle2 = new Bundle();
        mBundle2.putString("code", "indexPmApproval");
        mBundle2.putInt("count", count);

        Intent mIntent2 = new Intent();
        mIntent2.setAction("topscomm.topprosys.updateData");
        mIntent2.putExtras(mBundle2);
        LocalBroadcastManager.getInstance(this).sendBroadcast(mIntent2);
    }

    private void popSerachInfo() {
        // A fresh layout is inflated on each opening, so the edit fields start empty and the et
        // fields are rebound to the new views. Level and attack picks still survive in the
        // checkbox flags.
        View layout = LayoutInflater.from(this).inflate(R.layout.mpmquery_dialog_doc_search, null);

        etDeptName = (EditText) layout.findViewById(R.id.et_dept_name);
        etxmUserName = (EditText) layout.findViewById(R.id.et_pm_xm_name);
        etxsUserName = (EditText) layout.findViewById(R.id.et_pm_xs_name);
        etpmName = (EditText) layout.findViewById(R.id.et_pm_name);
        etStartDate = (EditText) layout.findViewById(R.id.et_pm_search_start_time);
        etEndDate = (EditText) layout.findViewById(R.id.et_pm_search_end_time);
        etsponsorname = (EditText) layout.findViewById(R.id.et_sponsor_name);
        etownername = (EditText) layout.findViewById(R.id.et_owner_name);


        SpinnerView spinnerProjectStateView = (SpinnerView) layout.findViewById(R.id.pm_state_spinner);
        etLevel = (EditText) layout.findViewById(R.id.et_level);

        View mpm_attack = layout.findViewById(R.id.mpm_attack);
        // The attack row is forced visible, because this screen also filters by attack.
        mpm_attack.setVisibility(View.VISIBLE);
        etAttack = (EditText) layout.findViewById(R.id.et_attack);

        etLevel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertLevel();
            }
        });

        etAttack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertAttack();
            }
        });

        // The spinner is filled only once the state list has arrived.
        if (mpmStateList != null) {
            spinnerProjectStateView.setData(mpmStateList, new SpinnerView.SelectSpinerListener() {
                @Override
                public void getData(String code, String dispname) {
                    projectstate = code;
                    if (!dispname.equals("全部")) {
                        projectstatename = dispname;
                    } else {
                        projectstatename = "";
                    }
                }
            });
        }
        // Removing the key listener stops typing in the start field, so its value comes only from
        // alertDate(true).
        etStartDate.setKeyListener(null);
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

        // This local MyDialog hides the builder field. The dialog field keeps the created dialog
        // so that both buttons can dismiss it.
        MyDialog builder = new MyDialog(this);
        builder.setView(layout);
        builder.setTitle(getString(R.string.select));
        builder.setPositiveButton(getString(R.string.ok),
                new android.view.View.OnClickListener() {
                    public void onClick(View v) {
                        // Copies the typed values into the query fields that tryTo reads. Level
                        // and attack filters come from existLevelCods and existLevelCodsAttack,
                        // sent only while this text is not blank.
                        qry_dispdeptcode = etDeptName.getText().toString();
                        qry_xmname = etxmUserName.getText().toString();

                        query_projectlevel = etLevel.getText().toString();
                        qry_projectattack = etAttack.getText().toString();

                        qry_pmname = etpmName.getText().toString();


                        // The summary shown in etSearchInfo joins the project name, manager,
                        // level, department and attack text in that order, each passed through
                        // isSearchInfoNull; dates and state are not part of it.
                        String str = CommonUtil.isSearchInfoNull(etpmName.getText().toString()) + CommonUtil.isSearchInfoNull(etxmUserName.getText().toString())
                                + CommonUtil.isSearchInfoNull(etLevel.getText().toString())
                                + CommonUtil.isSearchInfoNull(etDeptName.getText().toString())
                                + CommonUtil.isSearchInfoNull(etAttack.getText().toString())
                                ;

                        etSearchInfo.setText(str);
                        dialog.dismiss();
                        // After the dialog closes, loadFirstData reloads from page 1 with the new
                        // filters.
                        loadFirstData();
                    }
                });
        builder.setNegativeButton(getString(R.string.cancel),
                new android.view.View.OnClickListener() {
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
        dialog = builder.createDialog();
        dialog.show();
    }

    private void alertLevel() {
        // Returns until codeSucess has stored the level list.
        if (mpmProjectLevelList == null) {
            return;
        }
        // 进行多选
        selectLevelCods = "";
        selectLevelNames = "";
        // The accumulators are reset on each opening, so the join done on confirm starts from
        // empty.
        selectcodes.clear();
        String[] mItems = seletLeveltrs.toArray(new String[mpmProjectLevelList.size()]);
        //定义一个状态数组用来实时存储多选对话框选择条目的状态
        boolean[] check_flags = new boolean[mpmProjectLevelList.size()];
        // Rebuilds the working set from the confirmed flags, so the dialog opens with the last
        // confirmed picks checked and selectcodes matches them. Ticking items then edits only
        // selectcodes.
        for (int i = 0; i < CheckBoxSeletLeveltrs.size(); i++) {
            check_flags[i] = CheckBoxSeletLeveltrs.get(i);
            if (CheckBoxSeletLeveltrs.get(i)) {
                selectcodes.put(mpmProjectLevelList.get(i).get("code"), mpmProjectLevelList.get(i).get("name"));
            }
        }
        android.support.v7.app.AlertDialog.Builder mbuilder = new android.support.v7.app.AlertDialog.Builder(MpmQueryListActivity.this, R.style.BDAlertDialog);
        mbuilder.setTitle("请选择");
        //AlertDialog的多选界面赋值
        mbuilder.setMultiChoiceItems(mItems, check_flags, new DialogInterface.OnMultiChoiceClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which, boolean isChecked) {
                // Adds or removes the tapped level by its code; removing a code that is absent
                // changes nothing.
                if (isChecked) {
                    selectcodes.put(mpmProjectLevelList.get(which).get("code").toString(),
                            mpmProjectLevelList.get(which).get("name").toString());
                } else {
                    if (selectcodes.containsKey(mpmProjectLevelList.get(which).get("code").toString())) {
                        selectcodes.remove(mpmProjectLevelList.get(which).get("code").toString());
                    }
                }
            }
        });
//多选对话框确定按钮的监听
        mbuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {//点击确定按钮时触发

                // Joins the keys with a leading comma, then strips the first character. For
                // example, {A→Alpha, B→Beta} gives ",A,B" and ",Alpha,Beta", so existLevelCods is
                // "A,B" and the field shows "Alpha,Beta". The order follows HashMap iteration, not
                // list order.
                etLevel.setText("");
                existLevelCods = "";
                if (selectcodes.size() != 0) {
                    for (String key : selectcodes.keySet()) {
                        selectLevelCods = selectLevelCods + "," + key;
                        selectLevelNames = selectLevelNames + "," + selectcodes.get(key);
                    }
                }
                // With nothing picked, existLevelCods stays empty from the reset above, so tryTo
                // drops query_projectlevel.
                if (!selectLevelCods.equals("")) {
                    existLevelCods = selectLevelCods.substring(1, selectLevelCods.length());
                    existLevelNames = selectLevelNames.substring(1, selectLevelNames.length());
                    etLevel.setText(existLevelNames);
                } else {
                    etLevel.setText("");
                }
                // The flags are rewritten from the working set, matched by code, so they now match
                // what was confirmed.
                for (int i = 0; i < CheckBoxSeletLeveltrs.size(); i++) {
                    if (selectcodes.containsKey(mpmProjectLevelList.get(i).get("code"))) {
                        CheckBoxSeletLeveltrs.set(i, true);
                    } else {
                        CheckBoxSeletLeveltrs.set(i, false);
                    }
                }
            }
        });
        // Cancel has no listener, so the flags keep the last confirmed state and the next opening
        // rebuilds the working set from them.
        mbuilder.setNegativeButton("取消", null);
        mbuilder.show();
    }

    /**
     * Same flow as alertLevel, applied to the attack list and the Attack fields; the joined codes
     * reach tryTo as qry_projectattack.
     */
    private void alertAttack() {
        if (mpmProjectLevelListAttack == null) {
            return;
        }
        // 进行多选
        selectLevelCodsAttack = "";
        selectLevelNamesAttack = "";
        selectcodesAttack.clear();
        String[] mItems = seletLeveltrsAttack.toArray(new String[mpmProjectLevelListAttack.size()]);
        //定义一个状态数组用来实时存储多选对话框选择条目的状态
        boolean[] check_flags = new boolean[mpmProjectLevelListAttack.size()];
        for (int i = 0; i < CheckBoxSeletLeveltrsAttack.size(); i++) {
            check_flags[i] = CheckBoxSeletLeveltrsAttack.get(i);
            if (CheckBoxSeletLeveltrsAttack.get(i)) {
                selectcodesAttack.put(mpmProjectLevelListAttack.get(i).get("code"), mpmProjectLevelListAttack.get(i).get("name"));
            }
        }
        android.support.v7.app.AlertDialog.Builder mbuilder = new android.support.v7.app.AlertDialog.Builder(MpmQueryListActivity.this, R.style.BDAlertDialog);
        mbuilder.setTitle("请选择");
        //AlertDialog的多选界面赋值
        mbuilder.setMultiChoiceItems(mItems, check_flags, new DialogInterface.OnMultiChoiceClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which, boolean isChecked) {
                if (isChecked) {
                    selectcodesAttack.put(mpmProjectLevelListAttack.get(which).get("code").toString(),
                            mpmProjectLevelListAttack.get(which).get("name").toString());
                } else {
                    if (selectcodesAttack.containsKey(mpmProjectLevelListAttack.get(which).get("code").toString())) {
                        selectcodesAttack.remove(mpmProjectLevelListAttack.get(which).get("code").toString());
                    }
                }
            }
        });
//多选对话框确定按钮的监听
        mbuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {//点击确定按钮时触发

                etAttack.setText("");
                existLevelCodsAttack = "";
                // Same comma join as for levels: two picked codes A and B give
                // existLevelCodsAttack "A,B", in HashMap iteration order.
                if (selectcodesAttack.size() != 0) {
                    for (String key : selectcodesAttack.keySet()) {
                        selectLevelCodsAttack = selectLevelCodsAttack + "," + key;
                        selectLevelNamesAttack = selectLevelNamesAttack + "," + selectcodesAttack.get(key);
                    }
                }
                if (!selectLevelCodsAttack.equals("")) {
                    existLevelCodsAttack = selectLevelCodsAttack.substring(1, selectLevelCodsAttack.length());
                    existLevelNamesAttack = selectLevelNamesAttack.substring(1, selectLevelNamesAttack.length());
                    etAttack.setText(existLevelNamesAttack);
                } else {
                    etAttack.setText("");
                }
                for (int i = 0; i < CheckBoxSeletLeveltrsAttack.size(); i++) {
                    if (!(existLevelCodsAttack.equals("")) && (existLevelCodsAttack.contains((i + 1) + ""))) {
                        CheckBoxSeletLeveltrsAttack.set(i, true);
                    } else {
                        CheckBoxSeletLeveltrsAttack.set(i, false);
                    }
                }
            }
        });
        mbuilder.setNegativeButton("取消", null);
        mbuilder.show();
    }
    /**
     * When type is true the start field is edited, otherwise the end field.
     */
    private void alertDate(Boolean type) {
        DatePickDialog dateDialog = new DatePickDialog(this, false);
        dateDialog.builder().setTitle("选择日期").setPositiveButton("确认", new DatePickListener() {
            @Override
            public void onClick(View view) {
                // The picked date comes from the listener's getDateValue. It is compared as text
                // with compareTo, both against today's date from CommonUtil and against the other
                // field.
                String strEndDate = getDateValue().toString();
                String start = etStartDate.getText().toString();
                String end = etEndDate.getText().toString();
                // A date after today is refused with a toast, and the field keeps its old value.
                if (strEndDate.compareTo(CommonUtil.getCurrentDate()) > 0) {
                    BaseActivity.showToast(MpmQueryListActivity.this, "选择日期请不要超过当前日期");
                    return;
                } else {
                    if (type) {
                        if (!end.equals("")) {  //   结束时间不为空
                            // A start later than the end is refused. An equal date passes, because
                            // only a positive compareTo rejects.
                            if (strEndDate.compareTo(end) > 0) {
                                BaseActivity.showToast(MpmQueryListActivity.this, "请选择开始日期小于结束日期");
                                return;
                            } else {
                                etStartDate.setText(strEndDate);
                            }
                        } else {    // 结束时间为空 直接赋值
                            etStartDate.setText(strEndDate);
                        }
                    } else {
                        if (!start.equals("")) {  //   开始时间不为空
                            // An end earlier than the start is refused; an equal date is accepted.
                            if (start.compareTo(strEndDate) > 0) {
                                BaseActivity.showToast(MpmQueryListActivity.this, "请选择结束日期大于开始日期");
                                return;
                            } else {
                                etEndDate.setText(strEndDate);
                            }
                        } else {    //     开始时间为空 直接赋值
                            etEndDate.setText(strEndDate);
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
        // Dismisses any loading dialog so it does not stay on screen while the activity is paused.
        if (progressDialog != null) progressDialog.dismiss();
        super.onPause();
    }


    /**
     * Static description of the itemClick execution, built once when the class loads and shared by
     * every click.
     */
    private static  JoinPoint.StaticPart itemClickJoinPoint;
    static {
        initJoinPoints();
    }
    private static void initJoinPoints() {
        Factory factory = new Factory("MpmQueryListActivity.java", MpmQueryListActivity.class);
        // Describes the execution of itemClick(int position) returning void, with the class named
        // by its full package path.
        itemClickJoinPoint = factory.makeSJP("method-execution",  factory.makeMethodSig("4", "itemClick", "com.example.xiaojin20135.topsprosys.mpm.MpmQueryListActivity", "int", "position", "", "void"), 224);
    }

    /**
     * Each tap wraps the boxed position in a JoinPoint and passes it to itemClickAdvice, which
     * decides whether itemClickBody runs. The SingleClick annotation here is what the advice
     * checks for.
     */
    @SingleClick
    @Override
    protected void itemClick(int position) {
    JoinPoint joinPoint = Factory.makeJP(itemClickJoinPoint, this, this, Conversions.intObject(position));
     itemClickAdvice(this, position,joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    // Ignores fast repeated clicks; debounces per view when a View is among the arguments
    private static void itemClickAdvice(MpmQueryListActivity activity, int position, JoinPoint joinPoint,
            SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // The only argument is the boxed position from itemClick, so no View is found and view
        // stays null on this path.
        View view = null;
        for (Object arg : proceedingJoinPoint.getArgs()) {
            if (arg instanceof View) {
                view = (View) arg;
                break;
            }
        }
        // The method comes from the signature built in initJoinPoints; if it lacks SingleClick,
        // the tap is dropped rather than passed through.
        Method method = ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod();
        if (!method.isAnnotationPresent(SingleClick.class)) {
            return;
        }
        SingleClick singleClick = method.getAnnotation(SingleClick.class);
        // With no view, the debounce uses only the interval from SingleClick.value(), and a second
        // tap within that interval is ignored.
        if (view == null) {
            if (!ButtonUtils.isFastDoubleClick(singleClick.value())) {
                itemClickBody(activity, position, proceedingJoinPoint);
            }
        } else if (!ButtonUtils.isFastDoubleClick(view.getId(), singleClick.value())) {
            itemClickBody(activity, position, proceedingJoinPoint);
        }
    }
}
