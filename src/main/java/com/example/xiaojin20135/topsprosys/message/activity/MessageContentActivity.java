/*
 * Shows one message by reading a numeric id from the launching intent, asking the server for that
 * message, and filling a title, a date and either a plain text view or a web view from the
 * returned map. loadData normalizes the id and onCreate sends the request with it. loadDataSuccess
 * picks the body kind and hands off to showMessage, which hides whichever body view is not used.
 */
package com.example.xiaojin20135.topsprosys.message.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.example.xiaojin20135.basemodule.activity.ToolBarActivity;
import com.example.xiaojin20135.basemodule.retrofit.bean.ActionResult;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import butterknife.BindView;

public class MessageContentActivity extends ToolBarActivity {
    @BindView(R.id.message_title)
    TextView message_title;
    @BindView(R.id.message_date)
    TextView message_date;
    @BindView(R.id.message_contents)
    TextView message_contents;
    @BindView(R.id.message_webview)
    WebView message_webview;
    String itemId="";
    String[] result = new String[5];
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title.setText(R.string.message_content);
        // The request carries whatever itemId holds at this point; loadData sets it, and it stays
        // the empty string if loadData has not run yet.
        Map map = new HashMap();
        map.put("id",itemId);
        tryToGetData(RetroUtil.messageMobile_loadJson,map);
    }
    @Override
    protected void initEvents() {

    }

    @Override
    protected void loadData() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        String itemId1 = bundle.getString("itemId");
        // Passing the id through BigDecimal rewrites exponent forms into plain digits, so
        // "1.23456789E8" becomes "123456789". A null or non-numeric extra throws here.
        itemId = new BigDecimal(itemId1).toPlainString();
    }

    @Override
    protected void initView() {

    }

    @Override
    public void loadDataSuccess(Object response) {
        super.loadDataSuccess(response);
        ResponseBean bean = (ResponseBean) response;
        ActionResult actionResult = bean.getActionResult();
        // An HTML description takes priority over plain contents. When both are null nothing is
        // shown, and the views keep their layout defaults.
        if(null!=actionResult&&actionResult.getSuccess()){
            Map map = bean.getDataMap();
            if(null!=map){
                if(map.get("description")!=null){
                   showMessage(map,true);
                }else if(map.get("contents")!=null){
                    showMessage(map,false);
                }
            }
        }else{
            Log.d(TAG, "信息加载失败.");
        }
    }
    public void showMessage(Map map,boolean isHtml){
        if(null!=map){
            if (map.containsKey("title") && map.get("title") != null) {
                message_title.setText(map.get("title").toString());
            } else {
                message_title.setText("");
            }
            if (map.containsKey("createOn") && map.get("createOn") != null) {
                // Keeps the first ten characters, which is the date part of a value like
                // "yyyy-MM-dd HH:mm". A shorter value throws StringIndexOutOfBoundsException.
                message_date.setText((map.get("createOn").toString()).substring(0,10));
            } else {
                message_date.setText("");
            }
            if(isHtml){
                // The HTML is Base64-encoded and passed with the "base64" encoding, so
                // WebView.loadData takes the markup as is and it needs no percent-escaping.
                String htmlContent = Base64.encodeToString(map.get("description").toString().getBytes(),Base64.NO_PADDING);
                message_webview.loadData(htmlContent,"text/html","base64");
                message_contents.setVisibility(View.GONE);
            }else{
                message_contents.setText(map.get("contents").toString());
                message_webview.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_content;
    }
}
