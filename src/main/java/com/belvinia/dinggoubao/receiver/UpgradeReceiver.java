/*
 * Receives a broadcast, takes the UpdateInfo parcelable from it and passes it to the shared
 * UpgradeManager instance to start an upgrade.
 */
package com.belvinia.dinggoubao.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.belvinia.dinggoubao.bean.UpdateInfo;
import com.belvinia.dinggoubao.manager.UpgradeManager;
import com.pelvatix.supplychain.util_android.LogUtils;

public class UpgradeReceiver extends BroadcastReceiver{

    @Override
    public void onReceive(Context context, Intent intent) {

        // Reads the extra under the key "UpdateInfo"; when the broadcast lacks it, info is null
        // and that null goes to upgrade().
        UpdateInfo info = intent.getParcelableExtra("UpdateInfo");
        UpgradeManager.INSTANCE.upgrade(info);
        LogUtils.log("Upgrade", new Object[]{"收到通知点击事件", info});
    }

}
