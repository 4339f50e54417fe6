/*
 * Activity that shows a confirmation dialog and, when its positive button is pressed, posts a
 * login request to the meeting login endpoint; loginMeetSuccess then shows a success alert.
 */
package com.example.xiaojin20135.topsprosys.baseActivity;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.topsprosys.record.MeetMenuActivity;
import com.example.xiaojin20135.topsprosys.util.MyCache;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;
import com.example.xiaojin20135.topsprosys.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

public class TestDialog extends ContractNetActivity<MeetMenuActivity> {

    public void showDialog(){
        new AlertDialog.Builder(mContext)
                .setTitle("测试")
                .setMessage("内容")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getData();
                    }
                })
                .show();
    }


    public void getData(){
        // The username is fixed to 1001 and the password is the hex MD5 of the cached password
        // string; the second argument to HttpPostData is the name of loginMeetSuccess below.
        Map<String, String> params = new HashMap<>();
        params.put("username", "1001");
        params.put("password", StringUtil.hex_md5(MyCache.getInstance().getString("password")));
        HttpPostData(RetroUtil.meetLogin, "loginMeetSuccess", params);
    }

    public void loginMeetSuccess(ResponseBean result){
        mContext.showAlertDialog(mContext,"成功");
    }

    @Override
    protected void initView(MeetMenuActivity context) {

    }

}
