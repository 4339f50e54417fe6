/*
 * Specializes the shared approval screen for logistics documents. Requests go to the
 * RetroUtil.LIURL base path, and the title is the record's "dispdoctype" field. The menu entry
 * opens the approval progress screen with this record's id and source type. getFragment chooses
 * the body fragment from the source type, the record state and "extendfield9". When the update
 * callback succeeds, the base class's approval step runs.
 */
package com.example.xiaojin20135.topsprosys.logistics.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.MenuItem;
import android.widget.Toast;

import com.example.xiaojin20135.basemodule.retrofit.bean.ActionResult;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.baseActivity.BaseApproveActivity;
import com.example.xiaojin20135.topsprosys.baseFragment.BaseApproveFrament;
import com.example.xiaojin20135.topsprosys.baseFragment.BaseViewPagerFragment;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.logistics.fragment.BaseLogisViewPagerFragment;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;

public class LogisApprovalActivity  extends BaseApproveActivity{

    @Override
    public String getBasePath() {
        return RetroUtil.LIURL;
    }

    @Override
    public String getTitle(String dispDocType) {
        // The dispDocType argument is not used; the title always comes from the loaded record.
        return CommonUtil.isDataNull(dataMap, "dispdoctype");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Passes sourceId and the record's "sourcetype" on to LogisApprovalProgressActivity. The
        // method returns true for every item, so other items are consumed without further
        // handling.
        if(item.getItemId() == R.id.menu_item_common_title){
            Intent intent = new Intent(this, LogisApprovalProgressActivity.class);
            intent.putExtra("sourceId", sourceId);
            intent.putExtra("sourceType", dataMap.get("sourcetype").toString());
            startActivity(intent);
        }
        return true;
    }

@Override
public Fragment getFragment(String sourType) {
    BaseApproveFrament frament;
    String from = CommonUtil.getTrimString(dataMap, "extendfield9");
    // The state is compared as text, so it matches a numeric state stored as the Double 1.0, whose
    // string form is "1.0". A stopped delivery plan in that state gets the logistics pager
    // fragment.
    if (sourType.equals("DeliveryPlanStop") && dataMap.get("state").toString().equals("1.0")) {
        frament = BaseLogisViewPagerFragment.getInstance();
    } else {
        // extendfield9 equal to "1" selects the general pager fragment; any other value, including
        // an empty one, falls back to the plain approval fragment bound to this activity.
        if ("1".equals(from)) {
            frament = BaseViewPagerFragment.getInstance();
        } else
            frament = BaseApproveFrament.getInstance(this);
    }
    return frament;
}

    @Override
    public void toaMobileStaffDormitoryApply_update(ResponseBean callBack) {
        ActionResult result = null;
        if (callBack != null)
            result = callBack.getActionResult();
        if (result != null) {
            if (result.getSuccess() != null && result.getSuccess()) {
                super.Myapprove();
            } else {
                Toast.makeText(this, result.getMessage() == null ? getString(R.string.tips_operation_failed) : result.getMessage(), Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(this, getString(R.string.tips_operation_failed), Toast.LENGTH_LONG).show();
        }
    }
}
