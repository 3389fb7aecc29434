/*
 * Checks both ways into the message list, the '我的' tab's icon and an opened push notification,
 * then the list's order and one message in full. The notification is simulated by broadcasting the
 * push SDK's notification-opened action with a title and summary. The receiver has no activity to
 * start from, so the intent it starts must carry FLAG_ACTIVITY_NEW_TASK. The detail renders the
 * message in a WebView built inside flayout_msg, so its content is read from the WebView shadow's
 * last loadDataWithBaseURL call.
 */
package com.belvinia.dinggoubao.app.message;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.alibaba.sdk.android.push.MessageReceiver;
import com.belvinia.dinggoubao.AppTestBase;
import com.belvinia.dinggoubao.R;
import com.belvinia.dinggoubao.app.message.detail.MessageDetailActivity;
import com.belvinia.dinggoubao.app.store.home.HomeActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MessageTest extends AppTestBase {

    /** The "my" tab and a tapped push notification open the messages; newest first; a message opens in full. */
    @Test
    public void myTabAndPushNotificationOpenTheMessagesAndAMessageOpensInFull() {
        storeLoggedInUser(STORE);
        HomeActivity home = homeOnTab("我的");
        home.findViewById(R.id.img_home_my_msg).performClick();
        idle();
        assertEquals(MessageActivity.class.getName(), nextStarted().getComponent().getClassName());

        // setPackage limits delivery to this app's receivers.
        Intent opened = new Intent(MessageReceiver.ACTION_NOTIFICATION_OPENED)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName())
                .putExtra(MessageReceiver.EXTRA_TITLE, "订单通知")
                .putExtra(MessageReceiver.EXTRA_SUMMARY, "订单CG202612100001已出库");
        RuntimeEnvironment.getApplication().sendBroadcast(opened);
        idle();
        Intent next = nextStarted();
        assertEquals(MessageActivity.class.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        MessageActivity messages = start(MessageActivity.class, next);
        RecyclerView list = messages.findViewById(R.id.rec_v);
        // Both the adapter count and the child count are awaited, so that texts(list) reads rows
        // that are actually laid out.
        waitUntil(() -> list.getAdapter().getItemCount() == 3 && list.getChildCount() == 3);
        // Three messages ordered by their dates, newest first, each as title, date and summary.
        assertEquals("系统通知 | 20261215 | 元旦配送安排 | 订单通知 | 20261210 | 订单CG202612100001已出库"
                + " | 促销活动 | 20261201 | 年终订货满减活动开始", String.join(" | ", texts(list)));

        // Child 1 is the 订单通知 message, the one whose full text is checked below.
        list.getChildAt(1).performClick();
        idle();
        MessageDetailActivity detail = start(MessageDetailActivity.class, nextStarted());
        assertTrue(screenText(detail).contains("订单通知"));
        WebView page = (WebView) ((FrameLayout) detail.findViewById(R.id.flayout_msg)).getChildAt(0);
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("您的订单CG202612100001已于12月10日出库"));
    }
}
