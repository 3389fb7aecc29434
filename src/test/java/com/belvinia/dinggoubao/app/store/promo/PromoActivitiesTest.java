/*
 * Robolectric tests, run on a tall screen, that go from the store home into the goods promo list
 * and then the order promo screen, checking each screen's whole text. They then check the prices
 * PromoRuleManager sets on a goods for given quantities. The price checks share two helpers: goods
 * builds a goods whose original and tax prices are equal, and price applies the rule to it and
 * reads back the tax price the rule left on that same object.
 */
package com.belvinia.dinggoubao.app.store.promo;

import android.view.View;

import com.belvinia.base.bean.goods.Goods;
import com.belvinia.base.bean.goods.GoodsPromoRule;
import com.belvinia.dinggoubao.R;
import com.belvinia.dinggoubao.app.store.home.HomeTestBase;
import com.belvinia.dinggoubao.app.store.promo.goods.PromoGoodsActivity;
import com.belvinia.dinggoubao.app.store.promo.order.PromoOrderActivity;
import com.belvinia.dinggoubao.manager.PromoRuleManager;

import org.junit.Test;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@Config(qualifiers = "w400dp-h2400dp")
public class PromoActivitiesTest extends HomeTestBase {

    /** The goods promos ("更多" in the promo zone) and the order promo (header link). */
    @Test
    public void showsTheGoodsPromosAndTheOrderPromo() {
        View dashboard = dashboard(storeHome());
        clickText(dashboard, "更多");
        PromoGoodsActivity goods = follow(PromoGoodsActivity.class);
        // The list fills in after the screen opens, so the test waits for the last promo goods
        // before comparing the full text.
        waitUntil(() -> screenText(goods).contains("冷冻鸡腿"));
        assertEquals("促销商品 | 速冻水饺 | 1kg/袋 猪肉白菜馅 | 单位：袋 | 品项特价 | ¥18.00/袋"
                + " | 花生油 | 5L/桶 | 单位：箱 | 1箱≈4.00桶 | 品项打折 | ¥89.00/桶"
                + " | 冷冻牛排 | 200g/片×10片 | 单位：箱 | 1箱≈8.00包 | 品项满减 | ¥65.00/包"
                + " | 冷冻鸡腿 | 1kg/袋 | 单位：箱 | 1箱≈10.00袋 | 品项满赠 | ¥28.50/袋", screenText(goods));

        // The order promo link sits on the same dashboard view taken at the start, so it is tapped
        // there rather than on the goods screen.
        tap(dashboard.findViewById(R.id.txt_home_main_promo));
        PromoOrderActivity order = follow(PromoOrderActivity.class);
        waitUntil(() -> screenText(order).contains("满减"));
        assertEquals("促销活动 | 订单满减 | 年终订货满减 | 满300减10;满800减40 | 活动时间：2026.01.01 00:00--2099.12.31 23:59",
                screenText(order));
    }

    /**
     * Goods promo prices by quantity, with the rules the store was sent: discount tiers (2 -> 90%,
     * 5 -> 85%), money-off per full 300 (repeated), gifts (price kept), none below the first tier.
     */
    @Test
    public void goodsPromoPricesFollowTheQuantity() {
        dashboard(storeHome());
        PromoRuleManager rules = PromoRuleManager.getInstance();
        // The first discount tier applies at quantity 2: 89 × 0.90 = 80.1. At quantity 5 the
        // second tier gives 89 × 0.85 = 75.65.
        assertEquals(80.1, price(rules, 1005L, 89, 2), 1e-9);
        assertEquals(75.65, price(rules, 1005L, 89, 5), 1e-9);
        assertEquals(59, price(rules, 1002L, 65, 10), 1e-9); // 650 -> 2 x 30 off
        // The same 60 off is read back as the rule's amount, so the money-off is kept as a total
        // and also spread over the units.
        assertEquals(60, rules.applyPromoRule(goods(1002L, 65), 10).getConditRule().getAmount(), 1e-9);
        // A gift rule leaves the price untouched, so 5 units still cost 28.5 each.
        assertEquals(28.5, price(rules, 1001L, 28.5, 5), 1e-9);
        GoodsPromoRule none = rules.applyPromoRule(goods(1005L, 89), 1);
        // Quantity 1 is below the first discount tier of 2, so the rule comes back with no
        // condition rule.
        assertNull(none.getConditRule());
    }

    /**
     * This only works because applyPromoRule writes the new price into the goods passed in; the
     * returned rule is ignored here.
     */
    private static double price(PromoRuleManager rules, long goodsID, double price, double quantity) {
        Goods goods = goods(goodsID, price);
        rules.applyPromoRule(goods, quantity);
        return goods.getTaxPrice();
    }

    private static Goods goods(long goodsID, double price) {
        Goods goods = new Goods();
        goods.setGoodsID(goodsID);
        goods.setOriginalPrice(price);
        goods.setTaxPrice(price);
        return goods;
    }
}
