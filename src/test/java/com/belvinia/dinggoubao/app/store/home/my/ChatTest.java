/*
 * Taps the customer-service entry on the "my" tab and expects the unavailable-here toast. It then
 * reads the first KfStartHelper log line and unpacks the client JSON it carries, checking the user
 * id, nickname and group sent for the shop user.
 */
package com.belvinia.dinggoubao.app.store.home.my;

import com.belvinia.dinggoubao.AppTestBase;
import com.belvinia.dinggoubao.R;
import com.belvinia.dinggoubao.app.store.home.HomeActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLDecoder;

import static org.junit.Assert.assertEquals;

public class ChatTest extends AppTestBase {

    /** The "my" tab starts the customer-service chat for the shop user, named as the service expects. */
    @Test
    public void myTabStartsTheChatAsTheShopUser() throws Exception {
        storeLoggedInUser(STORE);
        HomeActivity home = homeOnTab("我的");
        home.findViewById(R.id.home_my_llayout_mq).performClick();
        idle();
        assertEquals("在线客服在此环境不可用", ShadowToast.getTextOfLatestToast());

        String started = ShadowLog.getLogsForTag("KfStartHelper").get(0).msg;
        // The JSON starts right after the text "client "; its qimoClientId is URL-encoded JSON,
        // and customField inside that is encoded once more.
        String client = started.substring(started.indexOf("client ") + "client ".length());
        JSONObject user = new JSONObject(URLDecoder.decode(new JSONObject(client).getString("qimoClientId"), "UTF-8"));
        assertEquals("13800138000", user.getString("userId"));
        // The nickname joins four parts with "-" and ends in the same 5001 that is checked as
        // groupID below.
        assertEquals("商户-王店长-贝维餐饮集团-5001", user.getString("nickName"));
        assertEquals("5001", new JSONObject(URLDecoder.decode(user.getString("customField"), "UTF-8")).getString("groupID"));
    }
}
