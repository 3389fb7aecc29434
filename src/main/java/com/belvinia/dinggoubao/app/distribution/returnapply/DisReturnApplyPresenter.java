/*
 * Presenter for the return-application screen that only stores the registered view and clears its
 * one-time start flag; start triggers no loading.
 */
package com.belvinia.dinggoubao.app.distribution.returnapply;

import com.belvinia.base.mvp.IView;

public class DisReturnApplyPresenter implements DisReturnApplyContract.IDisReturnApplyPresenter {
    private boolean pendingLoad = true;
    private DisReturnApplyContract.IDisReturnApplyView view;

    public void setView(DisReturnApplyContract.IDisReturnApplyView view) {
        this.view = view;
    }

    @Override
    public void register(IView view) {
        setView((DisReturnApplyContract.IDisReturnApplyView) view);
    }

    @Override
    public void start() {
        if (pendingLoad) {
            pendingLoad = false;
        }
    }
}
