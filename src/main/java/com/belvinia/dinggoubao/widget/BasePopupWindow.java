/*
 * A PopupWindow base that keeps the owning Activity and adjusts drop-down placement by platform
 * level. showDropDownCompat passes a gravity only where the platform accepts one. The
 * showAsDropDown override switches to placing the window at a fixed position below the anchor on
 * newer releases.
 */
package com.belvinia.dinggoubao.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

public class BasePopupWindow extends PopupWindow {
    protected Activity activity;

    public BasePopupWindow(Activity context) {
        super(context);
        this.activity = context;
    }

    /**
     * Below KitKat the gravity argument is ignored and the platform's default drop-down alignment
     * applies.
     */
    public void showDropDownCompat(View anchor, int gravity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            super.showAsDropDown(anchor, 0, 0, gravity);
        } else {
            super.showAsDropDown(anchor);
        }
    }

    // From Android 7.0 on, place the window below the anchor by its absolute screen position
    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            int[] location = new int[2];
            anchor.getLocationOnScreen(location);
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
                // Only on the 7.1 level is the height set to the space left under the anchor. For
                // example, a 1920 px screen, an anchor top of 200, an anchor height of 100 and a
                // yoff of 10 give 1610.
                int screenHeight = ((WindowManager) getContentView().getContext()
                        .getSystemService(Context.WINDOW_SERVICE))
                        .getDefaultDisplay().getHeight();
                int y = location[1];
                setHeight(screenHeight - y - anchor.getHeight() - yoff);
            }
            // xoff is used as the window's x position itself, not as an offset from the anchor's
            // left edge.
            super.showAtLocation(anchor, Gravity.NO_GRAVITY, xoff, location[1] + anchor.getHeight() + yoff);
        } else {
            super.showAsDropDown(anchor, xoff, yoff);
        }
    }

}
