/*
 * Single no-argument callback, change(), with no return value.
 */
package com.belvinia.dinggoubao.app.store.order;

public interface OnDataChangeListener {

    void change();

}
