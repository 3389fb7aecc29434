/*
 * Connects UpgradeActivity's annotated fields and click method to the views in its layout, and
 * later undoes that. The constructor looks up each id under the source view and assigns the field.
 * For img_close and txt_update it also keeps the view and attaches a debouncing listener that
 * calls onViewClicked. unbind nulls the fields and clears those two listeners.
 */
package com.belvinia.dinggoubao.app.upgrade;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvinia.dinggoubao.R;

public class UpgradeActivity_ViewBinding implements Unbinder {
    private UpgradeActivity target;

    @UiThread
    public UpgradeActivity_ViewBinding(UpgradeActivity target) {
        // Uses the window's decor view as the root, so setContentView must already have run for
        // the lookups to find the layout's views.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UpgradeActivity_ViewBinding(final UpgradeActivity target, View source) {
        this.target = target;

        // findRequiredView throws with the given description when the id is absent, instead of
        // leaving the field null.
        View view = Utils.findRequiredView(source, R.id.img_close, "field 'mImgClose' and method 'onViewClicked'");
        target.mImgClose = Utils.castView(view, R.id.img_close, "field 'mImgClose'", ImageView.class);
        // Kept so unbind can detach the listener later.
        this.closeView = view;
        closeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTxtVer = Utils.findRequiredViewAsType(source, R.id.txt_ver, "field 'mTxtVer'", TextView.class);
        target.mTxtSize = Utils.findRequiredViewAsType(source, R.id.txt_size, "field 'mTxtSize'", TextView.class);
        target.mTxtInfo = Utils.findRequiredViewAsType(source, R.id.txt_info, "field 'mTxtInfo'", TextView.class);
        view = Utils.findRequiredView(source, R.id.txt_update, "field 'mTxtUpdate' and method 'onViewClicked'");
        target.mTxtUpdate = Utils.castView(view, R.id.txt_update, "field 'mTxtUpdate'", TextView.class);
        this.updateView = view;
        updateView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        UpgradeActivity target = this.target;
        // A second call throws, because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mImgClose = null;
        target.mTxtVer = null;
        target.mTxtSize = null;
        target.mTxtInfo = null;
        target.mTxtUpdate = null;

        // Listeners are removed from the kept views so that clicks no longer reach the activity.
        this.closeView.setOnClickListener(null);
        this.closeView = null;
        this.updateView.setOnClickListener(null);
        this.updateView = null;
    }

    private View closeView;
    private View updateView;
}
