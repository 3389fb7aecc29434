package com.belvinia.dinggoubao.app.store.home.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvinia.base.widget.ToolBar;
import com.belvinia.dinggoubao.R;

/**
 * Looks up the toolbar, progress bar and content container for WebActivity in its layout and
 * assigns them to its fields. Unbind sets them back to null and may run only once. No click
 * listeners are attached here.
 */
public class WebActivity_ViewBinding implements Unbinder {
    private WebActivity target;

    @UiThread
    public WebActivity_ViewBinding(WebActivity target) {
        // The window's decor view is the root searched for the ids.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WebActivity_ViewBinding(WebActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or has the wrong view type.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", ToolBar.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.web_progress, "field 'mProgressBar'", ProgressBar.class);
        target.mWebContent = Utils.findRequiredViewAsType(source, R.id.web_content, "field 'mWebContent'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WebActivity target = this.target;
        // Throws when unbind was already called.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mProgressBar = null;
        target.mWebContent = null;
    }
}
