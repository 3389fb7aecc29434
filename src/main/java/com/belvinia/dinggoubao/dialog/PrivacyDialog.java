/*
 * Shows a consent dialog about privacy whose message links to two pages inside the app, and
 * reports which of its two buttons was pressed. The generated binding fills the title and message
 * fields and sends clicks from both buttons to onViewClicked. onViewClicked closes the dialog and
 * then calls the matching listener method.
 */
package com.belvinia.dinggoubao.dialog;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvinia.base.ui.BaseDialog;
import com.belvinia.dinggoubao.R;
import com.pelvatix.supplychain.util_android.AppUtils;

public class PrivacyDialog extends BaseDialog {
    /**
     * Optional receiver of the user's choice; when it is null, a button press only closes the
     * dialog.
     */
    private OnClickListener listener;
    @BindView(R.id.dialog_title)
    TextView mTxtTitle;
    @BindView(R.id.dialog_msg)
    TextView mTxtMsg;

    public PrivacyDialog(@NonNull Activity context) {
        super(context);

        // The back key and taps outside cannot close the dialog, so the user has to pick one of
        // the two buttons.
        setCancelable(false);
    }

    /**
     * Returns this so the listener can be set in the same chain as construction, before show.
     */
    public PrivacyDialog setListener(OnClickListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.dialog_privacy, null);
        ButterKnife.bind(this, view);
        // Both anchors point to the app's own custom-scheme deep link, built from the running
        // package name. The type=privacy or type=protocol query selects which page opens.
        Spanned span = Html.fromHtml(String.format("我们非常重视您的个人信息和隐私保护，为了更好的保障您的个人权益，请您在使用我们的产品前，认真阅读并充分理解<a href=\"%s\" style=\"color:blue\">《隐私政策》</a>和<a href=\"%s\" style=\"color:blue\">《服务协议》</a>，以便我们更好的为您提供服务。",
                "yundinghuo://" + AppUtils.getPackageName() + "/web?type=privacy",
                "yundinghuo://" + AppUtils.getPackageName() + "/web?type=protocol"));
        // LinkMovementMethod makes the spanned anchors respond to taps; without it the links are
        // drawn but do nothing.
        mTxtMsg.setMovementMethod(LinkMovementMethod.getInstance());
        mTxtMsg.setText(span);
        return view;
    }

    @OnClick({ R.id.dialog_cancel, R.id.dialog_verify})
    public void onViewClicked(View view) {
        // The dialog is dismissed before dispatch, so the listener always runs with the dialog
        // already closed.
        dismiss();
        switch (view.getId()) {
            case R.id.dialog_cancel:
                if (listener != null) {
                    listener.onCancel();
                }
                break;
            case R.id.dialog_verify:
                if (listener != null) {
                    listener.onVerify();
                }
                break;
        }
    }

    public interface OnClickListener {
        void onCancel();

        void onVerify();
    }
}
