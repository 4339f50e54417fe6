package com.example.xiaojin20135.topsprosys.activity;

import android.os.Bundle;

import com.example.xiaojin20135.topsprosys.baseActivity.BaseWebViewActivity;
import com.example.xiaojin20135.topsprosys.util.MyCache;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;

/**
 * 学习培训（indexTrain）
 */
public class WebStudyViewActivity extends BaseWebViewActivity {
    // The tree names no training address; the page is taken from the H5 server.
    public static final String STUDY_URL = "/study/index";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(MyCache.getInstance().getString("indexTrain"));
        wView.loadUrl(RetroUtil.H5app + STUDY_URL);
    }
}
