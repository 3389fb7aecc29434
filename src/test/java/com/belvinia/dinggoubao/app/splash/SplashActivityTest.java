package com.belvinia.dinggoubao.app.splash;

import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.belvinia.dinggoubao.AppTestBase;
import com.belvinia.dinggoubao.R;
import com.belvinia.dinggoubao.app.login.LoginActivity;
import com.belvinia.dinggoubao.app.store.home.HomeActivity;
import com.belvinia.dinggoubao.dialog.UpgradeDialog;
import com.pelvatix.supplychain.util_android.AppUtils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SplashActivityTest extends AppTestBase {

    /**
     * waitForStarted waits for the next started intent, so callers poll the splash's asynchronous
     * routing through this helper.
     */
    private static String startedClass() {
        return waitForStarted().getComponent().getClassName();
    }

    @Test
    public void sameVersionGoesOnToTheGuideOnFirstRun() {
        // Publishing the current version code means no upgrade, so the splash moves straight on to
        // the guide.
        server.publishVersion(AppUtils.getVersionCode(), "1.0.0", "同一版本", 0);
        SplashActivity splash = start(SplashActivity.class);
        assertEquals(GuidActivity.class.getName(), startedClass());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void aStoredUserGoesHome() {
        storeLoggedInUser(STORE);
        start(SplashActivity.class);
        assertEquals(HomeActivity.class.getName(), startedClass());
    }

    @Test
    public void aHigherVersionShowsTheUpgradeDialogAndClosingItGoesOn() {
        // A higher code with a last argument of 0 gives an optional upgrade; the forced case below
        // passes 1.
        server.publishVersion(AppUtils.getVersionCode() + 1, "9.9.9", "修复若干问题", 0);
        SplashActivity splash = start(SplashActivity.class);
        waitUntil(() -> latestDialog() instanceof UpgradeDialog && latestDialog().isShowing());
        Dialog dialog = latestDialog();
        // The dialog labels the version as name(code), here 9.9.9 followed by the current code
        // plus one.
        assertTrue(dialogText(dialog), dialogText(dialog).contains("9.9.9(" + (AppUtils.getVersionCode() + 1) + ")"));
        assertTrue(screenText(splash).contains("您有新的版本可用"));
        // While the dialog shows, the splash starts nothing.
        assertNull(nextStarted());

        dialog.findViewById(R.id.img_close).performClick();
        idle();
        assertEquals(GuidActivity.class.getName(), startedClass());
    }

    @Test
    public void aForcedUpgradeCannotBeClosed() {
        server.publishVersion(AppUtils.getVersionCode() + 1, "9.9.9", "必须更新", 1);
        start(SplashActivity.class);
        waitUntil(() -> latestDialog() instanceof UpgradeDialog && latestDialog().isShowing());
        Dialog dialog = latestDialog();
        // A forced upgrade hides the close image and cannot be cancelled, so no path leads past
        // it.
        assertEquals(View.GONE, dialog.findViewById(R.id.img_close).getVisibility());
        assertFalse(shadowOf(dialog).isCancelable());
    }

    @Test
    public void aFailedCheckStillGoesOn() {
        // With the server stopped the version check fails, and the splash still moves on to the
        // guide.
        server.stop();
        start(SplashActivity.class);
        assertEquals(GuidActivity.class.getName(), startedClass());
    }

    /** The guide's last page leads to login, and later launches skip the guide. */
    @Test
    public void theGuideEndsAtLoginAndLaterLaunchesSkipIt() {
        start(SplashActivity.class);
        GuidActivity guide = start(GuidActivity.class, waitForStarted());
        ViewPager pager = guide.findViewById(R.id.vpage_guid);
        // The guide has three pages; the click goes to the view of the last one, index 2.
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(2);
        idle();
        ((GuidActivity.ViewPagerAdapter) pager.getAdapter()).pageViews[2].performClick();
        idle();
        assertEquals(LoginActivity.class.getName(), startedClass());
        assertTrue(guide.isFinishing());

        // The guide's completion is remembered, so a second launch goes straight to login.
        start(SplashActivity.class);
        assertEquals(LoginActivity.class.getName(), startedClass());
    }
}
