/*
 * Shows a full-screen popup with a cyclic wheel of years and reports the picked year through
 * OnDateSelectListener. Setup inflates the layout and sets the window options. It then binds views
 * before filling the wheel, because the wheel's start item comes from selectedYear, which
 * bindViews seeds with the current year. Scrolling updates selectedYear when the wheel stops, and
 * confirm turns that year into a Date. A click on either cancel or confirm dismisses the window.
 */
package com.belvinia.dinggoubao.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;

import com.belvinia.base.ui.BaseShadowPopupWindow;
import com.belvinia.dinggoubao.R;

import java.util.Calendar;
import java.util.Date;

import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

//日期年选择器
public class DateYearWindow extends BaseShadowPopupWindow implements View.OnClickListener {

    private OnDateSelectListener dateListener;
    private WheelView yearPicker;
    private int yearCount;
    private int startYear;
    /**
     * Zero means no preset; any other value changes the wheel's item count.
     */
    private int presetYear = 0;
    private int selectedYear;
    private Activity activity;

    public DateYearWindow(Activity context) {
        super(context);
        this.activity = context;
        setupWindow(context);
    }

    public DateYearWindow(Activity context, int prestYear) {
        super(context);
        this.activity = context;
        this.presetYear = prestYear;
        setupWindow(context);
    }

    /**
     * Starts from the current moment, so only the year is replaced; month, day and time stay those
     * of now.
     */
    private Calendar makeYearCalendar(int year) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        return calendar;
    }

    private void setupWindow(Activity context) {
        View contentView = View.inflate(context, R.layout.base_window_date_year, null);
        // The wheel lists years from startYear on, one item per year, so an item's index equals
        // its year minus startYear.
        yearCount = 30;
        startYear = 2000;
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setAnimationStyle(R.style.BasePopupAnimation);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0x0B000000));
        bindViews(contentView);
        setupYearPicker();
    }

    private void bindViews(View contentView) {
        Calendar calendar = Calendar.getInstance();
        selectedYear = calendar.get(Calendar.YEAR);
        yearPicker = (WheelView) contentView.findViewById(R.id.start_year_picker);
        yearPicker.setCyclic(true);
        contentView.findViewById(R.id.txt_cancel).setOnClickListener(this);
        contentView.findViewById(R.id.txt_confirm).setOnClickListener(this);
    }

    private void setupYearPicker() {
        yearPicker.setViewAdapter(new YearWheelAdapter(activity));
        yearPicker.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                // Read only when scrolling stops, so a confirm tapped mid-fling uses the last
                // settled year.
                selectedYear = yearPicker.getCurrentItem() + startYear;
            }
        });

        // The index is the year minus startYear, so startYear + 10 selects item 10.
        yearPicker.setCurrentItem(selectedYear - startYear);
    }

    public Date getSelectedDate() {
        return makeYearCalendar(selectedYear).getTime();
    }

    public void setOnDateSelectListener(OnDateSelectListener listener) {
        dateListener = listener;
    }

    /**
     * Sets both the stored year and the wheel position, so getSelectedDate reflects it without any
     * scroll.
     */
    public void setSelectedCalendar(Calendar calendar) {
        selectedYear = calendar.get(Calendar.YEAR);
        yearPicker.setCurrentItem(calendar.get(Calendar.YEAR) - startYear);
    }

    /**
     * Only the year of the given Date is used.
     */
    public void setSelectedDate(Date selected) {
        Calendar temp = Calendar.getInstance();
        temp.setTime(selected);
        setSelectedCalendar(temp);
    }

    @Override
    public void onClick(View v) {
        // Only confirm notifies the listener; both cancel and confirm fall through to dismiss.
        switch (v.getId()) {
            case R.id.txt_confirm:
                if (dateListener != null) {
                    dateListener.dateSelect(getSelectedDate());
                }
                break;
        }
        dismiss();
    }

    class YearWheelAdapter extends AbstractWheelTextAdapter {

        YearWheelAdapter(Context context) {
            super(context);
        }

        @Override
        public int getItemsCount() {
            // With no preset the wheel shows yearCount years. With a preset, each branch yields
            // the years from startYear to presetYear inclusive, so a presetYear of startYear + 4
            // gives 5 items.
            if (presetYear == 0) {
                return yearCount;
            } else {
                if (presetYear - startYear + 1 > yearCount) {
                    return presetYear - startYear + 1;
                }
                if (presetYear - startYear + 1 < yearCount) {
                    return presetYear - startYear + 1;
                }
                return yearCount;
            }
        }

        @Override
        protected CharSequence getItemText(int index) {
            // Each label is the year number followed by the 年 suffix.
            return (startYear + index) + "年";
        }

    }

    public interface OnDateSelectListener {
        void dateSelect(Date selected);
    }
}
