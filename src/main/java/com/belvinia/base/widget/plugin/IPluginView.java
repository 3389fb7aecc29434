/*
 * Base class for filter views hosted by a plugin window, each a FrameLayout that stands in for the
 * screen it lives on. Every constructor leads to the three-argument one, which requires the
 * context to implement IView. Loading, error, toast, active-state and lifecycle calls are then
 * forwarded to that IView. Subclasses supply the selection behaviour through setSelected, reset,
 * onShow and onHide, and are identified by getKey.
 */
package com.belvinia.base.widget.plugin;

import android.arch.lifecycle.LifecycleOwner;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.belvinia.base.exception.UseCaseException;
import com.belvinia.base.mvp.IView;

public abstract class IPluginView extends FrameLayout implements IView {

    protected String mKey;
    /**
     * The hosting context cast to IView; every forwarded call goes through it. It is set once in
     * the constructor and is never null afterwards.
     */
    protected IView mLoadView;

    public IPluginView(@NonNull Context context) {
        this(context, null);
    }

    public IPluginView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IPluginView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The one-argument and two-argument constructors both end here, so creating any plugin
        // view with a context that is not an IView throws at construction.
        if (context instanceof IView) {
            mLoadView = (IView) context;
        } else {
            throw new RuntimeException("plugin view context must is IView");
        }
    }

    @Override
    public boolean isActive() {
        return mLoadView.isActive();
    }

    @Override
    public LifecycleOwner getOwner() {
        return mLoadView.getOwner();
    }

    @Override
    public void showError(UseCaseException e) {
        mLoadView.showError(e);
    }

    @Override
    public void showToast(String stringRes) {
        mLoadView.showToast(stringRes);
    }

    @Override
    public void showLoading() {
        mLoadView.showLoading();
    }

    @Override
    public void hideLoading() {
        mLoadView.hideLoading();
    }

    /**
     * Left empty, as is showLoading(boolean) below, so these two calls do not reach the hosting
     * view.
     */
    @Override
    public void cancelLoading() {

    }

    @Override
    public void showLoading(boolean isFullHUD) {

    }

    /**
     * Falls back to the concrete subclass's simple name while no key has been set. Two instances
     * of the same class with no key therefore share one key.
     */
    public String getKey() {
        return mKey == null ? getClass().getSimpleName() : mKey;
    }

    public void setKey(String key) {
        mKey = key;
    }

    public abstract void setSelected(PluginWindow.Selected selected);

    public abstract void reset();

    public abstract void onShow();

    public abstract void onHide();

}
