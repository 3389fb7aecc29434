/*
 * ButterKnife binding for MoreCheckWindow. The constructor finds each of three views by id, stores
 * it in the target's field, and attaches a click listener that calls onViewClicked. The views are
 * also kept here so unbind can detach those listeners and clear the fields, after which the
 * binding can't be used again.
 */
package com.belvinia.dinggoubao.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvinia.dinggoubao.R;

public class MoreCheckWindow_ViewBinding implements Unbinder {
  private MoreCheckWindow target;

  /**
   * Kept only for unbind, which removes their click listeners.
   */
  private View houseView;
  private View financeView;
  private View boardView;

  @UiThread
  public MoreCheckWindow_ViewBinding(final MoreCheckWindow target, View source) {
    this.target = target;

    // findRequiredView throws if the id is missing from source; the message text names the field
    // and method for that error.
    View houseResult = Utils.findRequiredView(source, R.id.txt_house, "field 'mTxtHouse' and method 'onViewClicked'");
    // castView fails if the view is not a TextView.
    target.mTxtHouse = Utils.castView(houseResult, R.id.txt_house, "field 'mTxtHouse'", TextView.class);
    houseView = houseResult;
    // DebouncingOnClickListener drops extra clicks that arrive before its posted re-enable runs,
    // so a double tap reaches onViewClicked once.
    houseResult.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    View financeResult = Utils.findRequiredView(source, R.id.txt_finance, "field 'mTxtFinance' and method 'onViewClicked'");
    target.mTxtFinance = Utils.castView(financeResult, R.id.txt_finance, "field 'mTxtFinance'", TextView.class);
    financeView = financeResult;
    financeResult.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    View boardResult = Utils.findRequiredView(source, R.id.txt_board, "field 'mTxtBoard' and method 'onViewClicked'");
    target.mTxtBoard = Utils.castView(boardResult, R.id.txt_board, "field 'mTxtBoard'", TextView.class);
    boardView = boardResult;
    boardResult.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MoreCheckWindow target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a second unbind hits the check above and throws.
    this.target = null;

    target.mTxtHouse = null;
    target.mTxtFinance = null;
    target.mTxtBoard = null;

    houseView.setOnClickListener(null);
    houseView = null;
    financeView.setOnClickListener(null);
    financeView = null;
    boardView.setOnClickListener(null);
    boardView = null;
  }
}
