package com.belvinia.base.http;

import java.util.LinkedHashMap;

/**
 * Request body: a map written as a JSON object, keys in the order they were put.
 * Usually built with BaseReq.newBuilder().put(..).put(..).create().
 */
public class BaseReq<K, V> extends LinkedHashMap<K, V> {

    public BaseReq() {
    }

    /**
     * Raw on purpose: callers chain put calls with values of any type and hand the result to
     * typed parameters.
     */
    @SuppressWarnings("rawtypes")
    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder<K, V> {
        private final BaseReq<K, V> req = new BaseReq<>();

        public Builder<K, V> put(K key, V value) {
            req.put(key, value);
            return this;
        }

        public BaseReq<K, V> create() {
            return req;
        }
    }
}
