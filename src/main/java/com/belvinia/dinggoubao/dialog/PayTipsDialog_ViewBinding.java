/*
 * ButterKnife binding for PayTipsDialog that looks up the amount text and the two panels by id and
 * wires both button views to onViewClicked through debouncing listeners. unbind clears the fields
 * and detaches the listeners; the dialog keeps the returned binder and calls unbind from dismiss.
 */
package com.belvinia.dinggoubao.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvinia.dinggoubao.R;

public class PayTipsDialog_ViewBinding implements Unbinder {
  private PayTipsDialog target;

  /**
   * The button views are kept so that unbind can remove their click listeners.
   */
  private View viewPayQuestion;

  private View viewPayDone;

  @UiThread
  public PayTipsDialog_ViewBinding(PayTipsDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayTipsDialog_ViewBinding(final PayTipsDialog target, View source) {
    this.target = target;

    View view;
    target.mTxtMoney = Utils.findRequiredViewAsType(source, R.id.txt_money, "field 'mTxtMoney'", TextView.class);
    target.mLLayoutPayTips = Utils.findRequiredViewAsType(source, R.id.llayout_pay_tips, "field 'mLLayoutPayTips'", LinearLayout.class);
    target.mLLayoutPaySuccess = Utils.findRequiredViewAsType(source, R.id.llayout_pay_success, "field 'mLLayoutPaySuccess'", LinearLayout.class);
    // findRequiredView throws if the id is missing; the description string names the bound method
    // for that error message.
    view = Utils.findRequiredView(source, R.id.txt_pay_question, "method 'onViewClicked'");
    viewPayQuestion = view;
    // DebouncingOnClickListener ignores further clicks until it resets on the next main-thread
    // message, so a quick double tap calls onViewClicked only once and does not start two queries.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_pay_done, "method 'onViewClicked'");
    viewPayDone = view;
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
    // target is nulled first so a second unbind throws IllegalStateException instead of repeating
    // the work; PayTipsDialog.dismiss avoids that by clearing its unbinder after the first call.
    PayTipsDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtMoney = null;
    target.mLLayoutPayTips = null;
    target.mLLayoutPaySuccess = null;

    // Removing the listeners drops their references to the dialog, and the stored views are
    // released along with them.
    viewPayQuestion.setOnClickListener(null);
    viewPayQuestion = null;
    viewPayDone.setOnClickListener(null);
    viewPayDone = null;
  }
}
