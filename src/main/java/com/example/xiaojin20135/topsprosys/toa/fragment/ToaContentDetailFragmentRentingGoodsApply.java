/*
 * Form for a new renting-goods application. Loading with uiOperateState "1" fills the sp_flow
 * spinner from "approvelList", and choosing an entry sets flowid. Tapping the dormitory field
 * opens ToaRentingListActivity for a result, and onActivityResult keeps the chosen record's id in
 * dormitoryname. The goods_add dialog checks its inputs and adds one line map to goods, which the
 * list shows through MyHolder; tapping a row asks before removing it. submit() checks flowid and
 * goods, sends goods as JSON, and toaMobileRentingGoodsApply_apply handles the reply.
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
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xiaojin20135.basemodule.activity.BaseActivity;
import com.example.xiaojin20135.basemodule.fragment.recycle.TinyRecycleFragment;
import com.example.xiaojin20135.basemodule.retrofit.bean.ActionResult;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.toa.activity.ToaRentingListActivity;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;
import com.google.gson.Gson;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ToaContentDetailFragmentRentingGoodsApply extends TinyRecycleFragment<Map> {

    /**
     * Every call builds a new fragment.
     */
    public static ToaContentDetailFragmentRentingGoodsApply getInstance(BaseActivity baseActivity) {

        ToaContentDetailFragmentRentingGoodsApply fragment = new ToaContentDetailFragmentRentingGoodsApply();
        fragment.setBaseActivity(baseActivity);
        return fragment;
    }

    /**
     * These view fields are filled by ToaContentDetailFragmentRentingGoodsApply_ViewBinding, so
     * they stay non-private.
     */
    Spinner sp_flow;
    TextView goods_add;
    EditText et_description;
    Unbinder unbinder;
    RecyclerView baseRvList;
    EditText renting_goods_dormitoryname;
    private String id = "";
    /**
     * Line maps that back the list; each holds the keys itemname, qty, reason, money, billqty,
     * billmoney and description as strings, and submit sends them as JSON.
     */
    private List<Map> goods = new ArrayList<>();
    SimpleAdapter approveAdapter;

    /**
     * Request code shared by the dormitory picker launch and the check in onActivityResult.
     */
    private static int REQUESTCODE = 100;

    /**
     * Despite its name, it holds the plain-string id of the chosen record; the field itself shows
     * detailaddress.
     */
    private String dormitoryname = "";

    /**
     * Stays empty until a spinner entry is selected; submit refuses to send while it is empty.
     */
    private String flowid = "";

    private void init() {

        baseRvList.setNestedScrollingEnabled(false);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        super.onCreateView(inflater, container, savedInstanceState);

        View rootView = inflater.inflate(R.layout.toa_fragment_detail_renting_goods_apply, container, false);

        unbinder = ButterKnife.bind(this, rootView);

        // Calls this class's initEvents override, which uses the bound views, so ButterKnife.bind
        // must come first.
        initView(rootView);

        initEvents(rootView);

        init();

        loadFirstData();

        return rootView;
    }

    @Override
    protected void initEvents(View view) {

        super.initEvents(view);

        sp_flow.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                // The position indexes approvelList, the same list that backs the spinner adapter,
                // so both must stay in step.
                Map map = (Map) approvelList.get(position);
                // No stripTrailingZeros here, so an id of "5.0" is sent as "5.0".
                flowid = new BigDecimal(map.get("id").toString()).toPlainString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        renting_goods_dormitoryname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                canGoForResult(ToaRentingListActivity.class, REQUESTCODE);
            }
        });
        
        goods_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap inflates a new dialog view and rebinds the seven EditText fields, so
                // they always point at the dialog now open.
                selectPersentDialog = LayoutInflater.from(getActivity()).inflate(R.layout.toa_dialog_renting_goods_input, null);
                renting_goods_itemname = (EditText) selectPersentDialog.findViewById(R.id.renting_goods_itemname);
                renting_goods_qty = (EditText) selectPersentDialog.findViewById(R.id.renting_goods_qty);
                renting_goods_reason = (EditText) selectPersentDialog.findViewById(R.id.renting_goods_reason);
                renting_goods_money = (EditText) selectPersentDialog.findViewById(R.id.renting_goods_money);
                renting_goods_billqty = (EditText) selectPersentDialog.findViewById(R.id.renting_goods_billqty);
                renting_goods_billmoney = (EditText) selectPersentDialog.findViewById(R.id.renting_goods_billmoney);
                renting_goods_description = (EditText) selectPersentDialog.findViewById(R.id.renting_goods_description);

                builder = new AlertDialog.Builder(getContext(), R.style.BDAlertDialog);
                builder.setView(selectPersentDialog);
                // The buttons are created with null listeners and replaced in onShow. The positive
                // handler can then return on a failed check and leave the dialog open, instead of
                // the default close on click.
                final AlertDialog mDialog = builder
                        .setPositiveButton("确定", null)
                        .setNegativeButton("取消", null).create();
                mDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialogInterface) {
                        Button m_btnOk = mDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                        Button m_btnCancle = mDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                        m_btnOk.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                Map map = new HashMap();

                                // Fields are checked in order and the first empty one stops with a
                                // toast; description is the only optional field.
                                if (TextUtils.isEmpty(renting_goods_itemname.getText())){
                                    Toast.makeText(getContext(),"请填写申请物品名称",Toast.LENGTH_SHORT).show();
                                    return;
                                }else if (TextUtils.isEmpty(renting_goods_qty.getText())){
                                    Toast.makeText(getContext(),"请填写申请物品数量",Toast.LENGTH_SHORT).show();
                                    return;
                                }else if (TextUtils.isEmpty(renting_goods_reason.getText())){
                                    Toast.makeText(getContext(),"请填写申请原因",Toast.LENGTH_SHORT).show();
                                    return;
                                }else if (TextUtils.isEmpty(renting_goods_money.getText())){
                                    Toast.makeText(getContext(),"请填写物品单价",Toast.LENGTH_SHORT).show();
                                    return;
                                }else if (TextUtils.isEmpty(renting_goods_billqty.getText())){
                                    Toast.makeText(getContext(),"请填写发票数量",Toast.LENGTH_SHORT).show();
                                    return;
                                }else if (TextUtils.isEmpty(renting_goods_billmoney.getText())){
                                    Toast.makeText(getContext(),"请填写发票金额",Toast.LENGTH_SHORT).show();
                                    return;
                                }else{
                                    map.put("itemname",renting_goods_itemname.getText().toString());
                                    map.put("qty",renting_goods_qty.getText().toString());
                                    map.put("reason",renting_goods_reason.getText().toString());
                                    map.put("money",renting_goods_money.getText().toString());
                                    map.put("billqty",renting_goods_billqty.getText().toString());
                                    map.put("billmoney",renting_goods_billmoney.getText().toString());
                                    map.put("description",renting_goods_description.getText().toString());
                                }

                                // The new line is added only after every check passed; the list is
                                // then redrawn from goods, and the dialog is closed.
                                goods.add(map);
                                setEmpty();
                                showList(goods);
                                mDialog.dismiss();
                            

                            }
                        });
                        m_btnCancle.setOnClickListener(new View.OnClickListener() {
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
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on RESULT_OK for REQUESTCODE. The returned "data" extra must be a Map with an
        // "id", or the conversion below fails.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUESTCODE) {
                String address = "";
                Map map = (Map) data.getExtras().get("data");
                address = CommonUtil.isDataNull(map,"detailaddress");
                dormitoryname = new BigDecimal(map.get("id").toString()).toPlainString();
                renting_goods_dormitoryname.setText(address);
            }
        }
    }

    @Override
    protected void initItemLayout() {
        setLayoutResId(R.layout.toa_recycle_item_renting_goods);
        setListType(0, true);
    }

    @Override
    protected void MyHolder(BaseViewHolder helper, Map item) {
        helper.setText(R.id.renting_goods_name, CommonUtil.isDataNull(item,"itemname"));
        helper.setText(R.id.renting_goods_qty, CommonUtil.isDataNull(item,"qty"));
        helper.setText(R.id.renting_goods_money, CommonUtil.isDataNull(item,"money"));
        helper.setText(R.id.renting_goods_reason, CommonUtil.isDataNull(item,"reason"));
        helper.setText(R.id.renting_goods_billqty, CommonUtil.isDataNull(item,"billqty"));
        helper.setText(R.id.renting_goods_billmoney, CommonUtil.isDataNull(item,"billmoney"));
        helper.setText(R.id.renting_goods_description, CommonUtil.isDataNull(item,"description"));

    }

    @Override
    protected void loadFirstData() {
       // Asks only for form data with uiOperateState "1" and no id; the reply carries the approval
       // flows.
       Map<String,Object> map = new HashMap<>();
       map.put("uiOperateState","1");
       tryToGetData(RetroUtil.toaUrl + RetroUtil.toaMobileRentingGoodsApply_loadJson,map);
    }

    @Override
    protected void itemClick(final int position) {

        // Asks for confirmation, then removes the line at the tapped position from goods and
        // redraws the list.
        new AlertDialog.Builder(getContext(), R.style.BDAlertDialog)
                .setMessage("确定删除该项信息?")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        goods.remove(position);
                        setEmpty();
                        showList(goods);
                    }
                }).setNegativeButton("取消", null).show();
    }

    @Override
    public void loadDataSuccess(Object object) {

        super.loadDataSuccess(object);

        ResponseBean responseBean = (ResponseBean) object;
        if (responseBean != null) {
            ActionResult actionResult = responseBean.getActionResult();
            if (actionResult != null) {

                if (actionResult.getSuccess()) {

                    // Replaces the flow list and spinner adapter on each successful load; it
                    // expects getDataMap() to be non-null here.
                    approvelList = (List) responseBean.getDataMap().get("approvelList");
                    approveAdapter = new SimpleAdapter(getActivity(), approvelList,
                            R.layout.toa_spinner_item, new String[]{"name"}, new int[]{R.id.spinner_item});
                    sp_flow.setAdapter(approveAdapter);
                }
            }
        }
    }

    /**
     * Views of the dialog that is currently open, reassigned on each goods_add tap and read by its
     * positive button handler.
     */
    private EditText renting_goods_itemname;
    private EditText renting_goods_qty;
    private EditText renting_goods_reason;
    private EditText renting_goods_money;
    private EditText renting_goods_billqty;
    private EditText renting_goods_billmoney;
    private EditText renting_goods_description;
    private AlertDialog.Builder builder;
    View selectPersentDialog;

    /**
     * Shared by the spinner adapter and its selection listener; null until the first successful
     * load.
     */
    private List approvelList;

    /**
     * Needs a chosen flow and at least one line; the first failing check shows a toast and sends
     * nothing.
     */
    public void submit() {

        if (TextUtils.isEmpty(flowid)){
            Toast.makeText(getContext(),"请选择审批流程",Toast.LENGTH_SHORT).show();
            return;
        }else if (goods==null||goods.size()<1){
            Toast.makeText(getContext(),"请填写要申请物品信息",Toast.LENGTH_SHORT).show();
            return;
        }

        Map<String, Object> map = new HashMap<>();
        map.put("flowid", flowid);
        map.put("description", et_description.getText().toString());
        map.put("dormitoryname",dormitoryname);
        // The server receives goods as one JSON array string, not as separate parameters.
        map.put("goods", new Gson().toJson(goods));
        // The string matches the name of the method toaMobileRentingGoodsApply_apply below, so
        // renaming either one breaks the link.
        tryToGetData(RetroUtil.toaUrl + RetroUtil.toaMobileRentingGoodsApply_apply, "toaMobileRentingGoodsApply_apply", map);
    }

    public void toaMobileRentingGoodsApply_apply(ResponseBean responseBean) {

        ActionResult actionResult = responseBean.getActionResult();
        // On success the host activity is finished with RESULT_OK; on failure it stays open and
        // the server message is shown.
        if (actionResult.getSuccess()) {
            Toast.makeText(getContext(), "提交成功", Toast.LENGTH_SHORT).show();
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        } else {
            Toast.makeText(getContext(), actionResult.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    protected void loadMoreData() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }


}
