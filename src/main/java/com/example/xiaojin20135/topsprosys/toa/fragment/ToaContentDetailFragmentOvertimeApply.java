/*
 * Builds and submits an overtime request. On load, the screen fetches the current handler and a
 * list of approval flows from the server. The user picks a team, then adds members of that team as
 * overtime rows. Submitting posts the team, the chosen flow, the reason, the description and the
 * member list as JSON. State lives in fields: the team picker result fills teamcode, teamname,
 * parentid and deptcode; the member picker result is appended to staffs, which is also the list
 * the recycler shows; the spinner selection fills flowid. A team must be chosen before members can
 * be added, changing the team empties staffs, and a successful submit closes the host activity
 * with RESULT_OK.
 */
package com.example.xiaojin20135.topsprosys.toa.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xiaojin20135.basemodule.activity.BaseActivity;
import com.example.xiaojin20135.basemodule.fragment.base.BaseFragment;
import com.example.xiaojin20135.basemodule.fragment.recycle.TinyRecycleFragment;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.toa.activity.ToaFactoryTeamListActivity;
import com.example.xiaojin20135.topsprosys.toa.activity.ToaFactoryTeamMemberListActivity;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;
import com.google.gson.Gson;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 工时申请
 */

public class ToaContentDetailFragmentOvertimeApply extends TinyRecycleFragment<Map> {
    /**
     * Id of the approval flow chosen in the spinner. It stays empty until showData installs an
     * adapter and a selection fires, and submit does nothing at all while it is empty.
     */
    private String flowid = "";
    /**
     * Team code from the team picker. Empty means no team is chosen, which blocks both adding
     * members and submitting.
     */
    private String teamcode = "";
    private String teamname = "";
    private String deptcode = "";
    /**
     * Comma-terminated usercodes of the current rows, rebuilt on every add-member click and passed
     * to the member picker; for example, usercodes A and B give "A,B,".
     */
    private String selectedUsercodes = "";
    /**
     * Overtime rows, each a map holding at least usercode, username and overtimedate. The same
     * list is submitted and drawn by the recycler.
     */
    private List<Map> staffs = new ArrayList<>();
    /**
     * Id of the chosen team, handed on to the member picker.
     */
    private String parentid = "";
    /**
     * Creates a new instance on each call and gives it the host activity before any view is built.
     */
    public static ToaContentDetailFragmentOvertimeApply getInstance(BaseActivity baseActivity) {
        ToaContentDetailFragmentOvertimeApply fragment = new ToaContentDetailFragmentOvertimeApply();
        fragment.setBaseActivity(baseActivity);
        return fragment;
    }

    @BindView(R.id.factory_overtime_flow)
    Spinner factoryOvertimeFlow;
    @BindView(R.id.factory_overtime_teamname)
    TextView factoryOvertimeTeamname;
    @BindView(R.id.factory_overtime_handlename)
    TextView factoryOvertimeHandlename;
    @BindView(R.id.factory_overtime_description)
    EditText factoryOvertimeDescription;
    @BindView(R.id.factory_overtime_reason)
    EditText factoryOvertimeReason;
    @BindView(R.id.factory_add_member)
    TextView factoryAddMember;
    @BindView(R.id.base_rv_list)
    RecyclerView baseRvList;
    @Override
    protected void loadMoreData() {

    }
    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.toa_fragment_detail_overtime_apply, container, false);
        // Binding must come before initView and init, which read bound views such as baseRvList.
        unbinder = ButterKnife.bind(this, view);
        super.initView(view);
        initEvents(view);
        init();
        // Loading runs last, so that showData on the response finds its views already bound.
        loadFirstData();
        return view;
    }

    private void init(){
        // Turns off nested scrolling on the recycler, so scroll gestures are not handled by the
        // list itself.
        baseRvList.setNestedScrollingEnabled(false);
    }
    @Override
    protected void initEvents(View view) {
        super.initEvents(view);
        factoryAddMember.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                // Members are picked per team, so the picker is refused until a team code is set.
                if(teamcode.equals("")){
                    Toast.makeText(getContext(), "请先选择班组", Toast.LENGTH_SHORT).show();
                }else{
                    Bundle bundle = new Bundle();
                    bundle.putString("teamcode",teamcode);
                    bundle.putString("deptcode",deptcode);
                    bundle.putString("parentid",parentid);
                    // Reset before rebuilding; otherwise codes from an earlier click would be
                    // repeated.
                    selectedUsercodes = "";
                    for(Map map : staffs){
                        selectedUsercodes = selectedUsercodes + map.get("usercode")+",";
                    }
                    bundle.putString("selectedUsercodes",selectedUsercodes);
                    bundle.putBoolean("multiple",true);
                    // Request code 100 routes the picked members to the first case of
                    // onActivityResult.
                    canGoForResult(ToaFactoryTeamMemberListActivity.class,100,bundle);
                }

            }
        });
        factoryOvertimeTeamname.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                // Confirmation is asked only when there are rows to lose. The rows are cleared
                // only once a team comes back, in case 101 of onActivityResult.
                if(staffs != null && staffs.size() > 0){
                    new AlertDialog.Builder(getContext(),R.style.BDAlertDialog)
                            .setMessage("更改班组会清空加班员工信息列表，是否继续")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    canGoForResult(ToaFactoryTeamListActivity.class, 101);
                                }
                            }).setNegativeButton("取消",null).show();

                }else{
                    canGoForResult(ToaFactoryTeamListActivity.class,101);
                }
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves the team and the staff untouched.
        if(resultCode == Activity.RESULT_OK){
            Bundle bundle = data.getExtras();
            switch (requestCode){
                case 100:
                    // Each picked member is checked against staffs, including members added
                    // earlier in this same loop. A duplicate raises an alert naming the user and
                    // is dropped, while the others are kept.
                    List<Map> userList = (List<Map>) bundle.getSerializable("staff");
                    for(Map map:userList){
                        if(isRepeat(map)){
                            showAlertDialog(getContext(),"选择加班人员重复，"+map.get("username").toString()+"添加失败，请检查");

                        }else{
                            staffs.add(map);
                        }

                    }
                    // setEmpty followed by showList redraws the recycler from staffs.
                    setEmpty();
                    showList(staffs);

                    break;
                case 101:
                    teamcode = bundle.getString("code");
                    teamname = bundle.getString("name");
                    parentid = bundle.getString("id");
                    deptcode = bundle.getString("deptcode");
                    factoryOvertimeTeamname.setText(teamname+"["+teamcode+"]");
                    // The rows belong to the previous team, so the list is emptied and redrawn.
                    staffs.clear();
                    setEmpty();
                    showList(staffs);


                    break;
            }

        }
    }

    /**
     * Two rows clash when their overtimedate values are equal and either their usercodes match or
     * either usercode is "ALL". For example, a new row for "ALL" clashes with any existing row on
     * the same overtimedate, while usercodes A and B on the same date do not. A null usercode or
     * overtimedate in either map throws NullPointerException.
     */
    private Boolean isRepeat(Map map){
        for(Map cmap:staffs){
            if(!cmap.get("usercode").equals(map.get("usercode").toString())&& !"ALL".equals(map.get("usercode").toString()) && !"ALL".equals(cmap.get("usercode").toString())){
                continue;
            }
            if(cmap.get("overtimedate").equals( map.get("overtimedate").toString())){
                return true;
            }
        }
        return false;
    }

    @Override
    protected void initItemLayout() {
        setLayoutResId(R.layout.toa_recycle_item_overtime_member);
        setListType(0,true);
    }

    @Override
    protected void MyHolder(BaseViewHolder baseViewHolder, Map map) {
        // Shows the name with the code in brackets, e.g. "Name[001]".
        baseViewHolder.setText(R.id.factory_overtime_username,CommonUtil.isDataNull(map,"username")+"["+CommonUtil.isDataNull(map,"usercode")+"]");
        String overtimeDate = CommonUtil.isDataNull(map,"overtimedate");
        String starttime = CommonUtil.isDataNull(map,"starttime");
        String endtime = CommonUtil.isDataNull(map,"endtime");
        // A date longer than 10 characters is cut to its first 10, which is the yyyy-MM-dd part of
        // a yyyy-MM-dd HH:mm:ss value. Shorter values are shown as they are.
        if(overtimeDate.length()>10){
            baseViewHolder.setText(R.id.factory_overtime_overtimedate,overtimeDate.substring(0,10));
        }else{
            baseViewHolder.setText(R.id.factory_overtime_overtimedate,CommonUtil.isDataNull(map,"overtimedate"));
        }
        // A time longer than 15 characters shows characters 11 to 15, which is the HH:mm of a
        // yyyy-MM-dd HH:mm:ss value.
        if(starttime.length()>15){
            baseViewHolder.setText(R.id.factory_overtime_starttime,starttime.substring(11,16));
        }else{
            baseViewHolder.setText(R.id.factory_overtime_starttime,CommonUtil.isDataNull(map,"starttime"));
        }
        if(endtime.length()>15){
            baseViewHolder.setText(R.id.factory_overtime_endtime,endtime.substring(11,16));
        }else{
            baseViewHolder.setText(R.id.factory_overtime_endtime,CommonUtil.isDataNull(map,"endtime"));
        }
        baseViewHolder.setText(R.id.factory_overtime_overtimehours,CommonUtil.isDataNull(map,"overtimehours"));
        baseViewHolder.setText(R.id.factory_overtime_description,CommonUtil.isDataNull(map,"description"));

    }

    @Override
    protected void loadFirstData() {
        Map map = new HashMap();
        map.put("uiOperateState","1");
        // The reply is handled in loadDataSuccess, which fills the handler and the flow list.
        tryToGetData(RetroUtil.toaUrl+RetroUtil.toaMobileHrOvertime_loadJson,map);
    }

    @Override
    protected void itemClick(final int position) {
        // The confirmation names the row's user. The row is looked up again by position when the
        // user confirms.
        String username = CommonUtil.isDataNull(rvAdapter.getItem(position),"username");
        new AlertDialog.Builder(getContext(),R.style.BDAlertDialog)
                .setMessage("确定删除"+username+"?")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Map object = rvAdapter.getItem(position);
                        // Removal goes by the map found in staffs. If the adapter item is not in
                        // staffs, nothing changes.
                        int index = staffs.indexOf(object);
                        if(index != -1){
                            staffs.remove(object);
                            setEmpty();
                            showList(staffs);
                        }
                    }
                }).setNegativeButton("取消",null).show();
    }
    public void showData(Map map){
        factoryOvertimeHandlename.setText(CommonUtil.isDataNull(map,"handleusername")+ "[" + CommonUtil.isDataNull(map,"handleusercode")+"]");
        // The response's approvelList feeds the spinner, with each item showing its name. Each
        // call replaces the earlier adapter.
        approvelList = (List<Map<String,String>>)map.get("approvelList");
        approveAdapter = new SimpleAdapter(getActivity(),approvelList,R.layout.toa_spinner_item,new String[] { "name" },new int[] { R.id.spinner_item });
        factoryOvertimeFlow.setAdapter(approveAdapter);
        factoryOvertimeFlow.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long id) {
                // The selected item's id is copied into flowid, which submit checks and sends.
                Map map = (Map) approveAdapter.getItem(i);
                flowid = map.get("id").toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }
    /**
     * Adapter and data for the flow spinner, both replaced on each showData.
     */
    SimpleAdapter approveAdapter;
    private List<Map<String, String>> approvelList;
    @Override
    public void loadDataSuccess(Object obj) {
        super.loadDataSuccess(obj);
        ResponseBean responseBean = (ResponseBean) obj;
        // Only a response whose action result reports success fills the form. Any other response
        // leaves the form as it was.
        if (null != responseBean && null != responseBean.getActionResult() && responseBean.getActionResult().getSuccess()) {
            showData(responseBean.getDataMap());
            setEmpty();
        }
    }
    /**
     * Checks the team, then the reason, then the staff, in that order. It toasts the first missing
     * item and stops; otherwise it posts the form as an insert request under the name
     * toaMobileHrOvertime_apply.
     */
    public void submit(){
        if(!flowid.equals("")){
            Map postMap = new HashMap();
            // The id is normalized through BigDecimal, so a number in exponent form is sent as
            // plain digits; for example, "1E+3" becomes "1000". A non-numeric id throws
            // NumberFormatException.
            flowid = new BigDecimal(flowid).toPlainString();
            // staffs is sent as one JSON array string under the key staffs.
            String staffJson =new Gson().toJson(staffs);
            if(TextUtils.isEmpty(teamcode)){
                Toast.makeText(getContext(),"请选择班组",Toast.LENGTH_SHORT).show();
                return;
            }
            if(TextUtils.isEmpty(factoryOvertimeReason.getText())){
                Toast.makeText(getContext(),R.string.factory_overtime_reason_hint,Toast.LENGTH_SHORT).show();
                return;
            }
            if(staffs == null || staffs.size() == 0){
                Toast.makeText(getContext(),"请添加加班员工",Toast.LENGTH_SHORT).show();
            }else {
                postMap.put("teamcode", teamcode);
                postMap.put("teamname", teamname);
                postMap.put("flowid", flowid);
                postMap.put("staffs", staffJson);
                postMap.put("description",factoryOvertimeDescription.getText().toString());
                postMap.put("reason",factoryOvertimeReason.getText().toString());
                tryToGetData(RetroUtil.toaUrl + RetroUtil.toaMobileHrOvertime_apply, "toaMobileHrOvertime_apply", postMap, BaseFragment.RequestType.INSERT);
            }
        }
    }

    /**
     * The method's name matches the string given to tryToGetData in submit. On success, confirming
     * the dialog closes the host activity with RESULT_OK. A failed result shows nothing here.
     */
    public void toaMobileHrOvertime_apply(ResponseBean responseBean){
        if(responseBean.getActionResult().getSuccess()){
            new AlertDialog.Builder(getContext(),R.style.BDAlertDialog)
                    .setMessage("提交成功")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            getActivity().setResult(Activity.RESULT_OK);
                            getActivity().finish();
                        }
                    }).show();

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the ButterKnife bindings, so the fragment keeps no references to destroyed views.
        unbinder.unbind();
    }
}
