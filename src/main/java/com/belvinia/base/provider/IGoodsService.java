/*
 * Goods queries exposed as an ARouter provider, so other modules can obtain an implementation
 * through ARouter rather than by direct reference. Every method returns an RxJava Observable. Most
 * of them emit a BaseData result of goods, categories, prices or promotion rules. updateStarGoods
 * emits a plain BaseResp. queryTemplateList wraps its BaseData page inside a BaseResp, so callers
 * unwrap one more level than for the other queries.
 */
package com.belvinia.base.provider;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.belvinia.base.bean.goods.Goods;
import com.belvinia.base.bean.goods.GoodsCategory;
import com.belvinia.base.bean.goods.GoodsPrice;
import com.belvinia.base.bean.goods.GoodsPromoRule;
import com.belvinia.base.bean.goods.PurchaseTemplate;
import com.belvinia.base.http.BaseData;
import com.belvinia.base.http.BaseResp;

import io.reactivex.Observable;

/**
 * IDs are passed as Long objects and paging as Integer objects, so callers can pass null; this
 * interface does not define what null means. queryAll alone takes its group ID as a String, and
 * queryShopGoodsBySearchKey takes its category ID as a String.
 */
public interface IGoodsService extends IProvider {
    /**
     * 根据门店信息获取品类列表
     */
    Observable<BaseData<GoodsCategory>> queryShopCategory(Long groupId, Long shopId, Long customerId, String keyWord);

    /**
     * 根据门店品类查询商品信息
     */
    Observable<BaseData<Goods>> queryShopByCategory(Long groupId, Long shopId,
                                                    Long categoryId, String sortColumn,
                                                    Integer sortType, String keyword, Integer page, Integer pageSize);


    /**
     * 获取品类列表
     */
    Observable<BaseData<GoodsCategory>> queryAll(String groupId, String date);

    /**
     * 获取所有商品信息
     */
    Observable<BaseData<Goods>> queryAllGoods(Long groupId, Long shopId,
                                              Long categoryId, Integer page, Integer pageSize);

    /**
     * 获取商品
     */
    Observable<BaseData<Goods>> queryGoodsByKey(Long groupId, Long shopId, Long pricePlanId, String keyword);

    /**
     * 获取商品
     */
    Observable<BaseData<Goods>> queryShopGoodsBySearchKey(Long groupId, Long shopId, String keyword, String categoryId);

    /**
     * 获取收藏的商品列表
     */
    Observable<BaseData<Goods>> queryStarGoods(Long groupId, Long shopId, Long customerId, Integer page, Integer pageSize);

    /**
     * 获取客户商品价格
     */
    Observable<BaseData<GoodsPrice>> queryCustomerGoodsPrice(Long goodsId, Long shopId,
                                                             Long customerId, String goodsName, String spec, String keyword, String orderType);

    /**
     * 更新收藏商品
     */
    Observable<BaseResp<Object>> updateStarGoods(Long goodsId, Long shopId, Integer goodsType, String keyword, String seq);

    /**
     * 获取最近下单商品
     */
    Observable<BaseData<Goods>> queryLatelyOrderGoods(Long groupId, Long shopId, Long customerId);

    /**
     * 获取采购单模板
     */
    Observable<BaseResp<BaseData<PurchaseTemplate>>> queryTemplateList(Long shopId, Long customerId, Integer page, Integer pageSize, String keyword);

    /**
     * 获取采购模板详情
     */
    Observable<BaseData<Goods>> templateDetail(Long templateId, Long customerId);

    /**
     * 获取促销商品列表
     */
    Observable<BaseData<GoodsPromoRule>> queryPromoGoodsList(Long shopId);
}
