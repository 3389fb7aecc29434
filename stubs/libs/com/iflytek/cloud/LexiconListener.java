// Stand-in for iFlytek speech (com.iflytek.cloud): told when a hot-word upload finished (error null on success).
package com.iflytek.cloud;

public interface LexiconListener {
    void onLexiconUpdated(String lexiconId, SpeechError error);
}
