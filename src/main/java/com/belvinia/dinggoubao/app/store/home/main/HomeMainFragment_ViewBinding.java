/*
 * Connects HomeMainFragment's annotated fields to views found in the inflated layout, and routes
 * taps on the cart icon and the search text to onViewClicked. The constructor fills the fields and
 * keeps each clickable view, so unbind can later null the fields and detach the listeners.
 */
package com.belvinia.dinggoubao.app.store.home.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvinia.base.widget.NumTipImageView;
import com.belvinia.dinggoubao.R;

public class HomeMainFragment_ViewBinding implements Unbinder {

  private HomeMainFragment target;

  private View mNumTipViewClick;
  private View mSearchViewClick;

  @UiThread
  public HomeMainFragment_ViewBinding(final HomeMainFragment target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source,
        R.id.home_main_recycler, "field 'mRecyclerView'",
        RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.img_home_main_right,
        "field 'mNumTipView' and method 'onViewClicked'");
    target.mNumTipView = Utils.castView(view,
        R.id.img_home_main_right, "field 'mNumTipView'",
        NumTipImageView.class);
    mNumTipViewClick = view;
    // DebouncingOnClickListener ignores clicks that come in quick succession after one it has just
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source,
        R.id.swipe_refresh_layout, "field 'mSmartRefreshLayout'",
        SwipeRefreshLayout.class);
    // The search text has no field of its own; only its view is kept, so unbind can detach the
    // listener.
    view = Utils.findRequiredView(source, R.id.txt_home_main_search, "method 'onViewClicked'");
    mSearchViewClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeMainFragment target = this.target;
    // Nulling target first makes a second unbind fail fast instead of touching fields that are
    // already cleared.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mRecyclerView = null;
    target.mNumTipView = null;
    target.mSmartRefreshLayout = null;

    mNumTipViewClick.setOnClickListener(null);
    mNumTipViewClick = null;
    mSearchViewClick.setOnClickListener(null);
    mSearchViewClick = null;
  }
}
