/*
 * Shows one certificate-copy request in detail: its fields, its approval opinion and its
 * attachments, which can be opened, downloaded or deleted locally. onCreateView binds the views,
 * reads the launch arguments in init and calls loadFirstData, which posts the record id to the toa
 * url plus methodName. loadDataSuccess fills the views from the mainTable map and builds the
 * attachment list from attachmentList. A downloaded file's path is kept in SpUtils under FILE plus
 * the attachment id, and that entry decides whether a tap opens or downloads. openFileId and
 * clickItem are shared by the list listeners and downLoadFile.
 */
package com.example.xiaojin20135.topsprosys.toa.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xiaojin20135.basemodule.activity.BaseActivity;
import com.example.xiaojin20135.basemodule.fragment.recycle.TinyRecycleFragment;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.crm.attachment.AttachmentListView;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.toa.adapter.ToaAttachmentListAdapter;
import com.example.xiaojin20135.topsprosys.util.DownLoadCallBack;
import com.example.xiaojin20135.topsprosys.util.DownLoadFileUtils;
import com.example.xiaojin20135.topsprosys.util.OpenFileOAUtils;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;
import com.example.xiaojin20135.topsprosys.util.SpUtils;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Rows are typed as Map, but the record shows in bound views and the attachment ListView rather
 * than the recycle list, which is why the row hooks below are empty.
 */
public class ToaCertificateCopyFragment extends TinyRecycleFragment<Map> {
    // view
    Unbinder unbinder;
    /**
     * 由启动参数传入的公用值
     */
    private String methodName = "";
    private String sourceId = "";
    private String approvalOpinionInfo = "";
    /**
     * Compared with "1.0" in showData; in that state the approval opinion block is removed.
     */
    private String state = "";
    //required
    LinearLayout llApprovalOpinion;
    /**
     * Wraps the attachment section: shown when attachmentList has entries, otherwise passed to
     * CommonUtil.deleteView.
     */
    LinearLayout llAttachment;
    TextView tvApprovalOpinion;
    TextView tvDocno;


    TextView certificateCopyDispdeptcode;
    TextView certificateCopyUsername;
    TextView certificateCopyDispcertificatetype;
    TextView certificateCopyCertificatename;
    TextView certificateCopyCertificatecode;
    TextView certificateCopyUsepersonname;
    TextView certificateCopyUseday;
    TextView certificateCopyUsertelephone;
    TextView banli;
    TextView certificateCopySenddept;
    TextView certificateCopyReasion;
    TextView certificateCopyApplication;
    TextView certificateCopyDescription;

    // fujian
    AttachmentListView lvAttachment;
    // 耗时
    TextView office_time;
    /**
     * 附件列表
     */
    private List<Map> fileList = new ArrayList<Map>();
    /**
     * Id and list position of the last attachment tapped or long pressed. A download reads the
     * position when it starts.
     */
    protected String openFileId;
    protected int clickItem = 0;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * Sets only the base activity. The caller must also supply arguments carrying methodName,
     * sourceId, approvalOpinionInfo and state before the view is created, because init reads them
     * from getArguments.
     */
    public static ToaCertificateCopyFragment getInstance(BaseActivity baseActivity) {
        ToaCertificateCopyFragment fragment = new ToaCertificateCopyFragment();
        fragment.setBaseActivity(baseActivity);
        return fragment;
    }

    private void init() {
        methodName = getArguments().getString("methodName");
        sourceId = getArguments().getString("sourceId");
        approvalOpinionInfo = getArguments().getString("approvalOpinionInfo");
        state = getArguments().getString("state");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.toa_fragment_certificate_copy, container, false);
        // Binding comes before loading, so the views that loadDataSuccess writes are already
        // assigned; ButterKnife.bind fills these plain fields through the matching _ViewBinding
        // class.
        unbinder = ButterKnife.bind(this, view);
        super.initView(view);
        super.initEvents(view);
        // init must run before loadFirstData, which builds its request from sourceId and
        // methodName.
        init();
        loadFirstData();
        return view;
    }

    /**
     * 初始化 item layout
     */

    @Override
    protected void initItemLayout() {
        // Hands the row layout and list type to TinyRecycleFragment; no rows are ever added to
        // that list here.
        setLayoutResId(R.layout.office_recycle_item_supply);
        setListType(0, true);
    }

    /**
     * 加载详情数据
     */
    @Override
    protected void loadFirstData() {
        // Sends the record id as the only parameter to the endpoint named by methodName under
        // RetroUtil.toaUrl; the answer arrives in loadDataSuccess.
        HashMap<String, String> params = new HashMap<>();
        params.put("id", sourceId);
        tryToGetData(RetroUtil.toaUrl + methodName, params);
    }

    @Override
    protected void itemClick(int position) {
    }

    @Override
    protected void MyHolder(BaseViewHolder helper, Map item) {
    }

    @Override
    public void loadDataSuccess(Object data) {
        super.loadDataSuccess(data);
        ResponseBean mResponseBean = (ResponseBean) data;
        // Views change only when the response, its action result and its success flag are all
        // present and the data map is non-empty; any other answer leaves the layout as inflated.
        if (mResponseBean != null) {
            if (mResponseBean.getActionResult() != null) {
                if (mResponseBean.getActionResult().getSuccess()) {
                    Map object = mResponseBean.getDataMap();
                    if (object != null && object.size() > 0) {
                        Map mainTableMap = (Map) object.get("mainTable");
                        showData(mainTableMap);
                        // A missing or empty attachmentList both remove the attachment section; a
                        // non-empty one also replaces fileList before it is shown.
                        if (object.get("attachmentList") != null) {
                            fileList = (List<Map>) object.get("attachmentList");
                            if (fileList.size() > 0) {
                                showFile(fileList);
                            } else {
                                CommonUtil.deleteView(llAttachment);
                            }
                        } else {
                            CommonUtil.deleteView(llAttachment);
                        }
                    }
                }
            }
        }
    }

    /**
     * Empty: the detail arrives in one request, with no further pages.
     */
    @Override
    protected void loadMoreData() {

    }

    /**
     * 处理数据
     *
     * @param map
     */
    private void showData(Map map) {
        // A null mainTable leaves every field as inflated, including the approval block.
        if (map != null) {
            // Every T in submitdate is replaced by a space, so a date and a time joined by T
            // display with a space between them.
            office_time.setText(CommonUtil.isDataNull(map, "submitdate").replace("T", " "));
            // Name and code are joined as name[code]; for dispmanagercode A and managercode 7 the
            // text is A[7].
            banli.setText(CommonUtil.isDataNull(map, "dispmanagercode") + "[" + CommonUtil.isDataNull(map, "managercode") + "]");

            tvDocno.setText(CommonUtil.isDataNull(map, "docno"));
            certificateCopyDispdeptcode.setText(CommonUtil.isDataNull(map, "dispdeptcode"));
            certificateCopyUsername.setText(CommonUtil.isDataNull(map, "username") + "[" + CommonUtil.isDataNull(map, "usercode") + "]");
            certificateCopyDispcertificatetype.setText(CommonUtil.isDataNull(map, "dispcertificatetype"));
            certificateCopyCertificatename.setText(CommonUtil.isDataNull(map, "certificatename"));
            certificateCopyCertificatecode.setText(CommonUtil.isDataNull(map, "certificatecode"));
            certificateCopyUsepersonname.setText(CommonUtil.isDataNull(map, "usepersonname"));
            // useday alone goes through CommonUtil.isDateNull instead of isDataNull.
            certificateCopyUseday.setText(CommonUtil.isDateNull(map, "useday"));
            certificateCopyUsertelephone.setText(CommonUtil.isDataNull(map, "usertelephone"));
            certificateCopySenddept.setText(CommonUtil.isDataNull(map, "senddept"));
            certificateCopyReasion.setText(CommonUtil.isDataNull(map, "reason"));
            certificateCopyApplication.setText(CommonUtil.isDataNull(map, "application"));
            certificateCopyDescription.setText(CommonUtil.isDataNull(map, "description"));

            // The approval block is removed when state is "1.0" or the opinion is empty; otherwise
            // it shows the opinion after its label.
            if (state.equals("1.0")) {
                CommonUtil.deleteView(llApprovalOpinion);
            } else {
                if (approvalOpinionInfo.equals("")) {
                    CommonUtil.deleteView(llApprovalOpinion);
                } else {
                    tvApprovalOpinion.setText("审批意见：" + approvalOpinionInfo);
                }
            }


        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound views, including lvAttachment, which a late download callback
        // checks before touching the list.
        unbinder.unbind();
    }

    private void showFile(List<Map> file) {
        // Makes the section visible, then attaches the adapter and listeners.
        llAttachment.setVisibility(View.VISIBLE);
        setListViewAdapaterAndEvent(lvAttachment, file);
    }

    /**
     * 处理附件文件显示和点击事件
     *
     * @param lv
     * @param list
     */
    protected void setListViewAdapaterAndEvent(ListView lv, final List<Map> list) {
        // The adapter and both listeners share one list, so a listener's position indexes the map
        // of the row that was tapped.
        ToaAttachmentListAdapter mToaAttachmentListAdapter = new ToaAttachmentListAdapter(getActivity(), list);
        lv.setAdapter(mToaAttachmentListAdapter);

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Map flie = list.get(position);
                // The id goes through BigDecimal so a numeric id in exponent form prints plainly:
                // 1.2345E5 becomes 123450. A value that is not a number makes the constructor
                // throw.
                String fileId = new BigDecimal(flie.get("id").toString()).toPlainString();
                String displayName = CommonUtil.isDataNull(flie, "displayname");
                HashMap<String, String> map = new HashMap<>();
                map.put("id", fileId);
                // Set before the cache check, so the SpUtils key, and for a download the row
                // position, refer to this item.
                openFileId = fileId;
                clickItem = position;
                // A non-empty cached path under FILE plus the id means the file was downloaded
                // before; an empty string means it was not.
                if (SpUtils.get("FILE" + openFileId, "") != null && !"".equals(SpUtils.get("FILE" + openFileId, ""))) { //已下载，直接打开
                    String path = SpUtils.get("FILE" + openFileId, "");
                    openFile(path);
                } else { //没下载，下载内容
                    downLoadFile(fileId, displayName);
                }
            }
        });
        // A long press asks to delete a downloaded file or to download a missing one.
        lv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                Map object = list.get(position);
                // Final so the dialog callbacks below can capture them.
                final String fileid = new BigDecimal(object.get("id").toString()).toPlainString();
                final String displayName = CommonUtil.isDataNull(object, "displayname");
                HashMap<String, String> map = new HashMap<>();
                map.put("id", fileid);
                openFileId = fileid;
                clickItem = position;
                // The row icon is looked up now so the delete dialog can reset it once the user
                // confirms.
                final ImageView downIcon = (ImageView) view.findViewById(R.id.downIcon);
                if (SpUtils.get("FILE" + openFileId, "") != null && !"".equals(SpUtils.get("FILE" + openFileId, ""))) { //已下载，询问是否删除
                    new AlertDialog.Builder(getActivity()).setMessage("确定要删除本地附件吗？")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The path is read again from SpUtils through openFileId when
                                    // confirmed. Both the local file and its cache entry are
                                    // removed, so the next tap downloads again.
                                    new File(SpUtils.get("FILE" + openFileId, "")).delete();
                                    SpUtils.remove("FILE" + openFileId);
                                    downIcon.setImageResource(R.mipmap.notdownload);
                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            }).create().show();
                } else { //没下载，询问是否下载
                    new AlertDialog.Builder(getActivity()).setMessage("确定要下载附件吗？")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    downLoadFile(fileid, displayName);
                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            }).create().show();
                }
                // Returning true consumes the long press, so the item click listener does not also
                // fire.
                return true;
            }
        });
    }

    public void downLoadFile(String fileId, String displayName) {
        // The attachment id is passed as the attachmentId query value.
        String downLoadUrl = RetroUtil.toaUrl + "cbo/cboAttachment_download.action?attachmentId=" + fileId;
        // The local name is the current time in milliseconds followed by the last path segment of
        // displayName. A displayName of a/b.pdf gives a name ending in b.pdf, and repeated
        // downloads of one name get distinct files.
        String filepath = System.currentTimeMillis() + new File(displayName).getName();
        // The row position is captured now because clickItem changes on the next tap and the
        // callback may arrive later.
        final int downloadItem = clickItem;
        new DownLoadFileUtils().downloadFile(getActivity(), downLoadUrl, filepath, new DownLoadCallBack() {
            @Override
            public void downLoadFinish(String fileLoadPath) {
                // Stores the path under the downloaded id, marks the row tapped for this download as
                // downloaded and opens the file; once the view is destroyed only the path is stored.
                SpUtils.save("FILE" + fileId, fileLoadPath);
                if (lvAttachment == null) {
                    return;
                }
                ImageView downIcon = (ImageView) lvAttachment.getChildAt(downloadItem).findViewById(R.id.downIcon);
                downIcon.setImageResource(R.mipmap.downloaded);
                openFile(fileLoadPath);
            }
        });
    }

    public void openFile(String filePath) {
        // Opens the file through OpenFileOAUtils with the hosting activity.
        OpenFileOAUtils.openFile(getActivity(), filePath);
    }
}
