/*
 * Shows one technical order in a fragment: the header of the main record, a list of CRM lines, a
 * list of ERP lines and a list of attachments. init() reads methodName, sourceId, state and
 * approvalOpinionInfo from the arguments, and loadFirstData() sends sourceId to the server method
 * named by methodName. The reply comes back in loadDataSuccess, which fills every section. The
 * same callback also handles attachment replies: it tells them apart by the "flag" entry of the
 * data map, then downloads the file or shows a message. Local paths of downloaded attachments are
 * kept in SharedPreferences, keyed by attachment id, and the attachment list's tap and long-press
 * handlers open or delete them.
 */
package com.example.xiaojin20135.topsprosys.crm.fragment.Crm;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xiaojin20135.basemodule.activity.BaseActivity;
import com.example.xiaojin20135.basemodule.fragment.recycle.TinyRecycleFragment;
import com.example.xiaojin20135.basemodule.retrofit.bean.ActionResult;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.crm.activity.LogisticInformation;
import com.example.xiaojin20135.topsprosys.crm.attachment.AttachmentAdapter;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.util.DownLoadCallBack;
import com.example.xiaojin20135.topsprosys.util.DownLoadFileUtils;
import com.example.xiaojin20135.topsprosys.util.OpenFileOAUtils;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Each row is a raw Map from the server response; the CRM line list of the base class is filled
 * through MyHolder.
 */
public class TechnicalFragment extends TinyRecycleFragment<Map> {
    @BindView(R.id.tv_docno)
    TextView tvDocno;
    @BindView(R.id.tv_dispUserId)
    TextView tvDispUserId;
    /**
     * The field named baseRvList is bound to crm_details_rv_list, the list of CRM lines.
     */
    @BindView(R.id.crm_details_rv_list)
    RecyclerView baseRvList;
    @BindView(R.id.tv_comment)
    TextView tvComment;
    @BindView(R.id.ll_attachment)
    LinearLayout llAttachment;
    @BindView(R.id.lv_attachment)
    ListView lvAttachment;
    @BindView(R.id.tv_ApplyDate)
    TextView tvApplyDate;
    @BindView(R.id.tv_ApplyDispDept)
    TextView tvApplyDispDept;
    @BindView(R.id.tv_ApplyOperator)
    TextView tvApplyOperator;
    @BindView(R.id.tv_ApplyApproveProcess)
    TextView tvApplyApproveProcess;
    @BindView(R.id.tv_State)
    TextView tvState;
    @BindView(R.id.tv_approval_opinion)
    TextView tvApprovalOpinion;
    @BindView(R.id.ll_approval_opinion)
    LinearLayout llApprovalOpinion;
    @BindView(R.id.tv_apply_erp_org)
    TextView tvApplyErpOrg;
    @BindView(R.id.tv_apply_order_total_money)
    TextView tvApplyOrderTotalmoney;
    @BindView(R.id.tv_apply_erp)
    TextView tvApplyErp;
    @BindView(R.id.tv_apply_erp_docno)
    TextView tvApplyErpDocno;
    /**
     * The second list, for ERP lines; it uses its own MyRecyclerViewAdapter, not the base class
     * adapter.
     */
    @BindView(R.id.erp_details_rv_list)
    RecyclerView erp_details_rv_list;
    @BindView(R.id.tv_erp_details)
    TextView tvErpDetails;
    /**
     * Set in onCreateView and released in onDestroyView, which nulls all bound views.
     */
    Unbinder unbinder;

    /**
     * Preferences named "FileLocalPathInfo" that map an attachment id to its downloaded local
     * path; set in onAttach, so it exists before any attachment is shown.
     */
    private SharedPreferences sp;
    private List<Map> dataListMap;

    private AttachmentAdapter attachmentAdapter;
    /**
     * Starts as an empty list in the constructor and is replaced by the server's "fileList" when
     * the reply has one.
     */
    private List<Map> fileList;
    private String methodName = "";
    private String sourceId = "";
    /**
     * Shown as the approval opinion unless state is 1 or this is empty.
     */
    private String approvalOpinionInfo = "";
    private String state = "";
    private String deviationData;
    private boolean isAlert = false;
    private double docType = 1;
    private String docNo = "";
    /**
     * Id of the attachment most recently tapped or long-pressed; the tap handler, the download
     * callback and the delete dialog all share it.
     */
    private String fileId;

    public TechnicalFragment() {
        fileList = new ArrayList<>();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        sp = context.getSharedPreferences("FileLocalPathInfo", Context.MODE_PRIVATE);
    }

    /**
     * Only the base activity is set here; init() calls getArguments().getString, so the caller
     * must also attach a Bundle with methodName, sourceId, approvalOpinionInfo and state before
     * the view is created.
     */
    public static TechnicalFragment getInstance(BaseActivity baseActivity) {
        TechnicalFragment fragment = new TechnicalFragment();
        fragment.setBaseActivity(baseActivity);
        return fragment;
    }

    /**
     * Runs after ButterKnife.bind, because it touches baseRvList, and before loadFirstData, which
     * needs methodName and sourceId.
     */
    private void init() {
        baseRvList.setNestedScrollingEnabled(false);
        Bundle args = getArguments();
        // A key that is absent from the Bundle leaves the matching field null, not the "" default
        // it was declared with.
        methodName = args.getString("methodName");
        sourceId = args.getString("sourceId");
        approvalOpinionInfo = args.getString("approvalOpinionInfo");
        state = args.getString("state");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The order matters: inflate, bind the views, let the base class set up its list and
        // events, read the arguments, then start the request.
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.crm_fragment_technical, container, false);
        unbinder = ButterKnife.bind(this, view);
        super.initView(view);
        super.initEvents(view);

        init();
        loadFirstData();
        return view;
    }

    @Override
    protected void initItemLayout() {
        setLayoutResId(R.layout.crm_recycle_item_technical_order);
        setListType(0, true);
    }

    /**
     * Taps on CRM line rows do nothing.
     */
    @Override
    protected void itemClick(int position) {

    }

    /**
     * Fills one CRM line row. Number fields go through isNumberNull, and money goes through
     * getMoney.
     */
    @Override
    protected void MyHolder(BaseViewHolder holder, Map item) {
        holder.setText(R.id.tv_crmDocNo, CommonUtil.getTrimString(item, "crmDocNo"));
        holder.setText(R.id.tv_crmDocLineNo, CommonUtil.isNumberNull(item, "crmDocLineNo"));
        holder.setText(R.id.tv_crmItemCode, CommonUtil.getTrimString(item, "crmItemCode"));
        holder.setText(R.id.tv_crmItemName, CommonUtil.getTrimString(item, "crmItemName"));
        holder.setText(R.id.tv_crmItemProject, CommonUtil.getTrimString(item, "crmItemProject"));
        holder.setText(R.id.tv_crmNum, CommonUtil.isNumberNull(item, "crmNum"));
        holder.setText(R.id.tv_crmPrice, CommonUtil.getTrimString(item, "crmPrice"));
        holder.setText(R.id.tv_crmMoney, CommonUtil.getMoney(item, "crmMoney", 9));
        holder.setText(R.id.tv_crmStorage, CommonUtil.getTrimString(item, "crmStorage"));
        holder.setText(R.id.tv_comment_list, CommonUtil.getTrimString(item, "description"));
        LinearLayout info_logistic = holder.getView(R.id.info_logistic);
    }

    /**
     * Handles the reply for a route list. A failure shows the server's message; a non-null list
     * opens LogisticInformation; a null list shows a "no logistics" alert. A null bean or result
     * is ignored without any message.
     */
    public void saleOrder_queryRouteList(ResponseBean bean) {
        if (bean != null && bean.getActionResult() != null) {
            ActionResult result = bean.getActionResult();
            if (!result.getSuccess()) {
                showAlertDialog(getActivity(), result.getMessage());
            } else {
                dataListMap = bean.getListDataMap();
                if (dataListMap != null) {
                    Intent intent = new Intent(getActivity(), LogisticInformation.class);
                    Bundle bundle = new Bundle();
                    // The whole route list is passed under the key "docNo", so LogisticInformation
                    // must read it back with that same key and as a List.
                    bundle.putSerializable("docNo", (Serializable) dataListMap);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    showAlertDialog(getActivity(), "该产品无物流信息");
                }
            }
        }
    }

    @Override
    public void requestError(String throwable) {
        // Any failed request, for details or for a file, ends in an alert that shows the error
        // text.
        showAlertDialog(getActivity(), throwable);
    }

    @Override
    protected void loadFirstData() {
        Map<String, String> params = new HashMap<>();
        params.put("sourceId", sourceId);
        getDataWithCommonMethod(methodName, params);
    }

    @Override
    protected void loadMoreData() {
    }

    @SuppressWarnings("unchecked")
    @Override
    public void loadDataSuccess(Object result) {
        super.loadDataSuccess(result);
        ResponseBean responseBean = (ResponseBean) result;
        if (responseBean != null && responseBean.getActionResult() != null &&
                responseBean.getActionResult().getSuccess()) {
            Map dataMap = responseBean.getDataMap();
            showData((Map) dataMap.get("mainTable"));
            if (dataMap.get("flag") == null) {
                // An empty or missing lineTable calls setEmpty() instead of showing rows.
                List<Map> list = (List<Map>) dataMap.get("lineTable");
                if (list != null && list.size() > 0) {
                    showList(list);
                } else {
                    setEmpty();
                }
                List<Map> listOne = (List<Map>) dataMap.get("lineTableOne");
                if (listOne != null && listOne.size() > 0) {
                    // A new layout manager and a new adapter are made on each successful load; an
                    // empty ERP list hides the heading and the list instead.
                    erp_details_rv_list.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
                    MyRecyclerViewAdapter adapter = new MyRecyclerViewAdapter(listOne);
                    erp_details_rv_list.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                } else {
                    tvErpDetails.setVisibility(View.GONE);
                    erp_details_rv_list.setVisibility(View.GONE);
                }

                // A missing or empty fileList removes the whole attachment section from the
                // layout.
                if (dataMap.get("fileList") != null) {
                    fileList = (List<Map>) dataMap.get("fileList");
                    if (fileList.size() > 0) {
                        showAttachment();
                    } else {
                        CommonUtil.deleteView(llAttachment);
                    }
                } else {
                    CommonUtil.deleteView(llAttachment);
                }
            } else if ((boolean) dataMap.get("flag")) {
                downLoadFile(dataMap.get("content").toString());
            } else {
                Toast.makeText(getActivity(), dataMap.get("content").toString(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * The URL is BASEURL + "/ZIP/DOC/" + filePath; for filePath "a/b.pdf" it ends in
     * /ZIP/DOC/a/b.pdf. The local path is stored under whatever fileId holds when the download
     * starts, which is the most recently clicked attachment.
     */
    public void downLoadFile(String filePath) {
        String url = RetroUtil.BASEURL + "/ZIP/DOC/" + filePath;
        // The callback runs after the download finishes, so the id is copied now; a tap on another
        // attachment during the download changes fileId but not this key.
        final String downloadFileId = fileId;
        DownLoadFileUtils downLoadFileUtil = new DownLoadFileUtils();
        downLoadFileUtil.downloadFile(getActivity(), url, filePath, new DownLoadCallBack() {
            @Override
            public void downLoadFinish(String localFile) {
                SharedPreferences.Editor editor = sp.edit();
                editor.putString(downloadFileId, localFile);
                // commit() writes at once, so the showAttachment call below already finds the new
                // path and marks the file as local.
                editor.commit();
                // Runs showAttachment on the main thread, since it touches the ListView. The null
                // check skips the refresh if the view was unbound while downloading.
                Observable.just(1).subscribeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        if (lvAttachment != null) {
                            showAttachment();
                        }
                    }
                });
                OpenFileOAUtils.openFile(getActivity(), localFile);
            }
        });
    }

    /**
     * A null mainTable leaves every header field as it was and skips the approval opinion logic.
     */
    private void showData(Map mainTable) {
        if (mainTable != null) {
            String dispCustomerId = CommonUtil.getTrimString(mainTable, "dispCustomerId");
            String dispAccountCustomerId = CommonUtil.getTrimString(mainTable, "dispAccountCustomerId");
            String accountCustomerType = CommonUtil.getTrimString(mainTable, "accountCustomerType");
            String customerReasion = CommonUtil.getTrimString(mainTable, "customerReasion");
            //主表内容展示
            tvDocno.setText(CommonUtil.getTrimString(mainTable, "docNo"));
            tvDispUserId.setText(CommonUtil.getTrimString(mainTable, "dispUserId"));

            tvApplyDate.setText(CommonUtil.getDate(mainTable, "docDate"));
            tvApplyDispDept.setText(CommonUtil.getTrimString(mainTable, "dispDeptId"));
            tvApplyOperator.setText(CommonUtil.getTrimString(mainTable, "handleUserName"));
            tvApplyApproveProcess.setText(CommonUtil.getTrimString(mainTable, "dispUserId"));
            tvState.setText(CommonUtil.getTrimString(mainTable, "dispState"));

            tvApplyErpOrg.setText(CommonUtil.getTrimString(mainTable, "dispErpAddDocOrg"));
            tvApplyOrderTotalmoney.setText(CommonUtil.getTrimString(mainTable, "crmTotalMoney"));
            tvApplyErp.setText(CommonUtil.getTrimString(mainTable, "erpTotalMoney"));
            tvApplyErpDocno.setText(CommonUtil.getTrimString(mainTable, "erpProductionOrder"));

            tvComment.setText(CommonUtil.getTrimString(mainTable, "description"));
            // For example, state "1" removes the opinion row even when an opinion text exists;
            // otherwise the row is removed only when the text is "".
            if (CommonUtil.getIntValue(state) == 1) {
                CommonUtil.deleteView(llApprovalOpinion);
            } else if (approvalOpinionInfo.equals("")) {
                CommonUtil.deleteView(llApprovalOpinion);
            } else {
                tvApprovalOpinion.setText("审批意见：" + approvalOpinionInfo);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, every bound view is null, which is why the download callback checks
        // lvAttachment.
        unbinder.unbind();
    }

    private void showAttachment() {
        // CommonUtil.addFileListMap is given the list and the preferences; the handlers below then
        // read "FileLocalPath" from each item.
        fileList = CommonUtil.addFileListMap(fileList, sp);
        // A new adapter is built on each call, so calling this again after a download or a delete
        // redraws the whole list.
        attachmentAdapter = new AttachmentAdapter(getActivity());
        attachmentAdapter.setListItems(fileList);
        lvAttachment.setAdapter(attachmentAdapter);
        lvAttachment.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Map map = attachmentAdapter.getItem(position);
                Map params = new HashMap();
                // fileId is set before branching, so that a later download stores its path under
                // this attachment's id.
                fileId = map.get("id").toString();
                String filePath = CommonUtil.getTrimString(map, "FileLocalPath");
                if (!filePath.equals("")) {
                    OpenFileOAUtils.openFile(getActivity(), filePath);
                } else {
                    // No local copy exists yet, so the id and sourceType are sent to loadTechFile;
                    // the reply reaches loadDataSuccess with "flag" set.
                    params.put("Id", CommonUtil.numberConvert(fileId));
                    params.put("sourceType", map.get("sourceType"));
                    getDataWithCommonMethod(RetroUtil.mobileLoadFileAction_loadTechFile, params);
                }
            }
        });
        lvAttachment.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                Map map = attachmentAdapter.getItem(position);
                fileId = map.get("id").toString();
                final String filePath = CommonUtil.getTrimString(map, "FileLocalPath");
                // Only attachments that already have a local copy offer deletion; long-pressing
                // any other attachment does nothing, but the event is still consumed.
                if (!filePath.equals("")) {
                    new AlertDialog.Builder(getActivity())
                            .setTitle("提示").setMessage("确定删除该附件？")
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // When the file is deleted, the preference entry under fileId is
                            // removed and the list is rebuilt, so the item shows as not
                            // downloaded. When deletion fails, the entry is kept.
                            if (CommonUtil.deleteFile(filePath)) {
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
                // Returning true consumes the long press, so the tap handler does not also fire
                // and start a download.
                return true;
            }
        });
    }

    /**
     * Binds ERP line rows from item_erp_detail. It mirrors MyHolder, but reads the erp-prefixed
     * keys.
     */
    private class MyRecyclerViewAdapter extends BaseQuickAdapter<Map, BaseViewHolder> {
        public MyRecyclerViewAdapter(List<Map> dataList) {
            super(R.layout.item_erp_detail, dataList);
        }

        @Override
        protected void convert(BaseViewHolder helper, Map o) {
            helper.setText(R.id.tv_erp_no, CommonUtil.getTrimString(o, "erpDocNo"));
            helper.setText(R.id.tv_erp_row_no, CommonUtil.isNumberNull(o, "erpDocLineNo"));
            helper.setText(R.id.tv_special_no, CommonUtil.getTrimString(o, "erpItemCode"));
            helper.setText(R.id.tv_erp_name, CommonUtil.getTrimString(o, "erpItemName"));
            helper.setText(R.id.tv_erp_item_project, CommonUtil.getTrimString(o, "erpItemProject"));
            helper.setText(R.id.tv_erp_num, CommonUtil.isNumberNull(o, "erpNum"));
            helper.setText(R.id.tv_erp_price, CommonUtil.getTrimString(o, "erpPrice"));
            helper.setText(R.id.tv_erp_money, CommonUtil.getMoney(o, "erpMoney", 9));
            helper.setText(R.id.tv_erp_customer_name, CommonUtil.getTrimString(o, "erpCustomerName"));
            helper.setText(R.id.tv_description, CommonUtil.getTrimString(o, "description"));
        }
    }
}
