/*
 * Binds the order pay screen's views to fields of an OrderPayActivity and routes clicks on the
 * recharge text and the pay button to its onViewClicked method. The constructor looks up each view
 * once and casts it to its field type. It also keeps the two clickable views so unbind can detach
 * their listeners. unbind undoes all of this by nulling every field and listener, and it may run
 * only once per binding.
 */
package com.belvinia.dinggoubao.app.store.pay.orderpay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvinia.base.widget.ToolBar;
import com.belvinia.dinggoubao.R;

public class OrderPayActivity_ViewBinding implements Unbinder {
  private OrderPayActivity target;

  /**
   * Held apart from target.mTxtRecharge so unbind can still reach this view after it has nulled
   * the activity's fields.
   */
  private View viewTxtRecharge;

  private View viewBtnGoPay;

  @UiThread
  public OrderPayActivity_ViewBinding(OrderPayActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderPayActivity_ViewBinding(final OrderPayActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws when the id is missing from source or the view has another type,
    // and the message names the field.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_oder_pay, "field 'mToolbar'", ToolBar.class);
    target.mTxtGoodsAmount = Utils.findRequiredViewAsType(source, R.id.txt_goods_amount, "field 'mTxtGoodsAmount'", TextView.class);
    target.mTxtCostAmount = Utils.findRequiredViewAsType(source, R.id.txt_cost_amount, "field 'mTxtCostAmount'", TextView.class);
    target.mTxtTotalAmount = Utils.findRequiredViewAsType(source, R.id.total_amount, "field 'mTxtTotalAmount'", TextView.class);
    target.mTxtPayAvailable = Utils.findRequiredViewAsType(source, R.id.txt_pay_available, "field 'mTxtPayAvailable'", TextView.class);
    target.mTxtPayAllAvailable = Utils.findRequiredViewAsType(source, R.id.txt_pay_all_available, "field 'mTxtPayAllAvailable'", TextView.class);
    view = Utils.findRequiredView(source, R.id.txt_recharge, "field 'mTxtRecharge' and method 'onViewClicked'");
    target.mTxtRecharge = Utils.castView(view, R.id.txt_recharge, "field 'mTxtRecharge'", TextView.class);
    viewTxtRecharge = view;
    // The debouncing listener ignores a rapid second tap, so one burst of taps triggers
    // onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mTxtNeedToPay = Utils.findRequiredViewAsType(source, R.id.txt_need_to_pay, "field 'mTxtNeedToPay'", TextView.class);
    target.mRGroupRecharge = Utils.findRequiredViewAsType(source, R.id.rgroup_recharge, "field 'mRGroupRecharge'", RadioGroup.class);
    target.mLLOrderPayRecharge = Utils.findRequiredViewAsType(source, R.id.ll_order_pay_recharge, "field 'mLLOrderPayRecharge'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_go_pay, "field 'mBtnGoPay' and method 'onViewClicked'");
    target.mBtnGoPay = Utils.castView(view, R.id.btn_go_pay, "field 'mBtnGoPay'", TextView.class);
    viewBtnGoPay = view;
    // Shares onViewClicked with the recharge text, so the activity tells the two apart by the
    // clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderPayActivity target = this.target;
    // Clearing target first makes a second unbind fail at once with this exception instead of
    // reaching the already nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTxtGoodsAmount = null;
    target.mTxtCostAmount = null;
    target.mTxtTotalAmount = null;
    target.mTxtPayAvailable = null;
    target.mTxtPayAllAvailable = null;
    target.mTxtRecharge = null;
    target.mTxtNeedToPay = null;
    target.mRGroupRecharge = null;
    target.mLLOrderPayRecharge = null;
    target.mBtnGoPay = null;

    // Removing the listeners drops their captured reference to the activity.
    viewTxtRecharge.setOnClickListener(null);
    viewTxtRecharge = null;
    viewBtnGoPay.setOnClickListener(null);
    viewBtnGoPay = null;
  }
}
