/*
 * Binds the activity's five view fields to views looked up by id, and sets them back to null on
 * unbind. Every lookup is required, so a layout missing one of these ids fails during binding with
 * a message that names the field.
 */
package com.belvinia.dinggoubao.app.distribution.inventory.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvinia.base.widget.ToolBar;
import com.belvinia.dinggoubao.R;

public class DisInvGoodsListActivity_ViewBinding implements Unbinder {
    private DisInvGoodsListActivity target;

    @UiThread
    public DisInvGoodsListActivity_ViewBinding(DisInvGoodsListActivity target) {
        // Searches the window's decor view, so binding must happen after setContentView has
        // installed the layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DisInvGoodsListActivity_ViewBinding(DisInvGoodsListActivity target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", ToolBar.class);
        target.mRvList = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRvList'", RecyclerView.class);
        target.mLlparentGroup = Utils.findRequiredViewAsType(source, R.id.parent_group, "field 'mLlparentGroup'", LinearLayout.class);
        target.mTxtGoodsNum = Utils.findRequiredViewAsType(source, R.id.goods_num, "field 'mTxtGoodsNum'", TextView.class);
        target.mTxtOk = Utils.findRequiredViewAsType(source, R.id.txt_ok, "field 'mTxtOk'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DisInvGoodsListActivity target = this.target;
        // A second unbind throws, because the first one nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mRvList = null;
        target.mLlparentGroup = null;
        target.mTxtGoodsNum = null;
        target.mTxtOk = null;
    }
}
