/*
 * Drives the screen that builds a reject bill from one purchase order. It fetches the order by id,
 * resets each line's goods and transfer quantities to zero before handing the lines to the view,
 * and later posts the user's remark and chosen lines as a reject request. Both requests show the
 * loading indicator on subscribe and hide it when they finish, and results reach the view only
 * while it reports itself active. register or setView must run before start, since both request
 * chains dereference view.
 */
package com.belvinia.dinggoubao.app.store.refund.add;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.belvinia.base.config.UserConfig;
import com.belvinia.base.domain.ApiScheduler;
import com.belvinia.base.domain.DefaultObserver;
import com.belvinia.base.exception.UseCaseException;
import com.belvinia.base.mvp.IView;
import com.belvinia.dinggoubao.bean.OrderBaseResp;
import com.belvinia.dinggoubao.bean.Purchase;
import com.belvinia.dinggoubao.bean.PurchaseDate;
import com.belvinia.dinggoubao.bean.PurchaseDetail;
import com.belvinia.dinggoubao.bean.PurchaseRejectEachDetail;
import com.belvinia.dinggoubao.bean.PurchaseRejectReq;
import com.belvinia.dinggoubao.provider.IOrderService;
import com.pelvatix.supplychain.util_android.LogUtils;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class AddDeliveryDetailPresenter implements AddDeliveryDetailContract.IAddDeliveryDetailPresenter {
    @Autowired(name = "/app/order")
    IOrderService mOrderService;

    private AddDeliveryDetailContract.IAddDeliveryDetailView view;
    private long orderId;
    private Purchase purchase;
    private List<PurchaseDetail> details;
    /**
     * Cleared only when the load succeeds, so after a failed fetch the next start tries again.
     */
    private boolean firstLoad = true;

    private AddDeliveryDetailPresenter(long orderId) {
        // Injection runs first so mOrderService is set before loadPurchase or submitReject use it.
        ARouter.getInstance().inject(this);
        this.orderId = orderId;
    }

    public static AddDeliveryDetailPresenter newInstance(long orderId) {
        return new AddDeliveryDetailPresenter(orderId);
    }

    @Override
    public void start() {
        // Loads only on the first start, so coming back to the screen keeps the typed quantities.
        if (firstLoad) {
            loadPurchase();
        }
    }

    private void showLoadingOnSubscribe(Disposable disposable) throws Exception {
        view.showLoading();
    }

    private void showLoadingOnRequest(Disposable disposable) throws Exception {
        view.showLoading();
    }

    /**
     * view::hideLoading is bound while this chain is built, so view must be non-null here or the
     * method reference throws at once.
     */
    public void loadPurchase() {
        mOrderService.getPurchaseDateById(orderId)
                .compose(ApiScheduler.getObservableScheduler())
                .doOnSubscribe(this::showLoadingOnRequest)
                .doFinally(view::hideLoading)
                .subscribe(new DefaultObserver<PurchaseDate>() {
                    @Override
                    protected void onSuccess(PurchaseDate data) {
                        handleDate(data);
                    }

                    @Override
                    protected void onFailure(UseCaseException exception) {
                        LogUtils.logError(exception);
                        if (view.isActive()) {
                            view.showError(exception);
                        }
                    }

                    protected void handleDate(PurchaseDate date) {
                        // Set before the active check, so even a result that arrives after the
                        // view went inactive stops later starts from reloading.
                        firstLoad = false;
                        if (view.isActive()) {
                            purchase = date.getRecord();
                            details = date.getRecords();
                            view.showPurchase(purchase);
                            // Zeroing both quantities makes every row start with its count hidden,
                            // so the user builds the reject amounts up from zero.
                            for (PurchaseDetail detail : details) {
                                detail.setGoodsNum(0d);
                                detail.setTransNum(0d);
                            }
                            view.showDetails(details);
                        }
                    }
                });
    }

    @Override
    public void register(IView view) {
        setView((AddDeliveryDetailContract.IAddDeliveryDetailView) view);
    }

    public void setView(AddDeliveryDetailContract.IAddDeliveryDetailView view) {
        this.view = view;
    }

    @Override
    public void submitReject(String billRemark, List<PurchaseRejectEachDetail> purchaseRejectEachDetail) {
        // The group id comes from the logged-in user at submit time; the remark and line list are
        // passed on as given, with no check for an empty list.
        PurchaseRejectReq req = new PurchaseRejectReq();
        req.setGroupID(UserConfig.INSTANCE.getUser().getGroupId());
        req.setBillRemark(billRemark);
        req.setPurchaseRejectEachDetail(purchaseRejectEachDetail);
        mOrderService.rejectPurchase(req)
                .compose(ApiScheduler.getObservableScheduler())
                .doOnSubscribe(this::showLoadingOnSubscribe)
                .doFinally(view::hideLoading)
                .subscribe(new DefaultObserver<OrderBaseResp<Object>>() {
                    @Override
                    protected void onSuccess(OrderBaseResp<Object> data) {
                        handleResp(data);
                    }

                    @Override
                    protected void onFailure(UseCaseException exception) {
                        LogUtils.logError(exception);
                        if (view.isActive()) {
                            view.showError(exception);
                        }
                    }

                    protected void handleResp(OrderBaseResp<Object> data) {
                        if (view.isActive()) {
                            // Only the bill id and number from the response are forwarded; nothing
                            // else in OrderBaseResp is read here.
                            view.showBillResult(data.getBillID(), data.getBillNo());
                        }
                    }
                });
    }
}
