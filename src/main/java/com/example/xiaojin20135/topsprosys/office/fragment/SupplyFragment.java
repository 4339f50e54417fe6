/*
 * Shows one supply application from a single request made on view creation. The header labels are
 * filled from the reply's "mainTable" map. The recycler list is filled from its "lineTable" rows,
 * with each line map bound to a row in MyHolder. onCreateView binds the views, reads the
 * arguments, then sends the request; the reply arrives in loadDataSuccess. The approval block is
 * removed when state is "1.0" and otherwise shows the opinion text.
 */
package com.example.xiaojin20135.topsprosys.office.fragment;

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

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SupplyFragment extends TinyRecycleFragment<Map>
{
    /**
     * These empty defaults hold only until init replaces all four with values from the arguments
     * bundle.
     */
    private String methodName = "";
    private String sourceId = "";//主表pkid
    private String approvalOpinionInfo = "";//审批意见信息
    private String state = "";//为"1.0"时不显示审批意见

    Unbinder unbinder;
    //view
    RecyclerView baseRvList;
    TextView tvDispUserId;//申请人
    TextView tvApplyDept;//申请部门
    TextView tvReceiveAddress;//收货地址
    TextView tvComment;//备注
    LinearLayout llApprovalOpinion;//审批意见
    TextView tvApprovalOpinion;//审批意见

    /**
     * Only attaches the host activity; the arguments bundle that init reads must be set
     * separately.
     */
    public static SupplyFragment getInstance(BaseActivity baseActivity){
        SupplyFragment supplyFragment = new SupplyFragment();
        supplyFragment.setBaseActivity(baseActivity);
        return supplyFragment;
    }

    private void init()
    {
        // Uses baseRvList, which ButterKnife.bind sets, so init must run after binding and before
        // loadFirstData sends the request.
        baseRvList.setNestedScrollingEnabled(false);//禁用嵌套滚动
        methodName = getArguments().getString("methodName");
        sourceId = getArguments().getString("sourceId");
        approvalOpinionInfo = getArguments().getString("approvalOpinionInfo");
        state = getArguments().getString("state");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.office_fragment_supply, container, false);
        // Binding precedes init, which touches baseRvList, and the request, whose reply fills the
        // bound labels.
        unbinder = ButterKnife.bind(this, view);
        super.initView(view);
        super.initEvents(view);
        init();
        loadFirstData();
        return view;
    }

    @Override
    protected void initItemLayout()
    {
        // Each line row uses this layout and is filled by MyHolder.
        setLayoutResId(R.layout.office_recycle_item_supply);
        setListType(0,true);
    }

    @Override
    protected void MyHolder(BaseViewHolder helper, Map item)
    {
        // Each row view shows one key of the line map, for example "qty" in the apply-number view
        // and "sendDeptName" in the grant-department view.
        helper.setText(R.id.tv_disp_doc_type, CommonUtil.isDataNull(item,"dispLineCategory"));
        helper.setText(R.id.tv_goods_name, CommonUtil.isDataNull(item,"itemName"));
        helper.setText(R.id.tv_goods_type, CommonUtil.isDataNull(item,"dispItemCategory"));
        helper.setText(R.id.tv_apply_number, CommonUtil.isDataNull(item,"qty"));
        helper.setText(R.id.tv_goods_describle, CommonUtil.isDataNull(item,"detail"));
        helper.setText(R.id.tv_apply_reason, CommonUtil.isDataNull(item,"reasion"));
        helper.setText(R.id.tv_goods_issuer, CommonUtil.isDataNull(item,"personName"));
        helper.setText(R.id.tv_grant_dept, CommonUtil.isDataNull(item,"sendDeptName"));
        helper.setText(R.id.tv_comment, CommonUtil.isDataNull(item,"description"));
    }

    @Override
    protected void itemClick(int position){}
    @Override
    protected void loadFirstData()
    {
        Map<String,String> map = new HashMap<>();
        // Sends the record id under "id" with a fixed "loadType" of "3".
        map.put("id",sourceId);
        map.put("loadType","3");
        getDataWithCommonMethod(methodName,map);
    }
    @Override
    protected void loadMoreData() {}
    @Override
    public void loadDataSuccess(Object o) {
        super.loadDataSuccess(o);
        ResponseBean responseBean = (ResponseBean)o;
        if (responseBean != null && responseBean.getActionResult() != null
                && responseBean.getActionResult().getSuccess())
        {
            Map dataMap = responseBean.getDataMap();
            // Only successful replies that carry a data map are read; anything else leaves the
            // view unchanged.
            if (dataMap != null)
            {
                List<Map> list = (List<Map>)dataMap.get("lineTable");
                // A missing or empty "lineTable" switches the list to its empty state; otherwise
                // every line map is handed to showList.
                if (list != null && list.size() > 0)
                {
                    showList(list);
                }else {
                    setEmpty();
                }
                // The header is filled whatever the line count; a missing "mainTable" reaches
                // showData as null and leaves the labels as inflated.
                showData((Map) dataMap.get("mainTable"));
            }
        }
    }
    private void showData(Map map){
        if (map != null){
            // A missing "dispUserId" or "dispDeptId" shows an empty label, like the other
            // fields.
            tvDispUserId.setText(CommonUtil.isDataNull(map,"dispUserId"));
            tvApplyDept.setText(CommonUtil.isDataNull(map,"dispDeptId"));
            tvReceiveAddress.setText(CommonUtil.isDataNull(map,"address"));

            tvComment.setText(CommonUtil.isDataNullAndView(map,"description",tvComment));

            //审批意见栏
            if (state.equals("1.0"))
            {
                // When state equals "1.0" the approval block is removed; otherwise the label shows
                // "审批意见：" followed by the opinion text, if there is any.
                CommonUtil.deleteView(llApprovalOpinion);
            }else {
                if (approvalOpinionInfo.equals(""))
                {
                    tvApprovalOpinion.setText("审批意见：");
                }else {
                    tvApprovalOpinion.setText("审批意见："+approvalOpinionInfo);
                }
            }
        }
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Clears the bound view fields; the binding throws if this runs twice for one bind.
        unbinder.unbind();
    }
}
