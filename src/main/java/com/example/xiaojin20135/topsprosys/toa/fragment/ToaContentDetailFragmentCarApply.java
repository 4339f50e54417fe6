/*
 * Lets the user fill in and submit a new car-use request. onCreateView binds views, calls loadJson
 * to fetch the form's choice lists, then wires the submit button and the two time fields.
 * loadDataSuccess fills the approval-flow, mileage and driver spinners, and each spinner's
 * listener copies the chosen item's id or code into flowid, cardistance or reqdriver, which the
 * submit handler reads. Submit checks the required texts and posts the form with
 * RequestType.INSERT, and toaMobileCarApply_apply closes the activity with RESULT_OK after a
 * successful insert.
 */
package com.example.xiaojin20135.topsprosys.toa.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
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
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 详情：用车申请
 */
public class ToaContentDetailFragmentCarApply extends BaseFragment {

    @BindView(R.id.car_apply_begintime)
    EditText carApplyBegintime;
    @BindView(R.id.car_apply_endtime)
    EditText carApplyEndtime;
    @BindView(R.id.car_apply_cardistance)
    Spinner carApplyCardistance;
    @BindView(R.id.car_apply_requirement)
    EditText carApplyRequirement;
    @BindView(R.id.car_apply_reqdriver)
    Spinner carApplyReqdriver;
    @BindView(R.id.car_approval_flow)
    Spinner carApprovalFlow;
    @BindView(R.id.car_apply_reason)
    EditText carApplyReason;
    @BindView(R.id.car_apply_description)
    EditText carApplyDescription;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.ll_flow)
    LinearLayout ll_flow;


    /**
     * Option lists from the loadJson reply; each item is a map whose "name" is shown in the
     * spinner and whose "id" or "code" is sent on submit.
     */
    private List<Map<String, String>> approvelList;
    private List<Map<String, String>> cardistanceList;
    private List<Map<String, String>> reqdriverList;
    /**
     * Chosen values; they stay empty until a selection listener or the single-flow case in
     * loadDataSuccess fills them, and are sent as they are.
     */
    String flowid="";
    String reqdriver="";
    String cardistance="";
    SimpleAdapter approveAdapter;
    SimpleAdapter cardistanceAdapter;
    SimpleAdapter reqdriverAdapter;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.toa_fragment_detail_car_apply, container, false);
        bindView(view);
        // The request starts before the listeners are wired, but the spinners are only set up when
        // its reply reaches loadDataSuccess.
        loadJson();
        initEvents(view);
        return view;
    }

    @Override
    protected void initView(View mView) {
    }

    @Override
    protected void initEvents(View view) {
        // Validation runs top to bottom and returns at the first empty field after its toast;
        // description, mileage, driver and flow are not checked, so they may be sent empty.
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //检查数据，如果检查不成功，返回
                if(carApplyBegintime.getText().toString().equals("")){
                    Toast.makeText(getContext(),"请选择开始用车时间",Toast.LENGTH_SHORT).show();
                    return;
                }
                if(carApplyEndtime.getText().toString().equals("")){
                    Toast.makeText(getContext(),"请选择结束用车时间",Toast.LENGTH_SHORT).show();
                    return;
                }
                if(carApplyRequirement.getText().toString().equals("")){
                    Toast.makeText(getContext(),"请输入车辆要求",Toast.LENGTH_SHORT).show();
                    return;
                }
                if(carApplyReason.getText().toString().equals("")){
                    Toast.makeText(getContext(),"请输入用车原因",Toast.LENGTH_SHORT).show();
                    return;
                }
                Map map=new HashMap();
                map.put("begintime",carApplyBegintime.getText().toString());
                map.put("endtime",carApplyEndtime.getText().toString());
                map.put("requirement",carApplyRequirement.getText().toString());
                map.put("reason",carApplyReason.getText().toString());
                map.put("description",carApplyDescription.getText().toString());
                map.put("reqdriver",reqdriver);
                map.put("cardistance",cardistance);
                map.put("flowid",flowid);

                // The second argument matches the name of toaMobileCarApply_apply below, the
                // method that handles the insert reply.
                tryToGetData(RetroUtil.toaUrl+RetroUtil.toaMobileCarApply_apply,"toaMobileCarApply_apply",map,RequestType.INSERT);
            }
        });
        // Both time fields open the picker on click; the flag tells alertDate which field to set
        // and which one to compare against.
        carApplyBegintime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDate(true);
            }
        });
        carApplyEndtime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDate(false);
            }
        });
    }

    //初始化，读取数据
    private void loadJson() {
        Map map = new HashMap();
        // Unlike the detail fragment, which posts an id, this request sends only uiOperateState
        // "1"; the reply must carry the three option lists read below.
        map.put("uiOperateState", "1");
        tryToGetData(RetroUtil.toaUrl + RetroUtil.toaMobileCarApply_loadJson, map);
    }

    @Override
    public void loadDataSuccess(Object response) {
        super.loadDataSuccess(response);
        ResponseBean responseBean = (ResponseBean) response;

        // Any failed reply leaves all spinners empty and the three chosen values blank.
        if (responseBean == null || responseBean.getActionResult() == null || !responseBean.getActionResult().getSuccess()) {
            return;
        }

        Map map = responseBean.getDataMap();

        // The three lists are read directly from the data map, so the reply must include
        // approvelList, cardistanceList and reqdriverList.
        approvelList=(List<Map<String, String>>) map.get("approvelList");
        approveAdapter=new SimpleAdapter(getActivity(),approvelList,
                R.layout.toa_spinner_item_big, new String[]{"name"},new int[]{R.id.spinner_item});
        carApprovalFlow.setAdapter(approveAdapter);
        // With exactly one flow there is nothing to choose: its id is stored at once and the flow
        // row is hidden. toPlainString turns "1.2E3" into "1200" but keeps trailing zeros, so
        // "5.0" stays "5.0".
        if (approvelList.size()==1){
            Map mp=approvelList.get(0);
            flowid=new BigDecimal(mp.get("id").toString()).toPlainString();
            ll_flow.setVisibility(View.GONE);
        }
        carApprovalFlow.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Runs on each selection; the id goes through BigDecimal so a value like "1.2E3"
                // is sent as "1200" rather than in exponent form.
                flowid=((Map) approveAdapter.getItem(i)).get("id").toString();
                BigDecimal b=new BigDecimal(flowid);
                flowid=b.toPlainString();

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        cardistanceList=(List<Map<String, String>>)map.get("cardistanceList");
        cardistanceAdapter=new SimpleAdapter(getActivity(),cardistanceList,
                R.layout.toa_spinner_item_big, new String[]{"name"},new int[]{R.id.spinner_item});
        carApplyCardistance.setAdapter(cardistanceAdapter);
        carApplyCardistance.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Stores the item's code, not its displayed name.
                cardistance=((Map) cardistanceAdapter.getItem(i)).get("code").toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        reqdriverList=(List<Map<String, String>>)map.get("reqdriverList");
        reqdriverAdapter=new SimpleAdapter(getActivity(),reqdriverList,
                R.layout.toa_spinner_item_big, new String[]{"name"},new int[]{R.id.spinner_item});
        carApplyReqdriver.setAdapter(reqdriverAdapter);
        carApplyReqdriver.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                reqdriver=((Map) reqdriverAdapter.getItem(i)).get("code").toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }
    //用车申请
    public  void toaMobileCarApply_apply(ResponseBean res){
        // Only a successful result opens the dialog; a failed one shows nothing here.
        if(res.getActionResult().getSuccess()){
            //数据插入成功
            new AlertDialog.Builder(getContext()).setMessage("操作成功").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // RESULT_OK tells the launching activity that a request was added before this
                    // screen closes.
                    getActivity().setResult(Activity.RESULT_OK);
                    getActivity().finish();
                }
            }).show();
        }

    }

    /**
     * 弹框日期设置
     */
    private void alertDate(Boolean isStartDate) {
        new DatePickDialog(getActivity(), true).builder().setTitle("选择日期").setPositiveButton("确认", new DatePickListener() {
            @Override
            public void onClick(View view) {
                // Joins the picker's date and time parts with a space and compares the result with
                // the other field as text.
                String time = getDateValue().toString() + " " + getTimeValue().toString();
                String beginTime = carApplyBegintime.getText().toString();
                String endTime = carApplyEndtime.getText().toString();
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                // Text comparison follows time order only while both strings share the same
                // fixed-width format, as "08:30" sorts before "09:00". Equal times are refused in
                // both branches, and an empty other field skips the check.
                if(isStartDate){
                    if( !endTime.equals("") && time.compareTo(endTime)>=0 ){
                        BaseActivity.showToast(getActivity(), "请选择起始时间小于终止时间");
                    }else {
                        carApplyBegintime.setText(time);
                    }
                }else{
                    if( !beginTime.equals("") && beginTime.compareTo(time)>=0 ){
                        BaseActivity.showToast(getActivity(), "请选择终止时间大于起始时间");
                    }else {
                        carApplyEndtime.setText(time);
                    }
                }
            }
        }).setNegativeButton("取消", new DatePickListener() {
            @Override
            public void onClick(View view) {

            }
        }).show();
    }
}
