/*
 * Wraps the cloud push service behind static calls. register is the only method that calls
 * PushServiceFactory.init; it then registers the device and adds the two vendor channels.
 * getDeviceID, turnOff and turnOn each fetch the service from PushServiceFactory again instead of
 * keeping a reference. Every push call here is asynchronous, and its outcome is only written to
 * the log under REC_TAG; nothing is returned to the caller.
 */
package com.belvinia.base.util;

import android.app.Application;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.huawei.HuaWeiRegister;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.alibaba.sdk.android.push.register.MiPushRegister;
import com.pelvatix.supplychain.util_android.LogUtils;

public class ALiPushUtils {
    /**
     * Log tag shared by every callback in this class, so all push outcomes can be filtered
     * together.
     */
    public static final String REC_TAG = "ALiCloud";

    /**
     * Returns whatever device id the service holds right now, with no callback and no wait for
     * registration to finish.
     */
    public static String getDeviceID(){
        CloudPushService cloudPushService = PushServiceFactory.getCloudPushService();
        return cloudPushService.getDeviceId();
    }

    public static void register(Application context) {
        // init runs before getCloudPushService so that the service fetched next is bound to the
        // Application.
        PushServiceFactory.init(context);
        CloudPushService pushService = PushServiceFactory.getCloudPushService();
        // Registration finishes later; success logs the response, and failure logs the error code
        // and message joined by " : ".
        pushService.register(context, new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                LogUtils.d(REC_TAG, "register: " + response);
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                LogUtils.d(REC_TAG, "register: " + errorCode + " : " + errorMessage);
            }
        });
        //小米通道
        MiPushRegister.register(context, "MIPUSH_APP_ID", "MIPUSH_APP_KEY");
        //华为通道
        HuaWeiRegister.register(context);
    }

    /**
     * Turns the push channel off, but only when the factory returns a service; otherwise it does
     * nothing. The result is only logged.
     */
    public static void turnOff() {
        CloudPushService cloudPushService = PushServiceFactory.getCloudPushService();
        if (cloudPushService != null) {
            cloudPushService.turnOffPushChannel(new CommonCallback() {
                @Override
                public void onSuccess(String s) {
                    LogUtils.d(REC_TAG, "turnOff onSuccess: " + s);
                }

                @Override
                public void onFailed(String s, String s1) {
                    LogUtils.d(REC_TAG, "turnOff onFailed: " + s + " : " + s1);
                }
            });
        }
    }

    /**
     * Turns the push channel back on, logging success or the error code and message.
     */
    public static void turnOn() {
        CloudPushService cloudPushService = PushServiceFactory.getCloudPushService();
        cloudPushService.turnOnPushChannel(new CommonCallback() {
            @Override
            public void onSuccess(String s) {
                LogUtils.d(REC_TAG, "turnOn: " + s);
            }

            @Override
            public void onFailed(String s, String s1) {
                LogUtils.d(REC_TAG, "turnOn: " + s + " : " + s1);
            }
        });
    }
}
