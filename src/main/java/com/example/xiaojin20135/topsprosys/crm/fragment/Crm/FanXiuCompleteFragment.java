/*
 * Shows one repair-return record and lets the approver edit it before approving. loadFirstData
 * requests the record by sourceId through the method named in the arguments, and loadDataSuccess
 * splits the reply into a header (mainTable, shown by showData) and line rows (lineTable, bound by
 * MyHolder). While rows are bound, each gets a private JSON map kept in jsonList, which the row's
 * date picker and rework-type spinner fill in. updateTime and updateDelivery check the entered
 * values and post them, and a successful reply hands control back to
 * MyApproveActivity.myApprove(). isShowProgress is shared by these calls to keep the progress
 * indicator up from the update request until approval proceeds.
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

import butterknife.BindView;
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
 * Rows are raw Maps from the server reply; the base class drives list loading and calls MyHolder
 * for each visible row.
 */
public class FanXiuCompleteFragment extends TinyRecycleFragment<Map> {
    Unbinder unbinder;
    @BindView(R.id.base_rv_list)
    RecyclerView baseRvList;

    /**
     * Name of the query method passed to getDataWithCommonMethod, read from the arguments in
     * init().
     */
    private String methodName = "";
    private String sourceId = "";
    private String approvalOpinionInfo = "";
    /**
     * Record state as a string; when it parses to 1 the record is in the editable step, which
     * turns on the delivery panel, the per-row controls and hides the approval opinion.
     */
    private String state = "";

    /**
     * Header of the loaded record; stays null until loadDataSuccess runs.
     */
    private Map mainTable;

    private boolean isDate;
    /**
     * With state 1, opens the delivery-type and delivery-number panel that updateDelivery reads.
     */
    private boolean isDelivery;

    @BindView(R.id.h_et_date_click)
    EditText hEtDateClick;
    @BindView(R.id.fanxiu_date_ll)
    LinearLayout fanxiuDateLl;

    @BindView(R.id.transfer_out_spinner)
    Spinner transferOutSpinner;
    @BindView(R.id.transfer_out_No)
    EditText transferOutNo;
    @BindView(R.id.delieverLl)
    LinearLayout delieverLl;
    @BindView(R.id.title_ll)
    LinearLayout titleLl;
    /**
     * Both spinner lists come from mainTable and get a "请选择" placeholder at index 0, so position 0
     * always means no choice.
     */
    private List recevieDeliveryList;
    private List fanxiuTypeList;
    SimpleAdapter recevieDeliveryAdapter;
    /**
     * Code of the chosen delivery type, or "" while the placeholder is selected; updateDelivery
     * refuses to send while it is "".
     */
    private String recevieDeliveryCode = "";

    @BindView(R.id.tv_approval_opinion)
    TextView tvApprovalOpinion;
    @BindView(R.id.ll_approval_opinion)
    LinearLayout llApprovalOpinion;

    /**
     * While true, dismissProgress keeps the indicator showing; only requestError sets it back to
     * false.
     */
    private boolean isShowProgress;

    /**
     * needSendBack value from mainTable; must be set before showList so MyHolder can compare it
     * with "1".
     */
    private String isNeedBack;
    /**
     * One entry per bound row, in bind order, each holding the id, deliverDate and reworkType to
     * send as lineInfo.
     */
    List<Map<String, String>> jsonList = new ArrayList<>();
    /**
     * Keyed by row object identity rather than equals(), so two rows with the same contents still
     * get separate entries and rebinding a row reuses its entry instead of adding a duplicate to
     * jsonList.
     */
    private Map<Map, Map<String, String>> jsonMapByRow = new IdentityHashMap<>();
    @BindView(R.id.fanxiu_account_manager)
    TextView fanxiuAccountManager;
    @BindView(R.id.fanxiu_jjr_name)
    TextView fanxiuJjrName;
    @BindView(R.id.fanxiu_jjr_dept)
    TextView fanxiuJjrDept;
    @BindView(R.id.fanxiu_jjr_phone)
    TextView fanxiuJjrPhone;
    @BindView(R.id.fanxiu_jjr_mobile)
    TextView fanxiuJjrMobile;
    @BindView(R.id.fanxiu_jijian_address)
    TextView fanxiuJijianAddress;
    @BindView(R.id.fanxiu_yewu_company)
    TextView fanxiuYewuCompany;
    @BindView(R.id.fanxiu_state)
    TextView fanxiuState;
    @BindView(R.id.fanxiu_jijian_company)
    TextView fanxiuJijianCompany;
    @BindView(R.id.huiji_ll)
    LinearLayout huijiLl;
    @BindView(R.id.fanxiu_huiji_name)
    TextView fanxiuHuijiName;
    @BindView(R.id.tv_comment)
    TextView tvComment;
    @BindView(R.id.tv_ship_address)
    TextView tvShipAddress;
    @BindView(R.id.fanxiu_huiji_date)
    TextView fanxiuHuijiDate;
    @BindView(R.id.fanxiu_huiji_day)
    TextView fanxiuHuijiDay;
    @BindView(R.id.fanxiu_huiji_phone)
    TextView fanxiuHuijiPhone;
    @BindView(R.id.fanxiu_huiji_mobile)
    TextView fanxiuHuijiMobile;
    @BindView(R.id.fanxiu_huiji_address)
    TextView fanxiuHuijiAddress;
    @BindView(R.id.fanxiu_huiji_company)
    TextView fanxiuHuijiCompany;
    @BindView(R.id.fanxiu_fahuo_no)
    TextView fanxiuFahuoNo;
    @BindView(R.id.fanxiu_fahuo_kuaidi)
    TextView fanxiuFahuoKuaidi;


    /**
     * Each call creates a new instance. The caller must still set the arguments that
     * init() reads.
     */
    public static FanXiuCompleteFragment getInstance(BaseActivity baseActivity) {
        FanXiuCompleteFragment transferInFragment = new FanXiuCompleteFragment();
        transferInFragment.setBaseActivity(baseActivity);

        return transferInFragment;
    }

    /**
     * Must run after ButterKnife.bind and before loadFirstData, because it reads the bound views
     * and sets the methodName and sourceId that the first request uses.
     */
    private void init() {
        baseRvList.setNestedScrollingEnabled(false);
        methodName = getArguments().getString("methodName");
        sourceId = getArguments().getString("sourceId");
        approvalOpinionInfo = getArguments().getString("approvalOpinionInfo");
        state = getArguments().getString("state");
        // Both flags default to false when the caller leaves them out, which keeps the date and
        // delivery controls hidden.
        isDate = getArguments().getBoolean("date", false);
        isDelivery = getArguments().getBoolean("delivery", false);
        // The title and the delivery panel show only together, when delivery is on and the state
        // is 1.
        if (isDelivery && CommonUtil.getIntValue(state) == 1) {
            titleLl.setVisibility(View.VISIBLE);
        }
        if (isDelivery && CommonUtil.getIntValue(state) == 1) {
            delieverLl.setVisibility(View.VISIBLE);
        }
        hEtDateClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String edTime = hEtDateClick.getText().toString() + " 00:00:00";
                Date startTime = DateUtil.stringToDate(edTime);
            }
        });

    }

    /**
     * Opens a date picker seeded with date; confirming writes the chosen day into ed and into the
     * row's JSON entry, so the value sent later is the one on screen.
     */
    private void alertDate(Date date, final EditText ed, final Map map, final Map jsonMap) {
        final MyDatePickDialog timePickerView = new MyDatePickDialog(getActivity(), false, date).builder()
                .setCancelable(true)
                .setTitle("选择日期");
        timePickerView.setPositiveButton("确认", new DatePickListener() {
            @Override
            public void onClick(View v) {

                String time = getDateValue();
                ed.setText(time);
                // The row id is written with the date so the entry names its line even if no
                // rework type was chosen.
                jsonMap.put("id", CommonUtil.isBigDecimalNull(map, "id"));
                jsonMap.put("deliverDate", time);
                timePickerView.dismiss();
            }
        }).setNegativeButton("取消", new DatePickListener() {
            @Override
            public void onClick(View v) {
                timePickerView.dismiss();
            }
        }).show();
    }

    /**
     * Checks the delivery type and number, then posts them for the whole record; on a failed check
     * the activity's button is enabled again so the user can retry.
     */
    public void updateDelivery() {
        if (recevieDeliveryCode.equals("")) {
            showAlertDialog(getActivity(), "请选择快递方式");
            ((MyApproveActivity) getActivity()).isDisableButton = false;
            return;
        }
        if (TextUtils.isEmpty(transferOutNo.getText())) {
            showAlertDialog(getActivity(), "请输入发货单号");
            ((MyApproveActivity) getActivity()).isDisableButton = false;
            return;
        }
        // Set before the request so the base class does not hide the indicator when the reply
        // arrives.
        isShowProgress = true;
        Map jsonMap = new HashMap();
        jsonMap.put("deliveryType", recevieDeliveryCode);
        jsonMap.put("deliveryNo", transferOutNo.getText().toString());
        jsonMap.put("id", sourceId);
        String url = RetroUtil.BASEURL + RetroUtil.invRework_mobileUpdate;
        tryToGetData(url, "invRework_mobileUpdate", jsonMap);
    }

    /**
     * Suppresses the base hide while an update is in flight; at all other times it behaves like
     * the base class.
     */
    @Override
    public void dismissProgress() {
        if (!isShowProgress) {
            super.dismissProgress();
        }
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
     * Every bound row must have both a return date and a rework type; the first gap stops the
     * loop, shows a hint and re-enables the activity's button.
     */
    public void updateTime() {
        Set set = new HashSet();
        for (Map<String, String> map : jsonList) {
            if (CommonUtil.isDataNull(map, "deliverDate").equals("")) {
                showAlertDialog(getActivity(), "请在申请明细中选择允许回寄日期");
                ((MyApproveActivity) getActivity()).isDisableButton = false;
                return;
            }
            if (CommonUtil.isDataNull(map, "reworkType").equals("")) {
                showAlertDialog(getActivity(), "请在申请明细中选择返修类型");
                ((MyApproveActivity) getActivity()).isDisableButton = false;
                return;
            }
            // Distinct dates are collected to see whether all lines go back on one day.
            set.add(CommonUtil.isDataNull(map, "deliverDate"));
        }
        // For example, dates A, A and B give a set of size 2, so the user must confirm a split
        // shipment first; an empty jsonList gives size 0 and goes straight to the else branch with
        // lineInfo "[]".
        if (set.size() > 1) {
            new AlertDialog.Builder(getActivity()).setMessage("允许回寄日期不完全一致，将进行非整单发货，确定审批通过？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    isShowProgress = true;
                    Map jsonObject = new HashMap();
                    jsonObject.put("id", sourceId);
                    // Gson turns the list into a JSON array of the per-row maps, sent as one
                    // string field.
                    String lineInfo = new Gson().toJson(jsonList);
                    jsonObject.put("lineInfo", lineInfo);
                    String url = RetroUtil.BASEURL + RetroUtil.invRework_mobileUpdate;
                    tryToGetData(url, "invRework_mobileUpdate", jsonObject);
                }
            }).setNegativeButton("取消", null).show();
        } else {
            isShowProgress = true;
            Map jsonObject = new HashMap();
            jsonObject.put("id", sourceId);
            String lineInfo = new Gson().toJson(jsonList);
            jsonObject.put("lineInfo", lineInfo);
            // The single-date path posts to invRework_mobileUpdateLine, while the split path posts
            // to invRework_mobileUpdate; both reuse the same callback name, so both replies end up
            // in invRework_mobileUpdate.
            String url = RetroUtil.BASEURL + RetroUtil.invRework_mobileUpdateLine;
            tryToGetData(url, "invRework_mobileUpdate", jsonObject);
        }
    }

    /**
     * Callback for both update requests; a missing or unsuccessful result just returns, otherwise
     * the activity continues its approval.
     */
    public void invRework_mobileUpdate(ResponseBean responseBean) {
        if (responseBean == null || responseBean.getActionResult() == null ||
                !responseBean.getActionResult().getSuccess()) {
            return;
        }
        ((MyApproveActivity) getActivity()).myApprove();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.crm_fragment_fanxiu, container, false);
        // Views must be bound before initView and init touch them.
        unbinder = ButterKnife.bind(this, view);
        super.initView(view);
        super.initEvents(view);
        init();
        loadFirstData();
        return view;
    }

    @Override
    protected void initItemLayout() {
        setLayoutResId(R.layout.crm_recycle_item_fanxiu_complete);
        setListType(0, true);

    }

    /**
     * Binds one row: makes or reuses its JSON entry, fills the text fields, and in state 1 wires
     * the date picker and rework-type spinner to write into that entry.
     */
    @Override
    protected void MyHolder(BaseViewHolder helper, final Map map) {
        Map<String, String> rowJsonMap = jsonMapByRow.get(map);
        if (rowJsonMap == null) {
            rowJsonMap = new HashMap<>();
            jsonMapByRow.put(map, rowJsonMap);
            jsonList.add(rowJsonMap);
        }
        final Map jsonMap = rowJsonMap;
        helper.setText(R.id.tv_name, CommonUtil.getTrimString(map, "itemName"));
        helper.setText(R.id.tv_fenlei, CommonUtil.getTrimString(map, "erpItemCategoryName"));
        helper.setText(R.id.tv_number, CommonUtil.getIntStringValue(map, "num"));
        helper.setText(R.id.tv_wenti, CommonUtil.getTrimString(map, "problem"));
        helper.setText(R.id.tv_remark, CommonUtil.getTrimString(map, "description"));
        // The date picker is offered only when dates are enabled, the record needs sending back
        // ("1") and the state is 1.
        if (isDate && isNeedBack.equals("1") && CommonUtil.getIntValue(state) == 1) {
            helper.setVisible(R.id.fanxiu_date_ll, true);
            final EditText et = (EditText) helper.getView(R.id.h_et_date_click);
            et.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String edTime = et.getText().toString() + " 00:00:00";
                    Date startTime = DateUtil.stringToDate(edTime);
                    alertDate(startTime, et, map, jsonMap);
                }
            });
        }
        TextView etList = (TextView) helper.getView(R.id.h_et_date_txt);
        // A row without a stored deliverDate hides its history date line.
        if (!CommonUtil.isDataNull(map, "deliverDate").equals("")) {
            etList.setText(CommonUtil.isDateNull(map, "deliverDate"));
        } else {
            helper.setGone(R.id.fanxiu_date_lishi_ll, false);
        }
        helper.setText(R.id.tv_goods_runtime, CommonUtil.isDataNull(map, "runTime"));
        helper.setText(R.id.tv_goods_zero, CommonUtil.isDataNull(map, "zero"));
        // setGone with false hides the rework-type line when the row has no display value.
        if (CommonUtil.isDataNull(map, "dispReworkType").equals("")) {
            helper.setGone(R.id.reworType_ll, false);
        } else {
            helper.setGone(R.id.reworType_ll, true);
        }
        helper.setText(R.id.tv_goods_reworkType, CommonUtil.isDataNull(map, "dispReworkType"));
        if (CommonUtil.getIntValue(state) == 1) {
            helper.setGone(R.id.complete_ll, true);
            Spinner spinner = (Spinner) helper.getView(R.id.et_qry_type_spinner);
            // Each bind builds a fresh adapter over the shared fanxiuTypeList, which already
            // starts with the placeholder.
            SimpleAdapter simpleAdapterUse = new SimpleAdapter(getActivity(), fanxiuTypeList, R.layout.toa_spinner_item_big,
                    new String[]{"name"}, new int[]{R.id.spinner_item});
            spinner.setAdapter(simpleAdapterUse);
            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Position 0 is the placeholder, so it clears reworkType to "", which makes
                    // updateTime reject the row; the inner map is the chosen list item, not the
                    // row.
                    if (position != 0) {
                        jsonMap.put("id", CommonUtil.isBigDecimalNull(map, "id"));
                        Map map = (Map) fanxiuTypeList.get(position);
                        String reworkType = (String) map.get("code");
                        jsonMap.put("reworkType", reworkType);
                    } else {
                        jsonMap.put("reworkType", "");
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        }


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * The request carries only sourceId; the reply arrives in loadDataSuccess.
     */
    @Override
    protected void loadFirstData() {
        Map jsonMap = new HashMap();
        jsonMap.put("sourceId", sourceId);
        getDataWithCommonMethod(methodName, jsonMap);
    }

    /**
     * Rebuilds the list and header from a successful reply; an unsuccessful or empty result leaves
     * the screen as it was.
     */
    @Override
    public void loadDataSuccess(Object o) {
        super.loadDataSuccess(o);
        ResponseBean responseBean = (ResponseBean) o;
        Logger.json(JSON.toJSONString(responseBean.getDataMap()));
        if (responseBean == null || responseBean.getActionResult() == null ||
                !responseBean.getActionResult().getSuccess()) {

            return;
        }


        Map mapTemp = responseBean.getDataMap();
        if (mapTemp != null) {
            List lineList = (List) mapTemp.get("lineTable");
            mainTable = (Map) mapTemp.get("mainTable");
            isNeedBack = CommonUtil.isDataNull(mainTable, "needSendBack");
            // Clearing both before showList makes a reload rebuild row entries from the new row
            // objects instead of keeping entries for stale ones.
            jsonList.clear();
            jsonMapByRow.clear();
            if (lineList != null && lineList.size() > 0) {
                showList(lineList);
            } else {
                setEmpty();
            }
            // The server lists are changed in place by the placeholder inserts below.
            recevieDeliveryList = (ArrayList) mainTable.get("listDeliveryType");
            fanxiuTypeList = (ArrayList) mainTable.get("listReworkType");
            // One placeholder map is put at index 0 of both lists; its code "-1" is never sent
            // because position 0 maps to "".
            Map zeroMap = new HashMap();
            zeroMap.put("name", "请选择");
            zeroMap.put("code", "-1");
            recevieDeliveryList.add(0, zeroMap);
            fanxiuTypeList.add(0, zeroMap);
            recevieDeliveryAdapter = new SimpleAdapter(getActivity(), recevieDeliveryList,
                    R.layout.toa_spinner_item_big, new String[]{"name"}, new int[]{R.id.spinner_item});
            transferOutSpinner.setAdapter(recevieDeliveryAdapter);
            transferOutSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    if (position != 0) {
                        Map map = (Map) recevieDeliveryList.get(position);
                        // The code goes through BigDecimal so a numeric code prints without
                        // exponent form; a code held as 1E+1, for example, becomes "10".
                        recevieDeliveryCode = new BigDecimal(map.get("code").toString()).toPlainString();
                    } else {
                        recevieDeliveryCode = "";
                    }

                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
            // Runs after the delivery spinner has its adapter, so showData can preselect the
            // stored delivery type by code.
            showData(mainTable);

        }


    }

    /**
     * Fills the header views from mainTable and preloads any stored delivery values into the
     * editable controls; a null map leaves the views untouched.
     */
    private void showData(Map bean) {
        if (bean != null) {
            fanxiuJjrName.setText(CommonUtil.getTrimString(bean, "j_UserName"));
            fanxiuAccountManager.setText(CommonUtil.getTrimString(bean, "userName"));
            fanxiuJjrDept.setText(CommonUtil.getTrimString(bean, "deptName"));
            fanxiuJjrPhone.setText(CommonUtil.isDataNullView(bean, "j_UserTel", fanxiuJjrPhone));
            fanxiuJjrMobile.setText(CommonUtil.isDataNullView(bean, "j_UserMobile", fanxiuJjrMobile));
            fanxiuJijianAddress.setText(CommonUtil.getTrimString(bean, "j_UserAddress"));
            fanxiuFahuoNo.setText(CommonUtil.isDataNullView(bean, "deliveryNo", fanxiuFahuoNo));
            fanxiuFahuoKuaidi.setText(CommonUtil.isDataNullView(bean, "dispDeliveryType", fanxiuFahuoKuaidi));
            tvComment.setText(CommonUtil.isDataNullView(bean, "description", tvComment));
            fanxiuJijianCompany.setText(CommonUtil.getTrimString(bean, "j_UserCompany"));
            fanxiuYewuCompany.setText(CommonUtil.getTrimString(bean, "businessCompanyName"));
            fanxiuState.setText(CommonUtil.getTrimString(bean, "dispState"));
            // The whole return-contact block is hidden when no return recipient name is stored.
            if (CommonUtil.isDataNull(bean, "d_UserName").equals("")) {
                huijiLl.setVisibility(View.GONE);
            }
            fanxiuHuijiName.setText(CommonUtil.getTrimString(bean, "d_UserName"));
            tvShipAddress.setText(CommonUtil.getTrimString(bean, "dispNeedSendBack"));
            // The date row is hidden through its parent layout, so the label goes with the empty
            // value.
            if (CommonUtil.getDate(bean, "deliverDate").equals("")) {
                ViewGroup viewGroup = (ViewGroup) fanxiuHuijiDate.getParent();
                viewGroup.setVisibility(View.GONE);
            }
            fanxiuHuijiDate.setText(CommonUtil.getDate(bean, "deliverDate"));
            fanxiuHuijiDay.setText(CommonUtil.isDataNull(bean, "customerDay"));
            fanxiuHuijiPhone.setText(CommonUtil.isDataNull(bean, "d_UserTel"));
            fanxiuHuijiMobile.setText(CommonUtil.isDataNull(bean, "d_UserMobile"));
            fanxiuHuijiAddress.setText(CommonUtil.isDataNull(bean, "d_UserAddress"));
            fanxiuHuijiCompany.setText(CommonUtil.isDataNull(bean, "d_UserCompany"));
            // Stored delivery values are copied into the editable fields so updateDelivery sends
            // them unchanged unless the user edits them.
            if (!CommonUtil.isDataNull(bean, "deliveryNo").equals("")) {
                transferOutNo.setText(CommonUtil.isDataNull(bean, "deliveryNo"));
            }
            if (!CommonUtil.isDataNull(bean, "deliveryType").equals("")) {
                com.example.xiaojin20135.topsprosys.hr.util.CommonUtil.setSpinnerItemSelectedByCode(transferOutSpinner, CommonUtil.isDataNull(bean, "deliveryType"));
            }
            // In state 1 the opinion block is removed; in other states it stays only when
            // approvalOpinionInfo is non-empty.
            if (CommonUtil.getIntValue(state) == 1) {
                CommonUtil.deleteView(llApprovalOpinion);
            } else {
                if (approvalOpinionInfo.equals("")) {
                    CommonUtil.deleteView(llApprovalOpinion);
                } else {
                    tvApprovalOpinion.setText("审批意见：" + approvalOpinionInfo);
                }
            }
        }
    }

    /**
     * Row taps do nothing; editing happens through the controls wired in MyHolder.
     */
    @Override
    protected void itemClick(int position) {

    }

    /**
     * The whole record arrives in one reply, so there is no further page to load.
     */
    @Override
    protected void loadMoreData() {

    }


}
