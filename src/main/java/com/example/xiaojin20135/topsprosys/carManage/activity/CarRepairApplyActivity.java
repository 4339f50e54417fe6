/*
 * Collects a car repair request and submits it together with an approval flow. loadData takes the
 * car id from the intent record. loadBase fetches the car details and approval list, which
 * toaMobileCarRepairmentApply_loadJson hands to initFlowData and showData. On submit, submitBefore
 * copies the four text fields into submitMap and checks the required fields, the cost format and
 * judgeFlow; only if all pass does submitThisPage add the car id and flowid and post the map. The
 * menu opens the list of repair requests for this car.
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
import com.example.xiaojin20135.basemodule.retrofit.bean.ActionResult;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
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
 * @desc 维修申请
 */
public class CarRepairApplyActivity extends FlowActivity {
    /**
     * Keys of the response data shown as read-only base information; here that is only the plate
     * number.
     */
    private String[] baseInfoArr = {"carno"};
    private LinearLayout baseinfo_ll;
    private NormalEditText exceptcost_edit, notes_edit, reason_edit, description_edit;

    private Button submit_btn;
    private Map map = null;
    /**
     * Stays empty until loadData runs. An empty string would make the BigDecimal constructor in
     * loadBase throw.
     */
    private String carid = "";//选择的车的id

    @Override
    protected int getLayoutId() {
        return R.layout.car_manage_activity_repair_apply;
    }

    @Override
    protected void initView() {
        baseinfo_ll = (LinearLayout) findViewById(R.id.baseinfo_ll);

        exceptcost_edit = (NormalEditText) findViewById(R.id.exceptcost_edit);
        notes_edit = (NormalEditText) findViewById(R.id.notes_edit);
        reason_edit = (NormalEditText) findViewById(R.id.reason_edit);
        description_edit = (NormalEditText) findViewById(R.id.description_edit);
        submit_btn = (Button) findViewById(R.id.submit_btn);

        //显示为数字
        exceptcost_edit.mEt_value.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
    }

    @Override
    protected void initEvents() {
        submit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posts only when every check passes; otherwise an error mark or a dialog shows
                // the reason.
                if (submitBefore()) {
                    submitThisPage();
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(R.string.repair_car);
        //初始化页面的需要参数
        initNeedParas();
        //加载数据
        loadBase();
    }

    @Override
    protected void loadData() {
        //从intent中获取初始化的参数
        //解析出车辆id
        map = (Map) this.getIntent().getSerializableExtra("map");
        // A record without "id" makes toString throw NullPointerException.
        String id = map.get("id").toString();
        BigDecimal baseid = new BigDecimal(id);
        // Kept in plain notation with its scale, e.g. "105.0". Every later use applies setScale(0)
        // to send "105".
        carid = baseid.toPlainString();
    }

    private void loadBase() {
        Map paraMap = new HashMap();
        paraMap.put("uiOperateState", "1");
        paraMap.put("carid", (new BigDecimal(carid)).setScale(0).toPlainString());
        Log.e(TAG, "paraMap = " + paraMap.toString());
        tryToGetData(RetroUtil.toaUrl + RetroUtil.toaMobileCarRepairmentApply_loadJson, "toaMobileCarRepairmentApply_loadJson", paraMap);
    }

    public void toaMobileCarRepairmentApply_loadJson(ResponseBean bean) {
        ActionResult actionResult = bean.getActionResult();
        if (actionResult.getSuccess()) {
            Map dataMap = bean.getDataMap();
            // Stores the approval list in the inherited field before initFlowData uses it.
            approvelList = (List<Map>) dataMap.get("approvelList");
            initFlowData(approvelList);
            showData(dataMap);
        } else {
            showAlertDialog(this, actionResult.getMessage());
        }
    }

    private void showData(Map map) {
        Log.e(TAG, "dataMap = " + map.toString());
        (new CarDetailHelp()).setMap(CarInfo.repairInfo)
                .makeTextView(baseInfoArr, map, baseinfo_ll, R.dimen.left_title_10);
    }

    /**
     * Maps each field key to its input box, so the error mark can be put on the box of the first
     * empty required field.
     */
    private Map<String, EditText> needParasMap = new HashMap();
    /**
     * Order in which required fields are checked: fault notes, reason, then cost. The description
     * is optional.
     */
    private ArrayList<String> needParasList = new ArrayList();

    private void initNeedParas() {
        needParasList.add("exceptnotes");
        needParasMap.put("exceptnotes", notes_edit.mEt_value);
        needParasList.add("reason");
        needParasMap.put("reason", reason_edit.mEt_value);
        needParasList.add("exceptcost");
        needParasMap.put("exceptcost", exceptcost_edit.mEt_value);
    }

    /**
     * Reused across attempts. Each submitBefore overwrites the four text values, and
     * submitThisPage overwrites carid and flowid.
     */
    private Map submitMap = new HashMap();

    //提交之前
    private boolean submitBefore() {
        //取数据
        submitMap.put("exceptnotes", notes_edit.mEt_value.getText().toString());//故障描述
        submitMap.put("reason", reason_edit.mEt_value.getText().toString());//原因
        submitMap.put("exceptcost", exceptcost_edit.mEt_value.getText().toString());//预计费用
        submitMap.put("description", description_edit.mEt_value.getText().toString());//描述

        //判断必需的参数
        boolean flag = true;
        for (int i = 0; i < needParasList.size(); i++) {
            // getText().toString() gives "" for an empty box, so the empty-string test is what
            // catches it. Only the first empty field gets an error mark because the loop stops
            // there; later empty fields are flagged on the next attempt.
            if (submitMap.get(needParasList.get(i)) == null || "".equals(submitMap.get(needParasList.get(i)))) {
                flag = false;//有空的置为false
                needParasMap.get(needParasList.get(i)).setError(getString(R.string.not_null));
                break;
            }
        }
        if (flag) {
            // The money format is checked only when all required fields are filled, so at most one
            // of the two field messages appears per attempt.
            if (!SubmitHelp.isMoneyStyle(submitMap.get("exceptcost").toString())) {
                flag = false;
                showAlertDialog(this, "预计花费输入格式错误" + getString(R.string.wrong_money));
            }
        }
        // The non-short-circuit & runs judgeFlow even after a failed field check, so its own
        // checks still take place.
        flag = flag & judgeFlow();//流程的判断也要通过
        return flag;
    }

    private void submitThisPage() {
        //添加各个需要单独处理的参数
        submitMap.put("carid", (new BigDecimal(carid)).setScale(0).toPlainString());
        // flowid is not declared in this class and comes from the parent activity.
        submitMap.put("flowid", flowid);//流程的id
        Log.e(TAG, "submitThisPage submitMap = " + submitMap.toString());
//上传服务器  toaMobileCarRepairmentApply_apply
        tryToGetData(RetroUtil.toaUrl + RetroUtil.toaMobileCarRepairmentApply_apply, "toaMobileCarRepairmentApply_apply", submitMap, BaseActivity.RequestType.INSERT);
    }

    public void toaMobileCarRepairmentApply_apply(ResponseBean bean) {
        ActionResult actionResult = bean.getActionResult();
        if (actionResult.getSuccess()) {
            // The activity closes only after the user confirms the success dialog, and the input
            // is hidden first.
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.BDAlertDialog);
            builder.setMessage("提交成功");
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    hideInput();
                    finish();
                }
            });
            builder.show();

        } else {
            showAlertDialog(this, actionResult.getMessage());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.common_menu_title, menu);
        // Renames the first item of the inflated menu, so the menu resource needs at least one
        // item.
        menu.getItem(0).setTitle(getString(R.string.my_apply_list));
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();
        if (id == R.id.menu_item_common_title) {
            Bundle bundle = new Bundle();
            // Opens ToaContentActivity with the list title, the code "carRepairApplyList" and the
            // integer car id, e.g. "105" for a stored "105.0".
            bundle.putString("subTitle", getString(R.string.my_apply_list));
            bundle.putString("subCodeName", "carRepairApplyList");
            bundle.putString("carid", (new BigDecimal(carid)).setScale(0).toPlainString());
            canGo(ToaContentActivity.class, bundle);
        }
        return super.onOptionsItemSelected(item);
    }


}
