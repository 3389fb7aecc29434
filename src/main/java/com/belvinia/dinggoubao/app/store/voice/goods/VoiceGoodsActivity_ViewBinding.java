/*
 * Wires VoiceGoodsActivity to its layout. The constructor looks up the toolbar, recycler and
 * confirm view in the given root and routes confirm clicks to onViewClicked. unbind clears these
 * references again.
 */
package com.belvinia.dinggoubao.app.store.voice.goods;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvinia.base.widget.ToolBar;
import com.belvinia.dinggoubao.R;

public class VoiceGoodsActivity_ViewBinding implements Unbinder {
    private VoiceGoodsActivity target;

    private View confirmView;

    @UiThread
    public VoiceGoodsActivity_ViewBinding(VoiceGoodsActivity target) {
        // Uses the window's decor view as the search root, so the activity's content view must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VoiceGoodsActivity_ViewBinding(final VoiceGoodsActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup is required, so a layout without one of these ids fails here instead of
        // leaving a null field.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_voice_goods, "field 'mToolbar'", ToolBar.class);
        target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler_voice_goods, "field 'mRecycler'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.txt_confirm, "method 'onViewClicked'");
        confirmView = view;
        // DebouncingOnClickListener drops a click that follows another too closely, so a double
        // tap does not run onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        VoiceGoodsActivity target = this.target;
        // A second unbind throws instead of silently succeeding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mRecycler = null;

        confirmView.setOnClickListener(null);
        confirmView = null;
    }
}
