/*
 * Drives the distribution return board through its audit chain against the test server. Each test
 * first has the store user submit one return from each of two received bills, then switches to the
 * distribution user and opens the board. Rows are found by their '关联：' bill text, so rowView, row,
 * tick and openDetail all read the laid-out list, and they fail with every row's text when a bill
 * is absent. The statuses asserted run 待退货, 已退货审核, 已财务审核, 已审核通过, with 驳回 leading to 已驳回 from
 * either the list or a detail.
 */
package com.belvinia.dinggoubao.app.distribution.returnboard;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.belvinia.dinggoubao.R;
import com.belvinia.dinggoubao.app.distribution.StoreSideTestBase;
import com.belvinia.dinggoubao.app.distribution.returnboard.detail.DisReturnBoardDetailActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class DisReturnBoardTest extends StoreSideTestBase {
    /** The received bills the store returns from (人民路店's 东北大米 and 冷冻牛排 lines). */
    private static final String RICE_BILL = "CG202609150001";
    private static final String STEAK_BILL = "CG202611180001";

    @Test
    public void auditsAStoresReturnThroughTheChainAndRejectsAnother() {
        // The returns must exist before the board opens, because the board's first load is what
        // the row-count wait below checks.
        storeReturnsFromBothBills();

        // Started with the intent the home tile fires rather than directly, so the tile's route to
        // the board is covered too.
        DisReturnBoardActivity board = start(DisReturnBoardActivity.class, tapHomeTile(R.id.txt_home_dis_return));
        // Exactly two rows means the board holds only the two returns just submitted; the list
        // fills after start, hence the wait.
        waitUntil(() -> rows(board).size() == 2);
        String rice = row(board, RICE_BILL);
        // The pattern fixes the column order: store, status, a TH number of any length, the linked
        // bill, free text ending in the creator, then the amount. The '|' signs are escaped
        // because row() joins the texts with ' | '.
        assertTrue(rice, rice.matches("人民路店 \\| 待退货 \\| TH\\d+ \\| 关联：" + RICE_BILL + " \\| .* 王店长 创建 \\| ¥56"));

        // the board audit from the list
        tick(board, RICE_BILL);
        clickText(board.getWindow().getDecorView(), "更多");
        clickText(board.getWindow().getDecorView(), "看板审核");
        // The status changes only after the server answers, so the row is polled rather than read
        // once.
        waitUntil(() -> row(board, RICE_BILL).contains("已退货审核"));
        assertEquals("审核成功", ShadowToast.getTextOfLatestToast());

        // the finance audit from the detail
        DisReturnBoardDetailActivity detail = openDetail(board, RICE_BILL);
        assertTrue(screenText(detail), screenText(detail).contains("东北大米"));
        clickText(detail.getWindow().getDecorView(), "财务审核");
        // The finance audit closes the detail; the following wait shows the board picks up a
        // change made from the detail.
        waitUntil(detail::isFinishing);
        waitUntil(() -> row(board, RICE_BILL).contains("已财务审核"));

        // the warehouse's receipt from the list approves the return
        tick(board, RICE_BILL);
        clickText(board.getWindow().getDecorView(), "更多");
        clickText(board.getWindow().getDecorView(), "仓库审核");
        waitUntil(() -> row(board, RICE_BILL).contains("已审核通过"));

        // the other return is rejected from its detail
        DisReturnBoardDetailActivity steak = openDetail(board, STEAK_BILL);
        clickText(steak.getWindow().getDecorView(), "驳回");
        waitUntil(steak::isFinishing);
        assertEquals("驳回成功", ShadowToast.getTextOfLatestToast());
        waitUntil(() -> row(board, STEAK_BILL).contains("已驳回"));
    }

    @Test
    public void eachAuditTakesOnlyItsOwnStepAndTheDetailOffersIt() {
        // Checks that list audits refuse out-of-order steps without touching the row, and that a
        // detail's bottom bar offers only the next step.
        storeReturnsFromBothBills();
        DisReturnBoardActivity board = start(DisReturnBoardActivity.class);
        waitUntil(() -> rows(board).size() == 2);
        View screen = board.getWindow().getDecorView();

        clickText(screen, "更多");
        clickText(screen, "看板审核");
        // With no row ticked the audit stops at the selection check, before any status is looked
        // at.
        assertEquals("请选择订单", ShadowToast.getTextOfLatestToast());
        tick(board, RICE_BILL);
        clickText(screen, "更多");
        clickText(screen, "财务审核");
        // The rice return is at 待退货, so the finance audit, which needs 已退货审核, is refused and the
        // toast names that status.
        assertEquals("只可审核'已退货审核'状态的订单", ShadowToast.getTextOfLatestToast());
        clickText(screen, "更多");
        clickText(screen, "仓库审核");
        // Likewise the warehouse audit needs 已财务审核 and is refused.
        assertEquals("只可审核'已财务审核'状态的订单", ShadowToast.getTextOfLatestToast());
        // Neither refused action changed the status.
        assertTrue(row(board, RICE_BILL).contains("待退货"));

        // the detail offers the step the return is at: audit, then (after finance) the receipt
        DisReturnBoardDetailActivity waiting = openDetail(board, RICE_BILL);
        // The bottom bar's texts in order: at 待退货 the detail offers rejection and the board audit,
        // labelled '审核'.
        assertEquals("驳回 | 审核", String.join(" | ", texts(waiting.findViewById(R.id.llayout_bottom))));
        clickText(waiting.getWindow().getDecorView(), "审核");
        waitUntil(() -> row(board, RICE_BILL).contains("已退货审核"));
        tick(board, RICE_BILL);
        clickText(screen, "更多");
        clickText(screen, "财务审核");
        waitUntil(() -> row(board, RICE_BILL).contains("已财务审核"));
        DisReturnBoardDetailActivity audited = openDetail(board, RICE_BILL);
        // At 已财务审核 the same bar swaps the audit for '仓库审核'.
        assertEquals("驳回 | 仓库审核", String.join(" | ", texts(audited.findViewById(R.id.llayout_bottom))));
        clickText(audited.getWindow().getDecorView(), "仓库审核");
        waitUntil(() -> row(board, RICE_BILL).contains("已审核通过"));

        // a return rejected from the list
        tick(board, STEAK_BILL);
        // Rejection from the list is clicked directly on the screen, not through '更多'.
        clickText(screen, "驳回");
        waitUntil(() -> row(board, STEAK_BILL).contains("已驳回"));
    }

    @Test
    public void filtersByStatusAndBillNumber() {
        // The rice return is moved to 已退货审核 so that the two returns differ in status and a status
        // filter can separate them.
        storeReturnsFromBothBills();
        DisReturnBoardActivity board = start(DisReturnBoardActivity.class);
        waitUntil(() -> rows(board).size() == 2);
        tick(board, RICE_BILL);
        clickText(board.getWindow().getDecorView(), "更多");
        clickText(board.getWindow().getDecorView(), "看板审核");
        waitUntil(() -> row(board, RICE_BILL).contains("已退货审核"));

        // The toolbar's right image opens the filter popup; idle() lets it show before
        // latestPopup() is read.
        board.findViewById(R.id.img_toolbar_right).performClick();
        idle();
        View filter = latestPopup().getContentView();
        clickText(filter, "已退货审核");
        clickText(filter, "确定");
        // Only the rice return has 已退货审核, so exactly one row remains.
        waitUntil(() -> rows(board).size() == 1);
        assertTrue(rows(board).get(0).contains("关联：" + RICE_BILL));

        board.findViewById(R.id.img_toolbar_right).performClick();
        idle();
        // The content view captured from the first opening is clicked again here. The steak return
        // is still 待退货 and is expected as the only row, so this second click must drop the status
        // condition.
        clickText(filter, "已退货审核");
        input(filter, "请输入关联单号").setText(STEAK_BILL);
        clickText(filter, "确定");
        // Both conditions sit in one wait because the count can reach 1 before the row's contents
        // switch from the rice to the steak return.
        waitUntil(() -> rows(board).size() == 1 && rows(board).get(0).contains("关联：" + STEAK_BILL));
    }

    // ---------------------------------------------------------------- helpers

    /** The store submits a return of one line of each bill; then the distribution user takes over. */
    private void storeReturnsFromBothBills() {
        storeLoggedInUser(STORE);
        // Two submissions, one per bill, give the board its two rows.
        submittedReturn(50001, "50012", 1);
        submittedReturn(50002, "50021", 1);
        // Everything after this runs as the distribution user.
        switchTo(DISTRIBUTION);
    }

    private static RecyclerView list(DisReturnBoardActivity board) {
        // A RecyclerView has child views only once laid out, and every row lookup reads child
        // views.
        return laidOut(board.findViewById(R.id.rv_list));
    }

    static List<String> rows(DisReturnBoardActivity board) {
        // One string per row; this list is what the size checks count.
        return rowTexts(list(board), R.id.cbox_bill_custom);
    }

    private static View rowView(DisReturnBoardActivity board, String mainBillNo) {
        RecyclerView list = list(board);
        // Only attached children are searched, so a row outside the laid-out area would not be
        // found.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (String.join(" | ", texts(list.getChildAt(i))).contains("关联：" + mainBillNo)) {
                return list.getChildAt(i);
            }
        }
        // The message lists every row so a failed lookup shows what the board held.
        throw new AssertionError("no return of " + mainBillNo + " in " + rows(board));
    }

    static String row(DisReturnBoardActivity board, String mainBillNo) {
        return String.join(" | ", texts(rowView(board, mainBillNo)));
    }

    /** Ticks the row's check box. */
    static void tick(DisReturnBoardActivity board, String mainBillNo) {
        // Clicks the check box, not the row: clicking the row opens the detail instead (see
        // openDetail).
        rowView(board, mainBillNo).findViewById(R.id.cbox_bill_custom).performClick();
        idle();
    }

    private static DisReturnBoardDetailActivity openDetail(DisReturnBoardActivity board, String mainBillNo) {
        rowView(board, mainBillNo).performClick();
        idle();
        // The row click only fires an intent; the detail is started from that intent by hand.
        DisReturnBoardDetailActivity detail = start(DisReturnBoardDetailActivity.class, nextStarted());
        // The detail fills after start; the bill text marks that its data has come in.
        waitUntil(() -> screenText(detail).contains("关联：" + mainBillNo));
        return detail;
    }
}
