package com.example.xiaojin20135.topsprosys.record;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.xiaojin20135.basemodule.activity.ToolBarActivity;
import com.example.xiaojin20135.basemodule.listener.DatePickListener;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.basemodule.view.DatePickDialog;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.activity.SelectUserListActivity;
import com.example.xiaojin20135.topsprosys.carManage.activity.EmergencyMmsLinkListActivity;
import com.example.xiaojin20135.topsprosys.carManage.model.MapWrapper;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.toa.help.ListViewForScrollView;
import com.example.xiaojin20135.topsprosys.util.MyCache;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;
import com.example.xiaojin20135.topsprosys.util.TopConstantUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 创建会议：主题、时间、类型、形式（线下会议室/线上）、团队、秘书、参会人员及会务服务，提交发布；
 * 由H5（type为vue）打开时，成功后以RESULT_OK返回会议id
 */
public class MeetAddActivity extends ToolBarActivity {
    private static final int REQUEST_TYPE = 1;
    private static final int REQUEST_TEAM = 2;
    private static final int REQUEST_USERS = 3;
    private static final int REQUEST_SECRETARY = 4;
    private static final String[] STYLES = {"线下会议", "线上会议"};

    EditText boardroomApplyBegintime;
    EditText boardroomApplyContent;
    EditText meetCustomPlace;
    EditText boardroomApplyDispairlinecompany;
    EditText boardroomApplyEndtime;
    LinearLayout boardroomApplyLlTimePoint;
    EditText meetPromoter;
    EditText meetStyle;
    EditText meetTag;
    EditText meetType;
    EditText boardroomApplyName;
    EditText boardroomApplyPreparerequest;
    EditText boardroom_apply_owner;
    EditText boardroomApplyPartNumber;
    EditText meetRemoteMeetInfo;
    EditText boardroomApplyRequest;
    EditText boardroom_apply_resource;
    RecyclerView boardroomApplyResourceRecycle;
    EditText meetTeam;
    EditText boardroomApplyTelephone;
    TextView boardroomApplyTimePoint;
    EditText meetWhichTeam;
    EditText boardroomChaxie;
    CheckBox boardroomCheckHyp;
    CheckBox boardroomCheckOther;
    CheckBox boardroomCheckTag;
    CheckBox boardroomCheckTea;
    LinearLayout liMeetSet;
    LinearLayout boardroomLlHyp;
    LinearLayout limeetOhther;
    LinearLayout boardroomLlTag;
    LinearLayout boardroomLlTea;
    EditText boardroomOther;
    EditText boardroomWelcomeContent;
    EditText boardroomWelcomeTime;
    EditText boardroomZhuoqian;
    Button btn_submit;
    ImageView ivClear;
    LinearLayout limeetService;
    LinearLayout liOtherSet;
    LinearLayout liParterNumber;
    LinearLayout llBoardroomApply;
    LinearLayout llBoardroomApplyCustomplace;
    ListViewForScrollView lv_passengers;
    EditText meetSecretary;
    TextView parterNumberNeed;
    EditText ticket_apply_user;

    private String type = "";
    private String meetTypeId = "";
    private String teamId = "";
    private String styleCode = "0";
    private String secretaryCode = "";
    private List<Map> attendUsers = new ArrayList<>();
    private List<String> attendNames = new ArrayList<>();
    private ArrayAdapter<String> attendAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_meet_add;
    }

    @Override
    protected void loadData() {
        type = getIntent().getStringExtra("type");
    }

    @Override
    protected void initView() {
        setTitleText("创建会议");
        meetPromoter.setText(MyCache.getInstance().getString(TopConstantUtil.NAME));
        meetPromoter.setEnabled(false);
        boardroomApplyTelephone.setText(MyCache.getInstance().getString(TopConstantUtil.MOBILE));
        meetStyle.setText(STYLES[0]);
        attendAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, attendNames);
        lv_passengers.setAdapter(attendAdapter);
        showStyle();
        liMeetSet.setVisibility(View.GONE);
        showChecked(boardroomCheckHyp, boardroomLlHyp);
        showChecked(boardroomCheckTag, boardroomLlTag);
        showChecked(boardroomCheckTea, boardroomLlTea);
        showChecked(boardroomCheckOther, limeetOhther);
    }

    @Override
    protected void initEvents() {
        boardroomApplyBegintime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickTime(boardroomApplyBegintime);
            }
        });
        boardroomApplyEndtime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickTime(boardroomApplyEndtime);
            }
        });
        meetType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goLinkList(RetroUtil.MEET + RetroUtil.meetTypeList, "会议类型", REQUEST_TYPE);
            }
        });
        meetWhichTeam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goLinkList(RetroUtil.MEET + RetroUtil.teamInfoList, "团队列表", REQUEST_TEAM);
            }
        });
        meetStyle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(MeetAddActivity.this).setItems(STYLES, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        styleCode = String.valueOf(which);
                        meetStyle.setText(STYLES[which]);
                        showStyle();
                    }
                }).show();
            }
        });
        ticket_apply_user.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectUsers(true, REQUEST_USERS);
            }
        });
        meetSecretary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectUsers(false, REQUEST_SECRETARY);
            }
        });
        ivClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                attendUsers.clear();
                showAttendUsers();
            }
        });
        limeetService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                liMeetSet.setVisibility(liMeetSet.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });
    }

    private void showStyle() {
        boolean offline = "0".equals(styleCode);
        llBoardroomApplyCustomplace.setVisibility(offline ? View.VISIBLE : View.GONE);
        llBoardroomApply.setVisibility(offline ? View.VISIBLE : View.GONE);
        meetRemoteMeetInfo.setVisibility(offline ? View.GONE : View.VISIBLE);
    }

    private void showChecked(CheckBox checkBox, final View content) {
        content.setVisibility(checkBox.isChecked() ? View.VISIBLE : View.GONE);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                content.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            }
        });
    }

    private void pickTime(final EditText target) {
        new DatePickDialog(this, true).builder().setTitle("选择时间")
                .setPositiveButton("确定", new DatePickListener() {
                    @Override
                    public void onClick(View v) {
                        target.setText(getDateValue() + " " + getTimeValue());
                    }
                }).setNegativeButton("取消", new DatePickListener()).show();
    }

    private void goLinkList(String url, String title, int requestCode) {
        HashMap<String, String> columns = new LinkedHashMap<>();
        columns.put("name", "名称");
        MapWrapper wrapper = new MapWrapper();
        wrapper.setMap(columns);
        Map<String, String> param = new HashMap<>();
        param.put("sidx", "sortcode");
        Bundle bundle = new Bundle();
        bundle.putSerializable("map", wrapper);
        bundle.putSerializable("param", (Serializable) param);
        bundle.putString("url", url);
        bundle.putString("title", title);
        canGoForResult(EmergencyMmsLinkListActivity.class, requestCode, bundle);
    }

    private void selectUsers(boolean multiple, int requestCode) {
        StringBuilder codes = new StringBuilder();
        if (multiple) {
            for (Map user : attendUsers) {
                codes.append(codes.length() > 0 ? "," : "").append(CommonUtil.isDataNull(user, "code"));
            }
        }
        Bundle bundle = new Bundle();
        bundle.putBoolean("multiple", multiple);
        bundle.putString("selectedUsercodes", codes.toString());
        bundle.putString("baseUrl", RetroUtil.MEET);
        canGoForResult(SelectUserListActivity.class, requestCode, bundle);
    }

    private void showAttendUsers() {
        attendNames.clear();
        for (Map user : attendUsers) {
            attendNames.add(CommonUtil.isDataNull(user, "name") + "[" + CommonUtil.isDataNull(user, "code") + "]");
        }
        attendAdapter.notifyDataSetChanged();
        ticket_apply_user.setText(attendUsers.size() > 0 ? "已选" + attendUsers.size() + "人" : "");
        parterNumberNeed.setText(String.valueOf(attendUsers.size()));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_TYPE || requestCode == REQUEST_TEAM) {
            Map map = (Map) data.getSerializableExtra("data");
            if (requestCode == REQUEST_TYPE) {
                meetTypeId = CommonUtil.isBigDecimalNull(map, "id");
                meetType.setText(CommonUtil.isDataNull(map, "name"));
            } else {
                teamId = CommonUtil.isBigDecimalNull(map, "id");
                meetWhichTeam.setText(CommonUtil.isDataNull(map, "name"));
            }
        } else if (requestCode == REQUEST_USERS) {
            List<Map> staffs = (List<Map>) data.getSerializableExtra("staffs");
            attendUsers = staffs == null ? new ArrayList<Map>() : staffs;
            showAttendUsers();
        } else if (requestCode == REQUEST_SECRETARY) {
            List<Map> staffs = (List<Map>) data.getSerializableExtra("staffs");
            if (staffs != null && staffs.size() > 0) {
                secretaryCode = CommonUtil.isDataNull(staffs.get(0), "code");
                meetSecretary.setText(CommonUtil.isDataNull(staffs.get(0), "name"));
            }
        }
    }

    public void onViewClicked(View view) {
        if (view.getId() == R.id.btn_submit) {
            submit();
        }
    }

    private void submit() {
        String name = boardroomApplyName.getText().toString().trim();
        String begin = boardroomApplyBegintime.getText().toString();
        String end = boardroomApplyEndtime.getText().toString();
        if (TextUtils.isEmpty(name)) {
            showToast(this, "请输入会议主题");
            return;
        }
        if (TextUtils.isEmpty(begin) || TextUtils.isEmpty(end)) {
            showToast(this, "请选择会议时间");
            return;
        }
        if (end.compareTo(begin) <= 0) {
            showToast(this, "结束时间需大于开始时间");
            return;
        }
        StringBuilder codes = new StringBuilder();
        StringBuilder names = new StringBuilder();
        for (Map user : attendUsers) {
            codes.append(codes.length() > 0 ? "," : "").append(CommonUtil.isDataNull(user, "code"));
            names.append(names.length() > 0 ? "," : "").append(CommonUtil.isDataNull(user, "name"));
        }
        Map<String, Object> map = new HashMap<>();
        map.put("name", name);
        map.put("content", boardroomApplyContent.getText().toString());
        map.put("begintime", begin + ":00");
        map.put("endtime", end + ":00");
        map.put("meettypeid", meetTypeId);
        map.put("meetstyle", styleCode);
        map.put("meettag", meetTag.getText().toString());
        map.put("teamid", teamId);
        map.put("secretarycode", secretaryCode);
        map.put("launchusercode", MyCache.getInstance().getString(TopConstantUtil.CODE));
        map.put("telephone", boardroomApplyTelephone.getText().toString());
        map.put("place", meetCustomPlace.getText().toString());
        map.put("remotemeetinfo", meetRemoteMeetInfo.getText().toString());
        map.put("parternumber", boardroomApplyPartNumber.getText().toString());
        map.put("request", boardroomApplyRequest.getText().toString());
        map.put("preparerequest", boardroomApplyPreparerequest.getText().toString());
        map.put("attendusercodes", codes.toString());
        map.put("attendusernames", names.toString());
        map.put("welcomecontent", boardroomCheckHyp.isChecked() ? boardroomWelcomeContent.getText().toString() : "");
        map.put("welcometime", boardroomCheckHyp.isChecked() ? boardroomWelcomeTime.getText().toString() : "");
        map.put("zhuoqian", boardroomCheckTag.isChecked() ? boardroomZhuoqian.getText().toString() : "");
        map.put("chaxie", boardroomCheckTea.isChecked() ? boardroomChaxie.getText().toString() : "");
        map.put("other", boardroomCheckOther.isChecked() ? boardroomOther.getText().toString() : "");
        HttpPostData(RetroUtil.MEET + RetroUtil.meetManageInsert, "meetManagePublish", map, RequestType.INSERT);
    }

    public void meetManagePublish(ResponseBean responseBean) {
        if ("success".equals(responseBean.getErrorCode())) {
            showToast(this, "创建成功");
            if ("vue".equals(type)) {
                Intent intent = new Intent();
                intent.putExtra("id", CommonUtil.isBigDecimalNull(responseBean.getResult(), "id"));
                setResult(RESULT_OK, intent);
            } else {
                setResult(RESULT_OK);
            }
            finish();
        } else {
            showAlertDialog(this, responseBean.getMessage());
        }
    }
}
