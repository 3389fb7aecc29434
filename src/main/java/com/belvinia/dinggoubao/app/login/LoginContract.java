package com.belvinia.dinggoubao.app.login;

import com.belvinia.base.mvp.IPresenter;
import com.belvinia.base.mvp.IView;

/**
 * Pairs the login presenter, which takes credentials and can cancel pending requests, with the
 * view it notifies on success and fills with the saved user name.
 */
public interface LoginContract {
    interface ILoginPresenter extends IPresenter<ILoginView> {
        void disposeRequests();
        void login(String username, String password);
    }

    interface ILoginView extends IView {
        void onLoginSuccess();
        void setUserName(String userName);
    }
}
