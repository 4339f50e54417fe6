/*
 * Shows one contract record in a fragment. It fetches the record by the action in methodName with
 * sourceId, fills the detail views, lists the product rows in the recycler, and lists attachments
 * that can be opened, downloaded or deleted. One callback, loadDataSuccess, handles two kinds of
 * reply: a detail reply fills the page, while a reply carrying "flag" answers an attachment
 * request made from showAttachment. The SharedPreferences file "FileLocalPathInfo" maps each
 * attachment id to a downloaded local path, and the fileId field links a tapped attachment to its
 * later download. A department multi-choice dialog keeps its check state in three parallel lists
 * and publishes the confirmed codes in existBodyStateCodes.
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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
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
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Each recycler row is one raw Map from the reply's list data, and MyHolder reads it by key.
 */
public class ContractDeptFragment extends TinyRecycleFragment<Map> {

    @BindView(R.id.baseRvList)
    RecyclerView baseRvList;
    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    LinearLayout llApprovalOpinion;
    LinearLayout susheLl;
    @BindView(R.id.tv_approval_opinion)
    TextView tvApprovalOpinion;
    @BindView(R.id.chance_code)
    TextView chanceCode;

    @BindView(R.id.tv_docno)
    TextView tvDocno;
    @BindView(R.id.tv_disp_user_id)
    TextView tvDispUserId;
    @BindView(R.id.tv_doc_date)
    TextView tvDocDate;
    @BindView(R.id.tv_apply_dept)
    TextView tvApplyDept;
    @BindView(R.id.tv_dispHandleInfo)
    TextView tvDispHandleInfo;
    @BindView(R.id.tv_payment_type)
    TextView tvPaymentType;
    @BindView(R.id.tv_customer_type)
    TextView tv_customer_type;
    @BindView(R.id.tv_customer)
    TextView tvCustomer;
    @BindView(R.id.tv_customer_contacts)
    TextView tvCustomerContacts;
    @BindView(R.id.tv_customer_phone)
    TextView tvCustomerPhone;
    @BindView(R.id.tv_contract_name)
    TextView tvContractName;
    @BindView(R.id.tv_contract_number)
    TextView tvContractNumber;
    @BindView(R.id.tv_contract_money)
    TextView tvContractMoney;
    @BindView(R.id.tv_contract_kehu_number)
    TextView tvContractKehuNumber;
    @BindView(R.id.tv_guarantee_money)
    TextView tvGuaranteeMoney;
    @BindView(R.id.tv_sign_date)
    TextView tvSignDate;
    @BindView(R.id.tv_disp_due_date)
    TextView tvDueDate;
    @BindView(R.id.tv_disp_comment)
    TextView tvComment;
    @BindView(R.id.contract_receive_date)
    TextView contracReceiveDate;
    @BindView(R.id.contract_sm_date)
    TextView contracSmDate;
    @BindView(R.id.contract_need_back_date)
    TextView contracNeedBackDate;
    @BindView(R.id.contract_real_back_date)
    TextView contracRealBackDate;
    @BindView(R.id.contract_cundang_code)
    TextView contracCundangCode;
    @BindView(R.id.contract_type)
    TextView contracType;
    @BindView(R.id.contract_zhibao_percent)
    TextView contractZhibaoPercent;
    @BindView(R.id.contract_guanlian)
    TextView contractGuanlian;
    @BindView(R.id.contract_waibao_percent)
    TextView tvWaibaoPercent;
    @BindView(R.id.contract_outsource_detail)
    TextView tvOutsourceDetail;
    @BindView(R.id.contract_waibao_money)
    TextView tvWaibaoMoney;
    @BindView(R.id.contract_back_content)
    TextView contractBackContent;
    @BindView(R.id.contract_kaipiao_guanlian)
    TextView contracKaipiaoGuanlian;
    @BindView(R.id.contract_disp_outsource)
    TextView tvIsOutsource;
    @BindView(R.id.ll_due_date)
    LinearLayout ll_due_date;


    ListView lvAttachment;

    private AttachmentAdapter attachmentAdapter;

    @BindView(R.id.car_record_dept_click)
    public EditText carRecordDeptClick;
    LinearLayout llAttachment;

    /**
     * Department entries, each with "code" and "name" keys, as delivered in "approvalDeptslist";
     * position i here matches position i in seletBodystrs and bushiSeletBodystrs.
     */
    ArrayList<Map<String,String>> selectDeptList = new ArrayList<>();
    private List<String> seletBodystrs = new ArrayList<>();
    /**
     * Checked flag per department; all start false when a department list arrives and are
     * rewritten only when the dialog is confirmed.
     */
    private List<Boolean> bushiSeletBodystrs = new ArrayList<>();

    /**
     * Request action name taken from the arguments; loadFirstData sends it together with sourceId.
     */
    private String methodName = "";

    private String sourceId = "";

    private String approvalOpinionInfo = "";

    private String state = "";

    private List<String> imagelist = new ArrayList<>();

    /**
     * Attachment maps from the last detail reply; showAttachment enriches them with local paths
     * before display.
     */
    private List<Map> fileList = new ArrayList<>();

    /**
     * Working buffers for one confirm of the department dialog; they are built with a leading
     * comma and reset each time the dialog opens.
     */
    private String selectBodyStateCods = "";
    private String selectBodyStateNames = "";

    /**
     * Comma-joined codes of the last confirmed department selection, without a leading comma, for
     * example "A,B"; it is empty when nothing is selected.
     */
    public String existBodyStateCodes = "";

    private String existBodyStateNames = "";

    /**
     * Store of attachment id to local file path, shared by showAttachment, both download methods
     * and the delete action.
     */
    private SharedPreferences sp;
    /**
     * Id of the attachment last tapped or long-pressed. The download that follows a tap stores its
     * result under this id.
     */
    private String fileId;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The store is opened at attach time, so it exists before onCreateView starts the first
        // request whose reply reaches showAttachment.
        sp = context.getSharedPreferences("FileLocalPathInfo", Context.MODE_PRIVATE);
    }


    /**
     * Each call creates a new instance. The caller must also set arguments holding
     * methodName, sourceId, approvalOpinionInfo and state before the view is created, since init
     * reads them.
     */
    public static ContractDeptFragment getInstance(BaseActivity baseActivity) {
        ContractDeptFragment contractFragment = new ContractDeptFragment();
        contractFragment.setBaseActivity(baseActivity);
        return contractFragment;
    }


    /**
     * Must run after ButterKnife.bind, because it touches a bound view. Each value is null when
     * its key is missing, and approvalOpinionInfo is later used with equals in showData.
     */
    private void init() {
        // Disabling nested scrolling lets the product list scroll together with the enclosing
        // layout instead of handling scroll gestures itself.
        baseRvList.setNestedScrollingEnabled(false);
        methodName = getArguments().getString("methodName");
        sourceId = getArguments().getString("sourceId");
        approvalOpinionInfo = getArguments().getString("approvalOpinionInfo");
        state = getArguments().getString("state");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.crm_dept_fragment_contract, container, false);
        // Binding comes first, so the base initView and the later steps see the annotated views
        // already filled.
        unbinder = ButterKnife.bind(this, view);
        super.initView(view);
        super.initEvents(view);
        // init must come before loadFirstData; otherwise the request would go out with the empty
        // default methodName and sourceId.
        init();
        loadFirstData();
        return view;
    }

    @Override
    protected void initItemLayout() {
        // Sets the row layout used for the product lines rendered by MyHolder.
        setLayoutResId(R.layout.crm_recycle_item_contract);
        setListType(0, true);
    }

    @Override
    protected void MyHolder(BaseViewHolder baseViewHolder, Map map) {
        baseViewHolder.setText(R.id.tv_gonghuo_state, CommonUtil.getTrimString(map, "dispSupplyContent"));
        baseViewHolder.setText(R.id.tv_fahuo_date, CommonUtil.getDate(map, "lastDeliveryTime"));
        baseViewHolder.setText(R.id.tv_product_name, CommonUtil.getTrimString(map, "itemName"));
        baseViewHolder.setText(R.id.tv_product_big_type, CommonUtil.getTrimString(map, "dispProductBigType"));
        baseViewHolder.setText(R.id.tv_product_number, CommonUtil.getIntStringValue(map, "qty"));
        baseViewHolder.setText(R.id.tv_product_price, CommonUtil.getMoney(map, "price"));
        baseViewHolder.setText(R.id.tv_money, CommonUtil.getMoney(map, "money"));
        baseViewHolder.setText(R.id.tv_row_comment, CommonUtil.isDataNullAndView(map, "description", (TextView) baseViewHolder.getView(R.id.tv_row_comment)));
    }

    @Override
    protected void loadFirstData() {
        // Sends only sourceId. The result comes back through loadDataSuccess, which fills both the
        // header views and the list.
        HashMap<String, Object> map = new HashMap<>();
        map.put("sourceId", sourceId);
        getDataWithCommonMethod(methodName, map);
    }

    @Override
    protected void loadMoreData() {
    }

    @Override
    protected void itemClick(int position) {
    }

    /**
     * 在基类中，拿到从基类传递过来的直接显示在ui上的数据，在这里进一步加工显示
     * @param responseObj
     */
    @Override
    public void loadDataSuccess(Object responseObj) {
        super.loadDataSuccess(responseObj);
        ResponseBean responseBean = (ResponseBean) responseObj;
        if (responseBean != null) {
            if (responseBean.getActionResult()!= null) {
                if (responseBean.getActionResult().getSuccess()) {
                    Map listMap = responseBean.getDataMap();
                    // When present, the department list is replaced, and its names and checked
                    // flags rebuild the two parallel lists. Those lists must keep the same length
                    // and order as selectDeptList, because alertBodyStates indexes all three with
                    // the same position.
                    if(listMap.get("approvalDeptslist")!=null) {
                        selectDeptList= (ArrayList<Map<String, String>>) listMap.get("approvalDeptslist");
                        seletBodystrs.clear();
                        bushiSeletBodystrs.clear();
                        for(Map<String, String> map : selectDeptList) {
                            seletBodystrs.add(map.get("name"));
                            bushiSeletBodystrs.add(false);
                        }
                    }
                    // A missing "flag" marks a detail reply. A present flag marks the reply to the
                    // attachment load request sent from showAttachment's tap handler.
                    if(listMap.get("flag")==null) {
                        // Product rows arrive separately from the header map. An empty or absent
                        // list shows the base class's empty state.
                        List<Map> dataList = responseBean.getListDataMap();
                        if (listMap != null&&listMap.size()>0) {
                            showData(listMap);
                            //显示附件信息
                            if(listMap.get("fileList")!=null){
                                fileList = (List<Map>) listMap.get("fileList");
                                if(fileList.size()>0) {
                                    showAttachment();
                                }else{
                                    CommonUtil.deleteView(llAttachment);
                                }
                            }else{
                                CommonUtil.deleteView(llAttachment);
                            }
                        }
                        if (dataList != null && dataList.size() > 0) {
                            showList(dataList);
                        } else {
                            setEmpty();
                        }
                    }else{
                        // A true flag means "content" holds the server file name to fetch. A false
                        // flag means "content" holds a message, which is shown as a toast.
                        if((Boolean)listMap.get("flag")){
                            downLoadFile(listMap.get("content").toString());
                        }else{
                            Toast.makeText(getActivity(), listMap.get("content").toString(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        }
    }

    private void showData(Map listMap) {
        // For a category containing "D", both money views turn red when contract money and
        // outsourced amount differ. The check compares the strings from isDataNull, so the match
        // is by text, not by number.
        if(CommonUtil.isDataNull(listMap,"dispCategory").contains("D")){
            if(!CommonUtil.isDataNull(listMap,"contractMoney").equals(CommonUtil.isDataNull(listMap,"outAmount"))){
                tvWaibaoMoney.setTextColor(getResources().getColor(R.color.red));
                tvContractMoney.setTextColor(getResources().getColor(R.color.red));
            }
        }
        tvDispHandleInfo.setText(CommonUtil.isDataNullAndView(listMap, "handleInfo",tvDispHandleInfo));
        contracCundangCode.setText(CommonUtil.isDataNullAndView(listMap, "archiveNumber",contracCundangCode));
        tvPaymentType.setText(CommonUtil.isDataNullAndView(listMap, "paymentInfo",tvPaymentType));
        tvContractKehuNumber.setText(CommonUtil.isDataNullAndView(listMap, "customerNumber",tvContractKehuNumber));
        contracReceiveDate.setText(CommonUtil.getDateAndview(listMap, "receiveDate",contracReceiveDate));
        contracSmDate.setText(CommonUtil.getDateAndview(listMap, "scanPassTime",contracSmDate));
        contracNeedBackDate.setText(CommonUtil.getDateAndview(listMap, "requireTime",contracNeedBackDate));
        contracRealBackDate.setText(CommonUtil.getDateAndview(listMap, "RealTime",contracRealBackDate));
        contracType.setText(CommonUtil.isDataNullAndView(listMap, "dispCategory",contracType));
        contractZhibaoPercent.setText(CommonUtil.isDataNullAndView(listMap, "warrantyRate",contractZhibaoPercent));
        contractGuanlian.setText(CommonUtil.isDataNullAndView(listMap, "relateContact",contractGuanlian));
        tvWaibaoPercent.setText(CommonUtil.isDataNullAndView(listMap, "outRate",tvWaibaoPercent));
        tvWaibaoMoney.setText(CommonUtil.getMoneyAndview(listMap, "outAmount",tvWaibaoMoney));
        contractBackContent.setText(CommonUtil.isDataNullAndView(listMap, "backInfo",contractBackContent));
        contracKaipiaoGuanlian.setText(CommonUtil.isDataNullAndView(listMap, "dispBindable",contracKaipiaoGuanlian));
        tv_customer_type.setText(CommonUtil.isDataNullView(listMap,"dispCustomerCategory",tv_customer_type));
        tvDocno.setText(CommonUtil.isDataNullAndView(listMap, "docNo",tvDocno));
        tvDispUserId.setText(CommonUtil.isDataNullAndView(listMap, "dispUserId",tvDispUserId));
        tvDocDate.setText(CommonUtil.getDateAndview(listMap, "docDate",tvDocDate));
        tvApplyDept.setText(CommonUtil.isDataNullAndView(listMap, "dispDeptId",tvApplyDept));
        tvCustomer.setText(CommonUtil.isDataNullAndView(listMap, "customerName",tvCustomer));
        tvCustomerContacts.setText(CommonUtil.isDataNullAndView(listMap, "contact",tvCustomerContacts));
        tvCustomerPhone.setText(CommonUtil.isDataNullAndView(listMap, "contactTel",tvCustomerPhone));
        tvContractName.setText(CommonUtil.isDataNullAndView(listMap, "contractName",tvContractName));
        tvContractNumber.setText(CommonUtil.isDataNullAndView(listMap, "contractCode",tvContractNumber));
        tvContractMoney.setText(CommonUtil.getMoneyAndview(listMap, "contractMoney",tvContractMoney));
        tvGuaranteeMoney.setText(CommonUtil.getMoneyAndview(listMap, "warrantyMoney",tvGuaranteeMoney));
        // The warranty due-date row shows only when warrantyMoney is non-blank and parses to a
        // non-zero number. For example, "0" or "0.00" hides it and "500" shows it. A non-numeric
        // value makes parseDouble throw.
        if(!CommonUtil.getTrimString(listMap,"warrantyMoney").equals("")) {
            if ((Double.parseDouble(listMap.get("warrantyMoney").toString())) == 0.0) {
                ll_due_date.setVisibility(View.GONE);
            }else{
                ll_due_date.setVisibility(View.VISIBLE);
            }
        } else {
            ll_due_date.setVisibility(View.GONE);
        }
        tvSignDate.setText(CommonUtil.getDateAndview(listMap, "signDate",tvSignDate));
        tvDueDate.setText(CommonUtil.getDateAndview(listMap, "warrantyDate",tvDueDate));
        tvIsOutsource.setText(CommonUtil.isDataNullAndView(listMap, "dispOutsource",tvIsOutsource));
        tvComment.setText(CommonUtil.isDataNullAndView(listMap, "description",tvComment));
        tvOutsourceDetail.setText(CommonUtil.isDataNullAndView(listMap, "outsourceDetail",tvOutsourceDetail));
        // When the chance code is blank, a red placeholder saying the code is not filled in
        // replaces it, so the missing value stands out.
        if (!CommonUtil.getTrimString(listMap, "chanceCode").equals("")) {
            chanceCode.setText(CommonUtil.getTrimString(listMap, "chanceCode"));
        } else {
            chanceCode.setText("未填写机会点编号");
            chanceCode.setTextColor(Color.RED);
        }
        // When state is 1, the approval-opinion row is removed and the row in susheLl is shown.
        // For any other state, that row is hidden and the opinion appears only when
        // approvalOpinionInfo is non-empty.
        if (CommonUtil.getIntValue(state) == 1) {
            CommonUtil.deleteView(llApprovalOpinion);
            susheLl.setVisibility(View.VISIBLE);
        } else {
            susheLl.setVisibility(View.GONE);
            if (approvalOpinionInfo.equals("")) {
                CommonUtil.deleteView(llApprovalOpinion);
            } else {
                tvApprovalOpinion.setText("审批意见：" + approvalOpinionInfo);
            }
        }
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    //显示附件信息
    private void showAttachment() {
        fileList = CommonUtil.addFileListMap(fileList,sp);
        attachmentAdapter = new AttachmentAdapter(getActivity());
        attachmentAdapter.setListItems(fileList);
        lvAttachment.setAdapter(attachmentAdapter);
        lvAttachment.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                Map fileMap = attachmentAdapter.getItem(position);
                Map tempMap = new HashMap();
                // Kept in the field because the download started from the reply runs later, in
                // downLoadFile, and needs to know which attachment it belongs to.
                fileId = fileMap.get("id").toString();
                String fileLocalPath = CommonUtil.getTrimString(fileMap, "FileLocalPath");
                // An attachment with a local copy opens at once with no request. Otherwise the
                // load action is requested with the converted id and sourceType, and the reply
                // comes back into loadDataSuccess with a "flag".
                if (!fileLocalPath.equals("")) {
                    OpenFileOAUtils.openFile(getActivity(), fileLocalPath);
                } else {
                    tempMap.put("Id", CommonUtil.numberConvert(fileId));
                    tempMap.put("sourceType", fileMap.get("sourceType"));
                    getDataWithCommonMethod(RetroUtil.mobileLoadFileAction_loadTechFile, tempMap);
                }
            }
        });
        lvAttachment.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
                Map fileMap = attachmentAdapter.getItem(i);
                fileId = fileMap.get("id").toString();
                final String filePath = CommonUtil.getTrimString(fileMap, "FileLocalPath");
                // Only attachments with a local copy offer deletion. The handler returns true in
                // every case, so a long press is consumed and does not also fire as a tap.
                if (!filePath.equals("")) {
                    new android.app.AlertDialog.Builder(getActivity())
                            .setTitle("提示")
                            .setMessage("确定删除该附件？")
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                }
                            })
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // After a successful delete, the id's stored path is removed
                                    // before the list is rebuilt. commit writes synchronously, so
                                    // the rebuilt list no longer shows a local copy, and the next
                                    // tap downloads again.
                                    if (CommonUtil.deleteFile(filePath)) {
                                        SharedPreferences.Editor edit = sp.edit();
                                        edit.remove(fileId);
                                        edit.commit();
                                        showAttachment();
                                        Toast.makeText(getActivity(), "删除成功", Toast.LENGTH_SHORT).show();
                                    } else {
                                        Toast.makeText(getActivity(), "删除失败，文件可能不存在！", Toast.LENGTH_SHORT).show();
                                    }

                                    dialogInterface.dismiss();
                                }
                            }).create().show();
                }
                return true;
            }
        });
    }

    /**
     * Fetches BASEURL + "/ZIP/DOC/" + the server file name, records the local path, refreshes the
     * attachment list and opens the file.
     */
    public void downLoadFile(final String fileFullName) {
        String downLoadUrl = RetroUtil.BASEURL + "/ZIP/DOC/" + fileFullName;
        // Copied into a final local, because fileId changes whenever another attachment is tapped
        // while this download is still running.
        final String downloadFileId = fileId;
        DownLoadFileUtils downLoadFileUtils = new DownLoadFileUtils();
        downLoadFileUtils.downloadFile(getActivity(), downLoadUrl, fileFullName, new DownLoadCallBack() {
            @Override
            public void downLoadFinish(String fileLocalPath) {
                //更新本地数据库，并重新刷新页面
                SharedPreferences.Editor edit = sp.edit();
                // Records the download under the id of the attachment it was started for, so the
                // next showAttachment sees a local path and opens it directly.
                edit.putString(downloadFileId, fileLocalPath);
                edit.commit();
                // subscribeOn the main-thread scheduler runs the accept body on the Android main
                // thread, where the list adapter is replaced. The null check skips the refresh
                // when lvAttachment is null.
                Observable.just(1).subscribeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        if (lvAttachment != null) {
                            showAttachment();
                        }
                    }
                });
                OpenFileOAUtils.openFile(getActivity(), fileLocalPath);
            }
        });
    }

    /**
     * Same URL scheme as downLoadFile, but with a horizontal progress dialog. Unlike downLoadFile,
     * it reads fileId when the download finishes rather than when it starts.
     */
    public void download(final String fileFullName) {
        final ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);//水平进度条
        dialog.setMessage("正在下载中，请稍后");
        dialog.show();
        DownloadUtils downloadUtils = new DownloadUtils(RetroUtil.BASEURL);
        String downLoadUrl = RetroUtil.BASEURL + "/ZIP/DOC/" + fileFullName;
        downloadUtils.downloadFile(downLoadUrl, new MyDownloadListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onProgress(int process) {
                // Progress values from the listener go straight to the dialog.
                dialog.setProgress(process);
            }

            @Override
            public void onFinish(String fileLocalPath) {
                //下载完事后，更新本地数据库
                SharedPreferences.Editor edit = sp.edit();
                edit.putString(fileId, fileLocalPath);
                edit.commit();
                dialog.dismiss();
                showAttachment();
                OpenFileOAUtils.openFile(getActivity(), fileLocalPath);
            }

            @Override
            public void onFailure(String errorInfo) {
                // On failure the dialog closes and the error text is shown; nothing is written to
                // the store, so the attachment still shows no local copy.
                dialog.dismiss();
                Toast.makeText(getActivity(), errorInfo, Toast.LENGTH_SHORT).show();
            }
        });
    }
    @OnClick(R.id.car_record_dept_click)
    public void onViewClicked() {
        alertBodyStates();
    }
    /**
     * Seeds a code-to-name map from the currently checked flags and lets dialog clicks add or
     * remove codes. On confirm, it joins the map into existBodyStateCodes and existBodyStateNames
     * and rewrites the flags from the joined codes.
     */
    public void alertBodyStates(){
        final Map selectcodes = new HashMap();
        selectBodyStateCods = "";
        selectBodyStateNames = "";
        // Both arrays are sized by selectDeptList and filled from the parallel lists, which is why
        // the lists must stay the same length.
        String[] items = seletBodystrs.toArray(new String[selectDeptList.size()]);
        final boolean[] bushiMultiSelcts = new boolean[selectDeptList.size()];
        for(int i=0;i<bushiSeletBodystrs.size();i++){
            bushiMultiSelcts[i] = bushiSeletBodystrs.get(i);
            if(bushiSeletBodystrs.get(i)){
                // Pre-filling the map with the current selection means confirming without changes
                // keeps the earlier choice.
                selectcodes.put(selectDeptList.get(i).get("code"),selectDeptList.get(i).get("name"));
            }
        }
        new android.support.v7.app.AlertDialog.Builder(getActivity())
                .setTitle("请选择")//这里是MultiChoice
                .setMultiChoiceItems(items, bushiMultiSelcts, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        if(isChecked){
                            selectcodes.put(selectDeptList.get(which).get("code").toString(),selectDeptList.get(which).get("name").toString());
                        }else{
                            // Unchecking removes the code, so a row checked and unchecked again in
                            // one session is not saved.
                            if(selectcodes.containsKey(selectDeptList.get(which).get("code").toString())){
                                selectcodes.remove(selectDeptList.get(which).get("code").toString());
                            }
                        }
                    }
                }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Each confirm starts from empty buffers, since the dialog opening cleared
                        // them. Every entry is prefixed with a comma: codes A and B give ",A,B",
                        // and substring(1) turns that into "A,B". The order follows HashMap
                        // iteration, not list order.
                        existBodyStateCodes = "";
                        if(selectcodes.size()!=0) {
                            for (Object key : selectcodes.keySet()) {
                                selectBodyStateCods = selectBodyStateCods + "," + key;
                                selectBodyStateNames = selectBodyStateNames + "," + selectcodes.get(key);
                            }
                        }
                        if(!selectBodyStateCods.equals("")) {
                            existBodyStateCodes = selectBodyStateCods.substring(1, selectBodyStateCods.length());
                            existBodyStateNames = selectBodyStateNames.substring(1,selectBodyStateNames.length());
                            carRecordDeptClick.setText(existBodyStateNames);
                        }else{
                            // With nothing selected, the field is cleared, and existBodyStateCodes
                            // stays empty from the reset above.
                            carRecordDeptClick.setText("");
                        }
                        //更新bushiSeletBodystrs状态
                        for(int i=0;i<bushiSeletBodystrs.size();i++){
                            // A row is marked checked when its code equals one of the joined
                            // codes. This flag array seeds the check marks the next time the
                            // dialog opens.
                            if(!existBodyStateCodes.equals("")&&Arrays.asList(existBodyStateCodes.split(",")).contains(selectDeptList.get(i).get("code"))){
                                bushiSeletBodystrs.set(i,true);
                            }else{
                                bushiSeletBodystrs.set(i,false);
                            }
                        }

                    }
                }).setNegativeButton("取消", null).show();
    }
}
