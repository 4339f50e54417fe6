/*
 * Shows one card subsidy record that the hosting activity hands over, with no network request.
 * onCreateView inflates the layout, binds the views and then calls loadContent. loadContent reads
 * the activity intent's "map" extra into dataMap. When that map is present, showInfo writes each
 * entry into its text view, using CommonUtil helpers for money, date-time and plain text, and
 * plainNumber for the two numeric entries.
 */
package com.example.xiaojin20135.topsprosys.toa.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.xiaojin20135.basemodule.fragment.base.BaseFragment;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

public class ToaContentDetailFragmentCardSubsidy extends BaseFragment {
    TextView card_subsidy_zh;
    TextView card_subsidy_ffje;
    TextView card_subsidy_ffsj;
    TextView card_subsidy_bz;
    TextView card_subsidy_czyxm;
    TextView card_username;
    TextView card_kxlh;
    TextView card_kh;
    /**
     * Raw map; loadContent replaces it with the intent extra, and with null when the extra is
     * absent.
     */
    private Map dataMap = new HashMap<String, String>();

    @Override
    protected void initView(View view) {
    }

    @Override
    protected void initEvents(View view) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.toa_fragment_detail_card_subsidy, container, false);
        // Binding has to come before loadContent, since showInfo writes straight into these view
        // fields.
        bindView(view);
        initEvents(view);
        loadContent();
        return view;
    }

    private void loadContent() {
        dataMap = (Map) getActivity().getIntent().getSerializableExtra("map");
        // Without the extra nothing is written, and the views keep whatever the layout gives them.
        if (dataMap != null) {
            showInfo();
        }
    }

    private void showInfo() {
        // Numbers that arrive as doubles are shown as plain digits, so 10023.0 shows as 10023.
        card_subsidy_zh.setText(plainNumber("zh"));
        card_subsidy_ffje.setText(CommonUtil.getMoney(dataMap, "ffje"));
        card_subsidy_ffsj.setText(CommonUtil.isDateAndTimeNull(dataMap, "ffsj"));
        card_subsidy_bz.setText(CommonUtil.isDataNull(dataMap, "bz"));
        card_subsidy_czyxm.setText(CommonUtil.isDataNull(dataMap, "czyxm"));
        // Joins two entries as xm[ygbh], so values A and 7 show as A[7].
        card_username.setText(CommonUtil.isDataNull(dataMap, "xm") + "[" + CommonUtil.isDataNull(dataMap, "ygbh") + "]");
        card_kxlh.setText(CommonUtil.isDataNull(dataMap, "kxlh"));
        card_kh.setText(plainNumber("kh"));
    }

    /**
     * Turns a numeric entry into digits with no decimal tail. A Double 10023.0 prints as
     * "10023.0", which BigDecimal strips to 1.0023E+4, and toPlainString gives "10023". Going
     * through toPlainString also keeps large values like 1.0E7 from showing in exponent form; they
     * show as "10000000".
     */
    private String plainNumber(String key) {
        Object value = dataMap.get(key);
        if (value instanceof Number) {
            return new BigDecimal(value.toString()).stripTrailingZeros().toPlainString();
        }
        // Values that are not a Number, such as the string "10023.0", go through isDataNull and
        // have ".0" cut out, which gives "10023".
        return CommonUtil.isDataNull(dataMap, key).replace(".0", "");
    }
}
