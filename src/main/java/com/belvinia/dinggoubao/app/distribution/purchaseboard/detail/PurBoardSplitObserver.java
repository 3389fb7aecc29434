/*
 * Reports the outcome of a split request to the presenter's view. A successful split goes through
 * view.showError as a UseCaseException whose message carries the new bill number and whose action
 * reloads the view. A failure is passed on unchanged.
 */
package com.belvinia.dinggoubao.app.distribution.purchaseboard.detail;

import com.belvinia.base.domain.DefaultObserver;
import com.belvinia.base.exception.UseCaseException;
import com.belvinia.dinggoubao.bean.dispurboard.PurBoardSplitResp;

class PurBoardSplitObserver extends DefaultObserver<PurBoardSplitResp> {
    final DisPurBoardDetailPresenter presenter;

    PurBoardSplitObserver(DisPurBoardDetailPresenter disPurBoardDetailPresenter) {
        presenter = disPurBoardDetailPresenter;
    }

    @Override
    protected void onSuccess(PurBoardSplitResp purBoardSplitResp) {
        presenter.view.showError(UseCaseException.newBuilder()
                .setCode("提示")
                .setMsg("拆单成功，新订单号：" + purBoardSplitResp.getBillNo())
                .setAction(presenter.view::reload)
                .create());

    }


    @Override
    protected void onFailure(UseCaseException e) {
        presenter.view.showError(e);
    }
}
