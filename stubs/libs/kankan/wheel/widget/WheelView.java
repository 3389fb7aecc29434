/*
 * Stand-in for android-wheel (kankan.wheel.widget): WheelView, a vertical picker showing five
 * rows of its adapter's items around the current one (blank rows past the ends unless cyclic).
 * Dragging moves the rows and steps the current item; scroll start and finish go to the
 * OnWheelScrollListeners. Uses wheel_bg (background), wheel_val (band behind the current row) and
 * blue (current row text) of com.example.administrator.wheelpicker.R.
 */
package kankan.wheel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.wheelpicker.R;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.adapters.WheelViewAdapter;

public class WheelView extends LinearLayout {

    private static final int VISIBLE_ITEMS = 5;

    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();
    private final Drawable centerDrawable;
    private final int touchSlop;
    private WheelViewAdapter viewAdapter;
    private int currentItem;
    private boolean cyclic;

    /** Row height of the last layout; rows rebuilt while dragging are not laid out yet. */
    private int itemHeight;
    private float downY;
    private boolean scrolling;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundResource(R.drawable.wheel_bg);
        centerDrawable = ContextCompat.getDrawable(context, R.drawable.wheel_val);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setCyclic(boolean isCyclic) {
        cyclic = isCyclic;
        rebuildItems();
    }

    public void setViewAdapter(WheelViewAdapter viewAdapter) {
        this.viewAdapter = viewAdapter;
        rebuildItems();
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** Wraps around when cyclic; otherwise an index outside the items is ignored. */
    public void setCurrentItem(int index) {
        if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
            return;
        }
        int count = viewAdapter.getItemsCount();
        if (cyclic) {
            index = ((index % count) + count) % count;
        } else if (index < 0 || index >= count) {
            return;
        }
        currentItem = index;
        rebuildItems();
    }

    private void rebuildItems() {
        removeAllViews();
        if (viewAdapter == null) {
            return;
        }
        int count = viewAdapter.getItemsCount();
        for (int i = -VISIBLE_ITEMS / 2; i <= VISIBLE_ITEMS / 2; i++) {
            int index = currentItem + i;
            if (cyclic && count > 0) {
                index = ((index % count) + count) % count;
            }
            View item = index >= 0 && index < count
                    ? viewAdapter.getItem(index, null, this)
                    : viewAdapter.getEmptyItem(null, this);
            if (i == 0 && item instanceof TextView) {
                ((TextView) item).setTextColor(ContextCompat.getColor(getContext(), R.color.blue));
            }
            // Rows share any height beyond their own equally.
            addView(item, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1f));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (getChildCount() > 0 && getChildAt(0).getHeight() > 0) {
            itemHeight = getChildAt(0).getHeight();
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        View center = getChildAt(VISIBLE_ITEMS / 2);
        if (center != null && centerDrawable != null) {
            centerDrawable.setBounds(0, center.getTop(), getWidth(), center.getBottom());
            centerDrawable.draw(canvas);
        }
        super.dispatchDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (viewAdapter == null || getChildCount() == 0) {
            return false;
        }
        float dy = event.getY() - downY;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!scrolling && Math.abs(dy) > touchSlop) {
                    scrolling = true;
                    for (OnWheelScrollListener listener : scrollingListeners) {
                        listener.onScrollingStarted(this);
                    }
                }
                if (scrolling && itemHeight > 0) {
                    // Dragging down by one row height shows the previous item.
                    int steps = (int) (dy / itemHeight);
                    if (steps != 0) {
                        // Stepping rows here tells no listener of the change, unlike
                        // android-wheel's WheelView, which notifies its OnWheelChangedListeners.
                        setCurrentItem(currentItem - steps);
                        downY += steps * itemHeight;
                        dy -= steps * itemHeight;
                    }
                    for (int i = 0; i < getChildCount(); i++) {
                        getChildAt(i).setTranslationY(dy);
                    }
                }
                break;
            // Release snaps straight to the nearest row; android-wheel's WheelView instead flings
            // and animates the settle through its scroller.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (scrolling) {
                    // Settles on the nearest row.
                    if (itemHeight > 0 && Math.abs(dy) > itemHeight / 2f) {
                        setCurrentItem(currentItem - (dy > 0 ? 1 : -1));
                    }
                    for (int i = 0; i < getChildCount(); i++) {
                        getChildAt(i).setTranslationY(0);
                    }
                    scrolling = false;
                    for (OnWheelScrollListener listener : scrollingListeners) {
                        listener.onScrollingFinished(this);
                    }
                }
                break;
            default:
                break;
        }
        return true;
    }
}
