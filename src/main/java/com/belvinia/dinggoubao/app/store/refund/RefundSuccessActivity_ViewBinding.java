/*
 * Looks up the four views of RefundSuccessActivity by id under the given root and writes them into
 * its fields. unbind nulls the same fields so the activity no longer holds them.
 */
package com.belvinia.dinggoubao.app.store.refund;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvinia.base.widget.ToolBar;
import com.belvinia.dinggoubao.R;

public class RefundSuccessActivity_ViewBinding implements Unbinder
{
    private RefundSuccessActivity target;

    @UiThread
    public RefundSuccessActivity_ViewBinding(RefundSuccessActivity target)
    {
        // With no root given, the search runs over the activity window's decor view, which covers
        // its whole content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RefundSuccessActivity_ViewBinding(RefundSuccessActivity target, View source)
    {
        this.target = target;

        // Each lookup fails with an exception naming the field if the id is absent or its view has
        // another type.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.title_parent, "field 'mToolbar'", ToolBar.class);
        target.mTvBillNo = Utils.findRequiredViewAsType(source, R.id.bill_no, "field 'mTvBillNo'",TextView.class);
        target.mTvCancel = Utils.findRequiredViewAsType(source, R.id.txt_cancel,"field 'mTvCancel'", TextView.class);
        target.mTvCommit = Utils.findRequiredViewAsType(source, R.id.txt_commit,"field 'mTvCommit'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind()
    {
        RefundSuccessActivity target = this.target;
        // A second unbind throws, because target is cleared on the first.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
        }

        target.mToolbar = null;
        target.mTvBillNo = null;
        target.mTvCancel = null;
        target.mTvCommit = null;
    }
}
