/*
 * Builds a dormitory application form. A first request with uiOperateState set to 1 returns
 * approval flows, sex options and employee options, which fill the flow spinner and the spinners
 * of an add-occupant dialog. Each confirmed dialog adds one map of occupant fields to staffs; the
 * inherited recycler list shows staffs, and tapping a row removes that entry after a confirmation.
 * submit, called from outside, checks the flow and reason and sends the staff entries as JSON with
 * the form text. toaMobileDormitoryApply_apply then closes the activity with RESULT_OK on success.
 * onCreateView must run first, because every handler reads views bound there.
 */
package com.example.xiaojin20135.topsprosys.toa.fragment;

import android.content.DialogInterface;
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
import com.example.xiaojin20135.basemodule.listener.DatePickListener;
import com.example.xiaojin20135.basemodule.retrofit.bean.ActionResult;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.basemodule.view.DatePickDialog;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;
import com.example.xiaojin20135.topsprosys.util.Valication;
import com.google.gson.Gson;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Rows are raw Maps whose keys are the ones the add dialog's confirm handler writes and MyHolder
 * reads.
 */
public class ToaContentDetailFragmentDormitoryApply extends TinyRecycleFragment<Map> {

    Unbinder unbinder;

    @BindView(R.id.sp_flow)
    Spinner sp_flow;

    @BindView(R.id.ll_flow)
    LinearLayout ll_flow;

    @BindView(R.id.staffs_add)
    TextView staffs_add;

    @BindView(R.id.baseRvList)
    RecyclerView baseRvList;

    @BindView(R.id.apply_reason)
    TextView apply_reason;

    @BindView(R.id.et_description)
    EditText et_description;

    SimpleAdapter approveAdapter;

    /**
     * Replaced each time the add button is clicked. The confirm handler and alertDate read the
     * field references below, so they always act on the dialog inflated most recently.
     */
    View selectPersentDialog;
    Spinner    sp_sex;
    Spinner    sp_isEmployee;

    private AlertDialog.Builder builder;

    private EditText dormitory_entertime;
    private EditText dormitory_leavetime;
    private EditText dormitory_days;
    private EditText dormitory_roomnums;
    private EditText dormitory_person;
    private EditText dormitory_personnums;
    private EditText dormitory_telephone;

    private String id = "";

    /**
     * Raw lists of maps taken from the load response. approvelList items need "id" and "name";
     * sexList and employeeList items need "code" and "name". They stay null until loadDataSuccess
     * sees a successful result.
     */
    private List      approvelList;
    private List      sexList;
    private List      employeeList;

    /**
     * The occupants collected so far. Confirm appends, itemClick removes by position, and submit
     * serializes copies; the list on screen is always redrawn from this list.
     */
    private List<Map> staffs = new ArrayList<>();

    /**
     * Empty means no approval flow is chosen yet, and submit refuses to send in that case.
     */
    private String flowid = "";

    /**
     * The sex and employee choices and their labels are held in fields so the confirm handler can
     * read the spinners' latest selections. They keep the previous dialog's values until a new
     * spinner reports a selection.
     */
    private String sex = "";
    private String sexName = "";

    private String isemployee = "";
    private String isemployeeName = "";

    SimpleAdapter sexAdapter;
    SimpleAdapter employeeAdapter;

    /**
     * Creates the fragment with its host activity already set, before any view exists.
     */
    public static ToaContentDetailFragmentDormitoryApply getInstance(BaseActivity context) {
        ToaContentDetailFragmentDormitoryApply fragment = new ToaContentDetailFragmentDormitoryApply();
        fragment.setBaseActivity(context);
        return fragment;
    }

    private void init() {
        // Nested scrolling is off, so the recycler does not take part in nested scrolling with its
        // parent.
        baseRvList.setNestedScrollingEnabled(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The order matters: views are bound before initView and initEvents attach listeners to
        // them, and loadFirstData runs last so loadDataSuccess finds sp_flow already bound.
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.toa_fragment_detail_dormitory_apply, container, false);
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
        // A spinner position is used directly as an index into approvelList, because
        // approveAdapter is built from that same list.
        sp_flow.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                Map map = (Map) approvelList.get(i);
                // The id goes through BigDecimal so toPlainString removes exponent form; for
                // example, a value printed as 1.2345E7 becomes 12345000.
                BigDecimal flowTempId = new BigDecimal(map.get("id").toString());
                flowid = flowTempId.toPlainString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        staffs_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each click inflates a fresh dialog layout, so the fields start empty for every
                // new occupant.
                selectPersentDialog = LayoutInflater.from(getActivity()).inflate(R.layout.toa_dialog_dormitory_input, null);

                dormitory_entertime = (EditText) selectPersentDialog.findViewById(R.id.dormitory_entertime);
                dormitory_leavetime = (EditText) selectPersentDialog.findViewById(R.id.dormitory_leavetime);
                dormitory_days = (EditText) selectPersentDialog.findViewById(R.id.dormitory_days);
                dormitory_roomnums = (EditText) selectPersentDialog.findViewById(R.id.dormitory_roomnums);
                dormitory_person = (EditText) selectPersentDialog.findViewById(R.id.dormitory_person);
                dormitory_personnums = (EditText) selectPersentDialog.findViewById(R.id.dormitory_personnums);
                dormitory_telephone = (EditText) selectPersentDialog.findViewById(R.id.dormitory_telephone);
                sp_sex = (Spinner) selectPersentDialog.findViewById(R.id.dormitory_sex);
                sp_isEmployee = (Spinner) selectPersentDialog.findViewById(R.id.dormitory_isemployee);

                // Positions in sp_sex index sexList, because the adapter is built from that list.
                // If sexList is still null, the spinner gets no adapter.
                if (null != sexList) {
                    sexAdapter = new SimpleAdapter(getActivity(), sexList,
                            R.layout.toa_spinner_item, new String[]{"name"}, new int[]{R.id.spinner_item});
                    sp_sex.setAdapter(sexAdapter);
                }
                sp_sex.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        Map map = (Map) sexList.get(i);
                        BigDecimal sexTempId = new BigDecimal(map.get("code").toString());
                        sex = sexTempId.toPlainString();
                        sexName = map.get("name").toString();
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });

                // Same position-to-index pairing as above, using employeeList and the "code" key.
                employeeAdapter = new SimpleAdapter(getActivity(), employeeList,
                        R.layout.toa_spinner_item, new String[]{"name"}, new int[]{R.id.spinner_item});
                sp_isEmployee.setAdapter(employeeAdapter);
                sp_isEmployee.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        Map map = (Map) employeeList.get(i);
                        BigDecimal isEmployeeTempId = new BigDecimal(map.get("code").toString());
                        isemployee = isEmployeeTempId.toPlainString();
                        isemployeeName = map.get("name").toString();
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });


                builder = new AlertDialog.Builder(getContext(), R.style.BDAlertDialog);
                builder.setView(selectPersentDialog);
                // The buttons get null listeners here and real ones in onShow. A listener given to
                // the builder would dismiss the dialog on any click, whereas the one set on the
                // button itself can return early and keep the dialog open when a field is invalid.
                final AlertDialog mDialog = builder.setPositiveButton("确定", null)
                        .setNegativeButton("取消", null).create();
                mDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialog) {
                        Button confirm = mDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                        Button cancel = mDialog.getButton(DialogInterface.BUTTON_NEGATIVE);

                        // Checks run in field order, and the first failure shows a toast and
                        // returns, so the dialog stays open and staffs is unchanged. days has no
                        // check of its own, since alertDate fills it from the two dates.
                        confirm.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View view) {

                                Map map = new HashMap();

                                if (!TextUtils.isEmpty(dormitory_entertime.getText())) {

                                } else {
                                    Toast.makeText(getContext(), "请选择入住时间", Toast.LENGTH_SHORT).show();
                                    return;
                                }

                                if (!TextUtils.isEmpty(dormitory_leavetime.getText())) {

                                } else {
                                    Toast.makeText(getContext(), "请选择预计离开时间", Toast.LENGTH_SHORT).show();
                                    return;
                                }

                                if (!TextUtils.isEmpty(dormitory_roomnums.getText())) {
                                    // The count is compared as text, so only the exact string 0 is
                                    // rejected here; other values pass to the next check.
                                    if (dormitory_roomnums.getText().toString().equals("0")) {
                                        Toast.makeText(getContext(), "申请房间数量不能为0", Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                } else {
                                    Toast.makeText(getContext(), "请填写申请房间数量", Toast.LENGTH_SHORT).show();
                                    return;
                                }

                                if (!TextUtils.isEmpty(dormitory_person.getText())) {

                                } else {
                                    Toast.makeText(getContext(), "请填写入住人信息", Toast.LENGTH_SHORT).show();
                                    return;
                                }

                                if (!TextUtils.isEmpty(dormitory_personnums.getText())) {
                                    if (dormitory_personnums.getText().toString().equals("0")) {
                                        Toast.makeText(getContext(), "入住人数不能为0", Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                } else {
                                    Toast.makeText(getContext(), "请填写入住人数", Toast.LENGTH_SHORT).show();
                                    return;
                                }

                                // Unlike the other fields, the phone is not tested for emptiness
                                // first; it must pass Valication.isMobileNO.
                                if (Valication.isMobileNO(dormitory_telephone.getText().toString())) {
                                } else {
                                    Toast.makeText(getContext(), "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
                                    return;
                                }

                                // All values are stored as strings. sexName and isemployeeName are
                                // kept for display in MyHolder and removed again in submit.
                                map.put("entertime", dormitory_entertime.getText().toString());
                                map.put("leavetime", dormitory_leavetime.getText().toString());
                                map.put("days", dormitory_days.getText().toString());
                                map.put("roomnums", dormitory_roomnums.getText().toString());
                                map.put("person", dormitory_person.getText().toString());
                                map.put("personnums", dormitory_personnums.getText().toString());
                                map.put("telephone", dormitory_telephone.getText().toString());
                                map.put("isemployee", isemployee);
                                map.put("isemployeeName", isemployeeName);
                                map.put("sex", sex);
                                map.put("sexName", sexName);

                                // The new entry appears at the end of the list, and the list is
                                // re-shown from staffs before the dialog closes.
                                staffs.add(map);
                                setEmpty();
                                showList(staffs);
                                mDialog.dismiss();
                            }
                        });

                        cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                mDialog.dismiss();
                            }
                        });
                    }
                });
                mDialog.show();

                // These listeners are set after show(), on the views of the dialog just inflated.
                // alertDate is told which of the two date fields to fill.
                dormitory_entertime.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        alertDate(true);
                    }
                });

                dormitory_leavetime.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        alertDate(false);
                    }
                });

            }
        });

    }

    /**
     * Shows a date picker and writes the picked date into the entry or leave field, while keeping
     * the entry date strictly before the leave date. When both dates are set, it also recomputes
     * days.
     */
    private void alertDate(final Boolean isStartDate) {

        DatePickDialog datePickDialog = new DatePickDialog(getContext(), false);
        datePickDialog.builder().setTitle("选择日期")
                .setPositiveButton("确认", new DatePickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dates are ordered with String.compareTo on their text, so this
                        // relies on the picker producing one fixed text format. A result of 0
                        // means the same day, which is rejected.
                        String dateStr = getDateValue().toString();
                        String startDate = dormitory_entertime.getText().toString();
                        String endDate = dormitory_leavetime.getText().toString();
                        if (isStartDate) {
                            // For example, if the leave field already holds some day and that same
                            // day is picked as the entry date, compareTo returns 0 and only the
                            // toast is shown, leaving the entry field unchanged.
                            if (!endDate.equals("") && dateStr.compareTo(endDate) >= 0) {
                                BaseActivity.showToast(getActivity(), "请选择入住时间小于离开时间");
                            } else {
                                dormitory_entertime.setText(dateStr);
                                if (!endDate.equals("")) {
                                    // getDayCount returns a double, so a three-day gap is shown as
                                    // 3.0. The same text is later sent as "days".
                                    double difDays = com.example.xiaojin20135.topsprosys.hr.util.CommonUtil.getDayCount(dateStr, endDate);
                                    dormitory_days.setText(String.valueOf(difDays));
                                }
                            }

                        } else {
                            // This mirrors the entry-date case: a leave date equal to or before a
                            // set entry date is rejected with a toast.
                            if (!startDate.equals("") && startDate.compareTo(dateStr) >= 0) {
                                BaseActivity.showToast(getActivity(), "请选择离开时间大于入住时间");
                            } else {
                                dormitory_leavetime.setText(dateStr);
                                if (!startDate.equals("")) {
                                    double difDays = com.example.xiaojin20135.topsprosys.hr.util.CommonUtil.getDayCount(startDate, dateStr);
                                    dormitory_days.setText(String.valueOf(difDays));
                                }
                            }
                        }
                    }
                }).setNegativeButton("取消", new DatePickListener() {
            @Override
            public void onClick(View v) {

            }
        }).show();
    }


// ************************* recycleview  ************************* //
    @Override
    protected void initItemLayout() {
        // Each staff row uses the dormitory staff item layout.
        setLayoutResId(R.layout.toa_recycle_item_dormitory_staff);
        setListType(0, true);
    }

    @Override
    protected void MyHolder(BaseViewHolder holder, Map map) {
        // Each map key written by the confirm handler is bound to the row view of the same name.
        // Sex and employee status show their labels rather than their codes.
        holder.setText(R.id.dormitory_entertime, com.example.xiaojin20135.topsprosys.crm.util.CommonUtil.isDataNull(map, "entertime"));
        holder.setText(R.id.dormitory_leavetime, com.example.xiaojin20135.topsprosys.crm.util.CommonUtil.isDataNull(map, "leavetime"));
        holder.setText(R.id.dormitory_days, com.example.xiaojin20135.topsprosys.crm.util.CommonUtil.isDataNull(map, "days"));
        holder.setText(R.id.dormitory_person, com.example.xiaojin20135.topsprosys.crm.util.CommonUtil.isDataNull(map, "person"));
        holder.setText(R.id.dormitory_sex, com.example.xiaojin20135.topsprosys.crm.util.CommonUtil.isDataNull(map, "sexName"));
        holder.setText(R.id.dormitory_isemployee, com.example.xiaojin20135.topsprosys.crm.util.CommonUtil.isDataNull(map, "isemployeeName"));
        holder.setText(R.id.dormitory_telephone, com.example.xiaojin20135.topsprosys.crm.util.CommonUtil.isDataNull(map, "telephone"));
        holder.setText(R.id.dormitory_personnums, com.example.xiaojin20135.topsprosys.crm.util.CommonUtil.isDataNull(map, "personnums"));
        holder.setText(R.id.dormitory_roomnums, com.example.xiaojin20135.topsprosys.crm.util.CommonUtil.isDataNull(map, "roomnums"));
    }

    @Override
    protected void loadFirstData() {
        // There is one load request with no paging. Its reply goes to loadDataSuccess, which fills
        // the spinners' option lists.
        Map map = new HashMap();
        map.put("uiOperateState", "1");
        tryToGetData(RetroUtil.toaUrl + RetroUtil.toaMobileDormitoryApply_loadJson, map);
    }

    /**
     * Left empty, since all options come from the single first load.
     */
    @Override
    protected void loadMoreData() {

    }

    @Override
    protected void itemClick(final int position) {
        // A tap asks for confirmation, then removes the tapped entry from staffs by its position
        // and redraws the list. The position is captured when the dialog opens.
        new AlertDialog.Builder(getContext(), R.style.BDAlertDialog).setMessage("确定删除该项信息?")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        staffs.remove(position);
                        setEmpty();
                        showList(staffs);
                    }
                }).setNegativeButton("取消", null).show();
    }

// ************************* recycleview  end ************************* //


    @Override
    public void loadDataSuccess(Object data) {
        super.loadDataSuccess(data);
        // Nothing happens unless the response reports success, so the option lists stay null and
        // staffs_add stays hidden otherwise.
        ResponseBean res = (ResponseBean) data;
        if (res != null) {
            if (res.getActionResult() != null && res.getActionResult().getSuccess()) {
                Map dataMap = res.getDataMap();

                approvelList = (List) dataMap.get("approvelList");
                approveAdapter = new SimpleAdapter(getActivity(), approvelList,
                        R.layout.toa_spinner_item, new String[]{"name"}, new int[]{R.id.spinner_item});
                sp_flow.setAdapter(approveAdapter);
                // With exactly one approval flow, it is chosen at once and the flow row is hidden.
                // With several, flowid is set only by the sp_flow listener.
                if (approvelList.size() == 1) {
                    Map map = (Map) approvelList.get(0);
                    // Double to big decimal then to string
                    BigDecimal flowTempId = new BigDecimal(map.get("id").toString());
                    flowid = flowTempId.toPlainString();
                    ll_flow.setVisibility(View.GONE);
                }

                // These lists are stored only; the add dialog builds its adapters from them when
                // it opens.
                sexList = (List) dataMap.get("sexList");

                employeeList = (List) dataMap.get("isemployeeList");

                // The add button is shown only after sexList and employeeList are set, since the
                // dialog reads them.
                staffs_add.setVisibility(View.VISIBLE);

            }
        }
    }

    /**
     * Validates the flow and the reason, then sends the application. Each failure shows a toast
     * and returns without a request.
     */
    public void submit() {

        if (TextUtils.isEmpty(flowid)) {
            Toast.makeText(getContext(), "请选择审批流程", Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(apply_reason.getText().toString())) {
            Toast.makeText(getContext(), "请填写申请原因", Toast.LENGTH_SHORT).show();
            return;
        }

        // At least one occupant is required.
        if (null != staffs && staffs.size() >= 1) {
            List<Map> staffsToSend = new ArrayList<>();
            for (Map map : staffs) {
                // Display-only names are dropped before the staff list is serialized. Copies are
                // changed, so the entries shown on this screen keep their names.
                Map copy = new HashMap(map);
                copy.remove("sexName");
                copy.remove("isemployeeName");
                staffsToSend.add(copy);
            }

            Map map = new HashMap();
            map.put("flowid", flowid);
            map.put("description", et_description.getText().toString());
            map.put("applyreason", apply_reason.getText().toString());
            Gson gson = new Gson();
            // The staff list travels as one JSON string inside the "staffs" field, next to flowid,
            // description and applyreason.
            String staffs_s = gson.toJson(staffsToSend);
            map.put("staffs", staffs_s);

            // The name passed with the request is the same as the result handler method below. The
            // request uses the INSERT request type.
            tryToGetData(RetroUtil.toaUrl + RetroUtil.toaMobileDormitoryApply_apply, "toaMobileDormitoryApply_apply", map, BaseFragment.RequestType.INSERT);
        } else {
            Toast.makeText(getContext(), "请填写要申请的房间信息", Toast.LENGTH_SHORT).show();
        }

    }

    public void toaMobileDormitoryApply_apply(ResponseBean res) {
        // On success, the host activity gets RESULT_OK and is finished. On failure, the server's
        // message is shown and the form stays as it was, so it can be submitted again.
        ActionResult actionResult = res.getActionResult();
        if (actionResult.getSuccess()) {
            Toast.makeText(getContext(), "提交成功", Toast.LENGTH_SHORT).show();
            getActivity().setResult(getActivity().RESULT_OK);
            getActivity().finish();
        } else {
            Toast.makeText(getContext(), actionResult.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings made in onCreateView, after the base class has torn
        // down its view.
        unbinder.unbind();
    }
}
