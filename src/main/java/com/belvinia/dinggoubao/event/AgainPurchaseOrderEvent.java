/*
 * Immutable message carrying one purchase order id, fixed at construction and read through its
 * only getter.
 */
package com.belvinia.dinggoubao.event;

public class AgainPurchaseOrderEvent {

    private long purchaseOrderId;

    public AgainPurchaseOrderEvent(long purchaseOrderId) {
        this.purchaseOrderId = purchaseOrderId;
    }

    public long getPurchaseOrderId() {
        return purchaseOrderId;
    }
}
