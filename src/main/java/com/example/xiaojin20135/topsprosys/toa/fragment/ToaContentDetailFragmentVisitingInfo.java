/*
 * Shows one message record, with its subject, sender, creation time and body, in a detail screen.
 * onCreateView binds the annotated views, takes the record id from the host activity's "map" extra
 * and requests it from the message loadJson endpoint. loadDataSuccess then passes the reply's data
 * map to showData. That method renders the body in a WebView when the "ishtm" flag is 1 and as
 * simple HTML in a TextView otherwise, hiding whichever view is not used.
 */
package com.example.xiaojin20135.topsprosys.toa.fragment;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.example.xiaojin20135.basemodule.activity.BaseActivity;
import com.example.xiaojin20135.basemodule.fragment.base.BaseFragment;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

/**
 * 单据明细
 */
public class ToaContentDetailFragmentVisitingInfo extends BaseFragment {
    /**
     * Each annotated field is assigned by ToaContentDetailFragmentVisitingInfo_ViewBinding during
     * ButterKnife.bind and cleared again in onDestroyView.
     */
    @BindView(R.id.message_title)
    TextView message_title;
    @BindView(R.id.message_from)
    TextView message_from;
    @BindView(R.id.message_date)
    TextView message_date;
    @BindView(R.id.message_contents)
    TextView message_contents;
    @BindView(R.id.contents_webview)
    WebView contents_webview;
    Unbinder unbinder;

    public ToaContentDetailFragmentVisitingInfo() {
    }


    /**
     * 单据id
     */
    private String sourceId = "";

    public static ToaContentDetailFragmentVisitingInfo getInstance(BaseActivity baseActivity) {
        ToaContentDetailFragmentVisitingInfo fragment = new ToaContentDetailFragmentVisitingInfo();
        return fragment;
    }

    /**
     * Binding must precede init and loadData because the reply handler writes into the bound
     * views.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.toa_fragment_detail_message, container, false);
        unbinder = ButterKnife.bind(this, view);
        init();
        loadData();
        return view;
    }

    /**
     * Unlike the ticket screen, this always uses "id". A value such as "88.0" becomes "88" through
     * stripTrailingZeros and toPlainString. It throws if the "map" extra is absent.
     */
    private void init() {
        Map map = (Map) getActivity().getIntent().getSerializableExtra("map");
        sourceId = new BigDecimal(map.get("id").toString()).stripTrailingZeros().toPlainString();
    }

    private void loadData() {
        Map querMap = new HashMap();
        querMap.put("id", sourceId);//sourceId为单据id
        tryToGetData(RetroUtil.toaUrl + RetroUtil.toaMobileMessageApp_loadJson, querMap);
    }

    /**
     * Ignores failed replies, replies without an action result and replies without a data map,
     * leaving the views empty.
     */
    @Override
    public void loadDataSuccess(Object data) {
        super.loadDataSuccess(data);
        ResponseBean responseBean = (ResponseBean) data;
        if (responseBean != null && responseBean.getActionResult() != null && responseBean.getActionResult().getSuccess()) {
            Map valueMap = responseBean.getDataMap();
            if (valueMap != null) {
                showData(valueMap);
            }
        }
    }

    /**
     * 显示富文本编辑
     */
    private void showData(Map map) {
        // The sender is shown only when "sendername" is present and not the empty string.
        // Otherwise the field is blanked.
        if (map != null) {
            message_title.setText(CommonUtil.isDataNull(map, "subject"));//主题
            if (map.get("sendername") != null && !map.get("sendername").equals("")) {//发布人
                message_from.setText(CommonUtil.isDataNull(map, "sendername"));
            } else {
                message_from.setText("");
            }
            message_date.setText(CommonUtil.isDateAndTimeNull(map, "createon"));//时间
            if (!TextUtils.isEmpty(CommonUtil.getTrimString(map, "ishtm"))) {
                // "ishtm" may arrive as text such as "1.0", so it is parsed as a double and
                // truncated to an int. Any non-numeric text would make Double.valueOf throw.
                if (Double.valueOf(CommonUtil.getTrimString(map, "ishtm")).intValue() == 1) {
                    message_contents.setVisibility(View.GONE);
                    //网页中的中文转码
                    String content = Base64.encodeToString((map.get("content").toString()).getBytes(), Base64.NO_PADDING);
                    // Base64 is used with the "base64" encoding argument so loadData receives
                    // plain ASCII, and the page's characters are decoded back by the WebView.
                    contents_webview.loadData(content, "text/html", "base64");
                } else {
                    // Html.fromHtml gives basic tag formatting inside the TextView. The WebView is
                    // hidden so only one copy of the body shows.
                    message_contents.setText(Html.fromHtml(CommonUtil.isDataNull(map, "content"))); //内容
                    contents_webview.setVisibility(View.GONE);
                }
            } else {
                message_contents.setText(Html.fromHtml(CommonUtil.isDataNull(map, "content"))); //内容
                contents_webview.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void initEvents(View view) {

    }

    @Override
    protected void initView(View view) {

    }

    /**
     * After unbind, the bound view fields are null, so late data callbacks must not reach
     * showData.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
