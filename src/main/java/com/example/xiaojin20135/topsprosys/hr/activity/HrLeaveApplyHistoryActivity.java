/*
 * Lists the user's resignation records in a swipe-refreshable list and offers ways to file a new
 * application, read the resignation notice, or follow a record's approval progress. Each time the
 * screen resumes, loadFirstData rebuilds the shared paraMap request parameters, empties the
 * adapter and sends one request. The response arrives at toaMobileResignPage_list, which hands the
 * rows to showList, and MyHolder binds each row map to the item layout.
 */
package com.example.xiaojin20135.topsprosys.hr.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xiaojin20135.basemodule.activity.recycle.BaseRecyclerActivity;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HrLeaveApplyHistoryActivity extends BaseRecyclerActivity<Map>{

    /**
     * Request parameters reused across reloads; initParaMap overwrites the same four keys before
     * each request.
     */
    private Map paraMap=new HashMap();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(R.string.leave_progress);
        // Turned off because loadFirstData shows the swipe refresh indicator while loading.
        isShowProgressDialog=false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.common_menu_title,menu);
        // The shared menu layout is reused, and its first item is retitled to act as the
        // add-application button.
        menu.getItem(0).setTitle(R.string.add_apply);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId()==R.id.menu_item_common_title){

            // Tapping the add item first shows a non-cancelable warning that account access closes
            // after department approval. Only the positive button opens HrLeaveApplyActivity; the
            // negative button just dismisses the dialog.
            new AlertDialog.Builder(this,R.style.BDAlertDialog)
                    .setMessage("一级部门长审批通过后您的账号/权限将全部关闭，为不影响您办理离职手续，提交申请前请将资产、工具、财务欠款、车辆、报销等处理/交接完毕")
                    .setCancelable(false)
                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            canGo(HrLeaveApplyActivity.class);

                        }
                    })
                    .setNegativeButton(R.string.cancle,null)
                    .show();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void initItemLayout() {
        setLayoutResId(R.layout.hr_recycle_item_leave_apply_history);
        setListType(0,true,true);
    }

    @Override
    protected void MyHolder(BaseViewHolder helper, final Map item) {
        // Each field is read from the row map by key through CommonUtil, while the date keys below
        // go through its date helper instead.
        helper.setText(R.id.tv_disp_dept_id, CommonUtil.isDataNull(item,"dispDeptId"));
        helper.setText(R.id.tv_applyer,CommonUtil.isDataNull(item,"dispUserId"));
        helper.setText(R.id.tv_hander_name,CommonUtil.isDataNull(item,"handleUserName"));
        helper.setText(R.id.tv_phone_number,CommonUtil.isDataNull(item,"telephone"));
        helper.setText(R.id.tv_id_number,CommonUtil.isDataNull(item,"idNumber"));
        helper.setText(R.id.tv_leave_reason,CommonUtil.isDataNull(item,"dispReason"));
        helper.setText(R.id.tv_work_contact , CommonUtil.isDataNull(item,"workDescription"));
        helper.setText(R.id.tv_car_info , CommonUtil.isDataNull(item,"carDescription"));

        helper.setText(R.id.tv_leave_date,CommonUtil.isDateNull(item,"resignDate"));
        helper.setText(R.id.tv_doc_date,CommonUtil.isDateNull(item,"createOn"));
        helper.setText(R.id.tv_current_progress,CommonUtil.isDataNull(item,"latestPhase"));
        helper.setText(R.id.tv_current_state,CommonUtil.isDataNull(item,"dispState"));

        // Unlike the other fields, entryDate passes the target TextView into the helper along with
        // its key.
        helper.setText(R.id.tv_disp_entryDate,CommonUtil.isDateNullView(item,"entryDate",(TextView)helper.getView(R.id.tv_disp_entryDate)));
        helper.setOnClickListener(R.id.tv_leave_apply_notice, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转公告
                canGo(HrLeaveApplyNoticeActivity.class);
            }
        });


        helper.setOnClickListener(R.id.ll_process, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The progress screen is keyed by this record's id together with the fixed source
                // type ToaHrResign.
                Intent intent = new Intent(HrLeaveApplyHistoryActivity.this, HrApprovalProgressActivity.class);
                intent.putExtra("sourceId" ,CommonUtil.isDataNull(item,"id"));
                intent.putExtra("sourceType" ,"ToaHrResign");
                startActivity(intent);
            }
        });

    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void loadFirstData() {
        // Parameters are rebuilt from the current page and rows before the old rows are cleared
        // and the request is sent.
        swipeRefreshLayout.setRefreshing(true);
        initParaMap();
        rvAdapter.setNewData(new ArrayList());
        tryTo();
    }

    @Override
    protected void loadMoreData() {

    }

    private void tryTo(){
        // The second argument must match the name of the public callback toaMobileResignPage_list,
        // which receives the response, so renaming either one breaks the link.
        tryToGetData(
                RetroUtil.HRURL + RetroUtil.toaMobileResignPage_list,
                "toaMobileResignPage_list",
                paraMap);
    }

    public void toaMobileResignPage_list(ResponseBean responseBean){
        // Ends the loading state before the returned rows are handed to showList.
        loadDataSuccess();
        List<Map> mapList=responseBean.getDataList();
        showList(mapList);
        mapList.clear();
    }

    @Override
    public void requestError(ResponseBean responseBean) {
        super.requestError(responseBean);
    }

    private void initParaMap(){
        // page and rows are sent as strings: with page 1 and rows 10 the map holds "1" and "10".
        // Results are sorted by creation time, newest first.
        paraMap.put("page",""+this.page);
        paraMap.put("rows",""+this.rows);
        paraMap.put("sidx","ToaHrResign.CreateOn");
        paraMap.put("sord","desc");
    }

    @Override
    protected void itemClick(int position) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the list after returning from the apply screen or
        // the progress screen.
        loadFirstData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.common_activity_swipe_refresh_layout;
    }
}
