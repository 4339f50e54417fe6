/*
 * Shows an MMS approval record and, for some lead and chance forms, saves extra backbone data
 * before the real approval runs. initFragment picks the detail fragment from the record's form
 * name and state, and removes the opinion box and buttons unless the state is "1.0". Main-thread
 * EventBus events fill backBonePojoList and businessType, and approve reads both, so those events
 * have to arrive before the user approves. For the nurture update pages, updateLead checks the
 * fragment's inputs and posts a save, and only its success callback, backboneSuccess, runs the
 * normal approval through Myapprove. Failed requests and failed checks clear isDisableButton so
 * the user can try again.
 */
package com.example.xiaojin20135.topsprosys.mms;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.mms.fragment.MmsBaseApproveFrament;
import com.example.xiaojin20135.topsprosys.mms.fragment.MmsBaseViewPagerFragment;
import com.example.xiaojin20135.topsprosys.mms.model.BackBonePojo;
import com.example.xiaojin20135.topsprosys.mms.model.BusinessModel;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;
import com.example.xiaojin20135.topsprosys.util.Valication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MmsApproveActivity extends MmsBaseApproveActivity {
    private String backoneId = "";
    /**
     * Set only by onGetBusinessModelEvent; while it stays empty, approve treats the record as not
     * type "8".
     */
    private String businessType = "";
    /**
     * Backbone records received as events; updateLead takes the first entry whose keyTab matches
     * the tab it needs.
     */
    private List<BackBonePojo> backBonePojoList = new ArrayList<>();

    @Override
    public String getBasePath() {
        return RetroUtil.MMS;
    }

    @Override
    public void initFragment() {
        // Cleared on every setup, so any BackBonePojo events received before this call are dropped
        // and only later ones count.
        backBonePojoList.clear();
        opinion = (EditText) findViewById(R.id.approve_opition_ET);
        approve_btn = (Button) findViewById(R.id.approve_btn);
        un_approve_btn = (Button) findViewById(R.id.un_approve_btn);

        String strAppOpinion = "";
        // dataMap must hold a state entry, because toString is called on it. State "1.0" keeps the
        // editable opinion and prefills it. Any other state removes the input and both buttons and
        // passes the stored opinion to the fragment as approvalOpinionInfo.
        if ("1.0".equals(dataMap.get("state").toString())) {
            if (dataMap.get("approvalopinion") != null && !dataMap.get("approvalopinion").toString().equals("")) {
                opinion.setText(dataMap.get("approvalopinion").toString());
            }
            getWindow().setSoftInputMode(WindowManager.LayoutParams
                    .SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        } else {
            if (dataMap.get("approvalopinion") != null && !dataMap.get("approvalopinion").toString().equals("")) {

                strAppOpinion = dataMap.get("approvalopinion").toString();
            }

            CommonUtil.deleteView(opinion);
            CommonUtil.deleteView(approve_btn);
            CommonUtil.deleteView(un_approve_btn);
        }
        Bundle bundle = new Bundle();
        bundle.putString("methodName", mobileDataAction);
        bundle.putString("sourceId", sourceId);
        bundle.putString("approvalOpinionInfo", strAppOpinion);
        bundle.putString("state", dataMap.get("state").toString());
        bundle.putString("basePath", getBasePath());
        // A null or empty mobileForm leaves fragment unchanged, which is null on first use, so the
        // unsupported-form dialog below is shown.
        if (mobileForm != null && mobileForm.length() > 0) {
            fragment = getFragment(mobileForm);
        }
        setTitleText(getTitle(mobileForm));
        if (fragment != null) {
            // These flags reach the fragment only while the record is pending. nurtureUpdatePage
            // gets one key, and both chance pages share the nurtureChanceUpdatePage key.
            if (mobileForm.equals("nurtureUpdatePage") && dataMap.get("state").toString().equals("1.0")) {
                bundle.putString("nurtureUpdatePage", "1");
            }
            if ((mobileForm.equals("nurtureChanceUpdatePage") || mobileForm.equals("nurtureChanceChangeUpdatePage")) && dataMap.get("state").toString().equals("1.0")) {
                bundle.putString("nurtureChanceUpdatePage", "1");
            }
            fragment.setArguments(bundle);
            showDetailInfo(fragment);
        } else {
            // No fragment matches this form: a dialog that cannot be cancelled, whose only button
            // closes the activity.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setCancelable(false);
            builder.setMessage(R.string.un_code);
            builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    closeActivity();
                }
            });
            builder.show();
        }

    }

    @Override
    public void approve() {
        // Business type "8" always takes the plain approval. Otherwise nurtureUpdatePage saves
        // lead data (type 1) and the two chance pages save chance data (type 2) before approving.
        // Example: businessType "" with mobileForm "nurtureChanceChangeUpdatePage" goes to
        // updateLead(2).
        if (!businessType.equals("8")) {
            if (mobileForm.equals("nurtureUpdatePage")) {
                updateLead(1);
            }else if (mobileForm.equals("nurtureChanceUpdatePage") || mobileForm.equals("nurtureChanceChangeUpdatePage")) {
                updateLead(2);
            } else {
                super.approve();
            }
        } else {
            super.approve();
        }
    }


    /**
     * Checks the gardener contact and each authorization row, builds the save payload, and posts
     * it to the lead endpoint when the type is 1 or the chance endpoint for any other value.
     * Approval itself waits for backboneSuccess. fragment is cast to both MmsBaseApproveFrament
     * and MmsBaseViewPagerFragment, so it must be usable as each.
     */
    public void updateLead(final int approveType) {
        if (TextUtils.isEmpty((((MmsBaseApproveFrament) fragment).nurtureUpdateClick.getText()))) {
            showAlertDialog(this, ((MmsBaseApproveFrament) fragment).nurtureUpdateClick.getHint().toString());
            isDisableButton = false;
        } else if (TextUtils.isEmpty(((MmsBaseApproveFrament) fragment).nurtureUpdateMobile.getText())) {
            showAlertDialog(this, ((MmsBaseApproveFrament) fragment).nurtureUpdateMobile.getHint().toString());
            isDisableButton = false;
        } else if (!Valication.isMobileNew(((MmsBaseApproveFrament) fragment).nurtureUpdateMobile.getText().toString())) {
            showAlertDialog(this, "手机号码格式错误");
            isDisableButton = false;
        } else {
            Map<String, Object> mapObject = new HashMap<>();
            // Every row in mMapList needs both edt and dept_authorization_code; the first
            // incomplete row stops the whole save.
            for (Map map : ((MmsBaseViewPagerFragment) fragment).mMapList) {
                if (CommonUtil.isDataNull(map, "edt").equals("") || CommonUtil.isDataNull(map, "dept_authorization_code").equals("")) {
                    showAlertDialog(this, "请完善授权部门以及岗位信息");
                    isDisableButton = false;
                    return;
                }
            }
            mapObject.put("gardenercode", ((MmsBaseApproveFrament) fragment).gardenercode);
            mapObject.put("gardenername", ((MmsBaseApproveFrament) fragment).gardenername);

            mapObject.put("gardenertel", ((MmsBaseApproveFrament) fragment).nurtureUpdateMobile.getText().toString());
            List<Map<String, Object>> list = new ArrayList<>();
            // One authorization entry is built per coddMap key. The key is the department
            // authorization code, and the mapped value supplies id, post codes, ltc_type and
            // backbone_id.
            for (String key : ((MmsBaseViewPagerFragment) fragment).coddMap.keySet()) {
                Map map = ((MmsBaseViewPagerFragment) fragment).coddMap.get(key);
                Map<String, Object> ourPostAuthorizationAO = new HashMap<>();
                ourPostAuthorizationAO.put("dept_authorization_code", key);
                ourPostAuthorizationAO.put("id", map.get("id"));
                ourPostAuthorizationAO.put("post_code", map.get("codes"));
                ourPostAuthorizationAO.put("ltc_type", CommonUtil.isDataNull(map, "ltc_type"));
                ourPostAuthorizationAO.put("backbone_id", CommonUtil.isBigDecimalNull(map, "backbone_id"));
                list.add(ourPostAuthorizationAO);
            }
            mapObject.put("gardenertel", ((MmsBaseApproveFrament) fragment).nurtureUpdateMobile.getText().toString());
            // JSON.toJSON turns the list into a fastjson array object, not a string.
            mapObject.put("ourPostAuthorizationList", JSON.toJSON(list));
            if (approveType == 1) {
                // Only the first BackBonePojo tagged leadBackBoneTab supplies backboneid; if none
                // has arrived yet, the save is refused just below.
                for (BackBonePojo backBonePojo : backBonePojoList) {
                    if (backBonePojo.getKeyTab().equals("leadBackBoneTab")) {
                        mapObject.put("backboneid", backBonePojo.getId());
                        break;
                    }
                }
                if (mapObject.get("backboneid") == null) {
                    showAlertDialog(this, "线索id不能为空");
                    isDisableButton = false;
                    return;
                }
                // backboneSuccess is named as the callback for a successful save.
                HttpPostData(RetroUtil.MMS+"ltc/leadbackbone/doApprovalSave", "backboneSuccess", mapObject);
            } else {
                for (BackBonePojo backBonePojo : backBonePojoList) {
                    // Same lookup as for leads, but keyed on chanceBackTab.
                    if (backBonePojo.getKeyTab().equals("chanceBackTab")) {
                        mapObject.put("backboneid", backBonePojo.getId());
                        break;
                    }
                }
                if (mapObject.get("backboneid") == null) {
                    showAlertDialog(this, "机会点id不能为空");
                    isDisableButton = false;
                    return;
                }
                HttpPostData(RetroUtil.MMS+"ltc/chancebackbone/doApprovalSave", "backboneSuccess", mapObject);
            }
        }
    }

    /**
     * Calls Myapprove, which reaches ApproveActivity.approve directly and skips this class's
     * approve override, so updateLead is not entered again.
     */
    public void backboneSuccess(ResponseBean flag) {
        Myapprove();
    }

    @Override
    public void requestError(ResponseBean bean) {
        // The base shows the message and re-enables both buttons; clearing isDisableButton then
        // lets another attempt start.
        super.requestError(bean);
        isDisableButton = false;
    }

    //注册者执行的方法
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetStickyEvent(BackBonePojo mapList) {
        // Each event is appended, so repeated events pile up, and updateLead uses only the first
        // match for each tab.
        backBonePojoList.add(mapList);
    }

    //注册者执行的方法
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetBusinessModelEvent(BusinessModel mapList) {
        // A later event overwrites the earlier business type.
        businessType = mapList.getBusiness_type();
    }


    /**
     * Success callback of the approval PUT sent in tryDo: returns RESULT_OK to the caller and
     * closes.
     */
    public void loadDataSuccessActivity(ResponseBean bean) {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Always opens MmsApprovalProgressActivity and never calls super, so the base ErCostApply
        // branch is never used here.
        if (item.getItemId() == R.id.menu_item_common_title) {
            Intent it = new Intent(MmsApproveActivity.this, MmsApprovalProgressActivity.class);
            it.putExtra("sourceId", sourceId);
            it.putExtra("sourceType", CommonUtil.isDataNull(dataMap, "sourcetype"));
            startActivity(it);
        }
        return true;
    }


}
