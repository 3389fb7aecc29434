/*
 * Binds UpdateOrderActivity's view fields to their layout views and clears them again. The
 * constructor looks up each view by ID under a root view, casts it to the field's type and assigns
 * it directly to the activity's package-visible field. unbind sets every one of those fields back
 * to null. A binding can be cleared only once, because unbind drops its activity reference and
 * refuses a second call.
 */
package com.belvinia.dinggoubao.app.store.order.update;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvinia.base.widget.ClearEditText;
import com.belvinia.base.widget.ToolBar;
import com.belvinia.dinggoubao.R;

public class UpdateOrderActivity_ViewBinding implements Unbinder {
    /**
     * Held only to clear the activity's fields in unbind. It is null after unbinding, which marks
     * this binding as spent.
     */
    private UpdateOrderActivity activity;

    @UiThread
    public UpdateOrderActivity_ViewBinding(UpdateOrderActivity updateOrderActivity) {
        this(updateOrderActivity, updateOrderActivity.getWindow().getDecorView());
    }

    @UiThread
    public UpdateOrderActivity_ViewBinding(UpdateOrderActivity updateOrderActivity, View view) {
        this.activity = updateOrderActivity;
        // Each lookup fails with an error naming the field when the view is missing or of another
        // type, so layout IDs and field types must stay in step.
        updateOrderActivity.mTvOrderTitle = Utils.findRequiredViewAsType(view, R.id.order_title, "field 'mTvOrderTitle'", RelativeLayout.class);
        updateOrderActivity.mIvOrderArrow = Utils.findRequiredViewAsType(view, R.id.arrow_down, "field 'mIvOrderArrow'", ImageView.class);
        updateOrderActivity.mLlOrderContent = Utils.findRequiredViewAsType(view, R.id.order_content, "field 'mLlOrderContent'", LinearLayout.class);
        updateOrderActivity.mRlGoodsTitle = Utils.findRequiredViewAsType(view, R.id.goods_title_layout, "field 'mRlGoodsTitle'", RelativeLayout.class);
        updateOrderActivity.mIvArrow = Utils.findRequiredViewAsType(view, R.id.arrow_right, "field 'mIvArrow'", ImageView.class);
        updateOrderActivity.mTvGoodsTotal = Utils.findRequiredViewAsType(view, R.id.goods_total, "field 'mTvGoodsTotal'", TextView.class);
        updateOrderActivity.mTvCreateTime = Utils.findRequiredViewAsType(view, R.id.create_time, "field 'mTvCreateTime'", TextView.class);
        updateOrderActivity.mTvOrderNo = Utils.findRequiredViewAsType(view, R.id.item_order_no, "field 'mTvOrderNo'", TextView.class);
        updateOrderActivity.mTvBillRemark = Utils.findRequiredViewAsType(view, R.id.txt_billRemark, "field 'mTvBillRemark'", ClearEditText.class);
        updateOrderActivity.mTvTotalPrice = Utils.findRequiredViewAsType(view, R.id.total_price, "field 'mTvTotalPrice'", TextView.class);
        updateOrderActivity.mTvOrderStatus = Utils.findRequiredViewAsType(view, R.id.order_status, "field 'mTvOrderStatus'", TextView.class);
        updateOrderActivity.mListView = Utils.findRequiredViewAsType(view, R.id.list_view, "field 'mListView'", RecyclerView.class);
        updateOrderActivity.mTvSave = Utils.findRequiredViewAsType(view, R.id.txt_save, "field 'mTvSave'", TextView.class);
        updateOrderActivity.mTvBillExecuteDate = Utils.findRequiredViewAsType(view, R.id.txt_execute_date, "field 'mTvBillExecuteDate'", TextView.class);
        updateOrderActivity.mToolbar = Utils.findRequiredViewAsType(view, R.id.title_parent, "field 'mToolbar'", ToolBar.class);
        updateOrderActivity.mTxtGift = Utils.findRequiredViewAsType(view, R.id.txt_gift, "field 'mTxtGift'", TextView.class);
        updateOrderActivity.mLlGift = Utils.findRequiredViewAsType(view, R.id.ll_gift, "field 'mLlGift'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The reference is cleared before the fields, so any later unbind call throws instead of
        // running twice.
        UpdateOrderActivity updateOrderActivity = this.activity;
        if (updateOrderActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.activity = null;
        // Nulling each view means the activity no longer holds references to the view tree.
        updateOrderActivity.mTvOrderTitle = null;
        updateOrderActivity.mIvOrderArrow = null;
        updateOrderActivity.mLlOrderContent = null;
        updateOrderActivity.mRlGoodsTitle = null;
        updateOrderActivity.mIvArrow = null;
        updateOrderActivity.mTvGoodsTotal = null;
        updateOrderActivity.mTvCreateTime = null;
        updateOrderActivity.mTvOrderNo = null;
        updateOrderActivity.mTvBillRemark = null;
        updateOrderActivity.mTvTotalPrice = null;
        updateOrderActivity.mTvOrderStatus = null;
        updateOrderActivity.mListView = null;
        updateOrderActivity.mTvSave = null;
        updateOrderActivity.mTvBillExecuteDate = null;
        updateOrderActivity.mToolbar = null;
        updateOrderActivity.mTxtGift = null;
        updateOrderActivity.mLlGift = null;
    }
}
