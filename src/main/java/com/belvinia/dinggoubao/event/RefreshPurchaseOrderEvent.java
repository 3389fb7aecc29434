/*
 * Holds an int refresh type that is set once, in the constructor.
 */
package com.belvinia.dinggoubao.event;

public class RefreshPurchaseOrderEvent {

    private int refreshType;

    public RefreshPurchaseOrderEvent(int refreshType) {
        this.refreshType = refreshType;
    }
}
