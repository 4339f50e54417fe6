/*
 * Shows a form that creates or edits a factory team and sends it to the server. loadContent
 * chooses the mode: with a "map" intent extra, showTeamInfo fills the String fields, the views and
 * id; without it, the team number row is hidden and id stays empty. Leader and line are picked in
 * list activities under request codes 200 and 201, and onActivityResult stores the results. Submit
 * validates the fields and posts the form to the insert endpoint when id is empty, otherwise to
 * the update endpoint.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.example.xiaojin20135.basemodule.fragment.base.BaseFragment;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.toa.activity.ToaFactoryLineListActivity;
import com.example.xiaojin20135.topsprosys.toa.activity.ToaFactoryUserListActivity;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

public class ToaContentDetailFragmentTeam extends BaseFragment {

    /**
     * Record passed in by the host activity; replaced in loadContent and read only by
     * showTeamInfo.
     */
    private Map dataMap = new HashMap();

    @BindView(R.id.ll_team_number)
    LinearLayout ll_team_number;
    @BindView(R.id.factory_team_teamname)
    EditText factoryTeamTeamname;
    @BindView(R.id.factory_team_teamcode)
    EditText factoryTeamTeamcode;
    @BindView(R.id.factory_team_teamnumber)
    TextView factoryTeamTeamnumber;
    @BindView(R.id.factory_team_teamleadername)
    TextView factoryTeamTeamleadername;
    @BindView(R.id.factory_team_teamline)
    TextView factoryTeamTeamline;
    @BindView(R.id.factory_team_description)
    TextView factoryTeamDescription;

    @BindView(R.id.btn_submit)
    Button btn_submit;

    /**
     * Form state shared by showTeamInfo, onActivityResult and the submit handler. An empty string
     * means unset: an empty id selects insert, and an empty leader or line name blocks submission.
     */
    String id = "",
            teamline = "",
            teamlinecode = "",
            productmanager ="",
            productmanagercode = "",
            teamleadername = "",
            teamleadercode = "",
            teamname = "",
            teamcode = "",
            description = "";


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.toa_fragment_detail_team, container, false);
        // initEvents and loadContent both dereference the @BindView fields, so they must run after
        // bindView has filled them from the inflated view.
        bindView(view);
        initEvents(view);
        loadContent();
        return view;
    }

    @Override
    protected void initView(View v) {

    }

    @Override
    protected void initEvents(View v) {

        factoryTeamTeamleadername.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("teamLeader",true);
                canGoForResult(ToaFactoryUserListActivity.class, 200,bundle);
            }
        });
        factoryTeamTeamline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                canGoForResult(ToaFactoryLineListActivity.class, 201);
            }
        });
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The two text fields are read at click time, while leader and line come from
                // state set earlier. The first empty value, checked in the order name, code,
                // leader, line, gets a toast and nothing is sent.
                teamname = factoryTeamTeamname.getText().toString();
                teamcode = factoryTeamTeamcode.getText().toString();
                if(teamname.equals("")){
                    Toast.makeText(getContext(),"请填写小组名称",Toast.LENGTH_SHORT).show();
                } else if(teamcode.equals("")){
                    Toast.makeText(getContext(),"请填写小组编号",Toast.LENGTH_SHORT).show();
                } else if(teamleadername.equals("")){
                    Toast.makeText(getContext(),"请选择组长信息",Toast.LENGTH_SHORT).show();
                } else if(teamline.equals("")){
                    Toast.makeText(getContext(),"请选择线体信息",Toast.LENGTH_SHORT).show();
                } else {
                    Map map = new HashMap();
                    String url = "";
                    // No record was loaded, so insert is used; otherwise the id goes into the map
                    // so the update can name the record.
                    if (id.equals("")) {
                        url = RetroUtil.toaMobileTeamInformation_insert;
                    } else {
                        url = RetroUtil.toaMobileTeamInformation_update;
                        map.put("id", id);
                    }
                    map.put("teamline", teamline);
                    map.put("teamlinecode", teamlinecode);
                    map.put("teamleadername", teamleadername);
                    map.put("teamleadercode", teamleadercode);
                    map.put("teamname", factoryTeamTeamname.getText().toString());
                    map.put("teamcode", factoryTeamTeamcode.getText().toString());
                    map.put("description", factoryTeamDescription.getText().toString());

                    // The full address is toaUrl plus the endpoint, and the endpoint alone is the
                    // second argument; RequestType.INSERT is passed in both modes.
                    tryToGetData(RetroUtil.toaUrl + url, url, map, RequestType.INSERT);
                }
            }

        });
    }

    private void loadContent() {
        // getSerializableExtra returns null when the activity was started without a "map" extra,
        // which is the create case.
        dataMap = (Map) getActivity().getIntent().getSerializableExtra("map");
        if (dataMap != null) {
            showTeamInfo();
        } else {
            ll_team_number.setVisibility(View.GONE);
        }
    }

    public void toaMobileTeamInformation_insert(ResponseBean bean) {
        // On success the result reaches the caller only when the user taps the dialog button,
        // which sets RESULT_OK and finishes the activity; on failure nothing happens here.
        if (bean.getActionResult().getSuccess()){
            new AlertDialog.Builder(getContext(),R.style.BDAlertDialog)
                    .setMessage("操作成功").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    getActivity().setResult(Activity.RESULT_OK);
                    getActivity().finish();
                }
            }).show();
        }
    }
    public void toaMobileTeamInformation_update(ResponseBean bean) {
        // Unlike the insert handler, this sets RESULT_OK at once and leaves the activity open
        // behind the alert.
        if (bean.getActionResult().getSuccess()){
            showAlertDialog(getContext(),"操作成功!");
            getActivity().setResult(Activity.RESULT_OK);
        }
    }

    private void showTeamInfo() {
        // BigDecimal.toPlainString drops any exponent: "1.0E7" becomes "10000000", the id later
        // sent with an update.
        id = new BigDecimal(dataMap.get("id").toString()).toPlainString();
        teamline = CommonUtil.isDataNull(dataMap, "teamline");
        teamlinecode = CommonUtil.isDataNull(dataMap, "teamlinecode");
        productmanager = CommonUtil.isDataNull(dataMap, "productmanager");
        productmanagercode = CommonUtil.isDataNull(dataMap, "productmanagercode");
        teamleadername = CommonUtil.isDataNull(dataMap, "teamleadername");
        teamleadercode = CommonUtil.isDataNull(dataMap, "teamleadercode");
        teamname = CommonUtil.isDataNull(dataMap, "teamname");
        teamcode = CommonUtil.isDataNull(dataMap, "teamcode");
        description = CommonUtil.isDataNull(dataMap, "description");

        factoryTeamTeamname.setText(teamname);
        factoryTeamTeamcode.setText(teamcode);
        // The team number is cut at its first dot, so "12.0" shows as "12"; an empty value shows
        // empty text.
        factoryTeamTeamnumber.setText(CommonUtil.isDataNull(dataMap, "teamnumber").equals("") ? "" : dataMap.get("teamnumber").toString().substring(0, dataMap.get("teamnumber").toString().indexOf(".")));

        factoryTeamTeamleadername.setText(teamleadername + "[" + teamleadercode + "]");
        factoryTeamTeamline.setText(teamline + "[" + teamlinecode + "]");
        factoryTeamDescription.setText(description.equals("") ? "" : description);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are used. The returned "code" and "name" go into the leader
        // fields for request 200 or the line fields for 201, in the same name[code] display format
        // showTeamInfo uses, and any other request code is ignored.
        if(resultCode == Activity.RESULT_OK){
            Bundle bundle = data.getExtras();
            String code = bundle.getString("code");
            String name = bundle.getString("name");
            switch (requestCode){
                case 200://组长
                    teamleadername = name;
                    teamleadercode = code;
                    factoryTeamTeamleadername.setText(teamleadername + "[" + teamleadercode + "]");
                    break;
                case 201://线体
                    teamline = name;
                    teamlinecode = code;
                    factoryTeamTeamline.setText(teamline + "[" + teamlinecode + "]");
                    break;
            }
        }
    }
}
