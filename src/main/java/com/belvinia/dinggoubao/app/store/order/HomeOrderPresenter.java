/*
 * Loads paged purchase orders and one purchase's detail through IOrderService. Each RxJava call
 * runs through the shared scheduler transform, and its result or error goes to the registered
 * order view. One PurchaseReq is built lazily from the shop in UserConfig plus the filters, then
 * reused; each list load rewrites only its dates and page number. Order of calls matters: register
 * or setView must come before any load, and setFilter must come before the first loadPurchases,
 * because the filters are copied into the request only when it is first built.
 */
package com.belvinia.dinggoubao.app.store.order;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.belvinia.base.bean.PageInfo;
import com.belvinia.base.config.UserConfig;
import com.belvinia.base.domain.ApiScheduler;
import com.belvinia.base.domain.DefaultObserver;
import com.belvinia.base.exception.UseCaseException;
import com.belvinia.base.http.BaseData;
import com.belvinia.base.mvp.IView;
import com.belvinia.dinggoubao.bean.Purchase;
import com.belvinia.dinggoubao.bean.PurchaseDate;
import com.belvinia.dinggoubao.bean.PurchaseReq;
import com.belvinia.dinggoubao.bean.QueryDate;
import com.belvinia.dinggoubao.provider.IOrderService;
import com.pelvatix.dao.ShopBean;
import com.pelvatix.supplychain.util_android.CalendarUtils;
import com.pelvatix.supplychain.util_android.LogUtils;

import io.reactivex.disposables.Disposable;

public class HomeOrderPresenter implements HomeOrderContract.IOrderPresenter {

    @Autowired(name = "/app/order")
    IOrderService mOrderService;
    private HomeOrderContract.IOrderView view;
    private PurchaseReq purchaseReq;
    private String billStatusFilter;
    private String checkedFilter;
    private boolean firstLoad = true;
    private int pageNo = 1;
    private final int pageSize = 20;

    public HomeOrderPresenter() {
        // Fills mOrderService through ARouter's generated injector before any load can use it.
        ARouter.getInstance().inject(this);
    }

    public static HomeOrderPresenter newInstance() {
        return new HomeOrderPresenter();
    }

    /**
     * Has the Consumer shape that doOnSubscribe expects, so the loading indicator appears as soon
     * as the detail request is subscribed.
     */
    private void showLoadingOnSubscribe(Disposable d) throws Exception {
        view.showLoading();
    }

    public void loadDetail(long id) {
        // The bound reference view::hideLoading reads the view while the chain is being built, so
        // a null view throws a NullPointerException here.
        mOrderService.getPurchaseDateById(id)
                .compose(ApiScheduler.getObservableScheduler())
                .doOnSubscribe(this::showLoadingOnSubscribe)
                .doFinally(view::hideLoading)
                .subscribe(new DefaultObserver<PurchaseDate>() {
                    @Override
                    protected void onSuccess(PurchaseDate purchaseDate) {
                        onDetailLoaded(purchaseDate);
                    }

                    protected void onDetailLoaded(PurchaseDate purchaseDate) {
                        firstLoad = false;
                        // Results are dropped when the view is no longer active.
                        if (view.isActive()) {
                            view.showPurchaseDetails(purchaseDate.getRecords());
                        }
                    }

                    @Override
                    protected void onFailure(UseCaseException ue) {
                        LogUtils.error(ue);
                        if (view.isActive()) {
                            view.showError(ue);
                        }
                    }
                });
    }

    public void setView(HomeOrderContract.IOrderView view) {
        this.view = view;
    }

    public void loadPurchases(QueryDate queryDate, boolean isLoadMore) {
        purchaseReq = buildRequest();
        purchaseReq.setStartDate(CalendarUtils.formatDate(queryDate.getStartDate()));
        purchaseReq.setEndDate(CalendarUtils.formatDate(queryDate.getEndDate()));

        // A load-more asks for the next page, and any other load starts again at page 1. For
        // example, two load-mores after a refresh request pages 2 and then 3.
        if (isLoadMore) {
            pageNo++;
        } else {
            pageNo = 1;
        }
        purchaseReq.setPageNo(pageNo);
        mOrderService.queryPurchases(purchaseReq)
                .compose(ApiScheduler.getObservableScheduler())
                .doFinally(view::hideLoading)
                .subscribe(new DefaultObserver<BaseData<Purchase>>() {
                    @Override
                    protected void onSuccess(BaseData<Purchase> purchaseBaseData) {
                        onPurchasesLoaded(purchaseBaseData);
                    }

                    protected void onPurchasesLoaded(BaseData<Purchase> purchaseBaseData) {
                        firstLoad = false;
                        if (view.isActive()) {
                            PageInfo pageInfo = purchaseBaseData.getPageInfo();
                            // More pages remain while the returned page number is below the page
                            // count; for example, page 3 of 5 gives true and page 5 of 5 gives
                            // false.
                            view.showPurchases(purchaseBaseData.getRecords(), isLoadMore,
                                    pageInfo.getPageNum() < pageInfo.getPages());
                        }
                    }

                    @Override
                    protected void onFailure(UseCaseException ue) {
                        LogUtils.error(ue);
                        // Undoes the increment from a failed load-more. If page 3 fails, pageNo
                        // goes back to 2, so the next load-more asks for page 3 again.
                        if (isLoadMore && pageNo > 1) {
                            pageNo--;
                        }
                        if (view.isActive()) {
                            view.showError(ue);
                        }
                    }
                });
    }

    public void setFilter(String billStatus, String checked) {
        this.billStatusFilter = billStatus;
        this.checkedFilter = checked;
    }

    public PurchaseReq buildRequest() {
        // Built only on the first call; later calls return the same object, so changes to the
        // filters or shop after that are not picked up.
        if (purchaseReq == null) {
            ShopBean shop = UserConfig.INSTANCE.getShop();
            purchaseReq = new PurchaseReq();
            // The allot and demand ids are sent as strings taken from the numeric ids of the
            // current shop.
            purchaseReq.setAllotIDs(String.valueOf(shop.getOrgID()));
            purchaseReq.setSupplierIDs("");
            purchaseReq.setBillStatus(billStatusFilter);
            purchaseReq.setGroupID(shop.getGroupID());
            purchaseReq.setDemandID(String.valueOf(shop.getDemandOrgID()));
            purchaseReq.setFlag("1");
            purchaseReq.setIsCheckeds(checkedFilter);
            purchaseReq.setBillType("2");
            purchaseReq.setAction("");
            purchaseReq.setDemandType(0);
            // Page size is fixed at 20 per request.
            purchaseReq.setPageSize(pageSize);
        }
        return purchaseReq;
    }

    @Override
    public void register(IView iView) {
        setView((HomeOrderContract.IOrderView) iView);
    }

    @Override
    public void start() {
        if (firstLoad) {
            firstLoad = false;
        }
    }
}
