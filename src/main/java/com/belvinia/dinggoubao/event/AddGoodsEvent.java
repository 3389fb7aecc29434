/*
 * Mutable holder for a collection of inventory goods, set and read through Lombok-generated
 * accessors.
 */
package com.belvinia.dinggoubao.event;

import com.belvinia.dinggoubao.bean.InventoryGoods;

import java.util.Collection;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * 添加商品部分
 */
@Getter
@Setter
@ToString
public class AddGoodsEvent {
    /**
     * Stays null until the setter is called, because the class keeps Lombok's default constructor.
     */
    Collection<InventoryGoods> invGoodsList;
}
