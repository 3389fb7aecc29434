/*
 * Connects DisRecDiffActivity to its layout. Each annotated field is looked up by id under a root
 * view, cast to its type and stored in the activity. The six tappable views get listeners that
 * forward to onViewClicked, and they are also kept here so that unbind can detach those listeners
 * and then clear every field. A binding can be released once; a second unbind throws.
 */
package com.belvinia.dinggoubao.app.distribution.receivediff;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvinia.base.widget.ToolBar;
import com.belvinia.dinggoubao.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.codetail.widget.RevealFrameLayout;

public class DisRecDiffActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value marks the binding as already released.
     */
    private DisRecDiffActivity target;

    private View cboxAllView;
    private View txtReturnLossView;
    private View txtMoreView;
    private View bgView;
    private View txtRejectView;
    private View txtReturnView;

    /**
     * Uses the window's decor view as the root, so ids are searched across the whole activity
     * layout.
     */
    @UiThread
    public DisRecDiffActivity_ViewBinding(DisRecDiffActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each required lookup throws an exception naming the field when the id is absent or has the
     * wrong type. A layout missing any of these ids therefore fails at bind time instead of
     * leaving a null field.
     */
    @UiThread
    public DisRecDiffActivity_ViewBinding(final DisRecDiffActivity target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", ToolBar.class);
        target.mRecyclerV = Utils.findRequiredViewAsType(source, R.id.recycler_v, "field 'mRecyclerV'", RecyclerView.class);
        View cboxAllView = Utils.findRequiredView(source, R.id.cbox_all, "field 'mCBoxAll' and method 'onViewClicked'");
        target.mCBoxAll = Utils.castView(cboxAllView, R.id.cbox_all, "field 'mCBoxAll'", CheckBox.class);
        this.cboxAllView = cboxAllView;
        // DebouncingOnClickListener filters clicks that arrive in quick succession before calling
        // doClick, so rapid taps do not run onViewClicked repeatedly.
        cboxAllView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View txtReturnLossView = Utils.findRequiredView(source, R.id.txt_return_loss, "field 'mTxtReturnLoss' and method 'onViewClicked'");
        target.mTxtReturnLoss = Utils.castView(txtReturnLossView, R.id.txt_return_loss, "field 'mTxtReturnLoss'", TextView.class);
        this.txtReturnLossView = txtReturnLossView;
        txtReturnLossView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View txtMoreView = Utils.findRequiredView(source, R.id.txt_more, "field 'mTxtMore' and method 'onViewClicked'");
        target.mTxtMore = Utils.castView(txtMoreView, R.id.txt_more, "field 'mTxtMore'", TextView.class);
        this.txtMoreView = txtMoreView;
        txtMoreView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mRLayoutAction = Utils.findRequiredViewAsType(source, R.id.rlayout_action, "field 'mRLayoutAction'", RelativeLayout.class);
        View bgView = Utils.findRequiredView(source, R.id.bg_v, "field 'mBGV' and method 'onViewClicked'");
        // bg_v is stored as a plain View, so no cast is needed.
        target.mBGV = bgView;
        this.bgView = bgView;
        bgView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View txtRejectView = Utils.findRequiredView(source, R.id.txt_reject, "field 'mTxtReject' and method 'onViewClicked'");
        target.mTxtReject = Utils.castView(txtRejectView, R.id.txt_reject, "field 'mTxtReject'", TextView.class);
        this.txtRejectView = txtRejectView;
        txtRejectView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View txtReturnView = Utils.findRequiredView(source, R.id.txt_return, "field 'mTxtReturn' and method 'onViewClicked'");
        target.mTxtReturn = Utils.castView(txtReturnView, R.id.txt_return, "field 'mTxtReturn'", TextView.class);
        this.txtReturnView = txtReturnView;
        txtReturnView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mCardMore = Utils.findRequiredViewAsType(source, R.id.card_more, "field 'mCardMore'", CardView.class);
        target.mRFLayout = Utils.findRequiredViewAsType(source, R.id.rf_layout, "field 'mRFLayout'", RevealFrameLayout.class);
        target.mSRLayout = Utils.findRequiredViewAsType(source, R.id.sr_layout, "field 'mSRLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copying target and then nulling it before any cleanup makes every later unbind throw.
        DisRecDiffActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mRecyclerV = null;
        target.mCBoxAll = null;
        target.mTxtReturnLoss = null;
        target.mTxtMore = null;
        target.mRLayoutAction = null;
        target.mBGV = null;
        target.mTxtReject = null;
        target.mTxtReturn = null;
        target.mCardMore = null;
        target.mRFLayout = null;
        target.mSRLayout = null;

        // Each listener captures the activity, so removing them stops the views from holding the
        // activity through these listeners.
        cboxAllView.setOnClickListener(null);
        cboxAllView = null;
        txtReturnLossView.setOnClickListener(null);
        txtReturnLossView = null;
        txtMoreView.setOnClickListener(null);
        txtMoreView = null;
        bgView.setOnClickListener(null);
        bgView = null;
        txtRejectView.setOnClickListener(null);
        txtRejectView = null;
        txtReturnView.setOnClickListener(null);
        txtReturnView = null;
    }
}
