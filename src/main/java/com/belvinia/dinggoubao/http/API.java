/*
 * An empty interface that declares no members.
 */
package com.belvinia.dinggoubao.http;

public interface API {

}
