/*
 * Activates a login name with a captcha code. loadData reads the login name and uuid from the
 * launching Intent, and initView puts the name into its field. On a button click, beforeBinding
 * checks that both inputs are filled before attemptBinding sends them. The response goes to
 * userAction_activeWithCaptcha, which returns to LoginActivity when the server reports active as
 * "1".
 */
package com.example.xiaojin20135.topsprosys.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.example.xiaojin20135.basemodule.activity.ToolBarActivity;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;

import java.util.HashMap;
import java.util.Map;

import butterknife.BindView;

public class VerificationCodeActivity extends ToolBarActivity {

    @BindView(R.id.verification_code_name)
    EditText verification_code_name;
    @BindView(R.id.verification_code_in)
    EditText verification_code_in;
    @BindView(R.id.binding_button)
    Button binding_button;
    private String loginName = "";
    private String verification_code = "";
    private String uuid = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(R.string.verification_code_title);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.verification_code;
    }

    @Override
    protected void initView() {
        // The null check covers a missing "loginName" extra, since getStringExtra then returns
        // null; the name is shown only if loadData has already run.
        if (loginName != null && !loginName.equals("")) {
            verification_code_name.setText(loginName);
        }
    }

    @Override
    protected void loadData() {
        loginName = getIntent().getStringExtra("loginName");
        uuid = getIntent().getStringExtra("uuid");
    }

    @Override
    protected void initEvents() {
        binding_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (beforeBinding()) {
                    attemptBinding();
                }
            }
        });
    }

    /**
     * 判断输入框 信息完整性
     *
     * @return true代表完整，false代表不完整
     */
    public boolean beforeBinding() {
        // true means both fields are filled; both are checked before returning, so two empty
        // inputs show both errors at once.
        boolean cancel = true;
        // 开始验证
        // 验证用户名是否为空
        loginName = verification_code_name.getText().toString();
        verification_code = verification_code_in.getText().toString();
        if (TextUtils.isEmpty(loginName)) {
            cancel = false;
            verification_code_name.setError(getString(R.string.error_field_required));
        }
        if (TextUtils.isEmpty(verification_code)) {
            cancel = false;
            verification_code_in.setError(getString(R.string.error_field_required));
        }
        return cancel;
    }

    private void attemptBinding() {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("loginname", loginName); //请求参数
        paramMap.put("captcha", verification_code); //请求参数
        paramMap.put("uuid", uuid); //请求参数
        // The request always includes replaceold set to "1", together with the name, code and uuid
        // from the intent.
        paramMap.put("replaceold", "1"); //请求参数
        // The second argument is the name of the response method below.
        tryToGetData(RetroUtil.BASElOGINURL + RetroUtil.userAction_activeWithCaptcha, "userAction_activeWithCaptcha", paramMap);
    }

    /**
     * With a null map or no active key, nothing happens. If active is "1", any message is shown,
     * LoginActivity is opened and this screen closes; any other value only shows the message.
     */
    public void userAction_activeWithCaptcha(ResponseBean responseBean) {
        Map item = responseBean.getDataMap();
        if (item != null && item.get("active") != null) {
            if (item.get("active").toString().equals("1")) {
                if (item.get("message") != null) {
                    showToast(this, item.get("message").toString());
                }
                canGo(LoginActivity.class);
                finish();
            } else {
                if (item.get("message") != null) {
                    showToast(this, item.get("message").toString());
                }
            }
        }
    }
}
