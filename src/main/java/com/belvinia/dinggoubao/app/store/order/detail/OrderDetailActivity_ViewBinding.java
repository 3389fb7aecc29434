/*
 * Connects the activity's annotated fields and click handler to views found by ID under a root
 * view. Each field is looked up as a required view of the declared type. The eight clickable views
 * are also kept in fields of this class, each with a debouncing listener that forwards to
 * onViewClicked. unbind reverses all of this once: it nulls the activity's fields, detaches every
 * listener and refuses a second call.
 */
package com.belvinia.dinggoubao.app.store.order.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvinia.base.widget.ToolBar;
import com.belvinia.dinggoubao.R;

/**
 * Keeps its own references to the clicked views because the activity's fields are nulled first in
 * unbind, and the listeners must still be removable after that.
 */
public class OrderDetailActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind. unbind uses the null value to detect a repeat call.
     */
    private OrderDetailActivity target;

    /**
     * One field per view that has a click listener; the other bound views need no reference here.
     */
    private View orderTitleView;
    private View goodsTitleLayoutView;
    private View btnCommitView;
    private View btnDeleteView;
    private View btnAgainView;
    private View btnCancelView;
    private View btnExamineView;
    private View btnEditView;

    /**
     * Binds against the window's decor view, so every ID is searched in the activity's whole view
     * tree.
     */
    @UiThread
    public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OrderDetailActivity_ViewBinding(OrderDetailActivity target, View source) {
        this.target = target;

        View view;
        target.mTxtExecuteDate = Utils.findRequiredViewAsType(source, R.id.txt_execute_date, "field 'mTxtExecuteDate'", TextView.class);
        target.mRecycler = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mRecycler'", RecyclerView.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.title_parent, "field 'mToolbar'", ToolBar.class);
        // Clickable views are found once as plain Views, cast for the field, and kept as the same
        // object for the listener. This way the field, the listener and unbind all refer to one
        // view.
        view = Utils.findRequiredView(source, R.id.order_title, "field 'mTvOrderTitle' and method 'onViewClicked'");
        target.mTvOrderTitle = Utils.castView(view, R.id.order_title, "field 'mTvOrderTitle'", RelativeLayout.class);
        orderTitleView = view;
        // The debouncing listener drops rapid repeat taps, so a double tap on a button such as
        // delete or submit reaches onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Views without a click handler are found and cast in a single call.
        target.mIvOrderArrow = Utils.findRequiredViewAsType(source, R.id.arrow_down, "field \'mIvOrderArrow\'", ImageView.class);
        target.mLlOrderContent = Utils.findRequiredViewAsType(source, R.id.order_content, "field \'mLlOrderContent\'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.goods_title_layout, "field 'mRlGoodsTitle' and method 'onViewClicked'");
        target.mRlGoodsTitle = Utils.castView(view, R.id.goods_title_layout, "field 'mRlGoodsTitle'", RelativeLayout.class);
        goodsTitleLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mIvArrow = Utils.findRequiredViewAsType(source, R.id.arrow_right, "field \'mIvArrow\'", ImageView.class);
        target.mTvGoodsTotal = Utils.findRequiredViewAsType(source, R.id.goods_total, "field \'mTvGoodsTotal\'", TextView.class);
        target.mTvCreateTime = Utils.findRequiredViewAsType(source, R.id.create_time, "field \'mTvCreateTime\'", TextView.class);
        target.mTvOrderNo = Utils.findRequiredViewAsType(source, R.id.item_order_no, "field \'mTvOrderNo\'", TextView.class);
        target.mTvBillRemark = Utils.findRequiredViewAsType(source, R.id.txt_billRemark, "field \'mTvBillRemark\'", TextView.class);
        target.mTvTotalPrice = Utils.findRequiredViewAsType(source, R.id.total_price, "field \'mTvTotalPrice\'", TextView.class);
        target.mTvOrderStatus = Utils.findRequiredViewAsType(source, R.id.order_status, "field \'mTvOrderStatus\'", TextView.class);
        // Bound as a plain View, so no type check is done; the activity only changes its
        // visibility.
        target.mBottomParent = Utils.findRequiredView(source, R.id.bottom_parent, "field 'mBottomParent'");
        // The submit button's ID is btn_commit, but the field it fills is mBtnAudit; onViewClicked
        // dispatches on the btn_commit ID.
        view = Utils.findRequiredView(source, R.id.btn_commit, "field 'mBtnAudit' and method 'onViewClicked'");
        target.mBtnAudit = Utils.castView(view, R.id.btn_commit, "field 'mBtnAudit'", TextView.class);
        btnCommitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_delete, "field 'mBtnDelete' and method 'onViewClicked'");
        target.mBtnDelete = Utils.castView(view, R.id.btn_delete, "field 'mBtnDelete'", TextView.class);
        btnDeleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_again, "field 'mBtnAgain' and method 'onViewClicked'");
        target.mBtnAgain = Utils.castView(view, R.id.btn_again, "field 'mBtnAgain'", TextView.class);
        btnAgainView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'mBtnCancel' and method 'onViewClicked'");
        target.mBtnCancel = Utils.castView(view, R.id.btn_cancel, "field 'mBtnCancel'", TextView.class);
        btnCancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_examine, "field 'mBtnExamine' and method 'onViewClicked'");
        target.mBtnExamine = Utils.castView(view, R.id.btn_examine, "field 'mBtnExamine'", TextView.class);
        btnExamineView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_edit, "field 'mBtnEdit' and method 'onViewClicked'");
        target.mBtnEdit = Utils.castView(view, R.id.btn_edit, "field 'mBtnEdit'", TextView.class);
        btnEditView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        OrderDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the field writes makes any later unbind call hit the check above,
        // even if the clean-up below is interrupted.
        this.target = null;

        // All twenty-one bound activity fields are nulled so the activity stops referencing its
        // views after unbinding.
        target.mTxtExecuteDate = null;
        target.mRecycler = null;
        target.mToolbar = null;
        target.mTvOrderTitle = null;
        target.mIvOrderArrow = null;
        target.mLlOrderContent = null;
        target.mRlGoodsTitle = null;
        target.mIvArrow = null;
        target.mTvGoodsTotal = null;
        target.mTvCreateTime = null;
        target.mTvOrderNo = null;
        target.mTvBillRemark = null;
        target.mTvTotalPrice = null;
        target.mTvOrderStatus = null;
        target.mBottomParent = null;
        target.mBtnAudit = null;
        target.mBtnDelete = null;
        target.mBtnAgain = null;
        target.mBtnCancel = null;
        target.mBtnExamine = null;
        target.mBtnEdit = null;

        // Each click listener is detached before its reference is dropped, so a view that outlives
        // the binding no longer calls back into the activity.
        orderTitleView.setOnClickListener(null);
        orderTitleView = null;
        goodsTitleLayoutView.setOnClickListener(null);
        goodsTitleLayoutView = null;
        btnCommitView.setOnClickListener(null);
        btnCommitView = null;
        btnDeleteView.setOnClickListener(null);
        btnDeleteView = null;
        btnAgainView.setOnClickListener(null);
        btnAgainView = null;
        btnCancelView.setOnClickListener(null);
        btnCancelView = null;
        btnExamineView.setOnClickListener(null);
        btnExamineView = null;
        btnEditView.setOnClickListener(null);
        btnEditView = null;
    }
}
