/*
 * Tracks which approval flow a form will submit under. initFlowData sets flowid from the flow list
 * the server returns. judgeFlow stops submission while flowid is empty, and hideInput dismisses
 * the soft keyboard for the focused view.
 */
package com.example.xiaojin20135.topsprosys.carManage.activity.common;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.example.xiaojin20135.basemodule.activity.ToolBarActivity;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;

import java.util.List;
import java.util.Map;

/**
 * 带审批流程的车辆申请表单基类：加载返回的approvelList只有一条时直接使用，多条时弹框选择；提交前judgeFlow校验
 */
public abstract class FlowActivity extends ToolBarActivity {
    protected List<Map> approvelList;
    protected String flowid = "";

    protected void initFlowData(final List<Map> flows) {
        // Clearing the id first means an empty or null list leaves no id behind from an earlier
        // load.
        flowid = "";
        if (flows == null || flows.size() == 0) {
            return;
        }
        // With exactly one flow, its id is taken without asking the user.
        if (flows.size() == 1) {
            flowid = CommonUtil.isBigDecimalNull(flows.get(0), "id");
            return;
        }
        String[] names = new String[flows.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = CommonUtil.isDataNull(flows.get(i), "name");
        }
        // With several flows, the names are listed in list order in a dialog that cannot be
        // cancelled, and flowid stays "" until an item is tapped. For example, with three flows,
        // tapping the second stores the id of flows.get(1).
        new AlertDialog.Builder(this, R.style.BDAlertDialog)
                .setTitle("请选择审批流程")
                .setCancelable(false)
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        flowid = CommonUtil.isBigDecimalNull(flows.get(which), "id");
                    }
                }).show();
    }

    protected boolean judgeFlow() {
        // An empty flowid, from no flows or from no choice yet, shows an alert and returns false,
        // so the caller should not submit.
        if ("".equals(flowid)) {
            showAlertDialog(this, "没有可用的审批流程");
            return false;
        }
        return true;
    }

    protected void hideInput() {
        View view = getCurrentFocus();
        // When no view has focus there is no window token to hide the keyboard from, so nothing is
        // done.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
