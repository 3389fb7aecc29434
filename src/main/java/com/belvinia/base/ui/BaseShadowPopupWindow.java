/*
 * Dims the screen behind the popup by changing the owning activity window's alpha attribute. Both
 * show overrides first show the popup and then drop the alpha to 0.5; dismiss closes it and
 * restores 1. mActivity is the window's owner.
 */
package com.belvinia.base.ui;

import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * Popup that dims the activity behind it while it is shown and restores it on dismiss.
 */
public class BaseShadowPopupWindow extends PopupWindow {
    /**
     * 0.5 draws the activity window at half opacity; 1 restores it to fully opaque.
     */
    private static final float SHADOW_ALPHA = 0.5f;

    protected Activity mActivity;

    public BaseShadowPopupWindow(Activity activity) {
        super(activity);
        this.mActivity = activity;
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        setActivityAlpha(SHADOW_ALPHA);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        super.showAsDropDown(anchor, xoff, yoff, gravity);
        setActivityAlpha(SHADOW_ALPHA);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        setActivityAlpha(1f);
    }

    private void setActivityAlpha(float alpha) {
        // Uses the activity given to the constructor; the popup's own window is not affected.
        Window window = mActivity.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.alpha = alpha;
        // Changing the LayoutParams object alone has no effect; it only takes hold when passed
        // back through setAttributes.
        window.setAttributes(params);
    }
}
