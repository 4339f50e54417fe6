/*
 * Form for submitting a loan or expense application to the ER service. tryToInit reads id and
 * docType, which loadData sets from the Intent; without them it uses the defaults "" and "7". The
 * server is asked for form data with uiOperateState 1 for a new record, or 2 plus the id when
 * editing. erMobileLoanApply_loadJson fills the flow and cost-type spinners and the default
 * department. For an edit it also restores the saved values and selects the saved flow. flowid,
 * costTypeCode and the department codes are shared fields changed by the spinner listeners and the
 * department picker result, and read when the submit dialog is confirmed.
 */
package com.example.xiaojin20135.topsprosys.er.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.example.xiaojin20135.basemodule.activity.BaseActivity;
import com.example.xiaojin20135.basemodule.activity.ToolBarActivity;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.toa.activity.ToaDeptListActivity;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ErLoanApplayActivity extends ToolBarActivity {
    /**
     * Request code for the department picker, matched again in onActivityResult.
     */
    private static final int REQUEST_DEPECODE = 4;
    //借款姓名
    @BindView(R.id.tv_loanname)
    TextView tv_loanname;
    //借款金额
    @BindView(R.id.et_loanmoney)
    EditText et_loanmoney;
    //借款理由
    @BindView(R.id.et_loanreason)
    EditText et_loanreason;
    //借款说明
    @BindView(R.id.et_description)
    EditText et_description;
    //审批流程
    @BindView(R.id.spin_approval_flow)
    Spinner spin_approval_flow;
    //费用类型
    @BindView(R.id.spin_costtype)
    Spinner spin_costtype;
    /**
     * Starts validation and, if every check passes, the confirm dialog that sends the application.
     */
    @BindView(R.id.btn_submit)
    Button btn_submit;

    /**
     * Shows only the department name; the codes sent with the application are kept in the fields
     * below.
     */
    @BindView(R.id.et_disp_loan_dept)
    EditText et_disp_loan_dept; //借款部门弹出部分

    /*当借款的时候，没有费用类型，此时要将费用类型的ll隐藏了*/
    @BindView(R.id.ll_cost_type)
    LinearLayout ll_cost_type;

    /**
     * Filled from the loaded form data or from the picker; submit is refused while this or
     * deptcode is empty.
     */
    private String orgcode="";  //组织机构编码
    /**
     * Set only by the department picker, so an application sent without using the picker sends an
     * empty deptname, as it does deptautocode.
     */
    private String deptName="";
    private String deptautocode="";
    private String deptcode="";
    /**
     * "7" is the default and carries a cost type; "6" hides the cost type row and leaves costtype
     * out of the request.
     */
    private  String docType="7";
    /**
     * Plain decimal string of the chosen flow id; while empty, submit is blocked.
     */
    private String flowid = "";
    //审批流程集合
    private List<Map<String, String>> approvelList;
    private List<Map<String, String>> costlList;
    private SimpleAdapter approveAdapter;
    //费用类型适配器
    private SimpleAdapter costTypeAdapter;
    private SimpleAdapter loadTypeAdapter;
    /**
     * Empty means a new application; a non-empty value switches loading into edit mode.
     */
    private String id="";  //由id 编辑执行加载
    /**
     * Set only by the cost type spinner listener, so it stays "" until an item is selected.
     */
    private String costTypeCode = ""; //费用类型编码
    private Map dataMap = new HashMap();
    private List<Map<String, String>> loadType = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(getIntent().getStringExtra("title"));
        tryToInit();
    }
    private void tryToInit() {
        //初始化
        Map map = new HashMap();
        if(TextUtils.isEmpty(id)){
            map.put("uiOperateState","1");
        }else{
            map.put("uiOperateState","2");
            map.put("id", id);
        }
        map.put("docType",docType);
        // The reply is dispatched by the name "erMobileLoanApply_loadJson", which must match the
        // handler below.
        tryToGetData(RetroUtil.ErUrl+ RetroUtil.erMobileLoanApply_loadJson, "erMobileLoanApply_loadJson",map);
    }
    /**
     * Replaces dataMap with the server data, then fills the spinners and defaults. For an edit it
     * restores the saved fields and flow, so the edited record's values win over the defaults set
     * first.
     */
    public void erMobileLoanApply_loadJson(ResponseBean data) {
        dataMap = data.getDataMap();
        approvelList = (List<Map<String, String>>) dataMap.get("approvelList");
        if(approvelList != null && approvelList.size()>0){
            Map map = approvelList.get(0);
            // BigDecimal.toPlainString writes ids without exponent notation, so an id of "1.2E3"
            // becomes "1200". This matches the form used in the spinner listener and in the edit
            // match below.
            BigDecimal bd = new BigDecimal(map.get("id").toString());
            flowid = bd.toPlainString();
        }
        if(approvelList != null){
            approveAdapter = new SimpleAdapter(this, approvelList, R.layout.spinner_item,
                    new String[] {"name"}, new int[] {android.R.id.text1});
            spin_approval_flow.setAdapter(approveAdapter);
        }
        //费用类型
        if(docType.equals("7")){
            // For docType "7" the cost type list must be present in the reply, because it is
            // passed straight to the adapter.
            costlList = (List<Map<String, String>>) dataMap.get("costtypeList");
            costTypeAdapter = new SimpleAdapter(this, costlList, R.layout.spinner_item,
                    new String[]{"name"},
                    new int[]{android.R.id.text1});
            spin_costtype.setAdapter(costTypeAdapter);
        }

        tv_loanname.setText(CommonUtil.getTrimString(dataMap,"username"));
        et_disp_loan_dept.setText(CommonUtil.getTrimString(dataMap,"dispdeptcode"));
        deptcode = CommonUtil.getTrimString(dataMap,"deptcode");
        orgcode = CommonUtil.getTrimString(dataMap,"orgcode");
        // The edit branch needs a "flowid" entry in the reply, because it is read without a null
        // check.
        if (id!= null && !"".equals(id)) {
            et_loanreason.setText(CommonUtil.getTrimString(dataMap,"loanreason"));
            et_loanmoney.setText(CommonUtil.getTrimString(dataMap,"loanmoney"));
            et_description.setText(CommonUtil.isDataNullAndView(dataMap,"description",et_description));
            tv_loanname.setText(CommonUtil.getTrimString(dataMap,"username"));
            // flowid is set from the record's "flowid" and matched against the flow ids with the
            // same normalisation. The first match is selected. With no match, the spinner keeps its
            // position while flowid holds the saved flow.
            BigDecimal bd = new BigDecimal(dataMap.get("flowid").toString());
            flowid = bd.toPlainString();
            for(int i = 0; approvelList != null && i < approvelList.size(); i++){
                Map temp = approvelList.get(i);
                BigDecimal bd3 = new BigDecimal(temp.get("id").toString());
                // This local id shadows the field of the same name; the field holding the record
                // id is not changed.
                String id = bd3.toPlainString();
                if(id.equals(flowid)){
                    spin_approval_flow.setSelection(i);
                    break;
                }
            }
        }
    }

    //自定义标题栏
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        //  加载menu文件到布局
        getMenuInflater().inflate(R.menu.common_menu_title, menu);
        //动态设置菜单标题
        menu.getItem(0).setTitle(R.string.apply_record);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Opens the application history with the same title and docType, so the history shows the
        // matching kind of application.
        if (item.getItemId() == R.id.menu_item_common_title) {
            //申请记录
            Bundle bundle = new Bundle();
            bundle.putString("title", getIntent().getStringExtra("title"));
            bundle.putString("docType", docType);
            canGo(ErLoanHistoryActivity.class, bundle);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.er_activity_load_apply;
    }

    @Override
    protected void initView() {
        // The cost type row is hidden only for "6", which agrees with the submit step that leaves
        // costtype out for that type.
        if(docType.equals("6")){
            ll_cost_type.setVisibility(View.GONE);
        }else{
            ll_cost_type.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Closes the form only when the server reports success; on failure the form stays open with
     * its input so the user can try again.
     */
    public void erMobileLoanApply_apply(ResponseBean data) {
        if(data.getActionResult().getSuccess()){
            Toast.makeText(ErLoanApplayActivity.this,"提交成功",Toast.LENGTH_SHORT).show();
             finish();  //直接关闭
        }else{
            Toast.makeText(ErLoanApplayActivity.this,data.getActionResult().getMessage(),Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void initEvents() {
        //提交
        btn_submit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The checks run in order and the first failure shows a toast and returns before
                // any dialog opens. Only presence is checked here, not whether the amount is a
                // valid number.
                if (TextUtils.isEmpty(et_loanmoney.getText())) {
                    Toast.makeText(ErLoanApplayActivity.this, "借款金额不能为空", Toast.LENGTH_LONG).show();
                    return;
                }
                if (TextUtils.isEmpty(et_loanreason.getText())) {
                    Toast.makeText(ErLoanApplayActivity.this, "借款理由不能为空", Toast.LENGTH_LONG).show();
                    return;
                }
                if (TextUtils.isEmpty(flowid)) {
                    Toast.makeText(ErLoanApplayActivity.this, "审批流程不能为空", Toast.LENGTH_LONG).show();
                    return;
                }
                // Both the organisation code and the department code must be set; a name alone is
                // not enough.
                if (TextUtils.isEmpty(orgcode)||TextUtils.isEmpty(deptcode)){
                    Toast.makeText(ErLoanApplayActivity.this, "借款部门不能为空", Toast.LENGTH_LONG).show();
                    return;
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(ErLoanApplayActivity.this, R.style.BDAlertDialog);
                builder.setMessage(R.string.submit_approval_alert);
                builder.setCancelable(true);
                builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The request is built only when the user confirms, so it uses the field
                        // values as they are at that moment.
                        Map<String, Object> parMap = new HashMap<>();
                        parMap.put("flowid",flowid);
                        parMap.put("loanmoney",et_loanmoney.getText().toString());
                        parMap.put("loanreason",et_loanreason.getText().toString());
                        parMap.put("description",et_description.getText().toString());
                        parMap.put("doctype",docType);
                        parMap.put("orgcode",orgcode);
                        parMap.put("deptname",deptName);
                        parMap.put("deptautocode",deptautocode);
                        parMap.put("deptcode",deptcode);
                        // For docType "7", costtype is sent even when it is still "".
                        if(!docType.equals("6")){
                            parMap.put("costtype",costTypeCode);
                        }
                        tryToGetData(RetroUtil.ErUrl+ RetroUtil.erMobileLoanApply_apply, "erMobileLoanApply_apply",parMap,BaseActivity.RequestType.INSERT);
                    }
                });
                builder.setNegativeButton(R.string.cancel, null);
                builder.show();
            }
        });

        //审批项改变事件
        spin_approval_flow.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Reads the id from the selected adapter row and normalises it the same way as the
                // load step, so flowid follows whatever the spinner shows after each selection.
                Map selectitemmap = (Map) approveAdapter.getItem(position);
                BigDecimal bd = new BigDecimal(selectitemmap.get("id").toString());
                flowid = bd.toPlainString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        //费用类型改变事件
        spin_costtype.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Each cost type row must contain a "code" entry, because toString is called on it
                // without a check.
                Map selectitemmap = (Map) costTypeAdapter.getItem(position);
                costTypeCode = selectitemmap.get("code").toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        /*借款部门点击放大镜*/
        et_disp_loan_dept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chosen department comes back through onActivityResult with REQUEST_DEPECODE.
                canGoForResult(ToaDeptListActivity.class,REQUEST_DEPECODE);
            }
        });
    }

    /*data:部门选择页面返回的Intent,使用getExtras()获取数据*/
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so a cancelled picker leaves the previous department and
        // codes in place.
        if (resultCode==RESULT_OK){
            Bundle extras = data.getExtras();///返回附加信息
            switch (requestCode){
                case REQUEST_DEPECODE:
                    // The picker's map is read from the "data" extra; if it is missing, nothing
                    // changes. Its fullname is used both as the shown text and as deptName.
                    Map<String,Object> map=( Map<String,Object>)extras.get("data");
                    if (map!=null){
                        et_disp_loan_dept.setText(CommonUtil.getTrimString(map,"fullname"));
                        orgcode = CommonUtil.getTrimString(map,"orgcode"); //机构编码
                        deptName = CommonUtil.getTrimString(map,"fullname");
                        deptautocode = CommonUtil.getTrimString(map,"autocode");
                        deptcode = CommonUtil.getTrimString(map,"code");
                    }
                    break;
            }
        }

    }

    @Override
    protected void loadData() {
        // Supplies the record id and document type that tryToInit and the docType checks read.
        id = getIntent().getStringExtra("id");
        docType=getIntent().getStringExtra("docType");
    }
}
