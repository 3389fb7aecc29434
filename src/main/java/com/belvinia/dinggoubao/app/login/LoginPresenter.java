/*
 * Drives login for the view. start shows the saved user name once. login subscribes to the user
 * service's login stream, showing loading on subscribe and hiding it when the stream ends or is
 * cancelled. Results reach the view only while it reports itself active. Every subscription is
 * collected in a CompositeDisposable so disposeRequests can cancel them all, and a fresh set
 * replaces a disposed one.
 */
package com.belvinia.dinggoubao.app.login;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.belvinia.base.bean.LoginResp;
import com.belvinia.base.domain.ApiScheduler;
import com.belvinia.base.domain.DefaultObserver;
import com.belvinia.base.exception.UseCaseException;
import com.belvinia.base.mvp.IView;
import com.belvinia.base.provider.IUserService;
import com.pelvatix.supplychain.util_android.LogUtils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class LoginPresenter implements LoginContract.ILoginPresenter {
    @Autowired(name = "/auth/user")
    IUserService mUserService;

    private LoginContract.ILoginView view;

    private CompositeDisposable disposables;

    /**
     * Cleared on the first start call, so later resumes keep what the user typed.
     */
    private boolean initialLoadPending = true;

    public LoginPresenter() {
        ARouter.getInstance().inject(this);
    }

    @Override
    public void register(IView view) {
        // The registered view must implement ILoginView or this cast fails.
        attachView((LoginContract.ILoginView) view);
    }

    public void attachView(LoginContract.ILoginView view) {
        this.view = view;
    }

    @Override
    public void start() {
        if (initialLoadPending) {
            initialLoadPending = false;
            // 显示已保存的用户名
            view.setUserName(mUserService.getUserName());
        }
    }

    @Override
    public void login(String username, String password) {
        mUserService
            .login(username, password)
            .compose(ApiScheduler.getObservableScheduler())
            .doOnSubscribe(subscription -> showLoadingAndTrack(subscription))
            .doFinally(view::hideLoading)
            .subscribe(new DefaultObserver() {
                protected void onLoginResponse(LoginResp o) {
                    LogUtils.d(o);

                    if (view.isActive()) {
                        view.onLoginSuccess();
                    }
                }

                @Override
                protected void onFailure(UseCaseException e) {
                    LogUtils.e(e);
                    if (view.isActive()) {
                        view.showError(e);
                    }
                }

                @Override
                protected void onSuccess(Object o) {
                    // The login stream is expected to emit a LoginResp; any other type fails this
                    // cast.
                    onLoginResponse((LoginResp) o);
                }
        });
    }

    @Override
    public void disposeRequests() {
        getOrCreateDisposables().dispose();
    }

    private void showLoadingAndTrack(Disposable disposable) throws Exception {
        view.showLoading(true);
        getOrCreateDisposables().add(disposable);
    }

    private CompositeDisposable getOrCreateDisposables() {
        // A disposed CompositeDisposable would immediately dispose anything added to it, so it is
        // replaced before the next request is tracked.
        if (disposables == null || disposables.isDisposed()) {
            disposables = new CompositeDisposable();
        }
        return disposables;
    }
}
