// Stand-in for Aliyun push (com.alibaba.sdk.android.push): the Xiaomi channel; there is none here, so it only logs.
package com.alibaba.sdk.android.push.register;

import android.content.Context;
import android.util.Log;

public class MiPushRegister {
    public static void register(Context context, String appId, String appKey) {
        Log.i("MiPushRegister", "no Xiaomi push channel here; appId " + appId);
    }
}
