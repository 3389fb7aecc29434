/*
 * Pairs the refund detail screen with its presenter: the view gets the bill, its goods and the
 * success callbacks, and the presenter offers commit, delete and access to the bill and goods it
 * has cached.
 */
package com.belvinia.dinggoubao.app.store.refund.details;

import com.belvinia.base.mvp.IPresenter;
import com.belvinia.base.mvp.IView;
import com.belvinia.dinggoubao.bean.Purchase;
import com.belvinia.dinggoubao.bean.PurchaseDetail;

import java.util.List;

/**
 * 退货单详情契约
 */

/*package*/ interface RefundOrderDetailsContract {


    interface IOrderPurchaseDetailView extends IView {
        void showOrder(Purchase purchase);

        void showGoodsList(List<PurchaseDetail> list);

        void onCommitSuccess();

        void onDeleteSuccess();
    }

    interface IOrderPurchaseDetailPresenter extends IPresenter<IOrderPurchaseDetailView> {

        void commit();

        void delete();

        Purchase getPurchase();

        List<PurchaseDetail> getPurchaseDetails();
    }

}
