/*
 * Assigns RechargeActivity's annotated fields from views in its layout and routes pay-button
 * clicks to onViewClicked; unbind reverses this. The one-argument constructor searches the
 * window's decor view, so the content view must be set first, as onCreate does. Each lookup throws
 * if the id is missing or has the wrong type, and the message names the field.
 */
package com.belvinia.dinggoubao.app.store.pay.recharge;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvinia.base.widget.ToolBar;
import com.belvinia.dinggoubao.R;

public class RechargeActivity_ViewBinding implements Unbinder {
  private RechargeActivity target;

  private View btnGoPayView;

  @UiThread
  public RechargeActivity_ViewBinding(RechargeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RechargeActivity_ViewBinding(final RechargeActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_recharge, "field 'mToolbar'", ToolBar.class);
    target.mEdtMoney = Utils.findRequiredViewAsType(source, R.id.edt_money, "field 'mEdtMoney'", EditText.class);
    target.mRGroupRecharge =
        Utils.findRequiredViewAsType(source, R.id.rgroup_recharge, "field 'mRGroupRecharge'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.btn_go_pay, "field 'mBtnGoPay' and method 'onViewClicked'");
    target.mBtnGoPay = Utils.castView(view, R.id.btn_go_pay, "field 'mBtnGoPay'", TextView.class);
    btnGoPayView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a fast double tap does not start two
    // recharge requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RechargeActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mEdtMoney = null;
    target.mRGroupRecharge = null;
    target.mBtnGoPay = null;

    btnGoPayView.setOnClickListener(null);
    btnGoPayView = null;
  }
}
