/*
 * Pairs the view and presenter of the return-delivery detail screen: the presenter pushes the
 * purchase header, its line items and the new bill's id and number to the view, and takes a remark
 * plus per-item lines to submit.
 */
package com.belvinia.dinggoubao.app.store.refund.add;

import com.belvinia.base.mvp.IPresenter;
import com.belvinia.base.mvp.IView;
import com.belvinia.dinggoubao.bean.Purchase;
import com.belvinia.dinggoubao.bean.PurchaseDetail;
import com.belvinia.dinggoubao.bean.PurchaseRejectEachDetail;

import java.util.List;

interface AddDeliveryDetailContract {

    interface IAddDeliveryDetailView extends IView {

        void showDetails(List<PurchaseDetail> details);

        void showPurchase(Purchase purchase);

        void showBillResult(String billId, String billNo);
    }

    interface IAddDeliveryDetailPresenter extends IPresenter<IAddDeliveryDetailView> {

        void submitReject(String billRemark, List<PurchaseRejectEachDetail> purchaseRejectEachDetails);
    }
}
