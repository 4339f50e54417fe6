/*
 * Builds and submits a repair-return application: onCreate calls tryTo, whose response arrives in
 * invRework_mobileLoad (the tag string passed to tryToGetData matches that method's name), which
 * fills defaults, the delivery-type and return-shipping spinners and the audit flow id. The user
 * builds the product list in goods through showDialog, and picker screens report back through
 * onActivityResult by request code (100 for product category, 300 for customer manager). The
 * submit button runs beforSubmit and then submit, which sends the form fields plus goods as JSON.
 * The selection codes, flowId and goodsCode are fields written by callbacks and read at submit
 * time, so the load response must arrive before the spinners or flowId hold anything.
 */
package com.example.xiaojin20135.topsprosys.crm.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xiaojin20135.basemodule.activity.recycle.BaseRecyclerActivity;
import com.example.xiaojin20135.basemodule.listener.DatePickListener;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.activity.CommonLinkListActivity;
import com.example.xiaojin20135.topsprosys.carManage.model.MapWrapper;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.util.BitMapUtils;
import com.example.xiaojin20135.topsprosys.util.DateUtil;
import com.example.xiaojin20135.topsprosys.util.MyDatePickDialog;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;
import com.example.xiaojin20135.topsprosys.util.SingleClick;
import com.example.xiaojin20135.topsprosys.util.Valication;
import com.google.gson.Gson;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * @aboutContent : 返修申报
 */
public class FanXiuApplyActivity extends BaseRecyclerActivity<Map> {
    @BindView(R.id.et_kehu_manager_click)
    EditText etKehuManagerClick;
    @BindView(R.id.j_et_deliver_no)
    EditText jEtDeliverNo;
    @BindView(R.id.j_spinner)
    Spinner jSpinner;
    @BindView(R.id.j_et_phone)
    EditText jEtPhone;
    @BindView(R.id.j_et_mobile)
    EditText jEtMobile;
    @BindView(R.id.j_et_jjr_name)
    EditText jEtJjrName;
    @BindView(R.id.j_et_address)
    EditText jEtAddress;
    @BindView(R.id.j_et_company)
    EditText jEtCompany;
    @BindView(R.id.h_ishuiji_spinner)
    Spinner hIshuijiSpinner;
    @BindView(R.id.h_et_day)
    EditText hEtDay;
    @BindView(R.id.h_et_nam)
    EditText hEtNam;
    @BindView(R.id.h_et_phone)
    EditText hEtPhone;
    @BindView(R.id.h_et_mobile)
    EditText hEtMobile;
    @BindView(R.id.h_et_address)
    EditText hEtAddress;
    @BindView(R.id.h_et_company)
    EditText hEtCompany;
    @BindView(R.id.descrip)
    EditText descrip;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.scrollview)
    NestedScrollView scrollview;
    @BindView(R.id.j_tv_name)
    TextView jTvName;
    @BindView(R.id.doc_add)
    TextView docAdd;
    @BindView(R.id.h_et_date_click)
    EditText hEtDateClick;
    /**
     * Its visibility, switched by the return-shipping spinner, decides whether beforSubmit checks
     * the receiver fields at all.
     */
    @BindView(R.id.ishuiji_ll)
    LinearLayout isneedLl;
    @BindView(R.id.j_no)
    EditText jNo;
    SimpleAdapter jAdapter;
    SimpleAdapter isHuiJiAdapter;

    /**
     * Delivery-type options from the load response, with a placeholder inserted at index 0.
     */
    private List jList;
    /**
     * Empty until a real return-shipping option is picked; "0" or empty keeps the receiver section
     * hidden.
     */
    private String isHuiJiCode="";
    /**
     * Delivery-type code; stays empty for the placeholder, and submit then leaves deliveryType
     * out.
     */
    private String jCode="";
    private List isHuiJiList;
    /**
     * Kept as a field, not a local, because onActivityResult writes the picked category name into
     * the currently open dialog.
     */
    private EditText etcatogry;
    /**
     * Map for a product being added; showDialog replaces it on each open, onActivityResult puts
     * the category code into it, and it is appended to goods only when a new entry is confirmed.
     */
    private Map itemmap;
    /**
     * Category code for the dialog being edited; set from the edited product or from the category
     * picker.
     */
    private String goodsCode="";
    /**
     * Backing list for the recycler (shown through showList) and the product lines serialized into
     * lineInfo on submit.
     */
    List<Map>goods=new ArrayList<>();
    /**
     * Id of the first audit flow returned by the load request, sent as auditFlowId.
     */
    private String flowId="";
    /**
     * Customer manager code, filled by the load response or by the user picker (request 300).
     */
    private String kehuCode="";
    @Override
    protected void initItemLayout() {// recycleview
        // Each row uses the product item layout; products exist only locally in goods, never
        // loaded page by page.
        setLayoutResId(R.layout.item_crm_erptgoods);

        setListType(0, true, true, true);
    }

    @Override
    protected void MyHolder(BaseViewHolder ViewHolder, Map map) {
        // Each text comes through CommonUtil.isDataNull, whose result is compared with "" below,
        // so a missing key shows as that value rather than failing.
        ViewHolder.setText(R.id.tv_goods_name,CommonUtil.isDataNull(map,"itemName"));
        ViewHolder.setText(R.id.tv_goods_type_name,CommonUtil.isDataNull(map,"erpItemCategoryName"));
        ViewHolder.setText(R.id.tv_goods_num,CommonUtil.isDataNull(map,"num"));
        ViewHolder.setText(R.id.tv_goods_descrip,CommonUtil.isDataNull(map,"problem"));
        ViewHolder.setText(R.id.tv_goods_remark,CommonUtil.isDataNull(map,"description"));
        ViewHolder.setText(R.id.tv_goods_runtime,CommonUtil.isDataNull(map,"runTime"));
        ViewHolder.setText(R.id.tv_goods_zero,CommonUtil.isDataNull(map,"zero"));
        // BaseViewHolder.setGone takes a visibility flag, so false hides the rework-type row;
        // products added here never carry dispreworkType, so their row stays hidden.
        if(CommonUtil.isDataNull(map,"dispreworkType").equals("")){
            ViewHolder.setGone(R.id.reworType_ll,false);
        }else {
            ViewHolder.setGone(R.id.reworType_ll,true);
        }
        ViewHolder.setText(R.id.tv_goods_reworkType,CommonUtil.isDataNull(map,"dispreworkType"));
    }
    @SingleClick
    @Override
    protected void itemClick(final int i) {

        // Offers delete or edit for the tapped row; i is the position in goods, which is also the
        // displayed list.
        new AlertDialog.Builder(this)
                .setMessage("请选择删除产品或者修改产品信息")
                .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Removing by index and then calling showList again keeps the displayed
                        // rows in step with goods.
                        goods.remove(i);
                        showList(goods);
                    }
                }).setNegativeButton("修改", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Passes the same map object that sits in goods, so the dialog's edits
                        // change the list entry in place.
                        showDialog(goods.get(i));
                    }
                }).show();
    }
    /**
     * Add/edit dialog for one product: a null dataMap means a new product appended to goods,
     * otherwise dataMap is overwritten in place.
     */
    public void showDialog(final Map dataMap){
        View view=getLayoutInflater().inflate(R.layout.crm_dialog_fanxiu_input,null);

        ImageView selectImage=(ImageView)view.findViewById(R.id.selectgoods);
        etcatogry=(EditText)view.findViewById(R.id.et_qry_catogry_click);//产品分类

        final EditText etname=(EditText)view.findViewById(R.id.et_qry_name);//产品名称
        final EditText etnum=(EditText)view.findViewById(R.id.et_qry_nums);//数量
        final EditText etdescrip=(EditText)view.findViewById(R.id.et_qry_descrip);//问题描述
        final EditText etremark=(EditText)view.findViewById(R.id.et_qry_remark);//备注
        final EditText runtime=(EditText)view.findViewById(R.id.et_qry_time);//运行时间
        final EditText zero=(EditText)view.findViewById(R.id.et_qry_isneed);//是否需要清零

         // A fresh map on every open, so confirming a new product never overwrites a map already
         // stored in goods.
         itemmap=new HashMap();
         selectImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Column labels for the picker list (name and combineName); LinkedHashMap keeps
                // them in insertion order.
                Map map=new LinkedHashMap();
                map.put("name","名称");
                map.put("combineName","编号");

                // Query filters sent to the category picker; the values are passed as they stand.
                Map params = new LinkedHashMap();
                params.put("sidx", "CombineName");
                params.put("qry_categorykindNo", "1");
                params.put("selErpItemCategory_keyFlexFieldStr","5");
                params.put("selErpItemCategory_categorySystem","1001407050009731");
                Bundle bundle = new Bundle();
                MapWrapper m = new MapWrapper();
                m.setMap((HashMap) map);
                bundle.putSerializable("map", m);
                bundle.putSerializable("param", (Serializable) params);
                String url = RetroUtil.BASEURL+RetroUtil.erpItemCategory_selectItemCategory;
                bundle.putString("url",url);
                bundle.putString("title","Erp料品");
                // Request code 100 routes the picked category back to onActivityResult, which
                // fills etcatogry and the category code.
                canGoForResult(CommonLinkListActivity.class,100,bundle);
            }
        });

         // Edit mode pre-fills every field from the existing product.
         if (dataMap!=null){
             etname.setText(CommonUtil.isDataNull(dataMap,"itemName"));
             etcatogry.setText(CommonUtil.isDataNull(dataMap,"erpItemCategoryName"));
             etnum.setText(CommonUtil.isDataNull(dataMap,"num"));
             etdescrip.setText(CommonUtil.isDataNull(dataMap, "problem"));
             etremark.setText(CommonUtil.isDataNull(dataMap, "description"));
             runtime.setText(CommonUtil.isDataNull(dataMap, "runTime"));
             zero.setText(CommonUtil.isDataNull(dataMap, "zero"));
             // 编辑时以该产品自身的分类编号为准
             goodsCode=CommonUtil.isDataNull(dataMap, "erpItemCategoryCode");
         }

        // The positive button gets a null listener here and a real one after show, so a failed
        // check leaves the dialog open instead of closing it automatically.
        final AlertDialog mDialog = new AlertDialog.Builder(this)
                .setView(view)
                .setPositiveButton("确定", null)
                .setNegativeButton("取消", null).create();
        mDialog.show();

        // Applied after show so the window exists; the width is 400dp converted to pixels, the
        // height wraps the content.
        mDialog.getWindow().setLayout(BitMapUtils.dip2px(400f, this),ViewGroup.LayoutParams.WRAP_CONTENT);
        Button btn_comfirm = mDialog.getButton(AlertDialog.BUTTON_POSITIVE);
        btn_comfirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Checks stop at the first empty field with a toast; only the remark field may be
                // left blank.
                if(TextUtils.isEmpty(etname.getText())){
                    showToast(FanXiuApplyActivity.this,"请输入产品名称");
                    return;
                }
                if(TextUtils.isEmpty(etcatogry.getText())){
                    showToast(FanXiuApplyActivity.this,"请选择产品分类");
                    return;
                }
                if(TextUtils.isEmpty(etnum.getText())){
                    showToast(FanXiuApplyActivity.this,"请输入产品数量");
                    return;
                }
                if(TextUtils.isEmpty(etdescrip.getText())){
                    showToast(FanXiuApplyActivity.this,"请输入问题描述");
                    return;
                }
                if(TextUtils.isEmpty(zero.getText())){
                    showToast(FanXiuApplyActivity.this,"请输入是否需要清零");
                    return;
                }

                if(TextUtils.isEmpty(runtime.getText())){
                    showToast(FanXiuApplyActivity.this,"请输入运行时间");
                    return;
                }

                // For a new product the category code already sits in itemmap from
                // onActivityResult, so only the typed fields are added before itemmap joins goods.
                if(dataMap==null){
                    itemmap.put("erpItemCategoryName",etcatogry.getText().toString());
                    itemmap.put("itemName",etname.getText().toString());
                    itemmap.put("num",etnum.getText().toString());
                    itemmap.put("problem",etdescrip.getText().toString());//问题描述
                    itemmap.put("description",etremark.getText().toString());
                    itemmap.put("runTime",runtime.getText().toString());
                    itemmap.put("zero",zero.getText().toString());
                    goods.add(itemmap);
                    showList(goods);
                }else{
                    // Editing writes goodsCode back, so the product keeps its old category code
                    // unless a new category was picked.
                    dataMap.put("erpItemCategoryName",etcatogry.getText().toString());
                    dataMap.put("itemName",etname.getText().toString());
                    dataMap.put("num",etnum.getText().toString());
                    dataMap.put("problem",etdescrip.getText().toString());//问题描述
                    dataMap.put("description",etremark.getText().toString());
                    dataMap.put("erpItemCategoryCode",goodsCode);
                    dataMap.put("runTime",runtime.getText().toString());
                    dataMap.put("zero",zero.getText().toString());
                    // The list object itself is unchanged, only one map's contents, so notifying
                    // the adapter is enough.
                    rvAdapter.notifyDataSetChanged();
                }
                mDialog.dismiss();
                // The 500 ms delay gives the list time to lay out its new row before scrolling to
                // the bottom of the form.
                scrollview.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        scrollview.fullScroll(ScrollView.FOCUS_DOWN);
                    }
                },500);
            }
        });

    }

    /**
     * 物品分类点击后返回
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled pickers are ignored; only RESULT_OK results reach the request-code switch.
        if (resultCode == Activity.RESULT_OK) {
            Bundle datas = data.getExtras();
            switch (requestCode) {
                case 300:
                    // The user picker returns code and name as separate extras; the code is kept
                    // for submit, the name is shown.
                    kehuCode=data.getStringExtra("code");
                    String kehuName=data.getStringExtra("name");
                    etKehuManagerClick.setText(kehuName);
                    break;
                case 100:
                    // The category picker returns its row as a map under "data"; name is shown and
                    // combineName is used as the category code.
                    Map map = (Map) datas.get("data");
                    if (map != null) {
                        etcatogry.setText(CommonUtil.isDataNull(map, "name"));

                        goodsCode=CommonUtil.isDataNull(map, "combineName");
                        // itemmap is null until the first dialog opens; in edit mode it is an
                        // unused fresh map, so writing to it does not touch the edited product.
                        if(itemmap!=null){
                            itemmap.put("erpItemCategoryCode",CommonUtil.isDataNull(map, "combineName"));
                        }

                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Asks the server for the form defaults; category comes from the "type" extra the caller put
     * in the intent.
     */
    private void tryTo() {
        Map map=new HashMap();
        map.put("loadType","1");
        map.put("category",getIntent().getStringExtra("type"));
        tryToGetData(RetroUtil.BASEURL + RetroUtil.invRework_mobileLoad, "invRework_mobileLoad",map);
    }

    /**
     * Builds the request map: phones, delivery number and delivery type are added only when
     * filled, while the other fields are always sent, even when empty.
     */
    private void submit() {
        Map map=new HashMap();
        map.put("customerManagerCode",kehuCode);
        map.put("needSendBack",isHuiJiCode);
        map.put("customerManagerName",etKehuManagerClick.getText().toString());
        if(!TextUtils.isEmpty(jEtDeliverNo.getText())){
            map.put("deliveryNo",jEtDeliverNo.getText().toString());
        }
        if(!jCode.equals("")){
            map.put("deliveryType",jCode);
        }
        if(!TextUtils.isEmpty(jEtPhone.getText())){
            map.put("j_UserTel",jEtPhone.getText().toString());
        }
        if(!TextUtils.isEmpty(jEtMobile.getText())){
            map.put("j_UserMobile",jEtMobile.getText().toString());
        }
        map.put("j_UserName",jEtJjrName.getText().toString());
        map.put("j_UserAddress",jEtAddress.getText().toString());
        map.put("j_UserCompany",jEtCompany.getText().toString());
        map.put("customerDay",hEtDay.getText().toString());
        map.put("d_UserName",hEtNam.getText().toString());
        if(!TextUtils.isEmpty(hEtPhone.getText())){
            map.put("d_UserTel",hEtPhone.getText().toString());
        }
        if(!TextUtils.isEmpty(hEtMobile.getText())){
            map.put("d_UserMobile",hEtMobile.getText().toString());
        }
        map.put("d_UserAddress",hEtAddress.getText().toString());
        map.put("d_UserCompany",hEtCompany.getText().toString());
        map.put("description",descrip.getText().toString());
        map.put("auditFlowId",flowId);
        // Every product map in goods, with all its keys, is sent as a single JSON string.
        map.put("lineInfo",new Gson().toJson(goods));
        tryToGetData(RetroUtil.BASEURL + RetroUtil.invRework_mobileSubmit, "invRework_mobileSubmit",map);

    }
    /**
     * On success the form closes; on failure nothing happens here.
     */
    public void invRework_mobileSubmit(ResponseBean bean){
        if(bean.getActionResult().getSuccess()){
            showToast(this,"提交成功");
            finish();
        }
    }
    /**
     * Fills the form from mainTable: customer manager, sender mobile, company and name default
     * from the response, and both spinner lists get a placeholder first entry.
     */
    public void invRework_mobileLoad(ResponseBean bean){
        if(bean.getActionResult().getSuccess()){
            Map map=(Map) bean.getDataMap().get("mainTable");
            etKehuManagerClick.setText(CommonUtil.isDataNull(map,"customerManagerName"));
            kehuCode=CommonUtil.isDataNull(map,"customerManagerCode");
            jEtMobile.setText(CommonUtil.isDataNull(map,"j_UserMobile"));
            jEtCompany.setText(CommonUtil.isDataNull(map,"j_UserCompany"));
            jList=(ArrayList)map.get("listDeliveryType");
            List list=(List)map.get("listAuditFlow");
            isHuiJiList=(ArrayList)map.get("listYesNo");

            // Only the first entry of listAuditFlow is used as the flow id.
            flowId=CommonUtil.isBigDecimalNull((Map) list.get(0),"id");//流程ID
            jTvName.setText(CommonUtil.isDataNull(map,"userName"));
            jEtJjrName.setText(CommonUtil.isDataNull(map,"userName"));

            // One placeholder map object is inserted at index 0 of both lists; its code "-1" is
            // never read because the listeners treat position 0 as no choice.
            Map shouhuoMap=new HashMap();
            shouhuoMap.put("name","请选择");
            shouhuoMap.put("code","-1");
            jList.add(0,shouhuoMap);
            isHuiJiList.add(0,shouhuoMap);
            jAdapter = new SimpleAdapter(this, jList, R.layout.toa_spinner_item_big, new String[]{"name"}, new int[]{R.id.spinner_item});
            jSpinner.setAdapter(jAdapter);
            jSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // toPlainString keeps a numeric code free of exponent notation, e.g. the text
                    // "1.0E7" becomes "10000000".
                    if(position!=0){
                        Map map=(Map)jList.get(position);
                        jCode=new BigDecimal(map.get("code").toString()).toPlainString();
                    }else{
                        jCode="";
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });


            isHuiJiAdapter = new SimpleAdapter(this, isHuiJiList, R.layout.toa_spinner_item_big, new String[]{"name"}, new int[]{R.id.spinner_item});
            hIshuijiSpinner.setAdapter(isHuiJiAdapter);
            hIshuijiSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    if(position!=0){
                        Map map=(Map)isHuiJiList.get(position);
                        isHuiJiCode=new BigDecimal(map.get("code").toString()).toPlainString();
                    }else{
                        isHuiJiCode="";
                    }
                    // Choosing "0" or the placeholder hides the receiver section, which also turns
                    // off its checks in beforSubmit.
                    if(isHuiJiCode.equals("0")||isHuiJiCode.equals("")){
                        isneedLl.setVisibility(View.GONE);
                    }else{
                        isneedLl.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
            // The notice text is rendered as HTML in a dialog after each successful load.
            new AlertDialog.Builder(this).setMessage(Html.fromHtml(CommonUtil.isDataNull(map,"invReworkNotice")))
                    .setPositiveButton("知道了",null).show();
        }
    }

    /**
     * Paging hooks do nothing because the list is driven only by goods through showList.
     */
    @Override
    protected void loadFirstData() {

    }

    @Override
    protected void loadMoreData() {

    }

    @Override
    protected void loadData() {

    }

    @Override
    public void requestError(String error) {
        // Errors are left to the base class handling.
        super.requestError(error);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title comes from the caller's intent extra; the load request starts right away.
        setTitleText(getIntent().getStringExtra("title"));
        tryTo();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fanxiu_apply;
    }

    /**
     * Dismissing progressDialog here keeps it from staying on screen when the activity goes to the
     * background while a request is pending.
     */
    @Override
    protected void onPause() {
        if(progressDialog!=null){
            progressDialog.dismiss();
        }
        super.onPause();
    }

    /**
     * One handler for submit, add product, customer manager picker and arrival-date field.
     */
    @OnClick({R.id.btn_submit, R.id.doc_add,R.id.et_kehu_manager_click,R.id.h_et_date_click})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                // submit runs only after every beforSubmit check passes.
                if(beforSubmit()){
                    submit();
                }
                break;
            case R.id.doc_add:
                showDialog(null);
                break;
            case R.id.et_kehu_manager_click:
                // Single-selection user picker filtered by an organisation code; request 300
                // brings the result to onActivityResult.
                Bundle bundle=new Bundle();
                bundle.putBoolean("multiple",false);
                bundle.putString("selectedUsercodes","");
                String url = RetroUtil.BASEURL+RetroUtil.user_selectUser;
                bundle.putString("url",url);
                Map map=new HashMap();
                map.put("selUser_orgCodeLikeRight","D14203");
                bundle.putSerializable("param",(Serializable)map);
                canGoForResult(CommonUserListActivity.class,300,bundle);
                break;
            case R.id.h_et_date_click://到货日期
                // The field holds only a date, so " 00:00:00" is appended to make a full date-time
                // string for parsing, e.g. "2020-01-05" becomes "2020-01-05 00:00:00".
                Date date = DateUtil.stringToDate(hEtDateClick.getText().toString() + " 00:00:00");
                alertDate(date, hEtDateClick);
                break;
            default:
                break;
        }
    }
    /**
     * Opens a date picker starting at the given date and writes the confirmed date text into
     * editText.
     */
    private void alertDate(Date date, final EditText editText) {
        final MyDatePickDialog myDatePickDialog = new MyDatePickDialog(this, false,date).builder()
                .setCancelable(true)
                .setTitle("选择日期");
        myDatePickDialog.setPositiveButton("确认", new DatePickListener() {
            @Override
            public void onClick(View view) {
                String date = getDateValue();
                editText.setText(date);
                myDatePickDialog.dismiss();
            }
        }).setNegativeButton("取消", new DatePickListener() {
            @Override
            public void onClick(View view) {
                myDatePickDialog.dismiss();
            }
        }).show();
    }
    /**
     * Returns false at the first failed check after showing an alert, so only one message appears
     * at a time.
     */
    public boolean beforSubmit(){

        if(TextUtils.isEmpty(etKehuManagerClick.getText())){
            com.example.xiaojin20135.topsprosys.hr.util.CommonUtil.alertToast(this,"请选择客户经理！");
            return false;
        }
        if(TextUtils.isEmpty(jEtJjrName.getText())){
            com.example.xiaojin20135.topsprosys.hr.util.CommonUtil.alertToast(this,"请输入寄件人姓名！");
            return false;
        }
        // At least one of phone and mobile is required, and each one that is filled must pass its
        // own format check.
        if(TextUtils.isEmpty(jEtPhone.getText())&&TextUtils.isEmpty(jEtMobile.getText())){
            com.example.xiaojin20135.topsprosys.hr.util.CommonUtil.alertToast(this,"寄件人电话和寄件人手机请至少填写一项！");
            return false;
        }
        if(!TextUtils.isEmpty(jEtPhone.getText())&&!Valication.isPhoneNew(jEtPhone.getText().toString())){
            com.example.xiaojin20135.topsprosys.hr.util.CommonUtil.alertToast(this,"寄件人电话格式错误！");
            return false;
        }
        if(!TextUtils.isEmpty(jEtMobile.getText())&&!Valication.isMobileNew(jEtMobile.getText().toString())){
            com.example.xiaojin20135.topsprosys.hr.util.CommonUtil.alertToast(this,"寄件人手机格式错误！");
            return false;
        }

        if(TextUtils.isEmpty(jEtAddress.getText())){
            com.example.xiaojin20135.topsprosys.hr.util.CommonUtil.alertToast(this,"请输入寄件地址！");
            return false;
        }
        if(TextUtils.isEmpty(jEtCompany.getText())){
            com.example.xiaojin20135.topsprosys.hr.util.CommonUtil.alertToast(this,"请输入寄件公司！");
            return false;
        }
        // The return-shipping choice is required even when the receiver section stays hidden.
        if(isHuiJiCode.equals("")){
            com.example.xiaojin20135.topsprosys.hr.util.CommonUtil.alertToast(this,"请选择是否需要回寄！");
            return false;
        }
        // Receiver details are required only when the section is visible, i.e. a return-shipping
        // code other than "0" is chosen.
        if(isneedLl.getVisibility()==View.VISIBLE){
            if(TextUtils.isEmpty(hEtNam.getText())){
                com.example.xiaojin20135.topsprosys.hr.util.CommonUtil.alertToast(this,"请输入收货人姓名！");
                return false;
            }
            if(TextUtils.isEmpty(hEtDay.getText())){
                com.example.xiaojin20135.topsprosys.hr.util.CommonUtil.alertToast(this,"请输入回寄时限！");
                return false;
            }
            if(TextUtils.isEmpty(hEtPhone.getText())&&TextUtils.isEmpty(hEtMobile.getText())){
                com.example.xiaojin20135.topsprosys.hr.util.CommonUtil.alertToast(this,"收货人电话和收货人手机请至少填写一项！");
                return false;
            }
            if(!TextUtils.isEmpty(hEtPhone.getText())&&!Valication.isPhoneNew(hEtPhone.getText().toString())){
                com.example.xiaojin20135.topsprosys.hr.util.CommonUtil.alertToast(this,"收货人电话格式错误！");
                return false;
            }
            if(!TextUtils.isEmpty(hEtMobile.getText())&&!Valication.isMobileNew(hEtMobile.getText().toString())){
                com.example.xiaojin20135.topsprosys.hr.util.CommonUtil.alertToast(this,"收货人手机格式错误！");
                return false;
            }
            if(TextUtils.isEmpty(hEtAddress.getText())){
                com.example.xiaojin20135.topsprosys.hr.util.CommonUtil.alertToast(this,"请输入收货地址！");
                return false;
            }
            if(TextUtils.isEmpty(hEtCompany.getText())){
                com.example.xiaojin20135.topsprosys.hr.util.CommonUtil.alertToast(this,"请输入收货公司！");
                return false;
            }
        }
        // At least one product must be in goods before submitting.
        if(goods==null||goods.size()==0){
            com.example.xiaojin20135.topsprosys.hr.util.CommonUtil.alertToast(this,"请增加产品信息！");
            return false;
        }

        return true;
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.common_menu_title, menu);
        // The shared menu's first item is retitled to "application records".
        menu.getItem(0).setTitle("申请记录");
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        Bundle bundle=new Bundle();
        // Opens the history list with the same title; the event still goes on to the base class.
        if (id == R.id.menu_item_common_title) {
            bundle.putString("title",getIntent().getStringExtra("title"));
            canGo(FanXiuHistoryListActivity.class,bundle);
        }
        return super.onOptionsItemSelected(item);
    }
}
