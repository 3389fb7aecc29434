/*
 * Wires the refund detail activity's view fields: it looks up each id under a root view, casts the
 * view to the field's type and assigns the field. unbind clears them all again. The one-argument
 * constructor uses the window's decor view as the root.
 */
package com.belvinia.dinggoubao.app.store.refund.details;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvinia.base.widget.ToolBar;
import com.belvinia.dinggoubao.R;

public class RefundOrderDetailsActivity_ViewBinding implements Unbinder {
  private RefundOrderDetailsActivity target;

  @UiThread
  public RefundOrderDetailsActivity_ViewBinding(RefundOrderDetailsActivity target) {
    // The decor view holds the whole content tree, so every id set by setContentView can be found
    // under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RefundOrderDetailsActivity_ViewBinding(RefundOrderDetailsActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted field description if the id is missing or the
    // view has a different type.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.title_parent, "field 'mToolbar'", ToolBar.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", RecyclerView.class);
    target.mTvMainNo = Utils.findRequiredViewAsType(source, R.id.item_main_no, "field 'mTvMainNo'", TextView.class);
    target.mTvGoodsTotal = Utils.findRequiredViewAsType(source, R.id.goods_total, "field 'mTvGoodsTotal'", TextView.class);
    target.mTvCreateTime = Utils.findRequiredViewAsType(source, R.id.create_time, "field 'mTvCreateTime'", TextView.class);
    target.mTvOrderNo = Utils.findRequiredViewAsType(source, R.id.tv_order_no, "field 'mTvOrderNo'", TextView.class);
    target.mTvBillRemark = Utils.findRequiredViewAsType(source, R.id.bill_remark, "field 'mTvBillRemark'", TextView.class);
    target.mTvOrderStatus = Utils.findRequiredViewAsType(source, R.id.order_status, "field 'mTvOrderStatus'", TextView.class);
    // The bottom bar is only shown or hidden, so a plain View is enough.
    target.mBottomParent = Utils.findRequiredView(source, R.id.bottom_parent, "field 'mBottomParent'");
    target.mBtnAudit = Utils.findRequiredViewAsType(source, R.id.btn_commit, "field 'mBtnAudit'", TextView.class);
    target.mBtnDelete = Utils.findRequiredViewAsType(source, R.id.btn_delete, "field 'mBtnDelete'", TextView.class);
    target.mBtnEdit = Utils.findRequiredViewAsType(source, R.id.btn_edit, "field 'mBtnEdit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RefundOrderDetailsActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields are cleared, so the binding no longer
    // holds the activity.
    this.target = null;

    target.mToolbar = null;
    target.mListView = null;
    target.mTvMainNo = null;
    target.mTvGoodsTotal = null;
    target.mTvCreateTime = null;
    target.mTvOrderNo = null;
    target.mTvBillRemark = null;
    target.mTvOrderStatus = null;
    target.mBottomParent = null;
    target.mBtnAudit = null;
    target.mBtnDelete = null;
    target.mBtnEdit = null;
  }
}
