// Stand-in for Tencent Bugly (crash report and upgrade service): its cloud can't be had here, so
// init only records the context for the upgrade stand-in (Beta).
package com.tencent.bugly;

import android.content.Context;

import com.tencent.bugly.beta.Beta;

public class Bugly {

    public static void init(Context context, String appId, boolean debug) {
        Beta.init(context.getApplicationContext());
    }
}
