package com.belvinia.dinggoubao;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;

import com.alibaba.android.arouter.launcher.ARouter;
import com.belvinia.base.util.ALiPushUtils;
import com.belvinia.dinggoubao.app.upgrade.UpgradeActivity;
import com.iflytek.cloud.SpeechUtility;
import com.pelvatix.dao.DaoSessionManager;
import com.pelvatix.supplychain.util_android.Utils;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;

import ly.count.android.sdk.Countly;

/**
 * Sets up, before any screen runs, what the screens expect: the app context holder, the local
 * database, the router (its providers give UserConfig its user service), analytics, push, the
 * Bugly upgrade service and the speech engine.
 */
public class DGBApplication extends Application {
    static final String COUNTLY_SERVER_URL = "YOUR_COUNTLY_SERVER_URL";
    static final String COUNTLY_APP_KEY = "YOUR_COUNTLY_APP_KEY";
    static final String BUGLY_APP_ID = "YOUR_BUGLY_APP_ID";
    static final String IFLYTEK_APP_ID = "YOUR_IFLYTEK_APP_ID";

    @Override
    public void onCreate() {
        super.onCreate();
        boolean debug = (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;

        Utils.init(this);
        DaoSessionManager.init(this);

        if (debug) {
            ARouter.openLog();
            ARouter.openDebug();
        }
        ARouter.init(this);

        Countly.sharedInstance().init(this, COUNTLY_SERVER_URL, COUNTLY_APP_KEY);

        ALiPushUtils.register(this);

        initBugly(debug);

        SpeechUtility.createUtility(this, "appid=" + IFLYTEK_APP_ID);
    }

    /**
     * Upgrades are checked by the app itself (home start, the "my" tab); a found upgrade is shown
     * in UpgradeActivity, which reads it back through Beta.getUpgradeInfo().
     */
    private void initBugly(boolean debug) {
        Beta.autoCheckUpgrade = false;
        Beta.upgradeListener = (ret, strategy, isManual, isSilence) -> {
            if (strategy != null) {
                Intent intent = new Intent(getApplicationContext(), UpgradeActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        };
        Bugly.init(this, BUGLY_APP_ID, debug);
    }
}
