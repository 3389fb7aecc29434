/*
 * Tests the template order screen. Each template lists goods with their prices, and the goods'
 * plus buttons put them into the shared ShopCarManager cart. The tests also cover the cart screen
 * that the toolbar opens and what happens when the screen comes back from the background. Rows are
 * found and tapped by goods name through Rows, and the cart is inspected through Carts and
 * ShopCarManager.
 */
package com.belvinia.dinggoubao.app.store.order;

import android.content.Intent;
import android.view.View;

import com.belvinia.dinggoubao.AppTestBase;
import com.belvinia.dinggoubao.R;
import com.belvinia.dinggoubao.app.store.home.shopcar.ShopCarActivity;
import com.belvinia.dinggoubao.app.store.order.template.AddTemplateOrderActivity;
import com.belvinia.dinggoubao.app.store.shopcar.Carts;
import com.belvinia.dinggoubao.app.store.shopcar.Rows;
import com.belvinia.dinggoubao.manager.ShopCarManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A 2000 dp tall screen lays out more rows at once, so the rows looked up by name are present
 * without scrolling.
 */
@Config(qualifiers = "h2000dp")
public class TemplateOrderTest extends AppTestBase {

    /**
     * Runs both before and after each test, because the cart instance outlives a single test.
     */
    @Before
    @After
    public void emptyCart() {
        ShopCarManager.instance.clear();
    }

    @Test
    public void templateGoodsWithPricesGoIntoTheCart() {
        storeLoggedInUser(STORE);
        AddTemplateOrderActivity templates = start(AddTemplateOrderActivity.class);
        View screen = templates.getWindow().getDecorView();
        waitUntil(() -> Rows.row(screen, "速冻水饺") != null);
        assertTrue(screenText(templates), screenText(templates).contains("日常补货") && screenText(templates).contains("周末备货"));
        // The price is shown per bag, with the unit after the amount.
        assertEquals("¥18/袋", Rows.textIn(screen, "速冻水饺", R.id.txt_goods_price));

        // chicken legs are ordered in boxes of 10 bags
        Rows.tap(screen, "冷冻鸡腿", R.id.img_add);
        Rows.tap(screen, "冷冻鸡腿", R.id.img_add);
        // The row counts boxes while the cart counts bags: 2 boxes become 20 bags under goods id
        // 1001.
        assertEquals("2", Rows.textIn(screen, "冷冻鸡腿", R.id.et_goodsNum));
        assertEquals(20, ShopCarManager.instance.getDetail(1001L).getTransNum(), 0);

        // Switching to the second template must keep what the first one added.
        Rows.tap(screen, "周末备货", R.id.ll_content);
        waitUntil(() -> Rows.row(screen, "可乐") != null);
        Rows.tap(screen, "可乐", R.id.img_add);
        // Chicken legs and cola, one entry each, whatever their counts.
        assertEquals(2, ShopCarManager.instance.size());

        templates.findViewById(R.id.img_toolbar_right).performClick();
        Intent open = nextStarted();
        assertEquals(ShopCarActivity.class.getName(), open.getComponent().getClassName());
        // Started by hand from the recorded intent, the cart shows the count in boxes again, and
        // its total covers both goods.
        ShopCarActivity cart = start(ShopCarActivity.class, open);
        assertEquals("2", Rows.textIn(cart.getWindow().getDecorView(), "冷冻鸡腿", R.id.edt_goods_num));
        assertTrue(screenText(cart), screenText(cart).contains("合计 ¥622.00"));
    }

    @Test
    public void goodsTheCartGotFromAnotherListAreNotTakenAgain() {
        storeLoggedInUser(STORE);
        // Puts 3 of goods 1003, the dumplings, into the cart before the template screen opens.
        Carts.fill(1003, 3);
        AddTemplateOrderActivity templates = start(AddTemplateOrderActivity.class);
        View screen = templates.getWindow().getDecorView();
        waitUntil(() -> Rows.row(screen, "速冻水饺") != null);
        Rows.tap(screen, "速冻水饺", R.id.img_add);
        assertEquals("该品项已经加入到购物车了", ShadowToast.getTextOfLatestToast());
        // The refused tap leaves the existing count at 3.
        assertEquals(3, ShopCarManager.instance.getDetail(1003L).getTransNum(), 0);
    }

    @Test
    public void comingBackToTheTemplatesKeepsEachGoodsCount() {
        storeLoggedInUser(STORE);
        ActivityController<AddTemplateOrderActivity> controller = Robolectric.buildActivity(AddTemplateOrderActivity.class).setup();
        View screen = controller.get().getWindow().getDecorView();
        waitUntil(() -> Rows.row(screen, "速冻水饺") != null);
        Rows.tap(screen, "周末备货", R.id.ll_content);
        waitUntil(() -> Rows.row(screen, "可乐") != null);
        // The counts come out as 2 chicken legs, 1 each of dumplings, tissues and steak, and 3
        // colas.
        for (String goods : new String[]{"冷冻鸡腿", "冷冻鸡腿", "速冻水饺", "抽纸", "冷冻牛排", "可乐", "可乐", "可乐"}) {
            Rows.tap(screen, goods, R.id.img_add);
        }
        // A snapshot of the cart taken before the screen goes to the background.
        List<String> cart = Carts.contents();
        // the rows are bound again on return, some of them to other goods than before
        controller.pause().stop().restart().resume();
        idle();
        // Rebinding the rows must not change the cart, and the chicken-leg row must still show 2.
        assertEquals(cart, Carts.contents());
        assertEquals("2", Rows.textIn(screen, "冷冻鸡腿", R.id.et_goodsNum));
    }
}
