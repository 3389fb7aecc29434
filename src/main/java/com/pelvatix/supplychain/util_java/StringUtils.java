package com.pelvatix.supplychain.util_java;

/**
 * String checks without Android dependencies.
 */
public class StringUtils {
    private StringUtils() {
    }

    /**
     * True for null and for the empty string; whitespace counts as content.
     */
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
