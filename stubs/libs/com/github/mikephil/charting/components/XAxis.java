// Stand-in for MPAndroidChart (com.github.mikephil.charting): the x axis (drawn at the bottom).
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
    private XAxisPosition mPosition = XAxisPosition.BOTTOM;

    public enum XAxisPosition {
        BOTTOM
    }

    public void setPosition(XAxisPosition position) {
        mPosition = position;
    }
}
