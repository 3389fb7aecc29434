/*
 * Exercises the settings screen reached from the "my" tab: its two web pages, log-off, and the
 * password change form. Log-off and a successful password change are checked in two places. The
 * stub server must hold no push device afterwards, and UserConfig must no longer be logged in.
 * Passwords are verified by logging on directly through AuthAPIService with the old and the new
 * one, apart from the screens. openPassport seeds the stored password digest that the form's
 * old-password check runs against.
 */
package com.belvinia.dinggoubao.app.store.home.my;

import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.belvinia.base.bean.PushResult;
import com.belvinia.base.config.UserConfig;
import com.belvinia.base.http.BaseReq;
import com.belvinia.base.provider.IUserService;
import com.belvinia.base.util.ALiPushUtils;
import com.belvinia.dinggoubao.AppTestBase;
import com.belvinia.dinggoubao.R;
import com.belvinia.dinggoubao.app.login.LoginActivity;
import com.belvinia.dinggoubao.app.store.home.HomeActivity;
import com.belvinia.dinggoubao.auth.api.AuthAPIService;
import com.pelvatix.supplychain.util_android.GlobalPreference;
import com.pelvatix.supplychain.util_java.Md5Utils;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingTest extends AppTestBase {

    /** The privacy and agreement pages; log off unbinds the push device, forgets the user and shows login. */
    @Test
    public void settingsShowThePagesAndLogOffUnbindsThePushDevice() {
        storeLoggedInUser(STORE);
        bindPushDevice();
        // One bound device before the log-off makes the empty list after it show that the binding
        // was removed.
        assertEquals(1, server.pushDevices(STORE).size());
        SettingActivity settings = openSettings();

        // Each row holds the label to tap and the URL its web screen must load.
        String[][] pages = {{"隐私政策", "http://www.dinggoubao.example/privacy.html"},
                {"服务协议", "http://www.dinggoubao.example/protocol.html"}};
        for (String[] page : pages) {
            clickText(settings.getWindow().getDecorView(), page[0]);
            WebActivity web = follow(WebActivity.class);
            assertTrue(screenText(web).contains(page[0]));
            // The WebView is expected as the first child of web_content; the casts fail if the
            // layout differs.
            WebView view = (WebView) ((FrameLayout) web.findViewById(R.id.web_content)).getChildAt(0);
            assertEquals(page[1], shadowOf(view).getLastLoadedUrl());
        }

        clickText(settings.getWindow().getDecorView(), "退出登录");
        assertEquals(LoginActivity.class.getName(), waitForStarted().getComponent().getClassName());
        assertEquals(Collections.emptyList(), server.pushDevices(STORE));
        assertFalse(UserConfig.INSTANCE.isLogin());
        assertNull(UserConfig.INSTANCE.getUser());
    }

    /**
     * The old password is checked on the phone, the new one is sent; then the log-off unbinds the push device and
     * login shows and takes only the new one.
     */
    @Test
    public void changedPasswordIsSentAfterTheOldOneMatchesThenLoginShows() {
        PassportActivity passport = openPassport();
        bindPushDevice();
        assertEquals("138****8000", text(passport.getWindow().getDecorView(), R.id.txt_userid));

        fill(passport, "shop9999", "newpass88", "newpass88");
        // split takes a regular expression, so the pipe is escaped; only the dialog's first text
        // is compared.
        assertEquals("原密码不正确", dialogText(latestDialog()).split(" \\| ")[0]);
        // Dismissing the error dialog keeps it from being taken as the latest dialog later on.
        latestDialog().dismiss();

        fill(passport, STORE_PASSWORD, "newpass88", "newpass88");
        assertEquals(LoginActivity.class.getName(), waitForStarted().getComponent().getClassName());
        assertEquals("修改成功，请使用新密码重新登录", ShadowToast.getTextOfLatestToast());
        assertFalse(UserConfig.INSTANCE.isLogin());
        assertEquals(Collections.emptyList(), server.pushDevices(STORE));
        // The server refusing the old password and taking the new one shows that the change
        // reached it, not only the screen.
        assertFalse(logsIn(STORE_PASSWORD));
        assertTrue(logsIn("newpass88"));
    }

    /** The form's own checks: nothing goes out until they pass. */
    @Test
    public void passwordFormRefusesMissingShortAndUnequalPasswords() {
        PassportActivity passport = openPassport();
        // An empty old password is reported first, ahead of any check on the new one.
        fill(passport, "", "", "");
        assertEquals("请输入旧密码", ShadowToast.getTextOfLatestToast());
        // Five and seventeen characters fall just outside the 6 to 16 range named in the message.
        fill(passport, STORE_PASSWORD, "12345", "12345");
        assertEquals("请输入6～16位字母数字组合新密码", ShadowToast.getTextOfLatestToast());
        fill(passport, STORE_PASSWORD, "12345678901234567", "12345678901234567");
        assertEquals("请输入6～16位字母数字组合新密码", ShadowToast.getTextOfLatestToast());
        fill(passport, STORE_PASSWORD, "newpass88", "newpass89");
        assertEquals("两次输入密码不一致", ShadowToast.getTextOfLatestToast());
        // No screen started and the old password still working together show that no request went
        // out.
        assertNull(nextStarted());
        assertTrue(logsIn(STORE_PASSWORD));
    }

    private SettingActivity openSettings() {
        HomeActivity home = homeOnTab("我的");
        home.findViewById(R.id.img_home_my_setting).performClick();
        idle();
        return follow(SettingActivity.class);
    }

    /** Settings' password screen of the stored user, whose login left the password's digest. */
    private PassportActivity openPassport() {
        storeLoggedInUser(STORE);
        // This MD5 of STORE_PASSWORD is what "shop9999" fails against and STORE_PASSWORD matches
        // in the password-change test.
        GlobalPreference.putString("login_user_password", Md5Utils.md5(STORE_PASSWORD));
        SettingActivity settings = openSettings();
        clickText(settings.getWindow().getDecorView(), "修改密码");
        return follow(PassportActivity.class);
    }

    /** The device binding a passed licence check leaves (HomePresenter.registerPush). */
    private static void bindPushDevice() {
        PushResult push = new PushResult();
        // The device ID comes from ALiPushUtils, and blockingFirst on the next line waits for the
        // call, so the stub server already lists the device when the test goes on.
        push.setDeviceID(ALiPushUtils.getDeviceID());
        ((IUserService) ARouter.getInstance().build("/auth/user").navigation()).registerPush(push).blockingFirst();
    }

    /**
     * Sets all three fields before one commit tap and an idle; empty strings reach the first of
     * the form's checks.
     */
    private static void fill(PassportActivity passport, String old, String fresh, String repeat) {
        ((EditText) passport.findViewById(R.id.edt_oldpwd)).setText(old);
        ((EditText) passport.findViewById(R.id.edt_newpwd)).setText(fresh);
        ((EditText) passport.findViewById(R.id.edt_reppwd)).setText(repeat);
        passport.findViewById(R.id.btn_commit).performClick();
        idle();
    }

    /**
     * Logs on through the API with the store's mobile and the given password, with no screen
     * involved, and returns only the success flag.
     */
    private static boolean logsIn(String password) {
        return AuthAPIService.createDefault().logOn(BaseReq.newBuilder().put("mobile", STORE)
                .put("password", password).create()).blockingFirst().isSuccess();
    }
}
