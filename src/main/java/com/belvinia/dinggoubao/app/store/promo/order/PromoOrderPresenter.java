/*
 * Loads promotion orders page by page and hands each result to the attached view. loadFirstPage
 * and loadNextPage set the requested page, then requestOrders subscribes to the rule manager's
 * order stream. It shows the loading view only for the initial load and calls hideLoading whenever
 * the stream ends. A requested page becomes the current page only when its result arrives in
 * handleOrders, so a failed load leaves the paging position unchanged.
 */
package com.belvinia.dinggoubao.app.store.promo.order;

import com.belvinia.base.domain.DefaultObserver;
import com.belvinia.base.exception.UseCaseException;
import com.belvinia.base.http.BaseData;
import com.belvinia.base.mvp.IView;
import com.belvinia.dinggoubao.bean.promo.OrderPromoBean;
import com.belvinia.dinggoubao.manager.PromoRuleManager;
import com.pelvatix.supplychain.util_java.CommonUitls;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

public class PromoOrderPresenter implements PromoOrderContract.IPromoPresenter {

    private PromoOrderContract.IPromoView view;

    /**
     * Last page whose result arrived; load-more asks for the page after it.
     */
    private int currentPage;

    /**
     * Page of the request in flight; copied into currentPage on success.
     */
    private int requestPage;

    public static PromoOrderPresenter create(PromoOrderContract.IPromoView view) {
        PromoOrderPresenter presenter = new PromoOrderPresenter();
        presenter.attachView(view);
        return presenter;
    }

    private void showLoadingIfNeeded(boolean show, Disposable disposable) throws Exception {
        if (show) {
            view.showLoading();
        }
    }

    private void hideLoadingIndicator() throws Exception {
        view.hideLoading();
    }

    private void requestOrders(boolean fromLoading) {
        Observable<BaseData<OrderPromoBean>> observable =
                PromoRuleManager.getInstance().fetchOrderPromoData();
        // When the manager returns no stream, the method exits before subscribing, so no loading
        // callbacks fire.
        if (observable == null) {
            return;
        }
        observable
                .doOnSubscribe((Disposable disposable) -> showLoadingIfNeeded(fromLoading, disposable))
                .doFinally(this::hideLoadingIndicator)
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(view.getOwner())))
                .subscribe(new DefaultObserver<BaseData<OrderPromoBean>>() {

                    @Override
                    protected void onSuccess(BaseData<OrderPromoBean> data) {
                        handleOrders(data);
                    }

                    @Override
                    protected void onFailure(UseCaseException e) {
                        view.showError(e);
                    }
                });
    }

    public void loadNextPage() {
        // With currentPage 1, requestPage becomes 2. Only a successful result moves currentPage to
        // 2, so after a failure the next load-more asks for page 2 again.
        requestPage = currentPage;
        requestPage++;
        requestOrders(false);
    }

    public void loadFirstPage(boolean fromLoading) {
        // Resets paging at once, before the request finishes, so after a failed refresh a
        // load-more still continues from page 1.
        currentPage = 1;
        requestPage = currentPage;
        requestOrders(fromLoading);
    }

    public void attachView(PromoOrderContract.IPromoView view) {
        this.view = view;
    }

    @Override
    public void register(IView view) {
        attachView((PromoOrderContract.IPromoView) view);
    }

    @Override
    public void start() {
        loadFirstPage(true);
    }

    protected void handleOrders(BaseData<OrderPromoBean> data) {
        currentPage = requestPage;
        // Otherwise the view gets null, which its adapter shows as an empty list with the empty
        // view.
        if (!CommonUitls.isEmpty(data.getRecords())) {
            view.showOrders(data.getRecords().subList(0, 1));
        } else {
            view.showOrders(null);
        }
    }
}
