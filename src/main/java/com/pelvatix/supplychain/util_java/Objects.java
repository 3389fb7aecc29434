/*
 * equals is true for the same reference, including two nulls, and false for a null first argument;
 * hash uses Arrays.hashCode.
 */
package com.pelvatix.supplychain.util_java;

import java.util.Arrays;

/**
 * Null-safe equals and hash for value classes.
 */
public class Objects {
    private Objects() {
    }

    public static boolean equals(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }

    public static int hash(Object... values) {
        return Arrays.hashCode(values);
    }
}
