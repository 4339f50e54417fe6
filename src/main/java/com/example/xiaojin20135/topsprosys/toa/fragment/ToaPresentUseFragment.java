/*
 * Shows one present-use document as a header of fields plus a list of line items, fetched in a
 * single request. onCreateView inflates the layout and binds views through ButterKnife. init then
 * reads methodName, sourceId, state, mobileForm and approvalOpinionInfo from the arguments, and
 * loadFirstData posts the id to the endpoint named by methodName. On success, loadDataSuccess
 * fills a region-manager spinner for the province-manager form, hands lineTable rows to the list,
 * each drawn by MyHolder, and passes mainTable to showData, whose visibility choices run last and
 * so override the earlier ones.
 */
package com.example.xiaojin20135.topsprosys.toa.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xiaojin20135.basemodule.activity.BaseActivity;
import com.example.xiaojin20135.basemodule.fragment.recycle.TinyRecycleFragment;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.util.MyCache;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 物品领用
 */
public class ToaPresentUseFragment extends TinyRecycleFragment<Map> {

    /**
     * Only the hosting activity is set here; the caller must still attach an arguments Bundle
     * before the fragment is shown, because init reads every setting from getArguments().
     */
    public static ToaPresentUseFragment getInstance(BaseActivity activity) {
        ToaPresentUseFragment presentUseFragment = new ToaPresentUseFragment();
        presentUseFragment.setBaseActivity(activity);
        return presentUseFragment;
    }
    private String methodName = "";
    private String sourceId = "";
    private String approvalOpinionInfo = "";
    private String state = "";
    private String mobileForm = "";
    public String regionapprovalcode = "";//所选大区经理编码
    public String regionapprovalname = "";//所选大区经理名称

    /**
     * Package-private so the ButterKnife binding class in this package can assign them; they are
     * null outside the span between bind and unbind.
     */
    TextView tvApprovalOpinion;
    LinearLayout llApprovalOpinion;
    TextView tvDocno;
    TextView tvDispDeptId;
    TextView tvDispUserId;
    TextView tvHanderName;
    TextView tvOutWarehouse;
    TextView tvOutWarehouseAddress;
    TextView tv_dispuse_type;
    TextView tvOutWarehousePerson;
    TextView tvOutWarehouseDate;
    TextView tvDocDate;
    TextView tv_dispmailtype;
    TextView tv_use_reason;
    TextView tv_pressno;
    TextView tvComment;
    Unbinder unbinder;
    RecyclerView baseRvList;
    TextView tvReceivePeople;
    TextView tvExpressSendAddress;
    TextView tvSpecialAsk;
    Spinner spList;
    LinearLayout llSp;
    SimpleAdapter daQuManagerAdapter;
    private List daQuManagerlList;
    TextView office_time;

    private void init() {
        baseRvList.setNestedScrollingEnabled(false);
        // A key missing from the arguments leaves its field null; state and mobileForm are later
        // compared by calling equals on themselves, so those two keys must be present.
        methodName = getArguments().getString("methodName");
        sourceId = getArguments().getString("sourceId");
        approvalOpinionInfo = getArguments().getString("approvalOpinionInfo");
        state = getArguments().getString("state");
        mobileForm = getArguments().getString("mobileForm");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View v = inflater.inflate(R.layout.toa_fragment_present_use, container, false);
        unbinder = ButterKnife.bind(this, v);

        super.initView(v);
        super.initEvents(v);

        // init must precede loadFirstData because the request URL and the id come from the
        // arguments read there.
        init();

        loadFirstData();

        return v;
    }

    @Override
    protected void initItemLayout() {

        setLayoutResId(R.layout.toa_recycle_item_present);
        setListType(0, true);
    }

    @Override
    protected void MyHolder(BaseViewHolder holder, Map entity) {
        holder.setText(R.id.tv_present_name, CommonUtil.isDataNull(entity, "presentname"));
        holder.setText(R.id.tv_present_specifications, CommonUtil.isDataNull(entity, "spec"));
        holder.setText(R.id.tv_unit, CommonUtil.isDataNull(entity, "dispunitcode"));
        // Quantity and unit are joined with no separator: with helper results "3" and "pcs" the
        // cell reads "3pcs"; the unit is also shown on its own in tv_unit.
        holder.setText(R.id.tv_number, CommonUtil.getIntStringValue(entity, "nums") + CommonUtil.isDataNull(entity, "dispunitcode"));
        holder.setText(R.id.tv_pay_type, CommonUtil.isDataNull(entity, "disppaytype"));
        holder.setText(R.id.tv_warehouse, CommonUtil.isDataNull(entity, "dispoutwhcode"));
        holder.setText(R.id.tv_comment, CommonUtil.isDataNullAndView(entity, "description", (TextView) holder.getView(R.id.tv_comment)));

        LinearLayout ishow = (LinearLayout) holder.getView(R.id.item_ll_ishow);
        // Displayed prices are always filled; the real price and total below are written only when
        // the cached ISSHOWPRICE flag equals "1", which also makes their container visible.
        holder.setText(R.id.tv_show_price, CommonUtil.getMoney(entity, "showprice"));
        holder.setText(R.id.tv_show_totalprice, CommonUtil.getMoney(entity, "showtotalmoney"));
        if (MyCache.getInstance().getString("ISSHOWPRICE").equals("1")) {
            ishow.setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_real_price, CommonUtil.getMoney(entity, "price"));
            holder.setText(R.id.tv_real_totalprice, CommonUtil.getMoney(entity, "totalmoney"));
        }
    }

    @Override
    protected void loadFirstData() {
        // The single parameter is the document id; with methodName "x" the call goes to
        // RetroUtil.toaUrl followed by "x".
        Map map = new HashMap<>();
        map.put("id", sourceId);

        tryToGetData(RetroUtil.toaUrl + methodName, map);
    }

    /**
     * Left empty, so a load-more request fetches nothing further; only loadFirstData issues a
     * request.
     */
    @Override
    protected void loadMoreData() {

    }

    @Override
    public void loadDataSuccess(Object order) {
        // The base class sees the response first; the checks below then stop on a null bean, a
        // missing action result or an unsuccessful one, leaving the screen unfilled.
        super.loadDataSuccess(order);
        ResponseBean rb = (ResponseBean) order;

        if (rb == null || rb.getActionResult() == null || !rb.getActionResult().getSuccess())
            return;

        Map rootMap = rb.getDataMap();
        if (rootMap != null) {
            //省经理页面需选择大区经理
            if (mobileForm.equals("presentUseProvinceManagerPage")) {
                llSp.setVisibility(View.VISIBLE);
                daQuManagerlList = (List) rootMap.get("regionApprovalUser");
                daQuManagerAdapter = new SimpleAdapter(getActivity(), daQuManagerlList, R.layout.toa_spinner_center_item, new String[]{"name"}, new int[]{R.id.spinner_item});
                spList.setAdapter(daQuManagerAdapter);
                spList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // The position indexes the same list the adapter was built from, so name
                        // and code come from the picked entry; both fields stay "" until a
                        // selection is reported.
                        Map map = (Map) daQuManagerlList.get(position);
                        regionapprovalname = (String) map.get("name");
                        regionapprovalcode = (String) map.get("code");
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });

            }
            // A missing or empty lineTable shows the empty state instead of the list.
            List<Map> lineTable = (List<Map>) rootMap.get("lineTable");
            if (lineTable != null && lineTable.size() > 0) {
                showList(lineTable);
            } else
                setEmpty();

            Map mainTable = (Map) rootMap.get("mainTable");

            // Called even when mainTable is absent; showData then leaves every header view
            // untouched.
            showData(mainTable);
        }


    }

    private void showData(Map mainTable) {
        if (mainTable != null) {
            // The submit time has its "T" separator turned into a space, so a date-time value
            // reads as date, then time.
            office_time.setText(CommonUtil.isDataNull(mainTable, "submitdate").replace("T", " "));
            tvDocno.setText(CommonUtil.isDataNull(mainTable, "docno"));
            tvDispDeptId.setText(CommonUtil.isDataNull(mainTable, "dispdeptcode"));
            // Shows the user as name followed by code in brackets, e.g. name A and code 12 give
            // "A[12]".
            tvDispUserId.setText(CommonUtil.isDataNull(mainTable, "username") + "[" + CommonUtil.isDataNull(mainTable, "usercode") + "]");
            tvHanderName.setText(CommonUtil.isDataNull(mainTable, "handleusercode"));
            tvOutWarehouse.setText(CommonUtil.isDataNull(mainTable, "presentoutwh"));
            tvOutWarehouseAddress.setText(CommonUtil.isDataNull(mainTable, "disppresentoutwh"));
            tv_dispuse_type.setText(CommonUtil.isDataNull(mainTable, "dispusetype"));
            tv_dispmailtype.setText(CommonUtil.isDataNull(mainTable, "dispmailtype"));
            tv_use_reason.setText(CommonUtil.isDataNull(mainTable, "reason"));
            tv_pressno.setText(CommonUtil.isDataNull(mainTable, "pressno"));
            tvOutWarehousePerson.setText(CommonUtil.isDataNull(mainTable, "presentoutuserid"));
            // Date fields go through isDateNull rather than isDataNull.
            tvOutWarehouseDate.setText(CommonUtil.isDateNull(mainTable, "presentoutdate"));
            tvDocDate.setText(CommonUtil.isDateNull(mainTable, "docdate"));
            tvReceivePeople.setText(CommonUtil.isDataNull(mainTable, "receiveperson"));
            tvExpressSendAddress.setText(CommonUtil.isDataNull(mainTable, "sendaddr"));
            tvSpecialAsk.setText(CommonUtil.isDataNull(mainTable, "specialask"));
            tvComment.setText(CommonUtil.isDataNullView(mainTable, "description", tvComment));
            // In state "1.0" the opinion block is removed; any other state hides the spinner
            // container, undoing the VISIBLE set in loadDataSuccess, so when a header is present
            // the manager picker stays visible only in state "1.0".
            if (state.equals("1.0")) {
                CommonUtil.deleteView(llApprovalOpinion);
            } else {
                llSp.setVisibility(View.GONE);
                // With no opinion text the block is removed; otherwise the text is shown after the
                // label 审批意见： ("approval opinion:").
                if (approvalOpinionInfo.equals("")) {
                    CommonUtil.deleteView(llApprovalOpinion);
                } else {
                    tvApprovalOpinion.setText("审批意见：" + approvalOpinionInfo);
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields after the base view teardown; a second call would throw
        // from the binding.
        unbinder.unbind();
    }

    @Override
    protected void itemClick(int position) {

    }
}
