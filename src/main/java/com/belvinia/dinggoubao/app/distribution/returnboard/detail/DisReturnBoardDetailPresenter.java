/*
 * Runs the network calls behind the return bill detail screen: one load of the bill with its
 * lines, and four actions that post to refund-bill endpoints. Every call follows the same chain:
 * build the request, fail through checkSuccess on a non-success response, switch threads with
 * ApiScheduler, show loading on subscribe, hide it in doFinally, then hand the result to the view.
 * The only shared state is the attached view, which newInstance attaches before any call.
 */
package com.belvinia.dinggoubao.app.distribution.returnboard.detail;

import com.belvinia.base.config.UserConfig;
import com.belvinia.base.domain.ApiScheduler;
import com.belvinia.base.domain.DefaultObserver;
import com.belvinia.base.domain.Precondition;
import com.belvinia.base.exception.UseCaseException;
import com.belvinia.base.http.BaseReq;
import com.belvinia.base.mvp.IView;
import com.belvinia.dinggoubao.app.distribution.returnboard.DisReturnBoardContract;
import com.belvinia.dinggoubao.bean.Purchase;
import com.belvinia.dinggoubao.bean.PurchaseDate;
import com.belvinia.dinggoubao.http.APIService;
import com.pelvatix.supplychain.util_android.LogUtils;

import io.reactivex.disposables.Disposable;

public class DisReturnBoardDetailPresenter implements DisReturnBoardContract.IDisReturnBoardDetailPresenter {

    /**
     * Target for every callback, set only through attachView, either from newInstance or from
     * register.
     */
    private DisReturnBoardContract.IDisReturnBoardDetailView view;

    /**
     * Private, so instances come from newInstance with a view already attached.
     */
    private DisReturnBoardDetailPresenter() {
    }

    public static DisReturnBoardDetailPresenter newInstance(DisReturnBoardContract.IDisReturnBoardDetailView view) {
        DisReturnBoardDetailPresenter presenter = new DisReturnBoardDetailPresenter();
        presenter.attachView(view);
        return presenter;
    }

    /**
     * Nothing runs on start; loading begins when the activity calls loadPurchase.
     */
    @Override public void start() {
    }

    /**
     * The Disposable parameter and the throws clause match the Consumer that doOnSubscribe
     * expects. The loading indicator shows as soon as the request is subscribed.
     */
    private void showDetailLoading(Disposable d) throws Exception {
        view.showLoading();
    }

    @Override public void loadPurchase(Purchase bill) {
        // Sends a fresh Purchase that carries only the bill ID and the user's group ID, not the
        // whole bill passed in.
        Purchase params = new Purchase();
        params.setBillID(bill.getBillID());
        params.setGroupID(UserConfig.INSTANCE.getUser().getGroupId());
        // The response is checked for success, unwrapped to its data and delivered on the
        // scheduler's threads. doFinally hides loading after success, failure or disposal.
        APIService.createService()
            .queryRejectedDetailById(params)
            .map(Precondition::checkSuccess)
            .map(Precondition::getData)
            .compose(ApiScheduler.getObservableScheduler())
            .doOnSubscribe(this::showDetailLoading)
            .doFinally(view::hideLoading)
            .subscribe(new DefaultObserver() {

                // record fills the header and records fills the goods lines, with the header shown
                // first.
                protected void showPurchaseDate(PurchaseDate data) {
                    view.showPurchase(data.getRecord());
                    view.showDetails(data.getRecords());
                }

                @Override protected void onFailure(UseCaseException e) {
                    LogUtils.logError(e);
                    // Unlike the action calls, this one shows the error only while the view
                    // reports itself active.
                    if (view.isActive()) {
                        view.showError(e);
                    }
                }

                // DefaultObserver is used raw here, so the data arrives as Object and is cast to
                // the PurchaseDate that getData returned.
                @Override protected void onSuccess(Object data) {
                    showPurchaseDate((PurchaseDate) data);
                }
            });
    }

    private void showReceiveLoading(Disposable d) throws Exception {
        view.showLoading();
    }

    /**
     * Sends isChecked "1"; approveDetail (finance) sends "3" and rejectDetail (receipt) sends "2"
     * to the same endpoint, the codes the list sends.
     */
    @Override public void loadDetail(Long billId) {
        // groupID comes from the shop, while loadPurchase uses the user's group. billIDs carries
        // the single bill ID.
        BaseReq apiReqBody = BaseReq.newBuilder()
            .put("groupID", UserConfig.INSTANCE.getShop().getGroupID())
            .put("billIDs", billId)
            .put("isChecked", "1")
            .create();

        APIService.createService()
            .auditOrderRefundBill(apiReqBody)
            .map(Precondition::checkSuccess)
            .compose(ApiScheduler.getObservableScheduler())
            .doOnSubscribe(this::showReceiveLoading)
            .doFinally(view::hideLoading)
            .subscribe(new DefaultObserver<Object>() {
                @Override protected void onFailure(UseCaseException e) {
                    view.showError(e);
                }

                // The success message reaches showMessage, which closes the screen and refreshes
                // the list.
                @Override protected void onSuccess(Object data) {
                    view.showMessage("审核成功");
                }
            });
    }

    private void showFinanceLoading(Disposable d) throws Exception {
        view.showLoading();
    }

    /**
     * Replaces any previous view; nothing detaches it.
     */
    public void attachView(DisReturnBoardContract.IDisReturnBoardDetailView view) {
        this.view = view;
    }

    @Override public void approveDetail(Long billId) {
        BaseReq apiReqBody = BaseReq.newBuilder()
            .put("groupID", UserConfig.INSTANCE.getShop().getGroupID())
            .put("billIDs", billId)
            .put("isChecked", "3")
            .create();

        APIService.createService()
            .auditOrderRefundBill(apiReqBody)
            .map(Precondition::checkSuccess)
            .compose(ApiScheduler.getObservableScheduler())
            .doOnSubscribe(this::showFinanceLoading)
            .doFinally(view::hideLoading)
            .subscribe(new DefaultObserver<Object>() {
                @Override protected void onFailure(UseCaseException e) {
                    view.showError(e);
                }

                @Override protected void onSuccess(Object data) {
                    view.showMessage("审核成功");
                }
            });
    }

    private void showAuditLoading(Disposable d) throws Exception {
        view.showLoading();
    }

    @Override public void rejectDetail(Long billId) {
        BaseReq apiReqBody = BaseReq.newBuilder()
            .put("groupID", UserConfig.INSTANCE.getShop().getGroupID())
            .put("billIDs", billId)
            .put("isChecked", "2")
            .create();

        APIService.createService()
            .auditOrderRefundBill(apiReqBody)
            .map(Precondition::checkSuccess)
            .compose(ApiScheduler.getObservableScheduler())
            .doOnSubscribe(this::showAuditLoading)
            .doFinally(view::hideLoading)
            .subscribe(new DefaultObserver<Object>() {
                @Override protected void onFailure(UseCaseException e) {
                    view.showError(e);
                }

                @Override protected void onSuccess(Object data) {
                    view.showMessage("审核成功");
                }
            });
    }

    private void showRejectLoading(Disposable d) throws Exception {
        view.showLoading();
    }

    @Override public void receiveDetail(Long billId) {
        // The reject request carries no isChecked code. It goes to rejectOrderRefundBill and
        // reports its own success text.
        BaseReq apiReqBody = BaseReq.newBuilder()
            .put("groupID", UserConfig.INSTANCE.getShop().getGroupID())
            .put("billIDs", billId)
            .create();

        APIService.createService()
            .rejectOrderRefundBill(apiReqBody)
            .map(Precondition::checkSuccess)
            .compose(ApiScheduler.getObservableScheduler())
            .doOnSubscribe(this::showRejectLoading)
            .doFinally(view::hideLoading)
            .subscribe(new DefaultObserver<Object>() {
                @Override protected void onFailure(UseCaseException e) {
                    view.showError(e);
                }

                @Override protected void onSuccess(Object data) {
                    view.showMessage("驳回成功");
                }
            });
    }

    /**
     * The cast throws ClassCastException for any view that is not the detail view.
     */
    @Override public void register(IView view) {
        attachView((DisReturnBoardContract.IDisReturnBoardDetailView) view);
    }
}
