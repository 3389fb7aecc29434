// Stand-in for MPAndroidChart (com.github.mikephil.charting): the legend (one form and label per entry, in a row).
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.utils.Utils;

/**
 * Stores legend settings in pixels for Chart.drawLegend; CIRCLE is the default form here, where
 * the library defaults to SQUARE, and orientation and drawInside are stored but never read.
 */
public class Legend extends ComponentBase {
    protected LegendVerticalAlignment mVerticalAlignment = LegendVerticalAlignment.BOTTOM;
    protected LegendHorizontalAlignment mHorizontalAlignment = LegendHorizontalAlignment.LEFT;
    protected LegendOrientation mOrientation = LegendOrientation.HORIZONTAL;
    protected LegendForm mForm = LegendForm.CIRCLE;
    protected boolean mDrawInside;
    protected float mFormSize = Utils.convertDpToPixel(8f);
    protected float mXEntrySpace = Utils.convertDpToPixel(6f);

    public enum LegendVerticalAlignment {
        TOP, BOTTOM
    }

    public enum LegendHorizontalAlignment {
        LEFT, RIGHT
    }

    public enum LegendOrientation {
        HORIZONTAL
    }

    public enum LegendForm {
        LINE, CIRCLE
    }

    public void setVerticalAlignment(LegendVerticalAlignment alignment) {
        mVerticalAlignment = alignment;
    }

    public void setHorizontalAlignment(LegendHorizontalAlignment alignment) {
        mHorizontalAlignment = alignment;
    }

    public void setOrientation(LegendOrientation orientation) {
        mOrientation = orientation;
    }

    public void setForm(LegendForm form) {
        mForm = form;
    }

    public void setDrawInside(boolean drawInside) {
        mDrawInside = drawInside;
    }

    /** Size in dp. */
    public void setFormSize(float size) {
        mFormSize = Utils.convertDpToPixel(size);
    }

    /** Space in dp. */
    public void setXEntrySpace(float space) {
        mXEntrySpace = Utils.convertDpToPixel(space);
    }

    public LegendVerticalAlignment getVerticalAlignment() {
        return mVerticalAlignment;
    }

    public LegendHorizontalAlignment getHorizontalAlignment() {
        return mHorizontalAlignment;
    }

    public LegendForm getForm() {
        return mForm;
    }

    public float getFormSize() {
        return mFormSize;
    }

    public float getXEntrySpace() {
        return mXEntrySpace;
    }
}
