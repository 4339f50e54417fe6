/*
 * Shows one invoice record as read-only text. The launching intent carries a serializable map
 * under "dataMap", and initView copies its values into TextViews, with CommonUtil helpers
 * formatting the dates and the total amount. The TextViews are filled by ButterKnife.bind through
 * the generated binding class, so binding has to happen before initView reads them.
 */
package com.example.xiaojin20135.topsprosys.productPrice;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.xiaojin20135.basemodule.activity.ToolBarActivity;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 发票详情信息
 */
public class ReceipDetailActivity extends ToolBarActivity {

    /**
     * These fields are package-visible because the binding class assigns them directly.
     */
    TextView receipKpgs;
    TextView receipQsdbh;
    TextView receipFphm;
    TextView receipFpzl;
    TextView receipGfmc;
    TextView receipGfsh;
    TextView receipKprq;
    TextView receipHjje;
    TextView receipSl;
    TextView receipHjse;
    TextView receipJshj;
    TextView receipQsdfh;
    TextView receipQsdfhrq;
    TextView receipGfdzdh;
    TextView receipGfyhzh;
    TextView receipFpbz;
    TextView receipKpr;
    TextView receipSkr;
    TextView receipFhr;
    TextView receipKpdrr;
    TextView receipZfbz;
    TextView receipYysbz;
    TextView receipQdbz;
    TextView receipKpsj;
    TextView receipBz;
    TextView receipYx;

    /**
     * Replaced in initView by the intent's map, which becomes null if the launching intent has no
     * "dataMap" extra.
     */
    private Map map = new HashMap();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initView, because until binding every TextView field is null.
        ButterKnife.bind(this);
        setTitleText("发票信息");
        initView();
        initEvents();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.receip_detail;
    }

    @Override
    protected void loadData() {

    }


    @Override
    protected void initView() {
        // getSerializableExtra returns null when the extra is missing.
        map = (Map) getIntent().getSerializableExtra("dataMap");

        receipKpgs.setText(CommonUtil.isDataNull(map,"dispcompanycode"));
        receipQsdbh.setText(CommonUtil.isDataNull(map,"billreceiptno"));
        receipFphm.setText(CommonUtil.isDataNull(map,"billnumber"));
        receipFpzl.setText(CommonUtil.isDataNull(map,"billtype"));
        receipGfmc.setText(CommonUtil.isDataNull(map,"customername"));
        receipGfsh.setText(CommonUtil.isDataNull(map,"taxnumber"));
        // Billing and receipt-return dates go through getDate, totalmoney goes through getMoney,
        // and the other values go through isDataNull.
        receipKprq.setText(CommonUtil.getDate(map,"billingdate"));
        receipHjje.setText(CommonUtil.getMoney(map,"totalmoney"));
        receipSl.setText(CommonUtil.isDataNull(map,"disptaxrate"));
        receipHjse.setText(CommonUtil.isDataNull(map,"totaltax"));
        receipJshj.setText(CommonUtil.isDataNull(map,"advalorem"));
        receipQsdfh.setText(CommonUtil.isDataNull(map,"dispreceipt"));
        receipQsdfhrq.setText(CommonUtil.getDate(map,"receiptback"));
        receipGfyhzh.setText(CommonUtil.isDataNull(map,"customerbanknumber"));
        receipFpbz.setText(CommonUtil.isDataNull(map,"billdescription"));
        receipKpr.setText(CommonUtil.isDataNull(map,"drawer"));
        receipSkr.setText(CommonUtil.isDataNull(map,"payee"));
        receipFhr.setText(CommonUtil.isDataNull(map,"checker"));
        receipKpdrr.setText(CommonUtil.isDataNull(map,"dispcreateuser"));
        receipZfbz.setText(CommonUtil.isDataNull(map,"dispinvalidsign"));
        receipYysbz.setText(CommonUtil.isDataNull(map,"saletaxsign"));
        receipQdbz.setText(CommonUtil.isDataNull(map,"dispdetailsign"));
        receipKpsj.setText(CommonUtil.isDataNull(map,"billperiod"));
        // The description is the only value whose helper also receives the view it is shown in.
        receipBz.setText(CommonUtil.isDataNullAndView(map,"description",receipBz));
        receipYx.setText(CommonUtil.isDataNull(map,"dispenabled"));
    }

    @Override
    protected void initEvents() {
    }

}
