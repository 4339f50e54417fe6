/*
 * Shows a term's original values and, for business type "2", the after-change values beside them.
 * All values come from the "map" argument, with no network call. onCreate stores that argument in
 * dataMap, and onCreateView inflates fragment_queryfeed_detail, binds the views and then calls
 * feedSubmitback. feedSubmitback first hides the six after-change rows and shows them again only
 * when dataMap's business_type reads as "2", so other types show the original values alone.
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

public class TermDetailChildFragment extends BaseFragment {

    /**
     * No arguments are set here; the caller must attach a Bundle with a Map under "map" before
     * onCreate runs.
     */
    public static TermDetailChildFragment newInstance() {
        TermDetailChildFragment fragment = new TermDetailChildFragment();
        return fragment;
    }

    /**
     * These labels show the original entry's values.
     */
    @BindView(R.id.tv_term_zn_name)
    TextView tvTermZnName;
    @BindView(R.id.tv_en_name)
    TextView tvEnName;
    @BindView(R.id.tv_en_short_name)
    TextView tvEnShortName;
    @BindView(R.id.tv_term_init)
    TextView tvTermInit;
    @BindView(R.id.tv_term_type)
    TextView tvTermType;
    @BindView(R.id.tv_term_remark)
    TextView tvTermRemark;

    /**
     * These are the matching labels for the after-change entry, placed inside rows ll1 to ll6.
     */
    @BindView(R.id.after_tv_term_zn_name)
    TextView afterTvTermZnName;
    @BindView(R.id.after_tv_en_name)
    TextView afterTvEnName;
    @BindView(R.id.after_tv_en_short_name)
    TextView afterTvEnShortName;
    @BindView(R.id.after_tv_term_init)
    TextView afterTvTermInit;
    @BindView(R.id.after_tv_term_type)
    TextView afterTvTermType;
    @BindView(R.id.after_tv_term_remark)
    TextView afterTvTermRemark;

    @BindView(R.id.ll_1)
    LinearLayout ll1;
    @BindView(R.id.ll_2)
    LinearLayout ll2;
    @BindView(R.id.ll_3)
    LinearLayout ll3;
    @BindView(R.id.ll_4)
    LinearLayout ll4;
    @BindView(R.id.ll_5)
    LinearLayout ll5;
    @BindView(R.id.ll_6)
    LinearLayout ll6;

    /**
     * Holds the argument map kept from onCreate; after that, only its business_type is read.
     */
    private Map dataMap;
    Unbinder unbinder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dataMap = (Map) getArguments().getSerializable("map");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_queryfeed_detail, container, false);
        initView(view);
        initEvents(view);
        // feedSubmitback must run after this bind, because it writes to the bound views. initView
        // and initEvents above are empty here, so calling them before the bind touches nothing.
        unbinder = ButterKnife.bind(this, view);
        feedSubmitback();
        return view;
    }

    @Override
    protected void initView(View view) {

    }

    @Override
    protected void initEvents(View view) {

    }

    /**
     * Reads the argument map again and takes its "originalentry" map for the first six labels. The
     * after-change block runs only when business_type equals the string "2", so the value
     * CommonUtil.isBigDecimalNull returns must be exactly that text. Otherwise the rows stay
     * hidden and the after-change labels keep their layout text.
     */
    public void feedSubmitback() {
        // The rows are hidden first, so every business type other than "2" leaves them out of the
        // layout.
        setVisibal(false);
        Map map = (Map) getArguments().getSerializable("map");
        Map originalentryMap = (Map) map.get("originalentry");

        tvTermZnName.setText(CommonUtil.isDataNull(originalentryMap, "name"));
        tvEnName.setText(CommonUtil.isDataNull(originalentryMap, "name_en"));
        tvEnShortName.setText(CommonUtil.isDataNull(originalentryMap, "name_abbr_en"));
        tvTermInit.setText(CommonUtil.isDataNull(originalentryMap, "definition"));
        tvTermType.setText(CommonUtil.isDataNull(originalentryMap, "dispcatalog"));
        tvTermRemark.setText(CommonUtil.isDataNull(originalentryMap, "description"));
        if (CommonUtil.isBigDecimalNull(dataMap, "business_type").equals("2")) {
            Map afterchangeentryMap = (Map) map.get("afterchangeentry");
            setVisibal(true);
            afterTvTermZnName.setText(CommonUtil.isDataNull(afterchangeentryMap, "name"));
            afterTvEnName.setText(CommonUtil.isDataNull(afterchangeentryMap, "name_en"));
            afterTvEnShortName.setText(CommonUtil.isDataNull(afterchangeentryMap, "name_abbr_en"));
            afterTvTermInit.setText(CommonUtil.isDataNull(afterchangeentryMap, "definition"));
            afterTvTermType.setText(CommonUtil.isDataNull(afterchangeentryMap, "dispcatalog"));
            afterTvTermRemark.setText(CommonUtil.isDataNull(afterchangeentryMap, "description"));
        }
    }

    /**
     * Sets all six rows to VISIBLE or GONE at once, and needs the views to be bound.
     */
    public void setVisibal(boolean visibal) {
        ll1.setVisibility(visibal ? View.VISIBLE : View.GONE);
        ll2.setVisibility(visibal ? View.VISIBLE : View.GONE);
        ll3.setVisibility(visibal ? View.VISIBLE : View.GONE);
        ll4.setVisibility(visibal ? View.VISIBLE : View.GONE);
        ll5.setVisibility(visibal ? View.VISIBLE : View.GONE);
        ll6.setVisibility(visibal ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views; the binder throws if it is unbound twice.
        unbinder.unbind();
    }
}
