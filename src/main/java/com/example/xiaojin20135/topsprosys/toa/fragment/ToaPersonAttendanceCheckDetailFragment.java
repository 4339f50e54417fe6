/*
 * Displays one attendance record, taken from the "map" extra of the hosting activity's intent
 * rather than from fragment arguments or a network request. onCreateView inflates the layout and
 * binds the views, then loadContent reads the map and, when it is present, showInfo writes each
 * value into its TextView. Six optional rows, fed by displeavetype, leavedays, absentworkdays,
 * dispovertimetype, ovettimedays and description, are made visible only when their value is
 * non-empty. initView and initEvents are empty overrides.
 */
package com.example.xiaojin20135.topsprosys.toa.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.xiaojin20135.basemodule.fragment.base.BaseFragment;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;

import java.util.HashMap;
import java.util.Map;

public class ToaPersonAttendanceCheckDetailFragment extends BaseFragment {
    /**
     * The initial empty map is replaced in loadContent by the intent extra, which may be null.
     * showInfo is reached only with a non-null map.
     */
    private Map dataMap = new HashMap();
    TextView checkUsername;
    TextView chekUsertype;
    TextView checkDate;
    TextView checkEarlyDate;
    TextView checkLastDate;
    TextView checkInterval;
    TextView checkBulu;
    TextView checkYeban;
    TextView checkQingjia;
    TextView checkQingjiaType;
    LinearLayout llQingjiaTpye;
    TextView checkQingjiaDays;
    LinearLayout llQingjiaDays;
    TextView checkKuanggong;
    TextView checkKuanggongDays;
    LinearLayout llCheckKuanggong;
    TextView checkJiaban;
    TextView checkJiabanType;
    LinearLayout llCheckJiabanType;
    TextView checkJiabanDays;
    LinearLayout llCheckJiabanDays;
    TextView checkRemark;
    LinearLayout llRemark;

    public ToaPersonAttendanceCheckDetailFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.toa_fragment_detail_person_check, container, false);
        // bindView must run before loadContent, because showInfo writes into the bound views.
        bindView(view);
        initEvents(view);
        loadContent();
        return view;
    }

    private void loadContent() {
        // The extra under key "map" must be a Serializable Map; any other type fails this cast
        // with ClassCastException.
        dataMap = (Map) getActivity().getIntent().getSerializableExtra("map");
        if(dataMap != null )
            showInfo();
    }

    private void showInfo() {
        checkUsername.setText(CommonUtil.isDataNull(dataMap, "username"));// 名字
        chekUsertype.setText(CommonUtil.isDataNull(dataMap, "dispemploycategory"));// 人员类型
        checkDate.setText(CommonUtil.isDataNull(dataMap, "signtime"));// 考勤日期
        // A non-empty value must contain T, and only the part after the first T is shown, so a
        // value ending in T08:30:00 shows 08:30:00. An empty value shows as empty. A non-empty
        // value without T makes split return one element, so index 1 throws.
        checkEarlyDate.setText(CommonUtil.isDataNull(dataMap, "earlysigntime").equals("") ? "" :CommonUtil.isDataNull(dataMap, "earlysigntime").split("T")[1]);// 最早日期
        checkLastDate.setText(CommonUtil.isDataNull(dataMap, "latesigntime").equals("") ? "" :CommonUtil.isDataNull(dataMap, "latesigntime").split("T")[1]);// 最晚日期
        checkInterval.setText(CommonUtil.isDataNull(dataMap, "signhours"));// 打卡时长
        checkBulu.setText(CommonUtil.isDataNull(dataMap, "dispadditional"));// 补录记录
        checkYeban.setText(CommonUtil.isDataNull(dataMap, "dispnightwork"));// 夜班
        checkQingjia.setText(CommonUtil.isDataNull(dataMap, "displeaving"));// 请假
        checkKuanggong.setText(CommonUtil.isDataNull(dataMap, "dispabsentwork"));// 旷工
        checkJiaban.setText(CommonUtil.isDataNull(dataMap, "dispovertime"));// 加班
        // Each optional row is only ever switched to VISIBLE here and never hidden, so its
        // starting visibility is whatever the layout gives it.
        if(!CommonUtil.isDataNull(dataMap,"displeavetype").equals("")){
            checkQingjiaType.setText(CommonUtil.isDataNull(dataMap,"displeavetype"));
            llQingjiaTpye.setVisibility(View.VISIBLE);
        }
        if(!CommonUtil.isDataNull(dataMap,"leavedays").equals("")){
            checkQingjiaDays.setText(CommonUtil.isDataNull(dataMap,"leavedays"));
            llQingjiaDays.setVisibility(View.VISIBLE);
        }

        if(!CommonUtil.isDataNull(dataMap,"absentworkdays").equals("")){
            checkKuanggongDays.setText(CommonUtil.isDataNull(dataMap,"absentworkdays"));
            llCheckKuanggong.setVisibility(View.VISIBLE);
        }

        if(!CommonUtil.isDataNull(dataMap,"dispovertimetype").equals("")){
            checkJiabanType.setText(CommonUtil.isDataNull(dataMap,"dispovertimetype"));
            llCheckJiabanType.setVisibility(View.VISIBLE);
        }

        // The key is spelled ovettimedays and has to match the key present in the intent map
        // exactly.
        if(!CommonUtil.isDataNull(dataMap,"ovettimedays").equals("")){
            checkJiabanDays.setText(CommonUtil.isDataNull(dataMap,"ovettimedays"));
            llCheckJiabanDays.setVisibility(View.VISIBLE);
        }

        if(!CommonUtil.isDataNull(dataMap,"description").equals("")){
            checkRemark.setText(CommonUtil.isDataNull(dataMap,"description"));
            llRemark.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initView(View view) {

    }

    @Override
    protected void initEvents(View view) {

    }

}
