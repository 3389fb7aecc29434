/*
 * Looks up each of the activity's bound views by id, assigns it to the matching field, and clears
 * those fields again in unbind. findRequiredViewAsType throws an exception naming the field when a
 * view is missing or of the wrong type. A layout change without a matching field change therefore
 * fails at bind time.
 */
package com.belvinia.dinggoubao.app.store.refund.update;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvinia.base.widget.ToolBar;
import com.belvinia.dinggoubao.R;

public class UpdateRefundDetailActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind; the check in unbind uses this to reject a second call.
     */
    private UpdateRefundDetailActivity target;

    @UiThread
    public UpdateRefundDetailActivity_ViewBinding(UpdateRefundDetailActivity target) {
        // Uses the window's decor view as the search root, so ids anywhere in the activity's
        // content are found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UpdateRefundDetailActivity_ViewBinding(UpdateRefundDetailActivity target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.title_parent, "field 'mToolbar'", ToolBar.class);
        target.mTvGoodsTotal = Utils.findRequiredViewAsType(source, R.id.goods_total, "field 'mTvGoodsTotal'", TextView.class);
        target.mTvCreateTime = Utils.findRequiredViewAsType(source, R.id.create_time, "field 'mTvCreateTime'", TextView.class);
        target.mTvOrderNo = Utils.findRequiredViewAsType(source, R.id.tv_order_no, "field 'mTvOrderNo'", TextView.class);
        target.mTvBillRemark = Utils.findRequiredViewAsType(source, R.id.bill_remark, "field 'mTvBillRemark'", TextView.class);
        target.mTvOrderStatus = Utils.findRequiredViewAsType(source, R.id.order_status, "field 'mTvOrderStatus'", TextView.class);
        target.mTvMainNo = Utils.findRequiredViewAsType(source, R.id.item_main_no, "field 'mTvMainNo'", TextView.class);
        target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", RecyclerView.class);
        target.mTvSave = Utils.findRequiredViewAsType(source, R.id.txt_save, "field 'mTvSave'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        UpdateRefundDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the view fields, so a second unbind throws instead of running
        // again.
        this.target = null;

        target.mToolbar = null;
        target.mTvGoodsTotal = null;
        target.mTvCreateTime = null;
        target.mTvOrderNo = null;
        target.mTvBillRemark = null;
        target.mTvOrderStatus = null;
        target.mTvMainNo = null;
        target.mListView = null;
        target.mTvSave = null;
    }
}
