package com.example.xiaojin20135.topsprosys.process.visit.activity;

import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;

import com.example.xiaojin20135.basemodule.activity.ToolBarActivity;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 参观活动总结：显示活动（"taskMap"），进行中的活动在showfinishbutton为1时可填写总结并完成，完成后返回RESULT_OK
 */
public class VisitTaskSummaryActivity extends ToolBarActivity {
    private Map taskMap;
    private String taskid;
    private boolean canFinish;
    private EditText summaryEt;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_visit_task_summary;
    }

    @Override
    protected void loadData() {
        taskMap = (Map) getIntent().getSerializableExtra("taskMap");
        taskid = getIntent().getStringExtra("taskid");
        canFinish = getIntent().getDoubleExtra("showfinishbutton", 0) == 1
                && "1.0".equals(CommonUtil.isDataNull(taskMap, "state"));
    }

    @Override
    protected void initView() {
        setTitleText("活动总结");
        ((TextView) findViewById(R.id.tv_name)).setText(CommonUtil.isDataNull(taskMap, "name"));
        ((TextView) findViewById(R.id.tv_place)).setText(CommonUtil.isDataNull(taskMap, "place"));
        ((TextView) findViewById(R.id.tv_start_date)).setText(CommonUtil.isDataNull(taskMap, "planbegintime"));
        ((TextView) findViewById(R.id.tv_end_date)).setText(CommonUtil.isDataNull(taskMap, "planendtime"));
        summaryEt = findViewById(R.id.et_summary);
        summaryEt.setText(CommonUtil.isDataNull(taskMap, "summary"));
        summaryEt.setEnabled(canFinish);
    }

    @Override
    protected void initEvents() {
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (canFinish) {
            getMenuInflater().inflate(R.menu.common_menu_title, menu);
            menu.getItem(0).setTitle("完成");
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_item_common_title) {
            Map<String, String> params = new HashMap<>();
            params.put("id", taskid);
            params.put("qry_receptionid", getIntent().getStringExtra("qry_receptionid"));
            params.put("qry_ispreview", getIntent().getStringExtra("qry_ispreview"));
            params.put("summary", summaryEt.getText().toString());
            params.put("state", "2");
            tryToGetData(RetroUtil.toaUrl + RetroUtil.flowReceptionActivity_update, "flowReceptionActivity_update", params, RequestType.INSERT);
        }
        return super.onOptionsItemSelected(item);
    }

    public void flowReceptionActivity_update(ResponseBean responseBean) {
        if (responseBean.getActionResult().getSuccess()) {
            showToast(this, "提交成功");
            setResult(RESULT_OK);
            finish();
        } else {
            showAlertDialog(this, responseBean.getActionResult().getMessage());
        }
    }
}
