/*
 * Shows the approval history of one process record as a vertical list and opens its flow chart
 * from the menu. tryTo requests the progress endpoint under the base path with the inherited
 * paraMap and names loadDataSuc as the callback. That callback builds the adapter and attaches it
 * to the inherited recyclerView. The menu builds the diagram URL from the inherited sourceId and
 * sourceType.
 */
package com.example.xiaojin20135.topsprosys.process;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.MenuItem;

import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.baseActivity.BaseApprovalProgressActivity;
import com.example.xiaojin20135.topsprosys.toa.activity.FlowChartActivity;
import com.example.xiaojin20135.topsprosys.toa.adapter.ToaApprovalAdapter;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;
import com.example.xiaojin20135.topsprosys.util.SpUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ProcessApprovalProgressActivity extends BaseApprovalProgressActivity {

    @Override
    public String getBasePath() {
        return RetroUtil.toaUrl;
    }

    @Override
    public void tryTo() {
        // The callback is given by name as a string, so it must match the method name loadDataSuc
        // below.
        HttpGetData(getBasePath() + RetroUtil.ProcessMyApprovalProgress, "loadDataSuc", paraMap);
    }


    public void loadDataSuc(ResponseBean responseBean) {
        List list;
        if (responseBean.getListDataMap() != null) {
            list = responseBean.getListDataMap();
        } else {
            list = new ArrayList<>();
            showToast(this, responseBean.getMessage());
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);

        ToaApprovalAdapter toaApprovalAdapter = new ToaApprovalAdapter(this, list);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(toaApprovalAdapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == R.id.menu_item_common_title){
            Bundle bundle=new Bundle();
            SpUtils.get("MEETAuthorization", "");
            // The t parameter is the current time in whole seconds, so 123456 ms gives 123.
            bundle.putString("url",RetroUtil.toaUrl+RetroUtil.cboApprovalFlow_viewDiagram+".action?sourceid="+sourceId+"&sourcetype="+sourceType+"&t="+String.valueOf(new Date().getTime()/1000));
            canGo(FlowChartActivity.class,bundle);

        }
        // Returns true for every item, and the superclass handler is never called.
        return true;
    }


}
