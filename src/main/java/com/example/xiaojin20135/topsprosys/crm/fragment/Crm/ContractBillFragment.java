/*
 * Shows one contract billing document: its header fields, a list of rows and its attachments, all
 * from one server request. onCreateView binds the views, reads methodName, sourceId,
 * approvalOpinionInfo and state from the arguments, then posts sourceId to methodName.
 * loadDataSuccess handles two kinds of reply. A document reply has no "flag" in its data map; a
 * file reply, requested by an attachment click, starts download() when the flag is true and shows
 * the returned content as a toast when it is false. The fileId field carries the clicked
 * attachment's id from the click handler to download(), and the private preferences file
 * FileLocalPathInfo stores each downloaded file's local path under that id.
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
 * 合同开单
 */
public class ContractBillFragment extends TinyRecycleFragment<Map> {
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView. After that, the
     * view fields below are null.
     */
    Unbinder unbinder;
    TextView tvDocno;
    TextView tvDispUserId;
    TextView tvDocDate;
    TextView tvApplyDept;
    TextView tvCustomer;
    TextView tvComment;
    RecyclerView baseRvList;
    ListView lvAttachment;
    LinearLayout llAttachment;
    TextView tvApprovalOpinion;
    LinearLayout llApprovalOpinion;
    TextView chanceCode;
    /**
     * These four start empty and are overwritten from the arguments in init(). methodName names
     * the request, and sourceId is its only parameter.
     */
    private String methodName = "";
    private String sourceId = "";
    private String approvalOpinionInfo = "";
    private String state = "";
    private AttachmentAdapter attachmentAdapter;
    /**
     * Shared between the click handlers and download(). It holds the id of the last clicked or
     * long-pressed attachment and is used as the sp key when a download starts or a file is
     * deleted.
     */
    private String fileId;
    private SharedPreferences sp;
    /**
     * Replaced by the server's fileList in loadDataSuccess, then by the result of
     * CommonUtil.addFileListMap each time showAttachment() runs.
     */
    private List<Map> fileList = new ArrayList<>();
    TextView tvHanderName;

    @Override
    public void onAttach(Context context) {
        // sp is opened here so that it exists before any attachment list is built or any download
        // finishes.
        super.onAttach(context);
        /**初始化sp*/
        sp = context.getSharedPreferences("FileLocalPathInfo", Context.MODE_PRIVATE);
    }

    /**
     * Sets only the activity and attaches no arguments bundle. Callers must set one with the four
     * keys that init() reads before the view is created.
     */
    public static ContractBillFragment getInstance(BaseActivity baseActivity) {
        ContractBillFragment contractBillFragment = new ContractBillFragment();
        contractBillFragment.setBaseActivity(baseActivity);
        return contractBillFragment;
    }

    private void init() {
        baseRvList.setNestedScrollingEnabled(false);
        // init() calls getArguments() without a null check, so the fragment needs its arguments
        // bundle. A key missing from the bundle leaves that field null instead of empty.
        methodName = getArguments().getString("methodName");
        sourceId = getArguments().getString("sourceId");
        approvalOpinionInfo = getArguments().getString("approvalOpinionInfo");
        state = getArguments().getString("state");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The order matters: views are bound before init() touches baseRvList, and init() runs
        // before loadFirstData() because the request needs methodName and sourceId.
        super.onCreateView(inflater, container, savedInstanceState);
        View contextView = inflater.inflate(R.layout.crm_fragment_contract_bill, container, false);
        unbinder = ButterKnife.bind(this, contextView);
        super.initView(contextView);
        super.initEvents(contextView);
        init();
        loadFirstData();
        return contextView;
    }

    @Override
    protected void initItemLayout() {
        setLayoutResId(R.layout.crm_recycle_item_contract_bill);
        setListType(0, true);
    }

    @Override
    protected void itemClick(int position) {

    }

    @Override
    protected void MyHolder(BaseViewHolder helper, Map item) {
        // Money columns go through CommonUtil.getMoney and text columns through getTrimString,
        // each reading one key of the row map.
        helper.setText(R.id.tv_contract_number, CommonUtil.getTrimString(item,"contractNo"));//合同编号
        helper.setText(R.id.tv_contract_name,CommonUtil.getTrimString(item,"contractName"));//合同名称
        helper.setText(R.id.tv_contract_money, CommonUtil.getMoney(item,"contractSumMoney"));//合同金额
        helper.setText(R.id.tv_sale_order_number, CommonUtil.getTrimString(item,"saleOrderNo"));//销售单编号
        helper.setText(R.id.tv_saleOrderMoney, CommonUtil.getMoney(item,"saleOrderMoney"));//销售单金额
        helper.setText(R.id.tv_saleOrderUnMoney, CommonUtil.getMoney(item,"saleOrderUnMoney"));//销售单未开票金额
        helper.setText(R.id.tv_this_bill_money, CommonUtil.getMoney(item,"contractMoney"));//本次开票金额
        /**是否为空的view 备注*/
        helper.setText(R.id.tv_row_comment, CommonUtil.isDataNullAndView(item, "description", (TextView) helper.getView(R.id.tv_row_comment)));
    }

    @Override
    protected void loadFirstData() {
        // The request carries only sourceId, and its reply arrives in loadDataSuccess.
        Map params = new HashMap();
        params.put("sourceId", sourceId);
        getDataWithCommonMethod(methodName, params);
    }

    @Override
    protected void loadMoreData() {

    }

    @Override
    public void loadDataSuccess(Object data) {
        super.loadDataSuccess(data);
        /**Gson本地变量 */
        ResponseBean responseBean = (ResponseBean)data;
        // A null response, a missing action result or an unsuccessful result returns at once and
        // leaves the screen as it was.
        if (responseBean == null || responseBean.getActionResult() == null || !responseBean.getActionResult().getSuccess()) {
            return;
        }
        /**没有flag时为单据数据，有flag时为文件获取*/
        Map params = responseBean.getDataMap();
        // A data map with no flag key, or no data map at all, is the document itself. A flag marks
        // the reply to an attachment request.
        if (params == null || params.get("flag")==null) {
            List<Map> dataList = responseBean.getListDataMap();
            /**1.解析表头信息  加载附件（flag为true） 附件信息查看==============start---------------*/
            if(params!=null && params.size()>0){
                /**将表头数据和备注 显示出来*/
                showData(params);
                // The attachment section is removed when fileList is absent or empty, and it is
                // built only when the list has at least one entry. An empty or null data map skips
                // the header and attachments entirely but still reaches the row list below.
                if(params.get("fileList")!=null){
                    /**设值fileList*/
                    fileList = (List<Map>)params.get("fileList");
                    if(fileList.size()>0) showAttachment();
                    else{

                        CommonUtil.deleteView(llAttachment);//不存在附件信息部分,则删掉该内容
                    }
                }else{
                    CommonUtil.deleteView(llAttachment);//不存在附件信息部分,则删掉该内容
                }
            }
            // Rows are shown when the list has any; otherwise setEmpty() is called.
            if (dataList != null && dataList.size() > 0) {
                showList(dataList);
            } else {
                setEmpty();
            }
        }
        else if((boolean)params.get("flag")){
            /**异步下载文件*/
            download(CommonUtil.getTrimString(params,"content"));
        }else{
            // With flag false, content is shown as a toast instead of being downloaded.
            Toast.makeText(getActivity(), CommonUtil.getTrimString(params,"content"), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 将页面上的数据给填充
     */
    private void showData(Map map){
        /**1.单据号tvDocno*/
        tvDocno.setText(CommonUtil.getTrimString(map,"docNo"));
        /**2.实施师傅*/
        tvDispUserId.setText(CommonUtil.getTrimString(map,"dispUserId"));
        /**2.1 经办人*/
        tvHanderName.setText(CommonUtil.getTrimString(map,"handleUserName"));
        /**3.申请日期*/
        tvDocDate.setText(CommonUtil.getDate(map,"docDate"));
        /**4.申请部门*/
        tvApplyDept.setText(CommonUtil.getTrimString(map,"dispDeptId"));
        /**5.客户*/
        tvCustomer.setText(CommonUtil.getTrimString(map,"customerName"));
        /**6.合同备注*/
        tvComment.setText(CommonUtil.isDataNullAndView(map, "description", tvComment));
        //7.机会点编号
        if(!"".equals(CommonUtil.getTrimString(map,"chanceCode"))) {
            // An empty chance code shows a fixed notice in opaque red (ARGB 0xffff0000) instead of
            // the value.
            chanceCode.setText(CommonUtil.getTrimString(map, "chanceCode"));
        }else{
            chanceCode.setText("未填写机会点编号");
            chanceCode.setTextColor(0xffff0000);
        }
        /**最后的TextView显示*/
        if(CommonUtil.getIntValue(state)==1){//审批通过
            CommonUtil.deleteView(llApprovalOpinion);//没有审批意见信息
        }else{
            if(approvalOpinionInfo.equals("")){
                CommonUtil.deleteView(llApprovalOpinion);//没有审批意见信息
            }else {
                tvApprovalOpinion.setText("审批意见：" + approvalOpinionInfo);
            }
        }
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this call the view fields are null, which is why onFinish in download() checks
        // getView() before rebuilding the list.
        unbinder.unbind();
    }

    private void showAttachment(){
        // Builds a new adapter and sets both listeners again on every call. That lets the list be
        // rebuilt against the current sp after a delete or a finished download.
        fileList = CommonUtil.addFileListMap(fileList,sp);
        attachmentAdapter = new AttachmentAdapter(getActivity());
        attachmentAdapter.setListItems(fileList);
        lvAttachment.setAdapter(attachmentAdapter);
        /**单击，打开或者下载*/
        lvAttachment.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Map map = attachmentAdapter.getItem(position);
                Map params = new HashMap();
                // fileId is set before the request so that download(), started later from
                // loadDataSuccess, stores the path under this attachment's id.
                fileId = map.get("id").toString();
                String path = CommonUtil.getTrimString(map,"FileLocalPath");
                // A stored local path opens the file directly. An empty path asks the server for
                // the file, and the reply comes back to loadDataSuccess carrying a flag.
                if (!path.equals("")) {
                    OpenFileOAUtils.openFile(getActivity(), path);
                }else{
                    //本地没有文件，请求下载
                    params.put("Id", CommonUtil.numberConvert(fileId));
                    params.put("sourceType",map.get("sourceType"));
                    getDataWithCommonMethod(RetroUtil.mobileLoadFileAction_loadTechFile,params);
                }
            }
        });
        /**长按删除本地附件*/
        lvAttachment.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                Map map = attachmentAdapter.getItem(position);
                // The long press also overwrites fileId, which the confirm handler uses as the sp
                // key to remove.
                fileId = map.get("id").toString();
                final String filePath = CommonUtil.getTrimString(map,"FileLocalPath");
                // Attachments without a local path show no dialog.
                if(!filePath.equals("")) {
                    new AlertDialog.Builder(getActivity())
                            .setTitle("提示")
                            .setMessage("确定删除该附件？")
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    /** 只关闭弹框**/
                                    dialog.dismiss();
                                }
                            })
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The sp entry is removed and the list rebuilt only when the
                                    // file was actually deleted. commit() writes synchronously
                                    // before the list is rebuilt.
                                    if (CommonUtil.deleteFile(filePath)) {
                                        SharedPreferences.Editor editor = sp.edit();
                                        editor.remove(fileId);
                                        editor.commit();
                                        showAttachment();
                                        Toast.makeText(getActivity(), "删除成功", Toast.LENGTH_SHORT).show();
                                    } else {
                                        Toast.makeText(getActivity(), "删除失败，文件可能不存在！", Toast.LENGTH_SHORT).show();
                                    }
                                    /**只关闭弹框**/
                                    dialog.dismiss();
                                }
                            }).create().show();
                }
                // Returning true consumes the long press, so the item's click listener does not
                // also fire.
                return true;
            }
        });
    }
    /**
     * 异步下载文件的函数方法
     * @param url
     */
    public void download(String url) {
        // The progress dialog is dismissed in onFinish or onFailure.
        final String downloadFileId = fileId;
        final ProgressDialog pd = new ProgressDialog(getActivity());
        pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pd.setMessage("正在下载中，请稍后");
        pd.show();
        // The server's content string is appended to this prefix. For content a/b.pdf, the request
        // goes to BASEURL + /ZIP/DOC/a/b.pdf.
        String serverUrl = RetroUtil.BASEURL + "/ZIP/DOC/";
        DownloadUtils downloadUtils = new DownloadUtils(RetroUtil.BASEURL);
        downloadUtils.downloadFile(serverUrl + url, new MyDownloadListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onProgress(int currentProgress) {
                pd.setProgress(currentProgress);
            }

            @Override
            public void onFinish(String path) {
                //放进sp中存着
                SharedPreferences.Editor editor = sp.edit();
                // Stores the path under the fileId held when this download started, so the next
                // click on that attachment opens the local file.
                editor.putString(downloadFileId, path);
                editor.commit();
                /**取消进度框*/
                pd.dismiss();
                /**直接打开操作*/
                OpenFileOAUtils.openFile(getActivity(), path);
                // The file is opened even when the fragment's view is gone, but the list is
                // rebuilt only while the view exists. Once onDestroyView has run, lvAttachment is
                // null.
                if (getView() == null) {
                    return;
                }
                showAttachment();
            }

            @Override
            public void onFailure(String errorInfo) {
                /**取消进度框*/
                pd.dismiss();
                Toast.makeText(pd.getContext(), "下载失败：" + errorInfo, Toast.LENGTH_SHORT).show();
            }
        });
    }

}
