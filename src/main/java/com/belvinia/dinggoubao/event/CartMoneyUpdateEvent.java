package com.belvinia.dinggoubao.event;

/**
 * 购物车中商品总价格变动触发事件
 */
public class CartMoneyUpdateEvent {
}
