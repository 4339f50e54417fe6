/*
 * Shows one reopened receipt document. On view creation it reads methodName, sourceId,
 * approvalOpinionInfo and state from the arguments, then asks the server for the document through
 * getDataWithCommonMethod. The reply fills the header text views, a recycler list of line items
 * and an attachment list. The same loadDataSuccess callback also receives attachment-download
 * replies, which it tells apart by a flag key in the data map. Tapping an attachment either opens
 * its local copy or requests its file name, which then feeds download; long-pressing a downloaded
 * one offers to delete it. Local file paths persist in a private SharedPreferences store keyed by
 * attachment id, which showAttachment, download and the delete dialog all share.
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

/**
 * The type argument Map makes every line-item row a raw map from the reply's lineTable, read by
 * key in MyHolder.
 */
public class ReceiptReopenFragment extends TinyRecycleFragment<Map> {

    Unbinder unbinder;
    /**
     * Name of the server action used for the first load; it stays empty until init copies it from
     * the arguments.
     */
    private String methodName = "";
    /**
     * Sent as the only request parameter in loadFirstData, so it identifies which document the
     * server returns.
     */
    private String sourceId = "";
    private String approvalOpinionInfo = "";    //审批意见
    /**
     * Parsed as an int in showData, where 1 hides the approval-opinion block.
     */
    private String state = "";

    TextView tv_docNo;

    TextView tv_oldReceiptDocNo;    //原回款单号

    TextView tv_saleOrderDocs;  //销售订单号

    TextView tvReceivablesCompany;  //回款公司

    TextView tvReceivablesDept; //回款部门

    TextView tvCustomerName;    //客户名称

    TextView tvReceiptApplyer;  //回款申请人

    TextView tvReceiptDateType;  //回款日期类型

    TextView tvReceiptMoney;    //回款金额

    TextView tvReceiptDate; //回款日期

    TextView tvReceiveSumMoney;    //已收回款总金额

    TextView tvReceiveMoneyDateUpdate;    //最后回款日期

    TextView tvReceivePeopleType;   //收件人类型

    TextView tvReceivePeople;   //收件人

    TextView tvExpressSendAddress;  //快递地址

    TextView tvSpecialAsk;  //特别要求

    TextView tvComment;    //回款说明

    RecyclerView baseRvList;    //列表

    LinearLayout llDocumentIndo;    //回款单行项目模块

    ListView lvAttachment;  //附件ListView

    LinearLayout llAttachment;  //附件信息模块

    TextView tvApprovalOpinion;    //审批意见

    TextView tv_arBillExist;

    LinearLayout llApprovalOpinion; //审批意见模块

    LinearLayout ll_receipt_date;

    private AttachmentAdapter attachmentAdapter;

    private String fileId;
    private SharedPreferences sp;//用于保存已下载文件的本地地址

    /**
     * Starts empty and is replaced twice per load: first by the reply's fileList, then by the list
     * that addFileListMap returns.
     */
    private List<Map> fileList = new ArrayList<>();

    /**
     * Must run after the views are bound, because it touches baseRvList, and before loadFirstData,
     * which sends the values read here. It needs the arguments bundle to be set, or getArguments()
     * returns null and this throws.
     */
    private void init(){

        // Turns off nested scrolling for the line-item list.
        baseRvList.setNestedScrollingEnabled(false);

        methodName = getArguments().getString("methodName");
        sourceId = getArguments().getString("sourceId");
        approvalOpinionInfo = getArguments().getString("approvalOpinionInfo");
        state = getArguments().getString("state");
    }

    /**
     * Each call creates a new instance. The caller still has to set the arguments
     * methodName, sourceId, approvalOpinionInfo and state.
     */
    public static ReceiptReopenFragment getInstance(BaseActivity baseActivity){
        ReceiptReopenFragment receiptFragment = new ReceiptReopenFragment();
        receiptFragment.setBaseActivity(baseActivity);
        return receiptFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The store name is the same on every attach, so paths saved by earlier downloads are
        // found again by later showAttachment calls.
        sp = context.getSharedPreferences("FileLocalPathInfo", Context.MODE_PRIVATE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater,container,savedInstanceState);

        View view = inflater.inflate(R.layout.crm_fragment_receiptreopen,container,false);
        // Binding has to come before initView, init and any showData call, since all of them use
        // the view fields; the returned unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this,view);

        super.initView(view);
        super.initEvents(view);

        // Runs before loadFirstData so the request carries the argument values rather than the
        // empty defaults.
        init();

        loadFirstData();

        return view;
    }

    @Override
    protected void initItemLayout() {
        // Each line-item row uses this layout, and MyHolder fills its views.
        setLayoutResId(R.layout.crm_recycle_item_receipt);
        setListType(0, true);
    }

    @Override
    protected void MyHolder(final BaseViewHolder holder, final Map item) {
        holder.setText(R.id.billDocNo, CommonUtil.getTrimString(item, "billDocNo"));
        holder.setText(R.id.erPARBillDocNo, CommonUtil.getTrimString(item, "erPARBillDocNo"));
        holder.setText(R.id.erPARBIllLineNum, CommonUtil.getTrimString(item, "erPARBIllLineNum"));
        holder.setText(R.id.erPARLineTotalMoney, CommonUtil.getTrimString(item, "erPARLineTotalMoney"));
        holder.setText(R.id.receiptLineMoney, CommonUtil.getTrimString(item, "receiptLineMoney"));
        holder.setText(R.id.tv_receive_money, CommonUtil.getMoney(item, "payBackMoney"));
        holder.setText(R.id.payBackDate, CommonUtil.getDate(item, "payBackDate"));
        holder.setText(R.id.itemName, CommonUtil.getTrimString(item, "itemName"));
        holder.setText(R.id.description, CommonUtil.getTrimString(item, "description"));
    }

    @Override
    protected void loadFirstData() {
        Map map = new HashMap();
        map.put("sourceId", sourceId);
        super.getDataWithCommonMethod(methodName,map);
    }

    @Override
    public void loadDataSuccess(Object response) {
        super.loadDataSuccess(response);
        ResponseBean responseBean = (ResponseBean) response;

        if (responseBean == null || responseBean.getActionResult() == null)
            return;

        if(!responseBean.getActionResult().getSuccess())
            return;

        Map resultMap = responseBean.getDataMap();

        //根据标志flag区分附件下载结果和单据信息
        if(resultMap.get("flag") == null) {
            //获取列表数据
            List<Map> dataList = (List<Map>) resultMap.get("lineTable");

            //完善头信息
            if (resultMap != null && resultMap.size() > 0) {

                //填充数据
                showData(resultMap);

                //获取附件信息
                if (resultMap.get("fileList") != null) {
                    // The field is replaced here so that showAttachment and the click listeners
                    // work on the new list.
                    fileList = (List<Map>) resultMap.get("fileList");
                    if (fileList.size() > 0)
                        showAttachment();
                    else
                        CommonUtil.deleteView(llAttachment);
                } else
                    CommonUtil.deleteView(llAttachment);
            }

            // An empty or missing lineTable removes the line-item block; otherwise its rows go to
            // the recycler list.
            if (dataList != null && dataList.size() > 0) {
                showList(dataList);
            } else {
                CommonUtil.deleteView(llDocumentIndo);
            }
        }
        else if((boolean)resultMap.get("flag")){
            //无异常进行相关操作
            download(resultMap.get("content").toString());

        }else{
            //有异常，返回异常信息
            Toast.makeText(getActivity(),resultMap.get("content").toString(),Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 展示数据
     * @param dataMap
     */
    private void showData(Map dataMap){
        if(dataMap == null)
            return;

        tv_docNo.setText(CommonUtil.getTrimString(dataMap, "docNo"));
        tv_oldReceiptDocNo.setText(CommonUtil.getTrimString(dataMap,"oldReceiptDocNo"));
        tv_saleOrderDocs.setText(CommonUtil.getTrimString(dataMap,"saleOrderDocs"));
        tvReceivablesCompany.setText(CommonUtil.getTrimString(dataMap, "dispCompanyId"));
        tvReceivablesDept.setText(CommonUtil.getTrimString(dataMap, "dispDeptId"));
        tvCustomerName.setText(CommonUtil.getTrimString(dataMap, "dispPayCustomerId"));
        tvReceiptApplyer.setText(CommonUtil.getTrimString(dataMap, "dispUserId"));
        tvReceiptDateType.setText(CommonUtil.getTrimString(dataMap, "dispDateOption"));
        tvReceiptMoney.setText(CommonUtil.getMoney(dataMap, "totalPayMoney"));
        tvReceiptDate.setText(CommonUtil.getDate(dataMap, "receiptDocDate"));
        tvReceiveSumMoney.setText(CommonUtil.getMoney(dataMap, "sumPayMoney"));
        tvReceiveMoneyDateUpdate.setText(CommonUtil.getDate(dataMap, "lastPayDate"));
        tvReceivePeopleType.setText(CommonUtil.getTrimString(dataMap, "dispSendType"));
        tvReceivePeople.setText(CommonUtil.getTrimString(dataMap, "receivePerson"));
        tvExpressSendAddress.setText(CommonUtil.getTrimString(dataMap, "sendAddress"));  //快递地址
        tvSpecialAsk.setText(CommonUtil.getTrimString(dataMap, "specialAsk"));  //特别要求
        tvComment.setText(CommonUtil.isDataNullView(dataMap, "description", tvComment));
        tv_arBillExist.setText(CommonUtil.getTrimString(dataMap, "dispArBillExist"));  //是否存在AR

        //回款日期类型不为1时日期类型显示红色
        if(!"".equals(CommonUtil.getTrimString(dataMap, "dateOption"))
                &&CommonUtil.getIntValue(dataMap, "dateOption") != 1)
            tvReceiptDateType.setTextColor(getResources().getColor(R.color.red));

        //回款日期类型为3则显示回款日期，颜色为红色
        if(dataMap.get("dateOption") != null && Double.parseDouble(dataMap.get("dateOption").toString()) == 3){
            // The date row is made visible only when dateOption parses to 3, for example "3" or
            // 3.0. For dateOption 2 only the type text turns red, and this row is left as the
            // layout has it.
            ll_receipt_date.setVisibility(View.VISIBLE);
            tvReceiptDate.setTextColor(getResources().getColor(R.color.red));
        }

        //根据状态判断是否展示审批意见
        if(CommonUtil.getIntValue(state) == 1){
            // State 1 removes the approval-opinion block whatever approvalOpinionInfo holds.
            CommonUtil.deleteView(llApprovalOpinion);
        }
        else {
            // For any other state, the block stays only when an opinion text was passed, and that
            // text is shown after its label prefix.
            if(approvalOpinionInfo.equals(""))
                CommonUtil.deleteView(llApprovalOpinion);
            else
                tvApprovalOpinion.setText("审批意见：" + approvalOpinionInfo);
        }
    }

    @Override
    protected void loadMoreData() {

    }

    @Override
    protected void itemClick(int position) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this call every bound field is null, including lvAttachment, which download's
        // onFinish checks.
        unbinder.unbind();
    }

    /**
     * 展示附件列表
     */
    private void showAttachment(){

        // Rebuilds the list with sp, whose entries map attachment ids to local paths. The
        // listeners below read FileLocalPath from the rebuilt items, and the method runs again
        // after each download or delete to refresh that state.
        fileList = CommonUtil.addFileListMap(fileList,sp);

        // A new adapter is built on each call, so the list shows the refreshed fileList.
        attachmentAdapter = new AttachmentAdapter(getActivity());
        attachmentAdapter.setListItems(fileList);
        lvAttachment.setAdapter(attachmentAdapter);
        lvAttachment.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Map temp = attachmentAdapter.getItem(position);
                Map getTpadFileByPrimaryKeyMap = new HashMap();

                // fileId is a field, not a local, because download reads it when it starts and
                // its onFinish stores the local path under that id.
                fileId = temp.get("id").toString();
                String filePath = CommonUtil.getTrimString(temp, "FileLocalPath");

                // A non-empty path opens the local copy without any network call.
                if(!filePath.equals("")){    //已下载文件直接打开
                    OpenFileOAUtils.openFile(getActivity(),filePath);
                }else{  //未下载文件执行下载
                    // The id goes through numberConvert, while sourceType is passed as stored. The
                    // reply reaches loadDataSuccess carrying flag and content.
                    getTpadFileByPrimaryKeyMap.put("Id", CommonUtil.numberConvert(fileId));
                    getTpadFileByPrimaryKeyMap.put("sourceType", temp.get("sourceType"));
                    getDataWithCommonMethod(RetroUtil.mobileLoadFileAction_loadTechFile, getTpadFileByPrimaryKeyMap);
                }
            }
        });

        // Only attachments that have a local copy react. Returning true consumes the press in
        // every case, so no ordinary click follows a long press.
        lvAttachment.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

                Map temp = attachmentAdapter.getItem(position);
                fileId = temp.get("id").toString();
                final String filePath = CommonUtil.getTrimString(temp, "FileLocalPath");

                if(!filePath.equals("")){    //已下载文件执行删除操作

                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle("提示")
                            .setMessage("确定删除该附件？")
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                }
                            })
                            .setPositiveButton("确定",new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {

                                    // On success the saved path for fileId is removed and the list
                                    // is rebuilt, so the item reads as not downloaded again. A
                                    // failed delete leaves sp unchanged.
                                    boolean result = CommonUtil.deleteFile(filePath);

                                    if(result){
                                        SharedPreferences.Editor editor = sp.edit();
                                        editor.remove(fileId);
                                        editor.commit();
                                        showAttachment();

                                        Toast.makeText(getActivity(),"删除成功",Toast.LENGTH_SHORT).show();;
                                    }else{
                                        Toast.makeText(getActivity(),"删除失败，文件可能不存在！",Toast.LENGTH_SHORT).show();;
                                    }

                                    dialogInterface.dismiss();
                                }
                            })
                            .create()
                            .show();
                }

                return true;
            }
        });
    }

    //文件下载
    public void download(String fileName){

        // Takes a copy now, so a later tap that changes fileId cannot relabel this download's
        // saved path.
        final String downloadFileId = fileId;
        final ProgressDialog pd; //进度条
        pd = new ProgressDialog(getActivity());
        pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pd.setMessage("正在下载中，请稍后");
        pd.show();

        DownloadUtils downloadUtils = new DownloadUtils(RetroUtil.BASEURL);
        downloadUtils.downloadFile(RetroUtil.BASEURL + "/ZIP/DOC/" + fileName,
                new MyDownloadListener() {
                    @Override
                    public void onProgress(int progress) {
                        pd.setProgress(progress);
                    }

                    @Override
                    public void onFinish(String filePath) {
                        // The path is saved under the attachment's id before showAttachment runs,
                        // so the refreshed list finds it and treats the file as downloaded.
                        SharedPreferences.Editor editor = sp.edit();
                        editor.putString(downloadFileId, filePath);
                        editor.commit();

                        pd.dismiss();   //结束掉进度条对话框

                        OpenFileOAUtils.openFile(getActivity(),filePath);

                        // lvAttachment is null once onDestroyView has unbound the views, and
                        // rebuilding the list then would touch a missing view.
                        if (lvAttachment != null) {
                            showAttachment();
                        }
                    }

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFailure(String error) {
                        pd.dismiss();
                        Toast.makeText(pd.getContext(), error, Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
