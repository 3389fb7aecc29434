/*
 * Drives the purchase order detail screen for a single bill id. It fetches the bill and its lines
 * through the order service obtained from ARouter and keeps them in purchase and details. It sends
 * delete, inspect, audit and reject requests built from that state. Each request runs on
 * ApiScheduler's schedulers, shows loading on subscribe and hides it when finished. Results reach
 * the view only while view.isActive() holds. A view must be attached through register or
 * attachView before start or any action, and checkOrder and submitAudit rely on a loadDetail that
 * has already succeeded.
 */
package com.belvinia.dinggoubao.app.store.order.detail;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.belvinia.base.config.UserConfig;
import com.belvinia.base.domain.ApiScheduler;
import com.belvinia.base.domain.DefaultObserver;
import com.belvinia.base.exception.UseCaseException;
import com.belvinia.base.http.BaseData;
import com.belvinia.base.mvp.IView;
import com.belvinia.dinggoubao.bean.BillCheckOutResult;
import com.belvinia.dinggoubao.bean.Purchase;
import com.belvinia.dinggoubao.bean.PurchaseAuditReq;
import com.belvinia.dinggoubao.bean.PurchaseCheckReq;
import com.belvinia.dinggoubao.bean.PurchaseDate;
import com.belvinia.dinggoubao.bean.PurchaseDetail;
import com.belvinia.dinggoubao.provider.IOrderService;
import com.pelvatix.dao.UserBean;
import com.pelvatix.supplychain.util_android.CalendarUtils;
import com.pelvatix.supplychain.util_android.LogUtils;
import com.pelvatix.supplychain.util_java.CommonUitls;

import io.reactivex.disposables.Disposable;

import java.util.Date;
import java.util.List;

public class OrderDetailPresenter implements OrderDetailContract.IOrderPurchaseDetailPresenter {
    private OrderDetailContract.IOrderPurchaseDetailView view;
    /**
     * Set only by a successful fetch while the view is active, and null until then; the same goes
     * for details.
     */
    private Purchase purchase;
    private List<PurchaseDetail> details;

    /**
     * Stays true until a fetch or a delete succeeds; a failure leaves it true, so the next start
     * tries again.
     */
    private boolean needsLoad = true;

    /**
     * Set by ARouter injection in the constructor, so it is in place before any request can be
     * built.
     */
    @Autowired(name = "/app/order")
    IOrderService mOrderService;

    /**
     * Bill used for the fetch, delete, reject and check requests; the audit request takes its bill
     * id from purchase instead.
     */
    private long billId;

    private OrderDetailPresenter(long billId) {
        ARouter.getInstance().inject(this);
        this.billId = billId;
    }

    /**
     * The only way to build an instance, since the constructor is private.
     */
    public static OrderDetailPresenter create(long billId) {
        return new OrderDetailPresenter(billId);
    }

    ///////////////////////////////////////////////////////////////////////////
    // 私有方法
    ///////////////////////////////////////////////////////////////////////////

    private void showLoadingOnAudit(Disposable disposable) throws Exception {
        // Each showLoadingOn method has the Disposable parameter and throws clause of RxJava's
        // Consumer so it fits doOnSubscribe as a method reference; the disposable is ignored.
        view.showLoading();
    }

    private void showLoadingOnDelete(Disposable disposable) throws Exception {
        view.showLoading();
    }

    private void showLoadingOnReject(Disposable disposable) throws Exception {
        view.showLoading();
    }

    private void showLoadingOnCheck(Disposable disposable) throws Exception {
        view.showLoading();
    }

    private void showLoadingOnFetch(Disposable disposable) throws Exception {
        view.showLoading();
    }

    /**
     * Reads purchase, so a fetch must have completed. The bill id comes from the constructor, the
     * demand type is fixed at "0", and the voucher date is today's date formatted by
     * CalendarUtils.
     */
    private PurchaseCheckReq buildCheckRequest() {
        PurchaseCheckReq request = new PurchaseCheckReq();
        request.setAllotID(purchase.getAllotID());
        request.setDistributionID(purchase.getDistributionID());
        request.setDemandID(purchase.getDemandID());
        request.setDemandType("0");
        request.setBillID(billId);
        request.setBillNo(purchase.getBillNo());
        request.setVoucherDate(CalendarUtils.format(new Date()));
        return request;
    }

    ///////////////////////////////////////////////////////////////////////////
    // IOrderPurchaseDetailPresenter
    ///////////////////////////////////////////////////////////////////////////

    @Override
    public void loadDetail() {
        // Loading shows on subscribe, and doFinally hides it after success or failure;
        // view::hideLoading binds the view held at the moment the chain is built.
        mOrderService.getPurchaseDateById(billId)
                .compose(ApiScheduler.getObservableScheduler())
                .doOnSubscribe(this::showLoadingOnFetch)
                .doFinally(view::hideLoading)
                .subscribe(new DefaultObserver<PurchaseDate>() {
                    @Override
                    protected void onSuccess(PurchaseDate purchaseDate) {
                        onDateLoaded(purchaseDate);
                    }

                    @Override
                    protected void onFailure(UseCaseException e) {
                        LogUtils.error(e);
                        if (view.isActive()) {
                            view.showError(e);
                        }
                    }

                    protected void onDateLoaded(PurchaseDate purchaseDate) {

                        // Cleared even when the view is inactive, in which case purchase and
                        // details stay unset and start will not fetch again.
                        needsLoad = false;

                        if (view.isActive()) {
                            purchase = purchaseDate.getRecord();
                            details = purchaseDate.getRecords();
                            view.showPurchase(purchase);
                            view.showDetails(details);
                        }
                    }
                });
    }

    public void attachView(OrderDetailContract.IOrderPurchaseDetailView view) {
        this.view = view;
    }

    @Override
    public void selectDetail(PurchaseDetail detail) {
        // Ignores the given detail and redisplays the whole current list.
        view.showDetails(details);
    }

    @Override
    public void deleteOrder() {
        mOrderService.deletePurchases(String.valueOf(billId))
                .compose(ApiScheduler.getObservableScheduler())
                .doOnSubscribe(this::showLoadingOnDelete)
                .doFinally(view::hideLoading)
                .subscribe(new DefaultObserver() {
                    @Override
                    protected void onSuccess(Object o) {

                        // Stops a later start from fetching the deleted bill again.
                        needsLoad = false;

                        if (view.isActive()) {
                            view.onOrderDeleted();
                        }
                    }

                    @Override
                    protected void onFailure(UseCaseException e) {
                        LogUtils.error(e);
                        if (view.isActive()) {
                            view.hideLoading();
                            view.showError(e);
                        }
                    }
                });
    }

    @Override
    public Purchase getPurchase() {
        return purchase;
    }

    @Override
    public List<PurchaseDetail> getDetails() {
        return details;
    }

    @Override
    public void submitAudit() {

        // Returns without a request when CommonUitls.isEmpty(details) holds or no user is stored.
        // purchase and the current shop are read without a null check.
        UserBean userBean = UserConfig.INSTANCE.getUser();
        if (CommonUitls.isEmpty(details) || userBean == null) {
            return;
        }

        // Copies supplier, bill number, bill id, audit step, allot id, delivery cost and supplier
        // type from purchase. It adds the fixed check level string, the user's group and the
        // current shop's demand org as distribution id.
        PurchaseAuditReq request = new PurchaseAuditReq();
        request.setGroupID(userBean.getGroupId());
        request.setCheckLevels("12345");
        request.setSupplierID(purchase.getSupplierID());
        request.setBillNo(purchase.getBillNo());
        request.setBillID(purchase.getBillID());
        request.setAuditStep(purchase.getAuditStep());
        request.setAllotID(purchase.getAllotID());
        request.setDeliveryCostAmount(purchase.getDeliveryCostAmount());
        request.setPurchaseSupplierType(purchase.getPurchaseSupplierType());
        request.setDistributionID(UserConfig.INSTANCE.getShop().getDemandOrgID());
        request.setPurchaseDetail(details);

        mOrderService.auditPurchase(request)
                .compose(ApiScheduler.getObservableScheduler())
                .doOnSubscribe(this::showLoadingOnAudit)
                .doFinally(view::hideLoading)
                .subscribe(new DefaultObserver<BaseData<BillCheckOutResult>>() {
                    @Override
                    protected void onSuccess(BaseData<BillCheckOutResult> data) {
                        if (view.isActive()) {
                            view.onOrderAudited();
                        }
                    }

                    @Override
                    protected void onFailure(UseCaseException e) {

                        // Nothing reaches an inactive view; the code compared below goes to
                        // showAuditError and any other code goes to showError.
                        if (view.isActive()) {
                            // 该错误码交由界面单独处理
                            if ("0011611100030003".equals(e.getCode())) {
                                view.showAuditError(e);
                            } else {
                                view.showError(e);
                            }
                        }
                    }

                });
    }

    @Override
    public void checkOrder() {
        // Builds on the loaded purchase and sends the current detail list with it.
        PurchaseCheckReq request = buildCheckRequest();
        request.setPurchaseDetail(details);

        mOrderService.checkPurchase(request)
                .compose(ApiScheduler.getObservableScheduler())
                .doOnSubscribe(this::showLoadingOnCheck)
                .doFinally(view::hideLoading)
                .subscribe(new DefaultObserver() {
                    @Override
                    protected void onSuccess(Object o) {
                        if (view.isActive()) {
                            view.onOrderChecked();
                        }
                    }

                    @Override
                    protected void onFailure(UseCaseException e) {
                        if (view.isActive()) {
                            view.showError(e);
                        }
                    }
                });

    }

    // 拒收验货单
    @Override
    public void rejectOrder() {
        // Rejection is sent as a revoke request with the bill id as a string.
        mOrderService.revokePurchase(String.valueOf(billId))
                .compose(ApiScheduler.getObservableScheduler())
                .doOnSubscribe(this::showLoadingOnReject)
                .doFinally(view::hideLoading)
                .subscribe(new DefaultObserver() {
                    @Override
                    protected void onSuccess(Object o) {
                        if (view.isActive()) {
                            view.onOrderRejected();
                        }
                    }

                    @Override
                    protected void onFailure(UseCaseException e) {
                        LogUtils.error(e);
                        if (view.isActive()) {
                            view.hideLoading();
                            view.showError(e);
                        }
                    }
                });
    }


    ///////////////////////////////////////////////////////////////////////////
    // IPresenter
    ///////////////////////////////////////////////////////////////////////////

    @Override
    public void register(IView view) {
        // The cast means only an IOrderPurchaseDetailView may be registered; any other IView
        // throws ClassCastException.
        this.attachView((OrderDetailContract.IOrderPurchaseDetailView) view);
    }

    @Override
    public void start() {
        // Fetches only while needsLoad holds, so starting again after a successful load keeps the
        // stored purchase and details.
        if (needsLoad) {
            loadDetail();
        }
    }
}
