/*
 * Shows one contract record in a detail screen: the header fields, a list of product rows and a
 * list of attachments. onCreateView reads the request name, record id and approval info from the
 * fragment arguments, then calls loadFirstData, which sends sourceId through
 * getDataWithCommonMethod. loadDataSuccess handles two reply shapes. A reply whose data map has no
 * "flag" fills the screen. A reply with "flag" is the answer to an attachment request and starts a
 * download. The SharedPreferences file "FileLocalPathInfo" maps attachment ids to local file
 * paths; the download callbacks, the delete dialog and showAttachment all read or write it. The
 * fileId field carries the tapped attachment's id from the click handlers to the later download
 * callback.
 */
package com.example.xiaojin20135.topsprosys.crm.fragment.Crm;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.util.DownLoadCallBack;
import com.example.xiaojin20135.topsprosys.util.DownLoadFileUtils;
import com.example.xiaojin20135.topsprosys.util.OpenFileOAUtils;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Each row of the recycler list is a raw Map for one product line of the contract; MyHolder binds
 * it.
 */
public class ContractFragment extends TinyRecycleFragment<Map> {

    @BindView(R.id.tv_row_comment)
    TextView tvComment;
    @BindView(R.id.lvAttachment)
    ListView lvAttachment;
    @BindView(R.id.ll_due_date)
    LinearLayout ll_due_date;

    //通过什么方法访问到的详情页面
    private String methodName = "";
    /**
     * Record id sent as "sourceId" in the detail request; it is read from the arguments in init.
     */
    private String sourceId = "";
    //审批意见
    private String approvalOpinionInfo = "";
    //审批流程的state(1未审批)
    private String state = "";
    private List<String> imagelist = new ArrayList<>();
    /**
     * Attachment maps from the detail reply's "fileList"; showAttachment replaces this list with
     * the result of CommonUtil.addFileListMap.
     */
    private List<Map> fileList = new ArrayList<>();
    Unbinder unbinder;
    /**
     * Set in onAttach and used by showAttachment, the delete dialog and both download callbacks,
     * so those only work after the fragment is attached.
     */
    private SharedPreferences sp;

    @BindView(R.id.llAttachment)
    LinearLayout llAttachment;
    @BindView(R.id.llApprovalOpinion)
    LinearLayout llApprovalOpinion;
    @BindView(R.id.tvApprovalOpinion)
    TextView tvApprovalOpinion;
    @BindView(R.id.base_rvList)
    RecyclerView baseRvList;

    //单据编号
    @BindView(R.id.tvDocno)
    TextView tvDocno;
    //制单人
    @BindView(R.id.tvDispUserId)
    TextView tvDispUserId;
    //制单日期
    @BindView(R.id.tvDocDate)
    TextView tvDocDate;
    //申请部门
    @BindView(R.id.tvApplyDept)
    TextView tvApplyDept;
    //客户
    @BindView(R.id.tvCustomer)
    TextView tvCustomer;
    //客户联系人
    @BindView(R.id.tvCustomerContacts)
    TextView tvCustomerContacts;
    //联系人电话
    @BindView(R.id.tvCustomerPhone)
    TextView tvCustomerPhone;
    //合同名称
    @BindView(R.id.tvContractName)
    TextView tvContractName;
    //合同编号
    @BindView(R.id.tvContractNumber)
    TextView tvContractNumber;
    //合同金额
    @BindView(R.id.tvContractMoney)
    TextView tvContractMoney;
    //质保金额
    @BindView(R.id.tvGuaranteeMoney)
    TextView tvGuaranteeMoney;
    //签订日期
    @BindView(R.id.tvSignDate)
    TextView tvSignDate;
    //质保金到期日
    @BindView(R.id.tvDueDate)
    TextView tvDueDate;
    //是否外包
    @BindView(R.id.tvIsOutsource)
    TextView tvIsOutsource;
    //外包明细
    @BindView(R.id.tvOutsourceDetail)
    TextView tvOutsourceDetail;

    @BindView(R.id.tvPaymentType)
    TextView tvPaymentType;

    @BindView(R.id.contracDispistemplate)
    TextView contracDispistemplate;

    @BindView(R.id.contracDispbilltypeismatched)
    TextView contracDispbilltypeismatched;

    @BindView(R.id.tvDispaccountperiod)
    TextView tvDispaccountperiod;

    @BindView(R.id.tvPaytype)
    TextView tvPaytype;

    @BindView(R.id.tvErpsourcecode)
    TextView tvErpsourcecode;

    @BindView(R.id.tvPayname)
    TextView tvPayname;

    @BindView(R.id.tvDispusernature)
    TextView tvDispusernature;

   @BindView(R.id.tvDispparta)
    TextView tvDispparta;

   @BindView(R.id.tvDispaccepttancenature)
    TextView tvDispaccepttancenature;

    @BindView(R.id.tvAccepttancetime)
    TextView tvAccepttancetime;
    @BindView(R.id.tvDispaccepttancebatch)
    TextView tvDispaccepttancebatch;
    @BindView(R.id.chanceCode)
    TextView chanceCode;
    @BindView(R.id.tvAccepttancenum)
    TextView tvAccepttancenum;

    @BindView(R.id.tv_customer_type)
    TextView tv_customer_type;

    //下面开票信息
    @BindView(R.id.contracKaipiaoGuanlian)
    TextView contracKaipiaoGuanlian;

    @BindView(R.id.contractBackContent)
    TextView contractBackContent;

    @BindView(R.id.tvWaibaoMoney)
    TextView tvWaibaoMoney;

    @BindView(R.id.tvWaibaoPercent)
    TextView tvWaibaoPercent;

    @BindView(R.id.contractGuanlian)
    TextView contractGuanlian;

    @BindView(R.id.contractZhibaoPercent)
    TextView contractZhibaoPercent;

    @BindView(R.id.contracType)
    TextView contracType;

    @BindView(R.id.contracRealBackDate)
    TextView contracRealBackDate;

    @BindView(R.id.contracNeedBackDate)
    TextView contracNeedBackDate;

    @BindView(R.id.contracSmDate)
    TextView contracSmDate;

    @BindView(R.id.contracReceiveDate)
    TextView contracReceiveDate;

    @BindView(R.id.contracCundangCode)
    TextView contracCundangCode;

    @BindView(R.id.tvDispHandleInfo)
    TextView tvDispHandleInfo;

    @BindView(R.id.tvContractKehuNumber)
    TextView tvContractKehuNumber;

    //获取附件的fileId
    private String fileId;
    /**
     * Rebuilt on every showAttachment call; the click listeners look items up through this adapter
     * by position.
     */
    private AttachmentAdapter attachmentAdapter;

    public ContractFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Keys are attachment ids and values are local file paths, written after a download
        // finishes and removed after a local copy is deleted.
        sp = context.getSharedPreferences("FileLocalPathInfo", Context.MODE_PRIVATE);
    }


    public static ContractFragment getInstance(BaseActivity baseActivity) {
        // Arguments are not set here, so the caller must supply them before the view is created.
        ContractFragment contractFragment = new ContractFragment();
        contractFragment.setBaseActivity(baseActivity);
        return contractFragment;
    }

    /**
     * Must run after ButterKnife.bind, because baseRvList is a bound view. It throws if the
     * fragment has no arguments Bundle.
     */
    private void init(){
        // Nested scrolling is turned off on the recycler, which sits inside the same layout as the
        // header fields and attachment list.
        baseRvList.setNestedScrollingEnabled(false);
        methodName = getArguments().getString("methodName");
        sourceId = getArguments().getString("sourceId");
        //审批意见
        approvalOpinionInfo = getArguments().getString("approvalOpinionInfo");
        state = getArguments().getString("state");
    }

    /**
     * Order matters: bind before initView and init so the bound fields exist, and init before
     * loadFirstData so methodName and sourceId are filled before the request is built.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.crm_fragment_contract, container, false);
        unbinder = ButterKnife.bind(this, view);
        super.initView(view);
        super.initEvents(view);
        init();
        loadFirstData();
        return view;
    }

    /**
     * Does nothing, so tapping a product row has no effect.
     */
    @Override
    protected void itemClick(int pos) {

    }

    /**
     * Does nothing; the whole product list arrives in the first reply.
     */
    @Override
    protected void loadMoreData() {

    }

    @Override
    protected void initItemLayout() {
        setLayoutResId(R.layout.crm_recycle_item_contract);
        setListType(0,true);
    }

    /**
     * Binds one product line. Date, integer and money keys go through their own CommonUtil
     * formatters, and the remark is passed together with its view to isDataNullAndView.
     */
    @Override
    protected void MyHolder(BaseViewHolder helper, Map item) {
        helper.setText(R.id.tv_gonghuo_state,CommonUtil.getTrimString(item,"dispSupplyContent"));
        helper.setText(R.id.tv_fahuo_date,CommonUtil.getDate(item,"lastDeliveryTime"));
        helper.setText(R.id.tv_product_name,CommonUtil.getTrimString(item,"itemName"));
        helper.setText(R.id.tv_product_big_type,CommonUtil.getTrimString(item,"dispProductBigType"));
        helper.setText(R.id.tv_product_number,CommonUtil.getIntStringValue(item,"qty"));
        helper.setText(R.id.tv_product_price,CommonUtil.getMoney(item,"price"));
        helper.setText(R.id.tv_money,CommonUtil.getMoney(item,"money"));
        helper.setText(R.id.tv_row_comment,CommonUtil.isDataNullAndView(item,"description",(TextView) helper.getView(R.id.tv_row_comment)));
    }

    /**
     * Builds a one-entry map {"sourceId": sourceId} and sends it under methodName; loadDataSuccess
     * receives the reply.
     */
    @Override
    protected void loadFirstData() {
        Map map = new HashMap<>();
        map.put("sourceId",sourceId);
        getDataWithCommonMethod(methodName,map);
    }

    /**
     * Handles both reply shapes. If obj is null, has no action result, or reports no success, the
     * screen is left as it is.
     */
    @Override
    public void loadDataSuccess(Object obj) {
        super.loadDataSuccess(obj);
        ResponseBean responseBean = (ResponseBean) obj;
        if(responseBean != null){
            if(responseBean.getActionResult() != null){
                // 获取了结果
                if(responseBean.getActionResult().getSuccess()){
                    // 是否获取外部访问的附件信息
                    Map map = responseBean.getDataMap();
                    // A missing data map or a missing "flag" key marks a detail reply. A present
                    // "flag" marks an attachment-load reply from the tap handler in
                    // showAttachment.
                    if(map == null || map.get("flag") == null){
                        // 不是获取附件
                        List<Map> listMap = responseBean.getListDataMap();
                        // Header fields and attachments are filled only from a non-empty map. The
                        // product list below is still handled even when the map is null.
                        if(map != null && map.size() > 0){
                            showData(map);
                            if(map.get("fileList") != null){
                                fileList = (List<Map>) map.get("fileList");
                                // When "fileList" is present but empty, the attachment section is
                                // removed the same way as when the key is missing.
                                if(fileList.size() > 0){
                                    showAttachment();
                                }else{
                                    //隐藏附件
                                    CommonUtil.deleteView(llAttachment);
                                }
                            }else{
                                //隐藏附件
                                CommonUtil.deleteView(llAttachment);
                            }
                        }
                        // With no product rows, setEmpty is called instead of showList.
                        if(listMap != null && listMap.size() > 0){
                            showList(listMap);
                        }else {
                            setEmpty();
                        }
                    }else{
                        // 获取的是附件
                        if((Boolean)map.get("flag")){
                            // 下载成功
                            downLoadFile(map.get("content").toString());
                        }else{
                            Toast.makeText(getActivity(),map.get("content").toString(),Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        }
    }

    /**
     * Fills every header view from the detail map. It also sets the colouring, the visibility of
     * the due-date row and the approval opinion section from the values it reads.
     */
    private void showData(Map map){

        //如果这个值中含有D则是外包
         if(CommonUtil.isDataNull(map,"dispCategory").contains("D")){

            // When the category contains "D", the two values are compared as the strings returned
            // by isDataNull. For example, contractMoney "100000" and outAmount "80000" differ, so
            // both money views turn red; equal strings leave their colours unchanged.
            if (!CommonUtil.isDataNull(map,"contractMoney").equals(CommonUtil.isDataNull(map,"outAmount"))){
                tvWaibaoMoney.setTextColor(getResources().getColor(R.color.red));
                tvContractMoney.setTextColor(getResources().getColor(R.color.red));
            }
        }
        //客户编号
        tvContractKehuNumber.setText(CommonUtil.isDataNullAndView(map,"customerNumber",tvContractKehuNumber));
        //存档编号
        contracCundangCode.setText(CommonUtil.isDataNullAndView(map,"archiveNumber",contracCundangCode));
        //客户开票资料已齐全
        tvDispHandleInfo.setText(CommonUtil.isDataNullAndView(map,"handleInfo",tvDispHandleInfo));
        //收到合同的日期
        contracReceiveDate.setText(CommonUtil.getDateAndview(map,"receiveDate",contracReceiveDate));
        //扫描审批通过时间
        contracSmDate.setText(CommonUtil.getDateAndview(map,"scanPassTime",contracSmDate));
        //需要反还时间
        contracNeedBackDate.setText(CommonUtil.getDateAndview(map,"requireTime",contracNeedBackDate));
        //实际返还时间
        contracRealBackDate.setText(CommonUtil.getDateAndview(map,"RealTime",contracRealBackDate));
        //合同模式
        contracType.setText(CommonUtil.isDataNullAndView(map,"dispCategory",contracType));
        //质保比例
        contractZhibaoPercent.setText(CommonUtil.isDataNullAndView(map,"warrantyRate",contractZhibaoPercent));
        //关联合同
        contractGuanlian.setText(CommonUtil.isDataNullAndView(map,"relateContact",contractGuanlian));
        //外包比例
        tvWaibaoPercent.setText(CommonUtil.isDataNullAndView(map,"outRate",tvWaibaoPercent));
        //外包金额
        tvWaibaoMoney.setText(CommonUtil.getMoneyAndview(map,"outAmount",tvWaibaoMoney));
        //合同返还情况
        contractBackContent.setText(CommonUtil.isDataNullAndView(map,"backInfo",contractBackContent));
        //是否可开票
        contracKaipiaoGuanlian.setText(CommonUtil.isDataNullAndView(map,"dispBindable",contracKaipiaoGuanlian));
        //客户类型
        tv_customer_type.setText(CommonUtil.isDataNullView(map,"dispCustomerCategory",tv_customer_type));
        //单据编号
        tvDocno.setText(CommonUtil.isDataNullAndView(map,"docNo",tvDocno));
        //制单人
        tvDispUserId.setText(CommonUtil.isDataNullAndView(map,"dispUserId",tvDispUserId));
        //制单日期
        tvDocDate.setText(CommonUtil.getDateAndview(map,"docDate",tvDocDate));
        //申请部门
        tvApplyDept.setText(CommonUtil.isDataNullAndView(map,"dispDeptId",tvApplyDept));
        //客户
        tvCustomer.setText(CommonUtil.isDataNullAndView(map,"customerName",tvCustomer));
        //客户联系人
        tvCustomerContacts.setText(CommonUtil.isDataNullAndView(map,"contact",tvCustomerContacts));
        //联系人电话
        tvCustomerPhone.setText(CommonUtil.isDataNullAndView(map,"contactTel",tvCustomerPhone));
        //合同名称
        tvContractName.setText(CommonUtil.isDataNullAndView(map,"contractName",tvContractName));
        //合同编号
        tvContractNumber.setText(CommonUtil.isDataNullAndView(map,"contractCode",tvContractNumber));
        //合同金额
        tvContractMoney.setText(CommonUtil.getMoneyAndview(map,"contractMoney",tvContractMoney));
        //质保金额
        tvGuaranteeMoney.setText(CommonUtil.getMoneyAndview(map,"warrantyMoney",tvGuaranteeMoney));
        //在质保金的值为0表示没有到期日期

        if (!CommonUtil.getTrimString(map, "warrantyMoney").equals("")) {
            // The due-date row shows only for a non-zero warranty amount. For example, "0" or
            // "0.00" parses to 0 and hides the row, "1500" shows it, and a blank or missing value
            // hides it in the else branch. A non-numeric value throws NumberFormatException.
            if (Double.parseDouble(map.get("warrantyMoney").toString()) == 0) {
                ll_due_date.setVisibility(View.GONE);
            } else {
                ll_due_date.setVisibility(View.VISIBLE);
            }
        } else {
            ll_due_date.setVisibility(View.GONE);
        }

        //签订日期
        tvSignDate.setText(CommonUtil.getDateAndview(map,"signDate",tvSignDate));
        //质保金到期日
        tvDueDate.setText(CommonUtil.getDateAndview(map,"warrantyDate",tvDueDate));
        //是否外包
        tvIsOutsource.setText(CommonUtil.isDataNullAndView(map,"dispOutsource",tvIsOutsource));
        //备注
        tvComment.setText(CommonUtil.isDataNullAndView(map,"description",tvComment));
        //外包明细
        tvOutsourceDetail.setText(CommonUtil.isDataNullAndView(map,"outsourceDetail",tvOutsourceDetail));
        //是否是模板
        contracDispistemplate.setText(CommonUtil.isDataNullAndView(map,"dispIsTemplate",contracDispistemplate));
        //单据类型是否匹配
        contracDispbilltypeismatched.setText(CommonUtil.isDataNullAndView(map,"dispBillTypeIsMatched",contracDispbilltypeismatched));
        //账期
        tvDispaccountperiod.setText(CommonUtil.isDataNullAndView(map,"dispAccountPeriod",tvDispaccountperiod));
        //付款方式
        tvPaytype.setText(CommonUtil.isDataNullAndView(map,"payType",tvPaytype));
        //ERP来源编号
        tvErpsourcecode.setText(CommonUtil.isDataNullAndView(map,"erpSourceCode",tvErpsourcecode));
        //付款方
        tvPayname.setText(CommonUtil.isDataNullAndView(map,"payName",tvPayname));
        //最终用户性质
        tvDispusernature.setText(CommonUtil.isDataNullAndView(map,"dispUserNature",tvDispusernature));
        //置业集团合同签约甲方
        tvDispparta.setText(CommonUtil.isDataNullAndView(map,"dispPartyA",tvDispparta));
        //验收性质
        tvDispaccepttancenature.setText(CommonUtil.isDataNullAndView(map,"dispAcceptanceNature",tvDispaccepttancenature));
        //验收时长
        tvAccepttancetime.setText(CommonUtil.isDataNullAndView(map,"acceptanceTime",tvAccepttancetime));
        //验收批次
        tvDispaccepttancebatch.setText(CommonUtil.isDataNullAndView(map,"dispAcceptanceBatch",tvDispaccepttancebatch));
        //验收次数
        tvAccepttancenum.setText(CommonUtil.isDataNullAndView(map,"acceptanceNum",tvAccepttancenum));

        // A blank opportunity code is replaced by a fixed placeholder text shown in red.
        if (!CommonUtil.getTrimString(map,"chanceCode").equals("")) {
            chanceCode.setText(CommonUtil.getTrimString(map,"chanceCode"));
        } else {
            chanceCode.setText("未填写机会点编号");
            chanceCode.setTextColor(Color.RED);
        }

        // For example, state "1" removes the opinion section. Any other state shows it only when
        // approvalOpinionInfo is non-empty, prefixed with the label text.
        if(CommonUtil.getIntValue(state) == 1){
            // 未审批
            CommonUtil.deleteView(llApprovalOpinion);
        }else{
            // 已审批
            if(approvalOpinionInfo.equals("")){
                CommonUtil.deleteView(llApprovalOpinion);
            }else{
                tvApprovalOpinion.setText("审批意见："+ approvalOpinionInfo);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind the bound view fields are null, which is why the download callback checks
        // lvAttachment before refreshing.
        unbinder.unbind();
    }

    /**
     * Called again after each change to sp (download finished or local copy deleted), so the
     * adapter is rebuilt from fileList run once more through addFileListMap with the current
     * preferences.
     */
    private void showAttachment(){
        //更改附件信息
        fileList = CommonUtil.addFileListMap(fileList,sp);
        attachmentAdapter = new AttachmentAdapter(getActivity());
        attachmentAdapter.setListItems(fileList);
        lvAttachment.setAdapter(attachmentAdapter);
        lvAttachment.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap opens the local copy if the item has a "FileLocalPath"; otherwise it asks
                // the server for the file, and the reply returns through loadDataSuccess with
                // "flag".
                Map selMap = attachmentAdapter.getItem(position);

                Map mapFile = new HashMap<>();
                // fileId is a field, not a local, because the download reads it later to save
                // the local path. An item without "id" throws here.
                fileId = selMap.get("id").toString();
                String fileLocalPath = CommonUtil.getTrimString(selMap,"FileLocalPath");
                if(!fileLocalPath.equals("")){
                    OpenFileOAUtils.openFile(getActivity(),fileLocalPath);
                }else{
                    // The request sends the id under "Id", converted by numberConvert, plus the
                    // item's "sourceType" unchanged.
                    mapFile.put("Id",CommonUtil.numberConvert(fileId));
                    mapFile.put("sourceType",selMap.get("sourceType"));
                    getDataWithCommonMethod(RetroUtil.mobileLoadFileAction_loadTechFile,mapFile);
                }
            }
        });

        // A long press offers deletion only when a local copy exists. It returns true in every
        // case, which consumes the long press so no ordinary tap is reported for it.
        lvAttachment.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                Map selMap = attachmentAdapter.getItem(position);
                // Set before the dialog opens; the confirm handler reads the field when the button
                // is pressed, so it removes whatever id the field holds at that moment.
                fileId = selMap.get("id").toString();
                String fileLocalPath = CommonUtil.getTrimString(selMap,"FileLocalPath");
                if(!fileLocalPath.equals("")){
                    //询问是否删除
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
                                    // The preference entry is removed only when the file deletion
                                    // reports success; on failure the mapping stays and a toast is
                                    // shown.
                                    Boolean flag = Boolean.valueOf(CommonUtil.deleteFile(fileLocalPath));
                                    if(flag){

                                        SharedPreferences.Editor editor = sp.edit();
                                        editor.remove(fileId);
                                        // commit writes synchronously, so showAttachment right
                                        // after sees the entry already removed.
                                        editor.commit();

                                        showAttachment();
                                        Toast.makeText(getActivity(),"删除成功",Toast.LENGTH_SHORT).show();
                                    }else{
                                        Toast.makeText(getActivity(),"删除失败，文件可能不存在！",Toast.LENGTH_SHORT).show();
                                    }
                                    dialog.dismiss();
                                }
                            }).create().show();
                }
                return true;
            }
        });
    }

    /**
     * 下载外部附件并显示
     */
    public void downLoadFile(String fileName){

        // The field is copied into a local now, because another tap can overwrite fileId before
        // the callback fires.
        final String downloadFileId = fileId;
        // For example, a fileName of "a.pdf" gives BASEURL + "/ZIP/DOC/a.pdf"; the same name is
        // passed on as the local file name.
        String url = RetroUtil.BASEURL + "/ZIP/DOC/" + fileName;
        DownLoadFileUtils downLoadFileUtils = new DownLoadFileUtils();
        downLoadFileUtils.downloadFile(getActivity(), url, fileName,new DownLoadCallBack() {
            @Override
            public void downLoadFinish(String filePath) {

                // The path is stored under the fileId held when this download started.
                SharedPreferences.Editor editor = sp.edit();
                // 把本地附件的路径保存
                editor.putString(downloadFileId,filePath);
                // commit is synchronous, so the new path is already stored when showAttachment
                // rebuilds the list from sp.
                editor.commit();
                //显示附件
                Observable
                        .just(1)
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Integer>() {
                            @Override
                            public void accept(Integer s) throws Exception {
                                // lvAttachment is null once onDestroyView has unbound the views,
                                // so the refresh is skipped if the screen has gone.
                                if (lvAttachment != null) {
                                    showAttachment();
                                }
                            }
                        });
                // 打开本地文件
                OpenFileOAUtils.openFile(getActivity(), filePath);
            }
        });
    }

    /**
     * Another download route: it uses DownloadUtils and a horizontal progress dialog, and on
     * completion stores the path, refreshes the list and opens the file.
     */
    public void download(String fileName){

        // The dialog is dismissed in onFinish or onFailure.
        final ProgressDialog pd = new ProgressDialog(getActivity());
        pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pd.setMessage("正在下载中，请稍后");
        pd.show();

        String url = RetroUtil.BASEURL + "/ZIP/DOC/" + fileName;
        new DownloadUtils(RetroUtil.BASEURL).downloadFile(url, new MyDownloadListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onProgress(int progress) {
                // The value from the listener is passed straight to the dialog, whose default
                // maximum is 100.
                pd.setProgress(progress);
            }

            @Override
            public void onFinish(String path) {

                // Unlike downLoadFile, this reads the fileId field at completion time, so a tap
                // made during the download changes the key the path is saved under.
                SharedPreferences.Editor editor = sp.edit();
                // 把本地附件的路径保存
                editor.putString(fileId,path);
                editor.commit();

                pd.dismiss();
                //显示附件
                showAttachment();
                // 打开本地文件
                OpenFileOAUtils.openFile(getActivity(), path);
            }

            @Override
            public void onFailure(String errorInfo) {
                // The dialog is closed before the error text from the listener is shown as a
                // toast.
                pd.dismiss();
                Toast.makeText(getActivity(),errorInfo,Toast.LENGTH_SHORT).show();
            }
        });

    }

}
