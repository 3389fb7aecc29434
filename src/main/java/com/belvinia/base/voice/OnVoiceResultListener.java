package com.belvinia.base.voice;

/**
 * Receives the text recognised from speech.
 */
public interface OnVoiceResultListener {
    void onVoiceResult(String text);
}
