/*
 * Holds two chart labels, top left and bottom right, plus an extra vertical offset for the top
 * one, and measures text with a given Paint for the renderer.
 */
package com.github.mikephil.charting.components;

import android.graphics.Paint;

import com.github.mikephil.charting.utils.Utils;

public class XYDesc extends ComponentBase {
    private String bottomRightText = "", topLeftText = "";
    // extra vertical offset for the top left text
    private float topLeftOffset;

    /**
     * Disabled by default, so the renderer draws nothing until setEnabled(true) is called.
     */
    public XYDesc() {
        setEnabled(false);
    }

    public String getBottomRightText() {
        return bottomRightText;
    }

    public float getTextWidth(Paint p, String text){
        return Utils.calcTextWidth(p, text);
    }
    public float getTextHeight(Paint paint, String s) {
        return Utils.calcTextHeight(paint, s);
    }

    public String getTopLeftText() {
        return topLeftText;
    }

    public float getTopLeftOffset() {
        return topLeftOffset;
    }
}
