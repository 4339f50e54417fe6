/*
 * Collects a team-transfer request: the user picks an outgoing team, a person from that team and
 * an incoming team, types a reason and a description, and submits. Each pick opens a list activity
 * for a result, and onActivityResult stores the returned code and name in the matching field pair,
 * showing them as name[code]. The submit button checks the fields in a fixed order and only then
 * calls submit, which posts all eight values. The reply goes to toaMobileHrDeptChange_apply, which
 * on success closes the host activity with RESULT_OK. The outgoing team has to be chosen before
 * the person.
 */
package com.example.xiaojin20135.topsprosys.toa.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xiaojin20135.basemodule.activity.BaseActivity;
import com.example.xiaojin20135.basemodule.fragment.base.BaseFragment;
import com.example.xiaojin20135.basemodule.fragment.recycle.TinyRecycleFragment;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.toa.activity.ToaFactoryTeamListActivity;
import com.example.xiaojin20135.topsprosys.toa.activity.ToaFactoryTeamMemberListActivity;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;

import java.util.HashMap;
import java.util.Map;

public class ToaContentDetailFragmentChangeDeptApply extends TinyRecycleFragment<Map> {
    Unbinder unbinder;

    /**
     * These view fields carry no binding annotations; ButterKnife.bind fills them through
     * ToaContentDetailFragmentChangeDeptApply_ViewBinding and unbind sets them back to null, so
     * they are usable only between onCreateView and onDestroyView.
     */
    TextView change_team_out;

    TextView change_dept_user;

    TextView change_team_in;

    TextView change_dept_reason;

    TextView change_dept_description;

    RecyclerView baseRvList;

    Button btn_submit;

    //入队队组
    private String inteamcode = "";
    /**
     * All six code/name fields start as empty strings, which the click handlers treat as not
     * chosen yet.
     */
    private String inteamname = "";
    //出库队组
    private String outteamcode = "";
    private String outteamname = "";
    //调动人
    private String usercode = "";
    private String username = "";

    public ToaContentDetailFragmentChangeDeptApply() {}

    public static ToaContentDetailFragmentChangeDeptApply getInstance(BaseActivity baseActivity){
        ToaContentDetailFragmentChangeDeptApply fragment=new ToaContentDetailFragmentChangeDeptApply();
        fragment.setBaseActivity(baseActivity);
        return fragment;
    }


    private void init(){
        // Turning off nested scrolling makes the list move with its scrolling parent instead of
        // scrolling on its own.
        baseRvList.setNestedScrollingEnabled(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.toa_fragment_detail_change_dept_apply, container, false);
        // Binding has to happen first, because initEvents and init call methods on the bound views
        // and would throw a NullPointerException on null fields.
        unbinder=ButterKnife.bind(this, view);
        super.initView(view);
        initEvents(view);
        init();
        loadFirstData();
        return view;
    }

    @Override
    protected void initEvents(View view) {
        super.initEvents(view);
        change_dept_user.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The member list is opened with teamcode set to the outgoing team, so that team
                // must be chosen first; request code 100 routes the pick back to onActivityResult.
                if(outteamcode.equals("")){
                    Toast.makeText(getContext(), R.string.outTeam, Toast.LENGTH_SHORT).show();
                }else{
                    Bundle bundle=new Bundle();
                    bundle.putString("teamcode", outteamcode);
                    bundle.putBoolean("multiple",false);
                    bundle.putBoolean("showDate",false);
                    canGoForResult(ToaFactoryTeamMemberListActivity.class, 100, bundle);
                }
            }
        });

        change_team_out.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The out and in pickers open the same list activity; only the request codes 101
                // and 102 tell onActivityResult which field pair to fill.
                canGoForResult(ToaFactoryTeamListActivity.class, 101);
            }
        });

        change_team_in.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                canGoForResult(ToaFactoryTeamListActivity.class, 102);
            }
        });
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in this order and stop at the first failure, showing one toast; the
                // incoming team is checked by name and the others by code. Example: in team code
                // T01 and out team code T01 pass every earlier check, hit sameTeam, and nothing is
                // sent.
                if (inteamname.equals("")) {
                    Toast.makeText(getContext(), R.string.inTeam, Toast.LENGTH_SHORT).show();
                } else if (usercode.equals("")) {
                    Toast.makeText(getContext(), R.string.changeUser, Toast.LENGTH_SHORT).show();
                } else if (outteamcode.equals("")) {
                    Toast.makeText(getContext(), R.string.outTeam, Toast.LENGTH_SHORT).show();
                } else if (change_dept_reason.getText().toString().equals("")) {
                    Toast.makeText(getContext(), R.string.changeReason, Toast.LENGTH_SHORT).show();
                } else if(inteamcode.equals(outteamcode)){
                    Toast.makeText(getContext(), R.string.sameTeam, Toast.LENGTH_SHORT).show();
                } else {
                    submit();
                }
            }
        });

    }

    @Override
    protected void initItemLayout() {
        setLayoutResId(R.layout.toa_recycle_item_overtime_member);
        setListType(0,true);
    }

    @Override
    protected void MyHolder(BaseViewHolder helper, Map item) {

    }

    @Override
    protected void loadFirstData() {
    }

    @Override
    protected void loadMoreData() {

    }

    @Override
    protected void itemClick(int poi) {

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves every field unchanged; for RESULT_OK the result Intent's extras
        // are read for code and name strings.
        if(resultCode == Activity.RESULT_OK) {
            Bundle bundle=data.getExtras();
            switch (requestCode){
                case 100:
                    usercode = bundle.getString("code");
                    username = bundle.getString("name");
                    // Shown as name[code]; for example, name Ops and code T01 display as Ops[T01].
                    change_dept_user.setText(username+"["+usercode+"]");
                break;
                case 101:
                    outteamcode = bundle.getString("code");
                    outteamname = bundle.getString("name");
                    change_team_out.setText(outteamname+"["+outteamcode+"]");

                    //选择出库队组之后就把当前页面已选择调动人置空
                    usercode = "";
                    username = "";
                    change_dept_user.setText(R.string.changeUser);
                break;
                case 102:
                    inteamcode = bundle.getString("code");
                    inteamname = bundle.getString("name");
                    change_team_in.setText(inteamname+"["+inteamcode+"]");
                    break;
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Calls the binding's unbind, which nulls the view fields; a second call would throw
        // IllegalStateException.
        unbinder.unbind();

    }

    @Override
    public void loadDataSuccess(Object data) {
        super.loadDataSuccess(data);
        ResponseBean responseBean= (ResponseBean) data;
        // Failed or missing responses return early; a successful one ends in setEmpty.
        if (responseBean==null || responseBean.getActionResult()==null || !responseBean.getActionResult().getSuccess()) return;
        responseBean.getDataMap();
        setEmpty();

    }

    /**
     * 提交
     */
    public void submit() {
        // Eight entries: the six code/name fields plus the description and reason text, both read
        // from the views at the moment of submitting.
        Map map = new HashMap();
        map.put("inteamcode", inteamcode);
        map.put("inteamname", inteamname);
        map.put("outteamcode", outteamcode);
        map.put("outteamname", outteamname);
        map.put("usercode", usercode);
        map.put("username", username);
        map.put("description", change_dept_description.getText().toString());
        map.put("reason", change_dept_reason.getText().toString());
        // The second argument matches the name of toaMobileHrDeptChange_apply below, which handles
        // the reply; the request is sent as INSERT.
        tryToGetData(RetroUtil.toaUrl + RetroUtil.toaMobileHrDeptChange_apply, "toaMobileHrDeptChange_apply", map, BaseFragment.RequestType.INSERT);
    }

    /**
     * 提交调队申请
     *
     * @param responseBean
     */
    public void toaMobileHrDeptChange_apply(ResponseBean responseBean) {
        // Only a successful action shows the confirmation dialog, and a failed one does nothing
        // here; pressing its button sets RESULT_OK on the host activity and finishes it.
        if (responseBean.getActionResult().getSuccess()) {
            AlertDialog alertDialog = new AlertDialog.Builder(getContext()).
                    setMessage("提交成功").setPositiveButton("确定",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            getActivity().setResult(Activity.RESULT_OK);
                            getActivity().finish();

                        }
                    }).show();
        }
    }


}
