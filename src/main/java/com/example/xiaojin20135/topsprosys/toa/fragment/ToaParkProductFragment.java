/*
 * Displays the detail of one visitor vehicle entry record. onCreateView inflates the layout and
 * binds the views through ButterKnife. It then reads methodName, sourceId, approvalOpinionInfo and
 * state from the fragment arguments and requests the record with the id. loadDataSuccess checks
 * the response and hands its mainTable map to showMainTable, which fills every TextView and
 * decides whether the approval-opinion row stays. The argument fields are shared by init, the
 * request and the display, so init has to run before loadFirstData. The list hooks inherited from
 * TinyRecycleFragment are left empty.
 */
package com.example.xiaojin20135.topsprosys.toa.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xiaojin20135.basemodule.activity.BaseActivity;
import com.example.xiaojin20135.basemodule.fragment.recycle.TinyRecycleFragment;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;

import java.util.HashMap;
import java.util.Map;

public class ToaParkProductFragment extends TinyRecycleFragment<Map> {

    /**
     * The generated binding fills these view fields when ButterKnife.bind runs in onCreateView,
     * and unbind sets them back to null in onDestroyView, so they may only be used between those
     * two calls.
     */
    TextView tvApprovalOpinion;
    LinearLayout llApprovalOpinion;
    TextView parkIntoDispdeptcode;
    TextView parkIntoDirection;
    TextView tvDocno;
    TextView parkIntoUsername;
    TextView parkIntoVisitcompany;
    TextView parkIntoVisitcarnumber;
    TextView parkIntoTelphone;
    TextView parkIntoDispdoctype;
    TextView parkIntoDocdate;
    TextView parkIntoStartday;
    TextView parkIntoEndday;
    TextView parkIntoMultiple;
    TextView parkIntoEntrancecodes;
    TextView parkIntoExitcodes;
    TextView parkIntoVisitreason;
    TextView parkIntoDescription;
    RecyclerView baseRvList;
    TextView office_time;

    /**
     * These start as empty strings, but init replaces each one with the argument value, which
     * Bundle.getString returns as null when the key is missing. showMainTable calls equals on
     * state and approvalOpinionInfo, so both must be supplied.
     */
    private String methodName = "";
    private String sourceId = "";
    private String approvalOpinionInfo = "";
    private String state = "";
    /**
     * Holds the binding returned by ButterKnife.bind; onDestroyView releases it.
     */
    Unbinder unbinder;

    public ToaParkProductFragment() {
    }

    /**
     * Creates a new fragment on every call. Callers still
     * have to supply the arguments that init() reads before the view is created.
     */
    public static ToaParkProductFragment getInstance(BaseActivity activity) {
        ToaParkProductFragment fragment = new ToaParkProductFragment();
        fragment.setBaseActivity(activity);
        return fragment;
    }

    /**
     * Requires arguments set with setArguments before onCreateView runs. Without them getArguments
     * returns null and the first line throws.
     */
    private void init(){
        methodName = getArguments().getString("methodName");
        sourceId = getArguments().getString("sourceId");
        approvalOpinionInfo = getArguments().getString("approvalOpinionInfo");
        state = getArguments().getString("state");
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.toa_fragment_park_into_apply, container, false);
        unbinder = ButterKnife.bind(this,rootView);
        initView(rootView);
        initEvents(rootView);
        // init must come before loadFirstData, which reads sourceId and methodName to build the
        // request.
        init();
        loadFirstData();
        return rootView;
    }


    /**
     * 初始化列表
     */
    @Override
    protected void initItemLayout() {
        setLayoutResId(R.layout.office_recycle_item_supply);
        setListType(0, true);
    }

    /**
     * 获取数据
     */
    @Override
    protected void loadFirstData() {
        // Sends a single parameter, id set to sourceId, to the address formed by appending
        // methodName to RetroUtil.toaUrl. The reply arrives in loadDataSuccess.
        Map dataMap = new HashMap();
        dataMap.put("id", sourceId);
        String url = RetroUtil.toaUrl + methodName;
        tryToGetData(url, dataMap);
    }

    /**
     * 加载更多
     */
    @Override
    protected void loadMoreData() {

    }

    /**
     * 数据加载成功
     *
     * @param res
     */
    @Override
    public void loadDataSuccess(Object res) {
        // Calls the superclass first. It then stops without showing anything when the response is
        // missing, has no action result, reports failure, or carries a null or empty dataMap. Only
        // the mainTable entry of dataMap is used.
        super.loadDataSuccess(res);
        ResponseBean responseBean = (ResponseBean) res;
        if (responseBean == null || responseBean.getActionResult() == null || !responseBean.getActionResult().getSuccess())
            return;
        Map map = responseBean.getDataMap();
        if (map == null || map.size() <= 0)
            return;
        // 显示主要信息
        showMainTable((Map) map.get("mainTable"));

    }

    /**
     * Keys and view names differ in places: the entrance and exit rows read the entrancenames and
     * exitnames keys, and the direction row reads dispdirection.
     */
    private void showMainTable(Map mainTable) {
        // Replaces the T between date and time with a space, so a value ending in T08:30:00 shows
        // the date followed by " 08:30:00".
        office_time.setText(CommonUtil.isDataNull(mainTable,"submitdate").replace("T"," "));//提交时间
        tvDocno.setText(CommonUtil.isDataNull(mainTable,"docno"));//单号
        parkIntoDispdeptcode.setText(CommonUtil.isDataNull(mainTable,"dispdeptcode"));//被访部门
        parkIntoDirection.setText(CommonUtil.isDataNullView(mainTable,"dispdirection",parkIntoDirection));//前往方向
        // Shows the name and code as name[code]; for example, username A and usercode 001 give
        // A[001].
        parkIntoUsername.setText(CommonUtil.isDataNull(mainTable,"username")+"["+CommonUtil.isDataNull(mainTable,"usercode")+"]");// 拜访人员
        parkIntoVisitcompany.setText(CommonUtil.isDataNull(mainTable,"visitcompany"));//访客公司
        parkIntoVisitcarnumber.setText(CommonUtil.isDataNull(mainTable,"visitcarnumber"));//车牌号码
        parkIntoTelphone.setText(CommonUtil.isDataNull(mainTable,"telphone"));//电话号码
        parkIntoDispdoctype.setText(CommonUtil.isDataNull(mainTable,"dispdoctype"));//车辆类型
        parkIntoDocdate.setText(CommonUtil.isDateNull(mainTable,"docdate"));//日期
        parkIntoStartday.setText(CommonUtil.isDateAndTimeNull(mainTable,"startday"));//开始时间
        parkIntoEndday.setText(CommonUtil.isDateAndTimeNull(mainTable,"endday"));//结束时间
        parkIntoMultiple.setText(CommonUtil.isDataNull(mainTable,"multiple"));//累计车次
        parkIntoEntrancecodes.setText(CommonUtil.isDataNullView(mainTable,"entrancenames",parkIntoEntrancecodes));//指定入口
        parkIntoExitcodes.setText(CommonUtil.isDataNullView(mainTable,"exitnames", parkIntoExitcodes));//指定出场入口
        parkIntoVisitreason.setText(CommonUtil.isDataNull(mainTable,"visitreason"));//拜访原因
        parkIntoDescription.setText(CommonUtil.isDataNullView(mainTable,"description",parkIntoDescription));//备注

        // When state is exactly 1.0, the opinion row is removed whatever its text. Otherwise the
        // row is removed only when the opinion is empty, and kept with the text prefixed by 审批意见：.
        if(state.equals("1.0")){
            CommonUtil.deleteView(llApprovalOpinion);
        }else {
            if(approvalOpinionInfo.equals("")){
                // 没有意见 删除视图
                CommonUtil.deleteView(llApprovalOpinion);
            }else {
                tvApprovalOpinion.setText("审批意见："+approvalOpinionInfo); // 显示意见
            }
        }

    }


    /**
     * 列表赋值
     *
     * @param helper
     * @param item
     */
    @Override
    protected void MyHolder(BaseViewHolder helper, Map item) {

    }

    /**
     * item点击事件
     *
     * @param position
     */
    @Override
    protected void itemClick(int position) {

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the view fields through the binding. A second unbind on the same binding throws
        // IllegalStateException.
        unbinder.unbind();
    }
}
