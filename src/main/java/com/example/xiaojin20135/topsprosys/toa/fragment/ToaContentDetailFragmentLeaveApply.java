/*
 * Builds a leave application form. It loads the leave types and form data from the server, lets
 * the user pick the employee (or takes them from the reply), a leave type and a start and end
 * half-day, and then posts the application. Control runs from onCreateView, which binds views and
 * requests the form data, through loadDataSuccess, which fills the type spinner and wires the date
 * pickers, to the submit button, which validates, asks for confirmation and sends the request. The
 * listeners, the balance request and the submit step all share the selections, which are kept in
 * string fields. The intent extra leavetype decides whether the employee comes from the server
 * ("1") or from a picked team and member, and whether team fields are sent ("2").
 */
package com.example.xiaojin20135.topsprosys.toa.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xiaojin20135.basemodule.activity.BaseActivity;
import com.example.xiaojin20135.basemodule.fragment.base.BaseFragment;
import com.example.xiaojin20135.basemodule.fragment.recycle.TinyRecycleFragment;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.basemodule.wheelview.widget.DateWheelDialog;
import com.example.xiaojin20135.basemodule.wheelview.widget.views.OnDateListener;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.hr.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.toa.activity.ToaFactoryTeamListActivity;
import com.example.xiaojin20135.topsprosys.toa.activity.ToaFactoryTeamMemberListActivity;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ToaContentDetailFragmentLeaveApply extends TinyRecycleFragment<Map> {

    // views are bound by ToaContentDetailFragmentLeaveApply_ViewBinding
    EditText etRestReason;
    Spinner spinRestApplyType;
    TextView tvRestApplyTypeInfo;
    TextView tvRemainVacation;
    TextView tvAnnualLeaveDays;
    LinearLayout llTeamInfo;
    LinearLayout llAnnualLeaveDays;
    TextView tvLeaveTeamname;
    TextView tvLeaveUsername;
    TextView tvRestDays;
    Button btnSubmit;
    ImageView ivStartDate;
    ImageView ivEndDate;
    EditText etStartDate;
    EditText etEndDate;
    RecyclerView baseRvList;
    /**
     * ButterKnife.bind returns this and onDestroyView releases it; unbinding nulls every bound
     * view field, so none may be used after onDestroyView.
     */
    Unbinder unbinder;

    /**
     * These start as empty strings, not null, because the click handler and beforeSubmit test them
     * with equals(""). teamid is passed to the member picker as parentid.
     */
    private String teamcode = "", teamname = "", teamid = "";
    private String username = "", usercode = "";
    /**
     * starttype and expectendtype hold "0" or "1" from the date picker's half-day choice.
     * restTypeName stays null until a spinner item is selected, which is why beforeSubmit checks
     * it for null.
     */
    private String type = "", startDate = "", endDate = "",
            restReason, restDays = "", starttype = "", expectendtype = "",
            strHalfDay = "", restTypeCode, restTypeName;
    /**
     * Holds the balances from the latest loadRestJson reply. It starts empty so showRemainVacation
     * can run before any balance arrives, and a null reply leaves it unchanged.
     */
    private Map restDataMap = new HashMap();

    /**
     * Factory that attaches the host activity through setBaseActivity, since the fragment is
     * created with the default constructor.
     */
    public static ToaContentDetailFragmentLeaveApply getInstance(BaseActivity baseActivity) {
        ToaContentDetailFragmentLeaveApply fragment = new ToaContentDetailFragmentLeaveApply();
        fragment.setBaseActivity(baseActivity);
        return fragment;
    }

    private void init() {
        // The host intent must carry leavetype, because showOther and the employee click handler
        // call type.equals on it.
        type = getActivity().getIntent().getStringExtra("leavetype");

        // Turns off nested scrolling so the embedded list moves with its scrolling parent instead
        // of handling the gesture itself.
        baseRvList.setNestedScrollingEnabled(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.toa_fragment_detail_leave_apply, container, false);
        // Binding must come first, because initView, initEvents and init all use the bound view
        // fields.
        unbinder = ButterKnife.bind(this, view);
        initView(view);
        initEvents(view);
        init();
        // The form-data request is started last, once type is known and the listeners exist.
        loadFirstData();
        return view;
    }

    @Override
    protected void initEvents(View view) {
        super.initEvents(view);

        tvLeaveUsername.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With type "1" showOther fixes the employee, so tapping the label does nothing.
                if (type.equals("1"))
                    return;
                // The member list is queried by team, so a team has to be picked first.
                if (teamcode.equals("")) {
                    Toast.makeText(getContext(), "请先选择班组", Toast.LENGTH_SHORT).show();
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("teamcode", teamcode);
                bundle.putString("parentid", teamid);
                bundle.putBoolean("showDate", false);
                // Request code 100 routes the picked member's name and code to onActivityResult.
                canGoForResult(ToaFactoryTeamMemberListActivity.class, 100, bundle);
            }
        });

        tvLeaveTeamname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Request code 101 returns the picked team's code, name and id.
                canGoForResult(ToaFactoryTeamListActivity.class, 101);
            }
        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only a form that passes beforeSubmit gets the confirmation dialog, and only its
                // positive button sends. The negative button has no listener and just closes the
                // dialog.
                if (beforeSubmit()) {
                    new AlertDialog.Builder(getContext(), R.style.BDAlertDialog)
                            .setTitle("提醒")
                            .setMessage("请假申请如未经领导审批通过，擅自离岗视为旷工!")
                            .setCancelable(false)
                            .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    tryToSubmit();
                                }
                            })
                            .setNegativeButton(R.string.cancle, null)
                            .show();
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled picker leaves every field as it was. With RESULT_OK the extras are expected
        // to be present.
        if (resultCode == Activity.RESULT_OK) {
            Bundle bundle = data.getExtras();
            switch (requestCode) {
                case 100:
                    username = bundle.getString("name");
                    usercode = bundle.getString("code");

                    tvLeaveUsername.setText(username + "[" + usercode + "]");
                    // Resets the leave type to the first entry, so the type and its balance are
                    // chosen again for the new employee.
                    spinRestApplyType.setSelection(0, true);

                    // Fetches the new employee's balances; the reply arrives in
                    // toaMobileHrLeave_loadRestJson.
                    loadRestDays();
                    break;
                case 101:
                    teamcode = bundle.getString("code");
                    teamname = bundle.getString("name");
                    teamid = bundle.getString("id");
                    tvLeaveTeamname.setText(teamname + "[" + teamcode + "]");

                    // A new team invalidates the earlier member, so the employee is cleared and
                    // must be picked again. restDataMap keeps the old balances until the next
                    // member pick.
                    username = "";
                    usercode = "";
                    tvLeaveUsername.setText("请选择请假员工");
                    break;
            }
        }
    }

    @Override
    protected void MyHolder(BaseViewHolder holder, Map map) {

    }

    @Override
    protected void initItemLayout() {
        setLayoutResId(R.layout.toa_recycle_item_overtime_member);
        setListType(0, true);
    }

    @Override
    protected void loadFirstData() {
        Map map = new HashMap();
        // The request names no handler method, and loadDataSuccess below reads its reply.
        map.put("uiOperateState", "1");

        tryToGetData(RetroUtil.toaUrl + RetroUtil.toaMobileHrLeave_loadJson, map);
    }

    @Override
    public void loadDataSuccess(Object obj) {
        super.loadDataSuccess(obj);
        ResponseBean responseBean = (ResponseBean) obj;
        List<Map<String, String>> typeList;
        List<Map> dataList;
        Map dataMap;

        // A failed or empty reply does nothing. On success showOther runs before the spinner is
        // filled, so the date pickers are wired even when the type or flow list is missing; in
        // that case only a toast is shown.
        if (responseBean != null && responseBean.getActionResult() != null && responseBean.getActionResult().getSuccess()) {
            dataMap = responseBean.getDataMap();
            // Each entry is a map that the spinner adapter and its listener read by the keys name,
            // code and extendfield2.
            typeList = (List<Map<String, String>>) dataMap.get("leavetype");
            dataList = responseBean.getFlowidList();

            showOther(dataMap);

            if (typeList != null && dataList != null)
                showSpinInfo(typeList, dataList, dataMap);
            else
                CommonUtil.alertToast(getContext(), "审批流程、请假类别出错！");
        }
    }

    /**
     * Shows a remaining balance only for codes 14, 15 and 16, read from restDataMap when a type is
     * selected and again when the balances arrive. Any other code hides the row.
     */
    private void showRemainVacation(String typeCode) {
        if ("14".equals(typeCode)) {//育儿假
            llAnnualLeaveDays.setVisibility(View.VISIBLE);
            tvRemainVacation.setText("剩余育儿假：");
            // The same three keys are sent as canleavedays by tryToSubmit, so the shown balance
            // and the submitted balance come from one map.
            tvAnnualLeaveDays.setText(com.example.xiaojin20135.topsprosys.crm.util.CommonUtil.isDataNull(restDataMap, "childcareDays") + "天");
        } else if ("15".equals(typeCode)) {//护理假
            llAnnualLeaveDays.setVisibility(View.VISIBLE);
            tvRemainVacation.setText("剩余护理假：");
            tvAnnualLeaveDays.setText(com.example.xiaojin20135.topsprosys.crm.util.CommonUtil.isDataNull(restDataMap, "nursingDays") + "天");
        } else if ("16".equals(typeCode)) {//独生子女护理假
            llAnnualLeaveDays.setVisibility(View.VISIBLE);
            tvRemainVacation.setText("剩余护理假：");
            tvAnnualLeaveDays.setText(com.example.xiaojin20135.topsprosys.crm.util.CommonUtil.isDataNull(restDataMap, "singleNursingDays") + "天");
        } else
            llAnnualLeaveDays.setVisibility(View.GONE);
    }

    private void showOther(Map dataMap) {
        // With type "1" the employee comes from handleusername and handleusercode in the reply,
        // the team row is hidden and balances load at once. Any other type waits for the team and
        // member pickers.
        if (type.equals("1")) {
            username = com.example.xiaojin20135.topsprosys.crm.util.CommonUtil.isDataNull(dataMap, "handleusername");
            usercode = com.example.xiaojin20135.topsprosys.crm.util.CommonUtil.isDataNull(dataMap, "handleusercode");
            llTeamInfo.setVisibility(View.GONE);

            tvLeaveUsername.setText(username + "[" + usercode + "]");

            loadRestDays();
        }

        // The date fields get listeners only here, after a successful form-data reply, so dates
        // cannot be picked before then. Each text field and the icon beside it open the same
        // picker.
        etStartDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDateWheelDialog(true);
            }
        });

        ivStartDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDateWheelDialog(true);
            }
        });

        etEndDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDateWheelDialog(false);
            }
        });

        ivEndDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDateWheelDialog(false);
            }
        });
    }

    private void showSpinInfo(List<Map<String, String>> typeList, List<Map> dataList, final Map dataMap) {
        SimpleAdapter adapter = new SimpleAdapter(getContext(), typeList, R.layout.toa_spinner_item, new String[]{"name"}, new int[]{R.id.spinner_item});
        spinRestApplyType.setAdapter(adapter);
        // A Spinner normally reports its initial position 0 once laid out, which fills
        // restTypeName and restTypeCode without user action.
        spinRestApplyType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                restTypeName = ((Map) parent.getItemAtPosition(position)).get("name").toString();
                restTypeCode = ((Map) parent.getItemAtPosition(position)).get("code").toString();
                // Every entry needs non-null name, code and extendfield2, since each is read with
                // toString(). extendfield2 is the note shown under the spinner.
                String info = ((Map) parent.getItemAtPosition(position)).get("extendfield2").toString();

                tvRestApplyTypeInfo.setText(info);

                // Refreshes the balance row for the new code: code 15 shows nursingDays, while a
                // code such as 3 hides the row.
                showRemainVacation(restTypeCode);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    private void loadRestDays() {
        Map map = new HashMap();
        // The three flags ask for all balances at once, so changing the type later needs no new
        // request. usercode must already be set.
        map.put("usercode", usercode);
        map.put("childcareDays", "true");
        map.put("nursingDays", "true");
        map.put("singleNursingDays", "true");

        // The second argument matches the name of the public handler toaMobileHrLeave_loadRestJson
        // below.
        tryToGetData(RetroUtil.toaUrl + RetroUtil.toaMobileHrLeave_loadRestJson,
                "toaMobileHrLeave_loadRestJson", map);
    }

    public void toaMobileHrLeave_loadRestJson(ResponseBean responseBean) {
        if (responseBean != null) {
            // The row is refreshed for the currently selected type even when the reply is null.
            restDataMap = responseBean.getDataMap();
        }
        showRemainVacation(restTypeCode);
    }

    private Boolean beforeSubmit() {
        restReason = etRestReason.getText().toString();

        // restReason is read fresh here so later edits are included. teamcode is not checked,
        // since with type "1" no team is picked.
        if (restReason.equals("") || startDate.equals("") || restTypeName == null || restTypeName.equals("") ||
                endDate.equals("") || restDays.equals("") || username.equals("")) {
            CommonUtil.alertToast(getContext(), "请检查填写内容是否为空！");
            return false;
        }
        return true;
    }

    private void tryToSubmit() {
        Map map = new HashMap();
        map.put("usercode", usercode);
        map.put("username", username);
        map.put("typename", restTypeName);
        map.put("typecode", restTypeCode);
        map.put("expectstartdate", startDate);
        map.put("starttype", starttype);
        map.put("expectendtype", expectendtype);

        // Team fields are sent only for type "2".
        if (type.equals("2")) {
            map.put("teamcode", teamcode);
            map.put("teamname", teamname);
        }

        // canleavedays is sent only for codes 14 to 16, using the same restDataMap keys that
        // showRemainVacation displays.
        if ("14".equals(restTypeCode)) {//育儿假
            map.put("canleavedays", com.example.xiaojin20135.topsprosys.crm.util.CommonUtil.isDataNull(restDataMap, "childcareDays"));
        } else if ("15".equals(restTypeCode)) {//护理假
            map.put("canleavedays", com.example.xiaojin20135.topsprosys.crm.util.CommonUtil.isDataNull(restDataMap, "nursingDays"));
        } else if ("16".equals(restTypeCode)) {//独生子女护理假
            map.put("canleavedays", com.example.xiaojin20135.topsprosys.crm.util.CommonUtil.isDataNull(restDataMap, "singleNursingDays"));
        }

        map.put("expectenddate", endDate);
        map.put("expectdays", restDays);
        map.put("reason", restReason);

        // Sent as an INSERT request, with the reply routed by name to toaMobileHrLeave_apply.
        tryToGetData(RetroUtil.toaUrl + RetroUtil.toaMobileHrLeave_apply, "toaMobileHrLeave_apply", map, BaseFragment.RequestType.INSERT);
    }

    public void toaMobileHrLeave_apply(ResponseBean responseBean) {
        // A failed submission shows nothing. On success, confirming closes the host activity with
        // RESULT_OK so the screen that opened it can react.
        if (responseBean.getActionResult().getSuccess()) {
            new android.support.v7.app.AlertDialog.Builder(getContext(), R.style.BDAlertDialog)
                    .setMessage("提交成功")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            getActivity().setResult(Activity.RESULT_OK);
                            getActivity().finish();
                        }
                    })
                    .show();
        }
    }

    private void showDateWheelDialog(final Boolean isStartDate) {
        DateWheelDialog dialog = new DateWheelDialog(getContext());
        dialog.show();

        dialog.setOnDateListener(new OnDateListener() {
            @Override
            public void onClick(String year, String month, String day, String time) {
                // These locals shadow the fields of the same name, which is why the start branch
                // writes through ToaContentDetailFragmentLeaveApply.this.starttype.
                String starttype = "";
                String endtype = "";
                String endtime = "";

                // A time of exactly "12:00:00" gives type "0" and stored time "00:00:00:000". Any
                // other time gives type "1" and stored time "12:00:00:000", and that time is
                // appended to the formatted date.
                if (time.equals("12:00:00")) {
                    strHalfDay = "上午";
                    starttype = "0";
                    endtype = "0";
                    endtime = "00:00:00:000";
                } else {
                    strHalfDay = "下午";
                    starttype = "1";
                    endtype = "1";
                    endtime = "12:00:00:000";
                }

                if (isStartDate) {
                    // The old value is kept so a rejected pick can be rolled back without touching
                    // the text field, the day count or starttype.
                    String selectDateBack = startDate;
                    startDate = CommonUtil.dateFormat(year + "-" + month + "-" + day) + " " + endtime;

                    // Dates are ordered by comparing the stored strings, and the check is skipped
                    // while the end is empty. Example: with the end stored at day D plus
                    // 00:00:00:000, picking day D with a non-noon time stores D plus 12:00:00:000,
                    // which compares greater, so the pick is rejected.
                    if (startDate.compareTo(endDate) > 0 && !endDate.equals("")) {
                        startDate = selectDateBack;
                        CommonUtil.alertToast(getContext(), "开始时间不能大于结束时间！");
                    } else {
                        etStartDate.setText(CommonUtil.dateFormat(year + "-" + month + "-" + day) + " " + strHalfDay);

                        // The day count is recomputed from both stored dates after every accepted
                        // pick, even while the other date is still empty.
                        restDays = String.valueOf(CommonUtil.getDayCount(startDate, endDate));

                        ToaContentDetailFragmentLeaveApply.this.starttype = starttype;
                        tvRestDays.setText("共" + restDays + "天");
                    }
                } else {
                    String selectDateBack = endDate;
                    endDate = CommonUtil.dateFormat(year + "-" + month + "-" + day) + " " + endtime;

                    // Mirrors the start check: the end is rejected when the stored start compares
                    // greater, and the check is skipped while the start is empty.
                    if (startDate.compareTo(endDate) > 0 && !startDate.equals("")) {
                        endDate = selectDateBack;
                        CommonUtil.alertToast(getContext(), "结束时间不能小于开始时间！");
                    } else {
                        etEndDate.setText(CommonUtil.dateFormat(year + "-" + month + "-" + day) + " " + strHalfDay);

                        restDays = String.valueOf(CommonUtil.getDayCount(startDate, endDate));

                        expectendtype = endtype;
                        tvRestDays.setText("共" + restDays + "天");
                    }
                }
            }
        });
    }

    @Override
    protected void itemClick(int position) {

    }

    @Override
    protected void loadMoreData() {

    }

    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding a second time throws IllegalStateException, so this must run once per binding.
        unbinder.unbind();
    }
}
