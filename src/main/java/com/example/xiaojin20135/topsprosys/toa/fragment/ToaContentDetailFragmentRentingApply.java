/*
 * Drives a housing rental application form. onCreateView binds the views, wires the listeners,
 * requests the form options with uiOperateState "1", and shows a reminder dialog. The load
 * response fills two spinners, and their selection listeners store the chosen approval flow id and
 * house type code. Ticking the displease box opens ToaRentingListActivity for a result that fills
 * in the city and address. submit() checks the required fields in a fixed order, posts all fields
 * as an INSERT request, and toaMobileRentingApply_apply closes the host activity once the server
 * reports success.
 */
package com.example.xiaojin20135.topsprosys.toa.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xiaojin20135.basemodule.activity.BaseActivity;
import com.example.xiaojin20135.basemodule.fragment.base.BaseFragment;
import com.example.xiaojin20135.basemodule.fragment.recycle.TinyRecycleFragment;
import com.example.xiaojin20135.basemodule.listener.DatePickListener;
import com.example.xiaojin20135.basemodule.retrofit.bean.ActionResult;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.basemodule.view.DatePickDialog;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.toa.activity.ToaRentingListActivity;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ToaContentDetailFragmentRentingApply extends TinyRecycleFragment<Map> {

    /**
     * All view fields from here to baseRvList are assigned by the binding class during
     * onCreateView and set back to null in onDestroyView, so they may only be touched while the
     * view exists.
     */
    Spinner spFlow;
    Spinner rentingDisphousetype;
    EditText rentingCity;
    /**
     * Checking this box sets displease to "1" and opens the renting list for a result. Unchecking
     * only resets the flag.
     */
    CheckBox renting_displease;
    EditText rentingDetailaddress;
    EditText rentingAcreage;
    EditText rentingPersonnum;
    EditText rentingTenancy;
    EditText rentingIndate;
    EditText rentingOutdate;
    EditText rentingReason;
    EditText rentingDescription;
    EditText rentingMonthrent;
    EditText rentingYearrent;
    EditText rentingTaxpoint;
    EditText rentingTaxsummoney;
    EditText rentingSummoney;
    EditText rentingDeposit;
    EditText rentingIntermediaryfee;
    EditText rentingFacilities;
    RecyclerView baseRvList;
    /**
     * Kept from onCreateView so onDestroyView can release exactly the bindings it created.
     */
    Unbinder unbinder;
    private AlertDialog.Builder builder;

    SimpleAdapter approveAdapter;
    /**
     * Raw list of maps from the load response, indexed directly by spinner position. It is null
     * until a load succeeds.
     */
    private List approvelList;
    private String id = "";
    /**
     * Stays empty until a flow is selected, and submit() refuses to send while it is empty.
     */
    private String flowid = "";
    //用户选择的户型 传到后台的数据
    private String houseType = "";
    /**
     * String flag sent as "displease", kept as "1" or "0" to mirror the checkbox.
     */
    private String displease = "0";

    /**
     * Tags the ToaRentingListActivity launch so onActivityResult can recognise its reply.
     */
    private static int REQUESTCODE = 100;
    //户型
    SimpleAdapter houseTypeAdapter;
    /**
     * House type maps from the load response, indexed by the house type spinner's position.
     */
    private List houseTypeList;

    /**
     * Each call builds a new fragment and attaches the activity
     * before returning it.
     */
    public static ToaContentDetailFragmentRentingApply getInstance(BaseActivity baseActivity) {
        ToaContentDetailFragmentRentingApply fragment = new ToaContentDetailFragmentRentingApply();
        fragment.setBaseActivity(baseActivity);
        return fragment;
    }

    /**
     * Stops the embedded list from taking part in nested scrolling, so scroll gestures go to the
     * surrounding form.
     */
    private void init() {
        baseRvList.setNestedScrollingEnabled(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Binding must happen before initView and initEvents, because the listeners are attached
        // to bound fields. loadFirstData runs last so its response finds the spinners ready.
        View view = inflater.inflate(R.layout.toa_fragment_detail_renting_apply, container, false);
        unbinder = ButterKnife.bind(this, view);
        initView(view);
        initEvents(view);
        init();
        loadFirstData();
        // Shown on every view creation. The null button listener just lets the dialog dismiss.
        new AlertDialog.Builder(getContext())
                .setTitle("提示")
                .setMessage("请用“示例实业集团”名义与房东签署房屋租赁合同，并开具“示例实业集团”名称的房租发票!")
                .setPositiveButton("确定", null)
                .show();
        return view;
    }


    @Override
    protected void initEvents(View view) {
        super.initEvents(view);
        spFlow.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position maps straight into approvelList because the adapter was built on
                // that same list. Going through BigDecimal.toPlainString rewrites an exponent form
                // such as "1.2345E4" to "12345".
                Map map = (Map) approvelList.get(position);
                flowid = new BigDecimal(map.get("id").toString()).toPlainString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        rentingDisphousetype.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Map map = (Map) houseTypeList.get(position);
                // A code that cannot be parsed as a number makes new BigDecimal throw
                // NumberFormatException inside this listener.
                houseType = new BigDecimal(CommonUtil.isDataNull(map, "code")).toPlainString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        renting_displease.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Every new check opens the picker again. Unchecking leaves any city and address
                // already filled in.
                if (isChecked) {
                    displease = "1";
                    canGoForResult(ToaRentingListActivity.class, REQUESTCODE);
                } else {
                    displease = "0";
                }
            }
        });
        rentingIndate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDate(true);
            }
        });
        rentingOutdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDate(false);
            }
        });
    }

    /**
     * isStartDate picks which field the chosen date goes into. The other field, if filled, bounds
     * the choice so that the start never sorts after the end.
     */
    private void alertDate(Boolean isStartDate) {
        new DatePickDialog(getContext(), false).builder().setTitle("选择日期")
                .setPositiveButton("确认", new DatePickListener() {
                    @Override
                    public void onClick(View v) {
                        String date = getDateValue().toString();
                        String indate = rentingIndate.getText().toString();
                        String outdate = rentingOutdate.getText().toString();
                        if (isStartDate) {
                            if (!outdate.equals("")) {
                                // Dates are compared as strings, so the ordering holds only for a
                                // fixed-width, most-significant-first date text. Equal start and
                                // end dates pass because only a result greater than 0 is rejected.
                                if (date.compareTo(outdate) > 0) {
                                    // On rejection the previous start value stays in place.
                                    BaseActivity.showToast(getActivity(), "请选择起始时间小于终止时间");
                                } else {
                                    rentingIndate.setText(date);
                                }
                            } else {
                                rentingIndate.setText(date);
                            }
                        } else {
                            if (!indate.equals("")) {
                                // This mirrors the start-date check. An end date that sorts before
                                // the existing start is refused and the field keeps its old value.
                                if (indate.compareTo(date) > 0) {
                                    BaseActivity.showToast(getActivity(), "请选择终止时间大于起始时间");
                                } else {
                                    rentingOutdate.setText(date);
                                }
                            } else {
                                rentingOutdate.setText(date);
                            }

                        }

                    }
                })
                .setNegativeButton("取消", new DatePickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }).show();
    }

    @Override
    protected void initItemLayout() {
        // Supplies the row layout and list settings that the base recycler fragment uses for
        // baseRvList.
        setLayoutResId(R.layout.toa_recycle_item_dormitory_staff);
        setListType(0, true);
    }

    @Override
    protected void MyHolder(BaseViewHolder holder, Map item) {

    }

    @Override
    protected void itemClick(int position) {

    }

    @Override
    protected void loadMoreData() {

    }

    @Override
    protected void loadFirstData() {
        // loadDataSuccess handles the reply to this request and reads approvelList and
        // housetypeList from its data map.
        Map reqMap = new HashMap<>();
        reqMap.put("uiOperateState", "1");
        tryToGetData(RetroUtil.toaUrl + RetroUtil.toaMobileRentingApply_loadJson, reqMap);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both codes must match. If the user backs out of the list, the result is not RESULT_OK
        // and the fields stay unchanged even though the box remains checked.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUESTCODE) {
            Bundle extras = data.getExtras();
            // Expects a Map under the "data" extra, carrying "detailaddress" and "city".
            Map map = (Map) extras.get("data");
            String detailAddress = CommonUtil.isDataNull(map, "detailaddress");
            String city = CommonUtil.isDataNull(map, "city");
            rentingDetailaddress.setText(detailAddress);
            rentingCity.setText(city);
        }
    }

    @Override
    public void loadDataSuccess(Object o) {
        super.loadDataSuccess(o);
        ResponseBean responseBean = (ResponseBean) o;
        // On a null response, a missing action result, or a failure, the spinners get no adapters.
        // flowid and houseType then stay empty, and submit() stops at its first check.
        if (responseBean == null || responseBean.getActionResult() == null || !responseBean.getActionResult().getSuccess()) {
            return;
        }
        Map map = responseBean.getDataMap();
        approvelList = (List) map.get("approvelList");
        // Both spinners show each map's "name" entry. After an adapter is set, the spinner selects
        // its first item and fires onItemSelected, so flowid and houseType take the first entries
        // without any user action.
        approveAdapter = new SimpleAdapter(getActivity(), approvelList, R.layout.toa_spinner_item, new String[]{"name"}, new int[]{R.id.spinner_item});
        spFlow.setAdapter(approveAdapter);
        houseTypeList = (List) map.get("housetypeList");
        houseTypeAdapter = new SimpleAdapter(getActivity(), houseTypeList, R.layout.toa_spinner_item, new String[]{"name"}, new int[]{R.id.spinner_item});
        rentingDisphousetype.setAdapter(houseTypeAdapter);

    }

    /**
     * Validation stops at the first failing field with a toast, so only one problem is reported
     * per tap. Tenancy, the two dates, reason, description and facilities are optional and are
     * sent as empty strings.
     */
    public void submit() {
        if (TextUtils.isEmpty(flowid)) {
            Toast.makeText(getContext(), "请选择审批流程", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(houseType)) {
            Toast.makeText(getContext(), "请选择户型", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(rentingCity.getText())) {
            Toast.makeText(getContext(), "请输入租房城市", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(rentingDetailaddress.getText())) {
            Toast.makeText(getContext(), "请输入具体地址", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(rentingAcreage.getText())) {
            Toast.makeText(getContext(), "请输入租房面积", Toast.LENGTH_SHORT).show();
            return;
        }
        // This is an exact string match, so entries such as "0.0" or "00" pass this check.
        if (rentingAcreage.getText().toString().equals("0")) {
            Toast.makeText(getContext(), "租房面积不能为0", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(rentingPersonnum.getText())) {
            Toast.makeText(getContext(), "请输入入住人数", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(rentingMonthrent.getText())) {
            Toast.makeText(getContext(), "请输入月租金", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(rentingYearrent.getText())) {
            Toast.makeText(getContext(), "请输入总租（不含税）", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(rentingTaxpoint.getText())) {
            Toast.makeText(getContext(), "请输入税点（%）", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(rentingTaxsummoney.getText())) {
            Toast.makeText(getContext(), "请输入总计（含税）", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(rentingSummoney.getText())) {
            Toast.makeText(getContext(), "请输入借款合计", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(rentingDeposit.getText())) {
            Toast.makeText(getContext(), "请输入押金", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(rentingIntermediaryfee.getText())) {
            Toast.makeText(getContext(), "请输入中介费", Toast.LENGTH_SHORT).show();
            return;
        }
        // Keys are the server's field names. Every value goes as the raw text typed, with no
        // numeric parsing or rounding here.
        Map param = new HashMap();
        param.put("flowid", flowid);
        param.put("housetype", houseType);
        param.put("city", rentingCity.getText().toString());
        param.put("detailaddress", rentingDetailaddress.getText().toString());
        param.put("acreage", rentingAcreage.getText().toString());
        param.put("personnum", rentingPersonnum.getText().toString());
        param.put("tenancy", rentingTenancy.getText().toString());
        param.put("indate", rentingIndate.getText().toString());
        param.put("outdate", rentingOutdate.getText().toString());
        param.put("reason", rentingReason.getText().toString());
        param.put("description", rentingDescription.getText().toString());
        param.put("monthrent", rentingMonthrent.getText().toString());
        param.put("yearrent", rentingYearrent.getText().toString());
        param.put("taxpoint", rentingTaxpoint.getText().toString());
        param.put("taxsummoney", rentingTaxsummoney.getText().toString());
        param.put("summoney", rentingSummoney.getText().toString());
        param.put("deposit", rentingDeposit.getText().toString());
        param.put("intermediaryfee", rentingIntermediaryfee.getText().toString());
        param.put("facilities", rentingFacilities.getText().toString());
        param.put("displease", displease);
        // Sent as an INSERT request together with the name of toaMobileRentingApply_apply, which
        // handles the reply.
        tryToGetData(RetroUtil.toaUrl + RetroUtil.toaMobileRentingApply_apply, "toaMobileRentingApply_apply", param, BaseFragment.RequestType.INSERT);
    }

    /**
     * On success this toasts, reports RESULT_OK to the host activity and finishes it. On failure
     * it shows the server message and leaves the form open for another attempt.
     */
    public void toaMobileRentingApply_apply(ResponseBean responseBean) {
        ActionResult actionResult = responseBean.getActionResult();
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
        // Clears the bound view fields once the base class has torn down its view. A second unbind
        // would throw.
        unbinder.unbind();
    }
}
