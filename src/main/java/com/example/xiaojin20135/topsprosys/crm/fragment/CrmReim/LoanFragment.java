/*
 * Shows one loan document read-only. On view creation it reads a server method name, a source id,
 * an approval opinion and a state from the arguments, requests the document, and fills the bound
 * views when loadDataSuccess receives the reply. The document type and cost type decide which
 * optional rows are removed from the layout, and the dormitory and attachment sections stay only
 * when the reply carries their data. Tapping an attachment opens a copy whose path SpUtils stores
 * under "FILE" plus the file id; without one it asks the server for the file, and the reply
 * handler downloads, caches and opens it. openFileId, clickItem and displayName carry the tapped
 * row's details from the click to the download.
 */
package com.example.xiaojin20135.topsprosys.crm.fragment.CrmReim;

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
import android.widget.Toast;

import butterknife.BindView;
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

/**
 * 借款
 */
public class LoanFragment extends TinyRecycleFragment<Map> {
    /**
     * These four start as empty strings and are overwritten by init from the arguments before the
     * first request is sent.
     */
    private String methodName="";
    private String sourceId="";
    private String approvalOpinionInfo = "";
    private String state = "";
    @BindView(R.id.tv_borrow_type)
    TextView tvBorrowType;
    @BindView(R.id.tv_cost_type)
    TextView tvCostType;
    @BindView(R.id.tv_project_name)
    TextView tvProjectName;
    @BindView(R.id.tv_project_number)
    TextView tvProjectNumber;
    @BindView(R.id.tv_borrow_reason)
    TextView tvBorrowReason;
    @BindView(R.id.tv_borrow_money)
    TextView tvBorrowMoney;
    @BindView(R.id.tv_disp_user_id)
    TextView tvDispUserId;
    @BindView(R.id.tv_apply_dept)
    TextView tvApplyDept;
    @BindView(R.id.tv_comment)
    TextView tvComment;
    @BindView(R.id.tv_disp_user_dorm_id)
    TextView tvDispUserDormId;
    @BindView(R.id.tv_disp_dept_dorm_id)
    TextView tvDispDeptDormId;
    @BindView(R.id.tv_doc_date)
    TextView tvDocDate;
    @BindView(R.id.tv_dorm_keep)
    TextView tvDormKeep;
    @BindView(R.id.tv_old_dorm)
    TextView tvOldDorm;
    @BindView(R.id.tv_dorm_city)
    TextView tvDormCity;
    @BindView(R.id.tv_dorm_detail)
    TextView tvDormDetail;
    @BindView(R.id.tv_dorm_number)
    TextView tvDormNumber;
    @BindView(R.id.tv_dorm_acrege)
    TextView tvDormAcrege;
    @BindView(R.id.tv_dorm_style)
    TextView tvDormStyle;
    @BindView(R.id.tv_dorm_time)
    TextView tvDormTime;
    @BindView(R.id.tv_dorm_in_date)
    TextView tvDormInDate;
    @BindView(R.id.tv_due_date)
    TextView tvDueDate;
    @BindView(R.id.tv_dorm_reson)
    TextView tvDormReson;
    @BindView(R.id.tv_tax_point)
    TextView tvTaxPoint;
    @BindView(R.id.tv_intermediaryfee)
    TextView tvIntermediaryfee;
    @BindView(R.id.tv_deposit)
    TextView tvDeposit;
    @BindView(R.id.tv_month_rent)
    TextView tvMonthRent;
    @BindView(R.id.tv_year_rent)
    TextView tvYearRent;

    @BindView(R.id.tv_tax_year_rent)
    TextView tvTaxYearRent;
    @BindView(R.id.tv_tax_sum_money)
    TextView tvTaxSumMoney;

    @BindView(R.id.tv_sum_money)
    TextView tvSumMoney;
    @BindView(R.id.tv_facilities)
    TextView tvFacilities;
    @BindView(R.id.tv_comment_dorm)
    TextView tvCommentDorm;
    @BindView(R.id.ll_cost_type)
    LinearLayout llCostType;
    @BindView(R.id.ll_project_name)
    LinearLayout llProjectName;
    @BindView(R.id.ll_project_number)
    LinearLayout llProjectNumber;
    @BindView(R.id.ll_dorm_detail)
    LinearLayout llDormDetail;

    @BindView(R.id.tv_approval_opinion)
    TextView tvApprovalOpinion;
    @BindView(R.id.ll_approval_opinion)
    LinearLayout llApprovalOpinion;


    @BindView(R.id.lv_attachment)
    AttachmentListView lvAttachment;
    @BindView(R.id.ll_attachment)
    LinearLayout llAttachment;


    Unbinder unbinder;


    /**
     * Replaced by the list from the reply, so it always refers to the list the attachment adapter
     * was built from.
     */
    private List<Map> fileList = new ArrayList<>();
    /**
     * Id of the most recently tapped or long-pressed attachment, as a plain decimal string; it
     * forms the SpUtils key suffix for the cached path.
     */
    protected String openFileId;
    /**
     * List position of that row, copied by downLoadFile when a download starts so the finished
     * download can update that row's icon.
     */
    protected int clickItem = 0;
    /**
     * Name of the last tapped attachment, used as the saved file name; downLoadFile falls back to
     * the server's file name when it is empty.
     */
    private String displayName="";




    public LoanFragment() {
        // Required empty public constructor
    }

    /**
     * Hands the hosting activity to the base class; init reads getArguments(), so the caller must
     * attach an arguments Bundle before the view is created.
     */
    public static LoanFragment getInstance(BaseActivity baseActivity) {
        LoanFragment loanFragment = new LoanFragment();
        loanFragment.setBaseActivity(baseActivity);
        return loanFragment;
    }

    /**
     * Copies the four argument values into fields; it must run before loadFirstData, which sends
     * methodName and sourceId.
     */
    private void init(){
        methodName=getArguments().getString("methodName");
        sourceId=getArguments().getString("sourceId");
        approvalOpinionInfo = getArguments().getString("approvalOpinionInfo");
        state = getArguments().getString("state");
    }

    /**
     * Order matters: views are bound before the base class sets itself up, and init runs before
     * loadFirstData so the request carries the argument values instead of the empty defaults.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.crmreim_fragment_loan, container, false);
        unbinder = ButterKnife.bind(this, view);
        super.initView(view);
        super.initEvents(view);
        init();
        loadFirstData();
        return view;
    }

    /**
     * Sets the row layout and list type the base list expects; MyHolder leaves rows unfilled, and
     * the document itself is shown through the bound views.
     */
    @Override
    protected void initItemLayout() {
        setLayoutResId(R.layout.crm_recycle_item_contract);
        setListType(0,true);
    }

    @Override
    protected void MyHolder(BaseViewHolder viewHolder, Map data) {

    }

    /**
     * Sends sourceId as the only parameter to the server method named by methodName; the reply is
     * handled in loadDataSuccess.
     */
    @Override
    protected void loadFirstData() {
        Map map = new HashMap();
        map.put("sourceId",sourceId);
        getDataWithCommonMethod(methodName,map);
    }
    /**
     * Continues only when the reply and its action result report success and "mainTable" is
     * present and non-empty; otherwise no view is filled or removed.
     */
    @Override
    public void loadDataSuccess(Object object) {
        super.loadDataSuccess(object);
        ResponseBean responseBean = (ResponseBean)object;
        if(responseBean!=null&&responseBean.getActionResult()!=null&&responseBean.getActionResult().getSuccess()){
            Map<String,Object> dataMap = responseBean.getDataMap();
            Map map = (Map)(responseBean.getDataMap()).get("mainTable");
            if(map!=null&&map.size()>0){
                // Parsing to double makes "2" and "2.0" compare equal. Each known code is replaced
                // in the map by a display label before showMainTable reads it; for example docType
                // 2 removes the project name and number rows and keeps the cost type row. Any
                // value other than 1 to 4 keeps its raw text and removes no rows.
                double docType = Double.parseDouble(map.get("docType").toString());
                if(docType == 1){
                    map.put("docType","备用金借款");
                    CommonUtil.deleteView(llCostType);
                    CommonUtil.deleteView(llProjectName);
                    CommonUtil.deleteView(llProjectNumber);
                }else if(docType == 2) {
                    map.put("docType","费用借款");
                    CommonUtil.deleteView(llProjectName);
                    CommonUtil.deleteView(llProjectNumber);
                }else if(docType == 3) {
                    map.put("docType","工程项目借款");
                    CommonUtil.deleteView(llCostType);
                }else if(docType == 4) {
                    map.put("docType","投标借款");
                    CommonUtil.deleteView(llCostType);
                    CommonUtil.deleteView(llProjectName);
                    CommonUtil.deleteView(llProjectNumber);
                }
                // Must come after the docType replacement so tvBorrowType shows the label rather
                // than the numeric code.
                showMainTable(map);
                // The dormitory section stays only when costType parses to 21 or 22 and the reply
                // holds "dormitoryMap"; for example "21.0" becomes 21.0 and matches. Every other
                // case, including an empty or missing costType, removes the section.
                if( map.get("costType") != null && !map.get("costType").toString().equals("")&&(Double.parseDouble(map.get("costType").toString())==21||Double.parseDouble(map.get("costType").toString())==22)){
                    if(dataMap.get("dormitoryMap")!=null){
                        Map dormitoryMap = (Map)(responseBean.getDataMap()).get("dormitoryMap");
                        showDrmitoryMap(dormitoryMap);
                    }else{
                        CommonUtil.deleteView(llDormDetail);
                    }
                }else{
                    CommonUtil.deleteView(llDormDetail);
                }
                // A missing or empty "fileList" removes the attachment section; a non-empty one
                // replaces fileList and is passed to showFile.
                if(dataMap.get("fileList") != null) {
                    fileList = (List<Map>) dataMap.get("fileList");
                    if(fileList.size() > 0) {
                        showFile(fileList);
                    }else {
                        CommonUtil.deleteView(llAttachment);
                    }
                }else {
                    CommonUtil.deleteView(llAttachment);
                }
            }
        }
    }

    /**
     * Fills the main fields from the already relabelled map. The approval opinion row is removed
     * when state is exactly "1.0" or when the opinion text is empty; otherwise the opinion is
     * shown after a fixed prefix.
     */
    private void showMainTable(Map map){
        tvBorrowType.setText(CommonUtil.getTrimString(map, "docType"));
        tvCostType.setText(CommonUtil.getTrimString(map, "dispCostType"));
        tvProjectName.setText(CommonUtil.getTrimString(map,"projectName"));
        tvProjectNumber.setText(CommonUtil.getTrimString(map,"projectCode"));
        tvBorrowReason.setText(CommonUtil.getTrimString(map, "loanReason"));
        tvBorrowMoney.setText(CommonUtil.getMoney(map, "loanMoney"));
        tvDispUserId.setText(CommonUtil.getTrimString(map, "userName"));
        tvApplyDept.setText(CommonUtil.getTrimString(map, "deptName"));
        tvComment.setText(CommonUtil.isDataNullView(map,"description",tvComment));
        if (state.equals("1.0")){
            CommonUtil.deleteView(llApprovalOpinion);
        }else {
            if (approvalOpinionInfo.equals("")) {
                CommonUtil.deleteView(llApprovalOpinion);
            }else {
                tvApprovalOpinion.setText("审批意见："+approvalOpinionInfo);
            }
        }

    }

    /**
     * Fills the dormitory fields. personNum keeps the text before its first "." and appends a
     * suffix, so "3.0" shows as "3" plus the suffix. taxPoint is its string form followed by "%".
     * Both show an empty string when the value is null.
     */
    private void showDrmitoryMap(Map map){
        tvDispUserDormId.setText(CommonUtil.getTrimString(map, "dispUserId"));
        tvDispDeptDormId.setText(CommonUtil.getTrimString(map, "dispDeptId"));
        tvDocDate.setText(CommonUtil.getDate(map, "docDate"));
        tvDormKeep.setText(CommonUtil.whether(map.get("dispLease").toString()));
        tvOldDorm.setText(CommonUtil.getTrimString(map, "sourceDormitoryName"));
        tvDormCity.setText(CommonUtil.getTrimString(map, "city"));
        tvDormDetail.setText(CommonUtil.getTrimString(map, "detailAddress"));
        tvDormNumber.setText(map.get("personNum") == null ? "" : map.get("personNum").toString().substring(0, map.get("personNum").toString().indexOf(".")) + "人");
        tvDormAcrege.setText(CommonUtil.getTrimString(map, "acreage"));
        tvDormStyle.setText(CommonUtil.getTrimString(map, "dispHousetype"));
        tvDormTime.setText(CommonUtil.getTrimString(map, "tenancy"));
        tvDormInDate.setText(CommonUtil.getDate(map, "inDate"));
        tvDueDate.setText(CommonUtil.getDate(map, "outDate"));
        tvDormReson.setText(CommonUtil.getTrimString(map, "reasion"));
        tvTaxPoint.setText(map.get("taxPoint") == null ? "" : map.get("taxPoint").toString() + "%");
        tvIntermediaryfee.setText(CommonUtil.getMoney(map, "intermediaryfee"));
        tvDeposit.setText(CommonUtil.getMoney(map, "deposit"));
        tvMonthRent.setText(CommonUtil.getMoney(map, "monthRent"));
        tvYearRent.setText(CommonUtil.getMoney(map, "yearRent"));
        tvTaxYearRent.setText(CommonUtil.getMoney(map, "taxYearRent"));
        tvTaxSumMoney.setText(CommonUtil.getMoney(map, "taxSumMoney"));
        tvSumMoney.setText(CommonUtil.getMoney(map, "sumMoney"));
        tvFacilities.setText(CommonUtil.getTrimString(map, "facilities"));
        tvCommentDorm.setText(CommonUtil.getTrimString(map, "description"));

    }

    /**
     * Makes the attachment section visible and wires the adapter and the tap and long-press
     * handlers.
     */
    private void showFile(List<Map> list) {
        llAttachment.setVisibility(View.VISIBLE);
        setListViewAdapaterAndEvent(lvAttachment, list);
    }

    /**
     * Handles the reply to the file request. On success with "flag" true, "content" is the file
     * name passed to downLoadFile; with "flag" false, "content" is shown as a toast. A failed
     * action result does nothing.
     */
    public void mobileLoadFileAction_loadTechFile(ResponseBean responseBean) {
        if (responseBean.getActionResult().getSuccess()) {
            Map<String, Object> map = (Map<String, Object>) responseBean.getDataMap();
            if ((boolean) map.get("flag")) {
                downLoadFile(CommonUtil.isDataNull(responseBean.getDataMap(), "content"));
            } else {
                Toast.makeText(getActivity(), map.get("content").toString(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Tap opens the cached copy or requests the file; long-press asks first, then deletes the
     * cached copy or requests a download. Both handlers record openFileId, clickItem and
     * displayName before anything else, because the download path reads those fields later.
     */
    protected void setListViewAdapaterAndEvent(ListView listView, final List<Map> list) {
        listView.setAdapter(new CrmAttachmentListAdapter(getActivity(), list));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Map map = list.get(position);
                // BigDecimal.toPlainString removes exponent notation, so an id of "1.2345E4"
                // becomes "12345" and matches the key used when the path was saved.
                final String fileId = new BigDecimal(map.get("id").toString()).toPlainString();
                displayName = CommonUtil.getTrimString(map, "displayName");
                Map paraMap = new HashMap();
                paraMap.put("Id", fileId);
                openFileId = fileId;
                clickItem = position;
                // A non-empty stored path means the file was downloaded before, so it is opened
                // without contacting the server.
                if (SpUtils.get("FILE" + openFileId, "") != null && !"".equals(SpUtils.get("FILE" + openFileId, ""))) {
                    String path = SpUtils.get("FILE" + openFileId, "");
                    openFile(path);
                } else {
                    // sourceType is added only when the server is asked for the file.
                    paraMap.put("sourceType", map.get("sourceType"));
                    getDataWithMethod(RetroUtil.mobileLoadFileAction_loadTechFile, paraMap);
                }
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                Map map = list.get(position);
                final String fileId = new BigDecimal(map.get("id").toString()).toPlainString();
                displayName = CommonUtil.getTrimString(map,"displayName");
                final Map paraMap = new HashMap();
                paraMap.put("Id",fileId);
                paraMap.put("sourceType", map.get("sourceType"));
                openFileId = fileId;
                clickItem = position;
                // The row's icon is captured here so the delete handler can reset it to the
                // not-downloaded image.
                final ImageView downIcon = (ImageView) view.findViewById(R.id.downIcon);
                if (SpUtils.get("FILE" + openFileId, "") != null && !"".equals(SpUtils.get("FILE" + openFileId, ""))) {
                    new AlertDialog.Builder(getActivity()).setMessage("确定要删除本地附件吗？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The local file and its cached path are removed, so the next tap
                            // downloads the file again.
                            new File(SpUtils.get("FILE" + openFileId, "")).delete();
                            SpUtils.remove("FILE" + openFileId);
                            downIcon.setImageResource(R.mipmap.notdownload);
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }).create().show();

                } else {
                    new AlertDialog.Builder(getActivity()).setMessage("确定要下载附件吗？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            getDataWithMethod(RetroUtil.mobileLoadFileAction_loadTechFile, paraMap);
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    }).create().show();

                }
                // Returning true consumes the long press, so the tap handler does not also run for
                // the same touch.
                return true;
            }
        });
    }

    /**
     * Builds the URL from BASEURL, the "/ZIP/DOC/" path and the file name returned by the server.
     */
    public void downLoadFile(String text) {
        if (displayName.equals("")) {
            displayName = text;
        }
        String fileUrl = RetroUtil.BASEURL + "/ZIP/DOC/" + text;
        // 创建并调用下载管理类，并实现回调
        DownLoadFileUtils downLoadFileUtils = new DownLoadFileUtils();
        // openFileId and clickItem are copied because another tap can change them before the
        // download finishes; the callback caches the path and updates the icon for the row that
        // started it.
        final String downloadFileId = openFileId;
        final int downloadItem = clickItem;
        downLoadFileUtils.downloadFile(getActivity(), fileUrl, displayName, new DownLoadCallBack() {
            @Override
            public void downLoadFinish(String path) {
                // Relies on the row tapped for this download being the child index of that row in
                // lvAttachment.
                if (lvAttachment != null && lvAttachment.getChildAt(downloadItem) != null) {
                    ImageView downIcon = (ImageView) lvAttachment.getChildAt(downloadItem).findViewById(R.id.downIcon);
                    downIcon.setImageResource(R.mipmap.downloaded);
                }
                // Saving the path under "FILE" plus the id makes the next tap on this attachment
                // open the local copy.
                SpUtils.save("FILE" + downloadFileId, path);
                openFile(path);
            }
        });
    }
    public void openFile(String path) {
        OpenFileOAUtils.openFile(getActivity(), path);
    }

    /**
     * Unbinding sets the bound view fields to null; the download callback checks lvAttachment for
     * null because it can finish after this.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * This and loadMoreData are empty because the fragment shows a single document and loads no
     * further pages.
     */
    @Override
    protected void itemClick(int position) {

    }

    @Override
    protected void loadMoreData() {

    }
}
