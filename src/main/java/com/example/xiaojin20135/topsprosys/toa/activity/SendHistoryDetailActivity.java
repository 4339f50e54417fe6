/*
 * Shows one express application record passed in from the list screen, reusing the approval base
 * screen but removing its opinion field and approve and reject buttons so the page is read-only.
 * loadData reads the record map from the intent and decides whether the scan button stays visible.
 * It then turns the numeric id into plain text, used both as the approval instance id and as the
 * source id. Tapping the scan button sends that id to the QR-code endpoint. The reply arrives in
 * toaMobileExpressApply_mobileLoadQRcode, named by the action string sent with the request, which
 * draws the returned data as a QR bitmap and shows it in a dialog. The menu item opens the
 * approval progress screen for the same source id.
 */
package com.example.xiaojin20135.topsprosys.toa.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.baseActivity.BaseApproveActivity;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.hmsscankit.WriterException;
import com.huawei.hms.ml.scan.HmsBuildBitmapOption;
import com.huawei.hms.ml.scan.HmsScan;
import com.shehuan.nicedialog.BaseNiceDialog;
import com.shehuan.nicedialog.NiceDialog;
import com.shehuan.nicedialog.ViewConvertListener;
import com.shehuan.nicedialog.ViewHolder;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

public class SendHistoryDetailActivity extends BaseApproveActivity {


    @Override
    public String getBasePath() {
        return RetroUtil.toaUrl;
    }

    @Override
    protected void loadData() {
        // The map is the row that SendHistoryListActivity puts under the "map" extra when a list
        // item is tapped.
        dataMap = (Map) getIntent().getSerializableExtra("map");

        BigDecimal bigDecimal = new BigDecimal(0);
        sourceId = "";

    //    只有 state 为 9 时才显示扫码
        if(((Double)dataMap.get("state")).doubleValue() !=9d){
            // state must be present as a Double: a missing value fails on doubleValue() and any
            // other type fails the cast, before the button is touched.
            btnScan.setVisibility(View.INVISIBLE);
        }
    //    express_type 为 3 时不显示扫码
        if(CommonUtil.isDataNull(dataMap,"express_type").equals("3")){
            // Both checks only hide the button and neither shows it again, so it stays visible
            // only when state is 9 and express_type is not "3".
            btnScan.setVisibility(View.INVISIBLE);
        }


        // Turns a Double's text into plain digits, e.g. "1.2E7" becomes "12000000" and "123.0"
        // becomes "123". Both ids below get this same string.
        bigDecimal = new BigDecimal(dataMap.get("id").toString()).stripTrailingZeros();
        /**审核实例ID*/
        approvalNodeInstanceId = bigDecimal.toPlainString();
        sourceId = bigDecimal.toPlainString();

        /**审核操作类型 */
        approvalAction = "";
        // The list screen passes toaMobileExpressApply_loadMobilePageInfo here.
        mobileDataAction = getIntent().getStringExtra("url");
        mobileForm ="1";
    }





    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_item_common_title) {
            ///* 查看流程*/
            Intent intent = new Intent(this, ToaApprovalProgressActivity.class);
            // Both extras come from this record, so the progress screen shows the history of the
            // same document.
            intent.putExtra("sourceId", sourceId);
            intent.putExtra("sourceType",CommonUtil.isDataNull(dataMap,"sourcetype"));
            startActivity(intent);
        }
        // Returns true for every item without calling super, so no other menu handling runs.
        return (true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.send_activity_approve;
    }

    @Override
    public void initFragment() {
        super.initFragment();
        // Runs after super.initFragment(), and removing these three views leaves the page without
        // any way to approve or reject.
        CommonUtil.deleteView(opinion);
        CommonUtil.deleteView(approve_btn);
        CommonUtil.deleteView(un_approve_btn);
    }

    @Override
    public String getTitle(String title) {
        return "单据详情";
    }

    /**
     * Package-visible so SendHistoryDetailActivity_ViewBinding can assign it from R.id.btn_scan.
     */
    Button btnScan;

    private void tryTogetScan(){
        Map map  = new HashMap();
        // Uses the sourceId set in loadData, so a scan before loadData has run would send an empty
        // id.
        map.put("id",sourceId);
        tryToGetData(RetroUtil.toaUrl + RetroUtil.toaMobileExpressApply_mobileLoadQRcode,"toaMobileExpressApply_mobileLoadQRcode",map);
    }


    /**
     * Only a successful result is handled, so a failed result shows nothing.
     */
    public void toaMobileExpressApply_mobileLoadQRcode(ResponseBean responseBean){
        if(responseBean.getActionResult().getSuccess()){
            HmsBuildBitmapOption createOption = new HmsBuildBitmapOption.Creator()
                    .setBitmapBackgroundColor(ContextCompat.getColor(this, R.color.transparent))
                    .setBitmapColor(ContextCompat.getColor(this, R.color.black))
                    .create();
            try {
                // The whole data map of the reply is serialized to JSON and encoded as a 550 by
                // 550 pixel QR code.
                Bitmap bitmap = ScanUtil.buildBitmap(JSON.toJSONString(responseBean.getDataMap()), HmsScan.QRCODE_SCAN_TYPE, 550, 550, createOption);
                // The bitmap is shown 200 ms later through btnScan's message queue, so showQRcode
                // runs on the main thread.
                btnScan.postDelayed(()->{     showQRcode(bitmap); },200);
            } catch (WriterException e) {
                showToast(this,"二维码生成失败");
            }
        }

    }



    public void showQRcode(Bitmap  bitmap){

        // The dialog closes through its close view or a tap outside it, since setOutCancel is
        // true.
        NiceDialog.init()
                .setLayoutId(R.layout.scan_code_dialog)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, final BaseNiceDialog dialog) {
                        ImageView qrcIcon = holder.getView(R.id.qrc_icon);
                        qrcIcon.setImageBitmap(bitmap);
                        holder.getView(R.id.close).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });


                    }
                })
                .setDimAmount(0.5f)
                .setGravity(Gravity.CENTER)
                .setOutCancel(true)
                .setWidth(300)
                .setHeight(300)
                .setAnimStyle(R.style.EnterExitAnimation)
                .show(getSupportFragmentManager());
    }


    /**
     * Called by the view binding on debounced clicks of btn_scan.
     */
    public void onViewClicked()
    {
        tryTogetScan();
    }
}
