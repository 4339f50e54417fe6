/*
 * Shows one document of this type: header fields, an approval opinion and a list of attachments
 * that can be opened, downloaded or deleted. It reads the request settings from the arguments,
 * sends one request keyed by sourceId and fills the header and attachments from the reply.
 * Attachment requests go through the same request method, so loadDataSuccess tells the two reply
 * kinds apart by a "flag" key. The "FileLocalPathInfo" preferences map attachment ids to
 * downloaded file paths. These decide whether a row opens a local file or asks the server, and
 * they are updated on download and on delete.
 */
package com.example.xiaojin20135.topsprosys.crm.fragment.Crm;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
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

public class HZDApplyFragment extends TinyRecycleFragment<Map> {
    /**
     * Bound by ButterKnife in onCreateView and nulled in onDestroyView; valid only in between.
     */
    TextView tvDocno;
    TextView tvDispUserId;
    TextView tvApplyDept;
    TextView tvDocDate;
    TextView tvHzdState;
    TextView tvOldDocumentNumber;
    TextView tvOldDocumentInfo;
    TextView tvOldDocumentNo;
    TextView tvNoReceiveReason;
    TextView tvComment;
    TextView tvApprovalOpinion;
    LinearLayout llApprovalOpinion;
    ListView lvAttachment;
    LinearLayout llAttachment;
    Unbinder unbinder;
    /*网络请求方法名*/
    private String methodName = "";
    /*源头id*/
    private String sourceId = "";
    /*审批意见*/
    private String approvalOpinionInfo = "";
    /*是否审批过*/
    private String state = "";

    /**
     * Replaced by a new adapter on every showAttachment call, so the rows always reflect the
     * current preferences.
     */
    private AttachmentAdapter attachmentAdapter;
    /**
     * First replaced by the reply's "fileList", then by the merged list from addFileListMap.
     */
    private List<Map> fileList = new ArrayList<>();
    /**
     * Opened in onAttach, which comes before onCreateView, so it exists before any reply or
     * download needs it.
     */
    private SharedPreferences sp;
    /**
     * Set on every click or long press. The download callback stores the path under the value this
     * holds when the download starts.
     */
    private String fileId;

    /**
     * 获取共享文件数据集
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        sp = context.getSharedPreferences("FileLocalPathInfo", Context.MODE_PRIVATE);
    }

    /**
     * Each call builds a new fragment; the arguments must be set before the view is created,
     * because init reads them.
     */
    public static HZDApplyFragment getInstance(BaseActivity baseActivity) {
        HZDApplyFragment crmHZDApplyFragment = new HZDApplyFragment();
        crmHZDApplyFragment.setBaseActivity(baseActivity);
        return crmHZDApplyFragment;
    }

    /**
     * Stores the four request settings read by loadFirstData and showData; an arguments bundle is
     * required.
     */
    private void init() {
        methodName = getArguments().getString("methodName");
        sourceId = getArguments().getString("sourceId");
        approvalOpinionInfo = getArguments().getString("approvalOpinionInfo");
        state = getArguments().getString("state");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.crm_fragment_hzd_apply, container, false);
        unbinder = ButterKnife.bind(this, view);
        super.initView(view);
        super.initEvents(view);
        init();
        loadFirstData();
        return view;
    }

    /**
     * Item taps in the base list do nothing; attachment taps are handled on the ListView in
     * showAttachment.
     */
    @Override
    protected void itemClick(int position) {

    }

    @Override
    protected void initItemLayout() {
        setLayoutResId(R.layout.crm_recycle_item_contract);
        setListType(0, true);
    }

    @Override
    protected void MyHolder(BaseViewHolder holder, Map item) {

    }

    @Override
    protected void loadFirstData() {
        Map params = new HashMap();
        params.put("sourceId", sourceId);
        getDataWithCommonMethod(methodName, params);
    }

    @Override
    protected void loadMoreData() {

    }

    @Override
    public void loadDataSuccess(Object o) {
        super.loadDataSuccess(o);
        ResponseBean responseBean = (ResponseBean) o;
        if (responseBean != null && responseBean.getActionResult() != null) {
            if (responseBean.getActionResult().getSuccess()) {
                //得到数据
                Map data = responseBean.getDataMap();
                if(data.get("flag")==null) {        //带flag字段的是附件请求的返回
                    if (data != null && data.size() > 0) {
                        showData(data);

                        //显示附件
                        if(data.get("fileList") != null) {
                            fileList = (List<Map>) data.get("fileList");

                            if(fileList.size() > 0) {
                                showAttachment();
                            }else {
                                CommonUtil.deleteView(llAttachment);
                            }
                        }else {
                            CommonUtil.deleteView(llAttachment);
                        }
                    }
                }else {
                    // "flag" must hold a Boolean and "content" must be non-null, because both are
                    // used without checks.
                    if((Boolean)data.get("flag")) {
                        this.download( data.get("content").toString());
                    }else {
                        Toast.makeText(getActivity(),data.get("content").toString(),Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    }

    /**
     * The source document number goes to two views, tvOldDocumentNumber and tvOldDocumentNo.
     */
    private void showData(Map map) {
        tvDocno.setText(CommonUtil.getTrimString(map, "docNo"));
        tvDispUserId.setText(CommonUtil.getTrimString(map, "dispUserId"));
        tvApplyDept.setText(CommonUtil.getTrimString(map, "dispDeptId"));
        tvDocDate.setText(CommonUtil.getTrimString(map, "docDate"));
        tvHzdState.setText(CommonUtil.getTrimString(map, "dispHzdState"));
        tvOldDocumentNumber.setText(CommonUtil.getTrimString(map, "sourceDocNo"));
        tvOldDocumentInfo.setText(CommonUtil.getTrimString(map, "sourceDocNoInfo"));
        tvOldDocumentNo.setText(CommonUtil.getTrimString(map, "sourceDocNo"));
        tvNoReceiveReason.setText(CommonUtil.getTrimString(map, "hzdLoseReason"));
        tvComment.setText(CommonUtil.isDataNullView(map, "description", tvComment));
        //已经审批过的单据，不显示审批意见
        if (CommonUtil.getIntValue(state) == 1) {
            CommonUtil.deleteView(llApprovalOpinion);
        } else {
            // When the document is not yet approved, an empty opinion also removes the row;
            // otherwise the prefix is followed by the opinion text.
            if (approvalOpinionInfo.equals("")) {
                CommonUtil.deleteView(llApprovalOpinion);
            } else {
                tvApprovalOpinion.setText("审批意见：" + approvalOpinionInfo);
            }
        }
    }

    @Override
    public void onDestroyView() {
        // The base class is torn down first, then the view fields are nulled; a second unbind
        // throws IllegalStateException.
        super.onDestroyView();
        unbinder.unbind();
    }


    /**
     * Called again after a delete and after a download finishes, so each rebuild re-reads the
     * stored paths and switches rows between opening locally and asking the server.
     */
    private void showAttachment() {
        //比较地址,显示可打开的文件
        fileList = CommonUtil.addFileListMap(fileList, sp);
        //创建对象设置适配器
        attachmentAdapter = new AttachmentAdapter(getActivity());
        attachmentAdapter.setListItems(fileList);
        lvAttachment.setAdapter(attachmentAdapter);


        //进行附件打开
        lvAttachment.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Map item = attachmentAdapter.getItem(position);
                Map params = new HashMap();
                // The id is stored before branching because a later server reply that leads to a
                // download saves its path under this field's value.
                fileId = item.get("id").toString();
                String filePath = CommonUtil.getTrimString(item, "FileLocalPath");
                if (!filePath.equals("")) { // 本地文件
                    OpenFileOAUtils.openFile(getActivity(), filePath);
                } else {    //去服务器申请文件,包括fileId和sourceType
                    // The server request carries the converted id and the row's sourceType; its
                    // answer returns through loadDataSuccess with a "flag" key.
                    params.put("Id", CommonUtil.numberConvert(fileId));
                    params.put("sourceType",item.get("sourceType"));
                    getDataWithCommonMethod(RetroUtil.mobileLoadFileAction_loadTechFile, params);
                }
            }

        });

        //长按删除文件
        lvAttachment.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                Map item = attachmentAdapter.getItem(position);
                fileId = item.get("id").toString();
                final String filePath = CommonUtil.getTrimString(item, "FileLocalPath");
                if (!filePath.equals("")) {
                    new AlertDialog.Builder(getActivity()).setTitle("提示")
                            .setMessage("确定删除该附件？")
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // On success, the id's stored path is removed and committed before the
                            // list is rebuilt, so the row goes back to asking the server; on
                            // failure the store is left unchanged.
                            if (Boolean.valueOf(CommonUtil.deleteFile(filePath))) {
                                SharedPreferences.Editor edit = sp.edit();
                                edit.remove(fileId);
                                edit.commit();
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

    /**
     * 下载文件
     * @param fileName
     */
    public void download(String fileName) {
        //show progressDialog
        final ProgressDialog pd = new ProgressDialog(this.getActivity());
        // The horizontal style shows the percentages passed to onProgress against the dialog's
        // maximum, which defaults to 100.
        pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pd.setMessage("正在下载中，请稍后");
        pd.show();
        final String downloadFileId = fileId;
        //下载文件

        DownloadUtils downloadUtils = new DownloadUtils(RetroUtil.BASEURL);
        // The download address is the base URL, then "/ZIP/DOC/", then the name returned by the
        // server.
        downloadUtils.downloadFile(RetroUtil.BASEURL + "/ZIP/DOC/"+fileName, new MyDownloadListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onProgress(int progress) {
                pd.setProgress(progress);
            }

            // Saves the local path under the id current when the download started, closes the
            // dialog, opens the file, and then
            // refreshes the rows so this one now opens locally.
            @Override
            public void onFinish(String localPath) {
                //将文件信息存入本地
                SharedPreferences.Editor edit = sp.edit();
                edit.putString(downloadFileId, localPath);
                edit.commit();
                //取消progressDialog
                pd.dismiss();
                OpenFileOAUtils.openFile(HZDApplyFragment.this.getActivity(), localPath);
                // If the view is already destroyed, the saved path and the opened file still
                // stand, but the list is not rebuilt because its ListView no longer exists.
                if (getView() == null) {
                    return;
                }
                showAttachment();
            }

            @Override
            public void onFailure(String erroInfo) {
                // The toast uses the dialog's context, so it does not depend on getActivity at
                // failure time.
                pd.dismiss();
                Toast.makeText(pd.getContext(), erroInfo, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
