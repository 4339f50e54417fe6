/*
 * Shows and submits an absence application form. onCreateView binds the views, asks the server for
 * the form setup and wires the click handlers; the reply fills the approval-flow spinner, and
 * picking a flow stores its id in flowid. Team and employee are picked in separate list activities
 * whose results come back through onActivityResult under request codes 101 and 100. Dates come
 * from a wheel dialog that keeps the full start and end timestamps, half-day types and day count
 * in fields. The submit button checks the required picks, sends these fields as one form map, and
 * a successful reply closes the host activity with RESULT_OK.
 */
package com.example.xiaojin20135.topsprosys.toa.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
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

import com.example.xiaojin20135.basemodule.activity.BaseActivity;
import com.example.xiaojin20135.basemodule.fragment.base.BaseFragment;
import com.example.xiaojin20135.basemodule.listener.DatePickListener;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.basemodule.view.DatePickDialog;
import com.example.xiaojin20135.basemodule.wheelview.widget.DateWheelDialog;
import com.example.xiaojin20135.basemodule.wheelview.widget.views.OnDateListener;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.hr.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.toa.activity.ToaFactoryTeamListActivity;
import com.example.xiaojin20135.topsprosys.toa.activity.ToaFactoryTeamMemberListActivity;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import butterknife.BindView;

public class ToaContentDetailFragmentAbsentApply extends BaseFragment {

    /**
     * Form views, assigned by bindView from the inflated layout and cleared again by the matching
     * unbind.
     */
    @BindView(R.id.factory_absnet_flow)
    Spinner factoryAbsnetFlow;
    @BindView(R.id.factory_absent_teamname)
    TextView factoryAbsentTeamname;
    @BindView(R.id.factory_absent_name)
    TextView factoryAbsentName;
    @BindView(R.id.factory_absent_begindate)
    EditText factoryAbsentBegindate;
    @BindView(R.id.factory_absent_enddate)
    EditText factoryAbsentEnddate;
    @BindView(R.id.factory_absent_days)
    TextView factoryAbsentDays;
    @BindView(R.id.factory_absent_description)
    EditText factoryAbsentDescription;
    @BindView(R.id.factory_absent_reason)
    EditText factoryAbsentReason;
    @BindView(R.id.btn_submit)
    Button btnSubmit;


    String id = "";
    /**
     * Team and employee values are filled only from picker results in onActivityResult; an empty
     * string means not chosen yet.
     */
    String teamname = "";  //班组名称
    String teamid = "";
    String teamcode = ""; //班组代码
    String username = "";  //员工用户名
    String usercode = "";  //员工代码
    /**
     * Id of the selected approval flow from the spinner, kept in plain decimal form.
     */
    String flowid = "";   //审批流
    String days = "";    //天数
    String hours = "";

    private List<Map<String, String>> approvelList;
    SimpleAdapter approveAdapter;

    /**
     * Label of the last half-day picked in the wheel dialog, shown after the date in the date
     * fields.
     */
    private String strHalfDay = "";
    /**
     * Full timestamps built by the wheel dialog, compared as strings to keep start not after end;
     * empty until picked.
     */
    private String startDate = "";
    private String endDate = "";
    /**
     * Day count from CommonUtil.getDayCount, sent as "days" on submit.
     */
    private String restDays = "";
    /**
     * "0" for a morning half-day and "1" for an afternoon one, sent as starttype and endtype.
     */
    private String starttype = "";
    private String expectendtype = "";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.toa_fragment_detail_absent_apply, container, false);
        // bindView must run first, because initEvents and the reply to loadJson both use the bound
        // view fields.
        bindView(view);

        loadJson();

        initEvents(view);

        return view;
    }

    @Override
    protected void initEvents(View view) {

        factoryAbsentName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The member list is loaded for a team's code and id, so an employee can only be
                // chosen after a team.
                if (teamcode.equals("")) {
                    Toast.makeText(getContext(), "请先选择班组", Toast.LENGTH_SHORT).show();
                    return;
                }

                Bundle data = new Bundle();
                data.putString("teamcode", teamcode);
                data.putString("parentid", teamid);
                data.putBoolean("multiple", false);
                // Request code 100 matches the employee case in onActivityResult; multiple false
                // asks for a single member.
                canGoForResult(ToaFactoryTeamMemberListActivity.class, 100, data);
            }
        });

        factoryAbsentTeamname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 101 matches the team case in onActivityResult.
                canGoForResult(ToaFactoryTeamListActivity.class, 101);
            }
        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Checks run in form order, and only the first missing item is reported before
                // submit stops.
                if (teamcode.equals("")) {
                    Toast.makeText(getContext(), "请选择班组信息", Toast.LENGTH_SHORT).show();
                    return;
                } else if (factoryAbsentBegindate.getText().toString().equals("")) {
                    Toast.makeText(getContext(), "请选择开始旷工日期", Toast.LENGTH_SHORT).show();
                    return;
                } else if (factoryAbsentEnddate.getText().toString().equals("")) {
                    Toast.makeText(getContext(), "请选择结束旷工日期", Toast.LENGTH_SHORT).show();
                    return;
                } else if (usercode.equals("")) {
                    Toast.makeText(getContext(), "请选择旷工员工", Toast.LENGTH_SHORT).show();
                    return;
                }

                Map<String, String> map = new HashMap<String, String>();
                // The field shows the date plus a half-day label, so splitting on the space keeps
                // only the date; the half-day goes in starttype and endtype instead.
                map.put("begindate", factoryAbsentBegindate.getText().toString().split(" ")[0]);
                map.put("enddate", factoryAbsentEnddate.getText().toString().split(" ")[0]);
                map.put("hours", "");
                map.put("starttype", starttype);
                map.put("endtype", expectendtype);
                // The count comes from restDays, which the wheel dialog keeps, not from the days
                // field.
                map.put("days", restDays);
                map.put("teamname", teamname);
                map.put("teamcode", teamcode);
                map.put("username", username);
                map.put("usercode", usercode);
                map.put("flowid", flowid);
                map.put("reason", factoryAbsentReason.getText().toString());
                map.put("description", factoryAbsentDescription.getText().toString());
                String url = RetroUtil.toaUrl + RetroUtil.toaMobileHrAbsenteeism_apply;
                // The name passed here is the same as the toaMobileHrAbsenteeism_apply method
                // below, which handles the reply to this request.
                tryToGetData(url, "toaMobileHrAbsenteeism_apply", map);
            }
        });

        factoryAbsentBegindate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDateWheelDialog(true);
            }
        });

        //时间控件
        factoryAbsentEnddate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDateWheelDialog(false);
            }
        });

    }

    /**
     * Picks a date with DatePickDialog and writes the picked value straight into the date field.
     * Order is checked by comparing the strings, and when both ends are set the whole-day count
     * from getDays goes into days and the days field.
     */
    private void alertDate(final Boolean isStartDate) {
        DatePickDialog dialog = new DatePickDialog(this.getContext(), false);
        dialog.builder()
                .setTitle("选择日期")
                .setPositiveButton("确认", new DatePickListener() {
                    @Override
                    public void onClick(View v) {
                        String otherTime = getDateValue().toString();
                        String startTime = factoryAbsentBegindate.getText().toString();
                        String endTime = factoryAbsentEnddate.getText().toString();
                        //若时间为开始时间
                        if (isStartDate) {
                            // An empty end field means there is no bound yet, so any start is
                            // accepted.
                            if (!endTime.equals("") && otherTime.compareTo(endTime) > 0) {
                                BaseActivity.showToast(getActivity(), "请选择起始时间小于终止时间");
                            } else {
                                //给出开始时间
                                factoryAbsentBegindate.setText(otherTime);
                                if (!endTime.equals("")) {
                                    days = getDays(otherTime, endTime);
                                    factoryAbsentDays.setText(days + "天");
                                }
                            }
                        } else {
                            if (!startTime.equals("") && startTime.compareTo(otherTime) > 0) {
                                BaseActivity.showToast(getActivity(), "请选择终止时间大于起始时间");
                            } else {
                                factoryAbsentEnddate.setText(otherTime);

                                if (!startTime.equals("")) {
                                    days = getDays(startTime, otherTime);
                                    factoryAbsentDays.setText(days + "天");
                                }
                            }
                        }
                    }
                }).setNegativeButton("取消", new DatePickListener() {
            @Override
            public void onClick(View v) {
            }
        }).show();

    }

    //时间轮组件
    private void showDateWheelDialog(final Boolean isStartDate) {
        DateWheelDialog dateDialog = new DateWheelDialog(this.getContext());
        dateDialog.show();
        dateDialog.setOnDateListener(new OnDateListener() {
            @Override
            public void onClick(String tvYear, String tvMonth, String tvDay, String hour) {
                String type = "0";
                String temp;
                // The wheel's hour picks the half-day: "12:00:00" means morning, stored as
                // midnight with type "0"; any other value means afternoon, stored as noon with
                // type "1". On the same date, an afternoon start therefore sorts after a morning
                // end and is rejected.
                if (hour.equals("12:00:00")) {
                    hour = "00:00:00:000";
                    strHalfDay = "上午";
                    type = "0";
                } else {
                    hour = "12:00:00:000";
                    strHalfDay = "下午";
                    type = "1";
                }
                //设置了开始日期
                if (isStartDate) {
                    // temp keeps the previous start so it can be restored if the new one is
                    // rejected.
                    temp = startDate;
                    startDate = CommonUtil.dateFormat(tvYear + "-" + tvMonth + "-" + tvDay)
                            + " " + hour;
                    //判断是否小于结束日期
                    if (startDate.compareTo(endDate) > 0 && !endDate.equals("")) {
                        startDate = temp;
                        CommonUtil.alertToast(getContext(), "开始时间不能大于结束时间！");
                        return;
                    }
                    factoryAbsentBegindate.setText(CommonUtil.dateFormat(tvYear + "-" + tvMonth + "-" + tvDay) + " " + strHalfDay);
                    // restDays and starttype change only after the new start passes the check, so
                    // a rejected pick leaves the sent values as they were.
                    restDays = String.valueOf(CommonUtil.getDayCount(startDate, endDate));
                    starttype = type;
                    factoryAbsentDays.setText("共" + restDays + "天");
                } else {
                    temp = endDate;
                    endDate = CommonUtil.dateFormat(tvYear + "-" + tvMonth + "-" + tvDay)
                            + " " + hour;
                    // Mirrors the start check; an empty startDate would compare less than any end,
                    // so the empty test only skips a needless check.
                    if (startDate.compareTo(endDate) > 0 && !startDate.equals("")) {
                        endDate = temp;
                        CommonUtil.alertToast(getContext(), "结束时间不能小于开始时间！");
                        return;
                    }
                    factoryAbsentEnddate.setText(CommonUtil.dateFormat(tvYear + "-" + tvMonth + "-" + tvDay) + " " + strHalfDay);
                    restDays = String.valueOf(CommonUtil.getDayCount(startDate, endDate));
                    expectendtype = type;
                    factoryAbsentDays.setText("共" + restDays + "天");
                }
            }

        });
    }

    /**
     * Counts whole calendar days inclusive of both ends, reading only the leading yyyy-MM-dd part
     * of each string. For example, day 1 to day 3 differ by 2.0 days, rounded to 2, plus 1 gives
     * 3. Rounding absorbs an hour lost or gained across a daylight-saving change. If either date
     * fails to parse, the result is an empty string.
     */
    private String getDays(String startTime, String endTime) {
        Date begindate = null;
        Date enddate = null;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            begindate = sdf.parse(startTime); //开始时间
            enddate = sdf.parse(endTime);  //结束时间
        } catch (ParseException e) {
            e.printStackTrace();
        }

        if (enddate == null || begindate == null) {
            return "";
        }

        return String.valueOf(Math.round((enddate.getTime() - begindate.getTime()) / (1000d * 60 * 60 * 24)) + 1);
    }

    private void loadJson() {
        Map<String, String> map = new HashMap<String, String>();
        // Asks for the form's setup data with operate state "1"; the reply is read in
        // loadDataSuccess.
        map.put("uiOperateState", "1");

        String url = RetroUtil.toaUrl + RetroUtil.toaMobileHrAbsenteeism_loadJson;
        tryToGetData(url, map);
    }

    @Override
    public void loadDataSuccess(Object data) {
        super.loadDataSuccess(data);

        ResponseBean responseBean = (ResponseBean) data;
        // A null or failed reply returns early, leaving the spinner empty and flowid as it was.
        if (responseBean == null || responseBean.getActionResult() == null || !responseBean.getActionResult().getSuccess()) {
            return;
        }

        Map<String, Object> dataMap = responseBean.getDataMap();
        // Each flow entry needs a "name" key, shown in the spinner row, and an "id" key, read when
        // a flow is selected.
        approvelList = (List<Map<String, String>>) dataMap.get("approvelList");

        approveAdapter = new SimpleAdapter(getActivity(), approvelList, R.layout.toa_spinner_item_big, new String[]{"name"}, new int[]{R.id.spinner_item});
        factoryAbsnetFlow.setAdapter(approveAdapter);
        factoryAbsnetFlow.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The id is read through toString and then normalized with BigDecimal. If it
                // arrives as a Double printed in exponent form such as 1.2345E7, toPlainString
                // turns it into 12345000.
                flowid = ((Map<String, Object>) approveAdapter.getItem(position)).get("id").toString();
                BigDecimal bigDecimal = new BigDecimal(flowid);
                flowid = bigDecimal.toPlainString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    /**
     * Runs with the reply to the submit request; on failure nothing is shown and the form stays
     * open.
     */
    public void toaMobileHrAbsenteeism_apply(ResponseBean responseBean) {
        if (responseBean.getActionResult().getSuccess()) {
            new AlertDialog.Builder(getContext()).setMessage("操作成功")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // RESULT_OK tells the activity that opened this screen that an
                            // application was filed.
                            getActivity().setResult(Activity.RESULT_OK);
                            getActivity().finish();
                        }
                    }).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled pick returns early without this branch, so the previous team or employee
        // stays.
        if (resultCode == Activity.RESULT_OK) {
            Bundle dataBundle = data.getExtras();

            switch (requestCode) {
                case 100:  //员工搜索
                    usercode = dataBundle.getString("code");
                    username = dataBundle.getString("name");
                    factoryAbsentName.setText(username + "[" + usercode + "]");
                    break;
                case 101:  //班组搜索
                    teamcode = dataBundle.getString("code");
                    teamname = dataBundle.getString("name");
                    teamid = dataBundle.getString("id");

                    factoryAbsentTeamname.setText(teamname + "[" + teamcode + "]");
                    // A new team can hold other members, so an employee picked earlier is cleared
                    // and has to be chosen again.
                    if (!usercode.equals("")) {
                        usercode = "";
                        username = "";
                        factoryAbsentName.setText("请选择旷工员工");
                    }
                    break;
            }
        }
    }

    @Override
    protected void initView(View view) {

    }
}
