package com.belvinia.dinggoubao.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 语音听写结果解析。
 */
public class VoiceUtils {

    /**
     * Joins the words of one dictation result: for every entry of "ws" the first candidate's
     * "w" ({"ws":[{"cw":[{"w":"今天"}]},{"cw":[{"w":"下单"}]}]} gives "今天下单"). Text that is not
     * such JSON gives what was read before the error ("" for none).
     */
    public static String parseResult(String json) {
        StringBuilder result = new StringBuilder();
        try {
            JSONArray words = new JSONObject(json).getJSONArray("ws");
            for (int i = 0; i < words.length(); i++) {
                JSONArray candidates = words.getJSONObject(i).getJSONArray("cw");
                result.append(candidates.getJSONObject(0).getString("w"));
            }
        } catch (JSONException e) {
            // partial result kept
        }
        return result.toString();
    }
}
