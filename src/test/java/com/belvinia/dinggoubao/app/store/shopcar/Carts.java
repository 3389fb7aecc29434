/*
 * Test helper that fills the ShopCarManager singleton cart the way the app does. It looks up the
 * given goods IDs through GoodsService for the shop in UserConfig, waits for the reply, then adds
 * each goods found and sets its quantity. Because fill reads the shop from UserConfig, a user must
 * be logged in before it is called. contents reads the cart back as "name quantity" lines.
 */
package com.belvinia.dinggoubao.app.store.shopcar;

import com.belvinia.base.bean.goods.Goods;
import com.belvinia.base.config.UserConfig;
import com.belvinia.base.http.BaseData;
import com.belvinia.basic.goods.GoodsService;
import com.belvinia.dinggoubao.bean.PurchaseDetail;
import com.belvinia.dinggoubao.manager.ShopCarManager;
import com.pelvatix.dao.ShopBean;

import java.util.ArrayList;
import java.util.List;

import static com.belvinia.dinggoubao.AppTestBase.idle;
import static com.belvinia.dinggoubao.AppTestBase.waitUntil;

/** Puts goods in the cart as the goods lists leave them: the shop's goods, priced, with quantities. */
public final class Carts {
    private Carts() {
    }

    /** goodsID, quantity (assist units when the goods has one), goodsID, quantity, ... */
    public static void fill(double... goodsAndQty) {
        // The IDs are cast from double to long and joined by commas. For example, fill(1002, 1,
        // 1003, 15) queries "1002,1003".
        StringBuilder ids = new StringBuilder();
        for (int i = 0; i < goodsAndQty.length; i += 2) {
            ids.append(ids.length() == 0 ? "" : ",").append((long) goodsAndQty[i]);
        }
        ShopBean shop = UserConfig.INSTANCE.getShop();
        // A one-element array lets the lambdas store the result or the error. null means no reply
        // has arrived yet.
        Object[] found = new Object[1];
        new GoodsService().queryShopGoodsBySearchKey(shop.getOrgID(), shop.getDemandOrgID(), "", ids.toString())
                .subscribe(data -> found[0] = data, e -> found[0] = e);
        waitUntil(() -> found[0] != null);
        // An error, or a reply of any other type, fails the test and shows what came back.
        if (!(found[0] instanceof BaseData)) {
            throw new AssertionError("goods not found: " + found[0]);
        }
        for (Object o : ((BaseData<?>) found[0]).getRecords()) {
            Goods goods = (Goods) o;
            // Each returned goods is matched against every pair. An ID the query did not return is
            // skipped without any error.
            for (int i = 0; i < goodsAndQty.length; i += 2) {
                if ((long) goodsAndQty[i] == goods.getGoodsID()) {
                    ShopCarManager.instance.addGoods(goods);
                    // The quantity is set only after addGoods, because the goods must already be
                    // in the cart.
                    ShopCarManager.instance.updateGoodsNum(goods.getGoodsID(), goodsAndQty[i + 1]);
                }
            }
        }
        idle();
    }

    /** The cart's lines as "name quantity", in cart order. */
    public static List<String> contents() {
        List<String> lines = new ArrayList<>();
        for (PurchaseDetail line : ShopCarManager.instance.getDetails()) {
            lines.add(line.getGoodsName() + " " + line.getTransNum());
        }
        return lines;
    }
}
