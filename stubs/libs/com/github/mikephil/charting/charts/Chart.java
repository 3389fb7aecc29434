// Stand-in for MPAndroidChart (com.github.mikephil.charting): base of the charts. Holds data, legend, description,
// marker and offsets, draws the "no data" text, the legend row and the marker of a tapped entry.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Base view that holds the chart data, legend, description, marker and extra offsets; setData and
 * clear drop the tapped entry and redraw, and subclasses draw through drawNoData, drawLegend and
 * drawMarker and report taps through highlight.
 */
public abstract class Chart<T extends ChartData<? extends IDataSet<? extends Entry>>> extends View {
    protected T mData;
    protected final Description mDescription = new Description();
    protected final Legend mLegend = new Legend();
    protected final ViewPortHandler mViewPortHandler = new ViewPortHandler();
    protected IMarker mMarker;
    protected Highlight mHighlight;
    protected Entry mHighlightedEntry;
    protected boolean mHighLightPerTapEnabled = true;
    protected String mNoDataText = "No chart data available.";
    protected float mExtraLeft, mExtraTop, mExtraRight, mExtraBottom;
    protected final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mNoDataTextColor = Color.rgb(247, 189, 51);

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Chart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setData(T data) {
        mData = data;
        mHighlight = null;
        mHighlightedEntry = null;
        notifyDataSetChanged();
    }

    public T getData() {
        return mData;
    }

    /** Drops the data; the chart shows the "no data" text. */
    public void clear() {
        mData = null;
        mHighlight = null;
        mHighlightedEntry = null;
        invalidate();
    }

    public void notifyDataSetChanged() {
        if (mData != null) {
            mData.notifyDataChanged();
        }
        invalidate();
    }

    public Description getDescription() {
        return mDescription;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public void setNoDataText(String text) {
        mNoDataText = text;
    }

    public void setNoDataTextColor(int color) {
        mNoDataTextColor = color;
    }

    public void setMarker(IMarker marker) {
        mMarker = marker;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        mHighLightPerTapEnabled = enabled;
    }

    /** Offsets in dp around the chart content. */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        mExtraLeft = Utils.convertDpToPixel(left);
        mExtraTop = Utils.convertDpToPixel(top);
        mExtraRight = Utils.convertDpToPixel(right);
        mExtraBottom = Utils.convertDpToPixel(bottom);
    }

    protected boolean hasData() {
        return mData != null && mData.getEntryCount() > 0;
    }

    protected void drawNoData(Canvas canvas) {
        mTextPaint.setColor(mNoDataTextColor);
        mTextPaint.setTextSize(Utils.convertDpToPixel(12f));
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, mTextPaint);
    }

    protected String formatValue(IDataSet<? extends Entry> set, float value, Entry e, int dataSetIndex) {
        IValueFormatter formatter = set.getValueFormatter();
        if (formatter != null) {
            return formatter.getFormattedValue(value, e, dataSetIndex, mViewPortHandler);
        }
        // With no formatter on the set, this stub always prints one decimal, while the library
        // gives each set a default formatter whose number of decimals follows the data.
        return new DecimalFormat("###,##0.0").format(value);
    }

    /** Height the legend row takes, 0 when the legend is off. */
    protected float legendHeight() {
        if (!mLegend.isEnabled()) {
            return 0;
        }
        mTextPaint.setTextSize(mLegend.getTextSize());
        return Math.max(Utils.getLineHeight(mTextPaint), mLegend.getFormSize()) + 2 * mLegend.getYOffset();
    }

    /** Draws the legend entries (labels with colours) in one row at the legend's place. */
    protected void drawLegend(Canvas canvas, List<String> labels, List<Integer> colors) {
        if (!mLegend.isEnabled() || labels.isEmpty()) {
            return;
        }
        mTextPaint.setTextSize(mLegend.getTextSize());
        mTextPaint.setColor(mLegend.getTextColor());
        mTextPaint.setTextAlign(Paint.Align.LEFT);
        float form = mLegend.getFormSize();
        float gap = Utils.convertDpToPixel(3f);
        float width = 0;
        // Every legend here is one horizontal row at the left or right edge; the library also
        // offers centred and vertical legends.
        for (String label : labels) {
            width += form + gap + Utils.calcTextWidth(mTextPaint, label) + mLegend.getXEntrySpace();
        }
        float x = mLegend.getHorizontalAlignment() == Legend.LegendHorizontalAlignment.RIGHT
                ? getWidth() - mLegend.getXOffset() - width : mLegend.getXOffset();
        float rowHeight = legendHeight();
        float centerY = mLegend.getVerticalAlignment() == Legend.LegendVerticalAlignment.TOP
                ? rowHeight / 2f : getHeight() - rowHeight / 2f;
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        for (int i = 0; i < labels.size(); i++) {
            mPaint.setColor(colors.get(i));
            if (mLegend.getForm() == Legend.LegendForm.LINE) {
                mPaint.setStrokeWidth(Utils.convertDpToPixel(3f));
                canvas.drawLine(x, centerY, x + form, centerY, mPaint);
            } else {
                mPaint.setStyle(Paint.Style.FILL);
                canvas.drawCircle(x + form / 2f, centerY, form / 2f, mPaint);
            }
            x += form + gap;
            canvas.drawText(labels.get(i), x, centerY - (fm.ascent + fm.descent) / 2f, mTextPaint);
            x += Utils.calcTextWidth(mTextPaint, labels.get(i)) + mLegend.getXEntrySpace();
        }
    }

    /** Shows the marker for the tapped entry at (x, y). */
    protected void drawMarker(Canvas canvas, float x, float y) {
        if (mMarker == null || mHighlight == null || mHighlightedEntry == null) {
            return;
        }
        mMarker.refreshContent(mHighlightedEntry, mHighlight);
        mMarker.draw(canvas, x, y);
    }

    /** A tap on an entry highlights it; a tap on it again or beside all entries removes the highlight. */
    protected void highlight(Entry e, int dataSetIndex) {
        if (e == null || e == mHighlightedEntry) {
            mHighlight = null;
            mHighlightedEntry = null;
        } else {
            mHighlight = new Highlight(e.getX(), e.getY(), dataSetIndex);
            mHighlightedEntry = e;
        }
        invalidate();
    }
}
