/*
 * Binds the fragment's six text fields and its month list to views found by id inside the
 * fragment's inflated root, and nulls them in unbind. The fragment creates it through
 * ButterKnife.bind(this, rootView) in initViews, and the Unbinder returned there is the one
 * onDestroyView calls.
 */
package com.belvinia.dinggoubao.app.store.report;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvinia.dinggoubao.R;

public class AnalysisDetailFragment_ViewBinding implements Unbinder {
  private AnalysisDetailFragment target;

  @UiThread
  public AnalysisDetailFragment_ViewBinding(AnalysisDetailFragment target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the quoted field when its id is missing from the
    // inflated layout or holds a view of a different type, so the layout must provide all seven
    // ids.
    target.mTvTitleOrder = Utils.findRequiredViewAsType(source, R.id.title_order, "field 'mTvTitleOrder'", TextView.class);
    target.mTvYearOrderNum = Utils.findRequiredViewAsType(source, R.id.year_order_num, "field 'mTvYearOrderNum'", TextView.class);
    target.mTvYearOrderAmount = Utils.findRequiredViewAsType(source, R.id.year_order_amount, "field 'mTvYearOrderAmount'", TextView.class);
    target.mTvTitleRefund = Utils.findRequiredViewAsType(source, R.id.title_refund, "field 'mTvTitleRefund'", TextView.class);
    target.mTvYearRefundNum = Utils.findRequiredViewAsType(source, R.id.year_refund_num, "field 'mTvYearRefundNum'", TextView.class);
    target.mTvYearRefundAmount = Utils.findRequiredViewAsType(source, R.id.year_refund_amount, "field 'mTvYearRefundAmount'", TextView.class);
    target.mRvMonthList = Utils.findRequiredViewAsType(source, R.id.refresh_list_view, "field 'mRvMonthList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnalysisDetailFragment target = this.target;
    // A second unbind throws because the first call cleared target, so onDestroyView must run only
    // once per initViews.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments every bound view field is null; bindData avoids touching them by
    // checking rootView, which onDestroyView clears right after unbind.
    target.mTvTitleOrder = null;
    target.mTvYearOrderNum = null;
    target.mTvYearOrderAmount = null;
    target.mTvTitleRefund = null;
    target.mTvYearRefundNum = null;
    target.mTvYearRefundAmount = null;
    target.mRvMonthList = null;
  }
}
