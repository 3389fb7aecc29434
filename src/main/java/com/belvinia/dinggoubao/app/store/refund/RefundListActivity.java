/*
 * Hosts five refund-bill lists in a ViewPager under a sliding tab strip. All five share one date
 * range, kept as the toolbar's right-hand text: two yyyy.MM.dd dates joined by a newline. The date
 * window reads this text to preset its pickers, and a new choice rewrites it and reloads only the
 * shown tab. Switching tabs parses the text back into yyyyMMdd and pushes it to the tab just
 * shown. initTabData must run before initViewPager, because the adapter takes the title and
 * fragment lists it builds. A sticky RefundOrderEvent, delivered while the activity is started,
 * closes it.
 */
package com.belvinia.dinggoubao.app.store.refund;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.SlidingTabLayout;
import com.belvinia.base.ui.BaseActivity;
import com.belvinia.base.widget.DateIntervalWindow;
import com.belvinia.base.widget.ToolBar;
import com.belvinia.dinggoubao.R;
import com.belvinia.dinggoubao.event.RefundOrderEvent;
import com.pelvatix.supplychain.util_android.CalendarUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RefundListActivity extends BaseActivity {

    @BindView(R.id.title_parent)
    ToolBar mToolbar;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.tl_title)
    SlidingTabLayout mTlTitle;

    private List<String> tabTitles;
    /**
     * Index of the tab last reported by onPageSelected. It starts at 0 because the pager opens on
     * the first page, and it picks which fragment a new date choice reloads.
     */
    private int selectedTab = 0;
    /**
     * Built in initTabData in the same order as tabTitles, so index i of both lists is one tab.
     * The adapter holds these same instances.
     */
    private List<RefundOrderFragment> fragments;
    /**
     * Created on first use in showDateWindow and reused after that.
     */
    private DateIntervalWindow dateWindow;

    private void initToolbar () {
        mToolbar.setOnLeftImgClickListener(this::onLeftImgClick);
        mToolbar.setOnRightTxtClickListener(this::onRightTextClick);

        // Fills tabTitles and fragments here, before onCreate calls initViewPager, which needs
        // both.
        initTabData();
        // Starts with today as both start and end, the same range each fragment gives its
        // presenter in its own onCreate.
        String dateRange = String.format("%s%s%s",
                CalendarUtils.format(new Date(), "yyyy.MM.dd"),
                "\n",
                CalendarUtils.format(new Date(), "yyyy.MM.dd"));
        mToolbar.getRightTextView().setText(dateRange);
        // onDateClick and onRightTextClick both lead to showDateWindow, so either listener opens
        // the same window.
        mToolbar.getRightTextView().setOnClickListener(this::onDateClick);
    }

    private void onDateClick (View view) {
        showDateWindow();
    }

    /**
     * Listener for the date window. Picking the same range again produces identical text, so
     * nothing happens. Otherwise it updates the text and reloads only the selected tab, with a
     * loading indicator (show = true). Other tabs take the range up when they are next selected.
     */
    private void applyDateRange (Date start, Date end) {
        String dateRange = String.format("%s%s%s",
                CalendarUtils.format(start, "yyyy.MM.dd"),
                "\n",
                CalendarUtils.format(end, "yyyy.MM.dd"));
        if (!TextUtils.equals(dateRange, mToolbar.getRightTextView().getText().toString())) {
            mToolbar.getRightTextView().setText(dateRange);
            // Fragments and their presenter take dates as yyyyMMdd, unlike the dotted display
            // format.
            String startDate = CalendarUtils.formatDate(start, "yyyyMMdd");
            String endDate = CalendarUtils.formatDate(end, "yyyyMMdd");
            fragments.get(selectedTab).applyDateRange(startDate, endDate, true);
        }
    }

    private void initViewPager () {
        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager(), tabTitles, fragments);
        mViewPager.setAdapter(adapter);
        mTlTitle.setViewPager(mViewPager);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled (int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected (int position) {
                if (selectedTab != position) {
                    selectedTab = position;
                }
                // Re-reads the shared range from the toolbar text and hands it to the tab just
                // shown, without a loading indicator. A tab that was hidden during a date change
                // catches up this way, and it reloads on every selection even if its range has not
                // changed.
                String dateRange = mToolbar.getRightTextView().getText().toString();
                if (dateRange.contains("\n")) {
                    String[] dates = dateRange.split("\n");
                    // Only text that splits into exactly two lines (start and end) is used;
                    // anything else leaves the tab as it is.
                    if (dates.length == 2) {
                        String startDate = dates[0];
                        String endDate = dates[1];
                        String startDate2 = CalendarUtils.formatDate(CalendarUtils.parse(startDate, "yyyy.MM.dd"), "yyyyMMdd");
                        String endDate2 = CalendarUtils.formatDate(CalendarUtils.parse(endDate, "yyyy.MM.dd"), "yyyyMMdd");
                        fragments.get(position).applyDateRange(startDate2, endDate2, false);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged (int state) {

            }
        });
    }

    private void onRightTextClick (View view) {
        showDateWindow();
    }

    /**
     * Presets the window's pickers from the toolbar text, converted to yyyy-MM-dd, then shows the
     * window centred over the whole screen. If the text does not split into exactly two lines, the
     * window is not shown.
     */
    private void showDateWindow () {
        if (dateWindow == null) {
            dateWindow = new DateIntervalWindow(this);
            dateWindow.setOnDateIntervalSelectListener(this::applyDateRange);
        }

        String dateRange = mToolbar.getRightTextView().getText().toString();
        if (dateRange.contains("\n")) {
            String[] dates = dateRange.split("\n");
            if (dates.length == 2) {
                String startDate = dates[0];
                String endDate = dates[1];
                String startDate2 = CalendarUtils.formatDate(CalendarUtils.parse(startDate, "yyyy.MM.dd"), "yyyy-MM-dd");
                String endDate2 = CalendarUtils.formatDate(CalendarUtils.parse(endDate, "yyyy.MM.dd"), "yyyy-MM-dd");
                dateWindow.initDate(startDate2, endDate2);
                dateWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
            }
        }
    }

    private void onLeftImgClick (View view) {
        finish();
    }

    /**
     * Each fragment's status argument sits at the same index as its title, and the first tab gets
     * an empty status. The adapter labels bills with these same titles for statuses 4, 20 and 12,
     * and with the second tab's title for status 1.
     */
    private void initTabData () {
        tabTitles = new ArrayList<>();
        tabTitles.add("全部订单");
        tabTitles.add("未提交");
        tabTitles.add("已提交");
        tabTitles.add("已通过");
        tabTitles.add("已驳回");

        fragments = new ArrayList<>();
        fragments.add(RefundOrderFragment.newInstance(""));
        fragments.add(RefundOrderFragment.newInstance("1"));
        fragments.add(RefundOrderFragment.newInstance("4"));
        fragments.add(RefundOrderFragment.newInstance("20"));
        fragments.add(RefundOrderFragment.newInstance("12"));
    }

    @Override
    protected void onCreate (@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delivery_list);
        setLightStatusBar(getResources().getColor(R.color.base_bg_ui));

        ButterKnife.bind(this);
        initToolbar();
        initViewPager();
    }

    /**
     * Because the subscription is sticky, an event posted before this activity registered is still
     * delivered at onStart. Removing it keeps it from reaching later subscribers, then the
     * activity closes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent (RefundOrderEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
        finish();
    }

    @Override
    public void onStart () {
        super.onStart();
        // Registered only between onStart and onStop, so a sticky event posted while stopped is
        // delivered on the next start.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop () {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Serves the activity's prebuilt fragment and title lists by index. getCount follows the
     * fragment list, so the title list needs at least as many entries.
     */
    private class FragmentAdapter extends FragmentPagerAdapter {
        private List<String> titles;
        private List<RefundOrderFragment> fragments;

        FragmentAdapter (FragmentManager fm, List<String> titles, List<RefundOrderFragment> fragments) {
            super(fm);
            this.titles = titles;
            this.fragments = fragments;
        }

        /**
         * Without a call to super, pages that scroll out of range stay attached, so each tab keeps
         * its loaded rows and its presenter's page state.
         */
        @Override
        public void destroyItem (ViewGroup container, int position, Object object) {
            /* 这样做防止 viewPager destroy 子Fragment,  */
        }

        @Override
        public int getCount () {
            return fragments.size();
        }

        @Override
        public Fragment getItem (int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle (int position) {
            return titles.get(position);
        }
    }
}
