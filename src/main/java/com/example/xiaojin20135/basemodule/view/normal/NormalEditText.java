/*
 * Inflates a label and an input into this horizontal row. When the view comes from XML, it fills
 * them from the standard text and hint attributes.
 */
package com.example.xiaojin20135.basemodule.view.normal;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.xiaojin20135.topsprosys.R;

/**
 * A label and an input in one row. In XML, android:text sets the label and android:hint the hint
 * of the input; code works on the input through mEt_value.
 */
public class NormalEditText extends LinearLayout {
    private TextView mTv_label;
    public EditText mEt_value;

    public NormalEditText(Context context) {
        this(context, null);
    }

    public NormalEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.base_normal_edit_text, this, true);
        mTv_label = (TextView) findViewById(R.id.base_normal_label);
        mEt_value = (EditText) findViewById(R.id.base_normal_value);
        if (attrs != null) {
            // The order of the attribute array fixes the indexes read below: 0 is text and 1 is
            // hint.
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text, android.R.attr.hint});
            CharSequence hint = a.getText(1);
            CharSequence label = a.getText(0);
            // Both values are copied out first, so the array can be recycled before they are
            // applied.
            a.recycle();
            // A missing attribute leaves the layout's own hint or label in place.
            if (hint != null) {
                mEt_value.setHint(hint);
            }
            if (label != null) {
                mTv_label.setText(label);
            }
        }
    }
}
