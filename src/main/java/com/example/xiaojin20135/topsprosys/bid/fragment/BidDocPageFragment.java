/*
 * Loads one bid document and shows it in collapsible blocks. The request is named by the
 * "methodName" argument and keyed by "sourceId" and "SourceType". On a successful response,
 * loadDataSuccess stores the data map, writes each field through fill, and hides a block when all
 * of its fields are empty. It also sets attachment counts and the product-lead picker. The
 * attachment links open BidAttachListActivity. The picker opens CommonUserListActivity, and
 * onActivityResult writes the chosen user back into userId and the text field.
 */
package com.example.xiaojin20135.topsprosys.bid.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.xiaojin20135.basemodule.fragment.base.BaseFragment;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.bid.activity.BidApproveDetailActivity;
import com.example.xiaojin20135.topsprosys.bid.activity.BidAttachListActivity;
import com.example.xiaojin20135.topsprosys.bid.adapter.AttachmentListAdapter;
import com.example.xiaojin20135.topsprosys.crm.activity.CommonUserListActivity;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 招投标单据页：按methodName加载单据，分块显示（无数据的块隐藏）；部门内部审核表(isDia为1)可选择产品负责人（userId）
 */
public class BidDocPageFragment extends BaseFragment {
    /**
     * Request code that onActivityResult matches for the product-lead picker.
     */
    private static final int REQUEST_LEADING = 100;

    EditText carTransferPersonClick;
    LinearLayout appendInfo_ll;
    LinearLayout attachment_ll;
    /**
     * baojiaLl and diaLl are null-checked before use, so the layout may lack them. The other
     * blocks are used without a check.
     */
    LinearLayout baojiaLl;
    LinearLayout baseinfo_ll;
    LinearLayout bidAimNew_ll;
    LinearLayout bidAimmaterial_ll;
    LinearLayout bidAimold_ll;
    LinearLayout binddinginfo_ll;
    LinearLayout cashinfo_ll;
    LinearLayout diaLl;
    LinearLayout ll_approval_opinion;
    LinearLayout resultinfo_ll;
    LinearLayout reviewInfo_ll;
    LinearLayout serviceBid_ll;
    ListView attachment_list;
    TextView attach;
    TextView attachOnline;
    TextView backDate_tv;
    TextView bankInfo_tv;
    TextView baojiaChushiRemark;
    TextView baojiaRemark;
    TextView bidReason_tv;
    TextView bidResult;
    TextView bidResultInfo;
    TextView bidResult_tv;
    TextView chanceCode;
    TextView chushiAttach;
    TextView depositEndDate_tv;
    TextView description_tv;
    TextView dispBidAim_tv;
    TextView dispBidType_tv;
    TextView dispDeptId_tv;
    TextView dispLeadingId_tv;
    TextView dispPayment_tv;
    TextView dispUserId_tv;
    TextView joinCompany_tv;
    TextView marginMoney_tv;
    TextView materialSettlement_tv;
    TextView otherPurchase_tv;
    TextView product_tv;
    TextView projectCode_tv;
    TextView projectEndDate_tv;
    TextView projectMoney_tv;
    TextView projectName_tv;
    TextView projectStartDate_tv;
    TextView projectTeamOpinion_tv;
    TextView purchasetEndDate_tv;
    TextView review_tv;
    TextView serviceMoneyInfo;
    TextView serviceMoney_tv;
    TextView startDate_tv;
    TextView submitDate_tv;
    TextView summary_tv;
    TextView targetMoney_tv;
    TextView tv_approval_opinion;
    TextView ywxtProjectCode_tv;
    TextView ywxtProjectName_tv;
    /**
     * Public and reassigned twice: first from productLeadingId when the document loads, then with
     * the code returned by the user picker.
     */
    public String userId = "";
    /**
     * Never null. A response without a data map replaces it with an empty map.
     */
    private Map dataMap = new HashMap();
    private View rootView;

    public static BidDocPageFragment getInstance() {
        return new BidDocPageFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.fragment_bid_doc_page, container, false);
        // Views are bound before initView touches them, and loadDoc runs last because its response
        // fills those views.
        bindView(rootView);
        initView(rootView);
        loadDoc();
        return rootView;
    }

    @Override
    protected void initView(View view) {
        if (diaLl != null) {
            // Only the exact string "1" shows the block. Null or any other value hides it.
            diaLl.setVisibility("1".equals(getArguments().getString("isDia")) ? View.VISIBLE : View.GONE);
        }
        String opinion = getArguments().getString("approvalOpinionInfo");
        // "isHideOpionin" defaults to true. With the flag absent and an opinion of "OK", the block
        // shows. With the flag false, it hides whatever the text is.
        boolean showOpinion = getArguments().getBoolean("isHideOpionin", true) && opinion != null && opinion.length() > 0;
        ll_approval_opinion.setVisibility(showOpinion ? View.VISIBLE : View.GONE);
        tv_approval_opinion.setText(opinion);
    }

    private void loadDoc() {
        Map map = new HashMap();
        map.put("id", getArguments().getString("sourceId"));
        // The argument key is "SourceType", while the request parameter is named "sourceType".
        map.put("sourceType", getArguments().getString("SourceType"));
        getDataWithCommonMethod(getArguments().getString("methodName"), map);
    }

    @Override
    public void loadDataSuccess(Object data) {
        super.loadDataSuccess(data);
        ResponseBean bean = (ResponseBean) data;
        // A failed or missing action result leaves every view as it was.
        if (bean.getActionResult() == null || !bean.getActionResult().getSuccess()) {
            return;
        }
        dataMap = bean.getDataMap() == null ? new HashMap() : bean.getDataMap();
        // The non-short-circuit | makes every fill run, so each field gets its text. With ||, the
        // first non-empty field would stop the rest from being filled. For example, if dispDeptId
        // has a value, the remaining twelve fields are still written.
        showSection(baseinfo_ll, fill(dispDeptId_tv, "dispDeptId") | fill(dispUserId_tv, "dispUserId") | fill(submitDate_tv, "submitDate")
                | fill(dispBidType_tv, "dispBidType") | fill(projectName_tv, "projectName") | fill(projectCode_tv, "projectCode")
                | fill(product_tv, "product") | fill(joinCompany_tv, "joinCompany") | fill(targetMoney_tv, "targetMoney")
                | fill(purchasetEndDate_tv, "purchasetEndDate") | fill(otherPurchase_tv, "otherPurchase") | fill(chanceCode, "chanceCode")
                | fill(description_tv, "description"));
        showSection(appendInfo_ll, fill(projectStartDate_tv, "projectStartDate") | fill(projectEndDate_tv, "projectEndDate")
                | fill(projectMoney_tv, "projectMoney") | fill(ywxtProjectName_tv, "ywxtProjectName") | fill(ywxtProjectCode_tv, "ywxtProjectCode"));
        showSection(bidAimold_ll, fill(dispBidAim_tv, "dispBidAim"));
        showSection(bidAimNew_ll, fill(bidReason_tv, "bidReason"));
        showSection(bidAimmaterial_ll, fill(materialSettlement_tv, "materialSettlement"));
        // The service block mirrors appendInfo_ll's visibility, so it has to come after
        // appendInfo_ll is shown or hidden above.
        showSection(serviceBid_ll, appendInfo_ll.getVisibility() == View.VISIBLE);
        showSection(resultinfo_ll, fill(bidResult_tv, "bidResult"));
        showSection(binddinginfo_ll, fill(serviceMoney_tv, "serviceMoney") | fill(serviceMoneyInfo, "serviceMoneyInfo")
                | fill(bidResult, "bidResult") | fill(bidResultInfo, "bidResultInfo"));
        showSection(cashinfo_ll, fill(marginMoney_tv, "marginMoney") | fill(dispPayment_tv, "dispPayment") | fill(dispLeadingId_tv, "dispLeadingId")
                | fill(backDate_tv, "backDate") | fill(depositEndDate_tv, "depositEndDate") | fill(startDate_tv, "startDate") | fill(bankInfo_tv, "bankInfo"));
        showSection(reviewInfo_ll, fill(projectTeamOpinion_tv, "projectTeamOpinion") | fill(review_tv, "review") | fill(summary_tv, "summary"));
        if (baojiaLl != null) {
            // The quotation block also shows when either file list is non-empty, even if both
            // remarks are blank.
            showSection(baojiaLl, fill(baojiaChushiRemark, "baojiaChushiRemark") | fill(baojiaRemark, "baojiaRemark")
                    | files("chushiFileList").size() > 0 | files("fileList").size() > 0);
        }
        // A missing list counts as 0, so three entries give "附件(3)" and an absent key gives
        // "附件(0)".
        chushiAttach.setText("附件(" + files("chushiFileList").size() + ")");
        attach.setText("附件(" + files("fileList").size() + ")");
        attachOnline.setText("在线附件(" + files("onlineFileList").size() + ")");
        List<Map> attachments = files("attachmentList");
        showSection(attachment_ll, attachments.size() > 0);
        // The adapter is set even when the list is empty; the block is just hidden in that case.
        attachment_list.setAdapter(new AttachmentListAdapter(getActivity(), attachments));
        // userId starts from the loaded document, and a later pick in onActivityResult overrides
        // it.
        userId = CommonUtil.isDataNull(dataMap, "productLeadingId");
        carTransferPersonClick.setText(CommonUtil.isDataNull(dataMap, "dispProductLeadingId"));
        if (getActivity() instanceof BidApproveDetailActivity) {
            ((BidApproveDetailActivity) getActivity()).updateSummary((List<Map<String, String>>) dataMap.get("summaryList"));
        }
    }

    /**
     * 显示字段值，返回是否有值
     */
    private boolean fill(TextView textView, String key) {
        // value.length() is called right after, so this relies on isDataNull giving a non-null
        // string.
        String value = CommonUtil.isDataNull(dataMap, key);
        // A view missing from the layout is skipped, but the key's data still counts toward
        // showing its block.
        if (textView != null) {
            textView.setText(value);
        }
        return value.length() > 0;
    }

    private void showSection(View section, boolean hasData) {
        // section must not be null. Only baojiaLl is checked by its caller.
        section.setVisibility(hasData ? View.VISIBLE : View.GONE);
    }

    private List<Map> files(String key) {
        // This is an unchecked cast; a non-list value under the key throws ClassCastException. The
        // empty list returned for a missing key is not stored back into dataMap.
        List<Map> list = (List<Map>) dataMap.get(key);
        return list == null ? new ArrayList<Map>() : list;
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.chushi_attach:
                // showFiles opens nothing when the list is empty, so tapping an empty attachment
                // link does nothing.
                showFiles(files("chushiFileList"));
                break;
            case R.id.attach:
                showFiles(files("fileList"));
                break;
            case R.id.car_transfer_person_click:
                Bundle bundle = new Bundle();
                // Single selection with no users preselected and empty extra parameters. The pick
                // comes back through onActivityResult with REQUEST_LEADING.
                bundle.putBoolean("multiple", false);
                bundle.putString("selectedUsercodes", "");
                bundle.putString("url", RetroUtil.BASEURL + RetroUtil.user_selectUser);
                bundle.putSerializable("param", new HashMap());
                canGoForResult(CommonUserListActivity.class, REQUEST_LEADING, bundle);
                break;
            default:
                break;
        }
    }

    private void showFiles(List<Map> list) {
        if (list.size() > 0) {
            Bundle bundle = new Bundle();
            // The list from the response is passed as-is, so it must be Serializable.
            bundle.putSerializable("files", (Serializable) list);
            canGo(BidAttachListActivity.class, bundle);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, a missing intent or another request code leaves userId unchanged.
        if (requestCode == REQUEST_LEADING && resultCode == Activity.RESULT_OK && data != null) {
            userId = data.getStringExtra("code");
            // Shown as name then code in brackets; name "Admin" and code "1001" give
            // "Admin[1001]".
            carTransferPersonClick.setText(data.getStringExtra("name") + "[" + userId + "]");
        }
    }
}
