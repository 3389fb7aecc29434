package com.belvinia.dinggoubao.app.store.shopcar;

import android.os.Looper;

import com.belvinia.base.bean.goods.Goods;
import com.belvinia.base.config.UserConfig;
import com.belvinia.base.http.BaseData;
import com.belvinia.basic.goods.GoodsService;
import com.belvinia.dinggoubao.manager.ShopCarManager;
import com.pelvatix.dao.ShopBean;

import static org.robolectric.Shadows.shadowOf;

/** Puts goods in the cart as the goods lists leave them: the shop's goods, priced, with quantities. */
public final class Carts {
    private Carts() {
    }

    /** goodsID, quantity (assist units when the goods has one), goodsID, quantity, ... */
    public static void fill(double... goodsAndQty) {
        StringBuilder ids = new StringBuilder();
        for (int i = 0; i < goodsAndQty.length; i += 2) {
            ids.append(ids.length() == 0 ? "" : ",").append((long) goodsAndQty[i]);
        }
        ShopBean shop = UserConfig.INSTANCE.getShop();
        Object[] found = new Object[1];
        new GoodsService().queryShopGoodsBySearchKey(shop.getOrgID(), shop.getDemandOrgID(), "", ids.toString())
                .subscribe(data -> found[0] = data, e -> found[0] = e);
        long end = System.currentTimeMillis() + 15000;
        while (found[0] == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        if (!(found[0] instanceof BaseData)) {
            throw new AssertionError("goods not found: " + found[0]);
        }
        for (Object o : ((BaseData<?>) found[0]).getRecords()) {
            Goods goods = (Goods) o;
            for (int i = 0; i < goodsAndQty.length; i += 2) {
                if ((long) goodsAndQty[i] == goods.getGoodsID()) {
                    ShopCarManager.instance.addGoods(goods);
                    ShopCarManager.instance.updateGoodsNum(goods.getGoodsID(), goodsAndQty[i + 1]);
                }
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
