/*
 * Loads one resignation record, shows it including the owed amount, and for leaders adds a
 * handover-person picker. onCreateView binds the views, then init reads the arguments and wires
 * the picker click. loadFirstData sends the request, and loadDataSuccess keeps the returned map in
 * dataMapGet before showData fills the views. Tapping the handover field opens
 * HrHandOverShowUserListActivity for a result. onActivityResult then stores the chosen code and
 * name and displays the name. The host reads the choice through the getters, and getShowHanderOver
 * tells it whether the handover section was shown.
 */
package com.example.xiaojin20135.topsprosys.hr.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xiaojin20135.basemodule.activity.BaseActivity;
import com.example.xiaojin20135.basemodule.fragment.recycle.TinyRecycleFragment;
import com.example.xiaojin20135.basemodule.retrofit.bean.ActionResult;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.hr.activity.HrHandOverShowUserListActivity;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;

import java.util.HashMap;
import java.util.Map;

public class LeaveFragment extends TinyRecycleFragment<Map> {
    Unbinder unbinder;
    private String methodName = "";
    private String sourceId = "";
    private String approvalOpinionInfo = "";
    private String fromPage = "";
    private String handoverUserCode = "";
    private String handoverUserName = "";
    /**
     * Set only by showData, and true only when the handover row was made visible.
     */
    private Boolean isShowHanderOver = false;
    /**
     * Request code that links the handover picker launch to its branch in onActivityResult.
     */
    public static final int HANDOVER_PERSON= 100;
    /**
     * Holds the most recent map from a successful response, which may be null or empty. The
     * handover click reads userCode from it.
     */
    private Map dataMapGet;
    TextView tvApprovalOpinion;
    TextView tvDispDeptId;
    TextView tvDispUserId;
    TextView tvLeaveReason;
    TextView tvWorkContact;
    TextView tvCarInfo;
    TextView tvLeaveDate;
    TextView tvDocDate;
    TextView tv_owedMoney;
    TextView tv_description;
    TextView tvDispEntryDate;
    LinearLayout lihandover;
    EditText editHandoverPerson;

    /**
     * This flag is static, so every LeaveFragment shares it. Each getInstance call overwrites it,
     * and fragments created earlier then see the newest value.
     */
    private static Boolean isLeader = false;

    /**
     * The one-argument factory resets the shared leader flag to false.
     */
    public static LeaveFragment getInstance(BaseActivity baseActivity){
        LeaveFragment leaveFragment = new LeaveFragment();
        leaveFragment.setBaseActivity(baseActivity);
        leaveFragment.setLeader(false);
        return leaveFragment;
    }

    public static LeaveFragment getInstance(BaseActivity baseActivity,boolean isLeader){
        LeaveFragment leaveFragment = new LeaveFragment();
        leaveFragment.setBaseActivity(baseActivity);
        leaveFragment.setLeader(isLeader);
        return leaveFragment;
    }
    private void init(){
        this.methodName = getArguments().getString("methodName");
        this.sourceId = getArguments().getString("sourceId");
        this.approvalOpinionInfo = getArguments().getString("approvalOpinionInfo");
        this.fromPage = getArguments().getString("fromPage");
        // dataMapGet is read when the field is tapped, not when init runs. The userCode sent is
        // therefore taken from the record once its load has finished.
        this.editHandoverPerson.setOnClickListener((View v) ->{
            Bundle bundle = new Bundle();
            bundle.putString("id", this.sourceId);
            bundle.putString("userCode", CommonUtil.isDataNull(this.dataMapGet, "userCode"));
            // The pick comes back through onActivityResult with the request code HANDOVER_PERSON.
            canGoForResult(HrHandOverShowUserListActivity.class,HANDOVER_PERSON,bundle);
        });
    }

    @Override
    protected void MyHolder(BaseViewHolder helper, Map item) {

    }

    @Override
    protected void itemClick(int position) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater,container,savedInstanceState);
    
        View rootView = inflater.inflate(R.layout.hr_fragment_leave,container,false);
        unbinder = ButterKnife.bind(this, rootView);
        super.initView(rootView);
        super.initEvents(rootView);
        init();
        loadFirstData();
        return rootView;
    }
    @Override
    protected void initItemLayout() {
        setLayoutResId(R.layout.crm_recycle_item_contract);
        setListType(0, true);
    }

    @Override
    protected void loadFirstData() {
        Map ps = new HashMap();
        ps.put("loadType","3");
        ps.put("id",this.sourceId);
        tryToGetData(RetroUtil.HRURL+methodName,ps);
    }
    @Override
    public void loadDataSuccess(Object responseBean) {
        super.loadDataSuccess(responseBean);
        ResponseBean response = (ResponseBean)responseBean;
        if (null != response && null != response.getActionResult()){
            ActionResult actionResult = response.getActionResult();
            if(actionResult.getSuccess()){
                Map dataMap = response.getDataMap();
                // Stored before the size check, so even an empty map replaces the previously held
                // one.
                this.dataMapGet = dataMap;
                if(null != dataMap && dataMap.size() > 0){
                    showData(dataMap);
                }
            }else{
                BaseActivity.showToast(getActivity(),actionResult.getMessage());
            }
        }

    }
    private void showData(Map dataMap){
        this.tvDispDeptId.setText(CommonUtil.getTrimString(dataMap,"dispDeptId"));
        this.tvDispUserId.setText(CommonUtil.getTrimString(dataMap,"dispUserId"));
        this.tvLeaveReason.setText(CommonUtil.getTrimString(dataMap,"reason"));
        this.tvWorkContact.setText(CommonUtil.getTrimString(dataMap,"workDescription"));
        this.tvCarInfo.setText(CommonUtil.getTrimString(dataMap,"carDescription"));
        this.tvLeaveDate.setText(CommonUtil.getDate(dataMap,"resignDate"));
        this.tvDocDate.setText(CommonUtil.getDateAndTime(dataMap,"submitDate"));
        this.tv_owedMoney.setText(CommonUtil.getMoney(dataMap,"owedMoney"));
        this.tv_description.setText(CommonUtil.isDataNullAndView(dataMap,"description",tv_description));
        this.tvDispEntryDate.setText(CommonUtil.isDateNullView(dataMap,"entryDate",tvDispEntryDate));
        //非待审批列表进入且有审批意见时才展示意见
        if(this.fromPage.equals("HrUnApproveListActivity")
                || approvalOpinionInfo.length() <= 0){
            CommonUtil.deleteView(this.tvApprovalOpinion);
        }else{
            this.tvApprovalOpinion.setText("审批意见："+this.approvalOpinionInfo);
        }

        //申请人为负责人且isLeader为真时显示交接人
        if (CommonUtil.getTrimString(dataMap, "isLeader").equals("1") && getLeader()) {
            lihandover.setVisibility(View.VISIBLE);
            setShowHanderOver(true);
        } else {
            lihandover.setVisibility(View.GONE);
            setShowHanderOver(false);
        }


    }

    /**
     * 加载更多数据
     */
    @Override
    protected void loadMoreData() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled. A cancelled pick leaves the earlier handover code, name and
        // text unchanged.
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                    case HANDOVER_PERSON:
                        // The picker returns the person's name in the "name" extra and their code
                        // in the "code" extra. The name is both stored and displayed.
                        String name = data.getStringExtra("name");
                        this.setHandoverUserCode(data.getStringExtra("code"));
                        this.setHandoverUserName(name);
                        this.editHandoverPerson.setText(name);
                        break;
                }
                break;
        }

    }

    /**
     * Returns the static value, which the most recent getInstance call on any LeaveFragment set.
     */
    public Boolean getLeader() {
        return isLeader;
    }

    public void setLeader(Boolean leader) {
        isLeader = leader;
    }

    public String getHandoverUserCode() {
        return handoverUserCode;
    }

    public void setHandoverUserCode(String handoverUserCode) {
        this.handoverUserCode = handoverUserCode;
    }

    public String getHandoverUserName() {
        return handoverUserName;
    }

    public void setHandoverUserName(String handoverUserName) {
        this.handoverUserName = handoverUserName;
    }

    public Boolean getShowHanderOver() {
        return isShowHanderOver;
    }

    public void setShowHanderOver(Boolean showHanderOver) {
        isShowHanderOver = showHanderOver;
    }

    /**
     * Returns the bound EditText, which is null after onDestroyView has run unbind.
     */
    public EditText getEditHandoverPerson() {
        return editHandoverPerson;
    }

    /**
     * Replaces the field directly. The next unbind sets whatever view it holds back to null.
     */
    public void setEditHandoverPerson(EditText editHandoverPerson) {
        this.editHandoverPerson = editHandoverPerson;
    }
}
