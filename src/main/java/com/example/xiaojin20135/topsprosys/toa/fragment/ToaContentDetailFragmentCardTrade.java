/*
 * Shows one card transaction record taken from the activity's intent; nothing is loaded over the
 * network. onCreateView inflates the layout, binds the views and then calls loadContent.
 * loadContent takes the "map" extra into dataMap and, if it is present, calls showInfo to fill the
 * eleven text views. The amount and the before and after balances go through CommonUtil.getMoney,
 * the time goes through isDateAndTimeNull, the account and card numbers go through plainNumber,
 * and the rest are shown as plain text.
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

public class ToaContentDetailFragmentCardTrade extends BaseFragment {
    TextView card_trade_zh;
    TextView card_trade_ywlx;
    TextView card_trade_jysj;
    TextView card_trade_jyje;
    TextView card_trade_jyqzhye;
    TextView card_trade_jyhzhye;
    TextView card_trade_jylx;
    TextView card_trade_zdjmc;
    TextView card_trade_czyxm;
    TextView card_trade_kh;
    TextView card_trade_jyzt;
    /**
     * Raw map; loadContent overwrites it with the intent extra, which may be null.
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
        View view = inflater.inflate(R.layout.toa_fragment_detail_card_trade, container, false);
        // Views must be bound before loadContent, because showInfo dereferences these fields
        // directly.
        bindView(view);
        initEvents(view);
        loadContent();
        return view;
    }

    private void loadContent() {
        dataMap = (Map) getActivity().getIntent().getSerializableExtra("map");
        // A missing extra leaves every view untouched rather than raising an error.
        if (dataMap != null) {
            showInfo();
        }
    }

    private void showInfo() {
        // Account and card numbers may arrive as doubles. They are shown as plain digits, so 10023.0 becomes 10023.
        card_trade_zh.setText(plainNumber("zh"));
        card_trade_ywlx.setText(CommonUtil.isDataNull(dataMap, "ywlx"));
        card_trade_jysj.setText(CommonUtil.isDateAndTimeNull(dataMap, "jysj"));
        // Three money fields share getMoney, so they all use the same format.
        card_trade_jyje.setText(CommonUtil.getMoney(dataMap, "jyje"));
        card_trade_jyqzhye.setText(CommonUtil.getMoney(dataMap, "jyqzhye"));
        card_trade_jyhzhye.setText(CommonUtil.getMoney(dataMap, "jyhzhye"));
        card_trade_jylx.setText(CommonUtil.isDataNull(dataMap, "jylx"));
        card_trade_zdjmc.setText(CommonUtil.isDataNull(dataMap, "zdjmc"));
        card_trade_czyxm.setText(CommonUtil.isDataNull(dataMap, "czyxm"));
        card_trade_kh.setText(plainNumber("kh"));
        card_trade_jyzt.setText(CommonUtil.isDataNull(dataMap, "jyzt"));
    }

    /**
     * Returns a numeric entry as plain digits. A Double 10023.0 goes through
     * BigDecimal("10023.0"), is stripped to 1.0023E+4 and prints as "10023". A Double 1.0E7
     * becomes "10000000" rather than exponent form.
     */
    private String plainNumber(String key) {
        Object value = dataMap.get(key);
        if (value instanceof Number) {
            return new BigDecimal(value.toString()).stripTrailingZeros().toPlainString();
        }
        // Values that are not a Number pass through isDataNull with ".0" removed, so the text
        // "10023.0" becomes "10023".
        return CommonUtil.isDataNull(dataMap, key).replace(".0", "");
    }
}
