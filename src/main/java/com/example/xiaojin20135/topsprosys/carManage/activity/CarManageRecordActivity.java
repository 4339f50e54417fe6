/*
 * Records one vehicle's daily trip log: the date, odometer readings, city, driving notes, a fuel
 * purchase by card or cash, and wash, parking, toll and other fees. On creation it reads the car
 * number and id from the intent and fills in today's date. It then sends two requests. One returns
 * the approval flow id and the fuel-type list for the spinner. The other returns the fuel-card
 * balance, the previous odometer reading and the location for the chosen date. The card-amount
 * watcher and the balance response both update the remaining-balance label from oilbalance, and
 * submitting runs the ordered checks, asks for confirmation and then posts only the non-empty
 * fields.
 */
package com.example.xiaojin20135.topsprosys.carManage.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.xiaojin20135.basemodule.activity.ToolBarActivity;
import com.example.xiaojin20135.basemodule.listener.DatePickListener;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.carManage.help.SubmitHelp;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.util.DateUtil;
import com.example.xiaojin20135.topsprosys.util.MyDatePickDialog;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;
import com.example.xiaojin20135.topsprosys.util.SingleClick;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CarManageRecordActivity extends ToolBarActivity {
    @BindView(R.id.car_manage_no_click)
    TextView carManageNoClick;
    @BindView(R.id.feed_edit_number)
    TextView feedEditNumber;
    @BindView(R.id.tag1)
    TextView tag1;
    @BindView(R.id.car_manage_date_click)
    EditText carManageDateClick;
    @BindView(R.id.car_last_day_km)
    EditText carLastdayKm;
    @BindView(R.id.car_today_km)
    EditText carTodayKm;
    @BindView(R.id.car_lacation)
    EditText carCity;
    @BindView(R.id.car_driving_situation)
    EditText carDrivingSituation;
    @BindView(R.id.car_driving_plan)
    EditText carDrivingPlan;
    @BindView(R.id.car_petrol_type)
    Spinner carPetrolTypeSpinner;
    @BindView(R.id.car_card_price)
    EditText carCardPrice;
    @BindView(R.id.car_cash_money)
    EditText carCashMoney;
    @BindView(R.id.car_petrol_state)
    EditText carPetrolState;
    @BindView(R.id.car_wash_times)
    EditText carWashTimes;
    @BindView(R.id.car_wash_price)
    EditText carWashPrice;
    @BindView(R.id.car_park_times)
    EditText carParkTimes;
    @BindView(R.id.car_park_price)
    EditText carParkPrice;
    @BindView(R.id.car_cross_times)
    EditText carCrossTimes;
    @BindView(R.id.car_cross_price)
    EditText carCrossPrice;
    @BindView(R.id.car_other_price)
    EditText carOtherPrice;
    @BindView(R.id.car_price_info)
    EditText carPriceInfo;
    @BindView(R.id.car_manage_oil)
    TextView car_manage_oil;
    @BindView(R.id.car_remark)
    EditText carRemark;
    /**
     * Code of the selected fuel type as a plain-number string. It stays "" until a selected row
     * has a "code", and becomes "-1" when the placeholder row is chosen; both values count as "no
     * fuel type".
     */
    private String oilId="";
    private String carid = "";
    private String flowid = "";
    /**
     * Previous-day odometer reading as returned by the balance request. submit posts this server
     * value, not the text of carLastdayKm.
     */
    private String yestodymileage = "";
    /**
     * Fuel-type rows from the server with a placeholder inserted at index 0. Spinner positions
     * index it directly, and it is null until getLoadGson succeeds.
     */
    private List oilLList;
    SimpleAdapter oilAdapter;
    /**
     * Fuel-card balance. It stays zero until getLoadGsonWithDate receives a non-empty value, so
     * the watcher subtracts from zero before then.
     */
    private BigDecimal oilbalance = new BigDecimal(0);


    @Override
    protected int getLayoutId() {
        return R.layout.activity_car_manage_record_supply;
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initView() {
        carManageNoClick.setText(getIntent().getStringExtra("carno"));
        // carid is later parsed with new BigDecimal(...).setScale(0), so it must be a whole number
        // such as "12" or "12.0". A value like "12.5" makes setScale throw ArithmeticException.
        carid = getIntent().getStringExtra("carid");
        // Uses the same yyyy-MM-dd pattern that alertData uses to compare the picked date with
        // today.
        SimpleDateFormat df2 = new SimpleDateFormat("yyyy-MM-dd");
        String datetime = df2.format(new Date());
        carManageDateClick.setText(datetime);
    }

    @Override
    protected void initEvents() {
        carPetrolTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                // Position 0 is the placeholder whose code is "-1", so choosing it resets oilId to
                // "-1" rather than leaving the previous code.
                Map mapTemp = (Map) oilLList.get(position);
                if (mapTemp.containsKey("code")) {
                    // Going through BigDecimal gives the code in plain notation, so "1E+1" would
                    // become "10".
                    oilId = new BigDecimal(mapTemp.get("code").toString()).toPlainString();
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        carCardPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // An emptied card field shows the full balance again.
                if (!editable.toString().equals("")) {
                    BigDecimal bigDecimal;
                    try {
                        // Text that is not a number leaves the label unchanged. Otherwise the
                        // amount is compared with 1000.
                        bigDecimal = new BigDecimal(editable.toString()).subtract(new BigDecimal(1000));
                    } catch (NumberFormatException e) {
                        return;
                    }
                    // Only amounts below 1000 update the label, clamped at zero. For example, with
                    // a balance of 800, typing 300 shows 500 and typing 900 shows 0. An amount of
                    // 1000 or more shows a toast and leaves the label unchanged.
                    if (bigDecimal.compareTo(BigDecimal.ZERO) < 0) {
                        BigDecimal temp = oilbalance.subtract(new BigDecimal(editable.toString()));
                        if (temp.compareTo(BigDecimal.ZERO) < 0) {
                            car_manage_oil.setText("0");
                        } else {
                            car_manage_oil.setText(temp.toPlainString());
                        }
                    } else {
                        showToast(CarManageRecordActivity.this, "刷卡金额不能大于1000");
                    }

                } else {
                    car_manage_oil.setText(oilbalance.toPlainString());

                }
            }
        });
    }

    /**
     * The response is handled by getLoadGson, which supplies the flow id and fuel types that
     * submitBefore and the spinner depend on.
     */
    public void loadGson() {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("uiOperateState", "1");
        paramsMap.put("carid", new BigDecimal(carid).setScale(0).toPlainString());
        tryToGetData(RetroUtil.toaUrl + RetroUtil.toaMobileCarExitRecord_loadJson, "getLoadGson", paramsMap);
    }

    //根据日期取余额
    public void loadGson2(String time) {
        // Called once from onCreate with today's date and again each time the picker confirms a
        // date. The response goes to getLoadGsonWithDate.
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("carid", new BigDecimal(carid).setScale(0).toPlainString());
        paramsMap.put("endtime", time);
        tryToGetData(RetroUtil.toaUrl + RetroUtil.toaMobileCarExitRecord_oilbalanceWithDate, "getLoadGsonWithDate", paramsMap);
    }

    public void getLoadGsonWithDate(ResponseBean responseBean) {
        if (responseBean.getActionResult().getSuccess()) {
            // Balance, remaining amount and previous mileage are only refreshed when a non-empty
            // oilbalance arrives. The city field is filled on any successful response.
            if (!CommonUtil.isDataNull(responseBean.getDataMap(), "oilbalance").equals("")) {
                oilbalance = new BigDecimal(CommonUtil.isDataNull(responseBean.getDataMap(), "oilbalance"));
                if (!TextUtils.isEmpty(carCardPrice.getText())) {
                    // Re-checks an already typed card amount against the new balance. For example,
                    // with a balance of 500 and a card amount of 600, the label shows 0 and a
                    // toast says the card amount exceeds the balance.
                    BigDecimal bigDecimal = oilbalance.subtract(new BigDecimal(carCardPrice.getText().toString()));
                    if (bigDecimal.compareTo(BigDecimal.ZERO) < 0) {
                        car_manage_oil.setText("0");
                        showToast(CarManageRecordActivity.this, "刷卡金额不能大于油卡余额");
                    } else {
                        car_manage_oil.setText(bigDecimal.toPlainString());
                    }
                } else {
                    car_manage_oil.setText(oilbalance.toPlainString());
                }

                yestodymileage = CommonUtil.isDataNull(responseBean.getDataMap(), "yestodymileage");
                carLastdayKm.setText(yestodymileage);
            }
            carCity.setText(CommonUtil.isDataNull(responseBean.getDataMap(), "addr"));
        }
    }

    public void getLoadGson(ResponseBean responseBean) {
        if (responseBean.getActionResult().getSuccess()) {
            // The flow id comes from the "id" of the first entry in the flow list. submitBefore
            // refuses to submit while this is still empty.
            flowid = CommonUtil.getNumberValue(responseBean.getFlowidList().get(0), "id");

            //加载油品类型名称下拉框数据
            oilLList = (List) responseBean.getDataMap().get("oiltypeList");
            // The placeholder row ("please select", code "-1") goes in first, so the spinner opens
            // on it. That is why "-1" means no fuel type everywhere else.
            Map m = new HashMap();
            m.put("name", "请选择");
            m.put("code", "-1");
            oilLList.add(0, m);
            // Rows display their "name" value in the spinner item layout.
            oilAdapter = new SimpleAdapter(this, oilLList, R.layout.toa_spinner_item, new String[]{"name"}, new int[]{R.id.spinner_item});
            carPetrolTypeSpinner.setAdapter(oilAdapter);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound before initView writes to them. initView must run before the
        // requests because it sets carid and the date that loadGson2 reads.
        ButterKnife.bind(this);
        setTitleText("车辆行车记录");
        initView();
        initEvents();
        loadGson();
        loadGson2(carManageDateClick.getText().toString());
    }

    /**
     * Runs ordered checks. The first failing check shows its alert and returns false, so later
     * checks and the final card checks only run when everything before them passes.
     */
    private boolean submitBefore() {
        if (TextUtils.isEmpty(carManageDateClick.getText())) {
            showAlertDialog(this, "请选择出车日期！");
            return false;
        } else if (TextUtils.isEmpty(carTodayKm.getText())) {
            showAlertDialog(this, "请输入当日结束公里数！");
            return false;
        } else if (TextUtils.isEmpty(carLastdayKm.getText())) {
            showAlertDialog(this, "请输入前日公里数！");
            return false;
        } else if ((Double.valueOf(carLastdayKm.getText().toString()) - Double.valueOf(carTodayKm.getText().toString())) > 0) {
            showAlertDialog(this, "“当日公里数”必须大于“前日公里数”！");
            return false;
        } else if (Double.valueOf(carTodayKm.getText().toString()) - Double.valueOf(carLastdayKm.getText().toString()) > 5000) {
            showAlertDialog(this, "日行驶公里数不能超过5000");
            return false;
        } else if (TextUtils.isEmpty(carCity.getText())) {
            showAlertDialog(this, "请输入所在城市！");
            return false;
        } else if (TextUtils.isEmpty(carDrivingSituation.getText())) {
            showAlertDialog(this, "当日行驶情况不能为空！");
            return false;
        } else if ((!oilId.equals("") && !oilId.equals("-1")) && (TextUtils.isEmpty(carCardPrice.getText()) && TextUtils.isEmpty(carCashMoney.getText()))) {
            showAlertDialog(this, "请填写现金加油金额或者刷卡加油金额！");
            return false;
        } else if (!TextUtils.isEmpty(carCardPrice.getText()) && (!SubmitHelp.isMoneyStyle(carCardPrice.getText().toString()))) {
            showAlertDialog(this, "刷卡金额格式错误" + getString(R.string.wrong_money));
            return false;
        } else if (!TextUtils.isEmpty(carCashMoney.getText()) && (!SubmitHelp.isMoneyStyle(carCashMoney.getText().toString()))) {
            showAlertDialog(this, "现金加油金额格式错误" + getString(R.string.wrong_money));
            return false;
        } else if ((!TextUtils.isEmpty(carCardPrice.getText()) || !TextUtils.isEmpty(carCashMoney.getText())) && (oilId.equals("") || oilId.equals("-1"))) {
            showAlertDialog(this, "请选择加油类型！");
            return false;
        } else if (!TextUtils.isEmpty(carWashPrice.getText()) && (!SubmitHelp.isMoneyStyle(carWashPrice.getText().toString()))) {
            showAlertDialog(this, "洗车费用格式错误" + getString(R.string.wrong_money));
            return false;
        } else if (!TextUtils.isEmpty(carParkPrice.getText()) && (!SubmitHelp.isMoneyStyle(carParkPrice.getText().toString()))) {
            showAlertDialog(this, "停车费用格式错误" + getString(R.string.wrong_money));
            return false;
        } else if (!TextUtils.isEmpty(carCrossPrice.getText()) && (!SubmitHelp.isMoneyStyle(carCrossPrice.getText().toString()))) {
            showAlertDialog(this, "过路费用格式错误" + getString(R.string.wrong_money));
            return false;
        } else if (!TextUtils.isEmpty(carOtherPrice.getText()) && (!SubmitHelp.isMoneyStyle(carOtherPrice.getText().toString()))) {
            showAlertDialog(this, "其他费用格式错误" + getString(R.string.wrong_money));
            return false;
        } else if (flowid == null || flowid.equals("")) {
            showAlertDialog(this, "审批流程为空，不可提交，请联系相关部门配置审批流程" + getString(R.string.wrong_money));
            return false;
        } else {
            // Final card-amount checks run only when every earlier check passed. The amount may
            // not exceed the balance and must not be above 1000. Exactly 1000 passes here; for
            // example, a balance of 1200 with a card amount of 1000 is accepted.
            if (!TextUtils.isEmpty(carCardPrice.getText())) {
                BigDecimal bigDecimal = oilbalance.subtract(new BigDecimal(carCardPrice.getText().toString()));
                if (bigDecimal.compareTo(BigDecimal.ZERO) < 0) {
                    showAlertDialog(this, "刷卡金额不能大于油卡余额");
                    return false;
                } else if ((new BigDecimal(carCardPrice.getText().toString()).subtract(new BigDecimal(1000))).compareTo(BigDecimal.ZERO) > 0) {
                    showAlertDialog(this, "刷卡金额不能大于1000");
                    return false;
                }
            }
        }


        return true;
    }

    public void submit() {
        Map<String, String> paramsMap = new HashMap<>();
        // Sends ids as whole-number strings, using the same conversion as loadGson.
        paramsMap.put("carid", new BigDecimal(carid).setScale(0).toPlainString());
        paramsMap.put("flowid", new BigDecimal(flowid).toPlainString());
        paramsMap.put("ccrq", carManageDateClick.getText().toString());
        if (!TextUtils.isEmpty(carCity.getText())) {
            paramsMap.put("addr", carCity.getText().toString());
        }
        if(!TextUtils.isEmpty(carTodayKm.getText())){
            paramsMap.put("todymileage", carTodayKm.getText().toString());
        }
        paramsMap.put("yestodymileage", yestodymileage);
        paramsMap.put("todyrun", carDrivingSituation.getText().toString());
        paramsMap.put("planrun", carDrivingPlan.getText().toString());
        // The fuel type is left out when nothing real is selected.
        if (!oilId.equals("") && !oilId.equals("-1")) {
            paramsMap.put("oiltype", oilId);
        }
        paramsMap.put("oilfee", carCardPrice.getText().toString());
        paramsMap.put("oilfeecash", carCashMoney.getText().toString());
        paramsMap.put("oilinfo", carPetrolState.getText().toString());
        paramsMap.put("xcnum", carWashTimes.getText().toString());
        paramsMap.put("xcfee", carWashPrice.getText().toString());
        paramsMap.put("tcnum", carParkTimes.getText().toString());
        paramsMap.put("tcfee", carParkPrice.getText().toString());
        paramsMap.put("glnum", carCrossTimes.getText().toString());
        paramsMap.put("glfee", carCrossPrice.getText().toString());
        paramsMap.put("fee", carOtherPrice.getText().toString());
        paramsMap.put("feeinfo", carPriceInfo.getText().toString());
        paramsMap.put("description", carRemark.getText().toString());
        // Copies only non-null, non-empty values, so blank optional fields are not sent at all.
        Map<String, String> finalMap = new HashMap<>();
        for (Object key : paramsMap.keySet()) {
            if (paramsMap.get(key) != null) {
                if (!paramsMap.get(key).equals("")) {
                    finalMap.put((String) key, paramsMap.get(key));
                }
            }
        }
        // The response is handled by submitSuccess.
        tryToGetData(RetroUtil.toaUrl + RetroUtil.toaMobileCar_apply, "submitSuccess", finalMap, RequestType.INSERT);

    }

    /**
     * On success, a dialog's OK button hides the keyboard, returns RESULT_OK and closes the
     * screen. On failure, the server's message is shown and the form stays open.
     */
    public void submitSuccess(ResponseBean responseBean) {

        if (responseBean.getActionResult().getSuccess()) {
            AlertDialog.Builder myDialog = new AlertDialog.Builder(this, R.style.BDAlertDialog);
            myDialog.setMessage("提交成功");
            myDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    hideSoftinput();
                    setResult(RESULT_OK);
                    finish();
                }
            });
            myDialog.show();
        } else {
            showAlertDialog(this, responseBean.getActionResult().getMessage());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.common_menu_title, menu);
        // The first menu item is retitled "history record".
        menu.getItem(0).setTitle("历史记录");
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        if (item.getItemId() == R.id.menu_item_common_title) {
            Bundle bundle = new Bundle();
            // Opens the history list for this car, passing carid in the same whole-number form
            // used by the requests.
            bundle.putString("carid", new BigDecimal(carid).setScale(0).toPlainString());
            canGo(CarHistoryListActivity.class, bundle);
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick({R.id.car_manage_date_click, R.id.car_manage_submit})
    @SingleClick
    public void onViewClicked(View view) {
        Map<String, String> paraMap = new LinkedHashMap<>();
        Map<String, String> paraMap2 = new LinkedHashMap<>();
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.car_manage_date_click:
                // Opens the picker at the date currently in the field.
                alertData(DateUtil.stringToDate(carManageDateClick.getText().toString()));
                break;
            case R.id.car_manage_submit:
                // Validation runs before the confirmation, which warns that a submitted record
                // cannot be changed or deleted. submit only runs from the positive button.
                if (submitBefore()) {
                    new AlertDialog.Builder(this, R.style.BDAlertDialog).setTitle("提示").setMessage("提交后不可以更改或删除！").setPositiveButton("提交", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            submit();
                        }
                    }).setNegativeButton("取消", null).show();
                }
                break;
            default:
                break;
        }
    }

    private void alertData(Date date) {
        // A confirmed date updates the field and reloads the balance for that date. A date after
        // today keeps the dialog open with a warning.
        final MyDatePickDialog myDatePickDialog = new MyDatePickDialog(this, false, date).builder().setCancelable(true).setTitle("选择日期");
        myDatePickDialog.setPositiveButton("确认", new DatePickListener() {
            @Override
            public void onClick(View view) {
                String str = this.getDateValue();
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                // Plain string comparison works because zero-padded yyyy-MM-dd strings sort in
                // date order. This relies on getDateValue using the same pattern.
                if (str.compareTo(dateFormat.format(new Date())) > 0) {
                    showAlertDialog(CarManageRecordActivity.this, "时间不能超过今天");
                } else {
                    carManageDateClick.setText(str);

                    //根据时间更新余额
                    loadGson2(str);
                    myDatePickDialog.dismiss();

                }
            }
        }).setNegativeButton("取消", new DatePickListener() {
            @Override
            public void onClick(View view) {
                //取消不执行动作
            }
        }).show();
    }
}
