/*
 * Formats chart bar values with exactly two decimal places using the default locale's number
 * format. For example, 1234.5f becomes "1,234.50" in a locale that groups thousands with commas.
 */
package com.example.xiaojin20135.topsprosys.productPrice;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.math.BigDecimal;
import java.text.NumberFormat;

//自定义实现数值显示格式接口
public class MyPriceValueFormatter implements IValueFormatter {

    @Override
    public String getFormattedValue(float v, Entry entry, int i, ViewPortHandler viewPortHandler) {

        BigDecimal b = BigDecimal.valueOf(v);

        NumberFormat fmt = NumberFormat.getNumberInstance();
        fmt.setMaximumFractionDigits(2);
        fmt.setMinimumFractionDigits(2);

        String rs = fmt.format(b.doubleValue());


        return rs;
    }

}
