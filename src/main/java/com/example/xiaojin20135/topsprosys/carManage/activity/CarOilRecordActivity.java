/*
 * Shows a fuel card top-up request for one car and submits it. initView reads the car record
 * passed in the intent under "map" and shows its plate number. loadGson then sends the car id to
 * the load endpoint, and getLoadGson fills the card, last top-up and mileage views and keeps the
 * first flow id. submit sends the car id, that flow id and the remark to the apply endpoint, and
 * submitSuccess closes the screen once the user confirms success. The fields map, carid and flowid
 * carry state between these steps, so submit sends nothing until a load has succeeded.
 */
package com.example.xiaojin20135.topsprosys.carManage.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.xiaojin20135.basemodule.activity.BaseActivity;
import com.example.xiaojin20135.basemodule.activity.ToolBarActivity;
import com.example.xiaojin20135.basemodule.listener.DatePickListener;
import com.example.xiaojin20135.basemodule.retrofit.bean.ActionResult;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.util.MyDatePickDialog;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

public class CarOilRecordActivity extends ToolBarActivity {
    @BindView(R.id.car_manage_no_click)
    TextView carManageNoClick;//车牌号
    @BindView(R.id.car_oilcard_num)
    TextView carOilcardNum;//加油卡账号
    @BindView(R.id.car_oil_type)
    TextView carOilType;//油卡类型
    @BindView(R.id.car_manage_date_click)
    EditText carManageDateClick;//日期
    @BindView(R.id.car_last_charge_money)
    TextView carLastChargeMoney;//上次充值金额
    @BindView(R.id.car_last_charge_day)
    TextView carLastChargeDay;//上次充值日期
    @BindView(R.id.car_last_charge_rest)
    TextView carLastChargeRest;//上次充值余额
    @BindView(R.id.car_last_charge_km)
    TextView carLastChargeKm;//上次充值距离
    @BindView(R.id.car_last_charge_oil_km)
    TextView carLastChargeOilKm;//上次百公里油耗
    @BindView(R.id.car_now_km)
    TextView carNowKm;//当前公里
    @BindView(R.id.car_nowcard_money)
    TextView carNowcardMoney;//卡余额
    @BindView(R.id.car_remark)
    EditText carRemark;//备注
    @BindView(R.id.car_manage_submit)
    Button carManageSubmit;//提交
    @BindView(R.id.feed_edit_number)
    TextView lastChargeInfo;//上次充值概要

    /**
     * Car record from the intent. loadGson reads its "id" entry, so initView must set it first.
     */
    Map map;
    /**
     * Raw id text taken from the record in loadGson. submit and the history menu parse it again as
     * a number, so they depend on loadGson having run.
     */
    String carid;  //车辆id
    /**
     * Id of the first entry in the load response's flow list. It stays null until a successful
     * load, and submit checks for that before sending.
     */
    String flowid;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_oil_card_charge_supply;
    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void initView() {
        // getSerializableExtra returns null when the extra is absent, which leaves map null.
        map = (Map) getIntent().getSerializableExtra("map");
        carManageNoClick.setText(CommonUtil.isDataNull(map, "carno"));
    }

    @Override
    protected void loadData() {

    }

    /**
     * @desc 加载下推加载数据
     */
    public void loadGson() {
        //设置参数
        Map map = new HashMap();
        map.put("uiOperateState", "1");

        // Reads from the intent record (this.map), not from the local parameter map declared just
        // above.
        carid = CommonUtil.isDataNull(this.map, "id");
        // setScale(0) turns a whole-number decimal into an integer string, e.g. "105.0" gives
        // "105". A fractional id such as "105.5" makes setScale throw ArithmeticException, and
        // non-numeric text makes the constructor throw NumberFormatException.
        BigDecimal carid1 = new BigDecimal(carid);
        map.put("carid", carid1.setScale(0).toPlainString());

        // The string "getLoadGson" matches the name of the public handler method below that takes
        // the ResponseBean.
        tryToGetData(RetroUtil.toaUrl + RetroUtil.toaMobileCarCardChargingApply_loadJson, "getLoadGson", map);

    }

    /**
     * @param bean
     * @desc 加载
     */
    public void getLoadGson(ResponseBean bean) {
        // A failed result changes nothing on screen and leaves flowid null, which keeps submit
        // from sending.
        if (bean.getActionResult().getSuccess()) {
            //赋值
            flowid = CommonUtil.getNumberValue(bean.getFlowidList().get(0), "id");
            carOilcardNum.setText(CommonUtil.isDataNull(bean.getDataMap(), "oilcardno"));
            carOilType.setText(CommonUtil.isDataNull(bean.getDataMap(), "dispcarbrand"));
            carLastChargeMoney.setText(CommonUtil.getMoney(bean.getDataMap(), "scje"));
            carLastChargeDay.setText(CommonUtil.getDate(bean.getDataMap(), "scrq"));
            carLastChargeRest.setText(CommonUtil.getMoney(bean.getDataMap(), "scye"));
            // The distance is shown with the kilometre unit appended, e.g. 1200 becomes "1200公里".
            carLastChargeKm.setText(CommonUtil.isDataNull(bean.getDataMap(), "scmiles") + "公里");
            carLastChargeOilKm.setText(CommonUtil.isDataNull(bean.getDataMap(), "oilconsumption"));
            carNowKm.setText(CommonUtil.isDataNull(bean.getDataMap(), "drivemiles"));
            carNowcardMoney.setText(CommonUtil.isDataNull(bean.getDataMap(), "sqye"));

            // Puts a note that first-time requests show 0 or blank in front of the server's
            // reference text, separated by a line break.
            String str = "*如果为初次申请，本栏内容为0或空\n" + CommonUtil.isDataNull(bean.getDataMap(), "oilConsumptionReference");
            lastChargeInfo.setText(str);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before initView, which writes to carManageNoClick. initView must come
        // before loadGson, which reads the id from map.
        ButterKnife.bind(this);
        setTitleText("油卡充值申请");

        initView();
        initEvents();
        //加载页面数据
        loadGson();
    }

    /**
     * Receives clicks from both the date field and the submit button through the bindings and
     * dispatches on the view id. Only the submit case starts any work.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.car_manage_date_click:
                break;
            case R.id.car_manage_submit:
                //提交
                submit();
                break;
        }
    }

    public void submit() {
        //设置参数
        Map map = new HashMap();
        // flowid comes only from a successful load, so submitting before the load returns does
        // nothing and shows nothing.
        if (flowid == null) {
            return;
        }
        BigDecimal carid1 = new BigDecimal(carid);
        map.put("carid", carid1.setScale(0).toPlainString());
        // The flow id goes through BigDecimal for plain notation but keeps its scale, unlike
        // carid.
        map.put("flowid", new BigDecimal(flowid).toPlainString());
        map.put("description", carRemark.getText().toString());
        // RequestType.INSERT marks this as a write request, and the response goes to
        // submitSuccess.
        tryToGetData(RetroUtil.toaUrl + RetroUtil.toaMobileCarCardChargingApply_apply, "submitSuccess", map, BaseActivity.RequestType.INSERT);
    }

    public void submitSuccess(ResponseBean bean) {
        ActionResult actionResult = bean.getActionResult();
        if (actionResult.getSuccess()) {
            // The activity finishes only when the user taps the confirm button, and the keyboard
            // is hidden first.
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.BDAlertDialog);
            builder.setMessage("提交成功");
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    hideSoftinput();
                    finish();
                }
            });
            builder.show();

        } else {
            showAlertDialog(this, actionResult.getMessage());
        }
    }

    /******************************
     * 公共操作
     ***************/

    @Override
    public void requestError(String msg) {
        // Keeps the base handling and also shows the error text in a dialog.
        super.requestError(msg);
        showAlertDialog(this, msg);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.common_menu_title, menu);
        // Renames the first item of the inflated menu, so the menu resource must contain at least
        // one item.
        menu.getItem(0).setTitle(getString(R.string.my_apply_list));
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        if (id == R.id.menu_item_common_title) {
            Bundle bundle = new Bundle();
            //车辆ID
            BigDecimal carid1 = new BigDecimal(carid);
            bundle.putString("carid", carid1.setScale(0).toPlainString());
            canGo(CarOilHistoryListActivity.class, bundle);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds a cancelable date dialog whose confirm button calls getDateValue and then dismisses
     * it. The cancel listener does nothing itself.
     */
    private void alertData() {
        final MyDatePickDialog myDatePickDialog = new MyDatePickDialog(this, false).builder().setCancelable(true).setTitle("选择日期");
        myDatePickDialog.setPositiveButton("确认", new DatePickListener() {
                    @Override
                    public void onClick(View v) {
                        getDateValue();
                        myDatePickDialog.dismiss();
                    }
                })
                .setNegativeButton("取消", new DatePickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                })
                .show();
    }
}
