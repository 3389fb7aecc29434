// Stand-in for MPAndroidChart (com.github.mikephil.charting): the content area of a chart, inside its offsets.
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

/**
 * restrainViewPort here takes edge coordinates, while MPAndroidChart's takes offsets and subtracts
 * right and bottom from the chart size.
 */
public class ViewPortHandler {
    final RectF content = new RectF();

    public void restrainViewPort(float left, float top, float right, float bottom) {
        content.set(left, top, Math.max(left, right), Math.max(top, bottom));
    }

    public float contentLeft() {
        return content.left;
    }

    public float contentRight() {
        return content.right;
    }

    public float contentTop() {
        return content.top;
    }

    public float contentBottom() {
        return content.bottom;
    }

    public float contentWidth() {
        return content.width();
    }

    public float contentHeight() {
        return content.height();
    }

    public RectF getContentRect() {
        return content;
    }
}
