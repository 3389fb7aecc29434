/*
 * Tests the login screen from launch to home: the privacy dialog that gates it, the field checks,
 * the server's verdict on the password, and the hand-off to home, where the licence check refuses
 * the test account. startLogin reaches login the way a launch does, through the splash with the
 * guide flag set. Other tests set 'init_privacy' and start LoginActivity directly, so that no
 * privacy dialog gets in the way. logIn fills both fields and clicks the login text, and
 * waitForTip waits for a showing TipDialog.
 */
package com.belvinia.dinggoubao.app.login;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.belvinia.base.config.UserConfig;
import com.belvinia.base.dialog.TipDialog;
import com.belvinia.dinggoubao.AppTestBase;
import com.belvinia.dinggoubao.R;
import com.belvinia.dinggoubao.app.splash.SplashActivity;
import com.belvinia.dinggoubao.app.store.home.HomeActivity;
import com.belvinia.dinggoubao.dialog.PrivacyDialog;
import com.pelvatix.supplychain.util_android.GlobalPreference;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class LoginActivityTest extends AppTestBase {

    /** Login as a launch after the guide reaches it. */
    private LoginActivity startLogin() {
        // With 'init_key' set the splash goes to login instead of the guide, which the assertion
        // below checks.
        GlobalPreference.put("init_key", true);
        start(SplashActivity.class);
        Intent login = waitForStarted();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        return start(LoginActivity.class, login);
    }

    private static void logIn(LoginActivity login, String user, String password) {
        ((EditText) login.findViewById(R.id.edt_login_user)).setText(user);
        ((EditText) login.findViewById(R.id.edt_login_pwd)).setText(password);
        login.findViewById(R.id.txt_login).performClick();
        idle();
    }

    private static Dialog waitForTip() {
        // The tip appears only after the server answers, so both its type and its showing state
        // are polled.
        waitUntil(() -> latestDialog() instanceof TipDialog && latestDialog().isShowing());
        return latestDialog();
    }

    @Test
    public void privacyShowsUntilAcceptedAndDecliningClosesLogin() {
        LoginActivity first = startLogin();
        assertTrue(latestDialog() instanceof PrivacyDialog && latestDialog().isShowing());
        // Declining the privacy dialog finishes the login screen.
        latestDialog().findViewById(R.id.dialog_cancel).performClick();
        idle();
        assertTrue(first.isFinishing());

        // Declining left nothing stored, so a fresh login shows the dialog again.
        LoginActivity second = start(LoginActivity.class);
        Dialog privacy = latestDialog();
        assertTrue(privacy instanceof PrivacyDialog && privacy.isShowing());
        privacy.findViewById(R.id.dialog_verify).performClick();
        idle();
        assertFalse(privacy.isShowing());
        assertFalse(second.isFinishing());

        // After acceptance, starting login again must add no dialog, which comparing the
        // shown-dialog count proves.
        int shown = ShadowDialog.getShownDialogs().size();
        start(LoginActivity.class);
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    /** Empty fields get the app's message, a wrong password the server's. */
    @Test
    public void anEmptyFieldOrAWrongPasswordShowsTheMessage() {
        GlobalPreference.putParam("init_privacy", true);
        LoginActivity login = start(LoginActivity.class);
        // Empty user is checked first; the password check is reached only once a user is filled
        // in.
        logIn(login, "", "");
        assertEquals("请输入子账号", ShadowToast.getTextOfLatestToast());
        logIn(login, STORE, "");
        assertEquals("请输入登录密码", ShadowToast.getTextOfLatestToast());

        // The wrong password gets past the local checks, so the message comes from the server in a
        // TipDialog; no token is stored and no screen is started.
        logIn(login, STORE, STORE_PASSWORD + "x");
        assertTrue(dialogText(waitForTip()).contains("账号或密码错误"));
        assertEquals("", UserConfig.INSTANCE.accessToken());
        assertNull(nextStarted());
    }

    @Test
    public void thePasswordFieldGetsItsHintBackAfterBeingDisabledTwice() {
        GlobalPreference.putParam("init_privacy", true);
        // Disabling twice and enabling once must still restore the hint, while the disabled field
        // shows an empty one.
        EditText password = start(LoginActivity.class).findViewById(R.id.edt_login_pwd);
        password.setEnabled(false);
        password.setEnabled(false);
        assertEquals("", password.getHint().toString());
        password.setEnabled(true);
        assertEquals("请输入登录密码", password.getHint().toString());
    }

    /**
     * The right password stores the token and user name and goes home; home loads the rights
     * and the licence check refuses the account, whose action logs off.
     */
    @Test
    public void theRightPasswordGoesHomeWhereTheLicenceCheckRefusesTheAccount() {
        LoginActivity login = startLogin();
        // Accepts the privacy dialog first, since startLogin leaves it showing over the form.
        latestDialog().findViewById(R.id.dialog_verify).performClick();
        idle();
        logIn(login, STORE, STORE_PASSWORD);
        Intent home = waitForStarted();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertTrue(login.isFinishing());
        assertFalse(UserConfig.INSTANCE.accessToken().isEmpty());
        // The user name is stored under 'login_user_name' along with the token.
        assertEquals(STORE, GlobalPreference.getString("login_user_name", ""));

        HomeActivity activity = start(HomeActivity.class, home);
        Dialog refusal = waitForTip();
        assertTrue(dialogText(refusal), dialogText(refusal).contains("当前账号没有 '云订货' 授权，请重新登录"));
        // Behind the refusal, home shows its reload text instead of its content.
        assertTrue(activity.findViewById(R.id.txt_home_reload).isShown());

        // accepted on login, the privacy dialog stays away at home
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof PrivacyDialog).count());

        ArrayList<View> button = new ArrayList<>();
        // The tip's button is found by its text in the dialog's window.
        refusal.getWindow().getDecorView().findViewsWithText(button, "我知道了", View.FIND_VIEWS_WITH_TEXT);
        button.get(0).performClick();
        idle();
        // The button's action logs off: it returns to login and clears the token.
        assertEquals(LoginActivity.class.getName(), waitForStarted().getComponent().getClassName());
        assertEquals("", UserConfig.INSTANCE.accessToken());
    }
}
