/*
 * Shows one present-purchase document: it posts a source id to a fixed purchase-info endpoint,
 * lists the returned line items and fills the header views from the main table. The lifecycle
 * follows the same order as the return fragment: bind views, run the base-class setup, read
 * sourceId in init, then call loadFirstData. loadDataSuccess sends lineTable to the list and
 * mainTable to showData. Once header data arrives, showData also hides the host activity's submit
 * menu and removes the approval opinion block.
 */
package com.example.xiaojin20135.topsprosys.toa.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xiaojin20135.basemodule.activity.BaseActivity;
import com.example.xiaojin20135.basemodule.fragment.recycle.TinyRecycleFragment;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.toa.activity.ToaContentDetailActivity;
import com.example.xiaojin20135.topsprosys.util.MyCache;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ToaPresentBuyDetailFragment extends TinyRecycleFragment<Map> {

    @BindView(R.id.tv_approval_opinion)
    TextView tvApprovalOpinion;
    @BindView(R.id.ll_approval_opinion)
    LinearLayout llApprovalOpinion;
    @BindView(R.id.tv_disp_dept_id)
    TextView tvDispDeptId;
    @BindView(R.id.tv_docno)
    TextView tvDocno;
    @BindView(R.id.tv_purchaser)
    TextView tvPurchaser;
    @BindView(R.id.tv_hander_name)
    TextView tvHanderName;
    @BindView(R.id.tv_purchase_type)
    TextView tvPurchaseType;
    @BindView(R.id.tv_in_warehouse)
    TextView tvInWarehouse;
    @BindView(R.id.tv_in_warehouse_person)
    TextView tvInWarehousePerson;
    @BindView(R.id.tv_doc_date)
    TextView tvDocDate;
    @BindView(R.id.tv_purchase_reason)
    TextView tvPurchaseReason;
    @BindView(R.id.tv_comment)
    TextView tvComment;
    @BindView(R.id.base_rv_list)
    RecyclerView baseRvList;
    /**
     * Filled from submitdate even though its id says otherwise.
     */
    @BindView(R.id.office_consume_time)
    TextView office_time;
    Unbinder unbinder;
    /**
     * This is never read from the arguments; init fixes it to the purchase-info method name.
     */
    private String methodName = "";
    private String sourceId = "";
    private String approvalOpinionInfo = "";
    private String state = "";

    /**
     * Only records the activity. The caller must add a Bundle containing sourceId before the view
     * is created.
     */
    public static ToaPresentBuyDetailFragment getInstance(BaseActivity baseActivity) {
        ToaPresentBuyDetailFragment presentBuyFragment = new ToaPresentBuyDetailFragment();
        presentBuyFragment.setBaseActivity(baseActivity);
        return presentBuyFragment;
    }


    /**
     * Row clicks are ignored.
     */
    @Override
    protected void itemClick(int i) {

    }

    /**
     * A no-op, so only the first request's rows are ever listed.
     */
    @Override
    protected void loadMoreData() {

    }

    /**
     * Needs the bound baseRvList, so it runs after ButterKnife.bind. Only sourceId is taken from
     * the arguments.
     */
    private void init(){
        baseRvList.setNestedScrollingEnabled(false);
        methodName = RetroUtil.toaPresentBuy_loadInfo;
        sourceId = getArguments().getString("sourceId");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.toa_fragment_present_buy, container, false);
        unbinder = ButterKnife.bind(this, view);

        initView(view);
        initEvents(view);
        init();
        // loadFirstData relies on init having set methodName and sourceId.
        loadFirstData();
        return view;
    }


    @Override
    protected void initItemLayout() {
        // Shares its row layout with the return fragment.
        setLayoutResId(R.layout.toa_recycle_item_present);
        setListType(0, true);
    }

    /**
     * Fills rows exactly as the return fragment does: each cell comes from one key of the row map.
     * The quantity joins the count and unit code without a separator, so "3" and "PCS" give
     * "3PCS".
     */
    @Override
    protected void MyHolder(BaseViewHolder baseViewHolder, Map map) {
        //填充数据
        baseViewHolder.setText(R.id.tv_present_name,
                CommonUtil.isDataNull(map, "presentname"))
                .setText(R.id.tv_present_specifications,
                        CommonUtil.isDataNull(map, "spec"))
                .setText(R.id.tv_unit,
                        CommonUtil.isDataNull(map, "dispunitcode"))
                .setText(R.id.tv_number,
                        CommonUtil.getIntStringValue(map,"nums")+
                                CommonUtil.isDataNull(map, "dispunitcode"))
                .setText(R.id.tv_pay_type,
                        CommonUtil.isDataNull(map,"disppaytype"))
                .setText(R.id.tv_warehouse,
                        CommonUtil.isDataNull(map, "dispoutwhcode"))
                .setText(R.id.tv_comment,
                        CommonUtil.isDataNull(map, "description"))
        ;

        LinearLayout linearLayout = baseViewHolder.getView(R.id.item_ll_ishow);
        baseViewHolder.setText(R.id.tv_show_price,
                CommonUtil.getMoney(map,"showprice"))
                .setText(R.id.tv_show_totalprice,
                        CommonUtil.getMoney(map,"showtotalmoney"));
        // Real prices are shown and filled only when the cached ISSHOWPRICE value equals "1". Any
        // other value leaves item_ll_ishow untouched by this method.
        if (MyCache.getInstance().getString("ISSHOWPRICE").equals("1")){
            linearLayout.setVisibility(View.VISIBLE);
            baseViewHolder.setText(R.id.tv_real_price,
                    CommonUtil.getMoney(map,"price"))
                    .setText(R.id.tv_real_totalprice,
                            CommonUtil.getMoney(map,"totalmoney"));
        }
    }

    @Override
    protected void loadFirstData() {
        //填充request
        Map map = new HashMap();
        // The request body is only id=sourceId, posted to RetroUtil.toaUrl plus the fixed method
        // name.
        map.put("id",sourceId);
        tryToGetData(RetroUtil.toaUrl+methodName, map);
    }

    @Override
    public void loadDataSuccess(Object response) {
        // After the base handling, a null response, a null action result, a failed action or a
        // null data map ends processing with no change on screen.
        super.loadDataSuccess(response);
        ResponseBean responseBean = (ResponseBean) response;
        if (responseBean!=null) {
            if (responseBean.getActionResult()!=null) {
                if (responseBean.getActionResult().getSuccess()) {
                    Map map = responseBean.getDataMap();
                    if (map != null) {
                        List<Map> list = (List<Map>) map.get("lineTable");
                        // A missing or empty lineTable shows the empty state, and the header is
                        // filled either way.
                        if (list!=null&&list.size()>0) {
                            showList(list);
                        }else {setEmpty();}

                        showData((Map) map.get("mainTable"));
                    }
                }
            }
        }
    }

    private void showData(Map map){
        // A non-null main table first hides the host's submit menu. The host activity must
        // therefore be a ToaContentDetailActivity, or the cast throws ClassCastException.
        if (map!=null){
            ((ToaContentDetailActivity) getActivity()).hideSubmitMenu();
            // Every "T" in submitdate is replaced with a space.
            office_time.setText(CommonUtil.isDataNull(map,"submitdate").replace("T", " "));
            tvDocno.setText(CommonUtil.isDataNull(map,"docno"));
            tvDispDeptId.setText(CommonUtil.isDataNull(map,"dispdeptcode"));
            // The purchaser reads as username[usercode]; for example, name A and code 7 give
            // "A[7]".
            tvPurchaser.setText(CommonUtil.isDataNull(map,"username")+
                    "["+CommonUtil.isDataNull(map,"usercode")+"]");
            tvHanderName.setText(CommonUtil.isDataNull(map,"handleusercode"));
            tvPurchaseType.setText(CommonUtil.isDataNull(map,"dispbuytype"));
            tvInWarehouse.setText(CommonUtil.isDataNull(map,"disppresentinwh"));
            tvInWarehousePerson.setText(CommonUtil.isDataNull(map,"presentinuserid"));
            // The document date uses isDateNull, unlike the other fields.
            tvDocDate.setText(CommonUtil.isDateNull(map,"docdate"));
            tvPurchaseReason.setText(CommonUtil.isDataNull(map,"buyreason"));
            tvComment.setText(CommonUtil.isDataNull(map,"description"));
            // The approval opinion block is removed whenever a main table arrives, so this
            // fragment never shows an opinion.
            CommonUtil.deleteView(llApprovalOpinion);
            CommonUtil.deleteView(llApprovalOpinion);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound fields. A second unbind throws IllegalStateException.
        unbinder.unbind();
    }
}
