/*
 * Pairs the cart screen's presenter and view: the presenter adds nothing to the base, and the view
 * only receives the list of purchase details to show.
 */
package com.belvinia.dinggoubao.app.store.home.shopcar;

import com.belvinia.base.mvp.IPresenter;
import com.belvinia.base.mvp.IView;
import com.belvinia.dinggoubao.bean.PurchaseDetail;

import java.util.List;

public interface ShopCarContract {

    public interface IShopCarPresenter extends IPresenter<IShopCarView> {

    }

    public interface IShopCarView extends IView {
        void showPurchaseDetails(List<PurchaseDetail> purchaseDetails);

    }
}
