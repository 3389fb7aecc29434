package com.pelvatix.supplychain.util_android;

import android.os.Build;

public class DeviceUtils {
    private DeviceUtils() {
    }

    /**
     * Maker and model, e.g. "Xiaomi MI 8".
     */
    public static String getDeviceModel() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    /**
     * Android release, e.g. "9".
     */
    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }
}
