/*
 * Shows a read-only detail page for one delivery record passed in the intent as "dataMap", and
 * lets the user approve or reject it. onCreate loads three key arrays and pairs each with a
 * section layout. showData then normalizes some values and inflates one label/value row per key.
 * The record's "id" becomes qry_sourceId, which approve sends together with the approval tag and
 * the typed opinion. loadDataSuccess closes the page with RESULT_OK on success. When the delivery
 * state is "7" and attachments exist, a menu item opens their images in an image browser.
 */
package com.example.xiaojin20135.topsprosys.logistics.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.xiaojin20135.basemodule.activity.ToolBarActivity;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.logistics.util.ReceiptInfo;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;
import com.example.xiaojin20135.topsprosys.util.SingleClick;
import com.example.xiaojin20135.basemodule.image.view.ImageBrowseActivity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class LogisApprovalDetailActivity extends ToolBarActivity{

    private String[] productClientArr;
    private String[] delieverInfoArr;
    private String[] delieverBaseinfoArr;

    /**
     * Parallel lists: keys at index i are rendered into the layout at index i, so they are filled
     * in the same order.
     */
    private ArrayList<String[]> titleList = new ArrayList<>();
    private ArrayList<LinearLayout> layList = new ArrayList<>();
    private Map dataMap;

    private LinearLayout product_client_ll, deliever_info_ll, deliever_baseinfo_ll;

    /**
     * These three fields are written directly by LogisApprovalDetailActivity_ViewBinding, so they
     * cannot be private, and they are null again after its unbind.
     */
    EditText approveOpitionET;
    Button unApproveBtn;
    Button approveBtn;
    /**
     * Record id as text, set at the end of onCreate; approve sends it as "ids".
     */
    private String qry_sourceId="";
    /**
     * Download URLs built in onCreateOptionsMenu, one per attachment in list order, and handed to
     * the image browser.
     */
    private ArrayList<String> imageLsit = new ArrayList<>();
    private ArrayList<Map<String, Object>> attachmentlist = new ArrayList<>();
    @Override
    protected void initEvents() {

    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(R.string.detailInfo);
        productClientArr = getResources().getStringArray(R.array.product_client_arr);
        delieverInfoArr = getResources().getStringArray(R.array.deliever_info_arr);
        delieverBaseinfoArr = getResources().getStringArray(R.array.deliever_baseinfo_arr);
        // The caller must put a serializable Map under "dataMap"; the next line and every later
        // step dereference it.
        dataMap = (Map)getIntent().getSerializableExtra("dataMap");
        Log.d(TAG, "dataMap = " +dataMap.toString());
        titleList.add(productClientArr);
        titleList.add(delieverInfoArr);
        titleList.add(delieverBaseinfoArr);

        // Added by current value, so initView must have assigned these layouts before this point
        // or showData's addView fails.
        layList.add(product_client_ll);
        layList.add(deliever_info_ll);
        layList.add(deliever_baseinfo_ll);
        showData();
        qry_sourceId =CommonUtil.isBigDecimalNull(dataMap,"id");
    }

    @Override
    protected void initView() {
        product_client_ll = (LinearLayout)findViewById(R.id.product_client_ll);
        deliever_info_ll = (LinearLayout)findViewById(R.id.deliever_info_ll);
        deliever_baseinfo_ll = (LinearLayout)findViewById(R.id.deliever_baseinfo_ll);

    }

    /**
     * Normalizes display values in place. A deliverdate longer than 10 characters keeps only its
     * first 10, e.g. a 19-character date-time is cut to its date. Every "T" in receiptdate and
     * docdate becomes a space. num, expected as a Double, becomes its truncated int, e.g. 4.0
     * becomes 4 and 2.9 becomes 2.
     */
    private void resolveData(){
        if(dataMap.get("deliverdate") != null && dataMap.get("deliverdate").toString().length() > 10){
            String time = dataMap.get("deliverdate").toString().substring(0, 10);
            dataMap.put("deliverdate", time);
        }
        if(dataMap.get("receiptdate") != null && !"".equals(dataMap.get("receiptdate").toString())){
            dataMap.put("receiptdate", dataMap.get("receiptdate").toString().replace("T", " "));
        }
        if(dataMap.get("num") != null && !"".equals(dataMap.get("num"))){
            BigDecimal decimal = BigDecimal.valueOf((Double)dataMap.get("num"));
            dataMap.put("num", decimal.intValue());
        }
        if(dataMap.get("docdate") != null && !"".equals(dataMap.get("docdate").toString())){
            dataMap.put("docdate", dataMap.get("docdate").toString().replace("T", " "));
        }
    }

    /**
     * Unlike the other detail pages, labels come from ReceiptInfo.RECEIPT_INFO.getDisName(key)
     * rather than from string resources. A key absent from the map shows an empty value, and a
     * null key array skips its whole section.
     */
    private void showData(){
        resolveData();
        for(int i = 0; i < titleList.size(); i++){
            final  String[] arr = titleList.get(i);
            LinearLayout ll = layList.get(i);
            if (arr == null) continue;
            for(int j = 0; j < arr.length; j++){
                LinearLayout normal_view= (LinearLayout) getLayoutInflater().inflate(R.layout.item_normal_textview,null);
                TextView tv_title = (TextView)normal_view.findViewById(R.id.tv_left_title);
                ViewGroup.LayoutParams params = tv_title.getLayoutParams();
                // A fixed label width keeps values aligned across every row.
                params.width =(int) getResources().getDimension(R.dimen.left_title_13);
                tv_title.setLayoutParams(params);
                tv_title.setText(ReceiptInfo.RECEIPT_INFO.getDisName(arr[j]));
                TextView tv_value = (TextView) normal_view.findViewById(R.id.tv_value);
                tv_value.setText(dataMap.get(arr[j]) == null ? "" : dataMap.get(arr[j]).toString());
                ll.addView(normal_view);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The check uses String.equals, so it matches only the text "7", not a numeric state. The
        // attachment list is assumed to hold maps that each carry an "id".
        if ("7".equals(dataMap.get("deliverystate")) && dataMap.get("attachmentlist") != null) {
                attachmentlist = ((ArrayList<Map<String, Object>>) dataMap.get("attachmentlist"));
            // With no attachments the menu stays empty and no image item is offered.
            if(attachmentlist.size() == 0){
                return true;
            }

            // Item id 1 is what onOptionsItemSelected checks. The title shows the attachment
            // count, e.g. three attachments give "图片(3)".
            menu.add(0, 1, 0, "图片(" + attachmentlist.size() + ")").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            // Cleared first so that rebuilding the menu does not append duplicate URLs.
            imageLsit.clear();
            for (int i = 0; i  < attachmentlist.size(); i++){
                // Each URL is the base path, the attachment download action and the attachment's
                // id as the attachmentId query parameter.
                imageLsit.add(RetroUtil.LIURL + RetroUtil.cboAttachment_download + ".action?attachmentId=" + CommonUtil.isBigDecimalNull(attachmentlist.get(i),"id"));
            }
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the image item (id 1) is handled here; every item still goes on to the superclass.
        if(item.getItemId() == 1){
            showImage();
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    protected void onResume() {
        super.onResume();
    }

    private void showImage(){
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("imageList", imageLsit);
        Log.d(TAG, "imageLsit = " + imageLsit.toString());
        // Opens the browser at the first image, loading from the network.
        bundle.putInt("index", 0);
        bundle.putBoolean("fromNet", true);
        bundle.putBoolean("enableLongClick", true);
        canGo(ImageBrowseActivity.class, bundle);
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_approval_logis;
    }


    @SingleClick
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.un_approve_btn:
                approve("2");
                break;
            case R.id.approve_btn:
                approve("1");
                break;
        }
    }
    /**
     * approveType is "1" to approve and "2" to reject, as chosen in onViewClicked. The request is
     * sent through tryToGetData, and its reply arrives in loadDataSuccess.
     */
    public void approve(String approveType) {
        HashMap<String, Object> paramsMap = new HashMap<>();
        //单号ID
        paramsMap.put("ids", qry_sourceId);
        paramsMap.put("approvalTag", approveType);
        paramsMap.put("approvalOption", approveOpitionET.getText().toString());
        String url = RetroUtil.LIURL + RetroUtil.liDeliveryPlan_batchApproval;
        tryToGetData(url, paramsMap);
    }

    @Override
    public void loadDataSuccess(Object data) {
        super.loadDataSuccess(data);
        ResponseBean result = (ResponseBean) data;
        // Boolean.TRUE.equals treats a null success flag as failure.
        if (Boolean.TRUE.equals(result.getActionResult().getSuccess())) {
            Toast.makeText(this, "成功", Toast.LENGTH_SHORT).show();
            // RESULT_OK tells the launching screen that the record was processed before this page
            // closes.
            setResult(RESULT_OK);
            finish();
        } else {
            Toast.makeText(this, "失败", Toast.LENGTH_SHORT).show();
        }
    }
}
