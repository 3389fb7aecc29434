/*
 * Shows a year's monthly order and refund totals as a grouped, horizontally scrolling bar chart
 * under a year title. The constructor inflates the layout, styles the chart once through
 * setupChart and shows the device's current year. setChartData replaces both series, placing an
 * order bar and a refund bar side by side for each month, and formatMonth turns x positions into
 * month labels. setData sets the title from a response, or blanks the title and clears the chart
 * when the response is null. Click listeners given to this view go only to the title text.
 */
package com.belvinia.dinggoubao.app.store.report.view;

import android.content.Context;
import android.graphics.DashPathEffect;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.LargeValueFormatter;
import com.belvinia.dinggoubao.R;
import com.belvinia.dinggoubao.bean.YearStatisticsResp;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 经营分析的柱状图视图
 */
public class BaBarView extends BaseBaView {

    // 柱状图
    private BarChart chart;
    // 颜色
    private List<Integer> colors;
    // 年份显示
    private TextView titleView;
    // 事件
    private View.OnClickListener clickListener;

    public BaBarView(Context context) {
        this(context, null);
    }

    public BaBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaBarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ViewGroup root = (ViewGroup) View.inflate(context, R.layout.view_ba_bar, null);
        addView(root, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // 初始化控件
        titleView = (TextView) findViewById(R.id.txt_title);
        chart = (BarChart) root.findViewById(R.id.chart_pay);
        colors = new ArrayList<>();
        // Index 0 colours the order series and index 1 the refund series when updateChart builds
        // new data sets.
        colors.add(0xFF9DBDFF);
        colors.add(0xFFFF9D9D);
        // 初始化图表
        setupChart(chart);
        // 初始化
        setYear(String.valueOf(Calendar.getInstance().get(Calendar.YEAR)));
    }


    /**
     * 创建柱状图
     *
     * @param yValues DataSet的表示值
     * @param color   color
     * @param label   label
     * @return BarDataSet
     */
    private BarDataSet createDataSet(ArrayList<BarEntry> yValues, int color, String label) {
        // Bar values are not drawn, and each set uses the single colour it is given.
        BarDataSet set1 = new BarDataSet(yValues, label);
        set1.setDrawValues(false);
        set1.setColors(new int[]{color});
        return set1;
    }

    /**
     * Adds one to the axis value and truncates, so 0 gives 1月 and 2.5 gives 3月. Values above 11
     * return an empty label, which keeps the space past the last month group unlabelled.
     */
    private static String formatMonth(float value, AxisBase axis) {
        if (value > 11) return "";
        return ((int) (value + 1)) + "月";
    }

    /**
     * 初始始柱状图
     *
     * @param xxxChart BarChart
     */
    private void setupChart(BarChart xxxChart) {
        // description
        xxxChart.getDescription().setEnabled(false);
        // if disabled, scaling can be done on x- and y-axis separately
        xxxChart.setPinchZoom(true);
        // 不显示右侧Y轴
        xxxChart.getAxisRight().setEnabled(false);
        // 双击不放大
        xxxChart.setDoubleTapToZoomEnabled(false);
        // 表无数据时候的文本
        xxxChart.setNoDataText("暂无数据");
        // 默认偏移
        int d = 10;
        // Only the bottom gets the extra 10 offset, leaving space under the month labels.
        xxxChart.setExtraOffsets(0, 0, 0, d);
        // #region 图例信息
        Legend l = xxxChart.getLegend();
        // 图例水平显示在顶部
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        // 图例水平显示右边
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        // 图例水平方向
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        // 图例横线形状
        l.setForm(Legend.LegendForm.LINE);
        l.setEnabled(true);
        l.setTextColor(0xFF999999);// #FF999999
        // #endregion

        // 设置转换视图
        PayAmountMarkerView payAmountMarkerView = new PayAmountMarkerView(getContext());
        // The marker is set on the chart and also bound to it, because it needs the chart to
        // position itself.
        xxxChart.setMarker(payAmountMarkerView);
        payAmountMarkerView.setChartView(xxxChart);

        // #region X轴的显示
        XAxis x = xxxChart.getXAxis();
        // 在底部显示
        x.setPosition(XAxis.XAxisPosition.BOTTOM);
        x.setDrawGridLines(false);
        // 设置最小间隔
        x.setGranularity(1.0F);
        // 将刻度放在柱状的中间
        x.setCenterAxisLabels(true);
        // 设置字体大小
        x.setTextSize(10.0F);
        // 字体颜色
        x.setTextColor(0xFF999999);
        // Starting the axis at 0 matches the 0 starting point that setChartData passes to
        // groupBars.
        x.setAxisMinimum(0.0f);
        // 设置颜色
        x.setAxisLineColor(0xFFDDDDDD);
        // #FFDDDDDD
        x.setValueFormatter((value, axis) -> formatMonth(value, axis));
        // #endregion

        // #region 左侧（Y轴）
        YAxis y = xxxChart.getAxisLeft();
        // Labels sit outside the plot area, and the right axis is disabled above, so all value
        // labels appear on the left.
        y.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        // 从零开始
        y.setAxisMinimum(0f);
        y.setDrawGridLines(true);
        // 显示刻度数量
        y.setLabelCount(4);
        // 允许一直向上设置
        y.setDrawTopYLabelEntry(true);
        y.setDrawAxisLine(true);
        // 设置字体大小
        y.setTextSize(10f);
        // 刻度范围颜色
        y.setTextColor(0xFF666666);
        // This later call decides the setting, so no left axis line is drawn; only the dashed grid
        // lines mark the values.
        y.setDrawAxisLine(false);
        // 设置虚线效果
        y.setGridDashedLine(new DashPathEffect(new float[]{5f, 5f}, 0));
        // 左侧横线颜色
        y.setGridColor(0xFFDDDDDD);
        // #FFDDDDDD
        // #endregion
    }

    /**
     * 更新图表
     */
    public void updateChart(ArrayList<BarEntry> values,
                            BarChart xxxChart,
                            String title,
                            List<Integer> colors) {
        ArrayList<BarEntry> values1 = new ArrayList<BarEntry>();
        values1.add(new BarEntry(1, 80f, "80"));
        values1.add(new BarEntry(2, 100f));
        values1.add(new BarEntry(3, 120f));
        values1.add(new BarEntry(4, 140f));
        values1.add(new BarEntry(5, 160f));
        values1.add(new BarEntry(6, 180f));
        values1.add(new BarEntry(7, 200f));
        values1.add(new BarEntry(8, 220f));
        values1.add(new BarEntry(9, 240f));
        values1.add(new BarEntry(10, 260f));
        values1.add(new BarEntry(11, 60f));
        values1.add(new BarEntry(12, 200f));

        ArrayList<BarEntry> values2 = new ArrayList<BarEntry>();
        values2.add(new BarEntry(1, 100f, "100"));
        values2.add(new BarEntry(2, 200f));
        values2.add(new BarEntry(3, 300f));
        values2.add(new BarEntry(4, 200f));
        values2.add(new BarEntry(5, 100f));
        values2.add(new BarEntry(6, 100f));
        values2.add(new BarEntry(7, 200f));
        values2.add(new BarEntry(8, 300f));
        values2.add(new BarEntry(9, 300f));
        values2.add(new BarEntry(10, 200f));
        values2.add(new BarEntry(11, 100f));
        values2.add(new BarEntry(12, 300f));


        xxxChart.clear();
        // create a dataset and give it a type
        if (xxxChart.getData() != null && ((BarData) xxxChart.getData()).getDataSetCount() > 0) {
            BarDataSet set1 = (BarDataSet) ((BarData) xxxChart.getData()).getDataSetByIndex(0);
            BarDataSet set2 = (BarDataSet) ((BarData) xxxChart.getData()).getDataSetByIndex(1);
            set1.setValues(values1);
            set2.setValues(values2);
            ((BarData) xxxChart.getData()).notifyDataChanged();
            xxxChart.notifyDataSetChanged();
        } else {
            BarDataSet set1 = new BarDataSet(values1, "订货");
            set1.setColor(this.colors.get(0));
            BarDataSet set2 = new BarDataSet(values2, "退货");
            set2.setColor(this.colors.get(1));
            BarData data = new BarData(set1, set2);
            data.setValueFormatter(new LargeValueFormatter());
            chart.setData(data);
            chart.setFitBars(true);
            chart.setVisibleXRangeMaximum(5);
            chart.setVisibleXRangeMinimum(5);
            // 调整X轴的范围
            chart.getXAxis().setAxisMaximum(data.getXMax() + 1);
        }
        // 设置柱状图
        xxxChart.getBarData().setBarWidth(0.4f);
        xxxChart.getXAxis().setAxisMinimum(0f);
        // With bar width 0.4, bar space 0 and group space 0.2, each group spans 0.4 × 2 + 0.2 = 1
        // unit, starting at -0.2.
        xxxChart.groupBars(-0.2f, 0.2f, 0);
    }

    /**
     * Both lists are expected to hold one entry per month, in the same order. groupBars positions
     * bars by their index in each set, so the order series and the refund series pair up entry by
     * entry.
     */
    public void setChartData(ArrayList<BarEntry> values1, ArrayList<BarEntry> values2) {
        // 每次都更新数据先清空原有数据
        chart.clear();
        BarDataSet set1 = createDataSet(values1, 0xFF9DBDFF, "订货");
        BarDataSet set2 = createDataSet(values2, 0xFFFF9D9D, "退货");

        BarData data = new BarData(set1, set2);
        data.setBarWidth(0.4f);
        // (0.4 + 0.02) * 2 + 0.16 = 1: each month's group spans one x unit, under its centred label
        data.groupBars(0f, 0.16f, 0.02f);

        // The visible-range limits and the axis maximum are set after setData because they work on
        // the chart's current data.
        chart.setData(data);
        chart.setFitBars(true);
        // Setting both the maximum and the minimum to 5 makes exactly five month groups fill the
        // width, and the rest scroll. The axis maximum set next leaves room past the last group,
        // whose labels formatMonth leaves blank.
        chart.setVisibleXRangeMaximum(5);
        chart.setVisibleXRangeMinimum(5);
        // 调整X轴的范围
        chart.getXAxis().setAxisMaximum(data.getXMax() + 1.5f);
    }

    // 按下标显示月份的formatter
    public class XFormattedValue implements IAxisValueFormatter {
        @Override
        public String getFormattedValue(float value, AxisBase axis) {
            // Only exact whole values from 0 to 11 get a label, with 0 giving 1月. A fractional
            // position such as 0.5 falls through to an empty string, whereas formatMonth truncates
            // it.
            if (value == 0.0) {
                return "1月";
            }
            if (value == 1.0) {
                return "2月";
            }
            if (value == 2.0) {
                return "3月";
            }
            if (value == 3.0) {
                return "4月";
            }
            if (value == 4.0) {
                return "5月";
            }
            if (value == 5.0) {
                return "6月";
            }
            if (value == 6.0) {
                return "7月";
            }
            if (value == 7.0) {
                return "8月";
            }
            if (value == 8.0) {
                return "9月";
            }
            if (value == 9.0) {
                return "10月";
            }
            if (value == 10.0) {
                return "11月";
            }
            if (value == 11.0) {
                return "12月";
            }
            return "";
        }
    }

    /**
     * 设置数据
     *
     * @param resp YearStatisticsResp
     */
    public void setData(YearStatisticsResp resp) {
        // A null response blanks the title and clears the chart, which then shows its no-data
        // text.
        if (resp == null) {
            // 接口异常，数据置空设置
            setText2(R.id.txt_title, "");
            // 清空所有的数据，不做显示
            chart.clear();
            return;
        }
        // setText2 finds the same txt_title TextView that titleView holds, going through the
        // parent's view cache.
        setText2(R.id.txt_title, resp.getYear());
        // 更新图表
        updateChart(null, chart, "一月", colors);
    }


    @Override
    public void setOnClickListener(OnClickListener l) {
        // The super method is not called, so this view itself gets no click listener; only taps on
        // the year title reach the listener.
        clickListener = l;
        // 设置传递点击事件
        titleView.setOnClickListener(clickListener);
    }

    public void setYear(String year) {
        // Sets the title text directly; setData can later overwrite it with the response's year.
        titleView.setText(year);
    }
}
