/*
 * Holds the shopping cart as purchase details keyed by goods ID in insertion order, inside one
 * shared instance. Each change posts a sticky ShopCarUpdateEvent on a dedicated, lazily built
 * EventBus, so subscribers that register later still receive the latest change.
 */
package com.belvinia.dinggoubao.manager;

import android.text.TextUtils;

import com.belvinia.base.bean.goods.Goods;
import com.belvinia.dinggoubao.bean.PurchaseDetail;
import com.belvinia.dinggoubao.event.ShopCarUpdateEvent;
import com.belvinia.dinggoubao.util.GoodsUtils;
import com.pelvatix.supplychain.util_android.ToastUtils;
import com.pelvatix.supplychain.util_android.Utils;
import com.pelvatix.supplychain.util_java.CommonUitls;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Logger;

public class ShopCarManager {
    public static final ShopCarManager instance = new ShopCarManager();
    public static EventBus bus;
    private LinkedHashMap<Long, PurchaseDetail> details = new LinkedHashMap<>();

    private ShopCarManager() {

    }

    /**
     * Double-checked creation builds the bus once. strictMethodVerification makes EventBus reject
     * badly declared subscriber methods when they register.
     */
    public static EventBus getBus() {
        if (bus == null) {
            synchronized (ShopCarManager.class) {
                if (bus == null) {
                    bus = EventBus.builder()
                            .strictMethodVerification(true)
                            .logger(new Logger.AndroidLogger("ShopCar"))
                            .build();
                }
            }
        }
        return bus;
    }

    public PurchaseDetail addGoods(Goods goods) {
        PurchaseDetail detail = PurchaseDetail.createByGoods(goods);
        // Adding an ID that is already present replaces its detail but keeps its original position
        // in the LinkedHashMap order.
        details.put(goods.getGoodsID(), detail);
        getBus().postSticky(new ShopCarUpdateEvent(ShopCarUpdateEvent.State.ADD));
        return detail;
    }

    public PurchaseDetail updateGoodsNum(Long goodsId, double purchaseNum) {
        PurchaseDetail purchaseDetail = getDetail(goodsId);
        if (purchaseDetail == null) {
            // Editing a goods ID that has no detail only shows a toast and posts no event.
            ToastUtils.show(Utils.getContext(), "编辑的品项未添加，请点击加号");
            return null;
        }
        GoodsUtils.applyAuxiliaryAdjustment(purchaseDetail, purchaseNum);
        getBus().postSticky(new ShopCarUpdateEvent(ShopCarUpdateEvent.State.UPDATE));
        // Returns null on both paths.
        return null;
    }

    public void restoreDetails(List<PurchaseDetail> details) {
        for (PurchaseDetail detail : details) {
            final String assistUnit = detail.getAuxiliaryUnit();
            // With an auxiliary unit, the adjustment quantity is the base quantity divided by the
            // unit ratio: 12 base units at 6 per unit give 2. Otherwise the base quantity is
            // passed back through its own setter.
            if (!TextUtils.isEmpty(assistUnit)) {
                //转换为辅助数量
                detail.setAdjustmentNum(CommonUitls.divide(detail.getTransNum(), detail.getAssistUnitper())
                        .doubleValue());
            } else {
                //设置基础数量
                detail.setTransNum(detail.getTransNum());
            }
            this.details.put(detail.getGoodsID(), detail);
        }
        // One ADD event is posted after the whole batch, not one per detail.
        getBus().postSticky(new ShopCarUpdateEvent(ShopCarUpdateEvent.State.ADD));
    }

    public boolean containsGoods(Long goodsID) {
        return details.containsKey(goodsID);
    }

    public int size() {
        return details.size();
    }

    public PurchaseDetail getDetail(Long goodsID) {
        return details.get(goodsID);
    }

    public void clear() {
        details.clear();
        // REMOVE is posted even when the cart was already empty or the ID was absent.
        getBus().postSticky(new ShopCarUpdateEvent(ShopCarUpdateEvent.State.REMOVE));
    }

    public void removeGoods(Long goodsID) {
        details.remove(goodsID);
        getBus().postSticky(new ShopCarUpdateEvent(ShopCarUpdateEvent.State.REMOVE));
    }

    public List<PurchaseDetail> getDetails() {
        // The returned list is a new list in cart order, so reordering or shrinking it leaves the
        // cart alone, but it holds the same detail objects.
        return new ArrayList<>(details.values());
    }
}
