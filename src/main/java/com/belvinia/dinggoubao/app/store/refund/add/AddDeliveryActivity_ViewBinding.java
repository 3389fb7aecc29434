/*
 * Looks up the four views of AddDeliveryActivity by id under the root given to the constructor and
 * writes them into its fields. unbind clears those fields and may run only once per binding.
 */
package com.belvinia.dinggoubao.app.store.refund.add;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvinia.base.widget.ToolBar;
import com.belvinia.dinggoubao.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class AddDeliveryActivity_ViewBinding implements Unbinder
{
    private AddDeliveryActivity target;

    @UiThread
    public AddDeliveryActivity_ViewBinding(AddDeliveryActivity target)
    {
        // The one-argument form searches the whole window through its decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddDeliveryActivity_ViewBinding(AddDeliveryActivity target, View source)
    {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.title_parent, "field 'mToolbar'", ToolBar.class);
        target.mTvDate = Utils.findRequiredViewAsType(source, R.id.txt_date, "field 'mTvDate'",TextView.class);
        // RefreshLayout is an interface, so the smartLayout view must implement it; otherwise the
        // lookup fails with an exception naming the field.
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartLayout, "field 'mRefreshLayout'", RefreshLayout.class);
        target.mListView = Utils.findRequiredViewAsType(source, R.id.refresh_list_view,"field 'mListView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind()
    {
        AddDeliveryActivity target = this.target;
        // target is nulled before the fields are cleared, so a repeated unbind is rejected with an
        // exception.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
        }

        target.mToolbar = null;
        target.mTvDate = null;
        target.mRefreshLayout = null;
        target.mListView = null;
    }
}
