/*
 * Runs goods, category, price, template and favourite queries as RxJava Observables for an
 * ARouter-registered goods service. Each method builds a BaseReq from its arguments plus some
 * fixed fields and calls a freshly created GoodsAPIService client. It passes the response through
 * Precondition.checkSuccess and, in most methods, Precondition.getRecords. Most goods lists then
 * go through GetGoodsPrice, which fetches one day's customer prices for all listed goods IDs in a
 * single extra request and writes them into the goods objects. The price and promotion paths read
 * the current user and shop from UserConfig.INSTANCE, which must be populated before they run.
 */
package com.belvinia.basic.goods;

import android.content.Context;
import android.support.annotation.NonNull;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.belvinia.base.bean.goods.Goods;
import com.belvinia.base.bean.goods.GoodsCategory;
import com.belvinia.base.bean.goods.GoodsPrice;
import com.belvinia.base.bean.goods.GoodsPromoRule;
import com.belvinia.base.bean.goods.PurchaseTemplate;
import com.belvinia.base.config.UserConfig;
import com.belvinia.base.domain.ApiScheduler;
import com.belvinia.base.domain.Precondition;
import com.belvinia.base.http.BaseData;
import com.belvinia.base.http.BaseReq;
import com.belvinia.base.http.BaseResp;
import com.belvinia.base.provider.IGoodsService;
import com.belvinia.basic.http.GoodsAPIService;
import com.pelvatix.dao.UserBean;
import com.pelvatix.supplychain.util_android.CalendarUtils;
import com.pelvatix.supplychain.util_java.CommonUitls;
import com.pelvatix.supplychain.util_java.StringJoiner;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Registers this class with ARouter under "/basic/goods", so callers obtain it by path rather than
 * by constructing it.
 */
@Route(name = "品项服务", path = "/basic/goods")
public class GoodsService implements IGoodsService {

    /**
     * Needs no setup, because every query creates its API client through GoodsAPIService.create2()
     * when it is called.
     */
    @Override
    public void init(Context context) {

    }

    /**
     * Joins promotion rules to the goods fetched for them. Each rule whose goods ID is found gets
     * that goods' data copied in through copyByGoods, and each rule without a match is removed.
     * For example, rules for goods 1, 2 and 3 with goods 1 and 3 returned leave two rules, for 1
     * and 3.
     */
    private static BaseData filterPromoRulesByGoods(BaseData promoRulesDate, BaseData goodsDate) throws Exception {
        // Keyed by goods ID; if the goods list repeats an ID, the later record wins.
        Map<Object, Goods> goodsMap = new HashMap<>();
        for (Goods goods : (List<Goods>) goodsDate.getRecords()) {
            goodsMap.put(goods.getGoodsID(),
                    goods);
        }
        // Removing through the iterator edits the records list in place during the loop, which a
        // for-each loop with list.remove would not allow.
        Iterator<GoodsPromoRule> iterator = promoRulesDate.getRecords().iterator();
        while (iterator.hasNext()) {
            GoodsPromoRule promoRule = iterator.next();
            Goods goods = goodsMap.get(promoRule.getGoodsID());
            if (goods != null) {
                promoRule.copyByGoods(goods);
            } else {
                iterator.remove();
            }
        }
        // Returns the same BaseData it was given, now filtered and filled, rather than a new one.
        return promoRulesDate;

    }

    /**
     * Fetches the category list with no price step; isActive and flag are passed through
     * unchanged.
     */
    @Override
    public Observable<BaseData<GoodsCategory>> queryAll(String isActive, String flag) {
        BaseReq categoryReq = BaseReq.newBuilder()
                                     .put("isActive", isActive)
                                     .put("flag", flag)
                                     .create();
        return GoodsAPIService.create2()
                             .queryAllGoodsCategories(categoryReq)
                             .map(Precondition::checkSuccess)
                             .map(Precondition::getRecords);
    }

    /**
     * Pages through the goods search list, sending needHud as true with each request. The page is
     * then priced by GetGoodsPrice.
     */
    @Override
    public Observable<BaseData<Goods>> queryAllGoods(Long groupID,
                                                     Long distributionID,
                                                     Long demandID,
                                                     Integer pageSize,
                                                     Integer pageNo) {
        BaseReq search = BaseReq.newBuilder()
                                .put("groupID", groupID)
                                .put("distributionID", distributionID)
                                .put("demandID", demandID)
                                .put("needHud", true)
                                .put("pageSize", pageSize)
                                .put("pageNo", pageNo)
                                .create();
        // GetGoodsPrice is a raw Function that returns an Observable, which is what flatMap needs
        // to chain the price request after this one.
        return GoodsAPIService.create2()
                             .queryGoodsSearchList(search)
                             .map(Precondition::checkSuccess)
                             .map(Precondition::getRecords)
                             .flatMap(new GetGoodsPrice());
    }

    /**
     * Runs the price lookup that GetGoodsPrice depends on. shopIDs and goodsIDs are comma-joined
     * ID strings, and startDate and endDate bound the price period.
     */
    @Override
    public Observable<BaseData<GoodsPrice>> queryCustomerGoodsPrice(Long groupID,
                                                                    Long demandID,
                                                                    Long houseID,
                                                                    String shopIDs,
                                                                    String startDate,
                                                                    String endDate,
                                                                    String goodsIDs) {
        BaseReq customerPriceReq = BaseReq.newBuilder()
                                          .put("groupID", groupID)
                                          .put("demandID", demandID)
                                          .put("houseID", houseID)
                                          .put("shopIDs", shopIDs)
                                          .put("startDate", startDate)
                                          .put("endDate", endDate)
                                          .put("goodsIDs", goodsIDs)
                                          .create();
        // Here ApiScheduler's transformer is applied before the success check, while most other
        // queries in this class do not compose it at all.
        return GoodsAPIService.create2()
                             .queryCustomerGoodsPrice(customerPriceReq)
                             .compose(ApiScheduler.getObservableScheduler())
                             .map(Precondition::checkSuccess)
                             .map(Precondition::getRecords);
    }

    /**
     * Uses the same search endpoint as queryAllGoods and queryStarGoods but sends searchKey and no
     * paging fields.
     */
    @Override
    public Observable<BaseData<Goods>> queryGoodsByKey(Long groupID,
                                                       Long distributionID,
                                                       Long demandID,
                                                       String searchKey) {
        BaseReq reqGoods = BaseReq.newBuilder()
                                  .put("groupID", groupID)
                                  .put("distributionID", distributionID)
                                  .put("demandID", demandID)
                                  .put("searchKey", searchKey)
                                  .create();
        return GoodsAPIService.create2()
                             .queryGoodsSearchList(reqGoods)
                             .map(Precondition::checkSuccess)
                             .map(Precondition::getRecords)
                             .flatMap(new GetGoodsPrice());
    }

    /**
     * Fetches the goods from recent store orders, applying ApiScheduler's transformer as
     * queryCustomerGoodsPrice does, and then prices them.
     */
    @Override
    public Observable<BaseData<Goods>> queryLatelyOrderGoods(Long groupID, Long distributionID, Long demandID) {
        BaseReq search = BaseReq.newBuilder()
                                .put("groupID", groupID)
                                .put("distributionID", distributionID)
                                .put("demandID", demandID)
                                .create();
        return GoodsAPIService.create2()
                             .queryLatelyStoreOrderGoods(search)
                             .compose(ApiScheduler.getObservableScheduler())
                             .map(Precondition::checkSuccess)
                             .map(Precondition::getRecords)
                             .flatMap(new GetGoodsPrice());
    }

    /**
     * Chains three requests. It fetches the latest promotion rules for the demand, then the shop
     * goods those rules name, dropping rules with no goods. The surviving rule records then go
     * through GetGoodsPrice as well.
     */
    @Override
    public Observable<BaseData<GoodsPromoRule>> queryPromoGoodsList(Long demandID) {
        BaseReq req = BaseReq.newBuilder()
                             .put("demandID", demandID)
                             .create();
        return GoodsAPIService.create2()
                             .queryLastestGoodsPromotionRuleList(req)
                             .map(Precondition::checkSuccess)
                             .map(Precondition::getRecords)
                             .flatMap(promoRulesDate -> fetchGoodsForPromoRules(promoRulesDate))
                             .flatMap(new GetGoodsPrice());
    }

    /**
     * Looks up goods for the rules' IDs, joined with commas; rules for goods 7 and 9 give "7,9".
     * It passes the current shop's orgID as demandID and its demandOrgID as distributionID, and
     * the page size "-1" as given. The goods come back already priced and are then used to filter
     * and fill the rules.
     */
    private ObservableSource<BaseData> fetchGoodsForPromoRules(BaseData<GoodsPromoRule> promoRulesDate) throws Exception {
        return queryShopGoodsBySearchKey(UserConfig.INSTANCE.getShop()
                                                                     .getOrgID(),
                UserConfig.INSTANCE.getShop()
                                   .getDemandOrgID(),
                "-1",
                CommonUitls.join(promoRulesDate.getRecords(), ",", Goods::getGoodsID))
                .map(goodsDate -> filterPromoRulesByGoods(promoRulesDate, goodsDate));
    }

    /**
     * Lists shop goods in the given categories. demandType "14", the four "1" flags and the
     * caller's search and paging fields all go into one request, and the result is priced.
     */
    @Override
    public Observable<BaseData<Goods>> queryShopByCategory(Long groupID,
                                                           Long distributionID,
                                                           Long demandID,
                                                           String categoryIDs,
                                                           Integer categoryLevel,
                                                           String searchKey,
                                                           Integer pageSize,
                                                           Integer pageNo) {
        BaseReq reqGoods = BaseReq.newBuilder()
                                  .put("groupID", groupID)
                                  .put("distributionID", distributionID)
                                  .put("demandID", demandID)
                                  .put("demandType", "14")
                                  .put("categoryIDs", categoryIDs)
                                  .put("categoryLevel", categoryLevel)
                                  .put("searchKey", searchKey)
                                  .put("isActive", "1")
                                  .put("isSuppositionalGoods", "1")
                                  .put("isNeedImage", "1")
                                  .put("isOrdered", "1")
                                  .put("pageSize", pageSize)
                                  .put("pageNo", pageNo)
                                  .create();
        return GoodsAPIService.create2()
                             .queryShopGoodsListByCategorys(reqGoods)
                             .map(Precondition::checkSuccess)
                             .map(Precondition::getRecords)
                             .flatMap(new GetGoodsPrice());
    }

    /**
     * Wraps demandType and demandID in a nested request and sends it as a one-element demandInfo
     * array inside the outer category request.
     */
    @Override
    public Observable<BaseData<GoodsCategory>> queryShopCategory(Long groupID, Long distributionID, Long demandID, String flag) {
        BaseReq supply = BaseReq.newBuilder()
                                .put("demandType", "14")
                                .put("demandID", demandID)
                                .create();
        BaseReq categoryReq = BaseReq.newBuilder()
                                     .put("flag", flag)
                                     .put("groupID", groupID)
                                     .put("distributionID", distributionID)
                                     .put("demandInfo", new BaseReq[]{supply})
                                     .create();
        return GoodsAPIService.create2()
                             .queryShopCategory(categoryReq)
                             .map(Precondition::checkSuccess)
                             .map(Precondition::getRecords);
    }

    /**
     * pageSize is a String here, unlike the Integer paging in the other queries; the goods found
     * are priced before being returned.
     */
    @Override
    public Observable<BaseData<Goods>> queryShopGoodsBySearchKey(Long demandID,
                                                                 Long distributionID,
                                                                 String pageSize,
                                                                 String goodsIDs) {
        BaseReq reqGoods = BaseReq.newBuilder()
                                  .put("demandID", demandID)
                                  .put("distributionID", distributionID)
                                  .put("pageSize", pageSize)
                                  .put("goodsIDs", goodsIDs)
                                  .create();
        return GoodsAPIService.create2()
                             .queryShopGoodsBySearchKey(reqGoods)
                             .map(Precondition::checkSuccess)
                             .map(Precondition::getRecords)
                             .flatMap(new GetGoodsPrice());
    }

    /**
     * Uses the shared search endpoint with collect set to "1" and paging, and prices the result.
     */
    @Override
    public Observable<BaseData<Goods>> queryStarGoods(Long groupID,
                                                      Long distributionID,
                                                      Long demandID,
                                                      Integer pageSize,
                                                      Integer pageNo) {
        BaseReq search = BaseReq.newBuilder()
                                .put("groupID", groupID)
                                .put("distributionID", distributionID)
                                .put("demandID", demandID)
                                .put("collect", "1")
                                .put("pageSize", pageSize)
                                .put("pageNo", pageNo)
                                .create();
        return GoodsAPIService.create2()
                             .queryGoodsSearchList(search)
                             .map(Precondition::checkSuccess)
                             .map(Precondition::getRecords)
                             .flatMap(new GetGoodsPrice());
    }

    /**
     * Returns the whole checked response rather than only its records, so callers also receive the
     * response's other fields.
     */
    @Override
    public Observable<BaseResp<BaseData<PurchaseTemplate>>> queryTemplateList(Long demandID,
                                                                              Long groupID,
                                                                              Integer pageNo,
                                                                              Integer pageSize,
                                                                              String templateType) {
        BaseReq req = BaseReq.newBuilder()
                             .put("demandID", demandID)
                             .put("groupID", groupID)
                             .put("pageNo", pageNo)
                             .put("pageSize", pageSize)
                             .put("templateType", templateType)
                             .create();
        return GoodsAPIService.create2()
                             .queryTemplateByDemandID(req)
                             .map(Precondition::checkSuccess);
    }

    /**
     * Returns template goods without the price step, so their price fields are whatever the
     * template endpoint sent.
     */
    @Override
    public Observable<BaseData<Goods>> templateDetail(Long groupID,
                                                      Long templateIDs) {
        BaseReq req = BaseReq.newBuilder()
                             .put("groupID", groupID)
                             .put("templateIDs", templateIDs)
                             .create();
        return GoodsAPIService.create2()
                             .queryPurchaseTemplateByTemplateIDs(req)
                             .map(Precondition::checkSuccess)
                             .map(Precondition::getRecords);
    }

    /**
     * Sends collect unchanged, so the caller's value decides whether the goods are added to or
     * removed from favourites; only the checked response is returned.
     */
    @Override
    public Observable<BaseResp<Object>> updateStarGoods(Long groupID, Long demandID, Integer demandType, String goodsIDs, String collect) {
        BaseReq goodsCollectToggleReq = BaseReq.newBuilder()
                                               .put("groupID", groupID)
                                               .put("demandID", demandID)
                                               .put("demandType", demandType)
                                               .put("goodsIDs", goodsIDs)
                                               .put("collect", collect)
                                               .create();
        return GoodsAPIService.create2()
                             .updateGoodsCollect(goodsCollectToggleReq)
                             .map(Precondition::checkSuccess);
    }


    /**
     * 统一获取商品价格，并把价格填充到商品中，把结果集返回
     */

    private class GetGoodsPrice<T extends Goods> implements Function {
        /**
         * Writes each price record into the goods with the same ID. Prices for IDs not in the map
         * are skipped, and goods with no price record keep their existing values.
         */
        private BaseData applyGoodsPrices(LinkedHashMap goodsMap,
                                          BaseData goodsDate,
                                          BaseData priceDate) throws Exception {
            for (GoodsPrice goodsPrice : (List<GoodsPrice>) priceDate.getRecords()) {
                Goods goods = (Goods) goodsMap.get(goodsPrice.getGoodsID());
                if (goods != null) {
                    goods.setOriginalPrice(goodsPrice.getPremiumRatio());
                    goods.setTaxPrice(goodsPrice.getPremiumRatio());
                }
            }
            // The map holds the same objects as goodsDate's records, so the changes above show
            // through the returned BaseData.
            return goodsDate;
        }

        /**
         * As an inner class it can call the enclosing service's queryCustomerGoodsPrice. All goods
         * in the list are priced with one request whose goodsIDs are the comma-joined IDs.
         */
        public Observable<BaseData<T>> loadGoodsPrices(BaseData<T> goodsData) {
            // A null or empty list returns at once, without a price request.
            if (goodsData.getRecords() == null || goodsData.getRecords()
                                                           .isEmpty()) {
                return Observable.just(goodsData);
            }
            // Insertion-ordered map keyed by goods ID. With duplicate IDs the later record
            // receives the price, while the ID appears twice in the joined string.
            LinkedHashMap<Object, T> goodsMap = new LinkedHashMap<>();

            final StringJoiner joiner = new StringJoiner(",");
            for (T goods : goodsData.getRecords()) {
                // Each record needs a non-null goods ID, because toString is called on it
                // directly.
                joiner.add(goods.getGoodsID()
                             .toString());
                goodsMap.put(goods.getGoodsID(),
                        goods);
            }
            final UserBean user = UserConfig.INSTANCE.getUser();
            // Prices are fetched for a single day, tomorrow when queryPriceByDelivery is true and
            // today otherwise, so the same date serves as both start and end.
            final String today = CalendarUtils.format(UserConfig.INSTANCE.queryPriceByDelivery() ? CalendarUtils.addDay(new Date(), 1) : new Date());
            // The group, demand, warehouse and shop IDs all come from the current user, and only
            // the shop's orgID is sent as the shopIDs string.
            return queryCustomerGoodsPrice(user.getGroupId(),
                    user.getShop()
                        .getDemandOrgID(),
                    user.getCustomer()
                        .getHouseID(),
                    user.getShop()
                        .getOrgID()
                        .toString(),
                    today,
                    today,
                    joiner.toString()).map(priceDate -> applyGoodsPrices(goodsMap,
                    goodsData,
                    priceDate));
        }

        /**
         * Takes and returns Object because the class implements the raw Function type; the input
         * must be a BaseData of goods.
         */
        @Override
        public Object apply(@NonNull Object o) throws Exception {
            return loadGoodsPrices((BaseData) o);
        }
    }
}
