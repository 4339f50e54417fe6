/*
 * Displays a product's price history as a bar chart. onCreate places a BarChartFrag in the
 * container, loadData reads the product name and id from the intent map, and each onStart requests
 * the price trend for that id. The success callback turns every returned row into a month-labelled
 * bar and hands the bars to the fragment. It then captures the fragment's chart and axes, and
 * initData styles the chart and loads the bars. chart, xAxis, leftAxis, rightAxis and
 * barChartBaseBeans are filled in loadPriceDataSuccess and read by initData, so initData must run
 * after it.
 */
package com.example.xiaojin20135.topsprosys.productPrice;

import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.widget.TextView;

import com.example.xiaojin20135.basemodule.activity.ToolBarActivity;
import com.example.xiaojin20135.basemodule.mpchart.CommonAxisValueFormatter;
import com.example.xiaojin20135.basemodule.mpchart.bean.BarChartBaseBean;
import com.example.xiaojin20135.basemodule.mpchart.fragment.BarChartFrag;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProducePriceChartActivity extends ToolBarActivity {

    TextView tv_name;
    TextView tv_remark;
    TextView tv_version;

    /**
     * Controls this activity's own legend styling in initData, separately from the fragment's
     * setShowLegend(false) call.
     */
    private boolean showLegend = true;
    private float valueFontSize = 12f;
    private int xAxixFontColor = Color.BLACK;
    private float xAxixFontSize = 10f;
    /**
     * Single bar colour, used only when no bar carries a non-zero colour of its own.
     */
    private int chartColr = Color.BLUE;
    private String legendText = "";
    private int gridColor = Color.LTGRAY;
    private int aXisColor = Color.LTGRAY;
    BarChartFrag barChartFrag;
    private ArrayList<BarChartBaseBean> barChartBaseBeans;
    private BarChart chart;
    private XAxis xAxis;
    private YAxis leftAxis;
    private YAxis rightAxis;
    /**
     * Turns touch and drag on the chart on or off together.
     */
    boolean isSlither = true;
    /**
     * Fraction multiplied by the bar count to give the initial horizontal zoom; see scaleNum.
     */
    private float scalePercent = 0.25f;
    private String itemCode = "";
    private String itemName = "";
    private String item_version = "";

    private List<Map> list;

    @Override
    protected void loadData() {
        // The map is the list row that ProductListActivity passes under the key "map".
        Map map = (Map) getIntent().getSerializableExtra("map");
        itemName = CommonUtil.getTrimString(map, "marketproductname");
        itemCode = CommonUtil.getTrimString(map, "marketproductid");
        item_version = CommonUtil.getTrimString(map, "project");

        tv_name.setText(itemName);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_product_price;
    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitleText(R.string.pricetrend);
        barChartFrag = new BarChartFrag();
        barChartFrag.setShowLegend(false);

        barChartFrag.setLabel("测试");
        // replace swaps out anything already in fragment_container. The chart itself is fetched
        // from the fragment only after data arrives.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, barChartFrag).commit();
    }

    /**
     * 请求数据
     */
    public void loadPriceData() {
        Map map = new HashMap();
        map.put("qry_marketproductid", itemCode);
        // The string names the callback method loadPriceDataSuccess, so the two must change
        // together.
        tryToGetData(RetroUtil.BASBIEURL + RetroUtil.bi_listPriceTrend, "loadPriceDataSuccess", map);
    }

    /**
     * 请求数据成功
     *
     * @param responseBean
     */
    public void loadPriceDataSuccess(ResponseBean responseBean) {

        // getListDataMap supplies one map per price point, and its size also sets the zoom in
        // initData.
        list = responseBean.getListDataMap();
        barChartBaseBeans = new ArrayList<>();
        // The remark shows "注：" followed by changeInfo when that value is non-empty, and is
        // cleared otherwise.
        tv_remark.setText(!CommonUtil.isDataNull(responseBean.getDataMap(), "changeInfo").equals("") ? "注：" + CommonUtil.isDataNull(responseBean.getDataMap(), "changeInfo") : "");

        for (int i = 0; i < list.size(); i++) {
            Map map = list.get(i);
            // publishdate becomes the bar's year-month label.
            String name = CommonUtil.getYearMonth(map, "publishdate");
            String temp_y = CommonUtil.getTrimString(map, "money");
            // money must be a numeric string, because new BigDecimal throws NumberFormatException
            // on text such as an empty value. For example, "12.50" gives a bar height of 12.5f.
            BigDecimal b = new BigDecimal(temp_y);

            NumberFormat fmt = NumberFormat.getNumberInstance();
            fmt.setMaximumFractionDigits(2);
            fmt.setMinimumFractionDigits(2);

            float y = b.floatValue();
            // Every bar gets the same fixed light blue, so the per-bar colour list in initData is
            // filled and chartColr goes unused whenever rows exist.
            barChartBaseBeans.add(new BarChartBaseBean(name, y, Color.parseColor("#66B3FF")));
        }

        barChartFrag.setBarChartBaseBeans(barChartBaseBeans);
        // chart and the axes are cached in fields because initData reads them.
        chart = barChartFrag.getChart();
        xAxis = chart.getXAxis();
        leftAxis = chart.getAxisLeft();
        rightAxis = chart.getAxisRight();
        initData(list.size());
    }

    /**
     * For example, 20 bars × 0.25 gives a scale factor of 5, and fewer than 4 bars gives a factor
     * below 1.
     */
    private float scaleNum(int length) {
        return (length * scalePercent);
    }

    /**
     * Styles the chart, axes and legend and loads the bars held in barChartBaseBeans. length only
     * sets the initial zoom through scaleNum.
     */
    public void initData(int length) {

        //设置表格的背景颜色
        chart.setBackgroundColor(Color.WHITE);

        //是否在图表绘图区的背景上绘制一个矩形。
        //将其设置为true将导致绘制背景矩形。否则不执行任何绘制。
        chart.setDrawGridBackground(false);
        //是否为图表边框绘制线条
        chart.setDrawBorders(false);
        /**
         * 设置图表动画时间
         * easeY easeX easeXY
         * 都有很多动画效果
         * */
        //Y轴动画
        chart.animateY(1000, Easing.EasingOption.Linear);
        //X轴动画
        chart.animateX(1000, Easing.EasingOption.Linear);
        //不显示描述文字
        Description des = new Description();
        des.setText("");
        chart.setDescription(des);

        //禁止缩放
        chart.setScaleEnabled(false);

        //触摸手势
        //设置onTouch如果设置为true，图表滑动
        chart.setTouchEnabled(isSlither);
        //是否通过拖动和放大/缩小图表移动。
        chart.setDragEnabled(isSlither);
        // Zoom is set directly on the viewport matrix rather than through the user scaling that is
        // turned off above.
        Matrix m = new Matrix();
        m.postScale(scaleNum(length), 1f);//两个参数分别是x,y轴的缩放比例
        chart.getViewPortHandler().refresh(m, chart, false);

        chart.setExtraBottomOffset(50);//设置底部图例间距

        chart.setScaleYEnabled(false);

        //---------------表格属性---------------
        Legend mLegend = chart.getLegend(); //设置比例图标示
        if (showLegend) {
            mLegend.setForm(Legend.LegendForm.CIRCLE);    //样式
            mLegend.setTextSize(12f);    //字体
            mLegend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);//显示位置
            mLegend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
            mLegend.setOrientation(Legend.LegendOrientation.HORIZONTAL);//横向显示
            mLegend.setDrawInside(false);
        }else {
            mLegend.setEnabled(false);
        }







        //---------------X轴属性---------------
        //设置x轴标签旋转角度
        xAxis.setLabelRotationAngle(0f);
        //设置x轴的刻度数量
        xAxis.setLabelCount(barChartBaseBeans.size());
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);//位置
        xAxis.setTextSize(xAxixFontSize);
        xAxis.setTextColor(xAxixFontColor);
        //是否绘制x轴延伸线
        xAxis.setDrawAxisLine(false);
        //是否绘制X轴上面的刻度竖线
        xAxis.setDrawGridLines(false);
        //标签之间的最小间隔
        xAxis.setGranularity(1f);

        xAxis.setGridColor(gridColor);
        xAxis.setAxisLineColor(aXisColor);

        //---------------Y轴属性---------------
        //保证Y轴从0开始，不然会上移一点
        leftAxis.setAxisMinimum(0f);
        leftAxis.setTextSize(xAxixFontSize);
        //绘制网格线
        leftAxis.setDrawGridLines(true);

        leftAxis.setGridColor(gridColor);
        leftAxis.setAxisLineColor(aXisColor);
        // Tick labels get the 元 suffix from MyYValueFormatter.
        leftAxis.setValueFormatter(new MyYValueFormatter());

        //隐藏右侧的y轴
        rightAxis.setDrawAxisLine(false);
        rightAxis.setDrawGridLines(false);
        rightAxis.setDrawLabels(false);


        rightAxis.setGridColor(gridColor);
        rightAxis.setAxisLineColor(aXisColor);

        //x轴的标签文字
        ArrayList<String> beans = new ArrayList<String>();
        //y轴的数据
        ArrayList<BarEntry> yValueses = new ArrayList<BarEntry>();
        // Holds the per-bar colours. A bean with colour 0 adds nothing, so this list can end up
        // shorter than the bars.
        ArrayList<Integer> colors = new ArrayList<Integer>();
        //需要自己写好X轴的颜色，有多少bean图符就有多少颜色。
        for (int i = 0; i < barChartBaseBeans.size(); i++) {
            BarChartBaseBean barChartBaseBean = barChartBaseBeans.get(i);
            beans.add(barChartBaseBean.getName());
            if (barChartBaseBean.getColor() != 0) {
                colors.add(barChartBaseBean.getColor());
            }
            // Bars sit at x = 1, 2, 3 … rather than starting at 0, one per bean in list order.
            yValueses.add(new BarEntry(i + 1, barChartBaseBean.getCount()));
        }
        xAxis.setValueFormatter(new CommonAxisValueFormatter(beans));
        BarDataSet barDataSet = new BarDataSet(yValueses, barChartFrag.getLabel());
        barDataSet.setValueTextSize(valueFontSize);
        // Bar values show two decimals through MyPriceValueFormatter.
        barDataSet.setValueFormatter(new MyPriceValueFormatter());
        // Per-bar colours are used whenever any bean had one; otherwise every bar falls back to
        // chartColr.
        if (colors.size() > 0) {
            barDataSet.setColors(colors);
        } else {
            barDataSet.setColor(chartColr);
        }
        BarData barData = new BarData(barDataSet);
        chart.setData(barData);
        chart.setFitBars(true);
        // 刷新图表
        chart.invalidate();
        //一屏固定显示5个柱子
        chart.setVisibleXRangeMaximum(5);
        // Setting the same maximum and minimum pins the visible window to 5 x-units.
        chart.setVisibleXRangeMinimum(5);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Runs on every start, so returning to this screen requests the trend again and rebuilds
        // the bars.
        loadPriceData();
    }
}
