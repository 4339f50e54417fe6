/*
 * Shows one boardroom booking application read-only, and lets its applicant withdraw it while it
 * is still pending. onCreateView binds the views. Then init works out which record id to request
 * from the launching intent and the fragment arguments, and loadFirstData posts that id to the
 * load endpoint. loadDataSuccess picks the record map out of the response and hands it to
 * showData, which fills the text views and uses the record's state to choose between the approval
 * opinion row and the cancel button. Tapping cancel asks for confirmation and posts the same id to
 * the withdraw endpoint; cancleSuccess then closes the activity with RESULT_OK.
 */
package com.example.xiaojin20135.topsprosys.toa.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xiaojin20135.basemodule.activity.BaseActivity;
import com.example.xiaojin20135.basemodule.fragment.recycle.TinyRecycleFragment;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.util.MyCache;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;
import com.example.xiaojin20135.topsprosys.util.SingleClick;
import com.example.xiaojin20135.topsprosys.util.TopConstantUtil;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

/**
 * Typed with Map because each server record here is handled as a raw Map keyed by column name.
 */
public class ToaContentDetailFragmentBoardroom extends TinyRecycleFragment<Map> {

    @BindView(R.id.base_rv_list)
    RecyclerView baseRvList;
    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroyView, so the bound views
     * must not be used after that.
     */
    Unbinder unbinder;
    @BindView(R.id.office_consume_time)
    TextView office_consume_time;
    @BindView(R.id.tv_docno)
    TextView tvDocno;
    @BindView(R.id.boardroom_apply_dispdeptcode)
    TextView boardroomApplyDispdeptcode;
    @BindView(R.id.boardroom_apply_username)
    TextView boardroomApplyUsername;
    @BindView(R.id.boardroom_apply_docdate)
    TextView boardroomApplyDocdate;
    @BindView(R.id.boardroom_apply_name)
    TextView boardroomApplyName;
    @BindView(R.id.boardroom_apply_dispairlinecompany)
    TextView boardroomApplyDispairlinecompany;
    @BindView(R.id.boardroom_apply_begintime)
    TextView boardroomApplyBegintime;
    @BindView(R.id.boardroom_apply_endtime)
    TextView boardroomApplyEndtime;
    @BindView(R.id.boardroom_apply_dispchanged)
    TextView boardroomApplyDispchanged;
    @BindView(R.id.boardroom_apply_telephone)
    TextView boardroomApplyTelephone;
    @BindView(R.id.boardroom_apply_applyreason)
    TextView boardroomApplyApplyreason;
    @BindView(R.id.boardroom_apply_preparerequest)
    TextView boardroomApplyPreparerequest;
    @BindView(R.id.boardroom_apply_description)
    TextView boardroomApplyDescription;
    @BindView(R.id.boardroom_apply_tea)
    TextView boardroomApplyTea;
    @BindView(R.id.boardroom_apply_welcom_content)
    TextView boardroomApplyWelcomContent;
    @BindView(R.id.boardroom_apply_tips)
    TextView boardroomApplyTips;
    @BindView(R.id.boardroom_apply_content)
    TextView boardroomApplyContent;
    @BindView(R.id.boardroom_apply_welcom_time)
    TextView boardroomApplyWelcomTime;
    @BindView(R.id.boardroom_apply_other_person)
    TextView boardroomApplyOtherperson;
    @BindView(R.id.boardroom_apply_resource)
    TextView boardroomApplyResource;
    @BindView(R.id.boardroom_apply_owner)
    TextView boardroomApplyOwner;
    @BindView(R.id.cancle)
    Button cancelBtn;
    @BindView(R.id.tv_approvalOpinion)
    TextView tvApprovalOpinion;
    @BindView(R.id.ll_approvalOpinion)
    LinearLayout llApprovalOpinion;

    /**
     * Record id sent by both the load request and the withdraw request, normalised by init to a
     * plain number string without trailing zeros.
     */
    private String sourceId = "";
    /**
     * Opinion text supplied by the caller through the "approvalOpinionInfo" argument; it is shown
     * only for records whose state is past pending.
     */
    private String approvalOpinionInfo = "";
    /**
     * First taken from the "state" argument in init, then overwritten by the record's own state in
     * showData, which is the value the button logic reads.
     */
    private String state = "";
    /**
     * The caller must still put "approvalOpinionInfo", and optionally "state", into the arguments
     * before the view is created, because init reads them.
     */
    public static ToaContentDetailFragmentBoardroom getInstance(BaseActivity base){
        ToaContentDetailFragmentBoardroom fragment = new ToaContentDetailFragmentBoardroom();
        fragment.setBaseActivity(base);
        return fragment;
    }
    /**
     * Must run after ButterKnife.bind, because it touches bound views, and before loadFirstData,
     * because that request sends sourceId.
     */
    private void init(){
        // Stops the list from taking part in nested scrolling with its parent.
        baseRvList.setNestedScrollingEnabled(false);
        Map mapLast = (Map) getActivity().getIntent().getSerializableExtra("map");
        approvalOpinionInfo = getArguments().getString("approvalOpinionInfo", "");
        // A missing sourceid, or one whose numeric value is 0 or below (for example "0.0"), means
        // the record is its own source: the opinion row is removed and the map's id is used.
        if (!mapLast.containsKey("sourceid") || CommonUtil.str2Doubule(mapLast,"sourceid")<=0  ){
            CommonUtil.deleteView(llApprovalOpinion);
            // Ids may arrive as decimals. BigDecimal drops the fraction without float rounding:
            // "123.0" gives "123", and "100.0" gives "100", because toPlainString expands the 1E+2
            // form that stripTrailingZeros produces.
            sourceId = new BigDecimal(mapLast.get("id").toString()).stripTrailingZeros().toPlainString();


        }else {
            // The same normalisation is applied to sourceid, so "45.0" becomes "45".
            sourceId = new BigDecimal(mapLast.get("sourceid").toString()).stripTrailingZeros().toPlainString();
            state = getArguments().getString("state");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.toa_fragment_boardroom_apply, container, false);
        unbinder = ButterKnife.bind(this, view);
        super.initView(view);
        super.initEvents(view);
        init();
        // This first request depends on the sourceId that init set on the line above.
        loadFirstData();
        return view;
    }
    @Override
    protected void initItemLayout() {
        setLayoutResId(R.layout.toa_recycle_item_dormitory_staff);
        setListType(0,true);
    }

    @Override
    protected void loadFirstData() {
        // The request body is the normalised record id plus the fixed uiOperateState value this
        // endpoint is sent.
        Map map = new HashMap<>();
        map.put("id",sourceId);
        map.put("uiOperateState","2");
        tryToGetData(RetroUtil.toaUrl + RetroUtil.toaMobileBoardroomApply_loadJson, map);
    }

    @Override
    public void loadDataSuccess(Object data) {
        super.loadDataSuccess(data);
        ResponseBean response = (ResponseBean) data;
        // Only a response whose action result reports success is displayed; any other response
        // leaves the views as inflated.
        if (response != null && response.getActionResult() != null &&
                response.getActionResult().getSuccess()) {
            Map detail = response.getDataMap();
            if (detail!=null){
                // The record may be wrapped in a "mainTable" sub-map. When that is missing or
                // empty, the data map itself is taken as the record.
                Map map = (Map) detail.get("mainTable");
                if (map!=null&&map.size()>0){
                    showData(map);
                }else {
                    showData(detail);
                }
            }
        }
    }

    private void showData(Map map) {
        if (map != null) {
            // Each field is read by column name through a CommonUtil helper, with separate helpers
            // for date and date-time columns.
            office_consume_time.setText(CommonUtil.getDateAndTime(map,"submitdate"));
            tvDocno.setText(CommonUtil.isDataNull(map,"docno"));
            boardroomApplyDispdeptcode.setText(CommonUtil.isDataNull(map,"dispdeptcode"));
            // The applicant is shown as name followed by code in brackets, in the form name[code].
            boardroomApplyUsername.setText(CommonUtil.isDataNull(map, "username") + "["
                    + CommonUtil.isDataNull(map, "usercode") + "]");
            boardroomApplyDocdate.setText(CommonUtil.isDateNull(map, "docdate"));
            boardroomApplyName.setText(CommonUtil.isDataNull(map, "name"));
            boardroomApplyDispairlinecompany.setText(CommonUtil.isDataNull(map, "airlinecompany"));
            boardroomApplyBegintime.setText(CommonUtil.isDateAndTimeNull(map, "begintime"));
            boardroomApplyEndtime.setText(CommonUtil.isDateAndTimeNull(map, "endtime"));
            boardroomApplyDispchanged.setText(CommonUtil.isDataNull(map, "dispchanged"));
            boardroomApplyTelephone.setText(CommonUtil.isDataNull(map, "telephone"));
            boardroomApplyApplyreason.setText(CommonUtil.isDataNull(map, "applyreason"));
            boardroomApplyPreparerequest.setText(CommonUtil.isDataNull(map, "preparerequest"));
            boardroomApplyDescription.setText(CommonUtil.isDataNullAndView(map, "description", boardroomApplyDescription));
            boardroomApplyTea.setText(CommonUtil.isDataNull(map, "teainfo"));
            boardroomApplyWelcomContent.setText(CommonUtil.isDataNull(map, "welcomeinfo"));
            boardroomApplyTips.setText(CommonUtil.isDataNull(map, "signinfo"));
            boardroomApplyContent.setText(CommonUtil.isDataNull(map, "boardcontent"));
            boardroomApplyWelcomTime.setText(CommonUtil.isDataNull(map, "welcometime"));
            boardroomApplyOtherperson.setText(CommonUtil.isDataNull(map, "partinnerusername"));
            boardroomApplyResource.setText(CommonUtil.isDataNull(map, "dispsourcelist"));
            boardroomApplyOwner.setText(CommonUtil.isDataNull(map, "disphostusercode"));

            // Replaces any state taken from the arguments, so the branches below always follow the
            // loaded record.
            state = CommonUtil.isDataNull(map, "state");
            // Any non-empty state other than "1.0" counts as past pending: the opinion is shown
            // and cancelling is hidden.
            if (state!=null&& !state.equals("")&& !state.equals("1.0")){
                tvApprovalOpinion.setText("审批意见："+approvalOpinionInfo);
                cancelBtn.setVisibility(View.GONE);
            }else {
                // This branch is reached for an empty state or for "1.0". The inner check rejects
                // an empty string before Double.valueOf runs, so the button appears only for "1.0"
                // (value 1, not 0), and only when the record's usercode equals the code held in
                // MyCache under TopConstantUtil.CODE.
                CommonUtil.deleteView(llApprovalOpinion);
                // only the applicant may cancel a pending application
                if (state!=null&& !state.equals("")&& Double.valueOf(state)!=0&&
                        CommonUtil.isDataNull(map,"usercode").equals(MyCache.getInstance().getString(TopConstantUtil.CODE))){
                    cancelBtn.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    protected void MyHolder(BaseViewHolder helper, Map item) {

    }

    @Override
    protected void itemClick(int position) {

    }

    @Override
    protected void loadMoreData() {

    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views, which relies on onCreateView having set unbinder.
        unbinder.unbind();
    }

    /*****
     * 取消审批
     *************/
    @SingleClick
    @OnClick(R.id.cancle)
    public void onViewClicked() {
        // Only the positive button calls cancle; the negative button just dismisses the dialog.
        new AlertDialog.Builder(getActivity(),R.style.BDAlertDialog)
                .setTitle("提示").setMessage("是否取消审批?")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        cancle();
                    }
                }).setNegativeButton("取消", null).show();
    }

    final void cancle() {
        Map map = new HashMap<>();
        // The withdraw request uses the same sourceId that the detail was loaded with.
        map.put("id", sourceId);
        // The string names cancleSuccess as the handler for this response, so renaming that method
        // means changing this string too.
        tryToGetData(RetroUtil.toaUrl + RetroUtil.toaMobileBoardroomApply_delApproval, "cancleSuccess", map);
    }

    public void cancleSuccess(ResponseBean response) {
        // On failure nothing happens: no message is shown and the screen stays open.
        if (response != null && response.getActionResult() != null &&
                response.getActionResult().getSuccess()) {
            Toast.makeText(getActivity(), "取消成功", Toast.LENGTH_SHORT).show();
            // RESULT_OK tells the launching activity that the application was withdrawn, and
            // finish then closes this screen.
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        }
    }
}
