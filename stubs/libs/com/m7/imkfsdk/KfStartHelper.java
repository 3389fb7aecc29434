// Stand-in for 7moor customer-service chat (com.m7.imkfsdk): there is no chat service here, so starting a chat
// says so in a toast and the log.
package com.m7.imkfsdk;

import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.Toast;

public class KfStartHelper {
    private final AppCompatActivity activity;
    private String clientInfo;

    public KfStartHelper(AppCompatActivity activity) {
        this.activity = activity;
    }

    /** Client information (JSON) sent to the chat service with the user. */
    public void setJSONSting(String json) {
        this.clientInfo = json;
    }

    public void initSdkChat(String appKey, String userName, String userId) {
        Log.i("KfStartHelper", "chat not available here; user " + userId + " (" + userName + "), client " + clientInfo);
        Toast.makeText(activity, "在线客服在此环境不可用", Toast.LENGTH_SHORT).show();
    }
}
