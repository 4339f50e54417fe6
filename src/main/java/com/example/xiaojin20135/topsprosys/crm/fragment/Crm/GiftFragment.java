/*
 * Shows one gift request in an approval flow: a header of document fields plus a list of gifted
 * items. When the view is created, the fields are bound first, then the request settings are read
 * from the arguments, and then one request keyed by sourceId is sent. loadDataSuccess takes the
 * reply's "mainTable" map for the header and its "lineTable" list for the rows. The
 * approval-opinion row is shown only for an unapproved document that has a non-empty opinion. The
 * view fields exist only between the binding in onCreateView and the unbind in onDestroyView.
 */
package com.example.xiaojin20135.topsprosys.crm.fragment.Crm;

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

/**
 * Description:赠品申请
 */

public class GiftFragment extends TinyRecycleFragment<Map> {
    /**
     * These view fields are filled by ButterKnife.bind in onCreateView and set to null by unbind
     * in onDestroyView, so they may only be used in between.
     */
    TextView tvDocno;
    TextView tvShipType;
    TextView tvGiftCustomer;
    TextView tvGiftReason;
    TextView tvComment;
    RecyclerView baseRvList;
    TextView tvApprovalOpinion;
    LinearLayout llApprovalOpinion;
    TextView tv_dispSpecialOutType;
    TextView tv_doc_date;
    /**
     * Holds the binding made in onCreateView; onDestroyView releases it.
     */
    Unbinder unbinder;
    /*网络请求方法名*/
    private String methodName = "";
    /*源头id*/
    private String sourceId = "";
    /*审批意见*/
    private String approvalOpinionInfo = "";
    /*是否审批过*/
    private String state = "";

    /**
     * Each call builds a new fragment. The caller must set the
     * arguments before the view is created, because init() reads them.
     */
    public static GiftFragment getInstance(BaseActivity baseActivity){
        GiftFragment giftFragment=new GiftFragment();
        giftFragment.setBaseActivity(baseActivity);
        return 	giftFragment;
    }

    /**
     * Needs an arguments bundle and a bound baseRvList, so it runs only after ButterKnife.bind;
     * the four values it stores drive loadFirstData and showData.
     */
    private void init(){
        // Turns off nested scrolling for the item list.
        baseRvList.setNestedScrollingEnabled(false);
        methodName = getArguments().getString("methodName");
        sourceId = getArguments().getString("sourceId");
        approvalOpinionInfo = getArguments().getString("approvalOpinionInfo");
        state = getArguments().getString("state");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater,container,savedInstanceState);
        View view = inflater.inflate(R.layout.crm_fragment_gift, container, false);
        unbinder = ButterKnife.bind(this,view);
        super.initView(view);
        super.initEvents(view);
        init();
        loadFirstData();
        return view;
    }

    /**
     * Rows react to nothing; a tap on an item has no effect.
     */
    @Override
    protected void itemClick(int position) {

    }

    @Override
    protected void initItemLayout() {
        // setLayoutResId gives the row layout that MyHolder fills by id.
        setLayoutResId(R.layout.crm_recycle_item_gift);
        setListType(0,true);
    }

    @Override
    protected void MyHolder(BaseViewHolder holder, Map item) {
        holder.setText(R.id.tv_product_name,CommonUtil.getTrimString(item,"itemName"));
        holder.setText(R.id.tv_standard,CommonUtil.getTrimString(item,"dispStandard"));
        holder.setText(R.id.tv_number,CommonUtil.getIntStringValue(item,"qty"));
        holder.setText(R.id.tv_unit,CommonUtil.isDataNullView(item,"unit",(TextView) holder.getView(R.id.tv_unit)));
        holder.setText(R.id.tv_description,CommonUtil.getTrimString(item,"description"));
    }

    @Override
    protected void loadFirstData() {
        Map params = new HashMap();
        params.put("sourceId",sourceId);
        getDataWithCommonMethod(methodName,params);
    }

    /**
     * No paging: every line arrives in the single first reply.
     */
    @Override
    protected void loadMoreData() {

    }

    @Override
    public void loadDataSuccess(Object o) {
        super.loadDataSuccess(o);
        ResponseBean responseBean = (ResponseBean) o;
        if(responseBean!=null&&responseBean.getActionResult()!=null) {
            if (responseBean.getActionResult().getSuccess()) {
                //显示数据
                Map data = responseBean.getDataMap();
                if(data!=null){
                    List<Map> dataList = (List<Map>) data.get("lineTable");
                    if(dataList!=null&&dataList.size()>0) {
                        showList(dataList);
                    }else{
                        setEmpty();
                    }
                    showData((Map) data.get("mainTable"));
                }
            }
        }
    }

    /**
     * A null main map leaves the header as laid out. The opinion row is removed when state reads
     * as 1 or the opinion is ""; for example state "0" with opinion X shows the prefix followed by
     * X.
     */
    private void showData(Map mainData) {
        if(mainData!=null) {
            tvDocno.setText(CommonUtil.getTrimString(mainData, "docNo"));
            tvShipType.setText(CommonUtil.getTrimString(mainData, "dispCategory"));
            tvGiftCustomer.setText(CommonUtil.getTrimString(mainData, "dispCustomerId"));
            tvGiftReason.setText(CommonUtil.getTrimString(mainData, "reasion"));
            tvComment.setText(CommonUtil.isDataNullView(mainData,"description",tvComment));
            tv_dispSpecialOutType.setText(CommonUtil.getTrimString(mainData, "dispSpecialOutType"));
            // The date goes through CommonUtil.getDate rather than the trimmed-string path used by
            // the other header fields.
            tv_doc_date.setText(CommonUtil.getDate(mainData,"docDate"));
            if (CommonUtil.getIntValue(state) == 1) {
                CommonUtil.deleteView(llApprovalOpinion);
            } else {
                if(approvalOpinionInfo.equals("")){
                    CommonUtil.deleteView(llApprovalOpinion);
                }else{
                    tvApprovalOpinion.setText("审批意见："+approvalOpinionInfo);
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        // The base class is torn down first, then the view fields are nulled; a second unbind on
        // the same binding throws IllegalStateException.
        super.onDestroyView();
        unbinder.unbind();
    }
}
