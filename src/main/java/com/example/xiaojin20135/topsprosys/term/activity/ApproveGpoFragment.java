/*
 * Shows a record read-only in two tabs, for feedback and for the term, and can show an approval
 * opinion above them. onCreateView sets up the tab views, then init reads the arguments, decides
 * whether the opinion is shown and requests the record by id. After that it hides the ll1, ll2 and
 * ll3 blocks. On success, loadDataSuccess hands the response data map to showData, which rebuilds
 * the tab titles and fragments and passes them to showTap. Unlike ApproveFragment, no spinner or
 * text field is filled from the response.
 */
package com.example.xiaojin20135.topsprosys.term.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ApproveGpoFragment extends MyTabFragment {
    LinearLayout ll1;
    LinearLayout ll2;
    LinearLayout ll3;
    LinearLayout ll_approval_opinion;
    TextView tvApprovalOpinion;
    Spinner spinDocType;


    private List<Map> docTypes;
    public String docType;
    Unbinder unbinder;
    private ArrayList<Fragment> fragments = new ArrayList<>();
    List<String> titlesArr = new ArrayList<>();
    private String methodName = "";
    private String sourceId = "";
    private String approvalOpinionInfo = "";
    private String state = "";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View contextView = inflater.inflate(R.layout.fragment_tab, container, false);
        bindView(contextView);
        initView(contextView);
        initEvents(contextView);
        setTabMode(TabLayout.MODE_FIXED);
        init();
        // These blocks are hidden on every creation, whatever the arguments say.
        ll1.setVisibility(View.GONE);
        ll2.setVisibility(View.GONE);
        ll3.setVisibility(View.GONE);
        unbinder = ButterKnife.bind(this, contextView);
        return contextView;
    }

    private void init() {
        methodName = getArguments().getString("methodName");
        sourceId = getArguments().getString("sourceId");
        approvalOpinionInfo = getArguments().getString("approvalOpinionInfo");
        state = getArguments().getString("state");
        // fromPage and approvalOpinionInfo must be non-null in the arguments, because equals is
        // called on both.
        String from = getArguments().getString("fromPage");
        if (from.equals("0")) {
            // The opinion is shown only when fromPage is "0" and the text is non-empty; otherwise
            // the layout's own visibility is kept.
            if (!approvalOpinionInfo.equals("")) {
                ll_approval_opinion.setVisibility(View.VISIBLE);
                tvApprovalOpinion.setText(approvalOpinionInfo);
            }
        }
        loadFirstData();

    }

    @Override
    public void loadDataSuccess(Object result) {
        super.loadDataSuccess(result);
        ResponseBean response = (ResponseBean) result;
        showData(response.getDataMap());
    }

    public void loadFirstData() {
        Map paramMap = new HashMap();
        paramMap.put("id", sourceId);
        tryToGetData(RetroUtil.QUICKWINURL + methodName, paramMap);
    }


    /**
     * titlesArr and fragments are cleared first, so each successful load rebuilds the two tabs.
     */
    private void showData(Map data) {
        titlesArr.clear();
        fragments.clear();
        // Exactly two passes, adding one title and one fragment each, so showTap gets aligned
        // lists.
        for (int i = 1; i < 3; i++) {
            if (i == 1) {
                titlesArr.add("反馈信息");
            } else if (i == 2) {
                titlesArr.add("术语信息");
            }

            if (i == 1) {
                TermFeedDetailFragment queryfeedDetailFragment = TermFeedDetailFragment.newInstance();
                Bundle frd_bundle = new Bundle();
                frd_bundle.putSerializable("map", (java.io.Serializable) data);
                // The gpo flag tells the feedback tab it is shown from this screen; the term tab
                // gets only the map.
                frd_bundle.putBoolean("gpo", true);
                queryfeedDetailFragment.setArguments(frd_bundle);
                fragments.add(queryfeedDetailFragment);
            } else {//术语信息
                // Kept in a local, not a field, so this class has no later access to the term tab.
                TermDetailChildFragment feedDetailFragment1 = TermDetailChildFragment.newInstance();
                Bundle frd_bundle = new Bundle();
                frd_bundle.putSerializable("map", (java.io.Serializable) data);
                feedDetailFragment1.setArguments(frd_bundle);
                fragments.add(feedDetailFragment1);
            }
        }
        showTap(titlesArr, fragments);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

}
