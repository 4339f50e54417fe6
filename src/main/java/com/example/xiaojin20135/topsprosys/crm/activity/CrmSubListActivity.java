/*
 * Lists CRM documents of one kind, either transfer-in requests or sale orders as chosen by the
 * "codeName" extra, and opens the approval screen for a tapped row. loadFirstData and loadMoreData
 * set page and call tryTo, which picks the sort key and RetroUtil endpoint for that kind.
 * transferIn_list and saleOrder_list, named after those endpoint constants, receive the response,
 * end the loading state and show its rows. MyHolder turns the numeric state into a label and icon,
 * and itemClick adds approval routing keys to the row map before passing it on.
 */
package com.example.xiaojin20135.topsprosys.crm.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xiaojin20135.basemodule.activity.recycle.PullToRefreshActivity;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.activity.common.MyApproveActivity;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * CRM 单据列表(异动申请 / 销售单)
 */
public class CrmSubListActivity extends PullToRefreshActivity<Map> {

    private LinearLayout llSearch;
    private String codeName = "";
    private Map paraMap = new HashMap();
    private Boolean isUnApproval = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        llSearch = (LinearLayout) findViewById(R.id.ll_search);
        // The search bar in the shared layout is hidden because this list offers no search.
        llSearch.setVisibility(View.GONE);

        // The title follows codeName as filled by loadData; any other value sets no title here.
        if (codeName.equals("transferInCompanyLoad")) {
            setTitleText(R.string.transferInCompanyLoad);
        } else if (codeName.equals("saleOrderLoad")) {
            setTitleText(R.string.saleOrderLoad);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.common_activity_approve_list;
    }

    @Override
    protected void loadData() {
        codeName = getIntent().getStringExtra("codeName");
    }

    @Override
    protected void initItemLayout() {
        setLayoutResId(R.layout.danju_recycle_item_approval);
        setListType(0, true, true);
    }

    @Override
    protected void MyHolder(BaseViewHolder helper, Map item) {
        // 审批状态
        String appstate = item.get("state").toString();
        if ("1".equals(appstate) || "1.0".equals(appstate)) {
            helper.setImageDrawable(R.id.icon, getResources().getDrawable(R.drawable.approval_state_in));
            helper.setText(R.id.tv_approve_state, "审核中");
        } else if ("0".equals(appstate) || "0.0".equals(appstate)) {
            helper.setImageDrawable(R.id.icon, getResources().getDrawable(R.drawable.approval_state_open));
            helper.setText(R.id.tv_approve_state, "开立");
        } else if ("2".equals(appstate) || "2.0".equals(appstate)) {
            helper.setImageDrawable(R.id.icon, getResources().getDrawable(R.drawable.approval_state_back));
            helper.setText(R.id.tv_approve_state, "退回");
        } else {
            helper.setText(R.id.tv_approve_state, "已审核");
            helper.setImageDrawable(R.id.icon, getResources().getDrawable(R.drawable.approval_state_end));
        }

        // The same TextView shows the application category for transfer-ins and the document type
        // for sale orders, each with its own label.
        if (codeName.equals("transferInCompanyLoad")) {
            helper.setText(R.id.title_dept, "申请类型：");
            // 申请类型
            helper.setText(R.id.tv_type, CommonUtil.isDataNull(item, "dispCategory"));
        } else if (codeName.equals("saleOrderLoad")) {
            helper.setText(R.id.title_dept, "单据类型：");
            // 单据类型
            helper.setText(R.id.tv_type, CommonUtil.isDataNull(item, "dispDocType"));
        }


        // 单据状态
        helper.setText(R.id.tv_disp_doc_type, CommonUtil.isDataNull(item, "dispState"));
        // 单据编号
        helper.setText(R.id.tv_code, CommonUtil.isDataNull(item, "docNo"));
        // 单据日期
        helper.setText(R.id.tv_doc_date, CommonUtil.isDateNull(item, "docDate"));
    }

    //加载第一页数据
    @Override
    protected void loadFirstData() {
        // page is set to 1 after the base reset, so the request always asks for the first page.
        super.loadFirstData();
        page = 1;
        tryTo();
    }

    //recycleview 点击事件
    @Override
    protected void itemClick(int position) {
        Bundle bundle = new Bundle();
        Map item = rvAdapter.getItem(position);
        //传一个审批使用的 sourceId
        item.put("sourceId", item.get("id"));
        item.put("approvalAction", "");
        // mobileForm, mobileDataAction and sourceType tell the approval screen which form and data
        // action to use; any other codeName sends only sourceId and approvalAction.
        if (codeName.equals("transferInCompanyLoad")) {
            item.put("mobileForm", "transferInCompanyLoad");
            item.put("mobileDataAction", "crm/transferIn_queryMobilApprovalData");
            item.put("sourceType", "CrmTransferIn");
        } else if (codeName.equals("saleOrderLoad")) {
            item.put("mobileForm", "saleOrderLoad");
            item.put("mobileDataAction", "crm/saleOrder_queryMobilApprovalData");
            item.put("sourceType", "CrmSaleOrder");
        }
        bundle.putSerializable("map", (Serializable) item);
        // Opened for a result with request code 1.
        canGoForResult(MyApproveActivity.class, 1, bundle);


    }

    //加载更多数据
    @Override
    protected void loadMoreData() {
        page++;
        tryTo();
    }

    /**
     * 页面相关接口调用
     */

    //拼装参数进行网络请求
    private void tryTo() {
        // rows and page are sent as strings, and both kinds sort newest first by creation time; an
        // unknown codeName sends no request.
        paraMap.put("rows", "" + rows);
        paraMap.put("page", "" + page);

        if (codeName.equals("transferInCompanyLoad")) {
            paraMap.put("sidx", "CrmTransferIn.CreateOn");
            paraMap.put("sord", "desc");
            getDataWithMethod(RetroUtil.transferIn_list, paraMap);
        } else if (codeName.equals("saleOrderLoad")) {
            paraMap.put("sidx", "CrmSaleOrder.CreateOn");
            paraMap.put("sord", "desc");
            getDataWithMethod(RetroUtil.saleOrder_list, paraMap);
        }
    }

    /**
     * 异动申请列表
     *
     * @param response
     */
    public void transferIn_list(ResponseBean response) {
        // Ends the loading state before the rows are shown; the sale order handler below follows
        // the same steps.
        loadDataSuccess();
        showList(response.getListDataMap());
    }

    /**
     * 销售单列表
     *
     * @param response
     */
    public void saleOrder_list(ResponseBean response) {
        loadDataSuccess();
        showList(response.getListDataMap());
    }

}
