/*
 * Looks up the search screen's toolbar and list by id and stores them in the activity's fields.
 * unbind clears both fields and the stored target, so a second call throws IllegalStateException.
 */
package com.belvinia.dinggoubao.app.store.order.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvinia.base.widget.ToolBar;
import com.belvinia.dinggoubao.R;

public class SearchOrderActivity_ViewBinding implements Unbinder {
    private SearchOrderActivity target;

    @UiThread
    public SearchOrderActivity_ViewBinding(SearchOrderActivity target) {
        // Searches the window's decor view, so setContentView must already have run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SearchOrderActivity_ViewBinding(SearchOrderActivity target, View source) {
        this.target = target;

        // Fails when the id is absent from the layout or the view is not of the given type.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.search_order_toolbar, "field 'mToolbar'", ToolBar.class);
        target.mListView = Utils.findRequiredViewAsType(source, R.id.refresh_list_view, "field 'mListView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchOrderActivity target = this.target;
        // target doubles as the bound flag: null means unbind has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mListView = null;
    }
}
