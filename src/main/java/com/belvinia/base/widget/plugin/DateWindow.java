/*
 * Shows a date picker in a popup that slides in from the right edge of the activity: 280dp wide,
 * full height, focusable and dismissed by outside touches. Callers chain the setters, which all
 * return the same window, and then call show. The OK button dismisses the popup, turns the
 * picker's year, month and day into a Date, and passes it to the listener if one is set. The
 * cancel button only dismisses.
 */
package com.belvinia.base.widget.plugin;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;

import com.belvinia.base.R;
import com.belvinia.base.ui.BaseShadowPopupWindow;
import com.pelvatix.supplychain.util_android.Utils;

import java.util.Calendar;
import java.util.Date;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class DateWindow extends BaseShadowPopupWindow {


    /**
     * Null until setOnSelectListener is called; OK then still dismisses, but no date is delivered.
     */
    private OnSelectListener mOnSelectListener;
    private DatePicker mDPicker;

    public interface OnSelectListener {

        void onSelected(Date date);
    }

    public static DateWindow create(Activity context) {
        return new DateWindow(context);
    }

    public DateWindow(Activity context) {
        super(context);
        View mDropView = View.inflate(context, R.layout.base_window_date, null);
        setContentView(mDropView);
        setWidth(AutoSizeUtils.dp2px(Utils.getApp(), 280.0F));
        setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        setAnimationStyle(R.style.BaseRightAnimation);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0xb000000));
        // Held in a field because the OK handler and the range and date setters all work on this
        // same picker.
        mDPicker = (DatePicker) mDropView.findViewById(R.id.d_picker);
        mDropView.findViewById(R.id.txt_cancel).setOnClickListener(v -> {
            dismiss();
        });
        mDropView.findViewById(R.id.txt_ok).setOnClickListener(v -> {
            dismiss();
            // Calendar.getInstance starts at the current moment, and set(y, m, d) replaces only
            // the date fields. The delivered Date therefore keeps the current time of day on the
            // picked date.
            Calendar calendar = Calendar.getInstance();
            calendar.set(mDPicker.getYear(), mDPicker.getMonth(), mDPicker.getDayOfMonth());
            if (mOnSelectListener != null) {
                mOnSelectListener.onSelected(calendar.getTime());
            }
        });


    }

    /**
     * Calendar and DatePicker both count months from zero, so the month passes straight through.
     * For example, March 5 gives updateDate(year, 2, 5).
     */
    public DateWindow setCurrentDate(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        mDPicker.updateDate(
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)

        );
        return this;
    }

    /**
     * Takes milliseconds since the epoch, as DatePicker.setMaxDate does, and narrows the range the
     * user can pick from.
     */
    public DateWindow setMaxDate(long maxDate) {
        mDPicker.setMaxDate(maxDate);
        return this;
    }

    public DateWindow setMinDate(long minDate) {
        mDPicker.setMinDate(minDate);
        return this;
    }

    public DateWindow setOnSelectListener(OnSelectListener onSelectListener) {
        mOnSelectListener = onSelectListener;
        return this;
    }

    public void show() {
        // Gravity.END with zero offsets pins the full-height popup to the end edge of mActivity's
        // decor view, to match the right-side animation style.
        this.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.END, 0, 0);
    }
}
