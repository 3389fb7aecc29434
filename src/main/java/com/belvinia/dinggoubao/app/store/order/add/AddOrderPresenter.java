/*
 * Drives the add-order screen: it builds one purchase header from the logged-in shop and customer,
 * takes the cart's detail lines, prices them, loads promotions and submits the bill. The purchase,
 * the cart details and a price cache keyed by goods ID are shared by every flow. Pricing runs as a
 * chain: price query, then writing prices into the details, then the order promotion fetch, then
 * the goods promotion rules fetch, then a redraw. The view must be set before any request, because
 * every stream binds to the view owner's lifecycle through AutoDispose. start must run before the
 * other actions, since it loads the details and creates the purchase they read. Each request shows
 * a loading dialog when it is subscribed and hides it in doFinally.
 */
package com.belvinia.dinggoubao.app.store.order.add;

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
import com.belvinia.base.mvp.IView;
import com.belvinia.base.provider.IGoodsService;
import com.belvinia.dinggoubao.bean.InsertPurchaseResp;
import com.belvinia.dinggoubao.bean.Purchase;
import com.belvinia.dinggoubao.bean.PurchaseDetail;
import com.belvinia.dinggoubao.bean.promo.GiftBean;
import com.belvinia.dinggoubao.bean.promo.GiftInfoBean;
import com.belvinia.dinggoubao.bean.promo.OrderPromoBean;
import com.belvinia.dinggoubao.bean.promo.SumInfoBean;
import com.belvinia.dinggoubao.http.APIService;
import com.belvinia.dinggoubao.manager.PromoRuleManager;
import com.belvinia.dinggoubao.manager.ShopCarManager;
import com.belvinia.dinggoubao.provider.IOrderService;
import com.pelvatix.dao.CustomerBean;
import com.pelvatix.dao.ShopBean;
import com.pelvatix.dao.UserBean;
import com.pelvatix.supplychain.util_android.CalendarUtils;
import com.pelvatix.supplychain.util_android.ToastUtils;
import com.pelvatix.supplychain.util_android.Utils;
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

public class AddOrderPresenter implements AddOrderContract.IUpdateOrderDetailPresenter {

    /**
     * Set through setView or register; every request reads view.getOwner() for lifecycle binding,
     * so it must be non-null before start.
     */
    private AddOrderContract.IUpdateOrderDetailView view;
    /**
     * Created once by getOrCreatePurchase and then reused, so the remark and date edits build up
     * on the same object that loadDetail submits.
     */
    private Purchase purchase;
    /**
     * Filled from the cart in start; the price flows write into these same objects, and loadDetail
     * sends them.
     */
    private List<PurchaseDetail> purchaseDetails;
    /**
     * Cache from goods ID string to price. Detail and gift price responses both write to it, and
     * applyGifts reads it to avoid querying the same goods again.
     */
    private Map<String, Double> premiumRatios = new HashMap<>();

    /**
     * The route must match the one used by the generated injector, which looks the service up by
     * this path.
     */
    @Autowired(name = "/app/order")
    IOrderService mOrderService;

    @Autowired(name = "/basic/goods")
    IGoodsService mGoodsService;

    /**
     * The injection runs inside the constructor, so both service fields are set as soon as
     * newInstance returns.
     */
    private AddOrderPresenter() {
        ARouter.getInstance().inject(this);
    }

    public static AddOrderPresenter newInstance() {
        return new AddOrderPresenter();
    }

    public void setView(AddOrderContract.IUpdateOrderDetailView view) {
        this.view = view;
    }

    /**
     * 更新备注
     *
     * @param remark 备注
     */
    @Override
    public void updateRemark(String remark) {
        getOrCreatePurchase().setBillRemark(remark);
    }

    @Override
    public void setOrderDate(Date date) {
        // The date is stored as yyyyMMdd text. When prices depend on the delivery date, every
        // detail is repriced, because queryGoodsPrices reads this date back from the purchase.
        getOrCreatePurchase().setBillExecuteDate(CalendarUtils.format(date, "yyyyMMdd"));
        if (UserConfig.INSTANCE.queryPriceByDelivery()) {
            loadGoodsPrices();
        }
    }

    @Override
    public void applyGifts(List<GiftInfoBean> infoBeans) {
        // Gifts from every info are flattened into one list. Gifts that are already cached are
        // priced at once, and the rest are sent in a single comma-joined query.
        if (CommonUitls.isEmpty(infoBeans)) {
            return;
        }
        final LinkedHashMap<String, GiftBean> giftBeanMap = new LinkedHashMap<>();
        StringJoiner codes = new StringJoiner(",");
        List<GiftBean> gifts = new ArrayList<>();
        for (GiftInfoBean goods : infoBeans) {
            gifts.addAll(goods.getGifts());
        }
        if (!CommonUitls.isEmpty(gifts)) {
            int count = 0;
            for (Iterator<GiftBean> it = gifts.iterator(); it.hasNext(); ) {
                GiftBean gift = it.next();
                // A cached gift is priced straight from the cache and removed from the list, so it
                // never goes into the request.
                if (premiumRatios.containsKey(gift.getGoodsID())) {
                    gift.setOriginalPrice(String.valueOf(premiumRatios.get(gift.getGoodsID())));
                    it.remove(); // 获取到已缓存价格则移除掉此商品
                    continue;
                }
                // The map key is the goods ID, a "#" and the gift's position among uncached
                // gifts. Two gifts of goods "A" at positions 0 and 2 get the keys "A#0" and "A#2",
                // so duplicates stay separate and each is priced.
                codes.add(gift.getGoodsID());
                giftBeanMap.put(gift.getGoodsID() + "#" + count, gift);
                count++;
            }
        }
        // 无未获取到价格的商品则结束
        if (TextUtils.isEmpty(codes.toString())) {
            return;
        }
        // Because each uncached gift adds its own ID, the codes can repeat. For example, two gifts
        // of goods A and one of goods B give "A,A,B".
        queryGoodsPrices(codes.toString())
                .compose(ApiScheduler.getObservableScheduler())
                .doOnSubscribe(this::showLoadingForGiftPrice)
                .doFinally(view::hideLoading)
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(view.getOwner())))
                .subscribe(new DefaultObserver<BaseData<GoodsPrice>>() {

                    @Override
                    protected void onSuccess(BaseData<GoodsPrice> records) {
                        List<GoodsPrice> prices = records.getRecords();
                        if (!CommonUitls.isEmpty(prices)) {
                            GoodsPrice price;
                            for (int i = 0, len = prices.size(); i < len; i++) {
                                price = prices.get(i);
                                // The response is cached as well, so a later applyGifts call for
                                // the same goods skips the network.
                                premiumRatios.put(price.getGoodsID().toString(), price.getPremiumRatio());
                                // Every queued gift of the record's goods takes its price,
                                // whatever order the records come in or whichever are missing.
                                for (GiftBean gift : giftBeanMap.values()) {
                                    // The record's goods ID is compared through toString because
                                    // the gift holds its ID as a string.
                                    if (gift.getGoodsID().equals(price.getGoodsID().toString())) {
                                        gift.setOriginalPrice(String.valueOf(price.getPremiumRatio()));
                                    }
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

    @Override
    public void refreshOrder() {
        // 获取最新的订货包条件
        Observable<BaseData<OrderPromoBean>> o = PromoRuleManager.getInstance().fetchOrderPromoData();
        // When the manager has no promo request to give, the method returns without showing a
        // loading dialog or redrawing.
        if (o == null) {
            return;
        }
        o.flatMap(this::onOrderPromoLoaded)
                .doOnSubscribe(this::showLoadingForPromo)
                .doFinally(this::hideLoadingForPromo)
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(view.getOwner())))
                .subscribe(new DefaultObserver<List<GoodsPromoRule>>() {
                    @Override
                    protected void onSuccess(List<GoodsPromoRule> rules) {
                        // The rules list is not read here. Reaching onSuccess only means both
                        // promo fetches finished, and the details are redrawn.
                        view.showDetails(purchaseDetails);
                    }

                    @Override
                    protected void onFailure(UseCaseException e) {
                        view.showError(e);
                    }
                });

    }

    @Override
    public void register(IView view) {
        setView((AddOrderContract.IUpdateOrderDetailView) view);
    }

    /**
     * The order matters: the details must be loaded before pricing, and showPurchase creates the
     * purchase that queryGoodsPrices reads when pricing by delivery date.
     */
    @Override
    public void start() {
        purchaseDetails = ShopCarManager.instance.getDetails();
        view.showPurchase(getOrCreatePurchase());
        loadGoodsPrices();
    }

    /**
     * The price date is the purchase's execution date when pricing goes by delivery, and today
     * otherwise. The same date is passed as both range arguments, and the purchase must already
     * exist in delivery mode.
     */
    private Observable<BaseData<GoodsPrice>> queryGoodsPrices(String codes) {
        String date;
        if (UserConfig.INSTANCE.queryPriceByDelivery()) {
            date = purchase.getBillExecuteDate();
        } else {
            date = CalendarUtils.formatDate(new Date());
        }
        // Group, shop and customer all come from the current user, so each must be present or the
        // call throws.
        UserBean user = UserConfig.INSTANCE.getUser();
        return mGoodsService.queryCustomerGoodsPrice(user.getGroupId(),
                user.getShop().getDemandOrgID(),
                user.getCustomer().getHouseID(),
                user.getShop().getOrgID().toString(),
                date,
                date,
                codes);
    }

    /**
     * 为订单详情中的商品查询价格
     */
    private void loadGoodsPrices() {
        // Pricing is skipped entirely for an empty or null cart, so no promotion is shown and
        // nothing is redrawn.
        if (!CommonUitls.isEmpty(purchaseDetails)) {
            // Details are keyed by goods ID. If two details share an ID, the later one replaces
            // the earlier in the map, so only that later detail receives the price.
            LinkedHashMap<Long, PurchaseDetail> details = new LinkedHashMap<>();
            StringJoiner codes = new StringJoiner(",");
            for (PurchaseDetail detail : purchaseDetails) {
                codes.add(detail.getGoodsID().toString());
                details.put(detail.getGoodsID(), detail);
            }
            // If nothing to query, just return.
            if (TextUtils.isEmpty(codes.toString())) {
                return;
            }
            // The chain runs in this order: query prices, write them into the details, fetch the
            // order promotion, show it, fetch the goods rules, then redraw.
            queryGoodsPrices(codes.toString())
                    .compose(ApiScheduler.getObservableScheduler())
                    .flatMap(result -> applyGoodsPrices(details, result))
                    .flatMap(this::onPromoRecordsReceived)
                    .doOnSubscribe(this::showLoadingForPrice)
                    .doFinally(this::hideLoadingForPrices)
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(view.getOwner())))
                    .subscribe(new DefaultObserver<List<GoodsPromoRule>>() {
                        @Override
                        protected void onSuccess(List<GoodsPromoRule> rules) {
                            // 触发展示
                            view.showDetails(purchaseDetails);
                        }

                        @Override
                        protected void onFailure(UseCaseException e) {
                            view.showError(e);
                        }
                    });
        }
    }

    /**
     * The purchase is built once. Its bill date is today and its execution date is tomorrow, both
     * as yyyyMMdd. Distribution, demand and supplier all use the shop's demand org, allot uses the
     * shop's own org, and salesman and house come from the customer.
     */
    private Purchase getOrCreatePurchase() {
        if (purchase == null) {
            purchase = new Purchase();
            ShopBean shop = UserConfig.INSTANCE.getShop();
            purchase.setBillDate(CalendarUtils.format(new Date(), "yyyyMMdd"));
            purchase.setBillExecuteDate(CalendarUtils.format(CalendarUtils.addDay(new Date(), 1), "yyyyMMdd"));

            purchase.setDistributionID(shop.getDemandOrgID());
            purchase.setDemandID(shop.getDemandOrgID());
            purchase.setDemandName(shop.getDemandOrgName());
            purchase.setDemandType("0");
            purchase.setSupplierID(shop.getDemandOrgID());
            purchase.setSupplierName(shop.getDemandOrgName());

            purchase.setAllotID(shop.getOrgID());
            purchase.setAllotName(shop.getOrgName());
            purchase.setAllotType("0");

            CustomerBean c = UserConfig.INSTANCE.getCustomer();
            purchase.setSalesmanID(c.getSalesmanID());
            purchase.setSalesmanName(c.getSalesmanName());
            purchase.setHouseID(c.getHouseID());
            purchase.setHouseName(c.getHouseName());

            purchase.setPurchaseSupplierType("1");
            purchase.setBillType("2");
            purchase.setIsOrder("1");
            purchase.setIsFromPc("1");
        }
        return purchase;
    }


    /**
     * 申请商品价格
     *
     * @param details 商品合集
     * @param records 查询价格回来的记录
     * @return {@link BaseData<OrderPromoBean>} Observable
     */
    private ObservableSource<BaseData<OrderPromoBean>> applyGoodsPrices(LinkedHashMap<Long, PurchaseDetail> details, BaseData<GoodsPrice> records) throws Exception {
        List<GoodsPrice> prices = records.getRecords();
        for (GoodsPrice price : prices) {
            PurchaseDetail pd = details.get(price.getGoodsID());
            if (pd != null) {
                premiumRatios.put(pd.getGoodsID().toString(), price.getPremiumRatio());
                pd.setOriginalPrice(price.getPremiumRatio());
                pd.setTaxPrice(price.getPremiumRatio());
                pd.setReferPremiumPrice(price.getReferPremiumPrice());
                // Tax amount is tax price times quantity. For example, a ratio of 2.5 and a
                // quantity of 4 give 10.0.
                pd.setTaxAmount(CommonUitls.multiply(pd.getTaxPrice(), pd.getTransNum()).doubleValue());
            }
        }
        // 获取最新的订货包条件
        return PromoRuleManager.getInstance().fetchOrderPromoData();
    }

    /**
     * 显示从订单详情中查询价格的对话框
     *
     * @param disposable 订阅
     */
    private void showLoadingForPrice(Disposable disposable) throws Exception {
        view.showLoading();
    }

    /**
     * 隐藏从订单详情中查询价格的对话框
     */
    private void hideLoadingForPrices() throws Exception {
        view.hideLoading();
    }

    /**
     * 展示订单促销信息, 并返回商品促销规则的 Observable
     *
     * @param promoBaseData 查询到的订单促销条件记录
     * @return ObservableSource<List<GoodsPromoRule>>
     */
    private Observable<List<GoodsPromoRule>> onPromoRecordsReceived(BaseData<OrderPromoBean> promoBaseData) throws Exception {
        // Only the first record is shown. A null response or an empty record list clears the
        // promotion with showPromo(null).
        if (promoBaseData != null && !CommonUitls.isEmpty(promoBaseData.getRecords())) {
            // 展示促销规则详情
            view.showPromo(promoBaseData.getRecords().get(0));
        } else {
            view.showPromo(null);
        }
        return PromoRuleManager.getInstance().fetchPromoGoodsRules();
    }

    /**
     * 新的促销条件记录来了, 刷新中
     *
     * @param promoBaseData 最新的订货包记录
     * @return 商品促销规则
     */
    private Observable<List<GoodsPromoRule>> onOrderPromoLoaded(BaseData<OrderPromoBean> promoBaseData) throws Exception {
        // This is the refresh path's twin of onPromoRecordsReceived, with the same first-record
        // and null handling.
        if (promoBaseData == null || CommonUitls.isEmpty(promoBaseData.getRecords())) {
            view.showPromo(null);
        } else {
            // 展示促销规则详情
            view.showPromo(promoBaseData.getRecords().get(0));
        }
        return PromoRuleManager.getInstance().fetchPromoGoodsRules();
    }

    /**
     * 显示刷新订货包的框框
     *
     * @param disposable 订阅
     */
    private void showLoadingForPromo(Disposable disposable) throws Exception {
        view.showLoading();
    }

    /**
     * 隐藏刷新订货包的框框
     */
    private void hideLoadingForPromo() throws Exception {
        view.hideLoading();
    }

    /**
     * 显示正在提交的框框
     *
     * @param disposable 订阅
     */
    private void showLoadingForSubmit(Disposable disposable) throws Exception {
        view.showLoading();
    }

    /**
     * 显示查询赠品价格的框
     *
     * @param disposable 订阅
     */
    private void showLoadingForGiftPrice(Disposable disposable) throws Exception {
        view.showLoading();
    }

    /**
     * Submits the order. At least one line must have a non-zero quantity and the cart must not be
     * empty. The request carries the whole purchaseDetails list; the filtered list only decides
     * whether to go on.
     */
    @Override
    public void loadDetail() {
        List<PurchaseDetail> purchaseDetailList = new ArrayList<>();
        for (PurchaseDetail purchaseDetail : purchaseDetails) {
            // The quantity is compared exactly with 0.0, so any non-zero value, even a negative
            // one, counts as a filled line.
            if (purchaseDetail.getTransNum() != 0.0)
                purchaseDetailList.add(purchaseDetail);
        }


        if (purchaseDetailList.size() == 0) {
            view.showToast("品项数量不能为0");
            return;
        }


        if (CommonUitls.isEmpty(ShopCarManager.instance.getDetails())) {
            ToastUtils.showToast(Utils.getContext(), "购物车为空请添加");
            return;
        }

        for (PurchaseDetail purchaseDetail : purchaseDetails) {
            // House and allot values are copied from the purchase onto every line, zero-quantity
            // lines included, so the lines match the header.
            purchaseDetail.setHouseID(purchase.getHouseID());
            purchaseDetail.setHouseName(purchase.getHouseName());
            purchaseDetail.setAllotID(purchase.getAllotID());
            purchaseDetail.setAllotName(purchase.getAllotName());
        }

        BaseReq.Builder reqBuilder = BaseReq.newBuilder();
        reqBuilder.put("purchase", purchase);
        reqBuilder.put("purchaseDetail", purchaseDetails);
        // sumInfo is always sent, as an empty bean when the view has none, while giftInfos is
        // added only when gifts exist.
        reqBuilder.put("sumInfo", view.getSumInfo() != null ? view.getSumInfo() : new SumInfoBean());
        if (!CommonUitls.isEmpty(view.getGifts())) {
            reqBuilder.put("giftInfos", view.getGifts());
        }
        APIService.createService()
                .insertPurchaseBill(reqBuilder.create())
                .map(Precondition::checkSuccess)
                .compose(ApiScheduler.getObservableScheduler())
                .doOnSubscribe(this::showLoadingForSubmit)
                .doFinally(view::hideLoading)
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(view.getOwner())))
                .subscribe(new DefaultObserver<InsertPurchaseResp<BaseData<PurchaseDetail>>>() {
                    @Override
                    protected void onSuccess(InsertPurchaseResp<BaseData<PurchaseDetail>> result) {
                        view.showInsertResult(result);
                    }

                    @Override
                    protected void onFailure(UseCaseException e) {
                        // The tag is cast before the code check, and the error is shown for every
                        // failure. Only the one listed code makes the message longer: each
                        // returned goods name is added after a blank line, so message "M" with
                        // goods P and Q becomes "M\n\nP\n\nQ". The lines whose goods code matches
                        // are also flagged as errors.
                        BaseData<PurchaseDetail> result = (BaseData<PurchaseDetail>) e.getTag();
                        if ("0011611100050011".equals(e.getCode())) {
                            StringBuilder sb = new StringBuilder(e.getMsg());
                            for (PurchaseDetail detail : result.getRecords()) {
                                sb.append("\n\n");
                                sb.append(detail.getGoodsName());
                                String code = detail.getGoodsCode();
                                for (PurchaseDetail pd : purchaseDetails) {
                                    if (code.equals(pd.getGoodsCode())) {
                                        pd.setError(true);
                                    }
                                }
                                // The redraw sits inside the loop, so the list is shown again
                                // after each returned record is flagged.
                                view.showSelectedDetails(purchaseDetails);
                            }
                            e.setMsg(sb.toString());
                        }
                        view.showError(e);
                    }
                });
    }
}
