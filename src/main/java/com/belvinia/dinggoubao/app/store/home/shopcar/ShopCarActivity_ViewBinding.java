/*
 * Connects ShopCarActivity's view fields to the views in its layout by id and routes taps on the
 * submit text to onViewClicked. The constructor fills every field and fails if a required view is
 * missing or has the wrong type. unbind reverses this by nulling the fields and the click
 * listener, and it can succeed only once.
 */
package com.belvinia.dinggoubao.app.store.home.shopcar;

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

public class ShopCarActivity_ViewBinding implements Unbinder {
    private ShopCarActivity target;

    private View submitView;

    @UiThread
    public ShopCarActivity_ViewBinding(ShopCarActivity target) {
        // Searches the whole window decor view, so the content view must be set before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ShopCarActivity_ViewBinding(final ShopCarActivity target, View source) {
        this.target = target;

        View view;
        target.mShopCarToolbar = Utils.findRequiredViewAsType(source, R.id.shop_car_toolbar, "field 'mShopCarToolbar'", ToolBar.class);
        target.mShopCarRecycler = Utils.findRequiredViewAsType(source, R.id.shop_car_recycler, "field 'mShopCarRecycler'", RecyclerView.class);
        target.mTxtAmount = Utils.findRequiredViewAsType(source, R.id.txt_amount, "field 'mTxtAmount'", TextView.class);
        target.mTxtDiscountAmount = Utils.findRequiredViewAsType(source, R.id.txt_discountAmount, "field 'mTxtDiscountAmount'", TextView.class);
        view = Utils.findRequiredView(source, R.id.txt_shop_car_submit, "field 'txtShopCarSubmit' and method 'onViewClicked'");
        target.txtShopCarSubmit = Utils.castView(view, R.id.txt_shop_car_submit, "field 'txtShopCarSubmit'", TextView.class);
        submitView = view;
        // The debouncing listener collapses rapid repeat taps, so a double tap does not run
        // onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ShopCarActivity target = this.target;
        // target is cleared on the first call, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mShopCarToolbar = null;
        target.mShopCarRecycler = null;
        target.mTxtAmount = null;
        target.mTxtDiscountAmount = null;
        target.txtShopCarSubmit = null;

        submitView.setOnClickListener(null);
        submitView = null;
    }
}
