/*
 * Shows one review template as a web page that cannot be touched. onCreateView binds the WebView,
 * then init reads the template code and order id from the arguments and loads a page built from
 * RetroUtil.BASEURL, the code and the id.
 */
package com.example.xiaojin20135.topsprosys.orderReview.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.example.xiaojin20135.basemodule.activity.BaseActivity;
import com.example.xiaojin20135.basemodule.fragment.base.BaseFragment;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;

import java.math.BigDecimal;

public class OrderReviewTemplateFragment extends BaseFragment {

    WebView template_webview;

    Unbinder unbinder;

    private String sourceId = "";
    private String code = "";

    /**
     * Returns a fragment without arguments; "code" and "sourceId" must be set before the view is
     * created.
     */
    public static OrderReviewTemplateFragment getInstance(BaseActivity activity) {

        OrderReviewTemplateFragment orderReviewTemplateFragment = new OrderReviewTemplateFragment();
        return orderReviewTemplateFragment;
    }

    @Override
    protected void initView(View view) {

    }

    @Override
    protected void initEvents(View view) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        //获取布局
        View view = inflater.inflate(R.layout.order_review_template_fragment, container, false);
        //绑定
        unbinder = ButterKnife.bind(this, view);
        //初始化
        init();

        return view;
    }

    private void init() {
        code = getArguments().getString("code");
        // The id is normalised through BigDecimal, so "1.0E5" becomes "100000" and "42" stays
        // "42". A null or non-numeric id throws before the page loads.
        sourceId = new BigDecimal(getArguments().getString("sourceId")).toPlainString();

        WebSettings webSettings = template_webview.getSettings();
        // With JavaScript disabled, the page's scripts do not run.
        webSettings.setJavaScriptEnabled(false);
        // 消费所有触摸事件，页面不可交互
        template_webview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });
        // type is fixed at 3, while code and reviewId are appended exactly as they are.
        String url = RetroUtil.BASEURL + "ort/templatefmk_loadTemplateJspMobile.json?type=3&code=" + code + "&reviewId=" + sourceId;
        template_webview.loadUrl(url);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
