/*
 * Shows one site message in a fragment. onCreateView inflates the layout, binds the views with
 * ButterKnife, reads the message id from the host activity's intent and requests the message with
 * that id. loadDataSuccess accepts a ResponseBean only when its action result reports success and
 * it holds a data map. showData then fills the title, sender and date, and shows the body either
 * in the WebView or as styled text in the TextView. onDestroyView releases the bindings made in
 * onCreateView.
 */
package com.example.xiaojin20135.topsprosys.toa.fragment;

import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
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
 * 站内信详情fragment
 */
public class ToaContentDetailFragmentMessage extends BaseFragment {
	/**
	 * Set in onCreateView and used in onDestroyView, so the view must have been created before it
	 * is destroyed.
	 */
	Unbinder unbinder;
	/**
	 * Stays empty until init replaces it with the id taken from the intent.
	 */
	private String sourceId="";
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
	/**
	 * Creates a fresh instance on every call.
	 */
	public static ToaContentDetailFragmentMessage getInstance(BaseActivity activity) {
		// No arguments bundle is attached, so init reads the data from the host activity's intent
		// instead.
		ToaContentDetailFragmentMessage fragment=new ToaContentDetailFragmentMessage();
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		// attachToRoot is false because the container receives the returned view itself.
		final View view = inflater.inflate(R.layout.toa_fragment_detail_message, container, false);
		// Binding comes before loadData so the fields are set by the time showData writes to them.
		unbinder = ButterKnife.bind(this, view);
		init();
		loadData();
		return view;
	}

	private void init() {
		// Expects a Serializable Map under "map" that has an "id" entry; without that entry the
		// toString call below throws NullPointerException.
		Map contentMap = (Map) getActivity().getIntent()
				.getSerializableExtra("map");
		// Normalises numeric ids: "123.0" becomes 1.23E+2 after stripTrailingZeros and "123" after
		// toPlainString. Text that is not a number throws NumberFormatException.
		sourceId=new BigDecimal(contentMap.get("id").toString()).stripTrailingZeros().toPlainString();
	}

	private void loadData() {
		Map<String, String> params = new HashMap<>();
		params.put("id", sourceId);
		tryToGetData(RetroUtil.toaUrl + RetroUtil.toaMobileMessageApp_loadJson, params);
	}

	@Override
	public void loadDataSuccess(Object data) {
		super.loadDataSuccess(data);
		ResponseBean responseBean = (ResponseBean) data;
		// A null bean, a missing action result or success false leaves the views untouched.
		if (null != responseBean && null != responseBean.getActionResult() && responseBean.getActionResult().getSuccess()) {
			Map<String, Object> map = responseBean.getDataMap();
			if (null != map) {
				showData(map);
			}
		}
	}

	private void showData(final Map<String, Object> map) {
		if (null != map) {
			message_title.setText(CommonUtil.isDataNull(map,"subject"));
			// equals("") compares the raw map value, so only an actual empty String falls to the
			// blank branch.
			if(null != map.get("sendername") && !map.get("sendername").equals("")) {
				message_from.setText(CommonUtil.isDataNull(map,"sendername"));
			}else{
				message_from.setText("");
			}
			message_date.setText(CommonUtil.isDateAndTimeNull(map,"createon"));
            // ishtm goes through Double and is truncated, so "1.0" gives 1 and picks the WebView.
            // A missing or empty value takes the text branch at the end, and non-numeric text
            // throws.
            if(!TextUtils.isEmpty(CommonUtil.getTrimString(map,"ishtm"))){
                int ishtm = Double.valueOf(CommonUtil.getTrimString(map,"ishtm")).intValue();
                if(ishtm == 1){
                    message_contents.setVisibility(View.GONE);
                    // The HTML is sent as Base64 without padding, and the "base64" encoding
                    // argument tells loadData to decode it. getBytes uses the default charset,
                    // which is UTF-8 on Android. A missing content entry throws here.
                    String base64Content = Base64.encodeToString(map.get("content").toString().getBytes(), Base64.NO_PADDING);
                    contents_webview.loadData(base64Content, "text/html", "base64");
                }else{
                    // Html.fromHtml turns the markup into styled text, and the unused WebView is
                    // hidden.
                    String content=CommonUtil.isDataNull(map, "content");
                    Spanned text=Html.fromHtml(content);
                    message_contents.setText(text);
                    contents_webview.setVisibility(View.GONE);
                }
            }else{
                // Same rendering as the branch where ishtm is not 1.
                String content=CommonUtil.isDataNull(map, "content");
                Spanned text=Html.fromHtml(content);
                message_contents.setText(text);
                contents_webview.setVisibility(View.GONE);
            }

		}
	}


	@Override
	protected void initView(View view) {

	}

	@Override
	protected void initEvents(View view) {

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Clears the fields bound in onCreateView; calling it again would throw from the binding's
		// own check.
		unbinder.unbind();
	}
}
