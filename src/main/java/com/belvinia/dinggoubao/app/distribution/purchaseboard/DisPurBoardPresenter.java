/*
 * Drives the purchase board: it keeps one query, fetches the bill list with it, and sends approve,
 * verify, revoke and stock-out calls to the server. Each call shows loading on subscribe, hides it
 * in doFinally after success or error, and sends failures to view.showError. Every successful bill
 * action shows a toast and reloads the list with the stored query, so the board shows the new
 * statuses. The view must be attached through newInstance, attachView or register before any call,
 * because every pipeline reads it.
 */
package com.belvinia.dinggoubao.app.distribution.purchaseboard;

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
import com.belvinia.dinggoubao.bean.dispurboard.PurBoardReq;
import com.belvinia.dinggoubao.http.APIService;
import com.pelvatix.supplychain.util_android.CalendarUtils;
import com.pelvatix.supplychain.util_android.ToastUtils;
import com.pelvatix.supplychain.util_android.Utils;

import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;

import java.util.Date;

public class DisPurBoardPresenter implements DisPurBoardContract.IDisPurBoardPresenter {

    private DisPurBoardContract.IDisPurBoardView view;

    private PurBoardReq request;

    /**
     * Guards start so the first load happens once per presenter, even if start is called again.
     */
    private boolean initialLoad = true;

    /**
     * Attaches the view before returning, so the presenter can load straight away.
     */
    public static DisPurBoardPresenter newInstance(DisPurBoardContract.IDisPurBoardView view) {
        DisPurBoardPresenter presenter = new DisPurBoardPresenter();
        presenter.attachView(view);
        return presenter;
    }

    @Override
    public PurBoardReq getRequest() {
        // Built lazily once with the shop's org ID and a bill date range that covers today only;
        // loadPurchases replaces it later.
        if (request == null) {
            request = new PurBoardReq();
            request.setDemandID(UserConfig.INSTANCE.getShop().getOrgID());
            request.setDemandType(1);
            request.setAppendTime(1);
            request.setBillStartDate(CalendarUtils.formatDate(new Date()));
            request.setBillEndDate(CalendarUtils.formatDate(new Date()));
        }
        return request;
    }

    @Override
    public void loadPurchases(PurBoardReq request, boolean showLoading) {
        // Storing the request lets the bill actions reload with the same filters after they
        // succeed.
        this.request = request;
        // Success is checked before the data is unwrapped; a failed response or a network error
        // goes to onFailure, and hideLoading runs either way, even when no loading was shown.
        APIService.createService().queryBillListForBoard(this.request)
                .map(Precondition::checkSuccess)
                .map(Precondition::getData)
                .compose(ApiScheduler.getObservableScheduler())
                .doOnSubscribe(disposable -> showLoadingIf(showLoading, disposable))
                .doFinally(view::hideLoading)
                .subscribe(new DefaultObserver<BaseData<Purchase>>() {
                    @Override
                    protected void onSuccess(BaseData<Purchase> data) {
                        handleData(data);
                    }

                    protected void handleData(BaseData<Purchase> data) {
                        view.showPurchases(data.getRecords());
                    }

                    @Override
                    protected void onFailure(UseCaseException error) {
                        view.showError(error);
                    }
                });
    }

    @Override
    public void approveBills(String billIDs) {
        // checkType "0" here, "1" in verifyBills and "2" in revokeBills choose the kind of check;
        // all three use the same endpoint and the same success path.
        BaseReq req = BaseReq.newBuilder()
                .put("billIDs", billIDs)
                .put("checkType", "0")
                .create();
        APIService.createService().checkBillByBillIds(req)
                .map(Precondition::checkSuccess)
                .compose(ApiScheduler.getObservableScheduler())
                .doOnSubscribe(this::showLoadingForApprove)
                .doFinally(view::hideLoading)
                .subscribe(new DefaultObserver<BaseResp<Object>>() {
                    @Override
                    protected void onSuccess(BaseResp<Object> data) {
                        handleResult(data);
                    }

                    protected void handleResult(BaseResp<Object> data) {
                        ToastUtils.showToast(Utils.getContext(), "审核成功");
                        // Reloads with the last query so the changed statuses appear, and shows
                        // loading again for this second request.
                        loadPurchases(request, true);
                    }

                    @Override
                    protected void onFailure(UseCaseException error) {
                        view.showError(error);
                    }
                });
    }

    @Override
    public void stockOutBills(String billIDs, Date voucherDate) {
        BaseReq req = BaseReq.newBuilder()
                .put("billIDs", billIDs)
                .create();
        // Stock-out makes two requests in a row: a stock check, then quickHandle only if the check
        // stage completes without error. An error at either stage skips the rest and reaches
        // onFailure.
        APIService.createService().billToVoucherCheckStockNumForBoard(req)
                .map(Precondition::checkSuccess)
                .flatMap(it -> fetchVoucher(billIDs, voucherDate, it))
                .map(Precondition::checkSuccess)
                .compose(ApiScheduler.getObservableScheduler())
                .doOnSubscribe(this::showLoadingForStockOut)
                .doFinally(view::hideLoading)
                .subscribe(new DefaultObserver<BaseResp<Object>>() {
                    @Override
                    protected void onSuccess(BaseResp<Object> data) {
                        handleResult(data);
                    }

                    protected void handleResult(BaseResp<Object> data) {
                        ToastUtils.showToast(Utils.getContext(), "出库成功");
                        loadPurchases(request, true);
                    }

                    @Override
                    protected void onFailure(UseCaseException error) {
                        view.showError(error);
                    }
                });
    }

    /**
     * The stock-check response is not read here; the voucher date is sent as yyyyMMdd together
     * with the shop's org ID and the fixed isHillOut flag.
     */
    private static ObservableSource<BaseResp<Object>> fetchVoucher(String billIDs, Date voucherDate, BaseResp it) throws Exception {
        return APIService.createService().quickHandle(BaseReq.newBuilder()
                .put("billIDs", billIDs)
                .put("demandID", UserConfig.INSTANCE.getShop().getOrgID())
                .put("voucherDate", CalendarUtils.format(voucherDate, "yyyyMMdd"))
                .put("isHillOut", "1")
                .create()
        );
    }

    @Override
    public void revokeBills(String billIDs) {
        BaseReq req = BaseReq.newBuilder()
                .put("billIDs", billIDs)
                .put("checkType", "2")
                .create();
        APIService.createService().checkBillByBillIds(req)
                .map(Precondition::checkSuccess)
                .compose(ApiScheduler.getObservableScheduler())
                .doOnSubscribe(this::showLoadingForRevoke)
                .doFinally(view::hideLoading)
                .subscribe(new DefaultObserver<BaseResp<Object>>() {
                    @Override
                    protected void onSuccess(BaseResp<Object> data) {
                        handleResult(data);
                    }

                    protected void handleResult(BaseResp<Object> data) {
                        ToastUtils.showToast(Utils.getContext(), "审核成功");
                        loadPurchases(request, true);
                    }

                    @Override
                    protected void onFailure(UseCaseException error) {
                        view.showError(error);
                    }
                });
    }

    @Override
    public void verifyBills(String billIDs) {
        BaseReq req = BaseReq.newBuilder()
                .put("billIDs", billIDs)
                .put("checkType", "1")
                .create();
        APIService.createService().checkBillByBillIds(req)
                .map(Precondition::checkSuccess)
                .compose(ApiScheduler.getObservableScheduler())
                .doOnSubscribe(this::showLoadingForCheck)
                .doFinally(view::hideLoading)
                .subscribe(new DefaultObserver<BaseResp<Object>>() {
                    @Override
                    protected void onSuccess(BaseResp<Object> data) {
                        handleResult(data);
                    }

                    protected void handleResult(BaseResp<Object> data) {
                        ToastUtils.showToast(Utils.getContext(), "审核成功");
                        loadPurchases(request, true);
                    }

                    @Override
                    protected void onFailure(UseCaseException error) {
                        view.showError(error);
                    }
                });

    }

    /**
     * Replaces the view used by the observers from then on; hideLoading references bound in chains
     * already built keep the view they were built with.
     */
    public void attachView(DisPurBoardContract.IDisPurBoardView view) {
        this.view = view;
    }

    /**
     * The cast means any IView that does not implement IDisPurBoardView fails here with a
     * ClassCastException.
     */
    @Override
    public void register(IView view) {
        attachView((DisPurBoardContract.IDisPurBoardView) view);
    }

    @Override
    public void start() {
        // Uses getRequest so the first load runs with today's default query.
        if (initialLoad) {
            initialLoad = false;
            loadPurchases(getRequest(), true);
        }
    }

    /**
     * The disposable is unused; the flag lets a caller skip the loading indicator, while doFinally
     * still calls hideLoading.
     */
    private void showLoadingIf(boolean showLoading, Disposable disposable) throws Exception {
        if (showLoading) {
            view.showLoading();
        }
    }

    /**
     * The four helpers below are identical; each one only shows loading for its own action's
     * request.
     */
    private void showLoadingForApprove(Disposable disposable) throws Exception {
        view.showLoading();
    }

    private void showLoadingForStockOut(Disposable disposable) throws Exception {
        view.showLoading();
    }

    private void showLoadingForRevoke(Disposable disposable) throws Exception {
        view.showLoading();
    }

    private void showLoadingForCheck(Disposable disposable) throws Exception {
        view.showLoading();
    }
}
