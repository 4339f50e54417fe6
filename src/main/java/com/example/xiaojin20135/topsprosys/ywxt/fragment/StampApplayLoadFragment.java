/*
 * Shows one stamp-application record: once the view exists, it reads the request method and record
 * id from the arguments, asks for the record, and fills a fixed form from the returned data map.
 * onCreateView binds the views and reads the arguments in init before loadFirstData, so the
 * request never uses the empty defaults. The outsourcing rows appear only when iswb is not "否".
 * The attachment list appears only when fileHandles is non-empty. The list hooks inherited from
 * FileFragment are left empty because the screen holds a single record, not a paged list.
 */
package com.example.xiaojin20135.topsprosys.ywxt.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xiaojin20135.basemodule.activity.BaseActivity;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;
import com.example.xiaojin20135.topsprosys.ywxt.adapter.AttachmentListAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *  比较特殊，需要setValue之后再使用adapter，重写了父类中的API
 */
public class StampApplayLoadFragment extends FileFragment{
    protected static int REQUESTTYPE;

    /**
     * Each call makes a new instance. Arguments "methodName" and
     * "sourceId" must be set before the view is created, because init reads them.
     */
    public static StampApplayLoadFragment getInstance(BaseActivity baseActivity) {
       StampApplayLoadFragment stampApplayLoadFragment=new StampApplayLoadFragment();
        stampApplayLoadFragment.setBaseActivity(baseActivity);
                return stampApplayLoadFragment;
    }

    private AttachmentListAdapter adapter;
    List<Map> dataList;
    private String methodName = "";
    private String sourceId = "";
    private int clickItem = 0;

    private TextView sqrxm_tv;
    private TextView xmmc_tv;
    private TextView xmbh_tv;
    private TextView xmgk_tv;
    private TextView szsf_tv;
    private TextView htje_tv;
    private TextView gzgs_tv;
    private TextView blr_tv;
    private TextView iswb_tv;
    private TextView wbmx_tv;
    private TextView wbdw_tv;
    private TextView postaladdress_tv;
    private TextView receiver_tv;
    private TextView phone_tv;
    private TextView zbj_tv;
    private TextView zbjrq_tv;
    private LinearLayout attachment_ll;
    private ListView attachment_list;
    private TextView wbje_tv;
    private LinearLayout wbjell;
    private LinearLayout outsource_content_reason_ll;
    private LinearLayout wbdw_ll;

    /**
     * Finds every form view in the inflated layout and then copies methodName and sourceId from
     * the arguments. getArguments() must be non-null here. A key absent from the Bundle yields
     * null, and that null is then sent as the request target or id.
     */
    private void init(View view){
        sqrxm_tv = (TextView) view.findViewById(R.id.sqrxm_tv);
        xmmc_tv = (TextView) view.findViewById(R.id.xmmc_tv);
        xmbh_tv = (TextView) view.findViewById(R.id.xmbh_tv);
        xmgk_tv = (TextView) view.findViewById(R.id.xmgk_tv);
        szsf_tv = (TextView) view.findViewById(R.id.szsf_tv);
        htje_tv = (TextView) view.findViewById(R.id.htje_tv);
        gzgs_tv = (TextView) view.findViewById(R.id.gzgs_tv);
        blr_tv = (TextView) view.findViewById(R.id.blr_tv);
        iswb_tv = (TextView) view.findViewById(R.id.iswb_tv);
        wbje_tv = (TextView) view.findViewById(R.id.wbje_tv);
        wbmx_tv = (TextView) view.findViewById(R.id.wbmx_tv);
        wbdw_tv = (TextView) view.findViewById(R.id.wbdw_tv);
        postaladdress_tv = (TextView) view.findViewById(R.id.postaladdress_tv);
        receiver_tv = (TextView) view.findViewById(R.id.receiver_tv);
        phone_tv = (TextView) view.findViewById(R.id.phone_tv);
        zbj_tv = (TextView) view.findViewById(R.id.zbj_tv);
        zbjrq_tv = (TextView) view.findViewById(R.id.zbjrq_tv);
        attachment_ll = (LinearLayout) view.findViewById(R.id.attachment_ll);
        attachment_list = (ListView) view.findViewById(R.id.attachment_list);

        // opinionll is not declared in this class; it is an inherited field that gets its view
        // from this layout.
        opinionll  = (LinearLayout) view.findViewById(R.id.opinionll);
        wbjell =(LinearLayout) view.findViewById(R.id.wbjell);
        outsource_content_reason_ll =(LinearLayout) view.findViewById(R.id.outsource_content_reason_ll);
        wbdw_ll =(LinearLayout) view.findViewById(R.id.wbdw_ll);


        methodName =getArguments().getString("methodName");
        sourceId =getArguments().getString("sourceId");

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent's returned view is discarded; the screen uses the layout inflated on the next
        // line.
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_stampapply_load, container, false);
        init(view);
        // The request starts as soon as the view is built, so a fragment shown without its
        // arguments fails here, not later.
        loadFirstData();
        return view;
    }

    /**
     * Left empty because this screen builds no item-per-row list of its own.
     */
    @Override
    protected void initItemLayout() {

    }

    @Override
    protected void loadMoreData() {

    }


    @Override
    protected void MyHolder(BaseViewHolder baseViewHolder, Map map) {

    }

    @Override
    protected void loadFirstData() {
        // The request URL is RetroUtil.BASEYWXTURL with methodName appended, and its one parameter
        // is id. For example, methodName "a.do" and sourceId "42" request BASEYWXTURL + "a.do"
        // with id=42.
        super.loadFirstData();
        Map<String,String> map =new HashMap<String, String>();
        map.put("id",sourceId);
        tryToGetData(RetroUtil.BASEYWXTURL+methodName,map);
    }

    @Override
    protected void setValue(ResponseBean responseBean) {
        // A null response, a null action result, an unsuccessful result or a null data map all
        // leave every view as inflated, with no message shown.
        if (responseBean != null && responseBean.getActionResult() != null) {
            if (responseBean.getActionResult().getSuccess()) {
                Map map = responseBean.getDataMap();
                if(map!=null){
                    sqrxm_tv.setText(getTrim(map.get("sqrxm")));
                    xmmc_tv.setText(getTrim(map.get("xmmc")));
                    xmbh_tv.setText(getTrim(map.get("xmbh")));
                    xmgk_tv.setText(getTrim(map.get("xmgk")));
                    szsf_tv.setText(getTrim(map.get("szsf")));
                    // Money fields go through CommonUtil.getMoney with the map and key instead of
                    // getTrim.
                    htje_tv.setText(CommonUtil.getMoney(map,"htje"));
                    gzgs_tv.setText(getTrim(map.get("gzgs")));
                    blr_tv.setText(getTrim(map.get("blr")));
                    iswb_tv.setText(getTrim(map.get("iswb")));
                    // The value is trimmed before the test, so " 否 " also counts as no. Any other
                    // value, including a missing one (""), shows the three outsourcing rows. This
                    // code only ever sets them to VISIBLE, never hides them.
                    if (!"否".equals(getTrim(map.get("iswb")))){
                        wbjell.setVisibility(View.VISIBLE);
                        outsource_content_reason_ll.setVisibility(View.VISIBLE);
                        wbdw_ll.setVisibility(View.VISIBLE);
                        iswb_tv.setText(getTrim(map.get("iswb")));
                        wbje_tv.setText(CommonUtil.getMoney(map,"wbje"));
                        wbmx_tv.setText(getTrim(map.get("wbmx")));
                        wbdw_tv.setText(getTrim(map.get("wbdw")));
                    }
                    postaladdress_tv.setText(getTrim(map.get("postaladdress")));
                    receiver_tv.setText(getTrim(map.get("receiver")));
                    phone_tv.setText(getTrim(map.get("phone")));
                    zbj_tv.setText(CommonUtil.getMoney(map,"zbj"));
                    zbjrq_tv.setText(getTrim(map.get("zbjrq")));

                    // The cast assumes fileHandles holds a List; any other non-null type throws
                    // ClassCastException at this line.
                    List<Map> dataList = (List<Map>) map.get("fileHandles");
                    if(dataList!=null&&dataList.size()>0){
                        attachment_ll.setVisibility(View.VISIBLE);

                        setListViewAdapaterAndEvent(attachment_list,dataList);
                        // The height step runs after the adapter is attached, so it is given the
                        // list with its data already in place.
                        setListViewHeightBasedOnChildren(attachment_list);

                    }
                    // The opinion step runs only when the request succeeds with a data map.
                    showOpinion();
                }
            }
        }
    }

    @Override
    protected void itemClick(int i) {

    }


    /**
     * Null becomes "" and anything else becomes its trimmed toString(). For example, 12 gives "12"
     * and "  x " gives "x".
     */
    public String getTrim(Object o){
        if(o==null){
            return  "";
        }else{
            return o.toString().trim();
        }
    }
}
