/*
 * A price pair for one goods item, keyed by goodsID; Lombok generates the getters, setters and
 * toString.
 */
package com.belvinia.base.bean.goods;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * 客户物资价格：premiumRatio 为订货单价（写入原价与含税单价），referPremiumPrice 为参考价。
 */
@Getter
@Setter
@ToString
public class GoodsPrice {
    private Long goodsID;
    private double premiumRatio;
    private double referPremiumPrice;
}
