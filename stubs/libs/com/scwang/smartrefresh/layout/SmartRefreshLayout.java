/*
 * Stand-in for SmartRefreshLayout 1.1.x (com.scwang.smartrefresh): SmartRefreshLayout, a
 * pull-to-refresh container around one content child (its first child; no header/footer views).
 * Pulling down at the top of the content starts a refresh, pulling up at its end starts a
 * load-more; while pulled, the content follows the finger. finishRefresh/finishLoadMore end them.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private static final int STATE_NONE = 0;
    private static final int STATE_REFRESHING = 1;
    private static final int STATE_LOADING = 2;

    /** Share of the finger's travel the content follows. */
    private static final float DRAG_RATE = 0.5f;
    /** Pull distance (dp, after DRAG_RATE) that starts a refresh or a load-more on release. */
    private static final int TRIGGER_DP = 60;

    private int state = STATE_NONE;
    private boolean enableLoadMore = true;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;

    private final int touchSlop;
    private float downY;
    /** +1 while pulling down for a refresh, -1 while pulling up for more, 0 otherwise. */
    private int dragDirection;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        return this;
    }

    public RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        refreshListener = listener;
        loadMoreListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        if (state == STATE_REFRESHING) {
            state = STATE_NONE;
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        if (state == STATE_LOADING) {
            state = STATE_NONE;
        }
        return this;
    }

    /** Ends whichever of refresh and load-more is running. */
    public RefreshLayout closeHeaderOrFooter() {
        state = STATE_NONE;
        resetContent();
        return this;
    }

    public boolean autoRefresh() {
        return autoRefresh(0, 300, 1f, false);
    }

    @Override
    public boolean autoRefresh(int delayed, int duration, float dragRate, final boolean animationOnly) {
        if (state != STATE_NONE) {
            return false;
        }
        Runnable start = () -> startRefresh(animationOnly);
        if (delayed > 0) {
            postDelayed(start, delayed);
        } else {
            start.run();
        }
        return true;
    }

    private void startRefresh(boolean animationOnly) {
        if (state != STATE_NONE) {
            return;
        }
        state = STATE_REFRESHING;
        if (!animationOnly && refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    private void startLoadMore() {
        if (state != STATE_NONE) {
            return;
        }
        state = STATE_LOADING;
        loadMoreListener.onLoadMore(this);
    }

    // ---- pull gesture ----

    private View getContent() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    private boolean canRefresh() {
        return state == STATE_NONE && refreshListener != null;
    }

    private boolean canLoadMore() {
        return state == STATE_NONE && enableLoadMore && loadMoreListener != null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return getContent() != null && trackDrag(ev);
    }

    /** Remembers the down point and decides on a pull once the finger has moved past the slop. */
    private boolean trackDrag(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            dragDirection = 0;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && dragDirection == 0) {
            float dy = ev.getY() - downY;
            if (dy > touchSlop && canRefresh() && !canScroll(getContent(), -1)) {
                dragDirection = 1;
            } else if (dy < -touchSlop && canLoadMore() && !canScroll(getContent(), 1)) {
                dragDirection = -1;
            }
        }
        return dragDirection != 0;
    }

    /**
     * Whether the content, or a shown view inside it (e.g. a list in a frame), can still scroll.
     * A list answers for its rows (a text field in a row does not hold up a pull).
     */
    private static boolean canScroll(View view, int direction) {
        if (view.getVisibility() != VISIBLE) {
            return false;
        }
        if (view.canScrollVertically(direction)) {
            return true;
        }
        if (view instanceof ViewGroup && !(view instanceof android.support.v4.view.ScrollingView)) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (canScroll(group.getChildAt(i), direction)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View content = getContent();
        if (content == null) {
            return false;
        }
        if (!trackDrag(ev)) {
            return true;
        }
        float offset = (ev.getY() - downY) * DRAG_RATE;
        offset = dragDirection > 0 ? Math.max(0, offset) : Math.min(0, offset);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                content.setTranslationY(offset);
                break;
            case MotionEvent.ACTION_UP:
                boolean reached = Math.abs(offset) >= TRIGGER_DP * getResources().getDisplayMetrics().density;
                int direction = dragDirection;
                dragDirection = 0;
                resetContent();
                if (reached && direction > 0) {
                    startRefresh(false);
                } else if (reached) {
                    startLoadMore();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                dragDirection = 0;
                resetContent();
                break;
            default:
                break;
        }
        return true;
    }

    private void resetContent() {
        View content = getContent();
        if (content != null && content.getTranslationY() != 0) {
            content.animate().translationY(0).setDuration(250).start();
        }
    }
}
