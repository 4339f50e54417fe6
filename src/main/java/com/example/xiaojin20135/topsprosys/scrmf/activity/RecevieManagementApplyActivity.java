/*
 * Drives a form for applying a received-delivery record. On create it requests form data from the
 * server and fills the delivery-type and payment-type spinners from the reply; the user may then
 * match a waybill to a source bill, and the fields are validated and posted. Requests go through
 * tryToGetData with a string naming the method of this class that handles the response, so
 * getLoadGson, liReceiptsMobile_querySourceBill and epiMobileHealthReg_apply act as callbacks. The
 * state they share is dataMap from the load, updateMap from a successful match, and the two codes
 * set by the spinner listeners; submit merges them in that order, with the form fields applied
 * last.
 */
package com.example.xiaojin20135.topsprosys.scrmf.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.Spinner;

import butterknife.ButterKnife;

import com.example.xiaojin20135.basemodule.activity.ToolBarActivity;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.hr.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;
import com.example.xiaojin20135.topsprosys.util.Valication;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class RecevieManagementApplyActivity extends ToolBarActivity {

    // bound by RecevieManagementApplyActivity_ViewBinding
    Spinner recevieDeliverySpinner;
    EditText recevieYunfeiMoney;
    LinearLayout yunfeiLl;
    Spinner receviePayTypeSpinner;
    EditText recevieDeliveryNo;
    EditText recevieShoujianNumer;
    EditText recevieHuowuDetail;
    EditText recevieJijianName;
    EditText recevieJijianCode;
    EditText recevieJijianMobile;
    EditText recevieJijianPhone;
    EditText recevieJijianAddress;
    EditText recevieJijianCompany;
    EditText recevieDeliveryRemark;

    SimpleAdapter recevieDeliveryAdapter;
    SimpleAdapter receviePayTypeAdapter;

    /**
     * Spinner rows from the load response, each a map with name and code; index 0 is the
     * placeholder row added in getLoadGson.
     */
    private List recevieDeliveryList;
    private List receviePayTypeList;

    /**
     * Whole load response, including the flowid added on load; submit copies it as the base of
     * every request.
     */
    private Map dataMap;
    /**
     * Source-bill data from the last successful match, or null if none; its entries override
     * dataMap on submit.
     */
    private Map updateMap;

    /**
     * Selected spinner codes as plain numeric strings; an empty string means the placeholder is
     * selected, which both beforSubmit and the match button reject.
     */
    private  String recevieDeliveryCode  = "";
    private  String receviePayTypeCode  = "";
    private  String epidemicAttendanceCode  = "";
    private  String workstateCode  = "";

    ArrayList<Map<String,String>> selectIsHaveList = new ArrayList<Map<String,String>>();
    ArrayList<Map<String,String>> selectBodyStateList = new ArrayList<Map<String,String>>();

    private List<String> seletIsHavestrs = new ArrayList<String>();
    private List<String> seletBodystrs = new ArrayList<String>();
    /**
     * Id of the first flow entry in the load response, copied into dataMap under flowid.
     */
    private String flowId="";
    /**
     * Endpoint path that submit appends to RetroUtil.SCRMF.
     */
    private String method = RetroUtil.liReceiptsMobile_mobileApply;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recevie_manage_apply;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind fills the view fields through the generated binding; it runs before any
        // method here touches those fields.
        ButterKnife.bind(this);
        setTitleText(getIntent().getStringExtra("title"));
        initView();
        initEvents();
        loadGson();
    }

    /**
     * Asks for the form's initial data; the response is handled by getLoadGson.
     */
    public void loadGson(){
        Map map = new HashMap<>();
        map.put("uiOperateState","1");
        tryToGetData(RetroUtil.SCRMF + RetroUtil.liReceiptsMobile_mobileOpenJson, "getLoadGson", map);
    }

    /**
     * Looks up a source bill by the selected delivery type and the typed waybill number;
     * onViewClicked checks that both are non-empty first. The response goes to
     * liReceiptsMobile_querySourceBill.
     */
    public void match(){
        Map map = new HashMap<>();
        map.put("qry_deliverytype",recevieDeliveryCode);
        map.put("qry_deliveryno",recevieDeliveryNo.getText().toString());
        tryToGetData(RetroUtil.SCRMF + RetroUtil.liReceiptsMobile_querySourceBill, "liReceiptsMobile_querySourceBill", map);
    }


    /**
     * A successful reply with a missing or empty data map only shows a toast and leaves the form
     * editable, and a failed reply does nothing. Otherwise the delivery type and waybill fields
     * are locked so they stay consistent with the matched bill. The result is kept in updateMap
     * for submit, and the sender name, mobile and company are prefilled via isDataNull.
     */
    public void liReceiptsMobile_querySourceBill(ResponseBean bean){
        if (bean.getActionResult().getSuccess()) {
            Map map=bean.getDataMap();
            if(map==null||map.size()==0){
                showToast(this,"没有匹配到数据");
                return;
            }
            recevieDeliverySpinner.setEnabled(false);
            recevieDeliveryNo.setEnabled(false);
            updateMap = bean.getDataMap();
            recevieJijianName.setText(com.example.xiaojin20135.topsprosys.crm.util.CommonUtil.isDataNull(bean.getDataMap(),"j_username"));
            recevieJijianMobile.setText(com.example.xiaojin20135.topsprosys.crm.util.CommonUtil.isDataNull(bean.getDataMap(),"j_usermobile"));
            recevieJijianCompany.setText(com.example.xiaojin20135.topsprosys.crm.util.CommonUtil.isDataNull(bean.getDataMap(),"j_usercompany"));
        }
    }


    /**
     * Handles both buttons wired in the generated binding; the match branch repeats the
     * delivery-type and waybill checks of beforSubmit before calling match.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.recevie_pipei_btn:
                if(recevieDeliveryCode.equals("")){
                    CommonUtil.alertToast(RecevieManagementApplyActivity.this,"请选择快递方式！");
                    return;
                }
                if(TextUtils.isEmpty(recevieDeliveryNo.getText())){
                    CommonUtil.alertToast(RecevieManagementApplyActivity.this,"请输入运单号！");
                    return;
                }
                match();
                break;
            case R.id.btn_submit:
                if(beforSubmit()){
                    submit();
                }
                break;
        }
    }


    /**
     * Checks the fields in a fixed order and stops at the first failure with a toast, returning
     * false. Freight is required only while its row is visible, which happens when payment code 2
     * is chosen. The sender mobile is mandatory and must pass isMobileNew, while the landline is
     * checked only when filled in.
     */
    public boolean beforSubmit(){

        if(recevieDeliveryCode.equals("")){
            CommonUtil.alertToast(RecevieManagementApplyActivity.this,"请选择快递方式！");
            return false;
        }
        if(receviePayTypeCode.equals("")){
            CommonUtil.alertToast(RecevieManagementApplyActivity.this,"请选付款方式！");
            return false;
        }
        if(yunfeiLl.getVisibility() == View.VISIBLE && TextUtils.isEmpty(recevieYunfeiMoney.getText())){
            CommonUtil.alertToast(RecevieManagementApplyActivity.this,"请输入运费！");
            return false;
        }
        if(TextUtils.isEmpty(recevieDeliveryNo.getText())){
            CommonUtil.alertToast(RecevieManagementApplyActivity.this,"请输入运单号！");
            return false;
        }

        if(TextUtils.isEmpty(recevieJijianName.getText())){
            CommonUtil.alertToast(RecevieManagementApplyActivity.this,"请输入寄件人姓名！");
            return false;
        }
        if (!Valication.isMobileNew(recevieJijianMobile.getText().toString())) {
            CommonUtil.alertToast(RecevieManagementApplyActivity.this,"寄件人手机格式错误！");
            return false;
        }
        if (!TextUtils.isEmpty(recevieJijianPhone.getText()) && !Valication.isPhoneNew(recevieJijianPhone.getText().toString())) {
            CommonUtil.alertToast(RecevieManagementApplyActivity.this,"寄件人电话格式错误！");
            return false;
        }
        if(TextUtils.isEmpty(recevieShoujianNumer.getText())){
            CommonUtil.alertToast(RecevieManagementApplyActivity.this,"请输入收件数！");
            return false;
        }

        return true;
    }

    /**
     * Builds the request from dataMap, then updateMap so matched values win over loaded ones, then
     * the form fields, which win over both. Submit is only reachable after a delivery type has
     * been picked, so dataMap is already set by then.
     */
    public void submit(){
        Map map = new HashMap<>();
        map.putAll(dataMap);
        if(updateMap!=null){
            map.putAll(updateMap);
        }
        // List values, such as deliverytypeList and paytypeList from the load, are dropped;
        // removing them through the iterator rather than the map avoids a
        // ConcurrentModificationException.
        Iterator it = map.entrySet().iterator();
        while(it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            Object value = entry.getValue();
            if (value instanceof List) {
                it.remove();
            }
        }
        CommonUtil.dealMapValue(map);

        map.put("deliverytype",recevieDeliveryCode);
        map.put("paytype",receviePayTypeCode);
        map.put("deliveryno",recevieDeliveryNo.getText().toString());
        map.put("num",recevieShoujianNumer.getText().toString());
        map.put("j_username",recevieJijianName.getText().toString());
        map.put("j_usercode",recevieJijianCode.getText().toString());
        map.put("j_usermobile",recevieJijianMobile.getText().toString());
        map.put("j_usertel",recevieJijianPhone.getText().toString());
        map.put("j_useraddress",recevieJijianAddress.getText().toString());
        map.put("j_usercompany",recevieJijianCompany.getText().toString());
        map.put("description",recevieDeliveryRemark.getText().toString());
        // Freight is put in every request, carrying whatever text the field holds, even while its
        // row is hidden.
        map.put("freight",recevieYunfeiMoney.getText().toString());

        // The response goes to epiMobileHealthReg_apply.
        tryToGetData(RetroUtil.SCRMF + method, "epiMobileHealthReg_apply", map);
    }

    /**
     * On success, the dialog's confirm button sets RESULT_OK and closes the screen so the caller
     * learns of the submission; a failure shows an alert and keeps the form for another try.
     */
    public void epiMobileHealthReg_apply(ResponseBean bean){
        if (bean.getActionResult().getSuccess()) {
            AlertDialog.Builder builder= new AlertDialog.Builder(this);
            builder.setMessage("提交成功");
            builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    setResult(RESULT_OK);
                    finish();
                }
            });
            builder.show();
        } else {
            showAlertDialog(this, "提交失败");
        }
    }

    /**
     * Stores the load response as dataMap and takes both spinner lists from it. The id of the
     * first flow entry is read without a size check, becomes flowId, and is written back into
     * dataMap so that submit sends it as flowid.
     */
    public void getLoadGson(ResponseBean bean){
        if (bean.getActionResult().getSuccess()) {
            dataMap = bean.getDataMap();
            recevieDeliveryList = (ArrayList) dataMap.get("deliverytypeList");
            receviePayTypeList = (ArrayList) dataMap.get("paytypeList");
            flowId = com.example.xiaojin20135.topsprosys.crm.util.CommonUtil.isBigDecimalNull((Map)(bean.getFlowidList().get(0)),"id");
            dataMap.put("flowid",flowId);
            // A single placeholder map with code -1 is inserted at index 0 of both lists; the
            // listeners treat position 0 as no choice and clear the code instead of reading -1.
            Map map = new HashMap<>();
            map.put("name", "请选择");
            map.put("code", "-1");
            recevieDeliveryList.add(0, map);
            receviePayTypeList.add(0, map);
            recevieDeliveryAdapter = new SimpleAdapter(this, recevieDeliveryList,
                    R.layout.toa_spinner_item_big, new String[]{"name"},
                    new int[]{R.id.spinner_item});
            recevieDeliverySpinner.setAdapter(recevieDeliveryAdapter);
            recevieDeliverySpinner
                    .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view,
                                                   int pos, long id) {
                            if (pos != 0) {
                                Map map = (Map) recevieDeliveryList.get(pos);
                                // The code is rewritten in plain notation through BigDecimal, so
                                // an exponent form such as 1E+1 becomes 10.
                                recevieDeliveryCode = new BigDecimal(map.get("code").toString()).toPlainString();
                            } else {
                                recevieDeliveryCode = "";
                            }
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });

            receviePayTypeAdapter = new SimpleAdapter(this, receviePayTypeList,
                    R.layout.toa_spinner_item_big, new String[]{"name"},
                    new int[]{R.id.spinner_item});
            receviePayTypeSpinner.setAdapter(receviePayTypeAdapter);
            receviePayTypeSpinner
                    .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view,
                                                   int pos, long id) {
                            if (pos != 0) {
                                Map map= (Map) receviePayTypeList.get(pos);
                                // stripTrailingZeros makes a code such as 2.0 read as 2, so the
                                // equality check below still matches it.
                                receviePayTypeCode = new BigDecimal(map.get("code").toString()).stripTrailingZeros().toPlainString();
                            } else {
                                receviePayTypeCode = "";
                            }

                            // Only payment code 2 shows the freight row; any other choice,
                            // including the placeholder, hides it, which also switches off the
                            // freight check in beforSubmit.
                            if(receviePayTypeCode.equals("2")){
                                yunfeiLl.setVisibility(View.VISIBLE);
                            }else{
                                yunfeiLl.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });
        } else {
            showAlertDialog(this, "获取信息失败");
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Reuses a shared one-item menu and retitles its first item as the application-record
        // entry.
        getMenuInflater().inflate(R.menu.common_menu_title, menu);
        menu.getItem(0).setTitle("申请记录");
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Opens the history list with the same title this screen received; the event is still
        // passed on to the superclass afterwards.
        if (item.getItemId() == R.id.menu_item_common_title) {
            Bundle bundle = new Bundle();
            bundle.putString("title",getIntent().getStringExtra("title"));
            canGo(LogisManagementHistoryListActivity.class,bundle);
        }
        return super.onOptionsItemSelected(item);
    }
}
