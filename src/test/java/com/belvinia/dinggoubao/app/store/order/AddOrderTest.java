/*
 * Tests the order confirmation screen between the cart and a placed order. Each test fills
 * ShopCarManager through Carts.fill with goods IDs and quantities. The confirm helper submits from
 * ShopCarActivity and starts AddOrderActivity with the intent that submit produced. Amounts,
 * discounts and gifts come from the promotions on the stub server, and placed orders are read back
 * through APIService to check what was stored. The cart singleton is cleared before and after
 * every test, so no lines pass from one test to the next.
 */
package com.belvinia.dinggoubao.app.store.order;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.belvinia.base.bean.goods.Goods;
import com.belvinia.base.http.BaseReq;
import com.belvinia.dinggoubao.AppTestBase;
import com.belvinia.dinggoubao.R;
import com.belvinia.dinggoubao.app.login.LoginActivity;
import com.belvinia.dinggoubao.app.store.home.shopcar.ShopCarActivity;
import com.belvinia.dinggoubao.app.store.home.shopcar.ShopCarCompleteActivity;
import com.belvinia.dinggoubao.app.store.order.add.AddOrderActivity;
import com.belvinia.dinggoubao.app.store.order.add.gift.GiftListActivity;
import com.belvinia.dinggoubao.app.store.order.detail.OrderDetailActivity;
import com.belvinia.dinggoubao.app.store.shopcar.Carts;
import com.belvinia.dinggoubao.app.store.shopcar.Rows;
import com.belvinia.dinggoubao.bean.PurchaseDate;
import com.belvinia.dinggoubao.bean.PurchaseDetail;
import com.belvinia.dinggoubao.bean.promo.GiftBean;
import com.belvinia.dinggoubao.bean.promo.GiftInfoBean;
import com.belvinia.dinggoubao.http.APIService;
import com.belvinia.dinggoubao.manager.ShopCarManager;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.pelvatix.supplychain.base.config.HttpConfig;

import java.util.Calendar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class AddOrderTest extends AppTestBase {

    @Before
    @After
    public void emptyCart() {
        ShopCarManager.instance.clear();
    }

    /** The cart screen's submit opens the order confirmation, priced with its promotions. */
    private AddOrderActivity confirm() {
        // The cart screen's submit only produces an intent; the confirmation is then started from
        // it by hand.
        ShopCarActivity cart = start(ShopCarActivity.class);
        cart.findViewById(R.id.txt_shop_car_submit).performClick();
        idle();
        Intent open = nextStarted();
        assertEquals(AddOrderActivity.class.getName(), open.getComponent().getClassName());
        AddOrderActivity order = start(AddOrderActivity.class, open);
        // Returning only after the amount line starts with its label lets callers assert on the
        // totals straight away.
        waitUntil(() -> text(order, R.id.txt_order_amount).startsWith("应付金额"));
        return order;
    }

    /** Whether the gifts on offer include the goods, priced (the gift prices arrive after the totals). */
    private static boolean giftPriced(AddOrderActivity order, String goodsID) {
        // Searches every offer's gifts for the goods ID and returns true at the first match that
        // already carries an original price. No offers or no match gives false.
        for (GiftInfoBean info : order.getGifts()) {
            for (GiftBean gift : info.getGifts()) {
                if (gift.getGoodsID().equals(goodsID) && gift.getOriginalPrice() != null) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void orderWithGiftDateAndRemarkIsPlacedAndShownDone() {
        storeLoggedInUser(STORE);
        // 1 box of chicken legs (10 bags at 28.5, gift tier 10: 2 colas), 5 bags of dumplings (special 15.8 for 18)
        Carts.fill(1001, 1, 1003, 5);
        AddOrderActivity order = confirm();
        // 375 less 11 off the dumplings, then 10 off the order (364 reaches 300)
        assertEquals("应付金额：¥354.00", text(order, R.id.txt_order_amount));
        // Ten bags of legs at 28.5 make 285 and five dumplings at 18 make 90, so 375; the special
        // saves 5 × 2.20 = 11.
        assertEquals("品项优惠：¥11.00 / 订单优惠：¥10.00", text(order, R.id.txt_discount_detail));
        assertEquals("可乐x2", text(order, R.id.txt_gift));

        // The execute date is set two days ahead of today.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 2);
        order.findViewById(R.id.txt_execute_date).performClick();
        idle();
        DatePickerDialog picker = (DatePickerDialog) latestDialog();
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The screen shows the date as year.month.day, while the stored bill keeps it as yyyyMMdd,
        // checked at the end.
        String shown = String.format("%1$tY.%1$tm.%1$td", day);
        assertEquals(shown, text(order, R.id.txt_execute_date));
        // the date reloads the prices (and so the gifts): the gift is chosen once they are in
        Dialog repricing = latestDialog();
        // The dialog shown after the date must be a new one, not the picker, and the test waits
        // until it has gone.
        assertNotSame(picker, repricing);
        waitUntil(() -> !repricing.isShowing());

        waitUntil(() -> giftPriced(order, "1010"));
        order.findViewById(R.id.ll_gift).performClick();
        idle();
        GiftListActivity gifts = start(GiftListActivity.class, nextStarted());
        assertEquals("¥52", Rows.textIn(gifts.getWindow().getDecorView(), "可乐", R.id.txt_originalPrice));
        // One tap on minus takes the colas from the two the tier gives down to one, which the
        // order line then shows.
        Rows.tap(gifts.getWindow().getDecorView(), "可乐", R.id.img_goods_num_sub);
        gifts.findViewById(R.id.img_toolbar_left).performClick();
        idle();
        assertEquals("可乐x1", text(order, R.id.txt_gift));
        type((EditText) order.findViewById(R.id.edt_order_remark), "早上送");

        order.findViewById(R.id.txt_add_order_submit).performClick();
        Intent done = waitForStarted();
        assertEquals(ShopCarCompleteActivity.class.getName(), done.getComponent().getClassName());
        ShopCarCompleteActivity complete = start(ShopCarCompleteActivity.class, done);
        String no = text(complete, R.id.txt_shop_car_complete_no);
        // The number shown must be the label followed by an ID that starts with CG and has no
        // spaces.
        assertTrue(no, no.matches("订单号 CG\\S+"));

        complete.findViewById(R.id.txt_shop_car_goaudit).performClick();
        idle();
        Intent detail = nextStarted();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        // After the completion screen's link to the detail, the cart holds no lines.
        assertEquals(0, ShopCarManager.instance.size());

        // The detail intent's billID extra is used to read the stored bill, with isOrder set to 1.
        PurchaseDate bill = APIService.createService().queryPurchaseBillDetail(BaseReq.newBuilder()
                .put("billID", detail.getLongExtra("billID", 0)).put("isOrder", 1).create()).blockingFirst().getData();
        assertEquals("订单号 " + bill.getRecord().getBillNo(), no);
        assertEquals("早上送", bill.getRecord().getBillRemark());
        assertEquals(String.format("%1$tY%1$tm%1$td", day), bill.getRecord().getBillExecuteDate());
        // Only lines whose isGift is "1" are counted, so the sum is the total gift quantity,
        // expected to be the single cola left.
        double colas = 0;
        for (PurchaseDetail line : bill.getRecords()) {
            colas += "1".equals(line.getIsGift()) ? line.getTransNum() : 0;
        }
        assertEquals(1, colas, 0);
        // The stored total must match the 354 shown, within 0.001.
        assertEquals(354, bill.getRecord().getTotalPrice(), 0.001);
    }

    @Test
    public void discountTierAndOrderPromoFollowTheQuantityOnTheConfirmScreen() {
        storeLoggedInUser(STORE);
        // peanut oil in boxes of 4 barrels at 89: 2 barrels 90%, 5 barrels 85%
        Carts.fill(1005, 1);
        AddOrderActivity order = confirm();
        // One box is 4 barrels at 89, so 356; the 90% tier saves 35.60, and 320.40 less 10 gives
        // 310.40.
        assertEquals("应付金额：¥310.40", text(order, R.id.txt_order_amount));
        assertEquals("品项优惠：¥35.60 / 订单优惠：¥10.00", text(order, R.id.txt_discount_detail));

        View lines = order.getWindow().getDecorView();
        // The plus tap adds one whole box, since the quantity field counts boxes.
        Rows.tap(lines, "花生油", R.id.img_goods_num_add);
        assertEquals("2", Rows.textIn(lines, "花生油", R.id.edt_goods_num));
        // Two boxes are 8 barrels, so 712; the 85% tier saves 106.80, and 605.20 less 10 gives
        // 595.20.
        assertEquals("应付金额：¥595.20", text(order, R.id.txt_order_amount));
        assertEquals("品项优惠：¥106.80 / 订单优惠：¥10.00", text(order, R.id.txt_discount_detail));

        Rows.tap(lines, "花生油", R.id.img_goods_delete);
        assertEquals("客官~订单唯一品项不允许删除！！！", ShadowToast.getTextOfLatestToast());
        // The cart counts barrels: the two boxes stay as 8 after the refused delete.
        assertEquals(8, ShopCarManager.instance.getDetail(1005L).getTransNum(), 0);
    }

    @Test
    public void giftsArePricedByGoodsWhenOneIsMissingFromThePriceList() throws Exception {
        // the chicken-leg gift tiers offer a voucher the price list lacks before the cola
        serverWith(data -> {
            for (JsonNode promo : data.get("goodsPromos")) {
                // Only promotion 804 is changed. Its conditionsRule is JSON held in a string,
                // rewritten so both tiers, 5 and 10, offer a voucher with no target code ahead of
                // the cola.
                if (promo.get("id").asInt() == 804) {
                    String targets = "[{\"targetID\":1099,\"targetName\":\"礼品券\",\"targetNum\":1},"
                            + "{\"targetID\":1010,\"targetName\":\"可乐\",\"targetCode\":\"G1010\",\"targetNum\":1}]";
                    ((ObjectNode) promo).put("conditionsRule", "[{\"sourceNum\":5,\"targetNum\":1,\"target\":" + targets
                            + "},{\"sourceNum\":10,\"targetNum\":2,\"target\":" + targets + "}]");
                }
            }
        });
        storeLoggedInUser(STORE);
        Carts.fill(1001, 1);
        AddOrderActivity order = confirm();
        waitUntil(() -> giftPriced(order, "1010"));
        order.findViewById(R.id.ll_gift).performClick();
        idle();
        GiftListActivity gifts = start(GiftListActivity.class, nextStarted());
        // The cola keeps its 52 and the voucher shows ¥0, so one missing price leaves the other
        // gift's price intact.
        assertEquals("¥52", Rows.textIn(gifts.getWindow().getDecorView(), "可乐", R.id.txt_originalPrice));
        assertEquals("¥0", Rows.textIn(gifts.getWindow().getDecorView(), "礼品券", R.id.txt_originalPrice));
    }

    @Test
    public void goodsNoLongerOrderableAreNamedAndTheOrderIsNotPlaced() {
        storeLoggedInUser(STORE);
        Carts.fill(1003, 2);
        // A goods built here with ID 1099 and quantity 2 goes into the cart beside the dumplings,
        // and the order is expected to be refused for it.
        Goods withdrawn = new Goods();
        withdrawn.setGoodsID(1099L);
        withdrawn.setGoodsCode("G1099");
        withdrawn.setGoodsName("旧款餐盒");
        withdrawn.setStandardUnit("条");
        ShopCarManager.instance.addGoods(withdrawn);
        ShopCarManager.instance.updateGoodsNum(1099L, 2);
        AddOrderActivity order = confirm();

        order.findViewById(R.id.txt_add_order_submit).performClick();
        // The error dialog must name the withdrawn goods; after it is dismissed no screen is
        // started and both cart lines remain.
        waitUntil(() -> dialogText(latestDialog()).contains("不可订货"));
        assertTrue(dialogText(latestDialog()), dialogText(latestDialog()).contains("旧款餐盒"));
        clickText(latestDialog().getWindow().getDecorView(), "我知道了");
        assertNull(nextStarted());
        assertEquals(2, ShopCarManager.instance.size());
    }

    @Test
    public void anExpiredSessionOnTheConfirmScreenLeadsToLogin() {
        storeLoggedInUser(STORE);
        Carts.fill(1003, 2);
        // the server forgets the session
        server.stop();
        // A fresh stub server knows no session, and pointing HttpConfig at it makes the app's next
        // calls go there.
        server = StubServer.start();
        HttpConfig.setHost(server.baseUrl());

        ShopCarActivity cart = start(ShopCarActivity.class);
        cart.findViewById(R.id.txt_shop_car_submit).performClick();
        idle();
        // The screen is started directly, not through confirm, which waits for the amount label.
        // Here a session dialog is expected instead, and its button leads to LoginActivity.
        start(AddOrderActivity.class, nextStarted());
        waitUntil(() -> latestDialog() != null && dialogText(latestDialog()).contains("当前登录信息失效，请重新登录"));
        clickText(latestDialog().getWindow().getDecorView(), "我知道了");
        Intent next = waitForStarted();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
