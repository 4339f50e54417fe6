/*
 * Screen for registering a received delivery. On creation it requests the form template and fills
 * the delivery-type and pay-type spinners from it, and the selected codes are kept in fields. The
 * match button looks up an existing source bill by delivery type and waybill number, locks those
 * two inputs and pre-fills sender details. Submit validates the form, merges the template map with
 * any matched record, removes list values, lays the form fields over the result and posts it. Each
 * request passes a string that matches the name of one of the response handlers here. Submit
 * builds on dataMap, so the initial load must have succeeded first.
 */
package com.example.xiaojin20135.topsprosys.logistics.activity;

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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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


    /**
     * Codes of the selected spinner rows. An empty string means the placeholder row at position 0
     * is selected, and both validation paths treat that as no choice.
     */
    private String recevieDeliveryCode = "";
    private String receviePayTypeCode = "";
    private String epidemicAttendanceCode = "";
    private String workstateCode = "";
    ArrayList<Map<String, String>> selectIsHaveList = new ArrayList<>();
    ArrayList<Map<String, String>> selectBodyStateList = new ArrayList<>();
    private List<String> seletIsHavestrs = new ArrayList<>();
    private List<String> seletBodystrs = new ArrayList<>();
    /**
     * Taken from the first entry of the load response's flow id list and copied into dataMap under
     * the key flowid.
     */
    private String flowId = "";
    /**
     * Endpoint path appended to RetroUtil.LIURL when submitting.
     */
    private String method = RetroUtil.liReceiptsMobile_mobileApply;
    SimpleAdapter recevieDeliveryAdapter, receviePayTypeAdapter;
    /**
     * Option lists from the load response. Index 0 holds the inserted placeholder, so a spinner
     * position is also the list index.
     */
    private List recevieDeliveryList, receviePayTypeList;
    /**
     * Template map from the load response. It is the base of every submit request and still holds
     * the option lists, which submit removes.
     */
    private Map dataMap;
    /**
     * Record returned by a successful match. It stays null until then, and once set its entries
     * override dataMap's on submit.
     */
    private Map updateMap;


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

    /**
     * Shared handler for the match and submit buttons. Matching needs both a delivery type and a
     * waybill number because they are the query keys, while submitting runs the full validation
     * first.
     */
    @OnClick({R.id.recevie_pipei_btn, R.id.btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.recevie_pipei_btn:
                if (recevieDeliveryCode.equals("")) {
                    CommonUtil.alertToast(this, "请选择快递方式！");
                    return;
                }
                if (TextUtils.isEmpty(recevieDeliveryNo.getText())) {
                    CommonUtil.alertToast(this, "请输入运单号！");
                    return;
                }
                match();
                break;
            case R.id.btn_submit:
                if (beforSubmit()) {
                    submit();
                }
                break;
        }
    }

    @BindView(R.id.recevie_delivery_spinner)
    Spinner recevieDeliverySpinner;
    @BindView(R.id.recevie_yunfei_money)
    EditText recevieYunfeiMoney;
    @BindView(R.id.yunfei_ll)
    LinearLayout yunfeiLl;
    @BindView(R.id.recevie_pay_type_spinner)
    Spinner receviePayTypeSpinner;
    @BindView(R.id.recevie_delivery_no)
    EditText recevieDeliveryNo;
    @BindView(R.id.recevie_shoujian_numer)
    EditText recevieShoujianNumer;
    @BindView(R.id.recevie_huowu_detail)
    EditText recevieHuowuDetail;
    @BindView(R.id.recevie_jijian_name)
    EditText recevieJijianName;
    @BindView(R.id.recevie_jijian_code)
    EditText recevieJijianCode;
    @BindView(R.id.recevie_jijian_mobile)
    EditText recevieJijianMobile;
    @BindView(R.id.recevie_jijian_phone)
    EditText recevieJijianPhone;
    @BindView(R.id.recevie_jijian_address)
    EditText recevieJijianAddress;
    @BindView(R.id.recevie_jijian_company)
    EditText recevieJijianCompany;
    @BindView(R.id.recevie_delivery_remark)
    EditText recevieDeliveryRemark;

    /**
     * Requests the form template with uiOperateState set to 1; the response is handled by
     * getLoadGson.
     */
    public void loadGson() {
        Map map = new HashMap();
        map.put("uiOperateState", "1");
        tryToGetData(RetroUtil.LIURL + RetroUtil.liReceiptsMobile_mobileOpenJson, "getLoadGson", map);
    }

    /**
     * Queries a source bill by the selected delivery code and the typed waybill number;
     * onViewClicked has already checked that both are non-empty.
     */
    public void match() {
        Map map = new HashMap();
        map.put("qry_deliverytype", recevieDeliveryCode);
        map.put("qry_deliveryno", recevieDeliveryNo.getText().toString());
        tryToGetData(RetroUtil.LIURL + RetroUtil.liReceiptsMobile_querySourceBill, "liReceiptsMobile_querySourceBill", map);
    }

    /**
     * On success with a non-empty data map, disables the delivery spinner and waybill field so the
     * matched key cannot change, keeps the record for submit and copies sender name, mobile and
     * company into the form through isDataNull. A null or empty map shows a no-match toast, and a
     * failed action does nothing.
     */
    public void liReceiptsMobile_querySourceBill(ResponseBean responseBean) {
        if (responseBean.getActionResult().getSuccess()) {
            Map dataMap = responseBean.getDataMap();
            if (dataMap != null && dataMap.size() != 0) {
                recevieDeliverySpinner.setEnabled(false);
                recevieDeliveryNo.setEnabled(false);
                updateMap = responseBean.getDataMap();
                recevieJijianName.setText(com.example.xiaojin20135.topsprosys.crm.util.CommonUtil.isDataNull(responseBean.getDataMap(), "j_username"));
                recevieJijianMobile.setText(com.example.xiaojin20135.topsprosys.crm.util.CommonUtil.isDataNull(responseBean.getDataMap(), "j_usermobile"));
                recevieJijianCompany.setText(com.example.xiaojin20135.topsprosys.crm.util.CommonUtil.isDataNull(responseBean.getDataMap(), "j_usercompany"));
            } else {
                showToast(this, "没有匹配到数据");
            }
        }
    }

    /**
     * Checks the fields in a fixed order and stops at the first failure with a toast, so only one
     * message shows at a time. Freight is required only while its row is visible, which means pay
     * type 2. The sender mobile must pass isMobileNew even when empty, while the landline is
     * checked only if it is filled in.
     */
    public boolean beforSubmit() {
        if (recevieDeliveryCode.equals("")) {
            CommonUtil.alertToast(this, "请选择快递方式！");
            return false;
        }
        if (receviePayTypeCode.equals("")) {
            CommonUtil.alertToast(this, "请选付款方式！");
            return false;
        }
        if (yunfeiLl.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(recevieYunfeiMoney.getText())) {
                CommonUtil.alertToast(this, "请输入运费！");
                return false;
            }
        }
        if (TextUtils.isEmpty(recevieDeliveryNo.getText())) {
            CommonUtil.alertToast(this, "请输入运单号！");
            return false;
        }
        if (TextUtils.isEmpty(recevieJijianName.getText())) {
            CommonUtil.alertToast(this, "请输入寄件人姓名！");
            return false;
        }
        if (!Valication.isMobileNew(recevieJijianMobile.getText().toString())) {
            CommonUtil.alertToast(this, "寄件人手机格式错误！");
            return false;
        }
        if (!TextUtils.isEmpty(recevieJijianPhone.getText())) {
            if (!Valication.isPhoneNew(recevieJijianPhone.getText().toString())) {
                CommonUtil.alertToast(this, "寄件人电话格式错误！");
                return false;
            }
        }
        if (TextUtils.isEmpty(recevieShoujianNumer.getText())) {
            CommonUtil.alertToast(this, "请输入收件数！");
            return false;
        }
        return true;
    }

    /**
     * dataMap goes in first and updateMap second, so matched values win wherever the two share a
     * key.
     */
    public void submit() {
        Map map = new HashMap();
        map.putAll(dataMap);
        if (updateMap != null) {
            map.putAll(updateMap);
        }
        // List values (e.g. option lists) are not sent with the form
        Iterator it = map.entrySet().iterator();
        while (it.hasNext()) {
            Object value = ((Map.Entry) it.next()).getValue();
            if (value instanceof List) {
                // Removal goes through the iterator, because removing through the map during
                // iteration would throw ConcurrentModificationException.
                it.remove();
            }
        }


        // Runs on the merged map before the form values are put, so it only touches template and
        // matched entries.
        CommonUtil.dealMapValue(map);
        // Form values overwrite same-named keys from the template or the match; for example, a
        // typed j_username replaces the matched sender name.
        map.put("deliverytype", recevieDeliveryCode);
        map.put("paytype", receviePayTypeCode);
        map.put("deliveryno", recevieDeliveryNo.getText().toString());
        map.put("num", recevieShoujianNumer.getText().toString());
        map.put("j_username", recevieJijianName.getText().toString());
        map.put("j_usercode", recevieJijianCode.getText().toString());
        map.put("j_usermobile", recevieJijianMobile.getText().toString());
        map.put("j_usertel", recevieJijianPhone.getText().toString());
        map.put("j_useraddress", recevieJijianAddress.getText().toString());
        map.put("j_usercompany", recevieJijianCompany.getText().toString());

        map.put("description", recevieDeliveryRemark.getText().toString());
        // Freight is sent even while its row is hidden, carrying whatever the field holds, which
        // may be empty.
        map.put("freight", recevieYunfeiMoney.getText().toString());

        // The response is handled by epiMobileHealthReg_apply.
        tryToGetData(RetroUtil.LIURL + method, "epiMobileHealthReg_apply", map);
    }

    /**
     * On success, shows a dialog whose confirm button returns RESULT_OK to the caller and closes
     * the screen. On failure it shows an alert and leaves the form filled in for another try.
     */
    public void epiMobileHealthReg_apply(ResponseBean responseBean) {
        if (responseBean.getActionResult().getSuccess()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(RecevieManagementApplyActivity.this);
            builder.setMessage("提交成功");
            builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {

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
     * Views are bound before anything touches them, and then the template load starts; the
     * spinners stay empty until getLoadGson runs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        setTitleText(getIntent().getStringExtra("title"));
        initView();
        initEvents();
        loadGson();

    }

    /**
     * Stores the template, takes out the two option lists and reads the flow id from the first
     * flow id entry through isBigDecimalNull.
     */
    public void getLoadGson(ResponseBean responseBean) {
        if (responseBean.getActionResult().getSuccess()) {
            dataMap = responseBean.getDataMap();
            recevieDeliveryList = (ArrayList) dataMap.get("deliverytypeList");
            receviePayTypeList = (ArrayList) dataMap.get("paytypeList");
            flowId = com.example.xiaojin20135.topsprosys.crm.util.CommonUtil.isBigDecimalNull((Map) responseBean.getFlowidList().get(0), "id");
            dataMap.put("flowid", flowId);

            // Placeholder entry shown first in both spinners
            Map map = new HashMap();
            map.put("name", "请选择");
            map.put("code", "-1");
            // Both lists receive the same placeholder map at index 0, so position 0 in either
            // spinner means no selection.
            recevieDeliveryList.add(0, map);
            receviePayTypeList.add(0, map);

            recevieDeliveryAdapter = new SimpleAdapter(this, recevieDeliveryList, R.layout.toa_spinner_item_big,
                    new String[]{"name"}, new int[]{R.id.spinner_item});
            recevieDeliverySpinner.setAdapter(recevieDeliveryAdapter);
            recevieDeliverySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    if (position != 0) {
                        Map map = (Map) recevieDeliveryList.get(position);
                        // Codes arrive as numbers, and toPlainString avoids exponent form: a code
                        // of 1E+1 becomes "10".
                        recevieDeliveryCode = new BigDecimal(map.get("code").toString()).toPlainString();
                    } else {
                        recevieDeliveryCode = "";
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            receviePayTypeAdapter = new SimpleAdapter(this, receviePayTypeList, R.layout.toa_spinner_item_big,
                    new String[]{"name"}, new int[]{R.id.spinner_item});
            receviePayTypeSpinner.setAdapter(receviePayTypeAdapter);
            receviePayTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    if (position != 0) {
                        Map map = (Map) receviePayTypeList.get(position);
                        // stripTrailingZeros turns a code such as 2.0 into "2", so the equals
                        // check below matches it.
                        receviePayTypeCode = new BigDecimal(map.get("code").toString()).stripTrailingZeros().toPlainString();
                    } else {
                        receviePayTypeCode = "";
                    }
                    // Freight input is only shown for pay type "2"
                    if (receviePayTypeCode.equals("2")) {
                        yunfeiLl.setVisibility(View.VISIBLE);
                    } else {
                        // Hiding the row also drops freight from validation, because beforSubmit
                        // checks the row's visibility.
                        yunfeiLl.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

        } else {
            // On failure dataMap stays unset and both spinners stay empty.
            showAlertDialog(this, "获取信息失败");
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.common_menu_title, menu);
        // Relabels the first menu item as the entry to the application history.
        menu.getItem(0).setTitle("申请记录");
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.menu_item_common_title) {
            Bundle bundle = new Bundle();
            bundle.putString("title", getIntent().getStringExtra("title"));
            canGo(LogisManagementHistoryListActivity.class, bundle);
        }

        return super.onOptionsItemSelected(item);
    }
}
