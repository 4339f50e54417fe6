/*
 * Shows one repair-return order: header fields from the response's "mainTable" and a recycler list
 * of its "lineTable" rows, fetched with the methodName and sourceId passed in the fragment
 * arguments. onCreateView binds views, init reads the arguments, loadFirstData requests the data,
 * and loadDataSuccess fills the list, the delivery-type spinner and the header. With the
 * "delivery" flag and state 1 the delivery panel is shown and updateDelivery sends the chosen type
 * and number; with the "date" flag, needSendBack "1" and state 1 each row gets a date picker whose
 * picks collect in jsonList for updateTime. Both updates go to invRework_mobileUpdate, and a
 * successful answer calls the activity's myApprove. isShowProgress keeps the progress indicator up
 * from an update request until requestError resets it.
 */
package com.example.xiaojin20135.topsprosys.crm.fragment.Crm;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xiaojin20135.basemodule.activity.BaseActivity;
import com.example.xiaojin20135.basemodule.fragment.recycle.TinyRecycleFragment;
import com.example.xiaojin20135.basemodule.listener.DatePickListener;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.activity.common.MyApproveActivity;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.util.DateUtil;
import com.example.xiaojin20135.topsprosys.util.MyDatePickDialog;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 返修单详情
 */

public class FanXiuFragment extends TinyRecycleFragment<Map> {
    RecyclerView baseRvList;
    TextView tvApprovalOpinion;
    LinearLayout llApprovalOpinion;
    TextView fanxiuJjrName;
    TextView fanxiuJjrDept;
    TextView fanxiuAccountManager;
    TextView fanxiuJjrPhone;
    TextView fanxiuJjrMobile;
    TextView fanxiuJijianAddress;
    TextView fanxiuFahuoNo;
    TextView fanxiuFahuoKuaidi;
    TextView fanxiuJijianCompany;
    TextView fanxiuYewuCompany;
    TextView fanxiuState;
    TextView tvComment;
    TextView fanxiuHuijiName;
    TextView tvShipAddress;
    TextView fanxiuHuijiDate;
    TextView fanxiuHuijiDay;
    TextView fanxiuHuijiPhone;
    TextView fanxiuHuijiMobile;
    TextView fanxiuHuijiAddress;
    TextView fanxiuHuijiCompany;
    LinearLayout huijiLl;
    Spinner transferOutSpinner;
    EditText transferOutNo;
    LinearLayout delieverLl;
    LinearLayout titleLl;
    Unbinder unbinder;
    private String methodName = "";
    private String sourceId = "";
    private String approvalOpinionInfo = "";
    private String state = "";//1，代表未审批完成；
    private List recevieDeliveryList;//发货方式
    private String recevieDeliveryCode = "";//提交的
    LinearLayout fanxiuDateLl;
    SimpleAdapter recevieDeliveryAdapter;
    private boolean isDate;
    /**
     * Holds the instance last made by getInstance; onDestroy clears it only if it still points to
     * the dying instance.
     */
    private static FanXiuFragment transferInFragment;
    private boolean isDelivery;
    /**
     * True from the moment an update request is sent; while true, dismissProgress skips the base
     * hide, and only requestError sets it back to false.
     */
    private boolean isShowProgress;
    /**
     * Header map of the last successful load, also the source of the delivery-type list.
     */
    private Map mainTable;

    /**
     * Each call makes a new fragment and replaces the static reference. init later reads
     * methodName, sourceId, approvalOpinionInfo, state, "date" and "delivery" from getArguments(),
     * so the caller must set arguments on the returned fragment before its view is created.
     */
    public static FanXiuFragment getInstance(BaseActivity baseActivity) {
        transferInFragment = new FanXiuFragment();
        transferInFragment.setBaseActivity(baseActivity);
        return transferInFragment;
    }

    EditText hEtDateClick;//返修日期

    /**
     * Needs the bound views, so it runs after ButterKnife.bind in onCreateView. state is turned
     * into a number with CommonUtil.getIntValue; for example "delivery" true with state "1" makes
     * both titleLl and delieverLl visible, while any other state leaves them as the layout has
     * them.
     */
    private void init() {
        baseRvList.setNestedScrollingEnabled(false);
        methodName = getArguments().getString("methodName");//接受变量
        sourceId = getArguments().getString("sourceId");
        approvalOpinionInfo = getArguments().getString("approvalOpinionInfo");
        state = getArguments().getString("state");
        isDate = getArguments().getBoolean("date", false);
        isDelivery = getArguments().getBoolean("delivery", false);

        if (isDelivery && CommonUtil.getIntValue(state) == 1) {//如果是发货
            titleLl.setVisibility(View.VISIBLE);
        }

//需要判断，如果是在审批状态下才显示
        if (isDelivery && CommonUtil.getIntValue(state) == 1) {
            delieverLl.setVisibility(View.VISIBLE);//发货方式
        }

        hEtDateClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DateUtil.stringToDate(hEtDateClick.getText().toString() + " 00:00:00");
            }
        });

    }

     /**
      * Opens a picker preset to nowDate. Confirming writes the chosen date into the row's EditText
      * and puts the row id and deliverDate into jsonMap, the row's entry in jsonList, which is
      * what updateTime later checks and sends; cancelling only closes the dialog.
      */
     private void alertDate(Date nowDate, final EditText editText, final Map map, final Map jsonMap) {
        final MyDatePickDialog myDatePickDialog = new MyDatePickDialog(getActivity(), false, nowDate).builder()
                .setCancelable(true).setTitle("选择日期");
        myDatePickDialog.setPositiveButton("确认", new DatePickListener() {
            @Override
            public void onClick(View v) {
                String dateValue = getDateValue();
                editText.setText(dateValue);
                jsonMap.put("id", CommonUtil.isDataNull(map, "id"));//ID
                jsonMap.put("deliverDate", dateValue);//日期
                myDatePickDialog.dismiss();
            }
        }).setNegativeButton("取消", new DatePickListener() {
            @Override
            public void onClick(View v) {
                myDatePickDialog.dismiss();
            }
        }).show();
    }

    /**
     * Checks run in order: first a delivery type must be chosen (the placeholder at spinner
     * position 0 leaves recevieDeliveryCode empty), then a delivery number must be typed. Each
     * failure shows a message and sets the activity's isDisableButton back to false, then returns
     * without a request. The string passed as the second argument of tryToGetData matches the name
     * of the invRework_mobileUpdate handler below.
     */
    public void updateDelivery() {//需要用后台进行更新这个数据
        if(recevieDeliveryCode.equals("")) {
            showAlertDialog(getActivity(), "请选择快递方式");
            ((MyApproveActivity)getActivity()).isDisableButton = false;
            return;
        }
        if (TextUtils.isEmpty(transferOutNo.getText())) {
            showAlertDialog(getActivity(), "请输入发货单号");
            ((MyApproveActivity)getActivity()).isDisableButton = false;
            return;
        }
        isShowProgress = true;
        Map params = new HashMap();
        params.put("deliveryType",recevieDeliveryCode);
        params.put("deliveryNo",transferOutNo.getText().toString());
        params.put("id", sourceId);
        tryToGetData(RetroUtil.BASEURL+RetroUtil.invRework_mobileUpdate, "invRework_mobileUpdate", params);
    }

    /**
     * While an update is pending the base hide is skipped, so the indicator stays through the
     * response; after a successful update it also stays, since only requestError resets the flag.
     */
    @Override
    public void dismissProgress() {
        if (!isShowProgress) super.dismissProgress();
    }

    /**
     * A failed or unanswered update arrives here, not in invRework_mobileUpdate, so the progress
     * indicator is let go before the base class hides it.
     */
    @Override
    public void requestError(String message) {
        isShowProgress = false;
        super.requestError(message);
    }

    /**
     * jsonList only holds rows that MyHolder has bound in date mode. Any of those without a
     * deliverDate stops the update with a message and re-enables the activity's buttons. Otherwise
     * the distinct dates are counted: two rows with different dates give keys.size() 2 and a
     * confirmation dialog, while rows sharing one date give 1 and send at once. An empty jsonList
     * gives 0 and sends "[]" as lineInfo.
     */
    public void updateTime() {
        Set keys = new HashSet();
        for (Map map : jsonList) {
            if (CommonUtil.isDataNull(map, "deliverDate").equals("")) {
                showAlertDialog(getActivity(), "请在申请明细中选择允许回寄日期");
                ((MyApproveActivity) getActivity()).isDisableButton = false;
                return;
            }
            keys.add(CommonUtil.isDataNull(map, "deliverDate"));
        }

        if (keys.size() > 1) {
            // Differing dates mean a partial shipment, so the user must confirm; cancelling only
            // re-enables the activity's buttons.
            new AlertDialog.Builder(getActivity()).setMessage("允许回寄日期不完全一致，将进行非整单发货，确定审批通过？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    isShowProgress = true;
                    Map params = new HashMap();
                    params.put("id", sourceId);
                    // Each entry serialised here carries the id and deliverDate that alertDate
                    // stored.
                    params.put("lineInfo", new Gson().toJson(jsonList));
                    tryToGetData(RetroUtil.BASEURL+RetroUtil.invRework_mobileUpdate, "invRework_mobileUpdate", params);
                }
            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    ((MyApproveActivity) getActivity()).isDisableButton = false;
                }
            }).show();
        } else {
            //日期一致
            isShowProgress = true;
            Map params = new HashMap();
            params.put("id", sourceId);
            params.put("lineInfo", new Gson().toJson(jsonList));
            tryToGetData(RetroUtil.BASEURL+RetroUtil.invRework_mobileUpdate, "invRework_mobileUpdate", params);
        }
    }

    /**
     * Only a response whose actionResult reports success goes on to the activity's myApprove; any
     * other response does nothing here.
     */
    public void invRework_mobileUpdate(ResponseBean responseBean) {//更新成功后继续审批
        if (responseBean != null && responseBean.getActionResult() != null
                && responseBean.getActionResult().getSuccess()) {
            ((MyApproveActivity) getActivity()).myApprove();
        }
    }

    /**
     * Order matters: bind must come before initView and init, because both use the bound fields,
     * and init must run before loadFirstData, which needs the sourceId and methodName it reads.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.crm_fragment_fanxiu, container, false);
        unbinder = ButterKnife.bind(this, view);
        super.initView(view);
        super.initEvents(view);
        init();
        loadFirstData();
        return view;
    }




    @Override
    protected void initItemLayout() {
        // Row layout that MyHolder fills for each lineTable entry.
        setLayoutResId(R.layout.crm_recycle_item_fanxiu);
        setListType(0, true);
    }

    /**
     * Fills one row from its line map. The per-row date picker is set up only when the "date" flag
     * is set, needSendBack is "1" and state is 1. The history date area and the rework-type area
     * are each hidden when their value is empty.
     */
    @Override
    protected void MyHolder(BaseViewHolder helper, Map map) {
        helper.setText(R.id.tv_name, CommonUtil.getTrimString(map, "itemName"));//名称
        helper.setText(R.id.tv_fenlei, CommonUtil.getTrimString(map, "erpItemCategoryName"));
        helper.setText(R.id.tv_number, CommonUtil.getIntStringValue(map, "num"));
        helper.setText(R.id.tv_wenti, CommonUtil.getTrimString(map, "problem"));
        helper.setText(R.id.tv_remark, CommonUtil.getTrimString(map, "description"));

        if (isDate) {
            // isNeedBack is assigned in loadDataSuccess before showList, so it is set by the time
            // rows are bound.
            if ((isNeedBack.equals("1"))) {
                if (CommonUtil.getIntValue(state) == 1) {//未完成
                    // One map per row is appended to jsonList the first time it is bound. It stays
                    // empty until a date is confirmed in alertDate, which fills in the row id and deliverDate.
                    Map rowJson = jsonMaps.get(map);
                    // jsonMaps compares row maps by identity, so rebinding the same row reuses its
                    // entry instead of appending a second one, while two rows with equal content
                    // still get separate entries.
                    if (rowJson == null) {
                        rowJson = new HashMap();
                        jsonList.add(rowJson);
                        jsonMaps.put(map, rowJson);
                    }
                    final Map jsonMap = rowJson;
                    helper.setVisible(R.id.fanxiu_date_ll, true);
                    final EditText editText = helper.getView(R.id.h_et_date_click);//可以改变日期
                    editText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The shown date gets " 00:00:00" appended so DateUtil can parse it as
                            // a full timestamp to preset the picker.
                            Date nowDate = DateUtil.stringToDate(editText.getText().toString() + " 00:00:00");
                            alertDate(nowDate, editText, map, jsonMap);
                        }
                    });
                }
            }
        }
//需要判断，有返修日期，就出现，没有返修日期就不出现
        TextView textView = helper.getView(R.id.h_et_date_txt);
        // The history line is shown only for rows that already carry a deliverDate, formatted by
        // isDateNull.
        if (!CommonUtil.isDataNull(map, "deliverDate").equals("")) {
            textView.setText(CommonUtil.isDateNull(map, "deliverDate"));
            helper.setGone(R.id.fanxiu_date_lishi_ll, true);
        } else {
            helper.setGone(R.id.fanxiu_date_lishi_ll, false);
        }

        helper.setText(R.id.tv_goods_runtime, CommonUtil.isDataNull(map, "runTime"));
        helper.setText(R.id.tv_goods_zero, CommonUtil.isDataNull(map, "zero"));
        // The rework-type row is shown only when dispReworkType has a value.
        if (CommonUtil.isDataNull(map, "dispReworkType").equals("")) {
            helper.setGone(R.id.reworType_ll, false);
        } else {
            helper.setGone(R.id.reworType_ll, true);
        }
        helper.setText(R.id.tv_goods_reworkType, CommonUtil.isDataNull(map, "dispReworkType"));
    }

    @Override
    protected void itemClick(int position) {

    }

    /**
     * Sends sourceId to the service named by methodName; the answer arrives in loadDataSuccess.
     */
    @Override
    protected void loadFirstData() {
        //赋值
        Map params = new HashMap();
        params.put("sourceId", sourceId);
        getDataWithCommonMethod(methodName, params);
    }

    /**
     * Per-row update entries built in MyHolder and filled by alertDate; updateTime validates and
     * sends them.
     */
    List<Map<String, String>> jsonList = new ArrayList<>();
    /**
     * Maps each bound row map to its entry in jsonList so each row gets at most one entry.
     */
    private final Map<Map, Map> jsonMaps = new IdentityHashMap<>();
    /**
     * needSendBack from the header; "1" enables the per-row date pickers.
     */
    private String isNeedBack;

    /**
     * Clears jsonList and jsonMaps before showList so that a reload rebuilds the entries as rows
     * are bound again, instead of keeping entries for the old row maps.
     */
    @Override
    public void loadDataSuccess(Object data) {
        super.loadDataSuccess(data);
        ResponseBean responseBean = (ResponseBean) data;
        Logger.json(JSON.toJSONString(responseBean.getDataMap()));
        if (responseBean != null && responseBean.getActionResult() != null
                && responseBean.getActionResult().getSuccess()) {//刷新属性
            Map dataMap = responseBean.getDataMap();
            if (dataMap != null) {
                //搞定列表，搞定头部
                List<Map> returnData = (List) dataMap.get("lineTable");
                mainTable = (Map) dataMap.get("mainTable");
                isNeedBack = CommonUtil.isDataNull(mainTable, "needSendBack");//是否需要回寄
                jsonList.clear();
                jsonMaps.clear();

                if (returnData != null && returnData.size() > 0) {
                    showList(returnData);//列表，有数据模型了，就列表
                } else {
                    setEmpty();
                }
                // The list from mainTable is changed in place: a "请选择" placeholder with code "-1"
                // goes in at index 0, so spinner position 0 means nothing chosen.
                recevieDeliveryList = (ArrayList) mainTable.get("listDeliveryType");
                Map recevieDeliveryMap = new HashMap();
                recevieDeliveryMap.put("name", "请选择");
                recevieDeliveryMap.put("code", "-1");
                recevieDeliveryList.add(0, recevieDeliveryMap);
                recevieDeliveryAdapter = new SimpleAdapter(getActivity(), recevieDeliveryList, R.layout.toa_spinner_item_big,
                        new String[]{"name"}, new int[]{R.id.spinner_item});
                transferOutSpinner.setAdapter(recevieDeliveryAdapter);
                transferOutSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        if (position != 0) {
                            Map map = (Map) recevieDeliveryList.get(position);
                            // The code goes through BigDecimal.toPlainString so it is sent in
                            // plain decimal form; for example "1E+1" becomes "10".
                            recevieDeliveryCode = new BigDecimal(map.get("code").toString()).toPlainString();//需要存起来
                        } else {
                            recevieDeliveryCode = "";
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
                //显示头部
                showData(mainTable);
            }
        }
    }

    /**
     * Copies header values into the views. The return-address block is hidden when d_UserName is
     * empty, and the date row's parent is hidden when deliverDate is empty. Saved deliveryNo and
     * deliveryType prefill the editable delivery fields. The approval opinion panel is removed
     * when state is 1 or the opinion is empty, and is otherwise shown with a "审批意见：" prefix.
     */
    private void showData(Map dataMap) {
        if (dataMap != null) {
            fanxiuJjrName.setText(CommonUtil.getTrimString(dataMap, "j_UserName"));
            fanxiuAccountManager.setText(CommonUtil.getTrimString(dataMap, "userName"));
            fanxiuJjrDept.setText(CommonUtil.getTrimString(dataMap, "deptName"));
            fanxiuJjrPhone.setText(CommonUtil.isDataNullView(dataMap, "j_UserTel", fanxiuJjrPhone));
            fanxiuJjrMobile.setText(CommonUtil.isDataNullView(dataMap, "j_UserMobile", fanxiuJjrMobile));
            fanxiuJijianAddress.setText(CommonUtil.getTrimString(dataMap, "j_UserAddress"));
            fanxiuFahuoNo.setText(CommonUtil.isDataNullView(dataMap, "deliveryNo", fanxiuFahuoNo));//发货单号
            fanxiuFahuoKuaidi.setText(CommonUtil.isDataNullView(dataMap, "dispDeliveryType", fanxiuFahuoKuaidi));
            tvComment.setText(CommonUtil.isDataNullView(dataMap, "description", tvComment));
            fanxiuJijianCompany.setText(CommonUtil.getTrimString(dataMap, "j_UserCompany"));
            fanxiuYewuCompany.setText(CommonUtil.getTrimString(dataMap, "businessCompanyName"));
            fanxiuState.setText(CommonUtil.getTrimString(dataMap, "dispState"));//状态
            if (CommonUtil.isDataNull(dataMap, "d_UserName").equals("")) {
                huijiLl.setVisibility(View.GONE);
            }
            //回寄地址
            fanxiuHuijiName.setText(CommonUtil.getTrimString(dataMap, "d_UserName"));
            tvShipAddress.setText(CommonUtil.getTrimString(dataMap, "dispNeedSendBack"));

            if (CommonUtil.getDate(dataMap, "deliverDate").equals("")) {
                //需要隐藏掉整个布局
                ((ViewGroup) fanxiuHuijiDate.getParent()).setVisibility(View.GONE);
            }
            fanxiuHuijiDate.setText(CommonUtil.getDate(dataMap, "deliverDate"));
            fanxiuHuijiDay.setText(CommonUtil.isDataNull(dataMap, "customerDay"));
            fanxiuHuijiPhone.setText(CommonUtil.isDataNull(dataMap, "d_UserTel"));
            fanxiuHuijiMobile.setText(CommonUtil.isDataNull(dataMap, "d_UserMobile"));
            fanxiuHuijiAddress.setText(CommonUtil.isDataNull(dataMap, "d_UserAddress"));
            fanxiuHuijiCompany.setText(CommonUtil.isDataNull(dataMap, "d_UserCompany"));
            if (!CommonUtil.isDataNull(dataMap, "deliveryNo").equals("")) {
                transferOutNo.setText(CommonUtil.isDataNull(dataMap, "deliveryNo"));
            }

            // Runs only when a saved deliveryType exists; the spinner already holds the
            // placeholder and the delivery types at this point.
            if (!CommonUtil.isDataNull(dataMap, "deliveryType").equals("")) {
                com.example.xiaojin20135.topsprosys.hr.util.CommonUtil.setSpinnerItemSelectedByCode(transferOutSpinner, CommonUtil.isDataNull(dataMap, "deliveryType"));
            }

            //审批意见显示

            if (CommonUtil.getIntValue(state) == 1) {
                CommonUtil.deleteView(llApprovalOpinion);
            } else if (approvalOpinionInfo.equals("")) {
                CommonUtil.deleteView(llApprovalOpinion);
            } else {
                tvApprovalOpinion.setText("审批意见：" + approvalOpinionInfo);
            }
        }
    }

    @Override
    protected void loadMoreData() {

    }

    /**
     * Releases the ButterKnife bindings made in onCreateView; the view fields are null until the
     * next bind.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Compares against this instance so that a newer fragment from getInstance keeps the static
     * reference.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (transferInFragment == this) {
            transferInFragment = null;
        }
    }

}
