/*
 * Binds the activity's toolbar, list and refresh layout fields by view id and clears them again on
 * unbind. The one-argument constructor searches the window's decor view. Each lookup fails if its
 * view is missing or has the wrong type. unbind can succeed only once, because a second call finds
 * the target already cleared and throws.
 */
package com.belvinia.dinggoubao.app.store.promo.goods;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvinia.base.widget.ToolBar;
import com.belvinia.dinggoubao.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PromoGoodsActivity_ViewBinding implements Unbinder {
  private PromoGoodsActivity target;

  @UiThread
  public PromoGoodsActivity_ViewBinding(PromoGoodsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PromoGoodsActivity_ViewBinding(PromoGoodsActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", ToolBar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PromoGoodsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields means a repeated unbind hits the check above instead
    // of running again.
    this.target = null;

    target.mToolbar = null;
    target.mRecyclerView = null;
    target.mRefreshLayout = null;
  }
}
