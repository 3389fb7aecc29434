/*
 * Fills the three @BindView fields of the balance activity by view id and clears them on unbind.
 */
package com.belvinia.dinggoubao.app.store.pay.balance;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvinia.base.widget.ToolBar;
import com.belvinia.dinggoubao.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class BalanceDetailActivity_ViewBinding implements Unbinder {
    private BalanceDetailActivity target;

    @UiThread
    public BalanceDetailActivity_ViewBinding(BalanceDetailActivity target) {
        // Uses the activity's window decor view as the root to search for the ids.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BalanceDetailActivity_ViewBinding(BalanceDetailActivity target, View source) {
        this.target = target;

        // The lookup throws if the id is missing or the view has another type, and the quoted
        // field name appears in that error.
        target.mRecyclerBalance = Utils.findRequiredViewAsType(source, R.id.recycler_balance, "field 'mRecyclerBalance'", RecyclerView.class);
        target.mSRLayout = Utils.findRequiredViewAsType(source, R.id.srlayout, "field 'mSRLayout'", SmartRefreshLayout.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_balance, "field 'mToolbar'", ToolBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BalanceDetailActivity target = this.target;
        // A second unbind throws, because the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerBalance = null;
        target.mSRLayout = null;
        target.mToolbar = null;
    }
}
