package com.belvinia.dinggoubao.event;

/**
 * 刷新订单详情
 */
public class RefreshOrderDetailsEvent {}
