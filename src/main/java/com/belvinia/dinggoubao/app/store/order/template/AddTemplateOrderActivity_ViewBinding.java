/*
 * Looks up the template screen's toolbar, template list, empty-state text and refresh layout by id
 * and writes them into the activity's fields. The one-argument constructor searches the window's
 * decor view, so the layout must be set first. unbind nulls all four fields and the stored target,
 * so a second call throws IllegalStateException.
 */
package com.belvinia.dinggoubao.app.store.order.template;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvinia.base.widget.ToolBar;
import com.belvinia.dinggoubao.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class AddTemplateOrderActivity_ViewBinding implements Unbinder {
    private AddTemplateOrderActivity target;

    @UiThread
    public AddTemplateOrderActivity_ViewBinding(AddTemplateOrderActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddTemplateOrderActivity_ViewBinding(AddTemplateOrderActivity target, View source) {
        this.target = target;

        // Each lookup fails when the id is missing from the layout or the view is not of the
        // requested type.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_add_order, "field 'mToolbar'", ToolBar.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.list_template, "field 'mRecyclerView'", RecyclerView.class);
        target.mTvEmpty = Utils.findRequiredViewAsType(source, R.id.txt_base_empty, "field 'mTvEmpty'", TextView.class);
        // RefreshLayout is an interface, so the view with this id must implement it for the typed
        // lookup to pass.
        target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartLayout, "field 'mSmartRefreshLayout'", RefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AddTemplateOrderActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mRecyclerView = null;
        target.mTvEmpty = null;
        target.mSmartRefreshLayout = null;
    }
}
