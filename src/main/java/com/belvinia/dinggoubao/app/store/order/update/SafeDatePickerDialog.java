/*
 * Stops a date picker dialog through DatePickerDialog's own onStop on every SDK level except 16
 * and 17, where that call is skipped. The activity it was built for is kept in a field.
 */
package com.belvinia.dinggoubao.app.store.order.update;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Build;

class SafeDatePickerDialog extends DatePickerDialog{

    final UpdateOrderActivity activity;

    SafeDatePickerDialog(UpdateOrderActivity updateOrderActivity, Context context, OnDateSetListener listener, int year, int monthOfYear, int dayOfMonth) {
        super(context, listener, year, monthOfYear, dayOfMonth);
        this.activity = updateOrderActivity;
    }

    @Override
    protected void onStop() {
        if (Build.VERSION.SDK_INT != 16 && Build.VERSION.SDK_INT != 17) {
            super.onStop();
        }
    }

}
