/*
 * Loads one resignation record and shows it on a fixed form with an actual-leave-date field.
 * onCreateView inflates the layout, binds the views through ButterKnife, copies the routing
 * arguments in init, then sends the request in loadFirstData. The reply arrives in
 * loadDataSuccess: a successful, non-empty data map is rendered by showData, and a failed action
 * shows the server message as a toast. fromPage picks one of two display modes inside showData.
 * The list hooks from TinyRecycleFragment are left empty, since the page renders a single map.
 */
package com.example.xiaojin20135.topsprosys.hr.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xiaojin20135.basemodule.activity.BaseActivity;
import com.example.xiaojin20135.basemodule.fragment.recycle.TinyRecycleFragment;
import com.example.xiaojin20135.basemodule.listener.DatePickListener;
import com.example.xiaojin20135.basemodule.retrofit.bean.ActionResult;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.basemodule.view.DatePickDialog;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;

import java.util.HashMap;
import java.util.Map;

/**
 *  离职信息页面，显示基本信息
 */

public class LeaveDepartLeaderFragment extends TinyRecycleFragment<Map> {
    /**
     * init fills these from the fragment arguments. Bundle.getString returns null for an absent
     * key, and that null replaces the empty defaults.
     */
    private String methodName = "";
    private String sourceId = "";
    private String approvalOpinionInfo = "";
    private String fromPage = "";
    /**
     * Kept so that onDestroyView can release the bound view fields.
     */
    Unbinder unbinder;

    /**
     * The view fields are package-private so that LeaveDepartLeaderFragment_ViewBinding, in the
     * same package, can assign them and clear them.
     */
    TextView tvApprovalOpinion;
    TextView tvDispDeptId;
    TextView tvDispUserId;
    TextView tvLeaveReason;
    TextView tvWorkContact;
    TextView tvLeaveDate;
    TextView tvDocDate;
    TextView tvCarInfo;
    TextView tv_description;
    EditText etActualLeaveDate;
    ImageView ivActualLeaveDate;
    TextView tvDispEntryDate;

    /**
     * Each call creates and returns a new fragment. The arguments are not
     * set here. The caller must supply methodName, sourceId, approvalOpinionInfo and fromPage
     * before the view is created, because init reads them.
     */
    public static LeaveDepartLeaderFragment getInstance(BaseActivity baseActivity){
        LeaveDepartLeaderFragment leaveHrFragment = new LeaveDepartLeaderFragment();
        leaveHrFragment.setBaseActivity(baseActivity);
        return leaveHrFragment;
    }
    /**
     * Runs from onCreateView before loadFirstData, because the request URL (methodName) and the
     * record id (sourceId) both come from here.
     */
    private void init(){
        this.methodName = getArguments().getString("methodName");
        this.sourceId = getArguments().getString("sourceId");
        this.approvalOpinionInfo = getArguments().getString("approvalOpinionInfo");
        this.fromPage = getArguments().getString("fromPage");
    }

    @Override
    protected void MyHolder(BaseViewHolder helper, Map item) {

    }

    @Override
    protected void itemClick(int position) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base setup runs, but the view it returns is dropped and this fragment's own layout
        // is inflated instead.
        super.onCreateView(inflater,container,savedInstanceState);
        View rootView = inflater.inflate(R.layout.depart_fragment_leave,container,false);
        // Binding comes before init and before any data can arrive, because showData writes
        // straight into the bound fields.
        unbinder = ButterKnife.bind(this, rootView);
        super.initView(rootView);
        super.initEvents(rootView);
        init();
        // Must follow init. Otherwise sourceId and methodName would still be the empty defaults
        // when the request is built.
        loadFirstData();
        return rootView;
    }
    @Override
    protected void initItemLayout() {
        // The base class needs an item layout and a list type, although MyHolder here renders
        // nothing.
        setLayoutResId(R.layout.crm_recycle_item_contract);
        setListType(0, true);
    }

    @Override
    protected void loadFirstData() {
        // Parameters are loadType "3" and the record id. The URL is RetroUtil.HRURL with
        // methodName appended, so a methodName of "abc" sends the request to HRURL followed by
        // "abc".
        Map ps = new HashMap();
        ps.put("loadType","3");
        ps.put("id",this.sourceId);
        tryToGetData(RetroUtil.HRURL+methodName,ps);
    }
    @Override
    public void loadDataSuccess(Object responseBean) {
        // The base handler runs first. After that, a null response, a missing action result or an
        // empty data map leaves the form blank with no message.
        super.loadDataSuccess(responseBean);
        ResponseBean response = (ResponseBean)responseBean;
        if (null != response && null != response.getActionResult()){
            ActionResult actionResult = response.getActionResult();
            if(actionResult.getSuccess()){
                Map dataMap = response.getDataMap();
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
        this.tv_description.setText(CommonUtil.isDataNullAndView(dataMap,"description",tv_description));
        this.tvDispEntryDate.setText(CommonUtil.isDateNullView(dataMap,"entryDate",tvDispEntryDate));

        // The click listeners are attached only after data has loaded. Before a successful load,
        // tapping the date field or its icon does nothing.
        this.etActualLeaveDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDate();
            }
        });
        this.ivActualLeaveDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDate();
            }
        });

        // From the unapproved list, the opinion label is removed and the date field stays editable
        // through both the field and the icon. From any other page, the opinion is shown and the
        // field is prefilled.
        if(this.fromPage.equals("HrUnApproveListActivity")){
            CommonUtil.deleteView(this.tvApprovalOpinion);
        }else {
            this.tvApprovalOpinion.setText("审批意见："+this.approvalOpinionInfo);
            // An empty opinion hides the label, so the bare "审批意见：" prefix is never shown on its
            // own.
            if(this.approvalOpinionInfo.length() <= 0){
                this.tvApprovalOpinion.setVisibility(View.GONE);
            }
            // Only the icon is removed. The edit text keeps the listener set above, so tapping it
            // still opens the picker.
            CommonUtil.deleteView(this.ivActualLeaveDate);
            this.etActualLeaveDate.setText(CommonUtil.isDateNull(dataMap,"resignDate"));
            this.etActualLeaveDate.setBackgroundColor(getResources().getColor(R.color.white));
        }
    }
    private void alertDate() {
        // Confirm writes the picked value into etActualLeaveDate. Cancel leaves the current text
        // unchanged.
        new DatePickDialog(getActivity(), false).builder()
                .setTitle("请选择该员工实际离职日期")
                .setPositiveButton("确认", new DatePickListener() {
                    @Override
                    public void onClick(View view) {
                        // getDateValue comes from the DatePickListener and is converted with
                        // toString, so the text format is whatever that value produces.
                        String dateStr = getDateValue().toString();
                        etActualLeaveDate.setText(dateStr);
                    }
                }).setNegativeButton("取消", new DatePickListener() { //点击取消监听器
            @Override
            public void onClick(View view) {
            }
        }).show();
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
        // Sets every bound view field to null. Any later showData or picker callback would then
        // find those fields empty.
        unbinder.unbind();
    }
}
