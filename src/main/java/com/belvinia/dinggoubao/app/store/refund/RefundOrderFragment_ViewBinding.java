/*
 * Assigns the fragment's refresh layout and list from a given root view, and nulls them on unbind.
 * It has only the constructor that takes an explicit root, which matches ButterKnife.bind(this,
 * root) in the fragment. A missing id or a wrong view type throws during binding.
 */
package com.belvinia.dinggoubao.app.store.refund;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvinia.dinggoubao.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class RefundOrderFragment_ViewBinding implements Unbinder {
  private RefundOrderFragment target;

  @UiThread
  public RefundOrderFragment_ViewBinding(RefundOrderFragment target, View source) {
    this.target = target;

    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartLayout, "field 'mSmartRefreshLayout'", RefreshLayout.class);
    target.mRefreshListView = Utils.findRequiredViewAsType(source, R.id.refresh_list_view, "field 'mRefreshListView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RefundOrderFragment target = this.target;
    // Throws on a second unbind, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSmartRefreshLayout = null;
    target.mRefreshListView = null;
  }
}
