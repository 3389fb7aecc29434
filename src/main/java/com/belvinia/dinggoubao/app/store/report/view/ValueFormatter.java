/*
 * Routes both MPAndroidChart formatter interfaces, axis labels and value labels, into the single
 * formatValue method. A subclass overrides only that method and both label kinds follow it.
 */
package com.belvinia.dinggoubao.app.store.report.view;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

public abstract class ValueFormatter implements IAxisValueFormatter, IValueFormatter {

    /**
     * The default text is String.valueOf, so 12f is shown as "12.0". Subclasses replace this with
     * their own format.
     */
    public String formatValue(float value) {
        return String.valueOf(value);
    }

    /**
     * Both deprecated callbacks ignore their extra arguments (axis, entry, data set index, view
     * port) and pass only the float on.
     */
    @Override
    @Deprecated
    public String getFormattedValue(float value, AxisBase axis) {
        return formatValue(value);
    }

    @Override
    @Deprecated
    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
        return formatValue(value);
    }
}
