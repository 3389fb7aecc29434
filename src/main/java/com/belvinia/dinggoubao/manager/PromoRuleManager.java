/*
 * Matches per-goods and order-level promotion rules against purchase quantities and amounts.
 * fetchPromoGoodsRules loads the shop's goods rules and rebuilds rulesByGoodsId, and
 * applyPromoRule later reads that map, so rules must be fetched before any goods are priced.
 * applyPromoRule goes through resolveRule to a per-type helper. Each helper picks one
 * ConditionRule from the list and writes its price and amount into that same cached object. The
 * static matchOrder methods work on an OrderPromoBean obtained through fetchOrderPromoData and
 * likewise store the computed reduction on the chosen rule.
 */
package com.belvinia.dinggoubao.manager;

import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.belvinia.base.bean.goods.ConditionRule;
import com.belvinia.base.bean.goods.Goods;
import com.belvinia.base.bean.goods.GoodsPromoRule;
import com.belvinia.base.config.UserConfig;
import com.belvinia.base.domain.ApiScheduler;
import com.belvinia.base.domain.Precondition;
import com.belvinia.base.http.BaseData;
import com.belvinia.base.http.BaseReq;
import com.belvinia.base.provider.IGoodsService;
import com.belvinia.dinggoubao.bean.promo.OrderPromoBean;
import com.belvinia.dinggoubao.http.APIService;
import com.pelvatix.dao.ShopBean;
import com.pelvatix.supplychain.util_android.CalendarUtils;
import com.pelvatix.supplychain.util_java.CommonUitls;

import io.reactivex.Observable;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

/**
 * 单据促销规则管理类
 */
public class PromoRuleManager {
    /**
     * Keyed by goods ID and shared between cacheRules, which refills it, and applyPromoRule, which
     * reads it; it is empty until the first fetch completes.
     */
    private Map<Long, GoodsPromoRule> rulesByGoodsId;
    @Autowired(name = "/basic/goods")
    IGoodsService mGoodsService;

    private PromoRuleManager() {
        // Runs ARouter injection before anything else, so mGoodsService is set by the time
        // fetchPromoGoodsRules can be called on the singleton.
        ARouter.getInstance().inject(this);
        rulesByGoodsId = new HashMap<>();
    }

    public static PromoRuleManager getInstance() {
        return Singleton.instance;
    }

    /**
     * The holder class delays construction, and the injection above, until getInstance is first
     * called; class initialization makes that creation happen once.
     */
    private static class Singleton {
        private static PromoRuleManager instance = new PromoRuleManager();
    }

    public Observable<List<GoodsPromoRule>> fetchPromoGoodsRules() {
        return mGoodsService.queryPromoGoodsList(UserConfig.INSTANCE.getShop().getOrgID())
                .compose(ApiScheduler.getObservableScheduler())
                .map(this::cacheRules);
    }

    /**
     * Runs inside the stream's map step after scheduling. It replaces the whole cache rather than
     * merging, so rules missing from the latest response stop applying. If two records share a
     * goods ID, the later one wins.
     */
    private List cacheRules(BaseData data) throws Exception {
        rulesByGoodsId.clear();
        final List<GoodsPromoRule> records = data.getRecords();
        for (GoodsPromoRule rule : records) {
            rulesByGoodsId.put(rule.getGoodsID(), rule);
        }
        return data.getRecords();
    }

    /**
     * 查询单据促销规则
     *
     * @return 最新的单据促销规则
     */
    public Observable<BaseData<OrderPromoBean>> fetchOrderPromoData() {
        ShopBean shop = UserConfig.INSTANCE.getShop();
        if (shop == null) {
            // Callers must check for null, because no Observable is returned when no shop is
            // configured.
            return null;
        }
        String nowToStr = CalendarUtils.format(new Date());
        // The same formatted date is suffixed with the start-of-day and end-of-day times, so the
        // query covers only the current day; pageSize 1 asks for a single order rule.
        BaseReq req = BaseReq.newBuilder()
                .put("actionStaus", "2")
                .put("distributionID", shop.getDemandOrgID())
                .put("demandID", shop.getOrgID())
                .put("pageNo", "1")
                .put("pageSize", "1")
                .put("groupID", shop.getGroupID())
                .put("beginDate", nowToStr + "000000")
                .put("endDate", nowToStr + "235959")
                .create();

        return APIService.createService().queryOrderPromotionRuleList(req)
                .compose(ApiScheduler.getObservableScheduler())
                .map(Precondition::checkSuccess)
                .map(Precondition::getRecords);
    }

    @Nullable
    public GoodsPromoRule applyPromoRule(Goods goods, double purchaseNum) {
        // Goods absent from the cache return null, with no pricing change.
        GoodsPromoRule promoRule = rulesByGoodsId.get(goods.getGoodsID());
        if (promoRule != null) {
            ConditionRule conditionRule = resolveRule(promoRule, purchaseNum,
                    goods.getOriginalPrice());
            // A zero price from the resolved rule leaves the goods' tax price and amount
            // untouched. Example: price 8 and quantity 3 set the tax amount to 24 at scale 8.
            if (conditionRule != null && conditionRule.getPrice() != 0) {
                //按阶梯价【购一变二】促销方式时，因为赠送了商品，折后价应该刷新
                goods.setTaxPrice(conditionRule.getPrice());
                goods.setTaxAmount(CommonUitls.multiplyWithScale(goods.getTaxPrice(), purchaseNum, 8).doubleValue());
            }
            // Stored even when null, so an earlier match on this shared rule object is cleared
            // once the quantity no longer qualifies.
            promoRule.setConditRule(conditionRule);
        }
        return promoRule;
    }

    @Nullable
    private ConditionRule resolveRule(GoodsPromoRule promoRule, double purchaseNum,
                                      double originPrice) {
        ConditionRule conditionRule = null;
        if (promoRule != null) {
            List<ConditionRule> rules = promoRule.getConditRules();
            if (!CommonUitls.isEmpty(rules)) {
                // With an empty rule list, or a type outside 0 to 3, the result is null.
                switch (promoRule.getRuleType()) {
                    case 0:
                        //阶梯价
                        for (ConditionRule rule : rules) {
                            double sourceNum = rule.getSourceNum();
                            if (sourceNum <= purchaseNum) {
                                conditionRule = rule;
                            }
                        }
                        break;
                    case 1:
                        //满减
                        conditionRule = applyAmountRule(promoRule, purchaseNum, originPrice, rules);
                        break;
                    case 2:
                        //折扣
                        conditionRule = applyDiscountRule(promoRule, purchaseNum, originPrice, rules);
                        break;
                    case 3:
                        //组合
                        conditionRule = applyTieredRule(promoRule, purchaseNum, originPrice, rules);
                        break;
                    default:
                        break;
                }
            }
        }
        return conditionRule;
    }

    private ConditionRule applyDiscountRule(GoodsPromoRule promoRule, double buyNum, double originalPrice,
                                            List<ConditionRule> rules) {
        ConditionRule condition = null;
        // Status "1" picks the last tier reached by quantity. Any other status uses the first
        // configured rule regardless of quantity.
        if (isStatusEnabled(promoRule.getStatus())) {
            for (ConditionRule rule : rules) {
                if (rule.getSourceNum() <= buyNum) {
                    condition = rule;
                }
            }
        } else {
            condition = rules.get(0);
        }
        if (condition != null) {
            //平台折扣比例是以百为单位
            double totalOriPrice = CommonUitls.multiplyWithScale(buyNum, originalPrice, 8).doubleValue();
            double discountPercent = CommonUitls.divideWithScale(condition.getTargetNum(), 100, 8).doubleValue();
            double discountPrice = CommonUitls.multiplyWithScale(totalOriPrice, discountPercent, 8).doubleValue();
            //计算折扣后的单价
            double takePrice = buyNum != 0 ? CommonUitls.divideWithScale(discountPrice, buyNum, 8).doubleValue() : 0;
            //折扣价
            condition.setPrice(takePrice);
            //更新自享减免现金
            condition.setAmount(CommonUitls.subtract(totalOriPrice, discountPrice, 8).doubleValue());
        }
        return condition;
    }

    private ConditionRule applyAmountRule(GoodsPromoRule promoRule, double purchaseNum, double originPrice, List<ConditionRule> rules) {
        ConditionRule conditionRule;
        // Tier selection follows the same status rule as the discount helper: last reached tier
        // when enabled, otherwise the first rule.
        if (isStatusEnabled(promoRule.getStatus())) {
            conditionRule = null;
            for (ConditionRule rule : rules) {
                double sourceNum = rule.getSourceNum();
                if (sourceNum <= purchaseNum) {
                    conditionRule = rule;
                }
            }
        } else {
            //金额满减 取第一个配好的条件
            conditionRule = rules.get(0);
        }
        if (conditionRule != null) {
            double targetNum = conditionRule.getTargetNum();
            // targetNum is used directly as the promotional unit price. The amount is quantity
            // times the unit reduction, so 3 units at 10 with target 7 save 9.
            conditionRule.setPrice(targetNum);
            conditionRule.setAmount(CommonUitls.multiplyWithScale(purchaseNum, CommonUitls.subtract(originPrice, targetNum, 8).doubleValue(), 8).doubleValue());
        }

        return conditionRule;
    }

    /**
     * Only the exact string "1" counts, so null or any other value selects the non-tiered
     * branches.
     */
    private static boolean isStatusEnabled(String status) {
        return TextUtils.equals(status, "1");
    }

    private ConditionRule applyTieredRule(GoodsPromoRule promoRule, double purchaseNum,
                                          double originPrice, List<ConditionRule> rules) {
        // Despite its name, this holds the total money (quantity times price), and the thresholds
        // below are compared against that total.
        double buyNum = CommonUitls.multiply(purchaseNum, originPrice).doubleValue();
        ConditionRule satisfiedRule = null;
        for (ConditionRule rule : rules) {
            double sourceNum = rule.getSourceNum();
            if (sourceNum <= buyNum) {
                satisfiedRule = rule;
            }
        }
        if (satisfiedRule != null) {
            double takePrice = 0;
            double freeCount = 0;
            if (purchaseNum != 0) {
                // Example: 5 units at 20 give 100; a rule with source 50 and target 10 gives
                // freeCount 10 when status is "1", so the unit price is 90/5 = 18. Otherwise it
                // gives (int)(100/50) × 10 = 20, so the unit price is 80/5 = 16.
                if (isStatusEnabled(promoRule.getStatus())) {
                    //阶梯促销
                    freeCount = satisfiedRule.getTargetNum();
                } else {
                    //倍数促销
                    if (satisfiedRule.getSourceNum() != 0) {
                        freeCount = CommonUitls.multiplyWithScale((int) (buyNum / satisfiedRule.getSourceNum()),
                                satisfiedRule.getTargetNum(),
                                8).doubleValue();
                    }

                }
                //原总价-赠送优惠总数量=优惠后的总数量
                double discountTotal = CommonUitls.subtract(buyNum, freeCount, 8).doubleValue();
                //除以购买数,得到优惠后的价格
                takePrice = CommonUitls.divideWithScale(discountTotal, purchaseNum, 8).doubleValue();
                // Clamped so that a reduction larger than the total cannot produce a negative
                // price.
                if (takePrice < 0) {
                    takePrice = 0;
                }
            }
            satisfiedRule.setPrice(takePrice);
            // The amount records the total reduction, not a unit value; both stay 0 when the
            // quantity is 0.
            satisfiedRule.setAmount(freeCount);
        }
        return satisfiedRule;
    }

    public static String getPromoTypeName(String type) {
        String sendTypeName = "";
        // Types other than "0", "1" and "2" yield an empty string, and a null type throws
        // NullPointerException from the string switch.
        switch (type) {
            case "0":
                sendTypeName = "订单满赠";
                break;
            case "1":
                sendTypeName = "订单满减";
                break;
            case "2":
                sendTypeName = "订单满折";
                break;
        }
        return sendTypeName;
    }

    /**
     * 单据规则匹配【满赠】【满减】规则
     *
     * @param origin    单据规则
     * @param totalFund 总金额
     * @return 匹配好的条件
     */
    public static ConditionRule matchOrderRule(OrderPromoBean origin, double totalFund) {
        ConditionRule useConditionRule = null;
        List<ConditionRule> conditionRules = origin.getConditRules();
        if (!CommonUitls.isEmpty(conditionRules)) {
            // The last rule whose threshold the total reaches is chosen; a null or empty list
            // returns null.
            for (ConditionRule rule : conditionRules) {
                double sourceNum = rule.getSourceNum();
                if (totalFund >= sourceNum) {
                    useConditionRule = rule;
                }
            }
        }
        if (useConditionRule != null) {
            double phoneMoneyOff = 0;
            // Example: total 250 with source 100 and target 20 saves 20 when status is "1", or
            // (int)(250/100) × 20 = 40 when rewards repeat for each multiple. A zero threshold
            // leaves the saving at 0.
            if (isStatusEnabled(origin.getStatus())) {
                //原价-优惠价=优惠金额
                phoneMoneyOff += useConditionRule.getTargetNum();
            } else {
                if (useConditionRule.getSourceNum() != 0) {
                    //倍数促销：按满足条件的倍数累计优惠
                    int count = (int) (totalFund / useConditionRule.getSourceNum());
                    phoneMoneyOff = CommonUitls.multiplyWithScale(count, useConditionRule.getTargetNum(), 8).doubleValue();
                }
            }
            // The saving is written onto the rule object from the bean, so repeated calls
            // overwrite it.
            useConditionRule.setAmount(phoneMoneyOff);
        }
        return useConditionRule;
    }

    /**
     * 单据规则匹配【满折】规则
     *
     * @param origin    单据规则
     * @param totalFund 总金额
     * @return 匹配好的条件
     */
    public static ConditionRule matchOrderDiscountRule(OrderPromoBean origin, double totalFund) {
        ConditionRule useConditionRule = null;
        List<ConditionRule> conditionRules = origin.getConditRules();
        if (!CommonUitls.isEmpty(conditionRules)) {
            for (ConditionRule rule : conditionRules) {
                double sourceNum = rule.getSourceNum();//满数量
                if (totalFund >= sourceNum) {
                    useConditionRule = rule;
                }
            }
        }
        // Status is not consulted here. Example: total 200 with targetNum 90 keeps 180 and saves
        // 20.
        if (useConditionRule != null) {
            double phoneMoneyOff = 0;
            //原价-(原价*折扣率)=优惠金额
            double accept = CommonUitls
                    .multiplyWithScale(totalFund, CommonUitls.divideWithScale(useConditionRule.getTargetNum(), 100, 8).doubleValue(), 8).doubleValue();
            phoneMoneyOff = CommonUitls.subtract(totalFund, accept, 8).doubleValue();
            useConditionRule.setAmount(phoneMoneyOff);
        }
        return useConditionRule;
    }
}
