/*
 * Same shape as the other star event: one Goods set only by the constructor, with getter and
 * toString.
 */
package com.belvinia.dinggoubao.event;

import com.belvinia.base.bean.goods.Goods;

import lombok.Getter;
import lombok.ToString;

@ToString
public class HomeMainGoodsStarEvent {
    @Getter private Goods goods;//商品基本信息

    public HomeMainGoodsStarEvent(Goods goods) {
        this.goods = goods;
    }
}
