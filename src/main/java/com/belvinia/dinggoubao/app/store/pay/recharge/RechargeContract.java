/*
 * Defines both sides of the recharge screen. The presenter takes an amount and pay way, first for
 * the payable amount and then for payment. The view receives each result: pay ways, amount
 * confirmation, payment data and success.
 */
package com.belvinia.dinggoubao.app.store.pay.recharge;

import com.belvinia.base.mvp.IPresenter;
import com.belvinia.base.mvp.IView;
import com.belvinia.dinggoubao.bean.BankDetail;
import com.belvinia.dinggoubao.bean.PayAmountResp;
import com.belvinia.dinggoubao.bean.PaymentResp;

import java.util.List;

public interface RechargeContract {
  interface IRechargePresenter extends IPresenter<IRechargeView> {
    void requestRecharge(double amount, int paymentWay);

    void requestPayment(PayAmountResp amountResp, int paymentWay);
  }

  interface IRechargeView extends IView {
    void onPaySuccess();

    void showAmountConfirm(PayAmountResp amountResp, int paymentWay);

    void showPayment(PaymentResp paymentResp);

    void showBankList(List<BankDetail> bankList);
  }
}
