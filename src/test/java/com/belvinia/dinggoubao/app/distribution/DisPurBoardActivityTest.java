/*
 * Exercises the distribution purchase board under Robolectric. Bills are first submitted as the
 * store user; then the distribution user opens the board and drives batch audits, a stock-out on a
 * picked date, the filter panel, and the audit buttons set by the centre's params. Results are
 * read from row status texts via statuses and row (which the detail test also imports), from
 * toasts and dialogs, and from request bodies captured by sentTo. useParams must come before the
 * bills it should govern, since it sets up a fresh server.
 */
package com.belvinia.dinggoubao.app.distribution;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import com.belvinia.dinggoubao.R;
import com.belvinia.dinggoubao.app.customer.CustomerActivity;
import com.belvinia.dinggoubao.app.distribution.purchaseboard.DisPurBoardActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class DisPurBoardActivityTest extends BoardTestBase {

    /** The store's submitted bills go through the board, finance and warehouse audits in batch, then out on a chosen date. */
    @Test
    public void storeBillsAreAuditedInBatchThenStockedOutOnTheChosenDate() {
        storeLoggedInUser(STORE);
        submittedOrder(1001, 2);
        submittedOrder(1003, 1);
        switchTo(DISTRIBUTION);
        DisPurBoardActivity board = start(DisPurBoardActivity.class);
        // Two submitted bills mean two rows, both still in the first state before any audit.
        waitUntil(() -> statuses(board).equals(Arrays.asList("不可发货", "不可发货")));
        assertTrue(screenText(board).contains("人民路店"));

        // The three audits must run in this order; each moves every row one state on, and the last
        // makes the bills ready to ship.
        auditAll(board, "看板审核", "看板已审核");
        auditAll(board, "财务审核", "财务已审核");
        auditAll(board, "仓库审核", "可发货");

        board.findViewById(R.id.cbox_all).performClick();
        clickText(board.getWindow().getDecorView(), "出库");
        // Tomorrow comes from Calendar.add, which rolls over month and year: on the last day of a
        // month it gives the 1st of the next.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 1);
        View dialog = latestDialog().getWindow().getDecorView();
        ((DatePicker) dialog.findViewById(R.id.dpicker)).updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        clickText(dialog, "确定");
        waitUntil(() -> statuses(board).equals(Arrays.asList("已出库", "已出库")));
        assertEquals("出库成功", ShadowToast.getTextOfLatestToast());
        // The same day as eight digits, year then month then day. It is matched as raw JSON text,
        // so a serializer adding spaces after the colons would fail the check.
        String voucherDate = new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(day.getTime());
        assertTrue(last(sentTo("/bill/quickHandle")).contains("\"voucherDate\":\"" + voucherDate + "\""));
    }

    /** The filter panel by order date, customer and warehouse (picked on /app/customer) and status. */
    @Test
    public void filtersByDateCustomerWarehouseAndStatus() {
        storeLoggedInUser(STORE);
        submittedOrder(1001, 2);
        switchTo(DISTRIBUTION);
        DisPurBoardActivity board = start(DisPurBoardActivity.class);
        waitUntil(() -> statuses(board).equals(Collections.singletonList("不可发货")));

        board.findViewById(R.id.img_toolbar_right).performClick();
        idle();
        View panel = latestPopup().getContentView();
        // The date row is found by today's date in yyyy-MM-dd, so this click opens the start-date
        // picker.
        clickText(panel, new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new java.util.Date()));
        DatePickerDialog from = (DatePickerDialog) latestDialog();
        from.updateDate(2026, Calendar.DECEMBER, 1);
        from.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        pick(panel, "客户", "确定 | 选择客户 | 人民路店 | 解放路店", "解放路店");
        clickText(panel, "不可发货");
        clickText(panel, "确定");
        waitUntil(() -> screenText(board).contains("CG202612150001"));
        assertEquals(Collections.singletonList("不可发货"), statuses(board));
        assertEquals("解放路店", ((TextView) row(board, 0).findViewById(R.id.cbox_bill_custom)).getText().toString());

        // The panel view found on the first opening is reused; picking the second warehouse ends
        // in the empty-list text.
        board.findViewById(R.id.img_toolbar_right).performClick();
        idle();
        pick(panel, "仓库", "确定 | 选择仓库 | 中心仓库 | 冷链仓库", "冷链仓库");
        clickText(panel, "确定");
        waitUntil(() -> screenText(board).contains("暂无数据"));
    }

    /** Which audits the centre's params allow: the single audit without finance and warehouse checks, the warehouse audit without the finance one. */
    @Test
    public void auditButtonsFollowTheCentresParams() throws Exception {
        // Both checks are off before the store logs in, so the first bill is made on that server.
        useParams("0", "0");
        storeLoggedInUser(STORE);
        submittedOrder(1001, 1);
        switchTo(DISTRIBUTION);
        DisPurBoardActivity plain = start(DisPurBoardActivity.class);
        waitUntil(() -> statuses(plain).size() == 1);
        // With both checks off there is no more menu, and one plain audit takes the bill straight
        // to ready to ship.
        assertEquals(View.GONE, plain.findViewById(R.id.txt_more).getVisibility());
        plain.findViewById(R.id.cbox_all).performClick();
        clickText(plain.getWindow().getDecorView(), "审核");
        waitUntil(() -> statuses(plain).equals(Collections.singletonList("可发货")));

        // Only the out check is on. Because this is a new server, the store submits a new bill for
        // it.
        useParams("0", "1");
        switchTo(STORE);
        submittedOrder(1001, 1);
        switchTo(DISTRIBUTION);
        DisPurBoardActivity board = start(DisPurBoardActivity.class);
        waitUntil(() -> statuses(board).size() == 1);
        assertEquals(View.GONE, board.findViewById(R.id.txt_submit).getVisibility());
        assertEquals(View.GONE, board.findViewById(R.id.txt_finance).getVisibility());
        // without the finance check the warehouse audit takes any selected bill: the server refuses a new one
        auditAllRefused(board, "仓库审核", "不能进行此审核");
        auditAll(board, "看板审核", "看板已审核");
        auditAll(board, "仓库审核", "可发货");
    }

    /** The batch actions take only bills in the state they act on, and send nothing otherwise. */
    @Test
    public void batchActionsRefuseOtherStatesAndEmptySelections() {
        storeLoggedInUser(STORE);
        submittedOrder(1001, 1);
        switchTo(DISTRIBUTION);
        DisPurBoardActivity board = start(DisPurBoardActivity.class);
        waitUntil(() -> statuses(board).size() == 1);
        View screen = board.getWindow().getDecorView();

        // Nothing is selected yet, so the stock-out is refused before any request.
        clickText(screen, "出库");
        assertEquals("请选择订单", ShadowToast.getTextOfLatestToast());
        // Ticking the first row's box selects the still-unaudited bill, so every later action
        // meets a bill in the wrong state.
        row(board, 0).findViewById(R.id.cbox_bill_custom).performClick();
        clickText(screen, "出库");
        assertEquals("只可出库'可发货'状态的订单", ShadowToast.getTextOfLatestToast());
        clickText(screen, "更多");
        clickText(screen, "财务审核");
        assertEquals("只可审核'看板已审核'状态的订单", ShadowToast.getTextOfLatestToast());
        clickText(screen, "更多");
        clickText(screen, "仓库审核");
        assertEquals("只可审核'财务已审核'状态的订单", ShadowToast.getTextOfLatestToast());
        // Neither the audit endpoint nor the stock-check endpoint saw a POST, so every refusal
        // came before the network.
        assertTrue(sentTo("/bill/checkHillBillByBillIDs").isEmpty());
        assertTrue(sentTo("/bill/billToVoucherCheckStockNumForBorad").isEmpty());
    }

    /**
     * Counts the rows first and waits until every one shows next. For example, two rows after 看板审核
     * must read two copies of 看板已审核, and the list must still hold that many rows.
     */
    private static void auditAll(Activity board, String audit, String next) {
        int rows = statuses(board).size();
        board.findViewById(R.id.cbox_all).performClick();
        View screen = board.getWindow().getDecorView();
        clickText(screen, "更多");
        clickText(screen, audit);
        waitUntil(() -> statuses(board).equals(Collections.nCopies(rows, next)));
        assertEquals("审核成功", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Waits for a showing dialog whose text contains message and dismisses it. It then clicks
     * cbox_all a second time, matching the click made before the audit.
     */
    private static void auditAllRefused(Activity board, String audit, String message) {
        board.findViewById(R.id.cbox_all).performClick();
        View screen = board.getWindow().getDecorView();
        clickText(screen, "更多");
        clickText(screen, audit);
        waitUntil(() -> latestDialog() != null && latestDialog().isShowing() && dialogText(latestDialog()).contains(message));
        clickText(latestDialog().getWindow().getDecorView(), "我知道了");
        board.findViewById(R.id.cbox_all).performClick();
    }

    /** Opens the picker behind a filter row, ticks one org there and confirms; the row shows the choice. */
    private static void pick(View panel, String row, String pickerScreen, String org) {
        clickText(panel, row);
        // The picker is built from the intent the panel row started, so its whole screen text can
        // be checked.
        CustomerActivity picker = start(CustomerActivity.class, waitForStarted());
        ListView list = picker.findViewById(R.id.list_org);
        waitUntil(() -> list.getChildCount() > 0);
        assertEquals(pickerScreen, screenText(picker));
        for (int i = 0; i < list.getChildCount(); i++) {
            if (org.equals(((TextView) list.getChildAt(i)).getText().toString())) {
                list.performItemClick(list.getChildAt(i), i, i);
            }
        }
        clickText(picker.getWindow().getDecorView(), "确定");
        assertTrue(picker.isFinishing());
        // The panel's texts joined with ' | ' must show the row label followed by a count of one
        // selected.
        assertTrue(String.join(" | ", texts(panel)).contains(row + " | 已选：1"));
    }

    /**
     * getChildAt counts attached views, so index is a position on screen, not in the adapter.
     */
    static View row(Activity board, int index) {
        return ((RecyclerView) board.findViewById(R.id.rec_v)).getChildAt(index);
    }

    /**
     * Children lacking txt_bill_status are skipped, so a board showing no bills gives an empty
     * list.
     */
    static List<String> statuses(Activity board) {
        RecyclerView list = board.findViewById(R.id.rec_v);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView status = list.getChildAt(i).findViewById(R.id.txt_bill_status);
            if (status != null) {
                out.add(status.getText().toString());
            }
        }
        return out;
    }

    /**
     * An empty list makes get(-1) throw, which fails the test when nothing was sent.
     */
    private static String last(List<String> bodies) {
        return bodies.get(bodies.size() - 1);
    }
}
