package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.github.mikephil.charting.components.XYDesc;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class XYDESCRenderer extends Renderer {
    protected XYDesc b;
    protected Paint a;

    public XYDESCRenderer(ViewPortHandler viewPortHandler, XYDesc desc) {
        super(viewPortHandler);
        this.b = desc;
        // Flag 1 is Paint.ANTI_ALIAS_FLAG.
        this.a = new Paint(1);
        a.setTextSize(Utils.a(desc.v()));
        a.setTextAlign(Paint.Align.LEFT);
    }

    public void a(Canvas canvas) {
        if (!b.x())
            return;

        Typeface typeface = a.getTypeface();
        if (typeface != null)
            a.setTypeface(typeface);
        a.setTextSize(b.v());
        a.setColor(b.w());
        float textHeight = Utils.a(a);
        a.measureText(b.b());
        float textOffset = b.t();

        // The y passed to drawText is the baseline, so adding the text height keeps the top-left
        // text below the top edge.
        a(canvas, o.f(), textHeight + textOffset + b.c(), b.b());
        // The bottom-right text is shifted left and up by its measured size, then moved back down
        // by a fixed 10 pixels.
        a(canvas, o.g() - b.a(a, b.a()), o.m() - textOffset - b.b(a, b.a()) + 10, b.a());
    }

    protected void a(Canvas c, float x, float y, String text) {
        c.drawText(text, x, y, a);
    }
}
