/*
 * Shows one year's refund amounts split by quarter as a ring pie chart, built like BaOdrPayView's
 * order chart and styled through that class's static setupPieChart and updatePieChart. setData
 * takes the quarter names from the same list the order chart uses, but the amounts and counts from
 * the refund lists, so each quarter name matches its refund figures by index.
 */
package com.belvinia.dinggoubao.app.store.report.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieEntry;
import com.belvinia.dinggoubao.R;
import com.belvinia.dinggoubao.bean.YearStatisticsResp;

import java.util.ArrayList;
import java.util.List;

/**
 * 经营分析的退货饼图视图
 */
public class BaOdrSourceView extends BaseBaView {

    // 饼图
    private PieChart chart;
    // 颜色池
    private List<Integer> colors;

    public BaOdrSourceView(Context context) {
        this(context, null);
    }

    public BaOdrSourceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaOdrSourceView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ViewGroup root = (ViewGroup) View.inflate(context, R.layout.view_ba_odr_source, null);
        addView(root, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // 查找控件
        chart = (PieChart) root.findViewById(R.id.chart_source);
        // 颜色集合
        colors = new ArrayList<>();
        colors.add(0xFF9DBDFF);
        colors.add(0xFFD49DFF);
        colors.add(0xFFFFEB9D);
        colors.add(0xFFFF9D9D);
        BaOdrPayView.setupPieChart(chart, new BaPieMarkerView(getContext()));
    }

    /**
     * 设置数据
     *
     * @param resp YearStatisticsResp
     */
    public void setData(YearStatisticsResp resp) {
        // 清空数据
        chart.clear();
        // A null response leaves the cleared chart showing its no-data text.
        if (resp == null) {
            return;
        }
        ArrayList<PieEntry> yValues = new ArrayList<>();
        String[] quarters = resp.getYearQuarters().split(",");
        String[] quarterBillAmounts = resp.getYearQuarterRejectBillAmounts().split(",");
        // The refund amount and count lists must each have at least as many items as the quarters
        // list, and every amount must parse as a float.
        String[] quarterBillNums = resp.getYearQuarterRejectBillNums().split(",");
        for (int i = 0; i < quarters.length; i++) {
            yValues.add(new PieEntry(Float.parseFloat(quarterBillAmounts[i]), quarters[i], quarterBillNums[i] + "笔"));
        }
        yValues.add(new PieEntry(0, "五季度", false));
        // The ring's centre shows 退货 in grey, which tells this chart apart from the order chart.
        chart.setCenterText("退货");
        chart.setCenterTextColor(0xFF999999);
        // The same slice, label and legend styling as the order chart is applied here with this
        // view's colours.
        BaOdrPayView.updatePieChart(yValues, chart, "", colors);
    }
}
