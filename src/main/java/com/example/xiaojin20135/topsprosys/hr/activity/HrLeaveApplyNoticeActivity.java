/*
 * Shows the resignation notice text fetched from the HR service, or an empty view when there is
 * none. onCreate binds the fields and then calls tryTo, whose response arrives at
 * toaMobileResignPage_ugetResignNotice. That callback either renders the notice as HTML in
 * tvLeaveApplyNoticeInfo or calls setViewEmpty, which replaces the text view with the empty layout
 * inside llLeaveApplyNoticeInfo.
 */
package com.example.xiaojin20135.topsprosys.hr.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.xiaojin20135.basemodule.activity.ToolBarActivity;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;

import java.util.HashMap;
import java.util.Map;

public class HrLeaveApplyNoticeActivity extends ToolBarActivity {

    @BindView(R.id.tv_leave_apply_notice_info)TextView tvLeaveApplyNoticeInfo;
    @BindView(R.id.ll_leave_apply_notice_info)LinearLayout llLeaveApplyNoticeInfo;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(R.string.leave_notice);
        // Binding happens before tryTo so both fields are set by the time the response callback
        // uses them.
        ButterKnife.bind(this);

        tryTo();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hr_activity_leave_apply_notice;
    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void loadData() {

    }

    public void toaMobileResignPage_ugetResignNotice(ResponseBean responseBean){
        Map dataMap=responseBean.getDataMap();
        setTitleText(R.string.leave_notice);
        // A missing key and an empty string both count as no notice; any other value is rendered
        // with its HTML markup interpreted.
        if(dataMap.get("ToaResignNotice") ==null ||dataMap.get("ToaResignNotice").toString().equals("")){
            setViewEmpty();
        }else{
            tvLeaveApplyNoticeInfo.setText(Html.fromHtml(dataMap.get("ToaResignNotice").toString()));
        }
    }


    //#fetchData network
    private void tryTo(){
        // The notice request carries no parameters.
        Map map =new HashMap();
        tryToGetData(
                RetroUtil.HRURL+RetroUtil.toaMobileResignPage_ugetResignNotice,
                "toaMobileResignPage_ugetResignNotice",
                map);
    }

    private void setViewEmpty(){
        CommonUtil.deleteView(tvLeaveApplyNoticeInfo);
        // Inflating with a null parent leaves the empty view without layout parameters, so
        // MATCH_PARENT is set explicitly before the view is added to the container.
        View view =getLayoutInflater().inflate(R.layout.empty_view,null);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(layoutParams);
        llLeaveApplyNoticeInfo.addView(view);
    }
}
