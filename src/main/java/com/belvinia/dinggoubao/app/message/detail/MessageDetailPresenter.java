/*
 * Holds a detail view set through setView or register, plus a first-load flag that start clears on
 * its first call; it loads nothing and makes no calls on the view.
 */
package com.belvinia.dinggoubao.app.message.detail;

import com.belvinia.base.mvp.IView;

public class MessageDetailPresenter implements MessageDetailContract.IMsgDetailPresenter {
    private MessageDetailContract.IMsgDetailView view;
    private boolean firstLoad = true;

    public void setView(MessageDetailContract.IMsgDetailView view) {
        this.view = view;
    }

    @Override
    public void register(IView view) {
        // register accepts any IView but casts it, so a view that doesn't implement IMsgDetailView
        // throws ClassCastException.
        setView((MessageDetailContract.IMsgDetailView) view);
    }

    @Override
    public void start() {
        if (firstLoad) firstLoad = false;
    }
}
