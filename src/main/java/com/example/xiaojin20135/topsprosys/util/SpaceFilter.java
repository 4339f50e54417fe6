/*
 * Strips every ' ' from the inserted text; for example, pasting "a b" inserts "ab".
 */
package com.example.xiaojin20135.topsprosys.util;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Drops spaces from typed or pasted text.
 */
public class SpaceFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String text = source.subSequence(start, end).toString();
        if (text.contains(" ")) {
            return text.replace(" ", "");
        }
        // Returning null keeps the inserted text unchanged. Only the plain space character is
        // removed, not other whitespace.
        return null;
    }
}
