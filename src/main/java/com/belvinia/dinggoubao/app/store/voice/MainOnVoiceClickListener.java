/*
 * Starts voice input for an EditText. onVoiceClick asks for the record-audio permission through
 * RxPermissions and, once it is granted, shows a VoiceDialog tied to that field. The dialog is
 * created lazily and kept in a field. Its results reach onVoiceResult, which does nothing here, so
 * a subclass overrides it to use the text.
 */
package com.belvinia.dinggoubao.app.store.voice;

import android.Manifest;
import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;

import com.belvinia.base.voice.OnVoiceClickListener;
import com.belvinia.dinggoubao.widget.VoiceDialog;
import com.tbruyelle.rxpermissions2.RxPermissions;

public class MainOnVoiceClickListener implements OnVoiceClickListener {

    private Activity activity;
    private RxPermissions permissions;
    private VoiceDialog dialog;

    /**
     * The activity is read from the fragment at construction, so the fragment should already be
     * attached.
     */
    public MainOnVoiceClickListener(Fragment fragment) {
        this.activity = fragment.getActivity();
        this.permissions = new RxPermissions(fragment);
    }

    public MainOnVoiceClickListener(FragmentActivity activity) {
        this.activity = activity;
        this.permissions = new RxPermissions(activity);
    }

    private void showVoiceDialog(EditText editText) {
        // The dialog is built on the first call only, so it keeps the EditText passed then; later
        // calls just show it again.
        if (dialog == null) {
            dialog = new VoiceDialog(activity, editText);
            dialog.setResultListener(this::notifyVoiceResult);
        }
        dialog.show();
    }

    private void notifyVoiceResult(String result) {
        onVoiceResult(result);
    }

    @Override
    public void onVoiceClick(final EditText editText) {
        permissions.request(Manifest.permission.RECORD_AUDIO).subscribe(hasPermission -> startVoiceIfGranted(editText, hasPermission));
    }

    /**
     * A denied permission does nothing: no dialog and no message.
     */
    private void startVoiceIfGranted(EditText editText, Boolean hasPermission) throws Exception {
        if (hasPermission)
            showVoiceDialog(editText);

    }

    @Override
    public void onVoiceResult(String result) {

    }
}
