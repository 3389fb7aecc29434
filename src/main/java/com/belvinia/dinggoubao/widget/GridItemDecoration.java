/*
 * Computes per-item offsets for a grid, so the outer border uses the edge sizes and the space
 * between cells uses the gap sizes. Sizes are kept in dp and converted to pixels on every call.
 * Header views of a BaseQuickAdapter are left out of the position count. Rows decide the top and
 * bottom offsets, and columns decide the left and right ones.
 */
package com.belvinia.dinggoubao.widget;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class GridItemDecoration extends RecyclerView.ItemDecoration {
    private float edgeLeft, edgeTop, edgeRight, edgeBottom;
    private float gapHorizontal, gapVertical;

    public GridItemDecoration(float edge) {
        this.edgeLeft = edge;
        this.edgeTop = edge;
        this.edgeRight = edge;
        this.edgeBottom = edge;

        this.gapHorizontal = edge;
        this.gapVertical = edge;
    }

    /**
     * The right and bottom edges mirror the left and top ones.
     */
    public GridItemDecoration(float edgeLeft, float edgeTop,
                              float gapHorizontal, float gapVertical) {
        this.edgeLeft = edgeLeft;
        this.edgeTop = edgeTop;
        this.edgeRight = edgeLeft;
        this.edgeBottom = edgeTop;

        this.gapHorizontal = gapHorizontal;
        this.gapVertical = gapVertical;
    }
    public GridItemDecoration(float edgeLeft, float edgeTop, float edgeRight, float edgeBottom,
                              float gapHorizontal, float gapVertical) {
        this.edgeLeft = edgeLeft;
        this.edgeTop = edgeTop;
        this.edgeRight = edgeRight;
        this.edgeBottom = edgeBottom;

        this.gapHorizontal = gapHorizontal;
        this.gapVertical = gapVertical;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Converting here uses the RecyclerView's context, so the decoration needs no context when
        // it is built.
        int edgeLeft = AutoSizeUtils.dp2px(parent.getContext(), this.edgeLeft);
        int edgeTop = AutoSizeUtils.dp2px(parent.getContext(), this.edgeTop);
        int edgeRight = AutoSizeUtils.dp2px(parent.getContext(), this.edgeRight);
        int edgeBottom = AutoSizeUtils.dp2px(parent.getContext(), this.edgeBottom);

        int gapVertical = AutoSizeUtils.dp2px(parent.getContext(), this.gapVertical);
        int gapHorizontal = AutoSizeUtils.dp2px(parent.getContext(), this.gapHorizontal);

        int mHeaderCount = 0;
        if (parent.getAdapter() instanceof BaseQuickAdapter) {
            mHeaderCount = ((BaseQuickAdapter) parent.getAdapter()).getHeaderLayoutCount();
        }

        // This is the position among data items only; header views get negative values and fall
        // into the first-row branch.
        int itemPosition = parent.getChildAdapterPosition(view) - mHeaderCount;

        // The cast requires a GridLayoutManager.
        int spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();

        // 第一排
        if (itemPosition < spanCount) {
            // When all items fit in one row this branch wins, so their bottom is half the vertical
            // gap rather than edgeBottom.
            outRect.top = edgeTop;
            outRect.bottom = gapVertical / 2;
        }
        // 倒数第一排
        else if (itemPosition >= (state.getItemCount() - mHeaderCount - 1) / spanCount * spanCount) {
            // state.getItemCount() includes headers, so they are subtracted. Example: 2 headers, 9
            // items, 3 spans gives threshold (11 - 2 - 1) / 3 * 3 = 6, so items 6 to 8 form the last row.
            outRect.top = gapVertical / 2;
            outRect.bottom = edgeBottom;
        }
        else {
            outRect.top = gapVertical / 2;
            outRect.bottom = gapVertical / 2;
        }

        // A single column gets edgeLeft here and edgeRight at the end of the method.
        if (spanCount == 1) {
            outRect.left = edgeLeft;
        }
        else {
            // Column index. For example, 3 spans and position 4 give column 1, a middle column
            // with half gaps on both sides.
            int remainder = itemPosition % spanCount;
            if (remainder == 0) {
                outRect.left = edgeLeft;
                outRect.right = gapHorizontal / 2;
                return;
            }
            // 最后一列
            else if (remainder == spanCount - 1) {
                // For the last column the left half gap is set here, and the right edge after the
                // if-block.
                outRect.left = gapHorizontal / 2;
            } else {
                outRect.left = gapHorizontal / 2;
                outRect.right = gapHorizontal / 2;
                return;
            }
        }
        // Reached only for a single column or the last column, because the first and middle
        // columns return earlier.
        outRect.right = edgeRight;
    }
}
