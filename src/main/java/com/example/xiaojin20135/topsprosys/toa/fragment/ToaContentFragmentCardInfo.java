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

/**
 * Shows the current user's card details from the first row returned by toaCardStaffInfo_list.
 */
public class ToaContentFragmentCardInfo extends BaseFragment{

    private String methodName = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.toa_fragment_card_info, container, false);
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

    /**
     * methodName is used both as the URL suffix and as the request name, and matches the handler
     * toaCardStaffInfo_list below.
     */
    private void loadContent(){
        Map paramsMap = new HashMap();
        methodName = RetroUtil.toaCardStaffInfo_list;
        tryToGetData(RetroUtil.toaUrl + methodName, methodName, paramsMap);
    }

    public void toaCardStaffInfo_list(ResponseBean result) {
        if(result.getActionResult().getSuccess()) {
            List resultMap = result.getListDataMap();
            // Only the first entry of the list is shown; any further entries are ignored.
            if (!resultMap.isEmpty()) {
                showCradInfo((Map) resultMap.get(0));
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

    private void showCradInfo(Map mapList) {
        // Fields whose key is not reported by ToaHelp.isExist keep the layout's text.
        if (ToaHelp.isExist(mapList, "mc")) {
            card_mc.setText(mapList.get("mc").toString());
        }
        if (ToaHelp.isExist(mapList, "xm")) {
            // Shown as name[number]; the number comes from ygbh through CommonUtil.isDataNull, not
            // from a direct get.
            card_xm.setText(mapList.get("xm").toString() + "[" + CommonUtil.isDataNull(mapList, "ygbh") + "]");
        }
        if (ToaHelp.isExist(mapList, "dispxb")) {
            card_dispxb.setText(mapList.get("dispxb").toString());
        }
        if (ToaHelp.isExist(mapList, "zh")) {
            card_zh.setText(plainNumber(mapList.get("zh")));
        }
        if (ToaHelp.isExist(mapList, "kh")) {
            card_kh.setText(plainNumber(mapList.get("kh")));
        }
        if (ToaHelp.isExist(mapList, "lxfs")) {
            card_lxfs.setText(mapList.get("lxfs").toString());
        }
        if (ToaHelp.isExist(mapList, "zjhm")) {
            card_zjhm.setText(mapList.get("zjhm").toString());
        }
        if (ToaHelp.isExist(mapList, "kxlh")) {
            card_kxlh.setText(mapList.get("kxlh").toString());
        }
        if (ToaHelp.isExist(mapList, "csrq")) {
            // The T between date and time becomes a space, so yyyy-MM-ddTHH:mm:ss shows as
            // yyyy-MM-dd HH:mm:ss.
            card_csrq.setText(mapList.get("csrq").toString().replace("T", " "));
        }
        if (ToaHelp.isExist(mapList, "jyhzhye")) {
            // Formatted through CommonUtil.getMoney rather than plain toString.
            card_jyhzhye.setText(CommonUtil.getMoney(mapList, "jyhzhye"));
        }
    }

    private String plainNumber(Object value) {
        if (value instanceof Number) {
            return new BigDecimal(value.toString()).stripTrailingZeros().toPlainString();
        }
        return value.toString().replace(".0", " ");
    }
}
