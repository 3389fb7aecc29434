/*
 * Loads refund bills page by page for one status and date range, and sends single bills to
 * cancelPurchase, reporting to the view only while it is active. The first loadBills builds the
 * request once, with group, shop and status fields; after that only the dates and the page number
 * change. pageNo is advanced before a request and rolled back if a load-more fails. ARouter
 * injects mOrderService in the constructor, so it is set before any call.
 */
package com.belvinia.dinggoubao.app.store.refund;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.belvinia.base.config.UserConfig;
import com.belvinia.base.domain.ApiScheduler;
import com.belvinia.base.domain.DefaultObserver;
import com.belvinia.base.exception.UseCaseException;
import com.belvinia.base.http.BaseData;
import com.belvinia.base.mvp.IView;
import com.belvinia.dinggoubao.bean.RefundBill;
import com.belvinia.dinggoubao.bean.RefundReq;
import com.belvinia.dinggoubao.provider.IOrderService;
import com.pelvatix.supplychain.util_android.LogUtils;

import io.reactivex.disposables.Disposable;

public class RefundOrderPresenter implements RefundOrderContract.IOrderPresenter {

    private boolean firstLoad = true;
    /**
     * Page last requested. It starts at 1 and is reset to 1 on every refresh.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    private RefundOrderContract.IOrderView view;
    private String startDate;
    private String endDate;
    private String billStatus;
    /**
     * Built on the first loadBills and reused, so status, group and shop are read from UserConfig
     * only once.
     */
    private RefundReq request;

    @Autowired(name = "/app/order")
    IOrderService mOrderService;

    public static RefundOrderPresenter create (String billStatus) {
        return new RefundOrderPresenter(billStatus);
    }

    private RefundOrderPresenter(String billStatus) {
        // Fills the @Autowired service field from its route path before the presenter is used.
        ARouter.getInstance().inject(this);
        this.billStatus = billStatus;
    }

    public void setView (RefundOrderContract.IOrderView view) {
        this.view = view;
    }

    public void setDateRange (String startDate, String endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
    }

    /**
     * clear = true restarts at page 1; false moves to the next page, e.g. after pages 1 and 2 a
     * load-more sends pageNo 3. The dates are copied into the request on every call, so a
     * setDateRange made in between takes effect.
     */
    public void loadBills (boolean clear) {
        if (request == null) {
            request = new RefundReq();
            request.setBillStatus(billStatus);
            request.setGroupID(UserConfig.INSTANCE.getUser().getGroupId());
            // Org IDs are sent as strings by appending an empty string.
            request.setAllotIDs(UserConfig.INSTANCE.getShop().getOrgID() + "");
            request.setDemandID(UserConfig.INSTANCE.getShop().getDemandOrgID() + "");
            request.setDemandType(0);
            request.setPageSize(pageSize);
        }
        request.setStartDate(startDate);
        request.setEndDate(endDate);
        if (clear) {
            pageNo = 1;
        } else {
            pageNo++;
        }
        request.setPageNo(pageNo);

        mOrderService.queryRefunds(request)
                .compose(ApiScheduler.getObservableScheduler())
                .doOnSubscribe(RefundOrderPresenter::ignoreSubscribe)
                .doFinally(view::hideLoading)
                .subscribe(new DefaultObserver() {
                    @Override
                    protected void onSuccess(Object o) {
                        handleBills((BaseData<RefundBill>) o);
                    }

                    @Override
                    protected void onFailure(UseCaseException e) {
                        LogUtils.error(e);
                        // A failed load-more undoes its increment, so the next attempt asks for
                        // the same page again; a failed refresh leaves pageNo at 1.
                        if (!clear) {
                            pageNo--;
                        }
                        if (view.isActive()) {
                            view.showError(e);
                        }
                    }
                });
    }

    /**
     * pageNo still holds the page just requested, so page 1 replaces the list and later pages
     * append. Load-more stays on only while the reported page count is greater than pageNo: with 3
     * pages, pageNo 2 keeps it on and pageNo 3 turns it off.
     */
    protected void handleBills (BaseData<RefundBill> data) {
        firstLoad = false;
        if (view.isActive()) {
            if (pageNo == 1) {
                view.showBills(true, data.getRecords());
            } else {
                view.showBills(false, data.getRecords());
            }
            if (data.getPageInfo().getPages() > pageNo) {
                view.finishLoading(true);
            } else {
                view.finishLoading(false);
            }
        }
    }

    private static void ignoreSubscribe (Disposable disposable) throws Exception {

    }

    private void showLoadingOnSubscribe (Disposable disposable) throws Exception {
        view.showLoading();
    }

    /**
     * Shows loading when the request starts. On success it reloads from page 1, whose doFinally
     * hides the loading; on failure it hides the loading itself.
     */
    public void auditBill (String billID) {
        mOrderService.cancelPurchase(billID)
                .compose(ApiScheduler.getObservableScheduler())
                .doOnSubscribe(this::showLoadingOnSubscribe)
                .subscribe(new DefaultObserver<Object>() {
                    @Override
                    protected void onSuccess(Object o) {
                        firstLoad = false;
                        if (view.isActive()) {
                            loadBills(true);
                        }
                    }

                    @Override
                    protected void onFailure(UseCaseException e) {
                        LogUtils.error(e);
                        view.hideLoading();
                        if (view.isActive()) {
                            view.showError(e);
                        }
                    }
                });
    }

    /**
     * Does the same as setView; the cast needs an IOrderView.
     */
    @Override
    public void register (IView mView) {
        setView((RefundOrderContract.IOrderView)mView);
    }

    @Override
    public void start () {
        if (firstLoad) {
            firstLoad = false;
        }
    }
}
