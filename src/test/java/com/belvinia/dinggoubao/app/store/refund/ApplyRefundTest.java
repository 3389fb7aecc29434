/*
 * Robolectric tests of a store applying for a refund on a received bill. The main test carries a
 * bill through order, shipping on the distribution side and receiving short. It then picks the
 * bill, raises quantities per goods row with the plus button or by typing, and submits, reaching
 * the success screen and the new refund's detail. The other tests check three things: typed
 * quantities survive the screen pausing, an empty submit starts nothing, and a quantity above what
 * was received is refused by a dialog. The three helpers build the detail intent, find the i-th
 * laid-out row and type into that row's quantity field.
 */
package com.belvinia.dinggoubao.app.store.refund;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.belvinia.dinggoubao.R;
import com.belvinia.dinggoubao.app.distribution.StoreSideTestBase;
import com.belvinia.dinggoubao.app.store.home.HomeActivity;
import com.belvinia.dinggoubao.app.store.refund.add.AddDeliveryActivity;
import com.belvinia.dinggoubao.app.store.refund.add.AddDeliveryDetailActivity;
import com.belvinia.dinggoubao.app.store.refund.details.RefundOrderDetailsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** A refund applied for on a received bill, and the quantities it rests on. */
public class ApplyRefundTest extends StoreSideTestBase {

    /**
     * The bill is passed under the "billID" extra; the tests use bill ids held in their stored
     * data.
     */
    private static Intent detailOf(long billID) {
        return new Intent(RuntimeEnvironment.getApplication(), AddDeliveryDetailActivity.class).putExtra("billID", billID);
    }

    /**
     * getChildAt gives null until the row is laid out, which is why the tests wait for a row to be
     * non-null before touching it.
     */
    private static View row(AddDeliveryDetailActivity form, int i) {
        return ((RecyclerView) form.findViewById(R.id.list_view)).getChildAt(i);
    }

    private static void typeQuantity(View row, String qty) {
        type(row.findViewById(R.id.et_goodsNum), qty);
    }

    /** 东北大米 3袋 and 生抽酱油 12瓶 ordered, shipped and received today, two bottles short. */
    @Test
    public void receivedBillIsPickedQuantitiesEnteredAndTheRefundOpened() {
        storeLoggedInUser(STORE);
        // The order holds goods 1004 (3 units) and 1006 (12 units). Shipping happens on the
        // distribution side, and receiving on the store side with 2 of 1006 short.
        long bill = submittedOrder(1004, 3, 1006, 12);
        switchTo(DISTRIBUTION);
        shipped(bill);
        switchTo(STORE);
        receivedShort(bill, 1006, 2);

        AddDeliveryActivity bills = start(AddDeliveryActivity.class, tapHomeTile(R.id.txt_home_my_apply_return));
        RecyclerView list = bills.findViewById(R.id.refresh_list_view);
        waitUntil(() -> list.getChildCount() == 1 && texts(list.getChildAt(0)).contains("已收货"));
        String shown = String.join(" | ", texts(list.getChildAt(0)));
        // ¥263 is the received value: 3 × 56.00 + 10 × 9.50 = 168 + 95.
        assertTrue(shown, shown.matches("CG\\d{12} \\| 已收货 \\| \\d{4}\\.\\d{2}\\.\\d{2} \\d{2}:\\d{2}:\\d{2} 创建 \\| 金额：¥263"));
        list.getChildAt(0).performClick();
        AddDeliveryDetailActivity form = start(AddDeliveryDetailActivity.class, waitForStarted());
        waitUntil(() -> row(form, 1) != null);
        assertTrue(screenText(form), screenText(form).contains("已收货 | 订单号 | CG"));
        assertTrue(screenText(form), screenText(form).contains("验货金额：¥263 | 备注 | 共 0 种商品"));
        assertEquals("[东北大米, 10kg/袋, ¥56.00/袋, 验货：3袋]", texts(row(form, 0)).toString());
        // 10 bottles were received: 12 were shipped and 2 were short.
        assertEquals("[生抽酱油, 500ml/瓶, ¥9.50/瓶, 验货：10瓶]", texts(row(form, 1)).toString());

        // Each tap on the plus button adds one, so the rice row reaches 2 bags. The soy sauce row
        // gets one tap, and then its 1 is replaced by typing 1.5.
        row(form, 0).findViewById(R.id.img_add).performClick();
        row(form, 0).findViewById(R.id.img_add).performClick();
        row(form, 1).findViewById(R.id.img_add).performClick();
        typeQuantity(row(form, 1), "1.5");
        ((EditText) form.findViewById(R.id.bill_remark)).setText("包装破损");
        // 2 × 56.00 + 1.5 × 9.50 = 112.00 + 14.25 = 126.25.
        assertEquals("共 2 种商品 合计：¥126.25", text(form, R.id.goods_total));
        clickText(form.getWindow().getDecorView(), "提交");

        RefundSuccessActivity success = start(RefundSuccessActivity.class, waitForStarted());
        String refundNo = text(success, R.id.bill_no);
        assertTrue(refundNo, refundNo.matches("TH\\d{12}"));
        clickText(success.getWindow().getDecorView(), "查看退货单");
        RefundOrderDetailsActivity refund = start(RefundOrderDetailsActivity.class, waitForStarted());
        waitUntil(() -> text(refund, R.id.goods_total).contains("合计"));
        shown = screenText(refund);
        // The new refund is saved as a draft (未提交) linked back to the CG order it came from.
        assertTrue(shown, shown.contains("未提交 | 退货单号 | " + refundNo + " | 关联单号 | 关联：CG"));
        assertTrue(shown, shown.matches(".* \\| 创建时间 \\| \\d{4}\\.\\d{2}\\.\\d{2} \\d{2}:\\d{2} 创建 \\| .*"));
        assertTrue(shown, shown.contains("备注 | 包装破损 | 共 2 种商品 合计：¥126.25"));
        assertTrue(shown, shown.contains("东北大米 | 10kg/袋 | ¥56.00/袋 | 数量： | 退货：2袋 | 金额：¥112.00"));
        assertTrue(shown, shown.contains("生抽酱油 | 500ml/瓶 | ¥9.50/瓶 | 数量： | 退货：1.5瓶 | 金额：¥14.25"));
        // A draft ends with its delete, edit and submit actions.
        assertTrue(shown, shown.endsWith("删除 | 编辑 | 提交"));
    }

    /** Quantities typed stay when the screen comes back; nothing typed sends nothing. */
    @Test
    public void typedQuantitiesOutliveAPauseAndAnEmptyRefundIsNotSent() {
        storeLoggedInUser(STORE);
        // A controller is kept rather than a started activity, so the test can drive the lifecycle
        // itself later.
        ActivityController<AddDeliveryDetailActivity> screen = Robolectric.buildActivity(AddDeliveryDetailActivity.class, detailOf(50001)).setup();
        AddDeliveryDetailActivity form = screen.get();
        waitUntil(() -> row(form, 2) != null);
        // Submitting with no quantity entered only shows a toast; no screen is started.
        clickText(form.getWindow().getDecorView(), "提交");
        assertEquals("请选择退货品项并填写数量~！", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());

        row(form, 0).findViewById(R.id.img_add).performClick();
        typeQuantity(row(form, 0), "3");
        // 3 of 冷冻鸡腿 at 28.50
        assertEquals("共 1 种商品 合计：¥85.50", text(form, R.id.goods_total));
        // The screen is paused, stopped, restarted and resumed. The 1.5 second wait gives any
        // reload started on resume time to replace the typed value before it is checked.
        screen.pause().stop().restart().resume();
        long settled = System.currentTimeMillis() + 1500;
        waitUntil(() -> System.currentTimeMillis() > settled);
        assertEquals("3", ((EditText) row(form, 0).findViewById(R.id.et_goodsNum)).getText().toString());
        assertEquals("共 1 种商品 合计：¥85.50", text(form, R.id.goods_total));
    }

    /** At most what was received and not yet returned: 速冻水饺 10 of the 12 delivered were received. */
    @Test
    public void moreThanWasReceivedIsRefused() {
        storeLoggedInUser(STORE);
        AddDeliveryDetailActivity form = start(AddDeliveryDetailActivity.class, detailOf(50002));
        waitUntil(() -> row(form, 2) != null);
        // The limit is the received 10 bags, not the 12 delivered.
        assertEquals("验货：10袋", text(row(form, 2), R.id.item_inspection_num));
        row(form, 2).findViewById(R.id.img_add).performClick();
        typeQuantity(row(form, 2), "11");
        clickText(form.getWindow().getDecorView(), "提交");
        // 11 is over the limit, so a dialog names the returnable quantity and nothing is started.
        waitUntil(() -> latestDialog() != null && dialogText(latestDialog()).contains("速冻水饺可退数量为10"));
        assertNull(nextStarted());

        clickText(latestDialog().getWindow().getDecorView(), "我知道了");
        // Exactly the received quantity is accepted and leads to the success screen.
        typeQuantity(row(form, 2), "10");
        clickText(form.getWindow().getDecorView(), "提交");
        RefundSuccessActivity success = start(RefundSuccessActivity.class, waitForStarted());
        clickText(success.getWindow().getDecorView(), "返回首页");
        // Going back home starts the home screen and finishes the success screen.
        assertEquals(HomeActivity.class.getName(), waitForStarted().getComponent().getClassName());
        assertTrue(success.isFinishing());
    }
}
