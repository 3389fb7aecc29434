/*
 * Date-picking dialog configured through a fluent Builder that fills a private Params holder,
 * which create() hands to a new dialog. When the view is created, onCreateView inflates the
 * layout, binds the views with ButterKnife and only then applies the params, so the picker starts
 * on the stored date and the buttons get their text and click handlers. Button clicks forward to
 * the caller's listeners with the platform positive or negative button code, and getDate reads the
 * picker back into a Date.
 */
package com.belvinia.dinggoubao.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvinia.base.ui.BaseDialog;
import com.belvinia.dinggoubao.R;

import java.util.Calendar;
import java.util.Date;

public class DateDialog extends BaseDialog {

    @BindView(R.id.dpicker)
    DatePicker mDPicker;
    @BindView(R.id.txt_negative)
    TextView mTxtNegative;
    @BindView(R.id.txt_position)
    TextView mTxtPosition;
    @BindView(R.id.txt_title)
    TextView mTxtTitle;

    /**
     * Assigned only by Builder.create, and applyParams reads it without a null check, so the
     * dialog must come from the builder before its view is created.
     */
    private Params params;

    public DateDialog(@NonNull Context context) {
        super(context);
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    /**
     * Clicking does not close the dialog; the listener receives this dialog and BUTTON_NEGATIVE
     * and must dismiss it itself if needed.
     */
    private void onNegativeClick(View v) {
        if (params.negativeListener != null) {
            params.negativeListener.onClick(this, DialogInterface.BUTTON_NEGATIVE);
        }
    }

    /**
     * Must run after ButterKnife.bind because it writes to the bound views.
     */
    private void applyParams() {
        setCancelable(params.cancelable);
        setOnCancelListener(params.cancelListener);
        setOnDismissListener(params.dismissListener);

        // Calendar splits the stored Date into year, month and day. MONTH is zero-based, which
        // matches what DatePicker.updateDate expects, e.g. 15 March passes month 2.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(params.date);
        mDPicker.updateDate(calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));

        // The title and negative button are null-checked and skipped if absent, while the picker
        // and positive button are used directly.
        if (mTxtTitle != null) {
            mTxtTitle.setText(params.title);
        }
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
     * Starts from the current time and overwrites only year, month and day, so the returned Date
     * carries the time of day at the moment of the call.
     */
    public Date getDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(mDPicker.getYear(),
                mDPicker.getMonth(),
                mDPicker.getDayOfMonth());

        return calendar.getTime();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    protected View onCreateView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.dialog_select_out_date, null);
        ButterKnife.bind(this, view);

        applyParams();
        return view;
    }

    /**
     * Holds every builder setting until the dialog reads it; the defaults are cancelable and the
     * current date.
     */
    private static class Params {
        Context context;
        CharSequence title;
        boolean cancelable = true;
        CharSequence positiveText;
        DialogInterface.OnClickListener positiveListener;
        CharSequence negativeText;
        DialogInterface.OnClickListener negativeListener;
        DialogInterface.OnCancelListener cancelListener;
        DialogInterface.OnDismissListener dismissListener;
        Date date = new Date();
    }

    /**
     * Each setter writes into the same Params and returns the builder for chaining. Because create
     * shares that object with the dialog, builder calls made after create still change the dialog
     * until its view is built.
     */
    public static class Builder {

        private Params params = new Params();

        public Builder(Context context) {
            params.context = context;
        }

        public Builder setTitle(CharSequence title) {
            params.title = title;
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

        public DateDialog create() {
            DateDialog dialog = new DateDialog(params.context);
            dialog.params = params;
            return dialog;
        }
    }

}
