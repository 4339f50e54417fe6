/*
 * Fetches one record by id and shows it in a fixed form. It has the same general fields as the
 * outsource load form, plus skdw, skdwkhh, skdwzh, sqzfje and yfkje, followed by attachments and
 * opinions. onCreateView inflates the form and calls init, which looks up the views and reads
 * "methodName" and "sourceId" from the arguments. loadFirstData sends the id to BASEYWXTURL plus
 * methodName through tryToGetData, and setValue fills the views from the response's data map. The
 * inherited list hooks are left empty.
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

public class ProjectOutSourcePaymentLoadFragment extends FileFragment {
    private TextView name_tv;
    private TextView sqrmc_tv;
    private TextView code_tv;
    private TextView fee_tv;
    private TextView szgs_tv;
    private TextView htzt_tv;
    private TextView htje_tv;
    private TextView kpje_tv;
    private TextView hkje_tv;
    private TextView iscp_tv;
    private TextView cpmx_tv;
    private TextView wbje_tv;
    private TextView wbnrs_tv;
    private TextView wbyy_tv;
    private TextView wbggmc_tv;
    private TextView skdwzh_tv;
    private TextView skdw_tv;
    private TextView sqzfje_tv;
    private TextView yfkje_tv;
    private TextView skdwkhh_tv;

    private ListView attachment_list;
    private LinearLayout attachment_ll; //手机附件
    private LinearLayout cpmx_ll; //产品明细

    private AttachmentListAdapter adapter;

    private String methodName = "";
    private String sourceId = "";
    private static int REQUESTTYPE = 0;

    private int clickItem = 0;

    List<Map> dataList ;

    /**
     * init must run before loadFirstData, because the request URL and id come from arguments that
     * init reads.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_projectoutsourcepayment_load, container, false);
        init(view);
        loadFirstData();
        return view;
    }

    /**
     * The caller must attach methodName and sourceId with setArguments before the view is created,
     * since init reads them.
     */
    public static ProjectOutSourcePaymentLoadFragment getInstance(BaseActivity baseActivity) {
        ProjectOutSourcePaymentLoadFragment projectOutSourcePaymentLoadFragment = new ProjectOutSourcePaymentLoadFragment();
        projectOutSourcePaymentLoadFragment.setBaseActivity(baseActivity);
        return projectOutSourcePaymentLoadFragment;
    }

    /**
     * getArguments() must be non-null here. A missing key leaves a field null, and concatenation
     * then puts the text null into the URL.
     */
    private void init(View view){
        name_tv = (TextView) view.findViewById(R.id.name_tv);
        sqrmc_tv = (TextView) view.findViewById(R.id.sqrmc_tv);
        code_tv = (TextView) view.findViewById(R.id.code_tv);
        fee_tv = (TextView) view.findViewById(R.id.fee_tv);
        szgs_tv = (TextView) view.findViewById(R.id.szgs_tv);
        htzt_tv = (TextView) view.findViewById(R.id.htzt_tv);
        htje_tv = (TextView) view.findViewById(R.id.htje_tv);
        kpje_tv = (TextView) view.findViewById(R.id.kpje_tv);
        htzt_tv = (TextView) view.findViewById(R.id.htzt_tv);
        hkje_tv = (TextView) view.findViewById(R.id.hkje_tv);
        iscp_tv = (TextView) view.findViewById(R.id.iscp_tv);
        cpmx_tv = (TextView) view.findViewById(R.id.cpmx_tv);
        wbje_tv = (TextView) view.findViewById(R.id.wbje_tv);
        wbnrs_tv = (TextView) view.findViewById(R.id.wbnr_tv);
        wbyy_tv = (TextView) view.findViewById(R.id.wbyy_tv);
        wbggmc_tv = (TextView) view.findViewById(R.id.wbggmc_tv);
        skdwzh_tv = (TextView) view.findViewById(R.id.skdwzh_tv);
        skdw_tv = (TextView) view.findViewById(R.id.skdw_tv);
        sqzfje_tv = (TextView) view.findViewById(R.id.sqzfje_tv);
        yfkje_tv = (TextView) view.findViewById(R.id.yfkje_tv);
        skdwkhh_tv = (TextView) view.findViewById(R.id.skdwkhh_tv);
        attachment_ll = (LinearLayout) view.findViewById(R.id.attachment_ll);
        attachment_list = (ListView) view.findViewById(R.id.attachment_list);
        cpmx_ll = (LinearLayout) view.findViewById(R.id.cpmx_ll);
        // opinionll is an inherited field; it is assigned here, before any response arrives.
        opinionll = (LinearLayout) view.findViewById(R.id.opinionll);

        methodName = getArguments().getString("methodName");
        sourceId = getArguments().getString("sourceId");
    }

    @Override
    protected void loadMoreData() {

    }

    @Override
    protected void loadFirstData() {
        // Only the id goes in the request body. For example, sourceId "7" sends {id=7} to
        // BASEYWXTURL + methodName.
        REQUESTTYPE = 0;
        Map map = new HashMap();
        map.put("id",sourceId);
        tryToGetData(RetroUtil.BASEYWXTURL+methodName,map);
    }

    @Override
    protected void setValue(ResponseBean mResponseBean) {
        if(mResponseBean!=null){
            if(mResponseBean.getActionResult()!=null){
                if(mResponseBean.getActionResult().getSuccess()){
                    Map map = mResponseBean.getDataMap();
                    if(map!=null){
                        sqrmc_tv.setText(getTrim(map.get("sqrmc")));
                        name_tv.setText(getTrim(map.get("name")));
                        code_tv.setText(getTrim(map.get("code")));
                        // Some views show keys that differ from their ids: fee_tv shows xmje,
                        // szgs_tv shows ssgs and wbggmc_tv shows wbgs. Renaming either a view or a
                        // key must keep this mapping.
                        fee_tv.setText(CommonUtil.getMoney(map,"xmje"));
                        szgs_tv.setText(getTrim(map.get("ssgs")));
                        htzt_tv.setText(getTrim(map.get("htzt")));
                        htje_tv.setText(CommonUtil.getMoney(map,"htje"));
                        kpje_tv.setText(CommonUtil.getMoney(map,"kpje"));
                        hkje_tv.setText(CommonUtil.getMoney(map,"hkje"));

                        // Only the exact text 否 after trimming hides the product details and shows
                        // R.string.no. Any other value, including "0" or a missing key, shows the
                        // block with R.string.yes.
                        if("否".equals(getTrim(map.get("iscp")))){
                            cpmx_ll.setVisibility(View.GONE);
                            iscp_tv.setText(R.string.no);
                        }else{
                            cpmx_ll.setVisibility(View.VISIBLE);
                            iscp_tv.setText(R.string.yes);
                        }
                        cpmx_tv.setText(getTrim(map.get("cpmx")));
                        wbje_tv.setText(CommonUtil.getMoney(map,"wbje"));
                        wbnrs_tv.setText(getTrim(map.get("wbnr")));
                        wbyy_tv.setText(getTrim(map.get("wbyy")));
                        wbggmc_tv.setText(getTrim(map.get("wbgs")));
                        // yfkje and sqzfje are formatted as amounts with getMoney; the three skdw
                        // fields are shown as plain trimmed text.
                        yfkje_tv.setText(CommonUtil.getMoney(map,"yfkje"));
                        sqzfje_tv.setText(CommonUtil.getMoney(map,"sqzfje"));
                        skdw_tv.setText(getTrim(map.get("skdw")));
                        skdwkhh_tv.setText(getTrim(map.get("skdwkhh")));
                        skdwzh_tv.setText(getTrim(map.get("skdwzh")));


                        List<Map> l = (List<Map>) map.get("fileHandles");
                        // With a null or empty list, this method never changes the attachment
                        // block's visibility, so it keeps its layout default.
                        if (l != null && l.size() > 0) {
                            attachment_ll.setVisibility(View.VISIBLE);
                            setListViewAdapaterAndEvent(attachment_list, l);
                            // This runs after the adapter is set, so the height is worked out from
                            // the attachment rows just bound.
                            setListViewHeightBasedOnChildren(attachment_list);
                        }
                        // Opinions are shown for every successful response that has data, whether
                        // or not there are attachments.
                        showOpinion();
                    }

                }
            }
        }
    }


    /**
     * These list hooks do nothing here: the record uses fixed views and the attachment ListView,
     * not the base list.
     */
    @Override
    protected void initItemLayout() {

    }

    @Override
    protected void MyHolder(BaseViewHolder holder, Map m) {

    }

    /**
     * Null becomes an empty string; anything else uses toString() with surrounding whitespace
     * removed. For example, " 否 " becomes "否", which then matches the iscp test.
     */
    public String getTrim(Object o) {
        if(o==null){
            return "";
        }
        return o.toString().trim();
    }

    @Override
    protected void itemClick(int position) {

    }
}
