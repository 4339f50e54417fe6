/*
 * Drives a form for requesting a transfer of presents (gifts) from one warehouse to another, and
 * shows an existing request read-only. On creation it reads an optional record id from the host
 * activity's intent and requests the form data. The success handler fills the approval-flow and
 * shipping-method spinners, and when an id was given it also fills every field from the record and
 * locks the form. The user picks the department, both warehouses and each present through separate
 * picker activities, and onActivityResult routes each result by request code. Added presents are
 * kept both in presentouts and in the dash-joined selectCodes string, which must stay in step
 * because duplicate checks read only selectCodes. submit validates the fields and posts them with
 * the present list as JSON.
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
import com.google.gson.Gson;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Each list row is one Map from presentouts, holding the keys code, nums, presentname, spec and
 * dispunitcode.
 */
public class ToaContentDetailFragmentPresentTransferApply extends TinyRecycleFragment<Map> {

    ImageView iv_queryDept;//查询部门
    TextView tv_deptcode;//部门代码
    TextView tv_outwhcode;//调出仓库
    TextView tv_inwhcode;//调入仓库
    Spinner sp_mailtype;//物流方式
    Spinner sp_flow;
    LinearLayout ll_flow;

    EditText et_receiveperson;//收件人
    EditText et_sendaddr;//收货地址
    EditText et_reason;//调拨原因
    EditText et_specialask;//特殊要求
    EditText et_description;//摘要
    EditText et_telephone;//联系方式

    TextView present_add;

    Unbinder unbinder;

    SimpleAdapter mailtypeAdapter;

    /**
     * Shipping-method rows from the server, each with a "code" and a "name"; spinner positions
     * index straight into this list.
     */
    private List mailtypeList;

    SimpleAdapter approveAdapter;
    /**
     * Approval-flow rows from the server, each with an "id" and a "name"; spinner positions index
     * straight into this list.
     */
    private List approvelList;

    /**
     * Stays empty for a new request; a non-empty value switches loadFirstData and loadDataSuccess
     * into view mode.
     */
    private String id = "";//ID
    /**
     * Plain-decimal id of the chosen approval flow, set by the spinner, by auto-selection when
     * only one flow exists, or from the loaded record.
     */
    private String flowid = "";
    RecyclerView baseRvList;

    private String inwhcode = "";//调入仓库代码
    private ImageView selectpresent;
    private String mailtype = "";//物流方式


    /**
     * Code of the source warehouse; a present cannot be picked until it is set, and choosing a
     * department clears it.
     */
    private String outwhcode;
    /**
     * Request codes 1 to 4 let onActivityResult tell which picker returned: source warehouse,
     * target warehouse, present, or department.
     */
    private static final int REQUEST_PRESENT_OUTWHCODE = 1;
    private static final int REQUEST_PRESENT_INWHCODE = 2;
    private static final int REQUESTPRESENTCODE = 3;
    ImageView iv_outwhcode;
    ImageView iv_inwhcode;
    /**
     * Present lines of the request, in display order; submit sends exactly this list.
     */
    private List<Map> presentouts = new ArrayList<>();
    private AlertDialog.Builder builder;
    private String deptcode = "";
    private String orgid = "";//公司id
    private EditText et_qry_code;
    private EditText et_qry_nums;
    private EditText et_qry_name;
    private EditText et_qry_spec;
    private EditText et_qry_presentnumber;
    /**
     * Copied from the "iszerouse" key of the last picked present; only the exact string "0.0"
     * turns the stock limit on, so "0" or "" leave it off.
     */
    private String isZeroUse = "";//为 0.0 时申请数量不可超出库存数量

    /**
     * 选择部门
     */
    private static final int REQUEST_DEPECODE = 4;
    private TextView tv_presentUnitcode;
    /**
     * Codes of the added presents, each followed by "-", e.g. "A1-B2-"; used to refuse picking the
     * same present twice.
     */
    private String selectCodes = "";
    /**
     * Set to "0" only for a new request, and itemClick allows deleting lines only in that state.
     */
    private String state = "";
    View selectPersentDialog;

    /**
     * Each call creates a new instance.
     */
    public static ToaContentDetailFragmentPresentTransferApply getInstance(BaseActivity baseActivity) {

        ToaContentDetailFragmentPresentTransferApply fragment = new ToaContentDetailFragmentPresentTransferApply();
        fragment.setBaseActivity(baseActivity);
        return fragment;
    }

    /**
     * Reads the record id that was passed in the activity's intent as a Map under "map".
     */
    private void init() {
        Intent intent = getActivity().getIntent();
        Map map = (Map) intent.getSerializableExtra("map");
        if (map != null && map.containsKey("id")) {
            // BigDecimal turns a value such as "1.23456789E8" into the plain string "123456789"
            // before it is used as the id.
            this.id = new BigDecimal(map.get("id").toString()).toPlainString();
        }
        baseRvList.setNestedScrollingEnabled(false);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.toa_fragment_detail_presenttranfer_apply, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The views are bound and set up before the listeners are attached and before init touches
        // baseRvList; the first data load runs last, once the form is ready to be filled.
        initView(view);
        initEvents(view);

        init();
        loadFirstData();
        return view;
    }

    @Override
    protected void initEvents(View view) {
        super.initEvents(view);
        iv_queryDept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The department picker's result arrives in onActivityResult under
                // REQUEST_DEPECODE.
                canGoForResult(ToaNewTreeDeptListActivity.class, REQUEST_DEPECODE);
            }
        });

        //点击调出仓库
        iv_outwhcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // buytype "1" marks a lookup for the source warehouse, and "2" below marks one for
                // the target warehouse.
                bundle.putString("buytype", "1");

                canGoForResult(ToaPresentWhListActivity.class, REQUEST_PRESENT_OUTWHCODE, bundle);
            }
        });

        //点击调入仓库
        iv_inwhcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("buytype", "2");

                // The target-warehouse lookup is filtered by department, so it is refused until a
                // department is known.
                if (TextUtils.isEmpty(deptcode)) {
                    Toast.makeText(getContext(), "请选择部门", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    // The department code is passed as the qry_whereSql filter for the warehouse
                    // list.
                    bundle.putString("qry_whereSql", deptcode);
                    canGoForResult(ToaPresentWhListActivity.class, REQUEST_PRESENT_INWHCODE, bundle);
                }


            }
        });


        sp_mailtype.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // mailtypeList is the list the adapter was built from, so the position picks the
                // matching row; setSelection in view mode fires this listener too.
                Map map = (Map) mailtypeList.get(position);
                mailtype = map.get("code").toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        sp_flow.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Map map = (Map) approvelList.get(position);
                // The flow id is kept in plain decimal form so that it matches the ids compared in
                // loadDataSuccess.
                flowid = new BigDecimal(map.get("id").toString()).toPlainString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });


        //点击添加礼品
        present_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // A fresh dialog view is built on every click, and its inputs are stored in fields
                // so that onActivityResult can fill the dialog that is currently open when the
                // present picker returns.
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
                    public void onClick(View v) {
                        // Presents are listed per source warehouse, so one must be chosen first;
                        // its code goes to the picker as qry_deptcode.
                        if (TextUtils.isEmpty(outwhcode)) {
                            Toast.makeText(getContext(), "请选择调出仓库", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        Bundle bundle = new Bundle();
                        bundle.putString("qry_deptcode", outwhcode);

                        canGoForResult(ToaPresentStatusListActivity.class, REQUESTPRESENTCODE, bundle);
                    }
                });
                builder = new AlertDialog.Builder(getContext(), R.style.BDAlertDialog);
                builder.setView(selectPersentDialog);
                // The buttons are created with null listeners and given their own handlers once
                // the dialog is shown, so that a failed check can return without closing the
                // dialog.
                final AlertDialog mDialog = builder.setPositiveButton("确定", null).
                        setNegativeButton("取消", null).
                        create();

                mDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialogInterface) {
                        // getButton only returns the buttons after the dialog has been shown,
                        // which is why the handlers are attached here.
                        Button btnPositive = mDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                        Button btnNegative = mDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                        //确定
                        btnPositive.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Map map = new HashMap();
                                //判断数量是否有填写疏忽
                                if (TextUtils.isEmpty(et_qry_code.getText())) {
                                    Toast.makeText(getContext(), "请选择礼品", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                // The quantity must parse as a number above zero; "0" or "-1" are
                                // rejected with the same message.
                                if (TextUtils.isEmpty(et_qry_nums.getText()) || Double.parseDouble(et_qry_nums.getText().toString()) <= 0) {
                                    Toast.makeText(getContext(), "请填写礼品数量", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                // A present without a stock value counts as having none.
                                Double number = TextUtils.isEmpty(et_qry_presentnumber.getText()) ? 0 : Double.parseDouble(et_qry_presentnumber.getText().toString());

                                //判断是否超出有效库存数量
                                if (Double.valueOf(Double.parseDouble(et_qry_nums.getText().toString())) > number) {
                                    // Exceeding the stock is blocked only when the present's
                                    // iszerouse value is "0.0"; otherwise the line is accepted
                                    // whatever the stock.
                                    if (isZeroUse.equals("0.0")) {
                                        Toast.makeText(getContext(), "申请数量超出库存数量", Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                }


                                map.put("code", et_qry_code.getText().toString());
                                map.put("nums", et_qry_nums.getText().toString());
                                map.put("presentname", et_qry_name.getText().toString());
                                map.put("spec", et_qry_spec.getText().toString());
                                map.put("dispunitcode", tv_presentUnitcode.getText().toString());

                                // The code is recorded before the line is added, keeping
                                // selectCodes in step with presentouts.
                                selectCodes += et_qry_code.getText().toString() + "-";

                                presentouts.add(map);
                                // The whole presentouts list is handed back to the list view after
                                // each change.
                                setEmpty();
                                showList(presentouts);

                                mDialog.dismiss();

                            }
                        });
                        //取消
                        btnNegative.setOnClickListener(new View.OnClickListener() {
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers return nothing, so any result other than RESULT_OK is ignored and the
        // current selections stay.
        if (resultCode == Activity.RESULT_OK) {
            Bundle bundle = data.getExtras();
            Map map;
            switch (requestCode) {
                case REQUEST_PRESENT_OUTWHCODE:
                    map = (Map) bundle.get("data");
                    if (map != null) {
                        // Warehouse pickers return a Map whose "location" is displayed and whose
                        // "code" is kept for submitting.
                        String location = map.get("location").toString();
                        outwhcode = map.get("code").toString();
                        tv_outwhcode.setText(location);
                    }
                    break;
                case REQUEST_PRESENT_INWHCODE:
                    map = (Map) bundle.get("data");
                    if (map != null) {
                        String location = map.get("location").toString();
                        inwhcode = map.get("code").toString();
                        tv_inwhcode.setText(location);
                    }
                    break;
                case REQUESTPRESENTCODE:
                    map = (Map) bundle.get("data");
                    if (map != null) {
                        // Every field of a picked present falls back to "" when its key is
                        // missing, so the dialog inputs are never given null.
                        String name = map.get("name") == null ? "" : map.get("name").toString();
                        String code = map.get("presentcode") == null ? "" : map.get("presentcode").toString();
                        String presentspec = map.get("presentspec") == null ? "" : map.get("presentspec").toString();
                        String disppresentunitcode = map.get("disppresentunitcode") == null ? "" : map.get("disppresentunitcode").toString();
                        String number = map.get("presentnumber") == null ? "" : map.get("presentnumber").toString();
                        // Both sides are wrapped in dashes so whole codes are compared: with
                        // selectCodes "A1-B2-", code "B2" is found in "-A1-B2-", but code "A" is
                        // not, since "-A-" does not occur.
                        if (("-" + selectCodes).contains("-" + code + "-")) {
                            Toast.makeText(getContext(), "同一礼品不能重复选择两次，请重新选择。", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // The stock rule of the picked present replaces that of any earlier pick;
                        // it is only read when the dialog's OK button is pressed.
                        isZeroUse = CommonUtil.isDataNull(map, "iszerouse");
                        et_qry_presentnumber.setText(number);
                        et_qry_code.setText(code);
                        et_qry_name.setText(name);
                        et_qry_spec.setText(presentspec);
                        tv_presentUnitcode.setText(disppresentunitcode);
                    }
                    break;
                case REQUEST_DEPECODE: {
                    map = (Map) bundle.get("data");
                    if (map != null) {
                        String depname = (map.get("name") == null) ? "" : map.get("name").toString();
                        String depcode = (map.get("code") == null) ? "" : map.get("code").toString();
                        String orgid = (map.get("orgid") == null) ? "" : map.get("orgid").toString();
                        tv_deptcode.setText(depname);

                        //重置仓库数据
                        this.deptcode = depcode;
                        this.orgid = orgid;
                        outwhcode = "";
                        inwhcode = "";
                        tv_inwhcode.setText("点击选择调入仓库");
                        tv_outwhcode.setText("点击选择调出仓库");
                    }
                }
                break;
            }
        }
    }

    /**
     * 设置Item格式
     */
    @Override
    protected void initItemLayout() {
        // Each present line is drawn with the row layout for present lists.
        setLayoutResId(R.layout.toa_recycle_item_present_buy_list);
        setListType(0, true);
    }

    /**
     * 根据不同的项目进行绘制
     *
     * @param helper
     * @param item
     */
    @Override
    protected void MyHolder(BaseViewHolder helper, Map item) {
        // The keys read here are the same ones the add dialog writes, and loaded lines from
        // lineTable are shown by the same keys.
        helper.setText(R.id.tv_present_name, CommonUtil.isDataNull(item, "presentname"));
        helper.setText(R.id.tv_present_specifications, CommonUtil.isDataNull(item, "spec"));
        helper.setText(R.id.tv_number, CommonUtil.isDataNull(item, "nums"));
        helper.setText(R.id.tv_unit, CommonUtil.isDataNull(item, "dispunitcode"));
    }

    @Override
    protected void loadFirstData() {
        // uiOperateState "1" asks for a blank new form; "2" together with the id asks for an
        // existing record.
        Map map = new HashMap();
        if (TextUtils.isEmpty(this.id)) {
            map.put("uiOperateState", "1");
        } else {
            map.put("uiOperateState", "2");
            map.put("id", this.id);
        }
        String url = RetroUtil.toaUrl + RetroUtil.toaMobilePresentTransfer_loadJson;
        tryToGetData(url, map);
    }

    @Override
    protected void loadMoreData() {

    }

    /**
     * 重写父类方法，获取item的点击事件
     *
     * @param position
     */
    @Override
    protected void itemClick(final int position) {
        // Lines can only be removed while a new request is being edited; in view mode taps are
        // ignored.
        if (!"0".equals(state)) return;

        new AlertDialog.Builder(getContext(), R.style.BDAlertDialog).setMessage("确定删除该礼品吗?").
                setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String code = presentouts.get(position).get("code").toString();
                        // Example: with selectCodes "A1-B2-" and code "A1", "-A1-B2-" becomes
                        // "-B2-", and dropping the leading dash leaves "B2-", so A1 can be picked
                        // again.
                        selectCodes = ("-" + selectCodes).replace("-" + code + "-", "-").substring(1);
                        presentouts.remove(position);

                        setEmpty();
                        showList(presentouts);
                    }
                }).setNegativeButton("取消", null).show();
    }

    @Override
    public void loadDataSuccess(Object data) {
        super.loadDataSuccess(data);
        ResponseBean responseBean = (ResponseBean) data;
        // Nothing is filled unless the response carries a successful action result; otherwise the
        // form stays as it was.
        if (responseBean != null && responseBean.getActionResult() != null && responseBean.getActionResult().getSuccess()) {
            //1.解析map
            Map detailMap = responseBean.getDataMap();
            //2.流程list
            approvelList = responseBean.getFlowidList();
            approveAdapter = new SimpleAdapter(getActivity(), approvelList, R.layout.toa_spinner_item,
                    new String[]{"name"}, new int[]{R.id.spinner_item});
            sp_flow.setAdapter(approveAdapter);
            // With exactly one approval flow there is nothing to choose, so it is selected here
            // and its row is hidden.
            if (approvelList.size() == 1) {
                Map map = (Map) approvelList.get(0);
                flowid = new BigDecimal(map.get("id").toString()).toPlainString();
                ll_flow.setVisibility(View.GONE);
            }

            //3.物流list
            mailtypeList = responseBean.getMailtypeList();
            mailtypeAdapter = new SimpleAdapter(getActivity(), mailtypeList, R.layout.toa_spinner_item,
                    new String[]{"name"}, new int[]{R.id.spinner_item});
            sp_mailtype.setAdapter(mailtypeAdapter);

            //3.如果是新建
            if (TextUtils.isEmpty(id)) {
                this.deptcode = (detailMap.get("deptcode") == null) ? "" : detailMap.get("deptcode").toString();
                this.orgid = (detailMap.get("orgid") == null) ? "" : detailMap.get("orgid").toString();
                this.state = "0";
                tv_deptcode.setText(CommonUtil.isDataNull(detailMap, "dispdeptcode"));
            } else {
                //4.list 数据
                Map map = (Map) detailMap.get("mainTable");
                this.deptcode = (map.get("deptcode") == null) ? "" : map.get("deptcode").toString();
                this.orgid = (detailMap.get("orgid") == null) ? "" : detailMap.get("orgid").toString();
                tv_deptcode.setText(CommonUtil.isDataNull(map, "dispdeptcode"));
                tv_outwhcode.setText(CommonUtil.isDataNull(map, "dispoutwhcode"));
                this.outwhcode = CommonUtil.isDataNull(map, "outwhcode");

                tv_inwhcode.setText(CommonUtil.isDataNull(map, "dispinwhcode"));
                this.inwhcode = CommonUtil.isDataNull(map, "inwhcode");

                et_reason.setText(CommonUtil.isDataNull(map, "reason"));
                et_description.setText(CommonUtil.isDataNull(map, "description"));
                et_receiveperson.setText(CommonUtil.isDataNull(map, "receiveperson"));
                et_sendaddr.setText(CommonUtil.isDataNull(map, "sendaddr"));
                this.mailtype = CommonUtil.isDataNull(map, "mailtype");
                et_specialask.setText(CommonUtil.isDataNull(map, "specialask"));
                et_telephone.setText(CommonUtil.isDataNull(map, "telephone"));
                //设置物流方式
                if (mailtype != null) {
                    for (int i = 0; i < mailtypeList.size(); i++) {
                        Map mailMap = (Map) mailtypeList.get(i);
                        int mailcode = Integer.parseInt(mailMap.get("code").toString());
                        if (Double.parseDouble(mailtype) == (mailcode)) {
                            sp_mailtype.setSelection(i);
                        }
                    }
                }
                // Each flow id is normalised the same way, so only an equal plain-decimal id
                // selects a row in the flow spinner.
                this.flowid = new BigDecimal(map.get("flowid").toString()).toPlainString();
                //设置流程下拉框
                for (int i = 0; i < approvelList.size(); i++) {
                    Map temp = (Map) approvelList.get(i);
                    String tempFlowid = new BigDecimal(temp.get("id").toString()).toPlainString();
                    if (flowid.equals(tempFlowid)) {
                        sp_flow.setSelection(i);
                    }
                }

                //5.子表数据
                List<Map> list = (List) detailMap.get("lineTable");
                if (list != null && list.size() > 0) {
                    // The loaded lines are also copied into presentouts, so the list the form
                    // holds matches what is on screen.
                    presentouts.addAll(list);
                    setEmpty();
                    showList(list);
                }else{
                    setEmpty();
                }
                //6.设置显示或隐藏特定元素
                this.present_add.setVisibility(View.GONE);
                this.iv_inwhcode.setVisibility(View.GONE);
                this.iv_outwhcode.setVisibility(View.GONE);
                this.iv_queryDept.setVisibility(View.GONE);

                this.et_reason.setEnabled(false);
                this.et_receiveperson.setEnabled(false);
                this.et_sendaddr.setEnabled(false);
                this.et_specialask.setEnabled(false);
                this.et_description.setEnabled(false);
                this.sp_mailtype.setEnabled(false);
                this.sp_flow.setEnabled(false);

                //隐藏菜单上的提交按钮
                ((ToaContentDetailActivity) (getActivity())).hideSubmitMenu();
            }
        }
    }

    public void submit() {
        // The checks run in this order and stop at the first failure, so only one message is shown
        // per attempt.
        if (TextUtils.isEmpty(inwhcode)) {
            Toast.makeText(getContext(), "请选择调入仓库", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(outwhcode)) {
            Toast.makeText(getContext(), "请输入调出仓库", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(et_reason.getText())) {
            Toast.makeText(getContext(), "请输入调拨原因", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(et_receiveperson.getText().toString())) {
            Toast.makeText(getContext(), "请输入收件人", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(et_sendaddr.getText().toString())) {
            Toast.makeText(getContext(), "请输入邮寄地址", Toast.LENGTH_SHORT).show();
            return;
        }
        if (presentouts == null || presentouts.size() < 1) {
            Toast.makeText(getContext(), "请选择礼品明细", Toast.LENGTH_SHORT).show();
            return;
        }
        String telephone = et_telephone.getText().toString();
        if (TextUtils.isEmpty(telephone)) {
            Toast.makeText(getContext(), "请输入联系方式", Toast.LENGTH_SHORT).show();
            return;
        }

        Map map = new HashMap();
        map.put("outwhcode", outwhcode);
        map.put("deptcode", deptcode);
        // orgid is sent in plain decimal form, the same normalisation used for the ids.
        map.put("orgid", (new BigDecimal(orgid)).toPlainString());
        map.put("inwhcode", inwhcode);
        map.put("reason", et_reason.getText().toString());
        map.put("receiveperson", et_receiveperson.getText().toString());
        map.put("sendaddr", et_sendaddr.getText().toString());
        map.put("mailtype", mailtype);
        map.put("description", et_description.getText().toString());
        map.put("specialask", et_specialask.getText().toString());
        map.put("flowid", flowid);

        // Fixed paging and sort values are sent with every submission.
        map.put("curpageindex", "1");
        map.put("pagesize", "15");
        map.put("sidx", "code");
        map.put("sord", "desc");
        map.put("telephone", telephone);
        // Gson turns the present lines into a JSON array of objects with the same keys as the list
        // rows.
        map.put("presentouts", new Gson().toJson(this.presentouts));

        String url = RetroUtil.toaUrl + RetroUtil.toaMobilePresentTransfer_apply;
        // The string given here matches the name of the result method below,
        // toaMobilePresentTransfer_apply.
        tryToGetData(url, "toaMobilePresentTransfer_apply", map, BaseFragment.RequestType.INSERT);

    }

    public void toaMobilePresentTransfer_apply(ResponseBean responseBean) {
        ActionResult actionResult = responseBean.getActionResult();
        // On success the host activity is closed with RESULT_OK; on failure the server's message
        // is shown and the form stays open for another try.
        if (actionResult.getSuccess()) {
            Toast.makeText(getContext(), "提交成功", Toast.LENGTH_SHORT).show();
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        } else {
            Toast.makeText(getContext(), actionResult.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The views bound in onCreateView are released here.
        unbinder.unbind();
    }
}
