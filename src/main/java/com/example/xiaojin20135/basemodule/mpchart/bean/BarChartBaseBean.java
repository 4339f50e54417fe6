package com.example.xiaojin20135.basemodule.mpchart.bean;

/**
 * One bar: its x label, value and colour (0 = the chart's default colour).
 */
public class BarChartBaseBean {
    private String name;
    private float count;
    private int color;

    public BarChartBaseBean(String name, float count, int color) {
        this.name = name;
        this.count = count;
        this.color = color;
    }

    public String getName() {
        return name;
    }

    public float getCount() {
        return count;
    }

    public int getColor() {
        return color;
    }
}
