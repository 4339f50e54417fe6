/*
 * Shows one receipt record fetched from the server method named in the fragment arguments.
 * onCreateView binds the views and reads the arguments in init, then loadFirstData sends sourceId;
 * loadDataSuccess fills the header through showData, passes the line rows to the base list (each
 * drawn by MyHolder) and builds the attachment list. The same callback also handles
 * attachment-file replies, told apart by a "flag" key in the data map. Downloaded paths are kept
 * in the "FileLocalPathInfo" SharedPreferences under the attachment id, and the fileId field
 * carries the tapped id from the click handlers into download.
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
import com.example.xiaojin20135.topsprosys.util.OpenFileOAUtils;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//收款信息界面
public class ReceiptFragment extends TinyRecycleFragment<Map> {

    /**
     * Header views bound by ButterKnife in onCreateView and set to null by unbinder in
     * onDestroyView, so they are usable only between those two calls.
     */
    @BindView(R.id.tv_docno)
    TextView tvDocno;//单号
    @BindView(R.id.tv_receivables_company)
    TextView tvReceivablesCompany;//公司
    @BindView(R.id.tv_receivables_dept)
    TextView tvReceivablesDept;//部门
    @BindView(R.id.tv_customer_name)
    TextView tvCustomerName;//客户
    @BindView(R.id.tv_receipt_applyer)
    TextView tvReceiptApplyer;//申请人
    @BindView(R.id.tv_receipt_date_type)
    TextView tvReceiptDateType;//收款日期类型
    @BindView(R.id.tv_receipt_money)
    TextView tvReceiptMoney;//收款金额
    @BindView(R.id.tv_receipt_date)
    TextView tvReceiptDate;//收款日期
    @BindView(R.id.tv_receive_sum_money)
    TextView tvReceiveSumMoney;//总收款金额
    @BindView(R.id.tv_receive_money_date_update)
    TextView tvReceiveMoneyDateUpdate;//最后收款日期
    @BindView(R.id.tv_receive_people_type)
    TextView tvReceivePeopleType;//领取方式
    @BindView(R.id.tv_receive_people)
    TextView tvReceivePeople;//领取人
    @BindView(R.id.tv_express_send_address)
    TextView tvExpressSendAddress;//快递地址
    @BindView(R.id.tv_special_ask)
    TextView tvSpecialAsk;//特殊要求
    @BindView(R.id.tv_comment)
    TextView tvComment;//备注
    @BindView(R.id.tv_arBillExist)
    TextView tv_arBillExist;//是否有应收单据
    @BindView(R.id.base_rv_list)
    RecyclerView baseRvList;
    @BindView(R.id.ll_document_indo)
    LinearLayout llDocumentIndo;
    @BindView(R.id.lvAttachment)
    ListView lvAttachment;
    @BindView(R.id.ll_attachment)
    LinearLayout llAttachment;
    @BindView(R.id.tv_approval_opinion)
    TextView tvApprovalOpinion;
    @BindView(R.id.ll_approval_opinion)
    LinearLayout llApprovalOpinion;
    @BindView(R.id.ll_receipt_date)
    LinearLayout ll_receipt_date;
    @BindView(R.id.tv_receive_mobile)
    TextView tvReceiveMobile;

    /**
     * Returned by ButterKnife.bind; onDestroyView calls unbind on it, which nulls every bound view
     * field.
     */
    Unbinder unbinder;
    //网络调取要用到的方法名
    private String methodName = "";
    /**
     * Filled from the fragment arguments in init. sourceId is the only parameter loadFirstData
     * sends, while state and approvalOpinionInfo decide whether the approval-opinion block stays.
     */
    private String sourceId = "";
    private String approvalOpinionInfo = "";
    private String state = "";

    private AttachmentAdapter attachmentAdapter;//附件适配器
    private String fileId;//附件Id
    private SharedPreferences sp;//存储附件本地路径
    /**
     * Replaced by the server's list in loadDataSuccess, and then by the list that
     * CommonUtil.addFileListMap returns each time showAttachment runs.
     */
    private List<Map> fileList = new ArrayList<>();

    @Override
    public void onAttach(Context context) {//获得存储附件的SharedPreferences的context
        super.onAttach(context);
        // Opened in onAttach, which runs before onCreateView, so sp already exists when
        // showAttachment and the download callbacks read or write it.
        sp = context.getSharedPreferences("FileLocalPathInfo", Context.MODE_PRIVATE);
    }

    /**
     * Each call creates a new instance. The caller must still set arguments containing
     * "methodName", "sourceId", "approvalOpinionInfo" and "state" before the view is created,
     * because init reads them.
     */
    public static ReceiptFragment getInstance(BaseActivity activity) {
        ReceiptFragment receiptFragment = new ReceiptFragment();
        receiptFragment.setBaseActivity(activity);
        return receiptFragment;
    }

    private void init() {
        // Nested scrolling is off so the line list scrolls with the surrounding layout rather than
        // on its own.
        baseRvList.setNestedScrollingEnabled(false);
        // These reads must come before loadFirstData, which sends sourceId to methodName;
        // getArguments() returns null if no bundle was set.
        methodName = getArguments().getString("methodName");
        sourceId = getArguments().getString("sourceId");
        approvalOpinionInfo = getArguments().getString("approvalOpinionInfo");
        state = getArguments().getString("state");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.crm_fragment_receipt, container, false);
        // Order matters: the views are bound before initView, initEvents and init use them, and
        // init fills methodName and sourceId before loadFirstData issues the request.
        unbinder = ButterKnife.bind(this, view);
        super.initView(view);
        super.initEvents(view);
        init();
        loadFirstData();
        return view;
    }

    @Override
    protected void initItemLayout() {
        setLayoutResId(R.layout.crm_recycle_item_receipt);
        setListType(0, true);
    }

    @Override
    protected void MyHolder(BaseViewHolder holder, Map curData) {
        // Fills one line row. Money keys go through getMoney, date keys through getDate, and the
        // plain text keys through getTrimString.
        holder.setText(R.id.billDocNo, CommonUtil.getTrimString(curData, "billDocNo"));
        holder.setText(R.id.erPARBillDocNo, CommonUtil.getTrimString(curData, "erPARBillDocNo"));
        holder.setText(R.id.erPARBIllLineNum, CommonUtil.getTrimString(curData, "erPARBIllLineNum"));
        holder.setText(R.id.erPARLineTotalMoney, CommonUtil.getMoney(curData, "erPARLineTotalMoney"));
        holder.setText(R.id.receiptLineMoney,CommonUtil.getMoney(curData, "receiptLineMoney"));
        holder.setText(R.id.tv_receive_money, CommonUtil.getMoney(curData, "payBackMoney"));//收款金额
        holder.setText(R.id.payBackDate, CommonUtil.getDate(curData,"payBackDate"));//收款日期
        holder.setText(R.id.itemName, CommonUtil.getTrimString(curData, "itemName"));//收款项目
        holder.setText(R.id.description, CommonUtil.getTrimString(curData, "description"));//收款备注
    }

    @Override
    protected void loadFirstData() {
        Map parm = new HashMap();
        parm.put("sourceId",sourceId);
        // loadDataSuccess below handles the ResponseBean for this request, as well as for the
        // attachment requests sent from showAttachment.
        getDataWithCommonMethod(methodName, parm);
    }

    @Override
    public void loadDataSuccess(Object data) {
        super.loadDataSuccess(data);
        ResponseBean response = (ResponseBean) data;
        // Nothing happens when the response is null or its action result reports failure.
        if (null != response && null != response.getActionResult() && response.getActionResult().getSuccess()) {
            Map map = response.getDataMap();
            // A missing flag marks the detail reply. A present flag marks an attachment reply,
            // whose content is a server file path when flag is true and a message to show when it
            // is false.
            if (map.get("flag") == null) {
                List lineList = (List) map.get("lineTable");
                if (null != map && map.size() > 0) {
                    showData(map);
                    //附件
                    if (map.get("fileList")==null) {
                        CommonUtil.deleteView(llAttachment);
                    } else {
                        fileList = (List<Map>) map.get("fileList");
                        if (fileList.size() > 0) {//有附件列表才显示该区域
                            showAttachment();
                        } else {
                            CommonUtil.deleteView(llAttachment);
                        }
                    }
                }
                // Rows go to the base list through showList and are drawn by MyHolder. With a
                // missing or empty lineTable, the whole line section is removed instead.
                if (lineList != null && lineList.size() > 0) {
                    showList(lineList);
                } else {
                    CommonUtil.deleteView(llDocumentIndo);
                }
            } else {
                boolean flag = (boolean) map.get("flag");
                if (flag) {
                    // The content path is appended to BASEURL plus "/ZIP/DOC/" inside download.
                    download(map.get("content").toString());
                } else {
                    Toast.makeText(getActivity(), map.get("content").toString(), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Copies the header keys into the bound TextViews, then decides the colour and visibility of
     * the date rows and of the approval block.
     */
    private void showData(Map map) {
        if (null != map) {
            tvDocno.setText(CommonUtil.getTrimString(map, "docNo"));
            tvReceivablesCompany.setText(CommonUtil.getTrimString(map, "dispCompanyId"));
            tvReceivablesDept.setText(CommonUtil.getTrimString(map, "dispDeptId"));
            tvCustomerName.setText(CommonUtil.getTrimString(map, "dispPayCustomerId"));
            tvReceiptApplyer.setText(CommonUtil.getTrimString(map, "dispUserId"));
            tvReceiptDateType.setText(CommonUtil.getTrimString(map, "dispDateOption"));
            tvReceiptMoney.setText(CommonUtil.getMoney(map, "totalPayMoney"));
            tvReceiptDate.setText(CommonUtil.getDate(map, "receiptDocDate"));
            tvReceiveSumMoney.setText(CommonUtil.getMoney(map, "sumPayMoney"));
            tvReceiveMoneyDateUpdate.setText(CommonUtil.getDate(map, "lastPayDate"));
            tvReceivePeopleType.setText(CommonUtil.getTrimString(map, "dispSendType"));
            tvReceivePeople.setText(CommonUtil.getTrimString(map, "receivePerson"));
            tvExpressSendAddress.setText(CommonUtil.getTrimString(map, "sendAddress"));
            tvSpecialAsk.setText(CommonUtil.getTrimString(map, "specialAsk"));
            tvComment.setText(CommonUtil.isDataNullView(map, "description", tvComment));
            tv_arBillExist.setText(CommonUtil.getTrimString(map, "dispArBillExist"));
            tvReceiveMobile.setText(CommonUtil.getTrimString(map, "receivePhone"));
            // An empty dateOption keeps the default colour. Any other value except 1, for example
            // 2, turns the date-type text red.
            if (!"".equals(CommonUtil.getTrimString(map, "dateOption"))) {
                if (CommonUtil.getIntValue(map, "dateOption") != 1) {//收款日期类型不为1时标红
                    tvReceiptDateType.setTextColor(getResources().getColor(R.color.red));
                }
            }
            // dateOption is parsed as a double, so both "3" and "3.0" match. Only that value makes
            // the receipt-date row visible and paints its date red.
            if(map.get("dateOption")!=null){
                if (Double.parseDouble(map.get("dateOption").toString())==3){
                    ll_receipt_date.setVisibility(View.VISIBLE);
                    tvReceiptDate.setTextColor(getResources().getColor(R.color.red));
                }
            }

            // A state of 1 always removes the approval block. For any other state, the block is
            // removed when approvalOpinionInfo is empty and otherwise shows it with a label
            // prefix.
            if (CommonUtil.getIntValue(state) == 1) {
                CommonUtil.deleteView(llApprovalOpinion);
            } else {
                if (approvalOpinionInfo.equals("")){//无审批意见则不显示该区域
                    CommonUtil.deleteView(llApprovalOpinion);
                }else {
                    tvApprovalOpinion.setText("审批意见：" + approvalOpinionInfo);
                }
            }
        }
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind the view fields are null, which is why download's onFinish checks
        // lvAttachment before refreshing.
        unbinder.unbind();
    }

    @Override
    protected void itemClick(int position) {

    }
    private void showAttachment() {
        // Rebuilds the adapter on each call, so it runs again after a download or a delete.
        // addFileListMap is given sp, where download stores paths, and the handlers below read
        // FileLocalPath from the resulting items.
        fileList = CommonUtil.addFileListMap(fileList, sp);
        attachmentAdapter = new AttachmentAdapter(getActivity());
        attachmentAdapter.setListItems(fileList);
        lvAttachment.setAdapter(attachmentAdapter);
        lvAttachment.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Map map = attachmentAdapter.getItem(position);
                Map parm = new HashMap();
                // Stored in the field rather than a local because download reads fileId when it
                // starts and saves the path under that id once the download completes.
                fileId = map.get("id").toString();//记录下此时点击附件的ID
                String filePath = CommonUtil.getTrimString(map, "FileLocalPath");//获得本地保存的文件路径，不为空则直接打开
                // A stored path opens the file directly. Otherwise the file is requested, and the
                // flagged reply reaches loadDataSuccess and then download, which reads fileId.
                if (!filePath.equals("")) {
                    OpenFileOAUtils.openFile(getActivity(), filePath);
                } else {
                    parm.put("Id", CommonUtil.numberConvert(fileId));
                    parm.put("sourceType", map.get("sourceType"));
                    getDataWithCommonMethod(RetroUtil.mobileLoadFileAction_loadTechFile, parm);
                }
            }
        });
        lvAttachment.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                Map map = attachmentAdapter.getItem(position);
                fileId = map.get("id").toString();//记录下此时点击附件的ID
                final String filePath = CommonUtil.getTrimString(map, "FileLocalPath");//获取保存的文件路径，如果有则显示是否删除
                // When nothing has been downloaded for this item no dialog appears, but the
                // handler still returns true, so the long press is consumed and no ordinary click
                // follows.
                if (!filePath.equals("")) {
                    new AlertDialog.Builder(getActivity())
                            .setTitle("提示")
                            .setMessage("确定删除该附件？")
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // Only a successful delete removes the saved path and rebuilds
                                    // the list; on failure the entry keeps its stored path.
                                    if (Boolean.valueOf(CommonUtil.deleteFile(filePath))) {
                                        SharedPreferences.Editor shedPreferencesEditor = sp.edit();
                                        // fileId here holds the value set by the most recent click
                                        // or long press, which matches the key that download's
                                        // onFinish writes.
                                        shedPreferencesEditor.remove(fileId);//清除保存的路径
                                        shedPreferencesEditor.commit();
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

    @Override
    protected void loadMoreData() {

    }

    /**
     * Downloads a server path, showing a horizontal progress dialog. For FilePath "a/b.pdf" the
     * request goes to BASEURL + "/ZIP/DOC/a/b.pdf". On success the local path is saved in sp under
     * the attachment id and the list is rebuilt.
     */
    public void download(String FilePath) {

        // The id is copied when the download starts, so a tap on another attachment meanwhile
        // cannot change the key that onFinish writes.
        final String downloadFileId = fileId;
        final ProgressDialog pd = new ProgressDialog(getActivity());
        pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pd.setMessage("正在下载中，请稍后");
        pd.show();
        String url = RetroUtil.BASEURL;
        new DownloadUtils(url).downloadFile(RetroUtil.BASEURL + "/ZIP/DOC/" + FilePath, new MyDownloadListener() {
            @Override
            public void onProgress(int currentLength) {
                // currentLength is passed straight to the dialog, and no maximum is set, so the
                // ProgressDialog default of 100 applies.
                pd.setProgress(currentLength);
            }

            @Override
            public void onFinish(String localPath) {
                SharedPreferences.Editor shedPreferencesEditor = sp.edit();
                shedPreferencesEditor.putString(downloadFileId, localPath);//保存下载下来的文件路径
                shedPreferencesEditor.commit();
                pd.dismiss();
                // lvAttachment is null once onDestroyView has unbound the views, so the list is
                // rebuilt only while the view still exists.
                if (lvAttachment != null) {
                    showAttachment();
                }
            }

            @Override
            public void onFailure(String errorInfo) {
                pd.dismiss();
                // The toast uses the dialog's own context, not getActivity().
                Toast.makeText(pd.getContext(), "下载失败：" + errorInfo, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onStart() {
            }
        });
    }
}
