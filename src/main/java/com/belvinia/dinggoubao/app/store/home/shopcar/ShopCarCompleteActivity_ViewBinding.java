/*
 * Wires a ShopCarCompleteActivity to its layout. The constructor looks up the toolbar and the
 * order-number text by id and stores them in the activity's fields. It also hooks both the go-home
 * and go-audit views to the activity's onViewClicked, which tells them apart by the clicked view.
 * unbind undoes all of this and may run only once.
 */
package com.belvinia.dinggoubao.app.store.home.shopcar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvinia.base.widget.ToolBar;
import com.belvinia.dinggoubao.R;

public class ShopCarCompleteActivity_ViewBinding implements Unbinder {
    private ShopCarCompleteActivity target;

    /**
     * Kept so unbind can detach the click listeners from these two views.
     */
    private View viewGoHome;
    private View viewGoAudit;

    @UiThread
    public ShopCarCompleteActivity_ViewBinding(ShopCarCompleteActivity target) {
        // Searches from the window's decor view, so ids anywhere in the activity's content are
        // found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ShopCarCompleteActivity_ViewBinding(final ShopCarCompleteActivity target, View source) {
        this.target = target;

        View view;
        target.mShopCarCompleteToolbar = Utils.findRequiredViewAsType(source, R.id.shop_car_complete_toolbar, "field 'mShopCarCompleteToolbar'", ToolBar.class);
        target.mTxtShopCarCompleteNo = Utils.findRequiredViewAsType(source, R.id.txt_shop_car_complete_no, "field 'mTxtShopCarCompleteNo'", TextView.class);
        view = Utils.findRequiredView(source, R.id.txt_shop_car_gohome, "method 'onViewClicked'");
        viewGoHome = view;
        // The debouncing listener drops further clicks until the current one has been dispatched,
        // so a quick double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.txt_shop_car_goaudit, "method 'onViewClicked'");
        viewGoAudit = view;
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
        ShopCarCompleteActivity target = this.target;
        // Clearing target first makes a second unbind call fail here instead of nulling the fields
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mShopCarCompleteToolbar = null;
        target.mTxtShopCarCompleteNo = null;

        viewGoHome.setOnClickListener(null);
        viewGoHome = null;
        viewGoAudit.setOnClickListener(null);
        viewGoAudit = null;
    }
}
