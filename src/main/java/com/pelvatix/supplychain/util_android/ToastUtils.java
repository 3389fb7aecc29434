package com.pelvatix.supplychain.util_android;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts. All variants show the message the same way; showError is used for input errors.
 */
public class ToastUtils {
    private ToastUtils() {
    }

    public static void show(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, String msg) {
        show(context, msg);
    }

    public static void showError(Context context, String msg) {
        show(context, msg);
    }
}
