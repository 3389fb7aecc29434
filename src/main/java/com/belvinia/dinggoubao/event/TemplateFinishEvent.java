/*
 * Empty marker type; its class alone carries the meaning.
 */
package com.belvinia.dinggoubao.event;

public class TemplateFinishEvent {
}
