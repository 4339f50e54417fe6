/*
 * Shows read-only header details of a term feedback item. It reads the row map from the fragment
 * arguments under "map" and writes its fields into bound TextViews. Binding happens inside
 * onCreateView before any text is set, and onDestroyView releases the bindings.
 */
package com.example.xiaojin20135.topsprosys.term.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.example.xiaojin20135.basemodule.fragment.base.BaseFragment;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;

import java.util.Map;

public class TermApproveDetailFragment extends BaseFragment {

    /**
     * Each annotated field is filled by ButterKnife.bind from the view with the given id, and
     * stays null until then.
     */
    @BindView(R.id.tv_term_back)
    TextView tvTermBack;
    @BindView(R.id.tv_term_back_name)
    TextView tvTermBackName;
    @BindView(R.id.tv_term_type)
    TextView tvTermType;
    @BindView(R.id.tv_term_yw_type)
    TextView tvTermYwType;
    @BindView(R.id.tv_term_date)
    TextView tvTermDate;
    @BindView(R.id.tv_term_latestphase)
    TextView tvTermLatestphase;
    @BindView(R.id.tv_term_state)
    TextView tvTermState;
    @BindView(R.id.ll_fankui)
    LinearLayout llFankui;
    Unbinder unbinder;


    
    private Map dataMap;
    
    public TermApproveDetailFragment() {
    }

    public static TermApproveDetailFragment newInstance() {
        // Every call creates a new instance.
        TermApproveDetailFragment fragment = new TermApproveDetailFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View inflate = inflater.inflate(R.layout.fragment_approve_feed_detail, container, false);
        initView(inflate);
        initEvents(inflate);
        // bind must come before the setText calls below, because the bound fields are null until
        // it runs. initView and initEvents run earlier, while the fields are still unset.
        unbinder = ButterKnife.bind(this, inflate);
        dataMap = (Map) getArguments().getSerializable("map");
        tvTermBack.setText(CommonUtil.isDataNull(dataMap, "reader_feedback"));
        // The user is shown as name[code]. For example, username "Li" and usercode "007" give
        // "Li[007]".
        tvTermBackName.setText(CommonUtil.isDataNull(dataMap, "username")+"["
                +CommonUtil.isDataNull(dataMap, "usercode")+"]");
        tvTermType.setText(CommonUtil.isDataNull(dataMap, "displaunch_type"));
        tvTermYwType.setText(CommonUtil.isDataNull(dataMap, "dispbusiness_type"));
        // docdate goes through isDateNull rather than isDataNull, unlike the other fields.
        tvTermDate.setText(CommonUtil.isDateNull(dataMap, "docdate"));
        tvTermLatestphase.setText(CommonUtil.isDataNull(dataMap, "latestphase"));
        tvTermState.setText(CommonUtil.isDataNull(dataMap, "dispstate"));
        // The arguments must include "mobileForm", or equals throws. The llFankui section is
        // hidden only for "initBackPage".
        if(getArguments().getString("mobileForm").equals("initBackPage")){
            llFankui.setVisibility(View.GONE);
        }
        return inflate;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields so the fragment keeps no references to views that have been torn
        // down.
        unbinder.unbind();
    }

    @Override
    protected void initView(View view) {

    }

    @Override
    protected void initEvents(View view) {

    }
}
