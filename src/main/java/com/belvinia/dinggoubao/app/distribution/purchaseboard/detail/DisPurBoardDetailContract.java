/*
 * Defines the two sides of the purchase-board detail screen. The presenter holds one Purchase with
 * its detail lines and runs the load, edit and bill-state requests. The view receives the
 * purchase, its summary and the detail list, and is told which request succeeded.
 */
package com.belvinia.dinggoubao.app.distribution.purchaseboard.detail;

import com.belvinia.base.mvp.IPresenter;
import com.belvinia.base.mvp.IView;
import com.belvinia.dinggoubao.bean.Purchase;
import com.belvinia.dinggoubao.bean.PurchaseDetail;

import java.util.Date;
import java.util.List;

public interface DisPurBoardDetailContract {
    interface IDisPurBoardDetailPresenter extends IPresenter<IDisPurBoardDetailView> {
        Purchase getPurchase();

        void updateDetails();

        void reject();

        void audit();

        void calculateTotal();

        void loadDetails();

        void setPurchase(Purchase purchase);

        void cancelOrder(String reason);

        /**
         * The date becomes the voucher date of the outbound request.
         */
        void outbound(Date date);

        void approve();

        void submitOrder();

        void updateDeliveryCost(double c);

    }

    interface IDisPurBoardDetailView extends IView {
        void onCancelSuccess();

        void onOutboundSuccess();

        void onAuditSuccess();

        void onSubmitSuccess();

        void showPurchase(Purchase purchase);

        void onUpdateSuccess();

        void showDetails(List<PurchaseDetail> purchaseDetails);

        void reload();

        void showPurchaseSummary(Purchase purchase);
    }
}
