package com.belvinia.dinggoubao.event;

/**
 * 清空购物车
 */
public class ShopCarFinishEvent {
}
