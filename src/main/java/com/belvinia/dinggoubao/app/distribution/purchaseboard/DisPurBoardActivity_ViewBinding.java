/*
 * Binds DisPurBoardActivity's view fields to its layout by id with ButterKnife helpers, and routes
 * clicks on seven of those views to onViewClicked. The constructor looks up every view and fails
 * if one is missing or has the wrong type. The clickable views are also kept here so unbind can
 * detach their listeners. unbind nulls every bound field on the activity and may run only once.
 */
package com.belvinia.dinggoubao.app.distribution.purchaseboard;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvinia.base.widget.ToolBar;
import com.belvinia.dinggoubao.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.codetail.widget.RevealFrameLayout;

public class DisPurBoardActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind finds null and throws.
   */
  private DisPurBoardActivity target;

  /**
   * The seven clickable views are held only so unbind can remove their listeners after the
   * activity's fields are cleared.
   */
  private View bgView;

  private View txtSubmitView;

  private View txtOutView;

  private View txtFinanceView;

  private View txtMoreView;

  private View txtHouseView;

  private View txtBoardView;

  @UiThread
  public DisPurBoardActivity_ViewBinding(DisPurBoardActivity target) {
    // Searches from the window's decor view, so every id must be found somewhere in the activity's
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DisPurBoardActivity_ViewBinding(final DisPurBoardActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not of the given class; the
    // quoted text names the field in that error.
    target.mRecV = Utils.findRequiredViewAsType(source, R.id.rec_v, "field 'mRecV'", RecyclerView.class);
    target.mSrLayout = Utils.findRequiredViewAsType(source, R.id.sr_layout, "field 'mSrLayout'", SmartRefreshLayout.class);
    target.mCboxAll = Utils.findRequiredViewAsType(source, R.id.cbox_all, "field 'mCboxAll'", CheckBox.class);
    // Each clickable view is found as a plain View first, kept as the listener holder, then cast
    // for the typed field.
    view = Utils.findRequiredView(source, R.id.txt_out, "field 'mTxtOut' and method 'onViewClicked'");
    target.mTxtOut = Utils.castView(view, R.id.txt_out, "field 'mTxtOut'", TextView.class);
    txtOutView = view;
    // ButterKnife's debouncing listener drops a click that arrives before the previous one has
    // been handled on the main thread; every one of the seven listeners only forwards the view to
    // onViewClicked, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_submit, "field 'mTxtSubmit' and method 'onViewClicked'");
    target.mTxtSubmit = Utils.castView(view, R.id.txt_submit, "field 'mTxtSubmit'", TextView.class);
    txtSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", ToolBar.class);
    view = Utils.findRequiredView(source, R.id.txt_more, "field 'mTxtMore' and method 'onViewClicked'");
    target.mTxtMore = Utils.castView(view, R.id.txt_more, "field 'mTxtMore'", TextView.class);
    txtMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mRLayoutAction = Utils.findRequiredViewAsType(source, R.id.rlayout_action, "field 'mRLayoutAction'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.bg_v, "field 'mBGV' and method 'onViewClicked'");
    // mBGV is declared as View, so this cast checks only against View.
    target.mBGV = Utils.castView(view, R.id.bg_v, "field 'mBGV'", View.class);
    bgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_house, "field 'mTxtHouse' and method 'onViewClicked'");
    target.mTxtHouse = Utils.castView(view, R.id.txt_house, "field 'mTxtHouse'", TextView.class);
    txtHouseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_finance, "field 'mTxtFinance' and method 'onViewClicked'");
    target.mTxtFinance = Utils.castView(view, R.id.txt_finance, "field 'mTxtFinance'", TextView.class);
    txtFinanceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_board, "field 'mTxtBoard' and method 'onViewClicked'");
    target.mTxtBoard = Utils.castView(view, R.id.txt_board, "field 'mTxtBoard'", TextView.class);
    txtBoardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mRFLayout = Utils.findRequiredViewAsType(source, R.id.rf_layout, "field 'mRFLayout'", RevealFrameLayout.class);
    target.mCardMore = Utils.findRequiredViewAsType(source, R.id.card_more, "field 'mCardMore'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DisPurBoardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before anything else, so any later call is rejected by the check above.
    this.target = null;

    // After this the activity's view fields are null, and code that still touches them, such as
    // the reveal or updateButtons, would throw.
    target.mRecV = null;
    target.mSrLayout = null;
    target.mCboxAll = null;
    target.mTxtOut = null;
    target.mTxtSubmit = null;
    target.mToolbar = null;
    target.mTxtMore = null;
    target.mRLayoutAction = null;
    target.mBGV = null;
    target.mTxtHouse = null;
    target.mTxtFinance = null;
    target.mTxtBoard = null;
    target.mRFLayout = null;
    target.mCardMore = null;

    // Removing the listeners stops these views from holding the anonymous classes that reference
    // the activity.
    txtOutView.setOnClickListener(null);
    txtOutView = null;
    txtSubmitView.setOnClickListener(null);
    txtSubmitView = null;
    txtMoreView.setOnClickListener(null);
    txtMoreView = null;
    bgView.setOnClickListener(null);
    bgView = null;
    txtHouseView.setOnClickListener(null);
    txtHouseView = null;
    txtFinanceView.setOnClickListener(null);
    txtFinanceView = null;
    txtBoardView.setOnClickListener(null);
    txtBoardView = null;
  }
}
