/*
 * Sends Countly events, attaching segments with the current shop's groupID and orgID taken from
 * UserConfig, and "0" for each when no shop is set. Timed events pair startEvent with endEvent
 * under the same key, and every event is sent with count 1 and sum 0.0.
 */
package com.belvinia.base.util;

import com.belvinia.base.config.UserConfig;
import com.belvinia.base.http.BaseReq;
import com.pelvatix.dao.ShopBean;
import com.pelvatix.supplychain.util_android.AppUtils;

import ly.count.android.sdk.Countly;

public class CountlyUtils {
    /**
     * Static helper only; the private constructor blocks instances.
     */
    private CountlyUtils() {

    }

    /**
     * Closes the timed event that startEvent opened under the same key; its segments hold only the
     * shop ids, not the version.
     */
    public static void endEvent(String key) {
        ShopBean bean = UserConfig.INSTANCE.getShop();
        // Each branch yields an Object for String.valueOf, so with no shop groupID becomes "0",
        // and a shop whose group id is 12 gives "12".
        BaseReq segments = BaseReq.newBuilder()
                .put("groupID", String.valueOf(bean == null ? "0" : (Object) bean.getGroupID()))
                .put("orgID", String.valueOf(bean == null ? "0" : (Object) bean.getOrgID()))
                .create();
        Countly.sharedInstance().endEvent(key, segments, 1, 0.0);
    }

    /**
     * One-shot event whose segments add the app version name to the two shop ids.
     */
    public static void recordEvent(String key) {
        ShopBean bean = UserConfig.INSTANCE.getShop();
        BaseReq segments = BaseReq.newBuilder()
                .put("groupID", String.valueOf(bean == null ? "0" : (Object) bean.getGroupID()))
                .put("orgID", String.valueOf(bean == null ? "0" : (Object) bean.getOrgID()))
                .put("version", AppUtils.getVersionName())
                .create();
        Countly.sharedInstance().recordEvent(key, segments, 1, 0.0);
    }

    /**
     * Sends the caller's segments exactly as given; no shop ids or version are added.
     */
    public static void recordEvent(String key, BaseReq<String, String> segment) {
        Countly.sharedInstance().recordEvent(key, segment, 1, 0.0);
    }

    /**
     * Starts the clock for a timed event; it stays open until endEvent is called with the same
     * key.
     */
    public static void startEvent(String key) {
        Countly.sharedInstance().startEvent(key);
    }
}
