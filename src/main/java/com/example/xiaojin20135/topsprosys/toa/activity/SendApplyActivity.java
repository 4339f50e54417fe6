package com.example.xiaojin20135.topsprosys.toa.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.example.xiaojin20135.basemodule.activity.ToolBarActivity;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.util.MyCache;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;
import com.example.xiaojin20135.topsprosys.util.TopConstantUtil;
import com.example.xiaojin20135.topsprosys.util.Valication;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 快递-寄件申请: sender (寄件人, filled from the server), receiver (收件人, or picked from earlier sends), parcel,
 * return-slip and payment choices; "寄件记录" (doc_add) lists the user's sends.
 */
public class SendApplyActivity extends ToolBarActivity {
    private static final int REQUEST_RECEIVER = 100;

    Spinner backSignBill;
    EditText bussinessUserName;
    EditText insuranceValue;
    EditText parcelQuantity;
    EditText jjrName;
    EditText insuranceFlee;
    EditText bussinessCompanyName;
    EditText Bussinessdeptname;
    Spinner jSpinner;
    EditText etSjrName;
    ImageButton btnHistory;
    EditText etSjrMobile;
    EditText etSjrPhone;
    EditText etSjrCompany;
    EditText etSjrAddress;
    EditText jEtDeliverNo;
    EditText etDescrip;
    EditText etJjrMobile;
    EditText etJjrPhone;
    EditText etJjrAddress;
    TextView docAdd;
    NestedScrollView scrollview;
    Spinner fkfsSpinner;

    private String backsignbill = "";
    private String expressType = "";
    private String fkfs = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_send_apply;
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void initView() {
        setTitleText(getIntent().getStringExtra("subTitle") != null ? getIntent().getStringExtra("subTitle") : getIntent().getStringExtra("title"));
        Map<String, String> map = new HashMap<>();
        map.put("uiOperateState", "1");
        tryToGetData(RetroUtil.toaUrl + RetroUtil.toaMobileExpressApply_mobileOpenJson, "loadjson", map);
    }

    @Override
    protected void initEvents() {
        btnHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("d_username", etSjrName.getText().toString());
                bundle.putString("usercode", MyCache.getInstance().getString(TopConstantUtil.CODE));
                canGoForResult(SendExpressApplyHistory.class, REQUEST_RECEIVER, bundle);
            }
        });
    }

    public void loadjson(ResponseBean responseBean) {
        if (responseBean.getActionResult() == null || !responseBean.getActionResult().getSuccess() || responseBean.getDataMap() == null) {
            return;
        }
        Map map = responseBean.getDataMap();
        jjrName.setText(CommonUtil.isDataNull(map, "username"));
        etJjrMobile.setText(CommonUtil.isDataNull(map, "usertel"));
        etJjrPhone.setText(CommonUtil.isDataNull(map, "userphone"));
        etJjrAddress.setText(CommonUtil.isDataNull(map, "useraddress"));
        bussinessUserName.setText(CommonUtil.isDataNull(map, "bussinessusername"));
        bussinessCompanyName.setText(CommonUtil.isDataNull(map, "bussinesscompanyname"));
        Bussinessdeptname.setText(CommonUtil.isDataNull(map, "bussinessdeptname"));
        bindSpinner(backSignBill, (List<Map<String, String>>) map.get("backsignbillList"), 0);
        bindSpinner(jSpinner, (List<Map<String, String>>) map.get("express_typeList"), 1);
        bindSpinner(fkfsSpinner, (List<Map<String, String>>) map.get("fkfsList"), 2);
    }

    /** Fills the spinner with the names; the chosen code goes to backsignbill (0), expressType (1) or fkfs (2). */
    private void bindSpinner(Spinner spinner, final List<Map<String, String>> list, final int which) {
        if (list == null) {
            return;
        }
        spinner.setAdapter(new SimpleAdapter(this, list, R.layout.toa_spinner_item_big, new String[]{"name"}, new int[]{R.id.spinner_item}));
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String code = CommonUtil.isDataNull(list.get(position), "code");
                if (which == 0) {
                    backsignbill = code;
                } else if (which == 1) {
                    expressType = code;
                } else {
                    fkfs = code;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.doc_add:
                Bundle bundle = new Bundle();
                bundle.putString("title", "寄件记录");
                canGo(SendHistoryListActivity.class, bundle);
                break;
            case R.id.btn_submit:
                if (check()) {
                    submit();
                }
                break;
            default:
                break;
        }
    }

    private boolean check() {
        if (TextUtils.isEmpty(etSjrName.getText())) {
            showToast(this, "请输入收件人姓名！");
            return false;
        }
        if (!Valication.isMobileNew(etSjrMobile.getText().toString())) {
            showToast(this, "收件人手机格式错误！");
            return false;
        }
        if (!TextUtils.isEmpty(etSjrPhone.getText()) && !Valication.isPhoneNew(etSjrPhone.getText().toString())) {
            showToast(this, "收件人电话格式错误！");
            return false;
        }
        if (TextUtils.isEmpty(etSjrAddress.getText())) {
            showToast(this, "请输入收件人地址！");
            return false;
        }
        if (TextUtils.isEmpty(parcelQuantity.getText())) {
            showToast(this, "请输入件数！");
            return false;
        }
        return true;
    }

    private void submit() {
        Map<String, String> par = new HashMap<>();
        par.put("username", jjrName.getText().toString());
        par.put("usertel", etJjrMobile.getText().toString());
        par.put("userphone", etJjrPhone.getText().toString());
        par.put("useraddress", etJjrAddress.getText().toString());
        par.put("d_username", etSjrName.getText().toString());
        par.put("d_usertel", etSjrMobile.getText().toString());
        par.put("d_userphone", etSjrPhone.getText().toString());
        par.put("d_usercompany", etSjrCompany.getText().toString());
        par.put("d_useraddress", etSjrAddress.getText().toString());
        par.put("express_type", expressType);
        par.put("backsignbill", backsignbill);
        par.put("fkfs", fkfs);
        par.put("parcel_quantity", parcelQuantity.getText().toString());
        par.put("insurancevalue", insuranceValue.getText().toString());
        par.put("insuranceflee", insuranceFlee.getText().toString());
        par.put("deliverno", jEtDeliverNo.getText().toString());
        par.put("bussinessusername", bussinessUserName.getText().toString());
        par.put("bussinesscompanyname", bussinessCompanyName.getText().toString());
        par.put("bussinessdeptname", Bussinessdeptname.getText().toString());
        par.put("description", etDescrip.getText().toString());
        tryToGetData(RetroUtil.toaUrl + RetroUtil.toaMobileExpressApply_mobileApply, "toaMobileExpressApply_mobileApply", par, RequestType.INSERT);
    }

    public void toaMobileExpressApply_mobileApply(ResponseBean responseBean) {
        if (responseBean.getActionResult().getSuccess()) {
            new AlertDialog.Builder(this).setMessage("提交成功").setCancelable(false)
                    .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    }).show();
        } else {
            showAlertDialog(this, responseBean.getActionResult().getMessage());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_RECEIVER && resultCode == RESULT_OK && data != null) {
            Map map = (Map) data.getSerializableExtra("data");
            if (map != null) {
                etSjrName.setText(CommonUtil.isDataNull(map, "d_username"));
                etSjrMobile.setText(CommonUtil.isDataNull(map, "d_usertel"));
                etSjrPhone.setText(CommonUtil.isDataNull(map, "d_userphone"));
                etSjrCompany.setText(CommonUtil.isDataNull(map, "d_usercompany"));
                etSjrAddress.setText(CommonUtil.isDataNull(map, "d_useraddress"));
            }
        }
    }
}
