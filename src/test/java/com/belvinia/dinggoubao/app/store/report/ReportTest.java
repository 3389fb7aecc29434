/*
 * Robolectric tests of the store's data report and its per-quarter detail screen, checked against
 * the stored 2026 bills. Expected month figures come from history and are formatted by figures in
 * the way the report shows them. pickYear drives the year wheel with touch events, and pick2026
 * waits until the chart's bar data object has been replaced. shownTab reads the pager's visible
 * tab. In the first test, a bill submitted partway through is added to this month's expected
 * figures before the report is opened again.
 */
package com.belvinia.dinggoubao.app.store.report;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;

import com.belvinia.base.widget.ToolBar;
import com.belvinia.dinggoubao.R;
import com.belvinia.dinggoubao.app.distribution.StoreSideTestBase;
import com.belvinia.dinggoubao.app.store.report.view.BaPieMarkerView;
import com.belvinia.dinggoubao.app.store.report.view.PayAmountMarkerView;
import com.belvinia.dinggoubao.bean.InsertPurchaseResp;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import kankan.wheel.widget.WheelView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The report of the stored bills (data file, 2026: received orders of September ¥511 and
 * November ¥798.20, a shipped one of December ¥248, a refund of October ¥57). The screens open on
 * today's year and month: the year 2026 is picked in the year window, and this and last month's
 * figures are those of the history in today's months, plus a bill placed now.
 */
public class ReportTest extends StoreSideTestBase {

    private static BarChart bars(DataAnalysisActivity report) {
        // The bar chart sits inside the ba_bar_view block under the shared chart_pay id, so it is
        // looked up inside that block.
        return report.findViewById(R.id.ba_bar_view).findViewById(R.id.chart_pay);
    }

    /** label value data of each slice. */
    private static String slices(PieChart pie) {
        IPieDataSet set = pie.getData().getDataSet();
        List<String> out = new ArrayList<>();
        // Each slice is written as its label, value and the data object on its entry.
        for (int i = 0; i < set.getEntryCount(); i++) {
            PieEntry e = set.getEntryForIndex(i);
            out.add(e.getLabel() + " " + e.getValue() + " " + e.getData());
        }
        return String.join(", ", out);
    }

    /** The history's submitted orders and refunds in the month: {orders, amount, refunds, amount}. */
    private static double[] history(Calendar month) {
        // Months are keyed as yyyyMM. Any month outside the four listed gets four zeros, so the
        // summary is expected empty then.
        switch (new SimpleDateFormat("yyyyMM").format(month.getTime())) {
            case "202609": return new double[]{1, 511, 0, 0};
            case "202610": return new double[]{0, 0, 1, 57};
            case "202611": return new double[]{1, 798.2, 0, 0};
            case "202612": return new double[]{1, 248, 0, 0};
            default: return new double[4];
        }
    }

    private static String figures(double[] month) {
        // Counts print with no decimals and amounts with two: {1, 798.2, 0, 0} gives "1单 | ¥798.20
        // | 0单 | ¥0.00".
        return String.format("%.0f单 | ¥%.2f | %.0f单 | ¥%.2f", month[0], month[1], month[2], month[3]);
    }

    /** A month's figures as the report shows them: orders, amount, refunds, amount. */
    private static String shownFigures(Activity report, int orders, int amount, int refunds, int refundAmount) {
        return text(report, orders) + " | " + text(report, amount) + " | " + text(report, refunds) + " | " + text(report, refundAmount);
    }

    private static String thisMonth(Activity report) {
        return shownFigures(report, R.id.this_month_order_num, R.id.this_month_order_amount, R.id.this_month_refund_num, R.id.this_month_refund_amount);
    }

    private static String lastMonth(Activity report) {
        return shownFigures(report, R.id.last_month_order_num, R.id.last_month_order_amount, R.id.last_month_refund_num, R.id.last_month_refund_amount);
    }

    /**
     * Taps the year, and in the year window (2000 up to this year, on this year) a finger drags the
     * wheel down a row per year back to the year and lets go; then 确定.
     */
    private static void pickYear(View year, int picked) {
        tap(year);
        View window = latestPopup().getContentView();
        WheelView wheel = window.findViewById(R.id.start_year_picker);
        // Wheel index 0 is the year 2000, so the wanted index is picked − 2000, and rows is how
        // far below it the wheel now stands. If this year is 2026, rows is 0 and no drag is made.
        int rows = wheel.getCurrentItem() - (picked - 2000);
        if (rows != 0) {
            // One row height per year dragged down moves the wheel back to earlier years.
            float y = rows * wheel.getChildAt(0).getHeight();
            long t = SystemClock.uptimeMillis();
            // The down, move and up events go in that order at the same x, spread over 150 ms, so
            // the wheel reads them as a drag.
            wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 0, 0));
            wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 10, y, 0));
            wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 10, y, 0));
        }
        clickText(window, "确定");
    }

    /** The report's chart once it shows the year picked there. */
    private static BarChart pick2026(DataAnalysisActivity report) {
        // The current data object is kept, so the wait can tell when the picked year's data has
        // replaced it.
        BarData shown = bars(report).getBarData();
        pickYear(report.findViewById(R.id.ba_bar_view).findViewById(R.id.txt_title), 2026);
        waitUntil(() -> bars(report).getBarData() != shown);
        return bars(report);
    }

    /** The texts of the tab shown. */
    private static String shownTab(FragmentActivity detail) {
        for (Fragment tab : detail.getSupportFragmentManager().getFragments()) {
            if (tab.getUserVisibleHint() && tab.getView() != null) {
                return String.join(" | ", texts(tab.getView()));
            }
        }
        // No visible tab gives empty text, which fails the callers' prefix checks instead of
        // throwing.
        return "";
    }

    @Test
    @Config(qualifiers = "h1600dp")
    public void yearChartsQuarterPiesAndTheDetailByQuarter() {
        storeLoggedInUser(STORE);
        Calendar month = Calendar.getInstance();
        double[] thisMonth = history(month);
        // Calendar carries January back to December of the year before.
        month.add(Calendar.MONTH, -1);
        double[] lastMonth = history(month);
        DataAnalysisActivity report = start(DataAnalysisActivity.class, tapHomeTile(R.id.txt_home_my_help));
        waitUntil(() -> bars(report).getBarData() != null);
        assertEquals(figures(thisMonth), thisMonth(report));
        assertEquals(figures(lastMonth), lastMonth(report));

        BarChart chart = pick2026(report);
        assertEquals("2026年", text(report.findViewById(R.id.ba_bar_view), R.id.txt_title));
        List<String> months = new ArrayList<>();
        // Set 0 holds the orders (订货) and set 1 holds the refunds (退货), one entry per month.
        for (int s = 0; s < 2; s++) {
            IBarDataSet set = chart.getBarData().getDataSetByIndex(s);
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                // Months with nothing are left out, so only the four months with bills are listed.
                if (e.getY() > 0) {
                    months.add(set.getLabel() + " " + chart.getXAxis().formatLabel((int) e.getX()) + " " + e.getY() + " " + e.getData() + "单");
                }
            }
        }
        assertEquals("[订货 9月 511.0 1单, 订货 11月 798.2 1单, 订货 12月 248.0 1单, 退货 10月 57.0 1单]", months.toString());
        // The third quarter has September's 511. The fourth has November and December: 798.2 + 248
        // = 1046.2 over 2 bills.
        assertEquals("一季度 0.0 0笔, 二季度 0.0 0笔, 三季度 511.0 1笔, 四季度 1046.2 2笔, 五季度 0.0 false",
                slices(report.findViewById(R.id.ba_odrPay_view).findViewById(R.id.chart_pay)));
        assertEquals("一季度 0.0 0笔, 二季度 0.0 0笔, 三季度 0.0 0笔, 四季度 57.0 1笔, 五季度 0.0 false",
                slices(report.findViewById(R.id.ba_odrSource_view).findViewById(R.id.chart_source)));
        // another year's figures leave the months' summary as it was
        assertEquals(figures(thisMonth), thisMonth(report));

        ((ToolBar) report.findViewById(R.id.title_parent)).getRightTextView().performClick();
        AnalysisDetailActivity detail = start(AnalysisDetailActivity.class, waitForStarted());
        ToolBar detailTitle = detail.findViewById(R.id.title_parent);
        int year = Calendar.getInstance().get(Calendar.YEAR);
        // The detail opens on the current year before another year is picked.
        waitUntil(() -> shownTab(detail).startsWith(year + "年度订货累计"));
        pickYear(detailTitle.getRightTextView(), 2026);
        assertEquals("2026年", detailTitle.getRightTextView().getText().toString());
        waitUntil(() -> shownTab(detail).startsWith("2026年度订货累计"));
        // Year totals: 511 + 798.2 + 248 = 1557.20 over 3 orders, plus the single ¥57 refund.
        assertTrue(shownTab(detail), shownTab(detail).startsWith("2026年度订货累计 | 3单 | ¥1557.20 | 2026年度退货累计 | 1单 | ¥57.00"
                + " | 2026.1 | 订货： | 0单 | ¥0.00 | 退货： | 0单 | ¥0.00 | 2026.2 | "));
        String[] quarters = {"一季度", "二季度", "三季度", "四季度"};
        for (int q = 0; q < 4; q++) {
            clickText(detail.findViewById(R.id.tl_title), quarters[q]);
            String tab = shownTab(detail);
            // Quarter q shows months 3q+1 to 3q+3 and not 3q+4; for the fourth quarter that is 10
            // to 12.
            assertTrue(tab, tab.contains(" | 2026." + (3 * q + 1) + " | ") && tab.contains(" | 2026." + (3 * q + 3) + " | ")
                    && !tab.contains(" | 2026." + (3 * q + 4) + " | "));
        }
        // The loop ends on the fourth quarter, so that tab is the one still shown.
        assertTrue(shownTab(detail), shownTab(detail).endsWith("2026.10 | 订货： | 0单 | ¥0.00 | 退货： | 1单 | ¥57.00"
                + " | 2026.11 | 订货： | 1单 | ¥798.20 | 退货： | 0单 | ¥0.00 | 2026.12 | 订货： | 1单 | ¥248.00 | 退货： | 0单 | ¥0.00"));

        // a bill the store submits now counts in this month
        InsertPurchaseResp<?> bill = submitOrder(placeOrder(null, 1004, 3));
        thisMonth[0] += 1;
        // The bill's own total is added, so the check does not depend on what the ordered goods
        // cost.
        thisMonth[1] += bill.getTotalPrice();
        DataAnalysisActivity again = start(DataAnalysisActivity.class);
        waitUntil(() -> bars(again).getBarData() != null);
        assertEquals(figures(thisMonth), thisMonth(again));
        assertEquals(figures(lastMonth), lastMonth(again));
    }

    /** Each month's two bars sit in the unit under its label, and the marker names that month. */
    @Test
    public void monthLabelsAndTheMarkersMatchTheBars() {
        storeLoggedInUser(STORE);
        DataAnalysisActivity report = start(DataAnalysisActivity.class);
        waitUntil(() -> bars(report).getBarData() != null);
        BarChart chart = pick2026(report);
        // The marker is built and refreshed by hand with each entry, without any touch on the
        // chart.
        PayAmountMarkerView marker = new PayAmountMarkerView(report);
        for (int s = 0; s < 2; s++) {
            IBarDataSet set = chart.getBarData().getDataSetByIndex(s);
            for (int m = 0; m < 12; m++) {
                BarEntry e = set.getEntryForIndex(m);
                float half = chart.getBarData().getBarWidth() / 2;
                // With half the bar width on each side, every bar must fit inside [m, m+1], the
                // unit under label m.
                assertTrue(m + ": " + e.getX(), e.getX() - half >= m && e.getX() + half <= m + 1);
                assertEquals((m + 1) + "月", chart.getXAxis().formatLabel(m));
                marker.refreshContent(e, null);
                assertEquals((m + 1) + "月份", texts(marker).get(0));
            }
        }
        // Past the twelfth month the axis label is empty.
        assertEquals("", chart.getXAxis().formatLabel(12));
        marker.refreshContent(chart.getBarData().getDataSetByIndex(0).getEntryForIndex(10), null);
        // Entry 10 of the orders set is November: 798.20 in 1 order.
        assertEquals("[11月份, 金额：, 798.20, 单数：, 1]", texts(marker).toString());

        PieChart orders = report.findViewById(R.id.ba_odrPay_view).findViewById(R.id.chart_pay);
        PieEntry fourth = orders.getData().getDataSet().getEntryForIndex(3);
        BaPieMarkerView pieMarker = new BaPieMarkerView(report);
        pieMarker.refreshContent(fourth, null);
        assertEquals("[2笔]", texts(pieMarker).toString());
        // The value shows the amount and the percent given: 1046.2 of 1557.2 is about 67.18%.
        assertEquals("¥1046.2\n67.18%", orders.getData().getDataSet().getValueFormatter().getFormattedValue(67.183f, fourth, 0, null));
        // A NaN percent, as for an empty quarter, is shown as 0%.
        assertEquals("¥0.0\n0%", orders.getData().getDataSet().getValueFormatter().getFormattedValue(Float.NaN,
                orders.getData().getDataSet().getEntryForIndex(0), 0, null));
    }

    /** An answer (today's year) that comes before the pager built its tabs is shown once they are built. */
    @Test
    public void detailShowsAnAnswerThatCameBeforeItsTabs() {
        storeLoggedInUser(STORE);
        // Only create has run, so the answer can arrive during the 1.5 second wait while the pager
        // has no tabs yet, as the empty fragment list confirms.
        ActivityController<AnalysisDetailActivity> screen = Robolectric.buildActivity(AnalysisDetailActivity.class).create();
        long answered = System.currentTimeMillis() + 1500;
        waitUntil(() -> System.currentTimeMillis() > answered);
        assertTrue(screen.get().getSupportFragmentManager().getFragments().isEmpty());
        // The tabs are built here, and once idle they must show the answer that came before them.
        screen.start().resume().visible();
        idle();
        int year = Calendar.getInstance().get(Calendar.YEAR);
        assertTrue(shownTab(screen.get()), shownTab(screen.get()).startsWith(year + "年度订货累计 | ")
                && shownTab(screen.get()).contains(" | " + year + ".1 | 订货： | "));
    }
}
