/*
 * Shows one goods document read from the server: a header block of labelled text views above a
 * list of goods lines. onCreateView binds the views, reads the request method and record id from
 * the arguments, then asks for the first load. loadDataSuccess passes the line table to showList
 * and the header map to showData. MyHolder fills each row, and subCodeName, taken from the host
 * activity's intent, decides which row sections stay visible. The view fields are valid only
 * between ButterKnife.bind in onCreateView and unbind in onDestroyView.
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
import com.example.xiaojin20135.topsprosys.util.RetroUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ToaContentDetailFragmentGoods extends TinyRecycleFragment<Map> {

    /**
     * The methodName and sourceId defaults are replaced in init. methodName is appended to
     * RetroUtil.toaUrl to form the request path, and sourceId is sent as the id parameter.
     */
    private String methodName = "";
    private String sourceId = "";

    /**
     * Read from the host activity's intent, not from the fragment arguments. MyHolder switches on
     * it to choose which row sections to hide.
     */
    private String subCodeName = "";

    /**
     * Set in onCreateView and released in onDestroyView, so each view creation is paired with
     * exactly one unbind.
     */
    Unbinder unbinder;
    /**
     * Each call builds a new fragment. The caller must still
     * set the methodName and sourceId arguments before the view is created.
     */
    public static ToaContentDetailFragmentGoods getInstance(BaseActivity baseActivity) {
        ToaContentDetailFragmentGoods fragment = new ToaContentDetailFragmentGoods();
        fragment.setBaseActivity(baseActivity);
        return fragment;
    }

    @BindView(R.id.tv_approval_opinion)
    TextView tvApprovalOpinion;

    @BindView(R.id.ll_approval_opinion)
    LinearLayout llApprovalOpinion;

    @BindView(R.id.tv_docno)
    TextView tvDocno;

    @BindView(R.id.office_consume_dispdeptcode)
    TextView office_consume_dispdeptcode;

    @BindView(R.id.office_consume_username)
    TextView office_consume_username;

    @BindView(R.id.office_consume_address)
    TextView office_consume_address;

    @BindView(R.id.office_consume_tel)
    TextView office_consume_tel;

    @BindView(R.id.office_consume_docdate)
    TextView office_consume_docdate;

    @BindView(R.id.office_consume_expressdocno)
    TextView office_consume_expressdocno;

    @BindView(R.id.office_consume_senddate)
    TextView office_consume_senddate;

    @BindView(R.id.office_consume_deliverydetail)
    TextView office_consume_deliverydetail;

    @BindView(R.id.office_consume_description)
    TextView office_consume_description;

    @BindView(R.id.base_rv_list)
    RecyclerView baseRvList;

    @BindView(R.id.office_consume_senddept)
    TextView officeConsumeSenddept;


    @BindView(R.id.ll_attachment)
    LinearLayout llAttachment;

    /**
     * Must run after ButterKnife.bind, because it touches baseRvList and llAttachment, and before
     * loadFirstData, which reads methodName and sourceId.
     */
    private void init() {
        // Turning off nested scrolling lets the list scroll together with the header block.
        baseRvList.setNestedScrollingEnabled(false);
        // 隐藏附件
        llAttachment.setVisibility(View.GONE);
        methodName = getArguments().getString("methodName");
        sourceId = getArguments().getString("sourceId");
        subCodeName = getActivity().getIntent().getStringExtra("subCodeName");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The order is: inflate, bind the views, run the base view and event setup on the root,
        // read the arguments, and only then start the request.
        super.onCreateView(inflater,container,savedInstanceState);
        View root = inflater.inflate(R.layout.toa_fragment_consume_supply, container, false);
        unbinder = ButterKnife.bind(this, root);
        super.initView(root);
        super.initEvents(root);
        init();
        loadFirstData();
        return root;
    }

    @Override
    protected void initItemLayout() {
        // Each goods line uses the toa_recycle_item_supply row layout.
        setLayoutResId(R.layout.toa_recycle_item_supply);
        setListType(0,true);
    }

    /**
     * Rows react to nothing when tapped.
     */
    @Override
    protected void itemClick(int position) {
    }

    /**
     * BaseViewHolder.setGone(id, false) hides a view and setGone(id, true) shows it. Every text is
     * still set afterward, even on hidden sections.
     */
    @Override
    protected void MyHolder(BaseViewHolder holder, Map itemData) {
        switch (subCodeName){
            // For general and normal requests, price and spec are hidden. The quantity-unit row is
            // shown only when goodsunit is non-empty, and it then displays that unit.
            case "indexGeneral":
            case "indexNormal":
                holder.setGone(R.id.ll_goods_price,false);
                holder.setGone(R.id.ll_goods_spec,false);
                if(!CommonUtil.isDataNull(itemData,"goodsunit").equals("")){
                    holder.setGone(R.id.tv_goods_number_ll,true);
                    holder.setText(R.id.tv_goods_number_type, CommonUtil.isDataNull(itemData,"goodsunit"));
                }else{
                    holder.setGone(R.id.tv_goods_number_ll,false);
                }
                break;
            // Tool requests hide the unit row, price and spec together.
            case "indexToolsApply":
                holder.setGone(R.id.tv_goods_number_ll,false);
                holder.setGone(R.id.ll_goods_price,false);
                holder.setGone(R.id.ll_goods_spec,false);
                break;
            // Any other subCodeName hides only the unit row, so price and spec stay visible.
            default:
               holder.setGone(R.id.tv_goods_number_ll,false);
                break;
        }
           holder.setText(R.id.tv_goods_name, CommonUtil.isDataNull(itemData,"itemname"));
           holder.setText(R.id.tv_goods_price, CommonUtil.getMoney(itemData,"refprice"));
           holder.setText(R.id.tv_goods_spec, CommonUtil.isDataNull(itemData,"spec"));
           holder.setText(R.id.tv_goods_code, CommonUtil.isDataNull(itemData,"itemcode"));
           holder.setText(R.id.tv_goods_type, CommonUtil.isDataNull(itemData,"dispitemcategory"));
           // qty goes through getIntStringValue rather than isDataNull, so the quantity is shown
           // as a whole-number string.
           holder.setText(R.id.tv_apply_number, CommonUtil.getIntStringValue(itemData,"qty"));
           holder.setText(R.id.tv_goods_describle, CommonUtil.isDataNull(itemData,"detail"));
           holder.setText(R.id.tv_apply_reason, CommonUtil.isDataNull(itemData,"reason"));
           holder.setText(R.id.tv_goods_issuer, CommonUtil.isDataNull(itemData,"personname"));
           holder.setText(R.id.tv_grant_dept, CommonUtil.isDataNull(itemData,"dispsenddeptname"));
           // The comment field is the only row field that also passes its TextView to CommonUtil,
           // alongside the map and key.
           holder.setText(R.id.tv_comment, CommonUtil.isDataNullAndView(
                                    itemData,"description",(TextView)holder.getView(R.id.tv_comment)));
    }

    /**
     * Left empty: this fragment loads only once and never fetches further pages.
     */
    @Override
    protected void loadMoreData() {

    }


    /**
     * 请求服务器--第一次请求
     */
    @Override
    protected void loadFirstData() {
        // The request carries the record id plus uiOperateState "2", and the URL is
        // RetroUtil.toaUrl followed by methodName.
        Map map = new HashMap();
        map.put("id",sourceId);
        map.put("uiOperateState","2");
        tryToGetData(RetroUtil.toaUrl+methodName,map);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void  loadDataSuccess(Object result){
        super.loadDataSuccess(result);
        ResponseBean responseBean = (ResponseBean)result;
        // Nothing is shown unless the response and its action result exist and report success. A
        // failed or empty response leaves the views as inflated.
        if(responseBean != null &&
        responseBean.getActionResult() != null &&
        responseBean.getActionResult().getSuccess()){
            Map dataMap = responseBean.getDataMap();
            if(dataMap != null){
                List<Map> list = (List<Map>) dataMap.get("lineTable");
                // A missing or empty lineTable shows the empty state instead of rows. The header
                // is filled either way.
                if(list != null && list.size() > 0){
                    showList(list);
                }else{

                    setEmpty();
                }
                // The header comes from mainTable when present; otherwise the whole dataMap is
                // treated as the header. For example, a dataMap with lineTable [] and mainTable
                // {docno: …} shows the empty state and takes docno from mainTable.
                if(dataMap.get("mainTable") == null){
                    showData(dataMap);
                }else {
                    Map mainMap = (Map)dataMap.get("mainTable");
                    showData(mainMap);
                }
            }
        }
    }

    private void showData(Map mainMap) {
        if(mainMap != null){
            tvDocno.setText(CommonUtil.isDataNull(mainMap,"docno"));
            office_consume_dispdeptcode.setText(CommonUtil.isDataNull(mainMap,"dispdeptcode"));
            // The user name and code are joined as name[code]; for example, username "ops" and
            // usercode "12" display as "ops[12]".
            office_consume_username.setText(CommonUtil.isDataNull(mainMap,"username")+"["+CommonUtil.isDataNull(mainMap,"usercode")+"]");
            office_consume_address.setText(CommonUtil.isDataNull(mainMap,"address"));
            office_consume_tel.setText(CommonUtil.isDataNull(mainMap,"tel"));
            office_consume_description.setText(CommonUtil.isDataNullView(mainMap,"description",office_consume_description));
            // submitdate fills the document date view through getDateAndHHmm, while senddate goes
            // through isDateNull.
            office_consume_docdate.setText(CommonUtil.getDateAndHHmm(mainMap,"submitdate"));
            office_consume_expressdocno.setText(CommonUtil.isDataNull(mainMap,"expressdocno"));
            office_consume_senddate.setText(CommonUtil.isDateNull(mainMap,"senddate"));
            office_consume_deliverydetail.setText(CommonUtil.isDataNull(mainMap,"deliverydetail"));
            officeConsumeSenddept.setText(CommonUtil.isDataNullAndView(mainMap,"dispprovidedept",officeConsumeSenddept));
            // Runs after every header fill, on the approval opinion container.
            CommonUtil.deleteView(llApprovalOpinion);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after the base teardown. It nulls every bound view field, and a second call would
        // throw from the binding.
        unbinder.unbind();
    }


}
