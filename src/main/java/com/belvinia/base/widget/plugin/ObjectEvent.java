package com.belvinia.base.widget.plugin;

import java.util.List;

/**
 * Result posted (sticky, on EventBus) by a picker screen opened from an ObjectPluginView: either
 * the chosen items, or a code.
 */
public class ObjectEvent<E> {
    private String code;
    private List<E> data;

    public ObjectEvent(String code) {
        this.code = code;
    }

    public ObjectEvent(List<E> data) {
        this.data = data;
    }

    public String getCode() {
        return code;
    }

    public List<E> getData() {
        return data;
    }
}
