/*
 * Text-entry dialog configured through a fluent Builder whose settings live in a private Params
 * object handed over by create(). onCreate enables the soft keyboard for the window. onCreateView
 * inflates the layout, binds the views, and applies the title, initial text, input type and button
 * handlers. Button clicks forward to the caller's listeners with the platform button codes, and
 * getInput returns the current text of the field.
 */
package com.belvinia.dinggoubao.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvinia.base.ui.BaseDialog;
import com.belvinia.dinggoubao.R;

public class EditTextDialog extends BaseDialog {

    @BindView(R.id.txt_title)
    TextView mTxtTitle;
    @BindView(R.id.edt_msg)
    EditText mEdtMsg;
    @BindView(R.id.txt_negative)
    TextView mTxtNegative;
    @BindView(R.id.txt_position)
    TextView mTxtPosition;

    /**
     * Set only through Builder.create, and applyParams reads it without a null check.
     */
    private Params params;

    public EditTextDialog(@NonNull Context context) {
        super(context);
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    /**
     * Does not close the dialog; dismissing is left to the listener.
     */
    private void onNegativeClick(View v) {
        if (params.negativeListener != null) {
            params.negativeListener.onClick(this, DialogInterface.BUTTON_NEGATIVE);
        }
    }

    /**
     * Runs right after ButterKnife.bind in onCreateView, so the bound fields are already set.
     */
    private void applyParams() {
        setCancelable(params.cancelable);
        setOnCancelListener(params.cancelListener);
        setOnDismissListener(params.dismissListener);

        if (mTxtTitle != null) {
            mTxtTitle.setText(params.title);
        }

        // A null message leaves the field with whatever text the layout gives it.
        if (params.message != null) {
            mEdtMsg.setText(params.message);
        }

        // Always applied, so without a setInputType call the field takes plain text
        // (TYPE_CLASS_TEXT).
        mEdtMsg.setInputType(params.inputType);

        mTxtPosition.setText(params.positiveText);
        mTxtPosition.setOnClickListener(v -> onPositiveClick(v));

        if (mTxtNegative != null) {
            mTxtNegative.setText(params.negativeText);
            mTxtNegative.setOnClickListener(v -> onNegativeClick(v));
        }
    }

    private void onPositiveClick(View v) {
        if(params.positiveListener != null) {
            params.positiveListener.onClick(this, DialogInterface.BUTTON_POSITIVE);
        }
    }

    /**
     * Reads the live text of the field, so it only works once the view has been created and bound.
     */
    public String getInput() {
        return mEdtMsg.getText().toString();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // let the soft keyboard show up for the edit field
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // ADJUST_PAN shifts the window so the focused field stays above the keyboard instead of
        // resizing the layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
            | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    @Override
    protected View onCreateView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.dialog_edit_test, null);
        ButterKnife.bind(this, view);

        applyParams();
        return view;
    }

    /**
     * Defaults are cancelable, plain text input and no message.
     */
    private static class Params {
        Context context;
        CharSequence title;
        boolean cancelable = true;
        CharSequence message;
        int inputType = InputType.TYPE_CLASS_TEXT;
        CharSequence positiveText;
        DialogInterface.OnClickListener positiveListener;
        CharSequence negativeText;
        DialogInterface.OnClickListener negativeListener;
        DialogInterface.OnCancelListener cancelListener;
        DialogInterface.OnDismissListener dismissListener;
    }

    public static class Builder {

        private Params params = new Params();

        public Builder(Context context) {
            params.context = context;
        }

        public Builder setTitle(CharSequence title) {
            params.title = title;
            return this;
        }

        /**
         * Example: TYPE_NUMBER_FLAG_DECIMAL on its own has no number class, so it is replaced by
         * TYPE_CLASS_NUMBER | FLAG_DECIMAL | FLAG_SIGNED. Any other value, including a combination
         * that already contains the decimal flag, is stored unchanged.
         */
        public Builder setInputType(int inputType) {
            // a bare decimal flag becomes a signed decimal number input
            if(inputType == InputType.TYPE_NUMBER_FLAG_DECIMAL) {
                inputType = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL
                        | InputType.TYPE_NUMBER_FLAG_SIGNED;
            }
            params.inputType = inputType;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            params.message = message;
            return this;
        }

        public Builder setPositiveButton(CharSequence positiveText, DialogInterface.OnClickListener positiveListener) {
            params.positiveText = positiveText;
            params.positiveListener = positiveListener;
            return this;
        }

        public Builder setNegativeButton(CharSequence negativeText, DialogInterface.OnClickListener negativeListener) {
            params.negativeText = negativeText;
            params.negativeListener = negativeListener;
            return this;
        }

        /**
         * Shares the builder's Params with the dialog instead of copying it, so later builder
         * calls still affect this dialog before its view is built.
         */
        public EditTextDialog create() {
            EditTextDialog dialog = new EditTextDialog(params.context);
            dialog.params = params;
            return dialog;
        }
    }

}
