/*
 * Loads and acts on one refund bill through the order service. fetchDetail sends the bill id and
 * the user's group id to savePurchase, keeps the returned bill and goods, and hands them to the
 * view. commit and delete pass the bill id as a string to cancelPurchase and confirmPurchase. Each
 * request shows loading when it subscribes and hides it when it ends. Every callback checks
 * isActive before touching the view.
 */
package com.belvinia.dinggoubao.app.store.refund.details;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.belvinia.base.config.UserConfig;
import com.belvinia.base.domain.ApiScheduler;
import com.belvinia.base.domain.DefaultObserver;
import com.belvinia.base.exception.UseCaseException;
import com.belvinia.base.mvp.IView;
import com.belvinia.dinggoubao.bean.Purchase;
import com.belvinia.dinggoubao.bean.PurchaseDate;
import com.belvinia.dinggoubao.bean.PurchaseDetail;
import com.belvinia.dinggoubao.provider.IOrderService;
import com.pelvatix.supplychain.util_android.LogUtils;

import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * 退货单详情Presenter
 */

public class RefundOrderDetailsPresenter implements RefundOrderDetailsContract.IOrderPurchaseDetailPresenter {

    /**
     * ARouter fills this field when the constructor calls inject; it is not set anywhere else in
     * this class.
     */
    @Autowired(name = "/app/order")
    IOrderService mOrderService;
    private RefundOrderDetailsContract.IOrderPurchaseDetailView view;
    private boolean needReload = true;

    private long billId;

    private RefundOrderDetailsPresenter(long billID) {
        // Injection runs before any request, so mOrderService is in place when start, commit or
        // delete first use it.
        ARouter.getInstance().inject(this);
        this.billId = billID;
    }

    public static RefundOrderDetailsPresenter newInstance(long billId) {
        return new RefundOrderDetailsPresenter(billId);
    }

    private void showDeleteLoading(Disposable disposable) throws Exception {
        view.showLoading();
    }

    @Override
    public void delete() {
        // doFinally's view::hideLoading captures the current view when the chain is built, so
        // register must come first. Loading hides when the stream ends, whether it succeeded or
        // failed.
        mOrderService.confirmPurchase(String.valueOf(billId))
                .compose(ApiScheduler.getObservableScheduler())
                .doOnSubscribe(this::showDeleteLoading)
                .doFinally(view::hideLoading)
                .subscribe(new DefaultObserver<Object>() {
                    @Override
                    protected void onFailure(UseCaseException execption) {
                        LogUtils.logError(execption);
                        // Skipping an inactive view keeps a closed screen from being updated after
                        // a late response.
                        if (view.isActive()) {
                            view.hideLoading();
                            view.showError(execption);
                        }
                    }

                    @Override
                    protected void onSuccess(Object record) {
                        needReload = false;
                        if (view.isActive()) {
                            view.onDeleteSuccess();
                        }
                    }
                });
    }

    @Override
    public void register(IView view) {
        // The cast throws if the registered view does not implement the refund detail view
        // interface.
        setView((RefundOrderDetailsContract.IOrderPurchaseDetailView) view);
    }

    public void setView(RefundOrderDetailsContract.IOrderPurchaseDetailView view) {
        this.view = view;
    }


    @Override
    public void start() {
        // fetchDetail is the only work start does, so each start triggers a new request.
        fetchDetail();
    }

    private void showCommitLoading(Disposable disposable) throws Exception {
        view.showLoading();
    }

    @Override
    public void commit() {
        // The bill id is sent as a decimal string, for example 1024 becomes "1024".
        mOrderService.cancelPurchase(String.valueOf(billId))
                .compose(ApiScheduler.getObservableScheduler())
                .doOnSubscribe(this::showCommitLoading)
                .doFinally(view::hideLoading)
                .subscribe(new DefaultObserver<Object>() {
                    @Override
                    protected void onFailure(UseCaseException execption) {
                        LogUtils.logError(execption);
                        if (view.isActive()) {
                            view.showError(execption);
                        }
                    }

                    @Override
                    protected void onSuccess(Object record) {
                        needReload = false;
                        if (view.isActive()) {
                            view.onCommitSuccess();
                        }
                    }
                });
    }

    private Purchase purchase;

    @Override
    public Purchase getPurchase() {
        return purchase;
    }

    private List<PurchaseDetail> purchaseDetails;

    @Override
    public List<PurchaseDetail> getPurchaseDetails() {
        return purchaseDetails;
    }


    private void showFetchLoading(Disposable disposable) throws Exception {
        view.showLoading();
    }

    public void fetchDetail() {
        // The request is a Purchase that carries only the bill id and the current user's group id.
        Purchase reqData = new Purchase();
        reqData.setBillID(billId);
        reqData.setGroupID(UserConfig.INSTANCE.getUser().getGroupId());
        mOrderService.savePurchase(reqData)
                .compose(ApiScheduler.getObservableScheduler())
                .doOnSubscribe(this::showFetchLoading)
                .doFinally(view::hideLoading)
                .subscribe(new DefaultObserver<PurchaseDate>() {

                    @Override
                    protected void onSuccess(PurchaseDate purchaseDate) {
                        needReload = false;
                        if (view.isActive()) {
                            // The cached bill and goods change only while the view is active; an
                            // inactive view leaves the earlier values, or null, in place.
                            purchase = purchaseDate.getRecord();
                            purchaseDetails = purchaseDate.getRecords();
                            view.showOrder(purchase);
                            view.showGoodsList(purchaseDetails);
                        }
                    }

                    @Override
                    protected void onFailure(UseCaseException execption) {
                        LogUtils.logError(execption);
                        if (view.isActive()) {
                            view.showError(execption);
                        }
                    }
                });
    }


}
