/*
 * Shows one contract record's return details with its product rows and attachments, and opens or
 * deletes the attachments. Once the view is bound, init reads the request name and record id from
 * the arguments and loadFirstData posts them. loadDataSuccess then fills the header fields through
 * showData, the rows through MyHolder and the attachment list through showAttachment. Tapping an
 * attachment that has no local copy sends a second request, and its answer comes back to the same
 * loadDataSuccess marked by a "flag" key. That answer starts downLoadFile, which stores the local
 * path in the shared preferences under the file id and rebuilds the attachment list.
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
 * Each row is a raw Map from the response's list data, bound field by field in MyHolder; item
 * clicks and paging are left empty, so the list holds only what the first load returns.
 */
public class ContractBackinfoFragment extends TinyRecycleFragment<Map> {

    Unbinder unbinder;
    /**
     * Replaced as a whole by the "approvalDeptslist" entry whenever a response carries one;
     * otherwise it keeps its earlier contents.
     */
    ArrayList<Map<String, String>> selectDeptList = new ArrayList<>();
    /**
     * Kept parallel to bushiSeletBodystrs: both are cleared and refilled in the same loop, so
     * index i in each refers to the same department.
     */
    private List<String> seletBodystrs = new ArrayList<>();
    private List<Boolean> bushiSeletBodystrs = new ArrayList<>();
    @BindView(R.id.rv_list)
    RecyclerView baseRvList;
    @BindView(R.id.tv_dispHandleInfo)
    TextView tvDispHandleInfo;
    @BindView(R.id.tv_contracCundangCode)
    TextView contracCundangCode;
    @BindView(R.id.tv_paymentType)
    TextView tvPaymentType;
    @BindView(R.id.tv_contrac_receive_date)
    TextView contracReceiveDate;
    @BindView(R.id.tv_contrac_sm_date)
    TextView contracSmDate;
    @BindView(R.id.tv_contrac_need_back_date)
    TextView contracNeedBackDate;
    @BindView(R.id.tv_contrac_real_back_date)
    TextView contracRealBackDate;
    @BindView(R.id.tv_contracType)
    TextView contracType;
    @BindView(R.id.tv_contracZhibaoPercent)
    TextView contractZhibaoPercent;
    @BindView(R.id.tv_contracGuanlian)
    TextView contractGuanlian;
    @BindView(R.id.tv_waibaoPercent)
    TextView tvWaibaoPercent;
    @BindView(R.id.tv_waibaoMoney)
    TextView tvWaibaoMoney;
    @BindView(R.id.tv_contract_back_content)
    TextView contractBackContent1;
    @BindView(R.id.tv_chance_code)
    TextView chanceCode;
    @BindView(R.id.tv_crm_kaipiao_guanlian)
    TextView contracKaipiaoGuanlian;
    public EditText contractBackContent;

    @BindView(R.id.tv_customer_type)
    TextView tv_customer_type;
    @BindView(R.id.tv_docno)
    TextView tvDocno;
    @BindView(R.id.tv_dispUserId)
    TextView tvDispUserId;
    @BindView(R.id.tv_doc_date)
    TextView tvDocDate;
    @BindView(R.id.tv_apply_dept)
    TextView tvApplyDept;
    @BindView(R.id.tv_customer)
    TextView tvCustomer;
    @BindView(R.id.tv_customer_contacts)
    TextView tvCustomerContacts;
    @BindView(R.id.tv_customer_phone)
    TextView tvCustomerPhone;
    @BindView(R.id.tv_contract_name)
    TextView tvContractName;
    @BindView(R.id.tv_contract_kehu_number)
    TextView tvContractKehuNumber;
    @BindView(R.id.tv_contract_wosi_number)
    TextView tvContractWosiNumber;
    @BindView(R.id.tv_contract_money)
    TextView tvContractMoney;
    @BindView(R.id.tv_guarantee_money)
    TextView tvGuaranteeMoney;
    @BindView(R.id.tv_sign_date)
    TextView tvSignDate;
    @BindView(R.id.tv_due_date)
    TextView tvDueDate;
    @BindView(R.id.tv_is_outsource)
    TextView tvIsOutsource;
    @BindView(R.id.tv_comment)
    TextView tvComment;
    @BindView(R.id.tv_outsource_detail)
    TextView tvOutsourceDetail;

    @BindView(R.id.ll_attachment)
    LinearLayout llAttachment;
    @BindView(R.id.lv_attachment)
    ListView lvAttachment;
    @BindView(R.id.ll_due_date)
    LinearLayout ll_due_date;

    @BindView(R.id.ll_approval_opinion)
    LinearLayout llApprovalOpinion;
    @BindView(R.id.tv_approval_opinion)
    TextView tvApprovalOpinion;
    @BindView(R.id.susheLl)
    LinearLayout susheLl;

    /**
     * These four stay empty strings until init copies them from the fragment arguments;
     * loadFirstData and showData read them afterwards.
     */
    private String methodName = "";
    private String sourceId = "";
    private String approvalOpinionInfo = "";
    private String state = "";
    private List<String> imagelist = new ArrayList<>();
    private List<Map> fileList = new ArrayList<>();
    private String selectBodyStateCods = "";
    private String selectBodyStateNames = "";
    public String existBodyStateCodes = "";
    private String existBodyStateNames = "";

    /**
     * Each call creates a new fragment. The caller must set arguments
     * with methodName, sourceId, approvalOpinionInfo and state before the view is created, because
     * init() reads them.
     */
    public static ContractBackinfoFragment getInstance(BaseActivity activity) {
        ContractBackinfoFragment contractFragment = new ContractBackinfoFragment();
        contractFragment.setBaseActivity(activity);
        return contractFragment;
    }

    /**
     * Set in onAttach, so it exists before any view work; showAttachment and the download
     * callbacks all read or write it.
     */
    private SharedPreferences sp;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        sp = context.getSharedPreferences("FileLocalPathInfo", Context.MODE_PRIVATE);//fileId作key，文件路径作为value；
    }

    /**
     * Must run after ButterKnife.bind, because it touches baseRvList, and before loadFirstData,
     * which needs methodName and sourceId; getArguments() has to be non-null here. Turning off
     * nested scrolling lets the list move with the scrolling layout around it.
     */
    private void init() {
        baseRvList.setNestedScrollingEnabled(false);

        methodName = getArguments().getString("methodName");
        sourceId = getArguments().getString("sourceId");
        approvalOpinionInfo = getArguments().getString("approvalOpinionInfo");
        state = getArguments().getString("state");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view;
        // The order matters: bind first so the fields exist, then the base class setup on the same
        // view, then the arguments, then the request that uses them.
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.crm_backinfo_fragment_contract, container, false);
        unbinder = ButterKnife.bind(this, view);
        super.initView(view);
        super.initEvents(view);
       init();
        loadFirstData();
        return view;
    }

    @Override
    protected void itemClick(int position) {

    }

    @Override
    protected void initItemLayout() {
        setLayoutResId(R.layout.crm_recycle_item_contract);
        setListType(0, true);
    }


    @Override
    protected void MyHolder(BaseViewHolder helperholder, Map map) {
        helperholder.setText(R.id.tv_gonghuo_state, CommonUtil.getTrimString(map, "dispSupplyContent"));
        helperholder.setText(R.id.tv_fahuo_date, CommonUtil.getDate(map, "lastDeliveryTime"));
        helperholder.setText(R.id.tv_product_name, CommonUtil.getTrimString(map, "itemName"));
        helperholder.setText(R.id.tv_product_big_type, CommonUtil.getTrimString(map, "dispProductBigType"));
        helperholder.setText(R.id.tv_product_number, CommonUtil.getIntStringValue(map, "qty"));
        helperholder.setText(R.id.tv_product_price, CommonUtil.getMoney(map, "price"));
        helperholder.setText(R.id.tv_money, CommonUtil.getMoney(map, "money"));
        helperholder.setText(R.id.tv_row_comment, CommonUtil.isDataNullAndView(map, "description", (TextView) helperholder.getView(R.id.tv_row_comment)));

    }

    @Override
    protected void loadMoreData() {

    }

    @Override
    protected void loadFirstData() {
        Map map = new HashMap();
        map.put("sourceId", sourceId);
        getDataWithCommonMethod(methodName, map);
    }

    @Override
    public void loadDataSuccess(Object object) {//返回成功的数据
        super.loadDataSuccess(object);
        ResponseBean responseBean = ((ResponseBean) object);
        if (responseBean != null && responseBean.getActionResult() != null && responseBean.getActionResult().getSuccess())//有数据
        {
            Map contentMap = responseBean.getDataMap();
            // An unchecked cast: the entry is assumed to be a list of string maps; a response
            // without it leaves the department lists as they were.
            ArrayList<Map<String, String>> deptList = (ArrayList<Map<String, String>>) contentMap.get("approvalDeptslist");
            if (deptList != null) {
                selectDeptList = deptList;
                seletBodystrs.clear();
                bushiSeletBodystrs.clear();
                // For example, two departments give seletBodystrs = [name1, name2] and
                // bushiSeletBodystrs = [false, false].
                for (Map map : selectDeptList) {
                    ((List) seletBodystrs).add(map.get("name"));
                    bushiSeletBodystrs.add(false);
                }
            }
            // No "flag" means this is the record itself: the header fields come first, then
            // attachments, then the row list.
            if (contentMap.get("flag") == null) {
                List<Map> contentList = responseBean.getListDataMap();

                if (contentMap != null && contentMap.size() > 0)//主表加载完成后再加载从表的数据
                {
                    showData(contentMap);

                    // A missing or empty "fileList" removes the attachment block from the layout
                    // instead of showing an empty list.
                    if (contentMap.get("fileList") != null) {
                        fileList = (List<Map>) contentMap.get("fileList");
                        if (fileList.size() > 0) {
                            showAttachment();
                        } else {
                            CommonUtil.deleteView(llAttachment);
                        }
                    } else {
                        CommonUtil.deleteView(llAttachment);
                    }
                }

                // An empty or missing row list calls setEmpty, so the list shows its empty state
                // rather than stale rows.
                if (contentList != null && contentList.size() > 0) {
                    showList(contentList);
                } else {
                    setEmpty();
                }
            } else {
                // The cast unboxes a Boolean; when it is true, "content" holds the file name on
                // the server, and when it is false, "content" is a message shown as a toast.
                if ((boolean) contentMap.get("flag")) {
                    downLoadFile(contentMap.get("content").toString());
                } else {
                    Toast.makeText(getActivity(), contentMap.get("content").toString(), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }


    /**
     * Copies the header fields from the response map into their text views, then decides which
     * optional sections stay visible from the warranty amount, state and approval opinion.
     */
    private void showData(Map contentMap) {
        // Only for categories whose text contains "D": the two amounts are compared as text, not
        // as numbers, so "1000" and "1000.0" count as different and both fields turn red.
        if (CommonUtil.isDataNull(contentMap, "dispCategory").contains("D")) {
            if (!CommonUtil.isDataNull(contentMap, "contractMoney").equals(CommonUtil.isDataNull(contentMap, "outAmount"))) {
                tvWaibaoMoney.setTextColor(getResources().getColor(R.color.red));
                tvContractMoney.setTextColor(getResources().getColor(R.color.red));
            }
        }
        tvDispHandleInfo.setText(CommonUtil.isDataNullAndView(contentMap, "handleInfo", tvDispHandleInfo));
        contracCundangCode.setText(CommonUtil.isDataNullAndView(contentMap, "archiveNumber", contracCundangCode));
        tvPaymentType.setText(CommonUtil.isDataNullAndView(contentMap, "paymentInfo", tvPaymentType));
        contracReceiveDate.setText(CommonUtil.getDateAndview(contentMap, "receiveDate", contracReceiveDate));
        contracSmDate.setText(CommonUtil.getDateAndview(contentMap, "scanPassTime", contracSmDate));
        contracNeedBackDate.setText(CommonUtil.getDateAndview(contentMap, "requireTime", contracNeedBackDate));
        contracRealBackDate.setText(CommonUtil.getDateAndview(contentMap, "RealTime", contracRealBackDate));
        contracType.setText(CommonUtil.isDataNullAndView(contentMap, "dispCategory", contracType));
        contractZhibaoPercent.setText(CommonUtil.isDataNullAndView(contentMap, "warrantyRate", contractZhibaoPercent));
        contractGuanlian.setText(CommonUtil.isDataNullAndView(contentMap, "relateContact", contractGuanlian));
        tvWaibaoPercent.setText(CommonUtil.isDataNullAndView(contentMap, "outRate", tvWaibaoPercent));
        tvWaibaoMoney.setText(CommonUtil.getMoneyAndview(contentMap, "outAmount", tvWaibaoMoney));
        contractBackContent1.setText(CommonUtil.isDataNullAndView(contentMap, "backInfo", contractBackContent1));
        contracKaipiaoGuanlian.setText(CommonUtil.isDataNullAndView(contentMap, "dispBindable", contracKaipiaoGuanlian));
        tv_customer_type.setText(CommonUtil.isDataNullView(contentMap, "dispCustomerCategory", tv_customer_type));
        tvDocno.setText(CommonUtil.isDataNullAndView(contentMap, "docNo", tvDocno));
        tvDispUserId.setText(CommonUtil.isDataNullAndView(contentMap, "dispUserId", tvDispUserId));
        tvDocDate.setText(CommonUtil.getDateAndview(contentMap, "docDate", tvDocDate));
        tvApplyDept.setText(CommonUtil.isDataNullAndView(contentMap, "dispDeptId", tvApplyDept));
        tvCustomer.setText(CommonUtil.isDataNullAndView(contentMap, "customerName", tvCustomer));
        tvCustomerContacts.setText(CommonUtil.isDataNullAndView(contentMap, "contact", tvCustomerContacts));
        tvCustomerPhone.setText(CommonUtil.isDataNullAndView(contentMap, "contactTel", tvCustomerPhone));
        tvContractName.setText(CommonUtil.isDataNullAndView(contentMap, "contractName", tvContractName));
        tvContractKehuNumber.setText(CommonUtil.isDataNullAndView(contentMap, "customerNumber", tvContractKehuNumber));
        tvContractWosiNumber.setText(CommonUtil.isDataNullAndView(contentMap, "contractCode", tvContractWosiNumber));
        tvContractMoney.setText(CommonUtil.getMoneyAndview(contentMap, "contractMoney", tvContractMoney));
        tvGuaranteeMoney.setText(CommonUtil.getMoneyAndview(contentMap, "warrantyMoney", tvGuaranteeMoney));
        // When the opportunity code is blank after trimming, a fixed red notice takes its place,
        // so the field is never left empty.
        if (!CommonUtil.getTrimString(contentMap, "chanceCode").equals("")) {
            chanceCode.setText(CommonUtil.getTrimString(contentMap, "chanceCode"));
        } else {
            chanceCode.setText("未填写机会点编号");
            chanceCode.setTextColor(Color.RED);
        }
        // The raw value is parsed as a double, so "0.00" gives 0 and hides the due date row, "500"
        // shows it, and a blank or missing value also hides it; a non-numeric value would throw
        // NumberFormatException.
        if (!CommonUtil.getTrimString(contentMap, "warrantyMoney").equals("")) {
            Double warrantyMoney = Double.parseDouble(contentMap.get("warrantyMoney").toString());
            if (warrantyMoney == 0) {
                ll_due_date.setVisibility(View.GONE);
            } else {
                ll_due_date.setVisibility(View.VISIBLE);
            }
        } else ll_due_date.setVisibility(View.GONE);

        tvSignDate.setText(CommonUtil.getDateAndview(contentMap, "signDate", tvSignDate));
        tvDueDate.setText(CommonUtil.getDateAndview(contentMap, "warrantyDate", tvDueDate));
        tvIsOutsource.setText(CommonUtil.isDataNullAndView(contentMap, "dispOutsource", tvIsOutsource));
        tvComment.setText(CommonUtil.isDataNullAndView(contentMap, "description", tvComment));
        tvOutsourceDetail.setText(CommonUtil.isDataNullAndView(contentMap, "outsourceDetail", tvOutsourceDetail));

        // State 1 removes the approval opinion block and shows susheLl; any other state hides
        // susheLl and shows the opinion with a fixed prefix, or removes the block when the opinion
        // is empty.
        if (CommonUtil.getIntValue(state) == 1) {
            CommonUtil.deleteView(llApprovalOpinion);
            susheLl.setVisibility(View.VISIBLE);
        } else {
            susheLl.setVisibility(View.GONE);
            if (approvalOpinionInfo.equals(""))
                CommonUtil.deleteView(llApprovalOpinion);
            else
                tvApprovalOpinion.setText("审批意见：" + approvalOpinionInfo);
        }
    }

    @Override
    public void onDestroyView() {
        // ButterKnife's unbind clears the bound view fields, which is why the download callback
        // checks lvAttachment for null before rebuilding the list.
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Shared between the click handlers and the download callbacks: a click sets it, and the
     * download started by the server's answer reads it.
     */
    private String fileId;
    private AttachmentAdapter attachmentAdapter;

    /**
     * Each call builds a new adapter and sets new listeners, replacing the old ones. The stored
     * paths in sp are merged into fileList first, so that each item's "FileLocalPath" says whether
     * a local copy exists.
     */
    private void showAttachment() {
        fileList = CommonUtil.addFileListMap(fileList, sp);
        attachmentAdapter = new AttachmentAdapter(getActivity());
        attachmentAdapter.setListItems(fileList);
        lvAttachment.setAdapter(attachmentAdapter);


        lvAttachment.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                Map attachment = attachmentAdapter.getItem(i);
                Map map = new HashMap();
                // fileId is recorded before the file request goes out. The download started by
                // the answer stores the local path under the id this holds at its start.
                fileId = attachment.get("id").toString();
                // A non-blank local path means the file was downloaded before and recorded in sp,
                // so it is opened without any request.
                String filepath = CommonUtil.getTrimString(attachment, "FileLocalPath");
                if (!filepath.equals("")) {
                    OpenFileOAUtils.openFile(getActivity(), filepath);
                } else {
                    // not downloaded yet: request the file, the response triggers the download
                    map.put("Id", CommonUtil.numberConvert(fileId));
                    map.put("sourceType", attachment.get("sourceType"));

                    getDataWithCommonMethod(RetroUtil.mobileLoadFileAction_loadTechFile, map);
                }
            }
        });
        lvAttachment.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            // Delete is offered only for items that have a local copy; returning true consumes the
            // long press, so the normal click handler does not also open the file.
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
                Map attachment = attachmentAdapter.getItem(i);
                fileId = attachment.get("id").toString();
                final String filePath = CommonUtil.getTrimString(attachment, "FileLocalPath");
                if (!filePath.equals("")) {
                    new AlertDialog.Builder(getActivity()).setTitle("提示").setMessage("确定删除该附件？")
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                }
                            })
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // The preference entry is removed only when the file delete
                                    // succeeds, so after the rebuild the item no longer has a
                                    // local path and a tap downloads it again.
                                    if (CommonUtil.deleteFile(filePath)) {
                                        SharedPreferences.Editor editor = sp.edit();
                                        editor.remove(fileId);
                                        editor.commit();
                                        showAttachment();
                                        Toast.makeText(getActivity(), "删除成功", Toast.LENGTH_SHORT).show();
                                    } else
                                        Toast.makeText(getActivity(), "删除失败，文件可能不存在！", Toast.LENGTH_SHORT).show();

                                    dialogInterface.dismiss();
                                }
                            }).create().show();
                }
                return true;
            }
        });

    }

    /**
     * Builds the URL from the base address, the fixed "/ZIP/DOC/" folder and the given name, so
     * "a.pdf" becomes BASEURL + "/ZIP/DOC/a.pdf", and hands the download to DownLoadFileUtils.
     */
    public void downLoadFile(String fileName) {
        final String extName = "/ZIP/DOC/";
        String FILE_NAME = fileName;
        DownLoadFileUtils downLoadFileUtils = new DownLoadFileUtils();
        // A final local copy, so the callback does not read the fileId field, which a later click
        // may already have replaced.
        final String downloadFileId = fileId;
        String url = RetroUtil.BASEURL + extName + FILE_NAME;
        downLoadFileUtils.downloadFile(getActivity(), url, FILE_NAME,
                new DownLoadCallBack() {
                    @Override
                    public void downLoadFinish(String path) {
                        // Saving the path under the id taken when the download started lets later
                        // clicks open the file directly and lets long press delete it.
                        SharedPreferences.Editor editor = sp.edit();
                        editor.putString(downloadFileId, path);
                        editor.commit();
                        // subscribeOn with the main thread scheduler runs this subscription on the
                        // UI thread, so showAttachment touches the views there even though the
                        // finish callback may arrive on another thread.
                        Observable.just(1).subscribeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Integer>() {
                            @Override
                            public void accept(Integer integer) throws Exception {
                                if (lvAttachment != null) {
                                    showAttachment();
                                }
                            }
                        });
                        // Opens the downloaded file right away, from the callback's own thread,
                        // without waiting for the list rebuild above.
                        OpenFileOAUtils.openFile(getActivity(), path);
                    }
                });
    }

    /**
     * Downloads from the same "/ZIP/DOC/" address through DownloadUtils and shows a horizontal
     * progress dialog while it runs.
     */
    public void download(String fileName) {
        ProgressDialog pd = new ProgressDialog(getActivity());
        pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pd.setMessage("正在下载中，请稍后");
        pd.show();

        final String extName = "/ZIP/DOC/";
        String FILE_NAME = fileName;
        new DownloadUtils(RetroUtil.BASEURL).downloadFile(RetroUtil.BASEURL + extName + FILE_NAME, new MyDownloadListener() {

            @Override
            public void onStart() {
            }

            @Override
            public void onProgress(int progress) {
                // The dialog shows whatever value the listener reports, from its start until
                // onFinish or onFailure dismisses it.
                pd.setProgress(progress);
            }

            @Override
            public void onFinish(String path) {
                // The path is stored under the fileId field as it is when the download finishes,
                // then the list is rebuilt and the file opened.
                SharedPreferences.Editor editor = sp.edit();
                editor.putString(fileId, path);
                editor.commit();
                pd.dismiss();
                showAttachment();
                OpenFileOAUtils.openFile(getActivity(), path);
            }

            @Override
            public void onFailure(String msg) {
                // On failure the dialog is closed and a toast is shown; nothing is written to sp,
                // so the item stays without a local path.
                pd.dismiss();
                Toast.makeText(getActivity(), "下载失败", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
