// Stand-in for MPAndroidChart (com.github.mikephil.charting): a plain bar chart. Draws the bars of all data sets over
// a y grid, x labels below, the legend and the marker of a tapped bar; scrolls sideways by dragging when the visible
// x range is smaller than the data.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class BarChart extends Chart<BarData> {
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    private boolean mPinchZoomEnabled;
    private boolean mDoubleTapToZoomEnabled = true;
    private boolean mFitBars;
    private float mVisibleXRangeMaximum = Float.MAX_VALUE;
    private float mVisibleXRangeMinimum;
    // how far (in x units) the visible window starts after the smallest x shown
    private float mScrollX;
    private float mLastTouchX;
    private boolean mDragged;
    // scale of the last draw: x and y extent shown
    private float mXStart, mXVisible, mYMin, mYMax;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public BarData getBarData() {
        return mData;
    }

    /**
     * Only stored, like the double-tap flag below: this stub has no zoom gestures, while the
     * library zooms on pinch and double tap.
     */
    public void setPinchZoom(boolean enabled) {
        mPinchZoomEnabled = enabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        mDoubleTapToZoomEnabled = enabled;
    }

    /** Pads the x range by half a bar on both sides so the outer bars show whole. */
    public void setFitBars(boolean enabled) {
        mFitBars = enabled;
    }

    /**
     * Kept and applied at each draw here, so it works before or after setting data, while the
     * library turns it into a zoom limit from the data present at the call.
     */
    public void setVisibleXRangeMaximum(float maxXRange) {
        mVisibleXRangeMaximum = maxXRange;
    }

    public void setVisibleXRangeMinimum(float minXRange) {
        mVisibleXRangeMinimum = minXRange;
    }

    public void groupBars(float fromX, float groupSpace, float barSpace) {
        // Without data this throws a NullPointerException, while the library throws a
        // RuntimeException asking for data first.
        mData.groupBars(fromX, groupSpace, barSpace);
        notifyDataSetChanged();
    }

    private float px(float x) {
        return mViewPortHandler.contentLeft() + (x - mXStart) / mXVisible * mViewPortHandler.contentWidth();
    }

    private float py(float y) {
        return mViewPortHandler.contentBottom() - (y - mYMin) / (mYMax - mYMin) * mViewPortHandler.contentHeight();
    }

    /** Smallest 1, 2 or 5 times a power of ten that is at least raw. */
    private static float niceInterval(float raw) {
        if (!(raw > 0)) {
            return 1f;
        }
        float pow = (float) Math.pow(10, Math.floor(Math.log10(raw)));
        for (float step : new float[]{1f, 2f, 5f}) {
            if (step * pow >= raw) {
                return step * pow;
            }
        }
        return 10 * pow;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!hasData()) {
            drawNoData(canvas);
            return;
        }
        // x extent
        float pad = mFitBars ? mData.getBarWidth() / 2f : 0f;
        float xMin = mXAxis.getAxisMinimum() != null ? mXAxis.getAxisMinimum() : mData.getXMin() - pad;
        float xMax = mXAxis.getAxisMaximum() != null ? mXAxis.getAxisMaximum() : mData.getXMax() + pad;
        float range = Math.max(xMax - xMin, 1e-3f);
        mXVisible = Math.max(Math.min(range, mVisibleXRangeMaximum), mVisibleXRangeMinimum);
        mScrollX = Math.max(0, Math.min(mScrollX, range - mXVisible));
        mXStart = xMin + mScrollX;
        // y extent, in steps of a round interval
        mYMin = mAxisLeft.getAxisMinimum() != null ? mAxisLeft.getAxisMinimum() : Math.min(0, mData.getYMin());
        float yTop = mAxisLeft.getAxisMaximum() != null ? mAxisLeft.getAxisMaximum() : mData.getYMax();
        float interval = niceInterval((yTop - mYMin) / Math.max(1, mAxisLeft.getLabelCount()));
        // The top is rounded up to whole intervals: yMin 0, a top of 37 and label count 6 give raw
        // 6.17, interval 10 and mYMax 40. The library keeps the data top and adds a top space, 10%
        // of the range by default.
        mYMax = mYMin + Math.max(1, (float) Math.ceil((yTop - mYMin) / interval)) * interval;

        // content area: room for legend, y labels and x labels
        mTextPaint.setTextSize(mAxisLeft.getTextSize());
        float yLabelWidth = 0;
        for (float v = mYMin; v <= mYMax + interval / 2; v += interval) {
            yLabelWidth = Math.max(yLabelWidth, Utils.calcTextWidth(mTextPaint, mAxisLeft.formatLabel(v)));
        }
        float legendH = legendHeight();
        boolean legendTop = mLegend.getVerticalAlignment() == Legend.LegendVerticalAlignment.TOP;
        mTextPaint.setTextSize(mXAxis.getTextSize());
        float xLabelH = mXAxis.isEnabled() ? Utils.getLineHeight(mTextPaint) + mXAxis.getYOffset() : 0;
        float left = mExtraLeft + (mAxisLeft.isEnabled() ? yLabelWidth + 2 * mAxisLeft.getXOffset() : 0);
        float right = getWidth() - mExtraRight - (mAxisRight.isEnabled() ? yLabelWidth + 2 * mAxisRight.getXOffset() : 0);
        float top = mExtraTop + (legendTop ? legendH : 0) + mAxisLeft.getTextSize() / 2f;
        float bottom = getHeight() - mExtraBottom - (legendTop ? 0 : legendH) - xLabelH;
        mViewPortHandler.restrainViewPort(left, top, right, bottom);

        // y grid and labels
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(1f);
        for (float v = mYMin; v <= mYMax + interval / 2; v += interval) {
            float y = py(v);
            if (mAxisLeft.isDrawGridLinesEnabled()) {
                mPaint.setColor(mAxisLeft.getGridColor());
                mPaint.setPathEffect(mAxisLeft.getGridDashedLine());
                canvas.drawLine(left, y, right, y, mPaint);
                mPaint.setPathEffect(null);
            }
            if (v + interval / 2 > mYMax && !mAxisLeft.isDrawTopYLabelEntryEnabled()) {
                continue;
            }
            drawYLabel(canvas, mAxisLeft, v, left - mAxisLeft.getXOffset(), y, Paint.Align.RIGHT);
            drawYLabel(canvas, mAxisRight, v, right + mAxisRight.getXOffset(), y, Paint.Align.LEFT);
        }

        // bars, values and x labels inside the content width
        int saved = canvas.save();
        canvas.clipRect(left, 0, right, getHeight());
        float gran = mXAxis.getGranularity() > 0 ? mXAxis.getGranularity() : 1f;
        mTextPaint.setTextSize(mXAxis.getTextSize());
        mTextPaint.setColor(mXAxis.getTextColor());
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        float xLabelBaseline = bottom + mXAxis.getYOffset() / 2f - mTextPaint.getFontMetrics().ascent;
        for (float v = (float) Math.ceil(xMin / gran) * gran; v <= xMax; v += gran) {
            float pos = mXAxis.isCenterAxisLabelsEnabled() ? v + gran / 2f : v;
            if (pos > xMax) {
                break;
            }
            if (mXAxis.isDrawGridLinesEnabled()) {
                mPaint.setColor(mXAxis.getGridColor());
                canvas.drawLine(px(v), top, px(v), bottom, mPaint);
            }
            if (mXAxis.isEnabled()) {
                canvas.drawText(mXAxis.formatLabel(v), px(pos), xLabelBaseline, mTextPaint);
            }
        }
        mPaint.setStyle(Paint.Style.FILL);
        float half = mData.getBarWidth() / 2f;
        for (int s = 0; s < mData.getDataSetCount(); s++) {
            IBarDataSet set = mData.getDataSetByIndex(s);
            mTextPaint.setTextSize(set.getValueTextSize());
            mTextPaint.setColor(set.getValueTextColor());
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                // Bars rise from mYMin, not from zero: with mYMin -10, a bar of 5 covers -10 to 5
                // and one of -4 covers -10 to -4, while the library draws both from 0.
                float barTop = py(Math.max(e.getY(), mYMin));
                mPaint.setColor(set.getColor(i));
                canvas.drawRect(px(e.getX() - half), barTop, px(e.getX() + half), py(mYMin), mPaint);
                if (set.isDrawValuesEnabled()) {
                    canvas.drawText(formatValue(set, e.getY(), e, s), px(e.getX()), barTop - Utils.convertDpToPixel(3f), mTextPaint);
                }
            }
        }
        canvas.restoreToCount(saved);

        // axis lines
        mPaint.setStyle(Paint.Style.STROKE);
        if (mXAxis.isEnabled() && mXAxis.isDrawAxisLineEnabled()) {
            mPaint.setColor(mXAxis.getAxisLineColor());
            canvas.drawLine(left, bottom, right, bottom, mPaint);
        }
        if (mAxisLeft.isEnabled() && mAxisLeft.isDrawAxisLineEnabled()) {
            mPaint.setColor(mAxisLeft.getAxisLineColor());
            canvas.drawLine(left, top, left, bottom, mPaint);
        }

        List<String> labels = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();
        for (IBarDataSet set : mData.getDataSets()) {
            labels.add(set.getLabel());
            // Only a set's first color goes to the legend, while the library gives a set with
            // several colors one square per color.
            colors.add(set.getColor(0));
        }
        drawLegend(canvas, labels, colors);
        if (mHighlightedEntry != null) {
            drawMarker(canvas, px(mHighlightedEntry.getX()), py(mHighlightedEntry.getY()));
        }
    }

    private void drawYLabel(Canvas canvas, YAxis axis, float value, float x, float y, Paint.Align align) {
        if (!axis.isEnabled()) {
            return;
        }
        mTextPaint.setTextSize(axis.getTextSize());
        mTextPaint.setColor(axis.getTextColor());
        mTextPaint.setTextAlign(align);
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        canvas.drawText(axis.formatLabel(value), x, y - (fm.ascent + fm.descent) / 2f, mTextPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!hasData() || mXVisible <= 0) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastTouchX = event.getX();
                mDragged = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - mLastTouchX;
                if (mDragged || Math.abs(dx) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    mDragged = true;
                    mScrollX -= dx / mViewPortHandler.contentWidth() * mXVisible;
                    mLastTouchX = event.getX();
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!mDragged) {
                    if (mHighLightPerTapEnabled) {
                        tapAt(event.getX(), event.getY());
                    }
                    performClick();
                }
                return true;
            default:
                return true;
        }
    }

    private void tapAt(float x, float y) {
        if (!mViewPortHandler.getContentRect().contains(x, y)) {
            highlight(null, 0);
            return;
        }
        float half = mData.getBarWidth() / 2f;
        for (int s = 0; s < mData.getDataSetCount(); s++) {
            IBarDataSet set = mData.getDataSetByIndex(s);
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                if (x >= px(e.getX() - half) && x <= px(e.getX() + half)) {
                    highlight(e, s);
                    return;
                }
            }
        }
        // A tap between bars clears the highlight here, while the library highlights the entry
        // nearest the tap in x.
        highlight(null, 0);
    }
}
