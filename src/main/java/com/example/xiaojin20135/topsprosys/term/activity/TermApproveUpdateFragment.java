/*
 * Fills a term edit form from a serialized argument map. The original entry goes into read-only
 * labels, and the editable fields take the after-change entry when it is present, or the original
 * entry otherwise. A spinner lists catalog names behind a placeholder at position 0, and its
 * listener stores the chosen catalog's code in the public docType field, or an empty string for
 * the placeholder. setVisibal shows or hides seven layout rows together. Views are bound in
 * onCreateView before any view field is touched, and released in onDestroyView.
 */
package com.example.xiaojin20135.topsprosys.term.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.example.xiaojin20135.basemodule.fragment.base.BaseFragment;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;

import java.util.List;
import java.util.Map;

public class TermApproveUpdateFragment extends BaseFragment {

    /**
     * No arguments are set here, but onCreateView reads a Map under "map" from getArguments(), so
     * the caller must supply that Bundle before the view is created.
     */
    public static TermApproveUpdateFragment newInstance() {
        // Each call creates a new instance.
        TermApproveUpdateFragment fragment = new TermApproveUpdateFragment();
        return fragment;
    }


    /**
     * Each pair below is a read-only label for the original value and an editable field for the
     * new value. Every id must exist in fragment_term_update_two, because the binding class
     * requires each one.
     */
    @BindView(R.id.tv_term_zn_name)
    TextView tvTermZnName;
    @BindView(R.id.et_term_zn_name)
    EditText etTermZnName;
    @BindView(R.id.tv_en_name)
    TextView tvEnName;
    @BindView(R.id.et_en_name)
    EditText etEnName;
    @BindView(R.id.tv_en_short_name)
    TextView tvEnShortName;
    @BindView(R.id.et_en_short_name)
    EditText etEnShortName;
    @BindView(R.id.tv_term_init)
    TextView tvTermInit;
    @BindView(R.id.et_term_init)
    EditText etTermInit;
    @BindView(R.id.tv_term_type)
    TextView tvTermType;
    @BindView(R.id.spin_term_type)
    Spinner spinDocType;
    @BindView(R.id.tv_term_remark)
    TextView tvTermRemark;
    /**
     * This field is public, unlike most of its neighbours, so code outside this package can read
     * the edited remark.
     */
    @BindView(R.id.et_term_remark)
    public EditText etTermRemark;
    @BindView(R.id.tv_term_sortcode)
    TextView tv_term_sortcode;
    @BindView(R.id.et_term_sortcode)
    public EditText et_term_sortcode;
    /**
     * These are the seven row containers that setVisibal toggles as a group.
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
    @BindView(R.id.ll_7)
    LinearLayout ll7;

    /**
     * Applies the same visibility to all seven rows: true makes them VISIBLE, and false makes them
     * GONE so they take no layout space. It needs the views bound, because the row fields are null
     * before onCreateView binds them and after onDestroyView unbinds them.
     */
    public void setVisibal(boolean visibal) {
        ll1.setVisibility(visibal ? View.VISIBLE : View.GONE);
        ll2.setVisibility(visibal ? View.VISIBLE : View.GONE);
        ll3.setVisibility(visibal ? View.VISIBLE : View.GONE);
        ll4.setVisibility(visibal ? View.VISIBLE : View.GONE);
        ll5.setVisibility(visibal ? View.VISIBLE : View.GONE);
        ll6.setVisibility(visibal ? View.VISIBLE : View.GONE);
        ll7.setVisibility(visibal ? View.VISIBLE : View.GONE);
    }

    /**
     * Holds the whole argument map. originMap and afterMap are its "originalentry" and
     * "afterchangeentry" entries, and either may be null; docTypes is its "termcataloglist".
     */
    private Map map;
    private Map originMap;
    private Map afterMap;
    private List<Map> docTypes;
    Unbinder unbinder;
    /**
     * Holds the code of the catalog chosen in the spinner. It is empty while the placeholder is
     * selected and null until the listener first fires.
     */
    public String docType;

    @Override
    protected void initView(View view) {

    }

    @Override
    protected void initEvents(View view) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_term_update_two, container, false);
        // Binding must come before any view field below is used, and the returned Unbinder is kept
        // for onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        initView(view);
        initEvents(view);
        // Precondition: the arguments hold a Map under "map" that carries "termcataloglist",
        // because docTypes.size() is called without a null check. The map is read here rather than
        // in onCreate, so it is read again each time the view is recreated.
        map = (Map) getArguments().getSerializable("map");
        originMap = (Map) map.get("originalentry");
        afterMap = (Map) map.get("afterchangeentry");
        docTypes = (List<Map>) map.get("termcataloglist");
        // The array has one slot more than the catalog list to make room for the placeholder, so
        // catalog i sits at spinner position i + 1. With three catalogs, for example, the array
        // has four entries.
        String[] arr = new String[docTypes.size() + 1];
        arr[0] = "请选择";
        for (int i = 0; i < docTypes.size(); i++) {
            arr[i + 1] = CommonUtil.getTrimString(docTypes.get(i), "name");
        }
        // Labels are filled only from the original entry; when it is absent they keep the layout's
        // own text.
        if (null != originMap) {
            tvTermZnName.setText(CommonUtil.isDataNull(originMap, "name"));
            tvEnName.setText(CommonUtil.isDataNull(originMap, "name_en"));
            tvEnShortName.setText(CommonUtil.isDataNull(originMap, "name_abbr_en"));
            tvTermInit.setText(CommonUtil.isDataNull(originMap, "definition"));
            tvTermType.setText(CommonUtil.isDataNull(originMap, "dispcatalog"));
            tvTermRemark.setText(CommonUtil.isDataNull(originMap, "description"));
            // The sort code comes back as a double and intValue truncates it toward zero, so 12.0
            // shows as "12" and 3.7 as "3".
            tv_term_sortcode.setText(new Double(CommonUtil.str2Doubule(originMap, "sortcode")).intValue() + "");
        }
        // Editable fields prefer the after-change values and fall back to the original ones; when
        // both maps are absent they are left untouched. The catalog is not prefilled here but
        // through the spinner below.
        if (null != afterMap) {
            etTermZnName.setText(CommonUtil.isDataNull(afterMap, "name"));
            etEnName.setText(CommonUtil.isDataNull(afterMap, "name_en"));
            etEnShortName.setText(CommonUtil.isDataNull(afterMap, "name_abbr_en"));
            etTermInit.setText(CommonUtil.isDataNull(afterMap, "definition"));
            etTermRemark.setText(CommonUtil.isDataNull(afterMap, "description"));
            et_term_sortcode.setText(new Double(CommonUtil.str2Doubule(afterMap, "sortcode")).intValue() + "");
        }else {
            if (null != originMap) {
                etTermZnName.setText(CommonUtil.isDataNull(originMap, "name"));
                etEnName.setText(CommonUtil.isDataNull(originMap, "name_en"));
                etEnShortName.setText(CommonUtil.isDataNull(originMap, "name_abbr_en"));
                etTermInit.setText(CommonUtil.isDataNull(originMap, "definition"));
                etTermRemark.setText(CommonUtil.isDataNull(originMap, "description"));
                et_term_sortcode.setText(new Double(CommonUtil.str2Doubule(originMap, "sortcode")).intValue() + "");
            }
        }
        ArrayAdapter adapter = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_dropdown_item, arr);
        spinDocType.setAdapter(adapter);
        spinDocType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the placeholder. Any other position p maps back to docTypes.get(p
                // - 1), so position 2 gives the second catalog.
                if (position != 0) {
                    Map docTypeMap = docTypes.get(position - 1);
                    docType = CommonUtil.getTrimString(docTypeMap, "code");
                } else {
                    docType = "";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Preselects the catalog whose name equals the original entry's display catalog, and the
        // +1 skips the placeholder. The loop does not stop at a match, so when names repeat the
        // last match wins.
        if (null != originMap) {
            for (int i = 0; i < docTypes.size(); i++) {
                Map arrMap = docTypes.get(i);
                if (CommonUtil.isDataNull(arrMap, "name").equals(CommonUtil.isDataNull(originMap, "dispcatalog"))) {
                    spinDocType.setSelection(i + 1, true);
                }
            }
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views. A second unbind on the same Unbinder throws
        // IllegalStateException.
        unbinder.unbind();
    }
}
