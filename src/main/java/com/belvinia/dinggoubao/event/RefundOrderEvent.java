/*
 * Empty marker type; only its class identifies the event.
 */
package com.belvinia.dinggoubao.event;

public class RefundOrderEvent {
}
