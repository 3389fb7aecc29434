/*
 * Cart-change event that can name the kind of change as ADD, REMOVE or UPDATE.
 */
package com.belvinia.dinggoubao.event;

import lombok.Getter;

/**
 * 购物车有更新事件
 */

public class ShopCarUpdateEvent {

    /**
     * Null when the no-argument constructor was used, so code reading getState must handle null.
     */
    @Getter
    private State state;

    public ShopCarUpdateEvent() {
    }

    public ShopCarUpdateEvent(State state) {
        this.state = state;
    }

    public enum State{
        ADD,
        REMOVE,
        UPDATE,
    }
}
