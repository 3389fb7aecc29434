/*
 * Shows a dialog that runs speech recognition through the shared VoiceManager and writes the final
 * text into a given EditText. The content view and voiceManager are set in onCreate, which
 * super.show() triggers on first show before show() uses the manager. show() hides the keyboard,
 * starts recognizer initialization and recognition, and forwards volume levels to the VoiceView.
 * The final result fills the EditText, notifies the listener and closes the dialog, and dismiss()
 * always cancels and destroys the recognizer.
 */
package com.belvinia.dinggoubao.widget;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.Selection;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belvinia.base.voice.OnVoiceResultListener;
import com.belvinia.base.widget.VoiceView;
import com.belvinia.dinggoubao.R;
import com.belvinia.dinggoubao.manager.VoiceManager;
import com.pelvatix.supplychain.util_android.ToastUtils;
import com.pelvatix.supplychain.util_android.ViewUtils;

public class VoiceDialog extends AlertDialog {
    private EditText editText;
    private VoiceView voiceView;
    private VoiceManager voiceManager;
    private TextView tipText;
    private OnVoiceResultListener resultListener;

    public VoiceDialog(@NonNull Activity activity,  EditText editText) {
        super(activity, R.style.BaseDialog);
        this.editText = editText;
    }

    /**
     * A zero code means initialization succeeded; any other code is shown in a toast and in the
     * tip text, and voice input is disabled.
     */
    private void showInitError(int errorCode) {
        if (errorCode != 0) {
            ToastUtils.showToast(this.getContext(), "初始化失败，错误码：" + errorCode);
            this.updateStatus(false, "语音识别初始化失败，错误码：" + errorCode);
        }

    }

    private void bindViews(View view) {
        this.voiceView = view.findViewById(R.id.view_voice);
        this.tipText = view.findViewById(R.id.txt_tip);
    }

    /**
     * This assumes bindViews has run, so it can only be used after onCreate.
     */
    private void updateStatus(boolean enable, String tip) {
        this.voiceView.setEnabled(enable);
        this.tipText.setText(tip);
    }

    public void setResultListener(OnVoiceResultListener resultListener) {
        this.resultListener = resultListener;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        this.voiceManager.cancelRecognition();
        this.voiceManager.destroyRecognizer();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = View.inflate(this.getContext(), R.layout.base_dialog_voice, null);
        this.bindViews(view);
        this.setContentView(view);
        this.voiceManager = VoiceManager.instance;
    }

    @Override
    public void show() {
        super.show();
        // The soft keyboard is hidden for the target field so it does not cover the dialog while
        // listening.
        ViewUtils.hideSoftInput((View) this.editText);
        // Initialization runs asynchronously with showInitError as the callback, so a failure is
        // reported after recognition has already been started.
        this.voiceManager.initRecognizerAsync(this::showInitError);
        this.voiceManager.startRecognition(new VoiceManager.OnVoiceListener() {
            @Override
            public void onVolume(int volume, byte[] data) {
                VoiceDialog.this.voiceView.setVolume(volume);
            }

            @Override
            public void onResult2(String text, boolean isLast) {
                // Partial results are ignored, and only the last one is written and reported.
                if (isLast) {
                    VoiceDialog.this.editText.setText(text);
                    // This puts the cursor at the end of the recognized text.
                    Selection.setSelection(VoiceDialog.this.editText.getText(), text.length());
                    if (VoiceDialog.this.resultListener != null) {
                        VoiceDialog.this.resultListener.onVoiceResult(text);
                    }
                    // Closing here also releases the recognizer through the overridden dismiss.
                    VoiceDialog.this.dismiss();
                }

            }
        });
    }
}
