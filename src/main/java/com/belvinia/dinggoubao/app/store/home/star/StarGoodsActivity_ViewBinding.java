/*
 * Binds StarGoodsActivity's toolbar, goods list and refresh layout by id from the given root view
 * into the activity's fields, and clears them again in unbind, which can be called only once per
 * binding.
 */
package com.belvinia.dinggoubao.app.store.home.star;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvinia.base.widget.ToolBar;
import com.belvinia.dinggoubao.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class StarGoodsActivity_ViewBinding implements Unbinder {
    private StarGoodsActivity target;

    @UiThread
    public StarGoodsActivity_ViewBinding(StarGoodsActivity target) {
        // Searches from the window's decor view so the whole content view is covered.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public StarGoodsActivity_ViewBinding(StarGoodsActivity target, View source) {
        this.target = target;

        // Each lookup fails at bind time if the id is missing or the view is of another type.
        target.mStarGoodsToolbar = Utils.findRequiredViewAsType(source, R.id.star_goods_toolbar, "field 'mStarGoodsToolbar'", ToolBar.class);
        target.mStarGoodsRecycler = Utils.findRequiredViewAsType(source, R.id.star_goods_recycler, "field 'mStarGoodsRecycler'", RecyclerView.class);
        target.mStarGoodsRefresh = Utils.findRequiredViewAsType(source, R.id.star_goods_refresh, "field 'mStarGoodsRefresh'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        StarGoodsActivity target = this.target;
        // target is nulled before the fields so a repeat call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mStarGoodsToolbar = null;
        target.mStarGoodsRecycler = null;
        target.mStarGoodsRefresh = null;
    }
}
