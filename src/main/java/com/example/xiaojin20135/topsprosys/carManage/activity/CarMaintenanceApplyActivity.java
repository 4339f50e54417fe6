/*
 * Lets the user file a repair request for one car. It takes the car id from the launching intent,
 * loads the car's base data and the approval flow from the server, and shows both. The user picks
 * an expected date and enters cost, place, notes and category. The submit button runs
 * submitBefore, which copies the inputs into submitMap and checks them, and then submitThisPage
 * posts them with the chosen flowid. Each request names a public handler method in this class,
 * which receives the ResponseBean and either updates the screen or shows the server's message.
 */
package com.example.xiaojin20135.topsprosys.carManage.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.example.xiaojin20135.basemodule.activity.BaseActivity;
import com.example.xiaojin20135.basemodule.listener.DatePickListener;
import com.example.xiaojin20135.basemodule.retrofit.bean.ActionResult;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.basemodule.view.DatePickDialog;
import com.example.xiaojin20135.basemodule.view.normal.NormalEditText;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.carManage.activity.common.FlowActivity;
import com.example.xiaojin20135.topsprosys.carManage.help.CarDetailHelp;
import com.example.xiaojin20135.topsprosys.carManage.help.CarInfo;
import com.example.xiaojin20135.topsprosys.carManage.help.SubmitHelp;
import com.example.xiaojin20135.topsprosys.toa.activity.ToaContentActivity;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 车辆维修申请
 */

public class CarMaintenanceApplyActivity extends FlowActivity{

    //预计维修时间
    private NormalEditText excepttime_edit;
    //预计费用
    private NormalEditText exceptcost_edit;
    //维修地点
    private NormalEditText addr_edit;
    /**
     * Free-text notes. They are required, and they are sent to the server under the key
     * exceptnotes rather than notes.
     */
    private NormalEditText notes_edit;
    //维修类别
    private NormalEditText description_edit;

    /**
     * Container that showData fills with label/value rows built from the loaded car data.
     */
    private LinearLayout baseinfo_ll;

    private Button submit_btn;

    /**
     * Last date chosen in the picker, empty at first. It is handed back to DatePickDialog so the
     * dialog reopens on that date.
     */
    private String excepttime = "";
    private String description = "";

    /**
     * Car record passed in the intent extra "map"; only its "id" entry is read here.
     */
    private Map map = null;
    /**
     * Car id as a plain decimal string set by loadData, e.g. an id of 1.5E+2 becomes "150". Every
     * request and the apply-list menu reuse it.
     */
    private String carid = "";

    /**
     * Raw text of each input, keyed by the internal names excepttime, exceptcost, addr, notes and
     * description. It is refilled on every submit attempt.
     */
    private Map submitMap = new HashMap<String, String>();
    /**
     * Maps each required field name to the EditText that gets the error marker when that field is
     * empty.
     */
    private Map<String,EditText> needParasMap = new HashMap<String,EditText>();
    /**
     * Required field names in the order they are checked; only the first empty one is flagged.
     */
    private ArrayList<String> needParasList = new ArrayList<String>();

    /**
     * Keys from the loaded data to show as base-info rows; it holds only the plate number key
     * carno.
     */
    private String[] baseInfoArr = new String[]{
            "carno",
    };
    @Override
    protected int getLayoutId() {
        return R.layout.activity_maintenance_car;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(R.string.maintain_car);

        // Both calls depend on state set elsewhere. initNeedParas needs the edit fields from
        // initView, and loadBase needs carid from loadData. If either is still unset, the call
        // throws, either on a null view or because new BigDecimal rejects an empty string.
        initNeedParas();

        loadBase();
    }

    @Override
    protected void initView() {

        baseinfo_ll = (LinearLayout) findViewById(R.id.baseinfo_ll);

        excepttime_edit = (NormalEditText) findViewById(R.id.excepttime_edit);
        exceptcost_edit = (NormalEditText) findViewById(R.id.exceptcost_edit);
        addr_edit = (NormalEditText) findViewById(R.id.addr_edit);
        notes_edit = (NormalEditText) findViewById(R.id.notes_edit);
        description_edit = (NormalEditText) findViewById(R.id.description_edit);

        submit_btn = (Button) findViewById(R.id.submit_btn);

        // The date field takes no typing and no focus, so the only way to fill it is the click
        // handler that opens the date picker.
        excepttime_edit.mEt_value.setCursorVisible(false);
        excepttime_edit.mEt_value.setFocusable(false);
        excepttime_edit.mEt_value.setFocusableInTouchMode(false);

        // Number keypad with a decimal point for the cost. The format is still checked by
        // SubmitHelp.isMoneyStyle on submit.
        exceptcost_edit.mEt_value.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL);
    }

    @Override
    protected void initEvents() {
        excepttime_edit.mEt_value.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickExceptTime();
            }
        });
        submit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posts only when every check in submitBefore passes; otherwise the user sees an
                // error marker or a dialog.
                if(submitBefore()){
                    submitThisPage();
                }
            }
        });
    }

    @Override
    protected void loadData() {
        // Both the extra and its "id" entry are dereferenced without checks, so a missing one
        // throws here.
        map = (Map) getIntent().getSerializableExtra("map");

        String carid_str = map.get("id").toString();
        // Going through BigDecimal turns ids in exponent form into plain digits, e.g. "2.5E+1"
        // becomes "25".
        BigDecimal bigDecimal = new BigDecimal(carid_str);
        carid = bigDecimal.toPlainString();

    }

    private void loadBase(){
        Map paraMap = new HashMap<String,String>();
        paraMap.put("uiOperateState", "1");
        // setScale(0) drops a zero fraction, e.g. "25.0" becomes "25". No rounding mode is given,
        // so a non-zero fraction such as "25.5" throws ArithmeticException.
        paraMap.put("carid", new BigDecimal(carid).setScale(0).toPlainString());
        Log.e(TAG, "paraMap = " + paraMap.toString());
        // The second argument names the handler method below that receives the response.
        tryToGetData(RetroUtil.toaUrl + RetroUtil.toaMobileCarMaintenanceApply_loadJson,
                "toaMobileCarMaintenanceApply_loadJson", paraMap);
    }

    public void toaMobileCarMaintenanceApply_loadJson(ResponseBean responseBean){
        ActionResult actionResult = responseBean.getActionResult();
        if (actionResult.getSuccess()) {
            Map dataMap = responseBean.getDataMap();
            // Stored in the inherited approvelList field and handed to initFlowData before the car
            // data is drawn.
            approvelList = (List) dataMap.get("approvelList");

            initFlowData(approvelList);

            showData(dataMap);
        }else{
            showAlertDialog(this,actionResult.getMessage());
        }
    }

    private void showData(Map dataMap){
        Log.e(TAG,"dataMap = " + dataMap.toString());
        CarDetailHelp carDetailHelp = new CarDetailHelp();
        // Builds a text row from dataMap for each key in baseInfoArr, with CarInfo.maintenanceInfo
        // passed to setMap, and adds the rows to baseinfo_ll.
        carDetailHelp.setMap(CarInfo.maintenanceInfo)
                .makeTextView(baseInfoArr, dataMap,baseinfo_ll,
                        R.dimen.left_title_12);
    }

    /**日期选择组件*/
    private void pickExceptTime(){
        DatePickDialog dialog =
                new DatePickDialog(this,false,excepttime);
        dialog.builder().setTitle("选择日期")
                .setPositiveButton("确定", new DatePickListener(){
                    @Override
                    public void onClick(View v) {
                        super.onClick(v);
                        // The picked value goes both to excepttime, which seeds the next dialog,
                        // and to the visible field, which submitBefore reads.
                        excepttime = getDateValue();
                        excepttime_edit.mEt_value.setText(excepttime);
                    }
                }).setNegativeButton("取消", new DatePickListener() {
        }).show();
    }

    private void submitThisPage(){
        Map paraMap = new HashMap<String,String>();
        // Same id conversion as in loadBase.
        paraMap.put("carid", new BigDecimal(carid).setScale(0).toPlainString());
        paraMap.put("excepttime",submitMap.get("excepttime"));
        paraMap.put("exceptcost",submitMap.get("exceptcost"));
        paraMap.put("addr",submitMap.get("addr"));
        // The notes input is sent as exceptnotes; the other keys are sent under the same names
        // they have in submitMap.
        paraMap.put("exceptnotes",submitMap.get("notes"));
        // flowid is the inherited flow choice, which judgeFlow checks in submitBefore.
        paraMap.put("flowid", flowid);
        paraMap.put("description",submitMap.get("description"));

        Log.e(TAG,"submitThisPage paraMap = " + paraMap.toString());
        // Sent as an INSERT request; the reply goes to toaMobileCarMaintenanceApply_apply.
        tryToGetData(RetroUtil.toaUrl + RetroUtil.toaMobileCarMaintenanceApply_apply,
                "toaMobileCarMaintenanceApply_apply", paraMap, BaseActivity.RequestType.INSERT);
    }
    public void toaMobileCarMaintenanceApply_apply(ResponseBean responseBean){
        ActionResult actionResult = responseBean.getActionResult();
        if (actionResult.getSuccess()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this,R.style.BDAlertDialog);
            builder.setMessage("提交成功");
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    // The screen closes only after the user confirms the success dialog, and the
                    // keyboard is hidden before finish.
                    hideSoftinput();
                    finish();
                }
            });
            builder.show();

        }else{
            showAlertDialog(this,actionResult.getMessage());
        }
    }

    /**
     * Fills submitMap from the inputs. Returns true only if all required fields are non-empty, the
     * cost has money format and judgeFlow accepts the flow.
     */
    private boolean submitBefore(){
        //提交数据
        submitMap.put("excepttime",excepttime_edit.mEt_value.getText().toString());
        submitMap.put("exceptcost",exceptcost_edit.mEt_value.getText().toString());
        submitMap.put("addr",addr_edit.mEt_value.getText().toString());
        submitMap.put("notes",notes_edit.mEt_value.getText().toString());
        submitMap.put("description",description_edit.mEt_value.getText().toString());
        //提交数据

        //验证数据的合法性
        boolean flag_ok = true;

        // Stops at the first empty required field, so only one error shows at a time. description
        // is not in the list and may be empty. getText().toString() does not return null, so the
        // empty-string test is the one that matters.
        for(int i =0; i < needParasList.size(); i++){
            if(submitMap.get(needParasList.get(i)) == null ||
                    "".equals(submitMap.get(needParasList.get(i)))) {
                needParasMap.get(needParasList.get(i)).setError(getString(R.string.not_null));
                flag_ok = false;
                break;
            }
        }
        //判断具体条件的输入是否合法
        if(flag_ok && !SubmitHelp.isMoneyStyle(submitMap.get("exceptcost").toString())){
            flag_ok = false;
            showAlertDialog(this,"预计花费输入格式错误" + getString(R.string.wrong_money));
        }
        //判断具体条件的输入是否合法
        flag_ok &= judgeFlow();

        // The &= above calls judgeFlow even after an earlier failure, because &= does not
        // short-circuit. The result is true only if every check passed.
        return flag_ok;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Id 1 must match the check in onOptionsItemSelected.
        int START_SHOW = 1;
        MenuItem addItem = menu.add(0, START_SHOW, 0, getString(R.string.my_apply_list));
        addItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;//true 才会显示
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Opens this car's apply list in ToaContentActivity, with carid converted the same way as
        // for the requests.
        if(item.getItemId() == 1){
            Bundle bundle = new Bundle();
            bundle.putString("subTitle",getString(R.string.my_apply_list));
            bundle.putString("subCodeName","carMaintenanceApplyList");
            BigDecimal bigDecimal = new BigDecimal(carid);
            bundle.putString("carid",bigDecimal.setScale(0).toPlainString());
            canGo(ToaContentActivity.class,bundle);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The order of the adds decides which empty field is flagged first. Each name must also be a
     * submitMap key. The stored view is the inner mEt_value, so setError marks the input itself.
     */
    private void initNeedParas(){
        //排列的顺序要按照弹出pop提示的顺序来排列
        needParasList.add("excepttime");
        needParasMap.put("excepttime",excepttime_edit.mEt_value);
        needParasList.add("exceptcost");
        needParasMap.put("exceptcost",exceptcost_edit.mEt_value);
        needParasList.add("addr");
        needParasMap.put("addr",addr_edit.mEt_value);
        needParasList.add("notes");
        needParasMap.put("notes",notes_edit.mEt_value);
    }

}
