/*
 * Builds a one-button message dialog entirely in code. The Builder collects the message, the
 * button text, the button listener and whether the dialog can be cancelled. create hands the
 * Builder to a new TipDialog, which applies cancelable at once and reads the rest in onCreate when
 * the dialog is first shown. onCreate stacks the message, a hairline and a full-width button on a
 * white rounded background. It then makes the window transparent and 80% of the screen wide.
 * WarnDialog reuses roundRect.
 */
package com.belvinia.base.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.jessyan.autosize.utils.AutoSizeUtils;

/**
 * A message with one button. The button calls its listener with BUTTON_POSITIVE; the listener
 * closes the dialog (without a listener the button just closes it).
 */
public class TipDialog extends Dialog {
    /**
     * onCreate reads the message, text and listener from the builder, so builder setters called
     * after create but before the first show still take effect; cancelable does not, because it is
     * applied in the constructor.
     */
    private final Builder builder;

    private TipDialog(Builder builder) {
        super(builder.context);
        this.builder = builder;
        // When false, the back key no longer closes the dialog, so the button becomes the only way
        // out.
        setCancelable(builder.cancelable);
    }

    /**
     * Takes an Activity because a dialog window needs an activity's window token to be shown.
     */
    public static Builder newBuilder(Activity activity) {
        return new Builder(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before setContentView below; requesting a window feature after content is
        // set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Context context = getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // The rounded shape is drawn by this view; the window background is made transparent
        // further down so its corners show.
        root.setBackground(roundRect(context, Color.WHITE));

        TextView message = new TextView(context);
        message.setText(builder.message);
        message.setTextColor(0xFF272727);
        message.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        message.setGravity(Gravity.CENTER);
        // AutoSize converts dp into pixels for the current screen; the 20dp side padding is reused
        // on both sides.
        int pad = AutoSizeUtils.dp2px(context, 20);
        message.setPadding(pad, AutoSizeUtils.dp2px(context, 28), pad, AutoSizeUtils.dp2px(context, 24));
        root.addView(message, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        View line = new View(context);
        line.setBackgroundColor(0xFFE5E5E5);
        // The height 1 is in raw pixels, not dp, so the divider stays a hairline on every density.
        root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        TextView positive = new TextView(context);
        positive.setText(builder.positiveText);
        positive.setTextColor(0xFF3A8EF6);
        positive.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        positive.setGravity(Gravity.CENTER);
        // Inside the lambda, this is the TipDialog, which is handed to the listener as its
        // DialogInterface.
        positive.setOnClickListener(v -> {
            if (builder.positiveListener != null) {
                builder.positiveListener.onClick(this, DialogInterface.BUTTON_POSITIVE);
            } else {
                dismiss();
            }
        });
        root.addView(positive, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AutoSizeUtils.dp2px(context, 48)));

        setContentView(root);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
            // Set after setContentView; e.g. on a 1080-pixel-wide screen the window is 864 pixels
            // wide, and its height follows the content.
            window.setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * 0.8f), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Package-private so WarnDialog can share it; each call returns a new drawable, so two dialogs
     * never share one background's state.
     */
    static GradientDrawable roundRect(Context context, int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(AutoSizeUtils.dp2px(context, 8));
        return drawable;
    }


    public static class Builder {
        private final Context context;
        /**
         * The default of true keeps the platform's usual behaviour: the back key closes the
         * dialog.
         */
        private boolean cancelable = true;
        private CharSequence message;
        /**
         * setPositiveButton replaces both text and listener; passing a null listener makes the
         * button simply dismiss.
         */
        private CharSequence positiveText = "确定";
        private DialogInterface.OnClickListener positiveListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        /**
         * Each call builds a new dialog, and every dialog built this way reads from this same
         * builder.
         */
        public Dialog create() {
            return new TipDialog(this);
        }
    }
}
