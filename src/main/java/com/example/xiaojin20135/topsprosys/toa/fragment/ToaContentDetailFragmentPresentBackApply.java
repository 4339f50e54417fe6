/*
 * Shows and submits a form for moving gifts between two warehouses. The form can be a new form or
 * an existing record shown read-only. onCreateView binds the views, wires the pickers and the
 * add-gift dialog, reads the record id from the activity intent, and then asks the server for form
 * data. loadDataSuccess fills the flow and mail-type spinners and, when an id was given, copies
 * the record into the fields and locks them. The warehouse, department and gift pickers run as
 * separate activities, and their results come back through onActivityResult into shared fields.
 * submit checks those fields and the gift-line list, then posts them, and the named callback
 * finishes the activity on success.
 */
package com.example.xiaojin20135.topsprosys.toa.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.example.xiaojin20135.topsprosys.toa.activity.ToaPresentStatusListActivity;
import com.example.xiaojin20135.topsprosys.toa.activity.ToaPresentWhListActivity;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;
import com.google.gson.Gson;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ToaContentDetailFragmentPresentBackApply extends TinyRecycleFragment<Map> {

    /**
     * Request codes that tell the picker results apart in onActivityResult: 1 is the
     * out-warehouse, 2 the in-warehouse, 3 a gift from the status list and 4 the department.
     */
    private static final int REQUESTPRESENTCODE = 3;
    @BindView(R.id.present_add)
    TextView present_add;
    private static final int REQUEST_PRESENT_OUTWHCODE = 1;
    private static final int REQUEST_PRESENT_INWHCODE = 2;
    private static final int REQUEST_DEPECODE = 4;
    /**
     * Plain-string record id read in init. An empty value means a new form, and it selects the
     * mode in both loadFirstData and loadDataSuccess.
     */
    private String id="";
    @BindView(R.id.sp_flow)
    Spinner sp_flow;
    /**
     * Set either by the sp_flow listener or from the loaded record, and sent as "flowid" on
     * submit.
     */
    private String flowid="";
    private String inwhcode="";
    private String mailtype="";
    /**
     * Gift lines entered through the dialog or loaded from the record. The recycler shows this
     * list, itemClick removes from it, and submit sends it as JSON.
     */
    private List<Map> presentouts=new ArrayList<>();
    private String deptcode="";//部门编码
    /**
     * Becomes "0" only on the new-form path of loadDataSuccess, so line deletion in itemClick
     * works only for new forms.
     */
    private String  state="";
    /**
     * Each call creates a new instance and ties it to the given activity.
     */
    public static ToaContentDetailFragmentPresentBackApply getInstance(BaseActivity activity) {
        ToaContentDetailFragmentPresentBackApply fragment = new ToaContentDetailFragmentPresentBackApply();
        fragment.setBaseActivity(activity);
        return fragment;
    }

    /**
     * Must run before loadFirstData, because the id it reads decides whether the server is asked
     * for a blank form or an existing record.
     */
    private void init() {
        Intent intent = getActivity().getIntent();
        Map map = (Map) intent.getSerializableExtra("map");
        if (map != null) {
            if (map.containsKey("id")) {
                // The id goes through BigDecimal so that a number parsed as a double prints
                // without an exponent, e.g. "1.23456789E8" becomes "123456789".
                id=new BigDecimal(map.get("id").toString()).toPlainString();
            }
        }
        // Turns off the list's own nested scrolling.
        baseRvList.setNestedScrollingEnabled(false);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.toa_fragment_detail_presenttranfer_apply, container, false);
        // Binding has to come before initView and initEvents, since the listeners set there use
        // the bound views; the Unbinder kept here is released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        initView(view);
        initEvents(view);
        init();
        // Starts the server request whose reply arrives in loadDataSuccess.
        loadFirstData();
        return view;
    }

    @Override
    protected void initEvents(View view) {
        super.initEvents(view);

        iv_queryDept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                canGoForResult(ToaDeptListActivity.class, REQUEST_DEPECODE);
            }
        });
        iv_inwhcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The warehouse list is opened with buytype "1" for the in-warehouse and "2" for
                // the out-warehouse.
                bundle.putString("buytype", "1");
                canGoForResult(ToaPresentWhListActivity.class, REQUEST_PRESENT_INWHCODE, bundle);
            }
        });
        iv_outwhcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("buytype", "2");
                // The out-warehouse can be chosen only after a department, because the department
                // code is passed to the picker as its qry_whereSql value.
                if (TextUtils.isEmpty(deptcode)) {
                    Toast.makeText(getContext(), "请选择部门", Toast.LENGTH_SHORT).show();
                    return;
                }
                bundle.putString("qry_whereSql",deptcode);
                canGoForResult(ToaPresentWhListActivity.class, REQUEST_PRESENT_OUTWHCODE, bundle);
            }
        });
        sp_mailtype.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The spinner adapter is built from this same list in loadDataSuccess, so the
                // selected position indexes the matching map.
                Map map=(Map) mailtypeList.get(position);
                mailtype=map.get("code").toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        sp_flow.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                Map map=(Map) approvelList.get(position);
                // Normalised the same way as the record id, so the string can later be compared
                // with ids from the flow list.
                flowid=new BigDecimal(map.get("id").toString()).toPlainString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        //添加礼品弹框
        present_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click inflates a new dialog view and reassigns the shared dialog fields. A
                // gift picked in onActivityResult is therefore written into the dialog opened most
                // recently.
                selectPersentDialog = LayoutInflater.from(getActivity()).inflate(R.layout.toa_dialog_present_transfer_input, null);
                selectpresent = selectPersentDialog.findViewById(R.id.selectpresent);

                et_qry_code = selectPersentDialog.findViewById(R.id.et_qry_code);
                et_qry_nums = selectPersentDialog.findViewById(R.id.et_qry_nums);
                et_qry_name = selectPersentDialog.findViewById(R.id.et_qry_name);
                et_qry_spec = selectPersentDialog.findViewById(R.id.et_qry_spec);
                et_qry_presentnumber = selectPersentDialog.findViewById(R.id.et_qry_presentnumber);
                tv_presentUnitcode = selectPersentDialog.findViewById(R.id.tv_presentUnitcode);

                selectpresent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The gift picker is filtered by the chosen out-warehouse, which is passed
                        // as qry_deptcode, so it cannot open until one is set.
                        if (TextUtils.isEmpty(outwhcode)) {
                            Toast.makeText(getContext(), "请选择调出仓库", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        Bundle bundle = new Bundle();
                        bundle.putString("qry_deptcode", outwhcode);
                        canGoForResult(ToaPresentStatusListActivity.class, REQUESTPRESENTCODE, bundle);
                    }
                });
                //弹框初始化
                builder = new AlertDialog.Builder(getContext());
                builder.setView(selectPersentDialog);
                // The buttons get null listeners here and real ones in onShow. Listeners set
                // directly on the buttons do not close the dialog on their own, so a failed check
                // keeps the dialog open with its input.
                final AlertDialog mDialog = builder.setPositiveButton("确定", null).setNegativeButton("取消", null).create();
                mDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialog) {
                        Button positiveButton = mDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                        Button negativeButton = mDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                        positiveButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Map map = new HashMap<>();
                                if (TextUtils.isEmpty( et_qry_code.getText())) {
                                    Toast.makeText(getContext(), "请选择礼品", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                // The quantity must be present and parse to a number greater than
                                // zero.
                                if (TextUtils.isEmpty(et_qry_nums.getText()) || Double.parseDouble(et_qry_nums.getText()
                                        .toString()) <= 0) {
                                    Toast.makeText(getContext(), "请填写礼品数量", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                // An empty stock field is rejected with the same message as a
                                // quantity above stock.
                                if (TextUtils.isEmpty(et_qry_presentnumber.getText())) {
                                    Toast.makeText(getContext(), "申请数量超出库存数量", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                Double presentNumber = Double.parseDouble(et_qry_presentnumber.getText()
                                        .toString());
                                Double qryNums = Double.valueOf(Double.parseDouble(et_qry_nums.getText().toString()));
                                // The quantity is compared with the stock filled in by the gift
                                // picker: stock 5 and quantity 6 is rejected, while stock 5 and
                                // quantity 5 is accepted.
                                if (qryNums > presentNumber) {
                                    Toast.makeText(getContext(), "申请数量超出库存数量", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                // These keys are the ones MyHolder reads for display, and they are
                                // sent as given inside the presentouts JSON.
                                map.put("code", et_qry_code.getText().toString());
                                map.put("nums", et_qry_nums.getText().toString());
                                map.put("presentname", et_qry_name.getText().toString());
                                map.put("spec", et_qry_spec.getText().toString());
                                map.put("dispunitcode", tv_presentUnitcode.getText().toString());
                                presentouts.add(map);
                                // setEmpty and then showList with the whole list redraws the
                                // recycler. itemClick uses the same pair after a removal.
                                setEmpty();
                                showList(presentouts);
                                mDialog.dismiss();
                            }
                        });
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

    //条件返回赋值
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker changes nothing.
        if (resultCode == Activity.RESULT_OK) {
            // Each branch reads the picker's result map under "data" and does nothing when it is
            // missing.
            Bundle bundle = data.getExtras();
            switch (requestCode) {
                case REQUEST_PRESENT_OUTWHCODE:
                    Map map = (Map) bundle.get("data");
                    if (map != null) {
                        // The location text is only shown; the code is kept for submit and, for
                        // the out-warehouse, for filtering the gift picker.
                        String location = map.get("location").toString();
                        outwhcode = map.get("code").toString();
                        tv_outwhcode.setText(location);
                    }
                    break;
                case REQUEST_PRESENT_INWHCODE:
                    Map map1 = (Map) bundle.get("data");
                    if (map1 != null) {
                        String location = map1.get("location").toString();
                        inwhcode = map1.get("code").toString();
                        tv_inwhcode.setText(location);
                    }
                    break;
                case REQUESTPRESENTCODE:
                    Map map3 = (Map) bundle.get("data");
                    if (map3 != null) {
                        // Missing fields become empty strings. The stock count goes into
                        // et_qry_presentnumber, where the over-stock check reads it.
                        String name = map3.get("name") == null ? "" : map3.get("name")
                                .toString();
                        String presentcode = map3.get("presentcode") == null ? "" : map3.get("presentcode")
                                .toString();
                        String pspec = map3.get("presentspec") == null ? "" : map3.get("presentspec")
                                .toString();
                        String  dispunitcode= map3.get("disppresentunitcode") == null ? "" : map3.get("disppresentunitcode")
                                .toString();
                        String Presentnumber = map3.get("presentnumber") == null ? "" : map3.get("presentnumber")
                                .toString();
                        et_qry_presentnumber.setText(Presentnumber);
                        et_qry_code.setText(presentcode);
                        et_qry_name.setText(name);
                        et_qry_spec.setText(pspec);
                        tv_presentUnitcode.setText(dispunitcode);

                    }
                    break;
                case REQUEST_DEPECODE:
                    Map map4 = (Map) bundle.get("data");
                    if (map4 != null) {
                        String deptname = map4.get("name") == null ? "" : map4.get("name")
                                .toString();
                        // This local deptcode hides the field, which is why the next lines assign
                        // it through this.deptcode.
                        String deptcode = map4.get("code") == null ? "" : map4.get("code")
                                .toString();
                        tv_deptcode.setText(deptname);
                      this.deptcode=deptcode;
                    }
                    break;
            }
        }
    }

    @Override
    protected void initItemLayout() {
        setLayoutResId(R.layout.toa_recycle_item_present_buy_list);
        setListType(0, true);

    }

    @Override
    protected void MyHolder(BaseViewHolder baseViewHolder, Map map) {
        // Reads the same keys the add-gift dialog writes into each line map.
        baseViewHolder.setText(R.id.tv_present_name, CommonUtil.isDataNull(map, "presentname"));
        baseViewHolder.setText(R.id.tv_present_specifications, CommonUtil.isDataNull(map, "spec"));
        baseViewHolder.setText(R.id.tv_number, CommonUtil.isDataNull(map, "nums"));
        baseViewHolder.setText(R.id.tv_unit, CommonUtil.isDataNull(map, "dispunitcode"));


    }

    @Override
    protected void loadFirstData() {
        // uiOperateState "1" asks for a blank form, and "2" together with the id asks for that
        // record.
        Map map = new HashMap<>();
        if(TextUtils.isEmpty(id)){
            map.put("uiOperateState", "1");
        }else{
            map.put("uiOperateState", "2");
            map.put("id", id);
        }
        tryToGetData(RetroUtil.toaUrl + RetroUtil.toaMobilePresentBack_loadJson, map);

    }

    /**
     * Left empty, so no page after the first is requested.
     */
    @Override
    protected void loadMoreData() {

    }

    @Override
    protected void itemClick(final int position) {
        // Outside new-form mode, taps on a line do nothing.
        if(!"0".equals(state)){
            return;
        }
        new AlertDialog.Builder(getContext()).setMessage("确定删除该礼品吗?")
                                                  .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                                      @Override
                                                      public void onClick(DialogInterface dialogInterface, int i) {
                                                          // The position indexes presentouts, the list the
                                                          // recycler was last shown with.
                                                          presentouts.remove(position);
                                                          setEmpty();
                                                          showList(presentouts);
                                                      }
                                                  })
                                                  .setNegativeButton("取消", null)
                                                  .show();
    }

    @Override
    public void loadDataSuccess(Object o) {
        // A missing reply, a missing action result or a failure leaves the form unfilled and shows
        // no message.
        super.loadDataSuccess(o);
        ResponseBean result = (ResponseBean) o;
        if(result==null){
            return;
        }
        if(result.getActionResult()==null){
            return;
        }
        if(!result.getActionResult().getSuccess()){
            return;
        }
        Map map= result.getDataMap();
        // The flow and mail-type lists are kept in fields because the spinner listeners and the
        // matching loops below look entries up by position.
        approvelList = result.getFlowidList();
       approveAdapter = new SimpleAdapter(getActivity(),approvelList, R.layout.toa_spinner_item,
                                                   new String[]{"name"}, new int[]{R.id.spinner_item});
        sp_flow.setAdapter(approveAdapter);

        mailtypeList = result.getMailtypeList();
        mailtypeAdapter = new SimpleAdapter(getActivity(),mailtypeList, R.layout.toa_spinner_item,
                                                   new String[]{"name"}, new int[]{R.id.spinner_item});
        sp_mailtype.setAdapter(mailtypeAdapter);

        // An existing record: fill every field from mainTable, then make the form read-only.
        if(!TextUtils.isEmpty(id)){

            Map map1 = (Map) map.get("mainTable");
            String deptcode = map1.get("deptcode") == null ? "" : map1.get("deptcode")
                    .toString();
            this.deptcode=deptcode;
            tv_deptcode.setText(CommonUtil.isDataNull(map1, "dispdeptcode"));
                tv_outwhcode.setText(CommonUtil.isDataNull(map1, "dispoutwhcode"));
                outwhcode = CommonUtil.isDataNull(map1, "outwhcode");
                tv_inwhcode.setText(CommonUtil.isDataNull(map1, "dispinwhcode"));
                inwhcode = CommonUtil.isDataNull(map1,"inwhcode");
                et_reason.setText(CommonUtil.isDataNull(map1, "reason"));
                et_description.setText(CommonUtil.isDataNull(map1, "description"));
                et_receiveperson.setText(CommonUtil.isDataNull(map1, "receiveperson"));
                et_sendaddr.setText(CommonUtil.isDataNull(map1, "sendaddr"));
                et_specialask.setText(CommonUtil.isDataNull(map1, "specialask"));
                mailtype = CommonUtil.isDataNull(map1, "mailtype");
                // The saved mail type and each list code are compared as numbers, so a saved "2.0"
                // still selects the entry with code "2".
                if (mailtype != null) {
                    for (int i = 0; i < mailtypeList.size(); i++) {
                        Map map2 = (Map) mailtypeList.get(i);
                        int code = Integer.parseInt(map2.get("code").toString());
                        Double type = Double.parseDouble(mailtype);
                        if (type == code) {
                            sp_mailtype.setSelection(i);
                        }
                    }
                }

                // Both sides are normalised through BigDecimal before the string compare, so
                // "1.23E5" from the record matches "123000" in the list.
                this.flowid = new BigDecimal( map1.get("flowid").toString()).toPlainString();
                for (int i = 0; i < approvelList.size(); i++) {
                    Map map2 = (Map) approvelList.get(i);
                    String code= new BigDecimal(map2.get("id").toString()).toPlainString();
                    if (flowid.equals(code)) {
                        sp_flow.setSelection(i);
                    }
                }

                // Loaded lines also go into presentouts, so the list and the recycler hold the
                // same entries.
                List<Map> list = (List<Map>) map.get("lineTable");
            if (list != null && list.size() > 0) {
                presentouts.addAll(list);
                setEmpty();
                showList(list);
            }else{
                setEmpty();
            }
            // Hiding the pickers and the add button, disabling the inputs and hiding the
            // activity's submit menu makes a loaded record view-only.
            present_add.setVisibility(View.GONE);
            iv_inwhcode.setVisibility(View.GONE);
            iv_outwhcode.setVisibility(View.GONE);
            iv_queryDept.setVisibility(View.GONE);
            et_reason.setEnabled(false);
            et_receiveperson.setEnabled(false);
            et_sendaddr.setEnabled(false);
            et_specialask.setEnabled(false);
            et_description.setEnabled(false);
            sp_mailtype.setEnabled(false);
            sp_flow.setEnabled(false);
            ((ToaContentDetailActivity)getActivity()).hideSubmitMenu();
        }else{
           // New form: the department comes from the top level of the data map instead of from
           // mainTable, and state "0" turns on line deletion.
           String deptcode= map.get("deptcode") == null ? "" : map.get("deptcode")
                   .toString();
           this.deptcode=deptcode;
           state="0";
            tv_deptcode.setText(CommonUtil.isDataNull(map, "dispdeptcode"));
        }
    }

    /**
     * The checks run in order, and the first missing in-warehouse, out-warehouse, address, reason
     * or gift line shows its message and stops the submit.
     */
    public void submit() {
        if(TextUtils.isEmpty(inwhcode)){
                Toast.makeText(getContext(), "请选择调入仓库", Toast.LENGTH_SHORT).show();
                return;
        }
        if(TextUtils.isEmpty(outwhcode)){
            Toast.makeText(getContext(), "请输入调出仓库", Toast.LENGTH_SHORT).show();
            return;
        }
        if(TextUtils.isEmpty(et_sendaddr.getText().toString())){
            Toast.makeText(getContext(), "请输入邮寄地址", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(et_reason.getText())) {
            Toast.makeText(getContext(), "请输入调拨原因", Toast.LENGTH_SHORT).show();
            return;
        }
        if (presentouts == null || presentouts.size() < 1) {
            Toast.makeText(getContext(), "请选择礼品明细", Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String,String> map = new HashMap<>();
        map.put("outwhcode", outwhcode);
        map.put("flowid", flowid);
        map.put("inwhcode", inwhcode);
        map.put("reason",  et_reason.getText().toString());
        map.put("receiveperson", et_receiveperson.getText().toString());
        map.put("sendaddr", et_sendaddr.getText().toString());
        map.put("mailtype", mailtype);
        map.put("description", et_description.getText().toString());
        map.put("specialask", et_specialask.getText().toString());
        // Fixed paging and sort values are sent with every submit.
        map.put("curpageindex", "1");
        map.put("pagesize", "15");
        map.put("sidx", "code");
        map.put("sord", "desc");
        // The line maps are serialised with Gson, keeping the keys written by the add-gift dialog.
        map.put("presentouts", new Gson().toJson(presentouts));
        // The string matches the name of the response handler method below.
        tryToGetData(RetroUtil.toaUrl + RetroUtil.toaMobilePresentBack_apply,
                "toaMobilePresentTransfer_apply", map, BaseFragment.RequestType.INSERT);
    }

    /**
     * On success the activity returns RESULT_OK and closes; otherwise the server's message is
     * shown and the form stays open.
     */
    public void toaMobilePresentTransfer_apply(ResponseBean bean) {
        ActionResult actionResult = bean.getActionResult();
        if (actionResult.getSuccess()) {
            Toast.makeText(getContext(), "提交成功", Toast.LENGTH_SHORT).show();
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        } else {
            Toast.makeText(getContext(), actionResult.getMessage(), Toast.LENGTH_SHORT)
                    .show();
        }
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bindings made in onCreateView.
        unbinder.unbind();
    }
    /**
     * The dialog fields are not bound by ButterKnife. They are assigned each time the add-gift
     * dialog opens and stay null before the first opening.
     */
    private EditText et_qry_code;//礼品code
    private EditText et_qry_nums;//申请数量
    private EditText et_qry_name;//礼品名称
    private EditText et_qry_spec;//礼品规格
    private EditText et_qry_presentnumber;//库存数量
    @BindView(R.id.tv_inwhcode)
    TextView tv_inwhcode;
    @BindView(R.id.tv_outwhcode)
    TextView tv_outwhcode;
    @BindView(R.id.tv_deptcode)
    TextView tv_deptcode;
    @BindView(R.id.iv_queryDept)
    ImageView iv_queryDept;
    @BindView(R.id.iv_inwhcode)
    ImageView iv_inwhcode;
    @BindView(R.id.iv_outwhcode)
    ImageView iv_outwhcode;
    @BindView(R.id.et_reason)
    EditText et_reason;
    @BindView(R.id.et_sendaddr)
    EditText et_sendaddr;
    @BindView(R.id.et_receiveperson)
    EditText et_receiveperson;
    @BindView(R.id.et_specialask)
    EditText et_specialask;
    @BindView(R.id.et_description)
    EditText et_description;
    @BindView(R.id.sp_mailtype)
    Spinner sp_mailtype;
    @BindView(R.id.base_rv_list)
    RecyclerView baseRvList;
    Unbinder unbinder;
    private List mailtypeList;//mailtype集合
    /**
     * Starts as null rather than "", and TextUtils.isEmpty treats both as empty in the checks.
     */
    private String outwhcode;
    private AlertDialog.Builder builder;
    SimpleAdapter approveAdapter;
    private List approvelList;
    private TextView tv_presentUnitcode;//dispunitcode
    private ImageView selectpresent;
    SimpleAdapter mailtypeAdapter;
    View selectPersentDialog;

}
