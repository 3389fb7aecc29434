/*
 * Draws the two XYDesc labels on a chart canvas: the top-left text at the content area's left
 * edge, pushed down by line height and offsets, and the bottom-right text ending at the content
 * area's right edge near its bottom. The Paint is shared and reconfigured from the XYDesc on every
 * render.
 */
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.github.mikephil.charting.components.XYDesc;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class XYDESCRenderer extends Renderer {
    protected XYDesc desc;
    protected Paint paint;

    public XYDESCRenderer(ViewPortHandler viewPortHandler, XYDesc desc) {
        super(viewPortHandler);
        this.desc = desc;
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(Utils.convertDpToPixel(desc.getTextSize()));
        paint.setTextAlign(Paint.Align.LEFT);
    }

    public void render(Canvas canvas) {
        if (!desc.isEnabled())
            return;

        Typeface typeface = desc.getTypeface();
        if (typeface != null)
            paint.setTypeface(typeface);
        // Each pass overwrites the constructor's dp-converted size with the raw getTextSize value.
        paint.setTextSize(desc.getTextSize());
        paint.setColor(desc.getTextColor());
        float textHeight = Utils.getLineHeight(paint);
        paint.measureText(desc.getTopLeftText());
        float textOffset = desc.getYOffset();

        // The baseline is measured from the canvas top, not contentTop: line height 12 plus
        // yOffset 5 plus topLeftOffset 3 puts it at y = 20.
        drawText(canvas, mViewPortHandler.contentLeft(), textHeight + textOffset + desc.getTopLeftOffset(), desc.getTopLeftText());
        // Subtracting the text width from contentRight makes the text end at the right edge; y is
        // contentBottom minus yOffset minus text height plus 10, e.g. 500 - 5 - 12 + 10 = 493.
        drawText(canvas, mViewPortHandler.contentRight() - desc.getTextWidth(paint, desc.getBottomRightText()),
                mViewPortHandler.contentBottom() - textOffset - desc.getTextHeight(paint, desc.getBottomRightText()) + 10, desc.getBottomRightText());
    }

    protected void drawText(Canvas c, float x, float y, String text) {
        c.drawText(text, x, y, paint);
    }
}
