/*
 * Keeps a list of a form's date TextViews without duplicates, so the form can blank them all at
 * once.
 */
package com.example.xiaojin20135.topsprosys.er.help;

import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录票据表单中的日期框，便于统一清空
 */
public class TextViewHelp {
    private List<TextView> textViews = new ArrayList<>();

    public void init() {
        textViews.clear();
    }

    public void addTextView(TextView textView) {
        if (!textViews.contains(textView)) {
            textViews.add(textView);
        }
    }

    public void clearAllTexts() {
        for (TextView textView : textViews) {
            textView.setText("");
        }
    }
}
