/*
 * Shows one car-use request read-only: it takes the record's key from the hosting activity's
 * intent, asks the server for the record, and writes each returned field into a bound TextView.
 * onCreateView fixes the order: views are bound, init works out sourceId and state, loadFirstData
 * posts that id, and loadDataSuccess hands the reply to showMainTable. The approval opinion row
 * stays only when state is set to something other than "1.0" and opinion text came in the
 * arguments. The list set up by the parent fragment is given no rows here.
 */
package com.example.xiaojin20135.topsprosys.toa.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xiaojin20135.basemodule.activity.BaseActivity;
import com.example.xiaojin20135.basemodule.fragment.recycle.TinyRecycleFragment;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

/**
 * 详情：用车申请明细数据
 */
public class ToaContentDetailFragmentCar extends TinyRecycleFragment<Map> {

    private String methodName = "";
    private String sourceId = "";
    /**
     * Opinion text from the fragment arguments; empty when absent, which removes the opinion row.
     */
    private String approvalOpinionInfo = "";

    /**
     * Filled only when the record has a positive sourceid; otherwise it stays empty, which also
     * removes the opinion row in showMainTable.
     */
    private String state = "";


    @BindView(R.id.base_rv_list)
    RecyclerView baseRvList;
    @BindView(R.id.office_time)
    TextView office_time;
    @BindView(R.id.car_apply_dispdeptcode)
    TextView carApplyDispdeptcode;
    @BindView(R.id.car_apply_username)
    TextView carApplyUsername;
    @BindView(R.id.car_apply_docdate)
    TextView carApplyDocdate;
    @BindView(R.id.car_apply_cardistance)
    TextView carApplyCardistance;
    @BindView(R.id.car_apply_requirement)
    TextView carApplyRequirement;
    @BindView(R.id.car_apply_begintime)
    TextView carApplyBegintime;
    @BindView(R.id.car_apply_endtime)
    TextView carApplyEndtime;
    @BindView(R.id.car_apply_disproomcount)
    TextView carApplyDisproomcount;
    @BindView(R.id.car_apply_telephone)
    TextView carApplyTelephone;
    @BindView(R.id.car_apply_reason)
    TextView carApplyReason;
    @BindView(R.id.car_apply_description)
    TextView carApplyDescription;
    @BindView(R.id.ll_approval_opinion)
    LinearLayout llApprovalOpinion;
    @BindView(R.id.tv_approval_opinion)
    TextView tvApprovalOpinion;
    @BindView(R.id.tv_docno)
    TextView tvDocno;
    /**
     * Set in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    /**
     * 构建实例
     */
    public static ToaContentDetailFragmentCar getInstance(BaseActivity activity) {
        ToaContentDetailFragmentCar fragment = new ToaContentDetailFragmentCar();
        // Attaches the activity to the parent fragment right after construction.
        fragment.setBaseActivity(activity);
        return fragment;
    }

    /**
     * 初始化参数
     */
    private void init() {

        // The intent extra "map" supplies the key used for loading; arguments supply only the
        // opinion text and state.
        Map map= (Map) getActivity().getIntent().getSerializableExtra("map");
        approvalOpinionInfo=getArguments().getString("approvalOpinionInfo","");

        // A record with a positive sourceid is loaded by that id and keeps its approval state; any
        // other record is loaded by its own id and loses the opinion row at once.
        if (map.containsKey("sourceid")&&CommonUtil.str2Doubule(map,"sourceid")>0) {
            // BigDecimal normalises the numeric text so the server gets a plain integer form:
            // "123.0" becomes "123", and "1.2E3" becomes "1200".
            sourceId=new BigDecimal(map.get("sourceid").toString()).stripTrailingZeros().toPlainString();
            state=getArguments().getString("state");
        } else {
            CommonUtil.deleteView(llApprovalOpinion);
            sourceId=new BigDecimal(map.get("id").toString()).stripTrailingZeros().toPlainString();
        }
        baseRvList.setNestedScrollingEnabled(false);
    }


    @Override
    protected void initItemLayout() {
        setLayoutResId(R.layout.office_recycle_item_supply);
        super.setListType(0, true);
    }

    @Override
    protected void MyHolder(BaseViewHolder helper, Map item) {

    }

    @Override
    protected void itemClick(int position) {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The parent's returned view is ignored; this fragment inflates its own layout and passes
        // that to initView and initEvents.
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.toa_fragment_administration_car_apply, container, false);
        unbinder=ButterKnife.bind(this,view);
        super.initView(view);
        super.initEvents(view);
        // init must follow binding because it touches llApprovalOpinion and baseRvList, and must
        // precede loadFirstData because that reads sourceId.
        init();
        loadFirstData();
        return view;
    }

    @Override
    protected void loadFirstData() {
        Map map = new HashMap();
        map.put("id",sourceId);
        tryToGetData(RetroUtil.toaUrl + RetroUtil.toaMobileCarApply_loadJson, map);
    }

    @Override
    protected void loadMoreData() {

    }

    @Override
    public void loadDataSuccess(Object response) {
        super.loadDataSuccess(response);
        ResponseBean responseBean = (ResponseBean) response;

        // A missing reply, missing action result or failed action leaves the fields as laid out.
        if (responseBean == null || responseBean.getActionResult() == null || !responseBean.getActionResult().getSuccess()) {
            return;
        }

        Map map = responseBean.getDataMap();

        Map mainTableMap;

        // Data may arrive nested under "mainTable" or as the top-level map itself; an empty map
        // shows nothing.
        if (map != null && map.size() > 0) {
            mainTableMap = (Map) map.get("mainTable");
            if (mainTableMap == null) {
                showMainTable(map);
            } else {
                showMainTable(mainTableMap);
            }
        }

    }


    /**
     * 展示主表数据
     */
    private void showMainTable(Map listItem) {
//        日期
        office_time.setText(CommonUtil.isDataNull(listItem, "submitdate").replace("T", " "));
        // Values are read by key through CommonUtil helpers; the begin and end times below lose
        // their last three characters, so "08:30:00" is shown as "08:30".
        tvDocno.setText(CommonUtil.isDataNull(listItem,"docno"));
//        申请部门
        carApplyDispdeptcode.setText(CommonUtil.isDataNull(listItem, "dispdeptcode"));
//        申请人
        carApplyUsername.setText(CommonUtil.isDataNull(listItem, "username")+"["+ CommonUtil.isDataNull(listItem, "usercode")+"]");
//        申请日期
        carApplyDocdate.setText(CommonUtil.isDateNull(listItem, "docdate"));
//        用车里程
        carApplyCardistance.setText(CommonUtil.isDataNull(listItem, "dispcardistance"));
//        车辆要求
        carApplyRequirement.setText(CommonUtil.isDataNull(listItem, "requirement"));
//        开始用车时间
        carApplyBegintime.setText(CommonUtil.isDateAndTimeNull(listItem, "begintime").substring(0,CommonUtil.isDateAndTimeNull(listItem, "begintime").length()-3));
//        结束用车时间
        carApplyEndtime.setText(CommonUtil.isDateAndTimeNull(listItem, "endtime").substring(0,CommonUtil.isDateAndTimeNull(listItem, "endtime").length()-3));
//        是否需要司机
        carApplyDisproomcount.setText(CommonUtil.isDataNull(listItem, "dispreqdriver"));
//        联系电话
        carApplyTelephone.setText(CommonUtil.isDataNull(listItem, "telephone"));
//        用车原因
        carApplyReason.setText(CommonUtil.isDataNull(listItem, "reason"));
//        备注说明
        carApplyDescription.setText(CommonUtil.isDataNull(listItem, "description"));

        // Null, empty or "1.0" state removes the opinion row, and so does empty opinion text; only
        // the remaining case shows the text with its label.
        if(state==null||state.equals("")||state.equals("1.0")){
            CommonUtil.deleteView(llApprovalOpinion);
        }else {
            if (approvalOpinionInfo.equals("")) {
                CommonUtil.deleteView(llApprovalOpinion);
            }else {
                tvApprovalOpinion.setText("审批意见：" + approvalOpinionInfo);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bindings made in onCreateView; a second unbind would throw, so this relies
        // on one destroy per created view.
        unbinder.unbind();
    }
}
