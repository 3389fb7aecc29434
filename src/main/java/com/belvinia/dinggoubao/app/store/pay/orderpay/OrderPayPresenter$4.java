package com.belvinia.dinggoubao.app.store.pay.orderpay;

import com.belvinia.base.domain.DefaultObserver;
import com.belvinia.base.exception.UseCaseException;
import com.belvinia.base.http.BaseResp;
import com.belvinia.dinggoubao.bean.OrderQueryResp;

// Observer for the pay order status query; forwards the pay info to the presenter.
class OrderPayPresenter$4 extends DefaultObserver<BaseResp<OrderQueryResp>> {
    /**
     * Reads presenter.view directly, so the presenter must have a view bound before a callback
     * arrives.
     */
    final OrderPayPresenter presenter;

    OrderPayPresenter$4(OrderPayPresenter presenter) {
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
        // A response with no data is ignored without any message. A null pay info inside it is
        // passed on and reported as not found.
        if (presenter.view.isActive() && resp.getData() != null) {
            presenter.handlePayResult(resp.getData().getOrderPayInfo());
        }
    }
}
