/*
 * Lists expense documents for approval and opens the approval screen for a tapped row, reusing the
 * base approval list for loading and paging. The intent decides whether pending or processed items
 * are shown. Each row is bound in MyHolder, where the state sets its icon and node-name colour.
 */
package com.example.xiaojin20135.topsprosys.er.activity;

import android.os.Bundle;

import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.baseActivity.BaseApproveListActivity;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;

import java.util.Map;

public class MyErApproveListActivity extends BaseApproveListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate so the flag is already set while the base creation steps
        // run. It defaults to true when the extra is absent.
        isUnApproval = getIntent().getBooleanExtra("isUnApproval", true);
        super.onCreate(savedInstanceState);
    }

    @Override
    public String getBasePath() {
        // Base address that the base list uses for this module's requests.
        return RetroUtil.ErUrl;
    }

    @Override
    protected void itemClick(int position) {
        Bundle bundle = new Bundle();
        // The whole row map is passed on, so the adapter's map object must be Serializable or the
        // cast fails.
        bundle.putSerializable("map", (java.io.Serializable) rvAdapter.getItem(position));
        canGoForResult(ErApproveActivity.class, 1, bundle);
    }

    @Override
    protected void initItemLayout() {
        setLayoutResId(R.layout.item_er_approval);
        setListType(0, true, true);
    }


    @Override
    protected void MyHolder(BaseViewHolder helper, Map item) {
        // With no usernametitle, the label falls back to the fixed owner caption.
        if (CommonUtil.isDataNull(item, "usernametitle").equals("")) {
            helper.setText(R.id.title_user, "费用所属人：");
        } else {
            helper.setText(R.id.title_user, CommonUtil.isDataNull(item, "usernametitle") + "：");
        }
        // Comparing from the literal side means a missing doctype simply takes the plain
        // department caption.
        if ("ErCost".equals(item.get("doctype"))||"ErTravel".equals(item.get("doctype"))) {
            helper.setText(R.id.title_dept, getString(R.string.dept_name_operator));
        }else {
            helper.setText(R.id.title_dept, getString(R.string.dept_name));
        }
        String state = item.get("state").toString();

        // Both "3" and "3.0" forms are matched. States 1, 2, 3 and 8 each get an icon and node
        // colour, and anything else looks like state 2.
        if ("1".equals(state) || "1.0".equals(state)) {
            helper.setImageDrawable(R.id.icon, getResources().getDrawable(R.mipmap.crmreim));
            helper.setTextColor(R.id.tv_node_name, getResources().getColor(R.color.nodename));
        } else if ("2".equals(state) || "2.0".equals(state)) {
            helper.setImageDrawable(R.id.icon, getResources().getDrawable(R.drawable.approval_state_green));
            helper.setTextColor(R.id.tv_node_name, getResources().getColor(R.color.nodename));

        } else if ("3".equals(state) || "3.0".equals(state)) {
            helper.setImageDrawable(R.id.icon, getResources().getDrawable(R.drawable.approval_state_red));
            helper.setTextColor(R.id.tv_node_name, getResources().getColor(R.color.notapprovalcolor));

        } else if ("8".equals(state) || "8.0".equals(state)) {
            helper.setImageDrawable(R.id.icon, getResources().getDrawable(R.drawable.approval_state_yellow));
            helper.setTextColor(R.id.tv_node_name, getResources().getColor(R.color.opencolor));

        }  else {
            helper.setImageDrawable(R.id.icon, getResources().getDrawable(R.drawable.approval_state_green));
            helper.setTextColor(R.id.tv_node_name, getResources().getColor(R.color.nodename));

        }
        helper.setText(R.id.tv_disp_doc_type, CommonUtil.isDataNull(item, "dispdoctype"));
        helper.setText(R.id.tv_disp_dept_id, CommonUtil.isDataNull(item, "dispdeptcode"));
        helper.setText(R.id.tv_disp_user_id, CommonUtil.isDataNull(item, "username") + "[" + CommonUtil.isDataNull(item, "usercode") + "]");
        helper.setText(R.id.tv_doc_date, CommonUtil.isDateNull(item, "docdate"));
        // The node name text comes from extendfield2, while its colour was chosen above from the
        // state.
        helper.setText(R.id.tv_node_name, CommonUtil.isDataNull(item, "extendfield2"));
    }

    @Override
    public void loadDataResult(ResponseBean responseBean) {
        super.loadDataResult(responseBean);
    }
}
