package com.belvinia.base.widget.plugin;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

/**
 * Filter row of choices laid out in wrapping lines. With single, a tap selects one choice (a tap
 * on the selected one clears it); otherwise each tap toggles. Its value is the list of selected
 * items in display order (empty when none).
 */
public class FlowPluginView<T> extends IPluginView {
    private final TextView mTitle;
    private final WrapLayout mFlow;
    private final List<T> mItems = new ArrayList<>();
    private final List<TextView> mBoxes = new ArrayList<>();
    private final List<Boolean> mChecked = new ArrayList<>();
    private boolean mSingle;

    public FlowPluginView(@NonNull Context context) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        mTitle = PluginViews.title(context);
        layout.addView(mTitle);
        mFlow = new WrapLayout(context, AutoSizeUtils.dp2px(context, 8));
        layout.addView(mFlow, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(layout);
    }

    @Override
    public void setKey(String key) {
        super.setKey(key);
        mTitle.setText(key);
    }

    public void setItems(boolean single, List<T> items, PluginWindow.LabelProvider<T> labelProvider) {
        mSingle = single;
        mItems.clear();
        mBoxes.clear();
        mChecked.clear();
        mFlow.removeAllViews();
        for (T item : items) {
            final int index = mItems.size();
            TextView box = PluginViews.box(getContext(), false);
            box.setText(String.valueOf(labelProvider.getLabel(item)));
            box.setOnClickListener(v -> toggle(index));
            mItems.add(item);
            mBoxes.add(box);
            mChecked.add(false);
            mFlow.addView(box);
        }
    }

    private void toggle(int index) {
        boolean check = !mChecked.get(index);
        if (mSingle) {
            for (int i = 0; i < mChecked.size(); i++) {
                setChecked(i, false);
            }
        }
        setChecked(index, check);
    }

    private void setChecked(int index, boolean checked) {
        mChecked.set(index, checked);
        PluginViews.mark(mBoxes.get(index), checked);
    }

    @Override
    public void setSelected(PluginWindow.Selected selected) {
        List<T> result = new ArrayList<>();
        for (int i = 0; i < mItems.size(); i++) {
            if (mChecked.get(i)) {
                result.add(mItems.get(i));
            }
        }
        selected.put(getKey(), result);
    }

    @Override
    public void reset() {
        for (int i = 0; i < mChecked.size(); i++) {
            setChecked(i, false);
        }
    }

    @Override
    public void onShow() {
    }

    @Override
    public void onHide() {
    }

    /**
     * Lays children left to right and starts a new line when the next one does not fit.
     */
    static class WrapLayout extends ViewGroup {
        private final int mSpacing;

        WrapLayout(Context context, int spacing) {
            super(context);
            mSpacing = spacing;
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
            boolean unbounded = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED;
            int x = 0;
            int lineHeight = 0;
            int height = 0;
            int widest = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child.getVisibility() == GONE) {
                    continue;
                }
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
                int w = child.getMeasuredWidth();
                int h = child.getMeasuredHeight();
                if (!unbounded && x > 0 && x + w > maxWidth) {
                    height += lineHeight + mSpacing;
                    x = 0;
                    lineHeight = 0;
                }
                x += w + mSpacing;
                widest = Math.max(widest, x - mSpacing);
                lineHeight = Math.max(lineHeight, h);
            }
            height += lineHeight;
            int width = unbounded ? widest : MeasureSpec.getSize(widthMeasureSpec);
            setMeasuredDimension(width, resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
            int x = 0;
            int y = 0;
            int lineHeight = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child.getVisibility() == GONE) {
                    continue;
                }
                int w = child.getMeasuredWidth();
                int h = child.getMeasuredHeight();
                if (x > 0 && x + w > maxWidth) {
                    y += lineHeight + mSpacing;
                    x = 0;
                    lineHeight = 0;
                }
                child.layout(getPaddingLeft() + x, getPaddingTop() + y, getPaddingLeft() + x + w, getPaddingTop() + y + h);
                x += w + mSpacing;
                lineHeight = Math.max(lineHeight, h);
            }
        }
    }
}
