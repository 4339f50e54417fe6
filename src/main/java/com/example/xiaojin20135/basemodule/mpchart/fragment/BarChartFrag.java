/*
 * Draws a list of BarChartBaseBean as one bar chart: bean i becomes a bar at x = i + 1, named on
 * the x axis through CommonAxisValueFormatter and coloured by its bean or blue. Settings and beans
 * may be given before or after the view exists; showData does nothing until onCreateView has found
 * the chart, and onCreateView then draws whatever was set.
 */
package com.example.xiaojin20135.basemodule.mpchart.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.xiaojin20135.basemodule.mpchart.CommonAxisValueFormatter;
import com.example.xiaojin20135.basemodule.mpchart.bean.BarChartBaseBean;
import com.example.xiaojin20135.topsprosys.R;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

import java.util.ArrayList;

/**
 * Fragment holding one BarChart. setBarChartBaseBeans fills it with one bar per bean (x = 1..n,
 * named on the x axis); the host may style the chart further through getChart().
 */
public class BarChartFrag extends Fragment {
    private BarChart chart;
    private boolean showLegend = true;
    private String label = "";
    private ArrayList<BarChartBaseBean> barChartBaseBeans = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.base_bar_chart_frag, container, false);
        chart = (BarChart) view.findViewById(R.id.base_bar_chart);
        showData();
        return view;
    }

    /**
     * Like setLabel, applied only by the next showData, which setBarChartBaseBeans or view
     * creation triggers.
     */
    public void setShowLegend(boolean showLegend) {
        this.showLegend = showLegend;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    public void setBarChartBaseBeans(ArrayList<BarChartBaseBean> barChartBaseBeans) {
        // null becomes an empty list so showData's loop can run; an empty list draws a chart with
        // no bars.
        this.barChartBaseBeans = barChartBaseBeans == null ? new ArrayList<BarChartBaseBean>() : barChartBaseBeans;
        showData();
    }

    public BarChart getChart() {
        return chart;
    }

    private void showData() {
        if (chart == null) {
            return;
        }
        ArrayList<String> names = new ArrayList<>();
        ArrayList<BarEntry> entries = new ArrayList<>();
        ArrayList<Integer> colors = new ArrayList<>();
        for (int i = 0; i < barChartBaseBeans.size(); i++) {
            BarChartBaseBean bean = barChartBaseBeans.get(i);
            names.add(bean.getName());
            // x starts at 1 to match CommonAxisValueFormatter, which shows names.get(x - 1); the
            // bean at i = 1 sits at x = 2 under its own name.
            entries.add(new BarEntry(i + 1, bean.getCount()));
            // A colour of 0 marks "no colour" and becomes Color.BLUE, so fully transparent black,
            // also 0, cannot be chosen.
            colors.add(bean.getColor() != 0 ? bean.getColor() : Color.BLUE);
        }
        chart.getLegend().setEnabled(showLegend);
        chart.getXAxis().setValueFormatter(new CommonAxisValueFormatter(names));
        BarDataSet dataSet = new BarDataSet(entries, label);
        dataSet.setColors(colors);
        chart.setData(new BarData(dataSet));
        // Redraws the chart with the data set just above.
        chart.invalidate();
    }
}
