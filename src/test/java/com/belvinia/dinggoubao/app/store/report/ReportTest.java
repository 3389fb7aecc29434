package com.belvinia.dinggoubao.app.store.report;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.belvinia.base.widget.ToolBar;
import com.belvinia.dinggoubao.R;
import com.belvinia.dinggoubao.app.distribution.StoreSideTestBase;
import com.belvinia.dinggoubao.app.store.report.view.BaPieMarkerView;
import com.belvinia.dinggoubao.app.store.report.view.PayAmountMarkerView;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * J27: the year's report of the stored bills (data file: received orders of September ¥511 and
 * November ¥798.20, a shipped one of December ¥248, a refund of October ¥57), read in December 2026
 * like the data file's history.
 */
public class ReportTest extends StoreSideTestBase {

    private static BarChart bars(DataAnalysisActivity report) {
        return report.findViewById(R.id.ba_bar_view).findViewById(R.id.chart_pay);
    }

    /** label value data of each slice. */
    private static String slices(PieChart pie) {
        IPieDataSet set = pie.getData().getDataSet();
        List<String> out = new ArrayList<>();
        for (int i = 0; i < set.getEntryCount(); i++) {
            PieEntry e = set.getEntryForIndex(i);
            out.add(e.getLabel() + " " + e.getValue() + " " + e.getData());
        }
        return String.join(", ", out);
    }

    /** The texts of the tab shown. */
    private static String shownTab(FragmentActivity detail) {
        for (Fragment tab : detail.getSupportFragmentManager().getFragments()) {
            if (tab.getUserVisibleHint() && tab.getView() != null) {
                return String.join(" | ", texts(tab.getView()));
            }
        }
        return "";
    }

    @Test
    @Config(qualifiers = "h1600dp")
    public void yearChartsQuarterPiesAndTheDetailByQuarter() {
        storeLoggedInUser(STORE);
        DataAnalysisActivity report = start(DataAnalysisActivity.class, tapHomeTile(R.id.txt_home_my_help));
        waitUntil(() -> bars(report).getBarData() != null);
        assertTrue(screenText(report), screenText(report).contains("本月 | 订货单数 | 1单 | 订货金额 | ¥248.00 | 退货单数 | 0单 | 退货金额 | ¥0.00"
                + " | 上月 | 订货单数 | 1单 | 订货金额 | ¥798.20 | 退货单数 | 0单 | 退货金额 | ¥0.00"));
        List<String> months = new ArrayList<>();
        for (int s = 0; s < 2; s++) {
            IBarDataSet set = bars(report).getBarData().getDataSetByIndex(s);
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                if (e.getY() > 0) {
                    months.add(set.getLabel() + " " + bars(report).getXAxis().formatLabel((int) e.getX()) + " " + e.getY() + " " + e.getData() + "单");
                }
            }
        }
        assertEquals("[订货 9月 511.0 1单, 订货 11月 798.2 1单, 订货 12月 248.0 1单, 退货 10月 57.0 1单]", months.toString());
        assertEquals("一季度 0.0 0笔, 二季度 0.0 0笔, 三季度 511.0 1笔, 四季度 1046.2 2笔, 五季度 0.0 false",
                slices(report.findViewById(R.id.ba_odrPay_view).findViewById(R.id.chart_pay)));
        assertEquals("一季度 0.0 0笔, 二季度 0.0 0笔, 三季度 0.0 0笔, 四季度 57.0 1笔, 五季度 0.0 false",
                slices(report.findViewById(R.id.ba_odrSource_view).findViewById(R.id.chart_source)));

        ((ToolBar) report.findViewById(R.id.title_parent)).getRightTextView().performClick();
        AnalysisDetailActivity detail = start(AnalysisDetailActivity.class, waitForStarted());
        waitUntil(() -> shownTab(detail).contains("年度订货累计"));
        assertTrue(shownTab(detail), shownTab(detail).startsWith("2026年度订货累计 | 3单 | ¥1557.20 | 2026年度退货累计 | 1单 | ¥57.00"
                + " | 2026.1 | 订货： | 0单 | ¥0.00 | 退货： | 0单 | ¥0.00 | 2026.2 | "));
        String[] quarters = {"一季度", "二季度", "三季度", "四季度"};
        for (int q = 0; q < 4; q++) {
            clickText(detail.findViewById(R.id.tl_title), quarters[q]);
            String tab = shownTab(detail);
            assertTrue(tab, tab.contains(" | 2026." + (3 * q + 1) + " | ") && tab.contains(" | 2026." + (3 * q + 3) + " | ")
                    && !tab.contains(" | 2026." + (3 * q + 4) + " | "));
        }
        assertTrue(shownTab(detail), shownTab(detail).endsWith("2026.10 | 订货： | 0单 | ¥0.00 | 退货： | 1单 | ¥57.00"
                + " | 2026.11 | 订货： | 1单 | ¥798.20 | 退货： | 0单 | ¥0.00 | 2026.12 | 订货： | 1单 | ¥248.00 | 退货： | 0单 | ¥0.00"));
    }

    /** Each month's two bars sit in the unit under its label, and the marker names that month. */
    @Test
    public void monthLabelsAndTheMarkersMatchTheBars() {
        storeLoggedInUser(STORE);
        DataAnalysisActivity report = start(DataAnalysisActivity.class);
        waitUntil(() -> bars(report).getBarData() != null);
        BarChart chart = bars(report);
        PayAmountMarkerView marker = new PayAmountMarkerView(report);
        for (int s = 0; s < 2; s++) {
            IBarDataSet set = chart.getBarData().getDataSetByIndex(s);
            for (int m = 0; m < 12; m++) {
                BarEntry e = set.getEntryForIndex(m);
                float half = chart.getBarData().getBarWidth() / 2;
                assertTrue(m + ": " + e.getX(), e.getX() - half >= m && e.getX() + half <= m + 1);
                assertEquals((m + 1) + "月", chart.getXAxis().formatLabel(m));
                marker.refreshContent(e, null);
                assertEquals((m + 1) + "月份", texts(marker).get(0));
            }
        }
        assertEquals("", chart.getXAxis().formatLabel(12));
        marker.refreshContent(chart.getBarData().getDataSetByIndex(0).getEntryForIndex(10), null);
        assertEquals("[11月份, 金额：, 798.20, 单数：, 1]", texts(marker).toString());

        PieChart orders = report.findViewById(R.id.ba_odrPay_view).findViewById(R.id.chart_pay);
        PieEntry fourth = orders.getData().getDataSet().getEntryForIndex(3);
        BaPieMarkerView pieMarker = new BaPieMarkerView(report);
        pieMarker.refreshContent(fourth, null);
        assertEquals("[2笔]", texts(pieMarker).toString());
        assertEquals("¥1046.2\n67.18%", orders.getData().getDataSet().getValueFormatter().getFormattedValue(67.183f, fourth, 0, null));
        assertEquals("¥0.0\n0%", orders.getData().getDataSet().getValueFormatter().getFormattedValue(Float.NaN,
                orders.getData().getDataSet().getEntryForIndex(0), 0, null));
    }

    /** An answer that comes before the pager built its tabs is shown once they are built. */
    @Test
    public void detailShowsAnAnswerThatCameBeforeItsTabs() {
        storeLoggedInUser(STORE);
        ActivityController<AnalysisDetailActivity> screen = Robolectric.buildActivity(AnalysisDetailActivity.class).create();
        long answered = System.currentTimeMillis() + 1500;
        waitUntil(() -> System.currentTimeMillis() > answered);
        assertTrue(screen.get().getSupportFragmentManager().getFragments().isEmpty());
        screen.start().resume().visible();
        idle();
        assertTrue(shownTab(screen.get()), shownTab(screen.get()).startsWith("2026年度订货累计 | 3单 | ¥1557.20"));
    }
}
