/*
 * Callbacks a presenter uses on its screen: whether the screen is still alive, the loading
 * indicator, toast and error display, and its lifecycle owner.
 */
package com.belvinia.base.mvp;

import android.arch.lifecycle.LifecycleOwner;

import com.belvinia.base.exception.UseCaseException;

public interface IView {
    boolean isActive();

    void showLoading();

    void showLoading(boolean cancelable);

    void hideLoading();

    void cancelLoading();

    void showToast(String msg);

    void showError(UseCaseException exception);

    LifecycleOwner getOwner();
}
