package com.belvinia.dinggoubao.app.store.home.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvinia.base.widget.ToolBar;
import com.belvinia.dinggoubao.R;

/**
 * Binds SettingActivity's toolbar field and attaches one debouncing click listener to each of the
 * five settings items, all calling onViewClicked, which switches on the view id. Each clickable
 * view is kept in its own field so unbind can detach its listener. Unbind clears the toolbar
 * field, every listener and every kept view, and may run only once.
 */
public class SettingActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, marking the binding as cleared.
     */
    private SettingActivity target;

    /**
     * Only these views hold listeners that must be removed later; the toolbar is stored on the
     * activity instead.
     */
    private View privacyView;
    private View protocolView;
    private View resetPasswordView;
    private View clearCacheView;
    private View logoffView;

    @UiThread
    public SettingActivity_ViewBinding(SettingActivity target) {
        // Searches from the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SettingActivity_ViewBinding(final SettingActivity target, View source) {
        this.target = target;

        View view;
        // Throws if setting_toolbar is absent or not a ToolBar.
        target.mSettingToolbar = Utils.findRequiredViewAsType(source, R.id.setting_toolbar, "field 'mSettingToolbar'", ToolBar.class);
        // The description string is used only in the exception message when the view is missing.
        view = Utils.findRequiredView(source, R.id.txt_setting_privacy, "method 'onViewClicked'");
        privacyView = view;
        // Debouncing drops a second click delivered before the listener re-enables itself, so one
        // tap opens one screen.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.txt_setting_protocol, "method 'onViewClicked'");
        protocolView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.txt_setting_reset_password, "method 'onViewClicked'");
        resetPasswordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.txt_setting_clear_cache, "method 'onViewClicked'");
        clearCacheView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.txt_setting_logoff, "method 'onViewClicked'");
        logoffView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SettingActivity target = this.target;
        // Calling unbind twice throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSettingToolbar = null;

        // Detaching each listener drops the anonymous classes' hold on the activity.
        privacyView.setOnClickListener(null);
        privacyView = null;
        protocolView.setOnClickListener(null);
        protocolView = null;
        resetPasswordView.setOnClickListener(null);
        resetPasswordView = null;
        clearCacheView.setOnClickListener(null);
        clearCacheView = null;
        logoffView.setOnClickListener(null);
        logoffView = null;
    }
}
