/*
 * Shows the signed-in user's pending HR approvals, adds pending EHR approvals when
 * MainActivity.isLoginEHr is set, and lets the user batch-approve the HR ones. A refresh resets
 * the page and query parameters, clears the list and requests the HR list. The HR handler stores
 * the batch ids, replaces hrList and the record count, then either requests the EHR list or shows
 * the HR rows at once. The EHR handler maps its rows onto the HR row keys, tags them with system
 * "ehr", sorts all rows by docDate descending, shows them and adds the EHR count. Both paths
 * broadcast the combined count, and tapping a row opens a detail screen chosen by its system and
 * form.
 */
package com.example.xiaojin20135.topsprosys.hr.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Menu;
import android.view.MenuItem;

import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xiaojin20135.basemodule.activity.recycle.PullToRefreshActivity;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.activity.EhrWebViewActivity;
import com.example.xiaojin20135.topsprosys.activity.MainActivity;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.hr.help.HrMenuHelp;
import com.example.xiaojin20135.topsprosys.util.MyCache;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;
import com.example.xiaojin20135.topsprosys.util.TopConstantUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HrUnApproveListActivity extends PullToRefreshActivity<Map> {

    /**
     * Query for the HR list; it is rebuilt by initGetDataParaMap on every first load, so earlier
     * keys are overwritten rather than piling up.
     */
    private Map getDataParaMap = new HashMap();
    private Map batchApproveParaMap = new HashMap();
    private Map idsInfo = new HashMap();
    /**
     * Semicolon-joined ids and types of the HR rows that may be batch-approved, set by
     * setBatchApproveData and sent as-is from the menu.
     */
    private String docIds;
    private String docTypes;
    private int arrayLength;
    private List<Map> hrList = new ArrayList<>();
    /**
     * Combined pending count: set from the HR response, then increased by the EHR records when
     * that list is loaded too.
     */
    private int hrRecord = 0;
    private Boolean isUnApproval = true;
    private SharedPreferences sharedPreferences;
    private String userCode = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(R.string.my_to_deal);
        // One page of up to 10000 rows is meant to hold every pending item, since loadMoreData
        // does nothing.
        rows = 10000;
    }

    @Override
    protected void loadData() {
        // initGetDataParaMap and tryToEhr read showUseStates from these preferences, so this must
        // run before either of them.
        sharedPreferences = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        userCode = MyCache.getInstance().getString(TopConstantUtil.CODE);
    }

    @Override
    protected void initItemLayout() {
        setLayoutResId(R.layout.hr_recycle_item_approval);
        setListType(0, true, true, true);
    }

    @Override
    protected void MyHolder(BaseViewHolder helper, Map map) {
        // Transfer documents relabel the user and department columns, and only resignation rows
        // show the warning view.
        String mDocType = CommonUtil.getTrimString(map, "docType");
        if ("ToaHrAdjustDept".equals(mDocType)) {
            helper.setText(R.id.title_user, getString(R.string.tranfer_disp_user));
            helper.setText(R.id.title_dept, getString(R.string.transfer_out_dept));
        } else {
            helper.setText(R.id.title_user, getString(R.string.disp_user_id));
            helper.setText(R.id.title_dept, getString(R.string.dept_name));
        }

        if ("ToaHrResign".equals(mDocType)) {
            helper.setVisible(R.id.tv_warn, true);
        } else {
            // setGone with false hides the warning so a recycled row from a resignation does not
            // keep it.
            helper.setGone(R.id.tv_warn, false);
        }

        helper.setImageResource(R.id.icon, R.mipmap.hrlist);
        helper.setText(R.id.tv_disp_doc_type, CommonUtil.isDataNull(map, "dispDocType"));
        helper.setText(R.id.tv_disp_dept_id, CommonUtil.isDataNull(map, "dispDeptId"));
        helper.setText(R.id.tv_disp_user_id, CommonUtil.isDataNull(map, "dispUserId"));
        helper.setText(R.id.tv_doc_date, CommonUtil.isDateNull(map, "docDate"));
        helper.setText(R.id.tv_node_name, CommonUtil.isDataNull(map, "nodeName"));
    }

    @Override
    protected void loadFirstData() {
        super.loadFirstData();
        page = 1;
        initGetDataParaMap();
        // Clearing the adapter first means a failed request leaves an empty list, not stale rows.
        rvAdapter.setNewData(new ArrayList<>());
        tryToGetData();
    }
    
    @Override
    protected void loadMoreData() {
    }

    @Override
    protected void itemClick(int position) {
        Bundle mBundle = new Bundle();
        Map mMap = rvAdapter.getItem(position);
        // The whole row map goes to the detail screen, so it must stay serializable.
        mBundle.putSerializable("map", (Serializable) mMap);

        // Rows without system "ehr" come from the HR list; only rows added by EHRapprovalList
        // carry that tag.
        if ( !CommonUtil.isDataNull(mMap, "system").equals("ehr") ) {

            mBundle.putString("fromPage", "HrUnApproveListActivity");
            canGoForResult(HrApproveActivity.class, 1, mBundle);

        } else {

            String mModuleName = CommonUtil.isDataNull(mMap, "mobileform");
            String sourceId = CommonUtil.isBigDecimalNull(mMap, "id");
            // Built for every EHR row but used only by the two case-declaration forms.
            String mHttpUrl = HrMenuHelp.approveInfoUrl + "?caseId=" + CommonUtil.isBigDecimalNull(mMap, "sourceid") + "&mobileForm=" + mModuleName + "&isDetail=2" + "&nodeinsid=" + sourceId;

            switch (mModuleName) {
                case "CaseDeclareDept":
                case "CaseDeclareJudge": {

                    mBundle.putString("url", mHttpUrl);
                    canGoForResult(EhrApprovalWebViewActivity.class, 1,mBundle);
                    break;
                }
                case "EhrResign" :
                case "EhrAdjustDept": {

                    // needApprove is true only when state parses to 1.
                    boolean mNeedApproval = CommonUtil.str2Doubule(mMap, "state") == 1;
                    // Example: mobiledataaction "a", id 5 and sourceid 6 give H5app +
                    // "/a?id=5&sourceid=6&needApprove=true" when state is 1.
                    mBundle.putString("url", RetroUtil.H5app + "/" + CommonUtil.isDataNull(mMap, "mobiledataaction") + "?id=" + CommonUtil.getBigDecimalNull(mMap, "id") + "&sourceid=" + CommonUtil.getBigDecimalNull(mMap,"sourceid") + "&needApprove=" + mNeedApproval);
                    canGoForResult(EhrWebViewActivity.class, 1,mBundle);
                    break;
                }
                default:
                    canGoForResult(EhrApproveActivity.class, 1, mBundle);
                    break;
            }
        }
    }
    
    private void tryToGetData() {
        // The last argument names the handler method below, so the string must match it exactly.
        tryToGetData(RetroUtil.HRURL + RetroUtil.toaMobileHrListAction_myHrApprovalListByCode, "toaMobileHrListAction_myHrApprovalList", getDataParaMap);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.common_menu_title, menu);
        menu.getItem(0).setTitle("批量审批");
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_item_common_title) {
            // Sends the ids gathered from the latest HR response; EHR rows are never part of this
            // string.
            batchApproveParaMap.put("docIds", docIds);
            batchApproveParaMap.put("docTypes", docTypes);
            tryToBatchApprove();
        }
        return super.onOptionsItemSelected(item);
    }

    private void tryToBatchApprove() {
        tryToGetData(RetroUtil.HRURL + RetroUtil.toaMobileOvertimePage_batchApproval, "toaMobileOvertimePage_batchApproval", batchApproveParaMap);
    }

    private void tryToEhr() {
        // The EHR request pages with currentPage and pageSize, but it uses the same page and rows
        // values as the HR request.
        String indexApp = sharedPreferences.getString("showUseStates", "");
        Map map = new HashMap();
        map.put("currentPage", page + "");
        map.put("pageSize", rows + "");
        map.put("sidx", "docdate");
        map.put("sord", "desc");
        map.put("state", "1");
        map.put("indexApp", indexApp);
        map.put("doctype", "ehrMobileDocType");
        HttpGetData(RetroUtil.EHR + RetroUtil.EHRapprovalList, "EHRapprovalList", map);
    }

    public void EHRapprovalList(ResponseBean responseBean) {
        super.loadDataSuccess();
        // The size check uses the null-guarded list, so an empty or absent dataList adds nothing
        // but still sorts and shows the HR rows.
        Map mResult = responseBean.getResult();
        List<Map> mDataList = CommonUtil.isDataListMapNull(mResult, "dataList");
        if (mDataList.size() != 0) {
            for (Map mMap : (List<Map>) mResult.get("dataList")) {
                Map mMap1 = new HashMap();
                // Original EHR keys are kept and the display keys are added beside them, so
                // MyHolder and itemClick can treat both sources alike.
                mMap1.putAll(mMap);
                mMap1.put("dispDocType", CommonUtil.isDataNull(mMap, "dispdoctype"));
                mMap1.put("dispDeptId", CommonUtil.isDataNull(mMap, "dispdeptcode"));
                mMap1.put("dispUserId", CommonUtil.isDataNull(mMap, "username") + "[" + CommonUtil.isDataNull(mMap, "usercode") + "]");
                mMap1.put("docDate", CommonUtil.isDataNull(mMap, "docdate"));
                mMap1.put("nodeName", CommonUtil.isDataNull(mMap, "extendfield2"));
                // This tag routes clicks to the EHR screens in itemClick.
                mMap1.put("system", "ehr");
                hrList.add(mMap1);
            }
        }
        // Sorting is by string, so it follows date order only when every docDate has the same
        // fixed-width text form; t2 before t1 makes it descending.
        Collections.sort(hrList, new Comparator<Map>() {
            @Override
            public int compare(Map t1, Map t2) {
                return t2.get("docDate").toString().compareTo(t1.get("docDate").toString());
            }
        });
        showList(hrList);

        // Example: 5 HR records plus 3 here gives a count of 8.
        Map mEhrMap = (Map) responseBean.getResult().get("dataMap");
        int recordsEhr = CommonUtil.getIntValue(mEhrMap, "records");
        hrRecord = hrRecord + recordsEhr;
        sendUpdateBroadcast(hrRecord);
    }

    /**
     * Handler for the HR list request, found by the name passed in tryToGetData.
     */
    public void toaMobileHrListAction_myHrApprovalList(ResponseBean responseBean) {
        List<Map> mDataList = responseBean.getListDataMap();
        // Batch ids are taken from the HR rows before the EHR rows are added to hrList.
        setBatchApproveData(mDataList);
        // Replacing rather than appending stops a refresh from duplicating rows, because
        // EHRapprovalList appends to this same list.
        hrList.clear();
        hrList.addAll(mDataList);
        
        hrRecord = Integer.parseInt(responseBean.getRecords());
        // With EHR login, display and broadcast wait for the EHR response, so loadDataSuccess is
        // called only once either way.
        if (MainActivity.isLoginEHr) {
            tryToEhr();
        } else {
            super.loadDataSuccess();
            showList(hrList);
            sendUpdateBroadcast(hrRecord);
        }
    }

    /**
     * Sends the same count under two codes, indexHr and indexToDeal, on one local action, so both
     * listeners receive the same total.
     */
    public void sendUpdateBroadcast(int count) {

        Bundle mBundle1 = new Bundle();
        mBundle1.putString("code", "indexHr");
        mBundle1.putInt("count", count);
        Intent mIntent1 = new Intent();
        mIntent1.setAction("topscomm.topprosys.updateData");
        mIntent1.putExtras(mBundle1);
        LocalBroadcastManager.getInstance(this).sendBroadcast(mIntent1);

        Bundle mBundle2 = new Bundle();
        mBundle2.putString("code", "indexToDeal");
        mBundle2.putInt("count", count);
        Intent mIntent2 = new Intent();
        mIntent2.setAction("topscomm.topprosys.updateData");
        mIntent2.putExtras(mBundle2);
        LocalBroadcastManager.getInstance(this).sendBroadcast(mIntent2);
    }


    /**
     * After a batch approval the whole list is reloaded, which also recomputes the batch ids and
     * the count.
     */
    public void toaMobileOvertimePage_batchApproval(ResponseBean responseBean) {
        super.loadDataSuccess();
        loadFirstData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.common_activity_swipe_refresh_layout;
    }

    private void initGetDataParaMap() {
        // State 1 asks for the pending items, the same value tryToEhr sends to the EHR list.
        int checkState = 1;
        String indexApp = sharedPreferences.getString("showUseStates", "");
        getDataParaMap.put("page", page + "");
        getDataParaMap.put("state", checkState + "");
        getDataParaMap.put("rows", rows + "");
        getDataParaMap.put("sord", "desc");
        // Sorting by DocDate descending matches the order EHRapprovalList applies after merging.
        getDataParaMap.put("sidx", "tmpTable.DocDate");
        getDataParaMap.put("indexApp", indexApp);
        getDataParaMap.put("userCode", userCode);
    }

    private void setBatchApproveData(List<Map> list) {

        // Reset on each response so an empty list yields empty strings and no ids survive from an
        // earlier load.
        docIds = "";
        docTypes = "";

        for (int i = 0; i < list.size(); i++) {
            Map mDataMap = list.get(i);
            // documents at these nodes are left out of batch approval
            if ((com.example.xiaojin20135.topsprosys.hr.util.CommonUtil.dealBatchApprovalData(mDataMap, "docType", "ToaHrLeave") && com.example.xiaojin20135.topsprosys.hr.util.CommonUtil.dealBatchApprovalData(mDataMap, "nodeName", "\u9500\u5047")) ||
                    (com.example.xiaojin20135.topsprosys.hr.util.CommonUtil.dealBatchApprovalData(mDataMap, "docType", "ToaHrAdjustDept") && com.example.xiaojin20135.topsprosys.hr.util.CommonUtil.dealBatchApprovalData(mDataMap, "nodeName", "\u4eba\u529b\u5ba1\u6279")) ||
                    (com.example.xiaojin20135.topsprosys.hr.util.CommonUtil.dealBatchApprovalData(mDataMap, "docType", "ToaHrOvertime") && com.example.xiaojin20135.topsprosys.hr.util.CommonUtil.dealBatchApprovalData(mDataMap, "nodeName", "\u52a0\u73ed\u786e\u8ba4")) ||
                    (com.example.xiaojin20135.topsprosys.hr.util.CommonUtil.dealBatchApprovalData(mDataMap, "docType", "ToaHrResign") &&
                            (com.example.xiaojin20135.topsprosys.hr.util.CommonUtil.dealBatchApprovalData(mDataMap, "nodeName", "\u90e8\u95e8\u9886\u5bfc\u5ba1\u6279") ||
                            com.example.xiaojin20135.topsprosys.hr.util.CommonUtil.dealBatchApprovalData(mDataMap, "nodeName", "\u4eba\u529b\u5ba1\u6279") ||
                            com.example.xiaojin20135.topsprosys.hr.util.CommonUtil.dealBatchApprovalData(mDataMap, "nodeName", "\u9886\u5bfc\u5ba1\u6279"))) ||
                    (com.example.xiaojin20135.topsprosys.hr.util.CommonUtil.dealBatchApprovalData(mDataMap, "docType", "ToaHrInternship") &&
                            (com.example.xiaojin20135.topsprosys.hr.util.CommonUtil.dealBatchApprovalData(mDataMap, "nodeName", "\u90e8\u95e8\u9886\u5bfc\u5ba1\u6279") ||
                            com.example.xiaojin20135.topsprosys.hr.util.CommonUtil.dealBatchApprovalData(mDataMap, "nodeName", "\u5bfc\u5e08\u8bc4\u4ef7")))) {
                continue;
            } else {
                // Each kept row adds its type and id with a trailing semicolon, so ids of 7 and 9
                // give "7;9;" with types in the same order.
                docTypes = docTypes + mDataMap.get("docType").toString() + ";";
                docIds = docIds + CommonUtil.numberConvert(mDataMap.get("id").toString()) + ";";
            }
        }
    }
}
