/*
 * Reads and edits one dynamic-form text value, shown as a WeChat group name, keyed by sourceid,
 * sourcetype and componentcode from the intent. onCreate fetches the first matching record.
 * flowDynamicFormValue_list shows its value, keeps its id, and sets methodName to update if a
 * record exists or insert if not. The edit dialog posts to whichever endpoint methodName holds. On
 * success the new value is shown, and after an insert the record is fetched again so later saves
 * become updates; other buttons copy the name or launch WeChat.
 */
package com.example.xiaojin20135.topsprosys.process.visit.activity;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.xiaojin20135.basemodule.activity.BaseActivity;
import com.example.xiaojin20135.basemodule.activity.ToolBarActivity;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WechatQueryActivity extends ToolBarActivity {
    /**
     * Assigned by WechatQueryActivity_ViewBinding; initEvents dereferences these fields, so
     * binding must happen before it.
     */
    TextView name;
    Button btn_copy;
    ImageView iv_edit;
    Button btn_open_wechat;



    private String qry_sourceid = "";
    private String qry_componentcode = "";
    private String qry_sourcetype = "";
    /**
     * Endpoint used by the edit dialog: the update method when a record was found, insert
     * otherwise. It stays empty until a list response succeeds.
     */
    private String methodName = "";
    /**
     * Text from the last submit, shown in name once the save succeeds.
     */
    private String value = "";
    /**
     * Record id in BigDecimal string form, sent only with updates.
     */
    private String id = "";

    @Override
    protected void initView() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitleText("微信群查询");

        // tryTo sends the qry_ fields, so loadData must already have read them from the intent.
        tryTo();
    }

    @Override
    protected void initEvents() {
        btn_open_wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               getWechatApi();
            }
        });
        btn_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // The clip label is only a description; the copied text is whatever name currently
                // shows.
                ClipData mClipData = ClipData.newPlainText("copy from example", name.getText().toString());
                cm.setPrimaryClip(mClipData);
                showToast(WechatQueryActivity.this, "复制成功");
            }
        });
        iv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEditDialog();
            }
        });
        name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEditDialog();
            }
        });
    }

    private void getWechatApi() {
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            // Targets WeChat's launcher activity explicitly. If the app is absent, startActivity
            // throws ActivityNotFoundException, which is caught to show a toast.
            ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cmp);
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            showToast(WechatQueryActivity.this,"检查到您手机没有安装微信，请安装后使用该功能");
        }
    }

    private void showEditDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(WechatQueryActivity.this);
        View view = LayoutInflater.from(WechatQueryActivity.this).inflate(R.layout.visit_dialog_edit_wechat, null);
        final EditText et_name = view.findViewById(R.id.et_name);
        // Pre-fills the field with the value currently shown.
        et_name.setText(name.getText().toString());
        builder.setView(view);
        builder.setPositiveButton("提交", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                value = et_name.getText().toString();
                // Empty input shows a toast and opens a fresh dialog, pre-filled from name rather
                // than from the rejected text. Whitespace-only text passes this check.
                if ("".equals(value)) {
                    showToast(WechatQueryActivity.this,"内容不能为空");
                    showEditDialog();
                    return;
                }
                Map param = new HashMap();
                param.put("dataMap.sourceid", qry_sourceid);
                param.put("dataMap.sourcetype", qry_sourcetype);
                param.put("dataMap.componentcode", qry_componentcode);
                param.put("dataMap.value", et_name.getText().toString());
                // Only an update carries the record id; an insert has none yet.
                if (methodName.equals(RetroUtil.flowDynamicFormValue_update)) {
                    param.put("dataMap.id", id);
                }
                // Insert and update responses both go to flowDynamicFormValue_update.
                tryToGetData(RetroUtil.toaUrl + methodName, "flowDynamicFormValue_update", param, BaseActivity.RequestType.INSERT);
            }
        });
        builder.setNegativeButton("取消", null);
        builder.show();
    }


    @Override
    protected void loadData() {
        // getExtras() must be non-null; a missing key becomes "".
        qry_sourceid = this.getIntent().getExtras().getString("qry_sourceid", "");
        qry_componentcode = this.getIntent().getExtras().getString("qry_componentcode", "");
        qry_sourcetype = this.getIntent().getExtras().getString("qry_sourcetype", "");
    }

    private void tryTo() {
        Map map = new HashMap();
        map.put("qry_sourceid", qry_sourceid);
        map.put("qry_sourcetype", qry_sourcetype);
        map.put("qry_componentcode", qry_componentcode);
        // Asks for the first 10 rows sorted by id, but only the first row is used.
        map.put("page", 1 + "");
        map.put("rows", 10 + "");
        map.put("sidx", "id");
        tryToGetData(RetroUtil.toaUrl + RetroUtil.flowDynamicFormValue_list, "flowDynamicFormValue_list", map);
    }

    public void flowDynamicFormValue_list(ResponseBean response) {
        // On failure, methodName keeps its previous value.
        if (response.getActionResult().getSuccess()) {
            if (response.getListDataMap() != null && response.getListDataMap().size() > 0) {
                List<Map> resp = response.getListDataMap();
                name.setText(CommonUtil.isDataNull(resp.get(0), "value"));
                id = CommonUtil.isBigDecimalNull(resp.get(0), "id");
                methodName = RetroUtil.flowDynamicFormValue_update;
            } else {
                // No matching record, so the next save inserts.
                methodName = RetroUtil.flowDynamicFormValue_insert;
            }
        }
    }

    public void flowDynamicFormValue_update(ResponseBean response) {
        if (response.getActionResult().getSuccess()) {
            showToast(WechatQueryActivity.this, "保存成功");
            // Shows the value captured at submit time. After an insert the record is reloaded
            // so that later saves update it.
            name.setText(value);
            hideInput();
            // methodName is still insert at this point, so the re-query lets the list handler
            // switch it to update and store the new id.
            if (methodName.equals(RetroUtil.flowDynamicFormValue_insert)) {
                tryTo();
            }
        }
    }

    @Override
    public void hideInput() {
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        View v = this.getWindow().peekDecorView();
        // peekDecorView returns null while the window has no decor view yet, so the keyboard is
        // hidden only when a window token exists.
        if (null != v) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.visit_wechat_query_activity;
    }
}
