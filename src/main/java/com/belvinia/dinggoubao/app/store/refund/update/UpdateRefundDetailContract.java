/*
 * Pairs the refund-edit screen with its presenter: the presenter receives the bill and its lines
 * through loadData, later submits them, and reports back to the view only through onUpdateSuccess.
 */
package com.belvinia.dinggoubao.app.store.refund.update;

import com.belvinia.base.mvp.IPresenter;
import com.belvinia.base.mvp.IView;
import com.belvinia.dinggoubao.bean.Purchase;
import com.belvinia.dinggoubao.bean.PurchaseDetail;

import java.util.List;

interface UpdateRefundDetailContract {
    interface IUpdateOrderDetailView extends IView {

        void onUpdateSuccess();

    }

    interface IUpdateOrderDetailPresenter extends IPresenter<IUpdateOrderDetailView> {
        void loadData(Purchase purchase, List<PurchaseDetail> purchaseDetails);

        Purchase getPurchase();

        void submit();
    }
}
