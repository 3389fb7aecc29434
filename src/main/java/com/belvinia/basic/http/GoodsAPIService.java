/*
 * Retrofit interface for the goods endpoints. Each method POSTs a non-null BaseReq as the request
 * body to a path on the base URL and returns an RxJava Observable. With Retrofit's Rx adapter,
 * nothing is sent until the Observable is subscribed, and each subscription sends its own request.
 * Every method except updateGoodsCollect wraps its records in BaseData inside BaseResp;
 * updateGoodsCollect returns BaseResp<Object>, since only its success matters. Checking success,
 * unwrapping the data and choosing threads are left to the caller.
 */
package com.belvinia.basic.http;

import android.support.annotation.NonNull;

import com.belvinia.base.bean.goods.Goods;
import com.belvinia.base.bean.goods.GoodsCategory;
import com.belvinia.base.bean.goods.GoodsPrice;
import com.belvinia.base.bean.goods.GoodsPromoRule;
import com.belvinia.base.bean.goods.PurchaseTemplate;
import com.belvinia.base.http.BaseData;
import com.belvinia.base.http.BaseReq;
import com.belvinia.base.http.BaseResp;
import com.belvinia.base.http.RetrofitFactory;
import com.pelvatix.supplychain.base.config.HttpConfig;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 品项接口（GoodsService 使用）
 */
public interface GoodsAPIService {

    /**
     * Resolves against HttpConfig.URL_ONLINE_DING, the same base URL as APIService.
     */
    static GoodsAPIService create2() {
        // Retrofit.create returns a new proxy each call, so a caller can keep the instance it gets
        // and reuse it.
        return RetrofitFactory.newInstance(HttpConfig.URL_ONLINE_DING).create(GoodsAPIService.class);
    }

    /**
     * 品类树（含末级品类下的品项）
     */
    @POST("/basic/goods/queryAllGoodsCategories")
    Observable<BaseResp<BaseData<GoodsCategory>>> queryAllGoodsCategories(@Body @NonNull BaseReq req);

    /**
     * 门店可订货品类树
     */
    @POST("/basic/goods/queryShopCategory")
    Observable<BaseResp<BaseData<GoodsCategory>>> queryShopCategory(@Body @NonNull BaseReq req);

    /**
     * 按关键字/收藏查询品项
     */
    @POST("/basic/goods/queryGoodsSearchList")
    Observable<BaseResp<BaseData<Goods>>> queryGoodsSearchList(@Body @NonNull BaseReq req);

    /**
     * 按品类分页查询门店品项
     */
    @POST("/basic/goods/queryShopGoodsListByCategorys")
    Observable<BaseResp<BaseData<Goods>>> queryShopGoodsListByCategorys(@Body @NonNull BaseReq req);

    /**
     * 按品项ID查询门店品项
     */
    @POST("/basic/goods/queryShopGoodsBySearchKey")
    Observable<BaseResp<BaseData<Goods>>> queryShopGoodsBySearchKey(@Body @NonNull BaseReq req);

    /**
     * 门店最近订购的品项
     */
    @POST("/basic/goods/queryLatelyStoreOrderGoods")
    Observable<BaseResp<BaseData<Goods>>> queryLatelyStoreOrderGoods(@Body @NonNull BaseReq req);

    /**
     * 收藏/取消收藏品项
     */
    @POST("/basic/goods/updateGoodsCollect")
    Observable<BaseResp<Object>> updateGoodsCollect(@Body @NonNull BaseReq req);

    /**
     * 客户品项价格
     */
    @POST("/basic/price/queryCustomerGoodsPrice")
    Observable<BaseResp<BaseData<GoodsPrice>>> queryCustomerGoodsPrice(@Body @NonNull BaseReq req);

    /**
     * 当前有效的品项促销规则
     */
    @POST("/basic/goodsPromotion/queryLastestGoodsPromotionRuleList")
    Observable<BaseResp<BaseData<GoodsPromoRule>>> queryLastestGoodsPromotionRuleList(@Body @NonNull BaseReq req);

    /**
     * 门店的采购模板
     */
    @POST("/basic/template/queryTemplateByDemandID")
    Observable<BaseResp<BaseData<PurchaseTemplate>>> queryTemplateByDemandID(@Body @NonNull BaseReq req);

    /**
     * 采购模板的品项
     */
    @POST("/basic/template/queryPurchaseTemplateByTemplateIDs")
    Observable<BaseResp<BaseData<Goods>>> queryPurchaseTemplateByTemplateIDs(@Body @NonNull BaseReq req);
}
