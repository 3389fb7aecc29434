/*
 * Draws a straight divider after every RecyclerView item except the last adapter item, along the
 * list's scroll direction, and reserves room for it. getItemOffsets adds the stroke width plus the
 * insets to the right of each item in a horizontal list, or below it in a vertical one. onDraw
 * then calls drawVerticalDividers for horizontal orientation and drawHorizontalDividers otherwise.
 * Each divider is two strokes with one shared Paint: a full-length line in dividerColor, then a
 * shorter line in lineColor trimmed by padding and insets.
 */
package com.belvinia.dinggoubao.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public class SimpleDecoration extends RecyclerView.ItemDecoration {
    private int lineColor;
    private int strokeWidth;
    private Paint paint;
    private int dividerColor;
    private int leftInset;
    private int rightInset;
    private int topInset;
    private int bottomInset;

    /**
     * STROKE style with a BUTT cap makes each line end exactly at its given x or y, and the int
     * strokeWidth is kept for the offset and centering math.
     */
    public SimpleDecoration(int color, int strokeWidth) {
        this.paint = new Paint();
        this.paint.setAntiAlias(true);
        this.lineColor = color;
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setStrokeCap(Paint.Cap.BUTT);
        this.paint.setStrokeWidth((float) strokeWidth);
        this.strokeWidth = strokeWidth;
    }

    private void drawHorizontalDividers(Canvas c, RecyclerView parent) {
        int childCount = parent.getChildCount();
        // The lineColor stroke runs between these bounds, inside the parent's padding and
        // shortened further by the side insets.
        int left = parent.getPaddingLeft() + this.leftInset;
        int right = parent.getWidth() - parent.getPaddingRight() - this.rightInset;
        int spanCount = 1;
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        }

        // Skips the last adapter item and steps by spanCount, so a grid gets one line per row,
        // placed from the first child of each row.
        for (int childIndex = 0; childIndex < childCount; childIndex += spanCount) {
            View child = parent.getChildAt(childIndex);
            if (parent.getChildAdapterPosition(child) == parent.getAdapter().getItemCount() - 1) {
                continue;
            }
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
            // The stroke is centered on this y, so it is moved half a stroke below the gap start
            // to fill the reserved gap, e.g. bottom 100, no margin or inset, strokeWidth 4 gives y
            // 102 and a stroke covering 100 to 104, matching the 4 px offset.
            int top = child.getBottom() + params.bottomMargin + this.topInset + this.strokeWidth / 2;
            this.paint.setColor(this.dividerColor);
            c.drawLine(0.0F, (float) top, (float) parent.getWidth(), (float) top, this.paint);
            // The shared paint's color is switched per stroke, and the trimmed lineColor line is
            // drawn second so it sits on top of the full-width one.
            this.paint.setColor(this.lineColor);
            c.drawLine((float) left, (float) top, (float) right, (float) top, this.paint);
        }

    }

    private void drawVerticalDividers(Canvas c, RecyclerView parent) {
        int childCount = parent.getChildCount();
        int top = parent.getPaddingTop() + this.topInset;
        int bottom = parent.getHeight() - parent.getPaddingBottom() - this.bottomInset;
        int spanCount = 1;
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        }

        for (int childIndex = 0; childIndex < childCount; childIndex += spanCount) {
            View child = parent.getChildAt(childIndex);
            if (parent.getChildAdapterPosition(child) == parent.getAdapter().getItemCount() - 1) {
                continue;
            }
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
            // Same centering as the horizontal case, on the x axis: right 200 with strokeWidth 4
            // gives x 202, covering the 200 to 204 gap.
            int left = child.getRight() + params.rightMargin + this.leftInset + this.strokeWidth / 2;
            this.paint.setColor(this.dividerColor);
            c.drawLine((float) left, 0.0F, (float) left, (float) parent.getHeight(), this.paint);
            this.paint.setColor(this.lineColor);
            c.drawLine((float) left, (float) top, (float) left, (float) bottom, this.paint);
        }

    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Without an adapter there is no item count to compare against, so no gap is added.
        if (parent.getAdapter() == null) {
            return;
        }
        int totalCount = parent.getAdapter().getItemCount();
        // The last adapter item gets no gap, which matches the draw methods skipping it.
        if (parent.getChildAdapterPosition(view) == totalCount - 1) {
            return;
        }

        // GridLayoutManager is also a LinearLayoutManager, so grids take this path as well.
        int orientation = ((LinearLayoutManager) parent.getLayoutManager()).getOrientation();
        if (orientation == LinearLayoutManager.HORIZONTAL) {
            // The horizontal gap is stroke plus left and right insets, so the line sits leftInset
            // past the item's right edge.
            outRect.set(0, 0, this.strokeWidth + this.rightInset + this.leftInset, 0);
            return;
        } else {
            outRect.set(0, 0, 0, this.strokeWidth + this.bottomInset + this.topInset);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Only LinearLayoutManager and its subclasses get dividers; any other layout manager draws
        // nothing.
        if (parent.getLayoutManager() instanceof LinearLayoutManager) {
            int orientation = ((LinearLayoutManager) parent.getLayoutManager()).getOrientation();
            if (orientation == LinearLayoutManager.HORIZONTAL) {
                this.drawVerticalDividers(c, parent);
            } else {
                this.drawHorizontalDividers(c, parent);
            }
        }
    }
}
