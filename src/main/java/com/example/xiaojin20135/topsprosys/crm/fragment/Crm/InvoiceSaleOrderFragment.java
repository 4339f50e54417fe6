/*
 * Shows one invoice request in detail. When the view is created, the fragment reads its parameters
 * from the arguments bundle and asks the server for the record through the base class's common
 * request method. It then fills the header fields, a line-item list and three attachment lists
 * from the reply map. The same loadDataSuccess callback also handles file replies, which carry a
 * "flag" key: tapping an attachment that has no local copy sends a request, and its reply starts
 * download(). Local paths of downloaded files are kept in a private SharedPreferences store keyed
 * by attachment id, and the fileId field carries the tapped id from the click through to the
 * download callback.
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
 * Each row in the base recycler list is a raw Map taken from the server reply, so every field is
 * read by string key through CommonUtil helpers.
 */
public class InvoiceSaleOrderFragment extends TinyRecycleFragment<Map> {

    @BindView(R.id.baseRvList)
    RecyclerView baseRvList;

    @BindView(R.id.tv_doc_type)
    TextView tvDocType;

    @BindView(R.id.tv_docno)
    TextView tv_docno;

    @BindView(R.id.tv_disp_user_id)
    TextView tv_disp_user_id;

    @BindView(R.id.tv_dispDeptId)
    TextView tv_dispDeptId;    //制单部门

    @BindView(R.id.tv_doc_date)
    TextView tv_doc_date;    //制单日期

    @BindView(R.id.tv_bill_docDate)
    TextView tv_billDocDate;    //开票日期

    @BindView(R.id.tv_sourceDocNo)
    TextView tv_sourceDocNo;    //SO单号

    /**
     * Shown or hidden by init() together with the three contract rows, depending on the mobileForm
     * argument.
     */
    @BindView(R.id.ll_sourceDocNo)
    LinearLayout ll_sourceDocNo;

    @BindView(R.id.tv_tempTotalQty)
    TextView tv_tempTotalQty;    //数量合计

    @BindView(R.id.tv_erp_so_docNo_text)
    TextView tv_erpSoDocNo;    //ERP单号

    @BindView(R.id.tv_bill_money)
    TextView tv_billMoney;     //开票（含税）总金额

    @BindView(R.id.tv_bill_dx_company_name)
    TextView tv_billDxCompanyName;     //电信开票企业名称

    @BindView(R.id.tv_advanceInvoice)
    TextView tv_advanceInvoice;

    @BindView(R.id.tv_bill_description)
    TextView tv_billDescription;     //备注

    @BindView(R.id.tv_bill_limit)
    TextView tv_billLimit;       //开票金额（限制性条件）

    @BindView(R.id.tv_bill_convertInvoiceTax)
    TextView tv_dispConvertInvoiceTax;  //新老增值税

    @BindView(R.id.tv_bill_no)
    TextView tv_billNo;      //发票编号

    @BindView(R.id.tv_bill_type)
    TextView tv_dispBillType;      //发票类型

    @BindView(R.id.tv_bill_company_name)
    TextView tv_billCompanyName;       //公司名称

    @BindView(R.id.tv_bill_companyAddress)
    TextView tv_billCompanyAddress;    //公司地址

    @BindView(R.id.tv_bill_taxNumber)
    TextView tv_billTaxNumber;         //税号

    @BindView(R.id.tv_bill_phone)
    TextView tv_billPhone;              //电话

    @BindView(R.id.tv_bill_bankName)
    TextView tv_billBankName;         //开户银行

    @BindView(R.id.tv_bill_bankNumber)
    TextView tv_billBankNumber;       //银行账户

    @BindView(R.id.tv_bill_receiver)
    TextView tv_billReceiver;         //收件人

    @BindView(R.id.tv_bill_receiver_phone)
    TextView tv_billReceiverPhone;    //收件人电话

    @BindView(R.id.tv_bill_address)
    TextView tv_billAddress;    //收件人地址

    @BindView(R.id.tv_bill_tax)
    TextView tv_billTax;    //收件地区

    @BindView(R.id.tv_description)
    TextView tv_description;

    @BindView(R.id.tv_billing_customer)
    TextView tv_billing_customer;    //开票客户

    @BindView(R.id.tv_billing_customer_type)
    TextView tv_billing_customer_type;    //开票客户类别

    @BindView(R.id.tv_account_customer)
    TextView tv_account_customer;    //结算客户

    @BindView(R.id.tv_account_customer_type)
    TextView tv_account_customer_type;    //结算客户类别

    @BindView(R.id.tv_different_reason)
    TextView tv_different_reason;    //结算与开票客户差异说明

    @BindView(R.id.tv_contractNo)
    TextView tv_contractNo;     //合同编号

    @BindView(R.id.tv_contractName)
    TextView tv_contractName;     //合同名称

    @BindView(R.id.tv_contractTotalMoney)
    TextView tv_contractSumMoney;    //合同金额

    /**
     * These three contract row containers follow the same visibility rule as ll_sourceDocNo.
     */
    @BindView(R.id.ll_contractNo)
    LinearLayout ll_contractNo;

    @BindView(R.id.ll_contractName)
    LinearLayout ll_contractName;

    @BindView(R.id.ll_contractTotalMoney)
    LinearLayout ll_contractSumMoney;

    /**
     * Removed by loadDataSuccess when the reply has no "fileList" or it is empty, so the section
     * takes no space.
     */
    @BindView(R.id.ll_attachment)
    LinearLayout ll_attachment;         // 附件

    @BindView(R.id.ll_saleorder_attachment)
    LinearLayout ll_saleorder_attachment;   //订单附件

    @BindView(R.id.ll_contract_attachment)
    LinearLayout ll_contract_attachment;   //合同附件

    /**
     * Removed in showData when state is 1 or when no approval text was passed.
     */
    @BindView(R.id.ll_approval_opinion)
    LinearLayout ll_approval_opinion;        //审批意见

    @BindView(R.id.tv_approval_opinion)
    TextView tv_approval_opinion;            //审批意见详情

    /**
     * Each of the three attachment lists is filled only by its matching show method and gets fresh
     * click listeners on every refresh.
     */
    @BindView(R.id.lv_kaipiao_attachment)
    AttachmentListView lv_attachment;     //开票附件

    @BindView(R.id.lv_saleOrder_attachment)
    AttachmentListView lv_saleOrder_attachment;    //订单附件

    @BindView(R.id.lv_contract_attachment)
    AttachmentListView lv_contract_attachment;    //合同附件

    @BindView(R.id.tv_bill_special_need)
    TextView tvBillSpecialNeed;        //发票特殊需求

    @BindView(R.id.tv_delivery_no)
    TextView tvDeliveryNo;           //运单号

    @BindView(R.id.tv_delivery_jichu_date)
    TextView tvDeliveryJichuDate;    //寄出日

    @BindView(R.id.tv_delivery_type)
    TextView tvDeliveryType;        //快递方式

    @BindView(R.id.tv_delivery_receive_name)
    TextView tvDeliveryReceiveName;    //收件人

    @BindView(R.id.tv_delivery_receive_phone)
    TextView tvDeliveryReceivePhone;   //电话

    @BindView(R.id.tv_delivery_receive_mobile)
    TextView tvDeliveryReceiveMobile;  //手机

    @BindView(R.id.tv_delivery_receive_address)
    TextView tvDeliveryReceiveAddress;   //收件地址

    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroyView; bound views must not
     * be touched after that release.
     */
    Unbinder unbinder;

    /**
     * Attachment lists from the last detail reply. Each show method replaces its list with the
     * result of addFileListMap(list, sp), and the rows are then read for "FileLocalPath".
     */
    List<Map> fileList;
    List<Map> saleOrderFile;
    List<Map> contractFile;

    /**
     * A new adapter is created on every refresh; click handlers read rows through these fields, so
     * they always see the adapter that is currently attached.
     */
    private AttachmentAdapter attachmentAdapter;
    private AttachmentAdapter attachmentSaleOrderAdapter;
    private AttachmentAdapter attachmentContractAdapter;

    /**
     * Server method name taken from the arguments and used as the request in loadFirstData.
     */
    private String methodName = "";
    /**
     * Id of the attachment most recently tapped or long-pressed, in any of the three lists.
     * download() copies it when it starts, and a confirmed delete removes this key from sp.
     */
    private String fileId;
    /**
     * Sent as the only request parameter, under the key "sourceId".
     */
    private String sourceId = "";
    /**
     * An empty value means the approval opinion row is removed instead of filled.
     */
    private String approvalOpinionInfo = "";
    /**
     * When CommonUtil.getIntValue gives 1 for this value, the approval opinion row is removed
     * whatever the opinion text.
     */
    private String state = "";

    /**
     * Opened in onAttach; maps attachment id to the local path of its downloaded file.
     */
    private SharedPreferences sp;

    /**
     * Only the value "invoiceSaleOrder" makes the sales-order and contract rows visible.
     */
    String mobileForm;

    /**
     * The system needs a public no-argument constructor to recreate the fragment; all setup comes
     * from getInstance and the arguments bundle.
     */
    public InvoiceSaleOrderFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        sp = context.getSharedPreferences("FileLocalPathInfo", Context.MODE_PRIVATE);
        // 参数是存储节点的名字，MODE_PRIVATE表明该sp数据只能被本应用程序读、写
    }

    /**
     * Each call builds and returns a new fragment. No arguments bundle is set here; the caller must supply one before
     * the view is created, because init() reads every parameter from getArguments().
     */
    public static InvoiceSaleOrderFragment getInstance(BaseActivity baseActivity){

        InvoiceSaleOrderFragment invoiceSaleOrderFragment = new InvoiceSaleOrderFragment();

        invoiceSaleOrderFragment.setBaseActivity(baseActivity);

        return invoiceSaleOrderFragment;
    }

    /**
     * Must run after ButterKnife.bind, because it changes bound views, and before loadFirstData,
     * which sends methodName and sourceId.
     */
    private void init() {

        baseRvList.setNestedScrollingEnabled(false);

        // A key missing from the bundle yields null; getArguments() itself must not be null here.
        methodName = getArguments().getString("methodName");
        sourceId = getArguments().getString("sourceId");
        approvalOpinionInfo = getArguments().getString("approvalOpinionInfo");
        state = getArguments().getString("state");

        mobileForm = getArguments().getString("mobileForm");

        // The constant is compared first so a null mobileForm counts as a non-match. For
        // "invoiceSaleOrder" the four rows are VISIBLE; any other value, null included, sets them
        // to GONE so they leave no gap.
        if ("invoiceSaleOrder".equals(mobileForm)) {
            ll_sourceDocNo.setVisibility(View.VISIBLE);
            ll_contractNo.setVisibility(View.VISIBLE);
            ll_contractName.setVisibility(View.VISIBLE);
            ll_contractSumMoney.setVisibility(View.VISIBLE);
        } else {
            ll_sourceDocNo.setVisibility(View.GONE);
            ll_contractNo.setVisibility(View.GONE);
            ll_contractName.setVisibility(View.GONE);
            ll_contractSumMoney.setVisibility(View.GONE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // This layout replaces whatever the base onCreateView built; the base class is then set up
        // against this view.
        View view = inflater.inflate(R.layout.crm_fragment_invoice_saleorder, container, false);

        unbinder = ButterKnife.bind(this, view);

        super.initView(view);
        super.initEvents(view);

        init();     //初始参数化

        loadFirstData();    //数据载入

        return view;
    }

    @Override
    protected void initItemLayout() {
        setLayoutResId(R.layout.crm_recycle_iteminvoice_fragment);
        setListType(0, true);       //设置父列表样式
    }

    @Override
    protected void MyHolder(BaseViewHolder holder, Map item) {

        holder.setText(R.id.itemName, CommonUtil.getTrimString(item, "itemName"));    //品名
        holder.setText(R.id.chip, CommonUtil.getTrimString(item, "chip"));    //芯片
        holder.setText(R.id.standard, CommonUtil.getTrimString(item, "standard"));    //包装方式
        holder.setText(R.id.price, CommonUtil.getMoney(item, "price"));    //单价
        holder.setText(R.id.qty, CommonUtil.getIntStringValue(item, "qty"));    //数量
        holder.setText(R.id.money, CommonUtil.getMoney(item, "money"));        //金额
        // productCategory shows the category code and dispProductCategory its display name, both
        // from the same row.
        holder.setText(R.id.productCategory, CommonUtil.getTrimString(item, "productCategory"));    //品类
        holder.setText(R.id.dispProductCategory, CommonUtil.getTrimString(item, "dispProductCategory"));    //品类名称
        // The dispUnit view is filled from the "unit" key, not a "dispUnit" key.
        holder.setText(R.id.dispUnit, CommonUtil.getTrimString(item, "unit"));    //计量单位
        holder.setText(R.id.description, CommonUtil.getTrimString(item, "description"));    //备注
    }

    @Override
    protected void loadFirstData() {

        Map jsonMap = new HashMap<>();
        jsonMap.put("sourceId", sourceId);

        getDataWithCommonMethod(methodName, jsonMap);
    }

    /**
     * Line-item rows do nothing when tapped.
     */
    @Override
    protected void itemClick(int position) {

    }

    /**
     * There is no paging; the first reply is the only data load for the list.
     */
    @Override
    protected void loadMoreData() {

    }

    @Override
    public void loadDataSuccess(Object data) {

        super.loadDataSuccess(data);

        ResponseBean bean = (ResponseBean) data;
        // A null bean, a missing action result or success == false returns without changing any
        // view, so the layout keeps its default contents.
        if (bean == null || bean.getActionResult() == null || bean.getActionResult().getSuccess() == false) {
            return;
        }
        Map<String, Object> responseMap = bean.getDataMap();
        // Example: a reply of {mainTable, lineTable, fileList} has no flag and fills the screen; a
        // reply of {flag: true, content: name} goes to the download branch below.
        if (responseMap.get("flag") == null) {

            // Line-item rows for the recycler list; they may be absent, and that case is handled
            // after the attachments.
            List<Map> dataList = (List<Map>) responseMap.get("lineTable");    //型号

            if (responseMap != null && responseMap.size() > 0) {
                showData((Map) responseMap.get("mainTable"));

                // For each of the three attachment keys, a missing list or an empty list removes
                // its container through deleteView; otherwise the matching show method fills it.
                if (responseMap.get("fileList") != null) {
                    fileList = (List<Map>) responseMap.get("fileList");
                    if (fileList.size() > 0) {
                        showAttachment();   //附件展示
                    } else {
                        CommonUtil.deleteView(ll_attachment);
                    }
                } else {
                    CommonUtil.deleteView(ll_attachment);
                }

                if (responseMap.get("saleOrderFile") != null) {
                    saleOrderFile = (List<Map>) responseMap.get("saleOrderFile");
                    if (saleOrderFile.size() > 0) {
                        showSaleOrderAttachment();   //附件展示
                    } else {
                        CommonUtil.deleteView(ll_saleorder_attachment);
                    }
                } else {
                    CommonUtil.deleteView(ll_saleorder_attachment);
                }

                if (responseMap.get("contractFile") != null) {
                    contractFile = (List<Map>) responseMap.get("contractFile");
                    if (contractFile.size() > 0) {
                        showContractAttachment();   //附件展示
                    } else {
                        CommonUtil.deleteView(ll_contract_attachment);
                    }
                } else {
                    CommonUtil.deleteView(ll_contract_attachment);
                }
            }

            // A non-empty lineTable goes to the base list; a null or empty one shows the base
            // class's empty state.
            if (dataList != null && dataList.size() > 0) {
                showList(dataList);
            } else {
                setEmpty();
            }

        } else {
            // flag 为 true 时 content 是要下载的文件名，否则是提示信息
            if ((Boolean) responseMap.get("flag")) {
                // The file belongs to fileId, which the click handler set before it sent the
                // request.
                download(CommonUtil.getTrimString(responseMap, "content"));
            } else {
                Toast.makeText(getActivity(), CommonUtil.getTrimString(responseMap, "content"), Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * Copies header values from mainTable into the bound views, then decides whether the approval
     * opinion row is shown.
     */
    private void showData(Map map) {

        // The value shown in tvDocType comes from the "dispDocType" key.
        String mobileFormValue = CommonUtil.getTrimString(map, "dispDocType");
        tvDocType.setText(mobileFormValue);
        tv_docno.setText(CommonUtil.getTrimString(map, "docNo"));
        tv_disp_user_id.setText(CommonUtil.getTrimString(map, "dispUserId"));    //制单人
        tv_dispDeptId.setText(CommonUtil.getTrimString(map, "dispDeptId"));    //制单部门
        // Dates are formatted through getDate and amounts through getMoney, not read as raw
        // strings.
        tv_doc_date.setText(CommonUtil.getDate(map, "docDate"));    //制单日期
        tv_sourceDocNo.setText(CommonUtil.getTrimString(map, "sourceDocNo"));    //SO单号
        tv_billMoney.setText(CommonUtil.getMoney(map, "billMoney"));   //开票（含税）总金额
        tv_tempTotalQty.setText(CommonUtil.getIntStringValue(map, "tempTotalQty"));   //数量合计
        tv_erpSoDocNo.setText(CommonUtil.getTrimString(map, "erpSoDocNo"));    //ERP单号
        tv_billDocDate.setText(CommonUtil.getDate(map, "billDocDate"));      //开票日期
        // The value is parsed as a double, so "1" and "1.0" both show yes, and "0" shows no. An
        // empty value, or another number such as "2", leaves the field blank. The string is read
        // and parsed again in each branch.
        if (!"".equals(CommonUtil.getTrimString(map, "advanceInvoice")) &&
                Double.parseDouble(CommonUtil.getTrimString(map, "advanceInvoice")) == 1) {
            tv_advanceInvoice.setText(R.string.yes);
        } else if (!"".equals(CommonUtil.getTrimString(map, "advanceInvoice")) &&
                Double.parseDouble(CommonUtil.getTrimString(map, "advanceInvoice")) == 0) {
            tv_advanceInvoice.setText(R.string.no);
        } else {
            tv_advanceInvoice.setText("");
        }
        tv_billDescription.setText(CommonUtil.getTrimString(map, "billDescription"));   //备注
        tv_billDxCompanyName.setText(CommonUtil.getTrimString(map, "billDxCompanyName"));   //电信开票企业名称
        tv_billLimit.setText(CommonUtil.getMoney(map, "billLimit"));   //开票金额（限制性条件）
        tv_dispConvertInvoiceTax.setText(CommonUtil.getTrimString(map, "dispConvertInvoiceTax"));  //新老增值税
        tv_billNo.setText(CommonUtil.getTrimString(map, "billNo"));       //发票编号
        tv_dispBillType.setText(CommonUtil.getTrimString(map, "dispBillType"));      //发票类型
        tv_billCompanyName.setText(CommonUtil.getTrimString(map, "billCompanyName"));   //公司名称
        tv_billCompanyAddress.setText(CommonUtil.getTrimString(map, "billCompanyAddress"));  //公司地址
        tv_billTaxNumber.setText(CommonUtil.getTrimString(map, "billTaxNumber"));     //税号
        tv_billPhone.setText(CommonUtil.getTrimString(map, "billPhone"));             //电话
        tv_billBankName.setText(CommonUtil.getTrimString(map, "billBankName"));       //开户银行
        tv_billBankNumber.setText(CommonUtil.getTrimString(map, "billBankNumber"));       //银行账户
        tv_billReceiver.setText(CommonUtil.getTrimString(map, "billReceiver"));       //收件人
        tv_billReceiverPhone.setText(CommonUtil.getTrimString(map, "billReceiverPhone"));       //收件人电话

        tv_billAddress.setText(CommonUtil.getTrimString(map, "billAddress"));       //收件人地址
        tv_billTax.setText(CommonUtil.getTrimString(map, "billTax"));       //收件地区

        // The same "description" key also fills tvBillSpecialNeed below.
        tv_description.setText(CommonUtil.getTrimString(map, "description"));       //备注

        tv_billing_customer.setText(CommonUtil.getTrimString(map, "dispCustomerId"));       //开票客户
        tv_billing_customer_type.setText(CommonUtil.getTrimString(map, "customerType"));       //开票客户类别
        tv_account_customer.setText(CommonUtil.getTrimString(map, "dispAccountCustomerId"));       //结算客户
        tv_account_customer_type.setText(CommonUtil.getTrimString(map, "accountCustomerType"));       //结算客户类别
        tv_different_reason.setText(CommonUtil.getTrimString(map, "customerReasion"));       //结算与开票客户差异说明

        tv_contractNo.setText(CommonUtil.getTrimString(map, "contractNo"));       //合同编号
        tv_contractName.setText(CommonUtil.getTrimString(map, "contractName"));       //合同名称
        tv_contractSumMoney.setText(CommonUtil.getMoney(map, "contractSumMoney"));       //合同金额

        //发票特殊需求
        tvBillSpecialNeed.setText(CommonUtil.getTrimString(map, "description"));

        // These four use isDataNull rather than getTrimString. The phone row reads
        // "billReceiverTelPhone", and the mobile row reads "billReceiverPhone", the key also shown
        // in tv_billReceiverPhone.
        tvDeliveryReceiveName.setText(CommonUtil.isDataNull(map, "billReceiver"));
        tvDeliveryReceivePhone.setText(CommonUtil.isDataNull(map, "billReceiverTelPhone"));
        tvDeliveryReceiveMobile.setText(CommonUtil.isDataNull(map, "billReceiverPhone"));
        tvDeliveryReceiveAddress.setText(CommonUtil.isDataNull(map, "billAddress"));

        // These variants are also given the target view, unlike the four lines above.
        tvDeliveryNo.setText(CommonUtil.isDataNullAndView(map, "expressDocNo", tvDeliveryNo));
        tvDeliveryJichuDate.setText(CommonUtil.isDateNullView(map, "billSendDate", tvDeliveryJichuDate));
        tvDeliveryType.setText(CommonUtil.isDataNullAndView(map, "dispExpressType", tvDeliveryType));

        // Checks run in order: state 1 removes the row even when opinion text exists; otherwise
        // empty text removes it; otherwise the text is shown after a fixed label. Example: state
        // "1" with opinion "ok" still removes the row.
        if (CommonUtil.getIntValue(state) == 1) {
            CommonUtil.deleteView(ll_approval_opinion);
        } else if (approvalOpinionInfo.equals("")) {
            CommonUtil.deleteView(ll_approval_opinion);
        } else {
            tv_approval_opinion.setText("审批意见：" + approvalOpinionInfo);
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();

        unbinder.unbind();
    }

    //展示订单下附件
    private void showSaleOrderAttachment() {
        if (saleOrderFile != null && saleOrderFile.size() > 0) {
            // The merged list replaces the field, so later refreshes start from rows that already
            // went through addFileListMap.
            saleOrderFile = CommonUtil.addFileListMap(saleOrderFile, sp);
            attachmentSaleOrderAdapter = new AttachmentAdapter(getActivity());
            attachmentSaleOrderAdapter.setListItems(saleOrderFile);
            lv_saleOrder_attachment.setAdapter(attachmentSaleOrderAdapter);
            //下载附件以及打开附件
            lv_saleOrder_attachment.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // A row with a local path opens that file directly. Otherwise it asks the
                    // server for the file by id and sourceType, and the reply reaches the flag
                    // branch of loadDataSuccess.
                    Map<String, Object> map = attachmentSaleOrderAdapter.getItem(position);
                    Map jsonMap = new HashMap<>();
                    // Set before the request so that download() knows which id to store the path
                    // under. Each row needs a non-null "id".
                    fileId = map.get("id").toString();
                    String filePath = CommonUtil.getTrimString(map, "FileLocalPath");
                    if (!filePath.equals("")) {
                        OpenFileOAUtils.openFile(getActivity(), filePath);
                    } else {
                        jsonMap.put("Id", CommonUtil.numberConvert(fileId));
                        jsonMap.put("sourceType", map.get("sourceType"));

                        getDataWithCommonMethod(RetroUtil.mobileLoadFileAction_loadTechFile, jsonMap);
                    }
                }
            });

            //删除附件
            lv_saleOrder_attachment.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    // Only rows with a local copy get the delete dialog. Returning true consumes
                    // the long press, so the item click does not also fire.
                    Map<String, Object> map = attachmentSaleOrderAdapter.getItem(position);

                    fileId = map.get("id").toString();
                    final String filePath = CommonUtil.getTrimString(map, "FileLocalPath");
                    if (!filePath.equals("")) {
                        new AlertDialog.Builder(getActivity())
                                .setTitle("提示")
                                .setMessage("确定删除该附件？")
                                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                })
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Only the local copy is deleted. On success the id is
                                        // removed from sp and the list is rebuilt so the row loses
                                        // its local path.
                                        Boolean ifSuccess = CommonUtil.deleteFile(filePath);
                                        if (ifSuccess) {
                                            SharedPreferences.Editor editor = sp.edit();
                                            editor.remove(fileId);
                                            // commit() writes synchronously, so the rebuild that
                                            // follows reads the updated store.
                                            editor.commit();
                                            showSaleOrderAttachment();
                                            Toast.makeText(getActivity(), "删除成功", Toast.LENGTH_SHORT).show();
                                        } else {
                                            Toast.makeText(getActivity(), "删除失败，文件可能不存在！", Toast.LENGTH_SHORT).show();
                                        }
                                        dialog.dismiss();
                                    }
                                })
                                .create()
                                .show();
                    }
                    return true;
                }
            });
        }
    }

    //展示合同下附件
    private void showContractAttachment() {
        if (contractFile != null && contractFile.size() > 0) {
            contractFile = CommonUtil.addFileListMap(contractFile, sp);
            attachmentContractAdapter = new AttachmentAdapter(getActivity());
            attachmentContractAdapter.setListItems(contractFile);
            lv_contract_attachment.setAdapter(attachmentContractAdapter);
            //下载附件以及打开附件
            lv_contract_attachment.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Tap opens the local copy or requests the file, exactly as in the sales-order
                    // list.
                    Map<String, Object> map = attachmentContractAdapter.getItem(position);
                    Map jsonMap = new HashMap<>();
                    fileId = map.get("id").toString();
                    String filePath = CommonUtil.getTrimString(map, "FileLocalPath");
                    if (!filePath.equals("")) {
                        OpenFileOAUtils.openFile(getActivity(), filePath);
                    } else {
                        jsonMap.put("Id", CommonUtil.numberConvert(fileId));
                        jsonMap.put("sourceType", map.get("sourceType"));

                        getDataWithCommonMethod(RetroUtil.mobileLoadFileAction_loadTechFile, jsonMap);
                    }
                }
            });

            //删除附件
            lv_contract_attachment.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    // Long-press delete behaves as in the sales-order list, then rebuilds this
                    // contract list.
                    Map<String, Object> map = attachmentContractAdapter.getItem(position);

                    fileId = map.get("id").toString();
                    final String filePath = CommonUtil.getTrimString(map, "FileLocalPath");
                    if (!filePath.equals("")) {
                        new AlertDialog.Builder(getActivity())
                                .setTitle("提示")
                                .setMessage("确定删除该附件？")
                                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                })
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Boolean ifSuccess = CommonUtil.deleteFile(filePath);
                                        if (ifSuccess) {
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
                                })
                                .create()
                                .show();
                    }
                    return true;
                }
            });
        }
    }

    //开票申请附件相关
    private void showAttachment() {
        if (fileList != null && fileList.size() > 0) {
            fileList = CommonUtil.addFileListMap(fileList, sp);
            attachmentAdapter = new AttachmentAdapter(getActivity());
            attachmentAdapter.setListItems(fileList);
            lv_attachment.setAdapter(attachmentAdapter);
            //下载附件以及打开附件
            lv_attachment.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Tap opens the local copy or requests the file, as in the other two lists.
                    Map<String, Object> map = attachmentAdapter.getItem(position);
                    Map jsonMap = new HashMap<>();
                    fileId = map.get("id").toString();
                    String filePath = CommonUtil.getTrimString(map, "FileLocalPath");
                    if (!filePath.equals("")) {
                        OpenFileOAUtils.openFile(getActivity(), filePath);
                    } else {
                        jsonMap.put("Id", CommonUtil.numberConvert(fileId));
                        jsonMap.put("sourceType", map.get("sourceType"));

                        getDataWithCommonMethod(RetroUtil.mobileLoadFileAction_loadTechFile, jsonMap);
                    }
                }
            });

            //删除附件
            lv_attachment.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    // Long-press delete behaves as in the other two lists, then rebuilds this
                    // list.
                    Map<String, Object> map = attachmentAdapter.getItem(position);

                    fileId = map.get("id").toString();
                    final String filePath = CommonUtil.getTrimString(map, "FileLocalPath");
                    if (!filePath.equals("")) {
                        new AlertDialog.Builder(getActivity())
                                .setTitle("提示")
                                .setMessage("确定删除该附件？")
                                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                })
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Boolean ifSuccess = CommonUtil.deleteFile(filePath);
                                        if (ifSuccess) {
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
                                })
                                .create()
                                .show();
                    }

                    return true;
                }
            });
        }
    }

    //下载附件
    public void download(String fileName) {

        // The id is copied now, so a tap during the download cannot change the key the finished
        // path is stored under.
        final String downloadFileId = fileId;
        final ProgressDialog pd = new ProgressDialog(getActivity());
        pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pd.setMessage("正在下载中，请稍后");
        pd.show();

        // The listener methods below report progress, completion with the saved path, or failure.
        DownloadUtils downloadUtils = new DownloadUtils(RetroUtil.BASEURL);
        downloadUtils.downloadFile(RetroUtil.BASEURL + "/ZIP/DOC/" + fileName, new MyDownloadListener() {
            @Override
            public void onProgress(int currentLength) {
                pd.setProgress(currentLength);
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish(String path) {
                // The path is stored under the id of the item that started this download. All
                // three lists are redrawn because that id may belong to any of them.
                SharedPreferences.Editor editor = sp.edit();
                editor.putString(downloadFileId, path);
                editor.commit();
                pd.dismiss();
                // The fragment's view may be gone by the time the download ends. The path is still
                // stored, but the lists are not rebuilt.
                if (getView() == null) {
                    return;
                }
                showAttachment();
                showContractAttachment();
                showSaleOrderAttachment();
            }

            @Override
            public void onFailure(String errorInfo) {
                // On failure no path is stored, so a later tap on the same row requests the file
                // again.
                pd.dismiss();
                // The dialog's context is used for the toast instead of getActivity().
                Toast.makeText(pd.getContext(), "下载失败", Toast.LENGTH_SHORT).show();
            }
        });
    }




}
