/*
 * Shows the original content of a term entry. The entry id is read from the "map" argument in
 * onCreate, the entry is requested from the server once the views are bound, and feedSubmitback
 * fills six TextViews from the response. Nothing is shown if the request does not succeed.
 */
package com.example.xiaojin20135.topsprosys.term.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public class TermApproveTabFragment extends BaseFragment {
    
    /**
     * Each annotated field is filled by ButterKnife.bind in onCreateView and cleared by unbinder
     * in onDestroyView.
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
    Unbinder unbinder;


    
    private Map dataMap;
    
    public TermApproveTabFragment() {
    }

    public static TermApproveTabFragment newInstance() {
        // Every call creates a new instance.
        TermApproveTabFragment fragment = new TermApproveTabFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments are read in onCreate, so the "map" argument must be set before the
        // fragment is attached.
        dataMap = (Map) getArguments().getSerializable("map");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View inflate = inflater.inflate(R.layout.fragment_queryfeed_detail, container, false);
        initView(inflate);
        initEvents(inflate);
        unbinder = ButterKnife.bind(this, inflate);
        // The request goes out only after bind, so the callback writes into views that already
        // exist. A new request is made each time the view is created.
        tryTo();
        return inflate;
    }

    private void tryTo(){
        Map paraMap = new HashMap();
        // Only the entry id is sent, read through isBigDecimalNull.
        paraMap.put("id",CommonUtil.isBigDecimalNull(dataMap,"id"));
        tryToGetData(RetroUtil.QUICKWINURL + RetroUtil.termMobileEntryWfForm_loadOrignalEntry, "feedSubmitback", paraMap);
    }
    
    /**
     * feedSubmitback is named by the string in tryTo. On failure it does nothing and the fields
     * keep their layout text.
     */
    public void feedSubmitback(ResponseBean response){
        if(response.getActionResult().getSuccess()){
            Map map = response.getDataMap();
            tvTermZnName.setText(CommonUtil.isDataNull(map, "name"));
            tvEnName.setText(CommonUtil.isDataNull(map, "name_en"));
            tvEnShortName.setText(CommonUtil.isDataNull(map, "name_abbr_en"));
            tvTermInit.setText(CommonUtil.isDataNull(map, "definition"));
            // The type field shows "dispcatalog", not the raw catalog value.
            tvTermType.setText(CommonUtil.isDataNull(map, "dispcatalog"));
            tvTermRemark.setText(CommonUtil.isDataNull(map, "description"));

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    protected void initView(View view) {

    }

    @Override
    protected void initEvents(View view) {

    }
}
