/*
 * Builds the form for a new hotel booking application and submits it. onCreateView binds the views
 * and calls loadJson, which asks for the new-page options. It then wires the submit button and the
 * two date fields. loadDataSuccess fills the approval-flow and standard spinners, and their
 * selection listeners write flowid and dispstandardid. The submit handler later reads those
 * fields, so these are the state shared between loading and submitting. The date pickers refuse a
 * start after the end, and an end before the start, by comparing the date strings.
 */
package com.example.xiaojin20135.topsprosys.toa.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.example.xiaojin20135.basemodule.activity.BaseActivity;
import com.example.xiaojin20135.basemodule.fragment.base.BaseFragment;
import com.example.xiaojin20135.basemodule.listener.DatePickListener;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.basemodule.view.DatePickDialog;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ToaContentDetailFragmentHotelApply extends BaseFragment {
    @BindView(R.id.toa_fragment_content_hotel_apply_begintime)
    TextView hotelApplyBegintime;
    @BindView(R.id.toa_fragment_content_hotel_apply_endtime)
    TextView hotelApplyEndtime;
    @BindView(R.id.toa_fragment_content_hotel_apply_dispstandard)
    Spinner hotelApplyDispstandard;
    @BindView(R.id.toa_fragment_content_hotel_apply_roomcount)
    TextView hotelApplyRoomcount;
    @BindView(R.id.toa_fragment_content_hotel_apply_location)
    TextView hotelApplyLocation;
    @BindView(R.id.toa_fragment_content_hotel_apply_otherrequest)
    TextView hotelApplyOtherrequest;
    @BindView(R.id.toa_fragment_content_hotel_apply_visitor)
    TextView hotelApplyVisitor;
    @BindView(R.id.toa_fragment_content_hotel_apply_description)
    TextView hotelApplyDescription;
    @BindView(R.id.toa_fragment_content_hotel_apply_btnSubmit)
    Button btnSubmit;
    @BindView(R.id.toa_fragment_content_ll_approial_flow)
    LinearLayout ll_flow;
    @BindView(R.id.toa_fragment_content_hotel_apply_approve_flow)
    Spinner hotelApprovalFlow;

    String id = "";
    /**
     * Stays "" until either loadDataSuccess finds exactly one flow or a flow is selected in the
     * spinner.
     */
    String flowid = "";
    /**
     * Holds the selected standard's "code" value, not its id, despite the name.
     */
    String dispstandardid = "";
    SimpleAdapter dispstandardAdapter; // 标准 适配器
    private List<Map<String, String>> dispstandardList;
    SimpleAdapter approveAdapter; // 审批流 适配器
    private List<Map<String, String>> approvelList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.toa_fragment_detail_hotel_apply,
                container, false);
        bindView(view);
        loadJson();
        initEvents(view);
        return view;
    }

    @Override
    protected void initView(View view) {
    }

    @Override
    protected void initEvents(View view) {
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order and the first failure shows a toast and sends nothing.
                // Room count is compared as text, so "0" is rejected but "00" passes.
                if (hotelApplyBegintime.getText().toString().equals("")) {
                    Toast.makeText(getContext(), "请选择入住时间", Toast.LENGTH_SHORT).show();
                } else if (hotelApplyEndtime.getText().toString().equals("")) {
                    Toast.makeText(getContext(), "请选择离开时间", Toast.LENGTH_SHORT).show();
                } else if (hotelApplyRoomcount.getText().toString().equals("")) {
                    Toast.makeText(getContext(), "请输入预定房间数量", Toast.LENGTH_SHORT).show();
                } else if (hotelApplyRoomcount.getText().toString().equals("0")) {
                    Toast.makeText(getContext(), "预定房间数量不能为0", Toast.LENGTH_SHORT).show();
                } else if (hotelApplyLocation.getText().toString().equals("")) {
                    Toast.makeText(getContext(), "请输入预定酒店位置", Toast.LENGTH_SHORT).show();
                } else if (hotelApplyVisitor.getText().toString().equals("")) {
                    Toast.makeText(getContext(), "请输入来访单位", Toast.LENGTH_SHORT).show();
                } else {
                    Map myMap = new HashMap();
                    // 获取提交信息
                    myMap.put("begintime", hotelApplyBegintime.getText().toString());
                    myMap.put("endtime", hotelApplyEndtime.getText().toString());
                    // Sent under the key "standard"; it is "" if no standard selection was ever
                    // reported.
                    myMap.put("standard", dispstandardid);
                    myMap.put("roomcount", hotelApplyRoomcount.getText().toString());
                    myMap.put("location", hotelApplyLocation.getText().toString());
                    myMap.put("otherrequest", hotelApplyOtherrequest.getText().toString());
                    myMap.put("flowid", flowid);
                    myMap.put("visitor", hotelApplyVisitor.getText().toString());
                    myMap.put("description", hotelApplyDescription.getText().toString());
                    // Sent as an insert request, with the name of the response method below.
                    tryToGetData(RetroUtil.toaUrl + RetroUtil.toaMobileHotelApply_apply, "toaMobileHotelApply_apply", myMap, RequestType.INSERT);
                }
            }
        });
        hotelApplyBegintime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDate(true);
            }
        });
        hotelApplyEndtime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDate(false);
            }
        });
    }

    // 获取展示新增页面的审批流Spinnner
    private void loadJson() {
        Map bodyMap = new HashMap();
        // The request carries only this flag and no record id.
        bodyMap.put("uiOperateState", "1");
        tryToGetData(RetroUtil.toaUrl + RetroUtil.toaMobileHotelApply_loadJson, bodyMap);
    }

    @Override
    public void loadDataSuccess(Object obj) {
        super.loadDataSuccess(obj);
        ResponseBean bean = (ResponseBean) obj;
        // On a failed response both spinners stay without adapters and flowid and dispstandardid
        // stay "".
        if (bean != null && bean.getActionResult() != null && bean.getActionResult().getSuccess()) {
            Map dataMap = bean.getDataMap();
            // The response must contain "approvelList"; if it is absent, size() below throws.
            approvelList = (List<Map<String, String>>) dataMap.get("approvelList");
            approveAdapter = new SimpleAdapter(getActivity(), approvelList, R.layout.toa_spinner_item_big, new String[]{"name"},
                    new int[]{R.id.spinner_item});
            hotelApprovalFlow.setAdapter(approveAdapter);
            // With exactly one flow, it is chosen automatically and its row is hidden. There is no
            // stripTrailingZeros here, so an id of "12.0" is stored as "12.0".
            if (approvelList.size() == 1) {
                Map map = approvelList.get(0);
                BigDecimal id = new BigDecimal(map.get("id").toString());
                flowid = id.toPlainString();
                ll_flow.setVisibility(View.GONE);
            }
            hotelApprovalFlow.setOnItemSelectedListener(
                    new AdapterView.OnItemSelectedListener() {

                        @Override
                        public void onItemSelected(AdapterView<?> parent,
                                                   View view, int position, long rowId) {


                            // Each selection replaces flowid. A value such as "3E+2" is rewritten
                            // through BigDecimal to "300".
                            Map myMap = (Map) approveAdapter.getItem(position);
                            flowid = myMap.get("id").toString();
                            BigDecimal id = new BigDecimal(flowid);
                            flowid = id.toPlainString();
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });

            // Read from the "standardList" key; the spinner shows each entry's "name".
            dispstandardList = (List<Map<String, String>>) dataMap.get("standardList");
            dispstandardAdapter = new SimpleAdapter(getActivity(), dispstandardList, R.layout.toa_spinner_item_big, new String[]{"name"},
                    new int[]{R.id.spinner_item});
            hotelApplyDispstandard.setAdapter(dispstandardAdapter);
            hotelApplyDispstandard.setOnItemSelectedListener(
                    new AdapterView.OnItemSelectedListener() {

                        @Override
                        public void onItemSelected(AdapterView<?> parent,
                                                   View view, int position, long rowId) {
                            Map myMap = (Map) dispstandardAdapter.getItem(position);
                            dispstandardid = myMap.get("code").toString();
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });
        }
    }


    // 酒店预定申请提交后
    public void toaMobileHotelApply_apply(ResponseBean bean) {
        // Nothing is shown when the insert fails; on success the dialog's button returns RESULT_OK
        // and finishes the activity.
        if (bean.getActionResult().getSuccess()) {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getContext(), R.style.BDAlertDialog).setMessage("操作成功").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    getActivity().setResult(Activity.RESULT_OK); //设置返回数据
                    getActivity().finish();
                }
            });
            dialogBuilder.show();
        }
    }

    // 弹出日期选择框
    private void alertDate(final Boolean isStartDate) {
        new DatePickDialog(getContext(), false).builder().setTitle("选择日期").
                setPositiveButton("确认", new DatePickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dates are compared as strings, which matches date order only when both
                        // use the same fixed-width format. Equal start and end dates are accepted
                        // because compareTo returns 0.
                        final String date = getDateValue().toString();
                        String beginDate = hotelApplyBegintime.getText().toString();
                        String endDate = hotelApplyEndtime.getText().toString();
                        if (isStartDate) { // 判断点击开始时间按钮
                            // A start date is refused only when an end date is already set and the
                            // picked date sorts after it; the start field then keeps its old
                            // value.
                            if (!endDate.equals("") && date.compareTo(endDate) > 0) {
                                BaseActivity.showToast(getActivity(), "请选择起始时间小于终止时间");
                            } else {
                                hotelApplyBegintime.setText(date);
                            }
                        } else {
                            // An end date is refused only when a start date is set and sorts after
                            // the picked date.
                            if (!beginDate.equals("") && beginDate.compareTo(date) > 0) {
                                BaseActivity.showToast(getActivity(), "请选择终止时间大于起始时间");
                            } else {
                                hotelApplyEndtime.setText(date);
                            }
                        }
                    }
                }).setNegativeButton("取消", new DatePickListener() {
            // Cancel only closes the dialog; neither date field changes.
            @Override
            public void onClick(View v) {
            }
        }).show();

    }

}
