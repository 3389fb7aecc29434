/*
 * Fragment version of BaseActivity's IView implementation, built on BaseLazyFragment. It makes the
 * same Loading, TipDialog and toast calls through the fragment's context and host activity, and
 * logs the class name in onCreate.
 */
package com.belvinia.base.ui;

import android.arch.lifecycle.LifecycleOwner;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.belvinia.base.dialog.TipDialog;
import com.belvinia.base.exception.UseCaseException;
import com.belvinia.base.mvp.IView;
import com.belvinia.loading.Loading;
import com.pelvatix.supplychain.util_android.LogUtils;
import com.pelvatix.supplychain.util_android.StatusBarUtils;
import com.pelvatix.supplychain.util_android.ToastUtils;

public abstract class BaseFragment extends BaseLazyFragment implements IView {
    @Override
    public void cancelLoading() {

    }

    @Override
    public LifecycleOwner getOwner() {
        // Returns the fragment itself rather than its view lifecycle owner, so observers stay
        // registered until the fragment is destroyed.
        return this;
    }

    @Override
    public void hideLoading() {
        Loading.getInstance().hide();
    }

    @Override
    public boolean isActive() {
        // The fragment counts as active only while it is attached to an activity.
        return isAdded();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.log("UI", getClass().getName());
    }

    public void setLightStatusBar(int statusBarColor) {
        StatusBarUtils.setColor(getActivity(), statusBarColor,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < Build.VERSION_CODES.M ? 112 : 0);
        StatusBarUtils.setLightMode(getActivity(), true);
    }

    @Override
    public void showError(UseCaseException e) {
        // getContext returns null once the fragment is detached, so check isActive before calling
        // the dialog and loading methods.
        new TipDialog.Builder(getContext())
                .setCancelable(false)
                .setMessage(e.getMsg())
                .setPositiveButton("我知道了", (dialog, which) -> {
                    dialog.dismiss();
                    if (e.getAction() != null)
                        e.getAction().onFunc();
                })
                .create().show();
    }

    @Override
    public void showLoading() {
        Loading.getInstance().show(getContext());
    }

    @Override
    public void showLoading(boolean cancelable) {
        Loading.getInstance().show(getContext(), "", cancelable, dialog -> cancelLoading());
    }

    @Override
    public void showToast(String message) {
        // requireContext throws IllegalStateException when the fragment is detached, unlike the
        // getContext calls above.
        ToastUtils.show(requireContext(), message);
    }
}
