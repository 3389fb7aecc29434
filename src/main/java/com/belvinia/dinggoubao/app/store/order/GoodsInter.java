/*
 * Empty generic interface with one type parameter and no members.
 */
package com.belvinia.dinggoubao.app.store.order;

public interface GoodsInter <T>{
}
