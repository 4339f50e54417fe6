/*
 * Shows one feedback record passed in as a Map and hides the sections that do not apply to it.
 * onCreateView inflates the layout and binds the views. It reads the record under "map" and a
 * boolean under "gpo" from the arguments. It then sets section visibility from launch_type, the
 * reply text and the business type, and fills each text view from the record. The Unbinder created
 * there is released in onDestroyView.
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

public class TermFeedDetailFragment extends BaseFragment {

    /**
     * Set in onCreateView and released in onDestroyView, so onDestroyView relies on onCreateView
     * having run first.
     */
    Unbinder unbinder;
    @BindView(R.id.tv_term_back)
    TextView tvTermBack;

    @BindView(R.id.tv_term_back_allpy)
    TextView tvTermBackAllpy;

    @BindView(R.id.tv_term_reason)
    TextView tvTermReason;


    @BindView(R.id.tv_term_back_name)
    TextView tvTermBackName;

    @BindView(R.id.tv_term_type)
    TextView tvTermType;

    @BindView(R.id.tv_term_yw_type)
    TextView tvTermYwType;


    @BindView(R.id.back_apply_ll)
    LinearLayout backApplyLl;

    @BindView(R.id.ll_reason)
    LinearLayout ll_reason;

    @BindView(R.id.tv_term_date)
    TextView tvTermDate;

    @BindView(R.id.tv_term_latestphase)
    TextView tvTermLatestphase;

    @BindView(R.id.tv_term_state)
    TextView tvTermState;

    @BindView(R.id.ll_type)
    LinearLayout llType;
    private Map dataMap;

    @Override
    protected void initEvents(View view) {

    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView(View view) {

    }

    /**
     * Sets no arguments. The caller must call setArguments with a Serializable Map under "map"
     * before the view is created, because onCreateView reads it from getArguments().
     */
    public static TermFeedDetailFragment newInstance() {
        TermFeedDetailFragment fragment = new TermFeedDetailFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_feed_detail, container, false);
        initView(view);
        initEvents(view);
        // Binding has to happen before the visibility and setText calls below, because the bound
        // fields are null until then.
        unbinder = ButterKnife.bind(this, view);
        Map map = (Map) getArguments().getSerializable("map");
        // getBoolean returns false when "gpo" is absent, so the reply and reason sections then
        // keep the visibility set in the layout.
        Boolean searchFrom= getArguments().getBoolean("gpo");
        // Compared as a number. With launch_type 2 and gpo true, the reply and reason sections are
        // shown. With 2 and gpo false, both are left as the layout sets them. Any other value
        // hides the reply section.
        if (CommonUtil.str2Doubule(map, "launch_type") == 2) {
            if(searchFrom){
                backApplyLl.setVisibility(View.VISIBLE);
                ll_reason.setVisibility(View.VISIBLE);
            }
        } else {
            backApplyLl.setVisibility(View.GONE);
        }
        // Runs after the launch_type check, so an empty reply hides the reply section even when it
        // was just shown. For example, launch_type 2, gpo true and an empty reply leave only the
        // reason section visible.
        if (CommonUtil.isDataNull(map, "reader_feedback_reply").equals("")) {
            backApplyLl.setVisibility(View.GONE);
        }
        if (CommonUtil.isDataNull(map, "dispbusiness_type").equals("")) {
            llType.setVisibility(View.GONE);
        }
        tvTermBack.setText(CommonUtil.isDataNull(map, "reader_feedback"));
        tvTermBackAllpy.setText(CommonUtil.isDataNull(map, "reader_feedback_reply"));
        tvTermReason.setText(CommonUtil.isDataNull(map, "business_reason"));
        // Joins name and code into one label, e.g. "Li" and "0042" become "Li[0042]".
        tvTermBackName.setText(CommonUtil.isDataNull(map, "username") + "[" + CommonUtil.isDataNull(map, "usercode") + "]");
        tvTermType.setText(CommonUtil.isDataNull(map, "displaunch_type"));
        tvTermYwType.setText(CommonUtil.isDataNull(map, "dispbusiness_type"));
        // Only the document date goes through isDateNull; every other field uses isDataNull.
        tvTermDate.setText(CommonUtil.isDateNull(map, "docdate"));
        tvTermLatestphase.setText(CommonUtil.isDataNull(map, "latestphase"));
        tvTermState.setText(CommonUtil.isDataNull(map, "dispstate"));
        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound fields; onDestroyView running again without a new onCreateView would
        // make unbind throw.
        unbinder.unbind();
    }


}
