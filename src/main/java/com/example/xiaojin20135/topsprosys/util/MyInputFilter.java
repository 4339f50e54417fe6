/*
 * Rebuilds the whole text that the edit would produce, and rejects the edit when that text holds a
 * second dot or too many characters after the first dot.
 */
package com.example.xiaojin20135.topsprosys.util;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Allows a number with at most the given count of decimals.
 */
public class MyInputFilter implements InputFilter {
    private final int digits;

    public MyInputFilter(int digits) {
        this.digits = digits;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end) + dest.subSequence(dend, dest.length());
        int dot = result.indexOf('.');
        // With digits 2, typing 5 after "12.34" gives "12.345", which has three decimals, so "" is
        // returned and the edit is dropped; returning null keeps the edit.
        if (dot >= 0 && (result.indexOf('.', dot + 1) >= 0 || result.length() - dot - 1 > digits)) {
            return "";
        }
        return null;
    }
}
