/*
 * Performs the one-time update check for the splash screen and reports back to its view. start
 * triggers fetchUpdateInfo only on the first call. The request runs on ApiScheduler's threads,
 * shows loading when subscribed, and hides it when finished. The subscription is kept in a lazily
 * recreated CompositeDisposable so dispose can cancel it. Results go to onUpdateChecked or
 * showError.
 */
package com.belvinia.dinggoubao.app.splash;

import com.belvinia.base.domain.ApiScheduler;
import com.belvinia.base.domain.DefaultObserver;
import com.belvinia.base.domain.Precondition;
import com.belvinia.base.exception.UseCaseException;
import com.belvinia.base.http.BaseReq;
import com.belvinia.base.http.BaseResp;
import com.belvinia.base.mvp.IView;
import com.belvinia.dinggoubao.bean.UpdateInfo;
import com.belvinia.dinggoubao.http.APIService;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * 功能描述：闪屏页Presenter
 */
public class SplashPresenter implements SplashContract.ISplashPresenter {
    private SplashContract.ISplashView view;
    /**
     * Guards against repeated onResume calls triggering more checks.
     */
    private boolean firstStart = true;
    private CompositeDisposable disposables;

    public static SplashPresenter create(SplashContract.ISplashView view) {
        SplashPresenter presenter = new SplashPresenter();
        presenter.setView(view);
        return presenter;
    }

    @Override
    public void register(IView view) {
        // Casts; a view that does not implement ISplashView throws ClassCastException.
        setView((SplashContract.ISplashView) view);
    }

    @Override
    public void start() {
        if (firstStart) {
            firstStart = false;
            fetchUpdateInfo();
        }
    }

    /**
     * 功能描述： 检查更新
     */
    private void fetchUpdateInfo() {
        // doFinally hides the loading indicator whether the request succeeds, fails or is
        // disposed.
        APIService
                .createService()
                .checkUpdate(BaseReq.newBuilder()
                        .put("appKey", "YOUR_APP_KEY")
                        .create())
                .compose(ApiScheduler.getObservableScheduler())
                .map(Precondition::checkSuccess)
                .doOnSubscribe(this::showLoadingAndTrack)
                .doFinally(view::hideLoading)
                .subscribe(new DefaultObserver<BaseResp<UpdateInfo>>() {
                    @Override
                    protected void onSuccess(BaseResp<UpdateInfo> response) {
                        // Skips the callback when the tracker reports itself disposed.
                        if (getDisposables().isDisposed()) return;
                        view.onUpdateChecked(response.getData());
                    }

                    @Override
                    protected void onFailure(UseCaseException error) {
                        if (getDisposables().isDisposed()) return;
                        view.showError(error);
                    }
                });
    }

    private void showLoadingAndTrack(Disposable disposable) throws Exception {
        view.showLoading();
        // Adding the subscription is what lets dispose cancel the request.
        getDisposables().add(disposable);
    }

    private CompositeDisposable getDisposables() {
        // A disposed CompositeDisposable disposes anything added to it, so a fresh one is created
        // for new work.
        if (disposables == null ||
                disposables.isDisposed()) {
            disposables = new CompositeDisposable();
        }
        return disposables;
    }

    public void dispose() {
        // Disposing cancels every tracked subscription, which currently is only the update
        // request.
        if (!getDisposables().isDisposed()) {
            getDisposables().dispose();
        }

    }

    public void setView(SplashContract.ISplashView view) {
        this.view = view;
    }
}
