/*
 * Stand-in for Stetho (com.facebook.stetho.common): LogUtil, here only the error log the project
 * calls, written through android.util.Log.
 */
package com.facebook.stetho.common;

import android.util.Log;

public final class LogUtil {

    private LogUtil() {
    }

    public static void e(String tag, String message, Throwable tr) {
        Log.e(tag, message, tr);
    }
}
