/*
 * Adds in-page text search to the H5 container. It swaps in a layout with a search bar, shows the
 * bar only on request, and wires typing and the previous/next buttons to the web view's find API.
 * Results arrive asynchronously through the find listener, which writes the match counter.
 */
package com.example.xiaojin20135.topsprosys.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.xiaojin20135.topsprosys.R;
import com.tencent.smtt.export.external.interfaces.IX5WebViewBase;

/**
 * 带页内查找的H5页面（isSearch为true时显示查找栏）
 */
public class SearchWebview extends H5WebViewActivity {
    FrameLayout mFrameLayout;
    EditText webviewEdit;
    TextView webviewText;
    Button webviewBtnPre;
    Button webviewBtnNext;
    LinearLayout webviewLl;
    LinearLayout include;
    RelativeLayout file_deail_rl;

    @Override
    protected int getLayoutId() {
        // super.initView looks up its views in this layout, so the layout must carry the same ids
        // as the base one.
        return R.layout.activity_search_webview;
    }

    @Override
    protected void initView() {
        super.initView();
        // The search bar stays hidden unless the caller passes "isSearch" as true.
        webviewLl.setVisibility(getIntent().getBooleanExtra("isSearch", false) ? View.VISIBLE : View.GONE);
        webView.setFindListener(new IX5WebViewBase.FindListener() {
            @Override
            public void onFindResultReceived(int activeMatchOrdinal, int numberOfMatches, boolean isDoneCounting) {
                // Only the final count updates the label. The ordinal is zero-based, so the second
                // of five matches shows 2/5, and no matches shows 0/0.
                if (isDoneCounting) {
                    webviewText.setText(numberOfMatches == 0 ? "0/0" : (activeMatchOrdinal + 1) + "/" + numberOfMatches);
                }
            }
        });
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        webviewEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the text removes highlights and the counter; any other edit restarts
                // the search, whose result comes back through the find listener.
                if (s.length() == 0) {
                    webView.clearMatches();
                    webviewText.setText("");
                } else {
                    webView.findAllAsync(s.toString());
                }
            }
        });
        webviewBtnPre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // findNext(false) moves to the previous match, while the next button passes true
                // to move forward.
                webView.findNext(false);
            }
        });
        webviewBtnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webView.findNext(true);
            }
        });
    }
}
