/*
 * Stand-in for CircularReveal 1.x (io.codetail): ViewAnimationUtils.createCircularReveal, a
 * SupportAnimator revealing view (a direct child of a RevealFrameLayout) as a circle centred at
 * (centerX, centerY) of that layout, growing from startRadius to endRadius.
 */
package io.codetail.animation;

import android.view.View;

public final class ViewAnimationUtils {

    private ViewAnimationUtils() {
    }

    public static SupportAnimator createCircularReveal(View view, int centerX, int centerY,
                                                       float startRadius, float endRadius) {
        return new SupportAnimator(view, centerX, centerY, startRadius, endRadius);
    }
}
