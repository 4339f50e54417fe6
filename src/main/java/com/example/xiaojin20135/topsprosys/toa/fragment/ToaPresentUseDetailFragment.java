/*
 * Shows one present-use document. The view reads the method name and the document id from the
 * arguments, requests the document from the toa endpoint, and on success fills the header from
 * mainTable and the list from lineTable rows. The views are attached through the @BindView
 * annotations when ButterKnife.bind runs in onCreateView. Filling the header also always removes
 * the approval-opinion block and hides the hosting activity's submit menu, so the fragment must be
 * hosted by ToaContentDetailActivity.
 */
package com.example.xiaojin20135.topsprosys.toa.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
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

public class ToaPresentUseDetailFragment extends TinyRecycleFragment<Map> {

    public String regionapprovalcode = "";
    public String regionapprovalname = "";
    Unbinder unbinder;
    @BindView(R.id.tv_approval_opinion)
    TextView tvApprovalOpinion;
    @BindView(R.id.ll_approval_opinion)
    LinearLayout llApprovalOpinion;
    @BindView(R.id.tv_docno)
    TextView tvDocno;
    @BindView(R.id.tv_disp_dept_id)
    TextView tvDispDeptId;
    @BindView(R.id.tv_disp_user_id)
    TextView tvDispUserId;
    @BindView(R.id.tv_hander_name)
    TextView tvHanderName;
    @BindView(R.id.tv_out_warehouse)
    TextView tvOutWarehouse;
    @BindView(R.id.tv_out_warehouse_address)
    TextView tvOutWarehouseAddress;
    @BindView(R.id.tv_out_warehouse_person)
    TextView tvOutWarehousePerson;
    @BindView(R.id.tv_out_warehouse_date)
    TextView tvOutWarehouseDate;
    @BindView(R.id.tv_dispuse_type)
    TextView tv_dispuse_type;
    @BindView(R.id.tv_dispmailtype)
    TextView tv_dispmailtype;
    @BindView(R.id.tv_doc_date)
    TextView tvDocDate;
    @BindView(R.id.tv_use_reason)
    TextView tv_use_reason;
    @BindView(R.id.tv_receive_people)
    TextView tvReceivePeople;
    @BindView(R.id.tv_express_send_address)
    TextView tvExpressSendAddress;
    @BindView(R.id.tv_pressno)
    TextView tv_pressno;
    @BindView(R.id.tv_special_ask)
    TextView tvSpecialAsk;
    @BindView(R.id.tv_comment)
    TextView tvComment;
    @BindView(R.id.base_rv_list)
    RecyclerView baseRvList;
    @BindView(R.id.ll_sp)
    LinearLayout llSp;
    @BindView(R.id.sp_list)
    Spinner spList;
    @BindView(R.id.office_consume_time)
    TextView office_time;

    SimpleAdapter daQuManagerAdapter;
    private String methodName = "";
    private String sourceId = "";
    private String approvalOpinionInfo = "";
    private String state = "";
    private String mobileForm = "";
    private List daQuManagerlList;

    /**
     * Sets the base activity before returning the fragment; the caller must supply methodName and
     * sourceId in the arguments before the view is created.
     */
    public static ToaPresentUseDetailFragment getInstance(BaseActivity baseActivity) {
        ToaPresentUseDetailFragment presentUseFragment = new ToaPresentUseDetailFragment();
        presentUseFragment.setBaseActivity(baseActivity);
        return presentUseFragment;
    }

    /**
     * Reads only the two arguments the request needs, after turning off the list's nested
     * scrolling.
     */
    private void init() {
        baseRvList.setNestedScrollingEnabled(false);
        methodName = getArguments().getString("methodName");
        sourceId = getArguments().getString("sourceId");
    }

    /**
     * Binding runs before init because init touches baseRvList, and init runs before loadFirstData
     * because the request is built from the fields that init sets.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.toa_fragment_present_use, container, false);
        unbinder = ButterKnife.bind(this, view);
        super.initView(view);
        super.initEvents(view);
        init();
        loadFirstData();
        return view;
    }


    @Override
    protected void itemClick(int position) {
    }

    @Override
    protected void initItemLayout() {
        setLayoutResId(R.layout.toa_recycle_item_present);
        setListType(0, true);
    }

    /**
     * Fills one row from a lineTable map. The quantity joins the number and the unit directly, so
     * nums 2 and dispunitcode BOX show as 2BOX. The description here is set as plain text.
     */
    @Override
    protected void MyHolder(BaseViewHolder helper, Map item) {
        helper.setText(R.id.tv_present_name, CommonUtil.isDataNull(item, "presentname"));
        helper.setText(R.id.tv_present_specifications, CommonUtil.isDataNull(item, "spec"));
        helper.setText(R.id.tv_unit, CommonUtil.isDataNull(item, "dispunitcode"));
        helper.setText(R.id.tv_number, CommonUtil.getIntStringValue(item, "nums") + CommonUtil.isDataNull(item, "dispunitcode"));
        helper.setText(R.id.tv_pay_type, CommonUtil.isDataNull(item, "disppaytype"));
        helper.setText(R.id.tv_warehouse, CommonUtil.isDataNull(item, "dispoutwhcode"));
        helper.setText(R.id.tv_comment, CommonUtil.isDataNull(item, "description"));
        LinearLayout item_ll_ishow = (LinearLayout) helper.getView(R.id.item_ll_ishow);
        helper.setText(R.id.tv_show_price, CommonUtil.getMoney(item, "showprice"));
        helper.setText(R.id.tv_show_totalprice, CommonUtil.getMoney(item, "showtotalmoney"));
        // The real prices are shown only when the cached ISSHOWPRICE value equals "1"; otherwise
        // the block keeps the visibility set in the item layout.
        if (MyCache.getInstance().getString("ISSHOWPRICE").equals("1")) {
            item_ll_ishow.setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_real_price, CommonUtil.getMoney(item, "price"));
            helper.setText(R.id.tv_real_totalprice, CommonUtil.getMoney(item, "totalmoney"));

        }

    }

    /**
     * Sends only the document id, to the toa base URL followed by the method name.
     */
    @Override
    protected void loadFirstData() {
        Map<String, String> rpMap = new HashMap<>();
        rpMap.put("id", sourceId);
        tryToGetData(RetroUtil.toaUrl + methodName, rpMap);
    }

    /**
     * Left empty because the single request returns all rows.
     */
    @Override
    protected void loadMoreData() {
    }

    /**
     * Runs the base handling, then proceeds only on a reported success; a null response, a null
     * result or a failure leaves the views unchanged.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void loadDataSuccess(Object data) {
        super.loadDataSuccess(data);
        ResponseBean rb = (ResponseBean) data;
        if (rb != null && rb.getActionResult() != null && rb.getActionResult().getSuccess()) {
            Map content = rb.getDataMap();
            if (content != null) {
                List dl = (List) content.get("lineTable");
                // A missing or empty row list switches to the base class's empty state.
                if (dl == null || dl.size() <= 0) {
                    setEmpty();
                } else {
                    showList(dl);
                }
                Map mainTable = (Map) content.get("mainTable");
                showData(mainTable);

            }
        }
    }

    /**
     * Adds nothing to the base error handling.
     */
    @Override
    public void requestError(ResponseBean rb) {
        super.requestError(rb);
    }

    /**
     * Does nothing for a null map; otherwise it fills each header view from its key.
     */
    private void showData(Map data) {
        if (data != null) {
            // Each "T" becomes a space, which splits a dateTtime value into the date and the time.
            office_time.setText(CommonUtil.isDataNull(data, "submitdate").replace("T", " "));
            tvDocno.setText(CommonUtil.isDataNull(data, "docno"));
            tvDispDeptId.setText(CommonUtil.isDataNull(data, "dispdeptcode"));
            // Shows the name with the code in brackets, so username X and usercode 12 give X[12].
            tvDispUserId.setText(CommonUtil.isDataNull(data, "username") + "[" + CommonUtil.isDataNull(data, "usercode") + "]");
            tvHanderName.setText(CommonUtil.isDataNull(data, "handleusercode"));
            // The outbound warehouse comes from the presentoutwh and disppresentoutwh keys, not
            // from the warehouse keys the transfer view uses.
            tvOutWarehouse.setText(CommonUtil.isDataNull(data, "presentoutwh"));
            tvOutWarehouseAddress.setText(CommonUtil.isDataNull(data, "disppresentoutwh"));
            tv_dispuse_type.setText(CommonUtil.isDataNull(data, "dispusetype"));
            tv_dispmailtype.setText(CommonUtil.isDataNull(data, "dispmailtype"));
            tv_use_reason.setText(CommonUtil.isDataNull(data, "reason"));
            tv_pressno.setText(CommonUtil.isDataNull(data, "pressno"));
            tvOutWarehousePerson.setText(CommonUtil.isDataNull(data, "presentoutuserid"));
            tvOutWarehouseDate.setText(CommonUtil.isDateNull(data, "presentoutdate"));
            tvDocDate.setText(CommonUtil.isDateNull(data, "docdate"));
            tvReceivePeople.setText(CommonUtil.isDataNull(data, "receiveperson"));
            tvExpressSendAddress.setText(CommonUtil.isDataNull(data, "sendaddr"));
            tvSpecialAsk.setText(CommonUtil.isDataNull(data, "specialask"));
            // The approval-opinion block is removed every time, whatever the response holds.
            CommonUtil.deleteView(llApprovalOpinion);
            CommonUtil.deleteView(llApprovalOpinion);
            // The cast throws ClassCastException when the fragment is hosted by any other activity
            // type, and it throws before the comment below is set.
            ToaContentDetailActivity parentActivity = (ToaContentDetailActivity) getActivity();
            parentActivity.hideSubmitMenu();
            tvComment.setText(CommonUtil.isDataNull(data, "description"));

        }
    }

    /**
     * Calls the base teardown first and then releases the bound views through the Unbinder kept in
     * onCreateView.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
