/*
 * Read-only screen showing one car's record, taken from the intent extra "map". onCreate binds the
 * views with ButterKnife, and initView then copies each map entry into its TextView through
 * CommonUtil helpers. Nothing is fetched or edited here, so initEvents and loadData stay empty.
 */
package com.example.xiaojin20135.topsprosys.carManage.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.xiaojin20135.basemodule.activity.ToolBarActivity;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;

import java.util.HashMap;
import java.util.Map;

public class CarManageDetailActivity extends ToolBarActivity {

    /**
     * initView replaces this with the intent's map; the empty HashMap is only its starting value.
     */
    private Map map = new HashMap<String, String>();

    /**
     * These view fields are filled by CarManageDetailActivity_ViewBinding through
     * ButterKnife.bind. They are null before that and after unbind.
     */
    TextView carDetailNo;
    TextView carDetailFrameNum;
    TextView carDetailCartkind;
    TextView carDetailCarcolor;
    TextView carDetailCarmodel;
    TextView carDetailCarstate;
    TextView carDetailCarsaletime;
    LinearLayout carDetailSalell;
    TextView carDetailDep;
    TextView carDetailPolicyEndtime;
    TextView carDetailCompany;
    TextView carDetailBeautify;
    TextView carDetailRemark;


    TextView carDutyName;
    TextView carDutyCode;
    TextView carDutyPhone;
    TextView carSupervisor;
    TextView carSupervisorCode;
    TextView carSupervisorPhone;

    TextView carRegistTime;
    TextView carReviewCycle;
    TextView carRemindKm;
    TextView carOilcardNo;
    TextView carOilcardMoney;
    TextView carOilcardRemind;

    @Override
    protected int getLayoutId() {
        return R.layout.car_manage_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before initView, which writes to the bound TextViews and would hit nulls
        // otherwise.
        ButterKnife.bind(this);
        setTitleText("车辆信息");
        initView();
        initEvents();
    }

    @Override
    protected void initView() {
        map = (Map) getIntent().getSerializableExtra("map");
        carDetailNo.setText(CommonUtil.isDataNull(map,"carno"));//车牌号
        carDetailFrameNum.setText(CommonUtil.isDataNull(map,"vin"));//车架号
        carDetailCartkind.setText(CommonUtil.isDataNull(map,"dispcarbrand"));//车辆品牌
        carDetailCarcolor.setText(CommonUtil.isDataNull(map,"dispcolor"));//车辆颜色
        carDetailCarmodel.setText(CommonUtil.isDataNull(map,"dispcartype"));//车型分类
        carDetailCarstate.setText(CommonUtil.isDataNull(map,"dispstate"));//车辆状态
        carDetailDep.setText(CommonUtil.isDataNull(map,"dispdeptcode"));//车辆所属部门
        carDetailPolicyEndtime.setText(CommonUtil.getDate(map,"bxdqtime"));//保险到期时间
        carDetailCompany.setText(CommonUtil.isDataNull(map,"disporgcode"));//车辆所属公司
        carDetailBeautify.setText(CommonUtil.isDataNull(map,"info"));//美化规范
        carDetailRemark.setText(CommonUtil.isDataNull(map,"description"));//备注

        // Shown as name[code], e.g. name A with code 1001 gives "A[1001]"; the code also has its
        // own row below.
        carDutyName.setText(CommonUtil.isDataNull(map,"fzrname") + "[" + CommonUtil.isDataNull(map,"fzrcode") + "]");//责任人中文名称
        carDutyCode.setText(CommonUtil.isDataNull(map,"fzrcode"));//责任人工号
        carDutyPhone.setText(CommonUtil.isDataNull(map,"fzrtel"));//责任人电话
        carSupervisor.setText(CommonUtil.isDataNull(map,"jgrname") + "[" + CommonUtil.isDataNull(map,"jgrcode") + "]");//监管人中文名称
        carSupervisorCode.setText(CommonUtil.isDataNull(map,"jgrcode"));//监管人员工号
        carSupervisorPhone.setText(CommonUtil.isDataNull(map,"jgrtel"));//监管人电话

        // Dates go through CommonUtil.getDate rather than isDataNull.
        carRegistTime.setText(CommonUtil.getDate(map,"regtime"));//注册时间
        // An empty nscycle leaves the cell blank. Otherwise its integer value gets the year
        // suffix, e.g. 2 shows as "2年".
        carReviewCycle.setText(CommonUtil.isDataNull(map,"nscycle").equals("")? ""
                : CommonUtil.getIntValue(map,"nscycle") + "年");//年审周期
        // The kilometre suffix is appended with no check, unlike the year cycle above.
        carRemindKm.setText(CommonUtil.isDataNull(map,"mileagelimit") + "公里");//提醒里程
        carOilcardNo.setText(CommonUtil.isDataNull(map,"oilcardno"));//油卡编号
        // Balance amounts go through isBigDecimalNull.
        carOilcardMoney.setText(CommonUtil.isBigDecimalNull(map,"oilbalance"));//余额
        carOilcardRemind.setText(CommonUtil.isBigDecimalNull(map,"oilbalancelimit"));//油卡提醒金额


        // The sales-contact block is always hidden on this screen.
        carDetailSalell.setVisibility(View.GONE);//销售联系方式
    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void loadData() {

    }
}
