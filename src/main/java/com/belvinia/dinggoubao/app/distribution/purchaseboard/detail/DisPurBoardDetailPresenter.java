/*
 * Drives the detail screen for one Purchase. The caller sets the purchase and the view; start
 * shows the purchase once and loads its detail lines, and the other methods send edit, cancel,
 * delivery-cost, outbound and check requests for that bill. Every request follows the same Rx
 * chain: checkSuccess on the response, the shared scheduler, a loading indicator shown on
 * subscribe and hidden in doFinally, and success or failure passed back to the view. The detail
 * list from the last successful load is what updateDetails and calculateTotal read, so both need
 * loadDetails to have succeeded first.
 */
package com.belvinia.dinggoubao.app.distribution.purchaseboard.detail;

import com.belvinia.base.config.UserConfig;
import com.belvinia.base.domain.ApiScheduler;
import com.belvinia.base.domain.DefaultObserver;
import com.belvinia.base.domain.Precondition;
import com.belvinia.base.exception.UseCaseException;
import com.belvinia.base.http.BaseData;
import com.belvinia.base.http.BaseReq;
import com.belvinia.base.http.BaseResp;
import com.belvinia.base.mvp.IView;
import com.belvinia.dinggoubao.bean.Purchase;
import com.belvinia.dinggoubao.bean.PurchaseDetail;
import com.belvinia.dinggoubao.bean.dispurboard.PurBoardDetailData;
import com.belvinia.dinggoubao.bean.dispurboard.PurBoardUpdateReq;
import com.belvinia.dinggoubao.http.APIService;
import com.pelvatix.supplychain.util_android.CalendarUtils;
import com.pelvatix.supplychain.util_android.ToastUtils;
import com.pelvatix.supplychain.util_android.Utils;

import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class DisPurBoardDetailPresenter implements DisPurBoardDetailContract.IDisPurBoardDetailPresenter {

    /**
     * Makes start show and load only on its first call; later calls do nothing.
     */
    private boolean firstLoad = true;
    /**
     * Null until loadDetails succeeds, then the same list instance that was given to the view.
     */
    private List<PurchaseDetail> purchaseDetails;
    private Purchase purchase;
    /**
     * Package-private, which lets PurBoardSplitObserver in the same package reach it.
     */
    DisPurBoardDetailContract.IDisPurBoardDetailView view;

    public static DisPurBoardDetailPresenter newInstance(DisPurBoardDetailContract.IDisPurBoardDetailView view) {

        DisPurBoardDetailPresenter disPurBoardDetailPresenter = new DisPurBoardDetailPresenter();
        disPurBoardDetailPresenter.setView(view);
        return disPurBoardDetailPresenter;
    }

    @Override
    public void register(IView view) {
        setView((DisPurBoardDetailContract.IDisPurBoardDetailView) view);
    }

    @Override
    public void start() {
        // The purchase is shown first with the values it was set with, then shown again once
        // loadDetails replaces its totals with the server's.
        if (firstLoad) {
            firstLoad = false;
            view.showPurchase(purchase);
            view.showPurchaseSummary(purchase);
            loadDetails();

        }
    }

    @Override
    public Purchase getPurchase() {
        return purchase;
    }

    @Override
    public void updateDetails() {
        // One update request per detail line, kept in list order.
        List<PurBoardUpdateReq> requests = new ArrayList<>();
        for (PurchaseDetail purchaseDetail : purchaseDetails) {
            requests.add(PurBoardUpdateReq.create(purchaseDetail));
        }
        BaseReq req = BaseReq.newBuilder().put("isChangeDeliveryCost", "1")
                .put("isOrder", "1")
                .put("isChangeGift", 0)
                .put("details", requests)
                .create();
        // view::hideLoading captures the view at the time the chain is built. doFinally runs it
        // after success, failure or disposal.
        APIService.createService().updateBillDetailForBoard(req)
                .map(Precondition::checkSuccess)
                .compose(ApiScheduler.getObservableScheduler())
                .doOnSubscribe(this::showUpdateLoading)
                .doFinally(view::hideLoading)
                .subscribe(new DefaultObserver<BaseResp>() {
                    @Override
                    protected void onSuccess(BaseResp resp) {
                        ToastUtils.showToast(Utils.getContext(), "修改成功");
                        view.onUpdateSuccess();
                    }

                    @Override
                    protected void onFailure(UseCaseException e) {
                        view.showError(e);
                    }
                });
    }

    /**
     * Each show*Loading method has the Disposable signature that doOnSubscribe expects, and they
     * all only show the loading indicator.
     */
    private void showUpdateLoading(Disposable disposable) throws Exception {
        view.showLoading();
    }

    @Override
    public void loadDetails() {
        // Needs purchase to be set, since its bill ID is read here.
        BaseReq req = BaseReq.newBuilder().put("billID", purchase.getBillID())
                .put("isOrder","1")
                .create();
        APIService.createService()
                .queryBillDetailByBillId(req)
                .map(Precondition::checkSuccess)
                .map(Precondition::getData)
                .compose(ApiScheduler.getObservableScheduler())
                .doOnSubscribe(this::showDetailLoading)
                .doFinally(view::hideLoading)
                .subscribe(new DefaultObserver<PurBoardDetailData>() {
                    @Override
                    protected void onSuccess(PurBoardDetailData purBoardDetailData) {
                        // Totals come from the single record and the lines from records. The
                        // purchase header is refreshed before the list is shown.
                        purchase.setTotalPrice(purBoardDetailData.getRecord().getTotalPrice());
                        purchase.setDeliveryCostAmount(purBoardDetailData.getRecord().getDeliveryCostAmount());
                        view.showPurchase(purchase);
                        view.showPurchaseSummary(purchase);
                        // The same list reference is kept here and passed to the view, so changes
                        // made to its items are what updateDetails and calculateTotal later read.
                        purchaseDetails = purBoardDetailData.getRecords();
                        view.showDetails(purchaseDetails);
                    }


                    @Override
                    protected void onFailure(UseCaseException e) {
                        view.showError(e);
                    }
                });
    }

    private void showDetailLoading(Disposable disposable) throws Exception {
        view.showLoading();
    }

    @Override
    public void setPurchase(Purchase purchase) {
        this.purchase = purchase;
    }

    @Override
    public void cancelOrder(String reason) {
        // Sends the reason together with the bill ID to rejectPurchaseBill.
        BaseReq req = BaseReq.newBuilder().put("reason", reason)
                .put("billID", purchase.getBillID())
                .create();
        APIService.createService().rejectPurchaseBill(req)
                .map(Precondition::checkSuccess)
                .compose(ApiScheduler.getObservableScheduler())
                .doOnSubscribe(this::showCancelLoading)
                .doFinally(view::hideLoading)
                .subscribe(new DefaultObserver<BaseResp>() {
                    @Override
                    protected void onSuccess(BaseResp baseResp) {
                        view.onCancelSuccess();
                    }


                    @Override
                    protected void onFailure(UseCaseException e) {
                        view.showError(e);
                    }
                });
    }

    @Override
    public void updateDeliveryCost(double c) {
        // The body holds a list with a single entry, e.g. c = 8.0 gives list: [{billID,
        // deliveryCostAmount: 8.0}].
        BaseReq req = BaseReq.newBuilder().put("list", Collections.singletonList(BaseReq.newBuilder()
                .put("billID", purchase.getBillID())
                .put("deliveryCostAmount", c)
                .create()))
                .create();
        APIService.createService().updateDeliveryCostAmountValue(req)
                .map(Precondition::checkSuccess)
                .compose(ApiScheduler.getObservableScheduler())
                .doOnSubscribe(this::showDeliveryCostLoading)
                .doFinally(view::hideLoading)
                .subscribe(new DefaultObserver<BaseResp>() {

                    @Override
                    protected void onSuccess(BaseResp baseResp) {
                        ToastUtils.showToast(Utils.getContext(), "修改成功");
                        // Success reuses onUpdateSuccess, the same callback as a detail update.
                        view.onUpdateSuccess();
                    }

                    @Override
                    protected void onFailure(UseCaseException e) {
                        view.showError(e);
                    }
                });
    }

    private void showDeliveryCostLoading(Disposable disposable) throws Exception {
        view.showLoading();

    }

    @Override
    public void outbound(Date date) {
        BaseReq req = BaseReq.newBuilder().put("billIDs", purchase.getBillID())
                .create();
        // The quick-handle request is built and sent only after the stock-check response has
        // passed through checkSuccess. Its own response is then checked by the second map.
        APIService.createService().billToVoucherCheckStockNumForBoard(req)
                .map(Precondition::checkSuccess)
                .flatMap(baseResp -> createOutboundRequest(date, baseResp))
                .map(Precondition::checkSuccess)
                .compose(ApiScheduler.getObservableScheduler())
                .doOnSubscribe(this::showOutboundLoading)
                .doFinally(view::hideLoading)
                .subscribe(new DefaultObserver<BaseResp>() {
                    @Override
                    protected void onSuccess(BaseResp baseResp) {
                        ToastUtils.showToast(Utils.getContext(), "出库成功");
                        view.onOutboundSuccess();
                    }


                    @Override
                    protected void onFailure(UseCaseException e) {
                        view.showError(e);
                    }
                });
    }

    public void setView(DisPurBoardDetailContract.IDisPurBoardDetailView view) {
        this.view = view;
    }

    @Override
    public void approve() {
        // approve, reject and audit call the same checkBillByBillIds endpoint and differ only in
        // checkType ("0", "2", "1") and their loading hook. All three report onAuditSuccess.
        BaseReq req = BaseReq.newBuilder().put("billIDs", purchase.getBillID())
                .put("checkType", "0")
                .create();
        APIService.createService()
                .checkBillByBillIds(req)
                .map(Precondition::checkSuccess)
                .compose(ApiScheduler.getObservableScheduler())
                .doOnSubscribe(this::showApproveLoading)
                .doFinally(view::hideLoading)
                .subscribe(new DefaultObserver<BaseResp>() {
                    @Override
                    protected void onSuccess(BaseResp baseResp) {
                        ToastUtils.showToast(Utils.getContext(), "审核成功");
                        view.onAuditSuccess();
                    }


                    @Override
                    protected void onFailure(UseCaseException e) {
                        view.showError(e);
                    }
                });
    }

    @Override
    public void submitOrder() {
        BaseReq req = BaseReq.newBuilder().put("billID", purchase.getBillID())
                .create();
        // Sends only the bill ID. The response body is not read; any response that passes
        // checkSuccess leads to onSubmitSuccess.
        APIService.createService().queryRejectPurchaseBillReason(req)
                .map(Precondition::checkSuccess)
                .compose(ApiScheduler.getObservableScheduler())
                .doOnSubscribe(this::showSubmitLoading)
                .doFinally(view::hideLoading)
                .subscribe(new DefaultObserver<BaseResp<BaseData<String>>>() {
                    @Override
                    protected void onSuccess(BaseResp<BaseData<String>> orderSubmitData) {
                        view.onSubmitSuccess();
                    }


                    @Override
                    protected void onFailure(UseCaseException e) {
                        view.showError(e);
                    }
                });
    }

    private void showSubmitLoading(Disposable disposable) throws Exception {
        view.showLoading();

    }

    private void showApproveLoading(Disposable disposable) throws Exception {
        view.showLoading();

    }

    @Override
    public void reject() {
        BaseReq req = BaseReq.newBuilder().put("billIDs", purchase.getBillID())
                .put("checkType", "2")
                .create();
        APIService.createService()
                .checkBillByBillIds(req)
                .map(Precondition::checkSuccess)
                .compose(ApiScheduler.getObservableScheduler())
                .doOnSubscribe(this::showRejectLoading)
                .doFinally(view::hideLoading)
                .subscribe(new DefaultObserver<BaseResp>() {
                    @Override
                    protected void onSuccess(BaseResp baseResp) {
                        ToastUtils.showToast(Utils.getContext(), "审核成功");
                        view.onAuditSuccess();
                    }


                    @Override
                    protected void onFailure(UseCaseException e) {
                        view.showError(e);
                    }
                });
    }

    private void showRejectLoading(Disposable disposable) throws Exception {
        view.showLoading();

    }

    @Override
    public void audit() {
        BaseReq req = BaseReq.newBuilder().put("billIDs", purchase.getBillID())
                .put("checkType", "1")
                .create();
        APIService.createService()
                .checkBillByBillIds(req)
                .map(Precondition::checkSuccess)
                .compose(ApiScheduler.getObservableScheduler())
                .doOnSubscribe(this::showAuditLoading)
                .doFinally(view::hideLoading)
                .subscribe(new DefaultObserver<BaseResp>() {
                    @Override
                    protected void onSuccess(BaseResp baseResp) {
                        ToastUtils.showToast(Utils.getContext(), "审核成功");
                        view.onAuditSuccess();
                    }


                    @Override
                    protected void onFailure(UseCaseException e) {
                        view.showError(e);
                    }
                });
    }

    @Override
    public void calculateTotal() {
        // Sums adjustmentAmount over the current lines, e.g. 12.5 + 7.5 gives 20.0, without adding
        // delivery cost. The result overwrites the server total until the next load.
        double total = 0;
        for (PurchaseDetail purchaseDetail : purchaseDetails) {
            total = total + purchaseDetail.getAdjustmentAmount();
        }
        purchase.setTotalPrice(total);
        view.showPurchaseSummary(purchase);
    }

    private void showCancelLoading(Disposable disposable) throws Exception {
        view.showLoading();
    }

    /**
     * The baseResp from the stock check is not read. demandID comes from the current shop's org
     * ID, and the date is formatted as year, month and day with no separators.
     */
    private ObservableSource<BaseResp<Object>> createOutboundRequest(Date date, BaseResp baseResp) throws Exception {
        BaseReq req = BaseReq.newBuilder().put("billIDs", purchase.getBillID())
                .put("demandID", UserConfig.INSTANCE.getShop().getOrgID())
                .put("voucherDate", CalendarUtils.format(date, "yyyyMMdd"))
                .put("isHillOut", "1")
                .create();
        return APIService.createService().quickHandle(req);
    }

    private void showOutboundLoading(Disposable disposable) throws Exception {
        view.showLoading();
    }

    private void showAuditLoading(Disposable disposable) throws Exception {
        view.showLoading();
    }

}
