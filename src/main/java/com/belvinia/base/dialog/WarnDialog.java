/*
 * Builds a two-button confirmation dialog in code, following the same pattern as TipDialog. The
 * Builder collects a title, a message, the labels and the listeners; create passes it to a new
 * WarnDialog, which reads it in onCreate. onCreate stacks an optional bold title, the message and
 * a hairline, then a row of two equal-width buttons split by a one-pixel divider, all on
 * TipDialog.roundRect's white rounded background. The window is transparent and 80% of the screen
 * wide. The builder has no cancelable option, so the dialog keeps the Dialog default.
 */
package com.belvinia.base.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.jessyan.autosize.utils.AutoSizeUtils;

/**
 * A question with a title and two buttons (negative left, positive right). Each button calls its
 * listener with BUTTON_NEGATIVE or BUTTON_POSITIVE; the listener closes the dialog (a button
 * without a listener just closes it).
 */
public class WarnDialog extends Dialog {
    /**
     * Read only in onCreate, so every builder value set before the first show is used.
     */
    private final Builder builder;

    /**
     * Unlike TipDialog, setCancelable is never called here, so the back key closes the dialog as
     * it does on any Dialog by default.
     */
    private WarnDialog(Builder builder) {
        super(builder.context);
        this.builder = builder;
    }

    /**
     * Needs an Activity because the dialog window must attach to an activity's window token.
     */
    public static Builder newBuilder(Activity activity) {
        return new Builder(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Has to run before setContentView, which is called at the end of onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Context context = getContext();
        // This 20dp is the side padding for both title and message, and also the title's top
        // padding.
        int pad = AutoSizeUtils.dp2px(context, 20);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackground(TipDialog.roundRect(context, Color.WHITE));

        // TextUtils.isEmpty is true for both null and "", so without a title no view is added and
        // the message becomes the first row.
        if (!TextUtils.isEmpty(builder.title)) {
            TextView title = new TextView(context);
            title.setText(builder.title);
            title.setTextColor(0xFF272727);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            // Fake bold makes the paint draw the regular typeface heavier, so no bold font has to
            // be loaded.
            title.getPaint().setFakeBoldText(true);
            title.setGravity(Gravity.CENTER);
            // The title has no bottom padding; the message's 16dp top padding provides the gap
            // between them.
            title.setPadding(pad, pad, pad, 0);
            root.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        TextView message = new TextView(context);
        message.setText(builder.message);
        message.setTextColor(0xFF525252);
        message.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        message.setGravity(Gravity.CENTER);
        message.setPadding(pad, AutoSizeUtils.dp2px(context, 16), pad, AutoSizeUtils.dp2px(context, 24));
        root.addView(message, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        View line = new View(context);
        line.setBackgroundColor(0xFFE5E5E5);
        root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        // Width 0 with weight 1 on both buttons splits the space left after the divider evenly;
        // e.g. an 864-pixel row leaves 863 pixels, about 431 for each button.
        buttons.addView(button(context, builder.negativeText, 0xFF7F7F83, builder.negativeListener, DialogInterface.BUTTON_NEGATIVE),
                new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        View divider = new View(context);
        divider.setBackgroundColor(0xFFE5E5E5);
        // Fixed at 1 raw pixel wide, so it takes no share of the weighted space.
        buttons.addView(divider, new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
        buttons.addView(button(context, builder.positiveText, 0xFF3A8EF6, builder.positiveListener, DialogInterface.BUTTON_POSITIVE),
                new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        // Every row child uses MATCH_PARENT height, so the 48dp here sets the height of both
        // buttons and of the divider.
        root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AutoSizeUtils.dp2px(context, 48)));

        setContentView(root);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
            // Same sizing as TipDialog: 80% of the screen width in pixels, with the height
            // following the content.
            window.setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * 0.8f), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * which is the DialogInterface constant handed to the listener, so one listener set on both
     * buttons can tell them apart.
     */
    private TextView button(Context context, CharSequence text, int color, DialogInterface.OnClickListener listener, int which) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextColor(color);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setGravity(Gravity.CENTER);
        button.setOnClickListener(v -> {
            if (listener != null) {
                // The lambda's this is the WarnDialog, which is passed to the listener as its
                // DialogInterface.
                listener.onClick(this, which);
            } else {
                dismiss();
            }
        });
        return button;
    }

    public static class Builder {
        private final Context context;
        private CharSequence title;
        private CharSequence message;
        /**
         * These defaults apply only until a button setter replaces them; each setter sets both
         * text and listener together.
         */
        private CharSequence positiveText = "确定";
        private CharSequence negativeText = "取消";
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * Takes a CharSequence, unlike setTitle, so text with spans keeps its styling.
         */
        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        /**
         * Passing a null listener leaves this button as a plain dismiss.
         */
        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        /**
         * Returns a new dialog on each call; the dialogs share this builder, so later setter calls
         * affect any of them not yet shown.
         */
        public Dialog create() {
            return new WarnDialog(this);
        }
    }
}
