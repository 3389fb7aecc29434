/*
 * Writes messages to Logcat at info, debug or error level. The tagged forms build the message with
 * join; the one-argument forms use DEFAULT_TAG and String.valueOf. Throwables passed to e(Object),
 * error(Throwable) or logError go to Log as the third argument, so their stack trace is printed
 * too.
 */
package com.pelvatix.supplychain.util_android;

import android.util.Log;

/**
 * Logcat helpers. The first String argument of the tagged methods is the tag; the remaining
 * arguments are joined with spaces into the message.
 */
public class LogUtils {
    private static final String DEFAULT_TAG = "DGB";

    private LogUtils() {
    }

    public static void log(String tag, Object... msg) {
        Log.i(tag, join(msg));
    }

    public static void d(String tag, Object... msg) {
        Log.d(tag, join(msg));
    }

    public static void d(Object msg) {
        Log.d(DEFAULT_TAG, String.valueOf(msg));
    }

    public static void e(String tag, Object... msg) {
        Log.e(tag, join(msg));
    }

    public static void e(Object msg) {
        if (msg instanceof Throwable) {
            // Passing the Throwable separately makes Log print its stack trace below the message.
            Log.e(DEFAULT_TAG, String.valueOf(msg), (Throwable) msg);
        } else {
            Log.e(DEFAULT_TAG, String.valueOf(msg));
        }
    }

    public static void error(String tag, Object msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void error(Throwable e) {
        Log.e(DEFAULT_TAG, String.valueOf(e), e);
    }

    public static void logError(Throwable e) {
        error(e);
    }

    private static String join(Object... msg) {
        // Only a null array, such as an explicit null given as the whole varargs, ends up here;
        // null elements are appended as "null".
        if (msg == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder();
        for (Object o : msg) {
            // The space goes before every element but the first: ("a", 2) gives "a 2", and no
            // elements give "".
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(o);
        }
        return sb.toString();
    }
}
