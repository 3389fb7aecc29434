/*
 * Robolectric tests of the shopping cart screen. The first test loads the promotion rules, adds
 * one box each of two frozen goods from the search list, opens the cart from the toolbar, and then
 * checks the total and the promotion discount as a quantity rises, a line is deleted and the cart
 * is cleared through a confirm dialog. It ends by checking that submitting an empty cart is
 * refused. The second test checks that the order-complete screen's go-home button finishes a cart
 * screen that was open and stopped, while cart and template screens opened afterwards stay open.
 * The cart is the ShopCarManager singleton, so it is emptied around every test.
 */
package com.belvinia.dinggoubao.app.store.shopcar;

import android.content.Intent;

import com.belvinia.dinggoubao.AppTestBase;
import com.belvinia.dinggoubao.R;
import com.belvinia.dinggoubao.app.store.home.shopcar.ShopCarActivity;
import com.belvinia.dinggoubao.app.store.home.shopcar.ShopCarCompleteActivity;
import com.belvinia.dinggoubao.app.store.order.template.AddTemplateOrderActivity;
import com.belvinia.dinggoubao.app.store.search.SearchGoodsActivity;
import com.belvinia.dinggoubao.bean.InsertPurchaseResp;
import com.belvinia.dinggoubao.manager.PromoRuleManager;
import com.belvinia.dinggoubao.manager.ShopCarManager;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class ShopCarTest extends AppTestBase {

    /**
     * The same method runs before and after each test, so lines left in the singleton cart never
     * reach another test.
     */
    @Before
    @After
    public void emptyCart() {
        ShopCarManager.instance.clear();
    }

    /** Behind the licence check, with the goods promotions the home screen fetched. */
    private void loggedInWithPromos() {
        storeLoggedInUser(STORE);
        // The array carries the rules out of the lambda. Waiting for it means the cart prices with
        // the promotions applied.
        List<?>[] rules = new List<?>[1];
        PromoRuleManager.getInstance().fetchPromoGoodsRules().subscribe(r -> rules[0] = r);
        waitUntil(() -> rules[0] != null);
    }

    @Test
    public void cartTakesGoodsFromAListChangesAndClearsThemAndWontSubmitEmpty() {
        loggedInWithPromos();
        SearchGoodsActivity search = start(SearchGoodsActivity.class);
        typeAndEnter(search.findViewById(R.id.search), "冷冻");
        waitUntil(() -> Rows.row(search.getWindow().getDecorView(), "冷冻牛排") != null);
        // 冷冻鸡腿 1 box (10 bags at 28.5), 冷冻牛排 1 box (8 packs at 65, 30 off per 300)
        Rows.tap(search.getWindow().getDecorView(), "冷冻鸡腿", R.id.img_goods_num_add);
        Rows.tap(search.getWindow().getDecorView(), "冷冻牛排", R.id.img_goods_num_add);
        // The row's number field counts boxes.
        assertEquals("1", Rows.textIn(search.getWindow().getDecorView(), "冷冻牛排", R.id.edt_goods_num));

        search.findViewById(R.id.img_toolbar_right).performClick();
        Intent open = nextStarted();
        assertEquals(ShopCarActivity.class.getName(), open.getComponent().getClassName());
        ShopCarActivity cart = start(ShopCarActivity.class, open);
        String screen = screenText(cart);
        // Worked case: chicken is 10 × 28.5 = 285 and steak is 8 × 65 = 520, so 805 before the
        // promotion. 520 holds one 300, giving 30 off, so the total is 775.
        assertTrue(screen, screen.contains("合计 ¥775.00") && screen.contains("促销优惠 ¥30.00"));

        // a second box of steaks: 16 packs, 1040, three times 30 off
        Rows.tap(cart.getWindow().getDecorView(), "冷冻牛排", R.id.img_goods_num_add);
        assertEquals("2", Rows.textIn(cart.getWindow().getDecorView(), "冷冻牛排", R.id.edt_goods_num));
        screen = screenText(cart);
        // The total is 285 + 1040 − 90 = 1235.
        assertTrue(screen, screen.contains("合计 ¥1235.00") && screen.contains("促销优惠 ¥90.00"));

        Rows.tap(cart.getWindow().getDecorView(), "冷冻鸡腿", R.id.img_goods_delete);
        screen = screenText(cart);
        // With the chicken gone, the total is 1040 − 90 = 950.
        assertTrue(screen, !screen.contains("冷冻鸡腿") && screen.contains("合计 ¥950.00"));

        // The toolbar's right text asks for confirmation in a dialog before clearing. The cart
        // empties only after 确定 is tapped.
        cart.findViewById(R.id.txt_toolbar_right).performClick();
        idle();
        clickText(latestDialog().getWindow().getDecorView(), "确定");
        screen = screenText(cart);
        assertTrue(screen, !screen.contains("冷冻牛排") && screen.contains("合计 ¥0.00"));

        // Submitting an empty cart shows a toast and starts no activity.
        cart.findViewById(R.id.txt_shop_car_submit).performClick();
        idle();
        assertEquals("购物车为空，请添加", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
    }

    @Test
    public void onlyTheCartAndTemplateScreensOpenWhenAnOrderIsDoneClose() {
        storeLoggedInUser(STORE);
        // The cart screen is created and taken to the stopped state, like a screen left behind in
        // the back stack during ordering.
        ActivityController<ShopCarActivity> underOrder = Robolectric.buildActivity(ShopCarActivity.class).setup();
        underOrder.pause().stop();
        InsertPurchaseResp<?> placed = new InsertPurchaseResp<>();
        placed.setBillID("1");
        placed.setBillNo("CG1");
        ShopCarCompleteActivity complete = start(ShopCarCompleteActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShopCarCompleteActivity.class).putExtra("InsertPurchaseResp", placed));
        complete.findViewById(R.id.txt_shop_car_gohome).performClick();
        idle();
        // Bringing the stopped screen back shows that the go-home tap has marked it finishing.
        underOrder.restart();
        assertTrue(underOrder.get().isFinishing());

        // Screens opened after the go-home tap are not closed, so the close applies only to those
        // open at that moment.
        assertFalse(start(ShopCarActivity.class).isFinishing());
        assertFalse(start(AddTemplateOrderActivity.class).isFinishing());
    }
}
