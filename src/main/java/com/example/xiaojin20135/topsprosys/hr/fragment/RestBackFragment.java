/*
 * Shows one leave-cancellation record loaded from the HR service, lets the user pick an actual end
 * half-day, and opens, downloads or deletes its attachments. onAttach opens a preferences store,
 * and onCreateView binds the views, reads the arguments in init and calls loadFirstData.
 * loadDataSuccess then either fills the form through showData and builds the attachment list, or
 * handles a flagged reply by downloading or toasting its content. Tapping an attachment opens its
 * local copy or starts downloaditem. A finished download stores the local path under the
 * attachment URL and rebuilds the list, so later taps open the file directly.
 */
package com.example.xiaojin20135.topsprosys.hr.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xiaojin20135.basemodule.activity.BaseActivity;
import com.example.xiaojin20135.basemodule.download.listener.MyDownloadListener;
import com.example.xiaojin20135.basemodule.fragment.base.BaseFragment;
import com.example.xiaojin20135.basemodule.fragment.recycle.TinyRecycleFragment;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.basemodule.wheelview.widget.DateWheelDialog;
import com.example.xiaojin20135.basemodule.wheelview.widget.views.OnDateListener;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.crm.attachment.AttachmentAdapter;
import com.example.xiaojin20135.topsprosys.crm.attachment.AttachmentListView;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.util.DateUtil;
import com.example.xiaojin20135.topsprosys.util.OpenFileOAUtils;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;
import com.example.xiaojin20135.topsprosys.util.SpUtils;
import com.example.xiaojin20135.basemodule.download.util.DownloadUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 休假销假单.
 */

public class RestBackFragment extends TinyRecycleFragment<Map> {

    /**
     * View fields filled by ButterKnife.bind in onCreateView and set back to null by
     * unbinder.unbind in onDestroyView. They have package visibility so the binding class in this
     * package can assign them, and any use after onDestroyView finds null.
     */
    @BindView(R.id.tv_approval_opinion)
    TextView tvApprovalOpinion;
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
    @BindView(R.id.tv_actual_end_time)
    TextView tvActualEndTime;
    @BindView(R.id.tv_actual_rest_days)
    TextView tvActualRestDays;
    @BindView(R.id.tv_doc_date)
    TextView tvDocDate;
    @BindView(R.id.lv_attachment)
    AttachmentListView lvAttachment;
    @BindView(R.id.ll_attachment)
    LinearLayout llAttachment;
    @BindView(R.id.ll_actual_end_time)
    LinearLayout llActualEndTime;
    @BindView(R.id.ll_tv_actual_rest_days)
    LinearLayout llTvActualRestDays;
    @BindView(R.id.tv_actual_end_time_title)
    TextView tvActualEndTimeTitle;
    @BindView(R.id.tv_rest_back_info)
    TextView tvRestBackInfo;
    /**
     * The actual-end input row: tapping the text or the icon opens the date dialog, and its chosen
     * value is written here.
     */
    @BindView(R.id.et_actual_end_time)
    EditText etActualEndTime;
    @BindView(R.id.iv_actual_end_time)
    ImageView ivActualEndTime;
    @BindView(R.id.tv_actual_rest_days_get)
    TextView tvActualRestDaysGet;
    @BindView(R.id.ll_rest_back_info)
    LinearLayout llRestBackInfo;
    @BindView(R.id.ll_rest_notice)
    LinearLayout ll_rest_notice;
    @BindView(R.id.tv_rest_notice)
    TextView tv_rest_notice;
    @BindView(R.id.tv_description)
    TextView tv_description;
    @BindView(R.id.tv_latestPhase)
    TextView tv_latestPhase;

    /**
     * Filled from the fragment arguments in init. loadFirstData builds the request path from
     * methodName and id from sourceId, and showData dereferences fromPage and approvalOpinionInfo,
     * so the arguments must carry all four keys.
     */
    private String methodName = "";
    private String sourceId = "";
    private String approvalOpinionInfo = "";
    private String fromPage = "";
    /**
     * Half-day label (上午 or 下午) picked in the date dialog, appended to the displayed actual end
     * date.
     */
    private String strHalfDay = "";
    /**
     * Set by showData only when the reply has non-empty approvalInfo text; it stays null
     * otherwise.
     */
    public String approvalInfo;
    /**
     * Start time text rewritten into a timestamp string, so it can be compared as a string with
     * the picked end date.
     */
    private String startDate;
    /**
     * Id of the attachment last tapped or long-pressed; the delete dialog's callback reads it
     * later to build the preference key to remove.
     */
    private String fileId;
    /**
     * Opened in onAttach on the "FileLocalPathInfo" store in private mode.
     */
    private SharedPreferences sp;

    /**
     * Kept so onDestroyView can release the bound view fields.
     */
    Unbinder unbinder;

    /**
     * Callers must also set arguments holding methodName, sourceId, approvalOpinionInfo and
     * fromPage before the view is created, because init reads them through getArguments.
     */
    public static RestBackFragment getInstance(BaseActivity baseActivity) {
        RestBackFragment fragment = new RestBackFragment();
        fragment.setBaseActivity(baseActivity);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        sp = context.getSharedPreferences("FileLocalPathInfo", Context.MODE_PRIVATE);
    }

    private void init() {
        methodName = getArguments().getString("methodName");
        sourceId = getArguments().getString("sourceId");
        approvalOpinionInfo = getArguments().getString("approvalOpinionInfo");
        fromPage = getArguments().getString("fromPage");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.hr_fragment_rest_back, container, false);
        unbinder = ButterKnife.bind(this, view);
        super.initView(view);
        super.initEvents(view);
        // init must run before loadFirstData, which needs methodName and sourceId.
        // ButterKnife.bind comes first so showData finds the view fields once the reply arrives.
        init();
        loadFirstData();
        return view;
    }

    @Override
    protected void initItemLayout() {
        // Row layout for the base recycle list; MyHolder leaves every row untouched, and this
        // screen shows its data through the bound views instead.
        setLayoutResId(R.layout.crm_recycle_item_contract);
        setListType(0, true);
    }

    @Override
    protected void loadFirstData() {
        // The request sends loadType "3" and the record id, posted to RetroUtil.HRURL followed by
        // the methodName argument; the reply arrives in loadDataSuccess.
        Map map = new HashMap();
        map.put("loadType", "3");
        map.put("id", sourceId);
        tryToGetData(RetroUtil.HRURL + methodName, map);
    }

    /**
     * Does nothing, so the record is loaded once and no further pages are fetched.
     */
    @Override
    protected void loadMoreData() {

    }

    /**
     * Row taps are ignored; attachment taps are handled by the list view set up in showAttachment.
     */
    @Override
    protected void itemClick(int position) {

    }

    @Override
    public void loadDataSuccess(Object data) {
        super.loadDataSuccess(data);
        ResponseBean responseBean = (ResponseBean) data;
        if (responseBean != null && responseBean.getActionResult() != null) {
            if (responseBean.getActionResult().getSuccess()) {
                Map map = responseBean.getDataMap();

                // A reply without "flag" carries the record itself. With "flag" true, "content" is
                // a path passed to download; with false, "content" is shown as a toast message.
                if (map.get("flag") == null) {
                    if (null != map && map.size() > 0) {
                        showData(map);

                        // The reply's list replaces fileList. A missing or empty list removes the
                        // attachment section through CommonUtil.deleteView, so showAttachment runs
                        // only when there is at least one file.
                        if (map.get("fileList") != null) {
                            fileList = (List<Map>) map.get("fileList");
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
                    if ((boolean) map.get("flag")) {
                        download(map.get("content").toString());
                    } else {
                        Toast.makeText(getActivity(), map.get("content").toString(), Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                // A null bean or a null action result gets no message at all; only an explicit
                // failure shows this toast.
                BaseActivity.showToast(getActivity(), "查询出错！");
            }
        }
    }


    @Override
    protected void MyHolder(BaseViewHolder helper, Map item) {

    }

    private void showData(Map map) {
        tvDispDeptId.setText(CommonUtil.isDataNull(map, "dispDeptId"));
        tvDispUserId.setText(CommonUtil.isDataNull(map, "dispUserId"));
        tvRestApplyType.setText(CommonUtil.isDataNull(map, "typeName"));
        tvRestApplyTypeInfo.setText(CommonUtil.isDataNullAndView(map, "typeDescription", tvRestApplyTypeInfo));
        tvRestReson.setText(CommonUtil.isDataNull(map, "reason"));
        // getAmOrPm builds the start text that showDateWheelDialog later reads back. It expects 上午
        // or 下午 in it, to turn into a time of day.
        tvStartTime.setText(com.example.xiaojin20135.topsprosys.hr.util.CommonUtil.getAmOrPm(map, "expectStartDate"));
        tvExpectEndTime.setText(com.example.xiaojin20135.topsprosys.hr.util.CommonUtil.getAmOrPm(map, "expectEndDate"));
        tvExpectRestDays.setText(com.example.xiaojin20135.topsprosys.hr.util.CommonUtil.isTimeNull(map, "expectDays"));
        tvDocDate.setText(CommonUtil.isDateAndTimeNull(map, "submitDate"));


        // The edit text and the icon both open the same date dialog.
        etActualEndTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDateWheelDialog();
            }
        });

        ivActualEndTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDateWheelDialog();
            }
        });

        tv_description.setText(CommonUtil.isDataNullAndView(map, "description",tv_description));
        tv_latestPhase.setText(CommonUtil.getTrimString(map, "latestPhase"));

        // The notice row shows only when approvalInfo is non-empty; otherwise it is hidden with
        // GONE.
        if (!TextUtils.isEmpty(CommonUtil.isDateNull(map, "approvalInfo"))) {
            approvalInfo = CommonUtil.isDataNull(map, "approvalInfo");
            tv_rest_notice.setText(approvalInfo);
            ll_rest_notice.setVisibility(View.VISIBLE);
        } else {
            ll_rest_notice.setVisibility(View.GONE);
        }

        // Opened from "HrUnApproveListActivity": the opinion and the read-only actual rows are
        // removed, and the rest-back input rows stay for picking a date. From any other page, the
        // input rows are removed and the stored actual values are shown.
        if (fromPage.equals("HrUnApproveListActivity")) {
            CommonUtil.deleteView(tvApprovalOpinion);
            CommonUtil.deleteView(llActualEndTime);
            CommonUtil.deleteView(llTvActualRestDays);
        } else {
            if (approvalOpinionInfo.length() <= 0) {
                tvApprovalOpinion.setVisibility(View.GONE);
            } else {
                tvApprovalOpinion.setText("审批意见：" + approvalOpinionInfo);
            }
            CommonUtil.deleteView(tvRestBackInfo);
            CommonUtil.deleteView(llRestBackInfo);
            // actualDays must be in the reply on this path. Ceil keeps any positive fraction: 0.5
            // gives 1 and the rows show, while 0 or -0.5 gives zero or less and both actual rows
            // are removed.
            if (Math.ceil(Double.valueOf(map.get("actualDays").toString())) > 0) {
                tvActualEndTime.setText(com.example.xiaojin20135.topsprosys.hr.util.CommonUtil.getAmOrPm(map, "actualEndDate"));
                tvActualRestDays.setText(com.example.xiaojin20135.topsprosys.hr.util.CommonUtil.isTimeNull(map, "actualDays"));
            } else {
                CommonUtil.deleteView(llActualEndTime);
                CommonUtil.deleteView(llTvActualRestDays);
            }
        }
    }

    private void showDateWheelDialog() {
        startDate = tvStartTime.getText().toString();
        // Swaps the label for a time so the text sorts with the end date: a start ending in 上午
        // ends in 00:00:00:000 instead, one with 下午 ends in 12:00:00:000. Text with neither label
        // is left unchanged.
        if (startDate.contains("上午")) {
            startDate = startDate.replace("上午", "00:00:00:000");
        } else {
            startDate = startDate.replace("下午", "12:00:00:000");
        }
        DateWheelDialog dateWheelDialog = new DateWheelDialog(getActivity());
        dateWheelDialog.show();
        dateWheelDialog.setOnDateListener(new OnDateListener() {
            @Override
            public void onClick(String year, String month, String day, String strtime) {
                String halfDay = "";
                // A picked time of exactly "12:00:00" maps to the 上午 label and 00:00:00:000; any
                // other time maps to 下午 and 12:00:00:000.
                if (strtime.equals("12:00:00")) {
                    strHalfDay = "上午";
                    halfDay = "00:00:00:000";
                } else {
                    strHalfDay = "下午";
                    halfDay = "12:00:00:000";
                }
                // Same shape as startDate: formatted date, a space, then time with milliseconds.
                // That lets compareTo order the two by string.
                String endDate = com.example.xiaojin20135.topsprosys.hr.util.CommonUtil.dateFormat(year + "-" + month + "-" + day) + " " + halfDay;
                // The end must be no earlier than the start and no later than now. DateUtil.Now
                // gets ":000" appended to match the millisecond suffix. Only a pick passing both
                // checks fills the field and the day count.
                if (startDate.compareTo(endDate) > 0) {
                    com.example.xiaojin20135.topsprosys.hr.util.CommonUtil.alertToast(getActivity(), "实际结束时间不能小于开始时间！");
                } else if ((DateUtil.Now() + ":000").compareTo(endDate) < 0) {
                    com.example.xiaojin20135.topsprosys.hr.util.CommonUtil.alertToast(getActivity(), "实际结束时间不能大于当前日期！");
                } else {
                    etActualEndTime.setText(com.example.xiaojin20135.topsprosys.hr.util.CommonUtil.dateFormat(year + "-" + month + "-" + day) + " " + strHalfDay);
                    // The day count from getDayCount over the two timestamps is shown as 共N天.
                    tvActualRestDaysGet.setText("共" + String.valueOf(com.example.xiaojin20135.topsprosys.hr.util.CommonUtil.getDayCount(startDate, endDate)) + "天");
                }

            }
        });
    }

    /**
     * After unbind the view fields are null; the download callbacks check getView before touching
     * them.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Shared by loadDataSuccess and showAttachment, and rebuilt on every showAttachment call.
     */
    private List<Map> fileList = new ArrayList<>();
    private AttachmentAdapter attachmentAdapter;

    private void showAttachment() {
        // Passes the list and the download URL prefix to addFileListMapstr, whose result replaces
        // fileList. The adapter rows, and the FileLocalPath values the handlers read, come from
        // this list.
        fileList = CommonUtil.addFileListMapstr(fileList, RetroUtil.HRURL + "base/fileSave_downAttachFile.action?fileSaveId=");
        // A new adapter on each call, so a list rebuilt after a download or delete shows the
        // current local paths.
        attachmentAdapter = new AttachmentAdapter(getActivity());
        attachmentAdapter.setListItems(fileList);
        lvAttachment.setAdapter(attachmentAdapter);
        lvAttachment.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Map itemMap = attachmentAdapter.getItem(i);
                fileId = itemMap.get("id").toString();
                // A stored local path opens the file at once. An empty one starts downloaditem
                // with the converted id and the display name.
                String filePath = CommonUtil.getTrimString(itemMap, "FileLocalPath");
                if(!filePath.equals("")) {
                    OpenFileOAUtils.openFile(getActivity(), filePath);
                } else {
                    downloaditem(CommonUtil.numberConvert(fileId), CommonUtil.isDataNull(itemMap, "displayName"));
                }
            }
        });

        // Only an attachment with a local copy gets the delete dialog. Returning true consumes the
        // long press, so no tap follows it.
        lvAttachment.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
                Map itemMap = attachmentAdapter.getItem(i);
                fileId = itemMap.get("id").toString();
                final String filePath = CommonUtil.isDataNull(itemMap, "FileLocalPath");
                if(!filePath.equals("")) {
                    AlertDialog progressDialog = new AlertDialog.Builder(getActivity(), R.style.BDAlertDialog)
                            .setTitle("提示")
                            .setMessage("确定删除该附件？")
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface arg0, int arg1) {
                                    arg0.dismiss();
                                }
                            }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface arg0, int arg1) {
                                    Boolean isDeleteFile = CommonUtil.deleteFile(filePath);
                                    if (isDeleteFile) {
                                        // The key matches the one downloaditem saves: the download
                                        // URL plus the converted id, since downloaditem receives
                                        // numberConvert(fileId).
                                        SpUtils.remove(RetroUtil.HRURL + "base/fileSave_downAttachFile.action?fileSaveId=" + CommonUtil.numberConvert(fileId));
                                        showAttachment();
                                        Toast.makeText(getActivity(), "删除成功", Toast.LENGTH_SHORT).show();
                                    } else {
                                        Toast.makeText(getActivity(), "删除失败，文件可能不存在！", Toast.LENGTH_SHORT).show();
                                    }
                                    arg0.dismiss();
                                }
                            }).create();
                    progressDialog.show();
                }
                return true;
            }
        });
    }

    /**
     * Shows a horizontal progress dialog fed by onProgress. On finish, the local path is stored
     * under the attachment URL before the file is opened.
     */
    public void downloaditem(String fileId, String displayName) {

        final ProgressDialog pd = new ProgressDialog(getActivity());
        pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pd.setMessage("正在下载中，请稍后");
        pd.show();
        DownloadUtils download = new DownloadUtils();

        download.downloadFile(RetroUtil.HRURL + "base/fileSave_downAttachFile.action?fileSaveId=" + fileId, displayName, new MyDownloadListener() {
            public void onStart() {
                Log.e(BaseFragment.TAG, "onStart: " + "开始下载");
            }

            public void onProgress(int currentLength) {
                Log.e(BaseFragment.TAG,"下载进度: "+ currentLength);
                pd.setProgress(currentLength);
            }

            public void onFinish(String localPath) {
                Log.e(BaseFragment.TAG, "下载完成，文件路径：: " + localPath);
                // Saved before the view check, so the path is kept even if the screen has closed.
                SpUtils.save(RetroUtil.HRURL + "base/fileSave_downAttachFile.action?fileSaveId=" + fileId, localPath);
                pd.dismiss();
                // A screen left during the download keeps the saved path but has no views to show.
                if (getView() == null) {
                    return;
                }
                OpenFileOAUtils.openFile(getActivity(), localPath);
                showAttachment();
            }

            public void onFailure(String errorInfo) {
                Log.e(BaseFragment.TAG, "下载失败: " + errorInfo);
                pd.dismiss();
                // The message uses the progress dialog's context.
                Toast.makeText(pd.getContext(), "下载失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Used for flagged replies: the content is appended to RetroUtil.HRURL plus "/ZIP/DOC/", and
     * the progress dialog mirrors the download.
     */
    public void download(String url) {
        final ProgressDialog pd = new ProgressDialog(getActivity());
        pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pd.setMessage("正在下载中，请稍后");
        pd.show();
        DownloadUtils download = new DownloadUtils();

        download.downloadFile(RetroUtil.HRURL + "/ZIP/DOC/" + url, new MyDownloadListener() {
            public void onStart() {
                Log.e(BaseFragment.TAG, "onStart: " + "开始下载");
            }

            public void onProgress(int currentLength) {
                pd.setProgress(currentLength);
            }

            public void onFinish(String localPath) {
                // The local path is stored under the attachment-download key, with the reply
                // content in place of an attachment id.
                SpUtils.save(RetroUtil.HRURL + "base/fileSave_downAttachFile.action?fileSaveId=" + url, localPath);
                pd.dismiss();
                // Same guard as in downloaditem: without a view, the file is neither opened nor
                // the list rebuilt.
                if (getView() == null) {
                    return;
                }
                OpenFileOAUtils.openFile(getActivity(), localPath);
                showAttachment();
            }

            public void onFailure(String errorInfo) {
                pd.dismiss();
                Toast.makeText(pd.getContext(), "下载失败", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
