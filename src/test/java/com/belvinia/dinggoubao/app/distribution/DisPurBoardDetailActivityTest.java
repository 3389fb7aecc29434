/*
 * Tests the bill detail opened from the purchase board: editing lines then cancelling or saving,
 * changing the delivery fee and rejecting, auditing from the detail under different params, and
 * the quantity rules with the stock check. boardWithStoreBill submits one bill as the store and
 * opens the board as distribution. openDetail taps the first row and builds the detail from the
 * intent that tap started. row and statuses come from DisPurBoardActivityTest, and results are
 * read from button texts, amount texts, toasts and the request log.
 */
package com.belvinia.dinggoubao.app.distribution;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.belvinia.dinggoubao.R;
import com.belvinia.dinggoubao.app.distribution.purchaseboard.DisPurBoardActivity;
import com.belvinia.dinggoubao.app.distribution.purchaseboard.detail.DisPurBoardDetailActivity;
import com.belvinia.dinggoubao.app.store.order.HomeOrderPresenter;
import com.belvinia.dinggoubao.bean.Purchase;
import com.belvinia.dinggoubao.bean.PurchaseReq;
import com.belvinia.dinggoubao.provider.IOrderService;
import com.pelvatix.supplychain.util_android.CalendarUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.Date;
import java.util.List;

import static com.belvinia.dinggoubao.app.distribution.DisPurBoardActivityTest.row;
import static com.belvinia.dinggoubao.app.distribution.DisPurBoardActivityTest.statuses;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class DisPurBoardDetailActivityTest extends BoardTestBase {

    /** A bill's lines edited (quantity by button and by typing, remark); cancelling keeps the old values, saving keeps the new. */
    @Test
    public void editedLinesAreKeptOnSaveAndDroppedOnCancel() {
        // The detail later shows these as lines x 2 and x 1.
        DisPurBoardActivity board = boardWithStoreBill(1004, 2, 1006, 1);
        DisPurBoardDetailActivity detail = openDetail(board);
        assertEquals("驳回 | 编辑 | 看板审核", bottomButtons(detail));
        assertEquals("配送费：¥10    金额：¥121.5", amount(detail));

        clickText(screen(detail), "编辑");
        line(detail, 0).findViewById(R.id.img_update_add).performClick();
        ((EditText) line(detail, 1).findViewById(R.id.edt_update_goods_num)).setText("5");
        ((EditText) line(detail, 0).findViewById(R.id.edt_update_remark)).setText("少放冰");
        idle();
        assertEquals("配送费：¥10    金额：¥215.5", amount(detail));
        // Leaving with unsaved edits asks first; confirming drops them, so the amount goes back
        // and the remark is gone.
        detail.onBackPressed();
        clickText(latestDialog().getWindow().getDecorView(), "确定");
        waitUntil(() -> amount(detail).endsWith("金额：¥121.5"));
        assertTrue(screenText(detail).contains("x 2") && screenText(detail).contains("x 1"));
        assertFalse(screenText(detail).contains("少放冰"));

        clickText(screen(detail), "编辑");
        line(detail, 0).findViewById(R.id.img_update_add).performClick();
        ((EditText) line(detail, 0).findViewById(R.id.edt_update_remark)).setText("少放冰");
        clickText(screen(detail), "保存");
        waitUntil(detail::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        waitUntil(() -> amountOf(row(board, 0)).equals("¥177.5"));
        DisPurBoardDetailActivity again = openDetail(board);
        assertTrue(screenText(again).contains("x 3") && screenText(again).contains("备注：少放冰"));
    }

    /** The delivery fee (a number only), then a rejection with its reason, which the store sees on the bill. */
    @Test
    public void deliveryFeeThenRejectionReasonSeenByTheStore() {
        DisPurBoardActivity board = boardWithStoreBill(1001, 2);
        DisPurBoardDetailActivity detail = openDetail(board);
        clickText(screen(detail), "修改配送费");
        View fee = latestDialog().getWindow().getDecorView();
        EditText input = fee.findViewById(R.id.edt_msg);
        // The fee dialog opens holding the current fee; an empty value is refused by toast, and
        // the same input is then tried again.
        assertEquals("10", input.getText().toString());
        input.setText("");
        clickText(fee, "确定");
        assertEquals("请输入数字", ShadowToast.getTextOfLatestToast());
        input.setText("6.5");
        clickText(fee, "确定");
        waitUntil(detail::isFinishing);

        // A fresh detail is needed to see the saved fee, because the first one finished on
        // confirm.
        DisPurBoardDetailActivity again = openDetail(board);
        assertTrue(amount(again).startsWith("配送费：¥6.5"));
        clickText(screen(again), "驳回");
        waitUntil(() -> latestDialog().isShowing() && dialogText(latestDialog()).contains("请输入驳回原因"));
        View reason = latestDialog().getWindow().getDecorView();
        ((EditText) reason.findViewById(R.id.edt_msg)).setText("超出配送范围");
        clickText(reason, "确定");
        waitUntil(again::isFinishing);
        assertEquals("驳回成功", ShadowToast.getTextOfLatestToast());
        // A rejected bill leaves the distribution board entirely.
        waitUntil(() -> screenText(board).contains("暂无数据"));

        // the store's 已驳回 list (the order tab's request for billStatus 12) shows the bill with the reason
        switchTo(STORE);
        // Builds the store order tab's own request with filter 12, limited to today and page 1. It
        // calls the order service found through ARouter, so the list comes from the server without
        // opening the screen.
        HomeOrderPresenter rejectedTab = HomeOrderPresenter.newInstance();
        rejectedTab.setFilter("12", "");
        PurchaseReq request = rejectedTab.buildRequest();
        request.setStartDate(CalendarUtils.formatDate(new Date()));
        request.setEndDate(CalendarUtils.formatDate(new Date()));
        request.setPageNo(1);
        IOrderService orders = ARouter.getInstance().navigation(IOrderService.class);
        // blockingFirst waits for the query's first emission.
        List<Purchase> rejected = orders.queryPurchases(request).blockingFirst().getRecords();
        assertEquals(1, rejected.size());
        assertEquals(Integer.valueOf(12), rejected.get(0).getBillStatus());
        assertEquals("超出配送范围", rejected.get(0).getReason());
    }

    /** The audits from the detail follow the bill's state and the params; the fee can change only before the last audit. */
    @Test
    public void detailAuditsFollowTheStateAndParams() throws Exception {
        DisPurBoardActivity board = boardWithStoreBill(1001, 1);
        // Each audit is done in a fresh detail, whose buttons show what the bill's current state
        // allows.
        auditInDetail(board, "驳回 | 编辑 | 看板审核", "看板审核", "看板已审核");
        auditInDetail(board, "驳回 | 财务审核", "财务审核", "财务已审核");
        auditInDetail(board, "驳回 | 仓库审核", "仓库审核", "可发货");
        DisPurBoardDetailActivity ready = openDetail(board);
        assertEquals("驳回 | 编辑 | 出库", bottomButtons(ready));
        // Once the bill is ready to ship, the fee change is no longer offered.
        assertFalse(screenText(ready).contains("修改配送费"));
        clickText(screen(ready), "出库");
        clickText(latestDialog().getWindow().getDecorView(), "确定");
        waitUntil(() -> statuses(board).equals(Collections.singletonList("已出库")));
        // After the stock-out the bottom bar is hidden, leaving no action on the bill.
        assertEquals(View.GONE, openDetail(board).findViewById(R.id.llayout_bottom).getVisibility());

        // A fresh server with only the out check on, so the new bill skips the finance audit.
        useParams("0", "1");
        DisPurBoardActivity noFinance = boardWithStoreBill(1001, 1);
        auditInDetail(noFinance, "驳回 | 编辑 | 看板审核", "看板审核", "看板已审核");
        auditInDetail(noFinance, "驳回 | 仓库审核", "仓库审核", "可发货");
    }

    /** Quantities: the minus button stops at 0, non-numbers are refused, and the stock check stops a stock-out beyond the stock. */
    @Test
    public void quantitiesStayNumbersFromZeroAndTheStockCheckStopsTheOut() throws Exception {
        // Both checks are off, so the single board audit later takes the bill straight to ready to
        // ship.
        useParams("0", "0");
        DisPurBoardActivity board = boardWithStoreBill(1001, 1, 1003, 1);
        DisPurBoardDetailActivity detail = openDetail(board);
        clickText(screen(detail), "编辑");
        EditText first = line(detail, 0).findViewById(R.id.edt_update_goods_num);
        // From quantity 1, two taps go 1 to 0 to 0: the minus button does not go below zero.
        line(detail, 0).findViewById(R.id.img_update_sub).performClick();
        line(detail, 0).findViewById(R.id.img_update_sub).performClick();
        assertEquals("0", first.getText().toString());
        EditText second = line(detail, 1).findViewById(R.id.edt_update_goods_num);
        // Typing 2a keeps only 2 and shows a toast, so the field holds a number.
        second.setText("2a");
        assertEquals("2", second.getText().toString());
        assertEquals("请输入正确的数值", ShadowToast.getTextOfLatestToast());
        // 600 is saved without any stock check; the check comes only with the stock-out.
        first.setText("600");
        clickText(screen(detail), "保存");
        waitUntil(detail::isFinishing);

        auditInDetail(board, "驳回 | 编辑 | 看板审核", "看板审核", "可发货");
        board.findViewById(R.id.cbox_all).performClick();
        clickText(screen(board), "出库");
        clickText(latestDialog().getWindow().getDecorView(), "确定");
        waitUntil(() -> latestDialog().isShowing() && dialogText(latestDialog()).contains("以下品项库存不足"));
        // The refusal names the short item and the 600 it needs, and no quickHandle request goes
        // out.
        assertTrue(dialogText(latestDialog()), dialogText(latestDialog()).contains("冷冻鸡腿 需要600，"));
        assertTrue(sentTo("/bill/quickHandle").isEmpty());
    }

    /**
     * Each call adds one store bill and waits for exactly one row, so callers need the new bill to
     * be the only one on the board.
     */
    private DisPurBoardActivity boardWithStoreBill(double... goodsAndQuantities) {
        switchTo(STORE);
        submittedOrder(goodsAndQuantities);
        switchTo(DISTRIBUTION);
        DisPurBoardActivity board = start(DisPurBoardActivity.class);
        waitUntil(() -> statuses(board).size() == 1);
        return board;
    }

    /** Taps the board's bill and opens the detail it starts, once the lines are in. */
    private static DisPurBoardDetailActivity openDetail(DisPurBoardActivity board) {
        row(board, 0).performClick();
        idle();
        DisPurBoardDetailActivity detail = start(DisPurBoardDetailActivity.class, waitForStarted());
        waitUntil(() -> ((TextView) detail.findViewById(R.id.txt_goods_count)).length() > 0);
        return detail;
    }

    /**
     * Asserts the bottom buttons before the audit, then waits for the detail to close and the
     * board row to reach next.
     */
    private static void auditInDetail(DisPurBoardActivity board, String buttons, String audit, String next) {
        DisPurBoardDetailActivity detail = openDetail(board);
        assertEquals(buttons, bottomButtons(detail));
        clickText(screen(detail), audit);
        waitUntil(detail::isFinishing);
        assertEquals("审核成功", ShadowToast.getTextOfLatestToast());
        waitUntil(() -> statuses(board).equals(Collections.singletonList(next)));
    }

    /**
     * The bottom bar's texts joined with ' | ', for example 驳回 | 编辑 | 看板审核 for a new bill.
     */
    private static String bottomButtons(Activity detail) {
        return String.join(" | ", texts(detail.findViewById(R.id.llayout_bottom)));
    }

    /**
     * Returns the attached child at index, so only lines on screen can be reached.
     */
    private static View line(Activity detail, int index) {
        return ((RecyclerView) detail.findViewById(R.id.rec_v)).getChildAt(index);
    }

    private static String amount(Activity detail) {
        return ((TextView) detail.findViewById(R.id.txt_bill_amount)).getText().toString();
    }

    /**
     * Reads the same amount id as the detail, but from a board row.
     */
    private static String amountOf(View row) {
        return ((TextView) row.findViewById(R.id.txt_bill_amount)).getText().toString();
    }

    private static View screen(Activity activity) {
        return activity.getWindow().getDecorView();
    }
}
