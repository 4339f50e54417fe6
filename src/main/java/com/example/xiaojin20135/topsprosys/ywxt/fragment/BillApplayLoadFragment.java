/*
 * Shows one invoice-application record. onCreateView inflates fragment_billapply_load and ignores
 * the view returned by the parent. It binds the text views, reads methodName and sourceId from the
 * arguments, and requests the record at once from RetroUtil.BASEYWXTURL+methodName with the id as
 * a parameter. On a successful response, loadDataSuccess fills each field from the data map and
 * shows or hides the foreign-currency and product-detail rows by "1" flags. It then appends
 * approval opinions through showOpinion. The list hooks from the recycle parent are left empty,
 * because the screen binds one map rather than list items.
 */
package com.example.xiaojin20135.topsprosys.ywxt.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xiaojin20135.basemodule.activity.BaseActivity;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BillApplayLoadFragment extends BaseYwxtFragment {

    private TextView projectname_tv,projectFee_tv,ykpje_tv,yhkje_tv,fpkjdwname_tv,kpmc_tv,xmh_tv,
            kpje_tv,fplxname_tv,iswb_tv,wbje_tv,wbsm_tv,isbhcp_tv,productDetail_tv,khmc_tv,
            taxno_tv,khhmc_tv,yhzh_tv,tel_tv,yjdz_tv,fpsjr_tv,sjrtel_tv,kpyq_tv,bz_tv;
    /**
     * Rows that are hidden or shown depending on the iswb and isbhcp flags in the response.
     */
    private LinearLayout wbjell,productDetailll,wbsmll;
    List<Map> dataList;
    /**
     * Empty until init copies them from the arguments. They form the request URL suffix and the id
     * parameter.
     */
    private String methodName = "";
    private String sourceId = "";
    /**
     * Sets only the base activity. The caller must still supply arguments with itemData,
     * methodName and sourceId, since both onCreateView methods read getArguments() without a null
     * check.
     */
    public static BillApplayLoadFragment getInstance(BaseActivity baseActivity){
        BillApplayLoadFragment billApplayLoadFragment = new BillApplayLoadFragment();
        billApplayLoadFragment.setBaseActivity(baseActivity);
        return billApplayLoadFragment;
    }

    private void init(View view) {
        projectname_tv = (TextView) view.findViewById(R.id.projectname_tv);
        projectFee_tv = (TextView) view.findViewById(R.id.projectFee_tv);
        ykpje_tv = (TextView) view.findViewById(R.id.ykpje_tv);
        yhkje_tv = (TextView) view.findViewById(R.id.yhkje_tv);
        fpkjdwname_tv = (TextView) view.findViewById(R.id.fpkjdwname_tv);
        kpmc_tv = (TextView) view.findViewById(R.id.kpmc_tv);
        xmh_tv = (TextView) view.findViewById(R.id.xmh_tv);
        kpje_tv = (TextView) view.findViewById(R.id.kpje_tv);
        fplxname_tv = (TextView) view.findViewById(R.id.fplxname_tv);
        iswb_tv = (TextView) view.findViewById(R.id.iswb_tv);
        wbje_tv = (TextView) view.findViewById(R.id.wbje_tv);
        wbsm_tv = (TextView) view.findViewById(R.id.wbsm_tv);
        isbhcp_tv = (TextView) view.findViewById(R.id.isbhcp_tv);
        productDetail_tv = (TextView) view.findViewById(R.id.productDetail_tv);
        khmc_tv = (TextView) view.findViewById(R.id.khmc_tv);
        taxno_tv = (TextView) view.findViewById(R.id.taxno_tv);
        khhmc_tv = (TextView) view.findViewById(R.id.khhmc_tv);
        yhzh_tv = (TextView) view.findViewById(R.id.yhzh_tv);
        tel_tv = (TextView) view.findViewById(R.id.tel_tv);
        yjdz_tv = (TextView) view.findViewById(R.id.yjdz_tv);
        fpsjr_tv = (TextView) view.findViewById(R.id.fpsjr_tv);
        sjrtel_tv = (TextView) view.findViewById(R.id.sjrtel_tv);
        kpyq_tv = (TextView) view.findViewById(R.id.kpyq_tv);
        bz_tv = (TextView) view.findViewById(R.id.bz_tv);

        productDetailll = (LinearLayout) view.findViewById(R.id.productDetailll);
        wbjell = (LinearLayout) view.findViewById(R.id.wbjell);
        wbsmll = (LinearLayout) view.findViewById(R.id.wbsmll);
        // Assigning the inherited container here lets showOpinion add rows later in
        // loadDataSuccess.
        opinionll = (LinearLayout) view.findViewById(R.id.opinionll);
        methodName = getArguments().getString("methodName");
        sourceId = getArguments().getString("sourceId");

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Runs the parent first so itemData is read from the arguments; the view the parent
        // returns is discarded in favour of this layout.
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_billapply_load, container, false);
        // init must come before loadFirstData because it sets methodName and sourceId, which build
        // the request.
        init(view);
        loadFirstData();
        return view;
    }

    @Override
    protected void initItemLayout() {

    }

    @Override
    protected void itemClick(int position) {

    }

    @Override
    protected void MyHolder(BaseViewHolder holder, Map item) {

    }

    @Override
    protected void loadMoreData() {

    }


    @Override
    protected void loadFirstData() {
        Map params = new HashMap<>();
        // The whole record is fetched by its source id alone; the full URL is the base URL
        // followed by methodName.
        params.put("id", sourceId);
        tryToGetData(RetroUtil.BASEYWXTURL + methodName, params);
    }

    @Override
    public void loadDataSuccess(Object responseData) {
        super.loadDataSuccess(responseData);
        ResponseBean responseBean = (ResponseBean) responseData;
        // A null response, a missing action result or a failed result leaves every field as laid
        // out and shows no opinions.
        if (responseBean == null || responseBean.getActionResult() == null || !responseBean.getActionResult().getSuccess()) {
            return;
        }
        Map map = responseBean.getDataMap();
        if(map == null){
            return;
        }
        projectname_tv.setText(getTrim(map.get("projectname")));
        // Money fields are formatted through CommonUtil.getMoney by key, while plain fields go
        // through getTrim.
        projectFee_tv.setText(CommonUtil.getMoney(map, "projectFee"));
        ykpje_tv.setText(CommonUtil.getMoney(map, "ykpje"));
        yhkje_tv.setText(CommonUtil.getMoney(map, "yhkje"));
        fpkjdwname_tv.setText(getTrim(map.get("fpkjdwname")));
        kpmc_tv.setText(getTrim(map.get("kpmc")));
        xmh_tv.setText(getTrim(map.get("xmh")));
        kpje_tv.setText(CommonUtil.getMoney(map, "kpje"));
        fplxname_tv.setText(getTrim(map.get("fplxname")));

        // The flag is compared as text after getTrim. An Integer 1 gives "1" and shows the rows,
        // while a Double 1.0 gives "1.0" and hides them.
        if("1".equals(getTrim(map.get("iswb")))){
            iswb_tv.setText(R.string.yes);
            wbje_tv.setText(CommonUtil.getMoney(map,"wbje"));
            wbsm_tv.setText(CommonUtil.getTrimString(map, "wbsm"));
            wbsmll.setVisibility(View.VISIBLE);
            wbjell.setVisibility(View.VISIBLE);
        }else{
            iswb_tv.setText(R.string.no);
            wbsmll.setVisibility(View.GONE);
            wbjell.setVisibility(View.GONE);
        }

        // Same rule as iswb: the product-detail row is shown only for the text "1".
        if("1".equals(getTrim(map.get("isbhcp")))){
            isbhcp_tv.setText(R.string.yes);
            productDetail_tv.setText(getTrim(map.get("productDetail")));
            productDetailll.setVisibility(View.VISIBLE);
        }else{
            productDetailll.setVisibility(View.GONE);
            isbhcp_tv.setText(R.string.no);
        }
        khmc_tv.setText(getTrim(map.get("khmc")));
        taxno_tv.setText(getTrim(map.get("taxno")));
        khhmc_tv.setText(getTrim(map.get("khhmc")));
        yhzh_tv.setText(getTrim(map.get("yhzh")));
        tel_tv.setText(getTrim(map.get("tel")));
        yjdz_tv.setText(getTrim(map.get("yjdz")));
        fpsjr_tv.setText(getTrim(map.get("fpsjr")));
        sjrtel_tv.setText(getTrim(map.get("sjrtel")));
        kpyq_tv.setText(getTrim(map.get("kpyq")));
        bz_tv.setText(getTrim(map.get("bz")));

        // Opinions are added last; this relies on opinionll having been bound in init.
        showOpinion();
    }

    /**
     * Null becomes "", and any other value becomes its trimmed toString, so " abc " becomes "abc".
     */
    public String getTrim(Object o) {
        if(o == null){
            return "";
        }else{
            return o.toString().trim();
        }
    }
}
