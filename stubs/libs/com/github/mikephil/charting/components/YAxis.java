// Stand-in for MPAndroidChart (com.github.mikephil.charting): a y axis (labels outside the chart).
package com.github.mikephil.charting.components;

/**
 * Holds the label position and the top-label flag, which defaults to true.
 */
public class YAxis extends AxisBase {
    private YAxisLabelPosition mPosition = YAxisLabelPosition.OUTSIDE_CHART;
    protected boolean mDrawTopYLabelEntry = true;

    public enum YAxisLabelPosition {
        OUTSIDE_CHART
    }

    public void setPosition(YAxisLabelPosition position) {
        mPosition = position;
    }

    public void setDrawTopYLabelEntry(boolean enabled) {
        mDrawTopYLabelEntry = enabled;
    }

    public boolean isDrawTopYLabelEntryEnabled() {
        return mDrawTopYLabelEntry;
    }
}
