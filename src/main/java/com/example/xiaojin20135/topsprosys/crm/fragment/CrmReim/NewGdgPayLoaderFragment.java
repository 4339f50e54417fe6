/*
 * Shows one payment application as header fields, a list of payment rows and a list of
 * attachments, all loaded by a single request. onCreateView binds the views, reads methodName,
 * sourceId, approvalOpinionInfo and state from the arguments, then calls loadFirstData, which
 * sends sourceId through methodName. loadDataSuccess splits the response: the header goes to
 * showData, the rows go to showList or setEmpty, and the attachments go to showFile. Tapping an
 * attachment either opens the path stored under "FILE" plus its id, or requests the file so that
 * mobileLoadFileAction_loadTechFile and then downLoadFile can fetch it, store its path and open
 * it. openFileId, clickItem and displayName carry the tapped attachment from the click handlers to
 * those later steps.
 */
package com.example.xiaojin20135.topsprosys.crm.fragment.CrmReim;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xiaojin20135.basemodule.activity.BaseActivity;
import com.example.xiaojin20135.basemodule.fragment.recycle.TinyRecycleFragment;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.adapter.CrmAttachmentListAdapter;
import com.example.xiaojin20135.topsprosys.crm.attachment.AttachmentListView;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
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

public class NewGdgPayLoaderFragment extends TinyRecycleFragment<Map> {

    TextView tvDispUserId;
    TextView tvHanderName;
    TextView tvApplyDept;
    TextView tvDocDate;
    TextView tvApplyPayMoney;
    TextView tvComment;
    RecyclerView baseRvList;
    TextView tvApprovalOpinion;
    LinearLayout llApprovalOpinion;
    TextView tvExpectReturnMoneyDate;
    LinearLayout llExpectReturnMoneyDate;
    public AttachmentListView lvAttachment;
    LinearLayout llAttachment;
    Unbinder unbinder;

    /**
     * Request method name read from the arguments; loadFirstData sends sourceId with it under the
     * key "sourceId".
     */
    private String methodName = "";
    private String sourceId = "";
    /**
     * Together with state, this decides in showData whether the approval opinion row stays;
     * showData calls equals on it, so the arguments must hold a non-null string.
     */
    private String approvalOpinionInfo = "";
    private String state = "";
    /**
     * Attachment rows from the latest successful response, replaced whenever loadDataSuccess finds
     * a fileList entry in dataMap.
     */
    public List<Map> fileList = new ArrayList<>();
    protected String openFileId;            //要下载/打开的文件ID
    protected int clickItem = 0;         //点击的附件列表item序号
    /**
     * Name of the last tapped attachment; downLoadFile saves under it and falls back to the server
     * file name when it is empty.
     */
    private String displayName ="";

    /**
     * Only attaches the BaseActivity; the argument Bundle that init reads must be set on the
     * instance before its view is created.
     */
    public static NewGdgPayLoaderFragment getInstance(BaseActivity baseActivity) {
        NewGdgPayLoaderFragment newGdgPayFragmentLoader = new NewGdgPayLoaderFragment();
        newGdgPayFragmentLoader.setBaseActivity(baseActivity);
        return newGdgPayFragmentLoader;
    }

    /**
     * Must run after binding because it touches baseRvList, and before loadFirstData, which sends
     * the methodName and sourceId read here.
     */
    private void init() {
        baseRvList.setNestedScrollingEnabled(false);
        methodName = getArguments().getString("methodName");
        sourceId = getArguments().getString("sourceId");
        approvalOpinionInfo = getArguments().getString("approvalOpinionInfo");
        state = getArguments().getString("state");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.crmreim_fragment_new_gdg_pay_loader, container, false);
        // Binding comes first so that init and showData find their view fields set.
        unbinder = ButterKnife.bind(this, view);
        super.initView(view);
        super.initEvents(view);
        init();
        loadFirstData();
        return view;
    }

    @Override
    protected void initItemLayout() {
        // Each payment row is inflated from this layout and filled in by MyHolder.
        setLayoutResId(R.layout.crmreim_recycle_item_new_gdg_pay);
        setListType(0, true);
    }

    @Override
    protected void MyHolder(BaseViewHolder holder, Map bean) {
        holder.setText(R.id.tv_cost_type, CommonUtil.getTrimString(bean, "dispCostType"));
        holder.setText(R.id.tv_pay_type, CommonUtil.getTrimString(bean, "dispPayType"));
        holder.setText(R.id.tv_pay_number, CommonUtil.getIntStringValue(bean, "number"));
        holder.setText(R.id.tv_receivables_company, CommonUtil.getTrimString(bean, "rcvCompany"));
        holder.setText(R.id.tv_deposit_bank, CommonUtil.getTrimString(bean, "openBank"));
        holder.setText(R.id.tv_account_number, CommonUtil.getTrimString(bean, "account"));
        holder.setText(R.id.tv_pay_money, CommonUtil.getMoney(bean, "money"));
        holder.setText(R.id.tv_pay_date, CommonUtil.getDate(bean, "payDate"));
        holder.setText(R.id.tv_project_name, CommonUtil.getTrimString(bean, "project"));
        holder.setText(R.id.tv_project_number, CommonUtil.getTrimString(bean, "projectDoc"));
        holder.setText(R.id.tv_pay_comment, CommonUtil.getTrimString(bean, "remarks"));
        holder.setText(R.id.tv_pay_reason, CommonUtil.getTrimString(bean, "reason"));
        holder.setText(R.id.tv_closed_loop_date, CommonUtil.getDate(bean, "closedLoopDate"));
        holder.setText(R.id.tv_row_comment, CommonUtil.getTrimString(bean, "description"));
    }

    @Override
    protected void loadFirstData() {
        Map bean = new HashMap();
        bean.put("sourceId", sourceId);

        getDataWithCommonMethod(methodName, bean);
    }

    @Override
    protected void itemClick(int i) {

    }

    /**
     * Left empty because every row arrives in the first response, so there is no next page to
     * load.
     */
    @Override
    protected void loadMoreData() {

    }

    @Override
    public void loadDataSuccess(Object result) {
        super.loadDataSuccess(result);
        ResponseBean responseBean = (ResponseBean) result;
        if (responseBean != null && responseBean.getActionResult() != null) {
            if (responseBean.getActionResult().getSuccess() == true) {
                Map dataMap = responseBean.getDataMap();
                List<Map> dataList = responseBean.getListDataMap();
                if(dataMap != null && dataMap.size() > 0){
                    showData(dataMap);
                }
                if (dataList != null && dataList.size() > 0) {
                    showList(dataList);
                } else {
                    setEmpty();
                }
                // The attachment section is removed unless dataMap holds a non-empty fileList,
                // which is cast to a list of maps.
                if (dataMap != null && dataMap.get("fileList") != null) {
                    fileList = (List<Map>) dataMap.get("fileList");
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

    /**
     * 下载/操作附件的后台数据获取
     */
    public void mobileLoadFileAction_loadTechFile(ResponseBean result) {
        if (result.getActionResult().getSuccess()) {
            Map resultMap = result.getDataMap();
            boolean flag = (Boolean) resultMap.get("flag");
            if (flag) {
                String fileName = CommonUtil.isDataNull(resultMap, "content");
                downLoadFile(fileName);
            } else {
                String fileName = resultMap.get("content").toString();
                Toast.makeText(getActivity(), fileName, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 初始化附件点击事件
     */
    protected void setListViewAdapaterAndEvent(ListView listView, final List<Map> dataList) {
        CrmAttachmentListAdapter adapter = new CrmAttachmentListAdapter(getActivity(), dataList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Map map = dataList.get(position);
                // The id goes through BigDecimal so that a value whose text is in exponent form,
                // such as 1.2345678E7, becomes the plain digits 12345678 in both the request and
                // the storage key.
                String fileid = new BigDecimal(map.get("id").toString()).toPlainString();
                displayName = CommonUtil.getTrimString(map, "displayName");
                Map bean = new HashMap();
                bean.put("Id", fileid);
                openFileId = fileid;
                // openFileId and clickItem record which file and which row the coming download
                // belongs to.
                clickItem = position;
                // A null or empty stored path means no local copy is recorded, so the file is
                // requested and the response continues in mobileLoadFileAction_loadTechFile.
                if (SpUtils.get("FILE" + openFileId, "") == null || "".equals(SpUtils
                        .get("FILE" + openFileId, ""))) {
                    bean.put("sourceType", map.get("sourceType"));
                    getDataWithMethod(RetroUtil.mobileLoadFileAction_loadTechFile, bean);
                } else {
                    String filePath = SpUtils
                            .get("FILE" + openFileId, "");
                    openFile(filePath);
                }
            }

        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                Map map = dataList.get(position);
                String fileid = new BigDecimal(map.get("id").toString()).toPlainString();
                displayName = CommonUtil.getTrimString(map, "displayName");
                final Map bean = new HashMap();
                bean.put("Id", fileid);
                bean.put("sourceType", map.get("sourceType"));
                openFileId = fileid;
                clickItem = position;
                final ImageView downIcon = (ImageView) view
                        .findViewById(R.id.downIcon);
                if (SpUtils.get("FILE" + openFileId, "") == null || "".equals(SpUtils
                        .get("FILE" + openFileId, ""))) {
                    // With no local copy recorded, confirming sends the same request as a tap, but
                    // the file is not opened by this handler itself.
                    new AlertDialog.Builder(getActivity()).setMessage("确定要下载附件吗？")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    getDataWithMethod(RetroUtil.mobileLoadFileAction_loadTechFile, bean);
                                }
                            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog,
                                            int which) {
                        }
                    }).create().show();
                } else {
                    // With a local copy recorded, the long press offers deletion instead of
                    // download.
                    new AlertDialog.Builder(getActivity()).setMessage("确定要删除本地附件吗？")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    // Removes the local file and its stored path record, so the
                                    // next tap downloads the file again.
                                    new File(SpUtils.get("FILE" + openFileId, "")).delete();
                                    SpUtils.remove("FILE" + openFileId);
                                    downIcon.setImageResource(R.mipmap.notdownload);
                                }
                            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog,
                                            int which) {
                        }
                    }).create().show();
                }
                // Returning true consumes the long press, so the tap handler does not also fire
                // for the same gesture.
                return true;
            }
        });
    }

    /**
     * 下载文件
     */
    public void downLoadFile(String fileName) {
        // Example: a tap on a row with an empty displayName and a response naming "a.pdf" saves
        // the file as "a.pdf" from BASEURL + "/ZIP/DOC/a.pdf".
        if (displayName.equals("")) {
            displayName = fileName;
        }
        String ipAdress = RetroUtil.BASEURL + "/ZIP/DOC/" + fileName;
        DownLoadFileUtils downUtils = new DownLoadFileUtils();
        // These are copied into finals so the callback stores and marks the file and row that were
        // current when the download started, even if another attachment is tapped before it
        // finishes.
        final String downloadFileId = openFileId;
        final int downloadItem = clickItem;
        downUtils.downloadFile(getActivity(), ipAdress, displayName, new DownLoadCallBack() {
            @Override
            public void downLoadFinish(String filepath) {
                // The row tapped for this download is found among the list's current child views.
                // The path is stored under "FILE" + its id before the file is opened, so later
                // taps open it directly.
                View view = lvAttachment == null ? null : lvAttachment.getChildAt(downloadItem);
                if (view != null) {
                    ImageView downIcon = (ImageView) view.findViewById(R.id.downIcon);
                    downIcon.setImageResource(R.mipmap.downloaded);
                }
                SpUtils.save("FILE" + downloadFileId, filepath);
                openFile(filepath);
            }
        });
    }

    /**
     * 显示文件列表
     */
    private void showFile(List<Map> dataList) {
        // Shows the attachment section and sets up its adapter and both click handlers on the
        // given rows.
        llAttachment.setVisibility(View.VISIBLE);
        setListViewAdapaterAndEvent(lvAttachment, dataList);
    }


    /**
     * 打开文件
     */
    public void openFile(String filePath) {
        OpenFileOAUtils.openFile(getActivity(), filePath);
    }

    /**
     * Fills the header from dataMap. The expected-return-date row stays only when costType is 4;
     * for any other value it is removed.
     */
    private void showData(Map dataMap) {
        tvDispUserId.setText(CommonUtil.getTrimString(dataMap, "dispUserId"));
        tvHanderName.setText(CommonUtil.getTrimString(dataMap, "handleUserName"));
        tvApplyDept.setText(CommonUtil.getTrimString(dataMap, "dispDeptId"));
        tvDocDate.setText(CommonUtil.getDate(dataMap, "docDate"));
        tvApplyPayMoney.setText(CommonUtil.getMoney(dataMap,"totalMoney"));
        tvComment.setText(CommonUtil.isDataNullView(dataMap, "description", tvComment));
        if(CommonUtil.getIntValue(dataMap,"costType")==4){
            tvExpectReturnMoneyDate.setText(CommonUtil.getDate(dataMap, "expectedReturnDate"));
        }else {
            CommonUtil.deleteView(llExpectReturnMoneyDate);
        }
        // A state of 1 always removes the approval opinion row; otherwise the row is kept only
        // when approvalOpinionInfo is non-empty, and its text gets a label prefix.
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
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
