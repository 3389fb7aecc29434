package com.belvinia.dinggoubao.app.store.home;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.belvinia.dinggoubao.AppTestBase;
import com.belvinia.dinggoubao.R;
import com.pelvatix.supplychain.util_android.GlobalPreference;

import static org.junit.Assert.assertEquals;

/** Store screens reached from home behind the licence check. */
public abstract class HomeTestBase extends AppTestBase {

    /**
     * Home of the stored store user: a past login accepted the privacy terms; the check on resume
     * refuses (no licence), then the tabs are shown as a passed check shows them.
     */
    protected HomeActivity storeHome() {
        GlobalPreference.putParam("init_privacy", true);
        storeLoggedInUser(STORE);
        HomeActivity home = start(HomeActivity.class);
        waitUntil(() -> home.findViewById(R.id.txt_home_reload).getVisibility() == View.VISIBLE);
        latestDialog().dismiss();
        home.showHomeContent();
        idle();
        return home;
    }

    protected static <T extends Fragment> T fragment(HomeActivity home, Class<T> type) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    /** Starts the screen the app asked for, as Android would. */
    protected static <T extends Activity> T follow(Class<T> type) {
        Intent next = waitForStarted();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return start(type, next);
    }

    /** Taps the shown text: the click reaches the nearest view that takes clicks. */
    protected static void tap(View root, String text) {
        View v = find(root, text);
        if (v == null) {
            throw new AssertionError("no \"" + text + "\" in " + String.join(" | ", texts(root)));
        }
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        idle();
    }

    protected static void tap(View view) {
        view.performClick();
        idle();
    }

    /** Types into the box and presses Enter. */
    protected static void typeAndEnter(EditText box, String text) {
        box.setText(text);
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        idle();
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString().trim())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
