/*
 * Shows a plate-number record and lets the user change the plate. On view creation the fragment
 * binds the layout, wires the submit button and then requests the record at once. The load handler
 * fills three text views and the editable plate field, and stores the loaded plate in
 * carNumberOld. Submit validates the typed plate and sends an update only when it differs from
 * carNumberOld. The update handler moves carNumberOld forward on success, so sending the same
 * value again is refused as unchanged.
 */
package com.example.xiaojin20135.topsprosys.toa.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.example.xiaojin20135.basemodule.activity.BaseActivity;
import com.example.xiaojin20135.basemodule.fragment.base.BaseFragment;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.hr.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.toa.activity.ToaContentActivity;
import com.example.xiaojin20135.topsprosys.toa.help.ToaHelp;
import com.example.xiaojin20135.topsprosys.util.MyCache;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;
import com.example.xiaojin20135.topsprosys.util.TopConstantUtil;

import java.util.HashMap;
import java.util.Map;

import butterknife.BindView;

public class ToaContentFragmentCarInfo extends BaseFragment{

    /**
     * Set to the load request's name just before that request is sent; the update request passes
     * its own name directly and leaves this field alone.
     */
    private String methodName = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.toa_fragment_car_info, container, false);
        // Binding must come first: initEvents below attaches a listener to btn_submit, and the
        // load result writes into the bound views.
        bindView(view);
        initView(view);
        initEvents(view);

        // Started last, so the response finds wired views to fill.
        loadContent();

        return view;
    }

    @Override
    protected void initView(View view) {

    }


    @BindView(R.id.disporgcode)
    TextView disporgcode;
    @BindView(R.id.dispdeptcode)
    TextView dispdeptcode;
    @BindView(R.id.username)
    TextView username;
    @BindView(R.id.carnumber1)
    EditText carnumber1;
    @BindView(R.id.btn_submit)
    Button btn_submit;

    /**
     * Starts empty; because empty input is refused before the comparison, this starting value
     * never blocks the first valid submit.
     */
    String carNumberOld = "";   //  保证初始值和提交后比对

    @Override
    protected void initEvents(View view) {
        //   申请提交 事件绑定
        btn_submit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                String carnumber1Str = carnumber1.getText().toString();
                // Checks run in the order empty, format, unchanged, and only input that passes all
                // three reaches the network; for example, a well-formed plate equal to
                // carNumberOld gives the not-modified toast and sends nothing.
                if(!carnumber1Str.equals("")){
                    if(CommonUtil.isCarNumber(carnumber1Str)){
                        if(!carNumberOld.equals(carnumber1Str)) {
                            Map paramsMap = new HashMap();
                            paramsMap.put("carnumber1", carnumber1Str);
                            // User code and name come from the shared cache rather than from the
                            // views the load fills, so an update can be sent even if loading
                            // failed.
                            paramsMap.put("usercode", MyCache.getInstance().getString(TopConstantUtil.CODE));
                            paramsMap.put("username", MyCache.getInstance().getString(TopConstantUtil.NAME));

                            // The request tag equals the name of the update handler defined below.
                            tryToGetData(RetroUtil.toaUrl + RetroUtil.toaParkCarUserCar_update, "toaParkCarUserCar_update", paramsMap);
                        }else {
                            ToaContentActivity.showToast(getActivity(), "车牌号未修改");
                        }
                    }else {
                        BaseActivity.showToast(getActivity(),"车牌号格式错误（注意之间不要有空格）");
                    }
                }else {
                    BaseActivity.showToast(getActivity(),"车牌号不可为空");
                }
            }
        });
    }

    /**
     * 车牌信息 异步请求数据
     */
    private void loadContent(){
        Map paramsMap = new HashMap();
        methodName = RetroUtil.toaParkCarUserCar_loadJson;
        tryToGetData(RetroUtil.toaUrl + methodName, methodName, paramsMap);
    }

    /**
     * 车牌信息 请求返回的处理方法
     */
    public void toaParkCarUserCar_loadJson(ResponseBean result) {
        if(result.getActionResult().getSuccess()) {
            // Only the map form of the response is read, and keys missing from it leave their
            // views with their previous text.
            Map resultMap = result.getDataMap();
            showCraInfo(resultMap);
        }else {
            ToaContentActivity.showToast(getActivity(), "网络请求失败");
        }
    }

    private void showCraInfo(Map resultMap) {
        if(ToaHelp.isExist(resultMap,"disporgcode")) {
            disporgcode.setText(resultMap.get("disporgcode").toString());
        }
        if(ToaHelp.isExist(resultMap,"dispdeptcode")) {
            dispdeptcode.setText(resultMap.get("dispdeptcode").toString());
        }
        if(ToaHelp.isExist(resultMap,"username")) {
            // Joins name and code, e.g. name X with code 1001 becomes "X[1001]".
            username.setText(resultMap.get("username").toString() +"[" + resultMap.get("usercode").toString() + "]");
        }
        if(ToaHelp.isExist(resultMap,"carnumber1")){
            // Recording the loaded plate here is what lets submit detect an unchanged value.
            carNumberOld = resultMap.get("carnumber1").toString();
            carnumber1.setText(resultMap.get("carnumber1").toString());
        }
    }

    /**
     * 车牌修改 请求返回的处理方法
     */
    public void toaParkCarUserCar_update(ResponseBean result) {
        if(result.getActionResult().getSuccess()) {
            // Takes the field's text at response time as the new baseline for the unchanged check.
            carNumberOld = carnumber1.getText().toString();
            showAlertDialog(getActivity(), "修改成功");
        }else {
            showAlertDialog(getActivity(), "修改失败");
        }
    }

    @Override
    public void requestError(String methodName) {
        // Adds nothing to the base class for a failed load or update; the views keep whatever they
        // held.
        super.requestError(methodName);
    }
}
