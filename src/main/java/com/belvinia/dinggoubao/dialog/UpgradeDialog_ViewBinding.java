/*
 * Binder that fills UpgradeDialog's five view fields and sends clicks on the close image and the
 * update text to onViewClicked(View), which tells them apart by id. UpgradeDialog keeps the
 * returned Unbinder and calls unbind from dismiss. unbind nulls the fields and removes both click
 * listeners, and it throws if the bindings were already cleared.
 */
package com.belvinia.dinggoubao.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvinia.dinggoubao.R;

public class UpgradeDialog_ViewBinding implements Unbinder {
    private UpgradeDialog target;

    private View viewImgClose;
    private View viewTxtUpdate;

    @UiThread
    public UpgradeDialog_ViewBinding(UpgradeDialog target) {
        // Convenience constructor that binds against the decor view of the dialog's window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UpgradeDialog_ViewBinding(final UpgradeDialog target, View source) {
        this.target = target;

        // The close and update views are both fields and click targets, so each is found once,
        // cast to its field type and kept for unbind.
        viewImgClose = Utils.findRequiredView(source, R.id.img_close, "field 'mImgClose' and method 'onViewClicked'");
        target.mImgClose = Utils.castView(viewImgClose, R.id.img_close, "field 'mImgClose'", ImageView.class);
        // The debouncing listener ignores quick repeat taps and passes the clicked view, so
        // onViewClicked can switch on its id.
        viewImgClose.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Each required lookup throws if the id is missing from source or the view has another
        // type.
        target.mTxtVer = Utils.findRequiredViewAsType(source, R.id.txt_ver, "field 'mTxtVer'", TextView.class);
        target.mTxtSize = Utils.findRequiredViewAsType(source, R.id.txt_size, "field 'mTxtSize'", TextView.class);
        target.mTxtInfo = Utils.findRequiredViewAsType(source, R.id.txt_info, "field 'mTxtInfo'", TextView.class);
        viewTxtUpdate = Utils.findRequiredView(source, R.id.txt_update, "field 'mTxtUpdate' and method 'onViewClicked'");
        target.mTxtUpdate = Utils.castView(viewTxtUpdate, R.id.txt_update, "field 'mTxtUpdate'", TextView.class);
        viewTxtUpdate.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        UpgradeDialog target = this.target;
        // A null target means unbind has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mImgClose = null;
        target.mTxtVer = null;
        target.mTxtSize = null;
        target.mTxtInfo = null;
        // The download end handler's null check relies on mTxtUpdate being nulled here to skip
        // writing after dismiss.
        target.mTxtUpdate = null;

        // Removing the listeners drops the callbacks' references to the dialog.
        viewImgClose.setOnClickListener(null);
        viewImgClose = null;
        viewTxtUpdate.setOnClickListener(null);
        viewTxtUpdate = null;
    }
}
