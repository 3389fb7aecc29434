/*
 * Creates the builder on the first add, so a null builder means nothing has been added yet.
 */
package com.pelvatix.supplychain.util_java;

/**
 * Joins pieces with a delimiter. Nothing added gives the empty string.
 */
public class StringJoiner {
    private final String delimiter;
    private StringBuilder value;

    public StringJoiner(String delimiter) {
        this.delimiter = delimiter;
    }

    public StringJoiner add(CharSequence element) {
        // The first element gets no delimiter; each later one is preceded by it: "a", "b" with ","
        // gives "a,b".
        if (value == null) {
            value = new StringBuilder();
        } else {
            value.append(delimiter);
        }
        // A null element is appended as "null".
        value.append(element);
        return this;
    }

    @Override
    public String toString() {
        return value == null ? "" : value.toString();
    }
}
