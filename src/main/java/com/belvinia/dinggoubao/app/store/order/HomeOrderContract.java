/*
 * Pairs an order view, which receives pages of purchases and the rows of one purchase's detail,
 * with a presenter typed to that view.
 */
package com.belvinia.dinggoubao.app.store.order;

import com.belvinia.base.mvp.IPresenter;
import com.belvinia.base.mvp.IView;
import com.belvinia.dinggoubao.bean.Purchase;
import com.belvinia.dinggoubao.bean.PurchaseDetail;

import java.util.List;

public interface HomeOrderContract {

    interface IOrderView extends IView {

        void showPurchases(List<Purchase> records, boolean isFirstPage, boolean hasNext);

        void showPurchaseDetails(List<PurchaseDetail> records);

    }

    interface IOrderPresenter extends IPresenter<IOrderView> {

    }

}
