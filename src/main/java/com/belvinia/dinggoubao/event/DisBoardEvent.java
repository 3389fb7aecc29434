/*
 * Empty marker type whose class alone tells receivers what happened.
 */
package com.belvinia.dinggoubao.event;

public class DisBoardEvent {
}
