/*
 * Changes the password of the cached login name. The button checks the old, new and confirm
 * values, then sends MD5 hashes of the old and new passwords, and the reply callback reports the
 * outcome. On success the cached "password" is replaced with the new plain value, the same entry
 * that autoLoginAccount in BaseLoginActivity reads back.
 */
package com.example.xiaojin20135.topsprosys.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.example.xiaojin20135.basemodule.activity.ToolBarActivity;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.util.MyCache;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;
import com.example.xiaojin20135.topsprosys.util.Valication;
import com.example.xiaojin20135.topsprosys.util.network.Md5SecurityUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改密码（原密码+新密码）
 */
public class ChangePswActivity extends ToolBarActivity {
    private EditText et_old_password;
    private EditText et_new_password;
    private EditText et_confirm_password;
    private Button bt_change_psw;
    /**
     * Kept between the click and the reply so the callback can cache it; a later click overwrites
     * it.
     */
    private String newPwd;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_psw;
    }

    @Override
    protected void initView() {
        setTitleText("修改密码");
        et_old_password = findViewById(R.id.et_old_password);
        et_new_password = findViewById(R.id.et_new_password);
        et_confirm_password = findViewById(R.id.et_confirm_password);
        bt_change_psw = findViewById(R.id.bt_change_psw);
    }

    @Override
    protected void initEvents() {
        bt_change_psw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String oldPwd = et_old_password.getText().toString();
                newPwd = et_new_password.getText().toString();
                String confirmPwd = et_confirm_password.getText().toString();
                // Checks run in this order and stop at the first failure: old empty, new empty,
                // new too weak, confirm mismatch. None of the values are trimmed.
                if (TextUtils.isEmpty(oldPwd)) {
                    Toast.makeText(ChangePswActivity.this, "请输入原密码", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(newPwd)) {
                    Toast.makeText(ChangePswActivity.this, "请输入新密码", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (Valication.isWeakPassword(newPwd)) {
                    Toast.makeText(ChangePswActivity.this, R.string.text_reset_dialog_toast, Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!newPwd.equals(confirmPwd)) {
                    Toast.makeText(ChangePswActivity.this, "新密码与确认密码不同！", Toast.LENGTH_SHORT).show();
                    return;
                }
                Map<String, String> params = new HashMap<>();
                // The account comes from the cache filled at login, not from user input.
                params.put("loginname", MyCache.getInstance().getString("loginName"));
                params.put("oldpwd", Md5SecurityUtils.md5Java(oldPwd));
                params.put("newpwd", Md5SecurityUtils.md5Java(newPwd));
                tryToGetData(RetroUtil.BASElOGINURL + RetroUtil.userAction_changeThePsw, "userAction_changeThePsw", params);
            }
        });
    }

    @Override
    protected void loadData() {
    }

    public void userAction_changeThePsw(ResponseBean responseBean) {
        Map dataMap = responseBean.getDataMap();
        // "1" in "result" means success; any other value shows the server's "message" and keeps
        // the screen open for another try.
        if ("1".equals(CommonUtil.isDataNull(dataMap, "result"))) {
            MyCache.getInstance().put("password", newPwd);
            Toast.makeText(this, "密码修改成功！", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            Toast.makeText(this, CommonUtil.isDataNull(dataMap, "message"), Toast.LENGTH_SHORT).show();
        }
    }
}
