/*
 * Labels Y-axis ticks by appending 元 to the float's Java string form, so a tick at 100 reads
 * "100.0元".
 */
package com.example.xiaojin20135.topsprosys.productPrice;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

//自定义实现数值显示格式接口
public class MyYValueFormatter implements IAxisValueFormatter {
    @Override
    public String getFormattedValue(float value, AxisBase axis) {

        //value为坐标轴的刻度值
        return value+ "元";
    }
}
