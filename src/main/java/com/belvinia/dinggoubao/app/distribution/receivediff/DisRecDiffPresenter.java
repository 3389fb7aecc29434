/*
 * Drives the distribution receiving-discrepancy screen: it loads pages of discrepancy detail lines
 * and sends selected lines back to the server to be rejected or handled. Every server call runs
 * the same chain: the API call, the shared scheduler, a success check, extraction of the payload,
 * a loading indicator on subscribe, and hideLoading when the stream ends. The view then gets a
 * callback on success or failure. The list request and the page counter are state shared between
 * getRequest, loadList and start, and a successful reject reloads the list from page one through
 * the same request. The view must be set through newInstance or register before any call, since
 * every callback goes to it.
 */
package com.belvinia.dinggoubao.app.distribution.receivediff;

import com.belvinia.base.config.UserConfig;
import com.belvinia.base.domain.ApiScheduler;
import com.belvinia.base.domain.DefaultObserver;
import com.belvinia.base.domain.Precondition;
import com.belvinia.base.exception.UseCaseException;
import com.belvinia.base.http.BaseData;
import com.belvinia.base.http.BaseReq;
import com.belvinia.base.mvp.IView;
import com.belvinia.dinggoubao.bean.PurchaseDetail;
import com.belvinia.dinggoubao.bean.dispurboard.DisRecDiffData;
import com.belvinia.dinggoubao.bean.dispurboard.DisRecDiffReq;
import com.belvinia.dinggoubao.http.APIService;
import com.pelvatix.supplychain.util_android.CalendarUtils;
import com.pelvatix.supplychain.util_android.ToastUtils;
import com.pelvatix.supplychain.util_android.Utils;

import io.reactivex.disposables.Disposable;

import java.util.Date;
import java.util.List;

/**
 * 配送 - 验采差异
 */
public class DisRecDiffPresenter implements DisRecDiffContract.IDisRecDiffPresenter {
    /**
     * Fixed page size, written only into the default request that getRequest builds.
     */
    private final int pageSize = 20;
    /**
     * Number of the page last requested. loadList resets it to 1 or advances it, and a failed
     * paged load steps it back.
     */
    private int pageNo = 1;
    /**
     * True until the first start, so the initial load runs once however many times start is
     * called.
     */
    private boolean pendingLoad = true;
    private DisRecDiffContract.IDisRecDiffView view;
    /**
     * Request reused for every list load. It is null until getRequest builds a default one or
     * loadList stores the caller's.
     */
    private DisRecDiffReq req;

    public static DisRecDiffPresenter newInstance(DisRecDiffContract.IDisRecDiffView view) {
        final DisRecDiffPresenter disRecDiffPresenter = new DisRecDiffPresenter();
        disRecDiffPresenter.setView(view);
        return disRecDiffPresenter;
    }

    @Override
    public DisRecDiffReq getRequest() {
        // Built once on demand: the current shop's org ID as demand ID, type "1", the current page
        // and size 20, and begin and end date both set to today, so the default range is a single
        // day.
        if (req == null) {
            req = new DisRecDiffReq();
            req.setDemandID(UserConfig.INSTANCE.getShop().getOrgID());
            req.setType("1");
            req.setPageNo(pageNo);
            req.setPageSize(pageSize);
            req.setBdate(CalendarUtils.format(new Date()));
            req.setEdate(CalendarUtils.format(new Date()));
        }

        return req;
    }

    @Override
    public void loadList(DisRecDiffReq req, boolean showLoading, boolean usePaging) {
        // Keeps the caller's request so later getRequest calls, such as the reload after a reject,
        // reuse its filters.
        this.req = req;

        // Paging advances from the stored page; otherwise the list restarts at 1. For example,
        // after pages 1 and 2 have loaded, a paged call asks for page 3 and a non-paged one asks
        // for page 1.
        this.pageNo = usePaging ? pageNo + 1 : 1;
        req.setPageNo(this.pageNo);

        APIService.createService()
                .queryDiffedBillDetail(req)
                .compose(ApiScheduler.getObservableScheduler())
                .map(Precondition::checkSuccess)
                .map(Precondition::getRecords)
                .doOnSubscribe(disposable -> showLoadingIf(showLoading, disposable))
                .doFinally(view::hideLoading)
                .subscribe(new DefaultObserver<BaseData<PurchaseDetail>>() {
                    @Override
                    protected void onSuccess(BaseData<PurchaseDetail> listBaseData) {
                        // More pages remain while the server's page count exceeds the page just
                        // loaded: with 3 pages, page 2 gives true and page 3 gives false.
                        view.showDetailList(listBaseData.getRecords(), listBaseData.getPageInfo().getPages() > pageNo);
                    }

                    @Override
                    protected void onFailure(UseCaseException e) {
                        // Only a paged load moved the counter forward, so only it is stepped back,
                        // letting the next paged call ask for the same page again. A failed page 3
                        // leaves pageNo at 2.
                        if (usePaging) {
                            pageNo--;
                        }
                        view.showError(e);
                    }
                });
    }

    /**
     * With showLoading false the indicator is skipped, though doFinally still calls hideLoading.
     */
    private void showLoadingIf(boolean showLoading, Disposable disposable) throws Exception {
        if (showLoading) {
            view.showLoading();
        }
    }

    @Override
    public void rejectDetails(List<PurchaseDetail> purchaseDetails) {
        // The body carries the shop's org ID and name plus the selected lines as records.
        BaseReq baseReq = BaseReq.newBuilder()
                .put("demandID", UserConfig.INSTANCE.getShop().getOrgID())
                .put("demandName", UserConfig.INSTANCE.getShop().getOrgName())
                .put("records", purchaseDetails)
                .create();

        APIService.createService()
                .rejectDiffedPurchaseBill(baseReq)
                .compose(ApiScheduler.getObservableScheduler())
                .map(Precondition::checkSuccess)
                .map(Precondition::getData)
                .doOnSubscribe(disposable -> showLoadingReturn(disposable))
                .doFinally(view::hideLoading)
                .subscribe(new DefaultObserver<DisRecDiffData>() {
                    @Override
                    protected void onSuccess(DisRecDiffData disRecDiffData) {
                        ToastUtils.showToast(Utils.getContext(), "驳回成功");
                        // After the reject succeeds, the list is reloaded from page 1 with the
                        // stored request and the indicator shown.
                        loadList(getRequest(), true, false);
                    }

                    @Override
                    protected void onFailure(UseCaseException e) {
                        view.showError(e);
                    }
                });
    }

    private void showLoadingReturn(Disposable disposable) throws Exception {
        view.showLoading();
    }

    @Override
    public void returnDetails(List<PurchaseDetail> purchaseDetailList, Date date) {
        // Same body as a reject plus the voucher date and flag "0". returnLossDetails calls the
        // same endpoint with flag "1", and the flag is the only difference between the two.
        BaseReq baseReq = BaseReq.newBuilder()
                .put("demandID", UserConfig.INSTANCE.getShop().getOrgID())
                .put("demandName", UserConfig.INSTANCE.getShop().getOrgName())
                .put("voucherDate", CalendarUtils.format(date))
                .put("flag","0")
                .put("records", purchaseDetailList)
                .create();

        APIService.createService()
                .handleDiffedPurchaseBill(baseReq)
                .compose(ApiScheduler.getObservableScheduler())
                .map(Precondition::checkSuccess)
                .map(Precondition::getData)
                .doOnSubscribe(disposable -> showLoadingSubmit(disposable))
                .doFinally(view::hideLoading)
                .subscribe(new DefaultObserver<DisRecDiffData>() {
                    @Override
                    protected void onSuccess(DisRecDiffData disRecDiffData) {
                        // Unlike a reject, no reload happens here; the view receives the server's
                        // result object.
                        view.showRejectResult(disRecDiffData);
                    }

                    @Override
                    protected void onFailure(UseCaseException e) {
                        view.showError(e);
                    }
                });
    }

    private void showLoadingSubmit(Disposable disposable) throws Exception {
        view.showLoading();
    }

    @Override
    public void returnLossDetails(List<PurchaseDetail> purchaseDetailList, Date date) {
        BaseReq baseReq = BaseReq.newBuilder()
                .put("demandID", UserConfig.INSTANCE.getShop().getOrgID())
                .put("demandName", UserConfig.INSTANCE.getShop().getOrgName())
                .put("voucherDate", CalendarUtils.format(date))
                .put("flag","1")
                .put("records", purchaseDetailList)
                .create();

        APIService.createService()
                .handleDiffedPurchaseBill(baseReq)
                .compose(ApiScheduler.getObservableScheduler())
                .map(Precondition::checkSuccess)
                .map(Precondition::getData)
                .doOnSubscribe(disposable -> showLoading(disposable))
                .doFinally(view::hideLoading)
                .subscribe(new DefaultObserver<DisRecDiffData>() {
                    @Override
                    protected void onSuccess(DisRecDiffData disRecDiffData) {
                        view.showRejectResult(disRecDiffData);
                    }

                    @Override
                    protected void onFailure(UseCaseException e) {
                        view.showError(e);
                    }
                });
    }

    private void showLoading(Disposable disposable) throws Exception {
        view.showLoading();
    }

    public void setView(DisRecDiffContract.IDisRecDiffView view) {
        this.view = view;
    }

    @Override
    public void register(IView view) {
        // The cast throws ClassCastException if the registered view does not implement the
        // discrepancy view contract.
        setView((DisRecDiffContract.IDisRecDiffView) view);
    }

    @Override
    public void start() {
        if (pendingLoad) {
            pendingLoad = false;

            // The first load starts at page 1 with the default request, or with one already stored
            // by loadList.
            loadList(getRequest(), true, false);
        }
    }
}
