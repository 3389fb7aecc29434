/*
 * Shows one year's order amounts split by quarter as a ring pie chart, with a marker that shows a
 * quarter's bill count when its slice is tapped. The styling lives in two static helpers:
 * setupPieChart configures a chart once and attaches a marker, and updatePieChart rebuilds the
 * chart's single data set and its legend. BaOdrSourceView reuses both helpers. setData clears the
 * chart, and for a non-null response it parses the parallel comma lists of quarter names, amounts
 * and counts into slices before handing them to updatePieChart.
 */
package com.belvinia.dinggoubao.app.store.report.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.belvinia.dinggoubao.R;
import com.belvinia.dinggoubao.bean.YearStatisticsResp;
import com.pelvatix.supplychain.util_java.CommonUitls;

import java.util.ArrayList;
import java.util.List;

/**
 * 经营分析的订货付款信息视图
 */
public class BaOdrPayView extends BaseBaView {

    // 订货付款饼图
    private PieChart chart;
    // 颜色池
    private List<Integer> colors;

    public BaOdrPayView(Context context) {
        this(context, null);
    }

    public BaOdrPayView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaOdrPayView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ViewGroup root = (ViewGroup) View.inflate(context, R.layout.view_ba_odr_pay, null);
        addView(root, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // 查找控件
        chart = (PieChart) root.findViewById(R.id.chart_pay);
        // 颜色集合
        colors = new ArrayList<>();
        // The four colours are applied to the slices in order.
        colors.add(0xFF9DBDFF);
        colors.add(0xFFD49DFF);
        colors.add(0xFFFFEB9D);
        colors.add(0xFFFF9D9D);
        setupPieChart(chart, new BaPieMarkerView(getContext()));
    }

    /**
     * 初始化饼图
     *
     * @param chart      PieChart
     * @param markerView 提示的视图
     */
    public static void setupPieChart(PieChart chart, MarkerView markerView) {
        // 不显示描述文字
        chart.getDescription().setEnabled(false);
        // With percent values on, value labels receive each slice's share of the total, not its
        // amount. CharValueFormatter reads the amount back from the entry itself.
        chart.setUsePercentValues(true);
        // 显示饼图内文字
        chart.setDrawEntryLabels(true);
        // 显示图例
        chart.getLegend().setEnabled(true);

        // 可点击
        chart.setHighlightPerTapEnabled(true);
        // 设定空心饼图
        chart.setDrawHoleEnabled(true);
        chart.setDrawCenterText(true);
        chart.setNoDataText("暂无数据");
        chart.setNoDataTextColor(0xFF999999);

        // #region 偏移
        int left = 15;
        int top = 15;
        int right = 15;
        int bottom = 5;
        // The larger left, top and right offsets leave room for the value labels drawn outside the
        // slices.
        chart.setExtraOffsets(left, top, right, bottom);
        // #endregion
        chart.setRotationAngle(0);
        // 点击提示
        chart.setMarker(markerView);
        // Binding the marker to the chart lets it read the chart when placing itself on screen.
        markerView.setChartView(chart);
    }

    /**
     * 更新饼图显示
     *
     * @param values 饼图数据
     * @param chart  PieChart
     * @param title  标题
     * @param colors 颜色
     */
    public static void updatePieChart(ArrayList<PieEntry> values, PieChart chart, String title, List<Integer> colors) {
        // Clearing first drops the old data before the new data set replaces it.
        chart.clear();
        PieDataSet dataSet = new PieDataSet(values, title);
        dataSet.setSliceSpace(4.0F);
        dataSet.setSelectionShift(9.0F);
        // #FF666666
        dataSet.setValueTextColor(0xFF666666);
        dataSet.setValueTextSize(9.0F);
        dataSet.setValueFormatter(new CharValueFormatter());
        // Both the values and the quarter names are drawn outside the slices on connector lines,
        // whose two segment lengths are set next.
        dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        dataSet.setXValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        dataSet.setValueLinePart1Length(0.6f);
        dataSet.setValueLinePart2Length(0.8f);
        dataSet.setColors(colors);
        dataSet.setValueLineVariableLength(true);
        PieData data = new PieData(dataSet);
        // The legend is restyled on every update, after the new data is set.
        chart.setData(data);
        // 设置底部显示
        Legend legend = chart.getLegend();
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setDrawInside(false);
        legend.setForm(Legend.LegendForm.CIRCLE);
        // 设置字体大小
        legend.setFormSize(9.0F);
        legend.setTextSize(11.0F);
        legend.setXEntrySpace(10f);
    }


    /**
     * 设置数据
     *
     * @param resp YearStatisticsResp
     */
    public void setData(YearStatisticsResp resp) {
        // 清空数据
        chart.clear();
        // A null response leaves the chart cleared, so it shows its no-data text.
        if (resp == null) {
            return;
        }
        ArrayList<PieEntry> yValues = new ArrayList<>();
        // The three lists are read by the same index. The amounts and counts lists must each have
        // at least as many items as the quarters list, or indexing throws
        // ArrayIndexOutOfBoundsException. An amount that is not a number throws
        // NumberFormatException.
        String[] quarters = resp.getYearQuarters().split(",");
        String[] quarterBillAmounts = resp.getYearQuarterBillAmounts().split(",");
        String[] quarterBillNums = resp.getYearQuarterBillNums().split(",");
        for (int i = 0; i < quarters.length; i++) {
            // Each slice takes the amount as its value and the quarter name as its label, and
            // carries the count with 笔 appended as its data for BaPieMarkerView. For example, an
            // amount of 1200.5 with a count of 3 gives a slice of 1200.5 whose marker reads 3笔.
            yValues.add(new PieEntry(Float.parseFloat(quarterBillAmounts[i]), quarters[i], quarterBillNums[i] + "笔"));
        }
        yValues.add(new PieEntry(0, "五季度", false));
        // The ring's centre shows 订货 in grey.
        chart.setCenterText("订货");
        chart.setCenterTextColor(0xFF999999);
        // 更新饼图
        updatePieChart(yValues, chart, "", colors);
    }


    /**
     * 饼图数值显示：金额和百分比
     */
    private static class CharValueFormatter implements IValueFormatter {
        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
            if (entry instanceof PieEntry) {
                // A NaN share becomes 0; otherwise the share goes with 2 to
                // CommonUitls.formatDecimal. The label is the amount on one line and the
                // percentage on the next, so an amount of 300 with a 25 percent share reads
                // ¥300.0, then the formatted 25 with a percent sign.
                String percentValue = TextUtils.equals("NaN", String.valueOf(value)) ? "0" : CommonUitls.formatDecimal((double) value, 2);
                return "¥" + ((PieEntry) entry).getValue() + "\n" + percentValue + "%";
            }
            // Entries that are not pie entries get no label.
            return "";
        }
    }
}
