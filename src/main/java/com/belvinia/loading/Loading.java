/*
 * Loading keeps one process-wide instance that holds at most one dialog at a time. show first
 * closes any dialog still held, then builds a new Dialog around a layout made in code by
 * createContent, stores it in the dialog field and shows it. hide dismisses that stored dialog if
 * it is still on screen and clears the field, so calling hide again does nothing.
 */
package com.belvinia.loading;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import me.jessyan.autosize.utils.AutoSizeUtils;

/**
 * The app's one loading indicator: a small dialog with a spinner and an optional message. A new
 * show replaces the one on screen; hide closes it.
 */
public class Loading {
    private static final Loading INSTANCE = new Loading();

    /**
     * The dialog currently held, or null after hide. Because show replaces it, no second dialog is
     * ever kept.
     */
    private Dialog dialog;

    private Loading() {
    }

    public static Loading getInstance() {
        return INSTANCE;
    }

    /**
     * Not cancelable, no message.
     */
    public void show(Context context) {
        // The empty message makes createContent skip the text view. Since the dialog cannot be
        // cancelled, a null listener is never needed.
        show(context, "", false, null);
    }

    /**
     * cancelListener runs when the user cancels with back (only when cancelable).
     */
    public void show(Context context, String msg, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        // The old dialog must be closed before the field is overwritten. Otherwise a dialog still
        // on screen would lose its only reference, and hide could never dismiss it.
        hide();
        Dialog d = new Dialog(context);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.setContentView(createContent(context, msg));
        Window window = d.getWindow();
        if (window != null) {
            // A transparent window background leaves only the rounded dark layout visible, and a
            // dim amount of 0 keeps the screen behind it undimmed.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setDimAmount(0f);
        }
        d.setCancelable(cancelable);
        // Touching outside never closes the dialog, even when cancelable is true. Only back can
        // close it, and that runs cancelListener.
        d.setCanceledOnTouchOutside(false);
        d.setOnCancelListener(cancelListener);
        dialog = d;
        d.show();
    }

    public void hide() {
        // dismiss runs only when the dialog is showing, but the field is cleared either way. This
        // also forgets a dialog the user already closed with back.
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }
    }

    private static LinearLayout createContent(Context context, String msg) {
        // dp2px converts the dp values used below into pixels for this context's display.
        int padding = AutoSizeUtils.dp2px(context, 20);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(padding, padding, padding, padding);
        layout.setMinimumWidth(AutoSizeUtils.dp2px(context, 96));
        GradientDrawable background = new GradientDrawable();
        // 0xCC000000 is black with alpha 0xCC, which is 204 of 255, or about 80% opaque.
        background.setColor(0xCC000000);
        background.setCornerRadius(AutoSizeUtils.dp2px(context, 8));
        layout.setBackground(background);
        layout.addView(new ProgressBar(context));
        // TextUtils.isEmpty treats null and an empty message the same way, so either one gives a
        // box with only the spinner.
        if (!TextUtils.isEmpty(msg)) {
            TextView text = new TextView(context);
            text.setText(msg);
            text.setTextColor(Color.WHITE);
            text.setPadding(0, AutoSizeUtils.dp2px(context, 8), 0, 0);
            layout.addView(text);
        }
        return layout;
    }
}
