/*
 * Shows the details of one logistics delivery-plan record passed in by the caller, lets the user
 * view its image attachments, and submits an approve or reject decision for it. onCreate loads
 * three arrays of field keys and pairs each array with a section layout. It then rewrites a few
 * values in the record map and inflates one title/value row per key. The record's id is kept for
 * submission. Both buttons go through approve, and loadDataSuccess reads the server's reply.
 */
package com.example.xiaojin20135.topsprosys.scrmf.activity;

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
import com.example.xiaojin20135.topsprosys.scrmf.util.ReceiptInfo;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;
import com.example.xiaojin20135.topsprosys.util.SingleClick;
import com.example.xiaojin20135.basemodule.image.view.ImageBrowseActivity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * 物流计划审批详情
 */

public class LogisApprovalDetailActivity extends ToolBarActivity {

    private LinearLayout product_client_ll;//产品客户信息
    private LinearLayout deliever_info_ll;//交付信息
    private LinearLayout deliever_baseinfo_ll;//单据基础信息
    /**
     * Field keys for each section, read from string-array resources; each key is both the lookup
     * in dataMap and the name passed to ReceiptInfo for the row title.
     */
    private String [] productClientArr;
    private String [] delieverInfoArr;
    private String [] delieverBaseinfoArr;
    /**
     * Record received from the caller; resolveData rewrites some of its values in place before
     * they are shown.
     */
    private Map dataMap;
    /**
     * Kept in step with layList: the key array at index i fills the layout at index i, so both
     * lists must be appended in the same order.
     */
    private ArrayList<String[]> titleList = new ArrayList<>();
    private ArrayList<LinearLayout> layList = new ArrayList<>();

    @Override
    protected void loadData() {

    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(R.string.detailInfo);
        productClientArr = getResources().getStringArray(R.array.product_client_arr);
        delieverInfoArr = getResources().getStringArray(R.array.deliever_info_arr);
        delieverBaseinfoArr = getResources().getStringArray(R.array.deliever_baseinfo_arr);
        // The record extra must be present; without it the next line fails.
        dataMap= (Map) getIntent().getSerializableExtra("dataMap");
        Log.d(TAG, "dataMap = " + dataMap.toString());
        titleList.add(productClientArr);
        titleList.add(delieverInfoArr);
        titleList.add(delieverBaseinfoArr);
        // These layouts must already have been looked up by initView, or showData gets null
        // containers.
        layList.add(product_client_ll);
        layList.add(deliever_info_ll);
        layList.add(deliever_baseinfo_ll);
        showData();

        // Kept for approve, which sends it as the ids parameter.
        qry_sourceId = CommonUtil.isBigDecimalNull(dataMap, "id");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_approval_logis;
    }

    @Override
    protected void initView() {
        product_client_ll = (LinearLayout) findViewById(R.id.product_client_ll);
        deliever_info_ll = (LinearLayout) findViewById(R.id.deliever_info_ll);
        deliever_baseinfo_ll = (LinearLayout) findViewById(R.id.deliever_baseinfo_ll);
    }

    /**
     * Reformats display values in dataMap: a deliverdate longer than 10 characters keeps only its
     * first 10, the T in receiptdate and docdate becomes a space, and num is cut to a whole
     * number.
     */
    private void resolveData(){

        if (dataMap.get("deliverdate") != null){
            if(dataMap.get("deliverdate").toString().length()>10){
                String amendDate = dataMap.get("deliverdate").toString().substring(0,10);
                dataMap.put("deliverdate",amendDate);
            }

        }
        if (dataMap.get("receiptdate")!=null && !"".equals(dataMap.get("receiptdate").toString())){
            String amendDate = dataMap.get("receiptdate").toString().replace("T"," ");
            dataMap.put("receiptdate",amendDate);
        }
        if (dataMap.get("num") != null){
            // num must arrive as a Double; intValue truncates, so 2.7 becomes 2 and 3.0 becomes 3.
            BigDecimal amendNum = BigDecimal.valueOf((double) dataMap.get("num"));
            dataMap.put("num",amendNum.intValue());
        }
        if (dataMap.get("docdate")!=null && !"".equals(dataMap.get("docdate").toString())){
            String amendDate = dataMap.get("docdate").toString().replace("T"," ");
            dataMap.put("docdate",amendDate);
        }
    }
    /**
     * For each section, inflates one row per key; a key absent from dataMap or mapped to null
     * shows an empty value.
     */
    private void showData(){
        resolveData();
        for (int i =0; i < titleList.size(); i++){
            String [] groupNames = titleList.get(i);
            LinearLayout ll = layList.get(i);
            if (groupNames!=null){
                for (int j = 0; j< groupNames.length; j++){
                    LinearLayout item = (LinearLayout) getLayoutInflater().inflate(R.layout.item_normal_textview, null);
                    TextView tvTitle = item.findViewById(R.id.tv_left_title);
                    ViewGroup.LayoutParams params = tvTitle.getLayoutParams();
                    // Fixes the title column width so values line up across rows.
                    params.width = (int) getResources().getDimension(R.dimen.left_title_13);//设置左边标题宽度
                    tvTitle.setLayoutParams(params);
                    tvTitle.setText(ReceiptInfo.RECEIPT_INFO.getDisName(groupNames[j]));//设置标题
                    TextView tvValue = item.findViewById(R.id.tv_value);//对应标题的value
                    tvValue.setText(dataMap.get(groupNames[j])==null? "" : dataMap.get(groupNames[j]).toString());
                    ll.addView(item);
                }
            }
        }
    }
    /**
     * Download URLs for the attachments, filled by onCreateOptionsMenu and handed to the image
     * viewer.
     */
    private ArrayList<String> imageLsit = new ArrayList<>();//图片列表，用于显示图片
    private ArrayList<Map> attachmentlist = new ArrayList<>();

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The image item appears only when deliverystate is the string "7" and there is at least
        // one attachment; its label carries the count, so three attachments give "图片(3)".
        if ("7".equals(dataMap.get("deliverystate"))){
            if (dataMap.get("attachmentlist")!=null){
                attachmentlist = (ArrayList<Map>) dataMap.get("attachmentlist");
                if (attachmentlist.size() == 0){
                    return true;
                }else {
                    CharSequence charSequence = "图片("  + attachmentlist.size()+")";
                    MenuItem addMenu = menu.add(Menu.NONE, 1, Menu.NONE,charSequence); //添加MenuItem
                    addMenu.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);//显示方式：永远显示
                    // Cleared first because the menu can be created again, which would otherwise
                    // repeat URLs.
                    imageLsit.clear();
                    for (int i = 0; i < attachmentlist.size(); i++){
                        // Each URL asks the download action for one attachment by its id.
                        String url = RetroUtil.SCRMF + RetroUtil.cboAttachment_download + ".action?attachmentId=" + CommonUtil.isBigDecimalNull(attachmentlist.get(i),"id");
                        imageLsit.add(url);
                    }
                }
            }
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            // Id 1 is the image item added in onCreateOptionsMenu.
            case 1:
                showImage();
                break;
            default:
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    //查看图片
    private void showImage(){
        // Opens the image browser at the first image, loading from the network with long-press
        // enabled.
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("imageList",imageLsit);
        Log.d(TAG, "imageLsit = " + imageLsit.toString());
        bundle.putInt("index",0);
        bundle.putBoolean("fromNet",true);
        bundle.putBoolean("enableLongClick",true);

        canGo(ImageBrowseActivity.class,bundle);
    }

    /**
     * Stays empty until onCreate reads the record's id.
     */
    private String qry_sourceId = "";

    @SingleClick
    @OnClick({R.id.un_approve_btn, R.id.approve_btn})
    public void onViewClicked(View view) {
        // Maps the reject button to approval tag "2" and the approve button to "1".
        switch (view.getId()) {
            case R.id.un_approve_btn:
                //不通过
                approve("2");
                break;
            case R.id.approve_btn:
                //通过
                approve("1");
                break;
        }
    }

    @BindView(R.id.approve_opition_ET)
    EditText approveOpitionET;
    @BindView(R.id.un_approve_btn)
    Button unApproveBtn;
    @BindView(R.id.approve_btn)
    Button approveBtn;

    /**
     * 提交审批意见：
     *
     * @param approvalTag
     */
    @SuppressWarnings("unchecked")
    public void approve(String approvalTag) {
        // Sends the single record id as ids, the tag and the typed opinion, which may be empty, to
        // the batch approval action.
        HashMap paraMap = new HashMap<>();
        paraMap.put("ids", qry_sourceId);
        paraMap.put("approvalTag", approvalTag);
        paraMap.put("approvalOption", approveOpitionET.getText().toString());
        tryToGetData(RetroUtil.SCRMF + RetroUtil.liDeliveryPlan_batchApproval, paraMap);
    }

    @Override
    public void loadDataSuccess(Object data) {
        super.loadDataSuccess(data);
        ResponseBean bean = (ResponseBean) data;
        // A missing success flag counts as failure; on success the caller gets RESULT_OK and this
        // screen closes, otherwise it stays open so the user can try again.
        if (Boolean.TRUE.equals(bean.getActionResult().getSuccess())) {
            Toast.makeText(this, "成功", Toast.LENGTH_SHORT).show();
            setResult(RESULT_OK);
            finish();
        } else {
            Toast.makeText(this, "失败", Toast.LENGTH_SHORT).show();
        }

    }

}
