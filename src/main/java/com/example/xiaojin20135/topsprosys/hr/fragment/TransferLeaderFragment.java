/*
 * Read-only view of one transfer record, loaded by id from the HR endpoint named by the
 * "methodName" argument. onCreateView binds the annotated views, reads the arguments in init and
 * requests the record; loadDataSuccess passes a non-empty data map to showData. showData fills
 * fixed fields and removes the rows whose trimmed value is empty, such as pay check, transfer-in
 * date, department and post. fromPage decides the rest: from "HrUnApproveListActivity" the
 * approval opinion is removed and the assessment box is shown, while from any other page the
 * assessment box is hidden and the opinion is shown only when non-empty.
 */
package com.example.xiaojin20135.topsprosys.hr.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xiaojin20135.basemodule.activity.BaseActivity;
import com.example.xiaojin20135.basemodule.fragment.recycle.TinyRecycleFragment;
import com.example.xiaojin20135.basemodule.retrofit.bean.ActionResult;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;

import java.util.HashMap;
import java.util.Map;

public class TransferLeaderFragment extends TinyRecycleFragment<Map> {
    @BindView(R.id.tv_approval_opinion) TextView tvApprovalOpinion;
    @BindView(R.id.tv_disp_dept_id)
    TextView tvDispDeptId;
    @BindView(R.id.tv_disp_user_id) TextView tvDispUserId;
    @BindView(R.id.ll_payCheck) LinearLayout ll_payCheck;
    @BindView(R.id.tv_payCheck) TextView tv_payCheck;
    @BindView(R.id.tv_transfer_apply_reason) TextView tvTransferApplyReason;
    @BindView(R.id.tv_work_assess) TextView tvWorkAssess;
    @BindView(R.id.tv_transfer_apply_date) TextView tvTransferApplyDate;
    @BindView(R.id.ll_transfer_apply_in_date) LinearLayout llTransferApplyInDate;
    @BindView(R.id.tv_transfer_apply_in_date) TextView tvTransferApplyInDate;
    @BindView(R.id.tv_doc_date) TextView tvDocDate;
    @BindView(R.id.ll_transfer_dept) LinearLayout llTransferDept;
    @BindView(R.id.ll_transfer_post) LinearLayout llTransferPost;
    @BindView(R.id.tv_transfer_dept) TextView tvTransferDept;
    @BindView(R.id.tv_transfer_post) TextView tvTransferPost;
    @BindView(R.id.tv_description)
    TextView tv_description;
    @BindView(R.id.tv_disp_user_dept) TextView tv_disp_userdept;
    @BindView(R.id.tv_submitter) TextView tv_submitter;
    @BindView(R.id.et_transfer_assess) EditText et_transfer_assess;
    private String methodName="";
    private String sourceId = "";
    private String approvalOpinionInfo="";
    private String fromPage = "";
    Unbinder unbinder;
    /**
     * The caller must supply arguments with methodName, sourceId, approvalOpinionInfo and fromPage
     * before the view is created.
     */
    public static TransferLeaderFragment getInstance(BaseActivity activity) {
        TransferLeaderFragment transferFragment = new TransferLeaderFragment();
        transferFragment.setBaseActivity(activity);
        return transferFragment;
    }

    private void init(){
        this.methodName = getArguments().getString("methodName");
        this.sourceId = getArguments().getString("sourceId");
        this.approvalOpinionInfo = getArguments().getString("approvalOpinionInfo");
        this.fromPage = getArguments().getString("fromPage");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,  @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater,container,savedInstanceState);

        View rootView = inflater.inflate(R.layout.hr_fragment_transfer, container, false);
        unbinder = ButterKnife.bind(this, rootView);

        super.initView(rootView);
        super.initEvents(rootView);
        // init has to precede loadFirstData, which builds its URL and id from the values init
        // reads.
        init();
        loadFirstData();
        return rootView;
    }



    /**
     * 设置item的布局
     */
    @Override protected void initItemLayout() {
        this.setLayoutResId(R.layout.crm_recycle_item_contract);
        this.setListType(0, true);
    }

    /**
     * list的 Item 点击的监听
     */
    @Override
    protected void itemClick(int position) {

    }

    /**
     * 加载首页数据
     */
    @Override
    protected void loadFirstData() {
        Map map = new HashMap();
        map.put("loadType","3");
        map.put("id",this.sourceId);
        // The request map carries loadType and the record id, and the URL is RetroUtil.HRURL
        // followed by methodName.
        this.tryToGetData(RetroUtil.HRURL+methodName, map);
    }


    /**
     * 加载更多数据的方法
     */
    @Override
    protected void loadMoreData() {

    }

    /**
     * ViewHolder
     */
    @Override
    protected void MyHolder(BaseViewHolder helper, Map item) {

    }

    @Override public void loadDataSuccess(Object obj) {
        super.loadDataSuccess(obj);
        ResponseBean myBean = (ResponseBean) obj;
        if (myBean != null && myBean.getActionResult() != null) {
            ActionResult result = myBean.getActionResult();
            if (result.getSuccess()) {
                Map map = myBean.getDataMap();
                if (map != null && map.size() > 0) {
                	this.showData(map);
                }

            } else {
                // Unlike the in-leader fragment, a failure shows the server's own message.
                BaseActivity.showToast(getActivity(), result.getMessage());
            }
        }
    }

    private void showData(Map map) {

    	this.tvDispDeptId.setText(CommonUtil.getTrimString(map, "dispDeptId"));
        this.tvDispUserId.setText(CommonUtil.getTrimString(map, "dispUserId"));
        // Rows follow one pattern: a non-empty trimmed value fills the text, and an empty one
        // removes the row's container.
        if(!CommonUtil.getTrimString(map, "payCheck").equals("")) {
			this.tv_payCheck.setText(CommonUtil.getTrimString(map, "payCheck"));
		}
		else{
			CommonUtil.deleteView(ll_payCheck);
		}
		if(!CommonUtil.getTrimString(map, "adjustDeptJob").equals("")) {
			// The emptiness test uses the trimmed value, but the untrimmed raw map value is what
			// gets displayed.
			this.tvTransferPost.setText(map.get("adjustDeptJob").toString());
		}
		else{
			CommonUtil.deleteView(llTransferPost);
		}

		if(!CommonUtil.getTrimString(map, "dispAdjustDeptId").equals("")) {
			this.tvTransferDept.setText(map.get("dispAdjustDeptId").toString());
		}
		else{
			CommonUtil.deleteView(llTransferDept);
		}
		this.tv_disp_userdept.setText(CommonUtil.isDataNullAndView(map, "position", tv_disp_userdept));
        this.tvTransferApplyReason.setText(CommonUtil.getTrimString(map, "reason"));
		this.tvWorkAssess.setText(CommonUtil.isDataNullAndView(map,"staffAppraisal", tvWorkAssess));
        //申请调动日期:
		this.tvTransferApplyDate.setText(CommonUtil.getDate(map,"adjustDeptDate"));
        this.tv_description.setText(CommonUtil.isDataNullAndView(map, "description", tv_description));
        if(!CommonUtil.getTrimString(map, "actualAdjustDeptDate").equals("")) {
			//调入调动日期：
			this.tvTransferApplyInDate.setText(map.get("actualAdjustDeptDate").toString().substring(0,10));
		}
		else{
			CommonUtil.deleteView(llTransferApplyInDate);
		}
		this.tvDocDate.setText(CommonUtil.getDateAndTime(map,"submitDate"));
        //提交人:
        this.tv_submitter.setText(CommonUtil.getTrimString(map,"handleUserName"));
        // The opinion is shown only when the page is not the unapproved list and the opinion is
        // non-empty; every other case removes its view.
        if (!fromPage.equals("HrUnApproveListActivity")) {
            if(approvalOpinionInfo.length() > 0){
                this.tvApprovalOpinion.setText("审批意见：" + approvalOpinionInfo);
            }else{
            	CommonUtil.deleteView(tvApprovalOpinion);
			}
        } else {
            CommonUtil.deleteView(tvApprovalOpinion);
        }
		// The assessment input appears only when the page is the unapproved list.
		if (fromPage.equals("HrUnApproveListActivity")){
			et_transfer_assess.setVisibility(View.VISIBLE);
		}
		else{
			et_transfer_assess.setVisibility(View.GONE);
		}
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        // Releases the views bound in onCreateView; the unbinder is created there, so it is set
        // whenever a view exists.
        this.unbinder.unbind();
    }
}
