/*
 * Connects HomeMyFragment to its inflated layout. The constructor looks up eight widgets into the
 * fragment's fields and gives ten clickable views listeners that all forward to onViewClicked,
 * which tells them apart by id. Every lookup is required, so a layout missing any of these ids
 * fails at bind time with an IllegalStateException that names the field or method. The clickable
 * views are kept in fields only so unbind can detach their listeners. unbind then clears every
 * field and may run just once.
 */
package com.belvinia.dinggoubao.app.store.home.my;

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

public class HomeMyFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the binding as cleared.
   */
  private HomeMyFragment target;

  /**
   * This and each click view below are kept only so unbind can remove their listeners.
   */
  private View frozenView;

  private View settingView;

  private View messageView;

  private View applyReturnView;

  private View returnOrderView;

  private View payView;

  private View helpView;

  private View accountDetailView;

  private View versionView;

  private View mqView;

  /**
   * Must run on the UI thread, because view lookups and listener changes require it; source is the
   * root inflated in initViews.
   */
  @UiThread
  public HomeMyFragment_ViewBinding(final HomeMyFragment target, View source) {
    this.target = target;

    View view;
    // The description string is used only in the exception message if the id is absent from the
    // layout.
    target.mTxtStoreName = Utils.findRequiredViewAsType(source, R.id.txt_home_my_store_name, "field 'mTxtStoreName'", TextView.class);
    target.mImgStoreIcon = Utils.findRequiredViewAsType(source, R.id.img_home_my_store_icon, "field 'mImgStoreIcon'", ImageView.class);
    target.mTxtStoreUser = Utils.findRequiredViewAsType(source, R.id.txt_home_my_store_user, "field 'mTxtStoreUser'", TextView.class);
    target.mTxtHomeMyAccountBalance = Utils.findRequiredViewAsType(source, R.id.txt_home_my_account_balance, "field 'mTxtHomeMyAccountBalance'", TextView.class);
    target.mTxtHomeMyAccountCredit = Utils.findRequiredViewAsType(source, R.id.txt_home_my_account_credit, "field 'mTxtHomeMyAccountCredit'", TextView.class);
    target.mTxtHomeMyAccountFrozen = Utils.findRequiredViewAsType(source, R.id.txt_home_my_account_frozen, "field 'mTxtHomeMyAccountFrozen'", TextView.class);
    target.mTxtHomeMyVersion = Utils.findRequiredViewAsType(source, R.id.txt_home_my_version, "field 'mTxtHomeMyVersion'", TextView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSmartRefreshLayout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.llayout_frozen, "method 'onViewClicked'");
    frozenView = view;
    // DebouncingOnClickListener drops clicks that arrive right after one it has handled, so a
    // quick double tap does not open a screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener passes the clicked view itself, so onViewClicked can switch on its id.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_home_my_setting, "method 'onViewClicked'");
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_home_my_msg, "method 'onViewClicked'");
    messageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_home_my_apply_return, "method 'onViewClicked'");
    applyReturnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_home_my_return_order, "method 'onViewClicked'");
    returnOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_home_my_pay, "method 'onViewClicked'");
    payView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_home_my_help, "method 'onViewClicked'");
    helpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_home_my_account_detail, "method 'onViewClicked'");
    accountDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_my_llayout_version, "method 'onViewClicked'");
    versionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_my_llayout_mq, "method 'onViewClicked'");
    mqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the fragment's fields can still be cleared after the field is nulled.
    HomeMyFragment target = this.target;
    // A second call finds target null and throws, so unbind must run exactly once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the fragment's references to the destroyed view tree; fragment code that touches these
    // fields afterwards gets a NullPointerException.
    target.mTxtStoreName = null;
    target.mImgStoreIcon = null;
    target.mTxtStoreUser = null;
    target.mTxtHomeMyAccountBalance = null;
    target.mTxtHomeMyAccountCredit = null;
    target.mTxtHomeMyAccountFrozen = null;
    target.mTxtHomeMyVersion = null;
    target.mSmartRefreshLayout = null;

    // Removing the listeners stops views that are still referenced from holding the anonymous
    // classes, and through them the fragment.
    frozenView.setOnClickListener(null);
    frozenView = null;
    settingView.setOnClickListener(null);
    settingView = null;
    messageView.setOnClickListener(null);
    messageView = null;
    applyReturnView.setOnClickListener(null);
    applyReturnView = null;
    returnOrderView.setOnClickListener(null);
    returnOrderView = null;
    payView.setOnClickListener(null);
    payView = null;
    helpView.setOnClickListener(null);
    helpView = null;
    accountDetailView.setOnClickListener(null);
    accountDetailView = null;
    versionView.setOnClickListener(null);
    versionView = null;
    mqView.setOnClickListener(null);
    mqView = null;
  }
}
