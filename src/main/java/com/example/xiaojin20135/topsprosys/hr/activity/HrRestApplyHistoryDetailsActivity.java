/*
 * Shows one leave request passed in as a row map and offers a menu item that opens its approval
 * progress. loadData reads the map and derives a plain id string, and onCreate fills the text
 * views from the map. The menu handler sends that id, with a fixed source type, to
 * HrApprovalProgressActivity.
 */
package com.example.xiaojin20135.topsprosys.hr.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import butterknife.BindView;

import com.example.xiaojin20135.basemodule.activity.ToolBarActivity;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.hr.util.CommonUtil;

import java.math.BigDecimal;
import java.util.Map;

public class HrRestApplyHistoryDetailsActivity extends ToolBarActivity{

    @BindView(R.id.tv_rest_back_date)
    TextView tv_rest_back_date;
    @BindView(R.id.tv_rest_autual_days)
    TextView tv_rest_autual_days;
    @BindView(R.id.tv_doc_date)
    TextView tv_doc_date;
    @BindView(R.id.tv_disp_dept_id)
    TextView tv_disp_dept_id;
    @BindView(R.id.tv_disp_user_id)
    TextView tv_disp_user_id;
    @BindView(R.id.tv_start_date)
    TextView tv_start_date;
    @BindView(R.id.tv_dispExpectEndDate)
    TextView tv_dispExpectEndDate;
    @BindView(R.id.tv_rest_days)
    TextView tv_rest_days;
    @BindView(R.id.tv_rest_reson)
    TextView tv_rest_reson;
    @BindView(R.id.tv_rest_apply_type)
    TextView tv_rest_apply_type;

    @BindView(R.id.tv_rest_apply_type_info)
    TextView tvRestApplyTypeInfo;

    /**
     * Plain-text record id derived in loadData and sent to the approval progress screen.
     */
    private String id;

    Map map;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(R.string.rest_apply);

        // map is assigned only in loadData, so these lines depend on super.onCreate having already
        // run it; otherwise each helper receives a null map.
        tv_rest_back_date.setText(com.example.xiaojin20135.topsprosys.hr.util.CommonUtil.getAmOrPm(map,"actualEndDate"));
        tv_rest_autual_days.setText(CommonUtil.isTimeNull(map,"actualDays"));
        tv_doc_date.setText(com.example.xiaojin20135.topsprosys.crm.util.CommonUtil.isDateNull(map,"submitDate"));
        tv_disp_dept_id.setText(com.example.xiaojin20135.topsprosys.crm.util.CommonUtil.isDataNull(map,"dispDeptId"));
        tv_disp_user_id.setText(com.example.xiaojin20135.topsprosys.crm.util.CommonUtil.isDataNull(map,"dispUserId"));
        tv_rest_apply_type.setText(com.example.xiaojin20135.topsprosys.crm.util.CommonUtil.isDataNull(map,"typeName"));
        tv_rest_reson.setText(com.example.xiaojin20135.topsprosys.crm.util.CommonUtil.isDataNull(map,"reason"));
        tv_start_date.setText(com.example.xiaojin20135.topsprosys.hr.util.CommonUtil.getAmOrPm(map,"expectStartDate"));
        tv_rest_days.setText(com.example.xiaojin20135.topsprosys.hr.util.CommonUtil.isTimeNull(map,"expectDays"));
        tv_dispExpectEndDate.setText(com.example.xiaojin20135.topsprosys.hr.util.CommonUtil.getAmOrPm(map,"expectEndDate"));
        tvRestApplyTypeInfo.setText(com.example.xiaojin20135.topsprosys.crm.util.CommonUtil.isDataNullAndView(map,"typeDescription",tvRestApplyTypeInfo));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hr_rest_apply_history;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void loadData(){
        map = (Map) getIntent().getSerializableExtra("map");
        // BigDecimal keeps the id free of exponent notation: a value whose text is "1.23456789E8"
        // becomes "123456789". A map without "id" throws here.
        id = new BigDecimal(map.get("id").toString()).toPlainString();
    }

    @Override
    protected void initEvents() {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.common_menu_title, menu);
        MenuItem it = menu.getItem(0);
        // The first menu item is relabelled as the approval-progress entry.
        it.setTitle(R.string.crm_approval_progress);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        if (id == R.id.menu_item_common_title) {
            Intent intent = new Intent(HrRestApplyHistoryDetailsActivity.this, HrApprovalProgressActivity.class);
            // this.id is the string from loadData, because the local int id declared above shadows
            // the field.
            intent.putExtra("sourceId",this.id);
            intent.putExtra("sourceType","ToaHrLeave");
            startActivity(intent);
        }

        return super.onOptionsItemSelected(item);
    }
}
