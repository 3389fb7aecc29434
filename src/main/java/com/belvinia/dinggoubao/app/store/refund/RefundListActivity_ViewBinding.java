/*
 * Binds the activity's three view fields from its layout by id and clears them on unbind. Each
 * lookup uses findRequiredViewAsType, which throws if the id is absent or the view has the wrong
 * type, naming the field in the message.
 */
package com.belvinia.dinggoubao.app.store.refund;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.belvinia.base.widget.ToolBar;
import com.belvinia.dinggoubao.R;

public class RefundListActivity_ViewBinding implements Unbinder {
  private RefundListActivity target;

  @UiThread
  public RefundListActivity_ViewBinding(RefundListActivity target) {
    // Uses the window's decor view as the root to search.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RefundListActivity_ViewBinding(RefundListActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.title_parent, "field 'mToolbar'", ToolBar.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.mTlTitle = Utils.findRequiredViewAsType(source, R.id.tl_title, "field 'mTlTitle'", SlidingTabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RefundListActivity target = this.target;
    // target is set to null on the first unbind, so a second unbind throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mViewPager = null;
    target.mTlTitle = null;
  }
}
