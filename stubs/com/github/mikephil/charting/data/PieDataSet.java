// Stand-in for MPAndroidChart (a renderer): keeps the data the app sets and draws nothing more.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.IValueFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike MPAndroidChart, colors and value text colors start empty here, value-line color and
 * lengths start at zero, and both value positions start null where the library uses INSIDE_SLICE,
 * which this enum lacks; no setter clamps, ignores null or converts dp to pixels.
 */
public class PieDataSet {
    public enum ValuePosition { OUTSIDE_SLICE }

    private List<PieEntry> values;
    private String label;
    private List<Integer> colors = new ArrayList<>();
    private List<Integer> valueTextColors = new ArrayList<>();
    private IValueFormatter valueFormatter;
    private float valueTextSize = 17f;
    private boolean drawValues = true;
    private float selectionShift = 18f;
    private float sliceSpace;
    private int valueLineColor;
    private float valueLinePart1Length;
    private float valueLinePart1OffsetPercentage;
    private float valueLinePart2Length;
    private ValuePosition xValuePosition;
    private ValuePosition yValuePosition;

    public PieDataSet(List<PieEntry> yVals, String label) {
        this.values = yVals == null ? new ArrayList<PieEntry>() : yVals;
        this.label = label;
    }

    public List<PieEntry> getValues() {
        return values;
    }

    public String getLabel() {
        return label;
    }

    public void setColors(List<Integer> colors) {
        this.colors = colors;
    }

    public List<Integer> getColors() {
        return colors;
    }

    public void setValueTextColors(List<Integer> colors) {
        this.valueTextColors = colors;
    }

    public List<Integer> getValueTextColors() {
        return valueTextColors;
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

    public void setDrawValues(boolean enabled) {
        this.drawValues = enabled;
    }

    public boolean isDrawValuesEnabled() {
        return drawValues;
    }

    public void setSelectionShift(float shift) {
        this.selectionShift = shift;
    }

    public float getSelectionShift() {
        return selectionShift;
    }

    /**
     * MPAndroidChart clamps this to 0..20 dp before converting it to pixels; here any value is
     * kept, a negative one too.
     */
    public void setSliceSpace(float space) {
        this.sliceSpace = space;
    }

    public float getSliceSpace() {
        return sliceSpace;
    }

    public void setValueLineColor(int color) {
        this.valueLineColor = color;
    }

    public int getValueLineColor() {
        return valueLineColor;
    }

    public void setValueLinePart1Length(float length) {
        this.valueLinePart1Length = length;
    }

    public float getValueLinePart1Length() {
        return valueLinePart1Length;
    }

    public void setValueLinePart1OffsetPercentage(float percentage) {
        this.valueLinePart1OffsetPercentage = percentage;
    }

    public float getValueLinePart1OffsetPercentage() {
        return valueLinePart1OffsetPercentage;
    }

    public void setValueLinePart2Length(float length) {
        this.valueLinePart2Length = length;
    }

    public float getValueLinePart2Length() {
        return valueLinePart2Length;
    }

    public void setXValuePosition(ValuePosition position) {
        this.xValuePosition = position;
    }

    public ValuePosition getXValuePosition() {
        return xValuePosition;
    }

    public void setYValuePosition(ValuePosition position) {
        this.yValuePosition = position;
    }

    public ValuePosition getYValuePosition() {
        return yValuePosition;
    }
}
