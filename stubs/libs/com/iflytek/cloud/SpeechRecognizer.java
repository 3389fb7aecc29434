// Stand-in for iFlytek speech (com.iflytek.cloud): a recognizer whose microphone hears what a run or test gives it
// through setHeardText(text). A listening session reports begin of speech; once text is heard (given before or
// during the session) it reports volume, end of speech and the text as one final IAT JSON result
// {"sn":1,"ls":true,"ws":[{"cw":[{"w":..}]}]} (punctuation but a decimal point dropped when "asr_ptt" is "0"). Stopping a session that
// heard nothing reports error 10118. Callbacks run on the main looper. createRecognizer needs
// SpeechUtility.createUtility first, otherwise it returns null.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class SpeechRecognizer {
    private static final int NO_SPEECH = 10118;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /** What the microphone hears next, until a session takes it. */
    private static String heardText;
    /** The recognizer whose session is listening, if any. */
    private static SpeechRecognizer listening;

    private final Map<String, String> params = new HashMap<>();
    private RecognizerListener listener;
    /** Bumped by every start, cancel and destroy; callbacks of older sessions are dropped. */
    private int session;

    private SpeechRecognizer() {
    }

    /** Test/run hook: the words the microphone hears (heard by the listening session, or by the next one). */
    public static void setHeardText(String text) {
        heardText = text;
        if (listening != null && text != null) {
            listening.hear();
        }
    }

    public static SpeechRecognizer createRecognizer(Context context, InitListener initListener) {
        if (SpeechUtility.getUtility() == null) {
            return null;
        }
        SpeechRecognizer recognizer = new SpeechRecognizer();
        if (initListener != null) {
            MAIN.post(() -> initListener.onInit(0));
        }
        return recognizer;
    }

    /** "params" with null clears all parameters; a null value removes one. */
    public boolean setParameter(String key, String value) {
        if ("params".equals(key) && value == null) {
            params.clear();
        } else if (value == null) {
            params.remove(key);
        } else {
            params.put(key, value);
        }
        return true;
    }

    public int startListening(RecognizerListener listener) {
        if (listening != null) {
            listening.cancel();
        }
        this.listener = listener;
        int s = ++session;
        listening = this;
        post(s, listener::onBeginOfSpeech);
        if (heardText != null) {
            hear();
        }
        return 0;
    }

    private void hear() {
        String heard = heardText;
        heardText = null;
        listening = null;
        String text = "0".equals(params.get("asr_ptt")) ? heard.replaceAll("(?!(?<=\\d)\\.(?=\\d))\\p{P}", "") : heard;
        RecognizerListener l = listener;
        RecognizerResult result = new RecognizerResult(iatJson(text));
        int s = session;
        post(s, () -> l.onVolumeChanged(Math.min(30, text.length() * 3), new byte[0]));
        post(s, l::onEndOfSpeech);
        post(s, () -> l.onResult(result, true));
    }

    private static String iatJson(String text) {
        try {
            JSONObject word = new JSONObject().put("w", text).put("sc", 0);
            JSONObject ws = new JSONObject().put("bg", 0).put("cw", new JSONArray().put(word));
            return new JSONObject().put("sn", 1).put("ls", true).put("bg", 0).put("ed", 0)
                    .put("ws", new JSONArray().put(ws)).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private void post(int s, Runnable callback) {
        MAIN.post(() -> {
            if (s == session) {
                callback.run();
            }
        });
    }

    /** Ends recording; a session that heard nothing ends with error 10118. */
    public void stopListening() {
        if (listening != this) {
            return;
        }
        listening = null;
        RecognizerListener l = listener;
        post(session, l::onEndOfSpeech);
        post(session, () -> l.onError(new SpeechError(NO_SPEECH, "您好像没有说话哦")));
    }

    /** Ends the session without any further callback. */
    public void cancel() {
        session++;
        if (listening == this) {
            listening = null;
        }
    }

    public boolean destroy() {
        cancel();
        listener = null;
        return true;
    }

    /** Takes the hot words and reports the upload done. */
    public int updateLexicon(String lexiconName, String lexiconContent, LexiconListener lexiconListener) {
        MAIN.post(() -> lexiconListener.onLexiconUpdated(lexiconName, null));
        return 0;
    }
}
