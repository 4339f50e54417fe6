/*
 * Shows one seal-use application and lets the user work with its attachments. On view creation it
 * requests the record named by the fragment arguments, then fills the header labels and an
 * attachment list from the reply. Attachments can be opened, downloaded, or have their local copy
 * deleted. One callback, loadDataSuccess, receives both the record reply and the file-load reply,
 * and tells them apart by whether the data map holds a "flag" key. Downloaded paths are kept in
 * the private SharedPreferences file "FileLocalPathInfo", keyed by attachment id. The field fileId
 * links the clicked attachment to the path saved when its download finishes.
 */
package com.example.xiaojin20135.topsprosys.office.fragment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xiaojin20135.basemodule.activity.BaseActivity;
import com.example.xiaojin20135.basemodule.download.listener.MyDownloadListener;
import com.example.xiaojin20135.basemodule.download.util.DownloadUtils;
import com.example.xiaojin20135.basemodule.fragment.base.BaseFragment;
import com.example.xiaojin20135.basemodule.fragment.recycle.TinyRecycleFragment;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.crm.attachment.AttachmentAdapter;
import com.example.xiaojin20135.topsprosys.crm.attachment.AttachmentListView;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.util.OpenFileOAUtils;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StampFragment extends TinyRecycleFragment<Map>
{
    /**
     * These empty defaults hold only until init replaces all four with values from the arguments
     * bundle.
     */
    private String methodName = "";
    private String sourceId = "";//主表pkid
    private String approvalOpinionInfo = "";//审批意见信息
    private String state = "";//为"1.0"时不显示审批意见

    Unbinder unbinder;
    //view
    TextView tvDispUserId;//申请人
    TextView tvApplyDept;//申请部门
    TextView tvStampBigType;//印章类别
    TextView tvStampSmallType;//印章名称
    TextView tvTransactor;//经办人
    TextView tvStampReason;//用章事由
    TextView tvComment;//备注
    AttachmentListView lvAttachment;//附件
    LinearLayout llAttachment;
    LinearLayout llApprovalOpinion;//审批意见
    TextView tvApprovalOpinion;//审批意见
    /**
     * Attachment maps from the reply's "fileList"; the whole list is replaced on a record reply
     * that carries one, and showAttachment rebuilds it on every call.
     */
    private List<Map> fileList = new ArrayList<>();
    private AttachmentAdapter attachmentAdapter;
    /**
     * Id of the attachment clicked or long-clicked last; the download finish callback stores the
     * local path under this key, and a confirmed deletion removes this key.
     */
    private String fileId;
    private SharedPreferences sp;//存放键值对
    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        // Opened in onAttach, which runs before onCreateView, so the store is ready before any
        // reply reaches showAttachment or download.
        sp = context.getSharedPreferences("FileLocalPathInfo", Context.MODE_PRIVATE);
    }

    /**
     * Only attaches the host activity; the arguments bundle that init reads must be set
     * separately, since none is built here.
     */
    public static StampFragment getInstance(BaseActivity baseActivity){
        StampFragment stampFragment = new StampFragment();
        stampFragment.setBaseActivity(baseActivity);
        return stampFragment;
    }

    /**
     * Must run before loadFirstData, which sends methodName and sourceId.
     */
    private void init()
    {
        methodName = getArguments().getString("methodName");
        sourceId = getArguments().getString("sourceId");
        approvalOpinionInfo = getArguments().getString("approvalOpinionInfo");
        state = getArguments().getString("state");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.office_fragment_stamp, container, false);
        // Binding comes first so the labels and attachment views exist before init, loadFirstData
        // and any reply use them; the Unbinder is kept for onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        super.initView(view);
        super.initEvents(view);
        init();
        loadFirstData();
        return view;
    }

    @Override
    protected void initItemLayout()
    {
        // Reuses the supply row layout, but MyHolder binds nothing, so the record is shown only
        // through the bound labels.
        setLayoutResId(R.layout.office_recycle_item_supply);
        setListType(0,true);
    }

    @Override
    protected void MyHolder(BaseViewHolder helper, Map item)
    {

    }

    @Override
    protected void itemClick(int position){}
    @Override
    protected void loadFirstData()
    {
        // Sends the record id under "id" with a fixed "loadType" of "3"; the reply comes back
        // through loadDataSuccess.
        Map<String,String> map = new HashMap<>();
        map.put("id",sourceId);
        map.put("loadType","3");
        getDataWithCommonMethod(methodName,map);
    }
    @Override
    protected void loadMoreData() {}
    @Override
    public void loadDataSuccess(Object o) {
        // The base class sees the reply first; after that, only replies whose action result
        // reports success are read, and any other reply is dropped without a message.
        super.loadDataSuccess(o);
        ResponseBean responseBean = (ResponseBean)o;
        if (responseBean != null && responseBean.getActionResult() != null
                && responseBean.getActionResult().getSuccess())
        {
            Map dataMap = responseBean.getDataMap();
            // No "flag" means a record reply. A non-empty map fills the labels, and the attachment
            // block is removed unless "fileList" holds at least one entry; a map with no
            // "fileList" key, or with an empty list, ends in deleteView(llAttachment).
            if (dataMap == null || dataMap.get("flag") == null){
                if (dataMap != null && dataMap.size() > 0)
                {
                    showData(dataMap);
                    if (dataMap.get("fileList") != null ){
                        fileList = (List<Map>)dataMap.get("fileList");
                        if (fileList.size() > 0){
                            showAttachment();
                        }else {
                            CommonUtil.deleteView(llAttachment);
                        }
                    }else {
                        CommonUtil.deleteView(llAttachment);
                    }
                }
            }else {
                // Reached only when dataMap is non-null and has a "flag", which marks a file-load
                // reply; the cast unboxes it, so it must be a Boolean. When true, "content" is the
                // server path handed to download; when false, "content" is shown as the message.
                if ((boolean)dataMap.get("flag")){
                    download(dataMap.get("content").toString());
                }else {
                    Toast.makeText(getActivity(),dataMap.get("content").toString(), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
    /**
     * A missing "dispUserId" or "dispDeptId" shows an empty label, like the other fields.
     */
    private void showData(Map map){
        if (map != null){
            tvDispUserId.setText(CommonUtil.isDataNull(map,"dispUserId"));
            tvApplyDept.setText(CommonUtil.isDataNull(map,"dispDeptId"));
            tvStampBigType.setText(CommonUtil.isDataNull(map,"dispStampType"));
            tvStampSmallType.setText(CommonUtil.isDataNull(map,"stampName"));
            tvTransactor.setText(CommonUtil.isDataNull(map,"personName"));
            tvStampReason.setText(CommonUtil.isDataNull(map,"reasion"));

            tvComment.setText(CommonUtil.isDataNullAndView(map,"description",tvComment));

            //审批意见栏
            if (state.equals("1.0"))
            {
                // When state equals "1.0" the approval block is removed. Otherwise the label
                // always starts with "审批意见：" and adds the opinion text when it is non-empty, so
                // opinion "同意" gives "审批意见：同意".
                CommonUtil.deleteView(llApprovalOpinion);
            }else {
                if (approvalOpinionInfo.equals(""))
                {
                    tvApprovalOpinion.setText("审批意见：");
                }else {
                    tvApprovalOpinion.setText("审批意见："+approvalOpinionInfo);
                }
            }
        }
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Nulls the bound view fields through the binding; the binding throws on a second unbind,
        // so this must run once per bind.
        unbinder.unbind();
    }
    /**
     * 附件显示
     */
    private void showAttachment()
    {
        //对每一个添加判断存在的值
        fileList = CommonUtil.addFileListMap(fileList,sp);
        // A new adapter over the updated list replaces the old one, and both listeners are set
        // again. This runs after the first record reply and again after each finished download or
        // local deletion.
        attachmentAdapter = new AttachmentAdapter(getActivity());
        attachmentAdapter.setListItems(fileList);
        lvAttachment.setAdapter(attachmentAdapter);
        lvAttachment.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Map map = attachmentAdapter.getItem(position);
                Map<String,Object> param = new HashMap<>();
                fileId = map.get("id").toString();
                String FileLocalPath = CommonUtil.isDataNull(map,"FileLocalPath");
                // fileId is set before either branch, so a later download is saved under this
                // item's id. A non-empty "FileLocalPath" opens the local copy at once. An empty
                // one asks the server for the file, passing the converted id as "Id" and the
                // item's "sourceType"; the reply returns to loadDataSuccess carrying a "flag".
                if (!FileLocalPath.equals("")){
                    //本地已经存在，打开点击的文件
                    OpenFileOAUtils.openFile(getActivity(),FileLocalPath);
                }else {
                    param.put("Id", CommonUtil.numberConvert(fileId));
                    param.put("sourceType",map.get("sourceType"));
                    getDataWithCommonMethod(RetroUtil.mobileLoadFileAction_loadTechFile, param);
                }
            }
        });
        //长按删除事件
        lvAttachment.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Deletion is offered only when a local copy is recorded; items without one get no
                // dialog, yet the press is still consumed.
                final Map map = attachmentAdapter.getItem(position);
                fileId = map.get("id").toString();
                final String FileLocalPath = CommonUtil.isDataNull(map,"FileLocalPath");
                //存在，可以删除
                if (!FileLocalPath.equals("")){
                    //提示删除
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
                                    // Only a successful file deletion removes the key and rebuilds
                                    // the list, so a failed deletion keeps the recorded path.
                                    Boolean isSucess = CommonUtil.deleteFile(FileLocalPath);
                                    if (isSucess){
                                        //FileLocalPathInfo中清除该条数据
                                        SharedPreferences.Editor editor = sp.edit();
                                        editor.remove(fileId);
                                        // commit writes at once, so the key is gone before
                                        // showAttachment rebuilds the list with the store.
                                        editor.commit();//提交

                                        //刷新
                                        showAttachment();

                                        Toast.makeText(getActivity(), "删除成功", Toast.LENGTH_SHORT).show();
                                    }else {
                                        Toast.makeText(getActivity(), "删除失败，文件可能不存在！", Toast.LENGTH_SHORT).show();
                                    }
                                    dialog.dismiss();
                                }
                            })
                            .create().show();
                }
                // Returning true marks the long press as handled, so no item click follows it.
                return true;
            }
        });
    }
    /**
     * 附件下载
     * @param strPath 文件路径
     */
    public void download(String strPath){
        // Shown for the length of the transfer and dismissed in both onFinish and onFailure.
        final ProgressDialog pd = new ProgressDialog(getActivity());
        pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pd.setMessage("正在下载中，请稍后");
        pd.show();
        // The server path is appended after "/ZIP/DOC/"; strPath "a/b.pdf" gives BASEURL +
        // "/ZIP/DOC/a/b.pdf". The downloader is built with the same base URL.
        String url = RetroUtil.BASEURL+"/ZIP/DOC/"+strPath;
        DownloadUtils downloadUtils = new DownloadUtils(RetroUtil.BASEURL);
        downloadUtils.downloadFile(url, new MyDownloadListener() {
            @Override
            public void onStart() {
                Log.e(BaseFragment.TAG, "onStart: 开始下载" );
            }

            @Override
            public void onProgress(int currentLength) {
                Log.e(BaseFragment.TAG, "下载进度: "+currentLength);
                // The reported value goes to the bar unscaled, against the dialog's default
                // maximum of 100.
                pd.setProgress(currentLength);
            }

            @Override
            public void onFinish(String localPath) {
                Log.e(BaseFragment.TAG, "下载完成，文件路径：: "+localPath);
                //下载完成，保存文件路径
                SharedPreferences.Editor editor = sp.edit();
                // fileId holds the attachment clicked last, so the new local path is saved under
                // that id and the rebuilt list can open it locally.
                editor.putString(fileId,localPath);
                editor.commit();
                pd.dismiss();

                //更新附件列表显示
                showAttachment();

            }

            @Override
            public void onFailure(String erroInfo) {
                Log.e(BaseFragment.TAG, "下载失败: "+erroInfo );
                // Nothing is written to the store on failure, so the item still has no local path
                // and a later click requests it again.
                pd.dismiss();
                Toast.makeText(getActivity(), "下载失败", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
