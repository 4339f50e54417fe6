/*
 * Loads one transfer record by id and fills a detail form that is editable or read-only depending
 * on the page that opened it. onCreateView binds the views, reads the arguments in init, then
 * calls loadFirstData. The request goes to the HR endpoint named by the "methodName" argument, and
 * loadDataSuccess hands a non-empty data map to showData. When fromPage equals
 * "HrUnApproveListActivity", the transfer-in date, department and post fields become pickers, and
 * their results come back through alertDate and onActivityResult. Otherwise those fields show the
 * record's stored values along with the approval opinion. The department map is pushed to the host
 * through the FragmentDataToActivity set in onAttach, and toCompanyCode carries the department
 * choice into the post picker.
 */
package com.example.xiaojin20135.topsprosys.hr.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.example.xiaojin20135.topsprosys.hr.activity.HrNewTreeDeptListActivity;
import com.example.xiaojin20135.topsprosys.hr.activity.HrTransferShowApplyPostListActivity;
import com.example.xiaojin20135.topsprosys.hr.help.FragmentDataToActivity;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 内部调动
 */
public class TransferInLeaderFragment extends TinyRecycleFragment<Map> {
	/**
	 * Request codes that onActivityResult uses to tell a department-picker result from a
	 * post-picker result.
	 */
	public static final int DEPT_INFO_REQUESTCODE = 1;
	public static final int POST_INFO_REQUESTCODE = 2;
	// 视图由 TransferInLeaderFragment_ViewBinding 绑定
	TextView tvApprovalOpinion;
	LinearLayout llApprovalOpinion;
	TextView tvDispDeptId;
	TextView tvDispUserId;
	TextView tvTransferApplyReason;
	TextView tvWorkAssess;
	TextView tvTransferApplyDate;
	TextView tvDocDate;
	EditText etTransferApplyInDate;
	EditText etTransferDept;
	EditText etTransferPost;
	EditText etTransferPostNew;
	ImageView ivTransferApplyInDate;
	RecyclerView baseRvList;
	TextView tv_handleUserName;
	TextView tv_description;
	TextView tv_disp_userdept;
	TextView tvTransferDeptTry;
	TextView tvTransferPost;
	/**
	 * Set only when the attaching context implements FragmentDataToActivity; it receives
	 * deptInfoDataMap whenever the department is seeded or picked.
	 */
	public FragmentDataToActivity fragmentDataToActivity;
	private String methodName = "";
	private String sourceId = "";
	private String approvalOpinionInfo = "";
	private String fromPage = "";
	Unbinder unbinder;
	/**
	 * Seeded with id, code, companyId and companyCode from the record in editable mode, and
	 * replaced wholesale by the map the department picker returns.
	 */
	private Map deptInfoDataMap = new HashMap();
	/**
	 * Starts as the record's "adjustDeptCode" and becomes the picked department's "companyCode";
	 * the post picker receives it as "orgCode".
	 */
	private String toCompanyCode = "";
	private Map postDataMap = new HashMap();
	/**
	 * Filled only after the post picker returns RESULT_OK; until then it keeps its default of
	 * null.
	 */
	public String postCode;
	/**
	 * Chooses which post field is shown in editable mode: true shows the picker field
	 * etTransferPostNew, false shows etTransferPost.
	 */
	public boolean isShowAutoHandle;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// Any other host gets a toast, and fragmentDataToActivity stays null.
		if (context instanceof FragmentDataToActivity) {
			fragmentDataToActivity = (FragmentDataToActivity) context;
		} else {
			BaseActivity.showToast(getActivity(), "接口数据传递错误");
		}
	}

	/**
	 * The caller must set arguments carrying methodName, sourceId, approvalOpinionInfo and
	 * fromPage before the view is created, because init reads them from getArguments().
	 */
	public static TransferInLeaderFragment getInstance(BaseActivity activity) {
		TransferInLeaderFragment transferHrFragment = new TransferInLeaderFragment();
		transferHrFragment.setBaseActivity(activity);
		return transferHrFragment;
	}

	private void init() {
		this.methodName = getArguments().getString("methodName");
		this.sourceId = getArguments().getString("sourceId");
		this.approvalOpinionInfo = getArguments().getString("approvalOpinionInfo");
		this.fromPage = getArguments().getString("fromPage");
		// The post picker is filtered by the department's company code, so it only opens once the
		// department field has text. For example, an empty etTransferDept shows an alert and
		// nothing is launched.
		etTransferPostNew.setOnClickListener(view -> {
			if (TextUtils.isEmpty(etTransferDept.getText().toString())) {
				showAlertDialog(getActivity(), "请先选择调入部门");
			} else {
				Bundle bundle = new Bundle();
				bundle.putString("orgCode", toCompanyCode);
				canGoForResult(HrTransferShowApplyPostListActivity.class, POST_INFO_REQUESTCODE, bundle);
			}
		});
	}

	@Nullable
	@Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		View rootView = inflater.inflate(R.layout.in_leader_fragment_transfer_hr, container, false);
		// Binding has to come before init, which attaches a listener to etTransferPostNew.
		unbinder = ButterKnife.bind(this, rootView);
		super.initView(rootView);
		super.initEvents(rootView);
		// init must run before loadFirstData, because the request URL and id come from the
		// methodName and sourceId that init reads.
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
	@Override protected void itemClick(int position) {

	}

	/**
	 * 加载首页数据
	 */
	@Override protected void loadFirstData() {
		Map map = new HashMap();
		map.put("loadType", "3");
		map.put("id", this.sourceId);
		// The URL is RetroUtil.HRURL with methodName appended, and the record id travels as "id"
		// in the request map.
		this.tryToGetData(RetroUtil.HRURL + methodName, map);
	}

	/**
	 * 加载更多数据的方法
	 */
	@Override protected void loadMoreData() {

	}

	/**
	 * ViewHolder
	 */
	@Override protected void MyHolder(BaseViewHolder helper, Map item) {

	}

	/**
	 * Nothing is shown when the response or its ActionResult is missing, and a successful response
	 * with a null or empty map leaves the form untouched. A failure shows a fixed query-error
	 * toast.
	 */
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
				BaseActivity.showToast(getActivity(), "查询出错！");
			}
		}
	}

	private void showData(Map map) {
		isShowAutoHandle = CommonUtil.isDataBooleanNull(map, "isShowAutoHandle");
		this.tvDispDeptId.setText(CommonUtil.isDataNull(map, "dispDeptId"));
		this.tvDispUserId.setText(CommonUtil.isDataNull(map, "dispUserId"));
		this.tvTransferApplyReason.setText(CommonUtil.isDataNull(map, "reason"));
		this.tvTransferDeptTry.setText(CommonUtil.isDataNullAndView(map, "dispAdjustDeptId", tvTransferDeptTry));
		this.tvTransferPost.setText(CommonUtil.isDataNullAndView(map, "adjustDeptJob", tvTransferPost));
		this.tvWorkAssess.setText(CommonUtil.isDataNullAndView(map, "staffAppraisal", tvWorkAssess));
		// An empty description hides the text view's parent container, so its label row disappears
		// along with the value.
		if (!CommonUtil.isDataNull(map, "description").equals("")) {
			this.tv_description.setText(CommonUtil.isDataNull(map, "description"));
		} else {
			((ViewGroup) this.tv_description.getParent()).setVisibility(View.GONE);
		}
		//申请调动日期:
		this.tvTransferApplyDate.setText(CommonUtil.isDateNull(map, "adjustDeptDate"));
		//单据日期：
		this.tvDocDate.setText(CommonUtil.isDateAndTimeNull(map, "submitDate"));
		//提交人
		this.tv_handleUserName.setText(CommonUtil.getTrimString(map, "handleUserName"));
		// Editable branch. The approval opinion row is removed, and the date, department and post
		// fields get pickers seeded from the record.
		if (fromPage.equals("HrUnApproveListActivity")) {
			CommonUtil.deleteView(llApprovalOpinion);
			//调入调动日期：
			this.etTransferApplyInDate.setOnClickListener(new View.OnClickListener() {
				@Override public void onClick(View view) {
					alertDate();
				}
			});
			this.ivTransferApplyInDate.setOnClickListener(new View.OnClickListener() {
				@Override public void onClick(View view) {
					alertDate();
				}
			});
			//调入部门：
			this.etTransferDept.setOnClickListener(new View.OnClickListener() {
				@Override public void onClick(View view) {
					Bundle bundle = new Bundle();
					// The company code is read from the record map that the listener captures, not
					// from any department picked later.
					bundle.putString("companyCode", CommonUtil.isDataNull(map, "companyCode"));
					canGoForResult(HrNewTreeDeptListActivity.class, DEPT_INFO_REQUESTCODE, bundle);
				}
			});
			this.etTransferApplyInDate.setText(CommonUtil.isDateNull(map, "adjustDeptDate"));
			this.etTransferDept.setText(CommonUtil.isDataNull(map, "dispAdjustDeptId"));
			toCompanyCode = CommonUtil.isDataNull(map, "adjustDeptCode");
			//调入岗位：
			if (isShowAutoHandle) {
				etTransferPostNew.setVisibility(View.VISIBLE);
				etTransferPost.setVisibility(View.GONE);
				etTransferPostNew.setText(CommonUtil.isDataNull(map, "adjustDeptJob"));
			} else {
				etTransferPostNew.setVisibility(View.GONE);
				etTransferPost.setVisibility(View.VISIBLE);
				etTransferPost.setText(CommonUtil.isDataNull(map, "adjustDeptJob"));
			}
			// The host receives the record's current department right away, so it holds a
			// department even if the user never opens the picker.
			deptInfoDataMap.put("id", CommonUtil.isDataNull(map, "adjustDeptId"));
			deptInfoDataMap.put("code", CommonUtil.isDataNull(map, "adjustDeptCode"));
			deptInfoDataMap.put("companyId", CommonUtil.isDataNull(map, "companyId"));
			deptInfoDataMap.put("companyCode", CommonUtil.isDataNull(map, "companyCode"));
			fragmentDataToActivity.getData(deptInfoDataMap);
			//岗位：
			if (!CommonUtil.getTrimString(map, "position").equals("")) {
				this.tv_disp_userdept.setText(map.get("position").toString());
			} else {
				CommonUtil.deleteView(tv_disp_userdept);
			}
		} else {
			// Read-only branch. The date icon is removed, and the three input fields get white
			// backgrounds and the actual (not requested) date, department and job values.
			CommonUtil.deleteView(ivTransferApplyInDate);
			etTransferPost.setFocusable(false);
			etTransferApplyInDate.setBackgroundColor(getResources().getColor(R.color.white));
			etTransferDept.setBackgroundColor(getResources().getColor(R.color.white));
			etTransferPost.setBackgroundColor(getResources().getColor(R.color.white));
			//调入调动日期：
			this.etTransferApplyInDate.setText(CommonUtil.isDateNull(map, "actualAdjustDeptDate"));
			//调入部门：
			this.etTransferDept.setText(CommonUtil.isDataNull(map, "dispToDeptId"));
			//调入岗位：
			etTransferPost.setText(CommonUtil.isDataNull(map, "job"));
			// The opinion text is always set, but the whole row is hidden when approvalOpinionInfo
			// is empty.
			this.tvApprovalOpinion.setText("审批意见：" + approvalOpinionInfo);
			if (approvalOpinionInfo.length() <= 0) {
				llApprovalOpinion.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * On confirm, the picked date string from getDateValue() is written into
	 * etTransferApplyInDate. Cancel leaves the field unchanged.
	 */
	private void alertDate() {
		DatePickDialog dialog = new DatePickDialog(getActivity(), false);
		dialog.builder()
				.setTitle("请选择调入日期")
				.setPositiveButton("确认", new DatePickListener() {
					@Override public void onClick(View v) {
						String date = getDateValue().toString();
						etTransferApplyInDate.setText(date);
					}
				}).setNegativeButton("取消", new DatePickListener() {
			@Override public void onClick(View v) {

			}
		}).show();
	}

	/**
	 * Only RESULT_OK results are applied, and each one expects an Intent carrying the matching
	 * serializable extra.
	 */
	@Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case DEPT_INFO_REQUESTCODE:
			if (resultCode == Activity.RESULT_OK) {
				deptInfoDataMap = (Map) data.getSerializableExtra("deptInfo");
				etTransferDept.setText(CommonUtil.isDataNull(deptInfoDataMap, "name"));
				// Refreshing toCompanyCode makes the next post picker filter by the newly picked
				// department's company.
				toCompanyCode = CommonUtil.isDataNull(deptInfoDataMap, "companyCode");
				fragmentDataToActivity.getData(deptInfoDataMap);
			}
			break;
		case POST_INFO_REQUESTCODE:
			if (resultCode == Activity.RESULT_OK) {
				postDataMap = (Map) data.getSerializableExtra("postInfo");
				// Post maps use the capitalized keys "Code" and "Name", unlike the department
				// map's lower-case keys.
				postCode = (String) postDataMap.get("Code");
				etTransferPostNew.setText(CommonUtil.isDataNull(postDataMap, "Name"));
			}
			break;
		}
	}

	@Override public void onDestroyView() {
		super.onDestroyView();
		// unbind clears every bound view field, and a second call throws IllegalStateException.
		this.unbinder.unbind();
	}
}
