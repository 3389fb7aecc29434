/*
 * Robolectric tests of the app update check on the store and distribution homes. When the test
 * server publishes a newer version, the version row opens UpgradeDialog. Downloading through
 * okdownload writes the package to the cache's apk folder, starts an ACTION_VIEW install intent,
 * and posts a notification whose tap starts the install again. A forced version hides the close
 * icon and ignores back. When the server has nothing newer, a manual check either toasts that the
 * app is up to date or, once a Bugly upgrade is published, opens UpgradeActivity to download it.
 * The @Before method sets up the downloader, and the @After method withdraws any Bugly version so
 * it cannot reach other tests.
 */
package com.belvinia.dinggoubao.app.upgrade;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.FileProvider;
import android.view.View;

import com.belvinia.dinggoubao.R;
import com.belvinia.dinggoubao.app.store.home.HomeActivity;
import com.belvinia.dinggoubao.app.store.pay.PayTestBase;
import com.belvinia.dinggoubao.dialog.UpgradeDialog;
import com.liulishuo.okdownload.OkDownloadProvider;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.UpgradeInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.zip.ZipFile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UpgradeTest extends PayTestBase {
    /**
     * The MIME type the install intent must carry.
     */
    private static final String APK = "application/vnd.android.package-archive";

    /**
     * A phone as okdownload expects it: its provider made (Robolectric makes none) and free space;
     * and FileProvider's roots of this test's app, not of the app it first served.
     */
    @Before
    public void readyTheDownloader() {
        // sCache is a private static field of FileProvider, so reflection is used to replace it
        // with an empty map and force the roots to be read again.
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>());
        // The authority is the app's package followed by the okdownload package, and it must match
        // the one okdownload uses to reach its provider.
        Robolectric.setupContentProvider(OkDownloadProvider.class, "com.belvinia.dinggoubao.com.liulishuo.okdownload");
        // The arguments are the block count, free blocks and available blocks for the cache
        // directory, so a free-space check there does not fail.
        ShadowStatFs.registerStats(RuntimeEnvironment.getApplication().getCacheDir(), 100000, 100000, 100000);
    }

    @After
    public void withdrawBuglyVersion() {
        Beta.publish(null);
    }

    /** The "my" tab's check shows the newer version; its package downloads, installs, and its notification installs it again. */
    @Test
    public void myTabCheckShowsTheNewerVersionWhosePackageDownloadsAndInstalls() throws Exception {
        storeLoggedInUser(STORE);
        // The arguments are version code, name, notes and a forced flag. Here 0 gives a dialog
        // that can be closed, while 1 in the forced test hides the close icon.
        server.publishVersion(101, "1.0.1", "修复了下单时的已知问题", 0);
        HomeActivity home = homeOnTab("我的");
        home.findViewById(R.id.home_my_llayout_version).performClick();
        waitUntil(() -> latestDialog() instanceof UpgradeDialog);
        View dialog = latestDialog().getWindow().getDecorView();
        // The dialog's texts, joined in screen order.
        assertEquals("发现新版本 | 1.0.1(101) | 0.25 | 修复了下单时的已知问题 | 立即更新", String.join(" | ", texts(dialog)));

        clickText(dialog, "立即更新");
        // The update button's text turns to 下载完成 when the download ends.
        waitRunning(() -> "下载完成".equals(text(dialog, R.id.txt_update)));
        Intent install = waitForStarted();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(APK, install.getType());
        // The package is saved as dinggoubao_<versionCode>.apk under the cache's apk folder.
        File apk = new File(RuntimeEnvironment.getApplication().getCacheDir(), "apk/dinggoubao_101.apk");
        try (ZipFile zip = new ZipFile(apk)) {
            // The package is a zip, and its version.json carries versionCode 101, which shows that
            // the published file was the one downloaded.
            assertTrue(new String(readAll(zip.getInputStream(zip.getEntry("version.json"))), "UTF-8").contains("\"versionCode\":101"));
        }

        Notification done = shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        assertEquals("下载完成，点击安装", shadowOf(done).getContentText().toString());
        // Sending the notification's content intent installs the same file again, with the same
        // data URI.
        done.contentIntent.send();
        idle();
        assertEquals(install.getData(), nextStarted().getData());
    }

    /** Closing the dialog while the package downloads leaves the download to its notification. */
    @Test
    public void closingTheDialogMidDownloadLeavesTheDownloadToItsNotification() {
        storeLoggedInUser(STORE);
        server.publishVersion(101, "1.0.1", "修复了下单时的已知问题", 0);
        HomeActivity home = homeOnTab("我的");
        home.findViewById(R.id.home_my_llayout_version).performClick();
        waitUntil(() -> latestDialog() instanceof UpgradeDialog);
        Dialog dialog = latestDialog();
        clickText(dialog.getWindow().getDecorView(), "立即更新");
        // Closing while the download runs hides the dialog, but the download still finishes and
        // starts the install.
        dialog.findViewById(R.id.img_close).performClick();
        idle();
        assertFalse(dialog.isShowing());
        Intent install = waitForStarted();
        assertEquals(APK, install.getType());
        assertEquals("下载完成，点击安装", shadowOf(shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0)).getContentText().toString());
    }

    /** The distribution home's check too; a forced version's dialog can't be closed. */
    @Test
    public void distributionHomeCheckShowsAForcedVersionThatCannotBeClosed() {
        storeLoggedInUser(DISTRIBUTION);
        server.publishVersion(102, "1.1.0", "必须更新", 1);
        HomeActivity home = homeBehindTheCheck();
        home.findViewById(R.id.home_my_llayout_version).performClick();
        waitUntil(() -> latestDialog() instanceof UpgradeDialog);
        Dialog dialog = latestDialog();
        // For a forced version the close icon is gone, and back leaves the dialog showing.
        assertEquals(View.GONE, dialog.findViewById(R.id.img_close).getVisibility());
        dialog.onBackPressed();
        idle();
        assertTrue(dialog.isShowing());
    }

    /**
     * No newer version on the server, so Bugly's check runs: the home's silent check stays quiet, a manual one that
     * finds nothing says the app is up to date; Bugly's version opens UpgradeActivity, which downloads it.
     */
    @Test
    public void withoutANewerServerVersionBuglysVersionOpensUpgradeActivity() throws Exception {
        storeLoggedInUser(STORE);
        HomeActivity home = homeOnTab("我的");
        // The silent check made when the home opens shows no toast.
        assertNull(ShadowToast.getTextOfLatestToast());
        home.findViewById(R.id.home_my_llayout_version).performClick();
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("已经是最新版本", ShadowToast.getTextOfLatestToast());
        // The manual check finding nothing starts no screen.
        assertNull(nextStarted());

        UpgradeInfo bugly = new UpgradeInfo();
        bugly.versionName = "1.2.0";
        bugly.versionCode = 120;
        bugly.newFeature = "新增语音下单";
        bugly.upgradeType = 1;
        bugly.apkUrl = server.baseUrl() + "file/app/download/dinggoubao-1.0.0-1.apk";
        try (InputStream in = new URL(bugly.apkUrl).openStream()) {
            // fileSize is read from the real bytes, so the size shown on screen can be compared
            // with it.
            bugly.fileSize = readAll(in).length;
        }
        Beta.publish(bugly);

        home.findViewById(R.id.home_my_llayout_version).performClick();
        Intent opened = waitForStarted();
        assertEquals(UpgradeActivity.class.getName(), opened.getComponent().getClassName());
        UpgradeActivity upgrade = start(UpgradeActivity.class, opened);
        // UpgradeActivity shows the Bugly version as name(code), then the size, the notes and its
        // start button.
        assertTrue(screenText(upgrade), screenText(upgrade).contains("1.2.0(120) | " + bugly.fileSize + " | 新增语音下单 | 开始下载"));
        clickText(upgrade.getWindow().getDecorView(), "开始下载");
        // Once the download ends, the button reads 安装, and tapping it starts the install intent.
        waitRunning(() -> "安装".equals(text(upgrade.getWindow().getDecorView(), R.id.txt_update)));
        clickText(upgrade.getWindow().getDecorView(), "安装");
        assertEquals(APK, nextStarted().getType());
    }

    private static byte[] readAll(InputStream in) throws Exception {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        // read returns -1 at the end of the stream. With a non-empty buffer it does not return 0
        // before then, so testing for > 0 ends the loop there.
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
