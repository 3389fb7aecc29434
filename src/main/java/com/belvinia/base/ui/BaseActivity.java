/*
 * Base activity implementing IView, so presenters drive any screen through the same calls. Loading
 * goes through the shared Loading singleton, errors through a TipDialog, and toasts through
 * ToastUtils. Lifecycle callbacks log the class name and forward onCreate, onStart and onStop to
 * Countly. Status bar helpers make the bar transparent, or tint it and switch it to light mode.
 */
package com.belvinia.base.ui;

import android.app.Activity;
import android.arch.lifecycle.LifecycleOwner;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.belvinia.base.dialog.TipDialog;
import com.belvinia.base.exception.UseCaseException;
import com.belvinia.base.mvp.IView;
import com.belvinia.loading.Loading;
import com.pelvatix.supplychain.util_android.LogUtils;
import com.pelvatix.supplychain.util_android.StatusBarUtils;
import com.pelvatix.supplychain.util_android.ToastUtils;

import ly.count.android.sdk.Countly;

public abstract class BaseActivity extends AppCompatActivity implements IView {
    /**
     * Example: flags 0b0100 with bits 0b0001 become 0b0101 when on and stay 0b0100 when off;
     * setAttributes writes the changed copy back to the window.
     */
    private void setWindowFlag(Activity activity, final int bits, boolean on) {
        Window win = activity.getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();

        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }

        win.setAttributes(winParams);
    }

    @Override
    public void cancelLoading() {

    }

    @Override
    public LifecycleOwner getOwner() {
        return this;
    }

    @Override
    public void hideLoading() {
        Loading.getInstance().hide();
    }

    public void initTranslucentStatusBar() {
        // The layout flags let content draw under the status bar. API 19–20 sets the translucent
        // flag, while API 21 and up clears it and sets a transparent bar colour, since
        // setStatusBarColor has no effect while that flag is set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Translucent status bar
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                setWindowFlag(this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, true);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                setWindowFlag(this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, false);
                window.setStatusBarColor(Color.TRANSPARENT);
            }
        }
    }

    @Override
    public boolean isActive() {
        boolean isActive;
        // isDestroyed exists only from API 17, so older versions fall back to isFinishing, which
        // already turns true while the activity is closing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            isActive = !isDestroyed();
        } else {
            isActive = !isFinishing();
        }
        return isActive;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.log("UI", getClass().getName());

        Countly.onCreate(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Countly.sharedInstance().onStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        Countly.sharedInstance().onStop();
    }

    public void setLightStatusBar(int statusBarColor) {
        // Passes 112 as the third argument only on API 21–22, and 0 otherwise.
        StatusBarUtils.setColor(this, statusBarColor,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < Build.VERSION_CODES.M ? 112 : 0);
        StatusBarUtils.setLightMode(this, true);
    }

    @Override
    public void showError(UseCaseException e) {
        // Built with setCancelable(false), so the button is the intended way out; the exception's
        // action, if set, runs after the dialog is dismissed.
        new TipDialog.Builder(this)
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
        Loading.getInstance().show(this);
    }

    @Override
    public void showLoading(boolean cancelable) {
        // Cancelling the dialog calls cancelLoading, which is empty here, so a subclass can
        // override it to react to the cancel.
        Loading.getInstance().show(this, "", cancelable, dialog -> cancelLoading());
    }

    @Override
    public void showToast(String message) {
        ToastUtils.show(this, message);
    }
}
