/*
 * Shows one transfer-in document: header labels filled from the response's mainTable, and a
 * RecyclerView of its lines from lineTable with per-line links to a review form and to logistics
 * data. onCreateView binds the views, init reads methodName, sourceId, approvalOpinionInfo and
 * state from the arguments, and loadFirstData requests methodName with sourceId. loadDataSuccess
 * hands the lines to showList and the header to showData, which also stores the document number in
 * docNo. Each line's logistics button joins docNo with its line number and calls the route query;
 * transferIn_queryRouteList opens LogisticInformation with the rows of such a reply. Bindings are
 * released in onDestroyView.
 */
package com.example.xiaojin20135.topsprosys.crm.fragment.Crm;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xiaojin20135.basemodule.activity.BaseActivity;
import com.example.xiaojin20135.basemodule.fragment.recycle.TinyRecycleFragment;
import com.example.xiaojin20135.basemodule.retrofit.bean.ActionResult;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.activity.common.MyApproveActivity;
import com.example.xiaojin20135.topsprosys.crm.activity.LogisticInformation;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 移转-转入
 */


public class TransferInFragment extends TinyRecycleFragment<Map> {
    /**
     * These four start empty and are overwritten in init; Bundle.getString gives null for a key
     * the caller did not supply.
     */
    private String methodName = "";
    private String sourceId = "";
    private String approvalOpinionInfo = "";
    private String state = "";
    //底层布局
    RecyclerView baseRvList;

    TextView tvDocno;       //单据号
    TextView tvAddress;     //区域
    TextView tv_isContract;     //是否签订合同
    LinearLayout ll_isContract;     //是否签订合同LinearLayout
    TextView tvShipAddress; //客户地址（收货地址）
    TextView tvSumMoney;    //总金额
    TextView tvComment;     //明细备注
    TextView tvApprovalOpinion;     //审批意见
    LinearLayout llApprovalOpinion;     //审批意见整体
    TextView tvChengjiao;   //成交时间
    TextView dispUserId;    //跟单员
    TextView dispDeptId;    //发货部门
    TextView dispCustomerId;    //收货客户
    TextView customerType;  //客户类型
    TextView winProject;    //中标工程
    TextView docSource;     //单据来源
    TextView chanceCode;    //机会点编号
    TextView chanceOrThread; //机会点/线索编号
    /**
     * Rows of the latest route-query reply, passed whole to LogisticInformation.
     */
    List<Map> dataListMap;
    TextView docno;
    /**
     * Returned by ButterKnife.bind in onCreateView and used once in onDestroyView.
     */
    Unbinder unbinder;

    public TransferInFragment() {
    }

    /**
     * Each call creates a new instance. The caller must still set arguments with
     * methodName, sourceId, approvalOpinionInfo and state before the fragment is created, because
     * init reads them unconditionally.
     */
    public static TransferInFragment getInstance(BaseActivity act) {
        TransferInFragment transferInFragment = new TransferInFragment();
        // Hands the activity to the base class at creation, before the fragment is attached.
        transferInFragment.setBaseActivity(act);
        return transferInFragment;
    }

    @Override
    protected void initItemLayout() {
        // Row layout whose ids MyHolder fills for each line.
        setLayoutResId(R.layout.crm_recycle_item_transfer_in);
        setListType(0, true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base call runs first, but the view it returns is dropped; this fragment inflates and
        // returns its own layout.
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.crm_fragment_transfer_in, container, false);
        // Binding must come before init, which dereferences baseRvList right away.
        unbinder = ButterKnife.bind(this, view);
        super.initView(view);
        super.initEvents(view);
        // init must run before loadFirstData, which sends methodName and sourceId; swapped, the
        // request would go out with the empty initial strings.
        init();
        loadFirstData();
        return view;
    }


    //读取参数并设置明细点击事件
    private void init() {
        baseRvList.setNestedScrollingEnabled(false);
        methodName = getArguments().getString("methodName");
        Log.d("METHODNAME", "methodName: " + methodName);
        sourceId = getArguments().getString("sourceId");
        approvalOpinionInfo = getArguments().getString("approvalOpinionInfo");
        state = getArguments().getString("state");
        rvAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the adapter's current data, which showList filled from
                // lineTable.
                Map map = rvAdapter.getData().get(position);
                //判断是否有关联CRM明细表单  是：进入评审表单
                if (!CommonUtil.isDataNull(map, "isReview").equals("") && CommonUtil.getIntValue(map, "isReview") == 1) {
                    // Only lines whose isReview is present and equals 1 get here; a line without
                    // isReview, or with 0, falls to the alert below.
                    Map param = new HashMap<>();
                    param.put("mobileDataAction", RetroUtil.review_mobileOrtReview);      //接口
                    param.put("mobileForm", "ortPage");   //移转单
                    // BigDecimal.toPlainString writes an id given in exponent form as plain
                    // digits, e.g. "1.5E3" becomes "1500"; an empty or non-numeric string makes
                    // the constructor throw NumberFormatException.
                    param.put("sourceId", new BigDecimal(CommonUtil.isDataNull(map, "id")).toPlainString());           //	单据id
                    param.put("sourceType", "OrtReview"); //移转评审
                    param.put("id", "1");
                    param.put("approvalAction", "");      //流程操作
                    param.put("state", "2.0");  //单据状态
                    param.put("docLineNo", CommonUtil.isDataNull(map, "docLineNo"));    //单据明细行
                    Bundle b = new Bundle();
                    // HashMap is Serializable, so the cast holds; the form parameters travel under
                    // the key "map".
                    b.putSerializable("map", (Serializable) param);
                    canGoForResult(MyApproveActivity.class, 1, b);
                } else {
                    showAlertDialog(getActivity(), "\u8be5\u660e\u7ec6\u6682\u65e0\u8ba2\u5355\u8bc4\u5ba1\u8868");
                }
            }
        });
    }

    /**
     * Set in showData and read by every logistics button; until a load succeeds it is empty, so a
     * click then sends a value such as ";3".
     */
    private String docNo = "";


    @Override
    protected void MyHolder(BaseViewHolder helper, Map item) {
        // Fills one line row; each value goes through a CommonUtil helper, whose trimming, integer
        // and money formatting decide the shown text.
        helper.setText(R.id.tv_ship_type, CommonUtil.getTrimString(item, "dispLineCategory"))//发货类型
                .setText(R.id.tv_product_name, CommonUtil.getTrimString(item, "itemName"))        //产品名称
                .setText(R.id.tv_standard, CommonUtil.getTrimString(item, "dispStandard"))        //规格
                .setText(R.id.tv_number, CommonUtil.getIntStringValue(item, "qty"))                //数量
                .setText(R.id.tv_purpose, CommonUtil.getTrimString(item, "dispPurpose"))          //用途
                .setText(R.id.tv_price, CommonUtil.getMoney(item, "price"))                     //单价
                .setText(R.id.tv_money, CommonUtil.getMoney(item, "money"))                        //金额
                .setText(R.id.tv_comment, CommonUtil.getTrimString(item, "description"))          //备注
                .setText(R.id.tv_ishave_crmdetail, CommonUtil.getTrimString(item, "dispIsReview"))  //显示是否有CRM明细
                .setText(R.id.tv_unit, CommonUtil.isDataNullView(item, "unit", (TextView) helper.getView(R.id.tv_unit)));  //单位

        // setGone with false hides the comment row when the trimmed description is empty; any text
        // shows it.
        if (CommonUtil.getTrimString(item, "description").length() <= 0) {
            helper.setGone(R.id.ll_comment, false);
        } else {
            helper.setGone(R.id.ll_comment, true);
        }
        LinearLayout info_logistic = helper.getView(R.id.info_logistic);//物流信息按钮

        // A fresh listener is set on every bind, so a recycled row always queries the item it
        // currently shows.
        info_logistic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Map params = new HashMap();
                params.put("docNo", docNo + ";" + CommonUtil.getIntStringValue(item, "docLineNo"));
                getDataWithMethod(RetroUtil.transferIn_queryRouteList, params);

            }
        });
    }

    //查询物流信息接口
    public void transferIn_queryRouteList(ResponseBean responseBean) {
        // A null response or null actionResult ends here silently, with no dialog.
        if (responseBean != null) {
            ActionResult ar = responseBean.getActionResult();
            if (ar != null) {
                if (!ar.getSuccess()) {//判断是否访问成功
                    showAlertDialog(getActivity(), ar.getMessage());
                    return;
                } else {
                    // Only a null list gives the alert below; an empty list still opens
                    // LogisticInformation.
                    dataListMap = responseBean.getListDataMap();
                    if (dataListMap != null) {//判断是否有DataList数据
                        Intent logisticInfo = new Intent(getActivity(), LogisticInformation.class);
                        Bundle bundle = new Bundle();
                        // The whole list is put under the key "docNo", the name
                        // LogisticInformation must read it by.
                        bundle.putSerializable("docNo", (Serializable) dataListMap);
                        logisticInfo.putExtras(bundle);
                        startActivity(logisticInfo);
                    } else {
                        showAlertDialog(getActivity(), "\u8be5\u4ea7\u54c1\u65e0\u7269\u6d41\u4fe1\u606f");
                    }
                }
            }
        }
    }

    //接口请求失败时提示信息
    @Override
    public void requestError(String error) {
        // Shows the error text passed in as an alert dialog.
        showAlertDialog(getActivity(), error);
    }

    /**
     * Left empty; loadFirstData receives lineTable in a single request.
     */
    @Override
    protected void loadMoreData() {

    }

    /**
     * Left empty; row taps are handled by the adapter listener set in init.
     */
    @Override
    protected void itemClick(int position) {

    }

    @Override
    protected void loadFirstData() {
        // Only sourceId is sent; methodName, taken from the arguments, chooses which service call
        // is made.
        Map params = new HashMap();
        params.put("sourceId", sourceId);
        getDataWithCommonMethod(methodName, params);
    }

    @Override
    public void loadDataSuccess(Object data) {
        super.loadDataSuccess(data);
        ResponseBean responseBean = (ResponseBean) data;
        if (responseBean != null) {
            ActionResult ar = responseBean.getActionResult();
            // A failed actionResult changes nothing on screen.
            if (ar != null) {
                if (ar.getSuccess()) {
                    Map dataMap = responseBean.getDataMap();
                    if (dataMap != null) {
                        // A missing or empty lineTable calls setEmpty instead of showList;
                        // showData runs in either case, as long as dataMap is present.
                        List list = (List) dataMap.get("lineTable");
                        if (list != null && list.size() > 0) {
                            showList((List) dataMap.get("lineTable"));
                        } else {
                            setEmpty();
                        }
                        Map map = (Map) dataMap.get("mainTable");
                        showData(map);
                    }
                }
            }
        }
    }

    //首页页面赋值
    private void showData(Map map) {
        // A null mainTable leaves every header label as it was.
        if (map != null) {
            //是否签订合同
            if (!CommonUtil.isDataNull(map, "isContract").equals("")) {
                // The row is made visible only when isContract is present; the value 1 picks one
                // fixed text and any other value the other.
                ll_isContract.setVisibility(View.VISIBLE);
                if (CommonUtil.getIntValue(map, "isContract") == 1) {
                    tv_isContract.setText("\u662f");
                } else {
                    tv_isContract.setText("\u5426");
                }
            }
            //界面赋值
            tvDocno.setText(CommonUtil.getTrimString(map, "docNo"));     //单据号
            tvAddress.setText(CommonUtil.getTrimString(map, "address"));//区域
            tvShipAddress.setText(CommonUtil.getTrimString(map, "customerAddress")); //客户地址（收货地址）
            tvSumMoney.setText(CommonUtil.getMoney(map, "totalMoney")); //总金额
            tvComment.setText(CommonUtil.isDataNullView(map, "description", tvComment));//明细备注
            tvChengjiao.setText(CommonUtil.isDateAndTimeNull(map, "CommitmentDelivery")); //成交时间
            dispUserId.setText(CommonUtil.getTrimString(map, "dispUserId"));    //跟单员
            dispDeptId.setText(CommonUtil.getTrimString(map, "dispDeptId"));    //发货部门
            dispCustomerId.setText(CommonUtil.getTrimString(map, "dispCustomerId"));    //收货客户
            customerType.setText(CommonUtil.getTrimString(map, "customerType"));    //客户类型
            winProject.setText(CommonUtil.getTrimString(map, "winProject"));    //中标工程
            docSource.setText(CommonUtil.getTrimString(map, "dispDocSource"));    //单据来源
            docno.setText(CommonUtil.getTrimString(map, "docNo"));//单据号
            // Kept for the logistics buttons bound in MyHolder.
            docNo = CommonUtil.getTrimString(map, "docNo");
            // This chain is checked in order and sets the chance or lead row; e.g. category "2"
            // hides chance_code_linear whatever docSource holds. It looks the row up in the
            // activity, not in this fragment's view.
            if(CommonUtil.getTrimString(map, "category").equals("2")){
                getActivity().findViewById(R.id.chance_code_linear).setVisibility(View.GONE);
            } else if(CommonUtil.getTrimString(map, "docSource").equals("1806020000002")||CommonUtil.getTrimString(map, "docSource").equals("1612230000001")){
                getActivity().findViewById(R.id.chance_code_linear).setVisibility(View.GONE);
            } else if(CommonUtil.getTrimString(map, "docSource").equals("1806190000001")){
                // For this docSource the row shows leadCode, or a fixed text in red when leadCode
                // is empty.
                if(!CommonUtil.getTrimString(map, "leadCode").equals("")){
                    chanceOrThread.setText("\u7ebf\u7d22\u7f16\u53f7\uff1a");
                    chanceCode.setText(CommonUtil.getTrimString(map, "leadCode"));//线索编号
                }else{
                    chanceOrThread.setText("\u7ebf\u7d22\u7f16\u53f7\uff1a");
                    chanceCode.setText("\u672a\u586b\u5199\u7ebf\u7d22\u7f16\u53f7");
                    chanceCode.setTextColor(Color.RED);
                }

            } else if(!CommonUtil.getTrimString(map, "chanceCode").equals("")){
                // All other sources show chanceCode, or a fixed text in red when it is empty.
                chanceOrThread.setText("\u673a\u4f1a\u70b9\u7f16\u53f7\uff1a");
                chanceCode.setText(CommonUtil.getTrimString(map, "chanceCode"));//机会点编号
            } else {
                chanceOrThread.setText("\u673a\u4f1a\u70b9\u7f16\u53f7\uff1a");
                chanceCode.setText("\u672a\u586b\u5199\u673a\u4f1a\u70b9\u7f16\u53f7");
                chanceCode.setTextColor(Color.RED);
            }
            //机会点显示
            if(CommonUtil.getTrimString(map, "docSource").equals("1806020000002")||CommonUtil.getTrimString(map, "docSource").equals("1612230000001")){
                // This second chain runs after the first and can override it; for these two
                // docSource values label and value become INVISIBLE, so they keep their space
                // inside a row the first chain already set to GONE.
                chanceOrThread.setVisibility(View.INVISIBLE);
                chanceCode.setVisibility(View.INVISIBLE);
            }else if(CommonUtil.getTrimString(map, "docSource").equals("1806190000001")){
                // The label from the first chain is replaced by a string resource; the value is
                // rewritten only when leadCode is present, so the red fixed text stays otherwise.
                chanceOrThread.setText(R.string.threadCode);
                if(!CommonUtil.getTrimString(map, "leadCode").equals("")){
                    chanceCode.setText(CommonUtil.getTrimString(map, "leadCode"));
                }
            }
            else {
                // Same override for chance codes: resource label, and the value rewritten only
                // when chanceCode is present.
                chanceOrThread.setText(R.string.chanceCode);
                if(!CommonUtil.getTrimString(map, "chanceCode").equals("")){
                    chanceCode.setText(CommonUtil.getTrimString(map, "chanceCode"));
                }
            }
            //审批意见
            if (CommonUtil.getIntValue(state) == 1) {
                //待审批
                CommonUtil.deleteView(llApprovalOpinion);
            } else {
                //已完成
                if (approvalOpinionInfo.equals("")) {
                    // A finished document without an opinion drops the opinion block too, as state
                    // 1 (pending) does above.
                    CommonUtil.deleteView(llApprovalOpinion);
                } else {
                    // The opinion text is shown after a fixed prefix.
                    tvApprovalOpinion.setText("\u5ba1\u6279\u610f\u89c1\uff1a" + approvalOpinionInfo);
                }
            }
        }
    }

    //解绑视图
    @Override
    public void onDestroyView() {
        // unbind throws if called twice, so this depends on onDestroyView running once per
        // onCreateView.
        super.onDestroyView();
        unbinder.unbind();
    }

}
