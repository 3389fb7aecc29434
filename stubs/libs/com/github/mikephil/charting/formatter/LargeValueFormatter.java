// Stand-in for MPAndroidChart (com.github.mikephil.charting): shortens large values with k/m/b/t.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;

/**
 * Divides by 1000 once per suffix, so 1500 gives 1.5k and 2e15 gives 2,000t.
 */
public class LargeValueFormatter implements IValueFormatter {
    private static final String[] SUFFIX = {"", "k", "m", "b", "t"};

    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
        double v = value;
        int i = 0;
        while (Math.abs(v) >= 1000 && i < SUFFIX.length - 1) {
            v /= 1000;
            i++;
        }
        return new DecimalFormat("###,##0.#").format(v) + SUFFIX[i];
    }
}
