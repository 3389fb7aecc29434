/*
 * Loads the shop's purchase summaries page by page for the return-delivery list. A single request
 * object is built from the current user and shop on first use and then reused, with only the date
 * range and page number changed per call. A refresh resets to page one and replaces the list, a
 * later page appends to it, and the view is told whether more pages remain; a failed later page
 * steps the page counter back.
 */
package com.belvinia.dinggoubao.app.store.refund.add;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.belvinia.base.config.UserConfig;
import com.belvinia.base.domain.ApiScheduler;
import com.belvinia.base.domain.DefaultObserver;
import com.belvinia.base.exception.UseCaseException;
import com.belvinia.base.http.BaseData;
import com.belvinia.base.mvp.IView;
import com.belvinia.dinggoubao.bean.Purchase;
import com.belvinia.dinggoubao.bean.PurchaseReq;
import com.belvinia.dinggoubao.provider.IOrderService;
import com.pelvatix.supplychain.util_android.LogUtils;

import io.reactivex.disposables.Disposable;

/**
 * 进货单 Presenter
 */

public class AddDeliveryPresenter implements AddDeliveryContract.IAddDeliveryPresenter {

    @Autowired(name = "/app/order")
    IOrderService mOrderService;

    private AddDeliveryContract.IAddDeliveryView view;
    /**
     * start turns this off before the first request is sent, so repeated starts never queue a
     * second initial load, even if that load fails.
     */
    private boolean firstLoad = true;
    private String startDate;
    private String endDate;
    private PurchaseReq request;
    private int pageNo = 1;
    private int pageSize = 20;

    /**
     * Private so instances come from create; the constructor injects mOrderService through
     * ARouter.
     */
    private AddDeliveryPresenter() {
        ARouter.getInstance().inject(this);
    }

    public static AddDeliveryPresenter create() {
        return new AddDeliveryPresenter();
    }

    @Override
    public void start() {
        if (firstLoad) {
            firstLoad = false;
            view.showLoading();
            loadPage(true);
        }
    }

    public void setView(AddDeliveryContract.IAddDeliveryView view) {
        this.view = view;
    }

    /**
     * Does nothing on subscribe: only the first load shows a spinner, from start, while doFinally
     * hides it after every load.
     */
    private static void onSubscribe(Disposable disposable) throws Exception {
    }

    @Override
    public void register(IView view) {
        setView((AddDeliveryContract.IAddDeliveryView) view);
    }

    @Override
    public void loadByDateRange(String startDate, String endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
    }

    @Override
    public void loadPage(boolean refresh) {
        // The shop's org id fills both the allot and demand ids; flag, demand type and page size
        // are set once and kept for all later pages.
        if (request == null) {
            request = new PurchaseReq();
            request.setAllotIDs("" + UserConfig.INSTANCE.getShop().getOrgID());
            request.setGroupID(UserConfig.INSTANCE.getUser().getGroupId());
            request.setDemandID("" + UserConfig.INSTANCE.getShop().getOrgID());
            request.setFlag("1");
            request.setDemandType(1);
            request.setPageSize(pageSize);
        }
        request.setStartDate(startDate);
        request.setEndDate(endDate);
        // For example, after pages 1 to 3 are loaded, a non-refresh call asks for page 4, while a
        // refresh asks for page 1 again.
        if (refresh) {
            pageNo = 1;
        } else {
            pageNo++;
        }
        request.setPageNo(pageNo);
        mOrderService.queryPurchaseSummary(request)
                .compose(ApiScheduler.getObservableScheduler())
                .doOnSubscribe(AddDeliveryPresenter::onSubscribe)
                .doFinally(view::hideLoading)
                .subscribe(new DefaultObserver<BaseData<Purchase>>() {
                    @Override
                    protected void onSuccess(BaseData<Purchase> data) {
                        handleData(data);
                    }

                    @Override
                    protected void onFailure(UseCaseException exception) {
                        LogUtils.logError(exception);
                        // Undoing the increment lets a retry ask for the same page; for example, a
                        // failed page 4 leaves pageNo at 3.
                        if (!refresh) {
                            pageNo--;
                        }
                        if (view.isActive()) {
                            view.showError(exception);
                        }
                    }

                    protected void handleData(BaseData<Purchase> data) {
                        firstLoad = false;
                        if (view.isActive()) {
                            if (pageNo == 1) {
                                view.showPurchases(true, data.getRecords());
                            } else {
                                view.showPurchases(false, data.getRecords());
                            }
                            // More pages remain while the total page count exceeds the current
                            // page: with 5 pages, page 3 gives true and page 5 gives false.
                            if (data.getPageInfo().getPages() > pageNo) {
                                view.finishLoading(true);
                            } else {
                                view.finishLoading(false);
                            }
                        }
                    }
                });
    }
}
