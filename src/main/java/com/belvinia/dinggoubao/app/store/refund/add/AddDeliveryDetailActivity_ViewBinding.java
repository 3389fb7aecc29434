/*
 * Connects the detail screen's view fields to views found in a layout by id, and clears them again
 * on unbind. Each lookup is required, so a missing id or a wrong view type fails at bind time
 * instead of leaving a null field.
 */
package com.belvinia.dinggoubao.app.store.refund.add;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvinia.base.widget.ToolBar;
import com.belvinia.dinggoubao.R;

public class AddDeliveryDetailActivity_ViewBinding implements Unbinder {
    private AddDeliveryDetailActivity target;

    @UiThread
    public AddDeliveryDetailActivity_ViewBinding(AddDeliveryDetailActivity target) {
        // Uses the window's decor view as the search root, so the activity's content view must
        // already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddDeliveryDetailActivity_ViewBinding(AddDeliveryDetailActivity target, View source) {
        this.target = target;

        // The quoted description is only used in the error message when the id is absent or the
        // cast fails.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.title_parent, "field 'mToolbar'", ToolBar.class);
        target.mLlOrderContent = Utils.findRequiredViewAsType(source, R.id.order_content, "field 'mLlOrderContent'", LinearLayout.class);
        target.mTvCreateTime = Utils.findRequiredViewAsType(source, R.id.create_time, "field 'mTvCreateTime'", TextView.class);
        target.mTvOrderNo = Utils.findRequiredViewAsType(source, R.id.tv_order_no, "field 'mTvOrderNo'", TextView.class);
        // mTvBillRemark is bound as an EditText despite its name, so the remark can be typed in.
        target.mTvBillRemark = Utils.findRequiredViewAsType(source, R.id.bill_remark, "field 'mTvBillRemark'", EditText.class);
        target.mTvTotalPrice = Utils.findRequiredViewAsType(source, R.id.total_price, "field 'mTvTotalPrice'", TextView.class);
        target.mTvOrderStatus = Utils.findRequiredViewAsType(source, R.id.order_status, "field 'mTvOrderStatus'", TextView.class);
        target.mTvGoodsTotal = Utils.findRequiredViewAsType(source, R.id.goods_total, "field 'mTvGoodsTotal'", TextView.class);
        // mBottomParent uses the untyped lookup, so it receives a plain View with no cast.
        target.mBottomParent = Utils.findRequiredView(source, R.id.bottom_parent, "field 'mBottomParent'");
        target.mBtnCommit = Utils.findRequiredViewAsType(source, R.id.btn_commit, "field 'mBtnCommit'", TextView.class);
        target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AddDeliveryDetailActivity target = this.target;
        // A second unbind throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every field leaves the activity holding no references to the old views.
        target.mToolbar = null;
        target.mLlOrderContent = null;
        target.mTvCreateTime = null;
        target.mTvOrderNo = null;
        target.mTvBillRemark = null;
        target.mTvTotalPrice = null;
        target.mTvOrderStatus = null;
        target.mTvGoodsTotal = null;
        target.mBottomParent = null;
        target.mBtnCommit = null;
        target.mListView = null;
    }
}
