/*
 * Tests recharging the account. An amount is typed, a payment way is picked, and the fee the
 * server quotes is confirmed before a QR dialog, a bank page or an external app intent appears.
 * The server is told that a payment was made, or a page is closed unpaid, and the tests check how
 * the screen reacts: it checks the payment state, then either finishes or reports the payment
 * unpaid. Waits that rely on polling use waitRunning so that the main thread's clock advances.
 */
package com.belvinia.dinggoubao.app.store.pay;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.belvinia.base.dialog.TipDialog;
import com.belvinia.base.dialog.WarnDialog;
import com.belvinia.dinggoubao.R;
import com.belvinia.dinggoubao.app.store.home.HomeActivity;
import com.belvinia.dinggoubao.app.store.pay.recharge.RechargeActivity;
import com.belvinia.dinggoubao.dialog.PayTipsDialog;
import com.belvinia.dinggoubao.dialog.QRPayDialog;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RechargeTest extends PayTestBase {

    @Before
    public void loggedIn() {
        // Every test here needs a logged-in store.
        storeLoggedInUser(STORE);
    }

    /** Types the amount, picks the way and confirms the fee the server quoted. */
    private static void pay(RechargeActivity recharge, String amount, String way, String payable) {
        ((EditText) recharge.findViewById(R.id.edt_money)).setText(amount);
        clickText(recharge.findViewById(R.id.rgroup_recharge), way);
        recharge.findViewById(R.id.btn_go_pay).performClick();
        // The quote comes back from the server, so the confirm dialog is awaited instead of read
        // right away.
        waitUntil(() -> latestDialog() instanceof WarnDialog && latestDialog().isShowing());
        Dialog confirm = latestDialog();
        assertTrue(dialogText(confirm), dialogText(confirm).contains("实际应付金额：¥" + payable));
        clickText(confirm.getWindow().getDecorView(), "确定");
    }

    /** A WeChat QR recharge that the channel reports paid raises the balance on the "my" tab. */
    @Test
    public void paidWeChatRechargeRaisesTheBalance() {
        HomeActivity home = homeOnTab("我的");
        // The starting balance is awaited, so the rise checked at the end is measured against a
        // loaded value.
        waitUntil(() -> "458.20".equals(text(home.getWindow().getDecorView(), R.id.txt_home_my_account_balance)));
        home.findViewById(R.id.txt_home_my_pay).performClick();
        idle();
        RechargeActivity recharge = start(RechargeActivity.class, nextStarted());

        // ¥100 by QR costs ¥100.6, which is 0.6 % on top.
        pay(recharge, "100", "微信支付(扫码)", "100.6");
        waitUntil(() -> latestDialog() instanceof QRPayDialog && latestDialog().isShowing());
        Dialog qr = latestDialog();
        assertEquals("¥100.60", text(qr.getWindow().getDecorView(), R.id.txt_money));
        assertEquals("请使用微信扫描二维码付款", text(qr.getWindow().getDecorView(), R.id.txt_tips));

        // The payment number is read from the QR dialog; marking it paid lets the screen's polling
        // find it paid, so the screen finishes.
        assertTrue(server.markPaid(text(qr.getWindow().getDecorView(), R.id.txt_pay_no)));
        waitRunning(recharge::isFinishing);
        // Only the amount is credited, not the fee: 458.20 + 100 = 558.20.
        waitUntil(() -> "558.20".equals(text(home.getWindow().getDecorView(), R.id.txt_home_my_account_balance)));
    }

    /** The amount must be above 0 and at most 50000; a lone point reads as 0. */
    @Test
    public void amountsOutsideTheLimitsAreRefused() {
        RechargeActivity recharge = start(RechargeActivity.class);
        EditText money = recharge.findViewById(R.id.edt_money);
        money.setText("0");
        recharge.findViewById(R.id.btn_go_pay).performClick();
        idle();
        assertEquals("充值金额必须大于0.00", ShadowToast.getTextOfLatestToast());
        // Just one cent above the 50000 limit.
        money.setText("50000.01");
        recharge.findViewById(R.id.btn_go_pay).performClick();
        idle();
        assertEquals("充值金额不能大于50000", ShadowToast.getTextOfLatestToast());
        money.setText(".");
        recharge.findViewById(R.id.btn_go_pay).performClick();
        idle();
        assertEquals("充值金额必须大于0.00", ShadowToast.getTextOfLatestToast());
        // None of the refused amounts reached the confirm dialog.
        assertFalse(latestDialog() instanceof WarnDialog);

        // Exactly 50000 is accepted, and its bank-card payable is 50000 × 1.003 = 50150.
        pay(recharge, "50000", "银行卡支付", "50150");
    }

    /** Leaving the bank page unpaid: the state check says so and the screen stays. */
    @Test
    public void unpaidBankPaymentIsReportedUnpaid() {
        RechargeActivity recharge = start(RechargeActivity.class);
        pay(recharge, "200", "银行卡支付", "200.6");
        Intent page = waitForStarted();
        assertEquals(PayWebActivity.class.getName(), page.getComponent().getClassName());
        // The bank page is passed as an HTML form in the url extra rather than as a link.
        assertTrue(page.getStringExtra("url").contains("<form name=\"bankSubmit\""));
        PayWebActivity web = start(PayWebActivity.class, page);
        clickText(web.getWindow().getDecorView(), "关闭");
        assertTrue(web.isFinishing());
        // The web screen's own result code is passed back, as the system would do when it closes.
        shadowOf(recharge).receiveResult(page, shadowOf(web).getResultCode(), null);
        idle();

        Dialog tips = latestDialog();
        assertTrue(tips instanceof PayTipsDialog && tips.isShowing());
        assertEquals("¥200.60", text(tips.getWindow().getDecorView(), R.id.txt_money));
        // Tapping this button makes the screen check the payment state, which reports the payment
        // unpaid because it was never marked paid.
        clickText(tips.getWindow().getDecorView(), "已完成支付");
        waitUntil(() -> latestDialog() instanceof TipDialog);
        assertTrue(dialogText(latestDialog()), dialogText(latestDialog()).matches("订单\\(ZF\\w+\\)未支付.*"));
        // An unpaid payment leaves the recharge screen open.
        assertFalse(recharge.isFinishing());
    }

    /** Back from the Alipay app, the state check finds the payment paid and the screen closes. */
    @Test
    public void paidAlipayPaymentIsFoundOnReturn() {
        ActivityController<RechargeActivity> controller = Robolectric.buildActivity(RechargeActivity.class).setup();
        RechargeActivity recharge = controller.get();
        pay(recharge, "50", "支付宝支付", "50.3");
        Intent alipay = waitForStarted();
        String uri = alipay.getDataString();
        assertTrue(uri, uri.startsWith("alipays://platformapi/startapp?saId=10000007&qrcode="));
        // The payment number sits between the last slash and "?_s=" in the app link.
        String payOrderNo = uri.substring(uri.lastIndexOf('/') + 1, uri.indexOf("?_s="));
        // The screen is stopped while the payment happens elsewhere, and it checks the payment
        // state only when it is resumed.
        controller.pause().stop();
        assertTrue(server.markPaid(payOrderNo));
        controller.restart().resume();
        idle();

        assertTrue(latestDialog() instanceof PayTipsDialog);
        // The state check on return finds the payment paid, shows the tips dialog and closes the
        // screen.
        waitRunning(recharge::isFinishing);
    }
}
