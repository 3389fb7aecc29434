/*
 * Loads promotional goods rules for the current shop and pushes them to the attached view.
 * loadPromoGoods skips the request when no shop is set. Otherwise it subscribes to the rule
 * manager's stream, shows the loading view only for the initial load, and calls hideLoading
 * whenever the stream terminates or is disposed. The subscription is tied to the view owner's
 * lifecycle, so it is disposed automatically.
 */
package com.belvinia.dinggoubao.app.store.promo.goods;

import com.belvinia.base.bean.goods.GoodsPromoRule;
import com.belvinia.base.config.UserConfig;
import com.belvinia.base.domain.DefaultObserver;
import com.belvinia.base.exception.UseCaseException;
import com.belvinia.base.mvp.IView;
import com.belvinia.dinggoubao.manager.PromoRuleManager;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class PromoGoodsPresenter implements PromoGoodsContract.IPromoGoodsPresenter {

    private PromoGoodsContract.IPromoGoodsView view;

    public static PromoGoodsPresenter create(PromoGoodsContract.IPromoGoodsView view) {
        PromoGoodsPresenter presenter = new PromoGoodsPresenter();
        presenter.attachView(view);
        return presenter;
    }

    /**
     * Runs on subscribe, so the loading view appears before the request starts; it is skipped when
     * the flag is false, as for pull refreshes that have their own header.
     */
    private void showLoadingIfNeeded(boolean show, Disposable disposable) throws Exception {
        if (show) {
            view.showLoading();
        }
    }

    public void loadPromoGoods(boolean fromLoading) {
        // With no shop, the method returns before subscribing, so neither loading callback fires.
        if (UserConfig.INSTANCE.getShop() == null) {
            return;
        }
        // A view must already be attached, since getOwner and the callbacks are read from it.
        PromoRuleManager.getInstance()
                .fetchPromoGoodsRules()
                .doOnSubscribe(disposable -> showLoadingIfNeeded(fromLoading, disposable))
                .doFinally(view::hideLoading)
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(view.getOwner())))
                .subscribe(new DefaultObserver<List<GoodsPromoRule>>() {

                    @Override
                    protected void onSuccess(List<GoodsPromoRule> data) {
                        view.showGoods(data);
                    }

                    @Override
                    protected void onFailure(UseCaseException e) {
                        view.showError(e);
                    }
                });
    }

    public void attachView(PromoGoodsContract.IPromoGoodsView view) {
        this.view = view;
    }

    @Override
    public void register(IView view) {
        attachView((PromoGoodsContract.IPromoGoodsView) view);
    }

    @Override
    public void start() {
        loadPromoGoods(true);
    }
}
