/*
 * Defines the presenter's user load, with an optional loading indicator, and the view's callback
 * for showing home content.
 */
package com.belvinia.dinggoubao.app.store.home;

import com.belvinia.base.mvp.IPresenter;
import com.belvinia.base.mvp.IView;

public interface HomeContract {
    interface IHomePresenter extends IPresenter<IHomeView> {
        void loadUser(boolean showLoading);
    }

    interface IHomeView extends IView {
        void showHomeContent();
    }
}
