/*
 * Builds a goods requisition form inside a list fragment: the user adds goods lines through a
 * dialog, picks an approval flow and delivery details, and submits them as one request.
 * onCreateView binds the views, then init reads subCodeName from the activity intent to choose the
 * header text, the load endpoint, the finance category code and which optional rows show, and
 * loadFirstData fetches the form options. loadDataSuccess fills the flow and mail-type spinners
 * and the provider department list. The add dialog launches ToaGoodsListActivity for a pick,
 * onActivityResult copies the pick into that dialog's fields, and confirming appends a map to
 * goods, which the list shows through MyHolder. submit validates the form, strips itemcategoryname
 * from copies of the goods maps, serializes them with Gson and posts them to methodName, and
 * toaMobileGoods_apply finishes the activity on success.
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
import com.example.xiaojin20135.topsprosys.toa.activity.ToaGoodsListActivity;
import com.example.xiaojin20135.topsprosys.util.MyCache;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;
import com.example.xiaojin20135.topsprosys.util.TopConstantUtil;
import com.example.xiaojin20135.topsprosys.util.view.SpinnerView;
import com.google.gson.Gson;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Each list item is a raw Map for one goods line, with keys such as itemcode, qty and reason;
 * goods is the list handed to showList.
 */
public class ToaContentDetailFragmentGoodsApply extends TinyRecycleFragment<Map> {
    @BindView(R.id.recycler_view)
    RecyclerView baseRvList;
    @BindView(R.id.et_mobile)
    EditText et_mobile;
    @BindView(R.id.sp_mailtype)
    Spinner sp_mailtype;
    @BindView(R.id.et_applyAddress)
    EditText et_applyAddress;
    @BindView(R.id.ll_et_applyAddress)
    LinearLayout ll_et_applyAddress;
    @BindView(R.id.et_description)
    EditText et_description;
    @BindView(R.id.ll_flow)
    LinearLayout ll_flow;
    @BindView(R.id.ll_mail)
    LinearLayout ll_mail;
    @BindView(R.id.goods_add)
    TextView goods_add;
    @BindView(R.id.sp_flow)
    Spinner sp_flow;
    @BindView(R.id.et_receiveName)
    EditText etReceiveName;
    @BindView(R.id.et_receiveMobile)
    EditText etReceiveMobile;
    @BindView(R.id.ll_receiveName)
    LinearLayout recevieNameLl;
    @BindView(R.id.ll_receiveMobile)
    LinearLayout recevieMobileLl;
    @BindView(R.id.tv_apply_type)
    TextView tv_applyType;
    @BindView(R.id.spinnerView)
    SpinnerView spinnerView;
    @BindView(R.id.ll_dept)
    LinearLayout deptLl;
    SimpleAdapter approveAdapter;
    /**
     * Flow options from the last successful load; sp_flow positions index into it, so it must be
     * set before the flow spinner's listener fires.
     */
    private List approvelList;
    SimpleAdapter mailtypeAdapter;
    private List mailtypeList;
    /**
     * Code of the chosen mail type, sent as expresstype; it stays empty until sp_mailtype reports
     * a selection.
     */
    private String mailtype = "";
    /**
     * Finance category passed to the goods picker; init sets it to a value from 1 to 6 by
     * subCodeName and leaves it empty for unknown names.
     */
    private String qry_financecategory = "";
    /**
     * When non-empty, loadFirstData shows an error dialog instead of adding uiOperateState.
     */
    private String id = "";
    /**
     * Plain-string id of the chosen approval flow; submit refuses to send while it is empty.
     */
    private String flowid = "";
    /**
     * Goods lines shown in the list and sent by submit; each is a HashMap built by the add dialog
     * and edited in place by the modify dialog.
     */
    private List<Map> goods = new ArrayList<>();
    private AlertDialog.Builder builder;
    /**
     * These dialog views point at whichever dialog was inflated last; both dialog builders
     * reassign some of them, and onActivityResult writes to whatever they point at.
     */
    private ImageView selectgoods;
    private EditText et_qry_code;
    private EditText et_qry_nums;
    private EditText et_qry_name;
    private EditText et_qry_itemcategory;
    /**
     * itemcategory, refprice and spec hold values of the last picked goods that have no visible
     * field; the add dialog copies them into the new map.
     */
    private String itemcategory = "";
    private String refprice = "";
    private String spec = "";
    private EditText et_qry_senddeptname;
    private EditText et_qry_personname;
    private EditText et_qry_reason;
    private EditText et_qry_detail;
    /**
     * Marker shown only for goods named 名片; its visibility is what makes the detail field
     * mandatory in the add dialog.
     */
    private TextView tag;
    /**
     * Hint the detail field had when the add dialog was built, restored before each new pick so an
     * earlier goods' special hint does not carry over.
     */
    private CharSequence detailHint;
    /**
     * Read from the activity intent in init; it selects the endpoints, visible rows, list row
     * layout and required fields throughout.
     */
    private String subCodeName = "";
    /**
     * Endpoint suffix for loading form options, chosen in init; methodName, read from the fragment
     * arguments, is the suffix used for submission.
     */
    private String loadMethodName = "";
    private String methodName = "";
    /**
     * Request code for the goods picker, matched in onActivityResult.
     */
    private static final int REQUESTCODE = 1;

    /**
     * description and goodsunit also come from the last pick; goodsunit keeps its old value when a
     * pick has no such key.
     */
    private String description = "";
    private String goodsunit = "";

    //选择提供单位
    private String providedept = "";

    /**
     * Each call creates a new instance. The base activity is set
     * before the fragment is returned.
     */
    public static ToaContentDetailFragmentGoodsApply getInstance(BaseActivity avtivity) {

        ToaContentDetailFragmentGoodsApply fragment = new ToaContentDetailFragmentGoodsApply();
        fragment.setBaseActivity(avtivity);

        return fragment;
    }

    //显示查询结果
    public void showSearchInfo() {
        // Runs from init and opens the add dialog already filled with the goods from the fragment
        // arguments when they carry a data map; getArguments must be non-null here.
        if (getArguments().getSerializable("data") != null) {
            Map dataMap = (Map) getArguments().getSerializable("data");
            if (dataMap != null) {
                // The dialog is created first because the lines below write into the views it
                // assigns.
                showDialogGood();

                // Going through BigDecimal turns numeric text such as "1.23456789E8" into
                // "123456789", so the code field never shows exponent notation.
                BigDecimal b = new BigDecimal(dataMap.get("id").toString());
                et_qry_code.setText(b.toPlainString());
                et_qry_name.setText(CommonUtil.isDataNull(dataMap, "itemname"));
                // Unlike onActivityResult, this path neither sets goodsunit nor resets tag and
                // hint first, since the dialog was just built.
                itemcategory = CommonUtil.isDataNull(dataMap, "itemcategory");
                refprice = CommonUtil.isDataNull(dataMap, "refprice");
                spec = CommonUtil.isDataNull(dataMap, "spec");
                et_qry_itemcategory.setText(CommonUtil.isDataNull(dataMap, "dispitemcategory"));
                et_qry_senddeptname.setText(CommonUtil.isDataNull(dataMap, "dispdeptcode"));
                et_qry_personname.setText(CommonUtil.isDataNull(dataMap, "username"));
                description = CommonUtil.isDataNull(dataMap, "description");
                // Business cards (名片) make the detail field required by showing tag; SIM cards
                // only change the hint to ask for the planned usage period.
                if (et_qry_name.getText().toString().equals("名片")) {
                    tag.setVisibility(View.VISIBLE);
                    et_qry_detail.setHint("请输入姓名、职位、联系电话、邮箱");
                }
                if (et_qry_name.getText().toString().contains("SIM卡")) {
                    et_qry_detail.setHint("请备注SIM卡的计划使用期限");
                }
            }
        }
    }

    Unbinder unbinder;

    /**
     * Needs the bound views and the activity intent, and must run before loadFirstData because it
     * picks loadMethodName.
     */
    private void init() {
        // Prefills the applicant phone from the cache.
        et_mobile.setText(MyCache.getInstance().getString(TopConstantUtil.MOBILE));
        Map map = (Map) getActivity().getIntent().getSerializableExtra("map");
        subCodeName = getActivity().getIntent().getStringExtra("subCodeName");
        methodName = getArguments().getString("methodName");

        // Each case sets the header text, the load endpoint and the finance category; some also
        // reveal rows: the department picker for general, receiver name and phone (prefilled from
        // cache) for tools, and the mail block for brochures. An unknown name leaves
        // loadMethodName and qry_financecategory empty.
        switch (subCodeName) {
            case "indexGeneralNew": {
                deptLl.setVisibility(View.VISIBLE);
                tv_applyType.setText(R.string.indexGeneralApply);
                loadMethodName = RetroUtil.toaMobileOfficeGeneral_loadJson;
                qry_financecategory = "3";
                break;
            }
            case "indexConsumeNew":
                tv_applyType.setText(R.string.indexConsumeApply);
                loadMethodName = RetroUtil.toaMobileOfficeConsume_loadJson;
                qry_financecategory = "2";
                break;
            case "indexFixedAssetsNew":
                tv_applyType.setText(R.string.indexFixedApply);
                loadMethodName = RetroUtil.toaMobileOfficeFixedAssets_loadJson;
                qry_financecategory = "1";
                break;
            case "indexNormalNew":
                tv_applyType.setText(R.string.indexOfficeNormal);
                loadMethodName = RetroUtil.toaMobileOfficeNormal_loadJson;
                qry_financecategory = "4";
                break;
            case "indexToolsApplyNew":
                recevieNameLl.setVisibility(View.VISIBLE);
                recevieMobileLl.setVisibility(View.VISIBLE);
                tv_applyType.setText(R.string.index0fficeToolsApply);
                etReceiveName.setText(MyCache.getInstance().getString(TopConstantUtil.NAME));
                etReceiveMobile.setText(MyCache.getInstance().getString(TopConstantUtil.MOBILE));
                loadMethodName = RetroUtil.toaMobileToolsApply_loadJson;
                qry_financecategory = "5";
                break;
            case "indexBrochureApplyNew":
                tv_applyType.setText(R.string.indexBrochureApply);
                loadMethodName = RetroUtil.toaMobileBrochureApply_loadJson;
                ll_mail.setVisibility(View.VISIBLE);
                qry_financecategory = "6";
                break;
            default:
                break;
        }
        // Nested scrolling is turned off so the list does not scroll on its own.
        baseRvList.setNestedScrollingEnabled(false);
        showSearchInfo();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.toa_fragment_detail_goods_apply, container, false);
        // The unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);

        initView(view);
        initEvents(view);
        init();

        loadFirstData();

        return view;
    }

    @Override
    protected void initEvents(View view) {
        super.initEvents(view);
        sp_flow.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Converts the selected flow's id into plain text the same way as the single-flow
                // case in loadDataSuccess.
                Map map = (Map) approvelList.get(position);
                flowid = new BigDecimal(map.get("id").toString()).toPlainString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        goods_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a fresh, empty add dialog on every click.
                showDialogGood();
            }
        });
    }

    /**
     * Root view of the current dialog, replaced by each showDialogGood call.
     */
    View selectPersentDialog;

    /**
     * Edits an existing goods line in place: the dialog shows its name in a local TextView, and on
     * confirm writes qty, reason and detail back into the same map object, so the line changes
     * without being re-added.
     */
    public void showDialogGood(final Map map) {
        selectPersentDialog = LayoutInflater.from(getActivity()).inflate(R.layout.toa_dialog_goods_modify, null);
        et_qry_nums = selectPersentDialog.findViewById(R.id.et_qry_nums);
        final TextView et_qry_name = selectPersentDialog.findViewById(R.id.et_qry_name);
        et_qry_reason = selectPersentDialog.findViewById(R.id.et_qry_reason);
        et_qry_detail = selectPersentDialog.findViewById(R.id.et_qry_detail);
        et_qry_name.setText(CommonUtil.isDataNull(map, "itemname"));
        builder = new AlertDialog.Builder(getContext());
        builder.setView(selectPersentDialog);
        et_qry_reason.setText(CommonUtil.isDataNull(map, "reason"));
        et_qry_detail.setText(CommonUtil.isDataNull(map, "detail"));
        et_qry_nums.setText(CommonUtil.isDataNull(map, "qty"));
        TextView tagView = selectPersentDialog.findViewById(R.id.et_qry_tag);
        if (et_qry_name.getText().toString().equals("名片")) {
            tagView.setVisibility(View.VISIBLE);
            et_qry_detail.setHint("请输入姓名、职位、联系电话、邮箱");
        }
        if (et_qry_name.getText().toString().contains("SIM卡")) {
            et_qry_detail.setHint("请备注SIM卡的计划使用期限");
        }
        // Buttons get null listeners here and are rewired in onShow, so a failed check can return
        // without the dialog closing.
        final AlertDialog mDialog = builder.setPositiveButton("确定", null)
                .setNegativeButton("取消", null)
                .create();
        mDialog.setOnShowListener(new DialogInterface.OnShowListener() {

            @Override
            public void onShow(DialogInterface dialog) {

                Button button = mDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                Button buttonCancel = mDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (TextUtils.isEmpty(et_qry_reason.getText())) {
                            Toast.makeText(getContext(), "申请原因不能为空", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (TextUtils.isEmpty(et_qry_nums.getText())) {
                            Toast.makeText(getContext(), "数量不能为空", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Only the exact text "0" is rejected; the quantity is compared as a
                        // string, not parsed.
                        if (et_qry_nums.getText().toString().equals("0")) {
                            Toast.makeText(getContext(), "申请数量不能为0", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // In this dialog the detail requirement follows the item name directly,
                        // since tag is not consulted.
                        if (et_qry_name.getText().toString().equals("名片")) {
                            if (TextUtils.isEmpty(et_qry_detail.getText())) {
                                Toast.makeText(getContext(), "物品描述不能为空", Toast.LENGTH_SHORT).show();
                                return;
                            }
                        }

                        map.put("qty", et_qry_nums.getText().toString());
                        map.put("reason", et_qry_reason.getText().toString());
                        map.put("detail", et_qry_detail.getText().toString());
                        // The map is mutated in place, so refreshing the adapter is enough to show
                        // the change.
                        rvAdapter.notifyDataSetChanged();
                        mDialog.dismiss();
                    }
                });

                buttonCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mDialog.dismiss();
                    }
                });
            }
        });
        mDialog.show();

    }

    /**
     * Builds the add dialog and rebinds every shared et_qry_* field and tag to its views, which
     * onActivityResult and showSearchInfo then fill in.
     */
    public void showDialogGood() {
        selectPersentDialog = LayoutInflater.from(getActivity()).inflate(R.layout.toa_dialog_goods_input, null);
        selectgoods = selectPersentDialog.findViewById(R.id.selectgoods);
        et_qry_code = selectPersentDialog.findViewById(R.id.et_qry_code);
        et_qry_nums = selectPersentDialog.findViewById(R.id.et_qry_nums);
        et_qry_name = selectPersentDialog.findViewById(R.id.et_qry_name);
        et_qry_itemcategory = selectPersentDialog.findViewById(R.id.et_qry_itemcategory);
        et_qry_senddeptname = selectPersentDialog.findViewById(R.id.et_qry_senddeptname);
        et_qry_personname = selectPersentDialog.findViewById(R.id.et_qry_personname);
        et_qry_reason = selectPersentDialog.findViewById(R.id.et_qry_reason);
        et_qry_detail = selectPersentDialog.findViewById(R.id.et_qry_detail);
        tag = selectPersentDialog.findViewById(R.id.et_qry_tag);
        // Saved so onActivityResult can restore the layout's own hint after a special one was set.
        detailHint = et_qry_detail.getHint();
        // Passes the finance category and subCodeName to ToaGoodsListActivity; the pick returns
        // through onActivityResult under REQUESTCODE.
        selectgoods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("qry_financecategory", qry_financecategory);
                bundle.putString("subCodeName", subCodeName);
                canGoForResult(ToaGoodsListActivity.class, REQUESTCODE, bundle);
            }
        });
        builder = new AlertDialog.Builder(getContext());
        builder.setView(selectPersentDialog);
        final AlertDialog mDialog = builder.setPositiveButton("确定", null)
                .setNegativeButton("取消", null)
                .create();
        mDialog.setOnShowListener(new DialogInterface.OnShowListener() {

            @Override
            public void onShow(DialogInterface dialog) {
                Button button = mDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                Button buttonCancel = mDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The map is filled only after all checks pass; they run in the order
                        // code, reason, quantity, zero quantity, detail, and the first failure
                        // shows a toast and keeps the dialog open.
                        Map map = new HashMap();
                        if (TextUtils.isEmpty(et_qry_code.getText())) {
                            Toast.makeText(getContext(), "请选择物品", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (TextUtils.isEmpty(et_qry_reason.getText())) {
                            Toast.makeText(getContext(), "请填写申请原因", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (TextUtils.isEmpty(et_qry_nums.getText())) {
                            Toast.makeText(getContext(), "请填写申请数量", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (et_qry_nums.getText().toString().equals("0")) {
                            Toast.makeText(getContext(), "申请数量不能为0", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        // tag is visible only after a 名片 pick, making detail mandatory for
                        // business cards.
                        if (tag.getVisibility() == View.VISIBLE && TextUtils.isEmpty(et_qry_detail.getText())) {
                            Toast.makeText(getContext(), "物品描述不能为空", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Keys match those MyHolder reads; itemcategoryname is for display only
                        // and submit drops it.
                        map.put("itemcode", et_qry_code.getText().toString());
                        map.put("itemcategory", itemcategory);
                        map.put("itemcategoryname", et_qry_itemcategory.getText().toString());
                        map.put("itemname", et_qry_name.getText().toString());
                        map.put("senddeptname", et_qry_senddeptname.getText().toString());
                        map.put("personname", et_qry_personname.getText().toString());
                        map.put("qty", et_qry_nums.getText().toString());
                        map.put("reason", et_qry_reason.getText().toString());
                        map.put("detail", et_qry_detail.getText().toString());
                        map.put("description", description);
                        map.put("refprice", refprice);
                        map.put("spec", spec);

                        // goodsunit is stored only for these three types, while MyHolder shows a
                        // unit only for general and normal.
                        if ("indexGeneralNew".equals(subCodeName) || "indexBrochureApplyNew".equals(subCodeName) || "indexNormalNew".equals(subCodeName)) {
                            map.put("goodsunit", goodsunit);
                        }
                        // Appends, then redisplays the whole list through setEmpty and showList.
                        goods.add(map);
                        setEmpty();
                        showList(goods);
                        mDialog.dismiss();
                    }
                });

                buttonCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mDialog.dismiss();
                    }
                });
            }
        });
        mDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // The extras carry the picked goods as a serializable map under "data".
            Bundle extras = data.getExtras();
            switch (requestCode) {
                case REQUESTCODE:
                    Map dataMap = (Map) extras.get("data");
                    if (dataMap != null) {
                        BigDecimal b = new BigDecimal(dataMap.get("id").toString());
                        et_qry_code.setText(b.toPlainString());
                        et_qry_name.setText(CommonUtil.isDataNull(dataMap, "itemname"));
                        itemcategory = CommonUtil.isDataNull(dataMap, "itemcategory");
                        refprice = CommonUtil.isDataNull(dataMap, "refprice");
                        spec = CommonUtil.isDataNull(dataMap, "spec");
                        et_qry_itemcategory.setText(CommonUtil.isDataNull(dataMap, "dispitemcategory"));
                        et_qry_senddeptname.setText(CommonUtil.isDataNull(dataMap, "dispdeptcode"));
                        et_qry_personname.setText(CommonUtil.isDataNull(dataMap, "username"));
                        description = CommonUtil.isDataNull(dataMap, "description");
                        // Without a goodsunit key the previous pick's unit is left in place.
                        if (dataMap.containsKey("goodsunit")) {
                            goodsunit = CommonUtil.isDataNull(dataMap, "goodsunit");
                        }
                        // Resets marker and hint first, so picking other goods after a business
                        // card clears the required-detail state.
                        tag.setVisibility(View.GONE);
                        et_qry_detail.setHint(detailHint);
                        if (et_qry_name.getText().toString().equals("名片")) {
                            tag.setVisibility(View.VISIBLE);
                            et_qry_detail.setHint("请输入姓名、职位、联系电话、邮箱");
                        }
                        if (et_qry_name.getText().toString().contains("SIM卡")) {
                            et_qry_detail.setHint("请备注SIM卡的计划使用期限");
                        }
                    }
                    break;
            }

        }
    }

    @Override
    protected void initItemLayout() {
        // Each list row uses the supply item layout.
        setLayoutResId(R.layout.toa_recycle_item_supply);
        setListType(0, true);
    }

    @Override
    protected void MyHolder(BaseViewHolder helper, Map item) {
        // General and normal requests hide price and spec and show the unit, falling back to 系统未维护
        // when goodsunit is empty; every other type hides the unit row.
        switch (subCodeName) {
            case "indexGeneralNew":
            case "indexNormalNew": {
                helper.setGone(R.id.ll_goods_price, false);
                helper.setGone(R.id.ll_goods_spec, false);
                helper.setGone(R.id.tv_goods_number_ll, true);
                helper.setText(R.id.tv_goods_number_type, CommonUtil.isDataNull(item, "goodsunit").equals("") ? "系统未维护" : CommonUtil.isDataNull(item, "goodsunit"));
                break;
            }
            default: {
                helper.setGone(R.id.tv_goods_number_ll, false);
                break;
            }
        }

        helper.setText(R.id.tv_goods_name, CommonUtil.isDataNull(item, "itemname"));
        helper.setText(R.id.tv_goods_price, CommonUtil.getMoney(item, "refprice"));
        helper.setText(R.id.tv_goods_spec, CommonUtil.isDataNull(item, "spec"));
        helper.setText(R.id.tv_goods_code, CommonUtil.isDataNull(item, "itemcode"));
        helper.setText(R.id.tv_goods_type, CommonUtil.isDataNull(item, "itemcategoryname"));
        helper.setText(R.id.tv_apply_number, CommonUtil.getIntStringValue(item, "qty"));
        helper.setText(R.id.tv_goods_describle, CommonUtil.isDataNull(item, "detail"));
        helper.setText(R.id.tv_apply_reason, CommonUtil.isDataNull(item, "reason"));
        helper.setText(R.id.tv_goods_issuer, CommonUtil.isDataNull(item, "personname"));
        helper.setText(R.id.tv_grant_dept, CommonUtil.isDataNull(item, "senddeptname"));
        helper.setText(R.id.tv_comment, CommonUtil.isDataNullAndView(item, "description", (TextView) helper.getView(R.id.tv_comment)));
    }

    @Override
    protected void loadFirstData() {
        // Fetches form options from toaUrl plus the endpoint init chose; loadDataSuccess receives
        // the response.
        Map<String, String> paramsMap = new HashMap<>();

        // With an empty id the request carries uiOperateState=1; otherwise an error dialog shows
        // and the request still goes out without it.
        if (TextUtils.isEmpty(id)) {
            paramsMap.put("uiOperateState", "1");
        } else {
            showAlertDialog(getContext(), "单据信息有误");
        }
        tryToGetData(RetroUtil.toaUrl + loadMethodName, paramsMap);
    }

    @Override
    protected void itemClick(final int j) {
        final AlertDialog.Builder builder;
        builder = new AlertDialog.Builder(getContext());
        builder
                .setMessage("请选择删除物品或者修改物品信息")
                .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Removal re-shows the list so row positions match goods again.
                        goods.remove(j);
                        setEmpty();
                        showList(goods);
                    }
                })
                .setNegativeButton("修改", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Edits the same map object the list holds.
                        showDialogGood(goods.get(j));
                    }
                })
                .show();
    }

    @Override
    protected void loadMoreData() {
    }

    @Override
    public void loadDataSuccess(Object object) {
        super.loadDataSuccess(object);
        final ResponseBean response = (ResponseBean) object;
        if (response != null && response.getActionResult() != null && response.getActionResult().getSuccess()) {
            Map map = response.getDataMap();
            // The provider department picker is filled only if the response has providedeptList;
            // its callback stores the first argument as providedept.
            if (map.containsKey("providedeptList")) {
                spinnerView.setData((List) map.get("providedeptList"), new SpinnerView.SelectSpinerListener() {
                    @Override
                    public void getData(String status, String code) {
                        providedept = status;
                    }
                });
            }
            // approvelList must be set before the spinner fires its selection listener, which
            // indexes into it.
            approvelList = response.getFlowidList();
            approveAdapter = new SimpleAdapter(getActivity(), approvelList, R.layout.toa_spinner_item, new String[]{"name"}, new int[]{R.id.spinner_item});
            sp_flow.setAdapter(approveAdapter);
            // With exactly one flow its id is taken directly and the flow row is hidden; with
            // several, flowid comes from the spinner listener.
            if (approvelList.size() == 1) {
                Map map1 = (Map) approvelList.get(0);
                flowid = new BigDecimal(map1.get("id").toString()).toPlainString();
                ll_flow.setVisibility(View.GONE);
            }

            // Mail types come from expresstypeList; selecting one stores its code as mailtype.
            mailtypeList = (List) response.getDataMap().get("expresstypeList");
            mailtypeAdapter = new SimpleAdapter(getActivity(), mailtypeList, R.layout.toa_spinner_item, new String[]{"name"}, new int[]{R.id.spinner_item});
            sp_mailtype.setAdapter(mailtypeAdapter);
            sp_mailtype.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    Map map = (Map) mailtypeList.get(position);
                    mailtype = map.get("code").toString();
                    // Code "0" hides the address row, and submit asks for an address only while
                    // that row is visible.
                    if (map.get("code").equals("0"))
                        ll_et_applyAddress.setVisibility(View.GONE);
                    else
                        ll_et_applyAddress.setVisibility(View.VISIBLE);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        }
    }

    /**
     * Checks run in order: flow, at least one goods line, receiver name and phone for tools
     * requests, then address when its row is visible; any failure shows a toast and sends nothing.
     */
    public void submit() {
        if (TextUtils.isEmpty(flowid)) {
            Toast.makeText(getContext(), "请选择审批流", Toast.LENGTH_SHORT).show();
            return;
        }
        if (goods == null || goods.size() < 1) {
            Toast.makeText(getContext(), "请选择要申请的物品", Toast.LENGTH_SHORT).show();
            return;
        }
        if (subCodeName.equals("indexToolsApplyNew")) {
            if (TextUtils.isEmpty(etReceiveName.getText())) {
                Toast.makeText(getContext(), "请填写收件人姓名", Toast.LENGTH_SHORT).show();
                return;
            }
            if (TextUtils.isEmpty(etReceiveMobile.getText())) {
                Toast.makeText(getContext(), "请填写收件人电话", Toast.LENGTH_SHORT).show();
                return;
            }
        }

        // itemcategoryname is removed from copies of the maps held in goods, so it is not part of
        // the goods JSON.
        List<Map> sendGoods = new ArrayList<>();
        for (Map map1 : goods) {
            Map copy = new HashMap(map1);
            copy.remove("itemcategoryname");
            sendGoods.add(copy);
        }

        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("expresstype", mailtype);
        paramsMap.put("tel", et_mobile.getText().toString());
        paramsMap.put("flowid", flowid);
        // This check comes after some params are put, but returning here drops the map, so nothing
        // is sent.
        if (ll_et_applyAddress.getVisibility() == View.VISIBLE && TextUtils.isEmpty(et_applyAddress.getText())) {
            Toast.makeText(getContext(), "您已选择非自取件的快递方式，请填写收货地址", Toast.LENGTH_SHORT).show();
            return;
        }
        paramsMap.put("address", et_applyAddress.getText().toString());
        paramsMap.put("description", et_description.getText().toString());
        // Receiver fields are sent whenever filled, not only for tools requests.
        if (!TextUtils.isEmpty(etReceiveName.getText())) {
            paramsMap.put("receiveuser", etReceiveName.getText().toString());
        }
        if (!TextUtils.isEmpty(etReceiveMobile.getText())) {
            paramsMap.put("receivephone", etReceiveMobile.getText().toString());
        }
        // providedept goes out only while the department row is visible, which init sets for
        // general requests.
        if (deptLl.getVisibility()==View.VISIBLE) {
            paramsMap.put("providedept", providedept);
        }
        // Example: two goods lines become a JSON array of two objects with keys such as itemcode,
        // qty and reason, without itemcategoryname.
        paramsMap.put("goods", new Gson().toJson(sendGoods));
        // Posts to toaUrl plus methodName; the string argument matches the name of the handler
        // method below.
        tryToGetData(RetroUtil.toaUrl + methodName, "toaMobileGoods_apply", paramsMap, BaseFragment.RequestType.INSERT);
    }

    /**
     * Success shows a toast, sets RESULT_OK on the host activity and finishes it; a failure shows
     * the server message and keeps the form open.
     */
    public void toaMobileGoods_apply(final ResponseBean response) {
        ActionResult actionResult = response.getActionResult();
        if (actionResult.getSuccess()) {
            Toast.makeText(getContext(), "提交成功", Toast.LENGTH_SHORT).show();
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        } else
            Toast.makeText(getContext(), actionResult.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife binding made in onCreateView.
        unbinder.unbind();
    }
}
