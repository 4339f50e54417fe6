/*
 * Picks and hosts the detail view for one approval item. initFragment checks the inherited
 * dataMap: state "1.0" keeps the opinion box and approve/reject buttons, and any other state
 * removes them. It then maps mobileForm to a fragment and title, collects shared arguments in one
 * Bundle and shows the fragment. Forms it does not list are forwarded to HrApproveActivity, and
 * this screen closes. approve() routes by the same mobileForm: some forms save their fragment's
 * data instead, and the contract forms post an update first and reach the base approval only after
 * contractupdate reports success.
 */
package com.example.xiaojin20135.topsprosys.activity.common;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.example.xiaojin20135.basemodule.activity.approve.ApproveActivity;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.crm.fragment.Crm.ContractBackinfoFragment;
import com.example.xiaojin20135.topsprosys.crm.fragment.Crm.ContractBillFragment;
import com.example.xiaojin20135.topsprosys.crm.fragment.Crm.ContractDeptFragment;
import com.example.xiaojin20135.topsprosys.crm.fragment.Crm.ContractFragment;
import com.example.xiaojin20135.topsprosys.crm.fragment.Crm.FanXiuCompleteFragment;
import com.example.xiaojin20135.topsprosys.crm.fragment.Crm.FanXiuFragment;
import com.example.xiaojin20135.topsprosys.crm.fragment.Crm.GiftFragment;
import com.example.xiaojin20135.topsprosys.crm.fragment.Crm.HZDApplyFragment;
import com.example.xiaojin20135.topsprosys.crm.fragment.Crm.InspectionFragment;
import com.example.xiaojin20135.topsprosys.crm.fragment.Crm.InvChangeApplyFragment;
import com.example.xiaojin20135.topsprosys.crm.fragment.Crm.InvoiceCancleReopenFragment;
import com.example.xiaojin20135.topsprosys.crm.fragment.Crm.InvoiceReopenFragment;
import com.example.xiaojin20135.topsprosys.crm.fragment.Crm.InvoiceSaleOrderFragment;
import com.example.xiaojin20135.topsprosys.crm.fragment.Crm.ReceiptCancelFragment;
import com.example.xiaojin20135.topsprosys.crm.fragment.Crm.ReceiptFragment;
import com.example.xiaojin20135.topsprosys.crm.fragment.Crm.ReceiptReopenFragment;
import com.example.xiaojin20135.topsprosys.crm.fragment.Crm.SaleOrderFragment;
import com.example.xiaojin20135.topsprosys.crm.fragment.Crm.TechnicalFragment;
import com.example.xiaojin20135.topsprosys.crm.fragment.Crm.TransferInFragment;
import com.example.xiaojin20135.topsprosys.crm.fragment.Crm.TransferOutErpFragment;
import com.example.xiaojin20135.topsprosys.crm.fragment.Crm.TransferOutFragment;
import com.example.xiaojin20135.topsprosys.crm.fragment.Crm.TransferOutWarehouseConfirmFragment;
import com.example.xiaojin20135.topsprosys.crm.fragment.Crm.TransferProvinceLoadFragment;
import com.example.xiaojin20135.topsprosys.crm.fragment.CrmReim.GdgPayFragment;
import com.example.xiaojin20135.topsprosys.crm.fragment.CrmReim.LoanFragment;
import com.example.xiaojin20135.topsprosys.crm.fragment.CrmReim.NewGdgPayFragment;
import com.example.xiaojin20135.topsprosys.crm.fragment.CrmReim.NewGdgPayLoaderFragment;
import com.example.xiaojin20135.topsprosys.crm.fragment.CrmReim.SpecialReimburseFragment;
import com.example.xiaojin20135.topsprosys.crm.fragment.CrmReim.ZTBLoanFragment;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.hr.activity.HrApproveActivity;
import com.example.xiaojin20135.topsprosys.office.fragment.DormitoryFragment;
import com.example.xiaojin20135.topsprosys.office.fragment.DormitoryGoodsFragment;
import com.example.xiaojin20135.topsprosys.office.fragment.PresentBackFragment;
import com.example.xiaojin20135.topsprosys.office.fragment.PresentBuyFragment;
import com.example.xiaojin20135.topsprosys.office.fragment.PresentTransferFragment;
import com.example.xiaojin20135.topsprosys.office.fragment.PresentUseFragment;
import com.example.xiaojin20135.topsprosys.office.fragment.StampFragment;
import com.example.xiaojin20135.topsprosys.office.fragment.SupplyFragment;
import com.example.xiaojin20135.topsprosys.orderReview.fragment.OrderReviewFragment;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class MyApproveActivity extends ApproveActivity {

    /**
     * Set in initFragment and cast back to a concrete type in approve() by mobileForm, so both
     * switches must agree on which fragment class each form uses.
     */
    Fragment fragment = null;
    /**
     * These three views are looked up in initFragment; requestError and the contract cases use
     * them, so they rely on initFragment having run first.
     */
    private EditText opinion;
    private Button approve_btn;
    private Button un_approve_btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.common_menu_title, menu);
        // Takes the first item of common_menu_title, so that menu must have at least one item; its
        // title is replaced with the approval-progress label.
        MenuItem menuItem = menu.getItem(0);
        menuItem.setTitle(R.string.crm_approval_progress);
        
        return true;
    }

    @Override
    public void requestError(String msg) {
        super.requestError(msg);
        // Turns both buttons back on after a failed request, so the user can act again.
        approve_btn.setEnabled(true);
        un_approve_btn.setEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.menu_item_common_title) {
            Intent intent = new Intent(this,MyApprovalProgressActivity.class);
            intent.putExtra("sourceId", sourceId);
            // Requires a sourceType entry in dataMap; if the key is missing, toString throws
            // before the progress screen starts.
            intent.putExtra("sourceType", dataMap.get("sourceType").toString());
            startActivity(intent);
        }
        // The base handler still runs for every item, including the one handled above.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void initFragment() {

        approve_btn = (Button) findViewById(R.id.approve_btn);
        opinion = (EditText) findViewById(R.id.approve_opition_ET);
        un_approve_btn = (Button) findViewById(R.id.un_approve_btn);
        String approvalInfo = "";

       // State is compared as the string "1.0". The legend further down marks 1 as not yet
       // reviewed, so only that state keeps the input controls and prefills any existing opinion.
       if (CommonUtil.isDataNull(dataMap, "state").equals("1.0")) {
            if (dataMap.get("approvalOpinion") != null && !dataMap.get("approvalOpinion").toString().equals("")) {
                opinion.setText(dataMap.get("approvalOpinion").toString());
            }
            // Keeps the soft keyboard closed on entry, even though the editable opinion box is
            // present.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        } else {
            if (dataMap.get("approvalOpinion") != null && !dataMap.get("approvalOpinion").toString().equals("")) {
                // With the input box removed, an existing opinion is passed to the fragment
                // instead. For example, state "2.0" with opinion "agreed" gives
                // approvalOpinionInfo "agreed"; an empty or missing opinion leaves it "".
                approvalInfo = dataMap.get("approvalOpinion").toString();
            }

            CommonUtil.deleteView(opinion);
            CommonUtil.deleteView(approve_btn);
            CommonUtil.deleteView(un_approve_btn);
        }

        // A single Bundle serves every fragment: the switch cases add form-specific keys (update,
        // mobileForm, date, delivery) before it is attached after the switch.
        Bundle bd = new Bundle();
        bd.putString("methodName", mobileDataAction);
        bd.putString("sourceId", sourceId);
        bd.putString("approvalOpinionInfo", approvalInfo);
        bd.putString("state", CommonUtil.isDataNull(dataMap, "state"));
        bd.putString("docLineNo",CommonUtil.getIntStringValue(dataMap,"docLineNo"));

        // An empty mobileForm falls back to ortPage only when docType is OrtReview; any other
        // empty form reaches the default branch.
        if (mobileForm.isEmpty()&&CommonUtil.isDataNull(dataMap,"docType").equals("OrtReview")) {
            mobileForm = "ortPage";
        }
        switch (mobileForm) {
            case "transferInCompanyLoad":
                fragment = TransferInFragment.getInstance(this);
                setTitleText(R.string.transferInCompanyLoad);
                break;
            case "transferProvinceLoad":
                fragment = TransferProvinceLoadFragment.getInstance(this);
                setTitleText(R.string.transferProvinceLoad);
                break;
            case "saleOrderLoad":
                fragment = SaleOrderFragment.getInstance(this);
                setTitleText(R.string.saleOrderLoad);
                break;
            case "technicalMD":
                fragment = TechnicalFragment.getInstance(this);
                setTitleText(R.string.technicalMD);
                break;
            case "giftProvinceLoad":
                // The province and company gift forms share GiftFragment and differ only in their
                // title.
                fragment = GiftFragment.getInstance(this);
                setTitleText(R.string.giftProvinceLoad);
                break;
            case "giftCompanyLoad":
                fragment = GiftFragment.getInstance(this);
                setTitleText(R.string.giftCompanyLoad);
                break;
            case "transferOutLoad":
                // The update flag is false for the three plain transfer-out forms and true only
                // for the express page, which reuses TransferOutFragment; approve() also treats
                // the express page differently.
                bd.putBoolean("update", false);
                fragment = TransferOutFragment.getInstance(this);
                setTitleText(R.string.transferOutLoad);
                break;
            case "transferOutLoadErp":
                bd.putBoolean("update", false);
                fragment = TransferOutErpFragment.getInstance(this);
                setTitleText(R.string.transferOutLoad);
                break;
            case "transferOutLoadQuantityConfirm":
                bd.putBoolean("update", false);
                fragment = TransferOutWarehouseConfirmFragment.getInstance(this);
                setTitleText(R.string.transferOutLoad);
                break;
            case "transferOutLoadExpressPage":
                bd.putBoolean("update", true);
                fragment = TransferOutFragment.getInstance(this);
                setTitleText(R.string.transferOutLoad);
                break;
            case "contract":
                fragment = ContractFragment.getInstance(this);
                setTitleText(R.string.contract);
                break;
            case "contractWithDeal":
                // contractWithDeal and contractSendBack turn the screen into a submit-only form:
                // the reject button is hidden, and the approve button and hint are relabelled for
                // handling rather than approving.
                un_approve_btn.setVisibility(View.GONE);
                approve_btn.setText("提交");
                opinion.setHint("请输入办理意见");
                fragment = ContractFragment.getInstance(this);
                setTitleText(R.string.contract);
                break;
            case "contractPickApproveDept":
                // contractPickApproveDept shows ContractDeptFragment, whose chosen departments
                // contractUpdateDept reads when approving.
                fragment = ContractDeptFragment.getInstance(this);
                setTitleText(R.string.contract);
                break;
            case "contractSendBack":
                un_approve_btn.setVisibility(View.GONE);
                approve_btn.setText("提交");
                opinion.setHint("请输入办理意见");
                fragment = ContractBackinfoFragment.getInstance(this);
                setTitleText(R.string.contract);
                break;
            case "receipt":
                fragment = ReceiptFragment.getInstance(this);
                setTitleText(R.string.receipt);
                break;
            case "receiptreopen":
                fragment = ReceiptReopenFragment.getInstance(this);
                setTitleText(R.string.receiptreopen);
                break;
            case "receiptCancel":
                fragment = ReceiptCancelFragment.getInstance(this);
                setTitleText(R.string.receiptCancel);
                break;
            case "crmHZDApply":
                fragment = HZDApplyFragment.getInstance(this);
                setTitleText(R.string.crmHZDApply);
                break;
            case "inspectionPage":
                fragment = InspectionFragment.getInstance(this);
                setTitleText(R.string.inspection_page);
                break;
            case "contractBill":
                fragment = ContractBillFragment.getInstance(this);
                setTitleText(R.string.contract_bill);
                break;
            case "invoiceSaleOrder":
            case "invoiceAmmeter":
                // Both invoice forms share one fragment, so mobileForm is passed to let it tell
                // them apart; the title comes from dispDocType in dataMap rather than from a
                // string resource.
                bd.putString("mobileForm", mobileForm);
                fragment = InvoiceSaleOrderFragment.getInstance(this);
                setTitleText(CommonUtil.isDataNull(dataMap,"dispDocType"));
                break;
            case "invoiceCancelReopenPage":
                // The invoice cancel-reopen and cancel pages also take their title from
                // dispDocType and pass mobileForm through.
                bd.putString("mobileForm",mobileForm);
                fragment = InvoiceCancleReopenFragment.getInstance(this);
                setTitleText(CommonUtil.isDataNull(dataMap,"dispDocType"));
                break;
            case "invoiceCancelPage":
                bd.putString("mobileForm",mobileForm);
                fragment = InvoiceReopenFragment.getInstance(this);
                setTitleText(CommonUtil.isDataNull(dataMap,"dispDocType"));
                break;
            case "specialReimburse":
                fragment = SpecialReimburseFragment.getInstance(this);
                setTitleText(R.string.specialReimburse);
                break;
            case "gdgPay":
                fragment = GdgPayFragment.getInstance(this);
                setTitleText(R.string.gdgPay);
                break;
            case "crmReimburse":
                fragment = LoanFragment.getInstance(this);
                setTitleText(R.string.crmReimburse);
                break;
            case "ztbCashPage":
                fragment = ZTBLoanFragment.getInstance(this);
                setTitleText(R.string.ztbCashPage);
                break;
            case "newGdgPayLoader":
                fragment = NewGdgPayLoaderFragment.getInstance(this);
                setTitleText(R.string.gdgPay);
                break;
            case "newGdgPay":
                fragment = NewGdgPayFragment.getInstance(this);
                setTitleText(R.string.gdgPay);
                break;
            case "officeGoodsPage":
                fragment = SupplyFragment.getInstance(this);
                setTitleText(R.string.office_goods_page);
                break;
            case "dormitoryPage":
                fragment = DormitoryFragment.getInstance(this);
                setTitleText(R.string.dormitory_apply);
                break;
            case "dormitoryGoodsPage":
                fragment = DormitoryGoodsFragment.getInstance(this);
                setTitleText(R.string.dormitory_goods_apply);
                break;
            case "stampPage":
                fragment = StampFragment.getInstance(this);
                setTitleText(R.string.stamp_apply);
                break;
            case "presentBuyPage":
                fragment = PresentBuyFragment.getInstance(this);
                setTitleText(R.string.present_buy);
                break;
            case "presentUsePage":
                fragment = PresentUseFragment.getInstance(this);
                setTitleText(R.string.present_use);
                break;
            case "presentTransferPage":
                fragment = PresentTransferFragment.getInstance(this);
                setTitleText(R.string.present_transfer);
                break;
            case "presentBackPage":
                fragment = PresentBackFragment.getInstance(this);
                setTitleText(R.string.present_back);
                break;
            case "ortPage":
                fragment = OrderReviewFragment.getInstance(this);
                setTitleText(R.string.ortPage);
                break;
            case "invApplyChange":
                fragment = InvChangeApplyFragment.getInstance(this);
                setTitleText(R.string.invApplyChange);
                break;
            case "invReworkPage":
                fragment = FanXiuFragment.getInstance(this);
                setTitleText(R.string.invReworkPage);
                break;
            case "invReworkCompletePage":
                //完工时间界面
                bd.putBoolean("date", true);
                // The date flag is set only for this form, and approve() calls this fragment's
                // updateTime instead of the base approval.
                fragment = FanXiuCompleteFragment.getInstance(this);
                setTitleText(R.string.invReworkPage);
                break;
            case "invReworkExpressDeliveryPage":
                //返修发货界面
                bd.putBoolean("delivery", true);
                // FanXiuFragment serves both the plain rework page and this delivery page. Only
                // here does it get delivery=true, and only here does approve() call its
                // updateDelivery; plain invReworkPage uses the base approval.
                fragment = FanXiuFragment.getInstance(this);
                setTitleText(R.string.invReworkPage);
                break;

            default:
                // Forms not listed above are handed to HrApproveActivity with a map describing the
                // record, with state forced to "2.0". For example, an empty mobileForm whose
                // docType is not OrtReview ends up here.
                Bundle bundle = new Bundle();
                bundle.putString("fromPage", "HrApproveHistoryListActivity");
                Map map = new HashMap();
                map.put("mobileDataAction", mobileDataAction);
                map.put("mobileForm", mobileForm);
                map.put("sourceId", sourceId);
                // Like the menu handler, this needs sourceType in dataMap; a missing key makes
                // toString throw before the hand-off.
                map.put("sourceType", dataMap.get("sourceType").toString());
                map.put("id", "1");
                map.put("approvalAction", "");
                map.put("state", "2.0");//1：未审核号，2：已审核or已办理完结
                bundle.putSerializable("map", (Serializable) map);
                canGo(HrApproveActivity.class, bundle);
                // This screen closes, and the return skips the fragment and dialog steps below.
                finish();
                return;
        }


        if (fragment != null) {
            // Arguments are attached before showDetailInfo, because Android does not allow
            // setArguments on a fragment that has already been added.
            fragment.setArguments(bd);
            showDetailInfo(fragment);
        } else {
            // Reached only when the chosen getInstance returned null. The dialog cannot be
            // cancelled, and its only button finishes the activity, so the user never stays on an
            // empty screen.
            AlertDialog.Builder builder = new AlertDialog.Builder(this,R.style.BDAlertDialog);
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

    @Override
    public void approve() {
        // Forms whose fragment edits data run that fragment's own save instead of super.approve.
        // The two contract forms first post an update and continue in contractupdate.
        switch (mobileForm) {
            case "invReworkExpressDeliveryPage":
                ((FanXiuFragment) fragment).updateDelivery();
                break;
            case "invReworkCompletePage":
                ((FanXiuCompleteFragment) fragment).updateTime();
                break;
            case "transferOutLoadExpressPage":
                ((TransferOutFragment) fragment).updateDelivery();
                break;
            case "transferOutLoadQuantityConfirm":
                ((TransferOutWarehouseConfirmFragment) fragment).updateDelivery();
                break;
            case "transferOutLoadErp":
                ((TransferOutErpFragment) fragment).updateDelivery();
                break;
            case "contractPickApproveDept":
                contractUpdateDept();
                break;
            case "contractSendBack":
                // For example, an empty back-info field sends nothing: it clears the inherited
                // isDisableButton flag and shows an alert instead.
                if (!((ContractBackinfoFragment) fragment).contractBackContent.getText().toString().equals("")) {
                     contractUpdatebackInfo();
                } else {
                    isDisableButton=false;
                    showAlertDialog(this, "回寄信息不能为空");
                }
                  break;
            default:
                // Every other form, including plain invReworkPage and transferOutLoad, goes
                // straight to the base approval.
                super.approve();
                break;
        }
    }

    private void contractUpdateDept() {
        // Both contract builders send id = sourceId to BASEURL + contractupdate. They pass the
        // name "contractupdate", which matches the public handler below.
        Map para = new HashMap();
        para.put("id", sourceId);
        // Sends whatever ContractDeptFragment holds in existBodyStateCodes at the moment approve
        // is pressed.
        para.put("approvalDeptslist", ((ContractDeptFragment) fragment).existBodyStateCodes);
        tryToGetData(RetroUtil.BASEURL + RetroUtil.contractupdate, "contractupdate", para);
    }

    private void contractUpdatebackInfo() {
        Map para = new HashMap();
        para.put("id", sourceId);
        // The back-info text is read again here after approve() has checked that it is not empty.
        para.put("backInfo", ((ContractBackinfoFragment) fragment).contractBackContent.getText().toString());
        tryToGetData(RetroUtil.BASEURL + RetroUtil.contractupdate, "contractupdate", para);
    }

    public void contractupdate(ResponseBean rs) {
        // Unlike the progress screen, this assumes a non-null action result. On success the base
        // approval runs, so a contract is approved only after its update is saved; on failure only
        // a toast is shown.
        if (rs.getActionResult().getSuccess()) {
            super.approve();
        }else {
            showToast(this, "更新合同信息失败");
        }
    }

    public void myApprove() {
        // Reaches the base approval directly, skipping the per-form routing in approve().
        super.approve();
    }

}
