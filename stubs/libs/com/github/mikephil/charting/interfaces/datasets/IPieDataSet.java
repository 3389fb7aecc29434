// Stand-in for MPAndroidChart (com.github.mikephil.charting): a set of pie slices and how their values are placed.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

public interface IPieDataSet extends IDataSet<PieEntry> {
    float getSliceSpace();

    PieDataSet.ValuePosition getXValuePosition();

    PieDataSet.ValuePosition getYValuePosition();

    float getValueLinePart1Length();

    float getValueLinePart2Length();
}
