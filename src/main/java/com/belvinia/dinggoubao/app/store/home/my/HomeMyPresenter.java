/*
 * Loads the data the fragment shows and drives its loading state. start reads the cached user and
 * shop and requests the shop account. checkAppUpdate asks the server for a newer version and falls
 * back to Bugly's upgrade check. Both requests pass through the project's API service, a success
 * check and the shared scheduler, and each ends by calling the view's hideLoading. Account
 * requests made with animated loading are collected in a lazily created CompositeDisposable that
 * cancelRequests disposes. After one account load succeeds, needsLoad stays false and later start
 * calls do nothing.
 */
package com.belvinia.dinggoubao.app.store.home.my;

import com.belvinia.base.config.UserConfig;
import com.belvinia.base.domain.ApiScheduler;
import com.belvinia.base.domain.DefaultObserver;
import com.belvinia.base.domain.Precondition;
import com.belvinia.base.exception.UseCaseException;
import com.belvinia.base.http.BaseData;
import com.belvinia.base.http.BaseReq;
import com.belvinia.base.http.BaseResp;
import com.belvinia.base.mvp.IView;
import com.belvinia.dinggoubao.bean.ShopAccount;
import com.belvinia.dinggoubao.bean.UpdateInfo;
import com.belvinia.dinggoubao.http.APIService;
import com.pelvatix.dao.ShopBean;
import com.pelvatix.dao.UserBean;
import com.pelvatix.supplychain.util_android.AppUtils;
import com.pelvatix.supplychain.util_java.CommonUitls;
import com.tencent.bugly.beta.Beta;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class HomeMyPresenter implements HomeMyContract.IHomeMyPresenter {

    /**
     * Set by create or register; success callbacks check isActive before rendering.
     */
    private HomeMyContract.IHomeMyView view;
    /**
     * Created on demand by getDisposables and replaced once it has been disposed.
     */
    private CompositeDisposable disposables;
    /**
     * Cleared by the first account load that succeeds while the view is active.
     */
    private boolean needsLoad = true;

    public static HomeMyPresenter create(HomeMyContract.IHomeMyView view) {
        HomeMyPresenter presenter = new HomeMyPresenter();
        presenter.attachView(view);
        return presenter;
    }

    /**
     * Shows the plain indicator but does not add the request to the composite, so cancelRequests
     * does not stop the update check.
     */
    private void showLoading(Disposable disposable) throws Exception {
        view.showLoading();
    }

    /**
     * With needed false no indicator is shown and the request is not added, so a silent reload
     * cannot be cancelled through cancelRequests.
     */
    private void showLoadingIfNeeded(boolean needed, Disposable disposable) throws Exception {
        if (needed) {
            view.showLoading(true);
            getDisposables().add(disposable);
        }
    }

    private void loadUserInfo() {
        UserBean user = UserConfig.INSTANCE.getUser();
        ShopBean shop = UserConfig.INSTANCE.getShop();
        // Both records are required; if either is missing the view shows an error whose action
        // logs the user off.
        if (user != null && shop != null) {
            view.showUserInfo(user);
            view.showShopName(shop);
        } else {
            view.showError(
                    UseCaseException.newBuilder()
                            .setMsg("没有获取到用户信息，请重新登录")
                            .setAction(UserConfig.INSTANCE::logoff)
                            .create()
            );
        }
    }

    private CompositeDisposable getDisposables() {
        // A disposed CompositeDisposable immediately disposes anything added later, so a fresh one
        // is made for requests after cancelRequests.
        if (disposables == null || disposables.isDisposed()) {
            disposables = new CompositeDisposable();
        }
        return disposables;
    }

    @Override
    public void cancelRequests() {
        getDisposables().dispose();
    }

    @Override
    public void loadShopAccount(boolean animated) {
        ShopBean shop = UserConfig.INSTANCE.getShop();
        // Without a shop nothing is requested and the loading state is left unchanged.
        if (shop == null) return;
        BaseReq req = BaseReq.newBuilder()
                .put("groupID", shop.getGroupID())
                .put("distributionID", shop.getDemandOrgID())
                .put("shopID", shop.getOrgID())
                .create();
        // The two map steps run before the scheduler is applied. doFinally calls hideLoading on
        // success, error or disposal, which also ends a pull-to-refresh spinner.
        APIService.createService().queryEachAllotMoney(req)
                .map(Precondition::checkSuccess)
                .map(Precondition::getRecords)
                .compose(ApiScheduler.getObservableScheduler())
                .doOnSubscribe(disposable -> showLoadingIfNeeded(animated, disposable))
                .doFinally(view::hideLoading)
                .subscribe(new DefaultObserver<BaseData<ShopAccount>>() {
                    @Override
                    protected void onFailure(UseCaseException e) {
                        if (view.isActive()) {
                            view.showError(e);
                        }
                    }

                    @Override
                    protected void onSuccess(BaseData<ShopAccount> shopAccountBaseData) {
                        if (view.isActive()) {
                            // Set only while the view is active, so a result that arrives after
                            // the view has gone leaves the next start to reload.
                            needsLoad = false;
                            // An empty record list yields a blank ShopAccount; otherwise only the
                            // first record is shown.
                            ShopAccount shopAccount = CommonUitls.isEmpty(shopAccountBaseData.getRecords()) ? new ShopAccount() : shopAccountBaseData.getRecords().get(0);
                            view.showShopAccount(shopAccount);
                        }
                    }
                });
    }

    @Override
    public void checkAppUpdate() {
        APIService.createService().checkUpdate(
                BaseReq.newBuilder()
                        .put("appKey", "YOUR_APP_KEY")
                        .create()
        )
                .compose(ApiScheduler.getObservableScheduler())
                .map(Precondition::checkSuccess)
                .doOnSubscribe(disposable -> showLoading(disposable))
                .doFinally(view::hideLoading)
                .subscribe(new DefaultObserver<BaseResp<UpdateInfo>>() {
                    @Override
                    protected void onFailure(UseCaseException e) {
                        // A failed server check also falls back to Bugly, whether or not the view
                        // is active.
                        Beta.checkUpgrade(true, false);
                    }

                    @Override
                    protected void onSuccess(BaseResp<UpdateInfo> baseResp) {
                        if (!view.isActive()) return;
                        // With installed code 45, a server code of 46 opens the dialog, while 45,
                        // or no data at all, falls back to Bugly's check.
                        if (baseResp.getData() != null && AppUtils.getVersionCode() < baseResp.getData().getVersionCode()) {
                            view.showUpdate(baseResp.getData());
                        } else {
                            Beta.checkUpgrade(true, false);
                        }
                    }
                });
    }

    public void attachView(HomeMyContract.IHomeMyView view) {
        this.view = view;
    }

    @Override
    public void register(IView view) {
        // Throws ClassCastException for a view that is not an IHomeMyView.
        attachView((HomeMyContract.IHomeMyView) view);
    }

    @Override
    public void start() {
        // Once an account load has succeeded this does nothing, so a recreated view does not
        // refetch.
        if (needsLoad) {
            loadUserInfo();
            loadShopAccount(true);
        }
    }


}
