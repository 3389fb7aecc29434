/*
 * Binds the order screen's toolbar, list and refresh layout fields by view id and clears them on
 * unbind. The one-argument constructor looks them up in the window's decor view. Each required
 * lookup fails if its view is absent or has the wrong type. unbind works only once, because a
 * second call finds no target and throws.
 */
package com.belvinia.dinggoubao.app.store.promo.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvinia.base.widget.ToolBar;
import com.belvinia.dinggoubao.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PromoOrderActivity_ViewBinding implements Unbinder {
  private PromoOrderActivity target;

  @UiThread
  public PromoOrderActivity_ViewBinding(PromoOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PromoOrderActivity_ViewBinding(PromoOrderActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", ToolBar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PromoOrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target before the fields lets a repeated unbind be caught by the check above.
    this.target = null;

    target.mToolbar = null;
    target.mRecyclerView = null;
    target.mRefreshLayout = null;
  }
}
