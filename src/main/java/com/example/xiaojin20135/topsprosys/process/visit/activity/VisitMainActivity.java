/*
 * Shows the user's visit flows as a paged pull-to-refresh list, sorted by arrival time.
 * loadFirstData resets to page 1, clears the adapter and asks for data; loadMoreData moves to the
 * next page and asks again, and both use tryTo, which fills paraMap. loadDataSuccess reads the
 * total record count, broadcasts a count derived from it, and then either shows the rows or a
 * toast with the error message. MyHolder fills each row. Tapping a row opens VisitMenuActivity for
 * result 101, and a RESULT_OK reply reloads from page 1.
 */
package com.example.xiaojin20135.topsprosys.process.visit.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Menu;
import android.view.MenuItem;

import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xiaojin20135.basemodule.activity.recycle.PullToRefreshActivity;
import com.example.xiaojin20135.basemodule.retrofit.bean.ActionResult;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class VisitMainActivity extends PullToRefreshActivity<Map> {
    /**
     * The same map is reused for every request, so each call to tryTo overwrites the page and the
     * other keys.
     */
    private Map paraMap = new HashMap();

    /**
     * Read from the extras with a default of "0" and passed unchanged to the calendar screen.
     */
    private String qry_isall = "0";
    /**
     * This default title is used by onCreate unless loadData has already replaced it from the
     * extras.
     */
    private String title = "参观流程";

    @Override
    protected int getLayoutId() {
        return R.layout.toa_activity_recycle;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(title);
        isShowProgressDialog = false;
    }

    @Override
    protected void loadData() {

        qry_isall = getIntent().getExtras().getString("qry_isall", "0");
        title = getIntent().getExtras().getString("title", "参观流程");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.common_menu_title, menu);
        // Relabels the first item of the inflated menu, so common_menu_title must define at least
        // one item.
        MenuItem mi = menu.getItem(0);
        mi.setTitle("参观日历");
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the common title item opens the calendar, but the method returns true for every
        // item.
        if (item.getItemId() == R.id.menu_item_common_title) {

            Bundle bundle = new Bundle();
            bundle.putString("qry_isall",qry_isall);

            canGo(VisitCalendarActivity.class,bundle);


        }
        return true;
    }

    @Override
    protected void initItemLayout() {
        setLayoutResId(R.layout.visit_recycle_item);
        setListType(0, true, true);
    }

    @Override
    protected void MyHolder(BaseViewHolder helper, Map item) {
        // With a grade, the line reads clienttype(grade), for example "Customer(A)"; without one,
        // only clienttype is shown.
        if (!CommonUtil.isDataNull(item, "dispclientgrade").equals(""))
            helper.setText(R.id.tv_disp_doc_type, CommonUtil.isDataNull(item, "clienttype") + "(" + CommonUtil.isDataNull(item, "dispclientgrade") + ")");
        else
            helper.setText(R.id.tv_disp_doc_type, CommonUtil.isDataNull(item, "clienttype"));

        // The icon shows only when userstate parses to exactly 1 and is hidden for any other
        // value.
        if (CommonUtil.str2Doubule(item, "userstate") == 1) {
            helper.setVisible(R.id.state_icon, true);
        } else {
            helper.setGone(R.id.state_icon, false);
        }


        helper.setText(R.id.tv_disp_dept_id, CommonUtil.isDataNull(item, "dispapplydeptid"));
        helper.setText(R.id.tv_disp_user_id, CommonUtil.isDataNull(item, "dispapplyuserid"));
        helper.setText(R.id.tv_doc_date, CommonUtil.isDateAndTimeNull(item, "applytime"));
        String arrivalTime = CommonUtil.isDateAndTimeNull(item, "arrivalcompanytime");
        // Cuts the arrival time to its first 16 characters, so "yyyy-MM-dd HH:mm:ss" becomes
        // "yyyy-MM-dd HH:mm"; shorter or empty values are shown as they are.
        if (!"".equals(arrivalTime) && arrivalTime.length() > 16) {
            helper.setText(R.id.tv_visit_date, arrivalTime.substring(0, 16));
        } else {
            helper.setText(R.id.tv_visit_date, arrivalTime);
        }
        helper.setText(R.id.tv_node_name, CommonUtil.isDataNull(item, "dispstate"));
        helper.setText(R.id.tv_topic, CommonUtil.isDataNull(item, "topic"));

    }

    @Override
    protected void loadFirstData() {
        super.loadFirstData();
        // Resetting the page and clearing the adapter first keeps a reload from appending to old
        // rows.
        page = 1;
        rvAdapter.setNewData(new ArrayList<Map>());
        tryTo();
    }


    @Override
    protected void itemClick(int position) {
        Bundle bundle = new Bundle();
        // The row map is passed as Serializable, so each row must be a serializable map.
        bundle.putSerializable("map", (java.io.Serializable) rvAdapter.getItem(position));

        // Request code 101 is the one onActivityResult checks to decide whether to reload.
        canGoForResult(VisitMenuActivity.class, 101, bundle);
    }

    @Override
    protected void loadMoreData() {
        // The next page number is set before the request, so the response is added as the
        // following page.
        page++;
        tryTo();
    }


    /**
     * 只查询进行中的流程
     */
    private void tryTo() {

        // Sorted ascending by arrivalcompanytime, using the current page and page size, with
        // qry_isactivitying and qry_isself both set to "1".
        paraMap.put("sord", "asc");
        paraMap.put("page", "" + page);
        paraMap.put("rows", "" + rows);
        paraMap.put("qry_isactivitying", "1");
        paraMap.put("qry_isself", "1");

        paraMap.put("sidx", "arrivalcompanytime");
        tryToGetData(RetroUtil.toaUrl + RetroUtil.flowReceptionActivity_mobileReceptionList, paraMap);

    }


    @Override
    public void loadDataSuccess(Object response) {
        // Both base overloads run before this class does its own handling of the response.
        super.loadDataSuccess(response);
        super.loadDataSuccess();
        ResponseBean bean1 = (ResponseBean) response;
        ActionResult ar = bean1.getActionResult();
        String records = bean1.getRecords();
        // records is parsed as a double and then cut to an int, so "25.0" becomes 25. A missing
        // value would throw before the success check.
        int total = Double.valueOf(records).intValue();
        sendUpdateBroadCast(total);
        if (ar.getSuccess()) {
            // Only the first page calls setEmpty before the rows are shown; later pages go
            // straight to showList.
            if (page == 1) {
                setEmpty();
            }
            showList(bean1.getListDataMap());
        } else {
            showToast(this, ar.getMessage());
        }


    }

    /**
     * Any positive total is sent as -1, while zero or a negative total is sent as it is; for
     * example 25 becomes -1 and 0 stays 0.
     */
    public void sendUpdateBroadCast(int total) {
        int count;
        if (total > 0) {
            count = -1;
        } else {
            count = total;
        }
        //发广播通知更新数据
        Bundle bundle = new Bundle();
        bundle.putString("code", "indexFlowManage");
        bundle.putInt("count", count);
        Intent intent = new Intent();
        intent.setAction("topscomm.topprosys.updateData");
        intent.putExtras(bundle);
        // A local broadcast reaches only receivers in this app that are registered for this
        // action.
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply from the menu screen started with code 101 reloads the list from
        // page 1.
        if (requestCode == 101 && resultCode == RESULT_OK) {
            loadFirstData();
        }
    }
}
