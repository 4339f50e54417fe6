/*
 * Builds a form for creating or viewing a present-use application and shows its present lines in
 * the inherited list. onCreateView binds the views, wires the listeners, reads the intent, then
 * asks the server for the form data; loadDataSuccess fills the spinners and either prepares a new
 * editable form or loads a saved record read-only. For a new form, the user picks a department, a
 * warehouse and presents through picker activities whose results come back in onActivityResult.
 * Chosen lines are kept both in presentouts and in the dash-joined selectCodes string, and the two
 * must change together. submit validates the form, posts it, and toaMobilePresentUse_apply returns
 * the new id to the host activity.
 */
package com.example.xiaojin20135.topsprosys.toa.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xiaojin20135.basemodule.activity.BaseActivity;
import com.example.xiaojin20135.basemodule.fragment.base.BaseFragment;
import com.example.xiaojin20135.basemodule.fragment.recycle.TinyRecycleFragment;
import com.example.xiaojin20135.basemodule.retrofit.bean.ActionResult;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.toa.activity.ToaContentDetailActivity;
import com.example.xiaojin20135.topsprosys.toa.activity.ToaNewTreeDeptListActivity;
import com.example.xiaojin20135.topsprosys.toa.activity.ToaPresentStatusListActivity;
import com.example.xiaojin20135.topsprosys.toa.activity.ToaPresentWhListActivity;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;
import com.example.xiaojin20135.topsprosys.util.SpUtils;
import com.example.xiaojin20135.topsprosys.util.StringUtil;
import com.google.gson.Gson;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 领统计的领用申请
 */

public class ToaContentDetailFragmentPresentUseApply extends TinyRecycleFragment<Map> {
    /**
     * Empty means a new application. When set, it is the intent's id passed through
     * BigDecimal.toPlainString, so a value such as "1.5E10" becomes "15000000000".
     */
    private String id = "";
    /**
     * Approval flow id sent with submit, set by the sp_flow listener, by the single-flow case in
     * loadDataSuccess, or from a loaded record.
     */
    private String flowid = "";
    /**
     * Either "1" or "2"; sp_usetype shows position usetype - 1. Type "2" filters warehouses by the
     * chosen department.
     */
    private String usetype = "1";
    /**
     * Present lines shown in the list and sent as JSON by submit; each map holds code, nums,
     * presentname, spec and dispunitcode.
     */
    private List<Map> presentouts = new ArrayList<>();

    @BindView(R.id.iv_selectdept)
    ImageView iv_selectdept;

    @BindView(R.id.tv_deptcode)
    TextView tv_deptcode;

    @BindView(R.id.iv_selectpresentoutwh)
    ImageView iv_selectpresentoutwh;

    @BindView(R.id.tv_presentoutwh)
    TextView tv_presentoutwh;

    @BindView(R.id.et_usereason)
    EditText et_usereason;

    @BindView(R.id.et_receiveperson)
    EditText et_receiveperson;

    @BindView(R.id.applyPhone)
    EditText applyPhone;

    @BindView(R.id.et_sendaddr)
    EditText et_sendaddr;

    @BindView(R.id.sp_mailtype)
    Spinner sp_mailtype;

    @BindView(R.id.sp_usetype)
    Spinner sp_usetype;

    @BindView(R.id.base_rv_list)
    RecyclerView baseRvList;

    @BindView(R.id.et_description)
    EditText et_description;

    @BindView(R.id.et_specialask)
    EditText et_specialask;

    @BindView(R.id.present_add)
    TextView present_add;

    @BindView(R.id.sp_flow)
    Spinner sp_flow;

    @BindView(R.id.ll_flow)
    LinearLayout ll_flow;
    LinearLayout ll_deptcode;

    /**
     * Views of the most recently opened add-present dialog, rebuilt on each present_add click,
     * kept as fields so onActivityResult can fill them when the present picker returns.
     */
    View selectPersentDialog;
    private ImageView selectpresent;
    private EditText et_qry_code;
    private EditText et_qry_nums;
    private EditText et_qry_name;
    private EditText et_qry_spec;
    private EditText et_qry_presentnumber;
    private TextView tv_presentUnitcode;
    private AlertDialog.Builder builder;
    Unbinder unbinder;
    /**
     * Request codes that onActivityResult uses to tell the warehouse, present and department
     * pickers apart.
     */
    private static final int REQUESTPRESENTWHCODE = 0X01;
    private static final int REQUESTPRESENTCODE = 0X02;

    /**
     * Null until a warehouse is known; null blocks the present picker, empty blocks submit, and
     * picking a department resets it to null.
     */
    private String presentoutwh;
    private String mailtype = "";
    /**
     * "0" allows deleting lines in itemClick; new forms set "0", loaded records take the server's
     * state.
     */
    private String state = "";
    private String deptcode = "";
    private String orgid = "";
    private static final int REQUEST_DEPECODE = 0X03;
    private String selectCodes = "";
    /**
     * Copied from the last accepted present's "iszerouse"; the stock limit in the add dialog is
     * enforced only while this equals "0.0".
     */
    private String isZeroUse = "";

    private boolean isAddress = true; // 是否显示地址输入

    public static ToaContentDetailFragmentPresentUseApply getInstance(BaseActivity activity) {
        // Each call creates a new instance.
        ToaContentDetailFragmentPresentUseApply fragment = new ToaContentDetailFragmentPresentUseApply();
        fragment.setBaseActivity(activity);
        return fragment;
    }

    /**
     * 获取intent
     */
    private void init() {
        // Numeric values in the map may arrive as doubles, so usetype 2.0 is turned into "2".
        // Without a map, usetype is read as a plain string extra.
        Map passMap = (Map) getActivity().getIntent().getSerializableExtra("map");
        if(passMap!=null){
            if (passMap.containsKey("id")) {
                this.id = new BigDecimal(passMap.get("id").toString()).toPlainString();
            }
            if (passMap.containsKey("usetype")) {
                usetype = "" + Double.valueOf(passMap.get("usetype").toString()).intValue();
            }
        }else{
            usetype=getActivity().getIntent().getStringExtra("usetype");
        }
        // The use type is fixed by the caller, so the spinner is locked; loadFirstData and
        // loadDataSuccess still set its position.
        sp_usetype.setEnabled(false);
        // The list scrolls with the surrounding layout rather than on its own.
        baseRvList.setNestedScrollingEnabled(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.toa_fragment_detail_present_use_apply, container, false);
        // Views must be bound before initView and initEvents touch them, and init must run before
        // loadFirstData because that method sends id and usetype.
        unbinder = ButterKnife.bind(this, view);
        initView(view);
        initEvents(view);
        init();
        loadFirstData();
        return view;
    }

    /**
     * 获取第一个仓库
     */
    private void tryToGetWarehouse() {
        // Asking for two rows is enough to know whether exactly one warehouse matches; warehouse()
        // auto-selects only in that case and otherwise leaves the choice to the user.
        Map params = new HashMap();
        params.put("page", "1");
        params.put("rows", "2");
        params.put("sidx", "toaPresentWh.sortcode");
        params.put("sord", "asc");
        // For type "2" the department code restricts the warehouses returned.
        if (usetype.equals("2")) {
            params.put("qry_whereSqltemp", deptcode);
        }
        params.put("presentwhtype", usetype);
        params.put("enabled", "1");
        // "warehouse" is the name of the public handler method below.
        tryToGetData(RetroUtil.toaUrl + RetroUtil.toaPresentWh_list, "warehouse", params);
    }

    /**
     * 初始化 仓库显示
     *
     * @param bean
     */
    public void warehouse(ResponseBean bean) {
        // With exactly one warehouse, its code becomes presentoutwh, its location shows as a hint
        // with empty text, and the text view is disabled.
        if (!bean.getActionResult().getSuccess()) return;
        if (bean.getListDataMap() != null && bean.getListDataMap().size() == 1) {
            Map map = bean.getListDataMap().get(0);
            String location = map.get("location").toString();
            presentoutwh = map.get("code").toString();
            tv_presentoutwh.setText("");
            tv_presentoutwh.setHint(location);
            tv_presentoutwh.setEnabled(false);
        }
    }


    @Override
    protected void initEvents(View view) {
        super.initEvents(view);
        iv_selectdept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The department picker answers with REQUEST_DEPECODE, which resets the warehouse
                // and fetches it again.
                canGoForResult(ToaNewTreeDeptListActivity.class, REQUEST_DEPECODE);
            }
        });
        iv_selectpresentoutwh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                // Type "2" warehouses depend on the department, so the picker is refused until one
                // is chosen and the code is passed as qry_whereSql.
                if (usetype.equals("2")) {
                    if (TextUtils.isEmpty(deptcode)) {
                        Toast.makeText(getContext(), "请选择部门" , Toast.LENGTH_SHORT).show();
                        return;
                    }
                    bundle.putString("qry_whereSql", deptcode);
                }
                bundle.putString("buytype", usetype);
                canGoForResult(ToaPresentWhListActivity.class, REQUESTPRESENTWHCODE, bundle);

            }
        });
        // 大区经理
        spList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The chosen regional approver's name and code are sent by submit only when the
                // ProvinceManager preference is "1".
                Map map=(Map)daQuManagerlList.get(position);
                regionapprovalname=(String)map.get("name");
                regionapprovalcode=(String)map.get("code");

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // 接收流程审批人
        sp_flow.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Map approvelMap = (Map) approvelList.get(position);
                // Ids are normalized with BigDecimal, as elsewhere, so they compare equal to
                // loaded flowid values.
                flowid = new BigDecimal(approvelMap.get("id").toString()).toPlainString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // 邮寄方式
        sp_mailtype.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // A mail type named 自取 or coded "3" hides the address block and makes submit skip
                // the address check; any other type shows it again.
                Map mailtypeMap = (Map) mailtypeList.get(position);
                mailtype = mailtypeMap.get("code").toString();
                if (mailtypeMap.get("name").equals("自取") || mailtype.equals("3")) {
                    ll_address.setVisibility(View.GONE);
                    isAddress = false;
                } else {
                    ll_address.setVisibility(View.VISIBLE);
                    isAddress = true;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        //领用类型
        sp_usetype.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Maps the position back to the type: position 0 gives "1", position 1 gives "2".
                usetype = "" + (position + 1);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        present_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A fresh dialog is inflated on every click, and the fields are repointed to its
                // views.
                selectPersentDialog = LayoutInflater.from(getActivity()).inflate(R.layout.toa_dialog_present_transfer_input, null);
                selectpresent = (ImageView) selectPersentDialog.findViewById(R.id.selectpresent);
                et_qry_code = (EditText) selectPersentDialog.findViewById(R.id.et_qry_code);
                et_qry_nums = (EditText) selectPersentDialog.findViewById(R.id.et_qry_nums);
                et_qry_name = (EditText) selectPersentDialog.findViewById(R.id.et_qry_name);
                et_qry_spec = (EditText) selectPersentDialog.findViewById(R.id.et_qry_spec);
                et_qry_presentnumber = (EditText) selectPersentDialog.findViewById(R.id.et_qry_presentnumber);
                tv_presentUnitcode = (TextView) selectPersentDialog.findViewById(R.id.tv_presentUnitcode);
                selectpresent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Stock is listed per warehouse, so a warehouse must be known; its code is
                        // passed to the stock list as qry_deptcode.
                        if (presentoutwh == null) {
                            Toast.makeText(getContext(), "请选择出库仓库", Toast.LENGTH_SHORT).show();
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putString("qry_deptcode", presentoutwh);
                            canGoForResult(ToaPresentStatusListActivity.class, REQUESTPRESENTCODE, bundle);
                        }
                    }
                });
                builder = new AlertDialog.Builder(getContext());
                builder.setView(selectPersentDialog);
                // The buttons get null listeners here and real ones in onShow, because an
                // AlertDialog button listener set through the builder dismisses the dialog, while
                // this one must stay open when validation fails.
                final AlertDialog mDialog = builder.setPositiveButton("确定", null)
                        .setNegativeButton("取消", null).create();
                mDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialog) {
                        Button btnPostivie = mDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                        Button btnNegtive = mDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                        btnPostivie.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Map dto = new HashMap();
                                // Checks run in order: present chosen, quantity entered, stock
                                // limit, positive quantity; the first failure shows a toast and
                                // leaves the dialog open.
                                if (TextUtils.isEmpty(et_qry_code.getText())) {
                                    Toast.makeText(getContext(), "请选择礼品", Toast.LENGTH_SHORT).show();
                                } else if (TextUtils.isEmpty(et_qry_nums.getText())) {
                                    Toast.makeText(getContext(), "请填写礼品数量", Toast.LENGTH_SHORT).show();
                                } else {
                                    // A present without a stock value counts as having none.
                                    Double presentNumbers = TextUtils.isEmpty(et_qry_presentnumber.getText()) ? 0 : Double.parseDouble(et_qry_presentnumber.getText().toString());
                                    Double qryNums = Double.parseDouble(et_qry_nums.getText().toString());
                                    // Example: stock 5 and request 6 is rejected when isZeroUse is
                                    // "0.0" but accepted for any other value; a request of 0 or
                                    // less is always rejected.
                                    if(qryNums>presentNumbers&&isZeroUse.equals("0.0")){
                                        Toast.makeText(getContext(), "申请数量超出库存数量", Toast.LENGTH_SHORT).show();
                                    }else if(qryNums <= 0){
                                        Toast.makeText(getContext(), "请核对申请数量", Toast.LENGTH_SHORT).show();
                                    }
                                    else {
                                        String selectCode=et_qry_code.getText().toString();
                                        // Chosen codes are kept as one dash-joined string, e.g.
                                        // "A01-B02-". onActivityResult looks for the whole code
                                        // between dashes to block picking the same present twice.
                                        selectCodes += selectCode + "-";
                                        dto.put("code", et_qry_code.getText().toString());
                                        dto.put("nums", et_qry_nums.getText().toString());

                                        dto.put("presentname", et_qry_name.getText().toString());
                                        dto.put("spec", et_qry_spec.getText().toString());
                                        dto.put("dispunitcode", tv_presentUnitcode.getText().toString());
                                        presentouts.add(dto);
                                        // The whole presentouts list is redisplayed so the new
                                        // line appears.
                                        setEmpty();
                                        showList(presentouts);
                                        mDialog.dismiss();
                                    }
                                }
                            }
                        });
                        btnNegtive.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                mDialog.dismiss();
                            }
                        });
                    }
                });
                mDialog.show();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Cancelled pickers return no result, so earlier choices stay as they were.
        if (resultCode == Activity.RESULT_OK) {
            Bundle extras = intent.getExtras();
            switch (requestCode) {
                //仓库列表返回值
                case REQUESTPRESENTWHCODE:
                    // A returned warehouse replaces presentoutwh and shows its location as text.
                    Map map = (Map) extras.get("data");
                    if(map!=null) {
                        String location = map.get("location").toString();
                        presentoutwh = map.get("code").toString();
                        tv_presentoutwh.setText(location);
                    }
                    break;
                //礼品选择返回值
                case REQUESTPRESENTCODE:
                    map = (Map) extras.get("data");
                    if(map!=null){
                        // Missing fields become empty strings before they fill the dialog.
                        String presentname = map.get("name") == null ? "" : map.get("name").toString();
                        String presentcode = map.get("presentcode") == null ? "" : map.get("presentcode").toString();
                        String presentspec = map.get("presentspec") == null ? "" : map.get("presentspec").toString();
                        String disppresentunitcode = map.get("disppresentunitcode") == null ? "" : map.get("disppresentunitcode").toString();
                        String presentnumber = CommonUtil.getIntStringValue(map, "presentnumber");
                        // Both sides are wrapped in dashes so only whole codes match. Example:
                        // selectCodes "A01-B02-" and picked "B02" gives "-A01-B02-", which
                        // contains "-B02-", so it is rejected; picked "A0" looks for "-A0-" and
                        // passes.
                        if (("-" + selectCodes).contains("-" + presentcode + "-")) {
                            Toast.makeText(getContext(), "同一礼品不能重复选择两次，请重新选择。", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Set only after the duplicate check, so a rejected pick leaves the
                        // previous present's values in place.
                        isZeroUse = CommonUtil.isDataNull(map, "iszerouse");
                        et_qry_presentnumber.setText(presentnumber);
                        et_qry_code.setText(presentcode);
                        et_qry_name.setText(presentname);
                        et_qry_spec.setText(presentspec);
                        tv_presentUnitcode.setText(disppresentunitcode);
                    }
                    break;
                // 部门返回参数
                case REQUEST_DEPECODE:
                    map = (Map) extras.get("data");
                    if(map!=null){
                        // A new department invalidates the warehouse: presentoutwh is reset to
                        // null, the prompt text comes back, and tryToGetWarehouse may auto-select
                        // the only match.
                        String deptname = map.get("name") == null ? "" : map.get("name").toString();
                        String code = map.get("code") == null ? "" : map.get("code").toString();
                        String orgid = map.get("orgid") != null ? map.get("orgid").toString() : "";
                        tv_deptcode.setText(deptname);
                        this.deptcode = code;
                        this.orgid = orgid;
                        tv_presentoutwh.setText("点击选择仓库");
                        presentoutwh = null;
                        tryToGetWarehouse();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void initItemLayout() {
        // Each list row uses the present line layout.
        setLayoutResId(R.layout.toa_recycle_item_present_buy_list);
        setListType(0, true);
    }

    @Override
    protected void MyHolder(BaseViewHolder holder, Map item) {
        // Each row shows the line's name, specification, quantity and unit, using
        // CommonUtil.isDataNull to read each key.
        holder.setText(R.id.tv_present_name, CommonUtil.isDataNull(item, "presentname"));
        holder.setText(R.id.tv_present_specifications, CommonUtil.isDataNull(item, "spec"));
        holder.setText(R.id.tv_number, CommonUtil.isDataNull(item, "nums"));
        holder.setText(R.id.tv_unit, CommonUtil.isDataNull(item, "dispunitcode"));
    }

    @Override
    protected void loadFirstData() {
        // uiOperateState "1" asks for a blank form, "2" asks for the record with this id; usetype
        // goes in both cases.
        Map params = new HashMap();
        if (TextUtils.isEmpty(id)) {
            params.put("uiOperateState", "1");
            params.put("usetype", usetype);
        } else {
            params.put("uiOperateState", "2");
            params.put("id", id);
            params.put("usetype", usetype);
        }
        // Example: usetype "2" selects position 1.
        sp_usetype.setSelection(Double.valueOf(usetype).intValue() - 1);
        tryToGetData(RetroUtil.toaUrl + RetroUtil.toaMobilePresentUse_loadJson, params);
    }

    @Override
    protected void itemClick(final int position) {
        // Lines can be deleted only while state is "0", which covers new forms and saved records
        // the server reports in that state.
        if (!"0".equals(state)) return;
        new AlertDialog.Builder(getContext()).setMessage("确定删除该礼品吗?")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int i) {
                        //删除礼品明细
                        String deletecode = presentouts.get(position).get("code").toString();
                        // Removing a line strips its code from selectCodes so the present can be
                        // chosen again. Its trailing dash is removed with it.
                        selectCodes = ("-" + selectCodes).replace("-" + deletecode + "-", "-").substring(1);
                        presentouts.remove(position);
                        setEmpty();
                        showList(presentouts);
                    }
                }).setNegativeButton("取消", null).show();
    }

    /**
     * Spinner data from the load response, read by the spinner listeners by position.
     */
    private List approvelList;
    private List mailtypeList;
    private List daQuManagerlList;
    SimpleAdapter approveAdapter;
    SimpleAdapter mailtypeAdapter;
    SimpleAdapter daQuManagerAdapter;

    @BindView(R.id.ll_address)
    LinearLayout ll_address;

    @BindView(R.id.sp_list)
    Spinner spList;

    @BindView(R.id.ll_ss)
    LinearLayout llSp;

    /**
     * Filled by the spList listener; empty until a regional approver is selected.
     */
    private String regionapprovalcode="";
    private String regionapprovalname="";

    /**
     * 初始化
     *
     * @param data
     */
    @Override
    public void loadDataSuccess(Object data) {
        super.loadDataSuccess(data);
        ResponseBean bean = (ResponseBean) data;
        // A missing or failed response leaves the form untouched.
        if (bean == null || bean.getActionResult() == null || !bean.getActionResult().getSuccess())
            return;
        Map map = bean.getDataMap();
        //流程审批人
        approvelList = bean.getFlowidList();
        approveAdapter = new SimpleAdapter(getActivity(), approvelList, R.layout.toa_spinner_item,
                new String[]{"name"}, new int[]{R.id.spinner_item});
        sp_flow.setAdapter(approveAdapter);
        if (approvelList.size() == 1) {
            Map approvelMap = (Map) approvelList.get(0);
            flowid = new BigDecimal(approvelMap.get("id").toString()).toPlainString();
            ll_flow.setVisibility(View.GONE);
        }
        //邮寄方式
        mailtypeList = bean.getMailtypeList();
        mailtypeAdapter = new SimpleAdapter(getActivity(), mailtypeList, R.layout.toa_spinner_item,
                new String[]{"name"}, new int[]{R.id.spinner_item});
        sp_mailtype.setAdapter(mailtypeAdapter);
        // The regional approver spinner appears only when the stored ProvinceManager value is "1",
        // fed by the response's regionApprovalUser list.
        String value= SpUtils.getString("ProvinceManager","0");
        if(value.equals("1")){
            llSp.setVisibility(View.VISIBLE);
            //大区经理
            daQuManagerlList=(List)map.get("regionApprovalUser");
            daQuManagerAdapter= new SimpleAdapter(getActivity(), daQuManagerlList, R.layout.toa_spinner_item,
                    new String[]{"name"}, new int[]{R.id.spinner_item});
            spList.setAdapter(daQuManagerAdapter);
        }
        // A saved record fills the form from mainTable and then locks every input.
        if (!TextUtils.isEmpty(id)) {
            Map resultMap = (Map) map.get("mainTable");
            deptcode = resultMap.get("deptcode") == null ? "" : resultMap.get("deptcode").toString();
            orgid = resultMap.get("orgid") == null ? "" : resultMap.get("orgid").toString();
            tv_deptcode.setText(CommonUtil.isDataNull(resultMap, "dispdeptcode"));
            et_receiveperson.setText(CommonUtil.isDataNull(resultMap, "receiveperson"));
            et_description.setText(CommonUtil.isDataNull(resultMap, "description"));
            applyPhone.setText(CommonUtil.isDataNull(resultMap, "telephone"));
            tv_presentoutwh.setText(CommonUtil.isDataNull(resultMap, "disppresentoutwh"));
            presentoutwh = CommonUtil.isDataNull(resultMap, "presentoutwh");
            et_specialask.setText(CommonUtil.isDataNull(resultMap, "specialask"));
            et_sendaddr.setText(CommonUtil.isDataNull(resultMap, "sendaddr"));
            et_usereason.setText(CommonUtil.isDataNull(resultMap, "reason"));
            // The saved flow id and each flow's id are normalized the same way before the spinner
            // is matched.
            flowid = new BigDecimal(resultMap.get("flowid").toString()).toPlainString();
            llSp.setVisibility(View.GONE);
            for (int i = 0; i < approvelList.size(); i++) {
                Map approvelMap = (Map) approvelList.get(i);
                String approvelMapId = new BigDecimal(approvelMap.get("id").toString()).toPlainString();
                if (flowid.equals(approvelMapId))
                    sp_flow.setSelection(i);
            }
            mailtype = CommonUtil.isDataNull(resultMap, "mailtype");
            if (mailtype != null) {
                for (int i = 0; i < mailtypeList.size(); i++) {
                    Map mailtypeMap = (Map) mailtypeList.get(i);
                    int mailcode = Integer.parseInt(mailtypeMap.get("code").toString());
                    // Codes are compared as numbers, so a saved mailtype of "2.0" selects the item
                    // coded "2".
                    if (Double.parseDouble(mailtype) == mailcode)
                        sp_mailtype.setSelection(i);
                }
            }
            List childTable = (List) map.get("lineTable");
            if (childTable != null && childTable.size() > 0) {
                // Saved lines are copied into presentouts so submit and itemClick work on the same
                // list.
                presentouts.addAll(childTable);
                showList(childTable);
            } else {
                setEmpty();
            }
            state = resultMap.get("state").toString();
            iv_selectdept.setVisibility(View.GONE);
            iv_selectpresentoutwh.setVisibility(View.GONE);
            present_add.setVisibility(View.GONE);
            ((ToaContentDetailActivity) getActivity()).hideSubmitMenu();
            et_usereason.setEnabled(false);
            et_receiveperson.setEnabled(false);
            et_sendaddr.setEnabled(false);
            sp_mailtype.setEnabled(false);
            sp_flow.setEnabled(false);
            et_specialask.setEnabled(false);
            et_description.setEnabled(false);
            applyPhone.setEnabled(false);
            spList.setEnabled(false) ;
            // The saved record's type overrides the type read from the intent.
            usetype="" + Double.valueOf(resultMap.get("usetype").toString()).intValue();
            sp_usetype.setSelection(Double.valueOf(resultMap.get("usetype").toString()).intValue() - 1);
        } else {
            // A new form takes defaults for receiver, department, org and phone from the response
            // data and starts with state "0".
            et_receiveperson.setText(CommonUtil.isDataNull(map, "receiveperson"));
            deptcode = map.get("deptcode") == null ? "" : map.get("deptcode").toString();
            orgid = map.get("orgid") == null ? "" : map.get("orgid").toString();
            tv_deptcode.setText(CommonUtil.isDataNull(map, "dispdeptcode"));
            applyPhone.setText(CommonUtil.isDataNull(map, "telephone"));
            state = "0";
        }
        // Only new usetype "1" applications fetch warehouses up front. For usetype "2" the fetch
        // happens after a department is picked.
        if ("1".equals(usetype) && TextUtils.isEmpty(id)) {
            tryToGetWarehouse();
        }
        // A single flow leaves nothing to choose.
        if(approvelList.size() == 1){
            sp_flow.setEnabled(false);
        }
    }


    /**
     * 提交领用申请
     */
    public void submit() {
        // Checks run in order: warehouse, reason, receiver, address (only when isAddress) and at
        // least one line; the first failure shows a toast and stops.
        if (TextUtils.isEmpty(presentoutwh)) {
            Toast.makeText(getContext(), "请选择仓库", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(et_usereason.getText())) {
            Toast.makeText(getContext(), "请输入领用原因", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(et_receiveperson.getText())) {
            Toast.makeText(getContext(), "请输入收件人", Toast.LENGTH_SHORT).show();
            return;
        }
        if (isAddress&&TextUtils.isEmpty(et_sendaddr.getText())) {
            Toast.makeText(getContext(), "请输入邮递地址", Toast.LENGTH_SHORT).show();
            return;
        }
        if (presentouts == null || presentouts.size() < 1) {
            Toast.makeText(getContext(), "请选择要领用的礼品", Toast.LENGTH_SHORT).show();
            return ;
        }
        final Map params = new HashMap();
        // Regional approver fields are sent only under the same preference that showed their
        // spinner.
        String strregionapproval=SpUtils.getString("ProvinceManager","0");
        if(strregionapproval.equals("1")){
            params.put("regionapprovalname",regionapprovalname);
            params.put("regionapprovalcode",regionapprovalcode);
        }
        params.put("deptcode",deptcode);
        if (!StringUtil.isEmpty(orgid)) {
            // orgid is normalized with BigDecimal before sending.
            params.put("orgid", new BigDecimal(orgid).toPlainString());
        }
        params.put("usetype", usetype);
        params.put("flowid", flowid);
        // Fixed paging and sort values go with every submission.
        params.put("curpageindex", "1");
        params.put("pagesize", "15");
        params.put("sidx", "id");
        params.put("sord", "desc");
        params.put("presentoutwh", presentoutwh);
        params.put("receiveperson", et_receiveperson.getText().toString());
        params.put("mailtype", mailtype);
        params.put("sendaddr",et_sendaddr.getText().toString());
        params.put("reason", et_usereason.getText().toString());
        // All lines travel as one JSON array string.
        params.put("presentouts", new Gson().toJson(presentouts));
        params.put("description", et_description.getText().toString());
        params.put("telephone", applyPhone.getText().toString());
        params.put("specialask", et_specialask.getText().toString());
        // "toaMobilePresentUse_apply" is the name of the handler below; the request is marked as
        // an INSERT.
        tryToGetData(RetroUtil.toaUrl + RetroUtil.toaMobilePresentUse_apply,
                "toaMobilePresentUse_apply", params, BaseFragment.RequestType.INSERT);
    }

    /**
     * 回到详情页面
     *
     * @param bean
     */
    public void toaMobilePresentUse_apply(ResponseBean bean) {
        // On success the new id is returned with RESULT_OK and the host closes; otherwise the
        // server message is shown and the form stays.
        ActionResult result = bean.getActionResult();
        if (result.getSuccess()) {
            Toast.makeText(getContext(), "提交成功", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent();
            intent.putExtra("id", CommonUtil.isBigDecimalNull(bean.getDataMap(), "id"));
            getActivity().setResult(getActivity().RESULT_OK, intent);
            getActivity().finish();
        } else {
            Toast.makeText(getContext(), result.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings made in onCreateView.
        unbinder.unbind();
    }

    @Override
    protected void loadMoreData() {

    }
}
