/*
 * Formats MPAndroidChart value labels as whole numbers.
 */
package com.example.xiaojin20135.topsprosys.util;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

//数值显示为整数
public class IntValueFormatter implements IValueFormatter {

    @Override
    public String getFormattedValue(float v, Entry entry, int i, ViewPortHandler viewPortHandler) {
        // Math.round rounds halves upward, so 2.5 shows as 3 and -2.5 shows as -2.
        return String.valueOf(Math.round(v));
    }
}
