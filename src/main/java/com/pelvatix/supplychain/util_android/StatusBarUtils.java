package com.pelvatix.supplychain.util_android;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar colour and icon tone (from Lollipop and Marshmallow on; older versions are left as
 * they are).
 */
public class StatusBarUtils {
    private StatusBarUtils() {
    }

    /**
     * Paints the status bar with color darkened by alpha (0 keeps the colour, 255 gives black).
     */
    public static void setColor(Activity activity, int color, int alpha) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(darken(color, alpha));
    }

    /**
     * light true gives dark icons for a light status bar; false gives light icons.
     */
    public static void setLightMode(Activity activity, boolean light) {
        setDarkIcons(activity, light);
    }

    /**
     * dark true gives dark icons; false gives light icons for a dark or coloured status bar.
     */
    public static void setDarkMode(Activity activity, boolean dark) {
        setDarkIcons(activity, dark);
    }

    private static void setDarkIcons(Activity activity, boolean darkIcons) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (darkIcons) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }

    private static int darken(int color, int alpha) {
        if (alpha <= 0) {
            return color;
        }
        float keep = 1 - alpha / 255f;
        return Color.argb(255, (int) (Color.red(color) * keep + 0.5f),
                (int) (Color.green(color) * keep + 0.5f), (int) (Color.blue(color) * keep + 0.5f));
    }
}
