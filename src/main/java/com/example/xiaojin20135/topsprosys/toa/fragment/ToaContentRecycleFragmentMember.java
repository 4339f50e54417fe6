/*
 * Shows a paged, pull-to-refresh list of the members of one parent record and lets the user add or
 * delete them. The "map" and "subCodeName" arguments decide everything: the parent id is read once
 * in onCreateView, and subCodeName picks the row layout, the list, insert and delete endpoints,
 * the request key for the parent id and which fields each row shows. Every change (query filter,
 * insert, delete, refresh) goes back through loadFirstData, which resets page to 1 and calls
 * loadContent. Responses come back in loadDataSuccess for list loads and in deleteMember or
 * insertSuccess, whose names are passed as strings to tryToGetData.
 */
package com.example.xiaojin20135.topsprosys.toa.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xiaojin20135.basemodule.activity.BaseActivity;
import com.example.xiaojin20135.basemodule.fragment.base.BaseFragment;
import com.example.xiaojin20135.basemodule.fragment.recycle.PullToRefreshFragment;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

public class ToaContentRecycleFragmentMember extends PullToRefreshFragment {
    /**
     * Selects the variant; compared against "indexFactoryDispatchMember" and
     * "indexFactoryTeamMember" in initItemLayout, MyHolder and loadContent.
     */
    private String subCodeName ="";
    /**
     * Endpoint suffixes appended to RetroUtil.toaUrl; they stay empty unless initItemLayout
     * matches one of the two subCodeName values.
     */
    private String methodName = "";
    private String deleteMethodName = "";
    private String addMethodName = "";
    /**
     * Search filters sent on every list request; the empty default sends both keys with empty
     * values.
     */
    private String qry_name = "";
    private String qry_code = "";
    /**
     * Plain-string form of the parent record's id, sent as parentid, delegateworkid or teamid
     * depending on the call.
     */
    private String id = "";

    // request data
    private int rows = 30;

    public static ToaContentRecycleFragmentMember newInstance(BaseActivity baseActivity){
        ToaContentRecycleFragmentMember recycleFragment = new ToaContentRecycleFragmentMember();
        recycleFragment.setBaseActivity(baseActivity);
        return recycleFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        // Both subCodeName and id are set before the base onCreateView runs and before
        // loadFirstData, because the layout choice, row binding and request parameters all branch
        // on them.
        Map<String, Object> map = (Map<String, Object>)bundle.getSerializable("map");
        // Going through BigDecimal keeps a number from turning into exponent form in the request:
        // a Double of 1.0E10 gives the string "1.0E10", and toPlainString turns it into
        // "10000000000".
        BigDecimal idDecimal = new BigDecimal(map.get("id").toString());
        id = idDecimal.toPlainString();
        subCodeName = bundle.getString("subCodeName");
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.toa_fragment_content_recycle, container, false);
        initView(view);
        initEvents(view);
        loadFirstData();

        return view;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
    }

    @Override
    protected void initEvents(View view) {
        super.initEvents(view);
    }

    @Override
    protected void initItemLayout() {
        // A subCodeName matching neither branch leaves all three method names empty and the row
        // layout unset.
        if (subCodeName.equals("indexFactoryDispatchMember")){
            setLayoutResId(R.layout.toa_recycle_item_factory_dispatch_member);
            methodName = RetroUtil.toaMobileDelegateWorkLine_list;
            deleteMethodName = RetroUtil.toaMobileDelegateWorkLine_delete;
            addMethodName = RetroUtil.toaMobileDelegateWorkLine_insert;
        }else if (subCodeName.equals("indexFactoryTeamMember")){
            setLayoutResId(R.layout.toa_recycle_item_factory_team_member);
            deleteMethodName = RetroUtil.toaMobileTeamMemberInformation_delete;
            methodName = RetroUtil.toaMobileTeamMemberInformation_list;
            addMethodName = RetroUtil.toaMobileTeamMemberInformation_insert;
        }
        setListType(0,true,true,true);
    }

    @Override
    protected void MyHolder(BaseViewHolder helper, Object item) {
        Map map = (Map) item;
        // Values matching neither case set no text, so the row keeps the layout's own text.
        switch (subCodeName){
            case "indexFactoryDispatchMember":
                helper.setText(R.id.factory_member_name, CommonUtil.isDataNull(map,"membername") + "[" + CommonUtil.isDataNull(map,"membercode") + "]");
                helper.setText(R.id.factory_dispatch_isleave, CommonUtil.isDataNull(map,"dispisleave"));
                break;
            case "indexFactoryTeamMember":
                helper.setText(R.id.factory_member_name, CommonUtil.isDataNull(map,"name") + "[" + CommonUtil.isDataNull(map,"code") + "]");
                helper.setText(R.id.factory_member_phone, CommonUtil.isDataNull(map,"phone"));
                helper.setText(R.id.factory_member_teamrole, CommonUtil.isDataNull(map,"dispteamrole"));
                helper.setText(R.id.factory_member_memberlevel, CommonUtil.isDataNull(map,"dispmemberlevel"));
                helper.setText(R.id.factory_member_qry_iffactorymember, CommonUtil.isDataNull(map,"dispiffactorymember"));
                break;
        }
    }

    @Override
    protected void loadFirstData() {
        super.loadFirstData();
        // Resetting page here makes each refresh, filter change, insert and delete start again
        // from the first page.
        page = 1;
        loadContent();
    }

    @Override
    protected void itemClick(final int position) {
        new AlertDialog.Builder(getContext())
                .setMessage("确定删除该人员?")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The item is read when the user confirms, using the position captured at
                        // click time.
                        Map<String, Object> item = rvAdapter.getItem(position);
                        BigDecimal memberId = new BigDecimal(item.get("id").toString());
                        Map<String, String> map = new HashMap<>();
                        map.put("ids",memberId.toPlainString());
                        // "deleteMember" matches the public handler below that receives the
                        // response; ids carries one id in plain form.
                        tryToGetData(RetroUtil.toaUrl + deleteMethodName,"deleteMember",map);
                    }
                }).setNegativeButton("取消", null).show();
    }

    @Override
    protected void loadMoreData() {
        // page is raised before the request, so with rows at 30 the second load sends page=2,
        // rows=30.
        page++;
        loadContent();
    }

    private void loadContent(){
        Map<String, String> mapData = new HashMap<>();
        // Team members are keyed by parentid; every other variant, including an unmatched one, is
        // keyed by delegateworkid.
        if (subCodeName.equals("indexFactoryTeamMember")){
            mapData.put("parentid",id);
        }else {
            mapData.put("delegateworkid",id);
        }
        mapData.put("page", page + "");
        mapData.put("rows", rows + "");
        mapData.put("qry_name",qry_name);
        mapData.put("qry_code",qry_code);
        // Rows come back in ascending sortcode order.
        mapData.put("sord","asc");
        mapData.put("sidx","sortcode");
        tryToGetData(RetroUtil.toaUrl + methodName, mapData);
    }

    public void deleteMember(ResponseBean responseBean) {
        // On failure nothing happens here: no message and no reload.
        if (responseBean.getActionResult().getSuccess()){
            BaseActivity.showToast(getActivity(), "删除成功");
            // RESULT_OK tells the hosting activity's caller that the member list changed.
            getActivity().setResult(Activity.RESULT_OK);
            loadFirstData();
        }
    }

    @Override
    public void loadDataSuccess(Object data) {
        super.loadDataSuccess(data);
        // 设置下拉刷新UI
        super.loadDataSuccess();
        ResponseBean responseBean = (ResponseBean) data;
        if (responseBean.getActionResult().getSuccess()){
            // setEmpty is called only on the first page, before showList; later pages go straight
            // to showList.
            if (page == 1){
                setEmpty();
            }
            showList(responseBean.getListDataMap());
        }
    }

    /**
     * Note the argument order: code comes first, name second.
     */
    public void setFactoryMemberQuery(String qry_code,String qry_name) {
        this.qry_name = qry_name;
        this.qry_code = qry_code;
        loadFirstData();
    }

    public void refresh() {
        loadFirstData();
    }
    /**
     * Returns false for a null map, a missing key, a null value or a value whose toString is
     * empty; a value of 0 gives "0" and so returns true.
     */
    public Boolean isExist(Map data, String key) {
        if (data == null)
            return false;
        if (data.containsKey(key)){
            if (data.get(key) == null || TextUtils.isEmpty(data.get(key).toString()))
                return false;
            else
                return true;
        }else {
            return false;
        }
    }
    public void addTeamMember(String memberId, String memberName) {
        Map<String, String> param = new HashMap<>();
        param.put("teamid",id);
        param.put("name",memberName);
        // The caller's memberId is sent as code, and the parent id doubles as teamid.
        param.put("code",memberId);
        tryToGetData(RetroUtil.toaUrl + addMethodName,"insertSuccess",param, BaseFragment.RequestType.INSERT);
    }

    public void addDispatchMember(String membercode) {
        Map<String, String> param = new HashMap<>();
        param.put("delegateworkid",id);
        // Each "=" becomes ":", so "{code=A1}" is sent as "{code:A1}".
        param.put("staffs",membercode.replace("=",":"));
        tryToGetData(RetroUtil.toaUrl + addMethodName,"insertSuccess",param, BaseFragment.RequestType.INSERT);
    }

    /**
     * Handles responses to both add methods, matching the "insertSuccess" string they pass.
     */
    public void insertSuccess(ResponseBean responseBean){
        if (responseBean.getActionResult().getSuccess()){
            BaseActivity.showToast(getActivity(), "新增成员成功");
            getActivity().setResult(Activity.RESULT_OK);
            loadFirstData();
        }
    }
}
