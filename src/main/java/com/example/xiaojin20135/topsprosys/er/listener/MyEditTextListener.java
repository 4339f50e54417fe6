/*
 * Reduces TextWatcher to a single callback that reports the field's key and its full current text
 * after each change.
 */
package com.example.xiaojin20135.topsprosys.er.listener;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 业务报销  文本框输入监听：输入变化后把(key, 当前文字)交给resultValue
 */
public abstract class MyEditTextListener implements TextWatcher {
    private String key;

    public MyEditTextListener(String key) {
        this.key = key;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Fires after every change, including setText from code, so clearing a field reports ""
        // for its key.
        resultValue(key, s.toString());
    }

    public abstract void resultValue(String key, String value);
}
