package com.belvinia.base.voice;

import android.widget.EditText;

/**
 * Handles a tap on a search box's microphone: onVoiceClick gets the box to fill, and the
 * recognised text comes back through onVoiceResult.
 */
public interface OnVoiceClickListener extends OnVoiceResultListener {
    void onVoiceClick(EditText editText);
}
