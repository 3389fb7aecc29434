package com.belvinia.base.util;

import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Opens screens by their ARouter path. Works without an Activity at hand (ARouter then starts the
 * screen in a new task from the application context).
 */
public class RouterUtils {
    public static final String PATH_LOGIN = "/app/login";

    private RouterUtils() {
    }

    public static void goToActivity(String path) {
        ARouter.getInstance().build(path).navigation();
    }

    /**
     * Opens the login screen on a fresh task, so no screen of the logged-off session stays behind
     * it.
     */
    public static void goToLogin() {
        ARouter.getInstance()
                .build(PATH_LOGIN)
                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .navigation();
    }
}
