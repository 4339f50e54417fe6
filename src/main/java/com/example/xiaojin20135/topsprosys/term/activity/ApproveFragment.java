/*
 * Shows an approval screen for one record and lets the user pick a document type for it.
 * onCreateView sets up the tab views and calls init, which reads the arguments and requests the
 * record by id from an endpoint built from the methodName argument. On success, loadDataSuccess
 * fills the type spinner and two text fields, then showData builds two tabs and wires the spinner
 * listener. The spinner listener and getType both use feedDetailFragment1 and docTypes, which are
 * only set by a successful load, so the load must finish before either is used.
 */
package com.example.xiaojin20135.topsprosys.term.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ApproveFragment extends MyTabFragment {
    LinearLayout ll1;
    LinearLayout ll2;
    LinearLayout ll3;
    Spinner spinDocType;
    EditText etReaderApply;
    EditText etReason;
    /**
     * Type entries from "business_typelist". Entry i is shown at spinner position i + 1, because
     * position 0 holds the placeholder.
     */
    private List<Map> docTypes;
    /**
     * Code of the selected type. It is "" when the placeholder is picked and null before any
     * selection.
     */
    public String docType;
    /**
     * The second tab's fragment, replaced on every showData. The spinner listener toggles it, and
     * getType reads from it.
     */
    private TermApproveUpdateFragment feedDetailFragment1;
    Unbinder unbinder;
    private ArrayList<Fragment> fragments = new ArrayList<>();
    List<String> titlesArr = new ArrayList<>();
    /**
     * These five argument values start as "" and are overwritten from the arguments bundle in
     * init.
     */
    private String methodName = "";
    private String sourceId = "";
    private String approvalOpinionInfo = "";
    private String state = "";
    private String mobileForm ="";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // MyTabFragment's setup calls run before init, so the tab views exist before the load that
        // ends in showTap.
        super.onCreateView(inflater, container, savedInstanceState);
        View contextView = inflater.inflate(R.layout.fragment_tab, container, false);
        bindView(contextView);
        initView(contextView);
        initEvents(contextView);
        setTabMode(TabLayout.MODE_FIXED);
        init();
        // The returned Unbinder is kept so onDestroyView can clear the bound view fields.
        unbinder = ButterKnife.bind(this, contextView);
        return contextView;
    }

    private void init() {
        // An arguments bundle is required. mobileForm must also be non-null, because equals is
        // called on it below.
        methodName = getArguments().getString("methodName");
        sourceId = getArguments().getString("sourceId");
        approvalOpinionInfo = getArguments().getString("approvalOpinionInfo");
        state = getArguments().getString("state");
        mobileForm = getArguments().getString("mobileForm");
        // The "initBackPage" form hides the ll2 block; every other form leaves it as laid out.
        if(mobileForm.equals("initBackPage")){
            ll2.setVisibility(View.GONE);
        }
            loadFirstData();

    }

    @Override
    public void loadDataSuccess(Object result) {
        super.loadDataSuccess(result);
        ResponseBean response = (ResponseBean) result;
        docTypes = (List<Map>) response.getDataMap().get("business_typelist");
        // The array is one longer than docTypes to hold the placeholder. For example, 3 types give
        // 4 entries, and docTypes.get(2) lands in types[3].
        String[] types = new String[docTypes.size() + 1];
        types[0] = "请选择";
        for (int i = 0; i < docTypes.size(); i++) {
            types[i + 1] = CommonUtil.getTrimString(docTypes.get(i), "name");
        }
        ArrayAdapter adapterType = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_dropdown_item, types);
        spinDocType.setAdapter(adapterType);

        etReaderApply.setText(CommonUtil.isDataNull(response.getDataMap(), "reader_feedback_reply"));
        etReason.setText(CommonUtil.isDataNull(response.getDataMap(), "business_reason"));

        // showData runs after the adapter is set, so its setSelection calls have entries to
        // select.
        showData(response.getDataMap());
    }

    public void loadFirstData() {
        Map paramMap = new HashMap();
        // The only request parameter is id = sourceId, sent to QUICKWINURL + methodName.
        paramMap.put("id", sourceId);
        tryToGetData(RetroUtil.QUICKWINURL + methodName, paramMap);
    }


    /**
     * titlesArr and fragments are fields that are cleared on each successful load, which then adds
     * two entries before showTap.
     */
    private void showData(Map data) {
        titlesArr.clear();
        fragments.clear();
        // The loop runs for i = 1 and 2 only. Each pass adds a title and a fragment, so the two
        // lists stay index-aligned.
        for (int i = 1; i < 3; i++) {
            if (i == 1) {
                titlesArr.add("提交信息");
            } else if (i == 2) {
                titlesArr.add("术语信息");
            }

            if (i == 1) {
                TermApproveDetailFragment queryfeedDetailFragment = TermApproveDetailFragment.newInstance();
                Bundle frd_bundle = new Bundle();
                frd_bundle.putSerializable("map", (java.io.Serializable) data);
                // Only the first tab receives mobileForm; both tabs receive the same data map.
                frd_bundle.putString("mobileForm", mobileForm);
                queryfeedDetailFragment.setArguments(frd_bundle);
                fragments.add(queryfeedDetailFragment);
            } else {//术语信息
                feedDetailFragment1 = TermApproveUpdateFragment.newInstance();
                Bundle frd_bundle = new Bundle();
                frd_bundle.putSerializable("map", (java.io.Serializable) data);
                feedDetailFragment1.setArguments(frd_bundle);
                fragments.add(feedDetailFragment1);
            }
        }
        showTap(titlesArr, fragments);

        spinDocType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 hides the update tab and clears docType. Otherwise, codes "1" and "2"
                // show it and any other code hides it. With docTypes [{code:"1"},{code:"3"}],
                // position 1 shows the tab and position 2 hides it.
                if (position != 0) {
                    Map map = docTypes.get(position - 1);
                    docType = CommonUtil.getTrimString(map, "code");
                    if (docType.equals("2") || docType.equals("1")) {
                        feedDetailFragment1.setVisibal(true);
                    } else {
                        feedDetailFragment1.setVisibal(false);
                    }

                } else {
                    feedDetailFragment1.setVisibal(false);
                    docType = "";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Preselects the stored business_type by comparing codes. The loop does not break, so if
        // several entries match, the last one stays selected.
        if (data.get("business_type") != null) {
            for (int i = 0; i < docTypes.size(); i++) {
                if (CommonUtil.isDataNull(docTypes.get(i), "code").equals(CommonUtil.isDataNull(data, "business_type"))) {
                    spinDocType.setSelection(i + 1, true);

                }
            }
        }

    }

    /**
     * Returns the update fragment's own docType, not this class's docType field. It needs a
     * completed load, because feedDetailFragment1 is null before that.
     */
    public String getType() {
        return  feedDetailFragment1.docType;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields; a second unbind on the same binding throws
        // IllegalStateException.
        unbinder.unbind();
    }

}
