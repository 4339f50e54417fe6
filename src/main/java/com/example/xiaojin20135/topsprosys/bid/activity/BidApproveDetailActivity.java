/*
 * Shows a bid document for approval and, for some form types, saves extra form fields before
 * handing the approve or reject on to ApproveActivity. initFragment uses the record state to
 * decide whether the opinion box and buttons stay, inserts a form-specific input layout beside the
 * opinion box, and passes BidDocPageFragment its arguments. approve and unApprove choose a path by
 * mobileForm. The save methods send a bidFlow_update request, and bidFlow_update then resumes the
 * base approve or unApprove that the isApproval flag records. updateSummary fills the review
 * spinner whose selection sets the summary code.
 */
package com.example.xiaojin20135.topsprosys.bid.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import com.example.xiaojin20135.basemodule.activity.approve.ApproveActivity;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.activity.common.MyApprovalProgressActivity;
import com.example.xiaojin20135.topsprosys.bid.fragment.BidDocPageFragment;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BidApproveDetailActivity extends ApproveActivity {
    private Spinner sp_summary;
    private EditText opinion;//  审核意见
    private Button approve_btn, un_approve_btn;
    private String state;
    /**
     * Dictionary code sent as dataMap.summary by updateProjectReview; it stays "1" until a spinner
     * selection replaces it with that row's "code".
     */
    private String summary = "1";//字典值
    private List<Map<String, String>> listSummary;
    /**
     * Records which action started a save, so bidFlow_update resumes the same one (true for
     * approve, false for reject).
     */
    private boolean isApproval = true;
    /**
     * Set in initFragment only when mobileForm is non-empty; updateproductLeadingId casts it to
     * BidDocPageFragment to read the chosen userId.
     */
    Fragment fragment = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title depends on mobileForm: the two named pages get their own titles and every
        // other form falls back to the generic document-detail title.
        if ("bidResultInfoPage".equals(mobileForm)) setTitleText("中标信息");
        else if ("depositInfoPage".equals(mobileForm)) setTitleText("保证金信息");
        else setTitleText("单据详情");
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // A missing "isShowMenu" entry counts as true, so the approval-progress item appears
        // unless the caller passes false explicitly.
        boolean isShowMenu = dataMap.get("isShowMenu") == null ? true : (boolean) dataMap.get("isShowMenu");
        if (isShowMenu) {
            getMenuInflater().inflate(R.menu.common_menu_title, menu);
            menu.getItem(0).setTitle(R.string.crm_approval_progress);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_item_common_title) {
            Intent i = new Intent(this, MyApprovalProgressActivity.class);
            i.putExtra("sourceId", sourceId);
            // Calls toString on "sourceType", so dataMap must contain it whenever the progress
            // menu is shown.
            i.putExtra("sourceType", dataMap.get("sourceType").toString());
            startActivity(i);
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    public void approve() {
        isApproval = true;
        // For these four forms the extra input is saved first; the base approve runs later, from
        // bidFlow_update, once the save succeeds.
        if (mobileForm.equals("projectTeam"))
            updateTeamProjectOpition();
        else if (mobileForm.equals("projectReview"))
            updateProjectreView();
        else if (mobileForm.equals("projectSummary"))
            updateProjectSummary();
        else if (mobileForm.equals("bidDepartmentInternalAuditPage"))
            updateproductLeadingId();
        else
            super.approve();
    }

    @Override
    public void unApprove() {
        isApproval = false;
        approvalOpinion = opinion.getText().toString();
        // A rejection needs an opinion. If it is empty, isDisableButton is reset so the user can
        // try again, and no request is sent.
        if (TextUtils.isEmpty(approvalOpinion)) {
            approvalOpinion = "";
            isDisableButton = false;
            showToast(this, R.string.inputOpinion);
        } else {
            // Unlike approve, this has no branch for bidDepartmentInternalAuditPage, so rejecting
            // that form does not save the product leader.
            if (mobileForm.equals("projectTeam"))
                updateTeamProjectOpition();
            else if (mobileForm.equals("projectReview"))
                updateProjectreView();
            else if (mobileForm.equals("projectSummary"))
                updateProjectSummary();
            else
                super.unApprove();
        }
    }

    @Override
    public void loadSuccess(Object beans) {
        super.loadSuccess(beans);
        // Re-enables both buttons after each successful load.
        approve_btn.setEnabled(true);
        un_approve_btn.setEnabled(true);
    }

    /**
     * 项目概要评分表
     */
    private void updateProjectSummary() {
        // Reads the six fields from the layout that initFragment inserts for "projectSummary". The
        // values are sent as entered, even when empty.
        String businessScore = ((EditText) this.findViewById(R.id.et_businessScore)).getText().toString();
        String techniqueScore = ((EditText) this.findViewById(R.id.et_techniqueScore)).getText().toString();
        String quoteScore = ((EditText) this.findViewById(R.id.et_quoteScore)).getText().toString();
        String expertise = ((EditText) this.findViewById(R.id.et_expertise)).getText().toString();
        String problemList = ((EditText) this.findViewById(R.id.et_problemList)).getText().toString();
        String improveMeasure = ((EditText) this.findViewById(R.id.et_improveMeasure)).getText().toString();
        Map map = new HashMap();
        map.put("dataMap.id", sourceId);
        map.put("dataMap.businessScore", businessScore);
        map.put("dataMap.techniqueScore", techniqueScore);
        map.put("dataMap.quoteScore", quoteScore);
        map.put("dataMap.expertise", expertise);
        map.put("dataMap.problemList", problemList);
        map.put("dataMap.improveMeasure", improveMeasure);
        getDataWithMethod(RetroUtil.bidFlow_update, map);
    }

    /**
     * 保存产品负责人
     */
    private void updateproductLeadingId() {
        Map map = new HashMap();
        map.put("dataMap.id", sourceId);
        // Needs the fragment created in initFragment; its userId is the product leader chosen on
        // the internal audit page.
        map.put("dataMap.productLeadingId", ((BidDocPageFragment) fragment).userId);
        getDataWithMethod(RetroUtil.bidFlow_update, map);
    }

    /**
     * 商务条款评审表
     */
    private void updateProjectreView() {
        // Sends the review text together with the current summary code, which is the spinner's
        // selection or the default "1".
        String review = ((EditText) this.findViewById(R.id.review)).getText().toString();
        Map map = new HashMap();
        map.put("dataMap.id", sourceId);
        map.put("dataMap.summary", summary);
        map.put("dataMap.review", review);
        getDataWithMethod(RetroUtil.bidFlow_update, map);

    }

    /**
     * 项目团队意见表
     */
    private void updateTeamProjectOpition() {
        // Reads the field from the layout that initFragment inserts for "projectTeam".
        String projectTeamOpinion = ((EditText) this.findViewById(R.id.projectTeamOpinion)).getText().toString();
        // An empty team opinion skips the save request and calls the base approve or reject directly.
        if (projectTeamOpinion.equals("")) {
            if (isApproval)
                super.approve();
            else
                super.unApprove();
        } else {
            Map map = new HashMap();
            map.put("dataMap.id", sourceId);
            map.put("dataMap.projectTeamOpinion", projectTeamOpinion);
            getDataWithMethod(RetroUtil.bidFlow_update, map);
        }
    }

    /**
     * Its name matches the RetroUtil.bidFlow_update request sent by the save methods. On success
     * it continues the action recorded in isApproval; on failure it only shows the server message,
     * and nothing is approved or rejected.
     */
    public void bidFlow_update(ResponseBean bean) {
        if (bean.getActionResult().getSuccess()) {
            if (isApproval)
                super.approve();
            else
                super.unApprove();
        } else
            Toast.makeText(this, bean.getActionResult().getMessage(), Toast.LENGTH_SHORT).show();
    }

    public void updateSummary(List<Map<String, String>> datas) {
        // Does nothing for null or empty data, or before initFragment has created the spinner. The
        // spinner exists only for "projectReview" in state 1.
        if (datas != null && datas.size() > 0 && sp_summary != null) {
            SimpleAdapter adapter = new SimpleAdapter(
                    this,
                    datas,
                    R.layout.spinner_item,
                    new String[]{"name"},
                    new int[]{android.R.id.text1}
            );
            sp_summary.setAdapter(adapter);
            listSummary = datas;
            sp_summary.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                    // The spinner shows each row's "name", while the code sent to the server is
                    // that row's "code".
                    summary = listSummary.get(position).get("code");
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
        }
    }

    @Override
    public void initFragment() {
        Bundle bundle = new Bundle();
        // 数据状态
        String state = dataMap.get("state").toString();
        String approvalOptionInfo = CommonUtil.getTrimString(dataMap, "approvalOpinion");
        approve_btn = (Button) findViewById(R.id.approve_btn);
        un_approve_btn = (Button) findViewById(R.id.un_approve_btn);
        opinion = (EditText) findViewById(R.id.approve_opition_ET);
        // Parsing as a double means "1" and "1.0" both count as the editable state. Any other
        // state removes the opinion box and both buttons, so the page is read-only.
        if (Double.parseDouble(state) != 1) {
            CommonUtil.deleteView(opinion);
            CommonUtil.deleteView(approve_btn);
            CommonUtil.deleteView(un_approve_btn);
        } else {
            // The form layouts go into the opinion box's parent at fixed child positions (2 or 3),
            // so they depend on the order of views in that parent layout.
            if (mobileForm.equals("projectTeam")) {
                //在这里加布局1
                View view = LayoutInflater.from(this).inflate(R.layout.fragment_bid_projectteam, null);
                ((ViewGroup) opinion.getParent()).addView(view, 2);
            } else if (mobileForm.equals("projectReview")) {
                //在这里加布局2
                View view = LayoutInflater.from(this).inflate(R.layout.fragment_bid_projectreview, null);
                ((ViewGroup) opinion.getParent()).addView(view, 3);
                sp_summary = (Spinner) view.findViewById(R.id.sp_summary);
            } else if (mobileForm.equals("projectSummary")) {//项目概要
                //在这里加布局3
                View view = LayoutInflater.from(this).inflate(R.layout.fragment_bid_project_summary, null);
                ((ViewGroup) opinion.getParent()).addView(view, 3);
            }
            // Marks the internal audit page as editable for the fragment through the "isDia" flag.
            if (Double.parseDouble(state) == 1 && mobileForm.equals("bidDepartmentInternalAuditPage"))//部门内部审核表数据可以编辑
                bundle.putString("isDia", "1");
            // Keeps the soft keyboard hidden when an editable page opens.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
        bundle.putString("methodName", mobileDataAction);
        bundle.putString("sourceId", sourceId);
        bundle.putString("SourceType", mobileForm);
        bundle.putString("state", state);
        bundle.putString("approvalOpinionInfo", approvalOptionInfo);
        // A missing "isHideOpionin" entry defaults to true, and the value is passed to the
        // fragment under the same key.
        boolean isShowOpinion = dataMap.get("isHideOpionin") == null ? true : (boolean) dataMap.get("isHideOpionin");
        bundle.putBoolean("isHideOpionin", isShowOpinion);// 审核意见list
        // With an empty mobileForm no fragment is created, and the dialog below is the only way to
        // leave the screen.
        if (!TextUtils.isEmpty(mobileForm))
            fragment = BidDocPageFragment.getInstance();
        if (fragment != null) {
            fragment.setArguments(bundle);
            showDetailInfo(fragment);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.BDAlertDialog);
            // The dialog cannot be dismissed by tapping outside it. Its button finishes the
            // activity, because there is nothing to display.
            builder.setCancelable(false);
            builder.setMessage(R.string.un_code);
            builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            });
            builder.show();
        }
    }

    private void initTitle(int resId) {
        setTitleText(resId);
    }
}
