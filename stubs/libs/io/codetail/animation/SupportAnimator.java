/*
 * Stand-in for CircularReveal 1.x (io.codetail): SupportAnimator, a circular reveal of a view
 * inside a RevealFrameLayout, run by a ValueAnimator over the clip radius. A reveal that grows
 * drops the clip when it ends; one that shrinks keeps it. reverse() gives the same reveal run
 * backwards.
 */
package io.codetail.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.Interpolator;

import io.codetail.widget.RevealFrameLayout;

public class SupportAnimator {

    private final View target;
    private final RevealFrameLayout parent;
    private final int centerX;
    private final int centerY;
    private final float startRadius;
    private final float endRadius;
    private final ValueAnimator animator;

    SupportAnimator(View target, int centerX, int centerY, float startRadius, float endRadius) {
        this.target = target;
        this.parent = (RevealFrameLayout) target.getParent();
        this.centerX = centerX;
        this.centerY = centerY;
        this.startRadius = startRadius;
        this.endRadius = endRadius;
        animator = ValueAnimator.ofFloat(startRadius, endRadius);
        animator.addUpdateListener(a ->
                parent.setRevealClip(target, centerX, centerY, (float) a.getAnimatedValue()));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (endRadius >= startRadius) {
                    parent.setRevealClip(null, 0, 0, 0);
                }
            }
        });
    }

    public void setDuration(int duration) {
        animator.setDuration(duration);
    }

    public void setInterpolator(Interpolator interpolator) {
        animator.setInterpolator(interpolator);
    }

    public void start() {
        parent.setRevealClip(target, centerX, centerY, startRadius);
        animator.start();
    }

    public SupportAnimator reverse() {
        SupportAnimator reverse = new SupportAnimator(target, centerX, centerY, endRadius, startRadius);
        reverse.animator.setDuration(animator.getDuration());
        reverse.animator.setInterpolator(animator.getInterpolator());
        return reverse;
    }
}
