/*
 * Abstract click listener that keeps a key from its constructor; onClick is empty, and subclasses
 * report values through valueResult.
 */
package com.example.xiaojin20135.topsprosys.er.listener;

import android.view.View;

/**
 * 业务报销  文本框日期控件监听.
 */

public abstract  class MyTextDateListener implements View.OnClickListener {

    private String key;

    @Override
    public void onClick(View v) {
    }

    public abstract void valueResult(String value);

    public MyTextDateListener(String key){
        this.key = key;
    }

}
