/*
 * Detects when the soft keyboard appears or disappears by comparing the root view's height with
 * the visible window frame on every global layout. It reports each change to the registered
 * listeners. The constructor attaches the watcher to the view's tree observer, so callbacks begin
 * as soon as it is built.
 */
package com.belvinia.dinggoubao.watcher;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import java.util.LinkedList;
import java.util.List;

public class KeyboardWatcher implements ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * Listeners are kept in order and may be added more than once; null entries are skipped when
     * notifying.
     */
    private final List<SoftKeyboardStateListener> listeners = new LinkedList<>();


    private final View view;
    /**
     * Stays -1 when the platform dimen "status_bar_height" is not found.
     */
    private int statusBarHeight = -1;

    private int keyboardHeight;
    /**
     * Remembers the last reported state, so each show or hide is reported once rather than on
     * every layout pass. The two-argument constructor lets the caller start from a visible
     * keyboard.
     */
    private boolean keyboardShowing;

    public KeyboardWatcher(View view) {
        this(view, false);
    }

    public KeyboardWatcher(final View view, boolean alreadyVisible) {
        this.view = view;
        this.keyboardShowing = alreadyVisible;

        view.getViewTreeObserver().addOnGlobalLayoutListener(this);
        int resourceId = view.getContext().getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = view.getContext().getResources().getDimensionPixelSize(resourceId);
        }
    }

    private void notifyKeyboardHidden() {
        for (SoftKeyboardStateListener listener : listeners) {
            if (listener != null) {
                listener.onHidden();
            }
        }
    }


    private void notifyKeyboardShown(final int keyboardHeight) {
        this.keyboardHeight = keyboardHeight;
        for (SoftKeyboardStateListener listener : listeners) {
            if (listener != null) {
                listener.onShown(keyboardHeight);
            }
        }
    }


    public void addListener(SoftKeyboardStateListener listener) {
        listeners.add(listener);
    }


    public boolean isFullscreen(Activity activity) {
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == WindowManager.LayoutParams.FLAG_FULLSCREEN;
    }

    public void removeListener(SoftKeyboardStateListener listener) {
        listeners.remove(listener);
    }


    @Override
    public void onGlobalLayout() {
        final Rect rect = new Rect();
        view.getWindowVisibleDisplayFrame(rect);
        // The part of the root view not covered by the visible frame, which is mostly the
        // keyboard.
        final int heightDiff = view.getRootView().getHeight() - (rect.bottom - rect.top);

        // The keyboard counts as open when more than a quarter of the root height is hidden. For
        // example, with a root of 1920 and a visible frame of 1000, the difference is 920, which
        // is above 480. A difference of exactly a quarter changes nothing in either direction.
        if (!keyboardShowing && heightDiff > view.getRootView().getHeight() / 4) {
            keyboardShowing = true;
            int dx = heightDiff;
            // In a window that is not fullscreen, the status bar also lies outside the visible
            // frame, so its height is subtracted. With a 60-pixel bar, the example above reports
            // 860.
            if (view.getContext() instanceof Activity && !isFullscreen((Activity) view.getContext())) {
                dx = heightDiff - statusBarHeight;
            }
            notifyKeyboardShown(dx);
        } else if (keyboardShowing && heightDiff < view.getRootView().getHeight() / 4) {
            keyboardShowing = false;
            notifyKeyboardHidden();
        }
    }

    /**
     * just a simple listener for detecting the state of keyboard.
     */
    public interface SoftKeyboardStateListener {

        void onShown(int keyboardHeight);

        void onHidden();
    }
}
