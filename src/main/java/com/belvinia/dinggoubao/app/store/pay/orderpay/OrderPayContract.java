/*
 * Declares both sides of the order pay screen. The view side has the methods the presenter calls
 * to show amounts, the payment method list, a prepayment's result and final success. The presenter
 * side has the calls the view makes to set the purchase, fetch the payable amount for a payment
 * way and submit that amount.
 */
package com.belvinia.dinggoubao.app.store.pay.orderpay;

import com.belvinia.base.mvp.IPresenter;
import com.belvinia.base.mvp.IView;
import com.belvinia.dinggoubao.bean.BankDetail;
import com.belvinia.dinggoubao.bean.PayAmountResp;
import com.belvinia.dinggoubao.bean.PaymentResp;
import com.belvinia.dinggoubao.bean.Purchase;

import java.util.List;

public interface OrderPayContract {
    interface IOrderPayView extends IView {
        void showGoodsAmounts(double goodsAmount, double costAmount);

        void showCostAmount(double amount);

        void showTotalAmount(double amount);

        void showPayAmount(PayAmountResp amount, int paymentWay);

        void showAvailableAmounts(double available, double allAvailable);

        void showBankList(List<BankDetail> bankDetails);

        void showPaymentResult(PaymentResp resp);

        void showPaySuccess();

    }

    interface IOrderPayPresenter extends IPresenter<IOrderPayView> {
        void requestPayAmount(int paymentWay);
        void submitPayment(PayAmountResp payment, int paymentWay);

        void setPurchase(Purchase purchase);
    }

}
