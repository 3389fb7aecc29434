// Stand-in for MPAndroidChart (com.github.mikephil.charting): a plain pie chart. Draws the slices from the rotation
// angle on, the hole with its center text, entry labels and values (inside, or outside on a short line), the legend
// and the marker of a tapped slice.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;
import com.github.mikephil.charting.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws a pie from the rotation angle on, with the hole, labels, values and legend, keeping centre
 * and radius from the last draw so that a lifted finger can be matched to a slice and highlighted.
 */
public class PieChart extends Chart<PieData> {
    private static final float HOLE_RATIO = 0.5f;
    private boolean mUsePercentValues;
    private boolean mDrawEntryLabels = true;
    private boolean mDrawHole = true;
    private boolean mDrawCenterText = true;
    private float mRotationAngle = 270f;
    private CharSequence mCenterText = "";
    private int mCenterTextColor = Color.BLACK;
    // geometry of the last draw
    private float mCenterX, mCenterY, mRadius;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Value labels get each slice's share in percent instead of its value. */
    public void setUsePercentValues(boolean enabled) {
        mUsePercentValues = enabled;
    }

    public void setDrawEntryLabels(boolean enabled) {
        mDrawEntryLabels = enabled;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        mDrawHole = enabled;
    }

    public void setDrawCenterText(boolean enabled) {
        mDrawCenterText = enabled;
    }

    /** Angle in degrees (clockwise from 3 o'clock) where the first slice starts. */
    public void setRotationAngle(float angle) {
        mRotationAngle = angle;
    }

    public void setCenterText(CharSequence text) {
        mCenterText = text == null ? "" : text;
    }

    public void setCenterTextColor(int color) {
        mCenterTextColor = color;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!hasData()) {
            drawNoData(canvas);
            return;
        }
        float legendH = legendHeight();
        boolean legendTop = mLegend.getVerticalAlignment() == Legend.LegendVerticalAlignment.TOP;
        mViewPortHandler.restrainViewPort(mExtraLeft, mExtraTop + (legendTop ? legendH : 0),
                getWidth() - mExtraRight, getHeight() - mExtraBottom - (legendTop ? 0 : legendH));
        RectF content = mViewPortHandler.getContentRect();
        IPieDataSet set = mData.getDataSet();
        boolean xOutside = set.getXValuePosition() == PieDataSet.ValuePosition.OUTSIDE_SLICE;
        boolean yOutside = set.getYValuePosition() == PieDataSet.ValuePosition.OUTSIDE_SLICE;
        mCenterX = content.centerX();
        mCenterY = content.centerY();
        mRadius = Math.min(content.width(), content.height()) / 2f * (xOutside || yOutside ? 0.6f : 0.95f);
        RectF box = new RectF(mCenterX - mRadius, mCenterY - mRadius, mCenterX + mRadius, mCenterY + mRadius);
        float total = mData.getYValueSum();

        // slices, then the gaps between them
        mPaint.setStyle(Paint.Style.FILL);
        float angle = mRotationAngle;
        for (int i = 0; i < set.getEntryCount(); i++) {
            float sweep = sweep(set.getEntryForIndex(i), total);
            mPaint.setColor(set.getColor(i));
            canvas.drawArc(box, angle, sweep, true, mPaint);
            angle += sweep;
        }
        // Gaps are white lines painted over the slice borders, whereas the library leaves the
        // space empty by shortening each slice.
        if (set.getSliceSpace() > 0) {
            mPaint.setColor(Color.WHITE);
            mPaint.setStrokeWidth(set.getSliceSpace());
            angle = mRotationAngle;
            for (int i = 0; i < set.getEntryCount(); i++) {
                canvas.drawLine(mCenterX, mCenterY, pointX(angle, mRadius), pointY(angle, mRadius), mPaint);
                angle += sweep(set.getEntryForIndex(i), total);
            }
        }
        // Only the white hole is drawn; the library also draws a semi-transparent ring around the
        // hole by default.
        if (mDrawHole) {
            mPaint.setColor(Color.WHITE);
            canvas.drawCircle(mCenterX, mCenterY, mRadius * HOLE_RATIO, mPaint);
            if (mDrawCenterText && mCenterText.length() > 0) {
                mTextPaint.setTextSize(Utils.convertDpToPixel(12f));
                mTextPaint.setColor(mCenterTextColor);
                drawLines(canvas, mCenterText.toString(), mCenterX, mCenterY, Paint.Align.CENTER);
            }
        }

        // entry labels and values of the visible slices
        angle = mRotationAngle;
        for (int i = 0; i < set.getEntryCount(); i++) {
            PieEntry e = set.getEntryForIndex(i);
            float sweep = sweep(e, total);
            float mid = angle + sweep / 2f;
            angle += sweep;
            if (sweep <= 0) {
                continue;
            }
            String label = mDrawEntryLabels ? e.getLabel() : null;
            String value = set.isDrawValuesEnabled()
                    ? formatValue(set, mUsePercentValues ? e.getY() / total * 100f : e.getY(), e, 0) : null;
            StringBuilder inside = new StringBuilder();
            StringBuilder outside = new StringBuilder();
            append(xOutside ? outside : inside, label);
            append(yOutside ? outside : inside, value);
            // Entry labels use the set's value text size and colour here, while the library draws
            // them with their own paint, white by default.
            mTextPaint.setTextSize(set.getValueTextSize());
            mTextPaint.setColor(set.getValueTextColor());
            if (inside.length() > 0) {
                float r = mDrawHole ? mRadius * (1 + HOLE_RATIO) / 2f : mRadius * 0.6f;
                drawLines(canvas, inside.toString(), pointX(mid, r), pointY(mid, r), Paint.Align.CENTER);
            }
            if (outside.length() > 0) {
                float r2 = mRadius * (1 + set.getValueLinePart1Length() * 0.4f);
                float x2 = pointX(mid, r2);
                float y2 = pointY(mid, r2);
                boolean rightSide = x2 >= mCenterX;
                float x3 = x2 + (rightSide ? 1 : -1) * set.getValueLinePart2Length() * mRadius * 0.3f;
                mPaint.setColor(set.getValueTextColor());
                mPaint.setStrokeWidth(1f);
                canvas.drawLine(pointX(mid, mRadius), pointY(mid, mRadius), x2, y2, mPaint);
                canvas.drawLine(x2, y2, x3, y2, mPaint);
                float gap = Utils.convertDpToPixel(2f) * (rightSide ? 1 : -1);
                drawLines(canvas, outside.toString(), x3 + gap, y2, rightSide ? Paint.Align.LEFT : Paint.Align.RIGHT);
            }
        }

        List<String> labels = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();
        for (int i = 0; i < set.getEntryCount(); i++) {
            labels.add(set.getEntryForIndex(i).getLabel());
            colors.add(set.getColor(i));
        }
        drawLegend(canvas, labels, colors);
        if (mHighlightedEntry != null) {
            float start = mRotationAngle;
            for (int i = 0; i < set.getEntryCount() && set.getEntryForIndex(i) != mHighlightedEntry; i++) {
                start += sweep(set.getEntryForIndex(i), total);
            }
            float mid = start + sweep((PieEntry) mHighlightedEntry, total) / 2f;
            drawMarker(canvas, pointX(mid, mRadius), pointY(mid, mRadius));
        }
    }

    private static float sweep(PieEntry e, float total) {
        return total > 0 ? e.getY() / total * 360f : 0f;
    }

    private static void append(StringBuilder b, String text) {
        if (text == null || text.isEmpty()) {
            return;
        }
        if (b.length() > 0) {
            b.append('\n');
        }
        b.append(text);
    }

    private float pointX(float angle, float r) {
        return mCenterX + r * (float) Math.cos(Math.toRadians(angle));
    }

    private float pointY(float angle, float r) {
        return mCenterY + r * (float) Math.sin(Math.toRadians(angle));
    }

    /** Draws text lines (split at '\n') as a block vertically centred on y. */
    private void drawLines(Canvas canvas, String text, float x, float y, Paint.Align align) {
        String[] lines = text.split("\n");
        float lineHeight = Utils.getLineHeight(mTextPaint);
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        float baseline = y - lineHeight * lines.length / 2f - fm.ascent;
        mTextPaint.setTextAlign(align);
        for (String line : lines) {
            canvas.drawText(line, x, baseline, mTextPaint);
            baseline += lineHeight;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only a lifted finger is handled, so dragging never turns the pie here, while the library
        // rotates it on drag by default.
        if (!hasData()) {
            return super.onTouchEvent(event);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            if (mHighLightPerTapEnabled) {
                tapAt(event.getX(), event.getY());
            }
            performClick();
        }
        return true;
    }

    private void tapAt(float x, float y) {
        float dx = x - mCenterX;
        float dy = y - mCenterY;
        float distance = (float) Math.sqrt(dx * dx + dy * dy);
        if (distance > mRadius || (mDrawHole && distance < mRadius * HOLE_RATIO)) {
            highlight(null, 0);
            return;
        }
        float angle = (float) Math.toDegrees(Math.atan2(dy, dx));
        float rel = ((angle - mRotationAngle) % 360f + 720f) % 360f;
        IPieDataSet set = mData.getDataSet();
        float total = mData.getYValueSum();
        float start = 0;
        for (int i = 0; i < set.getEntryCount(); i++) {
            PieEntry e = set.getEntryForIndex(i);
            float sweep = sweep(e, total);
            if (sweep > 0 && rel >= start && rel < start + sweep) {
                highlight(e, 0);
                return;
            }
            start += sweep;
        }
        highlight(null, 0);
    }
}
