/*
 * Drives the order pay screen: it computes the goods total from the purchase, loads the shop's
 * maximum usable balance, asks the server for the payable amount of a chosen payment way and
 * submits a prepayment. setPurchase must come before start, because start and every amount helper
 * read the purchase. start runs only once; it shows the payment methods and goods amounts, then
 * starts the balance request. The balance feeds refreshAmounts and calcPaymentAmount, so later
 * requests use it. Responses reach the view only while it is active, and the payOrderNo saved from
 * the prepayment labels the messages built by handlePayResult.
 */
package com.belvinia.dinggoubao.app.store.pay.orderpay;

import android.text.TextUtils;

import com.belvinia.base.config.UserConfig;
import com.belvinia.base.domain.ApiScheduler;
import com.belvinia.base.domain.DefaultObserver;
import com.belvinia.base.domain.Precondition;
import com.belvinia.base.exception.UseCaseException;
import com.belvinia.base.http.BaseReq;
import com.belvinia.base.http.BaseResp;
import com.belvinia.base.mvp.IView;
import com.belvinia.dinggoubao.bean.MaxUserMoneyResp;
import com.belvinia.dinggoubao.bean.OrderQueryResp;
import com.belvinia.dinggoubao.bean.PayAmountResp;
import com.belvinia.dinggoubao.bean.PaymentResp;
import com.belvinia.dinggoubao.bean.Purchase;
import com.belvinia.dinggoubao.http.APIService;
import com.belvinia.dinggoubao.util.PayUtils;
import com.pelvatix.dao.ShopBean;
import com.pelvatix.supplychain.util_java.CommonUitls;

import io.reactivex.disposables.Disposable;

public class OrderPayPresenter implements OrderPayContract.IOrderPayPresenter {
    /**
     * Left package-private so the nested PayResultObserver can check and update the view.
     */
    OrderPayContract.IOrderPayView view;

    /**
     * Cleared on the first start call, so later calls neither redisplay the lists nor query the
     * balance again.
     */
    private boolean pendingInit = true;
    /**
     * Stays 0 until the balance query succeeds, so until then the payment amount equals the whole
     * goods total.
     */
    private double maxUserMoney;
    /**
     * Set from the prepayment response and read only to build the messages in handlePayResult; it
     * is null before any payment is submitted.
     */
    private String payOrderNo;
    private Purchase purchase;

    public static OrderPayPresenter newInstance(OrderPayContract.IOrderPayView view) {
        OrderPayPresenter presenter = new OrderPayPresenter();
        presenter.bindView(view);
        return presenter;
    }

    public void bindView(OrderPayContract.IOrderPayView view) {
        this.view = view;
    }

    /**
     * With goods plus delivery at 110 and a balance of 50, this shows 50 available, 50 usable and
     * 60 to pay. With a balance of 200, usable becomes 110 and the cost 0.
     */
    public void refreshAmounts() {
        view.showAvailableAmounts(maxUserMoney, maxUserMoney >= calcGoodsTotal() ? calcGoodsTotal() : maxUserMoney);
        view.showCostAmount(calcPaymentAmount());
        view.showTotalAmount(calcGoodsTotal());
    }

    private double calcGoodsTotal() {
        // Adds price and delivery cost through CommonUitls instead of plain double addition, then
        // rounds the sum.
        double amount = CommonUitls.add(new double[]{purchase.getTotalPrice(), purchase.getDeliveryCostAmount()}).doubleValue();
        return CommonUitls.round(amount).doubleValue();
    }

    private double calcPaymentAmount() {
        // A balance that covers the whole total leaves nothing to pay. Otherwise the rounded
        // shortfall is paid, for example 110 minus 50 gives 60.
        if (maxUserMoney >= calcGoodsTotal()) return 0d;
        double amount = CommonUitls.subtract(calcGoodsTotal(), maxUserMoney).doubleValue();
        return CommonUitls.round(amount).doubleValue();
    }

    @Override
    public void setPurchase(Purchase purchase) {
        this.purchase = purchase;
    }

    @Override
    public void register(IView view) {
        // Casts without a check, so registering a view that is not an IOrderPayView throws
        // ClassCastException.
        bindView((OrderPayContract.IOrderPayView) view);
    }

    @Override
    public void start() {
        if (pendingInit) {
            pendingInit = false;
            // The method list and goods amounts come from local data and are shown before the
            // balance request, whose result later fills in the remaining amounts.
            view.showBankList(PayUtils.getPaymentMethods());
            view.showGoodsAmounts(purchase.getTotalPrice(), purchase.getDeliveryCostAmount());
            loadMaxUserMoney();
        }
    }

    private void loadMaxUserMoney() {
        // Reads the current shop from UserConfig to get the ids sent with the request, as each of
        // the three requests does.
        ShopBean shopBean = UserConfig.INSTANCE.getShop();
        BaseReq req = BaseReq.newBuilder()
                .put("groupID", shopBean.getGroupID())
                .put("distributionID", shopBean.getDemandOrgID())
                .put("shopID", shopBean.getOrgID())
                .create();
        // doOnSubscribe shows loading when the request starts, and doFinally hides it after
        // success, failure or disposal, so the indicator does not stay up.
        APIService.createService()
                .queryMaxUsedMoney(req)
                .map(Precondition::checkSuccess)
                .compose(ApiScheduler.getObservableScheduler())
                .doOnSubscribe(this::showMaxMoneyLoading)
                .doFinally(view::hideLoading)
                .subscribe(new DefaultObserver<MaxUserMoneyResp>() {
                    @Override
                    protected void onSuccess(MaxUserMoneyResp resp) {
                        handleMaxMoney(resp);
                    }

                    @Override
                    protected void onFailure(UseCaseException e) {
                        // Skips display once the view is no longer active, so a late response does
                        // not touch a closed screen.
                        if (view.isActive())
                        view.showError(e);
                    }

                    protected void handleMaxMoney(MaxUserMoneyResp resp) {
                        if (view.isActive()) {
                            // Scales the returned balance with 2 as the scale argument;
                            // refreshAmounts then uses it for the totals it shows.
                            maxUserMoney = CommonUitls.scale(Double.valueOf(resp.getMaxUserMoney()), 2).doubleValue();
                            refreshAmounts();
                        }
                    }
                });
    }

    private void showMaxMoneyLoading(Disposable disposable) throws Exception {
        view.showLoading();
    }

    @Override
    public void requestPayAmount(int paymentWay) {
        ShopBean shopBean = UserConfig.INSTANCE.getShop();
        final BaseReq req = BaseReq.newBuilder()
                .put("groupID", shopBean.getGroupID())
                .put("shopID", shopBean.getShopID())
                .put("demandID", shopBean.getOrgID())
                .put("paydemandID", shopBean.getOrgID())
                .put("paydemandName", shopBean.getOrgName())
                .put("distributionID", shopBean.getDemandOrgID())
                .put("distributionName", shopBean.getDemandOrgName())
                .put("paymentAmount", calcPaymentAmount())
                .put("paymentWay", paymentWay)
                .create();
        APIService.createService()
                .getPayableAmount(req)
                .map(Precondition::checkSuccess)
                .compose(ApiScheduler.getObservableScheduler())
                .doOnSubscribe(this::showPayAmountLoading)
                .doFinally(view::hideLoading)
                .subscribe(new DefaultObserver<BaseResp<PayAmountResp>>() {
                    @Override
                    protected void onSuccess(BaseResp<PayAmountResp> resp) {
                        handleResponse(resp);
                    }

                    @Override
                    protected void onFailure(UseCaseException e) {
                        if (view.isActive())
                        view.showError(e);
                    }

                    protected void handleResponse(BaseResp<PayAmountResp> resp) {
                        if (view.isActive())
                            view.showPayAmount(resp.getData(), paymentWay);
                    }
                });
    }

    private void showPayAmountLoading(Disposable disposable) throws Exception {
        view.showLoading();
    }

    @Override
    public void submitPayment(PayAmountResp payment, int paymentWay) {
        ShopBean shopBean = UserConfig.INSTANCE.getShop();
        final BaseReq req = BaseReq.newBuilder()
                .put("groupID", shopBean.getGroupID())
                .put("shopID", shopBean.getShopID())
                .put("billID", purchase.getBillID())
                .put("demandID", shopBean.getOrgID())
                .put("paydemandID", shopBean.getOrgID())
                .put("paydemandName", shopBean.getOrgName())
                .put("distributionID", shopBean.getDemandOrgID())
                .put("distributionName", shopBean.getDemandOrgName())
                .put("paymentAmount", payment.getPayableAmount())
                .put("paymentWay", paymentWay)
                .put("tariffRate", 0)
                .put("freight", 0)
                .put("poundage", payment.getCommissionAmount())
                .put("payCode", "mendianbao://pay.success")
                .create();
        APIService.createService()
                .prePayment(req)
                .map(Precondition::checkSuccess)
                .compose(ApiScheduler.getObservableScheduler())
                .doOnSubscribe(this::showPaymentLoading)
                .doFinally(view::hideLoading)
                .map(Precondition::getData)
                .subscribe(new DefaultObserver<PaymentResp>() {

                    @Override
                    protected void onSuccess(PaymentResp resp) {
                        handlePayment(resp);
                    }

                    @Override
                    protected void onFailure(UseCaseException e) {
                        if (view.isActive()) view.showError(e);
                    }

                    protected void handlePayment(PaymentResp resp) {
                        if (view.isActive()) {
                            // Keeps the pay order number for later status messages, and copies the
                            // way and amount into the response so the view gets them in one
                            // object.
                            payOrderNo = resp.getPayOrderNo();
                            resp.setPayWay(paymentWay);
                            resp.setPaymentAmount(payment.getPayableAmount());
                            view.showPaymentResult(resp);
                        }
                    }
                });
    }

    private void showPaymentLoading(Disposable disposable) throws Exception {
        view.showLoading();
    }

    /**
     * Turns a queried pay status into a view update. Missing pay info shows an error naming
     * payOrderNo, SUCCESS shows success, ING shows an in-progress error with payOrderNo, and any
     * other status shows the failure cause. There is no isActive check here; PayResultObserver
     * makes that check before calling.
     */
    void handlePayResult(OrderQueryResp.OrderPayInfoBean payInfo) {
        if (payInfo == null) {
            view.showError(UseCaseException.newBuilder()
                    .setMsg("没有查到此支付订单：" + payOrderNo)
                    .create());
        } else if (TextUtils.equals(payInfo.getPayStatus(), "SUCCESS")) {
            view.showPaySuccess();
        } else {
            if (TextUtils.equals(payInfo.getPayStatus(), "ING")) {
                view.showError(UseCaseException.newBuilder()
                        .setMsg("支付中，请联系客服人工查单（订单号：" + payOrderNo + "）")
                        .create());
            } else {
                view.showError(UseCaseException.newBuilder()
                        .setMsg("支付失败：" + payInfo.getFailCause())
                        .create());
            }
        }
    }

    // Observer for the pay order status query; forwards the pay info to the presenter.
    static class PayResultObserver extends DefaultObserver<BaseResp<OrderQueryResp>> {
        /**
         * Held so the static nested class can reach the presenter's view and handlePayResult,
         * since it has no implicit outer instance.
         */
        final OrderPayPresenter presenter;

        PayResultObserver(OrderPayPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        protected void onSuccess(BaseResp<OrderQueryResp> o) {
            handleResponse(o);
        }

        @Override
        protected void onFailure(UseCaseException e) {
            if (presenter.view.isActive())
                presenter.view.showError(e);
        }

        protected void handleResponse(BaseResp<OrderQueryResp> resp) {
            // A response without data is dropped and the view stays unchanged. The pay info inside
            // may still be null, and handlePayResult reports that case as not found.
            if (presenter.view.isActive() && resp.getData() != null) {
                presenter.handlePayResult(resp.getData().getOrderPayInfo());
            }
        }
    }
}
