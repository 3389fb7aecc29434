/*
 * Finds each bound view of HomeGoodsFragment in the inflated layout, casts it and assigns it to
 * the fragment's field, then attaches click handlers for the model toggle and the category button.
 * Missing or wrongly typed views fail at bind time, not later. unbind reverses this by nulling the
 * fields and detaching both listeners, and throws if it is called a second time.
 */
package com.belvinia.dinggoubao.app.store.home.goods;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvinia.base.widget.ToolBar;
import com.belvinia.dinggoubao.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HomeGoodsFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private HomeGoodsFragment target;

  /**
   * The clicked views are kept only so unbind can remove their listeners.
   */
  private View modelView;
  private View categoryView;

  @UiThread
  public HomeGoodsFragment_ViewBinding(final HomeGoodsFragment target, View source) {
    this.target = target;

    View view;
    target.mHomeGoodsToolbar = Utils.findRequiredViewAsType(source, R.id.home_goods_toolbar, "field 'mHomeGoodsToolbar'", ToolBar.class);
    target.mHomeGoodsRecycler = Utils.findRequiredViewAsType(source, R.id.home_goods_recycler, "field 'mHomeGoodsRecycler'", RecyclerView.class);
    target.mLLayoutHomeGoodsParent = Utils.findRequiredViewAsType(source, R.id.llayout_home_goods_parent, "field 'mLLayoutHomeGoodsParent'", LinearLayout.class);
    target.mTxtCategoryName = Utils.findRequiredViewAsType(source, R.id.txt_home_goods_category_name, "field 'mTxtCategoryName'", TextView.class);
    // The model view is both a field and a click target, so it is looked up once, then cast for
    // the field and reused for the listener.
    view = Utils.findRequiredView(source, R.id.txt_home_goods_model, "field 'mTxtModel' and method 'onClickModel'");
    target.mTxtModel = Utils.castView(view, R.id.txt_home_goods_model, "field 'mTxtModel'", TextView.class);
    modelView = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap toggles the layout once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickModel();
      }
    });
    target.mHomeGoodsRefresh = Utils.findRequiredViewAsType(source, R.id.home_goods_refresh, "field 'mHomeGoodsRefresh'", SmartRefreshLayout.class);
    // The category view has no field, only a click handler, so it is not cast.
    view = Utils.findRequiredView(source, R.id.txt_home_goods_category, "method 'onClickCategory'");
    categoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickCategory();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeGoodsFragment target = this.target;
    // A second unbind fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHomeGoodsToolbar = null;
    target.mHomeGoodsRecycler = null;
    target.mLLayoutHomeGoodsParent = null;
    target.mTxtCategoryName = null;
    target.mTxtModel = null;
    target.mHomeGoodsRefresh = null;

    modelView.setOnClickListener(null);
    modelView = null;
    categoryView.setOnClickListener(null);
    categoryView = null;
  }
}
