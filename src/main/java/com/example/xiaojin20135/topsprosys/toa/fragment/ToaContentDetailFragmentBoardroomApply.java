/*
 * Builds and sends a meeting-room booking form: on creation it fills in the host, a start time of
 * now and an end time one hour later, then fires two requests whose replies fill the contact
 * telephone, the approval flows, the flow id that is submitted and the list of room resources. The
 * host, the participants and the room are chosen in other activities and come back through
 * onActivityResult as request codes 200, 100 and 1. The participant list, its two comma-joined
 * strings, the chosen room id and the "isCheck" flags on each resource row are shared state that
 * submit reads when building the request. Pressing submit runs beforeSubmit, then either goes
 * straight to submit or, when a room id is held, first asks the server about booking collisions in
 * beforeRoomApply and meetRoomBeforeApply. Each request call passes a string equal to the name of
 * the method below that handles its reply, except init, whose reply reaches loadDataSuccess.
 */
package com.example.xiaojin20135.topsprosys.toa.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xiaojin20135.basemodule.activity.BaseActivity;
import com.example.xiaojin20135.basemodule.fragment.base.BaseFragment;
import com.example.xiaojin20135.basemodule.listener.DatePickListener;
import com.example.xiaojin20135.basemodule.retrofit.bean.ActionResult;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.activity.SelectUserListActivity;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.toa.activity.ToaBoardroomListActivity;
import com.example.xiaojin20135.topsprosys.toa.help.ListViewForScrollView;
import com.example.xiaojin20135.topsprosys.util.DateUtil;
import com.example.xiaojin20135.topsprosys.util.MyCache;
import com.example.xiaojin20135.topsprosys.util.MyDatePickDialog;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;
import com.example.xiaojin20135.topsprosys.util.TopConstantUtil;
import com.orhanobut.logger.Logger;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class ToaContentDetailFragmentBoardroomApply extends BaseFragment {
    private static ToaContentDetailFragmentBoardroomApply fragment;
    /**
     * Built in loadDataSuccess from approvelList, showing each row's "name" in the flow spinner.
     */
    SimpleAdapter approveAdapter;
    /**
     * Room resource rows from the server. Each map gets an "isCheck" Boolean set to false when
     * loaded, ResourceAdapter flips it as its checkbox changes, and submit reads it to build the
     * "sourcelist" value.
     */
    private List<Map> sourcelist;
    @BindView(R.id.fm_boardroom_apply_resource_recycle)
    RecyclerView boardroomApplyResourceRecycle;
    @BindView(R.id.boardroom_ll)
    LinearLayout boardroom_ll;

    /**
     * Request code for the room list activity. The participant and host pickers use the literal
     * codes 100 and 200 in initEvents and onActivityResult.
     */
    private static final int REQUEST_CODE = 1;
    private ResourceAdapter resourceAdapter;

    @BindView(R.id.boardroom_apply_owner)
    EditText boardroom_apply_owner;

    @BindView(R.id.boardroom_apply_resource)
    EditText boardroom_apply_resource;


    public SharedPreferences sharedPreferencesUserInfo;//获取当前登录人信息


    //审批流程
    @BindView(R.id.sp_flow)
    Spinner sp_flow;
    @BindView(R.id.text_flow)
    TextView text_flow;
    @BindView(R.id.text_require)
    TextView text_require;
    LinearLayout ll_flow;
    /**
     * Id of the approval flow picked in the spinner, or of the only flow when loadDataSuccess
     * hides the spinner, kept as a plain decimal string.
     */
    private String flowid = "";
    /**
     * Id of the first flow in the data-code list, in plain decimal form. beforeSubmit refuses to
     * go on while it is empty, and submit sends it under the key "flowid".
     */
    private String flowidMeet = ""; //会议流程的接口

    @BindView(R.id.lv_passengers)
    ListViewForScrollView lv_passengers;//参会人员列表

    //选择会议室
    @BindView(R.id.boardroom_apply_dispairlinecompany)
    EditText boardroomApplyDispairlinecompany;


    @BindView(R.id.ticket_apply_user)
    EditText ticket_apply_user;

    //选择执行人
    private String userCode = "";
    /**
     * Starts as the logged-in user's code and is passed to the host picker as its preselected
     * user.
     */
    private String selectlancherCode = "";


    Unbinder unbinder;
    //会议开始时间
    @BindView(R.id.boardroom_apply_begintime)
    EditText boardroomApplyBegintime;
    //会议结束时间
    @BindView(R.id.boardroom_apply_endtime)
    EditText boardroomApplyEndtime;
    //参会人数
    @BindView(R.id.boardroom_apply_peoplenum)
    EditText boardroomApplyPeoplenum;
    //会议名称
    @BindView(R.id.boardroom_apply_name)
    EditText boardroomApplyName;
    //会议内容
    @BindView(R.id.boardroom_apply_content)
    EditText boardroomApplyContent;
    //准备需求
    @BindView(R.id.boardroom_apply_preparerequest)
    EditText boardroomApplyPreparerequest;
    //联系方式
    @BindView(R.id.boardroom_apply_telephone)
    EditText boardroomApplyTelephone;
    //后勤服务协议-欢迎信息
    @BindView( R.id.boardroom_check_hyp)
    CheckBox  boardroomCheckHyp;
    @BindView( R.id.boardroom_welcome_time)
    EditText boardroomWelcomeTime;
    @BindView(R.id.boardroom_welcome_content)
    EditText boardroomWelcomeContent;
    @BindView( R.id.boardroom_ll_hyp)
    LinearLayout boardroomLlHyp;
    //后勤服务协议-桌签
    @BindView( R.id.boardroom_check_tag)
    CheckBox boardroomCheckTag;
    @BindView( R.id.boardroom_ll_tag)
    LinearLayout boardroomLlTag;
    @BindView(R.id.boardroom_zhuoqian)
    EditText boardroomZhuoqian;
    //后勤服务协议-茶歇服务
    @BindView( R.id.boardroom_check_tea)
    CheckBox boardroomCheckTea;
    @BindView( R.id.boardroom_ll_tea)
    LinearLayout boardroomLlTea;
    @BindView(R.id.boardroom_chaxie)
    EditText boardroomChaxie;
    //	后勤服务协议- 其他要求
    @BindView( R.id.boardroom_check_other)
    CheckBox boardroomCheckOther;
    @BindView( R.id.boardroom_ll_other)
    LinearLayout boardroomLlOther;
    @BindView(R.id.boardroom_other)
    EditText boardroomOther;

    @BindView( R.id.boardroom_apply_request)
    EditText boardroomApplyRequest;



    @BindView(R.id.boardroom_apply_ll_time_point)
    LinearLayout boardroomApplyLlTimePoint;
    @BindView(R.id.boardroom_apply_time_point)
    TextView boardroomApplyTimePoint;

    @BindView(R.id.boardroom_apply_submimt)
    Button btn_submit;


    /**
     * Flow rows holding "id" and "name"; a spinner position is used directly as an index into this
     * list.
     */
    private List approvelList;
    /**
     * False until a start time is accepted in alertDate. While it is false, picking a start time
     * also moves the end time to one hour after that start.
     */
    private boolean isEditRoomApplyEndtime;

    /**
     * Id of the chosen room as a plain decimal string, empty until a room comes back from the room
     * list. When it is not empty, submitting first runs the collision check.
     */
    private String airlinecompany = "";
    /**
     * Participant codes and names, each entry followed by a comma. Both strings are rebuilt
     * whenever passengers changes, so they stay in the same order as that list.
     */
    private String passengercode = "";
    private String passengerName = "";
    /**
     * Must stay a LinkedList, because initView casts it to one for ToaPassengerAdapter, which
     * keeps this same list object and so shows every change made to it here.
     */
    private List<Passenger> passengers = new LinkedList<>();
    private  ToaPassengerAdapter passengersAdapter = null;
    /**
     * Host user code, sent as "hostusercode". It starts as the logged-in user's code and is
     * replaced by the host picker's result.
     */
    private String houseusercode = "";
    private String loginName = "";


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.toa_fragment_detail_boardroom_apply, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView(rootView);
        initEvents(rootView);
        init();
        loadDataCodeList();
        return rootView;
    }

    private void init()
    {
        Map inputData = new HashMap();
        inputData.put("uiOperateState", "1");
        tryToGetData(RetroUtil.toaUrl + RetroUtil.toaMobileBoardroomApply_loadJson,inputData);


    }

/**
 * Requests the flow list and the resource list, which are handled by
 * toaMobileMeetroomApplyDataCodeList.
 */
private void loadDataCodeList() {
    HashMap qry = new HashMap();
    getData(RetroUtil.MEET + RetroUtil.toaMobileMeetroomApplyDataCodeList, "toaMobileMeetroomApplyDataCodeList", qry);
}

    public void toaMobileMeetroomApplyDataCodeList(ResponseBean responseBean)
    {
        if (responseBean.getErrorCode().equals("success"))
        {
            List flowList = (List)responseBean.getResult().get("flowList");//审批流程
            Map flowMap = (Map)flowList.get(0);
            flowidMeet = CommonUtil.getNumberValue(flowMap,"id").toString();
            flowidMeet = new BigDecimal(flowidMeet).toPlainString();

            boardroomApplyResourceRecycle.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            sourcelist = new ArrayList<>();
            sourcelist.addAll((List)responseBean.getResult().get("sourcelistList"));
            for (Map map : sourcelist) {
                map.put("isCheck", false);
            }

            resourceAdapter = new ResourceAdapter(R.layout.item_resource, sourcelist);
            boardroomApplyResourceRecycle.setAdapter(resourceAdapter);

            // With no resources there is nothing to tick, so the whole block is hidden. submit
            // then sends an empty "sourcelist".
            if (sourcelist.size() == 0) {
                boardroom_ll.setVisibility(View.GONE);
            }
        }
        else {
            Toast.makeText(getActivity(), responseBean.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void initView(View rootView) {
        passengersAdapter = new ToaPassengerAdapter((LinkedList) passengers, getActivity());
        lv_passengers.setAdapter(passengersAdapter);
    }

    @Override
    protected void initEvents(View rootView) {
        userCode = MyCache.getInstance().getString(TopConstantUtil.CODE).trim();
        selectlancherCode = userCode;
        boardroom_apply_owner.setText(MyCache.getInstance().getString(TopConstantUtil.NAME).trim());
        houseusercode = MyCache.getInstance().getString(TopConstantUtil.CODE).trim();


        //获取当前时间
        String tmp = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(System.currentTimeMillis()));
        boardroomApplyBegintime.setText(tmp);

        //判断结束时间是否有值
        if (TextUtils.isEmpty(boardroomApplyEndtime.getText())){
            //将开始时间+1小时作为结束时间的初始值
            String temp = addDateMinut(boardroomApplyBegintime.getText().toString(), 1);
            boardroomApplyEndtime.setText(temp);
        }

        //联系方式
        boardroomApplyTelephone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Intent.ACTION_DIAL,Uri.parse("tel:"+boardroomApplyTelephone.getText())));
            }
        });

        //后勤服务协议-欢迎信息
        boardroomCheckHyp.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){//选中
                    boardroomLlHyp.setVisibility(View.VISIBLE);
                }else {//未选中
                    boardroomLlHyp.setVisibility(View.GONE);
                }
            }
        });
        //后勤服务协议-桌签
        boardroomCheckTag.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){//选中
                    boardroomLlTag.setVisibility(View.VISIBLE);
                }else {//未选中
                    boardroomLlTag.setVisibility(View.GONE);
                }
            }
        });
        //茶歇服务
        boardroomCheckTea.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){//选中
                    boardroomLlTea.setVisibility(View.VISIBLE);
                }else {//未选中
                    boardroomLlTea.setVisibility(View.GONE);
                }
            }
        });
        //	后勤服务协议- 其他要求
        boardroomCheckOther.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){//选中
                    boardroomLlOther.setVisibility(View.VISIBLE);
                }else {//未选中
                    boardroomLlOther.setVisibility(View.GONE);
                }
            }
        });
        //选择参会人员
        ticket_apply_user.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("multiple", true);
                bundle.putString("selectedUsercodes", passengercode);
                bundle.putString("baseUrl",RetroUtil.MEET);
                canGoForResult(SelectUserListActivity.class, 100, bundle);
            }
        });
        //选择主持人
        boardroom_apply_owner.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("multiple", false);
                bundle.putString("selectedUsercodes", selectlancherCode);
                bundle.putString("baseUrl",RetroUtil.MEET);
                canGoForResult(SelectUserListActivity.class, 200, bundle);
            }
        });

        // The selected position indexes approvelList, so the spinner must always use the adapter
        // built from that same list in loadDataSuccess.
        sp_flow.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position,
                                       long id) {
                Map row = (Map)approvelList.get(position);
                flowid = new BigDecimal(row.get("id").toString()).toPlainString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        //开始时间选择
        boardroomApplyBegintime.setOnClickListener(new View.OnClickListener() {

            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onClick(View v) {
                boardroomApplyLlTimePoint.setVisibility(View.GONE);

                String odate = boardroomApplyBegintime.getText().toString();
                Date selectedDate = DateUtil.stringToDate(odate+":00");
                alertDate(true, selectedDate);
            }

        });

        //结束时间选择
        boardroomApplyEndtime.setOnClickListener(new View.OnClickListener() {

            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onClick(View v) {
                String odate = boardroomApplyEndtime.getText().toString();
                Date selectedDate = DateUtil.stringToDate(odate+":00");
                alertDate(false, selectedDate);
            }

        });

        //选择会议室
        boardroomApplyDispairlinecompany.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("start1", boardroomApplyBegintime.getText().toString());
                bundle.putString("end1", boardroomApplyEndtime.getText().toString());
                bundle.putString("qry_meetroomtype", "company");
                canGoForResult(ToaBoardroomListActivity.class, REQUEST_CODE, bundle);

            }
        });

        //提交申请
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(beforeSubmit()){
                    if(!TextUtils.isEmpty(airlinecompany)){
                        beforeRoomApply();
                    }else{
                        submit();
                    }
                }

            }
        });

        //长按删除
        lv_passengers.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                AlertDialog.Builder builder =new AlertDialog.Builder(getActivity());
                builder.setMessage("确定删除吗？");
                builder.setCancelable(true);

                builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Each participant code and name is stored followed by a comma, so the
                        // joined strings are rebuilt from the remaining entries after the entry
                        // is removed by position.
                        passengers.remove(position);
                        passengercode = "";
                        passengerName = "";
                        for (Passenger p : passengers) {
                            passengercode += p.getCode() + ",";
                            passengerName += p.getName() + ",";
                        }
                        passengersAdapter.notifyDataSetChanged();
                        BaseActivity.showToast(getActivity(), "删除成功");
                    }
                });
                builder.setNegativeButton(R.string.cancel,null);
                builder.show();
                return false;
            }
        });
    }

    /**
     * Shows a summary of the start, end, participant count and room. The positive button is
     * labelled "取消" (cancel) and does nothing; the negative button is labelled "确定" (confirm) and
     * calls submit.
     */
    private void meetConfirmAgain(){
        final View viewAgain = LayoutInflater.from(getActivity()).inflate(
                R.layout.dialog_meet_info_confirm_again, null);
        final TextView meetStartTimeConfirmAgain  = (TextView) viewAgain.findViewById(R.id.meet_start_time_confirmAgain);


        meetStartTimeConfirmAgain.setText(boardroomApplyBegintime.getText().toString());

        final TextView meetEndTimeConfirmAgain  = (TextView) viewAgain.findViewById(R.id.meet_end_time_confirmAgain);
        meetEndTimeConfirmAgain.setText(boardroomApplyEndtime.getText().toString());
        final TextView queryMeetPersonCountConfirmAgain  = (TextView) viewAgain.findViewById(R.id.queryMeetPersonCount_confirmAgain);
        // The count shown is the size of the participant list, not the number typed in the
        // attendance field.
        queryMeetPersonCountConfirmAgain.setText(CommonUtil.isValueNullAndView(Integer.toString(passengers.size()),queryMeetPersonCountConfirmAgain)+"人");
        final TextView meetPlace  = (TextView) viewAgain.findViewById(R.id.meetplace_confirmAgain);
        meetPlace.setText(CommonUtil.isValueNullAndView(boardroomApplyDispairlinecompany.getText().toString(),meetPlace));

        AlertDialog.Builder builder =new AlertDialog.Builder(getActivity()).setTitle("")
                .setCancelable(false)
                .setView(viewAgain)
                .setPositiveButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        submit();
                    }
                });

        builder.show();
    }
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_CODE  && resultCode == Activity.RESULT_OK) {
            Map map = (Map) data.getExtras().get("data");
            if (map !=null){

                // The room is shown as "name(locationdesc)". Its id is kept in plain decimal form,
                // and the room's "dispsourcelist" text is copied into the request field.
                boardroomApplyDispairlinecompany.setText(CommonUtil.isDataNull(map,"name")+"("+CommonUtil.isDataNull(map,"locationdesc")+")");
                airlinecompany = CommonUtil.isDataNull(map,"id");
                airlinecompany = new BigDecimal(airlinecompany).toPlainString();

                boardroomApplyRequest.setText(CommonUtil.isDataNull(map,"dispsourcelist"));



            }

        }


        // The new selection replaces the old one rather than adding to it, so both joined strings
        // are reset before they are rebuilt from the returned staff list.
        if (resultCode == Activity.RESULT_OK && requestCode == 100) {
            passengers.clear();
            passengercode = "";
            passengerName = "";
            ArrayList<Map<String, Object>> list = (ArrayList<Map<String, Object>>) data.getSerializableExtra("staffs");
            for (int i=0;i<list.size();i++)
            {
                Map item = list.get(i);

                String staffCode = CommonUtil.isDataNull(item,"code");
                String staffName = CommonUtil.isDataNull(item,"name");
                String idcard = CommonUtil.isDataNull(item,"idcard");
                Passenger passenger = new Passenger(staffName,staffCode,idcard);
                passengers.add(passenger);

                // Every code and name is followed by a comma, e.g. two staff give "X,Y,". The
                // long-press delete rebuilds both strings in the same form.
                passengercode+=staffCode+",";
                passengerName+=staffName+",";
            }
            passengersAdapter.notifyDataSetChanged();

        }


        if (resultCode == Activity.RESULT_OK && requestCode == 200) {

            // The host's display names and codes come back as separate extras, and only the codes
            // are kept for submit.
            String selectedUserNames = data.getStringExtra("selectedUsernames");
            houseusercode = data.getStringExtra("selectedUsercodes");

            boardroom_apply_owner.setText(selectedUserNames);

        }
    }


    /**
     * 选择日期对话框
     *
     * @param isStartDate 是否为开始时间
     * @param selectedDate 对话框初始显示的日期
     */
    private void alertDate(Boolean isStartDate, Date selectedDate) {
        MyDatePickDialog alert = new MyDatePickDialog(getActivity(),
                true, selectedDate).builder().setCancelable(true)
                .setTitle("选择日期");

        alert.setPositiveButton("确认", new DatePickListener() {
            @Override
            public void onClick(View v) {
                String datestr = getDateValue();
                String liaotime = getTimeValue();

                String beginTime = boardroomApplyBegintime.getText().toString();
                String endTime = boardroomApplyEndtime.getText().toString();


                String thisTime = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(System.currentTimeMillis()));

                if (isStartDate) {//选择开始时间
                    // The end time is moved to start plus one hour only while the start has not
                    // yet been accepted once. For example, a first pick of 14:00 sets the end to
                    // 15:00, so the check below passes.
                    if ((!TextUtils.isEmpty(boardroomApplyEndtime.getText())) && !isEditRoomApplyEndtime) {
                        String addtime = addDateMinut(datestr + " " + liaotime, 1);//开始时间+1小时
                        boardroomApplyEndtime.setText(addtime);
                    }

                    String stopDate =  boardroomApplyEndtime.getText().toString();
                    // Rejects a start at or after the end time, comparing the strings directly.
                    // For example, an end of "…10:00" against a start of "…10:00" gives a result
                    // of 0 and is rejected.
                    if (!stopDate.equals("") &&  stopDate.compareTo(datestr + " " + liaotime) <= 0)
                    {
                        BaseActivity.showToast(getActivity(), "请选择起始时间小于终止时间");
                    }
                    else if (thisTime.compareTo(datestr + " " + liaotime) > 0){
                        boardroomApplyEndtime.setText(endTime);
                        boardroomApplyLlTimePoint.setVisibility(View.VISIBLE);
                        boardroomApplyTimePoint.setText("开始时间不得早于当前时间");
                    }
                    else
                    {
                        // Accepting the start marks it as edited, so later start picks no longer
                        // move the end time. A room that was already chosen has its name cleared,
                        // because its availability was checked for the old times.
                        boardroomApplyBegintime.setText(datestr + " " + liaotime);
                        isEditRoomApplyEndtime = true;

                        if (!TextUtils.isEmpty(boardroomApplyDispairlinecompany.getText())) {
                            AlertDialog.Builder builder =new AlertDialog.Builder(getActivity());
                            builder.setCancelable(false);
                            builder.setMessage("为避免时间冲突,请重新选择会议室!");
                            builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    boardroomApplyDispairlinecompany.setText("");
                                }
                            });

                            builder.show();
                        }
                    }
                }else{
                    String startDate =  boardroomApplyBegintime.getText().toString();
                    // Rejects an end that is at or before the start, so the end must come strictly
                    // later than the start.
                    if (!startDate.equals("") &&  startDate.compareTo(datestr + " " + liaotime) >= 0)
                    {
                        BaseActivity.showToast(getActivity(), "请选择终止时间大于起始时间");
                    }
                    else {
                        // A valid end time is written, and an already chosen room name is cleared
                        // in the same way as when the start time changes.
                        boardroomApplyEndtime.setText(datestr + " " + liaotime);
                        if (!TextUtils.isEmpty(boardroomApplyDispairlinecompany.getText())) {
                            AlertDialog.Builder builder =new AlertDialog.Builder(getActivity());
                            builder.setCancelable(false);
                            builder.setMessage("为避免时间冲突,请重新选择会议室!");
                            builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    boardroomApplyDispairlinecompany.setText("");
                                }
                            });

                            builder.show();
                        }

                    }
                }
                // The dialog is dismissed after rejected picks as well, so the user must open it
                // again to try another time.
                alert.dismiss();
            }
        });
        alert.setNegativeButton("取消", new DatePickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
            }
        });
        alert.show();
    }

    /**
     * 在给定时间上加若干小时，解析失败时返回空串
     * @param dateStr 格式为 yyyy-MM-dd HH:mm 的时间
     * @param h 要增加的小时数
     * @return 增加后的时间
     */
    public static String addDateMinut(String dateStr, int h) {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date beforDate = null;
        try {
            beforDate =sdf.parse(dateStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(beforDate==null)
            return "";
        System.out.println("front:"+sdf.format(beforDate));
        Calendar cal = Calendar.getInstance();
        cal.setTime(beforDate);
        cal.add(Calendar.HOUR, h);
        Date afterDate = cal.getTime();
        System.out.println("after:"+sdf.format(afterDate));
        String str = sdf.format(afterDate);
        return str;

    }


    //-------------------------------------------------------------------Model---------------------------------------------------------------

    public void confirm(){
        if(TextUtils.isEmpty(boardroomApplyDispairlinecompany.getText())){
            BaseActivity.showToast(getActivity(), "请选择会议室");
            return;
        }
        if (TextUtils.isEmpty(boardroomApplyBegintime.getText())) {
            Toast.makeText(getContext(), "请选择会议开始时间", Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(boardroomApplyEndtime.getText())) {
            Toast.makeText(getContext(), "请选择会议结束时间", Toast.LENGTH_SHORT).show();
            return;
        }


        //校验会议时间
        Map inputData = new HashMap();
        inputData.put("airlinecompany", boardroomApplyDispairlinecompany.getText().toString());
        inputData.put("begintime", boardroomApplyBegintime.getText().toString());
        inputData.put("endtime", boardroomApplyEndtime.getText().toString());
        tryToGetData(RetroUtil.toaUrl + RetroUtil.toaMobileBoardroomApply_verifyTime, "verifyTime",inputData);
    }

    public void loadResource(){

            Map inputData = new HashMap();
            inputData.put("page", "1");
            inputData.put("rows", "200");
            inputData.put("sidx", "sortcode");
            inputData.put("sord", "asc");
            tryToGetData(RetroUtil.toaUrl + RetroUtil.toaBoardroomSource_list, "toaBoardroomSource_list",inputData);

    }

    /**
     * Builds the resource list the same way as the data-code handler, with every "isCheck" flag
     * set to false, a new adapter and the block hidden when the list is empty. It reads the rows
     * from getListDataMap instead of the result map.
     */
    public void toaBoardroomSource_list(ResponseBean json){
        ActionResult result = json.getActionResult();
        if (result.getSuccess()) {
            boardroomApplyResourceRecycle.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            sourcelist = new ArrayList<>();
            sourcelist.addAll(json.getListDataMap());
            for (Map map : sourcelist) {
                map.put("isCheck", false);
            }

            resourceAdapter = new ResourceAdapter(R.layout.item_resource, sourcelist);
            boardroomApplyResourceRecycle.setAdapter(resourceAdapter);

            if (sourcelist.size() == 0) {
                boardroom_ll.setVisibility(View.GONE);
            }

        }else{
            Toast.makeText(getContext(), result.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    public void verifyTime(ResponseBean json){
        // Only a successful verification leads to submit. Otherwise the server's message is shown
        // as a toast.
        ActionResult result = json.getActionResult();
        if (result.getSuccess()) {

            submit();

        }else{
            Toast.makeText(getContext(), result.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void loadDataSuccess(Object data) {
        super.loadDataSuccess(data);
        if(data!=null)
        {
            ResponseBean responseBean = (ResponseBean)data;
            if (responseBean!=null &&responseBean.getActionResult()!=null&&responseBean.getActionResult().getSuccess())
            {
                Map loadInfoMap = responseBean.getDataMap();
                boardroomApplyTelephone.setText(CommonUtil.isDataNull(loadInfoMap,"telephone"));
                approvelList = (List)loadInfoMap.get("approvelList");


                approveAdapter = new SimpleAdapter(getActivity(),approvelList,
                        R.layout.toa_spinner_item, new String[] {"name"}, new int[] {R.id.spinner_item});
                sp_flow.setAdapter(approveAdapter);
                if(approvelList.size() ==1 )
                {
                    Map row = (Map)approvelList.get(0);
                    flowid = new BigDecimal(row.get("id").toString()).toPlainString();
                    sp_flow.setVisibility(View.GONE);
                    text_require.setVisibility(View.VISIBLE);
                    text_flow.setVisibility(View.VISIBLE);
                    text_flow.setText(row.get("name").toString());
                }
                else {
                    sp_flow.setVisibility(View.VISIBLE);
                    text_require.setVisibility(View.GONE);
                    text_flow.setVisibility(View.GONE);
                }

            }
        }
    }

    /**
     * 提交申请前先校验前台数据输入
     * @return 校验是否通过
     */
    private boolean beforeSubmit(){
        if (TextUtils.isEmpty(flowidMeet)) {
            Toast.makeText(getContext(), "请选择审批流程", Toast.LENGTH_SHORT).show();
            return false;
        }


        if (TextUtils.isEmpty(boardroomApplyName.getText())) {
            Toast.makeText(getContext(), "请填写会议主题", Toast.LENGTH_SHORT).show();
            return false;
        }

        if (TextUtils.isEmpty(boardroomApplyBegintime.getText())) {
            Toast.makeText(getContext(), "请选择会议开始时间", Toast.LENGTH_SHORT).show();
            return false;
        }

        if (TextUtils.isEmpty(boardroomApplyEndtime.getText())) {
            Toast.makeText(getContext(), "请选择会议结束时间", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(boardroomApplyDispairlinecompany.getText())) {
            Toast.makeText(getContext(), "请选择会议室", Toast.LENGTH_SHORT).show();
            return false;
        }

        if (TextUtils.isEmpty(boardroomApplyPeoplenum.getText())) {
            Toast.makeText(getContext(), "请填写参会人数", Toast.LENGTH_SHORT).show();
            return false;
        }

        if (TextUtils.isEmpty(boardroomApplyTelephone.getText())) {
            Toast.makeText(getContext(), "请填写联系电话", Toast.LENGTH_SHORT).show();
            return false;
        }


        if (boardroomCheckHyp.isChecked()) {

            if (TextUtils.isEmpty(boardroomWelcomeContent.getText())) {
                Toast.makeText(getContext(), "请填写会欢迎屏内容", Toast.LENGTH_SHORT).show();
                return false;
            }
            if (TextUtils.isEmpty(boardroomWelcomeTime.getText())) {
                Toast.makeText(getContext(), "请填写显示时间", Toast.LENGTH_SHORT).show();
                return false;
            }

        }

        if (boardroomCheckTag.isChecked()) {

            if (TextUtils.isEmpty(boardroomZhuoqian.getText())) {
                Toast.makeText(getContext(), "请填写会桌签内容", Toast.LENGTH_SHORT).show();
                return false;
            }


        }


        if (boardroomCheckTea.isChecked()) {

            if (TextUtils.isEmpty(boardroomChaxie.getText())) {
                Toast.makeText(getContext(), "请填写茶歇服务", Toast.LENGTH_SHORT).show();
                return false;
            }


        }

        if (boardroomCheckOther.isChecked()) {

            if (TextUtils.isEmpty(boardroomOther.getText())) {
                Toast.makeText(getContext(), "请填写其他要求", Toast.LENGTH_SHORT).show();
                return false;
            }


        }

        return true;
    }

    /**
     * Sends the chosen times and the room id to the server's pre-booking check. The reply goes to
     * meetRoomBeforeApply.
     */
    private void beforeRoomApply()
    {
        Map map = new HashMap();
        map.put("begintime", boardroomApplyBegintime.getText().toString());
        map.put("endtime", boardroomApplyEndtime.getText().toString());
        map.put("roomid", airlinecompany);

        postData(RetroUtil.MEET + RetroUtil.meetRoomBeforeApply, "meetRoomBeforeApply", map);
    }

    public void meetRoomBeforeApply(ResponseBean data)
    {
        Logger.d(data.toString());
        boolean needCollison = (boolean)data.getResult().get("NeedRemindCollison");
        if(needCollison)
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle("提示");
            builder.setMessage(data.getMessage());
            builder.setPositiveButton(R.string.confirm, (dialog, which) -> {
                submit();

            });
            builder.setNegativeButton(R.string.cancel, null);
            builder.show();
        }
        else
            submit();
    }

    public void submit(){
        // Collects every form field into one request, including the service texts whose checkboxes
        // are unticked. The participants go as the comma-terminated strings, and the host as
        // houseusercode.
        Map map = new HashMap();
        map.put("flowid", flowidMeet);
        map.put("name", boardroomApplyName.getText().toString());

        map.put("meetroomid", airlinecompany);
        map.put("airlinecompany", boardroomApplyDispairlinecompany.getText().toString());
        map.put("attendance", boardroomApplyPeoplenum.getText().toString());
        map.put("begintime", boardroomApplyBegintime.getText().toString());
        map.put("endtime", boardroomApplyEndtime.getText().toString());
        map.put("preparerequest", boardroomApplyPreparerequest.getText().toString());
        map.put("boardcontent", boardroomApplyContent.getText().toString());



        map.put("hostusercode", houseusercode);
        map.put("partinnerusercode", passengercode);
        map.put("partinnerusername", passengerName);

        map.put("welcomeinfo", boardroomWelcomeContent.getText().toString());
        map.put("welcometime", boardroomWelcomeTime.getText().toString());
        map.put("signinfo", boardroomZhuoqian.getText().toString());

        map.put("teainfo", boardroomChaxie.getText().toString());
        map.put("otherservice", boardroomOther.getText().toString());
        map.put("telephone", boardroomApplyTelephone.getText().toString());
        // The codes of ticked resources are joined with commas and no trailing comma. For example,
        // ticked codes 3 and 7 give "3,7", and when nothing is ticked the value is an empty
        // string.
        String sourceCodes = "";
        for (Map  item: sourcelist) {
            if ((boolean)item.get("isCheck"))
                if (TextUtils.isEmpty(sourceCodes))
                    sourceCodes=CommonUtil.isBigDecimalNull(item,"code");
                else {

                    sourceCodes+=","+CommonUtil.isBigDecimalNull(item,"code");
                }
        }
        map.put("sourcelist", sourceCodes);

// 发送申请
        HttpPutData(RetroUtil.MEET + RetroUtil.toaMobileMeetroomApply, "toaBoardroomApply_apply", map, RequestType.INSERT);
    }
    /**
     * On success, shows the server's message, sets RESULT_OK for the calling activity and finishes
     * it. Otherwise it only shows the message.
     */
    public void toaBoardroomApply_apply(ResponseBean json){
        //返回成功关闭此界面
        if (json.getErrorCode().equals("success")){
            Toast.makeText(getActivity(), json.getMessage(), Toast.LENGTH_SHORT).show();
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();

        }else{
            Toast.makeText(getActivity(), json.getMessage(), Toast.LENGTH_SHORT).show();
        }

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    //参会人员实体类
    public class Passenger {
        private String name;
        private String code;
        private String idcard;

        public Passenger(String name,String code,String idcard) {
            this.name = name;
            this.code = code;
            this.idcard = idcard;
        }

        public String getIdcard() {
            return idcard;
        }

        public void setIdcard(String idcard) {
            this.idcard = idcard;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }
    }
    /**
     * Shows the fragment's participant list, since it holds the same LinkedList object rather than
     * a copy. It inflates a new row on every getView call and shows each entry as "name[code]".
     */
    public class ToaPassengerAdapter extends BaseAdapter {

        private LinkedList<Passenger> mData;
        private Context mContext;

        public ToaPassengerAdapter(LinkedList<Passenger> data, Context ctx) {
            this.mData = data;
            this.mContext = ctx;
        }

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater mInflater = LayoutInflater.from(mContext);
            View row;

            row = mInflater.inflate(R.layout.item_passenger, parent, false);
            TextView textView = (TextView) row.findViewById(R.id.tv_name);
            textView.setText(mData.get(position).getName()+"["+mData.get(position).getCode()+"]");
            return row;
        }
    }

    /**
     * Shows one checkbox per resource row, and each box writes its state back into that row's
     * "isCheck" entry.
     */
    public class ResourceAdapter extends BaseQuickAdapter<Map, BaseViewHolder> {
        public ResourceAdapter(@LayoutRes int layoutResId, @Nullable List<Map> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Map item) {
            CheckBox ck = (CheckBox) helper.getView(R.id.item_resource);
            ck.setText(CommonUtil.isDataNull(item,"name"));
            // A recycled view still holds the listener for its previous row. Removing it first
            // stops setChecked from writing this row's state into the old row's map.
            ck.setOnCheckedChangeListener(null);
            ck.setChecked(Boolean.TRUE.equals(item.get("isCheck")));
            ck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    item.put("isCheck", isChecked);
                }
            });

        }
    }
}
