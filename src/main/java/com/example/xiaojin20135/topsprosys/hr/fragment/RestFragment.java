/*
 * Shows the details of one leave application on an HR approval screen and lets the user open,
 * download or delete its attachments. onCreateView binds the views, reads methodName, sourceId,
 * approvalOpinionInfo and fromPage from the arguments, then loadFirstData posts the id with
 * loadType "3" to RetroUtil.HRURL plus methodName. loadDataSuccess takes one of two paths. A reply
 * without a "flag" key fills the form through showData and builds the attachment list. A reply
 * with "flag" either downloads its "content" or shows it as a toast. After a download finishes,
 * the local path is saved in SpUtils under the attachment download URL and the list is rebuilt
 * through showAttachment.
 */
package com.example.xiaojin20135.topsprosys.hr.fragment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xiaojin20135.basemodule.activity.BaseActivity;
import com.example.xiaojin20135.basemodule.download.listener.MyDownloadListener;
import com.example.xiaojin20135.basemodule.fragment.recycle.TinyRecycleFragment;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.crm.attachment.AttachmentAdapter;
import com.example.xiaojin20135.topsprosys.crm.attachment.AttachmentListView;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.hr.activity.HrApproveActivity;
import com.example.xiaojin20135.topsprosys.util.OpenFileOAUtils;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;
import com.example.xiaojin20135.topsprosys.util.SpUtils;
import com.example.xiaojin20135.basemodule.download.util.DownloadUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 审批和未审批都在这里
 */
public class RestFragment extends TinyRecycleFragment<Map> {

    @BindView(R.id.tv_approval_opinion)
    TextView tvApprovalOpinion;     //审批意见
    @BindView(R.id.tv_disp_dept_id)
    TextView tvDispDeptId;
    @BindView(R.id.tv_disp_user_id)
    TextView tvDispUserId;
    @BindView(R.id.tv_rest_apply_type)
    TextView tvRestApplyType;
    @BindView(R.id.tv_rest_apply_type_info)
    TextView tvRestApplyTypeInfo;
    @BindView(R.id.tv_rest_reson)
    TextView tvRestReson;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_expect_end_time)
    TextView tvExpectEndTime;
    @BindView(R.id.tv_expect_rest_days)
    TextView tvExpectRestDays;
    @BindView(R.id.tv_rest_back_surplus_days)
    TextView tvRestBackSurplusDays;
    @BindView(R.id.tv_actual_end_time)
    TextView tvActualEndTime;
    @BindView(R.id.tv_actual_rest_days)
    TextView tvActualRestDays;
    @BindView(R.id.tv_doc_date)
    TextView tvDocDate;
    @BindView(R.id.ll_attachment)
    LinearLayout llAttachment;
    @BindView(R.id.ll_actual_end_time)
    LinearLayout llActualEndTime;
    @BindView(R.id.ll_tv_actual_rest_days)
    LinearLayout llTvActualRestDays;
    @BindView(R.id.tv_actual_end_time_title)
    TextView tvActualEndTimeTitle;
    @BindView(R.id.tv_description)
    TextView tv_description;
    @BindView(R.id.tv_latestPhase)
    TextView tv_latestPhase;
    @BindView(R.id.tv_doc_jieduan)
    TextView tv_doc_jieduan;
    /**
     * Its label is rewritten by showData only for type codes "14", "15" and "16"; it pairs with
     * tvAnnualLeaveDays, which holds the matching remaining-day count.
     */
    @BindView(R.id.tv_remain_vacation)
    TextView tvRemainVacation;
    @BindView(R.id.tv_annual_leave_days)
    TextView tvAnnualLeaveDays;
    /**
     * Row holding the remaining-days pair; showData hides it for every type code other than "14",
     * "15" and "16".
     */
    @BindView(R.id.ll_other_leave_days)
    LinearLayout llOtherLeaveDays;


    /**
     * These four strings start out empty, and init replaces them with argument values before the
     * first request is built.
     */
    private String methodName = "";
    private String sourceId = "";
    private String approvalOpinionInfo = "";
    private String fromPage = "";
    /**
     * Starts as the server's "fileList"; showAttachment then replaces it with the result of
     * CommonUtil.addFileListMapstr on each call.
     */
    private List<Map> fileList = new ArrayList<>();
    private AttachmentAdapter attachmentAdapter;
    /**
     * Shared between the click and long-press listeners: it holds the id of the item touched last,
     * and the delete dialog reads it only when the user confirms.
     */
    private String fileId;
    @BindView(R.id.lvAttachment)
    AttachmentListView lvAttachment;
    Unbinder unbinder;

    /**
     * Does not set arguments, so the caller must supply a Bundle with the four keys init reads
     * before the view is created.
     */
    public static RestFragment getInstance(BaseActivity activity) {
        RestFragment restFragment = new RestFragment();
        restFragment.setBaseActivity(activity);
        return restFragment;
    }

    @Override
    protected void MyHolder(BaseViewHolder helper, Map item) {
    }

    @Override
    protected void itemClick(int position) {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * Requires getArguments() to be non-null; it must run before loadFirstData, which reads
     * methodName and sourceId.
     */
    private void init() {
        methodName = getArguments().getString("methodName");
        sourceId = getArguments().getString("sourceId");
        approvalOpinionInfo = getArguments().getString("approvalOpinionInfo");
        fromPage = getArguments().getString("fromPage");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.hr_fragment_rest, container, false);

        // Binding must come before init and loadFirstData because showData writes into these
        // fields; onDestroyView releases the same unbinder.
        unbinder = ButterKnife.bind(this, view);
        super.initView(view);
        super.initEvents(view);

        init();
        loadFirstData();
        return view;
    }


    @Override
    protected void initItemLayout() {
        // Configures the base list with an item layout and list type, although the details
        // themselves are shown in the bound views rather than list rows.
        setLayoutResId(R.layout.crm_recycle_item_contract);
        setListType(0, true);
    }

    @Override
    protected void loadFirstData() {
        // Request body: loadType "3" and id = sourceId; the endpoint is HRURL followed by
        // methodName.
        Map map = new HashMap();
        map.put("loadType", "3");
        map.put("id", sourceId);
        tryToGetData(RetroUtil.HRURL + methodName, map);
    }

    @Override
    protected void loadMoreData() {
    }

    @Override
    public void loadDataSuccess(Object data) {
        super.loadDataSuccess(data);
        // A null response or missing action result ends silently; a result that is not successful
        // shows a query-error toast.
        ResponseBean responseBean = (ResponseBean) data;
        if (responseBean != null && responseBean.getActionResult() != null) {
            if (responseBean.getActionResult().getSuccess()) {
                Map dataMap = responseBean.getDataMap();
                if (dataMap == null) {
                    return;
                }
                // No "flag" key means a detail payload. A "flag" key means a file reply whose
                // "content" is either a path to download (true) or a message to show (false).
                if (dataMap.get("flag") == null) {
                    // An empty map leaves every view and the attachment section as laid out.
                    if (dataMap != null && dataMap.size() > 0) {
                        showData(dataMap);
                        // The attachment section is removed from the layout both when "fileList"
                        // is missing and when it is empty.
                        if (dataMap.get("fileList") != null) {
                            fileList = (List) dataMap.get("fileList");
                            if (fileList.size() > 0) {
                                showAttachment();
                            } else {
                                CommonUtil.deleteView(llAttachment);
                            }
                        } else {
                            CommonUtil.deleteView(llAttachment);
                        }
                    }
                } else {
                    // Assumes the "flag" value is a Boolean and "content" is non-null.
                    if ((Boolean) dataMap.get("flag")) {
                        download(dataMap.get("content").toString());
                    } else {
                        Toast.makeText(getActivity(), dataMap.get("content").toString(), Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                BaseActivity.showToast(getActivity(), "查询出错！");
            }
        }
    }

    /**
     * Fills the form from dataMap. Plain fields use the crm CommonUtil, and time and day values
     * use the hr CommonUtil, which is written fully qualified because the crm class holds the
     * imported name.
     */
    private void showData(Map dataMap) {
        tv_doc_jieduan.setText(CommonUtil.getTrimString(dataMap, "latestPhase"));
        tvDispDeptId.setText(CommonUtil.getTrimString(dataMap, "dispDeptId"));
        tvDispUserId.setText(CommonUtil.getTrimString(dataMap, "dispUserId"));
        tvRestApplyType.setText(CommonUtil.getTrimString(dataMap, "typeName"));
        tvRestApplyTypeInfo.setText(CommonUtil.isDataNullAndView(dataMap, "typeDescription", tvRestApplyTypeInfo));

        // typeCode selects the remaining-days source. "14" shows childcareDays under a childcare
        // label, "15" shows nursingDays, and "16" shows singleNursingDays, both under the same
        // nursing label. Any other code hides llOtherLeaveDays. For example, "15" with nursingDays
        // 3 shows the nursing label and a value of 3 followed by 天.
        String typeCode = CommonUtil.isDataNull(dataMap, "typeCode");
        if ("14".equals(typeCode)) {
            tvRemainVacation.setText("剩余育儿假天数：");
            tvAnnualLeaveDays.setText(CommonUtil.isDataNullAndView(dataMap, "childcareDays", tvAnnualLeaveDays) + "天");
        } else if ("15".equals(typeCode)) {
            tvRemainVacation.setText("剩余护理假天数：");
            tvAnnualLeaveDays.setText(CommonUtil.isDataNullAndView(dataMap, "nursingDays", tvAnnualLeaveDays) + "天");
        } else if ("16".equals(typeCode)) {
            tvRemainVacation.setText("剩余护理假天数：");
            tvAnnualLeaveDays.setText(CommonUtil.isDataNullAndView(dataMap, "singleNursingDays", tvAnnualLeaveDays) + "天");
        } else {
            llOtherLeaveDays.setVisibility(View.GONE);
        }
        tvRestReson.setText(CommonUtil.getTrimString(dataMap, "reason"));
        tvStartTime.setText(com.example.xiaojin20135.topsprosys.hr.util.CommonUtil.getTimeAmOrPm(dataMap, "expectStartDate"));
        tvExpectEndTime.setText(com.example.xiaojin20135.topsprosys.hr.util.CommonUtil.getTimeAmOrPm(dataMap, "expectEndDate"));
        tvExpectRestDays.setText(com.example.xiaojin20135.topsprosys.hr.util.CommonUtil.getTime(dataMap, "expectDays"));
        tvRestBackSurplusDays.setText(CommonUtil.isDataNullAndView(dataMap, "surplusDays", tvRestBackSurplusDays) + "天");
        tvDocDate.setText(CommonUtil.getDateAndTime(dataMap, "submitDate"));

        tv_description.setText(CommonUtil.isDataNullAndView(dataMap, "description", tv_description));
        tv_latestPhase.setText(CommonUtil.getTrimString(dataMap, "latestPhase"));

        // leaveState 1 shows the cancellation title and message in red, plus actualDays.
        // Otherwise, actualDays > 0 shows the actual end and renames the activity title. For
        // example, state 0 with 2 days fills both rows, and state 0 with 0 days removes both rows.
        // The cast requires the host to be HrApproveActivity.
        if (com.example.xiaojin20135.topsprosys.hr.util.CommonUtil.doubleToInt(dataMap, "leaveState") != 1) {
            if (com.example.xiaojin20135.topsprosys.hr.util.CommonUtil.doubleToInt(dataMap, "actualDays") > 0) {
                tvActualEndTime.setText(com.example.xiaojin20135.topsprosys.hr.util.CommonUtil.getTimeAmOrPm(dataMap, "actualEndDate"));
                ((HrApproveActivity) getActivity()).setTitleText("请假申请单(销假)");
                tvActualRestDays.setText(com.example.xiaojin20135.topsprosys.hr.util.CommonUtil.getTime(dataMap, "actualDays"));
            } else {
                CommonUtil.deleteView(llActualEndTime);
                CommonUtil.deleteView(llTvActualRestDays);
            }
        } else {
            tvActualEndTimeTitle.setText(R.string.cancle_rest_apply);
            tvActualEndTime.setText(R.string.applyer_cancle_rest_apply);
            tvActualEndTime.setTextColor(getResources().getColor(R.color.red));
            tvActualRestDays.setText(com.example.xiaojin20135.topsprosys.hr.util.CommonUtil.getTime(dataMap, "actualDays"));
        }
        // The opinion appears only when it is non-empty and the page was not opened from
        // HrUnApproveListActivity. Coming from that page removes the view even if the opinion has
        // text.
        if (!fromPage.equals("HrUnApproveListActivity") && approvalOpinionInfo.length() > 0) {
            tvApprovalOpinion.setText("审批意见：" + approvalOpinionInfo);
        } else {
            CommonUtil.deleteView(tvApprovalOpinion);
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after super so that the bound fields are cleared as the view is torn down.
        unbinder.unbind();
    }

    /**
     * 附件展示
     */
    private void showAttachment() {
        // Each call builds a new adapter and new listeners from fileList, after prefixing items
        // via addFileListMapstr with the attachment download URL.
        fileList = CommonUtil.addFileListMapstr(fileList, RetroUtil.HRURL + "base/fileSave_downAttachFile.action?fileSaveId=");
        attachmentAdapter = new AttachmentAdapter(getActivity());
        attachmentAdapter.setListItems(fileList);
        lvAttachment.setAdapter(attachmentAdapter);
        lvAttachment.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Map map = attachmentAdapter.getItem(position);
                // An empty FileLocalPath sends the item to downloaditem with its converted id and
                // displayName; otherwise the stored local file is opened directly.
                fileId = map.get("id").toString();
                String localPath = CommonUtil.getTrimString(map, "FileLocalPath");
                //如果localPath字段不为空,否则是空字符串
                if (!localPath.equals("")) {
                    //调用文件打开工具类 路径
                    OpenFileOAUtils.openFile(getActivity(), localPath);
                } else {
                    // With no local copy recorded, the file is fetched by id and saved under its
                    // displayName.
                    downloaditem(CommonUtil.numberConvert(fileId), CommonUtil.isDataNull(map, "displayName"));
                }
            }
        });
        // Only items with a local path offer deletion. Returning true consumes every long press,
        // so a click never follows one, even when no dialog is shown.
        lvAttachment.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                Map attMap = attachmentAdapter.getItem(position);
                fileId = attMap.get("id").toString();
                final String filePath = CommonUtil.getTrimString(attMap, "FileLocalPath");
                if (!filePath.equals("")) {
                    new AlertDialog.Builder(getActivity(), R.style.BDAlertDialog).setTitle("提示")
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
                                if (Boolean.valueOf(CommonUtil.deleteFile(filePath))) {
                                    // Removes the SpUtils entry under the same key format
                                    // downloaditem saves, then rebuilds the list so the item can
                                    // be downloaded again.
                                    SpUtils.remove(RetroUtil.HRURL + "base/fileSave_downAttachFile.action?fileSaveId=" + CommonUtil.numberConvert(fileId));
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
     * 根据点击哪一跳进行下载操作
     *
     * @param url
     * @param fileName
     */
    public void downloaditem(final String url, String fileName) {
        // Blocks the screen with a horizontal progress dialog that every download callback updates
        // or dismisses.
        final ProgressDialog pd = new ProgressDialog(getActivity());
        pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pd.setMessage("正在下载中，请稍后");
        pd.show();
        // The url parameter is the converted file id, giving HRURL +
        // base/fileSave_downAttachFile.action?fileSaveId= + id; fileName is the name the file is
        // saved under.
        new DownloadUtils().downloadFile(RetroUtil.HRURL + "base/fileSave_downAttachFile.action?fileSaveId=" + url, fileName, new MyDownloadListener() {
            @Override
            public void onStart() {
                Log.e(TAG, "onStart: 开始下载");
            }

            @Override
            public void onProgress(int currentLength) {
                Log.e(TAG, "下载进度: " + currentLength);
                pd.setProgress(currentLength);
            }

            @Override
            public void onFinish(String localPath) {
                Log.e(TAG, "下载完成，文件路径：: " + localPath);
                // Saving the path under this key is what the long-press delete later removes. The
                // file is opened and then the list rebuilt.
                SpUtils.save(RetroUtil.HRURL + "base/fileSave_downAttachFile.action?fileSaveId=" + url, localPath);
                pd.dismiss();
                OpenFileOAUtils.openFile(getActivity(), localPath);
                showAttachment();
            }

            @Override
            public void onFailure(String erroInfo) {
                Log.e(TAG, "下载失败: " + erroInfo);
                pd.dismiss();
                Toast.makeText(getActivity(), "下载失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /*
     * 本地没有下载。去服务器上下载打开使用
     * @param path
     */
    public void download(final String path) {
        // path comes from the "content" of a flag=true reply, and the file is fetched from HRURL +
        // "/ZIP/DOC/" + path.
        final ProgressDialog pd = new ProgressDialog(getActivity());
        pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pd.setMessage("正在下载中，请稍后");
        pd.show();
        new DownloadUtils().downloadFile(RetroUtil.HRURL + "/ZIP/DOC/" + path, new MyDownloadListener() {
            @Override
            public void onStart() {
                Log.e(TAG, "onStart: 开始下载");
            }

            @Override
            public void onProgress(int currentLength) {
                pd.setProgress(currentLength);
            }

            @Override
            public void onFinish(String localPath) {
                // Stores the local path under the attachment key format, with path in the id
                // position, before opening the file and rebuilding the list.
                SpUtils.save(RetroUtil.HRURL + "base/fileSave_downAttachFile.action?fileSaveId=" + path, localPath);
                pd.dismiss();
                OpenFileOAUtils.openFile(getActivity(), localPath);
                showAttachment();
            }

            @Override
            public void onFailure(String erroInfo) {
                Log.e(TAG, "下载失败: " + erroInfo);
                pd.dismiss();
                Toast.makeText(getActivity(), "下载失败", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
