package com.example.xiaojin20135.topsprosys.ywxt.fragment;

import com.example.xiaojin20135.basemodule.activity.BaseActivity;

/**
 * Detail of a PorjectCost approval: shown like a BillReceipt approval (the record fetched by "sourceId" from
 * "methodName", its attachments and the approval opinions).
 */
public class ProjectCostLoadFragment extends ProjectBillReceiptLoadFragment {

    /** The caller sets the "itemData", "methodName" and "sourceId" arguments. */
    public static ProjectCostLoadFragment getInstance(BaseActivity baseActivity) {
        ProjectCostLoadFragment projectCostLoadFragment = new ProjectCostLoadFragment();
        projectCostLoadFragment.setBaseActivity(baseActivity);
        return projectCostLoadFragment;
    }
}
