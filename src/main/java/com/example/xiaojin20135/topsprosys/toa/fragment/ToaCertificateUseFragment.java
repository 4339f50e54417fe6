/*
 * Shows one certificate-use record fetched from the server and lets the user open, download or
 * delete its attachments. onCreateView binds the views, init reads the arguments, and
 * loadFirstData posts the record id to the action named by methodName. loadDataSuccess passes the
 * "mainTable" map to showData and the "attachmentList" to showFile, or removes the attachment
 * panel. Each attachment's local path is cached in SpUtils under "FILE" plus its id. A tap opens
 * the cached path or downloads the file, and the download callback caches the path, marks the row
 * as downloaded and opens the file. The list listeners set openFileId and clickItem, which the
 * dialogs and downLoadFile read later.
 */
package com.example.xiaojin20135.topsprosys.toa.fragment;

import android.app.AlertDialog;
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

public class ToaCertificateUseFragment extends TinyRecycleFragment<Map> {

    /**
     * Filled from the fragment arguments in init. methodName is appended to RetroUtil.toaUrl to
     * form the request URL.
     */
    private String methodName = "";
    private String sourceId = "";
    private String approvalOpinionInfo = "";
    /**
     * A state of "1.0" hides the approval-opinion row in showData.
     */
    private String state = "";

    /**
     * Only the base activity is set here. The caller must supply arguments before the view is
     * created, because init reads getArguments() without a null check.
     */
    public static ToaCertificateUseFragment getInstance(BaseActivity baseActivity) {
        ToaCertificateUseFragment fragment = new ToaCertificateUseFragment();
        fragment.setBaseActivity(baseActivity);
        return fragment;
    }


    /**
     * Replaced by the server's attachment list when one is returned.
     */
    private List<Map> fileList = new ArrayList<>();

    Unbinder unbinder;

    /**
     * These views are assigned by ToaCertificateUseFragment_ViewBinding when ButterKnife.bind
     * runs, and set back to null on unbind.
     */
    TextView tvApprovalOpinion;
    LinearLayout llApprovalOpinion;
    TextView tvDocno;
    TextView certificate_dispdeptcode;
    TextView certificate_dispcertificatetype;
    TextView certificate_certificatename;
    TextView certificate_certificatecode;
    TextView certificate_useday;
    TextView certificate_returnday;
    TextView certificate_usertelephone;
    TextView certificate_managername;
    TextView certificate_username;
    TextView certificate_description;
    AttachmentListView lvAttachment;
    LinearLayout llAttachment;
    TextView certificate_reasion;
    TextView office_time;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.toa_fragment_certificate_use, container, false);
        // Binding must come first, because init, showData and the listeners all use the bound
        // fields.
        unbinder = ButterKnife.bind(this, view);
        super.initView(view);
        super.initEvents(view);
        // init must run before loadFirstData so that sourceId and methodName hold the argument
        // values rather than empty strings.
        init();
        loadFirstData();
        return view;
    }

    private void init() {
        methodName = getArguments().getString("methodName");
        sourceId = getArguments().getString("sourceId");
        approvalOpinionInfo = getArguments().getString("approvalOpinionInfo");
        state = getArguments().getString("state");
    }

    @Override
    protected void initItemLayout() {
        setLayoutResId(R.layout.office_recycle_item_supply);
        setListType(0, true);
    }

    @Override
    protected void loadFirstData() {
        Map params = new HashMap();
        params.put("id", sourceId);
        // Example: a methodName of "x.action" requests RetroUtil.toaUrl + "x.action" with the
        // single parameter id=sourceId.
        tryToGetData(RetroUtil.toaUrl + methodName, params);
    }

    @Override
    public void loadDataSuccess(Object t) {
        super.loadDataSuccess(t);
        ResponseBean body = (ResponseBean) t;
        // Nothing is shown unless the response reports success. On failure the layout keeps its
        // default content.
        if (body != null && body.getActionResult() != null && body.getActionResult().getSuccess()) {
            Map dataMap = body.getDataMap();
            // An empty dataMap leaves the attachment panel exactly as the layout defines it.
            if (dataMap != null && dataMap.size() > 0) {
                showData((Map) dataMap.get("mainTable"));
                if (dataMap.get("attachmentList") != null) {
                    // Any non-null attachment entry is treated as a list of maps. An empty list
                    // removes the panel, just as a missing entry does.
                    fileList = (List<Map>) dataMap.get("attachmentList");
                    if (fileList.size() > 0)
                        showFile(fileList);
                    else
                        CommonUtil.deleteView(llAttachment);
                } else
                    CommonUtil.deleteView(llAttachment);
            }
        }
    }

    @Override
    protected void MyHolder(BaseViewHolder helper, Map item) {
    }

    @Override
    protected void itemClick(int position) {

    }

    @Override
    protected void loadMoreData() {

    }

    private void showData(Map map) {
        if (map != null) {
            // Replaces the "T" between the date and the time of an ISO-style timestamp with a
            // space.
            office_time.setText(CommonUtil.isDataNull(map, "submitdate").replace("T", " "));
            tvDocno.setText(CommonUtil.isDataNull(map, "docno"));
            certificate_dispdeptcode.setText(CommonUtil.isDataNull(map, "dispdeptcode"));
            certificate_dispcertificatetype.setText(CommonUtil.isDataNull(map, "dispcertificatetype"));
            certificate_certificatename.setText(CommonUtil.isDataNull(map, "certificatename"));
            certificate_certificatecode.setText(CommonUtil.isDataNull(map, "certificatecode"));
            certificate_useday.setText(CommonUtil.getDateAndHHmm(map, "useday"));
            certificate_returnday.setText(CommonUtil.getDateAndHHmm(map, "returnday"));
            certificate_usertelephone.setText(CommonUtil.isDataNull(map, "usertelephone"));
            // Shows the name followed by its code in brackets, as name[code]. The user line below
            // uses the same format.
            certificate_managername.setText(CommonUtil.isDataNull(map, "managername") + "[" + CommonUtil.isDataNull(map, "managercode") + "]");
            certificate_username.setText(CommonUtil.isDataNull(map, "username") + "[" + CommonUtil.isDataNull(map, "usercode") + "]");
            certificate_description.setText(CommonUtil.isDataNull(map, "description"));
            certificate_reasion.setText(CommonUtil.isDataNull(map, "reason"));

            // Approval opinion row: it is removed when state is "1.0" or the opinion text is
            // empty, and filled in otherwise.
            if (state.equals("1.0")) {
                CommonUtil.deleteView(llApprovalOpinion);
            } else {
                if (!approvalOpinionInfo.equals(""))
                    tvApprovalOpinion.setText("审批意见：" + approvalOpinionInfo);
                else
                    CommonUtil.deleteView(llApprovalOpinion);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound fields are null. downLoadFile's callback checks lvAttachment for
        // null for this reason.
        unbinder.unbind();
    }

    /**用于下载选中的附件**/
    protected String openFileId;

    /**
     * Makes the attachment panel visible before attaching the adapter and the listeners.
     */
    private void showFile(final List<Map> list) {
        llAttachment.setVisibility(View.VISIBLE);
        setListViewAdapaterAndEvent(lvAttachment, list);
    }


    /**
     * Adapter position of the last tapped or long-pressed row. downLoadFile reads it to choose
     * which row's icon to update.
     */
    protected int clickItem = 0;

    /**
     * A tap opens the cached local copy or downloads the file. A long press offers either to
     * delete the cached copy or to download it.
     */
    protected void setListViewAdapaterAndEvent(ListView lv, final List<Map> list) {
        ToaAttachmentListAdapter adapter = new ToaAttachmentListAdapter(getActivity(), list);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Map map = list.get(position);
                // Converting through BigDecimal turns an exponent form into plain digits. For
                // example, an id held as the double 1.0E7 prints as "1.0E7", and this gives
                // "10000000".
                final String fileId = new BigDecimal(map.get("id").toString()).toPlainString();
                final String fileName = CommonUtil.isDataNull(map, "displayname");

                Map params = new HashMap();
                params.put("id", fileId);

                openFileId = fileId;
                clickItem = position;

                // A non-empty cached path means an earlier download finished, so the file opens
                // directly with no network call.
                if (SpUtils.get("FILE" + openFileId, "") != null && !"".equals(SpUtils.get("FILE" + openFileId, ""))) {
                    String path = SpUtils.get("FILE" + openFileId, "");
                    openFile(path);
                } else {
                    downLoadFile(fileId, fileName);
                }
            }
        });
        lv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long l) {
                Map map = list.get(position);
                final String fileid = new BigDecimal(map.get("id").toString()).toPlainString();
                final String fileName = CommonUtil.isDataNull(map, "displayname");

                Map params = new HashMap();
                params.put("id", fileid);

                openFileId = fileid;
                clickItem = position;

                final ImageView downIcon = (ImageView) view.findViewById(R.id.downIcon);

                // If a cached copy exists, the dialog offers deletion. Otherwise it offers a
                // download.
                if (SpUtils.get("FILE" + openFileId, "") != null && !"".equals(SpUtils.get("FILE" + openFileId, ""))) {
                    new AlertDialog.Builder(getActivity())
                            .setMessage("确定要删除本地附件吗？")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // The local file and its stored path entry are removed here, so
                                    // the next tap downloads the file again.
                                    new File(SpUtils.get("FILE" + openFileId, "")).delete();
                                    SpUtils.remove("FILE" + openFileId);
                                    downIcon.setImageResource(R.mipmap.notdownload);
                                }
                            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                        }
                    }).create().show();
                } else {
                    new AlertDialog.Builder(getActivity())
                            .setMessage("确定要下载附件吗？")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    downLoadFile(fileid, fileName);
                                }
                            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                        }
                    }).create().show();
                }
                // Returning true consumes the long press, so the tap listener does not also run.
                return true;
            }
        });
    }


    /**
     * 下载附件
     *
     * @param fileId
     * @param fileName
     */
    public void downLoadFile(String fileId, String fileName) {
        // The download URL takes the attachment id as the attachmentId query parameter.
        String urlAttachment = RetroUtil.toaUrl + "cbo/cboAttachment_download.action?attachmentId=" + fileId;
        // 下载附件
        final int downloadItem = clickItem;
        new DownLoadFileUtils().downloadFile(getActivity(), urlAttachment, fileName, new DownLoadCallBack() {
            @Override
            public void downLoadFinish(String path) {
                // The path is cached before the view check, so a download that finishes after the
                // view is destroyed is still found on the next tap.
                SpUtils.save("FILE" + fileId, path);
                // Once the view is destroyed the bound views are null, and nothing is shown.
                if (lvAttachment == null) {
                    return;
                }

                // Uses the row of the tap that started this download. getChildAt takes an index
                // among the currently laid-out child views, not an adapter position.
                View view = lvAttachment.getChildAt(downloadItem);
                ImageView downIcon = (ImageView) view.findViewById(R.id.downIcon);
                downIcon.setImageResource(R.mipmap.downloaded);

                openFile(path);
            }
        });
    }

    /**
     * Opening is delegated to OpenFileOAUtils with the hosting activity as the context.
     */
    public void openFile(String path) {
        OpenFileOAUtils.openFile(getActivity(), path);
    }
}
