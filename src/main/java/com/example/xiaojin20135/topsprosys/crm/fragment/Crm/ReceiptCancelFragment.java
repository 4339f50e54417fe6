/*
 * Shows one receipt-cancellation document: header fields, an approval opinion, a list of receipt
 * lines and its attachments. onAttach opens the preference store of attachment local paths, then
 * onCreateView binds the views, reads the arguments in init and sends the first request with
 * loadFirstData. loadDataSuccess then fills the header, attachment and line sections. Tapping an
 * attachment either opens its stored local copy or asks the server for it, and download() saves
 * the finished file's path. A long press deletes the local copy and its stored path.
 */
package com.example.xiaojin20135.topsprosys.crm.fragment.Crm;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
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

/**
 * 收款撤回
 */

public class ReceiptCancelFragment extends TinyRecycleFragment<Map> {

    /**
     * These views are set by ButterKnife.bind in onCreateView and set back to null by unbinder in
     * onDestroyView, so they are usable only between those two calls.
     */
    @BindView(R.id.docNo)
    TextView docNo;

    @BindView(R.id.dispUserId)
    TextView dispUserId;

    @BindView(R.id.dispDeptId)
    TextView dispDeptId;

    @BindView(R.id.dispDocType)
    TextView dispDocType;

    @BindView(R.id.cancelReasion)
    TextView cancelReasion;

    @BindView(R.id.description)
    TextView description;

    @BindView(R.id.base_rv_list)
    RecyclerView baseRvList;

    @BindView(R.id.lv_attachment)
    ListView lvAttachment;

    @BindView(R.id.ll_attachment)
    LinearLayout llAttachment;

    @BindView(R.id.tv_approval_opinion)
    TextView tvApprovalOpinion;

    @BindView(R.id.ll_approval_opinion)
    LinearLayout llApprovalOpinion;

    Unbinder unbinder;

    /**
     * A new adapter is built on every showAttachment call, so this always points at the list
     * currently shown.
     */
    private AttachmentAdapter attachmentAdapter;

    /**
     * These stay empty until init copies the fragment arguments over them.
     */
    private String methodName="";
    private String sourceId="";
    private String approvalOpinionInfo="";
    private String state="";

    /**
     * Starts empty and is replaced by the server's list. showAttachment then replaces it again
     * with the result of CommonUtil.addFileListMap.
     */
    private List<Map> fileList = new ArrayList<>();

    /**
     * The long-press delete also uses this as the preference key it removes.
     */
    private String fileId;
    /**
     * Keys are attachment ids and values are local file paths, written in download's onFinish and
     * removed by the long-press delete.
     */
    private SharedPreferences sp;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The store is opened here so it exists before any view code or click handler reads it.
        sp = context.getSharedPreferences("FileLocalPathInfo", Context.MODE_PRIVATE);
    }

    /**
     * Each call creates a new instance. The caller must set arguments holding
     * methodName, sourceId, approvalOpinionInfo and state before the view is created.
     */
    public static ReceiptCancelFragment getInstance(BaseActivity baseActivity) {
        ReceiptCancelFragment receiptFragment = new ReceiptCancelFragment();
        receiptFragment.setBaseActivity(baseActivity);
        return receiptFragment;

    }

    /**
     * This must run after binding because it touches baseRvList. Nested scrolling is turned off so
     * the RecyclerView does not take part in nested scrolling within its parent.
     */
    private void init(){
        baseRvList.setNestedScrollingEnabled(false);
        methodName = getArguments().getString("methodName");
        sourceId = getArguments().getString("sourceId");
        approvalOpinionInfo = getArguments().getString("approvalOpinionInfo");
        state = getArguments().getString("state");
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup containter, Bundle savedInstanceState) {
        super.onCreateView(inflater, containter, savedInstanceState);
        // The base class's onCreateView result is ignored, and this fragment's own layout is used
        // instead.
        View view = inflater.inflate(R.layout.crm_fragment_receiptcancel, containter, false);
        unbinder = ButterKnife.bind(this, view);
        // Base setup runs on the bound view before init and loading.
        super.initView(view);
        super.initEvents(view);

        // init must come before loadFirstData, because the request reads methodName and sourceId.
        init();
        loadFirstData();
        return view;

    }

    @Override
    protected void initItemLayout() {
        setLayoutResId(R.layout.crm_recyclecancel_item_receipt);
        setListType(0,true);
    }

    /**
     * Tapping a receipt line does nothing.
     */
    @Override
    protected void itemClick(int position) {

    }

    @Override
    protected void MyHolder(BaseViewHolder helper, Map map) {
        helper.setText(R.id.receiptNo, CommonUtil.getTrimString(map,"receiptNo"));
        helper.setText(R.id.dispReceiptUserId, CommonUtil.getTrimString(map,"dispReceiptUserId"));
        helper.setText(R.id.totalPayMoney, CommonUtil.getMoney(map,"totalPayMoney"));
        helper.setText(R.id.sumPayMoney, CommonUtil.getMoney(map,"sumPayMoney"));
        helper.setText(R.id.saleOrderDocs, CommonUtil.getTrimString(map,"saleOrderDocs"));
        helper.setText(R.id.description, CommonUtil.getTrimString(map,"receiptDescription"));
        helper.setText(R.id.lastPayDate, CommonUtil.getDate(map,"lastPayDate"));
        helper.setText(R.id.dispPayCustomerId, CommonUtil.getTrimString(map,"dispPayCustomerId"));
    }

    /**
     * No further pages are ever requested, so the list holds only what the first response
     * returned.
     */
    @Override
    protected void loadMoreData() {

    }

    @Override
    protected void loadFirstData() {
        // The request body carries only sourceId, and methodName chooses what
        // getDataWithCommonMethod calls.
        Map map = new HashMap();
        map.put("sourceId",sourceId);

        getDataWithCommonMethod(methodName,map);
    }

    @Override
    public void loadDataSuccess(Object obj) {
        super.loadDataSuccess(obj);
        ResponseBean responseBean = (ResponseBean) obj;

        // Nothing is shown unless the response, its action result and its success flag are all
        // present and the flag is true.
        if (responseBean != null && responseBean.getActionResult() != null && responseBean.getActionResult().getSuccess()) {
            Map dataMap = responseBean.getDataMap();
            // Lines are read separately from the header data, so they are shown whether or not the
            // attachment branch below removes its section.
            List<Map> lineList = dataMap != null ? (List<Map>) dataMap.get("lineTable") : null;
            if(dataMap!=null && dataMap.size()>0){
                showData(dataMap);

                // The attachment section is removed when "fileList" is missing or empty. For
                // example, an empty list gives size 0 and deleteView(llAttachment).
                if (dataMap.get("fileList") != null){
                    fileList = (List<Map>) dataMap.get("fileList");

                    if (fileList.size() > 0){
                        showAttachment();
                    }else{
                        CommonUtil.deleteView(llAttachment);
                    }

                }else{
                    CommonUtil.deleteView(llAttachment);
                }
            }
            // showList is called only when there is at least one line.
            if(lineList!=null && lineList.size()>0){
                showList(lineList);
            }
        }

    }

    private void showData(Map mapData){
        if(mapData!=null){
            docNo.setText(CommonUtil.getTrimString(mapData,"docNo"));
            dispUserId.setText(CommonUtil.getTrimString(mapData,"dispUserId"));
            dispDeptId.setText(CommonUtil.getTrimString(mapData,"dispDeptId"));
            dispDocType.setText(CommonUtil.getTrimString(mapData,"dispDocType"));
            cancelReasion.setText(CommonUtil.getTrimString(mapData,"cancelReasion"));
            description.setText(CommonUtil.getTrimString(mapData,"description"));

            // When CommonUtil.getIntValue(state) gives 1, the opinion section is removed no matter
            // what approvalOpinionInfo holds.
            if (CommonUtil.getIntValue(state) == 1){
                //已完结，不显示审批意见
                CommonUtil.deleteView(llApprovalOpinion);
            }else{
                // An empty opinion also removes the section; otherwise the text is shown after the
                // "审批意见：" label.
                if (approvalOpinionInfo.equals("")){
                    CommonUtil.deleteView(llApprovalOpinion);
                }else{
                    tvApprovalOpinion.setText("审批意见："+approvalOpinionInfo);
                }
            }
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound views are null, which is why download's onFinish checks
        // lvAttachment before refreshing.
        unbinder.unbind();
    }

    /**
     * 显示附件栏
     */
    private void showAttachment(){

        // Runs after the first load, after each finished download and after each delete. Each time
        // it rebuilds the adapter from fileList and sp and attaches fresh listeners. The handlers
        // below rely on each item's "FileLocalPath" key.
        fileList = CommonUtil.addFileListMap(fileList,sp);
        attachmentAdapter = new AttachmentAdapter(getActivity());
        attachmentAdapter.setListItems(fileList);
        lvAttachment.setAdapter(attachmentAdapter);

        lvAttachment.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Map map = attachmentAdapter.getItem(position);
                Map indata = new HashMap();

                // Only the last clicked attachment's id is kept here. The download reads it when
                // it starts and stores the local path under that id once it finishes.
                fileId = map.get("id").toString();
                String filePath = CommonUtil.getTrimString(map, "FileLocalPath");
                // A non-empty stored path opens the file directly. An empty one sends a request
                // whose response goes to download().
                if (!filePath.equals("")) {
                    //路径存在就直接打开
                    OpenFileOAUtils.openFile(getActivity(), filePath);
                } else {
                    //路径不存在，就下载文件（会自动存储路径）
                    indata.put("Id", CommonUtil.numberConvert(fileId));
                    indata.put("sourceType",map.get("sourceType"));
                    // The "download" tag matches the name of the download(ResponseBean) method
                    // below.
                    tryToGetData(RetroUtil.mobileLoadFileAction_loadTechFile, "download", indata);//下载文件
                }
            }
        });

        lvAttachment.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                Map map = attachmentAdapter.getItem(position);
                fileId = map.get("id").toString();
                final String filePath = CommonUtil.getTrimString(map, "FileLocalPath");
                // Only items with a local path offer deletion. A press on any other item does
                // nothing, but the event is still consumed.
                if (!filePath.equals("")) {
                    new AlertDialog.Builder(getActivity()).setTitle("提示")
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
                                    // The preference entry is removed only when deleting the file
                                    // succeeds, and commit writes it at once. showAttachment then
                                    // redraws the list.
                                    Boolean isDeleted = CommonUtil.deleteFile(filePath);
                                    if (isDeleted){
                                        SharedPreferences.Editor edit = sp.edit();
                                        edit.remove(fileId);
                                        edit.commit();
                                        showAttachment();
                                        Toast.makeText(getActivity(),"删除成功",Toast.LENGTH_SHORT).show();
                                    }else{
                                        Toast.makeText(getActivity(),"删除失败，文件可能不存在！",Toast.LENGTH_SHORT).show();
                                    }
                                    // The dialog closes whether or not the delete succeeded.
                                    dialog.dismiss();
                                }
                            }).create().show();
                }
                // Returning true consumes the long press, so the normal click handler does not
                // also fire.
                return true;
            }
        });

    }

    /**
     * 下载附件文件
     */
    public void download(ResponseBean bean) {
        Map map = bean.getDataMap();
        // When "flag" is true, "content" is a relative path appended to BASEURL + "/ZIP/DOC/". For
        // example, "a/b.doc" becomes BASEURL/ZIP/DOC/a/b.doc. Otherwise "content" is a message
        // shown as a toast.
        if ((boolean) map.get("flag")) {
            String fileUrl = map.get("content").toString();
            Log.e("url",fileUrl);
            // This copy keeps the storage key fixed even if another click changes fileId while the
            // download runs.
            final String downloadFileId = fileId;

            // Only a horizontal style is set. setProgress later receives currentLength unchanged,
            // measured against the dialog's default maximum of 100.
            final ProgressDialog pd = new ProgressDialog(getActivity());
            pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);    // 设置水平进度条
            pd.setMessage("正在下载中，请稍后");
            pd.show();

            DownloadUtils downloadUtils = new DownloadUtils(RetroUtil.BASEURL);
            downloadUtils
                    .downloadFile(
                            RetroUtil.BASEURL + "/ZIP/DOC/"
                                    + fileUrl,
                            new MyDownloadListener() {
                                @Override
                                public void onStart() {
                                    Log.e(TAG, "onStart: 开始下载");
                                }

                                @Override
                                public void onProgress(int currentLength) {//设置进度条长度
                                    Log.e(TAG, "下载进度: " + currentLength);
                                    pd.setProgress(currentLength);
                                }

                                @Override
                                public void onFinish(String localPath) {
                                    Log.e(TAG, "下载完成，文件路径：: " + localPath);

                                    SharedPreferences.Editor editor = sp.edit();
                                    // After this, showAttachment reads the path back from sp, so
                                    // the next tap opens the file instead of downloading it again.
                                    editor.putString(downloadFileId,localPath);
                                    editor.commit();

                                    pd.dismiss();
                                    // The list is refreshed only while the view is still bound,
                                    // because lvAttachment is null after onDestroyView.
                                    if (lvAttachment != null) {
                                        showAttachment();
                                    }
                                }

                                @Override
                                public void onFailure(String error) {
                                    Log.e(TAG, "下载失败: " + error);
                                    // Nothing is written to sp on failure, so tapping the item
                                    // again retries the download.
                                    pd.dismiss();
                                    Toast.makeText(pd.getContext(), "下载失败", Toast.LENGTH_SHORT).show();
                                }
                            });
        } else {
            Toast.makeText(getActivity(), map.get("content").toString(),
                    Toast.LENGTH_SHORT).show();
        }

    }


}
