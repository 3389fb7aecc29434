/*
 * Connects DataAnalysisActivity's toolbar, eight month-summary text fields and three chart panels
 * to views found by id, and releases them in unbind. The one-argument constructor looks the views
 * up under the activity window's decor view, which is why onCreate calls ButterKnife.bind(this)
 * only after setContentView. Once unbind has run, the activity's view fields are null.
 */
package com.belvinia.dinggoubao.app.store.report;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvinia.base.widget.ToolBar;
import com.belvinia.dinggoubao.R;
import com.belvinia.dinggoubao.app.store.report.view.BaBarView;
import com.belvinia.dinggoubao.app.store.report.view.BaOdrPayView;
import com.belvinia.dinggoubao.app.store.report.view.BaOdrSourceView;

public class DataAnalysisActivity_ViewBinding implements Unbinder {
  private DataAnalysisActivity target;

  @UiThread
  public DataAnalysisActivity_ViewBinding(DataAnalysisActivity target) {
    // The decor view holds the layout set by setContentView, so every id below is searched across
    // the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DataAnalysisActivity_ViewBinding(DataAnalysisActivity target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the quoted field when the id is absent or the view
    // found has a different type, so a missing or renamed id in the layout stops the binding here.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.title_parent, "field 'mToolbar'", ToolBar.class);
    // The eight text fields split into this month and last month, each with an order count, order
    // amount, refund count and refund amount; showMonthSummary fills all eight.
    target.mTvMonthOrderNum = Utils.findRequiredViewAsType(source, R.id.this_month_order_num, "field 'mTvMonthOrderNum'", TextView.class);
    target.mTvMonthOrderAmount = Utils.findRequiredViewAsType(source, R.id.this_month_order_amount, "field 'mTvMonthOrderAmount'", TextView.class);
    target.mTvMonthRefundNum = Utils.findRequiredViewAsType(source, R.id.this_month_refund_num, "field 'mTvMonthRefundNum'", TextView.class);
    target.mTvMonthRefundAmount = Utils.findRequiredViewAsType(source, R.id.this_month_refund_amount, "field 'mTvMonthRefundAmount'", TextView.class);
    target.mTvLastMonthOrderNum = Utils.findRequiredViewAsType(source, R.id.last_month_order_num, "field 'mTvLastMonthOrderNum'", TextView.class);
    target.mTvLastMonthOrderAmount = Utils.findRequiredViewAsType(source, R.id.last_month_order_amount, "field 'mTvLastMonthOrderAmount'", TextView.class);
    target.mTvLastMonthRefundNum = Utils.findRequiredViewAsType(source, R.id.last_month_refund_num, "field 'mTvLastMonthRefundNum'", TextView.class);
    target.mTvLastMonthRefundAmount = Utils.findRequiredViewAsType(source, R.id.last_month_refund_amount, "field 'mTvLastMonthRefundAmount'", TextView.class);
    // These three ids must hold the custom panel classes named here, because the found view is
    // checked against the given class before it is assigned.
    target.mBaBarView = Utils.findRequiredViewAsType(source, R.id.ba_bar_view, "field 'mBaBarView'", BaBarView.class);
    target.mBaOdrPayView = Utils.findRequiredViewAsType(source, R.id.ba_odrPay_view, "field 'mBaOdrPayView'", BaOdrPayView.class);
    target.mBaOdrSourceView = Utils.findRequiredViewAsType(source, R.id.ba_odrSource_view, "field 'mBaOdrSourceView'", BaOdrSourceView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DataAnalysisActivity target = this.target;
    // A second unbind throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field releases the view references, so the activity must not use them after
    // unbind, for example from a presenter result that arrives late.
    target.mToolbar = null;
    target.mTvMonthOrderNum = null;
    target.mTvMonthOrderAmount = null;
    target.mTvMonthRefundNum = null;
    target.mTvMonthRefundAmount = null;
    target.mTvLastMonthOrderNum = null;
    target.mTvLastMonthOrderAmount = null;
    target.mTvLastMonthRefundNum = null;
    target.mTvLastMonthRefundAmount = null;
    target.mBaBarView = null;
    target.mBaOdrPayView = null;
    target.mBaOdrSourceView = null;
  }
}
