/*
 * Adds even spacing between the cells of a RecyclerView grid. The first skipCount positions and
 * any item spanning the whole row get no offsets. Every other item gets half the spacing on each
 * side and the full spacing below.
 */
package com.belvinia.dinggoubao.widget;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class GirdSimpleDecoration extends RecyclerView.ItemDecoration {

    private int spacing;
    private int skipCount;

    public GirdSimpleDecoration(int spacing) {
        this.spacing = spacing;
    }

    public GirdSimpleDecoration(int skip, int spacing) {
        this.spacing = spacing;
        this.skipCount = skip;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (parent.getAdapter() == null) {
            return;
        }
        int position = parent.getChildLayoutPosition(view);
        // A skip of zero, as left by the one-argument constructor, skips nothing.
        if (skipCount != 0 && position < skipCount) {
            return;
        }
        // The cast requires a GridLayoutManager.
        GridLayoutManager gridLayoutManager = (GridLayoutManager) parent.getLayoutManager();
        if (gridLayoutManager == null) {
            return;
        }
        int spanCount = gridLayoutManager.getSpanCount();
        GridLayoutManager.SpanSizeLookup spanSizeLookup = gridLayoutManager.getSpanSizeLookup();
        // items spanning the full row get no spacing
        if (spanCount == spanSizeLookup.getSpanSize(position)) {
            return;
        }
        // Two neighbours' halves add up to the gap between them. A spacing of 10 gives 5 + 5,
        // while an odd 11 gives 5 + 5 = 10 by integer division.
        outRect.left = spacing / 2;
        outRect.right = spacing / 2;
        outRect.bottom = spacing;

    }
}
