/*
 * Connects PassportActivity's annotated fields to views in its layout and routes clicks on the
 * commit button to onViewClicked, using ButterKnife's helpers. Construction fills the fields;
 * unbind reverses this once, clearing the fields and detaching the listener so nothing here keeps
 * referring to the activity.
 */
package com.belvinia.dinggoubao.app.store.home.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvinia.base.widget.ClearEditText;
import com.belvinia.base.widget.ToolBar;
import com.belvinia.dinggoubao.R;

public class PassportActivity_ViewBinding implements Unbinder {
    /**
     * Cleared in unbind; null marks that unbinding already happened.
     */
    private PassportActivity target;

    /**
     * Kept so unbind can remove the click listener set on it.
     */
    private View btnCommitView;

    @UiThread
    public PassportActivity_ViewBinding(PassportActivity target) {
        // With only the activity given, the window's decor view is the root searched for each id.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PassportActivity_ViewBinding(final PassportActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing or the view is of another type, so layout
        // mismatches fail at bind time.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", ToolBar.class);
        target.mTxtUserid = Utils.findRequiredViewAsType(source, R.id.txt_userid, "field 'mTxtUserid'", TextView.class);
        target.mEdtOldpwd = Utils.findRequiredViewAsType(source, R.id.edt_oldpwd, "field 'mEdtOldpwd'", ClearEditText.class);
        target.mEdtNewpwd = Utils.findRequiredViewAsType(source, R.id.edt_newpwd, "field 'mEdtNewpwd'", ClearEditText.class);
        target.mEdtReppwd = Utils.findRequiredViewAsType(source, R.id.edt_reppwd, "field 'mEdtReppwd'", ClearEditText.class);
        view = Utils.findRequiredView(source, R.id.btn_commit, "field 'mBtnCommit' and method 'onViewClicked'");
        target.mBtnCommit = Utils.castView(view, R.id.btn_commit, "field 'mBtnCommit'", TextView.class);
        btnCommitView = view;
        // The debouncing listener ignores a click that arrives before it has re-enabled itself, so
        // a quick double tap calls onViewClicked once.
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
        PassportActivity target = this.target;
        // A second unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mTxtUserid = null;
        target.mEdtOldpwd = null;
        target.mEdtNewpwd = null;
        target.mEdtReppwd = null;
        target.mBtnCommit = null;

        btnCommitView.setOnClickListener(null);
        btnCommitView = null;
    }
}
