/*
 * Drives the distribution user's home screen under Robolectric. The header must show the centre
 * and the masked phone, and each entry tap is checked against the class named in the started
 * intent. The unfinished purchase entry only shows a toast. A simulated pull-to-refresh must end
 * on the reload view with the licence dialog. pullDown builds that gesture from raw MotionEvents
 * and then completes the spinner's animation by reflection.
 */
package com.belvinia.dinggoubao.app.distribution;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;

import com.belvinia.dinggoubao.AppTestBase;
import com.belvinia.dinggoubao.R;
import com.belvinia.dinggoubao.app.distribution.inventory.DisInvActivity;
import com.belvinia.dinggoubao.app.distribution.purchaseboard.DisPurBoardActivity;
import com.belvinia.dinggoubao.app.distribution.receivediff.DisRecDiffActivity;
import com.belvinia.dinggoubao.app.distribution.returnboard.DisReturnBoardActivity;
import com.belvinia.dinggoubao.app.message.MessageActivity;
import com.belvinia.dinggoubao.app.store.home.HomeActivity;
import com.belvinia.dinggoubao.app.store.home.my.SettingActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class DisHomeFragmentTest extends AppTestBase {

    /** The distribution home behind the licence check; its entries open their screens, a pull reloads the rights. */
    @Test
    public void entriesOpenTheirScreensAndPullRefreshIsRefusedLikeLogin() {
        storeLoggedInUser(DISTRIBUTION);
        HomeActivity home = homeBehindTheCheck();
        String screen = screenText(home);
        // The whole screen text is the failure message, so a miss shows what was on screen.
        assertTrue(screen, screen.contains("华东配送中心") && screen.contains("139****9000"));

        opens(home, R.id.txt_home_dis_kanban, DisPurBoardActivity.class);
        opens(home, R.id.txt_home_dis_return, DisReturnBoardActivity.class);
        opens(home, R.id.txt_home_dis_diff, DisRecDiffActivity.class);
        opens(home, R.id.txt_home_dis_inv, DisInvActivity.class);
        opens(home, R.id.img_home_setting, SettingActivity.class);
        opens(home, R.id.img_home_msg, MessageActivity.class);
        // This entry starts no screen, so it is checked by its toast rather than through opens.
        home.findViewById(R.id.txt_home_dis_purchase).performClick();
        idle();
        assertEquals("'采购单' 功能完善中，敬请期待", ShadowToast.getTextOfLatestToast());

        pullDown(home.findViewById(R.id.swipe_refresh_layout));
        waitUntil(() -> home.findViewById(R.id.txt_home_reload).getVisibility() == View.VISIBLE);
        assertTrue(dialogText(latestDialog()).contains("没有 '云订货' 授权"));
    }

    /**
     * Compares only the class name from the intent's component, so extras and flags are not
     * checked.
     */
    private static void opens(HomeActivity home, int entry, Class<?> screen) {
        home.findViewById(entry).performClick();
        idle();
        Intent started = waitForStarted();
        assertEquals(screen.getName(), started.getComponent().getClassName());
    }

    /** A finger dragging the page down from its top. */
    private static void pullDown(SwipeRefreshLayout layout) {
        // All events share down time t; each move's event time is t plus its y, so the moves run
        // from t+25 to t+605 before ACTION_UP at t+700.
        long t = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 5, 0));
        // Thirty moves, y from 25 to 605 in steps of 20, drag the finger 600 px below the
        // touch-down at y 5.
        for (int y = 25; y <= 605; y += 20) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, x, 605, 0));
        idleFor(1000);
        // Robolectric runs the spinner's settle animation but, unlike a device's next frame, does
        // not tell the spinner view it ended (the layout refreshes on that)
        for (int i = 0; i < layout.getChildCount(); i++) {
            // The spinner is found by its simple class name and called by reflection, so the test
            // holds no compile-time reference to its class.
            if (layout.getChildAt(i).getClass().getSimpleName().equals("CircleImageView")) {
                ReflectionHelpers.callInstanceMethod(layout.getChildAt(i), "onAnimationEnd");
            }
        }
    }
}
