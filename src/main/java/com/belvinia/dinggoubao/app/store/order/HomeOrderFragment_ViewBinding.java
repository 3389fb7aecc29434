/*
 * Butterknife binder for HomeOrderFragment. The constructor finds the toolbar, view pager and tab
 * layout by id and assigns them to the fragment's fields, and unbind sets them back to null.
 */
package com.belvinia.dinggoubao.app.store.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.belvinia.base.widget.ToolBar;
import com.belvinia.dinggoubao.R;

public class HomeOrderFragment_ViewBinding implements Unbinder {

  private HomeOrderFragment target;

  @UiThread
  public HomeOrderFragment_ViewBinding(HomeOrderFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so the layout must
    // contain all three views.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.home_order_toolbar, "field 'mToolbar'", ToolBar.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.home_order_view_pager, "field 'mViewPager'", ViewPager.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.home_order_tab_layout, "field 'mTabLayout'", SlidingTabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeOrderFragment target = this.target;
    // A second unbind fails fast instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mViewPager = null;
    target.mTabLayout = null;
  }
}
