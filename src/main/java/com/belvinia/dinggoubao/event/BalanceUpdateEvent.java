package com.belvinia.dinggoubao.event;

/**
 * 余额有更新事件
 */
public class BalanceUpdateEvent {}
