/*
 * Shows the details of a single ticket application, such as flight, places, times, passenger and
 * applicant, inside a detail screen. onCreateView binds the views, resolves the ticket id from the
 * host activity's "map" extra, then requests the record from the ticket loadInfo endpoint.
 * loadDataSuccess splits the reply into the "attachmentList", which becomes a four-column grid of
 * download URLs, and the "mainTable" map, which fills the text fields. The approval-opinion row is
 * shown only when an opinion was passed in the fragment arguments and the state is not "1.0".
 * Attachment URLs live in selectedPhotos, which the grid adapter and the image-click handler both
 * read.
 */
package com.example.xiaojin20135.topsprosys.toa.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xiaojin20135.basemodule.activity.BaseActivity;
import com.example.xiaojin20135.basemodule.fragment.recycle.TinyRecycleFragment;
import com.example.xiaojin20135.basemodule.image.inter.ZhihuImagePicker;
import com.example.xiaojin20135.basemodule.image.listener.RecyclerItemClickListener;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.crm.attachment.AttachmentAdapter;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.toa.adapter.ToaImageListAdapter;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;
import com.example.xiaojin20135.basemodule.image.view.ImageBrowseActivity;
import com.qingmei2.rximagepicker.core.RxImagePicker;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 单据明细
 */

public class ToaContentDetailFragmentTicket extends TinyRecycleFragment<Map> {

    /**
     * These package-visible view fields are filled by ButterKnife.bind through
     * ToaContentDetailFragmentTicket_ViewBinding, so they stay null until onCreateView binds and
     * become null again after onDestroyView.
     */
    LinearLayout llApprovalOpinion;
    TextView tvApprovalOpinion;
    TextView ticketApplyReason;
    TextView ticketApplyDocdate;
    TextView ticketApplyUsername;
    TextView ticket_apply_dispdeptcode;
    TextView ticketApplyDispstate;
    TextView ticketApplyStartday;
    TextView ticketApplyEndday;
    TextView ticketApplyAirline;
    TextView ticketApplyFlightNumber;
    TextView ticketApplyChangeable;
    TextView ticketApplyTelphone;
    TextView ticketApplyDepartureplace;
    TextView ticketApplyArrivalplace;
    TextView ticketApplyPassengers;
    TextView description;
    TextView ticket_apply_mobile;//手机号
    RecyclerView baseRvList;
    LinearLayout attachment_ll;
    RecyclerView recyclerView;
    TextView office_time;//耗时
    ZhihuImagePicker zhihuImagePicker;

    Unbinder unbinder;

    public ToaContentDetailFragmentTicket() {
    }

    private SharedPreferences sp;

    private List<Map> fileList = new ArrayList<>();
    protected int clickItem = 0;
    private AttachmentAdapter attachmentAdapter;
    ListView attachment_list;
    protected String openFileId;
    private String fileId;
    private ToaImageListAdapter myPhotoAdapter;

    /**
     * Creates the fragment and hands it the host activity through setBaseActivity.
     */
    public static ToaContentDetailFragmentTicket getInstance(BaseActivity baseActivity) {
        ToaContentDetailFragmentTicket fragment = new ToaContentDetailFragmentTicket();
        fragment.setBaseActivity(baseActivity);
        return fragment;
    }

    /**
     * 单据id
     */
    private String sourceId = "";
    private String approvalOpinionInfo = "";//审批意见
    private String state = "";//当前流程节点状态

    /**
     * Picks the record id and, when the entry carries a positive "sourceid", reads the approval
     * opinion and node state from the fragment arguments, which must then be non-null. Otherwise
     * the opinion row is removed and "id" is used. The id is normalised so a value such as "345.0"
     * becomes "345", and "100.0" becomes "100" rather than "1E+2", because toPlainString follows
     * stripTrailingZeros. The "map" extra must be present, or this throws.
     */
    private void init() {
        Map map = (Map) getActivity().getIntent().getSerializableExtra("map");
        if (map.containsKey("sourceid") && CommonUtil.str2Doubule(map, "sourceid") > 0) {
            sourceId = new BigDecimal(map.get("sourceid").toString()).stripTrailingZeros().toPlainString();
            approvalOpinionInfo = getArguments().getString("approvalOpinionInfo", "");
            state = getArguments().getString("state", "");
        } else {
            CommonUtil.deleteView(llApprovalOpinion);
            sourceId = new BigDecimal(map.get("id").toString()).stripTrailingZeros().toPlainString();
        }
        baseRvList.setNestedScrollingEnabled(false);// 设置不滚动
    }

    /**
     * The order matters: views must be bound before initView, initEvents and init touch them, and
     * init must set sourceId before loadFirstData sends it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.toa_fragment_detail_ticket, container, false);
        unbinder = ButterKnife.bind(this, view);
        super.initView(view);
        initEvents(view);
        init();
        loadFirstData();
        return view;
    }

    /**
     * The click handler reads selectedPhotos when the tap happens rather than when the listener is
     * created, so taps after showFile see the current URL list.
     */
    @Override
    protected void initEvents(View view) {
        super.initEvents(view);
        // 点击图片浏览
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(),
                new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        showBigImage(true, position, selectedPhotos);
                    }
                }));

    }

    /**
     * 图片展示
     */
    private void showBigImage(boolean showDelete, int pos, List<String> paths) {
        Bundle b = new Bundle();
        b.putStringArrayList("imageList", (ArrayList<String>) paths);
        b.putInt("index", pos);
        if (showDelete) {
            b.putBoolean("fromNet", showDelete);
        } else {
            b.putBoolean("enableLongClick", false);
        }
        Intent i = new Intent(getActivity(), ImageBrowseActivity.class);
        i.putExtras(b);
        startActivity(i);
    }

    @Override
    protected void MyHolder(BaseViewHolder baseViewHolder, Map map) {

    }

    @Override
    protected void itemClick(int position) {

    }

    @Override
    protected void loadMoreData() {

    }

    /**
     * Uses the overtime-member row layout for the base list. The list is never filled here, which
     * fits the empty MyHolder and loadMoreData.
     */
    @Override
    protected void initItemLayout() {
        setLayoutResId(R.layout.toa_recycle_item_overtime_member);
        setListType(0, true);
    }

    /**
     * Sends the normalised sourceId as "id". The reply arrives in loadDataSuccess.
     */
    @Override
    protected void loadFirstData() {
        Map querMap = new HashMap();
        querMap.put("id", sourceId);//sourceId为单据id
        tryToGetData(RetroUtil.toaUrl + RetroUtil.toaMobilePassengerTicket_loadInfo, querMap);
    }

    /**
     * Does nothing unless the reply and its action result exist and report success. A missing or
     * empty attachment list removes the whole attachment section instead of showing an empty grid.
     */
    @Override
    public void loadDataSuccess(Object data) {
        super.loadDataSuccess(data);
        ResponseBean responseBean = (ResponseBean) data;
        if (responseBean != null && responseBean.getActionResult() != null && responseBean.getActionResult().getSuccess()) {
            Map valueMap = responseBean.getDataMap();
            if (valueMap != null) {
                fileList = (List<Map>) valueMap.get("attachmentList");
                if (fileList != null && fileList.size() > 0) {
                    showFile(fileList);
                } else {
                    CommonUtil.deleteView(attachment_ll);
                }
                Map pareMap = (Map) valueMap.get("mainTable");
                showData(pareMap);
            }
        }

    }

    /**
     * Each field is read through CommonUtil helpers keyed by the server's column names. submitdate
     * has its date/time separator "T" replaced by a space. The applicant shows as "name[code]".
     * "changeable" shows 是 only when its text is exactly "1.0", and any other text shows 否.
     */
    private void showData(Map map) {
        if (map != null) {
            ticket_apply_mobile.setText(CommonUtil.isDataNull(map, "telephone"));//申请人手机号（申请人手机号）
            office_time.setText(CommonUtil.isDataNull(map, "submitdate").replace("T", " ")); //提交时间
            ticketApplyReason.setText(CommonUtil.isDataNull(map, "applyreason"));//申请事由
            ticketApplyDocdate.setText(CommonUtil.isDateNull(map, "docdate")); // 日期
            ticketApplyUsername.setText(CommonUtil.isDataNull(map, "username") + "[" + CommonUtil.isDataNull(map, "usercode") + "]");//申请人 -》登录名
            ticket_apply_dispdeptcode.setText(CommonUtil.isDataNull(map, "dispdeptcode"));//用户部门编码
            ticketApplyDispstate.setText(CommonUtil.isDataNull(map, "dispstate"));//用户部门状态“派遣状态”
            ticketApplyStartday.setText(CommonUtil.isDateAndTimeNull(map, "departuretime"));//开始时间
            ticketApplyEndday.setText(CommonUtil.isDateAndTimeNull(map, "arrivaltime"));//结束时间
            ticketApplyAirline.setText(CommonUtil.isDataNull(map, "airlinecompany")); //航空公司
            ticketApplyFlightNumber.setText(CommonUtil.isDataNull(map, "airlinenumber")); //航班号
            if (CommonUtil.isDataNull(map, "changeable").equals("1.0")) {
                ticketApplyChangeable.setText("是");
            } else {
                ticketApplyChangeable.setText("否");
            }
            ticketApplyTelphone.setText(CommonUtil.isDataNull(map, "telephone")); //电话号码
            ticketApplyDepartureplace.setText(CommonUtil.isDataNull(map, "departureplace")); //离开城市
            ticketApplyArrivalplace.setText(CommonUtil.isDataNull(map, "arrivalplace")); //到达城市
            ticketApplyPassengers.setText(CommonUtil.isDataNull(map, "passengername")); //乘机人
            description.setText(CommonUtil.isDataNull(map, "description")); //备注


            // The opinion row is hidden when the node state is "1.0" or no opinion text was
            // supplied. Otherwise it shows the opinion with a label prefix.
            if (state.equals("1.0")) {
                CommonUtil.deleteView(llApprovalOpinion);
            } else if (approvalOpinionInfo.equals("")) {
                CommonUtil.deleteView(llApprovalOpinion);
            } else {
                tvApprovalOpinion.setText("审批意见：" + approvalOpinionInfo);
            }
        }
    }

    /**
     * 根据附件id生成图片下载地址并显示
     */
    private void showFile(final List<Map> list) {
        zhihuImagePicker = RxImagePicker.INSTANCE.create(ZhihuImagePicker.class);
        selectedPhotos.clear();
        for (final Map map : list) {
            final BigDecimal fileId;
            // The id goes through BigDecimal.toPlainString without stripping trailing zeros, so an
            // id read as 57.0 yields attachmentId=57.0 in the URL.
            fileId = new BigDecimal(map.get("id").toString());
            String fileIdStr = RetroUtil.toaUrl + "cbo/cboAttachment_download.action?" + "attachmentId=" + fileId.toPlainString();
            // URLs are appended to selectedPhotos, which is cleared at the start of each call.
            selectedPhotos.add(fileIdStr);
        }
        myPhotoAdapter = new ToaImageListAdapter(getActivity(), selectedPhotos);
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.setAdapter(myPhotoAdapter);
    }

    /**
     * Holds the attachment download URLs that are shared by the grid adapter and the full-screen
     * viewer.
     */
    private ArrayList<String> selectedPhotos = new ArrayList<>();



    /**
     * Calling unbind nulls every bound view field, so no code may touch those fields after this
     * point. A second unbind would throw.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
