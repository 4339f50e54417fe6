/*
 * Shows a form for a present purchase request, either blank for a new request or read-only for an
 * existing one. onCreateView binds the views, wires the listeners, reads buytype and an optional
 * record map from the host intent in init, and then calls loadFirstData, whose reply reaches
 * loadDataSuccess. That reply fills the approval-flow spinner and either loads the saved record
 * and its lines or sets state to "0" for a new request. Warehouse, department and present choices
 * come back through onActivityResult. Line items live in presentins, which is shown in the list
 * and sent as JSON by submit, whose reply goes to toaMobilePresentBuy_apply.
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
import com.example.xiaojin20135.topsprosys.toa.activity.ToaDeptListActivity;
import com.example.xiaojin20135.topsprosys.toa.activity.ToaPresentListActivity;
import com.example.xiaojin20135.topsprosys.toa.activity.ToaPresentWhListActivity;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;
import com.google.gson.Gson;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/***
 * 礼品采购申请
 */

public class ToaContentDetailFragmentPresentBuyApply  extends TinyRecycleFragment<Map> {

    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    /**
     * Request codes passed to canGoForResult and matched in onActivityResult; they must stay
     * distinct.
     */
    private static final int REQUESTPRESENTWHCODE = 1; // 请求码-选择礼品仓库
    private static final int REQUESTPRESENTCODE = 2; // 礼品录入
    private static final int REQUEST_DEPECODE = 3; // 选择部门
    /**
     * Empty means a new request; otherwise init fills it from the "map" extra as a plain decimal
     * string.
     */
    private String id = "";
    /**
     * The fragment gets no arguments bundle, so all of its input comes from the host activity's
     * intent.
     */
    public static ToaContentDetailFragmentPresentBuyApply getInstance(BaseActivity activity){
        ToaContentDetailFragmentPresentBuyApply fragment = new ToaContentDetailFragmentPresentBuyApply();
        fragment.setBaseActivity(activity);
        return fragment;
    }

    @Override
    protected void loadMoreData() {

    }
    @BindView(R.id.tv_presentinwh)
    TextView tv_presentinwh; // 仓库
    @BindView(R.id.iv_selectPresentinwh)
    ImageView iv_selectPresentinwh; // 选择仓库
    @BindView(R.id.sp_buytype)
    Spinner sp_buytype; // 采购类型
    @BindView(R.id.et_buyreason)
    EditText et_buyreason; // 礼品采购原因
    @BindView(R.id.sp_flow)
    Spinner sp_flow; // 审批流程
    @BindView(R.id.et_description)
    EditText et_description; // 备注
    @BindView(R.id.present_add)
    TextView present_add; // 增加一条
    @BindView(R.id.base_rv_list)
    RecyclerView baseRvList;
    @BindView(R.id.tv_deptcode)
    TextView tv_deptcode;
    @BindView(R.id.iv_selectDept)
    ImageView iv_selectDept;
    @BindView(R.id.ll_dept)
    LinearLayout ll_dept;
    @BindView(R.id.ll_flow)
    LinearLayout ll_flow;
    /**
     * Set by the single-flow auto pick, by a sp_flow selection, or from a loaded record.
     */
    private String flowid = "";
    /**
     * Filled from the warehouse record's usercode whenever presentinwh is set.
     */
    private String presentinuserid = "";
    private String presentinwh; // 仓库代码
    /**
     * init overwrites this default. With "2" the department row stays visible, and both the
     * warehouse lookup and submit use deptcode.
     */
    private String buytype = "1"; // 采购类型
    /**
     * Flow maps from the load reply; a sp_flow position is an index into this list.
     */
    private List approvelList; // 审批流
    /**
     * The same list is displayed, edited and serialized by submit, so a list row position equals
     * its index here, which itemClick relies on.
     */
    private List<Map> presentins =new ArrayList<Map>(); // 存放礼品实体
    private String deptcode = ""; // 部门代码
    /**
     * Set to "0" only after a new request has loaded; it gates line deletion and the clearing of
     * an ambiguous warehouse.
     */
    private String state = "";
    /**
     * 录入信息所需数据
     */
    private AlertDialog.Builder builder;
    /**
     * These refer to the dialog from the latest present_add click, because onActivityResult writes
     * the chosen present into them.
     */
    View selectPersentDialog;
    private TextView tv_presentUnitcode; // 显示单位
    private ImageView selectpresent; // 选择礼品
    private EditText et_qry_code; // 礼品主记录用code表示
    private EditText et_qry_nums; // 礼品数量
    private EditText et_qry_name; // 礼品名称
    private EditText et_qry_spec; // 礼品规格
    SimpleAdapter approveAdapter;

    /**
     * Must run before loadFirstData, which reads id and buytype. A buytype in the record map wins
     * over the intent's own extra.
     */
    private void init(){
        buytype = getActivity().getIntent().getStringExtra("buytype");
        final Map extraMap = (Map)getActivity().getIntent().getSerializableExtra("map");
        if(extraMap!=null){
            if(extraMap.containsKey("id")){
                // Normalizes the id so that, for example, "1.2E3" becomes "1200".
                id=new BigDecimal(extraMap.get("id").toString()).toPlainString();
            }
            if(extraMap.containsKey("buytype")){
                buytype = extraMap.get("buytype").toString();
            }
        }
        if("1".equals(buytype)){
            ll_dept.setVisibility(View.GONE);
        }
        baseRvList.setNestedScrollingEnabled(false);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater,container,savedInstanceState);
        View view = inflater.inflate(R.layout.toa_fragment_detail_presentbuy_apply,container,false);
        // Binding comes first because initView, initEvents and init all touch the bound fields.
        unbinder = ButterKnife.bind(this,view );
        initView(view);
        // The purchase type is fixed by the caller, so the spinner only displays it.
        sp_buytype.setEnabled(false);
        initEvents(view);
        // init runs before loadFirstData so the request carries the right id and buytype.
        init();
        loadFirstData();
        return view;
    }

    /**
     * Asks for at most two enabled warehouses of the current type. That is enough for warehouse()
     * to tell a single match from several.
     */
    private void tryToGetWarehouse() {
        Map map = new HashMap();
        map.put("page", "1");
        map.put("rows", "2");
        map.put("sidx", "toaPresentWh.sortcode");
        map.put("sord", "asc");
        if("2".equals(buytype)){
            map.put("qry_whereSqltemp",deptcode);
        }
        map.put("presentwhtype", buytype);
        map.put("enabled", "1");
        // The name string matches the public warehouse method below, which receives the reply.
        tryToGetData(RetroUtil.toaUrl+RetroUtil.toaPresentWh_list,"warehouse",
        map);
    }

    /**
     * Exactly one match is filled in and its picker is hidden. Zero or several matches on a new
     * request clear any earlier choice and show the picker. A failed reply changes nothing.
     */
    public void warehouse(ResponseBean resultBean) {
        if (resultBean.getActionResult().getSuccess()) { // 操作成功
            if (resultBean.getListDataMap() != null && resultBean.getListDataMap().size() == 1) {
                Map map = resultBean.getListDataMap().get(0);
                String location = map.get("location").toString();
                // 仓库代码
                presentinwh = map.get("code").toString();
                // 仓库位置
                tv_presentinwh.setText(location);
                presentinuserid = map.get("usercode").toString();
                // INVISIBLE keeps the icon's space in the layout, unlike GONE.
                iv_selectPresentinwh.setVisibility(View.INVISIBLE);
            } else if ("0".equals(state)) {
                presentinwh = "";
                presentinuserid = "";
                tv_presentinwh.setText("");
                iv_selectPresentinwh.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void initEvents(View view) {
        super.initEvents(view);
        iv_selectDept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                canGoForResult(ToaDeptListActivity.class,REQUEST_DEPECODE);
            }
        });
        iv_selectPresentinwh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("buytype",buytype);
                // For type "2" the warehouse list is filtered by department, so a department must
                // be chosen first.
                if("2".equals(buytype)){
                    bundle.putString("qry_whereSql",deptcode);
                    if(TextUtils.isEmpty(deptcode)){
                        Toast.makeText(getContext(),"请选择部门",Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                canGoForResult(ToaPresentWhListActivity.class, REQUESTPRESENTWHCODE,bundle);
            }
        });
        sp_buytype.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Maps the position to the type string: position 0 gives "1" and position 1 gives
                // "2". setSelection in loadFirstData also fires this with the same value.
                buytype = (position+1)+"";
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        sp_flow.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // approvelList is assigned in loadDataSuccess before the adapter is set, so each
                // callback finds it filled.
                Map map =(Map)approvelList.get(position);
                flowid=new BigDecimal(map.get("id").toString()).toPlainString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // 新增礼品点击事件
        present_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click inflates a fresh dialog, so earlier input does not carry over.
                selectPersentDialog = LayoutInflater.from(getActivity()).inflate(R.layout.toa_dialog_present_input,null);
                selectpresent = (ImageView)selectPersentDialog.findViewById(R.id.selectpresent);
                et_qry_code = (EditText) selectPersentDialog.findViewById(R.id.et_qry_code);
                et_qry_nums = (EditText) selectPersentDialog.findViewById(R.id.et_qry_nums);
                et_qry_name = (EditText) selectPersentDialog.findViewById(R.id.et_qry_name);
                et_qry_spec = (EditText) selectPersentDialog.findViewById(R.id.et_qry_spec);
                tv_presentUnitcode = (TextView) selectPersentDialog.findViewById(R.id.tv_presentUnitcode);
                selectpresent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The chosen present returns through onActivityResult under
                        // REQUESTPRESENTCODE and fills this dialog's fields.
                        canGoForResult(ToaPresentListActivity.class, REQUESTPRESENTCODE);
                    }
                });
                builder = new AlertDialog.Builder(getContext());
                builder.setView(selectPersentDialog);
                final AlertDialog mDialog = builder.setPositiveButton("确定",null).setNegativeButton("取消",null).create();
                //为了防止点击弹框中的按钮，弹框自动消失
                mDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialog) {
                        // The buttons exist only once the dialog is shown, which is why they are
                        // fetched here.
                        Button positiveButton = mDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                        Button negativeButton = mDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                        //设置确定按钮的点击事件
                        positiveButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Map map = new HashMap();
                                if(TextUtils.isEmpty(et_qry_code.getText())){
                                    Toast.makeText(getContext(),"请选择礼品",Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                // The quantity must be greater than zero: "0" and "-1" are
                                // rejected, while "2.5" is accepted.
                                if(TextUtils.isEmpty(et_qry_nums.getText())
                                        ||Double.parseDouble(et_qry_nums.getText().toString())<=0){
                                    Toast.makeText(getContext(),"请填写礼品数量",Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                // These keys are the ones MyHolder reads and submit serializes.
                                // Name, spec and unit come from the present picker.
                                map.put("code",et_qry_code.getText().toString());
                                map.put("nums",et_qry_nums.getText().toString());
                                map.put("presentname",et_qry_name.getText().toString());
                                map.put("spec",et_qry_spec.getText().toString());
                                map.put("dispunitcode",tv_presentUnitcode.getText().toString());

                                presentins.add(map);
                                // The list is redrawn from presentins, the same sequence itemClick
                                // uses after a deletion.
                                setEmpty(); // 设为空
                                showList(presentins);
                                mDialog.dismiss();
                            }
                        });
                        //设置取消按钮的点击事件
                        negativeButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mDialog.dismiss();
                            }
                        });
                    }
                });
                mDialog.show();
            }
        });
    }

    /*
    * 跳转返回的数据
    * */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers are ignored. A RESULT_OK reply is read as carrying extras with a
        // "data" map.
        if (resultCode == Activity.RESULT_OK) {
            Bundle bundle = data.getExtras();
            switch (requestCode) {
                case REQUESTPRESENTWHCODE: // 返回礼品仓库
                    // Applies the same three fields as the single-match case in warehouse().
                    final Map map = (Map) bundle.get("data");
                    if (map != null) {
                        String location = map.get("location").toString();
                        // 仓库代码
                        presentinwh = map.get("code").toString();
                        // 仓库位置
                        tv_presentinwh.setText(location);
                        presentinuserid = map.get("usercode").toString();
                    }
                    break;
                case REQUESTPRESENTCODE:{ // 导入礼品编码
                    final Map presentMap = (Map) bundle.get("data");
                    if (presentMap != null) {
                        // Missing keys become empty strings, so the dialog never shows "null".
                        String fullname = presentMap.get("fullname") == null ? "" :presentMap.get("fullname").toString();
                        String code1 = presentMap.get("code") == null ? "" : presentMap.get("code").toString();
                        String spec = presentMap.get("spec")==null?"":presentMap.get("spec").toString();
                        String dispunitcode = presentMap.get("dispunitcode")==null?"":presentMap.get("dispunitcode").toString();
                        et_qry_code.setText(code1);
                        et_qry_name.setText(fullname);
                        et_qry_spec.setText(spec);
                        tv_presentUnitcode.setText(dispunitcode);
                    }
                }
                break;
                case REQUEST_DEPECODE:
                    final Map map1 = (Map) bundle.get("data");
                    if (map1 != null) {
                        String fullname1 = map1.get("name") == null ? "" :map1.get("name").toString();
                        String code1 = map1.get("code") == null ? "" : map1.get("code").toString();
                        tv_deptcode.setText(fullname1);
                        deptcode = code1;
                        // A new department triggers a fresh warehouse lookup. On a new request an
                        // ambiguous result clears the warehouse picked earlier.
                        tryToGetWarehouse();
                    }
                    break;
            }
        }

    }

    @Override
    protected void initItemLayout() {
        setLayoutResId(R.layout.toa_recycle_item_present_buy_list);
        super.setListType(0,true);

    }

    /**
     * Binds one line map to a row. CommonUtil.isDataNull supplies each displayed value.
     */
    @Override
    protected void MyHolder(BaseViewHolder holder, Map map) {
        holder.setText(R.id.tv_present_name, CommonUtil.isDataNull(map,"presentname"));
        holder.setText(R.id.tv_present_specifications, CommonUtil.isDataNull(map,"spec"));
        holder.setText(R.id.tv_number, CommonUtil.isDataNull(map,"nums"));
        holder.setText(R.id.tv_unit, CommonUtil.isDataNull(map,"dispunitcode"));

    }

    @Override
    protected void loadFirstData() {
        // 加载采购申请数据
        Map map = new HashMap();
        // The server is told whether to prepare a blank type-specific form (state 1) or load a
        // saved record (state 2).
        if(TextUtils.isEmpty(id)) {
            map.put("uiOperateState", "1"); // 新建
            map.put("buytype",buytype);
        }else{
            map.put("uiOperateState", "2"); // 编辑
            map.put("id",id);
        }
        if(!TextUtils.isEmpty(buytype)){
            // For example, buytype "2" parses to 2.0, giving index 1, the second spinner entry.
            sp_buytype.setSelection(Double.valueOf(buytype).intValue()-1);
        }
        // No callback name is given, so the reply is handled by loadDataSuccess.
        tryToGetData(RetroUtil.toaUrl+RetroUtil.toaMobilePresentBuy_loadJson,map);

    }

    @Override
    protected void itemClick(final int position) {
        // Only lines of a new request can be deleted. position indexes presentins directly.
        if("0".equals(state)){
            new AlertDialog.Builder(getContext())
                    .setMessage("确定删除该礼品吗?")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            presentins.remove(position);
                            setEmpty();
                            showList(presentins);
                        }
                    }).setNegativeButton("取消", null).show();
        }
    }

    @Override
    public void loadDataSuccess(Object o) {
        // Handles the load reply. A failed or empty reply leaves the form untouched.
        super.loadDataSuccess(o);
        ResponseBean resultBean = (ResponseBean) o;
        if (resultBean != null && resultBean.getActionResult() != null
                && resultBean.getActionResult().getSuccess()) {

            Map DataMap = resultBean.getDataMap();
            // 审批流程列表
            approvelList = resultBean.getFlowidList();
            approveAdapter = new SimpleAdapter(
                    getActivity(),
                    approvelList,
                    R.layout.toa_spinner_item,
                    new String[]{"name"},
                    new int[]{R.id.spinner_item});
            sp_flow.setAdapter(approveAdapter);
            // With a single flow there is nothing to choose, so it is taken and the row is hidden.
            if (approvelList.size() == 1) { // 只有一条数据时的自动赋值
                Map map = (Map) approvelList.get(0);
                flowid = new BigDecimal(map.get("id").toString()).toPlainString();
                ll_flow.setVisibility(View.GONE);
            }
            // An existing record is shown read-only: fields are filled from mainTable and
            // lineTable, and editing controls are hidden.
            if (!TextUtils.isEmpty(id)) {
                Map item = (Map) DataMap.get("mainTable");
                deptcode = item.get("deptcode")==null?"":item.get("deptcode").toString();
                tv_deptcode.setText(CommonUtil.isDataNull(item,"dispdeptcode"));
                et_buyreason.setText(CommonUtil.isDataNull(item,"buyreason"));
                et_description.setText(CommonUtil.isDataNull(item,"description"));
                tv_presentinwh.setText(CommonUtil.isDataNull(item,"disppresentinwh"));
                presentinwh = CommonUtil.isDataNull(item,"presentinwh");
                // The record's flow and each list entry are normalized the same way, for example
                // "1.5E1" becomes "15", before comparing them to select the matching spinner
                // entry.
                flowid= new BigDecimal(item.get("flowid").toString()).toPlainString();
                for(int i=0;i<approvelList.size();i++){
                    Map map = (Map) approvelList.get(i);
                    String id = new BigDecimal(map.get("id").toString()).toPlainString();
                    if(flowid.equals(id)) {
                        sp_flow.setSelection(i);
                    }
                }
                // buytype may arrive as a decimal string; for example "1.0" becomes "1", and the
                // spinner is set to index 0.
                Double buytypeValue = Double.valueOf(buytype);
                buytype = ""+buytypeValue.intValue();
                sp_buytype.setSelection(Double.valueOf(buytype).intValue()-1);
                List lineList = (List)DataMap.get("lineTable");
                if(lineList!=null&&lineList.size()>0){ // 设置数据
                    // presentins gets the saved lines too, so it holds the same entries the list
                    // shows.
                    presentins.addAll(lineList);
                    showList(lineList);
                }else{
                    setEmpty();
                }
                // The host must be a ToaContentDetailActivity, because the submit menu is hidden
                // through that cast.
                present_add.setVisibility(View.GONE);
                iv_selectDept.setVisibility(View.GONE);
                iv_selectPresentinwh.setVisibility(View.GONE);
                et_buyreason.setEnabled(false);
                et_description.setEnabled(false);
                sp_flow.setEnabled(false);
                ((ToaContentDetailActivity)getActivity()).hideSubmitMenu();
            } else { // 新建
                // A new request starts with the department the server supplies.
                deptcode = DataMap.get("deptcode")==null?"":DataMap.get("deptcode").toString();
                tv_deptcode.setText(CommonUtil.isDataNull(DataMap,"dispdeptcode"));
                // Marks the form as editable for itemClick and warehouse().
                state="0";
            }
            // A new type "1" request looks up its warehouse at once. Type "2" waits until a
            // department has been chosen.
            if("1".equals(buytype) && TextUtils.isEmpty(id)){
                tryToGetWarehouse();
            }
        }
    }
    /**
     * Validates in order (warehouse, reason, at least one line), and the first failure shows its
     * toast and stops. Only then is the request posted.
     */
    public void submit(){
        if(TextUtils.isEmpty(presentinwh)){
            Toast.makeText(getContext(),"请选择仓库",Toast.LENGTH_SHORT).show();
            return;
        }
        if(TextUtils.isEmpty(et_buyreason.getText())){
            Toast.makeText(getContext(),"请输入采购原因",Toast.LENGTH_SHORT).show();
            return;

        }
        if(presentins==null||presentins.size()<1){
            Toast.makeText(getContext(),"请选择要采购的礼品",Toast.LENGTH_SHORT).show();
            return;
        }
        Map map = new HashMap();
        map.put("buytype",buytype);
        map.put("flowid",flowid);
        map.put("presentinwh",presentinwh);
        // The department is sent only for type "2", matching the warehouse filter.
        if("2".equals(buytype)){
            map.put("deptcode",deptcode);
        }
        map.put("buyreason",et_buyreason.getText().toString());
        map.put("description",et_description.getText().toString());
        // Lines go as one JSON array string built from the maps in presentins.
        map.put("presentins",new Gson().toJson(presentins));
        // Sent as an INSERT request; the reply reaches toaMobilePresentBuy_apply by name.
        tryToGetData(RetroUtil.toaUrl+RetroUtil.toaMobilePresentBuy_apply,
                "toaMobilePresentBuy_apply",map, BaseFragment.RequestType.INSERT);
    }
    /**
     * On success the host closes with RESULT_OK. Otherwise the server message is shown and the
     * form stays open for correction.
     */
    public void toaMobilePresentBuy_apply(ResponseBean resultBean) {
        ActionResult actionResult = resultBean.getActionResult();
        if(actionResult.getSuccess()){
            Toast.makeText(getContext(),"提交成功",Toast.LENGTH_SHORT).show();
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        }else{
            Toast.makeText(getContext(),actionResult.getMessage(),Toast.LENGTH_SHORT).show();
        }
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound view fields are null, so no callback may touch them.
        unbinder.unbind();
    }
}
