/*
 * Screen for creating or editing a factory dispatch record: pick a team, a work date and a work
 * shift, then submit. An existing record comes in through the activity intent as a map and is
 * copied into both the String fields and the views. Without that map the screen starts empty. A
 * load request fills the shift spinner from the server's "worktype" list. The team picker reports
 * back through onActivityResult with request code 200. Submit sends an insert when id is empty and
 * an update when it is not, and the success handlers set RESULT_OK for the calling activity.
 */
package com.example.xiaojin20135.topsprosys.toa.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.example.xiaojin20135.basemodule.fragment.base.BaseFragment;
import com.example.xiaojin20135.basemodule.listener.DatePickListener;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.basemodule.view.DatePickDialog;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.toa.activity.ToaFactoryTeamListActivity;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ToaContentDetailFragmentDispatch extends BaseFragment {

    TextView factoryDispatchTeamname;
    TextView factoryDispatchTeamnumber;
    TextView factoryDispatchTeamleadername;
    TextView factoryDispatchTeamline;
    TextView factoryDispatchProductmanager;
    EditText factoryDispatchWorkdate;
    Spinner factoryDispatchWorkshift;
    EditText factoryDispatchDescription;
    Button btnSubmit;
    SimpleAdapter workShiftListAdapter;

    /**
     * Record passed in as the "map" intent extra; stays null for a new record.
     */
    private Map dataMap = new HashMap();
    /**
     * An empty id means no record exists yet, so submit inserts instead of updating.
     */
    String id = "";
    /**
     * These strings default to "" because the submit check treats an empty value as not yet
     * chosen.
     */
    String teamname = "";
    String teamcode = "";
    String workdate = "";
    String workshift = "";
    /**
     * Rows from the server's "worktype" list, each read by "name" for display and "code" for the
     * stored value.
     */
    private List<Map<String, String>> workShiftList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.toa_fragment_detail_dispatch, container, false);
        // bindView has to run before initEvents and loadContent, because both of them use the view
        // fields directly.
        bindView(view);
        initEvents(view);
        loadContent();
        return view;
    }

    @Override
    protected void initView(View view) {
    }

    @Override
    protected void initEvents(View v) {
        factoryDispatchTeamname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 200 is the case that onActivityResult handles to fill in the team.
                canGoForResult(ToaFactoryTeamListActivity.class, 200);
            }
        });
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in a fixed order: team, then date, then shift. Only the first missing
                // value is reported.
                if (teamcode.equals("")) {
                    Toast.makeText(getContext(), "请选择班组信息", Toast.LENGTH_SHORT).show();
                } else if (workdate.equals("")) {
                    Toast.makeText(getContext(), "请填写工作日期", Toast.LENGTH_SHORT).show();
                } else if (workshift.equals("")) {
                    Toast.makeText(getContext(), "请选择工作类型", Toast.LENGTH_SHORT).show();
                } else {
                    String urlMethod = "";
                    Map paramsMap = new HashMap();
                    // Only an update carries the id. An insert lets the server assign one.
                    if (id.equals("")) {
                        urlMethod = RetroUtil.toaMobileDelegateWork_insert;
                    } else {
                        paramsMap.put("id", id);
                        urlMethod = RetroUtil.toaMobileDelegateWork_update;
                    }
                    paramsMap.put("workshift", workshift);
                    paramsMap.put("workdate", workdate);
                    paramsMap.put("teamname", teamname);
                    paramsMap.put("teamcode", teamcode);
                    paramsMap.put("description", factoryDispatchDescription.getText().toString());
                    // Both branches pass RequestType.INSERT, and the response goes to the handler
                    // whose name matches urlMethod.
                    tryToGetData(RetroUtil.toaUrl + urlMethod, urlMethod, paramsMap, RequestType.INSERT);
                }
            }
        });
        factoryDispatchWorkdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickDialog dialog = new DatePickDialog(getContext(), false);
                dialog.builder().setTitle("选择日期").setPositiveButton("确认", new DatePickListener() {
                    @Override
                    public void onClick(View v) {
                        // The picked date is stored as its string form and also shown in the
                        // field, so the submit check sees it.
                        workdate = getDateValue().toString();
                        factoryDispatchWorkdate.setText(workdate);
                    }
                }).setNegativeButton("取消", new DatePickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }).show();
            }
        });
    }

    private void loadContent() {
        // This runs after bindView, so showInfo can write into the views.
        dataMap = (Map) getActivity().getIntent().getSerializableExtra("map");
        if (dataMap != null) {
            showInfo();
        }
        String urlMethod = "";
        Map paramsMap = new HashMap();
        // Both branches use the same handler name. They differ only in whether an id is sent and
        // in uiOperateState ("2" for an existing record, "1" for a new one).
        if (dataMap != null) { //已有记录，按id加载
            urlMethod = "toaMobileDelegateWork_loadJson";
            // BigDecimal turns a numeric id that may arrive in exponent form into plain digits,
            // for example "1.2345E4" becomes "12345".
            id = new BigDecimal(dataMap.get("id").toString()).toPlainString();
            paramsMap.put("id", id);
            paramsMap.put("uiOperateState", "2");
        } else {
            urlMethod = "toaMobileDelegateWork_loadJson";
            paramsMap.put("uiOperateState", "1");
        }
        tryToGetData(RetroUtil.toaUrl + RetroUtil.toaMobileDelegateWork_loadJson, urlMethod, paramsMap);
    }

    /**
     * Runs only when the load succeeds. It rebuilds the spinner from "worktype" and then, if the
     * record has a workshift, selects the matching entry.
     */
    public void toaMobileDelegateWork_loadJson(ResponseBean responseBean) {
        if (responseBean.getActionResult().getSuccess()) {
            Map dataObj = responseBean.getDataMap();

            //初始化工作班次数据
            workShiftList = (List) dataObj.get("worktype");
            workShiftListAdapter = new SimpleAdapter(getActivity(),
                    workShiftList, R.layout.toa_spinner_item_big, new String[]{
                    "name"}, new int[]{R.id.spinner_item});
            factoryDispatchWorkshift.setAdapter(workShiftListAdapter);
            factoryDispatchWorkshift.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    Map selectedMap = (Map) workShiftListAdapter.getItem(position);
                    // Any selection, including one made by setSelection below, replaces workshift
                    // with that entry's full "code".
                    workshift = selectedMap.get("code").toString();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });


            if (dataObj.containsKey("workshift")) {
                for (int i = 0; i < workShiftList.size(); i++) {
                    // Only the first character of the stored workshift is compared with each
                    // entry's code. The loop does not stop at a match, so if several codes match,
                    // the last one is selected.
                    if (workShiftList.get(i).get("code").equals(dataObj.get("workshift").toString().substring(0, 1))) {
                        factoryDispatchWorkshift.setSelection(i);
                    }
                }
            }
        }
    }

    /**
     * After a successful insert, the screen closes only when the user confirms the dialog. The
     * caller then gets RESULT_OK.
     */
    public void toaMobileDelegateWork_insert(ResponseBean responseBean) {
        if (responseBean.getActionResult().getSuccess()) {
            new AlertDialog.Builder(getContext(), R.style.BDAlertDialog).setMessage("操作成功").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    getActivity().setResult(Activity.RESULT_OK);
                    getActivity().finish();
                }
            }).show();
        }
    }

    /**
     * Unlike insert, an update keeps the screen open but still sets RESULT_OK, so the caller sees
     * a change when the user leaves.
     */
    public void toaMobileDelegateWork_update(ResponseBean responseBean) {
        if (responseBean.getActionResult().getSuccess()) {
            showAlertDialog(getContext(), "操作成功!");
            getActivity().setResult(Activity.RESULT_OK);
        }
    }

    //显示班组信息
    private void showInfo() {
        // The id and the four keys that submit checks are copied into fields, so a loaded record
        // can be resubmitted without re-picking anything.
        id = new BigDecimal(dataMap.get("id").toString()).toPlainString();
        teamcode = CommonUtil.isDataNull(dataMap, "teamcode");
        teamname = CommonUtil.isDataNull(dataMap, "teamname");
        workdate = CommonUtil.isDataNull(dataMap, "workdate");
        workshift = CommonUtil.isDataNull(dataMap, "workshift");

        // Each person or line is shown as name[code].
        factoryDispatchTeamname.setText(CommonUtil.isDataNull(dataMap, "teamname") + "[" + CommonUtil.isDataNull(dataMap, "teamcode") + "]");
        factoryDispatchTeamnumber.setText(CommonUtil.isNumberNull(dataMap, "teamworknumber"));
        factoryDispatchTeamleadername.setText(CommonUtil.isDataNull(dataMap, "teamleadername") + "[" + CommonUtil.isDataNull(dataMap, "teamleadercode") + "]");
        factoryDispatchTeamline.setText(CommonUtil.isDataNull(dataMap, "teamline") + "[" + CommonUtil.isDataNull(dataMap, "teamlinecode") + "]");
        factoryDispatchProductmanager.setText(CommonUtil.isDataNull(dataMap, "productmanager") + "[" + CommonUtil.isDataNull(dataMap, "productmanagercode") + "]");
        factoryDispatchWorkdate.setText(CommonUtil.isDateNull(dataMap, "workdate"));
        // The raw description is used only when isDataNull reports a non-empty value. Otherwise
        // the field is cleared.
        factoryDispatchDescription.setText(!CommonUtil.isDataNull(dataMap, "description").equals("") ? dataMap.get("description").toString() : "");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks are ignored and leave the previous team in place.
        if (resultCode == Activity.RESULT_OK) {
            Bundle extras = data.getExtras();
            String code = extras.getString("code");
            String name = extras.getString("name");
            switch (requestCode) {
                case 200: //选择班组返回
                    // Only the team name and code are kept for submission. The other extras are
                    // only displayed.
                    teamname = name;
                    teamcode = code;
                    // The team number is cut at its first ".", so "12.0" is shown as "12".
                    factoryDispatchTeamnumber.setText(extras.getString("teamnumber").substring(0, extras.getString("teamnumber").indexOf(".")));
                    factoryDispatchTeamname.setText(name + "[" + code + "]");
                    factoryDispatchTeamleadername.setText(extras.getString("teamleadername") + "[" + extras.getString("teamleadercode") + "]");
                    factoryDispatchTeamline.setText(extras.getString("teamline") + "[" + extras.getString("teamlinecode") + "]");
                    factoryDispatchProductmanager.setText(extras.getString("productmanager") + "[" + extras.getString("productmanagercode") + "]");
                // The 200 case has no break and falls through to default, which just breaks.
                default:
                    break;
            }
        }
    }
}
