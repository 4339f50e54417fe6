/*
 * Shows the details of one department-transfer application and links to its approval progress.
 * loadData takes the record id from the "map" extra and stores it in id. onCreate then requests
 * the record with that id, and loadInfo fills the bound TextViews from the returned data map. The
 * request is built after super.onCreate returns, so it carries the real id only if loadData has
 * already run by then; otherwise it sends the empty initial value.
 */
package com.example.xiaojin20135.topsprosys.hr.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.example.xiaojin20135.basemodule.activity.ToolBarActivity;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

public class HrTransferApplyHistoryDetailsActivity extends ToolBarActivity {
    @BindView(R.id.tv_disp_user_id)
    TextView tvDispUserId;
    @BindView(R.id.tv_disp_dept_id)
    TextView tvDispDeptId;
    @BindView(R.id.tv_transfer_apply_reason)
    TextView tvTransferApplyReason;
    @BindView(R.id.tv_work_assess)
    TextView tvWorkAssess;
    @BindView(R.id.tv_transfer_apply_date)
    TextView tvTransferApplyDate;
    @BindView(R.id.tv_doc_date)
    TextView tvDocDate;
    @BindView(R.id.tv_handleUserName)//申请人姓名
            TextView tv_handleUserName;
    @BindView(R.id.tv_description)//申请调动原因
            TextView tv_description;
    @BindView(R.id.tv_actualAdjustDeptDate)//调动时间
            TextView tv_actualAdjustDeptDate;
    @BindView(R.id.tv_dispToDeptId)//调动前部门
            TextView tv_dispToDeptId;
    @BindView(R.id.tv_job)//调动前岗位
            TextView tv_job;
    @BindView(R.id.tv_payCheck)//调动前岗位等级
            TextView tv_payCheck;
    @BindView(R.id.tv_disp_user_dept)//管理岗位
            TextView tv_disp_userdept;
    @BindView(R.id.tv_transfer_post)//调动后岗位
            TextView tvTransferPost;
    @BindView(R.id.tv_transfer_dept)//调动后部门
            TextView tvTransferDept;

    /**
     * Record id shared by the detail request and the approval-progress menu action; it stays empty
     * until loadData sets it.
     */
    private String id = "";


    @Override
    protected void loadData() {
        //获取传数据
        Map map= (Map) getIntent().getSerializableExtra("map");
        // Goes through BigDecimal so a number in exponent form becomes plain digits, e.g. a Double
        // 1.23456789E8 gives "123456789". A missing "id" key or a non-numeric value throws here.
        String adjustDeptId_value = new BigDecimal(map.get("id").toString()).toPlainString();//主表id
        this.id=adjustDeptId_value;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hr_fragment_transfer_details;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The request parameters below are built after the base onCreate, so they pick up whatever
        // id loadData has stored by this point.
        setTitleText("申请详情");
//        基础调动信息
        Map m = new HashMap();
        // The request always sends loadType "3" together with the record id.
        m.put("loadType","3");
        m.put("id",id);
        // The string "loadInfo" matches the name of the handler method below that receives the
        // response.
        tryToGetData(RetroUtil.HRURL + RetroUtil.toaMobileAdjustDeptPage_loadInfo, "loadInfo", m) ;

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.common_menu_title, menu);
        // Reuses the shared title menu and relabels its first item as the approval-progress entry.
        menu.getItem(0).setTitle(R.string.crm_approval_progress);
        return true;
    }

    /**
     * 菜单栏响应
     *
     * @param item
     * @return
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_item_common_title:
                // The progress screen gets the same record id plus the fixed source type
                // "ToaHrAdjustDept".
                Intent intent = new Intent(this, HrApprovalProgressActivity.class);
                //来源id
                intent.putExtra("sourceId", id);
                //来源类型
                intent.putExtra("sourceType", "ToaHrAdjustDept");
                startActivity(intent);
                break;
        }
        // The base handler still runs after the progress screen starts, so its return value is
        // what the system sees.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Response handler for the detail request. On success it copies each field of the data map
     * into its TextView; on failure it only shows the server message.
     */
    public void loadInfo(ResponseBean bean) {
        if (bean.getActionResult().getSuccess()) {
            Map data = bean.getDataMap();
            // A null or empty data map leaves every view showing its layout default.
            if (data != null&&data.size()>0) {
                tvDispDeptId.setText(CommonUtil.getTrimString(data,"dispDeptId"));
                tvDispUserId.setText(CommonUtil.getTrimString(data,"dispUserId"));
                tvTransferApplyReason.setText(CommonUtil.getTrimString(data,"reason"));
                // The submit time is shown with date and time, while the transfer dates below show
                // the date only.
                tvDocDate.setText(CommonUtil.getDateAndTime(data,"submitDate"));
                tvTransferApplyDate.setText(CommonUtil.getDate(data,"adjustDeptDate"));
                tv_handleUserName.setText(CommonUtil.getTrimString(data,"handleUserName"));//调动人id_text(申请人员)
                // These fields pass their own TextView to the helper as well as the key, unlike
                // the plain getTrimString fields.
                tv_description.setText(CommonUtil.isDataNullAndView(data,"description",tv_description));//申请原因
                tv_actualAdjustDeptDate.setText(CommonUtil.getDate(data,"actualAdjustDeptDate"));//调动时间
                tv_dispToDeptId.setText(CommonUtil.getTrimString(data,"dispToDeptId"));//调动前部门
                tv_job.setText(CommonUtil.getTrimString(data,"job"));//调动前岗位
                tv_payCheck.setText(CommonUtil.getTrimString(data,"payCheck"));//调动前岗位等级
                tv_disp_userdept.setText(CommonUtil.isDataNullAndView(data,"position",tv_disp_userdept));//管理岗位
                tvTransferPost.setText(CommonUtil.isDataNullAndView(data,"adjustDeptJob",tvTransferPost));//调动后岗位
                tvTransferDept.setText(CommonUtil.isDataNullAndView(data,"dispAdjustDeptId",tvTransferDept));//调动后部门
                tvWorkAssess.setText(CommonUtil.isDataNullAndView(data,"staffAppraisal",tvWorkAssess));//员工评价
            }
        } else {
            // Failure shows the server's message in a short toast and leaves the views unchanged.
            Toast.makeText(HrTransferApplyHistoryDetailsActivity.this,bean.getActionResult().getMessage(),Toast.LENGTH_SHORT).show();
        }
    }

}
