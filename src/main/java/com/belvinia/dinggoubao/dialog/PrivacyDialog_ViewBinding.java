/*
 * Binder that fills PrivacyDialog's two text fields from the inflated layout and connects both
 * button views to its single click handler. The one-argument constructor binds against the decor
 * view of the dialog's window. unbind clears every field and listener it set, and it may run only
 * once.
 */
package com.belvinia.dinggoubao.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvinia.dinggoubao.R;

public class PrivacyDialog_ViewBinding implements Unbinder {
    private PrivacyDialog target;

    private View viewDialogCancel;
    private View viewDialogVerify;

    /**
     * Looks views up under the window's decor view, so the dialog's content must already be set
     * when this runs.
     */
    @UiThread
    public PrivacyDialog_ViewBinding(PrivacyDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PrivacyDialog_ViewBinding(final PrivacyDialog target, View source) {
        this.target = target;

        // A required lookup throws if the id is missing from source or the view has another type;
        // the quoted text names the field in that error.
        target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.dialog_title, "field 'mTxtTitle'", TextView.class);
        target.mTxtMsg = Utils.findRequiredViewAsType(source, R.id.dialog_msg, "field 'mTxtMsg'", TextView.class);
        viewDialogCancel = Utils.findRequiredView(source, R.id.dialog_cancel, "method 'onViewClicked'");
        // The debouncing listener ignores quick repeat taps, so a double tap does not call
        // onViewClicked twice.
        viewDialogCancel.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        viewDialogVerify = Utils.findRequiredView(source, R.id.dialog_verify, "method 'onViewClicked'");
        viewDialogVerify.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        PrivacyDialog target = this.target;
        // A null target marks the bindings as already cleared, so a second unbind throws instead
        // of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTxtTitle = null;
        target.mTxtMsg = null;

        // Removing the click listeners drops the references to the dialog that the anonymous
        // callbacks hold.
        viewDialogCancel.setOnClickListener(null);
        viewDialogCancel = null;
        viewDialogVerify.setOnClickListener(null);
        viewDialogVerify = null;
    }
}
