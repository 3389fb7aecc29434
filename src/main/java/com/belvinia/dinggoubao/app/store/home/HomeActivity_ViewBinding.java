/*
 * Connects HomeActivity's two bound fields to their views. The one-argument constructor searches
 * the window's decor view; the other looks each id up under the given source and fails if a view
 * is missing or of the wrong type. unbind clears both fields and the target, so a second call
 * throws IllegalStateException.
 */
package com.belvinia.dinggoubao.app.store.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.belvinia.dinggoubao.R;

public class HomeActivity_ViewBinding implements Unbinder {
    private HomeActivity target;

    @UiThread
    public HomeActivity_ViewBinding(HomeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HomeActivity_ViewBinding(HomeActivity target, View source) {
        this.target = target;

        target.mBottomTabLayout = Utils.findRequiredViewAsType(source, R.id.bottom_tab_layout, "field 'mBottomTabLayout'", CommonTabLayout.class);
        target.mTxtHomeReload = Utils.findRequiredViewAsType(source, R.id.txt_home_reload, "field 'mTxtHomeReload'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBottomTabLayout = null;
        target.mTxtHomeReload = null;
    }
}
