/*
 * Binds AnalysisDetailActivity's toolbar, pager and tab strip fields to views found by id, and
 * clears them again in unbind. The one-argument constructor searches the activity window's decor
 * view, so setContentView must have run first.
 */
package com.belvinia.dinggoubao.app.store.report;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.belvinia.base.widget.ToolBar;
import com.belvinia.dinggoubao.R;

public class AnalysisDetailActivity_ViewBinding implements Unbinder {
  private AnalysisDetailActivity target;

  @UiThread
  public AnalysisDetailActivity_ViewBinding(AnalysisDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AnalysisDetailActivity_ViewBinding(AnalysisDetailActivity target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the quoted field when the id is missing or the view
    // has another type, so the layout has to contain all three ids.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.title_parent, "field 'mToolbar'", ToolBar.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.mTlTitle = Utils.findRequiredViewAsType(source, R.id.tl_title, "field 'mTlTitle'", SlidingTabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnalysisDetailActivity target = this.target;
    // unbind works once: the first call clears target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mViewPager = null;
    target.mTlTitle = null;
  }
}
