/*
 * Looks up the fragment's two views by ID, failing if either is missing or of another type, and
 * stores them on its fields; unbind later sets those fields to null.
 */
package com.belvinia.dinggoubao.app.store.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvinia.dinggoubao.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class OrderListFragment_ViewBinding implements Unbinder {
    /**
     * Held only until unbind; null marks the bindings as already cleared.
     */
    private OrderListFragment target;

    @UiThread
    public OrderListFragment_ViewBinding(OrderListFragment target, View source) {
        this.target = target;

        target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartLayout, "field 'mSmartRefreshLayout'", RefreshLayout.class);
        target.mRefreshListView = Utils.findRequiredViewAsType(source, R.id.refresh_list_view, "field 'mRefreshListView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderListFragment target = this.target;
        // Because target is set to null just below, a second unbind throws instead of clearing the
        // fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSmartRefreshLayout = null;
        target.mRefreshListView = null;
    }
}
