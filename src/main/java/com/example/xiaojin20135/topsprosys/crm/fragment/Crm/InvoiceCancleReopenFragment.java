/*
 * Shows one invoice document read-only, fetched by the document id and server method name passed
 * in the fragment arguments. The reply fills header text views, a recycler list of line items, and
 * up to three attachment lists (general, sales order, contract). Both that reply and the reply to
 * an attachment file request come back through loadDataSuccess; a "flag" key in the data map tells
 * them apart. Tapping an attachment opens its cached local copy or asks the server for it, and
 * download then saves the local path in SharedPreferences under the shared fileId and rebuilds all
 * three lists; a long press deletes the cached copy. Arguments must be set before onCreateView
 * runs, and sp is set in onAttach before any list is built.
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

/**
 * The type argument Map is the row type of the base recycler list; each row is one entry of the
 * reply's "lineTable", drawn by MyHolder.
 */
public class InvoiceCancleReopenFragment extends TinyRecycleFragment<Map> {

    /**
     * methodName and sourceId form the first request in loadFirstData. fileId holds the id of the
     * attachment last tapped or long-pressed; it is read later by the delete dialog and captured
     * by download. approvalOpinionInfo comes from the arguments and is shown in showData.
     */
    private String methodName = "", sourceId = "", fileId, approvalOpinionInfo = "";
    /**
     * Each adapter is replaced by a new one every time its show method runs, so each holds the
     * items of the latest rebuild.
     */
    private AttachmentAdapter attachmentAdapter, attachmentSaleOrderAdapter, attachmentContractAdapter;
    @BindView(R.id.tvDocType)
    TextView tvDocType;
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
    @BindView(R.id.tv_erpSoDocNo)
    TextView tv_erpSoDocNo;
    @BindView(R.id.tv_billDocDate)
    TextView tv_billDocDate;
    @BindView(R.id.tv_advanceInvoice)
    TextView tv_advanceInvoice;
    @BindView(R.id.tv_billDescription)
    TextView tv_billDescription;
    @BindView(R.id.tv_billDxCompanyName)
    TextView tv_billDxCompanyName;
    @BindView(R.id.tv_billLimit)
    TextView tv_billLimit;
    @BindView(R.id.tv_dispConvertInvoiceTax)
    TextView tv_dispConvertInvoiceTax;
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
    @BindView(R.id.tv_billReceiver)
    TextView tv_billReceiver;
    @BindView(R.id.tv_billReceiverPhone)
    TextView tv_billReceiverPhone;
    @BindView(R.id.tv_billAddress)
    TextView tv_billAddress;
    @BindView(R.id.tv_billTax)
    TextView tv_billTax;
    @BindView(R.id.tv_description)
    TextView tv_description;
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
    /**
     * Only the value "invoiceSaleOrder" shows the contract rows; any other value, null included,
     * hides them in init.
     */
    String mobileForm;

    @BindView(R.id.ll_contractNo)
    LinearLayout ll_contractNo;
    @BindView(R.id.ll_contractName)
    LinearLayout ll_contractName;
    @BindView(R.id.ll_contractSumMoney)
    LinearLayout ll_contractSumMoney;

    @BindView(R.id.baseRvList)
    RecyclerView baseRvList;
    @BindView(R.id.tv_contractNo)
    TextView tv_contractNo;
    @BindView(R.id.tv_contractName)
    TextView tv_contractName;
    @BindView(R.id.tv_contractSumMoney)
    TextView tv_contractSumMoney;

    @BindView(R.id.ll_attachment)
    LinearLayout ll_attachment;
    @BindView(R.id.lv_attachment)
    AttachmentListView lv_attachment;
    /**
     * The three attachment lists start as the raw lists from the reply and are replaced by the
     * result of CommonUtil.addFileListMap each time their section is rebuilt.
     */
    List<Map> fileList;
    List<Map> saleOrderFile;
    List<Map> contractFile;
    @BindView(R.id.ll_saleorder_attachment)
    LinearLayout ll_saleorder_attachment;
    @BindView(R.id.lv_saleOrder_attachment)
    AttachmentListView lv_saleOrder_attachment;

    @BindView(R.id.ll_contract_attachment)
    LinearLayout ll_contract_attachment;
    @BindView(R.id.lv_contract_attachment)
    AttachmentListView lv_contract_attachment;
    //审批意见
    @BindView(R.id.ll_approval_opinion)
    LinearLayout ll_approval_opinion;
    @BindView(R.id.tv_approval_opinion)
    TextView tv_approval_opinion;

    /**
     * Preferences file mapping attachment id to the local path of a downloaded copy; onFinish
     * writes entries and the delete dialogs remove them.
     */
    private SharedPreferences sp;

    Unbinder unbinder;
    /**
     * Read in showData: when its int value is 1, the approval opinion block is removed whatever
     * approvalOpinionInfo holds.
     */
    private String state = "";//保存state值

    @BindView(R.id.ll_sourceDocNo)
    LinearLayout ll_sourceDocNo;

    //FapiaoChongKai 信息
    @BindView(R.id.tv_bc_zuofei_no)
    TextView tvBcZuofeiNo;
    @BindView(R.id.tv_bc_zuofei_money)
    TextView tvBcZuofeiMoney;
    @BindView(R.id.tv_chongkai_money)
    TextView tvChongKaiMoney;
    @BindView(R.id.tv_zuofei_reason)
    TextView tvZuofeiReason;

    //FapiaoChongKai  退货红单信息
    @BindView(R.id.tv_fapiao_renzheng)
    TextView tvFapiaoRenzheng;
    @BindView(R.id.tv_zengzhishui_no)
    TextView tvZengzhishuiNo;
    @BindView(R.id.tv_fapiao_zuofei_huiji)
    TextView tvFapiaoZuofeiHuiji;
    //寄发信息
    @BindView(R.id.tv_delivery_receive_name)
    TextView tvDeliveryReceiveName;
    @BindView(R.id.tv_delivery_receive_phone)
    TextView tvDeliveryReceivePhone;
    @BindView(R.id.tv_delivery_receive_mobile)
    TextView tvDeliveryReceiveMobile;
    @BindView(R.id.tv_delivery_receive_address)
    TextView tvDeliveryReceiveAddress;
    @BindView(R.id.tv_delivery_no)
    TextView tvDeliveryNo;
    @BindView(R.id.tv_delivery_jiFaDate)
    TextView tvDeliveryJichuDate;
    @BindView(R.id.tv_delivery_type)
    TextView tvDeliveryType;


    public InvoiceCancleReopenFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Set here rather than in onCreateView because it is needed as soon as an attachment list
        // is built, and a context is guaranteed once the fragment is attached.
        sp = context.getSharedPreferences("FileLocalPathInfo", Context.MODE_PRIVATE);
    }

    /**
     * Each call creates a new fragment; the caller still has
     * to set the arguments that init reads.
     */
    public static InvoiceCancleReopenFragment getInstance(BaseActivity activity) {
        InvoiceCancleReopenFragment invoiceSaleOrderFragment = new InvoiceCancleReopenFragment();
        invoiceSaleOrderFragment.setBaseActivity(activity);
        return invoiceSaleOrderFragment;
    }

    @Override
    protected void initItemLayout() {
        // The layout set here is the row layout whose ids MyHolder fills; the page layout is
        // inflated separately in onCreateView.
        setLayoutResId(R.layout.crm_recycle_iteminvoice_fragment);
        setListType(0, true);
    }

    @Override
    protected void MyHolder(BaseViewHolder holder, final Map map) {
        // Binds one line item row. Text fields go through getTrimString, price and money through
        // getMoney, and qty through getIntStringValue. The dispUnit view is filled from the "unit"
        // key, not from a "dispUnit" key.
        holder.setText(R.id.itemName, CommonUtil.getTrimString(map, "itemName"));
        holder.setText(R.id.chip, CommonUtil.getTrimString(map, "chip"));
        holder.setText(R.id.standard, CommonUtil.getTrimString(map, "standard"));
        holder.setText(R.id.price, CommonUtil.getMoney(map, "price"));
        holder.setText(R.id.qty, CommonUtil.getIntStringValue(map, "qty"));
        holder.setText(R.id.money, CommonUtil.getMoney(map, "money"));
        holder.setText(R.id.productCategory, CommonUtil.getTrimString(map, "productCategory"));
        holder.setText(R.id.dispProductCategory, CommonUtil.getTrimString(map, "dispProductCategory"));
        holder.setText(R.id.dispUnit, CommonUtil.getTrimString(map, "unit"));
        holder.setText(R.id.description, CommonUtil.getTrimString(map, "description"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The super call's own view is discarded; the page layout inflated below is the one
        // returned. ButterKnife binding must come before initView, initEvents and init, since init
        // touches bound views, and init must run before loadFirstData because it loads methodName
        // and sourceId from the arguments.
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.crm_fragment_invoice_cancleorder, container, false);
        // The unbinder is released in onDestroyView; after that the bound views must not be
        // touched.
        unbinder = ButterKnife.bind(this, view);
        super.initView(view);
        super.initEvents(view);
        init();
        loadFirstData();
        return view;
    }

    /**
     * Needs non-null arguments, otherwise getArguments().getString throws. Nested scrolling is
     * turned off on the line list so it does not run its own nested scrolling inside the page.
     */
    private void init() {
        baseRvList.setNestedScrollingEnabled(false);
        methodName = getArguments().getString("methodName");
        sourceId = getArguments().getString("sourceId");
        approvalOpinionInfo = getArguments().getString("approvalOpinionInfo");

        state = getArguments().getString("state");
        mobileForm = getArguments().getString("mobileForm");
        // For the sales order form, the source document row and the three contract rows are made
        // visible. Otherwise only the contract rows are hidden, and the source document row keeps
        // whatever visibility the layout gives it.
        if ("invoiceSaleOrder".equals(mobileForm)) {
            ll_sourceDocNo.setVisibility(View.VISIBLE);
            ll_contractNo.setVisibility(View.VISIBLE);
            ll_contractName.setVisibility(View.VISIBLE);
            ll_contractSumMoney.setVisibility(View.VISIBLE);

        } else {
            ll_contractNo.setVisibility(View.GONE);
            ll_contractName.setVisibility(View.GONE);
            ll_contractSumMoney.setVisibility(View.GONE);
        }
    }

    /**
     * Line item rows have no tap action.
     */
    @Override
    protected void itemClick(int position) {
    }


    @Override
    protected void loadFirstData() {
        // The only request parameter is sourceId; the reply is handled in loadDataSuccess.
        Map map = new HashMap();
        map.put("sourceId", sourceId);
        getDataWithCommonMethod(methodName, map);
    }

    /**
     * The document is loaded in one request, so there is no further page to fetch.
     */
    @Override
    protected void loadMoreData() {
    }

    @Override
    public void loadDataSuccess(Object obj) {
        // The super call runs first for every reply. Replies that are null, lack an action result,
        // or are not successful are otherwise ignored here.
        super.loadDataSuccess(obj);
        ResponseBean responseBean = (ResponseBean) obj;
        if (responseBean != null && responseBean.getActionResult() != null && responseBean.getActionResult().getSuccess()) {

            Map dataMap = responseBean.getDataMap();
            // A missing "flag" marks the document reply from loadFirstData. A present flag marks
            // the reply to a file request made by an attachment tap, because both requests go
            // through getDataWithCommonMethod and land here.
            if (dataMap.get("flag") == null) {
                List list = (List) dataMap.get("lineTable");

                if (dataMap != null && dataMap.size() > 0) {
                    Map mainTableMap = (Map) dataMap.get("mainTable");
                    showData(mainTableMap);

                    // Each of the three attachment sections follows the same rule. A null or empty
                    // list removes the section through deleteView; a non-empty list is stored in
                    // its field and the section is built.
                    if (dataMap.get("fileList") != null) {
                        fileList = (List) dataMap.get("fileList");
                        if (fileList.size() > 0) {
                            showAttachment();
                        } else {
                            CommonUtil.deleteView(ll_attachment);
                        }
                    } else {
                        CommonUtil.deleteView(ll_attachment);
                    }

                    if (dataMap.get("saleOrderFile") != null) {
                        saleOrderFile = (List) dataMap.get("saleOrderFile");
                        if (saleOrderFile.size() > 0) {
                            showSaleOrderAttachment();
                        } else {
                            CommonUtil.deleteView(ll_saleorder_attachment);
                        }
                    } else {
                        CommonUtil.deleteView(ll_saleorder_attachment);
                    }

                    if (dataMap.get("contractFile") != null) {
                        contractFile = (List) dataMap.get("contractFile");
                        if (contractFile.size() > 0) {
                            showContractAttachment();
                        } else {
                            CommonUtil.deleteView(ll_contract_attachment);
                        }
                    } else {
                        CommonUtil.deleteView(ll_contract_attachment);
                    }
                }

                // A missing or empty "lineTable" makes the list show its empty state instead of
                // rows.
                if (list != null && list.size() > 0) {
                    showList(list);
                } else {
                    setEmpty();
                }

            } else {
                // The flag is cast to Boolean. When it is true, "content" is the server-side path
                // handed to download; when it is false, "content" is shown as a toast message.
                if ((Boolean) dataMap.get("flag")) {
                    String fileName = CommonUtil.getTrimString(dataMap, "content");
                    download(fileName);
                } else {
                    Toast.makeText(getActivity(), CommonUtil.getTrimString(dataMap, "content"), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Copies the main table into the header views, each through a CommonUtil helper keyed by the
     * server field name: getDate for dates, getMoney for amounts, getIntStringValue for the
     * quantity, and getTrimString for the rest.
     */
    private void showData(Map mainTableMap) {
        String dispDocType = CommonUtil.getTrimString(mainTableMap, "dispDocType");
        tvDocType.setText(dispDocType);
        tv_docno.setText(CommonUtil.getTrimString(mainTableMap, "docNo"));
        tv_disp_user_id.setText(CommonUtil.getTrimString(mainTableMap, "dispUserId"));
        tv_dispDeptId.setText(CommonUtil.getTrimString(mainTableMap, "dispDeptId"));
        tv_doc_date.setText(CommonUtil.getDate(mainTableMap, "docDate"));
        tv_sourceDocNo.setText(CommonUtil.getTrimString(mainTableMap, "sourceDocNo"));
        tv_billMoney.setText(CommonUtil.getMoney(mainTableMap, "billMoney"));
        tv_tempTotalQty.setText(CommonUtil.getIntStringValue(mainTableMap, "tempTotalQty"));
        tv_erpSoDocNo.setText(CommonUtil.getTrimString(mainTableMap, "erpSoDocNo"));
        tv_billDocDate.setText(CommonUtil.getDate(mainTableMap, "billDocDate"));
        // The field is parsed as a double, so "1" and "1.0" both show yes and "0" shows no. An
        // empty value, or any other number such as 2, leaves the view blank. Each branch reads and
        // parses the field again.
        if (!("".equals(CommonUtil.getTrimString(mainTableMap, "advanceInvoice"))) && Double.parseDouble(CommonUtil.getTrimString(mainTableMap, "advanceInvoice")) == 1) {
            tv_advanceInvoice.setText(R.string.yes);
        } else if (!("".equals(CommonUtil.getTrimString(mainTableMap, "advanceInvoice"))) && Double.parseDouble(CommonUtil.getTrimString(mainTableMap, "advanceInvoice")) == 0) {
            tv_advanceInvoice.setText(R.string.no);
        } else {
            tv_advanceInvoice.setText("");
        }
        tv_billDescription.setText(CommonUtil.getTrimString(mainTableMap, "billDescription"));
        tv_billDxCompanyName.setText(CommonUtil.getTrimString(mainTableMap, "billDxCompanyName"));
        tv_billLimit.setText(CommonUtil.getMoney(mainTableMap, "billLimit"));
        tv_dispConvertInvoiceTax.setText(CommonUtil.getTrimString(mainTableMap, "dispConvertInvoiceTax"));
        tv_billNo.setText(CommonUtil.getTrimString(mainTableMap, "billNo"));
        tv_dispBillType.setText(CommonUtil.getTrimString(mainTableMap, "dispBillType"));
        tv_billCompanyName.setText(CommonUtil.getTrimString(mainTableMap, "billCompanyName"));
        tv_billCompanyAddress.setText(CommonUtil.getTrimString(mainTableMap, "billCompanyAddress"));
        tv_billTaxNumber.setText(CommonUtil.getTrimString(mainTableMap, "billTaxNumber"));
        tv_billPhone.setText(CommonUtil.getTrimString(mainTableMap, "billPhone"));
        tv_billBankName.setText(CommonUtil.getTrimString(mainTableMap, "billBankName"));
        tv_billBankNumber.setText(CommonUtil.getTrimString(mainTableMap, "billBankNumber"));
        tv_billReceiver.setText(CommonUtil.getTrimString(mainTableMap, "billReceiver"));
        tv_billReceiverPhone.setText(CommonUtil.getTrimString(mainTableMap, "billReceiverPhone"));
        tv_billAddress.setText(CommonUtil.getTrimString(mainTableMap, "billAddress"));
        tv_billTax.setText(CommonUtil.getTrimString(mainTableMap, "billTax"));
        tv_description.setText(CommonUtil.getTrimString(mainTableMap, "description"));
        tv_billing_customer.setText(CommonUtil.getTrimString(mainTableMap, "dispCustomerId"));
        tv_billing_customer_type.setText(CommonUtil.getTrimString(mainTableMap, "customerType"));
        tv_account_customer.setText(CommonUtil.getTrimString(mainTableMap, "dispAccountCustomerId"));
        tv_account_customer_type.setText(CommonUtil.getTrimString(mainTableMap, "accountCustomerType"));
        tv_different_reason.setText(CommonUtil.getTrimString(mainTableMap, "customerReasion"));
        tv_contractNo.setText(CommonUtil.getTrimString(mainTableMap, "contractNo"));
        tv_contractName.setText(CommonUtil.getTrimString(mainTableMap, "contractName"));
        tv_contractSumMoney.setText(CommonUtil.getMoney(mainTableMap, "contractSumMoney"));
        //发票重开
        tvBcZuofeiNo.setText(CommonUtil.isDataNull(mainTableMap, "oldBillNo"));
        tvBcZuofeiMoney.setText(CommonUtil.getMoney(mainTableMap, "oldBillMoney"));
        // Shows the same billMoney value as tv_billMoney, formatted the same way.
        tvChongKaiMoney.setText(CommonUtil.getMoney(mainTableMap, "billMoney"));
        tvZuofeiReason.setText(CommonUtil.isDataNull(mainTableMap, "cancelReOpenReason"));
        //退货红单信息
        tvFapiaoRenzheng.setText(CommonUtil.isDataNull(mainTableMap, "dispInvoiceIsCertified"));
        tvZengzhishuiNo.setText(CommonUtil.isDataNull(mainTableMap, "redBillNumber"));
        tvFapiaoZuofeiHuiji.setText(CommonUtil.isDataNull(mainTableMap, "canCelBillLogisticsInfo"));

        //寄发信息
        tvDeliveryReceiveName.setText(CommonUtil.isDataNull(mainTableMap, "billReceiver"));
        tvDeliveryReceivePhone.setText(CommonUtil.isDataNull(mainTableMap, "billReceiverTelPhone"));
        tvDeliveryReceiveMobile.setText(CommonUtil.isDataNull(mainTableMap, "billReceiverPhone"));
        tvDeliveryReceiveAddress.setText(CommonUtil.isDataNull(mainTableMap, "billAddress"));
        // These helpers are also passed the target view, for the express number, the send date and
        // the express type.
        tvDeliveryNo.setText(CommonUtil.isDataNullAndView(mainTableMap, "expressDocNo", tvDeliveryNo));
        tvDeliveryJichuDate.setText(CommonUtil.isDateNullView(mainTableMap, "billSendDate", tvDeliveryJichuDate));
        tvDeliveryType.setText(CommonUtil.isDataNullAndView(mainTableMap, "dispExpressType", tvDeliveryType));

        // State 1 always drops the opinion block. Otherwise the block is dropped when the opinion
        // text is empty, and shown with a label prefix when it is not.
        if (CommonUtil.getIntValue(state) == 1) {
            CommonUtil.deleteView(ll_approval_opinion);
        } else {
            if (approvalOpinionInfo.equals("")) {
                CommonUtil.deleteView(ll_approval_opinion);
            } else {
                tv_approval_opinion.setText("审批意见：" + approvalOpinionInfo);
            }
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound views are released; the download callback checks getView() before
        // it rebuilds any list.
        unbinder.unbind();
    }

    /**
     * Rebuilds the sales order attachment list. Each call passes the list through addFileListMap
     * together with sp, whose entries map file ids to local paths, and then installs a new adapter
     * and new listeners. Because of this, calling it again after a download or delete shows the
     * current cached state. Nothing happens when the list is null or empty.
     */
    private void showSaleOrderAttachment() {
        if (saleOrderFile != null && saleOrderFile.size() > 0) {
            saleOrderFile = CommonUtil.addFileListMap(saleOrderFile, sp);
            attachmentSaleOrderAdapter = new AttachmentAdapter(getActivity());
            attachmentSaleOrderAdapter.setListItems(saleOrderFile);
            lv_saleOrder_attachment.setAdapter(attachmentSaleOrderAdapter);
            lv_saleOrder_attachment.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // fileId is written on every click, not only before a request, so it must hold
                    // this item's id when the download that follows starts.
                    Map map = attachmentSaleOrderAdapter.getItem(position);
                    Map fileMap = new HashMap();
                    // fileId is set before the branch, so it changes even when a cached file is
                    // simply opened.
                    fileId = map.get("id").toString();
                    String fileLocalPath = CommonUtil.getTrimString(map, "FileLocalPath");
                    if (!fileLocalPath.equals("")) {
                        OpenFileOAUtils.openFile(getActivity(), fileLocalPath);
                    } else {
                        // The id goes through numberConvert and is sent with the item's
                        // sourceType. The reply comes back to loadDataSuccess with "flag" set,
                        // which then leads to download.
                        fileMap.put("Id", CommonUtil.numberConvert(fileId));
                        fileMap.put("sourceType", map.get("sourceType"));
                        getDataWithCommonMethod(RetroUtil.mobileLoadFileAction_loadTechFile, fileMap);
                    }
                }
            });
            // A long press shows the delete dialog only for items that have a local path. It
            // returns true in every case, so the press is always consumed and no tap follows it.
            lv_saleOrder_attachment.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    Map map = attachmentSaleOrderAdapter.getItem(position);
                    fileId = map.get("id").toString();
                    final String fileLocalPath = CommonUtil.getTrimString(map, "FileLocalPath");
                    if (!fileLocalPath.equals("")) {
                        new AlertDialog.Builder(getActivity()).
                                setTitle("提示").
                                setMessage("确定删除该附件？").
                                setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        dialog.dismiss();
                                    }
                                }).
                                setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        // Only the cached local file is deleted. On success the sp
                                        // entry for fileId is removed and the list is rebuilt, so
                                        // the item has no local path and a later tap downloads it
                                        // again. On failure the sp entry is kept.
                                        Boolean isDelete = CommonUtil.deleteFile(fileLocalPath);
                                        if (isDelete) {
                                            SharedPreferences.Editor editor = sp.edit();
                                            editor.remove(fileId);
                                            editor.commit();
                                            showSaleOrderAttachment();
                                            Toast.makeText(getActivity(), "删除成功", Toast.LENGTH_SHORT).show();
                                        } else {
                                            Toast.makeText(getActivity(), "删除失败，文件可能不存在！", Toast.LENGTH_SHORT).show();
                                        }
                                        dialog.dismiss();
                                    }
                                }).create().
                                show();
                    }
                    return true;
                }
            });
        }
    }

    /**
     * Same flow as showSaleOrderAttachment, for the contract attachment list and its own adapter.
     */
    private void showContractAttachment() {
        if (contractFile != null && contractFile.size() > 0) {
            contractFile = CommonUtil.addFileListMap(contractFile, sp);
            attachmentContractAdapter = new AttachmentAdapter(getActivity());
            attachmentContractAdapter.setListItems(contractFile);
            lv_contract_attachment.setAdapter(attachmentContractAdapter);
            lv_contract_attachment.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // As with the other lists, the tap records fileId and then either opens the
                    // cached copy or requests the file from the server.
                    Map map = attachmentContractAdapter.getItem(position);
                    Map fileMap = new HashMap();
                    fileId = map.get("id").toString();
                    String fileLocalPath = CommonUtil.getTrimString(map, "FileLocalPath");
                    if (!fileLocalPath.equals("")) {
                        OpenFileOAUtils.openFile(getActivity(), fileLocalPath);
                    } else {
                        fileMap.put("Id", CommonUtil.numberConvert(fileId));
                        fileMap.put("sourceType", map.get("sourceType"));
                        getDataWithCommonMethod(RetroUtil.mobileLoadFileAction_loadTechFile, fileMap);
                    }
                }
            });
            lv_contract_attachment.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    // Long press on a contract attachment works the same way: the delete dialog
                    // appears only when a local copy is recorded.
                    Map map = attachmentContractAdapter.getItem(position);
                    fileId = map.get("id").toString();
                    final String fileLocalPath = CommonUtil.getTrimString(map, "FileLocalPath");
                    if (!fileLocalPath.equals("")) {
                        new AlertDialog.Builder(getActivity()).
                                setTitle("提示").
                                setMessage("确定删除该附件？").
                                setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        dialog.dismiss();
                                    }
                                }).
                                setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        // Deletes only the local copy; the list is rebuilt from sp
                                        // after the entry is removed.
                                        Boolean isDelete = CommonUtil.deleteFile(fileLocalPath);
                                        if (isDelete) {
                                            SharedPreferences.Editor editor = sp.edit();
                                            editor.remove(fileId);
                                            editor.commit();
                                            showContractAttachment();
                                            Toast.makeText(getActivity(), "删除成功", Toast.LENGTH_SHORT).show();
                                        } else {
                                            Toast.makeText(getActivity(), "删除失败，文件可能不存在！", Toast.LENGTH_SHORT).show();
                                        }
                                        dialog.dismiss();
                                    }
                                }).create().
                                show();
                    }
                    return true;
                }
            });
        }
    }

    /**
     * Same flow as showSaleOrderAttachment, for the document's own attachment list.
     */
    private void showAttachment() {
        if (fileList != null && fileList.size() > 0) {
            fileList = CommonUtil.addFileListMap(fileList, sp);
            attachmentAdapter = new AttachmentAdapter(getActivity());
            attachmentAdapter.setListItems(fileList);
            lv_attachment.setAdapter(attachmentAdapter);
            lv_attachment.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Taps on the general attachment list set the same shared fileId used by the
                    // other two lists.
                    Map map = attachmentAdapter.getItem(position);
                    Map fileMap = new HashMap();
                    fileId = map.get("id").toString();
                    String fileLocalPath = CommonUtil.getTrimString(map, "FileLocalPath");
                    if (!fileLocalPath.equals("")) {
                        OpenFileOAUtils.openFile(getActivity(), fileLocalPath);
                    } else {
                        fileMap.put("Id", CommonUtil.numberConvert(fileId));
                        fileMap.put("sourceType", map.get("sourceType"));
                        getDataWithCommonMethod(RetroUtil.mobileLoadFileAction_loadTechFile, fileMap);
                    }
                }
            });
            lv_attachment.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    Map map = attachmentAdapter.getItem(position);
                    fileId = map.get("id").toString();
                    final String fileLocalPath = CommonUtil.getTrimString(map, "FileLocalPath");
                    if (!fileLocalPath.equals("")) {
                        new AlertDialog.Builder(getActivity()).
                                setTitle("提示").
                                setMessage("确定删除该附件？").
                                setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        dialog.dismiss();
                                    }
                                }).
                                setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        // Deletion here also removes the sp entry under fileId,
                                        // which the long press set to this item's id.
                                        Boolean isDelete = CommonUtil.deleteFile(fileLocalPath);
                                        if (isDelete) {
                                            SharedPreferences.Editor editor = sp.edit();
                                            editor.remove(fileId);
                                            editor.commit();
                                            showAttachment();
                                            Toast.makeText(getActivity(), "删除成功", Toast.LENGTH_SHORT).show();
                                        } else {
                                            Toast.makeText(getActivity(), "删除失败，文件可能不存在！", Toast.LENGTH_SHORT).show();
                                        }
                                        dialog.dismiss();
                                    }
                                }).create().
                                show();
                    }
                    return true;
                }
            });
        }
    }

    //下载附件并记录本地路径
    public void download(String docPath) {

        // The horizontal style lets onProgress move the bar; the dialog is dismissed in onFinish
        // or onFailure.
        final String downloadFileId = fileId;
        // The dialog is created from getActivity(), so download expects the fragment to be
        // attached when the file reply arrives.
        final ProgressDialog pd = new ProgressDialog(getActivity());
        pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pd.setMessage("正在下载中，请稍后");
        pd.show();
        // The download URL is the base URL plus "/ZIP/DOC/" plus the server path. For example, a
        // content of "x/y.pdf" becomes BASEURL + "/ZIP/DOC/x/y.pdf".
        DownloadUtils downloadUtils = new DownloadUtils(RetroUtil.BASEURL);
        downloadUtils.downloadFile(RetroUtil.BASEURL + "/ZIP/DOC/" + docPath, new MyDownloadListener() {
            @Override
            public void onProgress(int progress) {
                // The progress value from the listener is passed to the bar unchanged.
                pd.setProgress(progress);
            }

            // Runs after any attachment download; the path is stored under the fileId held when
            // the download started, which may be the id of an attachment in any of the three
            // lists.
            @Override
            public void onFinish(String path) {
                SharedPreferences.Editor editor = sp.edit();
                // The path is saved before the dialog closes and before the view check, so it is
                // kept even if the view is gone; the next list build then shows the file as
                // cached.
                editor.putString(downloadFileId, path);
                editor.commit();
                pd.dismiss();
                // Returns early once the view is destroyed, because the show methods touch
                // ButterKnife-bound list views.
                if (getView() == null) {
                    return;
                }
                // All three lists are rebuilt because the saved id may belong to any of them. Each
                // show method does nothing when its list is null or empty.
                showAttachment();
                showContractAttachment();
                showSaleOrderAttachment();
            }

            @Override
            public void onFailure(String string) {
                pd.dismiss();
                // Skips the toast when the fragment is no longer attached to an activity.
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "下载失败", Toast.LENGTH_SHORT).show();
                }
            }

            // Nothing to do here, because the progress dialog is already shown before downloadFile
            // is called.
            @Override
            public void onStart() {
            }
        });
    }

}
