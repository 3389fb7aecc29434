/*
 * Connects the order screen's fields to its layout. The constructor looks up each view by ID,
 * assigns it to the matching field of the activity, and attaches a debouncing click listener that
 * forwards to onViewClicked on the four clickable views. unbind reverses this once: it clears
 * every field, detaches those listeners and drops its own references.
 */
package com.belvinia.dinggoubao.app.store.order.add;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.Group;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvinia.base.widget.ClearEditText;
import com.belvinia.base.widget.ToolBar;
import com.belvinia.dinggoubao.R;

public class AddOrderActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind call is detected.
   */
  private AddOrderActivity target;

  /**
   * These four views are kept only so unbind can detach their click listeners.
   */
  private View viewExecuteDate;
  private View viewSubmit;
  private View viewExpend;
  private View viewGift;

  @UiThread
  public AddOrderActivity_ViewBinding(AddOrderActivity target) {
    // Searches the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddOrderActivity_ViewBinding(final AddOrderActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the ID is missing from the layout or the view has another
    // type, naming the field in its message.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_add_order, "field 'mToolbar'", ToolBar.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler_add_order, "field 'mRecycler'", RecyclerView.class);
    target.mTxtOrderGoodsNum = Utils.findRequiredViewAsType(source, R.id.txt_order_goods_num, "field 'mTxtOrderGoodsNum'", TextView.class);
    target.mTxtAmount = Utils.findRequiredViewAsType(source, R.id.txt_order_amount, "field 'mTxtAmount'", TextView.class);
    View view;
    // The date text is both a bound field and a click source, so it is looked up once and then
    // cast.
    view = Utils.findRequiredView(source, R.id.txt_execute_date, "field 'mTxtExecuteDate' and method 'onViewClicked'");
    target.mTxtExecuteDate = Utils.castView(view, R.id.txt_execute_date, "field 'mTxtExecuteDate'", TextView.class);
    viewExecuteDate = view;
    // The debouncing base drops repeat clicks that arrive before its posted re-enable runs, which
    // guards against double taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mEdtOrderRemark = Utils.findRequiredViewAsType(source, R.id.edt_order_remark, "field 'mEdtOrderRemark'", ClearEditText.class);
    target.mImgArrow = Utils.findRequiredViewAsType(source, R.id.img_order_detail_arrow, "field 'mImgArrow'", ImageView.class);
    target.mTxtDiscountAmount = Utils.findRequiredViewAsType(source, R.id.txt_discountAmount, "field 'mTxtDiscountAmount'", TextView.class);
    target.mTxtDiscountDetail = Utils.findRequiredViewAsType(source, R.id.txt_discount_detail, "field 'mTxtDiscountDetail'", TextView.class);
    target.mGroupOrderPromo = Utils.findRequiredViewAsType(source, R.id.group_order_promo, "field 'mGroupOrderPromo'", Group.class);
    target.mTxtGift = Utils.findRequiredViewAsType(source, R.id.txt_gift, "field 'mTxtGift'", TextView.class);
    target.mTxtOrderPromoDetail = Utils.findRequiredViewAsType(source, R.id.txt_order_promo_detail, "field 'mTxtOrderPromoDetail'", TextView.class);
    target.mTxtOrderPromo = Utils.findRequiredViewAsType(source, R.id.txt_order_promo, "field 'mTxtOrderPromo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.txt_add_order_submit, "method 'onViewClicked'");
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llayout_order_detail_expend, "method 'onViewClicked'");
    viewExpend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_gift, "method 'onViewClicked'");
    viewGift = view;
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
    AddOrderActivity target = this.target;
    // A second call fails fast instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mRecycler = null;
    target.mTxtOrderGoodsNum = null;
    target.mTxtAmount = null;
    target.mTxtExecuteDate = null;
    target.mEdtOrderRemark = null;
    target.mImgArrow = null;
    target.mTxtDiscountAmount = null;
    target.mTxtDiscountDetail = null;
    target.mGroupOrderPromo = null;
    target.mTxtGift = null;
    target.mTxtOrderPromoDetail = null;
    target.mTxtOrderPromo = null;

    // Removing the listeners means the views no longer hold the activity through them.
    viewExecuteDate.setOnClickListener(null);
    viewExecuteDate = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
    viewExpend.setOnClickListener(null);
    viewExpend = null;
    viewGift.setOnClickListener(null);
    viewGift = null;
  }
}
