/*
 * Shows one invoice reopen record read-only: its header fields, its item lines in a recycler list,
 * and up to three attachment lists. On view creation the fragment binds its views, reads the
 * request method, source id, approval text, state and form type from its arguments, and requests
 * the record. The reply arrives in loadDataSuccess, which fills the header through showData,
 * builds or removes each attachment section, and fills the line list. Tapping an attachment either
 * opens a file already saved on the device or asks the server for it; that reply also lands in
 * loadDataSuccess and, when flagged, starts download. Saved paths are kept in a private
 * preferences store keyed by attachment id, which is handed to CommonUtil.addFileListMap whenever
 * a list is built and from which the delete action removes entries.
 */
package com.example.xiaojin20135.topsprosys.crm.fragment.Crm;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xiaojin20135.basemodule.activity.BaseActivity;
import com.example.xiaojin20135.basemodule.download.listener.MyDownloadListener;
import com.example.xiaojin20135.basemodule.download.util.DownloadUtils;
import com.example.xiaojin20135.basemodule.fragment.recycle.TinyRecycleFragment;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.crm.attachment.AttachmentAdapter;
import com.example.xiaojin20135.topsprosys.crm.attachment.AttachmentListView;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.util.OpenFileOAUtils;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InvoiceReopenFragment extends TinyRecycleFragment<Map>{
    /**
     * Set by the ButterKnife bind in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    @BindView(R.id.tv_docno)
    TextView tv_docno;
    @BindView(R.id.tv_disp_user_id)
    TextView tv_disp_user_id;
    @BindView(R.id.tv_dispDeptId)
    TextView tv_dispDeptId;
    @BindView(R.id.tv_doc_date)
    TextView tv_doc_date;
    @BindView(R.id.tv_sourceDocNo)
    TextView tv_sourceDocNo;
    @BindView(R.id.tv_billMoney)
    TextView tv_billMoney;
    @BindView(R.id.tv_tempTotalQty)
    TextView tv_tempTotalQty;
    @BindView(R.id.ll_contractNo)
    LinearLayout ll_contractNo;
    @BindView(R.id.ll_contractName)
    LinearLayout ll_contractName;
    @BindView(R.id.ll_contractSumMoney)
    LinearLayout ll_contractSumMoney;
    @BindView(R.id.tv_contractNo)
    TextView tv_contractNo;
    @BindView(R.id.tv_contractName)
    TextView tv_contractName;
    @BindView(R.id.tv_contractSumMoney)
    TextView tv_contractSumMoney;
    @BindView(R.id.llCustomerInfo)
    LinearLayout llCustomerInfo;
    @BindView(R.id.tv_billing_customer)
    TextView tv_billing_customer;
    @BindView(R.id.tv_billing_customer_type)
    TextView tv_billing_customer_type;
    @BindView(R.id.tv_account_customer)
    TextView tv_account_customer;
    @BindView(R.id.tv_account_customer_type)
    TextView tv_account_customer_type;
    @BindView(R.id.tv_different_reason)
    TextView tv_different_reason;
    @BindView(R.id.tv_erpSoDocNo)
    TextView tv_erpSoDocNo;
    @BindView(R.id.tv_dispConvertInvoiceTax)
    TextView tv_dispConvertInvoiceTax;
    /**
     * Bound to the view whose id is tv_erpBillSign, while showData fills it from the billTax key
     * of the main table.
     */
    @BindView(R.id.tv_erpBillSign)
    TextView tv_billTax;

    /**
     * Holds the invoice's item lines; init turns off its nested scrolling.
     */
    @BindView(R.id.base_rv_list)
    RecyclerView baseRvList;
    @BindView(R.id.ll_sourceDocNo)
    LinearLayout ll_sourceDocNo;
    @BindView(R.id.tv_doc_type)
    TextView tvDocType;
    @BindView(R.id.tv_advanceInvoice)
    TextView tv_advanceInvoice;
    @BindView(R.id.tv_billDescription)
    TextView tv_billDescription;
    @BindView(R.id.tv_billDxCompanyName)
    TextView tv_billDxCompanyName;
    @BindView(R.id.tv_billReceiver)
    TextView tv_billReceiver;
    @BindView(R.id.tv_billReceiverPhone)
    TextView tv_billReceiverPhone;
    @BindView(R.id.tv_bc_zuofei_no)
    TextView tvBcZuofeiNo;
    @BindView(R.id.tv_bc_zuofei_money)
    TextView tvBcZuofeiMoney;
    @BindView(R.id.tv_chong_kai_money)
    TextView tvChongKaiMoney;
    @BindView(R.id.tv_zuofei_reason)
    TextView tvZuofeiReason;
    @BindView(R.id.tv_fapiao_renzheng)
    TextView tvFapiaoRenzheng;
    @BindView(R.id.tv_zengzhishui_no)
    TextView tvZengzhishuiNo;
    @BindView(R.id.tv_fapiao_zuofei_huiji)
    TextView tvFapiaoZuofeiHuiji;
    @BindView(R.id.tv_delivery_receive_name)
    TextView tvDeliveryReceiveName;
    @BindView(R.id.tv_delivery_receive_phone)
    TextView tvDeliveryReceivePhone;
    @BindView(R.id.tv_delivery_receive_mobile)
    TextView tvDeliveryReceiveMobile;
    @BindView(R.id.tv_delivery_receive_address)
    TextView tvDeliveryReceiveAddress;
    @BindView(R.id.tv_zuofei_reason1)
    TextView tvZuofeiReason1;
    @BindView(R.id.tv_kaipiao_kehu)
    TextView tvKaipiaoKehu;
    @BindView(R.id.tv_delivery_no)
    TextView tvDeliveryNo;
    @BindView(R.id.tv_delivery_jichu_date)
    TextView tvDeliveryJichuDate;
    @BindView(R.id.tv_delivery_type)
    TextView tvDeliveryType;

    @BindView(R.id.tv_billDocDate)
    TextView tv_billDocDate;
    @BindView(R.id.tv_billNo)
    TextView tv_billNo;
    @BindView(R.id.tv_dispBillType)
    TextView tv_dispBillType;
    @BindView(R.id.tv_billCompanyName)
    TextView tv_billCompanyName;
    @BindView(R.id.tv_billCompanyAddress)
    TextView tv_billCompanyAddress;
    @BindView(R.id.tv_billTaxNumber)
    TextView tv_billTaxNumber;
    @BindView(R.id.tv_billPhone)
    TextView tv_billPhone;
    @BindView(R.id.tv_billBankName)
    TextView tv_billBankName;
    @BindView(R.id.tv_billBankNumber)
    TextView tv_billBankNumber;
    @BindView(R.id.tv_billAddress)
    TextView tv_billAddress;
    @BindView(R.id.tv_description)
    TextView tv_description;
    @BindView(R.id.tv_billLimit)
    TextView tv_billLimit;
    @BindView(R.id.tv_approval_opinion)
    TextView tv_approval_opinion;
    @BindView(R.id.ll_approval_opinion)
    LinearLayout ll_approval_opinion;
    @BindView(R.id.lv_attachment)
    AttachmentListView lv_attachment;
    @BindView(R.id.ll_attachment)
    LinearLayout ll_attachment;
    @BindView(R.id.ll_saleorder_attachment)
    LinearLayout ll_saleorder_attachment;
    @BindView(R.id.ll_contract_attachment)
    LinearLayout ll_contract_attachment;
    @BindView(R.id.lv_saleOrder_attachment)
    AttachmentListView lv_saleOrder_attachment;
    @BindView(R.id.lv_contract_attachment)
    AttachmentListView lv_contract_attachment;
    /**
     * One adapter per attachment section; each show method replaces its adapter with a new one on
     * every call, including the redraws after a delete or a finished download.
     */
    private AttachmentAdapter attachmentAdapter;
    private AttachmentAdapter attachmentContractAdapter;
    private AttachmentAdapter attachmentSaleOrderAdapter;
    /**
     * Attachment lists from the detail reply; each is replaced by the result of
     * CommonUtil.addFileListMap before it is shown.
     */
    List<Map> fileList;
    /**
     * These empty defaults are overwritten in init with the argument values, which are null when
     * an argument is missing.
     */
    private String methodName = "";
    private String sourceId = "";
    private String approvalOpinionInfo = "";
    /**
     * Read as a number in showData, where a value of 1 hides the approval opinion section.
     */
    private String state = "";
    List<Map> contractFile;
    List<Map> saleOrderFile;
    /**
     * Form type from the arguments; only "invoiceSaleOrder" keeps the contract rows visible.
     */
    String mobileForm;
    /**
     * Id of the attachment last tapped or long-pressed in any of the three lists; download copies
     * it when it starts and uses that copy as the preferences key for the saved path.
     */
    private String fileId;
    /**
     * Private preferences store mapping an attachment id to the local path of its downloaded file.
     */
    private SharedPreferences sp;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Opened here, before onCreateView runs, so the store exists by the time loadDataSuccess
        // builds the attachment lists.
        sp = context.getSharedPreferences("FileLocalPathInfo", Context.MODE_PRIVATE);
    }

    /**
     * Each call builds a new fragment. Arguments are not set
     * here. The caller must supply "methodName", "sourceId", "approvalOpinionInfo", "state" and
     * "mobileForm" before the view is created, because init reads them.
     */
    public static InvoiceReopenFragment getInstance(BaseActivity baseActivity) {
        InvoiceReopenFragment invoiceSaleOrderFragment = new InvoiceReopenFragment();
        invoiceSaleOrderFragment.setBaseActivity(baseActivity);
        return invoiceSaleOrderFragment;
    }
    private void init(){
        // Stops the line list from taking part in nested scrolling with its parent.
        baseRvList.setNestedScrollingEnabled(false);
        // A missing key comes back as null and replaces the empty default; loadFirstData then
        // passes that null on as it is.
        methodName = getArguments().getString("methodName");
        sourceId = getArguments().getString("sourceId");
        approvalOpinionInfo = getArguments().getString("approvalOpinionInfo");
        state = getArguments().getString("state");
        mobileForm = getArguments().getString("mobileForm");
        // The literal is on the left, so a null mobileForm takes the else branch. For
        // "invoiceSaleOrder" the source document row and the three contract rows are shown; for
        // any other value the contract rows are removed, while the source document row keeps the
        // visibility the layout gives it.
        if("invoiceSaleOrder".equals(mobileForm)) {
            ll_sourceDocNo.setVisibility(View.VISIBLE);
            ll_contractNo.setVisibility(View.VISIBLE);
            ll_contractName.setVisibility(View.VISIBLE);
            ll_contractSumMoney.setVisibility(View.VISIBLE);
        }else{
            ll_contractNo.setVisibility(View.GONE);
            ll_contractName.setVisibility(View.GONE);
            ll_contractSumMoney.setVisibility(View.GONE);
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstaceState) {
        super.onCreateView(inflater, container, savedInstaceState);
        View view = inflater.inflate(R.layout.crm_fragment_invoice_reopenorder, container, false);
        // Binding has to come before initView, init and loadFirstData, since all of them touch
        // bound views or the fields init fills.
        unbinder = ButterKnife.bind(this, view);
        super.initView(view);
        super.initEvents(view);
        // init must run before loadFirstData because the request is built from methodName and
        // sourceId, which init reads from the arguments.
        init();
        loadFirstData();
        return view;
    }

    @Override
    protected void loadFirstData() {
        // The request carries only the source id; methodName chooses which server action is
        // called, and its answer comes back to loadDataSuccess.
        Map map = new HashMap();
        map.put("sourceId",sourceId);
        getDataWithCommonMethod(methodName,map);
    }

    /**
     * Empty: the whole record arrives in one reply, so there is no further page to fetch.
     */
    @Override
    protected void loadMoreData() {

    }

    /**
     * Empty: tapping an item line does nothing.
     */
    @Override
    protected void itemClick(int position) {

    }
    @Override
    protected void initItemLayout() {
        // Each item line uses this row layout, which MyHolder fills.
        setLayoutResId(R.layout.crm_recycle_iteminvoice_fragment);
        setListType(0, true);
    }

    /**
     * Binds one item line map to its row: text keys go through getTrimString, price and money
     * through getMoney, and qty through getIntStringValue. The dispUnit view is filled from the
     * "unit" key.
     */
    @Override
    protected void MyHolder(BaseViewHolder holder, Map map) {
        holder.setText(R.id.itemName, CommonUtil.getTrimString(map,"itemName"));
        holder.setText(R.id.chip, CommonUtil.getTrimString(map,"chip"));
        holder.setText(R.id.standard, CommonUtil.getTrimString(map,"standard"));
        holder.setText(R.id.price, CommonUtil.getMoney(map,"price"));
        holder.setText(R.id.qty, CommonUtil.getIntStringValue(map,"qty"));
        holder.setText(R.id.money, CommonUtil.getMoney(map,"money"));
        holder.setText(R.id.productCategory, CommonUtil.getTrimString(map,"productCategory"));
        holder.setText(R.id.dispProductCategory, CommonUtil.getTrimString(map,"dispProductCategory"));
        holder.setText(R.id.dispUnit, CommonUtil.getTrimString(map,"unit"));
        holder.setText(R.id.description, CommonUtil.getTrimString(map,"description"));
    }

    @Override
    public void loadDataSuccess(Object o){
        // The base class handles the reply first; this method then reads the same object.
        super.loadDataSuccess(o);
        ResponseBean responseBean = (ResponseBean) o;
        // A reply with no result block or with a false success flag changes nothing here.
        if(responseBean!=null&&responseBean.getActionResult()!=null){
            if(responseBean.getActionResult().getSuccess()) {
                Map data = responseBean.getDataMap();
                // Two kinds of reply share this callback. The detail reply from loadFirstData has
                // no "flag" key; the file reply from an attachment tap has one. Example: {"flag":
                // true, "content": "a.pdf"} starts download("a.pdf"), while {"flag": false,
                // "content": text} only shows that text as a toast.
                if (data.get("flag") == null) {
                    List list = (List) data.get("lineTable");

                    if (data != null&&data.size()>0) {
                        // The header map from mainTable goes to showData.
                        Map mapData = (Map)data.get("mainTable");
                        showData(mapData);
                        // Each attachment section is filled only when its list is present and
                        // non-empty; otherwise the whole section is removed through
                        // CommonUtil.deleteView, so a record without contract files shows no
                        // contract attachment block at all.
                        if(data.get("fileList")!=null){
                            fileList = (List)data.get("fileList");
                            if(fileList!=null&&fileList.size()>0){
                                showAttachment();
                            }else{
                                CommonUtil.deleteView(ll_attachment);
                            }
                        }else{
                            CommonUtil.deleteView(ll_attachment);
                        }
                        if(data.get("saleOrderFile")!=null){
                            saleOrderFile = (List)data.get("saleOrderFile");
                            if(saleOrderFile!=null&&saleOrderFile.size()>0){
                                showSaleOrderAttachment();
                            }else{
                                CommonUtil.deleteView(ll_saleorder_attachment);
                            }
                        }else{
                            CommonUtil.deleteView(ll_saleorder_attachment);
                        }
                        if(data.get("contractFile")!=null){
                            contractFile = (List)data.get("contractFile");
                            if(contractFile!=null&&contractFile.size()>0){
                                showContractAttachment();
                            }else{
                                CommonUtil.deleteView(ll_contract_attachment);
                            }
                        }else{
                            CommonUtil.deleteView(ll_contract_attachment);
                        }
                    }
                    // lineTable was read before the header step and decides on its own whether
                    // showList or setEmpty runs, so a missing or empty line table shows the empty
                    // state even when the header was filled.
                    if (list != null && list.size() > 0) {
                        showList(list);
                    } else {
                        setEmpty();
                    }
                } else {
                    // The flag value is cast to Boolean: true means content names a file to fetch,
                    // false means content is a message for the user.
                    if((Boolean)data.get("flag")){
                        download(CommonUtil.getTrimString(data,"content"));
                    }else{
                        Toast.makeText(getActivity(), CommonUtil.getTrimString(data,"content"), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    }

    /**
     * Fills every header view from the main table map, then decides whether the approval opinion
     * section stays.
     */
    private void showData(Map data) {
        // Values go through CommonUtil helpers by kind: getTrimString for text, getMoney for
        // amounts, getDate for dates, getIntStringValue for counts, and isDataNull or
        // isDataNullAndView for the reopen and delivery fields, the latter also receiving the
        // target view.
        String dispDocType = CommonUtil.getTrimString(data,"dispDocType");
        tvDocType.setText(dispDocType);
        tv_docno.setText(CommonUtil.getTrimString(data,"docNo"));
        tv_disp_user_id.setText(CommonUtil.getTrimString(data,"dispUserId"));
        tv_dispDeptId.setText(CommonUtil.getTrimString(data,"dispDeptId"));
        tv_doc_date.setText(CommonUtil.getDate(data,"docDate"));
        tv_sourceDocNo.setText(CommonUtil.getTrimString(data,"sourceDocNo"));
        tv_billMoney.setText(CommonUtil.getMoney(data,"billMoney"));
        tv_tempTotalQty.setText(CommonUtil.getIntStringValue(data,"tempTotalQty"));
        tv_erpSoDocNo.setText(CommonUtil.getTrimString(data,"erpSoDocNo"));
        tv_billDocDate.setText(CommonUtil.getDate(data,"billDocDate"));
        // advanceInvoice is parsed as a double and compared with 1 and 0. Example: "1" or "1.0"
        // gives 1.0 and shows the yes string; "0" shows the no string; an empty value, or a number
        // such as 2, leaves the field blank.
        if(!"".equals(CommonUtil.getTrimString(data,"advanceInvoice"))&&Double.parseDouble(CommonUtil.getTrimString(data,"advanceInvoice"))==1) {
            tv_advanceInvoice.setText(R.string.yes);
        }else if(!"".equals(CommonUtil.getTrimString(data,"advanceInvoice"))&&Double.parseDouble(CommonUtil.getTrimString(data,"advanceInvoice"))==0){
            tv_advanceInvoice.setText(R.string.no);
        }else{
            tv_advanceInvoice.setText("");
        }
        tv_billDescription.setText(CommonUtil.getTrimString(data,"billDescription"));
        tv_billDxCompanyName.setText(CommonUtil.getTrimString(data,"billDxCompanyName"));
        tv_billLimit.setText(CommonUtil.getMoney(data,"billLimit"));
        tv_dispConvertInvoiceTax.setText(CommonUtil.getTrimString(data,"dispConvertInvoiceTax"));
        tv_billNo.setText(CommonUtil.getTrimString(data,"billNo"));
        tv_dispBillType.setText(CommonUtil.getTrimString(data,"dispBillType"));
        tv_billCompanyName.setText(CommonUtil.getTrimString(data,"billCompanyName"));
        tv_billCompanyAddress.setText(CommonUtil.getTrimString(data,"billCompanyAddress"));
        tv_billTaxNumber.setText(CommonUtil.getTrimString(data,"billTaxNumber"));
        tv_billPhone.setText(CommonUtil.getTrimString(data,"billPhone"));
        tv_billBankName.setText(CommonUtil.getTrimString(data,"billBankName"));
        tv_billBankNumber.setText(CommonUtil.getTrimString(data,"billBankNumber"));
        tv_billReceiver.setText(CommonUtil.getTrimString(data,"billReceiver"));
        tv_billReceiverPhone.setText(CommonUtil.getTrimString(data,"billReceiverPhone"));
        tv_billAddress.setText(CommonUtil.getTrimString(data,"billAddress"));
        tv_billTax.setText(CommonUtil.getTrimString(data,"billTax"));
        tv_description.setText(CommonUtil.isDataNullAndView(data,"description",tv_description));
        tv_billing_customer.setText(CommonUtil.getTrimString(data,"dispCustomerId"));
        tv_billing_customer_type.setText(CommonUtil.getTrimString(data,"customerType"));
        tv_account_customer.setText(CommonUtil.getTrimString(data,"dispAccountCustomerId"));
        tv_account_customer_type.setText(CommonUtil.getTrimString(data,"accountCustomerType"));
        tv_different_reason.setText(CommonUtil.getTrimString(data,"customerReasion"));
        tv_contractNo.setText(CommonUtil.getTrimString(data,"contractNo"));
        tv_contractName.setText(CommonUtil.getTrimString(data,"contractName"));
        tv_contractSumMoney.setText(CommonUtil.getMoney(data,"contractSumMoney"));

        // Several keys feed two views each: billMoney also fills the reopen amount,
        // cancelReOpenReason fills both reason views, dispCustomerId both customer views, and
        // billReceiver, billReceiverPhone and billAddress fill the delivery block as well as the
        // billing block; a change to how one of these keys is shown has to be made in both places.
        tvBcZuofeiNo.setText(CommonUtil.isDataNull(data,"oldBillNo"));
        tvBcZuofeiMoney.setText(CommonUtil.getMoney(data,"oldBillMoney"));
        tvChongKaiMoney.setText(CommonUtil.getMoney(data,"billMoney"));
        tvZuofeiReason.setText(CommonUtil.isDataNull(data,"cancelReOpenReason"));

        tvFapiaoRenzheng.setText(CommonUtil.isDataNull(data,"dispInvoiceIsCertified"));
        tvZengzhishuiNo.setText(CommonUtil.isDataNull(data,"redBillNumber"));
        tvFapiaoZuofeiHuiji.setText(CommonUtil.isDataNull(data,"canCelBillLogisticsInfo"));

        tvDeliveryReceiveName.setText(CommonUtil.isDataNull(data,"billReceiver"));
        tvDeliveryReceivePhone.setText(CommonUtil.isDataNull(data,"billReceiverTelPhone"));
        tvDeliveryReceiveMobile.setText(CommonUtil.isDataNull(data,"billReceiverPhone"));
        tvDeliveryReceiveAddress.setText(CommonUtil.isDataNull(data,"billAddress"));

        tvZuofeiReason1.setText(CommonUtil.isDataNull(data,"cancelReOpenReason"));
        tvKaipiaoKehu.setText(CommonUtil.isDataNull(data,"dispCustomerId"));
        tvDeliveryNo.setText(CommonUtil.isDataNullAndView(data,"expressDocNo",tvDeliveryNo));
        tvDeliveryJichuDate.setText(CommonUtil.isDateNullView(data,"billSendDate",tvDeliveryJichuDate));
        tvDeliveryType.setText(CommonUtil.isDataNullAndView(data,"dispExpressType",tvDeliveryType));

        // state is read through getIntValue, and 1 removes the approval opinion section whatever
        // text was passed. Any other state removes it only when the opinion text is empty;
        // otherwise the text is shown after a fixed label.
        if(CommonUtil.getIntValue(state)==1){
            CommonUtil.deleteView(ll_approval_opinion);
        }else{
            if(approvalOpinionInfo.equals("")){
                CommonUtil.deleteView(ll_approval_opinion);
            }else{
                tv_approval_opinion.setText("审批意见："+approvalOpinionInfo);
            }

        }
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind the bound fields no longer point at live views, so callbacks that arrive
        // later, such as a finished download, must not touch them.
        unbinder.unbind();
    }
    /**
     * Builds the sale order attachment section and does nothing for a null or empty list. The list
     * first goes through addFileListMap with the path store, then a new adapter and new listeners
     * are set, so calling this again after a delete or download redraws the section from the
     * current store.
     */
    private void showSaleOrderAttachment() {
        if (saleOrderFile!=null&&saleOrderFile.size() > 0) {
            saleOrderFile = CommonUtil.addFileListMap(saleOrderFile,sp);
            attachmentSaleOrderAdapter = new AttachmentAdapter(getActivity());
            attachmentSaleOrderAdapter.setListItems(saleOrderFile);
            lv_saleOrder_attachment.setAdapter(attachmentSaleOrderAdapter);
            lv_saleOrder_attachment.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                    Map map = attachmentSaleOrderAdapter.getItem(position);
                    Map map1 = new HashMap();
                    // The id is kept in a field, not a local, because the file answer comes back
                    // later through loadDataSuccess, and download stores the local path under the
                    // fileId it holds when the download starts. So the last tapped item, from any
                    // of the three lists, owns the next download.
                    fileId = map.get("id").toString();
                    // A non-empty FileLocalPath means the file was saved earlier and is opened
                    // directly; an empty one sends a file request to the server instead.
                    String filePath = CommonUtil.getTrimString(map,"FileLocalPath");

                    if (!filePath.equals("")) {
                        OpenFileOAUtils.openFile(getActivity(),filePath);
                    } else {
                        // The request holds the attachment id, passed through numberConvert, and
                        // the item's sourceType. Its answer is handled in loadDataSuccess, where a
                        // true flag leads to download.
                        map1.put("Id", CommonUtil.numberConvert(fileId));
                        map1.put("sourceType",map.get("sourceType"));
                        getDataWithCommonMethod(RetroUtil.mobileLoadFileAction_loadTechFile, map1);

                    }
                }
            });
            lv_saleOrder_attachment.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long l) {
                    Map map = attachmentSaleOrderAdapter.getItem(position);
                    // A long press also overwrites fileId, and the confirm handler below removes
                    // the store entry under whatever fileId holds at the moment confirm is tapped.
                    fileId = map.get("id").toString();
                    String filePath = CommonUtil.getTrimString(map,"FileLocalPath");
                    // Only items with a saved file get the delete dialog; for the others the long
                    // press shows nothing but is still consumed.
                    if (!filePath.equals("")) {
                        new AlertDialog.Builder(getActivity()).setTitle("提示").setMessage("确定删除该附件？")
                                .setNegativeButton("取消",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog,
                                                                int which) {
                                                dialog.dismiss();
                                            }
                                        }).setPositiveButton("确定",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(
                                            DialogInterface dialog,
                                            int which) {
                                        // The store entry is removed only when deleting the file
                                        // succeeds, so after a failed delete the stored path stays
                                        // and the item keeps its saved path.
                                        if (CommonUtil.deleteFile(filePath)) {
                                            SharedPreferences.Editor editor = sp
                                                    .edit();
                                            editor.remove(fileId);
                                            editor.commit();
                                            // Rebuilds the section from the store, which no longer
                                            // has an entry for this id.
                                            showSaleOrderAttachment();
                                            Toast.makeText(getActivity(), "删除成功",
                                                    Toast.LENGTH_SHORT).show();
                                        } else {
                                            Toast.makeText(getActivity(), "删除失败，文件可能不存在！",
                                                    Toast.LENGTH_SHORT).show();
                                        }

                                        dialog.dismiss();
                                    }
                                }).create().show();

                    }
                    // Returning true consumes the long press, so the normal item click does not
                    // fire as well.
                    return true;
                }
            });
        }
    }
    /**
     * Same flow as the sale order section, for contract attachments: saved files open on tap,
     * others are requested from the server, and saved files can be deleted by long press.
     */
    private void showContractAttachment() {
        if (contractFile!=null&&contractFile.size() > 0) {
            contractFile = CommonUtil.addFileListMap(contractFile,sp);
            attachmentContractAdapter = new AttachmentAdapter(getActivity());
            attachmentContractAdapter.setListItems(contractFile);
            lv_contract_attachment.setAdapter(attachmentContractAdapter);
            lv_contract_attachment.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                    Map map = attachmentContractAdapter.getItem(position);
                    Map map1 = new HashMap();
                    // Sets the shared fileId, so this list's tap decides the key for the next
                    // download just as the other two lists do.
                    fileId = map.get("id").toString();
                    String filePath = CommonUtil.getTrimString(map,"FileLocalPath");

                    if (!filePath.equals("")) {
                        OpenFileOAUtils.openFile(getActivity(),filePath);
                    } else {
                        map1.put("Id", CommonUtil.numberConvert(fileId));
                        map1.put("sourceType",map.get("sourceType"));
                        getDataWithCommonMethod(RetroUtil.mobileLoadFileAction_loadTechFile, map1);

                    }
                }
            });
            lv_contract_attachment.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long l) {
                    Map map = attachmentContractAdapter.getItem(position);
                    fileId = map.get("id").toString();
                    String filePath = CommonUtil.getTrimString(map,"FileLocalPath");
                    if (!filePath.equals("")) {
                        new AlertDialog.Builder(getActivity()).setTitle("提示").setMessage("确定删除该附件？")
                                .setNegativeButton("取消",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog,
                                                                int which) {
                                                dialog.dismiss();
                                            }
                                        }).setPositiveButton("确定",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(
                                            DialogInterface dialog,
                                            int which) {
                                        if (CommonUtil.deleteFile(filePath)) {
                                            SharedPreferences.Editor editor = sp
                                                    .edit();
                                            editor.remove(fileId);
                                            editor.commit();
                                            // Rebuilds the contract section so the deleted file's
                                            // item loses its saved path.
                                            showContractAttachment();
                                            Toast.makeText(getActivity(), "删除成功",
                                                    Toast.LENGTH_SHORT).show();
                                        } else {
                                            Toast.makeText(getActivity(), "删除失败，文件可能不存在！",
                                                    Toast.LENGTH_SHORT).show();
                                        }

                                        dialog.dismiss();
                                    }
                                }).create().show();

                    }
                    return true;
                }
            });
        }
    }

    /**
     * Same flow again for the record's own attachments in lv_attachment.
     */
    private void showAttachment() {
        if(fileList!=null&&fileList.size()>0){
            fileList = CommonUtil.addFileListMap(fileList,sp);
            attachmentAdapter = new AttachmentAdapter(getActivity());
            attachmentAdapter.setListItems(fileList);
            lv_attachment.setAdapter(attachmentAdapter);
            lv_attachment.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Map map = attachmentAdapter.getItem(position);
                    Map map1 = new HashMap();
                    fileId = map.get("id").toString();
                    String filePath = CommonUtil.getTrimString(map,"FileLocalPath");

                    if (!filePath.equals("")) {
                        OpenFileOAUtils.openFile(getActivity(),filePath);
                    } else {
                        map1.put("Id", CommonUtil.numberConvert(fileId));
                        map1.put("sourceType",map.get("sourceType"));
                        getDataWithCommonMethod(RetroUtil.mobileLoadFileAction_loadTechFile, map1);

                    }
                }
            });
            lv_attachment.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    Map map = attachmentAdapter.getItem(position);
                    fileId = map.get("id").toString();
                    String filePath = CommonUtil.getTrimString(map,"FileLocalPath");
                    if(!filePath.equals("")) {
                        new AlertDialog.Builder(getActivity())
                                .setTitle("提示").setMessage("确定删除该附件？")
                                .setNegativeButton("取消",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog,
                                                                int which) {
                                                dialog.dismiss();
                                            }
                                        })
                                .setPositiveButton("确定",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(
                                                    DialogInterface dialog,
                                                    int which) {
                                                if (CommonUtil.deleteFile(filePath)) {
                                                    SharedPreferences.Editor editor = sp.edit();
                                                    editor.remove(fileId);
                                                    editor.commit();
                                                    // Rebuilds this section from the store after the
                                                    // entry was removed.
                                                    showAttachment();
                                                    Toast.makeText(getActivity(), "删除成功", Toast.LENGTH_SHORT).show();
                                                } else {
                                                    Toast.makeText(getActivity(), "删除失败，文件可能不存在！", Toast.LENGTH_SHORT).show();
                                                }

                                                dialog.dismiss();
                                            }
                                        }).create().show();

                    }
                    return true;
                }
            });
        }
    }

    /**
     * Fetches a named file from the server's document folder and records where it was saved.
     * Example: fileName "a.pdf" is requested from RetroUtil.BASEURL + "/ZIP/DOC/a.pdf".
     */
    public void download(String fileName)  {
        // The dialog is shown before the request starts. onFinish or onFailure dismisses it.
        final String downloadFileId = fileId;
        final ProgressDialog pd = new ProgressDialog(getActivity());
        pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pd.setMessage("正在下载中，请稍后");
        pd.show();

        DownloadUtils downloadUtils = new DownloadUtils(RetroUtil.BASEURL);
        // The callbacks run after this method has returned, which is why the dialog and the copied
        // id are final locals they capture.
        downloadUtils.downloadFile(RetroUtil.BASEURL + "/ZIP/DOC/" + fileName, new MyDownloadListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFinish(String path) {
                // The path is saved before the view check, so it is kept even when the view was
                // destroyed in the meantime, and it is found the next time the lists are built.
                SharedPreferences.Editor editor = sp.edit();
                editor.putString(downloadFileId, path);
                editor.commit();
                pd.dismiss();
                // After onDestroyView the bound list views are gone, so the redraw is skipped.
                if (getView() == null) {
                    return;
                }
                // All three sections are redrawn because the downloaded id may belong to any of
                // them; each show method returns at once for a list that is null or empty.
                showAttachment();
                showContractAttachment();
                showSaleOrderAttachment();
            }

            @Override
            public void onProgress(int progress) {
                // Passed straight to the dialog, whose default maximum is 100.
                pd.setProgress(progress);
            }

            @Override
            public void onFailure(String message) {
                pd.dismiss();
                // The toast uses the dialog's context. Nothing is written to the path store, so
                // the item still has no saved path and a new tap sends the request again.
                Toast.makeText(pd.getContext(), "下载失败", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
