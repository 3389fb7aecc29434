/*
 * Reads the running app's package name, version name and version code from the package manager,
 * using the context returned by Utils.getContext().
 */
package com.pelvatix.supplychain.util_android;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Version and package of the running app, read from the package manager.
 */
public class AppUtils {
    private AppUtils() {
    }

    public static String getPackageName() {
        return Utils.getContext().getPackageName();
    }

    public static String getVersionName() {
        PackageInfo info = packageInfo();
        return info == null ? "" : info.versionName;
    }

    public static int getVersionCode() {
        PackageInfo info = packageInfo();
        return info == null ? 0 : info.versionCode;
    }

    /**
     * The flag 0 requests no extra package details. If the package is not found, this returns
     * null, and the getters then return "" and 0.
     */
    private static PackageInfo packageInfo() {
        try {
            return Utils.getContext().getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
