package com.github.mikephil.charting.components;

import android.graphics.Paint;

import com.github.mikephil.charting.utils.Utils;

public class XYDesc extends ComponentBase {
    // a: text drawn at the bottom right, b: text drawn at the top left
    private String a = "", b = "";
    // extra vertical offset for the top left text
    private float c;

    public XYDesc() {
        setEnabled(false);
    }

    public String a() {
        return a;
    }

    /**
     * The renderer subtracts this result from the x position of the bottom-right text.
     */
    public float a(Paint p, String text){
        return Utils.calcTextWidth(p, text);
    }
    /**
     * The renderer subtracts this result from the y position of the bottom-right text.
     */
    public float b(Paint paint, String s) {
        return Utils.calcTextHeight(paint, s);
    }

    public String b() {
        return b;
    }

    public float c() {
        return c;
    }
}
