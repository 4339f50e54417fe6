// Stand-in for MPAndroidChart (a renderer): keeps the data the app sets and draws nothing more.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.IValueFormatter;

public class PieData {
    private PieDataSet dataSet;

    public PieData(PieDataSet dataSet) {
        this.dataSet = dataSet;
    }

    public PieDataSet getDataSet() {
        return dataSet;
    }

    /** Sets the formatter of the data set. */
    public void setValueFormatter(IValueFormatter f) {
        dataSet.setValueFormatter(f);
    }

    public void setValueTextSize(float size) {
        dataSet.setValueTextSize(size);
    }
}
