// Stand-in for MPAndroidChart (a renderer): keeps the data the app sets and draws nothing more.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.List;

public class PieChart extends ViewGroup {
    private PieData data;
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private OnChartValueSelectedListener selectionListener;
    private Highlight[] indicesToHighlight;
    private CharSequence centerText = "";
    private float centerTextSize = 12f;
    private boolean drawEntryLabels = true;
    private boolean drawHole = true;
    private boolean usePercentValues;
    /**
     * Defaults to 0 (transparent) here; the library's entry labels default to white.
     */
    private int entryLabelColor;
    private float entryLabelTextSize = 13f;
    private float holeRadius = 50f;
    private String noDataText = "No chart data available.";
    private final float[] extraOffsets = new float[4];

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Lays out nothing and has no onDraw, so slices, hole, centre text, labels and the no-data
     * text are never drawn, unlike the library.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }

    public void setData(PieData data) {
        this.data = data;
        indicesToHighlight = null;
        invalidate();
    }

    public PieData getData() {
        return data;
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    /** No animation is drawn. */
    public void animateXY(int durationMillisX, int durationMillisY) {
        invalidate();
    }

    /**
     * Selects the entry at index x of the data set dataSetIndex and tells the selection listener;
     * an out-of-range data set index clears the selection (listener: onNothingSelected).
     */
    public void highlightValue(float x, float y, int dataSetIndex) {
        Highlight high = null;
        PieEntry entry = null;
        if (data != null && dataSetIndex == 0) {
            List<PieEntry> values = data.getDataSet().getValues();
            int index = (int) x;
            if (index >= 0 && index < values.size()) {
                entry = values.get(index);
                high = new Highlight(x, y, dataSetIndex);
            }
        }
        indicesToHighlight = high == null ? null : new Highlight[]{high};
        invalidate();
        if (selectionListener != null) {
            if (high == null) {
                selectionListener.onNothingSelected();
            } else {
                selectionListener.onValueSelected(entry, high);
            }
        }
    }

    /** Sets the selection without telling the listener; null clears it. */
    public void highlightValues(Highlight[] highs) {
        indicesToHighlight = highs;
        invalidate();
    }

    public Highlight[] getHighlighted() {
        return indicesToHighlight;
    }

    /**
     * Only highlightValue calls this listener here; with no touch handling, tapping a slice never
     * selects it, as it does in the library.
     */
    public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) {
        this.selectionListener = l;
    }

    public void setCenterText(CharSequence text) {
        this.centerText = text == null ? "" : text;
    }

    public CharSequence getCenterText() {
        return centerText;
    }

    public void setCenterTextSize(float size) {
        this.centerTextSize = size;
    }

    public void setDrawEntryLabels(boolean enabled) {
        this.drawEntryLabels = enabled;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        this.drawHole = enabled;
    }

    public void setUsePercentValues(boolean enabled) {
        this.usePercentValues = enabled;
    }

    public boolean isUsePercentValuesEnabled() {
        return usePercentValues;
    }

    public void setEntryLabelColor(int color) {
        this.entryLabelColor = color;
    }

    public void setEntryLabelTextSize(float size) {
        this.entryLabelTextSize = size;
    }

    public void setHoleRadius(float percent) {
        this.holeRadius = percent;
    }

    public void setNoDataText(String text) {
        this.noDataText = text;
    }

    public String getNoDataText() {
        return noDataText;
    }

    public void setExtraOffsets(float left, float top, float right, float bottom) {
        extraOffsets[0] = left;
        extraOffsets[1] = top;
        extraOffsets[2] = right;
        extraOffsets[3] = bottom;
    }
}
