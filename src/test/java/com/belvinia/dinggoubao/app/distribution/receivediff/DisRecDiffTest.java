/*
 * Robolectric tests of the distribution centre's receiving-difference screen. Each test builds its
 * data end to end, switching users: the store orders, the centre audits and ships through
 * shipped(), and the store receives short through receivedShort(), so each shortfall becomes one
 * difference line. The screen is then read with rows(), each row's texts joined with " | ", and
 * driven by tapping rows to select them, then rejecting, returning or writing them off, paging
 * with pullUp and filtering from the toolbar popup.
 */
package com.belvinia.dinggoubao.app.distribution.receivediff;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.belvinia.dinggoubao.R;
import com.belvinia.dinggoubao.app.distribution.StoreSideTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class DisRecDiffTest extends StoreSideTestBase {

    @Test
    public void rejectsReturnsAndWritesOffTheStoresDifferences() {
        storeLoggedInUser(STORE);
        // Orders goods 1006, 1009 and 1007 with quantities 4, 2 and 3; the bill ID is then used
        // for the other steps.
        long bill = submittedOrder(1006, 4, 1009, 2, 1007, 3);
        switchTo(DISTRIBUTION);
        shipped(bill);
        switchTo(STORE);
        // The shortfalls are 1, 2 and 1; for goods 1006 that makes 4 delivered and 3 inspected,
        // the 配送：4, 验货：3 and 差异：-1 asserted on row 0.
        receivedShort(bill, 1006, 1, 1009, 2, 1007, 1);
        switchTo(DISTRIBUTION);

        Intent opened = tapHomeTile(R.id.txt_home_dis_diff);
        DisRecDiffActivity diff = start(DisRecDiffActivity.class, opened);
        // One line per goods received short, so 3.
        waitUntil(() -> rows(diff).size() == 3);
        String row = rows(diff).get(0);
        assertTrue(row, row.startsWith("生抽酱油 | 未处理 | 500ml/瓶 | 人民路店 | CG"));
        // The voucher numbers vary, so the middle is matched with \d+ and the pipes and the dot
        // are escaped.
        assertTrue(row, row.matches(".* \\| 关联：CK\\d+ \\| 9\\.5/瓶 \\| 配送：4 \\| 验货：3 \\| 差异：-1"));

        // reject the first line: the store's count stands
        tapRow(diff, 0);
        clickText(diff.getWindow().getDecorView(), "更多");
        clickText(diff.getWindow().getDecorView(), "驳回");
        waitUntil(() -> "驳回成功".equals(ShadowToast.getTextOfLatestToast()) && rows(diff).get(0).contains("已驳回"));

        // return the second line to the warehouse
        tapRow(diff, 1);
        clickText(diff.getWindow().getDecorView(), "更多");
        clickText(diff.getWindow().getDecorView(), "退回");
        clickText(latestDialog().getWindow().getDecorView(), "确定");
        // waitForTip returns the dialog only once it shows the new bill number's prefix.
        Dialog done = waitForTip("退回单号：CX");
        clickText(done.getWindow().getDecorView(), "我知道了");
        waitUntil(() -> rows(diff).get(1).contains("已处理"));

        // write the third off as a loss
        tapRow(diff, 2);
        clickText(diff.getWindow().getDecorView(), "退回报损");
        clickText(latestDialog().getWindow().getDecorView(), "确定");
        clickText(waitForTip("报损单号：BS").getWindow().getDecorView(), "我知道了");
        waitUntil(() -> rows(diff).get(2).contains("已处理"));
        // Handling the later lines did not change the first line's rejected status.
        assertTrue(rows(diff).get(0).contains("已驳回"));
    }

    @Test
    public void pagesThroughTheLinesAndSelectsEachLineOnItsOwn() {
        storeLoggedInUser(STORE);
        // Seven goods at quantity 1, each received short by 1, give 7 lines per bill and 21 across
        // the three bills.
        double[] goods = {1006, 1, 1007, 1, 1008, 1, 1009, 1, 1003, 1, 1001, 1, 1010, 1};
        long[] bills = {submittedOrder(goods), submittedOrder(goods), submittedOrder(goods)};
        switchTo(DISTRIBUTION);
        shipped(bills);
        switchTo(STORE);
        for (long bill : bills) {
            receivedShort(bill, 1006, 1, 1007, 1, 1008, 1, 1009, 1, 1003, 1, 1001, 1, 1010, 1);
        }
        switchTo(DISTRIBUTION);

        DisRecDiffActivity diff = start(DisRecDiffActivity.class);
        // The first load stops at 20 lines, so the 21st needs a second page.
        waitUntil(() -> rows(diff).size() == 20);
        List<String> firstPage = rows(diff);
        pullUp(diff.findViewById(R.id.sr_layout));
        waitUntil(() -> rows(diff).size() > 20);
        // All 21 row texts are distinct, and the first page keeps its order, so the second page is
        // appended and not merged into it.
        assertEquals(21, new java.util.HashSet<>(rows(diff)).size());
        assertEquals(firstPage, rows(diff).subList(0, 20));

        // nothing selected: nothing is sent
        clickText(diff.getWindow().getDecorView(), "更多");
        clickText(diff.getWindow().getDecorView(), "驳回");
        // With no selection the screen shows a toast and sends nothing.
        assertEquals("请选择订单", ShadowToast.getTextOfLatestToast());

        // the same goods on two bills are two lines
        int other = 7;
        assertEquals(rows(diff).get(0).split(" \\| ")[0], rows(diff).get(other).split(" \\| ")[0]);
        tapRow(diff, 0);
        tapRow(diff, other);
        clickText(diff.getWindow().getDecorView(), "更多");
        clickText(diff.getWindow().getDecorView(), "驳回");
        // After a rejection the list is reloaded to its first 20 lines.
        waitUntil(() -> "驳回成功".equals(ShadowToast.getTextOfLatestToast()) && rows(diff).size() == 20);
        waitUntil(() -> rows(diff).get(0).contains("已驳回"));
        assertTrue(rows(diff).get(other).contains("已驳回"));
        // Row 1 was not selected and stays 未处理, so selection works per line and not per goods.
        assertTrue(rows(diff).get(1).contains("未处理"));
    }

    @Test
    public void filtersByStockOutDateStatusAndVoucher() {
        storeLoggedInUser(STORE);
        long bill = submittedOrder(1006, 4);
        // Bill 50003 is received short here without being shipped in this test, so the date filter
        // below is what brings it into view.
        receivedShort(50003, 1004, 1);
        switchTo(DISTRIBUTION);
        shipped(bill);
        switchTo(STORE);
        receivedShort(bill, 1006, 1);
        switchTo(DISTRIBUTION);

        DisRecDiffActivity diff = start(DisRecDiffActivity.class);
        // The default filter shows only today's line.
        waitUntil(() -> rows(diff).size() == 1);
        assertTrue(rows(diff).get(0).startsWith("生抽酱油"));

        // from the 1st of December: the bill shipped on the 10th shows too
        diff.findViewById(R.id.img_toolbar_right).performClick();
        idle();
        View filter = latestPopup().getContentView();
        // The start-date field shows today's date and opens a DatePickerDialog when clicked.
        find(filter, new SimpleDateFormat("yyyy-MM-dd").format(new Date())).performClick();
        idle();
        DatePickerDialog picker = (DatePickerDialog) latestDialog();
        // Calendar months start at 0, so DECEMBER is 11.
        picker.updateDate(2026, Calendar.DECEMBER, 1);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        clickText(filter, "确定");
        waitUntil(() -> rows(diff).size() == 2);
        assertTrue(rows(diff).toString(), rows(diff).stream().anyMatch(r -> r.startsWith("东北大米 | 未处理")));

        // only still open lines of the voucher CK202612100001
        diff.findViewById(R.id.img_toolbar_right).performClick();
        idle();
        // The same popup is reused, so the status and voucher filters add to the date picked
        // before.
        clickText(filter, "未处理");
        input(filter, "请输入关联单号").setText("CK202612100001");
        clickText(filter, "确定");
        waitUntil(() -> rows(diff).size() == 1);
        assertTrue(rows(diff).get(0), rows(diff).get(0).contains("东北大米 | 未处理 | 10kg/袋 | 人民路店 | CG202612100001 | 关联：CK202612100001"));
    }

    // ---------------------------------------------------------------- helpers

    /** A finger pulls the list's end up past the load-more mark. */
    static void pullUp(View refreshLayout) {
        // Every event shares one timestamp; the moves step up by 40 px from 880 to 120, twenty in
        // all, before lifting at 100.
        long t = android.os.SystemClock.uptimeMillis();
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 900, 0));
        for (int y = 880; y >= 100; y -= 40) {
            refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 100, 0));
        idle();
    }

    /**
     * Waits for a dialog with the text and returns it, so the caller can press its button.
     */
    private static Dialog waitForTip(String text) {
        waitUntil(() -> latestDialog() != null && latestDialog().isShowing() && dialogText(latestDialog()).contains(text));
        return latestDialog();
    }

    private static RecyclerView list(DisRecDiffActivity diff) {
        // The list is laid out again on every call, so rows reflect the latest data.
        return laidOut(diff.findViewById(R.id.recycler_v));
    }

    /** The texts of each difference row. */
    static List<String> rows(DisRecDiffActivity diff) {
        // Only rows with the goods checkbox count, so a header or footer is never taken for a
        // line.
        return rowTexts(list(diff), R.id.cbox_bill_goods);
    }

    static void tapRow(DisRecDiffActivity diff, int index) {
        list(diff).getChildAt(index).performClick();
        // Callers read rows or tap again straight after, so the click is given 100 ms of simulated
        // time to take effect.
        idleFor(100);
    }
}
