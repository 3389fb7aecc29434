package com.pelvatix.supplychain.util_android;

import android.app.Application;
import android.content.Context;

/**
 * Holds the Application for code that has no Context of its own. init must run first, in
 * Application.onCreate.
 */
public class Utils {
    private static Application sApp;

    private Utils() {
    }

    public static void init(Application app) {
        sApp = app;
    }

    public static Application getApp() {
        return sApp;
    }

    public static Context getContext() {
        return sApp;
    }
}
