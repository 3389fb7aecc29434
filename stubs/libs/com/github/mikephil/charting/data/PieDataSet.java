// Stand-in for MPAndroidChart (com.github.mikephil.charting): a set of pie slices and how their values are placed.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;
import com.github.mikephil.charting.utils.Utils;

import java.util.List;

/**
 * Holds the slice spacing and value-label placement, with sizes converted from dp to pixels.
 */
public class PieDataSet extends DataSet<PieEntry> implements IPieDataSet {
    private float mSliceSpace;
    private float mSelectionShift = Utils.convertDpToPixel(18f);
    private ValuePosition mXValuePosition = ValuePosition.INSIDE_SLICE;
    private ValuePosition mYValuePosition = ValuePosition.INSIDE_SLICE;
    private float mValueLinePart1Length = 0.3f;
    private float mValueLinePart2Length = 0.4f;
    private boolean mValueLineVariableLength = true;

    public enum ValuePosition {
        INSIDE_SLICE, OUTSIDE_SLICE
    }

    public PieDataSet(List<PieEntry> values, String label) {
        super(values, label);
    }

    /** Space in dp. */
    public void setSliceSpace(float space) {
        // There is no range check here; MPAndroidChart clamps the space to 0..20 dp before
        // converting.
        mSliceSpace = Utils.convertDpToPixel(space);
    }

    /** Shift in dp. */
    public void setSelectionShift(float shift) {
        mSelectionShift = Utils.convertDpToPixel(shift);
    }

    public void setXValuePosition(ValuePosition position) {
        mXValuePosition = position;
    }

    public void setYValuePosition(ValuePosition position) {
        mYValuePosition = position;
    }

    public void setValueLinePart1Length(float length) {
        mValueLinePart1Length = length;
    }

    public void setValueLinePart2Length(float length) {
        mValueLinePart2Length = length;
    }

    public void setValueLineVariableLength(boolean variableLength) {
        mValueLineVariableLength = variableLength;
    }

    @Override
    public float getSliceSpace() {
        return mSliceSpace;
    }

    @Override
    public ValuePosition getXValuePosition() {
        return mXValuePosition;
    }

    @Override
    public ValuePosition getYValuePosition() {
        return mYValuePosition;
    }

    @Override
    public float getValueLinePart1Length() {
        return mValueLinePart1Length;
    }

    @Override
    public float getValueLinePart2Length() {
        return mValueLinePart2Length;
    }
}
