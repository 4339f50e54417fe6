/*
 * Builds a form for an applicant who may differ from the logged-in user. Three spinners are filled
 * from a server response, a date is picked, and the entries are posted. onCreateView binds the
 * views, fills the applicant and mobile from MyCache, wires the date picker and the applicant
 * picker, then asks for the options. success fills the spinners and keeps dateperiodId, typeId and
 * flowId in step with their selections. A result from ToaFactoryUserListActivity replaces
 * passengercode and shows the logged-in user in a second row when the two differ. submit checks
 * the fields and posts them, and submitsuccess closes the host with RESULT_OK.
 */
package com.example.xiaojin20135.topsprosys.toa.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import butterknife.BindView;

import com.example.xiaojin20135.basemodule.fragment.base.BaseFragment;
import com.example.xiaojin20135.basemodule.listener.DatePickListener;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.toa.activity.ToaFactoryUserListActivity;
import com.example.xiaojin20135.topsprosys.util.MyCache;
import com.example.xiaojin20135.topsprosys.util.MyDatePickDialog;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;
import com.example.xiaojin20135.topsprosys.util.TopConstantUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ToaattendancesupplyFragment extends BaseFragment {

    @BindView(R.id.attendance_apply_name)
    EditText attendanceApplyName;
    @BindView(R.id.attendance_apply_time)
    EditText attendanceApplyTime;
    @BindView(R.id.attendance_apply_approval_time_period)
    Spinner attendanceApplyApprovalTimePeriod;
    @BindView(R.id.attendance_apply_approval_attance_type)
    Spinner attendanceApplyApprovalAttanceType;
    @BindView(R.id.attendance_apply_approval_flow)
    Spinner attendanceApplyApprovalFlow;
    @BindView(R.id.attendance_apply_reason)
    EditText attendanceApplyReason;
    @BindView(R.id.attendance_apply_mobile)
    EditText attendanceApplyMobile;
    @BindView(R.id.ticket_apply_description)
    EditText ticketApplyDescription;
    @BindView(R.id.attendance_apply_real_name)
    EditText attendance_apply_real_name;
    @BindView(R.id.ll_real_person)
    LinearLayout llrealperson;

    /**
     * Rows whose "name" is shown and whose "code" becomes dateperiodId.
     */
    private List<Map<String, String>> dateList = new ArrayList<>();
    private String dateperiodId = "";
    SimpleAdapter dateperiodAdapter;

    /**
     * Rows whose "name" is shown and whose "code" becomes typeId.
     */
    private List<Map<String, String>> typelist = new ArrayList<>();
    private String typeId = "";
    SimpleAdapter typelistAdapter;

    /**
     * Rows whose "id" becomes flowId. Here a single flow is not chosen automatically and the flow
     * row is never hidden.
     */
    private List<Map<String, String>> flowlist = new ArrayList<>();
    private String flowId = "";
    SimpleAdapter flowAdapter;

    //申请人信息默认获取当前用户
    private String passengercode = "";
    /**
     * passengername is only for display in the name field; submit sends passengercode alone.
     */
    private String passengername = "";

    public static ToaattendancesupplyFragment newInstance() {
        ToaattendancesupplyFragment fragment = new ToaattendancesupplyFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.toa_attendance_supply, container, false);// 关联布局
        // ButterKnife 控件绑定
        this.bindView(view);
        // bindView must run before initView and initEvents, which use the bound fields. loadData
        // runs last so the spinners exist when the response is applied.
        this.initView(view);
        this.initEvents(view);
        // 加载数据
        this.loadData();

        return view;
    }

    @Override
    protected void initView(View view) {
        // The applicant starts as the logged-in user, so submit passes without opening the picker.
        // The field shows name[code]; for example, a cached name N with code 1002 shows "N[1002]".
        passengercode = MyCache.getInstance().getString(TopConstantUtil.CODE);
        attendanceApplyName.setText(MyCache.getInstance().getString(TopConstantUtil.NAME) + "[" + passengercode + "]");
        // The mobile number comes from the cache but stays editable; the field's text at submit
        // time is sent as telephone.
        attendanceApplyMobile.setText(MyCache.getInstance().getString(TopConstantUtil.MOBILE));
    }

    @Override
    protected void initEvents(View view) {
        attendanceApplyTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDate();
            }
        });

        // Tapping the name opens the user list for a single choice, with the current passengercode
        // preselected. Request code 100 is passed, but onActivityResult below does not compare it.
        attendanceApplyName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("multiple", false);
                bundle.putString("selectedUsercodes", passengercode);
                ToaattendancesupplyFragment.this.canGoForResult(ToaFactoryUserListActivity.class, 100, bundle);
            }
        });
    }

    /**
     * 弹出日期选择框
     */
    private void alertDate() {
        final MyDatePickDialog myDatePickDialog = new MyDatePickDialog(getActivity(), false, new Date())
                .builder()
                .setTitle("选择日期");
        myDatePickDialog.setPositiveButton("确认", new DatePickListener() {
            @Override
            public void onClick(View view) {
                // The picked date's toString form is what goes into the field and is later sent as
                // supplydate.
                String value = getDateValue().toString();
                attendanceApplyTime.setText(value);
                myDatePickDialog.dismiss();
            }
        }).setNegativeButton("取消", new DatePickListener() {
            @Override
            public void onClick(View view) {
            }
        }).show();
    }

    /**
     * 获取表单选项数据
     */
    public void loadData() {
        Map map = new HashMap<>();
        map.put("uiOperateState", "1");
        map.put("usecategory", "1");
        // The string "success" names the callback method below that handles the response, so the
        // two must stay in sync.
        this.tryToGetData(
                RetroUtil.toaUrl + RetroUtil.toaMobileAttendanceDetailSupplyApply_loadJson,
                "success",
                map);
    }

    /**
     * The three lists are read from dataMap under their own keys. The casts are not checked, so
     * values are turned into text with toString before use.
     */
    public void success(ResponseBean responseBean) {
        if (responseBean.getActionResult().getSuccess()) {
            typelist = (List<Map<String, String>>) responseBean.getDataMap().get("doctypeList");
            dateList = (List<Map<String, String>>) responseBean.getDataMap().get("supplydatetypeList");
            flowlist = (List<Map<String, String>>) responseBean.getDataMap().get("approvelList");
            dateperiodAdapter = new SimpleAdapter(getActivity(), dateList, R.layout.toa_spinner_center_back_item, new String[]{"name"}, new int[]{R.id.spinner_item});
            typelistAdapter = new SimpleAdapter(getActivity(), typelist, R.layout.toa_spinner_center_back_item, new String[]{"name"}, new int[]{R.id.spinner_item});
            flowAdapter = new SimpleAdapter(getActivity(), flowlist, R.layout.toa_spinner_center_back_item, new String[]{"name"}, new int[]{R.id.spinner_item});
            attendanceApplyApprovalTimePeriod.setAdapter(dateperiodAdapter);
            attendanceApplyApprovalAttanceType.setAdapter(typelistAdapter);
            attendanceApplyApprovalFlow.setAdapter(flowAdapter);

            // Each listener stores one value. A Spinner also reports its first position once laid
            // out, so all three ids normally hold first-row values before the user acts.
            attendanceApplyApprovalTimePeriod.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    Map<String, String> stringMap = (Map<String, String>) dateperiodAdapter.getItem(position);
                    // BigDecimal normalises numeric text: "2.0" stays "2.0" but "2E+1" becomes
                    // "20". A value that is not a number throws NumberFormatException.
                    BigDecimal bd = new BigDecimal(stringMap.get("code").toString());
                    dateperiodId = bd.toPlainString();

                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }

            });

            attendanceApplyApprovalAttanceType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    Map<String, String> stringMap = (Map<String, String>) typelistAdapter.getItem(position);
                    BigDecimal bd = new BigDecimal(stringMap.get("code").toString());
                    typeId = bd.toPlainString();

                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }

            });

            attendanceApplyApprovalFlow.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    Map<String, String> stringMap = (Map<String, String>) flowAdapter.getItem(position);
                    // The flow spinner uses the "id" key, while the other two use "code"; swapping
                    // them would send the wrong value.
                    BigDecimal bd = new BigDecimal(stringMap.get("id").toString());
                    flowId = bd.toPlainString();

                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        } else {
            Toast.makeText(getActivity(), responseBean.getActionResult().getMessage(), Toast.LENGTH_LONG).show();
        }
    }
    /**
     * 提交数据
     */
    public void submit() {
        // Checks run in the order date, applicant, reason, and only the first missing one is
        // reported. The spinner ids and the description are not checked.
        if(TextUtils.isEmpty(attendanceApplyTime.getText())){
            Toast.makeText(getActivity(), "请选择补录日期", Toast.LENGTH_LONG).show();
        }else if(passengercode.equals("")){
            Toast.makeText(getActivity(), "请选择申请人", Toast.LENGTH_LONG).show();
        }else if(TextUtils.isEmpty(attendanceApplyReason.getText())){
            Toast.makeText(getActivity(), "请填写补录原因", Toast.LENGTH_LONG).show();
        }else {
            // usercode is the picked applicant. The logged-in user shown in the real-name row is
            // not part of the payload.
            Map map = new HashMap<>();
            map.put("docytpe", typeId);
            map.put("supplydatetype", dateperiodId);
            map.put("flowid", flowId);
            map.put("description", ticketApplyDescription.getText().toString());
            map.put("supplydate", attendanceApplyTime.getText().toString());
            map.put("applyreason", attendanceApplyReason.getText().toString());
            map.put("usercode", passengercode);
            map.put("telephone", attendanceApplyMobile.getText().toString());
            // Sent as an INSERT request; the reply goes to submitsuccess.
            this.tryToGetData(
                    RetroUtil.toaUrl + RetroUtil.toaMobileAttendanceDetailSupplyApply_apply,
                    "submitsuccess",
                    map,
                    BaseFragment.RequestType.INSERT);
        }
    }

    /**
     * On success, RESULT_OK reaches the activity that opened this form and the host closes. On
     * failure the form stays open with its values.
     */
    public void submitsuccess(ResponseBean responseBean) {
        if (responseBean.getActionResult().getSuccess()) {
            Toast.makeText(getActivity(), "提交成功", Toast.LENGTH_LONG).show();
            getActivity().setResult(getActivity().RESULT_OK);
            getActivity().finish();
        } else {
            Toast.makeText(getContext(), responseBean.getActionResult().getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // requestCode is not compared, so every RESULT_OK result is read as a picked user carrying
        // "code" and "name" extras.
        if (resultCode == getActivity().RESULT_OK) {
            String employeecode = data.getStringExtra("code");
            String employeename = data.getStringExtra("name");
            passengercode = employeecode;
            passengername = employeename;
            attendanceApplyName.setText(passengername + "[" + passengercode + "]");
            // When the picked code differs from the cached login code, the row shows the logged-in
            // user as name[code]. For example, logged in as 1001 and picking 1002 shows a row
            // ending in "[1001]". Picking oneself hides the row and clears its text.
            if (!passengercode.equals(MyCache.getInstance().getString(TopConstantUtil.CODE))){
                llrealperson.setVisibility(View.VISIBLE);
                attendance_apply_real_name.setText(MyCache.getInstance().getString(TopConstantUtil.NAME) + "[" + MyCache.getInstance().getString(TopConstantUtil.CODE) + "]");
            } else {
                llrealperson.setVisibility(View.GONE);
                attendance_apply_real_name.setText("");
            }
        }
    }
}
