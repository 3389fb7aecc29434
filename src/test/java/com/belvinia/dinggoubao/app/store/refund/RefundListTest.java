/*
 * Robolectric tests of the store's refund list and of a refund's detail, edit, submit and delete
 * screens. The list has status tabs, each paging a RecyclerView. Refunds are set up through the
 * base class's draftReturn and submittedReturn. One is also rejected through the API on the
 * distribution side. shownRows is the core helper: it polls the visible tab until its adapter
 * holds the wanted number of bills and returns the laid-out bill rows, so each tab switch and
 * reload is checked by count. Where a screen must be paused and resumed in a set order, it is
 * driven through its ActivityController.
 */
package com.belvinia.dinggoubao.app.store.refund;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;

import com.belvinia.base.exception.UseCaseException;
import com.belvinia.base.http.BaseReq;
import com.belvinia.base.widget.ToolBar;
import com.belvinia.dinggoubao.R;
import com.belvinia.dinggoubao.app.distribution.StoreSideTestBase;
import com.belvinia.dinggoubao.app.store.refund.details.RefundOrderDetailsActivity;
import com.belvinia.dinggoubao.app.store.refund.update.UpdateRefundDetailActivity;
import com.belvinia.dinggoubao.bean.Purchase;
import com.belvinia.dinggoubao.http.APIService;
import com.belvinia.dinggoubao.provider.OrderService;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** The refunds in their status tabs, a draft's detail, edit, submit and delete. */
public class RefundListTest extends StoreSideTestBase {

    /**
     * The detail screen takes the refund's id under the same "billID" extra the order detail uses.
     */
    private static Intent detailOf(long refundID) {
        return new Intent(RuntimeEnvironment.getApplication(), RefundOrderDetailsActivity.class).putExtra("billID", refundID);
    }

    /** The rows laid out in the tab shown, once its load (started 200 ms after it shows) came back with count bills. */
    private static List<View> shownRows(FragmentActivity list, int count) {
        // The list is filled inside the polled lambda and read after the wait ends, so it must
        // live outside it.
        List<View> rows = new ArrayList<>();
        try {
            waitUntil(() -> {
                idleFor(100);
                // Each poll starts empty, so rows from an earlier try are not counted twice.
                rows.clear();
                // It stays -1 while no tab is shown with a view, so even a wanted count of 0
                // cannot match before a tab exists.
                int bills = -1;
                for (Fragment tab : list.getSupportFragmentManager().getFragments()) {
                    // The pager keeps more fragments than it shows; only the one with the
                    // user-visible hint and a view is read.
                    if (tab.getUserVisibleHint() && tab.getView() != null) {
                        RecyclerView view = tab.getView().findViewById(R.id.refresh_list_view);
                        // The adapter's data size counts all bills, including rows the screen has
                        // not laid out.
                        bills = ((BaseQuickAdapter<?, ?>) view.getAdapter()).getData().size();
                        for (int i = 0; i < view.getChildCount(); i++) {
                            // Only children that carry an order number are taken as bill rows; any
                            // other child of the list is skipped.
                            if (view.getChildAt(i).findViewById(R.id.item_order_no) != null) {
                                rows.add(view.getChildAt(i));
                            }
                        }
                    }
                }
                return bills == count;
            });
        } catch (AssertionError e) {
            // A failed wait is thrown again with the wanted count and the screen's text, to show
            // what the tab held instead.
            throw new AssertionError(count + " rows wanted, shown: " + screenText(list));
        }
        return rows;
    }

    private static String shown(View row) {
        return String.join(" | ", texts(row));
    }

    private static void tab(Activity list, String title) {
        clickText(list.findViewById(R.id.tl_title), title);
    }

    private static String today() {
        // This is the same dotted day format the rows show before the time.
        return new java.text.SimpleDateFormat("yyyy.MM.dd").format(new java.util.Date());
    }

    /** From the 未提交 tab a draft is opened, edited (1 → 2袋 东北大米, remark) and submitted; the tab follows. */
    @Test
    public void draftIsOpenedFromItsTabEditedAndSubmitted() {
        storeLoggedInUser(STORE);
        // The draft is made with quantity 1, which the detail later shows as 退货：1袋; a submitted
        // refund is added beside it.
        long draft = draftReturn(50001, "50012", 1);
        submittedReturn(50002, "50021", 2);
        // the list alone, as it is when it covers the home (whose order tab takes refresh events while started)
        ActivityController<RefundListActivity> listScreen = Robolectric.buildActivity(RefundListActivity.class).setup();
        RefundListActivity list = listScreen.get();
        // The tab first shown holds both refunds.
        shownRows(list, 2);
        tab(list, "未提交");
        View draftRow = shownRows(list, 1).get(0);
        String row = shown(draftRow);
        // The dots in today's date are escaped so that they match only dots in the pattern.
        assertTrue(row, row.matches("TH\\d{12} \\| 未提交 \\| 关联：CG202609150001 \\| " + today().replace(".", "\\.")
                + " \\d{2}:\\d{2} 创建 \\| 金额：¥56 \\| 提交"));

        draftRow.performClick();
        Intent opened = waitForStarted();
        assertEquals(draft, opened.getLongExtra("billID", 0));
        // The list is paused and stopped before the detail is built, as a screen covered by
        // another would be.
        listScreen.pause().stop();
        ActivityController<RefundOrderDetailsActivity> detailScreen = Robolectric.buildActivity(RefundOrderDetailsActivity.class, opened).setup();
        RefundOrderDetailsActivity detail = detailScreen.get();
        waitUntil(() -> screenText(detail).endsWith("删除 | 编辑 | 提交"));
        assertTrue(screenText(detail), screenText(detail).contains("东北大米 | 10kg/袋 | ¥56.00/袋 | 数量： | 退货：1袋 | 金额：¥56.00"));

        clickText(detail.getWindow().getDecorView(), "编辑");
        detailScreen.pause().stop();
        UpdateRefundDetailActivity edit = start(UpdateRefundDetailActivity.class, waitForStarted());
        // The edit screen shows the 2 bags received and the current quantity of 1.
        assertTrue(screenText(edit), screenText(edit).contains("东北大米 | 10kg/袋 | ¥56.00/袋 | 验货：2袋 | 1"));
        // One tap raises 1 to 2 bags: 2 × 56.00 = 112.00.
        edit.findViewById(R.id.img_add).performClick();
        ((EditText) edit.findViewById(R.id.bill_remark)).setText("压坏");
        assertEquals("共 1 种商品 合计：¥112.00", text(edit, R.id.goods_total));
        clickText(edit.getWindow().getDecorView(), "保存");
        waitUntil(edit::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());

        // Resuming the detail reloads it, so the saved remark and quantity show there.
        detailScreen.restart().resume();
        waitUntil(() -> screenText(detail).contains("压坏"));
        assertTrue(screenText(detail), screenText(detail).contains("退货：2袋 | 金额：¥112.00"));
        assertEquals("共 1 种商品 合计：¥112.00", text(detail, R.id.goods_total));
        clickText(detail.getWindow().getDecorView(), "提交");
        waitUntil(detail::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());

        // Back on the list, the draft has moved: 未提交 is empty and 已提交 holds both refunds.
        listScreen.restart().resume();
        assertFalse(list.isFinishing());
        shownRows(list, 0);
        tab(list, "已提交");
        shownRows(list, 2);
    }

    /**
     * Over a picked range each tab shows its status: a draft, a submitted, a rejected refund made
     * today and the approved one of October; a draft's row submits it.
     */
    @Test
    public void eachTabShowsItsStatusAndADraftIsSubmittedFromItsRow() {
        storeLoggedInUser(STORE);
        draftReturn(50001, "50012", 1);
        // This refund is made submitted and is rejected later, so it lands in the 已驳回 tab.
        long rejected = submittedReturn(50002, "50023", 1);
        submittedReturn(50002, "50021", 2);
        switchTo(DISTRIBUTION);
        // The rejection is sent through the API while logged in on the distribution side;
        // blockingFirst waits for the answer.
        APIService.createService().rejectOrderRefundBill(BaseReq.newBuilder().put("billIDs", String.valueOf(rejected)).create()).blockingFirst();
        switchTo(STORE);
        RefundListActivity list = start(RefundListActivity.class, tapHomeTile(R.id.txt_home_my_return_order));
        // Three refunds made today show in the default range.
        shownRows(list, 3);

        ((ToolBar) list.findViewById(R.id.title_parent)).getRightTextView().performClick();
        ViewGroup window = (ViewGroup) latestPopup().getContentView();
        ((DatePicker) ((ViewGroup) window.getChildAt(2)).getChildAt(0)).updateDate(2026, 9, 1);
        clickText(window, "确定");
        // The toolbar shows the range's start and today on two lines.
        assertEquals("2026.10.01\n" + today(), ((ToolBar) list.findViewById(R.id.title_parent)).getRightTextView().getText().toString());
        // The wider range takes in the approved October refund, making 4.
        shownRows(list, 4);
        tab(list, "已通过");
        assertTrue(shown(shownRows(list, 1).get(0)).startsWith("TH202610080001 | 已通过 | 关联：CG202609150001 | 2026.10.08 11:00 创建 | 金额：¥57"));
        tab(list, "已驳回");
        assertTrue(shown(shownRows(list, 1).get(0)).contains("已驳回 | 关联：CG202611180001 | "));
        tab(list, "已提交");
        assertTrue(shown(shownRows(list, 1).get(0)).endsWith("金额：¥130"));
        tab(list, "未提交");
        shownRows(list, 1);
        // The row's own submit button is used here, not the detail screen's, leaving no draft and
        // two submitted refunds.
        clickText(list.findViewById(R.id.view_pager), "提交");
        shownRows(list, 0);
        tab(list, "已提交");
        shownRows(list, 2);
    }

    /** The edit keeps to what was received (速冻水饺: 10) and to at least one line. */
    @Test
    public void editedQuantitiesStayWithinWhatWasReceived() {
        storeLoggedInUser(STORE);
        // A draft of quantity 4 is made against bill 50002, whose 速冻水饺 line was received at 10.
        RefundOrderDetailsActivity detail = start(RefundOrderDetailsActivity.class, detailOf(draftReturn(50002, "50023", 4)));
        waitUntil(() -> screenText(detail).endsWith("删除 | 编辑 | 提交"));
        clickText(detail.getWindow().getDecorView(), "编辑");
        UpdateRefundDetailActivity edit = start(UpdateRefundDetailActivity.class, waitForStarted());
        EditText qty = edit.findViewById(R.id.et_goodsNum);

        // 11 is above the 10 received, so a dialog names the limit and the edit stays open.
        qty.setText("11");
        clickText(edit.getWindow().getDecorView(), "保存");
        waitUntil(() -> latestDialog() != null && dialogText(latestDialog()).contains("速冻水饺可退数量为10"));
        assertFalse(edit.isFinishing());

        // A quantity of 0 counts as empty and is refused with a toast.
        qty.setText("0");
        clickText(edit.getWindow().getDecorView(), "保存");
        assertEquals("退货品项数量不能为空~！", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
    }

    /** Only a draft offers its actions; deleting asks first. */
    @Test
    public void onlyADraftOffersActionsAndIsDeletedAfterConfirming() {
        storeLoggedInUser(STORE);
        // An approved refund's detail ends with its last goods line; no action buttons follow.
        RefundOrderDetailsActivity approved = start(RefundOrderDetailsActivity.class, detailOf(51001));
        waitUntil(() -> screenText(approved).contains("已通过"));
        assertTrue(screenText(approved), screenText(approved).endsWith("退货：2袋 | 金额：¥57.00"));

        long draft = draftReturn(50001, "50012", 1);
        RefundOrderDetailsActivity detail = start(RefundOrderDetailsActivity.class, detailOf(draft));
        waitUntil(() -> screenText(detail).endsWith("删除 | 编辑 | 提交"));
        clickText(detail.getWindow().getDecorView(), "删除");
        assertTrue(dialogText(latestDialog()), dialogText(latestDialog()).contains("确定要删除该退货单吗？"));
        // Cancelling leaves the draft in place, and the second delete is confirmed.
        clickText(latestDialog().getWindow().getDecorView(), "取消");
        clickText(detail.getWindow().getDecorView(), "删除");
        clickText(latestDialog().getWindow().getDecorView(), "确定");
        waitUntil(detail::isFinishing);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        Purchase gone = new Purchase();
        gone.setBillID(draft);
        // Saving by the deleted id must fail with a message that the refund no longer exists,
        // which shows the delete reached the stored data.
        try {
            new OrderService().savePurchase(gone).blockingFirst();
            fail("still there");
        } catch (UseCaseException e) {
            assertTrue(e.getMsg(), e.getMsg().contains("退货单不存在"));
        }
    }
}
