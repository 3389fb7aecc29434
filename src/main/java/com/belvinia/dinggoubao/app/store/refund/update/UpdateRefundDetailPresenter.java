/*
 * Holds the bill and its detail lines for the refund-edit screen and sends the edited quantities
 * to IOrderService. The view must call register and loadData before submit, because submit reads
 * the view, the purchase and the list directly. submit turns each line with a nonzero quantity
 * into an UpdateRefundDetails and refuses with a toast when none are left. Otherwise it runs the
 * update call with a loading indicator around it and calls back onUpdateSuccess when the call
 * succeeds.
 */
package com.belvinia.dinggoubao.app.store.refund.update;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.belvinia.base.domain.ApiScheduler;
import com.belvinia.base.domain.DefaultObserver;
import com.belvinia.base.exception.UseCaseException;
import com.belvinia.base.http.BaseResp;
import com.belvinia.base.mvp.IView;
import com.belvinia.dinggoubao.bean.Purchase;
import com.belvinia.dinggoubao.bean.PurchaseDetail;
import com.belvinia.dinggoubao.bean.UpdateRefundDetails;
import com.belvinia.dinggoubao.provider.IOrderService;
import com.pelvatix.supplychain.util_android.LogUtils;
import com.pelvatix.supplychain.util_java.CommonUitls;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class UpdateRefundDetailPresenter implements UpdateRefundDetailContract.IUpdateOrderDetailPresenter {
    private UpdateRefundDetailContract.IUpdateOrderDetailView view;
    private Purchase purchase;
    private List<PurchaseDetail> purchaseDetails;
    private boolean dirty = true;
    /**
     * Set by ARouter's injection in the constructor, from the provider at the path named here.
     */
    @Autowired(name = "/app/order")
    IOrderService mOrderService;

    private UpdateRefundDetailPresenter() {
        ARouter.getInstance().inject(this);
    }

    /**
     * Shaped to fit doOnSubscribe's consumer, which takes the Disposable and may throw; the
     * loading view appears as soon as the request is subscribed.
     */
    private void showLoadingDialog(Disposable disposable) throws Exception {
        view.showLoading();
    }

    public static UpdateRefundDetailPresenter create() {
        return new UpdateRefundDetailPresenter();
    }

    @Override
    public void start() {

    }


    @Override
    public void submit() {
        List<UpdateRefundDetails> newOrderDetail = new ArrayList<>();
        for (PurchaseDetail purchaseDetail : purchaseDetails) {
            UpdateRefundDetails newOrderDetails = new UpdateRefundDetails();

            // The quantity is turned into text scaled to eight places. A line is skipped only when
            // that text is exactly "0", so a zero quantity leaves the line out of the request.
            String adjustmentNum = CommonUitls.scaleNumber(purchaseDetail.getTransNum(), 8);
            newOrderDetails.setAdjustmentNum(adjustmentNum);
            newOrderDetails.setBillDetailID(purchaseDetail.getBillDetailID());
            newOrderDetails.setDetailRemark("");
            if ("0".equals(newOrderDetails.getAdjustmentNum())) {
                continue;
            }
            newOrderDetail.add(newOrderDetails);
        }

        // With nothing left to send, the user sees a toast and no request is made.
        if (newOrderDetail.size() == 0) {
            view.showToast("退货品项数量不能为空~！");
            return;
        }

        // doFinally hides the loading view after both success and failure; errors and success
        // reach the view only while it is still active.
        mOrderService.updateRefundDetails(purchase.getBillID(), purchase.getBillRemark(), newOrderDetail)
                .compose(ApiScheduler.getObservableScheduler())
                .doOnSubscribe(this::showLoadingDialog)
                .doFinally(view::hideLoading)
                .subscribe(new DefaultObserver() {
                    @Override
                    protected void onFailure(UseCaseException e) {
                        LogUtils.logError(e);
                        if (view.isActive()) {
                            view.showError(e);
                        }

                    }

                    @Override
                    protected void onSuccess(Object o) {
                        onSaveSuccess((BaseResp) o);
                    }

                    protected void onSaveSuccess(BaseResp json) {
                        dirty = false;
                        if (view.isActive()) {
                            view.onUpdateSuccess();
                        }

                    }
                });

    }

    public void setView(UpdateRefundDetailContract.IUpdateOrderDetailView view) {
        this.view = view;
    }

    @Override
    public void loadData(Purchase purchase, List<PurchaseDetail> purchaseDetails) {
        this.purchase = purchase;
        this.purchaseDetails = purchaseDetails;
    }

    @Override
    public Purchase getPurchase() {
        return purchase;
    }

    @Override
    public void register(IView view) {
        // Casts the view, so registering anything that is not an IUpdateOrderDetailView fails with
        // a ClassCastException.
        setView((UpdateRefundDetailContract.IUpdateOrderDetailView) view);
    }
}
