/*
 * Connects SearchGoodsActivity's annotated fields and click handler to the views of its layout,
 * and later releases them. The constructor finds each required view under the source view, stores
 * it in the activity's field and gives the clear-history view a click listener that calls
 * onViewClicked. unbind reverses this once; a second call throws.
 */
package com.belvinia.dinggoubao.app.store.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvinia.base.widget.ToolBar;
import com.belvinia.dinggoubao.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class SearchGoodsActivity_ViewBinding implements Unbinder {
  private SearchGoodsActivity target;

  /**
   * Kept so that unbind can remove the click listener it set.
   */
  private View viewClearHistory;

  @UiThread
  public SearchGoodsActivity_ViewBinding(SearchGoodsActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchGoodsActivity_ViewBinding(final SearchGoodsActivity target, View source) {
    this.target = target;

    View view;
    // The description string appears in the exception thrown when the id is missing or has the
    // wrong type.
    target.mSearchGoodsToolbar = Utils.findRequiredViewAsType(source, R.id.search_goods_toolbar, "field 'mSearchGoodsToolbar'", ToolBar.class);
    // One lookup serves both the field and the click binding, so the view is found once and cast
    // afterwards.
    view = Utils.findRequiredView(source, R.id.txt_clearHistory, "field 'txtClearHistory' and method 'onViewClicked'");
    target.txtClearHistory = Utils.castView(view, R.id.txt_clearHistory, "field 'txtClearHistory'", TextView.class);
    viewClearHistory = view;
    // The debouncing listener drops rapid repeat clicks before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.mSearchGoodsHistoryFlow = Utils.findRequiredViewAsType(source, R.id.search_goods_history_flow, "field 'mSearchGoodsHistoryFlow'", TagFlowLayout.class);
    target.mSearchGoodsRecycler = Utils.findRequiredViewAsType(source, R.id.search_goods_recycler, "field 'mSearchGoodsRecycler'", RecyclerView.class);
    target.mTxtSearchGoodsHistoryTip = Utils.findRequiredViewAsType(source, R.id.txt_search_goods_history_tip, "field 'mTxtSearchGoodsHistoryTip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchGoodsActivity target = this.target;
    // A cleared target marks the bindings as already released, so a repeat call fails at once
    // rather than touching null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchGoodsToolbar = null;
    target.txtClearHistory = null;
    target.mSearchGoodsHistoryFlow = null;
    target.mSearchGoodsRecycler = null;
    target.mTxtSearchGoodsHistoryTip = null;

    // Removing the listener drops its reference to the activity through the anonymous class.
    viewClearHistory.setOnClickListener(null);
    viewClearHistory = null;
  }
}
