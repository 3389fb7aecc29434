// Stand-in for Aliyun push (com.alibaba.sdk.android.push): the Huawei channel; there is none here, so it only logs.
package com.alibaba.sdk.android.push.huawei;

import android.app.Application;
import android.util.Log;

public class HuaWeiRegister {
    public static void register(Application application) {
        Log.i("HuaWeiRegister", "no Huawei push channel here");
    }
}
