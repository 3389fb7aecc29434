/*
 * Spaces the items of a vertical list. The first item gets the top spacing and the last the bottom
 * spacing, while the items in between split the inner spacing into halves. Values are in dp and
 * converted on every call, and BaseQuickAdapter headers are left out of the position count.
 */
package com.belvinia.dinggoubao.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class LineItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Defaults are 0.75 dp above, below and between items, and none at the sides.
     */
    private float topSpacing = 0.75f;
    private float bottomSpacing = 0.75F;
    private float innerSpacing = 0.75f;
    private float leftSpacing = 0F;
    private float rightSpacing = 0F;

    public LineItemDecoration() {
    }

    /**
     * Sets the side spacing as well, unlike the three-argument constructor, which leaves it at 0.
     */
    public LineItemDecoration(float spacing) {
        this.topSpacing = leftSpacing = rightSpacing = bottomSpacing = innerSpacing = spacing;
    }

    public LineItemDecoration(float topSpacing, float bottomSpacing, float innerSpacing) {
        this.topSpacing = topSpacing;
        this.bottomSpacing = bottomSpacing;
        this.innerSpacing = innerSpacing;
    }

    public LineItemDecoration(float left, float top, float right, float bottom, float innerSpacing) {
        this.leftSpacing = left;
        this.topSpacing = top;
        this.rightSpacing = right;
        this.bottomSpacing = bottom;
        this.innerSpacing = innerSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int mHeaderCount = 0;
        if (parent.getAdapter() instanceof BaseQuickAdapter) {
            mHeaderCount = ((BaseQuickAdapter) parent.getAdapter()).getHeaderLayoutCount();
        }

        int itemPosition = parent.getChildAdapterPosition(view) - mHeaderCount;

        // A list of one item takes this branch, so its bottom offset is half of bottomSpacing.
        if (itemPosition == 0) {
            // The first item's bottom uses half of bottomSpacing, not innerSpacing, so the gap
            // below it is half of each.
            outRect.set(
                    AutoSizeUtils.dp2px(parent.getContext(), leftSpacing),
                    AutoSizeUtils.dp2px(parent.getContext(), topSpacing),
                    AutoSizeUtils.dp2px(parent.getContext(), rightSpacing),
                    AutoSizeUtils.dp2px(parent.getContext(), bottomSpacing) / 2);
        }
        // 最后一个
        else if (itemPosition == state.getItemCount() - 1 - mHeaderCount) {
            // The expected last position is the data count minus one, with headers removed.
            outRect.set(
                    AutoSizeUtils.dp2px(parent.getContext(), leftSpacing),
                    AutoSizeUtils.dp2px(parent.getContext(), innerSpacing) / 2,
                    AutoSizeUtils.dp2px(parent.getContext(), rightSpacing),
                    AutoSizeUtils.dp2px(parent.getContext(), bottomSpacing));
        }
        else {
            // Halving happens after dp2px, so two neighbours add up to the inner spacing in
            // pixels, one pixel short when that count is odd.
            outRect.set(
                    AutoSizeUtils.dp2px(parent.getContext(), leftSpacing),
                    AutoSizeUtils.dp2px(parent.getContext(), innerSpacing) / 2,
                    AutoSizeUtils.dp2px(parent.getContext(), rightSpacing),
                    AutoSizeUtils.dp2px(parent.getContext(), innerSpacing) / 2);
        }
    }
}
