/*
 * Shows one office-workflow approval item and lets the user approve or reject it, with extra
 * server updates first for some form types. loadData reads the item map from the launching Intent,
 * normalizes its ids and action paths, and must run before initFragment. initFragment then picks a
 * detail fragment and title by mobileForm and hides the approval controls when the item is not
 * editable. Clicks go through onClick, where some forms first send an update whose reply handler
 * continues the approval. The buttons are re-enabled on request errors and failed updates so the
 * user can retry.
 */
package com.example.xiaojin20135.topsprosys.toa.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.example.xiaojin20135.basemodule.activity.approve.ApproveActivity;
import com.example.xiaojin20135.basemodule.retrofit.bean.ActionResult;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.basemodule.util.TimeMethods;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.toa.fragment.ToaBoardroomApplyFragment;
import com.example.xiaojin20135.topsprosys.toa.fragment.ToaCertificateCopyFragment;
import com.example.xiaojin20135.topsprosys.toa.fragment.ToaCertificateUseFragment;
import com.example.xiaojin20135.topsprosys.toa.fragment.ToaContentDetailFragmentAbsent;
import com.example.xiaojin20135.topsprosys.toa.fragment.ToaContentDetailFragmentCar;
import com.example.xiaojin20135.topsprosys.toa.fragment.ToaContentDetailFragmentChangeDept;
import com.example.xiaojin20135.topsprosys.toa.fragment.ToaContentDetailFragmentDecryptionApply;
import com.example.xiaojin20135.topsprosys.toa.fragment.ToaContentDetailFragmentDormitory;
import com.example.xiaojin20135.topsprosys.toa.fragment.ToaContentDetailFragmentHotel;
import com.example.xiaojin20135.topsprosys.toa.fragment.ToaContentDetailFragmentLeave;
import com.example.xiaojin20135.topsprosys.toa.fragment.ToaContentDetailFragmentOvertime;
import com.example.xiaojin20135.topsprosys.toa.fragment.ToaContentDetailFragmentTicket;
import com.example.xiaojin20135.topsprosys.toa.fragment.ToaOfficeGoodsFragment;
import com.example.xiaojin20135.topsprosys.toa.fragment.ToaParkProductFragment;
import com.example.xiaojin20135.topsprosys.toa.fragment.ToaPresentBackFragment;
import com.example.xiaojin20135.topsprosys.toa.fragment.ToaPresentBuyFragment;
import com.example.xiaojin20135.topsprosys.toa.fragment.ToaPresentTransferFragment;
import com.example.xiaojin20135.topsprosys.toa.fragment.ToaPresentUseFragment;
import com.example.xiaojin20135.topsprosys.toa.fragment.ToaRentingFragment;
import com.example.xiaojin20135.topsprosys.toa.fragment.ToaRentingGoodsFragment;
import com.example.xiaojin20135.topsprosys.toa.fragment.ToaStampFragment;
import com.example.xiaojin20135.topsprosys.toa.fragment.ToaStampLendFragment;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ToaApproveDetailActivity extends ApproveActivity {

    /**
     * Detail fragment chosen by mobileForm in initFragment; updata, updataRoom and
     * updateApprovalInfo cast it to the type that switch picks for their form.
     */
    private Fragment fragment;
    private String state;
    private EditText opinion;
    private Button approve_btn;
    private Button un_approve_btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void requestError(String errorMessage) {
        super.requestError(errorMessage);
        approve_btn.setEnabled(true);
        un_approve_btn.setEnabled(true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // A missing isShowMenu entry counts as true, so the progress menu shows unless the caller
        // turns it off.
        Boolean isShowMenu = dataMap.get("isShowMenu") == null ? true : (Boolean)dataMap.get("isShowMenu");
        if(isShowMenu) {
            getMenuInflater().inflate(R.menu.common_menu_title, menu);
            // Reuses the shared single-item menu and only replaces the title of its first item.
            menu.getItem(0).setTitle(R.string.crm_approval_progress);
        }
        return true;
    }

    @Override
    public void onClick(View view) {
        // The three stamp forms named by the TAG_STAMP_ constants first save the relation code;
        // updateStampApprovalInfo then continues with approve().
        if (view.getId() == R.id.approve_btn) {
            if(isStampInterestedUpdate()){
                updateApprovalInfo();
            }else {
                approve();
            }
        } else if (view.getId() == R.id.un_approve_btn) {
            unApprove();
        }
        // isDisableButton is read only after the handler ran, so a handler that fails validation
        // (as updataRoom does) can set it to false and leave both buttons usable.
        if (isDisableButton) {
            if (findViewById(R.id.approve_btn) != null)
                ((Button) findViewById(R.id.approve_btn)).setEnabled(false);
            if (findViewById(R.id.un_approve_btn) != null)
                ((Button) findViewById(R.id.un_approve_btn)).setEnabled(false);
        }
    }

    /**
     * 获取传递过来的值
     */
    @Override
    protected void loadData() {
        dataMap = (Map<String, Object>) getIntent().getSerializableExtra("map");
        // Ids may arrive in decimal form; stripTrailingZeros().toPlainString() turns "123.0" into
        // "123" and "1.2E3" into "1200", so the request gets plain integers. The map must contain
        // "sourceid" and "id".
        sourceId = new BigDecimal(dataMap.get("sourceid").toString()).stripTrailingZeros().toPlainString();
        approvalNodeInstanceId = new BigDecimal(dataMap.get("id").toString()).stripTrailingZeros().toPlainString();
        approvalAction = dataMap.get("approvalaction") == null ? "" : dataMap.get("approvalaction").toString();
        if (!TextUtils.isEmpty(approvalAction)) {
            // Every "../" is removed, and the text after the last dot is cut off below, so
            // "../a/b.x" becomes "a/b". A dot at index 0 is kept because the test is index > 0.
            approvalAction = approvalAction.replace("../", "");
        }
        int index = approvalAction.lastIndexOf(".");
        approvalAction = index > 0 ? approvalAction.substring(0, index) : approvalAction;
        // mobileDataAction gets the same extension trimming but no "../" removal; it is passed to
        // the fragment as methodName.
        mobileDataAction = dataMap.get("mobiledataaction") == null ? "" : dataMap.get("mobiledataaction").toString();
        index = mobileDataAction.lastIndexOf(".");
        mobileDataAction = index > 0 ? mobileDataAction.substring(0, index) : mobileDataAction;
        // mobileForm selects the fragment in initFragment and the pre-approval update path in
        // approve; a missing entry gives "" and matches no case.
        mobileForm = dataMap.get("mobileform") == null ? "" : dataMap.get("mobileform").toString();
    }

    @Override
    public void tryDo() {
        // Builds the approval request from the node instance id, source id, opinion and type, and
        // posts it to the action path trimmed in loadData.
        approvalDate = TimeMethods.TIME_METHODS.getFormatDateTime();
        paraMap.put("nodeinsid", approvalNodeInstanceId);
        paraMap.put("sourceid", sourceId);
        paraMap.put("approvalopinion", approvalOpinion);
        paraMap.put("approvaltype", approvalType);
        tryToGetData(RetroUtil.toaUrl + approvalAction, paraMap);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem option) {
        if (option.getItemId() == R.id.menu_item_common_title) {
            Intent intent = new Intent(ToaApproveDetailActivity.this, ToaApprovalProgressActivity.class);
            intent.putExtra("sourceId", sourceId);
            // The progress screen needs both the source id and its sourcetype, so the item map
            // must hold "sourcetype" when the menu is shown.
            intent.putExtra("sourceType", dataMap.get("sourcetype").toString());
            startActivity(intent);
        }
        return super.onOptionsItemSelected(option);
    }

    /**
     * 分为是否需要先调用更新方法再审批
     */
    @Override
    public void approve() {
        // These two forms must save fragment-edited data before approving; their update reply
        // reaches super.approve() only on success. All other forms, including the stamp forms once
        // their relation code is saved, approve directly.
        if (mobileForm.equals("presentUseProvinceManagerPage")) {
            updata();
        } else if (mobileForm.equals("toaDormitoryApplyRoomPage")) {
            updataRoom();
        } else {
            super.approve();
        }
    }

    /**
     * 分管行政宿舍房间号
     */
    public void updataRoom() {
        // Rows come from the dormitory fragment, which initFragment creates for
        // toaDormitoryApplyRoomPage with the room flag set.
        List<Map> dataList = ((ToaContentDetailFragmentDormitory) fragment).getDataList();
        if(dataList == null || dataList.size() == 0){
            // Clearing isDisableButton keeps the buttons enabled after onClick, so the user can
            // enter the missing room and try again.
            isDisableButton = false;
            showAlertDialog(ToaApproveDetailActivity.this, "\u623f\u95f4\u53f7\u4e0d\u80fd\u4e3a\u7a7a");
            return;
        }
        List<Map> mapList = new ArrayList<>();
        for(Map m : dataList){
            // A single row without rooms stops the whole update; no partial list is sent.
            if(CommonUtil.isDataNull(m, "rooms").equals("")){
                isDisableButton = false;
                showAlertDialog(ToaApproveDetailActivity.this, "\u623f\u95f4\u53f7\u4e0d\u80fd\u4e3a\u7a7a");
                return;
            }
            Map map = new HashMap();
            map.put("id", CommonUtil.isBigDecimalNull(m, "id"));
            map.put("room", CommonUtil.isDataNull(m, "rooms"));
            mapList.add(map);
        }
        Map<String, String> map = new HashMap<>();
        // The rows are sent as one JSON array of {id, room} objects under "idroom", together with
        // the source id.
        map.put("idroom", JSON.toJSONString(mapList));
        map.put("id", sourceId);
        // Passes the same second argument as updata, so both pre-approval updates share one
        // handler key.
        tryToGetData(RetroUtil.toaUrl + RetroUtil.updateDormitoryInfo, RetroUtil.toaMobilePresentUse_update, map);
    }

    /**
     * 分管行政填入地区
     */
    public void updata() {
        Map<String, String> map = new HashMap<>();
        // Reads the region the user picked in the present-use fragment; null values are put into
        // the map as they are.
        String regionapprovalname = ((ToaPresentUseFragment) fragment).regionapprovalname;
        String regionapprovalcode = ((ToaPresentUseFragment) fragment).regionapprovalcode;
        map.put("regionapprovalname", regionapprovalname);
        map.put("regionapprovalcode", regionapprovalcode);
        map.put("id", sourceId);
        tryToGetData(RetroUtil.toaUrl + RetroUtil.toaMobilePresentUse_update,
                RetroUtil.toaMobilePresentUse_update, map);
    }

    /**
     * 更新结果回调,成功后继续审批
     */
    public void toaMobilePresentUse_update(ResponseBean responseBean) {
        if (responseBean != null) {
            ActionResult actionResult = responseBean.getActionResult();
            if (actionResult != null && actionResult.getSuccess()) {
                // Calls super.approve() rather than approve(), because approve() would resend the
                // update for these forms and never reach the approval.
                super.approve();
            } else {
                // Falls back to a fixed message when the server gives none, then re-enables both
                // buttons so the user can correct and resubmit.
                String message = "\u64cd\u4f5c\u5931\u8d25";
                if (actionResult != null && actionResult.getMessage() != null)
                    message = actionResult.getMessage();
                Toast toast = Toast.makeText(ToaApproveDetailActivity.this, message, Toast.LENGTH_LONG);
                toast.show();
                approve_btn.setEnabled(true);
                un_approve_btn.setEnabled(true);
            }
        } else {
            // When the whole response is null, only a toast is shown and the button states are not
            // changed.
            showToast(ToaApproveDetailActivity.this, "\u64cd\u4f5c\u5931\u8d25");
        }
    }

    @Override
    public void initFragment() {
        opinion = (EditText) findViewById(R.id.approve_opition_ET);
        approve_btn = (Button) findViewById(R.id.approve_btn);
        un_approve_btn = (Button) findViewById(R.id.un_approve_btn);
        // Stays empty when the item is editable; otherwise it carries any existing opinion to the
        // fragment for display.
        String approvalOpinionInfo = "";
        // state为1.0且不是销假、酒店变更页面,也不是从其他页面进入时,显示审批框并加载审批意见
        if (dataMap.get("state").toString().equals("1.0")
                && !mobileForm.equals("toaHrLeaveBackPage")
                && !mobileForm.equals("toaHotelUpdatePage")
                && TextUtils.isEmpty(CommonUtil.isDataNull(dataMap, "fromPage"))) {
            if (dataMap.get("approvalopinion") != null && !dataMap.get("approvalopinion").toString().equals("")) {
                opinion.setText(dataMap.get("approvalopinion").toString());
            }
            // The opinion box is prefilled but the keyboard is kept hidden until the user taps it.
            this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        } else {
            if (dataMap.get("approvalopinion") != null && !dataMap.get("approvalopinion").toString().equals("")) {
                approvalOpinionInfo = dataMap.get("approvalopinion").toString();
            }
            // 没有审批意见编辑框,隐藏此view
            CommonUtil.deleteView(opinion);
            // Read-only items (leave cancellation, hotel change, opened from another page, or
            // state other than "1.0") lose both buttons, so approval can't start from them.
            CommonUtil.deleteView(approve_btn);
            CommonUtil.deleteView(un_approve_btn);
        }
        Bundle bundle = new Bundle();
        bundle.putString("methodName", mobileDataAction);
        bundle.putString("sourceId", sourceId);
        bundle.putString("approvalOpinionInfo", approvalOpinionInfo);
        // State is compared and forwarded in its string form, so "1.0" and "1" are treated as
        // different values.
        bundle.putString("state", dataMap.get("state").toString());
        // Reset so a form that matches no case leaves it null and reaches the closing dialog
        // below.
        fragment = null;
        switch (mobileForm) {
            case "toaOfficeGoodsPage":
                fragment = ToaOfficeGoodsFragment.getInstance(this);
                bundle.putString("doctype", CommonUtil.isDataNull(dataMap, "doctype"));
                setTitleText(R.string.toa_officeGoodPage);
                break;
            case "toaStampApplyPage":
            case "toaStampApplyPageOffer":
            case "toaStampApplyPageServe":
            case "toaStampApplyPageOutsourcing":
                // All four stamp variants share one fragment, which gets the exact variant under
                // TAG_STAMP_MOBILE_FORM.
                bundle.putString(TAG_STAMP_MOBILE_FORM, mobileForm);
                fragment = ToaStampFragment.getInstance(this);
                setTitleText(R.string.toa_stampPage);
                break;
            case "toaStampLendApplyPage":
                fragment = ToaStampLendFragment.getInstance(this);
                setTitleText(R.string.toa_stampLendPage);
                break;
            case "certificateUsePage":
                fragment = ToaCertificateUseFragment.getInstance(this);
                setTitleText(R.string.toa_certificateUsePage);
                break;
            case "certificateCopyPage":
                fragment = ToaCertificateCopyFragment.getInstance(this);
                setTitleText(R.string.toa_certificateCopyPage);
                break;
            case "presentBuyPage":
                fragment = ToaPresentBuyFragment.getInstance(this);
                setTitleText(R.string.toa_presentBuyPage);
                break;
            case "presentUsePage":
                // Present-use variants share one fragment and pass mobileForm so it can tell them
                // apart; updata depends on this fragment for presentUseProvinceManagerPage.
                bundle.putString("mobileForm", mobileForm);
                fragment = ToaPresentUseFragment.getInstance(this);
                setTitleText(R.string.toa_presentUsePage);
                break;
            case "presentUseProvinceManagerPage":
                bundle.putString("mobileForm", mobileForm);
                fragment = ToaPresentUseFragment.getInstance(this);
                setTitleText(R.string.toa_presentUsePage);
                break;
            case "presentTransferPage":
                fragment = ToaPresentTransferFragment.getInstance(this);
                setTitleText(R.string.toa_presentTransferPage);
                break;
            case "presentTransferOnlyApprovalPage":
                // The approval-only variants hide the reject button but still allow approval.
                un_approve_btn.setVisibility(View.GONE);
                fragment = ToaPresentTransferFragment.getInstance(this);
                setTitleText(R.string.toa_presentTransferPage);
                break;
            case "presentUseOnlyApprovalPage":
                un_approve_btn.setVisibility(View.GONE);
                bundle.putString("mobileForm", mobileForm);
                fragment = ToaPresentUseFragment.getInstance(this);
                setTitleText(R.string.toa_presentUsePage);
                break;
            case "presentBackPage":
                fragment = ToaPresentBackFragment.getInstance(this);
                setTitleText(R.string.toa_presentBackPage);
                break;
            case "toaHotelApplyPage":
                fragment = ToaContentDetailFragmentHotel.getInstance(this);
                setTitleText(R.string.toa_hotelApplyPage);
                break;
            case "toaHotelUpdatePage":
                fragment = ToaContentDetailFragmentHotel.getInstance(this);
                setTitleText(R.string.toa_hotelApplyPage);
                break;
            case "toaCarApplyPage":
                fragment = ToaContentDetailFragmentCar.getInstance(this);
                setTitleText(R.string.toa_carApplyPage);
                break;
            case "toaBoardroomApplyPage":
                fragment = ToaBoardroomApplyFragment.getInstance(this);
                setTitleText(R.string.toa_boardroomApplyPage);
                break;
            case "toaRentingApplyPage":
                fragment = ToaRentingFragment.getInstance(this);
                setTitleText(R.string.toa_dormitoryPage);
                break;
            case "toaRentingGoodsApplyPage":
                fragment = ToaRentingGoodsFragment.getInstance(this);
                setTitleText(R.string.toa_dormitoryGoodsPage);
                break;
            case "parkProductPage":
                fragment = ToaParkProductFragment.getInstance(this);
                setTitleText(R.string.toa_parkProductPage);
                break;
            case "parkLivingPage":
                fragment = ToaParkProductFragment.getInstance(this);
                setTitleText(R.string.toa_parkLivingPage);
                break;
            case "toaHrOvertimePage":
                fragment = ToaContentDetailFragmentOvertime.getInstance(this);
                setTitleText(R.string.toaHrOvertime);
                break;
            case "toaHrLeavePage":
                fragment = ToaContentDetailFragmentLeave.getInstance(this);
                setTitleText(R.string.toa_toaHrLeave);
                break;
            case "toaHrLeaveBackPage":
                fragment = ToaContentDetailFragmentLeave.getInstance(this);
                setTitleText(R.string.toa_toaHrLeaveBack);
                break;
            case "toaPassengerTicketPage":
                fragment = ToaContentDetailFragmentTicket.getInstance(this);
                setTitleText(R.string.toaPassengerTicketPage);
                break;
            case "toaHrDeptChangePage":
                fragment = ToaContentDetailFragmentChangeDept.getInstance(this);
                setTitleText(R.string.toaHrDeptChange);
                break;
            case "toaHrAbsenteeismPage":
                fragment = ToaContentDetailFragmentAbsent.getInstance(this);
                setTitleText(R.string.toaHrAbsenteeismPage);
                break;
            case "toaDormitoryApplyPage":
                fragment = ToaContentDetailFragmentDormitory.getInstance(this);
                setTitleText(R.string.toaDormitoryPage);
                break;
            case "toaDormitoryApplyRoomPage":
                fragment = ToaContentDetailFragmentDormitory.getInstance(this);
                // The room flag is set only for the room-assignment variant, whose rooms
                // updataRoom later reads from this fragment.
                bundle.putBoolean("room", true);
                setTitleText(R.string.toaDormitoryPage);
                break;
            case "toaDecryptionApply":
                fragment = ToaContentDetailFragmentDecryptionApply.getInstance(this);
                setTitleText(R.string.indexIPGuardRecord);
                break;
        }
        // A non-blank dispdoctype from the item overrides the title set in the switch.
        String pageTitle = CommonUtil.getTrimString(dataMap, "dispdoctype");
        if(!TextUtils.isEmpty(pageTitle)){
            setTitleText(pageTitle);
        }
        // 设置参数并显示详情
        if (fragment != null) {
            fragment.setArguments(bundle);
            showDetailInfo(fragment);
        } else {
            // An unknown form can't be shown, so a non-cancelable dialog forces the screen to
            // close when OK is pressed.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setCancelable(false);
            builder.setMessage(R.string.un_code);
            builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            });
            builder.show();
        }
    }


    /**
     * Bundle key under which stamp forms receive their variant name; the next three are the
     * variants that need a relation-code update before approval.
     */
    public static final String TAG_STAMP_MOBILE_FORM = "tagMobileForm";
    public static final String TAG_STAMP_OFFER = "toaStampApplyPageOffer";
    public static final String TAG_STAMP_PRODUCT = "toaStampApplyPageOutsourcing";
    public static final String TAG_STAMP_PROJECT = "toaStampApplyPageServe";

    private void updateApprovalInfo() {
        String code = "";
        // Only a stamp fragment holds a relation code; any other fragment sends an empty code, and
        // a null result is also sent as "".
        if(fragment instanceof ToaStampFragment){
            code = ((ToaStampFragment)fragment).interestedCodeResult ;
        }
        Map<String, String> map = new HashMap<>();
        map.put("id", sourceId);
        map.put("relationcode", code == null ? "" : code);
        // The handler name passed here matches updateStampApprovalInfo, which receives the reply.
        tryToGetData(RetroUtil.toaUrl + RetroUtil.toaMobileStampApply_update,
                "updateStampApprovalInfo", map);
    }

    public void updateStampApprovalInfo(ResponseBean responseBean) {
        if (responseBean.getActionResult().getSuccess()) {
            // For the stamp forms approve() reaches super.approve(), because their mobileForm
            // matches neither update form.
            approve();
        } else {
            showToast(ToaApproveDetailActivity.this, responseBean.getActionResult().getMessage());
        }
    }

    /**
     * 用印新增,申请编号添加
     * @return
     */
    private boolean isStampInterestedUpdate(){
        // The plain toaStampApplyPage is left out, so it approves without saving a relation code.
        return TAG_STAMP_PRODUCT.equals(mobileForm) || TAG_STAMP_PROJECT.equals(mobileForm)
                || TAG_STAMP_OFFER.equals(mobileForm);
    }
}
