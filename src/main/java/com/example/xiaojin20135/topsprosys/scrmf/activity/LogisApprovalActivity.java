/*
 * Specialises the shared approval screen for the SCRMF logistics service. It supplies the base
 * path, takes the title from the record's "dispdoctype" field, opens a progress screen from the
 * toolbar item, and picks which fragment shows the record. The record fields come from the
 * inherited dataMap and the id from sourceId. After an update call returns, a successful result
 * goes on to the inherited Myapprove, and any other result shows a message.
 */
package com.example.xiaojin20135.topsprosys.scrmf.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.MenuItem;

import com.example.xiaojin20135.basemodule.retrofit.bean.ActionResult;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.baseActivity.BaseApproveActivity;
import com.example.xiaojin20135.topsprosys.baseFragment.BaseApproveFrament;
import com.example.xiaojin20135.topsprosys.baseFragment.BaseViewPagerFragment;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.scrmf.fragment.BaseLogisViewPagerFragment;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;

public class LogisApprovalActivity extends BaseApproveActivity {
    @Override
    public String getBasePath() {
        return RetroUtil.SCRMF;
    }

    @Override
    public String getTitle(String sourceType) {
        String title = CommonUtil.isDataNull(dataMap, "dispdoctype");
        return title;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The progress screen needs the record id and its "sourcetype", and that field must be
        // present in dataMap because toString is called on it.
        if (item.getItemId() == R.id.menu_item_common_title){
            Intent intent = new Intent(this, LogisApprovalProgressActivity.class);
            intent.putExtra("sourceId",sourceId);
            intent.putExtra("sourceType",dataMap.get("sourcetype").toString());
            startActivity(intent);
        }

        // Returns true for every menu item, whether or not it matched the branch above.
        return true;
    }

    @Override
    public Fragment getFragment(String sourcetype) {
        String str = CommonUtil.getTrimString(dataMap,"extendfield9");
        Fragment fragment= null;
        // Example: a "DeliveryPlanStop" record whose state reads "1.0" gets the logistics pager.
        // Any other record, or a stop record in another state, gets the plain pager when
        // extendfield9 is "1" and the approval form otherwise.
        switch (sourcetype) {
            default:
                fragment = "1".equals(str)? BaseViewPagerFragment.getInstance() :BaseApproveFrament.getInstance(this);
                break;
            case "DeliveryPlanStop":
                if(dataMap.get("state").toString().equals("1.0")){
                    fragment = BaseLogisViewPagerFragment.getInstance();
                    break;
                }else{
                    fragment = "1".equals(str)? BaseViewPagerFragment.getInstance() :BaseApproveFrament.getInstance(this);
                    break;
                }
        }
        return fragment;
    }

    @Override
    public void toaMobileStaffDormitoryApply_update(ResponseBean ret) {
        String hint = "操作失败";
        if (null != ret) {
            //获取 bean对象 里面的具体内容
            ActionResult actionResult = ret.getActionResult();
            if (null != actionResult && actionResult.getSuccess()) {
                super.Myapprove();
            } else {
                // Shows the server's message when there is one, and the fixed failure text when
                // the result or its message is null.
                showToast(this, (null != actionResult && null != actionResult.getMessage()) ? actionResult.getMessage() : hint);
            }
        }else{
            showToast(this,"操作失败");
        }

    }
}
