/*
 * Tests paying for orders. In the first test, submitting an order whose total exceeds the shop's
 * usable money opens the pay screen, and the shortfall is paid through the bank page. The bill is
 * marked paid on the test server, the page's result is fed back to the pay screen, and the pay
 * screen's result is fed back to the order detail, which then submits. The second test has usable
 * money that covers the order, so nothing is left to pay.
 */
package com.belvinia.dinggoubao.app.store.pay;

import android.content.Intent;
import android.view.View;

import com.belvinia.base.dialog.WarnDialog;
import com.belvinia.dinggoubao.R;
import com.belvinia.dinggoubao.app.store.order.detail.OrderDetailActivity;
import com.belvinia.dinggoubao.app.store.pay.orderpay.OrderPayActivity;
import com.belvinia.dinggoubao.bean.Purchase;
import com.belvinia.dinggoubao.dialog.PayTipsDialog;
import com.belvinia.dinggoubao.provider.OrderService;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OrderPayTest extends PayTestBase {

    @Before
    public void loggedIn() {
        storeLoggedInUser(STORE);
    }

    /** Submitting fails for want of money; the shortfall is paid and the order goes through. */
    @Test
    public void shortfallIsPaidAndTheOrderResubmitted() {
        // 40 bags of chicken legs, ¥1140 less ¥40 off the order: ¥1100, more than the shop's ¥758.20 usable money
        OrderDetailActivity detail = start(OrderDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class).putExtra("billID", billID(placeOrder(null, 1001, 40))));
        // The submit button shows only after the order detail has loaded.
        waitUntil(() -> detail.findViewById(R.id.btn_commit).getVisibility() == View.VISIBLE);
        detail.findViewById(R.id.btn_commit).performClick();
        Intent payIntent = waitForStarted();
        assertEquals(OrderPayActivity.class.getName(), payIntent.getComponent().getClassName());

        OrderPayActivity pay = start(OrderPayActivity.class, payIntent);
        waitUntil(() -> text(pay.getWindow().getDecorView(), R.id.txt_pay_all_available).contains("758.2"));
        assertEquals("¥1100", text(pay.getWindow().getDecorView(), R.id.total_amount));
        // The shortfall is 1100 - 758.2 = 341.8.
        assertEquals("¥341.8", text(pay.getWindow().getDecorView(), R.id.txt_need_to_pay));
        clickText(pay.findViewById(R.id.rgroup_recharge), "银行卡支付");
        pay.findViewById(R.id.btn_go_pay).performClick();
        waitUntil(() -> latestDialog() instanceof WarnDialog && latestDialog().isShowing());
        // The payable is the shortfall plus the fee: 341.8 × 1.003 = 342.8254, shown as 342.83.
        assertTrue(dialogText(latestDialog()).contains("实际应付金额：¥342.83"));
        clickText(latestDialog().getWindow().getDecorView(), "确定");
        Intent page = waitForStarted();
        assertEquals(PayWebActivity.class.getName(), page.getComponent().getClassName());

        // paid on the bank's page, then the page is closed
        String payOrderNo = page.getStringExtra("url").replaceAll("(?s).*name=\"payOrderNo\" value=\"(\\w+)\".*", "$1");
        // Must return true, which means the server knew this payment number.
        assertTrue(server.markPaid(payOrderNo));
        // A result code of 0 stands for the bank page being closed; the pay screen then shows its
        // tips dialog and checks the payment.
        shadowOf(pay).receiveResult(page, 0, null);
        idle();
        assertTrue(latestDialog() instanceof PayTipsDialog);
        waitRunning(pay::isFinishing);
        // Result code 100 is what the detail screen receives next, and it makes the detail screen
        // resubmit the order.
        assertEquals(100, shadowOf(pay).getResultCode());

        shadowOf(detail).receiveResult(payIntent, 100, null);
        waitUntil(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** When the usable money covers the order there is nothing to pay. */
    @Test
    public void nothingToPayWhenTheMoneyCovers() {
        // Fetches order 50003 straight from the service, blocking, and hands it to the pay screen
        // as the Purchase extra.
        Purchase order = new OrderService().getPurchaseDateById(50003).blockingFirst().getRecord();
        OrderPayActivity pay = start(OrderPayActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderPayActivity.class).putExtra("Purchase", order));
        waitUntil(() -> text(pay.getWindow().getDecorView(), R.id.txt_pay_all_available).contains("758.2"));
        // ¥258 is below the usable ¥758.2, so all of it comes from the account, ¥0 is left to pay,
        // the recharge choices are hidden, and the pay button is disabled.
        assertEquals("¥258", text(pay.getWindow().getDecorView(), R.id.total_amount));
        assertEquals("账户可用金额支付：¥258", text(pay.getWindow().getDecorView(), R.id.txt_pay_available));
        assertEquals("¥0", text(pay.getWindow().getDecorView(), R.id.txt_need_to_pay));
        assertEquals(View.GONE, pay.findViewById(R.id.ll_order_pay_recharge).getVisibility());
        assertFalse(pay.findViewById(R.id.btn_go_pay).isEnabled());
    }
}
