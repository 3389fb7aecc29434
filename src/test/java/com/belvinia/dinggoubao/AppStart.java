/*
 * Walks a first launch under Robolectric from SplashActivity on, following each activity the app
 * starts by building it from the intent it sent. Each screen or dialog reached is printed as its
 * visible texts and, when it has a size, drawn into a numbered PNG. The guide's last page leads to
 * login, the privacy dialog is confirmed, the store account logs in, and the run waits on home
 * until the answer dialog of its check shows.
 */
package com.belvinia.dinggoubao;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;

import com.belvinia.dinggoubao.app.splash.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start: runs the app from its launcher under Robolectric with the stand-in server, follows the
 * screens a first-time user reaches (splash, guide, login with the privacy consent, home) and prints
 * what each shows; a PNG of each goes to target/screens. Run with
 * {@code mvn -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false}.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTestBase {
    /**
     * Numbers the PNG files; it is increased before use, so the first file starts with "01-".
     */
    private int shot;

    @Test
    public void run() throws Exception {
        Activity splash = start(SplashActivity.class);
        show("splash", splash);

        Activity guide = follow(waitForStarted());
        ViewPager pager = guide.findViewById(R.id.vpage_guid);
        // Moves straight to the last page without animation; the click below goes to the pager's
        // last child view.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
        idle();
        show("guide (last page)", guide);
        pager.getChildAt(pager.getChildCount() - 1).performClick();
        Activity login = follow(waitForStarted());
        show("login", login);
        // The consent dialog is taken as the latest dialog shown after login starts; clicking
        // dialog_verify confirms it.
        Dialog privacy = latestDialog();
        show("privacy consent", privacy);
        privacy.findViewById(R.id.dialog_verify).performClick();
        idle();

        ((EditText) login.findViewById(R.id.edt_login_user)).setText(STORE);
        ((EditText) login.findViewById(R.id.edt_login_pwd)).setText(STORE_PASSWORD);
        // Logging in goes over the network, so waitForStarted polls until the app starts the next
        // activity.
        login.findViewById(R.id.txt_login).performClick();
        Activity home = follow(waitForStarted());
        // The check's answer: not the loading (a dialog without text) that shows while the check runs.
        waitUntil(() -> home.findViewById(R.id.txt_home_reload).getVisibility() == View.VISIBLE
                && latestDialog().isShowing() && latestDialog() != privacy
                && !texts(latestDialog().getWindow().getDecorView()).isEmpty());
        show("home", home);
        show("home: user rights answer", latestDialog());
    }

    private Activity follow(Intent intent) throws Exception {
        // The class comes from the intent's component name, so whatever screen the app chose is
        // built; the cast is unchecked.
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup takes the activity through create, start and resume; idle then runs what those
        // steps posted.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    private void show(String title, Activity activity) throws Exception {
        print(title + " (" + activity.getClass().getSimpleName() + ")", activity.getWindow().getDecorView());
    }

    private void show(String title, Dialog dialog) throws Exception {
        print(title + " (dialog)", dialog.getWindow().getDecorView());
    }

    private void print(String title, View root) throws Exception {
        System.out.println("=== " + title);
        for (String text : texts(root)) {
            System.out.println("    " + text);
        }
        // Views not laid out yet are only printed, because createBitmap rejects a zero width or
        // height.
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File dir = new File("target/screens");
            // The folder is relative to the working directory; mkdirs leaves an existing folder
            // alone.
            dir.mkdirs();
            // Runs of non-letters become underscores: the first shot of "splash (SplashActivity)"
            // is "01-splash_SplashActivity_.png".
            File file = new File(dir, String.format("%02d-%s.png", ++shot, title.replaceAll("[^A-Za-z]+", "_")));
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("    [screenshot " + file + "]");
        }
    }
}
