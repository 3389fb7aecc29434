/*
 * Drives the screen that edits an existing purchase order. loadOrder stores the order and its
 * non-gift rows, start prices those rows and loads promotion data, setGifts prices gift items, and
 * save submits the edited order. Prices come from queryGoodsPrices, and each returned premium
 * ratio is cached in premiumRatios by goods id so later gift pricing can skip ids already priced.
 * Every request shows the view's loading state while subscribed, hides it when finished, reports
 * failures through view.showError and is disposed with the view's lifecycle owner. register and
 * loadOrder must run before start, setGifts or save, because all of them read the view and the
 * stored order.
 */
package com.belvinia.dinggoubao.app.store.order.update;

import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.belvinia.base.bean.goods.GoodsPrice;
import com.belvinia.base.bean.goods.GoodsPromoRule;
import com.belvinia.base.config.UserConfig;
import com.belvinia.base.domain.ApiScheduler;
import com.belvinia.base.domain.DefaultObserver;
import com.belvinia.base.domain.Precondition;
import com.belvinia.base.exception.UseCaseException;
import com.belvinia.base.http.BaseData;
import com.belvinia.base.http.BaseReq;
import com.belvinia.base.http.RetrofitFactory;
import com.belvinia.base.mvp.IView;
import com.belvinia.base.provider.IGoodsService;
import com.belvinia.dinggoubao.bean.Purchase;
import com.belvinia.dinggoubao.bean.PurchaseDate;
import com.belvinia.dinggoubao.bean.PurchaseDetail;
import com.belvinia.dinggoubao.bean.promo.GiftBean;
import com.belvinia.dinggoubao.bean.promo.GiftInfoBean;
import com.belvinia.dinggoubao.bean.promo.OrderPromoBean;
import com.belvinia.dinggoubao.bean.promo.SumInfoBean;
import com.belvinia.dinggoubao.http.APIService;
import com.belvinia.dinggoubao.manager.PromoRuleManager;
import com.belvinia.dinggoubao.provider.IOrderService;
import com.belvinia.dinggoubao.util.GoodsUtils;
import com.pelvatix.dao.CustomerBean;
import com.pelvatix.dao.UserBean;
import com.pelvatix.supplychain.base.config.HttpConfig;
import com.pelvatix.supplychain.util_android.CalendarUtils;
import com.pelvatix.supplychain.util_java.CommonUitls;
import com.pelvatix.supplychain.util_java.StringJoiner;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class UpdateOrderPresenter implements UpdateOrderContract.IUpdateOrderDetailPresenter {

    /**
     * Set by register; every request and every result callback goes through it, so it must be set
     * before any other call.
     */
    private UpdateOrderContract.IUpdateOrderDetailView view;

    @Autowired(name = "/basic/goods")
    IGoodsService mGoodsService;
    @Autowired(name = "/app/order")
    IOrderService mOrderService;

    private Purchase purchase;
    private List<PurchaseDetail> purchaseDetails;
    /**
     * Maps a goods id, as a string, to the premium ratio from a price query; both price paths
     * write it, setGifts reads it, and nothing here clears it.
     */
    private Map<String, Double> premiumRatios = new HashMap<>();
    /**
     * Private so instances come from newInstance; the ARouter inject call fills mGoodsService and
     * mOrderService before any request uses them.
     */
    private UpdateOrderPresenter() {
        ARouter.getInstance().inject(this);
    }

    public void setView(UpdateOrderContract.IUpdateOrderDetailView view) {
        this.view = view;
    }

    /**
     * Runs the row pricing chain: it queries prices for every row's goods id, writes them into the
     * rows, fetches order promotion data and then promotion goods rules, and finally hands the
     * updated rows to the view. It does nothing when there are no rows.
     */
    private void loadDetailPrices() {
        if (CommonUitls.isEmpty(purchaseDetails)) {
            return;
        }
        //设置合计数量为调整后的数量
        LinkedHashMap<Object, PurchaseDetail> detailMapping = new LinkedHashMap<>();
        // Ids are joined with commas, so rows for goods 11 and 12 give "11,12"; a goods id that
        // appears on two rows is queried twice, but only the later row stays in detailMapping.
        StringJoiner goodsIds = new StringJoiner(",");
        for (PurchaseDetail detail : purchaseDetails) {
            goodsIds.add(detail.getGoodsID().toString());
            detailMapping.put(detail.getGoodsID(), detail);
            // adjustmentNum comes in the standard unit; the edit rows count in the auxiliary unit
            // when there is one
            GoodsUtils.applyAuxiliaryAdjustment(detail, TextUtils.isEmpty(detail.getAuxiliaryUnit()) ? detail.getAdjustmentNum()
                    : CommonUitls.divide(detail.getAdjustmentNum(), detail.getAssistUnitper()).doubleValue());
        }

            // The rows only reach the view after both promotion requests succeed; a failure in any
            // step goes to onFailure and setDetails is not called.
            queryGoodsPrices(goodsIds.toString())
                    .compose(ApiScheduler.getObservableScheduler())
                    .flatMap(data -> applyGoodsPrices(detailMapping, data))
                    .flatMap(this::handlePromoResult)
                    .doOnSubscribe(this::showLoadingForPrices)
                    .doFinally(this::hideLoading)
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(
                            view.getOwner())
                    )).subscribe(new DefaultObserver<List<GoodsPromoRule>>() {
            @Override
            protected void onSuccess(List<GoodsPromoRule> goodsPromoRules) {
                view.setDetails(purchaseDetails);
            }

            @Override
            protected void onFailure(UseCaseException e) {
                view.showError(e);
            }
        });
    }
        private void showLoadingForPrices (Disposable disposable) throws Exception {
            view.showLoading();
        }
        private void hideLoading () throws Exception {
            view.hideLoading();
        }

        /**
         * Writes each returned price into the row with the same goods id. The premium ratio
         * becomes both the original price and the tax price, and the tax amount is tax price times
         * transNum, for example 2.5 x 4 = 10.0. Prices whose id matches no row are skipped. It
         * returns the order promotion request so the chain continues with it.
         */
        private ObservableSource<BaseData<OrderPromoBean>> applyGoodsPrices (LinkedHashMap goodsMapping, BaseData<GoodsPrice> data) throws Exception {
            List<GoodsPrice> prices = data.getRecords();
            for (GoodsPrice price : prices) {
                // The map is keyed by the row's own goods id object, so the lookup only hits when
                // the price's id is equal to that object.
                PurchaseDetail detail = (PurchaseDetail) goodsMapping.get(price.getGoodsID());
                if (detail != null) {
                    premiumRatios.put(detail.getGoodsID().toString(), price.getPremiumRatio());
                    detail.setOriginalPrice(price.getPremiumRatio());
                    detail.setTaxPrice(price.getPremiumRatio());
                    detail.setReferPremiumPrice(price.getReferPremiumPrice());
                    double priceTotal = CommonUitls.multiply(detail.getTaxPrice(), detail.getTransNum()).doubleValue();
                    detail.setTaxAmount(priceTotal);
                }
            }
            return PromoRuleManager.getInstance().fetchOrderPromoData();
        }


        /**
         * Asks the goods service for the logged-in customer's prices for the given comma-separated
         * ids, with one date passed as both range bounds. This needs loadOrder to have stored the
         * order, and a logged-in user with a shop and a customer.
         */
        private Observable<BaseData<GoodsPrice>> queryGoodsPrices (String goodsIDs){
            //如果基于配送日期查价，则需要传递后端配送日期，否则需要传值下单日期
            String date = UserConfig.INSTANCE.queryPriceByDelivery() ?
                    purchase.getBillExecuteDate() :
                    CalendarUtils.format(new Date());
            UserBean loginResult = UserConfig.INSTANCE.getUser();
            return mGoodsService.queryCustomerGoodsPrice(
                    loginResult.getGroupId(),
                    loginResult.getShop().getDemandOrgID(),
                    loginResult.getCustomer().getHouseID(),
                    loginResult.getShop().getOrgID().toString(),
                    date,
                    date,
                    goodsIDs);
        }

    /**
     * Submits the order with only the rows whose transNum is non-zero; if every row is zero it
     * shows a toast and sends nothing. It needs loadOrder to have stored a non-null row list.
     */
    @Override
    public void save() {
        List<PurchaseDetail> validDetails = new ArrayList<>();
        for (PurchaseDetail detail : purchaseDetails) {
            //验证商品数量不能为0
            if (detail.getTransNum() != 0) {
                validDetails.add(detail);
            }
        }
        if (validDetails.size() == 0) {
            view.showToast("品项数量不能为0");
            return;
        }
        // Warehouse and allot fields are copied onto every row, including zero rows that are left
        // out of the request.
        for (PurchaseDetail detail : purchaseDetails) {
            detail.setHouseID(purchase.getHouseID());
            detail.setHouseName(purchase.getHouseName());
            detail.setAllotID(purchase.getAllotID());
            detail.setAllotName(purchase.getAllotName());
        }
        BaseReq.Builder builder = BaseReq.newBuilder();
        purchase.setIsFromPc("1");
        // The sum info falls back to an empty bean, so the request always carries it, while
        // giftInfos is only added when the view has gifts.
        builder.put("purchase", purchase)
                .put("purchaseDetail", validDetails)
                .put("sumInfo", view.getSumInfo() != null ? view.getSumInfo() : new SumInfoBean())
        ;
        if (!CommonUitls.isEmpty(view.getGifts())) {
            builder.put("giftInfos", view.getGifts());
        }
        // onSaveSuccess is only called once the response has passed both Precondition steps and
        // come back as a PurchaseDate.
        RetrofitFactory.newInstance(HttpConfig.BASE_URL)
                .create(APIService.class)
                .updatePurchaseBill(builder.create())
                .map(Precondition::checkSuccess)
                .map(Precondition::getData)
                .compose(ApiScheduler.getObservableScheduler())
                .doOnSubscribe(this::showLoadingForSubmit)
                .doFinally(view::hideLoading)
                .as(AutoDispose.autoDisposable(
                        AndroidLifecycleScopeProvider.from(
                                view.getOwner())))
                .subscribe(new DefaultObserver<PurchaseDate>() {
                    @Override
                    protected void onSuccess(PurchaseDate purchaseDate) {
                        view.onSaveSuccess();
                    }

                    @Override
                    protected void onFailure(UseCaseException e) {
                        view.showError(e);
                    }
                });
    }
        private void showLoadingForSubmit (Disposable disposable) throws Exception {
            view.showLoading();
        }

    /**
     * Stores the order, marks it as an order and, when a customer is logged in, overwrites its
     * warehouse with the customer's. Rows flagged as gifts (isGift "1") are removed from the
     * passed list itself, so the caller's list changes too and only ordinary rows are priced and
     * saved.
     */
    @Override
    public void loadOrder(Purchase purchase, List<PurchaseDetail> purchaseDetails) {
        this.purchase = purchase;
        this.purchase.setIsOrder("1");
        CustomerBean customer = UserConfig.INSTANCE.getCustomer();
        if (customer != null) {
            this.purchase.setHouseID(customer.getHouseID());
            this.purchase.setHouseName(customer.getHouseName());
        }
        this.purchaseDetails = purchaseDetails;
        if (!CommonUitls.isEmpty(this.purchaseDetails)) {
            Iterator<PurchaseDetail> iterator = this.purchaseDetails.iterator();
            while (iterator.hasNext()) {
                PurchaseDetail purchaseDetail = iterator.next();
                if (TextUtils.equals(purchaseDetail.getIsGift(), "1")) {
                    iterator.remove();
                }
            }
        }

    }

    /**
     * Fills in each gift's original price. Gifts whose goods id already has a cached premium ratio
     * get it at once and are dropped from the query, and the rest are priced with one request. It
     * returns early when gifts is empty or when nothing is left to query.
     */
    @Override
    public void setGifts(List<GiftInfoBean> gifts) {
        if (CommonUitls.isEmpty(gifts)) {
            return;
        }
        Map<String, GiftBean> goodsMapping = new LinkedHashMap<>();
        StringJoiner goodsIds = new StringJoiner(",");
        List<GiftBean> totalGifts = new ArrayList<>();
        //过滤所有的赠品，获取商品Ids
        for (GiftInfoBean giftInfo : gifts) {
            totalGifts.addAll(giftInfo.getGifts());
        }
        if (!CommonUitls.isEmpty(totalGifts)) {
            // index counts only the gifts that go into the query, so it matches each id's position
            // in the comma list; for example, gifts A (cached), B and C give the keys "B0" and
            // "C1".
            int index = 0;
            for (Iterator<GiftBean> iterator = totalGifts.iterator(); iterator.hasNext(); ) {
                GiftBean giftBean = iterator.next();
                if (premiumRatios.containsKey(giftBean.getGoodsID())) {
                    giftBean.setOriginalPrice(String.valueOf(premiumRatios.get(giftBean.getGoodsID())));
                    iterator.remove();
                } else {
                    goodsIds.add(giftBean.getGoodsID());
                    // key is the goods id followed by its position in the price query
                    goodsMapping.put(giftBean.getGoodsID() + index, giftBean);
                    index++;
                }
            }
        }
        if (TextUtils.isEmpty(goodsIds.toString())) {
            return;
        }
        queryGoodsPrices(goodsIds.toString())
                .compose(ApiScheduler.getObservableScheduler())
                .doOnSubscribe(this::showLoadingForGifts)
                .doFinally(view::hideLoading)
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(view.getOwner())))
                .subscribe(new DefaultObserver<BaseData<GoodsPrice>>() {
                    @Override
                    protected void onSuccess(BaseData<GoodsPrice> goodsPriceBaseData) {
                        List<GoodsPrice> goodsPricesTemp = goodsPriceBaseData.getRecords();
                        if (!CommonUitls.isEmpty(goodsPricesTemp)) {
                            // Results are matched back by position: record 0 must be B for the key
                            // "B0" to hit, so a record out of query order, or a missing one,
                            // leaves that gift unpriced. Every returned ratio is still cached.
                            for (int index = 0, n = goodsPricesTemp.size(); index < n; index++) {
                                GoodsPrice price = goodsPricesTemp.get(index);
                                premiumRatios.put(price.getGoodsID().toString(), price.getPremiumRatio());
                                GiftBean giftBean = (GiftBean) goodsMapping.get("" + price.getGoodsID() + index);
                                if (giftBean != null) {
                                    giftBean.setOriginalPrice(String.valueOf(price.getPremiumRatio()));
                                }
                            }

                        }
                    }

                    @Override
                    protected void onFailure(UseCaseException e) {
                        view.showError(e);
                    }
                });
    }

    private void showLoadingForGifts (Disposable disposable) throws Exception {
        view.showLoading();
    }


    /**
     * This is the only way to create the presenter, since the constructor is private; each call
     * builds a fresh one with an empty price cache.
     */
    public static UpdateOrderPresenter newInstance() {
        return new UpdateOrderPresenter();
    }

    @Override
    public Purchase getPurchase() {
        return purchase;
    }

    /**
     * Casts the generic view, so it must be an IUpdateOrderDetailView or a ClassCastException is
     * thrown.
     */
    @Override
    public void register(IView view) {
        setView((UpdateOrderContract.IUpdateOrderDetailView) view);
    }

    /**
     * Starts row pricing; it expects register and loadOrder to have run first.
     */
    @Override
    public void start() {
        loadDetailPrices();
    }

    /**
     * Passes the first promotion record to the view, or null when the response or its records are
     * empty. It then continues the chain with the promotion goods rules request, whose rules
     * onSuccess does not use beyond knowing it completed.
     */
    private Observable<List<GoodsPromoRule>> handlePromoResult(BaseData<OrderPromoBean> baseData) throws Exception {
        if (baseData != null && !CommonUitls.isEmpty(baseData.getRecords())) {
            OrderPromoBean data = (OrderPromoBean) baseData.getRecords().get(0);
            view.setPromoBean(data);
        } else {
            view.setPromoBean((OrderPromoBean)null);
        }
        return PromoRuleManager.getInstance().fetchPromoGoodsRules();
    }
}
