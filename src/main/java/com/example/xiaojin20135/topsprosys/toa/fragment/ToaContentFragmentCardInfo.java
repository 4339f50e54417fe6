/*
 * Requests a list from the server and shows the first entry as a read-only card. onCreateView
 * binds the views before starting the request, so the list handler can write into them. The
 * handler passes the first map to showCradInfo, which fills each present key into its text view.
 * Numeric identifiers go through plainNumber so they show without a decimal part or exponent, and
 * a timestamp has its "T" separator turned into a space.
 */
package com.example.xiaojin20135.topsprosys.toa.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.xiaojin20135.basemodule.fragment.base.BaseFragment;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.toa.activity.ToaContentActivity;
import com.example.xiaojin20135.topsprosys.toa.help.ToaHelp;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import butterknife.BindView;

public class ToaContentFragmentCardInfo extends BaseFragment{

    private String methodName = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.toa_fragment_card_info, container, false);
        // Binding precedes loadContent so the response lands in wired views.
        bindView(view);
        initView(view);
        initEvents(view);

        loadContent();

        return view;
    }

    @Override
    protected void initView(View view) {

    }

    @Override
    protected void initEvents(View view) {

    }

    private void loadContent(){
        Map paramsMap = new HashMap();
        methodName = RetroUtil.toaCardStaffInfo_list;
        tryToGetData(RetroUtil.toaUrl + methodName, methodName, paramsMap);
    }

    public void toaCardStaffInfo_list(ResponseBean result) {
        if(result.getActionResult().getSuccess()) {
            // Only the first element is shown; an empty list leaves every view unchanged without
            // any message.
            List resultList = result.getListDataMap();
            if (!resultList.isEmpty()) {
                showCradInfo((Map) resultList.get(0));
            }
        }else {
            ToaContentActivity.showToast(getActivity(), "网络请求失败");
        }
    }

    @BindView(R.id.card_mc)
    TextView card_mc;
    @BindView(R.id.card_xm)
    TextView card_xm;
    @BindView(R.id.card_dispxb)
    TextView card_dispxb;
    @BindView(R.id.card_zh)
    TextView card_zh;
    @BindView(R.id.card_kh)
    TextView card_kh;
    @BindView(R.id.card_lxfs)
    TextView card_lxfs;
    @BindView(R.id.card_zjhm)
    TextView card_zjhm;
    @BindView(R.id.card_kxlh)
    TextView card_kxlh;
    @BindView(R.id.card_csrq)
    TextView card_csrq;
    @BindView(R.id.card_jyhzhye)
    TextView card_jyhzhye;

    /**
     * Each key is guarded on its own, so a partial map fills only the views whose keys are
     * present.
     */
    private void showCradInfo(Map cardMap) {
        if (ToaHelp.isExist(cardMap, "mc")) {
            card_mc.setText(cardMap.get("mc").toString());
        }
        if (ToaHelp.isExist(cardMap, "xm")) {
            // The bracketed part comes from CommonUtil.isDataNull on "ygbh", so it is read even
            // when the check for "xm" is the only one made.
            card_xm.setText(cardMap.get("xm").toString() + "[" + CommonUtil.isDataNull(cardMap, "ygbh") + "]");
        }
        if (ToaHelp.isExist(cardMap, "dispxb")) {
            card_dispxb.setText(cardMap.get("dispxb").toString());
        }
        if (ToaHelp.isExist(cardMap, "zh")) {
            // Routed through plainNumber because the parsed value may be a floating-point number
            // rather than text.
            card_zh.setText(plainNumber(cardMap.get("zh")));
        }
        if (ToaHelp.isExist(cardMap, "kh")) {
            card_kh.setText(plainNumber(cardMap.get("kh")));
        }
        if (ToaHelp.isExist(cardMap, "lxfs")) {
            card_lxfs.setText(cardMap.get("lxfs").toString());
        }
        if (ToaHelp.isExist(cardMap, "zjhm")) {
            card_zjhm.setText(cardMap.get("zjhm").toString());
        }
        if (ToaHelp.isExist(cardMap, "kxlh")) {
            card_kxlh.setText(cardMap.get("kxlh").toString());
        }
        if (ToaHelp.isExist(cardMap, "csrq")) {
            // Turns an ISO-style date-time separator into a space so the date and time read apart.
            card_csrq.setText(cardMap.get("csrq").toString().replace("T", " "));
        }
        if (ToaHelp.isExist(cardMap, "jyhzhye")) {
            card_jyhzhye.setText(CommonUtil.getMoney(cardMap, "jyhzhye"));
        }
    }

    private String plainNumber(Object value) {
        if (value instanceof Number) {
            // BigDecimal parses both plain and exponent text: a Double 100.0 gives "100.0", which
            // strips to 1E+2 and prints as "100", while 1.2345678E9 prints as "1234567800".
            return new BigDecimal(value.toString()).stripTrailingZeros().toPlainString();
        }
        // For non-numbers every ".0" becomes a space, e.g. "123.0" gives "123 ".
        return value.toString().replace(".0", " ");
    }
}
