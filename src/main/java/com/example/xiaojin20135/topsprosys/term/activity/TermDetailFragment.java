/*
 * Loads a term's original entry from the server and shows it beside the after-change values,
 * hiding rows where nothing changed. onCreate keeps the "map" argument in dataMap, and
 * onCreateView binds the views and calls tryTo. tryTo sends the entry id to the loadOrignalEntry
 * endpoint, adding businesstype when business_type is "2". The response reaches
 * feedSubmitback(ResponseBean), which fills the labels, shows all six rows for type "2", and then
 * hides each row whose two labels read the same.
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
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;

import java.util.HashMap;
import java.util.Map;

public class TermDetailFragment extends BaseFragment {

    /**
     * No arguments are set here; the caller must attach a Bundle with a Map under "map" before
     * onCreate runs.
     */
    public static TermDetailFragment newInstance() {
        TermDetailFragment fragment = new TermDetailFragment();
        return fragment;
    }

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
    /**
     * There is one row per field pair; feedSubmitback hides a row when its original and
     * after-change texts match.
     */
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

    Unbinder unbinder;
    /**
     * Holds the argument map from onCreate; tryTo and feedSubmitback read its id and
     * business_type.
     */
    private Map dataMap;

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
        unbinder = ButterKnife.bind(this, view);
        // tryTo must follow the bind, because the reply it requests writes to the bound views.
        tryTo();
        return view;
    }

    @Override
    protected void initView(View view) {

    }

    @Override
    protected void initEvents(View view) {

    }

    /**
     * Builds the request map: id is always sent, and businesstype only for business type "2", so
     * other types send the id alone.
     */
    private void tryTo() {
        Map map = new HashMap();
        map.put("id", CommonUtil.isBigDecimalNull(dataMap, "id"));
        if (CommonUtil.isBigDecimalNull(dataMap, "business_type").equals("2")) {
            map.put("businesstype", CommonUtil.isBigDecimalNull(dataMap, "business_type"));
        }
        // The third argument is the method name "feedSubmitback", which matches the handler below;
        // renaming that handler means changing this string too.
        tryToGetData(RetroUtil.QUICKWINURL + RetroUtil.termMobileEntryWfForm_loadOrignalEntry, "feedSubmitback", map);
    }

    /**
     * On success, the response's top-level data map is the original entry, and for type "2" its
     * nested "snapentry" map supplies the after-change values. The comparison block after the if
     * runs whether or not the call succeeded.
     */
    public void feedSubmitback(ResponseBean bean) {
        if (bean.getActionResult().getSuccess()) {
            Map originalentryMap = bean.getDataMap();
            tvTermZnName.setText(CommonUtil.isDataNull(originalentryMap, "name"));
            tvEnName.setText(CommonUtil.isDataNull(originalentryMap, "name_en"));
            tvEnShortName.setText(CommonUtil.isDataNull(originalentryMap, "name_abbr_en"));
            tvTermInit.setText(CommonUtil.isDataNull(originalentryMap, "definition"));
            tvTermType.setText(CommonUtil.isDataNull(originalentryMap, "dispcatalog"));
            tvTermRemark.setText(CommonUtil.isDataNull(originalentryMap, "description"));
            if (CommonUtil.isBigDecimalNull(dataMap, "business_type").equals("2")) {
                Map afterchangeentryMap = (Map) bean.getDataMap().get("snapentry");
                setVisibal(true);
                afterTvTermZnName.setText(CommonUtil.isDataNull(afterchangeentryMap, "name"));
                afterTvEnName.setText(CommonUtil.isDataNull(afterchangeentryMap, "name_en"));
                afterTvEnShortName.setText(CommonUtil.isDataNull(afterchangeentryMap, "name_abbr_en"));
                afterTvTermInit.setText(CommonUtil.isDataNull(afterchangeentryMap, "definition"));
                afterTvTermType.setText(CommonUtil.isDataNull(afterchangeentryMap, "dispcatalog"));
                afterTvTermRemark.setText(CommonUtil.isDataNull(afterchangeentryMap, "description"));
            }
        }
        // Each row is hidden when its original and after-change texts are equal. For example, with
        // name "A" on both sides ll1 goes GONE, while a changed English name keeps ll2 visible, so
        // only differing rows stay shown.
        if (tvTermZnName.getText().toString().equals(afterTvTermZnName.getText().toString()))
            ll1.setVisibility(View.GONE);
        if (tvEnName.getText().toString().equals(afterTvEnName.getText().toString()))
            ll2.setVisibility(View.GONE);
        if (tvEnShortName.getText().toString().equals(afterTvEnShortName.getText().toString()))
            ll3.setVisibility(View.GONE);
        if (tvTermInit.getText().toString().equals(afterTvTermInit.getText().toString()))
            ll4.setVisibility(View.GONE);
        if (tvTermType.getText().toString().equals(afterTvTermType.getText().toString()))
            ll5.setVisibility(View.GONE);
        if (tvTermRemark.getText().toString().equals(afterTvTermRemark.getText().toString()))
            ll6.setVisibility(View.GONE);
    }

    /**
     * Sets all six rows to VISIBLE or GONE at once. The per-row comparisons in feedSubmitback run
     * after this, so they can hide rows it just showed.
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
