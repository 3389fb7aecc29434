package com.pelvatix.supplychain.util_java;

import java.util.UUID;

/**
 * Trace ids for request headers: a random UUID without dashes (32 hex digits).
 */
public class TraceIDUtils {
    private TraceIDUtils() {
    }

    public static String createTraceID() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
