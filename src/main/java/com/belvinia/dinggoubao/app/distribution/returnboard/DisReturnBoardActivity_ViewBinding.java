/*
 * Looks up the return-board activity's views in a layout root, stores them in the activity's
 * fields, and routes clicks on eight of them to the activity's single onViewClicked handler, which
 * must tell them apart by the View it receives. The constructor must run after the activity's
 * content view is set, because every lookup is required. unbind reverses the work: it clears the
 * activity's fields and detaches each click listener, and it may be called only once.
 */
package com.belvinia.dinggoubao.app.distribution.returnboard;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvinia.base.widget.ToolBar;
import com.belvinia.dinggoubao.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import io.codetail.widget.RevealFrameLayout;

public class DisReturnBoardActivity_ViewBinding implements Unbinder {
  private DisReturnBoardActivity target;

  /**
   * Each of these fields keeps a clickable view only so that unbind can remove its listener later;
   * nothing else in this class reads them.
   */
  private View cboxAllView;

  private View txtSubmitView;

  private View txtMoreView;

  private View bgView;

  private View txtReceiveView;

  private View txtFinanceView;

  private View txtBoardView;

  private View txtRejectView;

  @UiThread
  public DisReturnBoardActivity_ViewBinding(DisReturnBoardActivity target) {
    // Uses the window's decor view as the search root, so ids anywhere in the activity's layout
    // are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DisReturnBoardActivity_ViewBinding(final DisReturnBoardActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw when the id is missing from source or the view has the wrong type,
    // and the quoted text names the field in that error.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", ToolBar.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartLayout, "field 'mRefreshLayout'", RefreshLayout.class);
    target.mRvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRvList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.cbox_all, "field 'mCboxAll' and method 'onViewClicked'");
    target.mCboxAll = Utils.castView(view, R.id.cbox_all, "field 'mCboxAll'", CheckBox.class);
    cboxAllView = view;
    // The debouncing listener drops a click that follows another too quickly, so a quick double
    // tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_submit, "field 'mTxtSubmit' and method 'onViewClicked'");
    target.mTxtSubmit = Utils.castView(view, R.id.txt_submit, "field 'mTxtSubmit'", TextView.class);
    txtSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_more, "field 'mTxtMore' and method 'onViewClicked'");
    target.mTxtMore = Utils.castView(view, R.id.txt_more, "field 'mTxtMore'", TextView.class);
    txtMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bg_v, "field 'mBGV' and method 'onViewClicked'");
    // The background view is stored as a plain View, so no cast step is needed here.
    target.mBGV = view;
    bgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_receive, "field 'mTxtReceive' and method 'onViewClicked'");
    target.mTxtReceive = Utils.castView(view, R.id.txt_receive, "field 'mTxtReceive'", TextView.class);
    txtReceiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_finance, "field 'mTxtFinance' and method 'onViewClicked'");
    target.mTxtFinance = Utils.castView(view, R.id.txt_finance, "field 'mTxtFinance'", TextView.class);
    txtFinanceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_board, "field 'mTxtBoard' and method 'onViewClicked'");
    target.mTxtBoard = Utils.castView(view, R.id.txt_board, "field 'mTxtBoard'", TextView.class);
    txtBoardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mCardMore = Utils.findRequiredViewAsType(source, R.id.card_more, "field 'mCardMore'", CardView.class);
    target.mRFLayout = Utils.findRequiredViewAsType(source, R.id.rf_layout, "field 'mRFLayout'", RevealFrameLayout.class);
    // This view gets a click listener but no field on the activity, so unbind has no target field
    // to clear for it.
    view = Utils.findRequiredView(source, R.id.txt_reject, "method 'onViewClicked'");
    txtRejectView = view;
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
    DisReturnBoardActivity target = this.target;
    // A second call fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mRefreshLayout = null;
    target.mRvList = null;
    target.mCboxAll = null;
    target.mTxtSubmit = null;
    target.mTxtMore = null;
    target.mBGV = null;
    target.mTxtReceive = null;
    target.mTxtFinance = null;
    target.mTxtBoard = null;
    target.mCardMore = null;
    target.mRFLayout = null;

    // Removing the listeners drops the views' references to the anonymous listeners, and each of
    // those listeners holds the activity.
    cboxAllView.setOnClickListener(null);
    cboxAllView = null;
    txtSubmitView.setOnClickListener(null);
    txtSubmitView = null;
    txtMoreView.setOnClickListener(null);
    txtMoreView = null;
    bgView.setOnClickListener(null);
    bgView = null;
    txtReceiveView.setOnClickListener(null);
    txtReceiveView = null;
    txtFinanceView.setOnClickListener(null);
    txtFinanceView = null;
    txtBoardView.setOnClickListener(null);
    txtBoardView = null;
    txtRejectView.setOnClickListener(null);
    txtRejectView = null;
  }
}
