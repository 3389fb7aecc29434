/*
 * Loads the current user through the routed user service and tells the home view to show either
 * content or an error. The constructor's ARouter injection must run before any load, since
 * loadUser and registerPush both call mUserService. start loads only while firstLoad is still true
 * and also runs a Bugly upgrade check. loadUser can be called at any time, as the activity does
 * for reload and refresh. After each successful load, the device is registered for push with the
 * user's group and user ids.
 */
package com.belvinia.dinggoubao.app.store.home;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.belvinia.base.bean.PushResult;
import com.belvinia.base.domain.ApiScheduler;
import com.belvinia.base.domain.DefaultObserver;
import com.belvinia.base.exception.UseCaseException;
import com.belvinia.base.provider.IUserService;
import com.belvinia.base.util.ALiPushUtils;
import com.pelvatix.dao.UserBean;
import com.pelvatix.supplychain.util_android.LogUtils;
import com.pelvatix.supplychain.util_java.JsonUtils;
import com.tencent.bugly.beta.Beta;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.disposables.Disposable;

public class HomePresenter implements HomeContract.IHomePresenter {
    @Autowired(name = "/auth/user")
    IUserService mUserService;
    private HomeContract.IHomeView view;
    /**
     * Cleared only after a successful load, so failed or disposed loads let each later onResume
     * retry through start.
     */
    private boolean firstLoad = true;

    public HomePresenter() {
        ARouter.getInstance().inject(this);
    }

    /**
     * The result is only logged, with the error message added on failure; it never reaches the
     * view.
     */
    private void registerPush(final UserBean userBean) {
        final PushResult pushResult = new PushResult();
        pushResult.setInit(true);
        pushResult.setGroupID(userBean.getGroupId());
        pushResult.setUserID(userBean.getId());
        pushResult.setDeviceID(ALiPushUtils.getDeviceID());
        mUserService.registerPush(pushResult)
                .compose(ApiScheduler.getObservableScheduler())
                .subscribe(new DefaultObserver<PushResult>() {
                    @Override
                    protected void onSuccess(PushResult result) {
                        LogUtils.log("ALiCloud", "insertDevice: " + JsonUtils.toJson(pushResult));
                    }

                    @Override
                    protected void onFailure(UseCaseException error) {
                        pushResult.setMsg(error.getMsg());
                        LogUtils.log("ALiCloud", "insertDevice: " + JsonUtils.toJson(pushResult));
                    }
                });
    }

    /**
     * Runs at subscription, before the request goes out, so the indicator appears only when the
     * caller asks for it. hideLoading in doFinally runs in every case.
     */
    private void showLoadingIfNeeded(boolean showLoading, Disposable disposable) throws Exception {
        if (showLoading) {
            view.showLoading();
        }
    }

    @Override
    public void loadUser(boolean showLoading) {
        // AutoDispose ends the subscription at the lifecycle event matching the one it started in.
        // A load begun in onResume is dropped at onPause, which leaves firstLoad true.
        mUserService.initUser()
                .compose(ApiScheduler.getObservableScheduler())
                .doOnSubscribe(disposable -> showLoadingIfNeeded(showLoading, disposable))
                .doFinally(view::hideLoading)
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(view.getOwner())))
                .subscribe(new DefaultObserver<UserBean>() {
                    @Override
                    protected void onSuccess(UserBean userBean) {
                        view.showHomeContent();
                        registerPush(userBean);
                        firstLoad = false;
                    }

                    @Override
                    protected void onFailure(UseCaseException error) {
                        view.showError(error);
                    }
                });
    }

    @Override
    public void register(HomeContract.IHomeView view) {
        this.view = view;
    }

    @Override
    public void start() {
        if (firstLoad) {
            loadUser(true);
            // The upgrade check shares the firstLoad condition, so it repeats only while no load
            // has succeeded.
            Beta.checkUpgrade(false, true);
        }
    }
}
