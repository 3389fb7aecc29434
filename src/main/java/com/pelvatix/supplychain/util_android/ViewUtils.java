package com.pelvatix.supplychain.util_android;

import android.app.Activity;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.CharacterStyle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

/**
 * View helpers: soft keyboard, cursor, ids, screen size and styled text.
 */
public class ViewUtils {
    private ViewUtils() {
    }

    public static void hideSoftInput(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void showSoftInput(EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * A click inside a popup or list row first closes the soft keyboard the clicked view's window
     * holds.
     */
    public static void handleClick(View view) {
        hideSoftInput(view);
    }

    public static void moveCursorToEnd(EditText editText) {
        editText.setSelection(editText.getText().length());
    }

    public static int generateViewId() {
        return View.generateViewId();
    }

    public static int getScreenHeight(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.heightPixels;
    }

    public static void setText(String text, TextView textView) {
        textView.setText(text);
    }

    /**
     * Shows the number followed by its unit, e.g. ("12", "单") gives "12单"; no number shows "0".
     */
    public static void setTextWithUnit(Object number, String unit, TextView textView) {
        textView.setText((number == null ? "0" : String.valueOf(number)) + unit);
    }

    /**
     * Styles parts of text: parts[i] gets styles[i]. Each part is looked up after the previous
     * one, so repeated texts such as two "¥" signs take their own places in order; a part equal
     * to the one before it gets its style on the same place, so one piece can take several styles.
     */
    public static Spannable buildSpannable(String text, String[] parts, CharacterStyle[] styles) {
        SpannableString spannable = new SpannableString(text);
        int from = 0;
        int lastStart = -1;
        String lastPart = null;
        for (int i = 0; i < parts.length && i < styles.length; i++) {
            String part = parts[i];
            if (part == null || part.isEmpty()) {
                continue;
            }
            int start;
            if (part.equals(lastPart) && lastStart >= 0) {
                start = lastStart;
            } else {
                start = text.indexOf(part, from);
                if (start < 0) {
                    start = text.indexOf(part);
                }
            }
            if (start < 0) {
                continue;
            }
            spannable.setSpan(CharacterStyle.wrap(styles[i]), start, start + part.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            from = start + part.length();
            lastStart = start;
            lastPart = part;
        }
        return spannable;
    }

    public static Spannable createSpannable(String text, String[] parts, CharacterStyle[] styles) {
        return buildSpannable(text, parts, styles);
    }

    public static Spannable highlight(String text, String[] parts, CharacterStyle[] styles) {
        return buildSpannable(text, parts, styles);
    }
}
