package com.belvinia.base.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.belvinia.base.ui.BaseShadowPopupWindow;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import me.jessyan.autosize.utils.AutoSizeUtils;

/**
 * Picks a date range. Two fields show the start and the end; the one selected is edited with the
 * date picker below them. OK reports the range (start not after end: a reversed pick is swapped)
 * and closes the window; cancel closes it. By default the window is 280dp wide and full height.
 */
public class DateIntervalWindow extends BaseShadowPopupWindow {
    private static final String TEXT_PATTERN = "yyyy-MM-dd";
    private static final int COLOR_SELECTED = 0xFF3A8EF6;
    private static final int COLOR_NORMAL = 0xFF525252;

    private final TextView mTxtStart;
    private final TextView mTxtEnd;
    private final DatePicker mPicker;
    private Date mStart = new Date();
    private Date mEnd = new Date();
    private boolean mEditingStart = true;
    private OnDateIntervalSelectListener mListener;

    public interface OnDateIntervalSelectListener {
        void onSelected(Date start, Date end);
    }

    public DateIntervalWindow(Activity activity) {
        super(activity);
        int pad = AutoSizeUtils.dp2px(mActivity, 16);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);

        TextView title = text("选择日期", 0xFF272727, 17);
        title.setPadding(pad, pad, pad, AutoSizeUtils.dp2px(mActivity, 8));
        root.addView(title);

        LinearLayout fields = new LinearLayout(activity);
        fields.setOrientation(LinearLayout.HORIZONTAL);
        fields.setGravity(Gravity.CENTER_VERTICAL);
        fields.setPadding(pad, 0, pad, 0);
        mTxtStart = text("", COLOR_SELECTED, 15);
        mTxtEnd = text("", COLOR_NORMAL, 15);
        mTxtStart.setGravity(Gravity.CENTER);
        mTxtEnd.setGravity(Gravity.CENTER);
        mTxtStart.setPadding(0, AutoSizeUtils.dp2px(mActivity, 10), 0, AutoSizeUtils.dp2px(mActivity, 10));
        mTxtEnd.setPadding(0, AutoSizeUtils.dp2px(mActivity, 10), 0, AutoSizeUtils.dp2px(mActivity, 10));
        fields.addView(mTxtStart, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        fields.addView(text("～", COLOR_NORMAL, 15));
        fields.addView(mTxtEnd, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(fields);
        mTxtStart.setOnClickListener(v -> selectField(true));
        mTxtEnd.setOnClickListener(v -> selectField(false));

        ScrollView scroll = new ScrollView(activity);
        mPicker = new DatePicker(activity);
        scroll.addView(mPicker);
        root.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        LinearLayout buttons = new LinearLayout(activity);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        TextView cancel = text("取消", COLOR_NORMAL, 16);
        TextView ok = text("确定", 0xFFFFFFFF, 16);
        cancel.setGravity(Gravity.CENTER);
        ok.setGravity(Gravity.CENTER);
        cancel.setBackgroundColor(0xFFF2F2F2);
        ok.setBackgroundColor(COLOR_SELECTED);
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, AutoSizeUtils.dp2px(mActivity, 48), 1));
        buttons.addView(ok, new LinearLayout.LayoutParams(0, AutoSizeUtils.dp2px(mActivity, 48), 1));
        root.addView(buttons);
        cancel.setOnClickListener(v -> dismiss());
        ok.setOnClickListener(this::onOkClick);

        setContentView(root);
        setWidth(AutoSizeUtils.dp2px(mActivity, 280));
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        showRange();
    }

    public void setOnDateIntervalSelectListener(OnDateIntervalSelectListener listener) {
        mListener = listener;
    }

    /**
     * Presets the range; null leaves that end as it was.
     */
    public void initDate(Date start, Date end) {
        if (start != null) {
            mStart = start;
        }
        if (end != null) {
            mEnd = end;
        }
        mEditingStart = true;
        showRange();
    }

    /**
     * Presets the range from "yyyy-MM-dd" texts; text that does not parse leaves that end as it was.
     */
    public void initDate(String start, String end) {
        initDate(parse(start), parse(end));
    }

    private void selectField(boolean start) {
        mEditingStart = start;
        showRange();
    }

    private void showRange() {
        SimpleDateFormat format = new SimpleDateFormat(TEXT_PATTERN, Locale.CHINA);
        mTxtStart.setText(format.format(mStart));
        mTxtEnd.setText(format.format(mEnd));
        mTxtStart.setTextColor(mEditingStart ? COLOR_SELECTED : COLOR_NORMAL);
        mTxtEnd.setTextColor(mEditingStart ? COLOR_NORMAL : COLOR_SELECTED);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(mEditingStart ? mStart : mEnd);
        mPicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH),
                (view, year, month, day) -> onPicked(year, month, day));
    }

    private void onPicked(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(mEditingStart ? mStart : mEnd);
        calendar.set(year, month, day);
        if (mEditingStart) {
            mStart = calendar.getTime();
        } else {
            mEnd = calendar.getTime();
        }
        SimpleDateFormat format = new SimpleDateFormat(TEXT_PATTERN, Locale.CHINA);
        (mEditingStart ? mTxtStart : mTxtEnd).setText(format.format(calendar.getTime()));
    }

    private void onOkClick(View v) {
        Date start = mStart;
        Date end = mEnd;
        if (start.after(end)) {
            start = mEnd;
            end = mStart;
        }
        dismiss();
        if (mListener != null) {
            mListener.onSelected(start, end);
        }
    }

    private Date parse(String text) {
        if (text == null) {
            return null;
        }
        try {
            return new SimpleDateFormat(TEXT_PATTERN, Locale.CHINA).parse(text.trim());
        } catch (ParseException e) {
            return null;
        }
    }

    private TextView text(String s, int color, int sp) {
        TextView view = new TextView(mActivity);
        view.setText(s);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        return view;
    }
}
