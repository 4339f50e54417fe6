/*
 * Sends the device's client id to the server through BaseModelImpl and records the outcome in
 * SpUtils under "saveToekn": 2 on success, 3 on a thrown error. After either outcome it sends the
 * local broadcast "topscomm.topprosys.registertoken" so that listeners can read the saved state.
 * The other callback methods do nothing.
 */
package com.example.xiaojin20135.topsprosys.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.basemodule.retrofit.model.BaseModelImpl;
import com.example.xiaojin20135.basemodule.retrofit.model.IBaseRequestCallBack;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;
import com.example.xiaojin20135.topsprosys.util.SpUtils;

import java.util.Map;

public class RequestCallBack implements IBaseRequestCallBack {

    private Context mcontext;
    BaseModelImpl baseModel;


    public RequestCallBack(Context mcontext) {
        this.mcontext = mcontext;
        baseModel = new BaseModelImpl(mcontext);
    }

    /**
     * Posts to the given URL; the overload below uses the login base URL with the updateClientid
     * path.
     */
    public void updateClientid(Map<String, String> params, String url) {
        baseModel.loadData(url, params, this);

    }

    public void updateClientid(Map<String, String> params) {

        baseModel.loadData(RetroUtil.BASElOGINURL + RetroUtil.toaMobileLogin_updateClientid, params, this);

    }
    @Override
    public void beforeRequest() {

    }

    @Override
    public void requestError(Throwable ex) {

        // Only the Throwable error path records 3; the String overload of requestError leaves the
        // stored value unchanged.
        SpUtils.save("saveToekn", 3);
        sendUpdateBroadCast();

    }

    @Override
    public void requestSuccess(Object data) {
        ResponseBean result = (ResponseBean) data;
        // Any successful response stores 2; the response body is cast but not read.
        SpUtils.save("saveToekn", 2);
        sendUpdateBroadCast();


    }

    /**
     * Sent with no extras, so receivers learn the outcome only by reading "saveToekn" from
     * SpUtils.
     */
    public void sendUpdateBroadCast() {
        Intent localIntent = new Intent();
        localIntent.setAction("topscomm.topprosys.registertoken");
        LocalBroadcastManager.getInstance(mcontext).sendBroadcast(localIntent);

    }

    @Override
    public void loadDataSuccess(Object data) {

    }

    @Override
    public void requestComplete() {

    }

    @Override
    public void requestError(String errorMsg) {

    }

    @Override
    public void requestSuccess(Object data, String errorMsg) {

    }

    @Override
    public void requestSuccessReport(String errorMsg) {

    }

    @Override
    public void requestSuccess(Object data, String errorMsg, String separator) {

    }


}
