/*
 * Looks up the four views SplashActivity needs from a source view, assigns them to its fields, and
 * wires the skip text's clicks to onViewClicked. unbind reverses this. It nulls the fields,
 * removes the click listener through the kept skipView reference, and throws on a second call.
 */
package com.belvinia.dinggoubao.app.splash;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvinia.dinggoubao.R;

public class SplashActivity_ViewBinding implements Unbinder {
    private SplashActivity target;
    /**
     * Kept separately so unbind can remove the click listener after the target's fields have been
     * cleared.
     */
    private View skipView;

    @UiThread
    public SplashActivity_ViewBinding(SplashActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SplashActivity_ViewBinding(SplashActivity target, View source) {
        this.target = target;

        target.mProgress = Utils.findRequiredViewAsType(source, R.id.progress_splash_upgrade, "field 'mProgress'", ContentLoadingProgressBar.class);
        target.mTxtSplashTip = Utils.findRequiredViewAsType(source, R.id.txt_splash_tip, "field 'mTxtSplashTip'", TextView.class);
        // Looked up as a plain View first because the same view serves both a field and a click
        // handler. castView then checks that it is a TextView.
        View view = Utils.findRequiredView(source, R.id.txt_splash_skip, "field 'mTxtSplashSkip' and method 'onViewClicked'");
        target.mTxtSplashSkip = Utils.castView(view, R.id.txt_splash_skip, "field 'mTxtSplashSkip'", TextView.class);
        skipView = view;
        // The debouncing listener drops rapid repeat clicks, so a quick double tap calls
        // onViewClicked once rather than navigating twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked();
            }
        });
        target.mBottom = Utils.findRequiredViewAsType(source, R.id.splash_rlayout_bottom, "field 'mBottom'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SplashActivity target = this.target;
        // A second unbind throws because target was nulled by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mProgress = null;
        target.mTxtSplashTip = null;
        target.mTxtSplashSkip = null;
        target.mBottom = null;

        // Detaching the listener drops its reference to the activity.
        skipView.setOnClickListener(null);
        skipView = null;
    }
}
