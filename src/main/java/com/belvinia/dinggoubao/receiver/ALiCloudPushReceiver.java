/*
 * Logs the callbacks of the Alibaba Cloud push SDK's MessageReceiver under the tag "ALiCloud".
 * Every override only writes a log line, except onNotificationOpened, which also opens
 * MessageActivity. No state is kept between callbacks, so they can arrive in any order.
 */
package com.belvinia.dinggoubao.receiver;

import android.content.Context;
import android.content.Intent;

import com.alibaba.sdk.android.push.MessageReceiver;
import com.alibaba.sdk.android.push.notification.CPushMessage;
import com.belvinia.dinggoubao.app.message.MessageActivity;
import com.pelvatix.supplychain.util_android.LogUtils;

import java.util.Map;

public class ALiCloudPushReceiver extends MessageReceiver {
    // 消息接收的回调
    @Override
    public void onMessage(Context context, CPushMessage cPushMessage) {
        LogUtils.log("ALiCloud", "收到一条推送消息 ： " + cPushMessage.getTitle() + ", content:" +
                cPushMessage.getContent());
    }

    // 通知接收的回调
    @Override
    public void onNotification(Context context, String title, String summary, Map<String, String> extraMap) {
        // A null extra map gets its own log line, so an empty payload shows up in the log. A
        // present map is logged one key-value pair per line.
        if (extraMap != null) {
            for (Map.Entry<String, String> item : extraMap.entrySet()) {
                LogUtils.log("ALiCloud", "@Get diy param : Key=" + item.getKey() + " , Value=" + item.getValue());
            }
        } else {
            LogUtils.log("ALiCloud", "@收到通知 && 自定义消息为空");
        }
        LogUtils.log("ALiCloud", "收到一条推送通知 ： " + title + ", summary:" + summary);
    }

    @Override
    protected void onNotificationClickedWithNoAction(Context context, String title, String summary, String extraMap) {
        LogUtils.log("ALiCloud", "onNotificationClickedWithNoAction ：  : " + title + " : " + summary + " : " + extraMap);
    }

    @Override
    public void onNotificationOpened(Context context, String title, String summary, String extraMap) {
        LogUtils.log("ALiCloud", "onNotificationOpened ：  : " + title + " : " + summary + " : " + extraMap);
        // Opening a notification always lands on MessageActivity; the title, summary and extras
        // are logged but not put into the intent.
        Intent messageIntent = new Intent(context, MessageActivity.class);
        // A receiver's Context is not an Activity, and starting an activity from a non-Activity
        // context needs FLAG_ACTIVITY_NEW_TASK or the start fails.
        messageIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(messageIntent);
    }

    /**
     * Called for notifications that reach the app while it is running; like the other callbacks,
     * it only logs the open type, activity and URL.
     */
    @Override
    protected void onNotificationReceivedInApp(Context context, String title, String summary, Map<String, String> extraMap, int openType, String openActivity, String openUrl) {
        LogUtils.log("ALiCloud", "onNotificationReceivedInApp ：  : " + title + " : " + summary + "  " + extraMap +
                " : " + openType + " : " + openActivity + " : " + openUrl);
    }

    @Override
    public void onNotificationRemoved(Context context, String messageId) {
        LogUtils.log("ALiCloud", "onNotificationRemoved ： " + messageId);
    }

}
