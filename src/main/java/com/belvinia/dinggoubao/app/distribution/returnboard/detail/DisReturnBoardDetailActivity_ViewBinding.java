/*
 * Wires the detail screen's layout to its fields and clicks. Each view is looked up by ID in the
 * source view and stored into the matching activity field. The four action buttons get a debounced
 * listener that forwards to onViewClicked. The activity-only constructor uses the window's decor
 * view as the source, so it must run after setContentView. unbind reverses all of this once,
 * clearing the fields and the listeners.
 */
package com.belvinia.dinggoubao.app.distribution.returnboard.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvinia.base.widget.ToolBar;
import com.belvinia.dinggoubao.R;

public class DisReturnBoardDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held so unbind can clear the fields; setting it to null on unbind marks the binding as spent.
   */
  private DisReturnBoardDetailActivity target;

  /**
   * The four clickable views are kept separately so unbind can detach their listeners after the
   * activity fields are cleared.
   */
  private View viewTxtReject;

  private View viewTxtAudit;

  private View viewTxtFinance;

  private View viewTxtReceive;

  @UiThread
  public DisReturnBoardDetailActivity_ViewBinding(DisReturnBoardDetailActivity target) {
    // The decor view is the root above the content set by setContentView, so every ID looked up
    // below must already be inflated there.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DisReturnBoardDetailActivity_ViewBinding(final DisReturnBoardDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the ID is missing or the view has another type. The quoted
    // string names the field in that error.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", ToolBar.class);
    target.mTxtBillStatus = Utils.findRequiredViewAsType(source, R.id.txt_bill_status, "field 'mTxtBillStatus'", TextView.class);
    target.mTxtBillCreateBy = Utils.findRequiredViewAsType(source, R.id.txt_bill_createBy, "field 'mTxtBillCreateBy'", TextView.class);
    target.mTxtBillNo = Utils.findRequiredViewAsType(source, R.id.txt_bill_no, "field 'mTxtBillNo'", TextView.class);
    target.mTxtMainBillNo = Utils.findRequiredViewAsType(source, R.id.txt_main_bill_no, "field 'mTxtMainBillNo'", TextView.class);
    target.mTxtBillCreate = Utils.findRequiredViewAsType(source, R.id.txt_bill_create, "field 'mTxtBillCreate'", TextView.class);
    target.mTxtBillRemark = Utils.findRequiredViewAsType(source, R.id.txt_bill_remark, "field 'mTxtBillRemark'", TextView.class);
    target.mTxtInspectionNum = Utils.findRequiredViewAsType(source, R.id.txt_inspectionNum, "field 'mTxtInspectionNum'", TextView.class);
    target.mTxtInspectionAmout = Utils.findRequiredViewAsType(source, R.id.txt_inspectionAmout, "field 'mTxtInspectionAmout'", TextView.class);
    target.mTxtTransNum = Utils.findRequiredViewAsType(source, R.id.txt_transNum, "field 'mTxtTransNum'", TextView.class);
    target.mTxtTransAmout = Utils.findRequiredViewAsType(source, R.id.txt_transAmout, "field 'mTxtTransAmout'", TextView.class);
    target.mLlayoutContent = Utils.findRequiredViewAsType(source, R.id.llayout_content, "field 'mLlayoutContent'", LinearLayout.class);
    target.mImgGoodsArrow = Utils.findRequiredViewAsType(source, R.id.img_goods_arrow, "field 'mImgGoodsArrow'", ImageView.class);
    target.mTxtGoodsCount = Utils.findRequiredViewAsType(source, R.id.txt_goods_count, "field 'mTxtGoodsCount'", TextView.class);
    target.mRlayoutGoods = Utils.findRequiredViewAsType(source, R.id.rlayout_goods, "field 'mRlayoutGoods'", RelativeLayout.class);
    target.mRvList = Utils.findRequiredViewAsType(source, R.id.rec_v, "field 'mRvList'", RecyclerView.class);
    // Clickable views are found first and cast afterwards, so one lookup serves both the field and
    // the listener.
    view = Utils.findRequiredView(source, R.id.txt_reject, "field 'mTxtReject' and method 'onViewClicked'");
    target.mTxtReject = Utils.castView(view, R.id.txt_reject, "field 'mTxtReject'", TextView.class);
    viewTxtReject = view;
    // The debouncing listener ignores further clicks until the main thread runs its posted
    // re-enable. A quick double tap on an action button therefore reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_audit, "field 'mTxtAudit' and method 'onViewClicked'");
    target.mTxtAudit = Utils.castView(view, R.id.txt_audit, "field 'mTxtAudit'", TextView.class);
    viewTxtAudit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLlayoutBottom = Utils.findRequiredViewAsType(source, R.id.llayout_bottom, "field 'mLlayoutBottom'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.txt_finance, "field 'mTxtFinance' and method 'onViewClicked'");
    target.mTxtFinance = Utils.castView(view, R.id.txt_finance, "field 'mTxtFinance'", TextView.class);
    viewTxtFinance = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_receive, "field 'mTxtReceive' and method 'onViewClicked'");
    target.mTxtReceive = Utils.castView(view, R.id.txt_receive, "field 'mTxtReceive'", TextView.class);
    viewTxtReceive = view;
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
    // The target is cleared before the fields, so a second unbind finds null and throws instead of
    // touching released views.
    DisReturnBoardDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be collected; any code that touches them after unbind sees
    // null.
    target.mToolbar = null;
    target.mTxtBillStatus = null;
    target.mTxtBillCreateBy = null;
    target.mTxtBillNo = null;
    target.mTxtMainBillNo = null;
    target.mTxtBillCreate = null;
    target.mTxtBillRemark = null;
    target.mTxtInspectionNum = null;
    target.mTxtInspectionAmout = null;
    target.mTxtTransNum = null;
    target.mTxtTransAmout = null;
    target.mLlayoutContent = null;
    target.mImgGoodsArrow = null;
    target.mTxtGoodsCount = null;
    target.mRlayoutGoods = null;
    target.mRvList = null;
    target.mTxtReject = null;
    target.mTxtAudit = null;
    target.mLlayoutBottom = null;
    target.mTxtFinance = null;
    target.mTxtReceive = null;

    // The listeners capture the target, so they are removed along with the stored views.
    viewTxtReject.setOnClickListener(null);
    viewTxtReject = null;
    viewTxtAudit.setOnClickListener(null);
    viewTxtAudit = null;
    viewTxtFinance.setOnClickListener(null);
    viewTxtFinance = null;
    viewTxtReceive.setOnClickListener(null);
    viewTxtReceive = null;
  }
}
