package com.belvinia.dinggoubao.event;

/**
 * 重新支付
 */
public class RePayEvent {

}
