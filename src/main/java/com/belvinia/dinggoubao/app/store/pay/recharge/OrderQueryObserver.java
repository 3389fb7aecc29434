/*
 * Receives the result of a pay-order query and passes it to RechargePresenter: response data goes
 * to handleOrderPayInfo and failures go to the view's showError. Both are dropped once the view is
 * no longer active.
 */
package com.belvinia.dinggoubao.app.store.pay.recharge;

import com.belvinia.base.domain.DefaultObserver;
import com.belvinia.base.exception.UseCaseException;
import com.belvinia.base.http.BaseResp;
import com.belvinia.dinggoubao.bean.OrderQueryResp;

class OrderQueryObserver extends DefaultObserver {
  final RechargePresenter presenter;

  OrderQueryObserver(RechargePresenter presenter) {
    this.presenter = presenter;
  }

  protected void onOrderQueried(BaseResp<OrderQueryResp> resp) {
    // A response with null data is ignored, so the user sees no message at all.
    if (presenter.view.isActive() && resp.getData() != null) {
      presenter.handleOrderPayInfo(resp.getData().getOrderPayInfo());
    }
  }

  @Override
  protected void onFailure(UseCaseException e) {
    if (presenter.view.isActive()) {
      presenter.view.showError(e);
    }
  }

  @Override
  protected void onSuccess(Object respData) {
    onOrderQueried((BaseResp<OrderQueryResp>) respData);
  }
}
