/*
 * Runs the recharge requests for the view. requestRecharge sends the shop's organisation ids with
 * the amount and pay way to get the payable amount and fee. requestPayment sends those values back
 * to create a pre-payment. Both show loading on subscribe, hide it when the stream ends, and drop
 * results once the view is inactive. The pre-payment's order number is kept for
 * handleOrderPayInfo's messages.
 */
package com.belvinia.dinggoubao.app.store.pay.recharge;

import android.text.TextUtils;

import com.belvinia.base.config.UserConfig;
import com.belvinia.base.domain.ApiScheduler;
import com.belvinia.base.domain.DefaultObserver;
import com.belvinia.base.domain.Precondition;
import com.belvinia.base.exception.UseCaseException;
import com.belvinia.base.http.BaseReq;
import com.belvinia.base.http.BaseResp;
import com.belvinia.base.mvp.IView;
import com.belvinia.dinggoubao.bean.OrderQueryResp;
import com.belvinia.dinggoubao.bean.PayAmountResp;
import com.belvinia.dinggoubao.bean.PaymentResp;
import com.belvinia.dinggoubao.http.APIService;
import com.belvinia.dinggoubao.util.PayUtils;
import com.pelvatix.dao.ShopBean;

import io.reactivex.disposables.Disposable;

public class RechargePresenter implements RechargeContract.IRechargePresenter {
	/**
	 * Package-private so OrderQueryObserver can reach the view directly.
	 */
	RechargeContract.IRechargeView view;
	private String payOrderNo;
	/**
	 * True until the first start. This way the pay-way list is pushed only once per presenter,
	 * even though start runs on every resume.
	 */
	private boolean pendingLoad = true;

	public static RechargePresenter create(RechargeContract.IRechargeView view) {
		RechargePresenter presenter = new RechargePresenter();
		presenter.setView(view);
		return presenter;
	}

	/**
	 * Maps the queried status. Null means the order was not found, "SUCCESS" means paid, "ING"
	 * asks the user to contact support with the order number, and anything else reports the fail
	 * cause. payOrderNo stays null until a requestPayment has succeeded.
	 */
	void handleOrderPayInfo(OrderQueryResp.OrderPayInfoBean data) {
		String msg;
		if (data == null) {
			view.showError(UseCaseException.newBuilder().setMsg("没有查到此支付订单：" + payOrderNo).create());
		} else if (TextUtils.equals(data.getPayStatus(), "SUCCESS")) {
			view.onPaySuccess();
		} else {
			UseCaseException.Builder builder = UseCaseException.newBuilder();
			if (TextUtils.equals(data.getPayStatus(), "ING")) {
				msg = "请联系客服人工查单（订单号：" + payOrderNo + "）";
			} else {
				msg = "支付失败：" + data.getFailCause();
			}
			view.showError(builder.setMsg(msg).create());
		}
	}

	/**
	 * Both subscribe hooks ignore the Disposable and only show loading.
	 */
	private void showLoadingForPayment(Disposable disposable) throws Exception {
		view.showLoading();
	}

	private void showLoadingForRecharge(Disposable disposable) throws Exception {
		view.showLoading();
	}

	@Override
	public void requestRecharge(final double amount, final int paymentWay) {
		// Needs a shop in UserConfig. The shop's orgID fills both demandID and paydemandID.
		ShopBean shopBean = UserConfig.INSTANCE.getShop();
		BaseReq req = BaseReq.newBuilder()
				.put("groupID", shopBean.getGroupID())
				.put("shopID", shopBean.getShopID())

				.put("demandID", shopBean.getOrgID())
				.put("paydemandID", shopBean.getOrgID())
				.put("paydemandName", shopBean.getOrgName())
				.put("distributionID", shopBean.getDemandOrgID())
				.put("distributionName", shopBean.getDemandOrgName())

				.put("paymentAmount", amount)
				.put("paymentWay", paymentWay)
				.create();
		APIService.createService().getPayableAmount(req)
				.map(Precondition::checkSuccess)
				.compose(ApiScheduler.getObservableScheduler())
				.doOnSubscribe(this::showLoadingForRecharge)
				.doFinally(view::hideLoading)
				.subscribe(new DefaultObserver() {
					protected void handleRechargeResp(BaseResp<PayAmountResp> resp) {
						if (view.isActive()) {
							// The pay way from this call is carried along so the confirm dialog
							// can pass it to requestPayment.
							view.showAmountConfirm(resp.getData(), paymentWay);
						}
					}

					@Override protected void onFailure(UseCaseException e) {
						if (view.isActive()) {
							view.showError(e);
						}
					}

					@Override protected void onSuccess(Object respData) {
						handleRechargeResp((BaseResp<PayAmountResp>)respData);
					}
				});
	}

	@Override public void requestPayment(final PayAmountResp amountResp, final int paymentWay) {
		ShopBean shopBean = UserConfig.INSTANCE.getShop();
		BaseReq req = BaseReq.newBuilder()
				.put("groupID", shopBean.getGroupID())
				.put("shopID", shopBean.getShopID())

				.put("demandID", shopBean.getOrgID())
				.put("paydemandID", shopBean.getOrgID())
				.put("paydemandName", shopBean.getOrgName())
				.put("distributionID", shopBean.getDemandOrgID())
				.put("distributionName", shopBean.getDemandOrgName())

				.put("paymentAmount", amountResp.getPayableAmount())
				.put("paymentWay", paymentWay)
				.put("tariffRate", 0)
				.put("freight", 0)
				.put("poundage", amountResp.getCommissionAmount())
				.put("payCode", "mendianbao://pay.success")
				.create();
		APIService.createService().prePayment(req).map(Precondition::checkSuccess)
				.compose(ApiScheduler.getObservableScheduler())
				.doOnSubscribe(this::showLoadingForPayment)
				.doFinally(view::hideLoading)
				.map(Precondition::getData)
				.subscribe(new DefaultObserver() {
					protected void handlePaymentResp(PaymentResp paymentResp) {
						if (view.isActive()) {
							// The order number is kept for handleOrderPayInfo. Pay way and amount
							// are copied onto the response because showPayment and the dialogs
							// read them from it.
							payOrderNo = paymentResp.getPayOrderNo();
							paymentResp.setPayWay(paymentWay);
							paymentResp.setPaymentAmount(amountResp.getPayableAmount());
							view.showPayment(paymentResp);
						}
					}

					@Override protected void onFailure(UseCaseException e) {
						if (view.isActive()) {
							view.showError(e);
						}
					}

					@Override protected void onSuccess(Object respData) {
						handlePaymentResp((PaymentResp)respData);
					}
				});
	}

	public void setView(RechargeContract.IRechargeView view) {
		this.view = view;
	}

	/**
	 * Casts the generic view, so a view that is not an IRechargeView throws ClassCastException.
	 */
	@Override public void register(IView view) {
		setView((RechargeContract.IRechargeView)view);
	}

	@Override
	public void start() {
		if (pendingLoad) {
			pendingLoad = false;
			view.showBankList(PayUtils.getPaymentMethods());
		}
	}
}
