/*
 * Lets the user join a meeting by its number. openJoinMeetDialog asks for the number, and a
 * non-empty entry triggers a GET search restricted to qry_state 1. Exactly one match replaces the
 * input dialog with a details dialog. Confirming that dialog posts the meeting id to the join
 * endpoint, and on success the stored meeting map is handed to MeetDetailAndAudioRecordActivity.
 * The two dialogs and meetMap are fields shared across these steps, so getMeetInfoSuccess must
 * have run before joinMeet or joinMeetSuccess.
 */
package com.example.xiaojin20135.topsprosys.record;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.xiaojin20135.basemodule.activity.BaseActivity;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.baseActivity.ContractNetActivity;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.util.ConvertUtil;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;
import com.example.xiaojin20135.topsprosys.util.StringUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MeetOperateActivity extends ContractNetActivity<BaseActivity> {

    /**
     * Created only once a single meeting has been found; joinMeetSuccess dismisses it, so it must
     * exist by the time the join succeeds.
     */
    private AlertDialog meetInfoDialog = null;
    private AlertDialog meetJoinDialog = null;
    /**
     * Row of the one matching meeting, kept so the join request can read its id and the detail
     * screen can receive the whole map.
     */
    private Map<String, Object> meetMap = null;

    @Override
    protected void initView(BaseActivity v) {

    }

    public void openJoinMeetDialog() {
        LinearLayout layout = new LinearLayout(mContext);
        final View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_meet_join,null);
        // A new dialog is built on every call and replaces the previous reference;
        // getMeetInfoSuccess dismisses whichever one this field holds last.
        meetJoinDialog = new AlertDialog.Builder(mContext, R.style.BDAlertDialog).setView(view).create();// 创建对话框
        Button cancelButton = (Button) view.findViewById(R.id.cancel);
        Button okButton = (Button) view.findViewById(R.id.ok);

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is read when OK is pressed, not when the dialog opens, so the user can
                // retry after an invalid number without reopening.
                EditText meetNumET = (EditText) view.findViewById(R.id.meetnum_et);
                String meetNum = meetNumET.getText().toString();
                if (StringUtil.isEmpty(meetNum)) {
                    Toast.makeText(mContext, "请输入会议号", Toast.LENGTH_SHORT).show();
                } else {
                    qryMeetInfo(meetNum);
                }
            }
        });
        //设置取消按钮点击监听器
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                meetJoinDialog.dismiss();
            }
        });

        meetJoinDialog.show();
    }

    private void qryMeetInfo(String meeNum) {
        Map<String, String> paramMap = new HashMap<>();
        // Every space is removed before sending, so "12 34 56" is queried as "123456". At most 10
        // rows come back, sorted by begintime descending.
        paramMap.put("qry_meetnum",meeNum.replace(" ",""));
        paramMap.put("qry_state", "1");
        paramMap.put("currentPage", "1");
        paramMap.put("pageSize", "10");
        paramMap.put("sidx", "begintime");
        paramMap.put("sord", "desc");
        // The string matches the name of the public method getMeetInfoSuccess below; keep the two
        // in step if either is renamed.
        HttpGetData(RetroUtil.MEET + RetroUtil.meetList, "getMeetInfoSuccess", paramMap);
    }

    public void getMeetInfoSuccess(ResponseBean bean) {

        Map<String, Object> result = bean.getResult();
        List<Map> dataList = (List<Map>) result.get("dataList");
        // Zero matches and several matches are both rejected. The join dialog stays open so the
        // user can correct the number.
        if (dataList.size() != 1) {
            Toast.makeText(mContext,"会议号无效",Toast.LENGTH_SHORT).show();
            return;
        }
        // The input dialog is closed only after a unique match is found.
        meetJoinDialog.dismiss();
        meetMap = dataList.get(0);
        final View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_meet_info,null);
        TextView nameET = (TextView) view.findViewById(R.id.name_tv);
        TextView meetTypeET = (TextView) view.findViewById(R.id.meettype_tv);
        TextView meetStyleET = (TextView) view.findViewById(R.id.meetstyle_tv);
        TextView meetTimeET = (TextView) view.findViewById(R.id.meettime_tv);
        TextView launchUserET = (TextView) view.findViewById(R.id.launchusername_tv);
        TextView launchDeptET = (TextView) view.findViewById(R.id.launchdeptname_tv);
        TextView placeET = (TextView) view.findViewById(R.id.place_tv);

        nameET.setText(ConvertUtil.convertToString(meetMap.get("name")));
        meetTypeET.setText(CommonUtil.isDataNull(meetMap, "dispmeettypeid").equals("") ?
                "暂无会议类型" : CommonUtil.isDataNull(meetMap, "dispmeettypeid"));
        meetStyleET.setText(CommonUtil.isDataNull(meetMap, "dispmeetstyle").equals("") ?
                "暂无会议形式" : CommonUtil.isDataNull(meetMap, "dispmeetstyle"));
        // timeRange is only used when both ends exist.
        String timeRange = CommonUtil.isDateHmNull(meetMap, "begintime") + " 至 " +
                CommonUtil.isDateHmNull(meetMap, "endtime");
        // Time shown: with no begin time, the placeholder; with a begin time but no end, the begin
        // time alone; with both, "begin 至 end".
        String timeText = CommonUtil.isDateHmNull(meetMap, "endtime")
                .equals("") ? CommonUtil.isDateHmNull(meetMap, "begintime") : timeRange;
        meetTimeET.setText(CommonUtil.isDateHmNull(meetMap, "begintime").equals("")?
                "暂无会议时间" : timeText);
        launchUserET.setText(CommonUtil.isDataNull(meetMap, "launchusername").equals("") ?
                "暂无发起人" : CommonUtil.isDataNull(meetMap, "launchusername"));
        launchDeptET.setText(CommonUtil.isDataNull(meetMap, "launchorgname").equals("") ?
                "暂无发起组织" : CommonUtil.isDataNull(meetMap, "launchorgname"));
        String place = CommonUtil.isDataNull(meetMap, "place");
        String airLineCompany = CommonUtil.isDataNull(meetMap, "airlinecompany");
        place = "".equals(place) ? "暂无会议地点" : place;
        // A non-empty airlinecompany replaces the place, even a real one. Place "A" with airline
        // "B" shows "B". Place "" with airline "" shows the no-place placeholder.
        place = "".equals(airLineCompany) ? place : airLineCompany;
        placeET.setText(place);

        meetInfoDialog = new AlertDialog.Builder(mContext,R.style.BDAlertDialog).setView(view).create();// 创建对话框

        Button cancelButton = (Button) view.findViewById(R.id.cancel);
        Button okButton = (Button) view.findViewById(R.id.ok);

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id is taken as text from the stored map, not from the dialog's views.
                joinMeet(CommonUtil.isBigDecimalNull(meetMap,"id"));
            }
        });
        //设置取消按钮点击监听器
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                meetInfoDialog.dismiss();
            }
        });

        meetInfoDialog.show();
    }

    public void joinMeet(String id) {

        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("meetid", id);
        HttpPostData(RetroUtil.MEET + RetroUtil.meetJoin,
                "joinMeetSuccess",
                paramMap);
    }

    public void joinMeetSuccess(ResponseBean bean) {

        // The server's own message is shown as the toast text.
        meetInfoDialog.dismiss();
        Toast.makeText(mContext,bean.getMessage(),Toast.LENGTH_SHORT).show();

        Bundle bundleEdit = new Bundle();
        // The same map that filled the info dialog is forwarded; isCreate is sent as an empty
        // string.
        bundleEdit.putSerializable("dataMap", (Serializable) meetMap);
        bundleEdit.putString("isCreate", "");
        Intent intent = new Intent(mContext, MeetDetailAndAudioRecordActivity.class);
        intent.putExtras(bundleEdit);
        mContext.startActivity(intent);
    }
}
