/*
 * Carries one Goods object, assigned only in the constructor and exposed through the Lombok getter
 * and toString.
 */
package com.belvinia.dinggoubao.event;

import com.belvinia.base.bean.goods.Goods;

import lombok.Getter;
import lombok.ToString;

@ToString
public class HomeGoodsGoodsStarEvent {
    @Getter private Goods goods;//商品基本信息

    public HomeGoodsGoodsStarEvent(Goods goods) {
        this.goods = goods;
    }
}
