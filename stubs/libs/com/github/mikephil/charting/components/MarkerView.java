// Stand-in for MPAndroidChart (com.github.mikephil.charting): a marker made from a layout, drawn at the tapped point.
// getOffset() places it; where that would leave the chart on the right, getOffsetRight() is used instead.
package com.github.mikephil.charting.components;

import android.content.Context;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

/**
 * Draws the inflated layout at the tapped point. MPAndroidChart shifts the offset to keep the
 * marker inside the chart on every side; this stub only switches to getOffsetRight past the right
 * edge and keeps y at least 0.
 */
public class MarkerView extends RelativeLayout implements IMarker {
    private Chart mChart;

    public MarkerView(Context context, int layoutResource) {
        super(context);
        LayoutInflater.from(context).inflate(layoutResource, this);
        measureAndLayout();
    }

    private void measureAndLayout() {
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        measure(spec, spec);
        layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
    }

    public void setChartView(Chart chart) {
        mChart = chart;
    }

    public Chart getChartView() {
        return mChart;
    }

    public MPPointF getOffset() {
        return new MPPointF(0, 0);
    }

    public MPPointF getOffsetRight() {
        return getOffset();
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        measureAndLayout();
    }

    @Override
    public void draw(Canvas canvas, float posX, float posY) {
        MPPointF offset = getOffset();
        if (mChart != null && posX + offset.x + getWidth() > mChart.getWidth()) {
            offset = getOffsetRight();
        }
        float y = Math.max(0, posY + offset.y);
        int saved = canvas.save();
        canvas.translate(posX + offset.x, y);
        draw(canvas);
        canvas.restoreToCount(saved);
    }
}
