/*
 * Connects DisHomeFragment's annotated fields and click handler to its inflated layout. The
 * constructor looks up five views into the fragment's fields and wires nine clickable views to
 * fragment.onViewClicked. It keeps each clickable view so that unbind can detach its listener.
 * unbind clears everything and may run only once.
 */
package com.belvinia.dinggoubao.app.distribution.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvinia.dinggoubao.R;

public class DisHomeFragment_ViewBinding implements Unbinder {
  /**
   * Doubles as the bound flag: non-null until unbind, which uses null to detect a repeated call.
   */
  private DisHomeFragment fragment;

  /**
   * Each clickable view is held only so unbind can remove its listener.
   */
  private View msgButton;
  private View settingButton;
  private View kanbanButton;
  private View returnButton;
  private View diffButton;
  private View inventoryButton;
  private View purchaseButton;
  private View returnApplyButton;
  private View versionButton;

  @UiThread
  public DisHomeFragment_ViewBinding(final DisHomeFragment fragment, View source) {
    this.fragment = fragment;

    // A missing view or one of the wrong type fails here, and the quoted field name appears in the
    // error message.
    fragment.mImgHomeDisIcon = Utils.findRequiredViewAsType(source, R.id.img_home_dis_icon, "field 'mImgHomeDisIcon'", ImageView.class);
    fragment.mTxtHomeDisName = Utils.findRequiredViewAsType(source, R.id.txt_home_dis_name, "field 'mTxtHomeDisName'", TextView.class);
    fragment.mTxtHomeDisUser = Utils.findRequiredViewAsType(source, R.id.txt_home_dis_user, "field 'mTxtHomeDisUser'", TextView.class);
    fragment.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSmartRefreshLayout'", SwipeRefreshLayout.class);
    fragment.mTxtHomeDisVersion = Utils.findRequiredViewAsType(source, R.id.txt_home_dis_version, "field 'mTxtHomeDisVersion'", TextView.class);

    View view;
    // A required click target that is absent fails with an error naming onViewClicked.
    view = Utils.findRequiredView(source, R.id.img_home_msg, "method 'onViewClicked'");
    msgButton = view;
    // The debouncing listener suppresses rapid repeat taps, so a double tap does not open a screen
    // twice. Each tap is forwarded with the clicked view so the fragment can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        fragment.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_home_setting, "method 'onViewClicked'");
    settingButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        fragment.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_home_dis_kanban, "method 'onViewClicked'");
    kanbanButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        fragment.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_home_dis_return, "method 'onViewClicked'");
    returnButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        fragment.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_home_dis_diff, "method 'onViewClicked'");
    diffButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        fragment.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_home_dis_inv, "method 'onViewClicked'");
    inventoryButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        fragment.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_home_dis_purchase, "method 'onViewClicked'");
    purchaseButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        fragment.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_home_dis_return_apply, "method 'onViewClicked'");
    returnApplyButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        fragment.onViewClicked(clickedView);
      }
    });
    // The version row goes through the same handler, where it triggers checkAppUpdate.
    view = Utils.findRequiredView(source, R.id.home_my_llayout_version, "method 'onViewClicked'");
    versionButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        fragment.onViewClicked(clickedView);
      }
    });
  }

  /**
   * Clears the fragment reference first, so a second call finds null and throws instead of
   * touching released views.
   */
  @Override
  @CallSuper
  public void unbind() {
    DisHomeFragment fragment = this.fragment;
    if (fragment == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.fragment = null;

    // Drops the fragment's view references so it does not hold views after its view is destroyed.
    fragment.mImgHomeDisIcon = null;
    fragment.mTxtHomeDisName = null;
    fragment.mTxtHomeDisUser = null;
    fragment.mSmartRefreshLayout = null;
    fragment.mTxtHomeDisVersion = null;

    // Each anonymous listener captures the fragment, so removing it breaks the path from the view
    // back to the fragment.
    msgButton.setOnClickListener(null);
    msgButton = null;
    settingButton.setOnClickListener(null);
    settingButton = null;
    kanbanButton.setOnClickListener(null);
    kanbanButton = null;
    returnButton.setOnClickListener(null);
    returnButton = null;
    diffButton.setOnClickListener(null);
    diffButton = null;
    inventoryButton.setOnClickListener(null);
    inventoryButton = null;
    purchaseButton.setOnClickListener(null);
    purchaseButton = null;
    returnApplyButton.setOnClickListener(null);
    returnApplyButton = null;
    versionButton.setOnClickListener(null);
    versionButton = null;
  }
}
