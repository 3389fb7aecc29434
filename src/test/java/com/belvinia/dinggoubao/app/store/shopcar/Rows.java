package com.belvinia.dinggoubao.app.store.shopcar;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import static com.belvinia.dinggoubao.AppTestBase.idle;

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
}
