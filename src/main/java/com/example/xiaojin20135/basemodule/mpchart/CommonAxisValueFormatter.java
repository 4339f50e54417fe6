package com.example.xiaojin20135.basemodule.mpchart;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.util.List;

/**
 * X axis labels from a list; bars sit at x = 1..n, so x = i + 1 shows labels.get(i).
 */
public class CommonAxisValueFormatter implements IAxisValueFormatter {
    private List<String> labels;

    public CommonAxisValueFormatter(List<String> labels) {
        this.labels = labels;
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        int index = (int) value - 1;
        if (labels == null || index < 0 || index >= labels.size()) {
            return "";
        }
        return labels.get(index);
    }
}
