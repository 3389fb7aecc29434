/*
 * Connects GuidActivity's ViewPager field to the view with id vpage_guid and clears it again on
 * unbind. The one-argument constructor searches the window's decor view.
 */
package com.belvinia.dinggoubao.app.splash;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvinia.dinggoubao.R;

public class GuidActivity_ViewBinding implements Unbinder {
  private GuidActivity target;

  @UiThread
  public GuidActivity_ViewBinding(GuidActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuidActivity_ViewBinding(GuidActivity target, View source) {
    this.target = target;

    // Fails if the id is missing from the source or the view is not a ViewPager.
    target.mVpageGuid = Utils.findRequiredViewAsType(source, R.id.vpage_guid, "field 'mVpageGuid'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuidActivity target = this.target;
    // A second unbind throws, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVpageGuid = null;
  }
}
