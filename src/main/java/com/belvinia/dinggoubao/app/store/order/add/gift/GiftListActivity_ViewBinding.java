/*
 * Finds the toolbar and RecyclerView in the activity's view tree and assigns them to its bound
 * fields, then clears those fields again on unbind.
 */
package com.belvinia.dinggoubao.app.store.order.add.gift;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvinia.base.widget.ToolBar;
import com.belvinia.dinggoubao.R;

public class GiftListActivity_ViewBinding implements Unbinder {
  private GiftListActivity target;

  @UiThread public GiftListActivity_ViewBinding(GiftListActivity target) {
    // With no source view given, lookups search the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread public GiftListActivity_ViewBinding(GiftListActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", ToolBar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @CallSuper @Override public void unbind() {
    GiftListActivity target = this.target;
    // A second unbind throws, because the target is dropped the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mRecyclerView = null;
  }
}
