/*
 * Tests the order detail screen and the actions each order state allows. Drafts are placed through
 * placeOrder with a remark and pairs of goods ID and quantity, while bills 50001, 50003 and 50004
 * already sit on the stub server. openDetail starts the screen with a billID extra and waits until
 * its content shows. buttons lists the visible, enabled bottom buttons in a fixed order, so each
 * state is checked as one string. After an action the tests wait on the state text, a toast or the
 * screen finishing, and some read the result back through the services.
 */
package com.belvinia.dinggoubao.app.store.order;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.belvinia.base.config.UserConfig;
import com.belvinia.base.exception.UseCaseException;
import com.belvinia.base.http.BaseReq;
import com.belvinia.dinggoubao.AppTestBase;
import com.belvinia.dinggoubao.R;
import com.belvinia.dinggoubao.app.store.order.add.AddOrderActivity;
import com.belvinia.dinggoubao.app.store.order.detail.OrderDetailActivity;
import com.belvinia.dinggoubao.app.store.order.update.UpdateOrderActivity;
import com.belvinia.dinggoubao.app.store.pay.orderpay.OrderPayActivity;
import com.belvinia.dinggoubao.app.store.shopcar.Carts;
import com.belvinia.dinggoubao.bean.InsertPurchaseResp;
import com.belvinia.dinggoubao.bean.Purchase;
import com.belvinia.dinggoubao.http.APIService;
import com.belvinia.dinggoubao.provider.OrderService;
import com.pelvatix.dao.DaoSessionManager;
import com.pelvatix.dao.ParamBean;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** An order's detail, and what can be done with it in each state. */
public class OrderDetailTest extends AppTestBase {

    /**
     * This runs before each test, so a sticky event left by an earlier test is not delivered to
     * this test's screens.
     */
    @Before
    public void noEventsLeft() {
        // the app's event bus outlives a test's app
        EventBus.getDefault().removeAllStickyEvents();
    }

    /** 速冻水饺 5袋 at the 15.80 special price, 冷冻鸡腿 20袋 (2箱): 79 + 570, less 10 for the order promo. */
    private static InsertPurchaseResp<?> placeDraft() {
        // The 20 bags of chicken legs show as 2 boxes at 10 bags a box, and the total shown is
        // 639.
        return placeOrder("早上送", 1003, 5, 1001, 20);
    }

    @Test
    public void draftShowsLinesAndAmountsIsSubmittedAndWithdrawn() {
        storeLoggedInUser(STORE);
        OrderDetailActivity detail = openDetail(billID(placeDraft()));
        String shown = screenText(detail);
        // A draft shows as not submitted, followed by its CG order number.
        assertTrue(shown, shown.contains("未提交 | 订单号 | CG"));
        assertTrue(shown, shown.contains("备注 | 早上送 | 合计 | 配送费：¥0    金额：¥639.00 | 共 2 种商品"));
        assertTrue(shown, shown.contains("速冻水饺 | 1kg/袋 猪肉白菜馅 | 单位：袋 | ¥15.80/袋  x 5 | 金额：¥79.00"));
        assertTrue(shown, shown.contains("冷冻鸡腿 | 1kg/袋 | 单位：箱 | 1箱≈10.00袋 | ¥28.50/袋  x 2箱 | 金额：¥570.00"));
        // A draft allows delete, edit and submit; after submit, only withdraw and reorder remain.
        assertEquals("删除 | 编辑 | 提交", buttons(detail));

        detail.findViewById(R.id.btn_commit).performClick();
        waitUntil(() -> screenText(detail).contains("已提交"));
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertEquals("撤回 | 再来一单", buttons(detail));

        // btn_cancel is the button that carries the withdraw text once the order is submitted.
        detail.findViewById(R.id.btn_cancel).performClick();
        waitUntil(() -> screenText(detail).contains("未提交"));
        assertEquals("撤回成功", ShadowToast.getTextOfLatestToast());
        assertEquals("删除 | 编辑 | 提交", buttons(detail));
    }

    @Test
    public void shortfallOpensOrderPayAndTheOrderIsResubmittedOnReturn() {
        storeLoggedInUser(STORE);
        // 花生油 100桶 at 89 less 15%: far above the shop's money and credit
        InsertPurchaseResp<?> big = placeOrder("", 1005, 100);
        OrderDetailActivity detail = openDetail(billID(big));
        detail.findViewById(R.id.btn_commit).performClick();
        Intent pay = waitForStarted();
        assertEquals(OrderPayActivity.class.getName(), pay.getComponent().getClassName());
        // The pay screen gets the same bill as a Purchase parcel, and the order stays unsubmitted
        // until it is paid.
        assertEquals(big.getBillNo(), ((Purchase) pay.getParcelableExtra("Purchase")).getBillNo());
        assertTrue(screenText(detail).contains("未提交"));

        // the shop pays 8000 by WeChat, and the pay screen reports success (100)
        String paid = APIService.createService().prePayment(BaseReq.newBuilder()
                .put("paydemandID", 2001).put("paymentAmount", 8000).put("paymentWay", 1).put("poundage", 48)
                .create()).blockingFirst().getData().getOutTradeNo();
        assertTrue(server.markPaid(paid));
        // Result code 100 handed back to the detail screen makes it submit the order again.
        shadowOf(detail).receiveResult(pay, 100, null);
        waitUntil(() -> screenText(detail).contains("已提交"));
        assertEquals("撤回 | 再来一单", buttons(detail));
    }

    @Test
    public void stockShortfallStopsTheSubmitNamingTheGoods() {
        storeLoggedInUser(STORE);
        // 可乐: 200箱 in the warehouse
        OrderDetailActivity detail = openDetail(billID(placeOrder("", 1010, 250)));
        detail.findViewById(R.id.btn_commit).performClick();
        waitUntil(() -> latestDialog() != null && dialogText(latestDialog()).contains("库存不足"));
        assertTrue(dialogText(latestDialog()), dialogText(latestDialog()).contains("可乐 需要250，可用200"));
        // Unlike the money shortfall, a stock shortfall opens no pay screen and leaves the draft
        // unsubmitted.
        assertEquals(null, nextStarted());
        assertTrue(screenText(detail).contains("未提交"));
    }

    @Test
    public void draftIsEditedInUpdateOrderActivity() {
        storeLoggedInUser(STORE);
        OrderDetailActivity detail = openDetail(billID(placeDraft()));
        detail.findViewById(R.id.btn_edit).performClick();
        UpdateOrderActivity edit = start(UpdateOrderActivity.class, waitForStarted());
        waitUntil(() -> screenText(edit).contains("应付金额：¥639.00"));
        RecyclerView lines = edit.findViewById(R.id.list_view);
        // Child 1 is the second line, the chicken legs, shown with its quantity of 2 boxes.
        View chicken = lines.getChildAt(1);
        assertTrue(texts(chicken).toString(), texts(chicken).containsAll(Arrays.asList("冷冻鸡腿", "单位：箱", "2")));

        // One more box makes 3: 30 bags at 28.5 come to 855, so 934, and passing 800 raises the
        // order discount from 10 to 40.
        chicken.findViewById(R.id.img_goods_num_add).performClick();
        idle();
        // 3箱 = 30袋: 79 + 855, less 40 from 800 up
        assertTrue(screenText(edit), screenText(edit).contains("应付金额：¥894.00"));
        ((EditText) edit.findViewById(R.id.txt_billRemark)).setText("下午送");
        edit.findViewById(R.id.txt_save).performClick();
        // The edit screen finishes on save, and the wait on the new remark lets the detail's
        // amounts be read after they reload.
        waitUntil(edit::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());

        waitUntil(() -> screenText(detail).contains("下午送"));
        String shown = screenText(detail);
        assertTrue(shown, shown.contains("金额：¥894.00"));
        assertTrue(shown, shown.contains("冷冻鸡腿 | 1kg/袋 | 单位：箱 | 1箱≈10.00袋 | ¥28.50/袋  x 3箱 | 金额：¥855.00"));
    }

    @Test
    public void draftIsDeletedAfterConfirming() {
        storeLoggedInUser(STORE);
        // The ID is kept so the bill can be looked up again once the screen has deleted it.
        long id = billID(placeDraft());
        OrderDetailActivity detail = openDetail(id);
        detail.findViewById(R.id.btn_delete).performClick();
        idle();
        assertTrue(dialogText(latestDialog()).contains("确定要删除该采购单吗？"));
        clickText(latestDialog().getWindow().getDecorView(), "确定");
        waitUntil(detail::isFinishing);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // The lookup must fail with a UseCaseException whose message starts with the not-found
        // text; if a bill comes back, the test fails.
        try {
            new OrderService().getPurchaseDateById(id).blockingFirst();
            fail("still there");
        } catch (UseCaseException e) {
            assertTrue(e.getMsg(), e.getMsg().startsWith("单据不存在"));
        }
    }

    @Test
    public void shippedOrderIsReceivedWithTheInspectedQuantities() {
        storeLoggedInUser(STORE);
        // CG202612100001 was shipped: 东北大米 3袋 at 56, 抽纸 5提 at 16, fee 10
        OrderDetailActivity detail = openDetail(50003);
        assertEquals("再来一单 | 收货", buttons(detail));
        RecyclerView lines = detail.findViewById(R.id.list_view);
        // The first row's delivery button opens a popup with a title, the goods name, the shipped
        // 3, and cancel and confirm.
        lines.getChildAt(0).findViewById(R.id.btn_delivery).performClick();
        idle();
        PopupWindow window = latestPopup();
        assertEquals("[修改验货数量, 东北大米, 3, 取消, 确定]", texts(window.getContentView()).toString());
        // a lone decimal point counts as nothing inspected
        ((EditText) window.getContentView().findViewById(R.id.window_goods_num)).setText(".");
        window.getContentView().findViewById(R.id.window_sure).performClick();
        idle();
        assertTrue(texts(lines.getChildAt(0)).toString(), texts(lines.getChildAt(0)).containsAll(Arrays.asList("验货：", "0")));
        lines.getChildAt(0).findViewById(R.id.btn_delivery).performClick();
        idle();
        window = latestPopup();
        ((EditText) window.getContentView().findViewById(R.id.window_goods_num)).setText("2");
        window.getContentView().findViewById(R.id.window_sure).performClick();
        idle();
        assertTrue(texts(lines.getChildAt(0)).toString(), texts(lines.getChildAt(0)).containsAll(
                Arrays.asList("¥112.00", "验货：", "2")));

        // btn_examine receives the order, and the screen finishes, so the bill is reopened to
        // check its new state.
        detail.findViewById(R.id.btn_examine).performClick();
        waitUntil(detail::isFinishing);
        assertEquals("收货成功", ShadowToast.getTextOfLatestToast());
        OrderDetailActivity received = openDetail(50003);
        String shown = screenText(received);
        assertTrue(shown, shown.contains("已收货"));
        // The amount is 112 for the rice plus 80 for 5 packs of tissue at 16, so 192, with the 10
        // fee shown separately.
        assertTrue(shown, shown.contains("配送费：¥10    金额：¥192.00"));
        assertEquals("再来一单", buttons(received));
    }

    @Test
    public void reorderPutsTheLinesIntoTheCartAndOpensAddOrder() {
        storeLoggedInUser(STORE);
        // The draft is submitted first, because the reorder button shows only once the order is
        // submitted.
        OrderDetailActivity detail = openDetail(billID(submitOrder(placeDraft())));
        detail.findViewById(R.id.btn_again).performClick();
        Intent next = waitForStarted();
        assertEquals(AddOrderActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(detail.isFinishing());
        // The cart holds the draft's quantities in bags: 20 chicken legs rather than 2 boxes.
        assertEquals("[速冻水饺 5.0, 冷冻鸡腿 20.0]", Carts.contents().toString());
    }

    @Test
    public void buttonsFollowTheOrdersState() {
        storeLoggedInUser(STORE);
        // received (CG202609150001) and rejected (CG202608030001) orders can only be reordered
        assertEquals("再来一单", buttons(openDetail(50001)));
        assertEquals("再来一单", buttons(openDetail(50004)));
        // without the inspection param a shipped order is received as shipped, no quantities to edit
        ParamBean inspection = UserConfig.INSTANCE.getParam("inspection");
        inspection.setParamValues("0");
        DaoSessionManager.getDaoSession().getParamBeanDao().update(inspection);
        OrderDetailActivity shipped = openDetail(50003);
        assertEquals("再来一单 | 收货", buttons(shipped));
        assertFalse(screenText(shipped).contains("验货"));
    }

    // ---------------------------------------------------------------- helpers

    /** The detail screen as a tap on a row of the order list opens it. */
    private static OrderDetailActivity openDetail(long billID) {
        // The billID goes in as a long extra, and the screen counts as loaded once content_layout
        // is visible.
        OrderDetailActivity detail = start(OrderDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class).putExtra("billID", billID));
        waitUntil(() -> detail.findViewById(R.id.content_layout).getVisibility() == View.VISIBLE);
        return detail;
    }

    /** The bottom buttons shown (and enabled). */
    private static String buttons(OrderDetailActivity detail) {
        List<String> out = new ArrayList<>();
        // The order of this array, not the layout, sets the order of the names; a button counts
        // only if it is both visible and enabled.
        for (int id : new int[]{R.id.btn_cancel, R.id.btn_delete, R.id.btn_edit, R.id.btn_again, R.id.btn_examine, R.id.btn_commit}) {
            View b = detail.findViewById(id);
            if (b.getVisibility() == View.VISIBLE && b.isEnabled()) {
                // The button's first text is taken as its label.
                out.add(texts(b).get(0));
            }
        }
        // If no button matches, the result is an empty string.
        return String.join(" | ", out);
    }
}
