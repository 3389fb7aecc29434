package com.belvinia.dinggoubao.app.distribution;

import com.belvinia.dinggoubao.AppTestBase;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/**
 * The store's side of the board: bills placed and submitted through the app's own services as the
 * store user, then the store logs off and the distribution user takes over.
 */
abstract class BoardTestBase extends AppTestBase {

    @After
    public void dropStickyEvents() {
        EventBus.getDefault().removeAllStickyEvents();
    }

    /** The centre's settings financialCheck and outCheck as its back office set them (a fresh server with them). */
    protected void useParams(String financialCheck, String outCheck) throws Exception {
        serverWith(data -> data.withArray("params").forEach(p -> {
            String name = p.get("paramName").asText();
            if (name.equals("financialCheck")) {
                ((ObjectNode) p).put("paramValues", financialCheck);
            } else if (name.equals("outCheck")) {
                ((ObjectNode) p).put("paramValues", outCheck);
            }
        }));
    }

    /** The request bodies the app logged for a path, newest last. */
    protected static List<String> sentTo(String path) {
        List<String> bodies = new ArrayList<>();
        boolean next = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("okhttp")) {
            if (next && item.msg.startsWith("{")) {
                bodies.add(item.msg);
            }
            next = item.msg.startsWith("--> POST") ? item.msg.contains(path) : next && !item.msg.startsWith("{");
        }
        return bodies;
    }
}
