/*
 * Stand-in for CircularReveal 1.x (io.codetail): RevealFrameLayout, a FrameLayout that clips the
 * child being revealed to the circle its SupportAnimator is animating (centre in this layout's
 * coordinates).
 */
package io.codetail.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class RevealFrameLayout extends FrameLayout {

    private final Path clipPath = new Path();
    private View target;
    private float centerX;
    private float centerY;
    private float radius;

    public RevealFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Clips child to a circle of radius around (cx, cy); a null child clears the clip. */
    public void setRevealClip(View child, float cx, float cy, float radius) {
        this.target = child;
        this.centerX = cx;
        this.centerY = cy;
        this.radius = radius;
        invalidate();
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        if (child != target) {
            return super.drawChild(canvas, child, drawingTime);
        }
        int state = canvas.save();
        clipPath.reset();
        clipPath.addCircle(centerX, centerY, radius, Path.Direction.CW);
        canvas.clipPath(clipPath);
        boolean result = super.drawChild(canvas, child, drawingTime);
        canvas.restoreToCount(state);
        return result;
    }
}
