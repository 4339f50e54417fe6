/*
 * Abstract Activity whose subclasses fill in hook methods. onCreate sets the content view only
 * when getLayoutId returns a nonzero id, so a subclass that returns 0 must set its view itself.
 * The other hooks are declared here but not called by this class.
 */
package com.example.xiaojin20135.topsprosys.base;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 基础Activity,其他Activity的基类
 */

public abstract class BaseActivity extends Activity {

    protected TextView tvTitle;

    protected ImageView ivBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getLayoutId is called twice, so it should return the same id each time.
        if (getLayoutId() != 0) {
            setContentView(getLayoutId());
        }
    }

    /**
     * 获取布局id
     */
    protected abstract int getLayoutId();

    /**
     * 初始化控件
     */
    protected abstract void initView();

    /**
     * 初始化数据
     */
    protected abstract void loadData();


    protected abstract void setTitle(TextView tvTitle);

    protected abstract void initEvents();

    protected abstract void initPresenter();

    protected abstract void goBack();


}
