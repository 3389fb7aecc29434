/*
 * Binds and releases the three view fields of FrozenInfoActivity. The constructor looks each one
 * up by id in the given view and writes it into the activity, and unbind clears them again.
 */
package com.belvinia.dinggoubao.app.store.pay.frozen;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvinia.base.widget.ToolBar;
import com.belvinia.dinggoubao.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FrozenInfoActivity_ViewBinding implements Unbinder {
    private FrozenInfoActivity target;

    @UiThread
    public FrozenInfoActivity_ViewBinding(FrozenInfoActivity target) {
        // Uses the window's decor view, so ids anywhere in the activity layout are found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FrozenInfoActivity_ViewBinding(FrozenInfoActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if an id is missing or the view has another type, naming
        // the field in its message.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", ToolBar.class);
        target.mRVInfo = Utils.findRequiredViewAsType(source, R.id.r_v_info, "field 'mRVInfo'", RecyclerView.class);
        target.mSRLayout = Utils.findRequiredViewAsType(source, R.id.sr_layout, "field 'mSRLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FrozenInfoActivity target = this.target;
        // A second unbind fails loudly instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mToolbar = null;
        target.mRVInfo = null;
        target.mSRLayout = null;
    }
}
