/*
 * Presenter for the cart screen that holds its view and, on start, hands it the current details
 * from the shared ShopCarManager; the view must be set through create, setView or register before
 * start.
 */
package com.belvinia.dinggoubao.app.store.home.shopcar;

import com.belvinia.base.mvp.IView;
import com.belvinia.dinggoubao.manager.ShopCarManager;

public class ShopCarPresenter implements ShopCarContract.IShopCarPresenter {

    private ShopCarContract.IShopCarView view;

    public static ShopCarPresenter create(ShopCarContract.IShopCarView view) {
        ShopCarPresenter shopCarPresenter = new ShopCarPresenter();
        shopCarPresenter.setView(view);
        return shopCarPresenter;
    }

    public ShopCarPresenter() {
    }

    public void setView(ShopCarContract.IShopCarView view) {
        this.view = view;
    }

    @Override
    public void register(IView view) {
        // Casts, so only an IShopCarView may be registered.
        setView((ShopCarContract.IShopCarView) view);
    }

    @Override
    public void start() {
        view.showPurchaseDetails(ShopCarManager.instance.getDetails());
    }
}
