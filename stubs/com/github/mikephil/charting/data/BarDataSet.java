// Stand-in for MPAndroidChart (a renderer): keeps the data the app sets and draws nothing more.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.IValueFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * Colors start empty here, where MPAndroidChart starts with one default color; a null formatter is
 * stored rather than ignored, and value text size is not converted to pixels.
 */
public class BarDataSet {
    private List<BarEntry> values;
    private String label;
    private List<Integer> colors = new ArrayList<>();
    private IValueFormatter valueFormatter;
    private float valueTextSize = 17f;

    public BarDataSet(List<BarEntry> yVals, String label) {
        this.values = yVals == null ? new ArrayList<BarEntry>() : yVals;
        this.label = label;
    }

    public List<BarEntry> getValues() {
        return values;
    }

    public String getLabel() {
        return label;
    }

    public void setColor(int color) {
        colors = new ArrayList<>();
        colors.add(color);
    }

    public void setColors(List<Integer> colors) {
        this.colors = colors;
    }

    public List<Integer> getColors() {
        return colors;
    }

    public void setValueFormatter(IValueFormatter f) {
        this.valueFormatter = f;
    }

    public IValueFormatter getValueFormatter() {
        return valueFormatter;
    }

    public void setValueTextSize(float size) {
        this.valueTextSize = size;
    }

    public float getValueTextSize() {
        return valueTextSize;
    }
}
