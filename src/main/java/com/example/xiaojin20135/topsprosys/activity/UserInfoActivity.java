/*
 * Shows the logged-in user's profile. onCreate fills the seven text views from values cached in
 * MyCache, and loadUserInfoSuccess can later replace six of them with trimmed fields from a server
 * response. On a failed response it only shows the server's message as a toast. The view fields
 * are set by UserInfoActivity_ViewBinding.
 */
package com.example.xiaojin20135.topsprosys.activity;

import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import com.example.xiaojin20135.basemodule.activity.ToolBarActivity;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.util.MyCache;
import com.example.xiaojin20135.topsprosys.util.TopConstantUtil;

import java.util.HashMap;
import java.util.Map;

import butterknife.BindView;

public class UserInfoActivity extends ToolBarActivity {

    @BindView(R.id.username)
    TextView username;
    @BindView(R.id.usercode)
    TextView usercode;
    @BindView(R.id.user_phone)
    TextView user_phone;
    @BindView(R.id.user_email)
    TextView user_email;
    @BindView(R.id.personnel_dept)
    TextView personnel_dept;
    @BindView(R.id.work_dept)
    TextView work_dept;
    @BindView(R.id.stafflevel)
    TextView stafflevel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(R.string.user_info);
        // Runs after super.onCreate, so the bound views are expected to be set by then; the values
        // come from the session cache, not from a request.
        username.setText(MyCache.getInstance().getString(TopConstantUtil.NAME));
        usercode.setText(MyCache.getInstance().getString(TopConstantUtil.CODE));
        user_phone.setText(MyCache.getInstance().getString(TopConstantUtil.MOBILE));
        user_email.setText(MyCache.getInstance().getString(TopConstantUtil.EMAIL));
        personnel_dept.setText(MyCache.getInstance().getString(TopConstantUtil.DISPWORKDEPTID));
        work_dept.setText(MyCache.getInstance().getString(TopConstantUtil.DISPDEPTID));
        stafflevel.setText(MyCache.getInstance().getString(TopConstantUtil.STAFFLEVEL));


        Map<String, String> paramMap = new HashMap<>();
    }

    /**
     * Runs only with a response whose success flag is true; the staff level view is not in this
     * response, so it keeps the cached value. Each field is read through CommonUtil.getTrimString.
     */
    public void loadUserInfoSuccess(ResponseBean responseBean) {
        if (responseBean.getActionResult().getSuccess()) {

            Map item = responseBean.getDataMap();
            String userName = CommonUtil.getTrimString(item, "name");
            String email = CommonUtil.getTrimString(item, "email");
            String mobile = CommonUtil.getTrimString(item, "mobile");
            String org_id = CommonUtil.getTrimString(item, "orgId");
            String department = CommonUtil.getTrimString(item, "dispOrgId");
            String workDept = CommonUtil.getTrimString(item, "dispWorkOrgId");
            String user_code = CommonUtil.getTrimString(item, "code");

            username.setText(userName);
            usercode.setText(user_code);
            user_phone.setText(mobile);
            user_email.setText(email);
            personnel_dept.setText(department);
            work_dept.setText(workDept);
        } else {
            // On failure nothing on screen changes; only the server's message is shown briefly.
            Toast.makeText(UserInfoActivity.this, responseBean.getActionResult().getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_info;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initEvents() {

    }
}
