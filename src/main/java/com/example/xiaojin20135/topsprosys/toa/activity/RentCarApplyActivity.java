/*
 * Lets a user fill in and submit a rent-car application. onCreate binds views, sets the title
 * passed in the intent and calls tryTo, which requests the form's initial data. loadjson then
 * fills the contact name and phone and the car type and driver spinners, whose selection callbacks
 * store the chosen codes in carTypeCode and isNeedDriver. Clicks on the two time fields open a
 * date-time picker, and the submit button runs beforSubmit and, if every check passes, submit,
 * whose success handler confirms and closes the screen. The menu item opens the application
 * history list.
 */
package com.example.xiaojin20135.topsprosys.toa.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.example.xiaojin20135.basemodule.activity.BaseActivity;
import com.example.xiaojin20135.basemodule.activity.ToolBarActivity;
import com.example.xiaojin20135.basemodule.listener.DatePickListener;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.util.DateUtil;
import com.example.xiaojin20135.topsprosys.util.MyDatePickDialog;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;
import com.example.xiaojin20135.topsprosys.util.Valication;
import com.example.xiaojin20135.topsprosys.util.view.SpinnerView;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RentCarApplyActivity extends ToolBarActivity {
    SpinnerView rentCarTypeSpinner;
    EditText rentAddressEdt;
    EditText rentStartTimeClick;
    EditText rentEndTimeClick;
    EditText rentCarPersonName;
    EditText rentCarMobile;
    SpinnerView rentCarDriverSpinner;
    EditText rentReason;
    EditText rentRemarkEdt;
    Button btnSubmit;
    /**
     * Empty until the user picks a car type in the spinner; beforSubmit treats the empty string as
     * no choice.
     */
    private String carTypeCode = "";
    /**
     * Holds the driver spinner's selected code, with the same rule that empty means nothing
     * chosen.
     */
    private String isNeedDriver = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //绑定黄油刀插件
        ButterKnife.bind(this);
        setTitleText(getIntent().getStringExtra("title"));
        initView();
        initEvents();
        tryTo();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_rent_car;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initEvents() {

    }

    //加载页面
    public void tryTo() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("uiOperateState", "1");
        // The handler is named by the string "loadjson", matching the method below, so the two
        // must be kept in step.
        tryToGetData(RetroUtil.toaUrl + RetroUtil.toaMobileRentCar_mobileOpenJson, "loadjson", map);
    }

    //展示游览内容
    public void loadjson(ResponseBean responseBean) {
        // On a failed result nothing is filled in, so the form stays empty, both codes stay blank
        // and beforSubmit will block submission.
        if (responseBean.getActionResult().getSuccess()) {
            Map<String, Object> map = responseBean.getDataMap();
            rentCarPersonName.setText(CommonUtil.isDataNull(map, "contactname")); //联系人姓名
            rentCarMobile.setText(CommonUtil.isDataNull(map, "contacttel"));  //联系人手机
            // Each spinner is set up only if its option list is present; the listener keeps only
            // the first value passed to getData, and that value is the code sent on submit.
            if (map.get("cartypeList") != null) {
                rentCarTypeSpinner.setData((List<Map<String, String>>) map.get("cartypeList"), new SpinnerView.SelectSpinerListener() {
                    @Override
                    public void getData(String part, String service) {
                        carTypeCode = part;
                    }
                });
            }


            if (map.get("isneeddriverList") != null) {
                rentCarDriverSpinner.setData((List<Map<String, String>>) map.get("isneeddriverList"), new SpinnerView.SelectSpinerListener() {
                    @Override
                    public void getData(String part, String service) {
                        isNeedDriver = part;
                    }
                });
            }

        }
    }

    //提交前验证
    public boolean beforSubmit() {
        // Checks run in field order and stop at the first failure, which shows a toast and returns
        // false, so only the earliest problem is reported per tap.
        if (carTypeCode.equals("")) {
            com.example.xiaojin20135.topsprosys.hr.util.CommonUtil.alertToast(RentCarApplyActivity.this, "请选择车辆类别！");
            return false;
        }

        if (TextUtils.isEmpty(rentAddressEdt.getText())) {
            com.example.xiaojin20135.topsprosys.hr.util.CommonUtil.alertToast(RentCarApplyActivity.this, "请输入用车地点！");
            return false;
        }

        if (TextUtils.isEmpty(rentStartTimeClick.getText())) {
            com.example.xiaojin20135.topsprosys.hr.util.CommonUtil.alertToast(RentCarApplyActivity.this, "请选择用车开始时间！");
            return false;
        }
        if (TextUtils.isEmpty(rentEndTimeClick.getText())) {
            com.example.xiaojin20135.topsprosys.hr.util.CommonUtil.alertToast(RentCarApplyActivity.this, "请选择用车结束时间！");
            return false;
        }
        if (TextUtils.isEmpty(rentCarPersonName.getText())) {
            com.example.xiaojin20135.topsprosys.hr.util.CommonUtil.alertToast(RentCarApplyActivity.this, "请输入联系人姓名！");
            return false;
        }
        // The phone is the only field checked for format rather than presence; an empty number is
        // also passed to Valication.isMobileNew.
        if (!Valication.isMobileNew(rentCarMobile.getText().toString())) {
            com.example.xiaojin20135.topsprosys.hr.util.CommonUtil.alertToast(RentCarApplyActivity.this, "手机格式错误！");
            return false;
        }

        if (isNeedDriver.equals("")) {
            com.example.xiaojin20135.topsprosys.hr.util.CommonUtil.alertToast(RentCarApplyActivity.this, "司机选择不能为空！");
            return false;
        }


        if (TextUtils.isEmpty(rentReason.getText())) {
            com.example.xiaojin20135.topsprosys.hr.util.CommonUtil.alertToast(RentCarApplyActivity.this, "请输入申请原因！");
            return false;
        }
        return true;
    }

    //提交
    public void submit() {
        Map<String, String> par = new HashMap<>();
        par.put("cartype", carTypeCode);
        par.put("carlocation", rentAddressEdt.getText().toString());
        par.put("begintime", rentStartTimeClick.getText().toString());
        par.put("endtime", rentEndTimeClick.getText().toString());
        par.put("contacttel", rentCarMobile.getText().toString());
        par.put("contactname", rentCarPersonName.getText().toString());
        par.put("isneeddriver", isNeedDriver);
        par.put("reason", rentReason.getText().toString());
        // The remark is optional, and the description key is sent only when it has text.
        if (!TextUtils.isEmpty(rentRemarkEdt.getText())) {
            par.put("description", rentRemarkEdt.getText().toString());
        }
        // The handler name sbumitSuccess must match the method spelled that way below; the request
        // is marked as an INSERT.
        tryToGetData(RetroUtil.toaUrl + RetroUtil.toaMobileRentCar_mobileApply, "sbumitSuccess", par, BaseActivity.RequestType.INSERT);
    }

    //提交成功
    public void sbumitSuccess(ResponseBean responseBean) {
        // Only a successful result opens the dialog; it cannot be cancelled, so the user must tap
        // confirm, which finishes this activity.
        if (responseBean.getActionResult().getSuccess()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("提交成功");
            builder.setCancelable(false);
            builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    RentCarApplyActivity.this.finish();
                }
            });
            builder.show();
        }
    }

    //选择日期

    private void alertRecordData(Date date, final EditText editText, final boolean showTime) {
        // The picker starts at the given date, which onViewClicked gets by parsing the field's
        // current text.
        final MyDatePickDialog myDatePickDialog = new MyDatePickDialog(this, showTime, date).builder().setCancelable(true).setTitle("选择日期");
        myDatePickDialog.setPositiveButton("确认", new DatePickListener() {
            @Override
            public void onClick(View v) {
                String date = getDateValue();
                String time = getTimeValue();
                // With showTime the field gets the date, a space, then the time; both callers pass
                // true, so the rent times always carry a time part.
                if (showTime) {
                    editText.setText(date + " " + time);
                } else {
                    editText.setText(date);
                }
                myDatePickDialog.dismiss();
            }
        }).setNegativeButton("取消", new DatePickListener() {
            @Override
            public void onClick(View v) {

            }
        }).show();
    }

    //提交失败
    @Override
    public void requestError(String s) {
        // After the base handling, the error text is also shown in a dialog.
        super.requestError(s);
        showAlertDialog(this, s);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.common_menu_title, menu);
        // The shared common menu is reused, and its first item is relabelled as the history entry.
        menu.getItem(0).setTitle("申请记录");

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_item_common_title) {
            Bundle bundle = new Bundle();
            // The title this screen received is passed on to the history list.
            bundle.putString("title", getIntent().getStringExtra("title"));
            canGo(RentCarHistoryListActivity.class, bundle);
        }
        // Returns the base result instead of true, so the base class still handles other items.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Both time fields reuse alertRecordData with their own text as the starting date; submit runs
     * only when beforSubmit returns true.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rent_start_time_click:
                alertRecordData(DateUtil.stringToDate(rentStartTimeClick.getText().toString()), rentStartTimeClick, true);
                break;
            case R.id.rent_end_time_click:
                alertRecordData(DateUtil.stringToDate(rentEndTimeClick.getText().toString()), rentEndTimeClick, true);
                break;
            case R.id.btn_submit:
                if (beforSubmit()) {
                    submit();
                }
                break;
        }
    }
}
