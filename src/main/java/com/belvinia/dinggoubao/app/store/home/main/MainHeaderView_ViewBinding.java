/*
 * Connects MainHeaderView's banner field and its four shortcut entries to the views in its
 * inflated layout, sending each tap to onViewClicked. Each clickable view is kept so unbind can
 * detach its listener, and unbind clears the banner field at the same time.
 */
package com.belvinia.dinggoubao.app.store.home.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvinia.dinggoubao.R;
import com.youth.banner.Banner;

public class MainHeaderView_ViewBinding implements Unbinder {

  private MainHeaderView target;

  private View voiceViewClick;
  private View starViewClick;
  private View tempViewClick;
  private View promoViewClick;

  /**
   * For a view that binds itself, the view is both the object that receives the fields and the
   * tree searched for them.
   */
  @UiThread
  public MainHeaderView_ViewBinding(MainHeaderView target) {
    this(target, target);
  }

  @UiThread
  public MainHeaderView_ViewBinding(final MainHeaderView target, View source) {
    this.target = target;

    View view;
    // The lookup fails with the quoted field name when the layout has no view with this id or that
    // view is not a Banner.
    target.mBannerHomeMain = Utils.findRequiredViewAsType(source, R.id.banner_home_main, "field 'mBannerHomeMain'", Banner.class);
    view = Utils.findRequiredView(source, R.id.txt_home_main_voice, "method 'onViewClicked'");
    voiceViewClick = view;
    // All four listeners share onViewClicked, which picks the action from the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_home_main_star, "method 'onViewClicked'");
    starViewClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_home_main_temp, "method 'onViewClicked'");
    tempViewClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_home_main_promo, "method 'onViewClicked'");
    promoViewClick = view;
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
    MainHeaderView target = this.target;
    // Calling unbind twice throws, because target is nulled on the first call.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mBannerHomeMain = null;

    voiceViewClick.setOnClickListener(null);
    voiceViewClick = null;
    starViewClick.setOnClickListener(null);
    starViewClick = null;
    tempViewClick.setOnClickListener(null);
    tempViewClick = null;
    promoViewClick.setOnClickListener(null);
    promoViewClick = null;
  }
}
