package com.belvinia.dinggoubao.app.store.shopcar;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import static org.robolectric.Shadows.shadowOf;

/** Finds list rows by the text they show and acts on them as a user would. */
public final class Rows {
    private Rows() {
    }

    /** The row of a list under root that shows exactly the given text, or null. */
    public static View row(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text) && root.isShown()) {
            View v = root;
            while (v.getParent() instanceof View && !(v.getParent() instanceof RecyclerView)) {
                v = (View) v.getParent();
            }
            return v.getParent() instanceof RecyclerView ? v : null;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = row(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the view with the given id in the row showing text. */
    public static void tap(View root, String text, int id) {
        View row = row(root, text);
        if (row == null) {
            throw new AssertionError("no row showing " + text);
        }
        row.findViewById(id).performClick();
        idle();
    }

    /** The text of the view with the given id in the row showing text. */
    public static String textIn(View root, String text, int id) {
        return ((TextView) row(root, text).findViewById(id)).getText().toString();
    }

    /** Taps the shown view whose text is exactly the given one (a dialog's button). */
    public static void tapText(View root, String text) {
        View found = find(root, text);
        if (found == null) {
            throw new AssertionError("nothing shows " + text);
        }
        found.performClick();
        idle();
    }

    private static View find(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text) && root.isShown()) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Types into a field, replacing what it held. */
    public static void type(EditText field, String text) {
        field.setText(text);
        idle();
    }

    /** Types into a search field and presses Enter. */
    public static void search(EditText field, String text) {
        type(field, text);
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
