/*
 * Shows one inspection document fetched from the server as read-only fields, plus its attachment
 * list with open, download and local-delete actions. The arguments supply the request method name,
 * the document sourceId, an approval opinion and a state. onCreateView binds the views, reads the
 * arguments and issues the single request, and its success lands in loadDataSuccess, which fills
 * the fields and builds the attachment list. Local copies are tracked in the FileLocalPathInfo
 * preferences, keyed by attachment id with the saved path as value: a click opens that path when
 * present and otherwise requests download info, and download() saves the file and records its
 * path.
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

public class InspectionFragment extends TinyRecycleFragment<Map> {
    private List<Map> fileList = new ArrayList<Map>();
    private AttachmentAdapter attachmentAdapter;
    /**
     * Maps attachment id to local file path; it is set in onAttach, which runs before
     * onCreateView, so it exists by the time attachments are shown.
     */
    private SharedPreferences sp;
    /**
     * Id of the attachment last clicked or long-pressed; download() copies it when the reply
     * arrives, and the delete dialog reads it when confirmed.
     */
    private String fileId;
    TextView tvDocno;
    TextView tvDispUserId;
    TextView tvApplyDept;
    TextView tvDocDate;
    TextView tvProjectName;
    TextView tvOldInform;
    TextView tvProductLineName;
    TextView tvInspectionProduct;
    TextView tvInspectionDate;
    TextView tvCheckDate;
    TextView tvCheckResultDate;
    TextView tvProtoNum;
    TextView tvComment;
    TextView tvInspectionBackground;
    TextView tvQualificationRequire;
    TextView tvProjectAndRequire;
    TextView tvApprovalOpinion;
    LinearLayout llApprovalOpinion;
    ListView lvAttachment;
    LinearLayout llAttachment;
    Unbinder unbinder;
    private String methodName = "";
    private String sourceId = "";
    private String approvalOpinionInfo = "";
    private String state = "";

    /**
     * The fragment is built without arguments here, so the caller must set a Bundle with
     * methodName, sourceId, approvalOpinionInfo and state before onCreateView runs init().
     */
    public static InspectionFragment getInstance(BaseActivity baseActivity) {
        InspectionFragment inspectionFragment = new InspectionFragment();
        inspectionFragment.setBaseActivity(baseActivity);
        return inspectionFragment;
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
        View view = inflater.inflate(R.layout.crm_fragment_inspection, container, false);
        // Binding must come before init() and loadFirstData(), because the response handlers write
        // into these view fields; the returned Unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        super.initView(view);
        super.initEvents(view);
        // init() must run before loadFirstData(), which reads sourceId and methodName.
        init();
        loadFirstData();
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        sp = context.getSharedPreferences("FileLocalPathInfo", Context.MODE_PRIVATE);
    }

    @Override
    protected void initItemLayout() {
        setLayoutResId(R.layout.crm_recycle_item_contract);
        setListType(0, true);
    }

    @Override
    protected void loadFirstData() {
        Map map = new HashMap();
        map.put("sourceId", sourceId);
        getDataWithCommonMethod(methodName, map);
    }

    /**
     * Left empty because the page shows a single document, so there is nothing to page in.
     */
    @Override
    protected void loadMoreData() {
    }

    @Override
    public void loadDataSuccess(Object responseBean) {
        // The base handler runs first; this override goes on only when the bean, its action result
        // and its success flag are present and true, and an empty data map leaves the page
        // untouched.
        super.loadDataSuccess(responseBean);
        ResponseBean bean = (ResponseBean) responseBean;
        if (bean != null && bean.getActionResult() != null && bean.getActionResult().getSuccess()) {
            Map map = bean.getDataMap();
            if (map != null && map.size() > 0) {
                showData(map);

                // The attachment panel is removed both when fileList is absent and when it is
                // empty; for example, a response with fileList [] deletes llAttachment rather than
                // showing an empty list.
                if (map.get("fileList") != null) {
                    fileList = (List) map.get("fileList");
                    if (fileList.size() > 0) {
                        showAttachment();
                    } else {
                        CommonUtil.deleteView(llAttachment);
                    }
                } else {
                    CommonUtil.deleteView(llAttachment);
                }
            }
        }
    }

    /**
     * Rebuilds the adapter from scratch on each call, which is how a finished download or a
     * deletion refreshes the rows: fileList and the preferences go through
     * CommonUtil.addFileListMap, and the click handlers then read each row's FileLocalPath key.
     */
    private void showAttachment() {
        fileList = CommonUtil.addFileListMap(fileList, sp);
        attachmentAdapter = new AttachmentAdapter(getActivity());
        attachmentAdapter.setListItems(fileList);
        lvAttachment.setAdapter(attachmentAdapter);
        lvAttachment.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Map map = attachmentAdapter.getItem(i);
                Map map1 = new HashMap();
                fileId = map.get("id").toString();
                //获取本地存储路径
                String filePath = CommonUtil.getTrimString(map, "FileLocalPath");
                //如果本地已保存文件，直接以路径打开，否则重新下载
                if (!filePath.equals("")) {
                    OpenFileOAUtils.openFile(getActivity(), filePath);
                } else {
                    // With no local copy, the request carries the converted id and the row's
                    // sourceType and passes the name "download", the same name as the
                    // download(ResponseBean) method below.
                    map1.put("Id", CommonUtil.numberConvert(fileId));
                    map1.put("sourceType", map.get("sourceType"));
                    tryToGetData(RetroUtil.mobileLoadFileAction_loadTechFile, "download", map1);
                }
            }
        });
        lvAttachment.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
                Map map = attachmentAdapter.getItem(i);
                fileId = map.get("id").toString();
                final String filePath = CommonUtil.getTrimString(map, "FileLocalPath");
                // Only rows with a saved local copy offer deletion; on other rows the long press
                // does nothing beyond being consumed.
                if (!filePath.equals("")) {
                    new AlertDialog.Builder(getActivity()).setTitle("提示").setMessage("确定删除该附件？")
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The preference entry is removed only after the file itself is
                            // deleted, so a failed delete keeps the stored path; the list is then
                            // rebuilt to show the change.
                            Boolean isDeleted = CommonUtil.deleteFile(filePath);
                            if (isDeleted) {
                                SharedPreferences.Editor editor = sp.edit();
                                editor.remove(fileId);
                                editor.commit();
                                showAttachment();
                                Toast.makeText(getActivity(), "删除成功", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(getActivity(), "删除失败，文件可能不存在！", Toast.LENGTH_SHORT).show();
                            }
                            dialog.dismiss();
                        }
                    }).create().show();
                }
                // Returning true consumes the long press, so the ordinary click handler does not
                // also fire and open or download the file.
                return true;
            }
        });
    }

    //下载文件
    public void download(final ResponseBean bean) {
        // The reply's flag picks the branch: true means content holds a file name to fetch from
        // the server's /ZIP/DOC/ folder, and false means content is a message shown to the user.
        Map map = bean.getDataMap();
        Boolean flag = (Boolean) map.get("flag");
        if (flag) {
            String content = map.get("content").toString();//文件名

            // Captured now so the path is stored under the id that started this download, even if
            // another row is clicked before it ends.
            final String downloadFileId = fileId;
            final ProgressDialog pd = new ProgressDialog(getActivity());
            pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            pd.setMessage("正在下载中，请稍后");
            pd.show();

            DownloadUtils downloadUtils = new DownloadUtils(RetroUtil.BASEURL);
            // For example, content report.pdf fetches BASEURL + "/ZIP/DOC/report.pdf".
            downloadUtils.downloadFile(RetroUtil.BASEURL + "/ZIP/DOC/" + content,
                    new MyDownloadListener() {
                        @Override
                        public void onProgress(int progress) {
                            pd.setProgress(progress);
                        }

                        @Override
                        public void onFinish(String path) {
                            SharedPreferences.Editor editor = sp.edit();
                            // The path is committed under the fileId held when this download
                            // started, before showAttachment(), so the refreshed list and later
                            // clicks open the local copy directly.
                            editor.putString(downloadFileId, path);
                            editor.commit();
                            pd.dismiss();
                            // After onDestroyView the view is gone and unbind has nulled
                            // lvAttachment, so the refresh and opening are skipped; the path was
                            // already saved above.
                            if (getView() == null) {
                                return;
                            }
                            showAttachment();
                            OpenFileOAUtils.openFile(getActivity(), path);
                        }

                        @Override
                        public void onFailure(String e) {
                            pd.dismiss();
                            Toast.makeText(pd.getContext(), "下载失败：" + e, Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onStart() {

                        }
                    });
        } else {
            Toast.makeText(getActivity(), map.get("content").toString(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Dates go through CommonUtil.getDate and text through getTrimString. The approval block shows
     * only when state is not 1 and the opinion is not empty: state 2 with opinion "OK" shows
     * 审批意见：OK, while state 1 removes the block whatever the opinion.
     */
    private void showData(Map map) {
        tvDocno.setText(CommonUtil.getTrimString(map, "docNo"));
        tvDispUserId.setText(CommonUtil.getTrimString(map, "dispUserId"));
        tvApplyDept.setText(CommonUtil.getTrimString(map, "dispDeptId"));
        tvDocDate.setText(CommonUtil.getDate(map, "docDate"));
        tvProjectName.setText(CommonUtil.getTrimString(map, "title"));
        tvOldInform.setText(CommonUtil.getTrimString(map, "sourceInspectionName"));
        tvProductLineName.setText(CommonUtil.getTrimString(map, "productLineName"));
        tvInspectionProduct.setText(CommonUtil.getTrimString(map, "productName"));
        tvInspectionDate.setText(CommonUtil.getDate(map, "inspectionTime"));
        tvCheckDate.setText(CommonUtil.getDate(map, "checkTime"));
        tvCheckResultDate.setText(CommonUtil.getDate(map, "resultTime"));
        tvProtoNum.setText(CommonUtil.getTrimString(map, "protoNum"));
        tvComment.setText(CommonUtil.isDataNullView(map, "description", tvComment));
        tvInspectionBackground.setText(CommonUtil.getTrimString(map, "background"));
        tvQualificationRequire.setText(CommonUtil.getTrimString(map, "qualificationRequire"));
        tvProjectAndRequire.setText(CommonUtil.getTrimString(map, "projectAndRequire"));

        if (CommonUtil.getIntValue(state) == 1) {
            CommonUtil.deleteView(llApprovalOpinion);
        } else {
            if (approvalOpinionInfo.equals("")) {
                CommonUtil.deleteView(llApprovalOpinion);
            } else {
                tvApprovalOpinion.setText("审批意见：" + approvalOpinionInfo);
            }
        }
    }

    @Override
    protected void MyHolder(BaseViewHolder baseViewHolder, Map map) {

    }

    @Override
    protected void itemClick(int position) {
    }

    @Override
    public void onDestroyView() {
        // Unbinding nulls every bound view, which is why the download callback checks getView()
        // before touching the list.
        super.onDestroyView();
        unbinder.unbind();
    }
}
