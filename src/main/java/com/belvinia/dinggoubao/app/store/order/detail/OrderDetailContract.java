/*
 * Defines both sides of the purchase order detail screen. The view side has callbacks that show
 * the loaded bill and its lines and report the outcome of delete, inspect, audit and reject. The
 * presenter side has the operations that trigger those callbacks, and it exposes the loaded data.
 */
package com.belvinia.dinggoubao.app.store.order.detail;

import com.belvinia.base.exception.UseCaseException;
import com.belvinia.base.mvp.IPresenter;
import com.belvinia.base.mvp.IView;
import com.belvinia.dinggoubao.bean.Purchase;
import com.belvinia.dinggoubao.bean.PurchaseDetail;

import java.util.List;

interface OrderDetailContract {

    /**
     * Besides these callbacks, the presenter also uses showLoading, hideLoading, showError and
     * isActive, which this view gets from IView.
     */
    interface IOrderPurchaseDetailView extends IView {

        /**
         * 删除订单成功
         */
        void onOrderDeleted();

        /**
         * 验货成功
         */
        void onOrderChecked();

        /**
         * 审核成功
         */
        void onOrderAudited();

        /**
         * 拒收验货单 成功
         */
        void onOrderRejected();

        /**
         * 审核失败
         */
        void showAuditError(UseCaseException e);

        /**
         * 显示详情
         */
        void showPurchase(Purchase purchase);

        /**
         * 显示详情项
         */
        void showDetails(List<PurchaseDetail> data);
    }

    interface IOrderPurchaseDetailPresenter extends IPresenter<IOrderPurchaseDetailView> {

        void loadDetail();

        void selectDetail(PurchaseDetail detail);

        void deleteOrder();

        Purchase getPurchase();

        List<PurchaseDetail> getDetails();

        // 提交审核
        void submitAudit();

        // 审核验货单
        void checkOrder();

        // 拒收验货单
        void rejectOrder();
    }
}
