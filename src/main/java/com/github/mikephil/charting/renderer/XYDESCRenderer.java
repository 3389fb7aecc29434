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
        a.setTextSize(Utils.convertDpToPixel(desc.getTextSize()));
        a.setTextAlign(Paint.Align.LEFT);
    }

    public void a(Canvas canvas) {
        if (!b.isEnabled())
            return;

        Typeface typeface = b.getTypeface();
        if (typeface != null)
            a.setTypeface(typeface);
        a.setTextSize(b.getTextSize());
        a.setColor(b.getTextColor());
        float textHeight = Utils.getLineHeight(a);
        a.measureText(b.b());
        float textOffset = b.getYOffset();

        // The y passed to drawText is the baseline, so adding the text height keeps the top-left
        // text below the top edge.
        a(canvas, o.contentLeft(), textHeight + textOffset + b.c(), b.b());
        // The bottom-right text is shifted left and up by its measured size, then moved back down
        // by a fixed 10 pixels.
        a(canvas, o.contentRight() - b.a(a, b.a()), o.contentBottom() - textOffset - b.b(a, b.a()) + 10, b.a());
    }

    protected void a(Canvas c, float x, float y, String text) {
        c.drawText(text, x, y, a);
    }
}
