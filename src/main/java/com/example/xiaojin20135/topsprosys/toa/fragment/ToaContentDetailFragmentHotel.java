/*
 * Shows one hotel booking application for review and lets the user record the booking result for
 * it. onCreateView binds the views. It then runs init, which takes sourceId from the host
 * activity's intent and this fragment's arguments. After that it runs loadFirstData, which
 * requests the record with that id. loadDataSuccess fills the read-only fields through
 * showMainTable, and when a result is already stored it locks the three entry fields and hides
 * submit. The submit button posts hotel name, location and result. On success,
 * toaMobileHotelApply_update sets the host activity's approval fields, calls its tryDo, and closes
 * the screen.
 */
package com.example.xiaojin20135.topsprosys.toa.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xiaojin20135.basemodule.activity.BaseActivity;
import com.example.xiaojin20135.basemodule.fragment.recycle.TinyRecycleFragment;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.toa.activity.ToaApproveDetailActivity;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

public class ToaContentDetailFragmentHotel extends TinyRecycleFragment<Map> {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view returned by the superclass is discarded; this fragment's own layout is inflated
        // on the next line and returned instead.
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.toa_fragment_hotel_apply, container, false);
        // The Unbinder kept here is released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        super.initView(view);
        initEvents(view);
        // init must run before loadFirstData, because it sets sourceId, which is the only value in
        // the load request; swapping them would send an empty id.
        init();
        loadFirstData();
        return view;
    }

    public static ToaContentDetailFragmentHotel getInstance(BaseActivity baseActivity) {
        // Every call creates a new fragment.
        ToaContentDetailFragmentHotel toaHotelApplyFragment = new ToaContentDetailFragmentHotel();
        toaHotelApplyFragment.setBaseActivity(baseActivity);
        return toaHotelApplyFragment;
    }

    private String methodName = "";
    private String sourceId = "";
    private String approvalOpinionInfo = ""; // 审批意见
    private String state = ""; // 审批状态，1.0已审批（不显示审批意见表单）
    @BindView(R.id.toa_fragment_content_hotel_apply_recyclerview)
    RecyclerView baseRvList;

    @BindView(R.id.toa_fragment_content_hotel_apply_office_time)
    TextView office_time;
    @BindView(R.id.toa_fragment_content_hotel_apply_docno)
    TextView tvDocno;
    @BindView(R.id.toa_fragment_content_hotel_apply_dispdeptcode)
    TextView hotelApplyDispdeptcode;
    @BindView(R.id.toa_fragment_content_hotel_apply_username)
    TextView hotelApplyUsername;
    @BindView(R.id.toa_fragment_content_hotel_apply_docdate)
    TextView hotelApplyDocdate;
    @BindView(R.id.toa_fragment_content_hotel_telephone)
    TextView hotelApplyTelephone;
    @BindView(R.id.toa_fragment_content_hotel_apply_visitor)
    TextView hotelApplyVisitor;
    @BindView(R.id.toa_fragment_content_hotel_apply_begintime)
    TextView hotelApplyBegintime;
    @BindView(R.id.toa_fragment_content_hotel_apply_endtime)
    TextView hotelApplyEndtime;
    @BindView(R.id.toa_fragment_content_hotel_apply_dispstandard)
    TextView hotelApplyDispstandard;
    @BindView(R.id.toa_fragment_content_hotel_apply_hotelname)
    EditText hotelApplyHotelname;

    @BindView(R.id.toa_fragment_content_hotel_apply_hotellocation)
    EditText hotelApplyHotellocation;


    @BindView(R.id.toa_fragment_content_hotel_apply_result)
    EditText hotelApplyResult;


    @BindView(R.id.toa_fragment_content_hotel_apply_roomcount)
    TextView hotelApplyRoomcount;
    @BindView(R.id.toa_fragment_content_hotel_apply_location)
    TextView hotelApplyLocation;  // 预定酒店位置
    @BindView(R.id.toa_fragment_content_hotel_apply_otherrequest)
    TextView hotelApplyOtherrequest;  // 其他要求
    @BindView(R.id.toa_fragment_content_hotel_apply_description)
    TextView hotelApplyDescription;

    @BindView(R.id.toa_fragment_content_hotel_apply_ll_hotelupdate)
    LinearLayout llHotelUpdete;
    @BindView(R.id.content_detail_btnSubmit)
    TextView btnSubmit;
    @BindView(R.id.content_detail_ll_approial_opinion)
    LinearLayout llApprovalOpinion;
    @BindView(R.id.content_detail_tv_approal_opinion)
    TextView tvApprovalOpinion;


    Unbinder unbinder;


    private void init() {
        // Requires the host activity's intent to carry a Serializable "map" extra and this
        // fragment to have arguments; if either is missing, map or getArguments() is null here.
        Map map = (Map) getActivity().getIntent().getSerializableExtra("map");
        approvalOpinionInfo = getArguments().getString("approvalOpinionInfo", "");
        // The sourceid branch is taken only when the key exists, its numeric value is above 0 and
        // a "state" argument was given. stripTrailingZeros plus toPlainString normalise the
        // number, so "1234.0" becomes "1234" and "1200" stays "1200" rather than "1.2E+3".
        if (map.containsKey("sourceid") && CommonUtil.str2Doubule(map, "sourceid") > 0 && getArguments().getString("state") != null) {
            sourceId = new BigDecimal(map.get("sourceid").toString()).stripTrailingZeros().toPlainString();
            state = getArguments().getString("state");
        } else {
            // Otherwise state stays "", the opinion block is removed, and the record's own "id" is
            // used in the same normalised form.
            CommonUtil.deleteView(llApprovalOpinion);
            sourceId = new BigDecimal(map.get("id").toString()).stripTrailingZeros().toPlainString();
        }
        baseRvList.setNestedScrollingEnabled(false);
        // Only the update page opens the entry section up front; showMainTable also opens it
        // whenever stored results exist.
        if (CommonUtil.isDataNull(map, "mobileform").equals("toaHotelUpdatePage")) {
            llHotelUpdete.setVisibility(View.VISIBLE);
        }

    }


    @Override
    protected void initEvents(View view) {
        super.initEvents(view);
        // 预定酒店结果录入提交
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Map myMap = new HashMap();
                // The checks run in order and the first empty field stops the submit with a toast.
                // Text is not trimmed, so whitespace-only input counts as filled.
                if (hotelApplyHotelname.getText().toString().equals("")) {
                    Toast.makeText(getContext(), "请输入预定酒店名称", Toast.LENGTH_SHORT).show();
                } else if (hotelApplyHotellocation.getText().toString().equals("")) {
                    Toast.makeText(getContext(), "请输入预定酒店位置", Toast.LENGTH_SHORT).show();
                } else if (hotelApplyResult.getText().toString().equals("")) {
                    Toast.makeText(getContext(), "请输入预定结果", Toast.LENGTH_SHORT).show();
                } else {
                    myMap.put("hotelname", hotelApplyHotelname.getText().toString());
                    myMap.put("hotellocation", hotelApplyHotellocation.getText().toString());
                    myMap.put("result", hotelApplyResult.getText().toString());
                    // The id sent is the normalised sourceId from init, not the raw value from the
                    // intent.
                    myMap.put("id", sourceId);
                    // The string argument matches the name of the response method below.
                    tryToGetData(RetroUtil.toaUrl + RetroUtil.toaMobileHotelApply_update,
                            "toaMobileHotelApply_update", myMap);
                }
            }
        });
    }

    /**
     * Nothing happens when the update fails. On success, the host must be a
     * ToaApproveDetailActivity or the casts throw; the approval is set to agree with the fixed
     * opinion and tryDo is started before the dialog appears.
     */
    public void toaMobileHotelApply_update(ResponseBean bean) {
        if (bean.getActionResult().getSuccess()) {
            ((ToaApproveDetailActivity) getActivity()).approvalType = "1";//同意
            ((ToaApproveDetailActivity) getActivity()).approvalOpinion = "同意";
            ((ToaApproveDetailActivity) getActivity()).tryDo();

            // Only the dialog's positive button sets RESULT_OK and finishes the activity.
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getContext(), R.style.BDAlertDialog).setMessage("提交成功").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    getActivity().setResult(Activity.RESULT_OK); //设置返回数据
                    getActivity().finish();
                }
            });
            dialogBuilder.show();
        }
    }

    @Override
    protected void initItemLayout() {
        // The row layout is set even though MyHolder below binds nothing into it.
        setLayoutResId(R.layout.office_recycle_item_supply);
        setListType(0, true);
    }

    // 获取酒店预定申请数据
    @Override
    protected void loadFirstData() {
        Map<String, String> bodyMap = new HashMap<>();
        bodyMap.put("id", sourceId);
        // Unlike the submit request, no response method name is passed here.
        tryToGetData(RetroUtil.toaUrl + RetroUtil.toaMobileHotelApply_loadJson, bodyMap);
    }


    /**
     * Left empty, so no further pages are requested after the first load.
     */
    @Override
    protected void loadMoreData() {

    }

    @Override
    public void loadDataSuccess(Object obj) {
        super.loadDataSuccess(obj);
        ResponseBean bean = (ResponseBean) obj;
        // A missing or failed response leaves every field as it was.
        if (bean == null || bean.getActionResult() == null || !bean.getActionResult().getSuccess()) {
            return;
        }
        Map rootMap = bean.getDataMap();
        if (rootMap == null || rootMap.size() <= 0) {
            return;
        }
        // The detail may be nested under "mainTable" or be the root map itself; either way the
        // same display code runs.
        Map mainMap = (Map) rootMap.get("mainTable");
        if (mainMap == null) {
            showMainTable(rootMap);
        } else {
            showMainTable(mainMap);
        }
    }

    private void showMainTable(Map mainMap) {
        // 显示主表信息
        office_time.setText(CommonUtil.isDataNull(mainMap, "submitdate").replace("T", " "));
        tvDocno.setText(CommonUtil.isDataNull(mainMap, "docno"));
        hotelApplyDispdeptcode.setText(CommonUtil.isDataNull(mainMap, "dispdeptcode"));
        // The applicant is shown as name followed by the code in brackets, for example
        // "name[code]".
        hotelApplyUsername.setText(CommonUtil.isDataNull(mainMap, "username") + "[" +
                CommonUtil.isDataNull(mainMap, "usercode") + "]");
        hotelApplyDocdate.setText(CommonUtil.isDateNull(mainMap, "docdate"));
        hotelApplyTelephone.setText(CommonUtil.isDataNull(mainMap, "telephone"));
        hotelApplyVisitor.setText(CommonUtil.isDataNull(mainMap, "visitor"));
        hotelApplyBegintime.setText(CommonUtil.isDateNull(mainMap, "begintime"));
        hotelApplyEndtime.setText(CommonUtil.isDateNull(mainMap, "endtime"));
        hotelApplyDispstandard.setText(CommonUtil.isDataNull(mainMap, "dispstandard"));
        hotelApplyRoomcount.setText(CommonUtil.getIntStringValue(mainMap, "roomcount"));
        hotelApplyLocation.setText(CommonUtil.isDataNull(mainMap, "location"));
        hotelApplyOtherrequest.setText(CommonUtil.isDataNull(mainMap, "otherrequest"));
        hotelApplyDescription.setText(CommonUtil.isDataNullView(mainMap, "description", hotelApplyDescription));
        // If any of the three result keys is present, the results count as already recorded. The
        // section is shown and submit is hidden, and all three fields are disabled even when only
        // some values exist, so results cannot be entered twice.
        if (mainMap.get("hotelname") != null || mainMap.get("hotellocation") != null || mainMap.get("result") != null) {
            llHotelUpdete.setVisibility(View.VISIBLE);
            btnSubmit.setVisibility(View.GONE);
            if (mainMap.get("hotelname") != null) {
                hotelApplyHotelname.setText(mainMap.get("hotelname").toString());
            }
            if (mainMap.get("hotellocation") != null) {
                hotelApplyHotellocation.setText(mainMap.get("hotellocation").toString());
            }
            if (mainMap.get("result") != null) {
                hotelApplyResult.setText(mainMap.get("result").toString());
            }
            hotelApplyHotelname.setEnabled(false);
            hotelApplyHotellocation.setEnabled(false);
            hotelApplyResult.setEnabled(false);
        }

        // state is always "" when init took the record-id branch, so that path never shows the
        // opinion block.
        if (state == null || state.equals("") || state.equals("1.0")) {
            // 待发起、以审批 不显示审批意见表单
            CommonUtil.deleteView(llApprovalOpinion);
        } else {
            // 待审批
            if (approvalOpinionInfo.equals("")) {
                CommonUtil.deleteView(llApprovalOpinion);
            } else {
                tvApprovalOpinion.setText("审批意见：" + approvalOpinionInfo);
            }
        }
    }

    /**
     * Left empty because no list rows are populated.
     */
    @Override
    protected void MyHolder(BaseViewHolder helper, Map item) {

    }

    @Override
    protected void itemClick(int position) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the bind in onCreateView; the bound views must not be touched after this.
        unbinder.unbind();
    }
}
