package com.belvinia.base.domain;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs short UI tasks on the main thread after a delay.
 */
public class Rx {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private Rx() {
    }

    public static void runOnUiThread(long delayMillis, Runnable runnable) {
        MAIN.postDelayed(runnable, delayMillis);
    }
}
