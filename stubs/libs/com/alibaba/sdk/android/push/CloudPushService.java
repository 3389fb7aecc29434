// Stand-in for Aliyun push (com.alibaba.sdk.android.push): the push service of this device. Its device id is made
// once per install (kept in the app's preferences); the push channel is on until turned off, and while it is off
// MessageReceiver drops what arrives.
package com.alibaba.sdk.android.push;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class CloudPushService {
    private static final String PREFS = "aliyun_push_stand_in";
    private static final String KEY_DEVICE_ID = "device_id";
    private Context context;
    private volatile boolean channelOn = true;

    /** Done by PushServiceFactory.init: makes the device id on the first run of the install. */
    public void init(Context context) {
        this.context = context.getApplicationContext();
        SharedPreferences prefs = this.context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (prefs.getString(KEY_DEVICE_ID, null) == null) {
            prefs.edit().putString(KEY_DEVICE_ID, UUID.randomUUID().toString().replace("-", "")).commit();
        }
    }

    public void register(Context context, CommonCallback callback) {
        if (this.context == null) {
            init(context);
        }
        callback.onSuccess("success");
    }

    /** The id of this install, or null before PushServiceFactory.init. */
    public String getDeviceId() {
        if (context == null) {
            return null;
        }
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_DEVICE_ID, null);
    }

    public void turnOnPushChannel(CommonCallback callback) {
        channelOn = true;
        callback.onSuccess("success");
    }

    public void turnOffPushChannel(CommonCallback callback) {
        channelOn = false;
        callback.onSuccess("success");
    }

    public boolean isPushChannelOn() {
        return channelOn;
    }
}
