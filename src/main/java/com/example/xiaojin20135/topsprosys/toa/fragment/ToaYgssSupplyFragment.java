/*
 * Builds an application form whose option lists come from the server and whose entries are posted
 * back to it. onCreateView binds the views, fills the mobile number from MyCache, makes the date
 * field open a picker, then asks the server for the options. success fills both spinners and keeps
 * sexId and flowId in step with what is selected. submit checks the required fields and posts the
 * form, and submitsuccess closes the host activity with RESULT_OK. sexId and flowId are the state
 * shared between the spinner listeners and submit.
 */
package com.example.xiaojin20135.topsprosys.toa.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.Unbinder;

import com.example.xiaojin20135.basemodule.fragment.base.BaseFragment;
import com.example.xiaojin20135.basemodule.listener.DatePickListener;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.util.MyCache;
import com.example.xiaojin20135.topsprosys.util.MyDatePickDialog;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;
import com.example.xiaojin20135.topsprosys.util.TopConstantUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ToaYgssSupplyFragment extends BaseFragment {
    Unbinder unbinder;
    @BindView(R.id.ygss_approval_flow)
    Spinner ygssApprovalFlow;
    @BindView(R.id.ll_flow)
    LinearLayout ll_flow;
    @BindView(R.id.ygs_sex)
    Spinner ygsSex;
    @BindView(R.id.ygss_apply_time)
    EditText ygssApplyTime;
    @BindView(R.id.ygss_apply_reason)
    EditText ygssApplyReason;
    @BindView(R.id.ygss_apply_mobile)
    EditText ygssApplyMobile;
    @BindView(R.id.ygss_apply_description)
    EditText ygssApplyDescription;

    /**
     * Rows from the server. Each map is shown by its "name" key, and its "code" key becomes sexId.
     * success replaces the whole list, so this empty starting list only matters before the
     * response arrives.
     */
    private List<Map<String, String>> sexList = new ArrayList<>();
    private String sexId = "";
    SimpleAdapter sexperiodAdapter;

    /**
     * Approval-flow rows; the "id" key of the chosen row becomes flowId. flowId stays empty until
     * a row is selected or the list has exactly one entry.
     */
    private List<Map<String, String>> flowlist = new ArrayList<>();
    private String flowId = "";
    SimpleAdapter flowAdapter;

    public static ToaYgssSupplyFragment newInstance() {
        ToaYgssSupplyFragment fragment = new ToaYgssSupplyFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.toa_yuangongsushe_supply, container, false);// 关联布局
        // ButterKnife 控件绑定
        this.bindView(view);
        // The order matters. bindView must run before initView and initEvents because both use the
        // bound fields, and loadData comes last so the spinners exist when the response is
        // applied.
        this.initView(view);
        this.initEvents(view);
        // 加载数据
        this.loadData();

        return view;
    }

    @Override
    protected void initView(View view) {
        // Fills the contact number from the cached user data. The user can still edit it, and
        // whatever the field holds at submit time is sent as telephone.
        ygssApplyMobile.setText(MyCache.getInstance().getString(TopConstantUtil.MOBILE));
    }

    @Override
    protected void initEvents(View view) {
        // The date field opens the picker rather than being typed into; the picked value is sent
        // as entertime on submit.
        ygssApplyTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDate();
            }
        });
    }

    /**
     * 弹出日期选择框
     */
    private void alertDate() {
        final MyDatePickDialog myDatePickDialog = new MyDatePickDialog(getActivity(), false, new Date())
                .builder()
                .setTitle("选择日期");
        myDatePickDialog.setPositiveButton("确认", new DatePickListener() {
            @Override
            public void onClick(View view) {
                // getDateValue holds the picked date, and its toString form goes unchanged into
                // the field, so that exact text is what the server receives.
                String value = getDateValue().toString();
                ygssApplyTime.setText(value);
                myDatePickDialog.dismiss();
            }
        }).setNegativeButton("取消", new DatePickListener() {
            // Cancel leaves the date field as it was.
            @Override
            public void onClick(View view) {
            }
        }).show();
    }

    /**
     * 获取表单选项数据
     */
    public void loadData() {
        Map map = new HashMap<>();
        map.put("uiOperateState", "1");
        map.put("usecategory", "1");
        // Both parameters are fixed at "1" for every load. The string "success" names the callback
        // method below that handles the response, so the two must stay in sync.
        this.tryToGetData(
                RetroUtil.toaUrl + RetroUtil.toaMobileStaffDormitoryApply_loadJson,
                "success",
                map);
    }

    /**
     * On success it fills both spinners from dataMap; otherwise it shows the server's message and
     * the spinners stay empty. The lists are cast without a check, so the entries may not really
     * be Strings, which is why each value goes through toString.
     */
    public void success(ResponseBean responseBean) {
        if (responseBean.getActionResult().getSuccess()) {
            sexList = (List<Map<String, String>>) responseBean.getDataMap().get("sexList");
            flowlist = (List<Map<String, String>>) responseBean.getDataMap().get("approvelList");
            sexperiodAdapter = new SimpleAdapter(getActivity(), sexList, R.layout.toa_spinner_center_back_item, new String[]{"name"}, new int[]{R.id.spinner_item});
            flowAdapter = new SimpleAdapter(getActivity(), flowlist, R.layout.toa_spinner_center_back_item, new String[]{"name"}, new int[]{R.id.spinner_item});
            ygsSex.setAdapter(sexperiodAdapter);
            ygssApprovalFlow.setAdapter(flowAdapter);

            // With exactly one flow, the choice is made here and the flow row is hidden. With zero
            // or several flows the row stays visible and flowId comes from the spinner listener;
            // with zero it stays empty and an empty flowid is submitted.
            if(flowlist.size()==1){
                Map<String, String> stringMap = flowlist.get(0);
                // Passing the id through BigDecimal normalises its text: for example "1E+3"
                // becomes "1000". A value that is not a number throws NumberFormatException.
                BigDecimal bd = new BigDecimal(stringMap.get("id").toString());
                flowId = bd.toPlainString();
                ll_flow.setVisibility(View.GONE);
            }

            // The listeners are attached after setAdapter. A Spinner also reports its first
            // position once it is laid out, so sexId normally takes the first row's code without
            // the user touching it.
            ygsSex.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Reads the row back from the adapter by position and keeps its "code" value,
                    // not the name shown on screen.
                    Map<String, String> stringMap = (Map<String, String>) sexperiodAdapter.getItem(position);
                    BigDecimal bd = new BigDecimal(stringMap.get("code").toString());
                    sexId = bd.toPlainString();

                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            ygssApprovalFlow.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Same normalising as above, using the "id" key. In the single-flow case this
                    // rewrites flowId with the same id.
                    Map<String, String> stringMap = (Map<String, String>) flowAdapter.getItem(position);
                    BigDecimal bd = new BigDecimal(stringMap.get("id").toString());
                    flowId = bd.toPlainString();

                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        } else {
            Toast.makeText(getActivity(), responseBean.getActionResult().getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 提交数据
     */
    public void submit() {

        // Only the date and the reason are checked, in that order, and only the first failure is
        // reported. sexId and flowId are sent as they stand, which can be empty strings.
        if(TextUtils.isEmpty(ygssApplyTime.getText())){
            Toast.makeText(getActivity(), "请选择入住时间", Toast.LENGTH_LONG).show();
        }else if(TextUtils.isEmpty(ygssApplyReason.getText())){
            Toast.makeText(getActivity(), "请填写申请原因", Toast.LENGTH_LONG).show();
        }else {
            // The keys are the server's field names. The mobile and description fields are sent
            // even when empty.
            Map map = new HashMap<>();
            map.put("sex", sexId);
            map.put("entertime", ygssApplyTime.getText().toString());
            map.put("flowid", flowId);
            map.put("telephone", ygssApplyMobile.getText().toString());
            map.put("applyreason", ygssApplyReason.getText().toString());
            map.put("description", ygssApplyDescription.getText().toString());
            // Sent as an INSERT request; the reply goes to submitsuccess, named by the string
            // below.
            this.tryToGetData(
                    RetroUtil.toaUrl + RetroUtil.toaMobileStaffDormitoryApply_apply,
                    "submitsuccess",
                    map,
                    BaseFragment.RequestType.INSERT);
        }
    }

    /**
     * On success, RESULT_OK tells the activity that opened this form that an entry was created,
     * and the host activity closes. On failure the form stays open with its values, so the user
     * can send it again.
     */
    public void submitsuccess(ResponseBean responseBean) {
        if (responseBean.getActionResult().getSuccess()) {
            Toast.makeText(getActivity(), "提交成功", Toast.LENGTH_LONG).show();
            getActivity().setResult(getActivity().RESULT_OK);
            getActivity().finish();
        } else {
            Toast.makeText(getContext(), responseBean.getActionResult().getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
